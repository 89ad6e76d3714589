/*
 * Binds ZeroGoods list items into rows with an image, a name, a reward-amount line and an optional
 * extra cash amount. The sold-out flag and the cash line are set for each item from its fields on
 * every bind, so a recycled row keeps nothing from its earlier item.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ZeroGoods;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SigninBottomAdapter extends BaseAdapter {
    private Context context;
    private List<ZeroGoods.ListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * Keeps the list reference as given; getCount and getView read it directly, so it must not be
     * null.
     */
    public SigninBottomAdapter(Context context, List<ZeroGoods.ListBean> list) {
        this.context = context;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates item_signin_bottom only for a new row; a recycled row brings its ViewHolder in
        // the tag.
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_signin_bottom, null);

            holder = new ViewHolder();
            holder.imageView_bg = (ImageView) view.findViewById(R.id.imageView_goods);
            holder.tv_name = (TextView) view.findViewById(R.id.textView_name);
            holder.tv_price = (TextView) view.findViewById(R.id.textView_price);
            holder.tv_yishouqing_flag = (TextView) view.findViewById(R.id.tv_yishouqing_flag);
            holder.textView_money = (TextView) view.findViewById(R.id.textView_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The name view is made visible on every bind, whatever state a recycled row left it in.
        holder.tv_name.setVisibility(View.VISIBLE);
        ZeroGoods.ListBean zeroGoods = list.get(i);
        // The sold-out flag shows only for shelevs_type "3". When the type is null or empty, the
        // flag is hidden.
        if (zeroGoods.getShelevs_type() != null && !zeroGoods.getShelevs_type().equals("")) {
            if (zeroGoods.getShelevs_type().equals("3")) {
                holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
            } else {
                holder.tv_yishouqing_flag.setVisibility(View.GONE);
            }
        } else {
            holder.tv_yishouqing_flag.setVisibility(View.GONE);
        }

        // The image URL comes from Helper.getImageUrl applied to the item's gimg value, with
        // display options taken from AppContext.
        mImageLoader.displayImage(Helper.getImageUrl(2, zeroGoods.getGimg()), holder.imageView_bg, mAppContext.getOptions(0));
        holder.tv_name.setText(zeroGoods.getGname());
        // For a dk_price of 5 the line reads 奖励金￥5.
        holder.tv_price.setText("奖励金￥" + zeroGoods.getDk_price());
        // textView_money is visible only when the item has a ph_price; otherwise it is hidden.
        if (zeroGoods.getPh_price() != null && !zeroGoods.getPh_price().equals("")) {
            // For a ph_price of 9.9 this shows +9.9元.
            holder.textView_money.setText("+" + zeroGoods.getPh_price() + "元");
            holder.textView_money.setVisibility(View.VISIBLE);
        } else {
            holder.textView_money.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Kept in the row's tag so later binds skip the view lookups.
     */
    private static class ViewHolder {
        public TextView tv_name;  //商品名
        public TextView tv_price;
        public TextView tv_yishouqing_flag;//已售清
        public TextView textView_money;
        public ImageView imageView_bg;
    }
}
