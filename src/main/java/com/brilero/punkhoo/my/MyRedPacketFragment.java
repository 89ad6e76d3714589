/*
 * Hosts two red-packet list tabs in a ViewPager under a styled PagerSlidingTabStrip. onCreate
 * builds the fragment list with initViewPager before onCreateView, and initTabs needs that list
 * for its adapter.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.TabMainViewpagerAdapter;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketFragment extends BaseFragment {
	
	private Context mContext;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private List<Fragment> list = null;
	
	/**
	 * Holds the type 1 tab; fragment2 holds the type 2 tab.
	 */
	private Fragment fragment1;
	private MyRedPacketAvailableFragment fragment2;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before onCreateView hands it to the pager adapter.
		initViewPager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_my_red_packet, container, false);
			tabs = (PagerSlidingTabStrip) view.findViewById(R.id.buy_tabs);
			pager = (ViewPager) view.findViewById(R.id.buy_pager);		
			initTabs();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 导航条
	 */
	private void initTabs() {
		// ViewPager raises a limit below 1 to 1, so the neighbouring tab is still created and its
		// load is triggered through setUserVisibleHint.
		pager.setOffscreenPageLimit(0);
		
		pager.setAdapter(new TabMainViewpagerAdapter(getChildFragmentManager(), list, 5));
		// The strip reads tab titles and selection from the pager, so the adapter must be set
		// first.
		tabs.setViewPager(pager);
		
		tabs.setIndicatorColorResource(R.color.colorYellow);
		// Indicator height is 2dp converted to pixels for the screen density; the text sizes below
		// convert 16sp the same way.
		tabs.setIndicatorHeight(DensityUtils.dp2px(mContext, 2));
		tabs.setUnderlineHeight(0);
		tabs.setTextSize(DensityUtils.sp2px(mContext, 16));
		tabs.setTextColorResource(R.color.black);
		tabs.setSelectedTextSize(DensityUtils.sp2px(mContext, 16));
		tabs.setSelectedTextColorResource(R.color.black);
		tabs.setDividerColorResource(R.color.transparent);
		tabs.setTabBackground(R.color.transparent);
		
	}
	
	
	/**
	 * ViewPager 
	 */
	private void initViewPager(){
		list = new ArrayList<Fragment>();
		fragment1 = new MyRedPacketAvailableFragment();
		Bundle bundle1 = new Bundle();
		// Each tab gets its own status in the "type" argument, which MyRedPacketAvailableFragment
		// sends to the API.
		bundle1.putInt("type", 1);
		fragment1.setArguments(bundle1);
		
		fragment2 = new MyRedPacketAvailableFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		fragment2.setArguments(bundle2);
		
		list.add(fragment1);
		list.add(fragment2);
	}

}
