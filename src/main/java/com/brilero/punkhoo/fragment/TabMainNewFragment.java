/*
 * Shows a pull-up-to-load grid of goods whose source depends on the tabindex argument: tab 2
 * queries ApiClient.PonhuList with the filter fields and storeid, and every other tab calls
 * ApiClient.GetTimeStrResult. Results come back to an AppHandler that replaces or appends to mList
 * according to isLoadMoreData, sets the empty view, and on message 20000 itself sends a search
 * request. Filters arrive through getFilter, or for the keyword through the "action.searchKeyStr"
 * broadcast registered in onCreate and unregistered in onDestroy. Tapping an item opens
 * DetailActivity with request code 1003, and an OK result puts the returned item back at its
 * position.
 */
package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.adapter.PonhuStoreGridViewAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.bean.Filter;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.inteface.ScrollAbleFragment;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.handmark.pulltorefresh.library.ScrollableHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *自营
 */
public class TabMainNewFragment extends ScrollAbleFragment implements
		View.OnClickListener, ScrollableHelper.ScrollableContainer {
	/**
	 * Created in onAttach, before onCreate and onCreateView, so requests sent there and from the
	 * handler itself have a target.
	 */
	private AppHandler handler;
	private AppContext mAppContext;
	private Context mContext;
	private PullToRefreshHeadGridView mRefreshGridView;
	private GridView mListView;
	private PonhuStoreGridViewAdapter mAdapter;
	/**
	 * The list object the adapter holds; it is cleared and refilled in place so the adapter keeps
	 * seeing the same reference.
	 */
	private List<GoodsDetail> mList;
	private List<GoodsDetail> objList;
	/**
	 * True only for a pull-up on a non-empty grid; the handler then appends and clears it.
	 */
	private boolean isLoadMoreData;
	/**
	 * Set by refresh() and consumed by the handler after the next message, which then calls
	 * retrunRefresh.
	 */
	private boolean isRefresh;
	private String order = "";
	private String keyword = "";
	private String classifyId = "";
	/**
	 * The category value that the tab 2 request actually sends to PonhuList.
	 */
	private String classifyIdLod = "";
	private String brandid = "";
	private String priceflag = "";
	private String people = "";
	private String colour = "";
	private String fristClass = "";
	/**
	 * Set by initData per tab ("1" only for tab 1) and sent by the search request in the handler.
	 */
	private String isNew = "";
	private String storeid="110";
	/**
	 * 1-based page of the last request.
	 */
	private int mCurrentPage;
	/**
	 * Read from the "tabindex" argument; Bundle.getInt yields 0 when it is absent, which takes the
	 * default branch in initData.
	 */
	private int tabIndex;
	
	public TabMainNewFragment() {
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mAppContext = (AppContext) activity.getApplicationContext();
		initHandler();
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mAppContext) {
			@Override
			public void dispatchMessage(final Message msg) {
				// Runs for every message, so the dialog shown before a request closes on any
				// outcome.
				dismissDialog();
				switch (msg.what) {
					case 269484032: {
						Object obj = msg.obj;
						if (obj instanceof List<?>) {
							objList = (List<GoodsDetail>) obj;
							// Both list codes are handled the same way: append during load more,
							// otherwise replace.
							if (isLoadMoreData) {// 处于加载更多的状况
								isLoadMoreData = false;
								mList.addAll(objList);
								mAdapter.notifyDataSetChanged();
								if (objList.size() == 0) {
									// Example: a pull-up for page 3 returns 0 items, so the page
									// drops back to 2 and the next pull-up asks for page 3 again.
									mCurrentPage = mCurrentPage - 1;
								}
								if (mList.size() == 0) {
									mRefreshGridView.setEmptyView(viewNodata);
								}
							} else {
								// A fresh load resets paging; the adapter is created once and
								// afterwards only notified, because mList is the same object.
								mCurrentPage=1;
								mList.clear();
								mList.addAll(objList);
								if (mAdapter == null) {
									mAdapter = new PonhuStoreGridViewAdapter(
											getActivity(), mContext, mList,3);
									mRefreshGridView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
								if (mList.size() == 0) {
									mRefreshGridView.setEmptyView(viewNodata);
								}
							}
						}
					}
					break;
					case 20002: {
						Object obj = msg.obj;
						if (obj instanceof List<?>) {
							objList = (List<GoodsDetail>) obj;
							if (isLoadMoreData) {// 处于加载更多的状况
								isLoadMoreData = false;
								mList.addAll(objList);
								mAdapter.notifyDataSetChanged();
								if (objList.size() == 0) {
									mCurrentPage = mCurrentPage - 1;
								}
								if (mList.size() == 0) {
									mRefreshGridView.setEmptyView(viewNodata);
								}
							} else {
								mCurrentPage=1;
								mList.clear();
								mList.addAll(objList);
								if (mAdapter == null) {
									mAdapter = new PonhuStoreGridViewAdapter(
											getActivity(), mContext, mList, 3);
									mRefreshGridView.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
								if (mList.size() == 0) {
									mRefreshGridView.setEmptyView(viewNodata);
								}
							}
						}
					}
					break;
					case 3901:
						// During load more the shown items are kept; otherwise the grid is emptied
						// and the empty view set.
						if (!isLoadMoreData) {
							mList.clear();
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
							if (mList.size() == 0) {
								mRefreshGridView.setEmptyView(viewNodata);
							}
						}
						break;
					case 269484033:
						// Tab 3 shows a different no-data text in the shared empty view.
						if(tabIndex==3){
							((TextView)viewNodata.findViewById(R.id.textView)).setText(R.string.tips_attention_nodata);
						}
						mRefreshGridView.setEmptyView(viewNodata);
						break;
					case 20000:
						LogUtils.d("搜索引擎进来啦","");
						// msg.obj is logged before its type is checked, so it must be non-null
						// here.
						LogUtils.d("搜索引擎进来啦",msg.obj.toString());
						if (msg.obj instanceof String) {
							String lastKey = (String) msg.obj;
							int vpIndex = msg.arg1;
							LogUtils.d("搜索引擎进来啦", lastKey + "000");
							showDialog();
							// The key gets "000" appended and msg.arg1 is sent as the last value;
							// the other arguments come from the current filter fields, and the
							// result returns to this same handler.
							ApiClient.GetGoodsListSearch(mAppContext, "1", "", isNew, lastKey + "000", keyword, "1",fristClass, classifyId, brandid, order, priceflag, people, colour, "10", vpIndex+"", handler);
						}
						break;
					case 20003:
						ToastUtils.show(mContext, "系统时间不能小于当前网络时间，请前往设置系统时间");
						break;
				}
				// Stops the pull indicator after any message.
				if (mRefreshGridView.isRefreshing()) {
					mRefreshGridView.onRefreshComplete();
				}
				// Consumed once, so retrunRefresh runs only for the first message after refresh().
				if (isRefresh) {
					isRefresh = false;
					retrunRefresh();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle localBundle = getArguments();
		if (localBundle != null) {
			tabIndex = localBundle.getInt("tabindex");
		}
		mList = new ArrayList<GoodsDetail>();
		isLoadMoreData = false;
		mCurrentPage = 1;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.searchKeyStr");
		// Registered on the activity context; onDestroy must unregister it on the same context.
		mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mRefreshBroadcastReceiver);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && this.isVisible()) {
			this.mRefreshGridView.getVisibility();
		}
		// When the tab becomes hidden its items are dropped, so the grid stays empty until the
		// next load.
		if (!isVisibleToUser && mAdapter != null) {
			if(mList != null){
				mList.clear();
				mAdapter.notifyDataSetChanged();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 初始化数据
	 * 
	 * @param order
	 *            排序字段
	 * @param keyword
	 *            关键字
	 * @param currentPage
	 *            当前页
	 * @param priceflag
	 *            升或降
	 * @param people
	 *            人群要求
	 * @param colour
	 *            颜色要求
	 */
	private void initData(String order, String keyword, String fristClass,
			String brandid, int currentPage, String priceflag, String people,
			String colour,int tabIndex) {
		// Tab 1 sets isNew to "1"; tab 2 uses the filtered store list; any other index, including
		// 0, uses GetTimeStrResult with isNew empty.
		if(tabIndex == 1){
			isNew = "1";
			ApiClient.GetTimeStrResult(mAppContext, currentPage, handler);
		}else if(tabIndex == 2){
			isNew = "";
			// Uses the classifyIdLod field rather than the category parameter, plus storeid.
			ApiClient.PonhuList(mAppContext,  order, keyword, classifyIdLod
					, brandid, currentPage, handler, priceflag, people, colour,storeid,tabIndex);
		}else{
			isNew = "";
			ApiClient.GetTimeStrResult(mAppContext, currentPage, handler);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_main_new_gridview,
				container, false);
		mRefreshGridView = (PullToRefreshHeadGridView) view
				.findViewById(R.id.gridView_mainNew);
		initPullToRefreshView();
		// Only tab 1 loads when its view is created; other tabs wait for refresh() or getFilter().
		if(tabIndex == 1){
			showDialog();
			mCurrentPage = 1;
			initData(order, keyword, classifyId, brandid, 1,priceflag, people, colour, tabIndex);
		}
		return view;
	}

	/**
	 * pull to listview refresh and add ending to auto expand
	 */
	private void initPullToRefreshView() {
		mRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		PullToRefreshBase.OnRefreshListener<HeaderGridView> mPaRefreshListener = new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
				if (mRefreshGridView.isHeaderShown()) {
					// 下拉
					initData(order, keyword, classifyId, brandid, 1,
							priceflag, people, colour, tabIndex);
					isLoadMoreData = false;
					mCurrentPage = 1;
				} else {
					// 上拉
						showDialog();
						// An empty grid reloads page 1 instead of paging.
						if (mList.size() == 0) {
							mCurrentPage = 1;
							initData(order, keyword, classifyId, brandid,
									mCurrentPage, priceflag, people, colour, tabIndex);
							isLoadMoreData = false;
						} else {
							// Example: on page 2 a pull-up requests page 3 and sets the flag so
							// the handler appends.
							mCurrentPage++;
							isLoadMoreData = true;
							initData(order, keyword, classifyId, brandid,
									mCurrentPage, priceflag, people, colour, tabIndex);
						}
				}
				String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		};
		mRefreshGridView.setOnRefreshListener(mPaRefreshListener);
		// The inner grid, also returned by getScrollableView and scrolled by returntop.
		mListView = mRefreshGridView.getRefreshableView();
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> mParent,
											View itemView, int position, long id) {
						Intent mIntent = new Intent(mContext,
								DetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("fromactivity", 1);
						// The id comes from the adapter item and the detail from mList at the same
						// position, relying on both lining up.
						bundle.putString("goodId",
								((GoodsDetail)mParent.getItemAtPosition(position)).getId());
						bundle.putSerializable("detail",
								(Serializable) mList.get(position));
						bundle.putInt("position", position);
						mIntent.putExtras(bundle);
						// The request code 1003 is matched in onActivityResult.
						startActivityForResult(mIntent,1003);
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
			// Both extras are required; the -1 default for position is rejected by the range check
			// below.
			if(data.hasExtra("position") && data.hasExtra("GoodsDetail")){
				int mPosition = data.getIntExtra("position", -1);
				GoodsDetail gdDetail = (GoodsDetail)data.getSerializableExtra("GoodsDetail");
				if(mPosition >=0 && mPosition < mList.size()){
					// Removing then inserting at the same index replaces the item without changing
					// the order of the others.
					mList.remove(mPosition);
					mList.add(mPosition, gdDetail);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}


	/**
	 * Reloads page 1 as a fresh load; isRefresh makes the handler call retrunRefresh once the
	 * response arrives.
	 */
	public void refresh() {
		showDialog();
		isRefresh = true;
		isLoadMoreData = false;
		mCurrentPage = 1;
		initData(order, keyword, classifyId, brandid, 1,
				priceflag, people, colour,tabIndex);
	}

	private void retrunRefresh() {
	
	}
	public void returntop() {
		mListView.setSelection(0);
	}

	@Override
	public View getScrollableView() {
		return mListView;
	}

	/**
	 * Copies every filter field, then reloads page 1 as a fresh load, discarding the current
	 * items.
	 */
	public void getFilter(Filter filter) {
		order = filter.getOrder();
		keyword = filter.getKeyword();
		brandid = filter.getBrandid();
		classifyId = filter.getClassifyId();
		classifyIdLod = filter.getClassifyIdLod();
		fristClass = filter.getClassifyIdOne();
		colour = filter.getColour();
		priceflag = filter.getPriceflag();
		people = filter.getPeople();
		showDialog();
		isLoadMoreData = false;
		mCurrentPage = 1;
		initData(order, keyword, classifyId, brandid, 1,
				priceflag, people, colour,tabIndex);
	}
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.searchKeyStr")) {
				// Only updates the keyword field; the next load sends it.
				keyword = SharedPreferenceUtil.getString(mContext,"ponhu_ziying_sousuo");
			}
		}
	};
}
