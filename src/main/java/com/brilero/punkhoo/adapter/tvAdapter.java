package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.BuyClassify;

import java.util.ArrayList;

/**
 * Text cells of category names: the brands grid under each category of the category popup
 * (popCategoryAdapter) and the second-level list of the home tabs' category popup. getItem gives the
 * BuyClassify itself, which the callers read back with getItemAtPosition.
 */
public class tvAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BuyClassify> list;

    /**
     * Keeps the caller's list itself, so the caller changes it and calls notifyDataSetChanged.
     */
    public tvAdapter(Context context, ArrayList<BuyClassify> list) {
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
        BuyClassify buyClassify = list.get(position);
        holder.tv_name.setText(buyClassify.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
    }
}
