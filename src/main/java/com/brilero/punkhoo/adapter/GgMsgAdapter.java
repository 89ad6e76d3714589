/*
 * Lists notice messages, each showing an optional title, the message text and its time, read from
 * the beans by position. Each row's logo is hidden, and an empty or null title is written as blank
 * text so that recycled views keep no old title.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.GgMsgBean;

import java.util.List;

public class GgMsgAdapter extends BaseAdapter {

    private Context context;
    private List<GgMsgBean.ListBean> list;


    /**
     * The list is kept by reference; getCount reads its size on each call, so the list must not be
     * null.
     */
    public GgMsgAdapter(Context context, List<GgMsgBean.ListBean> list) {

        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GgMsgBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with the parent but does not attach the view, so it gets the parent's
            // layout params while the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ponhu_notice, parent, false);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title);
            holder.mContext = (TextView) convertView.findViewById(R.id.context);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.mBottom = (RelativeLayout) convertView.findViewById(R.id.bottom_all);

            convertView.setTag(holder);
        } else {
            holder = (GgMsgAdapter.ViewHolder) convertView.getTag();
        }
        // The logo is hidden on every bind, including on recycled views.
        holder.logo.setVisibility(View.GONE);
        // The title is shown only when it is non-null and non-empty; otherwise it is cleared.
        if (list.get(position).getTitle() != null && !list.get(position).getTitle().equals("")) {
            holder.mTitle.setText(list.get(position).getTitle());
        } else {
            holder.mTitle.setText("");
        }
        holder.mContext.setText(list.get(position).getMsg());
        holder.mTime.setText(list.get(position).getDatetime());




        return convertView;
    }

    class ViewHolder {
        private TextView mTitle,mContext,mTime;
        private ImageView logo;
        private RelativeLayout mBottom;
    }

}
