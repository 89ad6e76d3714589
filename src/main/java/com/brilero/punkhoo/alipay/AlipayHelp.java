package com.brilero.punkhoo.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付: hands the signed order string made by the server to the Alipay pay call and
 * reports its answer to the caller's handler.
 * <p>
 * The pay call blocks until Alipay answers, so it runs on its own thread. Its answer (a map with
 * resultStatus, result and memo, read with {@link PayResult}) comes back to the handler as
 * {@link #SDK_PAY_FLAG}; arg1 carries the caller's pay type. Only Alipay's own answer can say
 * "paid": when the call fails, the handler gets the failure status, never "9000".
 */
public class AlipayHelp {

	/** what of the message carrying the Alipay answer; every pay screen switches on it. */
	public static final int SDK_PAY_FLAG = 285216785;

	/** resultStatus sent when the pay call could not be made at all. */
	private static final String STATUS_FAILED = "4000";

	/**
	 * @param activity the paying screen, which Alipay's pay page returns to
	 * @param handler  receives {@link #SDK_PAY_FLAG} with the answer map in obj
	 * @param orderInfo the signed order string from the server
	 * @param type     the caller's kind of payment (1 goods order, 2 appraisal order, 4 wallet
	 *                 recharge, 5 care / appraisal-service order), passed back in arg1
	 */
	public static void pay(final Activity activity, final AppHandler handler, final String orderInfo, final int type) {
		LogUtils.d("支付宝支付", "type " + type);
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				Map<String, String> result;
				if (activity == null || orderInfo == null || orderInfo.length() == 0) {
					result = failed("订单信息有误，支付未完成");
				} else {
					try {
						PayTask alipay = new PayTask(activity);
						result = alipay.payV2(orderInfo, true);
						if (result == null) {
							result = failed("支付未完成");
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = failed("支付未完成");
					}
				}
				LogUtils.d("支付宝支付结果", String.valueOf(result));
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = SDK_PAY_FLAG;
					msg.arg1 = type;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private static Map<String, String> failed(String memo) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", STATUS_FAILED);
		result.put("result", "");
		result.put("memo", memo);
		return result;
	}
}
