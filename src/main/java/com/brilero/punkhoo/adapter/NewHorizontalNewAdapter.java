/*
 * Shows a horizontal strip of GarrBean goods, each a square image with a name and prices. The type
 * passed to the constructor picks which of the name and the struck-through price appear. getView
 * reuses rows through a ViewHolder and resizes the image container on every bind.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewHorizontalNewAdapter extends BaseAdapter {

    private Context context;
    private List<NewHomePageData.NewbrandspecialBean.GarrBean> list;
    private ImageLoader mImageLoader;
    private AppContext mAppContext;
    /**
     * Display mode: 1 shows the name and the struck price, 2 only the name, and any other value,
     * including the default 0 from the two-argument constructor, only the struck price.
     */
    private int type;


    public NewHorizontalNewAdapter(Context context,
                                   List<NewHomePageData.NewbrandspecialBean.GarrBean> list) {
        this.context = context;
        this.list = list;
        this.mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = ImageLoader.getInstance();
    }
    public NewHorizontalNewAdapter(Context context, List<NewHomePageData.NewbrandspecialBean.GarrBean> list, int type) {
        this.context = context;
        this.list = list;
        this.mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = ImageLoader.getInstance();
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewHomePageData.NewbrandspecialBean.GarrBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching lets the row take the layout params
            // that the parent needs.
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_horizontal_new, parent, false);
            viewHolder.mViewOldPrice = (TextView) view
                    .findViewById(R.id.textView_price);
            viewHolder.mViewPhPrice = (TextView) view
                    .findViewById(R.id.textView_ph_price);
            viewHolder.mViewName = (TextView) view
                    .findViewById(R.id.textView_name);
            viewHolder.relative_img = (RelativeLayout) view.findViewById(R.id.relative_img);
            viewHolder.mImageView = (ImageView) view
                    .findViewById(R.id.imageView_img);
            // These two flag views are looked up here, but getView never sets their text or
            // visibility.
            viewHolder.tv_yishouqing_flag = (TextView) view.findViewById(R.id.tv_yishouqing_flag);
            viewHolder.img_panghuziying_flag = (TextView) view.findViewById(R.id.img_panghuziying_flag);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final NewHomePageData.NewbrandspecialBean.GarrBean data = getItem(position);
        // The cast requires the image container's parent to be a LinearLayout. Each bind makes the
        // container a square of a third of the screen width, so a 1080px screen gives 360 by 360.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.relative_img.getLayoutParams();//取图片容器当前的布局参数
        int width = AndroidScreenProperty.getAndroiodScreenWidth(context);
        layoutParams.width = layoutParams.height = width / 3;
        viewHolder.relative_img.setLayoutParams(layoutParams);
        // Each branch sets the visibility of both the name and the old price, so a recycled row
        // shows nothing left over from its previous mode.
        if(type == 1){
            viewHolder.mViewName.setText(data.getGname());
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewOldPrice.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's flags with anti-alias plus strike-through instead of
            // adding to them.
            viewHolder.mViewOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mViewOldPrice.setText( data.getPrice());
        }else if(type == 2){
            viewHolder.mViewName.setText(data.getGname());
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewOldPrice.setVisibility(View.GONE);
        }else{
            viewHolder.mViewName.setVisibility(View.GONE);
            viewHolder.mViewOldPrice.setVisibility(View.VISIBLE);
            viewHolder.mViewOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mViewOldPrice.setText( data.getPrice());
        }
        // Both price views read getPrice: the struck view shows the bare value and this one
        // prefixes it with ￥, e.g. 99 and ￥99.
        viewHolder.mViewPhPrice.setText("￥"+data.getPrice());
        mImageLoader.displayImage(Helper.getImageUrl(1, data.getGimg()),
                viewHolder.mImageView, mAppContext.getOptions(0));
        return view;
    }

    class ViewHolder {

        private ImageView mImageView;//左侧大图
        private RelativeLayout relative_img;//左侧大图
        private TextView mViewName;
        private TextView mViewOldPrice;
        private TextView mViewPhPrice;
        public TextView tv_yishouqing_flag;//已售罄
        public TextView img_panghuziying_flag;
    }
}
