/*
 * Lets the user enter the courier company and tracking number for an order. The "isFrom" extra
 * chooses the flow: it decides which receiver info is fetched (argument "2", "1" or "3") or filled
 * with fixed text, which rows are hidden, and which submit call the confirm button makes. The
 * courier chosen in MyExpressActivity comes back through onActivityResult into no. An address
 * picked in AddressRestructureActivity sets addrId, which only the isFrom 7 submit sends. Message
 * 170 with an FhInfo fills the receiver rows. Message 116 sets RESULT_OK with success=100, sends
 * two broadcasts when isFrom is 8, and closes the page.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.FhInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.my.MyExpressActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;

/*
 *  重构提交订单
 */
public class MySubmitOrderRestructureActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView base_image_back;
	private RelativeLayout layout_my_express;
	private RelativeLayout mLayoutChooseAddress;
	private RelativeLayout rl_address;
	private RelativeLayout rl_address_null;
	private RelativeLayout rl_DefaultAddress;
	private TextView mViewChooseAddress;
	private TextView name;
	private EditText et_my_express_order;
	private TextView my_submitorder_express;
	private TextView my_tv_submitorder_ok;
	private TextView textView_receiveTel;
	private TextView textView_receiveAddress;
	private PhUser mUser;
	private FhInfo mFhInfo;
	/**
	 * Read once in initGetIntent with default 0; values 0, 1, 2, 7 and 8 set up the screen, and
	 * any value other than 7 or 8 submits through initData.
	 */
	private int isFrom;
	private AppHandler handler;
	/**
	 * Courier code from MyExpressActivity; it stays null until one is picked, and every submit
	 * method stops with a toast while it is empty.
	 */
	private String no = null;

	/** 底部默认地址 */
	private TextView mViewName;
	private TextView mViewPhoneNumber;
	private TextView mViewAdress;
	private TextView mViewTips;
	/**
	 * Comes from the user's stored address or from the address picker result.
	 */
	private String addrId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_submitorder);
		// initHandler must run before initGetIntent, which starts getFhInfo requests that reply to
		// this handler; initView must run before it too, because it sets views.
		initHandler();
		initView();
		initGetIntent();
	}

	/**
	 * 获取跳转过来的信息
	 */
	private void initGetIntent() {
		mUser = mConfig.getUser();
		// A non-blank stored address is shown in the default-address row and its id kept as
		// addrId.
		if (!StringUtils.isBlank(mUser.getAddress())) {
			mViewChooseAddress.setVisibility(View.GONE);
			rl_DefaultAddress.setVisibility(View.VISIBLE);
			mViewName.setText(mUser.getConta());
			mViewAdress.setText(mUser.getAddress());
			mViewPhoneNumber.setText(mUser.getTel());
			addrId = mUser.getAddress_id();
		} else {
			mViewChooseAddress.setVisibility(View.VISIBLE);
			rl_DefaultAddress.setVisibility(View.VISIBLE);
		}

		Bundle extras = getIntent().getExtras();
		isFrom = extras.getInt("isFrom", 0);
		// For example, isFrom 7 hides the choose-address row and tips and requests info with "1";
		// isFrom 2 makes no request and fills fixed receiver text; an unlisted value such as 3
		// changes nothing here.
		switch (isFrom) {
		case 0:
			ApiClientNew.getFhInfo(mAppContext, "2", handler);
			rl_address_null.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			break;

		case 1:
			ApiClientNew.getFhInfo(mAppContext, "2", handler);
			rl_address_null.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			break;

		case 2:
			rl_address_null.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			name.setText("APP回收");
			textView_receiveTel.setText("010-12345678");
			break;

		case 7:
			mLayoutChooseAddress.setVisibility(View.GONE);
			mViewTips.setVisibility(View.GONE);
			rl_address_null.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			ApiClientNew.getFhInfo(mAppContext, "1", handler);
			break;
		case 8:
			mLayoutChooseAddress.setVisibility(View.GONE);
			mViewTips.setVisibility(View.GONE);
			rl_address_null.setVisibility(View.GONE);
			rl_address.setVisibility(View.VISIBLE);
			ApiClientNew.getFhInfo(mAppContext, "3", handler);
			break;
		}

	}

	private void initView() {
		textView_receiveTel = (TextView) findViewById(R.id.textView_receiveTel);
		name = (TextView) findViewById(R.id.textView_receiveName);
		textView_receiveAddress = (TextView) findViewById(R.id.textView_receiveAddress);
		base_image_back = (ImageView) findViewById(R.id.base_image_back);
		layout_my_express = (RelativeLayout) findViewById(R.id.layout_my_express);
		rl_address_null = (RelativeLayout) findViewById(R.id.rl_address_null);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		my_submitorder_express = (TextView) findViewById(R.id.my_submitorder_express);
		my_tv_submitorder_ok = (TextView) findViewById(R.id.my_tv_submitorder_ok);
		et_my_express_order = (EditText) findViewById(R.id.et_my_express_order);
		rl_DefaultAddress = (RelativeLayout) findViewById(R.id.rl_DefaultAddress);
		mViewChooseAddress = (TextView) findViewById(R.id.textView_choose_address);
		mViewName = (TextView) findViewById(R.id.textView_name);
		mViewPhoneNumber = (TextView) findViewById(R.id.textView_phoneNumber);
		mViewAdress = (TextView) findViewById(R.id.textView_address);
		layout_my_express.setOnClickListener(this);
		my_tv_submitorder_ok.setOnClickListener(this);
		base_image_back.setOnClickListener(this);
		rl_DefaultAddress.setOnClickListener(this);
		// Looked up after the listeners are set, but only initGetIntent uses them, and it runs
		// after initView.
		mLayoutChooseAddress = (RelativeLayout) findViewById(R.id.rl_chooseAddress);
		mViewTips = (TextView) findViewById(R.id.tv_tips);

	}

	// 数据提交
	private void initData() {
		Bundle extras = getIntent().getExtras();
		String orderId = extras.getString("orderId");
		// Checks run in order: order id, courier, tracking number. The first missing value shows a
		// toast and returns before the dialog is shown.
		if (orderId == null || orderId.length() <= 0) {
			ToastUtils.show(this, "没有商品id！");
			return;
		}
		if (no == null || no.length() <= 0) {
			ToastUtils.show(this, "请选择快递公司！");
			return;
		}
		// 1.获取快递单号
		String numberd = et_my_express_order.getText().toString();
		if (numberd == null || numberd.length() <= 0) {
			ToastUtils.show(this, "请填写快递单号");
			return;
		}
		showDialog(getString(R.string.my_loading));
		ApiClientNew.postSubmitOrder((AppContext) getApplicationContext(), orderId, no, numberd, handler);

	}

	private void initDataForCuring() {
		Bundle extras = getIntent().getExtras();
		String orderId = extras.getString("orderId");
		if (orderId == null || orderId.length() <= 0) {
			ToastUtils.show(this, "没有商品id！");
			return;
		}
		if (no == null || no.length() <= 0) {
			ToastUtils.show(this, "请选择快递公司！");
			return;
		}
		// 1.获取快递单号
		String numberd = et_my_express_order.getText().toString();
		if (numberd == null || numberd.length() <= 0) {
			ToastUtils.show(this, "请填写快递单号");
			return;
		}
		showDialog(getString(R.string.my_loading));
		// This flow uses ApiClient rather than ApiClientNew and also passes addrId and isFrom;
		// addrId is null if neither a stored nor a picked address set it.
		ApiClient.postSubmitOrder((AppContext) getApplicationContext(), addrId, orderId,
				no, numberd, isFrom, handler);
	}

	// 鉴定认证提交快递信息
	private void initDataIdentification() {
		Bundle extras = getIntent().getExtras();
		String orderId = extras.getString("orderId");
		if (orderId == null || orderId.length() <= 0) {
			ToastUtils.show(this, "没有商品id！");
			return;
		}
		if (no == null || no.length() <= 0) {
			ToastUtils.show(this, "请选择快递公司！");
			return;
		}
		// 1.获取快递单号
		String numberd = et_my_express_order.getText().toString();
		if (numberd == null || numberd.length() <= 0) {
			ToastUtils.show(this, "请填写快递单号");
			return;
		}
		showDialog(getString(R.string.my_loading));
		// Submit path used when isFrom is 8.
		ApiClientNew.postSubmitIddentification(
				(AppContext) getApplicationContext(),orderId ,
				no, numberd, handler);
	}

	private void initHandler() {
		handler = new AppHandler(
				MySubmitOrderRestructureActivity.this, this) {
			@Override
			public void dispatchMessage(Message msg) {
				// Runs for every message so the loading dialog from any submit is closed.
				dismissDialog();
				switch (msg.what) {
					case 116: {
						String str = (String) msg.obj;
						ToastUtils.show(MySubmitOrderRestructureActivity.this, str);
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The caller receives "success" = 100 with RESULT_OK.
						bundle.putInt("success", 100);
						intent.putExtras(bundle);
						MySubmitOrderRestructureActivity.this.setResult(Activity.RESULT_OK,
								intent);
						// Only the isFrom 8 flow sends these two actions, so receivers registered
						// for them can react.
						if (isFrom == 8) {
							Intent myIntent = new Intent();
							myIntent.setAction("action.myswjdordersc");
							MySubmitOrderRestructureActivity.this.sendBroadcast(myIntent);
							Intent myIntent2 = new Intent();
							myIntent2.setAction("action.myswjdorderdetail");
							MySubmitOrderRestructureActivity.this.sendBroadcast(myIntent2);
						}
						finish();
						break;
					}
					case 170:
						// 收货信息
						if (msg.obj instanceof FhInfo) {
							// 数据赋值
							mFhInfo = (FhInfo) msg.obj;
							initUiData(mFhInfo);
							break;
						}
					default:
						break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void initUiData(FhInfo mFhInfo) {
		// Skips a null FhInfo; otherwise all three receiver rows come from getList().
		if (mFhInfo != null) {
			textView_receiveTel.setText(mFhInfo.getList().getTel());
			name.setText(mFhInfo.getList().getName());
			textView_receiveAddress.setText(mFhInfo.getList().getAddress());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_image_back:
			finish();
			break;
		case R.id.layout_my_express:
			Intent intent = new Intent(this, MyExpressActivity.class);
			// Request code 110 is not checked on return; the courier result is recognised by
			// resultCode 4 instead.
			startActivityForResult(intent, 110);
			break;
		case R.id.my_tv_submitorder_ok:
			// isFrom 0, 1, 2 and any unlisted value all submit through initData.
			switch (isFrom) {
			case 0:
				initData();
				break;
			case 1:
				initData();
				break;
			case 7:
				initDataForCuring();
				break;
			// 鉴定认证提交信息
			case 8:
				initDataIdentification();
				break;
			default:
				initData();
				break;
			}
			break;

		// 选择收货地址
		case R.id.rl_DefaultAddress:
			Intent i = new Intent(mContext, AddressRestructureActivity.class);
			i.putExtra("tabIndex", 1);
			// Request code 0 is what onActivityResult checks to accept the chosen address.
			startActivityForResult(i, 0);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned result without data, such as a cancel, leaves courier and address unchanged.
		if (data == null) {
			return;
		}
		Bundle b = data.getExtras();
		// Any result with resultCode 4 updates the courier name and code, whatever the request
		// code.
		if (resultCode == 4) {
			String com = data.getExtras().getString("com");
			my_submitorder_express.setText(com);
			no = data.getExtras().getString("no");
		}

		// The address branch needs request code 0 and an "Address" extra; both conditions can hold
		// on the same result as the courier branch.
		if (requestCode == 0 && b != null && b.containsKey("Address")) {
			// 地址选择后，设置默认
			mViewChooseAddress.setVisibility(View.GONE);
			rl_DefaultAddress.setVisibility(View.VISIBLE);
			Address address = (Address) b.getSerializable("Address");
			mViewName.setText(address.getConta());
			mViewAdress.setText(address.getAddress_id());
			mViewPhoneNumber.setText(address.getTel());
			// addrId is replaced by the picked address id, which initDataForCuring then sends.
			addrId = address.getId();
		}
	}
}
