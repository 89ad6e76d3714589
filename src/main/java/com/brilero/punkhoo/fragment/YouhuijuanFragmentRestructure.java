/*
 * Shows a paged, pull-to-refresh list of items fetched by ApiClientNew.getMyYHQList for the "type"
 * argument. Pulling down reloads page 1 and replaces the list; pulling up asks for the next page
 * and appends it. Replies come back through an AppHandler: message 17800 carries that page's item
 * list and 1001 marks a failure. The refresh listener sets mCurrentPage and isLoadMoreData before
 * each request, and the handler reads them when the reply arrives.
 */
package com.brilero.punkhoo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.YouhuijuanAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyYHQListBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class YouhuijuanFragmentRestructure extends BaseFragment{
    private int type;
    private PullToRefreshListView listview;
    private LinearLayout duihuanzhongxin_all;
    private AppHandler handler;
    private YouhuijuanAdapter adapter;
    private List<MyYHQListBean.ListBean> list;
    private List<MyYHQListBean.ListBean> temp_list;
    /**
     * Last page requested; starts at 1 because the first load asks for page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Tells the handler whether the next reply should be appended (true) or should replace the
     * list (false).
     */
    private boolean isLoadMoreData = false; // 是否为加载更多数据
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youhuijuan,null);
        duihuanzhongxin_all = (LinearLayout) view.findViewById(R.id.duihuanzhongxin_all);
        listview = (PullToRefreshListView) view.findViewById(R.id.listView);
        // The handler must exist before initData, because each request is given it to report back
        // on.
        initHandler();
        type = getArguments().getInt("type",1);
        list = new ArrayList<>();
        initPullToRefreshView();
        listview.setVisibility(View.VISIBLE);
        duihuanzhongxin_all.setVisibility(View.GONE);

        initData(1);
        return view;
    }
    private void initData(int page) {
        ApiClientNew.getMyYHQList(mAppContext,type,page,handler);
    }
    private void initHandler() {
        handler = new AppHandler(getActivity(),mContext){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what){
                    case 17800:
                        temp_list = (List<MyYHQListBean.ListBean>) msg.obj;
                        if(isLoadMoreData){
                            // An empty next page steps the counter back. For example, page 2 is
                            // loaded and a pull-up asks for 3; if 3 returns nothing, the counter
                            // returns to 2, so the next pull-up asks for 3 again.
                            if (temp_list.size() == 0) {
                                mCurrentPage--;
                            }
                            list.addAll(temp_list);
                            if(list.size() == 0){
                                listview.setEmptyView(viewNodata);
                            }
                            // If no adapter was set yet, for example because the first load
                            // failed, one is created now; otherwise the existing adapter is told
                            // about the appended rows.
                            if (adapter == null) {
                                adapter = new YouhuijuanAdapter(getActivity(),mContext,list,type);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // A refresh discards everything held so far and binds a fresh adapter
                            // to the new contents.
                            list.clear();
                            list.addAll(temp_list);
                            if(list.size() == 0){
                                listview.setEmptyView(viewNodata);
                            }
                            adapter = new YouhuijuanAdapter(getActivity(),mContext,list,type);
                            listview.setAdapter(adapter);
                        }
                        break;
                    case 1001:
                        // A failed load-more gives the page number back so the same page is tried
                        // again; a failed refresh leaves it at 1.
                        if (isLoadMoreData) {
                            mCurrentPage--;
                        }
                        listview.setEmptyView(viewNodata);
                        break;
                    default:
                        break;
                }

                // Runs for every message, so the pull indicator stops whether the load worked or
                // failed.
                if (listview.isRefreshing()) {
                    listview.onRefreshComplete();
                }
            }
        };
    }
    private void initPullToRefreshView() {
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header shows on a pull-down, which means a full refresh; otherwise the
                // footer is showing and the next page is wanted.
                if (listview.isHeaderShown()) {
                    isLoadMoreData = false;
                    mCurrentPage=1;
                    initData(1);
                } else {
                    // Incremented before the request and undone in the handler if that page comes
                    // back empty or fails.
                    mCurrentPage++;
                    isLoadMoreData = true;
                    initData(mCurrentPage);
                }
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
            }
        });
    }
}
