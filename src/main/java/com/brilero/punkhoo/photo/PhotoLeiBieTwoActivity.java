/*
 * Second-level picker opened with a parent category's "leiBieId" and "leiBie" extras. It shows the
 * name as the title, fetches the child list through ApiClientNew.postLeiBie, and installs the
 * reply when the handler gets what 101. Tapping a row finishes with result code 0 and an Intent
 * holding the child's name and id plus the parent id; back returns RESULT_OK without data.
 */
package com.brilero.punkhoo.photo;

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
import com.brilero.punkhoo.adapter.LieBieAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.LieBie;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class PhotoLeiBieTwoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView mRefreshListView;
	private TextView tv_photo_leibie;
	private ImageView photo_back_next;
	private List<LieBie> objList;
	/**
	 * Parent category id from "leiBieId". It is sent to the server and echoed back as
	 * "photo_result_leibie_oneId".
	 */
	private String getId;
	private LieBieAdapter mAdapter;
	private AppHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_leibie_activity);
		// The handler is built first because initView triggers the request whose reply it
		// receives.
		initHandler();
		initView();
	}
	private void initData(String leibieId){
		showDialog();
		ApiClientNew.postLeiBie((AppContext)getApplicationContext(), leibieId, handler);
	}
	private void initView() {
		mRefreshListView=(PullToRefreshListView)this.findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);
		tv_photo_leibie=(TextView)this.findViewById(R.id.tv_photo_leibie);
		photo_back_next=(ImageView)this.findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);
		Bundle b=getIntent().getExtras();
		tv_photo_leibie.setText(b.getString("leiBie"));
		getId=b.getString("leiBieId");
		initData(getId);
	}

	private void initHandler() {
		handler=new AppHandler(this,this) {

			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				// Only what 101 with a List replaces the rows. The adapter gets the fixed mode
				// value 1 rather than a value from the extras.
				if (msg.what == 101) {
					if (msg.obj instanceof List) {
						objList = (List<LieBie>) msg.obj;
						mAdapter=new LieBieAdapter(PhotoLeiBieTwoActivity.this, objList, 1);
						mRefreshListView.setAdapter(mAdapter);
					}
				}
				// Any message ends the dialog and a pending pull-to-refresh, so a failed request
				// does not leave the spinner showing.
				if (mRefreshListView.isRefreshing())
					mRefreshListView.onRefreshComplete();
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back_next:
			this.setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent=new Intent();
		intent.putExtra("photo_result_info", ((LieBie)arg0.getItemAtPosition(arg2)).getLeibie());
		intent.putExtra("photo_result_leibie_oneId", getId);
		intent.putExtra("photo_result_leibie_twoId", ((LieBie)arg0.getItemAtPosition(arg2)).getLeibie_id());
		// Result code 0 is the value PhotoLeiBieActivity relays to its own caller. Any other code
		// would leave that screen open.
		this.setResult(0,intent);
		finish();
	}


}
