/*
 * Lists entries held as string maps, showing each entry's "time" value as a yyyy-MM-dd date beside
 * its "contect" text. Each row reads both keys from its map.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ConnectOrPlayAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<HashMap<String, String>> list;

	public ConnectOrPlayAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_connect_play,null);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.contect = (TextView) convertView.findViewById(R.id.contect);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);

		// The formatter is created for each row and uses the device's default locale and time
		// zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// "time" is read as seconds, possibly fractional, and scaled to milliseconds; for example
		// "12.5" becomes 12500 ms. A missing key or non-numeric text makes parseDouble throw.
		Date dates = new Date(new Double((Double.parseDouble(map.get("time")))*1000).longValue());
		String date = format.format(dates);
		
		viewHolder.time.setText(date);
		viewHolder.contect.setText(map.get("contect"));
		return convertView;
	}

	class ViewHolder{
		TextView time;
		TextView contect;
	}
	
}
