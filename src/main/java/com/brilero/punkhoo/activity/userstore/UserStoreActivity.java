/*
 * Runs a seller's store screen from one seller id, through asynchronous requests whose answers all
 * arrive as messages in one handler switch. Each goods load first asks for a server time, and the
 * time reply starts the actual search for the page carried in arg1. The goods replies then replace
 * or extend mList. The fields isLoadMoreData, goodsLoading and mCurrentPage are shared between the
 * request side and the handler, so a load sets them before its reply arrives. Follow and chat taps
 * show the progress dialog, and their replies close it.
 */
package com.brilero.punkhoo.activity.userstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.adapter.MyStoreGoodsListAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.CommUser;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺: a seller's (user's) store page, opened with the seller's id under "userid".
 * <p>
 * The head shows the seller's picture, name, description and counts, with "关注" (follow / stop
 * following) and "咨询" (chat with the seller). Below are the seller's goods on sale, ten a page
 * from the search service filtered by the seller (pull down reloads, pull up loads the next page);
 * a goods opens its detail.
 */
public class UserStoreActivity extends BaseActivity implements View.OnClickListener {

	private static final int PAGE_SIZE = 10;
	/**
	 * Request code of the detail screen; onActivityResult acts only on results that carry it.
	 */
	private static final int REQUEST_DETAIL = 1001;

	/** ApiClient.CommunityUserInfo: the seller's profile. */
	private static final int MSG_PROFILE_OK = 2001;
	/** ApiClient.GetTimeStrResult: the server time a goods search is signed with, arg1 the page. */
	private static final int MSG_TIME = 20000;
	/** ApiClient.GetGoodsListSearch: a page of goods (arg1 the total), no goods, failure. */
	private static final int MSG_GOODS_OK = 20002;
	private static final int MSG_GOODS_END = 20003;
	private static final int MSG_GOODS_NODATA = 3901;
	private static final int MSG_FAIL = 269484033;
	/** ApiClient.postMyBuyInfoIsAttention: follow state changed (120 / 121) or not (107). */
	private static final int MSG_FOLLOW_DONE = 120;
	private static final int MSG_FOLLOW_UNDONE = 121;
	private static final int MSG_FOLLOW_FAIL = 107;
	private static final int MSG_FOLLOW_ERROR = 269549841;
	/** Chat: connected (190) or not (191), the seller's chat profile (1029) or none (1030). */
	private static final int MSG_RONG_CONNECTED = 190;
	private static final int MSG_RONG_FAILED = 191;
	private static final int MSG_CHAT_USER_OK = 1029;
	private static final int MSG_CHAT_USER_FAIL = 1030;

	/**
	 * Stays empty unless the intent holds "userid"; while it is blank no request is sent, and a
	 * pull is ended at once.
	 */
	private String userId = "";
	/**
	 * Set from the profile's focus status, where "1" means following, and used only to pick the
	 * button label.
	 */
	private boolean isFollowing = false;
	/**
	 * The page last sent to the search; a next-page load that brings nothing steps it back by one,
	 * so the next pull up asks for the same page again.
	 */
	private int mCurrentPage = 1;
	/**
	 * True for any page above 1; it decides whether a goods reply replaces mList or appends to it.
	 */
	private boolean isLoadMoreData = false;
	/**
	 * True from loadGoods until goodsDone, so a failure message that arrives while no goods load
	 * runs is ignored.
	 */
	private boolean goodsLoading = false;
	/**
	 * The total the server reports in arg1 of a goods page; the title shows the larger of it and
	 * the rows held.
	 */
	private int goodsTotal = 0;

	private AppHandler handler;
	private PullToRefreshScrollView mScrollView;
	private CircularImage mImageHead;
	private TextView mViewName;
	private TextView mViewDesc;
	private TextView mViewCounts;
	private TextView mViewAttention;
	private TextView mViewGoodsTitle;
	private TextView mViewNodata;
	private GridViewForScrollView mGridView;
	private MyStoreGoodsListAdapter mAdapter;
	/**
	 * Shared with the adapter and the item click, so a grid position indexes straight into it; it
	 * is cleared or extended in place, never swapped for another list.
	 */
	private final List<GoodsDetail> mList = new ArrayList<GoodsDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_store);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("userid") != null) {
			// Trimmed, so an id of stray spaces counts as blank and no spaces reach the requests.
			userId = bundle.getString("userid").trim();
		}
		// Views and handler come before the blank check, so the no-data view can be shown and the
		// requests below find a handler.
		initView();
		initHandler();
		if (StringUtils.isBlank(userId)) {
			ToastUtils.show(mContext, "店铺不存在");
			mViewNodata.setVisibility(View.VISIBLE);
			return;
		}
		loadProfile();
		// The dialog covers the first goods load; goodsDone closes it, and the profile reply does
		// not.
		showDialog();
		loadGoods(1);
	}

	private void initView() {
		findViewById(R.id.imageView_back).setOnClickListener(this);
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.store_scrollView);
		mImageHead = (CircularImage) findViewById(R.id.store_headpic);
		mViewName = (TextView) findViewById(R.id.store_name);
		mViewDesc = (TextView) findViewById(R.id.store_desc);
		mViewCounts = (TextView) findViewById(R.id.store_counts);
		mViewAttention = (TextView) findViewById(R.id.store_attention);
		mViewGoodsTitle = (TextView) findViewById(R.id.store_goods_title);
		mViewNodata = (TextView) findViewById(R.id.store_nodata);
		mGridView = (GridViewForScrollView) findViewById(R.id.store_gridView);
		mViewAttention.setOnClickListener(this);
		findViewById(R.id.store_consult).setOnClickListener(this);

		mAdapter = new MyStoreGoodsListAdapter(this, mContext, mList, 3);
		mGridView.setAdapter(mAdapter);
		mGridView.setFocusable(false);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsDetail goods = mList.get(position);
				Intent intent = new Intent(mContext, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 1);
				bundle.putString("goodId", goods.getId());
				bundle.putSerializable("detail", (Serializable) goods);
				// The position comes back in the result, so onActivityResult can replace this very
				// row.
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		});

		// BOTH turns on pull down and pull up; onRefresh tells them apart by isHeaderShown.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (StringUtils.isBlank(userId)) {
					mScrollView.onRefreshComplete();
					return;
				}
				// Pull down reloads the profile and page 1; pull up asks for the page after the
				// last one sent.
				if (mScrollView.isHeaderShown()) {
					loadProfile();
					loadGoods(1);
				} else {
					loadGoods(mCurrentPage + 1);
				}
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}

	private void loadProfile() {
		// type "2" also answers whether the signed-in user follows this seller
		ApiClient.CommunityUserInfo(mAppContext, userId, handler, "2");
	}

	/** A goods search is signed with the server's time, so the time is fetched first. */
	private void loadGoods(int page) {
		// For example, loadGoods(1) leads to the list being cleared and refilled, while
		// loadGoods(3) leads to rows being appended.
		isLoadMoreData = page > 1;
		goodsLoading = true;
		// The page travels with the time request and comes back as arg1 of MSG_TIME.
		ApiClient.GetTimeStrResult(mAppContext, page, handler);
	}

	@SuppressWarnings("unchecked")
	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case MSG_PROFILE_OK:
					if (msg.obj instanceof CommUser) {
						showProfile((CommUser) msg.obj);
					}
					break;
				case MSG_TIME:
					if (msg.obj instanceof String) {
						ApiClient.GetGoodsListSearch(mAppContext, "", userId, "", msg.obj + "000", "", "1", "", "", "",
								"", "", "", "", String.valueOf(PAGE_SIZE), String.valueOf(msg.arg1), handler);
						// Updated only once the search is sent; a time reply without a string ends
						// the load and leaves the page unchanged.
						mCurrentPage = msg.arg1;
					} else {
						goodsDone();
					}
					break;
				case MSG_GOODS_OK:
					goodsDone();
					if (msg.obj instanceof List<?>) {
						List<GoodsDetail> page = (List<GoodsDetail>) msg.obj;
						// Page 1 replaces the rows; an empty later page keeps them and steps back,
						// so with mCurrentPage 3 and no rows the next pull up asks for 3 again.
						if (!isLoadMoreData) {
							mList.clear();
						} else if (page.isEmpty()) {
							mCurrentPage--;
							ToastUtils.show(mContext, "没有更多宝贝了");
						}
						mList.addAll(page);
						goodsTotal = msg.arg1;
						showGoods();
					}
					break;
				// With no goods, page 1 empties the list so the no-data view shows, while a later
				// page keeps the rows it has.
				case MSG_GOODS_END:
				case MSG_GOODS_NODATA:
					goodsDone();
					if (isLoadMoreData) {
						mCurrentPage--;
						ToastUtils.show(mContext, "没有更多宝贝了");
					} else {
						mList.clear();
						goodsTotal = 0;
						showGoods();
					}
					break;
				case MSG_FAIL:
					// The failure only ends a goods load in progress, and redraws so the title and
					// no-data view match the rows kept.
					if (goodsLoading) {
						goodsDone();
						if (isLoadMoreData) {
							mCurrentPage--;
						}
						showGoods();
					}
					break;
				// These two codes end a goods load like a failure, but the grid is not redrawn.
				case 1040:
				case 4352:
					goodsDone();
					if (isLoadMoreData) {
						mCurrentPage--;
					}
					break;
				case MSG_FOLLOW_DONE:
				case MSG_FOLLOW_UNDONE:
					dismissDialog();
					if (msg.obj instanceof String && !StringUtils.isBlank((String) msg.obj)) {
						ToastUtils.show(mContext, (String) msg.obj);
					}
					// The answer's text is not a reliable state: the profile says whether the user
					// now follows the seller.
					loadProfile();
					break;
				case MSG_FOLLOW_FAIL:
				case MSG_FOLLOW_ERROR:
					dismissDialog();
					ToastUtils.show(mContext, msg.obj instanceof String && !StringUtils.isBlank((String) msg.obj)
							? (String) msg.obj : "操作失败，请重试");
					break;
				case MSG_RONG_CONNECTED:
					// After chat connects, the seller's chat profile is fetched; its reply closes
					// the dialog.
					ApiClientNew.getRongCloudDFUserInfo(mAppContext, userId, handler);
					break;
				case MSG_RONG_FAILED:
				case MSG_CHAT_USER_FAIL:
					dismissDialog();
					ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
					break;
				case MSG_CHAT_USER_OK:
					dismissDialog();
					// Both users go to RongCloubUtils.sendRongCloudMessage, with missing pictures
					// passed as empty strings.
					if (msg.obj instanceof RongCloudUserInfo && ((RongCloudUserInfo) msg.obj).getList() != null) {
						RongCloudUserInfo.ListBean seller = ((RongCloudUserInfo) msg.obj).getList();
						mUser = mConfig.getUser();
						RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(),
								nonNull(mUser.getHeaderpic()), seller.getUserid(), seller.getUser_name(),
								nonNull(seller.getUser_head()));
					}
					break;
				default:
					break;
				}
				// Every message also reaches AppHandler's own dispatch after this switch.
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * Called on every goods outcome: it clears goodsLoading, closes the dialog and ends a running
	 * pull so its indicator stops.
	 */
	private void goodsDone() {
		goodsLoading = false;
		dismissDialog();
		if (mScrollView.isRefreshing()) {
			mScrollView.onRefreshComplete();
		}
	}

	private void showProfile(CommUser user) {
		mViewName.setText(nonNull(user.getUsername()));
		String desc = nonNull(user.getContact());
		// For example, city "Shanghai" with contact "abc" gives "Shanghai  abc", and a city alone
		// gives just the city; with neither, the line is hidden.
		if (!StringUtils.isBlank(user.getCity())) {
			desc = StringUtils.isBlank(desc) ? user.getCity() : user.getCity() + "  " + desc;
		}
		mViewDesc.setText(desc);
		mViewDesc.setVisibility(StringUtils.isBlank(desc) ? View.GONE : View.VISIBLE);
		mViewCounts.setText("粉丝 " + count(user.getFun_num()) + "   关注 " + count(user.getFocus_num()));
		mImageLoader.displayImage(user.getHeadpic(), mImageHead, mAppContext.getOptions(1));
		isFollowing = "1".equals(user.getFocus_status());
		mViewAttention.setText(isFollowing ? "已关注" : "关注");
		// A user's own store has nobody to follow or to chat with.
		mUser = mConfig.getUser();
		boolean own = userId.equals(mUser.getId());
		mViewAttention.setVisibility(own ? View.GONE : View.VISIBLE);
		findViewById(R.id.store_consult).setVisibility(own ? View.GONE : View.VISIBLE);
	}

	private void showGoods() {
		mAdapter.notifyDataSetChanged();
		// For example, if the server reports 25 but 30 rows are held after appending, the title
		// shows 30.
		int total = Math.max(goodsTotal, mList.size());
		mViewGoodsTitle.setText("在售宝贝(" + total + ")");
		mViewNodata.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.store_attention:
			// Checked again because the head buttons stay clickable when the id was blank.
			if (!StringUtils.isBlank(userId)) {
				MobclickAgent.onEvent(mContext, "StoreAttention");
				showDialog();
				ApiClient.postMyBuyInfoIsAttention(mAppContext, userId, handler);
			}
			break;
		case R.id.store_consult:
			if (!StringUtils.isBlank(userId)) {
				showDialog();
				// This handler sees the chat outcome only as MSG_RONG_CONNECTED or
				// MSG_RONG_FAILED.
				ApiClientNew.getRongcloudToken(mAppContext, handler);
			}
			break;
		default:
			break;
		}
	}

	/** The detail screen hands back the goods brought up to date; the row is replaced in place. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra("position") && data.hasExtra("GoodsDetail")) {
			int position = data.getIntExtra("position", -1);
			Object goods = data.getSerializableExtra("GoodsDetail");
			// Bounds are checked because the list may have changed size while the detail was open;
			// an out-of-range position is dropped.
			if (goods instanceof GoodsDetail && position >= 0 && position < mList.size()) {
				mList.set(position, (GoodsDetail) goods);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private static String count(String n) {
		// Null or blank counts show as "0".
		return StringUtils.isBlank(n) ? "0" : n;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page start and end are paired across onResume and onPause under the name "店铺".
		MobclickAgent.onPageStart("店铺");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("店铺");
		MobclickAgent.onPause(this);
	}
}
