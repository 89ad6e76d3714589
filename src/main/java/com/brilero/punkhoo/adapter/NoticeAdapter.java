/*
 * Puts each message's text into a row, hides the row's name and time fields, and shows the red dot
 * only for messages found unread. The read states are a copy of the saved "systemmsg" list, loaded
 * in the constructor and reloaded by the overridden notifyDataSetChanged. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyMsgBean;
import com.brilero.punkhoo.bean.SysMsg;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * 消息盒子列表：每行显示消息内容，未读消息带小红点。
 * <p>
 * A message counts as unread when the saved "systemmsg" list holds an entry with the same msid
 * whose isread is "0". That list is read again on every notifyDataSetChanged, so a message the
 * screen marks as read there loses its dot on the next redraw.
 */
public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<MyMsgBean.ListBean> list;
    /**
     * Copy of the saved read states, or null when nothing is saved; each entry pairs a msid with
     * an isread flag.
     */
    private List<SysMsg> readStates;

    public NoticeAdapter(Context context, List<MyMsgBean.ListBean> list) {
        this.context = context;
        this.list = list;
        readStates = SharedPreferenceUtil.getList(context, "systemmsg");
    }

    @Override
    public void notifyDataSetChanged() {
        // The states are reloaded before the super call, so the redraw it asks for reads the fresh
        // states and not the old ones.
        readStates = SharedPreferenceUtil.getList(context, "systemmsg");
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyMsgBean.ListBean getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sys_msg, parent, false);
            holder.is_red_state = (TextView) convertView.findViewById(R.id.is_red_state);
            holder.mViewContent = (TextView) convertView.findViewById(R.id.textView_content);
            holder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
            holder.mViewTime = (TextView) convertView.findViewById(R.id.textView_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMsgBean.ListBean bean = getItem(position);
        holder.mViewContent.setText(bean.getMsg());
        // A notice carries no sender or time of its own.
        holder.mViewName.setVisibility(View.GONE);
        holder.mViewTime.setVisibility(View.GONE);
        // The dot is set in both directions on every bind, so a recycled row does not keep another
        // message's dot.
        holder.is_red_state.setVisibility(isUnread(bean.getMsid()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Only the first entry whose msid matches decides: with entries {msid "7", isread "1"} then
     * {msid "7", isread "0"}, message "7" counts as read. A null msid, a null list, no matching
     * entry, or any isread other than "0", including null, gives no dot.
     */
    private boolean isUnread(String msid) {
        if (readStates == null || msid == null) {
            return false;
        }
        for (SysMsg state : readStates) {
            // Null entries in the saved list are skipped instead of failing.
            if (state != null && msid.equals(state.getMsid())) {
                return "0".equals(state.getIsread());
            }
        }
        return false;
    }

    class ViewHolder {
        private TextView is_red_state;
        private TextView mViewContent, mViewName, mViewTime;
    }
}
