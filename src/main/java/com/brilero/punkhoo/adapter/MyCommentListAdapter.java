/*
 * Renders MyCommentBean reviews. Each row shows the reviewer's avatar and name, the post time, the
 * text, the reviewed goods' image and name, three star ratings, and an optional grid of attached
 * pictures. getView reuses rows through a ViewHolder stored in the view's tag and loads both
 * images through the shared ImageLoader using AppContext display options. For reviews with
 * pictures it builds a fresh ImageAdapter for the inner grid, and a tap on the grid passes the
 * picture list and the tapped index to Helper.SeeBigImg.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.MyCommentBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCommentListAdapter extends BaseAdapter {

	private Context context;
	private List<MyCommentBean> list;
	public ImageLoader mImageLoader;
	private AppContext mAppContext;

	public MyCommentListAdapter(Context context, List<MyCommentBean> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		// The cast requires the application object to be an AppContext, whose getOptions supplies
		// the image display options used below.
		mAppContext = (AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCommentBean getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
			holder = new ViewHolder();
			holder.img_icon = (CircularImage) convertView.findViewById(R.id.img_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_posttime = (TextView) convertView.findViewById(R.id.tv_posttime);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			holder.tv_deliverySpeedHint = (TextView) convertView.findViewById(R.id.tv_deliverySpeedHint);
			holder.tv_serverAttitudeHint = (TextView) convertView.findViewById(R.id.tv_serverAttitudeHint);
			holder.tv_goodsdesc = (TextView) convertView.findViewById(R.id.tv_goodsdesc);
			holder.gridView_img = (GridViewForScrollView) convertView.findViewById(R.id.gridView_img);
			holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The bean is final so the grid's click listener can read this review's picture list.
		final MyCommentBean mInfo = getItem(position);

		// u_head must not be null because length() is called on it. An empty value cancels any
		// pending load for the recycled row and clears the avatar.
		if (mInfo.getU_head().length() > 0) {
			mImageLoader.displayImage(mInfo.getU_head(), holder.img_icon, mAppContext.getOptions(0));
		} else {
			mImageLoader.cancelDisplayTask(holder.img_icon);
			holder.img_icon.setImageDrawable(null);
		}
		// The goods image follows the same rule: a non-null value is required, and an empty one
		// cancels the pending load and clears the view.
		if (mInfo.getGoods_images().length() > 0) {
			mImageLoader.displayImage(mInfo.getGoods_images(), holder.goods_img, mAppContext.getOptions(0));
		} else {
			mImageLoader.cancelDisplayTask(holder.goods_img);
			holder.goods_img.setImageDrawable(null);
		}
		// 小图片显示
		if (mInfo.getHastu() == 1){
			holder.gridView_img.setVisibility(View.VISIBLE);
			ImageAdapter adapter = new ImageAdapter(context, mInfo.getPiclist());
			holder.gridView_img.setAdapter(adapter);
			holder.gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
					// pos indexes the same getPiclist list the grid's ImageAdapter was built from.
					Helper.SeeBigImg(context, mInfo.getPiclist(), mImageLoader, pos, null);
				}
			});

		} else {
			holder.gridView_img.setVisibility(View.GONE);
		}
		holder.tv_name.setText(mInfo.getU_name());
		holder.tv_posttime.setText(mInfo.getPostdate());
		holder.tv_content.setText(mInfo.getContent());
		holder.tv_goodsname.setText(mInfo.getGoods_name());
		// Each rating is shown as the number followed by 星. For example, 4 becomes "4星".
		holder.tv_deliverySpeedHint.setText(mInfo.getExpress_stars() + "星");
		holder.tv_serverAttitudeHint.setText(mInfo.getService_stars() + "星");
		holder.tv_goodsdesc.setText(mInfo.getGoods_stars() + "星");

		return convertView;
	}

	private static class ViewHolder {

		public TextView tv_name, tv_posttime, tv_content, tv_goodsname, tv_deliverySpeedHint, tv_serverAttitudeHint, tv_goodsdesc;
		public ImageView goods_img;
		public CircularImage img_icon;
		public GridViewForScrollView gridView_img;
	}
}
