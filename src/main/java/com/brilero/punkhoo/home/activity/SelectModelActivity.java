/*
 * Screen that narrows a grid of vehicle models by brand, second-level category and series. The
 * launching extras supply first_cate_id, and each filter change calls getWindowData. That sends
 * two ApiClientNew requests, one for the filter options and one for page 1 of the models, and both
 * replies come back through the AppHandler built in initHandle. The handler fills the
 * pull-to-refresh grid and rebuilds the three popup windows from the options reply. The chosen ids
 * are fields shared by the popups, the refresh listener and the grid click, which copies them into
 * the bundle before opening the parameter screen.
 */
package com.brilero.punkhoo.home.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.CategroyActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.AutoSpecBean;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.SelectModel;
import com.brilero.punkhoo.home.adapter.AutoSpecAdapter;
import com.brilero.punkhoo.home.adapter.BrandAdapter;
import com.brilero.punkhoo.home.adapter.CateAdapter;
import com.brilero.punkhoo.home.adapter.SeriesAdapter;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.BladeViewToPopupWindow;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description：选择车型
 */
public class SelectModelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Found in initView; the inner grid that takes clicks is taken from it as mGridView in
     * initPullToRefreshView.
     */
    private PullToRefreshGridView mRefreshGridView; // GridView.
    private GridView mGridView;
    /**
     * Every ApiClientNew call in this class passes this handler, so all replies, including
     * failures, arrive in its dispatchMessage.
     */
    private AppHandler handler; // Handler.
    private AppContext mAppContext; // 全局变量Context.

    private ImageView imageView_back; // 返回按钮.
    private LinearLayout brand_relative;
    private LinearLayout cate_relative;
    private LinearLayout series_relative;

    private BladeViewToPopupWindow mLetterListView; // 拼音检索View.
    private PinnedHeaderListView brandListView; // 品牌Listview.
    private ListView listCateView; // 品类Listview.
    private ListView listSeriesView; // 系列Listview.
    private MySectionIndexer mIndexer;
    private BrandAdapter mBrandAdapter;
    private CateAdapter mCateAdapter;
    private SeriesAdapter mSeriesAdapter;
    /**
     * Sorted copy of mBrandTempList that the brand popup shows; a tapped row's position indexes
     * into this list.
     */
    private List<Brand> mBrandList = new ArrayList<Brand>(); // 品牌的list.
    /**
     * Flat list of brands rebuilt from each filter-options reply, before sorting.
     */
    private List<Brand> mBrandTempList = new ArrayList<Brand>(); // 品牌的list.
    private PopupWindow brandWindow; // 品牌的弹出窗口.
    private PopupWindow cateWindow; // 品类的弹出窗口.
    private PopupWindow seriesWindow; // 系列的弹出窗口.

    /**
     * Twenty-seven labels in the same order as ALL_CHARACTER, "#" first and then A to Z, so an
     * index into that string is also an index into this array and into counts.
     */
    private String[] sections = {"#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z",};

    private TextView brand_text; // 品牌显示文本.
    private TextView cate_text; // 品类文本.
    private TextView series_text; // 系列文本.
    private ImageView brand_image; // 品牌下拉图标.
    private ImageView cate_image; // 品牌品类图标.
    private ImageView series_image; // 品牌系列图标.
    private LinearLayout model_linear; // 跳转车型.
    private View back_view; // 灰色遮罩.
    private AutoSpecAdapter mAdapter; // 车型适配器.

    private SelectModel selectModel; // 筛选车型bean.
    /**
     * Brand groups as received in the filter-options reply; each group's inner list is flattened
     * into mBrandTempList.
     */
    private List<SelectModel.BrandBean> brandList = new ArrayList<SelectModel.BrandBean>();
    private AutoSpecBean mAutoSpecBean;
    /**
     * Backing list of the grid adapter: it is replaced on a first-page reply and appended to on a
     * load-more reply; mTempList holds the last page received.
     */
    private List<AutoSpecBean.ListBean> mList;
    private List<AutoSpecBean.ListBean> mTempList;
    private List<SelectModel.SecondCateBean> secondCateBeanList;
    private List<SelectModel.SeriesBean> seriesBeanList;

    /**
     * Read from the launching extras; no request is sent at start unless it is non-empty.
     */
    private String first_cate_id;
    // 品牌id.
    private String brand_id;
    /**
     * Together with brand_id these are the filter ids sent with each request; they start null, and
     * picking a brand resets the other two to empty.
     */
    private String second_cate_id;
    private String seriesid;
    /**
     * Extras of the launching intent, later extended with the chosen model and filter ids and
     * passed on to the next screens.
     */
    private Bundle bundle;
    /**
     * True only between a pull-up request for the next page and its reply; it makes the handler
     * append instead of replace.
     */
    private boolean isLoadMoreData; //是否是加载更多
    /**
     * Page number of the last model request, counted from 1.
     */
    private int mCurrentPage = 1; //当前页数

    private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ALL_CHARACTER2 = "#abcdefghijklmnopqrstuvwxyz";
    /**
     * Brands per section, parallel to sections; rebuilt on each initWindowBrand call.
     */
    private int counts[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_model);
        // Needed before initHandle, which hands it to the AppHandler and to every request.
        mAppContext = (AppContext) mContext.getApplicationContext();
        initView();
        // The handler has to exist before getIntentData, since those requests pass it; initView
        // comes first so the views and lists the handler touches are already set.
        initHandle();
        getIntentData();
        initPullToRefreshView();
    }

    /**
     * Reads first_cate_id from the launching extras and, only when it is present, loads filter
     * options and the first model page.
     */
    private void getIntentData() {
        bundle = this.getIntent().getExtras();
        //显示传递进来的车型
        first_cate_id = bundle.getString("first_cate_id");

        if(!TextUtils.isEmpty(first_cate_id)) {
            getWindowData();
        }

    }

    /**
     * Resets paging to page 1 and requests both the filter options and the models for the current
     * four ids; each filter pick in the popups goes through here.
     */
    private void getWindowData() {
        mCurrentPage = 1;
        ApiClientNew.SelectModel(mAppContext, first_cate_id, brand_id, seriesid, second_cate_id, handler);
        ApiClientNew.getAutoSpec(mAppContext, first_cate_id, brand_id, seriesid, second_cate_id, String.valueOf(mCurrentPage), handler);
    }

    // 在android中Handler的作用有两个：a、在新启动的线程中发送消息。b、在主线程中获取、处理消息
    private void initHandle() {
        // super.dispatchMessage runs first, then any message ends a running pull-to-refresh, so a
        // failure reply stops the spinner too.
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (mRefreshGridView.isRefreshing()) {
                    mRefreshGridView.onRefreshComplete();
                }
                switch (msg.what) {
                    // Model page reply. On load more, an empty page steps mCurrentPage back, so
                    // the next pull-up asks for the same page again: with pages 1 and 2 loaded, a
                    // pull-up asks for 3, and an empty reply returns it to 2.
                    case 35213: // 车型列表
                        if (msg.obj instanceof AutoSpecBean) {
                            mAutoSpecBean = (AutoSpecBean) msg.obj;
                            mTempList = mAutoSpecBean.getList();
                            if (isLoadMoreData) {
                                if (mTempList.size() == 0) {
                                    mCurrentPage--;
                                }
                                isLoadMoreData = false;
                                mList.addAll(mTempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // First-page reply: the list is replaced; a new adapter is created
                                // when it has rows, and when it is empty any existing adapter is
                                // told so and the grid shows viewNodata as its empty view.
                                mList.clear();
                                mList.addAll(mTempList);
                                if (mList.size() == 0) {
                                    mList.clear();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mRefreshGridView.setEmptyView(viewNodata);
                                } else {
                                    mAdapter = new AutoSpecAdapter(mContext, mList);
                                    mRefreshGridView.setAdapter(mAdapter);
                                }
                            }
                        }

                        break;
                    // Filter-options reply: it rebuilds the flat brand list, then the brand,
                    // category and series popups, in that order.
                    case 269484032: // 筛选条件
                        if (msg.obj instanceof SelectModel) {
                            selectModel = (SelectModel) msg.obj;
                            if(brandList != null) {
                                brandList.clear();
                            }
                            if(mBrandTempList != null) {
                                mBrandTempList.clear();
                            }
                            brandList.addAll(selectModel.getBrand());
                            // Each entry of every group's inner list is copied into a new Brand
                            // with id, logo, English name, name and first letter; two groups of 3
                            // and 4 entries yield 7 Brands.
                            for (int i = 0; i < brandList.size(); i++) {
                                for (int j = 0; j < brandList.get(i).getList().size(); j++) {
                                    LogUtils.d("数据长度3", brandList.size() + "===");
                                    Brand mBrand = new Brand();
                                    mBrand.setId(brandList.get(i).getList().get(j).getId());
                                    mBrand.setLogo(brandList.get(i).getList().get(j).getLogo());
                                    mBrand.setEnglish(brandList.get(i).getList().get(j).getEnglish());
                                    mBrand.setName(brandList.get(i).getList().get(j).getName());
                                    mBrand.setFirst_letter(brandList.get(i).getList().get(j).getFirst_letter());
                                    mBrandTempList.add(mBrand);
                                }
                            }
                            LogUtils.i("brandListTemp", mBrandTempList.toString());
                            LogUtils.i("brandList", brandList.toString());
                            // initWindowBrand sorts and counts mBrandTempList, so it must run
                            // after the loop above.
                            initWindowBrand(); // 初始化品牌弹出窗口.
                            secondCateBeanList = selectModel.getSecondCate();
                            LogUtils.d("secondCateBeanList", secondCateBeanList.toString() + "---");
                            initWindowCate(); // 初始化品类弹出窗口.
                            seriesBeanList = selectModel.getSeries();
                            initWindowSeries(); // 初始化系列弹出窗口.
                        }
                        break;
                    // Failure reply: when the payload is a String it is shown as a toast.
                    case 269484033: // 请求失败
                        if (msg.obj instanceof String) {
                            String info = (String) msg.obj;
                            ToastUtils.show(mContext, info);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Creates fresh lists, replacing the field initialisers, looks up the views and routes the
     * five tappable views to onClick.
     */
    private void initView() {
        mBrandTempList = new ArrayList<Brand>();
        mBrandList = new ArrayList<Brand>();
        mList = new ArrayList<AutoSpecBean.ListBean>();
        mTempList = new ArrayList<AutoSpecBean.ListBean>();
        secondCateBeanList = new ArrayList<SelectModel.SecondCateBean>();
        mRefreshGridView = (PullToRefreshGridView) findViewById(R.id.good_list);
        imageView_back = (ImageView) this.findViewById(R.id.imageView_back);
        brand_relative = (LinearLayout) this.findViewById(R.id.brand_relative);
        brand_text = (TextView) this.findViewById(R.id.brand_text);
        brand_image = (ImageView) this.findViewById(R.id.brand_image);
        cate_relative = (LinearLayout) this.findViewById(R.id.cate_relative);
        cate_text = (TextView) this.findViewById(R.id.cate_text);
        cate_image = (ImageView) this.findViewById(R.id.cate_image);
        series_relative = (LinearLayout) this.findViewById(R.id.series_relative);
        series_text = (TextView) this.findViewById(R.id.series_text);
        series_image = (ImageView) this.findViewById(R.id.series_image);

        model_linear = (LinearLayout) this.findViewById(R.id.model_linear);
        back_view = this.findViewById(R.id.back_view);

        imageView_back.setOnClickListener(this);
        model_linear.setOnClickListener(this);
        brand_relative.setOnClickListener(this);
        cate_relative.setOnClickListener(this);
        series_relative.setOnClickListener(this);

    }

    // 初始化下拉刷新控件.
    private void initPullToRefreshView() {
        // BOTH enables pull-down and pull-up on the grid, and onRefresh below tells them apart.
        mRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        /* 设置刷新监听 */
        mRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always reloads page 1 and replaces the list.
                if (mRefreshGridView.isHeaderShown()) { // 下拉刷新
                    mCurrentPage = 1;
                    ApiClientNew.getAutoSpec(mAppContext, first_cate_id, brand_id, seriesid, second_cate_id, String.valueOf(mCurrentPage), handler);
                    isLoadMoreData = false;
                } else { // 上拉加载更多
                    // A pull-up on an empty grid reloads page 1 instead of asking for page 2.
                    if (mList.size() == 0) { // 没有获取到任何数据的时候进行刷新.
                        mCurrentPage = 1;
                        ApiClientNew.getAutoSpec(mAppContext, first_cate_id, brand_id, seriesid, second_cate_id, String.valueOf(mCurrentPage), handler);
                        isLoadMoreData = false;
                    } else {
                        // The page is raised before the request, and the handler lowers it again
                        // if that page comes back empty.
                        mCurrentPage++;
                        isLoadMoreData = true;
                        ApiClientNew.getAutoSpec(mAppContext, first_cate_id, brand_id, seriesid, second_cate_id, String.valueOf(mCurrentPage), handler);
                    }
                }
                // Shows the time of this refresh as the header's last-updated label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });

        mGridView = mRefreshGridView.getRefreshableView();
        // 条目点击后的动作.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mAdapter; the chosen model and the current filter ids are
                // written into the shared bundle, so a later tap on model_linear carries these
                // keys too.
                Intent intent = new Intent(SelectModelActivity.this, FillinParameterActivity.class);
                AutoSpecBean.ListBean listBean = (AutoSpecBean.ListBean) mAdapter.getItem(position);
                bundle.putSerializable("data", listBean);

                // 将筛选的车型传递到车型参数页面.
                bundle.putString("brand_id", brand_id);
                bundle.putString("seriesid", seriesid);
                bundle.putString("second_cate_id", second_cate_id);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Sorts the flat brand list with MyComparator, counts brands per letter section, and builds a
     * new indexer, adapter and popup window on every call, from the handler and from each
     * brand-row tap.
     */
    private void initWindowBrand() {
        counts = new int[sections.length];
        // 将List排序、查找检索字母.
        Collections.sort(mBrandTempList, new MyComparator());
        mBrandList.clear();
        mBrandList.addAll(mBrandTempList);
        for (Brand app : mBrandList) {
            String firstLatter = app.getFirst_letter();
            LogUtils.d("数据长度4", firstLatter +"=");
            // Upper-case letters map straight to a section: "B" gives 2. A lower-case "b" is
            // missing there but found at 2 in ALL_CHARACTER2. A letter in neither string gives -1,
            // and Math.max turns that into 0, the "#" section.
            int section = ALL_CHARACTER.indexOf(firstLatter);
            if (section == -1) {
                section = Math.max(
                        ALL_CHARACTER2.indexOf(firstLatter), 0);
            }
            counts[section]++;
        }
        LogUtils.d("数据长度count", counts.length + "");
        // Sections and counts go to MySectionIndexer, and the same indexer is given to
        // BrandAdapter and used by the letter bar below.
        mIndexer = new MySectionIndexer(sections, counts);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pop_brand_towindow, null);
        brandListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
        brandListView.setDividerHeight(0);
        brandWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogUtils.d("是否为空1", brandWindow.toString() + "===================");
        brandWindow.setAnimationStyle(R.style.PopupWindowAnimationNew);
        brandWindow.setFocusable(true);
        brandWindow.setBackgroundDrawable(new BitmapDrawable());
        // 加了之后才能监测点击事件
        brandWindow.setOutsideTouchable(true);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);

        LogUtils.d("数据长度", mBrandList.size() + "===" + mIndexer.getSections());
        mBrandAdapter = new BrandAdapter(mBrandList, mIndexer, mContext);
        brandListView.setAdapter(mBrandAdapter);
        // 标记已选中的品牌
        if(!TextUtils.isEmpty(brand_id)) {
            mBrandAdapter.setSelectId(brand_id);
            LogUtils.d("brand_id", brand_id);
            mBrandAdapter.notifyDataSetChanged();
        }

        // BrandAdapter also serves as the list's scroll listener, alongside the pinned header view
        // set next.
        brandListView.setOnScrollListener(mBrandAdapter);
        brandListView.setPinnedHeaderView(LayoutInflater.from(mAppContext)
                .inflate(R.layout.item_buy_brand_group, brandListView, false));

        // 展开的brandListView的点击事件.
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a brand clears the category and series filters and restores their
                // placeholder labels before getWindowData, so the new request carries only the
                // brand.
                Brand brand = mBrandList.get(position);
                brand_text.setText(brand.getName());
                brandWindow.dismiss();
                brand_id = brand.getId();
                mBrandAdapter.setSelectId(brand_id);
                // 选择品牌后二级分类.
                second_cate_id = "";
                cate_text.setText("分类");
                // 选择品牌后系列分类.
                seriesid = "";
                series_text.setText("系列");
                getWindowData();
            }
        });

        // 右部的字母检索View.
        mLetterListView = (BladeViewToPopupWindow) view.findViewById(R.id.mLetterListView);
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                if (s != null) { // 跳到所点击的字母.
                    // A tapped letter maps to a section index the same way as in counting; the
                    // list scrolls only when the indexer returns a position other than -1.
                    int section2 = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
                    if (section2 == -1) {
                        section2 = ("#abcdefghijklmnopqrstuvwxyz".indexOf(s));
                    }
                    if (mIndexer != null) {
                        int position2 = mIndexer.getPositionForSection(section2);
                        if (position2 != -1) {
                            brandListView.setSelection(position2);
                        }
                    }
                }
            }
        });

        // Any dismissal, by picking a row or by touching outside, turns the arrow grey again and
        // fades out the mask.
        brandWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                brand_image.setImageResource(R.drawable.icon_select_gray);
                setViewGone();
            }
        });
    }

    /**
     * Builds a new category popup over secondCateBeanList on every call; picking a row sets
     * second_cate_id and reloads, leaving brand and series as they are.
     */
    private void initWindowCate() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pop_cate_towindow, null);
        listCateView = (ListView) view.findViewById(R.id.listView);
        cateWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cateWindow.setAnimationStyle(R.style.PopupWindowAnimationNew);
        cateWindow.setFocusable(true);
        cateWindow.setBackgroundDrawable(new BitmapDrawable());
        // 加了之后才能监测点击事件
        cateWindow.setOutsideTouchable(true);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);

        mCateAdapter = new CateAdapter(mContext, secondCateBeanList);
        listCateView.setAdapter(mCateAdapter);
        if(!TextUtils.isEmpty(second_cate_id)) {
            mCateAdapter.setSelectId(second_cate_id);
            mCateAdapter.notifyDataSetChanged();
        }

        listCateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectModel.SecondCateBean secondCateBean = (SelectModel.SecondCateBean) mCateAdapter.getItem(position);
                cate_text.setText(secondCateBean.getName());
                second_cate_id = secondCateBean.getId();
                mCateAdapter.setSelectId(second_cate_id);
                // The request goes out with the new id before the popup closes.
                getWindowData();
                cateWindow.dismiss();
            }
        });

        cateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cate_image.setImageResource(R.drawable.icon_select_gray);
                setViewGone();
            }
        });

    }

    /**
     * Same pattern as the category popup, reusing its layout, over seriesBeanList and seriesid.
     */
    private void initWindowSeries() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pop_cate_towindow, null);
        listSeriesView = (ListView) view.findViewById(R.id.listView);
        seriesWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seriesWindow.setAnimationStyle(R.style.PopupWindowAnimationNew);
        seriesWindow.setFocusable(true);
        seriesWindow.setBackgroundDrawable(new BitmapDrawable());
        // 加了之后才能监测点击事件
        seriesWindow.setOutsideTouchable(true);
        view.setFocusable(true); // 这个很重要
        view.setFocusableInTouchMode(true);

        mSeriesAdapter = new SeriesAdapter(mContext, seriesBeanList);
        listSeriesView.setAdapter(mSeriesAdapter);
        if(!TextUtils.isEmpty(seriesid)) {
            mSeriesAdapter.setSelectId(seriesid);
            mSeriesAdapter.notifyDataSetChanged();
        }

        listSeriesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectModel.SeriesBean seriesBean = (SelectModel.SeriesBean) mSeriesAdapter.getItem(position);
                series_text.setText(seriesBean.getSeriesname());
                seriesid = seriesBean.getSeriesid();
                mSeriesAdapter.setSelectId(seriesid);
                getWindowData();
                seriesWindow.dismiss();
            }
        });

        seriesWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                series_image.setImageResource(R.drawable.icon_select_gray);
                setViewGone();
            }
        });
    }

    /**
     * 弹出窗口弹出时使背景变灰色.
     */
    private void setViewVisible() {
        // Fades the mask from alpha 0 to 1 over 300 ms; the mask is made visible at once so the
        // fade is seen.
        ObjectAnimator anim = ObjectAnimator.ofFloat(back_view, "alpha", 0f, 0.2f, 0.5f, 0.7f, 0.9f, 1.0f);
        anim.setDuration(300);// 动画持续时间
        anim.setRepeatCount(0);// 重复次数
        anim.start();
        back_view.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出窗口退出时使背景变成正常颜色.
     */
    public void setViewGone() {
        // Reverse fade over 300 ms; the mask only becomes GONE in onAnimationEnd.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(back_view, "alpha", 1.0f, 0.9f, 0.7f, 0.5f, 0.2f, 0f);
        anim2.setDuration(300);// 动画持续时间
        anim2.setRepeatCount(0);// 重复次数
        anim2.start();

        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                back_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back: // 返回.
                finish();
                break;
            case R.id.brand_relative: // 品牌下拉选择框
                brand_image.setImageResource(R.drawable.icon_select_down);
                if (brand_relative != null && mBrandList.size() > 0) {
                    LogUtils.d("是否为空6", mBrandList.size() + "");
                    initWindowBrand();
                    brandWindow.showAsDropDown(brand_relative);
                    setViewVisible();

                } else {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.view_pop_brand_towindow, null);
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.cate_relative: // 品类下拉选择框.
                cate_image.setImageResource(R.drawable.icon_select_down);
                if (cate_relative != null && mBrandList.size() > 0) {
                    LogUtils.d("是否为空6", mBrandList.size() + "");
                    initWindowCate();
                    cateWindow.showAsDropDown(cate_relative);
                    setViewVisible();

                } else {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.view_pop_brand_towindow, null);
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.series_relative: // 系列下拉选择框.
                series_image.setImageResource(R.drawable.icon_select_down);
                if (series_relative != null && mBrandList.size() > 0) {
                    LogUtils.d("是否为空6", mBrandList.size() + "");
                    initWindowSeries();
                    seriesWindow.showAsDropDown(series_relative);
                    setViewVisible();

                } else {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.view_pop_brand_towindow, null);
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.model_linear: // 跳转车型的界面
                // Opens CategroyActivity with the shared bundle, including any keys added by
                // earlier grid taps.
                Intent intent = new Intent(this, CategroyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
