/*
 * Feeds a ViewPager with fragments and tab titles taken from two parallel lists given to the
 * three-argument constructor. The title at index i labels the fragment at index i.
 */
package com.brilero.punkhoo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyBuyInfoViewPagerAdapter extends FragmentPagerAdapter {

	String[] title = null;

	private List<Fragment> list;
	private List<String> list_title = null;

	public MyBuyInfoViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public MyBuyInfoViewPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> list_title) {
		super(fm);
		this.list = list;
		this.list_title = list_title;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// list_title must have at least as many entries as the fragment list, otherwise later
		// pages throw IndexOutOfBoundsException here.
		return list_title.get(position);
	}

}
