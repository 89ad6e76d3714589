/*
 * Shows the user's reward records as a paged list that can be pulled from either end. Each load
 * sends a page number to ApiClient.postMyRewardsRecode with this fragment's AppHandler as reply
 * target. A reply with code 124 and a list replaces the rows (first page) or is appended (next
 * page), while 107 and 4352 choose an empty view. isLoadMoreData and mCurrentPage are set by the
 * refresh listener before a request and read or rolled back by the handler.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyRewardsRecodeAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyRewardsRecodeBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyRewardsRecodeFragment extends BaseFragment implements View.OnClickListener {
    private int type;
    private Context mContext;
    private AppContext mAppContext;

    private AppHandler handler;
    private PullToRefreshListView mListView;
    private ListView mGetListView;
    private List<MyRewardsRecodeBean> mList;
    private MyRewardsRecodeAdapter mAdapter;
    private List<MyRewardsRecodeBean> tempList;
    /**
     * True only while a next-page request is pending; the handler reads it to append instead of
     * replace, and clears it on a list reply or on 107 and 4352.
     */
    private boolean isLoadMoreData;
    /**
     * Page most recently requested. A pull-up raises it before sending, and a 107 or 4352 reply
     * lowers it back, so the next pull-up asks for the same page: at page 2, pull-up sends page 3,
     * a no-data reply returns it to 2.
     */
    private int mCurrentPage;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        this.mAppContext = (AppContext) activity.getApplicationContext();
        // Built here, before onCreateView, because the first request sent from onCreateView
        // already needs the handler as its reply target.
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext){

            @SuppressWarnings("unchecked")
            @Override
            public void dispatchMessage(Message msg) {
                // Closes the loading dialog opened by initData on any reply, whatever its code.
                dismissDialog();
                switch (msg.what) {
                    case 124:// 解析
                        if (msg.obj instanceof List<?>) {
                            tempList = (List<MyRewardsRecodeBean>) msg.obj;
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mList.clear();
                                mList.addAll(tempList);
                                // A first-page reply builds a new adapter; once mAdapter is
                                // non-null, a pull-up fetches the next page instead of page 1.
                                mAdapter = new MyRewardsRecodeAdapter(
                                        mContext, mList, handler);
                                mListView.setAdapter(mAdapter);
                            }

                        }
                        break;
                    case 107:// 无数据处理
                        if (isLoadMoreData) {
                            isLoadMoreData = false;
                            mCurrentPage--;
                        }
                        // The empty view only shows while the list has no rows, so rows already
                        // loaded stay visible after a failed next-page load.
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 4352:// no network
                        if (isLoadMoreData) {
                            isLoadMoreData = false;
                            mCurrentPage--;
                        }
                        mListView.setEmptyView(viewNowifi);
                        break;
                }
                // Ends the pull animation for every message code, including codes not listed
                // above.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }

                super.dispatchMessage(msg);
            }
        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This state is set once per fragment instance, so it survives a rebuilt view, except
        // mCurrentPage, which onCreateView sets back to 1 with its page-1 request.
        // mCurrentPage starts at 1 to match the first request.
        mList = new ArrayList<MyRewardsRecodeBean>();
        isLoadMoreData = false;
        mCurrentPage = 1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_my_rewardsrecoder, container,
                false);
        mListView = (PullToRefreshListView) fragment.findViewById(R.id.listView);
        View mHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_my_rewardsrecoder_title,null);
        // The header becomes row 0 of the inner ListView, so item-click positions are offset by
        // one from mList indexes.
        mListView.getRefreshableView().addHeaderView(mHeadView);
        initPullToRefreshView();
        // Reset because the fragment's fields outlive a destroyed view, and a new view starts
        // again from page 1.
        mCurrentPage = 1;
        initData(type,1);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initData(final int type, int pageIndex) {
        showDialog();
        ApiClient.postMyRewardsRecode(mAppContext, pageIndex, handler);


    }

    private void initPullToRefreshView() {
        // BOTH enables pull-down from the top and pull-up at the bottom; onRefresh tells them
        // apart with isHeaderShown.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListView.isHeaderShown()) {
                    mCurrentPage = 1;
                    initData(type, 1);
                    isLoadMoreData = false;
                } else {
                    // Pull-up before any list reply has arrived: there is no adapter yet, so page
                    // 1 is loaded rather than advancing to page 2.
                    if (mAdapter == null) {
                        initData(type, 1);
                        isLoadMoreData = false;
                    } else {
                        mCurrentPage = mCurrentPage + 1;
                        isLoadMoreData = true;
                        initData(type, mCurrentPage);
                    }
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
        mGetListView = mListView.getRefreshableView();
        mGetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }


    @Override
    public void onClick(View v) {

    }
}
