/*
 * Shows the signed-in user's physical-appraisal orders in a pull-to-refresh list, and runs each
 * order's button actions: pay, cancel, confirm receipt, logistics, customer service and
 * certificate page. Every network request is answered through one AppHandler built in initHandler,
 * which switches on msg.what to fill the list, show toasts, start a payment SDK or jump to the
 * pay-result screen. The order buttons write the chosen order into shared fields such as
 * payOrderId, and the later dialogs and requests read those fields. The payment method chosen in
 * the pop-up is kept in pay_id until the server returns the PayInfo that the handler pays with.
 * onAttach must run before onCreate because both register broadcast receivers on mContext, and
 * onDestroy unregisters both.
 */
package com.brilero.punkhoo.my.restructure.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LogisticsNewActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.activity.SwjdDetailRestructureActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.MiddleinspertionOrderList;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.my.restructure.activity.MySubmitOrderRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.my.restructure.adapter.MyMiddleInspectionRestructureAdapter;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.brilero.punkhoo.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMiddleInspertionRestructureOrderFragment extends BaseFragment implements OnClickListener {

    /**
     * Host activity from onAttach, cast back to Activity wherever a payment SDK needs one or the
     * host must be finished.
     */
    private Context mContext;
    private AppContext mAppContext;
    private PullToRefreshListView mListView;
    private int tabIndex;
    private ListView mGetListView;
    private LinearLayout list_all;

    /**
     * True only while a pull-up page request is in flight, so the list branch of the handler
     * appends instead of replacing.
     */
    private boolean isLoadMoreData;

    /**
     * Backing list handed to the adapter; the row and button handlers index into it by adapter
     * position.
     */
    private List<MiddleinspertionOrderList.ListBean> mList;
    private List<MiddleinspertionOrderList.ListBean> tempList;
    /**
     * Last page number requested; 1 after any refresh, and incremented by one on each pull-up.
     */
    private int mCurrentPage;
    private MyMiddleInspectionRestructureAdapter mAdapter;
    private WXPayEntryActivity.WXPayBroadcastReceiver mBroadcastReceiver;
    private String payOrderNumber = "";
    /**
     * Order id of the row whose button was tapped last; the cancel, receipt, payment and
     * certificate actions all send this value, not a row position.
     */
    private String payOrderId = "";
    private String payOrderPrice = "";
    /**
     * Records which confirm action (cancel or receipt) was sent last.
     */
    private String httpType = "";
    private int orderListClientSum = 0;
    /**
     * Built in onAttach and handed to every ApiClientNew call, so all responses arrive on the main
     * thread in dispatchMessage.
     */
    private AppHandler handler;
    /**
     * Chat partner id saved when the service lookup allows seller chat, then used after the chat
     * token arrives.
     */
    private String rongIM_userId = "";

    /**
     * Payment method picked in the pop-up; 0 means none. The PayInfo branch reads it later, so it
     * must not change between the pay request and its reply.
     */
    private int pay_id = 0;
    private boolean isHasSave = false;
    /**
     * WeChat API object shared by the install check and WechatPayHelp.pay.
     */
    IWXAPI msgApi;

    /**
     * Sets up the context, WeChat API and handler before onCreate runs, because onCreate registers
     * a receiver on mContext.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        // The API object is created without an app id here; only this object is passed on to the
        // install check and the pay call.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        initHandler();
        // mBroadcastReceiverFresh is a field initializer, so it already exists when it is
        // registered here; it is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.myswjdordersc");
        mContext.registerReceiver(mBroadcastReceiverFresh, intentFilter);
    }

    /**
     * Every response handler for this screen lives in this one anonymous AppHandler; each branch
     * is selected only by msg.what.
     */
    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Any progress dialog is closed before the switch, so each branch can assume the
                // request that showed it has finished.
                dismissDialog();
                switch (msg.what) {
                    // Clears the rows and reloads page 1 after showing the delete-success text.
                    case 112:
                        ToastUtils.show(mContext, getString(R.string.delete_success));
                        mList.clear();
                        initData(1);
                        break;
                    case 168:
                        String err_msg = (String) msg.obj;
                        // A blank or null server message falls back to the delete_fail string.
                        if (StringUtils.isBlank(err_msg)) {
                            ToastUtils.show(mContext, getString(R.string.delete_fail));
                        } else {
                            ToastUtils.show(mContext, err_msg);
                        }
                        break;
                    case 35207://现在去支付
                        // The response is handled only when it carries a PayInfo, and the SDK is
                        // chosen by the pay_id saved when the pop-up was confirmed. A pay_id with
                        // no case here does nothing.
                        if (msg.obj instanceof PayInfo) {
                            PayInfo info = (PayInfo) msg.obj;
                            switch (pay_id) {
                                case 2://微信
                                    // Payment starts only if WeChat is installed and supported;
                                    // otherwise this branch silently does nothing.
                                    boolean sIsWXSup = Helper.isWXAppInstalledAndSupported(mContext, msgApi);
                                    if (sIsWXSup) {
                                        Intent intent = new Intent();
                                        // The TakeOrder broadcast with value 5 goes to the
                                        // WXPayBroadcastReceiver that onCreate registered for that
                                        // action, and it is sent before the SDK opens.
                                        intent.setAction("TakeOrder");
                                        intent.putExtra("TakeOrder", 5);
                                        mContext.sendBroadcast(intent);
                                        WechatPayHelp.pay(msgApi, info);
                                    }
                                    break;
                                case 1://支付宝
                                    // The PayInfo subject is passed as the Alipay order string;
                                    // the SDK reports back through this handler with
                                    // AlipayHelp.SDK_PAY_FLAG.
                                    String payInfo = info.getSubject();
                                    AlipayHelp.pay((Activity) mContext, handler, payInfo,2);
                                    break;
                                case 3://银联支付
                                    // UnionPay is started with the order serial number as its
                                    // transaction number.
                                    UPPayAssistEx.startPayByJAR((Activity) mContext, PayActivity.class, null, null, info.getOrder_sn(), "00");//00为正式环境 01.为测试环境 需要先安装测试控件
                                    break;
                                case 4://钱包支付
                                    // Pay ids 4 and 8 both open the wallet password dialog with
                                    // this PayInfo.
                                    AddMyTagDialg(mContext, info);
                                    break;
                                case 6://易宝支付
                                    // Sends the server message to MainNewImageTabActivity on tab 6
                                    // and then closes the host activity.
                                    Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putString("PayResult", info.getMessage());
                                    extras.putInt("tabIndex", 6);
                                    intent.putExtras(extras);
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).finish();
                                    break;
                                case 8:
                                    AddMyTagDialg(mContext, info);
                                    break;
                            }
                        }
                        break;
                    case 35208://实物下单失败
                        // A blank message is replaced with the default order-failure text before
                        // the toast.
                        if (msg.obj instanceof String) {
                            String msgStr = (String) msg.obj;
                            if (StringUtils.isBlank(msgStr)) {
                                msgStr = "下单失败";
                            }
                            ToastUtils.show(mContext, msgStr);
                        }
                        break;
                    //界面正常
                    case 269484032:
                        // Applies a page of orders. When appending, the adapter must already
                        // exist; that holds because onRefresh sets isLoadMoreData only when
                        // mAdapter is non-null.
                        if (msg.obj instanceof List) {
                            tempList = (List) msg.obj;
                            // The flag is cleared first, so the next response replaces again
                            // unless another pull-up sets it.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page empties the list and shows the no-data view;
                                // the adapter may still be null here, hence the check.
                                if (tempList.size() == 0) {
                                    mList.clear();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mListView.setEmptyView(viewNodata);
                                } else {
                                    // A non-empty first page replaces the rows and binds a new
                                    // adapter each time. Example: three pages loaded, then
                                    // pull-down, and the list holds only the new page 1.
                                    mList.clear();
                                    mList.addAll(tempList);
                                    /**
                                     * 设置数据
                                     */
                                    mAdapter = new MyMiddleInspectionRestructureAdapter(getActivity(), mContext, mList,
                                            mOnClick);
                                    mListView.setAdapter(mAdapter);
                                }
                            }
                        }
                        break;
                    //界面出错
                    case 269484033:
                        // Load errors show the no-data view, and the rows already in the list
                        // stay.
                        mListView.setEmptyView(viewNodata);
                        break;
                    //当网络断开时处理
                    case 4352:
                        // This branch shows a separate no-network view instead of the no-data
                        // view.
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 285212944:
                        // A non-blank server text is shown, otherwise the receipt-success text;
                        // then paging resets and page 1 reloads so the order shows its new state.
                        if (msg.obj instanceof String) {
                            String errorMessage = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMessage)) {
                                ToastUtils.show(mAppContext, errorMessage);
                            } else {
                                ToastUtils.show(mAppContext, "确认收货成功");
                            }
                            isLoadMoreData = false;
                            mCurrentPage = 1;
                            initData(1);
                        }
                        break;
                    case 285212945:
                        // This failure path only shows a toast; the list is not reloaded.
                        if (msg.obj instanceof String) {
                            String errorMessage = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMessage)) {
                                ToastUtils.show(mAppContext, errorMessage);
                            } else {
                                ToastUtils.show(mAppContext, "确认收货失败");
                            }
                        }
                        break;
                    // Same pattern as the receipt branch: show the message or the cancel-success
                    // text, then reset paging and reload page 1.
                    case 285216784:
                        if (msg.obj instanceof String) {
                            String errorMessage = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMessage)) {
                                ToastUtils.show(mAppContext, errorMessage);
                            } else {
                                ToastUtils.show(mAppContext, "取消成功");
                            }
                            isLoadMoreData = false;
                            mCurrentPage = 1;
                            initData(1);
                        }
                        break;
                    // Cancel failure only shows a toast, with a default text when the message is
                    // blank.
                    case 285216769:
                        if (msg.obj instanceof String) {
                            String errorMessage = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMessage)) {
                                ToastUtils.show(mAppContext, errorMessage);
                            } else {
                                ToastUtils.show(mAppContext, "取消失败");
                            }
                        }
                        break;
                    case 129:
                        // If the seller agreement flag is set, this starts a chain: save the
                        // partner id, request a chat token (the branch with code 190), fetch the
                        // partner's info (code 1029), then send the chat message. If the flag is
                        // not set, the customer-service message is sent instead.
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp http = (GetHxInfoHttp) msg.obj;
                            if (http != null) {
                                if (http.getList().isOnSellerAgreement()) {
                                    rongIM_userId = http.getList().getUserid();
                                    showDialog();
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                } else {
                                    // mUser is refreshed from mConfig here; branch 1029 also reads
                                    // mUser.
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(mContext, "", http.getList().getCustomer_name(), mUser);
                                }
                            }
                        }
                        break;
                    case 1012:
                        if (msg.obj instanceof String) {
                            String errorMessage = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMessage)) {
                                ToastUtils.show(mContext, errorMessage);
                            }
                        }
                        break;
                    case 191:
                        dismissDialog();
                        break;
                    case 190:
                        dismissDialog();
                        // The token step has finished, so this asks for the partner's profile
                        // using the id saved in branch 129.
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, rongIM_userId, handler);
                        break;
                    case 1029:
                        // Stores the rongcloudtps flag, then sends a chat message from the current
                        // user to the partner named in the profile.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo mUserInfo = (RongCloudUserInfo) msg.obj;
                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", true);
                            RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mUserInfo.getList().getUserid(), mUserInfo.getList().getUser_name(), mUserInfo.getList().getUser_head());
                        }
                        break;
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    case 269549824:
                        // Wallet payment reply: payWay 4, paired with result 1009 and a default
                        // success text when the message is blank.
                        if (msg.obj instanceof String) {
                            String threeMessage = (String) msg.obj;
                            if (StringUtils.isBlank(threeMessage)) {
                                threeMessage = "支付成功！";
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(4);
                            myPayResult.setMsg(threeMessage);
                            myPayResult.setResult(1009);
                            gotoPayResult(myPayResult);
                        }
                        break;
                    case 269549825:
                        // The counterpart of the branch above: result 1010 with a default failure
                        // text.
                        if (msg.obj instanceof String) {
                            String threeMessage = (String) msg.obj;
                            if (StringUtils.isBlank(threeMessage)) {
                                threeMessage = "支付失败！";
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(4);
                            myPayResult.setMsg(threeMessage);
                            myPayResult.setResult(1010);
                            gotoPayResult(myPayResult);
                        }
                        break;
                    case AlipayHelp.SDK_PAY_FLAG: {//支付宝支付结果
                        // Maps the Alipay status to a result code. 9000 gives 1009; 6001 gives
                        // 1011 for a user cancel; 8000, 6002 and any other status give 1010 with
                        // their own texts.
                        String resultStatus = new PayResult((Map) msg.obj).getResultStatus();
                        MyPayResult myPayResult = new MyPayResult();
                        myPayResult.setPayWay(1);
                        String payMessage;
                        if (TextUtils.equals(resultStatus, "9000")) {
                            myPayResult.setResult(1009);
                            payMessage = "支付成功";
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            myPayResult.setResult(1010);
                            payMessage = "支付结果确认中";
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            myPayResult.setResult(1011);
                            payMessage = "用户取消支付";
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            myPayResult.setResult(1010);
                            payMessage = "网络连接出错";
                        } else {
                            myPayResult.setResult(1010);
                            payMessage = "支付失败";
                        }
                        myPayResult.setMsg(payMessage);
                        gotoPayResult(myPayResult);
                        break;
                    }
                }
                /*结束刷新动画*/
                if (mListView.isRefreshing()) {
                    // Every message, related to the list or not, ends a running pull animation so
                    // the spinner never stays on after a reply.
                    mListView.onRefreshComplete();
                }
                // The base AppHandler still sees every message after this switch.
                super.dispatchMessage(msg);
            }

            ;
        };
    }

    /**
     * Sets up empty paging state and the payment receiver; mContext is already set because
     * onAttach runs first.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tabIndex stays 0; the key read is lowercase "tabindex".
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("tabindex");
        }
        mList = new ArrayList<MiddleinspertionOrderList.ListBean>();
        isLoadMoreData = false;
        mCurrentPage = 1;
        registerBoradcastReceiver();
    }

    /**
     * 广播监听支付的操作
     */
    public void registerBoradcastReceiver() {
        // Listens for the TakeOrder action that the WeChat branch broadcasts just before opening
        // the SDK.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TakeOrder");
        //注册广播
        mBroadcastReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
        // Registered on the activity context and released in onDestroy.
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Reloads page 1 each time this page becomes visible to the user. isVisible() is checked
     * before mListView, so a call before onCreateView never reaches the null list view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible() && mListView.getVisibility() == View.VISIBLE) {
            initData(1);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Inflates the list, wires refresh and clicks, and loads page 1 at once if the page is already
     * visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        /**
         * 初始化view
         */
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listView);
        list_all = (LinearLayout) mRootView.findViewById(R.id.list_all);
        /**
         * 初始化PullToRefreshView
         */
        initPullToRefreshView();
        if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE) {
            // This first load skips initData, so no progress dialog appears and the paging fields
            // keep the values set in onCreate.
            ApiClientNew.getMyMiddleInspertionOrder(mAppContext, 1, handler);
        }
        return mRootView;
    }

    /**
     * Starts page tracking in both analytics agents under the same page name that onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity().getApplicationContext(), "实物鉴定列表");
        MobclickAgent.onPageStart("实物鉴定列表");
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    /**
     * Single entry point for list loads. Page 1 also resets paging, so an older pull-up flag
     * cannot make a fresh load append.
     */
    private void initData(int page) {
        if (page == 1) {
            isLoadMoreData = false;
            mCurrentPage = 1;
        }
        // The dialog shown here is closed by the dismissDialog at the top of dispatchMessage.
        showDialog();
        ApiClientNew.getMyMiddleInspertionOrder(mAppContext, page, handler);
    }

    /**
     * 初始化下拉刷新控件
     */
    @SuppressWarnings("deprecation")
    private void initPullToRefreshView() {
        // Both pull directions are enabled: pull-down reloads, pull-up loads the next page.
        mListView.setMode(Mode.BOTH);
        mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads page 1. A pull-up before any adapter exists also
                // reloads page 1, since there are no rows to append to.
                if (mListView.isHeaderShown()) {
                    // 获取最新的nsList
                    initData(1);
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                } else if (mAdapter == null) {
                    // 获取最新的nsList
                    initData(1);
                    isLoadMoreData = false;
                } else {
                    // Pull-up with rows shown: example mCurrentPage 2 becomes 3, isLoadMoreData
                    // turns true, and the page-3 rows are appended by the handler.
                    mCurrentPage = mCurrentPage + 1;
                    isLoadMoreData = true;
                    initData(mCurrentPage);
                }
                // Stamps the refresh header with the current date and time as its last-updated
                // label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

        });

        /**
         * ListView item点击事件
         */
        mGetListView = mListView.getRefreshableView();
        // Opens the order detail for a tapped row, passing the order id string.
        mGetListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                Intent mIntent = new Intent(mContext, SwjdDetailRestructureActivity.class);
                Bundle mBundle = new Bundle();
                // The position is reduced by one because the refreshable ListView counts a header
                // row before the data rows.
                mBundle.putString("orderId", mList.get(pos - 1).getOrder_id());

                mBundle.putInt("fromactivity", 1);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Unregisters both receivers registered in onAttach and onCreate, while mContext is still
     * valid.
     */
    @Override
    public void onDestroy() {
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
        if (mBroadcastReceiverFresh != null){
            mContext.unregisterReceiver(mBroadcastReceiverFresh);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Ends the analytics page started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "实物鉴定列表");
        MobclickAgent.onPageEnd("实物鉴定列表");
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }

    //对订单操作弹窗----（取消订单和确认收货）
    public void showDialogback(String title, final String type) {
        // Asks the user to confirm an order action; the request sends payOrderId, so a row button
        // must have set it first.
        PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(mContext);
        builder.setTitle(title);
        // The positive button is the dismiss-only "取消", and the negative button "确认" carries the
        // action.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Type "1" cancels the order and "2" confirms receipt; any other type only closes
                // the dialog.
                if (type.equals("1")) {//取消订单
                    httpType = "取消订单";
                    ApiClientNew.SujdCancleOrder(mAppContext, payOrderId, handler);
                } else if (type.equals("2")) {//确认收货
                    httpType = "确认收货";
                    ApiClientNew.EnsureSWJDReceive(mAppContext, payOrderId, handler);
                }
            }
        });
        builder.create().show();
    }

    //跳转到客服界面
    private void callService() {
        // The reply is handled in branch 129, which chooses between seller chat and customer
        // service.
        showDialog();
        ApiClientNew.getOtherHxInfo(mAppContext, "1", handler);
    }

    //支付弹窗
    private void showPopwindow(Context context, View view) {
        // Resets the choice so a method picked in an earlier pop-up cannot be reused.
        pay_id = 0;
        // 一个自定义的布局，作为显示的内容
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.my_order_detail_pay_pop, null);
        contentView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // The pop-up fills the screen, and the translucent dark background dims the page behind
        // it.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(cd);
        // 设置动画效果
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        Button button = (Button) contentView.findViewById(R.id.pop_detail_flag_ok);
        TextView togoupayView = (TextView) contentView.findViewById(R.id.my_orderdetail_togoupay_pop);

        final ImageView pay_e_bank_checkbtn = (ImageView) contentView.findViewById(R.id.pay_e_bank_checkbtn);
        final ImageView pay_weixin_checkbtn = (ImageView) contentView.findViewById(R.id.pay_weixin_checkbtn);
        final ImageView pay_zhifubao_checkbtn = (ImageView) contentView.findViewById(R.id.pay_zhifubao_checkbtn);
        final ImageView pay_yibaozhifu_checkbtn = (ImageView) contentView.findViewById(R.id.pay_yibaozhifu_checkbtn);
        final ImageView pay_qianbao_checkbtn = (ImageView) contentView.findViewById(R.id.pay_qianbao_checkbtn);
        RelativeLayout qianbaoLayout = (RelativeLayout) contentView.findViewById(R.id.pay_qianbao_rela);
        // Users flagged isStorePeople do not see the wallet option.
        boolean isStorePeople = SharedPreferenceUtil.getBoolean(mAppContext, "isStorePeople");
        if (isStorePeople) {//商家 不能用钱包支付
            qianbaoLayout.setVisibility(View.GONE);
        }
        RelativeLayout yibaoLayout = (RelativeLayout) contentView.findViewById(R.id.pay_yibaozhifu_rela);
        RelativeLayout zhifubaoLayout = (RelativeLayout) contentView.findViewById(R.id.pay_zhifubao_rela);
        RelativeLayout weixinLayout = (RelativeLayout) contentView.findViewById(R.id.pay_weixin_rela);
        RelativeLayout eBankLayout = (RelativeLayout) contentView.findViewById(R.id.pay_e_bank_rela);
        // Online banking and the Yeepay option are hidden, leaving WeChat, Alipay and, for
        // non-store users, wallet.
        eBankLayout.setVisibility(View.GONE);
        yibaoLayout.setVisibility(View.GONE);
        //钱包支付
        View.OnClickListener qianbaoListener;
        // Each option sets its pay_id and swaps its own icon to the selected image while resetting
        // the other four.
        qianbaoLayout.setOnClickListener(qianbaoListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_id = 4;
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        //易宝支付
        yibaoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hidden option would set pay_id 9.
                pay_id = 9;
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        //支付宝支付
        zhifubaoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_id = 1;
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        //微信支付
        weixinLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_id = 2;
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        //--pay_e_bank_checkbtn 网银支付
        eBankLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hidden option would set pay_id 5.
                pay_id = 5;
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        // Closes the pop-up without a payment request.
        togoupayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                System.out.println("第一个按钮被点击了");
            }
        });
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a method is chosen, and the pop-up stays open.
                if (pay_id == 0) {
                    ToastUtils.show(context, "请选择付款方式");
                } else {
                    mUser = mConfig.getUser();
                    // Wallet-type payments need a payment password; if none is set, a dialog to
                    // set one appears instead of the request.
                    if (pay_id == 4 || pay_id == 8) {
                        if (mUser.getIsSetPayPwd() == 1) {
                            LogUtils.showDialog("正在提交...", context);
                            ApiClientNew.NowGoPayForSWJDOrder(mAppContext, pay_id, payOrderId, handler);
                            //post请求
                        } else {
                            Helper.creatSetPayPwdDialog(context);
                        }
                    } else {
                        LogUtils.showDialog("正在提交...", context);
                        ApiClientNew.NowGoPayForSWJDOrder(mAppContext, pay_id, payOrderId, handler);
                        //post请求
                    }
                    // The pop-up closes after either branch, including when the password prompt
                    // was shown.
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Collects the wallet password and sends the payment, or reports a user cancel to the result
     * screen. The dialog is reached from the PayInfo branch for pay ids 4 and 8.
     */
    public void AddMyTagDialg(final Context mContext, final PayInfo info) {
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        // The width is 80% of the display, e.g. 1080 px gives 864; -2 is WRAP_CONTENT for the
        // height.
        dlg.getWindow().setLayout((int) (0.8 * ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()),
                -2);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        // Clearing this flag lets the password field in the dialog get the soft keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView addarlar_title = (TextView) dlg.findViewById(R.id.add_tag_dialg_title);//输入密码
        final EditText add_tag_dialg_content = (EditText) dlg.findViewById(R.id.add_tag_dialg_content);//输入的密码
        TextView add_tag_dialg_no = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);//取消
        TextView add_tag_dialg_ok = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);//确定
        // The title shows the amount due from PayInfo.
        addarlar_title.setText(mContext.getString(R.string.wallet_price, info.getTotal_fee()));
        // Cancel reports payWay 4 with result 1011, the same code the Alipay branch uses for a
        // user cancel.
        add_tag_dialg_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                MyPayResult myPayResult = new MyPayResult();
                myPayResult.setPayWay(4);
                myPayResult.setMsg("用户取消支付");
                myPayResult.setResult(1011);
                gotoPayResult(myPayResult);
            }
        });
        add_tag_dialg_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String pUserPwd = add_tag_dialg_content.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard when confirm is tapped, before the empty check.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                // A password of only spaces counts as empty, e.g. "   " becomes "" and shows the
                // toast.
                if ("".equals(pUserPwd.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else {
                    showDialog("正在支付...");
                    // The order serial number, amount and password are joined as a query string
                    // and DES-encrypted with Helper.encryptDES. The wallet result comes back in
                    // the 269549824/269549825 branches.
                    String params = "osn=" + info.getOrder_sn() + "&money=" + info.getTotal_fee() + "&pwd=" + pUserPwd;
                    String finalParams = Helper.encryptDES(params, "YOUR_KEY");
                    ApiClientNew.PayByWalletShiWu(mAppContext, finalParams, handler);
                }
            }
        });
    }


    /**
     * Every payment outcome ends here: it opens PayResultActivity with the serialized result under
     * "TakeOrder" and tab 5, then finishes the host activity.
     */
    protected void gotoPayResult(MyPayResult myPayResult) {
        Intent intent = new Intent(mContext, PayResultActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("TakeOrder", myPayResult);
        extras.putInt("tabIndex", 5);
        intent.putExtras(extras);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * 所有的事件处理事件监听
     */
    private OnClickListener mOnClick = new OnClickListener() {
        // Handles the row buttons built by the adapter. Each button stores its row position as a
        // tag under its own id, and each branch first copies that row's order fields into the
        // shared pay fields.
        @SuppressWarnings({"deprecation"})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView_left:
                    // The tag must be an Integer row position; the following lookups index mList
                    // with it.
                    int posPay = (Integer) v.getTag(R.id.textView_left);
                    orderListClientSum = posPay;
                    payOrderNumber = mList.get(posPay).getOrder_sn();
                    payOrderId = mList.get(posPay).getOrder_id();
                    payOrderPrice = mList.get(posPay).getOrder_price();
                    int order_type = 0;
                    // A null or empty order type gives 0, which hits the default case and does
                    // nothing. A non-numeric type makes Integer.parseInt throw
                    // NumberFormatException.
                    if (mList.get(posPay).getOrder_type() != null && !mList.get(posPay).getOrder_type().equals("")) {
                        order_type = Integer.parseInt(mList.get(posPay).getOrder_type());
                    }
                    // On the left button, types 3, 5, 8 and 9 contact service, 4 and 7 open
                    // logistics, and 6 opens the certificate page.
                    switch (order_type) {
                        case 3:
                        case 5:
                        case 8:
                        case 9:
                            callService();//联系客服--0
                            break;

                        case 4:
                        case 7:
                            // comefrom 3 and the order id tell the logistics screen which order to
                            // track.
                            Intent checkStatusLeft3 = new Intent(mContext, LogisticsNewActivity.class);
                            Bundle params4 = new Bundle();
                            params4.putInt("comefrom", 3);
                            params4.putString("orderid", payOrderId);
                            checkStatusLeft3.putExtras(params4);
                            startActivity(checkStatusLeft3);
                            break;

                        case 6://实物鉴定证书
                            // Opens tab 26 of MainNewImageTabActivity on the certificate page,
                            // whose address ends with payOrderId.
                            Intent mIntent = new Intent(mContext, MainNewImageTabActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", "实物鉴定证书");
                            mBundle.putString(
                                    "h5url", "http://wap.appraisal.example/webapp/appraiser.html#/appraiser/info/credentials/"
                                            + payOrderId);
                            mBundle.putInt("tabIndex", 26);
                            mIntent.putExtras(mBundle);
                            mContext.startActivity(mIntent);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.textView_right:
                    int posCancel = (Integer) v.getTag(R.id.textView_right);
                    orderListClientSum = posCancel;
                    payOrderNumber = mList.get(posCancel).getOrder_sn();
                    payOrderId = mList.get(posCancel).getOrder_id();
                    payOrderPrice = mList.get(posCancel).getOrder_price();
                    int order_type2 = 0;
                    if (mList.get(posCancel).getOrder_type() != null && !mList.get(posCancel).getOrder_type().equals("")) {
                        order_type2 = Integer.parseInt(mList.get(posCancel).getOrder_type());
                    }
                    // On the right button, type 1 pays, 2 opens order submission, 6 confirms
                    // receipt, and 7 opens the certificate page.
                    switch (order_type2) {
                        case 1://未付款---付款
                            // The pop-up is anchored to the root layout and pays for payOrderId,
                            // which was set just above.
                            showPopwindow(mContext, list_all);
                            break;

                        case 2://待发货
                            Intent mIntents = new Intent(mContext, MySubmitOrderRestructureActivity.class);
                            Bundle mBundles = new Bundle();
                            mBundles.putInt("isFrom", 8);
                            mBundles.putString("orderId", mList.get(posCancel).getOrder_id());
                            mIntents.putExtras(mBundles);
                            // Started for a result with request code 100 and isFrom 8.
                            startActivityForResult(mIntents, 100);
                            break;

                        case 6:
                            // Goes through the confirm dialog with type "2", which sends the
                            // receipt request for payOrderId.
                            showDialogback("确认收货", "2");
                            break;
                        case 7://实物鉴定证书
                            Intent mIntent = new Intent(mContext, MainNewImageTabActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", "实物鉴定证书");
                            mBundle.putString(
                                    "h5url", "http://wap.appraisal.example/webapp/appraiser.html#/appraiser/info/credentials/"
                                            + payOrderId);
                            mBundle.putInt("tabIndex", 26);
                            mIntent.putExtras(mBundle);
                            mContext.startActivity(mIntent);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.textView_center:
                    int posEvaluate = (Integer) v.getTag(R.id.textView_center);
                    orderListClientSum = posEvaluate;
                    payOrderNumber = mList.get(posEvaluate).getOrder_sn();
                    payOrderId = mList.get(posEvaluate).getOrder_id();
                    payOrderPrice = mList.get(posEvaluate).getOrder_price();
                    int order_type3 = 0;
                    if (mList.get(posEvaluate).getOrder_type() != null && !mList.get(posEvaluate).getOrder_type().equals("")) {
                        order_type3 = Integer.parseInt(mList.get(posEvaluate).getOrder_type());
                    }
                    // On the center button, type 1 cancels, 3 and 6 show logistics, 2, 4, 7 and 10
                    // contact service, 5 opens the certificate page, and 8 and 9 open the wallet.
                    switch (order_type3) {
                        case 1://未付款--->取消订单
                            showDialogback("取消订单", "1");
                            break;
                        case 6://待收货--->查看物流
                        case 3:
                            Intent checkStatusLeft2 = new Intent(mContext, LogisticsNewActivity.class);
                            Bundle params3 = new Bundle();
                            params3.putInt("comefrom", 3);
                            params3.putString("orderid", payOrderId);
                            checkStatusLeft2.putExtras(params3);
                            startActivity(checkStatusLeft2);
                            break;
                        case 2:
                        case 4:
                        case 7:
                        case 10:
                            callService();//联系客服--0
                            break;
                        case 5://实物鉴定证书
                            Intent mIntent = new Intent(mContext, MainNewImageTabActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", "实物鉴定证书");
                            mBundle.putString(
                                    "h5url", "http://wap.appraisal.example/webapp/appraiser.html#/appraiser/info/credentials/" + payOrderId);
                            mBundle.putInt("tabIndex", 26);
                            mIntent.putExtras(mBundle);
                            mContext.startActivity(mIntent);
                            break;
                        case 8:
                        case 9:
                            Intent mIntent2 = new Intent(mContext, WalletActivity.class);
                            startActivity(mIntent2);
                            break;
                        default:
                            break;
                    }
                    break;

                case R.id.myorderlist_all:
                    // Unlike the row click, this puts the whole list entry (a Serializable) under
                    // the orderId key.
                    int clientSum = (Integer) v.getTag(R.id.myorderlist_all);
                    orderListClientSum = clientSum;
                    Intent intent = new Intent(mContext, SwjdDetailRestructureActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("orderId", mList.get(clientSum));//第一个参数是键   第二个参数  是JavaBean
                    mBundle.putInt("fromactivity", 1);
                    intent.putExtras(mBundle);//所有的元素都放进bundle里面
                    //将Bundle添加到intent,放到intent里面去
                    startActivity(intent);//开始跳转，跳转到订单详情页面
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Reloads page 1 when another screen broadcasts action.myswjdordersc; the two extras read here
     * do not change the reload.
     */
    private BroadcastReceiver mBroadcastReceiverFresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter allows only this action, so this check passes for every delivery.
            if (intent.getAction().equals("action.myswjdordersc")) {
                String payId = intent.getStringExtra("statuscn");
                String paystr = intent.getStringExtra("statusen");
                // With no rows loaded nothing happens, so an empty page does not refresh itself.
                if (mList.size() == 0) {

                } else {
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    initData(1);
                }
            }
        }
    };
}
