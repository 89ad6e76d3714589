package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Left-hand list of the category tab (TabBuyFragmentNew): one row per top category, each a map with
 * "name" (shown) and "type" (read by the caller on a tap). The row at currentItem is highlighted;
 * the caller builds a new adapter with the new position on every tap.
 */
public class BuyLeftNameAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> names;
    private int currentItem;

    public BuyLeftNameAdapter(Context context, ArrayList<HashMap<String, String>> names, int currentItem) {
        this.context = context;
        this.names = names;
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_left_name, null);
            holder = new ViewHolder();
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.view_select_flag = convertView.findViewById(R.id.view_select_flag);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(names.get(position).get("name"));
        // The chosen row is white with a yellow mark and dark text; the others are grey, unmarked
        // and lighter. Both branches set every colour, since rows are recycled.
        if (position == currentItem) {
            holder.item_ll.setBackgroundResource(R.color.white);
            holder.view_select_flag.setBackgroundResource(R.color.yellow_select);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.tv_22));
        } else {
            holder.item_ll.setBackgroundResource(R.color.item_gray_e);
            holder.view_select_flag.setBackgroundResource(R.color.transparent);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.tv_666666));
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout item_ll;
        View view_select_flag;
        TextView tv_name;
    }
}
