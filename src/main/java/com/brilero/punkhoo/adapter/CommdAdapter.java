/*
 * Shows a list of image URLs as square thumbnails, each side a third of the screen width less 150
 * pixels. The side is computed once in the constructor, and getView applies it to every row before
 * passing the URL to the shared image loader.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommdAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor argument; getCount treats a null list as empty.
	 */
	private List<String> list = new ArrayList<String>();

	private int imageHeight = 150;

	private Context context;
	private AppContext mAppContext;

	public ImageLoader mImageLoader;

	public CommdAdapter(List<String> list,Context context)
	{
		this.list = list;
		this.context=context;
		mAppContext=mAppContext;
		mImageLoader=ImageLoader.getInstance();

		// On a 1080-pixel-wide screen, (1080 - 150) / 3 gives 310 pixels per side; integer
		// division drops any remainder.
		imageHeight = (AndroidScreenProperty.getAndroiodScreenWidth(context)-150)/3;
	}

	@Override
	public int getCount() {
		return (list != null) ? list.size() : 0;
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

		ViewHolder hodler = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.details_item, null);
			hodler = new ViewHolder();
			hodler.image = (ImageView) convertView.findViewById(R.id.details_imageview);
			convertView.setTag(hodler);
		} else
		{
			hodler = (ViewHolder) convertView.getTag();
		}
		// The cast requires details_imageview to sit in a LinearLayout. The size is set again on
		// every call, so recycled rows keep the same square.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hodler.image.getLayoutParams();

		params.height = imageHeight;
		params.width = imageHeight;
		hodler.image.setLayoutParams(params);
		// No display options are passed, so the loader's defaults apply.
		mImageLoader.displayImage(list.get(position), hodler.image);
		return convertView;
	}

	class ViewHolder
	{
		ImageView image;
	}
}
