/*
 * Shows one topic's goods as a paged grid, together with a banner image, a strip of claimable
 * coupons and a bar of category, brand, sort and filter dropdowns. onCreate binds the views and
 * builds every popup, creates the AppHandler, then reads the intent and requests page 1.
 * ApiClientNew posts each result as a Message to that handler, whose dispatchMessage switches on
 * msg.what to fill the grid, the popups or the coupon strip. All requests share the same filter
 * fields (fristClass, classifyId, brandid, order, priceflag, people, colour, serviceflag), while
 * mCurrentPage and isLoadMoreData decide whether a result replaces or extends mList. The filter
 * bar exists twice (top_select_all and top_select_all2), and both copies drive the same state.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.tools.UIHelper;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.WrapRadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精选列表的专题
 *
 */
public class SpecialListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned first in initPopupWindow and again in initPopupWindowPx, and both run twice, so
     * after setup it points at the sort popup's list. setPopSortInfo relies on that when it
     * installs PXpopadapter here.
     */
    private ListView popListView;

    //专题类型，1专题
    private int tabIndex;
    //id
    private String specialId;
    //title
    private String specialTitle = "";
    private Context mContext;
    private AppContext mAppContext;
    /**
     * Receives every ApiClientNew result. It must be created before GetIntent, because initData
     * passes this field to each request.
     */
    private AppHandler handler;
    private PullToRefreshScrollView mScrollView;
    private GridViewForScrollView mGridView;
    /**
     * Backing list of the grid. A load-more result is appended in place and the existing adapter
     * is notified, while a reset clears the list, refills it and binds a new adapter.
     * onActivityResult and the item-click listener index it by grid position.
     */
    private List<GoodsDetail> mList;
    /**
     * Coupons of the current topic, copied from the topic result. setYhqListData reads entries by
     * index up to six.
     */
    private List<Privilege> mPrivilege=new ArrayList<Privilege>();
    /**
     * Goods from the latest topic result, before they are merged into mList.
     */
    private List<GoodsDetail> mTempList;
    /**
     * Null until the first topic result arrives. The pull listener treats null as "nothing loaded
     * yet" and requests page 1 instead of the next page.
     */
    private GoodsListAdapter mAdapter;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * True only while a load-more request is pending. The topic branch of the handler reads it to
     * choose append over replace, and then clears it.
     */
    private boolean isLoadMoreData;
    /**
     * 1-based page number sent to GetSpecialList. It goes up before a load-more request and back
     * down when that page comes back empty, so a later attempt asks for the same page again.
     */
    private int mCurrentPage;

    /**
     * Last topic result. It is null until the first one arrives, and the share button, the claim
     * button and the sticky-bar logic in the scroll listener all check for that.
     */
    private SpecialGoods mSpecialGoods;
    /**
     * Topic header from mSpecialGoods. It supplies the title, banner, description and share URL.
     */
    private Special mSpecial;
    private TextView mViewTitle;
    private ImageView mImageViewBack;
    private ImageView mImageViewPic;
    /**
     * Message view inside layout_nowifi_all. The handler sets it to either a network-error text or
     * an empty-list text before showing the panel.
     */
    private TextView textView;

    private ImageView mImageViewShare;

    /**
     * Anchor view passed to UMengShareUtils when the share popup opens.
     */
    private RelativeLayout share_all;
    //无wifi的框
    private View layout_nowifi_all;

    private View viewNoDataSpecial;


    private String classifyId = "";//分类id
    /**
     * The three values match the ids of the fixed sortList entries built in initSelectView.
     */
    private String order = "";//排序(1发布时间,2价格升序,3价格降序)
    private String keyword = "";//搜索关键字
    private String brandid = "";//品牌id
    /**
     * Set to "0" by both filter-bar initialisers. It is not passed to any request here.
     */
    private String storeid;
    private ArrayList<LieBie> mLieBie = new ArrayList<LieBie>();
    /**
     * Brand rows shared by the brand popup adapter and by the initial adapter of the sort popup.
     * The brand-list message refills it in place, so the adapter bound to it must be the one built
     * in the last initSelectView call.
     */
    private ArrayList<Brand> rightList;
    /**
     * Copy of sortList shown by PXpopadapter. It is refilled each time the sort popup is opened.
     */
    private ArrayList<BuyClassify> PXrightList = new ArrayList<BuyClassify>();
    /**
     * The fixed sort choices (ids "1", "2" and "3"). getPopInfo reads it by list position to set
     * order.
     */
    private ArrayList<BuyClassify> sortList;
    /**
     * Category list from message 269488384. It is only stored here.
     */
    private ArrayList<BuyClassify> mBuyClassifies;
    private ClassAllBean mClassAllBean;
    /**
     * First-level categories shown in the left pane of the category popup. Message 148 fills it.
     */
    private ArrayList<ClassAllBean.ListBean> leftList = new ArrayList<ClassAllBean.ListBean>();

    /**
     * Second-level categories of the selected left row. A synthetic "全部" entry with an empty id
     * comes first, so choosing it clears classifyId.
     */
    private ArrayList<ClassAllBean.ListBean.ChilidsBean> categoryRightList = new ArrayList<ClassAllBean.ListBean.ChilidsBean>();

    private List<Brand> mBrands;
    private BuyPopAdapter popadapter;
    private BuyPopAdapter PXpopadapter;
    /**
     * Each of the four type fields below alternates between the two values named in its comment.
     * setTitleType writes them when a selection is made or cleared.
     */
    private int categoryType = 0;//类别在上 1状态向上
    private int brandType = 10;//品牌在上 11状态向上
    private int sortType = 20;//排序在上 21状态向上
    private int burshType = 30;//筛选在上 31状态向上
    /**
     * getPopInfo and getPopInfo3 switch on this value to decide which filter field a tapped row
     * sets. The onClick cases that open a popup set it first.
     */
    private int popType = 0;//0分类 1品牌 2排序 3筛选
    /**
     * Brand dropdown. getPopInfo, getPopInfo2 and getPopInfo3 dismiss it after any choice.
     */
    private PopupWindow popupWindow = null;
    private PopupWindow popupWindowPx = null;
    private PopupWindow popupWindowbursh = null;
    private PopupWindow popupWindowCategort = null;

    private LinearLayout service_all;
    private WrapRadioGroup pop_rg_serice, pop_rg_price, pop_rg_people, pop_rg_condition;
    /**
     * Each check_* field holds the view id of the checked radio button in its group, or -1 when
     * nothing is checked. resetRightPop unchecks by that id.
     */
    private int check_price = -1;
    private int check_people = -1;
    private int check_service = -1;
    private int check_condition = -1;
    private String priceflag = "";//价格
    private String people = "";//人群
    private String colour = "";//成色
    private String serviceflag = "";//服务
    /**
     * Text of the checked button in each group, or null. The OK button labels the filter tab with
     * the first non-null one, checked in the order service, price, people, condition.
     */
    private String check_price_title = null;
    private String check_people_title = null;
    private String check_service_title = null;
    private String check_condition_title = null;
    private ListView popCategoryListView;
    private ListView popCategoryRightListView;
    private ClassLeftAdapter popCategoryAdapter;
    private ClassRightAdapter popCategroyRightAdapter;
    private boolean isClick = false;
    /**
     * First-level category id sent with every request. The left pane sets it, and setFristClassId
     * derives it from a category name when it is still empty.
     */
    private String fristClass = "";//一级别id标识
    /**
     * "1" lets the scroll listener request one more page, and "0" blocks it. The listener sets it
     * to "0" before sending message 286, so a single scroll burst cannot queue several page
     * requests. A non-empty page sets it back to "1".
     */
    private String addMoreFlag = "0";
    /**
     * Page id captured in onResume. onPause reports the same id and stores it as the previous
     * page.
     */
    private String pageIdValue="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before FindViewById runs, because every view lookup below
        // reads from it.
        setContentView(R.layout.activity_special_list);

        mContext = this;
        mAppContext = (AppContext) getApplicationContext();

        // Paging starts on page 1 with an empty list and no load-more pending.
        mList = new ArrayList<GoodsDetail>();
        isLoadMoreData = false;
        mCurrentPage = 1;

        // Inflates the shared no-data layout and gives it the topic-specific empty message.
        viewNoDataSpecial = LayoutInflater.from(mContext).inflate(R.layout.layout_nodata, null);
        ((TextView)viewNoDataSpecial.findViewById(R.id.textView)).setText(R.string.tips_special_nodata);

        // Binds all views and builds every popup. It has to come before initPullToRefreshView and
        // GetIntent, which use mScrollView, mGridView and mViewTitle.
        FindViewById();

        initPullToRefreshView();

        // The handler has to exist before GetIntent, because GetIntent may call initData, which
        // hands this handler to the request.
        initHandler();

        // Last step. It reads the topic id and title from the extras and starts the first load.
        GetIntent();
    }

    private void initHandler() {
        // Every network result lands in dispatchMessage and is routed by msg.what. The
        // pull-to-refresh spinner is always stopped afterwards, whichever branch ran.
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // These two lines run for every message, even unhandled ones such as 287 from the
                // scroll listener. Only the branches that set the panel visible again leave the
                // error or empty panel on screen.
                dismissDialog();
                layout_nowifi_all.setVisibility(View.GONE);
                switch (msg.what) {
                    // Network failure. The panel shows a retry text, and tapping it calls initData
                    // for page 1.
                    case 4352:
                        //网络异常
                        textView.setText("网络异常，请点击重试");
                        layout_nowifi_all.setVisibility(View.VISIBLE);
                        break;
                    // Sent by the scroll listener when the third-from-last item shows. The next
                    // page is requested with the current filters, and isLoadMoreData makes the
                    // topic branch append the result. This path does not call showDialog.
                    case 286:
                        //上拉加载
                        mCurrentPage++;
                        isLoadMoreData = true;
                        ApiClientNew.GetSpecialList(mAppContext, specialId, mCurrentPage, "1", fristClass, classifyId, brandid, order, priceflag, people, colour, serviceflag,handler);

                        break;
                    // Shows the empty panel only when nothing has been loaded. Otherwise the panel
                    // stays hidden.
                    case 5234:
                        if (mList.size() == 0) {
                            textView.setText("空空如也");
                            layout_nowifi_all.setVisibility(View.VISIBLE);
                        } else {
                            layout_nowifi_all.setVisibility(View.GONE);
                        }
                        break;
                    case 3598650:
                        //专题详情
                        bottom_view_line.setVisibility(View.GONE);

                        if (msg.obj instanceof SpecialGoods) {
                            mSpecialGoods = (SpecialGoods) msg.obj;
                            mSpecial = mSpecialGoods.getmSpecial();

                            //设置总标题 和 详情
                            if (specialTitle.equals("专题")) {
                                specialTitle = mSpecial.getTitle();
                                mViewTitle.setText(mSpecial.getTitle());
                            }
                            // issearch "1" shows the second filter bar and any other value hides
                            // it. When it is null, the bar keeps its current visibility.
                            if (mSpecialGoods.getmSpecial().getIssearch() != null) {
                                if (mSpecialGoods.getmSpecial().getIssearch().equals("1")) {
                                    top_select_all2.setVisibility(View.VISIBLE);
                                } else {
                                    top_select_all2.setVisibility(View.GONE);
                                }
                            }

                            //专题描述事件log及统计
                            String specialDesc = mSpecial.getTitle();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("specialDesc", specialDesc);
                            MobclickAgent.onEvent(mContext, "specialDescClick", map);
                            // The banner is shown only for a non-null, non-empty image name, and
                            // its URL is built by Helper.getImageUrl with size code 15. In every
                            // other case the banner is removed from the layout.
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
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                //上拉加载
                                if (mTempList.size() > 0) {
                                    addMoreFlag = "1";
                                } else {
                                    if (mList.size() >= 2) {
                                        bottom_view_line.setVisibility(View.VISIBLE);
                                    }
                                    addMoreFlag = "0";
                                    mCurrentPage--;
                                }

                                //当前listview无数据
                                mList.addAll(mTempList);
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    //隐藏无wifi和无数据
                                    layout_nowifi_all.setVisibility(View.GONE);
                                }
                                // Same adapter and same list object, so a notify is enough for the
                                // appended rows to appear.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                //重置
                                mList.clear();
                                mList.addAll(mTempList);
                                if (mList.size() == 0) {
                                    addMoreFlag = "0";
                                    textView.setText("空空如也");
                                    layout_nowifi_all.setVisibility(View.VISIBLE);
                                } else {
                                    //隐藏无wifi和无数据
                                    addMoreFlag = "1";
                                    layout_nowifi_all.setVisibility(View.GONE);
                                }
                                // A fresh adapter is bound on every reset, so mAdapter stops being
                                // null after the first result. From then on the pull listener can
                                // choose load-more.
                                mAdapter = new GoodsListAdapter(SpecialListActivity.this, mContext, mList);
                                mGridView.setAdapter(mAdapter);
                            }
                        }
                        // Runs after the instanceof block and reads mSpecialGoods. The coupon
                        // strip is laid out only when isShowPrivilege is "1" and the server sent a
                        // list.
                        if (mSpecialGoods.getmSpecial().getIsShowPrivilege() != null) {
                            if (mSpecialGoods.getmSpecial().getIsShowPrivilege().equals("1")) {
                                if (mSpecialGoods.getmSpecial().getPrivilegeList() != null) {
                                    // mPrivilege is replaced, not appended to, so each topic
                                    // result shows that result's coupons only.
                                    mPrivilege.clear();
                                    mPrivilege.addAll(mSpecialGoods.getmSpecial().getPrivilegeList());
                                    setYhqListData(mPrivilege.size());
                                    // isReceive "1" shows the claimed look, and any other value
                                    // shows the claim look. onClick only sends a claim request
                                    // while the label reads "一键领取".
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
                        }
                        break;
                    // Claim failure. When the payload is a String, it is shown as a toast and the
                    // button is left unchanged.
                    case 1043:
                        if (msg.obj instanceof String) {
                            if (msg.obj != null) {
                                String message= ((String) msg.obj);
                                ToastUtils.show(mContext,message);
                            } else {
                                ToastUtils.show(mContext,"领取失败");
                            }
                        }
                        break;
                    // Claim success. A String payload is shown as a toast, and the button always
                    // switches to the claimed look, which also stops onClick from sending another
                    // claim.
                    case 116:
                        //一键领取成功
                        if (msg.obj instanceof String) {
                            if (msg.obj != null) {
                                String message= ((String) msg.obj);
                                ToastUtils.show(mContext,message);
                            } else {
                                ToastUtils.show(mContext,"领取成功");
                            }
                        }
                        yijianlingqu_text.setText("已领取");
                        yijianlingqu_text.setTextColor(getResources().getColor(R.color.tv_da3232));
                        yijianlingqu.setBackgroundResource(R.drawable.bg_shape_top_red5);
                        break;
                    // Category list result. It is only kept in mBuyClassifies, and no popup opens
                    // here.
                    case 269488384:
                        //分类列表
                        if (msg.obj instanceof ArrayList<?>) {
                            mBuyClassifies = (ArrayList<BuyClassify>) msg.obj;


                        }
                        break;
                    // Brand list result for setPopBrandInfo. It is copied into rightList so the
                    // already-bound popadapter sees it, then the brand popup opens below whichever
                    // filter bar is showing.
                    case 269484032:
                        //品牌列表
                        if (msg.obj instanceof List<?>) {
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
                    // The payload is a two-element list: the tapped BuyClassify at index 0 and an
                    // Integer at index 1. The Integer is unboxed and handed to getPopInfo as the
                    // position.
                    case 150:
                        //弹框选中的条目及位置
                        if (msg.obj instanceof ArrayList<?>) {
                            ArrayList<Object> popobj = (ArrayList<Object>) msg.obj;
                            int mType = (int) popobj.get(1);
                            BuyClassify chList = (BuyClassify) popobj.get(0);
                            getPopInfo(chList, mType);
                        }
                        break;
                    // Full category tree for the category popup. The left pane is filled, the
                    // first row is preselected with its children shown on the right, and the popup
                    // opens under the visible bar. An empty tree only shows a toast.
                    case 148:
                        //全部类别列表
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
                    default:
                        break;
                }
                // Stops the pull-to-refresh animation whichever message arrived, including errors.
                if (mScrollView.isRefreshing()) {
                    mScrollView.onRefreshComplete();
                }
                // Lets AppHandler run its own handling after the branches above.
                super.dispatchMessage(msg);
            }
        };
    }

    private void initPullToRefreshView() {
        // Only the pull-from-top gesture is enabled, so most refreshes go through the header
        // branch. Scroll-triggered loading is handled by message 286.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A header pull always restarts at page 1 and replaces the grid contents.
                if (mScrollView.isHeaderShown()) {
                    //下拉刷新
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    initData(specialId, mCurrentPage);
                } else if (mAdapter == null) {
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    initData(specialId, mCurrentPage);
                } else {
                    //上拉加载更多
                    mCurrentPage++;
                    isLoadMoreData = true;
                    initData(specialId, mCurrentPage);
                }
                // Label built from the current time with date, time and abbreviated fields, and
                // shown as the last-updated text in the pull header.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            }
        });
        // Opens DetailActivity for the tapped item with the item itself, its id and its grid
        // position. Request code 1002 brings back an updated copy, which onActivityResult writes
        // into the same position.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.saveMdTypeAndValue(mContext, mList.get(position).getId());
                Intent intent = new Intent(mContext, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 5);
                bundle.putString("Special", mList.get(position).getId());
                bundle.putSerializable("detail", (Serializable) mList.get(position));
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }
        });
    }


    private void GetIntent() {
        // Does nothing when there are no extras or no "tabIndex" key, and in that case no request
        // is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("tabIndex")) {
            tabIndex = bundle.getInt("tabIndex");
            // Only tabIndex 1 assigns specialId and the title. A missing title extra gives the
            // placeholder "专题", which the first topic result then replaces.
            if (tabIndex == 1) {
                //进入专题页面,专题
                specialId = bundle.getString("Special");
                if (bundle.getString("title") != null) {
                    specialTitle = bundle.getString("title");
                    mViewTitle.setText(specialTitle);
                } else {
                    specialTitle = "专题";
                    mViewTitle.setText(specialTitle);
                }
            }

            //专题id为0
            if (specialId.equals("0")) {
                return;
            }

            // First load: page 1, replacing any list contents.
            isLoadMoreData = false;
            mCurrentPage = 1;
            initData(specialId, mCurrentPage);
        }
    }

    /**
     * Every list load goes through here or through message 286, with all current filter fields.
     * The result comes back to the handler as message 3598650 on success or 4352 on a network
     * error.
     */
    private void initData(String id, int currentPage) {
        showDialog();
        ApiClientNew.GetSpecialList(mAppContext, id, currentPage, "1", fristClass, classifyId, brandid, order, priceflag, people, colour, serviceflag,handler);
    }


    private TextView line_youhui_co;
    private View top_select_all2;
    private View top_select_all;
    /**
     * End-of-list marker under the grid. It is shown only when a load-more page comes back empty.
     */
    private TextView bottom_view_line;

    private void FindViewById() {

            // Coupon-strip views are bound first, so the handler can fill them as soon as a result
            // arrives.
            initZtYhqView();

        top_select_all2 = findViewById(R.id.top_select_all2);
        top_select_all = findViewById(R.id.top_select_all);
        bottom_view_line = (TextView) findViewById(R.id.bottom_view_line);
        // Both bars create the four popups. The second call replaces every popup, adapter,
        // rightList and sortList reference created by the first, so those fields end up holding
        // the second set.
        initSelectView();
        initSelectView2();
        textView = (TextView) findViewById(R.id.textView);
        share_all = (RelativeLayout) findViewById(R.id.share_all);
        layout_nowifi_all = findViewById(R.id.layout_nowifi_all);
        layout_nowifi_all.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        mViewTitle = (TextView) findViewById(R.id.textView_title);
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mGridView = (GridViewForScrollView) findViewById(R.id.gridView);
        mImageViewPic = (ImageView) findViewById(R.id.imageView);
        // Banner height is set through UIHelper with the factor 0.625.
        UIHelper.setLIHeight(mContext, 0.625, mImageViewPic);
        mImageViewShare = (ImageView) findViewById(R.id.ImageView_share);

        mImageViewShare.setOnClickListener(this);

        // Keeps the grid from taking focus, so the scroll view is not moved to the grid when
        // content loads.
        mGridView.setFocusable(false);
        // Starts the page scrolled to the top.
        mScrollView.getRefreshableView().smoothScrollTo(0, 0);
        // View.setOnScrollChangeListener needs API 23. Below that, neither scroll-triggered
        // loading nor the sticky filter bar runs, and only the pull gesture reloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mScrollView.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i2, int i3, int i4) {
                //倒数第三个商品可见时加载下一页
                if (mList.size() > 3) {
                    View view1 = mGridView.getChildAt(mList.size() - 3);
                    if (view1 != null) {
                        ImageView imageView_goods = (ImageView) view1.findViewById(R.id.imageView_goods);
                        if (imageView_goods != null) {
                            if (addMoreFlag.equals("1")) {
                                if (LogUtils.isVisible(imageView_goods)) {
                                    addMoreFlag = "0";
                                    handler.sendEmptyMessage(286);
                                } else {
                                    // When the prefetch child is off screen, 287 is sent. It has
                                    // no case in the switch, so it only dismisses the dialog,
                                    // hides the panel and stops refreshing.
                                    handler.sendEmptyMessage(287);
                                }
                            }

                        }
                    }
                }

                // Sticky-bar handling needs a loaded topic, because issearch comes from it.
                if (mSpecialGoods == null) {
                    return;
                }
                // With issearch "1", the top copy of the bar shows only while the in-content bar
                // (top_select_all2) is scrolled out of view. Otherwise both copies are hidden.
                if (mSpecialGoods.getmSpecial().getIssearch() != null) {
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
        });
        }
    }
    private void initZtYhqView() {
        //专题优惠券
        line1 = (TextView) findViewById(R.id.line1);
        line1left = (TextView) findViewById(R.id.line1left);
        line1right = (TextView) findViewById(R.id.line1right);
        line44 = (TextView) findViewById(R.id.line44);
        line44left = (TextView) findViewById(R.id.line44left);
        line44right = (TextView) findViewById(R.id.line44right);
        line22 = (TextView) findViewById(R.id.line22);
        line55 = (TextView) findViewById(R.id.line55);

        line_youhui_co = (TextView) findViewById(R.id.line_youhui_co);
        youhuiquan_waiwei_all = (RelativeLayout) findViewById(R.id.youhuiquan_waiwei_all);
        youhuiquan_rela_all = findViewById(R.id.youhuiquan_rela_all);
        youhuiquan_rela_top_all = (RelativeLayout) findViewById(R.id.youhuiquan_rela_top_all);
        youhuiquan_rela_content_all = (RelativeLayout) findViewById(R.id.youhuiquan_rela_content_all);
        yijianlingqu_text = (TextView) findViewById(R.id.yijianlingqu_text);
        yijianlingqu = (RelativeLayout) findViewById(R.id.yijianlingqu);
        // The claim button is the only clickable view in the strip. onClick sends the claim only
        // while its label reads "一键领取".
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
     * Views of the first filter bar, which is in top_select_all. line is the anchor that dropdowns
     * hang from while top_select_all2 is visible.
     */
    private TextView line;
    private ImageView goodlist_img_category_top;
    private ImageView goodlist_img_brand_top;
    private ImageView goodlist_img_sort_top;
    private ImageView goodlist_img_brush_top;
    private RelativeLayout goodsList_rl_category;
    private RelativeLayout goodlist_rl_brand;
    private RelativeLayout goodlist_rl_sort;
    private RelativeLayout goodlist_rl_brush;

    /**
     * Down arrows mark a tab with no selection. The top images mark a selection, and clicking them
     * clears it.
     */
    private ImageView goodlist_img_category_down;
    private ImageView goodlist_img_brand_down;
    private ImageView goodlist_img_sort_down;
    private ImageView goodlist_img_brush_left;
    private TextView goodsList_tv_category;
    private TextView goodlist_tv_brand;
    private TextView goodlist_tv_sort;
    private TextView goodlist_tv_brush;

    /**
     * Same set of views for the second bar, in top_select_all2. line2 is the dropdown anchor while
     * that bar is hidden.
     */
    private TextView line2;
    private ImageView goodlist_img_category_top2;
    private ImageView goodlist_img_brand_top2;
    private ImageView goodlist_img_sort_top2;
    private ImageView goodlist_img_brush_top2;
    private RelativeLayout goodsList_rl_category2;
    private RelativeLayout goodlist_rl_brand2;
    private RelativeLayout goodlist_rl_sort2;
    private RelativeLayout goodlist_rl_brush2;

    private ImageView goodlist_img_category_down2;
    private ImageView goodlist_img_brand_down2;
    private ImageView goodlist_img_sort_down2;
    private ImageView goodlist_img_brush_left2;
    private TextView goodsList_tv_category2;
    private TextView goodlist_tv_brand2;
    private TextView goodlist_tv_sort2;
    private TextView goodlist_tv_brush2;

    /**
     * The six coupon slots use the suffixes 1, 2, 3, 44, 55 and 66. setYhqListData fills them in
     * that order from mPrivilege.
     */
    private TextView youhuiquan_title_1;
    private TextView youhuiquan_title_2;
    private TextView youhuiquan_title_3;
    private TextView youhuiquan_title_44;
    private TextView youhuiquan_title_55;
    private TextView youhuiquan_title_66;
    private TextView youhuiquan_money_1;
    private TextView youhuiquan_money_2;
    private TextView youhuiquan_money_3;
    private TextView youhuiquan_money_44;
    private TextView youhuiquan_money_55;
    private TextView youhuiquan_money_66;
    private TextView youhuiquan_tag_value_1;
    private TextView youhuiquan_tag_value_2;
    private TextView youhuiquan_tag_value_3;
    private TextView youhuiquan_tag_value_44;
    private TextView youhuiquan_tag_value_55;
    private TextView youhuiquan_tag_value_66;
    private RelativeLayout youhuiquan_rela_66;
    private RelativeLayout youhuiquan_rela_55;
    private RelativeLayout youhuiquan_rela_44;
    private RelativeLayout youhuiquan_rela_3;
    private RelativeLayout youhuiquan_rela_2;
    private RelativeLayout youhuiquan_rela_1;
    private RelativeLayout youhuiquan_waiwei_all;
    private View youhuiquan_rela_all;
    private RelativeLayout youhuiquan_rela_top_all;
    private RelativeLayout youhuiquan_rela_content_all;

    /**
     * Claim button. Its label text doubles as the claimed or unclaimed state checked in onClick.
     */
    private RelativeLayout yijianlingqu;
    private TextView yijianlingqu_text;

    /**
     * Separators between coupon slots. setYhqListData shows them depending on how many coupons
     * there are.
     */
    private TextView line1;
    private TextView line1left;
    private TextView line1right;
    private TextView line22;
    private TextView line44;
    private TextView line44left;
    private TextView line44right;
    private TextView line55;

    /**
     * Binds the first bar and builds the popups. Each tab registers its container, which opens a
     * dropdown, and its top arrow, which clears that filter through setTitleType.
     */
    private void initSelectView() {
        storeid = "0";
        line = (TextView) findViewById(R.id.tv_line);
        goodlist_img_category_top = (ImageView) findViewById(R.id.goodlist_img_category_top);
        goodsList_rl_category = (RelativeLayout) findViewById(R.id.goodsList_rl_category);
        goodlist_img_brand_top = (ImageView) findViewById(R.id.goodlist_img_brand_top);
        goodlist_rl_brand = (RelativeLayout) findViewById(R.id.goodlist_rl_brand);
        goodlist_img_sort_top = (ImageView) findViewById(R.id.goodlist_img_sort_top);
        goodlist_rl_sort = (RelativeLayout) findViewById(R.id.goodlist_rl_sort);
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

        goodlist_img_category_down = (ImageView) findViewById(R.id.goodlist_img_category_down);
        goodlist_img_brand_down = (ImageView) findViewById(R.id.goodlist_img_brand_down);
        goodlist_img_sort_down = (ImageView) findViewById(R.id.goodlist_img_sort_down);
        goodlist_img_brush_left = (ImageView) findViewById(R.id.goodlist_img_brush_left);
        goodsList_tv_category = (TextView) findViewById(R.id.goodsList_tv_category);
        goodlist_tv_brand = (TextView) findViewById(R.id.goodlist_tv_brand);
        goodlist_tv_sort = (TextView) findViewById(R.id.goodlist_tv_sort);
        goodlist_tv_brush = (TextView) findViewById(R.id.goodlist_tv_brush);

        // The sort choices use ids "1" to "3", matching the codes described for order. rightList
        // starts empty until a brand result arrives.
        rightList = new ArrayList<Brand>();
        sortList = new ArrayList<BuyClassify>();
        BuyClassify classify = new BuyClassify();
        classify.setId("1");
        classify.setName("发布时间");
        BuyClassify classify2 = new BuyClassify();
        classify2.setId("2");
        classify2.setName("价格升序");
        BuyClassify classify3 = new BuyClassify();
        classify3.setId("3");
        classify3.setName("价格降序");
        sortList.add(classify);
        sortList.add(classify2);
        sortList.add(classify3);

        // The popups are built in this order, and initPopupWindowPx reassigns popListView after
        // initPopupWindow.
        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();
    }

    /**
     * Same setup as initSelectView for the second bar's views. Because it runs last, its popups,
     * lists and adapters are the ones the rest of the activity uses.
     */
    private void initSelectView2() {
        storeid = "0";
        line2 = (TextView) findViewById(R.id.tv_line2);
        goodlist_img_category_top2 = (ImageView) findViewById(R.id.goodlist_img_category_top2);
        goodsList_rl_category2 = (RelativeLayout) findViewById(R.id.goodsList_rl_category2);
        goodlist_img_brand_top2 = (ImageView) findViewById(R.id.goodlist_img_brand_top2);
        goodlist_rl_brand2 = (RelativeLayout) findViewById(R.id.goodlist_rl_brand2);
        goodlist_img_sort_top2 = (ImageView) findViewById(R.id.goodlist_img_sort_top2);
        goodlist_rl_sort2 = (RelativeLayout) findViewById(R.id.goodlist_rl_sort2);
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
        goodlist_img_category_down2 = (ImageView) findViewById(R.id.goodlist_img_category_down2);
        goodlist_img_brand_down2 = (ImageView) findViewById(R.id.goodlist_img_brand_down2);
        goodlist_img_sort_down2 = (ImageView) findViewById(R.id.goodlist_img_sort_down2);
        goodlist_img_brush_left2 = (ImageView) findViewById(R.id.goodlist_img_brush_left2);
        goodsList_tv_category2 = (TextView) findViewById(R.id.goodsList_tv_category2);
        goodlist_tv_brand2 = (TextView) findViewById(R.id.goodlist_tv_brand2);
        goodlist_tv_sort2 = (TextView) findViewById(R.id.goodlist_tv_sort2);
        goodlist_tv_brush2 = (TextView) findViewById(R.id.goodlist_tv_brush2);

        rightList = new ArrayList<Brand>();
        sortList = new ArrayList<BuyClassify>();
        BuyClassify classify = new BuyClassify();
        classify.setId("1");
        classify.setName("发布时间");
        BuyClassify classify2 = new BuyClassify();
        classify2.setId("2");
        classify2.setName("价格升序");
        BuyClassify classify3 = new BuyClassify();
        classify3.setId("3");
        classify3.setName("价格降序");
        sortList.add(classify);
        sortList.add(classify2);
        sortList.add(classify3);

        initPopupWindowBrush();
        initPopupWindowCategory();
        initPopupWindow();
        initPopupWindowPx();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                // When the "loadJumptoMain" preference is "ok", it is reset to "no" and
                // MainActivity is opened with CLEAR_TOP and position 5 before this screen
                // finishes. Otherwise the screen just finishes. onBackPressed applies the same
                // rule.
                if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            // Retry from the error or empty panel: page 1 again with the current filters.
            case R.id.layout_nowifi_all:
                //无网络时点击重试
                isLoadMoreData = false;
                mCurrentPage = 1;
                initData(specialId, mCurrentPage);
                break;

            case R.id.ImageView_share:
                // Sharing needs a loaded topic, because title, description, image and URL all come
                // from mSpecial.
                if (mSpecial != null) {
                    String url = mSpecial.getShare_url();
                    String share_stringtitle = mSpecial.getTitle();
                    String share_stringContent = mSpecial.getDesc();
                    String share_stringImgUrl = mSpecial.getImage();
                    //打开底部分享弹框
                    UMengShareUtils.showSharePopview(mAppContext, this, share_all, share_stringtitle, share_stringContent, url, share_stringImgUrl, handler, 1);
                }
                break;
            case R.id.yijianlingqu:
                // The claim is sent only after a topic has loaded and while the button still shows
                // the unclaimed label. The reply arrives as message 116 or 1043.
                if (mSpecialGoods != null && yijianlingqu_text.getText().toString().equals("一键领取")) {
                    showDialog();
                    ApiClientNew.YijianlingquZhuanti(mAppContext, mSpecialGoods.getmSpecial().getPrivilegeActivityId(), handler);
                }
                break;
            // The category popup is not shown here. The tree is requested, and message 148 fills
            // and shows it.
            case R.id.goodsList_rl_category:
                popType = 0;
                setPopCategoryInfo();
                break;
            case R.id.goodsList_rl_category2:
                popType = 0;
                setPopCategoryInfo();
                break;
            // The brand list is requested for the current classifyId, and message 269484032 shows
            // the popup.
            case R.id.goodlist_rl_brand:
                popType = 1;
                setPopBrandInfo();
                break;
            case R.id.goodlist_rl_brand2:
                popType = 1;
                setPopBrandInfo();
                break;
            // The sort choices are local, so the sort popup opens at once.
            case R.id.goodlist_rl_sort:
                popType = 2;
                setPopSortInfo();
                break;
            case R.id.goodlist_rl_sort2:
                popType = 2;
                setPopSortInfo();
                break;
            case R.id.goodlist_rl_brush:
                popType = 3;
                setPopBrushInfo();
                break;
            case R.id.goodlist_rl_brush2:
                popType = 3;
                setPopBrushInfo();
                break;
            // The top arrows remove a selection: the filter field is cleared, the default label
            // comes back, and page 1 is reloaded.
            case R.id.goodlist_img_category_top:
                setTitleType(1, "类别");
                break;
            case R.id.goodlist_img_category_top2:
                setTitleType(1, "类别");
                break;
            case R.id.goodlist_img_brand_top:
                setTitleType(11, "品牌");
                break;
            case R.id.goodlist_img_brand_top2:
                setTitleType(11, "品牌");
                break;
            case R.id.goodlist_img_sort_top:
                setTitleType(21, "排序");
                break;
            case R.id.goodlist_img_sort_top2:
                setTitleType(21, "排序");
                break;
            case R.id.goodlist_img_brush_top:
                setTitleType(31, "筛选");
                break;
            case R.id.goodlist_img_brush_top2:
                setTitleType(31, "筛选");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1002:
                if (resultCode == RESULT_OK) {
                    // Only a result that carries both the position and the updated item is used. A
                    // position outside mList is ignored, and otherwise the item at that index is
                    // replaced and the grid redrawn.
                    if (data.hasExtra("position") && data.hasExtra("GoodsDetail")) {
                        int position = data.getIntExtra("position", -1);
                        GoodsDetail detail = (GoodsDetail) data.getSerializableExtra("GoodsDetail");
                        if (position >= 0 && position < mList.size()) {
                            mList.remove(position);
                            mList.add(position, detail);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Passes the result on to the base class after it has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag so a later topic screen does not redirect to MainActivity on back.
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in onClick.
        if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 5);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current page id is stored here so onPause reports the same value even if the stored
        // ids change while this screen is shown.
        pageIdValue = LogUtils.getPreviousPageId(mContext, false, false);
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2", LogUtils.getPreviousPageId(mContext, true, false), LogUtils.getPreviousPageId(mContext, false, false), LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
        LogUtils.saveMdTypeAndValue(mContext, "");

        TCAgent.onPageStart(getApplicationContext(), "专题页");
        // The page name includes the title shown at this moment. onPause uses the same title text,
        // so start and end are reported under the same name as long as the title has not changed
        // in between.
        MobclickAgent.onPageStart("专题页-" + mViewTitle.getText().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports leaving the page with the id captured in onResume, then records that id as the
        // previous page.
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, LogUtils.getPreviousPageId(mContext, false, true), "", "", "");
        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);
        TCAgent.onPageEnd(getApplicationContext(), "专题页");
        MobclickAgent.onPageEnd("专题页-" + mViewTitle.getText().toString());
        MobclickAgent.onPause(this);
    }

    /**
     * 切换筛选栏的标题及箭头状态，并重新加载第一页
     *
     * @param type
     * @param name
     */
    private void setTitleType(int type, String name) {
        // Paired codes per tab: 0/1 for category, 10/11 for brand, 20/21 for sort, 30/31 for
        // filter. The even code shows the up arrow with the chosen name. The odd code clears the
        // tab's filter fields and shows the down arrow with its default label. Both bars are
        // always updated together.
        switch (type) {
            case 0:
                //类别在上
                popType = 0;
                categoryType = 1;
                goodlist_img_category_top.setVisibility(View.VISIBLE);
                goodlist_img_category_down.setVisibility(View.GONE);
                goodsList_tv_category.setText(name);
                goodlist_img_category_top2.setVisibility(View.VISIBLE);
                goodlist_img_category_down2.setVisibility(View.GONE);
                goodsList_tv_category2.setText(name);
                break;
            // Clearing the category also clears fristClass, so the next request has neither a
            // first-level nor a second-level category.
            case 1:
                //类别在下
                //清空分类id
                classifyId = "";
                fristClass = "";
                popType = 0;
                goodlist_img_category_top.setVisibility(View.GONE);
                goodlist_img_category_down.setVisibility(View.VISIBLE);
                goodsList_tv_category.setText(name);
                goodlist_img_category_top2.setVisibility(View.GONE);
                goodlist_img_category_down2.setVisibility(View.VISIBLE);
                goodsList_tv_category2.setText(name);
                categoryType = 0;
                break;
            case 10:
                //品牌在上
                goodlist_img_brand_top.setVisibility(View.VISIBLE);
                goodlist_img_brand_down.setVisibility(View.GONE);
                goodlist_tv_brand.setText(name);
                goodlist_img_brand_top2.setVisibility(View.VISIBLE);
                goodlist_img_brand_down2.setVisibility(View.GONE);
                goodlist_tv_brand2.setText(name);
                brandType = 11;
                popType = 1;
                break;
            case 11:
                //品牌在下
                //清空品牌的范围
                brandid = "";//品牌的清空
                goodlist_img_brand_top.setVisibility(View.GONE);
                goodlist_img_brand_down.setVisibility(View.VISIBLE);
                goodlist_tv_brand.setText(name);
                goodlist_img_brand_top2.setVisibility(View.GONE);
                goodlist_img_brand_down2.setVisibility(View.VISIBLE);
                goodlist_tv_brand2.setText(name);
                brandType = 10;
                popType = 1;
                break;
            case 20:
                //排序在上
                goodlist_img_sort_top.setVisibility(View.VISIBLE);
                goodlist_img_sort_down.setVisibility(View.GONE);
                goodlist_tv_sort.setText(name);
                goodlist_img_sort_top2.setVisibility(View.VISIBLE);
                goodlist_img_sort_down2.setVisibility(View.GONE);
                goodlist_tv_sort2.setText(name);
                sortType = 21;
                popType = 2;
                break;
            case 21:
                //排序在下
                //清空排序范围
                order = "";
                goodlist_img_sort_top.setVisibility(View.GONE);
                goodlist_img_sort_down.setVisibility(View.VISIBLE);
                goodlist_tv_sort.setText(name);
                goodlist_img_sort_top2.setVisibility(View.GONE);
                goodlist_img_sort_down2.setVisibility(View.VISIBLE);
                goodlist_tv_sort2.setText(name);
                sortType = 20;
                popType = 2;
                break;
            case 30:
                //筛选在上
                goodlist_img_brush_top.setVisibility(View.VISIBLE);
                goodlist_img_brush_left.setVisibility(View.GONE);
                goodlist_tv_brush.setText(name);
                goodlist_img_brush_top2.setVisibility(View.VISIBLE);
                goodlist_img_brush_left2.setVisibility(View.GONE);
                goodlist_tv_brush2.setText(name);
                burshType = 31;
                popType = 3;
                break;
            // Clears all four filter codes, including serviceflag, which resetRightPop never
            // clears.
            case 31:
                //筛选在下
                //清空筛选条件
                priceflag = "";//价格
                people = "";//人群
                colour = "";//成色
                serviceflag = "";//服务
                goodlist_img_brush_top.setVisibility(View.GONE);
                goodlist_img_brush_left.setVisibility(View.VISIBLE);
                goodlist_tv_brush.setText(name);
                goodlist_img_brush_top2.setVisibility(View.GONE);
                goodlist_img_brush_left2.setVisibility(View.VISIBLE);
                goodlist_tv_brush2.setText(name);
                burshType = 30;
                popType = 3;
                break;
            default:
                break;
        }

        // Every call, including unknown codes, ends by reloading page 1 with the filters as they
        // now stand.
        isLoadMoreData = false;
        mCurrentPage = 1;
        initData(specialId, mCurrentPage);
    }

    /**
     * Unchecks any group that has a checked button and forgets its title. The filter strings are
     * cleared only when isClear is true, and then only priceflag, people and colour.
     */
    private void resetRightPop(boolean isClear) {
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

        if (isClear) {
            priceflag = "";
            people = "";
            colour = "";
        }
    }

    /**
     * Two-pane category dropdown. The left list holds leftList, the right list holds
     * categoryRightList, and tapping a right row applies the category and reloads.
     */
    private void initPopupWindowCategory() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popCategroyView = inflater.inflate(R.layout.view_pop_left_category, null);

        popCategoryListView = (ListView) popCategroyView.findViewById(R.id.listView);
        popCategoryRightListView = (ListView) popCategroyView.findViewById(R.id.list_right);
        popCategoryListView.setDividerHeight(0);
        popupWindowCategort = new PopupWindow(popCategroyView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowCategort.setAnimationStyle(R.style.PopupWindowAnimation);//动画

        popupWindowCategort.setFocusable(true);// 取得焦点

        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup close it.
        popupWindowCategort.setBackgroundDrawable(new BitmapDrawable());

        popupWindowCategort.setOutsideTouchable(true);

        popCategroyView.setFocusable(true);
        popCategroyView.setFocusableInTouchMode(true);
        // The area below the content closes the popup without applying anything.
        popCategroyView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowCategort.dismiss();
            }
        });

        popCategoryAdapter = new ClassLeftAdapter(mAppContext, leftList, handler);
        popCategroyRightAdapter = new ClassRightAdapter(mContext, categoryRightList);
        popCategoryListView.setAdapter(popCategoryAdapter);
        popCategoryRightListView.setAdapter(popCategroyRightAdapter);

        //左侧一级类别点击事件
        popCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights the tapped first-level row and rebuilds the right pane. A row without
                // children leaves the right pane empty and does not change fristClass.
                popCategoryAdapter.changeSelected(i);
                ClassAllBean.ListBean blistBean = (ClassAllBean.ListBean) adapterView.getItemAtPosition(i);
                categoryRightList.clear();
                if (blistBean.getChilids() != null && blistBean.getChilids().size() > 0) {
                    // fristClass follows the tapped left row, but only when that row has children
                    // to choose from.
                    fristClass = blistBean.getId();
                    LogUtils.d("一级类别", fristClass);
                    ClassAllBean.ListBean.ChilidsBean bBean = new ClassAllBean.ListBean.ChilidsBean();
                    bBean.setId("");
                    bBean.setName("全部");
                    categoryRightList.add(bBean);
                    categoryRightList.addAll(blistBean.getChilids());
                }
                popCategroyRightAdapter.notifyDataSetChanged();
            }
        });
        //右侧二级类别点击事件
        popCategoryRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped child goes to getPopInfo2. The "全部" row carries an empty id and so
                // clears classifyId.
                ClassAllBean.ListBean.ChilidsBean bChilidsBean = (ClassAllBean.ListBean.ChilidsBean) adapterView.getItemAtPosition(i);
                getPopInfo2(bChilidsBean, i);
            }
        });
    }

    /**
     * Filter dropdown with four radio groups (service, price, people, condition). Each checked
     * button is mapped to a code string that initData sends.
     */
    private void initPopupWindowBrush() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.popupwindow_brush, null);

        service_all = (LinearLayout) popView.findViewById(R.id.service_all);
        service_all.setVisibility(View.VISIBLE);

        // INVISIBLE hides the second service option but keeps its space in the row.
        RadioButton radioButton = (RadioButton) popView.findViewById(R.id.pop_rb_service_two);
        radioButton.setVisibility(View.INVISIBLE);
        pop_rg_serice = (WrapRadioGroup) popView.findViewById(R.id.pop_radioGroup_service);
        pop_rg_price = (WrapRadioGroup) popView.findViewById(R.id.pop_radioGroup_price);
        pop_rg_people = (WrapRadioGroup) popView.findViewById(R.id.pop_radioGroup_people);
        pop_rg_condition = (WrapRadioGroup) popView.findViewById(R.id.pop_radioGroup_condition);

        TextView tv_reset = (TextView) popView.findViewById(R.id.pop_tv_bursh_reset);
        TextView tv_ok = (TextView) popView.findViewById(R.id.pop_tv_bursh_ok);
        // OK closes the popup and, if any group has a checked button, labels the filter tab with
        // the first checked title, which also reloads page 1. The title has to be read before
        // resetRightPop clears it.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowbursh != null && popupWindowbursh.isShowing()) {
                    popupWindowbursh.dismiss();
                }
                if (check_service_title != null) {
                    setTitleType(30, check_service_title);
                } else {
                    if (check_price_title != null) {
                        setTitleType(30, check_price_title);
                    } else {
                        if (check_people_title != null) {
                            setTitleType(30, check_people_title);
                        } else {
                            if (check_condition_title != null) {
                                setTitleType(30, check_condition_title);
                            }
                        }
                    }
                }
                // Unchecks the buttons but keeps the codes just sent, so the filter stays active
                // for later pages.
                resetRightPop(false);

            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unchecks everything and clears price, people and condition. It does not
                // reload.
                resetRightPop(true);
            }
        });

        popupWindowbursh = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowbursh.setAnimationStyle(R.style.PopupWindowAnimation);//动画

        popupWindowbursh.setFocusable(true);// 取得焦点

        popupWindowbursh.setBackgroundDrawable(new BitmapDrawable());

        popupWindowbursh.setOutsideTouchable(true);

        popView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowbursh.dismiss();
            }
        });
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);

        //服务选择
        pop_rg_serice.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup buyRadioGroup, int i) {
                // Records the checked id and its label, then maps the button to serviceflag "1" or
                // "2". Any other id leaves serviceflag unchanged.
                check_service = i;
                View radioButton = buyRadioGroup.findViewById(i);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_service_title = ((RadioButton) radioButton).getText().toString();
                }
                switch (i) {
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
        //价格选择
        pop_rg_price.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup buyRadioGroup, int i) {
                // Price buttons one to five map to priceflag "1" to "5".
                check_price = i;

                View radioButton = buyRadioGroup.findViewById(i);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_price_title = ((RadioButton) radioButton).getText().toString();
                }
                switch (i) {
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
        //人群选择
        pop_rg_people.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup buyRadioGroup, int i) {
                // People buttons one to three map to people "1" to "3".
                check_people = i;
                View radioButton = buyRadioGroup.findViewById(i);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_people_title = ((RadioButton) radioButton).getText().toString();
                }
                switch (i) {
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
        //成色选择
        pop_rg_condition.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WrapRadioGroup buyRadioGroup, int i) {
                // Condition buttons one to five map to colour "1" to "5".
                check_condition = i;

                View radioButton = buyRadioGroup.findViewById(i);
                if (radioButton != null && radioButton instanceof RadioButton) {
                    check_condition_title = ((RadioButton) radioButton).getText().toString();
                }
                switch (i) {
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

    private void getPopInfo2(ClassAllBean.ListBean.ChilidsBean value, int positionValue) {
        // Only the category dropdown leads here. The child's id becomes classifyId, and its name
        // becomes the tab label.
        if (popType == 0) {
            String name2 = value.getName();
            //加载分类id，并且设置title
            classifyId = value.getId();
            // When the user picked a child of the preselected first row without tapping a left
            // row, fristClass is still empty. It is then derived from the first left row's name.
            if (fristClass.equals("")) {
                if (leftList.size() > 0) {
                    ClassAllBean.ListBean bListBean = leftList.get(0);
                    setFristClassId(bListBean.getName());
                }
            }
            setTitleType(0, name2);
        }
        // Closes whichever dropdown is open before reloading.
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
        // Page 1 with the new category replaces the grid.
        isLoadMoreData = false;
        mCurrentPage = 1;
        initData(specialId, mCurrentPage);
    }

    /**
     * Maps the seven fixed category names to the ids "1" to "7". For example, "包袋" gives "2", and
     * any other name clears fristClass.
     */
    private void setFristClassId(String className) {
        if (className.equals("腕表")) {
            fristClass = "1";
        } else if (className.equals("包袋")) {
            fristClass = "2";
        } else if (className.equals("首饰")) {
            fristClass = "3";
        } else if (className.equals("配饰")) {
            fristClass = "4";
        } else if (className.equals("服装")) {
            fristClass = "5";
        } else if (className.equals("鞋履")) {
            fristClass = "6";
        } else if (className.equals("其它")) {
            fristClass = "7";
        } else {
            fristClass = "";
        }
    }

    /**
     * Brand dropdown over rightList. The adapter is created empty, and the brand-list message
     * fills it before the popup is shown.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.view_distance, null);
        popListView = (ListView) popView.findViewById(R.id.listView);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);//动画

        popupWindow.setFocusable(true);// 取得焦点

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        popView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        popadapter = new BuyPopAdapter(mAppContext, rightList, 1);
        popListView.setAdapter(popadapter);

        //品牌列表点击事件
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Clears the category right pane, then applies the tapped brand through
                // getPopInfo3.
                categoryRightList.clear();
                Brand chList = (Brand) arg0.getItemAtPosition(position);
                getPopInfo3(chList, position);
            }
        });
    }

    private void getPopInfo3(Brand value, int positionValue) {
        int position = positionValue;
        String name = value.getName();
        // Sets a different field depending on popType. The category case keeps classifyId empty
        // for an empty id or for a numeric id above 10000, for example "10001". The brand case
        // stores the id in brandid.
        switch (popType) {
            case 0:
                String name2 = value.getName();
                // 加载分类id，并且设置title
                if (value.getId().equals("")) {
                    classifyId = "";
                } else {
                    if (Integer.parseInt(value.getId()) > 10000) {
                        classifyId = "";
                    } else {
                        classifyId = value.getId();
                    }
                }
                if (fristClass.equals("")) {
                    if (leftList.size() > 0) {
                        ClassAllBean.ListBean bListBean = leftList.get(0);
                        setFristClassId(bListBean.getName());
                    }
                }
                setTitleType(0, name2);
                break;
            case 1:
                brandid = value.getId();
                setTitleType(10, name);
                break;
            // The sort and filter cases take order from sortList by the tapped position, not from
            // the tapped row's own value.
            case 2:
                order = sortList.get(position).getId();
                setTitleType(20, name);
                break;
            case 3:
                order = sortList.get(position).getId();
                setTitleType(30, name);
                break;
            default:
                break;
        }
        // Every choice closes the open dropdowns and reloads page 1 with the updated filters.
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
        initData(specialId, mCurrentPage);
    }

    /**
     * Sort dropdown. It starts with an adapter over rightList, and setPopSortInfo replaces that
     * with PXpopadapter over the sort choices on first open.
     */
    private void initPopupWindowPx() {
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.view_paixu, null);
        popListView = (ListView) popView.findViewById(R.id.listView);
        popupWindowPx = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);//动画

        popupWindowPx.setFocusable(true);// 取得焦点

        popupWindowPx.setBackgroundDrawable(new BitmapDrawable());

        popupWindowPx.setOutsideTouchable(true);

        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);

        BuyPopAdapter pxAdapter = new BuyPopAdapter(mAppContext, rightList, 1);
        popListView.setAdapter(pxAdapter);
        popView.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowPx.dismiss();
            }
        });
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Passes the tapped sort row and its position to getPopInfo.
                categoryRightList.clear();
                BuyClassify chList = (BuyClassify) arg0.getItemAtPosition(position);
                getPopInfo(chList, position);
            }
        });
    }

    private void getPopInfo(BuyClassify value, int positionValue) {
        int position = positionValue;
        String name = value.getName();
        // Same branching as getPopInfo3 for BuyClassify rows, but the category label comes from
        // getSname. Message 150 also reaches this method.
        switch (popType) {
            case 0:
                String name2 = value.getSname();
                // 加载分类id，并且设置title
                if (value.getId().equals("")) {
                    classifyId = "";
                } else {
                    // A numeric id above 10000 clears the category instead of applying it, so
                    // "20000" is sent as no category.
                    if (Integer.parseInt(value.getId()) > 10000) {
                        classifyId = "";
                    } else {
                        classifyId = value.getId();
                    }
                }
                if (fristClass.equals("")) {
                    if (leftList.size() > 0) {
                        ClassAllBean.ListBean bListBean = leftList.get(0);
                        setFristClassId(bListBean.getName());
                    }
                }
                setTitleType(0, name2);
                break;
            case 1:
                brandid = value.getId();
                setTitleType(10, name);
                break;
            case 2:
                // position has to be a valid index into sortList, which holds three entries.
                order = sortList.get(position).getId();
                setTitleType(20, name);
                break;
            case 3:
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

        initData(specialId, mCurrentPage);
    }

    /**
     * Only requests the category tree. Message 148 shows the popup, or a toast if the tree is
     * empty.
     */
    private void setPopCategoryInfo() {
        showDialog();
        ApiClientNew.getClassAllUtils(mAppContext, handler);
    }


    /**
     * Requests brands for the current classifyId with the fixed argument "4". Message 269484032
     * shows the popup.
     */
    private void setPopBrandInfo() {
        showDialog();
        ApiClientNew.GetIdentificationBrand(mAppContext, handler, "4", classifyId, "https://api.shop.example/Homepage/getbrand");
    }

    private void setPopSortInfo() {
        // The rows are refilled only while the popup is closed. PXpopadapter is created once and
        // bound to popListView, the sort popup's list, and later opens only notify it.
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
        // Hangs below the first bar's line when top_select_all2 is visible, and below line2
        // otherwise.
        if (LogUtils.isVisible(top_select_all2)) {
            popupWindowPx.showAsDropDown(line);
        } else {
            popupWindowPx.showAsDropDown(line2);
        }
    }

    private void setPopBrushInfo() {
        // Opens the filter dropdown only while the brand dropdown is closed, anchored the same way
        // as the other dropdowns.
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (LogUtils.isVisible(top_select_all2)) {
                popupWindowbursh.showAsDropDown(line);
            } else {
                popupWindowbursh.showAsDropDown(line2);
            }

        }

    }

    /**
     * 获取分类并且获取第一个右侧的数据
     */
    private void getPopCategoryRightOneItem() {
        // The caller has already checked that leftList is not empty. This selects row 0 and shows
        // its children, led by "全部", in the right pane.
        popCategoryAdapter.changeSelected(0);
        ClassAllBean.ListBean blistBean = leftList.get(0);
        categoryRightList.clear();
        // The right adapter is notified only when the first row has children.
        if (blistBean.getChilids() != null && blistBean.getChilids().size() > 0) {
            ClassAllBean.ListBean.ChilidsBean bBean = new ClassAllBean.ListBean.ChilidsBean();
            bBean.setId("");
            bBean.setName("全部");
            categoryRightList.add(bBean);
            categoryRightList.addAll(blistBean.getChilids());
            popCategroyRightAdapter.notifyDataSetChanged();
        }
    }

    private void setYhqListData(int lisetSze) {
        // The left and right separator lines are hidden first, so only the four-coupon layout
        // shows them again.
        line44right.setVisibility(View.GONE);
        line44left.setVisibility(View.GONE);
        line1right.setVisibility(View.GONE);
        line1left.setVisibility(View.GONE);
        line_youhui_co.setVisibility(View.VISIBLE);
        // No coupons: the whole strip and its divider are hidden.
        if (lisetSze == 0) {
            youhuiquan_rela_all.setVisibility(View.GONE);
            line_youhui_co.setVisibility(View.GONE);
        } else {
            // One coupon: only the top row shows. Slots 2 and 3 are INVISIBLE rather than GONE, so
            // slot 1 keeps its place.
            if (lisetSze == 1) {
                youhuiquan_rela_all.setVisibility(View.VISIBLE);
                youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
                youhuiquan_rela_content_all.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line22.setVisibility(View.GONE);

                youhuiquan_rela_1.setVisibility(View.VISIBLE);
                youhuiquan_rela_2.setVisibility(View.INVISIBLE);
                youhuiquan_rela_3.setVisibility(View.INVISIBLE);
                youhuiquan_rela_44.setVisibility(View.GONE);
                youhuiquan_rela_55.setVisibility(View.GONE);
                youhuiquan_rela_66.setVisibility(View.GONE);

                RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
                // Each slot is screen width divided by 4.5, truncated to int. On a 1080 px wide
                // screen that is 240 px.
                linearParams1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                youhuiquan_rela_1.setLayoutParams(linearParams1);
                RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
                linearParams2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                youhuiquan_rela_2.setLayoutParams(linearParams2);
                RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
                linearParams3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                youhuiquan_rela_3.setLayoutParams(linearParams3);

                // Slot text comes from the coupon at the same index: name in the tag, wn_money in
                // the money field, type in the title.
                youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
                youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
                youhuiquan_title_1.setText(mPrivilege.get(0).getType());

                // measure(0, 0) measures with an unspecified size, giving the strip's natural
                // height. The claim button is then set to that height so the two line up.
                youhuiquan_waiwei_all.measure(0, 0);
                int height = youhuiquan_waiwei_all.getMeasuredHeight();
                youhuiquan_waiwei_all.measure(0, 0);
                RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();  //取控件当前的布局参数
                mParam.height = height;// 高度与优惠券区域一致
                yijianlingqu.setLayoutParams(mParam);
            } else {
                // Two coupons: slots 1 and 2 separated by line1, with slot 3 invisible.
                if (lisetSze == 2) {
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

                    RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
                    linearParams1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                    youhuiquan_rela_1.setLayoutParams(linearParams1);
                    RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
                    linearParams2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                    youhuiquan_rela_2.setLayoutParams(linearParams2);
                    RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
                    linearParams3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                    youhuiquan_rela_3.setLayoutParams(linearParams3);
                    youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
                    youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
                    youhuiquan_title_1.setText(mPrivilege.get(0).getType());
                    youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
                    youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
                    youhuiquan_title_2.setText(mPrivilege.get(1).getType());

                    youhuiquan_waiwei_all.measure(0, 0);
                    int height = youhuiquan_waiwei_all.getMeasuredHeight();
                    youhuiquan_waiwei_all.measure(0, 0);
                    RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();  //取控件当前的布局参数
                    mParam.height = height;// 高度与优惠券区域一致

                    yijianlingqu.setLayoutParams(mParam);
                } else {
                    // Three coupons fill the top row, with line22 between the slots. The content
                    // row stays hidden.
                    if (lisetSze == 3) {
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

                        RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
                        linearParams1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                        youhuiquan_rela_1.setLayoutParams(linearParams1);
                        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
                        linearParams2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                        youhuiquan_rela_2.setLayoutParams(linearParams2);
                        RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
                        linearParams3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                        youhuiquan_rela_3.setLayoutParams(linearParams3);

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
                        RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();  //取控件当前的布局参数
                        mParam.height = height;// 高度与优惠券区域一致

                        yijianlingqu.setLayoutParams(mParam);
                    } else {
                        // Four coupons: two in each row, using slots 1, 2, 44 and 55. Slot 3 is
                        // GONE, and the left and right separators hidden at the start are shown.
                        if (lisetSze == 4) {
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

                            RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
                            linearParams1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                            youhuiquan_rela_1.setLayoutParams(linearParams1);
                            RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
                            linearParams2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                            youhuiquan_rela_2.setLayoutParams(linearParams2);
                            // In this case the third width applies to slot 44, because slot 3 is
                            // not shown.
                            RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
                            linearParams3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                            youhuiquan_rela_44.setLayoutParams(linearParams3);
                            RelativeLayout.LayoutParams linearParams4 = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
                            linearParams4.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                            youhuiquan_rela_55.setLayoutParams(linearParams4);

                            youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
                            youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
                            youhuiquan_title_1.setText(mPrivilege.get(0).getType());
                            youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
                            youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
                            youhuiquan_title_2.setText(mPrivilege.get(1).getType());
                            // Coupons at indexes 2 and 3 go to the content-row slots 44 and 55.
                            youhuiquan_tag_value_44.setText(mPrivilege.get(2).getName());
                            youhuiquan_money_44.setText(mPrivilege.get(2).getWn_money());
                            youhuiquan_title_44.setText(mPrivilege.get(2).getType());
                            youhuiquan_tag_value_55.setText(mPrivilege.get(3).getName());
                            youhuiquan_money_55.setText(mPrivilege.get(3).getWn_money());
                            youhuiquan_title_55.setText(mPrivilege.get(3).getType());


                            youhuiquan_waiwei_all.measure(0, 0);
                            int height = youhuiquan_waiwei_all.getMeasuredHeight();
                            RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();  //取控件当前的布局参数
                            mParam.height = height;// 高度与优惠券区域一致
                            yijianlingqu.setLayoutParams(mParam);
                        } else {
                            // Five coupons: three on top and two in the content row. Slot 66 stays
                            // hidden.
                            if (lisetSze == 5) {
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


                                RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
                                linearParams1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                youhuiquan_rela_1.setLayoutParams(linearParams1);
                                RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
                                linearParams2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                youhuiquan_rela_2.setLayoutParams(linearParams2);
                                RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
                                linearParams3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                youhuiquan_rela_3.setLayoutParams(linearParams3);
                                RelativeLayout.LayoutParams linearParams44 = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
                                linearParams44.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                youhuiquan_rela_44.setLayoutParams(linearParams44);
                                RelativeLayout.LayoutParams linearParams5 = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
                                linearParams5.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                youhuiquan_rela_55.setLayoutParams(linearParams5);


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
                                RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();  //取控件当前的布局参数
                                mParam.height = height;// 高度与优惠券区域一致
                                yijianlingqu.setLayoutParams(mParam);
                            } else {
                                // Six or more coupons fill all six slots, and line55 appears as
                                // well. Entries beyond index 5 are not shown.
                                if (lisetSze >= 6) {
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


                                    RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
                                    linearParams1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                    youhuiquan_rela_1.setLayoutParams(linearParams1);
                                    RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
                                    linearParams2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                    youhuiquan_rela_2.setLayoutParams(linearParams2);
                                    RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
                                    linearParams3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                    youhuiquan_rela_3.setLayoutParams(linearParams3);
                                    RelativeLayout.LayoutParams linearParams44 = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
                                    linearParams44.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                    youhuiquan_rela_44.setLayoutParams(linearParams44);
                                    RelativeLayout.LayoutParams linearParams5 = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
                                    linearParams5.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                    youhuiquan_rela_55.setLayoutParams(linearParams5);
                                    RelativeLayout.LayoutParams linearParams6 = (RelativeLayout.LayoutParams) youhuiquan_rela_66.getLayoutParams();
                                    linearParams6.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext) / 4.5);
                                    youhuiquan_rela_66.setLayoutParams(linearParams6);


                                    // Reads mPrivilege indexes 0 to 5, which requires at least six
                                    // entries, as this branch guarantees.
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


                                    // Same height match as the other cases, measured after all six
                                    // widths are set.
                                    youhuiquan_waiwei_all.measure(0, 0);
                                    int height = youhuiquan_waiwei_all.getMeasuredHeight();
                                    RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) yijianlingqu.getLayoutParams();  //取控件当前的布局参数
                                    mParam.height = height;// 高度与优惠券区域一致
                                    yijianlingqu.setLayoutParams(mParam);
                                }
                            }
                        }

                    }
                }
            }
        }

    }
}
