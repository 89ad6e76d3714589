/*
 * Shows a pull-to-refresh list of identification posts under a header holding an auto-scrolling
 * banner, dot indicators and a count. Each request goes through initData to
 * ApiClientNew.postAppraisementList, and the AppHandler built in initHandler applies the reply by
 * filling the banner, the count and the list. The paging fields mCurrentPage, type and
 * isLoadMoreData are set by the refresh listener, the filter popup and onActivityResult before
 * each request. The handler reads isLoadMoreData to decide whether to replace the list or append
 * to it. A centre popup picks a filter status that setTitle copies into type, while a bottom popup
 * routes through a login check to the evaluation or recycle screens.
 */
package com.brilero.punkhoo.home.identification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.adapter.ImagePagerAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.AssayerBean;
import com.brilero.punkhoo.bean.IdentificationBean;
import com.brilero.punkhoo.bean.MainItemInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.home.identification.adapter.AppraisementRestructureAdapter;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.photo.IdentificationReleaseActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the title views and every centre-popup entry, and as the item
 * click listener of the list; the handler is the only place where request results change the list.
 */
@SuppressWarnings("ALL")
public class AppraisementRestructureActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	private PullToRefreshListView mListView;
	private LinearLayout mHeaderLayout;
	private TextView mViewIdentNumber;
	int pageIndex = 1;
	/**
	 * Page sent with the next request: reset to 1 on a pull-down, a filter change or a RESULT_OK
	 * from the release screen, and incremented on pull-up before sending.
	 */
	private int mCurrentPage = 1;
	/**
	 * Filter chosen in the centre popup, from 0 to 6; setTitle copies it into type and uses it to
	 * choose the title label.
	 */
	private int status = 0;
	private TextView tv_photo_leibie;
	private ImageView photo_back_next,img_title_center,image_one;
	/**
	 * 当前的lista
	 */
	private List<IdentificationBean.ListBean> mList;
	/**
	 * Items of the latest response only; they either replace mList or are appended to it.
	 */
	private List<IdentificationBean.ListBean> tempList;
	/**
	 * 回掉的数据
	 */
	private IdentificationBean bean;
	
	/**
	 * 轮播图指示点的集合
	 */
	private ArrayList<View> dotViewsList;
	/**
	 * 当前的适配器
	 */
	private AppraisementRestructureAdapter mAdapter;
	private List<AssayerBean> mAssayerBeansList;
	/*
	放置滚动图
	 */
	private AutoScrollViewPager mAutoScrollViewPager;
	
	private List<AssayerBean> tempAssayerList;
	
	private LinearLayout mDotLinearLayout;
	public AppConfig mConfig;
	/**
	 * Set to true only for a pull-up request; the handler appends when it is set and then clears
	 * it, otherwise it rebuilds the adapter.
	 */
	private boolean isLoadMoreData;
	private  PopupWindow popupWindow = null;
	private  PopupWindow popupWindowCenter = null;
	/**
	 * Whether the centre popup is open; isClickTitle() turns it into the up or down arrow image.
	 */
	private boolean isClickTitle = false;
	private String to_userid= null;
	private String to_hxuser= null;
	private boolean isHasSave = false;
	
    private AppHandler handler;
	
	public PhUser mUser;
	private List<String> bannerList;
	private List<String> bannerTempList;
	
	private ImagePagerAdapter imageAdapter;
	private ArrayList<MainItemInfo> objList;

	/**
	 * Intent extra; a value of 2 makes a back press reopen MainActivity at position 5.
	 */
	private int pictureCommit;
	/**
	 * List type sent with every request; it comes from the intent at start and is replaced by
	 * status when a filter is picked.
	 */
	private int type;
	/**
	 * Intent extra; the value "loading" makes a back press reopen MainActivity.
	 */
	private String from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraisement_activity);
		mConfig = AppConfig.getAppConfig(mAppContext);
		// The handler must exist before the first request, and initView must run before initHeader
		// because the header is added to mListView.
		initHandler();
		initView();
		initHeader();
		// getExtras() is used directly, so the launching intent must carry a Bundle; missing keys
		// fall back to 0 or null.
		type = getIntent().getExtras().getInt("type",0);
		from = getIntent().getExtras().getString("from");
		pictureCommit = getIntent().getExtras().getInt("pictureCommit",0);
		mAssayerBeansList = new ArrayList<>();
		dotViewsList = new ArrayList<>();
		bannerList = new ArrayList<>();
		bannerTempList = new ArrayList<>();
		// The first load asks for page 1 with the type from the intent.
		initData(mCurrentPage,type);
	}

	private void initHeader() {
		mHeaderLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_appraisement_header, null);
		mAutoScrollViewPager = (AutoScrollViewPager) mHeaderLayout.findViewById(R.id.autoScrollViewPager);
		mDotLinearLayout = (LinearLayout) mHeaderLayout.findViewById(R.id.ll_dot);
		mViewIdentNumber = (TextView) mHeaderLayout.findViewById(R.id.textView_identNumber);
		// The header is added with isSelectable false, so a tap on the banner area produces no
		// item click.
		mListView.getRefreshableView().addHeaderView(mHeaderLayout, null, false);
		initViewpager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name goes to both analytics agents here and in onPause, so the start and
		// end calls pair up.
		TCAgent.onPageStart(getApplicationContext(), "鉴定社区");
		MobclickAgent.onPageStart("鉴定社区");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "鉴定社区");
		MobclickAgent.onPageEnd("鉴定社区");
		MobclickAgent.onPause(this);
	}

	/**
	 * Applies the filter picked in the centre popup: scrolls to the top, restarts at page 1 and
	 * makes status the list type, so later pull-down and pull-up requests keep the filter.
	 */
	private void setTitle() {
		// Callers clear mList just before this, so notifying now drops the old rows while the new
		// page is loading.
		if (mAdapter != null) mAdapter.notifyDataSetChanged();
		mListView.getRefreshableView().setSelection(0);//用户在編寫一個完整的列表界面時,往往需要在单击某一按钮時,将列表定位到某一项的位置,以方便用户操作。
		mCurrentPage = 1;
		// Example: picking the expert entry sets status to 6, so the page-1 request and every
		// later pull send type 6.
		type = status;
		initData(1,type);
		// Every caller has already set isClickTitle to false, so this puts the arrow back to the
		// down image.
		isClickTitle();
		// A status outside 0 to 6 leaves the label as it was.
		switch (status) {
			case 0:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_all));
				break;
			case 1:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_true));
				break;
			case 2:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_false));
				break;
			case 3:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_ok));
				break;
			case 4:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_noCan));
				break;
			case 5:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_no));
				break;
			case 6:
				tv_photo_leibie.setText(getResources().getString(R.string.appraisement_expert));
				break;
			default:
				break;
		}
	}

	private void initData(int page,int type) {
		// The handler dismisses this dialog at the start of every message it handles, whether the
		// reply succeeded or not.
		showDialog();
		ApiClientNew.postAppraisementList((AppContext) getApplicationContext(), page, type, handler);
	}

	private void initView() {
		// Starting at page 1 with isLoadMoreData false makes the first reply replace the list
		// instead of appending.
		mCurrentPage = 1;

		isLoadMoreData = false;
		mList = new ArrayList<>();
		
		mListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		initPullToRefreshView();
		mListView.setOnItemClickListener(this);
		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		tv_photo_leibie.setVisibility(View.VISIBLE);
		// Initial label; each reply then sets it again according to is_expert.
		tv_photo_leibie.setText("免费鉴定");
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		img_title_center = (ImageView) findViewById(R.id.img_title_center);
		// The field image_one is bound to the view with id image_two, which opens the bottom
		// selection popup.
		image_one = (ImageView) findViewById(R.id.image_two);
		photo_back_next.setOnClickListener(this);
		tv_photo_leibie.setOnClickListener(this);
		img_title_center.setOnClickListener(this);
		image_one.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopwindow();
			}
		});
		// The centre filter popup is built once here and reused; onClick and onBackPressed only
		// show or dismiss it.
		initPopupWindowCenter();
		
	}

	/**设置屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha){
	    // Changes the alpha of the whole activity window; the value is expected between 0.0 and
	    // 1.0.
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    getWindow().setAttributes(lp);
	}

	private void initHandler() {
		handler = new AppHandler(AppraisementRestructureActivity.this, this) {

			@Override
			public void dispatchMessage(Message msg) {
				// The dialog is dismissed before the switch, so it closes for the success code,
				// the two empty-view codes and any other code alike.
				AppraisementRestructureActivity.this.dismissDialog();
				switch (msg.what) {
					case 155:
						// Only a reply of type IdentificationBean is applied; any other object
						// under this code just ends the refresh below.
						if (msg.obj instanceof IdentificationBean) {
							bean = (IdentificationBean) msg.obj;// 获取回来的数据
							// An is_expert of 1 shows the filter arrow and, when no filter is
							// chosen, the "all" label. Otherwise the arrow is hidden and the label
							// reset, so the centre popup cannot be opened from it.
							if (1 == bean.getIs_expert()) {
								if (0 == status) tv_photo_leibie.setText(getResources().getString(R.string.appraisement_all));
								img_title_center.setVisibility(View.VISIBLE);
							} else {
								img_title_center.setVisibility(View.GONE);
								tv_photo_leibie.setText("免费鉴定");
							}
							LogUtils.d("鉴定得到数据", bean.getMsg());
							// bannerList is refilled in place rather than replaced, because the
							// banner adapter keeps the list it was built with and later replies
							// only notify it.
							bannerTempList = bean.getBanner();
							bannerList.clear();
							bannerList.addAll(bannerTempList);

							LogUtils.d("bannerList", bannerList.toString());
							// Dots are rebuilt on each reply so their count matches the banners
							// just received.
							initDot(bannerList);
							if (imageAdapter == null) {
								// Looping is enabled here, which is why onPageSelected maps each
								// pager position back into the banner range with a modulo.
								imageAdapter = new ImagePagerAdapter(AppraisementRestructureActivity.this.mContext, bannerList, 3).setInfiniteLoop(true);
								mAutoScrollViewPager.setAdapter(imageAdapter);
							} else {
								imageAdapter.notifyDataSetChanged();
							}
							tempList = bean.getList();//这里获取列表restructureadapter

							mViewIdentNumber.setText(bean.getExcount() + "");

							// Example: a pull-up from page 1 sends page 2 with isLoadMoreData
							// true, so page 2's items are added after page 1's and the flag is
							// cleared. A pull-down or filter change leaves the flag false and
							// rebuilds the list from this page alone.
							if (!isLoadMoreData) {//等于false
								mList.clear();
								mList.addAll(tempList);

								// A new adapter is set for every replacing reply; the append
								// branch relies on this adapter already existing.
								mAdapter = new AppraisementRestructureAdapter(AppraisementRestructureActivity.this, mList);
								mListView.setAdapter(mAdapter);
							} else {
								isLoadMoreData = false;
								mList.addAll(tempList);
								mAdapter.notifyDataSetChanged();
							}

						}
						break;
					case 156:
						// The other two message codes only choose which empty view the list shows
						// and leave its rows unchanged.
						mListView.setEmptyView(viewNodata);
						break;
					case 4352:
						mListView.setEmptyView(viewNowifi);
						break;
				}
				// This runs after every message code, so a pull gesture is ended on error replies
				// as well as on success.
				if (mListView.isRefreshing()) {//正在刷新时结束刷新状态
					mListView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_title_center:
				// Toggles the popup below the title text and keeps isClickTitle in step, so the
				// arrow image matches.
				if(!popupWindowCenter.isShowing()){
					popupWindowCenter.showAsDropDown(tv_photo_leibie, 0, 0);
					isClickTitle = true;
				} else {
					popupWindowCenter.dismiss();
					isClickTitle = false;
				}
				isClickTitle();
				break;
			// The popup's base layout covers the area around the entries, so a tap outside them
			// closes it.
			case R.id.pop_rl__center_base:
				popupWindowCenter.dismiss();
				isClickTitle = false;
				isClickTitle();
				break;
			// Each filter entry clears mList, closes the popup, records its status and lets
			// setTitle reload page 1; the status values match the cases in setTitle's label
			// switch.
			case R.id.tv_appraisement_all:
				mList.clear();
				popupWindowCenter.dismiss();
				status = 0;
				isClickTitle = false;
				setTitle();
				break;
			case R.id.tv_appraisement_true:
				mList.clear();
				popupWindowCenter.dismiss();
				isClickTitle = false;
				status = 1;
				setTitle();
				break;
			case R.id.tv_appraisement_false:
				mList.clear();
				popupWindowCenter.dismiss();
				isClickTitle = false;
				status = 2;
				setTitle();
				break;
			case R.id.tv_appraisement_ok:
				mList.clear();
				popupWindowCenter.dismiss();
				isClickTitle = false;
				status = 3;
				setTitle();
				break;
			case R.id.tv_appraisement_nocan:
				mList.clear();
				popupWindowCenter.dismiss();
				isClickTitle = false;
				status = 4;
				setTitle();
				break;
			case R.id.tv_appraisement_no:
				mList.clear();
				popupWindowCenter.dismiss();
				isClickTitle = false;
				status = 5;
				setTitle();
				break;
			case R.id.tv_appraisement_expert:
				mList.clear();
				popupWindowCenter.dismiss();
				isClickTitle = false;
				status = 6;
				setTitle();
				break;

			case R.id.pop_ll_identify_contact:
				jumpMySet(10, MySetActivity.class);
				break;
			// The title text opens the release screen with request code 2; a RESULT_OK return
			// reloads page 1 in onActivityResult.
			case R.id.tv_photo_leibie:
				jumpToNextActivity(IdentificationReleaseActivity.class, 1);
				break;
			case R.id.photo_back_next:
				// An open filter popup is closed first. Otherwise the checks run in order:
				// pictureCommit 2, then from "loading", then the stored loadJumptoMain flag, and
				// the screen finishes after whichever branch applies.
				if (popupWindowCenter.isShowing()) {
					popupWindowCenter.dismiss();
					isClickTitle = false;
					isClickTitle();
				} else {
					if (pictureCommit==2){
						Intent intent1 = new Intent(mContext, MainActivity.class);
						intent1.putExtra("position", 5);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent1);
					} else if (!StringUtils.isBlank(from) && "loading".equals(from)) {
						Intent intent1 = new Intent(mContext, MainActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent1);
					}else if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok"))// 需要直接跳转到主界面
					{
						// The flag is set to "no" before leaving, so a later exit does not reopen
						// MainActivity again.
						SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
						Intent intent1 = new Intent(mContext, MainActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent1.putExtra("position", 5);
						startActivity(intent1);
					}
					finish();
				}
				break;
		}
	}
	@Override
	public void onBackPressed() {
			// Repeats the back-arrow branch of onClick, so changes must be made in both places;
			// super.onBackPressed is not called, and finish() alone closes the screen.
			if (popupWindowCenter.isShowing()) {
				popupWindowCenter.dismiss();
				isClickTitle = false;
				isClickTitle();
			} else {
				if (pictureCommit==2){
					Intent intent1 = new Intent(mContext, MainActivity.class);
					intent1.putExtra("position", 5);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
				} else if (!StringUtils.isBlank(from) && "loading".equals(from)) {
					Intent intent1 = new Intent(mContext, MainActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
				}else if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok"))// 需要直接跳转到主界面
				{
					SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
					Intent intent1 = new Intent(mContext, MainActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent1.putExtra("position", 5);
					startActivity(intent1);
				}
				finish();
			}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag when the screen is destroyed, so a leftover "ok" does not redirect a
		// later exit.
		SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the detail screen with the egid of the tapped row, looked up through the parent
		// adapter at the clicked position.
		Intent intent = new Intent(this, AppraisementDetailRestructureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("egid", ((IdentificationBean.ListBean)parent.getItemAtPosition(position)).getEgid());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void initPullToRefreshView() {
		// BOTH enables pull-down refresh and pull-up loading on the same list.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down sends page 1 and replaces the list. With no adapter yet, a pull-up
				// also restarts at page 1, since nothing exists to append to. Otherwise the page
				// is incremented and isLoadMoreData is set before the request, so the handler
				// appends.
				if (mListView.isHeaderShown()) {
					/** 下拉刷新 */
					mCurrentPage = 1;
					initData(mCurrentPage,type);
					isLoadMoreData = false;
				} else if (mAdapter == null) {
					mCurrentPage = 1;
					initData(mCurrentPage,type);
					isLoadMoreData = false;
				} else {
					/** 上拉加载 */
					mCurrentPage++;
					isLoadMoreData = true;
					initData(mCurrentPage,type);
				}
				// The time of this pull, shown as the last-updated label in the loading layout.
				String label = DateUtils
						.formatDateTime(
								AppraisementRestructureActivity.this,
								System.currentTimeMillis(),
								android.text.format.DateUtils.FORMAT_SHOW_TIME
										| android.text.format.DateUtils.FORMAT_SHOW_DATE
										| android.text.format.DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
			}
		});
	}
	private void initPopupWindowCenter() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popupwindow_appraisement_center, null);
		// The popup fills the screen below its anchor and is not focusable; its base layout
		// receives taps away from the entries.
		popupWindowCenter = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//MATCH_PARENT
		popupWindowCenter.setFocusable(false);
		popupWindowCenter.setBackgroundDrawable(new BitmapDrawable());
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		
		TextView appraisement_all = (TextView) layout.findViewById(R.id.tv_appraisement_all);
		TextView appraisement_ok = (TextView) layout.findViewById(R.id.tv_appraisement_ok);
		TextView appraisement_no = (TextView) layout.findViewById(R.id.tv_appraisement_no);
		TextView appraisement_true = (TextView) layout.findViewById(R.id.tv_appraisement_true);
		TextView appraisement_false= (TextView) layout.findViewById(R.id.tv_appraisement_false);
		TextView appraisement_nocan = (TextView) layout.findViewById(R.id.tv_appraisement_nocan);
		TextView appraisement_expert = (TextView) layout.findViewById(R.id.tv_appraisement_expert);
		RelativeLayout pop_rl__center_base = (RelativeLayout) layout.findViewById(R.id.pop_rl__center_base);
		// All entries and the base layout route to this activity's onClick, which tells them apart
		// by view id.
		appraisement_all.setOnClickListener(this);
		appraisement_ok.setOnClickListener(this);
		appraisement_no.setOnClickListener(this);
		appraisement_false.setOnClickListener(this);
		appraisement_nocan.setOnClickListener(this);
		appraisement_expert.setOnClickListener(this);
		appraisement_true.setOnClickListener(this);
		pop_rl__center_base.setOnClickListener(this);
	}

	private void jumpToNextActivity(Class<?> class1, int isFrom) {
		Intent intent = new Intent(mContext, class1);
		Bundle bundle = new Bundle();
		bundle.putInt("isFrom", isFrom);
		intent.putExtras(bundle);
		// Request code 2 is the one onActivityResult answers by reloading page 1.
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cases 1 and 4 repeat isLogin's checks for the same types when a RESULT_OK arrives; case
		// 2 follows the release screen.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					mUser = mConfig.getUser();
					// A user with no phone number is sent to BindingPhoneActivity with tabIndex 2
					// instead of the evaluation screen.
					if (null != mUser.getPhoneNumber() && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
						startActivity(new Intent(mContext, MaterialEvaluationActivity.class));
					} else {
						ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
						Intent intent = new Intent(mContext, BindingPhoneActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 2);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
				break;
			case 4:
				if (resultCode == RESULT_OK) {
					mUser = mConfig.getUser();
					if (null != mUser.getPhoneNumber() && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
						// The key is LogUtils.getDateStr() plus a fixed suffix. A stored count of
						// 5 or more shows a toast instead of opening RecycleActivity, while 4
						// still opens it.
						String daystr = LogUtils.getDateStr() + "tpjd";
						int countpost = SharedPreferenceUtil.getInt(mContext, daystr);
						if (countpost >= 5) {
							ToastUtils.show(mContext, "您提交的太频繁了，请明天再来吧");
						} else {
							Intent mainIntent1 = new Intent(mContext, RecycleActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("isFrom", 6);
							bundle.putString("jdType", "2");
							mainIntent1.putExtras(bundle);
							startActivity(mainIntent1);
						}
					} else {
						ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
						Intent intent = new Intent(mContext, BindingPhoneActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 2);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					// Resets paging so the reloaded first page replaces the list.
					mCurrentPage = 1;
					initData(1,type);
				}
				break;
		}
	}

	/**
	 * 跳转到设置页面的跳转
	 * @param i
	 */
	private void jumpMySet(int i,Class<?> class2) {
		Intent intent = new Intent(mContext, class2);
		Bundle bundle = new Bundle();
		bundle.putInt("fromactivity", i);
		intent.putExtras(bundle);
		startActivity(intent);

	}
	private void isClickTitle() {
		// Chooses the up arrow while the centre popup is open and the down arrow otherwise.
		if (isClickTitle) {
			img_title_center.setImageDrawable(getResources().getDrawable(R.drawable.home_identify_up));// 转变图片
		} else {
			img_title_center.setImageDrawable(getResources().getDrawable(R.drawable.home_identify_down));// 转变图片
		}

	}
	private void isLogin(int type){
		// Reads the isLogin preference, which defaults to false. Logged-in users go straight to
		// the action for type 1 or 4, and any other type does nothing; everyone else goes to
		// goToLogin with the same type.
		if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
			switch (type) {
				case 1:
					mUser = mConfig.getUser();
					if (null != mUser.getPhoneNumber() && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
						startActivity(new Intent(mContext, MaterialEvaluationActivity.class));
					} else {
						ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
						Intent intent = new Intent(mContext, BindingPhoneActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 2);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 4:
					mUser = mConfig.getUser();
					if (null != mUser.getPhoneNumber() && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
						// Same limit as in onActivityResult: the count stored under the date-based
						// key must be below 5 for RecycleActivity to open.
						String daystr = LogUtils.getDateStr() + "tpjd";
						int countpost = SharedPreferenceUtil.getInt(mContext, daystr);
						if (countpost >= 5) {
							ToastUtils.show(mContext, "您提交的太频繁了，请明天再来吧");
						} else {
							Intent mainIntent1 = new Intent(mContext, RecycleActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("isFrom", 6);
							bundle.putString("jdType", "2");
							mainIntent1.putExtras(bundle);
							startActivity(mainIntent1);
						}
					} else {
						ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
						Intent intent = new Intent(mContext, BindingPhoneActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tabIndex", 2);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
			}
		} else {
			goToLogin(type);
		}
	}
	
	private void initDot(List<String> parseList) {
		// Old dots are removed first so repeated replies do not stack them; there is one dot per
		// banner, and the first uses R.drawable.dot as the selected marker.
		mDotLinearLayout.removeAllViews();//删除所有的点
		dotViewsList.clear();
		for (int i = 0; i < parseList.size(); i++) {
			View dotView = new View(mContext);
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.dot);
			} else {
				dotView.setBackgroundResource(R.drawable.dot_blue);
			}
			mDotLinearLayout.addView(dotView);//这里加载
			// The params are read after addView, because adding the child gives it LinearLayout
			// params; they are then edited in place to an 8dp square with 3dp side margins.
			LayoutParams layoutParams = (LayoutParams) dotView.getLayoutParams();
			layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_8);
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_8);
			layoutParams.leftMargin = DensityUtils.dp2px(mContext, 3);
			layoutParams.rightMargin = DensityUtils.dp2px(mContext, 3);
			dotViewsList.add(dotView);
		}
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		private int cuttentItem;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			if (null != bannerList && bannerList.size() > 0) {
				// Example: with 3 banners, pager position 7 gives index 1, so the second dot gets
				// R.drawable.dot and the others dot_blue. The size check avoids a modulo by zero
				// before any banners arrive.
				cuttentItem = position % bannerList.size();
					for (int i = 0; i < dotViewsList.size(); i++) {
						if (i == cuttentItem) {
							dotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.dot);
						} else {
							dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blue);
						}
					}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}
	private void initViewpager() {
			// The page listener is attached and auto-scroll started here, before the banner
			// adapter is set by the first reply.
			mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			mAutoScrollViewPager.setInterval(2000);
			mAutoScrollViewPager.startAutoScroll();
		
	}

	private void showPopwindow() {
		// 利用layoutInflater获得View
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_appraisement_select_layout, null);
		view.setBackgroundColor(Color.parseColor("#10FFFFFF"));// 设置窗口的背景
		final PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setFocusable(true); // 使其聚集
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));// 背景设置半透明
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPopupWindow.showAtLocation((View) findViewById(R.id.all_len), Gravity.BOTTOM, 0, 0);
		ImageView close = (ImageView) view.findViewById(R.id.image_two);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLogin(1);
				mPopupWindow.dismiss();
			}
		});
		linearLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLogin(4);
				mPopupWindow.dismiss();
			}
		});
	}

	private void goToLogin(int type) {
		// Shows the token-failure message, then passes the same type to AuthArouseUtil.uverifyUtil
		// together with fixed arguments.
		String msg = mContext.getResources().getString(R.string.accesstoken_fail);
		ToastUtils.show(mContext,msg);
		AuthArouseUtil.uverifyUtil(this,1001,-1,-1,type,"",-1);
	}

}
