/*
 * Shows one category tab of the home page: a banner, a brand grid and a paged goods grid, narrowed
 * by dropdown bars for category, brand, sort order and a multi-group filter. Every query goes
 * through initData, which passes the shared filter fields and mCurrentPage to ApiClientNew along
 * with this fragment's AppHandler. The responses come back as messages in dispatchMessage, which
 * fills the grids or opens the matching popup. Popup picks and bar taps change the filter fields
 * and then requery from page 1, mostly through setTitleType or getPopInfo. Scrolling,
 * pull-to-refresh and two broadcasts fetch further pages by raising mCurrentPage. A second copy of
 * the filter bar, whose views end in 2, is updated together with the first one.
 */
package com.brilero.punkhoo.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.adapter.BuyPopAdapter;
import com.brilero.punkhoo.adapter.NewHomeClassAdapter;
import com.brilero.punkhoo.adapter.NewHomeClassBannerAdapter;
import com.brilero.punkhoo.adapter.NewPopCategoryAdapter;
import com.brilero.punkhoo.adapter.tvAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.FenLeiRightHomeNew;
import com.brilero.punkhoo.bean.NewHomePageClass;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.WrapRadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomePageThreeFragment extends NewBaseFragment implements View.OnClickListener {
    private int index = 0;
    /**
     * Empty-state view. It is set as the goods grid's empty view when the first page comes back
     * with no goods, and it is detached from the grid's parent before each pull-to-refresh reload.
     */
    private View viewNoDataSpecial;

    /**
     * Tab title from the "tabname" argument. A brand-grid tap forwards it to GoodsListActivity as
     * "classname".
     */
    private String mCartName = "";
    /**
     * The tab's category id as a string, built from the int "tabindex" argument, or "1" when no
     * arguments exist. It goes into every goods request, and setPopCategoryInfo parses it back to
     * an int. That parse works because this field is only ever set from an int.
     */
    private String mCategory = "1";
    private PullToRefreshScrollView mScrollView;
    private ImageView returntop;
    private TextView bottom_view_line;
    private LinearLayout shaixuan_all;
    private LinearLayout home_three_top_all;

    /**
     * The last goods response, or null until the first one arrives. The refresh broadcast only
     * fetches while this is null. The banner tap and the brand-grid tap read the topic and brand
     * data from it.
     */
    private NewHomePageClass mNewHomePageClass;
    private ImageView banner_image;
    private GridViewForScrollView home_ponhu_big_gridview;
    private NewHomeClassBannerAdapter mNewHomeClassBannerAdapter;
    private NewHomeClassAdapter mNewHomeClassAdapter;
    /**
     * Goods shown in the class grid and backing its adapter. A first-page response replaces this
     * reference with the response's list, and later pages are appended to it. The grid's click
     * handler indexes it by position, so it must stay the adapter's list.
     */
    private List<NewHomePageClass.ListBean.NewListBean> mList = new ArrayList<>();
    private GridViewForScrollView home_ponhu_class_gridview;
    /**
     * 1-based page sent with each goods request. It returns to 1 on any filter change or pull-down
     * and goes up by one for each further page. If a further page comes back empty, it steps back
     * one.
     */
    private int mCurrentPage = 1;

    private String storeid;
    private AppHandler handler;
    private int tabIndex = 1;

    /**
     * Load-more latch. "1" means a further page may be requested. initData sets it to "0" so that
     * no further page is requested until a response with goods sets it back to "1".
     */
    private String addMoreFlag = "0";
    private FenLeiRightHomeNew mFenLeiRightTabs;

    /**
     * Categories from the last category response (message 148). They are copied into leftList
     * after the leading empty-id entry.
     */
    private List<FenLeiRightHomeNew.ListBean> mBuyClassifies = new ArrayList<>();

    private RelativeLayout goodsList_rl_category, goodlist_rl_brand, goodlist_rl_sort, goodlist_rl_brush;
    private ImageView goodlist_img_category_top, goodlist_img_brand_top, goodlist_img_sort_top, goodlist_img_brush_top,
            goodlist_img_category_down, goodlist_img_brand_down, goodlist_img_sort_down, goodlist_img_brush_left,
            goodlist_img_category_top2, goodlist_img_brand_top2, goodlist_img_sort_top2, goodlist_img_brush_top2,
            goodlist_img_category_down2, goodlist_img_brand_down2, goodlist_img_sort_down2, goodlist_img_brush_left2;
    private TextView goodsList_tv_category, goodlist_tv_brand, goodlist_tv_sort
            , goodlist_tv_brush, tv_cancle,
            goodsList_tv_category2, goodlist_tv_brand2, goodlist_tv_sort2
            , goodlist_tv_brush2;
    private RelativeLayout rl_goodslist_title;
    private LinearLayout home_top_shaixuan_all;
    private LinearLayout rl_goodslist_search;
    private RelativeLayout goodsList_rl_category2, goodlist_rl_brand2, goodlist_rl_sort2, goodlist_rl_brush2;
    /**
     * Backing list of the sort popup. setPopSortInfo refills it from sortList, so its rows line up
     * with sortList positions.
     */
    private ArrayList<BuyClassify> PXrightList = new ArrayList<>();
    /**
     * Rows of the category popup. The first row has an empty id, and the server categories follow
     * it. The list is rebuilt on each category response.
     */
    private List<FenLeiRightHomeNew.ListBean> leftList = new ArrayList<>();

    /**
     * Rows of the brand popup. It is refilled in place on each brand response, because popadapter
     * holds this same list.
     */
    private ArrayList<Brand> rightList;
    private ArrayList<BuyClassify> sortList, categoryRightList;
    private BuyPopAdapter PXpopadapter;
    /**
     * The four *Type fields are set by setTitleType: the values 1, 11, 21 and 31 mark a chosen
     * category, brand, sort or filter, and 0, 10, 20 and 30 mark a reset one. popType picks the
     * branch that getPopInfo and getPopInfo3 take: 0 is category, 1 brand, 2 sort and 3 filter.
     */
    private int categoryType = 0, brandType = 10, sortType = 20, burshType = 30, popType = 0;

    /**
     * The popups are built once in initView and reused. Each show call anchors one of them under
     * line or line2.
     */
    private PopupWindow popupWindow = null, popupWindowPx = null, popupWindowbursh = null,
            popupWindowCategort = null;

    private ListView popListView, popCategoryListView, popCategoryRightListView;
    /**
     * Id of the checked radio button in each filter group, or -1 when none is checked.
     * resetRightPop uses these ids to uncheck the buttons.
     */
    private int check_price = -1, check_people = -1, check_service = -1, check_condition = -1;
    private LinearLayout shaixuan_all2;
    /**
     * Filter values sent with every goods request. The radio listeners set them from "1" upward,
     * and resetRightPop(true) or setTitleType(31) clears them to "".
     */
    private String serviceflag = "", priceflag = "", people = "", colour = "";
    /**
     * Labels of the checked filter buttons. The OK button shows the first non-null label, checking
     * service, then price, then people, then condition.
     */
    private String check_price_title = null, check_people_title = null, check_service_title = null, check_condition_title =
            null;
    private WrapRadioGroup pop_rg_price, pop_rg_people, pop_rg_serice, pop_rg_condition;
    private LinearLayout service_all;
    private List<Brand> mBrands;
    private BuyPopAdapter popadapter;
    private boolean isClick = false;

    private NewPopCategoryAdapter popCategoryAdapter;

    private tvAdapter popCategroyRightAdapter;
    /**
     * fristClass and mCateid hold the id of the picked top-level category. classifyId holds the
     * derived sub-id, and setPopBrandInfo passes it to the brand request.
     */
    private String fristClass = "", classifyId = "";
    private int classifyPossion = 0;
    private String order = "", keyword = "", brandid = "";
    private String mKeyword, mCateid, mBrandid, mService, mPriceflag, mPeople, mColour, mOrder;

    /**
     * Anchor views for the popups. line belongs to the first filter bar and line2 to the second
     * bar.
     */
    private TextView line, line2;
    private TextView num;

    Timer timer = new Timer(true);
    /**
     * mLb, mPp, mPx and mZy each hold 1 or 2 to record which bar copy was tapped for category,
     * brand, sort or filter. The response handlers read them to decide where the popup opens.
     */
    private int mLb = 1;
    private int mPp = 1;
    private int mPx = 1;
    private int mZy = 1;

    /**
     * Listens for two actions. One loads the first page if nothing has loaded yet. The other loads
     * the next page for a matching tab id.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("action.freshhomepagethree")) {

                // Only the first load happens here. Once a response has been stored, this
                // broadcast does nothing.
                if (mNewHomePageClass == null) {
                    mCurrentPage = 1;
                    initData(mCategory, order, colour,
                            people, priceflag,
                            mKeyword, mCateid, brandid, serviceflag, mCurrentPage, 1);
                }

            } else if (action.equals("action.homepagethreeupload")) {

                // The tab id in the "id" extra must equal this fragment's mCategory. Other
                // instances registered for the same action ignore the broadcast, so only the
                // addressed tab advances its page.
                String typeid = intent.getStringExtra("id");

                if (typeid.equals(mCategory)) {

                    LogUtils.d("上拉加载", typeid);

                    LogUtils.d("上拉加载", "成功");

                    // The page is raised before the request so that initData asks for the next
                    // page. The response handler lowers it again if that page is empty.
                    mCurrentPage++;

                    initData(mCategory, order, colour,
                            people, priceflag,
                            mKeyword, mCateid, brandid, serviceflag, mCurrentPage, 1);

                }
            }
        }
    };

    /**
     * Builds the view tree, then the handler, then pull-to-refresh, and registers the broadcast
     * receiver. mContext must be set before this runs, because the empty view and the receiver
     * both use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_three, null);

        viewNoDataSpecial = LayoutInflater.from(mContext).inflate(R.layout.layout_nodata, null);
        Bundle arguments = getArguments();

        if (arguments != null) {
            // The int argument becomes the string id used in requests. For example, a tabindex of
            // 3 gives mCategory "3".
            mCategory = "" + arguments.getInt("tabindex");
            mCartName = arguments.getString("tabname");
        }

        LogUtils.d("生命周期", "onCreateView");

        initView(view);
        initHandler();
        initPullToRefreshView();

        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action.freshhomepagethree");
        // The same receiver object is registered under two filters. A single unregisterReceiver
        // call in onDestroy removes both registrations.
        mContext.registerReceiver(mRefreshBroadcastReceiver, myIntentFilter);

        IntentFilter myIntentFilter2 = new IntentFilter();
        myIntentFilter2.addAction("action.homepagethreeupload");
        mContext.registerReceiver(mRefreshBroadcastReceiver, myIntentFilter2);

        return view;
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreateView registered, so broadcasts no longer reach
        // this fragment.
        super.onDestroy();
        //解除广播
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Looks up every view and wires the click listeners, including the second filter bar's views.
     * It seeds the fixed sort list and builds all four popups.
     */
    private void initView(View view) {
        returntop = view.findViewById(R.id.returntop);
        bottom_view_line = view.findViewById(R.id.bottom_view_line);
        returntop.setOnClickListener(this);
        mScrollView = view.findViewById(R.id.scrollview);
        ScrollView my_scrollview = mScrollView.getRefreshableView();

        // View.OnScrollChangeListener exists only from API 23 on. On older devices, the second
        // bar's visibility never changes and scrolling never loads more pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        my_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // When the in-page filter bar is visible, message 284 hides the second bar. When
                // it scrolls out of view, message 285 shows the second bar in its place.
                if (LogUtils.isVisible(shaixuan_all)) {
                    handler.sendEmptyMessage(284);
                } else {
                    handler.sendEmptyMessage(285);
                }
                // Load-more trigger. It watches the grid child three items from the end. With 20
                // goods, that is child 17. When that child's image becomes visible while
                // addMoreFlag is "1", the flag drops to "0" first, so a burst of scroll events
                // sends only one message 286.
                if (mList.size() > 3) {
                    View view = home_ponhu_class_gridview.getChildAt(mList.size() - 3);
                    if (view != null) {
                        ImageView imageView_goods = view.findViewById(R.id.imageView_goods);
                        if (imageView_goods != null && addMoreFlag.equals("1")) {
                            if (LogUtils.isVisible(imageView_goods)) {
                                addMoreFlag = "0";
                                handler.sendEmptyMessage(286);
                            } else {
                                handler.sendEmptyMessage(287);
                            }
                        }

                    }
                }
            }
        });
        }


        shaixuan_all = view.findViewById(R.id.shaixuan_all);
        shaixuan_all = view.findViewById(R.id.shaixuan_all);
        shaixuan_all2 = view.findViewById(R.id.shaixuan_all2);
        home_top_shaixuan_all = view.findViewById(R.id.home_top_shaixuan_all);
        home_top_shaixuan_all.setVisibility(View.VISIBLE);

        home_three_top_all = view.findViewById(R.id.home_three_top_all);

        banner_image = view.findViewById(R.id.banner_image);
        banner_image.setOnClickListener(this);
        home_ponhu_big_gridview = view.findViewById(R.id.home_ponhu_big_gridview);

        home_ponhu_class_gridview = view.findViewById(R.id.home_ponhu_class_gridview);

        // A brand tap opens GoodsListActivity with tab index 6, this tab's category and the tapped
        // brand. The position indexes the same brand list that the banner adapter was built from
        // in dispatchMessage.
        home_ponhu_big_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabindex", 6);
                bundle.putString("classid", mCategory);
                bundle.putString("classname", mCartName);

                Brand mBrand = new Brand();
                mBrand.setId(mNewHomePageClass.getList().getBrand().get(position).getId());
                mBrand.setName(mNewHomePageClass.getList().getBrand().get(position).getName());

                bundle.putSerializable("Brand", mBrand);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A goods tap opens DetailActivity with the id at the tapped position in mList, which is
        // the list the class adapter shows.
        home_ponhu_class_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 0);
                bundle.putString("goodId", mList.get(position).getId());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        line = view.findViewById(R.id.tv_line);
        line2 = view.findViewById(R.id.tv_line2);
        mCurrentPage = 1;
        storeid = "0";

        goodlist_img_category_top = view.findViewById(R.id.goodlist_img_category_top);
        goodsList_rl_category = view.findViewById(R.id.goodsList_rl_category);
        goodlist_img_brand_top = view.findViewById(R.id.goodlist_img_brand_top);
        goodlist_rl_brand = view.findViewById(R.id.goodlist_rl_brand);
        goodlist_img_sort_top = view.findViewById(R.id.goodlist_img_sort_top);
        goodlist_rl_sort = view.findViewById(R.id.goodlist_rl_sort);
        goodlist_img_brush_top = view.findViewById(R.id.goodlist_img_brush_top);
        goodlist_rl_brush = view.findViewById(R.id.goodlist_rl_brush);
        rl_goodslist_title = view.findViewById(R.id.rl_goodslist_title);
        rl_goodslist_search = view.findViewById(R.id.rl_goodslist_search);
        goodsList_rl_category.setOnClickListener(this);
        goodlist_img_category_top.setOnClickListener(this);
        goodlist_rl_brand.setOnClickListener(this);
        goodlist_img_brand_top.setOnClickListener(this);
        goodlist_rl_sort.setOnClickListener(this);
        goodlist_img_sort_top.setOnClickListener(this);
        goodlist_rl_brush.setOnClickListener(this);
        goodlist_img_brush_top.setOnClickListener(this);

        goodlist_img_category_down = view.findViewById(R.id.goodlist_img_category_down);
        goodlist_img_brand_down = view.findViewById(R.id.goodlist_img_brand_down);
        goodlist_img_sort_down = view.findViewById(R.id.goodlist_img_sort_down);
        goodlist_img_brush_left = view.findViewById(R.id.goodlist_img_brush_left);

        goodsList_tv_category = view.findViewById(R.id.goodsList_tv_category);
        goodlist_tv_brand = view.findViewById(R.id.goodlist_tv_brand);
        goodlist_tv_sort = view.findViewById(R.id.goodlist_tv_sort);
        goodlist_tv_brush = view.findViewById(R.id.goodlist_tv_brush);
        tv_cancle = view.findViewById(R.id.tv_cancle);

        goodlist_img_category_top2 = view.findViewById(R.id.goodlist_img_category_top2);
        goodsList_rl_category2 = view.findViewById(R.id.goodsList_rl_category2);
        goodlist_img_brand_top2 = view.findViewById(R.id.goodlist_img_brand_top2);
        goodlist_rl_brand2 = view.findViewById(R.id.goodlist_rl_brand2);
        goodlist_img_sort_top2 = view.findViewById(R.id.goodlist_img_sort_top2);
        goodlist_rl_sort2 = view.findViewById(R.id.goodlist_rl_sort2);
        goodlist_img_brush_top2 = view.findViewById(R.id.goodlist_img_brush_top2);
        goodlist_rl_brush2 = view.findViewById(R.id.goodlist_rl_brush2);
        goodsList_rl_category2.setOnClickListener(this);
        goodlist_img_category_top2.setOnClickListener(this);
        goodlist_rl_brand2.setOnClickListener(this);
        goodlist_img_brand_top2.setOnClickListener(this);
        goodlist_rl_sort2.setOnClickListener(this);
        goodlist_img_sort_top2.setOnClickListener(this);
        goodlist_rl_brush2.setOnClickListener(this);
        goodlist_img_brush_top2.setOnClickListener(this);

        goodlist_img_category_down2 = view.findViewById(R.id.goodlist_img_category_down2);
        goodlist_img_brand_down2 = view.findViewById(R.id.goodlist_img_brand_down2);
        goodlist_img_sort_down2 = view.findViewById(R.id.goodlist_img_sort_down2);
        goodlist_img_brush_left2 = view.findViewById(R.id.goodlist_img_brush_left2);

        goodsList_tv_category2 = view.findViewById(R.id.goodsList_tv_category2);
        goodlist_tv_brand2 = view.findViewById(R.id.goodlist_tv_brand2);
        goodlist_tv_sort2 = view.findViewById(R.id.goodlist_tv_sort2);
        goodlist_tv_brush2 = view.findViewById(R.id.goodlist_tv_brush2);

        // These lists are created here, before the popups are built, because the popup adapters
        // capture them by reference.
        rightList = new ArrayList<Brand>();
        sortList = new ArrayList<BuyClassify>();
        categoryRightList = new ArrayList<BuyClassify>();

        // Three fixed sort entries with ids "1", "2" and "3". When a sort row is picked,
        // getPopInfo sends the id at that same position as the order value.
        BuyClassify sort1 = new BuyClassify();
        sort1.setId("1");
        sort1.setName("发布时间");
        BuyClassify sort2 = new BuyClassify();
        sort2.setId("2");
        sort2.setName("价格升序");
        BuyClassify sort3 = new BuyClassify();
        sort3.setId("3");
        sort3.setName("价格降序");
        sortList.add(sort1);
        sortList.add(sort2);
        sortList.add(sort3);

        // Order matters here. initPopupWindow and initPopupWindowPx both assign popListView, and
        // the last call wins. setPopSortInfo uses popListView, so initPopupWindowPx has to stay
        // after initPopupWindow for that list to be the sort popup's list.
        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();
    }

    /**
     * Sends one goods query with the given filters and page. The result arrives later, on the
     * handler, as the goods message. addMoreFlag is cleared first so that scrolling cannot queue
     * another page while this one is in flight.
     */
    private void initData(String mCategory, String order, String color, String people, String priceflag, String keyword
            , String mCateid, String brandid, String mService, int currentPage,
                          int type) {
        addMoreFlag = "0";
        LogUtils.d("请求参数：",
                "category: " + mCategory
                        + " order: " + order
                        + " colour: " + color
                        + " people: " + people
                        + " priceflag: " + priceflag
                        + " keyword: " + keyword
                        + " cateid: " + mCateid
                        + " brandid: " + brandid
                        + " service: " + mService
                        + " page :" + currentPage);

        ApiClientNew.NewHomePageClassIfication(mAppContext, mCategory, order, color, people, priceflag, keyword
                , mCateid, brandid, mService, currentPage, handler);
    }

    /**
     * Builds the AppHandler that receives every API response and the internal scroll messages.
     * Every message first closes the loading dialog and, after it is handled, ends any
     * pull-to-refresh spinner before falling through to the base handler.
     */
    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    // goods list of this category
                    case 269488384:
                        // The end-of-list line is hidden on every goods response. Only an empty
                        // further page shows it again.
                        bottom_view_line.setVisibility(View.GONE);

                        if (msg.obj instanceof NewHomePageClass) {
                            mNewHomePageClass = (NewHomePageClass) msg.obj;

                            // The banner image and the brand grid are rebuilt from each response,
                            // including later pages, so they always match the newest result.
                            mImageLoader.displayImage(mNewHomePageClass.getList().getZhuanti().getImage(),
                                    banner_image);

                            mNewHomeClassBannerAdapter = new NewHomeClassBannerAdapter(mContext,
                                    mNewHomePageClass.getList().getBrand());
                            home_ponhu_big_gridview.setAdapter(mNewHomeClassBannerAdapter);

                            // A page above 1 appends its goods to the current list. A page of 1
                            // replaces the list.
                            if (mCurrentPage > 1) {

                                if (mNewHomePageClass.getList().getNew_list().size() > 0) {

                                    mList.addAll(mNewHomePageClass.getList().getNew_list());
                                    // A new adapter is built over the grown mList and set on the
                                    // grid. The grid therefore re-renders with every appended
                                    // item.
                                    mNewHomeClassAdapter = new NewHomeClassAdapter(getActivity(), mContext, mList);
                                    home_ponhu_class_gridview.setAdapter(mNewHomeClassAdapter);
                                    mNewHomeClassAdapter.notifyDataSetChanged();

                                    if (mList.size() > 0) {
                                        addMoreFlag = "1";
                                    } else {
                                        addMoreFlag = "0";
                                    }

                                } else {

                                    // An empty further page means the end of the list. The end
                                    // line appears only when at least 4 goods are shown. The page
                                    // number is then rolled back, so after an empty page 3 the
                                    // next load asks for page 3 again.
                                    if (mList.size() >= 4) {
                                        bottom_view_line.setVisibility(View.VISIBLE);
                                    }

                                    addMoreFlag = "0";

                                    mCurrentPage = mCurrentPage - 1;
                                }

                            } else {

                                if (mNewHomePageClass.getList().getNew_list().size() > 0) {

                                    // The first page takes the response's list as mList, so later
                                    // pages append into that list.
                                    mList = mNewHomePageClass.getList().getNew_list();
                                    mNewHomeClassAdapter = new NewHomeClassAdapter(getActivity(), mContext, mList);
                                    home_ponhu_class_gridview.setAdapter(mNewHomeClassAdapter);
                                    mNewHomeClassAdapter.notifyDataSetChanged();

                                    if (mList.size() > 0) {
                                        addMoreFlag = "1";
                                    } else {
                                        addMoreFlag = "0";
                                    }

                                } else {

                                    // An empty first page clears the grid. It then installs the
                                    // empty view and shows a toast, and load-more stays off.
                                    addMoreFlag = "0";

                                    mList.clear();

                                    mNewHomeClassAdapter = new NewHomeClassAdapter(getActivity(), mContext, mList);
                                    home_ponhu_class_gridview.setAdapter(mNewHomeClassAdapter);
                                    mNewHomeClassAdapter.notifyDataSetChanged();
                                    home_ponhu_class_gridview.setEmptyView(viewNoDataSpecial);
                                    ToastUtils.show(mContext, "没有匹配到你想找的商品");

                                }

                            }
                        }
                        break;

                    // brand list for the brand popup
                    case 269484032:

                        // The brand response is copied into rightList, the list that popadapter
                        // holds. The brand popup then opens under whichever bar was tapped.
                        if (msg.obj instanceof List) {
                            mBrands = (List) msg.obj;
                            rightList.clear();
                            rightList.addAll(mBrands);
                            popadapter.notifyDataSetChanged();

                            if (mPp == 1) {
                                popupWindow.showAsDropDown(line);
                            } else {
                                popupWindow.showAsDropDown(line2);
                            }
                        }
                        break;

                    // 284 and 285 come from the scroll listener. They toggle the second filter bar
                    // opposite to the visibility of the in-page bar.
                    case 284:
                        shaixuan_all2.setVisibility(View.GONE);
                        break;

                    case 285:
                        shaixuan_all2.setVisibility(View.VISIBLE);
                        break;

                    // Sent by the scroll listener when the watched goods item comes into view. It
                    // requests the next page with the current filters.
                    case 286:
                        mCurrentPage = mCurrentPage + 1;
                        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag,
                                mCurrentPage, 1);
                        break;

                    case 287:
                        break;

                    // Same page advance as 286.
                    case 283:
                        mCurrentPage = mCurrentPage + 1;
                        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag,
                                mCurrentPage, 1);
                        break;

                    // categories for the category popup
                    case 148:
                        // The category response is cast without a type check, so this message must
                        // always carry a FenLeiRightHomeNew.
                        mFenLeiRightTabs = (FenLeiRightHomeNew) msg.obj;

                        mBuyClassifies = mFenLeiRightTabs.getList();

                        if (mBuyClassifies.size() > 0) {
                            leftList.clear();
                            // A leading row with an empty id is prepended to the server
                            // categories. Picking that row clears the category filter.
                            FenLeiRightHomeNew.ListBean mListBean = new FenLeiRightHomeNew.ListBean();
                            mListBean.setId("");
                            mListBean.setName("全部");

                            leftList.add(mListBean);

                            leftList.addAll(mBuyClassifies);

                            popCategoryAdapter.notifyDataSetChanged();

                            // The category popup opens under the bar recorded in mLb. If the
                            // response is empty, a toast is shown instead of the popup.
                            if (mLb == 1) {
                                popupWindowCategort.showAsDropDown(line);
                            } else {
                                popupWindowCategort.showAsDropDown(line2);
                            }
                        } else {
                            ToastUtils.show(mContext, "该类目下无数据");
                        }
                        break;
                }

                // Runs for every message, so any response ends a pull-to-refresh that is in
                // progress.
                if (mScrollView.isRefreshing()) {
                    mScrollView.onRefreshComplete();
                }

                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * The only mode is PULL_FROM_START, so a refresh normally comes from the header and reloads
     * page 1 with the current filters. The other branch loads page 1 if no goods adapter exists
     * yet, and otherwise loads the next page.
     */
    private void initPullToRefreshView() {
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The no-network and empty-state views are detached before reloading, so a new
                // result is not covered by an old placeholder.
                if (mScrollView.isHeaderShown()) {
                    ((ViewGroup) home_ponhu_class_gridview.getParent()).removeView(viewNowifi);

                    ((ViewGroup) home_ponhu_class_gridview.getParent()).removeView(viewNoDataSpecial);

                    mCurrentPage = 1;
                    initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag,
                            mCurrentPage, 1);
                } else {
                    ((ViewGroup) home_ponhu_class_gridview.getParent()).removeView(viewNowifi);

                    ((ViewGroup) home_ponhu_class_gridview.getParent()).removeView(viewNoDataSpecial);
                    if (mNewHomeClassAdapter == null) {
                        mCurrentPage = 1;
                        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag,
                                mCurrentPage, 1);
                    } else {
                        mCurrentPage = mCurrentPage + 1;
                        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag,
                                mCurrentPage, 1);
                    }
                }

                // The refresh header shows the time of this refresh, as an abbreviated date and
                // time.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    /**
     * A tap on a bar's text area sets popType and opens that bar's popup. A tap on a bar's top
     * image clears that filter through setTitleType's reset codes (1, 11, 21, 31) and requeries.
     * Each case records which bar copy was tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returntop:
                mScrollView.scrollTo(0, 0);
                break;

            // Opens the topic list for the banner's topic. This only happens once a response with
            // a list exists, because the id and title come from it.
            case R.id.banner_image:
                if (mNewHomePageClass != null && mNewHomePageClass.getList() != null) {
                    Intent in = new Intent(mContext, SpecialListActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("tabIndex", 1);
                    b.putString("Special", mNewHomePageClass.getList().getZhuanti().getId());
                    b.putString("title", mNewHomePageClass.getList().getZhuanti().getTitle());
                    in.putExtras(b);
                    startActivity(in);
                }
                break;

            // The sort popup needs popType 2, so that a picked row is handled as a sort order.
            case R.id.goodlist_rl_sort:
                mPx = 1;
                popType = 2;
                setPopSortInfo();
                break;
            case R.id.goodlist_rl_sort2:
                mPx = 2;
                popType = 2;
                setPopSortInfo();
                break;

            // 宝贝细类
            case R.id.goodsList_rl_category:
                mLb = 1;
                popType = 0;
                setPopCategoryInfo();
                break;
            case R.id.goodsList_rl_category2:
                mLb = 2;
                popType = 0;
                setPopCategoryInfo();
                break;
            // 品牌
            case R.id.goodlist_rl_brand:
                mPp = 1;
                popType = 1;
                setPopBrandInfo();
                break;
            case R.id.goodlist_rl_brand2:
                mPp = 2;
                popType = 1;
                setPopBrandInfo();
                break;

            case R.id.goodlist_img_category_top:
                mLb = 1;
                setTitleType(1, "类别");
                break;
            case R.id.goodlist_img_category_top2:
                mLb = 2;
                setTitleType(1, "类别");
                break;
            // 品牌

            case R.id.goodlist_img_brand_top:
                mPp = 1;
                setTitleType(11, "品牌");
                break;
            case R.id.goodlist_img_brand_top2:
                mPp = 2;
                setTitleType(11, "品牌");
                break;

            // 排序
            case R.id.goodlist_img_sort_top:
                mPx = 1;
                setTitleType(21, "排序");
                break;

            case R.id.goodlist_img_sort_top2:
                mPx = 2;
                setTitleType(21, "排序");
                break;
            // 筛选
            case R.id.goodlist_img_brush_top:
                mZy = 1;
                setTitleType(31, "筛选");
                break;
            case R.id.goodlist_img_brush_top2:
                mZy = 2;
                setTitleType(31, "筛选");
                break;

            // 筛选
            case R.id.goodlist_rl_brush:
                mZy = 1;
                popType = 3;
                setPopBrushInfo();
                break;
            case R.id.goodlist_rl_brush2:
                mZy = 2;
                popType = 3;
                setPopBrushInfo();
                break;

        }
    }

    /**
     * Builds the brand popup over rightList. The popup opens later, from the brand response. The
     * background drawable, together with outside-touchable and focusable, lets a tap outside or
     * the back key dismiss it, and the bottom view dismisses it as well.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(

                Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow_view = inflater
                .inflate(R.layout.view_distance, null, false);
        popListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popupWindow = new PopupWindow(popupWindow_view,
                LinearLayout.LayoutParams.MATCH_PARENT,

                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        popupWindow_view.setFocusable(true);

        popupWindow_view.setFocusableInTouchMode(true);

        popadapter = new BuyPopAdapter(mAppContext, rightList, 1);
        popListView.setAdapter(popadapter);
        popupWindow_view.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A brand row goes to getPopInfo3, which uses popType 1 (set by the brand-bar tap)
                // and stores the brand id as brandid.
                categoryRightList.clear();
                Brand mBrand = (Brand) parent.getItemAtPosition(position);
                getPopInfo3(mBrand, position);
            }
        });
    }

    /**
     * Builds the sort popup over PXrightList. It also reassigns popListView, which setPopSortInfo
     * relies on.
     */
    private void initPopupWindowPx() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(

                Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater
                .inflate(R.layout.view_paixu, null, false);

        popListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popupWindowPx = new PopupWindow(popupWindow_view,
                LinearLayout.LayoutParams.MATCH_PARENT,

                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);

        popupWindowPx.setFocusable(true);

        popupWindowPx.setBackgroundDrawable(new BitmapDrawable());

        popupWindowPx.setOutsideTouchable(true);

        popupWindow_view.setFocusable(true);

        popupWindow_view.setFocusableInTouchMode(true);

        PXpopadapter = new BuyPopAdapter(mAppContext, PXrightList, 2);
        popListView.setAdapter(PXpopadapter);
        popupWindow_view.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPx.dismiss();
            }
        });

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A sort row goes to getPopInfo, which uses popType 2 and takes the order id from
                // sortList at the same position.
                categoryRightList.clear();
                BuyClassify mClassify = (BuyClassify) parent.getItemAtPosition(position);

                getPopInfo(mClassify, position);

            }
        });
    }

    /**
     * Builds the category popup. Only the left list is shown, since the right list starts hidden.
     * The left adapter is bound to leftList, which the category response rebuilds before this
     * popup is shown.
     */
    private void initPopupWindowCategory() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(

                Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow_view = inflater
                .inflate(R.layout.view_pop_left_category, null, false);

        popCategoryListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popCategoryRightListView = (ListView) popupWindow_view.findViewById(R.id.list_right);
        popCategoryRightListView.setVisibility(View.GONE);

        popCategoryListView.setDividerHeight(0);
        popupWindowCategort = new PopupWindow(popupWindow_view,
                LinearLayout.LayoutParams.MATCH_PARENT,

                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindowCategort.setAnimationStyle(R.style.PopupWindowAnimation);

        popupWindowCategort.setFocusable(true);

        popupWindowCategort.setBackgroundDrawable(new BitmapDrawable());

        popupWindowCategort.setOutsideTouchable(true);

        popupWindow_view.setFocusable(true);

        popupWindow_view.setFocusableInTouchMode(true);

        popupWindow_view.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowCategort.dismiss();
            }
        });

        popCategoryAdapter = new NewPopCategoryAdapter(mAppContext, leftList, handler);
        popCategroyRightAdapter = new tvAdapter(mContext, categoryRightList);
        popCategoryListView.setAdapter(popCategoryAdapter);
        popCategoryRightListView.setAdapter(popCategroyRightAdapter);

        popCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FenLeiRightHomeNew.ListBean mClassify = (FenLeiRightHomeNew.ListBean) parent.getItemAtPosition
                        (position);

                // Picking a top-level category sets both fristClass and mCateid to its id. It then
                // closes the popup, shows the loading dialog and requeries through
                // setTitleType(0).
                classifyPossion = 0;

                categoryRightList.clear();
                fristClass = mClassify.getId();
                mCateid = mClassify.getId();
                LogUtils.d("一级类别", fristClass);

                popupWindowCategort.dismiss();
                showDialog();

                String sname = mClassify.getName();

                // The prepended "全部" entry has an empty id. That clears classifyId and sends
                // mCateid as "" so no category filter applies. The empty check also keeps
                // Integer.parseInt off the empty string. Any other id must be numeric.
                classifyId = "";
                // Ids above 10000 carry an offset of 10000 that is removed for classifyId. For
                // example, "10025" gives "25", while "37" stays "37".
                if (!mClassify.getId().equals("")) {
                    if (Integer.parseInt(mClassify.getId()) > 10000) {
                        classifyId = (Integer.parseInt(mClassify.getId()) - 10000) + "";
                        LogUtils.d("二级类别", fristClass);
                    } else {
                        classifyId = mClassify.getId();
                        LogUtils.d("二级类别", fristClass);
                    }
                }

                setTitleType(0, sname);
            }
        });

        popCategoryRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BuyClassify mClassify = (BuyClassify) parent.getItemAtPosition(position);

                getPopInfo(mClassify, position);

            }
        });
    }

    /**
     * Applies a picked BuyClassify row according to popType. It then closes whichever popup is
     * open and queries page 1 with the updated filters.
     */
    private void getPopInfo(BuyClassify mClassify, int position) {
        String sname;

        switch (popType) {
            case 0:

                sname = mClassify.getSname();

                // Unlike the left-list handler, an id above 10000 clears classifyId here instead
                // of subtracting the offset. Any non-empty id must be numeric, or the parse
                // throws.
                if (Integer.parseInt(mClassify.getId()) > 10000) {
                    classifyId = "";
                    LogUtils.d("二级类别", fristClass);
                } else {
                    classifyId = mClassify.getId();
                    LogUtils.d("二级类别", fristClass);
                }

                // With no top-level category chosen, mCateid is also set to "", so the query is
                // not narrowed by category.
                if (fristClass.equals("")) {
                    fristClass = "";
                    mCateid = "";
                }

                setTitleType(0, sname);

                break;

            case 1:

                brandid = mClassify.getId();
                setTitleType(10, mClassify.getName());

                break;

            case 2:

                // The order comes from sortList by position, not from the row object. This only
                // works while the popup rows follow sortList's order, which setPopSortInfo ensures
                // by copying it.
                order = sortList.get(position).getId();
                setTitleType(20, mClassify.getName());

                break;

            case 3:

                order = sortList.get(position).getId();
                setTitleType(30, mClassify.getName());

                break;

        }

        // Each open popup is dismissed, so whichever popup produced the pick is closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupWindowPx != null && popupWindowPx.isShowing()) {
            popupWindowPx.dismiss();
        }

        if (popupWindowCategort != null && popupWindowCategort.isShowing()) {
            popupWindowCategort.dismiss();
        }

        // A changed filter always restarts paging at page 1.
        mCurrentPage = 1;

        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag, mCurrentPage, 1);
    }

    /**
     * Same flow as getPopInfo, but for Brand rows from the brand popup. In practice popType is 1
     * here, so the brand id becomes brandid.
     */
    private void getPopInfo3(Brand mBrand, int position) {
        String sname = mBrand.getName();

        switch (popType) {

            case 0:

                String tvName = mBrand.getName();

                // The brand id must be numeric for this branch, because it is parsed as an int.
                if (Integer.parseInt(mBrand.getId()) > 10000) {

                    classifyId = "";
                    LogUtils.d("二级类别", fristClass);
                } else {
                    classifyId = mBrand.getId();
                    LogUtils.d("二级类别", fristClass);
                }

                if (fristClass.equals("")) {
                    fristClass = "";
                    mCateid = "";
                }

                setTitleType(0, tvName);

                break;

            case 1:

                brandid = mBrand.getId();
                setTitleType(10, mBrand.getName());
                break;

            case 2:

                order = sortList.get(position).getId();
                setTitleType(20, mBrand.getName());
                break;

            case 3:

                order = sortList.get(position).getId();
                setTitleType(30, mBrand.getName());
                break;

        }


        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupWindowPx != null && popupWindowPx.isShowing()) {
            popupWindowPx.dismiss();
        }

        if (popupWindowCategort != null && popupWindowCategort.isShowing()) {
            popupWindowCategort.dismiss();
        }

        mCurrentPage = 1;

        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag, mCurrentPage, 1);
    }

    /**
     * Builds the filter popup with four radio groups. Each group's listener records the checked
     * id, the button label and a flag value. OK applies the choice to the bar label and queries.
     * Reset unchecks everything and clears the flags without querying.
     */
    private void initPopupWindowBrush() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupWindow_view = inflater.inflate(R.layout.popupwindow_brush, null, false);
        service_all = (LinearLayout) popupWindow_view.findViewById(R.id.service_all);
        service_all.setVisibility(View.VISIBLE);

        pop_rg_serice = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_service);
        pop_rg_price = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_price);
        pop_rg_people = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_people);
        pop_rg_condition = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_condition);

        TextView pop_tv_bursh_reset = (TextView) popupWindow_view.findViewById(R.id.pop_tv_bursh_reset);
        TextView pop_tv_bursh_ok = (TextView) popupWindow_view.findViewById(R.id.pop_tv_bursh_ok);

        pop_tv_bursh_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowbursh != null && popupWindowbursh.isShowing()) {
                    popupWindowbursh.dismiss();
                }

                // The bar label takes the first chosen group in the order service, price, people,
                // condition. If nothing is chosen, setTitleType is not called and no query is
                // sent.
                if (check_service_title != null) {
                    setTitleType(30, check_service_title);
                } else if (check_price_title != null) {
                    setTitleType(30, check_price_title);
                } else if (check_people_title != null) {
                    setTitleType(30, check_people_title);
                } else if (check_condition_title != null) {
                    setTitleType(30, check_condition_title);
                }
                // This runs after setTitleType has already queried with the flags. It unchecks the
                // radios and nulls the labels but keeps the flag values, so they stay in later
                // queries until they are reset.
                resetRightPop(false);
            }
        });

        pop_tv_bursh_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the radio state and the flag values. The next query then has no
                // filter flags, but this tap alone sends no query.
                resetRightPop(true);
            }
        });

        popupWindowbursh = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);

        popupWindowbursh.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowbursh.setFocusable(true);
        popupWindowbursh.setBackgroundDrawable(new BitmapDrawable());
        popupWindowbursh.setOutsideTouchable(true);
        popupWindow_view.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowbursh.dismiss();
            }
        });
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);

        pop_rg_price.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {

                // The checked id is saved so that resetRightPop can uncheck this exact button
                // later. The label is read only when the id resolves to a RadioButton.
                check_price = checkedId;
                View radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton instanceof RadioButton) {

                    check_price_title = ((RadioButton) radioButton).getText().toString();
                }
                switch (checkedId) {
                    case R.id.pop_rb_price_one:

                        // Each of the five price buttons maps to the flag "1" through "5", in
                        // button order.
                        priceflag = "1";

                        break;

                    case R.id.pop_rb_price_two:

                        priceflag = "2";

                        break;

                    case R.id.pop_rb_price_three:

                        priceflag = "3";

                        break;

                    case R.id.pop_rb_price_four:

                        priceflag = "4";

                        break;

                    case R.id.pop_rb_price_five:

                        priceflag = "5";

                        break;

                }
            }
        });

        pop_rg_people.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {

                check_people = checkedId;
                View radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_people_title = ((RadioButton) radioButton).getText().toString();

                }
                // Each of the three people buttons maps to "1" through "3". An id that matches no
                // case leaves people unchanged.
                switch (checkedId) {
                    case R.id.pop_rb_people_one:
                        people = "1";
                        break;

                    case R.id.pop_rb_people_two:
                        people = "2";
                        break;

                    case R.id.pop_rb_people_three:
                        people = "3";
                        break;

                }
            }
        });
        pop_rg_serice.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                check_service = checkedId;
                View radioButton = group.findViewById(checkedId);

                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_service_title = ((RadioButton) radioButton).getText().toString();
                }
                // The two service buttons map to "1" and "2".
                switch (checkedId) {
                    case R.id.pop_rb_service_one:
                        serviceflag = "1";
                        break;
                    case R.id.pop_rb_service_two:
                        serviceflag = "2";
                        break;
                }
            }
        });

        pop_rg_condition.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {

                check_condition = checkedId;
                View radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_condition_title = ((RadioButton) radioButton).getText().toString();
                }
                // The five condition buttons map to "1" through "5", stored in colour.
                switch (checkedId) {
                    case R.id.pop_rb_condition_one:

                        colour = "1";

                        break;
                    case R.id.pop_rb_condition_two:

                        colour = "2";

                        break;
                    case R.id.pop_rb_condition_three:

                        colour = "3";

                        break;
                    case R.id.pop_rb_condition_four:

                        colour = "4";

                        break;
                    case R.id.pop_rb_condition_five:

                        colour = "5";

                        break;
                }
            }
        });
    }

    /**
     * Opens the filter popup under the bar recorded in mZy, but only when it is not already
     * showing, so a repeated tap does not open it twice.
     */
    private void setPopBrushInfo() {
        if (popupWindowbursh != null && !popupWindowbursh.isShowing()) {
            if (mZy == 1) {
                popupWindowbursh.showAsDropDown(line);
            } else {
                popupWindowbursh.showAsDropDown(line2);
            }
        }

    }

    /**
     * Unchecks each group that has a checked id and returns its id to -1 with a null label. A
     * group whose id is -1 is skipped. When b is true, the four flag values are also cleared to
     * "".
     */
    private void resetRightPop(boolean b) {
        if (check_service != -1) {
            pop_rg_serice.setCheckedStateForView(check_service, false);
            check_service_title = null;
            check_service = -1;
        }

        if (check_price != -1) {
            pop_rg_price.setCheckedStateForView(check_price, false);
            check_price_title = null;
            check_price = -1;
        }

        if (check_people != -1) {
            pop_rg_people.setCheckedStateForView(check_people, false);
            check_people = -1;
            check_people_title = null;
        }

        if (check_condition != -1) {
            pop_rg_condition.setCheckedStateForView(check_condition, false);
            check_condition = -1;
            check_condition_title = null;
        }

        if (b) {
            serviceflag = "";
            priceflag = "";
            people = "";
            colour = "";
        }
    }

    /**
     * Updates both bar copies for one filter and requeries from page 1. The base codes 0, 10, 20
     * and 30 show the chosen label with the top arrow. The codes one higher clear that filter's
     * fields and show the plain arrow. For example, setTitleType(21, label) empties order and
     * reloads unsorted results. A type that matches no case still requeries.
     */
    private void setTitleType(int type, String typeName) {

        switch (type) {

            case 0:// 选择了分类

                popType = 0;

                categoryType = 1;

                goodlist_img_category_top.setVisibility(View.VISIBLE);
                goodlist_img_category_down.setVisibility(View.GONE);
                goodsList_tv_category.setText(typeName);

                goodlist_img_category_top2.setVisibility(View.VISIBLE);
                goodlist_img_category_down2.setVisibility(View.GONE);
                goodsList_tv_category2.setText(typeName);

                break;

            case 1:// 选择重置分类

                // Resetting the category clears all three category fields, so neither the goods
                // query nor the brand request is narrowed by category.
                classifyId = "";
                fristClass = "";
                mCateid = "";

                popType = 0;
                categoryType = 0;
                goodlist_img_category_top.setVisibility(View.GONE);
                goodlist_img_category_down.setVisibility(View.VISIBLE);
                goodsList_tv_category.setText(typeName);

                goodlist_img_category_top2.setVisibility(View.GONE);
                goodlist_img_category_down2.setVisibility(View.VISIBLE);
                goodsList_tv_category2.setText(typeName);

                break;

            case 10:// 查看品牌

                popType = 1;

                brandType = 11;

                goodlist_img_brand_top.setVisibility(View.VISIBLE);
                goodlist_img_brand_down.setVisibility(View.GONE);
                goodlist_tv_brand.setText(typeName);

                goodlist_img_brand_top2.setVisibility(View.VISIBLE);
                goodlist_img_brand_down2.setVisibility(View.GONE);
                goodlist_tv_brand2.setText(typeName);

                break;

            case 11:// 重置品牌

                brandid = "";

                popType = 1;
                brandType = 10;
                goodlist_img_brand_top.setVisibility(View.GONE);
                goodlist_img_brand_down.setVisibility(View.VISIBLE);
                goodlist_tv_brand.setText(typeName);

                goodlist_img_brand_top2.setVisibility(View.GONE);
                goodlist_img_brand_down2.setVisibility(View.VISIBLE);
                goodlist_tv_brand2.setText(typeName);

                break;

            case 20:// 选择了排序

                popType = 2;
                sortType = 21;
                goodlist_img_sort_top.setVisibility(View.VISIBLE);
                goodlist_img_sort_down.setVisibility(View.GONE);
                goodlist_tv_sort.setText(typeName);

                goodlist_img_sort_top2.setVisibility(View.VISIBLE);
                goodlist_img_sort_down2.setVisibility(View.GONE);
                goodlist_tv_sort2.setText(typeName);

                break;

            case 21:// 重置排序

                order = "";

                popType = 2;
                sortType = 20;
                goodlist_img_sort_top.setVisibility(View.GONE);
                goodlist_img_sort_down.setVisibility(View.VISIBLE);
                goodlist_tv_sort.setText(typeName);

                goodlist_img_sort_top2.setVisibility(View.GONE);
                goodlist_img_sort_down2.setVisibility(View.VISIBLE);
                goodlist_tv_sort2.setText(typeName);

                break;

            case 30:// 选择了筛选

                popType = 3;
                burshType = 31;
                goodlist_img_brush_top.setVisibility(View.VISIBLE);
                goodlist_img_brush_left.setVisibility(View.GONE);
                goodlist_tv_brush.setText(typeName);

                goodlist_img_brush_top2.setVisibility(View.VISIBLE);
                goodlist_img_brush_left2.setVisibility(View.GONE);
                goodlist_tv_brush2.setText(typeName);

                break;

            case 31:// 重置筛选

                // Resetting the filter clears the four flags sent with the query but leaves the
                // radio buttons as they are.
                serviceflag = "";
                priceflag = "";
                people = "";
                colour = "";

                popType = 3;
                burshType = 30;
                goodlist_img_brush_top.setVisibility(View.GONE);
                goodlist_img_brush_left.setVisibility(View.VISIBLE);
                goodlist_tv_brush.setText(typeName);

                goodlist_img_brush_top2.setVisibility(View.GONE);
                goodlist_img_brush_left2.setVisibility(View.VISIBLE);
                goodlist_tv_brush2.setText(typeName);

                break;

        }

        // Every title change restarts at page 1, because the old page number belongs to the
        // previous filter.
        mCurrentPage = 1;

        initData(mCategory, order, colour, people, priceflag, mKeyword, mCateid, brandid, serviceflag, mCurrentPage, 1);

    }

    /**
     * Requests the sub-categories of this tab, using mCategory as the parent id. The category
     * popup opens later, when message 148 arrives.
     */
    private void setPopCategoryInfo() {

        int parentid = Integer.parseInt(mCategory);

        // The loading dialog shown here is closed by dispatchMessage when the response message
        // arrives.
        showDialog();
        ApiClientNew.getRight2(mAppContext, handler, parentid);
    }

    private void getPopCategoryRightOneItem() {

    }

    /**
     * Requests the brands for the current sub-category in classifyId, which is "" when no category
     * is chosen. The brand popup opens when the brand message arrives.
     */
    private void setPopBrandInfo() {

        showDialog();
        ApiClientNew.GetIdentificationBrand(mAppContext, handler, "4", classifyId,
                "https://api.shop.example/Homepage/getbrand");

    }

    /**
     * The sort entries are copied in and the adapter refreshed only while the popup is closed. The
     * popup is then anchored under the tapped bar.
     */
    private void setPopSortInfo() {
        if (popupWindowPx != null && !popupWindowPx.isShowing()) {

            PXrightList.clear();
            PXrightList.addAll(sortList);

            // initPopupWindowPx already created this adapter, so normally only the notify branch
            // runs.
            if (PXpopadapter == null) {
                PXpopadapter = new BuyPopAdapter(mAppContext, PXrightList, 2);
                popListView.setAdapter(PXpopadapter);
            } else {
                PXpopadapter.notifyDataSetChanged();
            }

        }

        // The popup anchors under line for the first bar or line2 for the second bar, following
        // mPx.
        if (mPx == 1) {
            popupWindowPx.showAsDropDown(line);
        } else {
            popupWindowPx.showAsDropDown(line2);
        }
    }
}
