/*
 * Shows one image per entry of a list of string maps, loading each map's "image" value into a
 * recycled ImageView using the shared ImageLoader and the display options at index 3 from
 * AppContext.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class HotBrandAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, String>> list;

    private ImageLoader mImageLoader;
    private AppContext mAppContext;

    class ViewHolder {
        ImageView iv;
    }

    public HotBrandAdapter(Context context, ArrayList<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item layout's root layout params are not
            // resolved against the list's container.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_brand, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.hotbrand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        // The "image" value is handed to the loader as is, with no URL building, unlike the
        // adapters that go through Helper.getImageUrl.
        mImageLoader.displayImage(map.get("image"), holder.iv, mAppContext.getOptions(3));
        return convertView;
    }
}
