/*
 * Runs the daily sign-in reward screen. It requests sign-in status, a featured-goods list, a
 * server timestamp and then a prize-draw item, and renders each reply as the AppHandler built in
 * initHandler receives it by message code. Sign-in status drives a 30-tab day strip built by
 * initContent, chooses which of three top buttons is visible, and supplies the quotation content
 * later drawn into a share image. Signing in opens a popup whose share button leads to a panel;
 * the panel renders the share view to a bitmap, writes it as a JPEG, and hands it to WeChat, QQ,
 * QZone or Weibo. Fields such as mIsSignFlag, ShareResultFlag, QQImagUrl and the save* strings
 * carry state between the handler, the popups and onResume.
 */
package com.brilero.punkhoo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.SigninBottomAdapter;
import com.brilero.punkhoo.adapter.SigninDBAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.LiJiSignBean;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.brilero.punkhoo.bean.SignTreaDBean;
import com.brilero.punkhoo.bean.SigninInfo;
import com.brilero.punkhoo.bean.ZeroGoods;
import com.brilero.punkhoo.my.prize.activity.PonhuTreasureDetail;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.ScrollBanner;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.titlebar.ObservableScrollView;
import com.brilero.punkhoo.wechat.Util;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

//天天领钱
public class SigninActivity extends BaseFragmentActivity  implements
        View.OnClickListener, View.OnTouchListener {
    private ImageView ivBack;
    private ViewPager mContentVp;
    private TabLayout mTabTl;
    private Toolbar toolbar;
    /**
     * Rebuilt on every initContent call with one empty Fragment per day entry; ContentPagerAdapter
     * reads pages from it.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Static, so every instance of this activity shares it. onCreate assigns it from the
     * application context before any request method passes it to ApiClientNew.
     */
    private static AppContext mAppContext;
    /**
     * Created in initHandler, which onCreate runs before initTopData, getTreaNewOne and initData
     * pass it to ApiClientNew. If that order changed, those requests would receive a null reply
     * target.
     */
    private AppHandler handler;
    private LinearLayout lvHeader;
    private GridViewForScrollView mRefreshGridView;
    private ZeroGoods mZeroGoods=new ZeroGoods();
    /**
     * Backs both the goods grid adapter and the grid's click handler. Message 1000 clears and
     * refills it in place, so a tapped position indexes the same list the adapter is showing.
     */
    private List<ZeroGoods.ListBean> mBottomList=new ArrayList<>();
    private SigninBottomAdapter mBottomAdapter;
    /**
     * Page counter; the handler's 86593572 branch steps it back by one when isLoadMoreData is
     * true.
     */
    private int mCurrentPage;
    private boolean isRefresh;
    private boolean isLoadMoreData;
    private RelativeLayout title;
    private RelativeLayout hesitory_all;
    private RelativeLayout sign_scroll_top_all;
    private RelativeLayout share_have_all;
    private TextView lingyuanqianggou_title;
    private TextView textview_right;
    /**
     * Latest sign-in status from the server. It starts as an empty bean so the share-button click
     * can call getQuotations before the first reply arrives.
     */
    private SigninInfo mSigninInfo=new SigninInfo();
    private LiJiSignBean mLiJiSignBean=new LiJiSignBean();
    private TextView jianglijin_title;
    private ImageView signin_tiger_top_over_all;
    private ImageView signin_share_image;
    private ImageView signin_tiget1;
    private ImageView signin_tiget2;
    private ImageView signin_tiget3;
    private ImageView mImageViewBack;
    /**
     * Day entries for the tab strip. The 269484032 branch fills it with the server's per-day
     * records, then initContent appends entries for the remaining days, so index i always
     * describes day i+1.
     */
    private List<SigninInfo.QiandaoArrBean> hesitoryList=new ArrayList<>();
    private List<SigninInfo.QiandaoArrBean> mAdapterLength=new ArrayList<>();
    private List<NewShoppingCarBean.MessageBean> mNewCarList=new ArrayList<>();
    private RelativeLayout sianin_home_all;
    private LinearLayout panghuduobao_all;
    private LinearLayout lingyuanqianggou_all;
    private TextView jianglijin_value;
    private AutoScrollViewPager mAutoScrollViewPager;//轮播ViewPager
    private SigninDBAdapter imageAdapter;//轮播ViewPager适配器
    private ObservableScrollView mObservableScrollView;
    /**
     * Holds "no" or "ok". The sign-in success branch sets "ok" just before re-requesting status.
     * The status reply that follows then keeps the existing share content and sets the flag back
     * to "no".
     */
    private String mIsSignFlag="no";//判断是否在本页面已经签到
    private TextView sb_demographic_text;
    private LinearLayout mViewIsOk;
    private LinearLayout mViewIsDouble;
    private LinearLayout mViewIsNo;
    private ScrollBanner sb_demographic;
    private TextView mLeftLine_Ok;
    private TextView mRightLine_Ok;
    private TextView mValue_Ok;
    private TextView mLeftLine_Double;
    private TextView mRightLine_Double;
    private TextView mEveryDay;
    private TextView mLeftLine_No;
    private TextView mRightLine_No;

    private TextView mLeftLine_Ok_fanbei;
    private TextView mRightLine_Ok_fanbei;
    private TextView mValue_Ok_fanbei;
    private LinearLayout mViewIsOk_fanbei;
    /**
     * Bitmap most recently drawn by getBitmap; the WeChat and Weibo share paths read it
     * immediately after calling getBitmap.
     */
    private Bitmap mPublicBitmap;
    /**
     * Off-screen share layout built by getShareView from the latest quotation. The share panel
     * captures its share_save_picture child as the share image.
     */
    private View mPublicView;
    private PullToRefreshScrollView mPullToRefreshScrollView;//下拉刷新的scrollview

    private LinearLayout trea_all;
    private RelativeLayout trea_right_all;
    private ImageView trea_goods_img;
    private TextView trea_english_name;
    private TextView trea_price_flag;
    private TextView trea_price_text;
    private TextView trea_zh_name;
    private TextView trea_price;
    private TextView trea_js_value;
    private TextView spiteLine;
    private TextView trea_buy_btn;
    /**
     * Set by the 269549568 branch; onResume and the goods-image tap both read its getResultData.
     */
    private SignTreaDBean mSignTreaDBean;//夺宝商品
    /**
     * Server timestamp string from the 20000 branch, forwarded unchanged to getTreasureNewOne.
     */
    private String timeService;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private IWXAPI iwxapi;
    /**
     * Created in FindViewById and cancelled in onDestroy; while alive it broadcasts
     * action.signinmoney on its background thread.
     */
    private Timer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Must be set before the init calls below, since they pass mAppContext to ApiClientNew.
        mAppContext = (AppContext) mContext.getApplicationContext();
        // Reset on every creation so the first status reply builds the share content.
        mIsSignFlag="no";
        FindViewById();
        initView();
        // Starts the carousel whose adapter FindViewById has just attached, so FindViewById has to
        // run first.
        initViewpager();
        initPullToRefreshView();
        // The handler must exist before the three request calls that follow, because each passes
        // it as the reply target.
        initHandler();
        initTopData();
        // Starts a two-step chain. The timestamp reply (20000) triggers the prize-draw request,
        // and that reply (269549568) fills the prize section through initDBUiData.
        getTreaNewOne();
        initData();
        // Both receivers are registered on mContext and unregistered from it in onDestroy. The
        // refresh receiver gets the timer's once-a-second broadcast.
        IntentFilter itFilter2ma = new IntentFilter();
        itFilter2ma.addAction("action.signinmoney");
        mContext.registerReceiver(mRefreshBroadcastReceiver, itFilter2ma);
        IntentFilter itFilter3ma = new IntentFilter();
        itFilter3ma.addAction("action.weixinshare");
        mContext.registerReceiver(mShareBroadcastReceiver, itFilter3ma);
        // initTitle assigns mTabTl and mContentVp, which initContent depends on when the first
        // status reply is handled.
        initTitle();
    }

    /**
     * Binds the day TabLayout to the content ViewPager and styles it. The actual tabs appear only
     * once initContent sets an adapter.
     */
    private void initTitle() {
        mTabTl = (TabLayout) findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) findViewById(R.id.vp_content);

        // Scrollable mode lets the 30 day tabs run past the screen width. The transparent
        // indicator leaves each tab's custom view as the only visible sign of selection.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, android.R.color.transparent));

        ViewCompat.setElevation(mTabTl, 10);
        // From here on the TabLayout rebuilds its tabs from the pager adapter's count whenever an
        // adapter is set. This is what makes getTabAt(0) to getTabAt(29) return tabs inside
        // initContent.
        mTabTl.setupWithViewPager(mContentVp);
        // Disabled; initContent selects the tab in code.
        mTabTl.setEnabled(false);
    }

    //签到天数选项卡的页面适配器
    class ContentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pager adapter behind the day tabs. Its pages are empty Fragment instances; the day
         * content lives in each tab's custom view.
         */
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reads tabFragments, which initContent rebuilds before creating this adapter.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 30, one page per day. tabFragments holds 31 entries after initContent, so
            // the pager reads only positions 0 to 29.
            return 30;
        }
    }
    /**
     * Rebuilds the 30 day tabs from hesitoryList, whose first mInsideCurrent entries are the
     * signed days. Each tab gets a fresh signin_history_item view showing one of four blocks:
     * signed (ok), signed on a bonus day (ok_fanbei), unsigned bonus day (double), or unsigned
     * (no). Bonus days are indexes 4, 9, 19 and 29, i.e. days 5, 10, 20 and 30. The method ends by
     * selecting the tab of the last signed day, or day 1 when none is signed.
     */
    private void initContent(int mInsideCurrent) {
        // Example: mInsideCurrent 7 selects index 6 (day 7); 0 selects index 0.
        int currentPosition = 0;
        if (mInsideCurrent!=0){
            currentPosition= mInsideCurrent-1;
        }
        //补充未签到天数的假数据
        for (int i = mInsideCurrent - 1; i < 30; i++) {
            // The loop runs from mInsideCurrent-1 to 29 and appends 31-mInsideCurrent entries,
            // each with money text of the index plus 没有签到. With 7 signed days it appends 24,
            // giving 31 entries. With 0 the loop starts at -1 and also appends 31.
            SigninInfo.QiandaoArrBean mAdapterData = new SigninInfo.QiandaoArrBean();
            mAdapterData.setMoney(i+"没有签到");
            hesitoryList.add(mAdapterData);
        }

        //在这里添加Tab页面
        tabFragments = new ArrayList<>();

        // One page per list entry; the list is recreated on each call, so repeated status replies
        // replace the pages instead of adding to them.
        for (SigninInfo.QiandaoArrBean mAdapterData : hesitoryList) {
            Fragment mFragment = new Fragment();
            tabFragments.add(mFragment);
        }


        // Setting a new adapter makes the TabLayout recreate its 30 tabs, so the customisation
        // loop below must come after this line.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());

        mContentVp.setAdapter(contentAdapter);
        // The row-view fields are reassigned on every pass, so after the loop they point at the
        // last tab's view. Each tab is inflated with a null parent, so the item root's XML layout_
        // attributes are not applied.
        for (int i = 0; i < 30; i++) {
         TabLayout.Tab tabAt = mTabTl.getTabAt(i);
            //膨胀布局
            View inflate = LayoutInflater.from(this).inflate(R.layout.signin_history_item, null);
            mViewIsOk = (LinearLayout) inflate.findViewById(R.id.sigin_is_oked_all);
            mLeftLine_Ok = (TextView) inflate.findViewById(R.id.signin_lines_star);
            mRightLine_Ok = (TextView) inflate.findViewById(R.id.signin_lines_end);
            mValue_Ok = (TextView) inflate.findViewById(R.id.signin_is_ok_value);

            mViewIsOk_fanbei = (LinearLayout) inflate.findViewById(R.id.sigin_is_oked_fanbei_all);
            mLeftLine_Ok_fanbei = (TextView) inflate.findViewById(R.id.signin_ok_fanbei_lines_star);
            mRightLine_Ok_fanbei = (TextView) inflate.findViewById(R.id.signin_ok_fanbei_lines_end);
            mValue_Ok_fanbei = (TextView) inflate.findViewById(R.id.signin_is_ok_fanbei_value);

            mViewIsDouble = (LinearLayout) inflate.findViewById(R.id.sigin_is_fanbei_all);
            mLeftLine_Double = (TextView) inflate.findViewById(R.id.signin_lines_fanbei_star);
            mRightLine_Double = (TextView) inflate.findViewById(R.id.signin_lines_fanbei_end);

            mViewIsNo = (LinearLayout) inflate.findViewById(R.id.sigin_is_no_all);
            mLeftLine_No = (TextView) inflate.findViewById(R.id.signin_lines_no_star);
            mRightLine_No = (TextView) inflate.findViewById(R.id.signin_lines_no_end);
            mEveryDay = (TextView) inflate.findViewById(R.id.signin_every_day_value);

            //当用户没有签到的时候
            if (mInsideCurrent==0){
                // No signed days. Day 1 shows the unsigned block with its left connector hidden,
                // since it starts the row. Bonus days show the double block, and all other days
                // show the unsigned block.
                if (i==0){
                    mViewIsOk.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsNo.setVisibility(View.VISIBLE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mLeftLine_No.setVisibility(View.INVISIBLE);
                    mEveryDay.setText("第" + (i+1) + "天");
                }else if(i==4||i==9||i==19||i==29){
                    mViewIsOk.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsNo.setVisibility(View.GONE);
                    mViewIsDouble.setVisibility(View.VISIBLE);
                    mEveryDay.setText("第" + (i+1) + "天");
                }else{
                    mViewIsOk.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsNo.setVisibility(View.VISIBLE);
                    mLeftLine_No.setVisibility(View.VISIBLE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mEveryDay.setText("第" + (i+1) + "天");
                }
            }else if(i<mInsideCurrent){
                // Signed days. Each branch shows the plain signed block with the entry's money,
                // except on bonus days already reached, which use ok_fanbei. The bonus indexes
                // that count depend on mInsideCurrent: below 5 none; 5 to 9 index 4; 10 to 19
                // indexes 4 and 9; 20 to 29 adds 19; 30 adds 29. Example: 12 signed days lands in
                // the below-20 branch, so indexes 4 and 9 get ok_fanbei. Day 1 is tested first, so
                // it never uses ok_fanbei.
                if (i==0){//当第一天时
                    mViewIsOk.setVisibility(View.VISIBLE);
                    mLeftLine_Ok.setVisibility(View.INVISIBLE);
                    mViewIsNo.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                    mEveryDay.setText("第" + (i+1) + "天");
                }else if(mInsideCurrent-5<0){//当天数签到小于5天时
                    // With fewer than 5 signed days, no bonus day has been reached yet.
                    mViewIsOk.setVisibility(View.VISIBLE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mLeftLine_Ok.setVisibility(View.VISIBLE);
                    mViewIsNo.setVisibility(View.GONE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                    mEveryDay.setText("第" + (i+1) + "天");
                }else if (mInsideCurrent-5==0){
                    if (i==4){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mInsideCurrent-10<0){//当天数签到小于10天时
                    if (i==4){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mInsideCurrent-10==0){
                    if (i==4||i==9){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mInsideCurrent-20<0){//当天数签到小于20天时
                    if (i==4||i==9){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mInsideCurrent-20==0){
                    if (i==4||i==9||i==19){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mInsideCurrent-30<0){//当天数签到小于30天时
                    if (i==4||i==9||i==19){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mInsideCurrent-30==0){
                    if (i==4||i==9||i==19||i==29){
                        mViewIsOk.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.VISIBLE);
                        mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok_fanbei.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.VISIBLE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mLeftLine_Ok.setVisibility(View.VISIBLE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else{
                    // More than 30 signed days: every signed tab uses the plain signed block.
                    mViewIsOk.setVisibility(View.VISIBLE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mLeftLine_Ok.setVisibility(View.VISIBLE);
                    mViewIsNo.setVisibility(View.GONE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mValue_Ok.setText("￥"+hesitoryList.get(i).getMoney());
                    mEveryDay.setText("第" + (i+1) + "天");
                }

            }else{
                // Unsigned days, where i is at or beyond mInsideCurrent. Only bonus days still
                // ahead show the double block. Example: 7 signed days takes the second branch, so
                // indexes 9, 19 and 29 show double and the rest of 7 to 28 show unsigned.
                int mCount10=mInsideCurrent-10;
                int mCount20=mInsideCurrent-20;
                int mCount30=mInsideCurrent-30;
                int mCount5=mInsideCurrent-5;
                // mCount5 <= 0 means at most 5 signed days. Index 4 reaches this branch as an
                // unsigned day only when fewer than 5 are signed.
                if (mCount5<=0){
                if (i==4 || i==9 || i==19 || i == 29) {
                    mViewIsOk.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsNo.setVisibility(View.GONE);
                    mViewIsDouble.setVisibility(View.VISIBLE);
                    mEveryDay.setText("第" + (i+1) + "天");
                } else{
                    mViewIsOk.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsNo.setVisibility(View.VISIBLE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mEveryDay.setText("第" + (i+1) + "天");
                }
                }else if(mCount10<=0 && mInsideCurrent>5){
                    if (i==9 || i==19 || i == 29) {
                        mViewIsOk.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.VISIBLE);
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mViewIsNo.setVisibility(View.VISIBLE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mCount20<=0 && mInsideCurrent>10){
                    if (i==19 || i == 29) {
                        mViewIsOk.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.VISIBLE);
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mViewIsNo.setVisibility(View.VISIBLE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else if(mCount30<=0 && mInsideCurrent>20){
                    if ( i == 29) {
                        mViewIsOk.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mViewIsNo.setVisibility(View.GONE);
                        mViewIsDouble.setVisibility(View.VISIBLE);
                        mEveryDay.setText("第" + (i+1) + "天");
                    }else{
                        mViewIsOk.setVisibility(View.GONE);
                        mViewIsOk_fanbei.setVisibility(View.GONE);
                        mViewIsNo.setVisibility(View.VISIBLE);
                        mViewIsDouble.setVisibility(View.GONE);
                        mEveryDay.setText("第" + (i+1) + "天");
                    }
                }else{
                    // Over 30 signed days: no bonus day remains, so every tab here shows the
                    // unsigned block.
                    mViewIsOk.setVisibility(View.GONE);
                    mViewIsOk_fanbei.setVisibility(View.GONE);
                    mViewIsNo.setVisibility(View.VISIBLE);
                    mViewIsDouble.setVisibility(View.GONE);
                    mEveryDay.setText("第" + (i + 1) + "天");
                }
            }

            // Attaching the inflated view is what shows the day state; the tab carries no other
            // content.
            tabAt.setCustomView(inflate);
        }
        // Selecting only after every custom view is set scrolls the strip to the latest signed
        // day.
        mTabTl.getTabAt(currentPosition).select();
    }
    /**
     * Requests the featured goods list; the reply is handled under message 1000.
     */
    private void initData() {
        //获取商品精选数据
        ApiClientNew.getZeroGoods(mAppContext, handler);
    }
    /**
     * Requests only the server timestamp; the prize item itself is fetched from the 20000 branch
     * once the timestamp arrives.
     */
    private void getTreaNewOne() {
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }
    /**
     * Requests sign-in status, handled under 269484032. onCreate calls it, and so does every
     * onResume, so status is reloaded each time the screen comes back to the foreground.
     */
    private void initTopData() {
        ApiClientNew.getSigninInfo(mAppContext, handler);
    }
    /**
     * Looks up the screen's views and wires their clicks to this activity's onClick. It also sizes
     * the share banner from the screen width, fills and attaches the carousel, starts the
     * broadcast timer, and sets the goods grid's item handler.
     */
    private void FindViewById() {
        mObservableScrollView = (ObservableScrollView) this.findViewById(R.id.scrollView);
        sianin_home_all = (RelativeLayout) this.findViewById(R.id.sianin_home_all);
        trea_right_all = (RelativeLayout) this.findViewById(R.id.trea_right_all);
        trea_right_all.setOnClickListener(this);
        trea_all = (LinearLayout) this.findViewById(R.id.trea_all);
        trea_goods_img = (ImageView) this.findViewById(R.id.trea_goods_img);
        trea_goods_img.setOnClickListener(this);
        trea_english_name = (TextView) this.findViewById(R.id.trea_english_name);
        trea_price_flag = (TextView) this.findViewById(R.id.trea_price_flag);
        trea_price_text = (TextView) this.findViewById(R.id.trea_price_text);
        trea_zh_name = (TextView) this.findViewById(R.id.trea_zh_name);
        trea_price = (TextView) this.findViewById(R.id.trea_price);
        trea_js_value = (TextView) this.findViewById(R.id.trea_js_value);
        trea_buy_btn = (TextView) this.findViewById(R.id.trea_buy_btn);
        trea_buy_btn.setOnClickListener(this);
        spiteLine = (TextView) this.findViewById(R.id.spite_line);
        lvHeader = (LinearLayout) this.findViewById(R.id.lv_header);
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        ivBack = (ImageView) this.findViewById(R.id.imageView_back);
        mRefreshGridView = (GridViewForScrollView) this.findViewById(R.id.gridView_mainNew);
        title = (RelativeLayout) this.findViewById(R.id.title);
        hesitory_all = (RelativeLayout) this.findViewById(R.id.hesitory_all);
        sign_scroll_top_all = (RelativeLayout) this.findViewById(R.id.sign_scroll_top_all);
        share_have_all = (RelativeLayout) this.findViewById(R.id.share_have_all);
        lingyuanqianggou_title = (TextView) this.findViewById(R.id.lingyuanqianggou_title);
        textview_right = (TextView) this.findViewById(R.id.textview_right);
        sb_demographic_text = (TextView) this.findViewById(R.id.sb_demographic_text);
        jianglijin_title = (TextView) this.findViewById(R.id.jianglijin_title);
        jianglijin_value = (TextView) this.findViewById(R.id.jianglijin_value);
        jianglijin_title.setOnClickListener(this);
        jianglijin_value.setOnClickListener(this);
        signin_tiger_top_over_all = (ImageView) this.findViewById(R.id.signin_tiger_top_over_all);
        signin_share_image = (ImageView) this.findViewById(R.id.signin_share_image);
        signin_tiget1 = (ImageView) this.findViewById(R.id.signin_tiget1);
        signin_tiget2 = (ImageView) this.findViewById(R.id.signin_tiget2);
        signin_tiget3 = (ImageView) this.findViewById(R.id.signin_tiget3);
        mImageViewBack = (ImageView) this.findViewById(R.id.imageView_back);
        panghuduobao_all = (LinearLayout) this.findViewById(R.id.panghuduobao_all);
        lingyuanqianggou_all = (LinearLayout) this.findViewById(R.id.lingyuanqianggou_all);
        mAutoScrollViewPager = (AutoScrollViewPager) this.findViewById(R.id.autoScrollViewPager);
        textview_right.setOnClickListener(this);
        mImageViewBack.setOnClickListener(this);
        share_have_all.setOnClickListener(this);
        signin_tiget1.setOnClickListener(this);
        signin_tiget2.setOnClickListener(this);
        signin_tiget3.setOnClickListener(this);
        sb_demographic = (ScrollBanner) this.findViewById(R.id.sb_demographic);

        //根据屏幕宽度设置图片显示大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signin_share_image.getLayoutParams();
        // Example on a 1080-pixel-wide screen: height is 1080/5.4 = 200 and width is 1080/1.1 =
        // 981 after truncation.
        int hight= (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)/5.4);
        double weight= AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        LogUtils.d("hight:", hight+"");
        layoutParams.height =hight;
        layoutParams.width = (int) (weight/1.1);
        signin_share_image.setLayoutParams(layoutParams);
        // Fills the carousel list with ten beans whose goods name is a fixed string. This runs
        // once from onCreate, so the list has ten entries here and the size checks below reach the
        // final branch, which builds a looping adapter.
        for (int i = 0; i < 10; i++) {
            NewShoppingCarBean.MessageBean mNew=new NewShoppingCarBean.MessageBean();
            mNew.setGoods_name("sdfsdf");
            mNewCarList.add(mNew);
        }
        // Zero entries hide the section. One entry gets a non-looping adapter, and more turn on
        // infinite looping. A later call would reuse the existing adapter and only notify it.
        if (mNewCarList.size()==0){
            panghuduobao_all.setVisibility(View.GONE);
        }else if(mNewCarList.size()==1){
            if (imageAdapter == null) {
                imageAdapter = new SigninDBAdapter(mContext, mNewCarList);
                mAutoScrollViewPager.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }else{
            if (imageAdapter == null) {
                imageAdapter = new SigninDBAdapter(mContext, mNewCarList).setInfiniteLoop(true);
                mAutoScrollViewPager.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
        timer = new Timer();
        // First run after 1000 ms, then every 1000 ms. sendBroadcast is called from the Timer's
        // own thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("action.signinmoney");
               sendBroadcast(intent);

            }
        }, 1000, 1000);

        //商品精选条件跳转
        mRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBottomList, the list the grid adapter shares, so the goods id
                // matches the tapped cell. fromactivity 0 and the position also go to
                // DetailActivity in the bundle.
                Intent iDetail = new Intent(SigninActivity.this.mContext,
                        DetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("fromactivity", 0);
                bundle1.putString("goodId",  mBottomList.get(position).getId());
                bundle1.putInt("position", position);
                iDetail.putExtras(bundle1);
                startActivity(iDetail);
            }
        });

    }

    //加入全局的handle
    private void initHandler() {
        // Every reply first dismisses the progress dialog, is then routed by msg.what, and finally
        // goes to AppHandler's own dispatchMessage, which still sees every code including
        // unmatched ones.
        handler = new AppHandler(SigninActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                SigninActivity.this.dismissDialog();
                switch (msg.what) {
                    case 1000: //商品精选数据
                        // Only a ZeroGoods payload is applied; any other object under code 1000
                        // just dismisses the dialog.
                        if (msg.obj instanceof ZeroGoods) {
                            mZeroGoods  = (ZeroGoods) msg.obj;
                            lingyuanqianggou_title.setText(mZeroGoods.getYhgoods().getTitle());
                            List<String> mMarqueeText= new ArrayList<>();
                            // A null marquee list counts as empty. Zero lines hide both views, one
                            // line goes into the static text view, and two or more start the
                            // scrolling banner.
                            if (mZeroGoods.getYhgoods().getMarquee()!=null){
                                mMarqueeText.addAll(mZeroGoods.getYhgoods().getMarquee());
                            }
                            if (mMarqueeText.size()==0){
                                sb_demographic.setVisibility(View.GONE);
                                sb_demographic_text.setVisibility(View.GONE);
                            }else if (mMarqueeText.size()==1){
                                sb_demographic.setVisibility(View.GONE);
                                sb_demographic_text.setVisibility(View.VISIBLE);
                                sb_demographic_text.setText(mMarqueeText.get(0));
                            }else{
                                sb_demographic.setVisibility(View.VISIBLE);
                                sb_demographic_text.setVisibility(View.GONE);
                                sb_demographic.setList(mMarqueeText);
                                sb_demographic.startScroll();
                            }
                            // Cleared and refilled in place, so the grid click handler and the new
                            // adapter read the same list. An empty list hides the whole goods
                            // section.
                            mBottomList.clear();
                            mBottomList.addAll(mZeroGoods.getList());
                            if (mBottomList.size()==0){
                                lingyuanqianggou_all.setVisibility(View.GONE);
                            }else{
                                lingyuanqianggou_all.setVisibility(View.VISIBLE);
                                mBottomAdapter = new SigninBottomAdapter(SigninActivity.this.mContext,mBottomList);
                                mRefreshGridView.setAdapter(mBottomAdapter);
                            }
                        }
                        break;
                    case 8506: //签到成功
                        // The action.mainQianDao broadcast is sent before the payload type check,
                        // so it goes out even when the object is not a LiJiSignBean.
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("action.mainQianDao");
                        sendBroadcast(broadcastIntent);
                        if (msg.obj instanceof LiJiSignBean) {
                            mLiJiSignBean  = (LiJiSignBean) msg.obj;
                            // The amount is saved before showPopwindow runs, because that popup
                            // reads signmoney from preferences for its banner text.
                            SharedPreferenceUtil.saveString(SigninActivity.this.mContext, "signmoney",mLiJiSignBean.getMoney());
                            ToastUtils.show(SigninActivity.this.mContext, "签到成功");
                            // Set before the status request below, so that request's reply keeps
                            // the share content already built instead of rebuilding it.
                            mIsSignFlag="ok";
                            ApiClientNew.getSigninInfo(mAppContext, handler);
                            // The popup is filled from the save* fields of an earlier status
                            // reply, not from this response.
                            showPopwindow();
                            signin_tiget1.setVisibility(View.GONE);
                            signin_tiget2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 269484032: //签到信息
                        if (msg.obj instanceof SigninInfo) {
                            mSigninInfo= (SigninInfo) msg.obj;
                            // Flag 2 shows signin_tiget2, which onClick treats as the share
                            // action. Flag 3 shows signin_tiget3. Any other value shows the sign
                            // button signin_tiget1. Exactly one of the three is visible
                            // afterwards.
                            if (mSigninInfo.getFlag() ==2) {
                                signin_tiget2.setVisibility(View.VISIBLE);
                                signin_tiget1.setVisibility(View.GONE);
                                signin_tiget3.setVisibility(View.GONE);
                            } else  if (mSigninInfo.getFlag() ==3) {
                                signin_tiget2.setVisibility(View.GONE);
                                signin_tiget1.setVisibility(View.GONE);
                                signin_tiget3.setVisibility(View.VISIBLE);
                            } else {
                                signin_tiget2.setVisibility(View.GONE);
                                signin_tiget1.setVisibility(View.VISIBLE);
                                signin_tiget3.setVisibility(View.GONE);
                            }
                            //奖励值
                            jianglijin_value.setText(mSigninInfo.getGiftpurse());
                            // After this, hesitoryList holds only the server's days. Its size is
                            // passed as the signed-day count, and initContent appends the
                            // remaining days to this same list.
                            hesitoryList.clear();
                            hesitoryList.addAll(mSigninInfo.getQiandao_arr());
                            initContent(hesitoryList.size());
                            hesitory_all.setVisibility(View.VISIBLE);
                            if (mSigninInfo.getQuotations()!=null){
                                //本页面签到后不重新生成分享内容
                                if (mIsSignFlag.equals("no")){
                                    savePictureUrl=mSigninInfo.getQuotations().getImage();
                                    saveMonthTop=mSigninInfo.getQuotations().getMonth();
                                    saveMonthBottom=mSigninInfo.getQuotations().getWeek();
                                    saveDaySum=mSigninInfo.getQuotations().getDate();
                                    saveContexts=mSigninInfo.getQuotations().getText();
                                    saveAthors=mSigninInfo.getQuotations().getAuthor();
                                    mPublicView=getShareView(mSigninInfo);
                                }else{
                                    mIsSignFlag="no";//复原
                                }
                            }
                        }
                        break;
                    // Shows the history block even when this code arrives in place of a status
                    // payload.
                    case 269484033:
                        hesitory_all.setVisibility(View.VISIBLE);
                        break;
                    case 269488384://分享成功的提示语
                        // Only a non-empty string replaces ShareSuccessMsg; otherwise the previous
                        // text stays for the onResume toast.
                        if (msg.obj instanceof String) {
                            String mStirngResult = (String) msg.obj;
                            if (!TextUtils.isEmpty(mStirngResult)){
                                ShareSuccessMsg=mStirngResult;
                            }
                        }
                        break;
                    case 269549568://夺宝商品数据
                        if (msg.obj instanceof  SignTreaDBean) {
                            mSignTreaDBean = ( SignTreaDBean) msg.obj;
                            initDBUiData( mSignTreaDBean);
                        }
                        break;
                    case 269549569://签到失败
                        // An empty string falls back to a generic retry message; a non-string
                        // payload shows nothing.
                        if (msg.obj instanceof String) {
                            String mStirngResult = (String) msg.obj;
                            if (TextUtils.isEmpty(mStirngResult)){
                                ToastUtils.show(SigninActivity.this.mContext, "签到失败，请重试");
                            }else{
                                ToastUtils.show(SigninActivity.this.mContext, mStirngResult);
                            }
                        }
                        break;
                    case 20000: //得到时间戳
                        // The payload is cast straight to String and forwarded as the timestamp
                        // argument of the prize-draw request.
                        timeService = (String) msg.obj;
                        LogUtils.d("时间戳", timeService);
                        ApiClientNew.getTreasureNewOne(mAppContext, timeService, handler);
                        break;
                    case 20001:
                        ToastUtils.show(SigninActivity.this.mContext,
                                "网络异常，请稍后重试");
                        break;
                    case 86593572:
                        // When loading more, the page counter steps back by one; otherwise the
                        // goods section is hidden.
                        if (isLoadMoreData) {
                            mCurrentPage -= 1;
                        } else {
                            lingyuanqianggou_all.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Fills the prize-draw section from bean. With a non-null result the section is shown. The
     * market price, its currency sign and its label appear only when the price is non-null, not
     * "0" and not empty; otherwise those three are hidden while the image, title and remaining
     * count are still set. A null result hides the section.
     */
    private void initDBUiData(SignTreaDBean bean) {
        // The font is loaded from the assets on each call.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/dinalternatebold.ttf");
        if (bean.getResultData()!=null){
            if (bean.getResultData().getPrice()!=null&&!bean.getResultData().getPrice().equals("0")&&!bean.getResultData().getPrice().equals("")){
                trea_all.setVisibility(View.VISIBLE);
                //有市场价，显示市场价
                trea_price.setVisibility(View.VISIBLE);
                trea_price_flag.setVisibility(View.VISIBLE);
                trea_price_text.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(bean.getResultData().getImg(), trea_goods_img);
                trea_english_name.setText(bean.getResultData().getEn_title()+bean.getResultData().getZh_title());
                trea_zh_name = (TextView) this.findViewById(R.id.trea_zh_name);
                //价格加划线
                trea_price.setText(bean.getResultData().getPrice());
                trea_price.setTypeface(typeFace);
                // Strike-through is added to the paint's existing flag set rather than replacing it.
                trea_price.getPaint().setFlags(trea_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The remaining count from getLeft_count is shown as delivered.
                trea_js_value.setText( bean.getResultData().getLeft_count());

            }else{
                trea_all.setVisibility(View.VISIBLE);
                //没有市场价，隐藏市场价
                trea_price.setVisibility(View.GONE);
                trea_price_flag.setVisibility(View.GONE);
                trea_price_text.setVisibility(View.GONE);
                mImageLoader.displayImage(bean.getResultData().getImg(), trea_goods_img);
                trea_english_name.setText(bean.getResultData().getEn_title()+bean.getResultData().getZh_title());

                trea_zh_name = (TextView) this.findViewById(R.id.trea_zh_name);
                //价格加划线
                trea_price.setText(bean.getResultData().getPrice());
                trea_price.setTypeface(typeFace);
                trea_price.getPaint().setFlags(trea_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                trea_js_value.setText( bean.getResultData().getLeft_count());
            }
        }else{
            trea_all.setVisibility(View.GONE);
        }

    }

    /**
     * Ends the page timing for both analytics SDKs under the same page name that onResume starts,
     * keeping each start paired with an end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "天天领钱");
        MobclickAgent.onPageEnd("天天领钱");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every share button in showSharePop sets ShareResultFlag, so this branch runs on the
        // first resume after the share app returns. Clearing the flag first means the toast and
        // prize popup appear once per share.
        if (ShareResultFlag){
            ShareResultFlag=false;
            ToastUtils.show(mContext,ShareSuccessMsg);
            initTopData();
            // showDBPop reads getResultData without its own null check, so both values must be
            // present before it is called.
            if (mSignTreaDBean!=null&&mSignTreaDBean.getResultData()!=null){
                showDBPop();
            }
        }else{
            initTopData();
        }
        TCAgent.onPageStart(getApplicationContext(), "天天领钱");
        MobclickAgent.onPageStart("天天领钱");
        MobclickAgent.onResume(this);
    }


    /**
     * Shows the share panel over the screen. Each share target first captures shareView's
     * share_save_picture child with getBitmap, which also writes it to a file. It then starts the
     * share, sets ShareResultFlag, calls the share-result API (whose 269488384 reply can update
     * ShareSuccessMsg), and closes the panel.
     */
    private void showSharePop(final View shareView) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.share_bottom_poplayout_sign, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//0xb0 透明度
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored to the screen's root container with bottom gravity; the popup fills the window.
        popWindow.showAtLocation((View) findViewById(R.id.sianin_home_all),
                Gravity.BOTTOM, 0, 0);
        LinearLayout share_goto_weixin = (LinearLayout) layout.findViewById(R.id.share_goto_weixin);
        LinearLayout share_goto_weixin_quan = (LinearLayout) layout.findViewById(R.id.share_goto_weixin_quan);
        LinearLayout share_goto_qq = (LinearLayout) layout.findViewById(R.id.share_goto_qq);
        LinearLayout share_goto_qq_zoom = (LinearLayout) layout.findViewById(R.id.share_goto_qq_zoom);
        LinearLayout share_goto_sina_weibo = (LinearLayout) layout.findViewById(R.id.share_goto_sina_weibo);
        LinearLayout share_copy_url = (LinearLayout) layout.findViewById(R.id.share_copy_url);
        LinearLayout share_save_picture = (LinearLayout) layout.findViewById(R.id.share_save_picture);
        LinearLayout share_top_all_linear = (LinearLayout) layout.findViewById(R.id.share_top_all_linear);

        TextView pop_cancle_btn = (TextView) layout.findViewById(R.id.pop_cancle_btn);
        pop_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // Tapping the top area of the panel outside the buttons also closes it.
        share_top_all_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //微信好友分享
        share_goto_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBitmap must run first, because it sets mPublicBitmap, which the UMImage below
                // wraps.
                getBitmap(shareView);
                UMImage image = new UMImage(SigninActivity.this, mPublicBitmap);
                //分享
                new ShareAction(SigninActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .share();
                ShareResultFlag=true;
                ApiClientNew.signSuccessResult(mAppContext, handler);//签到成功接口
                popWindow.dismiss();//弹窗消失
            }
        });
        //微信朋友圈分享
        share_goto_weixin_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBitmap(shareView);
                UMImage image = new UMImage(SigninActivity.this, mPublicBitmap);
                //分享
                new ShareAction(SigninActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image)
                        .share();
                ShareResultFlag=true;
                ApiClientNew.signSuccessResult(mAppContext, handler);//签到成功接口
                popWindow.dismiss();//弹窗消失
            }
        });
        //QQ好友分享
        share_goto_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ paths need the written file path rather than the bitmap. An empty
                // QQImagUrl after getBitmap means the write failed, so nothing is shared and the
                // panel stays open.
                if (isQQClientAvailable(SigninActivity.this)){
                    getBitmap(shareView);
                    if (TextUtils.isEmpty(QQImagUrl)) {
                        ToastUtils.show(SigninActivity.this, "保存失败");
                        return;
                    }
                    sharedToQQ(SigninActivity.this,QQImagUrl);
                    ShareResultFlag=true;
                    ApiClientNew.signSuccessResult(mAppContext, handler);//签到成功接口
                    popWindow.dismiss();//弹窗消失
                }else{
                    ToastUtils.show(SigninActivity.this, "请安装QQ软件");
                }
            }
        });
        //QQ空间分享
        share_goto_qq_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQClientAvailable(SigninActivity.this)){
                    getBitmap(shareView);
                    if (TextUtils.isEmpty(QQImagUrl)) {
                        ToastUtils.show(SigninActivity.this, "保存失败");
                        return;
                    }
                    shareToQQZoneImg2(QQImagUrl);
                    ShareResultFlag=true;
                    ApiClientNew.signSuccessResult(mAppContext, handler);//签到成功接口
                    popWindow.dismiss();//弹窗消失
                }else{
                    ToastUtils.show(SigninActivity.this, "请安装QQ软件");
                }
            }
        });
        //新浪微博分享
        share_goto_sina_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareToWeibo repeats this install check before building its share.
                if (isXinlangClientAvailable(SigninActivity.this)){
                    getBitmap(shareView);
                    shareToWeibo(mPublicBitmap);
                    ShareResultFlag=true;
                    ApiClientNew.signSuccessResult(mAppContext, handler);//签到成功接口
                    popWindow.dismiss();//弹窗消失
                }else{
                    ToastUtils.show(SigninActivity.this, "请安装新浪微博");
                }

            }
        });
        //拷贝链接分享
        share_copy_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //保存图片
        share_save_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success is judged only from QQImagUrl, which saveCroppedImage clears when the
                // write throws.
                getBitmap(shareView);
                if (TextUtils.isEmpty(QQImagUrl)) {
                    ToastUtils.show(mContext, "保存失败");
                } else {
                    ToastUtils.show(mContext, "保存成功");
                }
                popWindow.dismiss();//弹窗消失
            }
        });

    }
    /**
     * Scans every installed package for an exact package-name match; a null list counts as not
     * installed. The cost grows with the number of installed apps.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same linear scan as isQQClientAvailable, matching the Weibo package name instead.
     */
    public static boolean isXinlangClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Issues a Umeng ShareAction for the image at userPicturePath, using SCALE compression and no
     * platform set. It then sends a QQ SDK image share of the same local file through a new
     * Tencent instance.
     */
    public void sharedToQQ(Context context, String userPicturePath){
        UMImage image = new UMImage(mContext, userPicturePath);
        image.compressStyle=UMImage.CompressStyle.SCALE;
        new ShareAction(this).withMedia(image)
                .share();
        MyIUiListener iUiListener = new MyIUiListener();
        // A new Tencent instance is created on each call from the app id string and mContext.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, userPicturePath);
        mTencent.shareToQQ(this, params, iUiListener);
    }
    /**
     * Listener handed to the QQ SDK calls. Every callback has an empty body, so share outcomes do
     * not reach this screen through it.
     */
    static class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int cancel) {

        }

    }
    /**
     * Builds the same image-share bundle as sharedToQQ, adds an int extra "cflag" set to 1, and
     * sends it through shareToQQ.
     */
    public void shareToQQZoneImg2(String userPicturePath) {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, userPicturePath);
        params.putInt("cflag", 1);
        MyIUiListener qzone = new MyIUiListener();
        mTencent.shareToQQ(this, params, qzone);
    }
    /**
     * Takes the bitmap itself, not a path. If Weibo is not installed, it shows the install prompt
     * and shares nothing.
     */
    private void shareToWeibo(Bitmap picturePath) {
        if (isXinlangClientAvailable(SigninActivity.this)){
            UMImage image = new UMImage(SigninActivity.this, picturePath);
            new ShareAction(SigninActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(image)
                    .share();
        }else{
            ToastUtils.show(SigninActivity.this, "请安装新浪微博");
        }
    }

    //广播接收器
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            intent.getAction().equals("action.signinmoney");
        }
    };

    private BroadcastReceiver mShareBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            String flag = intent.getStringExtra("flag");
            // The flag extra 成功 shows a success toast and 取消 a cancel toast; any other value shows
            // nothing.
            if (action.equals("action.weixinshare")) {
                if (flag.equals("成功")) {
                    ToastUtils.show(SigninActivity.this.mContext,
                            "分享成功");
                } else if (flag.equals("取消")) {
                    ToastUtils.show(SigninActivity.this.mContext,
                            "分享取消");
                }
            }
        }
    };

    private void initPullToRefreshView() {
    }

    private void HeaderTranslate(float scrollY) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are the values that the reward value and reward title taps pass to
        // goToLogin when logged out. On RESULT_OK either one opens the sign-in history. Code 3,
        // used by the sign button, has no case here and does nothing.
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    Intent historyIntent = new Intent(SigninActivity.this.mContext,
                            SigninHesitoryActivity.class);
                    mContext.startActivity(historyIntent);
                }
                break;
            case 2:
                if (RESULT_OK == resultCode) {
                    Intent historyIntent = new Intent(SigninActivity.this.mContext,
                            SigninHesitoryActivity.class);
                    mContext.startActivity(historyIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the two receivers onCreate registered on mContext and stops the timer. It
        // also resets loadJumptoMain to "no", so back navigation finishes normally until something
        // sets it to "ok" again.
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);//注销广播接收者
        mContext.unregisterReceiver(mShareBroadcastReceiver);//注销广播接收者
        if (timer != null) {
            timer.cancel();
        }
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");

    }

    @Override
    public void onBackPressed() {
        // When loadJumptoMain is "ok", it is reset and MainActivity is brought forward with
        // CLEAR_TOP and position 5 before finishing; otherwise the activity just finishes. The
        // back arrow in onClick repeats this logic, so both places must change together.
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
    }


    @Override
    public void onClick(View v) {
        // Handles taps from the views that FindViewById wired to this activity.
        switch (v.getId()) {
            case R.id.imageView_back://返回键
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
                break;
            case R.id.jianglijin_value: //签到记录
                // Both reward views open the history directly when the isLogin preference is true.
                // Otherwise they start login with codes 1 and 2, which onActivityResult turns into
                // opening the history.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    Intent historyIntent = new Intent(mContext,
                            SigninHesitoryActivity.class);
                    mContext.startActivity(historyIntent);
                } else {
                    goToLogin(1);
                }
                break;
            case R.id.jianglijin_title: //签到记录
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    Intent historyIntent = new Intent(mContext,
                            SigninHesitoryActivity.class);
                    mContext.startActivity(historyIntent);
                } else {
                    goToLogin(2);
                }
                break;
            case R.id.share_have_all://邀请有礼
                Intent i = new Intent(this.mContext,
                        MainNewImageTabActivity.class);
                Bundle mTuChong = new Bundle();
                mTuChong.putString("title", "邀请有礼");
                mTuChong.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
                mTuChong.putInt("tabIndex", 26);
                i.putExtras(mTuChong);
                startActivity(i);
                break;
            case R.id.textview_right://奖励金规则
                Intent i5 = new Intent(this.mContext,
                        MainNewImageTabActivity.class);
                Bundle mTuChong5 = new Bundle();
                mTuChong5.putString("title", "奖励金规则");
                mTuChong5.putString("keyUrl", "http://wap.shop.example/miniapi/active/bonusRule.html");
                mTuChong5.putInt("tabIndex", 5);
                i5.putExtras(mTuChong5);
                startActivity(i5);
                break;
            case R.id.signin_tiget2: //签到成功后，点击立即分享的操作
                // Requires quotations in the latest status reply; mPublicView is built from them
                // in the status branch.
                if (mSigninInfo.getQuotations() != null) {
                    showSharePop(mPublicView);
                }
                break;
            case R.id.signin_tiget1: //签到按钮
                // Logged-in users send the sign-in request. Otherwise login starts with code 3,
                // which onActivityResult does not handle.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    ApiClientNew.gotoSigninInfo(mAppContext, handler);

                } else {
                    goToLogin(3);
                }
                break;
            case R.id.trea_buy_btn:
                Intent intent2 = new Intent(SigninActivity.this.mContext, TreasureHomeActivity.class);
                startActivity(intent2);
                break;
            case R.id.trea_right_all:
                Intent intent1 = new Intent(SigninActivity.this.mContext, TreasureHomeActivity.class);
                startActivity(intent1);
                break;
            //去详情页
            case R.id.trea_goods_img:
                Intent intentDef = new Intent(SigninActivity.this.mContext, PonhuTreasureDetail.class);
                Bundle mBundleDef = new Bundle();
                // Reads the prize item without a null check, so the tap depends on the 269549568
                // branch having set mSignTreaDBean with result data.
                mBundleDef.putString("goodId", mSignTreaDBean.getResultData().getGoodsId());
                intentDef.putExtras(mBundleDef);
                startActivity(intentDef);
                break;
            default:
                break;
        }
    }

    public void completeRefresh() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Logs down, move and up events, then returns the activity's own onTouchEvent result for
        // the same event.
        float currentX = 0;
        float currentY = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentX = event.getX();
            currentY = event.getY();
            Log.i("Lgq", "ACTION_DOWN");
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float v1 = event.getX() - currentX;
            float y = event.getY() - currentY;
            Log.i("Lgq", "ACTION_MOVE" + v1);

            Log.i("Lgq", "ACTION_MOVE");
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

            Log.i("Lgq", "ACTION_UP");
        }

        return super.onTouchEvent(event);
    }

    /**
     * Shares bitmap straight to WeChat through the WeChat SDK when the app is installed. It
     * registers the app id, wraps bitmap as the message image, attaches a 120 by 120 thumbnail,
     * and sends the request with flag as the scene. Without WeChat it only shows a toast.
     */
    public void shareWXImage(Bitmap bitmap, int flag) {
        if (LogUtils.isWeChatAppInstalled(mContext)) {
            String APP_ID = "YOUR_WECHAT_APP_ID";
            //通过WXAPIFactory工厂，获取IWXAPI的实例
            iwxapi = WXAPIFactory.createWXAPI(SigninActivity.this,
                    APP_ID, true);
            //注册到微信
            iwxapi.registerApp(APP_ID);
            //初始化WXImageObject和WXMediaMessage对象
            WXImageObject wxImageObject = new WXImageObject(bitmap);
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120,
                    120, true);
            // bitmap is recycled right after the thumbnail is made, so callers must not draw or
            // reuse it after this call.
            bitmap.recycle();//图片回收
            wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);
            //构造一个Req,请求结构
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //用于唯一标识一个请求
            req.transaction = buildTransaction("img");
            req.message = wxMediaMessage;
            //flag为0表示分享给朋友   flag为1表示分享到朋友圈
            req.scene = flag;

            //调用api接口发送数据到微信
            iwxapi.sendReq(req);
        } else {
            ToastUtils.show(mContext, "您还没有安装微信");
        }

    }

    //用于构造String类型的数据作为req的唯一标识transaction
    private String buildTransaction(final String type) {
        // Returns type followed by the current millisecond count, e.g. "img" plus that count, or
        // the count alone when type is null. Two calls in the same millisecond with the same type
        // give the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Quotation fields copied by the status branch while mIsSignFlag is "no". showPopwindow fills
     * the sign-in popup from them, so they stay empty until the first status reply with
     * quotations.
     */
    private String savePictureUrl = "";
    private String saveMonthTop = "";
    private String saveMonthBottom = "";
    private String saveDaySum = "";
    private String saveContexts = "";
    private String saveAthors = "";
    /**
     * Toast text shown by onResume after a share; the 269488384 branch replaces it with a
     * non-empty server string.
     */
    private String ShareSuccessMsg = "分享成功";
    /**
     * Local path of the last image saveCroppedImage wrote. It is empty until getBitmap first runs
     * or after a failed write, and the QQ shares read it.
     */
    private String QQImagUrl = "";
    /**
     * Set by every share button in showSharePop and cleared by the next onResume.
     */
    private boolean ShareResultFlag = false;

    //生成用于截图分享的View
    private View getShareView(SigninInfo info) {
        // Inflates the share layout off-screen and fills it from info's quotations: image, text,
        // author, month, week and date. The returned view is never attached to a window, so
        // getBitmap measures and lays it out before drawing it. info.getQuotations must be
        // non-null, which the status branch checks before calling.
        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/dinalternatebold.ttf");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_picture_layout_home, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//0xb0 透明度
        LinearLayout share_save_picture = (LinearLayout) layout.findViewById(R.id.share_save_picture);
        LinearLayout signin_share_togo_buttom = (LinearLayout) layout.findViewById(R.id.signin_share_togo_buttom);
        ImageView pop_img_dismiss = (ImageView) layout.findViewById(R.id.pop_img_dismiss);
        TextView share_togo_bottom_value = (TextView) layout.findViewById(R.id.share_togo_bottom_value);
        TextView share_bottom_title = (TextView) layout.findViewById(R.id.share_bottom_title);
        TextView share_bottom_auth = (TextView) layout.findViewById(R.id.share_bottom_auth);
        TextView signin_share_value_money = (TextView) layout.findViewById(R.id.signin_share_value_money);
        TextView share_zhou = (TextView) layout.findViewById(R.id.share_zhou);
        TextView share_month = (TextView) layout.findViewById(R.id.share_month);
        ImageView share_context_img = (ImageView) layout.findViewById(R.id.share_context_img);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) share_context_img.getLayoutParams();
        // Width is the screen width minus 40 pixels, e.g. 1040 on a 1080-pixel screen. The image
        // loads asynchronously, so a capture taken before it finishes shows the view without the
        // picture.
        layoutParams.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 40;
        share_context_img.setLayoutParams(layoutParams);
        mImageLoader.displayImage(info.getQuotations().getImage(), share_context_img);
        share_bottom_title.setText(info.getQuotations().getText());
        // The author is set only when non-null and non-empty; otherwise the layout's own text
        // remains.
        if (info.getQuotations().getAuthor() != null && !TextUtils.isEmpty(info.getQuotations().getAuthor())) {
            share_bottom_auth.setText(info.getQuotations().getAuthor());
        }
        share_month.setText(info.getQuotations().getMonth());
        share_zhou.setText(info.getQuotations().getWeek());
        signin_share_value_money.setText(info.getQuotations().getDate());
        signin_share_value_money.setTypeface(typeFace1);
        return layout;
    }

    //签到成功的弹窗显示（弹窗内容为分享语内容）
    private void showPopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflates pop_share_signin and shows it over the screen, filled from the save* fields and
        // the signmoney preference. Its share button closes it and opens the share panel.
        final View layout = inflater.inflate(R.layout.pop_share_signin, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//0xb0 透明度
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popWindow.showAtLocation((View) findViewById(R.id.sianin_home_all), Gravity.BOTTOM, 0, 0);
        LinearLayout share_save_picture = (LinearLayout) layout.findViewById(R.id.share_save_picture);
        LinearLayout signin_share_togo_buttom = (LinearLayout) layout.findViewById(R.id.signin_share_togo_buttom);
        ImageView pop_img_dismiss = (ImageView) layout.findViewById(R.id.pop_img_dismiss);
        TextView share_togo_bottom_value = (TextView) layout.findViewById(R.id.share_togo_bottom_value);
        TextView share_bottom_title = (TextView) layout.findViewById(R.id.share_bottom_title);
        TextView share_bottom_auth = (TextView) layout.findViewById(R.id.share_bottom_auth);
        TextView signin_share_value_money = (TextView) layout.findViewById(R.id.signin_share_value_money);
        TextView share_zhou = (TextView) layout.findViewById(R.id.share_zhou);
        TextView share_month = (TextView) layout.findViewById(R.id.share_month);
        ImageView share_context_img = (ImageView) layout.findViewById(R.id.share_context_img);

        mImageLoader.displayImage(savePictureUrl, share_context_img);
        // StringFilter runs first, then ToSBC. Example: 【好】！ becomes [好]! after filtering, and
        // then ［好］！ after ToSBC, because every ASCII character is widened again.
        share_bottom_title.setText(ToSBC(StringFilter(saveContexts)));
        if (!TextUtils.isEmpty(saveAthors)) {
            share_bottom_auth.setText(saveAthors);
        }
        share_month.setText(saveMonthTop);
        share_zhou.setText(saveMonthBottom);
        signin_share_value_money.setText(saveDaySum);
        // The sign-in success branch saves signmoney just before showing this popup, so the banner
        // shows that sign-in's amount.
        share_togo_bottom_value.setText(SharedPreferenceUtil.getString(mContext, "signmoney") + "元已入账，分享翻倍！");

        signin_share_togo_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();//弹窗消失
                // Prefers the off-screen share view. When the status branch has not built one,
                // this popup's own layout is captured instead; it also contains
                // share_save_picture.
                if (mPublicView != null) {
                    showSharePop(mPublicView);
                } else {
                    showSharePop(layout);
                }
            }
        });
        //成功签到以后的弹窗消失监听
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popWindow.dismiss();
                System.out.println("第一个按钮被点击了");
            }
        });
    }

    /**
     * 半角字符转全角字符
     *
     * @param line 要处理的字符串
     * @return 结果
     */
    private String ToSBC(String line) {
        // A space (32) becomes U+3000 (12288). Every other char below 127 is shifted by 65248 into
        // the full-width block, e.g. 'A' (65) becomes 65313 'Ａ' and '!' (33) becomes 65281 '！'.
        // Characters at 127 and above, Chinese text included, are unchanged. A null line throws on
        // toCharArray.
        char[] c = line.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Control characters below 32 also receive the offset, since only the space is handled
            // separately.
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    //替换中文括号和标点，并去掉『』
    public static String StringFilter(String str) throws PatternSyntaxException {
        // replaceAll takes regular expressions, but these single characters have no special
        // meaning, so each is replaced literally.
        str = str.replaceAll("【", "[");
        str = str.replaceAll("】", "]");
        str = str.replaceAll("！", "!");
        str = str.replaceAll("，", ",");

        // A character class matching either corner bracket; every match is removed.
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }


    //生成带View的Bitmap
    private Bitmap getBitmap(View view) {
        Bitmap theBitmap;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Looks up share_save_picture inside view. Both the share view and the sign-in popup
        // layout contain it; a view without it would make the next line throw.
        View homeView = view.findViewById(R.id.share_save_picture);
        homeView.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the view take its natural size. Laying it out at that size gives the
        // drawing cache something to draw, even for a view never attached to a window.
        homeView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        homeView.layout(0, 0, homeView.getMeasuredWidth(),
                homeView.getMeasuredHeight());
        // The cache is read here, before it is switched off on the next line.
        theBitmap = Bitmap.createBitmap(homeView.getDrawingCache());
        homeView.setDrawingCacheEnabled(false);
        // Writing the file updates QQImagUrl, which the QQ share and save-picture handlers check
        // right after getBitmap returns.
        saveCroppedImage(theBitmap);
        mPublicBitmap = theBitmap;
        return theBitmap;
    }

    //将截取好的bitmap保存为图片
    private void saveCroppedImage(Bitmap bmp) {
        // mkdir creates only the ShopPhoto directory itself, not any missing parent.
        File dirFile = new File("/sdcard/ShopPhoto");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        //以截屏时间命名文件
        String shotDateTimeString = LogUtils.getPhoneTimeStrMiao();//获取当前时间的字符串
        // Example: a time string T gives T.jpg here, and the renaming below inserts _shop before
        // the extension, giving T_shop.jpg under ShopPhoto. Two captures with the same time string
        // target the same file.
        File file1 = new File("/sdcard/" + shotDateTimeString + ".jpg".trim());
        String fileName = file1.getName();
        fileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_" + "shop"
                + fileName.substring(fileName.lastIndexOf("."));
        //重新得到文件位置
        String mSharePhoto = "/sdcard/ShopPhoto/" + fileName;
        // Updated before writing; it is cleared below if the write fails.
        QQImagUrl = mSharePhoto;
        File file = new File(mSharePhoto);

        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // JPEG at quality 100. IOExceptions clear QQImagUrl, which callers check.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Called only after the stream has been written and closed without an exception.
            LogUtils.freshMediaFile(file,mContext);
        } catch (IOException e) {
            e.printStackTrace();
            QQImagUrl = "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void initView() {
        int toolbarHeight = (int) getResources().getDimension(R.dimen.title_height);
        int mTableHeight = (int) getResources().getDimension(R.dimen.head_height);
    }

    /**
     * Alpha is |dy| / |maxDis| scaled to 255 and truncated: dy 50 with maxDis 200 gives 63. An
     * |dy| larger than |maxDis| yields a value above 255.
     */
    private void TitleAlphaChange3(int dy, float maxDis) {
        int baseHeight = (int) (Math.abs(dy) / Math.abs(maxDis) * 255);
        toolbar.getBackground().setAlpha(baseHeight);

    }

    /**
     * Interval 4000 goes to the carousel's own scroll timer. The adapter was attached in
     * FindViewById, which onCreate calls first.
     */
    private void initViewpager() {
        mAutoScrollViewPager.setInterval(4000);
        mAutoScrollViewPager.startAutoScroll();
    }

    private void goToLogin(int type) {
        // Proceeds only when LogUtils.isNotFastDoubleClick returns true. type is passed through to
        // AuthArouseUtil alongside 1001.
        if (LogUtils.isNotFastDoubleClick()) {
            AuthArouseUtil.uverifyUtil(SigninActivity.this, 1001, -1, -1, type, "", -1);
        }
    }

    /**
     * Shows the prize-draw popup from mSignTreaDBean, which must be non-null with non-null result
     * data, as onResume checks. The title is set only when both title parts exist. The deal price
     * and image are set only when non-null. The confirm button closes the popup and opens
     * TreasureHomeActivity.
     */
    private void showDBPop() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_sign_godb, null);
        layout.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//0xb0 透明度
        popWindow.showAtLocation((View) findViewById(R.id.sianin_home_all), Gravity.BOTTOM, 0, 0);
        //定义相关控件
        ImageView pop_img_dismiss = (ImageView) layout.findViewById(R.id.pop_img_dismiss);
        ImageView pop_trea_goods_img = (ImageView) layout.findViewById(R.id.pop_trea_goods_img);
        TextView pop_trea_english_name = (TextView) layout.findViewById(R.id.pop_trea_english_name);//商品名
        LinearLayout pop_trea_zh_name_all = (LinearLayout) layout.findViewById(R.id.pop_trea_zh_name_all);//市场价包裹层
        TextView pop_trea_zh_name_text = (TextView) layout.findViewById(R.id.pop_trea_zh_name_text);
        TextView pop_trea_zh_name_flag = (TextView) layout.findViewById(R.id.pop_trea_zh_name_flag);//￥符号
        TextView pop_trea_zh_name = (TextView) layout.findViewById(R.id.pop_trea_zh_name);//市场价
        TextView pop_trea_js_value = (TextView) layout.findViewById(R.id.pop_trea_js_value);
        TextView pop_trea_price = (TextView) layout.findViewById(R.id.pop_trea_price);
        TextView pop_ok_btn = (TextView) layout.findViewById(R.id.pop_ok_btn);
        //设置字体样式
        Typeface typeFace2 = Typeface.createFromAsset(getAssets(), "fonts/dinalternatebold.ttf");

        if (mSignTreaDBean.getResultData().getEn_title() != null && mSignTreaDBean.getResultData().getZh_title() != null) {
            pop_trea_english_name.setText(mSignTreaDBean.getResultData().getEn_title() + mSignTreaDBean.getResultData().getZh_title());
        }
        // Unlike initDBUiData, an empty price string still shows the market-price block here; only
        // null and "0" hide it.
        if (mSignTreaDBean.getResultData().getPrice() != null && !mSignTreaDBean.getResultData().getPrice().equals("0")) {
            pop_trea_zh_name_all.setVisibility(View.VISIBLE);
            pop_trea_zh_name.setText(mSignTreaDBean.getResultData().getPrice());
        } else {
            pop_trea_zh_name_all.setVisibility(View.GONE);
        }
        // Strike-through is OR'd into the paint flags of the label, currency sign and price,
        // keeping any flags already set.
        pop_trea_zh_name_text.getPaint().setFlags(pop_trea_zh_name_text.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        pop_trea_zh_name_flag.getPaint().setFlags(pop_trea_zh_name_flag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        pop_trea_zh_name.setTypeface(typeFace2);
        pop_trea_zh_name.getPaint().setFlags(pop_trea_zh_name.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (mSignTreaDBean.getResultData().getWincode_price() != null) {
            //成交价
            pop_trea_price.setText(mSignTreaDBean.getResultData().getWincode_price());
            pop_trea_price.setTypeface(typeFace2);
        }
        if (mSignTreaDBean.getResultData().getImg() != null) {
            //图片
            mImageLoader.displayImage(mSignTreaDBean.getResultData().getImg(), pop_trea_goods_img);
        }
        //关闭弹窗
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popWindow.dismiss();
            }
        });
        //立即查看
        pop_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intentDef = new Intent(SigninActivity.this.mContext, TreasureHomeActivity.class);
                startActivity(intentDef);
            }
        });

    }
}
