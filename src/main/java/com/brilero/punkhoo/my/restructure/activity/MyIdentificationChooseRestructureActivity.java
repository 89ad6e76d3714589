/*
 * Offers two certification entries, v1 and v2; tapping one opens IdentificationRestructureActivity
 * with "comefrom" set to "1" or "2" and records that choice in mType. Both entries become
 * unclickable after a tap so a second tap cannot start another screen, and onResume re-enables
 * them when the screen returns. The AppHandler reacts to three codes: 3008 opens
 * IdentificationRestructureActivity with the received Certification and the comefrom value
 * matching mType, while 3009 and 3011 open IdentificationV1Activity with "iden" set to "v1" or
 * "v2".
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.IdentificationV1Activity;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Certification;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的认证界面
 * 
 */
public class MyIdentificationChooseRestructureActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout v1;
	private RelativeLayout v2;
	private ImageView back;
	private Intent intent;
	private Bundle bundle;


	/**
	 * Defaults to "1", so a 3008 message that arrives before any tap is handled as the v1 choice.
	 */
	private String mType="1";
	private AppHandler handler;
	private Certification certification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification_choose);
		InitHandler();
		Init();
	}

	private void InitHandler() {
		handler = new AppHandler(this, this)
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				// The base handling runs before the local switch.
				super.dispatchMessage(msg);

				switch (msg.what) {
					case 3008:
						// Both branches build the same intent and differ only in the comefrom
						// value; an mType other than "1" or "2" opens nothing.
						if("1".equals(mType))
						{
							// msg.obj must be a Certification here, or the cast throws
							// ClassCastException.
							certification = (Certification) msg.obj;
							intent = new Intent(MyIdentificationChooseRestructureActivity.this, IdentificationRestructureActivity.class);
							bundle =new Bundle();
							bundle.putSerializable("certification", certification);
							bundle.putString("comefrom","1");
							intent.putExtras(bundle);
							startActivity(intent);

						}else if("2".equals(mType))
						{
							certification = (Certification) msg.obj;
							intent = new Intent(MyIdentificationChooseRestructureActivity.this, IdentificationRestructureActivity.class);
							bundle =new Bundle();
							bundle.putSerializable("certification", certification);
							bundle.putString("comefrom","2");
							intent.putExtras(bundle);
							startActivity(intent);
						}

						break;
					case 3009:
						// 3009 and 3011 ignore both mType and msg.obj.
						intent =new Intent(MyIdentificationChooseRestructureActivity.this, IdentificationV1Activity.class);
						intent.putExtra("iden", "v1");
						startActivity(intent);
						break;
					case 3011:
						intent =new Intent(MyIdentificationChooseRestructureActivity.this, IdentificationV1Activity.class);
						intent.putExtra("iden", "v2");
						startActivity(intent);
						break;
					default:
						break;
				}
			}

		};
	}

	private void Init() {
		v1 = (RelativeLayout) findViewById(R.id.v1_identification);
		v2 = (RelativeLayout) findViewById(R.id.v2_identification);
		back = (ImageView) findViewById(R.id.imageView_back);
		
		v1.setOnClickListener(this);
		v2.setOnClickListener(this);
		back.setOnClickListener(this);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.v1_identification:
			mType ="1";
			intent =new Intent(this, IdentificationRestructureActivity.class);
			bundle =new Bundle();
			bundle.putString("comefrom", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			// Both entries are disabled after either tap; onResume turns them back on.
			v1.setClickable(false);
			v2.setClickable(false);
			break;
		case R.id.v2_identification:
			mType = "2";
			intent =new Intent(this, IdentificationRestructureActivity.class);
			bundle =new Bundle();
			bundle.putString("comefrom", "2");
			intent.putExtras(bundle);
			startActivity(intent);
			v1.setClickable(false);
			v2.setClickable(false);
			break;
		case R.id.imageView_back:
			finish();
			break;
		}
	}
	
	 @Override
	 protected void onResume() {
	 super.onResume();
		TCAgent.onPageStart(getApplicationContext(), "我的认证");
		MobclickAgent.onPageStart("我的认证"); //统计页面	
		MobclickAgent.onResume(this);          //统计时长
		// onResume runs on first display and on every return from the opened screen, so both
		// entries become clickable again each time.
		v1.setClickable(true);
		v2.setClickable(true);
	 }
	 
	 @Override
		public void onPause() {
			super.onPause();
			// Ends the analytics page sessions that onResume starts.
			TCAgent.onPageEnd(getApplicationContext(), "我的认证");
			MobclickAgent.onPageEnd("我的认证");
			MobclickAgent.onPause(this);  
		}
	
}
