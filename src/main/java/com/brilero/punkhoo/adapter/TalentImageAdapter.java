/*
 * Shows image URLs in a grid and caps how many are kept: 9 by default, maxCount when one is given,
 * and 10 when hasAddIcon is on. With the add icon, the last cell is scaled CENTER_INSIDE instead
 * of cropped. Each non-empty entry is passed through Helper.getImageUrl before loading; a null or
 * empty one clears its cell. refresh swaps in a new list, applies the same cap as the add-icon
 * constructor, and notifies the grid. Capped lists are subList views, so they stay backed by the
 * caller's list.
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

public class TalentImageAdapter extends BaseAdapter {


    private Context context;

    private List<String> imgUrlList;

    private AppContext mAppContext;

    private ImageLoader mImageLoader;
    /**
     * When true, the final entry is the add tile and one extra slot is allowed.
     */
    private boolean hasAddIcon;
    private ArrayList<Integer> data;


    /**
     * This constructor leaves the list null. refresh sets the list afterwards.
     */
    public TalentImageAdapter(Context context) {
        this.context = context;
        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = ImageLoader.getInstance();
    }

    public TalentImageAdapter(Context context, List<String> imgUrlList) {
        this.context = context;
        this.hasAddIcon  = false;
        // Example: 12 URLs keep the first 9 through subList; 5 URLs keep the caller's list object
        // itself.
        if (imgUrlList.size() > 9) {
            this.imgUrlList = imgUrlList.subList(0, 9);
        } else {
            this.imgUrlList = imgUrlList;
        }
        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Caps at maxCount instead of 9 and uses the caller's ImageLoader instead of the shared
     * instance.
     */
    public TalentImageAdapter(Context context, List<String> imgUrlList, ImageLoader mImageLoader, int maxCount) {
        this.context = context;
        this.hasAddIcon  = false;
        if (imgUrlList.size() > maxCount) {
            this.imgUrlList = imgUrlList.subList(0, maxCount);
        } else {
            this.imgUrlList = imgUrlList;
        }
        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = mImageLoader;
    }

    public TalentImageAdapter(Context context, List<String> imgUrlList, ImageLoader mImageLoader, boolean hasAddIcon) {
        this.context = context;
        this.hasAddIcon = hasAddIcon;
        // With the add icon, 11 URLs keep entries 0 to 9, so ten cells; without it the same input
        // keeps nine.
        if (hasAddIcon) {
            if (imgUrlList.size() > 9) {
                this.imgUrlList = imgUrlList.subList(0, 10);
            } else {
                this.imgUrlList = imgUrlList;
            }
        } else {
            if (imgUrlList.size() > 9) {
                this.imgUrlList = imgUrlList.subList(0, 9);
            } else {
                this.imgUrlList = imgUrlList;
            }
        }


        mAppContext = (AppContext) context.getApplicationContext();
        this.mImageLoader = mImageLoader;
    }


    /**
     * The new list must be non-null; notifyDataSetChanged makes the grid rebind against it.
     */
    public void refresh(List<String> imgUrlList) {

        // Lists are capped at ten entries with the add icon, and at nine without it.
        int maxNum = hasAddIcon ? 10 : 9;
        if (imgUrlList.size() > maxNum) {
            this.imgUrlList = imgUrlList.subList(0, maxNum);
        } else {
            this.imgUrlList = imgUrlList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Needs a list to have been set, either by a list-taking constructor or by refresh;
        // otherwise it throws NullPointerException.
        return imgUrlList.size();
    }

    @Override
    public String getItem(int position) {
        return imgUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_talent_img_layout, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.tale_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasAddIcon) {
            // Only the last position is treated as the icon; with 4 entries, position 3 is scaled
            // CENTER_INSIDE and positions 0 to 2 are center-cropped.
            if (position == imgUrlList.size()-1) {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        // A null or empty entry skips loading and clears the cell.
        if (getItem(position) != null && getItem(position).length() > 0) {
            // The entry is turned into a URL by Helper.getImageUrl with 1 and loaded with option
            // set 0.
            mImageLoader.displayImage(
                    Helper.getImageUrl(1, getItem(position)),
                    holder.img,
                    mAppContext.getOptions(0));
        } else {
            // Cancelling first stops an earlier request for this recycled cell from filling it
            // after it has been cleared.
            mImageLoader.cancelDisplayTask(holder.img);
            holder.img.setImageDrawable(null);
        }


        return convertView;
    }

    /**
     * Caches the cell's ImageView so recycled cells skip findViewById.
     */
    private static class ViewHolder {

        /**
         * 图片
         */
        public ImageView img;

    }
}
