/*
 * Lists installment choices from FenQiBean items in item_fenqi rows. Each row shows getFirst as
 * the title and getSecond as the amount. Exactly one row, the one whose position equals the index
 * given to the constructor, shows the check image. index is set only in the constructor, so it
 * fixes which row is marked.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;

import java.util.List;

public class TakeOrderFenQiAdapter extends BaseAdapter {

    private Context context;

    private List<DetailToGoBuyBean.FenQiBean> list;

    private int index;
    /**
     * index is the list position to mark as chosen; a value outside 0 to size-1 marks no row.
     */
    public TakeOrderFenQiAdapter(Context context, List<DetailToGoBuyBean.FenQiBean> list,int index) {
        this.context = context;
        this.list = list;
        this.index = index;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DetailToGoBuyBean.FenQiBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are stable only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
             // Inflating with the parent and false keeps item_fenqi's layout params without
             // attaching the row to the parent here.
             convertView = LayoutInflater.from(context).inflate(R.layout.item_fenqi,parent,false);

            holder.mViewTitle = (TextView) convertView.findViewById(R.id.item_fenqi_title);
            holder.mViewContext = (TextView) convertView.findViewById(R.id.item_fenqi_context);
            holder.item_fenqi_isclick = (ImageView) convertView.findViewById(R.id.item_fenqi_isclick);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //添加分期文字标题
        holder.mViewTitle.setText(list.get(position).getFirst());
        //添加金额
        holder.mViewContext.setText(list.get(position).getSecond());


        // Both branches set visibility so a recycled row that was once marked loses the check. For
        // example, with index 2 only the third row shows it.
        if (position == index){
            holder.item_fenqi_isclick.setVisibility(View.VISIBLE);

        }else {
            holder.item_fenqi_isclick.setVisibility(View.GONE);
        }



        return convertView;
    }

 /**
  * Caches the title, amount and check views of a row, found once at inflation.
  */
 class ViewHolder {

        private TextView mViewTitle;
        private TextView mViewContext;
        private ImageView item_fenqi_isclick;


 }
}
