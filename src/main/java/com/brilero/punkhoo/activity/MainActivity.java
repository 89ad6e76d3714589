/*
 * Runs the app's main screen: a five-entry bottom bar that swaps four tab fragments inside
 * R.id.tab_content, a sell popup on the third entry, a floating live-queue button, and listeners
 * for chat messages and app broadcasts. onCreate builds the AppHandler before firing the first
 * requests, because every reply comes back through that handler. The tab bar reply, or the
 * default-bar message, fills the parallel icon and colour lists and only then calls initUI to add
 * the first fragment. Tab switches go through turnToFragment, which finds fragments by class-name
 * tag, and setBottomColorPic, which repaints the bar from those lists. A tab chosen before login
 * is kept in the mainToAuthAro preference and applied later by the broadcast receiver.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragmentActivity;
import com.brilero.punkhoo.bean.HomePageTitleBar;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.bean.SaleValue;
import com.brilero.punkhoo.fragment.ShoppingCartFragment;
import com.brilero.punkhoo.home.activity.HomePageActivityOld;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.fragment.TabLiveFragment;
import com.brilero.punkhoo.my.prize.activity.TreasureBuyActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.my.restructure.activity.TabMeFragment;
import com.brilero.punkhoo.photo.IdentificationReleaseActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.popupwindows.PhotoPopupwindows;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.rongclub.room.ChatroomKit;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sobot.chat.ZCSobotApi;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so every click listener set in init is routed to
 * onClick, which dispatches on the view id.
 */
public class MainActivity extends NewBaseFragmentActivity implements View.OnClickListener {
    /**
     * Support FragmentManager, assigned in init(). turnToFragment and onResume's
     * executePendingTransactions use it, so neither may run before initCreastData has called init.
     */
    private FragmentManager fm;

    // 首页\分类\推广\购物车\我

    // //////////////////////////////////
    // ///////////////bottom///////////////////
    // //////////////////////////////////
    private RelativeLayout bottom_all_rela;
    /**
     * Containers of the five bottom entries, in bar order 1 to 5. The third entry has two
     * variants: the plain main_bottom_push_linear and the server-styled
     * main_bottom_push_linear_dt. bottomFlagType decides which of the two is visible.
     */
    private LinearLayout main_bottom_home_linear, main_bottom_fenlei_linear, main_bottom_push_linear, main_bottom_car_linear, main_bottom_me_linear;
    private RelativeLayout main_bottom_push_linear_dt;

    /**
     * Icons of the five entries. Their images come from clientList or clientedList, and their
     * pixel sizes from setBottomSizeImg.
     */
    private ImageView main_bottom_home_img, main_bottom_fenlei_img, main_bottom_push_img, main_bottom_car_img, main_bottom_me_img;
    private ImageView main_bottom_push_img_dt;

    /**
     * Labels of the five entries, written in initDTBottomHttpData and coloured in
     * setBottomColorPic.
     */
    private TextView main_bottom_home_text, main_bottom_fenlei_text, main_bottom_push_text, main_bottom_car_text, main_bottom_me_text;
    private TextView main_bottom_push_text_dt;

    //////// 直播横幅
    private ImageView iv_host_header, iv_host_header1, live_xf_content_right;
    /**
     * Shows the user's place in the live queue from message 3436: either the raw
     * currentCoordinates value, or a fixed label when that value is 0.
     */
    private TextView queue_sum;


    ////下拉回收
    private RelativeLayout frame_tishi_huishou_all;
    private ImageView tishi_btn;

    /**
     * Selected-state icon URLs, where index 0 to 4 matches bar entry 1 to 5. initDTBottomHttpData
     * fills this list together with clientList and bottom_text_color, so whenever the colour list
     * is non-empty both icon lists hold exactly five entries.
     */
    private List<String> clientedList = new ArrayList<>();
    /**
     * Normal-state icon URLs in the same order. An empty string makes ImageLoader show the
     * showImageForEmptyUri drawable, which is how the built-in icons appear.
     */
    private List<String> clientList = new ArrayList<>();
    /**
     * Exactly two colour strings for Color.parseColor: index 0 colours the selected entry and
     * index 1 colours all the others.
     */
    private List<String> bottom_text_color = new ArrayList<>();
    /**
     * True only when the server supplied exactly five bottom entries. It selects the styled push
     * variant and the larger icon sizes in setBottomColorPic.
     */
    private boolean bottomFlagType = false;

    /**
     * Read from the position extra, with -1 as the default. A value of 4 opens the me tab; any
     * other value opens home.
     */
    private int fragment_position;//从哪个页面跳转回来了

    private RoomAttributeVaule mRoomAttributeVaule;

    /**
     * Static and public, so every instance and other classes see the latest replies.
     * mHomePageTitleBar comes from message 269553937 and mHomePageTitleBar2 from message 3598650.
     */
    public static HomePageTitleBar mHomePageTitleBar, mHomePageTitleBar2;

    private List<HomePageTitleBar.ListBean.BottomBean> mBottomBeanList = new ArrayList<>();
    private List<HomePageTitleBar.ListBean.MiddleBean> mMiddleBeanList = new ArrayList<>();
    /**
     * Replaced by the top list of each tab bar reply, then scanned for the entry whose id is 200.
     */
    private List<HomePageTitleBar.ListBean.TopBean> mTopBeanList = new ArrayList<>();

    private SaleValue mbean;

    /**
     * Sale texts from message 170. initPopupWindowCategory reads the first three entries.
     */
    private List<String> mSaleList = new ArrayList<>();

    /**
     * Server time string from message 20000, passed on to the room attribute request.
     */
    private String timeService;
    /**
     * Tells the message 20000 branch which request to follow with. When it holds the queue-check
     * label, a matching queue entry in reply 3436 also opens the live room.
     */
    private String httpType = "";
    /**
     * Room stream address taken from the roomInfoAttribute entry of reply 3436, used when opening
     * the room as a viewer.
     */
    private String mcUrl = "";
    /**
     * Click cycle state of ttqd_btn. It is empty before the first click, then alternates between 1
     * (banner shown) and 2 (banner hidden plus a queue check).
     */
    private String liveStyle = "";

    private Context mContext;
    public AppConfig mConfig;
    /**
     * Reloaded from AppConfig in each onResume and in jsfb case 2, so other reads see the user as
     * of the last reload.
     */
    public PhUser mUser;

    private AppContext mAppContext;

    private RelativeLayout live_xf_content;//直播间

    /**
     * True only on the run that first finds the isFirstGuide preference unset. IsFirst clears the
     * stored flag at once.
     */
    private boolean isFirstGuide = false;
    /**
     * Its class is passed as the from side of turnToFragment. It stays null until initUI runs from
     * a bar reply, so the receiver and onActivityResult branches that call getClass on it depend
     * on that reply having arrived.
     */
    private Fragment mCurrentFragment;//当前窗口
    /*
     * 首页
     */
    private HomePageActivityOld fragment;
    /**
     * Tab fields are created lazily. turnToFragment uses only their classes; the instance it shows
     * is the one registered under the class-name tag.
     */
    private TabLiveFragment fragment2;
    /**
     * Floating live-queue button, placed at half the screen height in init and shown or hidden by
     * messages 1043 and 3436.
     */
    private RelativeLayout ttqd_btn;
    /**
     * Collapsed form of the same button. openButtom and offButtom swap visibility between the two
     * forms.
     */
    private RelativeLayout ttqd_btn2;
    private RelativeLayout main_layout = null;
    private TextView tv = null;
    /*
     * 心愿单
     */
    private ShoppingCartFragment fragment3;
    /*
     * 我
     */
    private TabMeFragment fragment4;


    /**
     * Index of the shown fragment: 1 home, 2 live, 3 cart, 4 me. Bar entries 1 to 5 in
     * initBottomImg and setBottomColorPic are numbered differently, because entry 3 is the popup.
     * So entry 4 sets index 3 and entry 5 sets index 4.
     */
    private int currentTabIndex = 1;//当前显示tab indx

    /**
     * Receives every API reply started from this screen. It must exist before initCreastData,
     * because initBar hands it to the first requests.
     */
    private AppHandler handler;
    private Handler mHandler;
    /**
     * Body of the next chat notification. The message listener writes it, and message 1029 reads
     * it when the sender lookup answers.
     */
    private String sendNotivicationContent = "收到新消息";
    /**
     * Compared by plain equality, so two different senders in a row with the same body text also
     * produce a single notification.
     */
    private String saveNotivicationContent = "";//防止短时间相同通知栏的问题

    /**
     * Rebuilt by every initPopupWindowCategory call. Callers show it right after building it.
     */
    private PopupWindow popupWindow = null;

    private ImageLoader mImageLoader = ImageLoader.getInstance();


    private PhotoPopupwindows photoPopupwindows;

    /**
     * Action chosen in the sell popup (1, 4, 6 or 7), or whatever value was left from before.
     * jsfb, onActivityResult request 1 and message 269549568 all dispatch on it.
     */
    private int toIndex;
    /**
     * popwintow extra of the last onNewIntent. A value of 1 reopens the sell popup over the home
     * tab.
     */
    private int popWindowFlag;

    /**
     * Shared receiver for three actions. It is registered without a Handler, so onReceive runs on
     * the main thread, the same thread as the fragment switches it performs.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.maindialogshow")) {
                initShowPJ();
            } else if (action.equals("sobot_unreadCountBrocast")) {
                LogUtils.d("智齿推送消息", "未读消息数:" + intent.getIntExtra("noReadCount", 0) + "   新消息内容:" + intent.getStringExtra("content"));
                Intent hxt_intent = new Intent();
                hxt_intent.setAction("action.mainHXTSum");
                sendBroadcast(hxt_intent);

                Intent homepage_intent = new Intent();
                homepage_intent.setAction("action.mainhomepageone");
                sendBroadcast(homepage_intent);

                Intent userinfo_intent = new Intent();
                userinfo_intent.setAction("action.mainUserInfo");
                sendBroadcast(userinfo_intent);
            } else if (action.equals("action.mainToAuthAro")) {
                //登录完成后切换到登录前点击的tab
                int toTab = SharedPreferenceUtil.getInt(mAppContext, "mainToAuthAro");
                // The stored tab uses bar entry numbers: 4 maps to currentTabIndex 3 and 5 maps to
                // currentTabIndex 4. The key is reset to 0 at once, so a later broadcast with no
                // new pending tab does nothing.
                SharedPreferenceUtil.saveInt(mAppContext, "mainToAuthAro", 0);
                // Example: tapping the cart entry while logged out stores 4 in initBottomImg, and
                // after login this branch shows the cart fragment. mCurrentFragment must already
                // be set for this branch to work.
                if (toTab == 4) {
                    currentTabIndex = 3;
                    if (fragment3 == null)
                        fragment3 = new ShoppingCartFragment();
                    turnToFragment(mCurrentFragment.getClass(), fragment3.getClass());
                    mCurrentFragment = fragment3;
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    initBarColor();

                    Intent car_intent = new Intent();
                    car_intent.setAction("action.mainCarShop");
                    sendBroadcast(car_intent);
                } else if (toTab == 5) {
                    currentTabIndex = 4;
                    if (fragment4 == null)
                        fragment4 = new TabMeFragment();
                    turnToFragment(mCurrentFragment.getClass(), fragment4.getClass());
                    mCurrentFragment = fragment4;
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    initBarColor();

                    Intent me_intent = new Intent();
                    me_intent.setAction("action.mainUserInfo");
                    sendBroadcast(me_intent);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar fully transparent (alpha 0) with no offset view. setLightMode then
        // gives it dark icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        setContentView(R.layout.activity_main);

        mContext = this;

        mAppContext = (AppContext) getApplicationContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction("sobot_unreadCountBrocast");
        // The same receiver object gets more filters in initCreastData, and onDestroy unregisters
        // it.
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);

        // Requests the chat token early. The message listener requests it again for foreground
        // messages outside a call.
        ApiClientNew.getRongcloudTokenIndex(mAppContext);
        // Order matters here. The handler must exist before initCreastData, whose initBar passes
        // it to the first requests. The bar reply those requests bring back is what builds the
        // bottom bar and the first fragment.
        initHandler();
        initCreastData();

        initRongBrostCast();

        LogUtils.savePreviousPageId(mContext, "", false, true);//进来先初始化一个空值
        LogUtils.saveMdTypeAndValue(mContext, "");


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one judgePermission uses. A denial that can still be asked for
        // again returns at once, without calling delayEntryPage. A denial marked never-ask-again
        // clears mShowRequestPermission and the loop goes on. So delayEntryPage runs only when
        // every result is either granted or permanently denied.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断用户是否点击了不再提醒。(检测该权限是否还可以申请)
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!b) {
                        mShowRequestPermission = false;//用户禁止了权限且不再提醒
                    } else {
                        return;
                    }
                }
            }
            delayEntryPage();
        }
    }

    /**
     * judgePermission passes mPermissionList, not this array, to requestPermissions.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,

    };
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code for the camera intent from photo(). onActivityResult then opens
     * CommunityPublishActivity with the saved path.
     */
    private static final int TAKE_PICTURE = 0;


    private void judgePermission() {

        // Converts the list to an array sized to it and asks under request code 1.
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]),
                1);
    }


    /**
     * Cleared once the user has denied a permission and chosen never to be asked again.
     */
    boolean mShowRequestPermission = true;//用户是否禁止权限


    private void initRongBrostCast() {


        // Set from onCreate and cleared in onDestroy.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {

                // There are three routes. In the background, chat types are left alone and other
                // objects go to ChatroomKit. In the foreground during a call (rongcloud_calling),
                // the same happens unless liveIsDestroy equals ok. Otherwise, chat types become a
                // notification after a sender lookup.
                if (LogUtils.isRunBackground(MainActivity.this)) {
                    LogUtils.d("融云推送setOnReceiveMessageListener后台", "----后台----");
                    if (message.getObjectName() != null) {
                        // Seven object names count as chat messages. Anything else, such as a room
                        // event, goes to ChatroomKit.handleEvent with MESSAGE_ARRIVED.
                        if (message.getObjectName().equals("RC:TxtMsg") || message.getObjectName().equals("RC:VcMsg") || message.getObjectName().equals("RC:ImgMsg")
                                || message.getObjectName().equals("RC:ImgTextMsg") || message.getObjectName().equals("RC:FileMsg") || message.getObjectName().equals("RC:SightMsg") || message.getObjectName().equals("RC:HQVCMsg")) {
                            //聊天消息不交给聊天室处理
                        } else {
                            ChatroomKit.handleEvent(ChatroomKit.MESSAGE_ARRIVED, message);
                        }
                    }
                    LogUtils.d("融云手动断开连接", "----disconnect----");
                } else {
                    if (SharedPreferenceUtil.getBoolean(mContext, "rongcloud_calling")) {
                        LogUtils.d("融云推送setOnReceiveMessageListener前台", "----前台--不弹框--" + message.toString());

                        // While liveIsDestroy holds ok, room events are dropped rather than passed
                        // to ChatroomKit.
                        if (!SharedPreferenceUtil.getString(mContext, "liveIsDestroy").equals("ok")) {

                            if (message.getObjectName() != null) {
                                if (message.getObjectName().equals("RC:TxtMsg") || message.getObjectName().equals("RC:VcMsg") || message.getObjectName().equals("RC:ImgMsg")
                                        || message.getObjectName().equals("RC:ImgTextMsg") || message.getObjectName().equals("RC:FileMsg") || message.getObjectName().equals("RC:SightMsg") || message.getObjectName().equals("RC:HQVCMsg")) {
                                    //聊天消息不交给聊天室处理
                                } else {
                                    ChatroomKit.handleEvent(ChatroomKit.MESSAGE_ARRIVED, message);
                                }
                            }
                        }

                    } else {
                        // In the foreground outside a call, the token is requested again. For a
                        // chat message a body text is then stored and the sender's details are
                        // requested; the reply arrives on handler as message 1029, which posts the
                        // notification.
                        ApiClientNew.getRongcloudTokenIndex(mAppContext);

                        LogUtils.d("融云推送setOnReceiveMessageListener前台", "----前台--弹框--" + message.toString());
                        if (message.getObjectName() != null) {

                            // Text messages show their own content. The other six chat types use
                            // fixed labels, and both voice types share one label.
                            if (message.getObjectName().equals("RC:TxtMsg")) {
                                TextMessage tempMsg = (TextMessage) message.getContent();
                                sendNotivicationContent = tempMsg.getContent();
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else if (message.getObjectName().equals("RC:VcMsg")) {
                                sendNotivicationContent = "语音消息";
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else if (message.getObjectName().equals("RC:ImgMsg")) {
                                sendNotivicationContent = "图片消息";
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else if (message.getObjectName().equals("RC:ImgTextMsg")) {
                                sendNotivicationContent = "图文消息";
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else if (message.getObjectName().equals("RC:FileMsg")) {
                                sendNotivicationContent = "文件消息";
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else if (message.getObjectName().equals("RC:SightMsg")) {
                                sendNotivicationContent = "小视频消息";
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else if (message.getObjectName().equals("RC:HQVCMsg")) {
                                sendNotivicationContent = "语音消息";
                                ApiClientNew.getRongCloudDFUserInfo(mAppContext, message.getSenderUserId(), handler);
                            } else {
                                ChatroomKit.handleEvent(ChatroomKit.MESSAGE_ARRIVED, message);
                            }
                        }
                    }
                }

                // These two broadcasts go out for every message, whatever branch ran above.
                Intent intent = new Intent();
                intent.setAction("action.mainhomepageone");
                sendBroadcast(intent);

                Intent intent1 = new Intent();
                intent1.setAction("action.mainUserInfo");
                sendBroadcast(intent1);

                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.d("sadfsdf", "---------------------" + hasFocus);

    }

    /**
     * Runs once from onCreate, in this order: views, the startup requests, the first-run flag,
     * push and H5 entry handling, receiver filters, and finally the delayed-dialog timer.
     */
    private void initCreastData() {
        init();
        initBar();
        IsFirst();

        // A reciver extra equal to 1 counts a Jpush event with MobclickAgent. onResume repeats the
        // same check on every resume.
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("reciver")) {
                int tabIndex = bundle.getInt("reciver");
                if (tabIndex == 1) {
                    MobclickAgent.onEvent(mContext, "Jpush");
                }
            }
        }
        initH5Treasure();//H5——Treasure

        // The same receiver object registered with more filters, so all three actions reach
        // mRefreshBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.maindialogshow");
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("action.mainToAuthAro");
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("sobot_unreadCountBrocast");
        registerReceiver(mRefreshBroadcastReceiver, filter2);

        initShowPJ();
    }

    private void initShowPJ() {
        if (SharedPreferenceUtil.getString(mContext, "todoshowmain").equals("start")) {
            SharedPreferenceUtil.saveString(mContext, "todoshowmain", "loadding");
            // The Handler binds to the calling thread's looper. onCreate and the receiver both
            // call this on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceUtil.saveString(mContext, "todoshowmain", "end");
                    showDia();
                }
            }, 1000 * 60 * 2);//2分钟之后弹出
        } else if (SharedPreferenceUtil.getString(mContext, "todoshowmain").equals("loadding")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceUtil.saveString(mContext, "todoshowmain", "end");
                    showDia();
                }
            }, 1000 * 60 * 2);//2分钟之后弹出
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared first because it refers to this activity, its context and its
        // handler.
        RongIM.setOnReceiveMessageListener(null);
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
        // Drops any pending after-login tab, so the receiver of a later instance does not switch
        // on a stale value.
        SharedPreferenceUtil.saveInt(mContext, "mainToAuthAro", 0);
        // Sends a final path record with flag true and type 1. onBackPressed makes the same call
        // before killing the process.
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "1",
                LogUtils.getPreviousPageId(mContext, true, false),
                LogUtils.getPreviousPageId(mContext, false, false),
                LogUtils.getPreviousPageId(mContext, false, true), "", "", "");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initBar() {
        // showDialog pairs with dismissDialog at the top of the handler's dispatchMessage. The
        // first reply of any kind closes the dialog.
        showDialog();
        ApiClientNew.HomePageBarUtils(mAppContext, handler);

        ApiClientNew.getHomeSaleStyle(mAppContext, handler);//销售统计文案内容
        ApiClientNew.getWeiXinNumber(mAppContext, handler);//微信公众号（维权号）
    }

    @Override
    protected void onStop() {
        LogUtils.d("RongIMClient连接断开", io.rong.imlib.RongIMClient.getInstance().getCurrentConnectionStatus() + "-------------------------");
        super.onStop();
    }

    @Override
    protected void onStart() {
        LogUtils.d("RongIMClient连接成功", io.rong.imlib.RongIMClient.getInstance().getCurrentConnectionStatus() + "-------------------------");

        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Config and user are reloaded on each resume, so a login or logout done on another screen
        // is seen here. The ZCSobotApi check uses the fresh user id.
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        ZCSobotApi.checkIMConnected(getApplicationContext(), mUser.getId());//连接智齿的

        // getIntent returns the launching intent, because onNewIntent does not call setIntent.
        // Extras that arrive through onNewIntent are therefore not seen by this block.
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("reciver")) {
                int tabIndex = bundle.getInt("reciver");
                if (tabIndex == 1) {
                    MobclickAgent.onEvent(mContext, "Jpush");
                }
            } else if (bundle != null && bundle.containsKey("push_liveroom")) {
                // A live-room push saves the room id and stream address under push_liveroom_id and
                // push_liveroom_mcurl. It then shows the live tab and sends mainLiveHome.
                String roomId = bundle.getString("ph_room_id");
                String roomMcurl = bundle.getString("ph_room_mcu_url");
                SharedPreferenceUtil.saveString(mContext, "push_liveroom_id", roomId);
                SharedPreferenceUtil.saveString(mContext, "push_liveroom_mcurl", roomMcurl);

                currentTabIndex = 2;
                if (fragment2 == null)
                    fragment2 = new TabLiveFragment();
                // With no current fragment yet, the live class is also used as from, so
                // turnToFragment hides and re-shows the same fragment, leaving it visible.
                turnToFragment(mCurrentFragment == null ? fragment2.getClass() : mCurrentFragment.getClass(), fragment2.getClass());
                fm.executePendingTransactions(); // the live tab listens before it is told to open the room
                intent.removeExtra("push_liveroom"); // the room opens once, not again on each return here
                mCurrentFragment = fragment2;
                initBarColor();

                Intent live_intent = new Intent();
                live_intent.setAction("action.mainLiveHome");
                sendBroadcast(live_intent);

                // Bar entry 2 is the live tab. Repainting directly avoids initBottomImg, which
                // would send mainLiveHome a second time.
                setBottomColorPic(2);
            }
        }

        ApiClientNew.getWeiXinNumber(mAppContext, handler);//微信公众号（维权号）
        LogUtils.d("首页main_onresum", "-------------------------");
        // Every resume asks the home live list to refresh through this broadcast.
        Intent intent2 = new Intent();
        intent2.setAction("action.freshhomelivelist");
        sendBroadcast(intent2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void init() {

        // fm is set before anything else, because later fragment switches depend on it.
        fm = getSupportFragmentManager();
        bottom_all_rela = (RelativeLayout) findViewById(R.id.bottom_all_rela);
        main_bottom_home_linear = (LinearLayout) findViewById(R.id.main_bottom_home_linear);
        main_bottom_fenlei_linear = (LinearLayout) findViewById(R.id.main_bottom_fenlei_linear);
        main_bottom_push_linear = (LinearLayout) findViewById(R.id.main_bottom_push_linear);
        main_bottom_push_linear_dt = (RelativeLayout) findViewById(R.id.main_bottom_push_linear_dt);
        main_bottom_car_linear = (LinearLayout) findViewById(R.id.main_bottom_car_linear);
        main_bottom_me_linear = (LinearLayout) findViewById(R.id.main_bottom_me_linear);

        // All bottom entries and ttqd_btn share this activity as listener; onClick tells them
        // apart by id.
        main_bottom_home_linear.setOnClickListener(this);
        main_bottom_fenlei_linear.setOnClickListener(this);
        main_bottom_push_linear.setOnClickListener(this);
        main_bottom_push_linear_dt.setOnClickListener(this);

        main_bottom_car_linear.setOnClickListener(this);
        main_bottom_me_linear.setOnClickListener(this);


        main_bottom_home_img = (ImageView) findViewById(R.id.main_bottom_home_img);
        main_bottom_fenlei_img = (ImageView) findViewById(R.id.main_bottom_fenlei_img);
        main_bottom_push_img = (ImageView) findViewById(R.id.main_bottom_push_img);
        main_bottom_push_img_dt = (ImageView) findViewById(R.id.main_bottom_push_img_dt);
        main_bottom_car_img = (ImageView) findViewById(R.id.main_bottom_car_img);
        main_bottom_me_img = (ImageView) findViewById(R.id.main_bottom_me_img);

        main_bottom_home_text = (TextView) findViewById(R.id.main_bottom_home_text);
        main_bottom_fenlei_text = (TextView) findViewById(R.id.main_bottom_fenlei_text);
        main_bottom_push_text = (TextView) findViewById(R.id.main_bottom_push_text);
        main_bottom_push_text_dt = (TextView) findViewById(R.id.main_bottom_push_text_dt);
        main_bottom_car_text = (TextView) findViewById(R.id.main_bottom_car_text);
        main_bottom_me_text = (TextView) findViewById(R.id.main_bottom_me_text);

        iv_host_header = (ImageView) findViewById(R.id.iv_host_header);
        iv_host_header1 = (ImageView) findViewById(R.id.iv_host_header1);
        queue_sum = (TextView) findViewById(R.id.queue_sum);
        live_xf_content = (RelativeLayout) findViewById(R.id.live_xf_content);
        live_xf_content_right = (ImageView) findViewById(R.id.live_xf_content_right);

        frame_tishi_huishou_all = (RelativeLayout) findViewById(R.id.frame_tishi_huishou_all);
        tishi_btn = (ImageView) findViewById(R.id.tishi_btn);

        main_layout = (RelativeLayout) findViewById(R.id.main_layout);

        tv = (TextView) findViewById(R.id.tv);


        ttqd_btn = (RelativeLayout) findViewById(R.id.ttqd_btn);
        ttqd_btn.setOnClickListener(this);

        int phoneHieght = AndroidScreenProperty.getAndroiodScreenHight(mContext);
        //按钮放到屏幕高度的一半处
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ttqd_btn.getLayoutParams();
        // Example: a reported height of 1920 gives a top margin of 960. The cast assumes
        // ttqd_btn's parent is a RelativeLayout.
        layoutParams.setMargins(0, phoneHieght / 2, 0, 0);
        ttqd_btn.setLayoutParams(layoutParams);
    }


    /********
     * H5页面初始化版块
     **********/

    private WebView mWebView;
    private WebSettings mSettings;


    /**
     * Configures main_webview for an H5 page. JavaScript and DOM storage are turned on, the page
     * is scaled to fit, and cache and history are cleared so each call starts fresh. The client,
     * download listener and JS bridge are all installed before loadUrl, so the first page already
     * has them.
     */
    private void initWebview() {

        mWebView = (WebView) findViewById(R.id.main_webview);


        mSettings = mWebView.getSettings();
        mSettings.setSupportZoom(true);            //支持放大缩小
        mSettings.setJavaScriptEnabled(true);

        mSettings.setDomStorageEnabled(true);

        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mSettings.setUseWideViewPort(true);  //将图片调整到适合WebView的大小
        mSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        mWebView.clearCache(true);

        mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);    // 开启硬件加速

        mWebView.clearHistory();

        // The check is strictly greater than LOLLIPOP (21), so mixed-content compatibility applies
        // from API 22 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.setWebViewClient(new CustomWebViewClient());
        // onJsAlert keeps the default dialog. onReceivedTitle only logs the current URL, skipping
        // a null one.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (view.getUrl() != null) {
                    LogUtils.d("加载H5", view.getUrl());//当前加载的H5链接
                }

            }
        });


        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        initJs();//js注入

        mWebView.loadUrl("http://wap.market.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home");

    }

    private void initJs() {
        // Exposes the bridge under the name anzhuo, so page script calls anzhuo.goBack(). Only
        // methods annotated with @JavascriptInterface are reachable from the page.
        mWebView.addJavascriptInterface(new JavascriptInterface(mContext), "anzhuo");
    }

    /**
     * Bridge object for page script. goBack acts on the enclosing activity's mWebView.
     */
    private class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }


        @android.webkit.JavascriptInterface
        public void goBack() {
            // GONE keeps the view in the layout, so it can be shown again without rebuilding it.
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();//停止加载H5

        }
    }

    /**
     * Keeps http and https links inside the WebView and hands every other scheme to the system.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("最新加载H5链接", "" + url);
            // Returning false lets the WebView load web links itself. Other schemes go to
            // ACTION_VIEW, and a toast appears when no app accepts them. true is returned either
            // way, so the WebView never tries to load those links.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // Otherwise allow the OS to handle it
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading dialog opens on each page start and closes in onPageFinished.
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // linkUrl keeps the address of the last finished page, read from the view.
            linkUrl = view.getUrl();

            LogUtils.d("加载H5链接", "" + linkUrl);

            dismissDialog();

        }
    }

    private String linkUrl = "";

    /**
     * Downloads are not handled in the app: the URL goes to ACTION_VIEW for another app to fetch.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url,
                                    String userAgent,
                                    String contentDisposition,
                                    String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    /**
     * Rebuilds the three parallel lists and the five labels. With isDongTai true and exactly five
     * server entries, it uses the server's names, icons and colours and shows the styled push
     * variant. In every other case it falls back to fixed labels, the colours #282828 and #999999,
     * and five empty URLs.
     */
    private void initDTBottomHttpData(boolean isDongTai) {
        clientedList.clear();
        clientList.clear();
        bottom_text_color.clear();
        if (isDongTai && mHomePageTitleBar.getList().getBottom().size() == 5) {
            // Colours come only from the first entry and apply to all five entries.
            String tab_titleColor_normal = mHomePageTitleBar.getList().getBottom().get(0).getTab_titleColor_normal();
            String tab_titleColor_selected = mHomePageTitleBar.getList().getBottom().get(0).getTab_titleColor_selected();

            // Server colours carry a 0x prefix. Replacing it gives a string Color.parseColor
            // accepts: for example, 0xFF6600 becomes #FF6600.
            String tab_titleColor_normal_string = tab_titleColor_normal.replace("0x", "#");
            String tab_titleColor_selected_string = tab_titleColor_selected.replace("0x", "#");


            if (mHomePageTitleBar.getList().getBottom().size() == 5) {
                // Server colours are used only when the selected colour has the 0x prefix;
                // otherwise both fall back to the defaults. The selected colour goes first because
                // setBottomColorPic reads index 0 as selected and index 1 as normal.
                if (tab_titleColor_selected.contains("0x")) {
                    bottom_text_color.add(tab_titleColor_selected_string);
                    bottom_text_color.add(tab_titleColor_normal_string);
                } else {
                    bottom_text_color.add("#282828");
                    bottom_text_color.add("#999999");
                }

                main_bottom_push_linear_dt.setVisibility(View.VISIBLE);
                main_bottom_push_linear.setVisibility(View.INVISIBLE);
                bottomFlagType = true;
                // Server entries 0 to 4 feed home, the second entry, both push variants, cart and
                // me, in that fixed order.
                main_bottom_home_text.setText(mHomePageTitleBar.getList().getBottom().get(0).getTab_name());
                main_bottom_fenlei_text.setText(mHomePageTitleBar.getList().getBottom().get(1).getTab_name());
                main_bottom_push_text.setText(mHomePageTitleBar.getList().getBottom().get(2).getTab_name());
                main_bottom_push_text_dt.setText(mHomePageTitleBar.getList().getBottom().get(2).getTab_name());

                main_bottom_car_text.setText(mHomePageTitleBar.getList().getBottom().get(3).getTab_name());
                main_bottom_me_text.setText(mHomePageTitleBar.getList().getBottom().get(4).getTab_name());
                // Index i in both icon lists belongs to bar entry i + 1, and setBottomColorPic
                // relies on this order.
                for (int i = 0; i < mHomePageTitleBar.getList().getBottom().size(); i++) {
                    clientList.add(mHomePageTitleBar.getList().getBottom().get(i).getTab_image_normal());
                }
                for (int i = 0; i < mHomePageTitleBar.getList().getBottom().size(); i++) {
                    clientedList.add(mHomePageTitleBar.getList().getBottom().get(i).getTab_image_selected());
                }
            } else {
                bottom_text_color.add("#282828");
                bottom_text_color.add("#999999");
                main_bottom_push_linear_dt.setVisibility(View.GONE);
                main_bottom_push_linear.setVisibility(View.VISIBLE);
                bottomFlagType = false;


                for (int i = 0; i < 5; i++) {
                    clientList.add("");
                }

                for (int i = 0; i < 5; i++) {
                    clientedList.add("");
                }
                main_bottom_home_text.setText("首页");
                main_bottom_fenlei_text.setText("权威鉴定");
                main_bottom_push_text.setText("卖闲置");
                main_bottom_push_text_dt.setText("卖闲置");
                main_bottom_car_text.setText("心愿单");
                main_bottom_me_text.setText("我的");
            }
        } else {
            // Five empty URLs keep indexes 0 to 4 valid for setBottomColorPic and let ImageLoader
            // fall back to the built-in showImageForEmptyUri drawables.
            bottom_text_color.add("#282828");
            bottom_text_color.add("#999999");
            main_bottom_push_linear_dt.setVisibility(View.GONE);
            main_bottom_push_linear.setVisibility(View.VISIBLE);
            bottomFlagType = false;


            for (int i = 0; i < 5; i++) {
                clientList.add("");
            }

            for (int i = 0; i < 5; i++) {
                clientedList.add("");
            }
            main_bottom_home_text.setText("首页");
            main_bottom_fenlei_text.setText("权威鉴定");
            main_bottom_push_text.setText("卖闲置");
            main_bottom_push_text_dt.setText("卖闲置");
            main_bottom_car_text.setText("心愿单");
            main_bottom_me_text.setText("我的");
        }


    }

    /**
     * Converts sizes to pixels by multiplying with the factor from getPhoneMiDu and truncating. w
     * and h apply to the four regular icons; w1 and h1 apply to both push icons. Example: a factor
     * of 2.75 turns 30 into 82 and 40 into 110.
     */
    private void setBottomSizeImg(int w, int h, int w1, int h1) {
        float miDmi = AndroidScreenProperty.getPhoneMiDu(mContext);

        int dpW = (int) (w * miDmi);
        int dpH = (int) (h * miDmi);

        int dpW1 = (int) (w1 * miDmi);
        int dpH1 = (int) (h1 * miDmi);

        LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) main_bottom_home_img
                .getLayoutParams();
        layoutParams0.height = dpH;
        layoutParams0.width = dpW;
        main_bottom_home_img
                .setLayoutParams(layoutParams0);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) main_bottom_fenlei_img
                .getLayoutParams();
        layoutParams1.height = dpH;
        layoutParams1.width = dpW;
        main_bottom_fenlei_img
                .setLayoutParams(layoutParams1);


        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) main_bottom_push_img
                .getLayoutParams();
        layoutParams2.height = dpH1;
        layoutParams2.width = dpW1;
        main_bottom_push_img
                .setLayoutParams(layoutParams2);

        // main_bottom_push_img_dt sits in a RelativeLayout, so its params are cast to
        // RelativeLayout.LayoutParams. The others use LinearLayout.LayoutParams, and a mismatched
        // cast would throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) main_bottom_push_img_dt
                .getLayoutParams();
        layoutParams3.height = dpH1;
        layoutParams3.width = dpW1;
        main_bottom_push_img_dt
                .setLayoutParams(layoutParams3);


        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) main_bottom_car_img
                .getLayoutParams();
        layoutParams6.height = dpH;
        layoutParams6.width = dpW;
        main_bottom_car_img
                .setLayoutParams(layoutParams6);


        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) main_bottom_me_img
                .getLayoutParams();
        layoutParams7.height = dpH;
        layoutParams7.width = dpW;
        main_bottom_me_img
                .setLayoutParams(layoutParams7);

    }

    private void initHandler() {

        // One AppHandler serves every request started here. Each message first closes the loading
        // dialog, is then matched on msg.what, and still goes through super.dispatchMessage. A
        // break inside a case leaves only the switch, so the super call always runs.
        handler = new AppHandler(MainActivity.this, mAppContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                dismissDialog();
                switch (msg.what) {
                    // obj carries a tab number: 3 shows the cart fragment, 4 the me fragment, and
                    // 6 opens the photo popup. Only the fragment changes here.
                    case 131:
                        int tabIndex = (Integer) msg.obj;
                        switch (tabIndex) {
                            case 3:
                                if (fragment3 == null)
                                    fragment3 = new ShoppingCartFragment();
                                turnToFragment(mCurrentFragment.getClass(), fragment3.getClass());
                                mCurrentFragment = fragment3;
                                LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计

                                Intent car_intent = new Intent();
                                car_intent.setAction("action.mainCarShop");
                                sendBroadcast(car_intent);
                                break;
                            case 4:
                                if (fragment4 == null)
                                    fragment4 = new TabMeFragment();
                                turnToFragment(mCurrentFragment.getClass(), fragment4.getClass());
                                mCurrentFragment = fragment4;
                                LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                                break;
                            case 6:
                                // A fresh copy of activity_main is inflated to serve as the
                                // popup's parent view. Choosing the popup's item runs photo() and
                                // then dismisses it.
                                View view = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main, null);//获取父布局
                                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view
                                        .getWindowToken(), 0);
                                photoPopupwindows = new PhotoPopupwindows(mContext, view, "commity", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        photo();
                                        photoPopupwindows.dismiss();
                                    }
                                });
                                break;
                        }
                        break;
                    case 132:
                        // Records the page, then starts the login flow through AuthArouseUtil with
                        // request code 1001, passing currentTabIndex.
                        LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                        AuthArouseUtil.uverifyUtil(MainActivity.this, 1001, currentTabIndex, 4, 1000, "", 1);
                        break;
                    case 1029:
                        // Second half of a chat notification. The sender's user name from this
                        // reply becomes the title, and the body stored by the message listener
                        // becomes the text.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo mRongCloudUserinfo = (RongCloudUserInfo) msg.obj;
                            sendNotivication(mRongCloudUserinfo.getList().getUser_name(), sendNotivicationContent);//弹框通知栏
                        }
                        break;
                    case 1043:
                        // Any String reply hides the floating queue button.
                        if (msg.obj instanceof String) {
                            String result1 = (String) msg.obj;
                            ttqd_btn.setVisibility(View.GONE);
                        }
                        break;
                    case 3436:
                        // Live room attribute reply. Null or empty data hides ttqd_btn and breaks
                        // out of the switch. Otherwise each entry's value is parsed as JSON, and
                        // any parse failure lands in the catch below, which also hides the button.
                        if (msg.obj instanceof RoomAttributeVaule) {
                            mRoomAttributeVaule = (RoomAttributeVaule) msg.obj;
                            if (mRoomAttributeVaule.getResultData() != null) {

                            } else {
                                ttqd_btn.setVisibility(View.GONE);
                                break;
                            }
                            if (!mRoomAttributeVaule.getResultData().equals("")) {

                            } else {
                                ttqd_btn.setVisibility(View.GONE);
                                break;
                            }
                            try {
                                if (mRoomAttributeVaule.getResultData().size() > 0) {

                                } else {
                                    ttqd_btn.setVisibility(View.GONE);

                                    break;
                                }

                                // Entries are handled in list order. The mcUrl used to open the
                                // room comes from this reply only when roomInfoAttribute precedes
                                // appraiseLiveOrderQueue; otherwise the value left from an earlier
                                // reply is used.
                                for (int i = 0; i < mRoomAttributeVaule.getResultData().size(); i++) {
                                    // Every value is parsed before its key is checked. So a
                                    // non-JSON value under any key ends the loop through the
                                    // catch.
                                    JSONObject result_json = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                                    if (mRoomAttributeVaule.getResultData().get(i).getKey().equals("roomInfoAttribute")) {
                                        JSONObject roomInfoAttribute = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                                        mImageLoader.displayImage(roomInfoAttribute.optString("ph_host_portrait"), iv_host_header, mAppContext.getOptions(0));
                                        mcUrl = result_json.optString("ph_room_mcu_url");
                                    } else if (mRoomAttributeVaule.getResultData().get(i).getKey().equals("appraiseLiveOrderQueue")) {
                                        JSONObject appraiseLiveOrderQueue = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                                        Boolean isHideTtqd = true;
                                        // A queue total of 0 hides the button. Otherwise the
                                        // userOrderQueue array is searched for the current user's
                                        // id.
                                        if (appraiseLiveOrderQueue.optString("queuesTotalNumber").equals("0")) {
                                            ttqd_btn.setVisibility(View.GONE);
                                        } else {
                                            int sumUserId = Integer.parseInt(appraiseLiveOrderQueue.optString("queuesTotalNumber"));

                                            JSONArray userOrderQueue = appraiseLiveOrderQueue.optJSONArray("userOrderQueue");
                                            Boolean isHideTtqdInner = true;
                                            for (int j = 0; j < userOrderQueue.length(); j++) {
                                                JSONObject jsonObject = userOrderQueue.optJSONObject(j); //获取对象

                                                // On a match the button is shown and
                                                // main_live_openflag is set to open. Example:
                                                // currentCoordinates 3 displays 3, while 0 displays
                                                // the fixed label.
                                                if (jsonObject.optString("userId").equals(mUser.getId())) {
                                                    ttqd_btn.setVisibility(View.VISIBLE);
                                                    SharedPreferenceUtil.saveString(mContext, "main_live_openflag", "open");

                                                    String currentCoordinates = jsonObject.optString("currentCoordinates");
                                                    if (currentCoordinates.equals("0")) {
                                                        queue_sum.setText("即将鉴定");
                                                    } else {
                                                        queue_sum.setText(currentCoordinates);
                                                    }
                                                    // A match opens the room as a viewer only when the
                                                    // request came from the button's queue check. The
                                                    // room id is the one kept in main_live_openid.
                                                    if (httpType.equals("查看属性排队信息")) {//直接进直播间
                                                        if (mUser.getUsername() != null) {
                                                            ChatroomInfo roomInfo = new ChatroomInfo(SharedPreferenceUtil.getString(mContext, "main_live_openid"), mUser.getUsername(), mcUrl, mUser
                                                                    .getId(), Uri.parse(mUser.getHeaderpic()));
                                                            RoomInfoActivity.jumpTo(mContext, roomInfo, RoleType.VIEWER);
                                                        }
                                                    }
                                                    isHideTtqdInner = false;
                                                }

                                            }
                                            // When no entry matched, the button is hidden and
                                            // main_live_openflag becomes off.
                                            isHideTtqd = isHideTtqdInner;
                                            if (isHideTtqd) {
                                                ttqd_btn.setVisibility(View.GONE);
                                                SharedPreferenceUtil.saveString(mContext, "main_live_openflag", "off");
                                            }

                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                ttqd_btn.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 170:
                        // Sale data for the sell popup. mSaleList is replaced rather than appended
                        // to. The maximum fee and push rate are saved to preferences only when
                        // present.
                        if (msg.obj instanceof SaleValue) {
                            mbean = (SaleValue) msg.obj;
                            mSaleList.clear();
                            mSaleList.addAll(mbean.getList());


                            if (mbean.getMaxFee() != null) {
                                SharedPreferenceUtil.saveString(mContext, "pushgoodmaxfee", mbean.getMaxFee());
                            }
                            if (mbean.getPushRate() != null) {
                                SharedPreferenceUtil.saveString(mContext, "pushgoodpushrate", mbean.getPushRate());
                            }


                        }
                        break;
                    case 269549568:
                        // toIndex follows the sell popup numbering. Compared with jsfb: 2 skips
                        // the phone check, 3 opens MainNewImageTabActivity with tabIndex 16, 6
                        // passes isFrom 5, and 7 has no case.
                        switch (toIndex) {
                            case 1:

                                Intent recyclenet_intent = new Intent(MainActivity.this, PublishedRestructureActivity.class);
                                Bundle recyclenet_bundle = new Bundle();
                                recyclenet_bundle.putInt("isFrom", 1);
                                recyclenet_intent.putExtras(recyclenet_bundle);
                                startActivity(recyclenet_intent);
                                break;
                            case 2:
                                Intent i = new Intent(MainActivity.this, IdentificationReleaseActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putInt("isFrom", 1);
                                i.putExtras(bundle);
                                startActivity(i);
                                break;
                            case 3:
                                Intent calibration_intent = new Intent(getApplicationContext(), MainNewImageTabActivity.class);
                                Bundle calibration_bundle = new Bundle();
                                calibration_bundle.putInt("tabIndex", 16);
                                calibration_intent.putExtras(calibration_bundle);
                                startActivity(calibration_intent);
                                break;
                            case 4:
                                View view = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main, null);//获取父布局
                                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view
                                        .getWindowToken(), 0);
                                photoPopupwindows = new PhotoPopupwindows(mContext, view, "commity", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        photo();
                                        photoPopupwindows.dismiss();
                                    }
                                });
                                break;
                            case 6://平台回收
                                Intent recycle_intent = new Intent(MainActivity.this, RecycleActivity.class);
                                Bundle recycle_bundle = new Bundle();
                                recycle_bundle.putInt("isFrom", 5);
                                recycle_intent.putExtras(recycle_bundle);
                                startActivity(recycle_intent);
                                break;
                        }
                        break;
                    case 20000:
                        // Server time reply, the first step of the queue check. Both labels issue
                        // the same request, and the three attribute keys asked for are the ones
                        // the 3436 branch reads.
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            LogUtils.d("获取时间", "------------" + timeService);

                            if (httpType.equals("获取直播间属性")) {
                                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext, timeService, SharedPreferenceUtil.getString(mContext, "main_live_openid"),
                                        "roomInfoAttribute,appraiseLiveParameters,appraiseLiveOrderQueue", handler);
                            } else if (httpType.equals("查看属性排队信息")) {
                                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext, timeService, SharedPreferenceUtil.getString(mContext, "main_live_openid"),
                                        "roomInfoAttribute,appraiseLiveParameters,appraiseLiveOrderQueue", handler);
                            }

                        }
                        break;
                    case 269553937:

                        // Tab bar reply. homepagesetone defaults to true and homepagebarhave to
                        // false. A top entry with id 200 sets homepagebarhave, and if that entry's
                        // is_recommend is 1, homepagesetone becomes false.
                        if (msg.obj instanceof HomePageTitleBar) {
                            mHomePageTitleBar = (HomePageTitleBar) msg.obj;

                            SharedPreferenceUtil.saveBoolean(mContext, "homepagesetone", true);
                            SharedPreferenceUtil.saveBoolean(mContext, "homepagebarhave", false);


                            if (mHomePageTitleBar != null) {
                                mTopBeanList = mHomePageTitleBar.getList().getTop();

                                if (mTopBeanList != null) {
                                    for (int i = 0; i < mTopBeanList.size(); i++) {
                                        if (mTopBeanList.get(i).getId().equals("200")) {
                                            SharedPreferenceUtil.saveBoolean(mContext, "homepagebarhave", true);
                                            if (mTopBeanList.get(i).getIs_recommend().equals("1")) {
                                                SharedPreferenceUtil.saveBoolean(mContext, "homepagesetone", false);
                                            }
                                        }
                                    }
                                }
                            }


                            // The lists and labels must be built before initUI, whose
                            // setBottomColorPic reads them, and before clientList.get(2) below.
                            initDTBottomHttpData(true);


                            initUI();//初始化化标题


                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageForEmptyUri(R.drawable.menu_sale) // 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageOnFail(R.drawable.menu_sale) // 设置图片加载/解码过程中错误时候显示的图片
                                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                    .build(); // 创建配置过得DisplayImageOption对象

                            // The push icon is loaded into both variants with menu_sale as the
                            // fallback, because which one is visible depends on bottomFlagType.
                            mImageLoader.displayImage(clientList.get(2), main_bottom_push_img, options);
                            mImageLoader.displayImage(clientList.get(2), main_bottom_push_img_dt, options);

                        }
                        break;
                    case 269549569:

                        // Sends the user to BindingPhoneActivity with tabIndex 6, as jsfb does
                        // when the phone number is missing.
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 6);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 3598650:
                        // Only stores the newer bar data; nothing on this screen is rebuilt from
                        // it.
                        if (msg.obj instanceof HomePageTitleBar) {
                            mHomePageTitleBar2 = (HomePageTitleBar) msg.obj;

                            LogUtils.d("我想要的", "我已经拿到最新首页内的数据，去刷新界面啦-----------------");
                        }
                        break;

                    case 285212672:
                        // Builds the default bar (isDongTai false) and then the first fragment, in
                        // the same order as the tab bar reply.
                        initDTBottomHttpData(false);
                        initUI();//初始化化标题
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /*****
     * 初始化控件
     *********/
    private void initUI() {
        // Adds the first fragment with a tag equal to its class simple name, which is the tag
        // turnToFragment later searches for. position 4 opens the me tab and paints bar entry 5.
        // Any other value, including the default -1, opens home and paints entry 1.
        fragment_position = getIntent().getIntExtra("position", -1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment_position == 4) {// 我
            currentTabIndex = 4;
            if (fragment4 == null)
                fragment4 = new TabMeFragment();
            transaction.add(R.id.tab_content, fragment4, fragment4.getClass().getSimpleName());
            // commitAllowingStateLoss lets this run from a network reply even after
            // onSaveInstanceState, where commit() would throw.
            transaction.commitAllowingStateLoss();
            mCurrentFragment = fragment4;
            LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
            initBarColor();

            setBottomColorPic(5);
        } else if (fragment_position == 5) {
            currentTabIndex = 1;
            if (fragment == null)
                fragment = new HomePageActivityOld();
            transaction.add(R.id.tab_content, fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            mCurrentFragment = fragment;
            initBarColor();
            setBottomColorPic(1);
        } else {// 默认第一次进来
            currentTabIndex = 1;
            if (fragment == null)
                fragment = new HomePageActivityOld();
            transaction.add(R.id.tab_content, fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            mCurrentFragment = fragment;
            initBarColor();

            setBottomColorPic(1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are read from the new intent directly. Position 4 switches to me and 5 to home,
        // and turnToFragment is skipped while no fragment is current. initBottomImg then repeats
        // the switch with its own login check and repaints the bar.
        fragment_position = intent.getIntExtra("position", -1);
        popWindowFlag = intent.getIntExtra("popwintow", -1);
        if (fragment_position == 4) {
            currentTabIndex = 4;
            if (fragment4 == null)
                fragment4 = new TabMeFragment();
            if (mCurrentFragment != null && mCurrentFragment.getClass() != null)
                turnToFragment(mCurrentFragment.getClass(), fragment4.getClass());
            mCurrentFragment = fragment4;
            LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
            initBarColor();
            initBottomImg(5);
        } else if (fragment_position == 5) {
            currentTabIndex = 1;
            if (fragment == null)
                fragment = new HomePageActivityOld();
            if (mCurrentFragment != null && mCurrentFragment.getClass() != null)
                turnToFragment(mCurrentFragment.getClass(), fragment.getClass());
            mCurrentFragment = fragment;
            initBarColor();

            if (popWindowFlag == 1) {
                //首页点击了发布按钮,弹框必须得展示
                initPopupWindowCategory();
                popupWindow.showAsDropDown(bottom_all_rela);
            }

            initBottomImg(1);
        }

        // initH5Treasure runs again only when both treasure flags are set. It still reads the data
        // URI of the launching intent, not this new one.
        if (SharedPreferenceUtil.getBoolean(mContext, "treasurePay") && SharedPreferenceUtil.getBoolean(mContext, "treaPaylogin")) {
            initH5Treasure();//H5——Treasure

        }
    }

    /**
     * 处理H5唤起的跳转
     */
    private void initH5Treasure() {
        // Both flags are cleared first, so a URI is acted on once per run unless a branch below
        // sets them again.
        SharedPreferenceUtil.saveBoolean(mContext, "treasurePay", false);
        SharedPreferenceUtil.saveBoolean(mContext, "treaPaylogin", false);

        Uri data = this.getIntent().getData();
        // The target is coded in the URI authority as &-separated pairs. Example: authority
        // type=10&id=123 splits with type=10 first, and removing the prefix type=10&id= leaves the
        // id 123.
        if (data != null && data.getAuthority() != null && !data.getAuthority().equals("")) {
            String urlAuthority = data.getAuthority();
            String[] authorityParts = data.getAuthority().split("&");

            if (authorityParts[0].equals("type=10")) {//跳转到商品详情
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    String id = urlAuthority.replace("type=10&id=", "");//截取id
                    Intent intent = new Intent(mContext, TreasureBuyActivity.class);
                    intent.putExtra("goodid", id);
                    startActivity(intent);
                } else {
                    // Logged out: treasurePay is set, mainToAuthAro becomes 4 and the login flow
                    // starts. treaPaylogin stays false, and onNewIntent re-runs this method only
                    // when both flags are true.
                    SharedPreferenceUtil.saveBoolean(mContext, "treasurePay", true);
                    SharedPreferenceUtil.saveBoolean(mContext, "treaPaylogin", false);
                    SharedPreferenceUtil.saveInt(mAppContext, "mainToAuthAro", 4);//登录后由广播切换到对应tab

                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    AuthArouseUtil.uverifyUtil(MainActivity.this, 1001, -1, 4, 4, "ok", 1);
                }
            } else if (authorityParts[0].equals("type=20")) {//跳转到个人主页
                // type=20 opens a user store page without any login check. type=30 opens the
                // treasure home.
                String id = urlAuthority.replace("type=20&id=", "");//截取id

                Intent mainuserIntent = new Intent(mContext, UserStoreActivity.class);
                Bundle mainuserBuneder = new Bundle();
                mainuserBuneder.putString("userid", id);
                mainuserIntent.putExtras(mainuserBuneder);
                startActivity(mainuserIntent); //直接开启个人主页
            } else if (authorityParts[0].equals("type=30")) {

                Intent buy_intent = new Intent(mContext, TreasureHomeActivity.class);
                startActivity(buy_intent);
            }
        }
    }

    /*
     * 切换显示的fragment
     */

    public void turnToFragment(Class<? extends Fragment> from, Class<? extends Fragment> to) {
        // Both arguments are classes. Fragments are found by simple-name tag, and a missing target
        // is built by newInstance, which needs a public no-argument constructor. Instances created
        // by callers serve only for their class.
        String fromTag = from.getSimpleName();
        String toTag = to.getSimpleName();
        Fragment fromFragment = fm.findFragmentByTag(fromTag);
        Fragment toFragment = fm.findFragmentByTag(toTag);
        if (toFragment == null) {
            try {
                // Reflection errors are only printed, which leaves toFragment null.
                toFragment = to.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (toFragment instanceof ShoppingCartFragment) {
            ShoppingCartFragment particularFragment = (ShoppingCartFragment) fm
                    .findFragmentByTag(toFragment.getClass().getSimpleName());
        }

        // A target not yet added is added; one already added is shown. The from fragment, if
        // found, is hidden in the same transaction. When from equals to, the fragment is hidden
        // and shown again, ending visible.
        if (!toFragment.isAdded()) { // 先判断是否被add过
            if (fromFragment == null) {
                transaction.add(R.id.tab_content, toFragment, toTag);
            } else {
                transaction.hide(fromFragment).add(R.id.tab_content, toFragment, toTag);
            }
        } else {
            if (fromFragment == null) {
                transaction.show(toFragment);
            } else {
                transaction.hide(fromFragment).show(toFragment);
            }
        }
        // commitAllowingStateLoss avoids an exception when a receiver or reply switches tabs after
        // onSaveInstanceState.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 连续按两次back退出
     */
    private long time;
    /**
     * time holds the moment of the first press, and timecount the presses inside the current
     * window.
     */
    private int timecount;

    @Override
    public void onBackPressed() {

        // Two presses within 1500 ms exit. Example: presses at 0 and 1200 ms exit. Presses at 0
        // and 2000 ms show the toast again and start a new window from 2000.
        if (timecount <= 0) {
            time = System.currentTimeMillis();
            Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
            timecount++;
        } else if ((System.currentTimeMillis() - time <= 1500) && timecount >= 1) {
            timecount = 0;
            // Before exiting, the path record is sent and MobclickAgent.onKillProcess saves its
            // data. Then the activity finishes and the process is killed.
            HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "1",
                    LogUtils.getPreviousPageId(mContext, true, false),
                    LogUtils.getPreviousPageId(mContext, false, false),
                    LogUtils.getPreviousPageId(mContext, false, true), "", "", "");

            MobclickAgent.onKillProcess(mContext); // 退出App时调用此函数保存数据
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else if (timecount >= 1) {
            time = System.currentTimeMillis();
            Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
            timecount = 1;
        }
    }

    /**
     * 卖闲置弹框
     */

    private void initPopupWindowCategory() {
        // Builds a new full-screen sell popup on each call without showing it; callers call
        // showAsDropDown right after.
        View view = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_main_add,
                null);// 获取父布局

        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimationAdd);

        popupWindow.setFocusable(true);
        // With clipping off, the popup may extend past the screen edges. A background drawable is
        // set because outside-touch dismissal needs one on older platform versions.
        popupWindow.setClippingEnabled(false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        LinearLayout pop_main_fast = (LinearLayout) view.findViewById(R.id.pop_main_fast);
        LinearLayout liaojiegengduo_all = (LinearLayout) view.findViewById(R.id.liaojiegengduo_all);
        LinearLayout pop_main_release = (LinearLayout) view.findViewById(R.id.pop_main_release);
        LinearLayout pop_ponhu_release = (LinearLayout) view.findViewById(R.id.pop_ponhu_release);
        ImageView pop_main_dismiss = (ImageView) view.findViewById(R.id.pop_img_dismiss);

        ImageView img_biaoge = (ImageView) view.findViewById(R.id.img_biaoge);
        ImageView huishou = (ImageView) view.findViewById(R.id.huishou);
        ImageView fabu = (ImageView) view.findViewById(R.id.fabu);


        // The banner image is loaded with Glide each time the popup is built.
        Glide.with(mContext).load("https://res.market.example/sale_biaoge_2.png").into(img_biaoge);

        TextView sale_fabu_value = (TextView) view.findViewById(R.id.sale_fabu_value);
        TextView sale_huishou_value = (TextView) view.findViewById(R.id.sale_huishou_value);
        TextView sale_jishou_value = (TextView) view.findViewById(R.id.sale_jishou_value);


        // The three sale texts are filled only when message 170 delivered a non-empty list. Such a
        // list must then hold at least three entries.
        if (mSaleList.size() > 0) {
            sale_fabu_value.setText(mSaleList.get(0));
            sale_huishou_value.setText(mSaleList.get(1));
            sale_jishou_value.setText(mSaleList.get(2));
        }

        liaojiegengduo_all.setOnClickListener(new View.OnClickListener() {//了解更多

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), PhotoImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("img_id", 29);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Each action dismisses the popup, stores its number in toIndex and calls jsfb.
        // pop_main_release sets 1, pop_main_photo 4, pop_ponhu_release 7 and pop_main_fast 6.
        pop_main_release.setOnClickListener(new View.OnClickListener() {// 商家发布

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                toIndex = 1;
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "商户发布");
                MobclickAgent.onEvent(mContext, "MerchantRelease", map);
                jsfb();

            }
        });

        view.findViewById(R.id.pop_main_photo).setOnClickListener(new View.OnClickListener() {// 晒图

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                toIndex = 4;
                jsfb();
            }
        });

        pop_ponhu_release.setOnClickListener(new View.OnClickListener() {// 全网寄售

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                toIndex = 7;
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "全网寄售");
                MobclickAgent.onEvent(mContext, "InternetConsignment", map);
                jsfb();
            }
        });


        pop_main_fast.setOnClickListener(new View.OnClickListener() {// 平台回收

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                toIndex = 6;
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "平台回收");
                MobclickAgent.onEvent(mContext, "PlatformRecycling", map);
                jsfb();
            }
        });

        pop_main_dismiss.setOnClickListener(new View.OnClickListener() {// 关闭popewindow

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Needs mounted external storage. It creates a pictures folder at the storage root if needed,
     * names the file from getCurrentTime, and keeps its path in path for onActivityResult. The
     * camera then writes there under TAKE_PICTURE. Without storage, a toast asks for a card
     * instead.
     */
    public void photo() {
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "pictures");
            if (!file.exists()) {
                file.mkdir();
            }
            File file1 = new File(file, getCurrentTime() + ".jpg");
            path = file1.getPath();
            Uri imageUri = Uri.fromFile(file1);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
            return;
        } else {
            ToastUtils.show(this, "请插入内存卡！");
            return;
        }

    }

    /**
     * Returns a fourteen-digit timestamp (yyyyMMddHHmmss), so file names differ only from one
     * second to the next.
     */
    public String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    /**
     * Output path of the last photo() call, read when TAKE_PICTURE returns.
     */
    private String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d("code扫码结果", requestCode + "--------=");

        switch (requestCode) {
            // Only RESULT_OK opens the publish screen with the stored path.
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    Intent i = new Intent(this,
                            CommunityPublishActivity.class);
                    i.putExtra("path", path);
                    startActivity(i);
                }
                break;
            // Repeats jsfb with the toIndex still set from the popup.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    jsfb();//手机号已经绑定,再次跳转
                }
                break;
            // On success, requests 3 and 4 show the cart or the me tab. These are the same
            // switches the login receiver makes.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    currentTabIndex = 3;
                    if (fragment3 == null)
                        fragment3 = new ShoppingCartFragment();
                    turnToFragment(mCurrentFragment.getClass(), fragment3.getClass());
                    mCurrentFragment = fragment3;
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    initBarColor();

                    Intent intent = new Intent();
                    intent.setAction("action.mainCarShop");
                    sendBroadcast(intent);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    currentTabIndex = 4;
                    if (fragment4 == null)
                        fragment4 = new TabMeFragment();
                    turnToFragment(mCurrentFragment.getClass(), fragment4.getClass());
                    mCurrentFragment = fragment4;
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    initBarColor();

                    Intent intent = new Intent();
                    intent.setAction("action.mainUserInfo");
                    sendBroadcast(intent);
                }
                break;
            case 5:
                LogUtils.d("code扫码结果s", "++++++++++++++++++结果");

                // IntentIntegrator parses the scan result. Non-empty contents open
                // PhotoImageActivity with img_id 38 and the scanned text as code.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                LogUtils.d("code扫码结果ss", requestCode + "===requestCode" + resultCode + "+++resultCode" + data + "00000data");


                if (result != null) {

                    String jsonContent = result.getContents();

                    if (!TextUtils.isEmpty(jsonContent)) {

                        Intent intent = new Intent(mContext, PhotoImageActivity.class);//跳转页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_id", 38);
                        bundle.putString("code", jsonContent);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        LogUtils.d("扫码结果", "未扫码");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "===============shaye", Toast.LENGTH_LONG).show();
                }
                break;
            case 1000:
                // Reads a Tab extra: 3 shows the cart fragment and 4 the me fragment. A null data
                // intent returns at once.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("Tab")) {
                    int tabIndex = bundle.getInt("Tab");
                    if (tabIndex == 3) {
                        if (fragment3 == null) {
                            fragment3 = new ShoppingCartFragment();
                        }
                        turnToFragment(mCurrentFragment.getClass(), fragment3.getClass());
                        mCurrentFragment = fragment3;
                        LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    } else if (tabIndex == 4) {

                        if (fragment4 == null) {
                            fragment4 = new TabMeFragment();
                        }
                        turnToFragment(mCurrentFragment.getClass(), fragment4.getClass());
                        mCurrentFragment = fragment4;
                        LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    }
                }
                break;
        }
    }

    private void IsFirst() {
        // The preference defaults to true, so only the first run ever sees true before it is
        // stored as false.
        isFirstGuide = Helper.getConfigBooleanPreference(mContext, "isFirstGuide", true);
        if (isFirstGuide) {
            Helper.saveConfigBooleanPreference(mContext, "isFirstGuide", false);
        }
    }

    private void jsfb() {

        // Dispatches on toIndex: 1 opens the publish screen, 2 the identification release after a
        // phone check, 3 the photo page with img_id 30, and 4 the photo popup. 6 and 7 open
        // RecycleActivity with isFrom equal to toIndex. Any other value does nothing.
        switch (toIndex) {
            case 1:
                Intent recyclenet_intent = new Intent(this, PublishedRestructureActivity.class);
                Bundle recyclenet_bundle = new Bundle();
                recyclenet_bundle.putInt("isFrom", 1);
                recyclenet_intent.putExtras(recyclenet_bundle);
                startActivity(recyclenet_intent);
                break;
            case 2:
                // The user is reloaded, so a phone number bound since the last resume is seen. An
                // empty number sends the user to bind one, with tabIndex 6.
                mConfig = AppConfig.getAppConfig(mAppContext);
                mUser = mConfig.getUser();
                if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                    Intent intent = new Intent(this, IdentificationReleaseActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("isFrom", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");

                    Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 6);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 3:

                Intent calibration_intent = new Intent(getApplicationContext(), PhotoImageActivity.class);
                Bundle calibration_bundle = new Bundle();
                calibration_bundle.putInt("img_id", 30);
                calibration_intent.putExtras(calibration_bundle);
                startActivity(calibration_intent);

                break;
            case 4:
                View view_photo = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main, null);//获取父布局
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view_photo
                        .getWindowToken(), 0);
                photoPopupwindows = new PhotoPopupwindows(mContext, view_photo, "commity", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photo();
                        photoPopupwindows.dismiss();
                    }
                });
                break;
            case 6://平台回收
                Intent recycle_intent = new Intent(this, RecycleActivity.class);
                Bundle recycle_bundle = new Bundle();
                recycle_bundle.putInt("isFrom", 6);
                recycle_intent.putExtras(recycle_bundle);
                startActivity(recycle_intent);
                break;

            case 7://全网寄售
                Intent onlinesale_intent = new Intent(this, RecycleActivity.class);
                Bundle onlinesale_bundle = new Bundle();
                onlinesale_bundle.putInt("isFrom", 7);
                onlinesale_intent.putExtras(onlinesale_bundle);
                startActivity(onlinesale_intent);
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Entries 1, 4 and 5 first close the stored path record in ChangePage, then send a move
        // record naming the new page, and only then switch tabs. This way the stored ids are read
        // before initBottomImg overwrites them.
        switch (v.getId()) {
            case R.id.main_bottom_home_linear://1
                ChangePage();
                String mdval = LogUtils.getPreviousPageId(mContext, false, true);
                HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2",
                        LogUtils.getPreviousPageId(mContext, true, false),
                        "A_Index", mdval, "", "", "");
                initBottomImg(1);
                break;
            case R.id.main_bottom_fenlei_linear://2
                initBottomImg(2);
                break;
            // Both push variants share one action: the sell popup.
            case R.id.main_bottom_push_linear://3
            case R.id.main_bottom_push_linear_dt://3
                initBottomImg(3);
                break;
            case R.id.main_bottom_car_linear://4
                ChangePage();
                String mdval2 = LogUtils.getPreviousPageId(mContext, false, true);
                HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2",
                        LogUtils.getPreviousPageId(mContext, true, false),
                        "A_ShopCart", mdval2, "", "", "");
                initBottomImg(4);
                break;
            case R.id.main_bottom_me_linear://5
                ChangePage();
                String mdval3 = LogUtils.getPreviousPageId(mContext, false, true);
                HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2",
                        LogUtils.getPreviousPageId(mContext, true, false),
                        "A_Personal", mdval3, "", "", "");
                initBottomImg(5);
                break;
            case R.id.ttqd_btn:
                // Clicks cycle liveStyle. The first click shows the banner. The next hides it,
                // sets httpType to the queue-check label and asks for server time, whose reply
                // starts the attribute request. The click after that shows the banner again.
                if (liveStyle.equals("")) {//第一次点击
                    liveStyle = "1";
                    openLiveButton(1);
                } else if (liveStyle.equals("1")) {
                    liveStyle = "2";
                    openLiveButton(2);
                    httpType = "查看属性排队信息";
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);//获取服务时间
                } else if (liveStyle.equals("2")) {
                    liveStyle = "1";
                    openLiveButton(1);
                }
                break;
            case R.id.ttqd_btn2:
                openButtom();
                break;
        }


    }

    private void openButtom() {
        // Swaps the collapsed button back to the full ttqd_btn.
        ttqd_btn2.setVisibility(View.GONE);
        ttqd_btn.setVisibility(View.VISIBLE);
    }

    private void offButtom() {
        // Parks ttqd_btn2 at the right edge, at x = screen width − half its width + 10. Example: a
        // width of 1080 and a 120 px button give x = 1030, so 50 px stay on screen.
        int mRightRedian = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        int mLeftRedian = ttqd_btn2.getWidth() / 2;
        ttqd_btn2.setX(mRightRedian - mLeftRedian + 10);
        ttqd_btn2.setVisibility(View.VISIBLE);

        ttqd_btn.setVisibility(View.GONE);//竖屏直播间
    }

    private void initBottomImg(int index) {
        // index is the bar entry, 1 to 5. Entries 1 and 2 always switch, and entry 3 only opens
        // the popup, keeping the current tab. Entries 4 and 5 need isLogin; without it they store
        // the entry in mainToAuthAro and start login, so the receiver can finish the switch. The
        // entry is highlighted in both cases.
        switch (index) {
            case 1:// home
                currentTabIndex = 1;
                if (fragment == null)
                    fragment = new HomePageActivityOld();
                // With no current fragment, the target class is also used as from.
                turnToFragment(mCurrentFragment == null ? fragment.getClass() : mCurrentFragment.getClass(), fragment.getClass());
                mCurrentFragment = fragment;
                initBarColor();

                Intent homepage_intent = new Intent();
                homepage_intent.setAction("action.mainhomepageone");
                sendBroadcast(homepage_intent);

                setBottomColorPic(1);

                break;
            case 2:
                currentTabIndex = 2;
                if (fragment2 == null)
                    fragment2 = new TabLiveFragment();
                turnToFragment(mCurrentFragment == null ? fragment2.getClass() : mCurrentFragment.getClass(), fragment2.getClass());
                mCurrentFragment = fragment2;
                initBarColor();

                Intent live_intent = new Intent();
                live_intent.setAction("action.mainLiveHome");
                sendBroadcast(live_intent);

                setBottomColorPic(2);
                break;
            case 3:// 卖闲置
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "卖闲置");
                MobclickAgent.onEvent(mContext, "SellIdle", map);

                initPopupWindowCategory();
                popupWindow.showAsDropDown(bottom_all_rela);
                break;
            case 4:// 心愿单
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    currentTabIndex = 3;
                    if (fragment3 == null)
                        fragment3 = new ShoppingCartFragment();
                    turnToFragment(mCurrentFragment == null ? fragment3.getClass() : mCurrentFragment.getClass(), fragment3.getClass());
                    mCurrentFragment = fragment3;
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    initBarColor();

                    Intent intent = new Intent();
                    intent.setAction("action.mainCarShop");
                    sendBroadcast(intent);

                } else {
                    // The stored 4 is read by the action.mainToAuthAro branch of the receiver,
                    // which then shows the cart.
                    SharedPreferenceUtil.saveInt(mAppContext, "mainToAuthAro", 4);//登录后由广播切换到对应tab
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    AuthArouseUtil.uverifyUtil(MainActivity.this, 1001, -1, 4, 3, "ok", 1);
                }

                setBottomColorPic(4);
                break;

            case 5:// 我
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {


                    currentTabIndex = 4;
                    if (fragment4 == null)
                        fragment4 = new TabMeFragment();
                    turnToFragment(mCurrentFragment == null ? fragment4.getClass() : mCurrentFragment.getClass(), fragment4.getClass());
                    mCurrentFragment = fragment4;
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    initBarColor();

                    Intent intent = new Intent();
                    intent.setAction("action.mainUserInfo");
                    sendBroadcast(intent);
                } else {
                    SharedPreferenceUtil.saveInt(mAppContext, "mainToAuthAro", 5);//登录后由广播切换到对应tab
                    LogUtils.savePreviousPageId(mContext, "A_Index", false, true);//首页页面统计
                    AuthArouseUtil.uverifyUtil(MainActivity.this, 1001, -1, 4, 4, "ok", 1);

                }
                setBottomColorPic(5);
                break;
        }
    }

    /**
     * Paints the bar for entry index. That entry gets its selected URL, selected fallback drawable
     * and colour 0; the others get their normal URL, normal drawable and colour 1. Entry 3 has no
     * case, so only the push labels are recoloured. Icon sizes follow bottomFlagType at the end.
     */
    private void setBottomColorPic(int index) {
        if (!bottom_text_color.isEmpty()) { // the colours are prepared with this screen's tab bar data
            // Push labels never take the selected colour.
            main_bottom_push_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
            main_bottom_push_text_dt.setTextColor(Color.parseColor(bottom_text_color.get(1)));

            switch (index) {
                case 1:// 主页
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_home_selected_selected) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_home_selected_selected) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientedList.get(0), main_bottom_home_img, options);

                    DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_buy) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_buy) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientList.get(1), main_bottom_fenlei_img, options2);

                    DisplayImageOptions options6 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_likelist) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_likelist) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientList.get(3), main_bottom_car_img, options6);

                    DisplayImageOptions options7 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_me) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_me) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientList.get(4), main_bottom_me_img, options7);


                    main_bottom_home_text.setTextColor(Color.parseColor(bottom_text_color.get(0)));

                    main_bottom_fenlei_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_push_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_car_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_me_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    break;
                case 2:
                    DisplayImageOptions options5 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_buy_selected) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_buy_selected) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientedList.get(1), main_bottom_fenlei_img, options5);


                    DisplayImageOptions options3 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_home) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_home) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientList.get(0), main_bottom_home_img, options3);


                    DisplayImageOptions options4 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_likelist) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_likelist) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientList.get(3), main_bottom_car_img, options4);


                    DisplayImageOptions options8 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_me) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_me) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientList.get(4), main_bottom_me_img, options8);

                    main_bottom_home_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));

                    main_bottom_fenlei_text.setTextColor(Color.parseColor(bottom_text_color.get(0)));
                    main_bottom_push_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_car_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_me_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    break;
                case 4:// 心愿单
                    DisplayImageOptions options61 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_likelist_selected) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_likelist_selected) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientedList.get(3), main_bottom_car_img, options61);


                    DisplayImageOptions options21 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_home) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_home) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象
                    mImageLoader.displayImage(clientList.get(0), main_bottom_home_img, options21);

                    DisplayImageOptions options31 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_buy) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_buy) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientList.get(1), main_bottom_fenlei_img, options31);

                    DisplayImageOptions options41 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_me) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_me) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientList.get(4), main_bottom_me_img, options41);

                    main_bottom_home_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));

                    main_bottom_fenlei_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_push_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_car_text.setTextColor(Color.parseColor(bottom_text_color.get(0)));
                    main_bottom_me_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));

                    break;
                case 5:// 我的

                    DisplayImageOptions options51 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_me_selected) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_me_selected) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientedList.get(4), main_bottom_me_img, options51);


                    DisplayImageOptions options11 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_home) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_home) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientList.get(0), main_bottom_home_img, options11);


                    DisplayImageOptions options71 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_buy) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_buy) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象

                    mImageLoader.displayImage(clientList.get(1), main_bottom_fenlei_img, options71);

                    DisplayImageOptions options81 = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.menu_likelist) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.menu_likelist) // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .build(); // 创建配置过得DisplayImageOption对象


                    mImageLoader.displayImage(clientList.get(3), main_bottom_car_img, options81);


                    main_bottom_home_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));

                    main_bottom_fenlei_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_push_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_car_text.setTextColor(Color.parseColor(bottom_text_color.get(1)));
                    main_bottom_me_text.setTextColor(Color.parseColor(bottom_text_color.get(0)));
                    break;
            }


            // Styled bar: icons 30 by 30 and push 40 by 40. Built-in bar: icons 25 by 25 and push
            // 33 by 25.
            if (bottomFlagType) {
                main_bottom_push_linear_dt.setVisibility(View.VISIBLE);
                main_bottom_push_linear.setVisibility(View.INVISIBLE);

                setBottomSizeImg(30, 30, 40, 40);
            } else {
                main_bottom_push_linear_dt.setVisibility(View.GONE);
                main_bottom_push_linear.setVisibility(View.VISIBLE);

                setBottomSizeImg(25, 25, 33, 25);
            }


        }
    }


    /**
     * 判断是否有虚拟按键，如果有虚拟按键那就分配底部位置进行显示
     *
     * @param context
     * @return true表示有虚拟按键，false表示没有虚拟按键
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {

        // Starts from the framework flag config_showNavigationBar when present. The system
        // property qemu.hw.mainkeys, read through reflection on SystemProperties, then overrides
        // it: 1 means no bar, 0 means a bar, and anything else keeps the flag. Reflection failures
        // are ignored.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when no such framework resource exists, and the flag then stays
        // false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is a static method, so the first invoke argument is ignored. Comparing with the
            // literal first also handles a null result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * Returns the framework navigation_bar_height in pixels, or 0 for a null context or a missing
     * resource. It does not check whether a bar is actually shown; checkDeviceHasNavigationBar
     * does that.
     */
    public static int getNavigationHeight2(Context context) {
        if (context == null)
            return 0;
        int result = 0;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            result = rs.getDimensionPixelSize(id);
        }
        return result;
    }


    private void delayEntryPage() {
    }

    private void sendNotivication(String msgTitle, String msgContent) {

        // A body equal to the last one is suppressed. For example, two image messages in a row
        // show one notification, since both use the same label.
        if (!msgContent.equals(saveNotivicationContent)) {//防止连续显示相同的通知栏消息

            saveNotivicationContent = msgContent;
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // From Android O a channel is required. Creating an existing id again is allowed and
            // does not reset its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = null;

                String id = "upush_default";
                String name_channel = getChannelName(mContext);
                mChannel = new NotificationChannel(id, name_channel, NotificationManager.IMPORTANCE_DEFAULT);
                if (manager != null) {
                    manager.createNotificationChannel(mChannel);
                }

                Notification.Builder mBuilder = new Notification.Builder(this, id);

                Intent intent = new Intent(this, ConversationListActivity.class);
                // Every notification opens ConversationListActivity. Request code 0 makes all of
                // them share one PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                mBuilder.setSmallIcon(R.drawable.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(LogUtils.getAndroidTimeDateMs())
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                        .setContentTitle(msgTitle)
                        .setContentText(msgContent)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

                // A random id for each notification keeps every one instead of replacing the
                // previous one.
                manager.notify(new Random(System.nanoTime()).nextInt(), mBuilder.getNotification());
            } else {
                int icon = R.drawable.ic_launcher;
                Random rand = new Random(System.nanoTime()); //确保每次的随机数不同
                int msgId = rand.nextInt(); //获得随机数
                Notification.Builder mBuilder = new Notification.Builder(this);
                Intent intent = new Intent(this, ConversationListActivity.class);
                // Before O, the same notification is built without a channel and with default
                // PendingIntent flags.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                mBuilder.setContentTitle(msgTitle) //设置标题
                        .setContentText(msgContent) //设置内容
                        .setTicker(LogUtils.getAndroidTimeDateMs())
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(icon) //设置小图标
                        .setAutoCancel(true);
                manager.notify(msgId, mBuilder.getNotification());
            }
        }
    }

    private String getChannelName(Context context) {
        // The channel name comes from the ChannelName preference, or is Default when that is null
        // or empty.
        String channelName = SharedPreferenceUtil.getString(this, "ChannelName");
        if (TextUtils.isEmpty(channelName)) {
            channelName = "Default";
        }
        return channelName;
    }

    private void openLiveButton(int isFirst) {
        // isFirst 2 hides the live banner and its right image; any other value shows both.
        if (isFirst == 2) {
            live_xf_content.setVisibility(View.GONE);
            live_xf_content_right.setVisibility(View.GONE);
        } else {
            live_xf_content.setVisibility(View.VISIBLE);
            live_xf_content_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存本次数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The super call saves the fragment state; only a fixed marker string is added under
        // data_key.
        super.onSaveInstanceState(outState);
        LogUtils.d("main", "我正在被销毁,我保存了一些临时数据");
        outState.putString("data_key", "Something you just typed");
    }

    private void ChangePage() {

        // Sends a path record for leaving the stored page when it is A_Index, A_ShopCart or
        // A_Personal. It then saves that id again and clears the stored type and value. Any other
        // id sends nothing.
        String mdval = LogUtils.getPreviousPageId(mContext, false, false);

        if (mdval.equals("A_Index")) {

            HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
                    LogUtils.getPreviousPageId(mContext, true, false),
                    "A_Index", LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
            LogUtils.savePreviousPageId(mContext, "A_Index", false, true);
            LogUtils.saveMdTypeAndValue(mContext, "");
        } else if (mdval.equals("A_ShopCart")) {
            HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
                    LogUtils.getPreviousPageId(mContext, true, false),
                    "A_ShopCart", LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
            LogUtils.savePreviousPageId(mContext, "A_ShopCart", false, true);
            LogUtils.saveMdTypeAndValue(mContext, "");
        } else if (mdval.equals("A_Personal")) {
            HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
                    LogUtils.getPreviousPageId(mContext, true, false),
                    "A_Personal", LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
            LogUtils.savePreviousPageId(mContext, "A_Personal", false,true);
            LogUtils.saveMdTypeAndValue(mContext, "");
        }
    }

    public void initBarColor() {
    }


    private AppHandler Photohandler;
}
