/*
 * Binds a list of AssayerBean records to item_assayer_list rows for a ListView, reusing recycled
 * rows through a ViewHolder kept in each row's tag. Each row shows an avatar loaded through the
 * shared ImageLoader with display options taken from the application's AppContext, then the name,
 * the area and a service-scope line.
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
import com.brilero.punkhoo.bean.AssayerBean;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AssayerListAdapter extends BaseAdapter {
	private List<AssayerBean> list;
	private Context context;
	/**
	 * Obtained by casting getApplicationContext(), so the app's Application class must be
	 * AppContext or the constructor throws ClassCastException.
	 */
	private AppContext mAppContext;
	public ImageLoader mImageLoader;

	public AssayerListAdapter(Context context, List<AssayerBean> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AssayerBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// With no recycled row, the layout is inflated and its child views are looked up once and
		// cached in the tag; a recycled row skips the lookups and reads the cached holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_assayer_list, null);
			viewHolder = new ViewHolder();
			viewHolder.img_icon = (CircularImage) convertView
					.findViewById(R.id.img_icon);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_s_area = (TextView) convertView
					.findViewById(R.id.tv_s_area);
			viewHolder.tv_highPraiseRate = (TextView) convertView
					.findViewById(R.id.tv_highPraiseRate);
			viewHolder.tv_autuenticateTime = (TextView) convertView
					.findViewById(R.id.tv_autuenticateTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AssayerBean ab = getItem(position);
		// 加载头像
		if (ab.getU_head().length() > 0) {
			mImageLoader.displayImage(ab.getU_head(), viewHolder.img_icon,
					mAppContext.getOptions(1));
		} else {
			// Cancelling the pending load matters for recycled rows: a request started for an
			// earlier item could otherwise finish later and draw that item's avatar here.
			mImageLoader.cancelDisplayTask(viewHolder.img_icon);
			viewHolder.img_icon.setImageDrawable(null);
		}
		viewHolder.tv_name.setText(ab.getName());
		viewHolder.tv_s_area.setText(ab.getS_area());
		viewHolder.tv_autuenticateTime.setText("鉴定范围：  " + ab.getService_cont());
		return convertView;
	}

	private static class ViewHolder {
		public CircularImage img_icon;
		public TextView tv_name;
		public TextView tv_s_area;
		public TextView tv_highPraiseRate;
		public TextView tv_autuenticateTime;
	}
}
