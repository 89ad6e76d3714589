/*
 * Shows a paged, pull-to-refresh list of entries fetched with ApiClientNew.MyHSListData and opens
 * a detail screen when an entry is tapped. Every load goes through initData, which shows the
 * progress dialog and asks for one page, and the answer arrives as a message in the handler. The
 * handler replaces the list for a top load and appends to it for a bottom load. The fields mCount
 * and rowType carry the page number and load direction from the request to the handler, and the
 * handler sets rowType back to "toprow" once it has used it. Loads start from onCreateView, from
 * setUserVisibleHint when the tab is shown, from pulling the list, and from an "action.pushlist"
 * broadcast.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.RecalldetailsActivity;
import com.brilero.punkhoo.adapter.MyFastBuyListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.FastBean;
import com.brilero.punkhoo.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyFastBuyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "type" argument in onCreate and sent with every page request; it stays 0 if no
     * arguments were set.
     */
    private int type;
    private AppContext mAppContext;
    private PullToRefreshListView mListView;
    private Context mContext;
    private Activity activity;
    private AppHandler handler;

    private ListView mGetListView;
    /**
     * Page number of the latest request. It is static, so every instance of this fragment shares
     * one counter. A pull-up raises it before the request, and the handler lowers it again if that
     * page fails or comes back empty.
     */
    private static int mCount = 1;
    /**
     * The value "bottomrow" makes the handler append results; any other value makes it replace the
     * list.
     */
    private String rowType = "toprow"; // 底部还是顶部，默认都为顶部

    /**
     * The same list object is handed to every adapter made here, so the handler clears or extends
     * it in place and then rebinds or notifies.
     */
    private List<FastBean.ListBean> dataList = new ArrayList<>();
    private FastBean fastBean = null;
    private MyFastBuyListAdapter myFastBuyListAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        this.activity = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        // The handler has to exist before any request, because updateData passes it to the API
        // call.
        initHandler();
        // Registered here with the activity context and unregistered in onDestroy with the same
        // context, so the broadcast can reload page 1 for as long as the fragment lives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.pushlist");
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.pushlist")) {
                // This reloads page 1 like a pull-down, so the page counter starts over.
                rowType = "toprow";
                mCount = 1;
                initData(mCount);
            }

        }
    };

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Each request opened the dialog in initData, so it is closed here first, whatever
                // the outcome.
                dismissDialog();
                switch (msg.what) {
                    case 269484033: // 请求失败
                        // A failed pull-up rolls the page counter back, e.g. from 3 to 2, so the
                        // next pull-up asks for page 3 again.
                        if (rowType.equals("bottomrow")) {
                            rowType = "toprow";
                            mCount--;
                        }
                        mListView.setEmptyView(viewNodata);
                        break;

                    case 269484032: // 请求成功
                        if (msg.obj != null) {
                            FastBean result = (FastBean) msg.obj;
                            if (rowType.equals("bottomrow")) {
                                rowType = "toprow";
                                // An empty page means nothing more came back. The counter drops
                                // back so that a later pull-up retries the same page number.
                                if (result.getList().size() == 0) {
                                    mCount--;
                                }
                                dataList.addAll(result.getList());
                                if (dataList.size() == 0) {
                                    mListView.setEmptyView(viewNodata);
                                }
                                // The counter is 1 here only when page 2 came back empty and was
                                // rolled back, and in that case a fresh adapter is bound;
                                // otherwise the existing adapter is told that its list grew.
                                if (mCount == 1) {
                                    myFastBuyListAdapter = new MyFastBuyListAdapter(getActivity(), dataList, mAppContext, handler);
                                    mListView.setAdapter(myFastBuyListAdapter);
                                } else {
                                    myFastBuyListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A top load replaces every entry with page 1 and binds a new
                                // adapter over the same list.
                                dataList.clear();
                                dataList.addAll(result.getList());
                                if (dataList.size() == 0) {
                                    mListView.setEmptyView(viewNodata);
                                }
                                myFastBuyListAdapter = new MyFastBuyListAdapter(getActivity(), dataList, mAppContext, handler);
                                mListView.setAdapter(myFastBuyListAdapter);
                            }
                        }
                        break;
                }
                // Ends the pull animation for success and failure alike; without this call the
                // header or footer would keep spinning.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                // Base handling runs only after this fragment has updated the list.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment's view exists, so mListView is read only after
        // onCreateView has assigned it.
        if (isVisibleToUser && isVisible()) {  // 切换到该tab的第一页，刷新
            if (mListView.getVisibility() == View.VISIBLE) { // 已经启动完成执行
                mCount = 1;
                initData(mCount);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        this.initPullToRefreshView();
        // Covers a tab that is already visible when its view is created, because
        // setUserVisibleHint may have run before mListView existed.
        if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE) { // 进入的时候,  界面已经启动完成
            mCount = 1;
            initData(mCount);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The progress dialog is shown before the request, and the handler dismisses it when the
     * answer arrives.
     */
    private void initData(int page) {
        showDialog();
        this.updateData(page, this.type);
    }

    private void initPullToRefreshView() {
        // BOTH turns on pull-down and pull-up; isHeaderShown in the listener tells which of the
        // two fired.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListView.isHeaderShown()) {  // 下拉刷新，首页
                    rowType = "toprow";
                    mCount = 1;
                    initData(mCount);
                } else {  // 上拉加载
                    rowType = "bottomrow";
                    // Trace: with pages 1 and 2 shown, a pull-up sets the counter to 3 and asks
                    // for page 3, and the handler appends its entries.
                    mCount++;
                    initData(mCount);
                }
                // Stamps the refresh view with the current date and time, abbreviated, as its
                // last-updated label.
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGetListView = mListView.getRefreshableView();
        // listView子项点击事件
        mGetListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        // Ignores a tap that comes too soon after the previous one, so one tap
                        // can't open two screens.
                        if (LogUtils.isNotFastDoubleClick()) {
                            // The pull-to-refresh list adds its loading header as row 0 of the
                            // inner list view, so adapter item n sits at position n + 1.
                            FastBean.ListBean listBean = myFastBuyListAdapter.getItem(position - 1);

                            // Only entries with label 1 open a screen.
                            if (listBean.getLabel() == 2) {
                                listBean.getOrder_status();
                            } else if (listBean.getLabel() == 1) {
                                // Statuses 1 and 9 open RecalldetailsActivity with the auth id.
                                // Every other status, listed or not, opens the order detail page.
                                switch (listBean.getOrder_status()) {
                                    case 1:
                                        RecalldetailsActivity.startAction(mContext, listBean.getAuth_id());
                                        break;
                                    case 2:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 3:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 4:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 5:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 6:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 7:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 9:
                                        RecalldetailsActivity.startAction(mContext, listBean.getAuth_id());
                                        break;
                                    case 10:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 11:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    case 12:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                    default:
                                        jumpToOrderDetail(listBean.getAuth_id());
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens MainNewImageTabActivity with a fixed title, the auth id as the order id, and a web
     * page address made by appending the auth id and a channel query to a fixed base. It also
     * turns sharing off and sets tab index 50.
     */
    private void jumpToOrderDetail(String authId) {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "订单详情");
        bundle.putString("jsOrderId", authId);
        bundle.putString("h5url", "http://wap.shop.example/webapp/consignment.html#/recoveryDetail/" + authId + "?channelid=1");
        bundle.putBoolean("shareFlag", false);
        bundle.putInt("tabIndex", 50);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for one page of the given type; the result or the failure comes back as a message to
     * handler.
     */
    private void updateData(int page, int type) {
        ApiClientNew.MyHSListData(mAppContext, type, page, handler);
    }

}
