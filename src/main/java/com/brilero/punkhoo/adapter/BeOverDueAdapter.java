/*
 * Binds IncomeDetailOverBean.ListBean entries to item_overdue_gold rows, recycling them through a
 * ViewHolder tag, and shows each entry's amount, rename text and remark.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.IncomeDetailOverBean;

import java.util.List;

public class BeOverDueAdapter extends BaseAdapter {
	private Context context;

	private List<IncomeDetailOverBean.ListBean> list;

	public BeOverDueAdapter(Context context,
			List<IncomeDetailOverBean.ListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public IncomeDetailOverBean.ListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_overdue_gold, null);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.use = (TextView) convertView.findViewById(R.id.fanwei);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IncomeDetailOverBean.ListBean iob = list.get(position);
		// String concatenation puts the ￥ sign before whatever getMoney returns; an amount of 12.5
		// shows as "￥12.5".
		viewHolder.money.setText("￥" + iob.getMoney());
		// The view with id fanwei shows the rename text.
		viewHolder.use.setText(iob.getRename());
		// The view named day shows the remark text, not a computed date.
		viewHolder.day.setText(iob.getRemark());

		return convertView;
	}

	class ViewHolder {
		TextView money;
		TextView use;
		TextView day;
		LinearLayout ll;
	}
}
