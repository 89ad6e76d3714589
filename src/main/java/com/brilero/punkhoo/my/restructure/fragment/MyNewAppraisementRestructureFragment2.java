/*
 * Shows the user's photo-appraisal orders in a pull-to-refresh list and handles each row's
 * actions. initData asks for a page. The handler either replaces the list for page 1 or appends
 * when isLoadMoreData is set, and it rolls mCurrentPage back when a next page fails, comes back
 * empty or finds no network. Row taps reach mOnClick with the row index as a view tag. Paying
 * first asks the server for pay data for the chosen method, then hands it to Alipay, whose result
 * returns to the same handler, or to WeChat, whose result arrives as a broadcast that reloads page
 * 1.
 */
package com.brilero.punkhoo.my.restructure.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BreakMoneyDetailActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.api.URLs;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.MyAppraisalOrder;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.my.restructure.adapter.AppraisementResAdapter2;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的鉴定 - 图片鉴定订单（MyNewAppraisementActivity 的第二页）
 * <p>
 * Pages of the user's photo-appraisal orders, 10 a page, pulled down to reload and up for the next
 * page. The row buttons (AppraisementResAdapter2 shows them by the order's status): pay an unpaid
 * order (Alipay or WeChat), follow the appraisal and see the result, the certificate and the
 * evaluation (H5 pages of the appraisal community), the refund detail, and customer service.
 */
public class MyNewAppraisementRestructureFragment2 extends BaseFragment {

    /**
     * Page size sent with every list request.
     */
    private static final int PAGE_SIZE = 10;
    /* answer codes */
    private static final int MSG_LIST_OK = 269484032;
    private static final int MSG_LIST_FAIL = 269484033;
    private static final int MSG_NO_NETWORK = 4352;
    private static final int MSG_PAY_INFO = 8506;
    private static final int MSG_HX_INFO = 129;

    private PullToRefreshListView mListView;
    private AppraisementResAdapter2 mAdapter;
    /**
     * One list shared with the adapter. It is cleared and refilled in place, never replaced, so
     * every adapter keeps seeing the current rows.
     */
    private final List<MyAppraisalOrder.ListBean.DataBean> mList = new ArrayList<MyAppraisalOrder.ListBean.DataBean>();
    private AppHandler handler;
    /**
     * WeChat API handle, made in onAttach and used only to start a WeChat payment.
     */
    private IWXAPI msgApi;
    /**
     * Tab index from the "tabindex" argument, handed to the adapter; it is 0 when the argument is
     * missing.
     */
    private int tabIndex;
    /**
     * Page last requested. The handler rolls it back on a failed, empty or offline next page, so
     * the next pull asks for that page again.
     */
    private int mCurrentPage = 1;
    /**
     * True while a next-page request is in flight; it tells the list answer to append instead of
     * replace.
     */
    private boolean isLoadMoreData;
    /** 1 Alipay, 2 WeChat: how the pay answer (8506) is read. */
    private int mPayWayId;
    private boolean receiverRegistered;

    public MyNewAppraisementRestructureFragment2() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The handler is built here, before onCreateView can start the first load that answers
        // through it.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        initHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("tabindex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        initPullToRefreshView();
        // Loads at once only when the tab is already visible; otherwise setUserVisibleHint loads
        // it when it is shown.
        if (getUserVisibleHint()) {
            initData(1);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.djlcwxpay");
        // The receiver stays registered from here until onDestroyView.
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
        receiverRegistered = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab is shown again it reloads; the first load is in onCreateView.
        if (isVisibleToUser && isVisible() && mListView != null) {
            initData(1);
        }
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every answer closes the progress dialog first, whatever its code.
                MyNewAppraisementRestructureFragment2.this.dismissDialog();
                switch (msg.what) {
                    case MSG_LIST_OK:
                        // A non-list answer is ignored, leaving the current rows in place.
                        if (msg.obj instanceof List) {
                            @SuppressWarnings("unchecked")
                            List<MyAppraisalOrder.ListBean.DataBean> page = (List<MyAppraisalOrder.ListBean.DataBean>) msg.obj;
                            showPage(page);
                        }
                        break;
                    case MSG_LIST_FAIL:
                        if (isLoadMoreData) {
                            // Nothing further: the next pull asks for the same page again.
                            isLoadMoreData = false;
                            mCurrentPage--;
                        } else {
                            // A failed first page empties the list and rebuilds the adapter, so
                            // stale rows are not shown.
                            mList.clear();
                            setAdapter();
                        }
                        if (mList.isEmpty()) {
                            // The no-data view appears only once nothing is left in the list.
                            mListView.setEmptyView(viewNodata);
                        }
                        break;
                    case MSG_NO_NETWORK:
                        // Without network a next-page pull is rolled back. The no-wifi view, as an
                        // empty view, appears only while the adapter has no rows.
                        if (isLoadMoreData) {
                            mCurrentPage--;
                        }
                        isLoadMoreData = false;
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case MSG_PAY_INFO:
                        // mPayWayId, set when the user picked the method, decides how the answer
                        // is read; an answer of the other type is ignored.
                        if (mPayWayId == 1 && msg.obj instanceof AliPayDjInfo) {
                            // Alipay's result returns to this same handler under
                            // AlipayHelp.SDK_PAY_FLAG.
                            AlipayHelp.pay(getActivity(), handler, ((AliPayDjInfo) msg.obj).getList(), 1);
                        } else if (mPayWayId == 2 && msg.obj instanceof WxPayDjInfo
                                && ((WxPayDjInfo) msg.obj).getList() != null) {
                            initWeiXinPay(((WxPayDjInfo) msg.obj).getList().getPrepay_id());
                        }
                        break;
                    case AlipayHelp.SDK_PAY_FLAG:
                        if (msg.obj instanceof Map) {
                            @SuppressWarnings("unchecked")
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            String resultStatus = payResult.getResultStatus();
                            // 9000 reloads page 1 so the paid order shows its new status, 8000 and
                            // 6001 only show a toast, and any other code counts as a failure.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastUtils.show(mContext, "支付成功");
                                initData(1);
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtils.show(mContext, "支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                ToastUtils.show(mContext, "用户取消支付");
                            } else {
                                ToastUtils.show(mContext, "支付失败");
                            }
                        }
                        break;
                    case MSG_HX_INFO:
                        // The customer-service answer gives a name, which opens the chat for the
                        // current user re-read from the config.
                        if (msg.obj instanceof GetHxInfoHttp && ((GetHxInfoHttp) msg.obj).getList() != null) {
                            mUser = mConfig.getUser();
                            SobosMessage.sendMessage(mContext, "", ((GetHxInfoHttp) msg.obj).getList().getCustomer_name(), mUser);
                        }
                        break;
                    default:
                        break;
                }
                // Any answer ends a running pull gesture, whether or not the answer came from the
                // list.
                if (mListView != null && mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    private void initData(int page) {
        // mCurrentPage is set before the answer arrives, so a rollback steps back from the page
        // asked for; page 1 also leaves append mode.
        mCurrentPage = page;
        if (page == 1) {
            isLoadMoreData = false;
        }
        showDialog();
        ApiClientNew.getMyAppraisalOrderList(mAppContext, page, PAGE_SIZE, handler);
    }

    private void showPage(List<MyAppraisalOrder.ListBean.DataBean> page) {
        if (isLoadMoreData) {
            isLoadMoreData = false;
            // For example, with pages 1 and 2 loaded, a pull asks for 3; an empty answer sets the
            // page back to 2, so the next pull asks for 3 again.
            if (page.isEmpty()) {
                mCurrentPage--;
                ToastUtils.show(mContext, "没有更多了");
            }
            // An empty page adds nothing here, and the adapter is refreshed in place.
            mList.addAll(page);
            mAdapter.notifyDataSetChanged();
        } else {
            // Page 1 replaces all rows and builds a new adapter.
            mList.clear();
            mList.addAll(page);
            setAdapter();
        }
        if (mList.isEmpty()) {
            mListView.setEmptyView(viewNodata);
        }
    }

    private void setAdapter() {
        // The adapter gets the shared list, the row click listener and the handler; a new one is
        // made for every first page and every failed first page.
        mAdapter = new AppraisementResAdapter2(mContext, mList, tabIndex, mOnClick, handler);
        mListView.setAdapter(mAdapter);
    }

    private void initPullToRefreshView() {
        // BOTH turns on the pull-down and the pull-up gestures.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull with the header shown, or before any adapter exists, reloads page 1; a
                // footer pull asks for the page after mCurrentPage.
                if (mListView.isHeaderShown() || mAdapter == null) {
                    initData(1);
                } else {
                    isLoadMoreData = true;
                    initData(mCurrentPage + 1);
                }
                // Stamps the loading layout with the current date and time as its last-update
                // label.
                String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });
    }

    /**
     * Row buttons; each carries its row position as a tag under its own id.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Object tag = v.getTag(id);
            // The click ends on a missing tag, on an index past the end of the list (as after a
            // reload shrank it) or on a fast second tap.
            if (!(tag instanceof Integer) || (Integer) tag >= mList.size() || !LogUtils.isNotFastDoubleClick()) {
                return;
            }
            MyAppraisalOrder.ListBean.DataBean bean = mList.get((Integer) tag);
            String orderNumber = bean.getOrder_number();
            if (id == R.id.pay_to_btn) {
                choosePayWay(orderNumber);
            } else if (id == R.id.order_detail_all || id == R.id.order_logo_img) {
                // Each H5 page gets the order number appended to its base URL.
                openH5("订单详情", URLs.URL_JDSQ_ORDER_DETAIL_H5 + orderNumber);
            } else if (id == R.id.call_jds_btn || id == R.id.back_money_btn) {
                // Being appraised (status 1 / 7) or appraised (2): the appraisal itself.
                openH5("鉴定详情", URLs.URL_JDSQ_ORDER_DETAILK_H5 + orderNumber);
            } else if (id == R.id.jd_zhengshu_btn) {
                openH5("鉴定证书", URLs.URL_JDSQ_INFO_CREDENTIALS_H5 + orderNumber);
            } else if (id == R.id.money_money_btn || id == R.id.back_money_btn2) {
                Intent intent = new Intent(mContext, BreakMoneyDetailActivity.class);
                intent.putExtra("orderid", orderNumber);
                startActivity(intent);
            } else if (id == R.id.call_kefu_btn) {
                CharSequence text = ((TextView) v).getText();
                // The same button serves for evaluation or customer service depending on its
                // label: 去评价 and 查看评价 open the evaluation page, and any other text asks for the
                // service contact.
                if ("去评价".contentEquals(text) || "查看评价".contentEquals(text)) {
                    openH5("评价", URLs.URL_JDSQ_PJYL_H5 + orderNumber);
                } else {
                    // The contact answer arrives as MSG_HX_INFO and opens the chat.
                    ApiClientNew.getOtherHxInfo(mAppContext, "1", handler);
                }
            }
        }
    };

    private void openH5(String title, String url) {
        Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("h5url", url);
        bundle.putInt("tabIndex", 26);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void choosePayWay(final String orderNumber) {
        new AlertDialog.Builder(mContext)
                .setTitle("选择支付方式")
                .setItems(new String[]{"支付宝支付", "微信支付"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // List item 0 is Alipay (1) and item 1 is WeChat (2); the same number goes
                        // to the server as the pay type.
                        mPayWayId = which == 0 ? 1 : 2;
                        showDialog();
                        // The pay data comes back as MSG_PAY_INFO, read according to mPayWayId.
                        ApiClientNew.OrderPayForZXJD(mAppContext, orderNumber, String.valueOf(mPayWayId), handler);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void initWeiXinPay(String prepayId) {
        PayInfo payInfo = new PayInfo();
        payInfo.setPrepay_id(prepayId);
        // The WeChat answer comes back as the "action.djlcwxpay" broadcast.
        SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "listok");
        Intent intent = new Intent();
        intent.setAction("TakeOrder");
        intent.putExtra("TakeOrder", 300);
        mContext.sendBroadcast(intent);
        WechatPayHelp.pay(msgApi, payInfo);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.djlcwxpay".equals(intent.getAction())
                    && "true".equals(SharedPreferenceUtil.getString(mContext, "jdwxpay"))) {
                initData(1);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so each pair is matched.
        TCAgent.onPageStart(getActivity().getApplicationContext(), "图片鉴定订单");
        MobclickAgent.onPageStart("图片鉴定订单");
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "图片鉴定订单");
        MobclickAgent.onPageEnd("图片鉴定订单");
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws, so the flag limits this to one
        // call per registration.
        if (receiverRegistered) {
            mContext.unregisterReceiver(mRefreshBroadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroyView();
    }
}
