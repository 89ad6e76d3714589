/*
 * Binds each GoodsDetail in a list to an inflated sale row showing image, name and price, and
 * gives each row a button that opens DetailActivity for that item. getView reuses recycled rows
 * through a ViewHolder stored as the view tag, so every bind must reset the row's state and
 * listener. The image comes from the shared ImageLoader, using a URL built by Helper and display
 * options taken from the application object.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpecialSallingAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetail> list;
    private AppContext mAppContext;
    private ImageLoader mImageLoader;

    public SpecialSallingAdapter(Context context, List<GoodsDetail> list) {
        this.context = context;
        this.list = list;
        // The cast requires the application object to be an AppContext; any other Application
        // subclass makes the constructor throw ClassCastException.
        this.mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader=ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsDetail getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes whenever the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // four views are looked up once; recycled rows get them back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flash_sale, container, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_pic);
            holder.mViewTitle = (TextView) convertView.findViewById(R.id.textView_title);
            holder.mViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
            holder.mViewRight = (TextView) convertView.findViewById(R.id.textView_right);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final GoodsDetail goods = getItem(position);
        mImageLoader.displayImage(Helper.getImageUrl(1, goods.getGoods_images()),
                holder.mImageView, mAppContext.getOptions(0));
        // The price text is the yuan sign followed by the raw value, e.g. a price of 1999 shows as
        // ￥1999.
        holder.mViewPrice.setText("￥"+goods.getPh_price());
        holder.mViewTitle.setText(goods.getGoods_name());
        // Reset on every bind because a recycled row may still carry the selected state from the
        // item it showed before.
        holder.mViewRight.setSelected(false);
        holder.mViewRight.setText("立即抢购");
        // A new listener replaces the old one on each bind and captures the final goods, so a
        // click on a reused row opens the item now shown rather than an earlier one.
        holder.mViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                // DetailActivity receives the constant 13 under "fromactivity" and the goods id
                // under "SpecialSalling".
                bundle.putInt("fromactivity", 13);
                bundle.putString("SpecialSalling", goods.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public ImageView mImageView;
        public TextView mViewTitle, mViewPrice, mViewRight;
    }
}
