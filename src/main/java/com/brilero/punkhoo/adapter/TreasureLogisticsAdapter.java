/*
 * Lays out shipment tracking entries as a vertical timeline, where each row shows a time, a
 * remark, a status dot and a connecting line below. getView chooses the dot image and the
 * visibility of the label and the line from the row's position relative to the list size. As a
 * result the first entry is highlighted and the last entry ends the line. Rows are reused through
 * a ViewHolder stored in the view tag and are fully rebound on each call.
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
import com.brilero.punkhoo.bean.TreasureLogistics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TreasureLogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<TreasureLogistics.ResultDataBean.ListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    public TreasureLogisticsAdapter(Context context, List<TreasureLogistics.ResultDataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        // This cast requires the application object to be an AppContext.
        this.mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TreasureLogistics.ResultDataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_logistics_new, null);
            viewHolder.mViewTime = (TextView) convertView.findViewById(R.id.textView_time);
            viewHolder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.mViewInfo = (TextView) convertView.findViewById(R.id.textView_info);
            viewHolder.bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
            viewHolder.mViewDot = (ImageView) convertView.findViewById(R.id.imageView_dot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TreasureLogistics.ResultDataBean.ListBean logisticsBean = getItem(position);
        // A single entry shows a fixed status label and no trailing line. With more entries the
        // label stays hidden on every row, and only the last row drops its line. For 3 entries,
        // rows 0 and 1 keep the line and row 2 has none.
        if (list.size() == 1) {
            viewHolder.bottom_line.setVisibility(View.GONE);
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewName.setText("已发货");
        } else {
            // Every branch sets the visibility of both the label and the line, because a recycled
            // row may arrive from a different position with the opposite settings.
            if (position == list.size() - 1) {
                viewHolder.mViewName.setVisibility(View.GONE);
                viewHolder.mViewName.setText("已出库");
                viewHolder.bottom_line.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    viewHolder.mViewName.setVisibility(View.GONE);
                    viewHolder.mViewName.setText("派送中");
                    viewHolder.bottom_line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mViewName.setVisibility(View.GONE);
                    viewHolder.bottom_line.setVisibility(View.VISIBLE);
                }
            }
        }
        // The first entry gets the colored dot and every later entry the gray one, so with 3
        // entries only row 0 is colored.
        if (position == 0) {
            viewHolder.mViewDot.setImageResource(R.drawable.buy_logistics);
        } else {
            viewHolder.mViewDot.setImageResource(R.drawable.buy_logistics_gray);
        }
        viewHolder.mViewDot = (ImageView) convertView.findViewById(R.id.imageView_dot);
        // The remark and the datetime are copied straight from the entry, with no formatting.
        viewHolder.mViewInfo.setText(logisticsBean.getRemark());
        viewHolder.mViewTime.setText(logisticsBean.getDatetime());
        return convertView;
    }

    /**
     * Holds the five row views, which are found once when the row is inflated and reused on later
     * binds.
     */
    public static class ViewHolder {
        public ImageView mViewDot;
        public TextView mViewTime;
        public TextView mViewInfo;
        public TextView mViewName;
        public TextView bottom_line;
    }
}
