/*
 * Shows each City's name as one text row of item_area, reusing rows through a ViewHolder stored as
 * the view tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.City;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    private List<City> list;

    public AreaAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the layout root's own layout
            // parameters without adding the view, which the AdapterView adds itself.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_area, parent, false);
            mViewHolder.mViewArea = (TextView) convertView
                    .findViewById(R.id.item_area_text);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder=  (ViewHolder) convertView.getTag();
        }
        // Reads the list directly rather than through getItem; both return the same element.
        mViewHolder.mViewArea.setText(list.get(position).getName());

        return convertView;
    }

    class ViewHolder{
        private TextView mViewArea;
    }

}
