/*
 * Lists the goods of one order from the order list, reusing the order-detail row layout. The
 * constructor takes the whole order and reads its goods list once, and getView binds the name,
 * price and logo for each goods entry. Each row has two tap targets: the picture opens
 * DetailActivity for that goods entry, and the left content area opens
 * OrderDetailRestructureActivity with the whole order in the extras. Every row shares the same
 * order object, so every row's left area leads to the same order.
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
import com.brilero.punkhoo.activity.OrderDetailRestructureActivity;
import com.brilero.punkhoo.bean.MyOrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderItemAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderBean.ResultDataBean.ResultBean.GoodsListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    private MyOrderBean.ResultDataBean.ResultBean mOrder;

    /**
     * The order must not be null and must return a non-null goods list. The goods list is fetched
     * only here, so if the order later gets a different list, this adapter still shows the old
     * one.
     */
    public MyOrderItemAdapter(Context context, MyOrderBean.ResultDataBean.ResultBean mOrder) {
        this.context = context;
        this.mOrder = mOrder;
        this.mOrder = mOrder;
        this.list = mOrder.getGoodsList();
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyOrderBean.ResultDataBean.ResultBean.GoodsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the goods list, not a goods id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when nothing is recycled; the holder kept as the tag avoids
        // repeating the view lookups.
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

        // Final so both click listeners below can capture the entry bound in this call.
        final MyOrderBean.ResultDataBean.ResultBean.GoodsListBean mGoods = getItem(position);
        holder.mViewRName.setText(mGoods.getGoodName());
        // A price of 12.5 is shown as ￥12.5.
        holder.mViewPrice.setText("￥" + mGoods.getPrice());
        //获取字体样式字体样式放在assets/fonts这个目录下
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.mViewPrice.setTypeface(typeFace);
        mImageLoader.displayImage(mGoods.getGoodLogo(), holder.mImage, mAppContext.getOptions(0));
        // The listener is put on the picture rather than the whole row, so the left content area
        // can lead to a different screen.
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                // Sends 4 under fromactivity and the goods id under MainTop.
                bundle.putInt("fromactivity", 4);
                bundle.putString("MainTop", mGoods.getGoodId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Whichever goods row is tapped, this opens the enclosing order. putSerializable only
        // compiles because the order bean type is Serializable.
        holder.item_left_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailRestructureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", mOrder);
                // Marks this entry with 1 under fromactivity, different from the 4 sent to
                // DetailActivity above.
                bundle.putInt("fromactivity", 1);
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
