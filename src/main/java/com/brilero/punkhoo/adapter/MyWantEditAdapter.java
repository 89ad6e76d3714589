/*
 * Lists MyWantBean entries in item_mywant_edit rows, each with a tap-to-toggle selection mark, and
 * collects the ids of toggled-on entries in the public listid for other code to read. Selection is
 * stored on each bean through isSelected, with 0 meaning unselected and any other value selected,
 * so it survives row recycling. getView redraws the mark from that flag on every bind. It also
 * installs a fresh click listener that flips the flag, swaps the icon and adds or removes the
 * bean's id in listid.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyWantBean;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyWantEditAdapter extends BaseAdapter {
	private Context context;
	private List<MyWantBean> list;
	/**
	 * Starts empty. Beans already marked selected in the supplied list are not added; only ids
	 * toggled on through a click are.
	 */
	public ArrayList<String> listid;
	public ImageLoader mImageLoader;

	public MyWantEditAdapter(Context context, List<MyWantBean> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		listid = new ArrayList<String>(); 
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mywant_edit, null);
			holder = new ViewHolder();
			//是否选择
			holder.imageView_checked = (ImageView) convertView
					.findViewById(R.id.imageView_checked);
			holder.imageView_goods = (ImageView) convertView
					.findViewById(R.id.imageView_goods);

			holder.mName = (TextView) convertView.findViewById(R.id.textView_name);
			holder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read from the list directly, because getItem here returns Object.
		final MyWantBean model = list.get(position);

		// The raw image value is turned into a full URL first, as MyWantAdapter does.
		mImageLoader.displayImage(Helper.getImageUrl(1, model.getGoods_images()), holder.imageView_goods);
		holder.mName.setText(model.getGoods_name());
		holder.textView_price.setText(model.getPh_price());
		//添加点击
		if (model.getIsSelected()==0) {
			holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
		}else{
			holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
		}
		// Held in a final local so the anonymous listener changes the icon of this row's image
		// view.
		final ImageView checked = holder.imageView_checked;
		holder.imageView_checked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//是否选择
				if (model.getIsSelected()==0) {
					checked.setImageResource(R.drawable.common_icon_selected_write);
					model.setIsSelected(1);
					listid.add(model.getId());
				}else{
					checked.setImageResource(R.drawable.common_icon_unselected);
					model.setIsSelected(0);
					// Deselecting scans listid by index and removes entries equal to this bean's
					// id.
					for (int i = 0; i < listid.size(); i++) {
						if (listid.get(i).equals(model.getId())) {
							listid.remove(i);
						}
					}
				}
			}
		});


		return convertView;
	}
	
	public static class ViewHolder {
		//是否选择
		public ImageView imageView_checked;
		public ImageView imageView_goods;
		public TextView mName;
		public TextView textView_price;

	}

}
