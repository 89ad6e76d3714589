/*
 * Shows the shipment tracking entries of one order as rows of a timeline in a ListView. Each row
 * is inflated once and then reused, with its child views cached in a ViewHolder stored as the
 * row's tag. How a row looks depends on its position. The first entry gets the highlighted dot and
 * the others a gray one. The last entry hides the connector line below it. A list with a single
 * entry shows the name label instead.
 */
package com.brilero.punkhoo.my.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyOrderLogisticInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderLogisticsNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as given, not copied. getCount, getItem and every position check in getView read this
     * same list.
     */
    private List<MyOrderLogisticInfo.ResultDataBean.DetailDTOListBean> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;





    /**
     * The context's application object must be AppContext, otherwise the cast below throws
     * ClassCastException.
     */
    public MyOrderLogisticsNewAdapter(Context context, List<MyOrderLogisticInfo.ResultDataBean.DetailDTOListBean> list){
        this.context=context;
        this.list=list;
        mImageLoader=ImageLoader.getInstance();
        mAppContext=(AppContext)context.getApplicationContext();
    }

    public int getCount() {
        return list.size();
    }

    public MyOrderLogisticInfo.ResultDataBean.DetailDTOListBean getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so ids do not stay tied to an entry if the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated and its five child views are looked up once. A recycled row takes
        // them back from its tag.
        if(convertView == null){
            holder =new ViewHolder();
            view =  LayoutInflater.from(context).inflate(R.layout.item_logistics_new,null);
            holder.mViewTime=(TextView) view.findViewById(R.id.textView_time);
            holder.mViewName=(TextView) view.findViewById(R.id.textView_name);
            holder.mViewInfo=(TextView) view.findViewById(R.id.textView_info);
            holder.bottom_line=(TextView)view.findViewById(R.id.bottom_line);
            holder.mViewDot=(ImageView)view.findViewById(R.id.imageView_dot);
            view.setTag(holder);
        }else{
            view=convertView;
            holder = (ViewHolder) view.getTag();
        }

        MyOrderLogisticInfo.ResultDataBean.DetailDTOListBean item=getItem(position);

        // Every branch sets both the line's and the label's visibility, so a recycled row never
        // keeps the state of its earlier position. With 3 entries, positions 0 and 1 show the line
        // and position 2 hides it. With 1 entry the line is hidden and only then is the name label
        // visible.
        if(list.size()==1){
            holder.bottom_line.setVisibility(View.GONE);
            holder.mViewName.setVisibility(View.VISIBLE);
            holder.mViewName.setText("已发货");
        }else{
            if(position==(list.size()-1)){
                holder.mViewName.setVisibility(View.GONE);
                holder.mViewName.setText("已出库");
                holder.bottom_line.setVisibility(View.GONE);
            }else{
                if(position==0){
                    holder.mViewName.setVisibility(View.GONE);
                    holder.mViewName.setText("派送中");
                    holder.bottom_line.setVisibility(View.VISIBLE);
                }else{
                    holder.mViewName.setVisibility(View.GONE);
                    holder.bottom_line.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both branches set the image, so a reused row cannot keep a highlighted dot from position
        // 0.
        if(position==0){
            holder.mViewDot.setImageResource(R.drawable.buy_logistics);
        }else{
            holder.mViewDot.setImageResource(R.drawable.buy_logistics_gray);
        }
        holder.mViewDot=(ImageView)view.findViewById(R.id.imageView_dot);
        // The remark and datetime are written on every call, so reused rows always show the
        // current item.
        holder.mViewInfo.setText(item.getRemark());
        holder.mViewTime.setText(item.getDatetime());
        return view;
    }

    /**
     * Holds the child views of one row so getView can skip findViewById when a row is reused.
     */
    public static class ViewHolder{
        public TextView mViewTime;
        public TextView mViewName;
        public TextView bottom_line;
        public TextView mViewInfo;
        public ImageView mViewDot;
    }

}
