/*
 * Shows a paged grid of goods under a header image, with a search box and four filter popups
 * (category, brand, sort, and a price/people/condition screen) that narrow the list. A list load
 * starts with ApiClient.GetTimeStrResult, given the wanted page and the shared AppHandler. On
 * message 20000, which carries a String and a page number, the handler calls
 * ApiClient.GetGoodsListSearch with every current filter field, and message 20002 carries the
 * goods list back. The filter fields, mCurrentPage, isLoadMoreData and addMoreFlag are shared by
 * the click handlers, popups, scroll listener and handler, so each path must set the page and
 * paging mode before it starts a load. Tapping a goods cell opens DetailActivity, and an edited
 * item returned from it replaces the item at the same grid position.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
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
import com.brilero.punkhoo.adapter.PonhuStoreAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.BabySearchNewBean;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.ClassAllBean;
import com.brilero.punkhoo.bean.GoodsDetail;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the filter bars, back, cancel and retry views; the
 * AdapterView.OnItemClickListener method it implements is empty because the grid and the popup
 * lists use their own anonymous listeners.
 */
public class PonhuStoreActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<BabySearchNewBean.ResultEntityBean.ResultListBean> mSearchList = new ArrayList<>();

    /**
     * Adapter over mList; the handler builds a new one for each first-page result and only
     * notifies it when a further page is appended.
     */
    private PonhuStoreAdapter mAdapter;

    /**
     * Second-level category id sent to the search; an empty value sends no second-level category.
     */
    private String classifyId = "";
    /**
     * Sort id copied from sortList ("1", "2" or "3"), or empty after the sort tab is cleared.
     */
    private String order = "";
    /**
     * Search text; message 20000 re-reads it from editText_search right before each search
     * request, so the box content at reply time is what gets sent.
     */
    private String keyword = "";
    /**
     * Brand id from the brand popup, emptied when the brand tab is cleared.
     */
    private String brandid = "";

    /**
     * 上下文
     */
    private AppContext mAppContext;
    private AppHandler handler;
    /**
     * Backing list of the grid, replaced by a first-page result and extended by a next-page
     * result.
     */
    private List<GoodsDetail> mList;
    /**
     * The goods list carried by the latest message 20002.
     */
    private ArrayList<GoodsDetail> tempList;
    private ClassAllBean mClassAllBean;
    private PullToRefreshScrollView mScrollView;
    private GridViewForScrollView mGridView;
    private TextView textView, num, tv_cancle;
    private View layout_nowifi_all;

    private LinearLayout ll;

    /**
     * Page to request; every reload path sets it to 1 and paging raises it by one.
     */
    private int mCurrentPage;
    /**
     * True while a next-page request is in flight, telling message 20002 to append rather than
     * replace; every first-page path sets it false.
     */
    private boolean isLoadMoreData;

    /**
     * 店铺id
     */
    private String storeid;
    private LinearLayout rl_goodslist_search;
    private ArrayList<BuyClassify> mBuyClassifies;
    private List<Brand> mBrands;
    private BuyPopAdapter popadapter, PXpopadapter;
    /**
     * Rows of the sort popup, copied from sortList by setPopSortInfo before the popup is shown.
     */
    private ArrayList<BuyClassify> PXrightList  = new ArrayList<>();
    /**
     * Rows of the brand popup, refilled by message 269484032.
     */
    private ArrayList<Brand> rightList;
    /**
     * Fixed sort options built in initView; getPopInfo indexes it by the clicked row.
     */
    private ArrayList<BuyClassify> sortList;

    /**
     * Anchor view under which the brand, sort and filter popups drop down.
     */
    private TextView line;
    /**
     * Assigned by both initPopupWindow and initPopupWindowPx; initPopupWindowPx runs last, so this
     * field ends up holding the sort popup's list.
     */
    private ListView popListView;
    private EditText editText_search;
    private ImageView topImage;
    private RelativeLayout goodsList_rl_category, goodlist_rl_brand, goodlist_rl_sort, goodlist_rl_brush;
    private ImageView goodlist_img_category_top, goodlist_img_brand_top, goodlist_img_sort_top, goodlist_img_brush_top,
            imageView_back;
    private ImageView goodlist_img_category_down, goodlist_img_brand_down, goodlist_img_sort_down, goodlist_img_brush_left;
    private TextView goodsList_tv_category, goodlist_tv_brand, goodlist_tv_sort, goodlist_tv_brush;
    private ClassLeftAdapter popCategoryAdapter;
    private ClassRightAdapter popCategroyRightAdapter;
    private ListView popCategoryListView ,popCategoryRightListView;
    /**
     * Top-level categories shown in the left list of the category popup.
     */
    private ArrayList<ClassAllBean.ListBean> leftList = new ArrayList<>();
    /**
     * Second-level entries for the selected top-level category; both paths that fill it put a 全部
     * entry with an empty id first.
     */
    private ArrayList<ClassAllBean.ListBean.ChilidsBean> categoryRightList = new ArrayList<>();

    private int tabIndex ;

    /**
     * 0:分类的类型
     * 1:品牌的类型
     * 2:排序的类型
     * 3:筛选的类型
     */
    private int categoryType =0;
    /**
     * Toggled between 10 and 11 by setTitleType, as sortType is between 20 and 21 and burshType
     * between 30 and 31.
     */
    private int brandType = 10;
    private int sortType = 20;
    private int burshType =30;

    /**
     * Popup the user opened last: 0 category, 1 brand, 2 sort, 3 filter; getPopInfo, getPopInfo2
     * and getPopInfo3 branch on it.
     */
    private int popType =0;
    private PopupWindow popupWindow=null, popupWindowbursh=null, popupWindowPx =null, popupWindowCategort = null;

    /**
     * 价格 -1:代表不清楚选中项
     */
    private int check_price = -1;
    /**
     * 人群
     */
    private int check_people = -1;
    /**
     * 成色
     */
    private int check_condition = -1;

    /**
     * Filter values sent with every search; a radio group in the filter popup sets each one, and
     * an empty string means that filter is not applied.
     */
    private String priceflag = "";
    private String people = "";
    private String colour = "";

    /**
     * Label of the checked price option, used as the filter tab title when the popup is confirmed;
     * null when nothing is checked.
     */
    private String check_price_title = null;

    private String check_people_title = null;

    private String check_condition_title = null;

    private boolean isClick = false;

    private WrapRadioGroup pop_rg_price;
    private WrapRadioGroup pop_rg_people;
    private WrapRadioGroup pop_rg_condition;
    private TextView bottom_view_line;
    /**
     * First-level category id sent with every search; set by a left-list click in the category
     * popup or, as a fallback, by setFristClassId.
     */
    private String fristClass = "";
    /**
     * "1" lets the scroll listener ask for another page; it becomes "0" when a page request
     * starts, when an empty page arrives or when the list is empty.
     */
    private String addMoreFlag = "0";
    /**
     * Page ids passed to the behaviour path log in onCreate; pageIdValue is also saved before a
     * detail page is opened.
     */
    private String pageIdValue = "A_Ponhu_Self_Support", previousPageIdValue = "";
    private String searchnames = "";
    private String isNoData = "";
    private boolean firstInPut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ponhustore_list_test);
        // mAppContext must be set before initHandler, because the handler is constructed with it.
        mAppContext = (AppContext) mContext.getApplicationContext();
        // The handler must exist before initView, because the category popup's left adapter built
        // there receives it.
        initHandler();
        // Views and popups must exist before the first load, since every handler message touches
        // ll, layout_nowifi_all and mScrollView.
        initView();
        GetIntent();
        // Reads the stored previous page id, then logs the move from that page to this one.
        previousPageIdValue = LogUtils.getPreviousPageId(mContext, false, true);
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2",
                LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, previousPageIdValue, "", "", "");
    }

    /**
     * Central receiver for the API replies. Each message first hides the progress dialog, shows
     * the top bar and hides the no-network layout. After the switch it ends any running pull
     * refresh and passes the message on to AppHandler.
     */
    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                ll.setVisibility(View.VISIBLE);

                layout_nowifi_all.setVisibility(View.GONE);
                int what = msg.what;
                switch (what) {
                    case 148: //分类
                        // The category popup opens only after the categories arrive, with the
                        // first top-level entry preselected; an empty list shows a toast instead.
                        if (msg.obj instanceof ClassAllBean) {
                            mClassAllBean = (ClassAllBean) msg.obj;
                            if (mClassAllBean.getList().size() > 0) {
                                leftList.clear();
                                leftList.addAll(mClassAllBean.getList());
                                popCategoryAdapter.notifyDataSetChanged();
                                getPopCategoryRightOneItem();
                                popupWindowCategort.showAsDropDown(goodsList_rl_category);
                            }  else {
                                ToastUtils.show(mContext, "该类目下无数据");
                            }
                        }
                        break;
                    case 269484032:
                        if (msg.obj instanceof List) {
                            // Brand reply: refills the brand popup's rows and drops the popup down
                            // under the anchor view.
                            mBrands = (List<Brand>) msg.obj;
                            rightList.clear();
                            rightList.addAll(mBrands);
                            popadapter.notifyDataSetChanged();
                            popupWindow.showAsDropDown(line);
                        }
                        break;
                    case 150:
                        // obj is a two-element list holding the chosen BuyClassify at index 0 and
                        // its row index at index 1; both are passed to getPopInfo as if that row
                        // had been clicked.
                        if (msg.obj instanceof ArrayList) {
                            ArrayList list = (ArrayList) msg.obj;
                            int index = (int) list.get(1);
                            BuyClassify buyClassify = (BuyClassify) list.get(0);
                            getPopInfo(buyClassify, index);
                        }
                        break;
                    case 286:
                        // Next-page request posted by the scroll listener; the page number goes up
                        // before the time request, so the later 20000 reply asks for the new page.
                        mCurrentPage++;//1根据是否为加载数据设置显示页
                        isLoadMoreData = true;
                        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
                        break;
                    case 20002:   //测试新搜索引擎 成功
                        bottom_view_line.setVisibility(View.GONE);
                        LogUtils.d("新搜索引擎展示数据", "成功");
                        if (msg.obj instanceof List) {
                            tempList = (ArrayList<GoodsDetail>) msg.obj;
                            // Append mode: an empty page means the end, so the page number steps
                            // back and paging stops. For example, 286 raised the page from 2 to 3,
                            // no goods come back, so mCurrentPage returns to 2 and addMoreFlag
                            // becomes "0".
                            if (isLoadMoreData) {//加載更多數據
                                isLoadMoreData = false;
                                if (tempList.size() == 0) {
                                    addMoreFlag = "0";
                                    mCurrentPage--;
                                    if (mList.size() >= 2) {
                                        // The bottom end marker appears only when at least two
                                        // goods are already listed.
                                        bottom_view_line.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    addMoreFlag = "1";
                                }
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();//通知数据更新
                                // Still empty after appending means nothing has loaded at all, so
                                // the empty-state layout is shown with a zero count.
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    ll.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    num.setText("0");
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    layout_nowifi_all.setVisibility(View.GONE);
                                }
                            } else {
                                // Replace mode: mList is swapped for the new page, a fresh adapter
                                // is set on the grid, and paging is allowed only when this first
                                // page has goods.
                                mList.clear();
                                mList.addAll(tempList);
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    ll.setVisibility(View.VISIBLE);
                                    mList.clear();
                                    num.setText("0");
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                    mAdapter = new PonhuStoreAdapter(PonhuStoreActivity.this, mContext, mList, 3);
                                    mGridView.setAdapter(mAdapter);
                                } else {
                                    layout_nowifi_all.setVisibility(View.GONE);
                                    addMoreFlag = "1";
                                    mAdapter = new PonhuStoreAdapter(PonhuStoreActivity.this, mContext, mList, 3);
                                    mGridView.setAdapter(mAdapter);
                                }
                            }
                        }
                        // Once this case runs, the count text always comes from arg1, overwriting
                        // any "0" set above.
                        int pos = msg.arg1;
                        num.setText(pos + "");
                        break;
                    case 20000:
                        LogUtils.d("搜索引擎进来啦","");
                        LogUtils.d("搜索引擎进来啦", msg.obj.toString());
                        // Three zero characters are appended to the String reply, which is passed
                        // with the current search text and every filter field, followed by "10"
                        // and the page taken from arg1.
                        if (msg.obj instanceof String) {
                            String aut = (String) msg.obj;
                            int currentPage = msg.arg1;
                            LogUtils.d("搜索引擎进来啦","" + aut + "000");
                            // Re-read here, so text typed after the load was triggered still
                            // applies.
                            keyword = editText_search.getText().toString().trim();
                            ApiClient.GetGoodsListSearch(mAppContext, "1", "", "1", aut + "000",
                                    keyword,
                                    "1", fristClass, classifyId, brandid,
                                    order , priceflag, people, colour,
                                    "10", currentPage + "", handler);
                        }
                        break;
                    case 3901:
                        // 3901 hides the top bar; the toast appears only when tabIndex is 3.
                        ll.setVisibility(View.GONE);
                        if (tabIndex == 3) {
                            ToastUtils.show(mContext, "没有找到商品");
                        }
                        break;
                    case 4352://网络异常
                        // Network failure: the retry layout is shown, and tapping it reloads page
                        // 1 through onClick.
                        ll.setVisibility(View.GONE);
                        textView.setText("网络异常，请点击重试");
                        layout_nowifi_all.setVisibility(View.VISIBLE);
                        break;
                    case 20003:
                        ToastUtils.show(mContext, "系统时间不能小于当前网络时间，请前往设置系统时间");
                        break;
                    case 269484033:
                        // 没有数据相应提示
                        isLoadMoreData = false;
                        if (mCurrentPage <= 1) {//非翻页清除列表数据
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
                        break;
                    case 269488384:
                        if (msg.obj instanceof List) {
                            mBuyClassifies = (ArrayList<BuyClassify>) msg.obj;
                        }
                        break;

                }
                // Runs for every message, so any reply ends the pull-to-refresh spinner.
                if (mScrollView.isRefreshing()) {
                    mScrollView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Maps a first-level category name to an id from "1" to "7", for example 包袋 gives "2"; any
     * other name gives an empty id. A null name throws NullPointerException at the first equals
     * call.
     */
    private void setFristClassId(String name){
        if(name.equals("腕表")) {
            fristClass = "1";
        }else if(name.equals("包袋")){
            fristClass = "2";
        }else if(name.equals("首饰")){
            fristClass = "3";
        }else if(name.equals("配饰")) {
            fristClass = "4";
        } else if (name.equals("服装")) {
            fristClass = "5";
        } else if (name.equals("鞋履")) {
            fristClass = "6";
        } else if (name.equals("其它")) {
            fristClass = "7";
        } else {
            fristClass = "";
        }
    }

    /**
     * Precondition: leftList is not empty, as in message 148, which calls this only after a
     * non-empty fill. Selects the first left row and fills the right list with a 全部 entry with an
     * empty id, followed by that entry's children. If the first entry has no children, the right
     * list is left cleared.
     */
    private void getPopCategoryRightOneItem(){
        popCategoryAdapter.changeSelected(0);
        ClassAllBean.ListBean leftBean = leftList.get(0);
        categoryRightList.clear();
        if (leftBean.getChilids() != null && leftBean.getChilids().size() > 0) {
            ClassAllBean.ListBean.ChilidsBean chilidsBean = new ClassAllBean.ListBean.ChilidsBean();
            chilidsBean.setId("");
            chilidsBean.setName("全部");
            categoryRightList.add(chilidsBean);
            categoryRightList.addAll(leftBean.getChilids());
            popCategroyRightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires pull-to-refresh and grid clicks. Both use mScrollView, mGridView and mList, so
     * initView calls this only after those are set.
     */
    private void initPullToRefreshView() {
        // Only pulling from the top is enabled, so the header branch below is the usual path.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull reloads page 1 in replace mode. The other branch pages forward
                // only when goods are already listed; otherwise it also restarts at page 1.
                if (mScrollView.isHeaderShown()) {
                    showDialog();
                    mCurrentPage = 1;
                    isLoadMoreData = false;//设置刷新模式
                    ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
                } else {
                    if (mList.size() == 0) {
                        mCurrentPage = 1;
                        isLoadMoreData = false;//设置刷新模式
                        showDialog();
                        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
                    } else {
                        mCurrentPage = mCurrentPage + 1;
                        isLoadMoreData = true;//设置翻页模式
                        showDialog();
                        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
                    }
                }
                // The last-updated label shows the current date and time in the device's
                // abbreviated format.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("点击点击",position + "---999");
                // Stores pageIdValue as the previous page id before this page is left.
                LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);
                MobclickAgent.onEvent(mContext, "GoodsListToDetail");
                Intent intent = new Intent(PonhuStoreActivity.this, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 1);
                // The id is read from the adapter's item and the serialized object from mList at
                // the same position, so the grid adapter must be backed by mList in the same
                // order.
                bundle.putString("goodId", ((GoodsDetail) parent.getItemAtPosition(position)).getId());
                bundle.putSerializable("detail", (Serializable) mList.get(position));
                // The position travels to the detail page and back, so onActivityResult can
                // replace that exact item.
                bundle.putInt("position", position);//当前位置
                intent.putExtras(bundle);
                // 1001 is the request code that onActivityResult checks.
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * Finds the views, sizes the header image, builds the fixed sort options and the four popups,
     * and sets up scroll paging; it starts no load itself.
     */
    private void initView() {
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mGridView = (GridViewForScrollView) findViewById(R.id.gridView_goods);
        textView = (TextView) findViewById(R.id.textView);
        bottom_view_line = (TextView) findViewById(R.id.bottom_view_line);
        layout_nowifi_all = findViewById(R.id.layout_nowifi_all);
        layout_nowifi_all.setOnClickListener(this);
        ll = (LinearLayout) findViewById(R.id.ll_top);
        num = (TextView) findViewById(R.id.num);

        topImage = findViewById(R.id.topimage);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // The header takes a third of the display height; for example, a 2400 px display gives 800
        // px.
        int height = outSize.y / 3;
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        layoutParams.height = height;
        topImage.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage("https://img.shop.example/truetrueyouxuan.jpg", topImage);
        line = findViewById(R.id.tv_line);

        // Paging state starts at page 1 in replace mode before any listener can fire.
        isLoadMoreData = false;
        mCurrentPage = 1;
        storeid = "0";
        mList = new ArrayList<>();
        initPullToRefreshView();
        goodsList_rl_category = (RelativeLayout) findViewById(R.id.goodsList_rl_category);
        goodlist_img_category_top = findViewById(R.id.goodlist_img_category_top);
        goodlist_rl_brand = findViewById(R.id.goodlist_rl_brand);
        goodlist_img_brand_top = findViewById(R.id.goodlist_img_brand_top);
        goodlist_rl_sort = (RelativeLayout) findViewById(R.id.goodlist_rl_sort);
        goodlist_img_sort_top = findViewById(R.id.goodlist_img_sort_top);
        goodlist_rl_brush = (RelativeLayout) findViewById(R.id.goodlist_rl_brush);
        goodlist_img_brush_top = findViewById(R.id.goodlist_img_brush_top);
        rl_goodslist_search = (LinearLayout) findViewById(R.id.rl_goodslist_search);
        imageView_back = findViewById(R.id.imageView_back);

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
        goodlist_img_brand_down = findViewById(R.id.goodlist_img_brand_down);
        goodlist_img_sort_down = (ImageView) findViewById(R.id.goodlist_img_sort_down);
        goodlist_img_brush_left = findViewById(R.id.goodlist_img_brush_left);
        goodsList_tv_category = (TextView) findViewById(R.id.goodsList_tv_category);
        goodlist_tv_brand = (TextView) findViewById(R.id.goodlist_tv_brand);
        goodlist_tv_sort = (TextView) findViewById(R.id.goodlist_tv_sort);
        goodlist_tv_brush = (TextView) findViewById(R.id.goodlist_tv_brush);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        //搜索框

        editText_search = (EditText) findViewById(R.id.editText_search);
        editText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search; other actions return false so
                // the default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    // keyword is stored here, but the search request reads the box again when the
                    // 20000 reply arrives.
                    keyword = editText_search.getText().toString().trim();
                    showDialog();
                    mCurrentPage = 1;
                    isLoadMoreData = false;
                    ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
                    return true;
                }
                return false;
            }
        });
        tv_cancle.setOnClickListener(this);
        rightList = new ArrayList<>();
        sortList = new ArrayList<>();
        // Fixed sort options whose ids become order through the row index; picking row 1 (价格升序)
        // sends order "2".
        BuyClassify buyClassify = new BuyClassify();
        buyClassify.setId("1");
        buyClassify.setName("发布时间");
        BuyClassify buyClassify1 = new BuyClassify();
        buyClassify1.setId("2");
        buyClassify1.setName("价格升序");
        BuyClassify buyClassify2 = new BuyClassify();
        buyClassify2.setId("3");
        buyClassify2.setName("价格降序");

        sortList.add(buyClassify);
        sortList.add(buyClassify1);
        sortList.add(buyClassify2);

        // popListView ends up on the sort popup's list because initPopupWindowPx runs after
        // initPopupWindow.
        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();

            // Starts the page scrolled to the top.
            mScrollView.getRefreshableView().smoothScrollTo(0, 0);

        // View.OnScrollChangeListener exists from API 23 onward, so scroll paging is wired only on
        // those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mScrollView.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the item three from the end becomes visible
                if (mList.size() > 3) {
                    // For example, 10 goods give child index 7; getChildAt returns null when there
                    // is no such child, which skips the check.
                    View viewone = mGridView.getChildAt(mList.size() - 3);
                    if (viewone != null) {
                        ImageView imageView_goods =  viewone.findViewById(R.id.imageView_goods);
                        if (imageView_goods != null && addMoreFlag.equals("1")) {
                            boolean visible = LogUtils.isVisible(imageView_goods);
                            if (visible) {
                                // Cleared before posting 286, so further scroll events cannot
                                // queue more pages until message 20002 sets it back to "1".
                                addMoreFlag = "0";
                                handler.sendEmptyMessage(286);
                            } else {
                                // 287 has no case in the handler, so it runs only the common steps
                                // there: hiding the dialog and the no-network layout, and ending
                                // any refresh.
                                handler.sendEmptyMessage(287);
                            }
                        }
                    }
                }
            }
        });
        }
    }

    @Override
    public void onClick(View v) {
        // The page goes back to 1 only in the paths that reload the list.
        switch (v.getId()) {
            // The category box fetches the categories first; the popup opens when message 148
            // arrives.
            case R.id.goodsList_rl_category: //分类box
                popType = 0;
                setPopCategoryInfo();
                break;
            case R.id.imageView_back:
                finish();
                break;
            // The up-arrow icons clear their tab's filter through the odd setTitleType codes,
            // which also reload page 1.
            case R.id.goodlist_img_category_top: //分类
                setTitleType(1, "类别");
                break;
            case R.id.goodlist_img_brand_top: //品牌
                setTitleType(11, "品牌");
                break;
            // Brand rows are fetched and shown when message 269484032 arrives; the sort and filter
            // boxes below open without a request.
            case R.id.goodlist_rl_brand:  //品牌box
                popType = 1;
                setPopBrandInfo();
                break;
            case R.id.goodlist_img_sort_top: //排序
                setTitleType(21, "排序");
                break;
            case R.id.goodlist_rl_sort: //排序box
                popType = 2;
                setPopSortInfo();
                break;
            case R.id.goodlist_img_brush_top: //筛选
                setTitleType(31, "筛选");
                break;
            case R.id.goodlist_rl_brush: //筛选box
                popType = 3;
                setPopBrushInfo();
                break;
            // Retrying from the no-network layout reloads page 1 without showing the progress
            // dialog.
            case R.id.layout_nowifi_all:
                mCurrentPage = 1;
                isLoadMoreData = false;
                ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    private void setPopCategoryInfo() {
        // The dialog stays up until the handler receives a reply, because every message dismisses
        // it.
        showDialog();
        ApiClientNew.getClassAllUtils(mAppContext, handler);
    }

    private void setPopBrandInfo() {
        showDialog();
        // The current classifyId is passed with the brand request.
        ApiClientNew.GetIdentificationBrand(mAppContext, handler, "4", classifyId,
                "https://api.shop.example/Homepage/getbrand");
    }

    private void setPopSortInfo(){
        // PXrightList is refilled from sortList only while the popup is closed. The adapter is
        // bound to popListView when the popup is built and notified here.
        if (popupWindowPx != null && !popupWindowPx.isShowing()) {
            PXrightList.clear();
            PXrightList.addAll(sortList);
            if ( PXpopadapter == null) {
                PXpopadapter = new BuyPopAdapter(mAppContext, PXrightList, 2);
                popListView.setAdapter(PXpopadapter);
            } else {
                PXpopadapter.notifyDataSetChanged();
            }
        }
        // Shown even when it is already open; the refill above runs only while the popup is
        // closed.
        popupWindowPx.showAsDropDown(line);
    }

    /**
     * Opens the filter popup only if it is not already showing; the radio choices inside it
     * persist between openings.
     */
    private void setPopBrushInfo(){
        if (popupWindowbursh != null && !popupWindowbursh.isShowing()) {
            popupWindowbursh.showAsDropDown(line);
        }
    }

    /**
     * Applies one tab's filter with even codes (0, 10, 20, 30) or clears it with odd codes (1, 11,
     * 21, 31), setting that tab's arrow icons and title. It then always reloads page 1 in replace
     * mode; any other code skips the switch but still reloads. For example, 11 empties brandid,
     * shows the down arrow and sets the brand title, so the next search runs without a brand.
     */
    private void setTitleType(int type, String typeTitle) {
        switch (type){
            case 0:
                // keyword is refreshed from the search box unless tabIndex is 4.
                if (tabIndex != 4) {
                    keyword = editText_search.getText().toString().trim();
                }

                popType = 0;
                categoryType = 1;
                goodlist_img_category_top.setVisibility(View.VISIBLE);
                goodlist_img_category_down.setVisibility(View.GONE);
                goodsList_tv_category.setText(typeTitle);
                break;
            case 1:
                //置空
                classifyId = "";
                // fristClass is emptied along with classifyId, so the search drops both category
                // levels.
                fristClass="";
                popType = 0;
                categoryType = 0; //为原始值
                goodlist_img_category_top.setVisibility(View.GONE);
                goodlist_img_category_down.setVisibility(View.VISIBLE);
                goodsList_tv_category.setText(typeTitle);
                break;
            case 10:
                if (tabIndex != 4) {
                    keyword = editText_search.getText().toString().trim();
                }

                popType = 1;
                brandType = 11;
                goodlist_img_brand_top.setVisibility(View.VISIBLE);
                goodlist_img_brand_down.setVisibility(View.GONE);
                goodlist_tv_brand.setText(typeTitle);

                break;
            case 11:
                brandid = "";
                popType = 1;
                brandType = 10;
                goodlist_img_brand_top.setVisibility(View.GONE);
                goodlist_img_brand_down.setVisibility(View.VISIBLE);
                goodlist_tv_brand.setText(typeTitle);
                break;
            case 20:
                popType = 2;
                sortType = 21;
                goodlist_img_sort_top.setVisibility(View.VISIBLE);
                goodlist_img_sort_down.setVisibility(View.GONE);
                goodlist_tv_sort.setText(typeTitle);
                break;
            case 21:
                order = "";
                popType = 2;
                sortType = 20;
                goodlist_img_sort_top.setVisibility(View.GONE);
                goodlist_img_sort_down.setVisibility(View.VISIBLE);
                goodlist_tv_sort.setText(typeTitle);
                break;
            case 30:
                popType = 3;
                burshType = 31;
                goodlist_img_brush_top.setVisibility(View.VISIBLE);
                goodlist_img_brush_left.setVisibility(View.GONE);
                goodlist_tv_brush.setText(typeTitle);
                break;
            case 31:
                // Empties the filter values but not the radio checks or check_* fields, which only
                // resetRightPop clears.
                priceflag="";
                people="";
                colour="";
                popType = 3;
                burshType = 30;
                goodlist_img_brush_top.setVisibility(View.GONE);
                goodlist_img_brush_left.setVisibility(View.VISIBLE);
                goodlist_tv_brush.setText(typeTitle);
                break;
        }
        // Runs after every case, so each tab change starts over at page 1.
        mCurrentPage = 1;
        showDialog();
        isLoadMoreData = false;
        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
    }

    /**
     * Starts the first load at page 1; nothing is read from the Activity's Intent.
     */
    private void GetIntent() {
        showDialog();
        mCurrentPage = 1;
        isLoadMoreData = false;
        ApiClient.GetTimeStrResult(mAppContext, 1, handler);
    }

    /**
     * 品牌弹出框的下拉数据
     */
    private void initPopupWindow() {
        // Built once; later openings only refill rightList and notify popadapter.
        View popupWindow_view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_distance, null, false);
        popListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        //创建popWindow
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside the window
        // dismiss it; every popup here uses the same setup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // popadapter is built over rightList, which message 269484032 refills before notifying the
        // adapter.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The right category list is cleared on every pick. popType is 1 after the brand
                // box click, so getPopInfo3 normally stores the brand id.
                categoryRightList.clear();
                Brand obj = (Brand) adapterView.getItemAtPosition(i);
                getPopInfo3(obj, i);
            }
        });
    }

    /**
     * 排序弹出框的下拉数据
     */

    private void initPopupWindowPx() {
        View popupWindow_view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_paixu, null, false);
        // Replaces the brand popup's list in popListView; setPopSortInfo works with this one.
        popListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        //创建popWindow
        popupWindowPx = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowPx.setFocusable(true);
        popupWindowPx.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPx.setOutsideTouchable(true);
        popupWindow_view.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        // PXrightList stays empty until setPopSortInfo copies sortList into it.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                categoryRightList.clear();
                // getPopInfo also uses the row index as the index into sortList, so the rows must
                // stay in sortList order.
                BuyClassify buyClassify = (BuyClassify) adapterView.getItemAtPosition(i);
                getPopInfo(buyClassify, i);
            }
        });
    }


    /**
     * 分类左右联动弹出框的下拉数据
     */

    private void initPopupWindowCategory() {
        View popupWindow_view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_pop_left_category, null, false);
        popCategoryListView = (ListView) popupWindow_view.findViewById(R.id.listView);
        popCategoryRightListView = (ListView) popupWindow_view.findViewById(R.id.list_right);
        popCategoryListView.setDividerHeight(0);
        //创建popWindow
        popupWindowCategort = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // The left adapter receives the handler, which is why initHandler must run before
        // initView.
        popCategoryAdapter = new ClassLeftAdapter(mAppContext, leftList, handler);
        popCategroyRightAdapter  = new ClassRightAdapter(mContext, categoryRightList);
        popCategoryListView.setAdapter(popCategoryAdapter);
        popCategoryRightListView.setAdapter(popCategroyRightAdapter);
        popCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Highlights the clicked row, then rebuilds the right list. fristClass takes this
                // entry's id only when it has children; otherwise the right list is left empty and
                // fristClass keeps its previous value.
                popCategoryAdapter.changeSelected(position);
                ClassAllBean.ListBean obj = (ClassAllBean.ListBean) adapterView.getItemAtPosition(position);
                categoryRightList.clear();
                if (obj.getChilids() != null && obj.getChilids().size() > 0) {
                    fristClass = obj.getId();
                    LogUtils.d("一级类别", fristClass);
                    ClassAllBean.ListBean.ChilidsBean chilidsBean = new ClassAllBean.ListBean.ChilidsBean();
                    chilidsBean.setId("");
                    chilidsBean.setName("全部");
                    categoryRightList.add(chilidsBean);
                    categoryRightList.addAll(obj.getChilids());
                }
                popCategroyRightAdapter.notifyDataSetChanged();
            }
        });
        popCategoryRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A right-row pick applies the second-level category and closes the popup.
                ClassAllBean.ListBean.ChilidsBean obj = (ClassAllBean.ListBean.ChilidsBean) adapterView.getItemAtPosition(i);
                getPopInfo2(obj, i);
            }
        });
    }


    /**
     * Handles a second-level category pick. Only popType 0 changes filters: classifyId comes from
     * the child (empty for the 全部 row), and if no first-level id is set yet, one is derived from
     * the first left entry's name. It then closes any open list popup and reloads page 1.
     */
    private void getPopInfo2(ClassAllBean.ListBean.ChilidsBean item, int index) {
        String smallTitle = item.getName();
        switch (popType) {
            case 0:
                smallTitle = item.getName();
                classifyId = item.getId();
                if(fristClass.equals("")){
                    if (leftList != null && leftList.size() > 0) {
                        setFristClassId(leftList.get(0).getName());
                    }
                }
                // setTitleType also resets to page 1 and requests the list.
                setTitleType(0, smallTitle);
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
        LogUtils.getPhoneTimeStr();
        mCurrentPage = 1;
        isLoadMoreData = false;
        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
    }

    private void initPopupWindowBrush() {
        View popupWindow_view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_brush, null, false);
        pop_rg_price = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_price);
        pop_rg_people = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_people);
        pop_rg_condition = (WrapRadioGroup) popupWindow_view.findViewById(R.id.pop_radioGroup_condition);
        TextView pop_tv_bursh_reset =  popupWindow_view.findViewById(R.id.pop_tv_bursh_reset);
        TextView pop_tv_bursh_ok =  popupWindow_view.findViewById(R.id.pop_tv_bursh_ok);
        // Confirm: the tab title takes the first checked label in the order price, people,
        // condition, and only then is the list reloaded through setTitleType(30); with nothing
        // checked, no reload happens. resetRightPop(false) then unchecks the groups but keeps
        // priceflag, people and colour for later searches.
        pop_tv_bursh_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowbursh != null && popupWindowbursh.isShowing()) {
                    popupWindowbursh.dismiss();
                }
                if (check_price_title != null) {
                    setTitleType(30, check_price_title);
                } else if (check_people_title != null) {
                    setTitleType(30, check_people_title);
                } else if (check_condition_title != null) {
                    setTitleType(30, check_condition_title);
                }
               resetRightPop(false);
            }
        });
        pop_tv_bursh_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reset unchecks every group and empties the three filter values without reloading;
               // the list changes only on the next load.
               resetRightPop(true);
            }
        });
        //创建popWindow
        popupWindowbursh = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                // Each group records the checked id, its label and a code; for example, the third
                // price option sets priceflag to "3". An id matching no case leaves priceflag
                // unchanged.
                check_price = checkedId;
                View radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_price_title = ((RadioButton) radioButton).getText().toString();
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
                View radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_people_title = ((RadioButton) radioButton).getText().toString();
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
        pop_rg_condition.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                check_condition = checkedId;
                View radioButton = group.findViewById(checkedId);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_condition_title = ((RadioButton) radioButton).getText().toString();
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
     * Unchecks each group that has a recorded choice and forgets its id and label; -1 marks a
     * group with nothing checked, so untouched groups are skipped. Only with clearAll are
     * priceflag, people and colour emptied too.
     */
    private void resetRightPop(boolean clearAll) {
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
        if (clearAll) {
            priceflag = "";
            people = "";
            colour = "";
        }
    }

    /**
     * Applies a BuyClassify pick according to popType: 0 sets the category, 1 the brand, and 2 or
     * 3 the sort order, looked up by row index in sortList (so index must be 0 to 2). It then
     * closes the list popups and reloads page 1.
     */
    private void getPopInfo(BuyClassify item, int index) {
        String smallTitle = item.getName();
        switch (popType) {
            case 0:
                // The category title comes from getSname instead of the name read above.
                smallTitle = item.getSname();
                // Ids above 10000 clear the category filter: "10001" gives an empty classifyId,
                // while "35" gives "35". A non-numeric id makes Integer.parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(item.getId()) > 10000) {
                    classifyId = "";
                } else {
                    classifyId = item.getId();
                }
                if(fristClass.equals("")){
                    if (leftList != null && leftList.size() > 0) {
                        setFristClassId(leftList.get(0).getName());
                    }
                }
                setTitleType(0, smallTitle);
                break;
            case 1:
                brandid = item.getId();
                setTitleType(10, smallTitle);
                break;
            case 2:
                order = sortList.get(index).getId();
                setTitleType(20, smallTitle);
                break;
            case 3:
                order = sortList.get(index).getId();
                setTitleType(30, smallTitle);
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
        LogUtils.getPhoneTimeStr();
        mCurrentPage = 1;
        isLoadMoreData = false;
        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
    }

    /**
     * Same branching as getPopInfo, but for a Brand row, with the title from getName in every
     * case. The brand popup is opened with popType 1, so setting brandid is the usual result.
     */
    private void getPopInfo3(Brand item, int index) {
        String smallTitle = item.getName();
        switch (popType) {
            case 0:
                smallTitle = item.getName();
                if (Integer.parseInt(item.getId()) > 10000) {
                    classifyId = "";
                } else {
                    classifyId = item.getId();
                }
                if(fristClass.equals("")){
                    if (leftList != null && leftList.size() > 0) {
                        setFristClassId(leftList.get(0).getName());
                    }
                }
                setTitleType(0, smallTitle);
                break;
            case 1:
                brandid = item.getId();
                setTitleType(10, smallTitle);
                break;
            case 2:
                order = sortList.get(index).getId();
                setTitleType(20, smallTitle);
                break;
            case 3:
                order = sortList.get(index).getId();
                setTitleType(30, smallTitle);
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
        LogUtils.getPhoneTimeStr();
        mCurrentPage = 1;
        isLoadMoreData = false;
        ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Applies only a 1001 result that carries both extras and a position inside mList; the
     * returned GoodsDetail replaces the old item in place, keeping the grid order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("position") && data.hasExtra("GoodsDetail")) {
                int position = data.getIntExtra("position", -1);
                GoodsDetail model = (GoodsDetail) data.getSerializableExtra("GoodsDetail");
                if (position >= 0 && position < mList.size()) {
                    mList.remove(position);
                    mList.add(position, model);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // The superclass sees every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Starts page timing in both analytics SDKs under the same page name that onPause ends, so
        // the two calls must stay paired.
        super.onResume();
        TCAgent.onPageStart(getApplicationContext(), "搜索商品列表");//统计页面
        MobclickAgent.onPageStart("搜索商品列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Ends the page timing started in onResume, using the same name.
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "搜索商品列表");//统计页面
        MobclickAgent.onPageEnd("搜索商品列表");
        MobclickAgent.onPause(this);
    }
}
