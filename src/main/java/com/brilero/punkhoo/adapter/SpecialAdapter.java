/*
 * Shows a list of Special items as image-only rows. Each image is loaded through Universal Image
 * Loader's shared instance from a URL built by Helper. Tapping an image records an analytics event
 * keyed by the item's id, then opens SpecialListActivity with that item's id and title.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class SpecialAdapter extends BaseAdapter {
	
	private Context context;
	private List<Special> list;
	private ImageLoader mImageLoader;
	
	public SpecialAdapter(Context context, List<Special> list) {
		this.context = context;
		this.list = list;
		// Uses the library's process-wide instance rather than creating a loader per adapter.
		mImageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public  int getCount() {
		return list.size();
	}
	
	@Override
	public  Special getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public  long getItemId(int position) {
		return position;
	}
	
	@Override
	public  View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Holder pattern: a new row stores its ImageView in the tag, and a recycled row reads it
		// back instead of looking the view up again.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_special, parent, false);
			holder.mImageView = (ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final Special special = getItem(position);
		// The image URL is built from the item's image field; displayImage binds it to this row's
		// ImageView.
		mImageLoader.displayImage(Helper.getImageUrl(7, special.getImage()), holder.mImageView);
		
		// The listener is replaced on every bind so it captures the Special for the current
		// position; otherwise a recycled row would open the item it showed before.
		holder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map =new HashMap<String, String>();   
				map.put("specialId", special.getId());
				// The event carries the item's id under the key specialId.
				MobclickAgent.onEvent(context, "bannerSpecialClick", map);
				
				Intent intent = new Intent(context, SpecialListActivity.class);
				Bundle bundle = new Bundle();
				// The extras are tab index 1, the item's id under the key Special, and its title.
				bundle.putInt("tabIndex", 1);
				bundle.putString("Special", special.getId());
				bundle.putString("title", special.getTitle());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView mImageView;
	}
}
