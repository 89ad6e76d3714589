/*
 * Writes and expires a uid cookie for a URL in the WebView's CookieManager, and compares two URLs
 * by the last two labels of their hosts. Each writer sets the cookie twice, once host-only and
 * once with an explicit domain and root path, then flushes so the change is stored.
 */
package com.brilero.punkhoo.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * WebView cookie 同步/清除工具
 */
public class CookieUtils {

	/** 写入 cookie 的用户 id 字段名 */
	private static final String KEY_UID = "uid";

	/**
	 * 把登录用户 id 写入 url 对应域名的 cookie
	 *
	 * @return cookie 是否已写入
	 */
	public static boolean syncCookie(String url, String uid) {
		// An empty URL reports false without touching any cookie.
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			String value = KEY_UID + "=" + (uid == null ? "" : uid);
			cookieManager.setCookie(url, value);
			String host = getHost(url);
			if (!TextUtils.isEmpty(host)) {
				// The second copy carries the domain and path=/, so it is sent for every path on
				// that host.
				cookieManager.setCookie(url, value + "; domain=" + host + "; path=/");
			}
			flush(cookieManager);
			String newCookie = cookieManager.getCookie(url);
			// Success means the read-back header contains uid=<uid>; a null uid checks for uid=
			// alone.
			return !TextUtils.isEmpty(newCookie) && newCookie.contains(value);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 清除 url 对应域名的用户 cookie（退出登录时调用）
	 */
	public static void cleanCookie(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			// An expires attribute set at the epoch makes CookieManager drop the cookie.
			String expired = KEY_UID + "=; expires=Thu, 01 Jan 1970 00:00:00 GMT";
			cookieManager.setCookie(url, expired);
			String host = getHost(url);
			if (!TextUtils.isEmpty(host)) {
				cookieManager.setCookie(url, expired + "; domain=" + host + "; path=/");
			}
			flush(cookieManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * url 与 pageUrl 是否属于同一站点（主机名末两段相同），只向本站页面开放 JS 接口
	 */
	public static boolean sameSite(String url, String pageUrl) {
		String host = getHost(url), pageHost = getHost(pageUrl);
		// Either URL without a parseable host gives false.
		return host != null && pageHost != null && siteOf(host).equals(siteOf(pageHost));
	}

	private static String siteOf(String host) {
		// Keeps the last two dot-separated labels: a.b.c.d gives c.d, and a host without a dot is
		// kept whole because both lastIndexOf calls return -1.
		return host.substring(host.lastIndexOf('.', host.lastIndexOf('.') - 1) + 1);
	}

	private static String getHost(String url) {
		try {
			return Uri.parse(url).getHost();
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private static void flush(CookieManager cookieManager) {
		// flush exists from Lollipop on; earlier releases sync through CookieSyncManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else {
			android.webkit.CookieSyncManager.getInstance().sync();
		}
	}
}
