/*
 * Shows the outcome of a personal or store verification, using values passed in the launching
 * Intent's extras. onCreate inflates the layout and keeps the extras, initView finds the views and
 * fills them from those extras, and the back image closes the screen.
 */
package com.brilero.punkhoo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

public class IdentificationVResultActivity extends BaseActivity {

	private ImageView back;
	private TextView result_type;
	private TextView result_title;
	private TextView v_first;
	private TextView v_name;
	private TextView v_second;
	private TextView v_cardoraddress;
	private TextView v_status;
	private String iden=null;
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v_identification_result);
		// initView reads every value from this bundle, so the launching Intent must carry extras.
		bundle=getIntent().getExtras();
		// This must run before the listener is set, because back is assigned inside initView.
		initView();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	private void initView(){
		result_type=(TextView) findViewById(R.id.result_type);
		result_title=(TextView) findViewById(R.id.iden_result_title);
		v_first=(TextView) findViewById(R.id.v_name);
		v_name=(TextView) findViewById(R.id.v_result_name);
		v_second=(TextView) findViewById(R.id.v_card);
		v_cardoraddress=(TextView) findViewById(R.id.v_result_card);
		v_status=(TextView) findViewById(R.id.status);
		back=(ImageView)findViewById(R.id.imageView_back);
		// If "iden" is absent, nothing is filled in and the layout's own default texts stay on
		// screen.
		iden=bundle.getString("iden");
		if(iden!=null){
			// "v1" is the personal identification, anything else the store identification
			if("v1".equals(iden)){
				result_type.setText("个人认证");
				result_title.setText("个人身份信息");
				v_first.setText("真实姓名");
				v_second.setText("身份证号码");
				String name=bundle.getString("name");
				v_name.setText(name);
				String cardOrAddress=bundle.getString("card");
				v_cardoraddress.setText(cardOrAddress);
				String status=bundle.getString("status");
				// Calling equals on the literal tolerates a null status. Only "0", "1" and "2" map
				// to the under-review, approved and failed labels; any other value leaves v_status
				// unchanged.
				if("0".equals(status)){
					v_status.setText("审核中");
				}else if ("1".equals(status)){
					v_status.setText("审核通过");
				}else if ("2".equals(status)){
					v_status.setText("审核失败");
				}
			}else{
				result_type.setText("店铺认证");
				result_title.setText("店铺信息");
				v_first.setText("店铺姓名");
				v_second.setText("店铺地址");
				// The store branch reads store_name and store_address instead of name and card,
				// reusing the same two value views.
				String name=bundle.getString("store_name");
				v_name.setText(name);
				String cardOrAddress=bundle.getString("store_address");
				v_cardoraddress.setText(cardOrAddress);
				// This uses the same status mapping as the personal branch.
				String status=bundle.getString("status");
				if("0".equals(status)){
					v_status.setText("审核中");
				}else if ("1".equals(status)){
					v_status.setText("审核通过");
				}else if ("2".equals(status)){
					v_status.setText("审核失败");
				}
			}
		}
	}
}
