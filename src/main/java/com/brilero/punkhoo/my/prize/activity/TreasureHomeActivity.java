/*
 * Shows a paged list of items under a banner image, with pull-to-refresh in both directions. Every
 * load first asks ApiClientNew for a server time string, and only when the handler receives it
 * (code 20000) does it request the list page for mCurrentPage, so the two calls always run in that
 * order. isLoadMoreData and mCurrentPage are shared by the refresh listener and the handler. The
 * listener sets them before a request, and the handler reads them to choose between appending and
 * replacing, then clears the flag or rolls back the page. Clicks open the prize, rules or login
 * screens, and leaving the screen can return to MainActivity depending on a stored flag.
 */
package com.brilero.punkhoo.my.prize.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.adapter.PonhuTreasureAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.TreasureHomeList;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.tools.UIHelper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TreasureHomeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned once in onCreate; mUser supplies the user id sent with every list request.
     */
    public Context mContext;
    public AppContext mAppContext;
    public AppConfig mConfig;
    public PhUser mUser;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageView mImageViewBack;
    private TextView mViewTitle;
    private TextView mViewdesc;
    private TextView nulldata_text;
    private PullToRefreshScrollView mScrollView;
    private ListViewForScrollView mGridView;
    private ImageView mImageViewPic;
    private RelativeLayout mImageViewShare;
    private PonhuTreasureAdapter mAdapter;
    private TextView textview_right;
    private View viewNoDataSpecial;

    /**
     * 是否为加载更多（追加下一页数据）
     */
    private boolean isLoadMoreData;

    private String timeService;
    /**
     * Page to request next. It starts at 1, is reset to 1 on pull-down and incremented on pull-up,
     * and the handler decrements it again when an append fails.
     */
    private int mCurrentPage = 1;
    private AppHandler handler;

    /**
     * mBean keeps the latest response, including its banner URL. list is the single collection the
     * adapter shows and the item-click listener indexes: a fresh load clears it and an append
     * extends it.
     */
    private TreasureHomeList mBean = new TreasureHomeList();
    private List<TreasureHomeList.ResultDataBean.ListBean> list = new ArrayList<TreasureHomeList.ResultDataBean.ListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_ponhu_home);
        mContext = TreasureHomeActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        isLoadMoreData = false;
        FindViewById();
        initPullToRefreshView();
        initHandler();
        // Starts the first load; the time-string reply is what triggers the list request inside
        // the handler.
        ApiClientNew.GetTimeStrResult(mAppContext, handler);

    }

    private void initHandler() {
        // Every reply first dismisses the progress dialog, and after the switch any running
        // refresh animation is ended, whichever code arrived.
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                TreasureHomeActivity.this.dismissDialog();
                switch (msg.what) {
                    case 4352: // 无网络
                        // A failed append rolls back the page increment. For example, after page 2
                        // is shown, a pull-up requests page 3; on failure mCurrentPage returns to
                        // 2, so the next pull-up asks for page 3 again.
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        nulldata_text.setText("网络异常，请稍后重试");
                        nulldata_text.setVisibility(View.VISIBLE);
                        mGridView.setVisibility(View.GONE);
                        break;
                    case 20000: // 获取到服务器时间
                        timeService = (String) msg.obj;
                        TreasureHomeActivity.this.showDialog();
                        // Requests the page already chosen by the refresh listener, stamped with
                        // the server time just received.
                        initData(timeService, "623", mCurrentPage);
                        break;
                    case 269484032: // 列表数据返回

                        if (msg.obj instanceof TreasureHomeList) {
                            mBean = (TreasureHomeList) msg.obj;
                            // The banner is redisplayed from each response, on appends as well as
                            // fresh loads.
                            mImageLoader.displayImage(Helper.getImageUrl(15, mBean.getResultData().getBannerUrl()), mImageViewPic);
                            // Append path: the existing adapter already wraps list, so notifying
                            // it is enough. Clearing the flag makes the next reply a fresh load
                            // unless another pull-up sets it again.
                            if (isLoadMoreData) {//加载更多，追加数据
                                list.addAll(mBean.getResultData().getList());
                                if (list.size() == 0 || list == null) {
                                    nulldata_text.setText("暂无活动，请耐心等待");
                                    nulldata_text.setVisibility(View.VISIBLE);
                                    mGridView.setVisibility(View.GONE);
                                } else {
                                    nulldata_text.setVisibility(View.GONE);
                                    mGridView.setVisibility(View.VISIBLE);
                                }
                                isLoadMoreData = false;
                                mAdapter.notifyDataSetChanged();
                            } else {//默认加载数据
                                // Fresh load: the old items are dropped, and a new adapter over
                                // the same list is bound to the view.
                                list.clear();
                                list.addAll(mBean.getResultData().getList());
                                if (list.size() == 0 || list == null) {
                                    nulldata_text.setText("暂无活动，请耐心等待");
                                    nulldata_text.setVisibility(View.VISIBLE);
                                    mGridView.setVisibility(View.GONE);
                                } else {
                                    nulldata_text.setVisibility(View.GONE);
                                    mGridView.setVisibility(View.VISIBLE);
                                }
                                mAdapter = new PonhuTreasureAdapter(mContext, list);
                                mGridView.setAdapter(mAdapter);
                            }

                        }

                        break;

                    case 20001: // 请求异常
                        // The same page rollback as the no-network case; this code also shows a
                        // toast.
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        ToastUtils.show(mContext, "网络异常，请稍后重试");
                        nulldata_text.setText("网络异常，请稍后重试");
                        nulldata_text.setVisibility(View.VISIBLE);
                        mGridView.setVisibility(View.GONE);
                        break;

                    case 269484033: // 请求失败
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        nulldata_text.setText("网络异常，请稍后重试");
                        nulldata_text.setVisibility(View.VISIBLE);
                        mGridView.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
                // Runs after every case, including default, so the pull indicator closes even for
                // codes not handled above.
                if (mScrollView.isRefreshing()) {
                    mScrollView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    private void initPullToRefreshView() {
        // BOTH enables pull-down (header), which reloads page 1, and pull-up (footer), which
        // fetches the next page.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A shown header means a pull-down: restart from page 1 and replace the list.
                if (mScrollView.isHeaderShown()) {

                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                } else {
                    // A pull-up with no adapter bound falls back to a fresh page-1 load instead of
                    // appending.
                    if (mAdapter == null) {
                        isLoadMoreData = false;
                        mCurrentPage = 1;
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    } else {
                        // The page is advanced before the request, and the handler undoes it if
                        // the request fails.
                        mCurrentPage++;
                        isLoadMoreData = true;
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    }

                }

                //更新上次刷新时间
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
                // Shows the time of this refresh in the pull header as its last-updated label.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PonhuTreasureDetail.class);
                Bundle bundle = new Bundle();
                // position indexes list directly, which matches the rows because the adapter
                // shares that list. Only the goods id is passed, and 1002 tags the detail screen's
                // result.
                bundle.putString("goodId", list.get(position).getGoods_id());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);

            }
        });

    }

    /**
     * Shows the progress dialog and requests one page with the server time string and the current
     * user's id; the handler receives the outcome.
     */
    private void initData(String timeStrResult, String goodid, int page) {
        showDialog();
        ApiClientNew.getHomeTreasureList(mAppContext, timeStrResult, mUser.getId(), page, handler);
    }

    /**
     * Binds views and click listeners and attaches an adapter over the still-empty list before any
     * data arrives. As a result, a pull-up before the first reply takes the append path rather
     * than the reset path.
     */
    private void FindViewById() {
        list.clear();
        textview_right = (TextView) findViewById(R.id.textview_right);
        textview_right.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        mViewTitle = (TextView) findViewById(R.id.textView_title);
        nulldata_text = (TextView) findViewById(R.id.nulldata_text);
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mGridView = (ListViewForScrollView) findViewById(R.id.gridView);
        mImageViewPic = (ImageView) findViewById(R.id.imageView);
        // The banner height is set through UIHelper.setLIHeight with factor 0.625 before any image
        // loads.
        UIHelper.setLIHeight(mContext, 0.625, mImageViewPic);
        mViewdesc = (TextView) findViewById(R.id.textView_desc);
        mImageViewShare = (RelativeLayout) findViewById(R.id.ImageView_share);
        mImageViewShare.setOnClickListener(this);
        // Keeps the list from taking focus and scrolls the outer view to the top, so the screen
        // opens at the banner.
        mGridView.setFocusable(false);
        mScrollView.getRefreshableView().smoothScrollTo(0, 0);
        mAdapter = new PonhuTreasureAdapter(mContext, list);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageView_share:
                // Opens the prize screen only when the stored isLogin preference is true (default
                // false); otherwise starts the login flow.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    Intent intentPrize = new Intent(mContext, PonhuPrizeActivity.class);
                    startActivity(intentPrize);
                } else {
                    goToLogin();
                }
                break;


            case R.id.textview_right:
                // Opens the rules page in a web tab, passing a title, a page URL and a tab index.
                Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "夺宝规则");
                bundle1.putString("h5url", "http://wap.shop.example/treasure/#/activity/rule");
                bundle1.putInt("tabIndex", 23);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;


            case R.id.imageView_back:
                // A stored "ok" is consumed by setting it to "no", and MainActivity is brought
                // forward with CLEAR_TOP and position 5. Any other value just closes this screen.
                if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the dialog, then applies the same redirect rule as the back icon, calling finish
        // directly rather than super.onBackPressed.
        dismissDialog();
        if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 5);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the flag here means a later visit redirects to MainActivity only if something
        // sets it to "ok" again.
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    /**
     * 去登录
     */
    private void goToLogin() {
        // The login flow starts only when isNotFastDoubleClick() returns true. Request code 1001
        // identifies its result.
        if (LogUtils.isNotFastDoubleClick()) {

            AuthArouseUtil.uverifyUtil(TreasureHomeActivity.this, 1001, -1, -1, -1, "", -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the names in
        // both methods must stay equal.
        TCAgent.onPageStart(getApplicationContext(), "小熊夺宝");
        MobclickAgent.onPageStart("小熊夺宝");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "小熊夺宝");
        MobclickAgent.onPageEnd("小熊夺宝");
        MobclickAgent.onPause(this);
    }


}
