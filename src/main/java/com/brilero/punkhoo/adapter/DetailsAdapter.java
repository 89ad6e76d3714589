/*
 * Binds a list of image URL strings to rows that each hold one ImageView, loading every picture
 * through the ImageLoader singleton. Rows are recycled through a ViewHolder stored in the row's
 * tag, so each layout is inflated and searched once. After that, only the image request changes.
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
import java.util.List;

public class DetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    private List<String> list=new ArrayList<>();
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    public DetailsAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        this.mAppContext=mAppContext;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are never asked for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//重写getView方法
        //自定义一个ViewHoder类
        ViewHolder holder = null;
        if (convertView == null) {//如果convertView为空
            // With no parent passed, the layout root's layout_* attributes are not applied, and
            // the list gives the row default params.
            convertView = LayoutInflater.from(context).inflate(R.layout.details_item, null);//则将布局文件转换成一个视图对象
            holder = new ViewHolder();//实例化holder
            holder.image = (ImageView) convertView.findViewById(R.id.details_imageview);//找到相应的控件
            convertView.setTag(holder);//相当于打标签
        } else {//如果convertView不为空
            //则取出相应的holder值
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows reuse the same ImageView, so each call points it at this position's URL.
        mImageLoader.displayImage(list.get(position), holder.image);
        return convertView;
    }

    class ViewHolder {//内部类
        ImageView image;//先声明控件对象
    }
}
