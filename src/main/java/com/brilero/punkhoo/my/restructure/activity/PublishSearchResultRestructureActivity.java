/*
 * Shows a filtered, paged list of the user's published items and keeps it in step with pull
 * gestures, screen resumes and actions taken from the list rows. The filters come from the
 * launching intent's extras, and every fetch goes through ApiClientNew.publishSearchResult, whose
 * reply comes back as a Message to the AppHandler. The isLoadMoreData flag is set before a request
 * and read when code 111 arrives, so it decides whether the page is appended or replaces the list.
 * The adapter is given the same handler, so row actions report back through it, for example by
 * removing a row by position or showing a toast.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.my.restructure.adapter.PublishResultRestructureAdapter;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布内容的搜索结果列表
 */
public class PublishSearchResultRestructureActivity extends BaseActivity {

    private ImageView back;
    private PullToRefreshListView mListView;
    private List<MyReleasePendingAuditBean> mList;
    private List<MyReleasePendingAuditBean> tempList;
    private PublishResultRestructureAdapter mAdapter;
    /**
     * Page number of the last requested page. Header pulls, onResume and the first load reset it
     * to 1, and each footer pull increments it.
     */
    private int mCurrentPage;
    /**
     * Set just before a footer-pull request and cleared when the next result (code 111) is
     * handled. It tells the handler to append rather than replace.
     */
    private boolean isLoadMoreData;

    private String oneId, twoId, pinPaiId;
    private int status;
    private String goods_name = "";

    private AppHandler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishsearch_result);
        showDialog();
        // The list must exist before any reply reaches the handler, because the replace path
        // clears it and the append path adds to it.
        mList = new ArrayList<>();
        mCurrentPage = 1;
        isLoadMoreData = false;
        initView();
        // Must run after initView, which assigns mListView.
        initPullToRefreshView();
        Bundle bundle = getIntent().getExtras();
        status = bundle.getInt("status");
        oneId = bundle.getString("oneId");
        twoId = bundle.getString("twoId");
        pinPaiId = bundle.getString("pinPaiId");
        goods_name = bundle.getString("goods_name");
        // The handler is created before the first request below, because the request is given this
        // handler to deliver its reply.
        initHandler();
        ApiClientNew.publishSearchResult(mAppContext,goods_name, status, pinPaiId, oneId, twoId, 1, handler);
    }

    private void initHandler() {
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                dismissDialog();
                switch (msg.what) {
                    case 111:
                        // The same mList instance is always kept. A refresh clears and refills it,
                        // then binds a new adapter to it. A load-more appends to it and relies on
                        // the adapter already bound by an earlier refresh.
                        tempList = (List<MyReleasePendingAuditBean>) msg.obj;
                        if (isLoadMoreData) {
                            isLoadMoreData = false;
                            //加载更多
                            mList.addAll(tempList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            //刷新
                            mList.clear();
                            mList.addAll(tempList);
                            mAdapter = new PublishResultRestructureAdapter(PublishSearchResultRestructureActivity.this, mContext, mList, status, handler);
                            mListView.setAdapter(mAdapter);
                        }
                        break;

                    case 112:
                        ArrayList<String> list = (ArrayList<String>) msg.obj;
                        ToastUtils.show(mAppContext, list.get(0));
                        // list.get(0) is the toast text and list.get(1) is a row position as a
                        // string. Integer.parseInt yields an int, so remove(int) removes by index,
                        // not by object.
                        mList.remove(Integer.parseInt(list.get(1)));
                        mAdapter.notifyDataSetChanged();
                        break;

                    case 113:
                        String donate_returnMessage = (String) msg.obj;
                        ToastUtils.show(mAppContext, donate_returnMessage);
                        break;
                    case 153:
                        String agmassage = (String) msg.obj;
                        ToastUtils.show(mAppContext, agmassage);
                        break;
                    case 154:
                        String puUpMessage = (String) msg.obj;
                        ToastUtils.show(mAppContext, puUpMessage);
                        break;
                    case 168:
                        String PublishAuctionAllMessage = (String) msg.obj;
                        ToastUtils.show(mAppContext, PublishAuctionAllMessage);
                        break;
                    case 269484033:
                        String PublishAuctionAllToSobot = (String) msg.obj;
                        ToastUtils.show(mAppContext, PublishAuctionAllToSobot);
                        break;
                    case 107:
                        mListView.setEmptyView(viewNodata);
                        break;

                    case 4352:
                        mListView.setEmptyView(viewNowifi);
                        break;

                    case 126:
                        ArrayList<String> ged = (ArrayList<String>) msg.obj;
                        ToastUtils.show(mAppContext, ged.get(0));
                        // Same payload shape as code 112: the message text, then the position of
                        // the row to drop.
                        mList.remove(Integer.parseInt(ged.get(1)));
                        mAdapter.notifyDataSetChanged();
                        break;

                    case 105:
                        // The user is re-read from the config before being passed to SobosMessage,
                        // so the latest stored user is sent.
                        mUser = mConfig.getUser();
                        SobosMessage.sendMessage(mContext, "", "胖虎客服", mUser);
                        break;

                }
                // Runs for every message code, so any reply, including an error or an empty
                // result, ends the pull-to-refresh spinner.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }
        };
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.imageView_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
    }

    private void initPullToRefreshView() {
        // BOTH enables pulling from the header and from the footer. onRefresh tells the two apart
        // with isHeaderShown.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A header pull reloads page 1 and resets the paging state. A footer pull asks for
                // the next page. For example, after two footer pulls mCurrentPage is 3, and a
                // header pull sets it back to 1.
                if (mListView.isHeaderShown()) {
                    showDialog();
                    ApiClientNew.publishSearchResult(mAppContext, goods_name,status, pinPaiId, oneId, twoId, 1, handler);
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                } else {
                    showDialog();
                    mCurrentPage++;
                    // The flag is set before the request is sent, so the reply is treated as an
                    // append.
                    isLoadMoreData = true;
                    ApiClientNew.publishSearchResult(mAppContext,goods_name, status, pinPaiId, oneId, twoId, mCurrentPage, handler);
                }
                // The last-updated label shows the abbreviated date and time of this pull.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only when both the request code and the result code are 1. The page
        // counter is left unchanged here.
        if (requestCode == 1 && resultCode == 1) {
            ApiClientNew.publishSearchResult(mAppContext, goods_name,status, pinPaiId, oneId, twoId, 1, handler);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first one right after onCreate, resets paging and reloads
        // page 1. Since isLoadMoreData is normally false at that point, the reply replaces the
        // list.
        mCurrentPage = 1;
        ApiClientNew.publishSearchResult(mAppContext, goods_name,status, pinPaiId, oneId, twoId, 1, handler);
    }
}
