/*
 * Shows comments, each with avatar, name, time, text, three star ratings and an optional grid of
 * pictures. The application context is cast to AppContext at construction to get dp conversion and
 * image display options, so the given context must belong to that application. Each bind builds a
 * fresh ImageAdapter for the comment's pictures, and a tap opens the large image viewer through
 * Helper.SeeBigImg at the tapped index.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ScreenUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SeeEvaluationAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> list;
	private AppContext mAppContext;
	public ImageLoader mImageLoader;
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            集合
	 */
	public SeeEvaluationAdapter(Context context, List<Comment> list) {
		this.context = context;
		this.list = list;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_see_evaluation, null);
			holder = new ViewHolder();
			holder.gridView_img = (GridViewForScrollView) convertView.findViewById(R.id.gridView_img);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_server = (TextView) convertView.findViewById(R.id.tv_server);
			holder.tv_logisticsService = (TextView) convertView.findViewById(R.id.tv_logisticsService);
			holder.img_headpic = (CircularImage) convertView.findViewById(R.id.img_headpic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment mInfo = getItem(position);
		// With a null picList the grid's adapter and click handler are cleared, so nothing from the
		// row this view last showed remains.
		if (mInfo.getPicList() != null ) {
			ViewGroup.LayoutParams params = holder.gridView_img.getLayoutParams();
			// Exactly four pictures use two columns at 181 dp width, giving two rows of two; any
			// other count, including zero or five, uses three columns at 272 dp.
			if (mInfo.getPicList().size() == 4) {
				params.width = (int) ScreenUtils.dpToPx(mAppContext, 181);
				holder.gridView_img.setLayoutParams(params);
				holder.gridView_img.setNumColumns(2);
			}else {
				params.width = (int) ScreenUtils.dpToPx(mAppContext, 272);
				holder.gridView_img.setLayoutParams(params);
				holder.gridView_img.setNumColumns(3);
			}
			// A new ImageAdapter per bind replaces whatever the recycled grid held. The click
			// listener captures mInfo, so the index maps into this comment's own picture list.
			ImageAdapter adapter = new ImageAdapter(context,mInfo.getPicList());
			holder.gridView_img.setAdapter(adapter);
			holder.gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView, int index, long id) {
					Helper.SeeBigImg(context,mInfo.getPicList(), mImageLoader, index, null);
				}
			});
		} else {
			holder.gridView_img.setAdapter(null);
			holder.gridView_img.setOnItemClickListener(null);
		}
		// The avatar loads only for a non-empty URL. Otherwise the view is reset as for an empty URL.
		if (mInfo.getUser_head_pic() != null && mInfo.getUser_head_pic().length()>0) {
			mImageLoader.displayImage(mInfo.getUser_head_pic(), holder.img_headpic, mAppContext.getOptions(1));
		} else {
			mImageLoader.displayImage(null, holder.img_headpic, mAppContext.getOptions(1));
		}
		
		holder.tv_content.setText(mInfo.getContent());
		holder.tv_name.setText(mInfo.getUsername());
		holder.tv_time.setText(mInfo.getPost_time());
		// Each rating is shown as its value with a star suffix, so 5 shows "5星".
		holder.tv_speed.setText(mInfo.getGoods_stars()+"星");
		holder.tv_logisticsService.setText(mInfo.getExpress_stars()+"星");
		holder.tv_server.setText(mInfo.getService_stars()+"星");
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; each row view keeps one as its tag.
	 */
	private static class ViewHolder {
		public GridViewForScrollView gridView_img;
		public TextView tv_content;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_server;
		public TextView tv_logisticsService;
		public TextView tv_speed;
		public CircularImage img_headpic;
	}
}
