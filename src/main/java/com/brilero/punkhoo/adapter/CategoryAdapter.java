package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.CycleBean;

import java.util.ArrayList;

/**
 * Left-hand category list of CategroyActivity (the second-level categories handed over as
 * "hsid"), with the chosen row highlighted. The activity builds a new adapter with the new
 * position on every tap.
 */
public class CategoryAdapter extends BaseAdapter {

    private ArrayList<CycleBean.MessageBean.ChilidsBean> list;
    private Context context;
    /**
     * Index of the highlighted row.
     */
    private int mSelect;

    public CategoryAdapter(ArrayList<CycleBean.MessageBean.ChilidsBean> list, Context context, int currentItem) {
        this.list = list;
        this.context = context;
        this.mSelect = currentItem;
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
        CycleBean.MessageBean.ChilidsBean bean = list.get(position);
        holder.goodlist_pop_category_tv_name.setText(bean.getName());
        // Both branches set the colours, so a recycled row does not keep another row's highlight.
        if (mSelect == position) {
            holder.item_ll.setBackgroundResource(R.color.item_gray_e);
            holder.goodlist_pop_category_tv_name.setTextColor(context.getResources().getColor(R.color.tv_22));
        } else {
            holder.item_ll.setBackgroundResource(R.color.white);
            holder.goodlist_pop_category_tv_name.setTextColor(context.getResources().getColor(R.color.tv_666666));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView goodlist_pop_category_tv_name;
        LinearLayout item_ll;
    }
}
