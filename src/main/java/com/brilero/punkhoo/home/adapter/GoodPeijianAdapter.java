/*
 * Shows accessory options as selectable text rows, reading each row's selection from the item's
 * own isSelect flag rather than from a separate list. Several rows can therefore be marked at
 * once, and toggling a row means changing the flag on that item and refreshing the list. Rows are
 * recycled through a tagged holder, and each bind sets the name, background and check-image
 * visibility.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ParamsBean;

import java.util.List;

//  配件
public class GoodPeijianAdapter extends BaseAdapter {
    private Context context;
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> list;
    private LayoutInflater mLayoutInflater;


    public GoodPeijianAdapter(Context context, List<ParamsBean.ListBean.ParamListBean.InfoListBean> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView index it without a null check.
        return list == null ? 0 : list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Shares the item_text_select layout with the condition adapter, so both find the same
            // three child ids.
            convertView = mLayoutInflater.inflate(R.layout.item_text_select, null);

            viewHolder.good_linear = (LinearLayout) convertView.findViewById(R.id.good_linear);
            viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
            viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ParamsBean.ListBean.ParamListBean.InfoListBean item = list.get(position);
        // A null entry leaves the recycled row's previous name and style.
        if (item != null) {
            viewHolder.name_text.setText(item.getName());
            // Only the value 1 counts as selected; 0 or any other value shows the unselected
            // style.
            if (item.getIsSelect() == 1) {
                viewHolder.good_linear.setBackgroundResource(R.color.yellow_select);
                viewHolder.select_image.setVisibility(View.VISIBLE);
            } else {
                // Resetting both background and image is needed because recycled rows may carry a
                // selected item's look.
                viewHolder.good_linear.setBackgroundResource(R.color.gray_back);
                viewHolder.select_image.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView name_text;
        private LinearLayout good_linear;
        private ImageView select_image;
    }
}
