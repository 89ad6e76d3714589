/*
 * Binds a list of ExpressBean items to rows that each show the item's com text, while an id given
 * to the constructor decides, for every row alike, whether the image view is shown. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.ExpressBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyExpressAdapter extends BaseAdapter {

	private Context context;
	private List<ExpressBean> list;

	private AppContext mAppContext;
	public ImageLoader mImageLoader;

	/**
	 * Mode read on every bind: 0 shows the image on every row, 1 to 3 hide it, and any other value
	 * leaves the image visibility as the recycled row already had it.
	 */
	public int id;

	public MyExpressAdapter(Context context, List<ExpressBean> list, int id) {
		super();
		this.context = context;
		this.list = list;
		this.id = id;
		mAppContext = (AppContext) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ExpressBean getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_express_leibie, null);
			holder = new ViewHolder();

			holder.tv_leibie = (TextView) convertView
					.findViewById(R.id.tv_leibie);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			// Keeping the holder in the tag lets a recycled view skip the findViewById lookups on
			// later binds.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		switch (id) {
		case 0:
			holder.img.setVisibility(View.VISIBLE);

			break;
		case 1:
			holder.img.setVisibility(View.GONE);
			break;
		case 2:
			holder.img.setVisibility(View.GONE);

			break;

		case 3:
			holder.img.setVisibility(View.GONE);
			break;

		}

		// getItem reads the same list index, so position must stay below getCount.
		ExpressBean taskBean = getItem(position);
		holder.tv_leibie.setText(taskBean.getCom());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_leibie;
		private ImageView img;
	}

}
