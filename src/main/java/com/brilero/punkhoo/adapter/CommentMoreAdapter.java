/*
 * Fills comment rows with the commenter's name, post time, text and round avatar. getView inflates
 * item_goods_comment only for a fresh row, caches its four views in a ViewHolder tag, then reads
 * the Comment at that position through getItem. The avatar is loaded by the shared image loader
 * with the option set that AppContext returns for 1.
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
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentMoreAdapter extends BaseAdapter {

	private List<Comment> list;

	public ImageLoader mImageLoader;
	private Context context;

	private AppContext mAppContext;

	public CommentMoreAdapter(Context context, List<Comment> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		// Requires the application object to be an AppContext, or the cast throws
		// ClassCastException.
		mAppContext =(AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * The narrowed return type lets getView use the Comment without a cast.
	 */
	@Override
	public Comment getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_comment, null);
			holder = new ViewHolder();
			holder.mViewRName = (TextView) convertView
					.findViewById(R.id.tv_replay_name);
			holder.mViewTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.mViewContent = (TextView) convertView
					.findViewById(R.id.tv_replay);
			holder.mImageHeadPic = (CircularImage) convertView
					.findViewById(R.id.img_headpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Comment model = getItem(position);// 对象
		// All three texts are set on every call, so a recycled row never keeps the previous
		// comment's text.
		holder.mViewRName.setText(model.getUsername());
		holder.mViewTime.setText(model.getPost_time());
		holder.mViewContent.setText(model.getContent());

		mImageLoader.displayImage(model.getUser_head_pic(), holder.mImageHeadPic,mAppContext.getOptions(1));

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter instance.
	 */
	private static class ViewHolder {
		public TextView mViewRName;// 名称
		public TextView mViewTime;// 时间
		public TextView mViewContent;// 回复内容
		public CircularImage mImageHeadPic;
	}
}
