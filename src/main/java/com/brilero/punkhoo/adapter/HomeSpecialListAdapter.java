/*
 * Supplies rows to LinearlayoutListviewBaseAdapter from a list of Special entries; each row is a
 * banner image whose height, title bar and click target depend on the entry's numeric
 * zhuanti_type. getView parses that type, loads the image and installs a click listener. The
 * listener logs a MobclickAgent event and opens a screen chosen by the entry's tagget value. A
 * tagget of 1 opens MainNewImageTabActivity with the whole Special. Otherwise it opens
 * SpecialListActivity with the entry's id and title, except for type 2, which opens
 * PonhuStoreActivity. A null list is treated as empty.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.PonhuStoreActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HomeSpecialListAdapter extends LinearlayoutListviewBaseAdapter {

	private Context context;
	private List<Special> list;
	private ImageLoader mImageLoader;
	
	public HomeSpecialListAdapter(Context context, List<Special> list) {
		super();
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public Special getItem(int position) {
		// Returns null only when the list itself is null. An out-of-range position still throws
		// from List.get.
		if(list!=null){
			return list.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		if(list!=null){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView) {
		ViewHolder holder;  
		if (convertView == null) {  
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_special,null);
			holder.all = (LinearLayout) convertView.findViewById(R.id.all);
			holder.zhuanti = (ImageView) convertView.findViewById(R.id.zhuanti);
			holder.title = (RelativeLayout) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Special special = getItem(position);		
		// Integer.parseInt throws NumberFormatException for a null or non-numeric zhuanti_type,
		// which fails the whole bind.
		final int zhuantiType = Integer.parseInt(special.getZhuanti_type());

		// Copied at bind time and captured by the listener, so a later change to the entry's
		// tagget does not change what a click opens.
		final int tag = special.getTagget();
		// Type 1 is the short banner (110 dp) with no title bar. Its listener goes on the image,
		// while types 2 to 4 put theirs on the whole row, so a recycled row keeps any row listener
		// set by an earlier binding.
		if (zhuantiType == 1) {
			holder.title.setVisibility(View.GONE);
			mImageLoader.displayImage(Helper.getImageUrl(15, special.getImage()), holder.zhuanti);
			UIHelper.setLIHeight(context, DensityUtils.dp2px(context, 110), holder.zhuanti);
			holder.zhuanti.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "ss", Toast.LENGTH_SHORT).show();
				// A tagget of 1 logs the description under specialDescClick and passes the whole
				// Special, which putSerializable requires to be Serializable. Any other value logs
				// the id under bannerSpecialClick and passes only the id and title.
				if(tag==1)
				{
					String desc = special.getDesc();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("specialDesc", desc);
                    MobclickAgent.onEvent(context, "specialDescClick", map);
					Intent intent = new Intent(context,
							MainNewImageTabActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 8);
					bundle.putSerializable("Special", special);
					intent.putExtras(bundle);
					context.startActivity(intent);	
				}else{
                    HashMap<String, String> map = new HashMap<>();
                    map.put("specialId", special.getId());
                    MobclickAgent.onEvent(context, "bannerSpecialClick", map);
					Intent intent = new Intent(context, SpecialListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 1);	
					bundle.putString("Special", special.getId());
					bundle.putString("title", special.getTitle());
					intent.putExtras(bundle);						
					context.startActivity(intent);	
				}
				}
			});
		}else if (zhuantiType == 2) {	
			holder.title.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(Helper.getImageUrl(15, special.getImage()), holder.zhuanti);
			UIHelper.setLIHeight(context, DensityUtils.dp2px(context, 225), holder.zhuanti);
			holder.all.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(tag==1){
					    String desc = special.getDesc();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("specialDesc", desc);
                        MobclickAgent.onEvent(context, "specialDescClick", map);
						Intent intent = new Intent(context, MainNewImageTabActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 8);
						bundle.putSerializable("Special", special);
						intent.putExtras(bundle);
						context.startActivity(intent);	
					}else{
						context.startActivity(new Intent(context,PonhuStoreActivity.class));
					}
				}
			});
		}else if (zhuantiType == 3) {	
			holder.title.setVisibility(View.GONE);
			mImageLoader.displayImage(Helper.getImageUrl(15, special.getImage()), holder.zhuanti);
			UIHelper.setLIHeight(context, DensityUtils.dp2px(context, 225), holder.zhuanti);
			holder.all.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(tag==1){
					    String desc = special.getDesc();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("specialDesc", desc);
                        MobclickAgent.onEvent(context, "specialDescClick", map);
						Intent intent = new Intent(context, MainNewImageTabActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 8);
						bundle.putSerializable("Special", special);
						intent.putExtras(bundle);
						context.startActivity(intent);	
					}else{
                        HashMap<String, String> map = new HashMap<>();
                        map.put("specialId", special.getId());
                        MobclickAgent.onEvent(context, "bannerSpecialClick", map);
						Intent intent = new Intent(context, SpecialListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 1);	
						bundle.putString("Special", special.getId());
						bundle.putString("title", special.getTitle());
						intent.putExtras(bundle);						
						context.startActivity(intent);	
					}
				}
			});
		}else if (zhuantiType == 4) {
			holder.title.setVisibility(View.GONE);
			mImageLoader.displayImage(Helper.getImageUrl(15, special.getImage()), holder.zhuanti);
			UIHelper.setLIHeight(context, DensityUtils.dp2px(context, 225), holder.zhuanti);
			holder.all.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {					
					if(tag==1){
                        String desc = special.getDesc();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("specialDesc", desc);
                        MobclickAgent.onEvent(context, "specialDescClick", map);
						Intent intent = new Intent(context, MainNewImageTabActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 8);
						bundle.putSerializable("Special", special);
						intent.putExtras(bundle);
						context.startActivity(intent);	
					}else{
                        HashMap<String, String> map = new HashMap<>();
                        map.put("specialId", special.getId());
                        MobclickAgent.onEvent(context, "bannerSpecialClick", map);
						Intent intent = new Intent(context, SpecialListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 1);	
						bundle.putString("Special", special.getId());
						bundle.putString("title", special.getTitle());
						intent.putExtras(bundle);						
						context.startActivity(intent);	
					}
				}
			});
			}
		// A type outside 1 to 4 matches no branch. A recycled row then keeps the image, title
		// visibility, height and listener from its earlier binding.
		return convertView;
	}
	
	
	/**
	 * Static holder kept in the row's tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private LinearLayout all;
		private ImageView zhuanti;
		private RelativeLayout title;
	}


}
