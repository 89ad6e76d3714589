/*
 * Runs the checkout screen for a maintenance order. It reads the service, contact and coupon data
 * from the launching intent, lets the user pick a payment method and coupon, and requires one
 * photo of the item. Pressing pay uploads that photo on Photohandler, whose reply asks the server
 * for a timestamp; handler's timestamp case then places the order. The order-success case either
 * settles zero totals or routes to Alipay, WeChat, the wallet password dialog, UnionPay or other
 * screens, several of which come back through the timestamp case by way of string flags. Most
 * outcomes end in gotoMyOrder. priceTotal is the list price and postTotal is the price after the
 * chosen discount.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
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
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.CuringChit;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.FhInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.GoodsDetailList;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.brilero.punkhoo.bean.Order_attr;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.dialog.CustomDialog;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.home.identification.activity.AvailablePrivilegeRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.BASE64;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.JsonUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.utils.YSPictureUtils;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 养护付款
 */
public class TakeOrderCuringActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reward-credit row. Clicking it toggles mRadioButtonSavingWallte; initCuringList hides it and
     * zeroes the reward amount.
     */
    private RelativeLayout mMyJiangLiJinAll;
    private RelativeLayout rl_freight;
    private boolean isHasSave = false;
    /**
     * When checked, the timestamp case sends mJiangLiJinGoHttp as the reward deduction instead of
     * "0", and mKouChuJiangLiJin can return 1.
     */
    private CheckedTextView mRadioButtonSavingWallte;
    /**
     * Shows the remark length as "n/100"; the TextWatcher set up in FindViewById refreshes it on
     * every edit.
     */
    private TextView edittext_sum;
    private ImageView mImageViewBack;
    private RelativeLayout mLayoutAddress;
    private TextView title_name;

    private TextView textview_call;
    /**
     * mViewAdress's trimmed text is sent as the address string when the order is placed.
     * mViewTotalPrice always shows postTotal with a yuan sign.
     */
    private TextView mViewPhoneNumber,
            mViewAdress, mViewTotalPrice, mViewPay, mJiangLiJinValue, mViewDiscountNumber,
            mViewDiscountPrice, mViewCuringChitNumber, mViewCuringChitPrice,
            mViewVipfreeNumber, mViewVipfreePrice, mViewVipOffNumber,
            mViewVipOffPrice;

    //选择图片
    private ImageView imageView_addImg;
    /**
     * Local path of the attached photo. Every writer clears it before adding, so it holds at most
     * one entry. The pay button refuses to proceed while it is empty, and sendUpLoadImage uploads
     * each entry.
     */
    private List<String> list = new ArrayList<>();
    private RadioGroup mGroupLogisticsWay;
    private EditText mEditText;
    /**
     * Filled with one GoodsDetail by initCuringList. The statistics loop in the order-success case
     * reads it by the same index as the returned order attributes.
     */
    private List<GoodsDetail> mList;

    private RelativeLayout mLayoutIntegral;    //积分布局
    private CheckedTextView mCheckedTextViewIntegralHit;    //积分开关
    private TextView mViewIntegralPrice;    //显示积分抵扣金额

    private RelativeLayout mRelativeLayoutRedPacket;    //红包布局
    private CheckedTextView mCheckedTextViewRedPachektHit;    //红包开关
    private TextView mViewRedPacketPrice;    //显示可使用的红包金额
    private TextView mViewRedpacketYouhui;    //显示红包的优惠

    private RelativeLayout rl_discount_left_all_rela;
    private RelativeLayout rl_discount_right_all_rela;
    private RelativeLayout mRelativeLayoutCuringChit;    //养护券布局
    private CheckedTextView mCheckedTextViewCuringChit;    //养护券开关
    private RadioButton mRadioButtonWallte;    //余额
    private RelativeLayout mRelativeLayoutDiscount;    //折扣券布局
    private CheckedTextView mCheckedTextViewDiscount;    //折扣券开关
    private RadioButton radip_bankcard;//银行卡
    private RadioButton radio_E_bank;    //网银
    private RelativeLayout mRelativeLayoutVipfree;    //VIP免费布局
    private CheckedTextView mCheckedTextViewVipfree;    //VIP免费开关
    private RelativeLayout mRelativeLayoutVipOff;    //VIP折扣布局
    private CheckedTextView mCheckedTextViewVipOff;    //VIP折扣开关
    private RelativeLayout mRelativeLayoutTK;
    private TextView mViewTk;
    private TextView mViewSeeFreigh;            //查看物流价格
    private TextView goods_title;
    private TextView goods_fg;
    private LinearLayout youhuiquan_all_linear;

    /**
     * Undiscounted price in whole yuan. Every discount path recomputes postTotal from this value
     * rather than from postTotal, so choosing a second discount replaces the first instead of
     * stacking on it.
     */
    private int priceTotal;
    private Context mContext;

    /**
     * Request code for the camera intent started by photo(); onActivityResult then reads the
     * picture from path.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Target file the camera writes to through EXTRA_OUTPUT. It is set in photo() and read back in
     * onActivityResult, because the camera result carries no image data.
     */
    private String path = "";

    /**
     * Read from the extra "tabindex". Value 4 means the maintenance flow: it triggers
     * initCuringList and picks the maintenance branch of the pay button.
     */
    private int tabIndex;
    private String detailString;

    private AppContext mAppContext;
    private CuringChit mChit;
    private Privilege mPrivilege;
    private MyRedPacketAvailableBean mRedPacket;
    /**
     * Static and public, so it outlives this activity instance. initCuringList clears it and
     * refills it from the goods info on each launch.
     */
    public static List<Privilege> mPrivilegeList = new ArrayList<>();

    /**
     * Price after the selected discount. Coupon paths clamp it at 0, and the pay button compares
     * it with the reward credit to decide whether the reward covers the whole order.
     */
    private int postTotal;
    /**
     * Receives server replies and Alipay SDK results. Photohandler only handles the photo upload,
     * then hands over to this handler by requesting a timestamp.
     */
    private AppHandler handler;
    private AppHandler Photohandler;
    /**
     * Environment argument passed to UnionPay's startPayByJAR together with the order serial
     * number.
     */
    public static final String mMode = "00";    //银联支付环境
    private IWXAPI msgApi;    //微信支付实例
    private PayInfo mInfo;
    /**
     * Set to "ok" by initCuringList. It makes gotoMyOrder send tabIndex 4, and makes the coupon
     * rows open the picker with tabIndex 7.
     */
    private String mCuringFlag = "no";
    private String mYhSid = null;
    /**
     * Order id from the extra "CuringOid". It is sent as mTCode in the JSON that SubmitYanghu
     * builds.
     */
    private String mYhOid = null;
    private CuringPayGoodsInfo.ResultDataBean mCuringPayGoodsInfo;
    private FhInfo mFhInfo;
    /**
     * Latest server timestamp from case 20000. It is passed to every ApiClientNew maintenance call
     * made from that case.
     */
    private String timeService;
    /**
     * Rebuilt on every SubmitYanghu call; it holds exactly one map when serialized.
     */
    private List<HashMap<String, String>> hashMapLists;

    private List<HashMap<String, String>> WalletPayhashMapLists;

    private GoodsDetailList mGoodsDetailList;

    private TextView mYhConterViewAdress;
    private DialogFragment progressDialog;

    private String userShName = "";
    private String userShPhone = "";
    /**
     * The pay button may rewrite this to 8 just before submitting, when the checked reward credit
     * is at least postTotal.
     */
    private int mPayWayId = 0;    //支付方式 1支付宝 2微信 3银联 4钱包 5网银 6白条 8奖励金全额抵扣 9YB支付
    private String mDialogFlg = "no";
    /**
     * Number of coupons in the goods info. A value of 0 makes both coupon rows show a toast
     * instead of opening the picker.
     */
    private int YHQSum = 0;
    /**
     * Reward amount as an integer string. The pay button parses it with Integer.parseInt, so it
     * must stay a whole number; "0" blocks checking the reward row.
     */
    private String mJiangLiJinGoHttp = "0";
    /**
     * mKouChuJiangLiJin returns 1 only when this is 1 and the reward box is checked;
     * initCuringList sets it to 0.
     */
    private int mJiangLiJinGoHttpFlag = 0;
    /**
     * Address id sent with the order. The pay button rejects null, blank or "0".
     */
    private String addrId;
    private String GoodsIds;
    private String IM_Id = "";
    /**
     * The pay button reads value 4 to refuse the coupon when the method is 5 or 6.
     */
    private int youhui_type = 3;        //优惠方式 1红包 2积分 3无 4折扣券 6VIP免费 7VIP折扣
    /**
     * Upper bound on the red-packet deduction in request 1004. For example, with a cap of 10, a 15
     * yuan packet takes off only 10.
     */
    private int redPaketBig;    //使用红包最大金额
    /**
     * Percentage string for the VIP discount; the price becomes ceil(vipOff / 100 * priceTotal).
     */
    private String vipOff;
    /**
     * When 0, the VIP-free row refuses to apply.
     */
    private int vipmd_num;
    private String Tktype;
    private boolean isUseDiscount;
    private boolean isUseIntegral;
    private boolean isUseRedPacket;
    private String is_safe;
    private String oidStr;

    /**
     * Id of the coupon the server preselected. A coupon returned from the picker with the same id
     * keeps mViewDiscountNumber visible; any other id hides it.
     */
    private String SaveYHQ_Id = "";
    private ImageView pay_e_bank_checkbtn;//网银复选框
    private ImageView pay_weixin_checkbtn;//微信复选框
    private ImageView pay_zhifubao_checkbtn;//支付宝复选框
    private ImageView pay_yibaozhifu_checkbtn;//YB支付复选框
    private ImageView pay_qianbao_checkbtn;//钱包复选框
    private RelativeLayout pay_qianbao_rela;//钱包支付点击栏目
    private RelativeLayout pay_yibaozhifu_rela;//YB支付点击栏目
    private RelativeLayout pay_zhifubao_rela;//支付宝支付点击栏目
    private RelativeLayout pay_weixin_rela;//微信支付点击栏目
    private RelativeLayout pay_e_bank_rela;//网银支付点击栏目
    /**
     * Remote URL from the upload reply (Photohandler case 147), sent as mTimages. sendUpLoadImage
     * and the photo-delete callback reset it to "".
     */
    private String photoUrls = "";

    /**
     * Local path of the resized or re-encoded picture shown in imageView_addImg. The full-size
     * viewer and the delete callback use it.
     */
    private String imageValue = "";

    private String sid;

    /**
     * walletFlagToPay, ZhiFuBaoFlagToPay and WeiXinFlagToPay are set to "ok" just before a
     * timestamp request. Case 20000 tests them in that order, consumes the first one set by
     * resetting it to "no", and falls through to order placement when none is set.
     */
    private String walletFlagToPay = "no";
    private String ZhiFuBaoFlagToPay = "no";
    private String WeiXinFlagToPay = "no";
    /**
     * mWalletPaytoPrice, mWalletPaytoPsw and mWalletPaytoNO carry the amount, password and order
     * number from the order reply or the password dialog into the timestamp case.
     */
    private String mWalletPaytoPrice = "0";
    private String mWalletPaytoPsw = "";
    private String mWalletPaytoNO = "";

    /**
     * Camera and storage permissions, always requested together under request code 1.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;//权限提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order_curing);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        FindViewById();
        GetIntent();
        initHandler();
        initPhotoHandler();
        registerBoradcastReceiver();
        ApiClientNew.getFhInfo(mAppContext, "1", handler);
    }


    /**
     * android 6.0 以上需要动态申请---权限的申请
     */
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                //判断是否具备提供的权限
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    //没有的权限加入列表
                    mPermissionList.add(permissions[i]);
                }
            }
            //List为空 -----则所有权限已经赋予
            if (!mPermissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
                return false;
            }
        }

        // Reached on M and above only with an empty list, so it returns true. Below M it reports
        // on whatever mPermissionList already holds, since only the M branch rebuilds it.
        if (mPermissionList.isEmpty()){
            return true;
        }else {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            return false;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                //判断权限是否已经授予
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //true ---  提示开启权限
                    //false --- 用户勾选了禁止提示  或者 系统禁止
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // Returning here also skips the settings hint for any later permission in
                        // the same batch that was refused for good, and skips delayEntryPage.
                        return;
                    } else {
                        if (!hinted) {
                            hinted = true;
                            DialogDoubleLineOneBtnIsCanCancel.Builder builder1 = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            builder1.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星禾奢侈品访问您的相机、相册");
                            builder1.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder1.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's page in the system settings through a
                                    // "package" URI built from the running package name.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uriPackeage = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uriPackeage);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder1.create().show();
                        }
                        mShowRequestPermission = false;
                    }
                }
            }

            delayEntryPage();
        }
    }

    private void delayEntryPage() {

    }

    private void judgePermission() {
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    /**
     * Photo-upload callbacks. Case 0 receives the File posted from sendUpLoadImage's thread and
     * starts the upload. Case 147 receives the upload result, and case -1 reports a failed upload
     * by clearing the progress dialog and showing a toast.
     */
    private void initPhotoHandler() {
        Photohandler = new AppHandler(TakeOrderCuringActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0:
                        File f = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil2(mAppContext, f, "2", Photohandler);
                        break;
                    // The timestamp is requested even when the result is not a String. Order
                    // placement then goes ahead with photoUrls as sendUpLoadImage left it, which
                    // is "".
                    case 147:
                        String result;
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            photoUrls = result;
                        }
                        // Hands control to handler: its case 20000 places the order, so the photo
                        // must be uploaded before the order can be submitted.
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                        break;
                    case -1:
                        dismissDialog();
                        ToastUtils.show(mContext, "图片上传失败，请重试");
                        break;

                }
            }

        };
    }


    private void initHandler() {
        // Every reply first clears the progress dialog, and super.dispatchMessage runs only after
        // the switch. Payment outcomes are wrapped in MyPayResult with result 1009 for success,
        // 1010 for failure and 1011 for cancel, then passed to gotoMyOrder.
        handler = new AppHandler(TakeOrderCuringActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                String result;
                switch (msg.what) {
                    // Receives the other party's chat profile requested in case 190, and sends a
                    // RongCloud message from the current user to that party.
                    case 1029:
                        //调用融云接口，发送通知
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo mRongCloudUserInfo = (RongCloudUserInfo) msg.obj;
                            RongCloubUtils.sendRongCloudMessage(
                                    mContext,
                                    mUser.getId(),
                                    mUser.getUsername(),
                                    mUser.getHeaderpic(),
                                    mRongCloudUserInfo.getList().getUserid(),
                                    mRongCloudUserInfo.getList().getUser_name(),
                                    mRongCloudUserInfo.getList().getUser_head());
                        }
                        break;
                    case 1030: {
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    }
                    // Shows the returned text only when it is not blank; otherwise it stays
                    // silent.
                    case 1012:
                        dismissDialog();

                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                break;
                            } else ToastUtils.show(mContext, result);

                        }
                        break;
                    // Treats the reply as a successful submission and reports result 1009. The
                    // toast appears only when the server returned text; a blank reply uses "提交成功"
                    // silently as the result message.
                    case 1033:
                        String message3;
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                message3 = "提交成功";
                            } else {
                                message3 = result;
                                ToastUtils.show(mContext, message3);
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message3);
                            myPayResult.setResult(1009);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // This case is entered from three places: after the photo upload, after the
                    // order reply for Alipay or WeChat, and after the wallet password dialog. The
                    // "ok" flags tell it which call to make next.
                    case 20000:    //获取时间戳接口
                        timeService = (String) msg.obj;
                        dismissDialog();
                        showDialog();
                        if (walletFlagToPay.equals("ok")) {
                            walletFlagToPay = "no";
                            // The wallet JSON from SubmitYanghuWalletPay carries the password in
                            // plain form; it is Base64-encoded before being sent.
                            String SubmitParams2 = SubmitYanghuWalletPay(mUser.getId(), mWalletPaytoPrice, mWalletPaytoPsw, mWalletPaytoNO);
                            String base64SubmitParams2 = BASE64.stringToBase64(SubmitParams2);
                            ApiClientNew.PayByWalletForCuring(mAppContext, base64SubmitParams2, timeService, handler);
                        } else if (ZhiFuBaoFlagToPay.equals("ok")) {
                            ZhiFuBaoFlagToPay = "no";
                            // Alipay request: the order number and amount come from the order
                            // reply, and the subject comes from detailString. The reply arrives as
                            // case 35207.
                            String drivewayOrderNO = mWalletPaytoNO;
                            String alipayName = detailString;
                            String totalFee = mWalletPaytoPrice;
                            String notifyUrl = "https://open-apis.xinghe.example/miniapps/payCallApi/payCallbackZFB";
                            String invalidTime = "20m";
                            ApiClientNew.PayByAliForCuring(mAppContext, drivewayOrderNO, alipayName, totalFee, notifyUrl, invalidTime, timeService, handler);
                        } else if (WeiXinFlagToPay.equals("ok")) {
                            WeiXinFlagToPay = "no";
                            // WeChat request with trade type "APP". The client IP comes from
                            // GetHostIp and may be null when no IPv4 address is found. The reply
                            // arrives as case 35209 or 35210.
                            String driverNo2 = mWalletPaytoNO;
                            String walletMoney2 = mWalletPaytoPrice;
                            String spbill_create_ip = GetHostIp();
                            String notifyUrl2 = "https://open-apis.xinghe.example/miniapps/payCallApi/payCallbackWX";
                            String trading_Type = "APP";
                            ApiClientNew.PayByWeiXinForCuring(mAppContext, driverNo2, walletMoney2, spbill_create_ip, notifyUrl2, trading_Type, timeService, handler);
                        } else {
                            // The reward deduction is sent only when its box is checked; otherwise
                            // "0" is sent.
                            String mJiangLiJinStrvalue = "";
                            if (mRadioButtonSavingWallte.isChecked()) {
                                mJiangLiJinStrvalue = mJiangLiJinGoHttp;
                            } else {
                                mJiangLiJinStrvalue = "0";
                            }
                            //上传订单（支持优惠券、折扣券）
                            String couponId = null;        //优惠券
                            String couponType = "0";    //优惠券类型
                            int couponPirce = 0;
                            // With a checked coupon, couponPirce is the coupon value plus the
                            // reward deduction. For example, coupon "20" and reward "5" give
                            // discountPrice "25". Both values are parsed as integers, so a decimal
                            // string would throw.
                            if (mCheckedTextViewDiscount.isChecked() && mPrivilege != null) {
                                couponId = mPrivilege.getId();
                                couponType = "2";
                                couponPirce = Integer.parseInt(mPrivilege.getWn_money()) + Integer.parseInt(mJiangLiJinStrvalue);
                            } else {
                                couponId = null;
                                couponType = "0";
                            }

                            // The single line item carries the list price, the combined discount,
                            // paidPrice "0", serviceProviderId "0" and the uploaded photo URL.
                            String SubmitParams = SubmitYanghu(mYhOid, mCuringPayGoodsInfo.getMaintainClassification() + " " + mCuringPayGoodsInfo.getMaintainServiceName(), null, "" + mCuringPayGoodsInfo.getPrice(),
                                    "" + couponPirce, "0", "0", photoUrls);
                            // The list price, not postTotal, is sent as the order amount; the
                            // discount travels as couponId, couponType and the JSON line item. The
                            // device token is read from the "umengDeviceToken" preference. The
                            // reply arrives as case 269484032 or 269484033.
                            ApiClientNew.TakePayForCuring(mAppContext, timeService, "1", null, mUser.getId(), userShName, userShPhone, userShPhone,
                                    null, addrId, mViewAdress.getText().toString().trim(), "" + mCuringPayGoodsInfo.getPrice(),
                                    mAppContext.getPackageInfo().versionName, mEditText.getText().toString().trim(), mJiangLiJinStrvalue, null, couponId, SubmitParams,
                                    couponType, SharedPreferenceUtil.getString(mContext, "umengDeviceToken"), mPayWayId, handler);
                        }
                        break;
                    // Requests the other party's chat profile for the IM_Id stored in case 129;
                    // the answer arrives as case 1029 or 1030.
                    case 190:
                        dismissDialog();
                        //获取对方融云用户信息
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
                        break;
                    case 191:
                        dismissDialog();
                        break;
                    case 170:
                        // Reply to the getFhInfo call in onCreate; it shows the returned address
                        // in mYhConterViewAdress.
                        if (msg.obj instanceof FhInfo) {
                            mFhInfo = (FhInfo) msg.obj;
                            if (mFhInfo != null) {
                                mYhConterViewAdress.setText(mFhInfo.getList().getAddress());
                            }
                        }
                        break;
                    // Reply to the textview_call request. When the seller-agreement flag is set,
                    // it stores the other party's user id, shows a loading dialog, clears the
                    // "rongcloudtps" preference and requests a RongCloud token. Otherwise it opens
                    // a message to the named customer-service contact through SobosMessage.
                    case 129:
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp hxInfoHttp = (GetHxInfoHttp) msg.obj;
                            if (hxInfoHttp != null) {
                                if (hxInfoHttp.getList().isOnSellerAgreement()) {
                                    IM_Id = hxInfoHttp.getList().getUserid();
                                    LogUtils.showDialog("", mContext);
                                    SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                } else {
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(mContext, "", hxInfoHttp.getList().getCustomer_name(), mUser);
                                }
                            }
                        }
                        break;
                    case 269549569://支付失败
                        String message8;
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                message8 = "支付失败！";
                            } else {
                                message8 = result;
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message8);
                            myPayResult.setResult(1010);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // Failure with a default hint suggesting a wallet top-up when the server text
                    // is blank; it reports result 1010.
                    case 269549825:
                        String message9;
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                message9 = "提示：如果超额无法支付，建议先充值到星禾钱包再支付";
                            } else {
                                message9 = result;
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message9);
                            myPayResult.setResult(1010);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // This case and 3598650 both report success (1009), defaulting the message to
                    // "支付成功！" when the server text is blank.
                    case 269549824:
                        String message10;
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                message10 = "支付成功！";
                            } else {
                                message10 = result;
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message10);
                            myPayResult.setResult(1009);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    case 3598650:
                        String message11;
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                message11 = "支付成功！";
                            } else {
                                message11 = result;
                            }
                            MyPayResult myPayResult = new MyPayResult();
                            myPayResult.setPayWay(mPayWayId);
                            myPayResult.setMsg(message11);
                            myPayResult.setResult(1009);
                            gotoMyOrder(myPayResult);
                        }
                        break;
                    // Order-placement failure. It shows the server text, or "下单失败" when that text
                    // is blank, and stays on the screen so the user can retry.
                    case 269484033:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                result = "下单失败";
                            }
                            ToastUtils.show(mContext, result);
                        }
                        break;
                    case 269484032://下单成功，按支付方式继续支付
                        dismissDialog();
                        // mInfo is kept in a field so later steps can read the order number and
                        // amount.
                        if (msg.obj instanceof PayInfo) {
                            mInfo = (PayInfo) msg.obj;
                            LogUtils.d("微信success", "mInfo:" + mInfo.toString());
                            LogUtils.d("微信success", "type:" + mPayWayId);
                            LogUtils.d("微信success", "tabIndex:" + tabIndex);
                            LogUtils.d("微信success", "getTotal_fee:" + mInfo.getTotal_fee());
                            //友盟统计
                            MobclickAgent.onEvent(mContext, "Payment");
                            //添加talkingdata支付统计
                            if (tabIndex != 4) {
                                ArrayList<Order_attr> list = new ArrayList<>();
                                if (mInfo.getOrder_attrs() != null) {
                                    list.addAll(mInfo.getOrder_attrs());
                                }
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        Order_attr mOrder_attr = list.get(i);
                                        //生成一个订单实例
                                        Order mOrder = Order.createOrder(mOrder_attr.getOid(),
                                                mOrder_attr.getTotal() * 100, "CNY");
                                        //添加到mOrder中的商品实例
                                        GoodsDetail mgoods = mList.get(i);
                                        mOrder.addItem(mgoods.getId(), mgoods.getCategory(), mgoods.getGoods_name(),
                                                Integer.parseInt(mgoods.getPh_price()) * 100, 1);
                                        //发送下单事件
                                        TalkingDataAppCpa.onPlaceOrder(mUser.getId(), mOrder);
                                    }
                                }
                            }
                            // Branches on the method chosen when pay was pressed, including 8 when
                            // the reward covered the whole total.
                            switch (mPayWayId) {
                                case 1:
                                    mWalletPaytoPrice = mInfo.getTotal_fee();
                                    mWalletPaytoNO = mInfo.getOrder_sn();
                                    // "0", "0.0", "0.00" and "" all count as nothing left to pay.
                                    // The order is then settled with CuringZeroOrder (method code
                                    // "1" here, "2" for WeChat, "3" for wallet and reward) instead
                                    // of opening the payment SDK.
                                    if (mWalletPaytoPrice.equals("0") || mWalletPaytoPrice.equals("0.0")
                                            || mWalletPaytoPrice.equals("0.00") || mWalletPaytoPrice.equals("")) {
                                        ApiClientNew.CuringZeroOrder(mAppContext, mWalletPaytoNO, "1", handler);
                                    } else {
                                        ZhiFuBaoFlagToPay = "ok";
                                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                                    }
                                    break;
                                case 2:
                                    mWalletPaytoPrice = mInfo.getTotal_fee();
                                    mWalletPaytoNO = mInfo.getOrder_sn();
                                    if (mWalletPaytoPrice.equals("0") || mWalletPaytoPrice.equals("0.0")
                                            || mWalletPaytoPrice.equals("0.00") || mWalletPaytoPrice.equals("")) {
                                        ApiClientNew.CuringZeroOrder(mAppContext, mWalletPaytoNO, "2", handler);
                                    } else {
                                        WeiXinFlagToPay = "ok";
                                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                                    }
                                    break;
                                case 4:
                                    // Wallet and reward payments go ahead only when is_chit is
                                    // "1", which initCuringList sets; a non-zero total opens the
                                    // password dialog.
                                    if (is_chit.equals("1")){
                                        if (mInfo.getTotal_fee().equals("0") || mInfo.getTotal_fee().equals("0.0")
                                                || mInfo.getTotal_fee().equals("0.00") || mInfo.getTotal_fee().equals("")) {
                                            ApiClientNew.CuringZeroOrder(mAppContext, mInfo.getOrder_sn(), "3", handler);
                                        } else {
                                            initWallet(mInfo);
                                        }
                                    }
                                    break;
                                case 5:
                                    initEbank(mInfo);
                                    break;
                                case 8:
                                    if (is_chit.equals("1")){
                                        if (mInfo.getTotal_fee().equals("0") || mInfo.getTotal_fee().equals("0.0")
                                                || mInfo.getTotal_fee().equals("0.00") || mInfo.getTotal_fee().equals("")) {
                                            ApiClientNew.CuringZeroOrder(mAppContext, mInfo.getOrder_sn(), "3", handler);
                                        } else {
                                            initWallet(mInfo);
                                        }
                                    }
                                    break;
                                case 6:
                                    initWhiteBar(mInfo);
                                    break;
                                // UnionPay reports its result through onActivityResult's
                                // "pay_result" extra, not through this handler.
                                case 3://银行卡
                                    initUnionPay(mInfo);
                                    break;
                                case 9:
                                    initYibao(mInfo);
                                    break;
                            }
                        }
                        break;
                    // The WeChat prepay reply starts payment only when WeChat is installed and
                    // supported; otherwise the progress dialog is cleared and nothing else
                    // happens.
                    case 35209:    //微信下单成功
                        dismissDialog();
                        if (msg.obj instanceof PayInfo) {
                            mInfo = (PayInfo) msg.obj;
                            if (Helper.isWXAppInstalledAndSupported(mContext, msgApi))
                                initWeiXinPay(mInfo);
                        }
                        break;
                    // This case and 35210 both report a failed order creation, defaulting the
                    // toast to "创建订单失败".
                    case 35208:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                result = "创建订单失败";
                            }
                            ToastUtils.show(mContext, result);
                        }
                        break;
                    case 35210:    //微信下单失败
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            if (StringUtils.isBlank(result)) {
                                result = "创建订单失败";
                            }
                            ToastUtils.show(mContext, result);
                        }
                        break;
                    // The order string returned by the server is handed to the Alipay SDK; its
                    // outcome comes back as AlipayHelp.SDK_PAY_FLAG.
                    case 35207:    //支付宝下单成功
                        dismissDialog();
                        String payInfo = "";
                        if (msg.obj instanceof String) {
                            payInfo = (String) msg.obj;
                            initAlipay(payInfo);
                        }
                        break;
                    case AlipayHelp.SDK_PAY_FLAG:
                        dismissDialog();
                        // Maps Alipay status codes to results: 9000 gives success (1009), 6001
                        // gives user cancel (1011), and 8000 (pending confirmation), 6002 (network
                        // error) and any other code give 1010. The payment method is fixed at 1
                        // whatever mPayWayId holds.
                        PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo2 = alipayResult.getResultStatus();
                        MyPayResult myPayResult = new MyPayResult();
                        myPayResult.setPayWay(1);
                        if (TextUtils.equals(resultInfo2, "9000")) {
                            myPayResult.setResult(1009);
                            resultInfo2 = "支付成功";
                        } else if (TextUtils.equals(resultInfo2, "8000")) {
                            myPayResult.setResult(1010);
                            resultInfo2 = "支付结果确认中";
                        } else if (TextUtils.equals(resultInfo2, "6001")) {
                            myPayResult.setResult(1011);
                            resultInfo2 = "用户取消支付";
                        } else if (TextUtils.equals(resultInfo2, "6002")) {
                            myPayResult.setResult(1010);
                            resultInfo2 = "网络连接出错";
                        } else {
                            myPayResult.setResult(1010);
                            resultInfo2 = "提示：如果超额无法支付，建议先充值到星禾钱包再支付";
                        }
                        myPayResult.setMsg(resultInfo2);
                        gotoMyOrder(myPayResult);
                        break;
                    // Shows the returned object's text in a short toast.
                    case 285217024:
                        dismissDialog();
                        Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * Registers WXPayEntryActivity's receiver for action "TakeOrder"; onDestroy unregisters it.
     * initWeiXinPay broadcasts on this action.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TakeOrder");
        // 注册广播
        mBroadcastReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Opens tab 20 of MainNewImageTabActivity with the URL taken from the order reply's message.
     * This screen stays open underneath.
     */
    protected void initYibao(PayInfo info) {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", 20);
        bundle.putString("bankurl", info.getMessage());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens tab 6 with the reply message and closes this screen.
     */
    protected void initWhiteBar(PayInfo info) {
        Intent iGoResult = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PayResult", info.getMessage());
        bundle.putInt("tabIndex", 6);
        iGoResult.putExtras(bundle);
        startActivity(iGoResult);
        finish();
    }

    /**
     * Both branches open PayResultActivity with the same result and differ only in tabIndex: 4 in
     * the maintenance flow, otherwise the launching tabIndex. finish() keeps the user from
     * navigating back to a paid checkout.
     */
    private void gotoMyOrder(MyPayResult mmPayResult) {
        if (mCuringFlag.equals("ok")) {
            Intent iGoResult = new Intent(mContext, PayResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("TakeOrder", mmPayResult);
            bundle.putInt("tabIndex", 4);
            iGoResult.putExtras(bundle);
            startActivity(iGoResult);
            finish();
        } else {
            Intent iGoResult = new Intent(mContext, PayResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("TakeOrder", mmPayResult);
            bundle.putInt("tabIndex", tabIndex);
            iGoResult.putExtras(bundle);
            startActivity(iGoResult);
            finish();
        }
    }

    /**
     * Starts the e-bank screen for result 1018 with the order id and message. onActivityResult has
     * no case for 1018 and reacts only to a "pay_result" extra.
     */
    protected void initEbank(PayInfo info) {
        Intent iBuy = new Intent(mContext, EbankNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", info.getOrder_id());
        bundle.putString("msg", info.getMessage());
        bundle.putInt("tabIndex", 1);
        iBuy.putExtras(bundle);
        startActivityForResult(iBuy, 1018);
    }

    private WXPayEntryActivity.WXPayBroadcastReceiver mBroadcastReceiver;

    /**
     * Wallet payment starts with the password dialog; nothing is charged until it is confirmed.
     */
    protected void initWallet(PayInfo info) {
        AddMyTagDialg(info);
    }

    protected void initUnionPay(PayInfo info) {
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
                info.getOrder_sn(), mMode);
    }

    /**
     * The Alipay result is posted back to handler as SDK_PAY_FLAG.
     */
    protected void initAlipay(String info) {
        AlipayHelp.pay(this, handler, info, 5);
    }

    /**
     * The broadcast carries tabIndex under "TakeOrder" to the receiver registered in
     * registerBoradcastReceiver. It is sent before WechatPayHelp.pay hands off to WeChat.
     */
    protected void initWeiXinPay(PayInfo info) {
        LogUtils.d("微信success", "进入微信调起方法");
        Intent intent = new Intent();
        intent.setAction("TakeOrder");    // 与接收器中intentFilter的action一致
        intent.putExtra("TakeOrder", tabIndex);
        sendBroadcast(intent);

        WechatPayHelp.pay(msgApi, info);
    }

    /**
     * Binds every view and attaches click listeners. Sections this flow never uses stay bound
     * because onClick and initCuringList reach them.
     */
    private void FindViewById() {
        youhuiquan_all_linear = (LinearLayout) findViewById(R.id.youhuiquan_all_linear);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("付款");
        goods_title = (TextView) findViewById(R.id.goods_title);
        goods_fg = (TextView) findViewById(R.id.goods_fg);

        //选择图片
        imageView_addImg = (ImageView) findViewById(R.id.imageView_addImg);
        imageView_addImg.setOnClickListener(this);
        pay_e_bank_checkbtn = (ImageView) findViewById(R.id.pay_e_bank_checkbtn);
        pay_weixin_checkbtn = (ImageView) findViewById(R.id.pay_weixin_checkbtn);
        pay_zhifubao_checkbtn = (ImageView) findViewById(R.id.pay_zhifubao_checkbtn);
        pay_yibaozhifu_checkbtn = (ImageView) findViewById(R.id.pay_yibaozhifu_checkbtn);
        pay_qianbao_checkbtn = (ImageView) findViewById(R.id.pay_qianbao_checkbtn);
        pay_qianbao_rela = (RelativeLayout) findViewById(R.id.pay_qianbao_rela);
        // Users flagged "isStorePeople" in preferences do not see the wallet row.
        if(SharedPreferenceUtil.getBoolean(mAppContext,"isStorePeople")) pay_qianbao_rela.setVisibility(View.GONE);
        pay_yibaozhifu_rela = (RelativeLayout) findViewById(R.id.pay_yibaozhifu_rela);
        pay_zhifubao_rela = (RelativeLayout) findViewById(R.id.pay_zhifubao_rela);
        pay_weixin_rela = (RelativeLayout) findViewById(R.id.pay_weixin_rela);
        pay_e_bank_rela = (RelativeLayout) findViewById(R.id.pay_e_bank_rela);
        pay_qianbao_rela.setOnClickListener(this);
        pay_yibaozhifu_rela.setOnClickListener(this);
        pay_zhifubao_rela.setOnClickListener(this);
        pay_weixin_rela.setOnClickListener(this);
        pay_e_bank_rela.setOnClickListener(this);

        mMyJiangLiJinAll = (RelativeLayout) findViewById(R.id.order_wodejianglijin_all);
        rl_freight = (RelativeLayout) findViewById(R.id.rl_freight);
        mJiangLiJinValue = (TextView) findViewById(R.id.fukuan_jianglijin_value);
        mMyJiangLiJinAll.setOnClickListener(this);

        mRadioButtonSavingWallte = (CheckedTextView) findViewById(R.id.radio_walletForSaving);
        mImageViewBack = (ImageView) findViewById(R.id.title_left);
        mLayoutAddress = (RelativeLayout) findViewById(R.id.select_address);
        mViewPhoneNumber = (TextView) findViewById(R.id.address_phone2);
        mViewAdress = (TextView) findViewById(R.id.address_content2);
        mYhConterViewAdress = (TextView) findViewById(R.id.address_content);
        mViewTotalPrice = (TextView) findViewById(R.id.textView_total_price);
        mViewPay = (TextView) findViewById(R.id.textView_takePay);
        textview_call = (TextView) findViewById(R.id.textview_call);
        mGroupLogisticsWay = (RadioGroup) findViewById(R.id.radioGroup_logisticsWay);
        mEditText = (EditText) findViewById(R.id.editText_leaveWords);
        mImageViewBack.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        mViewPay.setOnClickListener(this);
        textview_call.setOnClickListener(this);
        // Created here, before GetIntent runs, because initCuringList adds to it.
        mList = new ArrayList<>();

        //查看物流价格
        mViewSeeFreigh = (TextView) findViewById(R.id.textView_freight_see);
        mViewSeeFreigh.setOnClickListener(this);

        //红包布局
        mViewRedPacketPrice = (TextView) findViewById(R.id.textView_RedPacketPrice);
        mRelativeLayoutRedPacket = (RelativeLayout) findViewById(R.id.rl_redPacket);
        //余额布局
        mRadioButtonWallte = (RadioButton) findViewById(R.id.radio_wallet);
        radip_bankcard = (RadioButton) findViewById(R.id.radip_bankcard);
        radip_bankcard.setVisibility(View.GONE);
        radio_E_bank = (RadioButton) findViewById(R.id.radio_E_bank);
        radio_E_bank.setOnClickListener(this);

        //积分布局
        mLayoutIntegral = (RelativeLayout) findViewById(R.id.rl_integral);
        mCheckedTextViewIntegralHit = (CheckedTextView) findViewById(R.id.CheckedTextView_integral_available);
        mCheckedTextViewIntegralHit.setOnClickListener(this);
        mViewIntegralPrice = (TextView) findViewById(R.id.textView_integralPrice);

        mCheckedTextViewRedPachektHit = (CheckedTextView) findViewById(R.id.CheckedTextView_redPacketHit);
        mCheckedTextViewRedPachektHit.setOnClickListener(this);
        mViewRedpacketYouhui = (TextView) findViewById(R.id.textView_RedPacketYouhui);

        rl_discount_left_all_rela = (RelativeLayout) findViewById(R.id.rl_discount_left_all);
        rl_discount_left_all_rela.setOnClickListener(this);

        rl_discount_right_all_rela = (RelativeLayout) findViewById(R.id.rl_discount_right_all);
        rl_discount_right_all_rela.setOnClickListener(this);

        //折扣券布局
        mRelativeLayoutDiscount = (RelativeLayout) findViewById(R.id.rl_discount);
        mCheckedTextViewDiscount = (CheckedTextView) findViewById(R.id.CheckedTextView_discount);
        mViewDiscountNumber = (TextView) findViewById(R.id.textView_discountNumber);
        mViewDiscountPrice = (TextView) findViewById(R.id.textView_discountPrice);

        //养护券布局
        mRelativeLayoutCuringChit = (RelativeLayout) findViewById(R.id.rl_curingChit);
        mCheckedTextViewCuringChit = (CheckedTextView) findViewById(R.id.CheckedTextView_curingChit);
        mCheckedTextViewCuringChit.setOnClickListener(this);
        mViewCuringChitNumber = (TextView) findViewById(R.id.textView_curingChitNumber);
        mViewCuringChitPrice = (TextView) findViewById(R.id.textView_curingChitPrice);

        //VIP免费布局
        mRelativeLayoutVipfree = (RelativeLayout) findViewById(R.id.rl_VipFree);
        mRelativeLayoutVipfree.setOnClickListener(this);
        mCheckedTextViewVipfree = (CheckedTextView) findViewById(R.id.CheckedTextView_VipFree);
        mViewVipfreeNumber = (TextView) findViewById(R.id.textView_VipFreeNumber);
        mViewVipfreePrice = (TextView) findViewById(R.id.textView_VipFreePrice);

        //VIP折扣布局
        mRelativeLayoutVipOff = (RelativeLayout) findViewById(R.id.rl_VipOff);
        mRelativeLayoutVipOff.setOnClickListener(this);
        mCheckedTextViewVipOff = (CheckedTextView) findViewById(R.id.CheckedTextView_VipOff);
        mViewVipOffNumber = (TextView) findViewById(R.id.textView_VipOffNumber);
        mViewVipOffPrice = (TextView) findViewById(R.id.textView_VipOffPrice);

        //养护转单布局
        mRelativeLayoutTK = (RelativeLayout) findViewById(R.id.rl_tk);
        mViewTk = (TextView) findViewById(R.id.tv_tkhome);
        edittext_sum = (TextView) findViewById(R.id.edittext_sum);
        mViewTk.setOnClickListener(this);

        //备注
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                edittext_sum.setText(length + "/100");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * "1" marks the maintenance flow and is set only by initCuringList. The pay button treats "2"
     * as a missing policy binding, and the order-success case requires "1" for wallet and reward
     * payment.
     */
    private String is_chit;
    /**
     * The key is lowercase "tabindex". Without extras, tabIndex stays 0 and the maintenance data
     * is not loaded.
     */
    private void GetIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabIndex = extras.getInt("tabindex");
        }
        if (tabIndex == 4) {
            mCuringPayGoodsInfo = (CuringPayGoodsInfo.ResultDataBean) extras.getSerializable("Curing");
            mYhOid = extras.getString("CuringOid");
            mYhSid = extras.getString("CuringSid");
            initCuringList(mCuringPayGoodsInfo);
        }
    }

    //初始化养护信息
    private void initCuringList(CuringPayGoodsInfo.ResultDataBean goodsInfo) {
        mPayWayId = 0;
        mRadioButtonWallte.setVisibility(View.VISIBLE);
        mRelativeLayoutVipfree.setVisibility(View.GONE);
        rl_freight.setVisibility(View.GONE);
        mGroupLogisticsWay.setVisibility(View.GONE);
        radio_E_bank.setVisibility(View.GONE);
        mRelativeLayoutRedPacket.setVisibility(View.GONE);
        mRelativeLayoutDiscount.setVisibility(View.GONE);
        mLayoutIntegral.setVisibility(View.GONE);
        if (mUser == null) {
            mUser = mConfig.getUser();
        }

        // The contact name and phone keep their "" defaults when the goods info has blank values.
        if (!TextUtils.isEmpty(goodsInfo.getConta())) {
            userShName = goodsInfo.getConta();
        }
        if (!TextUtils.isEmpty(goodsInfo.getTel())) {
            userShPhone = goodsInfo.getTel();
        }
        mViewPhoneNumber.setText(userShName + "      " + userShPhone);

        // The address line is shown only when both city and street parts are present, but addrId
        // is taken either way.
        if (!TextUtils.isEmpty(goodsInfo.getCitystr()) && !TextUtils.isEmpty(goodsInfo.getAdss_x())) {
            mViewAdress.setText(goodsInfo.getCitystr() + goodsInfo.getAdss_x());
            mViewAdress.setVisibility(View.VISIBLE);
            mViewPhoneNumber.setVisibility(View.VISIBLE);
        }
        addrId = goodsInfo.getAds_id();

        goods_title.setText(goodsInfo.getMaintainClassification());
        goods_fg.setText(goodsInfo.getMaintainServiceName());

        GoodsDetail mGoodsDetail = new GoodsDetail();
        mGoodsDetail.setPh_price(goodsInfo.getPrice() + "");
        mGoodsDetail.setGoods_name(goodsInfo.getName());
        mGoodsDetail.setGoods_images(goodsInfo.getImgs());
        mList.add(mGoodsDetail);

        //养护券标记
        is_chit = "1";
        mCuringFlag = "ok";

        //赋值优惠劵
        mPrivilegeList.clear();
        // Each coupon is copied field by field; Man_money is filled from Wn_money as well.
        for (int i = 0; i < goodsInfo.getPrivilegeList().size(); i++) {
            Privilege mPrivilege = new Privilege();
            mPrivilege.setName(goodsInfo.getPrivilegeList().get(i).getName());
            mPrivilege.setEtime(goodsInfo.getPrivilegeList().get(i).getEtime());
            mPrivilege.setStime(goodsInfo.getPrivilegeList().get(i).getStime());
            mPrivilege.setPrid(goodsInfo.getPrivilegeList().get(i).getPrid());
            mPrivilege.setType(goodsInfo.getPrivilegeList().get(i).getType());
            mPrivilege.setPricode(goodsInfo.getPrivilegeList().get(i).getFrom_code());
            mPrivilege.setId(goodsInfo.getPrivilegeList().get(i).getId());
            mPrivilege.setWn_money(goodsInfo.getPrivilegeList().get(i).getWn_money());
            mPrivilege.setMan_money(goodsInfo.getPrivilegeList().get(i).getWn_money());
            mPrivilegeList.add(mPrivilege);
        }
        mRelativeLayoutDiscount.setVisibility(View.VISIBLE);
        YHQSum = goodsInfo.getPrivilegeList().size();
        LogUtils.d("youhuiquansum", YHQSum + "");
        LogUtils.d("youhuiquansum", goodsInfo.getPrivilegeList().size() + "");
        mViewDiscountPrice.setText("未使用优惠方式");
        mJiangLiJinValue.setText("可抵扣0元");
        mJiangLiJinGoHttp = "0";
        mRadioButtonSavingWallte.setChecked(false);
        mJiangLiJinGoHttpFlag = 0;
        mMyJiangLiJinAll.setVisibility(View.GONE);
        // Until a coupon applies, the shown and submitted totals equal the list price.
        priceTotal = goodsInfo.getPrice();        //价格
        postTotal = priceTotal;
        mViewTotalPrice.setText("￥" + postTotal);

        // The coupon section is shown only when the list is non-empty and a default coupon id
        // exists. With an empty or null list it is hidden; a non-empty list without an id leaves
        // it as laid out.
        if (goodsInfo.getPrivilegeList() != null) {
            if (goodsInfo.getPrivilegeList().size() > 0) {
                if (goodsInfo.getPrivilegeId() != null) {
                    youhuiquan_all_linear.setVisibility(View.VISIBLE);
                    initYouHuiMax(goodsInfo.getPrivilegeId(), goodsInfo.getDiscountedPrice());
                }
            } else {
                youhuiquan_all_linear.setVisibility(View.GONE);
            }
        } else {
            youhuiquan_all_linear.setVisibility(View.GONE);
        }
    }

    //最大优惠
    private void initYouHuiMax(String id, String MaxPrice) {
        SaveYHQ_Id = id;    //获取默认优惠券ID
        mViewDiscountNumber.setVisibility(View.VISIBLE);
        mPrivilege = new Privilege();
        mPrivilege.setId(id);
        mPrivilege.setType("1");
        mPrivilege.setMan_money(MaxPrice);
        mPrivilege.setWn_money(MaxPrice);
        int price = Integer.parseInt(MaxPrice);
        postTotal = priceTotal - price;

        mCheckedTextViewDiscount.setChecked(true);
        youhui_type = 4;    //优惠方式 1红包 2积分 3无 4折扣券

        if (postTotal <= 0) {
            postTotal = 0;
        }
        mViewTotalPrice.setText("￥" + postTotal);
        mViewDiscountPrice.setText(getString(R.string.integral_available, MaxPrice));
    }

    /**
     * Serializes one line item as a one-element JSON array. The loop runs once, each map is
     * followed by a comma, and the last comma is cut before wrapping in brackets, giving
     * "[{...}]". Key order follows JsonUtils.hashMapToJson.
     */
    public String SubmitYanghu(String mTCode, String mTName, String mTSpec, String price, String discountPrice, String coupPrice,
                               String xList, String Imags) {
        if (hashMapLists == null) {
            hashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (hashMapLists.size() > 0) {
            hashMapLists.clear();
        }
        for (int i = 0; i < 1; i++) {
            HashMap<String, String> hmap = new HashMap<String, String>();
            hmap.put("mTCode", mTCode);
            hmap.put("mTName", mTName);
            hmap.put("mTSpec", mTSpec);
            hmap.put("unitPrice", price);
            hmap.put("discountPrice", discountPrice);
            hmap.put("paidPrice", coupPrice);    //实际支付价格
            hmap.put("serviceProviderId", xList);
            hmap.put("mTimages", Imags);
            hashMapLists.add(hmap);
        }
        if (hashMapLists == null) return "";
        // Json数据包拼装（手动拼装Json字符串）
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hashMapLists.size(); i++) {
            String obj = JsonUtils.hashMapToJson(hashMapLists.get(i));
            sb.append(obj);
            sb.append(",");
        }
        String str;
        if (sb.length() > 0) {
            str = "[" + sb.toString().substring(0, sb.toString().lastIndexOf(",")) + "]";
        } else {
            str = "";
        }
        LogUtils.d("qi", str);
        return str;
    }

    /**
     * Same assembly for the wallet request, but it returns the bare object without brackets. It
     * carries userId, money, password and orderNo; the caller Base64-encodes the result.
     */
    public String SubmitYanghuWalletPay(String userId, String money, String password, String mOid) {
        if (WalletPayhashMapLists == null) {
            WalletPayhashMapLists = new ArrayList<HashMap<String, String>>();
        }
        if (WalletPayhashMapLists.size() > 0) {
            WalletPayhashMapLists.clear();
        }
        HashMap<String, String> hmap = new HashMap<String, String>();
        hmap.put("userId", userId);
        hmap.put("money", money);
        hmap.put("password", password);
        hmap.put("orderNo", mOid);
        WalletPayhashMapLists.add(hmap);
        if (WalletPayhashMapLists == null) return "";
        // Json数据包拼装（手动拼装Json字符串）
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < WalletPayhashMapLists.size(); i++) {
            String obj = JsonUtils.hashMapToJson(WalletPayhashMapLists.get(i));
            sb.append(obj);
            sb.append(",");
        }
        String str;
        if (sb.length() > 0) {
            str = sb.toString().substring(0, sb.toString().lastIndexOf(","));
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:    //返回按钮

                showDialogback();

                break;
            case R.id.select_address:        //地址管理
                Intent iAddress = new Intent(mContext, AddressRestructureActivity.class);
                iAddress.putExtra("tabIndex", 1);
                startActivityForResult(iAddress, 1);
                break;

            // Each payment row sets mPayWayId and swaps icons so that only the tapped row shows
            // the selected mark.
            case R.id.pay_zhifubao_rela:
                mPayWayId = 1;
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            case R.id.pay_yibaozhifu_rela:
                mPayWayId = 9;
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            case R.id.pay_weixin_rela:
                mPayWayId = 2;

                pay_weixin_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            // Only e-bank clears every discount: youhui_type 3, full price, reward and coupon
            // unchecked, since e-bank cannot be combined with them.
            case R.id.pay_e_bank_rela:
                mPayWayId = 5;
                youhui_type = 3;
                postTotal = priceTotal;
                mViewTotalPrice.setText("￥" + priceTotal);
                mViewDiscountPrice.setText("未使用优惠方式");
                //折扣券
                mRadioButtonSavingWallte.setChecked(false);    //取消奖励金
                mCheckedTextViewDiscount.setChecked(false);

                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            case R.id.pay_qianbao_rela:
                mPayWayId = 4;

                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            // Checks run in order: e-bank, method 6, no method, no free uses left. Only then does
            // the tap toggle. Checking sets postTotal to 0 and shows the full price as the saving.
            case R.id.rl_VipFree:    //会员特权:VIP免费
                if (mPayWayId == 5) {
                    ToastUtils.show(mContext, "网银支付不支持VIP免费支付");
                } else if (mPayWayId == 6) {
                    ToastUtils.show(mContext, "闪白条支付不支持VIP免费支付");
                } else if (mPayWayId == 0) {
                    ToastUtils.show(mContext, "请先选择付款方式");
                } else if (vipmd_num == 0) {
                    ToastUtils.show(mContext, "VIP免费支付次数已用完，请选择其他优惠方式");
                } else if (mCheckedTextViewVipfree.isChecked()) {    //如果是选中状态，则取消使用优惠劵，显示折扣金额为0
                    mCheckedTextViewVipfree.setChecked(false);
                    youhui_type = 3;
                    postTotal = priceTotal;
                    mViewTotalPrice.setText("￥" + postTotal);
                    mViewVipfreePrice.setText("");
                } else {                            //如果是未选中，则使用优惠券，显示折扣金额，并减去相应的金额
                    mCheckedTextViewVipfree.setChecked(true);
                    youhui_type = 6;
                    postTotal = priceTotal - priceTotal;
                    mViewTotalPrice.setText("￥" + postTotal);
                    mViewVipfreePrice.setText("-" + priceTotal);
                }
                break;
            // Applies a percentage price with a ceiling. For example, vipOff "85" on 199 gives
            // ceil(169.15) = 170, a saving of 29. A blank vipOff keeps the full price.
            case R.id.rl_VipOff:        //会员特权:VIP折扣
                if (mPayWayId == 5) {
                    ToastUtils.show(mContext, "网银支付不支持会员特权使用");
                } else if (mPayWayId == 6) {
                    ToastUtils.show(mContext, "闪白条支付不支持会员特权使用");
                } else if (mPayWayId == 0) {
                    ToastUtils.show(mContext, "请先选择付款方式");
                } else if (mCheckedTextViewVipOff.isChecked()) {    //如果是选中状态，则取消使用优惠劵，显示折扣金额为0
                    mCheckedTextViewVipOff.setChecked(false);
                    youhui_type = 3;
                    postTotal = priceTotal;
                    mViewTotalPrice.setText("￥" + postTotal);
                    mViewVipOffPrice.setText("");
                } else {                            //如果是未选中，则使用优惠券，显示折扣金额，并减去相应的金额
                    mCheckedTextViewVipOff.setChecked(true);
                    youhui_type = 7;
                    if (!StringUtils.isBlank(vipOff)) {
                        float mzhekou = Float.parseFloat(vipOff);
                        //Math.ceil()向上取整
                        postTotal = (int) Math.ceil(mzhekou / 100 * priceTotal);
                        mViewTotalPrice.setText("￥" + postTotal);
                        mViewVipOffPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                    } else {
                        postTotal = priceTotal;
                        mViewTotalPrice.setText("￥" + priceTotal);
                        mViewVipOffPrice.setText("");
                    }
                }
                break;
            // When the coupon is checked, tapping removes it and restores the full price;
            // otherwise it opens the picker for request 1031. In maintenance mode the picker gets
            // tabIndex 7 and no goods id.
            case R.id.rl_discount_left_all:        //折扣券--左侧
                if (mCheckedTextViewDiscount.isChecked()) {    //如果是选中状态，则取消使用优惠券，显示折扣金额为0
                    mCheckedTextViewDiscount.setChecked(false);
                    youhui_type = 3;
                    postTotal = priceTotal;
                    mViewTotalPrice.setText("￥" + priceTotal);
                    mViewDiscountPrice.setText("未使用优惠方式");
                } else {                            //如果是未选中，则选择优惠券
                    LogUtils.d("youhuiquansumOK", YHQSum + "");
                    if (YHQSum == 0) {
                        ToastUtils.show(mContext, "您没有优惠券方式！");
                    } else {
                        if (mCuringFlag.equals("ok")) {
                            Intent iPrivilege7 = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);
                            Bundle bundle7 = new Bundle();
                            bundle7.putInt("tabIndex", 7);
                            iPrivilege7.putExtras(bundle7);
                            startActivityForResult(iPrivilege7, 1031);
                        } else {
                            Intent iPrivilege = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);
                            Bundle bundle = new Bundle();
                            if (tabIndex == 4) {
                                bundle.putInt("tabIndex", 2);
                                bundle.putString("goodid", sid);
                            } else {
                                bundle.putInt("tabIndex", 1);
                                bundle.putString("goodid", GoodsIds);
                            }
                            iPrivilege.putExtras(bundle);
                            startActivityForResult(iPrivilege, 1031);
                        }
                    }
                }
                break;
            // Unlike the left side, this always opens the picker, even when a coupon is already
            // applied.
            case R.id.rl_discount_right_all:        //折扣券--右侧
                LogUtils.d("youhuiquansumOK", YHQSum + "----");
                if (YHQSum == 0) {
                    ToastUtils.show(mContext, "您没有优惠券方式！");
                } else {
                    if (mCuringFlag.equals("ok")) {
                        //显示可用优惠券布局
                        Intent iPrivilege7 = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);
                        Bundle bundle7 = new Bundle();
                        bundle7.putInt("tabIndex", 7);
                        iPrivilege7.putExtras(bundle7);
                        startActivityForResult(iPrivilege7, 1031);
                    } else {
                        //显示可用优惠券布局
                        Intent iPrivilege = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);
                        Bundle bundle = new Bundle();
                        if (tabIndex == 4) {
                            bundle.putInt("tabIndex", 2);
                            bundle.putString("goodid", sid);
                        } else {
                            bundle.putInt("tabIndex", 1);
                            bundle.putString("goodid", GoodsIds);
                        }
                        iPrivilege.putExtras(bundle);
                        startActivityForResult(iPrivilege, 1031);
                    }
                }
                break;
            // Opens PhotoImageActivity with img_id 5.
            case R.id.textView_freight_see:        //查看物流价格
                Intent iFreight = new Intent(mContext, PhotoImageActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putInt("img_id", 5);
                iFreight.putExtras(bundle7);
                startActivity(iFreight);
                break;
            // With a photo attached, opens the full-size viewer with a delete callback. Without
            // one, it hides the keyboard and shows the camera/album popup.
            case R.id.imageView_addImg: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The list is refilled with imageValue so the viewer shows the current file.
                if (list.size()>0){
                    list.clear();
                    list.add(imageValue);
                    Helper.SeeBigImg2(mContext, list, mImageLoader, 0, new Helper.ImageDelListener() {
                        @Override
                        public void onDelete(List<?> data, String msg) {
                            // A blank message from the viewer means no deletion. Otherwise the
                            // local file is removed and the list, URL and placeholder are reset,
                            // so the pay button again asks for a photo.
                            if (msg == null || msg.trim().length() == 0) {
                                return;
                            }
                            File f31 = new File(TakeOrderCuringActivity.this.imageValue);
                            if (f31.exists()) {
                                f31.delete();
                            }
                            list.clear();
                            photoUrls = "";
                            imageView_addImg.setImageResource(R.drawable.ebank_add_img);
                        }
                    });
                } else {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(imageView_addImg.getWindowToken(), 0);
                    new PopupWindows(this, imageView_addImg);
                }
                }
                break;
            // Unchecking always works; checking requires a non-"0" reward amount, otherwise a
            // toast explains there is none.
            case R.id.order_wodejianglijin_all: {
                if(mRadioButtonSavingWallte.isChecked()){
                    mRadioButtonSavingWallte.setChecked(false);
                }else {
                    if(!mJiangLiJinGoHttp.equals("0")){
                        mRadioButtonSavingWallte.setChecked(true);
                    }else{
                        mRadioButtonSavingWallte.setChecked(false);
                        ToastUtils.show(mContext, "您没有可抵扣的奖励金！");
                    }
                }

                }
                break;
            // Opens tab 11 for result 1041; onActivityResult stores the returned "type" in Tktype.
            case R.id.tv_tkhome: {
                Intent iTakeHome = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodId", GoodsIds);
                bundle.putString("userId", mUser.getId());
                bundle.putInt("tabIndex", 11);
                iTakeHome.putExtras(bundle);
                startActivityForResult(iTakeHome, 1041);
            }
                break;
            // A photo, a method and a usable address are required, in that order. Each branch then
            // checks method-specific conditions, switches to method 8 when the checked reward is
            // at least postTotal, and calls sendUpLoadImage. The upload, timestamp and
            // order-placement chain continues in the handlers.
            case R.id.textView_takePay:        //付款按钮
                if (list.size() > 0) {
                    if (mPayWayId == 0) {
                        ToastUtils.show(mContext, "请先选择付款方式");
                    } else if (StringUtils.isBlank(addrId)) {
                        ToastUtils.show(mContext, "请先选择收货地址");
                    } else if (addrId != null && addrId.equals("0")) {
                        ToastUtils.show(mContext, "请先选择收货地址");
                    } else {
                        String couponId = null;
                        if (mCheckedTextViewDiscount.isChecked()) {
                            if (mPrivilege != null) {
                                couponId = mPrivilege.getId();
                            }
                        }
                        // In maintenance mode a coupon cannot be combined with method 5 or 6; the
                        // user must change method before ordering.
                        if (tabIndex == 4) {    //养护
                            if (youhui_type == 4) {
                                if (mPayWayId == 5) {
                                    ToastUtils.show(mContext, "网银支付不支持养护券使用,请更换支付方式后再下单");
                                    return;
                                } else if (mPayWayId == 6) {
                                    ToastUtils.show(mContext, "闪白条支付不支持养护券使用,请更换支付方式后再下单");
                                    return;
                                }
                            }
                            // WeChat payment proceeds only when WeChat is installed and supported.
                            // Otherwise the tap does nothing here.
                            if (mPayWayId == 2) {    //微信支付方式
                                if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                                    showDialog("正在提交...");
                                    String Message = mEditText.getText().toString().trim();
                                    // Example: postTotal 30 and reward "30" give 0, so the method
                                    // becomes 8 and the reward settles the order.
                                    if (mKouChuJiangLiJin() == 1) {
                                        int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                        if ((postTotal - Wallet_balance) <= 0) {
                                            mPayWayId = 8;
                                        }
                                    }
                                    showDialog("付款中");
                                    sendUpLoadImage(list);
                                }
                            } else if (mPayWayId == 5 || mPayWayId == 1 || mPayWayId == 3) {
                                showDialog("正在提交...");
                                String Message = mEditText.getText().toString().trim();
                                if (mKouChuJiangLiJin() == 1) {
                                    int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                    if ((postTotal - Wallet_balance) <= 0) {
                                        mPayWayId = 8;
                                    }
                                }
                                showDialog("付款中");
                                sendUpLoadImage(list);
                            } else if (mPayWayId == 4 || mPayWayId == 8) {    //钱包支付方式，判断是否设置支付密码
                                if (mUser.getIsSetPayPwd() == 1) {
                                    showDialog("正在提交...");
                                    String Message = mEditText.getText().toString().trim();
                                    if (mKouChuJiangLiJin() == 1) {
                                        int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                        if ((postTotal - Wallet_balance) <= 0) {
                                            mPayWayId = 8;
                                        }
                                    }
                                    showDialog("付款中");
                                    sendUpLoadImage(list);
                                } else {
                                    Helper.creatSetPayPwdDialog(mContext);
                                }
                            } else {    //其他支付方式
                                showDialog("正在提交...");
                                String Message = mEditText.getText().toString().trim();
                                if (mKouChuJiangLiJin() == 1) {
                                    int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                    if ((postTotal - Wallet_balance) <= 0) {
                                        mPayWayId = 8;
                                    }
                                }
                                showDialog("付款中");
                                sendUpLoadImage(list);
                            }
                        } else {        //养护另外
                            LogUtils.d("aaa1",is_chit);
                            if (!StringUtils.isBlank(is_chit) && is_chit.equals("1")) {
                                //有券
                                LogUtils.d("aaa2",is_chit);
                            } else if (!StringUtils.isBlank(is_chit) && is_chit.equals("2")) {
                                LogUtils.d("aaa3",is_chit);
                                //没有券
                                ToastUtils.show(mContext, "请先绑定泰康保险");
                                return;
                            }
                            if (youhui_type == 1) {    //1红包
                                if (mPayWayId == 5) {
                                    ToastUtils.show(mContext, "网银支付不支持红包使用,请更换支付方式后再下单");
                                    return;
                                } else if (mPayWayId == 6) {
                                    ToastUtils.show(mContext, "闪白条支付不支持红包使用,请更换支付方式后再下单");
                                    return;
                                }
                                if (mRedPacket != null) {
                                    couponId = mRedPacket.getEid();
                                }
                            } else if (youhui_type == 2) {    //2积分
                                if (mPayWayId == 5) {
                                    ToastUtils.show(mContext, "网银支付不支持积分使用,请更换支付方式后再下单");
                                    return;
                                } else if (mPayWayId == 6) {
                                    ToastUtils.show(mContext, "闪白条支付不支持积分使用,请更换支付方式后再下单");
                                    return;
                                }
                            } else if (youhui_type == 4) {    //4折扣券
                                if (mPayWayId == 5) {
                                    ToastUtils.show(mContext, "网银支付不支持折扣券使用,请更换支付方式后再下单");
                                    return;
                                } else if (mPayWayId == 6) {
                                    ToastUtils.show(mContext, "闪白条支付不支持折扣券使用,请更换支付方式后再下单");
                                    return;
                                }
                                if (mPrivilege != null) {
                                    couponId = mPrivilege.getId();
                                }

                            } else if (youhui_type == 7) {    //VIP折扣
                                if (mPayWayId == 5) {
                                    ToastUtils.show(mContext, "网银支付不支持会员特权使用,请更换支付方式后再下单");
                                    return;
                                } else if (mPayWayId == 6) {
                                    ToastUtils.show(mContext, "闪白条支付不支持会员特权使用,请更换支付方式后再下单");
                                    return;
                                }
                            }
                            if (mPayWayId == 2) {
                                if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                                    showDialog("正在提交...");
                                    String Message = mEditText.getText().toString().trim();
                                    if (mKouChuJiangLiJin() == 1) {
                                        int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                        if ((postTotal - Wallet_balance) <= 0) {
                                            mPayWayId = 8;
                                        }
                                    }
                                    showDialog("付款中");
                                    sendUpLoadImage(list);
                                }
                            } else if (mPayWayId == 5 || mPayWayId == 1 || mPayWayId == 3) {
                                showDialog("正在提交...");
                                String Message = mEditText.getText().toString().trim();
                                if (mKouChuJiangLiJin() == 1) {
                                    int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                    if ((postTotal - Wallet_balance) <= 0) {
                                        mPayWayId = 8;
                                    }
                                }
                                showDialog("付款中");
                                sendUpLoadImage(list);
                            } else if (mPayWayId == 4 || mPayWayId == 8) {
                                if (mUser.getIsSetPayPwd() == 1) {
                                    showDialog("正在提交...");
                                    String Message = mEditText.getText().toString().trim();
                                    if (mKouChuJiangLiJin() == 1) {
                                        int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                        if ((postTotal - Wallet_balance) <= 0) {
                                            mPayWayId = 8;
                                        }
                                    }
                                    showDialog("付款中");
                                    sendUpLoadImage(list);
                                } else {
                                    Helper.creatSetPayPwdDialog(mContext);
                                }
                            } else {    //其他支付方式
                                showDialog("正在提交...");
                                String Message = mEditText.getText().toString().trim();
                                if (mKouChuJiangLiJin() == 1) {
                                    int Wallet_balance = Integer.parseInt(mJiangLiJinGoHttp);
                                    if ((postTotal - Wallet_balance) <= 0) {
                                        mPayWayId = 8;
                                    }
                                }
                                showDialog("付款中");
                                sendUpLoadImage(list);
                            }
                        }
                    }
                }else {
                    // Every order needs the item photo; nothing is submitted without it.
                    ToastUtils.show(mContext, "请上传商品外观图");
                }
                break;
            // Requests the other party's chat details with type "4"; the reply is handled in case
            // 129.
            case R.id.textview_call: {
                //获取对方环信
                ApiClientNew.getOtherHxInfo(mAppContext, "4", handler);

            }
                break;
        }
    }

    /**
     * Clears photoUrls, then for each existing path posts the File to Photohandler (what 0) from a
     * new thread, where the upload starts. A missing file stops the loop with a toast and clears
     * the progress dialog. An empty or null list only clears the dialog.
     */
    private void sendUpLoadImage(List<String> myList) {
        photoUrls="";
        if (myList != null && !myList.isEmpty()) {
            for (String str : myList) {
                LogUtils.d("拍照返回的照片参数", str);
                final File f = new File(str);

                if (FileUtils.isFileExist(str)) {
                    LogUtils.d("图片路径", "存在");
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = Photohandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = f;
                                Photohandler.sendMessage(msg);
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d("图片路径", "不存在");
                    ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                    dismissDialog();
                    return;
                }
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * Needs mounted external storage. It creates the picture folder if needed, names the file from
     * getCurrentTime and saves its path for onActivityResult. On N and above it passes a
     * FileProvider content URI with a read grant, because file URIs cannot be shared with the
     * camera there.
     */
    public void photo() {
        //判断是否挂载了SD卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(LogUtils.getPhoneCardPath() + "/星禾图片/");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, getCurrentTime() + ".jpg");
            path = file.getPath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);//通过FileProvider创建一个content类型的Uri
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                imageUri = Uri.fromFile(file);
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            LogUtils.d("小米拍照", "小米拍照请插入内存卡！");
            ToastUtils.show(this, "请插入内存卡！");
        }
    }

    /**
     * Local time from year to second as 14 digits, so two shots in the same second get the same
     * file name.
     */
    public String getCurrentTime() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(d);
    }

    /**
     * Date as yyyyMMdd followed by a number from 10000 to 99999: nextDouble() * 90000 truncates to
     * 0..89999, and 10000 is added.
     */
    public static String getRandomFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Random r = new Random();
        return simpleDateFormat.format(new Date()) + ((int) (r.nextDouble() * 90000.0) + 10000);
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect on the output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    //扣除奖励金
    public int mKouChuJiangLiJin() {
        if ((mJiangLiJinGoHttpFlag == 1 && mRadioButtonSavingWallte.isChecked())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 退出时弹出dialog
     */

    public void showDialogback() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("便宜不等人，请三思而行");
        builder.setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("我再想想",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap1;
        switch (requestCode) {
            case TAKE_PICTURE: {
                try {
                    // The camera returns no data because it wrote to path. A cancelled shot leaves
                    // no file, the read fails, bitmap1 is null and the previous photo stays.
                    bitmap1 = Bimp.revitionImageSize(path);
                } catch (IOException e) {
                    bitmap1 = null;
                    e.printStackTrace();
                }

                if (bitmap1 != null) {
                    String s = null;
                    try {
                        // Saves a resized copy and makes it the only attached photo.
                        s = YSPictureUtils.saveFile(this, bitmap1);
                        if (s != null && !s.equals("")) {
                            mImageLoader.displayImage("file://"+s, imageView_addImg);
                            imageValue = s;
                            list.clear();
                            list.add(imageValue);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            // Album result: the path under "pic" is resized and re-encoded as JPEG at quality 100
            // into a fixed folder, named by the current millisecond, then becomes the only
            // attached photo.
            case 3000:
                if (data != null) {
                    String picPath = data.getStringExtra("pic");
                    if (!TextUtils.isEmpty(picPath) && FileUtils.isFileExist(picPath)) {
                        try {
                            Bitmap bm = Bimp.revitionImageSize(picPath);
                            File dirs = new File("/sdcard/XinghePhoto/");
                            dirs.mkdirs();
                            String filePath = "/sdcard/XinghePhoto/" + System.currentTimeMillis() + ".jpg";
                            FileOutputStream fos = new FileOutputStream(filePath);
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            imageValue=filePath;
                            mImageLoader.displayImage("file://" + filePath, imageView_addImg);
                            list.clear();
                            list.add(imageValue);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }

        // A camera result arrives here with null data and ends the method, so only album and other
        // screens reach the result cases below.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();

        String resultCode_Msg = "";
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Updates the contact, address line and addrId from the picked address.
                case 1:    //地址管理界面回调
                    if (bundle != null && bundle.containsKey("Address")) {
                        Address address = (Address) bundle.getSerializable("Address");
                        mViewAdress.setText(address.getAddress_id());
                        mViewPhoneNumber.setText(address.getConta() + "      " + address.getTel());
                        mViewPhoneNumber.setVisibility(View.VISIBLE);
                        mViewAdress.setVisibility(View.VISIBLE);
                        userShName = address.getConta();
                        userShPhone = address.getTel();
                        addrId = address.getId();
                    }
                    break;
                // Applies the picked coupon. Types 1, 2 and 5 subtract Wn_money, clamped at 0.
                // Type 3 treats Wn_money as a percentage with a ceiling, so "88" on 300 gives 264
                // and shows 36 saved. Choosing a coupon also clears both VIP options so two
                // discounts never apply together.
                case 1031:
                    //优惠券回调
                    if (bundle != null) {
                        if (bundle.containsKey("UsePrivilege")) {
                            mPrivilege = (Privilege) bundle.getSerializable("UsePrivilege");
                            LogUtils.d("接受优惠券", mPrivilege.getId());
                            if (SaveYHQ_Id.equals(mPrivilege.getId())) {
                                mViewDiscountNumber.setVisibility(View.VISIBLE);
                            } else {
                                mViewDiscountNumber.setVisibility(View.GONE);
                            }
                            String type = mPrivilege.getType();
                            //1-现金券, 2-满减券, 3-折扣券, 5-储值卡
                            if (type.equals("1")) {        //1-现金券
                                int price = Integer.parseInt(mPrivilege.getWn_money());
                                postTotal = priceTotal - price;
                                if (postTotal <= 0) {    //判断现金券金额是否超过购物金额
                                    postTotal = 0;
                                }
                                mCheckedTextViewDiscount.setChecked(true);
                                youhui_type = 4;    //优惠方式 1红包 2积分 3无 4折扣券
                                mViewTotalPrice.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, price + ""));
                            } else if (type.equals("2")) {    //2-满减券
                                int price = Integer.parseInt(mPrivilege.getWn_money());
                                postTotal = priceTotal - price;
                                if (postTotal <= 0) {    //判断现金券金额是否超过购物金额
                                    postTotal = 0;
                                }
                                mCheckedTextViewDiscount.setChecked(true);
                                youhui_type = 4;    //优惠方式 1红包 2积分 3无 4折扣券
                                mViewTotalPrice.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, price + ""));
                            } else if (type.equals("3")) {    //3-折扣券
                                mCheckedTextViewDiscount.setChecked(true);
                                float mzhekou = Float.parseFloat(mPrivilege.getWn_money());
                                //Math.ceil()向上取整
                                postTotal = (int) Math.ceil(mzhekou / 100 * priceTotal);
                                youhui_type = 4;    //优惠方式 1红包 2积分 3无 4折扣券
                                mViewTotalPrice.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                            } else if (type.equals("5")) {    //5-储值卡
                                int price = Integer.parseInt(mPrivilege.getWn_money());
                                postTotal = priceTotal - price;
                                if (postTotal <= 0) {
                                    postTotal = 0;
                                }
                                mCheckedTextViewDiscount.setChecked(true);
                                youhui_type = 4;    //优惠方式 1红包 2积分 3无 4折扣券
                                mViewTotalPrice.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, price + ""));
                            }
                            //切换优惠券类型，不存在同时优惠的情况，首先取消掉VIP折扣和VIP免费
                            mCheckedTextViewVipOff.setChecked(false);
                            mCheckedTextViewVipfree.setChecked(false);
                            mViewVipOffPrice.setText("");
                            mViewVipfreePrice.setText("");
                        } else if (bundle.containsKey("NoPrivilege")) {        //超出优惠券的使用范围，不做处理
                        } else if (bundle.containsKey("DoNotPrivilege")) {        //不使用优惠券
                            mCheckedTextViewDiscount.setChecked(false);
                            youhui_type = 3;    //优惠方式 1红包 2积分 3无 4折扣券
                            postTotal = priceTotal;
                            mViewTotalPrice.setText("￥" + priceTotal);
                            mViewDiscountPrice.setText("未使用优惠方式");
                            mViewDiscountNumber.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Type "0" makes the order free. Type "1" subtracts its amount only when the
                // amount does not exceed priceTotal; otherwise a toast appears and the total is
                // unchanged.
                case 1034:        //养护选择优惠卷回调
                    if (bundle != null) {
                        if (bundle.containsKey("UseCuringChit")) {
                            mChit = (CuringChit) bundle.getSerializable("UseCuringChit");
                            String type = mChit.getType();
                            if (type.equals("0")) {
                                postTotal = 0;
                                mViewTotalPrice.setText("￥" + postTotal);
                                mViewCuringChitPrice.setText(getString(R.string.integral_available, "" + priceTotal));
                            } else if (type.equals("1")) {
                                int price = Integer.parseInt(mChit.getMoney());
                                if (priceTotal >= price) {
                                    postTotal = priceTotal - price;
                                    mViewTotalPrice.setText("￥" + postTotal);
                                    mViewCuringChitPrice.setText(getString(R.string.integral_available, "" + price));
                                } else {
                                    ToastUtils.show(mContext, "使用的养护券金额不能大于订单金额");
                                }
                            }
                        } else if (bundle.containsKey("NoCuringChit")) {        //不使用养护券，显示未使用本优惠
                            mViewCuringChitPrice.setText("您没有选择任何养护券");
                            postTotal = priceTotal;
                            mViewTotalPrice.setText("￥" + postTotal);
                        }
                    }
                    break;
                // The red packet's deduction is capped at redPaketBig, and postTotal is recomputed
                // from priceTotal.
                case 1004:    //红包回调
                    if (bundle != null) {
                        if (bundle.containsKey("UseRedEnvelope")) {
                            mRedPacket = (MyRedPacketAvailableBean) bundle.getSerializable("UseRedEnvelope");
                            int price = Integer.parseInt(mRedPacket.getMoney());
                            if (price > redPaketBig) {
                                mViewRedpacketYouhui.setText("-" + redPaketBig + "元");
                                postTotal = priceTotal - redPaketBig;
                                mViewTotalPrice.setText("￥" + postTotal);
                            } else {
                                mViewRedpacketYouhui.setText("-" + price);
                                postTotal = priceTotal - price;
                                mViewTotalPrice.setText("￥" + postTotal);
                            }
                        } else if (bundle.containsKey("NoRed")) {
                            mViewRedpacketYouhui.setText("您没有选择任何红包");
                            postTotal = priceTotal;
                            mViewTotalPrice.setText("￥" + postTotal);
                        }
                    }
                    break;
                // Stores the type chosen on the tab-11 screen.
                case 1041:    //养护转单回调
                    if (bundle != null && bundle.containsKey("type")) {
                        Tktype = bundle.getString("type");
                    }
                    break;
            }
        }

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        if (bundle != null && bundle.containsKey("pay_result")) {
            int payWay = 3;
            MyPayResult myPayResult = new MyPayResult();
            myPayResult.setPayWay(payWay);
            String str = bundle.getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                myPayResult.setResult(1009);
                resultCode_Msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                resultCode_Msg = "提示：如果超额无法支付，建议先充值到星禾钱包再支付";
                myPayResult.setResult(1010);
            } else if (str.equalsIgnoreCase("cancel")) {
                myPayResult.setResult(1011);
                resultCode_Msg = "用户取消了支付";
            }
            myPayResult.setMsg(resultCode_Msg);
            gotoMyOrder(myPayResult);
        }
    }

    /**
     * 钱包支付--输入支付密码,调用后台接口进行解密验证
     */
    public void AddMyTagDialg(final PayInfo info) {
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        Window window = dlg.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        window.setLayout((int) (d.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView myTagName = (TextView) dlg.findViewById(R.id.add_tag_dialg_title);
        final EditText add_tag_dialg_content = (EditText) dlg.findViewById(R.id.add_tag_dialg_content);
        final TextView myTagNo = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
        final TextView myTagOk = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);
        myTagName.setText(getString(R.string.wallet_price, info.getTotal_fee()));

        myTagNo.setOnClickListener(new View.OnClickListener() {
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
        myTagOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Passwords = add_tag_dialg_content.getText().toString().trim();
                // 切换软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard so it closes after the password is typed.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                if ("".equals(Passwords.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else {
                    dlg.dismiss();
                    showDialog("正在提交...");
                    String srcString = "osn=" + info.getOrder_sn() + "&money=" + info.getTotal_fee() + "&pwd=" + Passwords;
                    String key = "YOUR_KEY";
                    String mEncryptDES = Helper.encryptDES(srcString, key);
                    if (tabIndex == 4) {    //养护
                        showDialog();
                        walletFlagToPay = "ok";
                        //先获取时间戳，然后支付
                        mWalletPaytoPrice = info.getTotal_fee();
                        mWalletPaytoPsw = Passwords;
                        mWalletPaytoNO = info.getOrder_sn();
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    } else {
                        showDialog();
                        ApiClient.PayByWallet(mAppContext, mEncryptDES, mPayWayId, handler);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mBroadcastReceiver != null) unregisterReceiver(mBroadcastReceiver);
        String mSavePath = Helper.getConfigStringPreference(mContext, "savePath", "");
        if (!StringUtils.isBlank(mSavePath)) {
            File f = new File(mSavePath);
            if (f.exists()) {
                f.delete();
            }
        }
        Helper.saveConfigStringPreference(mContext, "savePath", "");
        super.onDestroy();
    }

    //获取手机的IP地址
    public static String GetHostIp() {
        try {
            List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nilist) {
                List<InetAddress> ialist = Collections.list(ni.getInetAddresses());
                for (InetAddress address : ialist) {
                    if (!address.isLoopbackAddress()) {
                        String hostAddress = address.getHostAddress();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(hostAddress);
                        if (isIPv4)
                            return hostAddress;
                    }
                }

            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;

    }

    @Override
    public void onResume() {
        super.onResume();
        //页面统计
        TCAgent.onPageStart(getApplicationContext(), "养护付款界面");
        MobclickAgent.onPageStart("养护付款界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        TCAgent.onPageEnd(getApplicationContext(), "养护付款界面");
        MobclickAgent.onPageEnd("养护付款界面");
        MobclickAgent.onPause(this);
    }

    /**
     * Full-screen popup anchored at the bottom with camera, album and cancel buttons. Constructing
     * it shows it at once. Any exception during setup is swallowed, so no popup appears.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            try {
                View view = View
                        .inflate(mContext, R.layout.item_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view
                        .findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.push_bottom_in_2));

                Button item_popupwindows_camera = (Button) view
                        .findViewById(R.id.item_popupwindows_camera);
                Button item_popupwindows_Photo = (Button) view
                        .findViewById(R.id.item_popupwindows_Photo);
                Button item_popupwindows_cancel = (Button) view
                        .findViewById(R.id.item_popupwindows_cancel);

                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // A background drawable together with focusable and outside-touchable lets a tap
                // outside the content close the popup.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                update();

                //拍照
                item_popupwindows_camera.setOnClickListener(new View.OnClickListener()
                {
                    // The camera button opens the camera only when permissions are already held.
                    // When isPerissions has just requested them, the popup stays open and the user
                    // must tap again after granting.
                    boolean mPermitted;
                    public void onClick(View v)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (isPerissions()){
                                mPermitted=true;
                            }else {
                                mPermitted=false;
                            }
                        }else {
                            mPermitted=true;
                        }
                        if (mPermitted) {
                            photo();
                            dismiss();
                        }
                    }
                });

                //从相册获得
                item_popupwindows_Photo.setOnClickListener(new View.OnClickListener()
                {
                    // The album button applies the same permission rule, then opens the picker for
                    // request 3000, whose result is handled in onActivityResult.
                    boolean mPermitted;
                    public void onClick(View v)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (isPerissions()){
                                mPermitted=true;
                            }else {
                                mPermitted=false;
                            }
                        }else {
                            mPermitted=true;
                        }
                        if (mPermitted) {
                            Intent iPhotos = new Intent(TakeOrderCuringActivity.this,TestPicActivityNew.class);
                            startActivityForResult(iPhotos, 3000);
                            dismiss();
                        }
                    }
                });

                //取消
                item_popupwindows_cancel.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });
            } catch (Exception e) {
            }

        }

    }
}
