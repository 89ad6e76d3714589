/*
 * Shows the goods of one special topic in a pull-to-refresh grid, together with a coupon strip, a
 * one-tap coupon claim and four filter popups: category, brand, sort and a radio-button filter
 * panel. Each ApiClientNew call passes the shared handler, and the handler built in initHandler
 * branches on the message code to apply each reply. Filter choices live in string fields
 * (fristClass, classifyId, brandid, order, priceflag, people, colour, serviceflag) that initData
 * sends with every request, and most filter changes end by going back to page 1 and calling
 * initData. Paging state is kept in mCurrentPage, isLoadMoreData and addMoreFlag, which the scroll
 * listener, the pull-to-refresh listener and the goods-reply branch all share. onCreate binds
 * views first and reads the intent last, because GetIntent may start the first request.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BuyPopAdapter;
import com.brilero.punkhoo.adapter.ClassLeftAdapter;
import com.brilero.punkhoo.adapter.ClassRightAdapter;
import com.brilero.punkhoo.adapter.GoodsListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.ClassAllBean;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.SpecialGoods;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.tools.UIHelper;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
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
import java.util.HashMap;
import java.util.List;

/**
 * 专题，二级页面
 */

public class SpecialListEveryDayNewActivity extends BaseActivity implements OnClickListener {

    /**
     * Coupons of the current special. They are refilled from the goods reply when its
     * IsShowPrivilege is "1". setYhqListData reads entries by index up to the sixth, so the size
     * of this list decides how many coupon slots get filled.
     */
    private List<Privilege> mPrivilege = new ArrayList<Privilege>();
    private TextView line_youhui_co;
    private Context mContext;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private AppContext mAppContext;
    private int tabIndex;
    /**
     * Filter values that initData sends with every request. Each starts empty, is set by a popup
     * choice and is emptied again by the matching clear code in setTitleType: classifyId by 1,
     * brandid by 11, order by 21. specialId comes from the intent and chooses between the two list
     * endpoints.
     */
    private String specialId, classifyId = "", order = "", keyword = "", brandid = "";
    private String specialTitle;
    private String storeid;
    /**
     * First-level category id sent with each request. It is set when a left-list entry with
     * children is tapped, or by setFristClassId when a category is picked before any left tap.
     * setTitleType(1) empties it.
     */
    private String fristClass = "";
    private TextView mViewTitle;
    private TextView line, line2;
    private PullToRefreshScrollView mScrollView;
    private GridViewForScrollView mGridView;
    private View viewNoDataSpecial;  //没有数据
    /**
     * Goods shown in the grid. A fresh load clears and refills it, and a load-more reply appends
     * to it. Its size drives the empty view, the index the scroll trigger watches and the bounds
     * check in onActivityResult.
     */
    private List<GoodsDetail> mList;
    /**
     * The page just received. It is kept apart from mList so the load-more branch can test whether
     * that page was empty before appending it.
     */
    private List<GoodsDetail> mTempList;
    private SpecialGoods mSpecialGoods;
    /**
     * Tells the goods reply whether to append (true) or replace (false). It is set true only just
     * before a following page is requested. The reply resets it to false, and so does every fresh
     * load.
     */
    private boolean isLoadMoreData;
    /**
     * 1-based number of the last requested page. It is raised before a load-more request and
     * lowered again when that page comes back empty, so a later attempt asks for the same page
     * again.
     */
    private int mCurrentPage;
    private GoodsListAdapter mAdapter;
    private Special mSpecial;
    /**
     * Receives every ApiClientNew reply of this screen, plus the local load-more trigger 286 that
     * the scroll listener sends.
     */
    private AppHandler handler;

    private ClassAllBean mClassAllBean;
    private ArrayList<LieBie> mLieBie = new ArrayList<LieBie>();

    private ImageView mImageViewBack;
    /**
     * 顶部
     */
    private RelativeLayout goodsList_rl_category, goodlist_rl_brand, goodlist_rl_sort, goodlist_rl_brush;
    private ImageView goodlist_img_category_top, goodlist_img_brand_top, goodlist_img_sort_top, goodlist_img_brush_top;
    private ImageView goodlist_img_category_down, goodlist_img_brand_down, goodlist_img_sort_down, goodlist_img_brush_left;
    private TextView goodsList_tv_category, goodlist_tv_brand, goodlist_tv_sort, goodlist_tv_brush;
    private TextView bottom_view_line;
    private LinearLayout ll;
    /**
     * 第二顶部
     */
    private RelativeLayout goodsList_rl_category2, goodlist_rl_brand2, goodlist_rl_sort2, goodlist_rl_brush2;
    private ImageView goodlist_img_category_top2, goodlist_img_brand_top2, goodlist_img_sort_top2, goodlist_img_brush_top2;
    private ImageView goodlist_img_category_down2, goodlist_img_brand_down2, goodlist_img_sort_down2, goodlist_img_brush_left2;
    private TextView goodsList_tv_category2, goodlist_tv_brand2, goodlist_tv_sort2, goodlist_tv_brush2;

    private ArrayList<BuyClassify> mBuyClassifies;
    private BuyPopAdapter popadapter, PXpopadapter;
    /**
     * Copy of sortList handed to the sort popup's PXpopadapter. setPopSortInfo refills it before
     * showing the popup while the popup is closed.
     */
    private ArrayList<BuyClassify> PXrightList = new ArrayList<BuyClassify>();
    private ListView popListView;

    /**
     * Top-level categories delivered by message 148 and shown in the left list of the category
     * popup.
     */
    private ArrayList<ClassAllBean.ListBean> leftList = new ArrayList<ClassAllBean.ListBean>();
    /**
     * Right list of the category popup. It holds a synthetic "全部" entry with an empty id, followed
     * by the children of the selected left entry. It is empty when that entry has no children.
     * Clicks in the brand and sort lists also clear it.
     */
    private ArrayList<ClassAllBean.ListBean.ChilidsBean> categoryRightList = new ArrayList<ClassAllBean.ListBean.ChilidsBean>();
    private ClassLeftAdapter popCategoryAdapter;
    private ClassRightAdapter popCategroyRightAdapter;
    private ListView popCategoryListView, popCategoryRightListView;

    /**
     * Filter-bar state codes, each written by setTitleType. A code holds its base value (0, 10, 20
     * or 30) after that filter is cleared, and the base plus one after a choice is applied.
     */
    private int categoryType = 0;
    private int brandType = 10;
    private int sortType = 20;
    private int burshType = 30;

    private View layout_nowifi_all;
    /**
     * Which filter popup is active: 0 category, 1 brand, 2 sort, 3 filter panel. onClick and
     * setTitleType set it. getPopInfo, getPopInfo2 and getPopInfo3 read it to decide which filter
     * field a picked item writes.
     */
    private int popType = 0;
    /**
     * The three sort options. getPopInfo and getPopInfo3 index this list by list position to get
     * the order value.
     */
    private ArrayList<BuyClassify> sortList;
    /**
     * Brands delivered by message 269484032, backing popadapter in the brand popup.
     * initSelectView2 recreates this list before the final brand popup is built, so that popup's
     * adapter uses the final instance.
     */
    private ArrayList<Brand> rightList;

    private ImageView mImageViewPic;
    private TextView textView;
    private ImageView mImageViewShare;

    private TextView line1left, line1right, line1;
    private TextView line44left, line44right, line44;
    private TextView line22, line55;

    private RelativeLayout youhuiquan_rela_content_all, youhuiquan_rela_top_all;
    private View youhuiquan_rela_all;
    private RelativeLayout youhuiquan_rela_1;
    private RelativeLayout youhuiquan_rela_2;
    private RelativeLayout youhuiquan_rela_3;
    private RelativeLayout youhuiquan_rela_44;
    private RelativeLayout youhuiquan_rela_55;
    private RelativeLayout youhuiquan_rela_66;
    private TextView youhuiquan_tag_value_1, youhuiquan_tag_value_2, youhuiquan_tag_value_3, youhuiquan_tag_value_44, youhuiquan_tag_value_55, youhuiquan_tag_value_66;
    private TextView youhuiquan_money_1, youhuiquan_money_2, youhuiquan_money_3, youhuiquan_money_44, youhuiquan_money_55, youhuiquan_money_66;
    private TextView youhuiquan_title_1, youhuiquan_title_2, youhuiquan_title_3, youhuiquan_title_44, youhuiquan_title_55, youhuiquan_title_66;

    private RelativeLayout youhuiquan_waiwei_all;
    private RelativeLayout yijianlingqu;
    private TextView yijianlingqu_text;
    private LinearLayout service_all;
    /**
     * Page id read in onResume and reused in onPause. Both behaviour-path reports and the saved
     * previous-page id therefore use the same value, even if the ids stored in LogUtils change
     * while the page is shown.
     */
    private String pageIdValue = "";

    /**
     * In-content filter bar, shown only when the special's issearch is "1". While it is on screen,
     * the pinned bar top_select_all is hidden and popups drop below the first set of filter views.
     * Otherwise they drop below the set suffixed 2.
     */
    private View top_select_all2;
    private View top_select_all;

    /**
     * Builds the screen in a fixed order. First the no-data view, then view binding (FindViewById
     * also creates the popups), then pull-to-refresh, which needs mScrollView and mGridView, then
     * the handler. GetIntent runs last because it may send the first request through handler, and
     * the reply fills the grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mList = new ArrayList<GoodsDetail>();
        isLoadMoreData = false;
        mCurrentPage = 1;
        // Inflated once and given the special-specific empty text. The refresh listener removes it
        // from the grid's parent before each reload.
        viewNoDataSpecial = LayoutInflater.from(mContext).inflate(R.layout.layout_nodata, null);
        ((TextView) viewNoDataSpecial.findViewById(R.id.textView)).setText(R.string.tips_special_nodata);

        FindViewById();
        initPullToRefreshView();
        initHandler();
        GetIntent();
    }

    /**
     * Creates the handler whose dispatchMessage applies every reply. Each message first closes the
     * progress dialog and hides the error/empty layout; the branch may show that layout again.
     * After the branch, any running pull-to-refresh is finished and the message is passed on to
     * AppHandler's own dispatch.
     */
    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                layout_nowifi_all.setVisibility(View.GONE);
                switch (msg.what) {
                    // Claim reply. A String payload is shown as a toast. Whatever the payload, the
                    // claim button then switches to the claimed look, the same look the goods
                    // reply shows when IsReceive is "1".
                    case 116:
                        if (msg.obj instanceof String) {
                            String hintStr = (String) msg.obj;
                            if (msg.obj != null) {
                                hintStr = (String) msg.obj;
                                ToastUtils.show(mContext, hintStr);
                            } else {
                                ToastUtils.show(mContext, "领取成功");
                            }
                        }
                        yijianlingqu_text.setText("已领取");
                        yijianlingqu_text.setTextColor(getResources().getColor(R.color.tv_da3232));
                        yijianlingqu.setBackgroundResource(R.drawable.bg_shape_top_red5);

                        break;
                    // Category tree for the category popup. A non-empty list replaces leftList,
                    // preselects the first entry's children and shows the popup under whichever
                    // bar is on screen. An empty list only shows a toast, so the popup stays
                    // closed.
                    case 148:
                        if (msg.obj instanceof ClassAllBean) {
                            mClassAllBean = (ClassAllBean) msg.obj;
                            if (mClassAllBean.getList().size() > 0) {
                                leftList.clear();
                                leftList.addAll(mClassAllBean.getList());
                                popCategoryAdapter.notifyDataSetChanged();
                                getPopCategoryRightOneItem();
                                if (LogUtils.isVisible(top_select_all2)) {
                                    popupWindowCategort.showAsDropDown(goodsList_rl_category);
                                } else {
                                    popupWindowCategort.showAsDropDown(goodsList_rl_category2);
                                }

                            } else {
                                ToastUtils.show(mContext, "该类目下无数据");
                            }
                        }
                        break;
                    // Reply carrying a two-element list: index 0 is a BuyClassify and index 1 is
                    // an Integer. The Integer is passed to getPopInfo as its position argument, so
                    // the sort branch looks up sortList at that index.
                    case 150:
                        if (msg.obj instanceof ArrayList) {
                            ArrayList<Object> arr = (ArrayList<Object>) msg.obj;
                            int popType = (Integer) arr.get(1);
                            BuyClassify buyClassify = (BuyClassify) arr.get(0);
                            getPopInfo(buyClassify, popType);
                        }
                        break;
                    case 1043:
                        if (msg.obj instanceof String) {
                            if (msg.obj != null) {
                                String hintStr = (String) msg.obj;
                                ToastUtils.show(mContext, hintStr);
                            } else {
                                ToastUtils.show(mContext, "领取失败");
                            }
                        }
                        break;
                    case 269488384:
                        if (msg.obj instanceof List) {
                            mBuyClassifies = (ArrayList<BuyClassify>) msg.obj;
                        }
                        break;
                    // Brand list for the brand popup. It is copied into rightList, which
                    // popadapter shows, and the brand popup opens under line or line2, depending
                    // on which filter bar is on screen.
                    case 269484032:
                        if (msg.obj instanceof List) {
                            mBrands = (List<Brand>) msg.obj;
                            rightList.clear();
                            rightList.addAll(mBrands);
                            popadapter.notifyDataSetChanged();
                            if (LogUtils.isVisible(top_select_all2)) {
                                popupWindow.showAsDropDown(line);
                            } else {
                                popupWindow.showAsDropDown(line2);
                            }

                        }
                        break;
                    // Network failure. Shows the error text on layout_nowifi_all, whose click
                    // handler reloads page 1 with the current filters.
                    case 4352:
                        textView.setText("网络异常，请点击重试");
                        layout_nowifi_all.setVisibility(View.VISIBLE);
                        break;
                    // Shows the "空空如也" empty view only when nothing has been loaded, so goods from
                    // earlier pages stay visible.
                    case 5234:
                        if (mList.size() == 0) {
                            textView.setText("空空如也");
                            layout_nowifi_all.setVisibility(View.VISIBLE);
                        } else {
                            layout_nowifi_all.setVisibility(View.GONE);
                        }
                        break;
                    // Goods page for the special. The reply also carries the special itself, which
                    // drives the title, the filter-bar visibility, the header image, an analytics
                    // event and the coupon strip.
                    case 3598650:
                        bottom_view_line.setVisibility(View.GONE);
                        if (msg.obj instanceof SpecialGoods) {
                            mSpecialGoods = (SpecialGoods) msg.obj;
                            mSpecial = mSpecialGoods.getmSpecial();
                            // specialTitle is "专题" only when the intent had no title or passed
                            // that exact text. A title passed in by the caller is otherwise kept
                            // instead of the server's.
                            if (specialTitle.equals("专题")) {
                                specialTitle = mSpecial.getTitle();
                                mViewTitle.setText(mSpecial.getTitle());
                            }
                            String eventTitle = mSpecial.getTitle();
                            HashMap<String, String> object = new HashMap<String, String>();
                            object.put("specialDesc", eventTitle);
                            MobclickAgent.onEvent(mContext, "specialDescClick", object);
                            // issearch "1" shows the in-content filter bar, and any other non-null
                            // value hides it. A null value leaves the bar as it was.
                            if (mSpecialGoods.getmSpecial().getIssearch() != null) {
                                if (mSpecialGoods.getmSpecial().getIssearch().equals("1")) {
                                    top_select_all2.setVisibility(View.VISIBLE);
                                } else {
                                    top_select_all2.setVisibility(View.GONE);
                                }
                            }

                            // The header image is shown only for a non-null, non-empty image path.
                            // Its URL is built by Helper.getImageUrl with the fixed first argument
                            // 15.
                            if (mSpecial.getImage() != null) {
                                if (!mSpecial.getImage().equals("")) {
                                    StringUtils.isBlank(mSpecial.getDesc());
                                    mImageViewPic.setVisibility(View.VISIBLE);
                                    mImageLoader.displayImage(Helper.getImageUrl(15, mSpecial.getImage()), mImageViewPic);
                                } else {
                                    mImageViewPic.setVisibility(View.GONE);
                                }
                            } else {
                                mImageViewPic.setVisibility(View.GONE);
                            }
                            mTempList = mSpecialGoods.getDetails();
                            // Load-more result. A non-empty page re-arms the scroll trigger. An
                            // empty page keeps addMoreFlag at "0" and undoes the page increment.
                            // Example: after pages 1 and 2, an empty page 3 leaves mCurrentPage at
                            // 2, and the end line appears once at least two goods are listed.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                if (mTempList.size() > 0) {
                                    addMoreFlag = "1";
                                } else {
                                    if (mList.size() >= 2) {
                                        bottom_view_line.setVisibility(View.VISIBLE);
                                    }
                                    addMoreFlag = "0";
                                    mCurrentPage = mCurrentPage - 1;
                                }
                                mList.addAll(mTempList);
                                if (mList.size() == 0) {
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    layout_nowifi_all.setVisibility(View.GONE);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Fresh load (first page, pull-down refresh or filter change). The
                                // list is replaced and a new GoodsListAdapter is set on the grid.
                                // addMoreFlag becomes "1" only when the page had goods, so an
                                // empty special never triggers load-more.
                                mList.clear();
                                mList.addAll(mTempList);
                                mAdapter = new GoodsListAdapter(SpecialListEveryDayNewActivity.this, mContext, mList);
                                mGridView.setAdapter(mAdapter);
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    addMoreFlag = "1";
                                    layout_nowifi_all.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Coupon strip, rebuilt from mSpecialGoods after each goods reply when
                        // IsShowPrivilege is "1" and a privilege list exists. IsReceive "1" gives
                        // the claimed look. Anything else gives the claimable "一键领取" look that
                        // onClick checks before sending a claim.
                        if (mSpecialGoods.getmSpecial().getIsShowPrivilege() != null && mSpecialGoods.getmSpecial().getIsShowPrivilege().equals("1")) {
                            if (mSpecialGoods.getmSpecial().getPrivilegeList() != null) {
                                mPrivilege.clear();
                                mPrivilege.addAll(mSpecialGoods.getmSpecial().getPrivilegeList());
                                setYhqListData(mPrivilege.size());
                                if (mSpecialGoods.getmSpecial().getIsReceive().equals("1")) {
                                    yijianlingqu_text.setText("已领取");
                                    yijianlingqu_text.setTextColor(getResources().getColor(R.color.tv_da3232));
                                    yijianlingqu.setBackgroundResource(R.drawable.bg_shape_top_red5);
                                } else {
                                    yijianlingqu_text.setText("一键领取");
                                    yijianlingqu_text.setTextColor(getResources().getColor(R.color.white));
                                    yijianlingqu.setBackgroundResource(R.drawable.bg_shape_red5);
                                }
                            }
                        }
                        break;
                    // Local load-more trigger sent by the scroll listener. It advances the page
                    // and requests it in append mode; the reply then re-arms or disarms
                    // addMoreFlag.
                    case 286:
                        mCurrentPage = mCurrentPage + 1;
                        isLoadMoreData = true;
                        initData(specialId, mCurrentPage);
                        break;
                    default:
                        break;
                }
                // Finishes the pull indicator after any message, errors included, so a failed
                // refresh does not leave the header spinning.
                if (mScrollView.isRefreshing()) {
                    mScrollView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Only pulling from the top is enabled. When the header is shown the listener reloads page 1.
     * Otherwise it loads page 1 if no adapter exists yet, or the next page in append mode. In
     * every case it stamps the header with the current date and time.
     */
    private void initPullToRefreshView() {
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Before reloading, viewNowifi and viewNoDataSpecial are removed from the grid's
                // parent, so an earlier empty or error view does not stay above the new results.
                if (mScrollView.isHeaderShown()) {// 是否滑到了头部，true表示刷新数据
                    ((ViewGroup) mGridView.getParent()).removeView(viewNowifi);
                    ((ViewGroup) mGridView.getParent()).removeView(viewNoDataSpecial);
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    initData(specialId, 1);
                } else {
                    ((ViewGroup) mGridView.getParent()).removeView(viewNowifi);
                    ((ViewGroup) mGridView.getParent()).removeView(viewNoDataSpecial);
                    if (mAdapter == null) {
                        isLoadMoreData = false;
                        mCurrentPage = 1;
                        initData(specialId, 1);
                    } else {
                        mCurrentPage = mCurrentPage + 1;
                        isLoadMoreData = true;
                        initData(specialId, mCurrentPage);
                    }
                }
                // Abbreviated date-and-time text from the current clock, shown as the header's
                // last-updated label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Opens DetailActivity for the tapped goods with request code 1002, passing its id, the whole
     * GoodsDetail and its position. The position comes back in the result so that onActivityResult
     * can replace that entry. saveMdTypeAndValue records the goods id before leaving, and onResume
     * clears it back to empty.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final int location = position;
            LogUtils.saveMdTypeAndValue(mContext, mList.get(position).getId());
            Intent intent = new Intent(mContext, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 5);
            bundle.putString("Special", mList.get(location).getId());
            bundle.putSerializable("detail", mList.get(location));
            bundle.putInt("position", location);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1002);
        }
    };

    /**
     * 获得传递过来的数据
     */
    private void GetIntent() {
        // Only tabIndex 1 supplies the special id and the title. The id "第三方商品" selects the
        // third-party list and hides service_all in the filter panel; any other non-null id shows
        // it. A missing title falls back to the "专题" placeholder, which the goods reply then
        // replaces.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("tabIndex")) {
                tabIndex = bundle.getInt("tabIndex");
                if (tabIndex == 1) {
                    specialId = bundle.getString("Special");// 用于获得id
                    if (specialId != null) {
                        if (specialId.equals("第三方商品")) {
                            service_all.setVisibility(View.GONE);
                        } else {
                            service_all.setVisibility(View.VISIBLE);
                        }
                    }
                    String title = bundle.getString("title");
                    if (title != null) {
                        specialTitle = bundle.getString("title");
                        mViewTitle.setText(title);
                    } else {
                        specialTitle = "专题";
                        mViewTitle.setText("专题");
                    }
                }
                // The id "0" opens the page without loading anything. Any other id shows the
                // progress dialog and requests page 1 in replace mode.
                if (specialId.equals("0")) {

                } else {
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    showDialog();
                    initData(specialId, mCurrentPage);
                }
            }
        }
    }

    /**
     * 请求数据
     */
    private void initData(String fid, int page) {
        // Sends one page request with every current filter value; the handler's goods branch
        // applies the reply. The id "第三方商品" uses the third-party endpoint with an empty id and
        // hides the share icon. Any other id is sent as the special id.
        if (fid.equals("第三方商品")) {
            mImageViewShare.setVisibility(View.GONE);
            ApiClientNew.GetThirdpartySpecialList(mAppContext,
                    "",
                    page,
                    "1",
                    fristClass, classifyId,
                    brandid,
                    order,
                    priceflag,
                    people,
                    colour,
                    serviceflag,
                    handler);
        } else {
            ApiClientNew.GetSpecialListEveryDay(mAppContext,
                    fid,
                    page,
                    "1", fristClass, classifyId,
                    brandid,
                    order,
                    priceflag,
                    people,
                    colour,
                    serviceflag,
                    handler);
        }

    }

    /**
     * 初始化控件，并绑定事件
     */
    private void FindViewById() {
        // The coupon views are bound first so that setYhqListData can run on the first reply. Both
        // filter bars are wired next. Each bar builds its own set of popups, and the later set is
        // the one left in the popup fields.
        initZtYhqView();
        top_select_all2 = findViewById(R.id.top_select_all2);
        top_select_all = findViewById(R.id.top_select_all);
        bottom_view_line = (TextView) findViewById(R.id.bottom_view_line);
        initSelectView();
        initSelectView2();
        bottom_view_line = (TextView) findViewById(R.id.bottom_view_line);


        layout_nowifi_all = findViewById(R.id.layout_nowifi_all);
        layout_nowifi_all.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        mViewTitle = (TextView) findViewById(R.id.textView_title);
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mGridView = (GridViewForScrollView) findViewById(R.id.gridView);
        mImageViewPic = (ImageView) findViewById(R.id.imageView);
        UIHelper.setLIHeight(mContext, 0.625, mImageViewPic);
        textView = (TextView) findViewById(R.id.textView);
        mImageViewShare = (ImageView) findViewById(R.id.ImageView_share);
        mImageViewShare.setOnClickListener(this);
        // Stops the grid from taking focus. Together with the smooth scroll to (0, 0), this keeps
        // the page starting at its top.
        mGridView.setFocusable(false);
        mScrollView.getRefreshableView().smoothScrollTo(0, 0);

        // View.setOnScrollChangeListener exists only from API 23. On older devices there is no
        // scroll-triggered load-more and no pinned-bar switching, but pull-to-refresh still works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mScrollView.getRefreshableView().setOnScrollChangeListener(
                new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View arg0, int arg1, int arg2, int arg3, int arg4) {

                        // Load-more trigger. When the third-last goods item's image becomes
                        // visible while addMoreFlag is "1", the flag drops to "0" before message
                        // 286 is sent, so further scroll events cannot request the same page
                        // again. With 20 goods the watched child is index 17. With 3 or fewer
                        // goods nothing is triggered.
                        if (mList.size() > 3) {
                            View child = mGridView.getChildAt(mList.size() - 3);
                            if (child != null) {
                                ImageView icon_img = (ImageView) child.findViewById(R.id.imageView_goods);
                                if (icon_img != null && addMoreFlag.equals("1")) {

                                    if (LogUtils.isVisible(icon_img)) { //判断显示的控件包不包含目标控件的区域
                                        addMoreFlag = "0";
                                        handler.sendEmptyMessage(286);
                                    } else {
                                        handler.sendEmptyMessage(287);
                                    }
                                }

                            }
                        }

                        // Pinned-bar switching. For a searchable special, the pinned bar
                        // top_select_all shows only while the in-content bar top_select_all2 is
                        // off screen. A special with any other issearch, or one not loaded yet,
                        // hides both bars.
                        if (mSpecialGoods != null && mSpecialGoods.getmSpecial().getIssearch() != null) {
                            if (mSpecialGoods.getmSpecial().getIssearch().equals("1")) {
                                if (LogUtils.isVisible(top_select_all2)) {
                                    top_select_all.setVisibility(View.GONE);
                                } else {
                                    top_select_all.setVisibility(View.VISIBLE);
                                }

                            } else {
                                top_select_all2.setVisibility(View.GONE);
                                top_select_all.setVisibility(View.GONE);
                            }
                        } else {
                            top_select_all2.setVisibility(View.GONE);
                            top_select_all.setVisibility(View.GONE);
                        }
                    }
                }
        );
        }
    }

    /**
     * Binds the coupon strip: a top row of slots 1, 2 and 3 and a second row of slots 44, 55 and
     * 66, each with tag, money and title texts. It also binds the divider lines and the claim
     * button yijianlingqu, whose click goes to onClick. setYhqListData decides which of these
     * views show.
     */
    private void initZtYhqView() {
        line1 = (TextView) findViewById(R.id.line1);
        line1left = (TextView) findViewById(R.id.line1left);
        line1right = (TextView) findViewById(R.id.line1right);

        line44 = (TextView) findViewById(R.id.line44);
        line44left = (TextView) findViewById(R.id.line44left);
        line44right = (TextView) findViewById(R.id.line44right);

        line22 = (TextView) findViewById(R.id.line22);
        line55 = (TextView) findViewById(R.id.line55);

        line_youhui_co = (TextView) findViewById(R.id.line_youhui_co);

        youhuiquan_waiwei_all = (RelativeLayout) findViewById(R.id.youhuiquan_waiwei_all);//外围
        youhuiquan_rela_all = findViewById(R.id.youhuiquan_rela_all);
        youhuiquan_rela_top_all = (RelativeLayout) findViewById(R.id.youhuiquan_rela_top_all);//最上边
        youhuiquan_rela_content_all = (RelativeLayout) findViewById(R.id.youhuiquan_rela_content_all);//优惠券领取布局
        yijianlingqu_text = (TextView) findViewById(R.id.yijianlingqu_text);//一键领取
        yijianlingqu = (RelativeLayout) findViewById(R.id.yijianlingqu);
        yijianlingqu.setOnClickListener(this);
        youhuiquan_rela_1 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_1);
        youhuiquan_rela_2 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_2);
        youhuiquan_rela_3 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_3);
        youhuiquan_rela_44 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_44);
        youhuiquan_rela_55 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_55);
        youhuiquan_rela_66 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_66);

        youhuiquan_tag_value_1 = (TextView) findViewById(R.id.youhuiquan_tag_value_1);
        youhuiquan_tag_value_2 = (TextView) findViewById(R.id.youhuiquan_tag_value_2);
        youhuiquan_tag_value_3 = (TextView) findViewById(R.id.youhuiquan_tag_value_3);
        youhuiquan_tag_value_44 = (TextView) findViewById(R.id.youhuiquan_tag_value_44);
        youhuiquan_tag_value_55 = (TextView) findViewById(R.id.youhuiquan_tag_value_55);
        youhuiquan_tag_value_66 = (TextView) findViewById(R.id.youhuiquan_tag_value_66);

        youhuiquan_money_1 = (TextView) findViewById(R.id.youhuiquan_money_1);
        youhuiquan_money_2 = (TextView) findViewById(R.id.youhuiquan_money_2);
        youhuiquan_money_3 = (TextView) findViewById(R.id.youhuiquan_money_3);
        youhuiquan_money_44 = (TextView) findViewById(R.id.youhuiquan_money_44);
        youhuiquan_money_55 = (TextView) findViewById(R.id.youhuiquan_money_55);
        youhuiquan_money_66 = (TextView) findViewById(R.id.youhuiquan_money_66);

        youhuiquan_title_1 = (TextView) findViewById(R.id.youhuiquan_title_1);
        youhuiquan_title_2 = (TextView) findViewById(R.id.youhuiquan_title_2);
        youhuiquan_title_3 = (TextView) findViewById(R.id.youhuiquan_title_3);
        youhuiquan_title_44 = (TextView) findViewById(R.id.youhuiquan_title_44);
        youhuiquan_title_55 = (TextView) findViewById(R.id.youhuiquan_title_55);
        youhuiquan_title_66 = (TextView) findViewById(R.id.youhuiquan_title_66);
    }

    /**
     * 初始化筛选控件
     */
    private void initSelectView() {
        // Binds the first filter bar. Each filter has a row that opens its popup (onClick sets
        // popType and calls the matching setPop...Info). Each also has a top image that clears
        // that filter through setTitleType's clear codes 1, 11, 21 and 31.
        storeid = "0";
        line = (TextView) findViewById(R.id.tv_line);

        /**
         * 类别
         */
        goodlist_img_category_top = (ImageView) findViewById(R.id.goodlist_img_category_top);
        goodsList_rl_category = (RelativeLayout) findViewById(R.id.goodsList_rl_category);
        /**
         * 品牌
         */
        goodlist_img_brand_top = (ImageView) findViewById(R.id.goodlist_img_brand_top);
        goodlist_rl_brand = (RelativeLayout) findViewById(R.id.goodlist_rl_brand);
        /**
         * 排序
         */
        goodlist_img_sort_top = (ImageView) findViewById(R.id.goodlist_img_sort_top);
        goodlist_rl_sort = (RelativeLayout) findViewById(R.id.goodlist_rl_sort);
        /**
         * 筛选
         */
        goodlist_img_brush_top = (ImageView) findViewById(R.id.goodlist_img_brush_top);
        goodlist_rl_brush = (RelativeLayout) findViewById(R.id.goodlist_rl_brush);

        goodsList_rl_category.setOnClickListener(this);
        goodlist_img_category_top.setOnClickListener(this);
        goodlist_rl_brand.setOnClickListener(this);
        goodlist_img_brand_top.setOnClickListener(this);
        goodlist_rl_sort.setOnClickListener(this);
        goodlist_img_sort_top.setOnClickListener(this);
        goodlist_rl_brush.setOnClickListener(this);
        goodlist_img_brush_top.setOnClickListener(this);

        /**
         * 类别
         */
        goodlist_img_category_down = (ImageView) findViewById(R.id.goodlist_img_category_down);
        /**
         * 品牌
         */
        goodlist_img_brand_down = (ImageView) findViewById(R.id.goodlist_img_brand_down);
        /**
         * 排序
         */
        goodlist_img_sort_down = (ImageView) findViewById(R.id.goodlist_img_sort_down);
        /**
         * 筛选
         */
        goodlist_img_brush_left = (ImageView) findViewById(R.id.goodlist_img_brush_left);
        /**
         * 类别
         */
        goodsList_tv_category = (TextView) findViewById(R.id.goodsList_tv_category);
        /**
         * 品牌
         */
        goodlist_tv_brand = (TextView) findViewById(R.id.goodlist_tv_brand);
        /**
         * 排序
         */
        goodlist_tv_sort = (TextView) findViewById(R.id.goodlist_tv_sort);
        /**
         * 筛选
         */
        goodlist_tv_brush = (TextView) findViewById(R.id.goodlist_tv_brush);

        // Sort options. The ids "1", "2" and "3" become the order value sent by initData. Because
        // the pick handlers read this list by position, its order must match the rows of the sort
        // popup.
        rightList = new ArrayList<Brand>();
        sortList = new ArrayList<BuyClassify>();
        BuyClassify b = new BuyClassify();
        b.setId("1");
        b.setName("发布时间");
        BuyClassify b1 = new BuyClassify();
        b1.setId("2");
        b1.setName("价格升序");
        BuyClassify b2 = new BuyClassify();
        b2.setId("3");
        b2.setName("价格降序");

        sortList.add(b);
        sortList.add(b1);
        sortList.add(b2);

        // Builds the four popups after rightList exists, because the brand and sort popups hand it
        // to their first adapters.
        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();

    }

    /**
     * 初始化筛选控件2
     */
    private void initSelectView2() {
        // Same as initSelectView, but for the second bar. It also recreates rightList, sortList
        // and all four popups, so after FindViewById the popup, list and adapter fields refer to
        // this second set, which both bars share.
        storeid = "0";
        line2 = (TextView) findViewById(R.id.tv_line2);

        /**
         * 类别
         */
        goodlist_img_category_top2 = (ImageView) findViewById(R.id.goodlist_img_category_top2);
        goodsList_rl_category2 = (RelativeLayout) findViewById(R.id.goodsList_rl_category2);
        /**
         * 品牌
         */
        goodlist_img_brand_top2 = (ImageView) findViewById(R.id.goodlist_img_brand_top2);
        goodlist_rl_brand2 = (RelativeLayout) findViewById(R.id.goodlist_rl_brand2);
        /**
         * 排序
         */
        goodlist_img_sort_top2 = (ImageView) findViewById(R.id.goodlist_img_sort_top2);
        goodlist_rl_sort2 = (RelativeLayout) findViewById(R.id.goodlist_rl_sort2);
        /**
         * 筛选
         */
        goodlist_img_brush_top2 = (ImageView) findViewById(R.id.goodlist_img_brush_top2);
        goodlist_rl_brush2 = (RelativeLayout) findViewById(R.id.goodlist_rl_brush2);

        goodsList_rl_category2.setOnClickListener(this);
        goodlist_img_category_top2.setOnClickListener(this);
        goodlist_rl_brand2.setOnClickListener(this);
        goodlist_img_brand_top2.setOnClickListener(this);
        goodlist_rl_sort2.setOnClickListener(this);
        goodlist_img_sort_top2.setOnClickListener(this);
        goodlist_rl_brush2.setOnClickListener(this);
        goodlist_img_brush_top2.setOnClickListener(this);

        /**
         * 类别
         */
        goodlist_img_category_down2 = (ImageView) findViewById(R.id.goodlist_img_category_down2);
        /**
         * 品牌
         */
        goodlist_img_brand_down2 = (ImageView) findViewById(R.id.goodlist_img_brand_down2);
        /**
         * 排序
         */
        goodlist_img_sort_down2 = (ImageView) findViewById(R.id.goodlist_img_sort_down2);
        /**
         * 筛选
         */
        goodlist_img_brush_left2 = (ImageView) findViewById(R.id.goodlist_img_brush_left2);
        /**
         * 类别
         */
        goodsList_tv_category2 = (TextView) findViewById(R.id.goodsList_tv_category2);
        /**
         * 品牌
         */
        goodlist_tv_brand2 = (TextView) findViewById(R.id.goodlist_tv_brand2);
        /**
         * 排序
         */
        goodlist_tv_sort2 = (TextView) findViewById(R.id.goodlist_tv_sort2);
        /**
         * 筛选
         */
        goodlist_tv_brush2 = (TextView) findViewById(R.id.goodlist_tv_brush2);

        rightList = new ArrayList<Brand>();
        sortList = new ArrayList<BuyClassify>();
        BuyClassify b = new BuyClassify();
        b.setId("1");
        b.setName("发布时间");
        BuyClassify b1 = new BuyClassify();
        b1.setId("2");
        b1.setName("价格升序");
        BuyClassify b2 = new BuyClassify();
        b2.setId("3");
        b2.setName("价格降序");

        sortList.add(b);
        sortList.add(b1);
        sortList.add(b2);

        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();

    }

    /**
     * 单击控件后，响应的事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this activity. Row clicks set popType and open a
        // popup. Top-image clicks clear that filter and reload page 1 through setTitleType.
        switch (v.getId()) {
            // Sharing needs the special to be loaded and both storage permissions granted. When a
            // permission is missing, isPerissions asks for it and nothing is shared, so the user
            // has to tap again after granting.
            case R.id.ImageView_share:
                if (mSpecial != null) {
                    String url = mSpecial.getShare_url();
                    String title = mSpecial.getTitle();
                    String body = mSpecial.getDesc();
                    String iconurl = mSpecial.getImage();
                    RelativeLayout share_all = (RelativeLayout) findViewById(R.id.share_all);
                    boolean isAllGranted = isPerissions();
                    if (isAllGranted) {
                        UMengShareUtils.showSharePopview(mAppContext, SpecialListEveryDayNewActivity.this,
                                share_all, title, body, url, iconurl, handler, 1);
                    }

                }
                break;
            case R.id.goodlist_img_category_top:
            case R.id.goodlist_img_category_top2:
                setTitleType(1, "类别");  ////置空 classfyId
                break;
            case R.id.goodlist_img_brand_top:
            case R.id.goodlist_img_brand_top2:
                setTitleType(11, "品牌");
                break;
            case R.id.goodlist_img_sort_top:
            case R.id.goodlist_img_sort_top2:
                setTitleType(21, "排序");
                break;
            case R.id.goodlist_img_brush_top:
            case R.id.goodlist_img_brush_top2:
                setTitleType(31, "筛选");
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.goodsList_rl_category:
            case R.id.goodsList_rl_category2:
                popType = 0;
                setPopCategoryInfo();
                break;
            case R.id.goodlist_rl_brand:
            case R.id.goodlist_rl_brand2:
                popType = 1;
                setPopBrandInfo();
                break;
            case R.id.goodlist_rl_sort:
            case R.id.goodlist_rl_sort2:
                popType = 2;
                setPopSortInfo();
                break;
            case R.id.goodlist_rl_brush:
            case R.id.goodlist_rl_brush2:
                popType = 3;
                setPopBrushInfo();
                break;
            // A tap on the error or empty layout retries from page 1 with the current filters.
            case R.id.layout_nowifi_all:
                isLoadMoreData = false;
                mCurrentPage = 1;
                initData(specialId, mCurrentPage);//获取数据，展示第一页
                break;
            // The claim is sent only while the button still reads "一键领取". Both message 116 and the
            // goods reply with IsReceive "1" change that text, so a tap after a claim does
            // nothing.
            case R.id.yijianlingqu:
                if (mSpecialGoods != null && yijianlingqu_text.getText().toString().equals("一键领取")) {
                    showDialog();
                    ApiClientNew.YijianlingquZhuanti(mAppContext,
                            mSpecialGoods.getmSpecial().getPrivilegeActivityId(), handler);
                }

                break;

            default:
                break;
        }
    }

    boolean mShowRequestPermission = true;
    /**
     * Storage permissions the share action requires before UMengShareUtils shows its popup.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Permissions still missing. isPerissions refills it on each call, and judgePermission turns
     * it into the request array.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * 处理判断权限
     */
    private boolean isPerissions() {
        // Returns true when both storage permissions are granted. From API 23 on, it rebuilds
        // mPermissionList; if anything is missing, it requests it and returns false. Below API 23
        // the list is never filled, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            //判断哪些权限未授予
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            /**
             * 判断是否为空
             */
            if (!mPermissionList.isEmpty()) {
                //请求权限
                judgePermission();

            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            return true;
        } else {
            return false;
        }
    }

    private void judgePermission() {
        // Request code 1 is the code onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For each denied permission: if the system would still show a rationale, the user can be
        // asked again, so the method returns with no dialog. A permanent denial shows the settings
        // dialog only when it is the last result. Example: with both permissions permanently
        // denied, index 0 only clears mShowRequestPermission and index 1 opens the dialog.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        return;
                    }
                    if (i == grantResults.length - 1) {//用户选择了禁止不再询问
                        //提示前往系统设置权限页面
                        final DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                        builder.setTitle("暂无权限访问您的存储", "请前往 “设置” - “应用” - “权限管理” - “存储” 选项中，允许示例商城访问您的存储权限");
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // "去设置" opens this app's system details page through a package: URI, so
                        // the user can grant storage there.
                        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                    mShowRequestPermission = false;
                }
            }
            // Runs after any result that did not return early. delayEntryPage has an empty body.
            delayEntryPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies the goods edited in DetailActivity, only for request 1002 with RESULT_OK and
        // both extras present. The bounds check skips the update when the list has since shrunk,
        // for example after a refresh that returned fewer goods.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data.hasExtra("position") && data.hasExtra("GoodsDetail")) {
                int position = data.getIntExtra("position", -1);
                GoodsDetail goods = (GoodsDetail) data.getSerializableExtra("GoodsDetail");
                if (position >= 0 && position < mList.size()) {
                    mList.remove(position);
                    mList.add(position, goods);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Captures the previous-page id once into pageIdValue and reports entry to the behaviour path
     * with flag false and type "2". It then clears the md value that item clicks store and starts
     * page analytics named "专题页-" plus the current title text.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIdValue = LogUtils.getPreviousPageId(mContext, false, false);
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2"
                , LogUtils.getPreviousPageId(mContext, true, false),
                LogUtils.getPreviousPageId(mContext, false, false),
                LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
        LogUtils.saveMdTypeAndValue(mContext, "");
        TCAgent.onPageStart(getApplicationContext(), "专题页-" + mViewTitle.getText().toString());
        MobclickAgent.onPageStart("专题页-" + mViewTitle.getText().toString());
        MobclickAgent.onResume(this);
    }

    /**
     * Mirrors onResume. It reports leaving with flag true, reusing pageIdValue, and saves that id
     * with savePreviousPageId. It ends page analytics under the current title text, which the
     * goods reply may have changed since onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2"
                , LogUtils.getPreviousPageId(mContext, true, false),
                pageIdValue,
                LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);
        TCAgent.onPageEnd(getApplicationContext(), "专题页-" + mViewTitle.getText().toString());
        MobclickAgent.onPageEnd("专题页-" + mViewTitle.getText().toString());
        MobclickAgent.onPause(this);
    }


    private void delayEntryPage() {
    }

    /**
     * 设置标题以及选择器内容
     */
    private void setTitleType(int type, String title) {
        // Updates both filter bars together and always ends by reloading page 1 with the resulting
        // filter values. Clear codes (1, 11, 21, 31) empty that filter's values, hide its top
        // image, show its down arrow and restore the default label. Apply codes (0, 10, 20, 30)
        // show the top image and use the chosen name as the label, keeping the values the caller
        // already stored. Example: getPopInfo sets order to "2" and then calls setTitleType(20,
        // "价格升序").
        switch (type) {
            // Clearing the category also drops fristClass, so the next request carries neither
            // category level.
            case 1://类别

                classifyId = "";
                fristClass = "";
                popType = 0;
                goodlist_img_category_top.setVisibility(View.GONE);
                goodlist_img_category_down.setVisibility(View.VISIBLE);
                goodsList_tv_category.setText(title);

                goodlist_img_category_top2.setVisibility(View.GONE);
                goodlist_img_category_down2.setVisibility(View.VISIBLE);
                goodsList_tv_category2.setText(title);


                categoryType = 0;

                break;
            // Applying a category keeps classifyId and fristClass exactly as the pick handler
            // stored them.
            case 0:

                popType = 0;
                categoryType = 1;
                goodlist_img_category_top.setVisibility(View.VISIBLE);
                goodlist_img_category_down.setVisibility(View.GONE);
                goodsList_tv_category.setText(title);

                goodlist_img_category_top2.setVisibility(View.VISIBLE);
                goodlist_img_category_down2.setVisibility(View.GONE);
                goodsList_tv_category2.setText(title);


                break;
            case 11://品牌
                popType = 1;
                brandid = "";
                goodlist_img_brand_top.setVisibility(View.GONE);
                goodlist_img_brand_down.setVisibility(View.VISIBLE);
                goodlist_tv_brand.setText(title);

                goodlist_img_brand_top2.setVisibility(View.GONE);
                goodlist_img_brand_down2.setVisibility(View.VISIBLE);
                goodlist_tv_brand2.setText(title);


                brandType = 10;
                break;
            case 10:

                popType = 1;
                brandType = 11;
                goodlist_img_brand_top.setVisibility(View.VISIBLE);
                goodlist_img_brand_down.setVisibility(View.GONE);
                goodlist_tv_brand.setText(title);

                goodlist_img_brand_top2.setVisibility(View.VISIBLE);
                goodlist_img_brand_down2.setVisibility(View.GONE);
                goodlist_tv_brand2.setText(title);


                break;
            case 21://排序

                popType = 2;
                order = "";
                goodlist_img_sort_top.setVisibility(View.GONE);
                goodlist_img_sort_down.setVisibility(View.VISIBLE);
                goodlist_tv_sort.setText(title);

                goodlist_img_sort_top2.setVisibility(View.GONE);
                goodlist_img_sort_down2.setVisibility(View.VISIBLE);
                goodlist_tv_sort2.setText(title);

                sortType = 20;

                break;
            case 20:

                popType = 2;
                sortType = 21;
                goodlist_img_sort_top.setVisibility(View.VISIBLE);
                goodlist_img_sort_down.setVisibility(View.GONE);
                goodlist_tv_sort.setText(title);

                goodlist_img_sort_top2.setVisibility(View.VISIBLE);
                goodlist_img_sort_down2.setVisibility(View.GONE);
                goodlist_tv_sort2.setText(title);
                break;
            // Clears all four panel values, including serviceflag, which resetRightPop(true)
            // leaves alone.
            case 31://筛选

                popType = 3;
                burshType = 30;
                priceflag = "";
                people = "";
                colour = "";
                serviceflag = "";
                goodlist_img_brush_top.setVisibility(View.GONE);
                goodlist_img_brush_left.setVisibility(View.VISIBLE);
                goodlist_tv_brush.setText(title);

                goodlist_img_brush_top2.setVisibility(View.GONE);
                goodlist_img_brush_left2.setVisibility(View.VISIBLE);
                goodlist_tv_brush2.setText(title);

                break;
            // Leaves priceflag, people, colour and serviceflag as the radio listeners set them.
            // Only the labels and images change before the reload.
            case 30:

                popType = 3;
                burshType = 31;
                goodlist_img_brush_top.setVisibility(View.VISIBLE);
                goodlist_img_brush_left.setVisibility(View.GONE);
                goodlist_tv_brush.setText(title);


                goodlist_img_brush_top2.setVisibility(View.VISIBLE);
                goodlist_img_brush_left2.setVisibility(View.GONE);
                goodlist_tv_brush2.setText(title);
                break;


        }

        // Runs for every code, including values outside the switch, so every call reloads page 1
        // in replace mode.
        isLoadMoreData = false;
        mCurrentPage = 1;
        initData(specialId, mCurrentPage);//获取数据，展示第一页
    }

    /**
     * Ids of the checked button in each radio group of the filter panel. -1 means nothing is
     * checked in that group.
     */
    private int check_price = -1, check_people = -1, check_service = -1, check_condition = -1;
    private String priceflag = "", people = "", colour = "", serviceflag = "";

    /**
     * Unchecks each group that has a recorded button, then clears its id and title. With flag true
     * (reset button), priceflag, people and colour are emptied as well, but serviceflag is kept.
     * With false (after confirm), the values stay, so the applied filter remains in the following
     * requests.
     */
    private void resetRightPop(boolean flag) {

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
        if (flag) {
            priceflag = "";
            people = "";
            colour = "";
        }

    }

    /**
     * Category popup with its left and right lists, opened by message 148 under whichever bar is
     * on screen.
     */
    private PopupWindow popupWindowCategort;

    /**
     * 类别
     */
    private void initPopupWindowCategory() {
        // Builds the two-list category popup. Because it is focusable and outside-touchable and
        // has a background drawable, a touch outside dismisses it, and so does the bottom view. A
        // choice in the right list goes to getPopInfo2.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_pop_left_category, null);
        /**
         * 类别
         */
        popCategoryListView = (ListView) view.findViewById(R.id.listView);
        popCategoryRightListView = (ListView) view.findViewById(R.id.list_right);
        popCategoryListView.setDividerHeight(0);


        popupWindowCategort = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        popupWindowCategort.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowCategort.setFocusable(true);
        popupWindowCategort.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCategort.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindowCategort.dismiss();
            }
        });

        popCategoryAdapter = new ClassLeftAdapter(mAppContext, leftList, handler);
        popCategroyRightAdapter = new ClassRightAdapter(mContext, categoryRightList);
        popCategoryListView.setAdapter(popCategoryAdapter);
        popCategoryRightListView.setAdapter(popCategroyRightAdapter);

        popCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a left entry marks it as selected and rebuilds the right list. Only an
                // entry with children updates fristClass. For an entry without children, the right
                // list stays empty and fristClass keeps its earlier value.
                popCategoryAdapter.changeSelected(position);
                ClassAllBean.ListBean listBean = (ClassAllBean.ListBean) parent.getItemAtPosition(position);
                categoryRightList.clear();
                if (listBean.getChilids() != null && listBean.getChilids().size() > 0) {
                    fristClass = listBean.getId();
                    LogUtils.d("一级类别", fristClass);
                    ClassAllBean.ListBean.ChilidsBean listBeanTemp = new ClassAllBean.ListBean.ChilidsBean();
                    listBeanTemp.setId("");
                    listBeanTemp.setName("全部");
                    categoryRightList.add(listBeanTemp);
                    categoryRightList.addAll(listBean.getChilids());

                }

                popCategroyRightAdapter.notifyDataSetChanged();
            }
        });
        popCategoryRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassAllBean.ListBean.ChilidsBean listBean = (ClassAllBean.ListBean.ChilidsBean) parent.getItemAtPosition(position);
                getPopInfo2(listBean, position);
            }
        });
    }

    /**
     * Radio groups of the filter panel. Their listeners write serviceflag, priceflag, people and
     * colour and record the check_ ids and titles.
     */
    private WrapRadioGroup pop_rg_serice, pop_rg_price, pop_rg_people, pop_rg_condition;

    /**
     * Builds the filter panel. Each radio listener writes its value at once, but no request is
     * sent until the confirm button calls setTitleType(30, ...). The panel dismisses like the
     * other popups.
     */
    private void initPopupWindowBrush() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popupwindow_brush, null);
        service_all = (LinearLayout) view.findViewById(R.id.service_all);
        RadioButton cancel_ms_time = (RadioButton) view.findViewById(R.id.pop_rb_service_two);
        // The second service option is set INVISIBLE, so it is hidden but keeps its space in the
        // group.
        cancel_ms_time.setVisibility(View.INVISIBLE);
        pop_rg_serice = (WrapRadioGroup) view.findViewById(R.id.pop_radioGroup_service);
        pop_rg_price = (WrapRadioGroup) view.findViewById(R.id.pop_radioGroup_price);
        pop_rg_people = (WrapRadioGroup) view.findViewById(R.id.pop_radioGroup_people);
        pop_rg_condition = (WrapRadioGroup) view.findViewById(R.id.pop_radioGroup_condition);

        TextView pop_tv_bursh_reset = (TextView) view.findViewById(R.id.pop_tv_bursh_reset);
        TextView pop_tv_bursh_ok = (TextView) view.findViewById(R.id.pop_tv_bursh_ok);
        pop_tv_bursh_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the panel, then labels the bar with the first chosen title, in the
                // order service, price, people, condition, and reloads through setTitleType(30).
                // Example: with price and people both chosen, the label is the price text, while
                // both priceflag and people are sent. With nothing chosen, no request is made.
                // resetRightPop(false) then unchecks the buttons but keeps the values.
                if (popupWindowbursh != null && popupWindowbursh.isShowing()) {
                    popupWindowbursh.dismiss();
                }
                if (check_service_title != null) {
                    setTitleType(30, check_service_title);
                } else if (check_price_title != null) {
                    setTitleType(30, check_price_title);
                } else if (check_people_title != null) {
                    setTitleType(30, check_people_title);
                } else if (check_condition_title != null) {
                    setTitleType(30, check_condition_title);
                }
                resetRightPop(false);
            }
        });
        pop_tv_bursh_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRightPop(true);
            }
        });


        popupWindowbursh = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        popupWindowbursh.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowbursh.setFocusable(true);
        popupWindowbursh.setBackgroundDrawable(new BitmapDrawable());
        popupWindowbursh.setOutsideTouchable(true);
        // 点击底部区域消失
        view.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindowbursh.dismiss();
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        pop_rg_serice.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                // serviceflag becomes "1" or "2" depending on the button. Any other id leaves it
                // unchanged, while the id and title are still recorded.
                check_service = checkedId;
                View checkView = group.findViewById(checkedId);
                if (checkView != null && checkView instanceof RadioButton) {
                    check_service_title = ((RadioButton) checkView).getText().toString();
                }
                switch (checkedId) {
                    case R.id.pop_rb_service_one:
                        serviceflag = "1";
                        break;
                    case R.id.pop_rb_service_two:
                        serviceflag = "2";
                        break;

                    default:
                        break;
                }
            }
        });
        pop_rg_price.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                // priceflag takes "1" to "5" following the five price buttons. An unknown id keeps
                // the previous value.
                check_price = checkedId;
                View checkView = group.findViewById(checkedId);
                if (checkView != null && checkView instanceof RadioButton) {
                    check_price_title = ((RadioButton) checkView).getText().toString();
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
                    default:
                        break;
                }
            }
        });
        pop_rg_people.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                // people takes "1" to "3" following the three people buttons. An unknown id keeps
                // the previous value.
                check_people = checkedId;
                View checkView = group.findViewById(checkedId);
                if (checkView != null && checkView instanceof RadioButton) {
                    check_people_title = ((RadioButton) checkView).getText().toString();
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
                    default:
                        break;
                }
            }
        });
        pop_rg_condition.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
                // The condition group writes the colour field, "1" to "5", following its five
                // buttons.
                check_condition = checkedId;
                View checkView = group.findViewById(checkedId);
                if (checkView != null && checkView instanceof RadioButton) {
                    check_condition_title = ((RadioButton) checkView).getText().toString();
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
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Text of the checked button in each group. The confirm button uses the first non-null one as
     * the bar label, and resetRightPop sets them back to null.
     */
    private String check_price_title = null, check_service_title = null, check_people_title = null, check_condition_title = null;

    /**
     * Applies a right-list choice from the category popup. With popType 0, the child id becomes
     * classifyId ("" for the "全部" row). If no left entry was tapped, fristClass is still empty and
     * is derived from the first left entry's name. Example: with "包袋" first and "全部" picked,
     * fristClass becomes "2" and classifyId "". The list popups are then closed and page 1 is
     * requested.
     */
    private void getPopInfo2(ClassAllBean.ListBean.ChilidsBean listBean, int position) {
        String second = listBean.getName();
        if (popType == 0) {
            String name = second;
            classifyId = listBean.getId();
            if (fristClass.equals("") && leftList.size() > 0) {
                setFristClassId(leftList.get(0).getName());
            }

            setTitleType(0, name);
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
        isLoadMoreData = false;
        mCurrentPage = 1;
        initData(specialId, mCurrentPage);//获取数据，展示第一页

    }

    /**
     * Maps a top-level category name to a fixed id: "腕表" "1", "包袋" "2", "首饰" "3", "配饰" "4", "服装"
     * "5", "鞋履" "6", "其它" "7". Any other name gives an empty id.
     */
    private void setFristClassId(String name) {
        if (name.equals("腕表")) {
            fristClass = "1";
        } else if (name.equals("包袋")) {
            fristClass = "2";
        } else if (name.equals("首饰")) {
            fristClass = "3";
        } else if (name.equals("配饰")) {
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
     * Scroll load-more gate. It is "1" when another page may be requested, and "0" while a request
     * is pending, after an empty page, or before any goods are loaded.
     */
    private String addMoreFlag = "0";
    private PopupWindow popupWindow = null;
    private PopupWindow popupWindowPx = null;
    private PopupWindow popupWindowbursh = null;

    /**
     * 初始化品牌弹出框
     */
    private void initPopupWindow() {
        // Builds the brand popup around popadapter over rightList. A tapped Brand goes to
        // getPopInfo3. Message 269484032 fills rightList and shows the popup.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_distance, null);

        popListView = (ListView) view.findViewById(R.id.listView);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        popadapter = new BuyPopAdapter(mAppContext, rightList, 1);
        popListView.setAdapter(popadapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryRightList.clear();
                Brand title = (Brand) parent.getItemAtPosition(position);
                getPopInfo3(title, position);
            }
        });

    }

    /**
     * Applies a tapped Brand according to popType. Brand (1) sets brandid. Sort (2) and panel (3)
     * read order from sortList at the same position, so the position must be below 3. Category (0)
     * needs an id that is empty or a decimal number, since parseInt throws otherwise; ids above
     * 10000 give an empty classifyId ("10001" gives "", "35" stays "35"). The list popups then
     * close and page 1 is requested.
     */
    private void getPopInfo3(Brand listBean, int position) {
        String second = listBean.getName();
        String name = "";
        switch (popType) {
            case 1:
                brandid = listBean.getId();
                name = second;
                setTitleType(10, name);
                break;
            case 2:
                name = second;
                order = sortList.get(position).getId();
                setTitleType(20, name);
                break;
            case 0:
                name = second;
                if (listBean.getId().equals("")) {
                    classifyId = "";
                } else {
                    if (Integer.parseInt(listBean.getId()) > 10000) {
                        classifyId = "";
                    } else {
                        classifyId = listBean.getId();
                    }
                }

                if (fristClass.equals("") && leftList.size() > 0) {
                    setFristClassId(leftList.get(0).getName());
                }
                setTitleType(0, name);
                break;
            case 3:
                name = second;
                order = sortList.get(position).getId();
                setTitleType(30, name);
                break;
            default:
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
        isLoadMoreData = false;
        mCurrentPage = 1;
        initData(specialId, mCurrentPage);//获取数据，展示第一页

    }

    private List<Brand> mBrands;
    private PopupWindow window;

    /**
     * Builds the sort popup. Its first adapter lists rightList, and setPopSortInfo swaps in
     * PXpopadapter over PXrightList before the first showing. A tapped BuyClassify goes to
     * getPopInfo.
     */
    private void initPopupWindowPx() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_paixu, null);

        // Reassigns popListView, which initPopupWindow set for the brand popup. After both have
        // run, it refers to the sort popup's list; popadapter stays the brand popup's adapter.
        popListView = (ListView) view.findViewById(R.id.listView);
        popupWindowPx = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindowPx.setFocusable(true);
        popupWindowPx.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPx.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popListView.setAdapter(new BuyPopAdapter(mAppContext, rightList, 1));
        view.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindowPx.dismiss();
            }
        });
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryRightList.clear();
                BuyClassify title = (BuyClassify) parent.getItemAtPosition(position);
                getPopInfo(title, position);
            }
        });

    }

    /**
     * Same dispatch as getPopInfo3, for BuyClassify items from the sort list or from message 150.
     * For a category it labels the bar with getSname instead of getName. Example: picking position
     * 2 while sorting sets order to "3" and labels the bar "价格降序".
     */
    private void getPopInfo(BuyClassify listBean, int position) {
        String second = listBean.getName();
        String name = "";
        switch (popType) {
            case 1:
                brandid = listBean.getId();
                name = second;
                setTitleType(10, name);
                break;
            case 2:
                name = second;
                order = sortList.get(position).getId();
                setTitleType(20, name);
                break;
            case 0:
                name = listBean.getSname();
                if (listBean.getId().equals("")) {
                    classifyId = "";
                } else {
                    if (Integer.parseInt(listBean.getId()) > 10000) {
                        classifyId = "";
                    } else {
                        classifyId = listBean.getId();
                    }
                }

                if (fristClass.equals("") && leftList.size() > 0) {
                    setFristClassId(leftList.get(0).getName());
                }
                setTitleType(0, name);
                break;
            case 3:
                name = second;
                order = sortList.get(position).getId();
                setTitleType(30, name);
                break;
            default:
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
        isLoadMoreData = false;
        mCurrentPage = 1;
        initData(specialId, mCurrentPage);//获取数据，展示第一页

    }

    /**
     * 设置类别弹出框内容
     */
    private void setPopCategoryInfo() {
        // Requests the full category tree. The popup opens only when message 148 brings a
        // non-empty list.
        showDialog();
        ApiClientNew.getClassAllUtils(mAppContext, handler);
    }


    private void setPopBrandInfo() {
        // Requests brands for the current classifyId, so the brand list follows the chosen
        // category. Message 269484032 then opens the popup.
        showDialog();
        ApiClientNew.GetIdentificationBrand(mAppContext,
                handler, "4", classifyId, "https://apiv2-app.example/Homepage/getbrand");
    }

    /**
     * 设置排序弹出框内容
     */

    private void setPopSortInfo() {
        // Refreshes the sort rows only while the popup is closed. The first call replaces the
        // list's adapter with PXpopadapter, and later calls just notify it. The popup then drops
        // below line or line2, whichever bar is on screen.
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

        if (LogUtils.isVisible(top_select_all2)) {
            popupWindowPx.showAsDropDown(line);
        } else {
            popupWindowPx.showAsDropDown(line2);
        }

    }

    /**
     * 设置筛选弹出框内容
     */
    private void setPopBrushInfo() {
        // The guard checks popupWindow, the brand popup. The filter panel opens only when the
        // brand popup exists and is not showing.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }

        if (LogUtils.isVisible(top_select_all2)) {
            popupWindowbursh.showAsDropDown(line);
        } else {
            popupWindowbursh.showAsDropDown(line2);
        }

    }


    /**
     * Preselects the first left entry when the category popup is filled, so it requires a
     * non-empty leftList, which message 148 checks. Unlike a left tap, it leaves fristClass
     * untouched, which is why the pick handlers derive fristClass from the first entry's name.
     */
    private void getPopCategoryRightOneItem() {
        popCategoryAdapter.changeSelected(0);
        ClassAllBean.ListBean listBean = leftList.get(0);
        categoryRightList.clear();
        if (listBean.getChilids() != null && listBean.getChilids().size() > 0) {
            ClassAllBean.ListBean.ChilidsBean listBeanTemp = new ClassAllBean.ListBean.ChilidsBean();
            listBeanTemp.setId("");
            listBeanTemp.setName("全部");
            categoryRightList.add(listBeanTemp);
            categoryRightList.addAll(listBean.getChilids());
            popCategroyRightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lays out up to six coupons from mPrivilege according to their count. Slots fill in the order
     * 1, 2, 3 on the top row and 44, 55, 66 on the second row. With four coupons, slot 3 is
     * removed and coupons 3 and 4 go to 44 and 55. The caller must pass mPrivilege.size(), because
     * each branch reads entries up to that count.
     */
    private void setYhqListData(int listSize) {
        // Resets the side divider lines and shows the strip separator, so every call starts from
        // the same state. Only the four-coupon layout shows the side lines again.
        line44right.setVisibility(View.GONE);
        line44left.setVisibility(View.GONE);
        line1right.setVisibility(View.GONE);
        line1left.setVisibility(View.GONE);
        line_youhui_co.setVisibility(View.VISIBLE);
        // No coupons: the whole strip and its separator are hidden.
        if (listSize == 0) {
            youhuiquan_rela_all.setVisibility(View.GONE);
            line_youhui_co.setVisibility(View.GONE);
        } else if (listSize == 1) {
            youhuiquan_rela_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_content_all.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line22.setVisibility(View.GONE);
            youhuiquan_rela_1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the width of the empty slots in the row.
            youhuiquan_rela_2.setVisibility(View.INVISIBLE);
            youhuiquan_rela_3.setVisibility(View.INVISIBLE);
            youhuiquan_rela_44.setVisibility(View.GONE);
            youhuiquan_rela_55.setVisibility(View.GONE);
            youhuiquan_rela_66.setVisibility(View.GONE);
            RelativeLayout.LayoutParams youhuiquan_rela_1_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
            // Each shown slot is 1/4.5 of the screen width, truncated to an int. A 1080 px screen
            // gives 240 and a 720 px screen gives 160.
            youhuiquan_rela_1_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_1.setLayoutParams(youhuiquan_rela_1_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_2_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
            youhuiquan_rela_2_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_2.setLayoutParams(youhuiquan_rela_2_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_3_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
            youhuiquan_rela_3_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_3.setLayoutParams(youhuiquan_rela_3_LP);

            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
            youhuiquan_title_1.setText(mPrivilege.get(0).getType());

            // measure(0, 0) measures the strip with an unspecified size. Its measured height is
            // copied to the claim button, so the button matches the strip height for this coupon
            // count.
            youhuiquan_waiwei_all.measure(0, 0);
            int height = youhuiquan_waiwei_all.getMeasuredHeight();
            youhuiquan_waiwei_all.measure(0, 0);
            RelativeLayout.LayoutParams yijianlingqu_LP = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();
            yijianlingqu_LP.height = height;
            yijianlingqu.setLayoutParams(yijianlingqu_LP);
        } else if (listSize == 2) {
            youhuiquan_rela_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_content_all.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            line22.setVisibility(View.GONE);
            youhuiquan_rela_1.setVisibility(View.VISIBLE);
            youhuiquan_rela_2.setVisibility(View.VISIBLE);
            youhuiquan_rela_3.setVisibility(View.INVISIBLE);
            youhuiquan_rela_44.setVisibility(View.GONE);
            youhuiquan_rela_55.setVisibility(View.GONE);
            youhuiquan_rela_66.setVisibility(View.GONE);
            RelativeLayout.LayoutParams youhuiquan_rela_1_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
            youhuiquan_rela_1_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_1.setLayoutParams(youhuiquan_rela_1_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_2_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
            youhuiquan_rela_2_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_2.setLayoutParams(youhuiquan_rela_2_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_3_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
            youhuiquan_rela_3_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_3.setLayoutParams(youhuiquan_rela_3_LP);

            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
            youhuiquan_title_1.setText(mPrivilege.get(0).getType());

            youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
            youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
            youhuiquan_title_2.setText(mPrivilege.get(1).getType());

            youhuiquan_waiwei_all.measure(0, 0);
            int height = youhuiquan_waiwei_all.getMeasuredHeight();
            youhuiquan_waiwei_all.measure(0, 0);
            RelativeLayout.LayoutParams yijianlingqu_LP = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();
            yijianlingqu_LP.height = height;
            yijianlingqu.setLayoutParams(yijianlingqu_LP);
        } else if (listSize == 3) {
            youhuiquan_rela_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_content_all.setVisibility(View.GONE);
            youhuiquan_rela_1.setVisibility(View.VISIBLE);
            youhuiquan_rela_2.setVisibility(View.VISIBLE);
            youhuiquan_rela_3.setVisibility(View.VISIBLE);
            line22.setVisibility(View.VISIBLE);
            line55.setVisibility(View.GONE);
            youhuiquan_rela_44.setVisibility(View.GONE);
            youhuiquan_rela_55.setVisibility(View.GONE);
            youhuiquan_rela_66.setVisibility(View.GONE);
            RelativeLayout.LayoutParams youhuiquan_rela_1_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
            youhuiquan_rela_1_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_1.setLayoutParams(youhuiquan_rela_1_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_2_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
            youhuiquan_rela_2_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_2.setLayoutParams(youhuiquan_rela_2_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_3_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
            youhuiquan_rela_3_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_3.setLayoutParams(youhuiquan_rela_3_LP);
            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
            youhuiquan_title_1.setText(mPrivilege.get(0).getType());

            youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
            youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
            youhuiquan_title_2.setText(mPrivilege.get(1).getType());

            youhuiquan_tag_value_3.setText(mPrivilege.get(2).getName());
            youhuiquan_money_3.setText(mPrivilege.get(2).getWn_money());
            youhuiquan_title_3.setText(mPrivilege.get(2).getType());

            youhuiquan_waiwei_all.measure(0, 0);
            int height = youhuiquan_waiwei_all.getMeasuredHeight();
            youhuiquan_waiwei_all.measure(0, 0);
            RelativeLayout.LayoutParams yijianlingqu_LP = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();
            yijianlingqu_LP.height = height;
            yijianlingqu.setLayoutParams(yijianlingqu_LP);

        } else if (listSize == 4) {
            // Four coupons form two rows of two. Slot 3 is removed, the second row shows 44 and
            // 55, and the side divider lines appear.
            youhuiquan_rela_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_content_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_1.setVisibility(View.VISIBLE);
            youhuiquan_rela_2.setVisibility(View.VISIBLE);
            youhuiquan_rela_3.setVisibility(View.GONE);

            line44right.setVisibility(View.VISIBLE);
            line44left.setVisibility(View.VISIBLE);
            line1right.setVisibility(View.VISIBLE);
            line1left.setVisibility(View.VISIBLE);

            line22.setVisibility(View.GONE);
            line55.setVisibility(View.GONE);
            youhuiquan_rela_44.setVisibility(View.VISIBLE);
            youhuiquan_rela_55.setVisibility(View.VISIBLE);
            youhuiquan_rela_66.setVisibility(View.GONE);

            RelativeLayout.LayoutParams youhuiquan_rela_1_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
            youhuiquan_rela_1_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_1.setLayoutParams(youhuiquan_rela_1_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_2_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
            youhuiquan_rela_2_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_2.setLayoutParams(youhuiquan_rela_2_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_44_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
            youhuiquan_rela_44_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_44.setLayoutParams(youhuiquan_rela_44_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_55_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
            youhuiquan_rela_55_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_55.setLayoutParams(youhuiquan_rela_55_LP);

            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
            youhuiquan_title_1.setText(mPrivilege.get(0).getType());

            youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
            youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
            youhuiquan_title_2.setText(mPrivilege.get(1).getType());

            youhuiquan_tag_value_44.setText(mPrivilege.get(2).getName());
            youhuiquan_money_44.setText(mPrivilege.get(2).getWn_money());
            youhuiquan_title_44.setText(mPrivilege.get(2).getType());

            youhuiquan_tag_value_55.setText(mPrivilege.get(3).getName());
            youhuiquan_money_55.setText(mPrivilege.get(3).getWn_money());
            youhuiquan_title_55.setText(mPrivilege.get(3).getType());

            youhuiquan_waiwei_all.measure(0, 0);
            int height = youhuiquan_waiwei_all.getMeasuredHeight();
            RelativeLayout.LayoutParams yijianlingqu_LP = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();
            yijianlingqu_LP.height = height;
            yijianlingqu.setLayoutParams(yijianlingqu_LP);
        } else if (listSize == 5) {
            youhuiquan_rela_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_content_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_1.setVisibility(View.VISIBLE);
            youhuiquan_rela_2.setVisibility(View.VISIBLE);
            youhuiquan_rela_3.setVisibility(View.VISIBLE);
            line22.setVisibility(View.VISIBLE);
            line55.setVisibility(View.GONE);
            youhuiquan_rela_44.setVisibility(View.VISIBLE);
            youhuiquan_rela_55.setVisibility(View.VISIBLE);
            youhuiquan_rela_66.setVisibility(View.GONE);

            RelativeLayout.LayoutParams youhuiquan_rela_1_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
            youhuiquan_rela_1_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_1.setLayoutParams(youhuiquan_rela_1_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_2_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
            youhuiquan_rela_2_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_2.setLayoutParams(youhuiquan_rela_2_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_3_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
            youhuiquan_rela_3_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_3.setLayoutParams(youhuiquan_rela_3_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_44_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
            youhuiquan_rela_44_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_44.setLayoutParams(youhuiquan_rela_44_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_55_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
            youhuiquan_rela_55_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_55.setLayoutParams(youhuiquan_rela_55_LP);

            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
            youhuiquan_title_1.setText(mPrivilege.get(0).getType());

            youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
            youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
            youhuiquan_title_2.setText(mPrivilege.get(1).getType());

            youhuiquan_tag_value_3.setText(mPrivilege.get(2).getName());
            youhuiquan_money_3.setText(mPrivilege.get(2).getWn_money());
            youhuiquan_title_3.setText(mPrivilege.get(2).getType());

            youhuiquan_tag_value_44.setText(mPrivilege.get(3).getName());
            youhuiquan_money_44.setText(mPrivilege.get(3).getWn_money());
            youhuiquan_title_44.setText(mPrivilege.get(3).getType());

            youhuiquan_tag_value_55.setText(mPrivilege.get(4).getName());
            youhuiquan_money_55.setText(mPrivilege.get(4).getWn_money());
            youhuiquan_title_55.setText(mPrivilege.get(4).getType());

            youhuiquan_waiwei_all.measure(0, 0);
            int height = youhuiquan_waiwei_all.getMeasuredHeight();
            RelativeLayout.LayoutParams yijianlingqu_LP = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();
            yijianlingqu_LP.height = height;
            yijianlingqu.setLayoutParams(yijianlingqu_LP);
        } else if (listSize >= 6) {
            youhuiquan_rela_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_content_all.setVisibility(View.VISIBLE);
            youhuiquan_rela_1.setVisibility(View.VISIBLE);
            youhuiquan_rela_2.setVisibility(View.VISIBLE);
            youhuiquan_rela_3.setVisibility(View.VISIBLE);
            line22.setVisibility(View.VISIBLE);
            line55.setVisibility(View.VISIBLE);
            youhuiquan_rela_44.setVisibility(View.VISIBLE);
            youhuiquan_rela_55.setVisibility(View.VISIBLE);
            youhuiquan_rela_66.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams youhuiquan_rela_1_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
            youhuiquan_rela_1_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_1.setLayoutParams(youhuiquan_rela_1_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_2_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
            youhuiquan_rela_2_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_2.setLayoutParams(youhuiquan_rela_2_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_3_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
            youhuiquan_rela_3_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_3.setLayoutParams(youhuiquan_rela_3_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_44_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
            youhuiquan_rela_44_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_44.setLayoutParams(youhuiquan_rela_44_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_55_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
            youhuiquan_rela_55_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_55.setLayoutParams(youhuiquan_rela_55_LP);
            RelativeLayout.LayoutParams youhuiquan_rela_66_LP = (RelativeLayout.LayoutParams) youhuiquan_rela_66.getLayoutParams();
            youhuiquan_rela_66_LP.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
            youhuiquan_rela_66.setLayoutParams(youhuiquan_rela_66_LP);

            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
            youhuiquan_title_1.setText(mPrivilege.get(0).getType());

            youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
            youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
            youhuiquan_title_2.setText(mPrivilege.get(1).getType());

            youhuiquan_tag_value_3.setText(mPrivilege.get(2).getName());
            youhuiquan_money_3.setText(mPrivilege.get(2).getWn_money());
            youhuiquan_title_3.setText(mPrivilege.get(2).getType());

            youhuiquan_tag_value_44.setText(mPrivilege.get(3).getName());
            youhuiquan_money_44.setText(mPrivilege.get(3).getWn_money());
            youhuiquan_title_44.setText(mPrivilege.get(3).getType());

            youhuiquan_tag_value_55.setText(mPrivilege.get(4).getName());
            youhuiquan_money_55.setText(mPrivilege.get(4).getWn_money());
            youhuiquan_title_55.setText(mPrivilege.get(4).getType());

            youhuiquan_tag_value_66.setText(mPrivilege.get(5).getName());
            youhuiquan_money_66.setText(mPrivilege.get(5).getWn_money());
            youhuiquan_title_66.setText(mPrivilege.get(5).getType());

            youhuiquan_waiwei_all.measure(0, 0);
            int height = youhuiquan_waiwei_all.getMeasuredHeight();
            RelativeLayout.LayoutParams yijianlingqu_LP = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();
            yijianlingqu_LP.height = height;
            yijianlingqu.setLayoutParams(yijianlingqu_LP);
        }

    }
}
