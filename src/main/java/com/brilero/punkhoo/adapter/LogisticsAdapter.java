/*
 * Lays out logistics tracking entries as a timeline, one row per LogisticsDetail, with the first
 * entry marked as current. getView reuses rows through a tagged ViewHolder and picks the connector
 * line and status label from the row's position relative to the list size. It highlights the dot
 * of position 0 only, then fills the remark and time from the entry.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.LogisticsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    /**
     * Read live by reference; position 0 is drawn as the current step, so the caller's order
     * decides which entry is highlighted.
     */
    private List<LogisticsDetail> list;
    private Context context;// ADAPTER-CONTEXT
    public ImageLoader mImageLoader;
    private AppContext mAppContext; // 全局变量

    public LogisticsAdapter(Context cxt, List<LogisticsDetail> list) {
        this.context = cxt;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) cxt.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LogisticsDetail getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics_new, null);
            holder.mViewTime = (TextView) convertView.findViewById(R.id.textView_time);
            holder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mViewInfo = (TextView) convertView.findViewById(R.id.textView_info);
            holder.bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
            holder.mViewDot = (ImageView) convertView.findViewById(R.id.imageView_dot);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LogisticsDetail ld = getItem(position);

        // The single-entry case is checked first, so a one-item list shows the status label and no
        // connector line, even though its row is both first and last.
        if (list.size() == 1) {

            holder.bottom_line.setVisibility(View.GONE);
            holder.mViewName.setVisibility(View.VISIBLE);
            holder.mViewName.setText("已发货");


        } else if (position == list.size() - 1) {
            // With two or more entries the status label is hidden on every row and only the last
            // row loses the connector; with 3 entries, rows 0 and 1 show the line and row 2 does
            // not.
            holder.mViewName.setVisibility(View.GONE);
            holder.mViewName.setText("已出库");
            holder.bottom_line.setVisibility(View.GONE);

        } else if (position == 0) {
            holder.mViewName.setVisibility(View.GONE);
            holder.mViewName.setText("派送中");
            holder.bottom_line.setVisibility(View.VISIBLE);

        } else {
            holder.mViewName.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.VISIBLE);

        }


        // Highlighting goes by position alone: row 0 gets the coloured dot and all others the gray
        // one, and it is reset on each bind so recycled rows stay correct.
        if (position == 0) {
            holder.mViewDot.setImageResource(R.drawable.buy_logistics);
        } else {
            holder.mViewDot.setImageResource(R.drawable.buy_logistics_gray);
        }
        holder.mViewDot = (ImageView) convertView.findViewById(R.id.imageView_dot);
        // Remark and time are copied from the entry on every bind, replacing whatever a recycled
        // row showed.
        holder.mViewInfo.setText(ld.getRemark());
        holder.mViewTime.setText(ld.getDatetime());

        return convertView;
    }

    // 缓存model
    public static class ViewHolder {
        public TextView mViewTime;
        public TextView mViewName; // 物流状态
        public TextView mViewInfo; // 发货信息
        public ImageView mViewDot;
        /**
         * Connector line, hidden on the final row and for a single entry.
         */
        public TextView bottom_line;
    }
}
