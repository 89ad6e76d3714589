/*
 * Shows coupon usage notes as a numbered list, one string per row, in item_coupon_desc rows reused
 * through a ViewHolder tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.List;

/**
 * 我的优惠券—优惠券使用说明adapter
 *
 */
public class CouponDescAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; a null list makes getCount throw NullPointerException.
     */
    private List<String> list;

    public CouponDescAdapter(Context context,List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_desc,null);
            viewHolder.desc_value = (TextView) convertView.findViewById(R.id.desc_value);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Numbers start at 1 and follow list order, so position 0 holding "text" is shown as
        // "1.text".
        viewHolder.desc_value.setText((position+1)+"."+list.get(position));
        return convertView;
    }

    class ViewHolder{
        TextView desc_value;
    }
}
