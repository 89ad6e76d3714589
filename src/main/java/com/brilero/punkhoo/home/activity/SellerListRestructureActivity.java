/*
 * Shows a list of sellers fetched by keyword and opens a seller's store page when one is tapped.
 * onCreate wires the views, the handler and the pull-to-refresh list, then reads the tab index and
 * keyword from the intent and starts the first load through ApiClientNew.GetSellerList. Replies
 * arrive on the AppHandler: a list reply either replaces mList and builds a new adapter or, when
 * isLoadMoreData is set, appends to mList and refreshes the existing adapter. Page start and end
 * are reported to TCAgent and MobclickAgent in onResume and onPause.
 */
package com.brilero.punkhoo.home.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.home.adapter.SellerRestructureAdapter;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SellerListRestructureActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImageViewBack;
    private Context mContext;
    private AppContext mAppContext;
    private ListView mListView;
    private PullToRefreshListView mRefreshListView;
    private SellerRestructureAdapter mAdapter;

    private int tabIndex;
    private int mCurrentPage;
    /**
     * Set before a pull-up request; the list handler reads it to append rather than replace, then
     * clears it.
     */
    private boolean isLoadMoreData;
    /**
     * Stays null unless the tab index from the intent is 1.
     */
    private String keyWords;

    private List<Seller> mList;
    private List<Seller> mTempList;
    private DialogFragment progressDialog;

    private AppHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_list);

        this.mContext = this;
        this.mAppContext = (AppContext) getApplicationContext();
        this.mList = new ArrayList<>();

        // FindViewById must come before initPullToRefreshView, which uses mRefreshListView, and
        // initHandler before GetIntent, whose load passes the handler.
        FindViewById();
        initHandler();
        initPullToRefreshView();
        GetIntent();
    }

    private void initHandler() {

        handler = new AppHandler(this, mAppContext){

            @SuppressWarnings("unchecked")
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply dismisses the loading dialog first, whatever its code.
                dismissDialog();
                switch (msg.what) {
                    case 4352:
                        // Shows the no-network view when the list has no rows.
                        mListView.setEmptyView(viewNowifi);
                        break;

                    case 269484032:
                        // Replies whose object is not a List are ignored here.
                        if (msg.obj instanceof List<?>) {
                            mTempList = (List<Seller>) msg.obj;
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(mTempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A first load or refresh clears earlier rows and builds a new
                                // adapter over mList.
                                mList.clear();
                                mList.addAll(mTempList);
                                mAdapter = new SellerRestructureAdapter(SellerListRestructureActivity.this, mContext, mList);
                                mRefreshListView.setAdapter(mAdapter);
                            }
                        }
                        break;

                    case 269484033:
                        // Shows the server's message, or a fallback text when it is blank, then
                        // shows the no-data view.
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            if (!StringUtils.isBlank(message))
                                ToastUtils.show(mContext, message);
                            else
                                ToastUtils.show(mContext, "获取数据失败");
                        }
                        mListView.setEmptyView(viewNodata);
                        break;

                }

                if (mRefreshListView.isRefreshing()) {
                    mRefreshListView.onRefreshComplete();
                }

                super.dispatchMessage(msg);
            }
        };
    }

    private void initPullToRefreshView() {

        // Pull gestures are switched off under this mode.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pulling the header reloads from scratch; pulling the footer appends when an
                // adapter exists, and loads from scratch when none does.
                if (mRefreshListView.isHeaderShown()) {
                    initData(keyWords);
                    isLoadMoreData = false;
                } else {
                    if (mAdapter == null) {
                        initData(keyWords);
                        isLoadMoreData = false;
                    } else {
                        mCurrentPage++;
                        isLoadMoreData = true;
                        initData(keyWords);
                    }
                }

                // Label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's own adapter, so header rows are taken
                // into account.
                Seller seller = (Seller) parent.getItemAtPosition(position);
                Intent intent = new Intent(SellerListRestructureActivity.this,UserStoreActivity.class);
                Bundle Bundle = new Bundle();
                Bundle.putString("userid",seller.getId());//获取店铺ID
                intent.putExtras(Bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取Intent数据
     */
    private void GetIntent() {
        // Without extras, tabIndex keeps its default of 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
            this.tabIndex = bundle.getInt("tabindex");
        // tabIndex can only be 1 when a bundle was read, so bundle is non-null here.
        if (tabIndex == 1) {
            keyWords = bundle.getString("MainNewSearch");
        }

        // The first load runs with a null keyword unless tab 1 supplied one.
        initData(keyWords);
    }
    /**
     * 加载数据
     */
    private void initData(String keyword) {
        // The dialog stays up until the next handler message dismisses it.
        showDialog("正在加载中...");
        ApiClientNew.GetSellerList(mAppContext, keyword, handler);
    }
    /**
     * 实例化控件
     */
    private void FindViewById() {
        this.mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        this.mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
    //***********TAlytics统计********************
    @Override
    public void onResume() {
        super.onResume();
        // Each page start here is paired with a page end of the same name in onPause.
        TCAgent.onPageStart(getApplicationContext(), "搜索卖家列表");
        MobclickAgent.onPageStart("卖家列表");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "搜索卖家列表");
        MobclickAgent.onPageEnd("卖家列表");
        MobclickAgent.onPause(this);
    }
}
