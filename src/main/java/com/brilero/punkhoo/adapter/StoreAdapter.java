/*
 * Pages through a list of image strings, showing each as a centre-cropped ImageView whose tap
 * opens the full-size viewer at that image. With the infinite loop on, the count becomes
 * Integer.MAX_VALUE and getPosition folds every page index back into the list. setInfiniteLoop
 * should therefore be called before the pager first reads the count.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class StoreAdapter extends RecyclingPagerAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private ArrayList<String> list;
    private boolean isInfiniteLoop;
    private int size;
    /**
     * Selects which Helper.getImageUrl variant is used: 1 picks 3, and anything else picks 6,
     * including the default 0 left by the two-argument constructor.
     */
    private int type;

    public StoreAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        this.imageLoader = ImageLoader.getInstance();
        this.isInfiniteLoop = false;
        this.size = list.size();
    }

    public StoreAdapter(Context context, ArrayList<String> list,int type) {
        this.context = context;
        this.list = list;
        this.imageLoader = ImageLoader.getInstance();
        this.isInfiniteLoop = false;
        this.size = list.size();
        this.type=type;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : list.size();
    }

    private int getPosition(int position) {
        // size is captured once in the constructor, so the modulo uses the list length at
        // construction; e.g. size 3 and page 7 map to image 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Pages are bare ImageViews created in code, so the holder only wraps the view itself
            // to follow the tag pattern used for recycling.
            view = new ImageView(context);
            holder.imageView = (ImageView) view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(type==1){
            imageLoader.displayImage(Helper.getImageUrl(3, list.get(getPosition(position))), holder.imageView);
        } else {
            imageLoader.displayImage(Helper.getImageUrl(6, list.get(getPosition(position))), holder.imageView);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The viewer gets the whole list and the folded index, so in loop mode it opens at
                // the real image rather than at the huge page number.
                Helper.SeeBigImg(context, list, imageLoader, getPosition(position),null);
            }
        });

        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public StoreAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }
}
