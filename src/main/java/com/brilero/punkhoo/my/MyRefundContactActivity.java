/*
 * Shows the user's refund contacts in a pull-to-refresh list and hands the tapped contact back to
 * the caller. Each load posts a request through ApiClientNew: the first load on creation, and any
 * pull from either end. All replies arrive at one AppHandler, which refills, trims or empties the
 * shared list. A long-click opens a full-screen popup whose delete action sends a request carrying
 * the row position, and the handler later uses that position to drop the row.
 */
package com.brilero.punkhoo.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyContactAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Contact;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyRefundContactActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private PullToRefreshListView mRefreshListView;
	private ArrayList<Contact> objList;
	private MyContactAdapter mAdapter;
	private AppHandler handler;
	private TextView tv_photo_leibie;
	private ImageView photo_back_next;
	/**
	 * True when the last refresh came from a pull at the bottom, false after a pull at the top or
	 * on the first load.
	 */
	private boolean isLoadMoreData;
	/**
	 * A new popup is built on each long-click, and the delete-reply branches dismiss whichever
	 * popup is current.
	 */
	private PopupWindow popupWindow;
	private TextView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_leibie_activity);
		// The handler must exist before initView runs, because initView ends by calling initData,
		// which passes handler to the request.
		initHandler();
		initView();

		

	}
	private void initData() {
		// Shows the progress dialog, which the handler dismisses on every message it dispatches.
		showDialog();
		AppContext appContext = (AppContext) getApplicationContext();
		ApiClientNew.postMyContact(appContext, handler);
	}

	private void initView() {
		isLoadMoreData = false;
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		ListView refreshableView = mRefreshListView.getRefreshableView();
		mRefreshListView.setOnItemClickListener(this);
		refreshableView.setOnItemLongClickListener(this);
		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		view = (TextView) findViewById(R.id.view);

		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);

		photo_back_next.setOnClickListener(this);

		tv_photo_leibie.setText(getResources().getString(R.string.refund_contact));
		objList = new ArrayList<Contact>();
		// The adapter holds this same list object, so the handler edits objList in place and
		// notifies the adapter instead of replacing the list.
		mAdapter = new MyContactAdapter(mContext, objList);
		mRefreshListView.setAdapter(mAdapter);
		initData();

		initPullToRefreshView();
	}
	private void initHandler() {
		handler = new AppHandler(this, this) {
			public void dispatchMessage(Message msg) {
				// Dismisses the loading dialog for every reply, whichever branch follows.
				MyRefundContactActivity.this.dismissDialog();
				switch (msg.what) {
				case 170:
					// Replaces the whole list rather than appending, so a pull at the bottom
					// reloads the same full result as a pull at the top.
					if (msg.obj instanceof List<?>) {
						objList.clear();
						ArrayList<Contact> result = (ArrayList<Contact>) msg.obj;
						objList.addAll(result);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 172:
					popupWindow.dismiss();
					// The reply carries the toast text at index 0 and the row position, as a
					// string, at index 1.
					ArrayList<String> result = (ArrayList<String>) msg.obj;
					int position = Integer.parseInt(result.get(1));
					// Removes the entry one before the long-clicked position that was sent with
					// the delete request; for example, position 3 removes objList index 2.
					objList.remove(position - 1);
					mAdapter.notifyDataSetChanged();
					if (objList.size() <= 0) {
						mRefreshListView.setEmptyView(viewNodata);
					}
					ToastUtils.show(MyRefundContactActivity.this.mContext, result.get(0));
					break;
				case 173:
					popupWindow.dismiss();
					String result2 = (String) msg.obj;
					ToastUtils.show(MyRefundContactActivity.this.mContext, result2);

					break;
				// Clears the rows and sets the no-data view as the list's empty view.
				case 169:
					objList.clear();
					try {
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {}
					mRefreshListView.setEmptyView(viewNodata);
					break;
				// Keeps the current rows and sets the no-network view as the empty view.
				case 4352:
					mRefreshListView.setEmptyView(viewNowifi);
					break;
				}
				// Ends the pull animation after any reply, so a failed request also stops the
				// spinner.
				if (mRefreshListView.isRefreshing()) {
					mRefreshListView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back_next:
			// The back icon and the back key both return RESULT_OK with no data.
			this.setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.setResult(RESULT_OK);
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("result", (Contact) parent.getItemAtPosition(position));
		intent.putExtras(bundle);
		// Result code 171 with the chosen Contact under the key "result" tells the caller that a
		// contact was picked.
		setResult(171, intent);
		finish();
	}
	private void showPopupWindow(final String bindid, final int position) {
		View popupView = LayoutInflater.from(mContext).inflate(R.layout.contact_pop, null);
		TextView tvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
		RelativeLayout rlBg = (RelativeLayout) popupView.findViewById(R.id.rl_bg);
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(getResources().getString(R.string.delete_now));
				// The position travels with the request so that the reply can name the row to
				// remove.
				ApiClientNew.getContactDelete(mAppContext, bindid, position, handler);
			}
		});
		// Both sizes are MATCH_PARENT, so the popup covers the screen. The rl_bg background
		// then works as a tap-to-cancel area.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets touches reach the popup's own views, so rl_bg and tv_delete
				// still receive their clicks.
				return false;
			}
		});
		rlBg.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
		popupWindow.showAsDropDown(view);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Contact contact = (Contact) parent.getItemAtPosition(position);
		showPopupWindow(contact.getBindid(), position);
		return true;
	}
	private void initPullToRefreshView() {
		// 设置上拉加载、下拉刷新
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown is true for a pull from the top, so only a pull from the bottom
				// sets isLoadMoreData.
				isLoadMoreData = !mRefreshListView.isHeaderShown();
				initData();
				String label = DateUtils.formatDateTime(MyRefundContactActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 刷新标签
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}


}
