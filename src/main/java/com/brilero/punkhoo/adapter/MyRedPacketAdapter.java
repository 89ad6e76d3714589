/*
 * Lists red packets in one of two looks picked by the constructor's type. Type 1 uses white text
 * on alternating red backgrounds and hides the used/expired label. Type 2 uses gray colors and
 * shows that label based on each packet's status. Rows are recycled through a ViewHolder stored in
 * the view tag, and refresh swaps the backing list and redraws.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.brilero.punkhoo.tools.StringUtils;

import java.util.List;

public class MyRedPacketAdapter extends BaseAdapter {
	private Context context;
	private List<MyRedPacketAvailableBean> list;
	/**
	 * 1 for the colored style, 2 for the gray style with a status label; other values apply no
	 * style.
	 */
	private int type;
	private AppHandler handler;
	public MyRedPacketAdapter(Context context, List<MyRedPacketAvailableBean> list, int type,
			AppHandler handler) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.handler = handler;
	}

	/**
	 * 更新
	 * 
	 * @param list
	 */
	public void refresh(List<MyRedPacketAvailableBean> list) {
		// Keeps the caller's list itself rather than a copy, then asks the ListView to rebind
		// every visible row.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyRedPacketAvailableBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up the views only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_redpacket, null);
			holder = new ViewHolder();
			holder.my_money = (TextView) convertView.findViewById(R.id.my_money);
			holder.my_tv_use_range = (TextView) convertView
					.findViewById(R.id.my_tv_use_range);
			holder.my_tv_data = (TextView) convertView
					.findViewById(R.id.my_tv_data);
			holder.my_tv_hasused = (TextView) convertView
					.findViewById(R.id.my_tv_hasused);
			holder.my_renminbi = (TextView) convertView
					.findViewById(R.id.my_renminbi);

			holder.my_item_layout = (LinearLayout) convertView
					.findViewById(R.id.my_item_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyRedPacketAvailableBean bean = getItem(position);
		
		String status = bean.getStatus();
		
		// Recycled rows keep earlier settings, so each case sets visibility, background and all
		// four text colors again. The default case sets none of these and leaves the previous
		// row's style.
		switch (type) {
		case 1:
			holder.my_tv_hasused.setVisibility(View.GONE);
			holder.my_money.setTextColor(context.getResources().getColor(R.color.white));
			holder.my_renminbi.setTextColor(context.getResources()
					.getColor(R.color.white));
			holder.my_tv_use_range.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.my_tv_data.setTextColor(context.getResources()
					.getColor(R.color.white));
			// Even positions (0, 2, …) use one red and odd positions use the other, which gives a
			// striped list.
			if (position % 2 == 0) {
				holder.my_item_layout.setBackgroundColor(context.getResources().getColor(R.color.red_packet));
			} else {
				holder.my_item_layout.setBackgroundColor(context.getResources().getColor(R.color.red_packet_double));

			}
			break;
		case 2:
			holder.my_tv_hasused.setVisibility(View.VISIBLE);
			holder.my_item_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_divider_bg));
			holder.my_money.setTextColor(context.getResources().getColor(R.color.login_hit_textColor));
			holder.my_renminbi.setTextColor(context.getResources()
					.getColor(R.color.login_hit_textColor));
			holder.my_tv_use_range.setTextColor(context.getResources().getColor(
					R.color.login_hit_textColor));
			holder.my_tv_data.setTextColor(context.getResources().getColor(
					R.color.login_hit_textColor));

			// Status "1" shows the used text and "2" the expired text; any other value leaves the
			// label's previous text. A null status throws.
			if (status.equals("1")) {
				holder.my_tv_hasused.setText(context.getResources().getString(R.string.my_hasused));
				
			} else if (status.equals("2")) {
				holder.my_tv_hasused.setText(context.getResources().getString(
						R.string.my_expired));
			} 
			
			break;

		default:
			break;
		}

		
		holder.my_money.setText(bean.getMoney());
		holder.my_tv_use_range.setText(bean.getUse_range());
		
		// 只显示日期部分
		if(!StringUtils.isBlank(bean.getStartdate())) {
			// Keeps the first ten characters, so a value shaped like yyyy-MM-dd HH:mm:ss becomes
			// yyyy-MM-dd. A string shorter than ten characters throws
			// StringIndexOutOfBoundsException, and enddate is cut the same way without its own
			// blank check.
			String startdate = bean.getStartdate().substring(0, 10).trim();
			String enddate = bean.getEnddate().substring(0, 10).trim();
			holder.my_tv_data.setText(startdate + " — " + enddate);
		}else {
			// With no start date, shows the creation time and the end date uncut, joined by a
			// plain hyphen.
			holder.my_tv_data.setText(bean.getCreate_time() + " - " + bean.getEnddate());
		}
		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {

		public TextView my_money, my_tv_use_range, my_tv_data,my_tv_hasused,my_renminbi;
		private LinearLayout my_item_layout;
		

	}

	
}
