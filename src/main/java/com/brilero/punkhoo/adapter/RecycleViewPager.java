/*
 * Shows each CycleBean.MessageBean as a row with a cover image and a "name/enname" label. Rows are
 * inflated once and reused through a ViewHolder kept as the view tag. The cover URL is handed to
 * the shared ImageLoader singleton, which loads it into the row's ImageView.
 */
package com.brilero.punkhoo.adapter;

import android.annotation.SuppressLint;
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
import com.brilero.punkhoo.bean.CycleBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecycleViewPager extends BaseAdapter {
	private Context context;
	private AppContext mAppContext;
	private List<CycleBean.MessageBean> list;
	public ImageLoader mImageLoader;
	public RecycleViewPager(List<CycleBean.MessageBean> list, Context context) {
		this.list = list;
		this.context = context;
		this.mAppContext = mAppContext;
		mImageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index the list directly and are only
		// asked for positions below this count.
		return list == null ? 0 :list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.item_recucle, null);
			holder =  new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_recycle_tv);
			holder.hs_image = (ImageView) convertView.findViewById(R.id.item_recycle_image);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.recycle_layout);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CycleBean.MessageBean bean = list.get(position);
		// Joins name and enname with a slash, so "A" and "B" give "A/B"; a null part appears as
		// the text "null".
		holder.tv.setText(bean.getName()+"/"+bean.getEnname());
		mImageLoader.displayImage(bean.getCover(), holder.hs_image);
		return convertView;
	}
	class ViewHolder {
		private ImageView hs_image;
		private LinearLayout layout;
		private TextView tv;
	}
}
