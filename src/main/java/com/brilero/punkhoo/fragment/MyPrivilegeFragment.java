/*
 * Lists the user's privileges, fetched by ApiClient.postMyPrivilege as a list of string maps, and
 * lets the user redeem a code typed into the input field. Results arrive on one handler, keyed by
 * message code. Code 3130 carries the list data, 3140 switches to the empty view, 3142 carries
 * text to toast, and 3141 follows a redemption by clearing the input and reloading the list.
 * Pull-down refresh reissues the same list request.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyPrivilegeAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPrivilegeFragment extends BaseFragment {
	private PullToRefreshSwipeListView listView;
	private Context mContext;
	private EditText putin;
	private TextView submit,nodata;
	private ArrayList<HashMap<String, String>> list;
	private View view;
	private AppHandler handler;
	private View viewNodata;
	private MyPrivilegeAdapter myPrivilegeAdapter;
	private ArrayList<HashMap<String, String>> mlist;
	private LinearLayout ll_bottom;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here, before onCreateView, so the handler and refresh label have a context from the
		// start.
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the soft keyboard closed when the screen opens, although it holds an input field.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		viewNodata = mInflater.inflate(R.layout.layout_nodata, null);
		view = inflater.inflate(R.layout.fragment_myprivilege, null);
		mlist = new ArrayList<HashMap<String, String>>();
		// A null adapter marks the first load; the handler keys its create-or-update choice on it.
		myPrivilegeAdapter = null;
		initView();
		initHandler();
		// initHandler runs before initData because the request reports to handler; the refresh
		// listener is attached after that first load starts.
		initData();
		 initPullToRefreshView();
		return view;
	}

	private void initPullToRefreshView() {
		 // Only pull-down is enabled, since the list is not paged.
		 listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		 listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
		
		  @Override
		  public void onRefresh(
		    PullToRefreshBase<SwipeMenuListView> refreshView) {
		   if (listView.isHeaderShown()) {
			   initData();
		   }
		   String label = DateUtils.formatDateTime(mContext,
		     System.currentTimeMillis(),
		     DateUtils.FORMAT_SHOW_TIME
		       | DateUtils.FORMAT_SHOW_DATE
		       | DateUtils.FORMAT_ABBREV_ALL);
		
		   // Update the LastUpdatedLabel
		   refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		  }
		
		 });
	}

	private void GetIntent() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("tabIndex")) {
				int tabIndex = bundle.getInt("tabIndex");
				if (tabIndex == 1) {
					ll_bottom.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 3130:
					MyPrivilegeFragment.this.dismissDialog();
					// msg.obj is cast without a check; this code is expected to carry an ArrayList
					// of string maps.
					list = (ArrayList<HashMap<String, String>>) msg.obj;
					// The first reply creates the adapter over mlist; later replies clear and
					// refill the same mlist and notify. Example: 3 rows first, then a refresh with
					// 5 rows leaves 5, not 8.
					if(myPrivilegeAdapter==null){
						mlist.addAll(list);
						myPrivilegeAdapter=new MyPrivilegeAdapter(MyPrivilegeFragment.this.mContext, mlist);
						listView.setAdapter(myPrivilegeAdapter);
					}else{
						mlist.clear();
						mlist.addAll(list);
						myPrivilegeAdapter.notifyDataSetChanged();
					}
					
					break;
				case 3142:
					String jsonstring = (String) msg.obj;
					ToastUtils.show(MyPrivilegeFragment.this.mContext, jsonstring);
					break;
				case 3140:
					MyPrivilegeFragment.this.dismissDialog();
					// Shows the nodata layout through the list's empty view instead of toggling
					// visibility.
					listView.setEmptyView(viewNodata);
					break;
				case 3141:
					// Hides the keyboard and clears the code so the same code is not submitted
					// twice by accident, then reloads the list to show the redeemed item.
					MyPrivilegeFragment.this.getActivity().getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					putin.setText("");
					initData();
					ToastUtils.show(MyPrivilegeFragment.this.mContext, "兑换成功");
					break;

				default:
					break;
				}
				// Ends the refresh animation after any message, so a pull-down that ends in a
				// toast still finishes.
				if (listView.isRefreshing()) {
		     listView.onRefreshComplete();
		          }
				// The base handler runs after this switch here, unlike the income fragments, which
				// call it first.
				super.dispatchMessage(msg);
			}

		};
	}

	private void initData() {
		showDialog();
		ApiClient.postMyPrivilege(mAppContext, handler);

	}

	private void initView() {
		ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.my_privilege_listview);
		putin = (EditText) view.findViewById(R.id.my_privilege_putin);
		submit = (TextView) view.findViewById(R.id.my_privilege_submit);
		nodata = (TextView) view.findViewById(R.id.nodata);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num = putin.getText().toString();
				// An empty code gets a prompt and no request; a non-empty one is sent as typed,
				// without trimming.
				if (StringUtils.isEmpty(num)) {
					ToastUtils.show(mContext, "请输入兑换码");
				} else {
					ApiClient.postPrivilegeNum(
							mAppContext, num, handler);
				}

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}
}
