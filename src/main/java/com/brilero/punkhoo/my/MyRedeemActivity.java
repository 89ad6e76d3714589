/*
 * Form for submitting a redeem request: the item id comes from the launching intent, and the
 * reason is picked in MyRedeemReasonActivity, started for result. onActivityResult stores the
 * chosen label and whyid. Submit checks both the id and the reason before posting the reason and
 * notes through ApiClient. The handler shows the server message and closes on success, or shows a
 * failure toast.
 */
package com.brilero.punkhoo.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.ToastUtils;

/**
 * 我的回收页面
 */
public class MyRedeemActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_identification_back;
	private EditText redeem_et_notes;
	private TextView redeem_tv_reason_info,redeem_tv_submit;
	private RelativeLayout redeem_rl_reason;
	private AppHandler handler;
	/**
	 * Reason id returned by the picker; it stays null until a reason is chosen, which blocks
	 * submission.
	 */
	private String  whyid = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_redeem);
		initHandler();
		Init();
	}
	
	/**
	 * 开始处理数据
	 */
	private void initData(){
		
		// Reads the item id from the "id" extra; a null or empty id stops the submit with a toast
		// before any request.
		String id = getIntent().getExtras().getString("id");
		
		if((id == null) ||(id.length() <= 0)){
			ToastUtils.show(this, "没有回收商品id！");
			return;
		}
		// Notes may be empty; only the reason is required before the request is sent.
		if((whyid != null) &&(whyid.length() > 0)){
			String notes = redeem_et_notes.getText().toString();
			showDialog(getString(R.string.my_loading));
			ApiClient.postRedeemReasonSubmit((AppContext)getApplicationContext(), id, whyid, notes, handler);
		}else{
			ToastUtils.show(this, "请选择赎回原因！");
		}
		
	}
	
	/**
	 * 解释handler
	 */
	private void initHandler(){
		handler = new AppHandler(this, this){
			
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 116:    // 提交回收
					// The success payload is a message string, shown as a toast before the
					// activity closes.
					String str = (String) (msg.obj);
					ToastUtils.show(mContext, str);
					finish();
					break;
				case 269484033:
					// On this failure code the loading dialog is closed and the page stays open,
					// so the user can retry.
					dismissDialog();
					Toast.makeText(MyRedeemActivity.this, "赎回失败！", Toast.LENGTH_LONG).show();
					break;
				}
				
				super.dispatchMessage(msg);
			}
		};
	}
	
	/**
	 * 初始化控件
	 */
	public void Init(){
		img_identification_back = (ImageView) findViewById(R.id.img_identification_back);
		redeem_et_notes = (EditText) findViewById(R.id.redeem_et_notes);     //备注信息
		redeem_tv_reason_info = (TextView) findViewById(R.id.redeem_tv_reason_info);	//赎回原因
		redeem_tv_submit = (TextView) findViewById(R.id.redeem_tv_submit);		   //提交
		redeem_rl_reason = (RelativeLayout) findViewById(R.id.redeem_rl_reason);
		
		img_identification_back.setOnClickListener(this);
		redeem_tv_submit.setOnClickListener(this);
		redeem_rl_reason.setOnClickListener(this);
		
	}
	
	/**
	 * 处理返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 4 carries a choice. The picker's back path returns RESULT_OK with no
		// data and is ignored here, which keeps any earlier choice. The request code is not
		// checked.
		if (resultCode == 4) {
			Bundle extras = data.getExtras();
			redeem_tv_reason_info.setText(extras.getString("val"));
			whyid = extras.getString("whyid");
		}

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_identification_back:
			finish();
		break;
		case R.id.redeem_rl_reason:     //回收原因
			// Request code 110 is passed, but onActivityResult tells replies apart only by result
			// code.
			Intent ispicture = new Intent(MyRedeemActivity.this, MyRedeemReasonActivity.class);
			startActivityForResult(ispicture, 110);
		break;
		case R.id.redeem_tv_submit:
			initData();
		break;

		default:
			break;
		}
	}

}
