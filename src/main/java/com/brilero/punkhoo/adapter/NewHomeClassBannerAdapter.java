/*
 * Shows each BrandBean's logo as one image row, reusing rows through a one-field ViewHolder.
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
import com.brilero.punkhoo.bean.NewHomePageClass;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewHomeClassBannerAdapter extends BaseAdapter {
	private Context context;
	private List<NewHomePageClass.ListBean.BrandBean> list;
	private ImageLoader mImageLoader;
	private AppContext mAppContext; 
	public NewHomeClassBannerAdapter(Context context,
			List<NewHomePageClass.ListBean.BrandBean> list) {
		this.context = context;
		this.list = list;
		this.mImageLoader = ImageLoader.getInstance();
		this.mAppContext = (AppContext) context.getApplicationContext();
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
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params from the item XML's root are not
			// applied in the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_class_banner_top, null);
			holder.iv = (ImageView)convertView.findViewById(R.id.imageView_pic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final NewHomePageClass.ListBean.BrandBean data = list.get(position);
		// The logo URL is passed as is, without Helper.getImageUrl, and with no display options,
		// so ImageLoader's configured defaults handle loading, caching and failure.
		mImageLoader.displayImage(data.getLogo() , holder.iv);
		return convertView;
	}
	

	class ViewHolder{
		ImageView iv;
	}
	
}
