/*
 * Runs the screen where a seller fills in a goods listing. The form starts empty, from a saved
 * draft, from the server for an edit, or from an identification item, depending on the "isFrom"
 * extra. Picker screens started with request code 110 report their choice through the result code,
 * and onActivityResult stores it in id fields and labels that submitInfo checks one by one.
 * Confirming the price popup uploads the Bimp.drr pictures one at a time through switchPhotoUtil,
 * sendUpLoadImage, updataImage and Photohandler, collecting each key in photoUrls. After the last
 * key, initData sends the publish or edit request, and handler turns the reply codes into dialogs,
 * toasts or navigation.
 */
package com.brilero.punkhoo.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MyIdentificationChooseActivity;
import com.brilero.punkhoo.adapter.GridAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.EditBean;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.LieBieResult;
import com.brilero.punkhoo.bean.MainItemInfo;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtn;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.dialog.PonhuDialog;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.home.identification.activity.PhotoLeiBieRestructureActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.photo.TestPicActivity;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.utils.YSPictureUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.CustomScrollView;
import com.brilero.punkhoo.view.DragGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UploadManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PublishedRestructureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as "sendtime" by submitInfo. It starts as "1" and is replaced by the send-time picker
     * (result code 9) or by a restored EditBean.
     */
    private String sendtimeid = "1";
    private AppHandler handler;
    private ImageLoader imageLoader;
    private GridAdapter adapter;
    private TextView edittext_sum;
    private CustomScrollView my_scrollView;
    private DragGridView noScrollgridview;//所有图片
    private EditText photo_desc, photo_baby_buy_tuoguanfei, photo_baby_money, photo_baby_buy//拍宝贝
            , photo_bag_size, photo_wanzhou, photo_chicun;
    private RelativeLayout photo_layout_leibie//类别
            , photo_layout_pinpai//品牌
            , photo_layout_chengse//成色
            , photo_layout_shiyong//人群
            , photo_layout_canshu//参数
            , photo_layout_sendtime//商品送达时间
    ;
    /**
     * Request code for the camera intent. onActivityResult checks it against requestCode, while
     * its later switch reads resultCode, so the result-code case 0 is a separate path.
     */
    private static final int TAKE_PICTURE = 0; //照相
    private RelativeLayout photo_layout_isbaoyou,//是否包邮
            photo_layout_isfugu,//是否仿古
            layout;

    private LinearLayout all_v;
    private ImageView shuoming;

    private TextView tv_leibie_info//分类
            , tv_isbaoyou_info//是否包邮
            , tv_isfugu_info//是否仿古
            , tv_pinpai_info//品牌
            , tv_chengse_info,
            chengse_context//成色
            , tv_shiyong_info//人群
            , tv_canshu_info//参数
            , tv_sendtime_info,
            tv_xieyi, tv_checked;
    private ImageView photo_img_liuceng, imageView_checked, img_photo_back;
    private TextView photo_submit;
    /**
     * Each id stays null until a picker, a draft or the server fills it. submitInfo rejects a null
     * or empty twoId, pinPaiId, color, renqun, isfugu or isbaoyou, and clearAllInfo puts most of
     * them back to null.
     */
    private String oneId = null, twoId = null, scate_name = null, pinPaiId = null
            , renqun = null, color = null, goodsid = null, bagsize = null
            , wanzhou = null, isfugu = null, isbaoyou = null;
    private SharedPreferences sp;
    private LieBieResult lieBieResult;//宝贝参数信息，全局的，回传，传递
    private AppHandler Photohandler;
    private String mykey = null;
    private AppRequestParams paramster = null;//主要用于发布宝贝参数
    private String token = null;
    private int tabIndex;
    /**
     * isCanShu starts true, so the "parameters" check in submitInfo passes even if that picker was
     * never opened. isSelected records the agreement tick that submitInfo requires. isInfo tells
     * isSaveReleaseINfo whether there is anything worth saving.
     */
    private boolean isInfo = false, isCanShu = true, isSelected = false, isSale = false;
    private MainItemInfo identifyInfo;
    /**
     * Sent as "trans_type". It stays "3" unless setEditInfo loads a draft or edit whose type is
     * "4" or "5".
     */
    private String trans_type = "3";
    private String chicun = null;
    /**
     * The value 1 means the brand surcharge notice in onActivityResult may still be shown. Tapping
     * the notice's confirm button sets it to 2, so each brand-specific notice appears at most once
     * per activity instance.
     */
    private int chanel = 1;
    /**
     * Counts finished uploads in the current submit. switchPhotoUtil compares it with
     * Bimp.drr.size() to pick the next index and to decide when to stop polling. showPricePop
     * resets it to 0 before each upload run.
     */
    private int uploadedCount = 0;
    private String photoUrls = "";//上传返回的key，用,分开
    /**
     * Defaults for the fee rate and the fee cap. onCreate replaces them with the stored
     * "pushgoodpushrate" and "pushgoodmaxfee" strings when those are not empty. rale only feeds
     * the dialog text; the fee maths reads the preference through baifenbiToInt.
     */
    private String rale = "5%";
    private String maxFee = "5000";

    private UploadManager uploadManager;

    private boolean mFirstPhotoUpLoad = false;//第一张图片是否点击提交
    private boolean mCupePhotoUpLoad = true;//上一张图片是否已上传完成，可上传下一张


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved by onSaveInstanceState. The path is needed if the
        // activity was recreated while the camera app was in front, since onActivityResult reads
        // it.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("imagePath", "");
        }
        setContentView(R.layout.activity_selectimg);
        // Both handlers must exist before Init, because Init hands handler to the GridAdapter.
        // GetIntent must come after Init, because its edit and draft branches write into the views
        // and call adapter.update().
        initHandler();
        initPhotoHandler();
        if (!SharedPreferenceUtil.getString(mContext, "pushgoodpushrate").equals("")) {
            rale = SharedPreferenceUtil.getString(mContext, "pushgoodpushrate");
        }
        if (!SharedPreferenceUtil.getString(mContext, "pushgoodmaxfee").equals("")) {
            maxFee = SharedPreferenceUtil.getString(mContext, "pushgoodmaxfee");
        }
        Init();
        GetIntent();
        // The "time" value in the private "publish.txt" preferences decides whether the first-use
        // fee notice appears. It is written as 1 only when the notice's confirm button is tapped,
        // so the notice returns on later launches until then.
        sp = getSharedPreferences("publish.txt", Context.MODE_PRIVATE);
        //读取配置文件中的数据
        int time = sp.getInt("time", 0);
        if (time == 0) {
            PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
            builder.setTitle("友情提示");
            builder.setMessage("卖家上传商品交易成功后，平台收取商品成交价（即宝贝售价）" + rale + "的服务费，单件商品服务费最高" + maxFee + "元封顶。\n鉴定未通过，或商品缺货未下架被用户拍下导致退款的，按卖家上传商品价格扣1%手续费。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("time", 1);
                    editor.commit();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    //拍照需要的权限
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;//用户是否禁止权限
    private String path = "";

    /**
     * Returns true when every permission in permissions is already granted. On Android 6.0 and
     * later it first rebuilds mPermissionList with the missing ones and asks for them with request
     * code 1. In that case it returns false, so the caller does nothing until the user taps again
     * after granting. Below 6.0 the list is never filled, and the result is true.
     */
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (!mPermissionList.isEmpty()) {//未授予权限
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            }
        }


        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            return true;
        } else {
            return false;
        }


    }


    /**
     * A denied permission whose rationale can still be shown ends handling quietly. A permission
     * denied with "don't ask again" sets mShowRequestPermission to false. The settings dialog
     * appears once, for the first such denial in grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    // Returning here also skips delayEntryPage and every later entry in
                    // grantResults. A single permission that may still be asked for therefore ends
                    // the whole pass.
                    if (showRequestPermission) {
                        return;
                    } else {
                        if (!hinted) {
                            hinted = true;
                            DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许胖虎奢侈品访问您的相机、相册");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Opens this app's system details page, where the user can
                                    // grant the camera and storage permissions after choosing not
                                    // to be asked again.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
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


    /**
     * Asks again for whatever is left in mPermissionList, so it depends on a prior isPerissions
     * call having filled that list.
     */
    private void judgePermission() {
        //请求权限
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * When the user comes back from the album picker or the preview screen, the shared Bimp lists
     * may have changed. Refreshing the adapter here makes the grid show them.
     */
    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across process recreation; see the restore in
        // onCreate.
        outState.putString("imagePath", path);
    }

    /**
     * Reads the "isFrom" extra into tabIndex and loads the form to match. 1 restores a draft, 2
     * fetches the goods from the server, and 3 copies an identification item. With no extras
     * tabIndex stays 0, and no branch runs.
     */
    private void GetIntent() {
        // Pictures chosen on an earlier visit are still in the static Bimp lists, so they are
        // cleared before any mode loads its own.
        if (Bimp.bmp != null && Bimp.bmp.size() > 0) {
            Bimp.clearBim();//清除已选择图片
        }
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tabIndex = bundle.getInt("isFrom");
        }

        switch (tabIndex) {
            case 1:
                final EditBean mDeitBean;
                try {
                    // A draft saved by showDialogSave under "releaseinfo" replaces tabIndex with
                    // the value stored in it. When no draft exists, only the grid is refreshed.
                    mDeitBean = (EditBean) Helper.getConfigStringPreference(PublishedRestructureActivity.this, "releaseinfo");
                    if (mDeitBean != null) {
                        tabIndex = mDeitBean.getTabIndex();
                        goodsid = mDeitBean.getGoodsid();
                        setEditInfo(mDeitBean);
                    } else {
                        adapter.update();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://修改商品
                // tabIndex can only be 2 when it came from the bundle, so bundle is non-null here.
                // The server reply arrives at handler as message 117, which calls setEditInfo.
                goodsid = bundle.getString("goodsid");
                showDialog();
                ApiClient.postOrderEdit((AppContext) getApplicationContext(), goodsid, handler);
                break;
            case 3://帮鉴定
                identifyInfo = (MainItemInfo) bundle.getSerializable("identifyInfo");
                if (identifyInfo != null) {
                    initUI(identifyInfo);
                }
                break;
        }
    }

    /**
     * Copies category, brand, name and pictures from an identification item into the form. The
     * picture paths replace whatever Bimp.drr held, and the grid is refreshed to show them.
     */
    private void initUI(MainItemInfo identifyInfo) {
        //类别
        tv_leibie_info.setVisibility(View.VISIBLE);
        tv_leibie_info.setText(identifyInfo.getScate_name());
        oneId = identifyInfo.getFirst_category_id();
        bagSizeIsVisible();
        twoId = identifyInfo.getSecond_category_id();
        tv_pinpai_info.setVisibility(View.VISIBLE);
        tv_pinpai_info.setText(identifyInfo.getBrand_name());
        pinPaiId = identifyInfo.getBrand_id();
        photo_desc.setText(identifyInfo.getGoods_name());
        Bimp.clearBim();
        Bimp.drr.addAll(identifyInfo.getPiclist());
        adapter.update();
    }


    //传参数
    private void initData() {

        // Adds the final fields to paramster and sends the request that matches tabIndex.
        // Photohandler calls it once goods_images holds every uploaded key. Modes 1 and 3 use the
        // publish call and mode 2 the edit call; any other tabIndex sends nothing.
        switch (tabIndex) {
            case 1://发布
                if (lieBieResult != null) {
                    paramster.put("attachment", lieBieResult.getAttachment());//附件
                    Log.e("attachment", lieBieResult.getAttachment());
                    ArrayList<LieBie> lieBieList = lieBieResult.getLieBieList();
                    // Each chosen parameter goes into the request with its title as key and its id
                    // as value. The list is emptied afterwards, so these entries are added once
                    // per LieBieResult.
                    for (int i = 0; i < lieBieList.size(); i++) {
                        paramster.put(lieBieList.get(i).getTitle(), lieBieList.get(i).getLeibie_id());
                    }
                    lieBieList.clear();
                    lieBieResult.setLieBieList(lieBieList);
                }
                ApiClientNew.postPhotoSubmit((AppContext) getApplicationContext(), paramster, handler);

                break;
            case 2://修改商品
                // Edit mode sends the uploaded list as goods_images, as publish does.
                paramster.remove("goods_images");

                paramster.put("goods_images", photoUrls);//主图
                // goodsid, taken from the extras or the edit data, identifies which goods the
                // change request updates.
                paramster.add("goodsid", goodsid);
                if (lieBieResult != null) {
                    paramster.put("attachment", lieBieResult.getAttachment());//附件
                    ArrayList<LieBie> lieBieList = lieBieResult.getLieBieList();
                    for (int i = 0; i < lieBieList.size(); i++) {
                        paramster.put(lieBieList.get(i).getTitle(), lieBieList.get(i).getLeibie_id());
                    }
                    lieBieList.clear();
                    lieBieResult.setLieBieList(lieBieList);
                }
                ApiClientNew.postOrderChange((AppContext) getApplicationContext(), paramster, handler);
                break;
            case 3:

                if (lieBieResult != null) {
                    paramster.put("attachment", lieBieResult.getAttachment());//附件
                    Log.e("attachment", lieBieResult.getAttachment());
                    ArrayList<LieBie> lieBieList = lieBieResult.getLieBieList();
                    for (int i = 0; i < lieBieList.size(); i++) {
                        paramster.put(lieBieList.get(i).getTitle(), lieBieList.get(i).getLeibie_id());
                    }
                    lieBieList.clear();
                    lieBieResult.setLieBieList(lieBieList);
                }
                ApiClientNew.postPhotoSubmit((AppContext) getApplicationContext(), paramster, handler);


                break;
        }


    }

    //分批上传图片，需要多次调用初始化进行上传图片
    private void initPhotoHandler() {
        // Drives the image upload chain. Message 0 carries a File posted by updataImage and starts
        // its upload with Photohandler as the reply target. Message 147 carries one uploaded key.
        // Message -1 ends the run with a failure toast.
        Photohandler = new AppHandler(this, mContext) {

            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 147:
                        if (msg.obj instanceof String) {
                            String photokey = (String) msg.obj;
                            // Keys are joined with a trailing comma. With three pictures and keys
                            // a, b and c, photoUrls becomes "a,b,c," after the third reply, and
                            // the trim below makes it "a,b,c".
                            photoUrls = photoUrls + photokey;
                            photoUrls = photoUrls + ",";
                            uploadedCount = uploadedCount + 1;
                            // Reopening the gate lets the next switchPhotoUtil poll send the
                            // following picture.
                            mCupePhotoUpLoad = true;
                            // When the reply count matches the picture count, goods_images is set
                            // once and initData sends the request, so each upload run produces one
                            // publish or edit call.
                            if (Bimp.drr.size() == uploadedCount) {
                                photoUrls = photoUrls.substring(0, photoUrls.length() - 1);
                                paramster.put("goods_images", photoUrls);
                                initData();
                            }
                        }

                        break;
                    case 0:
                        File file = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil2(mAppContext, file, "2", Photohandler);
                        break;
                    case -1:
                        dismissDialog();
                        ToastUtils.show(PublishedRestructureActivity.this.mContext, "图片上传失败，请重试");
                        break;
                }
            }

        };
    }

    /**
     * Uploads the pictures in Bimp.drr strictly one after another. When the mCupePhotoUpLoad gate
     * is open it closes the gate and sends index uploadedCount. It then polls itself again every
     * 10 ms while uploads remain. With four pictures it sends index 0, waits until reply 147
     * raises the count to 1 and reopens the gate, then sends index 1, and stops polling once the
     * count reaches 4.
     */
    private void switchPhotoUtil() {
        if (uploadedCount < Bimp.drr.size()) {
            if (mCupePhotoUpLoad) {
                mCupePhotoUpLoad = false;
                sendUpLoadImage(Bimp.drr, uploadedCount);
            }
        }

        if (uploadedCount < Bimp.drr.size()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    switchPhotoUtil();
                }
            }, 10);
        }
    }


    private void initHandler() {

        // Receives the server replies for edit loading, publishing and changing, plus message 1
        // from the GridAdapter. Each reply case closes the progress dialog before showing its
        // result; message 1 only refreshes the grid.
        handler = new AppHandler(this, PublishedRestructureActivity.this) {

            public void dispatchMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    // Success: the saved draft is dropped and the form reset. The dialog uses type
                    // 3, so both of its buttons close the screen.
                    case 103://发布成功
                        dismissDialog();
                        Helper.saveConfigStringPreference(PublishedRestructureActivity.this, "releaseinfo", null);
                        clearAllInfo();

                        int tid = 3;
                        showDialogBuyOne(tid, "发布成功", "请等待审核。重要信息须知：用户下单后，因鉴定未通过，商品没货但未及时下架导致退款的，按卖家上传商品价格扣除1%手续费。", "确定", "");
                        break;
                    // The reply text is shown with a button that opens
                    // MyIdentificationChooseActivity. The publish stays unsent until the user
                    // submits again.
                    case 1030:
                        dismissDialog();
                        new AlertDialog.Builder(PublishedRestructureActivity.this)
                                .setMessage((String) msg.obj)
                                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intnt = new Intent(PublishedRestructureActivity.this, MyIdentificationChooseActivity.class);
                                        startActivity(intnt);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        break;
                    // Shows the string from msg.obj as a toast. Replies whose obj is not a String
                    // only close the dialog.
                    case 269484033:
                        dismissDialog();
                        if (msg.obj != null && msg.obj instanceof String) {
                            String err_message = (String) msg.obj;
                            ToastUtils.show(PublishedRestructureActivity.this.mContext, err_message);
                        }
                        break;
                    // Shows the reply text, clears the form and the Bimp lists, then leaves the
                    // screen.
                    case 118:
                        dismissDialog();
                        String errmsg = (String) msg.obj;
                        clearAllInfo();

                        Toast.makeText(PublishedRestructureActivity.this, errmsg, Toast.LENGTH_LONG).show();

                        finish();
                        break;
                    case 132:
                        dismissDialog();
                        AuthArouseUtil.uverifyUtil(PublishedRestructureActivity.this, 1001, 1, 10,
                                10, "", -1);
                        break;
                    case 131:
                        dismissDialog();
                        break;
                    // The edit data fetched in GetIntent's mode 2 arrives here and fills the form.
                    case 117:
                        dismissDialog();
                        if (msg.obj instanceof EditBean) {
                            EditBean edit2 = (EditBean) msg.obj;
                            setEditInfo(edit2);
                        }
                        break;
                    case 269553936:
                        dismissDialog();
                        Log.e("submitfail", "submitfail");
                        Toast.makeText(PublishedRestructureActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                        break;

                }
                // Unlike Photohandler, this handler runs its own cases before the base AppHandler
                // dispatch.
                super.dispatchMessage(msg);

            }


        };
    }

    /**
     * Shows a two-line dialog. The positive button closes the dialog and, except for type 33,
     * finishes the activity. Type 4 sets no negative button, and every other type gets a negative
     * button labelled cliket_Txt2 that also finishes. Type 33 is used for the fee explanation, so
     * reading it keeps the user on the form.
     */
    public void showDialogBuyOne(int caseFlage, String title, String msg, String cliket_Txt1, String cliket_Txt2) {
        final int type = caseFlage;
        DialogDoubleLineOneBtn.Builder builder = new DialogDoubleLineOneBtn.Builder(mContext);
        builder.setTitle(title, msg);
        builder.setPositiveButton(cliket_Txt1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//退出该页面
                if (type != 33) {
                    finish();
                }
            }
        });

        switch (type) {
            case 1:
                builder.setNegativeButton(cliket_Txt2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//退出该页面
                        finish();
                    }
                });

                break;
            case 2:
                builder.setNegativeButton(cliket_Txt2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//退出该页面
                        finish();

                    }
                });
                break;
            case 3:
                builder.setNegativeButton(cliket_Txt2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//退出该页面
                        finish();

                    }
                });
                break;

            case 4:
                builder.setNegativeButton(null, null);
                break;
            default:
                builder.setNegativeButton(cliket_Txt2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//退出该页面
                        finish();
                    }
                });
                break;
        }
        builder.create().show();
    }

    /**
     * Empties the form and the Bimp lists after a publish result. paramster becomes null here, and
     * only Init creates it, so both callers in handler leave the screen afterwards.
     */
    private void clearAllInfo() {
        tv_leibie_info.setText(null);
        tv_pinpai_info.setText(null);
        tv_chengse_info.setText(null);
        tv_shiyong_info.setText(null);
        tv_isfugu_info.setText(null);
        chengse_context.setText(null);
        photo_desc.setText(null);
        photo_baby_money.setText(null);
        photo_baby_buy.setText(null);
        photo_bag_size.setText(null);
        oneId = null;
        twoId = null;
        scate_name = null;
        pinPaiId = null;
        renqun = null;
        color = null;
        goodsid = null;
        bagsize = null;
        isfugu = null;
        mykey = null;
        paramster = null;
        isInfo = false;

        Bimp.clearBim();
        adapter.update();
    }

    /**
     * Fills every form field from a draft or from edit data and restores the ids that submitInfo
     * checks. The bean's pictures replace Bimp.drr. The send time and sendtimeid are always
     * overwritten, even with null.
     */
    private void setEditInfo(EditBean mDeitBean) {
        // trans_type "3" marks a non-sale listing and "4" or "5" a sale. Any other value leaves
        // both trans_type and isSale as they were.
        if ("3".equals(mDeitBean.getTrans_type())) {
            trans_type = "3";
            isSale = false;
        } else if ("4".equals(mDeitBean.getTrans_type()) || "5".equals(mDeitBean.getTrans_type())) {
            trans_type = mDeitBean.getTrans_type();
            isSale = true;

        }
        // Only the known values are taken: "1" or "2" for isfugu and "0" or "1" for baoyou.
        // Anything else leaves the field unset, and submitInfo will then ask for it.
        if ("1".equals(mDeitBean.getIsfuguid())) {
            tv_isfugu_info.setVisibility(View.VISIBLE);
            tv_isfugu_info.setText(mDeitBean.getIsfugu_name());
            isfugu = mDeitBean.getIsfuguid();
        } else if ("2".equals(mDeitBean.getIsfuguid())) {
            tv_isfugu_info.setVisibility(View.VISIBLE);
            tv_isfugu_info.setText(mDeitBean.getIsfugu_name());
            isfugu = mDeitBean.getIsfuguid();
        }
        if ("0".equals(mDeitBean.getBaoyou())) {
            tv_isbaoyou_info.setVisibility(View.VISIBLE);
            tv_isbaoyou_info.setText(mDeitBean.getBaoyou_name());
            isbaoyou = mDeitBean.getBaoyou();
        } else if ("1".equals(mDeitBean.getBaoyou())) {
            tv_isbaoyou_info.setVisibility(View.VISIBLE);
            tv_isbaoyou_info.setText(mDeitBean.getBaoyou_name());
            isbaoyou = mDeitBean.getBaoyou();
        }

        //类别
        tv_leibie_info.setVisibility(View.VISIBLE);
        if (mDeitBean.getScate_name() != null && !mDeitBean.getScate_name().equals("")) {
            tv_leibie_info.setText(mDeitBean.getScate_name());
        }
        // oneId and twoId must be set before bagSizeIsVisible so the right size fields appear
        // before the stored sizes are written into them.
        oneId = mDeitBean.getFirst_category_id();
        twoId = mDeitBean.getSecond_category_id();

        bagSizeIsVisible();//尺寸
        if (mDeitBean.getBagorwatchsize() != null && mDeitBean.getBagorwatchsize().length() > 0) {
            photo_bag_size.setText(mDeitBean.getBagorwatchsize());
        }

        if (mDeitBean.getWanzhou() != null && mDeitBean.getWanzhou().length() > 0) {
            photo_wanzhou.setVisibility(View.VISIBLE);
            photo_wanzhou.setText(mDeitBean.getWanzhou());
        }
        if (mDeitBean.getChicun() != null && mDeitBean.getChicun().length() > 0) {
            photo_chicun.setVisibility(View.VISIBLE);
            photo_chicun.setText(mDeitBean.getChicun());
        }

        twoId = mDeitBean.getSecond_category_id();
        tv_pinpai_info.setVisibility(View.VISIBLE);
        if (mDeitBean.getBrand_name() != null && !mDeitBean.getBrand_name().equals("")) {
            tv_pinpai_info.setText(mDeitBean.getBrand_name());
        }
        pinPaiId = mDeitBean.getBrand_id();
        tv_shiyong_info.setVisibility(View.VISIBLE);
        if (mDeitBean.getRenqun_name() != null && !mDeitBean.getRenqun_name().equals("")) {
            tv_shiyong_info.setText(mDeitBean.getRenqun_name());
        }
        renqun = mDeitBean.getRenqun();
        tv_chengse_info.setVisibility(View.VISIBLE);
        if (mDeitBean.getColour_name() != null && !mDeitBean.getColour_name().equals("")) {
            tv_chengse_info.setText(mDeitBean.getColour_name());
        }
        color = mDeitBean.getColour();
        tv_sendtime_info.setText(mDeitBean.getSendtime());
        sendtimeid = mDeitBean.getSendtimeid();
        // A stored parameter result counts as already chosen, and it is what initData later sends.
        if (mDeitBean.getmLieBieResult() != null) {
            lieBieResult = mDeitBean.getmLieBieResult();
            tv_canshu_info.setText(getString(R.string.photo_selected));
            isCanShu = true;
        }
        photo_desc.setText(mDeitBean.getGoods_name());
        // The counter is set here as well as by the TextWatcher, showing the loaded name's length
        // out of 200.
        String sum = photo_desc.getText().toString();
        int length = sum.length();
        edittext_sum.setText(length + "/200");
        if (mDeitBean.getPh_price() != null && !mDeitBean.getPh_price().equals("")) {
            photo_baby_money.setText(mDeitBean.getPh_price());
            // ph_price must be a whole number that fits in an int. Integer.parseInt throws
            // otherwise, and only ParseException is caught below.
            int price = Integer.parseInt(mDeitBean.getPh_price());
            // From 100000 up, the fee is the cap. For example, 120000 with the default cap of 5000
            // shows 115000. maxFee is never empty in practice because it only takes non-empty
            // stored values.
            if (price >= 100000) {
                int max_fee = maxFee.equals("") ? 5000 : Integer.parseInt(maxFee);
                int cou = price - max_fee;
                photo_baby_buy_tuoguanfei.setText(cou + "");
            } else {
                // Below the cap the fee is price times the stored rate, rounded down. For 1999 at
                // 5%, 1999 × 0.05 = 99.95 rounds to 99, so 1900 is shown. When the stored rate
                // cannot be parsed, 0.05 is used.
                double bili = 0.05;
                try {
                    bili = baifenbiToInt();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int cou_ = price - (int) Math.floor(price * bili);
                photo_baby_buy_tuoguanfei.setText(cou_ + "");
            }
        }

        if (mDeitBean.getOriginal_price() != null) {
            photo_baby_buy.setText(mDeitBean.getOriginal_price());
        }

        Bimp.clearBim();
        Bimp.drr.addAll(mDeitBean.getPicArr());
        adapter.update();
    }

    /**
     * Shows the expired-login message, then hands off to AuthArouseUtil, the same helper handler
     * uses for reply 132.
     */
    private void goToLogin() {
        String submitError = mContext.getResources().getString(R.string.accesstoken_fail);
        ToastUtils.show(mContext, submitError);
        // 调转页面
        AuthArouseUtil.uverifyUtil(PublishedRestructureActivity.this, 1001, 1, 4,
                1000, "", 2);
    }

    /**
     * Finds the views, wires this activity as the click listener for the rows and buttons, and
     * creates the empty paramster that submitInfo fills. It also connects the picture grid to its
     * adapter and to the item click handling below.
     */
    public void Init() {
        imageLoader = ImageLoader.getInstance();
        paramster = new AppRequestParams(mAppContext, 1);
        my_scrollView = (CustomScrollView) findViewById(R.id.my_scrollView);

        noScrollgridview = (DragGridView) findViewById(R.id.noScrollgridview);
        // A transparent selector keeps the grid from drawing a highlight on the tapped cell.
        noScrollgridview.setSelector(new ColorDrawable(0));
        all_v = (LinearLayout) findViewById(R.id.all_v);
        shuoming = (ImageView) findViewById(R.id.shuoming);
        img_photo_back = (ImageView) findViewById(R.id.img_photo_back);
        photo_layout_leibie = (RelativeLayout) findViewById(R.id.photo_layout_leibie);//分类
        photo_layout_pinpai = (RelativeLayout) findViewById(R.id.photo_layout_pinpai);//品牌
        photo_layout_chengse = (RelativeLayout) findViewById(R.id.photo_layout_chengse);//成色
        photo_layout_shiyong = (RelativeLayout) findViewById(R.id.photo_layout_shiyong);//人群
        photo_layout_canshu = (RelativeLayout) findViewById(R.id.photo_layout_canshu);//参数
        photo_layout_sendtime = (RelativeLayout) findViewById(R.id.photo_layout_sendtime);//商品送达
        layout = (RelativeLayout) findViewById(R.id.layout);
        photo_layout_isfugu = (RelativeLayout) findViewById(R.id.photo_layout_isfugu);//是否仿古
        edittext_sum = (TextView) findViewById(R.id.edittext_sum);//描述数字提示
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        photo_desc = (EditText) findViewById(R.id.photo_desc);//宝贝描述
        photo_baby_buy_tuoguanfei = (EditText) findViewById(R.id.photo_baby_buy_tuoguanfei);//宝贝托管费
        photo_baby_money = (EditText) findViewById(R.id.photo_baby_money);//宝贝售价
        photo_baby_buy = (EditText) findViewById(R.id.photo_baby_buy);//宝贝原价
        photo_bag_size = (EditText) findViewById(R.id.photo_bag_size);//包包尺寸
        tv_leibie_info = (TextView) findViewById(R.id.tv_leibie_info);
        tv_checked = (TextView) findViewById(R.id.tv_checked);
        tv_isfugu_info = (TextView) findViewById(R.id.tv_isfugu_info);//仿古
        tv_pinpai_info = (TextView) findViewById(R.id.tv_pinpai_info);//品牌
        tv_chengse_info = (TextView) findViewById(R.id.tv_chengse_info);//成色
        chengse_context = (TextView) findViewById(R.id.tv_chengse_context);//成色描述
        chengse_context.setVisibility(View.GONE);
        tv_shiyong_info = (TextView) findViewById(R.id.tv_shiyong_info);//适用人群
        tv_canshu_info = (TextView) findViewById(R.id.tv_canshu_info);//鉴定参数
        tv_sendtime_info = (TextView) findViewById(R.id.tv_sendtime_info);//商品送达时间
        photo_img_liuceng = (ImageView) findViewById(R.id.photo_img_liuceng);
        imageView_checked = (ImageView) findViewById(R.id.imageView_checked);
        photo_submit = (TextView) findViewById(R.id.photo_submit);
        photo_layout_isbaoyou = (RelativeLayout) findViewById(R.id.photo_layout_isbaoyou);//是否包邮
        tv_isbaoyou_info = (TextView) findViewById(R.id.tv_isbaoyou_info);

        shuoming.setOnClickListener(this);
        photo_layout_isbaoyou.setOnClickListener(this);
        photo_layout_leibie.setOnClickListener(this);
        imageView_checked.setOnClickListener(this);
        photo_submit.setOnClickListener(this);

        photo_layout_pinpai.setOnClickListener(this);
        photo_layout_chengse.setOnClickListener(this);
        photo_layout_shiyong.setOnClickListener(this);
        photo_layout_canshu.setOnClickListener(this);

        photo_layout_isfugu.setOnClickListener(this);
        photo_layout_sendtime.setOnClickListener(this);
        photo_chicun = (EditText) findViewById(R.id.photo_chicun);//包包尺寸
        img_photo_back.setOnClickListener(this);

        tv_xieyi.setOnClickListener(this);
        tv_checked.setOnClickListener(this);
        photo_img_liuceng.setOnClickListener(this);

        // 拍照上传图片区域
        adapter = new GridAdapter(this, handler, 1);
        noScrollgridview.setAdapter(adapter);
        photo_wanzhou = (EditText) findViewById(R.id.photo_wanzhou);
        // Updates the "n/200" counter on each change. The count is only shown here; submitInfo
        // checks only that the name has more than three characters.
        photo_desc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String sum = s.toString();
                int length = sum.length();
                edittext_sum.setText(length + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Recomputes the amount shown in photo_baby_buy_tuoguanfei on each change to the price,
        // using the same rule as setEditInfo. Clearing the price also clears that field.
        photo_baby_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String sum;
                sum = s.toString();
                if (!sum.equals("")) {
                    // The typed price must be digits only and fit in an int. Integer.parseInt
                    // throws otherwise.
                    int price = Integer.parseInt(sum);
                    // 120000 gives 120000 − 5000 = 115000 with the default cap. 2000 at 5% gives
                    // 2000 − 100 = 1900.
                    if (price >= 100000) {
                        int max_fee = maxFee.equals("") ? 5000 : Integer.parseInt(maxFee);
                        sum = (price - max_fee) + "";
                        photo_baby_buy_tuoguanfei.setText(sum);
                    } else {
                        double bili = 0.05;
                        try {
                            bili = baifenbiToInt();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        sum = (price - (int) Math.floor(price * bili)) + "";
                        photo_baby_buy_tuoguanfei.setText(sum);
                    }
                } else {
                    sum = "";
                    photo_baby_buy_tuoguanfei.setText(sum);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Grid positions below Bimp.bmp.size() are pictures, which open PhotoActivity at that
        // index. The position equal to the count is the add cell. The one after it opens the
        // multi-shot help. The keyboard is hidden before either popup appears.
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (position == Bimp.bmp.size()) {
                    // With nine pictures the add cell opens the help popup instead of the camera
                    // and album choice, which keeps the count at nine; onActivityResult also
                    // refuses a tenth camera picture.
                    if (Bimp.bmp.size() == 9) {
                        imm.hideSoftInputFromWindow(
                                noScrollgridview.getWindowToken(), 0);
                        new PopupHowCamera(PublishedRestructureActivity.this, layout);
                    } else {
                        imm.hideSoftInputFromWindow(
                                noScrollgridview.getWindowToken(), 0);
                        new PopupWindows(PublishedRestructureActivity.this,
                                noScrollgridview);
                    }
                } else if (position == Bimp.bmp.size() + 1) {
                    // 多拍按钮监听事件
                    imm.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);
                    new PopupHowCamera(PublishedRestructureActivity.this, layout);
                } else {
                    // 查看已选图片
                    Intent intent = new Intent(PublishedRestructureActivity.this,
                            PhotoActivity.class);
                    // PhotoActivity receives the tapped picture's index as "ID".
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * This overload takes a String, so the getString(R.string...) calls in this class still go to
     * the framework's int version. For a null argument it returns an empty string.
     */
    public String getString(String moneys) {

        if (moneys == null) {
            return "";
        }
        String s = moneys;
        String temp = null;
        char c;
        for (int i = s.length() - 1; i > 0; i++) {
            c = s.charAt(i);
        }

        return temp;
    }

    /**
     * Starts the camera app to write a new JPEG into a folder under LogUtils.getPhoneCardPath().
     * If external storage is not mounted, only a toast appears.
     */
    @SuppressLint("SdCardPath")
    public void photo() {
        //判断系统中是否存在SD卡
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // mkdir creates a single directory level, so the parent path must already exist for
            // the folder to be made.
            File fPath = new File(LogUtils.getPhoneCardPath() + "/胖虎图片/");
            if (!fPath.exists()) {
                fPath.mkdir();
            }
            File file = new File(fPath, getCurrentTime() + ".jpg");
            // The path is kept in a field, and in saved state, because the camera returns no file
            // name; onActivityResult reads this field to find the picture.
            path = file.getPath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ToastUtils.show(this, "请插入内存卡！");
        }

    }

    /**
     * Formats the current time as 14 digits (year to second) and uses it as the camera file name.
     * Two shots within the same second get the same name.
     */
    public String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    /**
     * Handles two kinds of results: the camera (request code TAKE_PICTURE) and the picker screens
     * started with request code 110. The pickers say which field they answer through resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera picture is kept only while fewer than nine paths are stored. The returned
        // file's path is added to Bimp.drr, and a processing failure only shows a toast.
        if (requestCode == TAKE_PICTURE && Bimp.drr.size() < 9) {
            if (resultCode == Activity.RESULT_OK) {//获取相片路径
                try {
                    String picPath = "";
                    picPath = YSPictureUtils.samsungPhoneSetting(path).getPath();
                    if (picPath != null && !picPath.equals("")) {
                        Bimp.drr.add(picPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(mContext, "图片处理失败，请重新拍照");
                }

            }
        }
        // All pickers share request code 110, so resultCode tells which one answered. The values
        // are 0 category, 1 brand, 2 condition, 3 audience, 4 parameters, 5 and 6 the two yes/no
        // rows, 9 send time, and 10 close.
        switch (resultCode) {
            // 0 is also Activity.RESULT_CANCELED, so a cancelled camera or picker lands here too.
            // The data and "photo_result_info" checks keep such a result from changing the form.
            case 0:
                if (data != null) {
                    //类别
                    tv_leibie_info.setVisibility(View.VISIBLE);
                    if (data.getExtras() != null && data.getExtras().getString("photo_result_info") != null) {
                        tv_leibie_info.setText(data.getExtras().getString("photo_result_info"));
                        oneId = data.getExtras().getString("photo_result_leibie_oneId");
                        twoId = data.getExtras().getString("photo_result_leibie_twoId");
                        // oneId must be numeric here, or Integer.parseInt throws. Either branch
                        // leaves isCanShu true and marks the parameter row as optional.
                        if (Integer.parseInt(oneId) == 7) {
                            tv_canshu_info.setHint(getString(R.string.photo_optional));
                            isCanShu = true;
                        } else {
                            isCanShu = true;
                            tv_canshu_info.setHint(getString(R.string.photo_optional));
                        }
                        // A new category makes the previous brand invalid, because the brand list
                        // is opened with twoId. The brand is cleared, the stored "photobaby" value
                        // dropped and the size fields re-chosen.
                        Helper.saveConfigStringPreference(PublishedRestructureActivity.this, "photobaby", null);
                        bagSizeIsVisible();//尺寸
                        tv_pinpai_info.setText("");
                        pinPaiId = null;
                    }
                }
                break;
            case 1:
                if (data != null) {
                    //品牌
                    tv_pinpai_info.setVisibility(View.VISIBLE);
                    tv_pinpai_info.setText(data.getExtras().getString("photo_result_info"));
                    pinPaiId = data.getExtras().getString("photo_result_id");
                    LogUtils.d("qqqqqqqqq", pinPaiId);


                }

                // oneId must already be set. The brand row only opens once a category is chosen,
                // but this check also runs when data is null, using the previous pinPaiId.
                if (oneId.equals("3")) {
                    // For these brand ids under category "3", and the one under "2" below, a
                    // notice about an extra identification charge appears. Acceptance sets chanel
                    // to 2, so no further brand notice appears in this activity instance.
                    if (pinPaiId != null && "46".equals(pinPaiId) && chanel == 1) {
                        PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
                        builder.setTitle("通知");
                        builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
                        builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chanel = 2;
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    if (pinPaiId != null && "73".equals(pinPaiId) && chanel == 1) {
                        PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
                        builder.setTitle("通知");
                        builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
                        builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chanel = 2;
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    if (pinPaiId != null && "56".equals(pinPaiId) && chanel == 1) {
                        PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
                        builder.setTitle("通知");
                        builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
                        builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chanel = 2;
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                }

                if (oneId.equals("2")) {
                    if (pinPaiId != null && "75".equals(pinPaiId) && chanel == 1) {
                        PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
                        builder.setTitle("通知");
                        builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
                        builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chanel = 2;
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
                break;
            case 2:
                if (data != null) {
                    tv_chengse_info.setVisibility(View.VISIBLE);
                    tv_chengse_info.setText(data.getExtras().getString("photo_result_info"));
                    color = data.getExtras().getString("photo_result_id");
                    chengse_context.setVisibility(View.VISIBLE);
                    chengse_context.setText(data.getExtras().getString("photo_result_context"));
                }
                break;
            case 3:
                if (data != null) {
                    tv_shiyong_info.setVisibility(View.VISIBLE);
                    tv_shiyong_info.setText(data.getExtras().getString("photo_result_info"));
                    renqun = data.getExtras().getString("photo_result_id");
                }
                break;
            // The parameter row counts as chosen even when no data comes back; lieBieResult is
            // replaced only when data is present.
            case 4:
                isCanShu = true;
                tv_canshu_info.setText(getString(R.string.photo_selected));
                if (data != null) {
                    lieBieResult = (LieBieResult) data.getExtras().get("photo_result_info");
                }
                break;
            case 5:
                if (data != null) {
                    tv_isfugu_info.setVisibility(View.VISIBLE);
                    tv_isfugu_info.setText(data.getExtras().getString("photo_result_info"));
                    isfugu = data.getExtras().getString("photo_result_id");
                }
                break;
            case 6:
                if (data != null) {
                    tv_isbaoyou_info.setVisibility(View.VISIBLE);
                    tv_isbaoyou_info.setText(data.getExtras().getString("photo_result_info"));
                    isbaoyou = data.getExtras().getString("photo_result_id");
                }
                break;
            case 9:
                if (data != null) {
                    tv_sendtime_info.setVisibility(View.VISIBLE);
                    tv_sendtime_info.setText(data.getExtras().getString("photo_result_info"));
                    sendtimeid = data.getExtras().getString("photo_result_id");
                }
                break;
            // A picker can end this screen too by replying with result code 10.
            case 10://结束页面回传
                finish();
                break;
        }
    }

    /**
     * This shows the size fields that fit the oneId/twoId pair, and submitInfo validates by their
     * visibility. The branches for the pairs 4/32, 3/20 and 4/34 turn one field on and hide the
     * other two. A null oneId hides all three.
     */
    private void bagSizeIsVisible() {

        if (oneId != null) {
            // Category "1" shows the size field with its own required hint plus the wanzhou field.
            // Category "2" shows only the size field with a different hint. submitInfo uses the
            // same category tests to pick the missing-size message and the request key.
            if ("1".equals(oneId)) {
                photo_bag_size.setVisibility(View.VISIBLE);
                photo_bag_size.setHint("表径(必填)");
                photo_wanzhou.setVisibility(View.VISIBLE);

                photo_chicun.setVisibility(View.GONE);
            } else if ("2".equals(oneId)) {//2表示箱包类
                photo_bag_size.setVisibility(View.VISIBLE);
                photo_bag_size.setHint("包包尺寸(必填)");
                photo_wanzhou.setVisibility(View.GONE);
                photo_chicun.setVisibility(View.GONE);

            } else if ("4".equals(oneId) && "32".equals(twoId)) {
                photo_chicun.setVisibility(View.VISIBLE);
                photo_bag_size.setVisibility(View.GONE);
                photo_wanzhou.setVisibility(View.GONE);

            } else if ("3".equals(oneId) && "20".equals(twoId)) {//手镯
                photo_bag_size.setVisibility(View.VISIBLE);
                photo_wanzhou.setVisibility(View.GONE);
                photo_chicun.setVisibility(View.GONE);

            } else if ("4".equals(oneId) && "34".equals(twoId)) {//围巾
                photo_bag_size.setVisibility(View.VISIBLE);
                photo_wanzhou.setVisibility(View.GONE);
                photo_chicun.setVisibility(View.GONE);
            } else {
                photo_bag_size.setVisibility(View.GONE);
                photo_wanzhou.setVisibility(View.GONE);
                photo_chicun.setVisibility(View.GONE);
            }
        } else {
            photo_bag_size.setVisibility(View.GONE);
            photo_wanzhou.setVisibility(View.GONE);
            photo_chicun.setVisibility(View.GONE);
        }
    }

    /**
     * super is not called, so leaving is handled entirely by isSaveReleaseINfo, which may first
     * ask whether to save a draft.
     */
    @Override
    public void onBackPressed() {
        isSaveReleaseINfo();//返回页面，保存信息
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            // The photo_id values passed to PhotoLeiBieRestructureActivity match the resultCode
            // cases in onActivityResult: 0, 2, 3, 5, 6 and 9.
            case R.id.photo_layout_leibie://类别
                JumpToLeiBie(0, PhotoLeiBieRestructureActivity.class);
                break;
            case R.id.imageView_checked:
                isSelectXieYi();
                break;
            // The brand picker is opened with twoId as "cateid", which is why a brand is refused
            // before a category is chosen.
            case R.id.photo_layout_pinpai://品牌
                if (oneId != null) {
                    jumpMySet(11, MySetActivity.class, twoId);
                } else {
                    Toast.makeText(getApplicationContext(), "请先选择类别！", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.shuoming:
                showDialogBuyOne(33, "服务费说明", "平台收取商品成交价（即宝贝售价）" + rale + "的服务费，单件商品服务费最高" + maxFee + "元封顶。", "确定", "");
                break;
            case R.id.photo_layout_chengse://成色
                JumpToLeiBie(2, PhotoLeiBieRestructureActivity.class);
                break;
            case R.id.photo_layout_shiyong://人群
                JumpToLeiBie(3, PhotoLeiBieRestructureActivity.class);
                break;
            // In edit mode the parameter screen also gets goodsid. In both branches oneId must be
            // a numeric string for Integer.parseInt.
            case R.id.photo_layout_canshu://宝贝参数
                if (goodsid != null) {
                    Intent intent = new Intent(this, PhotoBabyRestructureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("photo_id", Integer.parseInt(oneId));
                    bundle.putString("goodsid", goodsid);
                    bundle.putSerializable("lieBieResult", lieBieResult);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 110);
                } else if (oneId != null) {
                    JumpToLeiBie(Integer.parseInt(oneId), PhotoBabyRestructureActivity.class);

                } else {
                    Toast.makeText(getApplicationContext(), "请先选择类别！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.photo_layout_isfugu://是否仿古
                JumpToLeiBie(5, PhotoLeiBieRestructureActivity.class);
                break;
            case R.id.photo_layout_isbaoyou://是否包邮
                JumpToLeiBie(6, PhotoLeiBieRestructureActivity.class);
                break;
            case R.id.photo_layout_sendtime://商品送达时间
                JumpToLeiBie(9, PhotoLeiBieRestructureActivity.class);
                break;
            case R.id.img_photo_back:
                isSaveReleaseINfo();
                break;
            case R.id.tv_xieyi:
                JumpImg(1);
                break;
            case R.id.photo_img_liuceng:
                JumpImg(0);
                break;
            // Submitting needs a login flag and a bound phone number. Without a phone,
            // BindingPhoneActivity opens with tabIndex 6 and nothing is sent.
            case R.id.photo_submit:
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    mConfig = AppConfig.getAppConfig(mAppContext);
                    mUser = mConfig.getUser();
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        submitInfo();
                    } else {
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 6);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                } else {
                    goToLogin();
                }
                break;
            case R.id.tv_checked:
                isSelectXieYi();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the agreement tick and its icon. submitInfo refuses to go on while isSelected is
     * false.
     */
    private void isSelectXieYi() {
        if (isSelected) {
            imageView_checked.setImageResource(R.drawable.common_icon_unselected);
            isSelected = false;
        } else {
            imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
            isSelected = true;
        }
    }

    /**
     * For a new listing (tabIndex 1) it packs the filled-in fields into an EditBean and asks
     * whether to keep it as a draft. Other modes clear the pictures and leave at once.
     */
    private void isSaveReleaseINfo() {

        if (tabIndex == 1) {
            EditBean mEditTag = new EditBean();
            String photoName = photo_desc.getText().toString();
            String photoPrice = photo_baby_money.getText().toString();
            String photoOrPrice = photo_baby_buy.getText().toString();
            String tuoguanfei = photo_baby_buy_tuoguanfei.getText().toString();
            // The category and choice names come from the labels, so the draft restores exactly
            // what was shown.
            scate_name = tv_leibie_info.getText().toString();

            bagsize = photo_bag_size.getText().toString();
            wanzhou = photo_wanzhou.getText().toString();
            String tv_chengse_info_name = tv_chengse_info.getText().toString();
            String tv_shiyong_info_name = tv_shiyong_info.getText().toString();
            String tv_pinpai_info_name = tv_pinpai_info.getText().toString();

            String tv_isfugu_info_name = tv_isfugu_info.getText().toString();
            String tv_sendtime_info_name = tv_sendtime_info.getText().toString();
            String tv_isbaoyou_info_name = tv_isbaoyou_info.getText().toString();

            mEditTag.setTabIndex(tabIndex);
            mEditTag.setTrans_type(trans_type);
            // sendtimeid starts as "1", so on a fresh form this first check already sets isInfo.
            // The save prompt then appears unless sendtimeid was set to null by a loaded bean or
            // the send-time picker.
            if (sendtimeid != null && sendtimeid.length() > 0) {
                isInfo = true;
                mEditTag.setSendtime(tv_sendtime_info_name);
                mEditTag.setSendtimeid(sendtimeid);
            }


            if (photoName != null && photoName.length() > 0) {
                isInfo = true;
                mEditTag.setGoods_name(photoName);
            }

            if (photoPrice != null && photoPrice.length() > 0) {
                isInfo = true;

                mEditTag.setPh_price(photoPrice);
            }
            if (tuoguanfei != null && tuoguanfei.length() > 0) {
                isInfo = true;

                mEditTag.setPh_price_fei(tuoguanfei);
            }
            if (photoOrPrice != null && photoOrPrice.length() > 0) {
                isInfo = true;

                mEditTag.setOriginal_price(photoOrPrice);
            }

            // Category ids and name are stored only when a second-level category exists, matching
            // what submitInfo requires.
            if (twoId != null && twoId.length() > 0) {
                isInfo = true;

                mEditTag.setFirst_category_id(oneId);//第一类id
                mEditTag.setSecond_category_id(twoId);
                mEditTag.setScate_name(scate_name);
            }
            if (lieBieResult != null) {
                mEditTag.setmLieBieResult(lieBieResult);
            }
            if (bagsize != null && bagsize.length() > 0) {
                isInfo = true;

                mEditTag.setBagorwatchsize(bagsize);
            }
            if (wanzhou != null && wanzhou.length() > 0) {
                isInfo = true;

                mEditTag.setWanzhou(wanzhou);
            }

            if (goodsid != null && goodsid.length() > 0) {
                isInfo = true;
                mEditTag.setGoodsid(goodsid);
            }
            if (color != null && color.length() > 0) {
                isInfo = true;
                mEditTag.setColour(color);
                mEditTag.setColour_name(tv_chengse_info_name);
            }

            if (pinPaiId != null && pinPaiId.length() > 0) {
                isInfo = true;

                mEditTag.setBrand_id(pinPaiId);
                mEditTag.setBrand_name(tv_pinpai_info_name);
            }

            if (isfugu != null && isfugu.length() > 0) {
                isInfo = true;

                mEditTag.setIsfuguid(isfugu);
                mEditTag.setIsfugu_name(tv_isfugu_info_name);
            }
            if (renqun != null && renqun.length() > 0) {
                isInfo = true;

                mEditTag.setRenqun(renqun);
                mEditTag.setRenqun_name(tv_shiyong_info_name);
            }

            if (isbaoyou != null && isbaoyou.length() > 0) {
                isInfo = true;

                mEditTag.setBaoyou(isbaoyou);
                mEditTag.setBaoyou_name(tv_isbaoyou_info_name);
            }
            if (Bimp.drr.size() > 0) {
                isInfo = true;
                mEditTag.setPicArr(Bimp.drr);
            }

            // isInfo is never reset in this method, so once set during a visit it stays true.
            if (isInfo) {
                showDialogSave("是否保存当前信息？", mEditTag);
            } else {
                finish();
            }

        } else {
            // Edit and identification modes keep no draft; only the shared picture list is cleared
            // before leaving.
            Bimp.clearBim();//清除已选择图片
            finish();//直接退出
        }
    }

    /**
     * Checks the form in a fixed order and toasts the first missing item. If every check passes,
     * it writes the fields into paramster and opens the price confirmation popup. It never sends a
     * request itself.
     */
    private void submitInfo() {
        // The token is looked up once per activity and reused on later submits.
        if (token == null) {
            token = ApiClient.getToken((AppContext) getApplicationContext());
        }

        String photoName = photo_desc.getText().toString();
        String photoPrice = photo_baby_money.getText().toString();
        String photoOrPrice = photo_baby_buy.getText().toString();
        bagsize = photo_bag_size.getText().toString();

        if (isSelected) {
            if (photoName != null && photoName.length() > 0) {
                // More than three characters are required, so "abcd" passes and "abc" fails.
                if (photoName.length() > 3) {

                    // The four-picture minimum counts Bimp.bmp, while the upload later walks the
                    // paths in Bimp.drr.
                    if (Bimp.bmp.size() > 3) {//不得少于4张
                        if (photoPrice != null && photoPrice.length() > 0) {
                            if (twoId != null && twoId.length() > 0) {
                                if (pinPaiId != null && pinPaiId.length() > 0) {
                                    if (color != null && color.length() > 0) {
                                        if (renqun != null && renqun.length() > 0) {
                                            if (isfugu != null && isfugu.length() > 0) {
                                                // isCanShu starts true and is only ever set to true,
                                                // so this check passes.
                                                if (isCanShu) {
                                                    if (isbaoyou != null && isbaoyou.length() > 0) {
                                                        String fcateid = oneId;
                                                        String scateid = twoId;
                                                        paramster.put("token", token);
                                                        paramster.put("desc", photoName);//名称
                                                        paramster.put("isfugu", isfugu);
                                                        paramster.put("postage", isbaoyou);
                                                        paramster.put("price", photoPrice);//售价
                                                        paramster.put("colourid", color);
                                                        paramster.put("fitgroup", renqun);
                                                        paramster.put("trans_type", trans_type);
                                                        if (photoOrPrice != null && photoOrPrice.length() > 0) {
                                                            paramster.put("buy_price", photoOrPrice);//买入价
                                                        }
                                                        paramster.put("fcateid", fcateid);//第一类id
                                                        paramster.put("scateid", scateid);//第二类id
                                                        paramster.put("brandid", pinPaiId);
                                                        paramster.put("sendtime", sendtimeid);
                                                        // isShown is true only when the view and all its
                                                        // ancestors are visible, so the visibility set by
                                                        // bagSizeIsVisible decides which size fields are
                                                        // read.
                                                        if (photo_wanzhou.isShown()) {
                                                            String wanzhou = photo_wanzhou.getText().toString();
                                                            if (wanzhou != null && !"".equals(wanzhou))
                                                                paramster.put("wanzhou", wanzhou);
                                                        }
                                                        // The visible size field decides the key. Category
                                                        // "1" sends "watchsize", and the other pairs where
                                                        // bagSizeIsVisible shows the field send "bagsize".
                                                        // Each pair has its own missing-size message.
                                                        String sizeKey = "bagsize";
                                                        String wz = "";
                                                        if (photo_bag_size.isShown()) {
                                                            if ("1".equals(oneId)) {
                                                                wz = "请添加表径";
                                                                sizeKey = "watchsize";
                                                            } else if ("2".equals(oneId)) {
                                                                wz = "请添加包包尺寸";
                                                            } else if ("3".equals(oneId) && "20".equals(twoId)) {
                                                                wz = "请添加手镯尺寸";
                                                            } else if ("4".equals(oneId) && "34".equals(twoId)) {
                                                                wz = "请添加围巾尺寸";
                                                            } else {
                                                                wz = null;
                                                                sizeKey = null;
                                                            }
                                                            if (bagsize != null && bagsize.length() > 0) {
                                                                paramster.put(sizeKey, bagsize);//尺寸
                                                                showPricePop();
                                                            } else {
                                                                Toast.makeText(this, wz, Toast.LENGTH_LONG).show();
                                                            }
                                                        } else if (photo_chicun.isShown()) {
                                                            // photo_chicun is the only size field shown for the
                                                            // pair 4/32, and its value also goes out as
                                                            // "bagsize".
                                                            chicun = photo_chicun.getText().toString();
                                                            if (chicun != null && !"".equals(chicun)) {
                                                                paramster.put("bagsize", chicun);
                                                                showPricePop();
                                                            } else {
                                                                ToastUtils.show(mAppContext, "请填写尺寸");
                                                            }
                                                        } else {
                                                            // Categories without a size field go straight to the
                                                            // price popup.
                                                            showPricePop();
                                                        }
                                                    } else {
                                                        Toast.makeText(this, "请选择是否包邮", Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(this, "请选择宝贝参数", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(this, "请选择是否复古", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(this, "请选择适用人群", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "请选择成色", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请选择品牌", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "请选择类别", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "请添加想卖价格", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "上传图片不得少于4张", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "描述不能少于4字且不多于200字", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "请添加商品描述", Toast.LENGTH_LONG).show();
            }
        } else {
            ToastUtils.show(getApplicationContext(), "你还没同意胖虎奢侈品售卖协议");
        }

    }


    /**
     * Opens a picker with the field number as "photo_id" and the current lieBieResult attached.
     * Request code 110 is shared, so the picker must answer with the matching result code.
     */
    private void JumpToLeiBie(int photo_id, Class<?> classActivity) {
        Intent intent = new Intent(this, classActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("photo_id", photo_id);
        bundle.putSerializable("lieBieResult", lieBieResult);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

    /**
     * Opens a picker with the caller number as "fromactivity" and the category as "cateid", also
     * under request code 110.
     */
    private void jumpMySet(int isfucus, Class<?> classActivity, String cateid) {
        Intent intent = new Intent(this, classActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("fromactivity", isfucus);
        bundle.putString("cateid", cateid);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

    /**
     * Shows PhotoImageActivity; "img_id" is 1 for the agreement link and 0 for the
     * photo_img_liuceng image.
     */
    private void JumpImg(int img_id) {
        Intent intent = new Intent(this, PhotoImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("img_id", img_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //	照片命名
    public static String getRandomFileName() {

        SimpleDateFormat simpleDateFormat;

        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        Date date = new Date();

        String str = simpleDateFormat.format(date);

        Random random = new Random();

        // nextDouble() × 90000 is below 90000, so the added part runs from 10000 to 99999. For
        // example 0.5 gives 45000 + 10000 = 55000, and the name is the 8-digit date followed by
        // these 5 digits.
        int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;

        return str + rannum;

    }

    /**
     * PNG is lossless, so the quality value 100 has no effect on the bytes produced.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void dismissDialog(DialogFragment dialog) {
        // Only a visible, resumed fragment is dismissed. dismissAllowingStateLoss avoids the
        // exception a normal dismiss throws after state has been saved.
        if (dialog != null && !dialog.isHidden()) {
            if (dialog.isResumed()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Downloads and decodes an image over a blocking HTTP connection, so it has to run off the
     * main thread. It returns null when the connection or the decoding fails.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets "loadJumptoMain" whenever the screen is destroyed. showDialogSave routes to
        // MainActivity only while it is "ok".
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    /**
     * Page timing starts here and ends in onPause under the same page name, so the two must stay
     * paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this.getApplicationContext(), "发布商品");
        MobclickAgent.onPageStart("发布商品");
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this.getApplicationContext(), "发布商品");
        MobclickAgent.onPageEnd("发布商品");
        MobclickAgent.onPause(this);
    }


    /**
     * Uploads the picture at index i if its file exists. An index past the end does nothing. A
     * missing file shows a toast and closes the progress dialog, and uploadedCount is not
     * advanced.
     */
    private void sendUpLoadImage(List<String> pathList, int i) {
        if (i < pathList.size()) {
            String path = pathList.get(i);
            LogUtils.d("拍照返回的照片参数", path);
            File imageFile = new File(path);
            if (FileUtils.isFileExist(path)) {
                LogUtils.d("图片路径", "存在");
                File file = new File(path);

                //判断图片是否存在
                boolean isPicExsit = FileUtils.isFileExist(path);
                if (!isPicExsit) {
                    LogUtils.d("图片路径", "不存在");
                    ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                    dismissDialog();
                    return;

                } else {
                    LogUtils.d("时间1", path);
                    updataImage(file);
                }

            } else {
                LogUtils.d("图片路径", "不存在");
                ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                dismissDialog();
            }


        }

    }

    /**
     * @param file 待上传的图片文件
     */
    private void updataImage(final File file) {
        // The new thread only posts message 0 with the file to Photohandler, so the upload call
        // itself starts from that handler's dispatch.
        try {
            new Thread(new Runnable() {
                public void run() {
                    LogUtils.d("图片路径", "存在2");
                    Message message = Photohandler.obtainMessage();
                    message.what = 0;
                    message.obj = file;
                    Photohandler.sendMessage(message);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击提交图片，弹出提交窗口
     */
    private void showPricePop() {
        // Builds a full-screen popup that repeats the entered price and asks for confirmation. The
        // upload chain starts only from its confirm button.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        View popView = inflater.inflate(R.layout.pop_push_good_priceokno, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));

        // 创建PopupWindow对象
        PopupWindow pop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Focus and a background drawable let a tap outside, or the back key, close the popup
        // without submitting.
        pop.setFocusable(true);
        // 需要设置一下此参数，点击外边可消失
        Drawable dw = new ColorDrawable(0xB0000000);
        pop.setBackgroundDrawable(dw);

        pop.showAtLocation(all_v, Gravity.CENTER, 0, 0);

        TextView push_btn_cannel, push_btn_sure, content_textValue, price_textvalue;

        // 取消
        push_btn_cannel = (TextView) popView.findViewById(R.id.push_btn_cannel);// 取消
        //提交
        push_btn_sure = (TextView) popView.findViewById(R.id.push_btn_sure);// 提交
        //提交内容
        content_textValue = (TextView) popView.findViewById(R.id.content_textvalue);// 提交内容
        //商品价格
        price_textvalue = (TextView) popView.findViewById(R.id.price_value);// 商品价格

        // The font is loaded from assets on every call; a missing asset file makes createFromAsset
        // throw.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/dinalternatebold.ttf");
        price_textvalue.setTypeface(face);
        price_textvalue.setText(photo_baby_money.getText().toString());

        push_btn_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });


        push_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm step runs only when LogUtils.isNotFastDoubleClick() returns true.
                if (LogUtils.isNotFastDoubleClick()) {
                    pop.dismiss();
                    showDialog(getString(R.string.photo_submit));
                    mFirstPhotoUpLoad = true;
                    mCupePhotoUpLoad = true;
                    // Each confirm starts a fresh run: the counter, the collected keys and the
                    // gate are reset before switchPhotoUtil begins polling.
                    uploadedCount = 0;
                    photoUrls = "";
                    switchPhotoUtil();//开始上传图片
                }
            }
        });

    }

    /**
     * Bottom sheet opened from the grid's add cell with three choices: camera, album
     * (TestPicActivity) and cancel. Any exception while building it is swallowed, so the sheet
     * just does not appear.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            try {
                View view = View.inflate(mContext, R.layout.item_popupwindows, null);

                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

                LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

                setWidth(LayoutParams.FILL_PARENT);

                setHeight(LayoutParams.FILL_PARENT);

                setBackgroundDrawable(new BitmapDrawable());

                setFocusable(true);

                setOutsideTouchable(true);

                setContentView(view);

                showAtLocation(parent, Gravity.BOTTOM, 0, 0);

                update();

                Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);

                Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);

                Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

                bt1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // When permissions are missing, the request goes out and the sheet stays
                        // open. The user taps again after granting.
                        if (isPerissions()) {
                            photo();

                            dismiss();
                        }

                    }
                });

                bt2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isPerissions()) {
                            Intent intent = new Intent(PublishedRestructureActivity.this,
                                    TestPicActivity.class);
                            PublishedRestructureActivity.this.startActivity(intent);

                            dismiss();
                        }

                    }
                });

                bt3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });

            } catch (Exception e) {
            }

        }

    }

    /**
     * Help popup for taking several photos, shown from the cell after the add cell or when nine
     * pictures are already chosen. Its only control is the close image.
     */
    public class PopupHowCamera extends PopupWindow {

        public PopupHowCamera(Context mContext, View parent) {

            try {
                View view = View.inflate(mContext, R.layout.item_popuphowcamera, null);

                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

                setWidth(LayoutParams.FILL_PARENT);

                setHeight(LayoutParams.FILL_PARENT);

                setBackgroundDrawable(new BitmapDrawable());

                setFocusable(true);

                setOutsideTouchable(true);

                setContentView(view);

                showAtLocation(parent, Gravity.BOTTOM, 0, 0);

                update();

                ImageView bt5 = (ImageView) view.findViewById(R.id.img_howphotodelte);

                bt5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });

            } catch (Exception e) {
            }

        }

    }

    /**
     * Asks whether to keep the draft. Either answer clears the Bimp lists and leaves the screen.
     * If "loadJumptoMain" is "ok", it first resets it and opens MainActivity with clear-top and
     * "position" 5.
     */
    public void showDialogSave(String caseFlage, final EditBean mEditTag) {
        PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(mContext);
        builder.setTitle(caseFlage);
        // The positive button discards: it removes any stored "releaseinfo" so the next visit
        // starts empty.
        builder.setPositiveButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Helper.saveConfigStringPreference(PublishedRestructureActivity.this, "releaseinfo", null);
                    Bimp.clearBim();
                    if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position", 5);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The negative button saves: mEditTag is stored under "releaseinfo", which
                // GetIntent's mode 1 restores. If storing throws IOException, the code after it is
                // skipped and the dialog still closes.
                try {
                    //保存草稿
                    Helper.saveConfigStringPreference(PublishedRestructureActivity.this, "releaseinfo", mEditTag);
                    Bimp.clearBim();
                    if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position", 5);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

            }
        });

        builder.create().show();
    }

    /**
     * Reads the stored rate string, not the rale field. It parses the string as a percentage, so
     * "5%" becomes 0.05. A string the percent format cannot parse throws ParseException, and both
     * callers then fall back to 0.05.
     */
    private double baifenbiToInt() throws ParseException {
        String str = SharedPreferenceUtil.getString(mContext, "pushgoodpushrate");
        return (Double) NumberFormat.getPercentInstance().parse(str);
    }

}
