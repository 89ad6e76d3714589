/*
 * Supplies pages to a RecyclingPagerAdapter, inflating one layout per page and caching its views
 * in a ViewHolder. Every page gets the same fixed goods name, original-price text and image URL,
 * whatever its position. The page count is the list's size, or Integer.MAX_VALUE once looping is
 * turned on through setInfiniteLoop.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SigninDBAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<NewShoppingCarBean.MessageBean> imageIdList;
    /**
     * Taken from the list in the constructor and used as the modulus in getPosition; it does not
     * follow later changes to the list.
     */
    private int size;
    private boolean isInfiniteLoop;
    private ImageLoader mImageLoader;
    private int type = 0;


    private List<NewShoppingCarBean.MessageBean> mAds;

    public SigninDBAdapter(Context context, List<NewShoppingCarBean.MessageBean> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        this.mImageLoader = ImageLoader.getInstance();

    }

    /**
     * With looping on the pager is told Integer.MAX_VALUE pages; with it off, the list's current
     * size.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // With looping on and size 4, position 10 maps to 10 % 4 = 2; with looping off the
        // position comes back unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.signin_duobao_list_toplayout, null);

            holder = new ViewHolder();
            holder.imageView_goods = (ImageView) view.findViewById(R.id.imageView_goods);
            holder.mName = (TextView) view.findViewById(R.id.textView_name);
            holder.textView_price = (TextView) view.findViewById(R.id.textView_price);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mName.setText("Dionysus系列中号手提包");
        holder.textView_price.setText("原价￥24400");
        mImageLoader.displayImage("https://img-cdn.example/truetrueyouxuan.jpg", holder.imageView_goods);

        return view;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public SigninDBAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Returning this lets the setting be chained onto the constructor call.
        return this;
    }

    public static class ViewHolder {
        public ImageView imageView_goods;
        public TextView mName;  //商品名
        public TextView textView_price;//商品价格
    }
}
