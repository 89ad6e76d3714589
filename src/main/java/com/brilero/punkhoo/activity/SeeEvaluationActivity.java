/*
 * Shows the reviews left on one bought item. A header row with the item's name, price and picture
 * sits above a list of Comment rows. onCreate binds the views, adds the header and builds the
 * handler, then reads the launch extras, which supply either an Order or a
 * MyReleasePendingAuditBean and send the first ApiClient request. Replies reach the AppHandler. It
 * either replaces the rows with a new adapter or appends to the current one, depending on
 * isLoadMoreData, or shows a no-data or no-network placeholder.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.SeeEvaluationAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 查看评价 */
public class SeeEvaluationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set only when launched with tabindex 1; its ids are copied into orderId and goodsId for
	 * later requests.
	 */
	private Order order;
    private AppContext mAppContext;
    private Context mContext;
    private List<Comment> mList;
    private List<Comment> tempList;
    private AppHandler handler;
    private DialogFragment progressDialog;
    private PullToRefreshListView mRefreshListView;
    private SeeEvaluationAdapter mAdapter;
    /**
     * Starts at the int default of 0, so the first request from GetIntent asks for page 0. A
     * header refresh asks for page 1, and a load-more increments this before requesting.
     */
    private int mCurrentPage;// 当前页
    /**
     * Set just before a load-more request and cleared when its reply arrives, so the handler
     * appends instead of replacing.
     */
    private boolean isLoadMoreData = false;//列表刷新
    private ListView mGetListView;
    private ImageLoader mImageLoader;
 
    private String goodsId; //商品id
    private String orderId; //订单id
    private int tabIndex;
	private ImageView mViewBack;
	
	private TextView mViewName;
	private TextView mViewPrice;
	private ImageView mViewPic; 
	private RelativeLayout mHeaderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_evaluation);
		mContext = this;
		mAppContext=(AppContext)getApplicationContext();
		mImageLoader=ImageLoader.getInstance();
		mList=new ArrayList<Comment>(); 
		// Views must be bound before initHeader adds the header to mRefreshListView. The handler
		// must exist before GetIntent sends the first request that reports to it.
		FindViewById();
		initHeader();
		initHandler();
		initPullToRefreshView();
		GetIntent();
		
	}
	
	private void GetIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras tabIndex keeps 0, which matches no case below, so no request is sent and
        // the bundle is not read.
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
        }
        // Both branches read the same "MyOrder" key but cast it to different types: tabindex 1
        // expects an Order and 3 expects a MyReleasePendingAuditBean.
        switch (tabIndex) {
		case 1:
			 order = (Order) bundle.getSerializable("MyOrder");
	            if (order!=null) {
					initHeaderData(order);
					// Stored in fields so onRefresh can repeat the request for the same order and
					// goods.
					orderId=order.getOrder_id();
					goodsId=order.getGoods_id();
					initData(mCurrentPage,orderId,goodsId);
				}
			break;
			
		case 3:
	         MyReleasePendingAuditBean  bean = (MyReleasePendingAuditBean) bundle.getSerializable("MyOrder");
	         if (bean!=null) {
					initHeaderData(bean);
					// The bean's ids go straight into the request; the orderId and goodsId fields
					// that onRefresh reads are not filled on this path.
					initData(mCurrentPage,bean.getOrder_id(),bean.getGoods_id());
				}
			break;


		}
    }

	private void initHeaderData(MyReleasePendingAuditBean bean) {
		// The price is prefixed with the yuan sign, so a ph_price of "99" shows as "￥99".
		mViewPrice.setText("￥"+bean.getPh_price());
		mViewName.setText(bean.getGoods_name());
		mImageLoader.displayImage(bean.getGoods_images(), mViewPic, mAppContext.getOptions(0));
		
	}

	private void initHeaderData(Order order2) {
		// An Order keeps its goods in a nested GoodsDetail, while the pending-audit bean carries
		// name, price and image itself.
		GoodsDetail mGoods=order2.getmGoods();
		mViewPrice.setText("￥"+mGoods.getPh_price());
		mViewName.setText(mGoods.getGoods_name());
		mImageLoader.displayImage(mGoods.getGoods_images(), mViewPic, mAppContext.getOptions(0));
		
	}

	
	/**
	 * The parameters shadow the fields of the same names, so the page sent is whatever the caller
	 * passes. The progress dialog stays up until the handler calls dismissDialog.
	 */
	private void initData(final int mCurrentPage, final String orderId, final String goodsId) {
        showDialog("正在加载...");
        ApiClient.GetEvaluationList(mAppContext, mCurrentPage, orderId, goodsId, handler);
    }
	private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @SuppressWarnings("unchecked")
			public void dispatchMessage(android.os.Message msg) {
                // Runs first for every reply, so the dialog closes whatever the outcome.
                dismissDialog();
                switch (msg.what) {
                    case 0x10100000:
                        if (msg.obj instanceof List) {
							tempList = (List<Comment>) msg.obj;
							// Append path: mAdapter already exists here, because onRefresh sets
							// isLoadMoreData only once an adapter has been created.
							if (isLoadMoreData) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Replace path: earlier pages are dropped and a fresh adapter is
                                // attached.
                                mList.clear();
                                mList.addAll(tempList);
                                mAdapter = new SeeEvaluationAdapter(mAppContext, mList);
                                mRefreshListView.setAdapter(mAdapter);
                            }
						}
                        break;
                    case 0x10100001:
                        // 获取数据失败
                        if (msg.obj instanceof String) {
                            String result = (String) msg.obj;
                            if (!StringUtils.isBlank(result)) {
                                ToastUtils.show(mAppContext, result);
                            } else {
                                ToastUtils.show(mAppContext, "查看失败");
                            }
                        }
                        // The placeholder shows only while the list has no rows. Taps on it reach
                        // onClick, which acts only on the back button.
                        mRefreshListView.setEmptyView(viewNodata);
                        viewNodata.setOnClickListener(SeeEvaluationActivity.this);
                        break;
                    case 0x1100:
                        // 没有网络
                        mRefreshListView.setEmptyView(viewNowifi);
                        viewNowifi.setOnClickListener(SeeEvaluationActivity.this);
                        break;

                    default:
                        break;
                }
                // Ends the refresh animation after any reply, failures included.
                if (mRefreshListView.isRefreshing()) {
                    mRefreshListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

	private void initPullToRefreshView() {
        // With the mode DISABLED the pull gestures are off, so the listener below runs only if the
        // mode is changed.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pulled header, or no adapter yet, reloads page 1 and replaces the rows.
                // Otherwise the counter advances, for example from 1 to 2, and the reply is
                // appended.
                if (mRefreshListView.isHeaderShown()) {
                    initData(1,orderId,goodsId);
                    isLoadMoreData = false;
                } else if (mAdapter == null) {
                    initData(1,orderId,goodsId);
                    isLoadMoreData = false;
                } else {
                    mCurrentPage++;
                    isLoadMoreData = true;
                    initData(mCurrentPage,orderId,goodsId);
                }
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGetListView = mRefreshListView.getRefreshableView();
        mGetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
               
            }
        });
    }

	private void initHeader() {
		// Inflated without a parent, then added as a non-selectable header before any adapter is
		// set, so taps on it are not item clicks.
		mHeaderLayout =(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_head_see_evaluation, null);
		mViewName = (TextView) mHeaderLayout.findViewById(R.id.textView_name);
		
		mViewPrice = (TextView) mHeaderLayout.findViewById(R.id.textView_price);
		mViewPic = (ImageView) mHeaderLayout.findViewById(R.id.imageView_pic);
		
		mRefreshListView.getRefreshableView().addHeaderView(mHeaderLayout, null, false);

		
	}


	private void FindViewById() {
		mViewBack = (ImageView) findViewById(R.id.imageView_back);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		
		mViewBack.setOnClickListener(this);
		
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

}
