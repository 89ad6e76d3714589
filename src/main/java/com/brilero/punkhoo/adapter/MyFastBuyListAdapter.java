/*
 * Shows a user's orders as list rows and handles cancelling one of them. getView binds each row's
 * image, title, category, price and time, then picks which action controls appear from the item's
 * label and order status. For label 1 it also wires the cancel, detail, sell and logistics
 * controls to that row's item. Cancelling goes through a confirmation dialog, stores the row index
 * in cancelid and calls the API with the adapter's own handler; when the success message arrives,
 * the handler sets that row's status to 7 and redraws the list. The data list is the caller's own
 * list object, so addDataList and clear change it directly, and the list view only shows the
 * change after notifyDataSetChanged.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.CommoditydetailsActivity;
import com.brilero.punkhoo.activity.LogisticsNewActivity;
import com.brilero.punkhoo.activity.OrderActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.FastBean;
import com.brilero.punkhoo.dialog.CancelDialog;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFastBuyListAdapter extends BaseAdapter {
	private Activity activity;
	private AppContext mAppContext;
	/**
	 * This empty list is replaced in the constructor by the list passed in, so this adapter and
	 * its caller share one list.
	 */
	private List<FastBean.ListBean> dataList = new ArrayList<>();
	/**
	 * initHandler overwrites this in the constructor, so the API calls below receive the adapter's
	 * own handler, not the handler argument.
	 */
	private AppHandler handler;

	/**
	 * Index of the row whose cancel was last confirmed. The handler reads it when the success
	 * reply arrives, so a second confirm before that reply makes the reply apply to the newer row.
	 */
	private int cancelid = 0;

	public MyFastBuyListAdapter(Activity activity, List<FastBean.ListBean> dataList, AppContext appContext, AppHandler handler) {
		this.activity = activity;
		this.mAppContext = appContext;
		this.handler = handler;
		this.dataList = dataList;
		// This must run here, before any row can be clicked, because cancelOrder passes
		// this.handler to the API call.
		initHandler();
	}

	/**
	 * Appends in place, for example to add the next page of results. A null page is ignored, and
	 * nothing is redrawn until notifyDataSetChanged is called.
	 */
	public void addDataList(List<FastBean.ListBean> dataList1) {
		if (dataList1 != null) {
			dataList.addAll(dataList1);
		}
	}

	/**
	 * Empties the shared list itself, not a copy.
	 */
	public void clear() {
		dataList.clear();
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public FastBean.ListBean getItem(int i) {
		return this.dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// Read before the recycle check and declared final so that the click listeners created
		// below capture this row's item.
		final FastBean.ListBean messageBean = dataList.get(i);
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_my_fast_buy, viewGroup, false);
			holder.textView_orderNuber = (TextView) view.findViewById(R.id.textView_orderNuber);
			holder.textView_orderFlag = (TextView) view.findViewById(R.id.textView_orderFlag);
			holder.imageView_orderFlag = (ImageView) view.findViewById(R.id.imageView_orderFlag);
			holder.liner_fastbuy = (LinearLayout) view.findViewById(R.id.liner_fastbuy);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.textView_title = (TextView) view.findViewById(R.id.textView_title);
			holder.textView_cate = (TextView) view.findViewById(R.id.textView_cate);
			holder.textView_price = (TextView) view.findViewById(R.id.textView_price);
			holder.price_linear = (LinearLayout) view.findViewById(R.id.price_linear);
			holder.detail_result = (TextView) view.findViewById(R.id.detail_result);
			holder.sell = (TextView) view.findViewById(R.id.sell);
			holder.cancel_order = (TextView) view.findViewById(R.id.cancel_order);
			holder.cancel_result = (TextView) view.findViewById(R.id.cancel_result);
			holder.wuliu_text = (TextView) view.findViewById(R.id.wuliu_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// When several images are packed into one string, only the first is shown: "a.jpg,b.jpg"
		// gives "a.jpg" through the comma branch, and "a.jpg|b.jpg" gives "a.jpg" through the pipe
		// branch. The pipe is escaped there because split takes a regular expression.
		String s = messageBean.getGoods_image();
		if(s.indexOf(",")!=-1){
			String[] strs = s.split(",");
			ImageLoader.getInstance().displayImage(strs[0], holder.image, mAppContext.getOptions(12));
		}else if(s.indexOf("|")!=-1){
			String[] strs = s.split("\\|");
			ImageLoader.getInstance().displayImage(strs[0], holder.image, mAppContext.getOptions(12));
		}else {
			ImageLoader.getInstance().displayImage(messageBean.getGoods_image(), holder.image, mAppContext.getOptions(12));
		}

		holder.textView_title.setText(messageBean.getEnglish_brand() + "/" + messageBean.getBrand_name());
		holder.textView_cate.setText(messageBean.getCate_name());
		// The price range takes precedence over the order price. With range "100-200" the row
		// shows "￥100-200"; when both values are empty, the whole price row is hidden.
		if (!TextUtils.isEmpty(messageBean.getPrice_range_string())) {
			if (messageBean.getPrice_range_string().equals("")) {
				holder.textView_price.setText("");
				holder.price_linear.setVisibility(View.GONE);
			} else {
				holder.textView_price.setText("￥" + messageBean.getPrice_range_string());
				holder.price_linear.setVisibility(View.VISIBLE);
			}
		} else if (!TextUtils.isEmpty(messageBean.getOrder_price())) {
			if (messageBean.getOrder_price().equals("")) {
				holder.textView_price.setText("");
				holder.price_linear.setVisibility(View.GONE);
			} else {
				holder.textView_price.setText("￥" + messageBean.getOrder_price());
				holder.price_linear.setVisibility(View.VISIBLE);
			}
		} else {
			holder.price_linear.setVisibility(View.GONE);
		}
		holder.textView_orderNuber.setText(messageBean.getUpload_time());
		Log.d("mmm", messageBean.getLabel() + "");
		// Label 2 rows only hide controls and get no click listeners.
		if (messageBean.getLabel() == 2) {// 快捷买不显示TITLE ，STATUSVALUE
			holder.cancel_order.setVisibility(View.GONE);
			holder.detail_result.setVisibility(View.GONE);
			holder.cancel_result.setVisibility(View.GONE);
			holder.sell.setVisibility(View.GONE);
			holder.textView_orderFlag.setVisibility(View.GONE);
			holder.imageView_orderFlag.setVisibility(View.GONE);
			holder.wuliu_text.setVisibility(View.GONE);
		} else if (messageBean.getLabel() == 1) {//非快捷买
			// Each status case sets the controls' visibility explicitly, because the row view may
			// be recycled from an item that was in a different state.
			switch (messageBean.getOrder_status()) {
				// Status 1 shows the detail button and a pass or fail icon. Only jd_result "1"
				// gives the pass icon and the sell button; any other value gives the fail icon and
				// no sell button.
				case 1:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.VISIBLE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.VISIBLE);
					holder.textView_orderFlag.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.VISIBLE);
					if ("1".equals(messageBean.getJd_result())) {
						holder.imageView_orderFlag.setImageResource(R.drawable.icon_pass);
					} else {
						holder.imageView_orderFlag.setImageResource(R.drawable.icon_dispass);
					}
					holder.wuliu_text.setVisibility(View.GONE);
					if ("1".equals(messageBean.getJd_result())) {
						holder.sell.setVisibility(View.VISIBLE);
					} else if ("2".equals(messageBean.getJd_result())) {
						holder.sell.setVisibility(View.GONE);
					} else {
						holder.sell.setVisibility(View.GONE);
					}
					break;
				// Within label 1, status 2 is the only case that shows the cancel button.
				case 2:
					holder.cancel_order.setVisibility(View.VISIBLE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				// Statuses 3 and 11 are the only ones that show the logistics text and force
				// liner_fastbuy visible.
				case 3:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.VISIBLE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.VISIBLE);
					break;
				case 4:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				case 5:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				case 6:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				// Status 7 is the value the handler writes after a successful cancel, so a
				// cancelled row redraws with all of these controls hidden.
				case 7:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				case 9:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				case 10:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				case 11:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.VISIBLE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.VISIBLE);
					break;
				case 12:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				// Status 13 shows only the detail button.
				case 13:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.VISIBLE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
				// Status 8 and any value not listed above land here and hide all of these
				// controls.
				default:
					holder.cancel_order.setVisibility(View.GONE);
					holder.detail_result.setVisibility(View.GONE);
					holder.sell.setVisibility(View.GONE);
					holder.cancel_result.setVisibility(View.GONE);
					holder.liner_fastbuy.setVisibility(View.GONE);
					holder.imageView_orderFlag.setVisibility(View.GONE);
					holder.wuliu_text.setVisibility(View.GONE);
					break;
			}
			// Listeners are set again on every bind because a recycled view still holds the
			// listeners of the item it last showed; replacing them keeps each click tied to row i.
			holder.textView_orderFlag.setText(messageBean.getStatus_value());
			holder.cancel_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					cancelOrder(i);
				}
			});

			holder.detail_result.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					detailResult(i);
				}
			});

			holder.sell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sell(i);
				}
			});

			holder.cancel_result.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					querenhuishou(i);
				}
			});

			// Starts the logistics screen with comefrom set to 4 and the item's quote id as
			// orderid. The intent is built from the application context but started from the
			// activity.
			holder.wuliu_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent inent = new Intent(mAppContext, LogisticsNewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("comefrom", 4);
					bundle.putString("orderid", messageBean.getQuoteId());
					inent.putExtras(bundle);

					activity.startActivity(inent);
				}
			});
		}
	
		return view;
	}

	/**
	 * On confirm, the row index is stored before the API call so that the success reply can find
	 * the row. On cancel, only a toast is shown and nothing is sent.
	 */
	private void cancelOrder(final int i) {
		new CancelDialog(activity, new CancelDialog.ClickListener() {
			@Override
			public void onConfirm(Dialog dialog) {
				ToastUtils.show(activity, "确定");
				cancelid = i;
				//取消快捷买
				ApiClientNew.MyHSListCancelOrder(mAppContext, dataList.get(i).getAuth_id(), handler);
			}

			@Override
			public void onCancel(Dialog dialog) {
				ToastUtils.show(activity, "取消");
			}
		}).show();
	}

	private void initHandler() {
		// Handles the error and cancel-success codes, then passes every message on to AppHandler's
		// own dispatchMessage so its base handling still runs.
		handler = new AppHandler(activity, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
					case 285216769://错误消息
						if (msg.obj instanceof String) {
							String s = (String) msg.obj;
							ToastUtils.show(activity, s);
						}
						break;
					case 285216784://取消成功
						// Marks the row stored by cancelOrder as status 7 locally instead of
						// reloading; notifyDataSetChanged then redraws it through the status 7
						// branch of getView.
						dataList.get(cancelid).setOrder_status(7);
						notifyDataSetChanged();
						if (msg.obj instanceof String) {
							String s = (String) msg.obj;
							ToastUtils.show(activity, s);
						}
						break;
					default:

				}
				super.dispatchMessage(msg);

			}
		};
	}

	private void detailResult(int i) {
		// Opens the details screen for this item's auth id, started from the application context.
		CommoditydetailsActivity.startAction(mAppContext, dataList.get(i).getAuth_id());//跳去商品详情
	}

	private void sell(int i) {
		// Opens the order screen for this item, then saves a marker string under the
		// "qjfinishtodo" preference key.
		OrderActivity.startAction(activity, dataList.get(i).getAuth_id());
		SharedPreferenceUtil.saveString(activity, "qjfinishtodo", "回收寄售");
	}

	private void querenhuishou(int i) {
	}

	/**
	 * Holds the row's views so that binds after the first can skip findViewById.
	 */
	static class ViewHolder {
		TextView textview_queren, cancel_result,detail_result,sell,cancel_order,wuliu_text,textView_orderFlag,textView_orderNuber,textView_price,textView_cate,textView_title;
		LinearLayout liner_fastbuy,price_linear;
		ImageView imageView_orderFlag,image;
	}

}
