/*
 * Shows a list of express carriers that the user picks from. onCreate builds the handler, then the
 * views, and that step starts the load through ApiClientNew. When the handler receives code 115
 * with a List payload, it fills the PullToRefreshListView. Tapping an entry returns its com and no
 * values with result code 4. Back, and the back icon, return RESULT_OK with no data.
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
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.ExpressBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 快递列表
 */
public class MyExpressActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{


	/**
	 * Replaced on every successful load; the adapter is built over this same list.
	 */
	private List<ExpressBean> objList;
	private PullToRefreshListView mRefreshListView;
	private MyExpressAdapter mAdapter;
	private TextView tv_photo_leibie;
	private ImageView photo_back_next;

	private AppHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_leibie_activity);

		// Must run before initView, because initView calls initData, which passes handler to the
		// API call.
		initHandler();

		initView();
		
	}
	private void initData() {
		// The dialog is closed by the handler on any reply.
		showDialog("loading...");

		ApiClientNew.GetMyExpress((AppContext) getApplicationContext(), handler);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);

		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);

		photo_back_next.setOnClickListener(this);

		tv_photo_leibie.setText(getResources().getString(R.string.my_express_factory));

		initData();
	}


	/**
	 * 初始化handler
	 */
	private void initHandler() {

		handler = new AppHandler(this,this) {

			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				switch (msg.what) {
					case 115:
						// Only a List payload replaces the adapter; any other payload for code 115
						// leaves the current rows in place.
						if(msg.obj instanceof List){
							objList = (List<ExpressBean>) msg.obj;
							mAdapter = new MyExpressAdapter(MyExpressActivity.this, objList,1);
							mRefreshListView.setAdapter(mAdapter);
						}
						break;
				}
				// Ends any pull-to-refresh animation after every message, whether the load
				// succeeded or not.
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
		case R.id.photo_back_next:// 返回
			setResult(RESULT_OK);// 返回值
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns RESULT_OK with no extras, which the caller can tell apart from result code
		// 4, the code sent when an item is picked.
		setResult(RESULT_OK);// 返回值
		this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// The item is read through the parent's getItemAtPosition rather than by indexing
			// objList, so the position is resolved by the list's own adapter.
			intent.putExtra("com", ((ExpressBean)parent.getItemAtPosition(position)).getCom());
			intent.putExtra("no", ((ExpressBean)parent.getItemAtPosition(position)).getNo());
			setResult(4, intent);
			finish();
	}

}
