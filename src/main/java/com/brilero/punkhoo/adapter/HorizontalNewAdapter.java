/*
 * Binds a list of goods entries into recycled rows that show an image, a name, a yuan-prefixed
 * price and, in some modes, a struck-through second price. The constructors store the list and the
 * shared ImageLoader, and the three-argument one also sets the display mode. getView reuses rows
 * through a ViewHolder kept in the view's tag, then uses `type` to choose which text views are
 * visible. The two-argument constructor leaves `type` at 0, which takes the final branch in
 * getView: no name, struck price shown.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomePageIndex;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizontalNewAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageIndex.NewbrandspecialBean.GarrBean> list;
    private ImageLoader mImageLoader;

    private AppContext mAppContext;

    /**
     * Holds the child views found once at inflation so that recycled rows skip findViewById;
     * getView fills and toggles these on every bind.
     */
    class ViewHolder {
        private ImageView mImageView;
        private TextView mViewName;
        private TextView mViewPhPrice;
        private TextView mViewOldPrice;
        public TextView tv_yishouqing_flag;
        public TextView img_panghuziying_flag;
    }

    public HorizontalNewAdapter(Context context, List<HomePageIndex.NewbrandspecialBean.GarrBean> list) {
        this.context = context;
        this.list = list;
        mAppContext = (AppContext) context.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Display mode read on every bind: 1 shows the name and the struck price, 2 shows the name
     * only, and any other value hides the name and shows the struck price.
     */
    private int type;

    public HorizontalNewAdapter(Context context, List<HomePageIndex.NewbrandspecialBean.GarrBean> list, int type) {
        this.context = context;
        this.list = list;
        mAppContext = (AppContext) context.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
        this.type = type;
    }

    public int getCount() {
        return list.size();
    }

    public HomePageIndex.NewbrandspecialBean.GarrBean getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params to the
            // row without adding it, since the adapter view adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_new, parent, false);
            holder.mViewOldPrice = (TextView) convertView.findViewById(R.id.textView_price);
            holder.mViewPhPrice = (TextView) convertView.findViewById(R.id.textView_ph_price);
            holder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_img);
            holder.tv_yishouqing_flag = (TextView) convertView.findViewById(R.id.tv_yishouqing_flag);
            holder.img_panghuziying_flag = (TextView) convertView.findViewById(R.id.img_panghuziying_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomePageIndex.NewbrandspecialBean.GarrBean item = getItem(position);

        // Each branch sets the visibility of both the name and the old-price view, so every bind
        // fully decides what a recycled row shows.
        if (type == 1) {
            holder.mViewName.setText(item.getGname());
            holder.mViewName.setVisibility(View.VISIBLE);
            holder.mViewOldPrice.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set with strike-through plus anti-alias
            // rather than adding to the existing flags.
            holder.mViewOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mViewOldPrice.setText(item.getPrice());
        } else if (type == 2) {
            holder.mViewName.setText(item.getGname());
            holder.mViewName.setVisibility(View.VISIBLE);
            holder.mViewOldPrice.setVisibility(View.GONE);
        } else {
            holder.mViewName.setVisibility(View.GONE);
            holder.mViewOldPrice.setVisibility(View.VISIBLE);
            holder.mViewOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.mViewOldPrice.setText(item.getPrice());
        }

        // Both this view and the struck view read getPrice(), so a price of "59" shows as "￥59"
        // here and as "59" with a strike-through.
        holder.mViewPhPrice.setText("￥" + item.getPrice());

        // The image URL is built by Helper.getImageUrl from the entry's image path, and display
        // options come from AppContext's set at index 0.
        mImageLoader.displayImage(Helper.getImageUrl(1, item.getGimg()), holder.mImageView, mAppContext.getOptions(0));

        return convertView;
    }

}
