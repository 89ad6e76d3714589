/*
 * Binds a list of interaction messages, each a string map, to item_interchange_new rows showing
 * the sender's head image, name, message contents and time. The type given at construction labels
 * every row the same way: 1 gives the "评论了您：" label and any other value gives "回复了您：". Each row
 * view is inflated once and its child views are looked up once, then kept in a holder stored in
 * the view's tag so recycled rows are only rebound.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 互动消息列表适配器
 */
public class MyInterchangeNewsAdatper extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Set once at construction and applied to all rows, so one adapter cannot mix comment rows and
	 * reply rows.
	 */
	private int type;
	private ImageLoader imageLoader;
	private AppContext mAppContext;

	public MyInterchangeNewsAdatper(Context context,ArrayList<HashMap<String, String>> list, int type) {
		this.context = context;
		this.list = list; 
		this.type = type;
		imageLoader = ImageLoader.getInstance();
		// The application context is cast to AppContext to reach its shared image display options.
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
		viewHolder holder;
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its holder stored in the tag; otherwise the holder from that earlier inflation is read
		// back.
		if (null == convertView) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_interchange_new, null);

			holder.head = (CircularImage) convertView.findViewById(R.id.img_headpic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.type = (TextView) convertView.findViewById(R.id.huifu);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		HashMap<String, String> hashMap = list.get(position);
		// Head images use AppContext option set 1; the value under "u_head" is passed to the
		// loader as it is.
		imageLoader.displayImage(hashMap.get("u_head"), holder.head, mAppContext.getOptions(1));
		holder.name.setText(hashMap.get("u_name"));
		// Both branches set the label, so a recycled row never keeps the label of the row it
		// showed before.
		if (type == 1) {
			holder.type.setText("评论了您：");
		} else {
			holder.type.setText("回复了您：");
		}
		holder.message.setText(hashMap.get("contents"));
		holder.time.setText(hashMap.get("shijian"));
		return convertView;
	}

	class viewHolder {
		CircularImage head;
		TextView name, time, type;
		TextView message;
	}
}
