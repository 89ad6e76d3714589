package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ClassAllBean;

import java.util.ArrayList;

/**
 * Right-hand list of the category popup: the second-level categories of the category chosen on the
 * left (ClassLeftAdapter), led by the "全部" row the caller adds. getItem gives the ChilidsBean,
 * which the caller reads back with getItemAtPosition.
 */
public class ClassRightAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ClassAllBean.ListBean.ChilidsBean> list;

    /**
     * Keeps the caller's list itself: the caller refills it on each left-hand tap and calls
     * notifyDataSetChanged.
     */
    public ClassRightAdapter(Context context, ArrayList<ClassAllBean.ListBean.ChilidsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_text, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassAllBean.ListBean.ChilidsBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
    }
}
