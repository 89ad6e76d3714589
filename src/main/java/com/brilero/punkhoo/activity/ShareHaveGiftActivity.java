/*
 * Shows an invite-reward screen. It loads reward data from the server, lets the user switch
 * between a top-five ranking panel and a list of their own invites, and lets a logged-in user with
 * a bound phone share an invite link. onCreate binds the views and builds the handler, then asks
 * for data; onResume asks again each time. The handler's reply refills the shared lists and the
 * field bean, which the share popup reads. WeChat shares go through the WeChat API, with a
 * thumbnail fetched on a background thread, while QQ, QZone and Weibo shares go through
 * ShareUtils. A stored "loadJumptoMain" flag decides whether leaving reopens MainActivity or
 * simply finishes.
 */
package com.brilero.punkhoo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.InvitesCourtesyAdapter;
import com.brilero.punkhoo.adapter.MyInvitesCourtesyAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.ShareHaveLiBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.ShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.brilero.punkhoo.wechat.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back button, the two tab headers and the share button.
 * The listeners inside the share popup are separate anonymous classes.
 */
public class ShareHaveGiftActivity extends BaseActivity implements OnClickListener {
    /**
     * Five fields of each kind, one per ranking row. Row index 0 in setDatePaiHang uses the
     * unsuffixed field and rows 1 to 4 use the suffixes 2 to 5.
     */
    private ImageView croen, croen2, croen3, croen4, croen5;
    private CircularImage imageView_bg, imageView_bg2, imageView_bg3, imageView_bg4, imageView_bg5;
    private TextView phoneNumber, phoneNumber2, phoneNumber3, phoneNumber4, phoneNumber5, tv_sum, tv_sum2, tv_sum3, tv_sum4, tv_sum5, tv_price, tv_price2, tv_price3, tv_price4, tv_price5;
    private IWXAPI iwxapi;
    private AppHandler handler;
    /**
     * Starts as an empty bean so that showSharePop can test getList() before any response has
     * arrived. The handler replaces it with each loaded result.
     */
    private ShareHaveLiBean bean = new ShareHaveLiBean();
    private AppContext mAppContext;
    private Context mContext;
    private LinearLayout mMyAll, my_jainglijin_all, mPaiHangAll, share_botton, my_top_value_all;
    private TextView my_top_novalue_all;
    private ImageView imageView_back, jiangpai, jiangpai2, jiangpai3, jiangpai4, jiangpai5;
    public AppConfig mConfig;
    /**
     * Reloaded from mConfig in every onResume and read by the share button to check for a bound
     * phone number.
     */
    public PhUser mUser;
    public ImageLoader mImageLoader;
    private RelativeLayout diyiming, dierming, disanming, disiming, diwuming;
    /**
     * Both lists are owned by this activity and kept as the same instances. Each response clears
     * and refills them, and the adapters built in onClick hold these same objects.
     */
    private List<ShareHaveLiBean.ListBean.RewardListBean> mRewardListValue = new ArrayList<>();
    private List<ShareHaveLiBean.ListBean.MywardlistBean> mMyRewardListValue = new ArrayList<>();
    private InvitesCourtesyAdapter mPaiHangAdapter;
    private MyInvitesCourtesyAdapter mMyAdapter;
    private ListViewForScrollView mPaiHangListView, mMylistview;
    private TextView mMyTitle, mMyLine, mPaiHangTitle, mPaiHangLine, mMyTopValueText, sharehaveli_value;
    private RelativeLayout paihangbang_all;
    private String shareFlag = "";

    /**
     * The order matters. Views must be bound before the handler can write to them. initHandler
     * must run before iniData, because the request is given the current value of the handler
     * field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_have_gift);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mImageLoader = ImageLoader.getInstance();
        findViewById();
        initHandler();
        iniData();

    }

    /**
     * Shows a progress dialog that the handler closes again, because dispatchMessage dismisses it
     * for every message it receives. Both onCreate and onResume call this, so a fresh start sends
     * the request twice.
     */
    private void iniData() {
        showDialog();
        ApiClientNew.getShareHaveLi(mAppContext, handler);
    }


    /**
     * Binds every view field. Only the my_all and paihang_all containers, the share button and the
     * back arrow get this activity as their listener. The title TextViews inside the containers
     * are reached through their containers.
     */
    private void findViewById() {
        imageView_bg = (CircularImage) findViewById(R.id.yaoqing_headpic);
        imageView_bg2 = (CircularImage) findViewById(R.id.yaoqing_headpic2);
        imageView_bg3 = (CircularImage) findViewById(R.id.yaoqing_headpic3);
        imageView_bg4 = (CircularImage) findViewById(R.id.yaoqing_headpic4);
        imageView_bg5 = (CircularImage) findViewById(R.id.yaoqing_headpic5);
        phoneNumber = (TextView) findViewById(R.id.yaoqing_phone_number);
        phoneNumber2 = (TextView) findViewById(R.id.yaoqing_phone_number2);
        phoneNumber3 = (TextView) findViewById(R.id.yaoqing_phone_number3);
        phoneNumber4 = (TextView) findViewById(R.id.yaoqing_phone_number4);
        phoneNumber5 = (TextView) findViewById(R.id.yaoqing_phone_number5);
        tv_sum = (TextView) findViewById(R.id.yaoqing_sum);
        tv_sum2 = (TextView) findViewById(R.id.yaoqing_sum2);
        tv_sum3 = (TextView) findViewById(R.id.yaoqing_sum3);
        tv_sum4 = (TextView) findViewById(R.id.yaoqing_sum4);
        tv_sum5 = (TextView) findViewById(R.id.yaoqing_sum5);
        tv_price = (TextView) findViewById(R.id.yaoqing_price);
        tv_price2 = (TextView) findViewById(R.id.yaoqing_price2);
        tv_price3 = (TextView) findViewById(R.id.yaoqing_price3);
        tv_price4 = (TextView) findViewById(R.id.yaoqing_price4);
        tv_price5 = (TextView) findViewById(R.id.yaoqing_price5);
        jiangpai = (ImageView) findViewById(R.id.jiangpai);
        jiangpai2 = (ImageView) findViewById(R.id.jiangpai2);
        jiangpai3 = (ImageView) findViewById(R.id.jiangpai3);
        jiangpai4 = (ImageView) findViewById(R.id.jiangpai4);
        jiangpai5 = (ImageView) findViewById(R.id.jiangpai5);
        croen = (ImageView) findViewById(R.id.croen);
        croen2 = (ImageView) findViewById(R.id.croen2);
        croen3 = (ImageView) findViewById(R.id.croen3);
        croen4 = (ImageView) findViewById(R.id.croen4);
        croen5 = (ImageView) findViewById(R.id.croen5);
        my_top_novalue_all = (TextView) findViewById(R.id.my_top_novalue_all);
        sharehaveli_value = (TextView) findViewById(R.id.sharehaveli_value);
        //标题的点击事件
        mMyTitle = (TextView) findViewById(R.id.my_title);
        mMyLine = (TextView) findViewById(R.id.my_title_line);
        mPaiHangTitle = (TextView) findViewById(R.id.paihang_title);
        mPaiHangLine = (TextView) findViewById(R.id.paihang_title_line);
        paihangbang_all = (RelativeLayout) findViewById(R.id.paihangbang_all);
        my_jainglijin_all = (LinearLayout) findViewById(R.id.my_jainglijin_all);
        mMyAll = (LinearLayout) findViewById(R.id.my_all);
        mMyAll.setOnClickListener(this);
        share_botton = (LinearLayout) findViewById(R.id.share_botton);
        share_botton.setOnClickListener(this);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        mPaiHangAll = (LinearLayout) findViewById(R.id.paihang_all);
        mPaiHangAll.setOnClickListener(this);
        //初始化listview
        mPaiHangListView = (ListViewForScrollView) findViewById(R.id.paihang_listview);
        mMylistview = (ListViewForScrollView) findViewById(R.id.my_listview);
        mMyTopValueText = (TextView) findViewById(R.id.my_title_value_show);
        my_top_value_all = (LinearLayout) findViewById(R.id.my_top_value_all);
        //排行榜各种颜色背景的初始化
        diyiming = (RelativeLayout) findViewById(R.id.diyiming);
        dierming = (RelativeLayout) findViewById(R.id.dierming);
        disanming = (RelativeLayout) findViewById(R.id.disanming);
        disiming = (RelativeLayout) findViewById(R.id.disiming);
        diwuming = (RelativeLayout) findViewById(R.id.diwuming);

    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so this code runs before the base
     * handler's own processing. super is still called at the end, so AppHandler sees every message
     * too.
     */
    private void initHandler() {
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every message, including replies to the ShareSuccessResult calls that
                // share this handler.
                dismissDialog();
                switch (msg.what) {
                    // Only the code 269484032 with a ShareHaveLiBean payload updates the screen.
                    // Any other code or payload type goes straight on to super.dispatchMessage.
                    case 269484032:
                        if (msg.obj instanceof ShareHaveLiBean) {
                            bean = (ShareHaveLiBean) msg.obj;
                            // The rule text replaces the layout's text only when the server sends
                            // a non-empty rule. Otherwise the previous text stays.
                            if (bean.getList().getRule() != null && !bean.getList().getRule().equals("")) {
                                sharehaveli_value.setText(bean.getList().getRule());
                            }
                            // Clearing before addAll keeps repeated responses, such as one per
                            // onResume, from piling up duplicate rows in either list.
                            mMyRewardListValue.clear();//清空我的邀请的集合
                            mRewardListValue.clear();//清空所有邀请的集合
                            mMyRewardListValue.addAll(bean.getList().getMyReward().getMyInvite());
                            mRewardListValue.addAll(bean.getList().getRewardList());
                            // The summary line "invited N people, earned ¥X" is written only when
                            // the user has at least one invite. Otherwise the view keeps whatever
                            // text it had.
                            if ((mMyRewardListValue.size() != 0 && mMyRewardListValue != null)) {
                                mMyTopValueText.setText("已邀请" + bean.getList().getMyReward().getInvite_num() + "人  获得奖励 ¥" + bean.getList().getMyReward().getReward_total());
                            }
                            // Each response resets the screen to the ranking tab, even if the user
                            // was on the my-invites tab when onResume fetched again.
                            mMyTitle.setTextColor(getResources().getColor(R.color.mainSearchBg));
                            mPaiHangTitle.setTextColor(getResources().getColor(R.color.yaoqing_paihang_title_isok));
                            mMyLine.setVisibility(View.INVISIBLE);
                            /*默认初始值为第一个显示*/
                            my_top_novalue_all.setVisibility(View.GONE);
                            my_jainglijin_all.setVisibility(View.GONE);
                            mPaiHangLine.setVisibility(View.VISIBLE);
                            paihangbang_all.setVisibility(View.VISIBLE);
                            my_top_value_all.setVisibility(View.GONE);
                            mMylistview.setVisibility(View.GONE);
                            paihangbang_all.setVisibility(View.VISIBLE);
                            /*设置对应的点击排行榜的数据*/
                            setDatePaiHang(mRewardListValue);
                        }
                        break;
                }
                super.dispatchMessage(msg);
            }

            ;
        };
    }

    /**
     * Handles the four views registered in findViewById. Any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                // When another screen has set "loadJumptoMain" to "ok", the flag is reset first so
                // that it acts only once. Then MainActivity is brought to the top with CLEAR_TOP
                // and position 5 before this screen finishes.
                if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                    Intent inten = new Intent(mContext, MainActivity.class);
                    inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    inten.putExtra("position", 5);
                    startActivity(inten);
                    finish();
                } else {
                    finish();
                }
                break;
            // Switches to the my-invites tab: it swaps the header colours and underline, hides the
            // ranking panel, and shows the invite list.
            case R.id.my_all://我的邀请  显示所有
                mMyTitle.setTextColor(getResources().getColor(R.color.yaoqing_paihang_title_isok));
                my_jainglijin_all.setVisibility(View.VISIBLE);
                mMyLine.setVisibility(View.VISIBLE);
                paihangbang_all.setVisibility(View.GONE);
                mPaiHangTitle.setTextColor(getResources().getColor(R.color.mainSearchBg));
                mPaiHangLine.setVisibility(View.INVISIBLE);
                my_top_value_all.setVisibility(View.VISIBLE);
                mMylistview.setVisibility(View.VISIBLE);
                mPaiHangListView.setVisibility(View.GONE);
                // Picks between the empty-state text and the summary. For example, with 0 invites,
                // my_top_value_all is hidden again even though it was made visible a few lines
                // above.
                if (mMyRewardListValue.size() == 0) {//显示没有内容
                    my_top_novalue_all.setVisibility(View.VISIBLE);
                    my_top_value_all.setVisibility(View.GONE);
                } else {
                    my_top_novalue_all.setVisibility(View.GONE);
                    my_top_value_all.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on every tap, but over the same shared list, so it always
                // shows the latest loaded invites.
                mMyAdapter = new MyInvitesCourtesyAdapter(mContext, mMyRewardListValue);
                mMylistview.setAdapter(mMyAdapter);
                mMyAdapter.notifyDataSetChanged();

                break;
            // Mirrors the reset done in the handler, then redraws the ranking rows from the
            // current list.
            case R.id.paihang_all:
                mMyTitle.setTextColor(getResources().getColor(R.color.mainSearchBg));
                mMyLine.setVisibility(View.INVISIBLE);
                my_top_novalue_all.setVisibility(View.GONE);
                my_jainglijin_all.setVisibility(View.GONE);
                mPaiHangTitle.setTextColor(getResources().getColor(R.color.yaoqing_paihang_title_isok));
                mPaiHangLine.setVisibility(View.VISIBLE);
                my_top_value_all.setVisibility(View.GONE);
                mMylistview.setVisibility(View.GONE);
                paihangbang_all.setVisibility(View.VISIBLE);
                setDatePaiHang(mRewardListValue);
                break;
            case R.id.share_botton:
                // Sharing needs the "isLogin" preference to be true and a non-empty phone number
                // on mUser. Without a phone number, the bind screen opens with tabIndex 6. Without
                // a login, the login flow opens. The popup opens only when both checks pass.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent i = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 6);
                        i.putExtras(bundle);
                        startActivity(i);
                    } else {
                        showSharePop();
                    }
                } else {
                    goToLogin();
                }
                break;
        }
    }

    /**
     * Uses the same rule as the back arrow, so the system back key and the arrow always leave the
     * screen the same way.
     */
    @Override
    public void onBackPressed() {
        if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
            Intent inten = new Intent(mContext, MainActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("position", 5);
            startActivity(inten);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Builds a full-screen, focusable popup of share targets. Before the first response, bean has
     * no list, so the user gets a "still loading" toast and no popup.
     */
    private void showSharePop() {
        if (bean.getList() == null) {
            ToastUtils.show(mContext, "数据加载中，请稍后再试");
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.share_bottom_poplayout_copyurl, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));//设置背景颜色透明
        // MATCH_PARENT in both directions lets the dimmed background cover the whole screen.
        // Tapping share_top_all_linear, the area above the buttons, dismisses it.
        final PopupWindow mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        // 设置popWindow弹出窗体的动画效果
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored to the share_all_top view with Gravity.BOTTOM and no offset.
        mPopWindow.showAtLocation((View) findViewById(R.id.share_all_top), Gravity.BOTTOM, 0, 0);
        final LinearLayout share_goto_weixin = (LinearLayout) view.findViewById(R.id.share_goto_weixin);
        final LinearLayout share_goto_weixin_quan = (LinearLayout) view.findViewById(R.id.share_goto_weixin_quan);
        final LinearLayout share_goto_qq = (LinearLayout) view.findViewById(R.id.share_goto_qq);
        final LinearLayout share_goto_qq_zoom = (LinearLayout) view.findViewById(R.id.share_goto_qq_zoom);
        final LinearLayout share_goto_sina_weibo = (LinearLayout) view.findViewById(R.id.share_goto_sina_weibo);
        final LinearLayout share_copy_url = (LinearLayout) view.findViewById(R.id.share_copy_url);
        final LinearLayout share_save_picture = (LinearLayout) view.findViewById(R.id.share_save_picture);
        final LinearLayout share_top_all_linear = (LinearLayout) view.findViewById(R.id.share_top_all_linear);
        TextView button = (TextView) view.findViewById(R.id.pop_cancle_btn);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        share_top_all_linear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // The WeChat friend target passes scene 0, and the Moments target below passes scene 1.
        // Each reports the share with ShareSuccessResult right after starting it, without waiting
        // for WeChat's result, then closes the popup.
        share_goto_weixin.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                LogUtils.d("分享url", bean.getList().getShare().getImg());
                shareWXImage(0, bean.getList().getShare().getTitle(), bean.getList().getShare().getDesc(), bean.getList().getShare().getLink(), bean.getList().getShare().getImg());
                ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                mPopWindow.dismiss();
            }
        });
        share_goto_weixin_quan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                shareWXImage(1, bean.getList().getShare().getTitle(), bean.getList().getShare().getDesc(), bean.getList().getShare().getLink(), bean.getList().getShare().getImg());
                ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                mPopWindow.dismiss();
            }
        });
        share_goto_qq.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The QQ and QZone targets first check that the QQ client is installed. If it is
                // missing, they show a toast and the popup stays open, so the user can pick
                // another target.
                if (LogUtils.isQQClientAvailable(ShareHaveGiftActivity.this)) {
                    sharedToQQ(bean.getList().getShare().getTitle(), bean.getList().getShare().getDesc(), bean.getList().getShare().getLink(), bean.getList().getShare().getImg());
                    ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                    mPopWindow.dismiss();
                } else {
                    ToastUtils.show(ShareHaveGiftActivity.this, "请安装QQ软件");
                }
            }
        });
        share_goto_qq_zoom.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (LogUtils.isQQClientAvailable(ShareHaveGiftActivity.this)) {
                    shareToQQZoneImg(bean.getList().getShare().getTitle(), bean.getList().getShare().getDesc(), bean.getList().getShare().getLink(), bean.getList().getShare().getImg());
                    ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                    mPopWindow.dismiss();
                } else {
                    ToastUtils.show(ShareHaveGiftActivity.this, "请安装QQ软件");
                }
            }
        });

        share_goto_sina_weibo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The Weibo target checks for the client here and again inside shareToWeibo.
                if (LogUtils.isXinlangClientAvailable(ShareHaveGiftActivity.this)) {
                    shareToWeibo(bean.getList().getShare().getLink(), bean.getList().getShare().getImg());
                    ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                    mPopWindow.dismiss();
                } else {
                    ToastUtils.show(ShareHaveGiftActivity.this, "请安装新浪微博");
                }
            }
        });
        //copy
        share_copy_url.setOnClickListener(new OnClickListener() {
            // Copies the share link as plain text under the label "Label". Unlike the other
            // targets, copying does not call ShareSuccessResult.
            public void onClick(View v) {
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", bean.getList().getShare().getLink());
                mClipboardManager.setPrimaryClip(clip);
                ToastUtils.show(mContext, "复制成功！");
                mPopWindow.dismiss();
            }
        });
    }


    /*****
     * @param sitURL        链接地址
     * @param imageUrl      图片地址
     */
    private void shareToWeibo(String sitURL, String imageUrl) {
        // Sends only the link and image. The title and description are passed as empty strings.
        if (LogUtils.isXinlangClientAvailable(ShareHaveGiftActivity.this)) {
            ShareUtils.shareWeb(ShareHaveGiftActivity.this, sitURL, "", "", imageUrl, R.drawable.ic_launcher, SHARE_MEDIA.SINA);
        } else {
            ToastUtils.show(ShareHaveGiftActivity.this, "请安装新浪微博");
        }

    }

    /**
     * The caller's flag becomes req.scene unchanged. The message is built on the calling thread,
     * and the thumbnail download and send run on a new thread, because returnBitMap does network
     * I/O. iwxapi is created and registered again on every call.
     */
    public void shareWXImage(int flag, final String title, final String content, String url, final String imgUrl) {
        if (LogUtils.isWeChatAppInstalled(mContext)) {
            iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // A final copy of flag, so that the anonymous thread can read it.
            final int vlag = flag;
            new Thread() {
                public void run() {
                    Bitmap bitmap = returnBitMap(imgUrl);
                    // 缩略图下载失败时不带缩略图分享
                    if (bitmap != null) {
                        // Scales the thumbnail to a fixed 120 by 120 pixels whatever its source
                        // size, so a 600 by 300 image is stretched into a square.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                        msg.thumbData = Util.bmpToByteArray(bitmap, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Makes the transaction "webpage" followed by the current millisecond clock,
                    // so back-to-back shares get different ids.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = vlag;
                    iwxapi.sendReq(req);
                };
            }.start();
        } else {
            ToastUtils.show(mContext, "您还没有安装微信");
        }
    }

    /**
     * Downloads and decodes an image, blocking until done, so it must not run on the main thread.
     * A malformed URL leaves myFileUrl null and returns null. An IOException also returns null, as
     * does data that BitmapFactory cannot decode.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myFileUrl == null) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Loads an image synchronously through Universal Image Loader, caching it in memory and on
     * disk, so repeat calls for the same URL can avoid the network.
     */
    public static Bitmap getBitmap(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        return ImageLoader.getInstance().loadImageSync(url, options);
    }

    /**
     * Resets the flag on destroy, so a later visit that does not set it again simply finishes when
     * the user backs out.
     */
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    // 用来区分不同请求
    private String buildTransaction(final String type) {
        // With a null type, only the millisecond string is returned. With a type, the type is used
        // as a prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The QQ and QZone helpers differ only in the SHARE_MEDIA target. Both pass the launcher icon
     * resource along with the image URL.
     */
    public void sharedToQQ(String title, String desc, String url, String imgUrl) {
        ShareUtils.shareWeb(this, url, title, desc, imgUrl, R.drawable.ic_launcher, SHARE_MEDIA.QQ);
    }

    public void shareToQQZoneImg(String title, String desc, String url, String imgUrl) {
        ShareUtils.shareWeb(this, url, title, desc, imgUrl, R.drawable.ic_launcher, SHARE_MEDIA.QZONE);
    }

    /**
     * Starts the login flow through AuthArouseUtil with fixed arguments.
     */
    private void goToLogin() {
        AuthArouseUtil.uverifyUtil(ShareHaveGiftActivity.this, 1001, -1, -1, -1, "", 2);
    }

    /**
     * Fills at most five fixed rows, so entries past index 4 are ignored. Rows are made visible
     * here but never hidden. For example, a 3-entry list shows the first three rows and leaves
     * rows four and five as they were before.
     */
    private void setDatePaiHang(List<ShareHaveLiBean.ListBean.RewardListBean> rewardList) {
        for (int i = 0; i < rewardList.size(); i++) {
            if (i == 0) {
                diyiming.setVisibility(View.VISIBLE);
                // Only the first row shows the crown. Rows two to five set theirs INVISIBLE, which
                // keeps the layout space.
                croen.setVisibility(View.VISIBLE);
                jiangpai.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jinpai));
                // The avatar URL is built by Helper.getImageUrl with type 2 and loaded with the
                // app's options 0. The same pattern is used for every row.
                mImageLoader.displayImage(Helper.getImageUrl(2, rewardList.get(0).getInvite_logo()), imageView_bg, mAppContext.getOptions(0));
                phoneNumber.setText(rewardList.get(0).getInvite_name());
                tv_sum.setText("邀请" + rewardList.get(0).getTotal_num() + "人");
                tv_price.setText("奖励金￥" + rewardList.get(0).getTotal_reward());
            } else if (i == 1) {
                dierming.setVisibility(View.VISIBLE);
                croen2.setVisibility(View.INVISIBLE);
                jiangpai2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yinpai));
                mImageLoader.displayImage(Helper.getImageUrl(2, rewardList.get(1).getInvite_logo()), imageView_bg2, mAppContext.getOptions(0));
                phoneNumber2.setText(rewardList.get(1).getInvite_name());
                tv_sum2.setText("邀请" + rewardList.get(1).getTotal_num() + "人");
                tv_price2.setText("奖励金￥" + rewardList.get(1).getTotal_reward());
            } else if (i == 2) {
                disanming.setVisibility(View.VISIBLE);
                croen3.setVisibility(View.INVISIBLE);
                jiangpai3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tongpai));
                mImageLoader.displayImage(Helper.getImageUrl(2, rewardList.get(2).getInvite_logo()), imageView_bg3, mAppContext.getOptions(0));
                phoneNumber3.setText(rewardList.get(2).getInvite_name());
                tv_sum3.setText("邀请" + rewardList.get(2).getTotal_num() + "人");
                tv_price3.setText("奖励金￥" + rewardList.get(2).getTotal_reward());
            } else if (i == 3) {
                disiming.setVisibility(View.VISIBLE);
                croen4.setVisibility(View.INVISIBLE);
                jiangpai4.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fourpai));
                mImageLoader.displayImage(Helper.getImageUrl(2, rewardList.get(3).getInvite_logo()), imageView_bg4, mAppContext.getOptions(0));
                phoneNumber4.setText(rewardList.get(3).getInvite_name());
                tv_sum4.setText("邀请" + rewardList.get(3).getTotal_num() + "人");
                tv_price4.setText("奖励金￥" + rewardList.get(3).getTotal_reward());
            } else if (i == 4) {
                diwuming.setVisibility(View.VISIBLE);
                croen5.setVisibility(View.INVISIBLE);
                jiangpai5.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fifvepai));
                mImageLoader.displayImage(Helper.getImageUrl(2, rewardList.get(4).getInvite_logo()), imageView_bg5, mAppContext.getOptions(0));
                phoneNumber5.setText(rewardList.get(4).getInvite_name());
                tv_sum5.setText("邀请" + rewardList.get(4).getTotal_num() + "人");
                tv_price5.setText("奖励金￥" + rewardList.get(4).getTotal_reward());
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // mUser is refreshed before any share tap can read it, picking up a phone number bound on
        // another screen. The data is then fetched again, which also resets the view to the
        // ranking tab.
        mUser = mConfig.getUser();
        iniData();
        // Starts page tracking in both analytics SDKs. The page name must match the one in onPause
        // so that the two calls pair up.
        TCAgent.onPageStart(getApplicationContext(), "邀请有礼");
        MobclickAgent.onPageStart("邀请有礼");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "邀请有礼");
        MobclickAgent.onPageEnd("邀请有礼");
        MobclickAgent.onPause(this);
    }


}
