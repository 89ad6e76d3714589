/*
 * Lists wallet transactions, with each row showing a title taken from the remark, a datetime, and
 * an amount prefixed by its sign symbol. getView reuses rows through a ViewHolder kept in the view
 * tag and reads every field straight from the list item at that position.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.WalletRestructureBean;

import java.util.List;

public class WalletMXAdapter extends BaseAdapter {
    private Context context;
    private List<WalletRestructureBean.ListBean> list;

    public WalletMXAdapter(Context context, List<WalletRestructureBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the list size directly: an empty list shows no rows, and the list
        // passed in must not be null.
        return list.size();
    }

    @Override
    public WalletRestructureBean.ListBean getItem(int position) {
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
            // Passing the parent with attach set to false keeps the layout parameters of the
            // item's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_mingxi, parent, false);
            viewHolder.mViewTitle = (TextView) convertView.findViewById(R.id.item_title_text);
            viewHolder.mViewTime = (TextView) convertView.findViewById(R.id.item_time_text);
            viewHolder.mViewValue = (TextView) convertView.findViewById(R.id.value_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three fields are written for every item; the title is cleared when the remark is null.
        if (list.get(position).getRemark() != null) {
            viewHolder.mViewTitle.setText(list.get(position).getRemark());
        } else {
            viewHolder.mViewTitle.setText("");
        }
        viewHolder.mViewTime.setText(list.get(position).getDatetime());
        // The symbol and the amount are joined by concatenation. With string values, a symbol of
        // "-" and an amount of "20.00" make the row show "-20.00".
        String amt = list.get(position).getSymbol() + list.get(position).getTrand_amt();
        viewHolder.mViewValue.setText(amt);
        return convertView;
    }

    /**
     * Holds the three row text views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView mViewTitle;
        private TextView mViewTime;
        private TextView mViewValue;
    }
}
