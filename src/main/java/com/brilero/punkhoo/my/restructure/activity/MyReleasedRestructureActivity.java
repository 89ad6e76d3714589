/*
 * Shows the user's published items in four tabs of a ViewPager with a sliding tab strip, plus a
 * popup menu whose one action requests a bulk 擦亮 of listings. findViewById must run first because
 * it sets mContext, which initTabs and the handler use. initViewPager then builds the fragment
 * list that initTabs hands to the adapter. After the bulk request replies, the handler rebuilds
 * both so every tab reloads. Page analytics for TCAgent and MobclickAgent start in onResume and
 * end in onPause.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.my.restructure.fragment.MyReleaseAlreadyUndercarriageRestructureFragment;
import com.brilero.punkhoo.my.restructure.fragment.MyReleaseRestructureFragment;
import com.brilero.punkhoo.popupwindows.MypublishPopWindows;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 我发布的拍品（重构）
 */
public class MyReleasedRestructureActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Assigned in findViewById; initTabs converts dp/sp with it, so it must be set before initTabs
	 * runs.
	 */
	private Context mContext;
	private AppHandler handler;
	private AppContext mAppContext;
	private MypublishPopWindows mypublishPopWindows;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private RelativeLayout more;
	private ImageView mImageView;
	private TextView textView_title;
	private List<Fragment> list = null;
	private ImageView iv_more;

	/**
	 * Replaced by new instances each time initViewPager runs.
	 */
	Fragment fragment1;
	Fragment fragment2;
	Fragment fragment3;
	Fragment fragment4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		findViewById();
		initViewPager();
		initTabs();
		initHandler();
		getIntent();
		// The default 0 keeps the first tab; for example tag 3 opens the fourth tab, which is the
		// type 2 list.
		int tag = getIntent().getIntExtra("tag", 0);
		if (tag!=0){
			pager.setCurrentItem(tag);
		}

	}

	private void initHandler() {
		handler = new AppHandler(
				this,
				mContext){
			@Override
			public void dispatchMessage(Message msg) {
				// Base handling runs before the local switch here.
				super.dispatchMessage(msg);
				switch (msg.what) {
					case 203://无可擦亮商品
						ToastUtils.show(mContext, "无可擦亮商品");
						break;
					case 269484032:
						// initViewPager then assigns a fresh list, and initTabs sets a new adapter
						// on it, so all four tabs get new fragment instances.
						list.clear();
						initViewPager();
						initTabs();
						// A String payload is shown as is; any other payload, or none, shows the
						// fixed success text.
						if (msg.obj != null) {
							if (msg.obj instanceof String) {
								String msgInfo = (String) msg.obj;
								ToastUtils.show(mContext, msgInfo);
							} else {
								ToastUtils.show(mContext, "批量擦亮成功");
							}

						} else {
							ToastUtils.show(mContext, "批量擦亮成功");
						}
					default:
						break;
				}
			}
		};
	}

	private void initTabs() {
		int pagerIndex = 4;
		// A limit of 3 with 4 pages keeps every other page alive from any position; for example,
		// from page 0 pages 1 to 3 are all within range, so switching tabs does not rebuild
		// fragments.
		pager.setOffscreenPageLimit(pagerIndex - 1);
		// The count 4 matches the four fragments added in initViewPager.
		pager.setAdapter(new TabMainViewpagerAdapter(getSupportFragmentManager(), list, 4));
		tabs.setViewPager(pager);
		// 定位的颜色
		tabs.setIndicatorColorResource(R.color.colorYellow);
		// 2 dp is converted to pixels for the indicator height.
		tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
		// 底部线的颜色
		tabs.setUnderlineHeight(0);
		tabs.setTextSize(DensityUtils.sp2px(mContext, 15));
		tabs.setTextColorResource(R.color.black);
		tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 15));
		// 选择后的字色
		tabs.setSelectedTextColorResource(R.color.black);
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setTabBackground(R.color.transparent);
	}

	private void initViewPager() {
		list = new ArrayList<>();
		// Tab order is type 1, type 3, the undercarriage fragment (no arguments), then type 2, so
		// tab position does not follow the type number.
		fragment1 = new MyReleaseRestructureFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 1);
		fragment1.setArguments(bundle1);

		fragment2 = new MyReleaseRestructureFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 3);
		fragment2.setArguments(bundle2);

		fragment3 = new MyReleaseAlreadyUndercarriageRestructureFragment();

		fragment4 = new MyReleaseRestructureFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("type", 2);
		fragment4.setArguments(bundle4);

		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		list.add(fragment4);

	}

	private void findViewById() {
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mImageView = (ImageView) findViewById(R.id.imageView_back);
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_title.setText(getResources().getString(R.string.my_issue));
		more = (RelativeLayout) findViewById(R.id.more);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		iv_more = (ImageView) findViewById(R.id.iv_more);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.more:
		// A new popup is built on the first press or whenever the previous one is not showing; a
		// press while it is showing only dismisses it.
		if(mypublishPopWindows == null){
			mypublishPopWindows = new MypublishPopWindows(
					mContext, iv_more, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the bulk request with this activity's handler, whose switch
							// handles the reply, and closes the popup.
							ApiClientNew.PiliangCaliang(mAppContext, handler);
							mypublishPopWindows.dismiss();
						}
					});
		}else{
			if(mypublishPopWindows.isShowing()){
				mypublishPopWindows.dismiss();
			}else{
				mypublishPopWindows = new MypublishPopWindows(
						mContext, iv_more, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ApiClientNew.PiliangCaliang(mAppContext, handler);
						mypublishPopWindows.dismiss();
					}
				});
			}
		}
			break;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_order, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed in onPause so start and end events pair up.
		TCAgent.onPageStart(getApplicationContext(), "我发布的");
		MobclickAgent.onPageStart("我发布的");
		MobclickAgent.onResume(this);

		//在此页面关闭popupwindow
		if(mypublishPopWindows != null && mypublishPopWindows.isShowing()){
			mypublishPopWindows.dismiss();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "我发布的"); 
		MobclickAgent.onPageEnd("我发布的");
		MobclickAgent.onPause(this);
	}
}
