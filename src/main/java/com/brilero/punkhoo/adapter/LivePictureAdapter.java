/*
 * Shows a list of image URLs as large rounded pictures, one per row, and opens a full-size viewer
 * on tap. getView reuses rows through a tagged ViewHolder, sizes each picture from the screen
 * width and loads the URL with fixed display options. It then attaches a click listener that
 * passes the whole list and the tapped position to Helper.SeeBigImg.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LivePictureAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;// ADAPTER-CONTEXT
    public ImageLoader mImageLoader;

    public LivePictureAdapter(Context cxt, List<String> list) {
        this.context = cxt;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attach set to false lets the row keep the size set on its XML
            // root, while attaching is left to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_picture,
                    parent, false);
            holder.mViewArea = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        //设置图片高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mViewArea
                .getLayoutParams();
        int height = 0;
        // The cast needs imageView1's parent to be a RelativeLayout. Width is 90% of the screen
        // width and height is 100 px more, so a 1080 px screen gives 972 by 1072.
        height = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) * 0.9);
        params.height = height + 100;
        params.width = height;
        holder.mViewArea.setLayoutParams(params);

        // Built anew for each row: one white drawable covers loading, an empty URL and failure,
        // and images are stretched to the view, cached in memory and on disk, and shown with 4 px
        // rounded corners.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable
                        .white_bg1)
                .showImageForEmptyUri(R.drawable.white_bg1)
                .showImageOnFail(R.drawable.white_bg1)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(4))
                .build();
        // Called on every bind, so a recycled view is pointed at the URL for its new position.
        mImageLoader.displayImage(list.get(position), holder.mViewArea, options);

        // A new listener replaces the old one on every bind, so a reused view opens the viewer at
        // its current position, not the one it was created for.
        holder.mViewArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.SeeBigImg(context, list, mImageLoader, position, null);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView mViewArea;
    }
}
