/*
 * Feeds a grid of image thumbnails from a list of image paths, capping the list at a fixed count.
 * It can also treat the last entry as an "add" tile that is scaled differently. Each constructor
 * and refresh() applies the cap by taking subList, which is a view backed by the caller's list,
 * not a copy. getView recycles a holder, sets the scale type for the position, and either loads
 * the path through Helper.getImageUrl or clears the image when the path is null or empty.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> imgUrlList;
    private ArrayList<Integer> data;
    private ImageLoader mImageLoader;
    /**
     * When true, the last position is drawn as the add tile and the cap rises from 9 to 10, so
     * nine images plus the tile fit.
     */
    private boolean hasAddIcon =false;

    private AppContext mAppContext;
    /**
     * Leaves imgUrlList null, so refresh() must supply a list before the adapter is attached,
     * because getCount reads it.
     */
    public ImageAdapter(Context context) {
        this.context = context;
        mAppContext = (AppContext) context.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
    }

    public ImageAdapter(Context context, List<String> imgUrlList) {
        this.context = context;
        this.hasAddIcon = false;
        // For example, 12 paths keep indices 0 to 8; the result still reads from the caller's
        // list.
        if(imgUrlList.size()>9){
            this.imgUrlList= imgUrlList.subList(0, 9);
        }else{
            this.imgUrlList = imgUrlList;
        }
        mAppContext = (AppContext) context.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
    }

    public ImageAdapter(Context context, List<String> imgUrlList,ImageLoader mImageLoader,int imgNum) {
        this.context = context;
        this.hasAddIcon = false;
        // The cap comes from imgNum here; with imgNum 4 and 6 paths, indices 0 to 3 are kept.
        if(imgUrlList.size()>imgNum){
            this.imgUrlList= imgUrlList.subList(0, imgNum);
        }else{
            this.imgUrlList = imgUrlList;
        }
        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader=mImageLoader;
    }

    public ImageAdapter(Context context, List<String> imgUrlList,ImageLoader mImageLoader,boolean hasAddIcon) {
        this.context = context;
        this.hasAddIcon = hasAddIcon;
        // With the add icon, up to 10 entries are kept: 11 paths become indices 0 to 9, and
        // exactly 10 paths take the else branch and are kept whole.
        if(hasAddIcon) {
            if(imgUrlList.size()>9){
                this.imgUrlList= imgUrlList.subList(0, 10);
            }else{
                this.imgUrlList = imgUrlList;
            }
        }else{
            if(imgUrlList.size()>9){
                this.imgUrlList= imgUrlList.subList(0, 9);
            }else{
                this.imgUrlList = imgUrlList;
            }
        }
        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader=mImageLoader;
    }

    /**
     * Applies the same cap as the boolean constructor, 10 with the add icon and 9 without, then
     * calls notifyDataSetChanged so the grid rebinds.
     */
    public void refresh(List<String> imgUrlList) {
        // Lists are capped at ten entries with the add icon, and at nine without it.
        int maxNum = hasAddIcon ? 10 : 9;
        if(imgUrlList.size()>maxNum){
            this.imgUrlList= imgUrlList.subList(0, maxNum);
        }else{
            this.imgUrlList = imgUrlList;
        }
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return imgUrlList.size();
    }

    public String getItem(int position) {
        return imgUrlList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_img_layout, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ImageView is looked up on every bind; the holder only carries the latest reference.
        holder.img = (ImageView) convertView.findViewById(R.id.img);

        // The scale type is set on every bind because a recycled view may last have been the add
        // tile. The tile, at the final position, uses CENTER_INSIDE; photos use CENTER_CROP.
        if(hasAddIcon) {
            if (position == imgUrlList.size() - 1) {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }else{
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // For a null or empty path, any pending load for this view is cancelled so that an earlier
        // request on a recycled view cannot land later, and then the image is cleared.
        if(getItem(position)!=null && getItem(position).length() > 0) {
            mImageLoader.displayImage(Helper.getImageUrl(1, getItem(position)), holder.img, mAppContext.getOptions(0));
        }else{
            mImageLoader.cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView img;
    }

}
