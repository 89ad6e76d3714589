/*
 * Shows one status of the user's red packets as a paged pull-to-refresh list, with the status
 * taken from the "type" argument. Requests go out through ApiClient.postMyRedPacket, and results
 * come back as messages to the handler created in onAttach. onCreate resets paging. onCreateView
 * wires the list and loads type 1 at once, while setUserVisibleHint reloads page 1 whenever the
 * tab becomes visible. Pulling down resets to page 1. Pulling up raises mCurrentPage and sets
 * isLoadMoreData, so the handler appends the reply instead of replacing the list.
 */
package com.brilero.punkhoo.my;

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
import com.brilero.punkhoo.adapter.MyRedPacketAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketAvailableFragment extends BaseFragment implements View.OnClickListener{
	
	private Context mContext;
	private AppContext mAppContext;
	private AppHandler handler;
	
	private MyRedPacketAdapter mAdapter;
	
	private ListView mGetListView;
	// 下拉刷新listView
	private PullToRefreshListView mListView;
	
	private List<MyRedPacketAvailableBean> mList;
	private List<MyRedPacketAvailableBean> tempList;
	
	/**
	 * True while a pull-up page request is in flight; the handler reads it to choose append versus
	 * replace and clears it once a reply arrives.
	 */
	private boolean isLoadMoreData;
	/**
	 * Last page requested, starting at 1; raised on pull-up and stepped back when that page
	 * returns no data or no network.
	 */
	private int mCurrentPage;
	
	private int type;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//得到外层activity并且得到activity的上下文  
		mContext = activity;
		mAppContext = (AppContext)activity.getApplicationContext();
		
		initHandler();
	}
	
	/**
	 * Built in onAttach so the handler exists before any initData call passes it to ApiClient.
	 */
	private void initHandler(){
		handler = new AppHandler(getActivity(), mAppContext) {
			
			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(Message msg) {
				// Every reply closes the loading dialog opened in initData, whatever its code.
				dismissDialog();
				switch (msg.what) {
				case 122:   // 我的红包
					if(msg.obj instanceof List<?>){
						tempList = (List<MyRedPacketAvailableBean>) msg.obj;
						// On a pull-up reply the rows are added to mList under the existing
						// adapter. On any other reply mList is rebuilt and a fresh adapter is set,
						// for example when a pull-down returns page 1.
						if(isLoadMoreData){
							isLoadMoreData = false;
							mList.addAll(tempList);
							mAdapter.notifyDataSetChanged();
						}else{
							mList.clear();
							mList.addAll(tempList);
							mAdapter = new MyRedPacketAdapter(mContext, mList, type, handler);
							mListView.setAdapter(mAdapter);
						}
					}
					break;
				case 107:   // 无数据
					// Undoes the pull-up increment, e.g. page went 2 to 3, nothing came back, so
					// it returns to 2 and the next pull-up asks for 3 again.
					if(isLoadMoreData){
						isLoadMoreData = false;
						mCurrentPage--;
					}
					mListView.setEmptyView(viewNodata);
					break;
				case 4352:  // 无网络
					if(isLoadMoreData){
						isLoadMoreData = false;
						mCurrentPage--;
					}
					mListView.setEmptyView(viewNowifi);
					break;
				}
				// Stops the pull-to-refresh animation for any reply, success or failure.
				if(mListView.isRefreshing()){
					mListView.onRefreshComplete();
				}				
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reloads only when the fragment is shown and the list is visible; this is how tabs other
		// than type 1 get their first data.
		if (isVisibleToUser && isVisible() && mListView.getVisibility() == View.VISIBLE) {
			mCurrentPage = 1;
			initData(type, 1);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Status sent to the API; MyRedPacketFragment passes 1 or 2.
			type = bundle.getInt("type");
		}
		mList = new ArrayList<MyRedPacketAvailableBean>();
		isLoadMoreData = false;
		mCurrentPage = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
			
			mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
			
			initPullToRefreshView();
			
			// Only type 1 loads when its view is created; other types wait for setUserVisibleHint.
			if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE) {
				if (type == 1) {
					initData(type, 1);
				} 
			}


		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * 获取各个状态的数据
	 * @param status
	 * @param page
	 */
	private void initData(int status, int page){
		showDialog();
		ApiClient.postMyRedPacket(mAppContext, status, page, handler);
	}
	
	/**
	 * 下拉刷新处理
	 */
	private void initPullToRefreshView() {
		// BOTH enables pull-down refresh and pull-up paging on the same list.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				if (mListView.isHeaderShown()) {      // 下拉刷新
					mCurrentPage = 1;
					initData(type, 1);
					isLoadMoreData = false;
				} else if(mAdapter == null){
					initData(type, 1);
					isLoadMoreData = false;
				} else {                        // 上拉加载
					mCurrentPage ++;
					isLoadMoreData = true;
					initData(type, mCurrentPage);
				}
				
				// Stamps the refresh header with the current abbreviated date and time.
				String label = DateUtils.formatDateTime(
						mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 更新下拉刷新时间
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
			}
			
		});
		
		mGetListView = mListView.getRefreshableView();
		
		mGetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
			
		});
	}

	@Override
	public void onClick(View v) {
	}

}
