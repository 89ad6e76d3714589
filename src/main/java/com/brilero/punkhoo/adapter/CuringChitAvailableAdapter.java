/*
 * Shows the user's usable vouchers. Each row carries an amount or trial label, name, usage scope
 * and validity period. getView inflates item_curingchit only for a fresh row, caches its views in
 * a ViewHolder tag, then fills them from the CuringChit at that position. The voucher's type
 * decides whether the amount and currency label appear.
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
import com.brilero.punkhoo.bean.CuringChit;

import java.util.List;

public class CuringChitAvailableAdapter extends BaseAdapter {
	private Context context;
	private List<CuringChit> list;

	public CuringChitAvailableAdapter(Context context, List<CuringChit> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CuringChit getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_curingchit, null);

			viewHolder.my_money = (TextView) convertView
					.findViewById(R.id.my_money);
			viewHolder.my_tv_use_range = (TextView) convertView
					.findViewById(R.id.my_tv_use_range);
			viewHolder.my_tv_data = (TextView) convertView
					.findViewById(R.id.my_tv_data);
			viewHolder.my_tv_hasused = (TextView) convertView
					.findViewById(R.id.my_tv_hasused);
			viewHolder.my_renminbi = (TextView) convertView.findViewById(R.id.my_renminbi);
			viewHolder.my_tv_name=(TextView)convertView.findViewById(R.id.my_tv_name);
			viewHolder.my_item_layout = (LinearLayout)convertView.findViewById(R.id.my_item_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CuringChit bean = list.get(position);

        String  money=bean.getType();

		// Type "0" shows the 体验券 label and hides the currency label; type "1" shows the money
		// value with the label. Any other type leaves both views as the recycled row had them, and
		// a null type throws NullPointerException.
		if(money.equals("0")){
			viewHolder.my_money.setText("体验券");
            viewHolder.my_renminbi.setVisibility(View.GONE);
		}else if (money.equals("1")){
			viewHolder.my_money.setText(bean.getMoney());
            viewHolder.my_renminbi.setVisibility(View.VISIBLE);
		}



		// my_tv_data receives the usage scope. my_tv_use_range receives create time, 至, then end
		// time, so "A" and "B" show as "A至B".
		viewHolder.my_tv_data.setText(bean.getUse_range());
		viewHolder.my_tv_use_range.setText(bean.getCreate_time()+"至"+bean.getEndtime());
		viewHolder.my_tv_name.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {

		/**
		 * Shows either the money value or the trial label, chosen by type.
		 */
		public TextView my_money;

		public TextView my_tv_use_range;
		public TextView my_tv_data;
		public TextView my_tv_hasused;
		public TextView my_renminbi;
		public TextView my_tv_name;
		private LinearLayout my_item_layout;
	}

}
