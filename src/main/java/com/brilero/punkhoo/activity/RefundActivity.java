/*
 * Collects a refund reason and an optional remark for one order and submits them through
 * ApiClientNew.submitRefund. onCreate binds the views, builds the handler, then reads tabIndex and
 * the order id from the extras. tabIndex 1 or 2 also sets flagStr, which decides where the user
 * goes after a successful submission. The reason comes either from the radio group or from
 * RefundReasonActivity; both set mReasonId to 1 or 2, and 0 means no reason has been chosen.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.PublicWay;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

public class RefundActivity extends BaseActivity implements
		View.OnClickListener {
	private AppHandler handler;
	private AppContext mAppContext;
	private ImageView mImageViewBack;
	private RelativeLayout mLayoutChooseReason;
	private EditText mEditText;
	private TextView mViewReason, mViewSubmit;
	private RadioGroup mGroup;
	/**
	 * mReasonId of 0 blocks submission; index is the saved order-list tab that BrostCast routes
	 * on.
	 */
	private int mReasonId, index;
	private Context mContext;
	private int tabIndex;
	private String orderId, flagStr = "";
	private DialogFragment progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		FindViewById();
		initHandler();
		GetIntent();
	}

	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// The dialog is dismissed first for every message, so the loading dialog from
				// onClick closes on success and failure alike. msg.obj is read as the server's
				// text message.
				dismissDialog();
				String result = (String) msg.obj;
				switch (msg.what) {
				// refund submitted
				case 269484032:
					if (StringUtils.isBlank(result)) {
						ToastUtils.show(mContext, "提交成功");
					} else {
						ToastUtils.show(mContext, result);
					}
					// flagStr "2" refreshes the order detail screen by broadcast, "1" rebuilds the
					// order list, and any other value stays on this screen after the toast.
					if (flagStr.equals("2")) {
						BrostCastDetail();
					} else if (flagStr.equals("1")) {
						BrostCast();
					}
					break;
				// refund submission failed
				case 269484033:
					if (StringUtils.isBlank(result)) {
						ToastUtils.show(mContext, "提交失败");
					} else {
						ToastUtils.show(mContext, result);
					}
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void GetIntent() {
		Bundle bundle = getIntent().getExtras();
		tabIndex = bundle.getInt("tabIndex", 0);
		// Only tabIndex 1 and 2 read the order id and the saved list index; other values leave
		// orderId null and flagStr empty.
		switch (tabIndex) {
		case 1:
			flagStr = "1";
			String order = bundle.getString("Order");
			index = SharedPreferenceUtil.getInt(mContext, "myOrderListIndex");

			if (order != null) {
				orderId = order;
			}
			break;
		case 2:
			flagStr = "2";
			String order1 = bundle.getString("Order");
			index = SharedPreferenceUtil.getInt(mContext, "myOrderListIndex");
			if (order1 != null) {
				orderId = order1;
			}
			break;

		default:
			break;
		}

	}

	private void FindViewById() {
		mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
		mEditText = (EditText) findViewById(R.id.refund_remark);
		mImageViewBack.setOnClickListener(this);
		mViewSubmit = (TextView) findViewById(R.id.textView_submit);
		mViewSubmit.setOnClickListener(this);
		mLayoutChooseReason = (RelativeLayout) findViewById(R.id.chooseReason);
		mLayoutChooseReason.setOnClickListener(this);
		mViewReason = (TextView) findViewById(R.id.tv_reason);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup_reason);
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the two radio buttons onto the same reason codes the picker returns: 2 for
				// the buyer's own reason, 1 for other.
				switch (checkedId) {
				case R.id.radio_myReason:
					mReasonId = 2;
					break;
				case R.id.radio_otherReason:
					mReasonId = 1;
					break;

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.textView_submit:
			// When Helper.isFastClick reports a repeated tap, it is dropped, so only one request
			// and one dialog start.
			if (Helper.isFastClick()) {
				return;
			}
			String strRemark = mEditText.getText().toString().trim();
			if (mReasonId == 0) {
				ToastUtils.show(mContext, "您还没有选择原因");
			} else {
				showDialog("正在加载...");
				ApiClientNew.submitRefund(mAppContext, orderId, strRemark,
						mReasonId, handler);
			}
			break;
		case R.id.chooseReason:
			Intent intent = new Intent(mContext, RefundReasonActivity.class);
			// request code for the refund reason picker
			startActivityForResult(intent,
					1037);
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result intent has no data, so nothing changes.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1037:
				if (bundle != null && bundle.containsKey("reason")) {
					mReasonId = bundle.getInt("reason");
					// Codes other than 1 or 2 are stored but leave the label unchanged.
					if (mReasonId == 2) {
						mViewReason.setText(getString(R.string.refundReason_me));
					} else if (mReasonId == 1) {
						mViewReason
								.setText(getString(R.string.refundReason_other));
					}
				}
				break;

			}
		}
	}

	private void BrostCastDetail() {
		// The action label is saved before the broadcast is sent, so it is in place when the
		// detail screen handles the broadcast.
		SharedPreferenceUtil.saveString(mContext, "myorderdetailflag", "申请退款");
		Intent intent = new Intent();
		intent.setAction("action.myorderdetail");
		this.sendBroadcast(intent);
		finish();
	}

	private void BrostCast() {

		// Closes every non-null activity registered in PublicWay.activityList before opening a
		// fresh order list.
		for (int i = 0; i < PublicWay.activityList.size(); i++) {
			if (null != PublicWay.activityList.get(i)) {
				PublicWay.activityList.get(i).finish();
			}
		}
		// An index of 100 opens MyOrderActivity with position 4, and 1 to 4 open it with that
		// number as tag. Any other index starts nothing, and this method does not finish the
		// screen.
		if (index == 100) {
			Intent intentM = new Intent(mContext, MyOrderActivity.class);
			intentM.putExtra("position", 4);
			startActivity(intentM);
			finish();
		} else {
			if (index == 1) {
				jumpMyOrder(1);
			} else if (index == 2) {
				jumpMyOrder(2);
			} else if (index == 3) {
				jumpMyOrder(3);
			} else if (index == 4) {
				jumpMyOrder(4);
			}
		}

	}

	/**
	 * Opens the order list on the given tab and closes this screen.
	 */
	private void jumpMyOrder(int num) {
		Intent intent = new Intent(mContext, MyOrderActivity.class);
		intent.putExtra("tag", num);
		startActivity(intent);
		finish();
	}
}
