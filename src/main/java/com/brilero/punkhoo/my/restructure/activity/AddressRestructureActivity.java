/*
 * Shows the user's saved addresses in a list loaded through ApiClientNew.getAddressList, whose
 * results come back as messages to the AppHandler built in initHandler. onCreate reads the
 * tabIndex extra before wiring the views, so FindViewById can decide whether tapping a row returns
 * that address to the caller. On each successful load the handler refills mList and builds a new
 * adapter. The list is reloaded on creation, in onRestart when the login flag is set, on the
 * "action.morenaddress" broadcast, and when an empty-state view is tapped; the add button opens
 * NewAddressRestructureActivity.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.my.restructure.adapter.ManageAddressRestructureAdapter;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressRestructureActivity extends BaseActivity implements View.OnClickListener {
	private AppContext mAppContext;
	private AppHandler handler;
	private ListView mListView;
	/**
	 * The same list instance is cleared and refilled on each load, so the item-click listener and
	 * the add button always read the rows currently shown.
	 */
	private List<Address> mList;
	private List<Address> tempList;
	private ManageAddressRestructureAdapter mAdapter;
	private TextView mViewAdd;
	private ImageView mImageBack;
	private Context mContext;
	/**
	 * 为 1 时点击条目返回所选地址
	 */
	private int tabIndex;
	private DialogFragment progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		mList = new ArrayList<Address>();
		mContext = this;

		mAppContext = (AppContext) getApplicationContext();
		// GetIntent must run before FindViewById because the item-click listener is attached only
		// when tabIndex is 1, and initHandler must run before initData because the request reports
		// its result to handler.
		GetIntent();
		FindViewById();
		initHandler();
		initData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.morenaddress");

        // Each broadcast with this action triggers a full reload; the receiver is unregistered
        // again in onDestroy.
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
	}

	private void GetIntent() {
		// Defaults to 2 when the caller passes no extra, which leaves rows without the
		// select-and-return click behaviour.
		tabIndex = getIntent().getIntExtra("tabIndex", 2);
		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mContext.unregisterReceiver(mRefreshBroadcastReceiver);
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override

		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equals("action.morenaddress")) {

				initData();
			} 
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		MobclickAgent.onPageStart("管理地址");
		MobclickAgent.onResume(this); // 统计时长
		// Reloads after returning from another screen only if the "isLogin" config flag is true,
		// with false as the default.
		if (Helper.getConfigBooleanPreference(this, "isLogin", false)) {
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {

			@Override
			public void dispatchMessage(Message msg) {
				
				// Every message first hides the progress dialog shown by initData, whichever case
				// it matches.
				dismissDialog();
				switch (msg.what) {
				// Shows viewNodata as the list's empty view and makes it clickable, so a tap on it
				// reaches onClick, which can start the load again.
				case 269484033:
					mListView.setEmptyView(viewNodata);
					viewNodata.setOnClickListener(AddressRestructureActivity.this);
					break;
				case 4352:
					mListView.setEmptyView(viewNowifi);
					viewNowifi.setOnClickListener(AddressRestructureActivity.this);
					break;
				case 269484032:
					// Only a List payload is accepted; it replaces mList's contents and a fresh
					// adapter is built around mList each time.
					if (msg.obj instanceof List) {
						
						tempList = (List<Address>) msg.obj;
						mList.clear();
						mList.addAll(tempList);
						mAdapter = new ManageAddressRestructureAdapter(AddressRestructureActivity.this, AddressRestructureActivity.this.mContext, mList);
						mListView.setAdapter(mAdapter);
					}
					

					break;
				// A non-blank string from the message is shown as is, otherwise a fixed fallback
				// text; the adapter is then refreshed in place.
				case 269484304:
					if (msg.obj instanceof String) {
						String meg = (String) msg.obj;
						if(!StringUtils.isBlank(meg))
						{
							ToastUtils.show(mAppContext, meg);
						}else
						{
							ToastUtils.show(AddressRestructureActivity.this.mContext, "删除成功");
						}
						
						mAdapter.notifyDataSetChanged();
					}
					break;
				// Same message-or-fallback toast as above, but the adapter is not refreshed.
				case 269484305:
					if(msg.obj instanceof String){
						String meg = (String) msg.obj;
						if(!StringUtils.isBlank(meg))
						{
							ToastUtils.show(mAppContext, meg);
						}else
						{
							ToastUtils.show(AddressRestructureActivity.this.mContext, "删除失败");
						}
					}
					break;
				default:
					break;
				}

				// The base AppHandler still receives every message after the local handling.
				super.dispatchMessage(msg);
			}
		};
	}

	private void initData() {
		// Pairs with dismissDialog at the top of dispatchMessage, so the dialog stays up until the
		// handler receives a message.
		showDialog();
		ApiClientNew.getAddressList(mAppContext, handler);
	}

	private void FindViewById() {
		mImageBack = (ImageView) findViewById(R.id.imageView_back);
		mViewAdd = (TextView) findViewById(R.id.textView_add);
		mListView = (ListView) findViewById(R.id.list_view);
		mImageBack.setOnClickListener(this);
		mViewAdd.setOnClickListener(this);
		
		if(tabIndex == 1)
		{
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent_backstr = new Intent();
							Bundle bundle = new Bundle();
							// The tapped Address is returned through setResult under the "Address"
							// key; its contact, tel, adss_x and citystr values are also saved to
							// shared preferences with the "xgdzback" flag before the screen
							// closes.
							bundle.putSerializable("Address", (Serializable) mList.get(position));
							intent_backstr.putExtras(bundle);
							AddressRestructureActivity.this.setResult(RESULT_OK, intent_backstr);
							SharedPreferenceUtil.saveString(mContext, "xgdzback", "ok");
							SharedPreferenceUtil.saveString(mContext, "coon_tre", mList.get(position).getConta());
							SharedPreferenceUtil.saveString(mContext, "tel_tre", mList.get(position).getTel());
							SharedPreferenceUtil.saveString(mContext, "addressx_tre", mList.get(position).getAdss_x());
							SharedPreferenceUtil.saveString(mContext, "city_tre", mList.get(position).getCitystr());
							finish();
						}
					});
			
			
		
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.textView_add:
			Intent mIntent = new Intent(mContext,NewAddressRestructureActivity.class);
			Bundle bundle = new Bundle();
			// isFirst is added only when no address is loaded, while tabIndex 1 is always passed
			// on.
			if(mList.size() == 0)
			{
				bundle.putBoolean("isFirst", true);
			}
			bundle.putInt("tabIndex", 1);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
			break;
		// Both empty-state views retry the same load.
		case R.id.nodata:
			initData();
			break;
		case R.id.nowifi:
			initData();
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page session that onRestart starts.
		MobclickAgent.onPageEnd("管理地址");
		MobclickAgent.onPause(this); // 统计时长
	}

}
