/*
 * Shows a paged, pull-to-refresh list of the user's prize records and runs per-row actions on
 * them: viewing a result, confirming receipt, changing the delivery address and opening a detail
 * screen. Every server call takes two steps. The code stores its intent in mRequestFlag (with mId
 * for row actions) and calls GetTimeStrResult. The handler then gets the time reply and sends the
 * real request, whose answer comes back through the same handler. Shared fields carry state
 * between these steps: mCurrentPage, isLoadMoreData and mPendingXgdz. Preference flags link this
 * screen with the address screen and with onResume.
 */
package com.brilero.punkhoo.my.prize.fragment;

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
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PrizeList;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeDetailActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.my.prize.adapter.PrizeAllAdapter;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the no-data view's button, while row buttons go to mOnClick.
 */
public class PrizeObtainFragment extends BaseFragment implements View.OnClickListener{


    private ListView mGetListView;
    private PullToRefreshListView mListView;
    private PrizeAllAdapter mAdapter;
    /**
     * Inflated once in onAttach and set as the list's empty view only when a full reload returns
     * zero rows.
     */
    private View  viewNodata;


    private Context mContext;
    private List<PrizeList.ResultDataBean.PagedResultBean.ResultBean> mList;
    private AppHandler handler;
    private TextView duobao_text;


    /**
     * 1-based page number sent to getPrizeList. A pull-up raises it, and a failed load-more lowers
     * it again.
     */
    private int mCurrentPage = 1;

    /**
     * Set just before each GetTimeStrResult call. When the time reply (what 20000) arrives, the
     * handler picks its follow-up request from look, listdata, qrsh or xgdz.
     */
    private String mRequestFlag;//判断是哪个接口

    /**
     * Id of the row last acted on. The look, qrsh and xgdz requests read it, and so does the
     * detail screen opened after what 1007.
     */
    private String mId;
    private String mGoodsid;
    /**
     * Time string from the latest time reply, passed as the first argument of every follow-up
     * request.
     */
    private String timeService;


    private PrizeList mPrizeList;
    private List<PrizeList.ResultDataBean.PagedResultBean.ResultBean> tempList;
    /**
     * True while a page-2-or-later load is in flight. It tells the success branch to append rather
     * than replace, and tells the failure branches to undo the page increment.
     */
    private boolean isLoadMoreData;
    /**
     * Set when onResume needs both a list reload and an xgdz request. One mRequestFlag cannot hold
     * both, so xgdz waits until the list request has gone out.
     */
    private boolean mPendingXgdz;
    private AppContext mAppContext;
    public AppConfig mConfig;
    public PhUser mUser;

    /**
     * Reads the logged-in user, whose id goes into most requests. It also builds the handler and
     * the no-data view before onCreateView, which uses both.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        mInflater = LayoutInflater.from(mContext);
        viewNodata = mInflater.inflate(R.layout.layout_prize_nodata, null);
        duobao_text = (TextView) viewNodata.findViewById(R.id.duobao_text);
        duobao_text.setOnClickListener(this);
        initHandler();
    }

    /**
     * Builds the single handler shared by every request and by the adapter. It routes each reply
     * by msg.what.
     */
    private void initHandler() {
        handler = new AppHandler(getActivity(),mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every message, so any progress dialog from showDialog closes on any
                // reply, success or failure.
                PrizeObtainFragment.this.dismissDialog();
                switch (msg.what) {
                    case 20000:
                        timeService = (String) msg.obj;
                        // Compares mRequestFlag against fixed strings, so a flag that matches no
                        // branch, such as mycode, sends no follow-up request.
                        if (mRequestFlag.equals("look")){
                            ApiClientNew.getTreasureListIsLook(mAppContext, timeService, mId, mUser.getId(), ApiClientNew.getToken(mAppContext), handler);
                        } else if (mRequestFlag.equals("listdata")){
                            PrizeObtainFragment.this.showDialog();
                            // A first-page request always replaces the list. Clearing the flag
                            // here stops a stale load-more state from appending page 1 onto old
                            // rows.
                            if (mCurrentPage == 1) {
                                isLoadMoreData = false;
                            }
                            ApiClientNew.getPrizeList(mAppContext, timeService,mUser.getId(), mCurrentPage,1, handler);
                            // The list request is already sent, so the flag can switch to xgdz
                            // now. A second time request then triggers the deferred address
                            // change.
                            if (mPendingXgdz) {
                                mPendingXgdz = false;
                                mRequestFlag = "xgdz";
                                ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            }
                        }else if (mRequestFlag.equals("qrsh")){
                            ApiClientNew.getTreasureQRSH(mAppContext, timeService, mId, ApiClientNew.getToken(mAppContext),handler);
                        }else if (mRequestFlag.equals("xgdz")){
                            // The address fields are read from preferences under these keys, so
                            // they must be saved there before the xgdz request runs.
                            String coon_tre = SharedPreferenceUtil.getString(mContext,"coon_tre");
                            String tel_tre = SharedPreferenceUtil.getString(mContext,"tel_tre");
                            String addressx_tre = SharedPreferenceUtil.getString(mContext,"addressx_tre");
                            String city_tre = SharedPreferenceUtil.getString(mContext,"city_tre");

                            ApiClientNew.getTreasureChangeAddre(mAppContext,timeService,mId,coon_tre,tel_tre,city_tre,addressx_tre,ApiClientNew.getToken(mAppContext),mUser.getId(),handler);
                        }
                        break;
                    // These two replies show their text and reload from page 1 so the list
                    // reflects the change.
                    case 8659355:
                        if (msg.obj instanceof String){
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext,mString);
                            mCurrentPage = 1;
                            initData();
                        }
                        break;
                    case 8506:
                        if (msg.obj instanceof String){
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext,mString);
                            mCurrentPage = 1;
                            initData();
                        }
                        break;
                    // These replies only show their text, with no reload.
                    case 8507:
                        if (msg.obj instanceof String){
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext,mString);
                        }
                        break;
                    case 86593572:
                        if (msg.obj instanceof String){
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext,mString);
                        }
                        break;
                    // Reloads the list and opens the detail screen for mId, marked with firstOpen
                    // "ok".
                    case 1007:
                        if (msg.obj instanceof String){
                            mCurrentPage = 1;
                            initData();
                            Intent longIntent = new Intent(mAppContext, PonhuPrizeDetailActivity.class);
                            longIntent.putExtra("id", mId);
                            longIntent.putExtra("firstOpen","ok");
                            // The activity is started from the application context, not an
                            // Activity, so Android requires the new-task flag.
                            longIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mAppContext.startActivity(longIntent);
                        }
                        break;
                    case 1008:
                        if (msg.obj instanceof String){
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext,mString);
                        }
                        break;
                    case 4352:
                        // A failed load-more undoes its page increment. For example, page 2
                        // becomes 3 on pull-up and goes back to 2 here, so the next pull-up asks
                        // for 3 again.
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 269484032:
                        if (msg.obj instanceof PrizeList) {
                            mPrizeList = (PrizeList) msg.obj;
                            // Rows of the page just loaded.
                            tempList = mPrizeList.getResultData().getPagedResult().getResult();

                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mList.clear();
                                mList.addAll(tempList);
                                // A full reload builds a new adapter each time and passes it the
                                // handler, mode 2 and mOnClick, so row buttons report back to this
                                // fragment.
                                mAdapter = new PrizeAllAdapter(getActivity(),mContext, mList, handler , 2,mOnClick);
                                mListView.setAdapter(mAdapter);
                                if (mCurrentPage == 1) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (mList.size() == 0){
                                    mListView.setEmptyView(viewNodata);
                                }
                            }
                        }
                        break;
                    case 269484033:
                        // Same page rollback as the other failure reply, then the server's message
                        // is shown if it is a String.
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        if (msg.obj instanceof String){
                            String mString = (String) msg.obj;
                            ToastUtils.show(mContext,mString);
                        }
                        break;
                }
                // Ends the pull-to-refresh animation whatever the reply was, so a refresh never
                // stays spinning after an answer.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }
    /**
     * The list is created here, before any reply can arrive, because the success branch adds to it
     * in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        isLoadMoreData = false;
        mCurrentPage = 1;
    }

    /**
     * Reloads page 1 each time the fragment becomes visible as a page. The isVisible check keeps
     * this from running before onCreateView has set mListView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser && isVisible()) {
            if (mListView.getVisibility() == View.VISIBLE){
                mCurrentPage = 1;
                mRequestFlag = "listdata";
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Inflates the list, sets up pull-to-refresh, and loads page 1 if the fragment is already the
     * visible page, since setUserVisibleHint may have run before the view existed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        mListView = (PullToRefreshListView) fragmentView.findViewById(R.id.listView);
        initPullToRefreshView();

        if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE){
            mRequestFlag = "listdata";
            mCurrentPage = 1;
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }

        // Listens for the action.treasurelist2 broadcast on mContext, which onDestroy also uses to
        // unregister it.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("action.treasurelist2");
        mContext.registerReceiver(mRefreshBroadcastReceiver,mIntentFilter);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Another screen can trigger a page-1 reload of this list by sending action.treasurelist2.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.treasurelist2")){
                LogUtils.d("确认收货","------");
                mCurrentPage = 1;
                mRequestFlag = "listdata";
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            }
        }
    };


    /**
     * Reloads using whatever mCurrentPage and isLoadMoreData the caller has set beforehand.
     */
    private void initData() {
        mRequestFlag = "listdata";
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    /**
     * BOTH mode allows a pull-down to reload and a pull-up to load the next page.
     */
    private void initPullToRefreshView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down, or a pull-up before any adapter exists, starts again from page 1.
                // Otherwise a pull-up asks for the next page and marks it as an append.
                if (mListView.isHeaderShown()) {
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    initData();
                } else if (null == mAdapter) {
                    mCurrentPage = 1;
                    isLoadMoreData = false;
                    initData();
                } else {
                    mCurrentPage++;
                    isLoadMoreData = true;
                    initData();
                }

                // Shows the time of this refresh as the header's last-updated label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGetListView = mListView.getRefreshableView();
    }


    /**
     * Handles the row buttons built by PrizeAllAdapter. Each button carries its row position as a
     * tag keyed by its own view id, which is used as an index into mList.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener(){


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.address_text:
                    int postionTag = (int) v.getTag(R.id.address_text);
                    mId = mList.get(postionTag).getId();
                    mGoodsid = mList.get(postionTag).getGoods_id();
                    // This preference flag makes onResume send the xgdz request once the address
                    // screen has also stored "ok" under xgdzback.
                    SharedPreferenceUtil.saveString(mContext,"listxgdz2","ok");
                    Intent intent = new Intent(mContext, AddressRestructureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.result_text:
                    int resultTag = (int) v.getTag(R.id.result_text);
                    // Requests the result view for this row. The dialog stays up until the handler
                    // gets a reply.
                    mRequestFlag = "look";
                    mGoodsid = mList.get(resultTag).getGoods_id();
                    mId = mList.get(resultTag).getId();
                    showDialog();
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    break;

                case R.id.number_prize_text:
                    int positonTag = (int) v.getTag(R.id.number_prize_text);
                    // Opens the detail screen directly. The mycode flag matches no handler branch.
                    mRequestFlag = "mycode";
                    Intent longintent = new Intent(mAppContext,PonhuPrizeDetailActivity.class);
                    longintent.putExtra("id", mList.get(positonTag).getId());
                    startActivity(longintent);
                    break;
                case R.id.makesure_text:
                      int loneTag = (int) v.getTag(R.id.makesure_text);
                      // Confirms receipt for this row through the time request and then the qrsh
                      // request.
                      mRequestFlag = "qrsh";
                      mId = mList.get(loneTag).getId();
                      mGoodsid = mList.get(loneTag).getGoods_id();
                      showDialog();
                      ApiClientNew.GetTimeStrResult(mAppContext,handler);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duobao_text:
                Intent intent = new Intent(mContext, TreasureHomeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this.getActivity().getApplicationContext(),"我的夺宝获奖列表");
        MobclickAgent.onPageEnd("我的夺宝获奖列表");
        MobclickAgent.onPause(this.getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        String resumIsOk = SharedPreferenceUtil.getString(mContext,"resumisok");
        // A resumisok value triggers one page-1 reload. Resetting it to empty stops repeats on
        // later resumes.
        if (resumIsOk.equals("resumisok")){
            SharedPreferenceUtil.saveString(mContext,"resumisok","");
            showDialog();
            mCurrentPage = 1;
            mRequestFlag = "listdata";
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }

        String mIsXGDZ = SharedPreferenceUtil.getString(mContext,"listxgdz2");

        // The address change runs only when both listxgdz2 and xgdzback are "ok". Both are cleared
        // first so the change is sent once.
        if (mIsXGDZ.equals("ok")){
            String mXGDZBack = SharedPreferenceUtil.getString(mContext,"xgdzback");
            if (mXGDZBack.equals("ok")){
                SharedPreferenceUtil.saveString(mContext,"listxgdz2","");
                SharedPreferenceUtil.saveString(mContext,"xgdzback","");
                // If a reload was just started, the address change is deferred through
                // mPendingXgdz instead of overwriting mRequestFlag.
                if (resumIsOk.equals("resumisok")){
                    mPendingXgdz = true;
                } else {
                    mRequestFlag = "xgdz";
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                }
            }
        }
        // Starts analytics tracking for this page, which onPause ends.
        TCAgent.onPageStart(this.getActivity().getApplicationContext(),"我的夺宝获奖列表");
        MobclickAgent.onPageStart("我的夺宝获奖列表");
        MobclickAgent.onResume(this.getActivity().getApplicationContext());
    }
}
