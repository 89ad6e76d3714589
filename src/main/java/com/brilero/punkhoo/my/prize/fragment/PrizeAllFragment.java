/*
 * Shows the user's prize records in a pull-to-refresh list that loads page by page, and lets each
 * row open a detail screen, query an order state, confirm receipt or change the delivery address.
 * Every server call takes two steps: a server-time request, then a reply routed by the handler
 * from initHandler, which issues the call named by mRequestFlag and later handles that call's
 * result code. mRequestFlag, mId, mGoodsid and the paging fields are shared state written by row
 * clicks, lifecycle callbacks and the broadcast receiver, so each path sets them before sending
 * the time request. A share path can also build a goods card with a QR code, render it to a
 * bitmap, save it as a JPEG and send it to WeChat.
 */
package com.brilero.punkhoo.my.prize.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PrizeList;
import com.brilero.punkhoo.bean.SelectOrderState;
import com.brilero.punkhoo.code2d.Code2dUtill;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeDetailActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.my.prize.adapter.PrizeAllAdapter;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Paging uses mCurrentPage starting at 1 together with isLoadMoreData, which lets failure replies
 * step the page back after a pull-up.
 */
public class PrizeAllFragment extends BaseFragment {
    public AppConfig mConfig;
    public PhUser mUser;
    private AppContext mAppContext;
    private ListView mGetListView;
    private PrizeAllAdapter mAdapter;
    private Context mContext;
    private PullToRefreshListView mListView;
    /**
     * True only while a next-page request started by pull-up is pending; the list reply appends
     * when it is set, and failure codes use it to undo the page increment.
     */
    private boolean isLoadMoreData;
    /**
     * One-based page number sent with getPrizeList; every full reload resets it to 1 and each
     * pull-up raises it by one.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list shared with every adapter built here; created once in onCreate and refilled in
     * place, so the row positions carried by click tags index into it.
     */
    private List<PrizeList.ResultDataBean.PagedResultBean.ResultBean> mList;
    private PrizeList mPrizeList;
    private List<PrizeList.ResultDataBean.PagedResultBean.ResultBean> tempList;
    /**
     * Server time string taken from the 20000 reply and passed to whichever follow-up call that
     * reply sends.
     */
    private String timeService;
    /**
     * Holds one of listdata, look, qrsh, mycode or xgdz, and is read only when a time reply
     * arrives.
     */
    private String mRequestFlag;
    /**
     * Set when a look click overwrites a listdata flag that was still waiting, so the 20000
     * handler can restore listdata after sending the look call.
     */
    private boolean mListAwaited;
    /**
     * Id of the row last acted on; the 20000 handler and the detail-screen launches read it later,
     * so a newer click changes which record those replies use.
     */
    private String mId;
    private SelectOrderState mSelectOrderState;
    private View viewNodata;
    private TextView duobao_text;
    private AppHandler handler;
    private Address mAddress;
    private String mGoodsid;
    private IWXAPI iwxapi;
    /**
     * Reloads from page 1 when the action.treasurelist1 broadcast arrives, by setting the list
     * flag and starting the time request.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.treasurelist1")) {
                LogUtils.d("确认收货", "------");
                mRequestFlag = "listdata";
                mCurrentPage = 1;
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            }
        }
    };
    private View mShareView;
    private Bitmap mPublicBitmap;
    /**
     * Shared by all row buttons through the adapter; each button carries its list position as a
     * tag keyed by its own view id, so the case id and the tag key must match.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.result_text:
                    int position = (int) view.getTag(R.id.result_text);
                    // Trace: a list load sets listdata and sends a time request, then this click
                    // sets look and sends another. The first reply sees look, sends the look call
                    // and restores listdata, so the second reply loads the list and neither call
                    // is lost.
                    mListAwaited = "listdata".equals(mRequestFlag);
                    mRequestFlag = "look";
                    mGoodsid = mList.get(position).getGoods_id();
                    mId = mList.get(position).getId();
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    break;
                case R.id.number_prize_text:
                    int position1 = (int) view.getTag(R.id.number_prize_text);
                    mRequestFlag = "mycode";
                    mId = mList.get(position1).getId();
                    mGoodsid = mList.get(position1).getGoods_id();
                    // The dialog opens at click time; dispatchMessage closes it on whatever
                    // message arrives next.
                    showDialog();
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    break;
                case R.id.address_text:
                    int position2 = (int) view.getTag(R.id.address_text);
                    // Marks that the address screen was opened from this list; onResume sends the
                    // change-address call only when this mark and xgdzback are both ok.
                    SharedPreferenceUtil.saveString(mContext, "listxgdz1", "ok");
                    Intent intent1 = new Intent(mContext, AddressRestructureActivity.class);
                    mId = mList.get(position2).getId();
                    mGoodsid = mList.get(position2).getGoods_id();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                case R.id.makesure_text:
                    int position3 = (int) view.getTag(R.id.makesure_text);
                    mRequestFlag = "qrsh";
                    mId = mList.get(position3).getId();
                    mGoodsid = mList.get(position3).getGoods_id();
                    showDialog();
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    break;
            }
        }
    };

    /**
     * Prepares context, config, user and the empty-state view before any view exists, and creates
     * the handler here, so every request path, onCreateView included, has a handler to reply to.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        mInflater = LayoutInflater.from(mContext);
        // Inflated once and reused as the list's empty view whenever a page-1 reply has no rows.
        viewNodata = mInflater.inflate(R.layout.layout_prize_nodata, null);
        duobao_text = (TextView) viewNodata.findViewById(R.id.duobao_text);
        duobao_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TreasureHomeActivity.class);
                startActivity(intent);
            }
        });
        initHandler();
    }

    /**
     * Builds the single handler for every reply: each message first closes the progress dialog, is
     * routed by its what code, then ends any running pull-to-refresh and finally reaches the base
     * handler.
     */
    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    case 4352:
                        // Rolls back a failed pull-up: page 3 requested from page 2 fails,
                        // mCurrentPage returns to 2, and the next pull-up asks for 3 again.
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 1007:
                        if (msg.obj instanceof String) {
                            // Reloads from page 1 and opens the detail screen for mId with
                            // firstOpen set.
                            mCurrentPage = 1;
                            initData();
                            Intent intent = new Intent(mAppContext, PonhuPrizeDetailActivity.class);
                            intent.putExtra("id", mId);
                            intent.putExtra("firstOpen", "ok");
                            mContext.startActivity(intent);
                        }
                        break;
                    case 86593572:
                    case 8507:
                    case 1008:
                    case 1043:
                    case 269484033:
                        // Same rollback as above, then any String carried in obj is shown as a
                        // toast.
                        if (isLoadMoreData) { isLoadMoreData = false; mCurrentPage--; }
                        if (msg.obj instanceof String) {
                            String msg1 = (String) msg.obj;
                            ToastUtils.show(mContext, msg1);
                        }
                        break;
                    // Shows the returned text and reloads from page 1; nothing happens unless obj
                    // is a String.
                    case 8659355:
                        if (msg.obj instanceof String) {
                            String msg1 = (String) msg.obj;
                            ToastUtils.show(mContext, msg1);
                            mCurrentPage = 1;
                            initData();
                        }
                        break;
                    // Handled the same way as 8659355: toast, then a page-1 reload.
                    case 8506:
                        if (msg.obj instanceof String) {
                            String msg1 = (String) msg.obj;
                            ToastUtils.show(mContext, msg1);
                            mCurrentPage = 1;
                            initData();
                        }
                        break;
                    case 269484032:
                        if (msg.obj instanceof PrizeList) {
                            mPrizeList = (PrizeList) msg.obj;
                            // Expects resultData and pagedResult to be present in every reply
                            // carrying this code.
                            tempList = mPrizeList.getResultData().getPagedResult().getResult();
                            // Appends only for a next-page reply: page 2 with 10 rows on top of 10
                            // gives 20 rows in the existing adapter. Any other reply replaces the
                            // list contents.
                            if (isLoadMoreData && mCurrentPage > 1) {
                                isLoadMoreData = false;
                                mList.addAll(tempList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                isLoadMoreData = false;
                                mList.clear();
                                mList.addAll(tempList);
                                // The new adapter wraps the same mList and receives the handler
                                // and mOnClick, so row buttons route back into this fragment.
                                mAdapter = new PrizeAllAdapter(getActivity(), mContext, mList, handler, 1, mOnClick);
                                mListView.setAdapter(mAdapter);
                                if (mCurrentPage == 1) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // An empty result sets the no-data view as the empty view,
                                // replacing the no-network view set by code 4352.
                                if (mList.size() == 0) {
                                    mListView.setEmptyView(viewNodata);
                                }
                            }
                        }
                        break;
                    // Every request here is two-step: GetTimeStrResult fetches the server time,
                    // and its reply (20000) sends the real call chosen by mRequestFlag, passing
                    // that time along. The flag is read only when this reply arrives, so whichever
                    // flag was set last decides the call. A look request that replaced a waiting
                    // list load hands the flag back to that list load.
                    case 20000:
                        // Cast without a type check, so this code must carry a String.
                        timeService = (String) msg.obj;
                        if (mRequestFlag.equals("look")) {
                            ApiClientNew.getTreasureListIsLook(mAppContext, timeService, mId, mUser.getId(), ApiClientNew.getToken(mAppContext), handler);
                            if (mListAwaited) {
                                mListAwaited = false;
                                mRequestFlag = "listdata";
                            }
                        } else if (mRequestFlag.equals("listdata")) {
                            // Only the list load opens the dialog here; mycode and qrsh opened it
                            // at click time.
                            showDialog();
                            ApiClientNew.getPrizeList(mAppContext, timeService, mUser.getId(), mCurrentPage, 0, handler);
                        } else if (mRequestFlag.equals("qrsh")) {
                            ApiClientNew.getTreasureQRSH(mAppContext, timeService, mId, ApiClientNew.getToken(mAppContext), handler);
                        } else if (mRequestFlag.equals("mycode")) {
                            ApiClientNew.getTreasureSelectStateOrder(mAppContext, timeService, mId, handler);
                        } else if (mRequestFlag.equals("xgdz")) {
                            // The recipient fields for the address change are read from
                            // preferences under the _tre keys, not from mAddress.
                            String coon = SharedPreferenceUtil.getString(mContext, "coon_tre");//收件人姓名
                            String tel = SharedPreferenceUtil.getString(mContext, "tel_tre");//收件人电话
                            String address_x = SharedPreferenceUtil.getString(mContext, "addressx_tre");//详细地址
                            String city = SharedPreferenceUtil.getString(mContext, "city_tre");//城市
                            LogUtils.d("修改地址coon", coon);
                            LogUtils.d("修改地址tel", tel);
                            LogUtils.d("修改地址address_x", address_x);
                            LogUtils.d("修改地址city", city);
                            LogUtils.d("修改地址mId", mId);
                            // Sends the changed address for mId along with token and user id; the
                            // result arrives under one of the codes above.
                            ApiClientNew.getTreasureChangeAddre(mAppContext, timeService, mId, coon, tel, city, address_x, ApiClientNew.getToken(mAppContext), mUser.getId(), handler);
                        }
                        break;
                    // Order-state reply for a mycode request: status 1 reloads the list and opens
                    // the detail screen without firstOpen; any other status switches to look and
                    // starts a second time-request round for the same mId.
                    case 8510:
                        if (msg.obj instanceof SelectOrderState) {
                            mSelectOrderState = (SelectOrderState) msg.obj;
                            if (mSelectOrderState.getResultData().getStatus().equals("1")) {
                                mCurrentPage = 1;
                                initData();
                                Intent intent = new Intent(mAppContext, PonhuPrizeDetailActivity.class);
                                intent.putExtra("id", mId);
                                mContext.startActivity(intent);
                            } else {
                                mRequestFlag = "look";
                                ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            }
                        }
                        break;
                }
                // Runs after every code, handled or not, so any reply ends a running refresh.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * The list is created here, before onCreateView, so the adapter and click handlers find a
     * non-null mList.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        isLoadMoreData = false;
        mCurrentPage = 1;

    }

    /**
     * Reloads page 1 each time the fragment becomes visible in its pager. isVisible() is false
     * until the view exists, and the && stops the mListView check from running before
     * onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible() && mListView.getVisibility() == View.VISIBLE) {
            mRequestFlag = "listdata";
            mCurrentPage = 1;
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Covers the first visible page: if the hint arrived before the view existed,
     * setUserVisibleHint skipped its load, so it starts here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        mListView = (PullToRefreshListView) layout.findViewById(R.id.listView);
        initPullToRefreshView();
        if (getUserVisibleHint() && mListView.getVisibility() == View.VISIBLE) {
            mRequestFlag = "listdata";
            mCurrentPage = 1;
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.treasurelist1");
        // Registered against the activity context; onDestroy removes it.
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    /**
     * Handles two one-shot marks from preferences. If both are set, the flag ends as xgdz before
     * either time reply arrives, so both replies read xgdz.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The mark is cleared before the request so later resumes do not reload again.
        if (SharedPreferenceUtil.getString(mContext, "resumisok").equals("resumisok")) {
            SharedPreferenceUtil.saveString(mContext, "resumisok", "");
            mCurrentPage = 1;
            mRequestFlag = "listdata";
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }

        // SharedPreferences修改地址
        if (SharedPreferenceUtil.getString(mContext, "listxgdz1").equals("ok") && SharedPreferenceUtil.getString(mContext, "xgdzback").equals("ok")) {
            // Both address marks are cleared first, so the change-address call goes out once per
            // return from the address screen.
            SharedPreferenceUtil.saveString(mContext, "listxgdz1", "");
            SharedPreferenceUtil.saveString(mContext, "xgdzback", "");
            mRequestFlag = "xgdz";
            ApiClientNew.GetTimeStrResult(mAppContext, handler);
        }
        // Page tracking starts here and ends in onPause, so each visible period is counted once.
        TCAgent.onPageStart(getActivity().getApplicationContext(), "我的夺宝全部列表");
        MobclickAgent.onPageStart("我的夺宝全部列表");
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    /**
     * Callers set mCurrentPage and isLoadMoreData before calling, because the 20000 and list
     * replies read them.
     */
    private void initData() {
        mRequestFlag = "listdata";
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    private void initPullToRefreshView() {
        // BOTH enables pull-down at the top for a reload and pull-up at the bottom for the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Header shown means a pull-down, so page 1 reloads. With no adapter yet a pull-up
                // also starts from page 1. Otherwise the next page is requested: from page 2 it
                // asks for page 3 and sets load-more so the reply appends.
                if (mListView.isHeaderShown()) {
                    isLoadMoreData = false;
                    mCurrentPage = 1;
                    initData();
                } else if (mAdapter == null) {
                    mCurrentPage = 1;
                    isLoadMoreData = false;
                    initData();
                } else {
                    mCurrentPage = mCurrentPage + 1;
                    isLoadMoreData = true;
                    initData();
                }
                // The refresh header shows the abbreviated date and time of this refresh.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
        mGetListView = mListView.getRefreshableView();
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "我的夺宝全部列表");
        MobclickAgent.onPageEnd("我的夺宝全部列表");
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }

    /**
     * Shows a full-screen bottom sheet anchored on the activity's list_all view; tapping the top
     * area or cancel dismisses it, and each share target renders pictureView to a bitmap and sends
     * it to that WeChat scene.
     */
    private void showSharePop(final View pictureView) {
        // 获取分享弹窗布局的视图
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.share_bottom_poplayout, null);
        popView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // 创建PopupWindow实例，宽高均为MATCH_PARENT
        final PopupWindow window = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // Semi-transparent black behind the sheet content.
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // popwindow的显示和消失动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) getActivity().findViewById(R.id.list_all), Gravity.BOTTOM, 0, 0);
        LinearLayout tops = (LinearLayout) popView.findViewById(R.id.share_top_all_linear);

        // 分享
        LinearLayout share_weixin = (LinearLayout) popView.findViewById(R.id.share_weixin);
        LinearLayout share_weixin_quan = (LinearLayout) popView.findViewById(R.id.share_weixin_quan);
        TextView cancleText = (TextView) popView.findViewById(R.id.cancle_text);
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        tops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//微信好友
                // getBitmap stores its result in mPublicBitmap, so it must run before shareWXImage
                // reads that field.
                getBitmap(pictureView);
                shareWXImage(mPublicBitmap, SendMessageToWX.Req.WXSceneSession);
                window.dismiss();
            }
        });
        share_weixin_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//微信朋友圈
                getBitmap(pictureView);
                shareWXImage(mPublicBitmap, SendMessageToWX.Req.WXSceneTimeline);
                window.dismiss();
            }
        });
    }

    /**
     * Sends one image: the full bitmap as the image object and a 120 by 120 scaled copy as the
     * thumbnail. The source bitmap is recycled after scaling, so it cannot be drawn again
     * afterwards. Without WeChat installed only a toast appears.
     */
    public void shareWXImage(Bitmap picture, int type) {
        if (LogUtils.isWeChatAppInstalled(mContext)) {
            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true); // 第三个参数表示是否校验应用签名
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            WXImageObject imgObj = new WXImageObject(picture);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(picture, 120, 120, true);
            picture.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is img followed by the millisecond clock, so each request gets a
            // new id.
            req.transaction = buildTransaction("img");
            req.message = msg;
            // type is WXSceneSession for a single chat or WXSceneTimeline for the public feed.
            req.scene = type;
            iwxapi.sendReq(req);
        } else {
            ToastUtils.show(mContext, "您还没有安装微信");
        }

    }

    /**
     * 把分享视图绘制成Bitmap并保存
     */
    private Bitmap getBitmap(View shareView) {
        @SuppressWarnings("unused")
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Renders only the treasure_all_top child. UNSPECIFIED specs let it take its natural size,
        // and layout at 0,0 gives the drawing cache bounds: a child measuring 720 by 1100 yields a
        // 720 by 1100 bitmap.
        View view = shareView.findViewById(R.id.treasure_all_top);
        // 将View对象转为Bitmap
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // 大小已经确定
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Copied before the cache is disabled, because disabling the cache releases the cached
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // The copy is saved to disk and then kept in mPublicBitmap for the share buttons.
        saveCroppedImage(bitmap);
        mPublicBitmap = bitmap;
        return bitmap;
    }

    /**
     * A null prefix gives the millisecond clock alone.
     */
    private String buildTransaction(String s) {
        return (s == null) ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the PunkhooPhoto folder; mkdir creates only
     * that last folder level.
     */
    private void saveCroppedImage(Bitmap bitmap) {
        File file = new File("/sdcard/PunkhooPhoto");
        if (!file.exists())
            file.mkdir();
        String time = LogUtils.getPhoneTimeStrMiao();
        file = new File("/sdcard/" + time + ".jpg".trim());
        String fileName = file.getName();
        // The first File only supplies a name and nothing is written there. Trace: time T gives
        // T.jpg, split into T and .jpg, so the output path becomes PunkhooPhoto/T_punkhoo.jpg.
        String mName = fileName.substring(0, fileName.lastIndexOf("."));
        String hzName = fileName.substring(fileName.lastIndexOf("."));
        String miaoyupath = "/sdcard/PunkhooPhoto/" + mName + "_punkhoo" + hzName;
        File myCaptureFile = new File(miaoyupath);
        // An IO failure only prints a stack trace and never reaches the caller; the finally block
        // closes the stream even if compress throws.
        try {
            myCaptureFile.createNewFile();
            FileOutputStream bos = new FileOutputStream(myCaptureFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载分享布局，填充商品信息和二维码后弹出分享框
     */
    private View getShareView(PrizeList.ResultDataBean.PagedResultBean.ResultBean mGoods) {
        // Builds the goods card: price, both titles, goods image and a QR code built from the
        // goods id and user id with the launcher icon at its centre. After a two-second delay
        // under the progress dialog the card goes to showSharePop.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局xml文件作为这个二维码的底版
        View mShareView = inflater.inflate(R.layout.treasure_share_content, null);
        mShareView.setBackgroundColor(Color.parseColor("#10FFFFFF"));

        // 创建PopupWindow实例
        final PopupWindow window = new PopupWindow(mShareView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //填充数据
        ImageView goodLogo = (ImageView) mShareView.findViewById(R.id.good_logo);
        TextView goodEnName = (TextView) mShareView.findViewById(R.id.good_english_name);
        TextView goodZhName = (TextView) mShareView.findViewById(R.id.good_zh_name);
        TextView goodsPrice = (TextView) mShareView.findViewById(R.id.goods_price);

        // Each field is filled only when its value is non-null; otherwise the layout's default
        // text stays.
        if (mGoods.getPrice() != null) {
            goodsPrice.setText("￥" + mGoods.getPrice());
        }
        if (mGoods.getEn_title() != null) {
            goodEnName.setText(mGoods.getEn_title());
        }
        if (mGoods.getZh_title() != null) {
            goodZhName.setText(mGoods.getZh_title());
        }
        if (mGoods.getGoods_img() != null) {
            mImageLoader.displayImage(Helper.getImageUrl(2, mGoods.getGoods_img()), goodLogo);
        }

        /* 二维码内容的生成 */
        ImageView mTwoDimensionalCodeImageView = (ImageView) mShareView
                .findViewById(R.id.code_picture);

        //获得二维码图片
        Bitmap mBitmap = Code2dUtill.createQRCode("http://wap.punkhoo.example/treasure/#/goods/info/" + mGoods.getGoods_id() + "?userId=" + mUser.getId(), 800, 800,
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher));
        //圆角图片
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), mBitmap);
        //设置抗锯齿
        roundedBitmapDrawable.setAntiAlias(true);
        //设置圆角半径
        roundedBitmapDrawable.setCornerRadius(25.0f);
        mTwoDimensionalCodeImageView.setImageDrawable(roundedBitmapDrawable);
        showDialog();
        // The 2000 ms timer with 10 ms ticks works only as a delay: onTick does nothing, and
        // onFinish closes the dialog and opens the share sheet.
        new CountDownTimer(2000, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissDialog();
                // The sheet receives this card, and its share buttons render the card's
                // treasure_all_top child.
                showSharePop(mShareView);
            }
        }.start();
        // The card view is returned as well as shown, so callers can keep a reference to it.
        return mShareView;
    }
}
