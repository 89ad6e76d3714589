/*
 * Lists Attention entries as rows with a round avatar, a user name, a fan count and an item count.
 * getView reuses rows through a ViewHolder kept as the view's tag. The avatar URL is built by
 * Helper.getImageUrl from head_pic before the shared ImageLoader fetches it.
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
import com.brilero.punkhoo.bean.Attention;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {
	private Context context;
	private List<Attention> list;
	public ImageLoader mImageLoader;
	private AppContext mAppContext;

	public MyAttentionAdapter(Context context, List<Attention> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		// The cast requires the application object to be an AppContext.
		mAppContext = (AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Attention getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_attention_list, null);

			holder.img_icon = (CircularImage) convertView.findViewById(R.id.img_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
			holder.tv_baby = (TextView) convertView.findViewById(R.id.tv_baby);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// head_pic must not be null because its length is checked. An empty value skips the avatar
		// load and clears the avatar shown by a recycled row.
		Attention info = getItem(position);

		//头像
		if (info.getHead_pic().length() > 0) {
			mImageLoader.displayImage(Helper.getImageUrl(1, info.getHead_pic()), holder.img_icon);
		} else {
			// Cancelling first stops a pending load for the row's previous user from finishing
			// later and refilling the cleared avatar.
			mImageLoader.cancelDisplayTask(holder.img_icon);
			holder.img_icon.setImageDrawable(null);
		}

		holder.tv_name.setText(info.getUsername());
		// Each label is a fixed string followed by a tab and the count. For example, a count of 12
		// is shown as the label, a tab, then "12".
		holder.tv_fans.setText("粉丝\t" + info.getFuns());
		holder.tv_baby.setText("宝贝\t" + info.getGoodsnum());

		return convertView;
	}

	private static class ViewHolder {
		public CircularImage img_icon;
		public TextView tv_name, tv_fans, tv_baby;
	}
}
