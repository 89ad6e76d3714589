/*
 * Shows the user's live appraisal orders in a paged pull-to-refresh list and runs per-order
 * actions from the row buttons, plus a payment chooser popup. Nearly every request goes through
 * the shared AppHandler: a caller sets httpType and asks for a server time string, and the
 * handler's 20000 branch reads httpType to choose the follow-up request, using that time,
 * mCurrentPage and itemIndex. A list reply either rebuilds the adapter over a refilled mList or
 * appends to it, depending on isLoadMoreData. Cancellation, an Alipay success and the refresh
 * broadcast all lead back to initData(1).
 */
package com.brilero.punkhoo.my.restructure.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.AppraiseLiveOrderResult;
import com.brilero.punkhoo.bean.CallHxInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyAppraisalLiveOrder;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.dialog.PopDialogDoubleLineStyle;
import com.brilero.punkhoo.my.restructure.adapter.AppraisementLiveAdapter;
import com.brilero.punkhoo.rongclub.PlaybackActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyNewAppraisementLiveFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Pull-to-refresh wrapper around the list; the handler also uses it to stop the refresh
     * animation and to set the empty views.
     */
    private PullToRefreshListView mListView;
    private AppContext mAppContext;
    private Context mContext;
    private ListView mGetListView;
    /**
     * Backing list shared with mAdapter: cleared and refilled for page 1, appended to for later
     * pages, and indexed by itemIndex when a row action's follow-up request is built.
     */
    private List<MyAppraisalLiveOrder.ResultDataBean.ResultBean> mList;
    private AppraisementLiveAdapter mAdapter;
    /**
     * Read from the "tabindex" argument in onCreate.
     */
    private int tabIndex;

    /**
     * 当前页面
     */
    private int mCurrentPage;
    /**
     * 是否加载更多数据
     */
    private boolean isLoadMoreData;
    /**
     * Last list reply; tempList holds the rows of that reply before they are merged into mList.
     */
    private MyAppraisalLiveOrder mIdentList;
    private List<MyAppraisalLiveOrder.ResultDataBean.ResultBean> tempList;

    private AppHandler handler;
    /**
     * Payment choice from the popup: 0 means none chosen, 1 is set by the zhifubao row and 2 by
     * the weixin row; the handler's 8506 branch treats 1 as Alipay and any other value as WeChat.
     */
    private int mPayWayId = 0;
    private AliPayDjInfo mAliPayDjInfo;
    private WxPayDjInfo mWxPayDjInfo;

    private CallHxInfo mCallHxInfo;
    private String mCallHx_type = "1";
    private boolean isHasSave = false;

    private String mHx_user = "";
    /**
     * Label naming the request that should follow the next server time reply. The 20000 branch
     * compares it with equals, so a value matching none of its three labels sends nothing.
     */
    private String httpType = "";
    /**
     * Server time string from the latest time reply, passed as the first argument of each
     * follow-up request.
     */
    private String timeService = "";
    private AppraiseLiveOrderResult mAppraiseLiveOrderResult;
    /**
     * Row position taken from the clicked button's tag. The follow-up request reads it only after
     * the time reply arrives, so it must still point at the same row of mList by then.
     */
    private int itemIndex;
    // IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI msgApi;
    private HxGoodsInfo info;



    /**
     * Sets mContext before initHandler runs, because the handler and its callbacks use mContext;
     * the WeChat API object is created here once per attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) mContext.getApplicationContext();
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        initHandler();
    }

    /**
     * Builds the one handler that every request in this fragment reports to; each branch checks
     * the type of msg.obj before using it, so a reply with an unexpected type is ignored.
     */
    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Runs before the switch, so any reply, including an error or an unknown code,
                // ends the loading dialog that showDialog opened.
                MyNewAppraisementLiveFragment.this.dismissDialog();
                switch (msg.what) {
                    case 129:
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp mHxInfoHttp = (GetHxInfoHttp) msg.obj;
                            if (mHxInfoHttp != null) {
                                // The user is read from mConfig again here rather than cached, so
                                // the current login is used when opening the customer-service
                                // chat.
                                mUser = mConfig.getUser();
                                SobosMessage.sendMessage(mContext, "", mHxInfoHttp.getList().getCustomer_name(), mUser);

                            }
                        }
                        break;

                    case 285216784:
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            ToastUtils.show(mContext, "订单已取消");
                            // A cancellation reloads from page 1, which replaces the whole list
                            // rather than appending.
                            initData(1);
                        }
                        break;
                    case 8506:
                        //支付宝支付信息
                        if (mPayWayId == 1) {
                            // The bean type expected depends on mPayWayId as set in the popup; if
                            // the reply is of the other type, no payment is started.
                            if (msg.obj instanceof AliPayDjInfo) {
                                mAliPayDjInfo = (AliPayDjInfo) msg.obj;
                                initAlipay(mAliPayDjInfo.getList());
                            }
                        } else {
                            //微信支付
                            if (msg.obj instanceof WxPayDjInfo) {
                                mWxPayDjInfo = (WxPayDjInfo) msg.obj;
                                initWeiXinPay(mWxPayDjInfo.getList().getPrepay_id());
                            }
                        }

                        break;
                    case 285216769:
                        if (msg.obj instanceof String) {
                            ToastUtils.show(mContext, (String) msg.obj);
                        }
                        break;
                    case AlipayHelp.SDK_PAY_FLAG:
                        MyNewAppraisementLiveFragment.this.dismissDialog();
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                        MyPayResult myPayResult = new MyPayResult();

                        myPayResult.setPayWay(1);
                        String resultStatus = payResult.getResultStatus();
                        // resultStatus 为“9000”代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show(mContext, "支付成功");
                            initData(1);
                        } else {
                            // “8000”代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.show(mContext, "支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtils.show(mContext, "用户取消支付");
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                ToastUtils.show(mContext, "网络连接出错");
                            } else {
                                ToastUtils.show(mContext, "支付失败");
                            }
                        }
                        break;
                    case 155:
                        if (msg.obj instanceof MyAppraisalLiveOrder) {
                            mIdentList = (MyAppraisalLiveOrder) msg.obj;
                            tempList = mIdentList.getResultData().getResult();
                            // For a load-more reply the flag is cleared and the rows are appended
                            // to the existing adapter. For page 1 a new adapter is built with
                            // mOnClick and this handler, so the row buttons call back into this
                            // fragment.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mList.clear();
                                mList.addAll(tempList);
                                mAdapter = new AppraisementLiveAdapter(mContext, mList, 1, mOnClick, handler);
                                mListView.setAdapter(mAdapter);
                                // The empty view is set only when page 1 comes back with no rows;
                                // an empty load-more page leaves the list as it is.
                                if (mList.size() == 0)
                                    mListView.setEmptyView(viewNodata);
                            }
                        }
                        break;
                    case 1030:
                        if (msg.obj instanceof String) {
                            ToastUtils.show(mContext,"暂无订单信息");
                        }
                        break;
                    //无网络情况
                    case 4352:
                        mListView.setEmptyView(viewNowifi);
                        break;

                    case 156:
                        try {
                            // Any exception is swallowed, which covers the case where no list
                            // reply has arrived yet and mAdapter is still null.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 17833:
                        if (msg.obj instanceof AppraiseLiveOrderResult) {
                            mAppraiseLiveOrderResult = (AppraiseLiveOrderResult) msg.obj;
                            jdResultPopwindow(mAppraiseLiveOrderResult);
                        }

                        break;
                    // Second step of every two-step request. Example: tapping the result button on
                    // row 3 sets itemIndex to 3 and httpType to the result label; when the time
                    // arrives, this branch queries with mList.get(3).getOrderNumber(). A list
                    // request asks for mCurrentPage with page size 10.
                    case 20000:
                        if (msg.obj instanceof String) {
                            mUser = mConfig.getUser();
                            timeService = (String) msg.obj;
                            if (httpType.equals("订单鉴定结果查询")) {
                                MyNewAppraisementLiveFragment.this.showDialog("查询中...");
                                ApiClientNew.appraiseLiveOrderResult(mAppContext, timeService, mList.get(itemIndex).getOrderNumber(), mUser.getToken(), handler);
                            } else if (httpType.equals("鉴定列表")) {
                                MyNewAppraisementLiveFragment.this.showDialog();
                                ApiClientNew.LiveRoomOrderListSelect(mAppContext, timeService, mUser.getToken(), mCurrentPage, 10, handler);
                            } else if (httpType.equals("取消订单排队")) {
                                MyNewAppraisementLiveFragment.this.showDialog();
                                ApiClientNew.cancelAppraiseLiveOrder(mAppContext, timeService, mList.get(itemIndex).getAnchorId(), mList.get(itemIndex).getOrderNumber(), mUser.getToken(), handler);
                            }
                        }
                        break;
                }

                // Runs after every message, so a pull gesture stops spinning even when the reply
                // was an error.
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
        // Without arguments tabIndex stays 0; the list state starts at page 1 with load-more off.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
        }
        mList = new ArrayList<>();
        isLoadMoreData = false;
        mCurrentPage = 1;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads page 1 each time the tab becomes visible once its view exists and is shown.
        if (isVisibleToUser && isVisible() && mListView.getVisibility() == View.VISIBLE) {
            initData(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        initPullToRefreshView();
        // Covers the case where the tab is already visible when its view is created, which
        // setUserVisibleHint alone would miss.
        if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE) {
            initData(1);
        }
        // 注册实时刷新Fragment广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.djlcwxpay");
        // Registered on the attached context here and unregistered in onDestroy.
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //TCAgent
        TCAgent.onPageStart(getActivity().getApplicationContext(), "图片鉴定列表");
        //MobclickAgent
        MobclickAgent.onPageStart("图片鉴定列表");
        MobclickAgent.onResume(getActivity().getApplicationContext());          //统计时长

    }

    /**
     * Does not request the list directly: it records the page, sets httpType and asks for the
     * server time, and the handler's 20000 branch then requests that page. Example: initData(3)
     * sets mCurrentPage to 3 and leads to a list request for page 3 with size 10.
     */
    private void initData(int current) {
        mCurrentPage = current;
        // Only page 1 resets isLoadMoreData; for later pages the caller must set the flag to true
        // first so the reply is appended.
        if (current == 1) {
            isLoadMoreData = false;
        }
        // 先取服务器时间，回调里再请求列表
        httpType = "鉴定列表";
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    private void initPullToRefreshView() {
        // BOTH enables pull-down at the top and pull-up at the bottom of the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means a pull-down, which always reloads page 1.
                if (mListView.isHeaderShown()) {
                    initData(1);
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                } else if (mAdapter == null) {
                    initData(1);
                    isLoadMoreData = false;
                } else {
                    // Example: after page 1, a pull-up raises mCurrentPage to 2, sets
                    // isLoadMoreData and calls initData(2), so branch 155 appends the new rows.
                    mCurrentPage++;
                    isLoadMoreData = true;
                    initData(mCurrentPage);
                }
                // Stamps the current time and date as the loader's last-update label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in onCreateView.
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.djlcwxpay")) {
                // Reloads only when the stored "jdwxpay" value is exactly "true"; any other stored
                // value ignores the broadcast.
                if (SharedPreferenceUtil.getString(mContext, "jdwxpay").equals("true")) {
                    initData(1);
                }

            }
        }
    };

    /**
     * Shared by every row button through the adapter; each button stores its row position as a tag
     * keyed by its own view id, so each case reads the tag with the matching id.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sw_fj_btn:
                    itemIndex = (Integer) v.getTag(R.id.sw_fj_btn);
                    // The action runs only when LogUtils.isNotFastDoubleClick() returns true, so
                    // clicks it rejects change itemIndex but send no request.
                    if (LogUtils.isNotFastDoubleClick()) {
                        Intent mIntent = new Intent(mContext, MaterialEvaluationActivity.class);
                        startActivity(mIntent);
                    }
                    break;
                // Opens playback for the row's order number, with "1" passed as currentPosition.
                case R.id.video_hf_btn:
                    itemIndex = (Integer) v.getTag(R.id.video_hf_btn);
                    if (LogUtils.isNotFastDoubleClick()) {
                        Intent intent = new Intent(mContext, PlaybackActivity.class);
                        intent.putExtra("orderNumber", mList.get(itemIndex).getOrderNumber());
                        intent.putExtra("currentPosition", "1");
                        startActivity(intent);
                    }
                    break;
                case R.id.video_cancel_btn:
                    itemIndex = (Integer) v.getTag(R.id.video_cancel_btn);
                    if (LogUtils.isNotFastDoubleClick()) {
                        // Cancellation is a two-step request: the time reply's 20000 branch sends
                        // the cancel with the row's anchor id and order number.
                        httpType = "取消订单排队";
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    }
                    break;
                case R.id.call_kefu_btn:
                    itemIndex = (Integer) v.getTag(R.id.call_kefu_btn);
                    if (LogUtils.isNotFastDoubleClick()) {
                        // The reply is handled by branch 129, which opens the customer-service
                        // chat; itemIndex is set but not used by that path.
                        ApiClientNew.getOtherHxInfo(mAppContext, "1", handler);
                    }
                    break;
                //鉴定结果查询
                case R.id.jd_result_btn:
                    itemIndex = (Integer) v.getTag(R.id.jd_result_btn);
                    if (LogUtils.isNotFastDoubleClick()) {
                        // The result arrives in branch 17833 after the time round trip and is
                        // shown by jdResultPopwindow.
                        httpType = "订单鉴定结果查询";
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    }
                    break;
            }

        }
    };


    /**
     * Fills a bottom-anchored popup from the result bean; it is anchored to the activity's
     * R.id.list_all view, so that view must exist in the hosting layout.
     */
    private void jdResultPopwindow(AppraiseLiveOrderResult mResult) {
        LayoutInflater pop = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popView = pop.inflate(R.layout.live_room_jd_result_pop_layout, null);
        //设置PopupWindow的View
        final PopupWindow pop_kefu = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_kefu.setFocusable(true);
        // ARGB color: alpha 0xb0 over black, a translucent dark backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop_kefu.setBackgroundDrawable(dw);
        pop_kefu.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop_kefu.showAtLocation((View) getActivity().findViewById(R.id.list_all), Gravity.BOTTOM, 0, 0);


        LinearLayout jdFunctionLayout = (LinearLayout) popView.findViewById(R.id.jd_function_linear);
        CircularImage user_header = (CircularImage) popView.findViewById(R.id.user_header);
        TextView user_name = (TextView) popView.findViewById(R.id.user_name);
        TextView gongyi_value = (TextView) popView.findViewById(R.id.gongyi_value);
        TextView jds_name = (TextView) popView.findViewById(R.id.jds_name);
        TextView jd_time_value = (TextView) popView.findViewById(R.id.jd_time_value);
        RelativeLayout close_btn = (RelativeLayout) popView.findViewById(R.id.clos_btn);
        ImageView live_jd_zhang = (ImageView) popView.findViewById(R.id.live_jd_zhang);

        mImageLoader.displayImage(mResult.getResultData().getHeadPortrait(), user_header);
        user_name.setText(mResult.getResultData().getNickname());
        gongyi_value.setText(mResult.getResultData().getIdentificationResultName());
        jds_name.setText(mResult.getResultData().getAppraiserName());
        jd_time_value.setText(mResult.getResultData().getIdentificationTime());
        // Only the value "1" shows the ture stamp; any other value shows the false stamp.
        if (mResult.getResultData().getIdentificationResult().equals("1")) {
            live_jd_zhang.setBackgroundResource(R.drawable.live_jd_state_ture);
        } else {
            live_jd_zhang.setBackgroundResource(R.drawable.live_jd_state_false);
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_kefu.dismiss();
            }
        });

    }

    /**
     * Two-button dialog: the positive button only closes it, and the negative button opens another
     * installed package or, if it is missing, its market page.
     */
    public void showDialogBuy(int option, String title, String message, String positiveText, String neutralText) {
        PopDialogDoubleLineStyle.Builder builder = new PopDialogDoubleLineStyle.Builder(mContext);

        builder.setTitle(title, message);

        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        builder.setNegativeButton(neutralText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (LogUtils.checkPackInfo(mContext, "com.example.identify")) {
                            LogUtils.openPackage(mContext, "com.example.identify");
                        } else {

                            Uri uri = Uri.parse("market://details?id=com.example.identify");
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Falls back to a toast when no app on the device can open the market
                            // link.
                            try {
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“鉴定神器”进行更新下载哦！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        // Create the dialog && show the dialog
        builder.create().show();
    }

    /**
     * Full-screen payment chooser for one order; only the zhifubao and weixin rows stay visible,
     * and currentPosition is not read.
     */
    private void showPopwindow(final String orderNumber, int currentPosition) {
        LayoutInflater pop = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popView = pop.inflate(R.layout.my_order_detail_pay_pop, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        //设置PopupWindow的View
        final PopupWindow pop_kefu = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop_kefu.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop_kefu.setBackgroundDrawable(dw);
        pop_kefu.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop_kefu.showAtLocation((View) getActivity().findViewById(R.id.list_all), Gravity.BOTTOM, 0, 0);
        //设置各个控件的点击响应


        Button mOrderOk = (Button) popView.findViewById(R.id.pop_detail_flag_ok);
        // 分期购body布局
        TextView fenqi_tv = (TextView) popView.findViewById(R.id.fenqi_pop_btn);
        TextView mTobaoTogoPay = (TextView) popView.findViewById(R.id.my_orderdetail_togoupay_pop);
        ImageView pay_e_bank_checkbtn = (ImageView) popView.findViewById(R.id.pay_e_bank_checkbtn);
        ImageView pay_weixin_checkbtn = (ImageView) popView.findViewById(R.id.pay_weixin_checkbtn);
        ImageView pay_zhifubao_checkbtn = (ImageView) popView.findViewById(R.id.pay_zhifubao_checkbtn);
        ImageView pay_yibaozhifu_checkbtn = (ImageView) popView.findViewById(R.id.pay_yibaozhifu_checkbtn);
        ImageView pay_qianbao_checkbtn = (ImageView) popView.findViewById(R.id.pay_qianbao_checkbtn);
        ImageView pay_fenqi_checkbtn = (ImageView) popView.findViewById(R.id.pay_fenqi_checkbtn);
        LinearLayout fenqi_all_linear = (LinearLayout) popView.findViewById(R.id.fenqi_all_linear);
        RelativeLayout fenqi_item_title_all = (RelativeLayout) popView.findViewById(R.id.fenqi_item_title_all);
        RelativeLayout pay_fenqi_rela = (RelativeLayout) popView.findViewById(R.id.pay_fenqi_rela);
        RelativeLayout pay_qianbao_rela = (RelativeLayout) popView.findViewById(R.id.pay_qianbao_rela);
        RelativeLayout pay_yibaozhifu_rela = (RelativeLayout) popView.findViewById(R.id.pay_yibaozhifu_rela);
        RelativeLayout pay_zhifubao_rela = (RelativeLayout) popView.findViewById(R.id.pay_zhifubao_rela);
        RelativeLayout pay_weixin_rela = (RelativeLayout) popView.findViewById(R.id.pay_weixin_rela);
        RelativeLayout pay_e_bank_rela = (RelativeLayout) popView.findViewById(R.id.pay_e_bank_rela);

        pay_yibaozhifu_rela.setVisibility(View.GONE);
        pay_e_bank_rela.setVisibility(View.GONE);
        fenqi_all_linear.setVisibility(View.GONE);
        pay_qianbao_rela.setVisibility(View.GONE);

        // Reset on every open so a choice from an earlier popup cannot be sent by mistake.
        mPayWayId = 0;
        // 设置点击各个选择方式的响应
        pay_zhifubao_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this row as chosen and resets the other check icons, so at most one shows
                // as selected.
                mPayWayId = 1;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        //设置点击事件
        pay_weixin_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayWayId = 2;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });

        // Only closes the popup; no payment is sent from this button.
        mTobaoTogoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_kefu.dismiss();
                System.out.println("第一个按钮被点击了");

            }
        });

        mOrderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks confirming before a row is chosen.
                if (mPayWayId == 0) {
                    ToastUtils.show(mContext, "请选择付款方式");
                } else {
                    mUser = mConfig.getUser();
                    Order pay_order = new Order();
                    // The chosen method goes as a string, e.g. "2" for weixin; the reply returns
                    // through branch 8506.
                    ApiClientNew.OrderPayForZXJD(mAppContext, orderNumber, mPayWayId + "", handler);
                    pop_kefu.dismiss();
                }
            }
        });
    }

    /**
     * 支付宝
     */
    protected void initAlipay(String orderInfo) {
        // Alipay's outcome comes back to this fragment's handler under AlipayHelp.SDK_PAY_FLAG.
        AlipayHelp.pay(getActivity(), handler, orderInfo, 1);
    }

    /**
     * 微信支付
     */
    protected void initWeiXinPay(String prepay_id) {
        // Saves "listok" under "jdwxpaytype" and sends the "TakeOrder" broadcast with 300 before
        // starting the WeChat payment; in this fragment the list reload after a WeChat payment
        // comes through mRefreshBroadcastReceiver.
        PayInfo payInfo = new PayInfo();
        payInfo.setPrepay_id(prepay_id);
        LogUtils.d("微信success", "进入微信调起方法");
        // 记录微信支付来自列表页
        SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "listok");
        Intent jdIntent = new Intent();
        jdIntent.setAction("TakeOrder");
        jdIntent.putExtra("TakeOrder", 300);
        // 发送广播
        getActivity().sendBroadcast(jdIntent);
        WechatPayHelp.pay(msgApi, payInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        //TCAgent
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "图片鉴定列表");

        //MobclickAgent
        MobclickAgent.onPageEnd("图片鉴定列表");
        MobclickAgent.onPause(getActivity().getApplicationContext());

    }
}
