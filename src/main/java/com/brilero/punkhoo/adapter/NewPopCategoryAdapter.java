package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.FenLeiRightHomeNew;

import java.util.List;

/**
 * Category popup of the home category tabs (HomePageThreeFragment): one row per category of the
 * tab, led by the "全部" row the caller adds. getItem gives the ListBean itself, which the caller
 * reads back with getItemAtPosition.
 */
public class NewPopCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<FenLeiRightHomeNew.ListBean> list;

    /**
     * Keeps the caller's list itself: the caller refills it from each reply and calls
     * notifyDataSetChanged. The rows send no messages (the caller listens for taps on the list
     * itself), so the handler is not kept.
     */
    public NewPopCategoryAdapter(Context context, List<FenLeiRightHomeNew.ListBean> list, AppHandler handler) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_category, null);
            holder = new ViewHolder();
            holder.goodlist_pop_category_tv_name = (TextView) convertView.findViewById(R.id.goodlist_pop_category_tv_name);
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FenLeiRightHomeNew.ListBean bean = list.get(position);
        holder.goodlist_pop_category_tv_name.setText(bean.getName());
        holder.item_ll.setBackgroundResource(R.color.white);
        return convertView;
    }

    private static class ViewHolder {
        TextView goodlist_pop_category_tv_name;
        LinearLayout item_ll;
    }
}
