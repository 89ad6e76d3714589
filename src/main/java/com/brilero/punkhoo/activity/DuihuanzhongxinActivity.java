/*
 * Shows a paged list fetched by getMyYHQKeLingquList and lets the user submit a typed code.
 * Pulling down reloads page 1 and pulling up asks for the next page. List requests and code
 * submission share one handler, which merges or replaces the list, toasts the text of a 17833
 * reply, hides the list section on 1001, and then ends any running refresh animation. onResume and
 * onPause report the page to two analytics agents.
 */
package com.brilero.punkhoo.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.DuihuanzhongxinAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyYHQKeLingQuListBean;
import com.brilero.punkhoo.tools.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DuihuanzhongxinActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private EditText duihuanma;
    private RelativeLayout duihuan;
    private RelativeLayout kelingqu;
    private List<MyYHQKeLingQuListBean.ListBean> list;
    private List<MyYHQKeLingQuListBean.ListBean> temp_list;
    private AppHandler handler;
    private PullToRefreshListView listview;
    /**
     * True when the last pull came from the footer; decides whether a page response is appended or
     * replaces the list.
     */
    private boolean isLoadMoreData=false;
    /**
     * Last page held in the list; starts at 1 and advances only when a load-more response arrives.
     */
    private int mCurrentPage=1;
    private DuihuanzhongxinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuanzhongxin);
        list=new ArrayList<>();
        // initView must come first, since the handler and the pull setup use the views it finds;
        // the handler in turn must exist before initData passes it on.
        initView();
        initHandler();
        initPullToRefreshView();
        initData(1);
    }
    private void initData(int page){
        ApiClientNew.getMyYHQKeLingquList(mAppContext, page, handler);
    }
    private void initHandler(){
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The base handling runs before the cases below.
                super.dispatchMessage(msg);

                switch (msg.what) {
                    // A page of results. Loading more appends to the list, advances the page and
                    // reuses the adapter, creating it if no refresh has yet. A refresh replaces the
                    // contents and installs a new adapter.
                    case 17800: {
                        // A page response shows the list section again after a 1001 reply may have
                        // hidden it.
                        kelingqu.setVisibility(View.VISIBLE);
                        temp_list = (ArrayList<MyYHQKeLingQuListBean.ListBean>)msg.obj;
                        if (isLoadMoreData) {
                            // Example: at page 1 a pull up requests page 2, and only this response
                            // moves mCurrentPage to 2, so a request with no page response does not
                            // skip a page.
                            mCurrentPage = mCurrentPage + 1;
                            list.addAll(temp_list);
                            // viewNodata comes from the base class; the list shows it while it has
                            // no rows.
                            if (list.size() == 0) {
                                listview.setEmptyView(viewNodata);
                            }
                            if (adapter == null) {
                                adapter = new DuihuanzhongxinAdapter(DuihuanzhongxinActivity.this, mContext
                                        , list);
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else { // 如果是重新刷新而非加载更多，则每次数据都必须清空，重新获取
                            list.clear();
                            list.addAll(temp_list);
                            if (list.size() == 0) {
                                listview.setEmptyView(viewNodata);
                            }
                            adapter = new DuihuanzhongxinAdapter(DuihuanzhongxinActivity.this, mContext
                                    , list);
                            listview.setAdapter(adapter);
                        }
                    }
                    break;


                    case 17833: {
                        String s= (String) msg.obj;
                        ToastUtils.show(mContext, s);
                    }
                    break;
                    // Hides the list section and shows the empty view, without changing the list
                    // contents.
                    case 1001: {
                        kelingqu.setVisibility(View.GONE);
                        listview.setEmptyView(viewNodata);

                    }
                    break;
                }
                // Ends the pull animation for every reply, including codes not handled above.
                if (listview.isRefreshing()) {
                    listview.onRefreshComplete();
                }
            }
        };
    }
    private void initPullToRefreshView(){
        // BOTH allows pulling at the top and the bottom; isHeaderShown tells which end triggered
        // the refresh.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listview.isHeaderShown()) {
                    // Page 1 is requested and the counter reset to 1, so the next pull up asks for
                    // page 2.
                    initData(1);
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                } else {
                    isLoadMoreData = true;
                    initData(mCurrentPage + 1);
                }
                // The label under the pull indicator shows the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }
    private void initView(){
        back=(ImageView)findViewById(R.id.imageView_back);
        duihuanma=(EditText)findViewById(R.id.duihuanma);
        duihuan=(RelativeLayout)findViewById(R.id.duihuan);
        kelingqu=(RelativeLayout)findViewById(R.id.kelingqu);
        listview=(PullToRefreshListView)findViewById(R.id.listView);
        back.setOnClickListener(this);
        duihuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_back:
                finish();
                break;
            case R.id.duihuan:
                String code=duihuanma.getText().toString();
                // An empty code stops here with a prompt toast, and no request is sent.
                if (code==null || code.equals("")){
                    ToastUtils.show(mContext,"请输入兑换码");
                    return;
                }
                // The reply arrives at the same handler as the list pages.
                ApiClientNew.DuiHuan(mAppContext,handler,code);

                break;
        }
    }

    public  void onResume() {
        super.onResume();
        // Each page start here is matched by a page end with the same name in onPause, so the two
        // names must stay in step.
        TCAgent.onPageStart(getApplicationContext(),"兑换中心");
        MobclickAgent.onPageStart("兑换中心");
        MobclickAgent.onResume(this);
    }

    public  void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(),"兑换中心");
        MobclickAgent.onPageEnd("兑换中心");
        MobclickAgent.onPause(this);
    }
}
