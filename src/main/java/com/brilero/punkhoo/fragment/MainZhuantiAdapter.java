/*
 * Binds each special-topic entry to a row holding a banner image and an optional sideways strip of
 * goods. Rows reuse inflated views through a holder stored in the view's tag. Tapping the banner
 * logs a "bannerSpecialClick" analytics event with the topic id and opens SpecialListActivity.
 * Tapping a goods item opens DetailActivity for that item's id.
 */
package com.brilero.punkhoo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.adapter.HorizontalNewAdapter;
import com.brilero.punkhoo.bean.HomePageIndex;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainZhuantiAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<HomePageIndex.NewbrandspecialBean> list;
	private ImageLoader loader;
	
	public MainZhuantiAdapter(Context context,ArrayList<HomePageIndex.NewbrandspecialBean>list){
		this.context=context;
		this.list=list;
		// The shared ImageLoader instance loads every banner in this adapter.
		loader=ImageLoader.getInstance();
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
		// Item ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A recycled row already carries its holder in the tag, so views are looked up only when a
		// row is first inflated.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_main_zhuanti, null);
			holder=new viewHolder();
			holder.iv=(ImageView)convertView.findViewById(R.id.iv);
		    holder.horizontalListView1=(HorizontalListView)convertView.findViewById(R.id.horizontalListView1);
		    convertView.setTag(holder);
		}else{
			holder=(viewHolder) convertView.getTag();
		}
		final HomePageIndex.NewbrandspecialBean special=list.get(position);
		// Helper builds the image URL from the topic's image value; the view is reused, so each
		// bind must reset the image.
		loader.displayImage(Helper.getImageUrl(15, special.getImage()), holder.iv);
		
		// This local list shadows the field; the strip's click listener captures it, so clicks
		// resolve against this row's goods.
		final List<HomePageIndex.NewbrandspecialBean.GarrBean> list=special.getGarr();
		// A null or empty goods list hides the strip; both branches set visibility because a
		// recycled row may carry the other state.
		if(list!=null&&list.size()>0){
			holder.horizontalListView1.setVisibility(View.VISIBLE);
			HorizontalNewAdapter adapter = new HorizontalNewAdapter(context, list, 2);
		    holder.horizontalListView1.setAdapter(adapter);
		    // Re-set on each bind so a recycled strip's clicks point to the goods of the row it
		    // now shows.
		    holder.horizontalListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				     Intent intent = new Intent(context, DetailActivity.class);
		             Bundle bundle = new Bundle();
		             // DetailActivity receives "fromactivity" = 4 and the tapped goods id under
		             // "MainTop".
		             bundle.putInt("fromactivity", 4);
			         bundle.putString("MainTop", list.get(position).getId());
			         intent.putExtras(bundle);
			         context.startActivity(intent);	
				}
			});
		   
		}else{
			holder.horizontalListView1.setVisibility(View.GONE);
		}
		
		// The listener captures this bind's special, so a recycled banner opens the topic now
		// shown rather than the earlier one.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> value = new HashMap<String, String>();
				value.put("specialId", special.getId());
				MobclickAgent.onEvent(context, "bannerSpecialClick", value);
				Intent intent = new Intent(context, SpecialListActivity.class);
	            Bundle bundle = new Bundle();
	            // SpecialListActivity gets "tabIndex" = 1 along with the topic id and title.
	            bundle.putInt("tabIndex", 1);
	            bundle.putString("Special", special.getId() );
	            bundle.putString("title",special.getTitle());
	            intent.putExtras(bundle);
	            context.startActivity(intent);	
			}
		});
		return convertView;
	}
	class viewHolder{
		ImageView iv;
		HorizontalListView horizontalListView1;
	}

}
