/*
 * Binds TreasureHomeList list items to rows from item_ponhu_treasure_home. Each row shows an
 * image, a title and a progress bar whose maximum is wincode_count. An item whose left_count is
 * exactly "0" is shown as ended, with its winning code and an empty bar. Any other item shows its
 * price, the remaining places and the filled percentage, with the bar at wincode_count minus
 * left_count. Counts arrive as strings and are parsed on every bind.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.TreasureHomeList;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PonhuTreasureAdapter extends BaseAdapter {

	private List<TreasureHomeList.ResultDataBean.ListBean> list;
	private ImageLoader mImageLoader;
	private Context context;
	private AppContext mAppContext;

	public PonhuTreasureAdapter(Context context, List<TreasureHomeList.ResultDataBean.ListBean> list) {
		this.context = context;
		this.list = list;
		// The application context must be an AppContext, which supplies the display options used
		// for the image.
		mAppContext = (AppContext) context.getApplicationContext();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TreasureHomeList.ResultDataBean.ListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ponhu_treasure_home, parent, false);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_pic);
			holder.mViewTitle = (TextView) convertView.findViewById(R.id.textView_title);
			holder.mViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
			holder.shengyu_minge_value = (TextView) convertView.findViewById(R.id.shengyu_minge_value);
			holder.baifenbi_value = (TextView) convertView.findViewById(R.id.baifenbi_value);
			holder.progressBarNormal = (ProgressBar) convertView.findViewById(R.id.progressBarNormal);
			holder.price_flag = (TextView)convertView.findViewById(R.id.price_flag);
			holder.code=(TextView)convertView.findViewById(R.id.code);
			holder.wincode=(TextView)convertView.findViewById(R.id.wincode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All views are set in both branches below, because recycled rows keep whatever the
		// previous item left.
		TreasureHomeList.ResultDataBean.ListBean mInfo =getItem(position);
		
	mImageLoader.displayImage(
				Helper.getImageUrl(1, mInfo.getGoods_img()), holder.mImageView,
				mAppContext.getOptions(0));
	// getLeft_count() must not be null. The test compares exact text, so a value such as "00"
	// takes the in-progress branch.
	if(mInfo.getLeft_count().equals("0")){
		holder.mViewPrice.setText(mInfo.getWincode_price());//获取金额
		holder.mViewTitle.setText(mInfo.getGoods_name());
		// Integer.parseInt throws NumberFormatException when wincode_count is empty or not a whole
		// number.
		int max=Integer.parseInt(mInfo.getWincode_count());
		holder.baifenbi_value.setText("已结束");
		holder.wincode.setText("获奖号码");
		holder.progressBarNormal.setMax(max);
		holder.code.setText(mInfo.getWincode());
		// An ended item shows an empty bar and the winning code instead of the remaining places
		// and price.
		holder.progressBarNormal.setProgress(0);	
		holder.code.setVisibility(View.VISIBLE);
		holder.shengyu_minge_value.setVisibility(View.INVISIBLE);
		holder.mViewPrice.setVisibility(View.GONE);
		holder.price_flag.setVisibility(View.GONE);
	}else{
		holder.mViewPrice.setText(mInfo.getWincode_price());
		holder.mViewTitle.setText(mInfo.getGoods_name());
		holder.wincode.setText("奖励金");
		// Example: wincode_count "100" and left_count "25" give max 100 and progress 75, and the
		// percentage label comes from LogUtils.percent(75.0, 100.0).
		int max=Integer.parseInt(mInfo.getWincode_count());
		int pro=Integer.parseInt(mInfo.getLeft_count());
		int progress=max-pro;
		double pp =  Double.valueOf(progress);
		double scale=Double.valueOf(mInfo.getWincode_count());
		holder.baifenbi_value.setText(LogUtils.percent(pp, scale));
		holder.progressBarNormal.setMax(max);
		holder.progressBarNormal.setProgress(progress);
		// Uses the raw left_count text, so the label matches the string from the bean rather than
		// the parsed number.
		holder.shengyu_minge_value.setText("剩余名额  "+mInfo.getLeft_count());
		holder.code.setVisibility(View.GONE);
		holder.shengyu_minge_value.setVisibility(View.VISIBLE);
		holder.mViewPrice.setVisibility(View.VISIBLE);
		holder.price_flag.setVisibility(View.VISIBLE);
	}
		return convertView;
	}

	/**
	 * Caches the row's views found at inflation; it is kept as the row's tag.
	 */
	public static class ViewHolder {
		public ImageView mImageView;
		public TextView mViewTitle;
		public TextView mViewPrice;//价格
		public TextView shengyu_minge_value;
		public TextView baifenbi_value;
		public ProgressBar progressBarNormal;
		public TextView price_flag;
		public TextView code;
		public TextView wincode;
	}

}
