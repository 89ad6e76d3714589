/*
 * Builds a scrolling home screen from twelve module views: each is looked up in the inflated
 * layout, coloured, and added to one vertical container in the order held by viewIndix. Most
 * modules have a layout step that binds widgets and a data step that fills them. The data steps
 * for modules one and three to ten run from setViewLocation during onCreateView. The banner-style
 * modules use auto-scrolling pagers whose page-change listeners recolour indicator dots from dot
 * lists built next to each adapter. The live-room module is filled through HomePageHandler, which
 * chains a second request off a 20000 reply and builds the list on a 176 message. A countdown
 * timer drives the flash-sale clock and is cancelled in onDestroy.
 */
package com.brilero.punkhoo.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.SpecialListEveryDayNewActivity;
import com.brilero.punkhoo.activity.YXStoreActivity;
import com.brilero.punkhoo.adapter.HomeSnapUpAdapter;
import com.brilero.punkhoo.adapter.NewHomeBannerAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.HomeEightBean;
import com.brilero.punkhoo.bean.HomeFourBean;
import com.brilero.punkhoo.bean.HomeNineBean;
import com.brilero.punkhoo.bean.HomeSevenBean;
import com.brilero.punkhoo.bean.HomeThreeBean;
import com.brilero.punkhoo.bean.HttpJavaDataBean;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.home.adapter.HomeEightAdapter;
import com.brilero.punkhoo.home.adapter.HomeFourAdapter;
import com.brilero.punkhoo.home.adapter.HomeNineAdapter;
import com.brilero.punkhoo.home.adapter.HomeSevenAdapter;
import com.brilero.punkhoo.home.adapter.HomeThreeAdapter;
import com.brilero.punkhoo.home.adapter.SpacingItemDecoration;
import com.brilero.punkhoo.rongclub.room.SalesRoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.adapter.SaleLiveRoomsAdapter;
import com.brilero.punkhoo.rongclub.room.bean.LiveRoomBean;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AutoHeightViewPager;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.brilero.punkhoo.view.HomePageSlidingTabStrip;
import com.brilero.punkhoo.view.recycleview.HorizontalItemDecoration;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomePageOneFragment extends NewBaseFragment implements
		View.OnClickListener {

	/**
	 * Shared by both live-room requests. Its dispatchMessage routes every reply by msg.what, so
	 * any request passed this handler reports back into this fragment.
	 */
	private AppHandler HomePageHandler;
	private PullToRefreshScrollView listview;
	private LinearLayout home_page_one_linear_content_view;
	private View home_one_page_one_club_view;
	private View home_one_page_two_club_view;
	private View home_one_page_three_club_view;
	private View home_one_page_four_club_view;
	private View home_one_page_five_club_view;
	private View home_one_page_six_club_view;
	private View home_one_page_seven_club_view;
	private View home_one_page_eight_club_view;
	private View home_one_page_nine_club_view;
	private View home_one_page_ten_club_view;
	private View home_one_page_eleven_club_view;
	private View home_one_page_twelve_club_view;
	private RelativeLayout all_con;

	/**
	 * Order in which setViewLocation appends modules. Values outside 1 to 12 fall to the default
	 * case and add nothing. A value that appears twice would add the same view a second time, and
	 * addView throws for a view that already has a parent.
	 */
	private int viewIndix[]={1,2,3,4,5,6,7,8,9,10,11,12};


	/**
	 * Tag of the request last sent. The 20000 branch compares it to the live-room tag to decide
	 * whether to issue the follow-up list request.
	 */
	private String httpsType="";

	/**
	 * Every module background is parsed from this with Color.parseColor, which throws
	 * IllegalArgumentException for a string it cannot read, so it must stay in a form such as
	 * #RRGGBB.
	 */
	private String modeoBgColor="#D0A53D";
	private String endModeoBgColor="#D0A53D";

	//模块一变量
	private AutoScrollViewPager mAutoScrollViewPager;//头部轮播图
	private LinearLayout mDotLinearLayout;
	/**
	 * Banner entries for module one. Its size sets both the number of dots in initDot and the
	 * modulus MyOnPageChangeListener uses to map a pager position to a dot.
	 */
	private List<NewHomePageData.BannerBean> adslList = new ArrayList<NewHomePageData.BannerBean>();
	private FragmentPagerAdapter mPageAdapter;
	/**
	 * One dot per banner entry, in the same order, so dot i stands for adslList entry i.
	 */
	private ArrayList<View> dotViewsList = new ArrayList<View>();
	private NewHomeBannerAdapter imageAdapter;

	//模块三变量
	private RecyclerView mRvThree; //第三个按钮对应的
	ArrayList<HomeThreeBean> mImage =new ArrayList<>();  //第三个banner图
	private HomeThreeAdapter homeThreeAdapter;

	
	/**
	 * Last string reply from a 20000 message, passed on as an argument to the follow-up live-room
	 * request.
	 */
	private String result;

	//模块四
	private RecyclerView mHomeFourRv;  //第四个列表

	ArrayList<HomeFourBean>mHomeFourBeans=new ArrayList<>();
	private HomeFourAdapter homeFourAdapter;


	//模块五变量
	private AutoScrollViewPager mAutoScrollViewPagerForSnapUp;//抢购轮播图
	private LinearLayout mSnapUpDotLinearLayout;
	private HomeSnapUpAdapter mHomeSnapUpAdapter;
	private LinearLayout mSnapup_three;

	private LinearLayout  TimeBuyAll;//限时特卖整体
	private RelativeLayout mTimeBuyTopAll;//限时特卖每日更新字样以及倒计时
	private TextView mTimeBuyDayTextView;//每日更新
	/**
	 * At most one countdown is kept. initDataFiveView cancels the previous one before replacing
	 * it, so two timers never write the same clock views.
	 */
	private TimeCount time;
	private TextView mViewhTime;//小时
	private TextView mViewfenTime;//分钟
	private TextView mViewsTime;//秒
	private TextView mTimeBuyFlag;//标签栏  限时特卖  正在加载 即将开始

	/**
	 * Flash-sale items, shown three to a pager page. Both initDataFiveView and
	 * SnapUpOnPageChangeListener derive the page count from its size.
	 */
	private List<NewHomePageData.XhlistBean.ListBean> timeBuyList=new ArrayList<>();//限时特卖数据

	//模块六变量
	private RecyclerView ponhu_live_recycle;
	private RelativeLayout ponhu_live_mone_btn;
	private LiveRoomBean mLiveRoomBean;
	private SaleLiveRoomsAdapter mLiveRoomsAdapter;
	private HorizontalItemDecoration liveItemDecoration;

	//模块七变量
	private ArrayList<HomeSevenBean>mHomeSevenBeans;
	private AutoScrollViewPager mSevenPager;
	private LinearLayout mSnpSeven;
	private HomeSevenAdapter mSevenAdapter;

	//模块八变量
	private RecyclerView mEightRecycle;
	private ArrayList<HomeEightBean>mHomeEightBeans;
	private HomeEightAdapter mEightAdapter;

	//模块九变量
	private RecyclerView mNineRecy;
	private ArrayList<HomeNineBean>mHomeNineBeans;
	private HomeNineAdapter mNineAdapter;

	//模块十 tab变量
	private HomePageSlidingTabStrip tabLayout;
	private AutoHeightViewPager viewPager;
	private LinearLayout ten_viewpager_linear;

	/**
	 * mBarColorFlag picks between the two tab colour schemes applied in initTenView and again on
	 * every tab selection.
	 */
	private boolean isTabLayoutSuspend,mBarColorFlag=true;
	private int mScrollPosionForTuiJian;

	/**
	 * Rooms from the latest 176 message. The room click handler indexes this list by adapter
	 * position.
	 */
	private List<LiveRoomBean.ResultDataBean> saleLivelist = new ArrayList<LiveRoomBean.ResultDataBean>();

	private boolean tabChange=false;
	private List<String> tabColorList=new ArrayList<>();
	private ArrayList<Fragment> fragmentList=new ArrayList<>();
	/**
	 * Tab index to stored scroll offset. initTabView resets every tab to 0 whenever the tabs are
	 * rebuilt.
	 */
	private ArrayMap<Integer,Integer> scrollMap=new ArrayMap<>();

	/**
	 * Updated in onPageSelected so it always holds the index of the tab last selected.
	 */
	private int currentTab=0;
	private int currentScrollY=0;
	private boolean pageMoveFalg=false;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_one, null);
		// Cleared before refilling so a recreated view does not append a second set. Index 2 is
		// used as the tab strip background in module ten.
		tabColorList.clear();
		tabColorList.add("#FFFFFF");
		tabColorList.add("#FFFFFF");
		tabColorList.add("#2B313C");
		initHomeHandler();
		// The data steps build an adapter only when its field is null and otherwise just notify
		// it. Resetting the fields makes them build fresh adapters for the pagers of this new view
		// rather than notify ones bound to an earlier view.
		imageAdapter = null;
		mHomeSnapUpAdapter = null;
		mSevenAdapter = null;
		// Must run after initHomeHandler. setViewLocation calls initDataSixView, which hands
		// HomePageHandler to the request, so the handler has to exist first.
		initModelView(view);
		boolean homepagesetone=SharedPreferenceUtil.getBoolean(mContext,"homepagesetone");
		if (homepagesetone){
			initData();
		}

		return view;
	}

	@Override
	public void onDestroy() {
		// Stops the ticks so onTick and onFinish no longer write to the views of a destroyed
		// fragment.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Looks up every module view first, then runs each layout step, and only then calls
	 * setViewLocation. The data steps called from there rely on the widgets that the layout steps
	 * have already bound.
	 */
	private void initModelView(View view) {
		listview=(PullToRefreshScrollView)view.findViewById(R.id.home_scrollView);
		home_page_one_linear_content_view=(LinearLayout)view.findViewById(R.id.home_page_one_linear_content_view);
		home_one_page_one_club_view=view.findViewById(R.id.home_one_page_one_club_view);
		home_one_page_two_club_view=view.findViewById(R.id.home_one_page_two_club_view);
		home_one_page_three_club_view=view.findViewById(R.id.home_one_page_three_club_view);
		home_one_page_four_club_view=view.findViewById(R.id.home_one_page_four_club_view);
		home_one_page_five_club_view=view.findViewById(R.id.home_one_page_five_club_view);
		home_one_page_six_club_view=view.findViewById(R.id.home_one_page_six_club_view);
		home_one_page_seven_club_view=view.findViewById(R.id.home_one_page_seven_club_view);
		home_one_page_eight_club_view=view.findViewById(R.id.home_one_page_eight_club_view);
		home_one_page_nine_club_view=view.findViewById(R.id.home_one_page_nine_club_view);
		home_one_page_ten_club_view=view.findViewById(R.id.home_one_page_ten_club_view);
		home_one_page_eleven_club_view=view.findViewById(R.id.home_one_page_eleven_club_view);
		home_one_page_twelve_club_view=view.findViewById(R.id.home_one_page_twelve_club_view);
		all_con=(RelativeLayout)view.findViewById(R.id.all_con);
		initOneView(view);
		initThreeView(view);
		initFourView(view);
		initFiveView(view);
		initSixView(view);
		initSevenView(view);
		initEightView(view);
		initNineView(view);
		initTenView(view);
		setViewLocation();


	}


	//模块一布局
	private void initOneView(View view) {
		mAutoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager);
		mDotLinearLayout = (LinearLayout) view.findViewById(R.id.ll_dot);

		// Dot updates come through this listener. The pager advances every 4000 ms once
		// auto-scroll starts.
		mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mAutoScrollViewPager.setInterval(4000);
		mAutoScrollViewPager.startAutoScroll();

	}

	//模块一数据
	private void initDataOneView() {
		// Cleared and refilled with six entries before initDot runs, because the dot count is read
		// from this list's size.
		adslList.clear();
		for (int i =0;i<6;i++){
			NewHomePageData.BannerBean bannerBean=new NewHomePageData.BannerBean();
			bannerBean.setAdimg("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg");
			bannerBean.setImage("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg");
			bannerBean.setDesc("");
			bannerBean.setListurl("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg");
			bannerBean.setType("111111");
			adslList.add(bannerBean);
		}
		initDot();
		// The adapter receives both the picture strings and the full beans, built in the same
		// order as adslList.
		List<String> picList = new ArrayList<String>();
		for (int i = 0; i < adslList.size(); i++) {
			picList.add(adslList.get(i).getAdimg());
		}
		// The adapter is built once per view. Later calls only notify it, so the pager keeps its
		// adapter and its looping state.
		if (imageAdapter == null) {
			NewHomeBannerAdapter cBannerAdapter = new NewHomeBannerAdapter(mContext, picList, adslList,0,all_con);
			imageAdapter = cBannerAdapter.setInfiniteLoop(true);
			mAutoScrollViewPager.setAdapter(imageAdapter);
		} else {
			imageAdapter.notifyDataSetChanged();
		}
	}

	//模块三布局
	private void initThreeView(View view) {
		mRvThree = (RecyclerView) view.findViewById(R.id.home_three_rv);
	}

	private void initDataThreeView() {
		mImage.clear();
		for (int i = 0; i < 4; i++) {
			mImage.add(new HomeThreeBean("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg"));
		}

		// Two-column grid whose vertical scrolling is turned off, so the list lays out its rows
		// inside the outer pull-to-refresh scroll view instead of scrolling by itself.
		GridLayoutManager manager=new GridLayoutManager(getContext(),2){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};

		homeThreeAdapter=new HomeThreeAdapter();
		mRvThree.setLayoutManager(manager);
		// Spacing is given in pixels: density times 4 dp. For example, a density of 3 gives 12 px
		// between items, with a bottom offset of 0.
		float d = getResources().getDisplayMetrics().density;
		int itemOffset=(int)(d*4);
		int bottomOffset=(int)(d*0);
		SpacingItemDecoration spacingItemDecoration=new SpacingItemDecoration(2,itemOffset,itemOffset,0,0,itemOffset,bottomOffset,itemOffset,bottomOffset);
		spacingItemDecoration.setOneSide(true);
		mRvThree.addItemDecoration(spacingItemDecoration);
		homeThreeAdapter.setContext(getActivity());
		mRvThree.setAdapter(homeThreeAdapter);
		homeThreeAdapter.setNewData(mImage);

		// Any tap on a cell only shows a toast. The position is not read.
		homeThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Toast.makeText(mContext,"我是第三模块",Toast.LENGTH_SHORT).show();
			}
		});
	}

	//模块四布局
	private void initFourView(View view) {
		mHomeFourRv=(RecyclerView)view.findViewById(R.id.home_four_rv);
	}
	private void initDataFourView() {
		// Three cards in a three-column grid, so they fill exactly one row.
		mHomeFourBeans.clear();
		for (int i = 0; i < 3; i++) {
			mHomeFourBeans.add(new HomeFourBean("每日上新","NEW 519款","http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg"));
		}

		homeFourAdapter=new HomeFourAdapter();
		homeFourAdapter.setContext(getActivity());
		GridLayoutManager manager=new GridLayoutManager(getContext(),3);
		mHomeFourRv.addItemDecoration(new HorizontalItemDecoration(4, 0, 0, mContext));
		mHomeFourRv.setLayoutManager(manager);
		mHomeFourRv.setAdapter(homeFourAdapter);
		homeFourAdapter.setNewData(mHomeFourBeans);

		homeFourAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Toast.makeText(mContext,"今日上新，今日上新",Toast.LENGTH_SHORT).show();

			}
		});
	}


	//模块五布局
	private void initFiveView(View view) {
		// The flash-sale section has two parts. The pager shows the items, and the header row
		// holds the countdown views bound below.
		mAutoScrollViewPagerForSnapUp = (AutoScrollViewPager) view.findViewById(R.id.snapup_viewpager);
		TimeBuyAll=(LinearLayout) view.findViewById(R.id.home_xs_tbuy_all);//限时特卖所有内容
		mSnapUpDotLinearLayout = (LinearLayout) view.findViewById(R.id.snapup_dot);

		mTimeBuyTopAll=(RelativeLayout) view.findViewById(R.id.xianshitemai_top_all);
		mTimeBuyDayTextView=(TextView) view.findViewById(R.id.xstm_content);
		mViewhTime = (TextView) view.findViewById(R.id.xianshitemai_time_hour);
		mViewfenTime = (TextView) view.findViewById(R.id.xianshitemai_time_mims);
		mViewsTime = (TextView) view.findViewById(R.id.xianshitemai_time_miao);

		// Page changes update the bar dots through SnapUpOnPageChangeListener. The pager advances
		// every 3000 ms.
		mAutoScrollViewPagerForSnapUp.setOnPageChangeListener(new SnapUpOnPageChangeListener());
		mAutoScrollViewPagerForSnapUp.setInterval(3000);
		mAutoScrollViewPagerForSnapUp.startAutoScroll();

	}

	//模块五数据
	private void initDataFiveView() {
		// Ten entries. At three per page, this later gives four pages and four dots.
		timeBuyList.clear();
		for(int i=0;i<10;i++){
			NewHomePageData.XhlistBean.ListBean listBean=new NewHomePageData.XhlistBean.ListBean();
			listBean.setBrand_english("wertyuio");
			listBean.setGoods_id("34567");
			listBean.setGoods_images("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg");
			listBean.setPh_price("6789");
			listBean.setSale_price("345");
			listBean.setEndtime("123456789");
			listBean.setDate("123456789");
			listBean.setShelevs_type("1");
			listBean.setGoods_name("爱上了独立访客电视机分厘卡电视机分厘卡的");
			timeBuyList.add(listBean);
		}


		// Calendar.MONTH is zero-based, hence the +1. Month and day are padded to two digits, so 5
		// March gives "03" and "05".
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);// 获取年份
		int month = cal.get(Calendar.MONTH) + 1;// 获取月份
		int day = cal.get(Calendar.DATE);// 获取日
		String sMonth = month + "";
		String sDay = day + "";
		if (sMonth.length() == 1) {
			sMonth = "0" + sMonth;
		}
		if (sDay.length() == 1) {
			sDay = "0" + sDay;
		}



		// The section is made visible before the timer starts. TimeCount.onFinish hides it again
		// when the count reaches zero.
		TimeBuyAll.setVisibility(View.VISIBLE);

		// The end value is in seconds and is turned into milliseconds for the timer. A value of
		// zero or less starts no timer and leaves the clock text unchanged.
		long endtimetab=Long.valueOf("12345678");
		if (endtimetab > 0) {
			// Cancelling first keeps a single running timer when this step runs again.
			if (time != null) {
				time.cancel();
			}
			// Ticks once per second, so the seconds field changes once per tick.
			time = new TimeCount(endtimetab * 1000, 1000);
			time.start();
		}
		// Tapping the countdown header opens the web tab screen with a title, a page address and
		// tab index 19 in the extras.
		mTimeBuyTopAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String h5url="http://wap.shop.example/miniapi/sale/active.html?os=3";
				LogUtils.d("限时特卖",h5url);
				Intent intent=new Intent(mContext,MainNewImageTabActivity.class);
				Bundle bundle=new Bundle();
				String title = "限时特卖";
				bundle.putString("title",title);
				bundle.putString("h5url",h5url);
				bundle.putInt("tabIndex", 19);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		if (mHomeSnapUpAdapter == null) {


			// Ceiling of size / 3. With 10 items, 10 / 3 is 3 with remainder 1, so count becomes 4
			// pages and 4 dots.
			int retaint=timeBuyList.size()%3;
			int count=timeBuyList.size()/3;
			if (retaint>0){
				count=count+1;
			}
			// Dots are built before the adapter is set, because the page listener reads
			// snapUpdotViewsList to highlight a bar.
			initSnapUpDot(count);
			HomeSnapUpAdapter cBannerAdapter = new HomeSnapUpAdapter(mContext, timeBuyList,count);
			mHomeSnapUpAdapter = cBannerAdapter.setInfiniteLoop(true);
			mAutoScrollViewPagerForSnapUp.setAdapter(mHomeSnapUpAdapter);

		} else {
			mHomeSnapUpAdapter.notifyDataSetChanged();
		}
	}


	//模块六布局
	private void initSixView(View view) {
		// Registers this fragment as the click listener for the "more" button, so its taps go to
		// onClick.
		ponhu_live_recycle=(RecyclerView)view.findViewById(R.id.ponhu_live_recycle);
		ponhu_live_mone_btn=(RelativeLayout)view.findViewById(R.id.ponhu_live_mone_btn);
		ponhu_live_mone_btn.setOnClickListener(this);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		ponhu_live_recycle.setLayoutManager(manager);
		// The decoration is kept in a field so the 176 branch can remove and re-add this same
		// instance when it swaps the adapter, leaving only one copy attached.
		liveItemDecoration = new HorizontalItemDecoration(6, 0, 0, mContext);
		ponhu_live_recycle.addItemDecoration(liveItemDecoration);
		ponhu_live_recycle.setItemAnimator(new DefaultItemAnimator());
	}

	//模块六数据
	private void initDataSixView() {
		// Set before sending, because the 20000 branch matches on this exact string to start the
		// room-list request.
		httpsType="销售直播间列表";
		// The reply comes back as a message on HomePageHandler rather than as a return value.
		ApiClientNew.GetTimeStrResult2(mAppContext,
				httpsType, HomePageHandler);
	}



	//模块七布局
	private void initSevenView(View view) {
		mSevenPager=(AutoScrollViewPager) view.findViewById(R.id.seven_viewpager);
		// Dots for this pager live in mSnpSeven and are tracked in snapUpdotViewsList2.
		mSnpSeven=(LinearLayout) view.findViewById(R.id.seven_dot);

		mSevenPager.setOnPageChangeListener(new SevenOnPageChangeListener());
		mSevenPager.setInterval(3000);
		mSevenPager.startAutoScroll();
	}
	//模块七数据
	private void initDataSevenView() {
		// A fresh list of 30 entries is made on each call. SevenOnPageChangeListener reads this
		// field to work out the page count.
		mHomeSevenBeans=new ArrayList<>();
		for (int i=0;i<30;i++){
			mHomeSevenBeans.add(new HomeSevenBean("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg","GUUIC","¥9799","¥12800"));
		}

		if (mSevenAdapter == null) {


			// Six items share one page, rounded up. The 30 items here divide evenly into 5 pages,
			// so no extra page is added.
			int retaint=mHomeSevenBeans.size()%6;
			int count=mHomeSevenBeans.size()/6;
			if (retaint>0){
				count=count+1;
			}
			// Builds one bar per page into snapUpdotViewsList2, the list SevenOnPageChangeListener
			// recolours.
			initSevenDot(count);
			HomeSevenAdapter cBannerAdapter = new HomeSevenAdapter(mHomeSevenBeans,getContext(),count);
			mSevenAdapter = cBannerAdapter.setInfiniteLoop(true);
			mSevenPager.setAdapter(mSevenAdapter);

			// The click listener is attached only when the adapter is first built. Later calls
			// reuse it through notifyDataSetChanged.
			mSevenAdapter.setmOnItemClick(new HomeSevenAdapter.OnItemClick() {
				@Override
				public void onItemClick(View view, int position) {
					Toast.makeText(mContext,"热搜榜单，热搜榜单",Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			mSevenAdapter.notifyDataSetChanged();
		}
	}

	//模块八布局
	private void initEightView(View view) {

		mEightRecycle=(RecyclerView)view.findViewById(R.id.home_eight_recycle);
	}
	//模块八数据
	private void initDataEightView() {
		// Three images in a horizontal row. A new adapter is built and set on every call.
		mHomeEightBeans=new ArrayList<>();
		for (int i=0;i<3;i++){
			mHomeEightBeans.add(new HomeEightBean("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg"));
		}
		mEightAdapter=new HomeEightAdapter();

		LinearLayoutManager manager=new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mEightRecycle.setLayoutManager(manager);
		mEightAdapter.setContext(getActivity());
		mEightRecycle.setAdapter(mEightAdapter);
		mEightAdapter.setNewData(mHomeEightBeans);


	}

	//模块九布局
	private void initNineView(View view) {
		mNineRecy=(RecyclerView)view.findViewById(R.id.home_nine_recycle);
	}

	//模块九数据
	private void initDataNinetView() {
		// Two entries in a two-column grid with vertical scroll off, so they fill a single row
		// within the outer scroll view.
		mHomeNineBeans=new ArrayList<>();
		for (int i=0;i<2;i++){
			mHomeNineBeans.add(new HomeNineBean("http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg","watch","R.drawable.home_nine_jindian","http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg","http://picnew7.photophoto.cn/20130117/lansebeijingtupian-16239560_1.jpg"));
		}
		mNineAdapter=new HomeNineAdapter();
		mNineRecy.addItemDecoration(new HorizontalItemDecoration(11, 0, 0, mContext));
		GridLayoutManager manager=new GridLayoutManager(getContext(),2){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mNineRecy.setLayoutManager(manager);
		mNineAdapter.setContext(getActivity());
		mNineRecy.setAdapter(mNineAdapter);
		mNineAdapter.setNewData(mHomeNineBeans);
	}

	//模块十 conlum布局
	private void initTenView(View view) {

		tabLayout=(HomePageSlidingTabStrip)view.findViewById(R.id.tabLayout);
		// Sizes are converted from dp or sp into pixels before being given to the strip. The
		// selected tab text is 16 sp against 14 sp for the others.
		tabLayout.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
		tabLayout.setUnderlineHeight(0);
		tabLayout.setTextSize(DensityUtils.sp2px(mContext, 14));
		tabLayout.setSelectedTextSize(DensityUtils.sp2px(mContext, 16));
		tabLayout.setDividerPadding(DensityUtils.dp2px(mContext, 30));
		tabLayout.setTabBackground(R.color.transparent);
		// The true branch gives light text and indicator for a dark bar. The false branch gives
		// grey text on a white indicator.
		if (mBarColorFlag==true){
			tabLayout.setIndicatorColorResource(R.color.tv_f9f9f9);
			tabLayout.setTextColorResource(R.color.white);
			tabLayout.setSelectedTextColorResource(R.color.white);
			tabLayout.setDividerColorResource(R.color.text_cc);
		}else {
			tabLayout.setIndicatorColorResource(R.color.white);
			tabLayout.setTextColorResource(R.color.tv_666666);
			tabLayout.setSelectedTextColorResource(R.color.tv_22);
			tabLayout.setDividerColorResource(R.color.text_cc);
		}

		viewPager = (AutoHeightViewPager) view.findViewById(R.id.ten_viewpager);
		ten_viewpager_linear=(LinearLayout)view.findViewById(R.id.ten_viewpager_linear);

		// On each selection the listener stores the tab index, reapplies the current colour scheme
		// and sends a broadcast.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				LogUtils.d("选中标签",i+"-------------------");
				currentTab=i;
				if (mBarColorFlag==true){
					tabLayout.setIndicatorColorResource(R.color.tv_f9f9f9);
					tabLayout.setTextColorResource(R.color.white);
					tabLayout.setSelectedTextColorResource(R.color.white);
					tabLayout.setDividerColorResource(R.color.text_cc);
				}else {
					tabLayout.setIndicatorColorResource(R.color.white);
					tabLayout.setTextColorResource(R.color.tv_666666);
					tabLayout.setSelectedTextColorResource(R.color.tv_22);
					tabLayout.setDividerColorResource(R.color.text_cc);
				}

				// Sent on every tab change with action "action.freshhomepageyoulike", so any
				// registered receiver can reload its content for the new tab.
				Intent intent=new Intent();
				intent.setAction("action.freshhomepageyoulike");
				mContext.sendBroadcast(intent);

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

	}
	private void initDataTenView( List<String> mList) {

		initTabView(mList);

	}
	private void initTabView(List<String> mList) {
		// fragmentList is rebuilt with one tab fragment per title, so getItem can index it
		// directly by position.
		fragmentList.clear();
		for (int i=0;i<mList.size();i++){
			HomePageSeveFragment homeShopTabFragment=new HomePageSeveFragment();
			Bundle bundle=new Bundle();
			bundle.putInt("tabindex",1);
			bundle.putString("tabname","包袋");
			homeShopTabFragment.setArguments(bundle);
			fragmentList.add(homeShopTabFragment);
		}
		// Every tab's stored scroll offset is reset to 0 when the tabs are rebuilt.
		for (int i=0;i<mList.size();i++){
			scrollMap.put(i,0);
		}

		// Titles and count come from mList. Because getItemId returns the position,
		// FragmentPagerAdapter tags fragments by index and calls getItem only when the fragment
		// manager holds none for that tag.
		mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mList.get(position);
			}

			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
		};
		viewPager.setAdapter(mPageAdapter);
		// Setting the limit to the tab count keeps every tab page alive. With seven tabs the limit
		// is 7, so no page is destroyed when the user swipes away from it.
		viewPager.setOffscreenPageLimit(mList.size());
		// The strip is bound after the adapter is set, so it reads the titles and count from that
		// adapter.
		tabLayout.setViewPager(viewPager);
		tabChange = false;
		viewPager.setCurrentItem(0);
	}


	//模块设置布局
	private void setViewLocation(){
		// Empties the container so the modules are appended only in viewIndix order. Each module
		// is coloured before it is added, and where a data step exists it runs right after the
		// add.
		home_page_one_linear_content_view.removeAllViews();
		for (int i=0;i<viewIndix.length;i++){
			switch (viewIndix[i]){
				case 1: //模块一

					// Module one gets its data after being added. This fills adslList, the dots
					// and the banner adapter.
					home_one_page_one_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_one_club_view);
					initDataOneView();
					break;
				// Modules two, eleven and twelve are only coloured and added. No data step runs
				// for them here.
				case 2: //模块二
					home_one_page_two_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_two_club_view);
					break;
				case 3: //模块三
					home_one_page_three_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_three_club_view);
					initDataThreeView();
					break;
				case 4: //模块四
					home_one_page_four_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_four_club_view);
					initDataFourView();
					break;
				case 5: //模块五
					home_one_page_five_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_five_club_view);
					initDataFiveView();
					break;
				case 6: //模块六
					home_one_page_six_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_six_club_view);
					initDataSixView();
					break;
				case 7: //模块七
					home_one_page_seven_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_seven_club_view);
					initDataSevenView();
					break;
				case 8: //模块八
					home_one_page_eight_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_eight_club_view);
					initDataEightView();
					break;
				case 9: //模块九
					home_one_page_nine_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_nine_club_view);
					initDataNinetView();
					break;
				case 10: //模块十
					home_one_page_ten_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					// The tab strip takes its background from tabColorList entry 2, which is set
					// in onCreateView.
					tabLayout.setBackgroundColor(Color.parseColor(tabColorList.get(2)));
					home_page_one_linear_content_view.addView(home_one_page_ten_club_view);
					// Seven tab titles, 标题1 through 标题7, so module ten gets seven tab fragments.
					List<String> mList = new ArrayList<>();
					for (int j = 0; j < 7; j++) {
						mList.add("标题"+(j+1));
					}
					initDataTenView(mList);

					break;
				case 11: //模块十一
					home_one_page_eleven_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_eleven_club_view);

					break;
				case 12: //模块十二
					home_one_page_twelve_club_view.setBackgroundColor(Color.parseColor(modeoBgColor));
					home_page_one_linear_content_view.addView(home_one_page_twelve_club_view);

					break;

				default:
					break;
			}


		}


	}

	private void initData() {

	}
	private void initHomeHandler() {
		// Every message first dismisses the loading dialog, is then handled by its what code, and
		// finally goes to AppHandler's own dispatchMessage through super.
		HomePageHandler = new AppHandler(getActivity(), mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				HomePageOneFragment.this.dismissDialog();
				switch (msg.what) {
					// A string reply starts the room-list GET only when the last request was the
					// live-room tag. It sends one parameter, position=1, and passes the reply on
					// as an argument.
					case 20000:
						if (msg.obj instanceof String) {
							result = (String) msg.obj;
							String httpsResult = result;
							if (httpsType.equals("销售直播间列表")) {
								List<HttpJavaDataBean> httpJavaDataBeen=new ArrayList<>();
								HttpJavaDataBean bean=new HttpJavaDataBean();
								bean.setKey("position");
								bean.setValue("1");
								httpJavaDataBeen.add(bean);
								ApiClientNew.httpJavaDataUtil(mAppContext, 1,"GET",
										result,httpJavaDataBeen,
										"https://open-apis.shop.example/miniapps/salesLive/selectSalesLiveRoomList", HomePageHandler);
							}

						}
						break;

					// Each 176 message replaces the adapter and layout manager. Removing the
					// decoration before adding it again keeps exactly one copy, however many times
					// this branch runs.
					case 176:   //销售直播间的控制
						if (msg.obj instanceof LiveRoomBean) {
							mLiveRoomBean = (LiveRoomBean) msg.obj;
							saleLivelist = mLiveRoomBean.getResultData();
							mLiveRoomsAdapter=new SaleLiveRoomsAdapter(saleLivelist,mContext);
							LinearLayoutManager liveManager = new LinearLayoutManager(mContext);
							liveManager.setOrientation(LinearLayoutManager.HORIZONTAL);
							ponhu_live_recycle.setLayoutManager(liveManager);
							ponhu_live_recycle.setAdapter(mLiveRoomsAdapter);
							ponhu_live_recycle.removeItemDecoration(liveItemDecoration);
							ponhu_live_recycle.addItemDecoration(liveItemDecoration);
							ponhu_live_recycle.setItemAnimator(new DefaultItemAnimator());
							// A tap opens the room at that position as a viewer when the stored
							// login flag is true. Otherwise it starts the login flow through
							// goToLogin.
							mLiveRoomsAdapter.setOnItemClickListener(new SaleLiveRoomsAdapter.OnItemClickListener() {
								@Override
								public void setOnItemClickListener(View view, int position) {
									if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
										// The room id comes from the tapped list entry. The user
										// name, user id and avatar URI come from mUser.
										ChatroomInfo chatroomInfo=new ChatroomInfo(saleLivelist.get(position).getRoomRyId(),mUser.getUsername(),"jKNYH4y9KmvvjjV66Mo5MvnAOnW+jSpw4sQwau6NO3DhmWAvjLdpL6KSaC+ikmgvopFsL7aXaC+0k1kf0OIZfPTuHEq57gxSv+IbRfX6aSb4+mkn9PoieLnsH1nm7R9G9e4PRvvsDFK+7TJKvPkMc+TsDFXk7iJd5foPWeT5GV7e7gxKue0yXvTuIkr07BxS9OwMWvvsDHTNo1ge9Hcya5CjbW3v/DV805I7J7WbOXy4xWou6pNhLLqVbSvpmjkmvsJrL+7COX7o/Apw4sQbc+PWPE3Y4AcvjKNYHxVPyKaMlip80847QL3AYCa0wjsr6pFpebyaaym6lmx6tcJhLe2QaH3twjl70/E3cevgNHD5xwpLz/xpH4yjWOLa31g=",mUser.getId(),Uri.parse(mUser.getHeaderpic()));
										SalesRoomInfoActivity.jumpTo(getActivity(), chatroomInfo, RoleType.VIEWER);
									}else{
										goToLogin();
									}
								}
							});
						}
						break;

				}
				// Runs after the switch, so AppHandler still sees every message, including the two
				// handled above.
				super.dispatchMessage(msg);
			}
		};
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Adds one dot per banner entry and highlights dot 0. The layout params are read only after
	 * addView, because LinearLayout gives the new view its default params on add, so the cast then
	 * finds a LinearLayout.LayoutParams.
	 */
	private void initDot() {
		mDotLinearLayout.removeAllViews();
		dotViewsList.clear();
		for (int i = 0; i < adslList.size(); i++) {
			View view = new View(mContext);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.dot);
			} else {
				view.setBackgroundResource(R.drawable.dot_blue);
			}
			mDotLinearLayout.addView(view);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			// Each dot is dp_8 square with 3 dp margins on the left and right.
			params.width = getResources().getDimensionPixelSize(R.dimen.dp_8);
			params.height = getResources().getDimensionPixelSize(R.dimen.dp_8);
			params.leftMargin = DensityUtils.dp2px(mContext,3);
			params.rightMargin = DensityUtils.dp2px(mContext,3);
			dotViewsList.add(view);
		}
	}
	/**
	 * The banner adapter loops, so pager positions run past the entry count. Taking position
	 * modulo the size maps them back: with six banners, position 14 lights dot 2.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private int cuttentItem;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Guards the modulo, because an empty adslList would divide by zero.
			if (adslList != null && adslList.size() > 0) {
				cuttentItem = position % adslList.size();
				for (int i = 0; i < dotViewsList.size(); i++) {
					if (i == cuttentItem) {
						dotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.dot);
					} else {
						dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blue);
					}
				}
			}
		}
	}

	/**
	 * 权威鉴定
	 */
	private void jumptoJDSQ() {
		// Opens the web tab screen titled 权威鉴定 with tab index 26.
		Intent intent=new Intent(mContext,MainNewImageTabActivity.class);
		Bundle bundle=new Bundle();
		String title = "权威鉴定";
		bundle.putString("title",title);
		bundle.putString("h5url","http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
		bundle.putInt("tabIndex", 26);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	private void jumptoYQZL() {
		// Same target screen and tab index 26 as jumptoJDSQ, but with a different page and title.
		Intent intent=new Intent(mContext,MainNewImageTabActivity.class);
		Bundle bundle=new Bundle();
		String title = "邀请助力";
		bundle.putString("title",title);
		bundle.putString("h5url","http://wap.shop.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home");
		bundle.putInt("tabIndex", 26);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	private void goToLogin(){
		// Starts the login flow with request code 1001. JumpToSWJD also calls this with the same
		// arguments.
		AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1,-1,-1, "", 1);
	}

	/**
	 *
	 * 招商加盟
	 */
	private void jumptoZSJM() {
		// Opens the web tab screen with tab index 25. Unlike the sibling jumps, it starts through
		// the fragment's own startActivity.
		Intent intent=new Intent(mContext,MainNewImageTabActivity.class);
		Bundle bundle=new Bundle();
		String title = "招商加盟";
		bundle.putString("title",title);
		bundle.putString("h5url","https://m.shop.example/Drainage/business");
		bundle.putInt("tabIndex", 25);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 *
	 * 维修保养
	 */
	private void jumptoWXBY() {
		// Id and token default to empty strings when the user has none. Only the token goes into
		// the page address, so a missing token leaves it ending in "token=".
		String user_id="";
		if (mUser.getId()!=null){
			user_id=mUser.getId();
		}
		String token="";
		if (mUser.getToken()!=null){
			token=mUser.getToken();
		}
		Intent intent=new Intent(mContext,MainNewImageTabActivity.class);
		Bundle bundle=new Bundle();
		String title = "维修保养";
		bundle.putString("title",title);
		bundle.putString("h5url","https://m.shop.example/Conserve/yanghu?os=3&token="+token);
		bundle.putInt("tabIndex", 17);
		intent.putExtras(bundle);
		mContext.startActivity(intent);

	}

	 /**
	 * 	品牌页
	 */
	private void JumpToYX(String enString) {
		// Opens YXStoreActivity with the given string in the "id" extra.
		Intent  intent=new Intent(mContext,YXStoreActivity.class);
		intent.putExtra("id",enString);
		mContext.startActivity(intent);
	 }

	/**
	 * Special 专题
	 */
	private void JumpToZI(String enString,String enName) {
		// Uses the same extras as JumpToDPZI: tabIndex 1, "Special" and "title". The two differ
		// only in the activity they open.
		Intent  intent=new Intent(mContext,SpecialListEveryDayNewActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("tabIndex", 1);
		bundle.putString("Special", enString);
		bundle.putString("title", enName);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	private void JumpToSWJD() {

		// If the user is not logged in, the login flow starts. If logged in without a phone
		// number, a toast shows and the bind-phone screen opens with tabIndex 2. Only a logged-in
		// user with a phone number reaches MaterialEvaluationActivity.
		if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
			if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())){
				ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
				Intent intent_bing = new Intent(mContext, BindingPhoneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tabIndex", 2);
				intent_bing.putExtras(bundle);
				startActivity(intent_bing);
			}else {
				startActivity(new Intent(mContext, MaterialEvaluationActivity.class));
			}
		}else {
			AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);

		}

	}

	/**
	 * hot special 大牌专
	 */
	private void JumpToDPZI(String enString,String enName) {
		// Same extras as JumpToZI, sent to SpecialListActivity instead.
		Intent  intent=new Intent(mContext,SpecialListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("tabIndex", 1);
		bundle.putString("Special", enString);
		bundle.putString("title", enName);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Inner class, so its callbacks write straight into the fragment's clock views and section
	 * layout.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			// Sets the clock to 00:00:00 and then hides the whole flash-sale section.
			mViewhTime.setText("00");
			mViewfenTime.setText("00");
			mViewsTime.setText("00");
			TimeBuyAll.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Example: 12345678000 ms left gives 12345678 s. That is 3429 h, or 142 days plus 21
			// h. 1278 s remain within the hour, giving 21 min and 18 s, so the clock shows
			// 21:21:18. The hours are shown modulo 24, so whole days are not part of the display.
			long second = millisUntilFinished / 1000;
			long hours = second / 3600;
			long day=hours/24;
			hours=hours%24;
			long minutes = second % 3600/60;
			second %= 60;
			// Pads single digits, so 7 shows as "07".
			String shour = hours < 10 ? "0" + hours : hours + "";
			String sminutes = minutes < 10 ? "0" + minutes : minutes + "";
			String sseconds = second < 10 ? "0" + second : second + "";
			mViewhTime.setText(shour);
			mViewfenTime.setText(sminutes);
			mViewsTime.setText(sseconds);
		}
	}

	/**
	 * Adds one bar per snap-up page, each dp_24 wide and dp3 high with 3 dp side margins. Only bar
	 * 0 starts highlighted. The params are read after addView, when LinearLayout has assigned
	 * them.
	 */
	private void initSnapUpDot(int count ) {
		mSnapUpDotLinearLayout.removeAllViews();
		snapUpdotViewsList.clear();
		for (int i = 0; i < count; i++) {
			View view = new View(mContext);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
			} else {
				view.setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
			}
			mSnapUpDotLinearLayout.addView(view);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			params.width = getResources().getDimensionPixelSize(R.dimen.dp_24);
			params.height = getResources().getDimensionPixelSize(R.dimen.dp3);
			params.leftMargin = DensityUtils.dp2px(mContext,3);
			params.rightMargin = DensityUtils.dp2px(mContext,3);
			snapUpdotViewsList.add(view);
		}
	}

	/**
	 * Filled by initSnapUpDot and recoloured by SnapUpOnPageChangeListener. Index i stands for
	 * page i.
	 */
	private ArrayList<View> snapUpdotViewsList = new ArrayList<View>();
	/**
	 * Filled by initSevenDot and recoloured by SevenOnPageChangeListener.
	 */
	private ArrayList<View> snapUpdotViewsList2 = new ArrayList<View>();
	/**
	 * Works out the same three-per-page count as initDataFiveView and maps the looping position
	 * onto it. With 10 items there are 4 pages, so position 9 lights bar 1.
	 */
	public class SnapUpOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private int cuttentItem;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The page count is zero only for an empty list, so this check keeps the modulo from
			// dividing by zero.
			if (timeBuyList != null && timeBuyList.size() > 0) {
				int retaint=timeBuyList.size()%3;
				int count=timeBuyList.size()/3;
				if (retaint>0){
					count=count+1;
				}
				cuttentItem = position % count;
				for (int i = 0; i < snapUpdotViewsList.size(); i++) {
					if (i == cuttentItem) {
						snapUpdotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
					} else {
						snapUpdotViewsList.get(i).setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
					}
				}
			}
		}
	}

	/**
	 * Highlights the bar in snapUpdotViewsList2 that matches the current module-seven page and
	 * dims all the others.
	 */
	public class SevenOnPageChangeListener implements ViewPager.OnPageChangeListener {
		private int cuttentItem;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (mHomeSevenBeans != null && mHomeSevenBeans.size() > 0) {

				// This repeats the six-per-page ceiling from initDataSevenView so the dot index
				// matches the dots built there. For example, 30 items make 5 pages, so position 13
				// lights dot 3.
				int retaint=mHomeSevenBeans.size()%6;
				int count=mHomeSevenBeans.size()/6;
				if (retaint>0){
					count=count+1;
				}
				cuttentItem = position % count;
				for (int i = 0; i < snapUpdotViewsList2.size(); i++) {
					if (i == cuttentItem) {
						snapUpdotViewsList2.get(cuttentItem).setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
					} else {
						snapUpdotViewsList2.get(i).setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
					}
				}
			}
		}
	}


	/**
	 * Adds one bar per module-seven page and tracks it in snapUpdotViewsList2, with only bar 0
	 * highlighted. Sizes match the snap-up bars: dp_24 by dp3 with 3 dp side margins.
	 */
	private void initSevenDot(int count ) {
		mSnpSeven.removeAllViews();
		snapUpdotViewsList2.clear();
		for (int i = 0; i < count; i++) {
			View view = new View(mContext);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.bg_shape_hui_ffb233_10_all);
			} else {
				view.setBackgroundResource(R.drawable.bg_shape_hui_f5f5_10_all);
			}
			mSnpSeven.addView(view);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			params.width = getResources().getDimensionPixelSize(R.dimen.dp_24);
			params.height = getResources().getDimensionPixelSize(R.dimen.dp3);
			params.leftMargin = DensityUtils.dp2px(mContext,3);
			params.rightMargin = DensityUtils.dp2px(mContext,3);
			snapUpdotViewsList2.add(view);
		}
	}
}
