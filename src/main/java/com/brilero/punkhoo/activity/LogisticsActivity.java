/*
 * Shows a list of logistics entries for one order or release item, chosen by the "tabindex" extra.
 * GetIntent stores the tab index and either an order id or a MyReleasePendingAuditBean, then calls
 * an initData overload, which shows a progress dialog and hands the request to ApiClient with the
 * handler. The handler closes the dialog on every message and fills the ListView from a Logistics
 * reply. On the 269484033 or 4352 codes it attaches viewNodata or viewNowifi as the empty view,
 * and tapping that view repeats the request.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.LogisticsAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Logistics;
import com.brilero.punkhoo.bean.LogisticsDetail;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流详情
 *
 */
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImageView;

	private ListView mListView;

	/* 物流详情列表数据 */
	private List<LogisticsDetail> mList;

	/* 自定义物流详情Adapter */
	private LogisticsAdapter mAdapter;

	/* 定义物流详情ListBean */
	private Logistics mLogistics;

	/* 定义一个进度对话框 */
	private DialogFragment progressDialog;

	/* 定义Handler */
	private AppHandler handler;

	/* 定义一个上下文对象 */
	private Context mContext;

	/* 定义一个局部全局上下文对象 (类似Android内部的getApplicationContext) */
	private AppContext mAppContext;

	/**
	 * Set by GetIntent for tab indexes 1 to 4 and 7, and reused by the retry taps in onClick.
	 */
	private String orderid;

	/**
	 * Set only for tab indexes 5 and 6, which send this bean instead of an order id.
	 */
	private MyReleasePendingAuditBean mRelease;



	/**
	 * Value of the "tabindex" extra; it is 0 when the extra is missing, which matches no case in
	 * GetIntent, so no request starts.
	 */
	private int tabIndex;






	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 关联布局文件
		setContentView(R.layout.activity_logistics);
		// 初始化变量
		mContext = LogisticsActivity.this;
		mAppContext = (AppContext) this.getApplicationContext();

		// mList starts empty so it is non-null before any reply; the calls below must keep their
		// order, because GetIntent can start a request that passes handler, and the handler uses
		// mListView.
		mList = new ArrayList<LogisticsDetail>();

		// 初始化控件
		FindViewById();
		// 初始化Handler
		initHandler();
		// 获取从外部传递过来的值
		GetIntent();
	}

	/**
	 * 初始化控件
	 */
	private void FindViewById() {
		mListView = (ListView) findViewById(R.id.listView);
		mImageView=(ImageView)findViewById(R.id.imageView_back);
		mImageView.setOnClickListener(this);
	}

	/**
	 * 初始化Handler
	 */
	@SuppressWarnings("unchecked")
	private void initHandler() {
		// Every message first dismisses the progress dialog, is routed by msg.what, and then goes
		// to AppHandler's own dispatchMessage.
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				LogisticsActivity.this.dismissDialog();
				switch (msg.what) {
				case 269484032:// 加载物流详情列表数据成功
					if (msg.obj instanceof Logistics) {
						mLogistics = (Logistics) msg.obj;
						mList = mLogistics.getList();

						mAdapter = new LogisticsAdapter(mContext, mList);
						mListView.setAdapter(mAdapter);
					}
					break;
				case 269484033:// 加载物流详情列表数据失败

					// The reply text is read, but the toast shows the fixed Logistics_fail string.
					if (msg.obj instanceof String) {
						String resultString = (String) msg.obj;
						ToastUtils.show(mContext, R.string.Logistics_fail);
					}
					// viewNodata is sized to fill the list's parent, added to it and set as the
					// empty view; its tap reaches onClick under R.id.nodata.
					viewNodata.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					((ViewGroup) mListView.getParent())
							.addView(viewNodata);
					mListView.setEmptyView(viewNodata);
					viewNodata.setOnClickListener(LogisticsActivity.this);
					break;


				case 4352:// 网络异常
					viewNowifi.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					((ViewGroup) mListView.getParent())
							.addView(viewNowifi);
					mListView.setEmptyView(viewNowifi);
					viewNowifi.setOnClickListener(LogisticsActivity.this);
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * 初始化数据
	 */
	private void initData(int tabIndex, String orderid) {
		// 显示进度对话框
		showDialog("正在加载...");

		// 调用接口获取物流详情列表数据
		ApiClient.GetLogisticsInfo(mAppContext,tabIndex, orderid, handler);
	}

	private void initData(int tabIndex, MyReleasePendingAuditBean release) {
		// 显示进度对话框
		showDialog("正在加载...");

		// 调用接口获取物流详情列表数据
		ApiClient.GetLogisticsInfo(mAppContext,tabIndex, release, handler);
	}
	/**
	 * 得到从外部传递过来的值
	 */
	private void GetIntent() {
		// 获取Bundle信息
		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing is requested and no dialog appears.
		if (bundle != null) {
			tabIndex = bundle.getInt("tabindex");
			switch (tabIndex){
				// Tab 1 reads the id directly and skips the request when it is absent; tabs 2 and
				// 7 take it from a serialized Order under "OrderList".
				case 1:
					orderid = bundle.getString("orderid");
					if (null != orderid) {
						initData(tabIndex,orderid);
					}
					break;
				case 2: {
					Order order = (Order) bundle.getSerializable("OrderList");
					if (null != order) {
						orderid = order.getOrder_id();
						initData(tabIndex,orderid);
					}
					break;
				}
				// Tabs 3 and 4 request even when "orderid" is missing.
				case 3:
				case 4:
					orderid = bundle.getString("orderid");
					initData(tabIndex,orderid);
					break;

				// Tabs 5 and 6 read the same "release" extra and differ only in the tab index sent
				// along.
				case 5:
					MyReleasePendingAuditBean release=(MyReleasePendingAuditBean) bundle.getSerializable("release");
					mRelease = release;
					initData(tabIndex,release);
					break;
				case 6:
					MyReleasePendingAuditBean unrelease = (MyReleasePendingAuditBean) bundle.getSerializable("release");
					mRelease = unrelease;
					initData(tabIndex,unrelease);
					break;

				case 7: {
					Order order = (Order) bundle.getSerializable("OrderList");
					if (null != order) {
						orderid = order.getOrder_id();
						initData(tabIndex, orderid);
					}
					break;
				}


			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_back:
				finish();
				break;
			// The empty view is removed from the parent before retrying, so a further failure can
			// add it again.
			case R.id.nodata:

				((ViewGroup) mListView.getParent()).removeView(viewNodata);
				// A retry reuses the tabIndex and the orderid or bean stored by GetIntent.
				if (tabIndex == 5 || tabIndex == 6) initData(tabIndex, mRelease); else initData(tabIndex, orderid);

				break;
			case R.id.nowifi:

				((ViewGroup) mListView.getParent()).removeView(viewNowifi);
				if (tabIndex == 5 || tabIndex == 6) initData(tabIndex, mRelease); else initData(tabIndex, orderid);

				break;
		}

	}


}
