/*
 * Lists the user's published goods page by page and lets them select rows and take them off the
 * shelf in one request. A pull-to-refresh list asks the API client for a page, and all replies
 * come back to one handler. The handler replaces the list on page 1 or appends on later pages,
 * shows an empty or no-network view, and ends the refresh animation. Selected ids live in the
 * adapter's listid, which the select-all toggle here also fills. The delete button joins those ids
 * with commas and sends them, and after removal the handler reloads page 1.
 */
package com.brilero.punkhoo.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyPublishDeleteAllAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我已上架的商品
 */
public class MyPublishDeleteAllActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView_back;
    private TextView textView_Delete;
    private PullToRefreshListView mListView;
    private AppHandler handler;
    private MyPublishDeleteAllAdapter adapter;
    /**
     * Backing list shared with every adapter built here. It is cleared and refilled but not
     * reassigned after onCreate.
     */
    private List<MyReleasePendingAuditBean> mList;
    private List<MyReleasePendingAuditBean> tempList;
    /**
     * True while a load-more request is outstanding. It tells the handler to append rather than
     * replace, and the check after the switch steps mCurrentPage back if it is still set.
     */
    private boolean isLoadMoreData;
    private int mCurrentPage;
    private List<String> list;
    private TextView tv_select_all;
    /**
     * 1 means the next select-all tap selects every row, and 2 means it clears the selection. It
     * is reset to 1 whenever page 1 replaces the rows.
     */
    private int selectAllState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypublish_deleteall);
        selectAllState=1;
        showDialog();
        mList = new ArrayList<>();
        initView();
        initHandler();
        initPullToRefreshView();
        mCurrentPage = 1;
        isLoadMoreData = false;
        // Initial load of page 1 with isLoadMoreData false, so the reply replaces the list.
        ApiClientNew.postMyPublish(mAppContext, 1, handler);
    }

    private void initPullToRefreshView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header is shown for a pull-down, so that branch reloads page 1. A pull-up
                // from the footer asks for the next page instead.
                if (mListView.isHeaderShown()) {
                    // 下拉刷新的数据
                    showDialog();
                    mCurrentPage = 1;
                    ApiClientNew.postMyPublish(mAppContext, 1, handler);
                    isLoadMoreData = false;
                } else {
                    // 加载更多数据
                    showDialog();
                    // Advanced before the request is sent, for example from 2 to 3, so the reply
                    // is treated as page 3.
                    mCurrentPage++;
                    isLoadMoreData = true;
                    ApiClientNew.postMyPublish(mAppContext, mCurrentPage, handler);
                }
                // Stamps the loading layout with the local date and time of this pull, in
                // abbreviated form.
                String label = DateUtils.formatDateTime(MyPublishDeleteAllActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    private void initHandler() {
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The base handler sees each message before this switch runs.
                super.dispatchMessage(msg);
                dismissDialog();
                switch (msg.what) {
                    case 111:// 执行获取我已上架的商品
                        tempList = (List<MyReleasePendingAuditBean>) msg.obj;
                        if (tempList != null) {
                            if (tempList.size() != 0) {
                                // Cleared here so the rollback check after the switch leaves
                                // mCurrentPage alone when rows did arrive.
                                if (isLoadMoreData) {
                                    isLoadMoreData = false;
                                    mList.addAll(tempList);
                                    if (adapter == null) {
                                        adapter = new MyPublishDeleteAllAdapter(mContext, mList);
                                        mListView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A page-1 reply resets the select-all toggle and swaps in a
                                    // new adapter over the refilled list.
                                    selectAllState=1;
                                    mList.clear();
                                    mList.addAll(tempList);
                                    adapter = new MyPublishDeleteAllAdapter(mContext, mList);
                                    mListView.setAdapter(adapter);
                                }
                            } else {
                                // An empty page only sets the empty view. Rows already held in
                                // mList stay on screen, because the empty view shows only when the
                                // adapter is empty.
                                mListView.setEmptyView(viewNodata);
                            }
                        } else {
                            mListView.setEmptyView(viewNodata);
                        }
                        break;
                    case 107:// 获取我已上架的商品 -- 无数据
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 4352:
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 269484033:
                        String obj = (String) msg.obj;
                        ToastUtils.show(mAppContext, obj);
                        break;
                    case 112://执行商品下架操作---里面的数据
                        // After a removal, page 1 is requested again. The dialog shown at the end
                        // of this case stays up until that reply closes it.
                        mCurrentPage = 1;
                        ApiClientNew.postMyPublish(mAppContext, 1, handler);
                        int size = list.size();
                        int size1 = mList.size();
                        // When the removed ids number as many as the loaded rows, the list is
                        // emptied at once so nothing lingers until the reload returns. Otherwise
                        // the old rows stay until then.
                        if (list.size() == mList.size()) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        isLoadMoreData = false;
                        ToastUtils.show(mContext, "下架成功");
                        showDialog();
                        break;
                }
                if (isLoadMoreData) {
                    // The requested page brought no rows, so the next pull-up asks for it again.
                    isLoadMoreData = false;
                    mCurrentPage--;
                }
                // Stops the pull-to-refresh spinner after any handled code, including error codes.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }
        };
    }

    private void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        textView_Delete = (TextView) findViewById(R.id.textView_Delete);
        textView_Delete.setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.listView_mypublish);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_Delete://商品下架
                // Ids are joined with commas, so a selection of 12, 15 and 20 is sent as 12,15,20.
                StringBuffer sb = new StringBuffer();
                if (adapter != null) {
                    // The selection is copied into the field list so the removal reply can compare
                    // its size with the loaded rows.
                    list = adapter.listid;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                sb.append(list.get(i));
                            } else {
                                sb.append("," + list.get(i));
                            }
                        }
                        String string = sb.toString();
                        ApiClientNew.postMyOrderDelete(mAppContext, string, handler, 0, 11);
                    } else {
                        ToastUtils.show(mAppContext, "请选择您要下架的商品");
                    }

                } else {
                    ToastUtils.show(mAppContext, "请选择您要下架的商品");
                }
                break;
            case R.id.tv_select_all://全选
                // Does nothing while no rows are loaded.
                if (mList.size()>0) {
                    if (selectAllState==1) {
                        // Cleared first so ids already selected are not added twice. Then every
                        // row is marked and its id added in row order.
                        adapter.listid.clear();
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setSelected(1);
                            adapter.listid.add(mList.get(i).getId());

                        }
                        adapter.notifyDataSetChanged();
                        selectAllState=2;
                    } else {
                        // Deselects every row and leaves the id list empty.
                        adapter.listid.clear();
                        for (int i = 0; i <mList.size() ; i++) {
                            mList.get(i).setSelected(0);
                            adapter.listid.clear();

                        }
                        adapter.notifyDataSetChanged();
                        selectAllState=1;
                    }

                }
                break;
        }
    }
}
