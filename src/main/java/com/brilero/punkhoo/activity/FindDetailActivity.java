/*
 * Shows one discovery post followed by its comments in a pull-to-refresh list, and lets the user
 * post a text comment or, in the second mode, pick an item from their store to send as a comment.
 * The post arrives as a map in the launching intent. That map becomes the first list row, and its
 * "i" value chooses which buttons appear. Every request goes through ApiClient with the shared
 * handler, and replies come back as messages 201, 3038 and 3434, which build, extend or reload the
 * list. mCurrentPage and isLoadMoreData must be set before each page request, because the 3038
 * reply reads isLoadMoreData to choose between appending and replacing.
 */
package com.brilero.punkhoo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.FindDetailAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

// 发现详情
public class FindDetailActivity extends BaseActivity
{
	private AppHandler handler;
	/**
	 * Page most recently requested: reset to 1 on refresh or after a comment, and incremented by
	 * each pull-up.
	 */
	private int mCurrentPage;
	/**
	 * Set true only by a pull-up; message 3038 appends when it is true and rebuilds the whole list
	 * otherwise.
	 */
	private boolean isLoadMoreData;
	private PullToRefreshListView listview;
	private ArrayList<String> list_head;
	private LinearLayout mDotLinearLayout;
	/**
	 * Adapter rows; row 0 is the post map, both at start and after every full reload.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private ImageLoader imageLoader;
	private ImageView back;
	private EditText pinglun;
	private TextView pinglun_submit_1;
	private TextView pinglun_submit_2;
	/**
	 * Display mode read from the intent; 1 shows only the comment button.
	 */
	private int i;
	private int id;
	/**
	 * The post row from the intent, re-added as row 0 on each full reload.
	 */
	private HashMap<String, Object> map;
	private FindDetailAdapter findDetailAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_detail);
		imageLoader = ImageLoader.getInstance();
		// initView must run before the first request because it reads id from the intent.
		initView();
		mCurrentPage = 1;
		isLoadMoreData = false;
		// The handler must exist before any ApiClient call, since each call receives it to post
		// its reply.
		initHandler();
		initPulltoRefresh();
		//加载第一页数据
		ApiClient.getFindDetail(mAppContext, handler, 1, id);
	}

	private void initView()
	{
		listview = (PullToRefreshListView) findViewById(R.id.listView);
		back = (ImageView) findViewById(R.id.imageView_back);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				FindDetailActivity.this.finish();
			}
		});
		pinglun = (EditText) findViewById(R.id.pinglun);
		pinglun_submit_1 = (TextView) findViewById(R.id.pinglun_submit_1);
		pinglun_submit_2 = (TextView) findViewById(R.id.pinglun_submit_2);
		Intent intent=getIntent();
		// The intent must carry a "map" extra holding "i" as an Integer and an "id" entry.
		map=(HashMap<String, Object>) intent.getSerializableExtra("map");
		i=(Integer) map.get("i");
		// id is parsed from the value's string form, so "42" and 42 both give 42.
		id=Integer.parseInt(map.get("id").toString());
		// The post row is tagged type "3" for the adapter and added as row 0 before any comments
		// are loaded.
		map.put("type", "3");
		list.add(map);
		if(i==1){//只显示评论按钮
			pinglun_submit_1.setVisibility(View.GONE);
			pinglun_submit_2.setText("评论");
			pinglun_submit_2.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					//普通评论
					String s=pinglun.getText().toString();
					// Empty input only shows a toast and sends nothing.
					if(s==null||"".equals(s)){
						ToastUtils.show(mContext, "请填写评论内容");
					}else{
						// Kind 1 sends the typed text; success arrives as message 3434, which
						// reloads page 1.
						ApiClient.setComment(mAppContext, handler, 1, id,s);
					}
				}
			});
		}else{//评论按钮和发送宝贝按钮
			// In this mode the first button posts text and the second opens the user's store to
			// pick an item.
			pinglun_submit_1.setVisibility(View.VISIBLE);
			pinglun_submit_2.setText("发送宝贝");
			pinglun_submit_1.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					//普通评论
					String s=pinglun.getText().toString();
					if(s==null||"".equals(s)){
						ToastUtils.show(mContext, "请填写评论内容");
					}else{
						ApiClient.setComment(mAppContext, handler, 1, id,s);
					}
				}
			});
			pinglun_submit_2.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					//去我的店铺选择宝贝
					Intent intent=new Intent(FindDetailActivity.this, UserStoreActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("userid", mUser.getId());
					bundle.putString("fromactivity", "find");
					intent.putExtras(bundle);
					// Request code 0; onActivityResult does not check the request code.
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	//获取选择的宝贝信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled pick sends nothing; on OK the picked item's "id" string is sent as a kind 2
		// comment.
		if (resultCode == RESULT_OK)
		{
			Bundle bundle = data.getExtras();
			String ids = bundle.getString("id");
			ApiClient.setComment(mAppContext, handler, 2, id,ids);
		}
	}

	private void initHandler()
	{
		handler = new AppHandler(this, mContext)
		{
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void dispatchMessage(Message msg)
			{
				switch (msg.what)
				{
					case 201 :
						// Attaches an adapter over the current list only if none exists, so an
						// adapter set by an earlier 3038 is kept.
						if(findDetailAdapter==null){
							findDetailAdapter=new FindDetailAdapter(list,FindDetailActivity.this.mContext);
							listview.setAdapter(findDetailAdapter);
						}
						break;
					case 3038 :// 刷新或加载更多
						ArrayList<HashMap<String, Object>> mList=(ArrayList<HashMap<String, Object>>) msg.obj;
						if (isLoadMoreData)
						{
							// Appending keeps row 0 and the current adapter; for example 11 rows
							// plus a page of 10 gives 21.
							list.addAll(mList);
							findDetailAdapter.notifyDataSetChanged();
						}
						else
						{
							// A full reload clears the list, puts the post back as row 0, adds
							// page 1, and sets a new adapter.
							list.clear();
							list.add(map);
							list.addAll(mList);
							findDetailAdapter=new FindDetailAdapter(list,FindDetailActivity.this.mContext);
							listview.setAdapter(findDetailAdapter);
						}
						break;
					case 3434://评论成功
						// After a successful comment, page 1 is reloaded in replace mode so the
						// new comment shows, and the input box is cleared.
						mCurrentPage = 1;
						isLoadMoreData = false;
						ApiClient.getFindDetail(mAppContext, handler, 1, id);
						pinglun.setText("");
						ToastUtils.show(FindDetailActivity.this.mContext, "评论成功");
				}
				// Any message ends a running pull animation, whether or not it carried data.
				if (listview.isRefreshing())
				{
					listview.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void initPulltoRefresh()
	{
		// BOTH enables pull-down to refresh and pull-up to load more.
		PullToRefreshBase.Mode m = PullToRefreshBase.Mode.BOTH;
		listview.setMode(m);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A visible header means pull-down, which reloads page 1. Otherwise it is a
				// pull-up, which requests the next page, for example page 2 after page 1.
				if (listview.isHeaderShown())
				{
					mCurrentPage = 1;
					isLoadMoreData = false;
					ApiClient.getFindDetail(mAppContext, handler, 1, id);
				}
				else
				{
					mCurrentPage++;
					isLoadMoreData = true;
					ApiClient.getFindDetail(mAppContext, handler, mCurrentPage, id);
				}
				// The last-updated label shows the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}
}
