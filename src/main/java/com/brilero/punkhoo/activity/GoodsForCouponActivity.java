/*
 * Shows a paged grid of goods for the coupon id passed in the launching intent, with
 * pull-to-refresh, scroll-triggered paging, category, brand, sort and filter popups, and a one-tap
 * coupon claim. Server work starts from ApiClientNew calls that are given the shared AppHandler,
 * and results are handled in its dispatchMessage, which branches on msg.what to replace or append
 * rows, fill a popup and show it, or show a toast. Paging state is shared by mCurrentPage,
 * isLoadMoreData and addMoreFlag: each request path sets the first two before calling initData,
 * and the list branch reads them to choose between append and replace. Filter picks update the
 * header labels and restart at page 1, while the list request itself carries only the coupon id
 * and page number. onCreate has to find the views and build the handler before GetIntent sends the
 * first request.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnScrollChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.WrapRadioGroup;
import com.brilero.punkhoo.view.WrapRadioGroup.OnCheckedChangeListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsForCouponActivity extends BaseActivity implements OnClickListener{
	private Context mContext;
	private AppContext mAppContext;
	/**
	 * One-based number of the last requested page. It is raised before a load-more request and
	 * lowered again when that page comes back empty, so the next attempt asks for the same page
	 * number.
	 */
	private int mCurrentPage;// 当前页
	/**
	 * Set true just before a next-page request and read and cleared by the list reply, which
	 * appends when it is true and replaces the whole list when it is false.
	 */
	private boolean isLoadMoreData;
	private AppHandler handler;
	
	private PullToRefreshScrollView mScrollView;
	private GridViewForScrollView mGridView;
	private GoodsListAdapter mAdapter;
	/**
	 * Rows bound to the grid adapter: cleared and refilled for page 1, extended for later pages,
	 * and patched one entry at a time by onActivityResult.
	 */
	private List<GoodsDetail> mList;
	/**
	 * Rows of the most recent list reply only, before they are merged into mList.
	 */
	private List<GoodsDetail> mTempList;
	/**
	 * Holds the "couponId" intent extra and is passed unchanged to every list request, including
	 * retries and filter reloads.
	 */
	private String specialId;
	/**
	 * Read by the share button, which does nothing while this is null.
	 */
	private Special mSpecial; // 专题文案数据
	private String specialTitle="";
	/**
	 * Last list reply. The one-tap claim takes its privilege activity id from here and ignores
	 * taps while it is still null.
	 */
	private SpecialGoods mSpecialGoods;
	
	private ImageView mImageViewBack;
	private ImageView mImageViewShare;
	private TextView mViewTitle;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private List<Privilege> mPrivilege=new ArrayList<Privilege>();
	
	//商品页面筛选参数
	private String classifyId = "";
	private String storeid;
	private String order="";
	private String keyword="";
	private String brandid="";
	/**
	 * Only declared and initialised here; no method in this class reads it or adds to it.
	 */
	private ArrayList<LieBie> mLieBie = new ArrayList<LieBie>();//系列参数
	private ArrayList<BuyClassify> mBuyClassifies;//类别
	private List<Brand> mBrands;//品牌
	
	private TextView line;
	private TextView line2;
	private RelativeLayout goodsList_rl_category;
	private ImageView goodlist_img_category_top;
	private TextView textView;
	private TextView goodsList_tv_category;
	private ImageView goodlist_img_category_down;
	private RelativeLayout goodlist_rl_brand;
	private ImageView goodlist_img_brand_top;
	private TextView goodlist_tv_brand;
	private ImageView goodlist_img_brand_down;
	private RelativeLayout goodlist_rl_sort;
	private ImageView goodlist_img_sort_top;
	private TextView goodlist_tv_sort;
	private ImageView goodlist_img_sort_down;
	private RelativeLayout goodlist_rl_brush;
	private ImageView goodlist_img_brush_top;
	private TextView goodlist_tv_brush;
	private ImageView goodlist_img_brush_left;
	
	private RelativeLayout goodsList_rl_category2;
	private ImageView goodlist_img_category_top2;
	private TextView goodsList_tv_category2;
	private ImageView goodlist_img_category_down2;
	private RelativeLayout goodlist_rl_brand2;
	private ImageView goodlist_img_brand_top2;
	private TextView goodlist_tv_brand2;
	private ImageView goodlist_img_brand_down2;
	private RelativeLayout goodlist_rl_sort2;
	private ImageView goodlist_img_sort_top2;
	private TextView goodlist_tv_sort2;
	private ImageView goodlist_img_sort_down2;
	private RelativeLayout goodlist_rl_brush2;
	private ImageView goodlist_img_brush_top2;
	private TextView goodlist_tv_brush2;
	private ImageView goodlist_img_brush_left2;
	
	private BuyPopAdapter popadapter;
	private WrapRadioGroup pop_rg_price;//价格
	private WrapRadioGroup pop_rg_people;//族群
	private WrapRadioGroup pop_rg_condition;//成色
	private WrapRadioGroup pop_rg_serice;//售后
	
	private BuyPopAdapter PXpopadapter;
	/**
	 * Backing list of the sort popup's adapter, refilled from sortList by setPopSortInfo each time
	 * the popup is about to open.
	 */
	private ArrayList<BuyClassify> PXrightList = new ArrayList<BuyClassify>(); //排序
	
	//品牌名称
	private ArrayList<Brand> rightList;
	private ArrayList<BuyClassify> sortList;
	private ListView popListView;//用户列表
	private ListView popCategoryListView;//左
	private ListView popCategoryRightListView;//右

	private ArrayList<ClassAllBean.ListBean> leftList = new ArrayList<ClassAllBean.ListBean>();
	private ArrayList<ClassAllBean.ListBean.ChilidsBean> categoryRightList = new ArrayList<ClassAllBean.ListBean.ChilidsBean>();
	private ClassAllBean mClassAllBean;//总类
	private ClassLeftAdapter popCategoryAdapter;
	private ClassRightAdapter popCategroyRightAdapter;//右边类目适配器
	
	
	/**
	 * The four type fields flip between two codes in setTitleType; the even code (odd for
	 * category) records that a choice is shown on that tab. popType holds the tab tapped last, 0
	 * category, 1 brand, 2 sort, 3 filter, and getPopInfo, getPopInfo2 and getPopInfo3 branch on
	 * it.
	 */
	private int categoryType = 0;
	private int brandType = 10;
	private int sortType = 20;
	private int burshType = 30;
	private int popType = 0;//用户定义类型
	
	private PopupWindow popupWindow = null;//品牌
	private PopupWindow popupWindowPx = null;//排序
	private PopupWindow popupWindowbursh = null;//筛选
	private PopupWindow popupWindowCategort = null;//类别
	
	/**
	 * Id of the checked radio button in each filter group, or -1 when nothing is checked;
	 * resetRightPop unchecks only the groups whose value is not -1.
	 */
	private int check_price = -1;
	private int check_people = -1;
	private int check_service = -1;
	private int check_condition = -1;
	/**
	 * Code strings set from the checked radio ids ("1" to "5" depending on the group); empty when
	 * no choice.
	 */
	private String priceflag = "";
	private String people = "";
	private String colour = "";
	private String serviceflag = "";
	
	/**
	 * Text of the checked radio in each group. The filter OK button labels the filter tab with the
	 * first non-null one, and null means nothing was picked in that group.
	 */
	private String check_price_title = null;
	private String check_people_title = null;
	private String check_service_title = null;
	private String check_condition_title = null;
	private boolean isClick = false;
	
	/**
	 * Shared layout for both the empty state and the network-error state; its text is swapped by
	 * the handler and tapping it reloads page 1.
	 */
	private View layout_nowifi_all;// 服务器错误或无网络显示布局
	private View viewNoDataSpecial;// 无优惠券
	private LinearLayout ll;
	private String fristClass = "";//一级主类
	
	private RelativeLayout share_all;//分享
	
	/**
	 * "1" while the scroll listener may ask for another page, "0" otherwise. It is set to "0"
	 * before the request is sent so one scroll burst requests one page, and the list reply sets it
	 * back to "1" only when rows came back.
	 */
	private String addMoreFlag = "0";//判断是否已经加载了更多
	/**
	 * End-of-list marker, hidden at the start of every list reply and shown after an empty
	 * next-page reply when at least two rows are loaded.
	 */
	private TextView bottom_view_line;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_for_coupon_list);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		mList = new ArrayList<GoodsDetail>();
		isLoadMoreData = false;
		mCurrentPage = 1;
		// The no-data view is inflated and given its text here but not attached to any parent in
		// this class.
		viewNoDataSpecial = LayoutInflater.from(mContext).inflate(R.layout.layout_nodata, null);
		((TextView)viewNoDataSpecial.findViewById(R.id.textView)).setText(R.string.tips_special_nodata);
						
		
		// Views must be found first, since the pull listener, the handler and the first request
		// all dereference them. GetIntent goes last because it sends the first request, whose
		// result is handled by the handler built just before.
		FindViewById();
		initPullToRefreshView();
		initHandler();
		GetIntent();
		
	}
	
	/**
	 * Builds the handler that every ApiClientNew call in this class is given. Each branch works on
	 * the UI directly, because a Handler runs its messages on the thread whose Looper it uses.
	 */
	private void initHandler(){
		handler = new AppHandler(this, mAppContext){
			@Override
			public void dispatchMessage(Message msg) {
				// These run for every message, matched or not, so a branch only has to re-show the
				// error layout when it needs it.
				GoodsForCouponActivity.this.dismissDialog();
				layout_nowifi_all.setVisibility(View.GONE);
				switch (msg.what) {
				// List reply. Example of a next-page reply: with 20 rows loaded and page 3
				// requested, an empty reply sets addMoreFlag to "0", puts mCurrentPage back to 2
				// and shows the end marker. A reply with 10 rows makes 30 rows and leaves
				// addMoreFlag at "1".
				case 3598650://完成
					bottom_view_line.setVisibility(View.GONE);
					if(msg.obj instanceof SpecialGoods){
						mSpecialGoods = (SpecialGoods) msg.obj;
						mTempList = mSpecialGoods.getDetails();
						
						if(isLoadMoreData){
							isLoadMoreData = false;
							if(mTempList.size() > 0){ //服务器返回的加载更多数据有数据
								addMoreFlag = "1";//可以加载更多
							}else{
								// The end marker is shown only when at least two rows are already
								// on screen, so a near-empty grid does not get it.
								if(mList.size() >= 2){
									bottom_view_line.setVisibility(View.VISIBLE);
								}
								addMoreFlag = "0";
								mCurrentPage--;
							}
							mList.addAll(mTempList);
							// After an append the list can only be empty if nothing was ever
							// loaded, in which case the empty text is shown instead of the grid.
							if(mList.size() == 0)//无数据
							{
								addMoreFlag = "0";
								textView.setText("空空如也");
								layout_nowifi_all.setVisibility(View.VISIBLE);
								
							}else{
								layout_nowifi_all.setVisibility(View.GONE);
							}
							mAdapter.notifyDataSetChanged();
						}else{
							mList.clear();
							mList.addAll(mTempList);
							
							if(mList.size() == 0)//无数据
							{
								addMoreFlag = "0";
								textView.setText("空空如也");
								layout_nowifi_all.setVisibility(View.VISIBLE);
								
							}else{
								addMoreFlag = "1";
								layout_nowifi_all.setVisibility(View.GONE);
							}
							mAdapter = new GoodsListAdapter(GoodsForCouponActivity.this, mContext, mList);
							mGridView.setAdapter(mAdapter);
						}
					}
					break;
				// Sent by the scroll listener, which has already set addMoreFlag to "0"; this
				// advances the page and requests it as an append.
				case 286://下滑翻页
					mCurrentPage++;
					isLoadMoreData = true;
					initData(specialId, mCurrentPage);
					break;
				// Stores the classify list only; no view is updated here.
				case 269488384:
					if(msg.obj instanceof List<?>){
						mBuyClassifies = (ArrayList<BuyClassify>) msg.obj;
					}
					break;
				// Brand reply: the rows are copied into rightList, which popadapter wraps, and the
				// brand popup then drops below line when top_select_all2 is visible, else below
				// line2.
				case 269484032:
					if(msg.obj instanceof List<?>){
						mBrands = (List<Brand>) msg.obj;
						rightList.clear();
						rightList.addAll(mBrands);
						popadapter.notifyDataSetChanged();
						if(LogUtils.isVisible(top_select_all2)){
							popupWindow.showAsDropDown(line);
						}else{
							popupWindow.showAsDropDown(line2);
						}
					}
					break;
				// Re-checks the empty state against the rows already held, without requesting or
				// changing data.
				case 5234:
					if(mList.size() == 0){ //无数据
						textView.setText("空空如也");
						layout_nowifi_all.setVisibility(View.VISIBLE);
					}else{
						layout_nowifi_all.setVisibility(View.GONE);
					}
					break;
				// Error state: the shared layout shows the retry text, and tapping it goes through
				// onClick to reload page 1.
				case 4352:
					textView.setText("网络异常，请点击重试");
					layout_nowifi_all.setVisibility(View.VISIBLE);
					break;
				// Shows the server's text as a toast. When obj is not a String, no toast is shown.
				case 1043://领取优惠券成功与否
					if(msg.obj instanceof String){
						if(msg.obj!=null){
							String info = (String) msg.obj;
							ToastUtils.show(mContext, info);
						}else{
							ToastUtils.show(mContext, "领取失败");
						}
					}
					break;
				// After the toast, the claim button gets the claimed label, colour and background
				// whatever type obj has. Because onClick sends a claim only while the label reads
				// "一键领取", this also stops further claims.
				case 116://一键领取成功
					if(msg.obj instanceof String){
						if(msg.obj!=null){
							String info = (String) msg.obj;
							ToastUtils.show(mContext, info);
						}else{
							ToastUtils.show(mContext, "领取成功");
						}
					}
					yijianlingqu_text.setText("已领取");
					yijianlingqu_text.setTextColor(getResources().getColor(R.color.tv_da3232));
					yijianlingqu.setBackgroundResource(R.drawable.bg_shape_top_red5);
					break;
				// Expects a two-element list holding a BuyClassify at index 0 and an Integer
				// position at index 1, and treats it like a tap at that position in the sort
				// popup. Any other element order throws ClassCastException.
				case 150:
					if(msg.obj instanceof ArrayList<?>){
						ArrayList tempList = (ArrayList) msg.obj;
						int position = (Integer)tempList.get(1);
						BuyClassify classify = (BuyClassify) tempList.get(0);
						getPopInfo(classify, position);
					}
					
					break;
				// Category tree reply: the left pane is refilled, its first entry is preselected
				// with its children on the right, and the popup is then shown. An empty tree shows
				// a toast instead and no popup.
				case 148:
					if(msg.obj instanceof ClassAllBean){
						mClassAllBean = (ClassAllBean) msg.obj;
						if(mClassAllBean.getList().size() > 0){
								leftList.clear();
								leftList.addAll(mClassAllBean.getList());
								popCategoryAdapter.notifyDataSetChanged();
							
								getPopCategoryRightOneItem();
								
								// The anchor choice mirrors the other popups:
								// goodsList_rl_category while top_select_all2 is visible, the
								// second bar's tab otherwise.
								if(LogUtils.isVisible(top_select_all2)){
									popupWindowCategort.showAsDropDown(goodsList_rl_category);
								}else{
									popupWindowCategort.showAsDropDown(goodsList_rl_category2);
								}
								
						}else{
							ToastUtils.show(mContext, "该类目下无数据");
						}
					}
					break;
				default:
					break;
				}
				
				// Ends the pull animation for any message, success or failure, so the header never
				// stays stuck open.
				if(mScrollView.isRefreshing()){
					mScrollView.onRefreshComplete();
				}
				
				// The base AppHandler handling runs after the branches above.
				super.dispatchMessage(msg);
			}
		};
	}
	/**
	 * Wires refresh gestures and grid taps; both end up in initData or DetailActivity.
	 */
	private void initPullToRefreshView() {		
		mScrollView.setMode(Mode.PULL_FROM_START);//设置刷新模式
		mScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Header pull always restarts at page 1. Otherwise the first load is repeated
				// while no adapter exists yet, and once rows exist the next page is requested as
				// an append.
				if (mScrollView.isHeaderShown()) {
					isLoadMoreData = false;
					mCurrentPage = 1;
					initData(specialId, mCurrentPage);
				} else {
					if(mAdapter == null){ //还没有数据请求到
						isLoadMoreData = false;
						mCurrentPage = 1;
						initData(specialId, mCurrentPage);
					}
					else{
						mCurrentPage++;
						isLoadMoreData = true;
						initData(specialId, mCurrentPage);
					}
					
				}
				// The last-updated label is set to the current date and time in abbreviated form
				// each time a refresh starts.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新上次更新时间的标签
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
		
		//点击dataGridview的item，详情
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the tapped row's detail for a result with request code 1002, passing the
				// row id, the serialized row and its position so onActivityResult can put the
				// edited row back in the same slot.
				Intent intent = new Intent(mContext, DetailActivity.class);
						
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 5);
				bundle.putString("Special", mList.get(position).getId());
								
				//传类对象
				bundle.putSerializable("detail", (Serializable) mList.get(position));
								
				bundle.putInt("position", position);
								
				intent.putExtras(bundle);
				startActivityForResult(intent, 1002);
			}
		});
	
	}
	
	/**
	 * Reads the coupon id and starts the first page-1 request. A missing extra leaves specialId
	 * null, and that null is what gets sent.
	 */
	private void GetIntent(){
		Intent intent = getIntent();
		specialId = intent.getStringExtra("couponId");
		isLoadMoreData = false;
		mCurrentPage = 1;
		initData(specialId, mCurrentPage);
	}
	
	
	/**
	 * Every list request goes through here. The progress dialog shown first is dismissed by the
	 * handler on whatever message comes back next.
	 */
	private void initData(String couponId, int page){
		showDialog();
		ApiClientNew.goodsForCouponList(mAppContext, couponId, page, handler);
	}
	
	private View top_select_all;
	private View top_select_all2;
	/**
	 * Finds and wires all views. Both header bars share this Activity as their click listener.
	 */
	private void FindViewById(){
		initZtYhqView();
		top_select_all2 = findViewById(R.id.top_select_all2);
		top_select_all = findViewById(R.id.top_select_all);
		bottom_view_line = (TextView) findViewById(R.id.bottom_view_line);
		
		// Both setup calls build the four popups and the brand and sort lists; because
		// initSelectView2 runs last, the popup windows, adapters, rightList and sortList it
		// creates are the ones left in the fields.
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
		mImageViewShare = (ImageView) findViewById(R.id.ImageView_share);
		mImageViewShare.setOnClickListener(this);
		
		// The grid is kept from taking focus and the scroll view is moved to the top, so the page
		// opens at its start.
		mGridView.setFocusable(false);
		mScrollView.getRefreshableView().smoothScrollTo(0, 0);
		// View.setOnScrollChangeListener exists from API 23 on; on older devices the scroll-based
		// paging below is not installed and later pages only come from the pull listener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		mScrollView.getRefreshableView().setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Looks up the grid child at index size minus 3, e.g. index 17 with 20 rows, and
				// uses its image's visibility as the trigger for the next page.
				if(mList.size() > 3){
					View lastView = mGridView.getChildAt(mList.size() - 3);
					if(lastView != null){
						ImageView imageView_goods = (ImageView) lastView.findViewById(R.id.imageView_goods);
						// Acts only while addMoreFlag is "1", i.e. after a list reply that had
						// rows and before the next request is sent.
						if(imageView_goods != null &&addMoreFlag.equals("1")){
							if(LogUtils.isVisible(imageView_goods)){
								// The flag is cleared before posting so repeated scroll events
								// cannot queue extra pages until the reply restores it.
								addMoreFlag = "0";//加载了更多的数据
								handler.sendEmptyMessage(286);
							}else{
								// The handler has no case for 287, so this message only runs the
								// common steps: dismissing the dialog, hiding the error layout and
								// ending any refresh.
								handler.sendEmptyMessage(287);
							}
						 }
					}
				}
			}
		});
		}
	}
	
	private RelativeLayout youhuiquan_waiwei_all;
	/**
	 * Coupon strip views filled by setYhqListData. Slots 1 to 3 are used for up to three coupons;
	 * 44, 55 and 66 are made visible, together with youhuiquan_rela_content_all, only when four or
	 * more coupons are shown.
	 */
	private View youhuiquan_rela_all;//优惠券模块
	private RelativeLayout youhuiquan_rela_top_all;//优惠券
	private RelativeLayout youhuiquan_rela_content_all;//优惠券
	/**
	 * Its label text is also the claim state checked in onClick: only "一键领取" lets a claim request
	 * go out.
	 */
	private TextView yijianlingqu_text;//一键领取
	private RelativeLayout youhuiquan_rela_1;
	private RelativeLayout youhuiquan_rela_2;
	private RelativeLayout youhuiquan_rela_3;
	private RelativeLayout youhuiquan_rela_44;
	private RelativeLayout youhuiquan_rela_55;
	private RelativeLayout youhuiquan_rela_66;
	
	//钱数
	private TextView youhuiquan_money_1;
	private TextView youhuiquan_money_2;
	private TextView youhuiquan_money_3;
	private TextView youhuiquan_money_44;
	private TextView youhuiquan_money_55;
	private TextView youhuiquan_money_66;
	//标签
	private TextView youhuiquan_tag_value_1;
	private TextView youhuiquan_tag_value_2;
	private TextView youhuiquan_tag_value_3;
	private TextView youhuiquan_tag_value_44;
	private TextView youhuiquan_tag_value_55;
	private TextView youhuiquan_tag_value_66;
	//标签下的标题
	private TextView youhuiquan_title_1;
	private TextView youhuiquan_title_2;
	private TextView youhuiquan_title_3;
	private TextView youhuiquan_title_44;
	private TextView youhuiquan_title_55;
	private TextView youhuiquan_title_66;
	
	private TextView line1;
	private TextView line1left;
	private TextView line1right;
	private TextView line44;
	private TextView line44left;
	private TextView line44right;
	private TextView line22;
	private TextView line55;
	private TextView line_youhui_co;
	
	private RelativeLayout yijianlingqu;
	
	
	/**
	 * Finds the coupon strip views; only the claim button gets a click listener.
	 */
	private void initZtYhqView(){
		line1 = (TextView) findViewById(R.id.line1);
		line1left = (TextView) findViewById(R.id.line1left);
		line1right = (TextView) findViewById(R.id.line1right);
		line44= (TextView) findViewById(R.id.line44);
		line44left = (TextView) findViewById(R.id.line44left);
		line44right = (TextView) findViewById(R.id.line44right);
		line22 = (TextView) findViewById(R.id.line22);
		line55 = (TextView) findViewById(R.id.line55);
		line_youhui_co = (TextView) findViewById(R.id.line_youhui_co);
		
		youhuiquan_waiwei_all= (RelativeLayout) findViewById(R.id.youhuiquan_waiwei_all);
		youhuiquan_rela_all= findViewById(R.id.youhuiquan_rela_all);
		youhuiquan_rela_top_all= (RelativeLayout) findViewById(R.id.youhuiquan_rela_top_all);
		youhuiquan_rela_content_all= (RelativeLayout) findViewById(R.id.youhuiquan_rela_content_all);
		
		yijianlingqu_text = (TextView) findViewById(R.id.yijianlingqu_text);
		yijianlingqu = (RelativeLayout) findViewById(R.id.yijianlingqu);
		yijianlingqu.setOnClickListener(this);
		
		youhuiquan_rela_1 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_1);
		youhuiquan_rela_2 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_2);
		youhuiquan_rela_3 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_3);
		youhuiquan_rela_44 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_44);
		youhuiquan_rela_55 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_55);
		youhuiquan_rela_66 = (RelativeLayout) findViewById(R.id.youhuiquan_rela_66);
		
		youhuiquan_tag_value_1= (TextView) findViewById(R.id.youhuiquan_tag_value_1);
		youhuiquan_tag_value_2= (TextView) findViewById(R.id.youhuiquan_tag_value_2);
		youhuiquan_tag_value_3= (TextView) findViewById(R.id.youhuiquan_tag_value_3);
		youhuiquan_tag_value_44= (TextView) findViewById(R.id.youhuiquan_tag_value_44);
		youhuiquan_tag_value_55= (TextView) findViewById(R.id.youhuiquan_tag_value_55);
		youhuiquan_tag_value_66= (TextView) findViewById(R.id.youhuiquan_tag_value_66);
		
		youhuiquan_money_1= (TextView) findViewById(R.id.youhuiquan_money_1);
		youhuiquan_money_2= (TextView) findViewById(R.id.youhuiquan_money_2);
		youhuiquan_money_3= (TextView) findViewById(R.id.youhuiquan_money_3);
		youhuiquan_money_44= (TextView) findViewById(R.id.youhuiquan_money_44);
		youhuiquan_money_55= (TextView) findViewById(R.id.youhuiquan_money_55);
		youhuiquan_money_66= (TextView) findViewById(R.id.youhuiquan_money_66);
		
		youhuiquan_title_1= (TextView) findViewById(R.id.youhuiquan_title_1);
		youhuiquan_title_2= (TextView) findViewById(R.id.youhuiquan_title_2);
		youhuiquan_title_3= (TextView) findViewById(R.id.youhuiquan_title_3);
		youhuiquan_title_44= (TextView) findViewById(R.id.youhuiquan_title_44);
		youhuiquan_title_55= (TextView) findViewById(R.id.youhuiquan_title_55);
		youhuiquan_title_66= (TextView) findViewById(R.id.youhuiquan_title_66);
	}
	
	/**
	 * Wires the first header bar. It also rebuilds the fixed three-entry sort list with ids "1",
	 * "2" and "3", which getPopInfo and getPopInfo3 copy into order by tapped position.
	 */
	private void initSelectView(){
		storeid = "0";	
		line = (TextView) findViewById(R.id.tv_line);
		goodsList_rl_category=(RelativeLayout) findViewById(R.id.goodsList_rl_category);
		goodlist_img_category_top=(ImageView) findViewById(R.id.goodlist_img_category_top);
		
		goodlist_rl_brand=(RelativeLayout) findViewById(R.id.goodlist_rl_brand);
		goodlist_img_brand_top=(ImageView) findViewById(R.id.goodlist_img_brand_top);
		
		goodlist_rl_sort=(RelativeLayout) findViewById(R.id.goodlist_rl_sort);
		goodlist_img_sort_top=(ImageView) findViewById(R.id.goodlist_img_sort_top);
		
		goodlist_rl_brush=(RelativeLayout) findViewById(R.id.goodlist_rl_brush);
		goodlist_img_brush_top=(ImageView) findViewById(R.id.goodlist_img_brush_top);
	
		goodsList_rl_category.setOnClickListener(this);
		goodlist_img_category_top.setOnClickListener(this);
		goodlist_rl_brand.setOnClickListener(this);
		goodlist_img_brand_top.setOnClickListener(this);
		goodlist_rl_sort.setOnClickListener(this);
		goodlist_img_sort_top.setOnClickListener(this);
		goodlist_rl_brush.setOnClickListener(this);
		goodlist_img_brush_top.setOnClickListener(this);
		
		goodlist_img_category_down=(ImageView) findViewById(R.id.goodlist_img_category_down);
		goodlist_img_brand_down=(ImageView) findViewById(R.id.goodlist_img_brand_down);
		goodlist_img_sort_down=(ImageView) findViewById(R.id.goodlist_img_sort_down);
		goodlist_img_brush_left=(ImageView) findViewById(R.id.goodlist_img_brush_left);
		
		goodsList_tv_category=(TextView) findViewById(R.id.goodsList_tv_category);
		goodlist_tv_brand=(TextView) findViewById(R.id.goodlist_tv_brand);
		goodlist_tv_sort=(TextView) findViewById(R.id.goodlist_tv_sort);
		goodlist_tv_brush=(TextView) findViewById(R.id.goodlist_tv_brush);

		// rightList is replaced before initPopupWindow runs below, so popadapter is built on this
		// same new list that the brand reply later fills.
		rightList=new ArrayList<Brand>();
		sortList = new ArrayList<BuyClassify>();
		BuyClassify buyClassify1 = new BuyClassify();
		buyClassify1.setId("1");
		buyClassify1.setName("发布时间");
		
		BuyClassify buyClassify2 = new BuyClassify();
		buyClassify2.setId("2");
		buyClassify2.setName("价格升序");
		
		BuyClassify buyClassify3 = new BuyClassify();
		buyClassify3.setId("3");
		buyClassify3.setName("价格降序");
		sortList.add(buyClassify1);
		sortList.add(buyClassify2);
		sortList.add(buyClassify3);
		
		// initPopupWindowPx runs after initPopupWindow, and both assign popListView; the sort
		// popup's list is therefore what popListView refers to, which setPopSortInfo relies on.
		initPopupWindowBrush();
		initPopupWindowCategory();
		initPopupWindow();
		initPopupWindowPx();
	
	}
	
	/**
	 * Same setup as initSelectView for the second header bar's views. Its new rightList and
	 * sortList replace the first ones, and the popups are rebuilt afterwards so their adapters
	 * bind to the new lists.
	 */
	private void initSelectView2(){
		storeid = "0";	
		line2 = (TextView) findViewById(R.id.tv_line2);
		goodsList_rl_category2=(RelativeLayout) findViewById(R.id.goodsList_rl_category2);
		goodlist_img_category_top2=(ImageView) findViewById(R.id.goodlist_img_category_top2);
		
		goodlist_rl_brand2=(RelativeLayout) findViewById(R.id.goodlist_rl_brand2);
		goodlist_img_brand_top2=(ImageView) findViewById(R.id.goodlist_img_brand_top2);
		
		goodlist_rl_sort2=(RelativeLayout) findViewById(R.id.goodlist_rl_sort2);
		goodlist_img_sort_top2=(ImageView) findViewById(R.id.goodlist_img_sort_top2);
		
		goodlist_rl_brush2=(RelativeLayout) findViewById(R.id.goodlist_rl_brush2);
		goodlist_img_brush_top2=(ImageView) findViewById(R.id.goodlist_img_brush_top2);
	
		goodsList_rl_category2.setOnClickListener(this);
		goodlist_img_category_top2.setOnClickListener(this);
		goodlist_rl_brand2.setOnClickListener(this);
		goodlist_img_brand_top2.setOnClickListener(this);
		goodlist_rl_sort2.setOnClickListener(this);
		goodlist_img_sort_top2.setOnClickListener(this);
		goodlist_rl_brush2.setOnClickListener(this);
		goodlist_img_brush_top2.setOnClickListener(this);
		
		goodlist_img_category_down2=(ImageView) findViewById(R.id.goodlist_img_category_down2);
		goodlist_img_brand_down2=(ImageView) findViewById(R.id.goodlist_img_brand_down2);
		goodlist_img_sort_down2=(ImageView) findViewById(R.id.goodlist_img_sort_down2);
		goodlist_img_brush_left2=(ImageView) findViewById(R.id.goodlist_img_brush_left2);
		
		goodsList_tv_category2=(TextView) findViewById(R.id.goodsList_tv_category2);
		goodlist_tv_brand2=(TextView) findViewById(R.id.goodlist_tv_brand2);
		goodlist_tv_sort2=(TextView) findViewById(R.id.goodlist_tv_sort2);
		goodlist_tv_brush2=(TextView) findViewById(R.id.goodlist_tv_brush2);

		rightList=new ArrayList<Brand>();
		sortList = new ArrayList<BuyClassify>();
		BuyClassify buyClassify1 = new BuyClassify();
		buyClassify1.setId("1");
		buyClassify1.setName("发布时间");
		
		BuyClassify buyClassify2 = new BuyClassify();
		buyClassify2.setId("2");
		buyClassify2.setName("价格升序");
		
		BuyClassify buyClassify3 = new BuyClassify();
		buyClassify3.setId("3");
		buyClassify3.setName("价格降序");
		sortList.add(buyClassify1);
		sortList.add(buyClassify2);
		sortList.add(buyClassify3);
		
		initPopupWindowBrush();
		initPopupWindowCategory();
		initPopupWindow();
		initPopupWindowPx();
	
	}
	/**
	 * Tab taps open a popup. Tapping a tab's up-arrow image clears that filter through
	 * setTitleType with the odd code (1, 11, 21, 31), which restores the default label and reloads
	 * page 1. Both bars map to the same actions.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Requests the category tree; the popup is shown by the handler when the tree arrives, not
		// here.
		case R.id.goodsList_rl_category://选择分类
			popType = 0;
			setPopCategoryInfo();
			break;
		case R.id.goodlist_img_category_top:
			setTitleType(1, "类别");
				break;
		// Requests brands for the current classifyId; the popup is shown by the handler when the
		// brand list arrives.
		case R.id.goodlist_rl_brand://选择品牌
			popType = 1;
			setPopBrandInfo();
			break;
		case R.id.goodlist_img_brand_top:
			setTitleType(11, "品牌");
			break;
		// Sort entries are local, so this popup opens right away.
		case R.id.goodlist_rl_sort://选择排序
			popType = 2;
			setPopSortInfo();
			break;
		case R.id.goodlist_img_sort_top:
			setTitleType(21, "排序");
			break;
		case R.id.goodlist_rl_brush://选择筛选
			popType = 3;
			setPopBrushInfo();
			break;
		case R.id.goodlist_img_brush_top:
			setTitleType(31, "筛选");
			break;
		case R.id.goodsList_rl_category2://选择分类
			popType = 0;
			setPopCategoryInfo();
			break;
		case R.id.goodlist_img_category_top2:
			setTitleType(1, "类别");
			break;
		case R.id.goodlist_rl_brand2://选择品牌
			popType = 1;
			setPopBrandInfo();
			break;
		case R.id.goodlist_img_brand_top2:
			setTitleType(11, "品牌");
			break;
		case R.id.goodlist_rl_sort2://选择排序
			popType = 2;
			setPopSortInfo();
			break;
		case R.id.goodlist_img_sort_top2:
			setTitleType(21, "排序");
			break;
		case R.id.goodlist_rl_brush2://选择筛选
			popType = 3;
			setPopBrushInfo();
			break;
		case R.id.goodlist_img_brush_top2:
			setTitleType(31, "筛选");
			break;
		case R.id.yijianlingqu://一键领取
			// The label doubles as state: a request is sent only while it shows the unclaimed
			// text, and the reply changes it. A tap before any list reply has arrived does
			// nothing.
			if(mSpecialGoods != null && yijianlingqu_text.getText().toString().equals("一键领取")){
				showDialog();
				// Sends the privilege activity id taken from the last list reply, with a progress
				// dialog the handler dismisses.
				ApiClientNew.YijianlingquZhuanti(mAppContext,mSpecialGoods.getmSpecial().getPrivilegeActivityId(), handler);
			}
			break;
		case R.id.imageView_back:
			// Same flow as onBackPressed: when the saved "loadJumptoMain" value is "ok", it is set
			// to "no" before MainActivity is started with CLEAR_TOP and position 5, so the jump
			// happens once per flag; otherwise the screen just closes.
			if(SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")){
				SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
				Intent intentGoMain = new Intent(mContext, MainActivity.class);
				intentGoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intentGoMain.putExtra("position", 5);
	            startActivity(intentGoMain);
				this.finish();
			}else{
				this.finish();
			}
			break;

		case R.id.ImageView_share:
			// Share only acts when mSpecial is set, and passes its title, description, link and
			// image to the share popup.
			if(mSpecial != null){
				String url = mSpecial.getShare_url();
				String head_desc =  mSpecial.getTitle();
				String share_info = mSpecial.getDesc();
				String share_img = mSpecial.getImage();
					
				UMengShareUtils.showSharePopview(mAppContext, this, share_all, head_desc, share_info, url, share_img, handler,1);
			}
			break;
		case R.id.layout_nowifi_all:
			// Retry from the error or empty layout always reloads from page 1 as a replace.
			isLoadMoreData=false;
			mCurrentPage = 1;
			initData(specialId, mCurrentPage);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Puts the row edited in DetailActivity back in its old slot. The bounds check covers a list
	 * that changed size while the detail screen was open, and the default position of -1 fails it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1002 
		   && resultCode == Activity.RESULT_OK  && data.hasExtra("position") 
		   && data.hasExtra("GoodsDetail")){
			int position = data.getIntExtra("position", -1);
			GoodsDetail goodsDetail = (GoodsDetail) data.getSerializableExtra("GoodsDetail");
				
				if( position >= 0 && position < mList.size()){
					// Removing and then inserting at the same index keeps the other rows' order
					// and the list size.
					mList.remove(position);
					mList.add(position, goodsDetail);
					
					mAdapter.notifyDataSetChanged();
				}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the jump flag so a later opening of this screen does not inherit it.
		SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
	}
	
	//重写返回键，回到首页第五个tab（专题）
	@Override
	public void onBackPressed() {
		// The flag is reset before MainActivity starts, so only one back press per "ok" value
		// jumps to the main screen.
		if(SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")){
			SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
			Intent intentGoMain = new Intent(mContext, MainActivity.class);
			intentGoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentGoMain.putExtra("position", 5);
            startActivity(intentGoMain);
			this.finish();
		}else{
			this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page names are built from the title text at call time, so each start and end pair up
		// only if the title is not changed while the screen is resumed.
		TCAgent.onPageStart(this.getApplicationContext(), "专题页");
		MobclickAgent.onPageStart("专题页-" + mViewTitle.getText().toString());
		
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this.getApplicationContext(), "专题页");
		MobclickAgent.onPageEnd("专题页-" + mViewTitle.getText().toString());
		
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Even codes (0 for category) record a pick: the up arrow is shown, the down arrow hidden, the
	 * label set to the picked name, and the type field moved to the odd code. Odd codes clear that
	 * filter and restore the default label. Example: picking brand "X" calls setTitleType(10, "X")
	 * and brandType becomes 11; tapping its arrow calls setTitleType(11, "品牌"), clearing brandid
	 * and setting brandType back to 10.
	 */
	private void setTitleType(int position, String titleName){
		switch (position) {
		// Category uses 0 for a pick and 1 for clearing, unlike the other tabs' tens.
		case 0:
			popType = 0;
			categoryType = 1;
			goodlist_img_category_top.setVisibility(View.VISIBLE);
			goodlist_img_category_down.setVisibility(View.GONE);
			goodsList_tv_category.setText(titleName);
			
			goodlist_img_category_top2.setVisibility(View.VISIBLE);
			goodlist_img_category_down2.setVisibility(View.GONE);
			goodsList_tv_category2.setText(titleName);

			break;
		case 1:
			// Clearing the category also clears fristClass, so the next pick derives it again.
			classifyId = "";
			fristClass = "";
			popType = 0;
			goodlist_img_category_top.setVisibility(View.GONE);
			goodlist_img_category_down.setVisibility(View.VISIBLE);
			goodsList_tv_category.setText(titleName);
			
			goodlist_img_category_top2.setVisibility(View.GONE);
			goodlist_img_category_down2.setVisibility(View.VISIBLE);
			goodsList_tv_category2.setText(titleName);
			
			categoryType = 0;
			break;
		case 10:
			
			goodlist_img_brand_top.setVisibility(View.VISIBLE);
			goodlist_img_brand_down.setVisibility(View.GONE);
			goodlist_tv_brand.setText(titleName);
			
			goodlist_img_brand_top2.setVisibility(View.VISIBLE);
			goodlist_img_brand_down2.setVisibility(View.GONE);
			goodlist_tv_brand2.setText(titleName);
			
			brandType = 11;
			popType = 1;
			break;
		case 11:
			brandid ="";
			goodlist_img_brand_top.setVisibility(View.GONE);
			goodlist_img_brand_down.setVisibility(View.VISIBLE);
			goodlist_tv_brand.setText(titleName);
			
			goodlist_img_brand_top2.setVisibility(View.GONE);
			goodlist_img_brand_down2.setVisibility(View.VISIBLE);
			goodlist_tv_brand2.setText(titleName);
			brandType = 10;
			popType = 1;
			break;
		case 20:
			goodlist_img_sort_top.setVisibility(View.VISIBLE);
			goodlist_img_sort_down.setVisibility(View.GONE);
			goodlist_tv_sort.setText(titleName);
			
			goodlist_img_sort_top2.setVisibility(View.VISIBLE);
			goodlist_img_sort_down2.setVisibility(View.GONE);
			goodlist_tv_sort2.setText(titleName);
			
			sortType = 21;
			popType = 2;
			break;
		case 21:
			order = "";
			goodlist_img_sort_top.setVisibility(View.GONE);
			goodlist_img_sort_down.setVisibility(View.VISIBLE);
			goodlist_tv_sort.setText(titleName);
			
			goodlist_img_sort_top2.setVisibility(View.GONE);
			goodlist_img_sort_down2.setVisibility(View.VISIBLE);
			goodlist_tv_sort2.setText(titleName);
			
			sortType = 20;
			popType = 2;
			break;
		case 30:
			goodlist_img_brush_top.setVisibility(View.VISIBLE);
			goodlist_img_brush_left.setVisibility(View.GONE);
			goodlist_tv_brush.setText(titleName);
			
			goodlist_img_brush_top2.setVisibility(View.VISIBLE);
			goodlist_img_brush_left2.setVisibility(View.GONE);
			goodlist_tv_brush2.setText(titleName);
			
			burshType = 31;
			popType = 3;
			break;
		case 31:
			// Clearing the filter resets all four codes, including serviceflag, which
			// resetRightPop never clears.
			priceflag = "";
			people = "";
			colour = "";
			serviceflag = "";
			goodlist_img_brush_top.setVisibility(View.GONE);
			goodlist_img_brush_left.setVisibility(View.VISIBLE);
			goodlist_tv_brush.setText(titleName);
			
			goodlist_img_brush_top2.setVisibility(View.GONE);
			goodlist_img_brush_left2.setVisibility(View.VISIBLE);
			goodlist_tv_brush2.setText(titleName);
			
			burshType = 30;
			popType = 3;
			break;
		}
		
		// Every call, including codes with no case above, ends with a page-1 reload as a replace.
		isLoadMoreData = false;
		mCurrentPage = 1;
		initData(specialId, mCurrentPage);
	}
	//筛栏清空
		private void resetRightPop(boolean isAll){
			if(check_service != -1){
				pop_rg_serice.setCheckedStateForView(check_service,false);	
				check_service_title = null;
				check_service = -1;
			}
			if(check_price != -1){
				pop_rg_price.setCheckedStateForView(check_price,false);
				check_price_title = null;
				check_price = -1;
			}
			if(check_people != -1){
				pop_rg_people.setCheckedStateForView(check_people,false);
				check_people = -1;
				check_people_title = null;
			}
			if(check_condition != -1){
				pop_rg_condition.setCheckedStateForView(check_condition,false);
				check_condition = -1;
				check_condition_title = null;
			}

			if(isAll){
				priceflag = "";
				people = "";
				colour = "";
			}
		}
		// 初始化popupwindow
		private void initPopupWindowCategory() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popLoginView = inflater.inflate(R.layout.view_pop_left_category,
					null);
			
			popCategoryListView = (ListView) popLoginView.findViewById(R.id.listView);
			popCategoryRightListView = (ListView) popLoginView.findViewById(R.id.list_right);
			popCategoryListView.setDividerHeight(0);
			
			popupWindowCategort = new PopupWindow(popLoginView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			popupWindowCategort.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindowCategort.setFocusable(true);
			// Outside-touch dismissal relies on a background drawable being set on the
			// PopupWindow, so the empty BitmapDrawable is kept with setOutsideTouchable.
			popupWindowCategort.setBackgroundDrawable(new BitmapDrawable());
			// 表明当点击其他任意地方都可以隐藏该PopupWindow
			popupWindowCategort.setOutsideTouchable(true);
			// 设置 popupwindow 里的 item 能够获取点击事件 需要设置当前 popupwindow 允许获取焦点或聚焦
			popLoginView.setFocusable(true);
			popLoginView.setFocusableInTouchMode(true);
			
			//半透明底部
			popLoginView.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowCategort.dismiss();
				}
			});
			
			//初始化左边类目数据
			popCategoryAdapter = new ClassLeftAdapter(mAppContext,leftList,handler);
			
			//右边
			popCategroyRightAdapter = new ClassRightAdapter(mContext,categoryRightList);
			
			popCategoryListView.setAdapter(popCategoryAdapter);
			popCategoryRightListView.setAdapter(popCategroyRightAdapter);
			
			popCategoryListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> adapter, View v,
								int position, long id) {
							// Highlights the tapped entry and rebuilds the right pane. fristClass
							// is set only when the entry has children; for a childless entry the
							// right pane is left empty and fristClass keeps its value.
							popCategoryAdapter.changeSelected(position);
							ClassAllBean.ListBean classifylei = (ClassAllBean.ListBean) adapter.getItemAtPosition(position);
							
							//取右半边数据
							categoryRightList.clear();
							
							if(classifylei.getChilids() != null && classifylei.getChilids().size() > 0){
								fristClass = classifylei.getId();
								LogUtils.d("一级类别", fristClass);
								ClassAllBean.ListBean.ChilidsBean chilids = new ClassAllBean.ListBean.ChilidsBean();
								chilids.setId("");
								chilids.setName("全部");
								categoryRightList.add(chilids);
								
								categoryRightList.addAll(classifylei.getChilids());
								
							}
							
							popCategroyRightAdapter.notifyDataSetChanged();
						}
					});
			
			//右边
			popCategoryRightListView
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View v,
						int position, long id) {
					// A right-pane pick goes to getPopInfo2 with its position in the right pane,
					// header row included.
					ClassAllBean.ListBean.ChilidsBean classifylei = (ClassAllBean.ListBean.ChilidsBean) adapter.getItemAtPosition(position);
					
					//获取数据
					getPopInfo2(classifylei, position);
				}
			});
			
		}
		
		//筛选区域
		private void initPopupWindowBrush(){
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popLoginView = inflater.inflate(R.layout.popupwindow_brush,
					null);
			 
			service_all = (LinearLayout) popLoginView.findViewById(R.id.service_all);
			service_all.setVisibility(View.VISIBLE);
			RadioButton rb_two = (RadioButton) popLoginView.findViewById(R.id.pop_rb_service_two);
			rb_two.setVisibility(View.INVISIBLE);
			
			pop_rg_serice=(WrapRadioGroup) popLoginView.findViewById(R.id.pop_radioGroup_service);
			pop_rg_price=(WrapRadioGroup) popLoginView.findViewById(R.id.pop_radioGroup_price);
			pop_rg_people=(WrapRadioGroup) popLoginView.findViewById(R.id.pop_radioGroup_people);
			pop_rg_condition=(WrapRadioGroup) popLoginView.findViewById(R.id.pop_radioGroup_condition);
			
			TextView pop_tv_resstup = (TextView) popLoginView.findViewById(R.id.pop_tv_bursh_reset);
			TextView pop_tv_ok = (TextView) popLoginView.findViewById(R.id.pop_tv_bursh_ok);
			pop_tv_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tab is labelled with the first picked title in the order service, price,
					// people, condition, and setTitleType(30, ...) reloads page 1. With nothing
					// picked there is no reload and the label stays. The radios are then unchecked
					// while the codes are kept.
					if(popupWindowbursh != null && popupWindowbursh.isShowing()){
						popupWindowbursh.dismiss();
						
					}
					
					if(check_service_title != null){
						setTitleType(30, check_service_title);
					}else if(check_price_title != null){
						setTitleType(30, check_price_title);
					}else if(check_people_title != null){
						setTitleType(30, check_people_title);
					}else if(check_condition_title != null){
						setTitleType(30, check_condition_title);
					}
					resetRightPop(false);
				}
			});
			
			pop_tv_resstup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Reset clears the radios and three of the codes but leaves the popup open and
					// sends no request.
					resetRightPop(true);					
				}
			});
			
			popupWindowbursh = new PopupWindow(popLoginView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			popupWindowbursh.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindowbursh.setFocusable(true);
			popupWindowbursh.setBackgroundDrawable(new BitmapDrawable());
			// 表明当点击其他任意地方都可以隐藏该PopupWindow
			popupWindowbursh.setOutsideTouchable(true);
			
			//半透明底部
			popLoginView.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowbursh.dismiss();
				}
			});
			// 设置 popupwindow 里的 item 能够获取点击事件 需要设置当前 popupwindow 允许获取焦点或聚焦
			popLoginView.setFocusable(true);
			popLoginView.setFocusableInTouchMode(true);
			
			//售后
			pop_rg_serice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(WrapRadioGroup pop_rg_service, int checkId) {
					// Each group listener stores the checked id and the button's text, then maps
					// the id to a code string; an id not listed leaves the code unchanged.
					check_service = checkId;
					View button = pop_rg_service.findViewById(checkId);
					if(button != null){
						if(button instanceof RadioButton){
							RadioButton btnRadioButton = (RadioButton)button;
							check_service_title = btnRadioButton.getText().toString();
						}
					}
					switch (checkId) {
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
			
			//价格
			pop_rg_price.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(WrapRadioGroup pop_rg_price, int checkId) {
					check_price = checkId;
					View button = pop_rg_price.findViewById(checkId);
					if(button != null){
						if(button instanceof RadioButton){
							RadioButton btnRadioButton = (RadioButton)button;
							check_price_title = btnRadioButton.getText().toString();
						}
					}
					switch (checkId) {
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
			
			
			//族群
			pop_rg_people.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(WrapRadioGroup pop_rg_people, int checkId) {
					check_people = checkId;
					View button = pop_rg_people.findViewById(checkId);
					if(button != null){
						if(button instanceof RadioButton){
							RadioButton btnRadioButton = (RadioButton)button;
							check_people_title = btnRadioButton.getText().toString();
						}
					}
					switch (checkId) {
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
			
			//成色
			pop_rg_condition.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(WrapRadioGroup pop_rg_condition, int checkId) {
					check_condition = checkId;
					View button = pop_rg_condition.findViewById(checkId);
					if(button != null){
						if(button instanceof RadioButton){
							RadioButton btnRadioButton = (RadioButton)button;
							check_condition_title = btnRadioButton.getText().toString();
						}
					}
					switch (checkId) {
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
		private LinearLayout service_all;
		
		/**
		 * Handles a right-pane category pick. Only popType 0 changes classifyId and the label;
		 * then any open popups are dismissed and page 1 is requested.
		 */
		private void getPopInfo2(ClassAllBean.ListBean.ChilidsBean buyClassify, int position){
			String titleName = buyClassify.getName();
			if(popType == 0){
				titleName = buyClassify.getName();
				classifyId = buyClassify.getId();
				// When no top-level entry was tapped, fristClass is still empty, because the first
				// entry's preselection does not set it, so it is derived from the first left
				// entry's name.
				if(fristClass.equals("") && leftList.size() > 0){
					setFristClassId(leftList.get(0).getName());
				}
				setTitleType(0, titleName);
			}
			
			// Dismisses whichever of the brand, sort and category popups is showing.
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			if(popupWindowPx != null && popupWindowPx.isShowing()){
				popupWindowPx.dismiss();
			}
			if(popupWindowCategort != null && popupWindowCategort.isShowing()){
				popupWindowCategort.dismiss();
			}
			
			showDialog();
			LogUtils.getPhoneTimeStr();
			
			isLoadMoreData = false;
			mCurrentPage = 1;
			initData(specialId, mCurrentPage);
		}
		
		//按一级类目名称设置 fristClass
		private void setFristClassId(String fristName) {
			if(fristName.equals("腕表")){
				fristClass = "1";
			}else if(fristName.equals("包袋")){
				fristClass = "2";
			}else if(fristName.equals("首饰")){
				fristClass = "3";
			}else if(fristName.equals("配饰")){
				fristClass = "4";
			}else if(fristName.equals("服装")){
				fristClass = "5";
			}else if(fristName.equals("鞋履")){
				fristClass = "6";
			}else if(fristName.equals("其它")){
				fristClass = "7";
			}else{
				fristClass = "";
			}
		}
		
		
		// 初始化popupwindow
		private void initPopupWindow() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popLoginView = inflater.inflate(R.layout.view_distance,
					null);
			 
			popListView = (ListView) popLoginView.findViewById(R.id.listView);
			
			popupWindow = new PopupWindow(popLoginView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 表明当点击其他任意地方都可以隐藏该PopupWindow
			popupWindow.setOutsideTouchable(true);
			
			//半透明底部
			popLoginView.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// 设置 popupwindow 里的 item 能够获取点击事件 需要设置当前 popupwindow 允许获取焦点或聚焦
			popLoginView.setFocusable(true);
			popLoginView.setFocusableInTouchMode(true);
			
			popadapter = new BuyPopAdapter(mAppContext,rightList,1);
			popListView.setAdapter(popadapter);
			
			popListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> adapter, View v,
								int position, long id) {
							// Clears the category right pane before handing the tapped brand to
							// getPopInfo3.
							categoryRightList.clear();
							Brand classifylei = (Brand) adapter.getItemAtPosition(position);
							//获取数据
							getPopInfo3(classifylei, position);
						}
					});
		}
		
		/**
		 * Applies a brand-popup pick according to popType, then dismisses open popups and reloads
		 * page 1.
		 */
		private void getPopInfo3(Brand buyClassify, int position){
			String titleName = buyClassify.getName();
			switch (popType) {
			case 0:
				 titleName = buyClassify.getName();
				// An empty id or one above 10000 clears classifyId, e.g. "10001" clears it while
				// "12" keeps it; a non-numeric id makes Integer.parseInt throw
				// NumberFormatException.
				if(buyClassify.getId().equals("")){
					classifyId = "";
				}else if(Integer.parseInt(buyClassify.getId())> 10000){
					classifyId = "";
				}else{
					classifyId = buyClassify.getId();
				}
				if(fristClass.equals("") && leftList.size() > 0){
					setFristClassId(leftList.get(0).getName());
				}
				setTitleType(0, titleName);
				break;
				
			case 1:
				brandid = buyClassify.getId();
				setTitleType(10, titleName);
				break;
				
			case 2:
				// Sort and filter read order from sortList at the tapped position, so the tapped
				// list is assumed to be in the same order as sortList.
				order = sortList.get(position).getId(); 
				setTitleType(20, titleName);
				break;
				
			case 3:
				order = sortList.get(position).getId();
				setTitleType(30, titleName);
				break;
			}
			
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			if(popupWindowPx != null && popupWindowPx.isShowing()){
				popupWindowPx.dismiss();
			}
			if(popupWindowCategort != null && popupWindowCategort.isShowing()){
				popupWindowCategort.dismiss();
			}
			
			showDialog();
			LogUtils.getPhoneTimeStr();
			
			isLoadMoreData = false;
			mCurrentPage = 1;
			initData(specialId, mCurrentPage);
		}
		
		/**
		 * Builds the sort popup over PXrightList with adapter mode 2; setPopSortInfo fills the
		 * list before each opening.
		 */
		private void initPopupWindowPx(){
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popLoginView = inflater.inflate(R.layout.view_paixu,
					null);
			 
			popListView = (ListView) popLoginView.findViewById(R.id.listView);
			
			popupWindowPx = new PopupWindow(popLoginView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindowPx.setFocusable(true);
			popupWindowPx.setBackgroundDrawable(new BitmapDrawable());
			// 表明当点击其他任意地方都可以隐藏该PopupWindow
			popupWindowPx.setOutsideTouchable(true);
			// 设置 popupwindow 里的 item 能够获取点击事件 需要设置当前 popupwindow 允许获取焦点或聚焦
			popLoginView.setFocusable(true);
			popLoginView.setFocusableInTouchMode(true);
			
			PXpopadapter = new BuyPopAdapter(mAppContext,PXrightList,2);
			popListView.setAdapter(PXpopadapter);
			popLoginView.findViewById(R.id.bottom_view).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowPx.dismiss();
				}
			});
			
			popListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> adapter, View v,
								int position, long id) {
							categoryRightList.clear();
							BuyClassify classifylei = (BuyClassify) adapter.getItemAtPosition(position);
							//获取数据
							getPopInfo(classifylei, position);
						}
					});
		}
		
		/**
		 * Applies a sort pick, or the equivalent handler message, according to popType. Example
		 * with popType 2: tapping position 1 sets order to "2" and labels the sort tab "价格升序"
		 * through setTitleType(20, ...), which reloads page 1.
		 */
		private void getPopInfo(BuyClassify buyClassify, int position){
			String titleName = buyClassify.getName();
			switch (popType) {
			case 0:
				 // For category picks the label comes from getSname rather than getName.
				 titleName = buyClassify.getSname();
				if(buyClassify.getId().equals("")){
					classifyId = "";
				}else if(Integer.parseInt(buyClassify.getId())> 10000){
					classifyId = "";
				}else{
					classifyId = buyClassify.getId();
				}
				if(fristClass.equals("") && leftList.size() > 0){
					setFristClassId(leftList.get(0).getName());
				}
				setTitleType(0, titleName);
				break;
				
			case 1:
				brandid = buyClassify.getId();
				setTitleType(10, titleName);
				break;
				
			case 2:
				order = sortList.get(position).getId(); 
				setTitleType(20, titleName);
				break;
				
			case 3:
				order = sortList.get(position).getId();
				setTitleType(30, titleName);
				break;
			}
			
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			if(popupWindowPx != null && popupWindowPx.isShowing()){
				popupWindowPx.dismiss();
			}
			if(popupWindowCategort != null && popupWindowCategort.isShowing()){
				popupWindowCategort.dismiss();
			}
			
			showDialog();
			LogUtils.getPhoneTimeStr();
			
			isLoadMoreData = false;
			mCurrentPage = 1;
			initData(specialId, mCurrentPage);
		}
		
		//获取品牌数据
		private void setPopBrandInfo(){
			ApiClientNew.GetIdentificationBrand(mAppContext, handler, "4",classifyId, "https://apiv2-app.shop.example/Homepage/getbrand");
		}
		
		/**
		 * Asks for the whole category tree; the popup opens only when the reply is non-empty.
		 */
		private void setPopCategoryInfo(){
			ApiClientNew.getClassAllUtils(mAppContext,handler);
		}
		
		/**
		 * Sort entries are refilled only while the popup is hidden, so a list on screen is not
		 * changed under the user. The mode-2 adapter is bound to the sort popup's list in
		 * initPopupWindowPx and notified here.
		 */
		private void setPopSortInfo(){
			if(popupWindowPx != null){
				if(!popupWindowPx.isShowing()){
					PXrightList.clear();
					PXrightList.addAll(sortList);
					if(PXpopadapter == null){
						PXpopadapter = new BuyPopAdapter(mAppContext,PXrightList, 2);
						popListView.setAdapter(PXpopadapter);
					}else{
						PXpopadapter.notifyDataSetChanged();
					}
				}
			}
			
			// Anchors below line when top_select_all2 is visible, else below line2, matching the
			// brand popup.
			if(LogUtils.isVisible(top_select_all2)){
				popupWindowPx.showAsDropDown(line);
			}else{
				popupWindowPx.showAsDropDown(line2);
			}
		}
		
		/**
		 * Opens the filter popup only while the brand popup is not showing, anchored like the sort
		 * popup.
		 */
		private void setPopBrushInfo(){
			if(popupWindow != null){
				if(!popupWindow.isShowing()){
					if(LogUtils.isVisible(top_select_all2)){
						popupWindowbursh.showAsDropDown(line);
					}else{
						popupWindowbursh.showAsDropDown(line2);
					}
				}
			}
		}
		
		//重新处理共用类目列表的第一个数据
		private void getPopCategoryRightOneItem() {
			popCategoryAdapter.changeSelected(0);
			ClassAllBean.ListBean classifylei = leftList.get(0);
			
			//取右半边数据
			categoryRightList.clear();
			
			if(classifylei.getChilids() != null && classifylei.getChilids().size() > 0){
				ClassAllBean.ListBean.ChilidsBean chilids = new ClassAllBean.ListBean.ChilidsBean();
				chilids.setId("");
				chilids.setName("全部");
				categoryRightList.add(chilids);
				categoryRightList.addAll(classifylei.getChilids());
				popCategroyRightAdapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * Lays out up to six coupon slots from mPrivilege by count: 0 hides the strip, 1 to 3 fill
		 * the top row, 4 uses two top and two lower slots, 5 uses three and two, and 6 or more use
		 * three and three, ignoring extra entries. mPrivilege must hold at least that many entries
		 * (six for 6 or more) or get throws IndexOutOfBoundsException. Each slot is screen width
		 * divided by 4.5 wide, e.g. 240 px on a 1080 px screen.
		 */
		private void setYhqListData(int privilege){
          // Side lines are hidden and the divider shown before branching; only the count of 4
          // turns the side lines back on, and 0 hides the divider.
          line44right.setVisibility(View.GONE);
			
			line44left.setVisibility(View.GONE);
			line1right.setVisibility(View.GONE);
			line1left.setVisibility(View.GONE);
			line_youhui_co.setVisibility(View.VISIBLE);
			if(privilege==0){
				
				youhuiquan_rela_all.setVisibility(View.GONE);
				line_youhui_co.setVisibility(View.GONE);
			}else if(privilege==1){
				youhuiquan_rela_all.setVisibility(View.VISIBLE);
				youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
				youhuiquan_rela_content_all.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				line22.setVisibility(View.GONE);
				youhuiquan_rela_1.setVisibility(View.VISIBLE);
				// Unused top slots are INVISIBLE rather than GONE so the used ones keep their
				// positions in the row.
				youhuiquan_rela_2.setVisibility(View.INVISIBLE);
				youhuiquan_rela_3.setVisibility(View.INVISIBLE);
				youhuiquan_rela_44.setVisibility(View.GONE);
				youhuiquan_rela_55.setVisibility(View.GONE);
				youhuiquan_rela_66.setVisibility(View.GONE);
				
				
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
				params1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_1.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
				params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_2.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
				params3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_3.setLayoutParams(params3);
				
				
				// Each slot shows the coupon's name, amount and type from the list entry with the
				// same index.
				youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
				youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
				youhuiquan_title_1.setText(mPrivilege.get(0).getType());
				
				// measure(0, 0) passes an UNSPECIFIED spec, so the strip reports its natural
				// height, which is then given to the claim button so both match.
				youhuiquan_waiwei_all.measure(0, 0);
				int height = youhuiquan_waiwei_all.getMeasuredHeight();
				youhuiquan_waiwei_all.measure(0, 0);
				 LayoutParams layoutParams=(LayoutParams) yijianlingqu.getLayoutParams();  
				 layoutParams.height = height;   
				 yijianlingqu.setLayoutParams(layoutParams);  
				
				
			}else if(privilege==2){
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
				
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
				params1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_1.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
				params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_2.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
				params3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_3.setLayoutParams(params3);
				
				
				youhuiquan_tag_value_1.setText(mPrivilege.get(0).getName());
				youhuiquan_money_1.setText(mPrivilege.get(0).getWn_money());
				youhuiquan_title_1.setText(mPrivilege.get(0).getType());
				
				youhuiquan_tag_value_2.setText(mPrivilege.get(1).getName());
				youhuiquan_money_2.setText(mPrivilege.get(1).getWn_money());
				youhuiquan_title_2.setText(mPrivilege.get(1).getType());
				
				youhuiquan_waiwei_all.measure(0, 0);
				int height = youhuiquan_waiwei_all.getMeasuredHeight();
				youhuiquan_waiwei_all.measure(0, 0);
				 LayoutParams layoutParams=(LayoutParams) yijianlingqu.getLayoutParams();  
				 layoutParams.height = height;   
				 yijianlingqu.setLayoutParams(layoutParams);  
				
				
				
				
			}else if(privilege==3){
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
				
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
				params1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_1.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
				params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_2.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
				params3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_3.setLayoutParams(params3);
				
				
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
				 LayoutParams layoutParams=(LayoutParams) yijianlingqu.getLayoutParams();  
				 layoutParams.height = height;   
				 yijianlingqu.setLayoutParams(layoutParams);  
				

				
			}else if(privilege==4){
				youhuiquan_rela_all.setVisibility(View.VISIBLE);
				youhuiquan_rela_top_all.setVisibility(View.VISIBLE);
				youhuiquan_rela_content_all.setVisibility(View.VISIBLE);
				youhuiquan_rela_1.setVisibility(View.VISIBLE);
				youhuiquan_rela_2.setVisibility(View.VISIBLE);
				// With four coupons slot 3 is GONE, so the top row holds two slots, matching the
				// two lower ones.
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
				
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
				params1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_1.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
				params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_2.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params44 = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
				params44.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				// The width computed for slot 44 is reused for slot 55, so both lower slots match
				// exactly.
				int screen = params44.width;
				youhuiquan_rela_44.setLayoutParams(params44);
				
				RelativeLayout.LayoutParams params55 = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
				params55.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				params55.width = screen;
				youhuiquan_rela_55.setLayoutParams(params55);
				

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
				 LayoutParams layoutParams=(LayoutParams) yijianlingqu.getLayoutParams();  
				 layoutParams.height = height;   
				 yijianlingqu.setLayoutParams(layoutParams);  

				
			}else if(privilege==5){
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
				
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
				params1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_1.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
				params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_2.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
				params3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_3.setLayoutParams(params3);
				
				RelativeLayout.LayoutParams params44 = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
				params44.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_44.setLayoutParams(params44);
				
				RelativeLayout.LayoutParams params55 = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
				params55.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_55.setLayoutParams(params55);
				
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
				
				 LayoutParams layoutParams=(LayoutParams) yijianlingqu.getLayoutParams();  
				 layoutParams.height = height;   
				 yijianlingqu.setLayoutParams(layoutParams);  

				
			}else if(privilege>=6){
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
               
				
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) youhuiquan_rela_1.getLayoutParams();
				params1.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_1.setLayoutParams(params1);
				
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) youhuiquan_rela_2.getLayoutParams();
				params2.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_2.setLayoutParams(params2);
				
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) youhuiquan_rela_3.getLayoutParams();
				params3.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_3.setLayoutParams(params3);
				
				RelativeLayout.LayoutParams params44 = (RelativeLayout.LayoutParams) youhuiquan_rela_44.getLayoutParams();
				params44.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_44.setLayoutParams(params44);
				
				RelativeLayout.LayoutParams params55 = (RelativeLayout.LayoutParams) youhuiquan_rela_55.getLayoutParams();
				params55.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_55.setLayoutParams(params55);
				
				RelativeLayout.LayoutParams params66 = (RelativeLayout.LayoutParams) youhuiquan_rela_66.getLayoutParams();
				params66.width = (int) (AndroidScreenProperty.getAndroiodScreenWidth(mContext)*1/4.5);
				youhuiquan_rela_66.setLayoutParams(params66);
				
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
				
				LayoutParams layoutParams=(LayoutParams) yijianlingqu.getLayoutParams();  
				 layoutParams.height = height;   
				 yijianlingqu.setLayoutParams(layoutParams);  

				
			}
		}
		
	}
