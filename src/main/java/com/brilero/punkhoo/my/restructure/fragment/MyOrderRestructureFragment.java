/*
 * Lists one tab's goods orders page by page and turns each row-button tap into the action that
 * fits the order's state. Every signed order request goes through withServerTime, which queues an
 * {action, soNumber} entry and asks for the server time. Each MSG_TIME answer then takes the
 * oldest queued entry and sends it with that time. One AppHandler receives every answer, updates
 * mList and the adapter, and ends any pull-to-refresh in progress. Paying keeps the order and the
 * chosen way in payOrder and payId until the pay-data answer reaches payWith, which hands it to
 * the chosen SDK or to the wallet password dialog.
 */
package com.brilero.punkhoo.my.restructure.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BreakMoneyDetailActivity;
import com.brilero.punkhoo.activity.EbankNewActivity;
import com.brilero.punkhoo.activity.OrderDetailRestructureActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.activity.RefundActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyOrderBean;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.my.order.activity.MyOrderLogisticsNewActivity;
import com.brilero.punkhoo.my.restructure.adapter.myorder.MyOrderRstructureNewAdapter;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.brilero.punkhoo.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单 (one tab): the user's goods orders in one state, page by page, with the actions each
 * order's state offers on its row (pay, cancel, confirm receipt, logistics, refund, delete ...).
 * <p>
 * The tab's state comes in the argument "tabindex": "" for all orders, "waitpay", "waitdeliver",
 * "waitappraisal" or "waitreceive". The order services are signed with the server's time, so each
 * of their requests first asks for it; the time answer (20000) then sends the request waiting for
 * it. A row opens the order's detail.
 */
public class MyOrderRestructureFragment extends BaseFragment {

	/** GetTimeStrResult: the server time, obj. */
	private static final int MSG_TIME = 20000;
	/** MyOrderList: a page of orders / none or failure. */
	private static final int MSG_LIST_OK = 269484032;
	/**
	 * The answer when a list page is empty or has failed. A load-more steps the page back, while a
	 * first page clears the rows and shows viewNodata.
	 */
	private static final int MSG_LIST_FAIL = 269484033;
	/**
	 * Answers of the cancel, delete and confirm-receipt services. Each success reloads page 1 and
	 * each failure only shows a toast, using the server's text when obj is a String.
	 */
	private static final int MSG_CANCEL_OK = 285216784;
	private static final int MSG_CANCEL_FAIL = 285216769;
	private static final int MSG_DELETE_OK = 269484304;
	private static final int MSG_DELETE_FAIL = 269484305;
	private static final int MSG_CONFIRM_OK = 285212944;
	private static final int MSG_CONFIRM_FAIL = 285212945;
	/** MyOrderLookWhy: why the transfer voucher was refused. */
	private static final int MSG_WHY = 269549569;
	/** NowGoPay / MyOrderWxPay: the pay data for the chosen way, or the reason. */
	private static final int MSG_PAY_INFO = 35207;
	/**
	 * Both this answer and MSG_NOTHING_TO_PAY show the same toast, 立即支付失败, unless the server sent
	 * its own text.
	 */
	private static final int MSG_PAY_INFO_FAIL = 35208;
	private static final int MSG_NOTHING_TO_PAY = 250;
	/** PayByWallet: paid, not paid, wrong password. */
	private static final int MSG_WALLET_OK = 269549824;
	private static final int MSG_WALLET_FAIL = 269549825;
	private static final int MSG_WALLET_PWD = 1012;

	/** Requests that wait for the server time. */
	private static final String ACTION_LIST = "list";
	/**
	 * Used only inside this class as queue keys. doAction's names ("cancel", "pay" ...) come from
	 * actionOf and are a separate set of strings, even though some are spelled the same.
	 */
	private static final String ACTION_CANCEL = "cancel";
	private static final String ACTION_DELETE = "delete";
	private static final String ACTION_CONFIRM = "confirm";
	private static final String ACTION_WHY = "why";
	private static final String ACTION_WXPAY = "wxpay";

	/**
	 * The pay ways. choosePayWay's list indexes map onto these values, and the same value goes to
	 * NowGoPay and into MyPayResult.setPayWay.
	 */
	private static final int PAY_ALIPAY = 1;
	private static final int PAY_WECHAT = 2;
	private static final int PAY_UNIONPAY = 3;
	private static final int PAY_WALLET = 4;
	/** "TakeOrder" value telling WXPayEntryActivity the answer belongs to a goods order. */
	private static final int WX_TAKE_ORDER = 1;

	/**
	 * Sent unchanged to MyOrderList as the state filter and mapped by listIndexOf. It stays ""
	 * when the argument is absent.
	 */
	private String tabIndex = "";
	private PullToRefreshListView mListView;
	private MyOrderRstructureNewAdapter mAdapter;
	/**
	 * Shared with the adapter, and the row tags are positions into it. For that reason every
	 * change here is followed by mAdapter.refresh.
	 */
	private final List<MyOrderBean.ResultDataBean.ResultBean> mList = new ArrayList<MyOrderBean.ResultDataBean.ResultBean>();
	/**
	 * Set together with isLoadMoreData by loadOrders before the request. For example, on page 3 a
	 * pull-up asks for page 4; if that page comes back empty or fails, the value goes back to 3,
	 * so the next pull-up asks for page 4 again.
	 */
	private int mCurrentPage = 1;
	/**
	 * Read by the list answer to decide whether to append the page or replace the rows, and
	 * cleared once that answer is handled.
	 */
	private boolean isLoadMoreData = false;
	private AppHandler handler;
	private IWXAPI msgApi;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the fragment's whole
	 * life.
	 */
	private WXPayEntryActivity.WXPayBroadcastReceiver mWxReceiver;

	/** Requests waiting for the server time, in the order they were asked: {action, soNumber}. */
	private final ArrayDeque<String[]> waitingForTime = new ArrayDeque<String[]>();
	/** The order being paid and the chosen way. */
	private MyOrderBean.ResultDataBean.ResultBean payOrder;
	/**
	 * Stays 0 until a way is chosen; payWith does nothing for 0.
	 */
	private int payId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.getString("tabindex") != null) {
			tabIndex = args.getString("tabindex");
		}
		// Created here so that payWith can check that WeChat is installed and hand it the pay
		// data.
		msgApi = WXAPIFactory.createWXAPI(mContext, null);
		mWxReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
		// The receiver is registered before any payment starts, so it is already listening when
		// payWith broadcasts the WX_TAKE_ORDER flag.
		mContext.registerReceiver(mWxReceiver, new IntentFilter(WXPayEntryActivity.ACTION_NAME));
		// Must run before any request, because withServerTime and every service post their answers
		// to handler.
		initHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_order_other, container, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// The adapter gets mOnClick for the row buttons and tags each button with its row
		// position.
		mAdapter = new MyOrderRstructureNewAdapter(this, mContext, mList, mOnClick);
		mListView.setAdapter(mAdapter);
		initPullToRefreshView();
		// setUserVisibleHint does nothing until mListView exists and the fragment is resumed, so
		// this call covers the tab's first showing.
		loadOrders(1);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The tabs are kept alive; a tab shown again reloads, as orders change in other tabs.
		if (isVisibleToUser && mListView != null && isResumed()) {
			loadOrders(1);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException;
		// catching it lets onDestroy still reach super.
		try {
			mContext.unregisterReceiver(mWxReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void initPullToRefreshView() {
		// BOTH enables pull-down to reload and pull-up to load the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown tells a pull-down from a pull-up. For example, with mCurrentPage
				// at 2, a pull-down asks for page 1 and a pull-up asks for page 3.
				loadOrders(mListView.isHeaderShown() ? 1 : mCurrentPage + 1);
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});
	}

	private void loadOrders(int page) {
		isLoadMoreData = page > 1;
		mCurrentPage = page;
		// The list request needs no order number, so "" fills that slot.
		withServerTime(ACTION_LIST, "");
	}

	/** Asks for the server time; its answer sends the waiting request. */
	private void withServerTime(String action, String soNumber) {
		// The entry is queued before the time is requested, so the time answer finds it waiting.
		// Each call asks for the time once, and each time answer takes one entry.
		waitingForTime.add(new String[]{action, soNumber});
		ApiClientNew.GetTimeStrResult(mAppContext, handler);
	}

	private void sendWaiting(String timeService) {
		// The oldest waiting request goes out with this time. An empty queue, for example after
		// the 4352 answer has cleared it, sends nothing.
		String[] waiting = waitingForTime.poll();
		if (waiting == null) {
			return;
		}
		String action = waiting[0];
		String soNumber = waiting[1];
		// The user and token are read when the request is sent, not when it was queued.
		mUser = mConfig.getUser();
		String token = mUser.getToken();
		if (ACTION_LIST.equals(action)) {
			ApiClientNew.MyOrderList(mAppContext, timeService, token, tabIndex, mCurrentPage, handler);
		} else if (ACTION_CANCEL.equals(action)) {
			ApiClientNew.MyOrderCancel(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_DELETE.equals(action)) {
			ApiClientNew.MyOrderDelete(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_CONFIRM.equals(action)) {
			ApiClientNew.MyOrderConfirm(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_WHY.equals(action)) {
			ApiClientNew.MyOrderLookWhy(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_WXPAY.equals(action) && payOrder != null) {
			ApiClientNew.MyOrderWxPay(mAppContext, timeService, payOrder.getSoNumber(), payOrder.getOrderAmount(), "",
					handler);
		}
	}

	@SuppressWarnings("unchecked")
	private void initHandler() {
		handler = new AppHandler(getActivity(), mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// Every answer except the time closes the progress dialog, because the request the
				// dialog was shown for only goes out after the time arrives.
				if (msg.what != MSG_TIME) {
					dismissDialog();
				}
				switch (msg.what) {
				case MSG_TIME:
					sendWaiting(String.valueOf(msg.obj));
					break;
				case MSG_LIST_OK:
					if (msg.obj instanceof MyOrderBean) {
						MyOrderBean bean = (MyOrderBean) msg.obj;
						// A missing resultData or result counts as an empty page. An empty first
						// page then shows viewNodata, and an empty load-more steps the page back.
						List<MyOrderBean.ResultDataBean.ResultBean> page = bean.getResultData() == null ? null
								: bean.getResultData().getResult();
						showPage(page == null ? new ArrayList<MyOrderBean.ResultDataBean.ResultBean>() : page);
					}
					break;
				case MSG_LIST_FAIL:
					// A failed load-more keeps the rows already shown and steps the page back. A
					// failed first page empties the list.
					if (isLoadMoreData) {
						mCurrentPage--;
						isLoadMoreData = false;
					} else {
						mList.clear();
						mAdapter.refresh(mList);
						mListView.setEmptyView(viewNodata);
					}
					break;
				// Clears every waiting request, so a later time answer sends none of them. It also
				// steps back a load-more and shows viewNowifi only when no rows are on screen.
				case 4352:
					if (isLoadMoreData) {
						mCurrentPage--;
						isLoadMoreData = false;
					}
					waitingForTime.clear();
					if (mList.isEmpty()) {
						mListView.setEmptyView(viewNowifi);
					}
					break;
				case MSG_CANCEL_OK:
					toast(msg.obj, "取消成功");
					// Broadcasts action.mainUserInfo so listeners can reload the user's info after
					// the cancel, then reloads page 1.
					flashUserInfo();
					loadOrders(1);
					break;
				case MSG_DELETE_OK:
					toast(msg.obj, "删除成功");
					loadOrders(1);
					break;
				case MSG_CONFIRM_OK:
					toast(msg.obj, "确认收货成功");
					loadOrders(1);
					break;
				case MSG_CANCEL_FAIL:
					toast(msg.obj, "取消失败");
					break;
				case MSG_DELETE_FAIL:
					toast(msg.obj, "删除失败");
					break;
				case MSG_CONFIRM_FAIL:
					toast(msg.obj, "确认收货失败");
					break;
				case MSG_WHY:
					// Anything that is not a non-blank String shows 查看失败，请重试 instead of a reason.
					String why = msg.obj instanceof String ? (String) msg.obj : "";
					new AlertDialog.Builder(mContext).setTitle("查看原因")
							.setMessage(StringUtils.isBlank(why) ? "查看失败，请重试" : why)
							.setPositiveButton("确定", null).show();
					break;
				case MSG_PAY_INFO:
					if (msg.obj instanceof PayInfo) {
						// payWith relies on payId, which startPay set before the request.
						payWith((PayInfo) msg.obj);
					}
					break;
				case MSG_PAY_INFO_FAIL:
				case MSG_NOTHING_TO_PAY:
					toast(msg.obj, "立即支付失败");
					break;
				case MSG_WALLET_OK: {
					MyPayResult result = new MyPayResult();
					result.setPayWay(PAY_WALLET);
					result.setMsg(textOr(msg.obj, "支付成功！"));
					result.setResult(1009);
					gotoPayResult(result);
					break;
				}
				case MSG_WALLET_FAIL: {
					MyPayResult result = new MyPayResult();
					result.setPayWay(PAY_WALLET);
					result.setMsg(textOr(msg.obj, "提示：如果超额无法支付，建议先充值到胖虎钱包再支付"));
					result.setResult(1010);
					gotoPayResult(result);
					break;
				}
				case MSG_WALLET_PWD:
					toast(msg.obj, "交易密码不正确！");
					break;
				case AlipayHelp.SDK_PAY_FLAG:
					// The Alipay SDK's answer reaches this handler as a Map; alipayResult turns
					// its resultStatus into the result shown on the pay-result screen.
					gotoPayResult(alipayResult(new PayResult((Map<String, String>) msg.obj).getResultStatus()));
					break;
				default:
					break;
				}
				// Runs after every message, the time answer included. The refresh indicator
				// therefore stops on the first answer, which may be the time answer arriving
				// before the list itself.
				if (mListView != null && mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				// Then hands the message to AppHandler's own handling.
				super.dispatchMessage(msg);
			}
		};
	}

	/**
	 * Appends on a load-more and replaces the rows otherwise. For example, if page 2 returns 10
	 * rows they are added after the existing ones, while an empty page 2 shows 没有更多订单了 and sets
	 * mCurrentPage back to 1.
	 */
	private void showPage(List<MyOrderBean.ResultDataBean.ResultBean> page) {
		if (isLoadMoreData) {
			isLoadMoreData = false;
			if (page.isEmpty()) {
				mCurrentPage--;
				ToastUtils.show(mContext, "没有更多订单了");
			}
		} else {
			mList.clear();
		}
		mList.addAll(page);
		mAdapter.refresh(mList);
		// viewNodata is only set when no rows remain, so an empty load-more leaves the existing
		// rows in place.
		if (mList.isEmpty()) {
			mListView.setEmptyView(viewNodata);
		}
	}

	/** The answer of Alipay as the pay-result screen shows it. */
	public static MyPayResult alipayResult(String resultStatus) {
		MyPayResult result = new MyPayResult();
		result.setPayWay(PAY_ALIPAY);
		if (TextUtils.equals(resultStatus, "9000")) {
			result.setResult(1009);
			result.setMsg("支付成功");
		} else if (TextUtils.equals(resultStatus, "8000")) {
			result.setResult(1010);
			result.setMsg("支付结果确认中");
		} else if (TextUtils.equals(resultStatus, "6001")) {
			result.setResult(1011);
			result.setMsg("用户取消支付");
		} else if (TextUtils.equals(resultStatus, "6002")) {
			result.setResult(1010);
			result.setMsg("网络连接出错");
		} else {
			result.setResult(1010);
			result.setMsg("支付失败");
		}
		return result;
	}

	private void toast(Object obj, String fallback) {
		ToastUtils.show(mContext, textOr(obj, fallback));
	}

	/**
	 * An obj that is not a String, or text that StringUtils.isBlank accepts, gives the fallback.
	 */
	private static String textOr(Object obj, String fallback) {
		String text = obj instanceof String ? (String) obj : "";
		return StringUtils.isBlank(text) ? fallback : text;
	}

	private void flashUserInfo() {
		Intent intent = new Intent();
		intent.setAction("action.mainUserInfo");
		mContext.sendBroadcast(intent);
	}

	/**
	 * The row buttons: the same button means different things in different order states (the
	 * adapter labels them by soStatusEN), so the state decides what a tap does.
	 */
	private final View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The adapter stores the row position under the button's own id as the tag key. A
			// missing tag, or a position beyond mList after a reload, makes the tap do nothing.
			Object tag = v.getTag(id);
			if (!(tag instanceof Integer)) {
				return;
			}
			int position = (Integer) tag;
			if (position < 0 || position >= mList.size()) {
				return;
			}
			MyOrderBean.ResultDataBean.ResultBean order = mList.get(position);
			// myorderlist_all opens the order's detail, while bottom_all is consumed here and does
			// nothing.
			if (id == R.id.myorderlist_all || id == R.id.bottom_all) {
				if (id == R.id.myorderlist_all) {
					openDetail(order);
				}
				return;
			}
			// An unparseable soStatusEN gives 0, which actionOf maps to "", so doAction does
			// nothing.
			int status = parseStatus(order.getSoStatusEN());
			String action = actionOf(status, id);
			// RefundActivity reopens the order list on this tab when the refund is sent.
			SharedPreferenceUtil.saveInt(mContext, "myOrderListIndex", listIndexOf(tabIndex));
			doAction(action, order);
		}
	};

	private void openDetail(MyOrderBean.ResultDataBean.ResultBean order) {
		Intent intent = new Intent(mContext, OrderDetailRestructureActivity.class);
		Bundle bundle = new Bundle();
		// The whole row bean goes to the detail screen, so the detail screen starts from this
		// row's data.
		bundle.putSerializable("order", order);
		bundle.putInt("fromactivity", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The tab as RefundActivity reopens it: the tag of MyOrderActivity's tab (1 to 4), or 100 for
	 * all orders.
	 */
	private static int listIndexOf(String tabIndex) {
		if ("waitpay".equals(tabIndex)) {
			return 1;
		} else if ("waitdeliver".equals(tabIndex)) {
			return 2;
		} else if ("waitappraisal".equals(tabIndex)) {
			return 3;
		} else if ("waitreceive".equals(tabIndex)) {
			return 4;
		}
		return 100;
	}

	public static int parseStatus(String soStatusEN) {
		try {
			// Surrounding spaces are trimmed, so " 7" gives 7; null, empty or non-numeric text
			// gives 0.
			return soStatusEN == null ? 0 : Integer.parseInt(soStatusEN.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** What a row button does, the way the order list labels it for the order's state. */
	public static String actionOf(int status, int buttonId) {
		boolean left = buttonId == R.id.textView_left;
		boolean center = buttonId == R.id.textView_center;
		boolean right = buttonId == R.id.textView_right;
		// Returns "" for a state with no action on that button, or for an id that is not one of
		// the three. For example, status 7 with textView_right gives "confirm", and with
		// textView_left it gives "service".
		switch (status) {
		case 1:// 待付款
			return left ? "cancel" : center ? "service" : right ? "pay" : "";
		case 2:// 待发货
			return center ? "refund" : right ? "service" : "";
		case 3:
		case 4:
		case 5:
		case 17:
			return center ? "service" : right ? "logistics" : "";
		case 6:
		case 19:
			return right ? "service" : "";
		case 7:// 待收货
			return left ? "service" : center ? "logistics" : right ? "confirm" : "";
		case 8:
		case 14:
		case 18:
			return center ? "service" : right ? "backmoney" : "";
		case 9:
			return center ? "delete" : right ? "service" : "";
		case 16:// 网银转账：上传凭证
			return center ? "service" : right ? "voucher" : "";
		case 20:// 凭证未通过
			return center ? "service" : right ? "why" : "";
		case 21:
			return center ? "service" : right ? "confirm" : "";
		case 100:
		case 101:
			return center ? "delete" : "";
		default:
			return "";
		}
	}

	/**
	 * Cancel, delete and confirm ask the user first, "why" requests at once, "pay" opens the way
	 * chooser, and the rest open another screen. An unknown or "" action does nothing.
	 */
	private void doAction(String action, final MyOrderBean.ResultDataBean.ResultBean order) {
		final String soNumber = order.getSoNumber();
		if ("cancel".equals(action)) {
			confirmThen("确定取消该订单吗？", ACTION_CANCEL, soNumber);
		} else if ("delete".equals(action)) {
			confirmThen("确定删除该订单吗？", ACTION_DELETE, soNumber);
		} else if ("confirm".equals(action)) {
			confirmThen("确认已收到货物吗？", ACTION_CONFIRM, soNumber);
		} else if ("why".equals(action)) {
			showDialog();
			withServerTime(ACTION_WHY, soNumber);
		} else if ("pay".equals(action)) {
			choosePayWay(order);
		} else if ("service".equals(action)) {
			mUser = mConfig.getUser();
			SobosMessage.sendMessage(mContext, "", "胖虎客服", mUser);
		} else if ("logistics".equals(action)) {
			Intent intent = new Intent(mContext, MyOrderLogisticsNewActivity.class);
			intent.putExtra("orderid", soNumber);
			startActivity(intent);
		} else if ("refund".equals(action)) {
			Intent intent = new Intent(mContext, RefundActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabIndex", 1);
			bundle.putString("Order", soNumber);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if ("backmoney".equals(action)) {
			Intent intent = new Intent(mContext, BreakMoneyDetailActivity.class);
			intent.putExtra("orderid", soNumber);
			startActivity(intent);
		} else if ("voucher".equals(action)) {
			Intent intent = new Intent(mContext, EbankNewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabIndex", 2);
			bundle.putString("id", soNumber);
			bundle.putString("price", order.getOrderAmount());
			intent.putExtras(bundle);
			// Started for a result with code 1019 so that onActivityResult reloads page 1 when the
			// voucher screen returns.
			startActivityForResult(intent, 1019);
		}
	}

	private void confirmThen(String question, final String action, final String soNumber) {
		new AlertDialog.Builder(mContext).setMessage(question)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The progress dialog shown here is closed by the first answer after the
						// time arrives.
						showDialog();
						withServerTime(action, soNumber);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	private void choosePayWay(final MyOrderBean.ResultDataBean.ResultBean order) {
		// ways must keep the same order as names. For example, tapping the third item (which = 2)
		// pays with PAY_UNIONPAY.
		final int[] ways = {PAY_ALIPAY, PAY_WECHAT, PAY_UNIONPAY, PAY_WALLET};
		String[] names = {"支付宝支付", "微信支付", "银联支付", "钱包支付"};
		new AlertDialog.Builder(mContext).setTitle("选择支付方式（￥" + order.getOrderAmount() + "）")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startPay(order, ways[which]);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	private void startPay(MyOrderBean.ResultDataBean.ResultBean order, int way) {
		// Kept for payWith and for the WeChat request, which both run later from handler answers.
		payOrder = order;
		payId = way;
		MobclickAgent.onEvent(mContext, "MyOrderPay");
		mUser = mConfig.getUser();
		// Wallet pay needs a pay password set (getIsSetPayPwd of 1). Otherwise the set-password
		// dialog opens and no request is sent.
		if (way == PAY_WALLET && mUser.getIsSetPayPwd() != 1) {
			Helper.creatSetPayPwdDialog(mContext);
			return;
		}
		showDialog("正在提交...");
		// WeChat's pay data comes from a time-signed service, while the other ways call NowGoPay
		// without the time. Both answers come back as MSG_PAY_INFO into payWith.
		if (way == PAY_WECHAT) {
			withServerTime(ACTION_WXPAY, order.getSoNumber());
		} else {
			ApiClientNew.NowGoPay(mAppContext, way, order.getSoNumber(), order.getOrderAmount(), "0", handler);
		}
	}

	/** The pay data came: hand it to the chosen way. Only the pay service's answer says "paid". */
	private void payWith(PayInfo info) {
		switch (payId) {
		case PAY_ALIPAY:
			// The SDK's answer comes back on handler as AlipayHelp.SDK_PAY_FLAG.
			AlipayHelp.pay((Activity) mContext, handler, info.getSubject(), 1);
			break;
		case PAY_WECHAT:
			if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
				Intent intent = new Intent();
				// Broadcast before WechatPayHelp.pay, so the flag is already set when WeChat's
				// answer arrives.
				intent.setAction(WXPayEntryActivity.ACTION_NAME);
				intent.putExtra(WXPayEntryActivity.ACTION_NAME, WX_TAKE_ORDER);
				mContext.sendBroadcast(intent);
				if (!WechatPayHelp.pay(msgApi, info)) {
					ToastUtils.show(mContext, "无法调起微信，订单未支付");
				}
			} else {
				ToastUtils.show(mContext, "未安装微信，订单未支付");
			}
			break;
		case PAY_UNIONPAY:
			// The order_sn from the pay data is what the UnionPay plugin is started with.
			UPPayAssistEx.startPayByJAR((Activity) mContext, PayActivity.class, null, null, info.getOrder_sn(), "00");
			break;
		case PAY_WALLET:
			walletPassword(info);
			break;
		default:
			break;
		}
	}

	/** 钱包支付: the pay password goes encrypted with the order number and amount. */
	private void walletPassword(final PayInfo info) {
		final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);
		// The dialog is 0.8 of the display width; for example, on a 1080-pixel-wide screen it is
		// 864 pixels wide.
		dlg.getWindow().setLayout((int) (0.8 * ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()),
				WindowManager.LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.dialog_wallet);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the Dialog bring up the soft
		// keyboard.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView title = (TextView) dlg.findViewById(R.id.add_tag_dialg_title);
		final EditText password = (EditText) dlg.findViewById(R.id.add_tag_dialg_content);
		TextView no = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
		TextView ok = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);
		title.setText(mContext.getString(R.string.wallet_price, info.getTotal_fee()));
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling still opens the pay-result screen with a user-cancel message, which
				// also finishes the host activity.
				dlg.dismiss();
				MyPayResult result = new MyPayResult();
				result.setPayWay(PAY_WALLET);
				result.setMsg("用户取消支付");
				result.setResult(1011);
				gotoPayResult(result);
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = password.getText().toString().trim();
				// A password that is empty after trimming keeps the dialog open.
				if (pwd.length() == 0) {
					ToastUtils.show(mContext, "密码不能为空");
					return;
				}
				dlg.dismiss();
				showDialog("正在支付...");
				// The order number and amount come from the pay data, not from the list row.
				String params = "osn=" + info.getOrder_sn() + "&money=" + info.getTotal_fee() + "&pwd=" + pwd;
				ApiClientNew.PayByWallet(mAppContext, Helper.encryptDES(params, "YOUR_DES_KEY"), PAY_WALLET, handler);
			}
		});
	}

	private void gotoPayResult(MyPayResult result) {
		Intent intent = new Intent(mContext, PayResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TakeOrder", result);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishes the host activity, so the order list closes behind the result screen. This step
		// is skipped when the fragment is detached.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * A voucher upload comes back with 1019: the order's state has changed. (UnionPay answers to
	 * the hosting MyOrderActivity.)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1019 is handled, and resultCode is not checked, so even a cancelled upload
		// reloads page 1.
		if (requestCode == 1019) {
			loadOrders(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics page time covers only the resumed
		// period.
		MobclickAgent.onPageStart("我的订单");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的订单");
	}
}
