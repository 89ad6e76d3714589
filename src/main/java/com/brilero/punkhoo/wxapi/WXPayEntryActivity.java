/*
 * Receives WeChat Pay results and decides which screen or listener hears about them. onCreate and
 * onNewIntent hand each incoming intent to the WeChat API, which calls back onResp. onResp turns
 * the error code into a message and a MyPayResult. It then routes the outcome by persisted
 * preference flags, checked in a fixed order, and then by the static tabIndex that the nested
 * broadcast receiver sets. Each flag it matches is reset to "no" after use. Routes end with a
 * broadcast, a dialog over the recharge screen, or a launch of PayResultActivity, and then finish.
 */
package com.brilero.punkhoo.wxapi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.activity.RechargeActivity;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI api;

    /**
     * Static, so a value set by the receiver is seen by whichever instance later handles a
     * response. It starts at 0 and keeps its last value for the life of the process; 200 selects
     * the toast-and-finish handling in onResp.
     */
    private static int tabIndex = 0;
    private static String id;

    /**
     * Each action constant is also the extra key the receiver reads. ACTION_NAME is also the
     * bundle key for the MyPayResult sent to PayResultActivity.
     */
    public static final String ACTION_NAME = "TakeOrder";
    public static final String ACTION_NAME_WRITING = "writing";

    /**
     * Records the caller's tab index before a payment starts, so onResp can route the result
     * later.
     */
    public static class WXPayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions read the int extra named after the action, and it defaults to 0 when
            // absent. The writing action also stores the "id" string extra.
            if (action.equals(ACTION_NAME)) {
                tabIndex = intent.getIntExtra(ACTION_NAME, 0);
            } else if (action.equals(ACTION_NAME_WRITING)) {
                tabIndex = intent.getIntExtra(ACTION_NAME_WRITING, 0);
                id = intent.getStringExtra("id");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // The result is kept in a field so later intents can be dispatched with the same instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // handleIntent calls this activity's onReq or onResp for a WeChat intent.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return this latest result rather than the
        // one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response type is ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            String msg = "";
            MyPayResult myPayResult = new MyPayResult();
            myPayResult.setPayWay(2);//2微信
            LogUtils.d("微信支付反馈", code + "");
            LogUtils.d("微信支付反馈tabIndex", tabIndex + "");
            // Code 0 means success, -1 failure and -2 user cancel. Any other code leaves msg
            // empty, so the routing below treats it as not a success. Result codes 1009, 1010 and
            // 1011 are set only when tabIndex is not 200.
            switch (code) {
                case 0:
                    msg = "支付成功";
                    if (tabIndex == 200) {
                        // finish only schedules the close, so execution still continues into the
                        // flag routing below.
                        ToastUtils.show(mContext, "支付成功" + "请重新进入界面");
                        finish();
                    } else if (tabIndex != 200) {
                        myPayResult.setResult(1009);
                    }

                    break;
                case -1:
                    msg = "支付失败";
                    if (tabIndex != 200) {
                        myPayResult.setResult(1010);
                    } else if (tabIndex == 200) {
                        ToastUtils.show(mContext, "支付失败");
                        finish();
                    }

                    break;
                case -2:
                    msg = "用户取消支付";
                    if (tabIndex != 200) {
                        myPayResult.setResult(1011);
                    } else if (tabIndex == 200) {
                        ToastUtils.show(mContext, "用户取消支付");
                        finish();
                    }

                    break;
                default:
                    break;
            }

            // Routing order: jdwxpaytype "ok", then "listok", then hyqywxpay through hyqywxpay4
            // equal to "ok", then tabIndex. The first match wins.
            String sfpaytype = SharedPreferenceUtil.getString(mContext, "jdwxpaytype");
            if (sfpaytype.equals("ok")) {
                if (msg.equals("支付成功")) {
                    // Clearing jdwxpaytype before broadcasting stops the next payment from taking
                    // this route. jdwxpay stores "true" or "false" for the listener to read.
                    SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "no");
                    SharedPreferenceUtil.saveString(mContext, "jdwxpay", "true");

                    Intent sfintent = new Intent();
                    sfintent.setAction("action.h5wxpay");
                    sendBroadcast(sfintent);
                    finish();
                } else {
                    SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "no");
                    SharedPreferenceUtil.saveString(mContext, "jdwxpay", "false");

                    Intent sfintent = new Intent();
                    sfintent.setAction("action.h5wxpay");
                    sendBroadcast(sfintent);
                    finish();
                }
            } else if (sfpaytype.equals("listok")) {
                if (msg.equals("支付成功")) {
                    SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "no");
                    SharedPreferenceUtil.saveString(mContext, "jdwxpay", "true");

                    Intent sfintent = new Intent();
                    sfintent.setAction("action.djlcwxpay");
                    sendBroadcast(sfintent);
                    finish();
                } else {
                    SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "no");
                    SharedPreferenceUtil.saveString(mContext, "jdwxpay", "false");

                    Intent sfintent = new Intent();
                    sfintent.setAction("action.djlcwxpay");
                    sendBroadcast(sfintent);
                    finish();
                }
            } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay").equals("ok")) {
                SharedPreferenceUtil.saveString(mContext, "hyqywxpay", "no");
                if (msg.equals("支付成功")) {
                    Intent sfintent = new Intent();
                    sfintent.setAction("action.hyqyh5wxpay");
                    sendBroadcast(sfintent);
                }
                finish();
            } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay2").equals("ok")) {
                SharedPreferenceUtil.saveString(mContext, "hyqywxpay2", "no");
                if (msg.equals("支付成功")) {
                    Intent sfintent = new Intent();
                    sfintent.setAction("action.hyqyh5wxpay2");
                    sendBroadcast(sfintent);
                }
                finish();
            } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay3").equals("ok")) {
                SharedPreferenceUtil.saveString(mContext, "hyqywxpay3", "no");
                if (msg.equals("支付成功")) {
                    Intent sfintent = new Intent();
                    sfintent.setAction("action.hyqyh5wxpay3");
                    sendBroadcast(sfintent);
                }
                finish();
            } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay4").equals("ok")) {
                SharedPreferenceUtil.saveString(mContext, "hyqywxpay4", "no");
                if (msg.equals("支付成功")) {
                    Intent sfintent = new Intent();
                    sfintent.setAction("action.hyqyh5wxpay4");
                    sendBroadcast(sfintent);
                }
                finish();
            } else if (tabIndex != 200) {
                if (SharedPreferenceUtil.getString(mContext, "hyqywxpay").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay2").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay2", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay2");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay3").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay3", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay3");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay4").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay4", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay4");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else {
                    // msg is copied into the result here because only this path shows it to the
                    // user.
                    myPayResult.setMsg(msg);
                    // With a recharge screen open, the result goes into a dialog over it instead
                    // of a separate result screen.
                    if (RechargeActivity.rechargeActivity != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.app_tip);
                        // The message resource is formatted with msg as its argument.
                        builder.setMessage(getString(R.string.pay_result_callback_msg, msg));
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // A wechatpath value of 1 also opens WalletActivity before the
                                // recharge screen closes.
                                if (RechargeActivity.wechatpath == 1) {
                                    Intent intent = new Intent(mContext, WalletActivity.class);
                                    startActivity(intent);
                                }
                                RechargeActivity.rechargeActivity.finish();
                                // Clearing the static reference makes the next result take the
                                // PayResultActivity path unless a new recharge screen sets it
                                // again.
                                RechargeActivity.rechargeActivity = null;
                                WXPayEntryActivity.this.finish();
                            }
                        });
                        builder.show();
                    } else {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ACTION_NAME, myPayResult);
                        // tabIndex is passed along so the result screen can tell which caller
                        // started the payment.
                        bundle.putInt("tabIndex", tabIndex);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            } else if (tabIndex == 200) {
                if (SharedPreferenceUtil.getString(mContext, "hyqywxpay").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay2").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay2", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay2");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay3").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay3", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay3");
                        sendBroadcast(sfintent);
                    }
                    finish();
                } else if (SharedPreferenceUtil.getString(mContext, "hyqywxpay4").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "hyqywxpay4", "no");
                    if (msg.equals("支付成功")) {
                        Intent sfintent = new Intent();
                        sfintent.setAction("action.hyqyh5wxpay4");
                        sendBroadcast(sfintent);
                    }
                    finish();
                }

            }

        }
    }
}
