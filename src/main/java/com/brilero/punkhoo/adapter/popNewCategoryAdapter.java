/*
 * Lists top-level categories by name for a single-choice list, shading the row at mSelect with
 * item_gray_e and every other row white. changeSelected moves the highlight and redraws the list
 * only when the position actually changes.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.BuyClassify;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品品牌分类适配
 * 
 */
public class popNewCategoryAdapter extends BaseAdapter {
	//上下文
	private Context context;
	//数据源
	private List<?> list;
	//图片加载实例
	public ImageLoader mImageLoader;
	private AppContext mAppContext;
	private AppHandler handler;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	int mSelect = 0; //选中项
	/**
	 * 取品牌分类列表参数值
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	public popNewCategoryAdapter(Context context, List<?> lst,AppHandler handler) {
		this.context = context;
		this.list = lst;
		// The application context must be an AppContext, or construction throws
		// ClassCastException.
		this.mAppContext = (AppContext) context.getApplicationContext();
		this.handler=handler;
	}

	public void changeSelected(int positon) { //刷新方法
		// Picking the row that is already selected skips notifyDataSetChanged, which avoids a
		// redraw.
		if(positon != mSelect){
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	/**
	 * ListView数量
	 */
	public int getCount() {
		return list.size();
	}

	/**
	 * ListView返回选中元素 
	 * */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * ListView返回选中id
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Only the name view and item_ll are looked up from the row layout, because this
			// adapter sets nothing else.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pop_category, null);
			holder = new ViewHolder();
			holder.goodlist_pop_category_tv_name = (TextView) convertView
					.findViewById(R.id.goodlist_pop_category_tv_name);
			holder.item_ll=(LinearLayout) convertView.findViewById(R.id.item_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// //绑定数据
		BuyClassify buyClassify = (BuyClassify) getItem(position);
		// 获取上级分类
		holder.goodlist_pop_category_tv_name.setText(buyClassify.getName());

		// Both branches set a background because rows are reused: after changeSelected(2), row 2
		// turns gray and a recycled row that was gray turns white again.
		if (mSelect == position) {
			holder.item_ll.setBackgroundResource(R.color.item_gray_e);
		} else {
			holder.item_ll.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	private static class ViewHolder {
		//   上级分类
		public TextView goodlist_pop_category_tv_name;
		private LinearLayout item_ll;
	}
}
