/*
 * Displays a list of code strings, one per row, each with the same fixed image as its background.
 * Rows are inflated against the parent without being attached, reused through a ViewHolder kept in
 * the view tag, and refilled on every bind.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.util.List;

public class TreasureCodeAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public TreasureCodeAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_treasure_code, parent, false);
			viewHolder.code_value = (TextView) convertView
					.findViewById(R.id.code_value);
			viewHolder.picture = (ImageView) convertView
					.findViewById(R.id.picture);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.code_value.setText(list.get(position));
		// The background is set on every bind, including on recycled rows, so every row shows the
		// same drawable whatever its code.
		viewHolder.picture.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.treasure_code_zc));
		return convertView;
	}

	class ViewHolder {
		private TextView code_value;
		private ImageView picture;
	}
}
