/*
 * Shows a paged, pull-to-refresh list of find entries. The "find" intent extra picks the source: 1
 * selects ApiClient.getMyFind, and any other value (0 when the extra is absent) selects
 * ApiClient.getFind. onCreate loads page 1; after that, the refresh listener asks for page 1 on a
 * pull down or the next page on a pull up. The handler built in initHandler receives each page and
 * either replaces or extends the shared list, and mCurrentPage and isLoadMoreData carry the state
 * between the listener and the handler. Tapping a row opens FindDetailActivity with that row's
 * map.
 */
package com.brilero.punkhoo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MyFindAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFindActivity extends BaseActivity {

	private PullToRefreshListView listview;
	private ImageView back;
	private TextView textView_title;
	private AppHandler handler;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter and
	 * the click listener read the same row objects.
	 */
	private ArrayList<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();
	private MyFindAdapter myFindAdapter;
	private int mCurrentPage;
	/**
	 * True after a pull up asks for a further page, so the next reply is appended; false after
	 * page 1 is asked for, so the next reply replaces the list.
	 */
	private Boolean isLoadMoreData;
	private int findType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_find);
		listview=(PullToRefreshListView) findViewById(R.id.listView);
		findType=getIntent().getIntExtra("find", 0);
		textView_title=(TextView) findViewById(R.id.textView_title);
		back=(ImageView) findViewById(R.id.imageView_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCurrentPage=1;
		isLoadMoreData=false;
		// Both setups run before the first request because that request is given the handler
		// field, which stays null until initHandler runs.
		initPulltoRefresh();
		initHandler();
		if(findType==1){
			textView_title.setText("我的找货");
			ApiClient.getMyFind(mAppContext, handler,1);
		}else{
			textView_title.setText("找货");
			ApiClient.getFind(mAppContext, handler,1);
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by one for the pull-to-refresh header
				HashMap<String, Object> map=list.get(position-1);
				Intent intent=new Intent(MyFindActivity.this,FindDetailActivity.class);
				// Writes the find type into the row's own map, so the list entry keeps an "i" key
				// after the detail screen opens.
				map.put("i", findType);
				intent.putExtra("map", map);
				startActivity(intent);
			}
		});
	}
	
	private void initHandler(){
		handler=new AppHandler(MyFindActivity.this,mContext ){
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 1036:
					ArrayList<HashMap<String, Object>> m=(ArrayList<HashMap<String, Object>>) msg.obj;
					// Append only when a later page was asked for and an adapter already exists.
					// Otherwise the list is rebuilt, as for page 1 after a pull down or a reply
					// that arrives before any adapter exists.
					if(isLoadMoreData && myFindAdapter!=null){
						list.addAll(m);
						myFindAdapter.notifyDataSetChanged();
					}else{
						list.clear();
						list.addAll(m);
						// Replies with code 1036 build the adapter with mode 1 and replies with
						// code 1037 use mode 2; apart from that value the two cases are the same.
						myFindAdapter=new MyFindAdapter(list, mContext,1);
						listview.setAdapter(myFindAdapter);
					}
					break;
				case 1037:
					ArrayList<HashMap<String, Object>> mm=(ArrayList<HashMap<String, Object>>) msg.obj;
					if(isLoadMoreData && myFindAdapter!=null){
						list.addAll(mm);
						myFindAdapter.notifyDataSetChanged();
					}else{
						list.clear();
						list.addAll(mm);
						myFindAdapter=new MyFindAdapter(list, mContext,2);
						listview.setAdapter(myFindAdapter);
					}
					break;
				default:
					break;
				}
				// Runs for every message, so the refresh spinner stops whatever the reply code.
				if(listview.isRefreshing()){
					listview.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}
	
	private void initPulltoRefresh(){
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listview.isHeaderShown()) {
					mCurrentPage = 1;
					if(findType==1){
						ApiClient.getMyFind(mAppContext, handler, mCurrentPage);
					}else{
						ApiClient.getFind(mAppContext, handler, mCurrentPage);
					}
					isLoadMoreData = false;

				} else {
					// Each pull up asks for one page past the last one; after two pull ups from a
					// fresh start the request is for page 3.
					mCurrentPage = mCurrentPage+1;
					if(findType==1){
						ApiClient.getMyFind(mAppContext, handler, mCurrentPage);
					}else{
						ApiClient.getFind(mAppContext, handler, mCurrentPage);
					}
					isLoadMoreData = true;
				}
				// Each refresh updates the label in the pull layout to the current date and time
				// in abbreviated form.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			}
		});
	}

}
