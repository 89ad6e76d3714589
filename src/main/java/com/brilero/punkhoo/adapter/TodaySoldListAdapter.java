/*
 * Shows the names of at most the first two goods in a list as clickable text rows, with the second
 * row in bold black and the first in regular gray. getView reuses row views through a ViewHolder
 * tag, then restyles and relabels every row on each bind. Taps go to the MyClickListener passed
 * in, together with the tapped item's id and its position.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.HomePageOrderGoodsData;

import java.util.List;

public class TodaySoldListAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageOrderGoodsData.GoodBean> list;
    private MyClickListener mListener;

    public TodaySoldListAdapter(Context context, List<HomePageOrderGoodsData.GoodBean> list, MyClickListener listener) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // Caps the row count at two: 5 items give 2 rows, 1 item gives 1 row, and an empty list
        // gives none, so later items are never shown.
        return list.size() <= 2 ? list.size() : 2;
    }

    @Override
    public HomePageOrderGoodsData.GoodBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        int p = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_today_sold_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the typeface and the color, because a recycled view may still carry
        // the other row's style.
        if (p == 1) {
            viewHolder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            viewHolder.tv_name.setTypeface(Typeface.DEFAULT);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.gray_text));

        }
        viewHolder.tv_name.setText(getItem(p).getGoods_name());
        // A new listener is attached on every bind, so a reused view reports the position it now
        // shows. The listener passed to the constructor is called without a null check, so it must
        // be supplied.
        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(getItem(position).getId(), position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_name;
    }

    /**
     * The caller implements this to receive the tapped goods' id and its row index.
     */
    public interface MyClickListener {
        public void clickListener(String id, int position);
    }
}
