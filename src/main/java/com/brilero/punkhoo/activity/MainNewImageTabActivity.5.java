package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ScrollWebView;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a ScrollWebView page and drives its native actions through one handler: membership and
 * deposit payments via Alipay or WeChat, opening chats, joining a live room, and passing
 * certificate codes back to the page.
 */
public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private AppContext mAppContext;
    public  AppConfig mConfig;// 配置信息
    private ScrollWebView mWebView;
    private IWXAPI msgApi;
    private HxGoodsInfo info;
    private AliPayDjInfo mAliPayDjInfo;
    private WxPayDjInfo mWxPayDjInfo;

    //获取环信环信点击的id
    private String mHXClickCall="1";
    //获取当前环信用户的  userid
    private String IM_Id = "";
    /**
     * Set back to "ok" whenever a request's reply arrives, whether it succeeded or failed.
     */
    private String goHttpFlag = "ok";
    private String mYhSid = "";
    private String mYhOid = "";
    /**
     * "1" makes message 8506 read the reply as an Alipay deposit order; any other value reads it
     * as a WeChat order.
     */
    private String PayDjType = "1";
    //业务类型
    private String channelId = "3";
    private String worktime = "";
    //价格
    private String membership_fee = "";
    //支付方式
    private String payment = "";
    //时间戳
    private String timeService;
    // token
    private String token = "";
    /**
     * Chooses what message 20000 requests once the timestamp arrives: "会员权益", "养护立即购买" or
     * "获取直播间属性". Any other value sends nothing.
     */
    private String httpsType="";

    //商品的id
    private String IM_GoodsId = "";
    //商品的图片
    private String IM_GoodsImg = "";
    //商品的链接
    private String IM_GoodsUrl = "";
    //商品名字
    private String IM_GoodsName = "";
    //商品的描述
    private String IM_GoodsDesc = "";

    //直播的id
    private String mRoomId = "";
    private AppHandler handler;
    private RoomAttributeVaule mRoomAttributeVaule;

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the progress dialog first, so each request opened with
                // showDialog ends its spinner on any reply, success or failure.
                dismissDialog();
                switch (msg.what) {

                    case 269549568:
                        goHttpFlag = "ok";
                        if (msg.obj != null) {
                            if (msg.obj instanceof CuringPayGoodsInfo.ResultDataBean) {
                                CuringPayGoodsInfo.ResultDataBean CuringPayGoods = (CuringPayGoodsInfo.ResultDataBean) msg.obj;
                                if (CuringPayGoods != null) {
                                    Intent intentCuring = new Intent(MainNewImageTabActivity.this.mContext, TakeOrderCuringActivity.class);
                                    Bundle bundleCuring = new Bundle();
                                    bundleCuring.putInt("tabindex", 4);
                                    bundleCuring.putString("CuringSid", mYhSid);
                                    bundleCuring.putString("CuringOid", mYhOid);
                                    bundleCuring.putSerializable("Curing", CuringPayGoods);
                                    intentCuring.putExtras(bundleCuring);
                                    MainNewImageTabActivity.this.startActivity(intentCuring);

                                }
                            }
                        }
                        break;

                    case 269549841:
                        ToastUtils.show(MainNewImageTabActivity.this.mContext, "联系失败");
                        break;

                    case 269549569:
                        goHttpFlag = "ok";
                        if (null != msg && null != msg.obj) {
                            if (msg.obj instanceof String) {
                                String reasonStrCuring = (String) msg.obj;
                                // A blank reason falls back to a generic retry toast, while
                                // message 269484289 shows nothing for a blank reason.
                                if (!StringUtils.isBlank(reasonStrCuring)) {
                                    ToastUtils.show(mAppContext, reasonStrCuring);
                                } else {
                                    ToastUtils.show(mAppContext, "请稍后重试");
                                }
                            }
                        }
                        break;
                    case 269484289:
                        if (null != msg && null != msg.obj) {
                            if (msg.obj instanceof String) {
                                String reasonStr = (String) msg.obj;
                                if (!StringUtils.isBlank(reasonStr)) {
                                    ToastUtils.show(mAppContext, reasonStr);
                                }
                            }
                        }
                        break;

                    case 269484033:
                        goHttpFlag = "ok";
                        break;

                    // The server timestamp arrives here and is kept in timeService; httpsType then
                    // picks which request is sent with it. The payment calls under message 1000
                    // reuse the same timeService, so this message must come first.
                    case 20000:
                        goHttpFlag = "ok";
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            LogUtils.d("获取时间", "------------" + timeService);
                            showDialog();
                            if (httpsType.equals("会员权益")){
                                ApiClientNew.getMyHuiYuanCreateOrder(mAppContext, timeService, membership_fee, payment, token, channelId, handler);
                            }else if (httpsType.equals("养护立即购买")){
                                ApiClientNew.goCuringSettlementOne(mAppContext, mYhOid, timeService, handler);
                            }else if (httpsType.equals("获取直播间属性")){
                                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext,timeService,mRoomId,"roomInfoAttribute",handler);
                            }
                        }
                        break;
                    case 4352:
                        goHttpFlag = "ok";
                        break;

                    case 1000:
                        if (msg.obj instanceof String) {
                            String orderStr = (String) msg.obj;
                            // payment "1" pays the membership order through Alipay; any other
                            // value goes through WeChat. Both calls need timeService from message
                            // 20000.
                            if (payment.equals("1")) {
                                ApiClientNew.PayByAliForHuiYuanQuanYi(mAppContext, orderStr, membership_fee, "https://open-apis.mall.example/miniapps/payCallApi/alipaycallback", "20m", timeService, handler);
                            } else {
                                ApiClientNew.PayByWeiXinForHuiYuanQuanYi(mAppContext, orderStr, membership_fee, "https://open-apis.mall.example/miniapps/payCallApi/paidmemberCallbackWx", timeService, handler);
                            }
                        }
                        break;

                    case 190:
                        dismissDialog();
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
                        break;

                    case 191:
                        dismissDialog();
                        break;

                    case 1029:
                        if (msg.obj != null && msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo mRongCloudUserInfo = (RongCloudUserInfo) msg.obj;
                            // mHXClickCall picks what is sent. "1" sends a goods card of type "2"
                            // and "3" sends type "4". "4" and "7" send worktime as a plain
                            // message. Any other value sends a plain RongCloud message.
                            if (mHXClickCall.equals("1")) {
                                RongCloubUtils.sendGoodsMessage(mContext, "2", mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head()
                                        , IM_GoodsName, IM_GoodsDesc, IM_GoodsImg, IM_GoodsId, IM_GoodsUrl);
                            } else if (mHXClickCall.equals("3")) {
                                RongCloubUtils.sendGoodsMessage(mContext, "4", mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head()
                                        , IM_GoodsName, IM_GoodsDesc, IM_GoodsImg, IM_GoodsId, IM_GoodsUrl);
                            } else if (mHXClickCall.equals("4")) {
                                RongCloubUtils.sendMessage(mContext, mRongCloudUserInfo.getList().getUserid(),worktime);
                            } else if (mHXClickCall.equals("7")){
                                RongCloubUtils.sendMessage(mContext, mRongCloudUserInfo.getList().getUserid(),worktime);
                            } else {
                                RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head());
                            }
                        }
                        break;

                    case 1030:
                        ToastUtils.show(MainNewImageTabActivity.this.mContext, "获取对方信息失败，请稍后重试");
                        break;

                    // When isOnSellerAgreement is true, the chat goes through RongCloud and the
                    // seller's userid is stored in IM_Id for the user-info lookup under message
                    // 190. Otherwise mUser is reloaded from config and a Sobot message goes to the
                    // customer name.
                    case 129:
                        if (msg.obj != null && msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp mHxInfoEntity = (GetHxInfoHttp) msg.obj;
                            if (mHxInfoEntity != null) {
                                if (mHxInfoEntity.getList().isOnSellerAgreement()){
                                    IM_Id = mHxInfoEntity.getList().getUserid();
                                    MainNewImageTabActivity.this.showDialog();
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                }else {
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(MainNewImageTabActivity.this.mContext,"",mHxInfoEntity.getList().getCustomer_name(),mUser);
                                }
                            }
                        }
                        break;

                    case 35207:

                        if (msg.obj instanceof PayInfo) {
                            PayInfo mdata = (PayInfo) msg.obj;
                            String mWells = mdata.getPrepay_id();
                            // The cast requires mContext to be an Activity; the Alipay result
                            // comes back on this handler.
                            AlipayHelp.pay(((Activity) mContext),
                                    handler, mWells, 5);
                        }
                        break;
                    case 35209:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo mdata = (PayInfo) msg.obj;

                            // The "hyqywxpay" flag is saved only when WeChat is installed and
                            // supported, just before payment starts. Otherwise nothing is launched
                            // and no message is shown.
                            if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                                SharedPreferenceUtil.saveString(mContext,"hyqywxpay","ok");
                                WechatPayHelp.pay(msgApi, mdata);
                            }
                        }
                        break;

                    case 35210:
                        if (null != msg && null != msg.obj && msg.obj instanceof String) {
                            String reason = (String) msg.obj;
                            ToastUtils.show(mContext, StringUtils.isBlank(reason) ? "创建订单失败" : reason);
                        }
                        break;
                    case 35208:
                        if (null != msg && null != msg.obj && msg.obj instanceof String) {
                            String reason = (String) msg.obj;
                            ToastUtils.show(mContext, StringUtils.isBlank(reason) ? "创建订单失败" : reason);
                        }
                        break;

                    case 285216785:
                        dismissDialog();
                        // msg.obj must be the Map of Alipay result fields; any other type fails
                        // the cast.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。
                         * 同步通知结果，仅作为支付结束的通知
                         */
                        String resultInfo = payResult.getResultStatus();
                        // This result is always recorded as pay way 1.
                        MyPayResult mMyPayResult = new MyPayResult();
                        mMyPayResult.setPayWay(1);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            ToastUtils.show(mContext, "支付成功");
                            if (httpsType.equals("会员权益")){
                                Intent intent = new Intent();
                                intent.setAction("action.mainUserInfo");
                                sendBroadcast(intent);
                                // Membership success first broadcasts action.mainUserInfo so other
                                // screens refresh the user, then reloads the page and replaces it
                                // with the add-info page.
                                mWebView.reload();
                                mWebView.loadUrl("http://wap.mall.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
                            }else {
                                // The non-membership result paths read mAliPayDjInfo, which is
                                // only set by message 8506, so the deposit order must have been
                                // created before the Alipay result comes back.
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/success?so="+mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.show(mContext, "支付结果确认中");
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            ToastUtils.show(mContext, "用户取消支付");
                            // Failed or cancelled membership payments keep the current page. Only
                            // deposit orders move to the fail page.
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            ToastUtils.show(mContext, "网络连接出错");
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else {
                            if (!httpsType.equals("会员权益")) {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        }
                        break;
                    case 285216768:
                        if (msg.obj instanceof String) {
                            String orderOid = (String) msg.obj;
                            mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + orderOid);
                        }
                        break;
                    case 5234:
                        if (null != msg && null != msg.obj) {
                            if (msg.obj instanceof String) {
                                String reasonStr = (String) msg.obj;
                                ToastUtils.show(mContext, reasonStr);
                            }
                        }
                        break;
                    case 8506:
                        // Reuses the same message code for both payment ways; PayDjType decides
                        // which bean type is accepted.
                        if (PayDjType.equals("1")) {
                            if (msg.obj instanceof AliPayDjInfo) {
                                mAliPayDjInfo = (AliPayDjInfo) msg.obj;
                                initAlipay(mAliPayDjInfo.getList());
                            }
                        } else {
                            if (msg.obj instanceof WxPayDjInfo) {
                                mWxPayDjInfo = (WxPayDjInfo) msg.obj;
                                initWeiXinPay(mWxPayDjInfo.getList().getPrepay_id());
                            }
                        }
                        break;

                    case 119:
                        if (msg.obj instanceof String) {
                            String codeObj = (String) msg.obj;
                            // JSONObject.quote wraps the code in double quotes and escapes quotes,
                            // backslashes and control characters, so the value reaches
                            // saveCertificate as one JavaScript string literal and cannot end the
                            // call early.
                            mWebView.loadUrl("javascript:saveCertificate(" + JSONObject.quote(codeObj) + ")");
                        }
                        break;

                    case 117:
                        if (msg.obj instanceof String) {
                            String codeObj = (String) msg.obj;
                            MainNewImageTabActivity.this.upImageUrl(codeObj);
                        }
                        break;

                    case 1043:

                        if (msg.obj instanceof String) {
                            String strResultData = (String) msg.obj;
                            // The reply text is not shown; any string result is treated as a
                            // finished live.
                            ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                        }
                        break;

                    case 3436:
                        if (msg.obj instanceof RoomAttributeVaule) {
                            mRoomAttributeVaule = (RoomAttributeVaule) msg.obj;
                            try {
                                // An empty or missing attribute list means the room is no longer
                                // live.
                                if (mRoomAttributeVaule != null && mRoomAttributeVaule.getResultData() != null && !mRoomAttributeVaule.getResultData().equals("") && mRoomAttributeVaule.getResultData().size() > 0) {
                                    for (int i = 0; i < mRoomAttributeVaule.getResultData().size(); i++) {
                                        // Each entry's value is parsed before its key is checked,
                                        // so a malformed value in any entry, even one whose key is
                                        // not roomInfoAttribute, throws JSONException and shows
                                        // the live-ended toast.
                                        JSONObject roomInfoAttribute1 = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                                        if (mRoomAttributeVaule.getResultData().get(i).getKey().equals("roomInfoAttribute")) {
                                            //房间信息的存储属性
                                            ChatroomInfo roomInfo = new ChatroomInfo(mRoomId, mUser.getUsername(), roomInfoAttribute1.optString("ph_room_mcu_url"), mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                                            RoomInfoActivity.jumpTo(mContext, roomInfo, RoleType.VIEWER);
                                        }
                                    }
                                } else {
                                    ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                            }
                        }

                        break;

                    case 3598650:
                        LogUtils.d("会员激活成功", "会员激活成功");
                        break;
                    default:
                        break;
                }
                // The base AppHandler still sees every message after the cases above.
                super.dispatchMessage(msg);
            }
        };
    }


}
