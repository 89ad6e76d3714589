/*
 * Shows the buyer's refund application for one order and lets the user answer it. onCreate builds
 * the handler before the views, then reads the "orderId" extra and requests the application info.
 * That reply reaches the handler as a RefundApplicationBean, which fills the text views and stores
 * tui_id. Both action buttons post a reply keyed by that stored tui_id, so they depend on the info
 * reply having arrived first; until then tui_id is null.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.RefundApplicationBean;
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 重构售后申请页面
 */
public class MyRefundApplicationRestructureActivity extends BaseActivity implements
		View.OnClickListener {
	private AppHandler handler;
	private TextView my_buyers_user_name;//退款买家用户名
	private TextView my_order_num;//订单编号
	private TextView my_refund_reason;//退款原因
	private TextView my_remarks;//退款备注
	private ImageView photo_back_next;//返回上一页
	private TextView tv_agree;//同意退款
	private TextView tv_buy_again;
	private String orderid=null;
	private String tui_id=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_application_restructure);
		// The handler must exist before GetIntent runs, because the request started there posts
		// its reply to this handler.
		initHandler();
		initView();
		GetIntent();
	}
	/**
	 * 获取跳转过来所提交的信息
	 */
	private void GetIntent() {
		orderid = getIntent().getExtras().getString("orderId");
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * sta is 1 from the agree button and 2 from tv_buy_again; each press shows the loading dialog
	 * that the handler later dismisses.
	 */
	private void initSubmit(int sta) {
		showDialog();
		ApiClientNew.postAgreeRefund((AppContext) getApplicationContext(),tui_id,sta,handler);
		
	}
	/**退款信息*/

	private void initData() {
		showDialog();
		ApiClientNew.postRefundApplicationInfo(
				(AppContext) getApplicationContext(),orderid, handler);
}
	/**总的view实例化*/
	private void initView() {
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		tv_buy_again = (TextView) findViewById(R.id.tv_buy_again);
		tv_agree = (TextView) findViewById(R.id.tv_agree);
		my_buyers_user_name = (TextView) findViewById(R.id.my_buyers_user_name);
		my_order_num = (TextView) findViewById(R.id.my_order_num);
		my_refund_reason = (TextView) findViewById(R.id.my_refund_reason);
		my_remarks = (TextView) findViewById(R.id.my_remarks);
		photo_back_next.setOnClickListener(this);
		tv_buy_again.setOnClickListener(this);
		tv_agree.setOnClickListener(this);
}
	/**
	 * 处理接口返回结果
	 */
	private void initHandler() {
		handler = new AppHandler(MyRefundApplicationRestructureActivity.this,MyRefundApplicationRestructureActivity.this) {
			@Override
			public void dispatchMessage(Message msg) {
				// Runs for every message, including codes not matched below, so the dialog shown
				// before any request is always closed.
				dismissDialog();
				switch (msg.what) {
				case 164:
					RefundApplicationBean bean = (RefundApplicationBean) msg.obj;
					// Code 164 carries the bean; initInfo also saves tui_id for later submits.
					initInfo(bean);
					break;
				case 165: {
					String str = (String) msg.obj;
					ToastUtils.show(mContext, str);
					break;
				}
				case 166: {
					String str = (String) msg.obj;
					ToastUtils.show(mContext, str);
					// Only code 166 closes the page after its toast; 165 and 167 just show the
					// text.
					finish();
					break;
				}
				case 167: {
					String str = (String) msg.obj;
					ToastUtils.show(mContext, str);
					break;
				}
				}
				// The base AppHandler handling runs after the local switch.
				super.dispatchMessage(msg);
			}
		};
	}
	private void initInfo(RefundApplicationBean bean) {
		my_buyers_user_name.setText(bean.getU_name());
		my_order_num.setText(bean.getOrder_sn());
		my_refund_reason.setText(bean.getWhy());
		my_remarks.setText(bean.getMark());
		tui_id=bean.getTui_id();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.photo_back_next:
			finish();
			break;
		case R.id.tv_agree:
			initSubmit(1);
			break;
		case R.id.tv_buy_again:
			initSubmit(2);
			break;
		
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
