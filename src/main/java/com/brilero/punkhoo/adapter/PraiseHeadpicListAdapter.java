/*
 * Binds PraiseBean items to rows from item_my_attention_list, each showing the user's avatar in a
 * CircularImage and the user name, and reuses row views through a ViewHolder tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.PraiseBean;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PraiseHeadpicListAdapter extends BaseAdapter {

	private List<PraiseBean> list;
	public ImageLoader mImageLoader;
	private Context context;
	private AppContext mAppContext;

	public PraiseHeadpicListAdapter(Context context, List<PraiseBean> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = ((AppContext) context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PraiseBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row root's layout_width and layout_height
			// attributes are not applied as layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_attention_list, null);
			holder = new ViewHolder();
			holder.img_icon = (CircularImage) convertView.findViewById(R.id.img_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PraiseBean mInfo = getItem(position);
		//用户头像
		if(mInfo.getU_head().length()==0){
			mImageLoader.displayImage(null, holder.img_icon);
		} else {
			// No display options are passed, so the loader's configured default options apply.
			mImageLoader.displayImage(mInfo.getU_head(), holder.img_icon);
		}	
		// Set on every bind so a reused row always shows this item's name.
		holder.tv_name.setText(mInfo.getU_name());
		return convertView;
	}

	/**
	 * Holds the avatar and name views found once per inflated row.
	 */
	private static class ViewHolder {
		public CircularImage img_icon;
		public TextView tv_name;// 用户名
		
	}


}
