/*
 * Shows a list of image URLs as full-width pictures whose height is nine tenths of the screen
 * width. getView inflates item_detail_picture only for a fresh row, resizes the picture on every
 * call and passes the URL to the shared image loader with its default options.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailPictureAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	public ImageLoader mImageLoader;
	
	public DetailPictureAdapter(Context context,List<String> list){
		this.context=context;
		this.list=list;
		mImageLoader=ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_picture, parent, false);
			holder.mViewArea = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}

		// The cast requires imageView1's parent in item_detail_picture to be a RelativeLayout.
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) holder.mViewArea.getLayoutParams();

		// The int cast drops the fraction: a 1080-pixel screen gives 972, and a 1081-pixel screen
		// gives 972.9, cut to 972.
		int hight = (int) (AndroidScreenProperty.getAndroiodScreenWidth(context) * 0.9);

		int width = AndroidScreenProperty.getAndroiodScreenWidth(context);

		Log.d("hight:", hight + "");
		rllp.height = hight;
		rllp.width = width;

		holder.mViewArea.setLayoutParams(rllp);

		mImageLoader.displayImage(list.get(position), holder.mViewArea);
		return convertView;
	}
	
	
	class ViewHolder {
		private ImageView mViewArea;
	}

}
