/*
 * Lists second-level categories as text rows, showing the one whose id equals selectId in the
 * highlight color with its check image visible, and every other row in black with the image
 * hidden. Rows are recycled through a tagged holder, so each bind sets both color and visibility
 * to clear state left by the previous item.
 */
package com.brilero.punkhoo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.SelectModel;

import java.util.List;

//  二级分类
public class CateAdapter extends BaseAdapter {
    private Context context;
    private List<SelectModel.SecondCateBean> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Read on each getView call, so after setSelectId the caller must refresh the list for the new
     * highlight to appear; the default "-1" matches no row unless an item has that id.
     */
    public String selectId = "-1";

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public CateAdapter(Context context, List<SelectModel.SecondCateBean> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        // A null list reports zero rows; the other methods index it without a null check.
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
            // A null parent skips resolving the row's layout params against the list.
            convertView = mLayoutInflater.inflate(R.layout.item_cate_window, null);

            viewHolder.cate_text = (TextView) convertView.findViewById(R.id.cate_text);
            viewHolder.cate_image = (ImageView) convertView.findViewById(R.id.cate_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SelectModel.SecondCateBean item = list.get(position);
        // A null entry leaves the recycled row's previous text, color and image state in place.
        if (item != null) {
            // selectId is the receiver, so an item with a null id is treated as unselected.
            if (selectId.equals(item.getId())) {
                viewHolder.cate_text.setTextColor(context.getResources().getColor(R.color.yellow_select));
                viewHolder.cate_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cate_text.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.cate_image.setVisibility(View.GONE);
            }
            viewHolder.cate_text.setText(item.getName());

        }

        return convertView;
    }

    class ViewHolder {
        private TextView cate_text;
        private ImageView cate_image;
    }
}
