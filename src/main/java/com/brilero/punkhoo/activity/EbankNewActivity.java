/*
 * Runs the screen where a user submits an online-bank transfer voucher for an order: it fetches
 * the payee, account and branch from the server, lets the user copy them, and takes a voucher
 * photo from the camera or an album picker. The field photoUrls holds the chosen image, either as
 * a local file path or as an http(s) URL, and the preference "savePath" mirrors the local path.
 * Submitting starts a chain: sendUpLoadImage posts the file to Photohandler, which uploads it; the
 * returned URL triggers a server-time request on handler, and the time reply triggers the voucher
 * call chosen by tabIndex. Each voucher reply, and the back actions, end in PayResultActivity with
 * a MyPayResult, and the screen finishes.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.BankData;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.fragment.DialogFragmentManager;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.YSPictureUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//提交网银凭证
public class EbankNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the camera intent started by photo(); its result branch expects photoUrls
     * to already name the output file.
     */
    private final static int TAKE_PICTURE = 0;
    private static final int TAG_TAKE_PHOTO_USING_CAMERA = 1100; // 请求码：拍照得到原始图片
    private static final int TAG_PICK_PHOTO_FROM_SYSTEM = 1101; // 请求码：从系统文件夹中获取图片
    private TextView mViewSubmit;
    private ImageView mImageViewAdd, mImageViewBack;
    private File uploadImageFile;
    private String orderId, orderNumber;
    private DialogFragment progressDialog, mCancleDialog;
    private String timeService;//时间戳
    private AppContext mAppContext;
    private AppHandler handler;
    private AppHandler Photohandler;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private String photoUrls = "";
    private TextView shoukuanfang_value;//收款方
    private TextView shoukuan_zh_value;//收款账号
    private TextView khh_zh_value;//开户行账号
    private TextView zzje_value;//转账金额
    private TextView skf_fuzhi_btn;//收款方 复制按钮
    private TextView zhzh_fuzhi_btn;//账户账号 复制按钮
    private TextView khh_fuzhi_btn;//开户行 复制按钮
    private String priceValue = "";//转账金额
    /**
     * Chooses the submit call: 1 and 2 send a new voucher, 3 updates an existing one and preloads
     * its image from "keyUrl".
     */
    private int tabIndex;
    private String msgStr;
    /**
     * 拍照存图片的位置及文件夹名称
     */
    private String savePath;
    private Context mContext;
    /**
     * 接受调用系统图库和相机返回的原始URL字符串的
     */
    private String mTempPath;
    /**
     * Permissions checked before either picker opens; all three must be granted for isPerissions
     * to return true.
     */
    String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Rebuilt on each isPerissions call on Android M and above; below M nothing adds to it, so the
     * check passes at once.
     */
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the handlers exist, and both handlers exist before getBankNumber
        // runs, because its reply is delivered to handler, which writes into the bank TextViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebank);
        mContext = EbankNewActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        FindViewById();
        initHandler();
        initPhotoHandler();
        ApiClientNew.getBankNumber(mAppContext, handler);
        initUi();
    }

    /**
     * Returns true when nothing is missing; otherwise asks for only the missing permissions under
     * request code 1 and returns false, so the caller does nothing and the user must tap again
     * after granting. Example: camera granted, both storage permissions refused, so a request for
     * those two is sent.
     */
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            return true;
        } else {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            return false;
        }
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code that isPerissions uses.
        if (requestCode == 1) {
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A refusal the system would still ask about again ends handling right here,
                    // skipping the remaining results and the call at the bottom.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return;
                    } else {
                        // The settings dialog appears for the first permission the system will no
                        // longer ask for. That is the "don't ask again" case.
                        if (!hinted) {
                            hinted = true;
                            final DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            builder.setTitle("暂无权限访问您的相机、相册"
                                    , "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河奢侈品访问您的相机、相册");

                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("去设置",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }

                                    });
                            builder.create().show();

                        }
                        // Set for each refusal the system will no longer prompt for, not only the
                        // first.
                        mShowRequestPermission = false; //两次都禁止,表示用户选择不在询问
                    }
                }
            }
            // Reached only when each refused permission was refused for good, or when every
            // permission was granted.
            delayEntryPage();//延迟进入
        }
    }

    private void judgePermission() {
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    private void initUi() {
        // getInt gives 0 when "tabIndex" is missing; no case below matches 0, so orderId stays
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabIndex");
            // The amount gets a yen sign and the bundled font only when a "price" extra is
            // present; otherwise the view keeps its layout text.
            if (bundle != null && bundle.containsKey("price")) {
                //拿到字体
                Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinalternatebold.ttf");
                priceValue = bundle.getString("price");
                zzje_value.setText("￥" + priceValue);
                zzje_value.setTypeface(face);
            }
            switch (tabIndex) {
                case 1:
                    orderId = bundle.getString("id");
                    break;
                case 2:
                    orderId = bundle.getString("id");
                    break;

                case 3:
                    orderId = bundle.getString("id");
                    photoUrls = bundle.getString("keyUrl");
                    // For an update the existing voucher URL becomes photoUrls, so submitting
                    // without a new image skips the upload and goes straight to the time request.
                    if (!StringUtils.isBlank(photoUrls)) {
                        mImageLoader.displayImage(photoUrls, mImageViewAdd);
                    }
                    break;
            }
        }
    }

    private void initPhotoHandler() {
        // Second stage of the submit chain: what 0 carries the File to upload with type "4", 147
        // carries the uploaded image's URL as a String, and -1 reports a failed upload.
        Photohandler = new AppHandler(this, mContext) {

            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0:
                        final File imageFile = (File) msg.obj;
                        //开始上传
                        ApiClientNew.upLoadImageUtil2(mAppContext, imageFile, "4", Photohandler);
                        break;
                    case 147:
                        //上传成功，返回图片地址
                        if (msg.obj instanceof String) {
                            String id = (String) msg.obj;
                            // Replacing the local path with the URL marks the image as uploaded,
                            // so a later submit will not upload it again.
                            photoUrls = id;
                            // The saved local path is cleared once the file is on the server.
                            Helper.saveConfigStringPreference(mContext, "savePath", "");
                            // The server-time reply goes to handler, whose what 20000 branch sends
                            // the voucher with this time.
                            ApiClientNew.GetTimeStrResult(mAppContext, handler);
                        }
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
        // Closes any progress dialog on every reply before branching; the time branch opens it
        // again for the voucher call it sends.
        handler = new AppHandler(EbankNewActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    case 269549824://获取银行卡号
                        if (msg.obj instanceof BankData) {
                            BankData mChildData = (BankData) msg.obj;
                            // getList() supplies the three displayed fields; the copy buttons read
                            // these views, so copying before this reply arrives copies the layout
                            // text.
                            shoukuanfang_value.setText(mChildData.getList().getPayee());
                            shoukuan_zh_value.setText(mChildData.getList().getCardnum());
                            khh_zh_value.setText(mChildData.getList().getBranch_bank());
                        }
                        break;
                    case 20000:
                        // The server time travels with the user token, orderId and image URL into
                        // the voucher request.
                        timeService = (String) msg.obj;
                        showDialog("正在提交...");
                        /**
                         * 提交特卖吊袋点上传
                         */
                        if (tabIndex == 1) {
                            // Tabs 1 and 2 make the same call with the same arguments.
                            ApiClientNew.MyOrderUpPz(mAppContext, timeService, orderId, mUser.getToken(), photoUrls, "1", handler);
                        } else if (tabIndex == 2) {
                            //提交名品上传
                            ApiClientNew.MyOrderUpPz(mAppContext, timeService, orderId, mUser.getToken(), photoUrls, "1", handler);
                        } else if (tabIndex == 3) {
                            //提交更新
                            ApiClientNew.MyOrderGxPz(mAppContext, timeService, orderId, mUser.getToken(), photoUrls, "1", handler);
                        }
                        break;
                    case 269484032:
                        //吊袋点上传成功
                        MyPayResult myPayResult = new MyPayResult();
                        // Result 1009 is set with the success messages in this class and 1010 with
                        // the failure messages; payWay is 5 in each case.
                        myPayResult.setPayWay(5);
                        myPayResult.setMsg("凭证上传成功！");
                        myPayResult.setResult(1009);
                        gotoMyOrder(myPayResult);
                        break;
                    case 269549568://凭证更新成功
                        MyPayResult myPayResult2 = new MyPayResult();
                        myPayResult2.setPayWay(5);
                        myPayResult2.setMsg("凭证更新成功！");
                        myPayResult2.setResult(1009);
                        gotoMyOrder(myPayResult2);
                        break;
                    case 269484033:
                        // This failure keeps the user on the screen with a toast, using the server
                        // text unless it is blank.
                        if (msg.obj instanceof String) {
                            String defaultText = "上传失败";
                            String resultMsg = (String) msg.obj;
                            defaultText = StringUtils.isBlank(resultMsg) ? defaultText : resultMsg;
                            ToastUtils.show(mContext, defaultText);
                        } else {
                            ToastUtils.show(mContext, "上传失败");
                        }
                        break;
                    case 269549569:
                        // This failure leaves the screen: a null or empty server message becomes
                        // the default text before PayResultActivity opens.
                        String errStr = (String) msg.obj;
                        if (errStr == null || errStr.equals("")) {
                            errStr = "上传凭证失败！";
                        }
                        MyPayResult myResult = new MyPayResult();
                        myResult.setPayWay(5);
                        myResult.setMsg(errStr);
                        myResult.setResult(1010);
                        gotoMyOrder(myResult);
                        break;
                    case 269549841://图片上传失败
                        ToastUtils.show(mContext, "上传失败");
                        break;
                }
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * 跳转我的钱包
     */
    private void gotoMyWallet() {
        Intent intent = new Intent(mContext, WalletActivity.class);
        startActivity(intent);
        this.finish();
        RechargeActivity.rechargeActivity = null;
    }

    /**
     * 跳转我的订单
     */
    private void gotoMyOrder(MyPayResult myPayResult) {
        // The result travels as a Serializable under "TakeOrder"; finishing here keeps back
        // navigation from returning to this screen.
        Intent intent = new Intent(mContext, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("TakeOrder", myPayResult);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    private void FindViewById() {
        shoukuanfang_value = (TextView) findViewById(R.id.shoukuanfang_value);
        shoukuan_zh_value = (TextView) findViewById(R.id.shoukuan_zh_value);
        khh_zh_value = (TextView) findViewById(R.id.khh_zh_value);
        zzje_value = (TextView) findViewById(R.id.zzje_value);
        skf_fuzhi_btn = (TextView) findViewById(R.id.skf_fuzhi_btn);
        zhzh_fuzhi_btn = (TextView) findViewById(R.id.zhzh_fuzhi_btn);
        khh_fuzhi_btn = (TextView) findViewById(R.id.khh_fuzhi_btn);
        skf_fuzhi_btn.setOnClickListener(this);
        zhzh_fuzhi_btn.setOnClickListener(this);
        khh_fuzhi_btn.setOnClickListener(this);
        mViewSubmit = (TextView) findViewById(R.id.textView_submit);
        mImageViewAdd = (ImageView) findViewById(R.id.imageView_addImg);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        mViewSubmit.setOnClickListener(this);
        mImageViewAdd.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as an abandoned upload: instead of simply closing, it shows the failure
        // result screen, matching the back icon in onClick.
        msgStr = "上传网银转账凭证失败！";
        MyPayResult myPayResult = new MyPayResult();
        myPayResult.setPayWay(5);
        myPayResult.setMsg(msgStr);
        myPayResult.setResult(1010);
        gotoMyOrder(myPayResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhzh_fuzhi_btn:
                // Copies whatever the view shows at the moment of the click, the account number
                // here.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", shoukuan_zh_value.getText().toString()));
                ToastUtils.show(mContext, "复制成功！");
                break;
            case R.id.khh_fuzhi_btn:
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm2.setPrimaryClip(ClipData.newPlainText("Label", khh_zh_value.getText().toString()));
                ToastUtils.show(mContext, "复制成功！");
                break;
            case R.id.skf_fuzhi_btn:
                ClipboardManager cm3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm3.setPrimaryClip(ClipData.newPlainText("Label", shoukuanfang_value.getText().toString()));
                ToastUtils.show(mContext, "复制成功！");
                break;
            case R.id.imageView_back:
                msgStr = "上传网银转账凭证失败！";
                MyPayResult myPayResult = new MyPayResult();
                myPayResult.setPayWay(5);
                myPayResult.setMsg(msgStr);
                myPayResult.setResult(1010);
                gotoMyOrder(myPayResult);
                break;

            case R.id.imageView_addImg://添加图片

                // uploadImageFile is set only by the two extra result branches; when it still
                // exists, tapping the image opens the large-image viewer with delete support
                // instead of the chooser.
                if (uploadImageFile != null && uploadImageFile.exists()) {
                    list.clear();
                    // getPath builds the viewer URL from photoUrls, not from uploadImageFile.
                    list.add(getPath());
                    Helper.SeeBigImg2(mContext, list, mImageLoader, 0,
                            new Helper.ImageDelListener() {

                                @Override
                                public void onDelete(List<?> list, String id) {
                                    // A blank id from the viewer means nothing was deleted;
                                    // otherwise the file is removed, the saved path cleared and
                                    // the placeholder image restored.
                                    if (id != null && id.trim().length() != 0) {
                                        //删除选中的图片
                                        File pufile = new File(uploadImageFile.getAbsolutePath());
                                        if (pufile.exists()) {
                                            pufile.delete();
                                        }
                                        Helper.saveConfigStringPreference(mContext, "savePath", "");
                                        mImageViewAdd.setImageResource(R.drawable.ebank_add_img);
                                    }
                                }
                            });
                } else {
                    //如果路径为空，说明还没有选择图片，直接添加图片
                    if (StringUtils.isBlank(photoUrls)) {
                        // With no image yet the chooser dialog opens; its buttons call back into
                        // doPositiveClick (camera), doNegativeClick (album) and doCancelClick.
                        mCancleDialog = DialogFragmentManager.showDialog(EbankNewActivity.this, DialogFragmentManager.customDialogTag,
                                "");
                    } else {
                        list.clear();
                        list.add(photoUrls);
                        Helper.SeeBigImg2(mContext, list, mImageLoader, 0,
                                new Helper.ImageDelListener() {

                                    @Override
                                    public void onDelete(List<?> list, String id) {
                                        if (id != null && id.trim().length() != 0) {
                                            // Clearing photoUrls makes the next tap open the
                                            // chooser and makes submit show the "choose an image
                                            // first" toast.
                                            photoUrls = "";
                                            mImageViewAdd.setImageResource(R.drawable.ebank_add_img);
                                        }
                                    }
                                });
                    }
                }
                break;
            case R.id.textView_submit:
                // Three cases: a remote URL submits without uploading, an existing local file is
                // uploaded first, and anything else, including an empty string, only shows a
                // toast. Example: "/sdcard/XingvalPhoto/5.jpg" that exists is uploaded; "" is not.
                if (photoUrls.contains("https://") || photoUrls.contains("http://")) {
                    showDialog("正在提交...");
                    sendUpLoadImage(photoUrls);
                } else {
                    if (FileUtils.isFileExist(photoUrls)) {
                        showDialog("正在提交...");
                        sendUpLoadImage(photoUrls);
                    } else {
                        ToastUtils.show(mContext, "请先选择图片再上传");
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void doCancelClick() {
        // Closes only the chooser dialog kept in mCancleDialog.
        dismissDialog(mCancleDialog);
    }

    @Override
    public void doNegativeClick() {
        // When permissions are missing a request is sent and the chooser stays open, so the user
        // picks again after answering.
        if (isPerissions()) {
            //相册
            Intent intent = new Intent(this, TestPicActivityNew.class);
            intent.putExtra("activity", "find");
            // The album screen returns its choice under "pic" to request code 3000.
            startActivityForResult(intent, 3000);
            dismissDialog(mCancleDialog);
        }
    }

    @Override
    public void doPositiveClick() {

        // Same permission gate as the album button.
        if (isPerissions()) {
            //照相
            photo();
            dismissDialog(mCancleDialog);
        }

    }

    /**
     * 以当前的时间，生成图片名称
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime() {
        // Fourteen digits from year down to seconds, so two photos taken within one second get the
        // same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    public File mCurrentPhotoFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker leaves photoUrls and the shown image as they were.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case TAKE_PICTURE:
                try {
                    // photo() set photoUrls to the camera output path before launching; a null
                    // decode means no usable image was written, and the old state stays.
                    if (resultCode == RESULT_OK && Bimp.revitionImageSize(photoUrls) != null) {
                        //图片路径
                        String resultPath = YSPictureUtils.samsungPhoneSettingToString(photoUrls);
                        //将图片生成另存生存
                        if (resultPath != null && !resultPath.equals("")) {
                            // 把图片路径传进上传方法中
                            photoUrls = resultPath;
                            mImageLoader.displayImage(getPath(), mImageViewAdd);
                            Helper.saveConfigStringPreference(mContext, "savePath", photoUrls);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case TAG_TAKE_PHOTO_USING_CAMERA:

                // When the file exists, mTempPath is replaced by the helper's saved copy if one is
                // returned; otherwise the path is read from the intent data. Either way the image
                // is then written to a new output file.
                if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                    try {
                        Bitmap bitmap = Bimp.revitionImageSize(mTempPath);
                        if (bitmap != null) {
                            //图片路径
                            String resultPath = YSPictureUtils.saveFile(this, bitmap);

                            if (resultPath != null && !resultPath.equals("")) {
                                mTempPath = resultPath;
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //mTempPath就是保存本地的路径
                    //这样就可以压缩图片
                    uploadImageFile = Helper.getOutputMediaFileUri();
                    Helper.decodeFile(mTempPath, mContext, 0, 0,
                            uploadImageFile.getAbsoluteFile() + "");

                } else if (data != null) {
                    mTempPath = Helper.getRealPath(data.getData(),
                            (Activity) mContext);
                    // 把所选中的图片路径传进上传方法中
                    //mTempPath就是保存本地的路径
                    //这样就可以压缩图片
                    uploadImageFile = Helper.getOutputMediaFileUri();
                    Helper.decodeFile(mTempPath, mContext, 0, 0,
                            uploadImageFile.getAbsoluteFile() + "");

                }
                mImageLoader.displayImage(getPath(), mImageViewAdd);
                // The saved preference holds uploadImageFile's path for these two branches and
                // photoUrls for the others.
                Helper.saveConfigStringPreference(mContext, "savePath",
                        uploadImageFile.getAbsolutePath());
                break;


            case TAG_PICK_PHOTO_FROM_SYSTEM:

                if (data != null) {
                    Bitmap aBitmap;
                    try {
                        // Some pickers return a thumbnail bitmap under "data"; without one the
                        // image is read from the returned URI instead.
                        aBitmap = (Bitmap) data.getParcelableExtra("data");
                        if (aBitmap != null) {
                            uploadImageFile = Helper.getOutputMediaFileUri();
                            Helper.decodeFile2(aBitmap, mContext, uploadImageFile.getAbsolutePath());
                        } else {
                            mTempPath = Helper.getRealPath(data.getData(), (Activity) mContext);
                            uploadImageFile = Helper.getOutputMediaFileUri();
                            Helper.decodeFile(mTempPath, mContext, 0, 0, uploadImageFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mImageLoader.displayImage(getPath(), mImageViewAdd);
                Helper.saveConfigStringPreference(mContext, "savePath",
                        uploadImageFile.getAbsolutePath());
                break;
            case 3000://相册
                if (data != null) {
                    // TestPicActivityNew returns a local file path; an empty or missing path
                    // ignores the result.
                    String uploadImagePath = data.getStringExtra("pic");

                    if (!TextUtils.isEmpty(uploadImagePath) && FileUtils.isFileExist(uploadImagePath)) {
                        try {
                            Bitmap bitmap = Bimp.revitionImageSize(uploadImagePath);
                            // An image that cannot be decoded ends the branch with the previous
                            // image kept.
                            if (bitmap == null) {
                                break;
                            }
                            String realPath = "";
                            File file = new File("/sdcard/" + "XingvalPhoto/");
                            file.mkdirs();// 创建文件夹
                            // The millisecond timestamp gives each re-encoded copy its own file
                            // name in the same folder.
                            realPath = "/sdcard/" + "XingvalPhoto/" + "" + System.currentTimeMillis() + ".jpg";

                            FileOutputStream fileOutputStream = null;
                            fileOutputStream = new FileOutputStream(realPath);
                            try {
                                // Quality 100 re-encodes the decoded bitmap as JPEG; the finally
                                // block closes the stream even if compress or flush throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }

                            // photoUrls points at the new copy, not at the file the album
                            // returned.
                            photoUrls = realPath;
                            mImageLoader.displayImage(getPath(), mImageViewAdd);
                            Helper.saveConfigStringPreference(mContext,
                                    "savePath", photoUrls);


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * 封装photoUrls
     */
    private String getPath() {
        return "file://" + photoUrls;
    }

    /**
     * Reused for each viewer call and cleared first, so the viewer always gets exactly one entry.
     */
    private List<String> list = new ArrayList<String>();
    private String qiniuToken = "";
    private boolean qiNiuSend = false;

    /**
     * 上传图片
     */
    private void sendUpLoadImage(String picPath) {
        // Entry of the submit chain: an empty path only closes the dialog, an uploaded URL skips
        // to the time request, a missing file ends with a toast, and an existing file goes to
        // Photohandler as what 0.
        if (picPath != null && !picPath.equals("")) {
            //  拍照返回的照片参数
            showDialog();
            LogUtils.d("拍照返回的照片参数", picPath);
            // This checks photoUrls rather than picPath; onClick passes photoUrls, so both hold
            // the same value.
            if (photoUrls.contains("https://") || photoUrls.contains("http://")) {
                //已经是网络地址，则不用上传
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
                return;
            }
            final File file = new File(picPath);
            if (FileUtils.isFileExist(picPath)) {
                LogUtils.d("图片路径", "存在");
            } else {
                LogUtils.d("图片路径", "不存在");
                ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                dismissDialog();
                return;
            }
            //如果文件存在，直接上传
            //接下来就是上传图片
            try {
                // The thread only posts the message; the upload itself starts in Photohandler's
                // dispatchMessage.
                new Thread(new Runnable() {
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
            dismissDialog();
        }
    }


    /**
     * 照相
     */
    public void photo() {
        // Without mounted external storage there is nowhere to save the photo, so only a toast is
        // shown.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可用，存储照片文件
            File path = new File(LogUtils.getPhoneCardPath()
                    + "/星河图片/");
            Uri uri;
            if (!path.exists()) {
                path.mkdir();
            }
            File file = new File(path, getCurrentTime() + ".jpg");
            // Stored before launch because a capture intent given EXTRA_OUTPUT returns no path;
            // the TAKE_PICTURE branch reads it from here.
            photoUrls = file.getPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intentFromCapture, TAKE_PICTURE);
        } else {
            ToastUtils.show(this, "请插入内存卡！");
        }
    }

    private void delayEntryPage() {

    }
}
