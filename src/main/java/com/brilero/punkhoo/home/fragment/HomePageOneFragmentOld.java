/*
 * Builds and refreshes a long scrolling home page made of a banner carousel, a flash-sale carousel
 * with a countdown, up to five shortcut tiles, store cards, five topic tiles, a brand grid, a
 * recommended list, a card pager, a live-room strip, a rolling list of recent orders and a like
 * grid. onCreateView binds the views and starts both carousels. It fires the network requests only
 * when the "homepagesetone" preference is true. Every reply comes back to one AppHandler, which
 * switches on msg.what and fills one section per case. The httpsType field chains each server-time
 * reply to the request that follows it, and a second Handler rotates the order list every three
 * seconds until onDestroy stops it.
 */
package com.brilero.punkhoo.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.GoodsClassActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivityThree;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.PonhuStoreActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.SpecialListEveryDayNewActivity;
import com.brilero.punkhoo.activity.YXStoreActivity;
import com.brilero.punkhoo.adapter.HomeSnapUpAdapterOld;
import com.brilero.punkhoo.adapter.NewHomeBannerAdapterOld;
import com.brilero.punkhoo.adapter.NewPonhuBigPaiAdapter;
import com.brilero.punkhoo.adapter.TodaySoldListAdapter;
import com.brilero.punkhoo.adapter.YouLikeListAdapter;
import com.brilero.punkhoo.adapter.ponhutalk.CardAdapter;
import com.brilero.punkhoo.adapter.ponhutalk.CardFragmentPagerAdapter;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.adapter.ponhutalk.ShadowTransformer;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.HomeLikeListBean;
import com.brilero.punkhoo.bean.HomePageOrderGoodsData;
import com.brilero.punkhoo.bean.HomePageSaleNumData;
import com.brilero.punkhoo.bean.HomePageTitleBar;
import com.brilero.punkhoo.bean.HttpJavaDataBean;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.bean.NewHomePageTailk;
import com.brilero.punkhoo.bean.PonhuTailkBitmab;
import com.brilero.punkhoo.fragment.NewMainZhuantiAdapter;
import com.brilero.punkhoo.home.activity.HomePageActivityOld;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.rongclub.room.SalesRoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.adapter.SaleLiveRoomsAdapter;
import com.brilero.punkhoo.rongclub.room.bean.LiveRoomBean;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.PictureUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.brilero.punkhoo.view.recycleview.HorizontalItemDecoration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageOneFragmentOld extends NewBaseFragment implements View.OnClickListener {

    private ImageView ttqd_btn;
    private ImageView home_up_new_img, home_hysj_img, home_trea_img, home_jlzq_img, home_qxzq_img, mfjd_img, qqzh_img, wxby_img, zsjm_img, middle5_img;
    /**
     * Image sizes used for layout. Worker threads write them, and runnables posted 500 ms later on
     * the main thread read whatever the fields hold at that moment.
     */
    int HttpPictureW = 0, HttpPictureH = 0, HttpPictureW_store = 0, HttpPictureH_store = 0;
    /**
     * Holds one of two literals, "自营商品数量" or "销售直播间列表". It decides which request a server-time
     * reply (case 20000) sends next.
     */
    private String httpsType = "";
    private RelativeLayout all_con;
    private PullToRefreshScrollView listview;
    /**
     * Stays null until the first reply carrying NewHomePageData arrives. The refresh broadcast
     * reloads only while it is still null, and the floating-button and topic-tile clicks return
     * early on null.
     */
    private NewHomePageData mNewHomePageData = null;
    private ImageView ttqd_btn2;
    private ImageView home_bjhh_btn;
    private AutoScrollViewPager mAutoScrollViewPager;
    private ImageView home_lb_bg_img;
    private LinearLayout mDotLinearLayout;
    /**
     * Copy of the banner list that the banner adapter, the dots and the page listener read. It is
     * cleared and refilled in place, so the adapter keeps pointing at the same list.
     */
    private List<NewHomePageData.BannerBean> adslList = new ArrayList<>();
    /**
     * Points straight at the banner list inside the latest reply. It is only used to check for
     * emptiness and as the source that adslList is copied from.
     */
    private List<NewHomePageData.BannerBean> adstempList = new ArrayList<>();
    private NewHomeBannerAdapterOld imageAdapter;
    /**
     * Holds one dot view per banner, in banner order. MyOnPageChangeListener picks the highlighted
     * dot as position modulo the banner count.
     */
    private ArrayList<View> dotViewsList = new ArrayList<>();
    private LinearLayout mSnapUpDotLinearLayout;
    /**
     * Holds one bar per flash-sale page of three items. Its size is also compared with the
     * computed page count to decide whether the snap-up adapter must be rebuilt.
     */
    private ArrayList<View> snapUpdotViewsList = new ArrayList<>();
    private LinearLayout TimeBuyAll;
    private RelativeLayout mTimeBuyTopAll;
    private TextView mTimeBuyFlag;
    private TextView mViewhTime;
    private TextView mViewfenTime;
    private TextView mViewsTime;
    private TextView mTimeBuyDayTextView;
    /**
     * The flash-sale countdown. It is cancelled before a new one replaces it and again in
     * onDestroy, so only one timer ever writes the hour, minute and second views.
     */
    private TimeCount time;
    /**
     * Flash-sale items, copied in place from each reply. The snap-up adapter and
     * SnapUpOnPageChangeListener both read this same list.
     */
    private List<NewHomePageData.XhlistBean.ListBean> timeBuyList = new ArrayList<>();
    private LinearLayout mfjd_all;
    private LinearLayout qqzh_all;
    private LinearLayout wxby_all;
    private LinearLayout zsjm_all;
    private LinearLayout middle5_all;
    private RelativeLayout xianshitemai_top_all;
    private LinearLayout home_new_pople_all;
    private ImageView home_new_ppople_btn;
    private ImageView home_new_ppople_btn2;
    private TextView xstm_content;
    private TextView mfjd_name, qqzh_name, wxby_name, zsjm_name, middle5_name;
    private ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private AutoScrollViewPager mAutoScrollViewPagerForSnapUp;
    private HomeSnapUpAdapterOld mHomeSnapUpAdapter;
    private GridViewForScrollView mPonhuBigGridView;
    private NewPonhuBigPaiAdapter mPonhuBigPaiAdapter;
    private NewHomePageTailk mNewHomePageTailk;
    private GridViewForScrollView mLikeGridView;
    private YouLikeListAdapter mLikeAdapter;
    private RelativeLayout ponhu_self_all;
    private ImageView ponhu_isself_img;
    private TextView ponhu_isself_title;
    private TextView ponhu_self_value, ponhu_store_title;
    private TextView ponhu_self_number_value;
    private LinearLayout store_and_ship_all;
    private RelativeLayout ponhu_store_all;
    private ImageView ponhu_store_img;
    private TextView ponhu_store_value;
    private TextView ponhu_store_flag_value;
    private RelativeLayout home_tailk_all;
    private LinearLayout home_zhuanti_all;
    private TextView home_up_new_title;
    private TextView home_up_new_value;
    private TextView home_hysj_title;
    private TextView home_hysj_flag;
    private TextView home_trea_title;
    private TextView home_trea_flag;
    private TextView home_qxzq_title;
    private TextView home_qxzq_flag;
    private TextView home_jlzq_title;
    private TextView home_jlzq_flag;
    private TextView home_jlzq_value;
    private TextView home_jlzq_fh;
    private ListViewForScrollView mPonhuTuiAll;
    private LinearLayout mTuiJian;
    private Handler mHandler;
    /**
     * Created only when the recommended list is non-empty and the flash sale holds more than three
     * items.
     */
    private Handler mTuiJianHandler;
    private int mScrollPosionForTuiJian = 0;
    /**
     * Points at the static list HomePageActivityOld.mMiddleBeanList rather than a copy. Changes
     * made there show up here, and the tile clicks index into it by tile position 0 to 4.
     */
    private List<HomePageTitleBar.ListBean.MiddleBean> mMiddleBean = new ArrayList<>();
    private List<PonhuTailkBitmab> mBitmap = new ArrayList<>();
    /**
     * Data for the card pager. Its size is also the index of the extra trailing page that the page
     * listener treats as "see more".
     */
    private List<NewHomePageTailk.ListBean> mPonhuTailkList = new ArrayList<>();
    /**
     * Receives every network reply this page requests. It must exist before any request is sent,
     * because each ApiClient call is handed this field.
     */
    private AppHandler handler;
    private LinearLayout sale_live_all;
    private ImageView sale_live_more_icon;
    private RecyclerView ponhu_live_recycle;
    private RelativeLayout ponhu_live_mone_btn;
    private LiveRoomBean mLiveRoomBean;
    private SaleLiveRoomsAdapter mLiveRoomsAdapter;
    private String mRoomId = "";
    /**
     * The live-room list. Case 176 replaces it with the list object from the reply, and the room
     * click listener reads it by adapter position.
     */
    private List<LiveRoomBean.ResultDataBean> saleLivelist =new ArrayList<>();
    private RelativeLayout home_up_new_value_rela;
    private RelativeLayout ponhu_store_value_rela;
    private RelativeLayout ponhu_self_number_value_rela;
    private RelativeLayout ponhu_ckgd_btn;
    private ImageView home_tailk_bg;
    /**
     * Last server time string taken from a 20000 reply. It is reused as an argument of the
     * live-room request, including in the branch where the reply carried no string.
     */
    private String result;
    private List<NewHomePageData.HomebrandBean> ponhuBigPaiList =new ArrayList<>();
    private List<NewHomePageData.BrandZtBean> homeBannerList = new ArrayList<>();
    private List<NewHomePageData.NewbrandspecialBean> temp_list = new ArrayList<>();
    private NewMainZhuantiAdapter adapter2;
    /**
     * Recommended specials copied out of the reply, so the NewMainZhuantiAdapter gets a list this
     * fragment owns.
     */
    private ArrayList<NewHomePageData.NewbrandspecialBean> list=new ArrayList<>();
    private HomeLikeListBean homeLike=new HomeLikeListBean();
    /**
     * Rebuilt as a new list on every 1007 reply. The like-grid click reads it by position, so a
     * tap before the first reply would find it null.
     */
    private List<HomeLikeListBean.ListBean> mCaiNiLikeList;
    private TextView mTvTodayCount;
    private ListView mLvTodaySold;
    private TodaySoldListAdapter mTodaySoldListAdapter;
    /**
     * Backing list of the today-sold adapter. The three-second ticker shrinks it from the front
     * and refills it from orderGoodsDataList.
     */
    private List<HomePageOrderGoodsData.GoodBean> mGoodBeans = new ArrayList<>();
    /**
     * Full order list from the latest 20010 reply. It is the refill source when the rolling list
     * runs down to two items.
     */
    private List<HomePageOrderGoodsData.GoodBean> orderGoodsDataList;
    private Handler mOrderGoodHandler;


    /**
     * Order matters here: views are bound first, then the handler is created, because initData
     * passes the handler to every request. The two adapters are nulled so that the first banner
     * and flash-sale replies for this view build fresh adapters instead of notifying stale ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_one_old, null);
        initView(view);
        initHandler();
        imageAdapter = null;
        mHomeSnapUpAdapter = null;
        initViewpager();
        initSnapUpViewpager();
        initPullToRefreshView();
        // Network loading on create happens only when this preference is true. Otherwise the page
        // stays empty until a refresh broadcast or a pull-to-refresh.
        if (SharedPreferenceUtil.getBoolean(mContext,"homepagesetone")){
            initData();
            initPonhuTailk();
            initLikeList();
        }
        // Both actions are delivered to the same receiver, which branches on the intent action.
        IntentFilter intentFilter_1 = new IntentFilter();
        intentFilter_1.addAction("action.freshhomepageone");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter_1);
        IntentFilter intentFilter_kl_all = new IntentFilter();
        intentFilter_kl_all.addAction("action.freshhomelivelist");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter_kl_all);
        return view;
    }

    /**
     * Cancels the countdown and removes the ticker's pending message. The ticker re-posts itself
     * on every run, so without removeMessages it would keep touching the list after the fragment
     * is gone.
     */
    @Override
    public void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        mOrderGoodHandler.removeMessages(0);
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * On "action.freshhomepageone" it reloads main data, talk and likes, but only if no main reply
     * has arrived yet. On "action.freshhomelivelist" it goes through initDataSixView, which
     * requests the server time and, from that reply, the live rooms.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.freshhomepageone")) {
                if (mNewHomePageData == null){
                    initData();
                    initPonhuTailk();
                    initLikeList();
                }
            }else if(action.equals("action.freshhomelivelist")) {
                initDataSixView();
            }
        }
    };


    /**
     * Shows the loading dialog, which the handler dismisses on the first reply of any kind. It
     * then requests the main page data, the server time, the sold count and the recent orders, and
     * finally a second server time for the live rooms.
     */
    private void initData() {
        showDialog();
        ApiClientNew.NewHomePageDate(mAppContext,handler);
        ApiClient.GetTimeStrResult(mAppContext, 1, handler);
        ApiClientNew.postHomePageSaleNum(mAppContext, handler);
        ApiClientNew.postHomePageOrderGoods(mAppContext, handler);
        initDataSixView();
        // This is set after initDataSixView so that the first 20000 reply sends the self-run count
        // request; that branch then switches httpsType so the next reply requests the live rooms.
        httpsType = "自营商品数量";
    }

    private void initPonhuTailk(){
        ApiClientNew.NewHomePagePonhuTilk(mAppContext,handler);
    }

    private void initLikeList(){
        ApiClientNew.getHomeLoveList(mAppContext,handler);
    }

    /**
     * Banner carousel: it advances every 4000 ms and updates the dot row through
     * MyOnPageChangeListener.
     */
    private void initViewpager() {
        mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mAutoScrollViewPager.setInterval(4000);
        mAutoScrollViewPager.startAutoScroll();
    }

    /**
     * Flash-sale carousel: it advances every 3000 ms, and SnapUpOnPageChangeListener moves the bar
     * indicator.
     */
    private void initSnapUpViewpager() {
        mAutoScrollViewPagerForSnapUp.setOnPageChangeListener(new SnapUpOnPageChangeListener());
        mAutoScrollViewPagerForSnapUp.setInterval(3000);
        mAutoScrollViewPagerForSnapUp.startAutoScroll();
    }


    /**
     * Opens the in-app web page with tabIndex 26. Type codes 1 and 10 both end up here.
     */
    private void jumptoJDSQ() {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "权威鉴定");
        bundle.putString("h5url", "http://wap.luxmart.example/webapp/appraiser.html#/appraiser/community?channelid=1");
        bundle.putInt("tabIndex", 26);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens the web page for type code 12, also with tabIndex 26, using a query that adds
     * flag=home.
     */
    private void jumptoYQZL() {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "邀请助力");
        bundle.putString("h5url", "http://wap.luxmart.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home");
        bundle.putInt("tabIndex", 26);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Binds every view, wires clicks to this fragment's onClick, and sets first-pass sizes derived
     * from the screen. Some of these sizes are recomputed once replies arrive.
     */
    private void initView(View view) {
        all_con=(RelativeLayout)view.findViewById(R.id.all_con);

        ttqd_btn = (ImageView) view.findViewById(R.id.ttqd_btn);
        ttqd_btn.setOnClickListener(this);
        ttqd_btn2 = (ImageView) view.findViewById(R.id.ttqd_btn2);
        ttqd_btn2.setOnClickListener(this);

        // Both floating buttons get a top margin of half the screen height, so on a
        // 1920-pixel-tall screen they start 960 pixels down.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ttqd_btn
                .getLayoutParams();
        lp.setMargins(0, AndroidScreenProperty.getAndroiodScreenHight(mContext) / 2, 0, 0);
        ttqd_btn.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ttqd_btn2
                .getLayoutParams();
        lp2.setMargins(0, AndroidScreenProperty.getAndroiodScreenHight(mContext) / 2, 0, 0);
        ttqd_btn2.setLayoutParams(lp2);

        listview = (PullToRefreshScrollView) view.findViewById(R.id.home_scrollView);

        home_tailk_all=(RelativeLayout) view.findViewById(R.id.home_tailk_all);

        // The talk area is square-ish: its height is screen width divided by 1.3, truncated. A
        // 1080-pixel-wide screen gives 830.
        LinearLayout.LayoutParams home_tailk_all_lp = (LinearLayout.LayoutParams) home_tailk_all.getLayoutParams();
        home_tailk_all_lp.height = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 1.3);
        home_tailk_all_lp.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        home_tailk_all.setLayoutParams(home_tailk_all_lp);

        ponhu_ckgd_btn=(RelativeLayout) view.findViewById(R.id.ponhu_ckgd_btn);
        home_tailk_bg=(ImageView) view.findViewById(R.id.home_tailk_bg);
        ponhu_ckgd_btn.setOnClickListener(this);

        home_bjhh_btn=(ImageView) view.findViewById(R.id.home_bjhh_btn);
        home_bjhh_btn.setOnClickListener(this);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) home_bjhh_btn
                .getLayoutParams();
        // The button fills the screen width minus 24. Its height comes from
        // LogUtils.setImageMatchScreenWidth, given 192 and 1053 as the image size pair and that
        // width as the target.
        lp3.height = LogUtils.setImageMatchScreenWidth(192, 1053, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 24, 4);
        lp3.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 24;
        home_bjhh_btn.setLayoutParams(lp3);

        mAutoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager);
        home_lb_bg_img=(ImageView) view.findViewById(R.id.home_lb_bg_img);
        mDotLinearLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
        mSnapUpDotLinearLayout = (LinearLayout) view.findViewById(R.id.snapup_dot);
        TimeBuyAll = (LinearLayout) view.findViewById(R.id.home_xs_tbuy_all);
        mTimeBuyTopAll = (RelativeLayout) view.findViewById(R.id.xianshitemai_top_all);
        mTimeBuyDayTextView = (TextView) view.findViewById(R.id.xstm_content);
        mViewhTime = (TextView) view.findViewById(R.id.xianshitemai_time_hour);
        mViewfenTime = (TextView) view.findViewById(R.id.xianshitemai_time_mims);
        mViewsTime = (TextView) view.findViewById(R.id.xianshitemai_time_miao);

        mfjd_all = (LinearLayout) view.findViewById(R.id.mfjd_all);
        qqzh_all = (LinearLayout) view.findViewById(R.id.qqzh_all);
        wxby_all = (LinearLayout) view.findViewById(R.id.wxby_all);
        zsjm_all = (LinearLayout) view.findViewById(R.id.zsjm_all);
        middle5_all = (LinearLayout) view.findViewById(R.id.middle5_all);

        mfjd_all.setOnClickListener(this);
        qqzh_all.setOnClickListener(this);
        wxby_all.setOnClickListener(this);
        zsjm_all.setOnClickListener(this);
        middle5_all.setOnClickListener(this);

        mfjd_img = (ImageView) view.findViewById(R.id.mfjd_img);
        qqzh_img = (ImageView) view.findViewById(R.id.qqzh_img);
        wxby_img = (ImageView) view.findViewById(R.id.wxby_img);
        zsjm_img = (ImageView) view.findViewById(R.id.zsjm_img);
        middle5_img = (ImageView) view.findViewById(R.id.middle5_img);

        mfjd_name = (TextView) view.findViewById(R.id.mfjd_name);
        qqzh_name = (TextView) view.findViewById(R.id.qqzh_name);
        wxby_name = (TextView) view.findViewById(R.id.wxby_name);
        zsjm_name = (TextView) view.findViewById(R.id.zsjm_name);
        middle5_name = (TextView) view.findViewById(R.id.middle5_name);

        xianshitemai_top_all = (RelativeLayout) view.findViewById(R.id.xianshitemai_top_all);
        xianshitemai_top_all.setOnClickListener(this);

        home_new_pople_all = (LinearLayout) view.findViewById(R.id.home_new_pople_all);
        home_new_ppople_btn = (ImageView) view.findViewById(R.id.home_new_ppople_btn);
        home_new_ppople_btn.setOnClickListener(this);
        home_new_ppople_btn2 = (ImageView) view.findViewById(R.id.home_new_ppople_btn2);
        home_new_ppople_btn2.setOnClickListener(this);

        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        xstm_content = (TextView) view.findViewById(R.id.xstm_content);
        mAutoScrollViewPagerForSnapUp = (AutoScrollViewPager) view.findViewById(R.id.snapup_viewpager);

        ponhu_self_all = (RelativeLayout) view.findViewById(R.id.ponhu_self_all);
        ponhu_self_number_value_rela = (RelativeLayout) view.findViewById(R.id.ponhu_self_number_value_rela);
        ponhu_self_number_value = (TextView) view.findViewById(R.id.ponhu_self_number_value);
        ponhu_self_all.setOnClickListener(this);
        ponhu_isself_img = (ImageView) view.findViewById(R.id.ponhu_isself_img);
        ponhu_isself_title = (TextView) view.findViewById(R.id.ponhu_isself_title);
        ponhu_self_value = (TextView) view.findViewById(R.id.ponhu_self_value);
        store_and_ship_all = (LinearLayout) view.findViewById(R.id.store_and_ship_all);

        ponhu_store_all = (RelativeLayout) view.findViewById(R.id.ponhu_store_all);
        ponhu_store_value_rela = (RelativeLayout) view.findViewById(R.id.ponhu_store_value_rela);
        ponhu_store_all.setOnClickListener(this);
        ponhu_store_img = (ImageView) view.findViewById(R.id.ponhu_store_img);
        ponhu_store_title = (TextView) view.findViewById(R.id.ponhu_store_title);
        ponhu_store_value = (TextView) view.findViewById(R.id.ponhu_store_value);
        ponhu_store_flag_value = (TextView) view.findViewById(R.id.ponhu_store_flag_value);

        home_zhuanti_all = (LinearLayout) view.findViewById(R.id.home_zhuanti_all);

        home_up_new_img = (ImageView) view.findViewById(R.id.home_up_new_img);
        home_up_new_img.setOnClickListener(this);
        home_up_new_title = (TextView) view.findViewById(R.id.home_up_new_title);
        home_up_new_value = (TextView) view.findViewById(R.id.home_up_new_value);
        home_up_new_value_rela = (RelativeLayout) view.findViewById(R.id.home_up_new_value_rela);

        home_hysj_img = (ImageView) view.findViewById(R.id.home_hysj_img);
        home_hysj_img.setOnClickListener(this);
        home_hysj_title = (TextView) view.findViewById(R.id.home_hysj_title);
        home_hysj_flag = (TextView) view.findViewById(R.id.home_hysj_flag);

        home_trea_img = (ImageView) view.findViewById(R.id.home_trea_img);
        home_trea_img.setOnClickListener(this);
        home_trea_title = (TextView) view.findViewById(R.id.home_trea_title);
        home_trea_flag = (TextView) view.findViewById(R.id.home_trea_flag);

        home_qxzq_img = (ImageView) view.findViewById(R.id.home_qxzq_img);
        home_qxzq_img.setOnClickListener(this);
        home_qxzq_title = (TextView) view.findViewById(R.id.home_qxzq_title);
        home_qxzq_flag = (TextView) view.findViewById(R.id.home_qxzq_flag);

        home_jlzq_img = (ImageView) view.findViewById(R.id.home_jlzq_img);
        home_jlzq_img.setOnClickListener(this);
        home_jlzq_title = (TextView) view.findViewById(R.id.home_jlzq_title);
        home_jlzq_flag = (TextView) view.findViewById(R.id.home_jlzq_flag);
        home_jlzq_value = (TextView) view.findViewById(R.id.home_jlzq_value);
        home_jlzq_fh = (TextView) view.findViewById(R.id.home_jlzq_fh);

        // These nested grid and list views are made unfocusable so they do not take focus inside
        // the scroll view.
        mPonhuBigGridView = (GridViewForScrollView) view.findViewById(R.id.home_ponhu_big_gridview);
        mPonhuBigGridView.setFocusable(false);
        mTuiJian = (LinearLayout) view.findViewById(R.id.home_ponhu_tuijian_all);
        mPonhuTuiAll = (ListViewForScrollView) view.findViewById(R.id.ponhu_tuijian_all);
        mPonhuTuiAll.setFocusable(false);
        mLikeGridView = (GridViewForScrollView) view.findViewById(R.id.cainixihuan_gridview);
        mLikeGridView.setFocusable(false);

        // Binds the live-room strip. It must run before any 176 reply touches sale_live_all or
        // ponhu_live_recycle.
        initSixView(view);

        // A transparent selector removes the pressed highlight on grid cells.
        mPonhuBigGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mLikeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mLikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation goes ahead only when LogUtils.isNotFastDoubleClick() returns true. The
                // same gate is used on the other taps on this page.
                if (LogUtils.isNotFastDoubleClick()) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromactivity", 0);
                    bundle.putString("goodId", mCaiNiLikeList.get(position).getId());
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    HomePageOneFragmentOld.this.startActivity(intent);
                }
            }
        });

        // JumpToDPZI applies its own fast-double-click gate and tracking, so this listener only
        // passes along the tapped brand's id and title.
        mPonhuBigGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpToDPZI(ponhuBigPaiList.get(position).getId(), ponhuBigPaiList.get(position).getTitle());
            }
        });

        // View.OnScrollChangeListener exists only from API 23, so older devices get no scroll
        // callback here. On scroll it calls offButtom when the floating flag in the main data
        // equals "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        listview.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mNewHomePageData != null && mNewHomePageData.getIsFloating() != null) {
                    if (mNewHomePageData.getIsFloating().getIsFloating().equals("1")) {
                        offButtom();
                    }
                }
            }
        });
        }

        // First-pass size of the store area, using defaults of screen width minus 72 by width over
        // 1.2. initStoreUI recomputes the same fields later from the measured image.
        HttpPictureW_store = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
        HttpPictureH_store = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 1.2);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) store_and_ship_all
                .getLayoutParams();
        lp4.height = LogUtils.setImageMatchScreenWidth(HttpPictureH_store, HttpPictureW_store, (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2) - 72, 4);
        lp4.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        store_and_ship_all.setLayoutParams(lp4);

        mTvTodayCount = (TextView) view.findViewById(R.id.tv_today_count);
        mLvTodaySold = (ListView) view.findViewById(R.id.lv_today_sold);
        // The today-sold list is backed by mGoodBeans, so the ticker's in-place edits show up
        // after notifyDataSetChanged. A row tap opens the goods detail with the row's id and
        // position.
        mTodaySoldListAdapter = new TodaySoldListAdapter(mContext, mGoodBeans, new TodaySoldListAdapter.MyClickListener() {
            @Override
            public void clickListener(String id, int position) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 0);
                bundle.putString("goodId", id);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                HomePageOneFragmentOld.this.startActivity(intent);
            }
        });
        mLvTodaySold.setAdapter(mTodaySoldListAdapter);

    }

    /**
     * 初始化下拉刷新组件
     */
    private void initPullToRefreshView() {
        // Reloads only when the header (pull-down) is showing. It reuses the same three loaders as
        // onCreateView, broadcasts "action.mainHXTSum" and stamps the last-updated label with the
        // current time. The refresh is completed by the handler after the next reply.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (listview.isHeaderShown()) {

                    initData();
                    initPonhuTailk();
                    initLikeList();
                    Intent intent = new Intent();
                    intent.setAction("action.mainHXTSum");
                    getActivity().sendBroadcast(intent);
                    String label = DateUtils.formatDateTime(mContext,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                }
            }
        });
        // Also API 23 and up. It only logs the outer view's scroll offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        listview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.d("滑动：", scrollX + "-----" + scrollY + "----" + oldScrollX + "----" + oldScrollY);
            }
        });
        }
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // One handler for all replies. Every message first dismisses the loading dialog, is
        // handled by its case, then ends the pull-to-refresh if it is running, and finally goes to
        // AppHandler's own dispatchMessage.
        handler = new AppHandler(getActivity(), mContext) {
            public void dispatchMessage(Message msg) {
                HomePageOneFragmentOld.this.dismissDialog();
                switch (msg.what) {
                    // Live-room reply. The strip is shown only when the reply object is a
                    // LiveRoomBean whose result list is non-empty, and every other path hides it.
                    // A new adapter is set on each reply.
                    case 176:
                        if (msg.obj instanceof LiveRoomBean) {
                            mLiveRoomBean = (LiveRoomBean) msg.obj;
                            if (mLiveRoomBean != null) {
                                if (mLiveRoomBean.getResultData() != null) {
                                    // The clear affects the previous list object. The field then
                                    // takes the reply's list itself, which the click listener
                                    // below reads.
                                    saleLivelist.clear();
                                    saleLivelist = mLiveRoomBean.getResultData();
                                    if (saleLivelist.size() != 0) {
                                        sale_live_all.setVisibility(View.VISIBLE);
                                        mLiveRoomsAdapter = new SaleLiveRoomsAdapter(saleLivelist, mContext);
                                        ponhu_live_recycle.setAdapter(mLiveRoomsAdapter);
                                        mLiveRoomsAdapter.setOnItemClickListener(new SaleLiveRoomsAdapter.OnItemClickListener() {
                                            @Override
                                            public void setOnItemClickListener(View view, int position) {
                                                // Room status "10" needs the "isLogin" preference,
                                                // or the login flow starts instead. Status "0" only
                                                // shows a toast. Any other status enters the room as
                                                // a viewer without the login check.
                                                if (saleLivelist.get(position).getLiveStatus().equals("10")) {
                                                    if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                                                        // The room is entered as a viewer with the room id
                                                        // from the list item and the current user's name, id
                                                        // and avatar Uri, plus a fixed string argument.
                                                        ChatroomInfo chatroomInfo = new ChatroomInfo(
                                                                saleLivelist.get(position).getRoomRyId(),
                                                                mUser.getUsername(),
                                                                "jKNYH4y9KmvvjjV66Mo5MvnAOnW+jSpw4sQwau6NO3DhmWAvjLdpL6KSaC+ikmgvopFsL7aXaC+0k1kf0OIZfPTuHEq57gxSv+IbRfX6aSb4+mkn9PoieLnsH1nm7R9G9e4PRvvsDFK+7TJKvPkMc+TsDFXk7iJd5foPWeT5GV7e7gxKue0yXvTuIkr07BxS9OwMWvvsDHTNo1ge9Hcya5CjbW3v/DV805I7J7WbOXy4xWou6pNhLLqVbSvpmjkmvsJrL+7COX7o/Apw4sQbc+PWPE3Y4AcvjKNYHxVPyKaMlip80847QL3AYCa0wjsr6pFpebyaaym6lmx6tcJhLe2QaH3twjl70/E3cevgNHD5xwpLz/xpH4yjWOLa31g=",
                                                                mUser.getId(),
                                                                Uri.parse(mUser.getHeaderpic()));
                                                        SalesRoomInfoActivity.jumpTo(getActivity(), chatroomInfo, RoleType.VIEWER);
                                                    } else {
                                                        goToLogin();
                                                    }
                                                } else if (saleLivelist.get(position).getLiveStatus().equals("0")) {
                                                    ToastUtils.show(mAppContext, "主播正在来的路上~");
                                                } else {
                                                    ChatroomInfo chatroomInfo = new ChatroomInfo(
                                                            saleLivelist.get(position).getRoomRyId(),
                                                            mUser.getUsername(),
                                                            "jKNYH4y9KmvvjjV66Mo5MvnAOnW+jSpw4sQwau6NO3DhmWAvjLdpL6KSaC+ikmgvopFsL7aXaC+0k1kf0OIZfPTuHEq57gxSv+IbRfX6aSb4+mkn9PoieLnsH1nm7R9G9e4PRvvsDFK+7TJKvPkMc+TsDFXk7iJd5foPWeT5GV7e7gxKue0yXvTuIkr07BxS9OwMWvvsDHTNo1ge9Hcya5CjbW3v/DV805I7J7WbOXy4xWou6pNhLLqVbSvpmjkmvsJrL+7COX7o/Apw4sQbc+PWPE3Y4AcvjKNYHxVPyKaMlip80847QL3AYCa0wjsr6pFpebyaaym6lmx6tcJhLe2QaH3twjl70/E3cevgNHD5xwpLz/xpH4yjWOLa31g=",
                                                            mUser.getId(),
                                                            Uri.parse(mUser.getHeaderpic()));
                                                    SalesRoomInfoActivity.jumpTo(getActivity(), chatroomInfo, RoleType.VIEWER);
                                                }
                                            }
                                        });
                                    } else {
                                        sale_live_all.setVisibility(View.GONE);
                                    }

                                } else {
                                    sale_live_all.setVisibility(View.GONE);
                                }

                            } else {
                                sale_live_all.setVisibility(View.GONE);
                            }
                        } else {
                            sale_live_all.setVisibility(View.GONE);
                        }
                        break;
                    // The seconds-to-milliseconds step only appends three zeros to the text. For
                    // example, "123" becomes "123000", and that string is passed to the goods
                    // search.
                    case 20000://调用时间接口，拿到服务器时间戳后，继续调用接口
                        if (msg.obj instanceof String) {
                            result = (String) msg.obj;
                            String time = result + "000";

                            // httpsType is read when the reply is handled, not when the request
                            // was sent. initData sets it to "自营商品数量" after calling
                            // initDataSixView, and the self-run branch switches it to "销售直播间列表",
                            // so the next 20000 reply requests the live rooms.
                            if (httpsType.equals("销售直播间列表")) {
                                saleLivelist.clear();
                                if (mLiveRoomsAdapter != null) {
                                    mLiveRoomsAdapter.notifyDataSetChanged();
                                }
                                List<HttpJavaDataBean> httpBeanlist = new ArrayList<HttpJavaDataBean>();

                                HttpJavaDataBean httpBeanname = new HttpJavaDataBean();
                                httpBeanname.setKey("position");
                                httpBeanname.setValue("1");
                                httpBeanlist.add(httpBeanname);
                                // Asks for the live-room list with a single position=1 parameter,
                                // passing the server time string as well.
                                ApiClientNew.httpJavaDataUtil(mAppContext, 1, "GET", result, httpBeanlist, "https://open-apis.luxmart.example/miniapps/salesLive/selectSalesLiveRoomList", handler);

                            } else if (httpsType.equals("自营商品数量")) {
                                // Requests the self-run goods count with the millisecond time
                                // string. httpsType is then switched so that the next time reply
                                // goes to the live-room branch.
                                ApiClient.GetGoodsListSearch(mAppContext, "1", "", "1", time, "", "1", "", "", "",
                                        "", "", "", "", "1", "1", handler);
                                httpsType = "销售直播间列表";
                            }

                        } else {
                            if (httpsType.equals("销售直播间列表")) {
                                saleLivelist.clear();
                                if (mLiveRoomsAdapter != null) {
                                    mLiveRoomsAdapter.notifyDataSetChanged();
                                }
                                List<HttpJavaDataBean> httpBeanlist = new ArrayList<HttpJavaDataBean>();

                                HttpJavaDataBean httpBeanname = new HttpJavaDataBean();
                                httpBeanname.setKey("position");
                                httpBeanname.setValue("1");
                                httpBeanlist.add(httpBeanname);
                                ApiClientNew.httpJavaDataUtil(mAppContext, 1, "GET", result, httpBeanlist, "https://open-apis.luxmart.example/miniapps/salesLive/selectSalesLiveRoomList", handler);

                            } else if (httpsType.equals("自营商品数量")) {
                                ponhu_self_number_value_rela.setVisibility(View.GONE);
                                httpsType = "销售直播间列表";
                            }
                        }

                        break;
                    case 20002:
                        // The count arrives in arg1. Zero hides the badge, and any other value
                        // shows it, so 37 becomes "37款在售".
                        int value = msg.arg1;
                        if (value == 0) {
                            ponhu_self_number_value_rela.setVisibility(View.GONE);

                        } else {
                            ponhu_self_number_value.setText(value + "款在售");
                            ponhu_self_number_value_rela.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 20010:
                        // Copies the orders into the adapter's list and restarts the ticker.
                        // Removing pending messages first keeps a single three-second chain
                        // running even when several replies arrive.
                        if (msg.obj instanceof HomePageOrderGoodsData) {
                            HomePageOrderGoodsData bean = (HomePageOrderGoodsData) msg.obj;
                            orderGoodsDataList = bean.getList();
                            mGoodBeans.clear();
                            mGoodBeans.addAll(orderGoodsDataList);
                            mTodaySoldListAdapter.notifyDataSetChanged();
                            mOrderGoodHandler.removeMessages(0);
                            mOrderGoodHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                        break;
                    case 20008:
                        if (msg.obj instanceof HomePageSaleNumData) {
                            HomePageSaleNumData bean = (HomePageSaleNumData) msg.obj;
                            // Shows the sold count text exactly as the reply gives it.
                            mTvTodayCount.setText(bean.getList().getSale_number());
                        }
                        break;

                    case 269484032:
                        // Main page reply. It fills the banners, the store cards, the shortcut
                        // tiles, the floating button, the flash sale, the topic tiles, the brand
                        // grid, the recommended list and the new-user image, in that order.
                        if (msg.obj instanceof NewHomePageData) {
                            mNewHomePageData = (NewHomePageData) msg.obj;

                            //轮播图
                            adstempList = mNewHomePageData.getBanner();
                            // An empty or missing banner list leaves the carousel as it was. A
                            // non-empty one refills adslList and rebuilds the dots before the
                            // adapter is created or notified.
                            if (adstempList != null) {
                                if (adstempList.size() > 0) {
                                    adslList.clear();
                                    adslList.addAll(adstempList);
                                    initDot();
                                    List<String> timelist = new ArrayList<String>();
                                    for (int i = 0; i < adslList.size(); i++) {
                                        timelist.add(adslList.get(i).getAdimg());
                                    }
                                    if (imageAdapter == null) {
                                        imageAdapter = new NewHomeBannerAdapterOld(mContext, timelist, adslList, 0, all_con).setInfiniteLoop(true);
                                        mAutoScrollViewPager.setAdapter(imageAdapter);
                                    } else {
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            // Image options for the topic tiles: a white placeholder on load, on
                            // empty URI and on failure, memory and disk caching, and corners
                            // rounded by 8.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.white_bg1) // 设置图片在下载期间显示的图片
                                    .showImageForEmptyUri(R.drawable.white_bg1)// 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageOnFail(R.drawable.white_bg1) // 设置图片加载/解码过程中错误时候显示的图片
                                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                                    .displayer(new RoundedBitmapDisplayer(8)) // 设置成圆角图片，圆角弧度
                                    .build();// 创建配置过得DisplayImageOption对象

                            // A store count of null or "0" hides the badge. Any other value shows
                            // it with a suffix, so "12" becomes "12家".
                            initStoreUI(mNewHomePageData.getShip_image(), mNewHomePageData.getStore_image());
                            ponhu_self_value.setText(mNewHomePageData.getShip_subtitle());
                            ponhu_store_flag_value.setText(mNewHomePageData.getStore_subtitle());
                            String store_num = mNewHomePageData.getStore_num();
                            if (store_num != null && !store_num.equals("0")) {
                                ponhu_store_value_rela.setVisibility(View.VISIBLE);
                                ponhu_store_value.setText(mNewHomePageData.getStore_num() + "家");
                            } else {
                                ponhu_store_value_rela.setVisibility(View.GONE);
                            }

                            initMiddleData();
                            /**
                             * 首页悬浮按钮
                             */
                            if (mNewHomePageData.getIsFloating() != null) {
                                if (mNewHomePageData.getIsFloating().getIsFloating().equals("1")) {
                                    Glide.with(mContext).load(mNewHomePageData.getIsFloating().getImage()).into(ttqd_btn);
                                    Glide.with(mContext).load(mNewHomePageData.getIsFloating().getImage()).into(ttqd_btn2);
                                } else {
                                    ttqd_btn.setVisibility(View.GONE);
                                    ttqd_btn2.setVisibility(View.GONE);
                                }
                            } else {
                                ttqd_btn.setVisibility(View.GONE);
                                ttqd_btn2.setVisibility(View.GONE);
                            }

                            //限时特卖
                            if (mNewHomePageData.getXhlist().getList().size() == 0) {
                                TimeBuyAll.setVisibility(View.GONE);
                            } else {
                                timeBuyList.clear();
                                timeBuyList.addAll(mNewHomePageData.getXhlist().getList());
                                Calendar c = Calendar.getInstance();
                                c.get(Calendar.YEAR);
                                int month = (c.get(Calendar.MONTH) + 1);
                                int day = c.get(Calendar.DAY_OF_MONTH);
                                String monthru = month + "";
                                String dayru = day + "";
                                if (monthru.length() == 1) {
                                    monthru = "0" + monthru;
                                }
                                if (dayru.length() == 1) {
                                    dayru = "0" + dayru;
                                }

                                TimeBuyAll.setVisibility(View.VISIBLE);
                                // ends is a count of seconds, turned into milliseconds with a
                                // 1-second tick. An ends of 7265 starts a 7265000 ms countdown.
                                // Zero or a negative value starts nothing.
                                long ends = Long.valueOf(mNewHomePageData.getXhlist().getFlag().getEnds());
                                if (ends > 0) {
                                    if (time != null) {
                                        time.cancel();
                                    }
                                    time = new TimeCount(ends * 1000, 1000);
                                    time.start();
                                }
                                // mTimeBuyTopAll and xianshitemai_top_all are bound to the same
                                // view id. This listener therefore replaces the fragment's onClick
                                // for that header, and after the first flash-sale reply the header
                                // opens the page without the homeChangePage tracking.
                                mTimeBuyTopAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LogUtils.d("限时特卖", "http://wap.luxmart.example/miniapi/sale/active.html?os=3");
                                        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "限时特卖");
                                        bundle.putString("h5url", "http://wap.luxmart.example/miniapi/sale/active.html?os=3");
                                        bundle.putInt("tabIndex", 19);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                });

                                // The adapter and the dots are built on the view's first load and
                                // again whenever the page count changes. Other loads call
                                // notifyDataSetChanged.
                                if (mHomeSnapUpAdapter == null || snapUpdotViewsList.size() != (timeBuyList.size() + 2) / 3) {
                                    // Pages hold three items each, rounded up. Seven items give 7
                                    // / 3 = 2 with remainder 1, so 3 pages, the same as (7 + 2) /
                                    // 3 in the check above.
                                    int yushu = timeBuyList.size() % 3;
                                    int count = 0;
                                    count = timeBuyList.size() / 3;
                                    if (yushu > 0) {
                                        count = count + 1;
                                    }
                                    initSnapUpDot(count);
                                    mHomeSnapUpAdapter = new HomeSnapUpAdapterOld(mContext, timeBuyList, count).setInfiniteLoop(true);
                                    mAutoScrollViewPagerForSnapUp.setAdapter(mHomeSnapUpAdapter);
                                } else {
                                    mHomeSnapUpAdapter.notifyDataSetChanged();
                                }
                            }

                            // A non-empty topic list is read at indexes 0 through 4 without
                            // further size checks, so such a reply must carry at least five
                            // entries. Subtitles are applied only where they are not null.
                            homeBannerList = mNewHomePageData.getBrand_zt();
                            if (homeBannerList.size() > 0) {
                                home_zhuanti_all.setVisibility(View.VISIBLE);
                                mImageLoader.displayImage(homeBannerList.get(0).getImg(), home_up_new_img, options);
                                mImageLoader.displayImage(homeBannerList.get(1).getImg(), home_hysj_img, options);
                                mImageLoader.displayImage(homeBannerList.get(2).getImg(), home_trea_img, options);
                                mImageLoader.displayImage(homeBannerList.get(3).getImg(), home_jlzq_img, options);
                                mImageLoader.displayImage(homeBannerList.get(4).getImg(), home_qxzq_img, options);

                                home_up_new_title.setText(homeBannerList.get(0).getTitle());
                                home_hysj_title.setText(homeBannerList.get(1).getTitle());
                                home_trea_title.setText(homeBannerList.get(2).getTitle());
                                home_jlzq_title.setText(homeBannerList.get(3).getTitle());
                                home_qxzq_title.setText(homeBannerList.get(4).getTitle());

                                if (homeBannerList.get(1).getSubtitle() != null) {
                                    home_hysj_flag.setText(homeBannerList.get(1).getSubtitle());
                                }
                                if (homeBannerList.get(2).getSubtitle() != null) {
                                    home_trea_flag.setText(homeBannerList.get(2).getSubtitle());
                                }
                                if (homeBannerList.get(3).getSubtitle() != null) {
                                    home_jlzq_flag.setText(homeBannerList.get(3).getSubtitle());
                                }
                                if (homeBannerList.get(4).getSubtitle() != null) {
                                    home_qxzq_flag.setText(homeBannerList.get(4).getSubtitle());
                                }
                                // The first topic's count must be a numeric string, because
                                // Integer.parseInt throws otherwise. A positive value shows the
                                // badge, for example "NEW 5款", and zero or less hides it.
                                String CountNum = homeBannerList.get(0).getCount();
                                int countNumTwo = Integer.parseInt(CountNum);
                                if (countNumTwo > 0) {
                                    home_up_new_value_rela.setVisibility(View.VISIBLE);
                                    home_up_new_value.setText("NEW " + countNumTwo + "款");
                                } else {
                                    home_up_new_value_rela.setVisibility(View.GONE);
                                }

                                // Applies only when the fourth topic's title equals "捡漏专区". The
                                // flag and arrow views are always hidden, and the value view shows
                                // the subtitle only when it is non-null and not "".
                                if (homeBannerList.get(3).getTitle().equals("捡漏专区")) {
                                    if (homeBannerList.get(3).getSubtitle() != null) {
                                        if (homeBannerList.get(3).getSubtitle().equals("")) {
                                            home_jlzq_flag.setVisibility(View.GONE);
                                            home_jlzq_value.setVisibility(View.GONE);
                                            home_jlzq_fh.setVisibility(View.GONE);
                                        } else {
                                            home_jlzq_flag.setVisibility(View.GONE);
                                            home_jlzq_value.setVisibility(View.VISIBLE);
                                            home_jlzq_fh.setVisibility(View.GONE);
                                            home_jlzq_value.setText(homeBannerList.get(3).getSubtitle());
                                        }
                                    } else {
                                        home_jlzq_flag.setVisibility(View.GONE);
                                        home_jlzq_value.setVisibility(View.GONE);
                                        home_jlzq_fh.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                home_zhuanti_all.setVisibility(View.GONE);
                            }
                            // The brand grid gets a new adapter on each reply, and the click
                            // listener reads ponhuBigPaiList, which now points at the reply's
                            // list.
                            ponhuBigPaiList = mNewHomePageData.getHomebrand();
                            mPonhuBigPaiAdapter = new NewPonhuBigPaiAdapter(mContext, ponhuBigPaiList);
                            mPonhuBigGridView.setAdapter(mPonhuBigPaiAdapter);

                            //---推荐品牌专题
                            temp_list = mNewHomePageData.getNewbrandspecial();
                            // The recommended list is copied into list. A non-empty list gets a
                            // new adapter, and an empty one hides the section.
                            list.clear();
                            list.addAll(temp_list);
                            if (list != null && list.size() > 0) {
                                adapter2 = new NewMainZhuantiAdapter(mContext, list);
                                mPonhuTuiAll.setAdapter(adapter2);

                                if (timeBuyList.size() > 3) {
                                    mTuiJianHandler = new Handler();
                                }
                            } else {
                                mTuiJian.setVisibility(View.GONE);
                            }

                            // The new-user banner is laid out in initNewPeopleUI, which waits 500
                            // ms for an image-size probe.
                            String image = mNewHomePageData.getNewimage().getImage();
                            initNewPeopleUI(image);
                        }
                        break;
                    case 269484033:
                        // Hides the live strip when no rooms have been loaded. The strip stays
                        // visible if an earlier reply filled it.
                        if (saleLivelist != null && saleLivelist.size() == 0) {
                            sale_live_all.setVisibility(View.GONE);
                        }
                        break;
                    case 8510:
                        if (msg.obj instanceof NewHomePageTailk) {
                            // Keeps the talk reply. The size is read from its list but nothing
                            // else is done with it here.
                            mNewHomePageTailk = (NewHomePageTailk) msg.obj;
                            if (mNewHomePageTailk.getList() != null) {
                                mNewHomePageTailk.getList().size();
                            }
                        }
                        break;
                    case 288:
                        // Cover bitmap sent by the card pager threads. It is blurred with radius
                        // 10 through LogUtils.blurBitmap and becomes the talk area background. The
                        // page index in arg1 is not read.
                        Bitmap inter = (Bitmap) msg.obj;
                        if (inter != null) {
                            //设置高斯模糊，然后设置给背景
                            Bitmap blurbitm = LogUtils.blurBitmap(getActivity(), inter, 10f);
                            home_tailk_bg.setImageBitmap(blurbitm);
                        }
                        break;
                    case 1007:
                        // Like-list reply. A new list and a new adapter are built each time, and
                        // the adapter gets 3 as its last argument. A null list leaves the previous
                        // grid in place.
                        if (msg.obj instanceof HomeLikeListBean) {
                            homeLike = (HomeLikeListBean) msg.obj;
                            if (homeLike.getList() != null) {
                                mCaiNiLikeList = new ArrayList<>();
                                mCaiNiLikeList.addAll(homeLike.getList());

                                mLikeAdapter = new YouLikeListAdapter(getActivity(),mContext, mCaiNiLikeList, 3);
                                mLikeGridView.setAdapter(mLikeAdapter);
                            }
                        }
                        break;
                }
                // Ends the pull-to-refresh on the first reply of any kind, including failure codes
                // that match no case, rather than after all requests finish.
                if (listview.isRefreshing()) {
                    listview.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
        //订单滚动通知
        mOrderGoodHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //每隔3秒循环
                mOrderGoodHandler.sendEmptyMessageDelayed(0, 3000);
                //删除一行Item
                if (mGoodBeans.size() > 2) {
                    mGoodBeans.remove(0);
                } else {
                    mGoodBeans.clear();
                    mGoodBeans.addAll(orderGoodsDataList);
                }
                //刷新数据
                mTodaySoldListAdapter.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Defaults are screen width minus 72 by width over 2.8, so a 1080-pixel screen gives 1008 by
     * 385. For show flags "1" and "2", a worker thread measures the real image, and a zero size or
     * an exception falls back to those defaults.
     */
    private void initNewPeopleUI(String is_Newimage){
        HttpPictureW = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
        HttpPictureH = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2.8);
        if (mNewHomePageData.getNewimage().getIs_show().equals("1") ||
                mNewHomePageData.getNewimage().getIs_show().equals("2")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int[] wh = PictureUtils.getImgWH(is_Newimage);
                        HttpPictureW = wh[0];
                        HttpPictureH = wh[1];
                        if (HttpPictureW == 0 || HttpPictureH == 0) {
                            HttpPictureW = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
                            HttpPictureH = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2.8);
                        }
                        LogUtils.d("获取网络图片宽高正常", HttpPictureW + "----" + HttpPictureH);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpPictureW = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
                        HttpPictureH = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2.8);
                        LogUtils.d("获取网络图片宽高异常", e.toString());
                    }

                }
            }).start();
        }
        // Runs 500 ms later on the main thread with whatever sizes the probe has written by then.
        // If the probe is slower than that, the defaults are used. Flag "1" shows the first
        // button, flag "2" shows the second, and any other flag hides the block.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mNewHomePageData.getNewimage().getIs_show().equals("1")) {
                    LogUtils.d("获取网络图片宽高1", HttpPictureW + "----" + HttpPictureH);
                    home_new_pople_all.setVisibility(View.VISIBLE);
                    home_new_ppople_btn.setVisibility(View.VISIBLE);
                    home_new_ppople_btn2.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) home_new_ppople_btn
                            .getLayoutParams();
                    // Both buttons span screen width minus 72 with 36-pixel side margins. Their
                    // height comes from LogUtils.setImageMatchScreenWidth, given the measured
                    // height and width and that target width.
                    lp.height = LogUtils.setImageMatchScreenWidth(HttpPictureH, HttpPictureW, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72, 4);
                    lp.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
                    lp.leftMargin = 36;
                    lp.rightMargin = 36;
                    home_new_ppople_btn.setLayoutParams(lp);
                    if (is_Newimage != null) {
                        Glide.with(mContext).load(is_Newimage).into(home_new_ppople_btn);
                    }

                } else if (mNewHomePageData.getNewimage().getIs_show().equals("2")) {
                    LogUtils.d("获取网络图片宽高2", HttpPictureW + "----" + HttpPictureH);
                    home_new_pople_all.setVisibility(View.VISIBLE);
                    home_new_ppople_btn.setVisibility(View.GONE);
                    home_new_ppople_btn2.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) home_new_ppople_btn2
                            .getLayoutParams();
                    lp2.height = LogUtils.setImageMatchScreenWidth(HttpPictureH, HttpPictureW, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72, 4);
                    lp2.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
                    lp2.leftMargin = 36;
                    lp2.rightMargin = 36;
                    home_new_ppople_btn2.setLayoutParams(lp2);
                    if (is_Newimage != null) {
                        Glide.with(mContext).load(is_Newimage).into(home_new_ppople_btn2);
                    }
                    home_new_ppople_btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null jump type ignores the tap. An empty type is sent as code 1,
                            // which opens the same page as jumptoJDSQ. Any other value must be
                            // numeric, because parseInt throws otherwise, and it is then
                            // dispatched as that code.
                            if (mNewHomePageData.getNewimage().getTz_type() != null) {
                                if (mNewHomePageData.getNewimage().getTz_type().equals("")) {
                                    JumpTypeUtil(1, 2);
                                } else {
                                    final int JumpType = Integer.parseInt(mNewHomePageData.getNewimage().getTz_type());
                                    JumpTypeUtil(JumpType, 2);
                                }
                            }
                        }
                    });
                } else {
                    home_new_pople_all.setVisibility(View.GONE);
                }

            }
        }, 500);
    }

    /**
     * Loads the ship and store images right away with corners rounded by 22. It then measures only
     * the first argument's image on a worker thread, and defaults to screen width minus 72 by
     * width over 1.2 (1008 by 900 on a 1080-pixel screen) on a zero size or an exception.
     */
    private void initStoreUI( String is_Newimage, String store_Newimage) {
        HttpPictureW_store = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
        HttpPictureH_store = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 1.2);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.white_bg1)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.white_bg1) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(12 + 10)) // 设置成圆角图片，圆角弧度
                .build();// 创建配置过得DisplayImageOption对象
        mImageLoader.displayImage(mNewHomePageData.getShip_image(), ponhu_isself_img, options);
        mImageLoader.displayImage(mNewHomePageData.getStore_image(), ponhu_store_img, options);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] wh = PictureUtils.getImgWH(is_Newimage);
                    HttpPictureW_store = wh[0];
                    HttpPictureH_store = wh[1];
                    if (HttpPictureW_store == 0 || HttpPictureH_store == 0) {
                        HttpPictureW_store = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
                        HttpPictureH_store = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 1.2);
                    }
                    LogUtils.d("获取网络图片宽高正常", HttpPictureW_store + "----" + HttpPictureH_store);
                } catch (Exception e) {
                    e.printStackTrace();
                    HttpPictureW_store = AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 72;
                    HttpPictureH_store = (int) ((double) AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 1.2);
                    LogUtils.d("获取网络图片宽高异常", e.toString());
                }

            }
        }).start();
        // After 500 ms, sizes the container and both images from the measured pair for a target
        // width of half the screen minus 72, which is 468 pixels on a 1080-pixel screen. It
        // reloads both images when the first argument is not null.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LogUtils.d("获取网络图片宽高2", HttpPictureW_store + "----" + HttpPictureH_store);
                LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) store_and_ship_all
                        .getLayoutParams();
                lp4.height = LogUtils.setImageMatchScreenWidth(HttpPictureH_store, HttpPictureW_store, (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2) - 72, 4);
                lp4.width = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
                store_and_ship_all.setLayoutParams(lp4);
                RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) ponhu_isself_img
                        .getLayoutParams();
                RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) ponhu_store_img
                        .getLayoutParams();
                lp3.height = LogUtils.setImageMatchScreenWidth(HttpPictureH_store, HttpPictureW_store, (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2) - 72, 4);
                lp3.width = (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2) - 72;
                lp5.height = LogUtils.setImageMatchScreenWidth(HttpPictureH_store, HttpPictureW_store, (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2) - 72, 4);
                lp5.width = (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 2) - 72;
                ponhu_isself_img.setLayoutParams(lp3);
                ponhu_store_img.setLayoutParams(lp5);

                if (is_Newimage != null) {
                    mImageLoader.displayImage(mNewHomePageData.getShip_image(), ponhu_isself_img, options);
                    mImageLoader.displayImage(mNewHomePageData.getStore_image(), ponhu_store_img, options);
                }

            }
        }, 500);
    }

    /**
     * Multiplies by the display density, so 2 dp at density 3.0 gives 6.0 pixels.
     */
    public static float dpToPixels(int dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * Toggles scaling on both shadow transformers. It needs initPonhuTailkData to have created
     * them first.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        mCardShadowTransformer.enableScaling(b);
        mFragmentCardShadowTransformer.enableScaling(b);
    }


    /**
     * Builds the card pager over mPonhuTailkList. It reserves one card slot more than the list
     * size, for the trailing index the page listener treats as "see more". If the list has items,
     * the first cover is fetched off the main thread and sent as message 288 for the blurred
     * background.
     */
    private void initPonhuTailkData(){
        mCardAdapter = new CardPagerAdapter(mContext,  mPonhuTailkList);
        for (int i = 0; i < mPonhuTailkList.size()+1; i++) {
            mCardAdapter.addCardItem();
        }

        if (mPonhuTailkList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (NetUtils.isConnected(mContext)) {
                        Bitmap bitmapone = LogUtils.GetImageInputStream(mPonhuTailkList.get(0).getArticle_cover());
                        Message message = Message.obtain();
                        message.what = 288;
                        message.arg1 = 0;
                        message.obj = bitmapone;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }
        // A fragment-based card adapter with a 2 dp base elevation is also built, with its own
        // transformer. Only the view-based card adapter and its transformer are installed on the
        // pager.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                dpToPixels(2, getActivity()));

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        mViewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());
        // Keeps three pages on each side alive, so the card slots for nearby pages stay filled.
        mViewPager.setOffscreenPageLimit(3);

        mCardShadowTransformer.enableScaling(true);
        mFragmentCardShadowTransformer.enableScaling(true);
    }

    //初始化中间位置数据
    private void initMiddleData(){
        // Reads the static list shared with HomePageActivityOld. Zero entries hide all five tiles.
        // One to five entries show that many tiles from the left with their image and name. More
        // than five matches no branch and leaves the tiles as they were.
        mMiddleBean =HomePageActivityOld.mMiddleBeanList;
        if (mMiddleBean.size() != 0) {
            if (mMiddleBean == null) {
                mfjd_all.setVisibility(View.GONE);
                qqzh_all.setVisibility(View.GONE);
                wxby_all.setVisibility(View.GONE);
                zsjm_all.setVisibility(View.GONE);
                middle5_all.setVisibility(View.GONE);
            } else {
                if (mMiddleBean.size() == 1) {
                    mfjd_all.setVisibility(View.VISIBLE);
                    qqzh_all.setVisibility(View.GONE);
                    wxby_all.setVisibility(View.GONE);
                    zsjm_all.setVisibility(View.GONE);
                    middle5_all.setVisibility(View.GONE);
                    mImageLoader.displayImage(mMiddleBean.get(0).getTab_image_normal(), mfjd_img);
                    mfjd_name.setText(mMiddleBean.get(0).getTab_name());
                } else if (mMiddleBean.size() == 2) {
                    mfjd_all.setVisibility(View.VISIBLE);
                    qqzh_all.setVisibility(View.VISIBLE);
                    wxby_all.setVisibility(View.GONE);
                    zsjm_all.setVisibility(View.GONE);
                    middle5_all.setVisibility(View.GONE);
                    mImageLoader.displayImage(mMiddleBean.get(0).getTab_image_normal(), mfjd_img);
                    mfjd_name.setText(mMiddleBean.get(0).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(1).getTab_image_normal(), qqzh_img);
                    qqzh_name.setText(mMiddleBean.get(1).getTab_name());
                } else if (mMiddleBean.size() == 3) {
                    mfjd_all.setVisibility(View.VISIBLE);
                    qqzh_all.setVisibility(View.VISIBLE);
                    wxby_all.setVisibility(View.VISIBLE);
                    zsjm_all.setVisibility(View.GONE);
                    middle5_all.setVisibility(View.GONE);
                    mImageLoader.displayImage(mMiddleBean.get(0).getTab_image_normal(), mfjd_img);
                    mfjd_name.setText(mMiddleBean.get(0).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(1).getTab_image_normal(), qqzh_img);
                    qqzh_name.setText(mMiddleBean.get(1).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(2).getTab_image_normal(), wxby_img);
                    wxby_name.setText(mMiddleBean.get(2).getTab_name());
                } else if (mMiddleBean.size() == 4) {
                    mfjd_all.setVisibility(View.VISIBLE);
                    qqzh_all.setVisibility(View.VISIBLE);
                    wxby_all.setVisibility(View.VISIBLE);
                    zsjm_all.setVisibility(View.VISIBLE);
                    middle5_all.setVisibility(View.GONE);
                    mImageLoader.displayImage(mMiddleBean.get(0).getTab_image_normal(), mfjd_img);
                    mfjd_name.setText(mMiddleBean.get(0).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(1).getTab_image_normal(), qqzh_img);
                    qqzh_name.setText(mMiddleBean.get(1).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(2).getTab_image_normal(), wxby_img);
                    wxby_name.setText(mMiddleBean.get(2).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(3).getTab_image_normal(), zsjm_img);
                    zsjm_name.setText(mMiddleBean.get(3).getTab_name());
                } else if (mMiddleBean.size() == 5) {
                    mfjd_all.setVisibility(View.VISIBLE);
                    qqzh_all.setVisibility(View.VISIBLE);
                    wxby_all.setVisibility(View.VISIBLE);
                    zsjm_all.setVisibility(View.VISIBLE);
                    middle5_all.setVisibility(View.VISIBLE);
                    mImageLoader.displayImage(mMiddleBean.get(0).getTab_image_normal(), mfjd_img);
                    mfjd_name.setText(mMiddleBean.get(0).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(1).getTab_image_normal(), qqzh_img);
                    qqzh_name.setText(mMiddleBean.get(1).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(2).getTab_image_normal(), wxby_img);
                    wxby_name.setText(mMiddleBean.get(2).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(3).getTab_image_normal(), zsjm_img);
                    zsjm_name.setText(mMiddleBean.get(3).getTab_name());
                    mImageLoader.displayImage(mMiddleBean.get(4).getTab_image_normal(), middle5_img);
                    middle5_name.setText(mMiddleBean.get(4).getTab_name());
                }
            }
        }else {
            mfjd_all.setVisibility(View.GONE);
            qqzh_all.setVisibility(View.GONE);
            wxby_all.setVisibility(View.GONE);
            zsjm_all.setVisibility(View.GONE);
            middle5_all.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化区域的圆点
     */

    private void initDot(){
        mDotLinearLayout.removeAllViews();
        dotViewsList.clear();
        for (int i = 0; i < adslList.size(); i++) {
            View dotView = new View(mContext);
            if(i==0){
                dotView.setBackgroundResource(R.drawable.dot);
            }else{
                dotView.setBackgroundResource(R.drawable.dot_blue);
            }
            mDotLinearLayout.addView(dotView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dotView.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.dp_8);
            params.height = getResources().getDimensionPixelSize(R.dimen.dp_8);
            params.leftMargin = DensityUtils.dp2px(mContext, 3);
            params.rightMargin = DensityUtils.dp2px(mContext, 3);
            dotViewsList.add(dotView);
        }
    }

    /**
     * Same pattern as initDot, with count bars of 24 dp by 3 dp. The first bar uses the
     * highlighted background.
     */
    private void initSnapUpDot(int count){
        mSnapUpDotLinearLayout.removeAllViews();
        snapUpdotViewsList.clear();
        for (int i = 0; i < count; i++) {
            View dotView = new View(mContext);
            if(i==0){
                dotView.setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
            }else{
                dotView.setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
            }
            mSnapUpDotLinearLayout.addView(dotView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dotView.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.dp_24);
            params.height = getResources().getDimensionPixelSize(R.dimen.dp3);
            params.leftMargin = DensityUtils.dp2px(mContext, 3);
            params.rightMargin = DensityUtils.dp2px(mContext, 3);
            snapUpdotViewsList.add(dotView);
        }
    }


    /**
     * The banner adapter loops endlessly, so raw positions grow past the banner count. The
     * selected dot is position modulo the count, so with 4 banners position 1003 lights dot 3.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int cuttentItem;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if(adslList!=null && adslList.size()>0) {
                cuttentItem = position % adslList.size();
                for (int i = 0; i < dotViewsList.size(); i++) {
                    if (i == cuttentItem) {
                        dotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.dot);
                    } else {
                        dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blue);
                    }
                }
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) { }
    }

    public class SnapUpOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int cuttentItem;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Recomputes the page count as the item count over three, rounded up, and takes
            // position modulo it. With 7 items there are 3 pages, so position 10 lights bar 1.
            if(timeBuyList!=null && timeBuyList.size()>0) {
                int yushu = timeBuyList.size() % 3;
                int count = 0;
                count = timeBuyList.size() / 3;
                if (yushu > 0) {
                    count = count + 1;
                }
                cuttentItem = position % count;
                for (int i = 0; i < snapUpdotViewsList.size(); i++) {
                    if (i == cuttentItem) {
                        snapUpdotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
                    } else {
                        snapUpdotViewsList.get(i).setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
                    }

                }
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) { }
    }

    /**
     * Single click handler for the views wired in initView and initSixView. Most cases pass
     * through the LogUtils.isNotFastDoubleClick gate before navigating.
     */
    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.ttqd_btn://跳转到对应的专区
                // Returns before reading the floating data, which exists only after the main
                // reply. The codes 1 to 14 map to the same targets as JumpTypeUtil, and code 13
                // reads the third topic entry's URL.
                if (mNewHomePageData == null) {
                    return;
                }
                if (LogUtils.isNotFastDoubleClick()) {
                    final String btn_href = mNewHomePageData.getIsFloating().getZt_type();
                    if (btn_href.equals("1")) {
                        jumptoJDSQ();
                    } else if (btn_href.equals("2")) {
                        jumptoWXBY();
                    } else if (btn_href.equals("3")) {
                        Intent intent = new Intent(getActivity(), FindRestructureActivity.class);
                        mContext.startActivity(intent);
                    } else if (btn_href.equals("4")) {
                        jumptoZSJM();
                    } else if (btn_href.equals("5")) {
                        Intent intent = new Intent(getActivity(), SigninActivity.class);
                        mContext.startActivity(intent);
                    } else if (btn_href.equals("6")) {
                        Intent intent = new Intent(mContext, TreasureHomeActivity.class);
                        startActivity(intent);
                    } else if (btn_href.equals("7")) {
                        jsfb(6);
                    } else if (btn_href.equals("8")) {
                        jsfb(7);
                    } else if (btn_href.equals("9")) {
                        jsfb(1);
                    } else if (btn_href.equals("10")) {
                        jumptoJDSQ();
                    } else if (btn_href.equals("11")) {
                        Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
                        startActivity(intent);
                    } else if (btn_href.equals("12")) {
                        jumptoYQZL();
                    } else if(btn_href.equals("13")) {
                        showDdtyPop(mNewHomePageData.getBrand_zt().get(2).getTz_url());
                    } else if(btn_href.equals("14")) {
                        Intent i = new Intent(mContext, GoodsClassActivity.class);
                        startActivity(i);
                    }
                }
                break;
            // Calls openButtom behind the fast-click gate.
            case R.id.ttqd_btn2:
                if (LogUtils.isNotFastDoubleClick()) {
                    openButtom();
                }
                break;
            case R.id.home_bjhh_btn:
                if (LogUtils.isNotFastDoubleClick()) {
                    Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "星品服务");
                    bundle1.putString("h5url", "http://wap.luxmart.example/miniapi/active/promise.html");
                    bundle1.putInt("tabIndex", 9);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
                break;
            // Opens the new-user web page with the user id and token appended to the query. A null
            // id or token is sent as an empty string.
            case R.id.home_new_ppople_btn:
                if (LogUtils.isNotFastDoubleClick()) {
                    String user_id = "";
                    if (mUser.getId() != null) {
                        user_id = mUser.getId();
                    }
                    String token = "";
                    if (mUser.getToken() != null) {
                        token = mUser.getToken();
                    }
                    Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "新人专享");
                    bundle1.putString("h5url", "https://m.luxmart.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + user_id + "&token=" + token);
                    bundle1.putInt("tabIndex", 16);
                    intent1.putExtras(bundle1);
                    mContext.startActivity(intent1);
                }
                break;
            // The five shortcut tiles pass their index, 0 to 4, with mode 1. JumpTypeUtil then
            // reads that entry's jump type from mMiddleBean, which must hold at least index plus
            // one entries.
            case R.id.mfjd_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    JumpTypeUtil(0, 1);
                }
                break;
            case R.id.qqzh_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    JumpTypeUtil(1, 1);

                }
                break;
            case R.id.wxby_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    JumpTypeUtil(2, 1);
                }
                break;
            case R.id.zsjm_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    JumpTypeUtil(3, 1);
                }
                break;
            case R.id.middle5_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    JumpTypeUtil(4, 1);
                }
                break;
            // Reached only until the first flash-sale reply installs its own listener on this same
            // view. It records tracking with an empty page id before opening the flash-sale page.
            case R.id.xianshitemai_top_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    homeChangePage("");
                    LogUtils.d("限时特卖", "http://wap.luxmart.example/miniapi/sale/active.html?os=3");
                    Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "限时特卖");
                    bundle1.putString("h5url", "http://wap.luxmart.example/miniapi/sale/active.html?os=3");
                    bundle1.putInt("tabIndex", 19);
                    intent1.putExtras(bundle1);
                    mContext.startActivity(intent1);
                }
                break;
            case R.id.ponhu_ckgd_btn:
                if (LogUtils.isNotFastDoubleClick()) {
                    Intent intent = new Intent(mContext, PonhuTailkHomeActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ponhu_self_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    homeChangePage("");
                    Intent intent = new Intent(mContext, PonhuStoreActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ponhu_store_all:
                if (LogUtils.isNotFastDoubleClick()) {
                    homeChangePage("");
                    Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "星品奢侈品门店");
                    bundle1.putString("h5url", "https://m.luxmart.example/SpecialStore/special?os=3");
                    bundle1.putInt("tabIndex", 22);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
                break;
            // The size check makes sure the first topic exists before it is used. The tracking id
            // is saved before navigation, so homeChangePage reports it as the previous page.
            case R.id.home_up_new_img:
                if (LogUtils.isNotFastDoubleClick()) {
                    if (homeBannerList != null) {
                        if (homeBannerList.size() >= 1) {
                            homeChangePage("A_New_Everyday");
                            String ids = homeBannerList.get(0).getId();
                            JumpToZI(ids, homeBannerList.get(0).getTitle());
                        }
                    }
                }
                break;
            // Opens YXStoreActivity for the second topic's id, once at least two topics exist.
            case R.id.home_hysj_img:
                if (LogUtils.isNotFastDoubleClick()) {
                    if (homeBannerList != null) {
                        if (homeBannerList.size() >= 2) {
                            homeChangePage("A_ContractMerchant");
                            String ids = homeBannerList.get(1).getId();
                            JumpToYX(ids);
                        }
                    }
                }
                break;
            // The third topic tile dispatches on that entry's jump type with the same code table
            // as JumpTypeUtil. It returns early before the main reply, and a null type ignores the
            // tap.
            case R.id.home_trea_img:
                if (mNewHomePageData == null) {
                    return;
                }
                if (mNewHomePageData.getBrand_zt().get(2).getTz_type() != null) {
                    if (LogUtils.isNotFastDoubleClick()) {
                        String tz_type_two = mNewHomePageData.getBrand_zt().get(2).getTz_type();
                        if (tz_type_two.equals("1")) {
                            jumptoJDSQ();
                        } else if (tz_type_two.equals("2")) {
                            jumptoWXBY();
                        } else if (tz_type_two.equals("3")) {
                            Intent intent = new Intent(getActivity(), FindRestructureActivity.class);
                            mContext.startActivity(intent);
                        } else if (tz_type_two.equals("4")) {
                            jumptoZSJM();
                        } else if (tz_type_two.equals("5")) {
                            Intent intent = new Intent(getActivity(), SigninActivity.class);
                            mContext.startActivity(intent);
                        } else if (tz_type_two.equals("6")) {
                            Intent i = new Intent(mContext, TreasureHomeActivity.class);
                            startActivity(i);
                        } else if (tz_type_two.equals("7")) {
                            jsfb(6);
                        } else if (tz_type_two.equals("8")) {
                            jsfb(7);
                        } else if (tz_type_two.equals("9")) {
                            jsfb(1);
                        } else if (tz_type_two.equals("10")) {
                            jumptoJDSQ();
                        } else if (tz_type_two.equals("11")) {
                            Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
                            startActivity(intent);
                        } else if (tz_type_two.equals("12")) {
                            jumptoYQZL();
                        } else if (tz_type_two.equals("13")) {
                            showDdtyPop(mNewHomePageData.getBrand_zt().get(2).getTz_url());
                        } else if (tz_type_two.equals("14")) {
                            Intent i = new Intent(mContext, GoodsClassActivity.class);
                            startActivity(i);
                        }
                    }
                }
                break;
            // The fourth and fifth topic tiles open the topic list with their own id and title,
            // once the list is long enough to hold them.
            case R.id.home_jlzq_img:
                if (LogUtils.isNotFastDoubleClick()) {
                    if (homeBannerList != null) {
                        if (homeBannerList.size() >= 4) {
                            homeChangePage("A_Leak_Detection_Zone");
                            String ids = homeBannerList.get(3).getId();
                            JumpToZI(ids, homeBannerList.get(3).getTitle());
                        }
                    }
                }
                break;
            case R.id.home_qxzq_img:
                if (LogUtils.isNotFastDoubleClick()) {
                    if (homeBannerList != null) {
                        if (homeBannerList.size() >= 5) {
                            homeChangePage("A_New_Zone");
                            String ids = homeBannerList.get(4).getId();
                            JumpToZI(ids, homeBannerList.get(4).getTitle());
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets up the live-room strip as a horizontal RecyclerView with an item decoration of 6 and
     * the default animator. The "more" icon starts hidden.
     */
    private void initSixView(View view) {
        sale_live_all = (LinearLayout) view.findViewById(R.id.sale_live_all);
        sale_live_more_icon = (ImageView) view.findViewById(R.id.sale_live_more_icon);
        sale_live_more_icon.setVisibility(View.GONE);
        ponhu_live_recycle = (RecyclerView) view.findViewById(R.id.ponhu_live_recycle);
        ponhu_live_mone_btn = (RelativeLayout) view.findViewById(R.id.ponhu_live_mone_btn);
        ponhu_live_mone_btn.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ponhu_live_recycle.setLayoutManager(manager);
        ponhu_live_recycle.addItemDecoration(new HorizontalItemDecoration(6, 0, 0, mContext));
        ponhu_live_recycle.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Marks the next time reply for the live-room branch, then requests the server time. The
     * live-room list is requested from the 20000 case, not here.
     */
    private void initDataSixView() {
        httpsType = "销售直播间列表";
        ApiClient.GetTimeStrResult(mAppContext, 1, handler);
    }

    /**
     * In mode 1, JumpType is an index into mMiddleBean and the code comes from that entry. In any
     * other mode, JumpType is the code itself. For example, (7, 2) becomes "7" and opens
     * RecycleActivity with isFrom 6. Codes outside 1 to 14 do nothing.
     */
    private void JumpTypeUtil(int JumpType, int IsJumpPage) {
        String tz_type;
        if (IsJumpPage == 1) {
            tz_type = mMiddleBean.get(JumpType).getTz_type();
        } else {
            tz_type = JumpType + "";
        }
        if (tz_type.equals("1")) {
            jumptoJDSQ();
        } else if (tz_type.equals("2")) {
            jumptoWXBY();
        } else if (tz_type.equals("3")) {
            Intent intent = new Intent(getActivity(), FindRestructureActivity.class);
            mContext.startActivity(intent);
        } else if (tz_type.equals("4")) {
            jumptoZSJM();
        } else if (tz_type.equals("5")) {
            Intent intent = new Intent(getActivity(), SigninActivity.class);
            mContext.startActivity(intent);
        } else if (tz_type.equals("6")) {
            Intent i = new Intent(mContext, TreasureHomeActivity.class);
            startActivity(i);
        } else if (tz_type.equals("7")) {
            jsfb(6);
        } else if (tz_type.equals("8")) {
            jsfb(7);
        } else if (tz_type.equals("9")) {
            jsfb(1);
        } else if (tz_type.equals("10")) {
            jumptoJDSQ();
        } else if (tz_type.equals("11")) {
            Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
            startActivity(intent);
        } else if (tz_type.equals("12")) {
            jumptoYQZL();
        } else if (tz_type.equals("13")) {
            showDdtyPop(mNewHomePageData.getBrand_zt().get(2).getTz_url());
        } else if(tz_type.equals("14")) {
            Intent i = new Intent(mContext, GoodsClassActivity.class);
            startActivity(i);
        }
    }

    /**
     * Starts the login flow with request code 1001 through AuthArouseUtil.
     */
    private void goToLogin() {
        AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
    }

    /**
     * Code 1 opens the publish screen. Codes 6 and 7 open RecycleActivity and pass the code on as
     * isFrom. Any other value does nothing.
     */
    private void jsfb(int type) {
        switch (type) {
            case 1:
                Intent intent2 = new Intent(mContext, PublishedRestructureActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("isFrom", 1);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case 6:
                Intent intent3 = new Intent(mContext, RecycleActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("isFrom", 6);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case 7:
                Intent intent4 = new Intent(mContext, RecycleActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putInt("isFrom", 7);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Target of type code 4. It opens the in-app web page with tabIndex 25.
     */
    private void jumptoZSJM() {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "招商加盟");
        bundle.putString("h5url", "https://m.luxmart.example/Drainage/business");
        bundle.putInt("tabIndex", 25);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Target of type code 2. It opens the web page with tabIndex 17, with the token appended to
     * the URL, or an empty string when the token is null.
     */
    private void jumptoWXBY() {
        String user_id = "";
        if (mUser.getId() != null) {
            user_id = mUser.getId();
        }
        String token = "";
        if (mUser.getToken() != null) {
            token = mUser.getToken();
        }
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "维修保养");
        bundle.putString("h5url", "https://m.luxmart.example/Conserve/yanghu?os=3&token=" + token);
        bundle.putInt("tabIndex", 17);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void JumpToYX(String ids) {
        Intent intent = new Intent(mContext, YXStoreActivity.class);
        intent.putExtra("id", ids);
        mContext.startActivity(intent);
    }

    /**
     * Opens the daily topic list for the given id and title, always with tabIndex 1.
     */
    private void JumpToZI(String ids, String name) {
        Intent intent = new Intent(mContext, SpecialListEveryDayNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", 1);
        bundle.putString("Special", ids);
        bundle.putString("title", name);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * A logged-in user with a non-empty phone number goes to MaterialEvaluationActivity. A
     * logged-in user without one sees a toast and goes to phone binding with tabIndex 2. A user
     * who is not logged in gets the login flow.
     */
    private void JumpToSWJD() {
        if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            if (mUser.getPhoneNumber() != null &&
                    !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                Intent userinfo = new Intent(mContext, BindingPhoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 2);
                userinfo.putExtras(bundle);
                startActivity(userinfo);
            }
        }else {
            AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
        }
    }

    /**
     * Applies the fast-click gate and records "A_Fat_Tiger" as the previous page, then opens the
     * brand topic list for the given id and title.
     */
    private void JumpToDPZI(String ids, String name) {
        if (LogUtils.isNotFastDoubleClick()) {
            homeChangePage("A_Fat_Tiger");
            Intent intent = new Intent(mContext, SpecialListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabIndex", 1);
            bundle.putString("Special", ids);
            bundle.putString("title", name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Starts the given activity with a single "type" extra.
     */
    private void jumpToNextActivity(Class<?> clazz, int i) {
        Intent intent = new Intent(mContext, clazz);
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Counts down in 1-second ticks and shows hours (modulo 24), minutes and seconds, each padded
     * to two digits. At the end it shows "00" three times and hides the flash-sale section.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mViewhTime.setText("00");
            mViewfenTime.setText("00");
            mViewsTime.setText("00");
            TimeBuyAll.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            String hour;
            String min;
            String seconds;
            // Whole days are computed but not displayed. For 93784000 ms the tick shows "02",
            // "03", "04", because the 1 day is dropped.
            long time = millisUntilFinished / 1000;
            long d = time / 3600 / 24;
            long h = (time / 3600 % 24);
            long m = time % 3600 / 60;
            long s = time % 60;
            if (h < 10) {
                hour = "0" + h;
            } else {
                hour = "" + h;
            }
            if (m < 10) {
                min = "0" + m;
            } else {
                min = "" + m;
            }
            if (s < 10) {
                seconds = "0" + s;
            } else {
                seconds = "" + s;
            }

            mViewhTime.setText(hour);
            mViewfenTime.setText(min);
            mViewsTime.setText(seconds);
        }
    }

    /**
     * Scales the color's own alpha by a and keeps its RGB. With a = 0.5 and alpha 255,
     * Math.round(127.5) gives 128.
     */
    private int getTtanslucentColor(float a, int rgb) {
        int alpha = Math.round(a * (rgb >>> 24));
        int red = rgb >> 16 & 255;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Shows a full-screen popup over a 0xB0000000 dimmed background, anchored at the bottom of
     * all_con. The close icon only dismisses it. The OK button dismisses it, logs a
     * "LiveBroadcast" analytics event, and then hands the given text to an outside app.
     */
    private void showDdtyPop(final String mTF) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_taobao_zb_bg, null);
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(all_con, Gravity.BOTTOM, 0, 0);
        final ImageView smashed_btn_dismiss = (ImageView) view.findViewById(R.id.pop_img_dismiss);
        final TextView pop_ok_btn = (TextView) view.findViewById(R.id.ok_btn);

        smashed_btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                window.dismiss();
            }
        });

        pop_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                window.dismiss();
                Map<String, String> info = new HashMap<String, String>();
                info.put("info", "打开淘宝直播");
                MobclickAgent.onEventValue(mContext, "LiveBroadcast", info, 0);
                if (LogUtils.checkPackage(mContext, "com.taobao.taobao")) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", mTF));
                    LogUtils.openPackage(mContext, "com.taobao.taobao");
                } else {
                    ToastUtils.show(mContext, "您还没有安装淘宝APP,请先安装后重试");
                    Uri uri = Uri.parse("market://details?id="
                            + "com.taobao.taobao");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“淘宝”进行下载哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //页面埋点初始化
    private void homeChangePage(String mdType) {
        if (!mdType.equals("")) {
            LogUtils.savePreviousPageId(mContext, mdType, false, false);
        }
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
                LogUtils.getPreviousPageId(mContext, true, false), "A_Index",
                LogUtils.getPreviousPageId(mContext, false, true),
                "", "", "");
        LogUtils.savePreviousPageId(mContext, "A_Index", false, true);
        LogUtils.saveMdTypeAndValue(mContext, "");
    }

    /**
     * Drives the trailing "see more" card at index mPonhuTailkList.size(). Dragging past 15% arms
     * the jump and flips the arrow. The two animator flags alternate, so each flip runs once per
     * crossing of the threshold.
     */
    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        int currPosition = 0;
        boolean canJump = false;
        boolean canLeft = true;
        boolean isObjAnmatitor = true;
        boolean isObjAnmatitor2 = false;

        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            // Dragging more than 0.15 past the last real card rotates the arrow 0 to 180 and then
            // changes the hint text. Easing back to between 0 and 0.15 rotates it 180 to 360 and
            // restores the text. canLeft records whether the drag is on that trailing page.
            if (position == mPonhuTailkList.size()) {
                // 继续滑动手指跳转到某页 临界点
                if (positionOffset > 0.15) {
                    canJump = true;
                    if (mCardAdapter.arrowImage != null && mCardAdapter.slideText != null && isObjAnmatitor) {
                        isObjAnmatitor = false;
                        ObjectAnimator rotation = ObjectAnimator.ofFloat(mCardAdapter.arrowImage,
                                "rotation", 0, 180);
                        rotation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mCardAdapter.slideText.setText("松开查看更多");
                                isObjAnmatitor2 = true;
                            }
                        });
                        rotation.setDuration(300).start();
                    }
                } else if (positionOffset <= 0.15 && positionOffset > 0) { // 停止滑动页面复位
                    canJump = false;
                    if (mCardAdapter.arrowImage != null && mCardAdapter.slideText != null && isObjAnmatitor2) {
                        isObjAnmatitor2 = false;
                        ObjectAnimator rotation = ObjectAnimator.ofFloat(mCardAdapter.arrowImage,
                                "rotation", 180, 360);
                        rotation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mCardAdapter.slideText.setText("继续滑动查看更多");
                                isObjAnmatitor = true;
                            }
                        });
                        rotation.setDuration(300).start();
                    }
                }
                canLeft = false;
            } else {
                canLeft = true;
            }


        }

        @Override
        public void onPageSelected(final int position) {
            // For a real card, the cover is fetched on a worker thread when the network is up and
            // sent as message 288 with the page in arg1, and the handler blurs it into the
            // background.
            currPosition = position;
            if (position < mPonhuTailkList.size()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetUtils.isConnected(mContext)) {
                            Bitmap bitmapone = LogUtils.GetImageInputStream(mPonhuTailkList.get(position).getArticle_cover());
                            Message message = Message.obtain();
                            message.what = 288;
                            message.arg1 = position;
                            message.obj = bitmapone;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {
            // State 2 is ViewPager's settling state. If the drag armed the jump, the talk home
            // screen opens. In either case the pager is sent back to the last real card on the
            // next loop pass, so the "more" card is never left selected.
            if (currPosition == mPonhuTailkList.size() && !canLeft && position == 2) {
                if (canJump) {
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(mCardAdapter.arrowImage,
                            "rotation", 360, 360);
                    mCardAdapter.slideText.setText("继续滑动查看更多");
                    isObjAnmatitor = false;
                    rotation.setDuration(300).start();
                    Intent intent = new Intent(mContext, PonhuTailkHomeActivity.class);
                    mContext.startActivity(intent);
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(mPonhuTailkList.size() - 1);
                    }
                });
            }
        }
    }

    /**
     * Card pager adapter. mViews holds one slot per reserved page and is filled by instantiateItem
     * and cleared by destroyItem, so getCardViewAt returns null for pages that are not currently
     * built.
     */
    public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

        private List<CardView> mViews = new ArrayList<>();
        private List<NewHomePageTailk.ListBean> mData = new ArrayList<>();

        private float mBaseElevation;
        private Context mContext;

        private ImageView arrowImage;
        private TextView slideText;

        ImageLoader mImageLoader;
        public CardPagerAdapter(Context context,List<NewHomePageTailk.ListBean> data) {
            mData = data;
            mContext = context;
            mImageLoader = ImageLoader.getInstance();
            mViews = new ArrayList<>();
        }

        public void addCardItem() {
            mViews.add(null);
        }

        @Override
        public float getBaseElevation() {
            return mBaseElevation;
        }

        @Override
        public CardView getCardViewAt(int position) {
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the data size, while mViews holds one more slot from addCardItem.
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.adapter, container, false);
            container.addView(view);
            bind(mData.get(position),view,position);
            CardView cardView = (CardView) view.findViewById(R.id.cardView);

            // The base elevation is taken from the first card built and reused. Each card's
            // maximum elevation is set to eight times that base.
            if (mBaseElevation == 0) {
                mBaseElevation = cardView.getCardElevation();
            }

            cardView.setMaxCardElevation(mBaseElevation * 8);
            mViews.set(position, cardView);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mViews.set(position, null);
        }
        /**
         * Sizes the cover to half of width over 1.5 tall and width over 1.2 wide, so a 1080-pixel
         * screen gives 360 by 900. A card tap for article type "2" builds a detail URL from the
         * article id plus a share variant. Any other type uses the article URL with "?flag=share"
         * appended for sharing, and both open MainNewImageTabActivityThree with tabIndex 28.
         */
        private void bind(final NewHomePageTailk.ListBean item, View view, int position) {
            if (position<mData.size()) {
               final ImageView image = (ImageView) view.findViewById(R.id.image);
                TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
                TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
                double w = (double) AndroidScreenProperty.getAndroiodScreenWidth(mContext);
                double v = w / 1.5;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
                lp.height = (int)(v/2);
                w = (double) AndroidScreenProperty.getAndroiodScreenWidth(mContext);
                lp.width = (int)(w / 1.2);
                image.setLayoutParams(lp);

                mImageLoader.displayImage(item.getArticle_cover(), image);
                titleTextView.setText(item.getArticle_title());
                contentTextView.setText(item.getArticle_descs());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String h5url;
                        String share;
                        if (item.getArticle_type().equals("2")) {
                            h5url = "http://wap.luxmart.example/webapp/native.html#/native/show/detail/" + item.getArticle_id() +
                                    "?type=2";
                            share = "http://wap.luxmart.example/webapp/native.html#/native/show/detail/" + item.getArticle_id() +
                                    "?type=2&flag=share";
                        } else {
                            h5url =  item.getArticle_url();
                            share =  item.getArticle_url() + "?flag=share";
                        }
                        Intent intent = new Intent(getActivity(),
                                MainNewImageTabActivityThree.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("title", item.getArticle_title());
                        bundle.putString("desc", item.getArticle_descs());
                        bundle.putString("img", item.getArticle_cover());
                        bundle.putString("id", item.getArticle_id());
                        bundle.putString("h5url", h5url);
                        bundle.putString("share", share);
                        bundle.putInt("tabIndex", 28);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

    }

    private void offButtom() {
    }

    private void openButtom() {
    }

}
