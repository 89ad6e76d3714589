/*
 * Renders a shipment tracking timeline from MyOrderLookWuliuBean entries, one row per event
 * showing its remark and datetime. How a row looks depends on its position. Position 0 gets the
 * buy_logistics dot and every other row gets the gray dot, while the last row drops the connecting
 * bottom line. A list with a single entry is handled on its own: it shows a status label and no
 * line. Holders kept in the view tags let recycled rows be rebound instead of rebuilt.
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
import com.brilero.punkhoo.bean.MyOrderLookWuliuBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderLogisticsAdapter
        extends BaseAdapter
{
    private Context context;
    private List<MyOrderLookWuliuBean.ListBeanX.ListBean> list;

    private AppContext mAppContext;

    public MyOrderLogisticsAdapter(Context context, List<MyOrderLookWuliuBean.ListBeanX.ListBean> list)
    {
        this.context = context;
        this.list = list;

        mImageLoader = ImageLoader.getInstance();
        mAppContext = ((AppContext)context.getApplicationContext());

    }

    public int getCount()
    {
        return this.list.size();
    }

    public MyOrderLookWuliuBean.ListBeanX.ListBean getItem(int position)
    {
        return this.list.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_logistics_new, null);
            viewHolder.mViewTime = ((TextView)convertView.findViewById(R.id.textView_time));
            viewHolder.mViewName = ((TextView)convertView.findViewById(R.id.textView_name));
            viewHolder.mViewInfo = ((TextView)convertView.findViewById(R.id.textView_info));
            viewHolder.bottom_line = ((TextView)convertView.findViewById(R.id.bottom_line));
            viewHolder.mViewDot = ((ImageView)convertView.findViewById(R.id.imageView_dot));
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // getItem returns the typed bean, so no cast is needed here.
        MyOrderLookWuliuBean.ListBeanX.ListBean logisticsInfo = getItem(position);

        // The size check must come first because, with one entry, position 0 is also the last
        // position; the order of the branches decides which rule wins. With three entries,
        // position 2 takes the last-row branch, position 0 takes the first-row branch, and
        // position 1 falls through to the final else.
        if(list.size() == 1)
        {
            // A single entry has no row below it to connect to, so the line is hidden and the name
            // label is shown with its status text.
            viewHolder.bottom_line.setVisibility(View.GONE);
            viewHolder.mViewName.setVisibility(View.VISIBLE);
            viewHolder.mViewName.setText("已发货");
        }
        else if(position == list.size() - 1)
        {
            // Last row of a longer list: the name label is hidden and the line below is removed,
            // which ends the timeline.
            viewHolder.mViewName.setVisibility(View.GONE);
            viewHolder.mViewName.setText("已出库");
            viewHolder.bottom_line.setVisibility(View.GONE);
        }
        else if(position == 0)
        {
            // First row of a longer list keeps its line so it connects to the row beneath it.
            viewHolder.mViewName.setVisibility(View.GONE);
            viewHolder.mViewName.setText("派送中");
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }else{
            // Middle rows: label hidden and line shown. Every branch sets both views, so a
            // recycled row keeps no state from the row it showed before.
            viewHolder.mViewName.setVisibility(View.GONE);
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }

        // Only position 0 gets the buy_logistics dot; all later rows get the gray variant, and
        // both branches set it so recycled rows are corrected.
        if (position == 0)
        {
            viewHolder.mViewDot.setImageResource(R.drawable.buy_logistics);
        }
        else
        {
            viewHolder.mViewDot.setImageResource(R.drawable.buy_logistics_gray);
        }
        viewHolder.mViewDot = ((ImageView)convertView.findViewById(R.id.imageView_dot));
        viewHolder.mViewInfo.setText(logisticsInfo.getRemark());
        viewHolder.mViewTime.setText(logisticsInfo.getDatetime());
        return convertView;
    }

    public ImageLoader mImageLoader;

    public static class ViewHolder
    {
        public TextView mViewTime;
        public TextView mViewName;
        public TextView mViewInfo;
        public TextView bottom_line;
        public ImageView mViewDot;
    }
}
