/*
 * Shows three coupon list tabs in a swipeable pager. initViewPager builds three fragments of one
 * class that differ only by a "type" argument of 1, 2 or 3. initTabs then gives that list to the
 * pager adapter and styles the tab strip, so the list must be built first. The back button and the
 * system back key share one rule: if the "loadJumptoMain" preference is "ok", it is reset to "no"
 * and MainActivity is reopened with position 5; otherwise the page just finishes. onResume and
 * onPause report page start and end to two analytics services.
 */
package com.brilero.punkhoo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.fragment.YouhuijuanFragmentRestructure;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YouHuiJuanActivityResturcture extends BaseFragmentActivity implements View.OnClickListener{
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private List<Fragment> list = null;
	private RelativeLayout mMoreBtn;
	private ImageView mImageView;
	Fragment fragment1, fragment2, fragment3, fragment4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhuijuan);
		
		initView();
		initViewPager();
		initTabs();
	}
	
	private void initView() {
		// These inherited fields are set here because initTabs reads mContext for its dp and sp
		// conversions.
		mContext = this;
		mAppContext = (AppContext) mContext.getApplicationContext();
		pager = (ViewPager) findViewById(R.id.pager);
		mMoreBtn = (RelativeLayout) findViewById(R.id.more);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mImageView = (ImageView) findViewById(R.id.imageView_back);
		mMoreBtn.setOnClickListener(this);
		mImageView.setOnClickListener(this);
	}



	private void initTabs() {
		// With three pages, a limit of 3 keeps every page alive offscreen, so switching tabs does
		// not recreate fragments.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new TabMainViewpagerAdapter( getSupportFragmentManager(),list,18));
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.colorYellow);
		// 2 dp is converted to pixels for the current screen density.
		tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
		// Zero height hides the strip's underline.
		tabs.setUnderlineHeight(0);
		tabs.setTextSize(DensityUtils.sp2px(mContext, 15));
		tabs.setTextColorResource(R.color.black);
		// The selected size matches the normal size, so the tab text does not jump when selected.
		tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 15));
		tabs.setSelectedTextColorResource(R.color.black);
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setTabBackground(R.color.transparent);
	}
	
	private void initViewPager() {
		list = new ArrayList<Fragment>();
		fragment1 = new YouhuijuanFragmentRestructure();
		Bundle input1 = new Bundle();
		input1.putInt("type", 1);
		fragment1.setArguments(input1);
		fragment2 = new YouhuijuanFragmentRestructure();
		Bundle input2 = new Bundle();
		input2.putInt("type", 2);
		fragment2.setArguments(input2);
		fragment3 = new YouhuijuanFragmentRestructure();
		Bundle input3 = new Bundle();
		input3.putInt("type", 3);
		fragment3.setArguments(input3);
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			if(SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")){
				// The flag is reset before navigating, so the redirect to MainActivity happens
				// only once.
				SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
				Intent intent =new Intent(mContext,MainActivity.class);
				// CLEAR_TOP brings back an existing MainActivity and removes the activities above
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("position", 5);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.more:
			// Started on top of this page, which stays in the back stack.
			Intent intent = new Intent(mContext, DuihuanzhongxinActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset here as well, so leaving by any route stops a later visit from redirecting.
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

	@Override
	public void onBackPressed() {
		if(SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")){
			SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
			Intent intent =new Intent(mContext,MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("position", 5);
			startActivity(intent);
			finish();
		}else{
			finish();
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		 // The page name given here must match the one in onPause so that start and end are
		 // paired.
		 TCAgent.onPageStart(getApplicationContext(), "优惠券");
			MobclickAgent.onPageStart("优惠券");
			MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		 TCAgent.onPageEnd(getApplicationContext(), "优惠券");
	        MobclickAgent.onPageEnd("优惠券"); 
			MobclickAgent.onPause(this);
	}
}
