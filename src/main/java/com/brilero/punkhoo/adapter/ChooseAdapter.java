/*
 * Shows each string of the given list in one TextView row inflated from item_choose. Recycled rows
 * are reused through a ViewHolder kept in the view's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.ArrayList;

public class ChooseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;

    /**
     * Stores the caller's list without copying, so later changes to it show once
     * notifyDataSetChanged is called.
     */
    public ChooseAdapter(Context context, ArrayList<String> list) {
        super();
        this.context = context;
        this.list = list;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choose, null);
            holder.choose_item = (TextView) convertView.findViewById(R.id.choose_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is read from the list directly on every bind, so a recycled row always shows the
        // string for its new position.
        holder.choose_item.setText(this.list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView choose_item;
    }
}
