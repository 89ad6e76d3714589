/*
 * Shows income records on two swipeable tabs, IncomeDetailFragment with type 1 and
 * IncomeOverdueFragment with type 2, under a styled PagerSlidingTabStrip. The fragment list is
 * built first and then handed to the pager adapter, to which the tab strip is bound. A broadcast
 * receiver registered in onCreate and removed in onDestroy listens for "action.guoqijlj". On each
 * broadcast it re-reads the "gqtiflag" preference to show or hide the showRed indicator.
 */
package com.brilero.punkhoo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.fragment.IncomeDetailFragment;
import com.brilero.punkhoo.fragment.IncomeOverdueFragment;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailActivity extends BaseFragmentActivity  implements View.OnClickListener{
	private Context mContext;
	private AppContext mAppContext;
	private PagerSlidingTabStrip tabs;
	private ImageView imageView_back;
	private ViewPager pager;
	/**
	 * Null until initViewPager fills it.
	 */
	private List<Fragment> list=null;
	Fragment fragment1;
	Fragment fragment2;
	private TextView showRed;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_detail);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		findViewById();
		// initViewPager must run before initTabs, because the pager adapter takes the list it
		// builds.
		initViewPager();
		initTabs();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.guoqijlj");
		// Registered here and paired with the unregister in onDestroy.
		mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
	}

	private void findViewById()
	{
		// Assigns the same contexts onCreate has already set.
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		showRed = (TextView) findViewById(R.id.guoqi_status);
		imageView_back=(ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		pager=(ViewPager) findViewById(R.id.pager);
		tabs=(PagerSlidingTabStrip) findViewById(R.id.tabs);
	}

	private void initTabs()
	{
		// A limit of 2 keeps both pages in memory, since there are only two.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new TabMainViewpagerAdapter(getSupportFragmentManager(), list, 19));
		// The strip is bound after the adapter is set so it can read the page count.
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.colorYellow);
		// Sizes are converted from dp and sp to pixels, for example a 2 dp indicator height.
		tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
		tabs.setUnderlineHeight(0);
		tabs.setTextSize(DensityUtils.sp2px(mContext, 15));
		tabs.setTextColorResource(R.color.publishpeople_tv_time);
		tabs.setSelectedTextSize(DensityUtils.sp2px(mContext,15));
		tabs.setSelectedTextColorResource(R.color.colorYellow);
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setTabBackground(R.color.transparent);
	}

	private void initViewPager()
	{
		list = new ArrayList<Fragment>();
		fragment1 = new IncomeDetailFragment();
		Bundle bundle1 = new Bundle();
		// Each fragment gets its own "type" argument.
		bundle1.putInt("type", 1);
		fragment1.setArguments(bundle1);

		fragment2 = new IncomeOverdueFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		fragment2.setArguments(bundle2);

		list.add(fragment1);
		list.add(fragment2);
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("action.guoqijlj"))
			{
				String gqtiflag = SharedPreferenceUtil.getString(mContext, "gqtiflag");
				// Only the exact value "ok" shows the indicator; any other stored string hides it.
				if (gqtiflag.equals("ok"))
				{
					LogUtils.d("明细", "ok");
					showRed.setVisibility(View.VISIBLE);
				}
				else
				{
					LogUtils.d("明细", "no");
					showRed.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the receiver registered in onCreate.
		mContext.unregisterReceiver(mRefreshBroadcastReceiver);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imageView_back:
			finish();
			break;
		default:
			break;
		}
	}
}
