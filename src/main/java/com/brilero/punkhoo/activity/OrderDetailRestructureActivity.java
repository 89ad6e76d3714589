/*
 * Shows one order's detail and runs the actions that its state allows. Every order call needs the
 * server's time, so an action is first queued in waitingForTime and a time request is sent. The
 * handler's time message then takes the oldest queued action and sends the matching order call,
 * whose answer comes back to the same handler. A cancel or confirm success, a voucher upload or a
 * refund broadcast re-reads the detail, and a delete closes the screen. Paying stores the chosen
 * way in payId, fetches the pay data, then passes it to that way's SDK or to the wallet password
 * dialog.
 */
package com.brilero.punkhoo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyOrderBean;
import com.brilero.punkhoo.bean.MyOrderDetailBean;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.my.order.activity.MyOrderLogisticsNewActivity;
import com.brilero.punkhoo.my.restructure.adapter.myorder.MyOrderDetailItemAdapter;
import com.brilero.punkhoo.my.restructure.fragment.MyOrderRestructureFragment;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.brilero.punkhoo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * 订单详情: one goods order, its state, address, goods, amounts and times, with the actions its
 * state offers (the same as on its row in the order list).
 * <p>
 * Opened from the order list with "fromactivity" 1 and the list's order under "order", or from a
 * message or push with "fromactivity" 0 and the order number under "orderId". The detail comes
 * from the order service, which is signed with the server's time: the time is asked for first.
 */
public class OrderDetailRestructureActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes that dispatchMessage matches against the answers of the calls given this
	 * handler.
	 */
	private static final int MSG_TIME = 20000;
	private static final int MSG_DETAIL_OK = 269484032;
	private static final int MSG_DETAIL_FAIL = 269484033;
	private static final int MSG_CANCEL_OK = 285216784;
	private static final int MSG_CANCEL_FAIL = 285216769;
	private static final int MSG_DELETE_OK = 269484304;
	private static final int MSG_DELETE_FAIL = 269484305;
	private static final int MSG_CONFIRM_OK = 285212944;
	private static final int MSG_CONFIRM_FAIL = 285212945;
	private static final int MSG_WHY = 269549569;
	private static final int MSG_PAY_INFO = 35207;
	private static final int MSG_PAY_INFO_FAIL = 35208;
	private static final int MSG_NOTHING_TO_PAY = 250;
	private static final int MSG_WALLET_OK = 269549824;
	private static final int MSG_WALLET_FAIL = 269549825;
	private static final int MSG_WALLET_PWD = 1012;

	/**
	 * Names of the actions queued in waitingForTime; sendWaiting maps each one to a single order
	 * call.
	 */
	private static final String ACTION_DETAIL = "detail";
	private static final String ACTION_CANCEL = "cancel";
	private static final String ACTION_DELETE = "delete";
	private static final String ACTION_CONFIRM = "confirm";
	private static final String ACTION_WHY = "why";
	private static final String ACTION_WXPAY = "wxpay";

	/**
	 * Pay ways, in the order the choice dialog lists them; the same number goes to NowGoPay and
	 * into each MyPayResult's pay way.
	 */
	private static final int PAY_ALIPAY = 1;
	private static final int PAY_WECHAT = 2;
	private static final int PAY_UNIONPAY = 3;
	private static final int PAY_WALLET = 4;
	private static final int WX_TAKE_ORDER = 1;

	/**
	 * The order number that every order call, the copy button and the opened screens use; it stays
	 * empty when the intent gives none.
	 */
	private String soNumber = "";
	/**
	 * The amount as shown in the head, sent with the WeChat pay call and shown in the pay choice
	 * title.
	 */
	private String orderAmount = "";
	/**
	 * The state that parseStatus gives for the English status; showButtons and onClick both read
	 * it, so a button's label and what it does come from the same value.
	 */
	private int status = 0;
	/**
	 * The way chosen in startPay; payWith reads it when the pay data arrives later, and it stays 0
	 * before any choice.
	 */
	private int payId = 0;
	private AppHandler handler;
	private IWXAPI msgApi;
	private WXPayEntryActivity.WXPayBroadcastReceiver mWxReceiver;
	/**
	 * FIFO of actions waiting for a server time, one entry for each time request sent.
	 */
	private final ArrayDeque<String> waitingForTime = new ArrayDeque<String>();

	private TextView mViewStatus;
	private LinearLayout mLayoutAddress;
	private TextView mViewConsignee;
	private TextView mViewAddress;
	private ListViewForScrollView mGoodsList;
	private TextView mViewFreight;
	private TextView mViewAmount;
	private TextView mViewNumber;
	private TextView mViewCreateTime;
	private TextView mViewPayTime;
	private LinearLayout mLayoutBottom;
	private TextView mViewLeft;
	private TextView mViewCenter;
	private TextView mViewRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both receivers are registered before the early return below, so onDestroy always has
		// them to unregister.
		setContentView(R.layout.activity_order_detail_restructure);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		mWxReceiver = new WXPayEntryActivity.WXPayBroadcastReceiver();
		registerReceiver(mWxReceiver, new IntentFilter(WXPayEntryActivity.ACTION_NAME));
		registerReceiver(mRefundReceiver, new IntentFilter("action.myorderdetail"));
		initView();
		initHandler();
		readIntent();
		// Without an order number nothing is loaded: the screen stays open, showing only the empty
		// number line.
		if (StringUtils.isBlank(soNumber)) {
			ToastUtils.show(mContext, "订单不存在");
			return;
		}
		loadDetail();
	}

	private void readIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		Object order = bundle.getSerializable("order");
		// A list order fills the status, amount and buttons at once, so the screen is usable
		// before the detail answer.
		if (order instanceof MyOrderBean.ResultDataBean.ResultBean) {
			// What the list knows is shown until the detail arrives.
			MyOrderBean.ResultDataBean.ResultBean listOrder = (MyOrderBean.ResultDataBean.ResultBean) order;
			soNumber = nonNull(listOrder.getSoNumber());
			showHead(listOrder.getSoStatusCN(), listOrder.getSoStatusEN(), listOrder.getOrderAmount());
		} else if (bundle.getString("orderId") != null) {
			// A message or push gives only the number; it is trimmed, so surrounding spaces never
			// reach the order calls.
			soNumber = bundle.getString("orderId").trim();
		}
		mViewNumber.setText("订单编号：" + soNumber);
	}

	private void initView() {
		findViewById(R.id.imageView_back).setOnClickListener(this);
		mViewStatus = (TextView) findViewById(R.id.order_status);
		mLayoutAddress = (LinearLayout) findViewById(R.id.order_address_all);
		mViewConsignee = (TextView) findViewById(R.id.order_consignee);
		mViewAddress = (TextView) findViewById(R.id.order_address);
		mGoodsList = (ListViewForScrollView) findViewById(R.id.order_goods_list);
		mViewFreight = (TextView) findViewById(R.id.order_freight);
		mViewAmount = (TextView) findViewById(R.id.order_amount);
		mViewNumber = (TextView) findViewById(R.id.order_number);
		mViewCreateTime = (TextView) findViewById(R.id.order_create_time);
		mViewPayTime = (TextView) findViewById(R.id.order_pay_time);
		mLayoutBottom = (LinearLayout) findViewById(R.id.bottom_all);
		mViewLeft = (TextView) findViewById(R.id.textView_left);
		mViewCenter = (TextView) findViewById(R.id.textView_center);
		mViewRight = (TextView) findViewById(R.id.textView_right);
		findViewById(R.id.order_copy).setOnClickListener(this);
		mViewLeft.setOnClickListener(this);
		mViewCenter.setOnClickListener(this);
		mViewRight.setOnClickListener(this);
		// The address block stays hidden until a detail with a consignee or an address arrives.
		mLayoutAddress.setVisibility(View.GONE);
	}

	private void loadDetail() {
		// The progress dialog stays up through both the time call and the detail call; the handler
		// dismisses it on the second answer.
		showDialog();
		withServerTime(ACTION_DETAIL);
	}

	private void withServerTime(String action) {
		// The action is queued before the time request goes out, so the time answer always finds
		// it waiting.
		waitingForTime.add(action);
		ApiClientNew.GetTimeStrResult(mAppContext, handler);
	}

	private void sendWaiting(String timeService) {
		// Each time answer takes the oldest waiting action, so actions go out in the order they
		// were asked for, one per answer; an answer with nothing queued does nothing.
		String action = waitingForTime.poll();
		if (action == null) {
			return;
		}
		// The user is read again here, so the token is the current one when the call is sent.
		mUser = mConfig.getUser();
		String token = mUser.getToken();
		if (ACTION_DETAIL.equals(action)) {
			ApiClientNew.MyOrderDetail(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_CANCEL.equals(action)) {
			ApiClientNew.MyOrderCancel(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_DELETE.equals(action)) {
			ApiClientNew.MyOrderDelete(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_CONFIRM.equals(action)) {
			ApiClientNew.MyOrderConfirm(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_WHY.equals(action)) {
			ApiClientNew.MyOrderLookWhy(mAppContext, timeService, soNumber, token, handler);
		} else if (ACTION_WXPAY.equals(action)) {
			// The WeChat pay call sends the amount and an empty string where the other calls send
			// the token.
			ApiClientNew.MyOrderWxPay(mAppContext, timeService, soNumber, orderAmount, "", handler);
		}
	}

	@SuppressWarnings("unchecked")
	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			@Override
			public void dispatchMessage(Message msg) {
				// A time answer is only the first half of a two-call exchange, so the dialog is
				// kept up until the order call answers.
				if (msg.what != MSG_TIME) {
					dismissDialog();
				}
				switch (msg.what) {
				case MSG_TIME:
					sendWaiting(String.valueOf(msg.obj));
					break;
				case MSG_DETAIL_OK:
					// A detail with no result data is ignored, and the list's values stay on
					// screen.
					if (msg.obj instanceof MyOrderDetailBean && ((MyOrderDetailBean) msg.obj).getResultData() != null) {
						showDetail(((MyOrderDetailBean) msg.obj).getResultData());
					}
					break;
				case MSG_DETAIL_FAIL:
					toast(msg.obj, "订单详情获取失败");
					break;
				case 4352:
					// This code empties the queue, so every action still waiting for a time is
					// dropped.
					waitingForTime.clear();
					break;
				case MSG_CANCEL_OK:
					toast(msg.obj, "取消成功");
					changed();
					break;
				case MSG_CONFIRM_OK:
					toast(msg.obj, "确认收货成功");
					changed();
					break;
				case MSG_DELETE_OK:
					// After a delete there is nothing to reload: the lists are told, and the
					// screen closes.
					toast(msg.obj, "删除成功");
					sendBroadcast(new Intent("action.mainUserInfo"));
					finish();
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
					// A missing or blank reason shows a "try again" text instead of an empty
					// dialog.
					String why = msg.obj instanceof String ? (String) msg.obj : "";
					new AlertDialog.Builder(mContext).setTitle("查看原因")
							.setMessage(StringUtils.isBlank(why) ? "查看失败，请重试" : why)
							.setPositiveButton("确定", null).show();
					break;
				case MSG_PAY_INFO:
					if (msg.obj instanceof PayInfo) {
						payWith((PayInfo) msg.obj);
					}
					break;
				case MSG_PAY_INFO_FAIL:
				// Both codes end in the same failed-pay toast, using the server's text when it is
				// a non-blank string.
				case MSG_NOTHING_TO_PAY:
					toast(msg.obj, "立即支付失败");
					break;
				// A wallet answer goes straight to the pay result screen; 1009 goes with success
				// here and 1010 with failure, as in onActivityResult.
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
					// The Alipay SDK answers with a map; only its result status is used, and the
					// order list fragment turns it into a MyPayResult.
					gotoPayResult(MyOrderRestructureFragment.alipayResult(
							new PayResult((Map<String, String>) msg.obj).getResultStatus()));
					break;
				default:
					break;
				}
				// The base handler still gets every message after the cases here.
				super.dispatchMessage(msg);
			}
		};
	}

	/** The order's state changed here: the detail is read again and the lists told. */
	private void changed() {
		sendBroadcast(new Intent("action.mainUserInfo"));
		loadDetail();
	}

	private void showHead(String statusCN, String statusEN, String amount) {
		mViewStatus.setText(nonNull(statusCN));
		// The status that parseStatus gives drives the buttons, so it is set before showButtons
		// runs.
		status = MyOrderRestructureFragment.parseStatus(statusEN);
		// Null becomes an empty string, because the amount is later concatenated into titles and
		// pay requests.
		orderAmount = nonNull(amount);
		mViewAmount.setText(StringUtils.isBlank(amount) ? "" : "实付款：￥" + amount);
		showButtons();
	}

	private void showDetail(MyOrderDetailBean.ResultDataBean detail) {
		if (!StringUtils.isBlank(detail.getSoNumber())) {
			soNumber = detail.getSoNumber();
		}
		mViewNumber.setText("订单编号：" + soNumber);
		// The head is refreshed from the detail, replacing any values from the list.
		showHead(detail.getSoStatusCN(), detail.getSoStatusEN(), detail.getOrderAmount());
		boolean hasAddress = !StringUtils.isBlank(detail.getConsignee()) || !StringUtils.isBlank(detail.getAddress());
		mLayoutAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
		mViewConsignee.setText(nonNull(detail.getConsignee()) + "  " + nonNull(detail.getMobile()));
		mViewAddress.setText(nonNull(detail.getAddress()));
		if (detail.getGoodsList() != null) {
			// A null goods list leaves any earlier adapter in place.
			mGoodsList.setAdapter(new MyOrderDetailItemAdapter(mContext, detail.getGoodsList()));
		}
		mViewFreight.setText(StringUtils.isBlank(detail.getFreight()) ? "" : "运费：￥" + detail.getFreight());
		mViewCreateTime.setText(StringUtils.isBlank(detail.getCreateTime()) ? "" : "下单时间：" + detail.getCreateTime());
		mViewPayTime.setText(StringUtils.isBlank(detail.getPayTime()) ? "" : "付款时间：" + detail.getPayTime());
	}

	/** The bottom buttons of the order's state, as on its row in the list. */
	private void showButtons() {
		// The non-short-circuit | makes all three buttons update; with || the buttons after the
		// first visible one would keep stale labels and visibility.
		boolean any = showButton(mViewLeft) | showButton(mViewCenter) | showButton(mViewRight);
		mLayoutBottom.setVisibility(any ? View.VISIBLE : View.GONE);
	}

	private boolean showButton(TextView button) {
		// Each button asks actionOf for its own position under the current state; an empty label
		// hides it.
		String label = labelOf(MyOrderRestructureFragment.actionOf(status, button.getId()));
		button.setText(label);
		button.setVisibility(label.length() > 0 ? View.VISIBLE : View.GONE);
		return label.length() > 0;
	}

	/**
	 * Any action not listed here, null included, gets an empty label, and the button is hidden.
	 */
	private static String labelOf(String action) {
		if ("cancel".equals(action)) {
			return "取消订单";
		} else if ("service".equals(action)) {
			return "联系客服";
		} else if ("pay".equals(action)) {
			return "立即付款";
		} else if ("refund".equals(action)) {
			return "申请退款";
		} else if ("logistics".equals(action)) {
			return "查看物流";
		} else if ("confirm".equals(action)) {
			return "确认收货";
		} else if ("backmoney".equals(action)) {
			return "查看退款";
		} else if ("delete".equals(action)) {
			return "删除订单";
		} else if ("voucher".equals(action)) {
			return "上传凭证";
		} else if ("why".equals(action)) {
			return "查看原因";
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;
		case R.id.order_copy:
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The order number is copied as plain text.
			clipboard.setPrimaryClip(ClipData.newPlainText("Label", soNumber));
			ToastUtils.show(mContext, "复制成功！");
			break;
		case R.id.textView_left:
		case R.id.textView_center:
		case R.id.textView_right:
			// The action is worked out again from the current state at click time, so it always
			// matches the label that showButton set from the same state.
			doAction(MyOrderRestructureFragment.actionOf(status, v.getId()));
			break;
		default:
			break;
		}
	}

	private void doAction(String action) {
		if ("cancel".equals(action)) {
			confirmThen("确定取消该订单吗？", ACTION_CANCEL);
		} else if ("delete".equals(action)) {
			confirmThen("确定删除该订单吗？", ACTION_DELETE);
		} else if ("confirm".equals(action)) {
			confirmThen("确认已收到货物吗？", ACTION_CONFIRM);
		} else if ("why".equals(action)) {
			// Looking at the reason needs no confirmation and goes straight to the time-first
			// call.
			showDialog();
			withServerTime(ACTION_WHY);
		} else if ("pay".equals(action)) {
			choosePayWay();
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
			// RefundActivity is opened with tab index 2 and the order under "Order"; its answer
			// comes back through mRefundReceiver.
			bundle.putInt("tabIndex", 2);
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
			bundle.putString("price", orderAmount);
			intent.putExtras(bundle);
			// Request code 1019 makes onActivityResult reload the detail when the upload screen
			// returns.
			startActivityForResult(intent, 1019);
		}
	}

	private void confirmThen(String question, final String action) {
		new AlertDialog.Builder(mContext).setMessage(question)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDialog();
						withServerTime(action);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	private void choosePayWay() {
		final int[] ways = {PAY_ALIPAY, PAY_WECHAT, PAY_UNIONPAY, PAY_WALLET};
		String[] names = {"支付宝支付", "微信支付", "银联支付", "钱包支付"};
		new AlertDialog.Builder(mContext).setTitle("选择支付方式（￥" + orderAmount + "）")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped name, so both arrays must keep the same
						// order: tapping "微信支付" (index 1) gives PAY_WECHAT.
						startPay(ways[which]);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	private void startPay(int way) {
		payId = way;
		MobclickAgent.onEvent(mContext, "MyOrderPay");
		mUser = mConfig.getUser();
		// A wallet payment needs a pay password set first; without one the set-password dialog
		// opens, and no pay call is made.
		if (way == PAY_WALLET && mUser.getIsSetPayPwd() != 1) {
			Helper.creatSetPayPwdDialog(mContext);
			return;
		}
		showDialog("正在提交...");
		// Only WeChat pay needs the server time first; the other ways go straight to NowGoPay with
		// "0" as the last argument.
		if (way == PAY_WECHAT) {
			withServerTime(ACTION_WXPAY);
		} else {
			ApiClientNew.NowGoPay(mAppContext, way, soNumber, orderAmount, "0", handler);
		}
	}

	/** The pay data came: hand it to the chosen way. Only the pay service's answer says "paid". */
	private void payWith(PayInfo info) {
		switch (payId) {
		case PAY_ALIPAY:
			AlipayHelp.pay(this, handler, info.getSubject(), 1);
			break;
		case PAY_WECHAT:
			// Without the app installed, or without support for pay, the user is told the order is
			// unpaid, and no pay call is made.
			if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
				Intent intent = new Intent(WXPayEntryActivity.ACTION_NAME);
				// The WXPayEntryActivity receiver registered in onCreate is sent WX_TAKE_ORDER
				// before the app is launched.
				intent.putExtra(WXPayEntryActivity.ACTION_NAME, WX_TAKE_ORDER);
				sendBroadcast(intent);
				if (!WechatPayHelp.pay(msgApi, info)) {
					ToastUtils.show(mContext, "无法调起微信，订单未支付");
				}
			} else {
				ToastUtils.show(mContext, "未安装微信，订单未支付");
			}
			break;
		case PAY_UNIONPAY:
			// UnionPay is started with the pay data's order number; its answer comes back through
			// onActivityResult as "pay_result".
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, info.getOrder_sn(), "00");
			break;
		case PAY_WALLET:
			walletPassword(info);
			break;
		default:
			break;
		}
	}

	private void walletPassword(final PayInfo info) {
		final Dialog dlg = new Dialog(mContext, R.style.Walletdialog);
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);
		// The dialog takes 80% of the display width, 864 px on a 1080 px screen, and wraps its
		// height.
		dlg.getWindow().setLayout((int) (0.8 * getWindowManager().getDefaultDisplay().getWidth()),
				WindowManager.LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.dialog_wallet);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the password field in this Dialog bring up the soft
		// keyboard.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView title = (TextView) dlg.findViewById(R.id.add_tag_dialg_title);
		final EditText password = (EditText) dlg.findViewById(R.id.add_tag_dialg_content);
		TextView no = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
		TextView ok = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);
		title.setText(getString(R.string.wallet_price, info.getTotal_fee()));
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling counts as a pay result with code 1011, and the screen moves to the
				// result page.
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
				// A blank password, spaces included, keeps the dialog open, and nothing is sent.
				if (pwd.length() == 0) {
					ToastUtils.show(mContext, "密码不能为空");
					return;
				}
				dlg.dismiss();
				showDialog("正在支付...");
				// The order number, total fee and password are joined as key=value pairs, and the
				// whole string is DES-encrypted before it is sent.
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
		// The detail screen closes after every pay outcome that reaches here, so the result page
		// is the user's next screen.
		finish();
	}

	/** UnionPay answers with "pay_result"; a voucher upload comes back with 1019. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The voucher screen's return reloads the detail whatever its result code.
		if (requestCode == 1019) {
			changed();
			return;
		}
		// Results without "pay_result" come from no UnionPay payment and are ignored.
		if (data == null || data.getExtras() == null || !data.getExtras().containsKey("pay_result")) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		MyPayResult result = new MyPayResult();
		result.setPayWay(PAY_UNIONPAY);
		// The match ignores case; any value other than success or cancel, null included, counts as
		// a failure.
		if ("success".equalsIgnoreCase(payResult)) {
			result.setResult(1009);
			result.setMsg("支付成功！");
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			result.setResult(1011);
			result.setMsg("用户取消了支付");
		} else {
			result.setResult(1010);
			result.setMsg("支付失败！");
		}
		gotoPayResult(result);
	}

	private void toast(Object obj, String fallback) {
		ToastUtils.show(mContext, textOr(obj, fallback));
	}

	private static String textOr(Object obj, String fallback) {
		// A null, non-string or blank object gives the fallback: a null msg.obj with "取消失败" shows
		// "取消失败".
		String text = obj instanceof String ? (String) obj : "";
		return StringUtils.isBlank(text) ? fallback : text;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("订单详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单详情");
		MobclickAgent.onPause(this);
	}

	/** RefundActivity (opened from here) says a refund was asked for: the order has changed. */
	private final BroadcastReceiver mRefundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "myorderdetailflag" preference is set to an empty string before the reload.
			SharedPreferenceUtil.saveString(mContext, "myorderdetailflag", "");
			changed();
		}
	};

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mWxReceiver);
			unregisterReceiver(mRefundReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
