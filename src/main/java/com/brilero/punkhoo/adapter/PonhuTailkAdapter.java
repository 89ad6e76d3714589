/*
 * Binds TailkHomeListBean.ListBean items to rows from item_ponhu_tailk, each showing a cover image
 * with rounded corners and the article title, and reuses row views through a ViewHolder tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.TailkHomeListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PonhuTailkAdapter extends BaseAdapter {

	private List<TailkHomeListBean.ListBean> list;
	private ImageLoader mImageLoader;
	private Context context;

	public PonhuTailkAdapter(Context context, List<TailkHomeListBean.ListBean> list) {
		this.context = context;
		this.list = list;
		this.mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TailkHomeListBean.ListBean getItem(int position) {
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
			// Passing parent with false applies the row root's layout params without attaching the
			// row, which the list does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ponhu_tailk, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The options are rebuilt on every bind. The same white_bg1 drawable covers loading, an
		// empty URI and failure, and images are cached in memory and on disk with corners rounded
		// by 12 px.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.white_bg1) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.white_bg1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.white_bg1) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(12)) // 设置成圆角图片  12
				.build();
		//加载图片
		mImageLoader.displayImage(list.get(position).getArticle_cover(), holder.image, options);
		// Both values are read from the list by position, so the list must not shrink between
		// getCount and getView.
		holder.title.setText(list.get(position).getArticle_title());
		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView title;
	}

}
