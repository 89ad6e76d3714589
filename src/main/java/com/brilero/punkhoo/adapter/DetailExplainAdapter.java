/*
 * Shows goods description entries, each a title above an image whose height comes from the entry's
 * own width and height. getView inflates item_explain_picture only for a fresh row and caches its
 * views. Each call then resizes the image and hands its URL to the shared image loader.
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

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.GoodsDetailTop;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailExplainAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsDetailTop.ListBean.goodsDescsBean> list;
	public ImageLoader mImageLoader;
	private int sevice_instructions_type=0;

	public DetailExplainAdapter(Context context, List<GoodsDetailTop.ListBean.goodsDescsBean> list) {
		this.context = context;
		this.list = list;

		mImageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GoodsDetailTop.ListBean.goodsDescsBean getItem(int position) {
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
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_explain_picture, parent, false);
			holder.mViewArea = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.title_text = (TextView) convertView.findViewById(R.id.title_text);

			holder.sevice_instructions_linear = (LinearLayout) convertView.findViewById(R.id.sevice_instructions_linear);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		holder.title_text.setText(list.get(position).getTitle());

		// The image spans the full screen width, while its height is computed against the width
		// less 30.
		int width = AndroidScreenProperty.getAndroiodScreenWidth(context);
		LinearLayout.LayoutParams rllp = (LinearLayout.LayoutParams) holder.mViewArea
				.getLayoutParams();
		// Height and width arrive as strings and are parsed here; a null or non-numeric value
		// makes parseInt throw NumberFormatException. The cast above requires imageView1's parent
		// to be a LinearLayout.
		int height = LogUtils.setImageMatchScreenWidth(Integer.parseInt(list.get(position).getHeight()),
				Integer.parseInt(list.get(position).getWidth()), AndroidScreenProperty.getAndroiodScreenWidth(context)-30, 4);

		rllp.height = height;
		rllp.width = width;

		holder.mViewArea.setLayoutParams(rllp);
		// No display options are passed, so the loader's defaults apply.
		mImageLoader.displayImage(list.get(position).getImage(),
				holder.mViewArea);
		return convertView;
	}

	class ViewHolder {
		private ImageView mViewArea;
		private LinearLayout sevice_instructions_linear;
		private TextView title_text;
	}

}
