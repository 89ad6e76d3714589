/*
 * Lists redeem reasons for the user to pick one and sends the choice back to the caller. onCreate
 * builds the handler, then initView, which starts the fetch through GetMyRedeemReason. A list
 * reply fills the list through MyExpressAdapter. Tapping a row returns result code 4 with the
 * row's com as "val" and no as "whyid". Back returns RESULT_OK with no data.
 */
package com.brilero.punkhoo.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyExpressAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.ExpressBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MyRedeemReasonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private TextView tv_photo_leibie;
	private ImageView photo_back_next;
	
	private AppHandler handler;
	private List<ExpressBean> objList;
	private MyExpressAdapter mAdapter;
	private PullToRefreshListView mRefreshListView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_leibie_activity);
		// The handler must exist first, because initView calls initData, which passes it to
		// ApiClient.
		initHandler();
		initView();
		
	}
	
	/**
	 * 获取数据
	 */
	private void initData(){
		showDialog("loading...");
		ApiClient.GetMyRedeemReason((AppContext)getApplicationContext(), handler);
	}
	
	/**
	 * 控件初始化
	 */
	private void initView(){
		
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);
		
		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);
		
		tv_photo_leibie.setText(getResources().getString(R.string.my_redeem_reason_title));
		
		// Loads once when the screen opens; there is no refresh listener here.
		initData();
		
	}
	
	/**
	 * 解释handler
	 */
	private void initHandler(){
		handler = new AppHandler(this, this){
			
			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(Message msg) {
				// Every reply closes the "loading..." dialog, whatever its code.
				dismissDialog();
				switch (msg.what) {
				case 115:     // 赎回原因列表
					// Only a list payload replaces the adapter; other replies just close the
					// dialog and any refresh.
					if(msg.obj instanceof List<?>){
						objList = (List<ExpressBean>) msg.obj;
						mAdapter = new MyExpressAdapter(MyRedeemReasonActivity.this, objList, 1);
						mRefreshListView.setAdapter(mAdapter);
					}
					break;
				}
				
				
				if (mRefreshListView.isRefreshing()) {
					mRefreshListView.onRefreshComplete();
				}
				
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back_next:
			// RESULT_OK without extras means no choice; MyRedeemActivity acts only on code 4.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The row is looked up through the parent's adapter rather than objList, and its two
		// fields become the label and id the caller stores.
		ExpressBean def = (ExpressBean) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("val", def.getCom());
		bundle.putString("whyid", def.getNo());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// Result code 4 is what MyRedeemActivity checks for before reading "val" and "whyid".
		setResult(4, intent);
		finish();
		
	}
}
