/*
 * Shows Balance transaction records in item_balance_detail rows, filling amount, remark and a
 * formatted time, and recycles rows through a ViewHolder tag.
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

/**
 * 余额 变现记录
 */
public class BalanceDetailAdapter extends BaseAdapter {

	private Context context;
	private List<Balance> list;

	public BalanceDetailAdapter(Context context, List<Balance> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Balance getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			// Passing the parent with false lets the row layout's own layout params be applied
			// without adding the view to the parent; the ListView attaches it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_balance_detail, parent, false);

			holder.mViewTime = (TextView) convertView.findViewById(R.id.textView_time);
			holder.mViewMoney = (TextView) convertView.findViewById(R.id.textView_money);
			holder.mViewRemark = (TextView) convertView.findViewById(R.id.textView_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Balance bean = getItem(position);
		holder.mViewMoney.setText(bean.getTrand_amt());
		holder.mViewRemark.setText(bean.getRemark());
		// create_time is a string of seconds, multiplied into milliseconds for TimeUtils.getTime;
		// for example "60" becomes 60000. A non-numeric or null value makes Long.parseLong throw
		// NumberFormatException.
		holder.mViewTime.setText(TimeUtils.getTime(Long.parseLong(bean.getCreate_time())*1000));
		return convertView;
	}

	class ViewHolder {
		private  TextView mViewTime;
		private TextView mViewMoney;
	   private  TextView mViewRemark;
	}
}
