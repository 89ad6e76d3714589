/*
 * Collects and submits a personal identity or shop certification, and can also cancel the user's
 * account. onCreate binds the views and builds two handlers, then asks the server for the existing
 * record; that reply reaches handler and setUI fills and locks the form by status. Taking a photo
 * stores its path in path. Submit checks the fields, the photo and the agreement, then
 * sendUpLoadImage passes the file to Photohandler, which uploads it and, on success, calls a
 * first-time or repeat submit API chosen by comefrom and isModify. Every server reply comes back
 * through handler, which shows a toast and may finish the activity.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Certification;
import com.brilero.punkhoo.bean.HttpJavaDataBean;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.dialog.PopDialogIosStyle_LeftText;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.popupwindows.PhotoPopupwindows;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UploadManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every view registered in initView, so onClick dispatches by
 * view id. The handler fields must exist before getData runs, because the query reply is delivered
 * to them.
 */
public class IdentificationRestructureActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back, v1_image_card;
    private EditText name, card_num;
    private TextView submit,style;
    private RelativeLayout v1_RL;
    private Bitmap bitmap;
    /**
     * Full path of the photo to upload. It starts empty, so the file-exists check on submit fails
     * until photo() or onResume assigns a real file.
     */
    private String path = "";
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private final static int TAKE_PICTURE = 0;
    private TextView image_title;
    private Uri imageUri;
    private ImageView agreeornot;
    /**
     * Mirrors the agreement checkbox. onClick toggles it, setUI sets it true for every status case
     * it handles, and submit refuses to continue while it is false.
     */
    private boolean agree = false;
    private TextView user_agreement,status;
    private String qiniuToken = null;
    private boolean qiNiuSend = false;
    /**
     * comefrom set to "1" selects every personal branch; any other value, including null, selects
     * the shop branch. mStatus holds the status string of the server record.
     */
    private String comefrom = null, key,mStatus;//1是个人，其余是店铺
    /**
     * Receives the replies of the query, the submit and update calls, and the account cancellation
     * request.
     */
    private AppHandler handler;
    private Certification certification;
    private TextView write_title;
    private ImageView example_img;
    /**
     * "0" routes a successful upload to the first-time submit API. setUI sets it to "1" for a
     * failed record, which routes the upload to Updateiden instead.
     */
    private String isModify = "0";
    /**
     * Drives the image upload: message 0 starts it, 147 carries the uploaded URL and -1 reports
     * failure.
     */
    private AppHandler Photohandler;
    private Bundle bundle;
    private TextView zhuxiao_btn;
    private UploadManager uploadManager;
    /**
     * Reset to zero at the start of every upload and incremented once per uploaded URL.
     */
    private int uploadedCount = 0;   //已经上传的图片数量
    /**
     * Comma-joined list of uploaded image URLs sent with the submission; sendUpLoadImage resets it
     * to empty for every attempt.
     */
    private String photoUrls = "";
    /**
     * Kept as a field so onDestroy can dismiss the popup if it is still showing.
     */
    private PhotoPopupwindows photoPopupwindows;
    private TextView v1_name_tv, v1_card_tv;
    private String mykey;

    /**
     * The order matters: views must exist before setUI touches them, and handler must exist before
     * getData passes it to the query call. Photohandler is built before any submit can post to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_restructure);
        initView();
        initHandler();
        initPhotoHandler();
        getData();
    }
    /**
     * 权限申请
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    /**
     * Filled by isPerissions with only the permissions that are still missing. judgePermission
     * requests whatever this list holds from the last check.
     */
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;//用户是否未拒绝过权限

    /**
     * Returns true when nothing is missing. Otherwise it sends request code 1 for the missing
     * permissions and returns false, so the caller skips the camera and the user has to tap again
     * after granting. For example, with the camera granted and storage denied, the list holds the
     * two storage permissions and false is returned. Below API 23 the list is never filled, so it
     * stays empty and the method returns true.
     */
    private boolean isPerissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cleared first so that permissions granted since the last call drop out of the
            // request.
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        if (mPermissionList.isEmpty()) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            return false;
        }
    }

    /**
     * Handles request code 1, which both isPerissions and judgePermission use. An entry counts as
     * denied whenever its grant result is anything other than PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {

            // A denied permission for which the system still offers a rationale ends the loop
            // early, which skips the settings dialog and delayEntryPage. The settings dialog
            // appears once, for the first denied entry for which no rationale is offered.
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (b) {
                        return;
                    } else {
                        if (!hinted) {
                            hinted = true;
                            DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许示例商城访问您的相机、相册");
                            builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("去设置", new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    // Opens this app's details page in system settings, where the
                                    // user can grant the camera and storage permissions by hand
                                    // once the in-app request no longer offers a rationale.
                                    Intent intentNew = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intentNew.setData(uri);
                                    startActivity(intentNew);

                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();
                        }
                        // Records that at least one permission was refused without a rationale.
                        // This is set for each such entry, not only for the one that showed the
                        // dialog.
                        mShowRequestPermission = false;
                    }
                }
            }
            delayEntryPage();
        }
    }
    private void delayEntryPage() {
    }
    /**
     * Asks again for the list left by the last isPerissions call, using the same request code 1
     * that onRequestPermissionsResult handles.
     */
    private void judgePermission(){
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    /**
     * Expects the starting intent to carry extras with "comefrom". The query reply arrives at
     * handler as what 3008, which stores the certification and calls setUI.
     */
    private void getData() {
        bundle = this.getIntent().getExtras();
        comefrom = bundle.getString("comefrom");
        ApiClientNew.QueryUseriden(mAppContext, comefrom, handler);
    }

    /**
     * Two parallel branches, personal and shop, each handling statuses "1", "2" and "0". Statuses
     * "1" (certified) and "0" (in review) fill and lock the fields, the photo and the agreement,
     * and hide submit. Status "2" (failed) fills the form but leaves it editable. Any other status
     * string changes only the labels. A null record shows the "not certified" text, and the shop
     * branch also sets input hints.
     */
    private void setUI() {
        if ("1".equals(comefrom)) {
            style.setText("个人认证");
            write_title.setText("个人身份信息");
            example_img.setBackgroundResource(R.drawable.me_certification_personal);
            if (certification.getList() != null) {
                mStatus = certification.getList().getStatus();
                if ("1".equals(mStatus)) {
                    // Concatenating with "" turns the getter value into a String for setText.
                    name.setText("" + certification.getList().getRealname());
                    name.setEnabled(false);
                    card_num.setText("" + certification.getList().getId_card_number());
                    card_num.setEnabled(false);
                    status.setText("已认证");
                    ImageLoader.getInstance().displayImage(certification.getList().getPic_url(), v1_image_card);
                    v1_image_card.setEnabled(false);
                    submit.setVisibility(View.INVISIBLE);
                    // The agreement is shown ticked and agree set true, because the saved record
                    // already went through submission.
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                    agreeornot.setEnabled(false);
                } else if ("2".equals(mStatus)) {
                    name.setText("" + certification.getList().getRealname());
                    card_num.setText("" + certification.getList().getId_card_number());
                    status.setText("认证失败");
                    ImageLoader.getInstance().displayImage(certification.getList().getPic_url(), v1_image_card);
                    // Marks this as a resubmission, so Photohandler will call Updateiden with the
                    // new photo URL instead of the first-time API.
                    isModify = "1";
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    // agree is preset so the user can resubmit without ticking the agreement
                    // again, though they can still untick it.
                    agree = true;
                } else if ("0".equals(mStatus)) {
                    name.setText("" + certification.getList().getRealname());
                    name.setEnabled(false);
                    card_num.setText("" + certification.getList().getId_card_number());
                    card_num.setEnabled(false);
                    status.setText("认证中");
                    ImageLoader.getInstance().displayImage(certification.getList().getPic_url(), v1_image_card);
                    v1_image_card.setEnabled(false);
                    submit.setVisibility(View.INVISIBLE);
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                    agreeornot.setEnabled(false);
                }
            } else {
                status.setText("未认证");
            }
        } else {
            // The same two EditTexts are reused here: name holds the shop name and card_num holds
            // the shop address.
            style.setText("店铺认证");
            write_title.setText("店铺信息");
            v1_name_tv.setText("店铺名称    ");
            v1_card_tv.setText("店铺地址    ");
            // The shop example is set as the image content, while the personal branch sets its
            // example as the background.
            example_img.setImageResource(R.drawable.me_certification_shop);
            if (certification.getList() != null) {
                mStatus = certification.getList().getStatus();
                if ("1".equals(mStatus)) {
                    name.setText("" + certification.getList().getStore_name());
                    name.setEnabled(false);
                    card_num.setText("" + certification.getList().getStore_address());
                    card_num.setEnabled(false);
                    status.setText("已认证");
                    ImageLoader.getInstance().displayImage(certification.getList().getPic_url(), v1_image_card);
                    v1_image_card.setEnabled(false);
                    submit.setVisibility(View.INVISIBLE);
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                    agreeornot.setEnabled(false);
                } else if ("2".equals(mStatus)) {

                    name.setText("" + certification.getList().getStore_name());
                    card_num.setText("" + certification.getList().getStore_address());
                    status.setText("认证失败");
                    ImageLoader.getInstance().displayImage(certification.getList().getPic_url(), v1_image_card);
                    isModify = "1";
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                } else if ("0".equals(mStatus)) {
                    name.setText("" + certification.getList().getStore_name());
                    name.setEnabled(false);
                    card_num.setText("" + certification.getList().getStore_address());
                    card_num.setEnabled(false);
                    status.setText("认证中");
                    ImageLoader.getInstance().displayImage(certification.getList().getPic_url(), v1_image_card);
                    v1_image_card.setEnabled(false);
                    submit.setVisibility(View.INVISIBLE);
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                    agreeornot.setEnabled(false);
                }
            } else {
                status.setText("未认证");
                name.setHint("请填写店铺名称");
                card_num.setHint("请填写店铺地址");
            }
        }
    }

    /**
     * Each message first closes the loading dialog, then is handled by code, and finally goes to
     * AppHandler's own dispatchMessage. Codes 3001, 3002 and 3003 show a success toast and finish;
     * 3004 and 3500 only show a toast.
     */
    private void initHandler() {
        handler = new AppHandler(IdentificationRestructureActivity.this, IdentificationRestructureActivity.this) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    case 3003:
                        ToastUtils.show(IdentificationRestructureActivity.this, "重新认证提交成功");
                        IntentFinish();
                        break;
                    case 3001:
                        ToastUtils.show(IdentificationRestructureActivity.this, "个人认证提交成功");
                        IntentFinish();
                        break;
                    case 3004:
                        ToastUtils.show(IdentificationRestructureActivity.this, "重新认证提交失败，请稍后重试");
                        break;
                    case 3002:
                        ToastUtils.show(IdentificationRestructureActivity.this, "店铺认证提交成功");
                        IntentFinish();
                        break;
                    case 3500:
                        ToastUtils.show(IdentificationRestructureActivity.this, "您还没有完成个人认证，请先完成个人认证!");
                        break;
                    case 269484033:
                        // Uses the server's message from msg.obj when it is a non-empty String,
                        // and falls back to the generic retry text when it is null or empty.
                        if (msg.obj != null) {
                            String ermsg = (String) msg.obj;
                            if (TextUtils.isEmpty(ermsg)) {
                                ToastUtils.show(IdentificationRestructureActivity.this, "重新认证提交失败，请稍后重试");
                            } else {
                                ToastUtils.show(IdentificationRestructureActivity.this, ermsg);
                            }
                        } else {
                            ToastUtils.show(IdentificationRestructureActivity.this, "重新认证提交失败，请稍后重试");
                        }
                        break;
                    case 3008:
                        if (msg.obj != null) {
                            // Stores the queried record and fills the form. A null payload leaves
                            // the views as initView set them, with an empty status text.
                            certification = (Certification) msg.obj;
                            setUI();
                        }
                        break;
                   case 1016://账号注销
                       if (msg.obj != null) {
                                   String ermsg = (String) msg.obj;
                                   if (TextUtils.isEmpty(ermsg)) {
                                       ToastUtils.show(IdentificationRestructureActivity.this, "账号已注销");
                                   } else {
                                       ToastUtils.show(IdentificationRestructureActivity.this, ermsg);
                                   }

                               } else {
                                   ToastUtils.show(IdentificationRestructureActivity.this, "账号已注销");
                               }

                               // From here the local session is cleared: the logout flags, the
                               // in-memory user fields, the chat login, the like and favorite
                               // lists, the cached tokens and the invitation code. Then refresh
                               // broadcasts are sent and MainActivity is opened.
                               SharedPreferenceUtil.saveString(mContext, "loginoutvalue","ok");
                               SharedPreferenceUtil.saveString(mContext, "loginjdflag","0");
                               // One empty list is shared as the new value for the favorites, both
                               // like lists and the saved favorite ids.
                               ArrayList<String> list = new ArrayList<>();
                               mUser.setToken("");
                               mUser.setId("");
                               mUser.setHeaderpic("");
                               mUser.setHx_user("");
                               mUser.setRongCloudToken("");
                               mUser.setIs_expert(0);
                               mUser.setFavoritelist(list);
                               // Writes the blanked user back to the config so later reads see no
                               // logged-in user.
                               mConfig.setUser(mUser);
                               //logout
                               SobosMessage.logOutIM(mContext);
                               //清空商品的喜欢
                               ApiClient.saveLikeList(mAppContext, "picId", list);
                               ApiClient.saveLikeList(mAppContext, "brandId", list);

                               Helper.saveConfigBooleanPreference(mContext, "isLogin", false);//保存登录状态
                               try {
                                   Helper.saveConfiglistPreference(mAppContext, "favo_uids", list);//清空收藏的id
                               } catch (IOException e) {
                                   e.printStackTrace();
                               }
                               //清除缓存的token值
                               SharedPreferenceUtil.saveString(AppContext.applicationContext,"tokenh5","");



                               //清空保存的token和邀请码
                               ApiClientNew.saveToken(mAppContext,"");
                               Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
                               // 环信
                               Intent it1 = new Intent();
                               // Three broadcasts, one per action string, let receivers elsewhere
                               // in the app react to the logout.
                               it1.setAction("action.mainHXTSum");
                               sendBroadcast(it1);
                               Intent it2 = new Intent();
                               it2.setAction("action.freshhomepageone");
                               sendBroadcast(it2);

                               Intent it4 = new Intent();
                               it4.setAction("action.freshactivityptwo");
                               sendBroadcast(it4);
                               MobclickAgent.onProfileSignOff();
                               Helper.saveConfigBooleanPreference(mContext, "isLogin", false);//保存登录状态
                               Intent intent = new Intent(mContext,
                                       MainActivity.class);
                               intent.putExtra("position", 5);
                               // With CLEAR_TOP, an existing MainActivity in the task is brought
                               // forward and the activities above it are closed. The extra
                               // "position" set to 5 goes along with the intent.
                               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               startActivity(intent);
                               IdentificationRestructureActivity.this.finish();

                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Called by every success case in handler. Being protected, a subclass can change what happens
     * after a successful submission.
     */
    protected void IntentFinish() {
        finish();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.imageView_back);
        zhuxiao_btn=(TextView)findViewById(R.id.zhuxiao_btn);
        name = (EditText) findViewById(R.id.v1_name);
        card_num = (EditText) findViewById(R.id.v1_card);
        submit = (TextView) findViewById(R.id.v1_submit);
        v1_image_card = (ImageView) findViewById(R.id.v1_image);
        v1_RL = (RelativeLayout) findViewById(R.id.v1_RL);
        image_title = (TextView) findViewById(R.id.image_title);
        // The add-image drawable is set as the background, so a photo set later as the image
        // content is drawn over it.
        v1_image_card.setBackgroundResource(R.drawable.add_img);
        user_agreement = (TextView) findViewById(R.id.user_agreement);
        agreeornot = (ImageView) findViewById(R.id.iv_useragreement_agreeornot);
        style = (TextView) findViewById(R.id.iden_style);
        write_title = (TextView) findViewById(R.id.iden_write_title);
        example_img = (ImageView) findViewById(R.id.example_img);
        status = (TextView) findViewById(R.id.status);
        submit.setOnClickListener(this);
        back.setOnClickListener(this);
        v1_image_card.setOnClickListener(this);
        user_agreement.setOnClickListener(this);
        agreeornot.setOnClickListener(this);
        zhuxiao_btn.setOnClickListener(this);
        // Clears a path left by an earlier screen, because onResume, which runs right after
        // onCreate, would otherwise load it into the form.
        AppContext.iden_path = null;
        v1_name_tv = (TextView) findViewById(R.id.v1_name_tv);
        v1_card_tv = (TextView) findViewById(R.id.v1_card_tv);
    }

    /**
     * Each case is picked by view id from the listeners set in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                // Only the bitmap field is recycled. It is assigned only by the downsampled
                // retries in onResume.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                finish();
                break;
            case R.id.iv_useragreement_agreeornot:
                if (!agree) {
                    agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                } else {
                    agreeornot.setBackgroundResource(R.drawable.common_icon_unselected);
                    agree = false;
                }
                break;
            case R.id.user_agreement:
                // Opens PhotoImageActivity with img_id 10 for personal mode and 11 for shop mode.
                // Nothing happens while comefrom is null.
                if (comefrom != null) {
                    if ("1".equals(comefrom)) {
                        Intent i = new Intent(IdentificationRestructureActivity.this, PhotoImageActivity.class);
                        i.putExtra("img_id", 10);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(IdentificationRestructureActivity.this, PhotoImageActivity.class);
                        i.putExtra("img_id", 11);
                        startActivity(i);
                    }
                }
                break;
            case R.id.v1_image:
                // A new popup is built on each tap. Its action runs the camera only when all
                // permissions are already granted; otherwise the popup stays open while the system
                // permission request appears.
                photoPopupwindows = new PhotoPopupwindows(this, v1_RL, "identification", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(isPerissions()){
                            photo();
                            photoPopupwindows.dismiss();
                        }
                    }
                });
                break;
            case R.id.v1_submit://点击提交
                // The checks run in a fixed order: name, then ID number or address, then a file
                // existing at path, then the agreement. The first one that fails shows a toast
                // worded for the current mode and stops.
                String namestr = name.getText().toString().trim();
                String cardstr = card_num.getText().toString().trim();
                if (namestr != null && !"".equals(namestr)) {//判断名称是否填写
                    if (cardstr != null && !"".equals(cardstr)) {
                        if (!LogUtils.fileIsExists(path)) {//判断图片是否存在
                            if ("1".equals(comefrom)) {//1是个人，其余是店铺
                                ToastUtils.show(IdentificationRestructureActivity.this, "请上传手持身份证照片");
                            } else {
                                ToastUtils.show(IdentificationRestructureActivity.this, "请上传店铺营业执照照片");
                            }
                            return;
                        }
                        if (agree) {
                            // The loading dialog opened here is closed by handler when the server
                            // replies, or by Photohandler on upload failure, or by sendUpLoadImage
                            // when the file is missing.
                            showDialog();
                            sendUpLoadImage();
                        } else {
                            ToastUtils.show(IdentificationRestructureActivity.this, "请同意示例商城用户协议之后再进行认证");
                        }
                    } else {//身份证号或店铺地址未填写
                        if ("1".equals(comefrom)) {//1是个人，其余是店铺
                            ToastUtils.show(IdentificationRestructureActivity.this, "请填写身份证号码");
                        } else {
                            ToastUtils.show(IdentificationRestructureActivity.this, "请填写店铺地址");
                        }
                    }

                } else {
                    if ("1".equals(comefrom)) {//1是个人，其余是店铺
                        ToastUtils.show(IdentificationRestructureActivity.this, "请填写姓名");
                    } else {
                        ToastUtils.show(IdentificationRestructureActivity.this, "请填写店铺名称");
                    }
                }
                break;
            case R.id.zhuxiao_btn:
                // Confirming in this dialog sends the cancellation request, whose reply goes to
                // handler and, as code 1016, clears the session.
                showDialogback("示例商城账户一旦被注销将不可恢复。注销后您将无法再使用本示例商城账户，也将无法找回您示例商城账户中的任何内容或信息，请谨慎操作。");
                break;
        }
    }


    /**
     * Resets the upload state, confirms the file exists, then posts it from a new thread to
     * Photohandler as what 0, where the real upload starts. The file-exists check repeats the one
     * in submit, so a file deleted in between gets its own toast.
     */
    private void sendUpLoadImage() {
        uploadedCount = 0;
        photoUrls = "";
        if (path != null && !path.isEmpty()) {
            LogUtils.d("拍照返回的照片参数", path);
            File file = new File(path);
            if (FileUtils.isFileExist(path)) {
                LogUtils.d("图片路径", "存在");
                //通知上传handler上传图片
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Photohandler.obtainMessage();
                            message.what = 0;
                            message.obj = file;
                            Photohandler.sendMessage(message);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                LogUtils.d("图片路径", "不存在");
                // Closes the dialog that submit opened, because no handler reply will follow.
                ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                dismissDialog();
            }
        } else {

            // An empty path ends the attempt silently, apart from closing the loading dialog.
            dismissDialog();
            return;
        }
    }

    /**
     * Works only when external storage is mounted. It creates a "pictures" folder at the storage
     * root, names the file with the current time, and saves both path and imageUri before
     * launching the camera so onActivityResult can find the output. mkdir creates just that one
     * level.
     */
    protected void photo() {
        String state = Environment.getExternalStorageState(); // 获取sdcard的状态
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相的Intent
            File file = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + "pictures");
            if (!file.exists()) // 如果目录不存在
                file.mkdir(); // 创建目录
            // getCurrentTime has one-second resolution, so two photos taken within the same second
            // get the same file name and the later one replaces the earlier.
            file = new File(file, getCurrentTime() + ".jpg");// 创建文件
            path = file.getPath();
            imageUri = Uri.fromFile(file); // 将File对象转换为Uri并启动照相程序
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PICTURE); // 启动照相
        } else {
            ToastUtils.show(IdentificationRestructureActivity.this, "请插入内存卡！");
        }
    }


    /**
     * Returns 14 digits of local time in the pattern "yyyyMMddHHmmss", used as the photo's base
     * file name.
     */
    public String getCurrentTime() { // 自定制的时间显示格式
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); // 返回照片的名称
    }

    /**
     * resultCode is not checked; success is judged only by whether the camera wrote a file at
     * path. If it was cancelled and no file exists, an empty URI is shown and path still points at
     * the missing file, so submit will ask for a photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TAKE_PICTURE) {
            if (LogUtils.fileIsExists(path)) {
                mImageLoader.displayImage(imageUri.toString(),
                        v1_image_card, ((AppContext) getApplicationContext())
                                .getOptions(4));
            } else {
                mImageLoader.displayImage("",
                        v1_image_card, ((AppContext) getApplicationContext())
                                .getOptions(4));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause; both use the current title text as the page
        // name.
        TCAgent.onPageStart(getApplicationContext(),style.getText().toString());
        // Picks up a photo path handed over through the static AppContext.iden_path, makes it the
        // upload path and shows it. The static value is cleared afterwards so it is applied only
        // once.
        if (AppContext.iden_path != null) {
                path = AppContext.iden_path;
                FileInputStream in = null;
                try {
                    in = new FileInputStream(path);
                    // This first decode is stored only in the view, not in the bitmap field.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    v1_image_card.setImageBitmap(bitmap);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try {
                        System.gc();
                        // inSampleSize 2 keeps every second pixel in each dimension, using about a
                        // quarter of the memory; for example 4000x3000 becomes 2000x1500. The next
                        // retry with 4 gives 1000x750. If that also runs out of memory, the image
                        // is left unchanged.
                        options.inSampleSize = 2;
                        bitmap = BitmapFactory
                                .decodeFile(path, options);
                        v1_image_card.setImageBitmap(bitmap);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        try {
                            System.gc();
                            options.inSampleSize = 4;
                            bitmap = BitmapFactory
                                    .decodeFile(path, options);
                            v1_image_card
                                    .setImageBitmap(bitmap);
                        } catch (OutOfMemoryError outOfMemoryError2) {
                            System.gc();
                        }
                    }
                } finally {
                    // The stream is closed in every outcome, including the out-of-memory retries,
                    // which reopen the file through decodeFile.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AppContext.iden_path = null;
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        TCAgent.onPageEnd(getApplicationContext(),style.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps its window from staying attached after the activity is
        // destroyed.
        if (photoPopupwindows != null) photoPopupwindows.dismiss();
    }

    private void initPhotoHandler() {
        // Unlike handler, this calls super.dispatchMessage before its own switch and does not
        // close the dialog on success, because the submit call that follows keeps it open until
        // handler replies.
        Photohandler = new AppHandler(IdentificationRestructureActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 147://上传成功
                        if (msg.obj instanceof String) {
                            String url = (String) msg.obj;
                            // The URL is appended with a trailing comma and the last character is
                            // then cut off, so one upload yields just the URL: "" becomes "u," and
                            // then "u".
                            photoUrls += url;
                            photoUrls += ",";
                            uploadedCount += 1;
                            photoUrls = photoUrls.substring(0, photoUrls.length() - 1);
                                // Picks one of four calls. Personal first submit uses SubmitV1iden
                                // with "1" and ""; personal resubmit uses Updateiden with "1";
                                // shop first submit uses SubmitV2iden; shop resubmit uses
                                // Updateiden with "2". Every result goes to handler.
                                if ("1".equals(comefrom)) {//1是个人，其余是店铺
                                    if ("0".equals(isModify)) {//为0是第一次认证提交
                                        showDialog();
                                        ApiClientNew.SubmitV1iden(mAppContext, name.getText().toString(), card_num.getText().toString(), photoUrls, "1", "", handler);
                                    } else {//为1是再次认证提交
                                        showDialog();
                                        ApiClientNew.Updateiden(mAppContext, name.getText().toString(), card_num.getText().toString(), photoUrls, "1", handler);
                                    }

                                } else {
                                    if ("0".equals(isModify)) {//为0是第一次认证提交
                                        showDialog();
                                        ApiClientNew.SubmitV2iden(mAppContext, name.getText().toString(), card_num.getText().toString(), photoUrls, handler);
                                    } else {//为1是再次认证提交
                                        showDialog();
                                        ApiClientNew.Updateiden(mAppContext, name.getText().toString(), card_num.getText().toString(), photoUrls, "2", handler);
                                    }

                                }
                        }
                        break;
                    case 0:
                        File file = (File) msg.obj;
                        // Uploads the file with the type argument "2"; the outcome is posted back
                        // to this same handler as 147 or -1.
                        ApiClientNew.upLoadImageUtil2(mAppContext, file, "2", Photohandler);
                        break;
                    case -1:
                        // Closes the dialog opened by submit and asks the user to retry. path is
                        // kept, so tapping submit again repeats the same upload.
                        dismissDialog();
                        ToastUtils.show(IdentificationRestructureActivity.this.mContext, "图片上传失败，请重试");
                        break;
                }
            }
        };
    }

    /**
     * The positive button, labelled "cancel", only closes the dialog. The negative button,
     * labelled "confirm", sends the cancellation POST with an empty parameter list and passes the
     * reply to handler.
     */
    public void showDialogback(String content) {
        PopDialogIosStyle_LeftText.Builder builder = new PopDialogIosStyle_LeftText.Builder(mContext);
        builder.setTitle(content);
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("确认", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                ArrayList<HttpJavaDataBean> mhttpphpdata = new ArrayList<HttpJavaDataBean>();
                ApiClientNew.httpPhpDataUtilHandeler(mAppContext, 0, "POST", "https://apiv2-app.example/user/getUserCancel", mhttpphpdata, handler);
            }
        });

        builder.create().show();
    }

}
