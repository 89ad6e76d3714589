/*
 * Shows a list of orders, one row per order, and runs the order actions and payments the rows
 * start. Each row's buttons depend on the order's numeric status. getView fills a recycled
 * ViewHolder and hands every clickable view to the caller's listener, tagged with the row
 * position. The payment popup stores the chosen method in pay_id and then sends either a
 * server-time request or a pay request. The shared handler receives each reply: it routes a
 * returned PayInfo to the SDK, dialog or screen that matches pay_id, and every payment outcome
 * ends in gotoPayResult. Fields such as pay_id, payOrderId, payOrderPrice, httpType and mUser
 * carry state from popup clicks to later handler messages, so they must be set before the matching
 * reply arrives.
 */
package com.brilero.punkhoo.my.restructure.adapter.myorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.EbankNewActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyOrderBean;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.my.restructure.fragment.MyOrderRestructureFragment;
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

import java.util.List;
import java.util.Map;

/**
 * 订单适配器
 */
public class MyOrderRstructureNewAdapter extends BaseAdapter {


    /**
     * Used for inflating, toasts and starting screens, and cast to Activity for the payment SDKs,
     * the wallet dialog and gotoPayResult, so the payment paths need an Activity context.
     */
    private Context context;
    /**
     * Backing rows; refresh swaps in a new reference, and getCount reads its size directly, so it
     * must never be null.
     */
    private List<MyOrderBean.ResultDataBean.ResultBean> list;
    /**
     * Built once in initHandler and passed to every ApiClientNew call, so all server replies,
     * whatever the request, come back through the one dispatchMessage.
     */
    private AppHandler handler;
    /**
     * One listener shared by all rows; getView tags each clickable view with its row position so
     * this listener can tell which order was tapped.
     */
    private View.OnClickListener listener;
    private AppContext mAppContext;
    private AppConfig mConfig;
    private MyOrderRestructureFragment mFragment;
    /**
     * Re-pointed at the newest payment popup each time showPopwindow runs.
     */
    private TextView item_fenqi_title;
    private TextView item_fenqi_context;
    private DialogFragment progressDialog;
    /**
     * Set to the tapped order just before each NowGoPay request from the popup.
     */
    private MyOrderBean.ResultDataBean.ResultBean mOrder;
    private int RedPacketNum;
    private MyRedPacketAvailableBean myRedPacket;
    private String serviceNameStr = "";
    private boolean isHasSave = false;
    /**
     * Passed as the instalment-count argument of each NowGoPay call made from the popup.
     */
    private String hb_fq_num = "0";
    /**
     * Chosen payment method; 0 means none. The popup rows set 1, 2, 4, 5 or 9, and the handler's
     * PayInfo branch also acts on 3, 8 and 11. It is read again when the reply arrives, so it must
     * still hold the value that was used for the request.
     */
    private int pay_id = 0;// 支付方式
    /**
     * Reset to 0 whenever a payment row in the popup is picked.
     */
    private int mFenQiIndex = 0;
    /**
     * Loaded from the config when the popup's confirm button is pressed; message 20000 reads its
     * token, so that press must come before the time reply.
     */
    private PhUser mUser;
    private HxGoodsInfo info;
    private ImageLoader mImageLoader;


    /**
     * Server time string taken from message 20000 and passed into the request that message
     * triggers.
     */
    private String timeService = "";
    /**
     * Order number and amount stored by the WeChat branch of the popup, read later when the
     * server-time reply arrives.
     */
    private String payOrderId = "";
    private String payOrderPrice = "";
    /**
     * Chooses which request the 20000 reply sends; a value matching none of the four Chinese
     * labels falls through to the WeChat pay request.
     */
    private String httpType = "";
    /**
     * WeChat API object created with a null app id; used for the install check and for
     * WechatPayHelp.pay.
     */
    IWXAPI msgApi;

    /**
     * Stores the collaborators first because initHandler, called last, needs
     * mFragment.getActivity() and mAppContext to build the handler.
     */
    public MyOrderRstructureNewAdapter(MyOrderRestructureFragment mMyOrderRestructureFragment, Context context, List<MyOrderBean.ResultDataBean.ResultBean> list, View.OnClickListener listener) {
        this.context = context;
        this.mFragment = mMyOrderRestructureFragment;
        this.list = list;
        this.listener = listener;
        mImageLoader = ImageLoader.getInstance();
        // The cast requires the application object to be an AppContext.
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        msgApi = WXAPIFactory.createWXAPI(context, null);
        initHandler();
    }

    /**
     * Creates the anonymous AppHandler whose dispatchMessage turns each reply code into a toast, a
     * list redraw, a follow-up request or a payment step.
     */
    private void initHandler() {
        handler = new AppHandler(mFragment.getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Runs before the switch, so every reply, success or failure, closes the progress
                // dialog that LogUtils.showDialog opened before the request.
                LogUtils.dismissDialog();
                switch (msg.what) {
                    // Shows the reply text, or a default about an incorrect transaction password
                    // when the text is blank.
                    case 1012:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            ToastUtils.show(context, StringUtils.isBlank(result) ? "交易密码不正确！" : result);
                        }
                        break;
                    // Shows the reply or a default "received" text, then redraws the rows. This
                    // handler does not edit the list, so the rows only change if the list was
                    // updated elsewhere.
                    case 8506:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "已收货");
                            }

                            notifyDataSetChanged();
                        }
                        break;
                    // The object must be a String here, because it is cast without a type check.
                    case 20000:// 取得服务器时间后按操作类型发起请求
                        timeService = (String) msg.obj;
                        if (httpType.equals("取消订单")) {
                            ApiClientNew.MyOrderCancel(mAppContext, timeService, payOrderId, mUser.getToken(), handler);
                        } else if (httpType.equals("删除订单")) {
                            ApiClientNew.MyOrderDelete(mAppContext, timeService, payOrderId, mUser.getToken(), handler);
                        } else if (httpType.equals("确认收货")) {
                            ApiClientNew.MyOrderConfirm(mAppContext, timeService, payOrderId, mUser.getToken(), handler);
                        } else if (httpType.equals("查看原因")) {
                            ApiClientNew.MyOrderLookWhy(mAppContext, timeService, payOrderId, mUser.getToken(), handler);
                        } else {
                            // Any other httpType sends the WeChat pay request with the stored
                            // order number and price, plus an empty fourth argument; this is the
                            // path the popup's WeChat branch relies on.
                            ApiClientNew.MyOrderWxPay(mAppContext, timeService, payOrderId, payOrderPrice, "", handler);
                        }
                        break;

                    // Shows the reply text, or a default "receiving failed" text; the list is not
                    // redrawn.
                    case 8507:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "收货失败");
                            }
                        }
                        break;

                    // Like the other success branches, this redraws only when the reply object is
                    // a String.
                    case 269484304:// 删除订单成功
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "删除成功");
                            }

                            notifyDataSetChanged();
                        }
                        break;


                    // Failure reply: shows the text or a "delete failed" default, with no redraw.
                    case 269484305:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "删除失败");
                            }
                        }
                        break;

                    // Shows the reply or the default success text and redraws, but only when the
                    // reply object is a String.
                    case 285212944:// 确认收货成功
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "确认收货成功");
                            }

                            notifyDataSetChanged();
                        }
                        break;

                    // Failure reply: shows the text or a default, with no redraw.
                    case 285212945:// 确认收货失败
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "确认收货失败");
                            }
                        }
                        break;

                    // Shows the text the server returned, or a retry prompt when it is blank.
                    case 269549569:// 查看原因
                        if (msg.obj instanceof String) {

                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);

                            } else {
                                ToastUtils.show(mAppContext, "查看失败，请重试");

                            }

                        }
                        break;
                    // Pay request accepted. The PayInfo is routed by the current pay_id. For
                    // example, pay_id 4 opens the wallet password dialog and pay_id 5 opens the
                    // bank screen; any other value does nothing.
                    case 35207:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo result = (PayInfo) msg.obj;
                            LogUtils.d("列表花呗支付", result.toString());
                            LogUtils.d("列表花呗支付pay_id", pay_id + "");
                            switch (pay_id) {
                                case 1:
                                    // Methods 1 and 11 both pass the PayInfo subject to
                                    // AlipayHelp; the SDK reply comes back to this handler as
                                    // SDK_PAY_FLAG.
                                    String order_sn = result.getSubject();
                                    // 去支付宝
                                    AlipayHelp.pay((Activity) context, handler,
                                            order_sn, 1);
                                    break;
                                case 2:
                                    // If WeChat is not installed or not supported, no payment
                                    // starts and this branch shows nothing.
                                    if (Helper.isWXAppInstalledAndSupported(context, msgApi))
                                        WechatPayHelp.pay(msgApi, result);
                                    break;
                                case 3:
                                    // The UnionPay SDK is started with the PayInfo order_sn as its
                                    // transaction number.
                                    String tnString = result.getOrder_sn();
                                    UPPayAssistEx.startPayByJAR((Activity) context,
                                            PayActivity.class, null, null, tnString, "00");
                                    break;
                                case 4:
                                case 8:
                                    // Wallet methods 4 and 8 ask for the pay password before the
                                    // wallet request is sent.
                                    AddMyTagDialg(context, result);
                                    break;
                                case 5:
                                    // Opens EbankNewActivity on tab 2 with the order id; its
                                    // result comes back to the fragment under request code 1019.
                                    Intent intent = new Intent(context,
                                            EbankNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("tabIndex", 2);
                                    bundle.putString("id", result.getOrder_id());
                                    intent.putExtras(bundle);
                                    mFragment.startActivityForResult(intent, 1019);
                                    break;
                                case 9:
                                    // 去易宝支付
                                    initYibao(result);
                                    break;
                                case 11:
                                    String subject = result.getSubject();
                                    // 去支付宝
                                    AlipayHelp.pay((Activity) context, handler,
                                            subject, 1);

                                    break;

                                default:
                                    break;
                            }


                        }

                        break;

                    // Both codes show the reply text, or a default "pay now failed" text.
                    case 35208:
                    case 269484033:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            ToastUtils.show(context, StringUtils.isBlank(result) ? "立即支付失败"
                                    : result);
                        }
                        break;

                    // The Alipay SDK result arrives here as a Map and is wrapped in PayResult to
                    // read its status.
                    case AlipayHelp.SDK_PAY_FLAG: {
                        PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。
                         * 同步通知参数的支付结果不准确，请勿使用。
                         */
                        String resultStatus = alipayResult.getResultStatus();
                        // Pay way 1 marks this as an Alipay result for the result screen.
                        MyPayResult payResult = new MyPayResult();
                        payResult.setPayWay(1);
                        String paySuccess = "9000";
                        // 判断resultStatus 为9000则代表支付成功
                        String msgTips = "提示：如果超额无法支付，建议先充值到胖虎钱包再支付";
                        // Mapping traced: "9000" gives 1009 with a success text, "8000" gives 1010
                        // with a pending text, "6001" gives 1011 with a cancel text, "6002" gives
                        // 1010 with a network-error text, and anything else gives 1010 with the
                        // default top-up hint.
                        if (TextUtils.equals(resultStatus, paySuccess)) {
                            payResult.setResult(1009);
                            msgTips = "支付成功";
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                payResult.setResult(1010);
                                msgTips = "支付结果确认中";
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                payResult.setResult(1011);
                                msgTips = "用户取消支付";
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                payResult.setResult(1010);
                                msgTips = "网络连接出错";
                            } else {
                                payResult.setResult(1010);
                            }
                        }
                        payResult.setMsg(msgTips);
                        // gotoPayResult also finishes the host activity, so nothing after this
                        // point should rely on the list screen.
                        gotoPayResult(payResult);
                        break;
                    }
                    // Shows the raw reply object in a short toast, whatever its type.
                    case 285217024:
                        Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    // Wallet payment success: pay way 4, result 1009, with the server text or a
                    // default success text.
                    case 269549824:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            String tipSuccess = StringUtils.isBlank(result) ? "支付成功！" : result;
                            MyPayResult payResult = new MyPayResult();
                            payResult.setPayWay(4);
                            payResult.setMsg(tipSuccess);
                            payResult.setResult(1009);
                            gotoPayResult(payResult);
                        }

                        break;
                    // Wallet payment failure: pay way 4, result 1010, with the server text, or the
                    // top-up hint when it is blank.
                    case 269549825:
                        if (msg.obj instanceof String) {
                            String msgTips = "提示：如果超额无法支付，建议先充值到胖虎钱包再支付";
                            String result = (String) msg.obj;
                            msgTips = StringUtils.isBlank(result) ? msgTips : result;

                            MyPayResult payResult = new MyPayResult();
                            payResult.setPayWay(4);
                            payResult.setMsg(msgTips);
                            payResult.setResult(1010);
                            gotoPayResult(payResult);
                        }
                        break;
                    // Failure reply: shows the text or a "cancel failed" default.
                    case 285216769:
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "取消失败");
                            }

                        }
                        break;

                    case 285216784:
                        // The broadcast is sent before the type check, so listeners are told to
                        // reload user info even when the reply object is not a String.
                        FlashMyUserInfo(context);
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "取消成功");
                            }

                            notifyDataSetChanged();
                        }

                        break;
                    default:
                        break;
                }
                // Runs after this class's own handling, so AppHandler's base dispatch still sees
                // every message, including the ones handled above.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Opens the main tab screen on tab 20, passing PayInfo.getMessage() as "bankurl".
     */
    protected void initYibao(PayInfo result) {
        Intent intent = new Intent(context, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", 20);
        bundle.putString("bankurl", result.getMessage());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Wraps the outcome under the "TakeOrder" key, opens PayResultActivity and then finishes the
     * host activity; the context must be an Activity or the cast throws.
     */
    protected void gotoPayResult(MyPayResult payResult) {
        Intent intent = new Intent(context, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TakeOrder", payResult);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Keeps the given list reference rather than copying it, so later changes to that list show up
     * on the next redraw.
     */
    public void refresh(List<MyOrderBean.ResultDataBean.ResultBean> dt) {
        this.list = dt;
        notifyDataSetChanged();
    }

    /**
     * Reads the list size directly, so the list must not be null.
     */
    public int getCount() {
        return list.size();
    }

    public MyOrderBean.ResultDataBean.ResultBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Uses the position as the id, so ids follow the row order and are not stable across refresh.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its views looked up once and cached in a ViewHolder stored as the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_my_new_order, null);
            holder = new ViewHolder();
            holder.myorderlist_all = (LinearLayout) convertView
                    .findViewById(R.id.myorderlist_all);
            holder.bottom_all = (RelativeLayout) convertView
                    .findViewById(R.id.bottom_all);
            holder.mViewOrderNumber = (TextView) convertView
                    .findViewById(R.id.textView_orderNuber);
            holder.mViewOrederFlag = (TextView) convertView
                    .findViewById(R.id.textView_orderFlag);
            holder.mViewLeft = (TextView) convertView.findViewById(R.id.textView_left);
            holder.mViewCenter = (TextView) convertView.findViewById(R.id.textView_center);
            holder.mViewRight = (TextView) convertView.findViewById(R.id.textView_right);

            holder.item_list = (ListViewForScrollView) convertView
                    .findViewById(R.id.item_list);
            holder.mViewBank = (TextView) convertView.findViewById(R.id.textView_bank);

            holder.goods_sum = (TextView) convertView.findViewById(R.id.goods_sum);
            holder.order_price = (TextView) convertView.findViewById(R.id.order_price);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners and position tags are reset on every bind because recycled rows would
        // otherwise report an old position. Each tag key is the view's own id, so the listener can
        // read it back with getTag(v.getId()).
        holder.mViewRight.setOnClickListener(listener);
        holder.mViewRight.setTag(R.id.textView_right, position);
        holder.mViewCenter.setOnClickListener(listener);
        holder.mViewCenter.setTag(R.id.textView_center, position);
        holder.mViewLeft.setOnClickListener(listener);
        holder.mViewLeft.setTag(R.id.textView_left, position);
        holder.mViewBank.setOnClickListener(listener);
        holder.mViewBank.setTag(R.id.textView_bank, position);
        holder.bottom_all.setOnClickListener(listener);
        holder.bottom_all.setTag(R.id.bottom_all, position);
        holder.myorderlist_all.setOnClickListener(listener);
        holder.myorderlist_all.setTag(R.id.myorderlist_all, position);
        MyOrderBean.ResultDataBean.ResultBean myOrder = getItem(position);

        // A new child adapter is built on every bind so the nested list shows this order's goods.
        MyOrderItemAdapter adapter = new MyOrderItemAdapter(context, myOrder);
        holder.item_list.setAdapter(adapter);
        holder.mViewOrderNumber.setText("订单编号：" + myOrder.getSoNumber());
        // Counts goods entries, not quantities: an order with 3 entries shows "共3件  合计:".
        holder.goods_sum.setText("共" + myOrder.getGoodsList().size() + "件" + "  合计:");
        holder.order_price.setText("￥" + myOrder.getOrderAmount());
        // The typeface is loaded from the asset file on each bind.
        Typeface mtf = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.order_price.setTypeface(mtf);
        // The English status must be a numeric string; anything else makes parseInt throw.
        int statusCode = Integer.parseInt(myOrder.getSoStatusEN());
        holder.mViewOrederFlag.setText(myOrder.getSoStatusCN());
        // Every case sets the visibility of all five action views, because a recycled row keeps
        // whatever the previous order left visible. Hidden buttons may keep stale text, but they
        // are not shown.
        switch (statusCode) {
            // Status 1 is the only case that shows three buttons with pay on the right: cancel,
            // service and pay.
            case 1:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewLeft.setVisibility(View.VISIBLE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewLeft.setText(R.string.status_cancle);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_pay);
                break;
            // Status 2 shows two buttons: service on the right, refund in the center.
            case 2:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewRight.setText(R.string.status_service);
                holder.mViewCenter.setText(R.string.refundTitle);
                break;
            // Statuses 3, 4, 5 and 17 share one layout: service in the center, logistics on the
            // right.
            case 3:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_logistics);
                break;
            case 4:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_logistics);
                break;
            case 5:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_logistics);
                break;
            // Statuses 6 and 19 show only service, on the right.
            case 6:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewRight.setText(R.string.status_service);
                break;
            // Status 7 shows three buttons: service, logistics and confirm-receipt.
            case 7:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.VISIBLE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewLeft.setText(R.string.status_service);
                holder.mViewCenter.setText(R.string.status_logistics);
                holder.mViewRight.setText(R.string.status_ensureReceive);
                break;
            // Statuses 8, 14 and 18 show service and the refund-lookup button.
            case 8:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_look_backmoney);
                break;
            // Status 9 shows service on the right and delete in the center.
            case 9:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewRight.setText(R.string.status_service);
                holder.mViewCenter.setText(R.string.status_delete_order);
                break;
            // Statuses 10, 11 and 12 hide the whole bottom bar, the same as the default.
            case 10:
                holder.bottom_all.setVisibility(View.GONE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                break;
            case 11:
                holder.bottom_all.setVisibility(View.GONE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                break;
            case 12:
                holder.bottom_all.setVisibility(View.GONE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                break;
            case 14:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_look_backmoney);
                break;
            // Status 16 shows service and the upload-voucher button.
            case 16:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_uppingzheng);
                break;
            case 17:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_logistics);
                break;
            case 18:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_look_backmoney);
                break;
            case 19:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewRight.setText(R.string.status_service);
                break;
            // Status 20 shows service and the look-up-reason button.
            case 20:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_lool_why);
                break;
            // Status 21 shows service and confirm-receipt.
            case 21:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewCenter.setText(R.string.status_service);
                holder.mViewRight.setText(R.string.status_ensureReceive);
                break;
            // Statuses 100 and 101 show only the delete button, in the center.
            case 100:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.GONE);
                holder.mViewCenter.setText(R.string.status_delete_order);
                break;
            case 101:
                holder.bottom_all.setVisibility(View.VISIBLE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.GONE);
                holder.mViewCenter.setText(R.string.status_delete_order);
                break;
            // Any unlisted status, such as 13 or 15, hides the bottom bar and every button.
            default:
                holder.bottom_all.setVisibility(View.GONE);
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.GONE);
                holder.mViewBank.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Caches one row's view lookups so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView mViewOrderNumber;
        public TextView mViewOrederFlag;
        public TextView mViewLeft;
        public TextView mViewCenter;
        public TextView mViewRight;

        public TextView mViewBank;

        private ListViewForScrollView item_list;

        private RelativeLayout bottom_all;

        public TextView goods_sum;
        public TextView order_price;

        private LinearLayout myorderlist_all;
    }

    /**
     * Shows a password dialog for wallet methods 4 and 8. Cancel records a cancelled result;
     * confirm encrypts the order number, amount and password and sends a wallet pay request whose
     * reply comes back through the handler.
     */
    public void AddMyTagDialg(Context mContext, final PayInfo result) {
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        Window window = dlg.getWindow();

        // Sized to 80% of the display width; for example, a 1080-pixel display gives an 864-pixel
        // dialog.
        int width = (int) (0.8 * ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth());
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        // Clearing this flag lets the dialog's EditText bring up the soft keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView title = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_title);
        // This local name shadows the context field, so inside the listeners below "context" means
        // the password field.
        final EditText context = (EditText) dlg
                .findViewById(R.id.add_tag_dialg_content);
        TextView no = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
        TextView ok = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);
        // The title is formatted with the PayInfo total fee.
        title.setText(mContext.getString(R.string.wallet_price, result.getTotal_fee()));
        // Cancel closes the dialog and records pay way 4 with result 1011; gotoPayResult then
        // finishes the host activity.
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                MyPayResult payResult = new MyPayResult();
                payResult.setPayWay(4);
                payResult.setMsg("用户取消支付");
                payResult.setResult(1011);
                gotoPayResult(payResult);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimmed password text; the keyboard is toggled before it is checked.
                String con = context.getText().toString().trim();

                // 得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 切换软键盘
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Spaces are removed before the empty check, so a password made only of spaces is
                // refused with a toast and nothing is sent.
                if ("".equals(con.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");

                } else {
                    LogUtils.showDialog("正在提交...", mContext);
                    // Builds the plain query with the order number, total fee and password in the
                    // order osn, money, pwd, then encrypts it with Helper.encryptDES before
                    // sending it with the current pay_id.
                    String amttmp = "osn=" + result.getOrder_sn()
                            + "&money=" + result.getTotal_fee() + "&pwd="
                            + con;
                    String d = Helper.encryptDES(amttmp, "YOUR_KEY");
                    ApiClientNew.PayByWallet(mAppContext, d, pay_id, handler);


                }
            }

        });
    }


    // 弹出PopWindow
    private void showPopwindow(final Context context, final View v, final MyOrderBean.ResultDataBean.ResultBean order) {
        // 利用LayoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shows a full-screen payment chooser anchored to the order row. Each row sets pay_id and
        // highlights its own check mark, and the confirm button sends the request that matches the
        // choice.
        View view = inflater.inflate(R.layout.my_order_detail_pay_pop,
                null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));

        // Fills the screen in both directions and is focusable, so it takes touches and the back
        // key while it is open.
        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);

        // 设置popWindow的显示和消失动画
        window.setFocusable(true);
        // Gives the popup a translucent dark backdrop behind its content.
        window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 在底部显示
        window.showAtLocation((View) v.findViewById(R.id.myorderlist_all),
                Gravity.BOTTOM, 0, 0);
        Button item_fenqi_btn = (Button) view
                .findViewById(R.id.pop_detail_flag_ok);
        TextView fenqi_logo = (TextView) view
                .findViewById(R.id.fenqi_pop_btn);
        TextView links = (TextView) view
                .findViewById(R.id.my_orderdetail_togoupay_pop);

        final ImageView pay_e_bank_checkbtn = (ImageView) view
                .findViewById(R.id.pay_e_bank_checkbtn);
        final ImageView pay_weixin_checkbtn = (ImageView) view
                .findViewById(R.id.pay_weixin_checkbtn);
        final ImageView pay_zhifubao_checkbtn = (ImageView) view
                .findViewById(R.id.pay_zhifubao_checkbtn);
        final ImageView pay_yibaozhifu_checkbtn = (ImageView) view
                .findViewById(R.id.pay_yibaozhifu_checkbtn);
        final ImageView pay_qianbao_checkbtn = (ImageView) view
                .findViewById(R.id.pay_qianbao_checkbtn);
        final ImageView pay_fenqi_checkbtn = (ImageView) view
                .findViewById(R.id.pay_fenqi_checkbtn);
        // Stored in fields rather than locals, so they are replaced each time the popup opens.
        item_fenqi_title = (TextView) view.findViewById(R.id.item_fenqi_title);
        item_fenqi_context = (TextView) view.findViewById(R.id.item_fenqi_context);
        LinearLayout fenqi_all_linear = (LinearLayout) view.findViewById(R.id.fenqi_all_linear);
        final RelativeLayout fenqi_item_title_all = (RelativeLayout) view.findViewById(R.id.fenqi_item_title_all);
        RelativeLayout pay_fenqi_rela = (RelativeLayout) view
                .findViewById(R.id.pay_fenqi_rela);
        RelativeLayout pay_qianbao_rela = (RelativeLayout) view
                .findViewById(R.id.pay_qianbao_rela);
        // Users with the stored "isStorePeople" flag do not get the wallet row.
        if (SharedPreferenceUtil.getBoolean(mAppContext, "isStorePeople")) {
            pay_qianbao_rela.setVisibility(View.GONE);
        }
        RelativeLayout pay_yibaozhifu_rela = (RelativeLayout) view
                .findViewById(R.id.pay_yibaozhifu_rela);
        RelativeLayout pay_zhifubao_rela = (RelativeLayout) view
                .findViewById(R.id.pay_zhifubao_rela);
        RelativeLayout pay_weixin_rela = (RelativeLayout) view
                .findViewById(R.id.pay_weixin_rela);
        RelativeLayout pay_e_bank_rela = (RelativeLayout) view
                .findViewById(R.id.pay_e_bank_rela);

        // These two rows are hidden, though their listeners are still set below.
        pay_yibaozhifu_rela.setVisibility(View.GONE);
        pay_e_bank_rela.setVisibility(View.GONE);
        // Resetting here stops a method chosen in an earlier popup from carrying into this one.
        pay_id = 0;// 设置默认支付方式为空
        // Both the instalment logo and the instalment title row open the second popup, anchored to
        // the same row view.
        fenqi_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showPopwindowFenQi(context, v, order);
            }
        });

        fenqi_item_title_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindowFenQi(context, v, order);
            }
        });
        pay_fenqi_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // Choosing wallet sets pay_id to 4, resets the instalment index, hides the instalment
        // title and marks only this check. The other rows below follow the same pattern with their
        // own code.
        pay_qianbao_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_id = 4;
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
        // Sets pay_id to 9, which the PayInfo reply sends to initYibao.
        pay_yibaozhifu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_id = 9;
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
        // Sets pay_id to 1, which the PayInfo reply sends to the Alipay SDK.
        pay_zhifubao_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_id = 1;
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
        // Sets pay_id to 2; the confirm button then asks for server time first instead of calling
        // NowGoPay.
        pay_weixin_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pay_id = 2;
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

        // Sets pay_id to 5, which the PayInfo reply turns into the bank screen.
        pay_e_bank_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_id = 5;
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

        // Only closes the popup and prints to standard output.
        links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                System.out.println("第一个按钮被点击了");
            }
        });
        item_fenqi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no method chosen, a toast asks for one and the popup stays open.
                if (pay_id == 0) {
                    ToastUtils.show(context, "请选择付款方式");
                } else {
                    // The user is reloaded on each confirm so the pay-password check and the later
                    // token use see the current account.
                    mUser = mConfig.getUser();
                    if (pay_id == 4 || pay_id == 8) {// 需要支付密码的方式
                        // Wallet methods need a pay password; without one, the set-password dialog
                        // opens, no request is sent and the popup still closes below.
                        if (mUser.getIsSetPayPwd() != 1) {
                            Helper.creatSetPayPwdDialog(context);
                        } else {
                            LogUtils.showDialog("正在提交...", context);
                            mOrder = order;

                            ApiClientNew.NowGoPay(mAppContext, pay_id, order.getSoNumber(), order.getOrderAmount(), hb_fq_num, handler);
                        }
                    } else if (pay_id == 2) {// 微信支付
                        payOrderId = String.valueOf(order.getSoNumber());
                        payOrderPrice = String.valueOf(order.getOrderAmount());
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    } else {
                        LogUtils.showDialog("正在提交...", context);
                        mOrder = order;

                        ApiClientNew.NowGoPay(mAppContext, pay_id, order.getSoNumber(), order.getOrderAmount(), hb_fq_num, handler);
                    }

                    // Closes the popup after any request or password prompt, but not after the
                    // no-method toast.
                    window.dismiss();

                }

            }
        });

    }

    /**
     * Only inflates and shows the instalment layout at the bottom, anchored to the row; it sets no
     * listeners and leaves pay_id and mFenQiIndex unchanged.
     */
    private void showPopwindowFenQi(final Context context, final View v, final MyOrderBean.ResultDataBean.ResultBean order) {
        // 利用LayoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fenqi_popwindow_layout,
                null);


        // Full width but sized to its content in height, unlike the full-screen payment popup.
        PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置popWindow的显示和消失动画
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 在底部显示
        window.showAtLocation((View) v.findViewById(R.id.myorderlist_all),
                Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sends an implicit broadcast with the action "action.mainUserInfo" to any receiver registered
     * for it; the handler calls this on one reply code before checking the reply.
     */
    private void FlashMyUserInfo(Context context) {
        Intent intent = new Intent();
        intent.setAction("action.mainUserInfo");
        context.sendBroadcast(intent);
    }
}
