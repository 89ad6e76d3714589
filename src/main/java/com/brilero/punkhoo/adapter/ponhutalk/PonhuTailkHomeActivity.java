/*
 * Shows a paged article list inside a pull-to-refresh scroll view, opens a web page for a tapped
 * article, and shares the first article from the toolbar. Requests go out through ApiClientNew
 * with this activity's handler, and every reply arrives in the handler's dispatchMessage. That
 * method hides the loading dialog, appends to or replaces mList, and rebuilds the adapter. The
 * pull listener sets mCurrentPage and isMoreLoad before each request, and the handler reads them
 * back. A pull-down therefore reloads page 1 and replaces the list, while a pull-up asks for the
 * next page and appends to it.
 */
package com.brilero.punkhoo.adapter.ponhutalk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivityThree;
import com.brilero.punkhoo.adapter.PonhuTailkAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.TailkHomeListBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class PonhuTailkHomeActivity extends BaseActivity implements View.OnClickListener {
	private ListViewForScrollView home_ponhu_tailk_list;
	private AppHandler handler;
	private TailkHomeListBean mTailkHomeListBean;
	private int mCurrentPage = 1;
	private PonhuTailkAdapter mPonhuTailkAdapter;
	private TextView textView_title;
	private ImageView textView_title2;
	/**
	 * This starts true, so the first load goes through the append branch and fills the empty
	 * mList.
	 */
	private boolean isMoreLoad = true;
	private List<TailkHomeListBean.ListBean> mList = new ArrayList<>();
	private ImageView ImageView_share;
	private RelativeLayout all;
	private PullToRefreshScrollView mScrollView;
	private ImageView imageView_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ponhu_tailk_home);
		// The order matters: views must exist before the pull listener is attached, and handler
		// must exist before initData passes it to the request.
		initView();
		initHandler();
		initPullToRefreshView();
		initData();
	}

	/**
	 * This shows the dialog and requests mCurrentPage; the handler dismisses the dialog on
	 * whatever message comes back.
	 */
	private void initData() {
		showDialog();
		LogUtils.d("参数",mCurrentPage+"");
		ApiClientNew.NewHomePagePonhuTilkList(mAppContext,mCurrentPage,handler);
	}

	private void initView() {
	    mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		all = (RelativeLayout) findViewById(R.id.all);
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		home_ponhu_tailk_list = (ListViewForScrollView) findViewById(R.id.home_ponhu_tailk_list);
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_title.setVisibility(View.GONE);
		textView_title2 = (ImageView) findViewById(R.id.textView_title2);
		textView_title2.setVisibility(View.VISIBLE);
		ImageView_share = (ImageView) findViewById(R.id.ImageView_share);
		ImageView_share.setVisibility(View.VISIBLE);
		ImageView_share.setOnClickListener(this);
		home_ponhu_tailk_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				String url = "";
				String share = "";
				// Type "2" articles open a native detail page built from the article id, while
				// other types open their own article URL; each share link is the same address with
				// flag=share added.
				if(mList.get(position).getArticle_type().equals("2")){
					url = "http://wap.shop.example/webapp/native.html#/native/show/detail/"+mList.get(position).getArticle_id()+"?type=2";
					share = "http://wap.shop.example/webapp/native.html#/native/show/detail/"+mList.get(position).getArticle_id()+"?type=2&flag=share";
				}else{
					url = mList.get(position).getArticle_url();
					share = mList.get(position).getArticle_url()+"?flag=share";
				}
				Intent intent = new Intent(mContext,MainNewImageTabActivityThree.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", mList.get(position).getArticle_title());
				bundle.putString("desc", mList.get(position).getArticle_descs());
				bundle.putString("img", mList.get(position).getArticle_cover());
				bundle.putString("id", mList.get(position).getArticle_id());
				bundle.putString("share",share);
				bundle.putString("h5url", url);
				bundle.putInt("tabIndex", 28);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				// Only a 8510 message that carries a TailkHomeListBean changes the list; other
				// messages just dismiss the dialog and finish the pull.
				if (msg.what == 8510) {
					if(msg.obj instanceof TailkHomeListBean){
						mTailkHomeListBean = (TailkHomeListBean) msg.obj;
						// Loading more appends to the list; a refresh replaces it
						if (isMoreLoad) {
							// This is reset so that a later reply is treated as a refresh unless
							// the next pull-up sets it again.
							isMoreLoad = false;
							mList.addAll(mTailkHomeListBean.getList());
							if( mTailkHomeListBean.getList().size()==0){
								// An empty page undoes the increment from the pull-up, so the next
								// pull-up asks for the same page; on the first load this takes
								// mCurrentPage from 1 to 0.
								mCurrentPage--;
								ToastUtils.show(mContext, "已加载完全部数据");
							}else{
								mPonhuTailkAdapter= new PonhuTailkAdapter(mContext,mList);
								home_ponhu_tailk_list.setAdapter(mPonhuTailkAdapter);
								mPonhuTailkAdapter.notifyDataSetChanged();
							}

						} else {
							mList.clear();
							// From here on, mList is the reply's own list object, so later appends
							// go into it.
							mList = mTailkHomeListBean.getList();
							mPonhuTailkAdapter= new PonhuTailkAdapter(mContext,mList);
							home_ponhu_tailk_list.setAdapter(mPonhuTailkAdapter);
							mPonhuTailkAdapter.notifyDataSetChanged();
						}
					}
				}
				// A pull-up that gets no list back steps the page back so the next pull-up asks
				// for the same page again.
				if (!(msg.what == 8510 && msg.obj instanceof TailkHomeListBean) && isMoreLoad
						&& mScrollView.isRefreshing() && mCurrentPage > 1) {
					// For example, if the request for page 3 fails, mCurrentPage falls back to 2,
					// and the next pull-up asks for 3 again.
					mCurrentPage--;
				}
				// The pull indicator is closed for every reply, including errors, so it never
				// stays spinning.
				if (mScrollView.isRefreshing()) {
					mScrollView.onRefreshComplete();
				}
				super.dispatchMessage(msg);
			}

		};
	}

	private void initPullToRefreshView() {
		// With BOTH mode, the header pull reloads from the start and the footer pull pages
		// forward.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down resets to page 1 and switches to replace mode.
				if (mScrollView.isHeaderShown()) {
					((ViewGroup)home_ponhu_tailk_list.getParent()).removeView(viewNowifi);
					((ViewGroup)home_ponhu_tailk_list.getParent()).removeView(viewNodata);
					isMoreLoad =false;
					mCurrentPage = 1;
					initData();
				} else {
					isMoreLoad = true;
					((ViewGroup)home_ponhu_tailk_list.getParent()).removeView(viewNowifi);
					((ViewGroup)home_ponhu_tailk_list.getParent()).removeView(viewNodata);
					// With an empty list there is nothing to continue from, so a pull-up loads
					// page 1 instead of the next page.
					if (mList.size() == 0) {
						mCurrentPage = 1;
						initData();
					} else {
						mCurrentPage++;
						initData();
					}
				}
				// The last-updated label shows the abbreviated date and time of this pull.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_back:
				finish();
				break;
			case R.id.ImageView_share:
				// Sharing uses the first article, so an empty list does nothing.
				if (mList.isEmpty()) {
					break;
				}
				// Types "1" and "3" share their article URL, and any other type shares the native
				// detail link built from the id.
				if(mList.get(0).getArticle_type().equals("1")||mList.get(0).getArticle_type().equals("3")){
					UMengShareUtils.showSharePopview(mAppContext, this, all, mList.get(0).getArticle_title(),
							mList.get(0).getArticle_descs(), mList.get(0).getArticle_url()+"?flag=share", mList.get(0).getArticle_cover(), handler, 2);
				}else{
					UMengShareUtils.showSharePopview(mAppContext, this, all, mList.get(0).getArticle_title(),
							mList.get(0).getArticle_descs(), "http://wap.shop.example/webapp/native.html#/native/show/detail/"+mList.get(0).getArticle_id()+"?type=2&flag=share", mList.get(0).getArticle_cover(), handler, 2);

				}
				// The share is reported to the server with the first article's id as soon as the
				// share popup opens.
				ApiClientNew.NewHomePagePonhuTilkShare(mAppContext,"2",mList.get(0).getArticle_id(),handler);
				break;
		}
	}
}
