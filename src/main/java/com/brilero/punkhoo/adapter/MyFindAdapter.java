/*
 * Binds a list of string-keyed maps to found-item rows, in one of two modes fixed by the
 * constructor's i. Mode 1 hides the title bar and fills only the goods image, goods name, total
 * and tag views. Mode 2 also shows the poster's avatar, name and time above the same fields. In
 * both modes, the brand, cate, chengse and qita views are hidden when their value is empty. Views
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFindAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> list;
	private Context context;
	/**
	 * Display mode read on every getView, expected to be 1 or 2; any other value leaves the
	 * recycled row's content and visibility as they were.
	 */
	private int i;
	private ImageLoader imageLoader;
	private AppContext mAppContext;

	class ViewHolder {// 头像、名字、时间、搜索图片、卖点、品牌、成色、标签
		LinearLayout title;
		CircularImage head;
		TextView name, time, find_title, num, brand, cate, chengse, other;
		ImageView find_head;
	}

	/**
	 * The list is kept by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	public MyFindAdapter(ArrayList<HashMap<String, Object>> list,
			Context context,int i) {
		this.list = list;
		this.context = context;
		this.i = i;
		imageLoader = ImageLoader.getInstance();// 获取实例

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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myfind, null);
			holder.title = (LinearLayout) convertView.findViewById(R.id.title);
			holder.head = (CircularImage) convertView
					.findViewById(R.id.img_headpic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.find_head = (ImageView) convertView.findViewById(R.id.iv);
			holder.find_title = (TextView) convertView
					.findViewById(R.id.find_title);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.brand = (TextView) convertView.findViewById(R.id.brand);
			holder.cate = (TextView) convertView.findViewById(R.id.cate);
			holder.chengse = (TextView) convertView.findViewById(R.id.chengse);
			holder.other = (TextView) convertView.findViewById(R.id.other);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every key read below must map to a non-null value, because toString is called on it
		// directly and a missing key throws a NullPointerException.
		HashMap<String, Object> hashMap = list.get(position);

		switch (i) {
		case 1:
			holder.title.setVisibility(View.GONE);
			
			// Option set 2 is used for the goods image in both modes, and option set 1 for the
			// avatar.
			imageLoader.displayImage(hashMap.get("goods_images").toString(),
					holder.find_head, mAppContext.getOptions(2));

			holder.find_title.setText(hashMap.get("goods_name").toString());
			holder.num.setText(hashMap.get("total").toString());

			// 设置参数
			String brand = hashMap.get("brand").toString();
			String cate = hashMap.get("cate").toString();
			String chengse = hashMap.get("chengse").toString();
			String qita = hashMap.get("qita").toString();

			// An empty value hides the tag view and a non-empty one shows and fills it. Both
			// branches set visibility because a recycled row may have hidden the view earlier; for
			// example, brand "" hides the brand view.
			if (brand == null || "".equals(brand)) {
				holder.brand.setVisibility(View.GONE);
			} else {
				holder.brand.setVisibility(View.VISIBLE);
				holder.brand.setText(brand);
			}
			if (cate == null || "".equals(cate)) {
				holder.cate.setVisibility(View.GONE);
			} else {
				holder.cate.setVisibility(View.VISIBLE);
				holder.cate.setText(cate);
			}
			if (chengse == null || "".equals(chengse)) {
				holder.chengse.setVisibility(View.GONE);
			} else {
				holder.chengse.setVisibility(View.VISIBLE);
				holder.chengse.setText(chengse);
			}
			if (qita == null || "".equals(qita)) {
				holder.other.setVisibility(View.GONE);
			} else {
				holder.other.setVisibility(View.VISIBLE);
				holder.other.setText(qita);
			}
			break;
		case 2:
			// Sets the title bar visible explicitly, since mode 1 hides it, then fills the avatar,
			// name and time before the same goods fields and empty-value tag rule as mode 1.
			holder.title.setVisibility(View.VISIBLE);
			imageLoader.displayImage(hashMap.get("u_head").toString(),
					holder.head, mAppContext.getOptions(1));
			holder.name.setText(hashMap.get("name").toString());
			holder.time.setText(hashMap.get("time").toString());

			imageLoader.displayImage(hashMap.get("goods_images").toString(),
					holder.find_head, mAppContext.getOptions(2));

			holder.find_title.setText(hashMap.get("goods_name").toString());
			holder.num.setText(hashMap.get("total").toString());

			// 设置参数
			String brand1 = hashMap.get("brand").toString();
			String cate1 = hashMap.get("cate").toString();
			String chengse1 = hashMap.get("chengse").toString();
			String qita1 = hashMap.get("qita").toString();

			if (brand1 == null || "".equals(brand1)) {
				holder.brand.setVisibility(View.GONE);
			} else {
				holder.brand.setVisibility(View.VISIBLE);
				holder.brand.setText(brand1);
			}
			if (cate1 == null || "".equals(cate1)) {
				holder.cate.setVisibility(View.GONE);
			} else {
				holder.cate.setVisibility(View.VISIBLE);
				holder.cate.setText(cate1);
			}
			if (chengse1 == null || "".equals(chengse1)) {
				holder.chengse.setVisibility(View.GONE);
			} else {
				holder.chengse.setVisibility(View.VISIBLE);
				holder.chengse.setText(chengse1);
			}
			if (qita1 == null || "".equals(qita1)) {
				holder.other.setVisibility(View.GONE);
			} else {
				holder.other.setVisibility(View.VISIBLE);
				holder.other.setText(qita1);
			}

			break;

		}

		return convertView;
	}

}
