/*
 * Lists the coupons a user may apply and returns the outcome to the caller through setResult.
 * decodeIntent picks the source by tabIndex. For 5 and 7 it copies static lists held by
 * TakeMiddleInspertionOrderRestructureActivity and TakeOrderCuringActivity. Any other value
 * requests pages through ApiClientNew, and the handler turns the replies into list contents or
 * empty views. An "action.availableprivi" broadcast returns the coupon at the index saved in
 * shared preferences. The back icon, the back key and the "no coupon" button instead return flag
 * extras.
 */
package com.brilero.punkhoo.home.identification.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.TakeOrderCuringActivity;
import com.brilero.punkhoo.adapter.AvailablePrivilegeAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.CustomProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AvailablePrivilegeRestructureActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private List<Privilege> mList;
    /**
     * Holds the most recent page delivered to the handler.
     */
    private List<Privilege> tempList;
    private AvailablePrivilegeAdapter mAdapter;
    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;
    private ListView mGetListView;
    private String sid;
    /**
     * True while a next-page request is pending; it tells the handler to append to mList instead
     * of replacing it.
     */
    private boolean isLoadMoreData;
    private ImageView mImageViewBack;
    private TextView no_get_coupon;
    private String goodid;
    /**
     * One-based page counter; a pull-up increments it before requesting, and a pull-down resets it
     * to 1.
     */
    private int mCurrentPage;
    /**
     * Stored for tab 5 and for server-backed tabs; the refresh listener skips every request when
     * it is 5.
     */
    private int tabIndex;
    private CustomProgress customProgress;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only fires while this activity
     * exists.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.availableprivi")) {
                initFash();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_privilege);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mList = new ArrayList<Privilege>();
        isLoadMoreData = false;
        mCurrentPage = 1;
        // initUi must run first, because initPullToRefreshView and decodeIntent use
        // mPullToRefreshListView. initHandler must run before decodeIntent, whose initData passes
        // the handler on.
        initUi();
        initHandler();
        initPullToRefreshView();
        decodeIntent();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.availableprivi");
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void initFash() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The saved "availableindex" must lie within mList's bounds, or get throws
        // IndexOutOfBoundsException.
        bundle.putSerializable("UsePrivilege", mList.get(SharedPreferenceUtil.getInt(mContext, "availableindex")));
        intent.putExtras(bundle);
        // setResult runs before finish so that the caller receives RESULT_OK together with the
        // chosen coupon.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private void decodeIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("tabIndex")) {
            Log.d("优惠券列表信息：tabIndex", "" + bundle.getInt("tabIndex"));
            if (bundle.getInt("tabIndex") == 5) {
                tabIndex = bundle.getInt("tabIndex");
                Log.d("优惠券列表信息：", "" + TakeMiddleInspertionOrderRestructureActivity.mList.size());
                // The static list must be non-null here. An empty list shows viewNodata, which is
                // inherited because this class does not declare it.
                if (TakeMiddleInspertionOrderRestructureActivity.mList.size() == 0) {
                    mPullToRefreshListView.setEmptyView(viewNodata);
                } else {
                    mList.clear();
                    mList.addAll(TakeMiddleInspertionOrderRestructureActivity.mList);
                    // The third argument, "5" or "7", tells the adapter which source the rows came
                    // from; server pages use "".
                    mAdapter = new AvailablePrivilegeAdapter(mContext, mList, "5");
                    mPullToRefreshListView.setAdapter(mAdapter);
                }
            } else if (bundle.getInt("tabIndex") == 7) {
                if (TakeOrderCuringActivity.mPrivilegeList.size() == 0) {
                    mPullToRefreshListView.setEmptyView(viewNodata);
                } else {
                    mList.clear();
                    mList.addAll(TakeOrderCuringActivity.mPrivilegeList);
                    mAdapter = new AvailablePrivilegeAdapter(mContext, mList, "7");
                    mPullToRefreshListView.setAdapter(mAdapter);
                }
            } else {
                Log.d("优惠券列表信息：tabIndex", "进来了");
                tabIndex = bundle.getInt("tabIndex");
                goodid = bundle.getString("goodid");
                // Any tab other than 5 or 7 starts from page 1 with the product id taken from the
                // extras.
                initData(1, goodid, tabIndex);
            }
        }
    }

    private void initData(int currentPage, String ProductId, int tabIndex) {
        showDialog();
        ApiClientNew.GetAvailablePrivilege(mAppContext, currentPage, ProductId, tabIndex, handler);
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Each of the three listed codes dismisses the progress dialog. Other codes skip
                // the switch but still reach the refresh check and super.dispatchMessage.
                switch (msg.what) {
                    case 4352:
                        dismissDialog();
                        mPullToRefreshListView.setEmptyView(viewNowifi);
                        break;

                    case 269484032:
                        dismissDialog();
                        if (msg.obj instanceof List) {
                            tempList = (List<Privilege>) msg.obj;
                            // Appending reuses mAdapter. It is non-null here, because a load-more
                            // request is only sent when an adapter already exists.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page hides the "no coupon" button and shows
                                // viewNodata; a non-empty one shows the button and replaces the
                                // list and adapter.
                                if (tempList.size() == 0) {
                                    no_get_coupon.setVisibility(View.GONE);
                                    mPullToRefreshListView.setEmptyView(viewNodata);
                                } else {
                                    no_get_coupon.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    mList.addAll(tempList);
                                    mAdapter = new AvailablePrivilegeAdapter(mContext, mList, "");
                                    mPullToRefreshListView.setAdapter(mAdapter);
                                }
                            }
                        }
                        break;

                    case 269484033:
                        dismissDialog();
                        mPullToRefreshListView.setEmptyView(viewNodata);
                        break;
                }
                // Ends the refresh indicator after any message, so a failed request does not leave
                // the list spinning.
                if (mPullToRefreshListView.isRefreshing()) {
                    mPullToRefreshListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    private void initPullToRefreshView() {
        // Mode.DISABLED turns off both pull directions, so user gestures do not trigger onRefresh
        // while this mode holds.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                if (mPullToRefreshListView.isHeaderShown()) {
                    // Tab 5 shows a copied static list, so pulling it only updates the label.
                    if (tabIndex != 5) {
                        initData(1, goodid, tabIndex);
                        isLoadMoreData = false;
                        mCurrentPage = 1;
                    }
                } else {
                    if (tabIndex != 5) {
                        // With no adapter yet, a pull-up is treated as the first load. Otherwise,
                        // after page 1, a pull-up sets mCurrentPage to 2, sets isLoadMoreData and
                        // requests page 2, which the handler appends.
                        if (mAdapter == null) {
                            initData(1, goodid, tabIndex);
                            isLoadMoreData = false;
                        } else {
                            // 上拉刷新
                            mCurrentPage++;
                            isLoadMoreData = true;
                            initData(mCurrentPage, goodid, tabIndex);
                        }
                    }
                }
                // 更新最后刷新时间
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The label shows the current date and time with abbreviated month and weekday
                // names.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    private void initUi() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        no_get_coupon = (TextView) findViewById(R.id.no_get_coupon);
        mImageViewBack.setOnClickListener(this);
        no_get_coupon.setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The back icon returns "NoPrivilege" and the decline button returns
                // "DoNotPrivilege". Both use RESULT_OK, so the caller tells them apart only by the
                // extra key.
                bundle.putInt("NoPrivilege", 1);
                intent.putExtras(bundle);
                AvailablePrivilegeRestructureActivity.this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.no_get_coupon: // 点击暂不使用优惠券
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("DoNotPrivilege", 1);
                intent1.putExtras(bundle1);
                AvailablePrivilegeRestructureActivity.this.setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The back key returns the same "NoPrivilege" result as the back icon, instead of the
        // default cancelled result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("NoPrivilege", 1);
        intent.putExtras(bundle);
        AvailablePrivilegeRestructureActivity.this.setResult(RESULT_OK, intent);
        finish();
    }
}
