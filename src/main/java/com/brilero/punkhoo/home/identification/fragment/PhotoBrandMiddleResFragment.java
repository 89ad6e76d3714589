/*
 * Lists the brands fetched for the "cateid" argument under pinned A–Z section headers, with a side
 * letter bar for jumping, and returns the tapped brand to the calling activity. onCreateView wires
 * the tabs and the letter bar, then requests the data. The handler built in onAttach sorts each
 * reply, counts brands per letter, and builds the indexer and adapter on the first reply only.
 * Three tabs set photo_result_leibie_oneId, which goes back with the chosen brand's name and id
 * through setResult before the activity finishes. Tapping the no-data or no-network view removes
 * it and asks again.
 */
package com.brilero.punkhoo.home.identification.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 * 选择品牌的界面
 * 
 */
public class PhotoBrandMiddleResFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Looked up before ALL_CHARACTER2, so a first letter of either case maps to the same index, 0
	 * for A through 25 for Z.
	 */
	private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";

	private String ClassifiesId;// 分类的Id
	private String BrandId;// 品牌ID
	private String goodsIds;// 商品ID

	private AppHandler handler;
	private Context mContext;
	private AppContext mAppContext;
	private List<Brand> mList;
	private List<Brand> tempList;
	private PinnedHeaderListView mListView;
	private BuyBrandAdapter mAdapter;
	private BladeView mLetterListView;
	private MySectionIndexer mIndexer;
	private TextView tv1;
	private TextView mLine1, mLine2, mLine3;
	/**
	 * Brands per section, in the same A–Z order as sections, which is what MySectionIndexer turns
	 * into start rows.
	 */
	private int[] counts;
	private String[] sections =
			{ "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
					"V", "W", "X", "Y", "Z" };
	/**
	 * Sent back with the chosen brand. It starts as "2" to match the first tab, and each tab click
	 * overwrites it.
	 */
	private String photo_result_leibie_oneId = "2";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
		mAppContext = (AppContext) activity.getApplicationContext();
		initHandler();
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mAppContext) {

			@Override
			public void dispatchMessage(Message msg) {
				PhotoBrandMiddleResFragment.this.dismissDialog();
				switch (msg.what) {
					// The view is added to the list's parent each time this message arrives.
					// onClick removes it again before retrying.
					case 269484033:
						viewNodata.setOnClickListener(PhotoBrandMiddleResFragment.this);
						viewNodata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						((ViewGroup) (mListView.getParent())).addView(viewNodata);
						mListView.setEmptyView(viewNodata);
						break;
					case 269484032:
						if (msg.obj instanceof List) {
							tempList = (List<Brand>) msg.obj;
							// The list is sorted before it replaces mList so each letter's brands sit
							// together. counts is rebuilt on every response from all of mList.
							counts = new int[sections.length];
							Collections.sort(tempList, new MyComparator());
							mList.clear();
							mList.addAll(tempList);
							for (Brand brand : mList) {
								String l = brand.getFirst_letter();

								// For example, "b" misses the upper-case string and lands in
								// counts[1]. A letter outside A–Z and a–z is sorted after Z and
								// counted under the last section.
								int index = ALL_CHARACTER.indexOf(l);
								if (index == -1) {
									index = ALL_CHARACTER2.indexOf(l);
								}
								if (index == -1) {
									index = sections.length - 1;
								}
								counts[index] += 1;
							}
							// The indexer and adapter are created once per view. Later responses only
							// notify the adapter, and mIndexer keeps the counts it was built with.
							if (mAdapter == null) {
								mIndexer = new MySectionIndexer(sections, counts);
								mAdapter =
										new BuyBrandAdapter(mList, mIndexer, mAppContext);
								mListView.setAdapter(mAdapter);

								mListView.setOnScrollListener(mAdapter);
								// The pinned header uses the same layout as the group rows and is
								// inflated against the list without being attached.
								mListView.setPinnedHeaderView(LayoutInflater.from(
										mAppContext).inflate(
										R.layout.item_buy_brand_group, mListView,
										false));
							} else if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
							// 采用AdapterView自带的点击监听,目前使用该方法
							mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
														View view, int position, long id) {
									Intent intent =new Intent();
									intent.putExtra("photo_result_info", ((Brand) parent.getItemAtPosition(position)).getName());
									intent.putExtra("photo_result_id",  ((Brand) parent.getItemAtPosition(position)).getId());
									intent.putExtra("photo_result_leibie_oneId",  photo_result_leibie_oneId);	
									// The caller receives result code 1 with the brand's name, id
									// and tab value, because the activity finishes right after.
									PhotoBrandMiddleResFragment.this.getActivity().setResult(1, intent);
									PhotoBrandMiddleResFragment.this.getActivity().finish();
								}
							});
						}
						break;
					case 4352:
						viewNowifi.setOnClickListener(PhotoBrandMiddleResFragment.this);
						viewNowifi.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						((ViewGroup) (mListView.getParent())).addView(viewNowifi);
						mListView.setEmptyView(viewNowifi);
						break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mList is created once per fragment and outlives view recreation, while mAdapter is reset
		// in onCreateView.
		mList = new ArrayList<Brand>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_buy_right, container, false);
		mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
		mLetterListView = (BladeView) view.findViewById(R.id.mLetterListView);
		tv1 = (TextView) view.findViewById(R.id.tv1);
		mLine1 = (TextView) view.findViewById(R.id.tv1_line);
		mLine2 = (TextView) view.findViewById(R.id.tv2_line);
		mLine3 = (TextView) view.findViewById(R.id.tv3_line);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		TextView tv3 = (TextView) view.findViewById(R.id.tv3);


		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the underline under the tapped tab is shown. The tab value decides the
				// category sent back with the result.
				mLine1.setVisibility(View.VISIBLE);
				mLine2.setVisibility(View.INVISIBLE);
				mLine3.setVisibility(View.INVISIBLE);
				photo_result_leibie_oneId = "2";
				
				Bundle bundle = new Bundle();
				String photo_result_leibie_oneId= bundle.getString("photo_result_leibie_oneId");
				
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mLine1.setVisibility(View.INVISIBLE);
				mLine2.setVisibility(View.VISIBLE);
				mLine3.setVisibility(View.INVISIBLE);
				photo_result_leibie_oneId = "1";
				Bundle bundle = new Bundle();
				String photo_result_leibie_oneId= bundle.getString("photo_result_leibie_oneId");
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mLine1.setVisibility(View.INVISIBLE);
				mLine2.setVisibility(View.INVISIBLE);
				mLine3.setVisibility(View.VISIBLE);
				photo_result_leibie_oneId = "4";
				Bundle bundle = new Bundle();
				String photo_result_leibie_oneId= bundle.getString("photo_result_leibie_oneId");

			}
		});
		
		// Example: tapping "C" gives index 2, and the list jumps to the first row of section 2.
		// Nothing happens before the first reply, since mIndexer is still null.
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				if (s != null) {
					int position =ALL_CHARACTER.indexOf(s);
					if(position==-1)
						position = ALL_CHARACTER2.indexOf(s);
					if (mIndexer != null) {
						Integer selection=mIndexer.getPositionForSection(position);
						if(selection!=-1)
							mListView.setSelection(selection);

					}
					
				}
			}
		});

		// Clearing the adapter makes the next reply build a new adapter and header for this new
		// list view.
		mAdapter = null;
		initData();
		return view;
	}

	private void initData() {
		// The dialog is closed by the handler when any reply message arrives.
		showDialog();
		
		Bundle bundle = getArguments();
	    String str_cateid= bundle.getString("cateid");
		
		// A missing "cateid" is sent as an empty string instead of null. Both branches send the
		// same request type "4" and endpoint.
		if(bundle.getString("cateid")!=null)
		{
		  str_cateid= bundle.getString("cateid");
		  ApiClientNew.GetIdentificationBrand(mAppContext,handler,"4",str_cateid,"https://api.brandshop.example/Homepage/getbrand");		
		}
		else
		{
		  str_cateid="";
		  ApiClientNew.GetIdentificationBrand(mAppContext,handler,"4",str_cateid,"https://api.brandshop.example/Homepage/getbrand");		
		}
		
	}

	@Override
	public void onClick(View v) {
		// The empty-state views must be taken out before retrying, or a second failure would add
		// the same view again.
		switch (v.getId()) {
			case R.id.nodata:
				((ViewGroup) (mListView.getParent())).removeView(viewNodata);
				initData();
				break;
			case R.id.nowifi:
				((ViewGroup) (mListView.getParent())).removeView(viewNowifi);
				initData();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing opens here and closes in onPause under the same label, so the two must stay
		// paired.
		TCAgent.onPageStart(getActivity().getApplicationContext(), "品牌类别选择");
		MobclickAgent.onPageStart("品牌类别选择");
		MobclickAgent.onResume(getActivity().getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity().getApplicationContext(), "品牌类别选择");
		MobclickAgent.onPageEnd("品牌类别选择");
		MobclickAgent.onPause(getActivity().getApplicationContext());
	}

	/**
	 * A brand with a null first letter makes the sort throw a NullPointerException in sectionOf.
	 */
	public class MyComparator implements Comparator<Brand> {

		@Override
		public int compare(Brand lhs, Brand rhs) {
			// Orders by section ignoring case, so "a","B","A" sorts to "A","a","B"; letters
			// outside A–Z come last.
			int diff = sectionOf(lhs.getFirst_letter()) - sectionOf(rhs.getFirst_letter());
			// Ties within a section fall back to String.compareTo, which puts upper case before
			// lower case.
			return diff != 0 ? diff : lhs.getFirst_letter().compareTo(rhs.getFirst_letter());
		}
	}

	/**
	 * Returns 0–25 for a letter of either case and 26, one past Z, for anything else, so those
	 * brands sort last. Example: "b" gives 1 and "7" gives 26. indexOf matches substrings, so a
	 * two-letter value such as "BC" also maps to section 1.
	 */
	private static int sectionOf(String letter) {
		int section = ALL_CHARACTER.indexOf(letter);
		if (section == -1) {
			section = ALL_CHARACTER2.indexOf(letter);
		}
		return section == -1 ? ALL_CHARACTER.length() : section;
	}
}
