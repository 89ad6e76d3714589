/*
 * Shows a paged, filterable grid of goods for the listing id passed in the launching intent, with
 * a banner image and a total count above the grid. Every load, reload, filter change and next-page
 * request goes through ApiClientNew.HomePageShowSpecall. Each call sends the same shared fields:
 * specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order and
 * mCurrentPage. Results and errors come back as messages to one AppHandler, which replaces or
 * appends the list depending on isLoadMoreData. Four popup windows (category, brand, sort, filter)
 * set those shared fields and then request page 1 again. The header tabs beside them clear their
 * filter the same way.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BuyPopAdapter;
import com.brilero.punkhoo.adapter.ClassLeftAdapter;
import com.brilero.punkhoo.adapter.ClassRightAdapter;
import com.brilero.punkhoo.adapter.YXStoreAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.BabySearchNewBean;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.ClassAllBean;
import com.brilero.punkhoo.bean.YXListBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.WrapRadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid taps are routed to the inner ItemClickListener, not to this class's own onItemClick, which
 * is empty. Clicks on the header tabs, the clear icons, back, cancel and the retry layout all
 * arrive in onClick.
 */
public class YXStoreActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Backing list for the grid adapter, created in initView. A page-1 response clears and refills
     * it, and a next-page response appends to it. The same instance is handed to every
     * YXStoreAdapter built in the handler.
     */
    private List<YXListBean.ListBean> mList;

    private PullToRefreshScrollView mScrollView;
    private GridViewForScrollView mGridView;


    private List<BabySearchNewBean.ResultEntityBean.ResultListBean> mSearchList = new ArrayList<BabySearchNewBean.ResultEntityBean.ResultListBean>();

    private TextView textView;
    private LinearLayout ll;

    private AppContext mAppContext;
    private ImageView imageView_back;
    /**
     * One-based page number, sent as a string. Every reload path sets it to 1 before requesting.
     * The next-page paths increment it before requesting, and the handler steps it back by one
     * when that page comes back empty.
     */
    private int mCurrentPage = 1;
    /**
     * Tells the 20002 branch of the handler whether to append the response (true) or replace the
     * list (false). Only the next-page paths set it to true. Every reload path, the 20002 append
     * branch and the error message set it back to false.
     */
    private boolean isLoadMoreData;
    private String storeid;

    private View headview;
    /**
     * Rebuilt on every page-1 response. Next-page responses only call notifyDataSetChanged on it,
     * so it must exist before the first append.
     */
    private YXStoreAdapter mAdapter;

    private TextView line;
    private ImageView topImage;
    private TextView num;


    /**
     * Request filters, where an empty string means no filter. They keep their values across calls
     * until setTitleType or a popup selection overwrites them, so every later request carries
     * them.
     */
    private String classifyId = "";
    private String order = "";
    private String keyword = "";
    private String brandid = "";
    private WrapRadioGroup pop_rg_price;
    private WrapRadioGroup pop_rg_people;
    private ArrayList<ClassAllBean.ListBean> leftList = new ArrayList<>();
    private ClassLeftAdapter popCategoryAdapter;
    private WrapRadioGroup pop_rg_condition;
    private PopupWindow popupWindowPx;
    private PopupWindow popupWindowCategort;
    /**
     * Created in initHandler before initView runs, because initView hands it to ClassLeftAdapter.
     * It is also the callback target passed to every ApiClientNew call here.
     */
    private AppHandler handler;
    private ClassAllBean mClassAllBean;
    private View layout_nowifi_all;
    private ImageView goodlist_img_category_top;
    private RelativeLayout goodsList_rl_category;
    private ImageView goodlist_img_brand_top;
    private RelativeLayout goodlist_rl_brand;
    private ImageView goodlist_img_sort_top;
    private RelativeLayout goodlist_rl_sort;
    private ImageView goodlist_img_brush_top;
    private RelativeLayout goodlist_rl_brush;
    private LinearLayout rl_goodslist_search;
    private ArrayList<BuyClassify> PXrightList = new ArrayList<>();
    private ListView popCategoryListView;
    private ListView popCategoryRightListView;
    private String image_url;
    private ArrayList<ClassAllBean.ListBean.ChilidsBean> categoryRightList = new ArrayList<>();
    private ClassRightAdapter popCategroyRightAdapter;
    /**
     * The category, brand, sort and filter tab states take the values 0/1, 10/11, 20/21 and 30/31.
     * setTitleType flips each one between its even and odd value.
     */
    private int categoryType = 0;
    private int brandType = 10;
    private int sortType = 20;
    private int burshType = 30;
    /**
     * Chooses the branch that getPopInfo, getPopInfo2 and getPopInfo3 take: 0 category, 1 brand, 2
     * sort, 3 filter. onClick sets it just before the matching popup is opened, and setTitleType
     * sets it again.
     */
    private int popType = 0;
    private PopupWindow popupWindow = null;
    private PopupWindow popupWindowbursh = null;
    private ImageView goodlist_img_category_down;
    private TextView goodsList_tv_category;
    private ImageView goodlist_img_brush_left;
    private ImageView goodlist_img_brand_down;
    private TextView goodlist_tv_brand;
    private ImageView goodlist_img_sort_down;
    private TextView goodlist_tv_sort;
    private TextView goodlist_tv_brush;
    private TextView tv_cancle;
    private EditText editText_search;
    private BuyPopAdapter popadapter;
    private BuyPopAdapter PXpopadapter;
    private ListView popListView;
    private ArrayList<BuyClassify> mBuyClassifies;
    private YXListBean mYXListBean;
    private List<Brand> mBrands;
    private ArrayList<BuyClassify> sortList;
    private ArrayList<Brand> rightList;

    //筛选
    private int check_price = -1;
    /**
     * Like check_price, each holds the view id of the checked radio button in its group, or -1
     * when none is checked. resetRightPop uses these ids to uncheck the buttons.
     */
    private int check_people = -1;
    private int check_condition = -1;
    /**
     * Filter values sent with each request, set to "1" to "5" (people only up to "3") by the
     * radio-group listeners. They are cleared by setTitleType(31) and by resetRightPop(true).
     */
    private String priceflag = "";
    private String people = "";
    private String colour = "";
    /**
     * Label of the last checked button in each group. When OK is pressed the first non-null one,
     * in the order price, people, condition, becomes the filter tab title.
     */
    private String check_price_title = null;
    private String check_people_title = null;
    private String check_condition_title = null;
    private boolean isClick = false;
    /**
     * First-level category id sent with every request. A left-column tap in the category popup
     * sets it from the bean id. getPopInfo2 falls back to setFristClassId when it is still empty.
     */
    private String fristClass = "";
    private String fristClassname = "";
    private String specId = "";
    private TextView bottom_view_line;
    private List<YXListBean.ListBean> tempList;


    /**
     * Gate for the scroll-triggered next page: "1" allows a request and "0" blocks it. The scroll
     * listener sets it to "0" before posting message 286, so only one next-page request is
     * outstanding. The next 20002 response sets it again, to "1" only if more items arrived.
     */
    private String addMoreFlag = "0";
    private int tabIndex;


    /**
     * Page id used for behaviour-path logging in onCreate and onPause. onPause also saves it as
     * the previous page id.
     */
    private String pageIdValue = "A_ContractMerchant";
    private String previousPageIdValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ponhustore_list_test);

        // mAppContext must be set before initHandler, because the AppHandler constructor receives
        // it.
        mAppContext = (AppContext) mContext.getApplicationContext();
        initHandler();

        // initView must run before GetIntent, because GetIntent reads editText_search and the
        // handler's responses touch views that initView looks up.
        initView();

        GetIntent();


        // The previous page id is read before the behaviour-path record is sent, so that record
        // pairs this page with the one the user came from.
        previousPageIdValue = LogUtils.getPreviousPageId(mContext,false,true);

        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2", LogUtils.getPreviousPageId(mContext,true,false), pageIdValue,
                previousPageIdValue, "", "", "");
    }

    private void initHandler() {
        // Every response and error from ApiClientNew arrives here. The override always dismisses
        // the loading dialog first, shows the header and hides the empty/no-network layout.
        // Individual cases may then undo that, and pull-to-refresh is completed before passing the
        // message to AppHandler.
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                ll.setVisibility(View.VISIBLE);
                layout_nowifi_all.setVisibility(View.GONE);
                switch (msg.what) {
                    // goods list loaded
                    case 20002:
                        LogUtils.d("新搜索引擎展示数据", "成功");
                        if (msg.obj instanceof YXListBean) {
                            mYXListBean = (YXListBean) msg.obj;
                            // The banner is reloaded only when the response carries a non-empty
                            // image URL. Otherwise the previous banner stays.
                            if (mYXListBean.getImage() != null && !mYXListBean.getImage().equals("")) {
                                ImageLoader.getInstance().displayImage(mYXListBean.getImage(), topImage);
                            }
                            tempList = mYXListBean.getList();

                            // Append branch, reached only after message 286 or a pull-up with a
                            // non-empty list.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                // An empty extra page undoes the increment. For example, if page 3
                                // comes back empty, mCurrentPage drops back to 2, so the next
                                // attempt asks for page 3 again. The bottom line is shown only
                                // when at least two items are already listed.
                                if(tempList.size() == 0) {
                                    addMoreFlag = "0";
                                    mCurrentPage = mCurrentPage - 1;
                                    if(mList.size() >= 2){
                                        bottom_view_line.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    addMoreFlag = "1";
                                }
                                // Appending an empty tempList is harmless, so this runs on both
                                // sides of the check above.
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                                // The list can only be empty here if nothing had loaded before the
                                // extra page. In that case the empty-state text and layout are
                                // shown.
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    ll.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    num.setText("0");
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    // Recomputes the gate from this page alone: more items allow
                                    // another scroll-triggered load, and an empty page blocks it.
                                    addMoreFlag = tempList.size() == 0 ? "0" : "1";
                                    ll.setVisibility(View.VISIBLE);
                                    num.setText(mYXListBean.getCount());
                                }
                            } else {

                                // Replace branch. The list is cleared and refilled, and a new
                                // adapter is set on the grid, so any earlier pages are dropped.
                                mList.clear();
                                mList.addAll(tempList);

                                // Even on an empty result a fresh adapter is attached, so the grid
                                // shows no stale items. The count is set to "0" and the empty
                                // layout is shown.
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    mAdapter = new YXStoreAdapter(YXStoreActivity.this, YXStoreActivity.this.mContext, mList, 3);
                                    mGridView.setAdapter(mAdapter);
                                    ll.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    num.setText("0");
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    layout_nowifi_all.setVisibility(View.GONE);
                                    addMoreFlag = "1";
                                    mAdapter = new YXStoreAdapter(YXStoreActivity.this, YXStoreActivity.this.mContext, mList, 3);
                                    mGridView.setAdapter(mAdapter);
                                    ll.setVisibility(View.VISIBLE);
                                    num.setText(mYXListBean.getCount());
                                }
                            }
                        }
                        break;
                    // search engine result
                    case 20000:
                        LogUtils.d("搜索引擎进来啦", "");
                        LogUtils.d("搜索引擎进来啦", msg.obj.toString());
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            int arg1 = msg.arg1;
                            LogUtils.d("搜索引擎进来啦", result + "000");
                        }
                        break;
                    // request failed with a message
                    case 269484033:
                        // Reset first so a later next-page request is not treated as still
                        // pending. Only on page 1 does the specific message switch the screen to
                        // the empty state, and then only when nothing is listed. The message text
                        // is always shown as a toast afterwards.
                        isLoadMoreData = false;
                        if (mCurrentPage <= 1) {
                            if (msg.obj != null && msg.obj.equals("没有您要找的商品")) {
                                addMoreFlag = "0";
                                if (mList.size() == 0) {
                                    ll.setVisibility(View.GONE);
                                    mList.clear();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    num.setText("0");
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    layout_nowifi_all.setVisibility(View.GONE);
                                }
                            }
                        }
                        String str = (String) msg.obj;
                        ToastUtils.show(YXStoreActivity.this.mContext, str);
                        break;
                    // load the next page
                    case 286:
                        // Next-page request posted by the scroll listener. The increment happens
                        // here, before the request, so the handler's empty-page rollback returns
                        // to the last page that loaded.
                        mCurrentPage++;

                        isLoadMoreData = true;

                        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
                        break;
                    case 269488384:
                        if (msg.obj instanceof List) {
                            mBuyClassifies = (ArrayList<BuyClassify>) msg.obj;
                        }
                        break;
                    // brand list loaded
                    case 269484032:
                        if (msg.obj instanceof List) {
                            // Brand list response from setPopBrandInfo. The shared rightList is
                            // refilled and the brand popup is opened below the line view only
                            // after the data arrives.
                            mBrands = (List<Brand>) msg.obj;
                            rightList.clear();
                            rightList.addAll(mBrands);
                            popadapter.notifyDataSetChanged();
                            popupWindow.showAsDropDown(line);
                        }
                        break;
                    case 150:
                        // The message object is a two-element list: index 0 is the BuyClassify and
                        // index 1 is its Integer position. Both are passed to getPopInfo as if the
                        // item had been tapped.
                        if (msg.obj instanceof ArrayList) {
                            ArrayList list = (ArrayList) msg.obj;

                            int position = (Integer) list.get(1);
                            BuyClassify data = (BuyClassify) list.get(0);
                            getPopInfo(data, position);
                        }
                        break;
                    // category tree loaded
                    case 148:
                        if (msg.obj instanceof ClassAllBean) {
                            mClassAllBean = (ClassAllBean) msg.obj;
                            // Category tree response from setPopCategoryInfo. The left column is
                            // filled, its first row is preselected with its children on the right,
                            // and then the popup opens. An empty tree shows a toast and opens
                            // nothing.
                            if (mClassAllBean.getList().size() > 0) {
                                leftList.clear();
                                leftList.addAll(mClassAllBean.getList());
                                popCategoryAdapter.notifyDataSetChanged();
                                getPopCategoryRightOneItem();
                                popupWindowCategort.showAsDropDown(goodsList_rl_category);
                            } else {
                                ToastUtils.show(YXStoreActivity.this.mContext, "该类目下无数据");
                            }
                        }
                        break;
                    // no network
                    case 4352:
                        ll.setVisibility(View.GONE);
                        textView.setText("网络异常，请点击重试");
                        layout_nowifi_all.setVisibility(View.VISIBLE);
                        break;
                    case 3901:
                        ll.setVisibility(View.GONE);
                        if(tabIndex == 3){
                            ToastUtils.show(YXStoreActivity.this.mContext,"没有找到商品");
                        }
                        break;
                    // device clock is behind server time
                    case 20003:
                        ToastUtils.show(YXStoreActivity.this.mContext, "系统时间不能小于当前网络时间，请前往设置系统时间");
                        break;
                }
                // Runs after every message kind, so a pull gesture always ends even when the
                // response was an error.
                if (mScrollView.isRefreshing()) {
                    mScrollView.onRefreshComplete();
                }
                // AppHandler still gets every message, including the codes handled above.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Maps seven fixed first-level category names to the strings "1" through "7". Any other name
     * clears fristClass to "". The caller must pass a non-null name, because equals is called on
     * it.
     */
    private void setFristClassId(String fristClassName) {
        if (fristClassName.equals("腕表")) {
            fristClass = "1";
        } else if (fristClassName.equals("包袋")) {
            fristClass = "2";
        } else if (fristClassName.equals("首饰")) {
            fristClass = "3";
        } else if (fristClassName.equals("配饰")) {
            fristClass = "4";
        } else if (fristClassName.equals("服装")) {
            fristClass = "5";
        } else if (fristClassName.equals("鞋履")) {
            fristClass = "6";
        } else if (fristClassName.equals("其它")) {
            fristClass = "7";
        } else {
            fristClass = "";
        }
    }


    /**
     * Preselects row 0 of the left column and fills the right column with a leading entry with
     * empty id (meaning the whole first-level class) followed by that row's children. fristClass
     * is not set here, so getPopInfo2 derives it from row 0's name when the user picks from this
     * default row. leftList must not be empty.
     */
    private void getPopCategoryRightOneItem() {

        popCategoryAdapter.changeSelected(0);
        ClassAllBean.ListBean leftItemBean = leftList.get(0);
        categoryRightList.clear();

        // When row 0 has no children, the right list stays cleared and the adapter is not
        // notified.
        if (leftItemBean.getChilids() != null && leftItemBean.getChilids().size() > 0) {

            ClassAllBean.ListBean.ChilidsBean allBean = new ClassAllBean.ListBean.ChilidsBean();
            allBean.setId("");
            allBean.setName("全部");
            categoryRightList.add(allBean);
            categoryRightList.addAll(leftItemBean.getChilids());
            popCategroyRightAdapter.notifyDataSetChanged();
        }

    }

    private void initPullToRefreshView() {
        // Only the pull-from-start gesture is enabled, so the listener below mostly serves as a
        // top reload. Next pages are driven by the scroll listener.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Pulling the header resets to page 1 and replaces the list, keeping all current
                // filters.
                if (mScrollView.isHeaderShown()) {
                    showDialog();
                    mCurrentPage = 1;
                    isLoadMoreData = false;

                    ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);

                } else {
                    // With nothing listed, a reload of page 1 is requested, the same as a header
                    // pull.
                    if (mList.size() == 0) {
                        isLoadMoreData = false;

                        mCurrentPage = 1;
                        showDialog();
                        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);


                    } else {
                        // Otherwise the next page is requested and appended. The increment comes
                        // first, so the handler can roll it back on an empty page.
                        mCurrentPage++;
                        isLoadMoreData = true;

                        showDialog();
                        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);

                    }

                }

                // The last-updated label uses the device's current time, formatted with an
                // abbreviated date and time.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        // The grid listener is attached here rather than in initView, after mGridView has already
        // been looked up.
        mGridView.setOnItemClickListener(new ItemClickListener());
    }


    private void initView() {
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mGridView = (GridViewForScrollView) findViewById(R.id.gridView_goods);


        textView = (TextView) findViewById(R.id.textView);
        bottom_view_line = (TextView) findViewById(R.id.bottom_view_line);
        layout_nowifi_all = findViewById(R.id.layout_nowifi_all);
        layout_nowifi_all.setOnClickListener(this);
        ll = (LinearLayout) findViewById(R.id.ll_top);
        num = (TextView) findViewById(R.id.num);

        topImage = (ImageView) findViewById(R.id.topimage);
        // The banner takes a third of the display height. For example, on a display 1920 pixels
        // tall the image becomes 640 pixels high, by integer division.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int y = size.y;
        int imageHight = y / 3;
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        layoutParams.height = imageHight;
        topImage.setLayoutParams(layoutParams);
        line = (TextView) findViewById(R.id.tv_line);
        isLoadMoreData = false;
        mCurrentPage = 1;
        storeid = "0";
        mList = new ArrayList<YXListBean.ListBean>();


        initPullToRefreshView();
        goodlist_img_category_top = (ImageView) findViewById(R.id.goodlist_img_category_top);
        goodsList_rl_category = (RelativeLayout) findViewById(R.id.goodsList_rl_category);
        goodlist_img_brand_top = (ImageView) findViewById(R.id.goodlist_img_brand_top);
        goodlist_rl_brand = (RelativeLayout) findViewById(R.id.goodlist_rl_brand);
        goodlist_img_sort_top = (ImageView) findViewById(R.id.goodlist_img_sort_top);
        goodlist_rl_sort = (RelativeLayout) findViewById(R.id.goodlist_rl_sort);
        goodlist_img_brush_top = (ImageView) findViewById(R.id.goodlist_img_brush_top);
        goodlist_rl_brush = (RelativeLayout) findViewById(R.id.goodlist_rl_brush);
        rl_goodslist_search = (LinearLayout) findViewById(R.id.rl_goodslist_search);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        goodsList_rl_category.setOnClickListener(this);
        goodlist_img_category_top.setOnClickListener(this);
        goodlist_rl_brand.setOnClickListener(this);
        goodlist_img_brand_top.setOnClickListener(this);
        goodlist_rl_sort.setOnClickListener(this);
        goodlist_img_sort_top.setOnClickListener(this);
        goodlist_rl_brush.setOnClickListener(this);
        goodlist_img_brush_top.setOnClickListener(this);
        imageView_back.setOnClickListener(this);

        goodlist_img_category_down = (ImageView) findViewById(R.id.goodlist_img_category_down);
        goodlist_img_brand_down = (ImageView) findViewById(R.id.goodlist_img_brand_down);
        goodlist_img_sort_down = (ImageView) findViewById(R.id.goodlist_img_sort_down);
        goodlist_img_brush_left = (ImageView) findViewById(R.id.goodlist_img_brush_left);
        goodsList_tv_category = (TextView) findViewById(R.id.goodsList_tv_category);
        goodlist_tv_brand = (TextView) findViewById(R.id.goodlist_tv_brand);
        goodlist_tv_sort = (TextView) findViewById(R.id.goodlist_tv_sort);
        goodlist_tv_brush = (TextView) findViewById(R.id.goodlist_tv_brush);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        editText_search = (EditText) findViewById(R.id.editText_search);
        editText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Only the keyboard's search action triggers a request. Other editor actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }


                    // The trimmed text becomes the keyword, and the list is reloaded from page 1
                    // with all other filters kept.
                    keyword = editText_search.getText().toString().trim();
                    showDialog();

                    mCurrentPage = 1;
                    isLoadMoreData = false;
                    ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);

                    return true;
                }
                return false;
            }
        });
        tv_cancle.setOnClickListener(this);

        // Fixed sort options. Their ids "1", "2" and "3" are what getPopInfo and getPopInfo3 copy
        // into order, picked by list position.
        rightList = new ArrayList<>();
        sortList = new ArrayList<>();
        BuyClassify cn1 = new BuyClassify();
        cn1.setId("1");
        cn1.setName("发布时间");
        BuyClassify cn2 = new BuyClassify();
        cn2.setId("2");
        cn2.setName("价格升序");
        BuyClassify cn3 = new BuyClassify();
        cn3.setId("3");
        cn3.setName("价格降序");
        sortList.add(cn1);
        sortList.add(cn2);
        sortList.add(cn3);
        // The popups are built once here and reused. initPopupWindowCategory needs handler to
        // exist already, and the brand and sort setup later depend on rightList and sortList
        // created just above.
        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();

        // request the next page once the third-to-last item becomes visible
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The scroll-change listener is only available from API 23, so on older devices
        // scroll-triggered paging is not set up at all.
        mScrollView.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                // Checks the grid child three items from the end. For example, with 20 items it
                // looks at child 17 and tests whether its goods image is visible on screen.
                if(mList.size() > 3) {

                    View childAt = mGridView.getChildAt(mList.size() - 3);

                    if (childAt != null) {
                        ImageView imageView = (ImageView) childAt.findViewById(R.id.imageView_goods);
                        if (imageView != null) {
                            // A request is made only while the gate is "1". The gate is closed
                            // before posting 286, so further scroll events cannot queue a second
                            // page before the response arrives.
                            if (addMoreFlag.equals("1")) {
                                if (LogUtils.isVisible(imageView)) {
                                    addMoreFlag = "0";
                                    handler.sendEmptyMessage(286);
                                } else {
                                    handler.sendEmptyMessage(287);
                                }
                            }
                        }
                    }
                }
            }
        });
        }

    }


    /**
     * Opens the detail screen for the tapped goods item, reading its id from the adapter's item at
     * that position.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MobclickAgent.onEvent(mContext, "GoodsListToDetail");
            Intent intent = new Intent(YXStoreActivity.this, DetailActivity.class);
            Bundle bundle = new Bundle();
            // The origin code 17 and the item id are passed in the bundle. The activity is started
            // for a result with request code 1001.
            bundle.putInt("fromactivity", 17);
            bundle.putString("id", ((YXListBean.ListBean) parent.getItemAtPosition(position)).getId());

            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);

        }
    }

    @Override
    public void onClick(View v) {
        // Paging is reset to page 1 by the cases that reload the list.
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.goodlist_rl_brush:
                popType = 3;
                setPopBrushInfo();
                break;
            case R.id.goodlist_rl_sort:
                popType = 2;
                setPopSortInfo();
                break;
            case R.id.goodlist_rl_brand:
                popType = 1;
                setPopBrandInfo();
                break;
            case R.id.goodsList_rl_category:
                popType = 0;
                setPopCategoryInfo();

                break;
            case R.id.goodlist_img_category_top:
                setTitleType(1, "类别");
                break;
            case R.id.goodlist_img_brand_top:
                setTitleType(11, "品牌");
                break;
            case R.id.goodlist_img_sort_top:
                setTitleType(21, "排序");
                break;
            case R.id.goodlist_img_brush_top:
                setTitleType(31, "筛选");
                break;
            // The retry layout reloads page 1 with the current filters but shows no loading dialog
            // first.
            case R.id.layout_nowifi_all:
                mCurrentPage = 1;
                isLoadMoreData = false;
                ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
                break;
        }
    }

    /**
     * The category popup is not shown here. It opens in the handler's 148 case once the tree has
     * loaded.
     */
    private void setPopCategoryInfo() {
        showDialog();
        ApiClientNew.getClassAllUtils(mAppContext, handler);
    }

    /**
     * Brands are requested for the current classifyId. The brand popup opens in the handler's
     * 269484032 case.
     */
    private void setPopBrandInfo() {
        showDialog();
        ApiClientNew.GetIdentificationBrand(mAppContext, handler, "4", classifyId, "https://apiv2-app.store.example/Homepage/getbrand");
    }

    /**
     * Refreshes the sort options from sortList only while the sort popup is hidden. The adapter is
     * created on first use and notified on later ones.
     */
    private void setPopSortInfo() {
        if (popupWindowPx != null && !popupWindowPx.isShowing()) {
            PXrightList.clear();
            PXrightList.addAll(sortList);
            if (PXpopadapter == null) {
                PXpopadapter = new BuyPopAdapter(mAppContext, PXrightList, 2);
                popListView.setAdapter(PXpopadapter);
            } else {
                PXpopadapter.notifyDataSetChanged();
            }
        }
        popupWindowPx.showAsDropDown(line);
    }

    /**
     * Opens the filter popup below the line view. The radio selections made in it take effect only
     * when OK is pressed.
     */
    private void setPopBrushInfo() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindowbursh.showAsDropDown(line);
        }

    }

    /**
     * Even codes apply a chosen title: they show the tab's clear icon and record the state. Odd
     * codes clear that tab's request fields and restore the default title and down arrow. Every
     * code then resets to page 1 and issues a new request. A code outside the eight listed skips
     * the switch but still triggers that request.
     */
    private void setTitleType(int type, String title) {
        switch (type) {
            case 0:
                // Applying a category or brand also takes the current search box text as the
                // keyword, unless tabIndex is 4.
                if (tabIndex != 4) {
                    keyword = editText_search.getText().toString().trim();
                }

                popType = 0;
                categoryType = 1;

                goodlist_img_category_top.setVisibility(View.VISIBLE);
                goodlist_img_category_down.setVisibility(View.GONE);
                goodsList_tv_category.setText(title);
                break;
            // Clearing the category removes both the second-level id and the first-level id and
            // name, so the next request is unfiltered by category.
            case 1:
                classifyId = "";
                fristClass = "";
                fristClassname = "";
                popType = 0;
                goodlist_img_category_top.setVisibility(View.GONE);
                goodlist_img_category_down.setVisibility(View.VISIBLE);
                goodsList_tv_category.setText(title);
                categoryType = 0;
                break;
            case 10:
                if (tabIndex != 4) {
                    keyword = editText_search.getText().toString().trim();
                }

                goodlist_img_brand_top.setVisibility(View.VISIBLE);
                goodlist_img_brand_down.setVisibility(View.GONE);
                goodlist_tv_brand.setText(title);
                brandType = 11;
                popType = 1;
                break;
            case 11:
                brandid = "";
                goodlist_img_brand_top.setVisibility(View.GONE);
                goodlist_img_brand_down.setVisibility(View.VISIBLE);
                goodlist_tv_brand.setText(title);
                brandType = 10;
                popType = 1;
                break;
            case 20:
                goodlist_img_sort_top.setVisibility(View.VISIBLE);
                goodlist_img_sort_down.setVisibility(View.GONE);
                goodlist_tv_sort.setText(title);
                sortType = 21;
                popType = 2;
                break;
            case 21:
                order = "";
                goodlist_img_sort_top.setVisibility(View.GONE);
                goodlist_img_sort_down.setVisibility(View.VISIBLE);
                goodlist_tv_sort.setText(title);
                sortType = 20;
                popType = 2;
                break;
            case 30:
                goodlist_img_brush_top.setVisibility(View.VISIBLE);
                goodlist_img_brush_left.setVisibility(View.GONE);
                goodlist_tv_brush.setText(title);
                burshType = 31;
                popType = 3;
                break;
            case 31:
                priceflag = "";
                people = "";
                colour = "";
                goodlist_img_brush_top.setVisibility(View.GONE);
                goodlist_img_brush_left.setVisibility(View.VISIBLE);
                goodlist_tv_brush.setText(title);
                burshType = 30;
                popType = 3;
                break;

        }
        // This reset runs for every code, so any title change restarts paging and replaces the
        // list.
        mCurrentPage = 1;
        isLoadMoreData = false;


        showDialog();
        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
    }

    /**
     * Initial load. The listing id from the intent extra "id" becomes specId and is reused by
     * every later request. The keyword is whatever the search box holds at creation.
     */
    private void GetIntent() {
        showDialog();
        mCurrentPage = 1;
        isLoadMoreData = false;
        keyword = editText_search.getText().toString().trim();
        specId = getIntent().getStringExtra("id");
        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
    }


    /**
     * Builds the sort popup from view_paixu. Tapping the bottom area dismisses it. An item tap
     * passes the tapped BuyClassify and its position to getPopInfo.
     */
    private void initPopupWindowPx() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.view_paixu, null);

        popListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popupWindowPx = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowPx.setFocusable(true);
        // A background drawable is set together with outside-touchable, so that a touch outside
        // the popup dismisses it.
        popupWindowPx.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPx.setOutsideTouchable(true);
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);

        popListView.setAdapter(new BuyPopAdapter(mAppContext, rightList, 1));


        View bottom_view = popupWindow_view.findViewById(R.id.bottom_view);
        bottom_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPx.dismiss();
            }
        });
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                   categoryRightList.clear();
                                                   BuyClassify data = (BuyClassify) adapterView.getItemAtPosition(i);
                                                   getPopInfo(data, i);

                                               }
                                           }

        );
    }


    /**
     * Builds the brand popup from view_distance around the shared rightList. Its adapter is kept
     * in popadapter so the 269484032 response can notify it. An item tap passes the Brand to
     * getPopInfo3.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.view_distance, null);
        popListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        View bottom_view = popupWindow_view.findViewById(R.id.bottom_view);
        bottom_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        popadapter = new BuyPopAdapter(mAppContext, rightList, 1);
        popListView.setAdapter(popadapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                   categoryRightList.clear();
                                                   Brand data = (Brand) adapterView.getItemAtPosition(i);
                                                   getPopInfo3(data, i);

                                               }
                                           }

        );
    }


    /**
     * Builds the two-column category popup. The left adapter receives the handler. The right
     * adapter shows categoryRightList, which always starts with an entry with empty id ahead of
     * the tapped row's children.
     */
    private void initPopupWindowCategory() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.view_pop_left_category, null);

        popCategoryListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popCategoryRightListView = (ListView) popupWindow_view.findViewById(R.id.list_right);
        popCategoryListView.setDividerHeight(0);
        popupWindowCategort = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowCategort.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowCategort.setFocusable(true);
        popupWindowCategort.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCategort.setOutsideTouchable(true);
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);

        View bottom_view = popupWindow_view.findViewById(R.id.bottom_view);
        bottom_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowCategort.dismiss();
            }
        });

        popCategoryAdapter = new ClassLeftAdapter(mAppContext, leftList, handler);
        popCategroyRightAdapter = new ClassRightAdapter(mContext, categoryRightList);
        popCategoryListView.setAdapter(popCategoryAdapter);
        popCategoryRightListView.setAdapter(popCategroyRightAdapter);


        // Tapping a left row selects it and rebuilds the right column. fristClass and
        // fristClassname change only when the row has children, so a childless row leaves an empty
        // right column and the previous first-level id.
        popCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popCategoryAdapter.changeSelected(i);
                ClassAllBean.ListBean leftItemBean = (ClassAllBean.ListBean) adapterView.getItemAtPosition(i);
                categoryRightList.clear();

                if (leftItemBean.getChilids() != null && leftItemBean.getChilids().size() > 0) {
                    fristClass = leftItemBean.getId();
                    fristClassname = leftItemBean.getName();
                    LogUtils.d("一级类别", fristClass);
                    ClassAllBean.ListBean.ChilidsBean allBean = new ClassAllBean.ListBean.ChilidsBean();
                    allBean.setId("");
                    allBean.setName("全部");
                    categoryRightList.add(allBean);

                    categoryRightList.addAll(leftItemBean.getChilids());
                }
                popCategroyRightAdapter.notifyDataSetChanged();


            }
        });
        // Picking a right-column entry applies it through getPopInfo2, which reloads the list and
        // closes the popup.
        popCategoryRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClassAllBean.ListBean.ChilidsBean item = (ClassAllBean.ListBean.ChilidsBean) adapterView.getItemAtPosition(i);

                getPopInfo2(item, i);
            }
        });

    }

    /**
     * Applies a second-level category pick. The entry's id becomes classifyId, where empty means
     * all of the first-level class. If no left row was tapped, fristClass is derived from row 0's
     * name. The title is then set, which already issues a page-1 request.
     */
    private void getPopInfo2(ClassAllBean.ListBean.ChilidsBean data, int i) {
        String sname = data.getName();
        switch (popType) {

            case 0:
                String sname2 = data.getName();
                classifyId = data.getId();
                if (fristClass.equals("")) {
                    if (leftList.size() > 0) {

                        setFristClassId(leftList.get(0).getName());
                    }
                }
                setTitleType(0, sname2);
                break;
        }

        // All three list popups are closed, whichever one made the pick.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindowPx != null && popupWindowPx.isShowing()) {
            popupWindowPx.dismiss();
        }
        if (popupWindowCategort != null && popupWindowCategort.isShowing()) {
            popupWindowCategort.dismiss();
        }
        showDialog();
        String dateString = LogUtils.getPhoneTimeStr();
        // After setTitleType has already sent one request, paging is reset and the same request is
        // sent a second time.
        mCurrentPage = 1;
        isLoadMoreData = false;

        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
    }


    /**
     * Builds the filter popup with three radio groups for price, people and condition. Each group
     * listener stores the checked id, its label and a request value at once, so OK only has to
     * pick a title and reload.
     */
    private void initPopupWindowBrush() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.popupwindow_brush, null);
        pop_rg_price = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_price);
        pop_rg_people = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_people);
        pop_rg_condition = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_condition);

        TextView pop_tv_bursh_reset = (TextView) popupWindow_view.findViewById(R.id.pop_tv_bursh_reset);
        TextView pop_tv_bursh_ok = (TextView) popupWindow_view.findViewById(R.id.pop_tv_bursh_ok);
        pop_tv_bursh_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowbursh != null && popupWindowbursh.isShowing()) {
                    popupWindowbursh.dismiss();
                }
                // Only one title is shown, even when several groups are set, in the order price,
                // people, condition. If none is checked, no request is made at all.
                if (check_price_title != null) {
                    setTitleType(30, check_price_title);

                } else if (check_people_title != null) {
                    setTitleType(30, check_people_title);

                } else if (check_condition_title != null) {
                    setTitleType(30, check_condition_title);
                }
                // The radio checks and titles are cleared after the request. Passing false keeps
                // priceflag, people and colour, so the applied filter stays in later requests.
                resetRightPop(false);
            }
        });

        // Reset clears the radio buttons and the request values but sends no request. The list
        // reloads without those filters only on the next request made for another reason.
        pop_tv_bursh_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRightPop(true);
            }
        });


        popupWindowbursh = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowbursh.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowbursh.setFocusable(true);
        popupWindowbursh.setBackgroundDrawable(new BitmapDrawable());
        popupWindowbursh.setOutsideTouchable(true);
        View bottom_view = popupWindow_view.findViewById(R.id.bottom_view);
        bottom_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindowbursh.dismiss();
            }
        });
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // Maps the five price buttons to "1" to "5". An id outside those cases updates check_price
        // and its title but leaves priceflag unchanged.
        pop_rg_price.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                check_price = checkedId;
                View view = group.findViewById(checkedId);
                if (view != null) {
                    if (view instanceof RadioButton) {
                        check_price_title = ((RadioButton) view).getText().toString();
                    }
                }
                switch (checkedId) {

                    case R.id.pop_rb_price_one:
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
                View view = group.findViewById(checkedId);
                if (view != null) {
                    if (view instanceof RadioButton) {
                        check_people_title = ((RadioButton) view).getText().toString();
                    }
                }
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
        // Maps the five condition buttons to "1" to "5" in the colour field, which is the
        // parameter sent with each request.
        pop_rg_condition.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                check_condition = checkedId;
                View view = group.findViewById(checkedId);
                if (view != null) {
                    if (view instanceof RadioButton) {
                        check_condition_title = ((RadioButton) view).getText().toString();
                    }
                }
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
     * Unchecks any checked button in the three groups and returns each check_* to -1 and each
     * title to null. Only when flag is true are the request values cleared too.
     */
    private void resetRightPop(boolean flag) {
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

        if (flag == true) {
            priceflag = "";
            people = "";
            colour = "";
        }
    }

    /**
     * Applies a Brand picked from the brand popup according to popType, then closes the popups and
     * reloads page 1. In the brand case, brandid takes the brand's id and the tab title takes its
     * name.
     */
    private void getPopInfo3(Brand data, int i) {
        String sname = data.getName();
        switch (popType) {

            case 0:
                String sname2 = data.getName();
                // For the category case the id must be empty or numeric, because Integer.parseInt
                // throws on anything else. An id above 10000 is treated as no category. For
                // example, "10001" gives classifyId "" while "35" is used as is.
                if (data.getId().equals("")) {
                    classifyId = "";
                } else {
                    if (Integer.parseInt(data.getId()) > 10000) {
                        classifyId = "";
                    } else {
                        classifyId = data.getId();
                    }
                }
                setTitleType(0, sname2);
                break;


            case 1:
                brandid = data.getId();
                setTitleType(10, sname);
                break;
            // The sort and filter cases both look up position i in the three fixed sort options.
            // For example, i = 2 sets order to "3". A position beyond 2 would throw.
            case 2:
                order = sortList.get(i).getId();
                setTitleType(20, sname);
                break;
            case 3:
                order = sortList.get(i).getId();
                setTitleType(30, sname);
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
        showDialog();
        String dateString = LogUtils.getPhoneTimeStr();
        mCurrentPage = 1;
        isLoadMoreData = false;

        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
    }


    /**
     * Same flow as getPopInfo3 but for BuyClassify items, which come from the sort popup and from
     * handler message 150. setTitleType sends one page-1 request, and the tail of this method
     * sends it again after closing the popups.
     */
    private void getPopInfo(BuyClassify data, int i) {
        String sname = data.getName();
        switch (popType) {

            case 0:
                // In the category case the title comes from getSname, while the other cases use
                // getName.
                String sname2 = data.getSname();
                if (data.getId().equals("")) {
                    classifyId = "";
                } else {
                    if (Integer.parseInt(data.getId()) > 10000) {
                        classifyId = "";
                    } else {
                        classifyId = data.getId();
                    }
                }
                setTitleType(0, sname2);
                break;


            case 1:
                brandid = data.getId();
                setTitleType(10, sname);
                break;
            case 2:
                order = sortList.get(i).getId();
                setTitleType(20, sname);
                break;
            case 3:
                order = sortList.get(i).getId();
                setTitleType(30, sname);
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
        showDialog();
        String dateString = LogUtils.getPhoneTimeStr();
        mCurrentPage = 1;
        isLoadMoreData = false;

        ApiClientNew.HomePageShowSpecall(mAppContext, specId, keyword, fristClass, classifyId, brandid, colour, people, priceflag, order, mCurrentPage + "", handler);
    }


    /**
     * Page-start and session tracking run on every resume, paired with the page-end calls in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(getApplicationContext(), "搜索商品列表");
        MobclickAgent.onPageStart("搜索商品列表"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The behaviour-path record is sent again with its flag set to true, using the same page
        // ids as the record sent in onCreate.
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", LogUtils.getPreviousPageId(mContext,true,false),pageIdValue,
                previousPageIdValue,"","","");

        // This page's id is stored as the previous page id, for the next screen to read.
        LogUtils.savePreviousPageId(mContext,pageIdValue,false,true);

        TCAgent.onPageEnd(getApplicationContext(), "搜索商品列表");
        MobclickAgent.onPageEnd("搜索商品列表"); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * Required by the implemented interface but not registered on any view. Grid taps go through
     * ItemClickListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
