/*
 * Lets the user enter a recharge amount, pick a payment channel by tapping its row, and submit the
 * amount to the server through ApiClientNew.Recharge, whose reply arrives on a custom handler. On
 * an order-placed reply the handler switches on the selected channel id and starts Alipay, WeChat
 * Pay, UnionPay, a bank page or a tab page that carries a bank URL. Alipay results come back on
 * the same handler and UnionPay results through onActivityResult, and both end in a dialog whose
 * button closes the screen. The path extra, the static rechargeActivity handle and the static
 * wechatpath flag are the state shared across these steps and with other screens.
 */
package com.brilero.punkhoo.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Map;

/** 充值 */
public class RechargeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created in onCreate without an app id; it is used both by WechatPayHelp and by the install
	 * check that guards every WeChat order.
	 */
	private IWXAPI msgApi;
	private TextView mViewTips, mViewRecharge;
	private RelativeLayout pay_e_bank_rela, pay_weixin_rela,
			pay_yibaozhifu_rela, pay_zhifubao_rela;
	private ImageView mImageViewBack, pay_e_bank_checkbtn, pay_weixin_checkbtn,
			pay_yibaozhifu_checkbtn, pay_zhifubao_checkbtn;
	private EditText mEditTextRecharge;

	/**
	 * Holds the order info from the latest order-placed reply; each later reply overwrites it.
	 */
	private PayInfo mInfo;
	/** 支付方式,1支付宝，2微信支付，3银联支付，5网上银行，9易宝支付 */
	private int mPayWayId = 1;

	private DialogFragment progressDialog;

	private Intent intent;

	/**
	 * Static, so it outlives this instance: decodeIntent sets it to 1 and onDestroy sets it back
	 * to 0, which lets other classes read whether this screen is alive.
	 */
	public static int wechatpath;

	private Context mContext;

	/**
	 * One handler receives both the server's order reply and the Alipay result, and both paths are
	 * told apart only by msg.what.
	 */
	private AppHandler handler;

	private AppContext mAppContext;

	// 1 -- 从钱包跳转进来
	private int path;
	public static RechargeActivity rechargeActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Public static handle to the live instance; onDestroy sets it back to null while it still
		// points here.
		rechargeActivity = this;
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		msgApi = WXAPIFactory.createWXAPI(this, null);
		// Views are bound first, then the handler is built; the handler must exist before any
		// confirm click passes it to ApiClientNew.Recharge.
		FindViewById();
		initHandler();
		decodeIntent();
	}

	private void decodeIntent() {
		intent = getIntent();
		if (intent != null) {
			// A missing extra gives 0, which sends every close action down the plain finish branch
			// instead of gotoMyWallet.
			path = intent.getIntExtra("PayResult", 0);
			wechatpath = 1;
		}
	}

	/** 支付宝 */
	protected void initAlipay(PayInfo info) {
		String subject = info.getSubject();
		// Only the subject is taken from the order reply; the outcome is handled in the
		// SDK_PAY_FLAG case of the handler.
		AlipayHelp.pay(this, handler, subject, 4);
	}

	/** 微信支付 */
	protected void initWeiXinPay(PayInfo info) {
		WechatPayHelp.pay(msgApi, info);
	}

	/** 银联支付 */
	protected void initUnionPay(PayInfo info) {
		// The order serial and the fixed mode constant are passed; the outcome comes back in
		// onActivityResult under the pay_result extra.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				info.getOrder_sn(), mMode);
	}

	/** 网上银行 */
	protected void initEbank(final PayInfo info) {
		// Passes the order id, the server message and the path flag on to the bank page, then
		// finishes so that back does not return here.
		Intent intent = new Intent(mContext, EbankNewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", info.getOrder_id());
		bundle.putString("msg", info.getMessage());
		bundle.putInt("path", path);
		bundle.putInt("tabIndex", 4);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/** 易宝支付 */
	protected void initYibao(final PayInfo info) {
		// The server message travels as bankurl to tab 20; unlike initEbank, this screen stays
		// open underneath.
		Intent intent = new Intent(this, MainNewImageTabActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("tabIndex", 20);
		bundle.putString("bankurl", info.getMessage());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void initHandler() {
		handler = new AppHandler(this, mContext) {
			// 覆写这个方法
			public void dispatchMessage(Message msg) {
				// The progress dialog is dismissed first for every message, including ones no case
				// below matches.
				RechargeActivity.this.dismissDialog();
				switch (msg.what) {
				// Only a PayInfo payload is acted on; walletflag is saved as ok before the chosen
				// channel starts.
				case 269484032:
					// 下单成功
					if (msg.obj instanceof PayInfo) {
						SharedPreferenceUtil.saveString(mContext, "walletflag", "ok");
						mInfo = (PayInfo) msg.obj;
						// Example: tapping the WeChat row sets mPayWayId to 2, so an order reply
						// lands in case 2, which checks the WeChat install again before paying.
						switch (mPayWayId) {
						case 1:
							initAlipay(mInfo);
							break;
						case 2:
							if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
								initWeiXinPay(mInfo);
							}
							break;
						case 3:
							initUnionPay(mInfo);
							break;
						case 5:
							initEbank(mInfo);
							break;
						case 9:
							initYibao(mInfo);
							break;
						default:
							break;
						}
					}
					break;
				case 269484033:
					// 下单失败
					if (msg.obj instanceof String) {
						String error = (String) msg.obj;
						ToastUtils.show(mContext,
								StringUtils.isBlank(error) ? "下单失败" : error);
					}
					break;
				case 285217024:
					Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case AlipayHelp.SDK_PAY_FLAG:
					// 支付宝支付结果
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					String complexInfo;
					// Each known status maps to its own text; for example "6001" shows the cancel
					// message, and any unlisted status shows the generic failure text.
					if (TextUtils.equals(resultInfo, "9000")) {
						complexInfo = "支付成功";
					} else if (TextUtils.equals(resultInfo, "8000")) {
						complexInfo = "支付结果确认中";
					} else if (TextUtils.equals(resultInfo, "6001")) {
						complexInfo = "用户取消支付";
					} else if (TextUtils.equals(resultInfo, "6002")) {
						complexInfo = "网络连接出错";
					} else {
						complexInfo = "支付失败";
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("支付结果通知");
					builder.setMessage(complexInfo);
					builder.setInverseBackgroundForced(true);

					// Closing follows path: 1 goes through gotoMyWallet, and anything else
					// finishes and clears the static handle.
					builder.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (path == 1) {
										gotoMyWallet();
									} else {
										finish();
										rechargeActivity = null;
									}
								}
							});
					builder.create().show();
					break;
				}
				// The base handler still receives every message after the local handling.
				super.dispatchMessage(msg);
			}
		};
	}

	private void FindViewById() {
		// The four payment rows take the taps, not their check icons, which only show the
		// selection; the back, confirm and tips views also route to onClick.
		pay_e_bank_checkbtn = (ImageView) findViewById(R.id.pay_e_bank_checkbtn);
		pay_weixin_checkbtn = (ImageView) findViewById(R.id.pay_weixin_checkbtn);
		pay_zhifubao_checkbtn = (ImageView) findViewById(R.id.pay_zhifubao_checkbtn);
		pay_yibaozhifu_checkbtn = (ImageView) findViewById(R.id.pay_yibaozhifu_checkbtn);
		pay_yibaozhifu_rela = (RelativeLayout) findViewById(R.id.pay_yibaozhifu_rela);
		pay_zhifubao_rela = (RelativeLayout) findViewById(R.id.pay_zhifubao_rela);
		pay_weixin_rela = (RelativeLayout) findViewById(R.id.pay_weixin_rela);
		pay_e_bank_rela = (RelativeLayout) findViewById(R.id.pay_e_bank_rela);
		pay_yibaozhifu_rela.setOnClickListener(this);
		pay_zhifubao_rela.setOnClickListener(this);
		pay_weixin_rela.setOnClickListener(this);
		pay_e_bank_rela.setOnClickListener(this);
		mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
		mEditTextRecharge = (EditText) findViewById(R.id.editText_money);
		mViewRecharge = (TextView) findViewById(R.id.textView_ensure);
		mViewTips = (TextView) findViewById(R.id.tv_tips);
		mViewTips.setOnClickListener(this);
		mImageViewBack.setOnClickListener(this);
		mViewRecharge.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// This is the same exit as the back icon and the result dialogs, so all of them leave the
		// screen the same way.
		if (path == 1) {
			gotoMyWallet();
		} else {
			finish();
			rechargeActivity = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			if (path == 1) {
				gotoMyWallet();
			} else {
				finish();
				rechargeActivity = null;
			}
			break;
		case R.id.textView_ensure:
			// The trimmed text is sent as typed. Blank input is rejected, and text that does not
			// parse counts as 0, so it fails the minimum check: "0.5" is rejected and "1" passes.
			String money = mEditTextRecharge.getText().toString().trim();
			if (StringUtils.isBlank(money)) {
				ToastUtils.show(mContext, "充值金额不能为空");
				return;
			} else if (parseMoney(money) < 1) {
				ToastUtils.show(mContext, "充值金额不能小于1元");
				return;
			}
			// Every channel other than WeChat submits here with a progress dialog; WeChat falls
			// through to the last branch, which submits only when the client is installed and
			// supported and otherwise does nothing.
			if (mPayWayId != 2) {
				showDialog("正在提交...");
				ApiClientNew.Recharge(mAppContext, mPayWayId, money,
						handler);
			} else if (mPayWayId == 5) {
				Intent intent = new Intent(mContext, EbankNewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", "0");
				bundle.putInt("path", path);
				bundle.putInt("tabIndex", 4);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else if (mPayWayId == 9) {
				showDialog("正在提交...");
				ApiClientNew.Recharge(mAppContext, mPayWayId, money,
						handler);
			} else if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
				showDialog("正在提交...");
				ApiClientNew.Recharge(mAppContext, mPayWayId, money,
						handler);
			}
			break;
		case R.id.pay_yibaozhifu_rela:
			// Each row sets the channel id and marks only its own icon as selected, clearing the
			// other three so exactly one looks chosen.
			mPayWayId = 9;
			pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.buy_submit);
			pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			break;
		case R.id.pay_zhifubao_rela:
			mPayWayId = 1;
			pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.buy_submit);
			pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			break;
		case R.id.pay_weixin_rela:
			mPayWayId = 2;
			pay_weixin_checkbtn.setBackgroundResource(R.drawable.buy_submit);
			pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_e_bank_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			break;
		case R.id.pay_e_bank_rela:
			mPayWayId = 5;
			pay_e_bank_checkbtn.setBackgroundResource(R.drawable.buy_submit);
			pay_zhifubao_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_yibaozhifu_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			pay_weixin_checkbtn.setBackgroundResource(R.drawable.common_icon_unselected);
			break;
		case R.id.tv_tips:
			// Opens tab 13 with a fixed card page URL; this screen stays open.
			Intent intent2 = new Intent(mContext, MainNewImageTabActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("url", "https://m.shop.example/Other/card");
			bundle2.putInt("tabIndex", 13);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // With no data or no pay_result extra the method returns without showing any dialog.
	    if (data == null) {
	        return;
	    }
	    /*
	     * 支付控件返回字符串:success、fail、cancel
	     * 分别代表支付成功，支付失败，支付取消
	     */
	    String str = "";
	    Bundle bundle = data.getExtras();
	    if (null != bundle && bundle.containsKey("pay_result")) {
	    	str = bundle.getString("pay_result");
	    }else {
	        return;
	    }
	    // Matching ignores case; an unrecognised value leaves the dialog message empty.
	    if (str.equalsIgnoreCase("success")) {
	    	str = "支付成功！";
	    } else if (str.equalsIgnoreCase("fail")) {
	        str = "支付失败！";
	    } else if (str.equalsIgnoreCase("cancel")) {
	        str = "用户取消了支付";
	    } else {
	        str = "";
	    }
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(str);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// 判断是否为钱包跳转进来的 1 -- 是
						if (path == 1) {
							gotoMyWallet();
						} else {
							finish();
							rechargeActivity = null;
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Only finishes and clears the static handle; it starts no other screen.
	 */
	private void gotoMyWallet() {
		finish();
		rechargeActivity = null;
	}

	/**
	 * Returns 0 for text that is not a number, so "abc" gives 0 while "12.5" gives 12.5; callers
	 * treat 0 as below the minimum.
	 */
	private double parseMoney(String money) {
		try {
			return Double.parseDouble(money);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onDestroy() {
		// The handle is cleared only if it still points here, so a newer instance that has already
		// replaced it keeps its handle.
		wechatpath = 0;
		if (rechargeActivity == this) {
			rechargeActivity = null;
		}
		super.onDestroy();
		// The broadcast is sent on every destroy, whether or not a payment was made.
		FlashMyUserInfo();
	}

	private void FlashMyUserInfo() {
		// 更新首页用户信息
		Intent intent = new Intent();
		intent.setAction("action.mainUserInfo");
		sendBroadcast(intent);
	}

	public void onResume() {
		super.onResume();
		// The page names here must match those in onPause so that both analytics SDKs can pair the
		// start and end of each visit.
		TCAgent.onPageStart(getApplicationContext(), "充值"); //页面开始
		MobclickAgent.onPageStart("充值");
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		// Ends the visit under the same page name that onResume used to start it.
		TCAgent.onPageEnd(getApplicationContext(), "充值"); //页面结束
		MobclickAgent.onPageEnd("充值");
		MobclickAgent.onPause(this);
	}

	/** 银联支付模式 */
	public static final String mMode = "00";
}
