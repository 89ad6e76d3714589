/*
 * Binds AssayerBean entries to item_assayer rows showing a name, an avatar and a strip of service
 * icons. Each bind splits the bean's service_cont value on commas and adds one new 52 by 52 pixel
 * ImageView to the row's ll container per piece. Codes "1" to "5" each pick one home_identify
 * drawable as that view's background.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.AssayerBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AssayerAdapter extends BaseAdapter {

	private Context context = null;
	private List<AssayerBean> list = null;
	private ImageLoader mImageLoader;
	private AppContext mAppContext;

	public AssayerAdapter(Context context, List<AssayerBean> list) {
		this.context = context;
		this.list = list;
		mAppContext = (AppContext) context.getApplicationContext();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AssayerBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_assayer, null);
			mViewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			mViewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			mViewHolder.iv_headpic = (ImageView) convertView.findViewById(R.id.iv_headpic);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		AssayerBean item = getItem(position);
		mViewHolder.tv_name.setText(item.getName());

		// Recycled rows still hold the icons of the bean they showed before, so the container is
		// emptied before refilling; without this, icons would pile up on every scroll.
		mViewHolder.ll.removeAllViews();
		// one icon per comma-separated service code
		String str[] = item.getService_cont().split(",");
		// getService_cont must not return null, or split throws. Example: "1,3" gives two icons,
		// home_identify_sb then home_identify_ps.
		for (int a = 0; a < str.length; a++) {
			ImageView topView = new ImageView(context);
			// LayoutParams sizes are raw pixels, not dp, so the icons' physical size changes with
			// screen density.
			LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(52,
					52);
			topView.setLayoutParams(topLp);
			mViewHolder.ll.addView(topView);

			// A piece outside "1" to "5", such as the empty string between two adjacent commas,
			// still adds an ImageView but gives it no background, leaving a blank 52-pixel slot.
			if("1".equals(str[a])){
				topView.setBackgroundResource(R.drawable.home_identify_sb);
			}else if("2".equals(str[a])){
				topView.setBackgroundResource(R.drawable.home_identify_bb);
			}else if("3".equals(str[a])){
				topView.setBackgroundResource(R.drawable.home_identify_ps);
			}else if("4".equals(str[a])){
				topView.setBackgroundResource(R.drawable.home_identify_ss);
			}else if("5".equals(str[a])){
				topView.setBackgroundResource(R.drawable.home_identify_yq);
			}
		}
		// The avatar is loaded with options set 3 from AppContext; the ImageLoader loads it
		// asynchronously into the reused view.
		mImageLoader.displayImage(item.getU_head(), mViewHolder.iv_headpic, mAppContext.getOptions(3));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private LinearLayout ll;
		private ImageView iv_headpic;

	}
}
