/*
 * Shows a pull-to-refresh list of assayer entries, fetched ten per page through
 * ApiClient.getAyyayer, with every result posted back to an AppHandler built in onAttach. onCreate
 * resets paging and the backing list, and onCreateView inflates the layout, wires the list and
 * requests page 1. The handler either replaces the list and installs a new adapter, or appends to
 * it when a pull-up set isLoadMoreData, and it ends any running refresh animation. Tapping a row
 * opens the same customer service chat whichever row was tapped.
 */
package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.AssayerListAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.AssayerBean;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证鉴定
 *
 */
public class TabIdentityAssayerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Built in onAttach, so it already exists when onCreateView sends the first request; every
	 * ApiClient call in this fragment reports back to it.
	 */
	private AppHandler handler;
	private AppContext mAppContext;
	
	private Context mContext;
	/** 鉴定列表数据*/
	private List<AssayerBean> mList;
	private AssayerListAdapter mAdapter;
	private PullToRefreshListView mListView;
	private ListView mGetListView;
	/**
	 * 1-based page of the last request: raised by one on pull-up and reset to 1 on pull-down.
	 */
	private int mCurrentPage; 
	/**
	 * True only between a pull-up request and its result, telling the handler to append rather
	 * than replace.
	 */
	private boolean isLoadMoreData;
	private List<AssayerBean> tempList;
	private String to_userid=null;
	private String to_hxuser = null;
	
	private boolean isHasSave = false;
	
	public TabIdentityAssayerFragment() {
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mAppContext = (AppContext) activity.getApplicationContext();
		// Must run after mAppContext is assigned, because the handler is constructed with it.
		initHandler();
	}
	
	private void initHandler() {
		handler = new AppHandler(getActivity(), mAppContext) {

			@Override
			public void dispatchMessage(final Message msg) {
				// Runs for every message, so the dialog opened by initData closes on success,
				// empty data and error alike.
				dismissDialog();
				switch (msg.what) {
				/* 开始处理获取到的数据 */
				case 104: {
					Object obj = msg.obj;
					if( obj instanceof List<?>){
						// The element type is not checked; the handler relies on the API posting
						// AssayerBean lists under this code.
						tempList = (List<AssayerBean>) obj;
						if(isLoadMoreData){// 处于加载更多的状况
							isLoadMoreData = false;
							// Example: 10 rows shown and page 2 brings 10 more, so the list grows
							// to 20 and the existing adapter is notified.
							mList.addAll(tempList);
							mAdapter.notifyDataSetChanged();
						}else{
							mList.clear();
							mList.addAll(tempList);
							// A fresh load builds a new adapter every time; the pull-up branch in
							// onRefresh depends on this having happened at least once.
							mAdapter = new AssayerListAdapter(mAppContext, mList);
							mListView.setAdapter(mAdapter);
						}
					}
				}
					break;
				/* 获取到空数据 */
				case 107:
					// Only the empty view changes; rows already in the list are kept.
					mListView.setEmptyView(viewNodata);
					break;
				/* 无网络链接 */
				case 4352:
					mListView.setEmptyView(viewNowifi);
					break;
					
				case 269553936:
					// msg.obj must be non-null; its text is shown as a toast.
					String err = msg.obj.toString();
					ToastUtils.show(mAppContext, err);
					break;
				}
				// Checked after every message so the pull indicator stops whatever the outcome.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				
				super.dispatchMessage(msg);
			}
		};
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isLoadMoreData = false;
		mCurrentPage = 1;
		mList = new ArrayList<AssayerBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_main_new, container, false);
		initView(view);
		// Each view creation starts again from page 1.
		initData(1);
		return view;
	}
	
	/**
	 * The parameter shadows the field, so this method never changes mCurrentPage; callers keep it
	 * up to date. The page size is fixed at 10.
	 */
	private void initData(int mCurrentPage){
		showDialog();
		ApiClient.getAyyayer(mAppContext, mCurrentPage, 10, handler);
	}

	private void initView(View view) {
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView_mainNew);
		mListView.setOnItemClickListener(this);
		initPullToRefreshView();
	}
	
	/**
	 * any tapped item opens the customer service chat
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JumpToSpeaker(parent, position);
	}
	
	/**
	 * jump to the customer service chat
	 */
	private void JumpToSpeaker(final AdapterView<?> parent, int position) {
			mUser = mConfig.getUser();
			//只跳转到客服的聊天界面
			SobosMessage.sendMessage(mContext, "", "胖虎客服", mUser);
	}
	/**
	 * pull to listview refresh and add ending to auto expand
	 */
	private void initPullToRefreshView() {
		// BOTH lets a pull from the top reload and a pull from the bottom fetch the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshBase.OnRefreshListener<ListView> mPaRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mListView.isHeaderShown()) {
					// 下拉
					initData(1);
					isLoadMoreData = false;
					mCurrentPage = 1;
				}else{
					// Before the first result has created an adapter, a pull-up reloads page 1
					// instead of paging.
					if(mAdapter == null){
						initData(1);
						isLoadMoreData = false;
					}else{
						// Example: after page 2, a pull-up asks for page 3 and sets the flag so
						// the result is appended.
						mCurrentPage ++;
						isLoadMoreData = false;
						isLoadMoreData = true;
						initData(mCurrentPage);
					}
				}
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		};
		mListView.setOnRefreshListener(mPaRefreshListener);
	}
	
}
