/*
 * Shows message rows in item_mymsg from a list of string-keyed maps. The label is set from each
 * map's "type" value and the body from its "msg" value. Rows reuse their views through a
 * ViewHolder kept as the row tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MymsgAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> list;
	private Context context;

	/**
	 * Takes a raw ArrayList, so its elements are only assumed to be HashMap<String, Object>. Any
	 * other element type throws ClassCastException when getView reads it.
	 */
	public MymsgAdapter(ArrayList list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mymsg, null);
			holder.person = (TextView) convertView
					.findViewById(R.id.item_mymsg_person);
			holder.message = (TextView) convertView
					.findViewById(R.id.item_mymsg_message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> map = list.get(position);
		// A missing "type" or "msg" key makes toString throw NullPointerException.
		String type = map.get("type").toString();
		// Cleared first, so a recycled row drops its earlier label when type is neither "1" nor
		// "2".
		holder.person.setText("");
		if (type != null && "1".equals(type)) {
			holder.person.setText("回复");
		}
		if (type != null && "2".equals(type)) {
			holder.person.setText("示例商城");
		}

		String msg = map.get("msg").toString();
		holder.message.setText(msg);

		return convertView;
	}

	public static class ViewHolder {
		TextView person;
		TextView message;
	}

}
