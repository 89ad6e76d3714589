/*
 * Lists instalment options from GoodsDetailTop.FenQiBean items, showing each option's first and
 * second text. A check icon appears only on the row whose position equals the index given at
 * construction. Rows are recycled through a ViewHolder kept in the row's tag, so getView sets the
 * icon's visibility on every call.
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
import com.brilero.punkhoo.bean.GoodsDetailTop;

import java.util.List;

public class FenQiAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetailTop.FenQiBean> list;
    /**
     * Position of the marked row, fixed at construction. Changing the mark needs a new adapter. A
     * value outside 0 to size-1, such as -1, marks no row.
     */
    private int index;

    public FenQiAdapter(Context context, List<GoodsDetailTop.FenQiBean> list, int index) {
        this.context = context;
        this.list = list;
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GoodsDetailTop.FenQiBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_fenqi, parent, false);
            viewHolder.mViewTitle = (TextView) convertView.findViewById(R.id.item_fenqi_title);
            viewHolder.mViewContext = (TextView) convertView.findViewById(R.id.item_fenqi_context);
            viewHolder.item_fenqi_isclick= (ImageView) convertView.findViewById(R.id.item_fenqi_isclick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsDetailTop.FenQiBean fenQiBean = list.get(position);
        viewHolder.mViewTitle.setText(fenQiBean.getFirst());
        viewHolder.mViewContext.setText(fenQiBean.getSecond());
        // Both branches set the visibility, because a recycled row may still show the icon from
        // the marked position. With index 2, only the row at position 2 shows it, and every other
        // row hides it.
        if (position==index){
            viewHolder.item_fenqi_isclick.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_fenqi_isclick.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's title, detail and check-icon views so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder {
        private ImageView item_fenqi_isclick;
        private TextView mViewTitle;
        private TextView mViewContext;
    }
}
