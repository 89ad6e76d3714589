/*
 * Shows a pull-to-refresh list of string-to-string map rows, fetched page by page through
 * ApiClientNew.GetZhaoHuoList, whose result arrives at the AppHandler from initHandler. Pulling
 * down requests page 1 and replaces the list; pulling up requests the next page with
 * isLoadMoreData set, so the handler appends instead. mCurrentPage and isLoadMoreData are shared
 * between the refresh listener and the handler, and a 201 message rolls the page back so the next
 * pull-up asks for the same page again.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.FindListAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class FingListRestructureActivity extends BaseActivity implements View.OnClickListener{
	

	private ImageView back;
	private PullToRefreshListView listview;
	private ArrayList<HashMap<String,String>> list;
	private ArrayList<HashMap<String,String>> temp_list;
	private FindListAdapter adapter;
	private AppHandler handler;
	/**
	 * Tells the handler whether the next successful response is appended (true) or replaces the
	 * list (false).
	 */
	private boolean isLoadMoreData;
	/**
	 * Page number of the most recent request, starting at 1.
	 */
	private int mCurrentPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findlist);
		
		list=new ArrayList<HashMap<String,String>>();
		isLoadMoreData = false;
		mCurrentPage = 1;
		back=(ImageView)findViewById(R.id.imageView_back);
		listview=(PullToRefreshListView)findViewById(R.id.listView);
		back.setOnClickListener(this);
		
		initPullToRefreshView();
		initHandler();
		iniData(1);
	}



	private void initHandler()
	{
		handler = new  AppHandler(this, mContext)
		{
			@Override
			public void dispatchMessage(Message msg) 
			{
				// Here the base handling runs before the local switch.
				super.dispatchMessage(msg);
				switch (msg.what) 
				{
				case 269549568:
					
					temp_list=(ArrayList<HashMap<String, String>>) msg.obj;
					// Appends only when a load-more is pending and an adapter already exists;
					// otherwise the list is rebuilt and a new adapter is set, so a pull-up before
					// any adapter exists behaves like a replace.
					if(isLoadMoreData && adapter != null)
					{
						list.addAll(temp_list);
						adapter.notifyDataSetChanged();
					}else {
						list.clear();
						list.addAll(temp_list);
						
						// An empty response makes viewNodata the list's empty view.
						if(list.size() == 0)
						{
							listview.setEmptyView(viewNodata);
						}
						
						adapter=new FindListAdapter(list,FingListRestructureActivity.this.mContext);
						listview.setAdapter(adapter);
					}
					
					
					break;
				// On 201 after a pull-up the page counter is stepped back, e.g. a failed request
				// for page 3 leaves mCurrentPage at 2, so the next pull-up asks for page 3 again.
				case 201:
					if(isLoadMoreData)
					{
						mCurrentPage = mCurrentPage - 1;
					}
					
					if(adapter == null)
					{
						listview.setEmptyView(viewNodata);
					}
					
					break;

				default:
					break;
				}
				// Whatever message arrives, the refresh indicator is stopped so the pull gesture
				// can be repeated.
				if(listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
			}
		};
		
	}
	private void iniData(int page) {
		ApiClientNew.GetZhaoHuoList(mAppContext, handler, page);
	}
	
	private void initPullToRefreshView() {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// A shown header means a pull-down, which reloads from page 1; otherwise it is a
				// pull-up for the next page.
				if (listview.isHeaderShown()) {
					iniData(1);
					isLoadMoreData = false;
					mCurrentPage = 1;
			} else {
				mCurrentPage = mCurrentPage + 1;
				isLoadMoreData = true;
				iniData(mCurrentPage);
			}
				// Labels the loading layout with the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);		
			}
		});
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.imageView_back){
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page sessions that onPause ends.
		TCAgent.onPageStart(getApplicationContext(), "找货订单");
		MobclickAgent.onPageStart("找货订单"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), "找货订单");
		MobclickAgent.onPageEnd("找货订单");
		MobclickAgent.onPause(this);  
	}
}
