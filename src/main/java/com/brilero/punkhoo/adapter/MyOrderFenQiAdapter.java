/*
 * Lists installment options, each ResultDataBean showing its first and second text, and marks the
 * row whose position equals index with a check image. index is private and set only in the
 * constructor, so the marked row changes only when a new adapter is built. Row views are inflated
 * once and reused through a holder in the view's tag.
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
import com.brilero.punkhoo.bean.MyOrderFenQi;

import java.util.List;

public class MyOrderFenQiAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderFenQi.ResultDataBean> list;
    /**
     * Position of the marked row; any value outside 0 to count−1, such as −1, marks no row.
     */
    private int index;

    public MyOrderFenQiAdapter(Context context, List<MyOrderFenQi.ResultDataBean> list, int index) {
        this.context = context;
        this.list = list;
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyOrderFenQi.ResultDataBean getItem(int position) {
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
            // Inflating against the parent with attachToRoot false applies item_fenqi's layout
            // params without adding the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenqi, parent, false);
            viewHolder.mViewTitle= (TextView) convertView.findViewById(R.id.item_fenqi_title);
            viewHolder.mViewContext= (TextView) convertView.findViewById(R.id.item_fenqi_context);
            viewHolder.item_fenqi_isclick= (ImageView) convertView.findViewById(R.id.item_fenqi_isclick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mViewTitle.setText(list.get(position).getFirst());
        viewHolder.mViewContext.setText(list.get(position).getSecond());
        // Both branches set visibility, so a recycled row that was marked earlier is cleared; with
        // index 2, only row 2 shows the image and rows 0, 1 and 3 hide it.
        if(position == index){
            viewHolder.item_fenqi_isclick.setVisibility(View.VISIBLE);
        }else{
            viewHolder.item_fenqi_isclick.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        private TextView mViewTitle;
        private TextView mViewContext;
        private ImageView item_fenqi_isclick;

    }

}
