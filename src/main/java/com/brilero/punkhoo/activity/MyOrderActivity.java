/*
 * Shows the user's orders as five swipeable tabs, each a MyOrderRestructureFragment filtered by a
 * "tabindex" argument. It also handles leaving the screen and a returned payment result. onCreate
 * must first bind views and contexts, then build the fragments, then attach them to the pager and
 * tab strip, and only then apply the "tag" extra that picks the opening tab. Leaving by the back
 * key or the back image reads a saved "homeorderresult" flag and the "position" extra to decide
 * whether to reopen MainActivity and at which position, then broadcasts "action.mainUserInfo". A
 * returned "pay_result" extra becomes a MyPayResult that is shown on PayResultActivity.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.my.restructure.fragment.MyOrderRestructureFragment;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.PublicWay;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private ImageView mImageView;
	private RelativeLayout more;
	Fragment fragment1,fragment2,fragment3,fragment4,fragment5;
	private int tag;
	private int fragment_position;
	private List<Fragment> list=null;
	private Context mContext;
	private AppContext mAppContext;
	private TextView textView_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		// Must run first because it sets mContext, which initTabs uses for the dp and sp
		// conversions.
		findViewById();
		initViewPager();
		initTabs();
		decodeIntent();	
		more = (RelativeLayout)findViewById(R.id.more);
		more.setVisibility(View.GONE);		
		// Adds this screen to the shared PublicWay.activityList.
		PublicWay.activityList.add(this);
	}
	
	private void decodeIntent() {
		Intent intent = getIntent();
		// Defaults to -1 when absent, which the exit logic treats like any position other than 4.
		fragment_position = intent.getIntExtra("position", -1);
		tag = intent.getIntExtra("tag" , 0);
		// Tag 0 or a missing tag leaves the first tab selected, the one with an empty tabindex;
		// for example, tag 2 opens the "waitdeliver" tab. This runs after initTabs so the pager
		// already has its pages.
		if(tag>0){
			pager.setCurrentItem(tag);
		} 
	}
	
	private void initTabs() {
		// With five pages, a limit of 4 keeps every other page alive from any position, so
		// switching tabs does not rebuild fragments.
		pager.setOffscreenPageLimit(4);
		TabMainViewpagerAdapter adapter = new TabMainViewpagerAdapter(getSupportFragmentManager(), list, 3);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.yellow_select);
		tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2.0f));
		tabs.setUnderlineHeight(0);
		tabs.setTextSize(DensityUtils.sp2px(mContext, 14.0f));
		tabs.setTextColorResource(R.color.black);
		tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 14.0f));
		tabs.setSelectedTextColorResource(R.color.black);
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setTabBackground(R.color.transparent);
	}

	private void initViewPager() {
		list=new ArrayList<Fragment>();
		fragment1 = new MyOrderRestructureFragment();
		Bundle bundle = new Bundle();
		// The order in which the fragments are added below is the tab order: empty, waitpay,
		// waitdeliver, waitappraisal, waitreceive.
		bundle.putString("tabindex", "");
		fragment1.setArguments(bundle);
		
		fragment2 = new MyOrderRestructureFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("tabindex", "waitpay");
		fragment2.setArguments(bundle2);
		
		fragment3 = new MyOrderRestructureFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("tabindex", "waitdeliver");
		fragment3.setArguments(bundle3);
		
		fragment4 = new MyOrderRestructureFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putString("tabindex", "waitappraisal");
		fragment4.setArguments(bundle4);
		
		fragment5 = new MyOrderRestructureFragment();
		Bundle bundle5 = new Bundle();
		bundle5.putString("tabindex", "waitreceive");
		fragment5.setArguments(bundle5);
		
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		list.add(fragment4);
		list.add(fragment5);
	}

	/**
	 * Has the same name as the Activity method but takes no arguments, so the calls inside that
	 * pass an id still reach the framework's findViewById.
	 */
	private void findViewById() {
		mContext = this;
		mAppContext = (AppContext) this.getApplicationContext();
		textView_title=(TextView) findViewById(R.id.textView_title);
		textView_title.setText("我的订单");
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mImageView = (ImageView) findViewById(R.id.imageView_back);
		mImageView.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When the flag is "ok" it is reset to "no", so it affects a single exit, and MainActivity
		// is reopened at position 5. Otherwise MainActivity is reopened at position 4 unless this
		// screen was started with position 4; a launch with no position extra (-1) does reopen it.
		if (SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")) {
			SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
			Intent intent = new Intent(mContext,MainActivity.class);
			intent.putExtra("position", 5);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			if (fragment_position != 4) {
				Intent intent = new Intent(mContext,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("position", 4);
				startActivity(intent);
			}
		}
		// Sent on every exit path, whether or not MainActivity was started.
		Intent intent = new Intent();  
		intent.setAction("action.mainUserInfo"); 
        sendBroadcast(intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			// Same exit logic as onBackPressed; keep the two in step.
			if (SharedPreferenceUtil.getString(mContext, "homeorderresult").equals("ok")) {
				SharedPreferenceUtil.saveString(mContext, "homeorderresult", "no");
				Intent intent = new Intent(mContext,MainActivity.class);
				intent.putExtra("position", 5);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				if (fragment_position != 4) {
					Intent intent = new Intent(mContext,MainActivity.class);
					intent.putExtra("position", 4);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			Intent intent = new Intent();  
			intent.setAction("action.mainUserInfo"); 
	        sendBroadcast(intent);
			finish();
			break;
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without data there is no pay result to read, so the method returns at once.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		MyPayResult payResult = new MyPayResult();
		payResult.setPayWay(3);
		if (bundle != null && bundle.containsKey("pay_result")) {
			String result = bundle.getString("pay_result");
			String str = "";
			// The match ignores case, so "SUCCESS" counts as success. Any value other than
			// success, fail or cancel leaves the message empty and the result unset, yet still
			// opens the result screen.
			if (result.equalsIgnoreCase("success")) {
				payResult.setResult(1009);
				str = "支付成功！";
			} else if (result.equalsIgnoreCase("fail")){
				//支付失败
				payResult.setResult(1010);
				str = "支付失败！";
			} else if (result.equalsIgnoreCase("cancel")) {
				//用户取消支付时的返回
				payResult.setResult(1011);
				str = "用户取消了支付";
			}
			payResult.setMsg(str);
			gotoMyOrder(payResult);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void gotoMyOrder(MyPayResult payResult) {
		// Opens PayResultActivity rather than the order list, passing the result as the
		// serializable "TakeOrder" extra, and then closes this screen.
		Intent intent = new Intent(mContext,PayResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TakeOrder", payResult);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one ended in onPause so both agents see paired calls.
		TCAgent.onPageStart(getApplicationContext(), "我的购买");
		MobclickAgent.onPageStart("我的购买"); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "我的购买");
		MobclickAgent.onPageEnd("我的购买"); 
		MobclickAgent.onPause(this);
	};
}
