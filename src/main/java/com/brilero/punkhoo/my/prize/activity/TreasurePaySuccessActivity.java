/*
 * Shows the result of a payment: it fetches a server time string, then sends it with the code id
 * from the launching intent to request the purchase result, shows the returned codes, and offers
 * to share a generated image to WeChat. All network replies arrive at one AppHandler. The time
 * reply triggers the result request. The result reply fills mList, lays out the codes, builds an
 * off-screen share view and opens a prompt popup. That view, held in mShareView, is turned into a
 * bitmap only when a WeChat option in the share popup is tapped. The back key and the back arrow
 * both return to MainActivity instead of the previous screen.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.adapter.TreasureCodeAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.TreasurePaySuccessSelect;
import com.brilero.punkhoo.code2d.Code2dUtill;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.wechat.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TreasurePaySuccessActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Receives every network reply for this screen; it is created in initHandler, which must run
     * before the first request because each request is given this handler to post back to.
     */
    private AppHandler handler;
    private ImageView mImageViewBack;
    private TextView title_value,code_value1,code_value2;
    private TextView look_more_btn,share_btn;
    private ImageView picture1,picture2;
    private LinearLayout other_code_two_all;
    private RelativeLayout code1_all,code2_all,pay_success_all;
    public Context mContext;
    private String mIds="";
    private AppContext mAppContext;
    private GridView gridview;
    /**
     * Codes currently shown; each result reply clears and refills it with at most six entries,
     * then hands it to initUI and, for three or more codes, to the grid adapter.
     */
    private List<String> mList=new ArrayList<String>();
    private TreasureCodeAdapter madapter;
    private Bitmap mPublicBitmap;
    /**
     * Code id from the launching intent's code_id extra; when the intent has no extras it stays
     * null and no request is ever sent.
     */
    private String mCodeId;
    /**
     * Time string from the first reply, sent together with mCodeId in the result request.
     */
    private String timeService;
    private int isFrom;
    private Bitmap mBitmap;
    /**
     * Off-screen share layout built from the latest result reply; it is null until that reply
     * arrives, which is why initPicture returns early without it.
     */
    private View mShareView;
    private TreasurePaySuccessSelect mTreasurePaySuccessSelect;
    private IWXAPI iwxapi;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private String QQImagUrl="";
    /**
     * 数据
     */
    public PhUser mUser;
    public AppConfig mConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_pay_success);
        mContext=this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        // Views are bound before the handler exists so that no reply can reach an unbound TextView
        // or GridView.
        initView();
        initHandler();
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            mCodeId=bundle.getString("code_id");
            // First step of a two-request chain: the reply with what 20000 carries the time
            // string, and handling it sends the result request.
            ApiClientNew.GetTimeStrResult(mAppContext,handler);
        }
    }
    private void initView() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        title_value=(TextView)findViewById(R.id.title_value);
        other_code_two_all=(LinearLayout)findViewById(R.id.other_code_two_all);
        code1_all=(RelativeLayout)findViewById(R.id.code1_all);
        code2_all=(RelativeLayout)findViewById(R.id.code2_all);
        picture1=(ImageView)findViewById(R.id.picture1);
        picture2=(ImageView)findViewById(R.id.picture2);
        code_value1=(TextView)findViewById(R.id.code_value1);
        code_value2=(TextView)findViewById(R.id.code_value2);
        pay_success_all=(RelativeLayout)findViewById(R.id.pay_success_all);
        gridview=(GridView)findViewById(R.id.gridview);
        look_more_btn=(TextView)findViewById(R.id.look_more_btn);
        share_btn=(TextView)findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);
        look_more_btn.setOnClickListener(this);
        // The back arrow does the same as the back key: it opens MainActivity with position 5,
        // clears the activities above it, and finishes this one.
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TreasurePaySuccessActivity.this.mContext, MainActivity.class);
                intent.putExtra("position", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TreasurePaySuccessActivity.this.startActivity(intent);
                TreasurePaySuccessActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so repeats do not start MainActivity
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(this.mContext, MainActivity.class);
            intent.putExtra("position", 5);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.look_more_btn://查看更多
                // Login state is read from the boolean preference isLogin, treated as false when
                // absent; logged-out users go to the login flow instead.
                if (Helper.getConfigBooleanPreference(mContext,"isLogin", false)) {
                    startActivity(new Intent(mContext, PonhuPrizeActivity.class));
                } else {
                    goToLogin();
                }
                break;
            case R.id.share_btn://炫一下
                showSharePopwindow();
                break;

            default:
                break;
        }
    }
    private void initHandler() {
        this.handler = new AppHandler(this, this.mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply dismisses the progress dialog first, so the dialog opened while the
                // result request runs closes whichever way that request ends.
                dismissDialog();
                switch (msg.what) {
                    case 20001:
                        ToastUtils.show(mContext, "网络异常，请稍后重试");
                        break;
                    case 1010:
                        ToastUtils.show(mContext, "获取数据失败，请稍后重试");
                        break;
                    case 1009:
                        // The result is applied only when the payload has the expected type;
                        // otherwise nothing on screen changes.
                        if (msg.obj instanceof TreasurePaySuccessSelect) {
                            mTreasurePaySuccessSelect = (TreasurePaySuccessSelect)msg.obj;
                            title_value.setText("距离本次开奖剩余"+mTreasurePaySuccessSelect.getResultData().getQuota()+"个名额");
                            // The count is compared as a string; with "1" the whole win_codes
                            // value becomes the single entry, and it is not split.
                            if(mTreasurePaySuccessSelect.getResultData().getCode().getCodes_count().equals("1")){
                                mList.clear();
                                mList.add(mTreasurePaySuccessSelect.getResultData().getCode().getWin_codes());
                            }else {
                                String[] Cod=mTreasurePaySuccessSelect.getResultData().getCode().getWin_codes().split(",");
                                LogUtils.d("夺宝", Cod.toString());
                                mList.clear();
                                // show at most the first six codes
                                for (int i = 0; i <Cod.length; i++) {
                                    // Only the first six split codes are kept; for
                                    // "a,b,c,d,e,f,g,h" mList ends as a to f, while four codes are
                                    // all kept.
                                    if(Cod.length>6){
                                        if(i<6){
                                            mList.add(Cod[i]);
                                        }
                                    }else {
                                        mList.add(Cod[i]);
                                    }
                                }
                            }
                            initUI(mList);
                            // The share view is rebuilt from this reply, so it always matches the
                            // codes and goods just shown.
                            mShareView=initShareView(mTreasurePaySuccessSelect);
                            showDBPop();

                        }
                        break;
                    case 20000:
                        timeService = (String)msg.obj;
                        // The dialog is opened after the dismiss at the top of this method, so it
                        // stays up until the result reply arrives.
                        showDialog();
                      ApiClientNew.getTreasurePaySuccess(mAppContext,timeService,mCodeId,handler);
                        break;
                    default:

                        break;
                }
                // The message is still passed to AppHandler's own dispatch after it has been
                // handled here.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Chooses the layout by list size: one code fills only the first slot, two fill both slots,
     * and any other size, here three to six, hides the slots and shows the grid.
     */
    private void initUI(List<String> mList) {
        if (mList.size() == 1) {
            gridview.setVisibility(View.GONE);
            other_code_two_all.setVisibility(View.VISIBLE);
            code1_all.setVisibility(View.VISIBLE);
            picture1.setVisibility(View.VISIBLE);
            code_value1.setVisibility(View.VISIBLE);
            code_value1.setText(mList.get(0));
            code2_all.setVisibility(View.GONE);
            picture2.setVisibility(View.GONE);
            code_value2.setVisibility(View.GONE);
            LogUtils.d("夺宝", "一条数据");
        } else if (mList.size() == 2) {
            gridview.setVisibility(View.GONE);
            other_code_two_all.setVisibility(View.VISIBLE);
            code1_all.setVisibility(View.VISIBLE);
            picture1.setVisibility(View.VISIBLE);
            code_value1.setVisibility(View.VISIBLE);
            code_value1.setText(mList.get(0));
            code2_all.setVisibility(View.VISIBLE);
            picture2.setVisibility(View.VISIBLE);
            code_value2.setVisibility(View.VISIBLE);
            code_value2.setText(mList.get(1));
            LogUtils.d("夺宝", "两条数据");
        } else {
            other_code_two_all.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
                // A new adapter is created on each call, so the grid always shows the list passed
                // in.
                madapter = new TreasureCodeAdapter(mContext, mList);
                gridview.setAdapter(madapter);
       }

    }
    /**
     * 分享布局
     */
    private View initShareView(TreasurePaySuccessSelect t) {
        LayoutInflater inflaterDl = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The layout is inflated with no parent, so it is never attached to the window and can
        // only be drawn through its drawing cache.
        View layout = inflaterDl.inflate(R.layout.treasure_share_content, null);
        ImageView goodLogo = (ImageView) layout.findViewById(R.id.good_logo);
        TextView good_english_name = (TextView) layout.findViewById(R.id.good_english_name);
        TextView good_zh_name = (TextView) layout.findViewById(R.id.good_zh_name);
        TextView goods_price = (TextView) layout.findViewById(R.id.goods_price);
        ImageView code_picture=(ImageView)layout.findViewById(R.id.code_picture);
        // Each share field is set only when non-null; a missing value leaves the default from the
        // layout.
        if(t.getResultData().getShareInfo().getImg()!= null)
            mImageLoader.displayImage(Helper.getImageUrl(2, t.getResultData().getShareInfo().getImg()), goodLogo);
        if(t.getResultData().getShareInfo().getEn_title()!=null)
            good_english_name.setText(t.getResultData().getShareInfo().getEn_title());
        if(t.getResultData().getShareInfo().getZh_title()!=null)
            good_zh_name.setText(t.getResultData().getShareInfo().getZh_title());
        if(t.getResultData().getShareInfo().getPrice()!=null)
            goods_price.setText("￥"+t.getResultData().getShareInfo().getPrice());
        // The QR link combines the goods id with the current user's id, so it depends on mUser,
        // which onResume reloads.
        String mUrl="http://wap.shop.example/treasure/#/goods/info/"+t.getResultData().getShareInfo().getGoodsId()+"?userId="+mUser.getId();
        // The QR bitmap is requested at 800 by 800, with the launcher icon bitmap as the fourth
        // argument; it is kept in mBitmap.
        mBitmap=Code2dUtill.createQRCode(mUrl,800,800, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), mBitmap);
        drawable.setAntiAlias(true);
        // The QR image is shown with rounded corners of radius 25 pixels.
        drawable.setCornerRadius(25);
        code_picture.setImageDrawable(drawable);
        // Enabling the drawing cache lets initPicture read this detached view as a bitmap later.
        layout.setDrawingCacheEnabled(true);
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the view take its full content size; the layout call then places it at
        // 0,0 at that size, since a detached view is never measured or laid out by the system.
        layout.measure(width, height);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        return layout;
    }

    /**
     * 分享弹层
     */
    private void showSharePopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popview = inflater.inflate(R.layout.share_bottom_poplayout, null);
        popview.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // The popup covers the whole screen, and its translucent dark background gives a dimmed
        // backdrop behind the share panel.
        final PopupWindow popupWindow = new PopupWindow(popview,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup is anchored to the page's root layout with bottom gravity, so the panel
        // appears at the bottom of the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.pay_success_all), Gravity.BOTTOM, 0, 0);
        LinearLayout shareTopAllLayout = (LinearLayout) popview.findViewById(R.id.share_top_all_linear);
        /**
         * 分享到微信
         */
        LinearLayout shareWeixinLayout = (LinearLayout) popview.findViewById(R.id.share_weixin);
        /**
         * 分享到朋友圈
         */
        LinearLayout shareWeixinQuanLayout = (LinearLayout) popview.findViewById(R.id.share_weixin_quan);
        TextView cancleText = (TextView) popview.findViewById(R.id.cancle_text);
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Tapping the area above the share options closes the popup, as the cancel text does.
        shareTopAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        shareWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scene 0 is WeChat's chat scene; nothing is sent when WeChat is not installed,
                // and the popup closes in both cases.
                if (LogUtils.isWeChatAppInstalled(mContext)) {
                    initPicture(0);
                } else {
                    ToastUtils.show(mContext, "您还没有安装微信");
                }
                popupWindow.dismiss();
            }
        });
        shareWeixinQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LogUtils.isWeChatAppInstalled(mContext)) {
                    // Scene 1 is WeChat's timeline scene; the rest matches the chat option.
                    initPicture(1);

                } else {
                    ToastUtils.show(mContext, "您还没有安装微信");
                }
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 弹层
     */
    private void showDBPop() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Prompt shown once the result arrives; it gives a path into the share popup.
        View popview = inflater.inflate(R.layout.pop_trea_pay_godb,null);
        popview.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popupWindow = new PopupWindow(popview,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.showAtLocation((View) findViewById(R.id.pay_success_all), Gravity.BOTTOM, 0, 0);
        ImageView pop_img_dismiss = (ImageView) popview.findViewById(R.id.pop_img_dismiss);
        TextView pop_ok_btn = (TextView) popview.findViewById(R.id.pop_ok_btn);
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        pop_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Confirming closes this prompt and opens the share popup in its place.
                showSharePopwindow();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switches off the drawing cache enabled in initShareView when the screen is destroyed.
        if (mShareView != null) {
            mShareView.setDrawingCacheEnabled(false);
        }
    }


    /**
     * Takes the share view's cached rendering, writes it as a JPEG under /sdcard/myFolder, then
     * sends the same bitmap and a 120 by 120 thumbnail to WeChat, with the given scene value.
     */
    private void initPicture(int wxSceneTimeline) {
        if (mShareView == null) {
            return;
        }
        // A copy is made so the bitmap sent and later recycled is separate from the view's cache.
        Bitmap bitmap= Bitmap.createBitmap(mShareView.getDrawingCache());
        File baseDir = new File("/sdcard/myFolder");
        if (!baseDir.exists()){
            baseDir.mkdirs();
        }
        String timeStr=getPhoneTimeStrMiao();
        // Only the file name is used from this path; with time 1700000000 the output becomes
        // /sdcard/myFolder/1700000000_cropped.jpg.
        File file = new File("/sdcard/" + timeStr + ".jpg".trim());
        String name = file.getName();
        // 获取图片的文件名(去掉后缀名的字符串)
        String mSubName = name.substring(0, name.lastIndexOf("."));
        // 获取图片的后缀名
        String mExtName = name.substring(name.lastIndexOf("."));
        // 构建新图片的绝对路径
        String imgCropPath = "/sdcard/myFolder" + "/" + mSubName + "_cropped" + mExtName;
        File imgCropFile = new File(imgCropPath);
        try {
            imgCropFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imgCropFile);
            try {
                // Quality 100 is the highest JPEG quality; a write failure is only printed, and
                // sharing still goes ahead.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The API object is created and registered again on each share, with the same app id for
        // both calls.
        iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // 初始化一个 WXImageObject 对象
        WXImageObject imageObject = new WXImageObject(bitmap);

        // 初始化一个 WXMediaMessage 对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        // 设置消息体的 MediaObject ，不能为空
        wxMediaMessage.mediaObject = imageObject;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120,120, true);
        bitmap.recycle();
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current milliseconds, so each request gets a
        // distinct tag.
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = wxSceneTimeline;
        iwxapi.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // With "img" at time 1700000000123 this returns "img1700000000123"; a null type returns
        // only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    // current time in seconds (first ten digits of the millisecond timestamp)
    private String getPhoneTimeStrMiao(){
        // For example, 1700000000123 ms gives "1700000000".
        String mTimeStr=System.currentTimeMillis()+"";
        return mTimeStr.substring(0,10);
    }
    private void goToLogin() {
        // The login screen opens only when isNotFastDoubleClick returns true.
        if (LogUtils.isNotFastDoubleClick()) {
            AuthArouseUtil.uverifyUtil(this, 1001,
                    -1,-1,-1,"",-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is reloaded on every resume, so a login finished on another screen is used by
        // later share links.
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        // Page tracking starts here under the same page name that onPause ends, so each visit is
        // recorded as one start-and-end pair in both analytics libraries.
        TCAgent.onPageStart(getApplicationContext(), "奖励金支付结果");
        MobclickAgent.onPageStart("奖励金支付结果");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume, using the same name in both libraries.
        TCAgent.onPageEnd(getApplicationContext(), "奖励金支付结果");
        MobclickAgent.onPageEnd("奖励金支付结果");
        MobclickAgent.onPause(this);
    }
}
