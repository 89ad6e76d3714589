/*
 * Shows a paged list of income detail rows that grows as the user pulls up and starts over on
 * pull-down. Each request passes mCurrentPage and the shared handler to
 * ApiClientNew.getJLJDetailList, and the reply comes back later to that handler's dispatchMessage.
 * There the reply either replaces or extends the list, depending on isLoadMoreData. Each reply's
 * flag is also saved under "gqtiflag" and announced with the "action.guoqijlj" broadcast. The
 * pull-to-refresh listener sets the page and that mode before each request. The nodata view
 * doubles as a retry button.
 */
package com.brilero.punkhoo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.IncomeMXAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.IncomeDetailBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 * 
 */
public class IncomeDetailFragment extends BaseFragment implements
		View.OnClickListener {
	private PullToRefreshListView listview;
	private IncomeMXAdapter adapter;
	/**
	 * Holds every row loaded so far across pages; the same instance is handed to each new adapter.
	 */
	private List<IncomeDetailBean.ListBean> list;
	private ArrayList<IncomeDetailBean.ListBean> temp_list;
	/**
	 * Page number sent with the next request; starts at 1 and is moved by pull gestures and by
	 * failed replies.
	 */
	private int mCurrentPage = 1;
	private Context mContext;
	private int type;
	private RelativeLayout nodata;
	/**
	 * Tells the next successful reply to append (true, set by pull-up) instead of replace; a
	 * successful reply resets it to false.
	 */
	private boolean isLoadMoreData = false;
	private AppHandler handler;
	private AppContext mAppContext;
	private IncomeDetailBean mIncomeDetailBean = new IncomeDetailBean();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income_detail, null);
		mContext = getActivity();
		// The application context is what ApiClientNew needs for the request.
		mAppContext = (AppContext) mContext.getApplicationContext();
		listview = (PullToRefreshListView) view.findViewById(R.id.listView);
		// The handler must exist before iniData runs, because the request reports to it.
		initHandler();
		findViewBayid(view);
		list = new ArrayList<IncomeDetailBean.ListBean>();
		initPullToRefreshView();
		// The dialog shown here is dismissed by the handler on whatever message arrives next.
		showDialog();
		iniData();
		listview.setVisibility(View.VISIBLE);
		return view;
	}

	private void iniData() {
		// Returns at once; the result arrives asynchronously as a message to handler.
		ApiClientNew.getJLJDetailList(mAppContext,mCurrentPage, handler);
	}

	private void findViewBayid(View view) {
		nodata = (RelativeLayout) view.findViewById(R.id.nodata);
		nodata.setOnClickListener(this);
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mContext) {

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				// Runs for every message, success or not, so the loading dialog never stays up.
				IncomeDetailFragment.this.dismissDialog();
				switch (msg.what) {
				case 269484032:

					if (msg.obj instanceof IncomeDetailBean) {
						mIncomeDetailBean = (IncomeDetailBean) msg.obj;
						// Both branches send the same broadcast; only the stored "ok" or "no"
						// differs, so receivers must read the preference to tell them apart.
						if(mIncomeDetailBean.getFlag()==1){
							SharedPreferenceUtil.saveString(IncomeDetailFragment.this.mContext, "gqtiflag", "ok");
							Intent intent = new Intent();
							intent.setAction("action.guoqijlj");
							IncomeDetailFragment.this.mContext.sendBroadcast(intent);
						} else {
							SharedPreferenceUtil.saveString(IncomeDetailFragment.this.mContext, "gqtiflag", "no");
							Intent intent = new Intent();
							intent.setAction("action.guoqijlj");
							IncomeDetailFragment.this.mContext.sendBroadcast(intent);
						}
						// Example: page 1 brings 10 rows, so list holds 10; a pull-up loads page 2
						// with 10 more, giving 20; a pull-down reloads page 1 and leaves 10 again.
						if (isLoadMoreData) {
							isLoadMoreData = false;
							list.addAll(mIncomeDetailBean.getList());
						} else {
							list.clear();
							list.addAll(mIncomeDetailBean.getList());
						}
						// The check runs on the merged list, so an empty later page still keeps
						// earlier rows on screen.
						if (list.size() == 0) {
							nodata.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						} else {
							nodata.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
						}
						adapter = new IncomeMXAdapter(IncomeDetailFragment.this.mContext, list);
						listview.setAdapter(adapter);
					}
					break;
				case 269484033:
					// Steps the page back after a failed request for a page after the first, so the
					// next pull-up asks for the same page again. Example: a failed request for page 3
					// leaves 2, and the next pull-up asks for 3.
					if (mCurrentPage > 1) {
						mCurrentPage = mCurrentPage - 1;
					}
					String error_result = (String) msg.obj;
					ToastUtils.show(IncomeDetailFragment.this.mContext, error_result);
					break;
				default:
					break;
				}
				// Ends the pull animation after any message, so a failed request also releases the
				// header or footer.
				if (listview.isRefreshing()) {
					listview.onRefreshComplete();
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initPullToRefreshView() {
		// BOTH lets the header (reload) and the footer (next page) trigger refreshes.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown separates a pull-down from a pull-up, since both reach this same
				// callback.
				if (listview.isHeaderShown()) {
					isLoadMoreData = false;
					mCurrentPage = 1;
					iniData();
				} else {
					mCurrentPage = mCurrentPage + 1;
					isLoadMoreData = true;
					iniData();
				}
				// Stamps the refresh header with the time this request was started.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.nodata:
			// Retries with the current page and append mode unchanged, and without showing the
			// loading dialog.
			iniData();
			break;
		default:
			break;
		}

	}

}
