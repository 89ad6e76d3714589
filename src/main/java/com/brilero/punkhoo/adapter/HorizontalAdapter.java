/*
 * Binds GoodsDetail entries to a horizontal goods item layout, with an optional display type
 * choosing which text shows. Every row gets the sale price and the image. Type 1 adds the name and
 * a struck-through ph_price, and type 2 adds the name alone. Any other type, including the 0 left
 * by the two-argument constructor, shows the struck price without the name.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizontalAdapter extends BaseAdapter {
	private List<GoodsDetail> list;
	private Context context;
	private AppContext mAppContext;
	private ImageLoader mImageLoader;
	/**
	 * Stays 0 when the two-argument constructor is used, and getView treats that like any
	 * unrecognised type.
	 */
	private int type;
	public HorizontalAdapter(Context context, List<GoodsDetail> list) {
		super();
		this.context = context;
		this.list = list;
		mAppContext=(AppContext)context.getApplicationContext();
		mImageLoader = ImageLoader.getInstance();
	}
	public HorizontalAdapter(Context context, List<GoodsDetail> list, int type) {
		super();
		this.context = context;
		this.list = list;
		mAppContext=(AppContext)context.getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
		this.type = type;
	}
	@Override
	public int getCount() {
		
		// A null list makes this throw NullPointerException.
		return list.size();
	}

	@Override
	public GoodsDetail getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
ViewHolder holder ;
		
		if (convertView==null) {
			holder = new ViewHolder();
			// Inflated against the parent without attaching, so the XML layout params are resolved
			// for the parent while the adapter view attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal,parent,false);
			holder.mViewOldPrice = (TextView) convertView.findViewById(R.id.textView_price);
			holder.mViewPhPrice = (TextView) convertView.findViewById(R.id.textView_ph_price);
			holder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
			holder.mImageView=(ImageView) convertView.findViewById(R.id.imageView_img);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsDetail item = getItem(position);
		if (type==1) {
			holder.mViewName.setText(item.getGoods_name());
			holder.mViewName.setVisibility(View.VISIBLE);
			holder.mViewOldPrice.setVisibility(View.VISIBLE);
			// The flags are replaced rather than combined: strike-through plus anti-aliasing
			// clears any other paint flags on this view.
			holder.mViewOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			holder.mViewOldPrice.setText(item.getPh_price());
			
		}else if(type==2){
			holder.mViewName.setText(item.getGoods_name());
			holder.mViewName.setVisibility(View.VISIBLE);
			holder.mViewOldPrice.setVisibility(View.GONE);
		}else {
			holder.mViewName.setVisibility(View.GONE);
			holder.mViewOldPrice.setVisibility(View.VISIBLE);
			holder.mViewOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			holder.mViewOldPrice.setText(item.getPh_price());
			
		}
		// Despite its field name, mViewPhPrice shows the sale price, while the ph_price goes into
		// mViewOldPrice.
		holder.mViewPhPrice.setText(item.getSale_price());
		mImageLoader.displayImage(Helper.getImageUrl(1,item.getGoods_images()), holder.mImageView,mAppContext.getOptions(0));
		return convertView;
	}

	class ViewHolder {
		private TextView mViewOldPrice,mViewPhPrice,mViewName;
		private ImageView mImageView;
		
	}


}
