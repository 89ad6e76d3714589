/*
 * Builds and pays for an order for a physical-item inspection. The launching intent supplies
 * category and brand ids, which fetch a price and default address; that reply in turn fetches the
 * coupon list. The user picks one photo, a return address, an optional coupon and a pay way, then
 * agrees to the protocol toggle. Submitting uploads the photo through Photohandler, and only a
 * successful upload calls submit(), which places the order. The order reply, handled by handler,
 * branches on mPayWayId into one payment flow, and most outcomes end in gotoMyOrder, which opens
 * the result page and finishes this activity.
 */
package com.brilero.punkhoo.home.identification.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.brilero.punkhoo.SerializableMap;
import com.brilero.punkhoo.activity.EbankNewActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.MaterialEvaluationPriceBean;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.utils.YSPictureUtils;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.brilero.punkhoo.wxapi.WXPayEntryActivity;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One listener serves every clickable view wired in FindViewById. onClick chooses what to do from
 * the view id.
 */
public class TakeMiddleInspertionOrderRestructureActivity extends BaseActivity implements OnClickListener {

    /**
     * Request code 0 is shared by the address picker started from onClick and the camera started
     * in photo(). onActivityResult tells the two apart by checking whether the returned data
     * carries an "Address" extra.
     */
    private static final int TAKE_PICTURE = 0x000000;

    private RelativeLayout select_address;

    private ImageView imageView_addImg, imageView_checked, mImageViewBack;
    private EditText et_pinglun;
    private TextView textView_zixun, tv_xieyi;
    private Context mContext;
    private TextView address_title, address_title2, address_content, address_content2, address_phone2;
    private TextView goods_title, goods_fg, textView_total_price, textView_takePay;
    private ImageView pay_e_bank_checkbtn, pay_zhifubao_checkbtn, pay_weixin_checkbtn, pay_qianbao_checkbtn, pay_yibaozhifu_checkbtn;
    private RelativeLayout pay_e_bank_rela, pay_zhifubao_rela, pay_weixin_rela, pay_qianbao_rela, pay_yibaozhifu_rela;
    private String brand_id;
    private String detailString;
    private RadioButton radio_E_bank;
    private RadioButton mRadioButtonWallte;
    private String BrandId;
    private String ClassifiesId = "";//一级分类ID
    private String ClassSecondId = "";//二级分类ID
    private String GoodsIds;
    /**
     * YHQSum holds the number of coupons from the last coupon-list reply. When it is 0, both
     * discount rows only show a toast and never open the coupon picker.
     */
    private int YHQSum = 0, youhui_type = 3;
    private String yhqId = null;
    /**
     * Passed as "tabIndex" to the result page by gotoMyOrder, and broadcast under "TakeOrder"
     * before a WeChat payment starts.
     */
    private int tabIndex = 5;
    private RadioGroup mGroupPayWay;
    /**
     * Starts at 1, so Alipay is the pay way when the user picks none. onClick sets 1, 2, 4, 5 or
     * 9, and the order reply in handler branches on this value.
     */
    private int mPayWayId = 1;
    private PayInfo mInfo;
    private AppContext mAppContext;
    private AppHandler handler;
    private String addrId, desc;
    private Bundle bundle;
    private RelativeLayout layout;
    public static final String mMode = "00";
    private IWXAPI msgApi;
    private CheckedTextView mCheckedTextViewDiscount;
    private LinearLayout mRelativeLayoutDiscount;
    private TextView mViewDiscountNumber, mViewDiscountPrice;
    private ImageView mViewHelp;
    public static List<Privilege> mList;
    private RelativeLayout rl_discount_left_all, rl_discount_right_all;
    /**
     * priceTotal is the list price parsed in initPrice; postTotal is the price after the chosen
     * coupon and is used only for display. The order request carries the coupon id, not this
     * figure.
     */
    private float priceTotal, postTotal;
    private MaterialEvaluationPriceBean service;
    private Privilege mPrivilege;
    private UploadManager uploadManager;
    private DialogFragment progressDialog;
    private Map<String, String> map;
    private int uploadedCount = 0;
    private String photoUrls = ""; // 上传图片完成后的路径
    private WXPayEntryActivity.WXPayBroadcastReceiver mBroadcastReceiver;
    /**
     * imageValue is the local path of the chosen photo. list holds at most this one path: every
     * site that adds to it clears it first.
     */
    private String imageValue = "";
    private boolean IsLocal = false;
    /**
     * A non-empty list means a photo is chosen. The add-image tap then previews it instead of
     * opening the picker, and submitting is refused while the list is empty.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Protocol agreement flag. It starts as agreed, is flipped by isSelectXieYi, and must be true
     * before the upload starts.
     */
    private boolean isSelected = true;
    private AppHandler Photohandler;
    /**
     * isPerissions checks these three permissions together before the camera or the album can be
     * used.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Rebuilt on each check, and only on Android M and above. Below M it stays empty, so
     * isPerissions returns true.
     */
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true; //用户是否禁止权限
    private String path = ""; // 拍照图片的保存路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_middle_inspertion_order_new);

        mContext = TakeMiddleInspertionOrderRestructureActivity.this;

        mAppContext = (AppContext) getApplicationContext();

        msgApi = WXAPIFactory.createWXAPI(this, null);

        // Both handlers must exist before initUI runs, because initUI sends the price request with
        // handler as its reply target.
        initHandler();

        initPhotoHandler();

        FindViewById();

        initUI();

        registerBoradcastReceiver();

        // Also called in onDestroy, so Bimp starts and ends empty for this page.
        Bimp.clearBim();
    }

    /**
     * Returns true only when no listed permission is missing. Otherwise it starts the system
     * request and returns false, so the caller's action is dropped and the user has to tap again
     * once permission is granted.
     */
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();//清空申请的没有通过的权限
            //逐个判断你要的权限是否已经通过
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
        }
        // On pre-M devices the list is never filled, so this branch always returns true.
        if (mPermissionList.isEmpty()) {
            return true;
        } else {
            judgePermission();
            return false;
        }
    }

    /*
        回调方法
        回调方法会在权限申请对话框消失的时候调用
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in judgePermission. Other codes only go to the
        // superclass.
        if (requestCode == 1) {
            //检测是否有未授权的权限
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //是否勾选了不再询问
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return;
                    }
                    //循环对比后发现用户点击禁止非询问框
                    if (!hinted) {
                        hinted = true;
                        DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                        builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许示例奢侈品访问您的相机、相册");
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    // Set for every permission refused without a rationale, even when the hint was
                    // already shown for an earlier one.
                    mShowRequestPermission = false;
                }
            }
            delayEntryPage();
        }
    }

    /**
     * Asks only for the permissions isPerissions found missing, using request code 1.
     */
    private void judgePermission() {
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    private void delayEntryPage() {
    }

    /**
     * Runs the upload pipeline. Message 0 carries the File posted by sendUpLoadImage and starts
     * the upload with Photohandler as the reply target. Message 147 carries the uploaded image
     * path and leads to submit(). Message -1 ends the attempt with a toast.
     */
    private void initPhotoHandler() {
        Photohandler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    // Runs on the handler's thread, although sendUpLoadImage posts the message
                    // from a worker thread.
                    case 0:
                        File f = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil2(mAppContext, f, "2", Photohandler);
                        break;
                    case 147:
                        if (msg.obj instanceof String) {
                            String info = (String) msg.obj;
                            // If the success reply has no String, photoUrls keeps the empty value
                            // set by sendUpLoadImage and submit still runs.
                            photoUrls = info;
                        }
                        submit();
                        break;
                    // The progress dialog from the submit tap is closed here. The photo stays in
                    // list, so tapping submit again retries the upload.
                    case -1:
                        dismissDialog();
                        ToastUtils.show(mContext, "图片上传失败，请重试");
                        break;
                }
            }
        };
    }

    /**
     * Handles every server and payment reply for the order. The dialog is dismissed before any
     * case runs, and the superclass dispatch runs after the switch.
     */
    private void initHandler() {
        handler = new AppHandler(this, mContext) {

            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                String tip = "提示：如果超额无法支付，建议先充值到示例钱包再支付";
                switch (msg.what) {
                    case 1:
                        dismissDialog();
                        break;
                    // The coupon-list reply. YHQSum follows the list size, and that count gates
                    // the discount rows in onClick.
                    case 17819:
                        dismissDialog();
                        mList = (List<Privilege>) msg.obj;
                        if (mList != null) {
                            if (mList.size() == 0) {
                                mRelativeLayoutDiscount.setVisibility(View.GONE);
                                YHQSum = 0;
                                mViewDiscountNumber.setText(getString(R.string.RedPacketPrcice, "0"));
                                mViewDiscountNumber.setVisibility(View.VISIBLE);
                                mViewDiscountPrice.setText("未使用优惠方式");
                            } else {
                                mRelativeLayoutDiscount.setVisibility(View.VISIBLE);
                                YHQSum = mList.size();
                                mViewDiscountNumber.setText(getString(R.string.RedPacketPrcice, "" + mList.size()));
                                mViewDiscountNumber.setVisibility(View.VISIBLE);
                                mViewDiscountPrice.setText("未使用优惠方式");
                            }
                        } else {
                            // A null list only hides the discount row and leaves YHQSum as it was.
                            mRelativeLayoutDiscount.setVisibility(View.GONE);
                        }
                        break;
                    // The price reply. initPrice fills the goods and address fields and then
                    // requests the coupon list, so the coupon reply always comes after this one.
                    case 269549568:
                        dismissDialog();
                        if (msg.obj instanceof MaterialEvaluationPriceBean) {
                            service = (MaterialEvaluationPriceBean) msg.obj;
                            initPrice(service);
                        }
                        break;
                    // The order was created. mPayWayId, fixed at submit time, chooses the payment
                    // flow for the returned PayInfo.
                    case 269484032:
                        dismissDialog();
                        if (msg.obj instanceof PayInfo) {
                            mInfo = (PayInfo) msg.obj;
                            MobclickAgent.onEvent(mContext, "Payment");
                            switch (mPayWayId) {
                                case 2:
                                    // If WeChat is missing or unsupported, nothing further happens
                                    // here; the dialog was already dismissed at the top of
                                    // dispatchMessage.
                                    if (Helper.isWXAppInstalledAndSupported(mContext, msgApi))
                                        initWeiXinPay(mInfo);
                                    break;

                                case 1:
                                    initAlipay(mInfo);
                                    break;

                                case 8:
                                    initWallet(mInfo);
                                    break;

                                case 5:
                                    initEbank(mInfo);
                                    break;

                                // Pay ways 4 and 8 both open the wallet password dialog.
                                case 4:
                                    initWallet(mInfo);
                                    break;

                                case 6:
                                    initWhiteBar(mInfo);
                                    break;

                                case 9:
                                    initYibao(mInfo);
                                    break;
                            }
                        }

                        break;

                    // Wallet payment succeeded; an empty message falls back to a fixed success
                    // text. Result codes in this class are 1009 for success, 1010 for failure or
                    // pending, and 1011 for cancel, and pay way 4 marks the wallet.
                    case 269549824:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (StringUtils.isBlank(result))
                                result = "支付成功！";
                            MyPayResult payResult = new MyPayResult();
                            payResult.setPayWay(4);
                            payResult.setMsg(result);
                            payResult.setResult(1009);
                            gotoMyOrder(payResult);
                        }
                        break;
                    // Wallet payment failed; an empty message falls back to the top-up tip.
                    case 269549825:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (StringUtils.isBlank(result))
                                result = tip;
                            MyPayResult payResult = new MyPayResult();
                            payResult.setPayWay(4);
                            payResult.setMsg(result);
                            payResult.setResult(1010);
                            gotoMyOrder(payResult);
                        }
                        break;
                    // Success reply with no pay way set on the result.
                    case 250: {
                        dismissDialog();
                        MyPayResult payResult = new MyPayResult();
                        payResult.setMsg("支付成功");
                        payResult.setResult(1009);
                        gotoMyOrder(payResult);
                        break;
                    }

                    // Order creation failed. Only a toast is shown and the user stays on the page
                    // to retry.
                    case 269484033:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String info = (String) msg.obj;
                            ToastUtils.show(mContext, StringUtils.isBlank(info) ? "下单失败" : info);
                        }
                        break;
                    // Alipay result, posted to this handler because initAlipay passes it to
                    // AlipayHelp.pay. Status "9000" maps to 1009 and "6001" to 1011. "8000",
                    // "6002" and any other status map to 1010, and an unlisted status keeps the
                    // top-up tip as its message.
                    case AlipayHelp.SDK_PAY_FLAG:

                        dismissDialog();
                        PayResult payResult1 = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult1.getResultStatus();
                        String ret = tip;
                        MyPayResult ZFBPayResult = new MyPayResult();
                        ZFBPayResult.setPayWay(1);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            ZFBPayResult.setResult(1009);
                            ret = "支付成功";
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            ZFBPayResult.setResult(1010);
                            ret = "支付结果确认中";
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            ZFBPayResult.setResult(1011);
                            ret = "用户取消支付";
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            ZFBPayResult.setResult(1010);
                            ret = "网络连接出错";
                        } else {
                            ZFBPayResult.setResult(1010);
                        }

                        ZFBPayResult.setMsg(ret);

                        gotoMyOrder(ZFBPayResult);
                        break;
                    // Message 285217024 shows its object as text in a short toast.
                    case 285217024:
                        dismissDialog();
                        Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 1012:
                        dismissDialog();
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mContext, result);
                            }
                        }
                        break;
                    case 269549569:
                        dismissDialog();
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * All three branches send the same order request; they differ only in their gates. WeChat must
     * be installed and supported. The wallet (4 or 8) needs the user's pay-password flag to equal
     * 1, otherwise the set-password dialog opens instead. Every other pay way goes straight
     * through.
     */
    protected void submit() {
        // Sent as text: "3" without a coupon and "8" with one. The coupon id is added only when
        // the discount box is checked.
        int translateId = 3;
        if (mPayWayId == 2) {
            if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                showDialog("正在提交中...");

                String des = et_pinglun.getText().toString();
                String youhuiquanId = null;
                // mPrivilege is never null here. The box is only set checked in onActivityResult,
                // right after mPrivilege has been assigned from the picker.
                if (mCheckedTextViewDiscount.isChecked()) {
                    youhuiquanId = mPrivilege.getId();
                    translateId = 8;
                }
                // 优惠卷id有就传，没有就不传
                // 准备下单
                showDialog();

                ApiClientNew.TakePayForCuringJD(mAppContext, ClassifiesId, BrandId, photoUrls, addrId, et_pinglun.getText().toString(), mPayWayId, translateId + "", youhuiquanId, handler);

            } else {
                // The photo is already uploaded at this point; only the progress dialog is closed
                // and no order is sent.
                dismissDialog();
            }
        } else if (mPayWayId == 4 || mPayWayId == 8) {
            if (mUser.getIsSetPayPwd() == 1) {
                showDialog("正在提交中...");
                String des = et_pinglun.getText().toString();
                String youhuiquanId = null;
                if (mCheckedTextViewDiscount.isChecked()) {
                    youhuiquanId = mPrivilege.getId();
                    translateId = 8;
                }
                // 优惠卷id有就传，没有就不传
                // 准备下单
                showDialog();

                ApiClientNew.TakePayForCuringJD(mAppContext, ClassifiesId, BrandId, photoUrls, addrId, et_pinglun.getText().toString(), mPayWayId, translateId + "", youhuiquanId, handler);

            } else {
                // No order is sent without a pay password. The user must set one and then tap
                // submit again, which uploads the photo again.
                dismissDialog();
                Helper.creatSetPayPwdDialog(mContext);
            }
        } else {

            // Alipay, e-bank and Yibao orders need no local check before the request.
            showDialog("正在提交中...");

            String des = et_pinglun.getText().toString();
            String youhuiquanId = null;
            if (mCheckedTextViewDiscount.isChecked()) {
                youhuiquanId = mPrivilege.getId();
                translateId = 8;
            }
            // 优惠卷id有就传，没有就不传
            // 准备下单
            showDialog();
            ApiClientNew.TakePayForCuringJD(mAppContext, ClassifiesId, BrandId, photoUrls, addrId, et_pinglun.getText().toString(), mPayWayId, translateId + "", youhuiquanId, handler);
        }

    }


    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // Listens for the same "TakeOrder" action that initWeiXinPay broadcasts. The receiver is
        // unregistered in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("TakeOrder");
        // 注册广播
        mBroadcastReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
        // The receiver is registered dynamically, so it only receives broadcasts while this
        // activity is alive.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Hands the server message to tab 6 of the tabbed page and finishes this one.
     */
    protected void initWhiteBar(PayInfo info) {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle b = new Bundle();
        b.putString("PayResult", info.getMessage());
        b.putInt("tabIndex", 6);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    /**
     * 易宝支付
     *
     * @param info
     */
    protected void initYibao(PayInfo info) {
        // Opens the bank URL in tab 20 without calling finish, so this page stays on the back
        // stack.
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle b = new Bundle();
        b.putInt("tabIndex", 20);
        b.putString("bankurl", info.getMessage());
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Most payment outcomes end here. The MyPayResult goes under "TakeOrder" together with
     * tabIndex 5, and finish() keeps the back key from returning to an order that was already
     * placed.
     */
    private void gotoMyOrder(MyPayResult result) {
        Intent intent = new Intent(mContext, PayResultActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("TakeOrder", result);
        // Uses the field here, not the local bundle's tab value, so the result page always
        // receives 5.
        bundle.putInt("tabIndex", tabIndex);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 网银
     *
     * @param info
     */
    protected void initEbank(PayInfo info) {
        // Its result is not matched by request code 1018. onActivityResult recognises it by the
        // "pay_result" extra, after the request-code switches.
        Intent intent = new Intent(mContext, EbankNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", info.getOrder_id());
        bundle.putString("msg", info.getMessage());
        bundle.putInt("tabIndex", 1);

        intent.putExtras(bundle);
        // Started for a result so that its "pay_result" outcome comes back to this activity.
        startActivityForResult(intent, 1018);
    }

    /**
     * 钱包支付
     *
     * @param info
     */
    protected void initWallet(PayInfo info) {
        // Wallet payment only opens the password dialog here; the payment request is sent from
        // that dialog's confirm button.
        AddMyTagDialg(info);

    }

    /**
     * 支付宝
     *
     * @param info
     */
    protected void initAlipay(PayInfo info) {
        String sub = info.getSubject();

        // The SDK result comes back to handler as AlipayHelp.SDK_PAY_FLAG.
        AlipayHelp.pay(this, handler, sub, 2);
    }

    /**
     * 微信支付
     *
     * @param info
     */
    protected void initWeiXinPay(PayInfo info) {

        // The tabIndex is broadcast under "TakeOrder" to the receiver from
        // registerBoradcastReceiver before the WeChat pay request starts.
        Intent conn = new Intent();
        conn.setAction("TakeOrder");
        conn.putExtra("TakeOrder", tabIndex);
        sendBroadcast(conn);
        // No result reaches handler on this path; this activity stays open after the call.
        WechatPayHelp.pay(msgApi, info);
    }

    private void initUI() {
        // 一进来就获取个人信息
        if (mUser == null) {
            // mUser is filled from the stored config if the base class has not set it.
            mUser = mConfig.getUser();
        }

        // The profile's address id is only a first value. A default address in the price reply or
        // a pick from the address page replaces it.
        if (!StringUtils.isBlank(mUser.getAddress_id())) {
            addrId = mUser.getAddress_id();
        }

        bundle = getIntent().getExtras();


        // The launching intent must carry a SerializableMap under "map" with keys "first_cat_id",
        // "cat_id" and "brand_id". A missing key leaves that id null in every request that
        // follows.
        map = ((SerializableMap) bundle.getSerializable("map")).getMap();

        //一级分类id
        ClassifiesId = map.get("first_cat_id");
        //二级分类id
        ClassSecondId = map.get("cat_id");
        //品牌id
        BrandId = map.get("brand_id");

        //获取邮费、总价信息
        showDialog();
        // Its reply is the case in handler that receives a MaterialEvaluationPriceBean.
        ApiClientNew.MaterialOrderPrice(mAppContext, ClassifiesId, ClassSecondId, BrandId, handler);
    }


    private void FindViewById() {

        // This font is applied only to the discount label and the total price.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/dinalternatebold.ttf");

        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(this);
        select_address = (RelativeLayout) findViewById(R.id.select_address);
        select_address.setOnClickListener(this);

        imageView_checked = (ImageView) findViewById(R.id.imageView_checked);
        imageView_checked.setOnClickListener(this);

        address_title = (TextView) findViewById(R.id.address_title);

        address_title2 = (TextView) findViewById(R.id.address_title2);
        address_content = (TextView) findViewById(R.id.address_content);
        address_content2 = (TextView) findViewById(R.id.address_content2);
        address_phone2 = (TextView) findViewById(R.id.address_phone2);
        goods_title = (TextView) findViewById(R.id.goods_title);
        goods_fg = (TextView) findViewById(R.id.goods_fg);

        pay_e_bank_checkbtn = (ImageView) findViewById(R.id.pay_e_bank_checkbtn);
        pay_weixin_checkbtn = (ImageView) findViewById(R.id.pay_weixin_checkbtn);
        pay_zhifubao_checkbtn = (ImageView) findViewById(R.id.pay_zhifubao_checkbtn);
        pay_yibaozhifu_checkbtn = (ImageView) findViewById(R.id.pay_yibaozhifu_checkbtn);
        pay_qianbao_checkbtn = (ImageView) findViewById(R.id.pay_qianbao_checkbtn);
        pay_qianbao_rela = (RelativeLayout) findViewById(R.id.pay_qianbao_rela);
        //店铺账号隐藏余额支付
        if (SharedPreferenceUtil.getBoolean(mAppContext, "isStorePeople")) {
            pay_qianbao_rela.setVisibility(View.GONE);
        }
        pay_yibaozhifu_rela = (RelativeLayout) findViewById(R.id.pay_yibaozhifu_rela);
        pay_zhifubao_rela = (RelativeLayout) findViewById(R.id.pay_zhifubao_rela);
        pay_weixin_rela = (RelativeLayout) findViewById(R.id.pay_weixin_rela);
        pay_e_bank_rela = (RelativeLayout) findViewById(R.id.pay_e_bank_rela);

        pay_qianbao_rela.setOnClickListener(this);
        pay_yibaozhifu_rela.setOnClickListener(this);
        pay_zhifubao_rela.setOnClickListener(this);
        pay_weixin_rela.setOnClickListener(this);
        pay_e_bank_rela.setOnClickListener(this);

        rl_discount_left_all = (RelativeLayout) findViewById(R.id.rl_discount_left_all);
        rl_discount_left_all.setOnClickListener(this);
        rl_discount_right_all = (RelativeLayout) findViewById(R.id.rl_discount_right_all);
        rl_discount_right_all.setOnClickListener(this);
        mRelativeLayoutDiscount = (LinearLayout) findViewById(R.id.rl_discount_all);
        mViewDiscountNumber = (TextView) findViewById(R.id.textView_discountNumber);
        mViewDiscountPrice = (TextView) findViewById(R.id.textView_discountPrice);
        mCheckedTextViewDiscount = (CheckedTextView) findViewById(R.id.CheckedTextView_discount);
        // Placeholders until the coupon-list reply sets the real count.
        mViewDiscountPrice.setText("未使用优惠方式");
        mViewDiscountPrice.setTypeface(typeFace);
        mViewDiscountNumber.setText(getString(R.string.RedPacketPrcice, "0"));

        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);

        textView_total_price = (TextView) findViewById(R.id.textView_total_price);
        textView_total_price.setTypeface(typeFace);
        textView_takePay = (TextView) findViewById(R.id.textView_takePay);
        mGroupPayWay = (RadioGroup) findViewById(R.id.radioGroup_payWay);
        et_pinglun = (EditText) findViewById(R.id.et_pinglun);
        mImageViewBack.setOnClickListener(this);
        textView_takePay.setOnClickListener(this);

        mRadioButtonWallte = (RadioButton) findViewById(R.id.radio_wallet);

        textView_zixun = (TextView) findViewById(R.id.textView_zixun);
        textView_zixun.setOnClickListener(this);
        radio_E_bank = (RadioButton) findViewById(R.id.radio_E_bank);
        radio_E_bank.setOnClickListener(this);
        //拍照
        imageView_addImg = (ImageView) findViewById(R.id.imageView_addImg);
        imageView_addImg.setOnClickListener(this);

        mViewHelp = (ImageView) findViewById(R.id.tv_help);
        mViewHelp.setOnClickListener(this);

        layout = (RelativeLayout) findViewById(R.id.rl_top);

    }

    /**
     * Fills the goods, price and address fields from the price reply, then requests the coupon
     * list with the same price text. GoodsIds is set only here, so submitting is refused until
     * this reply arrives.
     */
    protected void initPrice(MaterialEvaluationPriceBean service) {


        goods_title.setText(service.getList().getBrand_name()); // 品牌
        goods_fg.setText(service.getList().getSecond_cate_name()); // 类型
        // The price text must parse as a float. For example, "199" gives priceTotal = postTotal =
        // 199.0, and the label reads ￥199.0 because a float is printed with a decimal.
        postTotal = priceTotal = Float.valueOf(service.getList().getPublicprice());
        textView_total_price.setText("￥" + postTotal);// 价格

        detailString = "商品详细" +//商品详细
                "" + service.getList().getProductname();

        GoodsIds = service.getList().getProdid();

        address_content.setText(service.getMeterialAddress());//寄送地址
        // The default address is shown, and replaces addrId, only when it has a city string;
        // otherwise both address lines are hidden.
        if (service.getUserDefaultAddress() != null) {
            if (service.getUserDefaultAddress().getCitystr() != null) {
                address_content2.setVisibility(View.VISIBLE);
                address_phone2.setVisibility(View.VISIBLE);
                address_content2.setText(service.getUserDefaultAddress().getCitystr() + "  " + service.getUserDefaultAddress().getAdss_x());
                address_phone2.setText(service.getUserDefaultAddress().getConta() + "    " + service.getUserDefaultAddress().getTel());
                addrId = service.getUserDefaultAddress().getId();
            } else {
                address_content2.setVisibility(View.GONE);
                address_phone2.setVisibility(View.GONE);
            }
        } else {
            address_content2.setVisibility(View.GONE);
            address_phone2.setVisibility(View.GONE);
        }

        // 获取优惠券列表
        ApiClientNew.getYHQList(mAppContext, service.getList().getPublicprice(), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_addImg://进入相册图片选择

                // The input manager is used only on the picker branch, to hide the keyboard before
                // the popup opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // With a photo present the tap shows a large preview that can delete it; without
                // one it checks permissions and opens the camera/album popup.
                if (list.size() > 0) {
                    list.clear();
                    list.add(imageValue);

                    Helper.SeeBigImg2(mContext, list, mImageLoader, 0, new Helper.ImageDelListener() {
                        @Override
                        public void onDelete(List<?> object_list, String httpUrl) {

                            // Deleting removes the local file, empties list and photoUrls, and
                            // restores the placeholder, so the next tap opens the picker again.
                            if (httpUrl != null && httpUrl.trim().length() != 0) {
                                File file = new File(imageValue);
                                if (file.exists()) {
                                    file.delete();
                                }
                                list.clear();
                                photoUrls = "";
                                imageView_addImg.setImageResource(R.drawable.ebank_add_img);
                            }
                        }
                    });
                } else {
                    if (isPerissions()) {
                        imm.hideSoftInputFromWindow(imageView_addImg.getWindowToken(), 0); //强制隐藏键盘
                        //拍照
                        new PopupWindows(TakeMiddleInspertionOrderRestructureActivity.this, imageView_addImg);
                    }
                }
                break;
            case R.id.imageView_back:
                // When the "loadJumptoMain" flag is "ok", the page returns to MainActivity at
                // position 5 and resets the flag to "no". onBackPressed applies the same rule.
                if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    //通过FLAG_ACTIVITY_CLEAR_TOP,程序会把task中在MainActivity所在Activity栈上的Activity全部杀掉
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //默认显示第几页，主页面是从0开始
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            // Only choosing e-bank clears a selected coupon, restoring the full price and
            // unchecking the discount box; the other pay ways keep it.
            case R.id.pay_e_bank_rela:
                mPayWayId = 5;
                youhui_type = 3;
                postTotal = priceTotal;
                textView_total_price.setText("￥" + priceTotal);
                mViewDiscountPrice.setText("未使用优惠方式");
                mCheckedTextViewDiscount.setChecked(false);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.buy_submit);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            // Each pay-way row sets mPayWayId and marks only its own check icon; the other four
            // icons are set to unselected.
            case R.id.pay_qianbao_rela:
                mPayWayId = 4;
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.buy_submit);

                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            case R.id.pay_weixin_rela:
                mPayWayId = 2;
                pay_weixin_checkbtn.setBackgroundResource(R.drawable.buy_submit);

                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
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
            case R.id.pay_zhifubao_rela:

                mPayWayId = 1;
                pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.buy_submit);

                pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                pay_qianbao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
                break;
            case R.id.select_address://选择地址
                Intent intent = new Intent(mContext, AddressRestructureActivity.class);
                intent.putExtra("tabIndex", 1);
                // The address picker shares request code 0 with the camera. Its "Address" extra
                // makes the camera branch of onActivityResult skip.
                startActivityForResult(intent, TAKE_PICTURE);
                break;
            case R.id.imageView_checked:
                isSelectXieYi();
                break;
            case R.id.textView_takePay://提交进评估
                // The checks run in this order: service loaded, photo chosen, address chosen, pay
                // way set, protocol agreed. The first failure shows its toast and returns.
                if (StringUtils.isBlank(GoodsIds)) {
                    ToastUtils.show(mContext, "您还没有选择任何服务");
                    return;
                }

                if (list.size() == 0) {
                    Toast.makeText(TakeMiddleInspertionOrderRestructureActivity.this, "请先择一张图片", Toast.LENGTH_LONG).show();
                    return;
                }

                // An address id of "0" counts as no address, just as null does.
                if (addrId == null || addrId.equals("0")) {
                    ToastUtils.show(mContext, "请先选择回寄地址");
                    return;
                }

                // mPayWayId starts at 1 and is only ever set to non-zero values in onClick.
                if (mPayWayId == 0) {
                    ToastUtils.show(mContext, "请先选择付款方式");
                    return;
                }

                // Only the upload starts here. submit() runs later, when Photohandler receives the
                // upload success reply.
                if (isSelected) {
                    // 上传图片
                    TakeMiddleInspertionOrderRestructureActivity.this.showDialog(getString(R.string.photo_release_submit));
                    sendUpLoadImage(list);
                } else {
                    ToastUtils.show(mContext, "你还没同意实物鉴定协议");
                }
                break;
            case R.id.textView_zixun:// 跳转到咨询

                // The user is reloaded from config so that the chat receives current details.
                mUser = mConfig.getUser();
                SobosMessage.sendMessage(mContext, "", "示例客服", mUser);
                break;

            // The left area toggles: a checked discount is cleared back to the full price, while
            // an unchecked one opens the coupon picker (request 1031), and only when coupons
            // exist.
            case R.id.rl_discount_left_all:
                if (mCheckedTextViewDiscount.isChecked()) {

                    //取消使用优惠卷
                    mCheckedTextViewDiscount.setChecked(false);
                    youhui_type = 3;
                    postTotal = priceTotal;
                    textView_total_price.setText("￥" + priceTotal);
                    mViewDiscountPrice.setText("未使用优惠方式");
                } else {

                    LogUtils.d("youhuiquansumOK", "" + YHQSum);
                    if (YHQSum != 0) {
                        Intent intent1 = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 5);
                        bundle.putString("goodid", GoodsIds);

                        intent1.putExtras(bundle);
                        startActivityForResult(intent1, 1031);
                    } else {
                        ToastUtils.show(mContext, "您没有优惠券方式！");
                    }
                }
                break;
            // The right area always opens the picker when coupons exist, even if one is already
            // applied.
            case R.id.rl_discount_right_all:

                LogUtils.d("youhuiquansumOK", "" + YHQSum);
                if (YHQSum != 0) {
                    Intent intent1 = new Intent(mContext, AvailablePrivilegeRestructureActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 5);
                    bundle.putString("goodid", GoodsIds);

                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, 1031);
                } else {
                    ToastUtils.show(mContext, "您没有优惠券方式！");
                }
                break;

            case R.id.tv_help:
                jumpWeb();
                break;
            case R.id.tv_xieyi:
                // Opens PhotoImageActivity with img_id 35.
                JumpImg(35);
                break;
        }
    }

    private void JumpImg(int type) {
        Intent intent = new Intent(this, PhotoImageActivity.class);
        Bundle b = new Bundle();
        b.putInt("img_id", type);
        intent.putExtras(b);
        startActivity(intent);
    }

    // 跳转到我的设置
    private void jumpMySet(int type, Class<?> c) {

        // Opens the given class for a result with request code 110 and the type under
        // "fromactivity".
        Intent intent = new Intent(mContext, c);
        Bundle b = new Bundle();
        b.putInt("fromactivity", type);
        intent.putExtras(b);
        startActivityForResult(intent, 110);
    }

    /**
     * Results are handled in three stages. Image results (0 and 3000) come first. Then, with
     * non-null data and RESULT_OK, the address and coupon results. Last, a "pay_result" extra from
     * any request code is turned into a payment outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Request code 0 is a camera result only when the result is OK and has no
                // "Address" extra. The camera writes to the file set in photo(), so its data may
                // be null.
                if (resultCode != RESULT_OK || (data != null && data.hasExtra("Address"))) {
                    break;
                }
                // This local path shadows the field; the field, set by photo(), is what gets
                // passed in.
                String path = "";
                try {
                    // The photo is displayed and stored from the path of the returned file, not
                    // the path of the original capture.
                    path = YSPictureUtils.samsungPhoneSetting(this.path).getPath();
                    if (path != null && !path.equals("")) {
                        mImageLoader.displayImage("file://" + path, imageView_addImg);
                        imageValue = path;
                        list.clear();
                        list.add(imageValue);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3000://如果是通过选择器 获取的图片
                // A null result, such as a cancelled album pick, returns before the later stages.
                if (data == null) return;
                String imagepath = data.getStringExtra("pic");
                // The picked path must be non-empty and exist. Otherwise the current photo is kept
                // and nothing is shown.
                if (!TextUtils.isEmpty(imagepath) && FileUtils.isFileExist(imagepath)) {
                    Bitmap bitmap2;
                    try {
                        bitmap2 = Bimp.revitionImageSize(imagepath);
                        // The picked image is re-encoded as a JPEG at quality 100 into this
                        // folder, so the upload uses the copy and not the picked file.
                        String filePath = "/sdcard/ExamplePhoto/";
                        new File(filePath).mkdirs();
                        // Each copy is named by the current time in milliseconds, so repeated
                        // picks do not overwrite earlier copies.
                        String s = filePath + System.currentTimeMillis() + ".jpg";
                        FileOutputStream fos = new FileOutputStream(s);
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                        mImageLoader.displayImage("file://" + s, imageView_addImg);
                        imageValue = s;
                        list.clear();
                        list.add(imageValue);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show(mContext, "图片处理失败，请重试");
                    }
                }
                break;
            default:
                break;
        }
        // Camera results with null data stop here after their image handling.
        if (data == null)
            return;
        Bundle bundle = data.getExtras();

        // Address and coupon results are applied only when the result is OK.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                // Camera results carry no "Address" key, so for them this case does nothing.
                case TAKE_PICTURE:
                    if (bundle != null && bundle.containsKey("Address")) {
                        address_content2.setVisibility(View.VISIBLE);
                        address_phone2.setVisibility(View.VISIBLE);
                        Address address = (Address) bundle.getSerializable("Address");
                        address_phone2.setText(address.getConta() + "  " + address.getTel());
                        address_content2.setText(address.getCitystr() + "  " + address.getAdss_x());
                        addrId = address.getId();
                    }
                    break;
                // Applies a picked coupon by its type. Types "1", "2", "5" and "6" subtract the
                // coupon amount; type "3" treats the amount as a percentage of the price. A
                // refused coupon unchecks the box and returns after a toast.
                case 1031:
                    if (bundle != null && bundle.containsKey("UsePrivilege")) {
                        mPrivilege = (Privilege) bundle.getSerializable("UsePrivilege");

                        String youhuiquanType = mPrivilege.getType();//优惠券类型

                        if (mPrivilege.getId() != null && !TextUtils.isEmpty(mPrivilege.getId())) {

                            yhqId = mPrivilege.getId();
                        }
                        // Type "1" allows a coupon equal to the price. For example, price 200 and
                        // amount 200 give 0.0.
                        if (youhuiquanType.equals("1")) {
                            // The coupon amount must parse as a float, or Float.valueOf throws
                            // NumberFormatException.
                            float hua = Float.valueOf(mPrivilege.getWn_money());
                            if (priceTotal >= hua) {
                                postTotal = priceTotal - hua;
                                mCheckedTextViewDiscount.setChecked(true);
                                textView_total_price.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                            } else {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的优惠券金额不能大于订单金额");
                                return;
                            }

                        } else if (youhuiquanType.equals("2")) {

                            // Type "2" needs a price strictly above the amount, so price 200 and
                            // amount 200 are refused here.
                            float ri = Float.valueOf(mPrivilege.getWn_money());
                            if (priceTotal > ri) {
                                postTotal = priceTotal - ri;
                                mCheckedTextViewDiscount.setChecked(true);
                                textView_total_price.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                            } else {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的现金抵用券金额不能大于订单金额");
                                return;
                            }
                        } else if (youhuiquanType.equals("3")) {
                            // Type "3" is accepted without a bound check and sets the box checked
                            // before computing the new total.
                            mCheckedTextViewDiscount.setChecked(true);
                            float ni = Float.valueOf(mPrivilege.getWn_money());
                            // The percentage result is rounded up to a whole number. For example,
                            // amount 85 and price 199 give ceil(169.15) = 170, and the label shows
                            // a saving of 29.0.
                            postTotal = (int) Math.ceil(ni / 100 * priceTotal);
                            textView_total_price.setText("￥" + postTotal);
                            mViewDiscountPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                        } else if (youhuiquanType.equals("5")) {

                            // Types "5" and "6" use the same strict bound as type "2" and share
                            // one toast text.
                            float hua = Float.valueOf(mPrivilege.getWn_money());
                            if (priceTotal > hua) {
                                postTotal = priceTotal - hua;
                                textView_total_price.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                                mCheckedTextViewDiscount.setChecked(true);
                            } else {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的满减类特权金额不能大于订单金额");
                                return;
                            }

                        } else if (youhuiquanType.equals("6")) {

                            // Any coupon type other than 1, 2, 3, 5 or 6 is stored in mPrivilege
                            // but leaves the price and the box unchanged.
                            float hua = Float.valueOf(mPrivilege.getWn_money());
                            if (priceTotal > hua) {
                                postTotal = priceTotal - hua;
                                textView_total_price.setText("￥" + postTotal);
                                mViewDiscountPrice.setText(getString(R.string.integral_available, "" + (priceTotal - postTotal)));
                                mCheckedTextViewDiscount.setChecked(true);
                            } else {
                                mCheckedTextViewDiscount.setChecked(false);
                                ToastUtils.show(mContext, "使用的满减类特权金额不能大于订单金额");
                                return;
                            }

                        }

                    } else if (bundle != null && bundle.containsKey("NoPrivilege")) {
                        // 保持当前的优惠状态不变

                    } else if (bundle != null && bundle.containsKey("DoNotPrivilege")) {
                        //不使用优惠
                        mCheckedTextViewDiscount.setChecked(false);
                        youhui_type = 3;
                        postTotal = priceTotal;
                        textView_total_price.setText("￥" + priceTotal);
                        mViewDiscountPrice.setText("未使用优惠方式");
                    }

                    break;

                default:
                    break;
            }
        }


        // Comes from the e-bank page under any request code. "success", "fail" and "cancel" (any
        // case) map to 1009, 1010 and 1011 with pay way 3. Any other text leaves the result code
        // unset and the message empty, and still opens the result page.
        if (bundle != null && bundle.containsKey("pay_result")) {
            MyPayResult payResult = new MyPayResult();
            payResult.setPayWay(3);
            String result = bundle.getString("pay_result");
            String tip = "";
            if (result.equalsIgnoreCase("success")) {
                payResult.setResult(1009);

                tip = "支付成功！";
            } else if (result.equalsIgnoreCase("fail")) {
                payResult.setResult(1010);

                tip = "提示：如果超额无法支付，建议先充值到示例钱包再支付";
            } else if (result.equalsIgnoreCase("cancel")) {
                payResult.setResult(1011);

                tip = "用户取消了支付";
            }
            payResult.setMsg(tip);
            gotoMyOrder(payResult);
        }
    }

    /**
     * Wallet password dialog. Cancel reports a wallet cancel (1011) and leaves the page. Confirm
     * encrypts the order number, total fee and password into one string and sends it to the wallet
     * pay API, whose reply reaches handler's wallet success or failure case.
     */
    public void AddMyTagDialg(final PayInfo info) {
        final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        // The dialog is sized to 80% of the display width, with its height following its content.
        dlg.getWindow().setLayout((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setContentView(R.layout.dialog_wallet);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field in the dialog show the keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView add_tag_dialg_title = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_title);
        final EditText add_tag_dialg_content = (EditText) dlg
                .findViewById(R.id.add_tag_dialg_content);
        TextView add_tag_dialg_no = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_no);
        TextView add_tag_dialg_ok = (TextView) dlg
                .findViewById(R.id.add_tag_dialg_ok);
        // The title shows the total fee from the order reply so the user sees the amount before
        // entering the password.
        add_tag_dialg_title.setText(getString(R.string.wallet_price, info.getTotal_fee()));
        // Cancelling here still leaves the page with a cancel result, although the order was
        // already created.
        add_tag_dialg_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dlg.dismiss();
                MyPayResult Result = new MyPayResult();
                Result.setPayWay(4);
                Result.setMsg("用户取消支付");
                Result.setResult(1011);
                gotoMyOrder(Result);
            }
        });

        // The password field is read when confirm is tapped, not when the dialog opens.
        add_tag_dialg_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String content = add_tag_dialg_content.getText().toString()
                        .trim();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                // A password made only of spaces counts as empty and keeps the dialog open.
                if ("".equals(content.replaceAll(" ", ""))) {
                    ToastUtils.show(mContext, "密码不能为空");
                } else {

                    // 钱包密码经 Helper.encryptDES 加密后提交

                    dlg.dismiss();
                    showDialog("正在支付...");
                    // The order number, total fee and password are joined as "osn=…&money=…&pwd=…"
                    // and encrypted with Helper.encryptDES before being sent.
                    String Desuid = Helper.encryptDES("osn="
                            + info.getOrder_sn() + "&money="
                            + info.getTotal_fee() + "&pwd=" + content, "YOUR_KEY");

                    showDialog();
                    // handler receives the reply: message 269549824 for success and 269549825 for
                    // failure.
                    ApiClientNew.PayByWalletShiWu(mAppContext, Desuid, handler);
                }
            }
        });
    }

    /**
     * Starts the system camera writing into a file under the phone card folder. The file's path
     * goes into the path field, and onActivityResult case 0 reads it back.
     */
    public void photo() {
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage only a toast is shown and no camera is started.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            LogUtils.d("小米拍照", "小米拍照请插入内存卡！");
            ToastUtils.show(this, "请插入内存卡！");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动捕捉指令

        // mkdir creates only the last folder, so the parent path must already exist.
        File dir = new File(LogUtils.getPhoneCardPath() + "/示例图片/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Named by getCurrentTime. Two captures within the same second get the same name, and the
        // later one replaces the earlier.
        File file = new File(dir, getCurrentTime() + ".jpg");
        path = file.getPath();

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0
            uri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Uses request code 0, the same code as the address picker.
        startActivityForResult(intent, 0);
    }


    /**
     * Local time, to the second, as fourteen digits.
     */
    public String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 随机文件命名
     */

    public static String getRandomFileName() {

        // Today's date as yyyyMMdd, followed by a five-digit random number.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");

        Random r = new Random();
        // nextDouble is in [0, 1), so the suffix runs from 10000 to 99999. For example, 0.5 gives
        // 45000 + 10000 = 55000.
        return simpleDateFormat2.format(new Date()) + ((int) (r.nextDouble() * 90000.0) + 10000);

    }

    /**
     * Encodes the bitmap as a PNG in memory and returns its bytes.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerBoradcastReceiver; the null check covers the case where registration
        // never ran.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        Bimp.clearBim();
        super.onDestroy();
        // Resets the flag so that a later, separate visit does not redirect to MainActivity unless
        // the flag is set again.
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    @Override
    public void onBackPressed() {// 返回键

        // The superclass handles the back key first; then the same "loadJumptoMain" rule as the
        // back arrow applies.
        super.onBackPressed();
        // A flag value of "ok" sends the user to MainActivity at position 5, clearing the
        // activities above it.
        if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
            Intent intent = new Intent(mContext, MainActivity.class);
            //通过FLAG_ACTIVITY_CLEAR_TOP,程序会把task中在MainActivity所在Activity栈上的Activity全部杀掉
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //默认显示第几页，主页面是从0开始
            intent.putExtra("position", 5);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: onPause ends the same page name that this call starts.
        TCAgent.onPageStart(getApplicationContext(), "实物鉴定");
        MobclickAgent.onPageStart("实物鉴定");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the page started in onResume, under the same name.
        TCAgent.onPageEnd(getApplicationContext(), "实物鉴定");
        MobclickAgent.onPageEnd("实物鉴定");
        MobclickAgent.onPause(this);
    }

    //region   上传一张图片
    private void sendUpLoadImage(List<String> list) {
        // Both are reset so that the upload reply from this tap sets photoUrls afresh. An empty
        // list only closes the dialog.
        uploadedCount = 0;
        photoUrls = "";
        if (list == null || list.isEmpty()) {
            dismissDialog();
        } else {
            // list holds at most one path, so one tap gives one upload and one submit.
            for (final String filename : list) {
                LogUtils.d("拍照返回的照片参数", filename);
                final File file = new File(filename);
                if (FileUtils.isFileExist(filename)) {
                    LogUtils.d("图片路径", "存在");
                    try {


                        // The worker thread only posts the File to Photohandler; the upload call
                        // itself starts on the handler's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = Photohandler.obtainMessage();
                                msg.what = 0;
                                msg.obj = file;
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
                    // A missing file stops the loop and the attempt; the user must pick a new
                    // photo.
                    break;
                }

            }
        }
    }

    //endregion

    //region 选择协议
    private void isSelectXieYi() {
        // Flips the agreement flag and swaps the check icon to match it.
        if (isSelected) {
            imageView_checked.setImageResource(R.drawable.common_icon_unselected);
            isSelected = false;
        } else {
            imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
            isSelected = true;
        }
    }
    //endregion

    //region PopupWindows

    @SuppressWarnings("deprecation")
    public class PopupWindows extends PopupWindow {

        /**
         * Full-screen popup anchored at the bottom. Camera and album both check permissions again
         * and dismiss only after their activity has started, so a refused permission leaves the
         * popup open. The album returns under request 3000 with a "pic" extra.
         */
        public PopupWindows(Context mContext, View parent) {
            try {
                View view = View.inflate(mContext, R.layout.item_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
                setWidth(LayoutParams.MATCH_PARENT);
                setHeight(LayoutParams.MATCH_PARENT);
                // A background drawable is needed for outside touches to dismiss a PopupWindow on
                // older platforms.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                update();
                Button item_popupwindows_camera = (Button) view
                        .findViewById(R.id.item_popupwindows_camera);
                Button item_popupwindows_Photo = (Button) view
                        .findViewById(R.id.item_popupwindows_Photo);
                Button item_popupwindows_cancel = (Button) view
                        .findViewById(R.id.item_popupwindows_cancel);

                item_popupwindows_camera.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // photo() may show the no-card toast and return without a camera; the
                        // popup is closed in either case.
                        if (isPerissions()) {
                            photo();


                            dismiss();
                        }
                    }
                });

                // The album picker's result returns under request code 3000 and is handled by
                // onActivityResult.
                item_popupwindows_Photo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isPerissions()) {
                            Intent intent = new Intent(TakeMiddleInspertionOrderRestructureActivity.this,
                                    TestPicActivityNew.class);
                            startActivityForResult(intent, 3000);

                            dismiss();
                        }
                    }
                });

                item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }

    }

    //endregion
    //region Popup 教你如何进行拍照

    @SuppressWarnings("deprecation")
    public class PopupHowCamera extends PopupWindow {

        /**
         * Full-screen help popup whose only control, the close image, dismisses it.
         */
        public PopupHowCamera(Context mContext, View parent) {

            try {
                View view = View.inflate(mContext, R.layout.item_popuphowcamera, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

                setWidth(LayoutParams.MATCH_PARENT);
                setHeight(LayoutParams.MATCH_PARENT);
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                update();

                ImageView img_howphotodelte = (ImageView) view
                        .findViewById(R.id.img_howphotodelte);

                img_howphotodelte.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }

    }
    //endregion

    private void jumpWeb() {

        // Opens tab 5 of the tabbed page with a web address and a title for the inspection
        // introduction.
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle b = new Bundle();
        b.putInt("tabIndex", 5);
        b.putString("keyUrl", "https://api.app.example/expert/desc");
        b.putString("title", "实物鉴定介绍");
        intent.putExtras(b);
        startActivity(intent);
    }

}
