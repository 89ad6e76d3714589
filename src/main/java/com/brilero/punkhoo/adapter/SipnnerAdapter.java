/*
 * Spinner adapter over a string array whose closed and drop-down rows use the platform's simple
 * spinner layouts, with 14-unit text in one fixed dark colour.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SipnnerAdapter extends ArrayAdapter<String> {
	private Context context;
	private String[] objects;
	
	public SipnnerAdapter(Context context, String[] objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.context = context;
		this.objects = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is passed in to recycle; otherwise the given row is
		// rebound, so text, size and colour are reapplied on every call.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		
		TextView tv = (TextView)convertView.findViewById(android.R.id.text1);
		tv.setText(objects[position]);
		// setTextSize(float) takes scaled pixels, so 14 follows the user's font scale.
		tv.setTextSize(14);
		tv.setTextColor(Color.parseColor("#1b1b1b"));
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Drop-down rows use the drop-down variant of the layout but get the same text styling
			// as the closed view.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		
		TextView tv = (TextView)convertView.findViewById(android.R.id.text1);
		tv.setText(objects[position]);
		tv.setTextSize(14);
		tv.setTextColor(Color.parseColor("#1b1b1b"));
		return convertView;
	}
}
