/*
 * Feeds a list widget with one row per goods entry of an order detail: getCount and getItem read
 * straight from the list given to the constructor, and getView inflates or reuses a row, then
 * fills in the name, price and picture. Tapping anywhere on a row opens DetailActivity for that
 * goods entry. The list is kept by reference, not copied. The row layout is the same one
 * MyOrderItemAdapter uses.
 */
package com.brilero.punkhoo.my.restructure.adapter.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.MyOrderDetailBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderDetailItemAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderDetailBean.ResultDataBean.GoodsListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * The context's application object must be an AppContext, or the cast below throws
     * ClassCastException. The list must not be null, because getCount calls size on it.
     */
    public MyOrderDetailItemAdapter(Context context, List<MyOrderDetailBean.ResultDataBean.GoodsListBean> list) {
        this.context = context;
        this.list = list;
        // Shared Universal Image Loader instance, used by getView with AppContext's options 0.
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyOrderDetailBean.ResultDataBean.GoodsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the index and not the goods entry if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder stored as the
        // view's tag means the findViewById lookups are not repeated when a row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_myorder_item_adapter, null);
            holder = new ViewHolder();
            holder.item_left_content = convertView.findViewById(R.id.item_left_content);
            holder.mViewRName = (TextView) convertView.findViewById(R.id.textView_goodsName);
            holder.mViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
            holder.mImage = (ImageView) convertView.findViewById(R.id.imageView_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener can capture it. A fresh listener is set on every bind, so a
        // recycled row opens the goods entry it shows now, not an earlier one.
        final MyOrderDetailBean.ResultDataBean.GoodsListBean mGoods = getItem(position);
        holder.mViewRName.setText(mGoods.getGoodName());
        // The price is prefixed with a yuan sign, so a price of 12.5 shows as ￥12.5.
        holder.mViewPrice.setText("￥" + mGoods.getPrice());
        //获取字体样式字体样式放在assets/fonts这个目录下
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.mViewPrice.setTypeface(typeFace);
        mImageLoader.displayImage(mGoods.getGoodLogo(), holder.mImage, mAppContext.getOptions(0));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                // Passes the source value 4 under fromactivity and the goods id under MainTop.
                bundle.putInt("fromactivity", 4);
                bundle.putString("MainTop", mGoods.getGoodId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView mViewRName;
        public TextView mViewPrice;
        public ImageView mImage;
        private RelativeLayout item_left_content;

    }
}
