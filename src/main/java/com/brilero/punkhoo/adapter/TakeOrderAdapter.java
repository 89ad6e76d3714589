/*
 * Fills item_takeorder rows from DetailToGoBuyBean.ListBean entries for a
 * LinearlayoutListviewBaseAdapter. Each row binds the goods name, a ￥-prefixed price in the DIN
 * asset font, and an image fetched by the shared Universal Image Loader. A recycled row gets its
 * views back from the ViewHolder in its tag instead of searching the layout again.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TakeOrderAdapter extends LinearlayoutListviewBaseAdapter {

    private Context context;

    private List<DetailToGoBuyBean.ListBean> list;

    private AppContext mAppContext;

    public ImageLoader mImageLoader;

    /**
     * The list is kept by reference, so getCount and getItem see changes the caller makes to it.
     * The context's application object must be an AppContext.
     */
    public TakeOrderAdapter(Context context, List<DetailToGoBuyBean.ListBean> list) {
        this.context = context;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DetailToGoBuyBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView ) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeorder, null);
            holder = new ViewHolder();
            holder.mViewRName = (TextView) convertView.findViewById(R.id.textView_goodsName);
            holder.mViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
            holder.mViewFreight = (TextView) convertView.findViewById(R.id.textView_freight);
            holder.mImage = (ImageView) convertView.findViewById(R.id.imageView_goods);
            holder.mEditText = (EditText) convertView.findViewById(R.id.editText_leaveWords);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DetailToGoBuyBean.ListBean item = getItem(position);
        holder.mViewRName.setText(item.getGoods_name());
        // The raw price follows the ￥ sign unchanged; for example, 58.5 is shown as ￥58.5. The
        // typeface is created from assets anew on each call.
        holder.mViewPrice.setText("￥"+item.getPh_price());
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.mViewPrice.setTypeface(typeFace);

        // Loads with option set 0 from AppContext, as TakeCuringOrderAdapter does.
        mImageLoader.displayImage(item.getGoods_images(), holder.mImage, mAppContext.getOptions(0));



        return convertView;
    }

    /**
     * Caches the row's views at inflation for reuse on later binds.
     */
    private static class ViewHolder {

        public TextView mViewRName;
        public ImageView mImage;
        public TextView mViewPrice;
        public TextView mViewFreight;

        public EditText mEditText;

    }
}
