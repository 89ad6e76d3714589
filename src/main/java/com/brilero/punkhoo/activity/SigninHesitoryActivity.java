/*
 * Shows a reward-balance page that fills three separate sections from server data: a balance
 * figure, a featured prize item with its price and remaining count, and a grid of goods with an
 * optional marquee. onCreate binds the views, starts the image pager, wires pull-to-refresh and
 * builds the handler, and only then fires the requests. This order is needed because each
 * ApiClientNew call is given the handler, and replies arrive as messages to it. The handler
 * switches on msg.what, updates the matching section, dismisses the loading dialog and ends any
 * pull refresh in progress. The prize data comes from a chained request: a time string arrives
 * first and is passed into the second call.
 */
package com.brilero.punkhoo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.SigninBottomAdapter;
import com.brilero.punkhoo.adapter.SigninDBAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.brilero.punkhoo.bean.SignTreaDBean;
import com.brilero.punkhoo.bean.SigninInfo;
import com.brilero.punkhoo.bean.ZeroGoods;
import com.brilero.punkhoo.my.prize.activity.PonhuTreasureDetail;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.ScrollBanner;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class SigninHesitoryActivity extends BaseFragmentActivity implements
		OnClickListener {
	/**
	 * Receives every server reply. It is created in initHandler, and every ApiClientNew call in
	 * this class is passed this reference.
	 */
	private AppHandler handler;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ImageView trea_goods_img;
	private TextView trea_english_name;
	private TextView trea_zh_name;
	private TextView trea_price_flag;
	private TextView trea_price;
	private TextView trea_price_text;
	private TextView trea_js_value;
	private TextView trea_buy_btn;
	private Context mContext;
	private SigninDBAdapter imageAdapter;
	private Handler mHandler;
	private boolean isRefresh;
	private AppContext mAppContext;
	private SignTreaDBean mSignTreaDBean;
	private TextView textView_right;
	private LinearLayout panghuduobao_all;
	private LinearLayout lingyuanqianggou_all;
	private RelativeLayout trea_right_all;
	private GridViewForScrollView mRefreshGridView;
	private ZeroGoods mZeroGoods = new ZeroGoods();
	private List<ZeroGoods.ListBean> mBottomList = new ArrayList<ZeroGoods.ListBean>();
	private List<NewShoppingCarBean.MessageBean> mNewCarList = new ArrayList<NewShoppingCarBean.MessageBean>();
	private SigninBottomAdapter mBottomAdapter;
	private ImageView mImageViewBack;
	private TextView lingyuanqianggou_title;
	private SigninInfo mSigninInfo = new SigninInfo();
	private RelativeLayout share_have_all;
	/**
	 * Becomes "ok" the first time the marquee starts scrolling. Later replies with two or more
	 * lines then replace the list without calling startScroll again.
	 */
	private String mGraphicFlag = "no";
	private ScrollBanner sb_demographic;
	private TextView sb_demographic_text;
	private TextView jlj_value_text;
	private LinearLayout trea_all;
	private boolean runFlag = true;
	private int index = 0;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Time string from the code 20000 reply, forwarded unchanged as the argument of the prize
	 * request.
	 */
	private String timeService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_hesitory);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		// FindViewById must run first because it assigns mAutoScrollViewPager and the scroll view,
		// which the next two calls use. initHandler must run before the three requests, or they
		// would be handed a null handler.
		FindViewById();
		initViewpager();
		initPullToRefreshView();
		initHandler();
		initTopData();
		getTreaNewOne();
		initData();
	}

	/**
	 * Shows the loading dialog before asking for the sign-in info. The handler dismisses it on the
	 * next message of any code, which is not necessarily this reply.
	 */
	private void initTopData() {
		showDialog();
		ApiClientNew.getSigninInfo(mAppContext, handler);
	}

	/**
	 * First step of the prize chain, which only requests the server time. The code 20000 reply
	 * then calls getTreasureNewOne, and the result of that comes back as a SignTreaDBean.
	 */
	private void getTreaNewOne() {
		ApiClientNew.GetTimeStrResult(mAppContext, handler);
	}

	/**
	 * Requests the goods list, which the handler unpacks under code 1000 into the marquee and the
	 * bottom grid.
	 */
	private void initData() {
		ApiClientNew.getZeroGoods(mAppContext, handler);
	}

	/**
	 * Looks up the views and registers this activity as click listener for the back arrow, both
	 * header links, the prize image, the prize area and the buy button. It then fills the pager
	 * and sets the grid's item handler.
	 */
	private void FindViewById() {
		trea_right_all = (RelativeLayout) findViewById(R.id.trea_right_all);
		trea_right_all.setOnClickListener(this);
		trea_all = (LinearLayout) findViewById(R.id.trea_all);
		trea_goods_img = (ImageView) findViewById(R.id.trea_goods_img);
		trea_goods_img.setOnClickListener(this);
		trea_english_name = (TextView) findViewById(R.id.trea_english_name);
		trea_zh_name = (TextView) findViewById(R.id.trea_zh_name);
		trea_price = (TextView) findViewById(R.id.trea_price);
		trea_price_flag = (TextView) findViewById(R.id.trea_price_flag);
		trea_price_text = (TextView) findViewById(R.id.trea_price_text);
		trea_js_value = (TextView) findViewById(R.id.trea_js_value);
		trea_buy_btn = (TextView) findViewById(R.id.trea_buy_btn);
		trea_buy_btn.setOnClickListener(this);

		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.signin_scrollView);
		mRefreshGridView = (GridViewForScrollView) findViewById(R.id.gridView_mainNew);
		share_have_all = (RelativeLayout) findViewById(R.id.share_have_all);
		jlj_value_text = (TextView) findViewById(R.id.jlj_value_text);
		lingyuanqianggou_title = (TextView) findViewById(R.id.lingyuanqianggou_title);
		textView_right = (TextView) findViewById(R.id.textView_right);
		sb_demographic_text = (TextView) findViewById(R.id.sb_demographic_text);
		mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
		panghuduobao_all = (LinearLayout) findViewById(R.id.panghuduobao_all);
		lingyuanqianggou_all = (LinearLayout) findViewById(R.id.lingyuanqianggou_all);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager);
		textView_right.setOnClickListener(this);
		mImageViewBack.setOnClickListener(this);
		share_have_all.setOnClickListener(this);
		sb_demographic = (ScrollBanner) findViewById(R.id.sb_demographic);

		for (int i = 0; i < 10; i++) {
			NewShoppingCarBean.MessageBean mBean = new NewShoppingCarBean.MessageBean();
			mBean.setGoods_name("sdfsdf");
			mNewCarList.add(mBean);
		}
		// Pager rule: an empty list hides the section, and a single item gets a plain adapter. Two
		// or more items get an adapter with infinite looping. Once an adapter exists, it is only
		// notified of the change.
		if (mNewCarList.size() == 0) {
			panghuduobao_all.setVisibility(View.GONE);
		} else if (mNewCarList.size() == 1) {
			if (imageAdapter == null) {
				imageAdapter = new SigninDBAdapter(mContext, mNewCarList);
				mAutoScrollViewPager.setAdapter(imageAdapter);
			} else {
				imageAdapter.notifyDataSetChanged();
			}
		} else {
			if (imageAdapter == null) {
				imageAdapter = new SigninDBAdapter(mContext, mNewCarList)
						.setInfiniteLoop(true);
				mAutoScrollViewPager.setAdapter(imageAdapter);
			} else {
				imageAdapter.notifyDataSetChanged();
			}
		}

		// The position indexes mBottomList, the same list the grid adapter is built from in the
		// handler. The goods id sent to DetailActivity therefore matches the tapped cell.
		mRefreshGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 0);
				bundle.putString("goodId", mBottomList.get(position).getId());
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void initHandler() {
		handler = new AppHandler(this, mContext) {

			@Override
			public void dispatchMessage(Message msg) {
				// Every message, whatever its code, dismisses the loading dialog first, so replies
				// to the three requests share one dialog.
				SigninHesitoryActivity.this.dismissDialog();
				switch (msg.what) {
				case 1000:
					// The instanceof checks skip a reply whose payload has another type, and the
					// section then keeps its previous content.
					if (msg.obj instanceof ZeroGoods) {
						mZeroGoods = (ZeroGoods) msg.obj;
						lingyuanqianggou_title.setText(mZeroGoods.getYhgoods()
								.getTitle());
						List<String> demograpList = new ArrayList<String>();
						// The number of marquee lines decides the form: none hides both views, one
						// shows as static text, and two or more feed the scrolling banner. For
						// example, three lines make the banner visible and hide the text view.
						if (mZeroGoods.getYhgoods().getMarquee() != null) {
							demograpList.addAll(mZeroGoods.getYhgoods()
									.getMarquee());
						}
						if (demograpList.size() == 0) {
							sb_demographic.setVisibility(View.GONE);
							sb_demographic_text.setVisibility(View.GONE);
						} else if (demograpList.size() == 1) {
							sb_demographic.setVisibility(View.GONE);
							sb_demographic_text.setVisibility(View.VISIBLE);
							sb_demographic_text.setText(demograpList.get(0));
						} else {
							sb_demographic.setVisibility(View.VISIBLE);
							sb_demographic_text.setVisibility(View.GONE);
							sb_demographic.setList(demograpList);
							if (mGraphicFlag.equals("no")) {
								mGraphicFlag = "ok";
								sb_demographic.startScroll();
							}
						}

						// The list is cleared and refilled in place, and a fresh adapter is set
						// each time. A refresh that returns no goods hides the whole section.
						mBottomList.clear();
						mBottomList.addAll(mZeroGoods.getList());
						if (mBottomList.size() == 0) {
							lingyuanqianggou_all.setVisibility(View.GONE);
						} else {
							lingyuanqianggou_all.setVisibility(View.VISIBLE);
							mBottomAdapter = new SigninBottomAdapter(SigninHesitoryActivity.this.mContext,
									mBottomList);
							mRefreshGridView.setAdapter(mBottomAdapter);
						}
					}
					break;
				case 269484032:
					if (msg.obj instanceof SigninInfo) {
						mSigninInfo = (SigninInfo) msg.obj;
						// Only the gift purse value of the sign-in info is shown on this page.
						jlj_value_text.setText(mSigninInfo.getGiftpurse());

					}

					break;
				case 20000:
					// The payload is cast to String and logged, then sent on as the argument of
					// the prize request, whose reply comes back through this same handler.
					timeService = (String) msg.obj;
					LogUtils.d("时间戳", timeService);
					ApiClientNew.getTreasureNewOne(mAppContext, timeService,
							handler);
					break;
				case 269549568:
					if (msg.obj instanceof SignTreaDBean) {
						mSignTreaDBean = (SignTreaDBean) msg.obj;
						initDBUiData(mSignTreaDBean);
					}
					break;
				case 20001:
					ToastUtils.show(SigninHesitoryActivity.this.mContext, "网络异常，请稍后重试");
					break;
				default:
					break;
				}
				// Runs after every case, including the error toast, so an error reply also closes
				// the pull-to-refresh header.
				if (mPullToRefreshScrollView.isRefreshing()) {
					mPullToRefreshScrollView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}

		};
	}

	/**
	 * Uses the same page label as onResume, so the start and end calls of both analytics agents
	 * pair up.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "奖励金");
		MobclickAgent.onPageEnd("奖励金");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests the sign-in info on every resume, including the first one right after onCreate,
		// so the balance is fetched again whenever the page returns to the front.
		ApiClientNew.getSigninInfo(mAppContext, handler);
		TCAgent.onPageStart(getApplicationContext(), "奖励金");
		MobclickAgent.onPageStart("奖励金"); // 统计页面
		MobclickAgent.onResume(this);
	}

	/**
	 * Fills the prize block. A null result hides the block; otherwise the image, the joined titles
	 * and the remaining count are shown. The price row appears only when the price is not null,
	 * not "0" and not empty. For example, a price of "0" hides the price, its flag and its label.
	 */
	private void initDBUiData(SignTreaDBean signTreaDBean) {
		// The font is loaded from assets on each call, which means once per prize reply.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/dinalternatebold.ttf");
		if (signTreaDBean.getResultData() != null) {
			if (signTreaDBean.getResultData().getPrice() != null
					&& !signTreaDBean.getResultData().getPrice().equals("0")
					&& !signTreaDBean.getResultData().getPrice().equals("")) {
				trea_all.setVisibility(View.VISIBLE);
				trea_price.setVisibility(View.VISIBLE);
				trea_price_flag.setVisibility(View.VISIBLE);
				trea_price_text.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(signTreaDBean.getResultData()
						.getImg(), trea_goods_img);
				// The two title getters are joined without a separator into the single
				// trea_english_name view.
				trea_english_name.setText(signTreaDBean.getResultData()
						.getEn_title()
						+ signTreaDBean.getResultData().getZh_title());
				trea_zh_name = (TextView) findViewById(R.id.trea_zh_name);
				trea_price.setText(signTreaDBean.getResultData().getPrice());
				trea_price.setTypeface(tf);
				// Strike-through is added to the existing paint flag set rather than replacing it.
				trea_price.getPaint().setFlags(trea_price.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				trea_js_value
						.setText(signTreaDBean.getResultData().getLeft_count());
			} else {
				trea_all.setVisibility(View.VISIBLE);
				trea_price.setVisibility(View.GONE);
				trea_price_flag.setVisibility(View.GONE);
				trea_price_text.setVisibility(View.GONE);
				mImageLoader.displayImage(signTreaDBean.getResultData()
						.getImg(), trea_goods_img);
				trea_english_name.setText(signTreaDBean.getResultData()
						.getEn_title()
						+ signTreaDBean.getResultData().getZh_title());
				trea_zh_name = (TextView) findViewById(R.id.trea_zh_name);
				trea_price.setText(signTreaDBean.getResultData().getPrice());
				trea_price.setTypeface(tf);
				trea_price.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				trea_js_value
						.setText(signTreaDBean.getResultData().getLeft_count());
			}
		} else { // 没有夺宝数据时隐藏夺宝部分
			trea_all.setVisibility(View.GONE);
		}
	}

	/**
	 * 分享
	 */
	private void showSharePop() {

		// Inflates share_bottom_poplayout into a full-screen popup anchored at the bottom of the
		// root view sianin_all. Because the popup is focusable, it takes touches and the back key
		// until it is dismissed.
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(
				R.layout.share_bottom_poplayout, null);
		view.setBackgroundColor(Color.parseColor("#10FFFFFF"));
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		pop.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 在底部显示
		pop.showAtLocation(
				(View) SigninHesitoryActivity.this.findViewById(R.id.sianin_all),
				Gravity.BOTTOM, 0, 0);
		// 分享到微信
		LinearLayout share_goto_weixin = (LinearLayout) view
				.findViewById(R.id.share_goto_weixin);
		// 分享到朋友圈
		LinearLayout share_goto_weixin_quan = (LinearLayout) view
				.findViewById(R.id.share_goto_weixin_quan);
		// 分享到QQ
		LinearLayout share_goto_qq = (LinearLayout) view
				.findViewById(R.id.share_goto_qq);
		// 分享到QQ空间
		LinearLayout share_goto_qq_zoom = (LinearLayout) view
				.findViewById(R.id.share_goto_qq_zoom);
		// 分享到新浪微博
		LinearLayout share_goto_sina_weibo = (LinearLayout) view
				.findViewById(R.id.share_goto_sina_weibo);
		// 分享到复制链接
		LinearLayout share_copy_url = (LinearLayout) view
				.findViewById(R.id.share_copy_url);
		// 分享到保存到本地
		LinearLayout share_save_picture = (LinearLayout) view
				.findViewById(R.id.share_save_picture);

		TextView cancle_btn = (TextView) view.findViewById(R.id.pop_cancle_btn);
		LinearLayout share_top_all_linear = (LinearLayout) view
				.findViewById(R.id.share_top_all_linear);
		// Both the cancel text and the top area of the layout dismiss the popup, so tapping above
		// the share panel closes it.
		cancle_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		share_top_all_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		share_goto_weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		share_goto_weixin_quan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		share_goto_qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		share_goto_qq_zoom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		share_goto_sina_weibo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		share_copy_url.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		share_save_picture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a one-item list dialog that closes when cancelled with the back key or by
				// a touch outside it.
				Dialog dialog = new AlertDialog.Builder(mContext).setItems(
						new String[] { "保存图片到手机" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

			}
		});
	}

	/**
	 * Assigned in FindViewById. initViewpager reads it, so that lookup must come first.
	 */
	private AutoScrollViewPager mAutoScrollViewPager;

	private void initViewpager() {
		// Once auto scroll starts, pages advance every 4000 ms.
		mAutoScrollViewPager.setInterval(4000);
		mAutoScrollViewPager.startAutoScroll();
	}

	private void initPullToRefreshView() {
		// A refresh is triggered only by pulling down from the top of the scroll view.
		mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
		mPullToRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						if (mPullToRefreshScrollView.isHeaderShown()) {
							// A refresh re-issues all three requests, including the chained prize
							// request. It also shows the loading dialog again through initTopData.
							initTopData();
							getTreaNewOne();
							initData();
						} else {
							initTopData();
							getTreaNewOne();
							initData();
						}
						// The header's last-updated label shows the current date and time in
						// abbreviated form. It is set when the pull starts, not when the data
						// arrives.
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
					}
				});
	}

	/**
	 * Closes the refresh header from outside the handler. It does nothing unless a refresh is
	 * running, and in that case it also clears isRefresh.
	 */
	public void completeRefresh() {
		if (mPullToRefreshScrollView.isRefreshing()) {
			mPullToRefreshScrollView.onRefreshComplete();
			isRefresh = false;
		}
	}

	@Override
	public void onClick(View v) {
		// One switch on the view id serves every view registered in FindViewById, and unmatched
		// ids are ignored.
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.share_have_all:
			startActivity(new Intent(mContext, SigninActivity.class));
			break;
		case R.id.textView_right:
			startActivity(new Intent(mContext, GoldDetailActivity.class));
			break;
		// The buy button and the prize header area both open TreasureHomeActivity, with no extras.
		case R.id.trea_buy_btn:
			startActivity(new Intent(mContext, TreasureHomeActivity.class));
			break;
		case R.id.trea_right_all:
			startActivity(new Intent(mContext, TreasureHomeActivity.class));
			break;
		case R.id.trea_goods_img:
			// 夺宝数据尚未加载时不跳转
			if (mSignTreaDBean == null || mSignTreaDBean.getResultData() == null) {
				break;
			}
			// The prize goods id is passed under the key goodId, the same key the grid uses when
			// it opens DetailActivity.
			Intent intent = new Intent(mContext, PonhuTreasureDetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("goodId", mSignTreaDBean.getResultData()
					.getGoodsId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
