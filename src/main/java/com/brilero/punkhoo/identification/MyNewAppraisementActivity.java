/*
 * Shows a three-page ViewPager under a tab strip and decides where the user goes when leaving it.
 * onCreate binds views, builds the fragment list, reads the "position" extra and only then sets up
 * the tabs, which need both the list and that extra. Leaving by the back icon or the back key
 * reads the shared "homeorderresult" preference, resets it to "no", and picks which MainActivity
 * page to reopen. A returned activity result that carries "pay_result" becomes a MyPayResult that
 * is handed to PayResultActivity.
 */
package com.brilero.punkhoo.identification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.my.restructure.fragment.MyMiddleInspertionRestructureOrderFragment;
import com.brilero.punkhoo.my.restructure.fragment.MyNewAppraisementLiveFragment;
import com.brilero.punkhoo.my.restructure.fragment.MyNewAppraisementRestructureFragment2;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyNewAppraisementActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private ImageView mImageView;
	private Context mContext;
	private AppContext mAppContext;

	/**
	 * Holds the "position" extra, or -1 when it is absent; 4 keeps the first page open and skips
	 * reopening MainActivity on exit.
	 */
	private int fragment_position;
	Fragment fragmentLive,fragment1,fragment2;
	private List<Fragment> list = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_appraisement);
		findViewById();
		// decodeIntent must run before initTabs, because initTabs reads fragment_position to
		// choose the first page.
		initViewPager();
		decodeIntent();
		initTabs();
	}

	private void decodeIntent() {
		Intent intent = getIntent();
		fragment_position = intent.getIntExtra("position", -1);
	}

	private void initTabs() {
		// With three pages and a limit of 1, the middle page keeps both neighbours alive, so all
		// three fragments stay created.
		pager.setOffscreenPageLimit(1);

		// Page order follows the list: page 0 is the live fragment, page 1 is fragment1, page 2 is
		// fragment2.
		pager.setAdapter(new TabMainViewpagerAdapter(getSupportFragmentManager(), list, 23));
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.colorYellow);
		tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
		tabs.setUnderlineHeight(0);
		tabs.setTextSize(DensityUtils.sp2px(mContext, 15));
		tabs.setTextColorResource(R.color.black);
		tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 15));
		tabs.setSelectedTextColorResource(R.color.black);
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setTabBackground(R.color.transparent);
		tabs.setTypeLine(PagerSlidingTabStrip.LINE_TEXT);
		// For any value other than 4 the screen opens on page 1; for example, with no extra the
		// value is -1, so page 1 is shown.
		if(fragment_position!=4){
			pager.setCurrentItem(1);
		}
	}

	/**
	 * Resets the flag on every exit path, including system-driven destruction, so a later visit
	 * does not see a stale "ok".
	 */
	protected void onDestroy() {
		super.onDestroy();
		//修改标志位
		SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
	}
	private void initViewPager() {
		list = new ArrayList<Fragment>();

		fragmentLive = new MyNewAppraisementLiveFragment();
		Bundle args1 = new Bundle();
		// The tabindex values (3, 1, 2) do not match page positions; the live fragment is page 0
		// but gets tabindex 3.
		args1.putInt("tabindex", 3);
		fragmentLive.setArguments(args1);

		fragment1 = new MyNewAppraisementRestructureFragment2();
		Bundle args2 = new Bundle();
		args2.putInt("tabindex", 1);
		fragment1.setArguments(args2);

		fragment2 = new MyMiddleInspertionRestructureOrderFragment();
		Bundle args3 = new Bundle();
		args3.putInt("tabindex", 2);
		fragment2.setArguments(args3);

		list.add(fragmentLive);
		list.add(fragment1);
		list.add(fragment2);
	}
	private void findViewById() {
		// mContext is set here, before initTabs uses it for dp and sp conversion.
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mImageView = (ImageView) findViewById(R.id.imageView_back);
		mImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			// An "ok" flag sends the user to MainActivity position 5; otherwise position 4, unless
			// this screen was opened with position 4. In every case this activity then finishes.
			if(SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")){
				//修改标志位
				SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("position", 5);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				if(fragment_position != 4){
					Intent intent = new Intent(mContext, MainActivity.class);
					intent.putExtra("position", 4);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			finish();
			break;
		default:
			break;
		}
	}

	public void onBackPressed() {
		// Runs the default back handling first, then applies the same routing as the back icon.
		super.onBackPressed();
		if(SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")){
			//修改标志位
			SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.putExtra("position", 5);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else{
			if(fragment_position != 4){
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("position", 4);
				startActivity(intent);
			}
		}
		finish();
	}
	/**
	 * 处理返回的支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode and resultCode are not checked; only the presence of a "pay_result" extra
		// decides whether the result screen opens. A null intent returns before super is called.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		MyPayResult payResult = new MyPayResult();
		payResult.setPayWay(3);
		if (bundle != null) {
			if (bundle.containsKey("pay_result")) {

				String payResultStr = bundle.getString("pay_result");
				String msg = "";
				// "success" maps to 1009, "fail" to 1010 and "cancel" to 1011, case-insensitively;
				// any other string leaves the result unset and the message empty but still
				// navigates.
				if (payResultStr.equalsIgnoreCase("success")) {
					msg = "支付成功！";
					payResult.setResult(1009);
				} else if (payResultStr.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
					payResult.setResult(1010);
				} else if (payResultStr.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
					payResult.setResult(1011);
				}
				payResult.setMsg(msg);
				// 启动PayResultActivity。并且把PayResult传过去
				gotoMyOrder(payResult);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 跳转到支付结果页面
	 */
	private void gotoMyOrder(MyPayResult payResult) {
		Intent intent = new Intent(this, PayResultActivity.class);
		Bundle bundle = new Bundle();
		// The result travels under "TakeOrder" with tabIndex 5, and this screen closes once the
		// result screen starts.
		bundle.putSerializable("TakeOrder", payResult);
		bundle.putInt("tabIndex", 5);

		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so both analytics SDKs
		// pair start and end.
		TCAgent.onPageStart(getApplicationContext(), "我的鉴定"); //统计页面
		MobclickAgent.onPageStart("我的鉴定"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "我的鉴定");  //统计页面
		MobclickAgent.onPageEnd("我的鉴定");  //统计页面
		MobclickAgent.onPause(this);
	}
}
