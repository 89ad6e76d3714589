/*
 * Binds article rows to item_article views; each row is a HashMap read through the keys cover,
 * title, post, is_read and url. The adapter-wide is_ding value and each row's is_read value
 * together decide the label text. They also decide whether tapping the row's ll container opens
 * PhotoImageActivity with that row's title and url.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> list;
	private Context context;
	private ImageLoader imageLoader;
	private AppContext mAppContext;
	/**
	 * Only the value "0" is tested; any other value, null included, takes the second branch in
	 * getView.
	 */
	private String is_ding;

	public ArticleAdapter(ArrayList<HashMap<String, String>> list,
			Context context, String is_ding) {
		this.list = list;
		this.context = context;
		this.is_ding = is_ding;
		imageLoader = ImageLoader.getInstance();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_article, null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.picture);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.isread = (TextView) convertView.findViewById(R.id.is_try);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.ll);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final HashMap<String, String> map = list.get(position);
		// Missing map keys yield null, which goes as is to the image loader and to setText.
		imageLoader.displayImage(map.get("cover"), holder.picture, mAppContext.getOptions(2));
		holder.title.setText(map.get("title"));
		holder.time.setText(map.get("post"));
		String isRead = map.get("is_read");
		// With is_ding "0", every row is clickable; is_read "2" hides the label, and any other
		// value, null included, shows the 试读 label.
		if ("0".equals(is_ding)) {
			if ("2".equals(isRead)) {
				holder.isread.setVisibility(View.GONE);
			} else {
				holder.isread.setVisibility(View.VISIBLE);
				holder.isread.setText("试读");
			}
			holder.ll.setClickable(true);
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// map is final so a click reads this bound row's title and url; img_id is
					// always passed as 22.
					Intent intent = new Intent(context, PhotoImageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("img_id", 22);
					bundle.putString("title", map.get("title"));
					bundle.putString("url", map.get("url"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		} else {
			// Otherwise, is_read "2" shows the 订阅可阅读 label and turns the container's clickability
			// off. Any other value shows 试读 and sets the listener. Example: is_ding "1" with
			// is_read "2" gives a labelled row whose container is not clickable.
			if ("2".equals(isRead)) {
				holder.isread.setVisibility(View.VISIBLE);
				holder.isread.setText("订阅可阅读");
				holder.ll.setClickable(false);
			} else {
				holder.isread.setVisibility(View.VISIBLE);
				holder.isread.setText("试读");
				// setOnClickListener also makes the view clickable, so the explicit call only
				// matters if the listener line changes.
				holder.ll.setClickable(true);
				holder.ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PhotoImageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("img_id", 22);
						bundle.putString("title", map.get("title"));
						bundle.putString("url", map.get("url"));
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}

	class viewHolder {
		ImageView picture;
		TextView title;
		TextView time;
		TextView isread;
		LinearLayout ll;
	}
}
