/*
 * Pages a list of image paths through a RecyclingPagerAdapter, showing each page as a bare
 * ImageView filled by Universal Image Loader. Entries starting with "http" are loaded as given,
 * and any other entry is treated as a local file path.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class photoViewPagerAdapter extends RecyclingPagerAdapter {

	private Context context;

	private ArrayList<String> imageIdList;
	private ArrayList<Bitmap> bmp;
	private int size;
	private int type = 0;
	private ImageLoader mImageLoader;
	private boolean isInfiniteLoop;

	public photoViewPagerAdapter(Context context, ArrayList<String> imageIdList,ArrayList<Bitmap> bmp) {
		this.context = context;
		this.imageIdList = imageIdList;
		// size is captured here and refreshed by setListViews, but getCount reads the list
		// directly.
		this.size = imageIdList.size();
		isInfiniteLoop = false;
		mImageLoader = ImageLoader.getInstance();
		this.bmp=bmp;
	}
	public void setListViews(Context context, ArrayList<String> licenses) {
		imageIdList = licenses;
		// A null list sets size to 0.
		size = imageIdList == null ? 0 : imageIdList.size();
	}

	@Override
	public int getCount() {

		return imageIdList.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;

		// A recycled page keeps its holder in the view tag, so only a new page creates an
		// ImageView.
		if (view == null) {
			holder = new ViewHolder();
			view = new ImageView(context);
			holder.imageView = (ImageView) view;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (imageIdList.get(position).startsWith("http")) {
			mImageLoader.displayImage(imageIdList.get(position), holder.imageView);
		} else {
			mImageLoader.displayImage("file://" + imageIdList.get(position), holder.imageView);
		}
		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns the adapter itself so the call can be chained after the constructor.
	 */
	public photoViewPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private int getPosition(int position) {
		return position;
	}
}
