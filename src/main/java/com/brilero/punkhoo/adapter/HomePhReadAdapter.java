/*
 * Lists PhRead entries, each row showing the title and a cover image fetched through
 * Helper.getImageUrl(13, cover) with the application's display options 0. Rows are recycled
 * through a ViewHolder in the view tag, so views are looked up only once per inflated row.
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
import com.brilero.punkhoo.bean.PhRead;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomePhReadAdapter extends BaseAdapter {

	private Context context;
	private List<PhRead> list;
	private ImageLoader mImageLoader;
	private AppContext mAppContext;
	private int type;

	public HomePhReadAdapter(Context context, List<PhRead> list) {
		this.context = context;
		this.list = list;
		mAppContext=(AppContext)context.getApplicationContext();
		mImageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PhRead getItem(int position) {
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
			// Passing parent with false applies the row's layout params without attaching the row;
			// the list adds it itself.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_home_phread, parent, false);	
			holder.mViewTitle = (TextView) convertView
					.findViewById(R.id.textView_ph_title);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.imageView_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhRead mPhRead = getItem(position);
		holder.mViewTitle.setText(mPhRead.getTitle());
		// Runs on every bind, recycled or new, so a reused row always gets the cover for its
		// current position.
		mImageLoader.displayImage(Helper.getImageUrl(13, mPhRead.getCover()), holder.mImageView, mAppContext.getOptions(0));
		return convertView;
	}

	class ViewHolder {
		private ImageView mImageView;
		private TextView mViewTitle;
	}

}
