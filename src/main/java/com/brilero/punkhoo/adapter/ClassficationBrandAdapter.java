/*
 * Supplies brand items to a list or grid view, showing each brand's cover image. getView inflates
 * item_classification_banner only when no recycled row is given, keeps its ImageView in a
 * ViewHolder stored as the row's tag, and hands the cover URL to the shared Universal Image Loader
 * instance.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.FenLeiRightTabs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 品牌banner
 *
 */
public class ClassficationBrandAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference and read directly by every method, so a null list makes getCount throw
	 * NullPointerException.
	 */
	private List<FenLeiRightTabs.Brand> list;

	private ImageLoader mImageLoader;

	private AppContext mAppContext;

	public ClassficationBrandAdapter(Context context, List<FenLeiRightTabs.Brand> list) {
		this.context = context;
		this.list = list;
		mImageLoader=ImageLoader.getInstance();
		// The cast requires the application object to be an AppContext; any other Application
		// class throws ClassCastException here.
		mAppContext=(AppContext) context.getApplicationContext();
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
		ViewHolder viewHolder = null;
		// Inflation and view lookup happen only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classification_banner,null);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView_pic);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FenLeiRightTabs.Brand brand = list.get(position);

		// The options are rebuilt on every call. white_bg1 covers loading, a null or empty URL and
		// a failed load. Loaded bitmaps get corners rounded with a 4-pixel radius and are cached
		// in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.white_bg1)			//加载图片时候的图片
				.showImageForEmptyUri(R.drawable.white_bg1)	//没有图片资源的默认图片
				.showImageOnFail(R.drawable.white_bg1)	//加载失败的图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(4))
				.build();
		mImageLoader.displayImage(brand.getCover(), viewHolder.iv, options);

		return convertView;
	}

	class ViewHolder {
		ImageView iv;
	}

}
