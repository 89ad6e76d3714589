package com.brilero.punkhoo.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures of one album in ImageGridActivity / ImageGridActivityNew; a picked picture carries
 * a check mark.
 */
class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the caller's list, not a copy, so the activity's changes to its items show after
     * notifyDataSetChanged.
     */
    private final List<ImageItem> dataList;
    private final ImageLoader mImageLoader;

    ImageGridAdapter(Context context, List<ImageItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up only for new cells; recycled cells reuse the Holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.image_grid_image);
            holder.check = (TextView) convertView.findViewById(R.id.image_grid_check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageItem item = getItem(position);
        mImageLoader.displayImage("file://" + item.getShowPath(), holder.image);
        // Set on every bind, both ways, so a recycled cell never keeps the mark of the item it
        // showed before.
        holder.check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class Holder {
        ImageView image;
        TextView check;
    }
}
