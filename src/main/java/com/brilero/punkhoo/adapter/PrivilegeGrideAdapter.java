/*
 * Binds a list of string maps to grid cells, each showing a name plus an icon and detail text
 * chosen by the map's "id" value. getView reuses recycled cells through a ViewHolder stored as the
 * view tag, then reads "id", "time" and "name" from the map at that position. The drag-grid
 * callbacks have empty bodies, so reordering, hiding or removing a cell leaves the list as it is.
 */
package com.brilero.punkhoo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivilegeGrideAdapter extends BaseAdapter implements DragGridBaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> list;

	public PrivilegeGrideAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly and the constructor does not
		// check it.
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void reorderItems(int originalPosition, int newPosition) {
	}

	@Override
	public void setHideItem(int hidePosition) {
	}

	@Override
	public void removeItem(int misplacedHolder) {
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_privilege, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
			holder.item_detail_tv = (TextView) convertView.findViewById(R.id.item_detail_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> hashMap = list.get(position);
		// A missing "id", or any value other than "1" to "4", sets neither icon nor detail text,
		// so a recycled cell keeps whatever it showed for its previous row.
		String typeid = hashMap.get("id");
		if (typeid != null) {
			if ("1".equals(typeid)) {
				holder.icon.setBackgroundResource(R.drawable.me_privilege_bag);
				holder.item_detail_tv.setText(hashMap.get("time")+"次可用");
			}else if ("2".equals(typeid)) {
				holder.icon.setBackgroundResource(R.drawable.me_privilege_watch);
				holder.item_detail_tv.setText(hashMap.get("time")+"次可用");
			}else if ("3".equals(typeid)) {
				holder.icon.setBackgroundResource(R.drawable.me_privilege_discount);
				// For id "3" the "time" value must parse as an integer, or parseInt throws
				// NumberFormatException. A multiple of ten is divided by ten before it is shown:
				// 80 shows 8, while 85 shows 85.
				int time = Integer.parseInt(hashMap.get("time"));
				if (time%10==0) {
					holder.item_detail_tv.setText("会员商品"+(time/10)+"折");
				}else {
					holder.item_detail_tv.setText("会员商品"+time+"折");					
				}
			}else if ("4".equals(typeid)) {
				holder.icon.setBackgroundResource(R.drawable.me_privilege_offline);
				holder.item_detail_tv.setText(hashMap.get("time")+"次可用");
			}
		}
		holder.name.setText(hashMap.get("name"));
		return convertView;
	}
	class ViewHolder {
		TextView item_detail_tv;
		RelativeLayout rl;
		ImageView icon;
		TextView name;
	}
}
