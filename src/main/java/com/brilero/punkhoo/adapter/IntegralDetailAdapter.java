/*
 * Lists points balance records, showing a signed amount, a remark and a formatted time in a
 * recycled row whose views are cached in a ViewHolder tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Balance;
import com.brilero.punkhoo.tools.TimeUtils;

import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {

    private Context context;
    private List<Balance> list;

    class ViewHolder {
        private TextView mViewTime;
        private TextView mViewMoney;
        private TextView mViewRemark;
    }

    public IntegralDetailAdapter(Context context, List<Balance> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Balance getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v;
        if (convertView == null) {
            v = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_balance_detail, parent, false);
            v.mViewTime = (TextView) convertView.findViewById(R.id.textView_time);
            v.mViewMoney = (TextView) convertView.findViewById(R.id.textView_money);
            v.mViewRemark = (TextView) convertView.findViewById(R.id.textView_remark);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        Balance balance = getItem(position);
        // Calling equals on the literal tolerates a null opt, which falls through to the unsigned
        // case. For example, points "20" with opt "less" shows "-20".
        if ("add".equals(balance.getOpt())) {
            v.mViewMoney.setText("+" + balance.getPoints());
        } else if ("less".equals(balance.getOpt())) {
            v.mViewMoney.setText("-" + balance.getPoints());
        } else {
            v.mViewMoney.setText(balance.getPoints());
        }

        v.mViewRemark.setText(balance.getRemark());
        // create_time is in seconds
        long l = Long.parseLong(balance.getCreate_time());
        // Converts seconds to the milliseconds TimeUtils.getTime takes, so 60 becomes 60000. A
        // null or non-numeric create_time makes parseLong throw NumberFormatException.
        String times = TimeUtils.getTime(l * 1000);
        v.mViewTime.setText(times);
        return convertView;
    }

}
