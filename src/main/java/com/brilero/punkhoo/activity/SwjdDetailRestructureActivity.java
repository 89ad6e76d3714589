/*
 * Shows one physical-item appraisal order and drives what can be done with it next: cancelling,
 * paying, shipping, confirming receipt, opening logistics, certificate or wallet pages, and
 * contacting support. onCreate binds the views, builds one AppHandler, reads the order id from the
 * launching intent and requests the detail. Every ApiClientNew reply and the Alipay result come
 * back through that handler, and the message code picks the branch. The detail reply rebuilds the
 * page in initUi, which also stores orderTypeValue and the payOrder fields that onClick, the
 * payment popup and the confirmation dialog read later. Payment runs popup choice → mPayWayId →
 * unified-order request → SDK launch or wallet-password dialog → gotoPayResult, which opens the
 * result screen and finishes this one.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.SwjdAdapter;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyOrderBean;
import com.brilero.punkhoo.bean.MyOrderFenQi;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.SwjdOrderDetail;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtn;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.my.restructure.activity.MySubmitOrderRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.my.restructure.adapter.myorder.SwjdOrderDetailBottomItemAdapter;
import com.brilero.punkhoo.my.restructure.adapter.myorder.SwjdOrderDetailPriceItemAdapter;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实物鉴定订单详情
 */

public class SwjdDetailRestructureActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Back arrow; its click finishes the activity.
     */
    private ImageView mImageViewBack;
    // 订单状态标题
    private TextView mViewOrderStatus;
    // 付款剩余时间显示
    private TextView mPayTimeDownValue;
    // 收货人信息
    private TextView mUserNameSH, mPhoneSH, mAddressSH;
    // 总金额
    private TextView mShopSum, mYingFuJinE, yingfu_title;
    /**
     * my_order_bottom_all is the bottom action bar and order_detail_callservice the
     * contact-platform entry. initUi shows or hides both for each order state, and a click on the
     * contact entry runs callService.
     */
    private LinearLayout my_order_bottom_all, order_detail_callservice;
    /**
     * Four bottom buttons whose text and visibility initUi sets from orderTypeValue. onClick
     * switches on orderTypeValue again to pick each button's action, so a state's label and its
     * click action must be changed together in both switches.
     */
    private TextView order_detail_bottom_centent_btn, order_detail_bottom_left_btn,
            order_detail_bottom_left2_btn, order_detail_bottom_right_btn;
    private ImageView imageView_goods;
    private TextView textView_goodsName, textView_price;
    /**
     * Pay-deadline countdown of the inner TimeCount type, which writes into mPayTimeDownValue and
     * broadcasts closure when it ends.
     */
    private TimeCount mTimeCount;
    /**
     * Price-breakdown and order-info lists; each gets a fresh adapter on every initUi call.
     */
    private ListViewForScrollView price_listview, bottom_listview;
    // 最外层布局
    private RelativeLayout my_order_detail_all;
    // 判断跳哪些订单详情
    private int orderTypeValue = 0;
    // 基本信息
    private Context mContext;
    private AppContext mAppContext;
    private DialogFragment progressDialog;
    private ImageLoader mImageLoader;
    private String orderId;
    /**
     * Label naming the request in flight, set to 订单详情, 取消订单 or 确认收货 just before the matching
     * ApiClientNew call.
     */
    private String httpType = "";
    private SwjdOrderDetailPriceItemAdapter mSwjdOrderDetailPriceItemAdapter;
    private SwjdOrderDetailBottomItemAdapter mSwjdOrderDetailBottomItemAdapter;
    private SwjdAdapter mSwjdAdapter;
    /**
     * Detail received in message 176, replaced on each reload.
     */
    private SwjdOrderDetail mMyOrderDetail;
    private ImageView title_logo_img;
    private HxGoodsInfo info;
    // 微信支付
    IWXAPI msgApi;
    // 物流信息
    private TextView wuliu_info, wuliu_time;
    private RelativeLayout wuliu_all;
    // 点击联系卖家
    private String rongIM_userId = "";
    private TextView item_fenqi_title, item_fenqi_context;
    private LinearLayout fenqi_all_linear;
    private RelativeLayout fenqi_item_title_all;
    private String isrefund;
    private TextView my_order_time_ziti;
    /**
     * Receives every network and payment callback for this screen. It must exist before GetIntent
     * fires the first request, which is why onCreate calls initHandler first.
     */
    private AppHandler handler;
    /**
     * List position read once from SharedPreferences key myOrderListIndex in GetIntent.
     */
    private int possion;
    /**
     * Caller's fromactivity extra; Bundle.getInt gives 0 when the extra is absent.
     */
    private int fromactivity;
    private MyOrderBean.ResultDataBean.ResultBean orderBean = new MyOrderBean.ResultDataBean.ResultBean();
    /**
     * Filled by initUi: payOrderNumber from the first order-info row's price, payOrderId from the
     * order id, payOrderPrice from the last price row. payOrderId keys every later cancel,
     * receipt, pay, logistics and certificate action, so those actions rely on a detail having
     * loaded.
     */
    private String payOrderNumber = "", payOrderId = "", payOrderPrice = "";
    private boolean ChangeFlag = false;
    /**
     * Chosen payment way: 0 none, 1 Alipay, 2 WeChat, 4 wallet, 5 e-bank, 9 the 易宝 row. Message
     * 35207 also handles 3, 8 and 11. The popup resets it to 0 each time it opens, and the
     * unified-order reply reads it again to pick the channel.
     */
    private int mPayWayId = 0;
    private boolean isHasSave = false;
    private String serviceNameStr = "";
    private String hb_fq_num = "0";
    private RelativeLayout pay_fenqi_rela;
    /**
     * Installment choice; every non-installment row in the popup sets it back to 0.
     */
    private int mFenQiIndex = 0;
    private String timeService = "";
    /**
     * Price rows shown in the breakdown list, minus the final row, which is shown separately as
     * the payable amount.
     */
    private List<SwjdOrderDetail.PriceBean> mPriceList = new ArrayList<>();
    /**
     * Order-info rows; the first entry's price becomes payOrderNumber.
     */
    private List<SwjdOrderDetail.OrderBean> mBottomList = new ArrayList<>();
    // 鉴定结果标题
    private TextView mTvJdweTilte;
    /**
     * Appraisal image list. It is looked up in initUi only when the detail has appraisal data.
     */
    private RecyclerView mRecyJDWZ;
    ArrayList<String> mAppimageBean = new ArrayList<>();
    private List<SwjdOrderDetail> mSwjdList = new ArrayList<>();
    private MyOrderFenQi mMyOrderFenQi;
    /**
     * Open wallet-password dialog, kept so gotoPayResult can dismiss it before finishing.
     */
    private Dialog mWalletDialog;
    /**
     * The call order matters: views and msgApi must exist before initUi runs, and the handler must
     * exist before GetIntent fires the detail request whose reply it receives. The refresh
     * receiver is registered last and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swjd_order_detail_restructure);
        mContext = SwjdDetailRestructureActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        mImageLoader = ImageLoader.getInstance();
        findViewById();
        initHandler();
        GetIntent();
        //注册全局广播刷新详情
        registerBoradcastReceiver();
    }

    /**
     * 接受活动传递过来的订单ID 并且初始化网络加载
     */
    private void GetIntent() {
        // Expects the launching intent to carry extras. getExtras returns null when none were put,
        // and getString returns null when the orderId key is missing.
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        //需要判断是个人还是商家的订单
        fromactivity = mBundle.getInt("fromactivity");
        // Read here and stored; the remaining shown code does not read it again.
        possion = SharedPreferenceUtil.getInt(mContext, "myOrderListIndex");
        //订单ID
        orderId = mBundle.getString("orderId");
        initData(orderId);
    }

    /**
     * Listens for action.myswjdorderdetail so other screens can make this detail reload. It is
     * registered on the activity context, so it lives only until onDestroy.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action.myswjdorderdetail");
        //注册广播
        mContext.registerReceiver(mBroadcastReceiverFresh, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiverFresh = new BroadcastReceiver() {
        // Re-requests the detail for the orderId read at startup, showing the progress dialog
        // again. The reply lands in message 176 and rebuilds the page.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.myswjdorderdetail")) {
                initData(orderId);//接收到广播：刷新详情
            }

        }
    };

    /**
     * Pairs with the registration in onCreate. The receiver field is assigned when the activity is
     * constructed, so the null check passes on every normal run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (mBroadcastReceiverFresh != null)
            mContext.unregisterReceiver(mBroadcastReceiverFresh);

    }
    /**
     * Starts an asynchronous detail fetch. The progress dialog stays up until the handler's next
     * dispatch, which dismisses it for any message code.
     */
    private void initData(String orderId) {
        //显示详情
        SwjdDetailRestructureActivity.this.httpType = "订单详情";
        SwjdDetailRestructureActivity.this.showDialog();
        ApiClientNew.SWJDOrderDetail(mAppContext, orderId, handler);
    }

    /**
     * Every message is handled in three steps: dismissDialog runs first, then the switch on
     * msg.what acts, then AppHandler's own dispatch runs. Most branches act only when msg.obj has
     * the expected type, so a payload of another type passes through with no screen change.
     */
    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                dismissDialog();
                // Default text for the Alipay branch. Any resultStatus other than 9000, 8000, 6001
                // and 6002 leaves it unchanged; for example, status 4000 gives result 1010 with
                // this top-up tip as the message.
                String content = "提示：如果超额无法支付，建议先充值到胖虎钱包再支付";
                switch (msg.what) {
                    //获取订单详情
                    case 176:
                        // Only a SwjdOrderDetail payload reaches initUi; anything else leaves the
                        // page as it was.
                        if (msg.obj instanceof SwjdOrderDetail) {
                            mMyOrderDetail = (SwjdOrderDetail) msg.obj;
                            initUi(mMyOrderDetail);
                        }
                        break;
                    // 钱包支付
                    case 269549824:
                        // Wallet payment succeeded. The server string, or a default success text
                        // when blank, is wrapped as result 1009 with pay way 4, and gotoPayResult
                        // then leaves this screen.
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "支付成功！";
                            }
                            MyPayResult mMyPayResult = new MyPayResult();
                            mMyPayResult.setPayWay(4);
                            mMyPayResult.setMsg(outTradeNo);
                            mMyPayResult.setResult(1009);
                            gotoPayResult(mMyPayResult);
                        }
                        break;
                    // Wallet payment failed: the same wrapping with result 1010, with the top-up
                    // tip as the default message.
                    case 269549825:
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "提示：如果超额无法支付，建议先充值到胖虎钱包再支付";
                            }
                            MyPayResult mMyPayResult = new MyPayResult();
                            mMyPayResult.setPayWay(4);
                            mMyPayResult.setMsg(outTradeNo);
                            mMyPayResult.setResult(1010);
                            gotoPayResult(mMyPayResult);
                        }
                        break;
                    // Wrong trade password: only a toast. The password dialog stays open, so the
                    // user can try again without a new order.
                    case 1012:
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "交易密码不正确！";
                            }
                            ToastUtils.show(mContext, outTradeNo);
                        }
                        break;
                    // 获取融云token
                    case 190:
                        // Chat token is ready. The next request fetches the other party's profile
                        // for rongIM_userId, which message 129 set, and continues in 1029 or 1030.
                        dismissDialog();
                        ApiClientNew
                                .getRongCloudDFUserInfo(mAppContext, rongIM_userId,
                                        handler);
                        break;
                    // Token request failed; nothing happens beyond closing the progress dialog.
                    case 191:
                        dismissDialog();
                        break;
                    // 去融云获取用户信息
                    case 1029:
                        // Saves the rongcloudtps flag, then opens a conversation from the
                        // signed-in user held in mUser to the fetched party's id, name and avatar.
                        // Only the other path of message 129 refreshes mUser from mConfig; this
                        // path uses mUser as it stands.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo userInfo = (RongCloudUserInfo) msg.obj;

                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", true);
                            RongCloubUtils.sendRongCloudMessage(mContext,
                                    mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), userInfo.getList().getUserid(), userInfo.getList().getUser_name(), userInfo.getList().getUser_head());
                        }
                        break;
                    // Profile lookup failed; a toast asks the user to try again later.
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    // 确定收货
                    case 285212944:
                        // Receipt confirmed. The branch shows a toast, reloads this detail so the
                        // bottom bar reflects the new state, and broadcasts action.myswjdordersc
                        // so an order list can refresh.
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "确认收货成功";
                            }
                            ToastUtils.show(mAppContext, outTradeNo);
                            //显示详情
                            initData(orderId);
                            //通知列表刷新
                            Intent intent = new Intent();
                            intent.setAction("action.myswjdordersc");
                            sendBroadcast(intent);
                        }
                        break;
                    // Receipt confirmation failed; the page is not reloaded.
                    case 285212945:
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "确认收货失败";
                            }
                            ToastUtils.show(mAppContext, outTradeNo);
                        }
                        break;
                    //取消订单
                    case 285216784:
                        // Cancellation succeeded; this follows the same toast, reload and
                        // broadcast steps as a confirmed receipt.
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "取消成功";
                            }

                            ToastUtils.show(mAppContext, outTradeNo);
                            //显示详情
                            initData(orderId);
                            //通知列表刷新
                            Intent intent = new Intent();
                            intent.setAction("action.myswjdordersc");
                            sendBroadcast(intent);
                        }
                        break;
                    // Cancellation failed; only a toast is shown.
                    case 285216769:
                        if (msg.obj instanceof String) {
                            String outTradeNo = (String) msg.obj;
                            if (StringUtils.isBlank(outTradeNo)) {
                                outTradeNo = "取消失败";
                            }
                            ToastUtils.show(mAppContext, outTradeNo);
                        }
                        break;
                    //获取客服聊天id
                    case 129:
                        // Support-contact reply from callService. When the seller-agreement flag
                        // is set, the branch stores the chat peer id and starts the token →
                        // profile → conversation chain through 190 and 1029. The inner break
                        // leaves the whole switch, which skips the fallback below. Otherwise it
                        // refreshes mUser and opens the customer-service chat by the returned
                        // customer name.
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp mHxInfoBean = (GetHxInfoHttp) msg.obj;
                            if (mHxInfoBean != null) {
                                if (mHxInfoBean.getList().isOnSellerAgreement()) {
                                    //拉取融云聊天
                                    rongIM_userId = mHxInfoBean.getList().getUserid();
                                    showDialog();
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                    break;
                                }
                                //走原来的客服聊天
                                mUser = mConfig.getUser();
                                SobosMessage.sendMessage(mContext, "", mHxInfoBean.getList().getCustomer_name(), mUser);
                            }
                        }
                        break;
                    //统一下单后走支付
                    case 35207:
                        // Unified order created. mPayWayId still holds the popup's choice and
                        // selects the channel for the returned PayInfo.
                        if (msg.obj instanceof PayInfo) {
                            PayInfo tPayInfo = (PayInfo) msg.obj;
                            switch (mPayWayId) {
                                case 2://微信
                                    // WeChat pay starts only when the app is installed and
                                    // supported, after a TakeOrder broadcast with value 5. When
                                    // the check fails, this branch does nothing further.
                                    if (Helper.isWXAppInstalledAndSupported(
                                            mContext, msgApi)) {
                                        Intent intentzhifu = new Intent();
                                        intentzhifu.setAction("TakeOrder");
                                        intentzhifu.putExtra("TakeOrder", 5);
                                        mContext.sendBroadcast(intentzhifu);
                                        WechatPayHelp.pay(msgApi, tPayInfo);
                                    }
                                    break;
                                case 1://支付宝
                                case 11:
                                    // Ways 1 and 11 go to Alipay with the PayInfo subject as the
                                    // order string. The outcome returns to this same handler under
                                    // AlipayHelp.SDK_PAY_FLAG.
                                    String outTradeNo = tPayInfo.getSubject();
                                    AlipayHelp.pay((Activity) mContext, handler,
                                            outTradeNo, 1);
                                    break;
                                case 3://银联支付
                                    // UnionPay is started from PayActivity with the order serial
                                    // number and mode 00 as given.
                                    String mMode = "00";
                                    UPPayAssistEx.startPayByJAR(
                                            ((Activity) mContext),
                                            PayActivity.class, null, null,
                                            tPayInfo.getOrder_sn(), mMode);
                                    break;
                                case 4://钱包支付
                                case 8:
                                    // Wallet ways only open the password dialog; the charge
                                    // request is sent from AddMyTagDialg.
                                    AddMyTagDialg(mContext, tPayInfo);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 35208:
                        // Unified order failed; the toast shows the server text, or 下单失败 when
                        // blank.
                        if (msg.obj instanceof String) {
                            String sInfo = (String) msg.obj;
                            if (StringUtils.isBlank(sInfo)) {
                                sInfo = "下单失败";
                            }
                            ToastUtils.show(mContext, sInfo);
                        }
                        break;
                    // 支付宝支付结果
                    case AlipayHelp.SDK_PAY_FLAG: {
                        // Maps the Alipay status to result codes: 9000 → 1009, 6001 → 1011, and
                        // 8000, 6002 or any other value → 1010. Each result carries a message and
                        // goes to gotoPayResult, which finishes this screen.
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult(
                                (Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        MyPayResult mMyPayResult = new MyPayResult();
                        mMyPayResult.setPayWay(1);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            mMyPayResult.setResult(1009);
                            content = "支付成功";
                        } else {
                            // “8000”代表支付结果确认中
                            if (TextUtils.equals(resultStatus, "8000")) {
                                mMyPayResult
                                        .setResult(1010);
                                content = "支付结果确认中";
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                mMyPayResult
                                        .setResult(1011);
                                content = "用户取消支付";
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                mMyPayResult
                                        .setResult(1010);
                                content = "网络连接出错";
                            } else {
                                mMyPayResult
                                        .setResult(1010);
                            }
                        }
                        mMyPayResult.setMsg(content);
                        gotoPayResult(mMyPayResult);
                        break;
                    }
                    case 269484033:
                        // Generic failure string: the toast shows it, or 获取数据失败 when it is blank.
                        if (msg.obj instanceof String) {
                            String sError = (String) msg.obj;
                            if (!StringUtils.isBlank(sError)) {
                                ToastUtils.show(mAppContext, sError);
                            } else {
                                ToastUtils.show(mAppContext, "获取数据失败");
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Runs after the switch so AppHandler's own handling still sees every message.
                super.dispatchMessage(msg);
            }
        };
    }
    /**
     * 初始化UI
     */
    private void initUi(SwjdOrderDetail mMyOrderDetail) {
        // Builds the whole page from one detail and runs again on each reload. It overwrites
        // texts, adapters and payOrder fields, but changes a view's visibility only where a branch
        // sets it. The bold font is loaded from assets on each call.
        LogUtils.d("订单详情", "成功进入布局");
        Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinalternatebold.ttf");
        // A null or empty order id means there is no usable detail; nothing is changed and a toast
        // is shown instead.
        if (mMyOrderDetail.getOrder_id() != null && !mMyOrderDetail.getOrder_id().equals("")) {
            // 收货人信息
            if (mMyOrderDetail.getAddr() != null) {
                mUserNameSH.setText(mMyOrderDetail.getAddr().getConta());
                mPhoneSH.setText(mMyOrderDetail.getAddr().getTel());
                mAddressSH.setText(mMyOrderDetail.getAddr().getCitystr() + "  "
                        + mMyOrderDetail.getAddr().getAdss_x());
                my_order_time_ziti.setVisibility(View.GONE);
            }
            // 物流信息
            if (mMyOrderDetail.getLogist() != null) {
                wuliu_all.setVisibility(View.VISIBLE);
                wuliu_time.setText(mMyOrderDetail.getLogist().getDatetime());
                wuliu_info.setText(mMyOrderDetail.getLogist().getRemark());
            } else {
                wuliu_all.setVisibility(View.GONE);
            }
            // The item count text is fixed at one item.
            mShopSum.setText("共1件商品");

            // 商品展示
            mImageLoader.displayImage(mMyOrderDetail.getGoods().getImage(),
                    imageView_goods, mAppContext.getOptions(0));
            // getGoods() is read without a null check, so the detail is expected to carry goods.
            textView_goodsName.setText(mMyOrderDetail.getGoods().getBrand_name());
            // Prices are server strings shown as they arrive, with a ￥ prefix.
            textView_price.setText("￥" + mMyOrderDetail.getGoods().getOrder_price());
            textView_price.setTypeface(mTypeface);
            // 初始化价格明细ListView
            if (mMyOrderDetail.getPrice() != null) {
                // Clearing first keeps a reload from appending duplicates. Example: price rows
                // [goods, fee, payable] → the list shows goods and fee, and the payable row is
                // shown below through yingfu_title and mYingFuJinE.
                mPriceList.clear();
                mPriceList.addAll(mMyOrderDetail.getPrice());//最后一项作为应付金额单独显示
                if (!mPriceList.isEmpty()) {
                    mPriceList.remove(mPriceList.size() - 1);
                }
                mSwjdOrderDetailPriceItemAdapter = new SwjdOrderDetailPriceItemAdapter(mContext, mPriceList);
                price_listview.setAdapter(mSwjdOrderDetailPriceItemAdapter);
            }
            // 初始化订单信息ListView
            if (mMyOrderDetail.getOrder() != null) {
                mBottomList.clear();
                mBottomList.addAll(mMyOrderDetail.getOrder());
                mSwjdOrderDetailBottomItemAdapter = new SwjdOrderDetailBottomItemAdapter(mContext, mBottomList);
                bottom_listview.setAdapter(mSwjdOrderDetailBottomItemAdapter);
                // get(0) needs at least one order row whenever this list is non-null.
                // payOrderPrice is the payable amount that the e-bank screen later receives.
                payOrderNumber = mMyOrderDetail.getOrder().get(0).getPrice();
                payOrderId = mMyOrderDetail.getOrder_id();
                if (mMyOrderDetail.getPrice() != null && mMyOrderDetail.getPrice().size() > 0) {
                    payOrderPrice = mMyOrderDetail.getPrice().get(mMyOrderDetail.getPrice().size() - 1).getPrice();
                }
            }
            // Shows the last price row's title and amount as the payable total, in the same font
            // as the goods price.
            if (mMyOrderDetail.getPrice() != null && mMyOrderDetail.getPrice().size() > 0) {
                // 应付金额
                yingfu_title.setText(mMyOrderDetail.getPrice().get(mMyOrderDetail.getPrice().size() - 1).getTitle());
                mYingFuJinE.setText("￥" + mMyOrderDetail.getPrice().get(mMyOrderDetail.getPrice().size() - 1).getPrice());
                mYingFuJinE.setTypeface(mTypeface);

            }
            // The appraisal block shows when either images or a result code exist. Results 0 and 3
            // hide both title and images. Result 1 sets the title 鉴定为真 only when images exist and
            // otherwise hides the title. Result 2 sets the title 鉴定为假, and any other code keeps
            // the layout's title.
            LinearLayout mLay_YinCang = (LinearLayout) findViewById(R.id.lin_yincang);
            if (mMyOrderDetail.getAppraisal_image() != null || mMyOrderDetail.getAppraisal_result() != null) {
                mRecyJDWZ = (RecyclerView) findViewById(R.id.recy_DDXiangQing);
                mTvJdweTilte = (TextView) findViewById(R.id.tv_JdweTilte);
                String appraisal_result = mMyOrderDetail.getAppraisal_result();
                if (appraisal_result != null) {
                    if (appraisal_result.equals("0")) {
                        mTvJdweTilte.setVisibility(View.GONE);
                        mRecyJDWZ.setVisibility(View.GONE);
                    } else if (appraisal_result.equals("1")) {
                        if (mMyOrderDetail.getAppraisal_image() == null || mMyOrderDetail.getAppraisal_image().size() == 0) {
                            mTvJdweTilte.setVisibility(View.GONE);
                        } else {
                            mTvJdweTilte.setText("鉴定为真");
                        }
                    } else if (appraisal_result.equals("2")) {
                        mTvJdweTilte.setText("鉴定为假");
                    } else if (appraisal_result.equals("3")) {
                        mTvJdweTilte.setVisibility(View.GONE);
                        mRecyJDWZ.setVisibility(View.GONE);
                    }
                }
                mSwjdAdapter = new SwjdAdapter();
                // The images list does not scroll vertically on its own, so the surrounding page
                // scrolls it as part of one long view.
                LinearLayoutManager linearLayoutManagerMy = new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        //禁止垂直滚动
                        return false;
                    }
                };
                mRecyJDWZ.setLayoutManager(linearLayoutManagerMy);//这里用线性显示
                mRecyJDWZ.setAdapter(mSwjdAdapter);
                mSwjdAdapter.setNewData(mMyOrderDetail.getAppraisal_image());
            } else if (mMyOrderDetail.getAppraisal_image() == null && mMyOrderDetail.getAppraisal_result() == null) {
                mLay_YinCang.setVisibility(View.GONE);
            }

            // 订单状态
            String orderType = mMyOrderDetail.getOrder_type();
            // order_title must be non-null. Titles longer than nine characters wrap after the
            // ninth; for example, a 12-character title shows 9 characters, a newline, then 3.
            String order_title = mMyOrderDetail.getOrder_title();
            if (order_title.length() > 9) {
                String one = order_title.substring(0, 9);
                String two = order_title.substring(9);
                mViewOrderStatus.setText(one + "\n" + two);
            } else {
                mViewOrderStatus.setText(order_title);
            }

            // A blank type keeps the previous orderTypeValue, which is 0 at first and falls into
            // the default branch. A non-numeric type makes Integer.parseInt throw
            // NumberFormatException.
            if (orderType != null && !orderType.equals("")) {
                orderTypeValue = Integer.parseInt(orderType);
            }
            // The countdown text is hidden for every state; case 1 repeats this.
            mPayTimeDownValue.setVisibility(View.GONE);
            // Each state sets the header image, the bottom bar and the button labels. onClick
            // repeats these state numbers to decide what each button does.
            switch (orderTypeValue) {
                case 1:// 待付款
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_callservice.setVisibility(View.VISIBLE);// 显示联系平台
                    order_detail_bottom_right_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setText(R.string.status_cancle);
                    order_detail_bottom_right_btn.setText(R.string.status_pay);
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fk);
                    mPayTimeDownValue.setVisibility(View.GONE);
                    break;
                // Ship state: only the right button shows, labelled 我要发货; its click opens the
                // shipping form.
                case 2://待发货
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fh);
                    order_detail_callservice.setVisibility(View.VISIBLE);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_centent_btn.setVisibility(View.GONE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_right_btn.setText("我要发货");
                    break;
                // States 3 and 4 differ only in the header image; in both, the center button opens
                // logistics.
                case 3:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fh);
                    order_detail_callservice.setVisibility(View.VISIBLE);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setText(R.string.status_logistics);
                    break;
                case 4:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_jd);
                    order_detail_callservice.setVisibility(View.VISIBLE);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setText(R.string.status_logistics);
                    break;
                // State 5: the center button shows 查看证书 only when is_show_cert is true, and its
                // click opens the certificate page.
                case 5:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fh);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_right_btn.setVisibility(View.GONE);
                    if (mMyOrderDetail.isIs_show_cert()) {
                        order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                        order_detail_bottom_centent_btn.setText("查看证书");
                    } else {
                        order_detail_bottom_centent_btn.setVisibility(View.GONE);
                        order_detail_bottom_centent_btn.setText("查看证书");
                    }
                    order_detail_callservice.setVisibility(View.VISIBLE);
                    break;
                // State 6: the right button confirms receipt, the center button opens logistics,
                // and the left button shows the certificate when allowed.
                case 6:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fh);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setText("确认收货");
                    order_detail_bottom_centent_btn.setText("查看物流");
                    if (mMyOrderDetail.isIs_show_cert()) {
                        order_detail_bottom_left_btn.setVisibility(View.VISIBLE);
                        order_detail_bottom_left_btn.setText("查看证书");
                    } else {
                        order_detail_bottom_left_btn.setVisibility(View.GONE);
                        order_detail_bottom_left_btn.setText("查看证书");
                    }
                    order_detail_callservice.setVisibility(View.VISIBLE);
                    break;
                // State 7: the center button opens logistics, and the right button shows the
                // certificate only when allowed.
                case 7:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_sh);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_centent_btn.setText("查看物流");
                    if (mMyOrderDetail.isIs_show_cert()) {
                        order_detail_bottom_right_btn.setVisibility(View.VISIBLE);
                        order_detail_bottom_right_btn.setText("查看证书");
                    } else {
                        order_detail_bottom_right_btn.setVisibility(View.GONE);
                        order_detail_bottom_right_btn.setText("查看证书");
                    }
                    order_detail_callservice.setVisibility(View.VISIBLE);
                    break;
                // Refund states send the center button to WalletActivity.
                case 8:
                case 9://查看退款
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_tk);
                    my_order_bottom_all.setVisibility(View.VISIBLE);
                    order_detail_bottom_right_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.VISIBLE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setText("查看退款");
                    break;
                // State 10 hides the whole bottom bar and leaves the contact entry as it was.
                case 10:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_sh);
                    my_order_bottom_all.setVisibility(View.GONE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.GONE);
                    order_detail_bottom_right_btn.setVisibility(View.GONE);
                    break;
                // Unknown states, including 0 before any parse, hide every action and the contact
                // entry.
                default:
                    title_logo_img.setImageResource(R.drawable.myorder_detail_top_logo_fh);
                    order_detail_callservice.setVisibility(View.GONE);
                    my_order_bottom_all.setVisibility(View.GONE);
                    order_detail_bottom_left_btn.setVisibility(View.GONE);
                    order_detail_bottom_left2_btn.setVisibility(View.GONE);
                    order_detail_bottom_centent_btn.setVisibility(View.GONE);
                    order_detail_bottom_right_btn.setVisibility(View.GONE);
                    break;
            }
        } else {
            ToastUtils.show(mContext, "暂无订单详情信息");
        }

    }
    /**
     * 初始化ID
     */
    private void findViewById() {
        // Binds the fixed views and their click listeners once. Popup and appraisal views are
        // looked up later, when they are shown.
        price_listview = (ListViewForScrollView) findViewById(R.id.price_listview);
        bottom_listview = (ListViewForScrollView) findViewById(R.id.bottom_listview);

        imageView_goods = (ImageView) findViewById(R.id.imageView_goods);
        textView_goodsName = (TextView) findViewById(R.id.textView_goodsName);
        textView_price = (TextView) findViewById(R.id.textView_price);
        my_order_detail_all = (RelativeLayout) findViewById(R.id.my_order_detail_all);
        order_detail_bottom_right_btn = (TextView) findViewById(R.id.order_detail_bottom_right_btn);
        order_detail_bottom_centent_btn = (TextView) findViewById(R.id.order_detail_bottom_centent_btn);
        order_detail_bottom_left_btn = (TextView) findViewById(R.id.order_detail_bottom_left_btn);
        order_detail_bottom_left2_btn = (TextView) findViewById(R.id.order_detail_bottom_left2_btn);
        order_detail_bottom_right_btn.setOnClickListener(this);
        order_detail_bottom_centent_btn.setOnClickListener(this);
        order_detail_bottom_left_btn.setOnClickListener(this);
        order_detail_bottom_left2_btn.setOnClickListener(this);
        title_logo_img = (ImageView) findViewById(R.id.title_logo_img);
        // WeChat API handle, created with a null app id, that message 35207 uses for payment.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        my_order_time_ziti = (TextView) findViewById(R.id.my_order_time_ziti);
        wuliu_all = (RelativeLayout) findViewById(R.id.wuliu_all);
        wuliu_all.setOnClickListener(this);
        wuliu_info = (TextView) findViewById(R.id.wuliu_info);
        wuliu_time = (TextView) findViewById(R.id.wuliu_time);
        my_order_bottom_all = (LinearLayout) findViewById(R.id.my_order_bottom_all);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        mViewOrderStatus = (TextView) findViewById(R.id.order_state_title_text);
        mUserNameSH = (TextView) findViewById(R.id.my_order_user_name);
        mPhoneSH = (TextView) findViewById(R.id.my_order_phone);
        mAddressSH = (TextView) findViewById(R.id.my_order_address);
        mPayTimeDownValue = (TextView) findViewById(R.id.order_state_time_value);
        order_detail_callservice = (LinearLayout) findViewById(R.id.order_detail_callservice);
        order_detail_callservice.setOnClickListener(this);
        mShopSum = (TextView) findViewById(R.id.order_shop_sum);
        // 应付金额
        mYingFuJinE = (TextView) findViewById(R.id.my_order_yingfujine_value);
        yingfu_title = (TextView) findViewById(R.id.yingfu_title);
    }

    /**
     * Dispatches by view id. Bottom-button actions depend on orderTypeValue from the last initUi,
     * so before the first detail arrives (value 0) those buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            // 底部横排左右两个按钮和中间一个按钮
            case R.id.order_detail_bottom_centent_btn:
                // Center button: 1 asks to cancel, 3/4/6/7 open logistics for payOrderId with
                // comefrom 3, 5 opens the certificate page, and 8/9 open WalletActivity.
                switch (orderTypeValue) {
                    case 1:
                        showDialogback("取消订单", "1");
                        break;
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        //实物鉴定物流
                        intent = new Intent(mContext, LogisticsNewActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("comefrom", 3);
                        bundle.putString("orderid", payOrderId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 5:
                        //实物鉴定证书
                        intent = new Intent(mContext, MainNewImageTabActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", "实物鉴定证书");
                        // The certificate page is a web address ending in payOrderId, opened in
                        // MainNewImageTabActivity with tabIndex 26.
                        bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/credentials/" + payOrderId);
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    case 8:
                    case 9://查看退款
                        startActivity(new Intent(mContext, WalletActivity.class));
                        break;
                    default:
                        break;
                }
                break;
            // The left button acts only in state 6, where initUi labels it 查看证书.
            case R.id.order_detail_bottom_left_btn:
                switch (orderTypeValue) {
                    case 6:
                        //查看证书
                        intent = new Intent(mContext, MainNewImageTabActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", "实物鉴定证书");
                        bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/credentials/" + payOrderId);
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            // Right button: 1 opens the pay popup, 2 opens the shipping form with isFrom 8 and
            // request code 100, 6 asks to confirm receipt, and 7 opens the certificate page.
            case R.id.order_detail_bottom_right_btn:
                switch (orderTypeValue) {
                    case 1:
                    //显示支付方式
                        showPopwindow();
                        break;
                    case 2:
                        intent = new Intent(mContext, MySubmitOrderRestructureActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("isFrom", 8);
                        bundle.putString("orderId", payOrderId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                        break;
                    case 6:
                        showDialogback("确认收货", "2");
                        break;
                    case 7:
                        //实物鉴定证书
                        intent = new Intent(mContext, MainNewImageTabActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", "实物鉴定证书");
                        bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/credentials/" + payOrderId);
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.order_detail_callservice:
                // 联系平台
                callService();
                break;
            // Opens the same logistics screen as the center button, from the row whenever the row
            // is visible.
            case R.id.wuliu_all:
                // 点击进入物流详情
                intent = new Intent(mContext, LogisticsNewActivity.class);
                bundle = new Bundle();
                bundle.putInt("comefrom", 3);
                bundle.putString("orderid", payOrderId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 双行提示弹框
     *
     * @param type      弹出框样式
     * @param title     标题
     * @param content   内容
     * @param positive  左按钮内容
     * @param negstring 右按钮内容
     */
    public void showDialogBuyOne(int type, String title, String content,
                                 String positive, String negstring) {

        // Builds a two-line dialog with one title and content. Both buttons only dismiss it,
        // whatever type is passed.
        DialogDoubleLineOneBtn.Builder builder = new DialogDoubleLineOneBtn.Builder(
                mContext);
        builder.setTitle(title, content);
        builder.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (type == 3) {
            builder.setNegativeButton(negstring,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            builder.setNegativeButton(negstring,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();

    }

    /**
     * 底部弹出的支付方式选择框
     */
    private void showPopwindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = ((LayoutInflater) SwjdDetailRestructureActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.my_order_detail_pay_pop, null);
        // The popup is rebuilt on every call and fills the screen over a translucent dark
        // backdrop. It is focusable, so it takes key input such as back.
        contentView.setBackgroundColor(Color.parseColor("#10ffffff"));
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                0xB0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(my_order_detail_all, Gravity.BOTTOM, 0, 0);
        Button btn_pay = (Button) contentView
                .findViewById(R.id.pop_detail_flag_ok);
        TextView fenqi_pop_btn = (TextView) contentView
                .findViewById(R.id.fenqi_pop_btn);
        TextView contentView_3 = (TextView) contentView
                .findViewById(R.id.my_orderdetail_togoupay_pop);

        final ImageView pay_e_bank_checkbtn = (ImageView) contentView
                .findViewById(R.id.pay_e_bank_checkbtn);
        final ImageView pay_weixin_checkbtn = (ImageView) contentView
                .findViewById(R.id.pay_weixin_checkbtn);
        final ImageView pay_zhifubao_checkbtn = (ImageView) contentView
                .findViewById(R.id.pay_zhifubao_checkbtn);
        final ImageView pay_yibaozhifu_checkbtn = (ImageView) contentView
                .findViewById(R.id.pay_yibaozhifu_checkbtn);
        final ImageView pay_qianbao_checkbtn = (ImageView) contentView
                .findViewById(R.id.pay_qianbao_checkbtn);
        final ImageView pay_fenqi_checkbtn = (ImageView) contentView
                .findViewById(R.id.pay_fenqi_checkbtn);
        // These installment views are stored in fields, so they point at the views of the most
        // recently opened popup.
        item_fenqi_title = (TextView) contentView
                .findViewById(R.id.item_fenqi_title);
        item_fenqi_context = (TextView) contentView
                .findViewById(R.id.item_fenqi_context);
        fenqi_all_linear = (LinearLayout) contentView
                .findViewById(R.id.fenqi_all_linear);
        fenqi_item_title_all = (RelativeLayout) contentView
                .findViewById(R.id.fenqi_item_title_all);
        pay_fenqi_rela = (RelativeLayout) contentView
                .findViewById(R.id.pay_fenqi_rela);
        RelativeLayout pay_qianbao_rela = (RelativeLayout) contentView
                .findViewById(R.id.pay_qianbao_rela);
        // 商家不显示钱包支付
        if (SharedPreferenceUtil.getBoolean(mAppContext, "isStorePeople")) {
            pay_qianbao_rela.setVisibility(View.GONE);
        }
        RelativeLayout pay_yibaozhifu_rela = (RelativeLayout) contentView
                .findViewById(R.id.pay_yibaozhifu_rela);
        RelativeLayout pay_zhifubao_rela = (RelativeLayout) contentView
                .findViewById(R.id.pay_zhifubao_rela);
        RelativeLayout pay_weixin_rela = (RelativeLayout) contentView
                .findViewById(R.id.pay_weixin_rela);
        RelativeLayout pay_e_bank_rela = (RelativeLayout) contentView
                .findViewById(R.id.pay_e_bank_rela);
        // 隐藏易宝支付、网银支付
        pay_yibaozhifu_rela.setVisibility(View.GONE);
        // The e-bank row and the installment list start hidden.
        pay_e_bank_rela.setVisibility(View.GONE);
        fenqi_all_linear.setVisibility(View.GONE);
        // Clears any earlier choice, so pressing pay without picking a row gives the 请选择付款方式
        // toast.
        mPayWayId = 0;
        // Each row listener records its way id, zeroes mFenQiIndex, hides the installment title
        // and marks its own check icon while clearing the other five. Only one icon ever shows as
        // selected.
        pay_qianbao_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayWayId = 4;
                mFenQiIndex = 0;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_qianbao_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        pay_yibaozhifu_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayWayId = 9;
                mFenQiIndex = 0;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_yibaozhifu_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);

            }
        });

        pay_zhifubao_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayWayId = 1;
                mFenQiIndex = 0;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_zhifubao_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);

            }
        });

        pay_weixin_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayWayId = 2;
                mFenQiIndex = 0;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_weixin_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        pay_e_bank_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayWayId = 5;
                mFenQiIndex = 0;
                fenqi_item_title_all.setVisibility(View.GONE);
                pay_e_bank_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn
                        .setBackgroundResource(R.drawable.common_icon_unselected);
            }
        });
        // The close control dismisses the popup without paying.
        contentView_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                System.out.println("第一个按钮被点击了");
            }
        });

        //正式支付
        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no way chosen, a toast is shown and the popup stays open.
                if (mPayWayId == 0) {
                    ToastUtils.show(mContext, "请选择付款方式");
                } else {
                    mUser = mConfig.getUser();
                    Order mOder = new Order();
                    // Wallet ways need a trade password to be set (getIsSetPayPwd equals 1).
                    // Otherwise the set-password prompt opens and no request is sent.
                    if (mPayWayId == 4 || mPayWayId == 8) {
                        if (mUser.getIsSetPayPwd() == 1) {
                            //已设置交易密码
                            showDialog();
                            ApiClientNew.NowGoPayForSWJDOrder(mAppContext, mPayWayId, payOrderId, handler);
                        } else {
                            //未设置交易密码
                            Helper.creatSetPayPwdDialog(mContext);
                        }

                    } else if (mPayWayId == 5) {
                        //网银支付
                        Intent intent = new Intent(mContext, EbankNewActivity.class);
                        // E-bank skips the unified order and opens EbankNewActivity with the order
                        // id and payable amount, under request code 1019.
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 2);
                        bundle.putString("id", payOrderId);
                        bundle.putString("price", payOrderPrice);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1019);
                    } else {
                        // Other ways request the unified order, and the 35207 reply launches the
                        // matching channel.
                        showDialog();
                        ApiClientNew.NowGoPayForSWJDOrder(mAppContext, mPayWayId, payOrderId, handler);
                    }
                    // The popup closes for every chosen way, including when the set-password
                    // prompt was shown instead.
                    popupWindow.dismiss();
                }
            }
        });
    }
    /**
     *  确认收货 + 取消订单
     * @param title
     * @param type 1为取消订单  2为确认收货
     */
    public void showDialogback(String title, final String type) {
        // Confirmation dialog: the button labelled 取消 only closes it, and 确认 runs the action named
        // by type against payOrderId. Any type other than 1 or 2 just closes the dialog.
        PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(
                mContext);
        builder.setTitle(title);
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.setNegativeButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(type.equals("1")){
                            //取消订单
                            SwjdDetailRestructureActivity.this.httpType = "取消订单";
                            SwjdDetailRestructureActivity.this.showDialog();
                            ApiClientNew.SujdCancleOrder(mAppContext, payOrderId, handler);
                        }else if(type.equals("2")){
                            //确认收货
                            SwjdDetailRestructureActivity.this.httpType = "确认收货";
                            SwjdDetailRestructureActivity.this.showDialog();
                            ApiClientNew.EnsureSWJDReceive(mAppContext, payOrderId, handler);
                        }
                    }
                });
        builder.create().show();

    }

    /**
     * 钱包支付输入交易密码弹框
     */
    public void AddMyTagDialg(Context mContext, final PayInfo info) {
        // Password dialog for wallet payment, stored in mWalletDialog so gotoPayResult can close
        // it. The mContext parameter hides the field of the same name.
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        mWalletDialog = dlg;
        dlg.show();
        // 设置居中
        dlg.getWindow().setGravity(Gravity.CENTER);
        Window dialogWindow = dlg.getWindow();
        // 设置布局大小
        double width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // Width is 80% of the display; for example, a 1080-pixel screen gives 864 pixels. Height
        // wraps the content. show() runs before the layout and content are set.
        dialogWindow.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        // 允许弹出输入法
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView add_tag_dialg_title = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_title);
        final EditText add_tag_dialg_content = (EditText) dlg
                .findViewById(R.id.add_tag_dialg_content);

        TextView add_tag_dialg_no = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_no);
        TextView add_tag_dialg_ok = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_ok);
        // The title formats the wallet_price string with the order's total fee.
        add_tag_dialg_title.setText(mContext.getString(R.string.wallet_price, info.getTotal_fee()));
        // Cancel is reported as pay way 4 with result 1011, and gotoPayResult then leaves this
        // screen.
        add_tag_dialg_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                MyPayResult mMyPayResult = new MyPayResult();
                mMyPayResult.setPayWay(4);
                mMyPayResult.setMsg("用户取消支付");
                mMyPayResult.setResult(1011);
                gotoPayResult(mMyPayResult);
            }
        });
        add_tag_dialg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, then checked with all spaces removed, so a password made only
                // of spaces is rejected.
                String content = add_tag_dialg_content.getText().toString()
                        .trim();
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard before the input is validated.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if ("".equals(content.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else {
                    showDialog("正在支付...");
                    // The payload joins osn, money and pwd as a query string, which
                    // Helper.encryptDES encrypts with the key string given here. The server reply
                    // is handled by the wallet branches of the handler.
                    String sData = "osn=" + info.getOrder_sn() + "&" + "money="
                            + info.getTotal_fee() + "&pwd=" + content;
                    sData = Helper.encryptDES(sData, "YOUR_DES_KEY");
                    ApiClientNew.PayByWalletShiWu(mAppContext, sData, handler);
                }
            }
        });
    }
    /**
     * Single exit for every payment outcome. It passes the MyPayResult as the Serializable extra
     * TakeOrder, with tabIndex 5, to PayResultActivity. It closes the password dialog so no window
     * outlives the activity, then finishes.
     */
    protected void gotoPayResult(MyPayResult mMyPayResult) {
        Intent intent = new Intent(mContext, PayResultActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("TakeOrder", mMyPayResult);
        mBundle.putInt("tabIndex", 5);
        intent.putExtras(mBundle);
        startActivity(intent);
        if (mWalletDialog != null && mWalletDialog.isShowing()) {
            mWalletDialog.dismiss();
        }
        finish();
    }
    /**
     * Countdown bound to this activity's views; only timeType 1 does anything on a tick or at the
     * end.
     */
    class TimeCount extends CountDownTimer {
        private int timeType;
        private String status;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         * @param timeType          时间类型 1为付款时间
         * @param status
         */
        public TimeCount(long millisInFuture, long countDownInterval,
                         int timeType, String status) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.timeType = timeType;
            this.status = status;
        }

        @Override
        public void onFinish() {
            // When the pay deadline passes, this sets the header to 交易关闭, hides the countdown and
            // broadcasts action.myordercancel with statuscn 交易关闭 and statusen 101.
            if (timeType == 1) {
                mViewOrderStatus.setText("交易关闭");
                mPayTimeDownValue.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("statuscn", "交易关闭");
                intent.putExtra("statusen", "101");
                intent.setAction("action.myordercancel");

                sendBroadcast(intent);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reformats the remaining milliseconds through
            // Helper.formatTimeDetailFenMiao and shows them before the auto-close notice.
            if (timeType == 1) {
                String endtime = Helper
                        .formatTimeDetailFenMiao(millisUntilFinished);
                mPayTimeDownValue.setText(endtime + "  后自动关闭订单");
            }

        }
    }
    /**
     * 联系平台
     */
    private void callService() {

        // Shows progress and requests the support-contact info with argument 1; the reply lands in
        // handler case 129.
        showDialog();
        ApiClientNew.getOtherHxInfo(mAppContext, "1", handler);
    }

}
