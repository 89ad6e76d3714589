package com.brilero.punkhoo.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: the map the Alipay pay call answers with, read once.
 * <p>
 * resultStatus is the status code the pay screens switch on ("9000" paid, "8000" being confirmed,
 * "6001" cancelled by the user, "6002" network error, anything else failed); result is the signed
 * result text and memo the reason shown to the user. Keys that are missing read as "".
 */
public class PayResult {

	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			String value = rawResult.get(key);
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = value == null ? "" : value;
			} else if (TextUtils.equals(key, "result")) {
				result = value == null ? "" : value;
			} else if (TextUtils.equals(key, "memo")) {
				memo = value == null ? "" : value;
			}
		}
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
