/*
 * Shows the wallet's detail rows in a paged pull-to-refresh list and handles the withdraw button.
 * Detail pages come from ApiClientNew.GetWallletDetail, and the withdraw tap first calls
 * ApiClient.checkPhoneNumber. Replies to both requests arrive on one AppHandler, which switches on
 * the message code to fill the list or open the next screen. The first load only starts when the
 * intent carries a "tabIndex" extra; after that, pulls drive paging through mCurrentPage and
 * isLoadMoreData.
 */
package com.brilero.punkhoo.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.adapter.WalletMXAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.WalletRestructureBean;
import com.brilero.punkhoo.my.wallet.WithdrawalActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：余额界面
 */
public class BalanceDetailActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private AppContext mAppContext;
	private ImageView mViewBack;//返回
	private TextView mViewWithdraw;//提现
	private  ListView mGetListView;
	private PullToRefreshListView mListView;//下拉刷新界面
	private boolean isLoadMoreData; // 是否加载更多
	private int mCurrentPage;//当前页面
	private WalletMXAdapter mAdapter;
	private AppHandler handler;
	/**
	 * Replaced by the bean of each successful detail reply.
	 */
	private WalletRestructureBean mBean = new WalletRestructureBean();
	private List<WalletRestructureBean.ListBean> mList, tempList;
	/**
	 * Read from the intent; it only decides whether the first load happens and is passed through
	 * initData.
	 */
	private int tabIndex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_detail);

		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mList = new ArrayList<>();
		isLoadMoreData = false;
		mCurrentPage=1;
		FindViewById();
		initHandler();
		initPullToRefreshView();
		// Runs last because it may fire the first request, which needs the handler and the list
		// view already set up.
		GetIntent();
	}
	private void GetIntent() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("tabIndex")) {
				tabIndex = bundle.getInt("tabIndex");
				// Without a tabIndex extra nothing loads until the user pulls the list.
				initData(tabIndex,mCurrentPage);
			}
		}
	}

	private void initData(int tabIndex, int currentPage) {
		showDialog();
		// Only the page number is sent, as a string (page 2 becomes "2"); tabIndex is not part of
		// the request.
		ApiClientNew.GetWallletDetail(mAppContext, currentPage+"", handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(getApplicationContext(), "资金明细"); //统计页面
		MobclickAgent.onPageStart("资金明细"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "资金明细");  //统计页面
		MobclickAgent.onPageEnd("资金明细");  //统计页面
		MobclickAgent.onPause(this);
	}

	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				switch (msg.what) {

					// Network failure shows the no-network empty view; the rows already shown are
					// left in place.
					case 4352:
						mListView.setEmptyView(viewNowifi);
						break;

					// A reply with no data shows the no-data empty view.
					case 269484033:
						mListView.setEmptyView(viewNodata);
						break;

					// A null list in the reply shows the no-data view. Otherwise a load-more
					// appends the rows to the adapter, and any other load replaces the list and
					// sets a new adapter.
					case 269484032:
						if (msg.obj != null) {
							mBean = (WalletRestructureBean) msg.obj;
							if (mBean.getList() != null) {
								tempList = mBean.getList();
								if (isLoadMoreData) {
									isLoadMoreData = false;
									mList.addAll(tempList);
									mAdapter.notifyDataSetChanged();
								} else {
									mList.clear();
									mList.addAll(tempList);
									mAdapter = new WalletMXAdapter(mContext, mList);
									mListView.setAdapter(mAdapter);
								}
							} else {
								mListView.setEmptyView(viewNodata);
							}
						}
						break;

					// This code answers the phone check from the withdraw button and means
					// withdrawal can go ahead.
					case 269549568://提现
						Intent intent = new Intent(mContext, WithdrawalActivity.class);
						startActivity(intent);
						break;
					// The phone check found no bound number, so the user is told and sent to
					// binding with tabIndex 3.
					case 269549569:
						ToastUtils.show(mContext,"您还没有绑定手机号，请先绑定手机号");
						Intent intent1 = new Intent(mContext,BindingPhoneActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putInt("tabIndex", 3);
						intent1.putExtras(bundle1);
						startActivity(intent1);
						break;


					default:
						break;
				}

				// Stops the pull animation after every reply, including the phone-check replies.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};

	}

	private void FindViewById() {
		mViewBack = (ImageView)findViewById(R.id.imageView_back);
		mViewWithdraw = (TextView)findViewById(R.id.textView_withdraw);
		mListView = (PullToRefreshListView)findViewById(R.id.listView_balance);
		mViewBack.setOnClickListener(this);
		mViewWithdraw.setOnClickListener(this);
	}

	private void initPullToRefreshView() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads page 1. Pull-up loads page 1 when there is no adapter yet;
				// otherwise it advances mCurrentPage and sets isLoadMoreData so the handler
				// appends.
				if (mListView.isHeaderShown()) // 下拉
				{
					mCurrentPage = 1;
					initData(tabIndex, mCurrentPage);
					isLoadMoreData = false;
				} else {// 上拉一次
					if (mAdapter == null) {
						mCurrentPage = 1;
						initData(tabIndex, mCurrentPage);
						isLoadMoreData = false;
					} else {
						mCurrentPage = mCurrentPage + 1;
						isLoadMoreData = true;
						initData(tabIndex, mCurrentPage);
					}
				}

				// Stamps the pull header with the current date and time.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			}
		});

		mGetListView = mListView.getRefreshableView();
		mGetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_back:
				finish();
				break;
			case R.id.textView_withdraw:
				// The dialog stays up until the handler receives the phone-check reply and
				// dismisses it.
				showDialog();
				ApiClient.checkPhoneNumber(mAppContext, handler);
				break;

			default:
				break;
		}
	}

}
