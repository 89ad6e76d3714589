/*
 * Lists the signed-in user's care orders in a pull-to-refresh list that pages by offsets of 10.
 * Every load starts with a server-time request; the handler then requests the list page at offset
 * mCurrentPage * 10 with that time. The list reply either replaces or extends mListOrderBean,
 * which the adapter displays. isLoadMoreData and mCurrentPage are shared between the refresh
 * listener and the handler: pulling up advances the page and sets the flag, and an error reply
 * rolls both back. Tapping a row opens the detail screen for that order's number, and back
 * navigation returns to MainActivity on a tab chosen from a saved preference.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyCuringOrderNewAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.OrderBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 -- 我的养护
 */
public class MyCuringNewActivity extends BaseActivity implements View.OnClickListener {

    //页面控件
    private ImageView mImageViewBack;
    private ListView mGetListView;
    private PullToRefreshListView mListView;
    //适配器
    private MyCuringOrderNewAdapter mAdapter;
    //参数
    private List<OrderBean.ResultDataBean> mListOrderBean,mListServiceOrderBean;
    private OrderBean mOrderBean;

    /**
     * True only while a pull-up load is in flight; decides whether the next list reply appends or
     * replaces rows, and whether an error rolls mCurrentPage back.
     */
    private boolean isLoadMoreData;

    /**
     * Zero-based; the list request sends mCurrentPage * 10 as its offset.
     */
    private int mCurrentPage = 0; // 当前页数

    private AppContext mAppContext;
    public AppConfig mConfig;
    private AppHandler handler;
    private Context mContext;
    private PhUser mPhUser;

    /**
     * Registered in onCreate for the "TakeOrder" action and unregistered in onDestroy.
     */
    private WXPayEntryActivity.WXPayBroadcastReceiver mBroadcastReceiver;
    private String money,timeService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_curing);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mPhUser = mConfig.getUser();
        isLoadMoreData = false;
        // initView runs first because the handler and the refresh setup both use mListView, and
        // initData runs last so the handler exists before the first reply arrives.
        initView();
        initHandler();
        initPullToRefreshView();
        //注册广播
        registerBoradcastReceiver();
        initData();

    }
    /**
     * Sends only the server-time request; the list request follows from case 20000 in the handler.
     */
    private void initData() {
        ApiClientNew.GetTimeStrResult(mAppContext,handler);
    }
    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TakeOrder");
        mBroadcastReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.listView);
        //返回按钮
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);

        mListOrderBean = new ArrayList<OrderBean.ResultDataBean>();
        mListServiceOrderBean = new ArrayList<OrderBean.ResultDataBean>();
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply closes the loading dialog, and the refresh indicator is completed
                // after the switch, so a pull ends whatever the outcome.
                MyCuringNewActivity.this.dismissDialog();
                switch (msg.what) {
                    case 4352:
                        // Error replies set an empty view and, during a pull-up, undo the page
                        // increment.
                        mListView.setEmptyView(viewNowifi);
                        rollBackLoadMore();
                        break;
                    case 269484033:
                        mListView.setEmptyView(viewNodata);
                        rollBackLoadMore();
                        break;
                    case 20000:
                        //得到服务器时间后请求列表
                        timeService = (String) msg.obj;
                        MyCuringNewActivity.this.showDialog();
                        // Page 0 asks from offset 0 and page 3 asks from offset 30; for page 0
                        // both branches send the same offset.
                        if (mCurrentPage == 0) {
                            ApiClientNew.getMyCuringListNew(mAppContext,timeService, mPhUser.getId(), 0, handler);
                        } else {
                            int pagenum = mCurrentPage * 10;
                            ApiClientNew.getMyCuringListNew(mAppContext,timeService, mPhUser.getId(), pagenum, handler);
                        }
                        break;
                    case 269484032:
                        mOrderBean = (OrderBean) msg.obj;
                        // The reply's result list can be null, which the branches below check
                        // before using it.
                        mListServiceOrderBean = mOrderBean.getResultData();
                        // A pull-up reply appends to the current rows; an empty page leaves them
                        // unchanged and clears the flag.
                        if (isLoadMoreData) {
                            isLoadMoreData = false;
                            if(mListServiceOrderBean!=null && mListServiceOrderBean.size()>0) {
                                mListOrderBean.addAll(mListServiceOrderBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Fresh load: replace the list with the reply. An empty reply clears
                            // it and sets the no-data view.
                            mListOrderBean.clear();//清空listview所接onsuccess数据
                            if(mListServiceOrderBean!=null && mListServiceOrderBean.size()>0) {
                                mListOrderBean.addAll(mListServiceOrderBean);

                            }else{
                                mListView.setEmptyView(viewNodata);
                            }

                            // The adapter is created on the first fresh load and bound to
                            // mListOrderBean, the same list instance that is later cleared and
                            // refilled, so notifyDataSetChanged is enough after that.
                            if (mAdapter == null) {
                                mAdapter = new MyCuringOrderNewAdapter(MyCuringNewActivity.this,mContext, mListOrderBean);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        LogUtils.d("养护---",String.valueOf(mListServiceOrderBean));
                        break;
                }
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Undoes a pull-up: if page 2 fails while loading more, the page drops back to 1, so the next
     * pull-up asks for offset 20 again.
     */
    private void rollBackLoadMore() {
        if (isLoadMoreData) {
            isLoadMoreData = false;
            mCurrentPage -= 1;
        }
    }

    /**
     * 返回按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                // When the saved "homeorderresult" flag is "ok", it is reset to "no" and
                // MainActivity opens at position 5 without finishing this screen; otherwise
                // MainActivity opens at position 4 and this screen finishes.
                if(SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")){
                    SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
                    Intent intent2 = new Intent(mContext, MainActivity.class);
                    intent2.putExtra("position", 5);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }else{
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("position", 4);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    /**
     * 下拉刷新
     */
    private void initPullToRefreshView() {
        // 设置下拉刷新和上拉加载都可用
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Pulling down reloads from page 0; pulling up also reloads page 0 while no
                // adapter exists yet, and otherwise requests the next page in append mode.
                if (mListView.isHeaderShown()) {
                    mCurrentPage = 0;
                    initData();
                    // The flag is read only when the list reply arrives later through the handler,
                    // so setting it after initData still takes effect.
                    isLoadMoreData = false;
                } else {
                    if (mAdapter == null) {
                        mCurrentPage = 0;
                        initData();
                        isLoadMoreData = false;
                    } else {
                        mCurrentPage += 1;
                        isLoadMoreData = true;
                        initData();
                    }
                }
                // Builds an abbreviated date-and-time label from the current moment for the
                // last-updated text.
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
            }
        });
        //列表项点击事件
        mGetListView = mListView.getRefreshableView();
        mGetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取订单号跳转到详情
                position = position - 1;
                Intent intent = new Intent(mContext, MyCuringDetailNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order", mListOrderBean.get(position).getMTNumber());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        存储结果码的Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data return at once, skipping the super call as well.
        if (data == null) {
            return;
        }
        Bundle bundles = data.getExtras();
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Code 100 reloads from the first page; code 1031 passes the chosen Privilege to
                // the adapter, or null when "NoPrivilege" is present.
                case 100:
                    //刷新列表
                    mCurrentPage = 0;
                    initData();
                    break;
                case 1031:
                    if (bundles != null && bundles.containsKey("UsePrivilege")) {
                        Privilege usePrivilege = (Privilege) bundles.getSerializable("UsePrivilege");
                        mAdapter.postCuringChit(usePrivilege);
                    } else if (bundles != null && bundles.containsKey("NoPrivilege")) {
                        mAdapter.postCuringChit(null);
                    }
                    break;
            }
        }
        // Checked whatever the request and result codes are: any result carrying "pay_result"
        // becomes a MyPayResult with pay way 3 and is handed to the result screen.
        if (bundles != null && bundles.containsKey("pay_result")) {
            MyPayResult myPayResult = new MyPayResult();
            myPayResult.setPayWay(3);
            // pay_result是支付结果，成功时为"success"
            String code = data.getExtras().getString("pay_result");
            String codemsg = "";
            // "success", "fail" and "cancel" map to result codes 1009, 1010 and 1011, each with a
            // message; any other text sets no result code and leaves the message empty.
            if (code.equalsIgnoreCase("success")) {
                myPayResult.setResult(1009);
                codemsg = "支付成功！";
            } else if (code.equalsIgnoreCase("fail")) {
                myPayResult.setResult(1010);
                codemsg = "支付失败！";
            } else if (code.equalsIgnoreCase("cancel")) {
                myPayResult.setResult(1011);
                codemsg = "用户取消了支付";
            }
            myPayResult.setMsg(codemsg);
            //跳转支付结果页面显示
            gotoMyOrder(myPayResult);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens PayResultActivity with the payment result under "TakeOrder" and tabIndex 4, then
     * finishes this screen.
     */
    private void gotoMyOrder(MyPayResult result) {
        Intent intent = new Intent(mContext, PayResultActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("TakeOrder", result);
        mBundle.putInt("tabIndex", 4);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. MainActivity then opens at position 5 when the
        // saved flag is "ok", which is reset to "no", or at position 4 otherwise; both branches
        // finish.
        super.onBackPressed();
        if(SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")){
            SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
            Intent intent2 = new Intent(mContext, MainActivity.class);
            intent2.putExtra("position", 5);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        }else{
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 4);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where registerBoradcastReceiver never set the field.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause under the same page name for
        // both analytics libraries.
        TCAgent.onPageStart(getApplicationContext(), "我的养护");
        MobclickAgent.onPageStart("我的养护"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "我的养护");
        MobclickAgent.onPageEnd("我的养护");
        MobclickAgent.onPause(this);
    }

}
