/*
 * Shows a paged, pull-to-refresh list of Attention entries fetched with ApiClient.postFans and
 * opens a user's store when a row is tapped. Requests go out on resume, on pull-down (page 1) and
 * on pull-up (next page), and every reply arrives as a message to one AppHandler. That handler
 * either replaces the list with a new adapter or appends to it. mCurrentPage and isLoadMoreData
 * are shared between the refresh listener and the handler; a failed or empty load-more rolls the
 * page number back.
 */
package com.brilero.punkhoo.my;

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
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.MyAttentionAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Attention;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 * 我的粉丝
 */
public class AttentionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView mListView;
	private ImageView photo_back_next; //响应返回键
	private TextView tv_photo_leibie;
	/**
	 * getId holds the "fromactivity" extra, which sets the title and is also sent as the userId
	 * argument of every request.
	 */
	private int mCurrentPage,getId; //mCurrentPage当前页面
	private boolean isLoadMoreData; // 是否加载更多
	private List<Attention> mList, tempList;
	private MyAttentionAdapter mAdapter;
	private AppHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_leibie_activity);
		initHandler();
		initView();
	}

	private void initData(int userId, int currentPage) {
		showDialog();
		AppContext mAppContext = (AppContext) getApplicationContext();
		ApiClient.postFans(mAppContext, userId, currentPage, handler);
	}

	private void initView() {
		mCurrentPage = 1;
		isLoadMoreData = false;
		mList = new ArrayList<Attention>();
		mListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		initPullToRefreshView();
		mListView.setOnItemClickListener(this);
		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);
		Bundle bundle =getIntent().getExtras();
		// Value 1 sets the attention title and 2 the fans title; any other value keeps the title
		// from the layout.
		getId = bundle.getInt("fromactivity");
		switch (getId) {
			case 1://我的关注
				tv_photo_leibie.setText(getResources().getString(
						R.string.my_attention_next));
				break;

			case 2://我的粉丝
				tv_photo_leibie.setText(getResources().getString(
						R.string.my_fans_next));
				break;
			default:
				break;
			}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads page 1, so the handler replaces the rows instead of
		// appending them.
		mCurrentPage = 1;
		initData(getId,1);
	}

	private void initHandler() {
		handler = new AppHandler(this, this) {

			@Override
			public void dispatchMessage(Message msg) {
				// The loading dialog is dismissed for every reply, including codes not handled
				// below.
				dismissDialog();
				switch (msg.what) {
				// On a network failure during load-more the page is stepped back; for example, a
				// failed request for page 3 resets mCurrentPage to 2, so the next pull-up asks for
				// 3 again.
				case 4352:
					if (isLoadMoreData) {
						isLoadMoreData = false;
						mCurrentPage = mCurrentPage - 1;
					}
					mListView.setEmptyView(viewNowifi);
					break;
				// Code 106 carries the page of rows. A load-more appends them to the current
				// adapter; otherwise the list is rebuilt and a fresh adapter is set.
				case 106:
					if (msg.obj instanceof List<?>) {
						tempList = (List<Attention>) msg.obj;
						if (isLoadMoreData) {
							isLoadMoreData = false;
							mList.addAll(tempList);
							mAdapter.notifyDataSetChanged();
						} else {
							mList.clear();
							mList.addAll(tempList);
							mAdapter = new MyAttentionAdapter(
									AttentionActivity.this, mList);
							mListView.setAdapter(mAdapter);
						}
					}
					break;
				// Code 107 means no rows. A load-more keeps the existing rows and rolls the page
				// back; a fresh load clears the list and shows the no-data view. The try covers
				// the case where no adapter has been created yet.
				case 107:
					if (isLoadMoreData) {
						isLoadMoreData = false;
						mCurrentPage = mCurrentPage - 1;
						break;
					}
					mList.clear();
					try {
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
					}
					mListView.setEmptyView(viewNodata);// 没有数据，就显示没有数据啦
					break;
				default:
					break;
				}
				// Ends the pull animation whatever the reply was, so the list does not stay in the
				// refreshing state.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}

				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.photo_back_next:
			this.finish();
			break;

		default:
			break;
		}
	}

	public void onBackPressed() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's userid is the only value passed to UserStoreActivity.
		String userid= ((Attention) parent.getItemAtPosition(position)).getUserid();

		Intent intent = new Intent(AttentionActivity.this, UserStoreActivity.class);
		Bundle mbundle=new Bundle();
		mbundle.putString("userid",userid);
		intent.putExtras(mbundle);
		startActivity(intent);
	}

	private void initPullToRefreshView() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A visible header means a pull-down, which reloads page 1. A pull-up before any
				// adapter exists also loads page 1; otherwise it asks for the next page with
				// isLoadMoreData set, for example page 2 becomes a request for page 3.
				if (mListView.isHeaderShown()) {// 下拉
					mCurrentPage = 1;
					initData(getId,1);
					isLoadMoreData = false;
				} else {// 上拉一次
					if (mAdapter == null) {
						mCurrentPage = 1;
						initData(getId,1);
						isLoadMoreData = false;
					} else {
						mCurrentPage = mCurrentPage + 1;
						isLoadMoreData = true;
						initData(getId,mCurrentPage);
					}
				}

				// Stamps the pull header with the current date and time after each refresh is
				// started.
				String label = DateUtils.formatDateTime(
						AttentionActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}

}
