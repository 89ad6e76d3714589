/*
 * Shows the comments of the user whose id arrives as the "userid" argument in a pull-to-refresh
 * list, fetched one page at a time. onCreateView builds the list and requests page 1. Pulling down
 * asks for page 1 again, and pulling up asks for the page after mCurrentPage with isLoadMoreData
 * set. Each reply comes back through the AppHandler built in onAttach, whose dispatchMessage
 * either replaces mList under a new adapter or appends to it, then stops the refresh indicator.
 * onAttach has to run before onCreateView because initData hands that handler to the request.
 */
package com.brilero.punkhoo.home.identification.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyCommentListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyCommentBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentRestructureFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Set by the pull-up branch of onRefresh and cleared when the next list reply arrives; it
     * decides whether that reply appends or replaces.
     */
    private boolean isLoadMoreData;
    private Context mContext;
    private TextView emptyView;
    private PullToRefreshListView mListView;
    /**
     * The last page merged into mList. It only moves forward when a load-more reply arrives, so a
     * load-more that gets no list asks for the same page on the next pull-up.
     */
    private int mCurrentPage;
    private AppContext mAppContext;
    private MyCommentListAdapter mAdapter;
    private AppHandler handler;
    private List<MyCommentBean> mList;
    private List<MyCommentBean> tempList;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // The cast requires the application object to be an AppContext, or a ClassCastException is
        // thrown here.
        mAppContext = (AppContext) activity.getApplicationContext();
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the loading dialog first, failures included.
                MyCommentRestructureFragment.this.dismissDialog();
                switch (msg.what) {
                // Message 107 installs the no-comment text as the list's empty view.
                case 107:
                    mListView.setEmptyView(emptyView);
                    break;
                case 110:
                    if (msg.obj instanceof List) {
                        tempList = (List<MyCommentBean>) msg.obj;
                        // Example: with mCurrentPage at 2, the pull-up asked for page 3, so its
                        // items are added after the existing ones and mCurrentPage becomes 3.
                        if (isLoadMoreData) {
                            isLoadMoreData = false;
                            mCurrentPage++;
                            mList.addAll(tempList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A first load or a pull-down refills the same mList, puts a new
                            // adapter on it and resets the counter to page 1.
                            mList.clear();
                            mList.addAll(tempList);
                            mAdapter = new MyCommentListAdapter(MyCommentRestructureFragment.this.mContext, mList);
                            mListView.setAdapter(mAdapter);
                            mCurrentPage = 1;
                        }
                    }
                    break;
                }
                // This check runs after any message, so a failed request also ends the pull
                // animation.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_main_new,
                container, false);
        initView(view);
        initPullToRefreshView();
        // initView must run first, because the reply writes into mList and mListView.
        initData(1);
        return view;
    }

    private void initData(int page) {
        // Throws NullPointerException if the fragment was created without arguments.
        String id = getArguments().getString("userid");
        ApiClientNew.postMyComment(mAppContext, id, page, handler);
    }

    private void initView(View view) {
        mCurrentPage = 1;
        isLoadMoreData = false;
        mList = new ArrayList<MyCommentBean>();
        mListView = (PullToRefreshListView) view
                .findViewById(R.id.listView_mainNew);
        mListView.setOnItemClickListener(this);
        initText(getResources().getString(R.string.no_comment));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        JumpToSpeaker(parent, position);
    }

    private void initText(String str) {
        // This view is only built here. It reaches the screen once message 107 makes it the empty
        // view.
        emptyView = new TextView(getActivity().getApplicationContext());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        emptyView.setText(str);
        emptyView.setGravity(Gravity.CENTER);
    }

    private void initPullToRefreshView() {
        // BOTH turns on pull-down to refresh and pull-up to load more.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListView.isHeaderShown()) {
                    initData(1);
                    isLoadMoreData = false;
                } else if (mAdapter == null) {
                    initData(1);
                    isLoadMoreData = false;
                } else {
                    // The flag is raised for this request. It is cleared when a list reply arrives
                    // or on the next pull-down.
                    isLoadMoreData = true;
                    initData(mCurrentPage + 1);
                }
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    private void JumpToSpeaker(AdapterView<?> parent, int position) {
    }

}
