/*
 * Shows a list of care orders, each row with buttons that depend on its status, and runs what
 * those buttons start: paying, cancelling, confirming receipt, entering a shipping number, viewing
 * logistics and contacting customer service. Each pay, cancel and confirm action first calls
 * ApiClientNew.GetTimeStrResult. The one AppHandler built in initHandler receives the reply as
 * message 20000 and then sends the real request, choosing it from flag fields set just before the
 * call. Click handlers and that handler therefore share state through fields such as mOrder,
 * mTNumber, isCancel, mStatus, locationStr, pay_id and the three pay flags, so those fields must
 * be set before the time request goes out. Server and pay SDK replies come back to the same
 * handler, which updates a row, shows a toast, or opens PayResultActivity through gotoPayResult
 * and finishes the hosting activity.
 */
package com.brilero.punkhoo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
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
import com.brilero.punkhoo.activity.LogisticsNewActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.OrderBean;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.my.MySubmitOrderCruingActivity;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.BASE64;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.JsonUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * List adapter whose rows and popups all share one handler, one WeChat API handle and one set of
 * flow fields. Because of that, only one pay, cancel or confirm flow can be in progress at a time:
 * starting a second flow overwrites mOrder and the flags of the first.
 */
public class MyCuringOrderNewAdapter extends BaseAdapter {


    /**
     * Used to inflate views, show toasts and start activities. Several paths cast it to Activity
     * (startActivityForResult, finish, the wallet dialog width), so it must be an Activity.
     */
    private Context context;
    /**
     * Only handed to the AppHandler constructor in initHandler.
     */
    private Activity activity;
    /**
     * Rows shown by the adapter, kept by reference. The handler's setStatus calls therefore change
     * the caller's order objects directly instead of reloading them.
     */
    private List<OrderBean.ResultDataBean> list;

    private ImageLoader mImageLoader;
    private AppContext mAppContext;
    private AppConfig mConfig;
    private PhUser mUser;

    /**
     * Pay method picked in a popup. Message 269484032 acts on 1, 2, 3, 4, 6 and 8, and 0 means
     * nothing is picked, which the popup's confirm button rejects. Because this is a field, it
     * keeps the last choice across popups and rows until a row listener or flow sets it again.
     */
    private int pay_id = 0;

    private boolean isHasSave = false;
    /**
     * Compared with 0 in PopupWindows to block the VIP-free option.
     */
    private int vipmd_num;
    /**
     * Order that the current pay, cancel or confirm flow acts on. Message 20000 and AddMyTagDialg
     * both read its status, price and number, so it must be set before either runs.
     */
    private OrderBean.ResultDataBean mOrder;
    /**
     * Privilege last passed to postCuringChit; null means none is chosen.
     */
    private Privilege mPrivilege;

    public MyCuringOrderNewAdapter(Activity activity, Context context, List<OrderBean.ResultDataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;

        // Creates the WeChat API handle and the handler once, so every row, popup and dialog posts
        // to the same handler.
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        msgApi = WXAPIFactory.createWXAPI(context, null);
        initHandler();
    }

    public void refresh(List<OrderBean.ResultDataBean> list) {
        // Swaps in the new list and redraws. Saved row positions in locationStr keep pointing at
        // indexes, not at order objects.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; a null list throws here on the first layout pass.
        return list.size();
    }

    @Override
    public OrderBean.ResultDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered. Their child views are cached in
        // a ViewHolder stored as the tag, so recycled rows skip findViewById.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_mycuring_order_new, null);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView
                    .findViewById(R.id.imageView_pic);
            holder.mViewOrderNumber = (TextView) convertView
                    .findViewById(R.id.textView_orderNuber);
            holder.mViewOrederFlag = (TextView) convertView
                    .findViewById(R.id.textView_orderFlag);
            holder.mViewTitle = (TextView) convertView
                    .findViewById(R.id.textView_title);
            holder.mViewPrice = (TextView) convertView
                    .findViewById(R.id.textView_price);
            holder.mCancelText = (TextView) convertView
                    .findViewById(R.id.cancle_text);
            holder.mFillNumberText = (TextView) convertView
                    .findViewById(R.id.fillnumber_text);
            holder.mPayText = (TextView) convertView
                    .findViewById(R.id.pay_text);
            holder.mCustomerText = (TextView) convertView
                    .findViewById(R.id.customer_text);
            holder.mMqueryLogisticsText = (TextView) convertView
                    .findViewById(R.id.querylogistics_text);
            holder.mConfirmgoodsText = (TextView) convertView
                    .findViewById(R.id.confirmgoods_text);
            holder.mViewbuttonLinear = (RelativeLayout) convertView
                    .findViewById(R.id.viewbutton_linear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so every listener below keeps this row's order even after the view is
        // recycled for another row.
        final OrderBean.ResultDataBean order = getItem(position);
        // The ordersnHit format string receives the order number.
        holder.mViewOrderNumber.setText(context.getString(R.string.ordersnHit, order.getMTNumber()));
        String NoBlankStr = LogUtils.replaceBlank(order.getName());
        holder.mViewTitle.setText(NoBlankStr);
        // The price string is shown as received after a yuan sign, e.g. "88.00" becomes "￥88.00".
        holder.mViewPrice.setText("￥" + order.getPrice());
        // ImageLoader loads the first image URL asynchronously into the reused ImageView.
        mImageLoader.displayImage(order.getImgs(),
                holder.mImageView);
        // Each case sets the visibility of all seven views, not only the ones it shows, because a
        // recycled row still carries the previous order's state. Status 1 offers cancel, pay and
        // customer service. Status 2 offers customer service and entering a shipping number.
        // Status 4 offers pay only. Statuses 6 and 7 offer logistics and confirm receipt. Every
        // other value, unknown ones included, hides the whole button bar.
        switch (order.getStatus()) {
            case 1:
                holder.mViewbuttonLinear.setVisibility(View.VISIBLE);
                holder.mCancelText.setVisibility(View.VISIBLE);
                holder.mPayText.setVisibility(View.VISIBLE);
                holder.mCustomerText.setVisibility(View.VISIBLE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("待付款");
                break;
            case 2:
                holder.mViewbuttonLinear.setVisibility(View.VISIBLE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.VISIBLE);
                holder.mFillNumberText.setVisibility(View.VISIBLE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("已付款");
                break;
            case 3:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("用户发货");
                break;
            case 4:
                holder.mViewbuttonLinear.setVisibility(View.VISIBLE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.VISIBLE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("改价中");
                break;
            case 5:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("养护中");
                break;
            case 6:
                holder.mViewbuttonLinear.setVisibility(View.VISIBLE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.VISIBLE);
                holder.mConfirmgoodsText.setVisibility(View.VISIBLE);
                holder.mViewOrederFlag.setText("小象发货");
                break;
            case 7:
                holder.mViewbuttonLinear.setVisibility(View.VISIBLE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.VISIBLE);
                holder.mConfirmgoodsText.setVisibility(View.VISIBLE);
                holder.mViewOrederFlag.setText("退货中");
                break;
            case 8:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("已退款");
                break;
            case 9:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("已取消");
                break;
            case 10:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("养护完成");
                break;
            case 11:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("交易失败");
                break;
            case 12:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("待发货");
                break;
            // Unknown statuses also clear the label text so a recycled row does not show the old
            // label.
            default:
                holder.mViewbuttonLinear.setVisibility(View.GONE);
                holder.mCancelText.setVisibility(View.GONE);
                holder.mPayText.setVisibility(View.GONE);
                holder.mCustomerText.setVisibility(View.GONE);
                holder.mFillNumberText.setVisibility(View.GONE);
                holder.mMqueryLogisticsText.setVisibility(View.GONE);
                holder.mConfirmgoodsText.setVisibility(View.GONE);
                holder.mViewOrederFlag.setText("");
                break;
        }
        // Shows a loading dialog and asks for the service contact with argument "4". Message 129
        // then chooses which chat path to open.
        holder.mCustomerText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.showDialog("正在加载...", context);
                ApiClientNew
                        .getOtherHxInfo(mAppContext, "4", handler);
            }
        });
        // Cancel flow: isCancel 1 and all three pay flags set to "no" make the 20000 reply fall
        // through to the cancel branch. That branch requests status 9 for mTNumber, and
        // locationStr lets the success reply mark this row.
        holder.mCancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCancel = 1;
                // Clearing the flags matters: a flag left at "ok" by an earlier unfinished pay
                // attempt would turn this cancel into a payment.
                walletFlagToPay = ZhiFuBaoFlagToPay = WeiXinFlagToPay = "no";
                mOrder = order;
                mTNumber = order.getMTNumber();
                locationStr = position;
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            }
        });
        // Confirm-receipt flow. It stores the order's current status in mStatus because the 20000
        // and 285216784 replies choose status 10 or 11 from it. Nothing is sent until the dialog's
        // confirm button is pressed.
        holder.mConfirmgoodsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTNumber = order.getMTNumber();
                isCancel = 0;
                walletFlagToPay = ZhiFuBaoFlagToPay = WeiXinFlagToPay = "no";
                mOrder = order;
                mStatus = order.getStatus();
                locationStr = position;
                PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(context);
                builder.setTitle("确认收货");
                // The button labelled cancel is registered as the positive button and only
                // dismisses. The confirm action sits on the negative button below.
                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The dialog is dismissed first, and the time request then starts
                                // the confirm branch of message 20000.
                                dialog.dismiss();
                                ApiClientNew
                                        .GetTimeStrResult(mAppContext, handler);
                            }
                        });

                builder.create().show();

            }
        });

        // Opens the pay-method popup anchored inside the list's parent view; it handles both
        // zero-price orders and the normal time-request route.
        holder.mPayText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopwindow(context, parent, order);

            }
        });
        // Opens the shipping-number screen for this order with extras isFrom 7 and orderId.
        // Request code 100 lets the hosting activity tell this reply apart in onActivityResult.
        holder.mFillNumberText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                locationStr = position;
                Intent intent = new Intent(context,
                        MySubmitOrderCruingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFrom", 7);
                bundle.putString("orderId", order.getMTNumber());
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        // Passes the whole order as a Serializable extra with comefrom 2, so the order bean must
        // stay serializable.
        holder.mMqueryLogisticsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        LogisticsNewActivity.class);
                Bundle bundle = new Bundle();

                bundle.putInt("comefrom", 2);
                bundle.putSerializable("order", order);

                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        return convertView;
    }


    private DialogFragment progressDialog;

    /**
     * Single handler created in initHandler. Every API call in this adapter posts its replies
     * here.
     */
    private AppHandler handler;
    /**
     * Amount after the chosen discount, in whole units. It starts equal to priceTotal when a
     * PopupWindows opens.
     */
    private int postTotal;
    /**
     * Integer price of the order shown in the last PopupWindows.
     */
    private int priceTotal;
    private int youhui_type = 3;// 使用的优惠类型， 3:不使用优惠 4:调券 6:VIP 免费
    /**
     * 1 means the no-flag branch of message 20000 cancels the order; 0 means it confirms receipt.
     * The 285216784 reply reads it again to pick the new row status.
     */
    private int isCancel = 1;
    /**
     * Order number that CancleOrderNew sends for both cancel and confirm.
     */
    private String mTNumber;
    /**
     * Time string from the latest 20000 reply, passed to every pay, cancel and confirm request
     * that follows.
     */
    private String timeService;
    /**
     * Contact id saved at message 129 and read at message 190 to fetch that user's chat profile.
     */
    private String IM_Id = "";
    private String mYhOid = null;

    /**
     * Builds the handler that routes every server and SDK reply by msg.what. It must run before
     * any click can post a request, which is why the constructor calls it.
     */
    private void initHandler() {
        handler = new AppHandler(activity, mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Closes any loading dialog for every message, so each request that opens one
                // relies on some reply arriving.
                LogUtils.dismissDialog();
                // 钱包支付失败时的默认提示
                String walletTip = "提示：如果超额无法支付，建议先充值到小象钱包再支付";
                switch (msg.what) {
                    // The string is passed to AlipayHelp.pay along with this handler. Non-string
                    // payloads are ignored.
                    case 35207:
                        if (msg.obj instanceof String) {
                            final String orderInfo = (String) msg.obj;
                            AlipayHelp.pay((Activity) context, handler, orderInfo, 5);
                        }
                        break;
                    case 35208:
                        if (msg.obj instanceof String) {
                            String errormsg = (String) msg.obj;
                            if (StringUtils.isBlank(errormsg))
                                errormsg = "创建订单失败";
                            ToastUtils.show(context, errormsg);

                        }
                        break;
                    // Success of a pay call. The result screen gets the current pay_id, result
                    // 1009 and the server text, or a default text when that is blank.
                    case 3598650:
                        if (msg.obj instanceof String) {
                            String successTip = (String) msg.obj;
                            if (StringUtils.isBlank(successTip))
                                successTip = "支付成功！";
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(pay_id);
                            myPayResult.setMsg(successTip);
                            myPayResult.setResult(1009);
                            gotoPayResult(myPayResult);
                        }
                        break;
                    // msg.obj must be a Map<String, String>, and the cast is unchecked. The tip
                    // starts as the wallet text and is replaced for each known status. For
                    // example, "6001" gives result 1011 with the cancel text, while an unlisted
                    // status such as "4000" keeps result 1010 and the wallet text.
                    case AlipayHelp.SDK_PAY_FLAG:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        String resulttip = walletTip;

                        MyPayResult myPayResult = new MyPayResult();
                        // Pay way is fixed to 1 here whatever pay_id holds.
                        myPayResult.setPayWay(1);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            resulttip = "支付成功";
                            myPayResult.setResult(1009);
                        } else {

                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                resulttip = "支付结果确认中";
                                myPayResult.setResult(1010);
                            }
                            // "6001"代表用户中途取消
                            else if (TextUtils.equals(resultStatus, "6001")) {
                                resulttip = "用户取消支付";
                                myPayResult.setResult(1011);
                            }
                            // "6002"代表网络连接出错
                            else if (TextUtils.equals(resultStatus, "6002")) {
                                resulttip = "网络连接出错";
                                myPayResult.setResult(1010);
                            } else {
                                // 其他值就可以判断为支付失败
                                myPayResult.setResult(1010);
                            }
                        }
                        // Every branch ends on the result screen, which also finishes the hosting
                        // activity.
                        myPayResult.setMsg(resulttip);
                        gotoPayResult(myPayResult);
                        break;
                    case 35209:
                        // WeChat pay runs only when the app is installed and supported; otherwise
                        // the message is dropped silently. The "TakeOrder" broadcast with value 4
                        // goes out before the pay call starts.
                        if (msg.obj instanceof PayInfo) {
                            PayInfo wxpay = (PayInfo) msg.obj;
                            if (Helper.isWXAppInstalledAndSupported(context, msgApi)) {
                                Intent intentWX = new Intent();
                                intentWX.setAction("TakeOrder");
                                intentWX.putExtra("TakeOrder", 4);
                                context.sendBroadcast(intentWX);
                                WechatPayHelp.pay(msgApi, wxpay);
                            }
                        }

                        break;
                    case 35210:
                        if (msg.obj instanceof String) {
                            String errormsg = (String) msg.obj;
                            if (StringUtils.isBlank(errormsg))
                                errormsg = "创建订单失败";
                            ToastUtils.show(context, errormsg);

                        }
                        break;
                    // Order created on the server. The pay_id chosen in the popup decides which
                    // channel receives payInfo.
                    case 269484032:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo payInfo = (PayInfo) msg.obj;
                            switch (pay_id) {
                                case 1:
                                    // For this channel the payInfo subject is used as the order
                                    // info string.
                                    AlipayHelp.pay((Activity) context, handler, payInfo.getSubject(), 5);
                                    break;
                                case 2:
                                    if (Helper.isWXAppInstalledAndSupported(context, msgApi)) {
                                        Intent intentWX = new Intent();
                                        intentWX.setAction("TakeOrder");
                                        intentWX.putExtra("TakeOrder", 4);
                                        context.sendBroadcast(intentWX);
                                        WechatPayHelp.pay(msgApi, payInfo);
                                    }
                                    break;
                                case 3:
                                    // The payment plugin gets getOrder_sn() and the mode string
                                    // "00"; no handler is passed.
                                    UPPayAssistEx.startPayByJAR((Activity) context,
                                            PayActivity.class, null,
                                            null, payInfo.getOrder_sn(), "00");
                                    break;
                                // Methods 4 and 8 both open the wallet password dialog, which
                                // depends on mOrder having been set already.
                                case 4:
                                case 8:
                                    AddMyTagDialg(context);
                                    break;
                                case 6:
                                    // Method 6 opens the main tab screen on tab 6 with the server
                                    // message as "PayResult", then finishes the hosting activity.
                                    Intent intentMain = new Intent(context, MainNewImageTabActivity.class);
                                    Bundle bundleMain = new Bundle();
                                    bundleMain.putString("PayResult", payInfo.getMessage());
                                    bundleMain.putInt("tabIndex", 6);
                                    intentMain.putExtras(bundleMain);
                                    context.startActivity(intentMain);
                                    ((Activity) context).finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 269484033:
                        if (msg.obj instanceof String) {
                            String errormsg = (String) msg.obj;
                            if (StringUtils.isBlank(errormsg))
                                errormsg = "下单失败";
                            ToastUtils.show(context, errormsg);

                        }
                        break;
                    // Pay failure. The result screen gets pay_id and result 1010, with a default
                    // text when the server sends a blank one.
                    case 269549569:
                        if (msg.obj instanceof String) {
                            String failTip = (String) msg.obj;
                            if (StringUtils.isBlank(failTip))
                                failTip = "支付失败！";
                            MyPayResult failResult = new MyPayResult();
                            failResult.setPayWay(pay_id);
                            failResult.setMsg(failTip);
                            failResult.setResult(1010);
                            gotoPayResult(failResult);
                        }
                        break;
                    // Wallet pay success. The pay way is fixed to 4, not read from pay_id.
                    case 269549824:
                        if (msg.obj instanceof String) {
                            String walletSuccessTip = (String) msg.obj;
                            if (StringUtils.isBlank(walletSuccessTip))
                                walletSuccessTip = "支付成功！";
                            MyPayResult walletpayResult = new MyPayResult();
                            walletpayResult.setPayWay(4);
                            walletpayResult.setMsg(walletSuccessTip);
                            walletpayResult.setResult(1009);
                            gotoPayResult(walletpayResult);
                        }
                        break;
                    // Wallet pay failure. A blank server text falls back to the top-up hint
                    // defined above.
                    case 269549825:
                        if (msg.obj instanceof String) {
                            String walletFailTip = (String) msg.obj;
                            if (StringUtils.isBlank(walletFailTip))
                                walletFailTip = walletTip;
                            MyPayResult walletFailResult = new MyPayResult();
                            walletFailResult.setPayWay(4);
                            walletFailResult.setMsg(walletFailTip);
                            walletFailResult.setResult(1010);
                            gotoPayResult(walletFailResult);
                        }
                        break;
                    // 确认收货
                    case 285212944:
                        // Only shows a toast and redraws; the row's status is not changed by this
                        // message.
                        if (msg.obj instanceof String) {
                            String take_result = (String) msg.obj;
                            if (StringUtils.isBlank(take_result)) {
                                ToastUtils.show(mAppContext, "确认收货成功");
                            } else {
                                ToastUtils.show(mAppContext, take_result);
                            }
                            notifyDataSetChanged();
                        }

                        break;
                    case 285212945:
                        if (msg.obj instanceof String) {
                            String take_result = (String) msg.obj;
                            if (StringUtils.isBlank(take_result)) {
                                ToastUtils.show(mAppContext, "确认收货失败");
                            } else {
                                ToastUtils.show(mAppContext, take_result);
                            }
                        }
                        break;
                    case 129:
                        // If the seller agreement flag is set, the contact's user id is kept in
                        // IM_Id and a chat token is requested (continued at 190). Otherwise the
                        // current user and the customer name go to SobosMessage.
                        if (msg.obj instanceof GetHxInfoHttp) {
                            final GetHxInfoHttp mInfo = (GetHxInfoHttp) msg.obj;
                            if (mInfo != null) {
                                if (mInfo.getList().isOnSellerAgreement()){
                                    IM_Id = mInfo.getList().getUserid();
                                    LogUtils.showDialog("", context);
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                }else {
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(context, "",
                                            mInfo.getList().getCustomer_name(), mUser);
                                }
                            }
                        }
                        break;
                    // 获取融云usertoken
                    case 190:
                        LogUtils.dismissDialog();
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
                        break;
                    case 191:
                        LogUtils.dismissDialog();
                        break;
                    // 获取融云用户信息
                    case 1029:
                        // Resets the "rongcloudtps" preference to false, then opens a chat between
                        // the current user and the fetched contact using both ids, names and head
                        // images.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo rongCloudUserInfo = (RongCloudUserInfo) msg.obj;
                            SharedPreferenceUtil.saveBoolean(context, "rongcloudtps", false);
                            mUser = mConfig.getUser();
                            RongCloubUtils.sendRongCloudMessage(context, mUser.getId(),
                                    mUser.getUsername(), mUser.getHeaderpic(), rongCloudUserInfo.getList().getUserid(),
                                    rongCloudUserInfo.getList().getUser_name(),
                                    rongCloudUserInfo.getList().getUser_head());
                        }
                        break;
                    case 1030:
                        ToastUtils.show(context, "获取对方信息失败，请稍后重试");
                        break;
                    case 1012:
                        // Toasts the server error only when it is not blank; otherwise nothing is
                        // shown.
                        if (msg.obj instanceof String) {
                            String error = (String) msg.obj;
                            if (!StringUtils.isBlank(error)) {
                                ToastUtils.show(context, error);
                            }
                        }
                        break;
                    case 1033:
                        // A blank text becomes the default success text without a toast. A
                        // non-blank one is toasted and also shown on the result screen, with
                        // pay_id and result 1009.
                        if (msg.obj instanceof String) {
                            String orderString = (String) msg.obj;
                            MyPayResult result = new MyPayResult();
                            result.setPayWay(pay_id);
                            if (StringUtils.isBlank(orderString)) {
                                orderString = "提交成功";
                            } else {
                                ToastUtils.show(context, orderString);
                            }
                            result.setMsg(orderString);
                            result.setResult(1009);
                            gotoPayResult(result);
                        }
                        break;
                    // Central step of every pay, cancel and confirm flow. Only the first flag
                    // found at "ok" is used, checked in the order wallet, then Ali, then WeChat.
                    // It is reset to "no" before the request so a later 20000 reply cannot repeat
                    // the payment. With no flag set, isCancel picks cancel (status 9) or confirm,
                    // where mStatus 6 requests 10 and mStatus 7 requests 11; any other mStatus
                    // sends nothing.
                    case 20000:
                        // msg.obj must be a String or null here, since the cast is unchecked.
                        timeService = (String) msg.obj;
                        String price;
                        //处于改价中的订单
                        if (mOrder.getStatus() == 4) {
                            price = mOrder.getPremiumamount();
                        } else if (mOrder.getStatus() == 1) {
                            price = mOrder.getPrice();
                        }else {
                            price = "0";
                        }
                        if (walletFlagToPay.equals("ok")) {
                            walletFlagToPay = "no";

                            // Builds a single-object JSON from the user id, the price, the
                            // password stored by AddMyTagDialg and the order number, then
                            // Base64-encodes it. mUser must already be loaded, which the pay
                            // button listeners do.
                            String str_paywallet = SubmitYanghuWalletPay(
                                    mUser.getId(), price, mWalletPaytoPsw,
                                    mOrder.getMTNumber());
                            str_paywallet = BASE64.stringToBase64(str_paywallet);
                            ApiClientNew.PayByWalletForCuring(mAppContext,
                                    str_paywallet, timeService, handler);
                        } else if (ZhiFuBaoFlagToPay.equals("ok")) {
                            ZhiFuBaoFlagToPay = "no";
                            ApiClientNew.PayByAliForCuring(mAppContext,
                                    mOrder.getMTNumber(),
                                    mOrder.getName(),
                                    price,
                                    "https://pay.shop.example/miniapps/payCallApi/payCallbackZFB",
                                    "20m", timeService, handler);

                        } else if (WeiXinFlagToPay.equals("ok")) {
                            WeiXinFlagToPay = "no";
                            // The first non-loopback IPv4 address of the device, or null if none
                            // is found, is sent with the WeChat order.
                            String str_ip = GetHostIp();

                            ApiClientNew
                                    .PayByWeiXinForCuring(
                                            mAppContext,
                                            mOrder.getMTNumber(), price, str_ip,
                                            "https://pay.shop.example/miniapps/payCallApi/payCallbackWX",
                                            "APP", timeService, handler);
                        }
                        else {
                            // isCancel is left at its last value. Once a confirm flow sets it to
                            // 0, later no-flag 20000 replies take the confirm branch until the
                            // cancel button sets it back to 1.
                            if (1 == isCancel) {
                                ApiClientNew.CancleOrderNew(mAppContext, timeService,
                                        mTNumber, 9, handler);
                            } else {
                                if (6 == mStatus) {
                                    ApiClientNew.CancleOrderNew(mAppContext,
                                            timeService, mTNumber, 10, handler);
                                } else if (7 == mStatus) {
                                    ApiClientNew.CancleOrderNew(mAppContext,
                                            timeService, mTNumber, 11, handler);
                                }
                            }

                        }
                        break;
                    case 285216784:
                        // Updates the row in place instead of reloading. For example, confirming a
                        // status 7 order at position 3 sets list.get(3) to 11, which then renders
                        // as "交易失败" with no buttons. locationStr must still index the row the
                        // action started from.
                        if (1 == isCancel) {
                            ToastUtils.show(mAppContext, "取消成功");
                            list.get(locationStr).setStatus(9);
                        } else {
                            ToastUtils.show(mAppContext, "交易完成");
                            if (6 == mStatus) {
                                list.get(locationStr).setStatus(10);
                            } else if (7 == mStatus) {
                                list.get(locationStr).setStatus(11);
                            }
                        }
                        notifyDataSetChanged();
                        break;
                    // Cancel or confirm failure; a blank server text falls back to the default
                    // failure text.
                    case 285216769:
                        if (msg.obj instanceof String) {
                            String resultStr = (String) msg.obj;
                            if (StringUtils.isBlank(resultStr)) {
                                ToastUtils.show(mAppContext, "取消失败");
                            } else {
                                ToastUtils.show(mAppContext, resultStr);
                            }
                        }
                        break;
                    case 285217024:
                        // Shows msg.obj as text whatever its type.
                        Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                // Runs last so the AppHandler base class also sees every message after the adapter
                // has handled it.
                super.dispatchMessage(msg);
            }

        };
    }


    /**
     * Views of the privilege rows inside a PopupWindows. They stay null until one is built, and
     * postCuringChit writes to them.
     */
    private CheckedTextView mCheckedTextViewCuringChit;
    private TextView mViewCuringChitNumber;
    private TextView mViewCuringChitPrice;
    private RelativeLayout mRelativeLayoutCuringChit;

    private CheckedTextView mCheckedTextViewVipfree;
    private TextView mViewVipfreeNumber;
    private TextView mViewVipfreePrice;
    private RelativeLayout mRelativeLayoutVipfree;
    private RelativeLayout mLayoutDiscount;

    private RelativeLayout mLayoutIntegral;

    /**
     * Pay flags hold the strings "ok" or "no" and are compared with equals in message 20000. At
     * most one should be "ok" when the time request goes out.
     */
    private String walletFlagToPay = "no", ZhiFuBaoFlagToPay = "no",
            WeiXinFlagToPay = "no";
    /**
     * WeChat API handle created in the constructor, used for the install check and for
     * WechatPayHelp.pay.
     */
    IWXAPI msgApi;
    // 钱包支付时传递的json格式数据
    private List<HashMap<String, String>> WalletPayhashMapLists;
    /**
     * Price, password and order number stored by the wallet dialog's confirm button; message 20000
     * reads only the password.
     */
    private String mWalletPaytoPrice = "0";
    private String mWalletPaytoPsw = "";
    private String mWalletPaytoNO = "";
    /**
     * Position of the row whose cancel, confirm or shipping-number button was pressed last.
     */
    private int locationStr = 0;
    /**
     * Status of the order whose confirm button was pressed last; 6 and 7 map to target statuses 10
     * and 11.
     */
    private int mStatus;

    /**
     * 支付方式弹窗
     */
    private void showPopwindow(Context mContext, final View v,
                               OrderBean.ResultDataBean order) {
        // Builds a full-screen bottom sheet for choosing a pay method for one order. Row taps only
        // set pay_id and the check icons. The confirm button then either settles a zero-price
        // order directly or starts the time-request route, and the wallet option goes through the
        // password dialog.
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mLayoutInflater.inflate(
                R.layout.my_order_detail_pay_pop, null);
        // Translucent white on the content view, while the popup's own background below dims the
        // list behind it.
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key events, including back, while open.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置popWindow显示的位置，参数依次是参照View，位置，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation((View) v.findViewById(R.id.all_len), Gravity.BOTTOM,
                0, 0);
        Button flag_ok_btn = (Button) view.findViewById(R.id.pop_detail_flag_ok);
        TextView togo_pay = (TextView) view
                .findViewById(R.id.my_orderdetail_togoupay_pop);
        final ImageView pay_e_bank_checkbtn = (ImageView) view.findViewById(R.id.pay_e_bank_checkbtn);
        final ImageView pay_weixin_checkbtn = (ImageView) view.findViewById(R.id.pay_weixin_checkbtn);
        final ImageView pay_zhifubao_checkbtn = (ImageView) view.findViewById(R.id.pay_zhifubao_checkbtn);
        final ImageView pay_yibaozhifu_checkbtn = (ImageView) view.findViewById(R.id.pay_yibaozhifu_checkbtn);
        final ImageView pay_qianbao_checkbtn = (ImageView) view.findViewById(R.id.pay_qianbao_checkbtn);
        RelativeLayout pay_qianbao_rela = (RelativeLayout) view.findViewById(R.id.pay_qianbao_rela);
        // Store staff, marked by the "isStorePeople" preference, do not see the wallet option.
        if (SharedPreferenceUtil.getBoolean(mAppContext, "isStorePeople")) {
            pay_qianbao_rela.setVisibility(View.GONE);
        }
        RelativeLayout pay_yibaozhifu_rela = (RelativeLayout) view.findViewById(R.id.pay_yibaozhifu_rela);
        RelativeLayout pay_zhifubao_rela = (RelativeLayout) view.findViewById(R.id.pay_zhifubao_rela);
        RelativeLayout pay_weixin_rela = (RelativeLayout) view.findViewById(R.id.pay_weixin_rela);
        RelativeLayout pay_e_bank_rela = (RelativeLayout) view.findViewById(R.id.pay_e_bank_rela);
        // Both rows are hidden, so their listeners below only run if these rows are made visible
        // again.
        pay_e_bank_rela.setVisibility(View.GONE);
        pay_yibaozhifu_rela.setVisibility(View.GONE);
        // Each row listener sets its pay_id, marks its own check icon and clears the other four,
        // so exactly one icon looks selected.
        pay_qianbao_rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pay_id = 4;
                pay_qianbao_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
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
                pay_id = 9;
                pay_yibaozhifu_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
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
                pay_id = 1;
                pay_zhifubao_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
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
                pay_id = 2;
                pay_weixin_checkbtn
                        .setBackgroundResource(R.drawable.buy_submit);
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
                pay_id = 5;
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.buy_submit);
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
        // The go-to-pay text only closes the popup; no payment starts from it.
        togo_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                System.out.println("第一个按钮被点击了");
            }
        });

        // Needs a pay_id other than 0. Methods 1, 2, 4 and 8 are handled; for any other non-zero
        // value the popup just closes.
        flag_ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pay_id == 0) {
                    ToastUtils.show(context, "请选择付款方式");
                } else {
                    // Reloads the user so the pay password check and the wallet branch of message
                    // 20000 use the current account.
                    mUser = mConfig.getUser();
                    if (pay_id == 1) {
                        LogUtils.showDialog("正在提交...", context);
                        // Only the strings "0", "0.0", "0.00" and "" count as free. Such orders go
                        // to CuringZeroOrder with channel "1" and skip the time request; any other
                        // string, "0.000" included, goes through normal payment.
                        if (order.getPrice().equals("0") || order.getPrice().equals("0.0") || order.getPrice().equals("0.00") || order.getPrice().equals("")) {
                            ApiClientNew.CuringZeroOrder(mAppContext, order.getMTNumber(), "1", handler);
                        } else {
                            // The flag and mOrder must be set before the time request, because
                            // message 20000 reads both.
                            ZhiFuBaoFlagToPay = "ok";
                            mOrder = order;
                            ApiClientNew.GetTimeStrResult(mAppContext, handler);
                        }
                    } else if (pay_id == 2) {
                        LogUtils.showDialog("正在提交...", context);
                        if (order.getPrice().equals("0") || order.getPrice().equals("0.0") || order.getPrice().equals("0.00") || order.getPrice().equals("")) {
                            // Zero-price WeChat orders use channel "2".
                            ApiClientNew.CuringZeroOrder(mAppContext, order.getMTNumber(), "2", handler);
                        } else {
                            WeiXinFlagToPay = "ok";
                            mOrder = order;
                            ApiClientNew.GetTimeStrResult(mAppContext, handler);
                        }
                    } else if (pay_id == 4 || pay_id == 8) {
                        if (order.getPrice().equals("0") || order.getPrice().equals("0.0") || order.getPrice().equals("0.00") || order.getPrice().equals("")) {
                            ApiClientNew.CuringZeroOrder(mAppContext, order.getMTNumber(), "3", handler);
                        } else {
                            // Wallet pay needs a pay password on the account. Without one, Helper
                            // shows its set-password dialog and no payment starts.
                            if (mUser.getIsSetPayPwd() == 1) {
                                pay_id = 4;
                                mOrder = order;
                                AddMyTagDialg(context);
                            } else {
                                // 提示设置支付密码
                                Helper.creatSetPayPwdDialog(context);
                            }
                        }
                    }
                    // Closes for every non-zero pay_id, including choices that sent nothing.
                    popupWindow.dismiss();
                }
            }
        });
    }

    /*************************
     * 钱包支付
     ************************************************/
    public void AddMyTagDialg(final Context mContext) {
        // Wallet password dialog for mOrder, which must be set before the call; mContext must be
        // an Activity for the width calculation. Cancel goes straight to the result screen, and
        // confirm stores the password and starts the time request that message 20000 finishes.
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        dlg.show();
        // Layout, size and content are applied to the window after show() has created it.
        dlg.getWindow().setGravity(Gravity.CENTER);
        Window window = dlg.getWindow();
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px; height wraps the content.
        window.setLayout((int) (((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field bring up the soft keyboard inside
        // this dialog.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView titleView = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_title);
        final EditText add_tag_dialg_content = (EditText) dlg
                .findViewById(R.id.add_tag_dialg_content);
        TextView noView = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
        TextView okView = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);
        String price;
        // Same price rule as message 20000, shown in the title through the wallet_price format
        // string.
        if (mOrder.getStatus() == 4) {
            price = mOrder.getPremiumamount();
        } else if (mOrder.getStatus() == 1) {
            price = mOrder.getPrice();
        }else {
            price = "0";
        }
        titleView.setText(mContext.getString(R.string.wallet_price, price));
        // Cancelling counts as a user-cancelled wallet payment (pay way 4, result 1011) and leaves
        // the screen through gotoPayResult.
        noView.setOnClickListener(new View.OnClickListener() {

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
        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String string = add_tag_dialg_content.getText().toString().trim();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard rather than forcing it hidden.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // 调用钱包支付接口
                if ("".equals(string.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");
                    return;
                } else {
                    dlg.dismiss();
                    LogUtils.showDialog("正在提交...", mContext);
                    String price;
                    if (mOrder.getStatus() == 4) {
                        price = mOrder.getPremiumamount();
                    } else if (mOrder.getStatus() == 1) {
                        price = mOrder.getPrice();
                    }else {
                        price = "0";
                    }
                    // Storing the password before the time request matters, since the wallet
                    // branch of message 20000 reads mWalletPaytoPsw when the reply arrives.
                    walletFlagToPay = "ok";
                    mWalletPaytoPrice = price;
                    mWalletPaytoPsw = string;
                    mWalletPaytoNO = mOrder.getMTNumber();
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                }

            }
        });
    }

    /**
     * Applies a chosen privilege to the open PopupWindows. Type "1" subtracts its whole-number
     * amount, e.g. priceTotal 100 and amount 30 give postTotal 70 and show 30 as the saving. An
     * amount above the price shows a toast and changes nothing. The privilege views must already
     * be bound by a PopupWindows; with a null privilege and no popup built, nothing is shown.
     */
    public void postCuringChit(Privilege privilege) {
        mPrivilege = privilege;
        if (mPrivilege != null) {
            if (mPrivilege.getType().equals("1")) {
                // Integer.parseInt throws NumberFormatException for a non-integer amount such as
                // "30.5".
                int curingChitMondy = Integer.parseInt(mPrivilege.getWn_money());
                if (priceTotal < curingChitMondy) {
                    ToastUtils.show(context, "使用的特权金额不能大于订单金额");
                    return;
                }
                postTotal = priceTotal - curingChitMondy;
            }
            // Selecting the privilege clears the VIP-free choice, since the two discounts exclude
            // each other.
            mCheckedTextViewCuringChit.setChecked(true);
            mCheckedTextViewVipfree.setChecked(false);
            youhui_type = 4;
            // For types other than "1" postTotal is left as it was, so the shown saving is the
            // earlier difference, 0 on a fresh popup.
            mViewCuringChitPrice.setText(context.getResources().getString(R.string.integral_available, String.valueOf(priceTotal - postTotal)));
            mViewVipfreePrice.setText("");

        } else {
            if (mViewCuringChitPrice != null) {
                mViewCuringChitPrice.setText("您没有选择任何特权");
            }
        }
    }

    /**
     * Serialises one wallet payment as JSON with the keys userId, money, password and orderNo. The
     * shared list is cleared first, so each call yields exactly one object.
     */
    public String SubmitYanghuWalletPay(String str_id, String str_price,
                                        String str_pasaword, String str_no) {
        if (WalletPayhashMapLists == null) {
            WalletPayhashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (WalletPayhashMapLists.size() > 0) {
            WalletPayhashMapLists.clear();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", str_id);
        hashMap.put("money", str_price);
        hashMap.put("password", str_pasaword);
        hashMap.put("orderNo", str_no);
        WalletPayhashMapLists.add(hashMap);
        if (WalletPayhashMapLists == null) {
            return "";
        }
        // 先转成json格式
        StringBuilder stringBuilder = new StringBuilder();

        // Objects are joined with commas. With one map the builder holds "{...}," before trimming.
        for (int i = 0; i < WalletPayhashMapLists.size(); i++) {
            stringBuilder.append(JsonUtils.hashMapToJson(WalletPayhashMapLists
                    .get(i)));
            stringBuilder.append(",");
        }
        // 这里返回的时候，刨除最后一个，
        String Str_submit = "";
        // Cuts at the last comma, so "{...}," becomes "{...}". An empty builder returns "".
        if (stringBuilder.length() > 0) {
            Str_submit = stringBuilder.toString().substring(0,
                    stringBuilder.toString().lastIndexOf(","));
        }
        return Str_submit;
    }

    /**
     * Alternative pay sheet that shows itself as soon as it is constructed. It also binds the
     * adapter's privilege view fields and resets priceTotal and postTotal for the given order.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent, final OrderBean.ResultDataBean order) {
            AppContext mAppContext = (AppContext) mContext
                    .getApplicationContext();
            View view = View
                    .inflate(mContext, R.layout.order_adapter_popupwindows, null);
            // Fades the whole sheet in while the inner panel slides up from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with outside-touchable lets a tap outside the panel
            // dismiss the sheet.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.order_adapter_alipay_hint);
            Button bt2 = (Button) view
                    .findViewById(R.id.order_adapter_weixin_hint);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            Button bt4 = (Button) view
                    .findViewById(R.id.order_adapter_wallet_hint);
            Button bt5 = (Button) view
                    .findViewById(R.id.order_adapter_WhiteBar_hint);
            Button bt6 = (Button) view
                    .findViewById(R.id.order_adapter_walletForSaving_hint);

            mRelativeLayoutCuringChit = (RelativeLayout) view
                    .findViewById(R.id.rl_curingChit);
            mCheckedTextViewCuringChit = (CheckedTextView) view
                    .findViewById(R.id.CheckedTextView_curingChit);
            mViewCuringChitNumber = (TextView) view
                    .findViewById(R.id.textView_curingChitNumber);
            mViewCuringChitPrice = (TextView) view
                    .findViewById(R.id.textView_curingChitPrice);
            mRelativeLayoutVipfree = (RelativeLayout) view
                    .findViewById(R.id.rl_VipFree);
            mCheckedTextViewVipfree = (CheckedTextView) view
                    .findViewById(R.id.CheckedTextView_VipFree);
            mViewVipfreeNumber = (TextView) view
                    .findViewById(R.id.textView_VipFreeNumber);
            mViewVipfreePrice = (TextView) view
                    .findViewById(R.id.textView_VipFreePrice);
            // The privilege, discount, wallet, saving-wallet, red packet and integral sections all
            // start hidden.
            mRelativeLayoutCuringChit.setVisibility(View.GONE);
            mRelativeLayoutVipfree.setVisibility(View.GONE);

            LinearLayout ll_wallet = (LinearLayout) view
                    .findViewById(R.id.ll_wallet);
            mLayoutDiscount = (RelativeLayout) view
                    .findViewById(R.id.rl_discount);
            mLayoutDiscount.setVisibility(View.GONE);
            ll_wallet.setVisibility(View.GONE);
            LinearLayout ll_walletForSaving = (LinearLayout) view
                    .findViewById(R.id.ll_walletForSaving);
            ll_walletForSaving.setVisibility(View.GONE);

            RelativeLayout rl_redPacket = (RelativeLayout) view
                    .findViewById(R.id.rl_redPacket);
            mLayoutIntegral = (RelativeLayout) view
                    .findViewById(R.id.rl_Integral);
            rl_redPacket.setVisibility(View.GONE);
            mLayoutIntegral.setVisibility(View.GONE);

            // The price must be an integer string: "88" works, while "88.50" throws
            // NumberFormatException before any button is wired.
            priceTotal = Integer.valueOf(order.getPrice());
            postTotal = priceTotal;
            // One listener serves all buttons and rows, switching on the clicked view's id. Its
            // parameter shadows the constructor's parent view.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View parent) {
                    // Reloads the user so the pay password checks below see the current account.
                    mUser = mConfig.getUser();
                    if (youhui_type == 4 && null != mPrivilege) {
                        mPrivilege.getId();
                    }
                    switch (parent.getId()) {
                        case R.id.item_popupwindows_cancel:
                            PopupWindows.this.dismiss();
                            break;
                        // Same flag route as showPopwindow, but without the zero-price check; the
                        // sheet closes right after the time request goes out.
                        case R.id.order_adapter_weixin_hint:
                            pay_id = 2;
                            LogUtils.showDialog("正在提交中...", mContext);
                            WeiXinFlagToPay = "ok";
                            mOrder = order;
                            ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            PopupWindows.this.dismiss();
                            break;
                        case R.id.order_adapter_alipay_hint:
                            pay_id = 1;
                            LogUtils.showDialog("正在提交中...", mContext);
                            ZhiFuBaoFlagToPay = "ok";
                            mOrder = order;
                            ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            PopupWindows.this.dismiss();
                            break;
                        // Needs a pay password. The dialog gets the adapter's context rather than
                        // mContext, and the sheet closes in both cases.
                        case R.id.order_adapter_wallet_hint:
                            if (mUser.getIsSetPayPwd() == 1) {
                                pay_id = 4;
                                mOrder = order;
                                AddMyTagDialg(context);
                            } else {
                                // 提示设置支付密码
                                Helper.creatSetPayPwdDialog(mContext);
                            }
                            PopupWindows.this.dismiss();
                            break;
                        case R.id.order_adapter_WhiteBar_hint:
                            pay_id = 6;
                            mOrder = order;
                            ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            PopupWindows.this.dismiss();
                            break;
                        case R.id.order_adapter_walletForSaving_hint:
                            if (mUser.getIsSetPayPwd() == 1) {
                                pay_id = 8;
                                mOrder = order;
                                AddMyTagDialg(context);
                            } else {
                                // 提示设置支付密码
                                Helper.creatSetPayPwdDialog(mContext);
                            }
                            PopupWindows.this.dismiss();
                            break;
                        // VIP-free toggle, blocked while vipmd_num is 0. Turning it on clears the
                        // privilege choice, sets youhui_type 6 and postTotal 0, and shows "-80"
                        // for a price of 80. Turning it off restores youhui_type 3 and the full
                        // price.
                        case R.id.rl_VipFree:
                            if (vipmd_num == 0) {
                                ToastUtils.show(mContext, "VIP免费支付次数已用完，请选择其他优惠方式");
                                return;
                            }
                            if (mCheckedTextViewVipfree.isChecked()) {
                                mCheckedTextViewVipfree.setChecked(false);
                                youhui_type = 3;
                                postTotal = priceTotal;
                                mViewVipfreePrice.setText("");
                            } else {
                                mCheckedTextViewVipfree.setChecked(true);
                                mCheckedTextViewCuringChit.setChecked(false);
                                mViewCuringChitPrice.setText("您没有选择任何特权");
                                youhui_type = 6;
                                postTotal = priceTotal - priceTotal;
                                mViewVipfreePrice.setText("-" + priceTotal);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            // The privilege row has no case in the switch, so taps on it reach the default branch.
            bt1.setOnClickListener(listener);
            bt2.setOnClickListener(listener);
            bt3.setOnClickListener(listener);
            bt4.setOnClickListener(listener);
            bt5.setOnClickListener(listener);
            mRelativeLayoutVipfree.setOnClickListener(listener);
            mRelativeLayoutCuringChit.setOnClickListener(listener);
            bt6.setOnClickListener(listener);
        }

    }


    /**
     * Opens the pay result screen with the result as "TakeOrder" and tabIndex 4, then finishes the
     * hosting activity. The adapter's context must therefore be an Activity, and the list screen
     * closes after every payment outcome.
     */
    protected void gotoPayResult(MyPayResult myPayResult) {
        Intent intent = new Intent(context, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TakeOrder", myPayResult);
        bundle.putInt("tabIndex", 4);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Returns the first non-loopback IPv4 address found across all network interfaces, or null
     * when there is none or listing fails.
     */
    public static String GetHostIp() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                        // 得到非本地回环，IPv4的IP 地址
                        ipaddress = ip.getHostAddress();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return ipaddress;

    }


    /**
     * Holds a row's child views so getView looks them up only once per inflated row.
     */
    public static class ViewHolder {
        public ImageView mImageView;
        public TextView mViewOrderNumber;
        public TextView mViewOrederFlag;
        public TextView mViewTitle;
        public TextView mViewPrice;
        public RelativeLayout mViewbuttonLinear;
        public TextView mCancelText;
        public TextView mFillNumberText;
        public TextView mPayText;
        public TextView mCustomerText;
        public TextView mMqueryLogisticsText;
        public TextView mConfirmgoodsText;
    }

}
