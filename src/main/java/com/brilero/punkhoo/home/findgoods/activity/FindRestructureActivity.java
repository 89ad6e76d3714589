/*
 * Lets a logged-in user post a request to find an item: a description of at least three
 * characters, a minimum and maximum price, and one or more photos taken with the camera or picked
 * from the gallery. Chosen photo paths live in the shared Bimp lists. On submit, each file is
 * posted to Photohandler and uploaded, and the returned URLs are joined into the "img" parameter
 * before postFind sends everything and handler reacts to the result. httpType is the busy flag
 * shared by the submit button and both handlers: "1" while a submission runs and "0" otherwise.
 * Camera and storage runtime permissions are checked before either photo source opens.
 */
package com.brilero.punkhoo.home.findgoods.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.adapter.GridAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoActivity;
import com.brilero.punkhoo.photo.TestPicActivity;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.utils.YSPictureUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.DragGridView;
import com.qiniu.android.storage.UploadManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen state is split across two handlers: handler receives grid refreshes and the post result,
 * and Photohandler receives the per-photo upload steps.
 */
public class FindRestructureActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private EditText desc;
    private String mykey = null;

    private GridAdapter adapter;
    private DragGridView noScrollgridview;
    /**
     * Request code for the camera intent; onActivityResult only accepts a picture when it sees
     * this code.
     */
    private static final int TAKE_PICTURE = 0;
    private EditText max_price;
    private EditText min_price;
    private TextView tijiao;
    private String find_desc;
    private String max;
    private String min;
    /**
     * Form parameters for postFind, created once in initView. Submit puts goods_name, max_price
     * and min_price, and the last upload success adds img, so a later submit overwrites the same
     * keys.
     */
    private AppRequestParams paramster = null;

    private TextView edittext_sum;
    private RelativeLayout layout;
    private boolean isOk = false;
    private UploadManager uploadManager;
    private boolean qiNiuSend = false;
    private boolean IsLocal = false;
    /**
     * Busy flag for submission. It becomes "1" as soon as submit passes its guard and goes back to
     * "0" on each validation exit, upload failure, post result or grid refresh; while it is not
     * "0", further taps on submit return at once.
     */
    private String httpType = "0";
    /**
     * Upload successes counted in the current attempt; it is reset in sendUpLoadImage and compared
     * with Bimp.drr.size() to know when all photos are done.
     */
    private int uploadedCount = 0;

    private TextView min_price_text;
    private TextView max_price_text;
    private TextView min_line;
    private TextView max_line;
    /**
     * Returned photo URLs joined with commas, built up one success at a time.
     */
    private String photoUrls = "";

    // 6.0权限部分代码
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Permissions from the array above that were not granted at the last isPerissions call;
     * judgePermission re-requests exactly this list.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Set to false once the user denies a permission with the do-not-ask-again choice.
     */
    boolean mShowRequestPermission = true;//用户是否禁止权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        // The handlers must exist before initView, because GridAdapter is given handler. The
        // refresh message below must follow initView, because case 1 touches adapter.
        initHandler();
        initPhotoHandler();
        initView();
        // Message 1 makes handler reset httpType and refresh the grid, so photos already held in
        // Bimp appear when the screen opens.
        android.os.Message msg = new android.os.Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /*
  *
  * 判断是否已授予相机、存储权限，未授予时发起申请
  * @return
  */
    private boolean isPerissions() {
        // Below Android 6.0 the list is never filled, so the method returns true at once. From 6.0
        // on the list is rebuilt on each call, so a permission granted since the last call drops
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();//清空申请的没有通过的权限
            //逐个判断是否还有未通过的权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
            //申请权限
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了

            } else {//请求权限方法
                // Requests only the missing permissions under request code 1, which
                // onRequestPermissionsResult checks; the answer arrives later, so this call
                // returns before the user responds.
                ActivityCompat.requestPermissions(FindRestructureActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//requestCode
            }
        }
        // When anything is still missing, false is returned, so the caller does nothing until the
        // user grants it.
        if(mPermissionList.isEmpty()){
            return true;
        }else{
            return false;
        }



    }

    /**
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results of the request made with code 1 are handled.
        if (requestCode == 1) {
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//如果没有
                    // A denial for which a rationale can still be shown ends processing at once,
                    // leaving the remaining results unread and skipping delayEntryPage.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            FindRestructureActivity.this, permissions[i])) {//应该显示说明
                        return;
                    } else {//不在询问
                        // The settings dialog is shown for the first permanent denial in the
                        // array, so it appears at most once per callback.
                        if (!hinted) {
                            hinted = true;

                            // The positive button just closes the dialog. The negative one opens
                            // this app's details page in system settings, so the user can grant
                            // camera and storage access by hand.
                            DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许禾木优品访问您的相机、相册");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //用户勾选了--不再提示--且禁止应用获取该权限，跳转至设置界面以供用户自己开启
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package: URI built from this app's package name selects
                                    // which app's details the settings screen shows.
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            //创建生成对话框
                            builder.create().show();
                        }
                        mShowRequestPermission = false;//禁止显示权限对话框
                    }
                }
            }
            delayEntryPage();
        }
    }

    private void delayEntryPage() {

    }

    /**
     * Re-requests whatever is left in mPermissionList from the most recent isPerissions call,
     * under the same request code 1.
     */
    private void judgePermission() {
        ActivityCompat.requestPermissions(FindRestructureActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//requestCode
    }


    private void initPhotoHandler() {
        // A new instance is built after every upload failure, so results from the failed attempt
        // reach an outdated instance and are dropped.
        Photohandler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                super.dispatchMessage(msg);
                // Messages reaching a handler that has since been replaced belong to an earlier
                // attempt and are ignored.
                if (this != Photohandler) {
                    return;
                }
                switch (msg.what) {
                    // Message 0 carries one photo File posted by sendUpLoadImage; the upload
                    // reports back to Photohandler, which at this point is this same instance.
                    case 0:
                        File filepath = (File) msg.obj;
                        //上传图片
                        ApiClientNew.upLoadImageUtil2(mAppContext, filepath, "2", Photohandler);
                        break;
                    // An upload failure frees the submit button, replaces this handler so that
                    // later replies from the same attempt are ignored, and closes the progress
                    // dialog.
                    case -1:
                        httpType = "0";
                        initPhotoHandler();
                        FindRestructureActivity.this.dismissDialog();
                        ToastUtils.show(FindRestructureActivity.this.mContext, "图片上传失败，请重试");
                        break;
                    default:
                        break;
                    // Code 147 carries one uploaded photo's URL as a String; any other obj is
                    // ignored. With two photos whose URLs are a and b, photoUrls grows to "a,"
                    // then "a,b,", and uploadedCount reaches 2, matching Bimp.drr.size(); the last
                    // comma is then cut to give "a,b" and the post is sent.
                    case 147:
                        // 单张图片上传成功，全部上传完成后提交找货信息
                        if (msg.obj instanceof String) {
                            String filefile = (String) msg.obj;
                            photoUrls += filefile;
                            photoUrls += ",";
                            uploadedCount += 1;
                            // Completion is measured against the current size of Bimp.drr, so the
                            // post goes out only when the success count equals the number of paths
                            // exactly.
                            if (Bimp.drr.size() == uploadedCount) {
                                photoUrls = photoUrls.substring(0, photoUrls.length() - 1);
                                paramster.put("img", photoUrls);
                                initData();
                            }
                        }
                        break;
                }
            }
        };

    }

    /**
     * Current photo upload handler. It is replaced on failure, and any instance that is no longer
     * this one ignores its messages.
     */
    private AppHandler Photohandler;
    /**
     * Handler for grid refreshes and for the result of postFind.
     */
    private AppHandler handler;

    private void initHandler() {
        handler = new AppHandler(FindRestructureActivity.this, mContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    // Refresh request sent from onCreate; it also clears httpType.
                    case 1:
                        httpType = "0";
                        adapter.notifyDataSetChanged();
                        break;
                    // Code 103 is the successful post. The shared photo lists and the form are
                    // cleared before the result screen opens and this one finishes, so the next
                    // visit starts empty.
                    case 103:
                        httpType = "0";
                        FindRestructureActivity.this.dismissDialog();
                        Bimp.clearBim();
                        adapter = new GridAdapter(FindRestructureActivity.this, handler, 1, 2);
                        noScrollgridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        desc.setText("");
                        max_price.setText("");
                        min_price.setText("");
                        Intent intent = new Intent(FindRestructureActivity.this.mContext, FindGoodsResultRestructureActivity.class);
                        intent.putExtra("flag", "findGood");
                        intent.putExtra("title", "提交成功");
                        intent.putExtra("count", "我们将在全场3万多件商品和50多个线下门店搜寻");
                        startActivity(intent);
                        finish();
                        break;
                    // This code leads to the failure toast. Only httpType and the dialog are
                    // reset, so the description, prices and photos stay for another try.
                    case 269484033:
                        httpType = "0";
                        FindRestructureActivity.this.dismissDialog();
                        ToastUtils.show(FindRestructureActivity.this.mContext, "发布失败，请稍后再试");
                        break;
                    default:
                        break;
                }

            }
        };
    }
    /**
     * Sends the collected paramster to postFind; its results arrive at handler.
     */
    private void initData() {
        ApiClientNew.postFind(mAppContext, paramster, handler);
    }

    private void initView() {
        isOk = false;
        back = (LinearLayout) findViewById(R.id.img_photo_back);
        back.setOnClickListener(this);
        desc = (EditText) findViewById(R.id.photo_desc);
        max_price = (EditText) findViewById(R.id.max_price);
        min_price = (EditText) findViewById(R.id.min_price);
        // The phone input type gives a numeric keypad for the prices; the values are still sent as
        // the entered text.
        max_price.setInputType(InputType.TYPE_CLASS_PHONE);
        min_price.setInputType(InputType.TYPE_CLASS_PHONE);
        edittext_sum = (TextView) findViewById(R.id.edittext_sum);

        min_price_text = (TextView) findViewById(R.id.min_price_text);
        max_price_text = (TextView) findViewById(R.id.max_price_text);
        min_line = (TextView) findViewById(R.id.min_line);
        max_line = (TextView) findViewById(R.id.max_line);

        noScrollgridview = (DragGridView) findViewById(R.id.noScrollgridview);

        tijiao = (TextView) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);


        // Arguments 1 and 2 are passed to GridAdapter here. The adapter is rebuilt with the same
        // arguments after a successful post and in onDestroy.
        adapter = new GridAdapter(this, handler, 1, 2);
        noScrollgridview.setAdapter(adapter);

        layout = (RelativeLayout) findViewById(R.id.layout);

        paramster = new AppRequestParams(mAppContext, 1);


        // Both branches make the same call, so focus gain and focus loss are both handed to
        // TextColorChenge with the field's name.
        max_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TextColorChenge(hasFocus, "max");
                } else {
                    TextColorChenge(hasFocus, "max");
                }
            }
        });

        min_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TextColorChenge(hasFocus, "min");
                } else {
                    TextColorChenge(hasFocus, "min");
                }
            }
        });
        // Shows the description length against 200, so five characters display as "5/200"; this
        // watcher only displays the count.
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int i = s.toString().length();
                edittext_sum.setText(i+"/" + "200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // A position equal to Bimp.bmp.size() is the cell after the last photo. With nine
                // photos, tapping it does nothing; otherwise the keyboard is hidden and the
                // camera/gallery popup opens over the grid.
                if (position == Bimp.bmp.size()) {
                    if (Bimp.bmp.size() != 9) {

                        imm.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);
                        new PopupWindows(FindRestructureActivity.this, noScrollgridview);
                    }
                } else {
                    // Any other position opens PhotoActivity on that photo's index.
                    Intent intent = new Intent(FindRestructureActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        max_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(s.toString())) {

                }else {

                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        min_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(s.toString())) {

                }else {

                }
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
     * Dark #1b1b1b marks the focused price field with its label and underline, and light #c4c4c4
     * marks the other field. On focus loss only the named field is greyed, so whichever order the
     * two focus callbacks run in, the newly focused field ends dark and the other grey.
     */
    private void TextColorChenge(boolean hasFocus, String price_type) {
        if (price_type.equals("min")) {
            if (hasFocus == true) {
                min_price_text.setTextColor(Color.parseColor("#1b1b1b"));
                min_line.setBackgroundColor(Color.parseColor("#1b1b1b"));
                min_price.setTextColor(Color.parseColor("#1b1b1b"));

                max_price_text.setTextColor(Color.parseColor("#c4c4c4"));
                max_line.setBackgroundColor(Color.parseColor("#c4c4c4"));
                max_price.setTextColor(Color.parseColor("#c4c4c4"));
            } else {
                min_price_text.setTextColor(Color.parseColor("#c4c4c4"));
                min_line.setBackgroundColor(Color.parseColor("#c4c4c4"));
                min_price.setTextColor(Color.parseColor("#c4c4c4"));
            }

        } else {
            if (hasFocus == true) {//选中时
                max_price_text.setTextColor(Color.parseColor("#1b1b1b"));
                max_line.setBackgroundColor(Color.parseColor("#1b1b1b"));
                max_price.setTextColor(Color.parseColor("#1b1b1b"));

                min_price_text.setTextColor(Color.parseColor("#c4c4c4"));
                min_line.setBackgroundColor(Color.parseColor("#c4c4c4"));
                min_price.setTextColor(Color.parseColor("#c4c4c4"));
            } else {
                max_price_text.setTextColor(Color.parseColor("#c4c4c4"));
                max_line.setBackgroundColor(Color.parseColor("#c4c4c4"));
                max_price.setTextColor(Color.parseColor("#c4c4c4"));
            }

        }
    }

    @Override
    protected void onRestart() {
        // Asks the adapter to update each time the activity comes back from the stopped state, as
        // after the gallery, camera or PhotoActivity screens.
        adapter.update();
        super.onRestart();
    }

    /**
     * Full-screen popup anchored to the bottom that offers camera, gallery and cancel; it is built
     * and shown entirely in its constructor.
     */
    public class PopupWindows extends PopupWindow {
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            try {
                View view = View.inflate(mContext, R.layout.item_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.push_bottom_in_2));

                setWidth(LayoutParams.MATCH_PARENT);
                setHeight(LayoutParams.MATCH_PARENT);
                // An empty background drawable, together with focusable and outside-touchable,
                // lets a touch outside the popup or the back key dismiss it.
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
                    public void onClick(View v) {
                        // When a permission is still missing, the popup stays open while the
                        // system request dialog appears, and the user taps again after granting.
                        if (isPerissions()) {
                            photo();
                            dismiss();
                        }
                    }
                });
                bt2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (isPerissions()) {
                            // Opens the gallery picker with "activity" set to "find".
                            Intent intent = new Intent(FindRestructureActivity.this, TestPicActivity.class);
                            intent.putExtra("activity", "find");
                            startActivity(intent);
                            dismiss();
                        }
                    }
                });
                bt3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    // 拍照获取图片
    public void photo() {
        // 启动系统相机
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 判断存储卡是否可用，存储照片文件
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Photos go into a pictures folder at the root of external storage, which is created
            // with mkdir if absent.
            File photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "pictures");
            if (!photoDir.exists()){
                photoDir.mkdir();
            }
            // The name is the 14-digit timestamp from getCurrentTime plus .jpg, so two shots taken
            // within the same second share one file name.
            File file = new File(photoDir, getCurrentTime()+".jpg");
            // The path is kept in a field because the camera result carries no path back;
            // onActivityResult reads it.
            path = file.getPath();
            //为拍摄的图片指定一个存储的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ToastUtils.show(this, "请插入内存卡！");
        }
    }

    private String path = "";

    /**
     * 用当前时间给取得的图片命名
     */
    public String getCurrentTime() {
        // Pattern yyyyMMddHHmmss gives 14 digits at one-second resolution in the device's time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result is added only for TAKE_PICTURE, only when fewer than 9 paths are held,
        // and only when the user confirmed the shot; a cancelled shot leaves Bimp.drr unchanged.
        if (requestCode == TAKE_PICTURE && Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
            try {
                // YSPictureUtils.samsungPhoneSetting returns the file to keep, and its path
                // replaces the original one before it is stored.
                File file = YSPictureUtils.samsungPhoneSetting(path);
                path = file.getPath();
                Bimp.drr.add(path);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show(mContext, "图片处理失败，请重新拍照");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo_back:
                // Back clears the shared photo lists first, so the next visit starts empty.
                Bimp.clearBim();
                // When "loadJumptoMain" is "ok", the flag is reset to "no" and MainActivity is
                // brought up with CLEAR_TOP and position 5 instead of just finishing.
                if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                    SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position",5);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.tijiao:
                LogUtils.d("提交按钮", httpType);
                // Only one submission runs at a time: a tap while httpType is not "0" is ignored.
                if (!httpType.equals("0")) {//不为零的时候
                    LogUtils.d("提交按钮", httpType);
                    return;
                }
                // The flag is set to busy before any check, and each early return below puts it
                // back to "0".
                httpType = "1";
                // A user who is not logged in is sent to AuthArouseUtil. A logged-in user without
                // a bound phone number is sent to BindingPhoneActivity with tab index 2.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        httpType = "0";
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return;
                    }
                } else {
                    httpType = "0";
					AuthArouseUtil.uverifyUtil(this, 1001, -1, -1, -1, "", 1);
                    return;
                }
                LogUtils.d("提交按钮", httpType);
                find_desc = desc.getText().toString();
                max = max_price.getText().toString();
                min = min_price.getText().toString();
                // Checks run in order: a blank description, then a description of one or two
                // characters, then a missing min or max price, and each stops submission with a
                // toast. A three-character description passes the length check.
                if (StringUtils.isBlank(find_desc)) {
                    httpType = "0";
                    ToastUtils.show(mContext, "请输入宝贝的描述");
                    return;
                } else if (find_desc.length() > 2) {
                    LogUtils.d("提交按钮", "find_desc.length()>2");
                    paramster.put("goods_name", find_desc);
                    if (!StringUtils.isBlank(max) && !StringUtils.isBlank(min)) {
                        paramster.put("max_price", "" + max);
                        paramster.put("min_price", "" + min);
                    } else {
                        httpType = "0";
                        ToastUtils.show(mContext, "请输入价格区间");
                        return;
                    }
                } else {
                    httpType = "0";
                    ToastUtils.show(mContext, "宝贝的描述不能少于三个字");
                    return;
                }
                // With at least one photo, the progress dialog opens and uploads start; without
                // photos the form is not sent.
                if (Bimp.bmp.size() > 0) {
                    showDialog(getString(R.string.photo_submit));
                    sendUpLoadImage(Bimp.drr);
                } else {
                    httpType = "0";
                    ToastUtils.show(mContext, "请上传图片");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns yyyyMMdd followed by a random number from 10000 to 99999. Math.random() * 90000 lies
     * in [0, 90000), adding 10000 gives [10000, 100000), and the int cast keeps five digits, so
     * the result is always 13 characters.
     */
    public static String getRandomFileName() {
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date())
                + (int) (Math.random() * 90000 + 10000);
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 has no effect.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    protected void onDestroy() {
        // Also clears the shared photo lists and the form and resets "loadJumptoMain" to "no", so
        // none of this state carries into the next instance.
        super.onDestroy();
        Bimp.clearBim();
        adapter = new GridAdapter(FindRestructureActivity.this, handler, 1, 2);
        noScrollgridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        desc.setText("");
        max_price.setText("");
        min_price.setText("");
        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");


    }

    @Override
    public void onBackPressed() {
        // Same routing as the back button, except that the photo lists are cleared later, in
        // onDestroy.
        if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
            SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position",5);
            startActivity(intent);
            finish();
        }else{
            finish();
        }

    }
    /**
     * Starts one upload per path by posting to the Photohandler captured on entry; the upload
     * calls themselves are made from that handler's dispatchMessage.
     */
    private void sendUpLoadImage(List<String> imagePaths) {
        // Counters are reset so this attempt's results are counted from zero.
        uploadedCount = 0;
        photoUrls = "";
        // The handler is captured once, so every message of this attempt goes to the same
        // instance.
        final AppHandler target = Photohandler;
        // A null or empty list closes the dialog and returns without posting anything.
        if (imagePaths == null || imagePaths.isEmpty()) {
            dismissDialog();
            return;
        } else {
            // Posts one upload message per path. The first missing file stops the loop, shows a
            // toast and replaces Photohandler, so messages already posted for earlier files are ignored.
            for (String path : imagePaths) {
                LogUtils.d("拍照返回的照片参数", path);
                final File file = new File(path);
                if (FileUtils.isFileExist(path)) {
                    LogUtils.d("图片路径", "存在");
                    try {
                        // Each thread only posts a message carrying the File; nothing is uploaded
                        // on it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                android.os.Message msg = target.obtainMessage();
                                msg.what = 0;
                                msg.obj = file;
                                target.sendMessage(msg);
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d("图片路径", "不存在");
                    ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                    httpType = "0";
                    initPhotoHandler();
                    dismissDialog();
                    break;
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the "找货" page timer for TalkingData and Umeng; onPause ends it under the same
        // name.
        TCAgent.onPageStart(getApplicationContext(),"找货");
        MobclickAgent.onPageStart("找货");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "找货");
        MobclickAgent.onPageEnd("找货");
        MobclickAgent.onPause(this);
    }
}
