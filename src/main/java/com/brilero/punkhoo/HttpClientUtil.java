/*
 * Builds preconfigured HTTP clients and sends requests through them. The constructors fill static
 * client fields, so the most recent construction replaces the clients used by every instance. Each
 * request method first checks connectivity, then rewrites the URL through route, then hands the
 * request to one specific client. The client a method uses must already have been built by the
 * matching constructor, or that field is null. Header values such as timestamp, sign and token are
 * fixed when a client is built, so a client must be rebuilt to pick up new values.
 */
package com.brilero.punkhoo;

import android.content.Context;
import android.util.Log;

import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.MD5Util;
import com.brilero.punkhoo.wechat.SSLSocketFactoryEx;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.io.IOException;
import java.io.Serializable;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.HttpEntity;

/**
 * Http请求客户端工具
 */
public class HttpClientUtil implements Serializable {

	/**
	 * Only used for the connectivity check; the last constructor called sets it.
	 */
	private static Context mContext;
	/**
	 * Built by the one-argument constructor with a User-Agent header; get, post, postNew and
	 * getNew use it.
	 */
	private static AsyncHttpClient client;
	/**
	 * Used by getSync and postSync.
	 */
	private static SyncHttpClient syncClient;
	/**
	 * Built by the two-argument constructor, or the three-argument one with a type other than 1;
	 * getDong and postDong use it.
	 */
	private static AsyncHttpClient clientNew;
	/**
	 * Built only when the three-argument constructor gets type 1; getHradLine uses it.
	 */
	private static AsyncHttpClient clientNewHeadLine;
	/**
	 * Used by postSyncDong.
	 */
	private static SyncHttpClient syncClientNew;
	private static SyncHttpClient syncClientNewHeadLine;

	/**
	 * Assigning through this still writes the static fields, so every instance now shares these
	 * clients.
	 */
	public HttpClientUtil(Context context) {

		this.mContext = context;
		this.client = getInstance(context);
		this.syncClient = getSyncInstance(context);
	}

	public HttpClientUtil(Context context, AppContext appContext) {

		this.mContext = context;
		this.clientNew = getInstance(context, appContext);
		this.syncClientNew = getSyncInstance(context, appContext);
	}

	/**
	 * type 1 builds the head-line client; any other value builds the same pair as the two-argument
	 * constructor.
	 */
	public HttpClientUtil(Context context, AppContext appContext, int type) {

		this.mContext = context;
		if (type == 1) {
			this.clientNewHeadLine = getInstanceHeadLine(context, appContext);
			// The synchronous partner gets the standard header set from getSyncInstance, not the
			// head-line headers.
			this.syncClientNewHeadLine = getSyncInstance(context, appContext);
		} else {
			this.clientNew = getInstance(context, appContext);
			this.syncClientNew = getSyncInstance(context, appContext);
		}

	}

	public static AsyncHttpClient getInstanceHeadLine(Context context, AppContext appContext) {
		clientNewHeadLine = new AsyncHttpClient();
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// A KeyStore must be loaded before use; loading from null creates an empty one.
			trustStore.load(null, null);

			clientNewHeadLine.setSSLSocketFactory(new SSLSocketFactoryEx(trustStore));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Captured once, so every request from this client carries the same timestamp until it is
		// rebuilt.
		String timestamp = LogUtils.getPhoneTimeStr10();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);

		// The header value is a query-like string holding the timestamp and an MD5 of the app key
		// joined to the timestamp.
		String sign = "&sign_type=md5&appkey=YOUR_APP_KEY&timestamp=" + timestamp + "&sign=" + MD5Util.MD5To32("YOUR_APP_KEY&md5&" + timestamp);
		LogUtils.d("请求头s", sign + "=");
		LogUtils.d("请求头s", timestamp + "=");
		clientNewHeadLine.addHeader("sign", sign);
		clientNewHeadLine.addHeader("timestamp", timestamp);
		clientNewHeadLine.addHeader("channel", "3");
		clientNewHeadLine.setCookieStore(myCookieStore);
		// Timeout is in milliseconds, so 10 seconds.
		clientNewHeadLine.setTimeout(10000);
		return clientNewHeadLine;
	}

	public static AsyncHttpClient getInstance(Context context, AppContext appContext) {
		clientNew = new AsyncHttpClient();
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			clientNew.setSSLSocketFactory(new SSLSocketFactoryEx(trustStore));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The user lookup result is not kept; only the device and app values below feed the
		// headers.
		AppConfig appConfig = AppConfig.getAppConfig(appContext);
		appConfig.getUser();
		String mSystemVersion = LogUtils.androidRELEASE(android.os.Build.VERSION.RELEASE);
		String mDeviceid = LogUtils.getUniquePsuedoID();
		String mDeviceType = LogUtils.androidAgent(android.os.Build.BRAND);
		String timestamp = LogUtils.getPhoneTimeStr10();
		// The sign is computed from the same values that go out as separate headers: timestamp,
		// device, UDID, version, token, agent, platform and language.
		String sign = LogUtils.getSignValue(timestamp, "Android", mDeviceid, appContext.getPackageInfo().versionName, ApiClientNew.getToken(appContext), mDeviceType,
				mSystemVersion, "ZH");
		LogUtils.d("请求头信息platform", mSystemVersion + "---");
		LogUtils.d("请求头信息UDID", mDeviceid + "---");
		LogUtils.d("请求头信息agent", mDeviceType + "---");
		LogUtils.d("请求头信息language", "ZH" + "---");
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		clientNew.addHeader("sign", sign);
		clientNew.addHeader("timestamp", timestamp);
		clientNew.addHeader("device", "Android");
		clientNew.addHeader("os", "3");
		clientNew.addHeader("UDID", mDeviceid);
		clientNew.addHeader("version", appContext.getPackageInfo().versionName);
		// The token is read at build time; after login or logout this client must be rebuilt to
		// send the new one.
		clientNew.addHeader("token", ApiClientNew.getToken(appContext));
		clientNew.addHeader("agent", mDeviceType);
		clientNew.addHeader("platform", mSystemVersion);
		clientNew.addHeader("language", "ZH");
		// The push device token is read from preferences under umengDeviceToken.
		clientNew.addHeader("umengtoken",SharedPreferenceUtil.getString(context, "umengDeviceToken"));
		clientNew.setCookieStore(myCookieStore);
		clientNew.setTimeout(10000);
		return clientNew;
	}

	/**
	 * Builds the same header set as getInstance with a fresh timestamp and sign, but sets no
	 * custom socket factory and logs nothing.
	 */
	public static SyncHttpClient getSyncInstance(Context context, AppContext appContext) {
		syncClientNew = new SyncHttpClient();

		AppConfig appConfig = AppConfig.getAppConfig(appContext);
		appConfig.getUser();
		String mSystemVersion = LogUtils.androidRELEASE(android.os.Build.VERSION.RELEASE);
		String mDeviceid = LogUtils.getUniquePsuedoID();
		String mDeviceType = LogUtils.androidAgent(android.os.Build.BRAND);
		String timestamp = LogUtils.getPhoneTimeStr10();
		String sign = LogUtils.getSignValue(timestamp, "Android", mDeviceid, appContext.getPackageInfo().versionName, ApiClientNew.getToken(appContext), mDeviceType,
				mSystemVersion, "ZH");
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		syncClientNew.addHeader("sign", sign);
		syncClientNew.addHeader("timestamp", timestamp);
		syncClientNew.addHeader("device", "Android");
		syncClientNew.addHeader("os", "3");
		syncClientNew.addHeader("UDID", mDeviceid);
		syncClientNew.addHeader("version", appContext.getPackageInfo().versionName);
		syncClientNew.addHeader("token", ApiClientNew.getToken(appContext));
		syncClientNew.addHeader("agent", mDeviceType);
		syncClientNew.addHeader("platform", mSystemVersion);
		syncClientNew.addHeader("language", "ZH");
		syncClientNew.addHeader("umengtoken",SharedPreferenceUtil.getString(context, "umengDeviceToken"));
		syncClientNew.setCookieStore(myCookieStore);
		syncClientNew.setTimeout(10000);
		return syncClientNew;
	}

	/**
	 * Lazily built and then cached for the life of the process.
	 */
	private static String appUserAgent;

	/**
	 * 获取appUserAgent
	 */
	private static String getUserAgent(AppContext appContext) {
		// Built only on first use; later calls return the cached string, so version or app id
		// changes are not seen until restart.
		if (appUserAgent == null || appUserAgent == "") {
			StringBuilder ua = new StringBuilder("OSChina.NET");
			// Char plus String concatenation gives "/" + versionName + "_" + versionCode, for
			// example /2.1_21.
			ua.append('/' + appContext.getPackageInfo().versionName + '_' + appContext.getPackageInfo().versionCode);// App版本
			ua.append("/Android");// 手机系统平台
			ua.append("/" + android.os.Build.VERSION.RELEASE);// 手机系统版本
			ua.append("/" + android.os.Build.MODEL); // 手机型号
			ua.append("/" + appContext.getAppId());// 客户端唯一标识
			appUserAgent = ua.toString();
		}
		return appUserAgent;
	}

	/**
	 * initialize a client
	 */
	public static AsyncHttpClient getInstance(Context context) {
		// Same trust-store setup as the other builders, but only a User-Agent header is added.
		client = new AsyncHttpClient();
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			client.setSSLSocketFactory(new SSLSocketFactoryEx(trustStore));

		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		// The application context must be an AppContext, or this cast throws ClassCastException.
		client.addHeader("User-Agent", getUserAgent((AppContext) context.getApplicationContext()));
		client.setCookieStore(myCookieStore);
		client.setTimeout(10000);
		return client;
	}

	/**
	 * initialize a synchronous client
	 */
	public static SyncHttpClient getSyncInstance(Context context) {
		// The synchronous client gets no custom socket factory.
		syncClient = new SyncHttpClient();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		syncClient.addHeader("User-Agent", getUserAgent((AppContext) context.getApplicationContext()));
		syncClient.setCookieStore(myCookieStore);
		syncClient.setTimeout(10000);
		return syncClient;
	}

	/**
	 * The URL a request goes to: as written, unless the system property punkhoo.api.base names a
	 * base such as http://127.0.0.1:PORT; then that base with the original host kept as the first
	 * path segment (https://host/path?q becomes http://127.0.0.1:PORT/host/path?q).
	 */
	static String route(String url) {
		String base = System.getProperty("punkhoo.api.base");
		// Non-HTTP URLs, a null URL, or an unset or empty property all leave the URL unchanged;
		// the flags make the scheme check case-insensitive and let the rest span line breaks.
		if (base == null || base.isEmpty() || url == null || !url.matches("(?is)https?://.*")) {
			return url;
		}
		return base.replaceAll("/+$", "") + "/" + url.replaceFirst("(?i)^https?://", "");
	}

	/**
	 * get request
	 */
	public boolean get(String url, AsyncHttpResponseHandler responseHandler) {
		// false means nothing was sent and the handler will never be called; true only means the
		// request was queued.
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			client.get(route(url), responseHandler);
			return true;
		}
		return false;
	}

	public boolean get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			client.get(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	public boolean get(String url, JsonHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			client.get(route(url), responseHandler);
			return true;
		}
		return false;
	}

	public boolean getSync(String url, JsonHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// The synchronous client performs the request on the calling thread, so this must run
			// off the main thread, where Android rejects network access.
			syncClient.get(route(url), responseHandler);
			return true;
		}
		return false;
	}

	public boolean getDong(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Sends through clientNew, which carries the signed device headers.
			clientNew.get(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	public boolean get(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			client.get(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	public boolean get(String url, BinaryHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			client.get(route(url), responseHandler);
			return true;
		}
		return false;

	}

	public boolean postNew(Context context, String URL, HttpEntity entity, String strinf, ResponseHandlerInterface responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			Log.d("没加密的字符串1", entity + "-=================");
			// The string is passed as the content type of the entity body; the context lets the
			// request be cancelled by context.
			client.post(context, route(URL), entity, strinf, responseHandler);
			return true;
		}
		return false;
	}

	public boolean getNew(Context context, String URL, HttpEntity entity, String strinf, ResponseHandlerInterface responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Only the context, URL and handler are passed to the client.
			client.get(context, route(URL), responseHandler);
			return true;
		}
		return false;
	}

	public boolean postDong(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Posts params through clientNew with its signed headers.
			clientNew.post(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	public boolean getHradLine(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Needs the client built by the three-argument constructor with type 1.
			clientNewHeadLine.get(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	/**
	 * post request
	 */
	public boolean post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Uses the User-Agent-only client.
			client.post(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	public boolean postSyncDong(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Blocks the calling thread while posting through syncClientNew.
			syncClientNew.post(route(url), params, responseHandler);
			return true;
		}
		return false;
	}

	public boolean postSync(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		boolean hasConnected = NetUtils.isConnected(mContext);
		if (hasConnected) {
			// Blocks the calling thread while posting through syncClient.
			syncClient.post(route(url), params, responseHandler);
			return true;
		}
		return false;
	}
}
