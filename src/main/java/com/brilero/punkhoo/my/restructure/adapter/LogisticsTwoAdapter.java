/*
 * Shows logistics tracking entries as a vertical timeline in list order, filling each row with its
 * entry's time and remark. The first row gets the highlighted dot and the label "派送中", and the
 * last row gets "已出库" with no line below it. Middle rows get a gray dot, a line and no label. A
 * single-entry list instead shows "已发货" with no line. For example, with two entries, position 0
 * reads "派送中" with a line, and position 1 reads "已出库" without one.
 */
package com.brilero.punkhoo.my.restructure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Logisttics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LogisticsTwoAdapter  extends BaseAdapter {
    /**
     * Kept by reference; getCount and getItem read it directly, so it must not be null.
     */
    private List<Logisttics.MsgBean.ListBean> list;
    private Context context;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * Precondition: the context's application context must be an AppContext, or the cast throws
     * ClassCastException.
     */
    public LogisticsTwoAdapter(Context context, List<Logisttics.MsgBean.ListBean> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Logisttics.MsgBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View view;
        // A new row is inflated and its views cached in a ViewHolder on its tag. A recycled row
        // reuses both the view and that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_logistics_new, null);
            viewHolder.mViewTime = (TextView) view.findViewById(R.id.textView_time);
            viewHolder.mViewName = (TextView) view.findViewById(R.id.textView_name);
            viewHolder.mViewInfo = (TextView) view.findViewById(R.id.textView_info);
            viewHolder.bottom_line = (TextView) view.findViewById(R.id.bottom_line);
            viewHolder.mViewDot = (ImageView) view.findViewById(R.id.imageView_dot);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        Logisttics.MsgBean.ListBean log = getItem(position);
        // This check runs before the position checks, so a one-entry list shows "已发货" rather than
        // "已出库" or "派送中".
        if (list.size() == 1) {
            viewHolder.bottom_line.setVisibility(View.GONE);
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewName.setText("已发货");
        } else if (position == (list.size() - 1)) {
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewName.setText("已出库");
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else if (position == 0) {
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewName.setText("派送中");
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mViewName.setVisibility(View.GONE);
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }
        // Only position 0 gets the highlighted dot. Setting the dot on every bind keeps recycled
        // rows from showing the previous row's image.
        if (position == 0) {
            viewHolder.mViewDot.setImageResource(R.drawable.buy_logistics);
        } else {
            viewHolder.mViewDot.setImageResource(R.drawable.buy_logistics_gray);
        }



        viewHolder.mViewDot = (ImageView) view.findViewById(R.id.imageView_dot);
        // Remark and time are refreshed on every bind so recycled rows show their own entry.
        viewHolder.mViewInfo.setText(log.getRemark());
        viewHolder.mViewTime.setText(log.getDatetime());
        return view;
    }


    /**
     * Holds one row's child views so they are looked up only once per inflated row.
     */
    public static class ViewHolder {
        public TextView mViewTime;
        public TextView mViewName;
        public TextView mViewInfo;
        public TextView bottom_line;
        public ImageView mViewDot;

    }
}
