/*
 * Lists income detail records, showing each record's remark, creation time and amount in a
 * recycled row, with the icon and amount color chosen by the record's flag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.IncomeDetailBean;

import java.util.List;

public class IncomeMXAdapter extends BaseAdapter {

    private Context context;
    private List<IncomeDetailBean.ListBean> list;

    class ViewHolder {
        private TextView mViewTitle;
        private TextView mViewTime;
        private TextView mViewValue;
        private ImageView jlj_icon;
    }

    public IncomeMXAdapter(Context context, List<IncomeDetailBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IncomeDetailBean.ListBean getItem(int position) {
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
            // Passing the parent with attachToRoot false applies the list's layout params without
            // adding the row, since the list adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jlj_detail, parent, false);
            v.mViewTitle = (TextView) convertView.findViewById(R.id.jlj_detail_title);
            v.mViewTime = (TextView) convertView.findViewById(R.id.jlj_detail_time);
            v.mViewValue = (TextView) convertView.findViewById(R.id.jlj_detail_value);
            v.jlj_icon = (ImageView) convertView.findViewById(R.id.jlj_icon);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        IncomeDetailBean.ListBean incomeBill = list.get(position);
        v.mViewTitle.setText(incomeBill.getRemark());

        v.mViewTime.setText(incomeBill.getCreate_time());
        v.mViewValue.setText(incomeBill.getMoney());
        // Flag "1" gets the jlj_shou icon and a yellow amount; any other non-null flag gets
        // jlj_kou and the tv_checked color. A null flag sets neither, so a recycled row keeps the
        // icon and color of the record it last showed.
        if (incomeBill.getFlag() != null) {
            if (incomeBill.getFlag().equals("1")) {
                v.jlj_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jlj_shou));
                v.mViewValue.setTextColor(context.getResources().getColor(R.color.colorYellow));
            } else {
                v.jlj_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jlj_kou));
                v.mViewValue.setTextColor(context.getResources().getColor(R.color.tv_checked));
            }

        }
        return convertView;

    }

}
