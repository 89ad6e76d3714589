/*
 * Hosts a category screen: a left list of names loaded by a request, and a child fragment
 * container on the right whose content follows the tapped entry. onCreateView sets up the views
 * and the handler, requests the names, shows BuyRightFragment1 with type 1, and registers a
 * receiver that repeats the request on "action.mainFenLei". Each reply replaces the left adapter,
 * passing it currentItem. Type 1 taps show fragment1 again, while other types build a new
 * BuyOtherFragment unless typeFragment shows that type is already displayed. The receiver is
 * unregistered in onDestroy.
 */
package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewSearchActivity;
import com.brilero.punkhoo.adapter.BuyLeftNameAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.jaeger.library.StatusBarUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class TabBuyFragmentNew extends NewBaseFragment implements View.OnClickListener {
	private Context mContext;

	private ListView listView;

	private BuyLeftNameAdapter adapter;

	private ArrayList<HashMap<String, String>> names;

	private com.brilero.punkhoo.AppHandler handler;

	/**
	 * Position of the last tapped left entry, passed to each new adapter; it starts at 0.
	 */
	private int currentItem = 0;

	private FrameLayout frameLayout;

	private FragmentManager manager;

	private Fragment fragment1;

	private Fragment fragment3;

	/**
	 * Type string of what the container last showed: "1" for fragment1, the entry's type for
	 * BuyOtherFragment, and "" after the initial load.
	 */
	private String typeFragment = "";

	private RelativeLayout mRelativeLayout;

	private RelativeLayout rl_search_btn;

	private ImageView imageView_back;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(getActivity(),0,null);
        StatusBarUtil.setLightMode(getActivity());
		View view = inflater.inflate(R.layout.fragment_tab_buy_new, container,
				false);
		manager = getChildFragmentManager();
        
        // One fragment1 instance serves the initial load and every type 1 tap; its arguments are
        // reset before each replace.
        fragment1 = new BuyRightFragment1();
		initView(view);

		// Must run before initDate, which passes handler to the request; otherwise handler would
		// still be null.
		initHandler();

		initDate();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				currentItem = position;
				 // A new adapter built with the tapped position replaces the old one, so the list
				 // is redrawn with the new currentItem.
				 adapter = new BuyLeftNameAdapter(mContext,
							names,currentItem);
                 listView.setAdapter(adapter);
				
				// The entry's "type" must parse as an int or parseInt throws; e.g. "3" gives type
				// 3 and takes the else branch.
				int type = Integer.parseInt(names.get(position).get("type"));
				String type2 = names.get(position).get("type");
				
				if (type == 1) {// 类别1显示fragment1，其他类别显示BuyOtherFragment
					typeFragment = "1";
					// fragment1 is put in only when it isn't visible, with type 8 and an empty
					// "fristId".
					if (!fragment1.isVisible()) {	
					
						FragmentTransaction transaction = manager
								.beginTransaction();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 8);
						bundle.putString("fristId", "");						
						fragment1.setArguments(bundle);
						transaction.replace(R.id.fragment,fragment1);
						transaction.commit();
					}
				} else {
                   
					 // A tap on the non-1 type already shown changes nothing; a different one,
					 // e.g. "3" after "1", makes a new BuyOtherFragment with that type and the
					 // entry's name.
					 if(typeFragment.equals(type2)){
						 	typeFragment = type2;
                     }else{
                     	typeFragment = type2;
                     	 fragment3 = new BuyOtherFragment();
 						FragmentTransaction transaction = manager
 								.beginTransaction();
 						Bundle bundle = new Bundle();
 						bundle.putInt("type", type);
 						bundle.putString("name", names.get(position).get("name"));
 						fragment3.setArguments(bundle);
 						transaction.replace(R.id.fragment,
 								fragment3);
 						transaction.commit();
                     }
				}

			}
		});

		// Initial load: fragment1 with type 1, and typeFragment "", so the first tap on a non-1
		// type always builds a BuyOtherFragment.
		typeFragment = "";
		FragmentTransaction transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		fragment1.setArguments(bundle);
		transaction.replace(R.id.fragment, fragment1);
		transaction.commit();
		
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mainFenLei");
        // Paired with the unregisterReceiver call in onDestroy.
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);

		return view;

	}
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On this broadcast the status bar is styled again and the left names are requested
            // again.
            if(action.equals("action.mainFenLei")){
            	StatusBarUtil.setTranslucentForImageView(getActivity(),0,null);
                StatusBarUtil.setLightMode(getActivity());
                initDate();
            }
        }
    };
	private void initHandler() {
		handler = new com.brilero.punkhoo.AppHandler(getActivity(), mContext) {
			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(Message msg) {

				switch (msg.what) {
				case 148:
					// The reply replaces names, which the tap listener reads by position.
					names = (ArrayList<HashMap<String, String>>) msg.obj;
					adapter = new BuyLeftNameAdapter(mContext, names,currentItem);

					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					break;
				}

				super.dispatchMessage(msg);
			}
		};
	}

	private void initDate() {
		ApiClientNew.getLeftName(mAppContext, handler);
	}

	private void initView(View view) {

		listView = (ListView) view.findViewById(R.id.listView);
		frameLayout = (FrameLayout) view.findViewById(R.id.fragment);
		mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
		rl_search_btn = (RelativeLayout) view.findViewById(R.id.rl_search_btn);
		imageView_back = (ImageView) view.findViewById(R.id.imageView_back);
		
		mRelativeLayout.setOnClickListener(this);
		rl_search_btn.setOnClickListener(this);
		imageView_back.setOnClickListener(this);
		
        
	}
	@Override
	public void onClick(View v) {
		// Taps on mRelativeLayout also arrive here but match no case.
		switch ( v.getId() )
		{
			case R.id.imageView_back:
				getActivity().finish();
				break;
			case R.id.rl_search_btn:
				startActivity(new Intent(mContext, MainNewSearchActivity.class));
				break;
		}
	}

	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(mContext.getApplicationContext(), "类别");
		MobclickAgent.onPageStart("类别"); // 统计页面
		MobclickAgent.onResume(mContext.getApplicationContext());
	}

	public void onPause() {
		// The TCAgent and Mobclick calls always run, pairing with onResume.
		TCAgent.onPageEnd(mContext.getApplicationContext(), "类别");
		MobclickAgent.onPageEnd("类别");
		MobclickAgent.onPause(mContext.getApplicationContext());
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mRefreshBroadcastReceiver);
	}
}
