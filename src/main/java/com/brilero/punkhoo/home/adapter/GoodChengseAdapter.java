/*
 * Shows condition options as selectable text rows, treating a row as selected when any entry in a
 * separate selectList has the same id. Both lists are held by reference, so the caller can change
 * the selection and refresh the view without rebuilding the adapter. Selected rows get the
 * highlight background with a visible check image; the rest get the gray background with the image
 * hidden.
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

//  成色
public class GoodChengseAdapter extends BaseAdapter {
    private Context context;
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> list;
    /**
     * Must be non-null, since getView scans it for every bound row; matching is by id only, so any
     * entry with an equal id marks the row.
     */
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> selectList;
    private LayoutInflater mLayoutInflater;

    public GoodChengseAdapter(Context context, List<ParamsBean.ListBean.ParamListBean.InfoListBean> list, List<ParamsBean.ListBean.ParamListBean.InfoListBean> selectList) {
        this.context = context;
        this.list = list;
        this.selectList = selectList;
        mLayoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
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
            convertView = mLayoutInflater.inflate(R.layout.item_text_select, null);

            viewHolder.good_linear = (LinearLayout) convertView.findViewById(R.id.good_linear);
            viewHolder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
            viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding and leaves the recycled row's previous name and style.
        ParamsBean.ListBean.ParamListBean.InfoListBean item = list.get(position);
        if (item != null) {
            viewHolder.name_text.setText(item.getName());
            boolean selected = false;
            // Linear scan per bind, stopping at the first match; example: with selectList ids "2"
            // and "5", a row with id "5" becomes selected on the second comparison.
            for (int i = 0; i < selectList.size(); i++) {
                // equals is called on the selectList entry's id, so those ids must be non-null.
                if (selectList.get(i).getId().equals(item.getId())) {
                    selected = true;
                    break;
                }
            }
            if (selected) {
                // Both branches set background and image visibility so a recycled row never keeps
                // the previous item's style.
                viewHolder.good_linear.setBackgroundResource(R.color.yellow_select);
                viewHolder.select_image.setVisibility(View.VISIBLE);
            } else {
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
