/*
 * Shows a list of image URL strings as full-width pictures, one ImageView per row, loaded through
 * the shared Universal Image Loader instance. Each row is sized to the screen width and 90% of
 * that width in height before its image is requested. Rows are recycled, with the ImageView lookup
 * cached in a ViewHolder stored as the row's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailSMAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    public ImageLoader mImageLoader;

    /**
     * The list is kept by reference, so a null list makes getCount throw.
     */
    public DetailSMAdapter(Context context, List<String> stringList  ) {
        this.context = context;
        this.list = stringList;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_detail_picture, parent, false);
            viewHolder.mViewArea = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //setWidthHeight
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams ) viewHolder.mViewArea.getLayoutParams();

        // The height is 90% of the screen width, cast down to an int, so a 1080 px wide screen
        // gives 1080 x 0.9 = 972 px.
        int hegiht_px = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) *0.9);
        int width__px = AndroidScreenProperty.getAndroiodScreenWidth(context);
        Log.d("hight:", hegiht_px + "");

        // These params are cast to RelativeLayout.LayoutParams, so imageView1 must sit directly
        // inside a RelativeLayout in item_detail_picture or the cast throws.
        layoutParams.height = hegiht_px;
        layoutParams.width = width__px;
        viewHolder.mViewArea.setLayoutParams(layoutParams);

        // A recycled ImageView is handed to displayImage again with this row's URL, so it shows
        // the current position's picture.
        mImageLoader.displayImage(list.get(i), viewHolder.mViewArea);

        return convertView;
    }


    /**
     * Caches the row's ImageView so findViewById runs only once for each inflated row.
     */
    class ViewHolder {
        private ImageView mViewArea;
    }
}
