/*
 * Shows brands grouped by first letter, with a side letter strip for jumping to a group, and
 * returns the tapped brand to the calling activity. onAttach builds the handler, onCreateView
 * wires the views and sends a request with that handler, and dispatchMessage acts on the reply
 * code. A brand list is sorted by first letter, copied into mList, counted per letter into counts,
 * and handed to the indexer and adapter. Two other codes attach viewNowifi or viewNodata as the
 * list's empty view, and tapping either removes it and repeats the request. onCreate must run
 * before a reply arrives, because the handler fills mList.
 */
package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按首字母分组的品牌选择列表
 *
 */

public class PhotoBrandFragment1 extends BaseFragment implements View.OnClickListener {
	private Context mContext;
	private BladeView mLetterListView;
	private PinnedHeaderListView mListView;
	private List<Brand> mList;
	private BuyBrandAdapter mAdapter;
	private MySectionIndexer mIndexer;
	private List<Brand> tempList;
	/**
	 * Number of brands in each letter section, indexed like sections; a fresh array is made on
	 * each list reply.
	 */
	private int[] counts;
	private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";
	private AppHandler handler;
	private AppContext mAppContext;
	/**
	 * Section titles for the indexer, in the same order as ALL_CHARACTER, so one index names the
	 * same letter in both.
	 */
	private String sections[] = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mAppContext = (AppContext) activity.getApplicationContext();
		// The handler needs mAppContext, so it is built after that field is set and before
		// onCreateView sends the first request through it.
		initHandler();
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mAppContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// Every message, whatever its code, closes the dialog opened by initData.
				PhotoBrandFragment1.this.dismissDialog();
				switch (msg.what) {
				case 269484032:
					if (msg.obj instanceof List<?>) {
						tempList = (List<Brand>) msg.obj;
						counts = new int[sections.length];
						// Sorting first keeps the brands of each letter together, so the list
						// order matches the per-section counts given to the indexer; e.g. sorted
						// letters A, A, C give counts[0]=2 and counts[2]=1.
						Collections.sort(tempList, new MyComparator());
						// mList is the object passed to the adapter, so it is refilled in place to
						// keep that reference.
						mList.clear();
						mList.addAll(tempList);
						for (Brand brand : mList) {
							String first = brand.getFirst_letter();// 获取部分的首字母
							// Both letter strings share one order, so "b" and "B" both map to
							// section 1. Anything else, such as "#", is counted in section A (0).
							int index = ALL_CHARACTER.indexOf(first);// 根据首字母获取这个首字母的位置
							if (index == -1) {
								index = Math.max(ALL_CHARACTER2.indexOf(first), 0);
							}
							counts[index]++;
						}

						// The indexer, adapter and pinned header are built on the first reply for
						// each list view; later replies reuse them and just refresh the list.
						if (mAdapter == null || mListView.getAdapter() != mAdapter) {
							// 设置个性右侧的字母排序规则
							mIndexer = new MySectionIndexer(sections, counts);
							mAdapter = new BuyBrandAdapter(mList, mIndexer,
									mAppContext);
							mListView.setAdapter(mAdapter);
							mListView.setOnScrollListener(mAdapter);
							mListView.setPinnedHeaderView(LayoutInflater.from(
									mAppContext).inflate(
									R.layout.item_buy_brand_group, mListView,
									false));
						} else if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						// The item listener is set again on every list reply; it returns the
						// tapped brand's name and id with result code 1 and closes the activity.
						mListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent = new Intent();
										intent.putExtra("photo_result_info", ((Brand)parent.getItemAtPosition(position)).getName());
										intent.putExtra("photo_result_id", ((Brand)parent.getItemAtPosition(position)).getId());
										getActivity().setResult(1, intent);
										getActivity().finish();
									}
								});
					}
					break;
				case 4352:
					viewNowifi.setOnClickListener(PhotoBrandFragment1.this);
					// The view is added to the list's parent at full size and set as the empty
					// view; onClick removes it again before retrying.
					viewNowifi.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					((ViewGroup) mListView.getParent()).addView(viewNowifi);
					mListView.setEmptyView(viewNowifi);
					break;

				case 269484033:
					viewNodata.setOnClickListener(PhotoBrandFragment1.this);
					viewNodata.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					((ViewGroup) mListView.getParent()).addView(viewNodata);
					mListView.setEmptyView(viewNodata);
					break;
				}
				// The base handler's dispatchMessage runs after the switch for every code.
				super.dispatchMessage(msg);
			}

		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<Brand>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brander_right,
				container, false);// 关联上面的布局文件
		// 初始化listview和把字母排序的类
		mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
		mLetterListView = (BladeView) view.findViewById(R.id.mLetterListView);

		// 当点击mLetterListView（右侧字母表）的时候
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {// 参数s是对应的字母
				if (s != null) {
					// Same letter-to-section mapping as the counting loop, except that an unknown
					// letter stays -1 here instead of becoming 0.
					int section = ALL_CHARACTER.indexOf(s);
					if (section == -1) {
						section = ALL_CHARACTER2.indexOf(s);
					}
					// mIndexer is null until the first brand list arrives, so taps before then do
					// nothing.
					if (mIndexer != null) {
						// 根据对应的字母弹回的对应的位置
						int position = mIndexer.getPositionForSection(section);
						// A letter with no position leaves the scroll where it is.
						if (position != -1) {
							mListView.setSelection(position);// 跳到列表中指定位置
						}
					}
				}
			}
		});
		initData();
		return view;
	}

	private void initData() {
		// Opens the progress dialog that the handler closes on any reply, then requests the brand
		// list with the handler as the reply target.
		showDialog();
		ApiClient.GetBuyBrand(mAppContext, handler,
				"https://apiv1.example/Brand/getBrandLists");
	}

	/**
	 * Uses String.compareToIgnoreCase, so "b" and "B" sort next to each other.
	 */
	public class MyComparator implements Comparator<Brand> {// 比较器，根据首字母比较
		@Override
		public int compare(Brand object1, Brand object2) {
			String username1 = object1.getFirst_letter();
			String username2 = object2.getFirst_letter();
			// Both brands must have a non-null first letter, or this call throws.
			return username1.compareToIgnoreCase(username2);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Removing the added view first lets a later failure add it again, since a view that
		// already has a parent can't be added again.
		case R.id.nowifi:
			((ViewGroup) mListView.getParent()).removeView(viewNowifi);
			initData();
			break;

		case R.id.nodata:
			((ViewGroup) mListView.getParent()).removeView(viewNodata);
			initData();
			break;
		}

	}

	public void onResume() {
		super.onResume();
		// The page name matches the onPageEnd call in onPause.
		MobclickAgent.onPageStart("分类"); // 统计页面

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("分类");

	}

}
