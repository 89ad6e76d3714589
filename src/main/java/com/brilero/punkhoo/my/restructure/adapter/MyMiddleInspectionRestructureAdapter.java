/*
 * Backs a list of middle-inspection orders: getView builds or reuses a row, fills it from one
 * ListBean, and picks which of three action buttons to show from the order's numeric order_type.
 * Clicks on those buttons go to the listener passed in, which can find the row through the
 * position stored under each button's id tag. The constructor also builds an AppHandler. Messages
 * posted to that handler report payment, cancel and receipt outcomes, either as toasts or by
 * opening PayResultActivity and finishing the hosting activity. When a payment-info message
 * arrives, the pay_id field decides which payment SDK is started with the returned PayInfo.
 */
package com.brilero.punkhoo.my.restructure.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.bean.MiddleinspertionOrderList;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.List;
import java.util.Map;

/**
 * 界面：我的页面 
 * 界面概述：中检
 */
public class MyMiddleInspectionRestructureAdapter extends BaseAdapter {
	/**
	 * Row data read directly by getCount and getItem, so it must not be null; refresh replaces the
	 * whole reference.
	 */
	private List<MiddleinspertionOrderList.ListBean> list;
	/**
	 * Shared loader singleton that getView uses to fetch each row's picture into its ImageView.
	 */
	private ImageLoader mImageLoader;
	private Context context;
	/**
	 * One listener receives clicks from the left, center and right buttons of every row; getView
	 * attaches it again on each call.
	 */
	private View.OnClickListener listener; // 自定义按钮监听
	private AppConfig mConfig;
	private Activity activity;
	/**
	 * Created by initHandler inside the constructor, so it exists before any caller can post to
	 * it.
	 */
	private AppHandler handler;
	private AppContext mAppContext;
	private MiddleinspertionOrderList.ListBean mOrder;
	IWXAPI msgApi;

	/**
	 * Read when a payment-info message arrives: 1 starts Alipay, 2 WeChat, 3 UnionPay and 6 the
	 * phone-pay tab. The starting value 0 matches none of these cases, so with it nothing is
	 * started.
	 */
	private int pay_id = 0; // 调用支付哪个接口
	private boolean isHasSave = false; // 判断是否已经保存所选的支付方式
	private boolean isVis = true; // false是不显示，默认显示
	private PhUser mUser; // 获取用户信息

	private RelativeLayout mLayoutDiscount; // 优惠卷
	private RelativeLayout mLayoutIntegral; // 积分
	private int priceTotal; // 订单总金额
	private int postTotal; // 邮费总额

	private DialogFragment progressDialog;

	/**
	 * mContext is cast to Activity when payment SDKs start and when a result screen opens, so it
	 * is expected to be an Activity. Its application context must be an AppContext, or the cast
	 * below throws.
	 */
	public MyMiddleInspectionRestructureAdapter(Activity mActivity,
			Context mContext, List<MiddleinspertionOrderList.ListBean> list, View.OnClickListener listener) {
		this.context = mContext;
		this.activity = mActivity;
		this.list = list;
		this.listener = listener;
		mImageLoader = ImageLoader.getInstance();
		mAppContext = (AppContext) mContext.getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
		// Created with no app id; the same object is later used both to check for WeChat and to
		// send the pay request.
		msgApi = WXAPIFactory.createWXAPI(mContext, null);
		initHandler();

	}

	private void initHandler() {

		// Anonymous subclass that routes each message by its what code.
		handler = new AppHandler(activity, mAppContext) {

			@Override
			public void dispatchMessage(Message msg) {
				// Dismissed before the switch, so every message, matched or not, clears the
				// loading dialog.
				LogUtils.dismissDialog();
				switch (msg.what) {

					case AlipayHelp.SDK_PAY_FLAG: { // 支付宝支付结果
						// For Alipay, msg.obj carries a map; PayResult reads from it the status
						// string that the chain below compares.
						String result = new PayResult((Map) msg.obj).getResultStatus();
						MyPayResult payResult = new MyPayResult();
						payResult.setPayWay(1);
						String message;
						// Traced mapping: "9000" gives result 1009, "6001" gives 1011, and "8000",
						// "6002" or any other status give 1010. Every branch marks pay way 1 and
						// ends on the result screen.
						if (TextUtils.equals(result, "9000")) {
							payResult.setResult(1009);
							message = "支付成功";
						} else if (TextUtils.equals(result, "8000")) {
							payResult.setResult(1010);
							message = "支付结果确认中";
						} else if (TextUtils.equals(result, "6001")) {
							payResult.setResult(1011);
							message = "用户取消支付";
						} else if (TextUtils.equals(result, "6002")) {
							payResult.setResult(1010);
							message = "网络连接出错";
						} else {// 其他值就可以判断为支付失败.
							payResult.setResult(1010);
							message = "支付失败";
						}
						payResult.setMsg(message);
						gotoPayResult(payResult);
						break;
					}
					case 285217024: // 银联检查结果
						// msg.obj is shown as-is through string concatenation, so a null shows as
						// "null".
						Toast.makeText(context, "检查结果为：" + msg.obj,
								Toast.LENGTH_SHORT).show();
						break;
					case 1012: { // 普通错误提示
						// Only a non-blank String payload is shown; any other payload is dropped
						// silently.
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (!StringUtils.isBlank(result)) {
								ToastUtils.show(context, result);
							}
						}
						break;
					}
					case 269484033: { // 下单失败
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							// Unlike the branch above, a blank string still shows a default text,
							// but a non-String payload shows nothing.
							ToastUtils.show(context, StringUtils.isBlank(result) ? "下单失败" : result);
						}
						break;
					}
					case 285212944: { // 确认收货成功
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (!StringUtils.isBlank(result)) {
								ToastUtils.show(mAppContext, result);
							} else {
								ToastUtils.show(mAppContext, "确认收货成功");
							}
							// Only redraws rows from the current list. The list itself is not
							// changed here, so a new order state appears only after new data comes
							// in through refresh.
							notifyDataSetChanged();
						}
						break;
					}

					case 285212945: { // 确认收货失败
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (!StringUtils.isBlank(result)) {
								ToastUtils.show(mAppContext, result);
							} else {
								ToastUtils.show(mAppContext, "确认收货失败");
							}
						}
						break;
					}

					case 269549824: { // 支付成功
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (StringUtils.isBlank(result)) {
								result = "支付成功！";
							}
							MyPayResult payResult = new MyPayResult();
							payResult.setPayWay(4);
							payResult.setMsg(result);
							// Uses the same 1009 and 1010 result codes as the Alipay branch, but
							// with pay way 4.
							payResult.setResult(1009);
							gotoPayResult(payResult);
						}
						break;
					}
					case 269549825: { // 支付失败
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (StringUtils.isBlank(result)) {
								result = "支付失败！";
							}

							MyPayResult payResult = new MyPayResult();
							payResult.setPayWay(4);
							payResult.setMsg(result);
							payResult.setResult(1010);
							gotoPayResult(payResult);
						}
						break;
					}
					case 285216769: { // 取消失败
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (!StringUtils.isBlank(result)) {
								ToastUtils.show(mAppContext, result);
							} else {
								ToastUtils.show(mAppContext, "取消失败");
							}
						}
						break;
					}

					case 285216784: { // 取消成功
						if (msg.obj != null && msg.obj instanceof String) {
							String result = (String) msg.obj;
							if (!StringUtils.isBlank(result)) {
								ToastUtils.show(mAppContext, result);
							} else {
								ToastUtils.show(mAppContext, "取消成功");
							}
							notifyDataSetChanged();
						}
						break;
					}
					case 269484032: { // 获取支付信息
						if (msg.obj != null && msg.obj instanceof PayInfo) {
							PayInfo obj = (PayInfo) msg.obj;
							// The PayInfo is used only if pay_id was set beforehand; its value
							// chooses the SDK.
							switch (pay_id) {

								case 1:// 支付宝
									String orderInfo = obj.getSubject();
									// The PayInfo subject is passed as the order string. The
									// Alipay result comes back to this same handler under
									// SDK_PAY_FLAG.
									AlipayHelp.pay((Activity) context, handler, orderInfo,
											2);
									break;
								case 3:// 银联
									// Launches UnionPay with the order_sn as the transaction
									// number and a fixed mode argument.
									UPPayAssistEx.startPayByJAR((Activity) context,
											PayActivity.class, null, null,
											obj.getOrder_sn(), "00");
									break;
								case 2:// 微信
									// If WeChat is missing or unsupported, this branch does
									// nothing and shows no message.
									if (Helper
											.isWXAppInstalledAndSupported(context,
													msgApi)) {
										// 如果安装了微信，则支付
										//取消订单（防止重复点击，重复支付）
										Intent intent = new Intent();
										// The "TakeOrder" broadcast with value 5 goes out before
										// WechatPayHelp.pay, so its receivers run before the pay
										// request is sent.
										intent.setAction("TakeOrder");
										intent.putExtra("TakeOrder", 5);
										context.sendBroadcast(intent);
										WechatPayHelp.pay(msgApi, obj);
									}
									break;
								case 6:// 手机支付
									// Phone payment opens the main tab screen on tab index 6,
									// passes the PayInfo message as "PayResult", then finishes the
									// current activity.
									Intent intent = new Intent(context,
											MainNewImageTabActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("PayResult",
											obj.getMessage());
									bundle.putInt("tabIndex", 6);
									intent.putExtras(bundle);
									context.startActivity(intent);
									((Activity) context).finish();
									break;
							}
						}
						break;
					}

				}
				// After the switch, every message is still passed to the parent class's
				// dispatchMessage.
				super.dispatchMessage(msg);
			}

		};
	}

	/**
	 * Packs the result as a Serializable under "TakeOrder" with tabIndex 5, opens
	 * PayResultActivity and finishes the current activity. A context that is not an Activity makes
	 * the cast throw.
	 */
	protected void gotoPayResult(MyPayResult payResult) {
		Intent intent = new Intent(context, PayResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("TakeOrder", payResult);
		bundle.putInt("tabIndex", 5);
		intent.putExtras(bundle);
		context.startActivity(intent);
		((Activity) context).finish();

	}

	/**
	 * 刷新数据
	 */
	public void refresh(List<MiddleinspertionOrderList.ListBean> list) {
		// Keeps the caller's list reference rather than copying it. Later changes to that list
		// show only after another notify.
		this.list = list;
		notifyDataSetChanged(); // 当数据改变的时候，执行此操作，更新界面
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MiddleinspertionOrderList.ListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is refreshed or
		// reordered.
		return position;
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView mViewOrderNumber;
		public ImageView mImageView;
		public TextView mViewTitle;
		public TextView mViewPrice;
		public TextView mViewOrederFlag;
		public TextView mViewLeft;
		public TextView mViewCenter;
		public TextView mViewRight;
		public TextView mViewBank;
		public ImageView my_img_changeprice;
		public ImageView img_sale;
		private RelativeLayout btn_relative;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		final ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with a null parent. The change-price icon is hidden once at creation and is
			// never shown again by this adapter.
			convertView = inflater.inflate(R.layout.item_mycuring_order, null);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.imageView_pic);
			holder.mViewOrderNumber = (TextView) convertView
					.findViewById(R.id.textView_orderNuber);
			holder.mViewOrederFlag = (TextView) convertView
					.findViewById(R.id.textView_orderFlag);
			holder.mViewTitle = (TextView) convertView
					.findViewById(R.id.textView_title);
			holder.mViewPrice = (TextView) convertView
					.findViewById(R.id.textView_price);
			holder.mViewLeft = (TextView) convertView
					.findViewById(R.id.textView_left);
			holder.mViewCenter = (TextView) convertView
					.findViewById(R.id.textView_center);
			holder.mViewRight = (TextView) convertView
					.findViewById(R.id.textView_right);
			holder.mViewBank = (TextView) convertView
					.findViewById(R.id.textView_bank);
			holder.my_img_changeprice = (ImageView) convertView
					.findViewById(R.id.my_img_changeprice);
			holder.my_img_changeprice.setVisibility(View.GONE);
			holder.img_sale = (ImageView) convertView
					.findViewById(R.id.img_sale);
			holder.btn_relative  = (RelativeLayout) convertView.findViewById(R.id.btn_relative);



			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// On reuse, the sale icon is hidden before the row is refilled.
			holder.img_sale.setVisibility(View.GONE);

		}
		// Listeners and position tags are set on every call, because a recycled row may now stand
		// for another position. The listener reads the position back with getTag, using the same
		// id as the key.
		holder.mViewRight.setOnClickListener(listener); // 给右边控件监听
		holder.mViewRight.setTag(R.id.textView_right, (position)); // 记录右边控件对应的位置
		holder.mViewCenter.setOnClickListener(listener);// 给中间控件监听
		holder.mViewCenter.setTag(R.id.textView_center, (position)); // 记录中间控件对应的位置
		holder.mViewLeft.setOnClickListener(listener);// 给左边控件监听
		holder.mViewLeft.setTag(R.id.textView_left, (position)); // 记录左边控件对应的位置
		MiddleinspertionOrderList.ListBean order = getItem(position);
		// 交易流水号
		holder.mViewOrderNumber.setText(context.getString(R.string.ordersnHit,
				order.getOrder_sn()));
		// 品牌名
		if(order.getBrand_name() != null){
			holder.mViewTitle.setText(order.getBrand_name());
		}else{
			holder.mViewTitle.setText("");
		}

		// Shows "￥" followed by order_price as returned; for example 120 gives "￥120".
		holder.mViewPrice.setText("￥" + order.getOrder_price());
		// 获取额图片
		mImageLoader.displayImage(order.getImage(), holder.mImageView,
				mAppContext.getOptions(0));

		// 主要是设置左中右三个按钮间是否可以显示，显示左边那个，中间那个要按照接口返回的值进行逻辑判断
		holder.mViewOrederFlag.setText(order.getOrder_status());
		// 得到审核状态
                int status = 0;
                // A null or empty order_type leaves status at 0, which falls to the default case.
                // A non-numeric value makes parseInt throw NumberFormatException.
                if(order.getOrder_type() != null && !order.getOrder_type().equals("")){
                	status = Integer.parseInt(order.getOrder_type());
                }
               
                // Each case sets the visibility and text of the three buttons and shows the button
                // bar. Example: order_type "6" with is_show_cert false hides the left button, the
                // center reads logistics and the right reads confirm receipt.
                switch (status) {
                case 1://待付款
                	holder.mViewLeft.setVisibility(View.GONE);
                	holder.mViewCenter.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setText(R.string.status_cancle);
                	holder.mViewRight.setText(R.string.status_pay);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	break;
                case 2://待发货
                	holder.mViewLeft.setVisibility(View.GONE);
                	holder.mViewCenter.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.VISIBLE);
                	holder.mViewRight.setText("我要发货");
                	holder.mViewCenter.setText(R.string.status_service);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	break;
                case 3://预约成功
                	holder.mViewLeft.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setVisibility(View.VISIBLE); 
                	holder.mViewRight.setVisibility(View.GONE);
                	holder.mViewLeft.setText(R.string.status_service);
                	holder.mViewCenter.setText(R.string.status_logistics);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	
                	break;
                case 4://待服务
                	holder.mViewLeft.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.GONE);
                	holder.mViewLeft.setText(R.string.status_logistics);
                	holder.mViewCenter.setText(R.string.status_service);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	break;
                case 5:
                	holder.mViewLeft.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.GONE);
                	holder.mViewLeft.setText(R.string.status_service);
                	// The center (certificate) button is visible only when is_show_cert is true;
                	// its text is set either way.
                	if(order.isIs_show_cert()){
                    holder.mViewCenter.setVisibility(View.VISIBLE); 
                	}else{
                	holder.mViewCenter.setVisibility(View.GONE); 
                		
                	}
                	holder.mViewCenter.setText(R.string.status_lool_zhengshu);
                	holder.btn_relative.setVisibility(View.VISIBLE);

                	break;
                case 6:
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setVisibility(View.VISIBLE); 
                	holder.mViewRight.setVisibility(View.VISIBLE);
                	// In this state, the left button shows the certificate only when is_show_cert
                	// is true.
                	if(order.isIs_show_cert()){
                    holder.mViewLeft.setVisibility(View.VISIBLE); 
                	}else{
                		holder.mViewLeft.setVisibility(View.GONE); 
                	}
                	holder.mViewLeft.setText(R.string.status_lool_zhengshu);
                	holder.mViewCenter.setText(R.string.status_logistics);
                	holder.mViewRight.setText(R.string.status_ensureReceive);
                	break;
                case 7:
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	holder.mViewLeft.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setVisibility(View.VISIBLE); 
                	holder.mViewRight.setVisibility(View.VISIBLE);
                	// The right button is first made visible, then this flag overrides it, so it
                	// stays visible only when is_show_cert is true.
                	if(order.isIs_show_cert()){
                    holder.mViewRight.setVisibility(View.VISIBLE); 
                	}else{
                		holder.mViewRight.setVisibility(View.GONE); 
                	}
                	holder.mViewLeft.setText(R.string.status_logistics);
                	holder.mViewCenter.setText(R.string.status_service);
                	holder.mViewRight.setText(R.string.status_lool_zhengshu);
                	break;
                // Cases 8 and 9 give identical buttons.
                case 8:
                	holder.mViewLeft.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.GONE);
                	holder.mViewLeft.setText(R.string.status_service);
                	holder.mViewCenter.setText(R.string.status_look_backmoney);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	break;
                case 9:
                	holder.mViewLeft.setVisibility(View.VISIBLE);
                	holder.mViewCenter.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.GONE);
                	holder.mViewLeft.setText(R.string.status_service);
                	holder.mViewCenter.setText(R.string.status_look_backmoney);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	break;
                case 10:
                	holder.mViewLeft.setVisibility(View.GONE);
                	holder.mViewCenter.setVisibility(View.VISIBLE);
                	holder.mViewRight.setVisibility(View.GONE);
                	holder.mViewCenter.setText(R.string.status_service);
                	holder.btn_relative.setVisibility(View.VISIBLE);
                	break;
                default:// 未知状态，隐藏所有按钮
                	holder.mViewLeft.setVisibility(View.GONE);
                	holder.mViewCenter.setVisibility(View.GONE);
                	holder.mViewRight.setVisibility(View.GONE);
                	// The bank text's visibility is set only in this branch; cases 1 to 10 leave
                	// it as it was.
                	holder.mViewBank.setVisibility(View.GONE);
                	holder.btn_relative.setVisibility(View.GONE);
                	break;
                }

		
		return convertView;
	}


}
