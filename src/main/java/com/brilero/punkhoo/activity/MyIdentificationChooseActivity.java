/*
 * Lets the user pick one of two identity checks, queries the server for that check's status and
 * opens the screen that fits the reply. Tapping v1 or v2 calls ApiClient.QueryUseriden or
 * QueryStoreiden with the handler and disables both entries. The handler then maps the reply code
 * to the next activity and passes an "iden" extra that names the check and says whether it is an
 * update. A reply with any other code re-enables both entries.
 */
package com.brilero.punkhoo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class MyIdentificationChooseActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout v1,v2;
	private ImageView back;
	private AppHandler handler;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification_choose);
		InitHandler();
		Init();
	}

	private void InitHandler() {
		 handler = new AppHandler(this, MyIdentificationChooseActivity.this) {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				// Codes 3008 and 3010 carry a Bundle with a "status" string. Status "2" reopens
				// the form in update mode; any other status shows the result screen with the whole
				// bundle plus "iden".
				case 3008:
					Bundle bv1 = (Bundle)msg.obj;
					if("2".equals(bv1.getString("status"))){
						intent = new Intent(MyIdentificationChooseActivity.this,IdentificationV1Activity.class);
						intent.putExtra("iden", "v1_update");
						startActivity(intent);
					}else{
						intent = new Intent(MyIdentificationChooseActivity.this,IdentificationVResultActivity.class);
						bv1.putString("iden", "v1");
						intent.putExtras(bv1);
						startActivity(intent);
					}
					break;
				case 3009:
					// Codes 3009 and 3011 carry no bundle and open the form fresh with "v1" or
					// "v2". Both checks open IdentificationV1Activity, so only the "iden" extra
					// tells them apart.
					intent = new Intent(MyIdentificationChooseActivity.this,IdentificationV1Activity.class);
					intent.putExtra("iden", "v1");
					startActivity(intent);
					break;
				case 3010:
					Bundle bv2 = (Bundle)msg.obj;
					if("2".equals(bv2.getString("status"))){
						intent = new Intent(MyIdentificationChooseActivity.this,IdentificationV1Activity.class);
						intent.putExtra("iden", "v2_update");
						startActivity(intent);	
					}else{
						intent = new Intent(MyIdentificationChooseActivity.this,IdentificationVResultActivity.class);
						bv2.putString("iden", "v2");
						intent.putExtras(bv2);
						startActivity(intent);
					}
					break;
				case 3011:
					intent = new Intent(MyIdentificationChooseActivity.this,IdentificationV1Activity.class);
					intent.putExtra("iden", "v2");
					startActivity(intent);
					break;
				default:
					// Any reply other than the four codes opens no screen, so the entries are
					// re-enabled here to allow a retry.
					v1.setClickable(true);
					v2.setClickable(true);
					break;
				}
			};
		};
	}

	private void Init() {
		v1 = (RelativeLayout)findViewById(R.id.v1_identification);
		v2 = (RelativeLayout)findViewById(R.id.v2_identification);
		back=(ImageView) findViewById(R.id.imageView_back);
		v1.setOnClickListener(this);
		v2.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_identification:
			ApiClient.QueryUseriden(mAppContext, handler);
			// Both entries stay disabled until onResume or a reply that opens no screen, so only one status query starts from this
			// screen at a time.
			v1.setClickable(false);
			v2.setClickable(false);
			break;
		case R.id.v2_identification:	
			ApiClient.QueryStoreiden(mAppContext, handler);
			v1.setClickable(false);
			v2.setClickable(false);
			break;
		case R.id.imageView_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(getApplicationContext(), "我的认证");
		MobclickAgent.onPageStart("我的认证"); //统计页面
		MobclickAgent.onResume(this);
		// Re-enabling here covers the return from whichever screen a handled reply opened.
		v1.setClickable(true);
		v2.setClickable(true);
	}
	
	public void onPause() {
		super.onPause();
		// Ends the same page name that onResume started, which keeps the start and end calls of
		// both analytics agents paired.
		TCAgent.onPageEnd(getApplicationContext(), "我的认证");
		MobclickAgent.onPageEnd("我的认证");
		MobclickAgent.onPause(this);
	};

}
