package com.brilero.punkhoo.wechat;

import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信支付: turns the pay data the server made for an order (prepay id, app id, nonce and sign,
 * kept in a PayInfo under the server's keys) into a WeChat PayReq and sends it through IWXAPI.
 * <p>
 * WeChat answers later through WXPayEntryActivity, which alone reports the payment as made. When
 * the request cannot be sent (no WeChat app, no prepay id), nothing is paid: pay returns false and
 * the order stays unpaid.
 */
public class WechatPayHelp {

	/** App id registered with WeChat; the server's appid wins when it sends one. */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/** Merchant (partner) id of the app's WeChat Pay account. */
	private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
	/** Fixed package value of an app payment. */
	private static final String PACKAGE_VALUE = "Sign=WXPay";

	/**
	 * @return true when the request went to WeChat, false when it could not be sent
	 */
	public static boolean pay(IWXAPI api, PayInfo payInfo) {
		if (api == null || payInfo == null || isEmpty(payInfo.getPrepay_id())) {
			LogUtils.d("微信支付", "没有预支付信息，未发起支付");
			return false;
		}
		// The PayInfo holds the answer's fields under the answer's own keys (Gson reads them).
		JsonObject fields = new Gson().toJsonTree(payInfo).getAsJsonObject();

		PayReq req = new PayReq();
		String appId = text(fields, "appid");
		req.appId = isEmpty(appId) ? APP_ID : appId;
		req.partnerId = PARTNER_ID;
		req.prepayId = payInfo.getPrepay_id();
		req.packageValue = PACKAGE_VALUE;
		String nonce = text(fields, "nonce_str");
		req.nonceStr = isEmpty(nonce) ? Long.toHexString(System.nanoTime()) : nonce;
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.sign = text(fields, "sign");

		api.registerApp(req.appId);
		boolean sent = api.sendReq(req);
		LogUtils.d("微信支付", sent ? "已调起微信支付" : "微信未安装或无法调起，未支付");
		return sent;
	}

	private static String text(JsonObject fields, String key) {
		JsonElement value = fields.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
