/*
 * Drives the order-confirmation screen. It reads the goods bean passed in the extras and shows
 * address, freight, coupon, reward-balance and installment choices, keeping a running payable
 * amount on screen. The order is submitted through ApiClientNew.TakePay, and every server reply
 * arrives on the AppHandler built in initHandler. That handler launches the chosen channel
 * (Alipay, WeChat, UnionPay, wallet password dialog, bank page, installments) and turns each
 * outcome into a MyPayResult for gotoMyOrder, which opens PayResultActivity and finishes. Pricing
 * state is shared by initList, the click handlers and onActivityResult through priceTotal,
 * postTotal, youhui_type, mPrivilege and the reward-balance fields. onCreate must bind views
 * before reading extras and read extras before initUI, because each step fills fields the next one
 * reads.
 */
package com.brilero.punkhoo.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TakeOrderAdapter;
import com.brilero.punkhoo.adapter.TakeOrderFenQiAdapter;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.CuringChit;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;
import com.brilero.punkhoo.bean.FhInfo;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.brilero.punkhoo.bean.Order_attr;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.dialog.CustomDialog;
import com.brilero.punkhoo.home.identification.activity.AvailablePrivilegeRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.LinearlayoutListview;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.brilero.punkhoo.wechat.MD5Util;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.brilero.punkhoo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交订单（确认订单）
 */
public class TakeOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Application object cast to AppContext; handed to every ApiClientNew and HttpClubUtils call
     * made by this screen.
     */
    private AppContext mAppContext;// 全局基本信息类
    private TextView mViewName, mViewPhoneNumber, mViewAdress;// 收货人姓名、电话、地址
    private LinearlayoutListview mListview;// 订单界面ListView
    private TextView mViewTotalPrice, mViewPay, mViewSeeFreigh;// 支付总价、提交订单与信息
    private TextView mViewDiscountNumber, mViewDiscountPrice, mViewFreight, mViewFreightTips;// 优惠券编号与金额、运费文字
    private TextView jianglijin_yue_value, kuaidi_flag_value, mJiangLiJinValue;//奖励金余额 、快递方式、奖励金金额
    private EditText mEditText;// 买家留言
    private ImageView mImageViewBack,mRelativeLayoutTK;// 返回按钮
    private RadioButton mRadioButtonWallte;//余额支付
    /**
     * The two CheckedTextViews hold the coupon and reward ticks; their checked state is what the
     * price logic reads, so always change them together with postTotal.
     */
    private CheckedTextView mCheckedTextViewIntegralHit, mCheckedTextViewDiscount, mRadioButtonSavingWallte;// 使用优惠券、使用积分

    private RadioButton radio_E_bank;
    private ImageView pay_qianbao_checkbtn, pay_zhifubao_checkbtn, pay_weixin_checkbtn, pay_e_bank_checkbtn, pay_yibaozhifu_checkbtn, pay_fenqi_checkbtn;
    /**
     * Each pay row has a matching *_checkbtn ImageView; selecting a row sets its icon to
     * buy_submit and every other icon to common_icon_unselected.
     */
    private RelativeLayout kuaidi_select_all, pay_weixin_rela, pay_zhifubao_rela, pay_qianbao_rela, pay_e_bank_rela, pay_yibaozhifu_rela, pay_fenqi_rela, rl_discount_left_all_rela, rl_discount_right_all_rela;

    private IWXAPI msgApi;// 微信支付实例
    /**
     * Items being bought, created empty in FindViewById and filled once by initList. Its size
     * decides whether the integral and reward rows show, and its order is paired index by index
     * with the returned order attrs for analytics.
     */
    private List<DetailToGoBuyBean.ListBean> mList;// 商品列表
    public static List<Privilege> mPrivilegeList = new ArrayList<>();

    private CuringChit mChit;

    private RelativeLayout mLayoutAddress, mLayoutDefaultAddress, mLayoutIntegral, rl_freight, taikang_content_all,
            mMyJiangLiJinAll, mRelativeLayoutDiscount;

    /**
     * Undiscounted order total taken from DetailToGoBuyBean.getTotal(). Every full recalculation
     * starts again from it, and it is the amount sent to TakePay.
     */
    private int priceTotal;// 商品总价
    /**
     * Amount shown in mViewTotalPrice after the chosen coupon and ticked reward. It may go to zero
     * or below internally, in which case the label shows ￥0; initEbank passes it to the bank page
     * as the price.
     */
    private int postTotal;// 实际支付价格

    private TakeOrderAdapter mAdapter;// 订单适配器

    /**
     * Receives every ApiClientNew reply; it is built in initHandler and must exist before
     * getFhInfo is called in onCreate.
     */
    private AppHandler handler;//获取数据

    private Context mContext;
    /**
     * Registered in registerBoradcastReceiver for the "TakeOrder" action and unregistered in
     * onDestroy when non-null.
     */
    private WXPayEntryActivity.WXPayBroadcastReceiver mBroadcastReceiver;// 微信支付的广播接收者
    /**
     * GoodsIds is the comma-joined id list built in initUI and sent to TakePay; is_chit holds the
     * insurance-binding state checked before submission; addrId is the address id sent with the
     * order.
     */
    private String detailString, GoodsIds, addrId, Tktype, is_safe, is_chit;

    /**
     * Source code read from the extras; 1, 2 and 3 load data in getIntents, and the value is
     * compared with 4 to choose the Alipay mode, the coupon-chooser mode and whether order
     * analytics run.
     */
    private int tabIndex;// 判断订单来源

    // 支付方式
    // 1.支付宝  2.微信 3.银联 4.钱包  5.网银快捷支付 6.闪白条  8.奖励金支付 9.易宝支付 11.分期
    private int mPayWayId = 1;
    // 快递方式
    private int mLogisticsWayId = 1;

    /**
     * Latest PayInfo from the order-created reply; read by every payment launcher and by the
     * wallet password dialog.
     */
    private PayInfo mInfo;
    /**
     * Shipper details from getFhInfo (message 170); used by the self-pickup branch of
     * showPriceDialog, which leaves the labels unchanged while this is still null.
     */
    private FhInfo mFhInfo;

    private MyRedPacketAvailableBean mRedPacket;// 红包
    /**
     * Coupon or privilege currently chosen. initYouHuiMax fills it with the server default and
     * onActivityResult replaces it with the chooser's result; its id is sent only when youhui_type
     * is 4.
     */
    private Privilege mPrivilege;// 特权

    public static final String mMode = "00";// 银联模式
    /**
     * Logistics choice pending inside showPriceDialog; it is copied into mLogisticsWayId only when
     * the dialog is confirmed, so cancelling keeps the old mode.
     */
    private int styleFlag = 1;

    private DialogFragment progressDialog;
    /**
     * Bean read from the extras; kept for the installment list, the insurance-confirmation flag
     * and the tabIndex-4 coupon lookup.
     */
    private DetailToGoBuyBean mGoodsDetailList;

    /**
     * Forwarded unchanged to TakePay; stays empty for cart orders (tabIndex 2).
     */
    private String live_goods_sales_id = "";

    private String mDialogFlg = "no";
    /**
     * Coupon count parsed from getZhekouquan. While it is zero, both coupon rows show a toast
     * instead of opening the chooser.
     */
    private int YHQSum = 0;
    /**
     * mJiangLiJinGoHttp is the reward deduction actually applied, an integer string capped at the
     * order total. mJiangLiJinDKMoney is the raw dk_price string passed to TakePay.
     */
    private String mJiangLiJinGoHttp = "0", mJiangLiJinDKMoney = "";
    /**
     * Uncapped reward amount; compared with priceTotal at submission to decide whether the balance
     * alone covers the order.
     */
    private String mJiangLiJinGoHttpDY = "0";
    /**
     * Set to 1 only when initList finds a usable reward for a single self-operated item;
     * mKouChuJiangLiJin also needs the checkbox ticked.
     */
    private int mJiangLiJinGoHttpFlag = 0;
    private RelativeLayout fenqi_item_title_all;
    private LinearLayout fenqi_all_linear;
    private TextView item_fenqi_title, item_fenqi_context, fenqi_pop_btn;
    private String FenQiFalgIntent = "no";
    /**
     * Position highlighted in the installment popup; choosing any non-installment pay row resets
     * it to 0.
     */
    private int mFenQiIndex = 0;
    // 默认特权ID
    private String SaveYHQ_Id = "";
    // 优惠方式
    //（1优惠券、2积分、3金额、4特权）
    private int youhui_type = 3;
    /**
     * Compared with "ok" in gotoMyOrder to decide which extras PayResultActivity receives.
     */
    private String mCuringFlag = "no";
    /**
     * Id of the chosen installment plan, sent with every TakePay call; "0" until a plan is
     * selected.
     */
    private String hb_fq_num = "0";

    /**
     * Page id reported to the behaviour-path tracker and saved as the previous page when this
     * screen is left.
     */
    private String pageIdValue = "A_Pay";
    /**
     * Comma-joined item ids built by initList, e.g. ids 12 and 34 give "12,34"; used for tracking
     * and passed to PayResultActivity as goodIds.
     */
    private String goodsIds = "";

    /**
     * Order matters here. FindViewById creates the views and mList, getIntents fills them through
     * initList, initUI derives GoodsIds from mList, and initHandler must run before getFhInfo
     * receives the handler. Both receivers registered here are released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_order);
        mContext = this;

        mAppContext = (AppContext) getApplicationContext();

        //  微信支付的初始化
        msgApi = WXAPIFactory.createWXAPI(this, null);
        //  初始化控件、获取传值、判断交易类型、设置用户收获地址
        FindViewById();

        getIntents();

        initUI();
        initHandler();

        ApiClientNew.getFhInfo(mAppContext, "4", handler);

        registerBoradcastReceiver();

        // Listens for the insurance-binding broadcast so mRefreshBroadcastReceiver can mark
        // is_chit as bound before the submit check reads it.
        IntentFilter taikangIntentFilter = new IntentFilter();
        taikangIntentFilter.addAction("action.shopBuyTaikang");
        mContext.registerReceiver(mRefreshBroadcastReceiver, taikangIntentFilter);

    }

    /**
     * Every message first closes the progress dialog and is then routed by msg.what. After the
     * switch the message is still passed to AppHandler.dispatchMessage, so the base class's shared
     * handling also runs.
     */
    private void initHandler() {
        handler = new AppHandler(TakeOrderActivity.this, mContext) {

            public void dispatchMessage(Message msg) {
                dismissDialog();
                String pay = "提示：如果超额无法支付，建议先充值到胖虎钱包再支付";
                switch (msg.what) {
                    // Shipper details for self pickup; a payload of any other type is ignored.
                    case 170:
                        if (msg.obj instanceof FhInfo) {
                            mFhInfo = (FhInfo) msg.obj;
                        }
                        break;

                    // Order created, with a PayInfo payload. Analytics run first, then the channel
                    // is picked from mPayWayId, which the submit click may already have switched
                    // to 8.
                    case 269484032:
                        dismissDialog();
                        if (msg.obj instanceof PayInfo) {
                            mInfo = (PayInfo) msg.obj;
                            LogUtils.d("微信success", "mInfo:" + mInfo.toString());
                            LogUtils.d("微信success", "type:" + mPayWayId);
                            LogUtils.d("微信success", "tabIndex:" + tabIndex);
                            LogUtils.d("微信success", "getTotal_fee:" + mInfo.getTotal_fee());
                            //add 数据分析自定义事件Payment支付事件
                            MobclickAgent.onEvent(mContext, "Payment");
                            //add TalkingData 统计 添加自定义事件(下单事件)
                            if (tabIndex != 4) {
                                // Each returned order attr is reported as a TalkingData order,
                                // pairing attr i with mList item i, so mList must hold at least as
                                // many items as there are attrs. Totals and Ph_price are
                                // multiplied by 100 before reporting, and Ph_price must be an
                                // integer string for parseInt.
                                ArrayList<Order_attr> listTaikang = new ArrayList<>();
                                if (mInfo.getOrder_attrs() != null) {
                                    listTaikang.addAll(mInfo.getOrder_attrs());
                                }
                                if (listTaikang.size() > 0) {
                                    for (int i = 0; i < listTaikang.size(); i++) {
                                        Order_attr listBean = listTaikang.get(i);
                                        Order order = Order.createOrder(listBean.getOid(), listBean.getTotal() * 100, "CNY");
                                        DetailToGoBuyBean.ListBean mGoodPrice = mList.get(i);
                                        order.addItem(mGoodPrice.getId(), mGoodPrice.getCategory(), mGoodPrice.getGoods_name(), Integer.parseInt(mGoodPrice.getPh_price()) * 100, 1);
                                        TalkingDataAppCpa.onPlaceOrder(mUser.getId(), order);
                                    }
                                }
                            }
                            // Wallet (4) opens the password dialog, bank (5) and white-bar (6)
                            // hand off to other screens, Yibao (9) opens a web tab, and
                            // installments (11) reuse the Alipay call.
                            switch (mPayWayId) {
                                case 1:
                                    initAlipay(mInfo);
                                    break;
                                case 2:
                                    LogUtils.d("微信success", "msgApi:" + msgApi);
                                    // WeChat is launched only when the app is installed and
                                    // supported; otherwise nothing further happens and the
                                    // progress dialog is already closed.
                                    if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                                        LogUtils.d("微信success", "isWXAppInstalledAndSupported");
                                        initWeiXinPay(mInfo);
                                    }
                                    break;
                                case 3:
                                    initUnionPay(mInfo);
                                    break;
                                case 4:
                                    initWallet(mInfo);
                                    break;
                                case 5:
                                    initEbank(mInfo);
                                    break;
                                case 6:
                                    initWhiteBar(mInfo);
                                    break;
                                case 8:
                                    // 奖励金全额抵扣，无需支付密码
                                    String paramsbyhand_RewardMoney = "osn=" + mInfo.getOrder_sn()
                                            + "&money=" + mInfo.getTotal_fee() + "&pwd=";
                                    // Same osn, money and pwd layout that AddMyTagDialg encrypts,
                                    // with the password left empty; the outcome returns through
                                    // the wallet success or failure branches below.
                                    String encodedata_RewardMoney = Helper.encryptDES(paramsbyhand_RewardMoney, "YOUR_DES_KEY");
                                    LogUtils.d("奖励金支付参数", paramsbyhand_RewardMoney);
                                    LogUtils.d("奖励金支付参数encodedata", encodedata_RewardMoney);
                                    showDialog();
                                    ApiClientNew.PayByWallet(mAppContext, encodedata_RewardMoney, mPayWayId, handler);
                                    break;
                                case 9:
                                    initYibao(mInfo);
                                    break;
                                case 11:
                                    initAlipay(mInfo);
                                    break;
                            }

                            // Reports the submit-orders step to the behaviour tracker with
                            // goodsIds, then stores goodsIds as the last tracked value.
                            String isAdd = "3";

                            String lastPage = "A_Submit_Orders";

                            HttpClubUtils.UserbehaviorpathAddData(mAppContext,
                                    false, "2", LogUtils.getPreviousPageId(mContext, true, false),
                                    lastPage, pageIdValue,
                                    goodsIds, isAdd, goodsIds);
                            LogUtils.saveMdTypeAndValue(mContext, goodsIds);

                        }
                        break;
                    // Order creation failed: the server text, or a default failure text when
                    // blank, is toasted and the user stays on this screen.
                    case 269484033:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            ToastUtils.show(mContext, StringUtils.isBlank(message) ? "下单失败" : message);
                        }
                        break;
                    // A blank message is replaced with default text but only a non-blank one is
                    // toasted; either way the result screen opens with result 1009.
                    case 1033:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            if (StringUtils.isBlank(message)) {
                                message = "提交成功";
                            } else {
                                ToastUtils.show(mContext, message);
                            }

                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message);
                            myPayResult.setResult(1009);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // Wallet-style payment succeeded: result 1009 with the server text or a
                    // default success text.
                    case 269549824:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            if (StringUtils.isBlank(message)) {
                                message = "支付成功！";
                            }

                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message);
                            myPayResult.setResult(1009);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // Wallet-style payment failed: result 1010 with the server text or the top-up
                    // hint held in pay.
                    case 269549825:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            if (StringUtils.isBlank(message)) {
                                message = pay;
                            }

                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message);
                            myPayResult.setResult(1010);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // Alipay SDK callback. Status 9000 maps to 1009 and 6001 to 1011; 8000, 6002
                    // and any other status map to 1010. PayWay is set to 1 here even for
                    // installment (11) payments.
                    case AlipayHelp.SDK_PAY_FLAG:
                        dismissDialog();
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        String resultInfo = payResult.getResultStatus();

                        String tip = "";
                        MyPayResult myPayResult1 = new MyPayResult();
                        myPayResult1.setPayWay(1);

                        if (TextUtils.equals(resultInfo, "9000")) {
                            tip = "支付成功";
                            myPayResult1.setResult(1009);
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            tip = "支付结果确认中";
                            myPayResult1.setResult(1010);
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            tip = "用户取消支付";
                            myPayResult1.setResult(1011);
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            tip = "网络连接出错";
                            myPayResult1.setResult(1010);
                        } else {
                            tip = pay;
                            myPayResult1.setResult(1010);
                        }

                        myPayResult1.setMsg(tip);
                        gotoMyOrder(myPayResult1);
                        break;

                    case 285217024:
                        dismissDialog();
                        Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    // Non-blank server errors are toasted; a blank one is dropped without a
                    // message.
                    case 1012:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String error1 = (String) msg.obj;
                            if (StringUtils.isBlank(error1)) {
                                break;
                            }
                            ToastUtils.show(mContext, error1);
                        }
                        break;
                    case 20000:
                        String swjson = (String) msg.obj;
                        String mac = LogUtils.getMac(mContext);
                        String truemac = MD5Util.MD5To32(mac.toUpperCase().replaceAll(":", ""));
                        String IMEI = LogUtils.getPhoneDeviceId(mContext);
                        String IMEIao = MD5Util.MD5To32(IMEI);
                        String androidid = LogUtils.getAndroidId(mContext);
                        String UUID_IEMI = LogUtils.getUniquePsuedoID();
                        String IEMI = LogUtils.getPhoneDeviceId(mContext);
                        break;
                    default:
                        break;
                }
                // Runs after the switch, so AppHandler sees every message, including those handled
                // above.
                super.dispatchMessage(msg);
            }

        };

    }

    /**
     * 注册广播 
     */
    public void registerBoradcastReceiver() {
        // Registers WXPayBroadcastReceiver for the "TakeOrder" action, the same action
        // initWeiXinPay broadcasts, so the receiver holds tabIndex before WeChat opens.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TakeOrder");
        // 注册广播 
        mBroadcastReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Hands the payment URL from PayInfo.getMessage to MainNewImageTabActivity under tab 20;
     * unlike the white-bar and bank launchers, this screen is not finished.
     */
    protected void initYibao(PayInfo mInfo) {

        Intent mIntent = new Intent(TakeOrderActivity.this, MainNewImageTabActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("tabIndex", 20);
        mBundle.putString("bankurl", mInfo.getMessage());
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Passes PayInfo.getMessage under "PayResult" to tab 6 of MainNewImageTabActivity and closes
     * this screen.
     */
    protected void initWhiteBar(PayInfo mInfo2) {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PayResult", mInfo2.getMessage());
        bundle.putInt("tabIndex", 6);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    /**
     * Exit point for every payment outcome: saves this page as previous, opens PayResultActivity
     * with the MyPayResult under "TakeOrder", then finishes. With mCuringFlag "ok" tabIndex is
     * forced to 4; otherwise the real tabIndex and goodIds are passed and GetTimeStrResult is also
     * requested.
     */
    private void gotoMyOrder(MyPayResult payResult) {
        //add 保存当前的位置
        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);

        if (mCuringFlag.equals("ok")) {
            Intent it_take = new Intent(mContext, PayResultActivity.class);
            Bundle bd_take = new Bundle();
            bd_take.putSerializable("TakeOrder", payResult);
            bd_take.putInt("tabIndex", 4);
            it_take.putExtras(bd_take);
            startActivity(it_take);
            finish();
        } else {
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
            Intent it_take = new Intent(mContext, PayResultActivity.class);
            Bundle bd_take = new Bundle();
            bd_take.putSerializable("TakeOrder", payResult);
            bd_take.putInt("tabIndex", tabIndex);
            bd_take.putString("goodIds", goodsIds);
            it_take.putExtras(bd_take);
            startActivity(it_take);
            finish();
        }
    }

    /**
     * Opens the bank-payment screen with the order id, postTotal as price and the server message,
     * then finishes; the price sent is the discounted figure, not priceTotal.
     */
    protected void initEbank(PayInfo payInfo) {
        String orderId = payInfo.getOrder_id();
        Intent _intent = new Intent(mContext, EbankNewActivity.class);
        //跳转携带参数
        Bundle mBundle = new Bundle();

        mBundle.putString("id", orderId);
        mBundle.putString("price", postTotal + "");
        mBundle.putString("msg", payInfo.getMessage());
        mBundle.putInt("tabIndex", 1);
        _intent.putExtras(mBundle);
        startActivity(_intent);
        finish();

    }

    /**
     * Wallet payment needs the pay password, which AddMyTagDialg collects before anything is
     * charged.
     */
    protected void initWallet(PayInfo mInfo) {
        AddMyTagDialg(mInfo);
    }

    /**
     * 银联支付
     */
    protected void initUnionPay(PayInfo mInfo) {
        //*************重要：发起支付用这句*************
        UPPayAssistEx.startPayByJAR(TakeOrderActivity.this, PayActivity.class, null, null, mInfo.getOrder_sn(), mMode);
    }

    /**
     * 初始化支付宝
     */
    protected void initAlipay(PayInfo mInfo) {
        //***********重要：发起支付**************
        String PayData = mInfo.getSubject();
        // Alipay mode 2 is used when tabIndex is 4 and mode 1 otherwise. The order string comes
        // from PayInfo.getSubject, and the SDK result returns to handler under SDK_PAY_FLAG.
        if (tabIndex == 4) {
            AlipayHelp.pay(TakeOrderActivity.this, handler, PayData, 2);
            return;
        }
        AlipayHelp.pay(TakeOrderActivity.this, handler, PayData, 1);
    }

    /**
     * 初始化微信支付
     */
    protected void initWeiXinPay(PayInfo mInfo) {
        //*************重要：发起支付**************
        LogUtils.d("微信success", "进入微信调起方法");

        // The broadcast goes out before WechatPayHelp.pay, so the receiver registered in onCreate
        // already holds tabIndex when WeChat returns.
        Intent intent = new Intent();
        intent.setAction("TakeOrder");
        intent.putExtra("TakeOrder", tabIndex);
        sendBroadcast(intent);
        WechatPayHelp.pay(msgApi, mInfo);
    }

    /**
     * 初始化界面，成功后为界面赋值
     */
    private void initUI() {
        // Falls back to the cached user when the base class has none. A saved default address
        // shows the address card and fills addrId; otherwise the choose-address row shows and
        // addrId stays unset until a choice is made.
        if (mUser == null) {
            mUser = mConfig.getUser();
        }
        if (!StringUtils.isBlank(mUser.getAddress_id())) {
            mLayoutAddress.setVisibility(View.GONE);
            mLayoutDefaultAddress.setVisibility(View.VISIBLE);

            mViewName.setText(mUser.getConta() + "");
            mViewAdress.setText(mUser.getAddress());
            mViewPhoneNumber.setText(mUser.getTel());

            addrId = mUser.getAddress_id();
        } else {
            mLayoutAddress.setVisibility(View.VISIBLE);
            mLayoutDefaultAddress.setVisibility(View.GONE);
        }

        // The integral row is hidden for multi-item orders.
        if (mList.size() > 1) {
            mLayoutIntegral.setVisibility(View.GONE);
        }

        mAdapter = new TakeOrderAdapter(mContext, mList);
        mListview.setAdapter(mAdapter);

        // GoodsIds is built by appending each id plus a comma and then cutting the last comma,
        // e.g. 7 and 9 give "7,9". This needs at least one item, because an empty buffer makes the
        // end index -1. detailString joins a fixed prefix with each item name.
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer buffer_goods_name = new StringBuffer();
        for (int i = 0; i < mList.size(); i++) {
            String goodsId = mList.get(i).getId();
            stringBuffer.append(goodsId);
            stringBuffer.append(",");
            String buy_goods_name = mList.get(i).getGoods_name();
            buffer_goods_name.append("商品详细");
            if (!StringUtils.isBlank(buy_goods_name)) {
                buffer_goods_name.append(buy_goods_name);
            }

        }
        GoodsIds = stringBuffer.substring(0, stringBuffer.length() - 1);
        detailString = buffer_goods_name.toString().trim();
        LogUtils.d("支付宝支付body拼接", detailString);
    }

    /**
     * 获取界面UI控件
     */
    private void FindViewById() {

        // Binds every view and click listener. This must run first in onCreate because it also
        // creates the empty mList that initList fills.
        jianglijin_yue_value = (TextView) findViewById(R.id.jianglijin_yue_value);
        fenqi_pop_btn = (TextView) findViewById(R.id.fenqi_pop_btn);
        item_fenqi_title = (TextView) findViewById(R.id.item_fenqi_title);
        item_fenqi_context = (TextView) findViewById(R.id.item_fenqi_context);
        pay_fenqi_checkbtn = (ImageView) findViewById(R.id.pay_fenqi_checkbtn);
        pay_e_bank_checkbtn = (ImageView) findViewById(R.id.pay_e_bank_checkbtn);
        pay_weixin_checkbtn = (ImageView) findViewById(R.id.pay_weixin_checkbtn);
        pay_zhifubao_checkbtn = (ImageView) findViewById(R.id.pay_zhifubao_checkbtn);
        pay_yibaozhifu_checkbtn = (ImageView) findViewById(R.id.pay_yibaozhifu_checkbtn);

        pay_qianbao_checkbtn = (ImageView) findViewById(R.id.pay_qianbao_checkbtn);
        rl_freight = (RelativeLayout) findViewById(R.id.rl_freight);

        fenqi_item_title_all = (RelativeLayout) findViewById(R.id.fenqi_item_title_all);
        fenqi_all_linear = (LinearLayout) findViewById(R.id.fenqi_all_linear);

        pay_fenqi_rela = (RelativeLayout) findViewById(R.id.pay_fenqi_rela);
        pay_qianbao_rela = (RelativeLayout) findViewById(R.id.pay_qianbao_rela);
        // The wallet option is hidden when the isStorePeople preference is true.
        if (SharedPreferenceUtil.getBoolean(mAppContext, "isStorePeople")) {
            pay_qianbao_rela.setVisibility(View.GONE);
        }

        pay_yibaozhifu_rela = (RelativeLayout) findViewById(R.id.pay_yibaozhifu_rela);
        pay_zhifubao_rela = (RelativeLayout) findViewById(R.id.pay_zhifubao_rela);
        pay_weixin_rela = (RelativeLayout) findViewById(R.id.pay_weixin_rela);
        pay_e_bank_rela = (RelativeLayout) findViewById(R.id.pay_e_bank_rela);

        fenqi_item_title_all.setOnClickListener(this);
        pay_fenqi_rela.setOnClickListener(this);
        pay_qianbao_rela.setOnClickListener(this);
        pay_yibaozhifu_rela.setOnClickListener(this);
        pay_zhifubao_rela.setOnClickListener(this);
        pay_weixin_rela.setOnClickListener(this);
        pay_e_bank_rela.setOnClickListener(this);
        fenqi_pop_btn.setOnClickListener(this);
        //奖励金
        mMyJiangLiJinAll = (RelativeLayout) findViewById(R.id.order_wodejianglijin_all);

        //快递方式
        kuaidi_select_all = (RelativeLayout) findViewById(R.id.kuaidi_select_all);
        kuaidi_select_all.setOnClickListener(this);
        kuaidi_flag_value = (TextView) findViewById(R.id.kuaidi_flag_value);
        //奖励金金额数
        mJiangLiJinValue = (TextView) findViewById(R.id.fukuan_jianglijin_value);
        //奖励金选择
        mMyJiangLiJinAll.setOnClickListener(this);
        mRadioButtonSavingWallte = (CheckedTextView) findViewById(R.id.radio_walletForSaving);

        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);//返回按钮

        mLayoutAddress = (RelativeLayout) findViewById(R.id.rl_address);//没有地址
        mLayoutDefaultAddress = (RelativeLayout) findViewById(R.id.rl_DefaultAddress);//默认的地址
        mLayoutDefaultAddress.setOnClickListener(this);
        mViewName = (TextView) findViewById(R.id.textView_name);

        mViewPhoneNumber = (TextView) findViewById(R.id.textView_phoneNumber);
        mViewAdress = (TextView) findViewById(R.id.textView_address);
        mListview = (LinearlayoutListview) findViewById(R.id.listView_order);

        mViewTotalPrice = (TextView) findViewById(R.id.textView_total_price);
        mViewPay = (TextView) findViewById(R.id.textView_takePay);
        mEditText = (EditText) findViewById(R.id.editText_leaveWords);

        mImageViewBack.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        mViewPay.setOnClickListener(this);

        // Created here rather than at declaration, so getIntents and initList must run after this
        // method.
        mList = new ArrayList<>();

        mViewSeeFreigh = (TextView) findViewById(R.id.textView_freight_see);
        mViewSeeFreigh.setOnClickListener(this);
        mViewFreight = (TextView) findViewById(R.id.textView_freight);
        mViewFreightTips = (TextView) findViewById(R.id.textView_tips);

        mRadioButtonWallte = (RadioButton) findViewById(R.id.radio_wallet);
        radio_E_bank = (RadioButton) findViewById(R.id.radio_E_bank);
        radio_E_bank.setOnClickListener(this);

        mLayoutIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        mCheckedTextViewIntegralHit = (CheckedTextView) findViewById(R.id.CheckedTextView_integral_available);
        mCheckedTextViewIntegralHit.setOnClickListener(this);

        rl_discount_left_all_rela = (RelativeLayout) findViewById(R.id.rl_discount_left_all);
        rl_discount_left_all_rela.setOnClickListener(this);

        rl_discount_right_all_rela = (RelativeLayout) findViewById(R.id.rl_discount_right_all);
        rl_discount_right_all_rela.setOnClickListener(this);


        mRelativeLayoutDiscount = (RelativeLayout) findViewById(R.id.rl_discount);
        mCheckedTextViewDiscount = (CheckedTextView) findViewById(R.id.CheckedTextView_discount);

        mViewDiscountNumber = (TextView) findViewById(R.id.textView_discountNumber);
        mViewDiscountPrice = (TextView) findViewById(R.id.textView_discountPrice);

        taikang_content_all = (RelativeLayout) findViewById(R.id.taikang_content_all);

        mRelativeLayoutTK = (ImageView) findViewById(R.id.tv_tkhome);
        mRelativeLayoutTK.setImageResource(R.drawable.insurance);
        mRelativeLayoutTK.setOnClickListener(this);
    }

    /**
     * 初始化第二个商品详情页面传过来的值
     */
    private void getIntents() {
        // The source is read under the lower-case key "tabindex". With no extras, tabIndex stays
        // 0, nothing is loaded and mList stays empty. Sources 1 and 3 read the bean under
        // "GoodsDetail" together with a live-sale id, and source 2 reads it under "ShoppingCart".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
        }
        switch (tabIndex) {
            case 1:
                mGoodsDetailList = (DetailToGoBuyBean) bundle.getSerializable("GoodsDetail");
                live_goods_sales_id = bundle.getString("live_goods_sales_id");
                initList(mGoodsDetailList);
                break;
            case 2:
                mGoodsDetailList = (DetailToGoBuyBean) bundle.getSerializable("ShoppingCart");
                initList(mGoodsDetailList);
                break;
            case 3:
                mGoodsDetailList = (DetailToGoBuyBean) bundle.getSerializable("GoodsDetail");
                live_goods_sales_id = bundle.getString("live_goods_sales_id");
                FenQiFalgIntent = bundle.getString("fenqiFlag");
                initList(mGoodsDetailList);
                // For source 3, a non-empty installment list preselects plan 0 and switches the
                // pay method to 11, the same state the pay_fenqi_rela click produces.
                if (mGoodsDetailList.getFenqi().size() > 0) {
                    // 默认选中第一个分期
                    item_fenqi_title.setText(mGoodsDetailList.getFenqi().get(0).getFirst());
                    item_fenqi_context.setText(mGoodsDetailList.getFenqi().get(0).getSecond());
                    hb_fq_num = mGoodsDetailList.getFenqi().get(0).getId();
                    mPayWayId = 11;
                    pay_fenqi_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                    pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                    pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                    pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                    pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                    pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                    fenqi_item_title_all.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化并计算共商品总额和实际支付额
     */
    private void initList(DetailToGoBuyBean mDetailToGoBuyBean) {
        // goodsIds is reset and rebuilt with a comma between ids but none after the last.
        goodsIds = "";
        for (int i = 0; i < mDetailToGoBuyBean.getList().size(); i++) {
            if (i == mDetailToGoBuyBean.getList().size() - 1) {
                goodsIds += mDetailToGoBuyBean.getList().get(i).getId();
            } else {
                goodsIds += mDetailToGoBuyBean.getList().get(i).getId() + ",";
            }

        }

        Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinalternatebold.ttf");

        // A null confirmation flag is treated like "1": the insurance entry and its content block
        // show. Any other value hides both.
        if (mDetailToGoBuyBean.getIs_confirmtk() != null) {
            if (mDetailToGoBuyBean.getIs_confirmtk().equals("1")) {
                mRelativeLayoutTK.setVisibility(View.VISIBLE);
                taikang_content_all.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayoutTK.setVisibility(View.GONE);
                taikang_content_all.setVisibility(View.GONE);
            }
        } else {
            mRelativeLayoutTK.setVisibility(View.VISIBLE);
            taikang_content_all.setVisibility(View.VISIBLE);
        }

        // is_chit starts from the bean's is_safe and is later set to "1" by the insurance
        // broadcast; the submit click checks it.
        is_chit = mDetailToGoBuyBean.getIs_safe();
        mList.addAll(mDetailToGoBuyBean.getList());
        // The reward deduction is offered only for a single self-operated item (is_self 1) with a
        // non-empty, non-zero dk_price. Every other case hides the row, unticks it and keeps the
        // flag at 0.
        if (mList.size() > 1) {
            mMyJiangLiJinAll.setVisibility(View.GONE);
            mRadioButtonSavingWallte.setChecked(false);
            mJiangLiJinGoHttpFlag = 0;
        } else {
            if (mDetailToGoBuyBean.getIs_self() == 1) {
                mMyJiangLiJinAll.setVisibility(View.VISIBLE);
                mJiangLiJinDKMoney = mDetailToGoBuyBean.getDk_price();
                if (!mDetailToGoBuyBean.getDk_price().equals("") && !mDetailToGoBuyBean.getDk_price().equals("0")) {
                    // Only a trailing ".00" is removed, so dk_price must otherwise be a whole
                    // number. Example: dk_price "30.00" with total 100 gives leftToPay 70, so 30
                    // is applied. With total 20, leftToPay is -10 and the deduction is capped at
                    // 20, while mJiangLiJinGoHttpDY keeps 30.
                    int num1 = Integer.valueOf(mDetailToGoBuyBean.getDk_price().replace(".00", ""));
                    int num2 =mDetailToGoBuyBean.getTotal();
                    int leftToPay = num2 - num1;
                    mJiangLiJinGoHttpDY = num1 + "";
                    if (leftToPay >= 0) {
                        mJiangLiJinValue.setText("可抵扣￥" + mDetailToGoBuyBean.getDk_price());
                        mJiangLiJinValue.setTypeface(fontFace);
                        mJiangLiJinGoHttp = num1 + "";
                        mRadioButtonSavingWallte.setChecked(true);
                    } else {
                        mJiangLiJinValue.setText("可抵扣￥" + num2);
                        mJiangLiJinValue.setTypeface(fontFace);
                        mJiangLiJinGoHttp = num2 + "";
                        mRadioButtonSavingWallte.setChecked(true);
                    }

                    // The balance label is written only when giftpurse is non-null; an empty
                    // string shows a zero balance.
                    if (mDetailToGoBuyBean.getGiftpurse() != null) {
                        if (!TextUtils.isEmpty(mDetailToGoBuyBean.getGiftpurse())) {
                            jianglijin_yue_value.setText("余额￥" + mDetailToGoBuyBean.getGiftpurse() + ", ");
                            jianglijin_yue_value.setTypeface(fontFace);
                        } else {
                            jianglijin_yue_value.setText("余额：￥0");
                            jianglijin_yue_value.setTypeface(fontFace);
                        }
                    }

                    mJiangLiJinGoHttpFlag = 1;

                } else {
                    mJiangLiJinValue.setText("可抵扣￥0");
                    mJiangLiJinValue.setTypeface(fontFace);

                    mJiangLiJinGoHttp = "0";
                    mRadioButtonSavingWallte.setChecked(false);

                    mMyJiangLiJinAll.setVisibility(View.GONE);

                    mJiangLiJinGoHttpFlag = 0;
                }
            } else {
                mMyJiangLiJinAll.setVisibility(View.GONE);
                mRadioButtonSavingWallte.setChecked(false);

                mJiangLiJinGoHttpFlag = 0;
            }
        }


        mRadioButtonWallte.setVisibility(View.VISIBLE);
        radio_E_bank.setVisibility(View.GONE);


        // Starts with the free-freight text and switches to the freight text, also showing the
        // freight row, as soon as any item has is_baoyou "0" or "2".
        mViewFreight.setText(R.string.freeFreight);
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIs_baoyou().equals("0") || mList.get(i).getIs_baoyou().equals("2")) {
                rl_freight.setVisibility(View.VISIBLE);
                mViewFreight.setText(R.string.havefreight);
            }
        }
        mViewFreightTips.setText(R.string.bubaoyoutext);

        // Both totals start from getTotal. The discount section shows only for self-operated goods
        // with a non-zero coupon count; when the bean also carries a default privilege amount,
        // initYouHuiMax applies it to postTotal here.
        postTotal = priceTotal = mDetailToGoBuyBean.getTotal();
        if (mDetailToGoBuyBean.getIs_self() == 1) {
            if (!mDetailToGoBuyBean.getZhekouquan().equals("") && !mDetailToGoBuyBean.getZhekouquan().equals("0")) {
                YHQSum = Integer.parseInt(mDetailToGoBuyBean.getZhekouquan());
                LogUtils.d("youhuiquansum", YHQSum + "");
                LogUtils.d("youhuiquansum", mDetailToGoBuyBean.getZhekouquan() + "");
                mViewDiscountPrice.setText("未使用优惠方式");
                if (mDetailToGoBuyBean.getWn_money() != null) {
                    initYouHuiMax(mDetailToGoBuyBean.getWn_money(), mDetailToGoBuyBean.getMan_money(), mDetailToGoBuyBean.getPrivilege_type(), mDetailToGoBuyBean.getPrivilege_id());
                }
            } else {
                mRelativeLayoutDiscount.setVisibility(View.GONE);
            }
        } else {
            mRelativeLayoutDiscount.setVisibility(View.GONE);
        }

        // The ticked reward is subtracted after any default coupon. Example: total 100, default
        // coupon 10 and reward 30 give postTotal 60.
        if (mKouChuJiangLiJin() == 1) {
            int minxklj = Integer.parseInt(mJiangLiJinGoHttp);
            postTotal = postTotal - minxklj;
            if (postTotal > 0) {
                mViewTotalPrice.setText("￥" + postTotal);
            } else {
                mViewTotalPrice.setText("￥0");
            }
            mViewTotalPrice.setTypeface(fontFace);
        } else {
            if (postTotal > 0) {
                mViewTotalPrice.setText("￥" + postTotal);
            } else {
                mViewTotalPrice.setText("￥0");
            }
            mViewTotalPrice.setTypeface(fontFace);
        }


        // The installment section is hidden when the bean has no installment list.
        if (mGoodsDetailList.getFenqi() == null) {
            fenqi_all_linear.setVisibility(View.GONE);
        }

    }

    /**
     * Click dispatcher for the screen. Pay-method rows only record mPayWayId and swap the check
     * icons; the payment itself starts after textView_takePay submits and the server replies.
     */
    public void onClick(View mView) {
        Intent mIntent;
        switch (mView.getId()) {
            case R.id.fenqi_item_title_all:
                showPopwindowFenQi();
                break;
            case R.id.fenqi_pop_btn:
                showPopwindowFenQi();
                break;
            case R.id.kuaidi_select_all:// 快递方式选择
                showPriceDialog();
                break;
            case R.id.imageView_back:// 返回键
                showDialogback();
                break;
            case R.id.rl_DefaultAddress:// 收货地址信息  更改收货地址
                // The address can only be changed in home-delivery mode; request code 0 is handled
                // in onActivityResult.
                if (mLogisticsWayId == 1) {
                    mIntent = new Intent(mContext, AddressRestructureActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("tabIndex", 1);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, 0);
                }
                break;
            case R.id.rl_address:// 收货地址信息  选择收货地址
                mIntent = new Intent(mContext, AddressRestructureActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("tabIndex", 1);
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.textView_freight_see:// 信息点击查看运费
                mIntent = new Intent(mContext, PhotoImageActivity.class);
                mBundle = new Bundle();
                mBundle.putInt("img_id", 5);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;

            // Opens the insurance page for the current goods and user; its result comes back under
            // request 1041.
            case R.id.tv_tkhome:
                Intent tkintent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle tkbundle = new Bundle();
                tkbundle.putString("goodId", GoodsIds);// 将选中的ID传递过去
                tkbundle.putString("userId", mUser.getId());
                tkbundle.putInt("tabIndex", 11);
                tkintent.putExtras(tkbundle);
                startActivityForResult(tkintent, 1041);
                break;

            case R.id.pay_fenqi_rela:
                // Clicking installments while they are already selected does nothing. Otherwise
                // plan 0 is preselected and mFenQiIndex is left as it is.
                if (mPayWayId != 11) {
                    if (mGoodsDetailList.getFenqi().size() > 0) {
                        // 默认选中第一个分期
                        item_fenqi_title.setText(mGoodsDetailList.getFenqi().get(0).getFirst());
                        item_fenqi_context.setText(mGoodsDetailList.getFenqi().get(0).getSecond());
                        hb_fq_num = mGoodsDetailList.getFenqi().get(0).getId();
                        mPayWayId = 11;
                        pay_fenqi_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                        pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                        pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                        pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                        pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                        pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                        fenqi_item_title_all.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Each pay row below sets its method code, resets the installment index to 0 and hides
            // the plan summary.
            case R.id.pay_qianbao_rela:
                mPayWayId = 4;
                mFenQiIndex = 0;
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                fenqi_item_title_all.setVisibility(View.GONE);
                break;
            case R.id.pay_yibaozhifu_rela:
                mPayWayId = 9;
                mFenQiIndex = 0;
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                fenqi_item_title_all.setVisibility(View.GONE);
                break;
            case R.id.pay_zhifubao_rela:
                mPayWayId = 1;
                mFenQiIndex = 0;
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);

                fenqi_item_title_all.setVisibility(View.GONE);
                break;
            case R.id.pay_weixin_rela:
                mPayWayId = 2;
                mFenQiIndex = 0;
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);

                fenqi_item_title_all.setVisibility(View.GONE);

                break;
            case R.id.pay_e_bank_rela:
                mPayWayId = 5;
                mFenQiIndex = 0;
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_fenqi_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);

                fenqi_item_title_all.setVisibility(View.GONE);
                break;

            case R.id.rl_discount_left_all://使用折扣券
                // If the coupon is ticked, the click clears it: youhui_type returns to 3 and
                // postTotal is recomputed from priceTotal minus any ticked reward, e.g. 100 − 30 =
                // 70. If it is not ticked, the chooser opens as it does from the right-hand row.
                if (mCheckedTextViewDiscount.isChecked()) {
                    mCheckedTextViewDiscount.setChecked(false);
                    mViewDiscountNumber.setVisibility(View.GONE);

                    youhui_type = 3;
                    int minxqBDY = 0;
                    if (mKouChuJiangLiJin() == 1) {
                        minxqBDY = Integer.parseInt(mJiangLiJinGoHttp);
                        postTotal = priceTotal - minxqBDY;
                        if (postTotal > 0) {
                            mViewTotalPrice.setText("￥" + postTotal);
                        } else {
                            mViewTotalPrice.setText("￥0");
                        }
                    } else {
                        postTotal = priceTotal;
                        if (postTotal > 0) {
                            mViewTotalPrice.setText("￥" + postTotal);
                        } else {
                            mViewTotalPrice.setText("￥0");
                        }
                    }

                    mViewDiscountPrice.setText("未使用优惠方式");
                } else {
                    LogUtils.d("youhuiquansumOK", YHQSum + "");
                    if (YHQSum == 0) {
                        ToastUtils.show(mContext, "您没有优惠券方式！");
                        return;
                    }
                    mIntent = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);
                    Bundle mBundle1 = new Bundle();
                    String goodsIds;
                    // For tabIndex 4 the chooser gets mode 2 and only the first item's id;
                    // otherwise it gets mode 1 and the full GoodsIds list. The result returns
                    // under request 1031.
                    if (tabIndex == 4) {
                        mBundle1.putInt("tabIndex", 2);
                        goodsIds = mGoodsDetailList.getList().get(0).getId();
                    } else {
                        mBundle1.putInt("tabIndex", 1);
                        goodsIds = GoodsIds;
                    }
                    mBundle1.putString("goodid", goodsIds);
                    mIntent.putExtras(mBundle1);
                    startActivityForResult(mIntent, 1031);
                }
                break;
            case R.id.rl_discount_right_all://使用折扣券
                LogUtils.d("youhuiquansumOK", YHQSum + "----");
                if (YHQSum == 0) {
                    ToastUtils.show(mContext, "您没有优惠券方式！");
                    return;
                }
                mIntent = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);
                Bundle mBundle1 = new Bundle();
                String goodsIds;
                if (tabIndex == 4) {
                    mBundle1.putInt("tabIndex", 2);
                    goodsIds = mGoodsDetailList.getList().get(0).getId();
                } else {
                    mBundle1.putInt("tabIndex", 1);
                    goodsIds = GoodsIds;
                }
                mBundle1.putString("goodid", goodsIds);
                mIntent.putExtras(mBundle1);
                startActivityForResult(mIntent, 1031);
                break;
            case R.id.order_wodejianglijin_all://奖励金选择
                // Toggling the reward adds mJiangLiJinGoHttp to, or subtracts it from, the current
                // postTotal instead of recomputing from priceTotal, so it stacks on whatever
                // coupon is applied. A zero amount refuses to tick and shows a toast.
                if (mRadioButtonSavingWallte.isChecked()) {
                    mRadioButtonSavingWallte.setChecked(false);
                    int minxklj = Integer.parseInt(mJiangLiJinGoHttp);
                    postTotal = postTotal + minxklj;
                    if (postTotal > 0) {
                        mViewTotalPrice.setText("￥" + postTotal);
                    } else {
                        mViewTotalPrice.setText("￥0");
                    }
                } else {
                    if (mJiangLiJinGoHttp.equals("0")) {
                        mRadioButtonSavingWallte.setChecked(false);
                        ToastUtils.show(mContext, "您没有可抵扣的奖励金！");
                        return;
                    } else {
                        mRadioButtonSavingWallte.setChecked(true);
                    }
                    int minxklj = Integer.parseInt(mJiangLiJinGoHttp);
                    postTotal = postTotal - minxklj;
                    if (postTotal > 0) {
                        mViewTotalPrice.setText("￥" + postTotal);
                    } else {
                        mViewTotalPrice.setText("￥0");
                    }
                }
                break;

            case R.id.textView_takePay:// 提交订单
                // Submission checks run in this order: pay method, logistics mode, address for
                // home delivery (blank or "0" rejected), insurance binding, then coupon and
                // pay-method compatibility.
                if (mPayWayId == 0) {
                    ToastUtils.show(mContext, "请先选择付款方式");
                    return;
                }
                if (mLogisticsWayId == 0) {
                    ToastUtils.show(mContext, "请先选择物流方式");
                    return;
                }
                if (StringUtils.isBlank(addrId) && mLogisticsWayId == 1) {
                    ToastUtils.show(mContext, "请先选择收货地址");
                    return;
                }
                if (addrId != null && addrId.equals("0")
                        && mLogisticsWayId == 1) {
                    ToastUtils.show(mContext, "请先选择收货地址");
                    return;
                }
                String id = "";
                if (mCheckedTextViewDiscount.isChecked() && mPrivilege != null) {
                    mPrivilege.getId();
                }
                // When insurance confirmation is required (flag null or "1"), is_chit "0" blocks
                // submission until the binding broadcast sets it to "1"; a blank or other value
                // passes.
                if (mGoodsDetailList.getIs_confirmtk() == null || mGoodsDetailList.getIs_confirmtk().equals("1")) {
                    LogUtils.d("aaa1", is_chit);
                    if (!StringUtils.isBlank(is_chit) && is_chit.equals("1")) {
                        LogUtils.d("aaa2", is_chit);

                    } else if (!StringUtils.isBlank(is_chit) && is_chit.equals("0")) {
                        LogUtils.d("aaa3", is_chit);
                        ToastUtils.show(mContext, "请先绑定泰康保险");
                        return;
                    }
                }
                // Bank (5) and white-bar (6) payments are refused together with red packets,
                // integral, coupons or member privileges. Only coupons (type 4) contribute a
                // privilege id to the request.
                if (youhui_type == 1) {
                    if (mPayWayId == 5) {
                        ToastUtils.show(mContext, "网银支付不支持红包使用,请更换支付方式后再下单");
                        return;
                    }
                    if (mPayWayId == 6) {
                        ToastUtils.show(mContext, "闪白条支付不支持红包使用,请更换支付方式后再下单");
                        return;
                    }

                    if (mRedPacket != null) {
                        String yhj_id = mRedPacket.getEid();
                    }

                } else if (youhui_type == 2) {
                    if (mPayWayId == 5) {
                        ToastUtils.show(mContext, "网银支付不支持积分使用,请更换支付方式后再下单");
                        return;
                    }
                    if (mPayWayId == 6) {
                        ToastUtils.show(mContext, "闪白条支付不支持积分使用,请更换支付方式后再下单");
                        return;
                    }

                } else if (youhui_type == 4) {
                    if (mPayWayId == 5) {
                        ToastUtils.show(mContext, "网银支付不支持折扣券使用,请更换支付方式后再下单");
                        return;
                    }
                    if (mPayWayId == 6) {
                        ToastUtils.show(mContext, "闪白条支付不支持折扣券使用,请更换支付方式后再下单");
                        return;
                    }

                    if (mPrivilege != null) {
                        id = mPrivilege.getId();
                    }
                    // 特权ID

                } else if (youhui_type == 7) {
                    if (mPayWayId == 5) {
                        ToastUtils.show(mContext, "网银支付不支持会员特权使用,请更换支付方式后再下单");
                        return;
                    }
                    if (mPayWayId == 6) {
                        ToastUtils.show(mContext, "闪白条支付不支持会员特权使用,请更换支付方式后再下单");
                        return;
                    }
                }

                // 微信
                if (mPayWayId == 2) {
                    // WeChat orders are submitted only when the app is installed and supported;
                    // otherwise the click does nothing.
                    boolean isWxPayInstall = Helper.isWXAppInstalledAndSupported(mContext, msgApi);
                    if (isWxPayInstall) {
                        showDialog("正在提交...");

                        String message = mEditText.getText().toString().trim();
                        int flagLiuLei = 0;
                        // When the reward is applied and its uncapped amount is at least
                        // priceTotal, the method becomes 8 so the reply is paid from the reward
                        // balance. Example: priceTotal 20 and reward 30 give leftToPay −10, so
                        // method 8. The field itself is changed, and the handler's switch reads
                        // it.
                        flagLiuLei = mKouChuJiangLiJin();
                        if (flagLiuLei == 1) {
                            int minxklj = Integer.parseInt(mJiangLiJinGoHttpDY);
                            int leftToPay = priceTotal - minxklj;
                            if (leftToPay <= 0) {
                                mPayWayId = 8;
                            }
                        }

                        // priceTotal, not postTotal, is sent, and non-positive totals are sent as
                        // "0". Discounts travel as youhui_type, the privilege id and the reward
                        // flag, and the reply returns to handler.
                        if (priceTotal > 0) {
                            ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, String.valueOf(priceTotal), youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                        } else {
                            ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, "0", youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                        }
                        //add 提交订单之后更新
                        FlashMyUserInfo();
                    }
                } else if (mPayWayId == 9) {
                    showDialog("正在提交...");
                    String message = mEditText.getText().toString().trim();
                    int flagLiuLei = 0;
                    flagLiuLei = mKouChuJiangLiJin();
                    if (flagLiuLei == 1) {
                        int minxklj = Integer.parseInt(mJiangLiJinGoHttpDY);
                        int leftToPay = priceTotal - minxklj;
                        if (leftToPay <= 0) {
                            mPayWayId = 8;
                        }
                    }
                    if (priceTotal > 0) {
                        ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, String.valueOf(priceTotal), youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                    } else {
                        ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, "0", youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                    }
                    //add 提交订单之后更新
                    FlashMyUserInfo();
                } else if (mPayWayId == 4 || mPayWayId == 8) {
                    // Wallet and reward payments require a pay password to be set. Otherwise
                    // Helper.creatSetPayPwdDialog is shown and nothing is submitted.
                    if (mUser.getIsSetPayPwd() == 1) {
                        showDialog("正在提交...");
                        String message = mEditText.getText().toString().trim();
                        int flagLiuLei = 0;
                        flagLiuLei = mKouChuJiangLiJin();
                        if (flagLiuLei == 1) {
                            int minxklj = Integer.parseInt(mJiangLiJinGoHttpDY);
                            int leftToPay = priceTotal - minxklj;
                            if (leftToPay <= 0) {
                                mPayWayId = 8;
                            }
                        }
                        if (priceTotal > 0) {
                            ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, String.valueOf(priceTotal), youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                        } else {
                            ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, "0", youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                        }
                        FlashMyUserInfo();
                    } else {
                        Helper.creatSetPayPwdDialog(mContext);
                    }

                } else {

                    showDialog("正在提交...");
                    String message = mEditText.getText().toString().trim();
                    int flagLiuLei = 0;
                    flagLiuLei = mKouChuJiangLiJin();
                    if (flagLiuLei == 1) {
                        int minxklj = Integer.parseInt(mJiangLiJinGoHttpDY);
                        int leftToPay = priceTotal - minxklj;
                        if (leftToPay <= 0) {
                            mPayWayId = 8;
                        }
                    }
                    showDialog();

                    if (priceTotal > 0) {
                        ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, String.valueOf(priceTotal), youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                    } else {
                        ApiClientNew.TakePay(mAppContext, mJiangLiJinDKMoney, addrId, mLogisticsWayId, message, mPayWayId, GoodsIds, "0", youhui_type, id, flagLiuLei, hb_fq_num, live_goods_sales_id, handler);
                    }
                    //add 提交订单之后更新
                    FlashMyUserInfo();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns 1 when the reward is both available (flag set by initList) and ticked, otherwise 0.
     * The value is sent to TakePay and gates every reward subtraction from postTotal.
     */
    public int mKouChuJiangLiJin() {
        int deduct = 0;
        if (mJiangLiJinGoHttpFlag == 1) {
            if (mRadioButtonSavingWallte.isChecked()) {
                deduct = 1;//抵扣
            }
        }
        return deduct;
    }

    /**
     * Leave-confirmation dialog: the positive button finishes the activity and the negative one
     * only closes the dialog.
     */
    public void showDialogback() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("便宜不等人，请三思而行");
        builder.setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 响应Activity回调返回信息
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent mIntent) {
        // Results without an Intent are ignored, including a UnionPay result. Request-specific
        // handling runs only for RESULT_OK, but the "pay_result" check below runs for any result
        // code.
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (mIntent == null) {
            return;
        }
        Bundle mBundle = mIntent.getExtras();
        String message = "";
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A chosen address fills the card and sets addrId from Address.getId.
                case 0:// 收货地址选择
                    if (mBundle != null && mBundle.containsKey("Address")) {
                        mLayoutAddress.setVisibility(View.GONE);
                        mLayoutDefaultAddress.setVisibility(View.VISIBLE);

                        Address address = (Address) mBundle.getSerializable("Address");
                        mViewName.setText(address.getConta() + "");
                        mViewAdress.setText(address.getAddress_id());
                        mViewPhoneNumber.setText(address.getTel());

                        addrId = address.getId();
                    }
                    break;
                // A chosen privilege replaces mPrivilege. The number badge shows only when it
                // matches the default id saved by initYouHuiMax, and the discount label shows only
                // the coupon part, computed before the reward is subtracted.
                case 1031://折扣券选择成功
                    if (mBundle != null && mBundle.containsKey("UsePrivilege")) {
                        mPrivilege = (Privilege) mBundle.getSerializable("UsePrivilege");
                        String type = mPrivilege.getType();

                        if (SaveYHQ_Id.equals(mPrivilege.getId())) {
                            mViewDiscountNumber.setVisibility(View.VISIBLE);
                        } else {
                            mViewDiscountNumber.setVisibility(View.GONE);
                        }
                        int jianxClikc = 0;
                        // Fixed deduction: rejected only when it exceeds priceTotal, so an equal
                        // amount gives 0. Example: priceTotal 100, wn_money 20 and a ticked reward
                        // of 30 give label 20 and postTotal 50. A rejection unticks the box and
                        // returns, leaving postTotal and youhui_type unchanged.
                        if (type.equals("1")) {// 直接抵扣
                            int wn_price = Integer.parseInt(mPrivilege.getWn_money());
                            if (priceTotal < wn_price) {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的特权金额不能大于订单金额");
                                return;
                            } else {
                                postTotal = priceTotal - wn_price;
                                mCheckedTextViewDiscount.setChecked(true);
                                // 1（优惠券、2积分、3金额、4特权）
                                youhui_type = 4;

                                if (mKouChuJiangLiJin() == 1) {
                                    int priceTotal1 = priceTotal - postTotal;
                                    mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                    jianxClikc = Integer.parseInt(mJiangLiJinGoHttp);
                                    postTotal = postTotal - jianxClikc;
                                    if (postTotal > 0) {
                                        mViewTotalPrice.setText("￥" + postTotal);
                                    } else {
                                        mViewTotalPrice.setText("￥0");
                                    }
                                } else {
                                    if (postTotal > 0) {
                                        mViewTotalPrice.setText("￥" + postTotal);
                                    } else {
                                        mViewTotalPrice.setText("￥0");
                                    }
                                    int priceTotal1 = priceTotal - postTotal;
                                    mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                }
                            }
                        } else if (type.equals("2")) {//兑换券
                            // Voucher: unlike type 1, an amount equal to priceTotal is also
                            // rejected.
                            int wn_price = Integer.parseInt(mPrivilege.getWn_money());
                            if (priceTotal <= wn_price) {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的现金抵用券金额不能大于订单金额");
                                return;
                            } else {
                                postTotal = priceTotal - wn_price;
                                mCheckedTextViewDiscount.setChecked(true);
                                youhui_type = 4;

                                if (mKouChuJiangLiJin() == 1) {
                                    int priceTotal1 = priceTotal - postTotal;
                                    mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                    jianxClikc = Integer.parseInt(mJiangLiJinGoHttp);
                                    postTotal = postTotal - jianxClikc;
                                    if (postTotal > 0) {
                                        mViewTotalPrice.setText("￥" + postTotal);
                                    } else {
                                        mViewTotalPrice.setText("￥0");
                                    }
                                } else {
                                    if (postTotal > 0) {
                                        mViewTotalPrice.setText("￥" + postTotal);
                                    } else {
                                        mViewTotalPrice.setText("￥0");
                                    }
                                    int priceTotal1 = priceTotal - postTotal;
                                    mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                }
                            }
                        } else if (type.equals("3")) {//折扣券=折扣百分比
                            // Percentage coupon: wn_money is the share to pay, so postTotal is
                            // that share of priceTotal rounded up, not a subtraction. Example:
                            // "85" on 199 gives 169.15, ceiling 170, label 29. No upper-bound
                            // check applies to this type.
                            mCheckedTextViewDiscount.setChecked(true);

                            float zkqp_wn = Float.parseFloat(mPrivilege.getWn_money());
                            zkqp_wn = zkqp_wn / 100;

                            zkqp_wn = zkqp_wn * priceTotal;
                            postTotal = (int) Math.ceil(zkqp_wn);

                            youhui_type = 4;

                            if (mKouChuJiangLiJin() == 1) {
                                int priceTotal1 = priceTotal - postTotal;
                                mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                jianxClikc = Integer.parseInt(mJiangLiJinGoHttp);
                                postTotal = postTotal - jianxClikc;
                                if (postTotal > 0) {
                                    mViewTotalPrice.setText("￥" + postTotal);
                                } else {
                                    mViewTotalPrice.setText("￥0");
                                }
                            } else {
                                if (postTotal > 0) {
                                    mViewTotalPrice.setText("￥" + postTotal);
                                } else {
                                    mViewTotalPrice.setText("￥0");
                                }
                                int priceTotal1 = priceTotal - postTotal;
                                mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                            }
                        } else if (type.equals("5")) {//满减券
                            // Full-reduction coupon: same rule as the voucher, so it is rejected
                            // when wn_money is at least priceTotal.
                            int wn_price = Integer.parseInt(mPrivilege.getWn_money());
                            if (priceTotal <= wn_price) {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的满减类特权金额不能大于订单金额");
                                return;
                            } else {
                                postTotal = priceTotal - wn_price;
                                mCheckedTextViewDiscount.setChecked(true);
                                youhui_type = 4;

                                if (mKouChuJiangLiJin() == 1) {
                                    int priceTotal1 = priceTotal - postTotal;
                                    mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                    jianxClikc = Integer.parseInt(mJiangLiJinGoHttp);
                                    postTotal = postTotal - jianxClikc;
                                    if (postTotal > 0) {
                                        mViewTotalPrice.setText("￥" + postTotal);
                                    } else {
                                        mViewTotalPrice.setText("￥0");
                                    }
                                } else {
                                    if (postTotal > 0) {
                                        mViewTotalPrice.setText("￥" + postTotal);
                                    } else {
                                        mViewTotalPrice.setText("￥0");
                                    }
                                    int priceTotal1 = priceTotal - postTotal;
                                    mViewDiscountPrice.setText(getString(R.string.integral_available, priceTotal1 + ""));
                                }
                            }
                        }
                    } else if (mBundle != null && mBundle.containsKey("NoPrivilege")) {
                        // 没有可用特权，不做处理
                    } else if (mBundle != null && mBundle.containsKey("DoNotPrivilege")) {
                        // Choosing no privilege resets the same way as unticking the coupon row:
                        // youhui_type 3 and postTotal = priceTotal minus any ticked reward.
                        mViewDiscountNumber.setVisibility(View.GONE);

                        mCheckedTextViewDiscount.setChecked(false);
                        youhui_type = 3;
                        int minxqB = 0;
                        if (mKouChuJiangLiJin() == 1) {
                            minxqB = Integer.parseInt(mJiangLiJinGoHttp);
                            postTotal = priceTotal - minxqB;
                            if (postTotal > 0) {
                                mViewTotalPrice.setText("￥" + postTotal);
                            } else {
                                mViewTotalPrice.setText("￥0");
                            }
                        } else {
                            postTotal = priceTotal;
                            if (postTotal > 0) {
                                mViewTotalPrice.setText("￥" + postTotal);
                            } else {
                                mViewTotalPrice.setText("￥0");
                            }
                        }
                        mViewDiscountPrice.setText("未使用优惠方式");
                    }
                    break;
                // Stores the type returned by the insurance page.
                case 1041:// 设置泰康状态
                    if (mBundle != null && mBundle.containsKey("type")) {
                        Tktype = mBundle.getString("type");
                    }
                    break;
                default:
                    break;
            }
        }
        // 银联支付结果
        if (mBundle != null && mBundle.containsKey("pay_result")) {
            // UnionPay result: "success" maps to 1009, "fail" to 1010 with the top-up hint,
            // "cancel" to 1011. Any other string leaves the message empty and the result unset,
            // and getString must return a non-null value here.
            MyPayResult myPayResult = new MyPayResult();
            myPayResult.setPayWay(3);
            String payResult = mBundle.getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                myPayResult.setResult(1009);
                message = "支付成功！";
            } else if (payResult.equalsIgnoreCase("fail")) {
                myPayResult.setResult(1010);
                message = "提示：如果超额无法支付，建议先充值到胖虎钱包再支付";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                myPayResult.setResult(1011);
                message = "用户取消了支付";
            }
            myPayResult.setMsg(message);
            gotoMyOrder(myPayResult);
        }
    }

    /**
     * Wallet password dialog. Cancel goes to the result screen as a user cancel (1011). Confirm
     * ignores spaces when testing for empty input and keeps the dialog open with a toast;
     * otherwise it closes, builds osn, money and pwd, encrypts them with Helper.encryptDES and
     * sends PayByWallet, whose reply reaches handler.
     */
    public void AddMyTagDialg(final PayInfo mInfoWallte) {
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        // The dialog is sized to 80% of the screen width after show(), because the window only
        // exists once the dialog is shown.
        dlg.getWindow().setLayout((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8), LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        // 不获得焦点，可输入
        dlg.getWindow().clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView add_tag_dialg_title = (TextView) dlg.findViewById(R.id.add_tag_dialg_title);
        final EditText add_tag_dialg_content = (EditText) dlg.findViewById(R.id.add_tag_dialg_content);
        TextView add_tag_dialg_no = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
        TextView add_tag_dialg_ok = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);

        add_tag_dialg_title.setText(getString(R.string.wallet_price, mInfoWallte.getTotal_fee()));

        add_tag_dialg_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                MyPayResult myPayResult = new MyPayResult();
                myPayResult.setPayWay(mPayWayId);
                myPayResult.setMsg("用户取消支付");
                myPayResult.setResult(1011);
                gotoMyOrder(myPayResult);
            }
        });
        add_tag_dialg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String PasswordStr = add_tag_dialg_content.getText().toString().trim();
                // 切换软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

                if ("".equals(PasswordStr.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else {
                    dlg.dismiss();
                    showDialog("正在加载...");
                    String paramsbyhand = "osn=" + mInfoWallte.getOrder_sn()
                            + "&money=" + mInfoWallte.getTotal_fee() + "&pwd=" + PasswordStr;
                    String encodedata = Helper.encryptDES(paramsbyhand, "YOUR_DES_KEY");
                    showDialog();
                    ApiClientNew.PayByWallet(mAppContext, encodedata, mPayWayId, handler);
                }


            }


        });
    }

    /**
     * 响应系统返回按钮
     */
    @Override
    public void onBackPressed() {
        // Plain back navigation; the hardware back key is intercepted earlier by onKeyDown.
        super.onBackPressed();
    }

    /**
     * Unregisters both receivers from onCreate, then deletes any file whose path is stored under
     * "savePath" and clears that preference.
     */
    @Override
    protected void onDestroy() {
        //退出时注销广播
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        String savePath = Helper.getConfigStringPreference(mContext,
                "savePath", "");
        if (!StringUtils.isBlank(savePath)) {
            File file = new File(savePath);

            if (file.exists()) {
                file.delete();
            }
        }
        Helper.saveConfigStringPreference(mContext, "savePath", "");

        super.onDestroy();
    }

    /**
     * 统计页面
     */
    public void onResume() {
        // Reports entering this page to the behaviour tracker with the first flag false, and
        // starts TalkingData and Umeng page timing, which onPause ends under the same page name.
        super.onResume();

        String isAdd = "2";

        HttpClubUtils.UserbehaviorpathAddData(mAppContext,
                false, "2", LogUtils.getPreviousPageId(mContext, true, false),
                pageIdValue, LogUtils.getPreviousPageId(mContext, false, true),
                LogUtils.getMdTypeAndValue(mContext), isAdd, goodsIds);

        LogUtils.saveMdTypeAndValue(mContext, goodsIds);

        String pageName = "商品付款界面";
        TCAgent.onPageStart(this.getApplicationContext(), pageName);
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);


    }


    @Override
    public void onPause() {
        // Mirror of onResume with the first tracker flag true; it also saves this page as the
        // previous page for the next screen.
        super.onPause();

        String isAdd = "2";

        HttpClubUtils.UserbehaviorpathAddData(mAppContext,
                true, "2", LogUtils.getPreviousPageId(mContext, true, false),
                pageIdValue, LogUtils.getPreviousPageId(mContext, false, true),
                LogUtils.getMdTypeAndValue(mContext), isAdd, goodsIds);
        //add 保存当前的位置
        LogUtils.saveMdTypeAndValue(mContext, goodsIds);
        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);

        String pageName = "商品付款界面";
        TCAgent.onPageEnd(this.getApplicationContext(), pageName);
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * Logistics dialog that preselects the current mode; radio changes only update styleFlag, and
     * confirm commits it. Home delivery (1) restores the user's default address or the
     * choose-address row. Self pickup (2) shows shipper details once mFhInfo has arrived and keeps
     * the user's address id as addrId.
     */
    public void showPriceDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_kuaidi_order, null);
        RadioGroup mRadioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup_logisticsWay);
        final RadioButton radio_logistics = (RadioButton) layout.findViewById(R.id.radio_logistics);
        final RadioButton radio_owndelivery = (RadioButton) layout.findViewById(R.id.radio_owndelivery);
        final TextView mTextViewCancel = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView mTextViewSure = (TextView) layout.findViewById(R.id.tv_makesure);

        final Dialog dialog = new Dialog(this, R.style.My_DialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        styleFlag = mLogisticsWayId;
        if (styleFlag == 1) {
            radio_logistics.setChecked(true);
            radio_owndelivery.setChecked(false);
        } else {
            radio_logistics.setChecked(false);
            radio_owndelivery.setChecked(true);
        }


        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_logistics:
                        styleFlag = 1;
                        break;
                    case R.id.radio_owndelivery:
                        styleFlag = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        mTextViewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mLogisticsWayId = styleFlag;
                if (mLogisticsWayId == 1) {
                    kuaidi_flag_value.setText("快递到家");
                    String addr_data = mUser.getAddress_id();
                    if (!StringUtils.isBlank(addr_data)) {
                        mLayoutAddress.setVisibility(View.GONE);
                        mLayoutDefaultAddress.setVisibility(View.VISIBLE);

                        mViewName.setText(mUser.getConta() + "");
                        mViewAdress.setText(mUser.getAddress());
                        mViewPhoneNumber.setText(mUser.getTel());

                        addrId = mUser.getAddress_id();
                    } else {
                        mLayoutAddress.setVisibility(View.VISIBLE);
                        mLayoutDefaultAddress.setVisibility(View.GONE);
                    }


                } else {
                    mLayoutAddress.setVisibility(View.GONE);
                    mLayoutDefaultAddress.setVisibility(View.VISIBLE);
                    kuaidi_flag_value.setText("到店自提");
                    if (mFhInfo != null) {
                        mViewName.setText("发货方：" + mFhInfo.getList().getName());
                        mViewAdress.setText(mFhInfo.getList().getAddress());
                        mViewPhoneNumber.setText(mFhInfo.getList().getTel());

                        addrId = mUser.getAddress_id();
                    }
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Bottom popup over all_layo listing installment plans with mFenQiIndex highlighted. The
     * confirm button is hidden because tapping a row commits the choice at once.
     */
    @SuppressWarnings("deprecation")
    private void showPopwindowFenQi() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fenqi_popwindow_layout, null);
        final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // 是否获取焦点，不获取焦点不能响应弹出菜单的点击事件
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xB0000000));  //半透明背景
        //设置动画效果
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.showAtLocation((View) findViewById(R.id.all_layo), Gravity.BOTTOM, 0, 0);

        RelativeLayout yuEBOXDiatonClose = (RelativeLayout) view.findViewById(R.id.fenqi_all_rela);
        TakeOrderFenQiAdapter mTakeOrderFenQiAdapter = new TakeOrderFenQiAdapter(mContext, mGoodsDetailList.getFenqi(), mFenQiIndex);

        ImageView cancelView = (ImageView) view.findViewById(R.id.pop_fenqi_title_cancel);
        Button make_sure_btn_fenqi = (Button) view.findViewById(R.id.pop_fenqi_flag_ok);
        make_sure_btn_fenqi.setVisibility(View.GONE);

        final ListViewForScrollView yuEBOXDiatonListView = (ListViewForScrollView) view.findViewById(R.id.fenqi_popwindow_list);
        yuEBOXDiatonListView.setAdapter(mTakeOrderFenQiAdapter);
        mTakeOrderFenQiAdapter.notifyDataSetChanged();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        yuEBOXDiatonClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Selecting a plan updates the summary, hb_fq_num and mFenQiIndex; the list gets a new
        // adapter built with the new index before the popup closes.
        yuEBOXDiatonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中的分期
                item_fenqi_title.setText(mGoodsDetailList.getFenqi().get(position).getFirst());
                item_fenqi_context.setText(mGoodsDetailList.getFenqi().get(position).getSecond());
                hb_fq_num = mGoodsDetailList.getFenqi().get(position).getId();
                mFenQiIndex = position;
                TakeOrderFenQiAdapter selectedAdapter = new TakeOrderFenQiAdapter(mContext, mGoodsDetailList.getFenqi(), mFenQiIndex);
                yuEBOXDiatonListView.setAdapter(selectedAdapter);
                selectedAdapter.notifyDataSetChanged();
                pop.dismiss();
            }
        });

    }

    //add 跟新用户信息
    private void FlashMyUserInfo() {
        //add 更新 用户信息
        Intent intentUserInfo = new Intent();
        // Sent after each submission so receivers of "action.mainUserInfo" refresh the user's
        // info.
        intentUserInfo.setAction("action.mainUserInfo");
        sendBroadcast(intentUserInfo);
    }

    /**
     * Consumes the first back-key press (repeat count 0) and shows the leave-confirmation dialog
     * instead of closing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialogback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds mPrivilege from the server's default privilege and keeps its id in SaveYHQ_Id. A
     * non-empty wn_money ticks the coupon, sets youhui_type 4 and sets postTotal: type "3" pays
     * wn_money percent rounded up (80 on 150 gives 120), any other type subtracts it (150 − 20
     * gives 130). initList subtracts the reward afterwards. An empty wn_money only hides the
     * badge.
     */
    private void initYouHuiMax(String wn_money, String man_money, String privilege_type, String privilege_id) {
        SaveYHQ_Id = privilege_id;
        mPrivilege = new Privilege();
        mPrivilege.setId(privilege_id);
        mPrivilege.setType(privilege_type);
        mPrivilege.setMan_money(man_money);
        mPrivilege.setWn_money(wn_money);
        if (!wn_money.equals("")) {
            mViewDiscountNumber.setVisibility(View.VISIBLE);
            if ("3".equals(privilege_type)) {// 折扣券=折扣百分比
                postTotal = (int) Math.ceil(Float.parseFloat(wn_money) / 100 * priceTotal);
            } else {
                int maxWn_price = Integer.parseInt(wn_money);
                postTotal = priceTotal - maxWn_price;
            }
            mCheckedTextViewDiscount.setChecked(true);
            youhui_type = 4;
            if (postTotal > 0) {
                mViewTotalPrice.setText("￥" + postTotal);
            } else {
                mViewTotalPrice.setText("￥0");
            }

            mViewDiscountPrice.setText(getString(R.string.integral_available, wn_money + ""));
        } else {
            mViewDiscountNumber.setVisibility(View.GONE);
        }
    }

    // 泰康保险绑定成功后更新状态
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks insurance as bound so the is_chit check in the submit click passes.
            if (intent.getAction().equals("action.shopBuyTaikang")) {
                LogUtils.d("刷新泰康", "----------------------------");
                is_chit = "1";

            }
        }
    };
}
