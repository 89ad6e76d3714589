package com.brilero.punkhoo.photo;

import android.app.Activity;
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
 * 相册列表：每个相册显示最新一张图片作封面、相册名和图片数
 */
public class ImageBucketAdapter extends BaseAdapter {

    private Activity activity;
    private List<ImageBucket> dataList;
    private ImageLoader mImageLoader;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and looked up only for new rows; recycled rows get them back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_bucket, parent, false);
            holder = new Holder();
            holder.cover = (ImageView) convertView.findViewById(R.id.image_bucket_cover);
            holder.name = (TextView) convertView.findViewById(R.id.image_bucket_name);
            holder.count = (TextView) convertView.findViewById(R.id.image_bucket_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = getItem(position);
        holder.name.setText(bucket.bucketName == null ? "" : bucket.bucketName);
        holder.count.setText(String.valueOf(bucket.count));
        // The cover is the first item, which in lists built by AlbumHelper is the album's newest
        // picture; getShowPath prefers its thumbnail.
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            mImageLoader.displayImage("file://" + bucket.imageList.get(0).getShowPath(), holder.cover);
        } else {
            // The placeholder is set here so that a recycled row does not keep another album's
            // cover.
            holder.cover.setImageResource(R.drawable.ph_image);
        }
        return convertView;
    }

    private static class Holder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
