/*
 * Shows series entries in a list, drawing the one whose series id equals selectId with yellow text
 * and a visible image, and every other entry in black with the image gone.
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

public class SeriesAdapter extends BaseAdapter {
    public String selectId ="-1";

    private Context context;
    private List<SelectModel.SeriesBean> list;
    private LayoutInflater mLayoutInflater ;

    public SeriesAdapter(Context context, List<SelectModel.SeriesBean> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(this.context);
    }
    /**
     * Only stores the id; the rows change colour on the next redraw, such as after
     * notifyDataSetChanged.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_cate_window, null);
            holder.cate_text = (TextView) convertView.findViewById(R.id.cate_text);
            holder.cate_image = (ImageView) convertView.findViewById(R.id.cate_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelectModel.SeriesBean modle = list.get(position);
        // A null entry leaves the recycled row's previous text, colour and image state in place.
        if (modle != null ) {
            // selectId is the receiver of equals, so a null series id just fails the match. Both
            // branches set colour and visibility because a recycled view may still carry the other
            // state.
            if (selectId.equals(modle.getSeriesid())) {
                holder.cate_text.setTextColor(context.getResources().getColor(R.color.yellow_select));
                holder.cate_image.setVisibility(View.VISIBLE);
            }else{
                holder.cate_text.setTextColor(context.getResources().getColor(R.color.black));
                holder.cate_image.setVisibility(View.GONE);
            }
            holder.cate_text.setText(modle.getSeriesname());
        }
        return convertView;
    }
    class ViewHolder {
        private TextView cate_text;
        private ImageView cate_image;
    }
}
