/*
 * Searches sellers by keyword, lists them, and opens a seller's store when a row is tapped.
 * onCreate binds the views, builds the handler and hooks up the list before GetIntent reads the
 * keyword and sends the first ApiClient request. The AppHandler replaces or appends Seller rows
 * according to isLoadMoreData, or shows a no-data or no-network placeholder. It ends any running
 * refresh after every reply. onResume and onPause report the page to two analytics agents.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.SellerAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 搜索卖家列表 */
public class SellerListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private AppContext mAppContext;
    private PullToRefreshListView mRefreshListView;
    private DialogFragment progressDialog;
    private AppHandler handler;
    private ImageView mImageViewBack;

    // 数据
    private SellerAdapter mAdapter;
    private ListView mListView;
    private List<Seller> mList;
    /**
     * Advanced on each load-more; initData sends only the keywords.
     */
    private int mCurrentPage;// 当前页
    /**
     * Set before a load-more request and cleared when its reply is handled, which makes the
     * handler append instead of replace.
     */
    private boolean isLoadMoreData = false;// 是否是上拉数据加载
    private int tabIndex;
    /**
     * Stays null unless the screen was launched with tabindex 1.
     */
    private String keyWords;
    private List<Seller> mTempList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_list);
		
		mContext=this;
		mAppContext=(AppContext) getApplicationContext();
		mList = new ArrayList<Seller>();
		FindViewById();
		// The handler must exist before GetIntent sends the first request. mListView is assigned
		// in initPullToRefreshView before any reply can set an empty view on it.
		initHandler();
		initPullToRefreshView();
		GetIntent();
		
	}
	
	private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @SuppressWarnings("unchecked")
			@Override
            public void dispatchMessage(android.os.Message msg) {
                // Runs first so the progress dialog closes for every reply, success or not.
                dismissDialog();
                switch (msg.what) {
                    case 0x10100000:
                        if (msg.obj instanceof List) {
                        	mTempList = (List<Seller>) msg.obj;
                            // Appending relies on an mAdapter built by an earlier replace;
                            // onRefresh sets the flag only once an adapter exists.
                            if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(mTempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A replace drops earlier rows and attaches a new SellerAdapter,
                                // which takes both the activity and the context.
                                mList.clear();
                                mList.addAll(mTempList);
                                mAdapter = new SellerAdapter(SellerListActivity.this,mContext, mList);
                               mRefreshListView.setAdapter(mAdapter);
                            }
                        }
                        break;
                    case 0x10100001:
                        // 获取数据失败
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mContext, result);
                            } else {
                                ToastUtils.show(mContext, "获取数据失败");
                            }
                        }
                        // The placeholder shows only while the list has no rows.
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 0x1100:
                        // 没有网络
                        mListView.setEmptyView(viewNowifi);
                        break;

                    default:
                        break;
                }
                // Ends the refresh animation after any reply so the list does not stay in its
                // refreshing state.
                if (mRefreshListView.isRefreshing()) {
                    mRefreshListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }
    private void initPullToRefreshView() {
        // With pulling DISABLED, onRefresh below runs only if the mode is changed.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pulled header or a missing adapter means a fresh load that replaces rows;
                // otherwise it is a load-more that appends.
                if (mRefreshListView.isHeaderShown()) {
                    initData(keyWords);
                    isLoadMoreData = false;
                } else if (mAdapter == null) {
                    initData(keyWords);
                    isLoadMoreData = false;
                } else {
                    mCurrentPage++;
                    isLoadMoreData = true;
                    initData(keyWords);
                }
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            }
        });
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The tapped row's Seller supplies the id passed to UserStoreActivity under the
            	// "userid" key.
            	Seller mSeller=(Seller) parent.getItemAtPosition(position);
            	Intent intent=new Intent(SellerListActivity.this, UserStoreActivity.class);
            	Bundle bundle=new Bundle();
            	bundle.putString("userid", mSeller.getId());
            	intent.putExtras(bundle);
            	startActivity(intent);
   
            }
        });
        
    }

    /**获取卖家列表*/
    private void initData(final String keyWords) {
        // The dialog stays up until the handler calls dismissDialog on the reply.
        showDialog("正在加载...");
        ApiClient.GetSellerList(mAppContext, keyWords, handler);
    }


    private void GetIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras tabIndex stays 0. keyWords is read only for tabindex 1, so other launches
        // search with a null keyword.
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
        }
        if (tabIndex == 1) {
            keyWords = bundle.getString("MainNewSearch");
        }
        // Sent for every tab value, so the list loads on launch even with no keyword.
        initData(keyWords);
    }
    private void FindViewById() {
    	mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
    	mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;

		default:
			break;
		}

	}
	@Override
    public void onResume() {
        super.onResume();
        // TCAgent and MobclickAgent each get a page start here, paired with a page end in onPause.
        // The two agents log the page under different labels.
        TCAgent.onPageStart(getApplicationContext(), "搜索卖家列表");
        MobclickAgent.onPageStart("卖家列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "搜索卖家列表");
        MobclickAgent.onPageEnd("卖家列表");
        MobclickAgent.onPause(this);
    }
}
