/*
 * Shows discount records as rows with a name, a code, a description and a validity period. The
 * period is built from stime and etime, which are strings of seconds. They are multiplied by 1000
 * to get milliseconds and formatted as dates by TimeUtils, then joined into one line. Rows are
 * recycled, with the four TextViews cached in a ViewHolder kept in the row's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Discount;
import com.brilero.punkhoo.tools.TimeUtils;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {

    private Context context;
    private List<Discount> list;

    public DiscountAdapter(Context context, List<Discount> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Discount getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the list supplies default layout params to the row
            // root.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_my_privilege, null);
            holder.name = (TextView) convertView.findViewById(R.id.my_pri_title);
            holder.num = (TextView) convertView.findViewById(R.id.my_pri_num);
            holder.time = (TextView) convertView.findViewById(R.id.my_pri_time);
            holder.my_pra_contect= (TextView) convertView.findViewById(R.id.my_pra_contect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Discount discount = list.get(position);

        holder.name.setText(discount.getName());
        holder.num.setText(discount.getCode());
        holder.my_pra_contect.setText(discount.getDes());
        // Long.parseLong throws NumberFormatException for a null or non-numeric stime. A value of
        // "1500000000" seconds becomes 1500000000000 ms before formatting.
        String start=TimeUtils.getTime(Long.parseLong(discount.getStime())*1000, TimeUtils.DATE_FORMAT_DATE);
        String end=TimeUtils.getTime(Long.parseLong(discount.getEtime())*1000, TimeUtils.DATE_FORMAT_DATE);
        // Start and end dates are joined with the separator character between them into a single
        // period line.
        holder.time.setText(start+"至"+end);
        return convertView;
    }

    /**
     * Holds the row's four TextViews so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView name;
        TextView num;
        TextView time;
        TextView my_pra_contect;
    }
}
