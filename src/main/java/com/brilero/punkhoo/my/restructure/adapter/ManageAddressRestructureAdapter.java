/*
 * Shows a list of Address entries as rows with edit, delete and set-default controls. getView
 * binds each row and attaches click listeners that open NewAddressRestructureActivity, show a
 * delete confirmation, or ask ApiClientNew to set the default address. Those API calls get the
 * shared list, the row position and the handler built in the constructor. The handler reacts to
 * result messages with toasts, a data refresh or a broadcast.
 */
package com.brilero.punkhoo.my.restructure.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.my.restructure.activity.NewAddressRestructureActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

import java.util.List;

public class ManageAddressRestructureAdapter extends BaseAdapter {
	private Context context;
	private List<Address> list;
	private AppContext mAppContext;
	private AppHandler handler;
	private Activity mActivity;

	/**
	 * The handler is created here, so it exists before any row can be clicked and every later API
	 * call reuses the same instance.
	 */
	public ManageAddressRestructureAdapter(Activity mActivity , Context context, List<Address> list) {
		this.context = context;
		this.mActivity = mActivity;
		// This cast requires the application object to be an AppContext, or the constructor throws
		// ClassCastException.
		this.mAppContext = (AppContext) context.getApplicationContext();
		this.list = list;
		initHandler();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Address getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes whenever rows shift.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: a new view is inflated only when none is offered, and the ViewHolder
		// stored as its tag is reused after that.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_address, parent, false);

			holder.bianji_btn = (LinearLayout) convertView.findViewById(R.id.bianji_btn);
			holder.mViewName = (TextView) convertView.findViewById(R.id.textView_name);
			holder.mViewTel = (TextView) convertView.findViewById(R.id.textView_tel);
			holder.moren_btn = (ImageView) convertView.findViewById(R.id.moren_btn);
			holder.textView_checked = (LinearLayout) convertView.findViewById(R.id.textView_checked);
			holder.mViewAddress = (TextView) convertView.findViewById(R.id.textView_address);
			holder.mViewDetailAddress = (LinearLayout) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Address mAddress = list.get(position);
		// A type of "1" shows the selected icon and any other type shows the unselected one.
		if(mAddress.getType().equals("1")){
			holder.moren_btn.setBackgroundResource(R.drawable.common_icon_selected_write);
		}else{
			holder.moren_btn.setBackgroundResource(R.drawable.common_icon_unselected);
		}
		holder.mViewName.setText(mAddress.getConta());
		holder.mViewTel.setText(mAddress.getTel());
		holder.mViewAddress.setText(mAddress.getCitystr()+ mAddress.getAdss_x());
		// Listeners are reattached on every bind because a recycled view must capture this row's
		// position and Address, not the previous row's.
		holder.bianji_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewAddressRestructureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tabIndex",2);
				// The row's Address is passed whole as a Serializable extra under the key
				// "Address", together with the tab index 2.
				bundle.putSerializable("Address",mAddress);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.mViewDetailAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogback(position,mAddress.getId());
			}
		});
		holder.textView_checked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only rows whose type is "2" react, so tapping a row already shown as selected
				// (type "1") does nothing.
				if(mAddress.getType().equals("2")){
					// The position is stored in preferences before the request starts, so it is
					// saved whether or not the server call succeeds.
					SharedPreferenceUtil.saveInt(context, "morenaddress", position);
					ApiClientNew.setMoRenAddress(mAppContext ,  handler , mAddress.getId(), position , list);
				}
			}
		});
		return convertView;
	}

	public void showDialogback(final int posi, final String id) {
		PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(context);
		builder.setTitle("确定要删除此收货地址吗？");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The delete request is wired to the negative button, while the positive button only
		// dismisses the dialog.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The list and position go to the API call, and the outcome comes back to this
				// adapter through handler messages.
				ApiClientNew.deleteAddress(mAppContext, posi, id, list, handler);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void initHandler() {
		handler = new AppHandler(mActivity, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				// delete succeeded
				case 269484304:
					// Both delete cases act only when msg.obj is a String: a non-blank string is
					// shown as is, and a blank one falls back to a fixed text.
					if (msg.obj instanceof String) {
						String errorMsg = (String) msg.obj;
						if (!StringUtils.isBlank(errorMsg)) {
							ToastUtils.show(mAppContext, errorMsg);
						} else {
							ToastUtils.show(context, "删除成功");
						}
						// Redraws the rows from the shared list after the delete result arrives.
						notifyDataSetChanged();
					}
					break;
				// delete failed
				case 269484305:
					if (msg.obj instanceof String) {
						String errorMsg = (String) msg.obj;
						if (!StringUtils.isBlank(errorMsg)) {
							ToastUtils.show(mAppContext, errorMsg);
						} else {
							ToastUtils.show(context, "删除失败");
						}
					}
					break;
				// default address was set
				case 17833:
					// Broadcasts the "action.morenaddress" action so any receiver registered for
					// it can react to the new default.
					Intent intent = new Intent();
					intent.setAction("action.morenaddress");
					context.sendBroadcast(intent);
					break;
				default:
					break;
				}
				// The base AppHandler still gets every message, including those handled above.
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * Holds one row's views so that recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		private LinearLayout bianji_btn;
		private TextView mViewName;
		private TextView mViewTel;
		private ImageView moren_btn;
		private LinearLayout textView_checked;
		private TextView mViewAddress;
		private LinearLayout mViewDetailAddress;
	}
}
