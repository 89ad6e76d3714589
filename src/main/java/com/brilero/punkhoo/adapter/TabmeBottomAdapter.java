/*
 * Feeds a list with one fixed row inflated from tabme_fragment_bottom_item. It looks up the row's
 * text view and eleven layout sections into a ViewHolder but binds no data or listeners to them.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.City;

import java.util.ArrayList;
import java.util.List;

public class TabmeBottomAdapter extends BaseAdapter {

    private List<City> list = new ArrayList<>();
    private Context context;

    public TabmeBottomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at 1 regardless of the list field, so the list always shows exactly
        // one row.
        return 1;
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // The view lookups run only when inflating; a recycled row gets its holder back from the
        // tag, so rebinding the single row repeats no lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tabme_fragment_bottom_item, container, false);
            holder.moreorder = (TextView) convertView.findViewById(R.id.moreorder);
            holder.dzf = (RelativeLayout) convertView.findViewById(R.id.dzf);
            holder.dfh = (RelativeLayout) convertView.findViewById(R.id.dfh);
            holder.djd = (RelativeLayout) convertView.findViewById(R.id.djd);
            holder.dqs = (RelativeLayout) convertView.findViewById(R.id.dqs);
            holder.jd = (RelativeLayout) convertView.findViewById(R.id.jd);
            holder.hs = (RelativeLayout) convertView.findViewById(R.id.hs);
            holder.yh = (RelativeLayout) convertView.findViewById(R.id.yh);
            holder.fq = (RelativeLayout) convertView.findViewById(R.id.fq);
            holder.duobao = (RelativeLayout) convertView.findViewById(R.id.my_duobao_all);
            holder.my_shop_all = (RelativeLayout) convertView.findViewById(R.id.my_shop_all);
            holder.yijiancallback_all = (RelativeLayout) convertView.findViewById(R.id.yijiancallback_all);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        return convertView;
    }

    /**
     * Holds the looked-up views on the row's tag; each layout id maps to the field of the same
     * name except my_duobao_all, which is stored in duobao.
     */
    class ViewHolder {
        private TextView moreorder;
        /**
         * 底部点击
         */
        private RelativeLayout dzf, dfh, djd, dqs, jd, hs, yh, fq, duobao, my_shop_all, yijiancallback_all;
    }
}
