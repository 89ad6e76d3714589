/*
 * Shows rows with two text fields, filled from the "u_name" and "contents" keys of each map in the
 * list, reusing row views through a holder kept in the view's tag.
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

public class InterchangeLayerAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private Context context;

	public InterchangeLayerAdapter(Context context,ArrayList<HashMap<String, String>> list) {
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			// Inflating with a null parent means the item layout's root layout params are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_interchange_layer, null);
			holder.name=(TextView) convertView.findViewById(R.id.zipinglun_name);
			holder.desc=(TextView) convertView.findViewById(R.id.zipinglun_desc);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// Each row reads only the "u_name" and "contents" keys; any other keys in the map are
		// ignored.
		HashMap<String, String> map = list.get(position);
		holder.name.setText(map.get("u_name"));
		holder.desc.setText(map.get("contents"));

		return convertView;
	}

	/**
	 * Caches the two text views found at inflation so that recycled rows skip findViewById.
	 */
	class viewHolder {
		TextView name;
		TextView desc;
	}

}
