/*
 * Lists reward records, each row showing a registration time, a user name and a reward amount
 * prefixed with a yuan sign. Rows are recycled through a ViewHolder kept in the view tag. refresh
 * swaps in a new list and redraws the visible rows.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyRewardsRecodeBean;

import java.util.List;

public class MyRewardsRecodeAdapter extends BaseAdapter {
	private Context context;
	private List<MyRewardsRecodeBean> list;
	private AppHandler handler;
	public MyRewardsRecodeAdapter(Context context, List<MyRewardsRecodeBean> list,
			AppHandler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
	}

	/**
	 * 更新
	 * 
	 * @param list
	 */
	public void refresh(List<MyRewardsRecodeBean> list) {
		// Stores the caller's list by reference and triggers a rebind of the visible rows.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyRewardsRecodeBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and searched for its views; a recycled one reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_rewards_recode, null);
			holder = new ViewHolder();
			holder.tv_u_reg_time = (TextView) convertView
					.findViewById(R.id.tv_u_reg_time);
			holder.tv_u_name = (TextView) convertView
					.findViewById(R.id.tv_u_name);
			holder.tv_jlmoney = (TextView) convertView.findViewById(R.id.tv_jlmoney);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyRewardsRecodeBean bean = getItem(position);
		// All three fields are set on every bind, so no text from a recycled row's previous record
		// remains.
		holder.tv_u_reg_time.setText(bean.getU_reg_time());
		holder.tv_u_name.setText(bean.getU_name());
		// The amount is shown as given with a yuan sign in front, e.g. "12.50" becomes "¥12.50".
		holder.tv_jlmoney.setText("¥"+bean.getJlmoney());
		
		return convertView;
	}

	/**
	 * Holds the row's three text views so rebinding avoids looking them up again.
	 */
	public static class ViewHolder {

		public TextView tv_u_reg_time, tv_u_name, tv_jlmoney;
		

	}

	
}
