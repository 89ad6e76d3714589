/*
 * Shows a user's published goods as rows with a check icon and keeps the ids of checked rows in
 * the public listid list for callers to read. Each getView call builds a fresh row and fills in
 * the title, price, image and status label. It then sets the icon from the bean's selected flag
 * and records ids that are already selected. The icon's click listener flips that flag on the bean
 * and adds or removes the id, so the beans in the shared list and listid move together.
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
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyPublishDeleteAllAdapter extends BaseAdapter {

	/**
	 * Backing list owned by the caller; the adapter writes each bean's selected flag into it, so
	 * selections survive rebinding.
	 */
	private List<MyReleasePendingAuditBean> list;
	private Context context;
	/**
	 * Overwritten on every bind and click, so it holds only the last value written; the decisions
	 * read the bean's own flag instead.
	 */
	private int selectedFlag;
	private AppContext mAppContext;
	private ImageLoader mImageLoader;
	/**
	 * Ids of the currently checked beans, filled in as rows are bound and as the icon is clicked.
	 */
	public ArrayList<String> listid;


	public MyPublishDeleteAllAdapter(Context context, List<MyReleasePendingAuditBean> list) {
		this.context = context;
		this.list = list;
		this.mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext)context.getApplicationContext();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and row are inflated on every call and convertView is not reused, so
		// nothing from an earlier binding carries over.
		final ViewHolder holder = new ViewHolder();
	    View view = LayoutInflater.from(context).inflate(R.layout.item_mypublish_deleteall,null);
	    holder.textView_orderFlag = (TextView)view.findViewById(R.id.textView_orderFlag);
	    holder.imageView_checked = (ImageView)view.findViewById(R.id.imageView_checked);
	    holder.imageView_pic = (ImageView)view.findViewById(R.id.imageView_pic);
	    holder.textView_title = (TextView)view.findViewById(R.id.textView_title);
	    holder.textView_price = (TextView) view.findViewById(R.id.textView_price);
	    view.setTag(holder);
	    
	    final MyReleasePendingAuditBean release = list.get(position);
	    holder.textView_title.setText(release.getGoods_name());
	    holder.textView_price.setText("¥"+ release.getPh_price());
		// The picture is loaded only when the image string is non-empty; otherwise the layout's
		// default image stays.
		if(release.getGoods_images().length() >  0 ) {
			mImageLoader.displayImage( Helper.getImageUrl(1 , release.getGoods_images()) , holder.imageView_pic, AppContext.getInstance().getOptions(0));
		}
		String goods_audit = release.getGoods_audit();
		// Audit "3" gets the pending-review label; any other value picks between two labels by
		// sort, where a positive sort such as "2" gives the recommended label and "0" gives the
		// on-sale label. A null audit leaves the layout text, and a non-numeric sort throws
		// NumberFormatException.
		if(goods_audit != null) {
			if(goods_audit.equals("3")) {
				holder.textView_orderFlag.setText("待审核");
			}else {
				if(Integer.parseInt(release.getSort()) > 0) {
					holder.textView_orderFlag.setText("胖虎奢侈品推荐");
				}else {
					holder.textView_orderFlag.setText("售卖中");
				}
			}
		}
		//用于判断是否是是否选择
		selectedFlag = release.getSelected();
		if(selectedFlag==0) {                    //默认不选着
			holder.imageView_checked.setImageResource(R .drawable.common_icon_unselected);
		}else {      						 
			holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
			// Rows are rebound while scrolling, so the contains check stops the same id from being
			// added again.
			if(!listid.contains(release.getId())) {
				listid.add(release.getId());
			}
		}
		
		final ImageView checked = holder.imageView_checked;
		holder.imageView_checked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the bean rather than selectedFlag, because that field may have been last
				// set by another row.
				if(release.getSelected()==0) {
					//选中
					checked.setImageResource(R.drawable.common_icon_selected_write);
					selectedFlag=1;
					release.setSelected(selectedFlag);
					listid.add(release.getId());
				}else {
					checked.setImageResource(R .drawable.common_icon_unselected);
					selectedFlag=0;
					release.setSelected(selectedFlag);
					// Removes entries equal to this bean's id so listid no longer counts it as
					// checked.
					for (int i=0;i<listid.size();i++) {
						if(listid.get(i).equals(release.getId())) {
							listid.remove(i);
						}
					}
				}
			}
		});
		return view;
	}
	
	class ViewHolder {
		TextView  textView_orderFlag , textView_title , textView_price;
		ImageView imageView_checked , imageView_pic;
	}
}
