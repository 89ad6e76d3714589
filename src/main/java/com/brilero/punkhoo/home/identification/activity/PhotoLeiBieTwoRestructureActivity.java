/*
 * Second-level category picker. It takes the parent category's id and name from the extras, shows
 * the name as the title, and requests the subcategories for that id. When the handler gets a
 * what-101 message with a List, it fills the list. Picking a row returns the row's name, the
 * parent id and the row's id with result code 0, which the first-level screen forwards to its own
 * caller.
 */
package com.brilero.punkhoo.home.identification.activity;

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

/**
 * @Description: 类别二级
 */
public class PhotoLeiBieTwoRestructureActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private PullToRefreshListView mRefreshListView;
	private AppHandler handler;
	private TextView tv_photo_leibie;
	private ImageView photo_back_next;
	/**
	 * Parent category id. It is used as the request parameter and echoed back as
	 * "photo_result_leibie_oneId".
	 */
	private String getId;
	private List<LieBie> objList;
	private LieBieAdapter mAdapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.photo_leibie_activity);
		// Runs before initView, which calls initData with this handler.
		initHandler();
		initView();
	}

	/**
	 * @Description: 请求加载数据
	 */
	private void initData(String leibieId) {
		showDialog();
		ApiClientNew.postLeiBie((AppContext) getApplicationContext(), leibieId, handler);
	}

	/**
	 * @Description: 初始化布局文件等操作
	 */
	private void initView() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);
		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);
		// The extras must contain "leiBie" and "leiBieId". If there are no extras, the next line
		// throws.
		Bundle bundle = this.getIntent().getExtras();
		tv_photo_leibie.setText(bundle.getString("leiBie"));
		getId = bundle.getString("leiBieId");
		initData(getId);
	}

	@SuppressWarnings("unchecked")
	private void initHandler() {
		handler = new AppHandler(this, this) {
			@SuppressWarnings("rawtypes")
			@Override
			public void dispatchMessage(Message msg) {
				PhotoLeiBieTwoRestructureActivity.this.dismissDialog();
				// The dialog closes on any message, but the list is rebuilt only for a what-101
				// message with a List payload.
				if (msg.what == 101 && msg.obj instanceof List) {
					objList = (List) msg.obj;
					mAdapter = new LieBieAdapter(PhotoLeiBieTwoRestructureActivity.this, objList, 1);
					mRefreshListView.setAdapter(mAdapter);
				}
				if (mRefreshListView.isRefreshing()) {
					mRefreshListView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.photo_back_next:
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK, which is -1, is not relayed by the first-level screen, so that screen stays
		// open.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent ret = new Intent();
		ret.putExtra("photo_result_info", ((LieBie) parent.getItemAtPosition(position)).getLeibie());
		ret.putExtra("photo_result_leibie_oneId", getId);
		ret.putExtra("photo_result_leibie_twoId", ((LieBie) parent.getItemAtPosition(position)).getLeibie_id());
		// Result code 0 is the one code the first-level screen's onActivityResult forwards and
		// then finishes on.
		setResult(0, ret);
		finish();
	}
}
