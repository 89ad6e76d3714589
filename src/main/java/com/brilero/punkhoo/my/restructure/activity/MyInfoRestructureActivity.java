/*
 * Edits the signed-in user's profile (nickname, sex, birthday, home county and head picture) and
 * submits it. onCreate sets up an AppHandler, binds the views, posts a profile request and queues
 * a one-time background parse of a province file from assets. Every server reply comes back
 * through that handler, keyed by msg.what, and either fills the form, fills one column of the
 * address popup, or moves a save forward. Saving checks the form first. A local head picture is
 * uploaded, the reply carrying its URL then triggers the info post, and the success reply updates
 * the cached user, sets a result and finishes. Fields such as nickName, keyUrl, countryId and
 * httpType carry state from a click to the later reply that completes its work.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.adapter.AreaAddressAdapter;
import com.brilero.punkhoo.adapter.AreaAddressCityAdapter;
import com.brilero.punkhoo.adapter.AreaAddressCityTwoAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Area;
import com.brilero.punkhoo.bean.City;
import com.brilero.punkhoo.bean.MyOtherInfoBeanNew;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.my.SelectPhotoActivity;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.addrepicker.GetJsonDataUtil;
import com.brilero.punkhoo.view.addrepicker.JsonBean;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

/**
 * Requests and their replies are split across methods: a click starts a request that carries the
 * shared handler, and a later handler case reads the same fields to finish the job. Those fields
 * must therefore stay set between the two steps.
 */
public class MyInfoRestructureActivity extends BaseActivity implements View.OnClickListener {

    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Sent once from onCreate. It is the only code the handler processes without first closing the
     * progress dialog.
     */
    private static final int MSG_LOAD_DATA = 1;//json解析数据
    /**
     * Request code for an area picker screen. onActivityResult reads an "Area" extra under this
     * code.
     */
    private static final int SELECTAREA = 1000;//选择地址

    private Context mContext;
    /**
     * Created by initHandler before any request is made, and passed to every ApiClientNew call so
     * that all replies land in its dispatchMessage.
     */
    private AppHandler handler;
    private AppConfig config;
    private AppContext mAppContext;
    private DialogFragment progressDialog;

    private RelativeLayout rl_birthday_all;
    private LinearLayout myinfo_all;
    private CircularImage mImageViewHeadPic;//头像
    private EditText mEditTextNickName;//昵称
    private TextView tv_chengse_info;//城市
    private TextView mViewPhoneNuberHit;//手机号码提示
    private TextView mViewPhoneNumber;//手机号码
    private RelativeLayout mLayoutPhoneNumber;//更改手机号视图布局
    private ImageView mImageViewBack;
    private ImageView mImageViewRight;
    private TextView mViewSave;
    private RelativeLayout xingbei_callback;// 性别控件
    private TextView select_xingbei;// 性别控件
    private TextView tv_birthday_info;// 生日控件
    private RelativeLayout rl_MyInfoCode2DBitmapTitle;
    /**
     * The county id sent with every save, and save is refused while it is blank. It can come from
     * the profile reply, from the area picker result, or from a right-column pick in the address
     * popup.
     */
    private String countryId = "";//县ID
    /**
     * Becomes "no" when a province or city is picked in the popup, and "ok" once a county is
     * picked.
     */
    private String countryIsClick = "no";// 县级地址选择判断依据
    private String img;// 当前头像,或者本地路径
    private String keyUrl;// 头像地址
    private String nickName;// 昵称
    private String sexStr;// 性别
    private int sexId = 0;//性别控件使用 0 未设置 1 男 2 女
    private String desc;// 个人简介
    private Bundle bundle;
    /**
     * Starts as the profile's head URL and is replaced by a raw local path after a photo is
     * cropped. On save, whether it contains "http" decides between posting directly and uploading
     * first.
     */
    private String mCurrentPhotPath = "";// 当前或者上传头像路径
    /**
     * Non-null once the parse thread has been started, which keeps a repeated MSG_LOAD_DATA from
     * starting a second one.
     */
    private Thread thread;
    private static boolean isLoaded;
    /**
     * The three lists share indexes: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province. initJsonData
     * fills them on the background thread.
     */
    private List<JsonBean> options1Items = new ArrayList<>();//省列表
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//省对应的市列表
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//市对应的县列表
    private PhUser mUser;
    private Area mArea;
    private String phoneNumber;//作为接收手机号的缓存容器
    /**
     * 生日
     */
    private TimePickerView pvCustomLunar;
    /**
     * 三级地址选择
     */
    private String httpType = "";// 请求标记，请求的是市，还是县的地址
    /**
     * Backing lists for the popup's left, middle and right columns. Each is cleared and refilled
     * in place when a list reply arrives whose httpType names that column.
     */
    private List<City> mList = new ArrayList<>();// 左边省的集合,左一
    private List<City> mListContent = new ArrayList<>();// 市的集合，中间
    private List<City> mListRight = new ArrayList<>();// 县的集合,右一
    /**
     * Holds the most recent list reply before it is copied into one column.
     */
    private List<City> tempList = new ArrayList<>();
    private ListView left_listview; // 左边省份
    private ListView content_listview; // 中间市区
    private ListView right_listview; // 右边县级
    private String provinceId;// 省级ID
    private String cityId;// 市ID
    private String shengAddressId;// 省ID
    private String shengAddressValue;// 省name
    /**
     * The index fields start at -1. Each is passed to its column's adapter as the picked position
     * after a click.
     */
    private int shengAddressIndex = -1;// 省条目索引
    private String shiAddressId;// 市ID
    private String shiAddressValue;// 市name
    private int shiAddressIdIndex = -1;// 市条目索引

    private String xianAddressId;// 县级ID
    private String xianAddressValue;// 县级name
    private int xianAddressIndex = -1;// 县级条目索引

    /**
     * Set by the 135 reply. initUI and the save-success case both read and write its getList()
     * record.
     */
    private MyOtherInfoBeanNew otherInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. mContext is set before initHandler hands it to the AppHandler. Views
        // are bound before getData, because the reply fills them. MSG_LOAD_DATA is queued last, so
        // the parse thread is started from the message loop rather than inline.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_restructure);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        config = AppConfig.getAppConfig(mAppContext);
        initHandler();
        FindViewById();
        getData();
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 相机动态获取
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Rebuilt by isPerissions with the permissions still missing, then sent as a single request.
     */
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;//用户是否禁止权限
    /**
     * On API 23 and up, collects each of the three permissions that is not yet granted. If none is
     * missing it returns true; otherwise it requests the missing ones under code 1 and returns
     * false. The caller does not continue in that case, so the user has to tap again after
     * answering. Below API 23 the list stays empty and the method returns true.
     */
    private boolean isPerissions() {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();//清空申请的没有通过的权限
            //逐个判断你要的权限是否已经通过
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
        }
        //说明权限都已经通过，可以做你想做的事情去
        if (mPermissionList.isEmpty()) {
            return true;
        } else {
            // Request code 1 is the value onRequestPermissionsResult switches on.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing here reopens the photo picker after a grant. The user taps the head picture
        // again, which runs isPerissions once more.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // The first denied permission whose rationale can still be shown ends the loop
                // silently. The settings dialog is built once, for the first permission refused
                // for good.
                boolean hinted = false; // the settings hint shows once, for the first permission refused for good
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {

                        // After a denial, false means the user chose not to be asked again. That
                        // is why only that case leads to the settings dialog.
                        boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);//为true,没禁止，false禁止了

                        if (flag) {
                            return;
                        }
                        //用户选择不在提示
                        if (!hinted) {
                            hinted = true;
                            //跳转到系统的应用管理页面
                            DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            // The dialog offers two choices: dismiss it, or open this app's page
                            // in system settings.
                            builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河精品访问您的相机、相册");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package:" URI carrying this app's package name makes the
                                    // settings action open this app's own details page.
                                    intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                        // Cleared for every permission that is refused for good, not just the
                        // first one.
                        mShowRequestPermission = false;
                    }
                }
                delayEntryPage();
                return;
        }
    }

    private void delayEntryPage() {
    }

    /**
     * 获取需要动态权限
     */
    private void judgePermission() {
        //申请权限
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    private void getData() {
        // The progress dialog stays up until the next non-MSG_LOAD_DATA message reaches the
        // handler, which is normally the reply to postMyOtherInfo.
        showDialog();

        ApiClientNew.postMyOtherInfo(mAppContext, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached user on every resume. A number bound in another screen therefore
        // shows here when this screen comes back to the front. An empty number leaves the field as
        // it was. This is also where mUser is set before any tv_phoneNumber click can read it.
        mUser = config.getUser();
        if (!mUser.getPhoneNumber().equals("")) {
            mViewPhoneNumber.setText(mUser.getPhoneNumber());
        }
    }

    /**
     * 初始化界面,加載數據
     */
    public void initUI() {

        // Runs only from the 135 reply, after that case has checked that otherInfoBean and its
        // getList() are non-null. For sex, "1" shows 男 and "2" shows 女. Any other value shows 未设置
        // and sets sexId 0, and save then refuses until a sex is picked.
        mUser = config.getUser();
        mEditTextNickName.setText(otherInfoBean.getList().getNickname());
        String sexStr = otherInfoBean.getList().getSex();//性别显示
        if (sexStr.equals("1")) {
            sexId = 1;
            select_xingbei.setText("男");
        } else if (sexStr.equals("2")) {
            sexId = 2;
            select_xingbei.setText("女");
        } else {
            sexId = 0;
            select_xingbei.setText("未设置");
        }

        // A null or empty birthday shows 未设置, which the save check treats as missing.
        if (otherInfoBean.getList().getU_birthday() == null || otherInfoBean.getList().getU_birthday().equals("")) {
            tv_birthday_info.setText("未设置");
        } else {
            tv_birthday_info.setText(otherInfoBean.getList().getU_birthday());
        }

        // The server's head URL becomes the current picture path. An unchanged picture is
        // therefore posted as-is on save and not uploaded.
        mCurrentPhotPath = otherInfoBean.getList().getHeadurl();

        if (otherInfoBean.getList().getTeladdress() == null || otherInfoBean.getList().getTeladdress().equals("")) {
            tv_chengse_info.setText("未设置");
        } else {
            tv_chengse_info.setText(otherInfoBean.getList().getTeladdress());
        }

        // An empty phone leaves the field untouched, so a value already shown by onResume stays.
        if (otherInfoBean.getList().getPhone() == null || otherInfoBean.getList().getPhone().equals("")) {

        } else {
            mViewPhoneNumber.setText(otherInfoBean.getList().getPhone());
        }

        // A null county id keeps the previous countryId, which is "" on first load.
        if (otherInfoBean.getList().getCountryId() != null) {
            countryId = otherInfoBean.getList().getCountryId();
        }

        mImageLoader.displayImage(otherInfoBean.getList().getHeadurl(), mImageViewHeadPic, mAppContext.getOptions(1));

    }

    private void initHandler() {
        // An anonymous AppHandler overrides dispatchMessage, so the cases below run before the
        // superclass dispatch at the end.
        handler = new AppHandler(MyInfoRestructureActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message except MSG_LOAD_DATA dismisses the progress dialog before it is
                // handled, including results for the address lists and the token refresh. So any
                // request that shows a dialog relies on its reply, of whatever kind, to close it.
                if (msg.what != MSG_LOAD_DATA) {
                    MyInfoRestructureActivity.this.dismissDialog();
                }
                switch (msg.what) {
                    case -1:
                        ToastUtils.show(mContext,"图片上传失败，请重试");
                        break;
                    case MSG_LOAD_DATA://json解析数据
                        // Prevents a second parse thread if MSG_LOAD_DATA arrives again.
                        if (thread == null) {//如果已创建就不再重新创建子线程了
                            thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    initJsonData();
                                }
                            });
                            thread.start();
                        }
                        break;
                    // msg.obj is the URL of the uploaded picture. It becomes keyUrl and is posted
                    // together with the nickName and countryId that the save click already checked
                    // and stored.
                    case 147: // 上传后的头像地址
                        if (msg.obj instanceof String) {
                            String imgUrl = (String) msg.obj;
                            keyUrl = imgUrl;
                            // Converts a Chinese-style date to dashes. For example, "1990年5月3日"
                            // becomes "1990-5-3", while a picker value such as "1990-05-03" passes
                            // through unchanged.
                            String birthdayStr = tv_birthday_info.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");//生日显示
                            sexStr = String.valueOf(sexId);
                            ApiClientNew.postMyInfo(mAppContext, handler, nickName, sexStr, imgUrl, birthdayStr, countryId);
                        }
                        break;
                    case 135:
                        // Replaces the bean even when it is null. initUI runs only when both the
                        // bean and its list record exist.
                        otherInfoBean = (MyOtherInfoBeanNew) msg.obj;
                        if (otherInfoBean != null && otherInfoBean.getList() != null) {
                            initUI();
                        }
                        break;
                    case 269549568:
                        // A blank number turns the phone row into a bind entry: the arrow is
                        // shown, the hint changes, and a click listener is added. Otherwise the
                        // number is displayed.
                        if (msg.obj instanceof String) {
                            phoneNumber = (String) msg.obj;
                            if (StringUtils.isBlank(phoneNumber)) {
                                mImageViewRight.setVisibility(View.VISIBLE);
                                mViewPhoneNuberHit.setText(R.string.my_bindphone);
                                mLayoutPhoneNumber.setOnClickListener(MyInfoRestructureActivity.this);
                            } else {
                                mViewPhoneNumber.setText(phoneNumber);
                            }
                        }
                        break;
                    case 136:
                        ToastUtils.show(mContext, "网络开小差了，请刷新后重试哦");
                        break;
                    // Save succeeded. When the reply carries a String, the cached user gets the
                    // new head URL, nickname and description, it is persisted through
                    // config.setUser, the in-memory bean is updated, and a token refresh is
                    // posted.
                    case 269553920:
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            mUser.setHeaderpic(keyUrl);
                            mUser.setUsername(nickName);
                            mUser.setMydesc(desc);
                            config.setUser(mUser);
                            otherInfoBean.getList().setHeadurl(keyUrl);
                            otherInfoBean.getList().setNickname(nickName);
                            ToastUtils.show(mContext, StringUtils.isBlank(message) ? "修改成功" : message);
                            ApiClientNew.refreshRongcloudToken(mAppContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), handler);
                        } else {
                            ToastUtils.show(mContext, "修改成功");
                        }
                        // Both branches end the same way. The screen returns result code 1 with
                        // the nickname under "name", broadcasts action.mainUserInfo so other
                        // screens can reload, and finishes.
                        Intent intent = new Intent();
                        intent.putExtra("name", nickName);
                        setResult(1, intent);
                        Intent intent2 = new Intent();
                        intent2.setAction("action.mainUserInfo");
                        sendBroadcast(intent2);
                        finish();

                        break;
                    case 269553921:
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            // The server's message is shown when it is non-blank; otherwise a
                            // generic failure text is shown.
                            ToastUtils.show(mContext, StringUtils.isBlank(message) ? "修改失败" : message);
                        } else {
                            ToastUtils.show(mContext, "修改失败");
                        }
                        break;
                    case 269549569:
                        // Does the same as a blank-number reply, so the row becomes clickable for
                        // binding.
                        mImageViewRight.setVisibility(View.VISIBLE);
                        mViewPhoneNuberHit.setText(R.string.my_bindphone);
                        mLayoutPhoneNumber.setOnClickListener(MyInfoRestructureActivity.this);
                        break;
                    case 269484032:
                        // The reply is routed by httpType as it stands when the reply arrives.
                        // Each column click overwrites httpType, so a list always goes to the
                        // column of the latest request. Rebuilding the adapter with -1 leaves no
                        // row highlighted.
                        if (msg.obj instanceof List) {
                            tempList = (List<City>) msg.obj;
                            if (httpType.equals("省")) {
                                mList.clear();
                                mList.addAll(tempList);
                                left_listview.setAdapter(new AreaAddressAdapter(mContext, mList, -1));
                            } else if (httpType.equals("市")) {
                                mListContent.clear();
                                mListContent.addAll(tempList);
                                content_listview.setAdapter(new AreaAddressCityAdapter(mContext, mListContent, -1));
                            } else if (httpType.equals("县")) {
                                mListRight.clear();
                                mListRight.addAll(tempList);
                                right_listview.setAdapter(new AreaAddressCityTwoAdapter(mContext, mListRight, -1));
                            }
                        }
                        break;
                    case 269484033:
                        if (msg.obj instanceof String) {
                            String message = (String) msg.obj;
                            // Covers failures of the province, city and county list requests
                            // alike.
                            ToastUtils.show(mContext, StringUtils.isBlank(message) ? "获取失败" : message);
                        } else {
                            ToastUtils.show(mContext, "获取失败");
                        }
                        break;
                }
                // Runs after the switch, so AppHandler's own handling follows the cases above.
                super.dispatchMessage(msg);
            }
        };
    }


    /**
     * 初始化视图
     */
    private void FindViewById() {
        // Binds the views and sets their click listeners. rl_phone gets no listener here; it
        // receives one only from a phone reply that reports no number.
        xingbei_callback = (RelativeLayout) findViewById(R.id.xingbei_callback);
        select_xingbei = (TextView) findViewById(R.id.select_xingbei);
        xingbei_callback.setOnClickListener(this);
        tv_birthday_info = (TextView) findViewById(R.id.tv_birthday_info);
        rl_birthday_all = (RelativeLayout) findViewById(R.id.rl_birthday_all);
        rl_birthday_all.setOnClickListener(this);
        myinfo_all = (LinearLayout) findViewById(R.id.myinfo_all);
        mImageViewHeadPic = (CircularImage) findViewById(R.id.imageView_headpic);
        mEditTextNickName = (EditText) findViewById(R.id.editText_nickName);
        tv_chengse_info = (TextView) findViewById(R.id.tv_chengse_info);
        mViewPhoneNuberHit = (TextView) findViewById(R.id.tv_my_bindphone);
        mViewPhoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
        mViewPhoneNumber.setOnClickListener(this);
        mLayoutPhoneNumber = (RelativeLayout) findViewById(R.id.rl_phone);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewRight = (ImageView) findViewById(R.id.imageView_right);
        mImageViewBack.setOnClickListener(this);
        mViewSave = (TextView) findViewById(R.id.textView_save);
        mViewSave.setOnClickListener(this);
        mImageViewHeadPic.setOnClickListener(this);

        rl_MyInfoCode2DBitmapTitle = (RelativeLayout) findViewById(R.id.rl_MyInfoCode2DBitmapTitle);
        rl_MyInfoCode2DBitmapTitle.setOnClickListener(this);

        // Built last because its date callback writes into tv_birthday_info, which must already be
        // bound.
        initLunarPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xingbei_callback:
                change_sex();
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.textView_save:


                // Uses the same character replacement as the 147 reply, so both paths post the
                // birthday in the same form.
                String birthdayStr = tv_birthday_info.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");//生日显示
                // Kept in a field because the 147 case and the success case read it after the
                // upload or post finishes.
                nickName = mEditTextNickName.getText().toString().trim();
                if (StringUtils.isBlank(this.nickName)) {
                    ToastUtils.show(mContext, "请填写昵称");
                    return;
                }

                sexStr = String.valueOf(sexId);
                // The checks run in order: nickname, sex, birthday, county. The first one that
                // fails shows a toast and returns before any dialog appears.
                if (sexId == 0) {
                    ToastUtils.show(mContext, "请选择性别");
                    return;
                }
                // The 未设置 placeholder is checked separately because it contains none of the
                // replaced characters, so it survives the replacement and is not blank.
                if (StringUtils.isBlank(birthdayStr) || tv_birthday_info.getText().toString().equals("未设置")) {
                    ToastUtils.show(mContext, "请选择生日");
                    return;
                }

                if (StringUtils.isBlank(this.countryId)) {
                    ToastUtils.show(mContext, "请选择居住城市");
                    return;
                }

                // This dialog is closed by whichever reply reaches the handler next.
                showDialog("正在提交...");
                // Any path containing "http", including https, counts as remote and is posted
                // directly. A local path is uploaded with type "3", and the 147 reply then
                // completes the save.
                if (mCurrentPhotPath.contains("http")) {
                    // 如果已是网络地址头像
                    keyUrl = mCurrentPhotPath;
                    ApiClientNew.postMyInfo(mAppContext, handler, nickName, sexStr, keyUrl, birthdayStr, countryId);
                } else {
                    File file = new File(mCurrentPhotPath);

                    ApiClientNew.upLoadImageUtil2(mAppContext, file, "3", handler);
                }


                break;
            case R.id.imageView_headpic:
                // Ignores rapid repeat taps so the picker is not started twice.
                if(LogUtils.isNotFastDoubleClick()){
                    // The photo picker opens only when isNotFastDoubleClick returns true and every
                    // permission in the permissions array is already granted.
                    if(isPerissions()){
                        startActivityForResult(new Intent(MyInfoRestructureActivity.this, SelectPhotoActivity.class),SelectPhotoActivity.REQUEST_CODE);
                        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
                    }
                }
                break;
            case R.id.rl_MyInfoCode2DBitmapTitle:// 点击列表，弹出popwindow
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard opened from the nickname field before the full-screen popup
                // covers the form.
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showPopwindow();
                break;

            case R.id.rl_birthday_all:
                // Shows the dialog-mode picker built in initLunarPicker.
                pvCustomLunar.show(myinfo_all);
                break;

            case R.id.rl_phone:
                // Only reachable once a phone reply has set this row's listener. Opens the binding
                // screen with tabIndex 2.
                Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.tv_phoneNumber:
                // Acts only when the cached user has no phone number, and then opens the binding
                // screen with tabIndex 7. mUser is already set by onResume when a click arrives.
                if(mUser.getPhoneNumber()==null || TextUtils.isEmpty(mUser.getPhoneNumber())){
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intentPhone = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundlePhone = new Bundle();
                    bundlePhone.putInt("tabIndex", 7);
                    intentPhone.putExtras(bundlePhone);
                    startActivity(intentPhone);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECTAREA:
                    Bundle bundle = data.getExtras();
                    // The Area extra is optional; without it the current address and ids are kept.
                    if(bundle != null && bundle.containsKey("Area")) {
                        mArea = (Area) bundle.getSerializable("Area");
                        // The three names are joined with single spaces. The popup's own label
                        // uses two spaces.
                        String str = mArea.getProvince() + " " + mArea.getCity() + " " + mArea.getCountry();
                        tv_chengse_info.setText(str);
                        provinceId = mArea.getProvinceId();
                        cityId = mArea.getCityId();
                        countryId = mArea.getCountryId();
                    }
                    break;
                case SelectPhotoActivity.REQUEST_CODE:
                    if(data != null){
                        // A value of 0, or a missing extra, means no cropped file came back, and
                        // the previous picture is kept.
                        int isCut = data.getIntExtra("com.fiberhome.kcool.resultcode",0);
                        if(isCut != 0){
                            mCurrentPhotPath = data.getStringExtra("com.fiberhome.kcool.resultfilepath");
                            img = "file://" + mCurrentPhotPath;
                            mImageLoader.displayImage(img, mImageViewHeadPic, mAppContext.getOptions(1));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 生日选择理器
     */
    private void initLunarPicker() {
        // The picker opens on today's date. Calendar months are zero-based, so the month arguments
        // 1 and 2 below mean the second and third months.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2169, 2, 28);
        Dialog mDialog;
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Each confirmed date replaces the birthday text in the yyyy-MM-dd form produced
                // by getTime.
                tv_birthday_info.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        // In the custom layout, finish calls returnData, which delivers the
                        // selected date to the OnTimeSelectListener and then closes the picker.
                        // Cancel only closes it.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker between lunar and solar modes. The checkbox
                                // state then picks the column widths.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                // When checked, the first column gets weight 0.8 and the others
                                // 1.0. When unchecked, the first column gets 1.0 and the others
                                // 1.1.
                                setTimePickerChildWeight(v, isChecked ? 0.8f : 1.0f, !isChecked ? 1.1f : 1.0f);
                            }

                            // Sets the first child's weight to d1 and every later child's weight
                            // to d2. Each child of R.id.timepicker is cast to LinearLayout params.
                            private void setTimePickerChildWeight(View v, float d1, float d2) {
                                final ViewGroup timePicker1 = (ViewGroup) v.findViewById(R.id.timepicker);
                                View childAt = timePicker1.getChildAt(0);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                //给LinearLayout子控件宽度赋值
                                params.weight = d1;
                                childAt.setLayoutParams(params);
                                for (int i = 1; i < timePicker1.getChildCount(); i++) {
                                    childAt = timePicker1.getChildAt(i);
                                    params = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                    params.weight = d2;
                                    childAt.setLayoutParams(params);
                                }
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
        // isDialog(true) gives the picker a dialog. Its container is stretched to full width at
        // the bottom, and the window slides in from the bottom with a 0.3 dim behind it.
        mDialog = pvCustomLunar.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomLunar.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 当前日期拼接5位随机数
     *
     * @return
     */
    public static String getRandomFileName() {
        // Returns the date as yyyyMMdd followed by a five-digit random number, 13 characters in
        // total.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String str = simpleDateFormat.format(date);
        Random random = new Random();
        // nextDouble is in [0, 1), so the product is 0 to 89999 and the result is 10000 to 99999.
        // For example, 0.5 gives 45000 + 10000 = 55000.
        int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;// 获取5位随机数
        return str + rannum;// 当前时间
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Logs the chosen time in epoch milliseconds, then formats it with the month and day
        // padded to two digits.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Runs on the worker thread started by MSG_LOAD_DATA, so it must not touch views.
     */
    private void initJsonData() {//解析数据

        // Reads province.json from the app's assets as one string.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        // parseData never returns null, so an unreadable file simply leaves all three option lists
        // empty.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For province i, the city names are appended at index i of options2Items, and each city's
        // area list at the same index of options3Items, which keeps the indexes aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表


                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                    String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses each array element separately with Gson. Any exception stops the loop and returns
     * what was parsed so far: if the third element fails, two entries come back. A string that is
     * not a JSON array gives an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Builds a new popup on every call and points the three ListView fields at its columns.
     * Replies that arrive later fill whichever popup was opened last.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.three_address_select_pop, null);
        double screenHeight = AndroidScreenProperty.getAndroiodScreenHight(mContext);
        // The computed height is only logged; the popup itself fills the screen.
        LogUtils.d("showPopwindow: ", "" + (int) (screenHeight / 2.30));
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);// 设置pop窗口的宽和高

        // Focusable, so the popup receives the back key and touches instead of the form beneath
        // it.
        window.setFocusable(true);
        // The background is translucent black, so the form stays visible but dimmed behind the
        // popup.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);

        window.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置窗口样式

        // 在底部显示
        window.showAtLocation((View) findViewById(R.id.myinfo_all), Gravity.BOTTOM, 0, 0);

        left_listview = (ListView) view.findViewById(R.id.left_listview);
        content_listview = (ListView) view.findViewById(R.id.content_listview);
        right_listview = (ListView) view.findViewById(R.id.right_listview);
        TextView title_bar_top = (TextView) view.findViewById(R.id.title_bar_top);

        RelativeLayout cannel_btn = (RelativeLayout) view.findViewById(R.id.cannel_btn);


        // 初次需要加载一下左一，省份列表 httpType = "省";
        httpType = "省";
        // Starts in province mode with index 0 before requesting provinces. The reply fills the
        // left column.
        shengAddressIndex = 0;

        ApiClientNew.getProvince(mAppContext, handler);

        // The title and the cancel button both close the popup without changing the address.
        title_bar_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        cannel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a province resets the county choice and empties the middle and right
                // columns, so no city or county of the previous province stays selectable.
                countryIsClick = "no";
                // The position indexes mList because the left adapter is built on that same list.
                shengAddressId = mList.get(position).getId();
                shengAddressValue = mList.get(position).getName();
                httpType = "市";
                shengAddressIndex = position;
                left_listview.setAdapter(new AreaAddressAdapter(mContext, mList, shengAddressIndex));
                left_listview.setSelection(position);

                mListContent.clear();
                content_listview.setAdapter(new AreaAddressCityAdapter(mContext, mListContent, -1));
                mListRight.clear();
                right_listview.setAdapter(new AreaAddressCityTwoAdapter(mContext, mListRight, -1));


                // Cities are requested with the province id. httpType "市" routes the reply to the
                // middle column.
                ApiClientNew.getCity(mAppContext, shengAddressId, handler);
            }
        });
        content_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countryIsClick = "no";
                // Counties are requested through the same getCity call with the city id, and
                // httpType "县" routes the reply to the right column. The right column keeps its
                // old rows until that reply arrives.
                shiAddressId = mListContent.get(position).getId();
                shiAddressValue = mListContent.get(position).getName();
                httpType = "县";
                shiAddressIdIndex = position;

                content_listview.setAdapter(new AreaAddressCityAdapter(mContext, mListContent, shiAddressIdIndex));
                content_listview.setSelection(position);
                ApiClientNew.getCity(mAppContext, shiAddressId, handler);
            }
        });
        right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                右侧列表
                countryId = mListRight.get(position).getId(); // 县级ID保存提交
                // Picking a county is the only popup step that changes countryId and the city
                // text, so closing the popup earlier keeps the previous address.
                xianAddressId = mListRight.get(position).getId();
                xianAddressValue = mListRight.get(position).getName();
                xianAddressIndex = position;

                right_listview.setAdapter(new AreaAddressCityTwoAdapter(mContext, mListRight, xianAddressIndex));
                right_listview.setSelection(position);
                countryIsClick = "ok";

                // The label joins the stored province, city and county names with two spaces.
                tv_chengse_info.setText(shengAddressValue + "  " + shiAddressValue + "  " + xianAddressValue);//城市显示

                window.dismiss();
            }
        });
    }

    // 完成性别切换
    public void change_sex() {
        // Offers only two choices: index 0 sets sexId 1 and 男, and any other index sets 2 and 女.
        // This dialog cannot return sexId to 0.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        String[] items = new String[]{"男", "女"};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    sexId = 1;
                    select_xingbei.setText("男");
                } else {
                    sexId = 2;
                    select_xingbei.setText("女");
                }
            }
        });
        alertDialog.show();


    }
}
