/*
 * Shows a buyer's refund request for an order and lets the seller agree or refuse it. onCreate
 * sets up the handler and views before reading "orderId", because the info request needs the
 * handler and its reply fills the views. Code 164 fills the fields and stores tui_id. The agree
 * and refuse buttons send that id with status 1 or 2 through postAgreeRefund. The agree/refuse
 * success code closes the screen, and the failure codes only show the server message.
 */
package com.brilero.punkhoo.my;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.RefundApplicationBean;
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 退款申请
 */
public class MyRefundApplicationActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView photo_back_next;
	private TextView tv_buy_again,tv_agree,my_buyers_user_name,my_order_num;
	private TextView my_refund_reason,my_remarks;
	
	private String orderid = null;
	/**
	 * Set only by initInfo from the info reply, and sent with the agree or refuse request.
	 */
	private String tui_id = null;                            // 退款ID
	
	//消息处理
	private AppHandler handler;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_application);
		initHandler();
		initView();
		// Must run after initHandler and initView: it starts the info request at once.
		GetIntent();
	}
	
	/**
	 * 接收参数
	 */
	private void GetIntent(){
			orderid = getIntent().getExtras().getString("orderId");
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * 提交状态
	 * @param status
	 */
	private void initSubmit(int status){
		// Status 1 means agree and 2 means refuse, as chosen in onClick.
		showDialog();
		ApiClient.postAgreeRefund((AppContext)getApplicationContext(), tui_id, status, handler);
	}
	
	/**
	 * 获取数据
	 */
	private void initData(){
		showDialog();
		ApiClient.postRefundApplicationInfo((AppContext)getApplicationContext(), orderid, handler);
	}
	
	private void initView(){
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
	
	
	private void initHandler(){
		handler = new AppHandler(this, this){			
			@Override
			public void dispatchMessage(Message msg) {
				// Every reply closes the dialog from initData or initSubmit, whatever its code.
				dismissDialog();
				switch (msg.what) {  
				case 164:     // 获取退款申请信息
					// The payload is cast straight to RefundApplicationBean and passed on to fill
					// the views.
					RefundApplicationBean  bean = (RefundApplicationBean) msg.obj;
					initInfo(bean);
					break;
				case 165:     // 失败
					String str = (String) msg.obj;
					ToastUtils.show(mContext, str);
					break;
					
				case 166:     // 同意退款
					String str1 = (String) msg.obj;
					ToastUtils.show(mContext, str1);
					// Only a successful agree or refuse closes the screen; the failure codes leave
					// it open for another try.
					finish();
					break;
				case 167:    // 同意退款失败
					String str2 = (String) msg.obj;
					ToastUtils.show(mContext, str2);
					break;
				}
				
				
				super.dispatchMessage(msg);
			}
		};
	}
	
	
	
	/**
	 * 填充数据
	 */
	private void initInfo(RefundApplicationBean  bean){
		// Fills buyer name, order number, reason and remarks, then keeps the refund id for the
		// later submit.
		my_buyers_user_name.setText(bean.getU_name());              // 买家
		my_order_num.setText(bean.getOrder_sn());                   // 退款编号
		my_refund_reason.setText(bean.getWhy());                    // 退款原因
		my_remarks.setText(bean.getMark());                         // 备注信息
		tui_id = bean.getTui_id();                                 // 退款id
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back_next:     // 返回
			finish();
			break;
		case R.id.tv_buy_again:        // 拒绝退款
			initSubmit(2);
			break;
		case R.id.tv_agree:            // 同意退款
			initSubmit(1);
			break;	

		default:
			break;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Closes without setting a result.
		finish();
	}

}
