/*
 * Collects a required set of product photos one slot at a time, then uploads them and submits an
 * appraisal request. onCreate reads the category, brand and entry mode from the intent extras,
 * picks the request type in jd_type and asks the server for the page data. That data holds the
 * list of required images, which moves into the adapter one slot at a time as each last shown slot
 * gets a picture. Pictures come from the camera or a gallery picker through the popup and land in
 * onActivityResult, which stores a file path in the chosen slot and refreshes the progress. The
 * remark box and submit button appear only when every slot is filled. Submitting uploads each file
 * through Photohandler and gathers the returned URLs into photoUrls; once all are back, the commit
 * goes out through handler, whose success case opens the next screen by result type.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.SerializableMap;
import com.brilero.punkhoo.adapter.MyAdapter;
import com.brilero.punkhoo.adapter.ReleaseAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.ReleaseCommitResultBean;
import com.brilero.punkhoo.bean.ReleaseGetDataBean;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.utils.YSPictureUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.MyProgressView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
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

import org.json.JSONObject;

/**
 * Also serves as the click listener for the agreement checkbox, its label and the agreement link,
 * dispatched by view id in onClick.
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {

    public Context mContext;

    private ImageView mImageTitle;
    //导航栏的title
    private TextView textView_title;

    private ImageView mImageSc;

    private TextView mTvKaishi;

    private TextView mTvZong;

    private RelativeLayout rl_gujia;

    private ImageView mRecycleImageViewBack;

    private RelativeLayout mRlTop;

    private LinearLayout mHeaderLayout;

    private PullToRefreshListView mListView;

    private TextView mTextViewTitle;

    private LinearLayout headerLayout;

    private ImageView mImageViewBack;

    private AppHandler handler;
    private AppHandler Photohandler;

    /**
     * Raw jdType extra; it is only compared with "2", and only when isFrom is 6, where it switches
     * the page to image identification.
     */
    private String flagName = "";
    /**
     * Request type sent with both the page-data query and the commit: "1" by default, "2" for
     * image identification from entry 6, "3" for entry 7. It also decides which views show and
     * which screen follows a successful commit.
     */
    private String jd_type = "1";

    private int index = 0;
    /**
     * Path of the last picture saved into a slot; each returned picture overwrites it.
     */
    private String currImagePath = "";
    // 拍照的请求码
    private static final int TAKE_PICTURE = 0;
    private UploadManager uploadManager = null;
    /**
     * Uploaded URLs, each followed by a comma; uploadData trims the final comma before committing.
     * Reset at the start of every upload round.
     */
    private String photoUrls = "";
    private String qiniuToken = "";

    private ReleaseAdapter releaseAdapter;

    private ImageView mImageShilie;
    // 图例文字
    private TextView mReleseTv;

    // 图例尊享品质的标题
    private TextView mReleseTitle;

    //图例 保险图片
    private ImageView mReleseImageViewBao;

    //图例  专家姓名
    private TextView mReleseRtvXuejia;
    /**
     * Copied from the page data and passed to the commit unchanged.
     */
    private String pxq_type = "";

    //评价详情
    private EditText et_detail_des;
    // 评价变化的文字
    private TextView et_detail_des_sum;

    private ListView lv;
    private MyAdapter myAdapter;
    private Bundle bundle;

    //已有图片数量
    private android.widget.ProgressBar progressBarNormal;
    //已有图片数量
    private TextView progress_text;
    //要求总共数量
    private TextView progress_max_text;

    //生成信息的btn
    private android.widget.Button btnSumbit;

    /**
     * Entry mode from the intent extras; 6 and 7 change jd_type, and the value is forwarded to
     * AutoTijiaoActivity.
     */
    private int isFrom;

    private String cat_id;

    private String brand_id;

    /**
     * Required image slots not yet shown. addAdapterDataBean pops from the head, so this list's
     * size plus the adapter count gives the total that checkProgress measures against.
     */
    private List<ReleaseGetDataBean.ListBean.AllimageBean> allimage;
    private Map<String, String> map;
    /**
     * Remark text, captured when submit is tapped.
     */
    private String remind = "";
    /**
     * "1" while the agreement checkbox is ticked, "0" otherwise; starts ticked together with agree
     * and is sent with the commit.
     */
    private String isRecall = "1";
    private TextView user_agreement;
    private ImageView iv_useragreement_agreeornot;
    private TextView iv_useragreement_agreeornot_text;
    private LinearLayout agreement_linear;
    private boolean agree = true;
    private LinearLayout isRecall_linear;
    /**
     * Successful upload replies in the current round; compared with pathLists.size() to know when
     * the commit can go out.
     */
    private int uploadedCount = 0;
    /**
     * Flag from the page data; when "1" the owner name and phone become required on submit and the
     * recall row is shown.
     */
    private String is_zy = "0";

    private EditText huozhu_name_value, huozhu_phone_value;

    /**
     * Slot paths snapshotted at submit time; its size is the number of upload replies to wait for.
     */
    private List<String> pathLists = new ArrayList<>();

    /**
     * Optional AutoGuJia extra forwarded to the commit; stays empty when the extra is absent or
     * empty.
     */
    private String mAutoGuJia = "";

    private RelativeLayout mMore;

    private PullToRefreshListView lv1;

    private LinearLayout liuyan_tv;

    private PopupWindows popupWindows;

    private ReleaseGetDataBean releaseBean;

    private ReleaseCommitResultBean releaseCommitResultBean;

    private MyProgressView myProgressView;

    private ProgressDialog progressDialog;

    private String token;

    /**
     * Runtime permissions that must all be granted before either picture source opens.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Permissions still missing after the last isPerissions check; below Android M it is never
     * filled, so that check passes.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Set to false only when a denied permission can no longer show a rationale.
     */
    boolean mShowRequestPermission = true;//用户是否拒绝权限

    private boolean isOk = true;

    /**
     * Order matters: views are bound first because the title and button text change from the
     * extras, and both handlers are created before the token and page-data requests, which report
     * back through handler. The extras bundle and its "map" entry are required inputs.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release1);
        mContext = this;
        initView();
        bundle = getIntent().getExtras();

        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
        isFrom = bundle.getInt("isFrom");
        if (bundle.getString("AutoGuJia") != null && !TextUtils.isEmpty(bundle.getString("AutoGuJia"))) {
            mAutoGuJia = bundle.getString("AutoGuJia");
        }

        if (bundle.getString("jdType") != null && !TextUtils.isEmpty(bundle.getString("jdType"))) {
            flagName = bundle.getString("jdType");
        }

        // Example: isFrom 6 with jdType "2" retitles the page, relabels the button and sets
        // jd_type "2"; isFrom 6 with anything else keeps "1"; isFrom 7 gives "3"; any other entry
        // leaves the default "1".
        if (isFrom == 6) {
            if (flagName.equals("2")) {
                textView_title.setText("上传图片鉴定");
                btnSumbit.setText("提交");
                jd_type = "2";
            } else {
                jd_type = "1";
            }
        } else if (isFrom == 7) {
            jd_type = "3";
        }

        myAdapter = new MyAdapter(this);
        lv.setAdapter(myAdapter);
        // Anchored to the window's decor view so showAtLocation can place the sheet at the bottom
        // of the screen.
        popupWindows = new PopupWindows(ReleaseActivity.this, getWindow().getDecorView());
        // Tapping a slot records its position before showing the picker, so the picture returned
        // in onActivityResult lands in that slot; deleting a slot only recounts progress.
        myAdapter.setChooseImageCallback(new MyAdapter.ChooseImageCallback() {
            @Override
            public void onCheck(int position) {
                currPosition = position;
                popupWindows.show();
            }

            @Override
            public void onDelete(int position) {
                checkProgress();
            }
        });

        initHandler();
        initPhotoHandler();
        getQiNiuToken();

        // cat_id and brand_id come from the passed map and are reused unchanged for the page-data
        // request and the commit.
        map = serializableMap.getMap();
        cat_id = map.get("cat_id");
        brand_id = map.get("brand_id");
        token = ApiClient.getToken(((AppContext) getApplicationContext()));

        // The loading dialog opened here is closed by the first message handler receives, whatever
        // its kind.
        showDialog();
        ApiClientNew.getPTHSData(mAppContext, cat_id, jd_type, brand_id, handler);
    }

    /**
     * Returns true only when every entry of permissions is granted. On Android M and up it
     * rebuilds mPermissionList and, if anything is missing, starts the asynchronous system request
     * and returns false, so the caller does nothing and the user has to tap again after granting.
     */
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (!mPermissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//请求权限方法
            }

        }
        if (mPermissionList.isEmpty())
            return true;
        return false;
    }

    /**
     * 设置是否显示权限访问框后，不再显示
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scans results in order: a denied permission whose rationale can still be shown stops the
        // scan, since asking again will bring back the system prompt; one denied for good opens
        // the settings dialog, whose second button jumps to this app's details page.
        switch (requestCode) {
            case 1:
                boolean hinted = false; // the settings hint shows once, for the first permission refused for good
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            break;
                        } else if (!hinted) {
                            hinted = true;
                            //显示dialog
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
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                        // Reached only for a permanent denial, because the rationale case breaks
                        // out of the loop first.
                        mShowRequestPermission = false;
                    }
                }
                delayEntryPage();
                break;
            default:
                break;
        }
    }

    private void delayEntryPage() {

    }

    private void judgePermission() {
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//请求权限方法
    }

    private void initView() {
        textView_title = (TextView) findViewById(R.id.textView_title);
        huozhu_name_value = (EditText) findViewById(R.id.huozhu_name_value);
        huozhu_phone_value = (EditText) findViewById(R.id.huozhu_phone_value);
        user_agreement = (TextView) findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(this);
        agreement_linear = (LinearLayout) findViewById(R.id.agreement_linear);
        iv_useragreement_agreeornot = (ImageView) findViewById(R.id.iv_useragreement_agreeornot);
        iv_useragreement_agreeornot.setOnClickListener(this);
        iv_useragreement_agreeornot_text = (TextView) findViewById(R.id.iv_useragreement_agreeornot_text);
        iv_useragreement_agreeornot_text.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.image_lv);
        liuyan_tv = (LinearLayout) findViewById(R.id.liuyan_tv);
        et_detail_des = (EditText) findViewById(R.id.et_detail_des);
        et_detail_des_sum = (TextView) findViewById(R.id.et_detail_des_sum);
        //精选品质（标题）
        mReleseTitle = (TextView) findViewById(R.id.relese_title);
        //保险图片
        mReleseImageViewBao = (ImageView) findViewById(R.id.relese_imageView_bao);
        //  专家
        mReleseRtvXuejia = (TextView) findViewById(R.id.relese_rtv_xuejia);
        //  详情具体文字
        mReleseTv = (TextView) findViewById(R.id.relese_tv);
        progressBarNormal = (ProgressBar) findViewById(R.id.progressBarNormal);
        progress_text = (TextView) findViewById(R.id.progress_text);
        progress_max_text = (TextView) findViewById(R.id.progress_max_text);

        // Progress starts at 0; the maximum is set once the page data arrives.
        progressBarNormal.setProgress(0);
        isRecall_linear = (LinearLayout) findViewById(R.id.isRecall_linear);
        btnSumbit = (Button) findViewById(R.id.t_pinpai);
        btnSumbit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submit gate: not logged in goes to login, logged in without a bound phone goes
                // to phone binding, otherwise the remark is captured and the upload starts. The
                // owner name and phone are checked for non-zero length only when is_zy is "1".
                boolean isLogin = Helper.getConfigBooleanPreference(mContext, "isLogin", false);
                if (isLogin) {
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        remind = et_detail_des.getText().toString().trim();
                        if (is_zy.equals("1")) {//只有在线自营提交时才需要填写
                            if (huozhu_name_value.getText().toString().length() <= 0) {
                                ToastUtils.show(mContext, "请输入货主姓名");
                            } else if (huozhu_phone_value.getText().toString().length() <= 0) {
                                ToastUtils.show(mContext, "请输入货主手机号");
                            } else {
                                showDialog();
                                uploadPhoto();
                            }
                        } else {
                            showDialog();
                            uploadPhoto();
                        }
                    } else {
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        //跳转绑定手机号界面
                        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 6);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    goToLogin();
                }
            }
        });

        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_detail_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 100, e.g. 37 characters gives "37/100"; the
                // counter only displays the count.
                int count1 = s.toString().length();
                et_detail_des_sum.setText(count1 + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void goToLogin() {
        AuthArouseUtil.uverifyUtil(this, 1001, -1, -1, -1, "", 2);
    }

    /**
     * 从待拍图片列表取出下一项加入适配器
     */
    private void addAdapterDataBean() {
        // Moves the head of allimage into the adapter so required slots appear one at a time; a
        // null or empty list does nothing.
        if (allimage != null && !allimage.isEmpty()) {
            myAdapter.addDataBean(allimage.get(0));
            allimage.remove(0);
        }
    }

    private void initHandler() {
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(final Message msg) {

                // Every message, the token reply included, closes the loading dialog before the
                // switch runs.
                dismissDialog();
                super.dispatchMessage(msg);
                switch (msg.what) {
                    // 上传本地图片
                    case 0:
                        // A File message uploads that file, with the reply routed back to this
                        // same handler.
                        final File file = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil(mAppContext, file, "2", handler);
                        break;
                    // 七牛 token
                    case 119:
                        // Keeps the upload token delivered by getQiNiuToken.
                        qiniuToken = (String) msg.obj;
                        break;
                    // 鉴定页面数据
                    case 269549568:
                        // Page data: fills the expert header, stores pxq_type, is_zy and the slot
                        // list, and sizes the progress bar to the full list before the first slot
                        // is moved out. Example: 6 required images give a maximum of 6 and show
                        // "6" as the total.
                        if (msg.obj instanceof ReleaseGetDataBean) {
                            releaseBean = (ReleaseGetDataBean) msg.obj;
                            mReleseTitle.setText(releaseBean.getList().getBrand() + " " + releaseBean.getList().getCat());
                            ImageLoader.getInstance().displayImage(releaseBean.getList().getExpert_img(), mReleseImageViewBao);
                            mReleseRtvXuejia.setText(releaseBean.getList().getName());
                            mReleseTv.setText(releaseBean.getList().getExpert_description());
                            pxq_type = releaseBean.getList().getPxq_type();
                            allimage = releaseBean.getList().getAllimage();
                            is_zy = releaseBean.getList().getIs_zy();
                            progressBarNormal.setMax(allimage.size());
                            progressBarNormal.setProgress(0);
                            progress_max_text.setText("" + allimage.size());
                            // 进来的时候进行的判断
                            if (jd_type.equals("2")) {
                                // 图片鉴定
                                isRecall_linear.setVisibility(View.GONE);
                            } else {
                                if ("1".equals(is_zy)) {
                                    isRecall_linear.setVisibility(View.VISIBLE);
                                } else {
                                    isRecall_linear.setVisibility(View.GONE);
                                }
                            }
                            // Only the first slot is shown now; the rest follow as each last slot
                            // is filled.
                            if (allimage != null && !allimage.isEmpty()) {

                                addAdapterDataBean();
                            }
                        }
                        break;
                    // 获取数据失败
                    case 269549569:
                        if (msg.obj instanceof String) {
                            String url = (String) msg.obj;
                            ToastUtils.show(mContext, url);
                        }
                        break;
                    // 提交成功
                    case 269488384:
                        if (msg.obj instanceof ReleaseCommitResultBean) {
                            releaseCommitResultBean = (ReleaseCommitResultBean) msg.obj;

                            if (jd_type.equals("2")) {
                                // Daily counter for image identification, keyed by today's date
                                // string plus "tpjd"; either branch saves one more than the value
                                // read.
                                String key = LogUtils.getDateStr() + "tpjd";
                                LogUtils.d("图片鉴定次数", SharedPreferenceUtil.getInt(mContext, key) + "");
                                if (SharedPreferenceUtil.getInt(mContext, key) != 0) {
                                    int i = SharedPreferenceUtil.getInt(mContext, key) + 1;
                                    SharedPreferenceUtil.saveInt(mContext, key, i);
                                } else {
                                    SharedPreferenceUtil.saveInt(mContext, key, 1);
                                }
                                Intent intent = new Intent(ReleaseActivity.this, PeopleTijiaoActivity.class);
                                intent.putExtra("name", releaseCommitResultBean.getList().getProductName());
                                intent.putExtra("jd_type", 2);
                                intent.putExtra("image", releaseCommitResultBean.getList().getProductLogo());
                                startActivity(intent);
                                finish();

                            } else if (releaseCommitResultBean.getType().equals("1")) {
                                if (releaseCommitResultBean.getList().getProductName() != null) {
                                    Intent intent = new Intent(ReleaseActivity.this, AutoTijiaoActivity.class);
                                    intent.putExtra("name", releaseCommitResultBean.getList().getProductName());
                                    intent.putExtra("id", releaseCommitResultBean.getList().getQuoteId());
                                    intent.putExtra("isFrom", isFrom);
                                    intent.putExtra("image", releaseCommitResultBean.getList().getProductLogo());
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(ReleaseActivity.this, PeopleTijiaoActivity.class);
                                intent.putExtra("name", releaseCommitResultBean.getList().getProductName());
                                intent.putExtra("jd_type", 6);
                                intent.putExtra("image", releaseCommitResultBean.getList().getProductLogo());
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                    // 提交失败
                    case 269488385:

                        // The failure text from the server is shown as is.
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            ToastUtils.show(mContext, str);
                        }

                }

            }
        };
    }

    private void initPhotoHandler() {

        // Unlike handler, this one leaves the loading dialog open, so it stays up across the whole
        // upload round until the commit reply reaches handler or an upload reply fails.
        Photohandler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(final Message msg) {

                super.dispatchMessage(msg);
                switch (msg.what) {
                    // 上传本地图片
                    case 0:
                        final File file = (File) msg.obj;

                        // Starts the network upload for one file; its reply comes back here as
                        // message 117.
                        ApiClientNew.upLoadImageUtil(mAppContext, file, "2", Photohandler);
                        break;
                    // 图片上传结果
                    case 117:
                        // A reply containing "http" is taken as a URL: it is appended with a comma
                        // and counted, and the commit goes out when the count equals the number of
                        // snapshotted paths. Example: 3 paths need 3 good replies; a failed reply
                        // shows a toast, the count never reaches 3 and nothing is committed.
                        if (msg.obj instanceof String) {
                            String url = (String) msg.obj;
                            if (url.contains("http")) {
                                photoUrls += url;
                                photoUrls += ",";
                                uploadedCount++;
                                if (pathLists.size() == uploadedCount) {
                                    uploadData();
                                }
                            } else {
                                dismissDialog();
                                ToastUtils.show(mContext, "网络开小差了，请重新拍照或选择");
                            }

                        }
                        break;
                }

            }
        };

    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Snapshots every slot path into pathLists in adapter order; a slot without a path ends the
     * submit with only the dialog closed.
     */
    private void uploadPhoto() {
        pathLists.clear();
        LogUtils.d("长度", myAdapter.getCount() + "---");
        for (int i = 0; i < myAdapter.getCount(); i++) {
            if (TextUtils.isEmpty(myAdapter.getItem(i).getPath())) {
                dismissDialog();
                return;
            }
            pathLists.add(myAdapter.getItem(i).getPath());
        }
        sendUpLoadImage(pathLists);
    }

    private void sendUpLoadImage(List<String> lists) {
        // Resets the round counters before any reply can arrive, so replies from this round are
        // counted from zero.
        uploadedCount = 0;
        photoUrls = "";
        if (lists == null || lists.isEmpty()) {
            dismissDialog();
            return;
        }

        // Posts one message per file to Photohandler. A missing file stops the loop with a toast;
        // messages for files earlier in the list have already been posted by then.
        for (final String path : lists) {
            LogUtils.d("拍照返回的照片参数", path);
            final File file = new File(path);
            if (FileUtils.isFileExist(path)) {
                LogUtils.d("图片路径", "存在");
                try {
                    // Each message is posted from a short-lived thread; the upload call itself is
                    // made from Photohandler.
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
                ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                LogUtils.d("图片路径", "不存在");
                dismissDialog();
                break;
            }

        }

    }

    private void sendToQiNiu(final List<String> pathList) {
        if (pathList == null || pathList.isEmpty()) {
            dismissDialog();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (uploadManager == null) {
                    uploadManager = new UploadManager();
                }
                photoUrls = "";
                uploadedCount = 0;
                for (String filePath : pathList) {
                    String endName = getEndName(filePath);
                    if (TextUtils.isEmpty(endName)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ToastUtils.show(mContext, "提交失败");
                            }
                        });
                        return;
                    }
                    final String fileName = Helper.getRandomFileName() + "." + endName;
                    String url = "https://img-cdn.example/" + fileName;
                    photoUrls += url;
                    photoUrls += "|";
                    try {
                        Bitmap bitmap = Bimp.revitionImageSize(filePath);
                        byte[] bytes = Bitmap2Bytes(bitmap);
                        uploadManager.put(bytes, fileName, qiniuToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                isOk = info.isOK();
                                if (isOk) {
                                    uploadedCount++;
                                    if (uploadedCount == pathList.size()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissDialog();
                                                uploadData();
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            ToastUtils.show(mContext, "提交失败");
                                        }
                                    });
                                }
                            }
                        }, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();

    }

    private void uploadData() {
        Log.e("图片地址", photoUrls);
        // Commits only when photoUrls holds more than 10 characters, then drops the final comma;
        // e.g. "A,B," becomes "A,B".
        if (photoUrls != null && photoUrls.length() > 10) {
            photoUrls = photoUrls.substring(0, photoUrls.length() - 1);

            // Owner name and phone are sent as typed, including when empty.
            String huozhuName = huozhu_name_value.getText().toString();
            String huozhuPhone = huozhu_phone_value.getText().toString();

            if (jd_type == "2") {
                String key = LogUtils.getDateStr() + "tpjd";
                if (SharedPreferenceUtil.getInt(mContext, key) >= 5) {
                    dismissDialog();
                    ToastUtils.show(mContext, "您提交的太频繁了，请明天再来吧");
                } else {
                    ApiClientNew.commitPTHS(mAppContext, cat_id, brand_id, photoUrls, remind, jd_type, pxq_type, isRecall, mAutoGuJia, huozhuName, huozhuPhone, handler);
                }
            } else {
                ApiClientNew.commitPTHS(mAppContext, cat_id, brand_id, photoUrls, remind, jd_type, pxq_type, isRecall, mAutoGuJia, huozhuName, huozhuPhone, handler);
            }

        }
    }

    /**
     * 获取七牛云的token
     */
    private void getQiNiuToken() {
        ApiClient.postQiNiuToken(((AppContext) getApplicationContext()), 1, handler);
    }


    /**
     * Three picture sources fill the slot at currPosition: request 1000 carries a bitmap in the
     * "data" extra, 3000 carries a gallery path in "pic", and TAKE_PICTURE reads the file the
     * camera wrote to path. Each then adds the next required slot when the filled one is the last
     * shown, and recounts progress.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                if (data.getExtras().get("data") != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The bitmap is written as a full-quality JPEG under Pictures with a
                    // millisecond timestamp name, and that file's path is what the slot stores.
                    File dir = new File(Environment.getExternalStorageDirectory()
                            + "/Pictures/");
                    dir.mkdirs();// 创建照片的存储目录
                    currImagePath = Environment.getExternalStorageDirectory()
                            + "/Pictures/" + System.currentTimeMillis() + ".jpg";
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(currImagePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        myAdapter.setImage(currPosition, currImagePath);
                        // Example: with 2 slots shown, filling position 1 adds a third slot;
                        // filling position 0 adds none.
                        if (currPosition == myAdapter.getCount() - 1) {
                            addAdapterDataBean();
                        }
                        checkProgress();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 3000) {
            if (data != null) {
                String path = data.getStringExtra("pic");
                if (!TextUtils.isEmpty(path)
                        && FileUtils.isFileExist(path)) {
                    try {
                        // The picked image is decoded through Bimp.revitionImageSize and rewritten
                        // as a new JPEG, so the slot points at that copy and not at the gallery
                        // file.
                        Bitmap bmp = Bimp.revitionImageSize(path);
                        File dir = new File(Environment.getExternalStorageDirectory()
                                + "/Pictures/");
                        dir.mkdirs();// 创建照片的存储目录
                        currImagePath = Environment.getExternalStorageDirectory()
                                + "/Pictures/" + System.currentTimeMillis() + ".jpg";
                        FileOutputStream fileOutputStream = new FileOutputStream(currImagePath);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        myAdapter.setImage(currPosition, currImagePath);
                        if (currPosition == myAdapter.getCount() - 1) {
                            addAdapterDataBean();
                        }
                        checkProgress();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == TAKE_PICTURE) {
            // A capture that wrote no file leaves the slot unchanged; otherwise the file returned
            // by YSPictureUtils.samsungPhoneSetting supplies the path stored in both path and
            // currImagePath.
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExist(path)) {
                try {
                    path = YSPictureUtils.samsungPhoneSetting(path).getPath();
                    currImagePath = path;
                    myAdapter.setImage(currPosition, currImagePath);
                    if (currPosition == myAdapter.getCount() - 1) {
                        addAdapterDataBean();
                    }
                    checkProgress();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(mContext, "图片处理失败，请重新拍照");
                }
            }

        }
    }


    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 100f;
        float ww = 100f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率

        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//。当系统内存不够时候图片自动被回收

        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * A slot counts as ready when it has both a bitmap and a path; the total is the shown slots
     * plus those still in allimage. Example: 6 required, with 3 shown (2 ready) and 3 waiting,
     * gives 2 of 6 and keeps the remark box and submit button hidden; only 6 of 6 reveals them.
     */
    private void checkProgress() {
        int readyCount = 0;
        for (int i = 0; i < myAdapter.getCount(); i++) {
            if (myAdapter.getItem(i).getBitmap() != null && !TextUtils.isEmpty(myAdapter.getItem(i).getPath())) {
                readyCount++;
            }
        }
        int count = myAdapter.getCount();
        if (allimage != null) {
            count += allimage.size();
        }
        progressBarNormal.setProgress(readyCount);
        progress_text.setText("" + readyCount);
        if (readyCount == count) {
            liuyan_tv.setVisibility(View.VISIBLE);
            et_detail_des.setVisibility(View.VISIBLE);
            btnSumbit.setVisibility(View.VISIBLE);
            // The agreement row shows for every request type except "4" and "2".
            if (!jd_type.equals("4") && !jd_type.equals("2")) {
                agreement_linear.setVisibility(View.VISIBLE);
            } else {
                agreement_linear.setVisibility(View.GONE);
            }
        } else {
            liuyan_tv.setVisibility(View.GONE);
            et_detail_des.setVisibility(View.GONE);
            btnSumbit.setVisibility(View.GONE);
            agreement_linear.setVisibility(View.GONE);
        }

    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Set by the slot callback before the picker opens, and read when a picture returns.
     */
    private int currPosition;//当前选中的条目位置

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_useragreement_agreeornot:
            case R.id.iv_useragreement_agreeornot_text:
                // The checkbox image, agree and isRecall change together, so the commit sends "1"
                // only while the box is ticked.
                if (!agree) {
                    iv_useragreement_agreeornot.setBackgroundResource(R.drawable.common_icon_selected_write);
                    agree = true;
                    isRecall = "1";
                } else {
                    iv_useragreement_agreeornot.setBackgroundResource(R.drawable.common_icon_unselected);
                    agree = false;
                    isRecall = "0";
                }
                break;
            case R.id.user_agreement:
                // Opens the agreement as an image page.
                Intent intent = new Intent(ReleaseActivity.this, PhotoImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("img_id", 34);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Full-screen bottom sheet offering camera, gallery and cancel; built once in onCreate and
     * reused for every slot.
     */
    public class PopupWindows extends PopupWindow {

        private Button bt1, bt2, bt3;
        private View parent;

        public PopupWindows(Activity context, View parent) {
            try {
                this.parent = parent;
                View view = View
                        .inflate(context, R.layout.item_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view
                        .findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.push_bottom_in_2));

                setWidth(LayoutParams.FILL_PARENT);
                setHeight(LayoutParams.FILL_PARENT);
                // A background drawable together with focus and outside touch lets a tap outside
                // the content or the back key dismiss the sheet.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);

                bt1 = (Button) view
                        .findViewById(R.id.item_popupwindows_camera);
                bt2 = (Button) view
                        .findViewById(R.id.item_popupwindows_Photo);
                bt3 = (Button) view
                        .findViewById(R.id.item_popupwindows_cancel);
                bt3.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } catch (Exception e) {
            }

        }

        /**
         * Rebinds the two source buttons on each show. Either one opens only when isPerissions
         * reports everything granted; otherwise the sheet stays open while the system prompt runs.
         */
        public void show() {
            //拍照
            bt1.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (isPerissions()) {
                        photo();
                        dismiss();
                    }
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (isPerissions()) {
                        Intent intent = new Intent(ReleaseActivity.this,
                                TestPicActivityNew.class);
                        intent.putExtra("activity", "find");
                        // Request code 3000 routes the picked path to onActivityResult.
                        startActivityForResult(intent, 3000);
                        dismiss();
                    }
                }
            });
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
        }
    }


    /**
     * Camera output path chosen in photo(); the TAKE_PICTURE result reads it, then replaces it
     * with the processed file's path.
     */
    private String path = "";

    /**
     * Needs mounted external storage. The file name is the 14-digit second timestamp from
     * getCurrentTime, so two captures within one second share a name. From Android N the file is
     * shared through FileProvider with a read grant, because a plain file URI cannot be handed to
     * another app there.
     */
    public void photo() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File file = new File(LogUtils.getPhoneCardPath() + "/示例图片/");
            if (!file.exists()) {
                file.mkdir();
            }
            File file1 = new File(file, getCurrentTime() + ".jpg");
            path = file1.getPath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file1);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file1);

            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ToastUtils.show(this, "请插入内存卡！");
        }
    }

    /**
     * Formats the current time as yyyyMMddHHmmss in the default time zone, giving a 14-digit name
     * stem.
     */
    public String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());// 获取当前时间
        return format.format(date);
    }


    private String getEndName(String filePath) {
        if (filePath != null) {
            String[] strings = filePath.split("\\.");
            if (strings.length > 1) {
                return strings[strings.length - 1];
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same label, so analytics pairs them into one visit.
        MobclickAgent.onPageStart("上传图片估价");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("上传图片估价");
    }

}
