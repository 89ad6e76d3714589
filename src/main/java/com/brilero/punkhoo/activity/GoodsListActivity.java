/*
 * Shows a paged grid of goods filtered by keyword, category, brand, sort order and price, audience
 * and condition choices, with a popup for each filter. Each filter change writes the filter
 * fields, resets the page to 1 and calls ApiClient.GetTimeStrResult with the shared handler. That
 * handler's 20000 case sends the goods query built from the current fields, and its 20002 and 1007
 * cases replace or append the rows in mList. Scrolling near the end of the grid posts 286 to the
 * same handler to load the next page. GetIntent reads the launch tab index, which decides the
 * starting filters and the first request. Page views and result state are reported to analytics
 * and a behaviour log in onResume, onPause and after the first result.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.brilero.punkhoo.adapter.GoodsListAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.BabySearchNewBean;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.ClassAllBean;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.WrapRadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity's own onItemClick is empty; the grid and each popup list register their own
 * anonymous listeners.
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private PullToRefreshScrollView mRefreshGridView;
	private GridViewForScrollView mGridView;
	private GoodsListAdapter mAdapter;
	/**
	 * The 1-based page being requested. It goes up by one before a load-more request and back down
	 * by one when that page comes back empty, so the next attempt asks for the same page again.
	 */
	private int mCurrentPage;
	/**
	 * Tells the 1007 and 20002 cases whether to append the reply to mList (true) or replace it
	 * (false). Those cases clear it once they have read it.
	 */
	private boolean isLoadMoreData;
	/**
	 * Backing list of the grid adapter. A load-more adds to it in place, while a fresh page-1
	 * result clears it and wraps it in a new adapter.
	 */
	private List<GoodsDetail> mList;
	private List<BabySearchNewBean.ResultEntityBean.ResultListBean> mSearchList = new ArrayList<>();
	private ArrayList<GoodsDetail> tempList;
	private AppContext mAppContext;
	private String storeid;
	private AppHandler handler;

	private ArrayList<BuyClassify> mBuyClassifies;//全部类别
	private List<Brand> mBrands;//品牌列表
	private ArrayList<BuyClassify> sortList;
	/**
	 * Together with the fields below, this is read by the 20000 case for every goods query; an
	 * empty string means no filter for that field.
	 */
	private String classifyId="";//类别id
	private String order="";
	private String keyword="";
	private String brandid="";
	private TextView line;
	private  ArrayList<LieBie> mLieBie=new ArrayList<LieBie>();


	private ListView popListView;
	private BuyPopAdapter popadapter;

	/**
	 * Rows of the sort popup, copied again from sortList each time that popup opens while hidden.
	 */
	private ArrayList<BuyClassify> PXrightList = new ArrayList<BuyClassify>();
	/**
	 * Brand rows of the brand popup, refilled from the 269484032 reply just before the popup is
	 * shown.
	 */
	private ArrayList<Brand> rightList;

	private BuyPopAdapter PXpopadapter;
	private ClassAllBean mClassAllBean;
	/**
	 * Top-level categories from the 148 reply. The right list holds the children of the selected
	 * row, led by an added row with an empty id.
	 */
	private ArrayList<ClassAllBean.ListBean> leftList = new ArrayList<ClassAllBean.ListBean>();
	private ArrayList<ClassAllBean.ListBean.ChilidsBean> categoryRightList = new ArrayList<ClassAllBean.ListBean.ChilidsBean>();//分类右侧
	private ListView popCategoryListView;
	private ListView popCategoryRightListView;

	private ClassLeftAdapter popCategoryAdapter;// 类别 左边
	private ClassRightAdapter popCategroyRightAdapter;// 类别 右边

	private RelativeLayout goodsList_rl_category;
	private RelativeLayout goodlist_rl_brand;
	private RelativeLayout goodlist_rl_sort;
	private RelativeLayout goodlist_rl_brush;

	private TextView goodsList_tv_category;
	private TextView goodlist_tv_brand;
	private TextView goodlist_tv_sort;
	private TextView goodlist_tv_brush;

	private ImageView goodlist_img_category_top;
	private ImageView goodlist_img_category_down;
	private ImageView goodlist_img_brand_top;
	private ImageView goodlist_img_brand_down;
	private ImageView goodlist_img_sort_top;
	private ImageView goodlist_img_sort_down;
	private ImageView goodlist_img_brush_top;
	private ImageView goodlist_img_brush_left;

	/**
	 * Selected-or-reset state of each header tab, set by setTitleType: 0/1 for category, 10/11 for
	 * brand, 20/21 for sort and 30/31 for the filter panel. The second value of each pair marks an
	 * active choice.
	 */
	private int categoryType=0;
	private int brandType=10;
	private int sortType=20;
	private int burshType=30;

	/**
	 * getPopInfo and getPopInfo3 switch on this value to decide which filter a clicked row sets,
	 * so it must be set before a popup row is clicked.
	 */
	private int popType=0;// 0 类别 1 品牌 2 排序 3 筛选

	private PopupWindow popupWindow = null;
	private PopupWindow popupWindowPx = null;
	private PopupWindow popupWindowbursh = null;
	private PopupWindow popupWindowCategort = null;

	private EditText editText_search;
	private TextView tv_cancle;

	private RelativeLayout rl_goodslist_title;
	private LinearLayout rl_goodslist_search;
	private ImageView imageView_back;

	/**
	 *  筛选界面
	 */
	private WrapRadioGroup pop_rg_price;// 价格
	private WrapRadioGroup pop_rg_people;// 人群
	private WrapRadioGroup pop_rg_condition;// 成色
	/**
	 * Resource id of the checked radio button in each filter group, or -1 when none is checked;
	 * resetRightPop uses these ids to uncheck the buttons.
	 */
	private int check_price = -1;
	private int check_people = -1;
	private int check_condition = -1;

	/**
	 * Codes "1" to "5" for price and condition, and "1" to "3" for people, taken from the checked
	 * button. They are sent with each query and cleared only by a full reset or by setTitleType
	 * code 31.
	 */
	private String priceflag = "";// 价格
	private String people = "";// 人群
	private String colour = "";// 成色

	/**
	 * Text of the checked buttons. The OK handler uses the first non-null one, in price, people,
	 * condition order, as the filter tab label.
	 */
	private String check_price_title = null;
	private String check_people_title = null;
	private String check_condition_title = null;
	private boolean isClick = false;
	private LinearLayout shaixuan_all; //四个筛选条件
	/**
	 * Top-level class code sent with each query and with the fallback request for empty results;
	 * empty when no code is known.
	 */
	private String fristClass="";
	private View layout_nowifi_all; // 无网络背景
	private LinearLayout ll,ll_top;//空页面布局
	private TextView textView,bottom_view_line;//空页面提示的文字
	private TextView num;//执行查询时，查询的总数量
	/**
	 * 1 while the scroll listener may trigger load-more; a 1007 reply sets it to 2, which turns
	 * that listener off until a 20002 reply sets it back to 1.
	 */
	private int noDataType=1;
	/**
	 * Launch mode read from the tabindex extra in GetIntent. Value 4 is the store view, where the
	 * keyword comes from the extra instead of being reread from the search box.
	 */
	private int tabIndex;
	private String pageIdValue="A_SearchRes";
	private String searchnames="";
	private RelativeLayout goto_findgoods;

	/**
	 * The scroll listener sets this to "0" before posting 286, so a row that stays visible cannot
	 * fire repeated requests; a non-empty page sets it back to "1".
	 */
	private String addMoreFlag="0";//"1"代表可以加载更多
	/**
	 * "1" when the first search returned rows and "2" when it returned none; reported in the
	 * behaviour logs, and empty until the first 20002 reply arrives.
	 */
	private String isNoData="";
	/**
	 * True from onCreate until the first 20002 reply is logged. While it is true, onResume skips
	 * its log call, so the first visit is logged once, by the handler, with the search box text.
	 */
	private boolean firstInPut=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goods_list_test);

		mAppContext = (AppContext) mContext.getApplicationContext();
		// initHandler must run before initView, because initPopupWindowCategory passes the handler
		// object to ClassLeftAdapter when that adapter is built.
		initHandler();
		initView();
		initPullToRefreshView();
		// Set before GetIntent, so the first 20002 reply to the initial request is the one logged
		// as the first search.
		firstInPut=true;
		Intent intent=getIntent();
		// A searchnames extra only prefills the search box and sends no request. Tabs 3 and 4 in
		// GetIntent set keyword from their own extra.
		if(intent!=null && intent.getStringExtra("searchnames")!=null) {
			searchnames = intent.getStringExtra("searchnames");
			if (searchnames.length() == 0) {
				editText_search.setText("");
			} else {
				editText_search.setText(searchnames);
				editText_search.setSelection(searchnames.length());
			}
		}
		GetIntent();

	}
	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// Each reply first dismisses the progress dialog and hides the no-network layout,
				// whatever its code; later cases such as 4352 may show that layout again.
				dismissDialog();
				layout_nowifi_all.setVisibility(View.GONE);
				switch (msg.what) {
					case 150://选择的类别
						// Expects a two-element list, with the chosen BuyClassify at index 0 and
						// its Integer position at index 1, and applies it the way a click in the
						// sort popup would.
						if (msg.obj instanceof ArrayList) {
							ArrayList<Object> objects = (ArrayList<Object>) msg.obj;
							int position = (Integer) objects.get(1);
							BuyClassify buyClassify = (BuyClassify) objects.get(0);
							getPopInfo(buyClassify, position);
						}
						break;
					case 148://全部类别
						if (msg.obj instanceof ClassAllBean) {
							mClassAllBean = (ClassAllBean) msg.obj;
							// The left list is filled and its first row preselected before the
							// popup is shown. An empty category list shows a toast and leaves the
							// popup closed.
							if (mClassAllBean.getList().size() > 0) {
								leftList.clear();
								leftList.addAll(mClassAllBean.getList());
								popCategoryAdapter.notifyDataSetChanged();
								getPopCategoryRightOneItem();
								popupWindowCategort.showAsDropDown(goodsList_rl_category);
							} else {
								ToastUtils.show(mContext, "该类目下无数据");
							}

						}
						break;
					case 269488384://类别列表
						if (msg.obj instanceof List) {
							mBuyClassifies = (ArrayList<BuyClassify>) msg.obj;
						}
						break;
					case 269484032://品牌
						if (msg.obj instanceof List) {
							mBrands = (List<Brand>) msg.obj;
							rightList.clear();
							rightList.addAll(mBrands);
							popadapter.notifyDataSetChanged();
							// The popup is shown only after its rows are in place, anchored below
							// the line view.
							popupWindow.showAsDropDown(line);
						}
						break;
					case 286://加载更多
						// Posted by the scroll listener. It moves to the next page, for example
						// from 2 to 3, and marks the reply to be appended rather than replacing
						// the rows.
						mCurrentPage++;
						isLoadMoreData = true;
						ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
						break;
					case 1007://新搜索接口展示数据
						// Follows the same append-or-replace steps as 20002, but it sets
						// noDataType to 2 so scrolling stops posting 286. An empty result shows
						// the no-network layout with the empty message, instead of requesting a
						// fallback list.
						bottom_view_line.setVisibility(View.GONE);
						noDataType = 2;
						LogUtils.d("新搜索引擎展示数据","成功");
						if (msg.obj instanceof List) {
							tempList = (ArrayList<GoodsDetail>) msg.obj;
							if (isLoadMoreData) {
								isLoadMoreData = false;
								if (tempList.size() == 0) {
									addMoreFlag = "0";
									// An empty page marks the end of the list. The page counter
									// steps back, for example from 4 to 3, and the end-of-list
									// line appears only once at least three rows are shown.
									mCurrentPage = mCurrentPage - 1;
									if(mList.size()>=3){
										bottom_view_line.setVisibility(View.VISIBLE);
									}
								} else {
									addMoreFlag = "1";
								}
								mList.addAll(tempList);
								mAdapter.notifyDataSetChanged();
								if (mList.size() == 0) {
									addMoreFlag = "0";
									//空页面
									ll.setVisibility(View.VISIBLE);
									mList.clear();
									textView.setText("空空如也");
									layout_nowifi_all.setVisibility(View.VISIBLE);
								}
							} else {
								mList.clear();
								mList.addAll(tempList);

								// For a fresh result, mList is cleared and refilled, and a new
								// adapter bound to that same list object is set on the grid.
								mAdapter = new GoodsListAdapter(GoodsListActivity.this, mContext, mList,3);
								mGridView.setAdapter(mAdapter);
								if (mList.size() == 0) {
									addMoreFlag = "0";
									//空页面
									ll.setVisibility(View.VISIBLE);
									mList.clear();
									textView.setText("空空如也");
									layout_nowifi_all.setVisibility(View.VISIBLE);
								}else{
									addMoreFlag = "1";
								}
							}
						}
						break;
					case 20002://新搜索接口展示数据
						// Main result path. noDataType 1 turns scroll load-more back on, and an
						// empty list falls back to getSearchNoDataLoveList with the same class,
						// brand and keyword.
						noDataType = 1;
						bottom_view_line.setVisibility(View.GONE);
						ll.setVisibility(View.GONE);
						ll_top.setVisibility(View.GONE);
						LogUtils.d("新搜索引擎展示数据","成功");
						if (msg.obj instanceof List) {
							tempList = (ArrayList<GoodsDetail>) msg.obj;
							if (isLoadMoreData) {
								isLoadMoreData = false;
								if (tempList.size() == 0) {
									addMoreFlag = "0";
									mCurrentPage = mCurrentPage - 1;

									if(mList.size()>=3){
										bottom_view_line.setVisibility(View.VISIBLE);
									}
								} else {
									addMoreFlag = "1";
								}
								mList.addAll(tempList);
								mAdapter.notifyDataSetChanged();
								// mList can be empty here only if nothing had loaded before this
								// empty page. In that case the fallback list is requested from
								// page 1 with the dialog shown again.
								if (mList.size() == 0) {
									//猜你喜欢
									//空页面
									addMoreFlag = "0";
									ll.setVisibility(View.VISIBLE);
									ll_top.setVisibility(View.GONE);
									mList.clear();
									textView.setText("空空如也");
									layout_nowifi_all.setVisibility(View.GONE);

									showDialog();
									mCurrentPage = 1;
									isLoadMoreData = false;
									ApiClientNew.getSearchNoDataLoveList(mAppContext,fristClass,brandid,keyword,handler);
								}else{
									ll.setVisibility(View.GONE);
									ll_top.setVisibility(View.VISIBLE);
								}
							} else {
								mList.clear();
								mList.addAll(tempList);
								mAdapter = new GoodsListAdapter(GoodsListActivity.this, mContext, mList,3);
								mGridView.setAdapter(mAdapter);
								if (mList.size() == 0) {
									//空页面
									addMoreFlag = "0";
									ll.setVisibility(View.VISIBLE);
									ll_top.setVisibility(View.GONE);
									mList.clear();
									textView.setText("空空如也");
									layout_nowifi_all.setVisibility(View.GONE);

									showDialog();
									mCurrentPage = 1;
									isLoadMoreData = false;
									ApiClientNew.getSearchNoDataLoveList(mAppContext,fristClass,brandid,keyword,handler);
								}else{
									ll.setVisibility(View.GONE);
									ll_top.setVisibility(View.VISIBLE);
									addMoreFlag = "1";
								}
							}
						}
						// arg1 carries the total hit count shown in the num view; it is written
						// even for a load-more page.
						int SearchCount=msg.arg1;
						num.setText(""+SearchCount);
						// Runs once per activity instance. It logs the first search with the box
						// text and whether it found rows, then stores that same flag for later
						// page logs.
						if(firstInPut){
							firstInPut=false;
							isNoData="1";
							if(mList.size()==0){
								isNoData="2";
							}
							HttpClubUtils.UserbehaviorpathAddData(mAppContext, false,  "2",
									LogUtils.getPreviousPageId(mContext,true,false), pageIdValue, LogUtils.getPreviousPageId(mContext,false,true),
									editText_search.getText().toString(), "5",isNoData);
							LogUtils.saveMdTypeAndValue(mContext,isNoData);
						}

						break;
					case 20000://新搜索接口展示数据
						LogUtils.d("搜索引擎进来啦","");
						LogUtils.d("搜索引擎进来啦", msg.obj.toString());
						if(msg.obj instanceof String){
							// arg1 is passed on unchanged as the last query argument, and three
							// zeros are appended to the string before it is sent.
							String jsonAll=(String)msg.obj;
							int count=msg.arg1;
							LogUtils.d("搜索引擎进来啦", jsonAll+"000");
							// Outside the store view (tabIndex 4) the keyword is read from the
							// search box again on every request, including load-more, so it is
							// whatever the box holds at that moment.
							if(tabIndex!=4){
								keyword=editText_search.getText().toString().trim();
							}
							// Every filter field is read when this message arrives, so the query
							// uses the values current at that moment rather than those at the time
							// the request chain started.
							ApiClient.GetGoodsListSearch(mAppContext,"","","",jsonAll+"000",keyword,
									"1",fristClass,classifyId,brandid,
									order,priceflag,people,colour,"10",""+count,
									handler);
						}
						break;
					case 3901://无搜索结果时
						ll.setVisibility(View.GONE);
						// Only the search tab (3) shows a toast for no results; the other tabs
						// just hide the empty-page layout.
						if(tabIndex==3){
							ToastUtils.show(mContext,"没有找到商品");
						}
						break;
					case 4352://网络异常
						ll.setVisibility(View.GONE);
						// The retry text sits on the no-network layout, and a click on that layout
						// reloads page 1.
						textView.setText("网络异常，点击重试");
						layout_nowifi_all.setVisibility(View.VISIBLE);
						break;
					case 269484033:
						// On the first page, when the message object equals the fixed not-found
						// text, any rows shown are cleared and the empty layout appears. Later
						// pages keep their rows.
						isLoadMoreData = false;
						if (mCurrentPage <= 1&&msg.obj!=null) {
							if(msg.obj.equals("没有您要找的商品")){
								addMoreFlag = "0";
								if (mList.size() > 0) {
									ll.setVisibility(View.GONE);
									mList.clear();
									mAdapter.notifyDataSetChanged();
									textView.setText("空空如也");
									layout_nowifi_all.setVisibility(View.VISIBLE);
								}
							}
						}
						break;

					case 20003://系统时间小于网络时间
						ToastUtils.show(mContext,"系统时间不能小于当前网络时间，请前往设置系统时间");
						break;
				}
				// Whatever the code, including 287, which has no case here, any running
				// pull-refresh is closed. AppHandler then gets the message for its own handling.
				if(mRefreshGridView.isRefreshing()) {
					mRefreshGridView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private  void setFristClassId(String className){
		// Maps the seven fixed top-level names, in the order listed, to codes "1" to "7"; any
		// other name gives an empty string.
		if(className.equals("腕表")){
			fristClass="1";
		}else if(className.equals("包袋")){
			fristClass="2";
		}else if(className.equals("首饰")){
			fristClass="3";
		}else if(className.equals("配饰")){
			fristClass="4";
		}else if(className.equals("服装")){
			fristClass="5";
		}else if(className.equals("鞋履")){
			fristClass="6";
		}else if(className.equals("其它")){
			fristClass="7";
		}else{
			fristClass="";
		}
	}

	//添加数据，默认选中第一项
	private void getPopCategoryRightOneItem() {
		// This method is called only from case 148 after leftList was filled with at least one
		// row, so get(0) has a row to read. If that row has no children, the right list stays
		// empty and its adapter is not notified.
		popCategoryAdapter.changeSelected(0);
		ClassAllBean.ListBean listBean = leftList.get(0);
		categoryRightList.clear();
		if(listBean.getChilids()!=null&&listBean.getChilids().size()>0){
			ClassAllBean.ListBean.ChilidsBean item = new ClassAllBean.ListBean.ChilidsBean();
			item.setId("");
			item.setName("全部");
			categoryRightList.add(item);
			categoryRightList.addAll(listBean.getChilids());
			popCategroyRightAdapter.notifyDataSetChanged();
		}
	}

	private void initPullToRefreshView() {
		// Only pulling from the top is enabled. The header branch reloads page 1, and the other
		// branches reload page 1 when the grid is empty or ask for the next page otherwise.
		mRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (mRefreshGridView.isHeaderShown()) {
					showDialog();
					mCurrentPage = 1;
					isLoadMoreData = false;
					ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
				} else if (mList.size() == 0) {
					mCurrentPage = 1;
					isLoadMoreData = false;
					showDialog();
					ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
				} else {
					mCurrentPage++;
					isLoadMoreData = true;
					showDialog();
					ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
				}

				// The last-updated label shows the device clock as an abbreviated date and time.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The item is passed by id, as a serialized object and by position, so
				// onActivityResult can replace that row in place under request code 1001.
				MobclickAgent.onEvent(mContext, "GoodsListToDetail");
				LogUtils.saveMdTypeAndValue(mContext, isNoData);
				Intent intent = new Intent(GoodsListActivity.this, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 1);
				bundle.putString("goodId", ((GoodsDetail) parent.getItemAtPosition(position)).getId());
				//传数据
				bundle.putSerializable("detail", ((Serializable) mList.get(position)));
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				startActivityForResult(intent,1001);
			}

		});

	}

	private void initView() {

		line = (TextView) findViewById(R.id.tv_line);
		shaixuan_all=(LinearLayout)findViewById(R.id.shaixuan_all);
		// Sets the paging defaults (page 1, no load-more, storeid "0") and an empty mList before
		// any request can be sent.
		isLoadMoreData = false;
		mCurrentPage = 1;
		storeid = "0";
		mList = new ArrayList<GoodsDetail>();
		mRefreshGridView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		mGridView = (GridViewForScrollView) findViewById(R.id.gridView_goods);
		layout_nowifi_all = findViewById(R.id.layout_nowifi_all);
		goto_findgoods =(RelativeLayout) findViewById(R.id.goto_findgoods);
		goto_findgoods.setOnClickListener(this);


		textView = (TextView) findViewById(R.id.textView);
		bottom_view_line=(TextView) findViewById(R.id.bottom_view_line);


		layout_nowifi_all.setOnClickListener(this);

		//实现无焦点
		mGridView.setFocusable(false);

		ll = (LinearLayout) findViewById(R.id.ll);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		//执行查询总数
		num = (TextView) findViewById(R.id.num);

		goodlist_img_category_top = (ImageView) findViewById(R.id.goodlist_img_category_top);
		goodlist_img_category_down = (ImageView) findViewById(R.id.goodlist_img_category_down);
		goodsList_rl_category = (RelativeLayout) findViewById(R.id.goodsList_rl_category);

		goodlist_img_brand_top = (ImageView) findViewById(R.id.goodlist_img_brand_top);
		goodlist_img_brand_down = (ImageView) findViewById(R.id.goodlist_img_brand_down);
		goodlist_rl_brand = (RelativeLayout) findViewById(R.id.goodlist_rl_brand);

		goodlist_img_sort_top = (ImageView) findViewById(R.id.goodlist_img_sort_top);
		goodlist_img_sort_down = (ImageView) findViewById(R.id.goodlist_img_sort_down);
		goodlist_rl_sort = (RelativeLayout) findViewById(R.id.goodlist_rl_sort);

		goodlist_img_brush_top = (ImageView) findViewById(R.id.goodlist_img_brush_top);
		goodlist_img_brush_left = (ImageView) findViewById(R.id.goodlist_img_brush_left);
		goodlist_rl_brush = (RelativeLayout) findViewById(R.id.goodlist_rl_brush);

		rl_goodslist_title = (RelativeLayout)findViewById(R.id.rl_goodslist_title);
		rl_goodslist_search = (LinearLayout)findViewById(R.id.rl_goodslist_search);
		imageView_back = (ImageView)findViewById(R.id.imageView_back);

		goodsList_rl_category.setOnClickListener(this);
		goodlist_img_category_top.setOnClickListener(this);
		goodlist_rl_brand.setOnClickListener(this);
		goodlist_img_brand_top.setOnClickListener(this);
		goodlist_rl_sort.setOnClickListener(this);
		goodlist_img_sort_top.setOnClickListener(this);
		goodlist_rl_brush.setOnClickListener(this);
		goodlist_img_brush_top.setOnClickListener(this);
		imageView_back.setOnClickListener(this);

		goodsList_tv_category = (TextView) findViewById(R.id.goodsList_tv_category);
		goodlist_tv_brand = (TextView) findViewById(R.id.goodlist_tv_brand);
		goodlist_tv_sort = (TextView) findViewById(R.id.goodlist_tv_sort);
		goodlist_tv_brush = (TextView) findViewById(R.id.goodlist_tv_brush);

		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		editText_search = (EditText)findViewById(R.id.editText_search);

		editText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search key uses the trimmed box text as keyword and reloads page 1.
				// Returning true means the editor action is consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					}
					keyword=editText_search.getText().toString().trim();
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

		rightList = new ArrayList<Brand>();
		sortList = new ArrayList<BuyClassify>();

		// Three fixed sort rows with ids "1" to "3"; the id of the clicked row is sent as order.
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

		// The order of these calls matters. initPopupWindow and initPopupWindowPx both assign
		// popListView, and the later call wins, so afterwards that field refers to the sort popup.
		initPopupWindowBrush();
		initPopupWindowCategory();//分类
		initPopupWindow();//品牌
		initPopupWindowPx();//sort


		//新加滚动监听
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		mRefreshGridView.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if(noDataType==1){
					if(mList.size()>3){
						// The child three from the end is the trigger; with 10 rows it is child 7.
						// If its image is visible while addMoreFlag is "1", the flag drops to "0"
						// and 286 is posted; otherwise 287 is posted.
						View lastView=mGridView.getChildAt(mList.size()-3);
						if(lastView!=null){
							ImageView last_view_banner=(ImageView)lastView.findViewById(R.id.imageView_goods);
							if(last_view_banner!=null){
								if(addMoreFlag.equals("1")){
									if(LogUtils.isVisible(last_view_banner)){
										//加载更多数据
										addMoreFlag="0";
										handler.sendEmptyMessage(286);
									}else{
										handler.sendEmptyMessage(287);
									}
								}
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
			// Tapping the small icon in a header tab resets that filter through the odd
			// setTitleType codes 1, 11, 21 and 31. Tapping the tab itself opens that tab's popup.
			case R.id.goodlist_img_category_top:
				setTitleType(1,"类别");
				break;
			case R.id.goto_findgoods:
				startActivity(new Intent(mContext, FindRestructureActivity.class));
				break;
			case R.id.goodsList_rl_category:
				popType=0;
				setPopCategoryInfo();
				break;
			case R.id.goodlist_img_brand_top:
				setTitleType(11,"品牌");
				break;
			case R.id.goodlist_rl_brand:
				popType=1;
				setPopBrandInfo();
				break;
			case R.id.goodlist_img_sort_top:
				setTitleType(21,"排序");
				break;
			case R.id.goodlist_rl_sort:
				popType=2;
				setPopSortInfo();
				break;
			case R.id.goodlist_img_brush_top:
				setTitleType(31,"筛选");
				break;
			case R.id.goodlist_rl_brush:
				popType=3;
				setPopBrushInfo();
				break;
			case R.id.layout_nowifi_all:
				// Retrying from the no-network layout reloads page 1 with the current filters,
				// without showing the progress dialog.
				mCurrentPage = 1;
				isLoadMoreData = false;
				ApiClient.GetTimeStrResult(mAppContext, 1, handler);

				break;
			case R.id.tv_cancle:
				finish();
				break;
			case R.id.imageView_back:
				// When the loadJumptoMain preference is "ok", leaving opens MainActivity with
				// position 5 and CLEAR_TOP. The flag is set back to "no" first, so it applies only
				// once.
				if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
					SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
					Intent intent=new Intent(mContext, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("position",5);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag on destroy keeps it from carrying over to a later visit, however this
		// screen was closed.
		SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
	}

	@Override
	public void onBackPressed() {
		if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
			SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
			Intent intent=new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("position",5);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
	}

	private void setPopCategoryInfo() {
		// The popup itself is opened by the 148 reply, not here.
		showDialog();
		ApiClientNew.getClassAllUtils(mAppContext, handler);
	}

	private void setPopBrandInfo() {
		showDialog();

		// Brands are requested for the current classifyId; the 269484032 reply fills the brand
		// popup and opens it.
		ApiClientNew.GetIdentificationBrand(mAppContext,handler,"4",classifyId,"https://api.shop.example/Homepage/getbrand");

	}

	private void setPopSortInfo() {
		// The sort rows are copied from sortList each time the popup opens while hidden.
		// PXpopadapter is bound to popListView in initPopupWindowPx and notified here.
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

	private void setPopBrushInfo() {
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindowbursh.showAsDropDown(line);
		}
	}

	private void setTitleType(int titleType,String titleName){
		// Even codes 0, 10, 20 and 30 mark a tab as chosen and show titleName on it. Odd codes 1,
		// 11, 21 and 31 clear that tab's filter values and restore its arrow. Every call,
		// including one with an unknown code, ends with a page-1 reload, so callers need not
		// request data themselves.
		switch (titleType){
			case 0://类别
				// Outside the store view the keyword is refreshed from the box, so choosing a
				// category also applies any unsent text typed there.
				if(tabIndex!=4){
					keyword=editText_search.getText().toString().trim();
				}
				popType=0;
				categoryType = 1;
				goodlist_img_category_top.setVisibility(View.VISIBLE);
				goodlist_img_category_down.setVisibility(View.GONE);
				goodsList_tv_category.setText(titleName);
				break;
			case 1://类别重置
				classifyId="";
				fristClass="";
				popType=0;
				categoryType = 0;
				goodlist_img_category_top.setVisibility(View.GONE);
				goodlist_img_category_down.setVisibility(View.VISIBLE);
				goodsList_tv_category.setText(titleName);
				break;
			case 10://品牌
				if(tabIndex!=4){
					keyword=editText_search.getText().toString().trim();
				}
				popType=1;
				brandType=11;
				goodlist_img_brand_top.setVisibility(View.VISIBLE);
				goodlist_img_brand_down.setVisibility(View.GONE);
				goodlist_tv_brand.setText(titleName);

				break;
			case 11://品牌重置
				brandid="";
				brandType=10;
				popType=1;
				goodlist_img_brand_top.setVisibility(View.GONE);
				goodlist_img_brand_down.setVisibility(View.VISIBLE);
				goodlist_tv_brand.setText(titleName);
				break;
			case 20://排序
				popType=2;
				sortType=21;
				goodlist_img_sort_top.setVisibility(View.VISIBLE);
				goodlist_img_sort_down.setVisibility(View.GONE);
				goodlist_tv_sort.setText(titleName);
				break;
			case 21://排序重置
				order="";
				sortType=20;
				popType=2;
				goodlist_img_sort_top.setVisibility(View.GONE);
				goodlist_img_sort_down.setVisibility(View.VISIBLE);
				goodlist_tv_sort.setText(titleName);
				break;
			case 30://筛选
				popType=3;
				burshType=31;
				goodlist_img_brush_top.setVisibility(View.VISIBLE);
				goodlist_img_brush_left.setVisibility(View.GONE);
				goodlist_tv_brush.setText(titleName);
				break;
			case 31://筛选重置
				// Only the query codes are cleared here; resetRightPop clears the radio
				// selections.
				priceflag = "";
				people = "";
				colour = "";

				goodlist_img_brush_top.setVisibility(View.GONE);
				goodlist_img_brush_left.setVisibility(View.VISIBLE);
				goodlist_tv_brush.setText(titleName);
				burshType=30;
				popType=3;
				break;
		}
		mCurrentPage = 1;
		showDialog();

		isLoadMoreData = false;
		ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}


	private void GetIntent(){
		// tabIndex stays 0 when there are no extras, which reaches default and sends nothing. So
		// each numbered case may assume bundle is non-null, and each one fills the filters from
		// extras and starts a page-1 load, either directly or through setTitleType.
		Bundle bundle = this.getIntent().getExtras();
		if(null != bundle){
			tabIndex = bundle.getInt("tabindex");
		}
		rl_goodslist_title.setVisibility(View.VISIBLE);
		rl_goodslist_search.setVisibility(View.VISIBLE);
		tv_cancle.setVisibility(View.GONE);
		shaixuan_all.setVisibility(View.VISIBLE);


		switch (tabIndex){
			case 1://类别
				// Tab 1 needs the BuyClassify extra and tab 2 the Brand extra, because getId is
				// called on each without a null check.
				BuyClassify buyClassify=(BuyClassify)bundle.getSerializable("BuyClassify");
				classifyId=buyClassify.getId();
				String className_one=buyClassify.getName();
				setTitleType(0,className_one);
				goodsList_tv_category.setText(className_one);
				if(classifyId.equals("0")){
					return;
				}
				break;
			case 2://品牌
				Brand brand=(Brand)bundle.getSerializable("Brand");
				brandid=brand.getId();
				String brandName=brand.getName();
				setTitleType(10,brandName);
				if(brandid.equals("0")){
					return;
				}
				break;
			case 3://搜索
				classifyId="";
				brandid="";
				popType=0;
				categoryType = 0;
				String searchName = bundle.getString("keyWords");
				// The keyWords extra must be present, since its length is read for the cursor
				// position.
				keyword = searchName;
				editText_search.setText(keyword);
				editText_search.setSelection(keyword.length());
				showDialog();
				LogUtils.getPhoneTimeStr();
				mCurrentPage = 1;
				isLoadMoreData = false;
				showDialog();
				ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
				break;
			case 4://店铺
				// Store view: the title bar is hidden and the cancel button shown. keyword and
				// storeid come from extras, and keyword stays fixed because tabIndex 4 is excluded
				// from rereading the box.
				rl_goodslist_title.setVisibility(View.GONE);
				rl_goodslist_search.setVisibility(View.VISIBLE);
				tv_cancle.setVisibility(View.VISIBLE);
				classifyId="";
				brandid="";
				popType=0;
				categoryType = 0;
				String key = bundle.getString("keyWords");
				keyword = key;
				storeid=bundle.getString("storeid");
				showDialog();
				LogUtils.getPhoneTimeStr();
				mCurrentPage = 1;
				isLoadMoreData = false;
				showDialog();
				ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
				break;
			case 5:
				// Tab 5 can set a class filter, a brand filter or both before the page-1 load at
				// the end of the case.
				if (bundle.getString("class_id") != null && !bundle.getString("class_id").equals("")) {
					classifyId=bundle.getString("class_id");
					String  classname=bundle.getString("class_name");
					setTitleType(0,classname);
					goodsList_tv_category.setText(classname);

					popType=0;
					categoryType = 1;
					goodlist_img_category_top.setVisibility(View.VISIBLE);
					goodlist_img_category_down.setVisibility(View.GONE);
				}

				if (bundle.getString("brand_id") != null && !bundle.getString("brand_id").equals("")) {
					brandid=bundle.getString("brand_id");
					String  brandNmae=bundle.getString("brand_name");

					brandType = 11;
					goodlist_img_brand_top.setVisibility(View.VISIBLE);
					goodlist_img_brand_down.setVisibility(View.GONE);
					goodlist_tv_brand.setText(brandNmae);
				}

				mCurrentPage = 1;
				isLoadMoreData = false;
				showDialog();
				ApiClient.GetTimeStrResult(mAppContext, 1, handler);
				break;

			case 6://全部类别
				// An optional Brand extra sets the brand tab without sending a request; the load
				// is sent at the end of the case.
				if(bundle.containsKey("Brand")){
					Brand brand1=(Brand)bundle.getSerializable("Brand");
					brandid=brand1.getId();
					String brandName1=brand1.getName();
					brandType=11;
					popType=1;
					goodlist_img_brand_top.setVisibility(View.VISIBLE);
					goodlist_img_brand_down.setVisibility(View.GONE);
					goodlist_tv_brand.setText(brandName1);

				}
				String classId_find_all=bundle.getString("classid");
				String className_find_all=bundle.getString("classname");
				// classid is mapped to a top-level code: "3" to "1", "4" to "2", "5" to "3", "6"
				// to "4", "7" to "6", and anything else to "7"; one fixed classname then forces
				// "5". For example, classid "5" gives "3". classidtwo, when present, becomes the
				// sub-category filter; otherwise classifyId is cleared. Both classid and classname
				// must be present, because equals is called on each.
				if(bundle.containsKey("classidtwo")){
					if(classId_find_all.equals("3")){
						fristClass="1";
					}else if(classId_find_all.equals("4")){
						fristClass="2";
					}else if(classId_find_all.equals("5")){
						fristClass="3";
					}else if(classId_find_all.equals("6")){
						fristClass="4";
					}else if(classId_find_all.equals("7")){
						fristClass="6";
					}else{
						fristClass="7";
					}
					if(className_find_all.equals("服装")){
						fristClass="5";
					}

					classifyId=bundle.getString("classidtwo");
				}else{
					if(classId_find_all.equals("3")){
						fristClass="1";
					}else if(classId_find_all.equals("4")){
						fristClass="2";
					}else if(classId_find_all.equals("5")){
						fristClass="3";
					}else if(classId_find_all.equals("6")){
						fristClass="4";
					}else if(classId_find_all.equals("7")){
						fristClass="6";
					}else{
						fristClass="7";
					}
					classifyId="";
				}
				if(className_find_all.equals("服装")){
					fristClass="5";
				}

				popType=0;
				categoryType = 1;
				goodlist_img_category_top.setVisibility(View.VISIBLE);
				goodlist_img_category_down.setVisibility(View.GONE);
				goodsList_tv_category.setText(className_find_all);

				showDialog();
				mCurrentPage = 1;
				isLoadMoreData = false;
				showDialog();
				ApiClient.GetTimeStrResult(mAppContext, 1, handler);
				break;
			case 7:
				//获取类别Id，类别名称，品牌id,品牌名称
				if (bundle.getString("class_id") != null && !bundle.getString("class_id").equals("")) {
					classifyId=bundle.getString("class_id");
					// A comma in the class or brand id hides the four filter tabs, so a list of
					// several ids cannot be refined further from this screen.
					if(classifyId.contains(",")){
						shaixuan_all.setVisibility(View.GONE);
					}
					String  classname=bundle.getString("class_name");

					setTitleType(0,classname);
					goodsList_tv_category.setText(classname);
					popType=0;
					categoryType = 1;
					goodlist_img_category_top.setVisibility(View.VISIBLE);
					goodlist_img_category_down.setVisibility(View.GONE);
				}

				if (bundle.getString("brand_id") != null && !bundle.getString("brand_id").equals("")) {
					brandid=bundle.getString("brand_id");
					if(brandid.contains(",")){
						shaixuan_all.setVisibility(View.GONE);
					}
					String  brandNmae=bundle.getString("brand_name");

					brandType = 11;
					goodlist_img_brand_top.setVisibility(View.VISIBLE);
					goodlist_img_brand_down.setVisibility(View.GONE);
					goodlist_tv_brand.setText(brandNmae);
				}

				mCurrentPage = 1;
				isLoadMoreData = false;
				showDialog();
				ApiClient.GetTimeStrResult(mAppContext, mCurrentPage, handler);
            	break;
			default:
				break;
		}
	}


	/**
	 * Builds the brand popup. Its rows come from rightList, and a click goes to getPopInfo3, which
	 * applies the row according to popType; onClick sets popType to 1 before asking for brands.
	 */
	private void initPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(
				R.layout.view_distance, null);
		popListView = (ListView) v
				.findViewById(R.id.listView);
		popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindow.setFocusable(true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Tapping the bottom_view area of the layout closes the popup.
		v.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});


		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		popadapter = new BuyPopAdapter(mAppContext, rightList,1);
		popListView.setAdapter(popadapter);
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryRightList.clear();
				Brand obj = (Brand) parent.getItemAtPosition(position);
				getPopInfo3(obj,position);

			}
		});
	}

	/**
	 * Builds the sort popup. A click passes the row and its position to getPopInfo, where the
	 * position indexes sortList; this works because PXrightList is a copy of sortList.
	 */
	private void initPopupWindowPx() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(
				R.layout.view_paixu, null);
		popListView = (ListView) v
				.findViewById(R.id.listView);
		popupWindowPx = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindowPx.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindowPx.setFocusable(true);
		popupWindowPx.setBackgroundDrawable(new BitmapDrawable());
		popupWindowPx.setOutsideTouchable(true);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);

		PXpopadapter = new BuyPopAdapter(mAppContext, PXrightList,2);
		popListView.setAdapter(PXpopadapter);


		v.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowPx.dismiss();
			}
		});

		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				categoryRightList.clear();
				BuyClassify obj = (BuyClassify) parent.getItemAtPosition(position);
					getPopInfo(obj,position);

			}
		});
	}

	/**
	 * Two-column category popup. A left click selects a top-level row and fills the right column,
	 * and a right click applies a child through getPopInfo2.
	 */
	private void initPopupWindowCategory() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(
				R.layout.view_pop_left_category, null);
		popCategoryListView = (ListView) v.findViewById(R.id.listView);
		popCategoryRightListView = (ListView) v.findViewById(R.id.list_right);
		popCategoryListView.setDividerHeight(0);
		popupWindowCategort = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindowCategort.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindowCategort.setFocusable(true);
		popupWindowCategort.setBackgroundDrawable(new BitmapDrawable());
		popupWindowCategort.setOutsideTouchable(true);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);

		v.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowCategort.dismiss();
			}
		});

		popCategoryAdapter = new ClassLeftAdapter(mAppContext, leftList,handler);
		popCategroyRightAdapter = new ClassRightAdapter(mContext, categoryRightList);
		popCategoryListView.setAdapter(popCategoryAdapter);
		popCategoryRightListView.setAdapter(popCategroyRightAdapter);

		popCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popCategoryAdapter.changeSelected(position);
				ClassAllBean.ListBean listBean = (ClassAllBean.ListBean) parent.getItemAtPosition(position);
				categoryRightList.clear();
				if(listBean.getChilids()!=null&&listBean.getChilids().size()>0){
					// fristClass changes only for rows with children. Clicking a row without any
					// keeps the previous code and leaves the right column empty.
					fristClass=listBean.getId();
					LogUtils.d("一级类别",fristClass);
					ClassAllBean.ListBean.ChilidsBean item = new ClassAllBean.ListBean.ChilidsBean();
					item.setId("");
					item.setName("全部");
					categoryRightList.add(item);
					categoryRightList.addAll(listBean.getChilids());
				}

				popCategroyRightAdapter.notifyDataSetChanged();
			}
		});
		popCategoryRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassAllBean.ListBean.ChilidsBean childBean = (ClassAllBean.ListBean.ChilidsBean) parent.getItemAtPosition(position);
				getPopInfo2(childBean, position);
			}
		});

	}


	/**
	 * Filter panel with three radio groups. Each choice writes its query code at once, but nothing
	 * is sent until OK is tapped.
	 */
	private void initPopupWindowBrush() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(
				R.layout.popupwindow_brush, null);
		pop_rg_price = (WrapRadioGroup) v.findViewById(R.id.pop_radioGroup_price);
		pop_rg_people = (WrapRadioGroup) v.findViewById(R.id.pop_radioGroup_people);
		pop_rg_condition = (WrapRadioGroup) v.findViewById(R.id.pop_radioGroup_condition);
		TextView reset = (TextView) v.findViewById(R.id.pop_tv_bursh_reset);
		TextView ok = (TextView) v.findViewById(R.id.pop_tv_bursh_ok);
		//点击确定时，拿到用户选择的条件的价格，人群，成色
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindowbursh != null) {
					if (popupWindowbursh.isShowing()) {
						popupWindowbursh.dismiss();
					}
				}
				// Only one label is shown: price first, then people, then condition. With no
				// choice at all there is no setTitleType call and so no reload. The label is read
				// here, before resetRightPop nulls it.
				if (check_price_title != null) {
					setTitleType(30,check_price_title);
				} else if (check_people_title != null) {
					setTitleType(30,check_people_title);
				}else if (check_condition_title != null) {
					setTitleType(30,check_condition_title);
				}
				// Passing false keeps the chosen codes for the query while unchecking the buttons,
				// so the panel reopens empty while the filter stays active.
				resetRightPop(false);

			}
		});

		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears both the buttons and the codes, but it sends no request and leaves
				// the tab label unchanged.
				resetRightPop(true);
			}
		});
		popupWindowbursh = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindowbursh.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindowbursh.setFocusable(true);
		popupWindowbursh.setBackgroundDrawable(new BitmapDrawable());
		popupWindowbursh.setOutsideTouchable(true);
		v.findViewById(R.id.bottom_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowbursh.dismiss();
			}
		});
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);

		// 价格
		pop_rg_price.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
				// A checked id that matches no case leaves priceflag as it was; the other two
				// groups behave the same way.
				check_price = checkedId;

				View view = group.findViewById(checkedId);
				if (view != null && view instanceof RadioButton) {
					RadioButton t = (RadioButton) view;
					check_price_title = t.getText().toString();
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
		// 人群
		pop_rg_people.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
				check_people = checkedId;

				View view = group.findViewById(checkedId);
				if (view != null && view instanceof RadioButton) {
					RadioButton t = (RadioButton) view;
					check_people_title = t.getText().toString();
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
		// 成色
		pop_rg_condition.setOnCheckedChangeListener(new WrapRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(WrapRadioGroup group, int checkedId) {
				check_condition = checkedId;

				View view = group.findViewById(checkedId);
				if (view != null && view instanceof RadioButton) {
					RadioButton t = (RadioButton) view;
					check_condition_title = t.getText().toString();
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

	private void resetRightPop(boolean flag) {
		// Each group is unchecked only if something was checked (-1 means none), and then its id
		// and title are cleared; flag also clears the query codes.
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
		if(flag){
			priceflag = "";
			people = "";
			colour = "";
		}
	}


	/**
	 * Applies a clicked row according to popType, closes the brand, sort and category popups, and
	 * reloads page 1. A category id must be empty or numeric, since it is parsed; an id above
	 * 10000, for example 10025, clears the category filter instead of setting it. For popType 2,
	 * position must be a valid index into sortList.
	 */
	private void getPopInfo(BuyClassify obj, int position) {
		String name = obj.getName();


			switch (popType){
				case 0:
					String obj_classify=obj.getSname();

					if(obj.getId().equals("")){
						// -全部
						classifyId="";
					}else{
						int classifyIdValue=Integer.parseInt(obj.getId());
						if(classifyIdValue>10000){
							//点击的是品牌
							classifyId="";
						}else{
							classifyId=obj.getId();
						}
					}
					// When no top-level code is known yet, the name of the first left-list row
					// supplies one through setFristClassId.
					if(!fristClass.equals("")){
					}else{
						if(leftList.size()>0){
							setFristClassId(leftList.get(0).getName());
						}
					}
					setTitleType(0,obj_classify);
					break;
				case 1:
					brandid=obj.getId();
					setTitleType(10,name);
					break;
				case 2:
					order = sortList.get(position).getId();
					setTitleType(20,name);
					break;
				case 3:
					order = sortList.get(position).getId();
					setTitleType(30,name);
					break;
			}

		if (popupWindow != null) {
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		if (popupWindowPx != null) {
			if(popupWindowPx.isShowing()) {
				popupWindowPx.dismiss();
			}
		}
		if (popupWindowCategort != null) {
			if(popupWindowCategort.isShowing()) {
				popupWindowCategort.dismiss();
			}
		}



		showDialog();
		LogUtils.getPhoneTimeStr();
		mCurrentPage = 1;
		isLoadMoreData = false;
		ApiClient.GetTimeStrResult(mAppContext, 1, handler);

	}

	/**
	 * Brand version of getPopInfo. The same popType branches run against a Brand, so with popType
	 * 1 the brand id becomes brandid and the brand name becomes the tab label.
	 */
	private void getPopInfo3(Brand brand, int positon) {
		String name = brand.getName();

		switch (popType){
			case 0:
				String obj_classify=brand.getName();

				if(brand.getId().equals("")){
					// -全部
					classifyId="";
				}else{
					int classifyIdValue=Integer.parseInt(brand.getId());
					if(classifyIdValue>10000){
						//点击的是品牌
						classifyId="";
					}else{
						classifyId=brand.getId();
					}
				}
				if(!fristClass.equals("")){

				}else{
					if(leftList.size()>0){
						setFristClassId(leftList.get(0).getName());
					}
				}
				setTitleType(0,obj_classify);
				break;
			case 1:
				brandid=brand.getId();
				setTitleType(10,name);
				break;
			case 2:
				order = sortList.get(positon).getId();
				setTitleType(20,name);
				break;
			case 3:
				order = sortList.get(positon).getId();
				setTitleType(30,name);
				break;
		}


		if (popupWindow != null) {
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		if (popupWindowPx != null) {
			if(popupWindowPx.isShowing()) {
				popupWindowPx.dismiss();
			}
		}
		if (popupWindowCategort != null) {
			if(popupWindowCategort.isShowing()) {
				popupWindowCategort.dismiss();
			}
		}



		showDialog();
		LogUtils.getPhoneTimeStr();
		mCurrentPage = 1;
		isLoadMoreData = false;
		ApiClient.GetTimeStrResult(mAppContext, 1, handler);
	}

	/**
	 * Only popType 0 sets a filter here. The child id becomes classifyId, and the empty id of the
	 * added first row selects the whole top-level class.
	 */
	private void getPopInfo2(ClassAllBean.ListBean.ChilidsBean childBean, int position) {
		String name = childBean.getName();

		switch (popType){
			case 0:
				String obj_classify=childBean.getName();
				classifyId=childBean.getId();
				if(!fristClass.equals("")){

				}else{
					if(leftList.size()>0){
						setFristClassId(leftList.get(0).getName());
					}
				}
				setTitleType(0,obj_classify);
				break;
		}


		if (popupWindow != null) {
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		if (popupWindowPx != null) {
			if(popupWindowPx.isShowing()) {
				popupWindowPx.dismiss();
			}
		}
		if (popupWindowCategort != null) {
			if(popupWindowCategort.isShowing()) {
				popupWindowCategort.dismiss();
			}
		}



		showDialog();
		LogUtils.getPhoneTimeStr();
		mCurrentPage = 1;
		isLoadMoreData = false;
		ApiClient.GetTimeStrResult(mAppContext, 1, handler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Replaces the row at the returned position with the edited GoodsDetail. A missing
		// position reads as -1 and fails the range check, so nothing changes.
		if(requestCode==1001) {
			if (resultCode == Activity.RESULT_OK) {
				//实现返回更新商品列表的数据
				if (data.hasExtra("position") && data.hasExtra("GoodsDetail")) {
					int locationPosition = data.getIntExtra("position", -1);
					GoodsDetail goodsDetailModify = (GoodsDetail) data.getSerializableExtra("GoodsDetail");
					//可以直接更新界面数据（手动设置数据模型，而不需要进行后台请求）
					if (locationPosition >= 0 && locationPosition < mList.size()) {
						mList.remove(locationPosition);
						mList.add(locationPosition, goodsDetailModify);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first resume after onCreate. Later returns log a page view using the
		// stored value instead of the search text.
		if(!firstInPut){
			HttpClubUtils.UserbehaviorpathAddData(mAppContext, false,  "2",
					LogUtils.getPreviousPageId(mContext,true,false), pageIdValue, LogUtils.getPreviousPageId(mContext,false,true),
					LogUtils.getMdTypeAndValue(mContext), "5",isNoData);
			LogUtils.saveMdTypeAndValue(mContext,isNoData);
		}
		TCAgent.onPageStart(getApplicationContext(), "搜索商品列表");
		MobclickAgent.onPageStart("搜索商品列表");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		// Logs leaving the page with the second argument true, then saves this page id as the
		// previous page so the next screen's log can name it.
		HttpClubUtils.UserbehaviorpathAddData(mAppContext, true,  "2",
				LogUtils.getPreviousPageId(mContext,true,false), pageIdValue, LogUtils.getPreviousPageId(mContext,false,true),
				LogUtils.getMdTypeAndValue(mContext), "5",isNoData);
		LogUtils.savePreviousPageId(mContext, pageIdValue,false,true);
		LogUtils.saveMdTypeAndValue(mContext,isNoData);
		TCAgent.onPageEnd(getApplicationContext(), "搜索商品列表");
		MobclickAgent.onPageEnd("搜索商品列表");
		MobclickAgent.onPause(this);
	}
}
