/*
 * Shows the user's releases of type 4 in a pull-to-refresh list that reloads on pull-down and
 * pages on pull-up. initData sends the request through ApiClientNew. Results come back as messages
 * to the AppHandler built in onAttach, and its dispatchMessage updates mList and the adapter by
 * message code. The refresh listener and the handler share mList, mCurrentPage and isLoadMoreData.
 * Loads start when the page becomes user-visible or resumes, and tapping a row opens
 * DetailActivity with that item's id.
 */
package com.brilero.punkhoo.my.restructure.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.my.restructure.adapter.MyReleaseRestructureAdapter;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：已下架
 */
public class MyReleaseAlreadyUndercarriageRestructureFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;

    private PullToRefreshListView mListView;
    private ListView mGetListView;

    /**
     * Set true only by the pull-up path before it requests a further page; the handler reads it on
     * code 125 to choose append or replace, then clears it.
     */
    private boolean isLoadMoreData;
    private List<MyReleasePendingAuditBean> tempList;
    /**
     * Backing list handed to the adapter; the handler changes it in place and then notifies the
     * adapter.
     */
    private List<MyReleasePendingAuditBean> mList;
    private MyReleaseRestructureAdapter mAdapter;
    /**
     * Last page requested; it starts at 1, goes back to 1 on every reload and goes up by one on
     * each pull-up.
     */
    private int mCurrentPage;
    /**
     * Fixed at 4 in onCreate and sent both to the API call and to the adapter.
     */
    private int type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        // The handler is built here so it exists before setUserVisibleHint or onResume can start a
        // request.
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply first closes the loading dialog that initData opened.
                MyReleaseAlreadyUndercarriageRestructureFragment.this.dismissDialog();
                switch (msg.what) {
                    case 168:
                        String errorMessage = (String) msg.obj;
                        ToastUtils.show(mAppContext, errorMessage);
                        break;
                    case 4352://网络无连接
                        // With no network, the list's empty view becomes the no-connection view.
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 269484033:
                        String failStr = (String) msg.obj;
                        ToastUtils.show(mContext, failStr);
                        break;
                    case 125://我的发布读取成功
                        if (msg.obj instanceof List) {
                            tempList = (List<MyReleasePendingAuditBean>) msg.obj;
                            // Pull-up path: the page is appended and the current adapter is kept,
                            // so 10 rows plus a second page of 10 gives 20.
                            if (isLoadMoreData) {//加载新数据
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Only a non-null, empty first page switches the list to the
                                // no-data view.
                                if (tempList != null && tempList.size() == 0) {
                                    mListView.setEmptyView(viewNodata);
                                }
                                mList.clear();
                                mList.addAll(tempList);
                                // Each first-page load builds a new adapter over mList and gives
                                // it this handler.
                                mAdapter = new MyReleaseRestructureAdapter(MyReleaseAlreadyUndercarriageRestructureFragment.this, mContext, mList, type, handler);
                                mListView.setAdapter(mAdapter);
                            }
                        }
                        break;
                    case 107://我的发布暂无数据
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 113://删除成功
                        // arg1 carries the position of the row to drop.
                        int index = msg.arg1;
                        mList.remove(index);
                        mAdapter.notifyDataSetChanged();
                        String okDelete = (String) msg.obj;
                        ToastUtils.show(mAppContext, okDelete);
                        break;
                    case 112:
                        // obj holds the toast text at index 0 and the row position as a decimal
                        // string at index 1. For example, "3" removes the fourth row, because
                        // parseInt yields an int and the index overload of remove is used.
                        ArrayList<String> list = (ArrayList<String>) msg.obj;
                        String soldoutPriceString= list.get(0);
                        ToastUtils.show(mAppContext, soldoutPriceString);
                        mList.remove(Integer.parseInt(list.get(1)));
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 126:
                        ArrayList<String> soldoutPriceList = (ArrayList<String>) msg.obj;
                        String okSoldoutPrice = soldoutPriceList.get(0);
                        ToastUtils.show(mAppContext, okSoldoutPrice);
                        mList.remove(Integer.parseInt(soldoutPriceList.get(1)));
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;

                }
                // The spinner is stopped whatever the message code, so errors and empty pages also
                // end the refresh.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                // The message is then passed on to AppHandler's own handling.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // isVisible() is checked first, so mListView is read only once the view exists.
            if (isVisible() && mListView.getVisibility() == View.VISIBLE) {
                initData(1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = 4;
        mList = new ArrayList<>();
        isLoadMoreData = false;
        mCurrentPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        initPullToRefreshView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while user-visible also reloads page 1, so a load can start both here and from
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (mListView.getVisibility() == View.VISIBLE) {
                initData(1);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 读取网络入口
     */
    private void initData(int page) {
        // Page 1 resets the paging state, so the next pull-up asks for page 2.
        if (page == 1) {
            isLoadMoreData = false;
            mCurrentPage = 1;
        }
        showDialog();
        // The reply arrives later on the handler, and code 125 carries the list.
        ApiClientNew.postMyReleaseAleadyUndercarriage(mAppContext, type, page, handler);
    }

    /**
     * 刷新初始化
     */
    private void initPullToRefreshView() {
        // BOTH turns on pull-down from the header and pull-up from the footer.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means a pull-down, which reloads from page 1.
                if (mListView.isHeaderShown()) {
                    initData(1);
                    isLoadMoreData = false;
                } else {
                    // With no adapter yet there is nothing to append to, so a pull-up also loads
                    // page 1.
                    if (mAdapter == null) {
                        initData(1);
                        isLoadMoreData = false;
                    } else {
                        // The counter and the flag change before the request, so the reply is
                        // appended to mList.
                        mCurrentPage++;
                        isLoadMoreData = true;
                        initData(mCurrentPage);
                    }
                }

                // 更新显示上次刷新的时间
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The header shows the current date and time in short form as the last-updated
                // label.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
            }
        });

        mGetListView = mListView.getRefreshableView();
        mGetListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromactivity", 1);
                        // The item is read through the parent rather than mList.get(position), so
                        // the header row the pull-to-refresh list adds does not shift the index.
                        MyReleasePendingAuditBean entity = (MyReleasePendingAuditBean) parent.getItemAtPosition(position);
                        bundle.putString("goodId", entity.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }
}
