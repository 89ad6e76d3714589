/*
 * Home screen fragment that turns the title-bar model held in MainActivity into a tab strip and
 * ViewPager, restyles the search bar and tab text as pages change, and routes taps and an optional
 * advert popup to other screens. onCreateView sets up the views and creates the handler. initBar
 * then waits for MainActivity.mHomePageTitleBar, builds one page per known top entry through
 * initTabView, and may post the popup. Requests started from initTopData and onResume report back
 * through the handler, which puts a random keyword into both search hints. One receiver handles
 * several home actions and repeats the restyling done in onPageSelected, and the homepageh5bar
 * preference flag is written along both paths.
 */
package com.brilero.punkhoo.home.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.GoodsClassActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MainNewSearchActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YXStoreActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.HomePageTitleBar;
import com.brilero.punkhoo.bean.KeyWord;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.fragment.HomePageOneFragment;
import com.brilero.punkhoo.home.fragment.HomePageThreeFragment;
import com.brilero.punkhoo.home.fragment.HomePageTwoFragment;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.HomePageSlidingTabStrip;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Although named as an activity, this class extends NewBaseFragment, so it lives inside a host
 * activity and uses mContext, mAppContext, mUser and mImageLoader from that base. It is also the
 * click listener for the header views it registers itself on.
 */
public class HomePageActivity extends NewBaseFragment implements View.OnClickListener {
    private RelativeLayout Rela_all;
    private HomePageSlidingTabStrip tabLayout;
    private TextView textView_search;
    private TextView textView_search2;
    private ViewPager viewPager;
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Holds the page built for the top entry with id 100. initTabView replaces it each time it
     * runs.
     */
    Fragment fragmenttj;
    /**
     * Holds the page built for the entry with id 200. That entry's bar colour and images are also
     * saved to preferences.
     */
    Fragment fragmenthd;
    /**
     * fragment1 to fragment10 hold the last page built for ids 1 to 10. Each is a
     * HomePageThreeFragment that gets its own number through the tabindex argument.
     */
    Fragment fragment1;
    Fragment fragment2;
    Fragment fragment3;
    Fragment fragment4;
    Fragment fragment5;
    Fragment fragment6;
    Fragment fragment7;
    Fragment fragment8;
    Fragment fragment9;
    Fragment fragment10;
    /**
     * Holds the pages in the same order as the surviving top entries, so index i here, in
     * mTopBeanList and in the pager all refer to one tab.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout container_top;
    private LinearLayout container_normal;
    /**
     * Maps a tab index to a saved scroll offset. initTabView puts 0 under each index, the
     * scroll-state listener writes into it, and onPageSelected reads it back.
     */
    private ArrayMap<Integer, Integer> scrollMap = new ArrayMap<>();
    private View viewPlace;
    /**
     * Holds the page index captured at the start of a drag, so the settling step can tell whether
     * the page changed.
     */
    private int currentTab = 0;
    private int currentScrollY = 0;
    private boolean pageMoveFalg = false;
    /**
     * Created in initHandler and handed to each network request. It must exist before initTopData
     * runs.
     */
    private AppHandler handler;
    private RelativeLayout sousuo_all;
    /**
     * Holds the text copied from the visible search hint at tap time, which is sent as the
     * keyWords extra.
     */
    private String searchValue = "";
    /**
     * Holds the last keyword list received. One entry is picked at random for both search hints.
     */
    private List<KeyWord> tempList;
    private HomePageTitleBar mHomePageTitleBar;
    private List<HomePageTitleBar.ListBean.BottomBean> mBottomBeanList = new ArrayList<>();
    private List<HomePageTitleBar.ListBean.TopBean> mTopBeanList = new ArrayList<>();
    private ImageView search_img_bg;
    private RelativeLayout rl_search_all;
    /**
     * Index of the selected page. onPageSelected updates it, and initTabView sets it to the 200
     * tab or to 0.
     */
    private int viewPagerIndex = 0;
    private RelativeLayout rl_search2;
    private RelativeLayout rl_search;
    /**
     * Read only in onPageSelected. While it is false, a page change sets pageMoveFalg to true.
     */
    private boolean isTabLayoutSuspend;
    private LinearLayout home_fenlei_right_linear;
    private LinearLayout home_page_top_bar_sigin_linear;
    private int mCount = 1;
    private TextView tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so the middle list taken from the title bar in initBar is held at class level rather
     * than per fragment instance, and is replaced whenever initBar finds the model.
     */
    public static List<HomePageTitleBar.ListBean.MiddleBean> mMiddleBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar is made translucent with a light style before inflation. initView later
        // pushes the search bar down by the status bar height so it stays clear of it.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_home_page, container, false);
        // initView must run first, because initBar, initTabView and the receiver use tabLayout,
        // viewPager and the search views it assigns.
        initView(view);
        // The handler is created before initTopData so the requests started there have somewhere
        // to report.
        initHandler();
        initBar(view);
        initHomePageView(view);
        // One receiver is registered under eight separate filters. onReceive tells them apart by
        // action string, and the single unregister in onDestroy covers them all.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("action.homexfkflag");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter);
        IntentFilter actionFilter2 = new IntentFilter();
        actionFilter2.addAction("action.homexfkflagno");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter2);
        IntentFilter actionFilter3 = new IntentFilter();
        actionFilter3.addAction("action.mainHXTSum");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter3);
        IntentFilter actionFilter4 = new IntentFilter();
        actionFilter4.addAction("action.mainUnReadSum");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter4);
        IntentFilter actionFilter5 = new IntentFilter();
        actionFilter5.addAction("action.initTitleBg");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter5);
        IntentFilter actionFilter6 = new IntentFilter();
        actionFilter6.addAction("action.homepagehdl1");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter6);
        IntentFilter actionFilter7 = new IntentFilter();
        actionFilter7.addAction("action.homepagehdl2");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter7);
        IntentFilter actionFilter8 = new IntentFilter();
        actionFilter8.addAction("action.mainhomepageone");
        mContext.registerReceiver(mRefreshBroadcastReceiver, actionFilter8);
        // Starts the unread-count and keyword requests once the view tree and handler are ready.
        initTopData();
        return view;
    }
    private void initHomePageView(View view) {
        home_fenlei_right_linear = (LinearLayout) view.findViewById(R.id.home_fenlei_right_linear);
        home_fenlei_right_linear.setOnClickListener(this);
        home_page_top_bar_sigin_linear = (LinearLayout) view.findViewById(R.id.home_page_top_bar_sigin_linear);
        home_page_top_bar_sigin_linear.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the search hint gets a freshly chosen keyword whenever the
        // screen comes back.
        keyWordGet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreateView. The platform removes the receiver from
        // every filter it was registered with in this one call.
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void initTopData() {
        initUnReadMessage();
        keyWordGet();
    }

    private void keyWordGet() {
        // Sends the phone's current time string with fixed arguments. Replies are delivered to
        // handler.
        String current_time = LogUtils.getPhoneTimeStr();
        ApiClient.GetMainKeyWordNewSearch(mAppContext, current_time, "50", "1", "1", handler);
    }

    private void initUnReadMessage() {
        // Refreshes the unread count. The mainHXTSum and mainhomepageone broadcasts also trigger
        // it.
        ApiClientNew.getUnReadNumber(mAppContext, handler);
    }

    private void initBar(View view) {
        // MainActivity fills this static model. Until it is non-null, no tabs can be built.
        if (MainActivity.mHomePageTitleBar != null) {
            mHomePageTitleBar = MainActivity.mHomePageTitleBar;
            // mTopBeanList now refers to the model's own top list, so entries that initTabView
            // removes from it vanish from this field too.
            mTopBeanList = mHomePageTitleBar.getList().getTop();
            mMiddleBeanList = mHomePageTitleBar.getList().getMiddle();
            initTabView(mTopBeanList);

            // The popup is offered only when the model has an elastic entry whose isElastic value
            // equals "1".
            if (MainActivity.mHomePageTitleBar.getList().getElastic() != null && MainActivity.mHomePageTitleBar.getList().getElastic().getIsElastic().equals("1")) {
                final HomePageTitleBar.ListBean.ElasticBean elastic = MainActivity.mHomePageTitleBar.getList().getElastic();
                // Shown once the view is attached to its window.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the posted task runs, the fragment may be detached or the
                        // view may have lost its window. A PopupWindow cannot be shown without a
                        // window token.
                        if (isAdded() && view.getWindowToken() != null) {
                            showActivityPop(view, elastic.getImage(), elastic.getType(), elastic.getTitle(),
                                    elastic.getCanshu(), elastic.getImgWitdth(), elastic.getImgHeight());
                        }
                    }
                });
            }
        } else {
            // title bar data not loaded yet, retry shortly
            Handler handler = new Handler();
            // There is no attempt limit: the method reposts itself every 10 ms on the current
            // thread's looper until MainActivity.mHomePageTitleBar is set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initBar(view);
                }
            }, 10L);
        }
    }

    /**
     * Restyles the search bar and tab strip, or refreshes data, depending on which registered
     * action arrives. The reset look used in several branches is tv_28 tab text, black selected
     * text, a white bar background, the white_bg image and homepageh5bar set to false.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.mainHXTSum")) {
                initUnReadMessage();
            } else if (action.equals("action.initTitleBg")) {
                // The colour extra becomes the background of the whole search area.
                int color = intent.getIntExtra("color", R.color.white);
                rl_search_all.setBackgroundColor(color);
            } else if (action.equals("action.homepagehdl1")) {
                // This branch reads top entry 1 whatever page is showing. A non-empty bar
                // background address gives white tab text over that loaded image, and a null or
                // empty one gives the reset look.
                if (mTopBeanList.get(1).getBarBackground() != null) {
                    if (!mTopBeanList.get(1).getBarBackground().equals("")) {
                        tabLayout.setTextColorResource(R.color.white);
                        tabLayout.setSelectedTextColorResource(R.color.white);
                        mImageLoader.displayImage(mTopBeanList.get(1).getBarBackground(), search_img_bg);
                    } else {
                        tabLayout.setTextColorResource(R.color.tv_28);
                        tabLayout.setSelectedTextColorResource(R.color.black);
                        SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                        rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        search_img_bg.setImageResource(R.drawable.white_bg);
                    }
                } else {
                    tabLayout.setTextColorResource(R.color.tv_28);
                    tabLayout.setSelectedTextColorResource(R.color.black);
                    SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                    rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    search_img_bg.setImageResource(R.drawable.white_bg);
                }
            } else if (action.equals("action.homepagehdl2")) {
                // Applies the reset look without any condition.
                tabLayout.setTextColorResource(R.color.tv_28);
                tabLayout.setSelectedTextColorResource(R.color.black);
                SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                search_img_bg.setImageResource(R.drawable.white_bg);
            } else if (action.equals("action.mainhomepageone")) {
                // Refreshes the keyword, reapplies the status bar style from onCreateView and
                // refreshes the unread count.
                keyWordGet();
                StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
                StatusBarUtil.setLightMode(getActivity());
                initUnReadMessage();
            }
        }
    };

    private void initView(View view) {
        Rela_all = (RelativeLayout) view.findViewById(R.id.all);
        tabLayout = (HomePageSlidingTabStrip) view.findViewById(R.id.tabLayout);
        sousuo_all = (RelativeLayout) view.findViewById(R.id.sousuo_all);
        textView_search2 = (TextView) view.findViewById(R.id.textView_search2);
        textView_search = (TextView) view.findViewById(R.id.textView_search);
        search_img_bg = (ImageView) view.findViewById(R.id.search_img_bg);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // rl_search_all is the area that the initTitleBg broadcast recolours and that most page
        // changes reset to white.
        rl_search_all = (RelativeLayout) view.findViewById(R.id.rl_search_all);

        rl_search2 = (RelativeLayout) view.findViewById(R.id.rl_search2);
        // Both search bars share one click case that opens the search screen.
        rl_search2.setOnClickListener(this);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);

        container_top = (LinearLayout) view.findViewById(R.id.container_top);
        container_normal = (LinearLayout) view.findViewById(R.id.container_normal);
        viewPlace = view.findViewById(R.id.view_place);
        tv = (TextView) view.findViewById(R.id.head_view_tv);
        // Tab strip styling: a yellow_select indicator 2 dp high, no underline, 14 sp text that
        // grows to 16 sp when selected, and transparent dividers and tab backgrounds.
        tabLayout.setIndicatorColorResource(R.color.yellow_select);
        tabLayout.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
        tabLayout.setUnderlineHeight(0);
        tabLayout.setTextSize(DensityUtils.sp2px(mContext, 14));
        tabLayout.setTextColorResource(R.color.tv_22);
        tabLayout.setSelectedTextSize(DensityUtils.sp2px(mContext, 16));
        tabLayout.setSelectedTextColorResource(R.color.tv_22);
        tabLayout.setDividerColorResource(R.color.transparent);
        tabLayout.setTabBackground(R.color.transparent);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With no top entries there is nothing to restyle, so only the flag is cleared.
                if (mTopBeanList.size() != 0) {
                    viewPagerIndex = position;
                    // The page kind is decided by the entry id at the same index, which lines up
                    // because initTabView dropped entries without pages. For id 200, a non-empty
                    // bar background address turns the tab text white over that image, and
                    // otherwise the reset look applies.
                    if (mTopBeanList.get(position).getId().equals("200")) {
                        SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", true);
                        if (mTopBeanList.get(position).getBarBackground() != null) {
                            if (!mTopBeanList.get(position).getBarBackground().equals("")) {
                                tabLayout.setTextColorResource(R.color.white);
                                tabLayout.setSelectedTextColorResource(R.color.white);
                                mImageLoader.displayImage(mTopBeanList.get(position).getBarBackground(), search_img_bg);
                            } else {
                                tabLayout.setTextColorResource(R.color.tv_28);
                                tabLayout.setSelectedTextColorResource(R.color.black);
                                SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                                rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                search_img_bg.setImageResource(R.drawable.white_bg);
                            }
                        } else {
                            tabLayout.setTextColorResource(R.color.tv_28);
                            tabLayout.setSelectedTextColorResource(R.color.black);
                            SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                            rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            search_img_bg.setImageResource(R.drawable.white_bg);
                        }
                        // This write comes last, so homepageh5bar ends up false on every path
                        // through the id 200 branch, even after the true written at its start.
                        SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                    } else if (mTopBeanList.get(position).getId().equals("100")) {
                        tabLayout.setTextColorResource(R.color.tv_28);
                        tabLayout.setSelectedTextColorResource(R.color.black);
                        SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                        rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        search_img_bg.setImageResource(R.drawable.white_bg);
                        // After the reset look, an id 100 page sends freshhomepageone. Any other
                        // id below sends freshhomepagethree instead.
                        Intent intent = new Intent();
                        intent.setAction("action.freshhomepageone");
                        mContext.sendBroadcast(intent);
                    } else {
                        tabLayout.setTextColorResource(R.color.tv_28);
                        tabLayout.setSelectedTextColorResource(R.color.black);
                        SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                        rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        search_img_bg.setImageResource(R.drawable.white_bg);
                        Intent intent = new Intent();
                        intent.setAction("action.freshhomepagethree");
                        mContext.sendBroadcast(intent);
                    }
                } else {
                    SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
                }
                // While isTabLayoutSuspend is true, the saved offset for the new page is read from
                // scrollMap. initTabView put an entry under each page index, so the lookup finds
                // one.
                if (isTabLayoutSuspend) {
                    pageMoveFalg = false;
                    if (scrollMap.get(position) == 0) {

                    } else {
                        int toScrollY = scrollMap.get(position);
                        int toY = DpUtils.dp2px(getActivity(), 5);
                    }
                } else {
                    // Otherwise the flag records that a page move happened while the strip was not
                    // suspended.
                    pageMoveFalg = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab is recorded when a drag starts. Once the pager settles toward another page, the
                // last scroll offset is stored for the tab being left.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    currentTab = viewPager.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (currentTab != viewPager.getCurrentItem()) {
                        //惯性滑动设值
                        scrollMap.put(currentTab, currentScrollY);
                    }
                }
            }
        });

        //获取手机状态栏高度
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found. In that case stateHight keeps
        // whatever value it already had.
        if (resourceId > 0) {
            stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sousuo_all.getLayoutParams();
        // Example: with a 72 px status bar, the search bar's top margin becomes 72 px, so under
        // the translucent status bar it starts just below it.
        params.topMargin = stateHight;
        sousuo_all.setLayoutParams(params);
    }

    //设值tab
    private void initTabView(final List<HomePageTitleBar.ListBean.TopBean> mList) {

        // Clearing first means a rerun rebuilds the page set rather than appending to the old one.
        fragmentList.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Ids are matched as strings in a fixed chain. If two entries share an id, each gets a
            // new page, and the field for that id keeps the later one.
            if (mList.get(i).getId().equals("100")) {
                fragmenttj = new HomePageOneFragment();
                if (!fragmenttj.isAdded()) {
                    fragmentList.add(fragmenttj);
                }
            } else if (mList.get(i).getId().equals("200")) {
                // The 200 entry's link, title image, bar colour and bar background are stored
                // under home* preference keys, each only when present (and, for colour and
                // background, non-empty).
                SharedPreferenceUtil.saveString(mContext, "homeisrecommend", mList.get(i).getLink());
                if (mList.get(i).getRecommend_title_img() != null) {
                    SharedPreferenceUtil.saveString(mContext, "homebarbgimg", mList.get(i).getRecommend_title_img());
                }
                if (mList.get(i).getBarColor() != null && !mList.get(i).getBarColor().equals("")) {
                    // Only an uppercase 0X prefix is swapped. For example, 0XFF3366 is stored as
                    // #FF3366, while 0xff3366 is stored unchanged.
                    String colorStr = mList.get(i).getBarColor().replace("0X", "#");
                    SharedPreferenceUtil.saveString(mContext, "homehdh5color", colorStr);
                }
                if (mList.get(i).getBarBackground() != null && !mList.get(i).getBarBackground().equals("")) {
                    SharedPreferenceUtil.saveString(mContext, "homehdh5backbg", mList.get(i).getBarBackground());
                }
                fragmenthd = new HomePageTwoFragment();
                if (!fragmenthd.isAdded()) {
                    fragmentList.add(fragmenthd);
                }
            } else if (mList.get(i).getId().equals("1")) {
                fragment1 = new HomePageThreeFragment();
                // The tabindex argument repeats the numeric id and tabname carries the display
                // name. Ids 2 to 10 follow the same pattern.
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 1);
                bundle.putString("tabname", mList.get(i).getName());
                fragment1.setArguments(bundle);
                if (!fragment1.isAdded()) {
                    fragmentList.add(fragment1);
                }
            } else if (mList.get(i).getId().equals("2")) {
                fragment2 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 2);
                bundle.putString("tabname", mList.get(i).getName());
                fragment2.setArguments(bundle);
                if (!fragment2.isAdded()) {
                    fragmentList.add(fragment2);
                }
            } else if (mList.get(i).getId().equals("3")) {
                fragment3 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 3);
                bundle.putString("tabname", mList.get(i).getName());
                fragment3.setArguments(bundle);
                if (!fragment3.isAdded()) {
                    fragmentList.add(fragment3);
                }
            } else if (mList.get(i).getId().equals("4")) {
                fragment4 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 4);
                bundle.putString("tabname", mList.get(i).getName());
                fragment4.setArguments(bundle);
                if (!fragment4.isAdded()) {
                    fragmentList.add(fragment4);
                }
            } else if (mList.get(i).getId().equals("5")) {
                fragment5 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 5);
                bundle.putString("tabname", mList.get(i).getName());
                fragment5.setArguments(bundle);
                if (!fragment5.isAdded()) {
                    fragmentList.add(fragment5);
                }
            } else if (mList.get(i).getId().equals("6")) {
                fragment6 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 6);
                bundle.putString("tabname", mList.get(i).getName());
                fragment6.setArguments(bundle);
                if (!fragment6.isAdded()) {
                    fragmentList.add(fragment6);
                }
            } else if (mList.get(i).getId().equals("7")) {
                fragment7 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 7);
                bundle.putString("tabname", mList.get(i).getName());
                fragment7.setArguments(bundle);
                if (!fragment7.isAdded()) {
                    fragmentList.add(fragment7);
                }
            } else if (mList.get(i).getId().equals("8")) {
                fragment8 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 8);
                bundle.putString("tabname", mList.get(i).getName());
                fragment8.setArguments(bundle);
                if (!fragment8.isAdded()) {
                    fragmentList.add(fragment8);
                }
            } else if (mList.get(i).getId().equals("9")) {
                fragment9 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 9);
                bundle.putString("tabname", mList.get(i).getName());
                fragment9.setArguments(bundle);
                if (!fragment9.isAdded()) {
                    fragmentList.add(fragment9);
                }
            } else if (mList.get(i).getId().equals("10")) {
                fragment10 = new HomePageThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 10);
                bundle.putString("tabname", mList.get(i).getName());
                fragment10.setArguments(bundle);
                if (!fragment10.isAdded()) {
                    fragmentList.add(fragment10);
                }
            } else {
                // A tab with an unknown id has no page, so it is dropped to keep mList in step.
                mList.remove(i);
                // Stepping i back makes the loop revisit the slot that the next entry has just
                // moved into, so no entry is skipped.
                i--;
            }
        }

        // Puts a zero offset under each page index so scrollMap lookups in onPageSelected find an
        // entry.
        for (int i = 0; i < mList.size(); i++) {
            scrollMap.put(i, 0);
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt page instead of creating one, so the instances from
                // initTabView are the ones shown.
                return fragmentList.get(position);
            }

            // The pager counts fragmentList, which getItem reads. Tabs with unknown ids were dropped
            // from mList above, so titles read from mList stay in step.
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab strip uses these titles as labels once setViewPager is called.
                return mList.get(position).getName();
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter uses this id to tag the fragments it adds, so each tag
                // follows the page position.
                return position;
            }
        };
        viewPager.setAdapter(mPageAdapter);
        // An offscreen limit equal to the page count keeps every page alive instead of recreating
        // pages as the user swipes.
        viewPager.setOffscreenPageLimit(mList.size());
        // The strip reads the titles and count from the adapter, so it is connected only after the
        // adapter is set.
        tabLayout.setViewPager(viewPager);
        // Example: top ids 100, 200 and 3, with an is_recommend of "1" on the 200 entry, open the
        // pager on page 1. Without a match, viewPagerIndex is set to 0 and the pager stays on page
        // 0. The break means only the first 200 entry is looked at.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals("200")) {
                if (mList.get(i).getIs_recommend().contains("1")) {
                    // This selects page i, the 200 tab's index. contains matches anywhere in the
                    // string, so "1", "10" and "21" all count.
                    viewPagerIndex = i;
                    viewPager.setCurrentItem(i);
                } else {
                    viewPagerIndex = 0;
                }
                break;
            }
        }
    }

    private void initHandler() {
        // Overrides dispatchMessage, so these cases run before the base class handling.
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // Both codes share one action: the loading dialog is dismissed.
                    case 20006:
                    case 20007:
                        HomePageActivity.this.dismissDialog();
                        break;
                    case 285212688: {
                        //搜索框关键词
                        Object data = msg.obj;
                        // Anything that is not a List is ignored, and the cast to KeyWord elements
                        // is unchecked.
                        if (data instanceof List) {
                            tempList = (List<KeyWord>) data;
                            if (tempList.size() != 0) {
                                int length = tempList.size();
                                if (length != 0) {
                                    // Math.random gives a value in [0, 1), so the index lies
                                    // between 0 and length minus 1. Example: length 5 and a random
                                    // 0.73 give 3.65, which truncates to 3.
                                    int position = (int) (Math.random() * length);
                                    // Both search bars show the same word, and a later search tap
                                    // sends textView_search's text.
                                    textView_search.setText(tempList.get(position).getWords());
                                    textView_search2.setText(tempList.get(position).getWords());
                                }
                            }
                        }
                        break;
                    }
                }
                // Passes the message on to AppHandler for every code, including those handled
                // above.
                super.dispatchMessage(msg);
            }
        };
    }

    private void addUnReadNumber(int number) {

    }

    private void removeNumber() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_fenlei_right_linear:
                startActivity(new Intent(mContext, GoodsClassActivity.class));
                break;
            case R.id.home_page_top_bar_sigin_linear:
                startActivity(new Intent(mContext, SigninActivity.class));
                break;
            case R.id.rl_search2:
            case R.id.rl_search:
                // Whatever hint is showing, a random keyword or the layout's own text, becomes the
                // starting query.
                searchValue = textView_search.getText().toString();
                // Logs the HomeToSearch event with the analytics library before leaving.
                MobclickAgent.onEvent(mContext, "HomeToSearch");
                Intent intent = new Intent(mContext, MainNewSearchActivity.class);
                intent.putExtra("keyWords", searchValue);
                startActivity(intent);
                break;
            case R.id.news://消息
                // Login state is read from the isLogin config preference, which defaults to false.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    // A logged-in user without a phone number is shown a toast and sent to bind
                    // one, with tabIndex 6 passed along.
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        startActivity(new Intent(mContext, ConversationListActivity.class));
                    } else {
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent2 = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 6);
                        intent2.putExtras(bundle);
                        startActivity(intent2);
                    }
                } else {
                    isFailLogin();
                }
                break;
            case R.id.ttqd_btn://快捷入口
                // The stored homexfkindex decides which shortcut opens. Values 1 to 6 each have a
                // target, and any other value does nothing.
                String homexfk_index = SharedPreferenceUtil.getString(mContext, "homexfkindex");
                if (homexfk_index.equals("1")) {
                    jumptoJDSQ();
                } else if (homexfk_index.equals("2")) {
                    //维修保养
                    jumptoWXBY();
                } else if (homexfk_index.equals("3")) {
                    Intent intent3 = new Intent(getActivity(), FindRestructureActivity.class);
                    mContext.startActivity(intent3);
                } else if (homexfk_index.equals("4")) {
                    //招商加盟
                    jumptoZSJM();
                } else if (homexfk_index.equals("5")) {
                    Intent intent2 = new Intent(getActivity(), SigninActivity.class);
                    mContext.startActivity(intent2);
                } else if (homexfk_index.equals("6")) {
                    startActivity(new Intent(mContext, TreasureHomeActivity.class));
                } else if (homexfk_index.equals("7")) {
                } else if (homexfk_index.equals("8")) {
                } else if (homexfk_index.equals("9")) {
                } else if (homexfk_index.equals("10")) {
                } else if (homexfk_index.equals("11")) {
                }
                break;
        }
    }

    private void isFailLogin() {
        // Starts the login flow through AuthArouseUtil with fixed arguments.
        AuthArouseUtil.uverifyUtil(getActivity(), 1001, 1, 4, 1000, "", 1);
    }

    //招商加盟跳转
    private void jumptoZSJM() {
        // Opens the in-app web page screen with a title, a page address and a tabIndex.
        // jumptoWXBY, jumptoJDSQ and jumptoYQZL follow the same pattern.
        Intent intent_zsjm = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundlezsjm = new Bundle();
        bundlezsjm.putString("title", "招商加盟");
        bundlezsjm.putString("h5url", "https://m.shop.example/Drainage/business");
        bundlezsjm.putInt("tabIndex", 25);
        intent_zsjm.putExtras(bundlezsjm);
        startActivity(intent_zsjm);
    }

    //维修保养跳转
    private void jumptoWXBY() {
        // Id and token fall back to empty strings when null. Only the token goes into the page
        // address, so a missing token leaves it ending in token=.
        String userid = "";
        String token = "";
        if (mUser.getId() != null) {
            userid = mUser.getId();
        }
        if (mUser.getToken() != null) {
            token = mUser.getToken();
        }
        Intent intent_wxby1 = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundlewxby1 = new Bundle();
        bundlewxby1.putString("title", "维修保养");
        bundlewxby1.putString("h5url", "https://m.shop.example/Conserve/yanghu?os=3&token=" + token);
        bundlewxby1.putInt("tabIndex", 17);
        intent_wxby1.putExtras(bundlewxby1);
        mContext.startActivity(intent_wxby1);
    }

    private void JumpToYX(String sotrid) {
        // The store id is sent in the id extra.
        Intent intent = new Intent(mContext, YXStoreActivity.class);
        intent.putExtra("id", sotrid);
        mContext.startActivity(intent);
    }

    //权威鉴定跳转
    private void jumptoJDSQ() {
        Intent secondIntent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle secondBndle = new Bundle();
        secondBndle.putString("title", "权威鉴定");
        secondBndle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
        secondBndle.putInt("tabIndex", 26);
        secondIntent.putExtras(secondBndle);
        mContext.startActivity(secondIntent);
    }

    /**
     * Shows a full-screen popup over a dimmed backdrop, anchored to the bottom of the given view.
     * Its close icon just dismisses it, while its confirm button logs an event and passes url on.
     */
    private void showDdtyPop(View view, String url) {
        View popView;
        TextView ok_btn; //ok
        ImageView pop_img_dismiss;
        final PopupWindow Popwindow;
        LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE));
        popView = inflater.inflate(R.layout.pop_taobao_zb_bg, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        Popwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key closes it rather than the screen
        // underneath.
        Popwindow.setFocusable(true);
        Popwindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        Popwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        pop_img_dismiss = (ImageView) popView.findViewById(R.id.pop_img_dismiss);
        ok_btn = (TextView) popView.findViewById(R.id.ok_btn);
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Popwindow.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Popwindow.dismiss();
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "打开淘宝直播");
                MobclickAgent.onEventValue(mContext, "LiveBroadcast", map, 0);
                // When checkPackage reports the package as present, url is put on the primary clip
                // before openPackage is called.
                if (LogUtils.checkPackage(mContext, "com.taobao.taobao")) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                    LogUtils.openPackage(mContext, "com.taobao.taobao");
                } else {
                    ToastUtils.show(mContext, "您还没有安装淘宝APP,请先安装后重试");
                    // Otherwise the store listing is opened. FLAG_ACTIVITY_NEW_TASK is needed when
                    // mContext is not an activity.
                    Uri uri = Uri.parse("market://details?id=" + "com.taobao.taobao");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can handle the market URI, ActivityNotFoundException is caught and
                    // a toast is shown instead of crashing.
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“淘宝”进行下载哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Shows the advert popup. The image size comes from width and height strings, the image spans
     * the screen width, and a tap logs an event, routes by type and closes the popup.
     */
    private void showActivityPop(View views, String url, final String type, final String title, final String H5url, String imgw, String
            imgh) {
        View popView;
        ImageView pop_img_dismiss;
        ImageView img;
        final PopupWindow Popwindow;
        LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE));
        int Imgwidth = 0;
        int Imgheight = 0;
        // Null or empty sizes stay 0. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (imgw != null && !imgw.equals("")) {
            Imgwidth = Integer.parseInt(imgw);
        }
        if (imgh != null && !imgh.equals("")) {
            Imgheight = Integer.parseInt(imgh);
        }
        popView = inflater.inflate(R.layout.pop_home_activity, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        Popwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Popwindow.setFocusable(true);
        Popwindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        Popwindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
        img = (ImageView) popView.findViewById(R.id.img);
        int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);//获取屏幕宽度
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) img.getLayoutParams();
        // The height comes from LogUtils using the image size and the screen width minus 340 px,
        // while the width is set to the full screen width.
        lp1.height = LogUtils.setImageMatchScreenWidth(Imgheight, Imgwidth, AndroidScreenProperty.getAndroiodScreenWidth(mContext) - 340, 4);
        lp1.width = screenWidth;
        img.setLayoutParams(lp1);
        pop_img_dismiss = (ImageView) popView.findViewById(R.id.pop_img_dismiss);
        // One placeholder is used for loading, an empty URI and failure. The image is cached in
        // memory and on disk and drawn with corners rounded by 5 px.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1)
                .showImageForEmptyUri(R.drawable.white_bg1)
                .showImageOnFail(R.drawable.white_bg1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
        mImageLoader.displayImage(url, img, options);
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Popwindow.dismiss();
            }
        });
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("LookAdvertisement", "查看弹框广告");
                MobclickAgent.onEventValue(mContext, "LookAdvertisement", map, 0);
                // views is passed on so type 13 can anchor its own popup. This popup is dismissed
                // after routing.
                JumpTypeUtil(views, type, title, H5url);
                Popwindow.dismiss();
            }
        });
    }

    /**
     * Routes by the type string. Types 1 and 10 both call jumptoJDSQ, and 7, 8 and 9 go through
     * jsfb with 6, 7 and 1. For 13, 14, 15 and 19, url carries the content: the clipboard value,
     * the Special id, the goods id or the page address. Unknown types do nothing.
     */
    private void JumpTypeUtil(View view, String type, String title, String url) {
        if (type.equals("1")) {
            jumptoJDSQ();
        } else if (type.equals("2")) {
            jumptoWXBY();
        } else if (type.equals("3")) {
            Intent intent3 = new Intent(getActivity(), FindRestructureActivity.class);
            mContext.startActivity(intent3);
        } else if (type.equals("4")) {
            jumptoZSJM();
        } else if (type.equals("5")) {
            Intent intent2 = new Intent(getActivity(), SigninActivity.class);
            mContext.startActivity(intent2);
        } else if (type.equals("6")) {
            startActivity(new Intent(mContext, TreasureHomeActivity.class));
        } else if (type.equals("7")) {
            jsfb(6);
        } else if (type.equals("8")) {
            jsfb(7);
        } else if (type.equals("9")) {
            jsfb(1);
        } else if (type.equals("10")) {
            jumptoJDSQ();
        } else if (type.equals("11")) {
            startActivity(new Intent(mContext, MaterialEvaluationActivity.class));
        } else if (type.equals("12")) {
            jumptoYQZL();
        } else if (type.equals("13")) {
            showDdtyPop(view, url);
        } else if (type.equals("14")) {
            JumpToDPZI(url, title);
        } else if (type.equals("15")) {
            // Opens goods detail with url as goodId, fromactivity 0 and position 0.
            Intent intent = new Intent(mContext, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 0);
            bundle.putString("goodId", url);
            bundle.putInt("position", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("16")) {
            startActivity(new Intent(mContext, DuihuanzhongxinActivity.class));
        } else if (type.equals("17")) {
            // Builds the page address from the user id and token, each empty when null, with the
            // given title.
            String uid = "";
            String tokenh5 = "";
            if (mUser.getId() != null) {
                uid = mUser.getId();
            }
            if (mUser.getToken() != null) {
                tokenh5 = mUser.getToken();
            }
            Intent intent2 = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundlewwelfare2 = new Bundle();
            bundlewwelfare2.putString("title", title);
            bundlewwelfare2.putString("h5url", "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + uid + "&token=" + tokenh5);
            bundlewwelfare2.putInt("tabIndex", 16);
            intent2.putExtras(bundlewwelfare2);
            mContext.startActivity(intent2);
        } else if (type.equals("18")) {
            Intent intent2 = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundlewwelfare2 = new Bundle();
            bundlewwelfare2.putString("title", title);
            bundlewwelfare2.putString("h5url", "http://wap.shop.example/webapp/custom.html#/custom/inviolable?os=3");
            bundlewwelfare2.putInt("tabIndex", 26);
            intent2.putExtras(bundlewwelfare2);
            mContext.startActivity(intent2);
        } else if (type.equals("19")) {
            // Type 19 opens url as given in the web page screen under tabIndex 9.
            Intent intentabout = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundleabout = new Bundle();
            bundleabout.putString("title", title);
            bundleabout.putString("h5url", url);
            bundleabout.putInt("tabIndex", 9);
            intentabout.putExtras(bundleabout);
            startActivity(intentabout);
        }
    }

    /**
     * Maps 6 and 7 to RecycleActivity and 1 to PublishedRestructureActivity, each with the same
     * number as isFrom. Other values do nothing.
     */
    private void jsfb(int id) {
        switch (id) {
            case 6:
                Intent intent1 = new Intent(mContext, RecycleActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isFrom", 6);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case 7:
                Intent intent = new Intent(mContext, RecycleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFrom", 7);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1:
                Intent intent2 = new Intent(mContext, PublishedRestructureActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("isFrom", 1);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void jumptoYQZL() {
        //邀请助力跳转
        Intent thirdIntent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle thirdBndle = new Bundle();
        thirdBndle.putString("title", "邀请助力");
        thirdBndle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home");
        thirdBndle.putInt("tabIndex", 26);
        thirdIntent.putExtras(thirdBndle);
        mContext.startActivity(thirdIntent);
    }

    private void JumpToDPZI(String Special, String title) {
        // Special carries the id and title the heading, while tabIndex is fixed at 1.
        Intent it = new Intent(mContext, SpecialListActivity.class);
        Bundle bundles = new Bundle();
        bundles.putInt("tabIndex", 1);
        bundles.putString("Special", Special);
        bundles.putString("title", title);
        it.putExtras(bundles);
        mContext.startActivity(it);
    }
}
