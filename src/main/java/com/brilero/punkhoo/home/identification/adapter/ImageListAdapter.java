/*
 * Shows a list of image path strings as ImageViews inflated from item_image, loading each one
 * through the shared ImageLoader singleton. Rows are inflated once and reused via a ViewHolder
 * tag. Each bind either starts a load for the row's path or, for a null or empty path, cancels any
 * pending load and clears the image.
 */
package com.brilero.punkhoo.home.identification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private LayoutInflater mLayoutInflater;
    public ImageLoader mImageLoader;

    public ImageListAdapter(Context context, List<String> list) {
        super();
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw path string at that position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = mLayoutInflater.inflate(R.layout.item_image, null);
            holder.image = (ImageView) rowView.findViewById(R.id.image);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        String path = list.get(position);
        // TextUtils.isEmpty treats null and "" alike. On a reused row, the pending load is
        // cancelled before the image is cleared, because a load still running for the row's
        // previous path could otherwise finish later and draw that old picture into this row.
        if (!TextUtils.isEmpty(path)) {
            mImageLoader.displayImage(path, holder.image);
        } else {
            mImageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }

        return rowView;
    }

    class ViewHolder {
        private ImageView image;
    }


}
