/*
 * Runs a sales live-stream room screen: it plays the stream, joins a chat room through ChatroomKit
 * and the IM client, and layers chat rows, floating barrage, gifts, hearts, an audience count and
 * a card for the product being presented over the video, plus a goods-detail panel that scrolls
 * over it. Chat-room events arrive as android.os.Message objects on the shared handler, and
 * handleMessage dispatches them by content type. Room key-value entries read by
 * ReadRoomNumberValue feed the product card, and they also feed the virtual audience figure that
 * getChatRoomInfo adds to the real member count. onCreate registers the handler and event bus and
 * builds the player, and initView must create the adapters before any chat event is handled.
 * onDestroy announces the exit, quits the room and tears down playback.
 */
package com.brilero.punkhoo.rongclub.room;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rtc.utils.FinLog;

import com.airbnb.lottie.LottieAnimationView;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.adapter.DetailExplainAdapter;
import com.brilero.punkhoo.adapter.DetailPictureAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.GoodsDetailBot;
import com.brilero.punkhoo.bean.GoodsDetailTop;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MainItemInfo;
import com.brilero.punkhoo.code2d.Code2dUtill;
import com.brilero.punkhoo.rongclub.room.adapter.ChatListAdapter;
import com.brilero.punkhoo.rongclub.room.adapter.MemberAdapter;
import com.brilero.punkhoo.rongclub.room.bean.LiveShareBean;
import com.brilero.punkhoo.rongclub.room.bean.OnlineUserInfo;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.clearscreenlayout.ClearScreenLayout;
import com.brilero.punkhoo.rongclub.room.clearscreenlayout.SlideDirection;
import com.brilero.punkhoo.rongclub.room.danmu.DanmuAdapter;
import com.brilero.punkhoo.rongclub.room.danmu.DanmuEntity;
import com.brilero.punkhoo.rongclub.room.gift.GiftSendModel;
import com.brilero.punkhoo.rongclub.room.gift.GiftView;
import com.brilero.punkhoo.rongclub.room.like.HeartLayout;
import com.brilero.punkhoo.rongclub.room.message.ChatroomBarrage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomGift;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSaleLiveMessage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSyncUserInfo;
import com.brilero.punkhoo.rongclub.room.message.ChatroomWelcome;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.rongclub.room.model.NeedLoginEvent;
import com.brilero.punkhoo.rongclub.room.panel.BanWarnMessage;
import com.brilero.punkhoo.rongclub.room.panel.BottomPanelFragment;
import com.brilero.punkhoo.rongclub.room.panel.HorizontalListView;
import com.brilero.punkhoo.rongclub.room.panel.HostPanel;
import com.brilero.punkhoo.rongclub.room.panel.InputPanel;
import com.brilero.punkhoo.rongclub.room.panel.LoginPanel;
import com.brilero.punkhoo.rongclub.room.panel.OnlineUserPanel;
import com.brilero.punkhoo.rongclub.room.utils.DialogUtils;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.LinearlayoutListview;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.brilero.punkhoo.view.ObservableScrollViewDetail;
import com.brilero.punkhoo.view.StatusBarUtils;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orzangleli.xdanmuku.DanmuContainerView;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.application.Settings;
import tv.danmaku.ijk.media.example.widget.media.AndroidMediaController;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Serves as the click listener for most controls, the Handler.Callback that receives chat-room
 * events, the scroll listener of the goods-detail scroll view and the state listener of
 * PlayerManager; most fields are protected and the protected hooks such as initView,
 * onClickHlvMember and hindePanels can be overridden by subclasses.
 */
public class SalesLiveShowActivity extends LiveBaseActivity implements View.OnClickListener,Handler.Callback,
        ObservableScrollViewDetail.ScrollViewListener, PlayerManager.PlayerStateListener{
    public static final String LIVE_URL = "live_url";
    public static String TAG = "SalesLiveShowActivity";
    public static Bitmap mPonhuCallBitmap;
    protected ClearScreenLayout ClearScreen;
    protected TextView activity_bottom_top_v;
    private LinearLayout all_bottom_linear;
    protected RelativeLayout audience_live_live_bottom_bar;
    protected BottomPanelFragment bottomPanel;
    protected RelativeLayout call_btn_all;
    protected RelativeLayout cengse_all_btn;
    private ChatListAdapter chatListAdapter;
    private ListView chatListView;
    protected int collectCount;
    protected DanmuContainerView danmuContainerView;
    protected ImageView detail_activity_flag_logo;//活动标识
    protected TextView detail_cart_num;
    protected RelativeLayout detail_changjianwenti_btn;
    protected TextView detail_ddty_btn;
    protected ListViewForScrollView detail_shuoming_listview;
    protected LinearLayout detail_xiangqing_all;
    protected View dividerView;
    protected ArrayList<View> dotViewsList;
    protected long etime;
    protected LinearLayout fenqi_flag_caidan;
    protected int fromactivity;
    protected LottieAnimationView get_qute_live_btn;
    protected LinearLayout getmRightBottmXYLinear;
    private GiftView giftView;
    protected ImageView give_a_like_live_btn;
    protected TextView good_name_title_value;//商品名称
    protected TextView goods_chengse_name;
    protected ImageView goods_kyq_flag_img;
    protected String goods_name;
    protected RelativeLayout goods_name_all;
    protected ImageView goods_name_jiao;
    protected ImageView goods_open_live_btn;
    protected ImageView goods_tg_flag_img;
    protected ImageView goods_tj_flag_img;
    protected TextView goto_pay_btn;
    protected LinearLayout headLayout;
    protected RelativeLayout headerIv;
    private HeartLayout heartLayout;
    private HorizontalListView hlvMember;
    protected RelativeLayout home_header_all;
    protected HostPanel hostPanel;
    protected LinearLayout huiyou_line;
    protected TextView huiyuanquanyi_text;
    protected IjkMediaPlayer ijkMediaPlayer;
    protected int imageHeight;
    protected ImageView imageview1_price;
    protected ImageView imageview_chengseshuoming;
    protected TextView img_panghuziying_flag;
    protected TextView img_youxuanshangjia_flag;
    protected HxGoodsInfo info;
    protected RelativeLayout item_sale_live_goodlist_all;
    protected CircularImage ivHostAvater;
    private ImageView iv_back;
    protected TextView lijikaitong_text;
    protected TextView lijilingquan_btn;
    protected RelativeLayout lingquan_line;
    protected TextView lingquan_value_text;
    protected LinearLayout ll_detail;
    protected LinearLayout ll_loveList;
    protected LinearLayout ll_shop;
    private LoginPanel loginPanel;
    protected DetailExplainAdapter mDetailExplainAdapter;
    protected MainItemInfo mDetailInfo;
    protected AppHandler mDetailhandler;
    protected LinearLayout mDiJiaTextView;
    protected LinearLayout mFlagCaiDanBtn;
    protected GoodsDetail mGoods;
    protected GoodsDetail mGoodsListBean;
    protected GoodsDetailTop mGoodsTop;
    protected GridViewForScrollView mGridView;
    protected int mHeightSum;
    private TableLayout mHudView;
    protected String mId;
    protected CircularImage mImageHeadPic;
    public ImageLoader mImageLoader;
    protected ChatroomInfo mInfo;
    protected RelativeLayout mLayoutBrand;
    protected RelativeLayout mLayoutLove;
    protected LinearLayout mLinearLayout;// 图片动态标志的线性布局
    protected LinearlayoutListview mListViewParams;
    protected LiveShareBean mLiveShareBean;
    protected AndroidMediaController mMediaController;
    protected DetailPictureAdapter mPictureAdapter;
    protected LinearLayout mPraiseLayout;
    protected LinearLayout mPricePsAll;
    protected Bitmap mPublicBitmap;
    protected View mPublicView;
    protected LinearLayout mRightBottmBuyLinear;
    /**
     * Role of the current user, taken from the roletype intent extra by initData and held as one
     * replaceable reference.
     */
    protected AtomicReference<RoleType> mRoleType;
    protected ObservableScrollViewDetail mScrollView;
    private Settings mSettings;
    protected IjkVideoView mVideoView;
    protected TextView mViewAddCart;
    protected ImageView mViewBack;
    protected TextView mViewBaiFenBai;
    protected TextView mViewBuy;
    protected ImageView mViewCart;
    protected TextView mViewFive;
    protected TextView mViewGoodsState;
    protected TextView mViewIdentify;
    protected AutoScrollViewPager mViewPager;// 滑动的viewPager
    protected TextView mViewPriceDiscount;
    protected TextView mViewPriceNow;
    protected TextView mViewPriceOld;
    protected TextView mViewPriceYs;
    protected LinearLayout mViewSaleTimes;
    protected TextView mViewSaleTips;
    protected TextView mViewSellerName;
    protected ImageView mViewShare;
    protected TextView mViewTitle;
    protected TextView mViewfenTime;
    protected TextView mViewhTime;
    protected TextView mViewsTime;
    protected ImageView mWuLiuPicture;
    protected RelativeLayout mXianShiTeMaiAll;
    protected ListViewForScrollView mXiangQingList;
    protected LinearLayout mYiShouQiongAll;
    protected TextView mYiShouQiongText;
    private MemberAdapter memberAdapter;
    protected LinearLayout mll_huodongyure_all;
    protected ImageView msg_kefu_live_btn;
    protected GoodsDetail myAllBabyBean;
    protected OnlineUserPanel onlineUserPanel;
    protected ImageView pager_bottom_img;
    /**
     * Wrapper that plays rtmpUrl; onCreate builds it with a 16:9 scale and this activity receives
     * its onPlay, onLoading, onError and onComplete callbacks.
     */
    protected PlayerManager player;
    protected int positonInList;
    protected TextView price_now_yang;
    protected LinearLayout reload_linear_all;
    protected RelativeLayout rlCode2d;
    protected RelativeLayout rl_code2d;
    protected RelativeLayout rl_flowTips;
    protected RelativeLayout rl_price;
    protected LinearLayout rl_seller;
    protected LinearLayout room_top_info_rela;
    protected ImageView sale_detail_bar_back;
    protected ImageView sale_live_club_info_img;
    protected TextView sale_live_detail_bar_top;
    protected RelativeLayout sale_live_detail_top;
    protected TextView sale_live_edittext;
    protected ImageView sale_live_end_back_btn;
    protected Button sale_live_end_gohome_btn;
    protected View sale_live_end_view;
    protected RelativeLayout sale_live_goodsdetail_content;
    protected Button sale_live_reload_btn;
    protected RelativeLayout sale_live_titlebar;
    protected ImageView sale_live_who_gopay_img;
    protected LinearLayout sale_live_who_gopay_linear;
    protected TextView sale_live_who_gopay_value;
    protected ImageView sevice_instructions_img;
    protected LinearLayout sevice_instructions_linear;
    protected ImageView sevice_instructions_price_img;
    protected LinearLayout sevice_instructions_price_linear;
    protected ImageView share_live_btn;
    protected RelativeLayout shop_btn_all;
    protected ImageView shuoming;
    protected ImageView start_bg_img;
    protected long stime;
    private SurfaceHolder surfaceHolder;
    protected TextView textView_huodongyure_text;
    protected LinearLayout textView_price_old_all;
    protected TextView textView_yishouqing_tjxs;
    protected TextView tip_goods_cs_value;
    protected TextView tip_goods_name_value;
    protected TextView tip_goods_xl_number;
    protected TextView tip_sale_price_value;
    protected ImageView tip_salelive_goodslogo_img;
    protected TextView tv1;
    protected TextView tv1_line;
    protected TextView tv2;
    protected TextView tv2_line;
    protected TextView tv3;
    protected TextView tv3_line;
    protected TextView tvHostName;
    protected TextView tvOnlineNum;
    protected RelativeLayout vip_all;
    protected TextView yishouqing_title_text;
    protected TextView youhui_value_text;
    protected ImageView zg_live_end_pop_bottom_icon;
    /**
     * Marks the goods-detail panel as open; every path that hides sale_live_goodsdetail_content
     * sets it back to false, and onBackPressed uses it to hide the panel and restore the
     * translucent status bar before leaving.
     */
    protected boolean isCanBackFlag= false;
    /**
     * Extra audience figure read from the room entry liveVirtualPopulation; it is reset to 0 when
     * that entry cannot be read and kept as it was when the entry is empty.
     */
    protected int devilopOnLineNum = 0;
    /**
     * Audience figure last written to tvOnlineNum by getChatRoomInfo, the virtual figure plus all
     * members but one; the share card reuses it for its viewer line.
     */
    protected int MasterOnLineNum = 0;
    protected boolean isCanSendFlag = true;
    protected String mVideoPath = "";
    private Random random = new Random();
    /**
     * Handler created with this activity as its callback, so events ChatroomKit posts to it reach
     * handleMessage on the main thread; onDestroy removes it from ChatroomKit only once quitting
     * the room has answered.
     */
    protected Handler handler = new Handler(this);
    /**
     * Chat-room id, filled from the room info by initData; every entry read and write and the
     * member-count query are keyed by it, so it must be set before any of them run.
     */
    protected String roomId="",otherRoomId="";
    /**
     * Id of the product on the presentation card, taken from the commodityExplainInfo entry and
     * cleared when that entry cannot be read.
     */
    protected String saleTipsGoodsId="";
    protected String anChorid="",anChorName="",anChorHear="",anChorTopImg="";
    protected  String mRoomTryType = "2";
    protected String backOnclickState = "0";
    protected int fansNum = 0;
    protected int likeNum = 0;
    protected int giftNum = 0;
    /**
     * viewerTotalNumber and countsNum each rise by one for every welcome message whose sender is
     * not the anchor; nothing in this class lowers them.
     */
    protected int viewerTotalNumber = 0;
    protected int countsNum = 0;
    protected int ShareNum = 0;
    protected Map<String,String> welcomePeopleMap = new HashMap<>();
    protected List<OnlineUserInfo> onLineUserInfoList  = new ArrayList<OnlineUserInfo>();
    /**
     * Sender ids of welcomed users appended back to back with no separator, so ids cannot be split
     * apart again and a repeated welcome appends the same id twice.
     */
    protected String OnlineUserInfoStr = "";
    /**
     * Picture urls of the goods; its size sets how many dots initDot builds and the modulo in
     * MyOnPageChangeListener, so it must hold at least one url whenever a pager page is selected.
     */
    protected List<String> imgList = new ArrayList<String>();
    protected List<GoodsDetailTop.ListBean.goodsDescsBean> ShuoMingImgList = new ArrayList<GoodsDetailTop.ListBean.goodsDescsBean>();
    protected List<GoodsDetailTop.ListBean.goodsDescsBean> ShuoMingImgListDemp = new ArrayList<GoodsDetailTop.ListBean.goodsDescsBean>();
    protected List<GoodsDetailBot.MessageBean.CanshuBean> paramsList = new ArrayList<>();
    protected int replyCount = 0;
    protected List<GoodsDetailTop.RecommendBean> mLoveList = new ArrayList<>();
    protected String pinpai = null;
    protected int mDiJiaBaoZhengFlag = 0;
    protected String fenqiFlagToIntent = "no";
    protected int sevice_instructions_type = 0;
    protected int price_instructions_type = 0;
    protected String chengseshuoming = "";
    protected String chengseName = "";
    protected String isSurface = "2";
    protected int mGoodsState = 0; // 库存
    protected int downTimeValue = 0;
    //商品的二维码图片链接（第一张）
    protected String QQImagUrl = "";
    protected boolean isToLoginBack = false;
    /**
     * Status bar height in pixels; 40 is the fallback that stays in place if initView cannot find
     * the platform status_bar_height dimension.
     */
    protected int stateHight = 40;
    /**
     * Last vertical offset reported by onScrollChanged; onTouch reads it when the finger lifts to
     * decide whether to close the panel or snap the scroll view.
     */
    protected int mScrollHight = 0;
    /**
     * True while a finger is on the detail scroll view, as reported by onTouch; panel closing and
     * snapping happen only while it is false.
     */
    protected boolean mScrollTouchState = false;
    /**
     * Stream address handed to PlayerManager.play by startVideo; mVideoPath is the separate
     * address the IjkVideoView plays.
     */
    protected String rtmpUrl="";
    /**
     * currentTime and clickCount batch like taps: each tap stamps currentTime and bumps
     * clickCount, and checkAfter sends one summary only after 500 ms pass with no newer stamp.
     */
    long currentTime = 0;
    int clickCount = 0;
    /**
     * Identifies the latest mute; when a startBan timer expires it lifts the mute only if this
     * still equals the start time it was given, so a caller of startBan must store that same value
     * here.
     */
    long banStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event bus and the ChatroomKit handler are registered before initView creates the
        // chat and member adapters, so no chat event may be delivered to handleMessage until
        // initView has run.
        super.onCreate(savedInstanceState);
        StatusBarUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_sales_live_show);
        EventBus.getDefault().register(this);
        ChatroomKit.addEventHandler(handler);
        // The mute flag is kept in DataInterface rather than in this activity, so it is cleared
        // here to make each room visit start unmuted.
        DataInterface.setBanStatus(false);
        mImageLoader = ImageLoader.getInstance();
        player = new PlayerManager(this);
        player.setScaleType("16:9");
        player.setPlayerStateListener(this);
    }

    /**
     * The roominfo extra must be present: its live id becomes roomId, which every later room read,
     * write and member query depends on.
     */
    protected void initData() {
        mInfo = getIntent().getParcelableExtra("roominfo");
        roomId = mInfo.getLiveId();
        mRoleType = new AtomicReference<>((RoleType)getIntent().getSerializableExtra("roletype"));
    }

    /**
     * Binds the overlay views, wires click and panel listeners and pushes the top bars below the
     * status bar. initGoodsDetail runs first because it finds sale_live_titlebar, which the margin
     * code at the end of this method reads; the chat and member adapters created here must exist
     * before handleMessage runs.
     */
    protected void initView() {

        initGoodsDetail();

        ClearScreen = (ClearScreenLayout) findViewById(R.id.room_float_layer);

        all_bottom_linear = (LinearLayout) findViewById(R.id.all_bottom_linear);
        sale_live_club_info_img = (ImageView) findViewById(R.id.sale_live_club_info_img);
        get_qute_live_btn = (LottieAnimationView) findViewById(R.id.get_qute_live_btn);
        mVideoView = (IjkVideoView) findViewById(R.id.videoView);
        mHudView = (TableLayout) findViewById(R.id.hud_view);
        chatListView = (ListView) findViewById(R.id.chat_listview);
        bottomPanel = (BottomPanelFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        danmuContainerView = (DanmuContainerView) findViewById(R.id.danmuContainerView);
        room_top_info_rela = (LinearLayout) findViewById(R.id.room_top_info_rela);
        reload_linear_all = (LinearLayout) findViewById(R.id.reload_linear_all);
        sale_live_reload_btn = (Button) findViewById(R.id.sale_live_reload_btn);
        tvHostName = (TextView) findViewById(R.id.tv_holder_name);
        ivHostAvater = (CircularImage) findViewById(R.id.iv_host_header);
        hostPanel = (HostPanel) findViewById(R.id.host_panel);
        hlvMember = (HorizontalListView) findViewById(R.id.gv_room_member);
        onlineUserPanel = (OnlineUserPanel) findViewById(R.id.online_user_panel);
        loginPanel = (LoginPanel) findViewById(R.id.login_panel);
        start_bg_img = (ImageView) findViewById(R.id.start_bg_img);
        tvOnlineNum = (TextView) findViewById(R.id.tv_room_onlive_people);
        home_header_all = (RelativeLayout) findViewById(R.id.home_header_all);
        audience_live_live_bottom_bar = (RelativeLayout) findViewById(R.id.audience_live_live_bottom_bar);
        share_live_btn = (ImageView) findViewById(R.id.share_live_btn);
        msg_kefu_live_btn = (ImageView) findViewById(R.id.msg_kefu_live_btn);
        give_a_like_live_btn = (ImageView) findViewById(R.id.give_a_like_live_btn);
        goods_open_live_btn = (ImageView) findViewById(R.id.goods_open_live_btn);
        sale_live_edittext = (TextView) findViewById(R.id.sale_live_edittext);
        sale_live_end_view = findViewById(R.id.sale_live_end_view);
        sale_live_end_back_btn = (ImageView)findViewById(R.id.sale_live_end_back_btn);
        sale_live_end_gohome_btn = (Button) findViewById(R.id.sale_live_end_gohome_btn);
        zg_live_end_pop_bottom_icon = (ImageView) findViewById(R.id.zg_live_end_pop_bottom_icon);
        goto_pay_btn = (TextView) findViewById(R.id.goto_pay_btn);
        item_sale_live_goodlist_all = (RelativeLayout) findViewById(R.id.item_sale_live_goodlist_all);
        tip_salelive_goodslogo_img = (ImageView) findViewById(R.id.tip_salelive_goodslogo_img);
        tip_goods_xl_number = (TextView) findViewById(R.id.tip_goods_xl_number);
        tip_goods_name_value = (TextView) findViewById(R.id.tip_goods_name_value);
        tip_sale_price_value = (TextView) findViewById(R.id.tip_sale_price_value);
        tip_goods_cs_value = (TextView) findViewById(R.id.tip_goods_cs_value);
        goods_tj_flag_img = (ImageView) findViewById(R.id.goods_tj_flag_img);
        goods_kyq_flag_img = (ImageView) findViewById(R.id.goods_kyq_flag_img);
        goods_tg_flag_img = (ImageView) findViewById(R.id.goods_tg_flag_img);
        sale_live_who_gopay_value = (TextView) findViewById(R.id.sale_live_who_gopay_value);
        sale_live_who_gopay_img = (ImageView) findViewById(R.id.sale_live_who_gopay_img);
        sale_live_who_gopay_linear = (LinearLayout) findViewById(R.id.sale_live_who_gopay_linear);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The count starts at 0 and is replaced once the liveVirtualPopulation entry has been read
        // and getChatRoomInfo has answered.
        tvOnlineNum.setText("0");

        hostPanel.setHostPanelNum(fansNum, likeNum, giftNum);


        danmuContainerView.setAdapter(new DanmuAdapter(this));
        giftView = (GiftView) findViewById(R.id.giftView);
        giftView.setViewCount(2);
        giftView.init();
        memberAdapter = new MemberAdapter(this,new ArrayList<OnlineUserInfo>(),true);
        hlvMember.setAdapter(memberAdapter);
        chatListAdapter = new ChatListAdapter(this);
        chatListView.setAdapter(chatListAdapter);
        share_live_btn.setOnClickListener(this);
        msg_kefu_live_btn.setOnClickListener(this);
        give_a_like_live_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        sale_live_edittext.setOnClickListener(this);
        goods_open_live_btn.setOnClickListener(this);
        get_qute_live_btn.setOnClickListener(this);
        reload_linear_all.setOnClickListener(this);
        sale_live_reload_btn.setOnClickListener(this);
        home_header_all.setOnClickListener(this);
        sale_live_end_back_btn.setOnClickListener(this);
        zg_live_end_pop_bottom_icon.setOnClickListener(this);
        sale_live_end_view.setOnClickListener(this);
        sale_live_end_gohome_btn.setOnClickListener(this);
        goto_pay_btn.setOnClickListener(this);
        item_sale_live_goodlist_all.setOnClickListener(this);
        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String msg, int tab) {
                if (DataInterface.isBanStatus()) {
                    BanWarnMessage mBanMessage = new BanWarnMessage();
                    // The warning is built on this device with the user's own id as sender and
                    // never passes through ChatroomKit, so only this user sees it; mUser must be
                    // set by then.
                    Message banwarnMessage = Message.obtain(mUser.getId(), Conversation.ConversationType.CHATROOM, mBanMessage);
                    chatListAdapter.addMessage(banwarnMessage);
                    chatListAdapter.notifyDataSetChanged();
                    return;
                }
                if (tab == InputPanel.TAB_CHAT) {
                    ChatroomKit.sendMessage(TextMessage.obtain(msg));
                } else if (tab == InputPanel.TAB_BARRAGE) {
                    ChatroomBarrage c = new ChatroomBarrage();
                    c.setContent(msg);
                    ChatroomKit.sendMessage(c);
                }
            }
        });
        bottomPanel.setBanListener(new BottomPanelFragment.BanListener() {
            @Override
            public void addBanWarn() {
                BanWarnMessage mBanMessage = new BanWarnMessage();
                Message banwarnMessage = Message.obtain(mUser.getId(), Conversation.ConversationType.CHATROOM, mBanMessage);
                chatListAdapter.addMessage(banwarnMessage);
                chatListAdapter.notifyDataSetChanged();
            }
        });
        hlvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickHlvMember();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);

        addClearLayoutView();
        //配置顶部样式
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams params_bar_top = (RelativeLayout.LayoutParams) room_top_info_rela.getLayoutParams();
        // The room info row sits 10 px below the status bar; with a 72 px status bar its top
        // margin becomes 82.
        params_bar_top.topMargin = stateHight+10;
        room_top_info_rela.setLayoutParams(params_bar_top);

        RelativeLayout.LayoutParams params_sale_live_titlebar = (RelativeLayout.LayoutParams) sale_live_titlebar.getLayoutParams();
        params_sale_live_titlebar.topMargin = stateHight;
        sale_live_titlebar.setLayoutParams(params_sale_live_titlebar);
        RelativeLayout.LayoutParams params_iv_back = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        params_iv_back.topMargin = stateHight+13;
    }
    /**
     * 添加需要实现消失/出现动画效果的View
     */
    protected void addClearLayoutView() {
        ClearScreen.addClearViews(all_bottom_linear);
        ClearScreen.addClearViews(room_top_info_rela);
        ClearScreen.setSlideDirection(SlideDirection.LEFT);//设置滑动消失的方向
        ClearScreen.clearWithAnim();//清除
        ClearScreen.restoreWithAnim();//恢复

    }
    /**
     * Writes one key/value entry on the current chat room through the IM client; the outcome is
     * only logged, so callers get no failure signal and cannot count on the entry having been
     * stored.
     */
    protected void WhriteRoomNumberValue(final String key,final String value) {
        RongIMClient.getInstance().setChatRoomEntry(roomId, key, value, true, false, "通知消息扩展", new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("直播间数量单位","房间属性设置成功,key："+key+"值为："+value);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("直播间数量单位","房间属性设置失败"+errorCode.toString() +"key："+key);
            }
        });
    }
    /**
     * Opening the online user list hides the host panel so the two panels never show at the same
     * time.
     */
    protected void onClickHlvMember() {
        onlineUserPanel.setVisibility(View.VISIBLE);
        hostPanel.setVisibility(View.GONE);
    }
    /**
     * Announces this user to the room and starts room-level listeners. A user whose chat token is
     * empty returns at once, skipping the recall listener, the member load and the product card; a
     * null user skips only the announcement. The type-1 message built here is what other clients'
     * handleMessage turns into the red welcome banner.
     */
    protected void onjoinExistChatRoom() {
        mUser = mConfig.getUser();
        if (mUser != null && mUser.getRongCloudToken().equals("")){
            return;
        }
        if (mUser != null && mUser.getId() != null) {
            ChatroomSaleLiveMessage message = new ChatroomSaleLiveMessage();
            message.setId(mUser.getId());
            message.setName(mUser.getUsername());
            UserInfo userInfo = new UserInfo(mUser.getId(), mUser.getUsername(), Uri.parse(mUser.getHeaderpic()));
            message.setUserInfo(userInfo);
            // isVip must be null, empty or a decimal integer; null and empty map to level 0, and
            // any other text makes Integer.parseInt throw. checkAfter, onDestroy and sendMessage
            // apply the same mapping.
            if (mUser.getIsVip()!=null){
                if (!mUser.getIsVip().equals("")){
                    message.setVipType(Integer.parseInt(mUser.getIsVip()));
                }else{
                    message.setVipType(0);
                }
            }else {
                message.setVipType(0);
            }
            message.setCounts(100);
            message.setMessageType(1);
            message.setExtra("进入直播间");
            ChatroomKit.sendMessage(message);
        }
        //融云消息撤回监听
        RongIMClient.setOnRecallMessageListener(new RongIMClient.OnRecallMessageListener() {
            @Override
            public boolean onMessageRecalled(final Message context, RecallNotificationMessage Recall){
                if (chatListAdapter!=null) {
                    chatListAdapter.removeMessage(context.getMessageId());
                    chatListAdapter.notifyDataSetChanged();

                }
                return false;
            }
        });
        // Loads the current members into the online panel, then reads commodityExplainInfo so the
        // product card shows whatever the anchor is presenting at join time.
        onlineUserPanel.getAllUsers();

        ReadRoomNumberValue("commodityExplainInfo");//初始化当前讲解产品
    }

    @Override
    public void onBackPressed() {
        if (isCanBackFlag){
            isCanBackFlag = false;
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
            sale_live_titlebar.setVisibility(View.GONE);
            sale_live_goodsdetail_content.setVisibility(View.GONE);
        }
        Intent intent = new Intent();
        intent.setAction("action.freshhomelivelist");
        sendBroadcast(intent);
        stopVideo();
        finish();
    }

    /**
     * Sends one like summary per burst of taps. Each tap schedules a check 500 ms ahead carrying
     * its own stamp, and only a check whose stamp still equals currentTime fires. Example: taps at
     * 0 ms and 200 ms schedule checks at 500 and 700 ms; the first sees a newer stamp and does
     * nothing, the second sends a type-3 message with count 2 and resets clickCount to 0.
     */
    public void checkAfter(final long lastTime) {
        // new Handler() binds to the calling thread's looper, which is the main thread when the
        // call comes from onClick.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastTime == currentTime) {
                    ChatroomSaleLiveMessage ponPokeMessage = new ChatroomSaleLiveMessage();
                    ponPokeMessage.setName(mUser.getUsername());
                    ponPokeMessage.setUserId(mUser.getId());
                    // Reads mUser when the delay ends; the like button only reaches checkAfter for
                    // logged-in users.
                    ponPokeMessage.setExtra("给主播点了" + clickCount + "个赞");
                    UserInfo userInfo = new UserInfo(mUser.getId(), mUser.getUsername(), Uri.parse(mUser.getHeaderpic()));
                    ponPokeMessage.setUserInfo(userInfo);
                    if (mUser.getIsVip()!=null){
                        if (!mUser.getIsVip().equals("")){
                            ponPokeMessage.setVipType(Integer.parseInt(mUser.getIsVip()));
                        }else{
                            ponPokeMessage.setVipType(0);
                        }
                    }else {
                        ponPokeMessage.setVipType(0);
                    }
                    ponPokeMessage.setMessageType(3);
                    ponPokeMessage.setCounts(clickCount);
                    ChatroomKit.sendMessage(ponPokeMessage);
                    clickCount = 0;
                }
            }
        }, 500);
    }

    /**
     * Mutes sending at once and schedules the unmute banTime minutes later; banTime 2 gives 2 ×
     * 1000 × 60 = 120000 ms. If a newer ban moves banStartTime on before then, this timer sees a
     * mismatch and leaves the newer mute in place.
     */
    public void startBan(final long thisBanStartTime, long banTime) {
        DataInterface.setBanStatus(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (banStartTime == thisBanStartTime) {
                    DataInterface.setBanStatus(false);
                }
            }
        }, banTime * 1000 * 60);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.give_a_like_live_btn:

                // Login state comes from a stored preference; a logged-out tap is handed to
                // AuthArouseUtil and neither counts nor floats hearts.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {

                    heartLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each tap floats three hearts in random colours; nextInt(255) yields
                            // 0 to 254 for each channel.
                            int red, green, blue;
                            red = random.nextInt(255);
                            green = random.nextInt(255);
                            blue = random.nextInt(255);
                            int color = Color.rgb(red, green, blue);
                            heartLayout.addHeart(color);
                            red = random.nextInt(255);
                            green = random.nextInt(255);
                            blue = random.nextInt(255);
                            color = Color.rgb(red, green, blue);
                            heartLayout.addHeart(color);
                            red = random.nextInt(255);
                            green = random.nextInt(255);
                            blue = random.nextInt(255);
                            color = Color.rgb(red, green, blue);
                            heartLayout.addHeart(color);
                        }
                    });
                    clickCount += 1;
                    currentTime = System.currentTimeMillis();
                    checkAfter(currentTime);
                } else {
                    AuthArouseUtil.uverifyUtil(this,1001,-1,-1,-1,"",1);
                }


                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                hindePanels();
                break;
        }
    }

    /**
     * Closes the bottom input panel and hides the host, online user and login panels, whichever of
     * them is showing.
     */
    protected void hindePanels() {
        bottomPanel.onBackAction();
        hostPanel.setVisibility(View.GONE);
        onlineUserPanel.setVisibility(View.GONE);
        loginPanel.setVisibility(View.GONE);
    }
    @Override
    public boolean handleMessage(android.os.Message msg) {
        LogUtils.d("信令",msg.obj.toString());
        final MemberAdapter adapter = memberAdapter;
        switch (msg.what) {
            case 0:
            case 1:
                MessageContent messageContent = ((Message) msg.obj).getContent();
                final String messageUserId = ((Message) msg.obj).getSenderUserId();
                if (messageContent instanceof ChatroomBarrage) {
                    ChatroomBarrage barrage = (ChatroomBarrage) messageContent;
                    final DanmuEntity danmuEntity = new DanmuEntity();
                    danmuEntity.setContent(barrage.getContent());
                    // The sender id and launcher icon stand in for name and avatar when the
                    // content carries no user info.
                    Uri uri = DataInterface.getUri(AppContext.getInstance(), R.drawable.ic_launcher);
                    String nickName = messageUserId;
                    if (messageContent.getUserInfo() != null) {
                        nickName = messageContent.getUserInfo().getName();
                        uri = messageContent.getUserInfo().getPortraitUri();
                    }
                    danmuEntity.setPortrait(uri);
                    danmuEntity.setName(nickName);
                    danmuEntity.setType(barrage.getType());
                    danmuContainerView.addDanmu(danmuEntity);
                } else if (messageContent instanceof ChatroomGift) {
                    ChatroomGift gift = (ChatroomGift) messageContent;
                    // Gifts whose number is 0 or less are ignored entirely: no animation and no
                    // change to the count.
                    if (gift.getNumber() > 0) {
                        final GiftSendModel model = new GiftSendModel(gift.getNumber());
                        model.setGiftRes(DataInterface.getGiftInfo(gift.getId()).getGiftRes());
                        Uri uri = DataInterface.getUri(AppContext.getInstance(), R.drawable.ic_launcher);
                        String name = messageUserId;
                        if (messageContent.getUserInfo() != null) {
                            name = messageContent.getUserInfo().getName();
                            uri = messageContent.getUserInfo().getPortraitUri();
                        }
                        model.setSig("送出"+ DataInterface.getGiftNameById(gift.getId()));
                        model.setNickname(name);
                        model.setUserAvatarRes(uri.toString());
                        giftView.addGift(model);
                        // giftNum accumulates across the session; gifts of 3 and then 5 show 8 on
                        // the host panel.
                        giftNum += gift.getNumber();

                        hostPanel.setGiftNum(giftNum);
                    }
                } else if (((Message) msg.obj).getConversationType() == Conversation.ConversationType.CHATROOM) {
                    final Message message = (Message) msg.obj;
                    // ChatroomSyncUserInfo is not shown, but it still reaches the audience refresh
                    // at the end of this branch.
                    if (!(messageContent instanceof ChatroomSyncUserInfo)) {
                        if (messageContent instanceof ChatroomWelcome) {
                            chatListAdapter.addMessage(message);
                            chatListAdapter.notifyDataSetChanged();
                            String loin_userId = message.getSenderUserId();
                            String loin_userName = loin_userId;
                            Uri loin_userHead = DataInterface.getUri(AppContext.getInstance(), R.drawable.ic_launcher);
                            if (message.getContent().getUserInfo() != null) {
                                loin_userName = messageContent.getUserInfo().getName();
                                loin_userHead = messageContent.getUserInfo().getPortraitUri();
                            }
                            // The anchor's own welcome is listed but not counted as a viewer.
                            if (!loin_userId.equals(anChorid)) {
                                viewerTotalNumber++;
                                countsNum++;
                            }
                            OnlineUserInfo onlineUserInfo = new OnlineUserInfo(loin_userId, loin_userName, loin_userHead);
                            // There is no duplicate check, so a user welcomed twice appears twice
                            // in the panel, in the member strip and in onLineUserInfoList.
                            onlineUserPanel.addUser(onlineUserInfo);
                            adapter.addItem(onlineUserInfo);
                            OnlineUserInfoStr += loin_userId;
                            onLineUserInfoList.add(onlineUserInfo);
                        } else if (messageContent instanceof ChatroomSaleLiveMessage) {
                            ChatroomSaleLiveMessage saleLiveMessage = (ChatroomSaleLiveMessage) messageContent;
                            // Sale-live messages pick a banner by type, matching what this class
                            // sends: 4 from loadGoToPay, 1 from onjoinExistChatRoom, 3 from
                            // checkAfter and 5 from onDestroy. Types 1, 3 and 4 show the banner
                            // for 3000 ms, 5 hides it, and any other type hides it and adds a chat
                            // row instead.
                            if (saleLiveMessage.getMessageType() == 4) {
                                // Type 4 is the only banner that also shows the buy image, so its
                                // timer hides both the image and the banner.
                                sale_live_who_gopay_value.setText(saleLiveMessage.getName() + " 正在去购买…");
                                sale_live_who_gopay_linear.setBackgroundResource(R.drawable.background_fe8613_round_14dp);
                                sale_live_who_gopay_img.setVisibility(View.VISIBLE);
                                sale_live_who_gopay_linear.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sale_live_who_gopay_img.setVisibility(View.GONE);
                                        sale_live_who_gopay_linear.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            } else if (saleLiveMessage.getMessageType() == 1) {
                                sale_live_who_gopay_value.setText("欢迎 " + saleLiveMessage.getName() + " 进入直播间");
                                sale_live_who_gopay_linear.setBackgroundResource(R.drawable.background_ff2525_round_14dp);
                                sale_live_who_gopay_img.setVisibility(View.GONE);
                                sale_live_who_gopay_linear.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sale_live_who_gopay_linear.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            } else if (saleLiveMessage.getMessageType() == 3) {
                                sale_live_who_gopay_value.setText(saleLiveMessage.getName() + " 给主播点了" + saleLiveMessage.getCounts() + "个赞");
                                sale_live_who_gopay_linear.setBackgroundResource(R.drawable.background_fe8613_round_14dp);
                                sale_live_who_gopay_img.setVisibility(View.GONE);
                                sale_live_who_gopay_linear.setVisibility(View.VISIBLE);
                                // One heart is floated for each like in the summary, so a count of
                                // 5 posts five hearts.
                                for (int i = 0; i < saleLiveMessage.getCounts(); i++) {
                                    heartLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int red, green, blue;
                                            red = random.nextInt(255);
                                            green = random.nextInt(255);
                                            blue = random.nextInt(255);
                                            int color = Color.rgb(red, green, blue);
                                            heartLayout.addHeart(color);
                                        }
                                    });
                                }

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sale_live_who_gopay_linear.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            } else if (saleLiveMessage.getMessageType() == 5) {
                                sale_live_who_gopay_linear.setVisibility(View.GONE);

                            } else {
                                sale_live_who_gopay_linear.setVisibility(View.GONE);
                                chatListAdapter.addMessage(message);
                                chatListAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                    // Every chat-room message that is neither barrage nor gift rereads the virtual
                    // population entry, which in turn requeries the member count and keeps
                    // tvOnlineNum current.
                    ReadRoomNumberValue("liveVirtualPopulation");//初始化主播虚拟人数
                }

                break;
            case -1:
                FinLog.d(TAG, "handleMessage Error: " + msg.arg1 + ", " + msg.obj);

                // A missing chat room means the broadcast has ended, so the dialog tells the user
                // to leave and enter again.
                if (msg.arg1 == RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST.getValue()) {
                    DialogUtils.showDialog(this,"直播间已结束，请退出后重进");
                } else if (msg.arg1 == 23408) {
                    MessageContent messageContent1 = ((Message) msg.obj).getContent();
                    if(messageContent1 instanceof ChatroomSaleLiveMessage &&((ChatroomSaleLiveMessage) messageContent1).getMessageType() == 2){
                        ToastUtils.show(mContext,"   你已被禁言1天\n有问题请联系客服");
                    }
                }

                break;
        }
        chatListAdapter.notifyDataSetChanged();
        return false;
    }
    /**
     * Shows a notice that an administrator has banned the user; the dialog cannot be cancelled, so
     * its only button, which finishes the activity, is the sole way out.
     */
    protected void onReciveChatRoomUserBlock(MessageContent messageContent) {
        new AlertDialog.Builder(this)
                .setTitle("已被管理员禁封")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        RongIMClient.setOnRecallMessageListener(null);
        if (mUser != null && !mUser.getToken().equals("") && mUser.getId()!=null){
            ChatroomSaleLiveMessage message = new ChatroomSaleLiveMessage();

            message.setExtra("退出直播间");
            message.setUserId(mUser.getId());
            message.setName(mUser.getUsername());
            UserInfo userInfo = new UserInfo(mUser.getId(), mUser.getUsername(), Uri.parse(mUser.getHeaderpic()));
            message.setUserInfo(userInfo);
            if (mUser.getIsVip()!=null){
                if (!mUser.getIsVip().equals("")){
                    message.setVipType(Integer.parseInt(mUser.getIsVip()));
                }else{
                    message.setVipType(0);
                }
            }else {
                message.setVipType(0);
            }
            message.setCounts(0);
            message.setMessageType(5);
            ChatroomKit.sendMessage(message);
        }
        // The handler stays registered with ChatroomKit until the quit call answers and is removed
        // on success and on failure alike.
        ChatroomKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "quitChatRoom success");
                ChatroomKit.removeEventHandler(handler);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ChatroomKit.removeEventHandler(handler);
                LogUtils.d(TAG, "quitChatRoom failed errorCode = " + errorCode);
            }
        });




        stopVideo();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    @Subscribe
    public void onEventMainThread(NeedLoginEvent event) {
        if (event.isNeedLogin()) {
            loginPanel.setVisibility(View.VISIBLE);
        }
    }


    // 获取在线人数

    private void getChatRoomInfo() {
        RongIMClient.getInstance().getChatRoomInfo(roomId, 10, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                int totalMemberCount = chatRoomInfo.getTotalMemberCount();
                if (totalMemberCount > 0) {
                    if (totalMemberCount == 1) {
                        MasterOnLineNum = devilopOnLineNum * 1;
                        if (MasterOnLineNum > 0) {
                            tvOnlineNum.setText(MasterOnLineNum + "");
                        } else {
                            tvOnlineNum.setText("");
                        }
                    } else {

                        MasterOnLineNum = devilopOnLineNum * 1 + (totalMemberCount - 1);
                        tvOnlineNum.setText(MasterOnLineNum + "人观看");
                    }

                } else {
                    MasterOnLineNum = devilopOnLineNum * 1;
                    if (MasterOnLineNum > 0) {
                        tvOnlineNum.setText(MasterOnLineNum + "");
                    } else {
                        tvOnlineNum.setText("");
                    }

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("聊天室信息", errorCode.toString());
            }
        });

    }
    /**
     * Shows a full-screen dimmed popup with a title, a message and cancel and confirm buttons.
     * progress 10 and 11 reduce it to one acknowledgement button, explaining that the broadcast
     * cannot end while users still await appraisal or while a co-host link is active; any other
     * value keeps both buttons and the layout's own texts. Both buttons only dismiss the popup.
     */
    private void showJDResultPop(final int progress) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopView = inflater.inflate(R.layout.live_room_jd_result_pop, null);
        mPopView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow pop = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);

        // Translucent black backdrop behind the popup content, which covers the whole screen.
        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pop.showAtLocation(ClearScreen, Gravity.CENTER, 0, 0);

        TextView title_value = (TextView) mPopView.findViewById(R.id.title_value);
        TextView push_btn_cannel = (TextView) mPopView.findViewById(R.id.push_btn_cannel);
        TextView zhong_line_view = (TextView) mPopView.findViewById(R.id.zhong_line_view);
        TextView push_btn_sure = (TextView) mPopView.findViewById(R.id.push_btn_sure);
        TextView count_textvalue = (TextView) mPopView.findViewById(R.id.count_textvalue);
        RelativeLayout count2_all = (RelativeLayout) mPopView.findViewById(R.id.count2_all);
        TextView count2_text = (TextView) mPopView.findViewById(R.id.count2_text);
        //修改字体
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "fonts/dinalternatebold.ttf");
        count2_text.setTypeface(mtypeface);
        push_btn_cannel.setBackgroundResource(R.drawable.bg_shape_white_bottom_left_8);
        push_btn_sure.setBackgroundResource(R.drawable.bg_shape_white_bottom_right_8);
        zhong_line_view.setVisibility(View.VISIBLE);
        push_btn_cannel.setText("取消");
        push_btn_sure.setText("确定");
        if (progress ==10){
            count2_all.setVisibility(View.GONE);
            zhong_line_view.setVisibility(View.GONE);
            push_btn_cannel.setVisibility(View.GONE);

            title_value.setText("温馨提示");
            count_textvalue.setText("还有未鉴定的用户，无法结束直播！");
            push_btn_sure.setText("知道了");
        }else if (progress==11){
            //连麦中无法关闭直播间
            count2_all.setVisibility(View.GONE);
            zhong_line_view.setVisibility(View.GONE);
            push_btn_cannel.setVisibility(View.GONE);

            title_value.setText("温馨提示");
            count_textvalue.setText("连麦中无法结束直播");
            push_btn_sure.setText("知道了");
        }
        push_btn_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }

            }
        });
        push_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (progress){

                    case 10:
                        if (pop != null) {
                            pop.dismiss();
                        }
                        break;
                    default:
                        if (pop != null) {
                            pop.dismiss();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Binds the goods-detail panel that slides over the stream, hides the sections this screen
     * does not use and sets up the three section tabs. It also finds sale_live_titlebar, which
     * initView needs afterwards, and registers the one-time layout hook that turns on scroll
     * tracking.
     */
    private void initGoodsDetail() {
        detail_changjianwenti_btn = (RelativeLayout) findViewById(R.id.detail_changjianwenti_btn);
        detail_changjianwenti_btn.setOnClickListener(this);
        detail_xiangqing_all = (LinearLayout) findViewById(R.id.detail_xiangqing_all);
        rl_seller = (LinearLayout) findViewById(R.id.rl_seller);
        rl_seller.setVisibility(View.GONE);
        rl_code2d = (RelativeLayout) findViewById(R.id.rl_code2d);
        rl_code2d.setVisibility(View.GONE);
        rl_flowTips = (RelativeLayout) findViewById(R.id.rl_flowTips);
        rl_flowTips.setVisibility(View.GONE);
        ll_loveList = (LinearLayout) findViewById(R.id.shopping_love);
        ll_loveList.setVisibility(View.GONE);
        huiyou_line = (LinearLayout) findViewById(R.id.huiyou_line);
        sale_detail_bar_back = (ImageView) findViewById(R.id.sale_detail_bar_back);
        youhui_value_text = (TextView) findViewById(R.id.youhui_value_text);
        vip_all = (RelativeLayout) findViewById(R.id.vip_all);
        vip_all.setOnClickListener(this);
        huiyuanquanyi_text = (TextView) findViewById(R.id.huiyuanquanyi_text);
        lijikaitong_text = (TextView) findViewById(R.id.lijikaitong_text);
        lijilingquan_btn = (TextView) findViewById(R.id.lijilingquan_btn);
        lijilingquan_btn.setOnClickListener(this);
        lingquan_value_text = (TextView) findViewById(R.id.lingquan_value_text);
        lingquan_line = (RelativeLayout) findViewById(R.id.lingquan_line);
        mViewhTime = (TextView) findViewById(R.id.xianshitemai_time_hour);
        mViewfenTime = (TextView) findViewById(R.id.xianshitemai_time_mims);
        mViewsTime = (TextView) findViewById(R.id.xianshitemai_time_miao);
        activity_bottom_top_v= (TextView) findViewById(R.id.activity_bottom_top_v);
        sevice_instructions_price_linear = (LinearLayout) findViewById(R.id.sevice_instructions_price_linear);
        sevice_instructions_linear = (LinearLayout) findViewById(R.id.sevice_instructions_linear);
        sevice_instructions_price_linear.setOnClickListener(this);
        sevice_instructions_linear.setOnClickListener(this);
        imageview_chengseshuoming = (ImageView) findViewById(R.id.imageview_chengseshuoming);
        imageview1_price = (ImageView) findViewById(R.id.imageview1_price);
        sevice_instructions_img = (ImageView) findViewById(R.id.sevice_instructions_img);
        sevice_instructions_price_img = (ImageView) findViewById(R.id.sevice_instructions_price_img);


        mViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager2);
        mScrollView = (ObservableScrollViewDetail) findViewById(R.id.scrollView);
        yishouqing_title_text = (TextView) findViewById(R.id.yishouqing_title_text);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);//全部价格区域
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        headLayout.setVisibility(View.GONE);
        cengse_all_btn = (RelativeLayout) findViewById(R.id.cengse_all_btn);
        textView_price_old_all = (LinearLayout) findViewById(R.id.textView_price_old_all);//原价价格区域
        ll_shop = (LinearLayout) findViewById(R.id.shoping);
        ll_detail = (LinearLayout) findViewById(R.id.shopping_detail);//商品详情
        headerIv = (RelativeLayout) findViewById(R.id.rl_viewpager);
        goods_name_all = (RelativeLayout) findViewById(R.id.goods_name_all);//商品标题
        sale_live_titlebar = (RelativeLayout) findViewById(R.id.sale_live_titlebar);
        detail_ddty_btn = (TextView) findViewById(R.id.detail_ddty_btn);//点击答疑
        detail_ddty_btn.setOnClickListener(this);
        goods_chengse_name = (TextView) findViewById(R.id.goods_chengse_name);//商品成色名称
        good_name_title_value = (TextView) findViewById(R.id.good_name_title_value);//商品名称
        textView_yishouqing_tjxs = (TextView) findViewById(R.id.textView_yishouqing_tjxs);
        pager_bottom_img = (ImageView) findViewById(R.id.pager_bottom_img);
        detail_activity_flag_logo = (ImageView) findViewById(R.id.detail_activity_flag_logo);//活动标识
        shuoming = (ImageView) findViewById(R.id.shuoming);
        goods_name_jiao = (ImageView) findViewById(R.id.goods_name_jiao);

        mViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager2);
        mScrollView = (ObservableScrollViewDetail) findViewById(R.id.scrollView);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv1_line = (TextView) findViewById(R.id.tv1_line);
        tv2_line = (TextView) findViewById(R.id.tv2_line);
        tv3_line = (TextView) findViewById(R.id.tv3_line);
        dividerView = findViewById(R.id.divide_line);
        sale_live_goodsdetail_content = (RelativeLayout) findViewById(R.id.sale_live_goodsdetail_content);
        sale_live_detail_top = (RelativeLayout) findViewById(R.id.sale_live_detail_top);
        sale_live_detail_bar_top = (TextView) findViewById(R.id.sale_live_detail_bar_top);

        sale_live_detail_top.setVisibility(View.VISIBLE);
        sale_live_detail_bar_top.setVisibility(View.VISIBLE);
        sale_live_detail_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the detail top closes the panel and scrolls to 300, the resting offset
                // that onScrollChanged and onTouch also snap to.
                isCanBackFlag = false;
                sale_live_goodsdetail_content.setVisibility(View.GONE);
                mScrollView.scrollTo(0,300);
            }
        });
        sale_live_detail_bar_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCanBackFlag = false;
                sale_live_goodsdetail_content.setVisibility(View.GONE);
            }
        });

        initListener();
        setStatusBar();
        // Colour 0 is fully transparent, so the tab labels start hidden along with the divider
        // until a lower section is chosen.
        tv1.setTextColor(0);
        tv2.setTextColor(0);
        tv3.setTextColor(0);
        dividerView.setVisibility(View.INVISIBLE);
        mHeightSum = headLayout.getHeight();

        // stateHight is still the 40 px default here, because initView looks up the real status
        // bar height only after this method returns.
        RelativeLayout.LayoutParams params_headLayout = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        params_headLayout.topMargin = stateHight;
        headLayout.setLayoutParams(params_headLayout);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setTranslucentForImageView(SalesLiveShowActivity.this, 0, null);
                StatusBarUtil.setLightMode(SalesLiveShowActivity.this);

                int total = LogUtils.getStatusBarHeight(mContext) + headerIv.getHeight();
                mScrollView.scrollTo(0, ll_shop.getTop() - total);
                tv1.setTextColor(0);
                tv2.setTextColor(0);
                tv3.setTextColor(0);
                dividerView.setVisibility(View.INVISIBLE);
                tv1_line.setVisibility(View.GONE);
                tv2_line.setVisibility(View.GONE);
                tv3_line.setVisibility(View.GONE);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setColorNoTranslucent(SalesLiveShowActivity.this, Color.parseColor("#FFFFFF"));

                int total = headLayout.getHeight() + stateHight;
                mScrollView.scrollTo(0, ll_detail.getTop() - total);
                tv1.setTextColor(getResources().getColor(R.color.tv_666666));
                tv2.setTextColor(getResources().getColor(R.color.tv_28));
                tv3.setTextColor(getResources().getColor(R.color.tv_666666));
                tv1_line.setVisibility(View.GONE);
                tv2_line.setVisibility(View.VISIBLE);
                tv3_line.setVisibility(View.GONE);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setColorNoTranslucent(SalesLiveShowActivity.this, Color.parseColor("#FFFFFF"));
                int total = headLayout.getHeight() + stateHight;
                mScrollView.scrollTo(0, ll_loveList.getTop() - total);
                tv1.setTextColor(getResources().getColor(R.color.tv_666666));
                tv2.setTextColor(getResources().getColor(R.color.tv_666666));
                tv3.setTextColor(getResources().getColor(R.color.tv_28));
                tv1_line.setVisibility(View.GONE);
                tv2_line.setVisibility(View.GONE);
                tv3_line.setVisibility(View.VISIBLE);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        mXiangQingList = (ListViewForScrollView) findViewById(R.id.detail_xiangqing_listview);
        detail_shuoming_listview = (ListViewForScrollView) findViewById(R.id.detail_shuoming_listview);
        mViewBack = (ImageView)findViewById(R.id.imageView_back);
        mViewCart = (ImageView)findViewById(R.id.imageView_cart);
        fenqi_flag_caidan = (LinearLayout) findViewById(R.id.fenqi_flag_caidan);
        fenqi_flag_caidan.setOnClickListener(this);
        mFlagCaiDanBtn = (LinearLayout) findViewById(R.id.detail_flag_caidan);
        mXianShiTeMaiAll = (RelativeLayout) findViewById(R.id.detail_xianshitemai_all);//限时特卖区域
        mll_huodongyure_all = (LinearLayout) findViewById(R.id.ll_huodongyure_all);//活动预热区域
        mYiShouQiongAll = (LinearLayout) findViewById(R.id.ll_yishouqing_yixiajia);//已售罄区域
        mPricePsAll = (LinearLayout) findViewById(R.id.textView_price_ysprice_all);
        mRightBottmBuyLinear = (LinearLayout) findViewById(R.id.ll_right);//立即购买区域
        getmRightBottmXYLinear = (LinearLayout) findViewById(R.id.ll_center);
        getmRightBottmXYLinear.setVisibility(View.GONE);
        mViewShare = (ImageView)findViewById(R.id.imageView_share);
        mWuLiuPicture = (ImageView)findViewById(R.id.img_flow);//物流图片
        mViewGoodsState = (TextView)findViewById(R.id.tv_flag);//售卖标识
        img_panghuziying_flag = (TextView)findViewById(R.id.img_panghuziying_flag);
        img_youxuanshangjia_flag = (TextView)findViewById(R.id.img_youxuanshangjia_flag);//优选商家标识
        textView_huodongyure_text = (TextView)findViewById(R.id.textView_huodongyure_text);
        mYiShouQiongText = (TextView)findViewById(R.id.textView_yishouqing_yixiajia);//已售罄文本
        mDiJiaTextView = (LinearLayout) findViewById(R.id.detail_dijiabaozheng_flag_text);
        mViewBuy = (TextView)findViewById(R.id.textView_buy);
        mViewAddCart = (TextView)findViewById(R.id.textView_addCart);
        detail_cart_num = (TextView) findViewById(R.id.detail_cart_num);
        mViewTitle = (TextView)findViewById(R.id.textView_title);
        mViewPriceNow = (TextView)findViewById(R.id.textView_price_now);
        price_now_yang = (TextView)findViewById(R.id.price_now_yang);
        mViewPriceOld = (TextView)findViewById(R.id.textView_price_old);
        mViewPriceYs = (TextView)findViewById(R.id.textView_price_ysprice);
        mViewPriceDiscount = (TextView)findViewById(R.id.textView_price_discount);
        mImageHeadPic = (CircularImage)findViewById(R.id.imageView_seller_headpic);
        mViewSellerName = (TextView)findViewById(R.id.textView_seller_name);
        call_btn_all = (RelativeLayout)findViewById(R.id.call_btn_all);
        call_btn_all.setOnClickListener(this);

        mListViewParams = (LinearlayoutListview)findViewById(R.id.listView_params);// 商品详情参数
        mLinearLayout = (LinearLayout)findViewById(R.id.ll_dot);// 小点的线性布局
        mViewSaleTips = (TextView)findViewById(R.id.textView_timeSale);
        mViewSaleTimes = (LinearLayout) findViewById(R.id.textView_sale_time);
        mViewIdentify = (TextView) findViewById(R.id.textView_identify);
        mViewFive = (TextView) findViewById(R.id.textView_five);
        mViewBaiFenBai = (TextView) findViewById(R.id.textView_baifenbai);
        mViewIdentify.setOnClickListener(this);
        mViewFive.setOnClickListener(this);
        mViewBaiFenBai.setOnClickListener(this);
        mLayoutBrand = (RelativeLayout) findViewById(R.id.rl_brand);//品牌背景


        rlCode2d = (RelativeLayout) findViewById(R.id.rl_code2d);
        rlCode2d.setOnClickListener(this);

        mViewBack.setOnClickListener(this);
        mFlagCaiDanBtn.setOnClickListener(this);
        mViewAddCart.setOnClickListener(this);
        mViewShare.setOnClickListener(this);
        mViewBuy.setOnClickListener(this);
        mViewCart.setOnClickListener(this);
        mImageHeadPic.setOnClickListener(this);
        sale_detail_bar_back.setOnClickListener(this);
        // 评论列表
        mPraiseLayout = (LinearLayout) findViewById(R.id.praiseList_ll);
        mGridView = (GridViewForScrollView)findViewById(R.id.gridView);
        mGridView.setFocusable(false);
        mLayoutLove = (RelativeLayout) findViewById(R.id.rl_love);//看了又看
        shop_btn_all = (RelativeLayout) findViewById(R.id.shop_btn_all);
        shop_btn_all.setVisibility(View.GONE);
        shop_btn_all.setOnClickListener(this);
    }



    @Override
    public void onComplete() {
        LogUtils.d("播放器","onComplete");
    }

    @Override
    public void onError() {
        LogUtils.d("播放器","onError");
    }

    @Override
    public void onLoading() {
        LogUtils.d("播放器","onLoading");
    }

    @Override
    public void onPlay() {
        LogUtils.dismissDialog();
        LogUtils.d("播放器","onPlay");
    }

    /**
     * Opens a loading dialog and requests the shop details for this room; the reply goes to
     * mDetailhandler, which must be assigned before this is called.
     */
    protected void detailTopHttp(String key) {
        LogUtils.showDialog("正在加载",mContext);
        ApiClientNew.ShopDetails(mAppContext,"957926",roomId,mDetailhandler);
    }

    /**
     * Rebuilds the pager dots from scratch: one 8 dp dot with 3 dp side margins per picture, the
     * first using the selected drawable. dotViewsList must already exist. Layout params are read
     * after addView because the parent LinearLayout supplies them when the view is added.
     */
    private void initDot() {
        // 把容器清空
        dotViewsList.clear();
        mLinearLayout.removeAllViews();
        for (int i = 0; i < imgList.size(); i++) {
            View view = new View(mContext);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot);
            } else {
                view.setBackgroundResource(R.drawable.dot_blue);
            }
            // 把需要显示的小点添加数据视图上
            mLinearLayout.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_8);
            layoutParams.height = getResources()
                    .getDimensionPixelSize(R.dimen.dp_8);
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 3);
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 3);
            // 把dot加入到集合里
            dotViewsList.add(view);
        }
    }

    /**
     * Builds a share card off screen: cover, anchor avatar and share text come from mLiveShareBean
     * when present, plus a QR code with the launcher icon as its centre logo. The card is the
     * screen width minus 340 px wide, so a 1080 px screen gives 740. It is measured without limits
     * and laid out at its own size, so it can be drawn to a bitmap without being attached to a
     * window.
     */
    protected View getDetailShareView(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sale_live_save_picture, null);
        ImageView codeImg = (ImageView) view.findViewById(R.id.image);// 上面的封面图片
        ImageView codeImg2 = (ImageView) view.findViewById(R.id.erweima_img);// 下面二维码图片
        TextView share_people_number_value = (TextView) view.findViewById(R.id.share_people_number_value);
        TextView share_context_value = (TextView) view.findViewById(R.id.share_context_value);
        RelativeLayout rl_live_share = (RelativeLayout) view.findViewById(R.id.rl_live_share);
        CircularImage circularImage = (CircularImage) view.findViewById(R.id.iv_host_header);
        int screnWeight = AndroidScreenProperty.getAndroiodScreenWidth(mContext)- 340;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_live_share.getLayoutParams();
        params.width = screnWeight;
        rl_live_share.setLayoutParams(params);


        int screnWeight_img = AndroidScreenProperty.getAndroiodScreenWidth(mContext)- 340;
        RelativeLayout.LayoutParams img_params = (RelativeLayout.LayoutParams) codeImg.getLayoutParams();
        // The cover height is computed by LogUtils from the 300 by 240 base size and the card
        // width, so the image scales with the card.
        img_params.height = LogUtils.setImageMatchScreenWidth(300,240,screnWeight_img,4);
        img_params.width = screnWeight_img;
        codeImg.setLayoutParams(img_params);

        if (mLiveShareBean!=null){
            if (mLiveShareBean.getResultData()!=null){
                if (mLiveShareBean.getResultData().getShareContent()!=null){
                    share_context_value.setText(mLiveShareBean.getResultData().getShareContent());
                }
                if (mLiveShareBean.getResultData().getRoomCover()!=null){
                    mImageLoader.displayImage(mLiveShareBean.getResultData().getRoomCover(),codeImg);
                }
                if (mLiveShareBean.getResultData().getAnchorAvatar()!=null){
                    mImageLoader.displayImage(mLiveShareBean.getResultData().getAnchorAvatar(),circularImage);
                }
            }
            // The viewer line appears only when share data exists and reuses the last figure from
            // getChatRoomInfo.
            share_people_number_value.setText(MasterOnLineNum+"人观看");
        }




        String url = "https://app.example/shouji.html";
        Bitmap publicBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_launcher);
        // The QR code is rendered at 800 by 800 and then shown through a drawable with 25 px
        // rounded corners and anti-aliasing.
        Bitmap logoBitmap = Code2dUtill.createQRCode(url, 800, 800, publicBitmap);
        // 创建圆角bitmap
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), logoBitmap);
        drawable.setAntiAlias(true);
        drawable.setCornerRadius(25);
        codeImg2.setImageDrawable(drawable);
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * From Lollipop the window draws its own status bar background in a dark translucent colour;
     * KitKat has no setStatusBarColor, so it gets the translucent status flag instead; older
     * versions are left unchanged.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.color_dark_transparent));

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * Waits for the first layout pass of the header pager, then removes itself so it runs only
     * once, records the header height and only then attaches the scroll listener, so
     * onScrollChanged never runs before imageHeight is known.
     */
    private void initListener() {

        headerIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获得HeadView的高度
                imageHeight = headerIv.getHeight();
                mScrollView.setScrollViewListener(SalesLiveShowActivity.this);
            }
        });
    }
    @Override
    public void onScrollChanged(ObservableScrollViewDetail scrollView, int x, int y, int oldx, int oldy) {
        LogUtils.d("滑动距离","-----"+y);
        int headerHeight = imageHeight / 2;
        mScrollHight = y;
        if (y<300) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);//让状态栏透明
            sale_live_titlebar.setVisibility(View.GONE);
            if (!mScrollTouchState){
                // A fling that settles at y = 150 with no touch closes the panel and returns
                // before the snap check below.
                if (mScrollHight<300&&mScrollHight>0){
                    if (mScrollHight<=300){
                        isCanBackFlag = false;
                        StatusBarUtil.setTranslucentForImageView(SalesLiveShowActivity.this, 0, null);
                        sale_live_titlebar.setVisibility(View.GONE);
                        sale_live_goodsdetail_content.setVisibility(View.GONE);
                    }else{
                        mScrollView.scrollTo(0,300);
                    }
                    return;
                }
            }
            if (!mScrollTouchState){
                if (mScrollHight<=0){
                    mScrollView.scrollTo(0,300);
                }
            }
        } else if (y > 500) {
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#FFFFFF"));
            sale_live_titlebar.setVisibility(View.VISIBLE);
        } else {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);//让状态栏透明
            sale_live_titlebar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouch(boolean touchState) {
        mScrollTouchState = touchState;
        if (!mScrollTouchState){
            if (mScrollHight<300&&mScrollHight>0){
                isCanBackFlag = false;
                StatusBarUtil.setTranslucentForImageView(SalesLiveShowActivity.this, 0, null);
                sale_live_titlebar.setVisibility(View.GONE);
                sale_live_goodsdetail_content.setVisibility(View.GONE);
                mScrollView.scrollTo(0,300);
                return;
            }
        }
        if (!mScrollTouchState){
            if (mScrollHight<=0){
                mScrollView.scrollTo(0,300);
            }
        }
    }


    /**
     * Tells the room that this user is going to buy, which other clients show as the type-4
     * banner, then opens DetailActivity for the given goods with this room's id and an origin code
     * of 18. mUser must be non-null, since its name is read before sendMessage makes its own
     * check.
     */
    protected void loadGoToPay(String goodIds){
        //发送进入购买信号
        sendMessage(mUser.getUsername()+"正在去购买",4,0);

        Intent intent = new Intent(mContext,DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromactivity",18);
        bundle.putString("goodId",goodIds);
        bundle.putString("Live_goods_sales_id", roomId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Shared builder for sale-live messages carrying the user's id, name, avatar and vip level; it
     * sends nothing without a user id. type selects how receivers show the message in
     * handleMessage, and counts carries the like total.
     */
    protected void sendMessage(String text,int type,int counts) {
        if (mUser!=null&&mUser.getId()!=null){
            ChatroomSaleLiveMessage message = new ChatroomSaleLiveMessage();
            message.setExtra(text);
            message.setUserId(mUser.getId());
            message.setName(mUser.getUsername());
            UserInfo userInfo = new UserInfo(mUser.getId(), mUser.getUsername(), Uri.parse(mUser.getHeaderpic()));
            message.setUserInfo(userInfo);
            if (mUser.getIsVip()!=null){
                if (!mUser.getIsVip().equals("")){
                    message.setVipType(Integer.parseInt(mUser.getIsVip()));
                }else{
                    message.setVipType(0);
                }
            }else {
                message.setVipType(0);
            }
            message.setCounts(counts);
            message.setMessageType(type);
            ChatroomKit.sendMessage(message);
        }
    }

    /**
     * Reads one chat-room entry and applies it through runOnUiThread, so view updates stay on the
     * main thread whatever thread the callback uses. commodityExplainInfo fills the product card;
     * liveVirtualPopulation sets the virtual audience figure and requeries the count;
     * salesLiveRoomDetailsInfo fills the room sticker, anchor avatar and room name. On error the
     * product card is hidden and the virtual figure is reset to 0.
     */
    protected void ReadRoomNumberValue(final String key){
        RongIMClient.getInstance().getChatRoomEntry(roomId, key, new RongIMClient.ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(final Map<String, String> stringStringMap) {
                LogUtils.d("获取房间属性",key+"--"+stringStringMap.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (key!=null){
                            if (key.equals("commodityExplainInfo")){

                                if (stringStringMap.get("commodityExplainInfo")!=null){
                                    try {
                                        JSONObject json = new JSONObject(stringStringMap.get("commodityExplainInfo"));
                                        // JSONObject.optString returns an empty string rather than
                                        // null for a missing field, so these checks always pass,
                                        // and a missing field writes empty text or an empty image
                                        // url.
                                        if (json.optString("commodityId")!=null){
                                            saleTipsGoodsId = json.optString("commodityId");
                                        }
                                        if (json.optString("productPicture")!=null){
                                            mImageLoader.displayImage(json.optString("productPicture"),tip_salelive_goodslogo_img);
                                        }
                                        if (json.optString("brandEnglishName")!=null){
                                            tip_goods_name_value.setText(json.optString("brandEnglishName"));
                                        }
                                        if (json.optString("discountPrice")!=null){
                                            tip_sale_price_value.setText(json.optString("discountPrice"));
                                        }
                                        if (json.optString("qualityName")!=null){
                                            tip_goods_cs_value.setText(json.optString("qualityName"));
                                        }
                                        if (json.optString("queueNumber")!=null){
                                            tip_goods_xl_number.setText(json.optString("queueNumber"));
                                        }
                                        if (json.optString("activityLabel")!=null) {
                                            String activityLabel = json.optString("activityLabel");
                                            // activityLabel 0 hides both badges, 1 or 2 shows only
                                            // the tj badge and 3 shows only the kyq badge; any
                                            // other value leaves both as they were.
                                            if (activityLabel.equals("0")){
                                                goods_kyq_flag_img.setVisibility(View.GONE);
                                                goods_tj_flag_img.setVisibility(View.GONE);
                                            }else if (activityLabel.equals("1")){
                                                goods_kyq_flag_img.setVisibility(View.GONE);
                                                goods_tj_flag_img.setVisibility(View.VISIBLE);
                                            }else if (activityLabel.equals("2")){
                                                goods_kyq_flag_img.setVisibility(View.GONE);
                                                goods_tj_flag_img.setVisibility(View.VISIBLE);
                                            }else if (activityLabel.equals("3")){
                                                goods_kyq_flag_img.setVisibility(View.VISIBLE);
                                                goods_tj_flag_img.setVisibility(View.GONE);
                                            }
                                        }else{
                                            goods_tj_flag_img.setVisibility(View.GONE);
                                        }
                                        if (json.optString("merchantLabel")!=null) {
                                            String merchantLabel = json.optString("merchantLabel");
                                            // Only merchantLabel 3 shows the tg badge; 0 to 2 hide
                                            // it and any other value leaves it unchanged.
                                            if (merchantLabel.equals("0")){
                                                goods_tg_flag_img.setVisibility(View.GONE);
                                            }else if (merchantLabel.equals("1")){
                                                goods_tg_flag_img.setVisibility(View.GONE);
                                            }else if (merchantLabel.equals("2")){
                                                goods_tg_flag_img.setVisibility(View.GONE);
                                            }else if (merchantLabel.equals("3")){
                                                goods_tg_flag_img.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            goods_tg_flag_img.setVisibility(View.GONE);
                                        }

                                        if (json.optString("explainStatus")!=null){
                                            // The card shows only while explainStatus is 1;
                                            // INVISIBLE rather than GONE keeps its space in the
                                            // layout, and bad JSON hides it the same way.
                                            if (json.optString("explainStatus").equals("1")){
                                                item_sale_live_goodlist_all.setVisibility(View.VISIBLE);
                                            }else{
                                                item_sale_live_goodlist_all.setVisibility(View.INVISIBLE);
                                            }
                                        }else {
                                            item_sale_live_goodlist_all.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        item_sale_live_goodlist_all.setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    item_sale_live_goodlist_all.setVisibility(View.INVISIBLE);
                                }
                            }else  if (key.equals("liveVirtualPopulation")){
                                String deviolpValue =  stringStringMap.get("liveVirtualPopulation");
                                // An empty value keeps the previous virtual figure and a
                                // non-numeric one makes parseInt throw; otherwise the member query
                                // runs whether or not the value changed.
                                if (!deviolpValue.equals("")){
                                    devilopOnLineNum = Integer.parseInt(deviolpValue);
                                }
                                getChatRoomInfo();
                            }else if(key.equals("salesLiveRoomDetailsInfo")){
                                if (stringStringMap.get("salesLiveRoomDetailsInfo")!=null){
                                    try {
                                        JSONObject json = new JSONObject(stringStringMap.get("salesLiveRoomDetailsInfo"));

                                        if(json.optString("liveStickersUrl")!=null){
                                            mImageLoader.displayImage(json.optString("liveStickersUrl"),sale_live_club_info_img,mAppContext.getOptions(13));
                                        }

                                        if(json.optString("anchorAvatar")!=null){
                                            mImageLoader.displayImage(json.optString("anchorAvatar"),ivHostAvater);
                                        }
                                        if(json.optString("liveRoomName")!=null){
                                            tvHostName.setText(json.optString("liveRoomName"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("获取房间属性",errorCode.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (key!=null){
                            if (key.equals("commodityExplainInfo")){
                                saleTipsGoodsId = "";
                                item_sale_live_goodlist_all.setVisibility(View.INVISIBLE);
                            }else if (key.equals("liveVirtualPopulation")){
                                // A failed read zeroes the virtual figure, so the count falls back
                                // to the real members only.
                                devilopOnLineNum = 0;
                                getChatRoomInfo();
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Starts PlayerManager on rtmpUrl, then prepares a separate low-latency IjkMediaPlayer and
     * plays mVideoPath in the IjkVideoView. The loading dialog closes at once when mVideoPath is
     * empty, otherwise after 6000 ms unless onPlay closes it sooner. Any previous raw player is
     * released before a new one is created, so a second call does not leave two alive.
     */
    protected void startVideo(){
        player.play(rtmpUrl);
        mSettings = new Settings(this);
        if (mVideoPath==null||mVideoPath.equals("")){
            LogUtils.dismissDialog();
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.dismissDialog();
                }
            }, 6000);
        }



        // Native libraries are loaded only once per process; the profiling begun here is ended in
        // stopVideo.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
        }
        ijkMediaPlayer = new IjkMediaPlayer();
        // These options trade smoothness for low delay: no automatic start on prepare, no input
        // buffering, a 10240-byte probe, packets flushed at once and frames dropped when decoding
        // falls behind.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer");//无缓冲
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 30);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        ijkMediaPlayer.setOption(4, "framedrop",1);

        ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                LogUtils.d("直播流播放器","加载完毕");
                mVideoView.setVisibility(View.VISIBLE);
            }
        });
        ijkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                LogUtils.d("直播流播放器","播放完成");
            }
        });
        ijkMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                LogUtils.d("直播流播放器","缓冲");
            }
        });
        mVideoView.setHudView(mHudView);
        // An empty path shows a toast and leaves the video view idle; PlayerManager has already
        // been started above in either case.
        if (TextUtils.isEmpty(mVideoPath)) {
            Toast.makeText(this,"No Video Found! Press Back Button To Exit",Toast.LENGTH_LONG).show();
        } else {
            mVideoView.setVideoURI(Uri.parse(mVideoPath));
            mVideoView.start();
        }
    }

    /**
     * Stops and releases the video view, ends background play, releases the raw player and sets it
     * to null so a second call skips it, then ends native profiling; both onBackPressed and
     * onDestroy call it.
     */
    protected void stopVideo(){
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
        IjkMediaPlayer.native_profileEnd();
    }

    private void setOnLinePeopleSum(final int sum) {

    }

    /**
     * Keeps the dot row in step with the picture pager; positions wrap with a modulo so an
     * endlessly counting pager maps back to a picture. Position 7 with 3 pictures selects dot 1
     * and resets the other dots.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int cuttentItem;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // imgList must not be empty here, since a modulo by zero throws an
            // ArithmeticException.
            cuttentItem = position % imgList.size();

            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == cuttentItem) {
                    dotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.dot);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blue);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
