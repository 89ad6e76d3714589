/*
 * Loads claimable coupons into mList, which the adapter shows directly, so each reply edits the
 * list and then notifies the adapter. The pull listener sets mCurrentPage and isLoadMoreData
 * before each request, and the handler reads them when the reply arrives to choose between
 * replacing and appending. initHandler must run before the first initData, because the request
 * takes the handler.
 */
package com.brilero.punkhoo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.DuihuanzhongxinAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyYHQKeLingQuListBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部优惠券: every coupon the user can still claim, page by page (pull down reloads, pull up
 * loads the next page). Each row claims its coupon itself (DuihuanzhongxinAdapter).
 */
public class AllPrivilegeFragment extends BaseFragment {

	private PullToRefreshListView mListView;
	private AppHandler handler;
	private DuihuanzhongxinAdapter mAdapter;
	private final List<MyYHQKeLingQuListBean.ListBean> mList = new ArrayList<MyYHQKeLingQuListBean.ListBean>();
	/**
	 * Page last asked for; a pull-up raises it before its request, and a failed or empty pull-up
	 * lowers it again.
	 */
	private int mCurrentPage = 1;
	/**
	 * True only from a pull-up until its reply, so that reply appends instead of replacing.
	 */
	private boolean isLoadMoreData = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		mAdapter = new DuihuanzhongxinAdapter(getActivity(), mContext, mList);
		mListView.setAdapter(mAdapter);
		initHandler();
		initPullToRefreshView();
		initData(1);
		return view;
	}

	private void initData(int page) {
		ApiClientNew.getMyYHQKeLingquList(mAppContext, page, handler);
	}

	@SuppressWarnings("unchecked")
	private void initHandler() {
		handler = new AppHandler(getActivity(), mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 17800:// 一页可领优惠券
					if (msg.obj instanceof List<?>) {
						List<MyYHQKeLingQuListBean.ListBean> page = (List<MyYHQKeLingQuListBean.ListBean>) msg.obj;
						// A first load or a pull-down replaces the list; a pull-up adds to it.
						if (!isLoadMoreData) {
							mList.clear();
						} else if (page.isEmpty() && mCurrentPage > 1) {
							// Nothing on this page: the next pull asks for it again.
							mCurrentPage--;
						}
						isLoadMoreData = false;
						mList.addAll(page);
						mAdapter.notifyDataSetChanged();
						// The empty view is set only when nothing is shown.
						if (mList.isEmpty()) {
							mListView.setEmptyView(viewNodata);
						}
					}
					break;
				case 1001:// 获取失败
					// A failed pull-up steps back, e.g. page 4 fails, mCurrentPage returns to 3,
					// and the next pull-up asks for 4 again. A pull-down stays at 1.
					if (isLoadMoreData && mCurrentPage > 1) {
						mCurrentPage--;
					}
					isLoadMoreData = false;
					if (mList.isEmpty()) {
						mListView.setEmptyView(viewNodata);
					}
					break;
				case 4352:// 无网络
					if (isLoadMoreData && mCurrentPage > 1) {
						mCurrentPage--;
					}
					isLoadMoreData = false;
					if (mList.isEmpty()) {
						mListView.setEmptyView(viewNowifi);
					}
					break;
				default:
					break;
				}
				// Every reply, whatever its code, ends the pull animation.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void initPullToRefreshView() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Header shown means a pull-down, which restarts from page 1; otherwise it is a
				// pull-up for the next page.
				if (mListView.isHeaderShown()) {
					isLoadMoreData = false;
					mCurrentPage = 1;
				} else {
					isLoadMoreData = true;
					mCurrentPage++;
				}
				initData(mCurrentPage);
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}
}
