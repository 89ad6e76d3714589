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
import android.support.v4.view.ViewPager;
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
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.HomePageTitleBar;
import com.brilero.punkhoo.bean.KeyWord;
import com.brilero.punkhoo.home.adapter.MsgContentFragmentAdapter;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.tools.ToastUtils;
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
 * The Home tab that MainActivity shows (a support Fragment despite its name): a search bar, a tab
 * strip and a pager with one page per top tab of MainActivity.mHomePageTitleBar. The pages come from
 * MsgContentFragmentAdapter: the first tab is HomePageOneFragmentOld, the second the H5 activity page
 * HomePageTwoFragment, every later tab a HomePageThreeFragment category page. It holds the middle
 * entries of the title data (mMiddleBeanList) that HomePageOneFragmentOld reads, shows the server's
 * advert pop-up, and listens for the broadcasts that restyle the bar or refresh its data.
 * <p>
 * It is the MsgContentFragmentAdapter variant of HomePageActivity (the newer home, whose pages are
 * HomePageOneFragment and its tab ids) and uses the same layout.
 */
public class HomePageActivityOld extends NewBaseFragment implements View.OnClickListener {

    /**
     * Page of the H5 activity tab (HomePageTwoFragment) in MsgContentFragmentAdapter.
     */
    private static final int PAGE_H5 = 1;

    /**
     * The middle entries of the home title data, read by HomePageOneFragmentOld. Static and never
     * null: every initBar that finds title data replaces it (with an empty list when there is none).
     */
    public static List<HomePageTitleBar.ListBean.MiddleBean> mMiddleBeanList = new ArrayList<>();

    private HomePageSlidingTabStrip tabLayout;
    private TextView textView_search;
    private TextView textView_search2;
    private ViewPager viewPager;
    private MsgContentFragmentAdapter mPageAdapter;
    private RelativeLayout sousuo_all;
    private RelativeLayout rl_search_all;
    private RelativeLayout rl_search;
    private RelativeLayout rl_search2;
    private ImageView search_img_bg;
    private LinearLayout home_fenlei_right_linear;
    private LinearLayout home_page_top_bar_sigin_linear;
    private AppHandler handler;
    private List<KeyWord> tempList;
    private List<HomePageTitleBar.ListBean.TopBean> mTopBeanList = new ArrayList<>();
    /**
     * Polls for the title data until it arrives; removed when the view goes.
     */
    private final Handler barHandler = new Handler();
    private Runnable barRetry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Translucent status bar with dark icons; initView puts the search bar below it.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        View view = inflater.inflate(R.layout.activity_home_page, container, false);
        // initView finds the views the bar and the receiver use; the handler must exist before the
        // first requests.
        initView(view);
        initHandler();
        initBar(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mainHXTSum");
        filter.addAction("action.initTitleBg");
        filter.addAction("action.homepagehdl1");
        filter.addAction("action.homepagehdl2");
        filter.addAction("action.mainhomepageone");
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
        initTopData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search hint may change each time the page comes back.
        keyWordGet();
    }

    @Override
    public void onDestroyView() {
        if (barRetry != null) {
            barHandler.removeCallbacks(barRetry);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void initTopData() {
        initUnReadMessage();
        keyWordGet();
    }

    private void keyWordGet() {
        String current_time = LogUtils.getPhoneTimeStr();
        ApiClient.GetMainKeyWordNewSearch(mAppContext, current_time, "50", "1", "1", handler);
    }

    private void initUnReadMessage() {
        ApiClientNew.getUnReadNumber(mAppContext, handler);
    }

    private void initView(View view) {
        tabLayout = (HomePageSlidingTabStrip) view.findViewById(R.id.tabLayout);
        sousuo_all = (RelativeLayout) view.findViewById(R.id.sousuo_all);
        textView_search = (TextView) view.findViewById(R.id.textView_search);
        textView_search2 = (TextView) view.findViewById(R.id.textView_search2);
        search_img_bg = (ImageView) view.findViewById(R.id.search_img_bg);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        rl_search_all = (RelativeLayout) view.findViewById(R.id.rl_search_all);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        rl_search2 = (RelativeLayout) view.findViewById(R.id.rl_search2);
        home_fenlei_right_linear = (LinearLayout) view.findViewById(R.id.home_fenlei_right_linear);
        home_page_top_bar_sigin_linear = (LinearLayout) view.findViewById(R.id.home_page_top_bar_sigin_linear);
        rl_search.setOnClickListener(this);
        rl_search2.setOnClickListener(this);
        home_fenlei_right_linear.setOnClickListener(this);
        home_page_top_bar_sigin_linear.setOnClickListener(this);

        tabLayout.setIndicatorColorResource(R.color.yellow_select);
        tabLayout.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
        tabLayout.setUnderlineHeight(0);
        tabLayout.setTextSize(DensityUtils.sp2px(mContext, 14));
        tabLayout.setTextColorResource(R.color.tv_22);
        tabLayout.setSelectedTextSize(DensityUtils.sp2px(mContext, 16));
        tabLayout.setSelectedTextColorResource(R.color.tv_22);
        tabLayout.setDividerColorResource(R.color.transparent);
        tabLayout.setTabBackground(R.color.transparent);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == PAGE_H5 && mTopBeanList.size() > PAGE_H5) {
                    // The H5 tab takes its bar look from its own barBackground.
                    applyH5Bar();
                } else {
                    setPlainBar();
                    // The recommend page and the category pages refresh when shown.
                    Intent intent = new Intent();
                    intent.setAction(position == 0 ? "action.freshhomepageone" : "action.freshhomepagethree");
                    mContext.sendBroadcast(intent);
                }
            }
        });

        // The search bar sits below the translucent status bar.
        ViewGroup.LayoutParams lp = sousuo_all.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = stateHight;
            sousuo_all.setLayoutParams(lp);
        }
    }

    /**
     * Builds the tabs once MainActivity has the title data; until then it looks again every 10 ms.
     */
    private void initBar(final View view) {
        final HomePageTitleBar titleBar = MainActivity.mHomePageTitleBar;
        if (titleBar != null && titleBar.getList() != null) {
            HomePageTitleBar.ListBean list = titleBar.getList();
            mTopBeanList = list.getTop() != null ? list.getTop() : new ArrayList<HomePageTitleBar.ListBean.TopBean>();
            mMiddleBeanList = list.getMiddle() != null ? list.getMiddle()
                    : new ArrayList<HomePageTitleBar.ListBean.MiddleBean>();
            initTabView(mTopBeanList);
            // The advert pop-up shows when the elastic block is there and its flag is "1".
            final HomePageTitleBar.ListBean.ElasticBean elastic = list.getElastic();
            if (elastic != null && "1".equals(elastic.getIsElastic())) {
                // Shown once the view is attached to its window.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && view.getWindowToken() != null) {
                            showActivityPop(view, elastic.getImage(), elastic.getType(), elastic.getTitle(),
                                    elastic.getCanshu(), elastic.getImgWitdth(), elastic.getImgHeight());
                        }
                    }
                });
            }
        } else {
            barRetry = new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        initBar(view);
                    }
                }
            };
            barHandler.postDelayed(barRetry, 10L);
        }
    }

    /**
     * One page per top tab, named by the tab. The H5 tab's settings go to the preferences its page
     * reads (link, title image, bar colour and background); the category pages get their tab id as
     * "tabindex" and their name as "tabname", as HomePageThreeFragment reads them.
     */
    private void initTabView(final List<HomePageTitleBar.ListBean.TopBean> mList) {
        List<String> names = new ArrayList<>();
        for (HomePageTitleBar.ListBean.TopBean bean : mList) {
            names.add(bean.getName());
            if ("200".equals(bean.getId())) {
                saveH5TabSettings(bean);
            }
        }

        mPageAdapter = new MsgContentFragmentAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = super.getItem(position);
                if (position > PAGE_H5 && position < mList.size()) {
                    Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
                    try {
                        args.putInt("tabindex", Integer.parseInt(mList.get(position).getId()));
                    } catch (NumberFormatException e) {
                        // A tab without a numeric id keeps HomePageThreeFragment's default.
                    }
                    args.putString("tabname", mList.get(position).getName());
                    fragment.setArguments(args);
                }
                return fragment;
            }
        };
        viewPager.setAdapter(mPageAdapter);
        mPageAdapter.setList(names);
        // Every page stays alive, so leaving a tab does not rebuild it.
        viewPager.setOffscreenPageLimit(Math.max(1, names.size()));
        tabLayout.setViewPager(viewPager);

        // The H5 tab opens first when the server recommends it.
        if (mList.size() > PAGE_H5 && mList.get(PAGE_H5).getIs_recommend() != null
                && mList.get(PAGE_H5).getIs_recommend().contains("1")) {
            viewPager.setCurrentItem(PAGE_H5);
        }
    }

    private void saveH5TabSettings(HomePageTitleBar.ListBean.TopBean bean) {
        SharedPreferenceUtil.saveString(mContext, "homeisrecommend", bean.getLink());
        if (bean.getRecommend_title_img() != null) {
            SharedPreferenceUtil.saveString(mContext, "homebarbgimg", bean.getRecommend_title_img());
        }
        if (bean.getBarColor() != null && !bean.getBarColor().equals("")) {
            // "0XFF3366" is stored as "#FF3366".
            SharedPreferenceUtil.saveString(mContext, "homehdh5color", bean.getBarColor().replace("0X", "#"));
        }
        if (bean.getBarBackground() != null && !bean.getBarBackground().equals("")) {
            SharedPreferenceUtil.saveString(mContext, "homehdh5backbg", bean.getBarBackground());
        }
    }

    /**
     * The H5 tab's bar: its background picture with white tab text, or the plain bar when it has none.
     */
    private void applyH5Bar() {
        String barBackground = mTopBeanList.get(PAGE_H5).getBarBackground();
        if (barBackground != null && !barBackground.equals("")) {
            tabLayout.setTextColorResource(R.color.white);
            tabLayout.setSelectedTextColorResource(R.color.white);
            mImageLoader.displayImage(barBackground, search_img_bg);
        } else {
            setPlainBar();
        }
    }

    /**
     * Dark tab text on a white bar.
     */
    private void setPlainBar() {
        tabLayout.setTextColorResource(R.color.tv_28);
        tabLayout.setSelectedTextColorResource(R.color.black);
        SharedPreferenceUtil.saveBoolean(mContext, "homepageh5bar", false);
        rl_search_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
        search_img_bg.setImageResource(R.drawable.white_bg);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.mainHXTSum".equals(action)) {
                initUnReadMessage();
            } else if ("action.initTitleBg".equals(action)) {
                // The extra is an ARGB colour for the search bar.
                rl_search_all.setBackgroundColor(intent.getIntExtra("color", Color.WHITE));
            } else if ("action.homepagehdl1".equals(action)) {
                // The H5 page scrolled back to its top: its bar look returns.
                if (mTopBeanList.size() > PAGE_H5) {
                    applyH5Bar();
                } else {
                    setPlainBar();
                }
            } else if ("action.homepagehdl2".equals(action)) {
                setPlainBar();
            } else if ("action.mainhomepageone".equals(action)) {
                // The Home tab was chosen again in MainActivity.
                keyWordGet();
                StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
                StatusBarUtil.setLightMode(getActivity());
                initUnReadMessage();
            }
        }
    };

    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 20006:
                    case 20007:
                        HomePageActivityOld.this.dismissDialog();
                        break;
                    case 285212688:
                        // Search box hint: one of the keywords, picked at random, in both bars.
                        if (msg.obj instanceof List) {
                            tempList = (List<KeyWord>) msg.obj;
                            if (tempList.size() != 0) {
                                int position = (int) (Math.random() * tempList.size());
                                textView_search.setText(tempList.get(position).getWords());
                                textView_search2.setText(tempList.get(position).getWords());
                            }
                        }
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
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
            case R.id.rl_search:
            case R.id.rl_search2:
                // The search screen gets the hint now shown as its keywords.
                MobclickAgent.onEvent(mContext, "HomeToSearch");
                Intent intent = new Intent(mContext, MainNewSearchActivity.class);
                intent.putExtra("keyWords", textView_search.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Full-screen advert pop-up from the title data; a tap on the picture follows type to its target.
     */
    private void showActivityPop(final View anchor, String url, final String type, final String title,
                                 final String h5Url, String imgw, String imgh) {
        int imgWidth = parseSize(imgw);
        int imgHeight = parseSize(imgh);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_home_activity, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        ImageView img = (ImageView) popView.findViewById(R.id.img);
        int screenWidth = AndroidScreenProperty.getAndroiodScreenWidth(mContext);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // Height scaled from the picture's own size for a width of the screen less 340 px.
        lp.height = LogUtils.setImageMatchScreenWidth(imgHeight, imgWidth, screenWidth - 340, 4);
        lp.width = screenWidth;
        img.setLayoutParams(lp);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.white_bg1)
                .showImageForEmptyUri(R.drawable.white_bg1)
                .showImageOnFail(R.drawable.white_bg1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
        mImageLoader.displayImage(url, img, options);
        popView.findViewById(R.id.pop_img_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("LookAdvertisement", "查看弹框广告");
                MobclickAgent.onEventValue(mContext, "LookAdvertisement", map, 0);
                jumpByType(anchor, type, title, h5Url);
                popWindow.dismiss();
            }
        });
    }

    /**
     * A size from the title data; missing or not a number counts as 0.
     */
    private static int parseSize(String value) {
        if (value == null || value.equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The advert's target by type; url is a page address, a link to copy (13), a special id (14) or
     * a goods id (15) depending on the type. Unknown types do nothing.
     */
    private void jumpByType(View anchor, String type, String title, String url) {
        if (type == null) {
            return;
        }
        switch (type) {
            case "1":
            case "10":
                openH5("权威鉴定", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1", 26);
                break;
            case "2":
                openH5("维修保养", "https://m.shop.example/Conserve/yanghu?os=3&token=" + userToken(), 17);
                break;
            case "3":
                startActivity(new Intent(mContext, FindRestructureActivity.class));
                break;
            case "4":
                openH5("招商加盟", "https://m.shop.example/Drainage/business", 25);
                break;
            case "5":
                startActivity(new Intent(mContext, SigninActivity.class));
                break;
            case "6":
                startActivity(new Intent(mContext, TreasureHomeActivity.class));
                break;
            case "7":
                openRecycle(6);
                break;
            case "8":
                openRecycle(7);
                break;
            case "9": {
                Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
                intent.putExtra("isFrom", 1);
                startActivity(intent);
                break;
            }
            case "11":
                startActivity(new Intent(mContext, MaterialEvaluationActivity.class));
                break;
            case "12":
                openH5("邀请助力", "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home", 26);
                break;
            case "13":
                showTaobaoPop(anchor, url);
                break;
            case "14": {
                Intent intent = new Intent(mContext, SpecialListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 1);
                bundle.putString("Special", url);
                bundle.putString("title", title);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "15": {
                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 0);
                bundle.putString("goodId", url);
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "16":
                startActivity(new Intent(mContext, DuihuanzhongxinActivity.class));
                break;
            case "17":
                openH5(title, "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + userId()
                        + "&token=" + userToken(), 16);
                break;
            case "18":
                openH5(title, "http://wap.shop.example/webapp/custom.html#/custom/inviolable?os=3", 26);
                break;
            case "19":
                openH5(title, url, 9);
                break;
            default:
                break;
        }
    }

    private void openH5(String title, String h5url, int tabIndex) {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("h5url", h5url);
        bundle.putInt("tabIndex", tabIndex);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openRecycle(int isFrom) {
        Intent intent = new Intent(mContext, RecycleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isFrom", isFrom);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The signed-in user's id, or "" so that a URL never carries "null".
     */
    private String userId() {
        return mUser != null && mUser.getId() != null ? mUser.getId() : "";
    }

    private String userToken() {
        return mUser != null && mUser.getToken() != null ? mUser.getToken() : "";
    }

    /**
     * Pop-up whose button hands the link to the Taobao app through the clipboard, or sends the user
     * to a store to install it.
     */
    private void showTaobaoPop(View anchor, final String url) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_taobao_zb_bg, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popView.findViewById(R.id.pop_img_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Map<String, String> map = new HashMap<String, String>();
                map.put("info", "打开淘宝直播");
                MobclickAgent.onEventValue(mContext, "LiveBroadcast", map, 0);
                if (LogUtils.checkPackage(mContext, "com.taobao.taobao")) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
                    LogUtils.openPackage(mContext, "com.taobao.taobao");
                } else {
                    ToastUtils.show(mContext, "您还没有安装淘宝APP,请先安装后重试");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taobao.taobao"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“淘宝”进行下载哦！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
