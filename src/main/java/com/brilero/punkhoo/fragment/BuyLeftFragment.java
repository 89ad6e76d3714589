/*
 * Fragment that shows two category grids, fills them from a single server request and opens the
 * goods list when a cell is tapped. The handler is built in onAttach, onCreateView binds the views
 * and then sends the request through ApiClient with that handler. The reply arrives in the
 * handler's dispatchMessage, which replaces both lists and gives each grid a new adapter. The
 * click listeners read those same list fields by position, so they always follow the latest reply.
 */
package com.brilero.punkhoo.fragment;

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
import android.widget.ScrollView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.adapter.BuyLeftAdapter;
import com.brilero.punkhoo.adapter.BuyNewClassifyAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.NewClassif;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物-》新分类栏目
 */
public class BuyLeftFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper around the scroll view that holds both grids; its refresh state is
     * cleared whenever the handler gets a message.
     */
    private PullToRefreshScrollView mRefreshScrollView;
    private GridViewForScrollView mGridViewTop;
    private GridViewForScrollView mGridViewHot;
    /**
     * Filled from the reply's small categories; the hot grid's click listener indexes into it by
     * position.
     */
    private List<BuyClassify> mHotList;
    /**
     * Filled from the reply's big categories and indexed by the top grid's click listener.
     */
    private List<BuyClassify> mTopList;
    /**
     * Set to false on create and on a header refresh; the shown code never reads it.
     */
    private boolean isLoadMoreData;
    private Context mContext;
    private AppContext mAppContext;
    /**
     * 当前页
     */
    private int mCurrentPage;
    private NewClassif newClassif;
    private AppHandler handler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        // The handler must exist before onCreateView calls initData, because the request is given
        // this handler to reply to.
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The loading dialog opened by initData is dismissed on any message, not only on a
                // successful reply.
                dismissDialog();
                // 新分类数据返回
                if (msg.what == 269484032 && msg.obj instanceof NewClassif) {
                    newClassif = (NewClassif) msg.obj;
                    if (newClassif != null) {
                        // Small categories feed the hot grid and big categories feed the top grid,
                        // each with a new adapter built on the new list.
                        mHotList = newClassif.getmSmallClassify();
                        mTopList = newClassif.getmBigClassify();
                        mGridViewHot.setAdapter(new BuyNewClassifyAdapter(mContext, mHotList, handler));
                        mGridViewTop.setAdapter(new BuyLeftAdapter(mContext, mTopList, handler));
                    }

                }
                // Runs for every message so a pull-refresh spinner stops even when the reply is
                // not category data.
                if (mRefreshScrollView.isRefreshing()) {
                    mRefreshScrollView.onRefreshComplete();
                }

                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start with empty lists so the click listeners find a non-null list before the first
        // reply.
        mHotList = new ArrayList<>();
        mTopList = new ArrayList<>();
        isLoadMoreData = false;
        mCurrentPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buy_left, container, false);
        mRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview_buy);
        mGridViewTop = (GridViewForScrollView) rootView.findViewById(R.id.gridView_buy);
        mGridViewHot = (GridViewForScrollView) rootView.findViewById(R.id.gridView_hot);
        // Starts the inner ScrollView at its top.
        mRefreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
        // Neither grid takes focus, which keeps a focused grid from pulling the scroll view's
        // position.
        mGridViewTop.setFocusable(false);
        mGridViewHot.setFocusable(false);
        initPullToRefreshView();
        // The first load runs as soon as the views exist, before the view is returned.
        initData(1);
        return rootView;
    }

    /**
     * Opens the loading dialog and requests page mCurrentPage, which onCreate sets to 1; the reply
     * goes to the handler built in initHandler.
     */
    private void initData(int pageIndex) {
        showDialog();
        ApiClient.GetBuyNewClassify(mAppContext, mCurrentPage, handler);
    }

    private void initPullToRefreshView() {
        // With the mode DISABLED the user cannot start a pull, so the listener below only matters
        // if the mode is changed elsewhere.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only a pull from the header reloads; the time label below is updated for either
                // direction.
                if (mRefreshScrollView.isHeaderShown()) {
                    initData(1);
                    isLoadMoreData = false;
                }

                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            }
        });
        // Tapping a hot category sends an analytics event with its name, then opens the goods list
        // for that category on tab 1.
        mGridViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = new HashMap<>();
                map.put("hot", mHotList.get(position).getName());
                MobclickAgent.onEventValue(getActivity(), "Hotclassify", map, 0);

                Intent intent = new Intent(mContext, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BuyClassify", mHotList.get(position));
                bundle.putInt("tabindex", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Top categories open the same goods list screen on tab 1, with no analytics event.
        mGridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BuyClassify", mTopList.get(position));
                bundle.putInt("tabindex", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
