package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.ScrollWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private String shareImg,shareUrl;
    private HxGoodsInfo info;
    private String shareFunction="";
    private String content;
    private String linkUrl;
    private int tabIndex;
    private String title = "";
    private AppContext mAppContext;
    private AppHandler handler;
    private TextView mViewTitle,mTextViewRight;
    private RelativeLayout titleRela;
    private ScrollWebView mWebView;
    private RelativeLayout nowifi;
    private String NoWifi_linkUrl="";
    private RelativeLayout all;
    private RelativeLayout ImageView_share_rela;
    private boolean isFirst;
    private String ponhu_tailk_id;
    private String goToLogin = "no";
    private String H5Desc = "";
    private AppHandler Photohandler;
    private File JDZS_ImagUrl;
    private String mDJIndex="0";
    private String mDJIndexLast="0";
    private String path="";
    private String jsOrderId="";
    private ValueCallback<Uri> mUploadMessage;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImageView_share: //分享点击事件
                if(!shareFunction.equals("")){
                    if(shareFunction.equals("0")){

                    }else{

                    }
                }else{
                    if(tabIndex==8||tabIndex==14){
                        UMengShareUtils.showSharePopview(mAppContext,this,all,title,H5Desc,shareUrl,shareImg,handler,1);
                    }else if(tabIndex==10){
                        UMengShareUtils.showSharePopview(mAppContext,this,all,title,content,linkUrl,shareImg,handler,1);
                    }else if(tabIndex==1||tabIndex==0||tabIndex==2){
                        if(StringUtils.isBlank(shareUrl)){
                            shareUrl = linkUrl;
                        }
                        if(linkUrl.contains("Drainage/business")){
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾科技旗下星禾奢侈品生活馆开放加盟～","闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。",shareUrl,"",handler,1);
                        }
                        if(linkUrl.contains("/h5/investment")){
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾奢侈品招商合作","真心期待和您开展真诚、极致的合作！",shareUrl,"",handler,1);
                        }else{
                               UMengShareUtils.showSharePopview(mAppContext,this,all,title,H5Desc,shareUrl, Helper.getImageUrl(16,shareImg),handler,1);
                           }
                        }else if(tabIndex==19){
                        shareUrl="http://wap.shop.example/miniapi/sale/active.html?os=2";
                            UMengShareUtils.showSharePopview(mAppContext,this,all,title,"热卖商品限时特惠，机不可失，速抢～","http://wap.shop.example/miniapi/sale/active.html?os=2",shareImg,handler,1);
                        }else if(tabIndex == 25){
                        if(linkUrl.contains("/h5/investment")){
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾奢侈品招商合作","真心期待和您开展真诚、极致的合作！",shareUrl,"",handler,1);
                        }else{
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾科技旗下星禾奢侈品生活馆开放加盟～","闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。",shareUrl,"",handler,1);
                        }
                    }else{
                            UMengShareUtils.showSharePopview(mAppContext,this,all,title,H5Desc,linkUrl,shareImg,handler,1);
                        if(tabIndex==28){
                            ApiClientNew.NewHomePagePonhuTilkShare(mAppContext,"2",ponhu_tailk_id,handler);
                        }
                    }
                }
                break;
            case R.id.imageView_back:
            case R.id.title_left_rela:
                if(mViewTitle.getText().toString().equals("权威鉴定")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                        finish();
                    }
                    return;
                }
                if(mViewTitle.getText().toString().equals("鉴定详情")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                        if (mWebView.canGoBack()){
                            mWebView.goBack();
                        }else{
                            finish();
                        }
                    }
                    return;
                }

                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else if(tabIndex==2||tabIndex==26){
                    IsFirst();
                }else if(tabIndex==6){
                    startActivity(new Intent(mContext,MyOrderActivity.class));
                    finish();
                }
                else {
                    finish();
                }
                break;
            case R.id.imageView_back2:
                if(mViewTitle.getText().toString().equals("权威鉴定")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                     finish();
                     }
                    return;
                }
                if(mViewTitle.getText().toString().equals("鉴定详情")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                        if (mWebView.canGoBack()){
                            mWebView.goBack();
                        }else{
                            finish();
                        }
                    }
                    return;
                }
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else if(tabIndex==2||tabIndex==26){
                    IsFirst();
                }else if(tabIndex==6){
                    startActivity(new Intent(mContext,MyOrderActivity.class));
                    finish();
                }
                else {
                    finish();
                }
                break;
            case R.id.nowifi:
                if(NetUtils.isConnected(mContext)){
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                }else{
                    nowifi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textview_right:
                if(mViewTitle.getText().toString().equals("鉴定证书")) {
                    //-----------------证书下载-----------------------
                    mWebView.loadUrl("javascript:downCertificate()");
                    return;
                }
                if(mTextViewRight.getText().toString().equals("关注")){
                    return;
                }
                if(mTextViewRight.getText().toString().equals("申请记录")){
                    mTextViewRight.setVisibility(View.GONE);
                    mViewTitle.setText("申请记录");
                    mWebView.loadUrl("http://wap.shop.example/webapp/consignment.html#/applicationRecord/"+jsOrderId+"?channelid=1");
                    return;
                }
                Intent mIntent = new Intent(mContext, SigninRecordActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "签到记录");
                mBundle.putString("h5url", "https://m.shop.example/user/qiandao_log/?os=3&user_id="+mUser.getId()+ "&token=" + mUser.getToken());
                mBundle.putInt("tabIndex", 0);
                mIntent.putExtras(mBundle);
                mContext.startActivity(mIntent);
                break;
            case R.id.ImageView_share_rela:
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", 4);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void IsFirst() {
        isFirst = Helper.getConfigBooleanPreference(mContext, "isFirst", true);
        if(isFirst){
            Helper.saveConfigBooleanPreference(mContext, "isFirst", false);
            SharedPreferenceUtil.saveString(mContext,"home_huishou_tishi","ok");
        }else{
            SharedPreferenceUtil.saveString(mContext,"home_huishou_tishi","");
        }
        startActivity(new Intent(mContext,MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000) {
            if (data != null) {
                String mPic = data.getStringExtra("pic");
                if (!TextUtils.isEmpty(mPic) && FileUtils.isFileExist(mPic)){
                    try {
                        Bitmap bitmap= Bimp.revitionImageSize(mPic);
                        FileOutputStream b = null;
                        File file = new File("/sdcard/ShopPhoto/");
                        file.mkdirs();// 创建文件夹
                        String fileName = "/sdcard/ShopPhoto/"+System.currentTimeMillis()+".jpg";

                        b = new FileOutputStream(fileName);
                        //通过compress方法保存
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                        b.flush();
                        b.close();
                        sendUpLoadImage(fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if(resultCode==1013){//扫描解析结果
            if(data!=null){
                String str=data.getStringExtra("result");

                Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
                final Bundle bundle = new Bundle();
                bundle.putString("title","证书");
                bundle.putString("h5url",str+"?auth=shop");
                bundle.putInt("tabIndex", 26);
                intent.putExtras(bundle);
                startActivity(intent);
                LogUtils.d("扫描出来的结果",str+"?auth=shop");
            }
        }else if(requestCode == 0){
            if(LogUtils.fileIsExists(path)){
                mDJIndexLast = mDJIndex;
                sendUpLoadImage(path);
            }
        }else if(resultCode==Activity.RESULT_OK){
            Uri[] results = null;
            if(data == null){ // if there is not data, then we may have taken a photo
                results = new Uri[]{imageUri};
            }else{
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if(clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for(int i = 0; i < clipData.getItemCount(); i++){
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if(dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            if(results!=null){
                mUploadMessage.onReceiveValue(results[0]);
                mUploadMessage = null;
            }else{
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }
    }


    public void photo() {
        //调用android原生的照相机
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            //下面这句指定调用相机拍照后的照片存储的路径
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "pictures");
            if (!file.exists()) {
                file.mkdir();
            }
            File f = new File(file, getCurrentTime() + ".jpg");
            path = f.getPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(f));
            this.startActivityForResult(intent, 0);
        } else {
            ToastUtils.show(this, "请插入内存卡！");
        }
    }

    public String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    private void sendUpLoadImage(String path1) {
        path = path1;
        if(path==null||path.equals("")){
            dismissDialog();
            return;
        }
        showDialog();
        LogUtils.d("拍照返回的照片参数",path);
        final File file =  new File(path);
        if(FileUtils.isFileExist(path)){
            LogUtils.d("图片路径","存在");
            try {
                Thread t=new Thread(new Runnable() {
                    public void run() {
                        // 交给Photohandler上传图片
                        Message msg= Photohandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = file;
                        Photohandler.sendMessage(msg);
                    }
                });
                t.start();
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            LogUtils.d("图片路径","不存在");
            ToastUtils.show(mContext,"图片不存在，请重新选择图片");
            dismissDialog();
        }
    }

    private void initPhotoHandler() {
        Photohandler = new AppHandler(MainNewImageTabActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0:
                        File mfile = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil(mAppContext, mfile, "2", handler);
                        break;
                    case 2:
                        String str2 = (String) msg.obj;
                        mViewTitle.setText(str2);
                        titleRela.setVisibility(View.GONE);
                        ImageView_share_rela.setVisibility(View.GONE);
                        mTextViewRight.setVisibility(View.GONE);
                        break;
                    case 3:
                        ApiClientNew.upLoadImageUtil_DJ(mAppContext, JDZS_ImagUrl, "7", SharedPreferenceUtil.getString(mContext,"jdzsoid"), handler);
                        break;
                    case 5:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginOutUtil();
                            }
                        }, 1000);
                        break;

                    case 4:
                        goToLogin = "ok";
                        cleanUserInfo();
                        AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this,1001,-1,-1,-1,"",1);
                        break;

                    case 6:
                        String str6 = (String) msg.obj;
                        mViewTitle.setText(str6);
                        break;

                }
            }
        };
    }

    private Uri imageUri;
    private void take() {

        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                , "MyApp");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");

        // 创建存放照片的文件地址
        imageUri = Uri.fromFile(file);

        // 创建照相的Intent
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }

        // Filesystem.
        Intent galleryIntent = new Intent();
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, 1);
    }

}
