/*
 * Lists system messages with their text and time, and shows a red dot on a row only when the
 * message's msid is among the entries stored under the "systemmsg" preference key and its isread
 * value is "0". The stored list is read once in the constructor, so later changes to that
 * preference show only in a newly created adapter.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.SysMsg;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SysMsgAdapter extends BaseAdapter {

    private Context context;
    private List<SysMsg> list;
    List<SysMsg> listIsRed = new ArrayList<>();

    public SysMsgAdapter(Context context, List<SysMsg> list) {
        this.context = context;
        this.list = list;
        // The preference read replaces the empty list from the field initializer and may leave it
        // null, which getView checks before scanning.
        listIsRed = SharedPreferenceUtil.getList(context, "systemmsg");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SysMsg getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sys_msg, container,
                    false);
            holder.mViewTime = (TextView) convertView.findViewById(R.id.textView_time);
            holder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mViewContent = (TextView) convertView.findViewById(R.id.textView_content);
            holder.is_red_state = (TextView) convertView.findViewById(R.id.is_red_state);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        SysMsg sysMsg = getItem(position);
        holder.mViewContent.setText(sysMsg.getMsg());
        holder.mViewTime.setText(sysMsg.getDatetime());

        // Hidden first because rows are recycled; without this a reused row would keep the dot of
        // the message it showed before.
        holder.is_red_state.setVisibility(View.GONE);
        if (listIsRed != null) {

            // Linear scan per row: e.g. with stored msids a and b, a row with msid b and isread
            // "0" shows the dot, while a row with msid c, or with any other isread value, stays
            // hidden.
            for (int j = 0; j < listIsRed.size(); j++) {

                if (listIsRed.get(j).getMsid().equals(sysMsg.getMsid())) {
                    if (sysMsg.getIsread().equals("0")) {
                        //说明为false  显示小红点
                        holder.is_red_state.setVisibility(View.VISIBLE);
                    } else {
                        //说明为true  不显示小红点
                        holder.is_red_state.setVisibility(View.GONE);
                    }
                }
            }

        }
        return convertView;
    }

    class ViewHolder {
        private TextView is_red_state;
        private TextView mViewTime, mViewName, mViewContent;
    }
}
