/*
 * Binds a list of string maps to rows that each show an image and a name. getView reuses an
 * inflated row through a ViewHolder stored as the view's tag. The map's "type" entry decides which
 * image key is used and which text color is applied, so each map needs "type", "name" and either
 * "image" or "sel_image". The adapter keeps the caller's list reference and reads it directly.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class MainHotBrandAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, String>> list;
	private ImageLoader mImageLoader;
	private AppContext mAppContext;

	public MainHotBrandAdapter(Context context, ArrayList<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		// The cast requires the application object to be an AppContext; any other application
		// class makes this line throw ClassCastException.
		mAppContext = (AppContext) context.getApplicationContext();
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
		// The row position doubles as the id, so ids shift when the caller inserts or removes
		// maps.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_hot_brand, null);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		// A "type" of 1 selects "sel_image" and blue text, and every other number selects "image"
		// and black text. A missing or non-numeric "type" makes parseInt throw
		// NumberFormatException. Both branches set the color, because a recycled row still carries
		// the color from its previous item.
		if (Integer.parseInt(map.get("type")) == 1) {
			mImageLoader.displayImage(map.get("sel_image"), viewHolder.iv, mAppContext.getOptions(3));
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			mImageLoader.displayImage(map.get("image"), viewHolder.iv, mAppContext.getOptions(3));
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
		}

		viewHolder.tv.setText(map.get("name"));

		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;

	}
}
