/*
 * Sends the app's HTTP requests and turns each answer into one Android Message for the calling
 * screen's AppHandler: what tells the outcome, and obj (sometimes arg1) carries text, a bean, a
 * list or a PayInfo. Public calls build parameters with params, openParams, jzParams or
 * jzTimeParams. They then go either through request with a Reply, which reads answers with statOf,
 * textOf and dataOf, or through jzSend with a JzAnswer, which reads them with jzCode, jzMsg and
 * jzData. Both paths build a new HttpClientUtil per call and report a refused start as no network.
 * Login calls store the user and accessToken that getToken, and so later requests, read back.
 */
package com.brilero.punkhoo.api;

import android.net.Uri;
import android.os.Message;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.RecallBean;
import com.brilero.punkhoo.bean.ActivityBannerBean;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.AppraiseLiveOrderResult;
import com.brilero.punkhoo.bean.AutoSpecBean;
import com.brilero.punkhoo.bean.BankData;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.CarFindBean;
import com.brilero.punkhoo.bean.CarLoveBean;
import com.brilero.punkhoo.bean.City;
import com.brilero.punkhoo.bean.ClassAllBean;
import com.brilero.punkhoo.bean.ClassHotRightTabs;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.DetailToGoBuyBean;
import com.brilero.punkhoo.bean.ExpressBean;
import com.brilero.punkhoo.bean.FenLeiRightHomeNew;
import com.brilero.punkhoo.bean.FenLeiRightTabs;
import com.brilero.punkhoo.bean.FhInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.HomeLikeListBean;
import com.brilero.punkhoo.bean.HomePageTitleBar;
import com.brilero.punkhoo.bean.HttpJavaDataBean;
import com.brilero.punkhoo.bean.IdentificationResult;
import com.brilero.punkhoo.bean.IncomeDetailBean;
import com.brilero.punkhoo.bean.IncomeDetailOverBean;
import com.brilero.punkhoo.bean.LiJiSignBean;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.ListLieBie;
import com.brilero.punkhoo.rongclub.room.bean.LiveRoomBean;
import com.brilero.punkhoo.bean.LiveRoomEndGz;
import com.brilero.punkhoo.bean.Logisttics;
import com.brilero.punkhoo.bean.MeResultBean;
import com.brilero.punkhoo.bean.MiddleinspertionOrderList;
import com.brilero.punkhoo.bean.MyBabyInfo;
import com.brilero.punkhoo.bean.MyOrderLookWuliuBean;
import com.brilero.punkhoo.bean.MyYHQKeLingQuListBean;
import com.brilero.punkhoo.bean.MyYHQListBean;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.brilero.punkhoo.bean.OnLineOrderBreakMoney;
import com.brilero.punkhoo.bean.OrderBean;
import com.brilero.punkhoo.bean.OrderDetailBean;
import com.brilero.punkhoo.bean.ParamsBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PrizeCodeBean;
import com.brilero.punkhoo.bean.PrizeList;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.bean.ProductParmBean;
import com.brilero.punkhoo.bean.ReleaseCommitResultBean;
import com.brilero.punkhoo.bean.ReleaseGetDataBean;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.SaleValue;
import com.brilero.punkhoo.bean.SelectOrderState;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.bean.ShareHaveLiBean;
import com.brilero.punkhoo.bean.ShowBrandCommit;
import com.brilero.punkhoo.bean.SignTreaDBean;
import com.brilero.punkhoo.bean.SigninInfo;
import com.brilero.punkhoo.bean.SpecialGoods;
import com.brilero.punkhoo.bean.TreasureHomeList;
import com.brilero.punkhoo.bean.TreasurePayDataBean;
import com.brilero.punkhoo.bean.TreasurePayResult;
import com.brilero.punkhoo.bean.TreasurePaySuccessSelect;
import com.brilero.punkhoo.bean.UpdateApk;
import com.brilero.punkhoo.bean.WalletRestructureBean;
import com.brilero.punkhoo.bean.Wuliu;
import com.brilero.punkhoo.bean.WuliuDong;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.bean.YXListBean;
import com.brilero.punkhoo.bean.ZeroGoods;
import com.brilero.punkhoo.bean.orderdetailsBean;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.MD5Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClientNew {
	/**
	 * The calls keep no state between requests except this field, which each request and
	 * serverTime call replaces with a newly built HttpClientUtil just before using it.
	 */
	private static HttpClientUtil mHttpClient;

	/*
	 * Status of an answer. The three API families answer in three shapes, read alike by statOf,
	 * textOf and dataOf below:
	 *   {"stat": 200, "message": <data or text>}                        (apiv1 / api hosts)
	 *   {"code": 200, "msg": "text", "list": <data>, ...}                 (apiv2-app host)
	 *   {"success": true, "errCode": "", "errMessage": "", "resultData": <data>}   (open-apis host)
	 * A bean the screen casts msg.obj to is read with Gson, so its JSON keys are the bean's field
	 * names; where a screen reads a whole-answer bean (getList(), getResultData(), getMessage()
	 * ...), the whole answer is read into it.
	 */
	private static final int SUCCESS = 200;
	/**
	 * A 201 answer goes to the Reply's noDataWhat, which is failWhat unless the call chains
	 * noData(...); several JzAnswer callbacks map it to their own result instead (an empty list,
	 * 107, 156, 1030, 3001).
	 */
	private static final int NODATA = 201;
	private static final int NOLOGIN = 202;
	private static final int NOBINDPHONE = 208;
	/**
	 * Status 209 is tested in Reply.onSuccess before fail() is called, so on the Reply path it
	 * reaches the screen as MSG_TOKEN_FAIL even for calls that override fail(); 202 and 208 are
	 * mapped inside fail() and can be replaced there.
	 */
	private static final int TOKEN_FAIL = 209;

	/* message codes AppHandler acts on for every screen */
	private static final int MSG_NO_NETWORK = 4352;
	private static final int MSG_NOLOGIN = 269488128;
	private static final int MSG_NOBINDPHONE = 1038;
	private static final int MSG_TOKEN_FAIL = 269553936;
	/* the success / failure pair most screens switch on */
	private static final int MSG_OK = 269484032;
	private static final int MSG_FAIL = 269484033;
	/* the server-failure code AppHandler understands, used by some calls below */
	private static final int MSG_SERVER_FAIL = 1040;
	/* what of a reply that is not sent: the caller waits for no answer of that kind */
	private static final int NONE = Integer.MIN_VALUE;

	/* addresses URLs.java has no constant for, on the host of their neighbours there */
	private static final String URL_CAR_FIND_LIKE_EGG = URLs.HTTPCLIENT_CHONGGOU + "Shoppingcart/receiveEgg";//找相似彩蛋领取
	private static final String URL_PTHS_COMMIT = URLs.HTTPCLIENT_CHONGGOU + "Sellquickly/sub_photo";//普通回收提交
	private static final String URL_GOODS_FOR_COUPON_LIST = URLs.HTTPCLIENT_CHONGGOU + "Newhome/couponGoods";//优惠券可用商品列表

	/**
	 * One Gson instance reads every bean on both paths except the release list; a Gson instance
	 * can be shared between threads.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * 请求参数：os、版本号与用户token
	 */
	private static AppRequestParams params(AppContext appContext) {
		// The token comes from getToken, which gives an empty string while the isLogin preference
		// is off or no token is stored.
		return new AppRequestParams(appContext, getToken(appContext));
	}

	/**
	 * 开放接口的请求参数：另带服务器时间戳与其签名
	 */
	private static AppRequestParams openParams(AppContext appContext, String timeService) {
		// Builds on params(), so these requests carry the token too. The sign is the MD5 of
		// "android&md5&" followed by the very timestamp string sent: for timeService "12345" the
		// server gets timestamp 12345 and the MD5 of "android&md5&12345". Unlike jzTimeParams, an
		// empty timeService is sent as it is and not replaced by the phone time.
		AppRequestParams params = params(appContext);
		params.put("timestamp", timeService);
		params.put("sign", MD5Util.encrypt("android&md5&" + timeService));
		return params;
	}

	/**
	 * The caller's key/value list as request parameters.
	 */
	private static AppRequestParams params(AppContext appContext, List<HttpJavaDataBean> beans) {
		// Starts from the base parameters and adds the caller's pairs in list order; a null list
		// gives just the base parameters, which httpJavaDataUtil and the httpPhpData calls then
		// extend with their own keys.
		AppRequestParams params = params(appContext);
		if (beans != null) {
			for (HttpJavaDataBean bean : beans) {
				params.put(bean.getKey(), bean.getValue());
			}
		}
		return params;
	}

	private static void post(AppContext appContext, String url, RequestParams params, AppHandler handler, Reply reply) {
		// post and get only choose the method; everything else happens in request().
		request(appContext, true, url, params, handler, reply);
	}

	private static void get(AppContext appContext, String url, RequestParams params, AppHandler handler, Reply reply) {
		request(appContext, false, url, params, handler, reply);
	}

	/**
	 * Sends the request through the client that carries the sign, token and device headers. A
	 * handler may be null when nobody waits for the answer.
	 */
	private static void request(AppContext appContext, boolean post, String url, RequestParams params,
								AppHandler handler, Reply reply) {
		// The reply gets the context (for the server-failure text), the handler and the message
		// before the request starts, because every Reply callback writes into this one message and
		// send() needs the handler. With no handler a bare Message still gives ok() overrides
		// something to write into.
		reply.context = appContext;
		reply.handler = handler;
		reply.message = handler != null ? handler.obtainMessage() : new Message();
		// A new client is built for each request and kept in the static field; the answer comes
		// back through the reply passed to it.
		mHttpClient = new HttpClientUtil(appContext, appContext);
		LogUtils.d("ApiClientNew请求", url + "?" + params);
		// A false return is treated as no connection: the message gets offlineWhat (4352 unless
		// the call chained offline(...)) with no obj and is sent at once.
		boolean flag = post ? mHttpClient.postDong(url, params, reply) : mHttpClient.getDong(url, params, reply);
		if (!flag) {
			reply.message.what = reply.offlineWhat;
			reply.send();
		}
	}

	/**
	 * The answer's status: "stat", else "code", else 200 for "success": true and the number in
	 * "errCode" (or -1) for "success": false.
	 */
	private static int statOf(JSONObject response) {
		// Key order matters: an answer carrying both "stat" and "code" is judged by "stat". optInt
		// gives -1 for a non-numeric value, and -1 matches no code below, so such an answer ends
		// in failWhat.
		if (response.has("stat")) {
			return response.optInt("stat", -1);
		}
		if (response.has("code")) {
			return response.optInt("code", -1);
		}
		if (response.has("success")) {
			// For the open-apis shape, success true alone means 200; errCode is read only when
			// success is false or missing.
			if (response.optBoolean("success")) {
				return SUCCESS;
			}
			// errCode arrives as text. {"success":false,"errCode":"209"} gives 209 and so
			// MSG_TOKEN_FAIL; "201" goes to noDataWhat; "" or "E1" throw NumberFormatException and
			// give -1; "200" is turned into -1 so a failed answer cannot pass as success.
			try {
				int code = Integer.parseInt(response.optString("errCode"));
				return code == SUCCESS ? -1 : code;
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		// An answer with none of the three keys counts as -1, a plain failure carrying whatever
		// textOf finds.
		return -1;
	}

	/**
	 * The answer's text: "message" when it is text, else "msg", else "errMessage".
	 */
	private static String textOf(JSONObject response) {
		// A "message" that is an object or array is data, not text, so it is passed over:
		// {"stat":200,"message":{"id":1}} gives "" unless the answer also has "msg" or
		// "errMessage". optString gives "" when "errMessage" is absent too.
		Object message = response.opt("message");
		if (message instanceof String) {
			return (String) message;
		}
		if (response.has("msg")) {
			return response.optString("msg");
		}
		return response.optString("errMessage");
	}

	/**
	 * The answer's data: "message" of a stat answer, else "resultData", else "list".
	 */
	private static Object dataOf(JSONObject response) {
		// A stat answer keeps its data in "message" even when that is plain text, so dataOf and
		// textOf return the same string for such answers.
		if (response.has("stat")) {
			return response.opt("message");
		}
		// "resultData" is looked at before "list", so an answer carrying both yields resultData;
		// with neither, the last fallback is "message", which covers code answers that put their
		// data there.
		if (response.has("resultData")) {
			return response.opt("resultData");
		}
		if (response.has("list")) {
			return response.opt("list");
		}
		return response.opt("message");
	}

	/**
	 * A JSON value read into a bean; null for a missing value.
	 */
	private static <T> T bean(Object json, Class<T> type) {
		// JSONObject.NULL is what org.json stores for a JSON null, so a missing value and an
		// explicit null both give null. Gson throws on text that does not fit the class; inside
		// Reply.ok that exception is caught in onSuccess and the call reports failWhat.
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		return GSON.fromJson(json.toString(), type);
	}

	/**
	 * A JSON array read into a list of beans; an empty list for anything but an array.
	 */
	private static <T> ArrayList<T> beans(Object json, Class<T> type) {
		// Each element is turned back into text and read on its own. Anything but an array (an
		// object, text, null) yields an empty list, so the screen gets its success code with
		// nothing in it rather than a failure.
		ArrayList<T> list = new ArrayList<T>();
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			for (int i = 0; i < array.length(); i++) {
				// A JSON null element is read by Gson as null, so the list can hold null entries.
				list.add(GSON.fromJson(array.opt(i).toString(), type));
			}
		}
		return list;
	}

	/**
	 * A JSON array of objects as maps of their values as text.
	 */
	private static ArrayList<HashMap<String, String>> mapList(Object json) {
		// Elements that are not objects are skipped, and every value is turned into text with
		// optString, so numbers arrive as their text and nested objects or arrays as their JSON
		// text.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = obj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, obj.optString(key));
				}
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * A number from the data: the data itself when it is a number or text, else its key.
	 */
	private static int intOf(Object data, String key) {
		// Worked cases: data 5 gives 5, 2.7 gives 2, {"count":3} with key "count" gives 3, " 12 "
		// gives 12, "abc" gives 0, and null or an array gives 0; the caller cannot tell a real 0
		// from a missing value.
		if (data instanceof Number) {
			return ((Number) data).intValue();
		}
		if (data instanceof JSONObject) {
			return ((JSONObject) data).optInt(key);
		}
		if (data instanceof String) {
			try {
				return Integer.parseInt(((String) data).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * A text from the data: the data itself when it is text or a number, else its key.
	 */
	private static String stringOf(Object data, String key) {
		// An object gives its key's text ("" when missing); null or a JSON null gives ""; anything
		// else its toString, so the number 1 gives "1" and a plain-text payload such as "12345" is
		// returned whole.
		if (data instanceof JSONObject) {
			return ((JSONObject) data).optString(key);
		}
		if (data == null || data == JSONObject.NULL) {
			return "";
		}
		return data.toString();
	}

	/**
	 * 商品列表，按收藏列表标出已收藏的商品
	 */
	private static ArrayList<GoodsDetail> goodsList(AppContext appContext, Object json) {
		// Builds GoodsDetail field by field instead of with Gson, reading each with
		// optString/optInt so a missing field becomes "" or 0 rather than failing the call;
		// non-object elements are skipped.
		ArrayList<GoodsDetail> list = new ArrayList<GoodsDetail>();
		if (!(json instanceof JSONArray)) {
			return list;
		}
		JSONArray array = (JSONArray) json;
		// The favourites list is read once per answer; a goods id found in it marks the item as
		// collected, and a null list leaves every item unmarked.
		ArrayList<String> favoList = appContext.getPropertyList("favoritelist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			GoodsDetail goodsDetail = new GoodsDetail();
			goodsDetail.setId(obj.optString("id"));
			if (favoList != null && favoList.contains(obj.optString("id"))) {
				goodsDetail.setCollection(true);
			}
			goodsDetail.setBrand_name(obj.optString("brand_name"));
			goodsDetail.setBrand_english(obj.optString("brand_english"));
			goodsDetail.setChengse(obj.optString("chengse"));
			goodsDetail.setGoods_images(obj.optString("goods_images"));
			goodsDetail.setIs_self(obj.optString("is_self"));
			goodsDetail.setGoods_name(obj.optString("goods_name"));
			goodsDetail.setIs_promise(obj.optString("is_promise"));
			goodsDetail.setPh_price(obj.optString("ph_price"));
			goodsDetail.setOriginal_price(obj.optString("original_price"));
			goodsDetail.setGoods_price(obj.optString("goods_price"));
			goodsDetail.setDiscount_price(obj.optString("discount_price"));
			goodsDetail.setIs_discount(obj.optInt("is_discount"));
			goodsDetail.setLoveit_counts(obj.optString("loveit_counts"));
			list.add(goodsDetail);
		}
		return list;
	}

	/**
	 * 登录成功：保存用户与token
	 */
	private static PhUser saveLoginUser(AppContext appContext, JSONObject response) {
		// The user comes from the answer's data (see dataOf); with none an empty PhUser is stored,
		// and its null token is written as "" so accessToken is cleared rather than left from an
		// older login. Unlike jzSaveUser this does not set the isLogin preference, which getToken
		// also checks.
		PhUser user = bean(dataOf(response), PhUser.class);
		if (user == null) {
			user = new PhUser();
		}
		AppConfig.getAppConfig(appContext).setUser(user);
		appContext.setProperty("accessToken", user.getToken() == null ? "" : user.getToken());
		return user;
	}

	/**
	 * The answer to one request, turned into the message the screen's handler switches on: okWhat
	 * with obj from ok() for status 200; the AppHandler codes for token (209), login (202) and
	 * phone-binding (208) failures; noDataWhat for 201 and failWhat for any other status, both
	 * with the answer's text; errorWhat with the server-failure text when no JSON object came
	 * back; offlineWhat when there is no network.
	 */
	private static class Reply extends JsonHttpResponseHandler {
		/**
		 * okWhat and failWhat are fixed per call; the other codes start at failWhat or 4352 and
		 * can be changed by the chained setters before the request is sent.
		 */
		final int okWhat;
		final int failWhat;
		int noDataWhat;
		int errorWhat;
		/**
		 * The code sent when the client refuses to start; overridden by calls that show their own
		 * empty page, e.g. 11009 for the shopping cart or 285212672 for the home bar.
		 */
		int offlineWhat = MSG_NO_NETWORK;
		/**
		 * Set by request() just before sending; ok(), fail() and noAnswer() all write into
		 * message, and send() hands it to handler.
		 */
		AppContext context;
		AppHandler handler;
		Message message;

		Reply(int okWhat, int failWhat) {
			this.okWhat = okWhat;
			this.failWhat = failWhat;
			// 201 answers and missing answers report failWhat until noData(...) or error(...) says
			// otherwise.
			this.noDataWhat = failWhat;
			this.errorWhat = failWhat;
		}

		/**
		 * Returns this so a call can chain setters, e.g. whole(MSG_OK, MSG_FAIL,
		 * NewShoppingCarBean.class).noData(11010).error(11009).offline(11009).
		 */
		Reply noData(int what) {
			noDataWhat = what;
			return this;
		}

		Reply error(int what) {
			errorWhat = what;
			return this;
		}

		Reply offline(int what) {
			offlineWhat = what;
			return this;
		}

		/** A status 200 answer: obj is the answer's text unless overridden. */
		void ok(JSONObject response) throws Exception {
			// Default for a 200 answer. Subclasses replace it; anything they throw is caught in
			// onSuccess and turned into a failure.
			message.obj = textOf(response);
		}

		/** Any status but 200 and 209: AppHandler's codes for 202 and 208, noDataWhat for 201, else failWhat. */
		void fail(int stat, JSONObject response) {
			// Only 202 and 208 are mapped here, so a subclass that overrides fail() without
			// calling super decides those cases itself, as getTreasureJLJPay does. Worked case:
			// failWhat 269484033 with noData(5234) sends 5234 for 201 and 269484033 for 500 or -1.
			if (stat == NOLOGIN) {
				message.what = MSG_NOLOGIN;
			} else if (stat == NOBINDPHONE) {
				message.what = MSG_NOBINDPHONE;
			} else {
				message.what = stat == NODATA ? noDataWhat : failWhat;
			}
			message.obj = textOf(response);
		}

		/** No JSON object came back: errorWhat with the server-failure text. */
		void noAnswer() {
			message.what = errorWhat;
			// The text comes from the app's resources, so context must have been set by request()
			// before any callback runs.
			message.obj = context.getResources().getString(R.string.server_fail);
		}

		void send() {
			// NONE marks a reply nobody listens to; rongTokenReply also sets what to NONE so that
			// RongCloud's connect callback sends the result instead. A null handler drops the
			// message too.
			if (handler != null && message.what != NONE) {
				handler.sendMessage(message);
			}
		}

		private void error() {
			noAnswer();
			send();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A null object is treated like a missing answer: errorWhat with the server-failure
			// text.
			if (response == null) {
				error();
				return;
			}
			LogUtils.d("ApiClientNew返回", getRequestURI() + " " + response.toString());
			int stat = statOf(response);
			// what is set to okWhat before ok() runs, so an override may still change it:
			// createOrderForZXJD to 285216768, getIsSetPwd to 139 or 140, rongTokenReply to NONE.
			if (stat == SUCCESS) {
				message.what = okWhat;
				try {
					ok(response);
				} catch (Exception e) {
					e.printStackTrace();
					fail(stat, response);
				}
			} else if (stat == TOKEN_FAIL) {
				message.what = MSG_TOKEN_FAIL;
				message.obj = textOf(response);
			} else {
				fail(stat, response);
			}
			// One message is sent for every object answer, unless what is NONE or there is no
			// handler.
			send();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
			// An answer that is a top-level JSON array fits none of the three shapes and is
			// reported like a failed transfer.
			error();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Every transfer failure, whatever its status code or body, ends in errorWhat with the
			// same server-failure text; the server's own text is not passed on.
			error();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
			error();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			error();
		}
	}

	/** obj: the whole answer read into the bean. */
	private static Reply whole(int okWhat, int failWhat, final Class<?> type) {
		return new Reply(okWhat, failWhat) {
			@Override
			void ok(JSONObject response) {
				// Reads the whole answer, status and text included, so the bean's fields must
				// mirror the top-level keys (getList(), getResultData() and the like).
				message.obj = bean(response, type);
			}
		};
	}

	/** obj: the answer's data read into the bean. */
	private static Reply data(int okWhat, int failWhat, final Class<?> type) {
		return new Reply(okWhat, failWhat) {
			@Override
			void ok(JSONObject response) {
				// Reads only the payload picked by dataOf; a missing payload gives obj null under
				// the success code.
				message.obj = bean(dataOf(response), type);
			}
		};
	}

	/** obj: the answer's data array read into a list of beans. */
	private static Reply dataList(int okWhat, int failWhat, final Class<?> type) {
		return new Reply(okWhat, failWhat) {
			@Override
			void ok(JSONObject response) {
				// Reads the payload array element by element through beans(); a payload that is
				// not an array gives an empty list, still under okWhat.
				message.obj = beans(dataOf(response), type);
			}
		};
	}

	/**
	 * 获取用户token
	 */
	public static String getToken(AppContext preference) {
		// The token is returned only while the isLogin preference is true and a non-empty token is
		// stored; otherwise "", so once isLogin is off requests stop carrying a token even if
		// accessToken still holds one.
		String token = preference.getProperty("accessToken");
		if (!Helper.getConfigBooleanPreference(preference, "isLogin", false)) {
			return "";
		} else if (token != null && token.length() > 0) {
			return token;
		}
		return "";
	}

	/**
	 * 获取服务器时间戳：20000，obj为时间戳；取不到时用手机时间
	 */
	public static void GetTimeStrResult(AppContext mAppContext, final AppHandler handler) {
		// Passes an empty httpsType, which then only shows in the log tag.
		serverTime(mAppContext, URLs.URL_TIME_STR_RESULT, "", handler);
	}

	/**
	 * 获取服务器时间戳(PHP)：20000，obj为时间戳；httpsType由调用方在回调里区分用途
	 */
	public static void GetTimeStrResult2(AppContext mAppContext, String httpsType, final AppHandler handler) {
		// httpsType is not sent to the server and is not put in the message; here it only goes
		// into the log tag.
		serverTime(mAppContext, URLs.URL_TIME_STR_RESULT_PHP, httpsType, handler);
	}

	/**
	 * The server answers the time as plain text or as the data of a JSON answer. Every answer
	 * and every failure sends 20000 with a time, the phone's when the server gave none.
	 */
	private static void serverTime(AppContext mAppContext, String url, final String httpsType, final AppHandler handler) {
		// Unlike request(), the handler is used without a null check, so a handler must be passed.
		// The one message obtained here is filled and sent by whichever callback runs.
		mHttpClient = new HttpClientUtil(mAppContext, mAppContext);
		final Message message = handler.obtainMessage();
		boolean flag = mHttpClient.getDong(url, params(mAppContext), new JsonHttpResponseHandler() {

			private void sendTime(String time) {
				// The time must be digits after trimming; anything else (null, "", "12a", an
				// object's text) is replaced by the phone's 10-digit time, so 20000 carries either
				// the server's digits or the phone time.
				if (time == null || !time.trim().matches("\\d+")) {
					time = LogUtils.getPhoneTimeStr10();
				}
				LogUtils.d("获取时间戳" + httpsType, time);
				message.what = 20000;
				message.obj = time.trim();
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// Reads the time from the payload: {"stat":200,"message":"12345"} gives "12345",
				// and {"code":200,"list":{"time":12345}} gives "12345" through stringOf on "time".
				// The answer's status is not looked at; only the payload decides.
				sendTime(response == null ? null : stringOf(dataOf(response), "time"));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				sendTime(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// 服务器以纯文本返回时间戳
				sendTime(statusCode == 200 ? responseString : null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				sendTime(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				sendTime(null);
			}
		});
		// When the client refuses to start, 4352 is sent with no time at all, so the caller must
		// handle that code besides 20000.
		if (!flag) {
			message.what = MSG_NO_NETWORK;
			handler.sendMessage(message);
		}
	}

	/**
	 * 记录一条在线客服/专家消息（无回调）
	 */
	public static void addMessageList(AppContext mAppContext, String userId, String imId, String extra,
									  String status, String type) {
		// No handler and a NONE reply, so neither success nor failure reaches any screen; the
		// request and its answer show only in the log.
		AppRequestParams params = params(mAppContext);
		params.put("user_id", userId);
		params.put("to_user", imId);
		params.put("extra", extra);
		params.put("status", status);
		params.put("type", type);
		post(mAppContext, URLs.URL_JDSQ_ONLINEEXPERT_MESSAGE, params, null, new Reply(NONE, NONE));
	}

	/**
	 * 加入购物车：269549584成功，269549585失败，obj为提示
	 */
	public static void addShoppingCart(AppContext mAppContext, String gid, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("goodsid", gid);
		// The server text is obj for both codes; 201 also gives 269549585 because this plain Reply
		// keeps noDataWhat equal to failWhat.
		post(mAppContext, URLs.URL_SHOPCAR_ADD_CHONGGOU, params, handler, new Reply(269549584, 269549585));
	}

	/**
	 * 添加银行卡：170成功，269484033失败(obj为提示)
	 * @param isDefault 1 设为默认账户
	 */
	public static void AddUserCardCerstatus(AppContext mAppContext, String bankName, String yhkh,
											String isDefault, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("bank_name", bankName);
		params.put("card_number", yhkh);
		params.put("is_default", isDefault);
		// 200 gives 170 with the server text; every other status except 202, 208 and 209,
		// including 201, gives MSG_FAIL with the text.
		post(mAppContext, URLs.URL_ADD_USERCARD_CERSTATUS, params, handler, new Reply(170, MSG_FAIL));
	}

	/**
	 * 查询直播订单鉴定结果：17833 AppraiseLiveOrderResult，1030失败
	 */
	public static void appraiseLiveOrderResult(AppContext mAppContext, String timeService, String orderNumber,
											   String token, final AppHandler handler) {
		// The signed timestamp comes from openParams and the caller's token is added under
		// "token". The answer is read with whole(), so AppraiseLiveOrderResult must mirror the
		// success/errCode/resultData keys.
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("token", token);
		params.put("orderNumber", orderNumber);
		get(mAppContext, URLs.URL_LIVEROOM_ORDER_JD_RESULT_SELECT_NEW, params, handler,
				whole(17833, 1030, AppraiseLiveOrderResult.class));
	}

	/**
	 * 自定规格提交：35214 ProductParmBean，269484033失败
	 */
	public static void Autoaccess(AppContext mAppContext, String first_cate_id, String brand_id, String second_cate_id,
								  String seriesid, String modelname, String jd_type, String specdata,
								  final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("first_cate_id", first_cate_id);
		params.put("brand_id", brand_id);
		params.put("second_cate_id", second_cate_id);
		params.put("seriesid", seriesid);
		params.put("modelname", modelname);
		params.put("jd_type", jd_type);
		params.put("specdata", specdata);
		post(mAppContext, URLs.URL_ZDGJ_COMMIT_CHONGGOU, params, handler, whole(35214, MSG_FAIL, ProductParmBean.class));
	}

	/**
	 * 第三方登录绑定手机号：269484032成功(用户已保存)，269549569失败
	 * @param type 0 跳过绑定 1 已有账号 2 新用户
	 */
	public static void BindMobile(final AppContext mAppContext, final AppHandler handler, String phoneNumber,
								  String mVerificationCode, int type, String flag, String nickname, String openid,
								  String headurl) {
		AppRequestParams params = params(mAppContext);
		params.put("mobile", phoneNumber);
		params.put("code", mVerificationCode);
		params.put("type", type);
		params.put("flag", flag);
		params.put("nickname", nickname);
		params.put("openid", openid);
		params.put("headurl", headurl);
		// On 200 the user from the answer's data is stored before the text becomes obj; if reading
		// the user throws, nothing is stored and the screen gets 269549569 with the text.
		post(mAppContext, URLs.URL_BANGDING_PHONE, params, handler, new Reply(MSG_OK, 269549569) {
			@Override
			void ok(JSONObject response) {
				saveLoginUser(mAppContext, response);
				message.obj = textOf(response);
			}
		});
	}

	/**
	 * 鉴定订单退款详情：269549568 OnLineOrderBreakMoney，269484033失败
	 */
	public static void BreakMoneyDetails(AppContext mAppContext, String order_id, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("order_id", order_id);
		get(mAppContext, URLs.URL_JD_ORDER_BREAK_DETAIL_HTTP, params, handler,
				whole(269549568, MSG_FAIL, OnLineOrderBreakMoney.class));
	}

	/**
	 * 取消直播鉴定订单排队：285216784成功，285216769失败
	 */
	public static void cancelAppraiseLiveOrder(AppContext mAppContext, String timeService, String anchorId,
											   String orderNumber, String token, final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("token", token);
		params.put("anchorId", anchorId);
		params.put("orderNumber", orderNumber);
		post(mAppContext, URLs.URL_LIVEROOM_CANCEL_ORDER_NEW, params, handler, new Reply(285216784, 285216769));
	}

	/**
	 * 专家保养订单改状态（9取消 10、11交易完成）：285216784成功，285216769失败
	 */
	public static void CancleOrderNew(AppContext mAppContext, String timeService, String mTNumber, int status,
									  final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("mtNumber", mTNumber);
		params.put("status", status);
		// status goes as an int, e.g. 9 to cancel or 10 and 11 to finish, together with the
		// timestamp and sign from openParams.
		post(mAppContext, URLs.URL_MYCURING_ORDER_STATE_UPDATE_NEW, params, handler, new Reply(285216784, 285216769));
	}

	/**
	 * 购物车找相似：1037 CarFindBean，5234失败
	 */
	public static void CarFindLike(AppContext mAppContext, String goodsid, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("goodsid", goodsid);
		get(mAppContext, URLs.URL_SHOPCAR_FIND_SIMILAR, params, handler, whole(1037, 5234, CarFindBean.class));
	}

	/**
	 * 找相似彩蛋领取：269549568成功，269549569失败，obj为提示
	 */
	public static void CarFindLikeEgg(AppContext mAppContext, final AppHandler handler) {
		post(mAppContext, URL_CAR_FIND_LIKE_EGG, params(mAppContext), handler, new Reply(269549568, 269549569));
	}

	/**
	 * 购物车为您推荐：1007 CarLoveBean，1008失败
	 */
	public static void CarRecommendList(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_SHOPCAR_RECOMMEND, params(mAppContext), handler, whole(1007, 1008, CarLoveBean.class));
	}

	/**
	 * 普通回收/图片鉴定提交：269488384 ReleaseCommitResultBean，269488385失败
	 */
	public static void commitPTHS(AppContext mAppContext, String cat_id, String brand_id, String photoUrls,
								  String remind, String jd_type, String pxq_type, String isRecall, String mAutoGuJia,
								  String huozhuName, String huozhuPhone, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("cat_id", cat_id);
		params.put("brand_id", brand_id);
		params.put("photos", photoUrls);
		params.put("remind", remind);
		params.put("jd_type", jd_type);
		params.put("pxq_type", pxq_type);
		params.put("is_recall", isRecall);
		params.put("auto_gujia", mAutoGuJia);
		params.put("huozhu_name", huozhuName);
		params.put("huozhu_phone", huozhuPhone);
		post(mAppContext, URL_PTHS_COMMIT, params, handler,
				whole(269488384, 269488385, ReleaseCommitResultBean.class));
	}

	/**
	 * 鉴定界面下单：需付款时8506，obj为AliPayDjInfo(PayDjType为1)或WxPayDjInfo；无需付款时285216768，
	 * obj为订单号；269484289失败
	 */
	public static void createOrderForZXJD(AppContext mAppContext, String categoryId, String brandId, String photos,
										  String customerMsg, String paymentMethodCode, String channelId,
										  final String PayDjType, String bountyChecked, String privilegeId,
										  final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("CategoryId", categoryId);
		params.put("BrandId", brandId);
		params.put("Photos", photos);
		params.put("CustomerMsg", customerMsg);
		params.put("PaymentMethodCode", paymentMethodCode);
		params.put("ChannelId", channelId);
		params.put("PayDjType", PayDjType);
		params.put("bountyChecked", bountyChecked);
		params.put("PrivilegeId", privilegeId);
		// A 200 starts out as 8506; ok() may switch it to 285216768, so one success can end in
		// either code.
		post(mAppContext, URLs.URL_CREATE_JD_ORDER_HTTP, params, handler, new Reply(8506, 269484289) {
			@Override
			void ok(JSONObject response) {
				// A missing, null or empty "list" means nothing is left to pay:
				// {"code":200,"list":"","oid":"A1"} sends 285216768 with "A1". Otherwise the whole
				// answer is read into a pay bean chosen by PayDjType: "1" gives AliPayDjInfo, any
				// other value, null included, WxPayDjInfo.
				Object list = response.opt("list");
				if (list == null || list == JSONObject.NULL || "".equals(list.toString())) {
					// 0元订单，直接到支付成功页
					message.what = 285216768;
					message.obj = response.optString("oid");
				} else if ("1".equals(PayDjType)) {
					message.obj = bean(response, AliPayDjInfo.class);
				} else {
					message.obj = bean(response, WxPayDjInfo.class);
				}
			}
		});
	}

	/**
	 * 专家保养0元订单支付：1033成功，1012失败
	 * @param payType 1支付宝 2微信 3钱包
	 */
	public static void CuringZeroOrder(AppContext mAppContext, String orderNo, String payType,
									   final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("orderNo", orderNo);
		params.put("payType", payType);
		post(mAppContext, URLs.URL_MYCURING_ORDER_DOWN_ZERO_NEW, params, handler, new Reply(1033, 1012));
	}

	/**
	 * 删除地址：成功时从列表移除，269484304；269484305失败
	 */
	public static void deleteAddress(AppContext mAppContext, final int posi, String id, final List<Address> list,
									 final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("id", id);
		post(mAppContext, URLs.URL_ADDRESS_DELETE, params, handler, new Reply(269484304, 269484305) {
			@Override
			void ok(JSONObject response) {
				// The row leaves the screen's own list before the message is sent, so the screen
				// handles 269484304 with a list already short one row; an index out of range
				// leaves the list alone yet still reports success.
				if (list != null && posi >= 0 && posi < list.size()) {
					list.remove(posi);
				}
				message.obj = textOf(response);
			}
		});
	}

	/**
	 * 删除购物车商品：成功时从mNewCarList移除intentList，269484304；269484305失败
	 */
	public static void DeleteShoppingCart(AppContext mAppContext, String cart_id,
										  final List<NewShoppingCarBean.MessageBean> mNewCarList,
										  final List<NewShoppingCarBean.MessageBean> intentList,
										  final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("cart_id", cart_id);
		post(mAppContext, URLs.URL_SHOPCAR_DELETE_CHONGGOU, params, handler, new Reply(269484304, 269484305) {
			@Override
			void ok(JSONObject response) {
				// removeAll drops every bean of mNewCarList that equals one in intentList, by
				// MessageBean's equals; either list null means no change. This happens before
				// 269484304 is sent.
				if (mNewCarList != null && intentList != null) {
					mNewCarList.removeAll(intentList);
				}
				message.obj = textOf(response);
			}
		});
	}

	/**
	 * 兑换码兑换优惠券：17833，obj为提示(成功失败同)
	 */
	public static void DuiHuan(AppContext mAppContext, final AppHandler handler, String code) {
		AppRequestParams params = params(mAppContext);
		params.put("code", code);
		// Success and failure share 17833, so the screen can tell them apart only by the text; 201
		// also ends there, while 202, 208 and 209 still go to AppHandler's codes.
		post(mAppContext, URLs.URL_YHQ_DH_NEW, params, handler, new Reply(17833, 17833));
	}

	/**
	 * 实物鉴定确认收货：285212944成功，285212945失败
	 */
	public static void EnsureSWJDReceive(AppContext mAppContext, String payOrderId, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("order_id", payOrderId);
		post(mAppContext, URLs.URL_MAKESURE_GOODS, params, handler, new Reply(285212944, 285212945));
	}

	/**
	 * 验证码快捷登录：269484032成功(用户已保存)，obj为PlatformInfo(flag "1" 未设置登录密码，is_newuser 1 新用户)，
	 * LoginActivity 由此转到 181；269484033失败
	 */
	public static void FastLogin(final AppContext mAppContext, String mLocationDateValue, String phone,
								 String faseCodeValue, final AppHandler handler) {
		// Built with the constructor that takes no token, as the user is logging in.
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("location", mLocationDateValue);
		params.put("mobile", phone);
		params.put("code", faseCodeValue);
		post(mAppContext, URLs.URL_FAST_LOGIN_NEW, params, handler, new Reply(MSG_OK, MSG_FAIL) {
			@Override
			void ok(JSONObject response) {
				// saveLoginUser runs first, then the same payload is read again as a PlatformInfo;
				// if that second read throws, the new user is already stored while the screen gets
				// MSG_FAIL.
				saveLoginUser(mAppContext, response);
				message.obj = bean(dataOf(response), com.brilero.punkhoo.bean.PlatformInfo.class);
			}
		});
	}

	/**
	 * 支付结果页活动banner：8510 ActivityBannerBean
	 */
	public static void getActivityBuyBannerImg(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_ACTIVITY_BUY_BANNER_IMG, params(mAppContext), handler,
				whole(8510, 8511, ActivityBannerBean.class));
	}

	/**
	 * 我的地址列表：269484032 List&lt;Address&gt;(默认地址在前)，269484033失败
	 */
	public static void getAddressList(final AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_ADDRESS_LIST_RE, params(mAppContext), handler, new Reply(MSG_OK, MSG_FAIL) {
			@Override
			void ok(JSONObject response) throws JSONException {
				// The cast throws when the payload is not an array (e.g. text on 200), and a null
				// stored user throws at getAddress_id; either is caught by onSuccess and reported
				// as MSG_FAIL.
				JSONArray result = (JSONArray) dataOf(response);
				String mDefalutAddress = AppConfig.getAppConfig(mAppContext).getUser().getAddress_id();
				List<Address> mAddress = new ArrayList<Address>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = result.getJSONObject(i);
					Address address = new Address();
					address.setId(obj.optString("id"));
					address.setAddress_id(obj.optString("address_id"));
					address.setAdss_x(obj.optString("adss_x"));
					address.setCitystr(obj.optString("citystr"));
					address.setConta(obj.optString("conta"));
					address.setTel(obj.optString("tel"));
					address.setType(obj.optString("type"));
					address.setProvinceId(obj.optString("por_id"));
					address.setCityId(obj.optString("city_id"));
					address.setCountryId(obj.optString("reg_id"));
					// Rows matching the stored default id, or flagged type "1", are put first:
					// rows A, B (type "1"), C give B, A, C. With two such rows the later one ends
					// up in front.
					if (address.getId().equals(mDefalutAddress) || "1".equals(address.getType())) {
						mAddress.add(0, address);
					} else {
						mAddress.add(address);
					}
				}
				message.obj = mAddress;
			}
		});
	}

	/**
	 * 车型规格列表：35213 AutoSpecBean，269484033失败
	 */
	public static void getAutoSpec(AppContext mAppContext, String first_cate_id, String brand_id, String seriesid,
								   String second_cate_id, String page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("first_cate_id", first_cate_id);
		params.put("brand_id", brand_id);
		params.put("seriesid", seriesid);
		params.put("second_cate_id", second_cate_id);
		params.put("page", page);
		get(mAppContext, URLs.URL_GET_AUTOSPEC, params, handler, whole(35213, MSG_FAIL, AutoSpecBean.class));
	}

	/**
	 * 可用优惠券：269484032 List&lt;Privilege&gt;，269484033失败
	 * @param tabIndex 1 按商品(goodid) 2 按服务(sid)
	 */
	public static void GetAvailablePrivilege(AppContext mAppContext, int currentPage, String ProductId, int tabIndex,
											 final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		// page and type go as ints; the id goes under goodid for tab 1, sid for tab 2, and is not
		// sent at all for any other tab.
		params.put("page", currentPage);
		params.put("type", tabIndex);
		if (tabIndex == 1) {
			params.put("goodid", ProductId);
		} else if (tabIndex == 2) {
			params.put("sid", ProductId);
		}
		get(mAppContext, URLs.URL_YHQ_LIST, params, handler, dataList(MSG_OK, MSG_FAIL, Privilege.class));
	}

	/**
	 * 获取打款银行账号：269549824 BankData
	 */
	public static void getBankNumber(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_GET_BANK_NUMBER, params(mAppContext), handler, whole(269549824, 269549825, BankData.class));
	}

	/**
	 * 能够购买的品牌：269484032，数据为数组时obj为List&lt;Brand&gt;，否则为ClassHotRightTabs；269484033失败
	 */
	public static void GetBuyBrand(AppContext mAppContext, final AppHandler handler, String url) {
		get(mAppContext, url, params(mAppContext), handler, new Reply(MSG_OK, MSG_FAIL) {
			@Override
			void ok(JSONObject response) {
				Object data = dataOf(response);
				// The payload decides the bean: an array is read as a brand list, anything else
				// makes the whole answer a ClassHotRightTabs, so the screen must check obj's
				// class.
				if (data instanceof JSONArray) {
					message.obj = beans(data, Brand.class);
				} else {
					message.obj = bean(response, ClassHotRightTabs.class);
				}
			}
		});
	}

	/**
	 * 按父级id获取下级地区：269484032 List&lt;City&gt;，269484033失败
	 */
	public static void getCity(AppContext mAppContext, String parent_id, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("aid", parent_id);
		get(mAppContext, URLs.URL_GET_PCITY, params, handler, cityReply());
	}

	/**
	 * 省一级地区：269484032 List&lt;City&gt;，269484033失败
	 */
	public static void getProvince(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_GET_PROVINCE, params(mAppContext), handler, cityReply());
	}

	/**
	 * Shared by getCity and getProvince, which differ only in address and the aid parameter.
	 */
	private static Reply cityReply() {
		return new Reply(MSG_OK, MSG_FAIL) {
			@Override
			void ok(JSONObject response) throws JSONException {
				JSONArray result = (JSONArray) dataOf(response);
				List<City> mCategorys = new ArrayList<City>();
				// getJSONObject throws on any element that is not an object, which fails the whole
				// call with MSG_FAIL rather than skipping the row.
				for (int i = 0; i < result.length(); i++) {
					JSONObject pro = result.getJSONObject(i);
					City city = new City();
					city.setId(pro.optString("id"));
					city.setFu_id(pro.optString("fu_id"));
					city.setName(pro.optString("name"));
					city.setType(pro.optString("type"));
					mCategorys.add(city);
				}
				message.obj = mCategorys;
			}
		};
	}

	/**
	 * 全部品类：148 ClassAllBean
	 */
	public static void getClassAllUtils(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_LEIBIE_ALL, params(mAppContext), handler, whole(148, 149, ClassAllBean.class));
	}

	/**
	 * 删除收款账户：172，obj为[提示, 位置]；173失败
	 */
	public static void getContactDelete(AppContext mAppContext, String bindid, final int position,
										final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("bindid", bindid);
		post(mAppContext, URLs.URL_DELETE_CONTACT, params, handler, new Reply(172, 173) {
			@Override
			void ok(JSONObject response) {
				// The position goes back as text in the second entry, since the list holds
				// strings.
				ArrayList<String> result = new ArrayList<String>();
				result.add(textOf(response));
				result.add(String.valueOf(position));
				message.obj = result;
			}
		});
	}

	/**
	 * 发货信息（平台收货地址）：170 FhInfo
	 * @param type 1 保养 2 发布 3 鉴定 4 订单
	 */
	public static void getFhInfo(AppContext mAppContext, String type, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("type", type);
		get(mAppContext, URLs.URL_MY_ORDER_FH_INFORMATION, params, handler, whole(170, 171, FhInfo.class));
	}

	/**
	 * 首页猜你喜欢：1007 HomeLikeListBean，1008失败
	 */
	public static void getHomeLoveList(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_HOME_YOULIKE_LIST, params(mAppContext), handler,
				whole(1007, 1008, HomeLikeListBean.class));
	}

	/**
	 * 销售统计文案：170 SaleValue
	 */
	public static void getHomeSaleStyle(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_NEW_HOME_PAGE_SALE_STYPE_VALUE, params(mAppContext), handler,
				whole(170, 171, SaleValue.class));
	}

	/**
	 * 夺宝活动列表：269484032 TreasureHomeList，269484033失败，20001请求异常
	 */
	public static void getHomeTreasureList(AppContext mAppContext, String timeStrResult, String userId, int page,
										   final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeStrResult);
		params.put("userId", userId);
		// error(20001) makes a failed transfer or a non-object answer send 20001 instead of
		// MSG_FAIL; a 201 still gives MSG_FAIL.
		params.put("page", page);
		get(mAppContext, URLs.URL_TREASURE_LIST, params, handler,
				whole(MSG_OK, MSG_FAIL, TreasureHomeList.class).error(20001));
	}

	/**
	 * 回收高级鉴定结果：269549568 RecallBean，269549569失败
	 */
	public static void getHSJDDetail(AppContext mAppContext, String sumai_id, String type, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("sumai_id", sumai_id);
		params.put("type", type);
		get(mAppContext, URLs.URL_HS_JD_DETAIL, params, handler, whole(269549568, 269549569, RecallBean.class));
	}

	/**
	 * 回收物流详情：269549568 Logisttics，269484033失败
	 */
	public static void getHSwuliuDetail(AppContext mAppContext, String orderid, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("order_id", orderid);
		get(mAppContext, URLs.URL_HS_WULIU_DETAIL, params, handler, whole(269549568, MSG_FAIL, Logisttics.class));
	}

	/**
	 * 按品类获取品牌：269484032 List&lt;Brand&gt;，269484033失败
	 * @param type 2 鉴定 3 养护 4 商品筛选
	 */
	public static void GetIdentificationBrand(AppContext mAppContext, final AppHandler handler, String type,
											  String cateid, String url) {
		AppRequestParams params = params(mAppContext);
		params.put("type", type);
		params.put("cateid", cateid);
		get(mAppContext, url, params, handler, dataList(MSG_OK, MSG_FAIL, Brand.class));
	}

	/**
	 * 是否设置过支付密码：已设置139(obj为"1")，未设置140
	 */
	public static void getIsSetPwd(final AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_CHECK_HASPASSWORD, params(mAppContext), handler, new Reply(139, 141) {
			@Override
			void ok(JSONObject response) {
				// is_set is read from the payload object, or is the payload itself when it is
				// text: {"is_set":"1"} or "1" give 139, anything else 140. The stored user is
				// updated to match before the message goes out; 141 is used only when the call
				// fails.
				String isSet = stringOf(dataOf(response), "is_set");
				AppConfig config = AppConfig.getAppConfig(mAppContext);
				PhUser user = config.getUser();
				user.setIsSetPayPwd("1".equals(isSet) ? 1 : 0);
				config.setUser(user);
				message.what = "1".equals(isSet) ? 139 : 140;
				message.obj = isSet;
			}
		});
	}

	/**
	 * 奖励金明细：269484032 IncomeDetailBean，269484033失败
	 */
	public static void getJLJDetailList(AppContext mAppContext, int mCurrentPage, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("page", mCurrentPage);
		get(mAppContext, URLs.URL_LIJ_DETAIL_LIST, params, handler, whole(MSG_OK, MSG_FAIL, IncomeDetailBean.class));
	}

	/**
	 * 奖励金过期提醒：269484032 IncomeDetailOverBean，269484033失败
	 */
	public static void getJLJgqtxList(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_LIJ_DETAIL_GQTX_LIST, params(mAppContext), handler,
				whole(MSG_OK, MSG_FAIL, IncomeDetailOverBean.class));
	}

	/**
	 * 分类左侧列表：148，obj为ArrayList&lt;HashMap&lt;String, String&gt;&gt;(name、type等)
	 */
	public static void getLeftName(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_FENLEI_LEFT_LIST, params(mAppContext), handler, new Reply(148, 149) {
			@Override
			void ok(JSONObject response) {
				// Each row becomes a map of text values (see mapList), so the screen reads name,
				// type and the rest by key.
				message.obj = mapList(dataOf(response));
			}
		});
	}

	/**
	 * 发布选项列表：100，obj为ArrayList&lt;LieBie&gt;
	 * @param leibieId 0、15 类别 1 品牌 2、1046 成色 3 适用人群 4 宝贝参数
	 */
	public static void GetLeiBie(AppContext mAppContext, int leibieId, final AppHandler handler) {
		String url;
		// leibieId picks the address and is also sent as type: 1 gives brands, 2 or 1046
		// condition, 3 audience, 4 goods parameters, and 0, 15 or any other value categories.
		switch (leibieId) {
			case 1:
				url = URLs.URL_BUY_BRAND;
				break;
			case 2:
			case 1046:
				url = URLs.URL_CHENGSE;
				break;
			case 3:
				url = URLs.URL_SHIYONG;
				break;
			case 4:
				url = URLs.URL_RELEASE_GOOD_PATAMS;
				break;
			default:
				url = URLs.URL_LEIBIE;
				break;
		}
		AppRequestParams params = params(mAppContext);
		params.put("type", leibieId);
		get(mAppContext, url, params, handler, new Reply(100, 101) {
			@Override
			void ok(JSONObject response) {
				ArrayList<LieBie> list = new ArrayList<LieBie>();
				Object data = dataOf(response);
				// Only id and name are kept; a payload that is not an array, or rows that are not
				// objects, give an empty or shorter list under 100.
				if (data instanceof JSONArray) {
					JSONArray array = (JSONArray) data;
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						if (obj == null) {
							continue;
						}
						LieBie lieBie = new LieBie();
						lieBie.setLeibie_id(obj.optString("id"));
						lieBie.setLeibie(obj.optString("name"));
						list.add(lieBie);
					}
				}
				message.obj = list;
			}
		});
	}

	/**
	 * 订单物流信息：176 WuliuDong，269484033失败
	 */
	public static void GetLogisticsInfo(AppContext mAppContext, String orderid, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("order_id", orderid);
		get(mAppContext, URLs.URL_CHECK_THE_LOGISTICS, params, handler, whole(176, MSG_FAIL, WuliuDong.class));
	}

	/**
	 * 回收宝贝详情：269549568 MyBabyInfo，269549569失败
	 */
	public static void getLookBabyInfo(AppContext mAppContext, String auth_id, String labe1, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("auth_id", auth_id);
		params.put("label", labe1);
		get(mAppContext, URLs.URL_LOOK_BAOBEY_INFO, params, handler, whole(269549568, 269549569, MyBabyInfo.class));
	}

	/**
	 * 为您推荐（猜你喜欢）：1007 ArrayList&lt;GoodsDetail&gt;，1008失败
	 */
	public static void getLoveList(final AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_FIND_GOODS_RECOMMEND, params(mAppContext), handler, goodsReply(mAppContext));
	}

	/**
	 * 搜索无结果时的推荐：1007 ArrayList&lt;GoodsDetail&gt;，1008失败
	 */
	public static void getSearchNoDataLoveList(final AppContext mAppContext, String fristClass, String brandid,
											   String keyword, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("cateid", fristClass);
		params.put("brandid", brandid);
		params.put("keyword", keyword);
		get(mAppContext, URLs.URL_MY_SEARCH_NO_GUESSLIKE_LIST_NEW, params, handler, goodsReply(mAppContext));
	}

	/**
	 * Shared by the two recommendation calls; rows are read by goodsList, which also marks
	 * favourites.
	 */
	private static Reply goodsReply(final AppContext mAppContext) {
		return new Reply(1007, 1008) {
			@Override
			void ok(JSONObject response) {
				message.obj = goodsList(mAppContext, dataOf(response));
			}
		};
	}

	/**
	 * 获取默认地址并存入用户信息（无回调）
	 */
	public static void getMoRenAddress(final AppContext mAppContext) {
		get(mAppContext, URLs.URL_GET_MOREN_ADDRESS_NEW, params(mAppContext), null, new Reply(NONE, NONE) {
			// No handler and a NONE reply: the only effect is on the stored user. A payload that
			// is not an object, or any failure, leaves the stored address as it was.
			@Override
			void ok(JSONObject response) {
				Object data = dataOf(response);
				if (data instanceof JSONObject) {
					JSONObject obj = (JSONObject) data;
					AppConfig config = AppConfig.getAppConfig(mAppContext);
					PhUser user = config.getUser();
					user.setAddress_id(obj.optString("id"));
					user.setConta(obj.optString("conta"));
					user.setTel(obj.optString("tel"));
					// The address is citystr followed directly by adss_x with no separator, e.g.
					// "A" and "B" give "AB"; postNewAddress stores the default in the same form.
					user.setAddress(obj.optString("citystr") + obj.optString("adss_x"));
					config.setUser(user);
				}
			}
		});
	}

	/**
	 * 专家保养订单详情：269484032 OrderDetailBean，269484033失败
	 */
	public static void getMyCuringDetailNew(AppContext mAppContext, String timeService, String userId, String order,
											final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("userId", userId);
		params.put("mtNumber", order);
		get(mAppContext, URLs.URL_MYCURING_ORDER_DETAIL_NEW, params, handler, whole(MSG_OK, MSG_FAIL, OrderDetailBean.class));
	}

	/**
	 * 专家保养订单列表：269484032 OrderBean，269484033失败
	 * @param offset 起始条数（页数×10）
	 */
	public static void getMyCuringListNew(AppContext mAppContext, String timeService, String userId, int offset,
										  final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("userId", userId);
		params.put("offset", offset);
		// offset counts rows, not pages: page 2 is offset 20, with rows fixed at 10.
		params.put("rows", 10);
		get(mAppContext, URLs.URL_MYCURING_ORDER_NEW, params, handler, whole(MSG_OK, MSG_FAIL, OrderBean.class));
	}

	/**
	 * 物流公司列表：115 List&lt;ExpressBean&gt;
	 */
	public static void GetMyExpress(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_MYEXPRESS, params(mAppContext), handler, dataList(115, MSG_FAIL, ExpressBean.class));
	}

	/**
	 * 我的鉴定订单列表：269484032 List&lt;MyAppraisalOrder.ListBean.DataBean&gt;，269484033失败或无数据
	 */
	public static void getMyAppraisalOrderList(AppContext mAppContext, int page, int pageSize, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("page", page);
		params.put("pagesize", pageSize);
		post(mAppContext, URLs.URL_MY_APPRAISAL_ORDER_LIST_HTTP, params, handler,
				dataList(MSG_OK, MSG_FAIL, com.brilero.punkhoo.bean.MyAppraisalOrder.ListBean.DataBean.class));
	}

	/**
	 * 夺宝中奖订单详情：269484032 TreasureOrderDetail，269484033失败
	 */
	public static void getTreasureOrderDetail(AppContext mAppContext, String timeService, String userId,
			String goodsId, final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("userId", userId);
		params.put("goodsId", goodsId);
		get(mAppContext, URLs.URL_TREASURE_ORDER_DETAIL, params, handler,
				whole(MSG_OK, MSG_FAIL, com.brilero.punkhoo.bean.TreasureOrderDetail.class));
	}

	/**
	 * 会员权益下单：1000，obj为订单号；269484289失败
	 * @param payment 1 支付宝 其他 微信
	 */
	public static void getMyHuiYuanCreateOrder(AppContext mAppContext, String timeService, String membership_fee,
											   String payment, String token, String channelId,
											   final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("membershipFee", membership_fee);
		params.put("payment", payment);
		params.put("token", token);
		params.put("channelId", channelId);
		post(mAppContext, URLs.URL_HUIYUAN_QUANYI_CREATEORDER, params, handler, new Reply(1000, 269484289) {
			@Override
			void ok(JSONObject response) {
				// The order id is the payload's orderId, or the payload itself when it is plain
				// text; a missing payload gives "".
				message.obj = stringOf(dataOf(response), "orderId");
			}
		});
	}

	/**
	 * 实物鉴定订单列表：269484032 List&lt;MiddleinspertionOrderList.ListBean&gt;，269484033失败
	 */
	public static void getMyMiddleInspertionOrder(AppContext mAppContext, int page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("page", page);
		get(mAppContext, URLs.URL_MATERIAL_MY_APPRAISAL_ORDER, params, handler,
				dataList(MSG_OK, MSG_FAIL, MiddleinspertionOrderList.ListBean.class));
	}

	/**
	 * 我的订单查看物流：269484032 MyOrderLookWuliuBean，269484033失败
	 */
	public static void getMyOrderWuliuList(AppContext mAppContext, String orderid, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("order_id", orderid);
		get(mAppContext, URLs.URL_WULIU_LOGI_LOOK, params, handler, whole(MSG_OK, MSG_FAIL, MyOrderLookWuliuBean.class));
	}

	/**
	 * 可领优惠券：17800 ArrayList&lt;MyYHQKeLingQuListBean.ListBean&gt;，1001失败
	 */
	public static void getMyYHQKeLingquList(AppContext mAppContext, int page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("page", page);
		get(mAppContext, URLs.URL_MY_UHQ_KE_LINGQU_LIST, params, handler,
				dataList(17800, 1001, MyYHQKeLingQuListBean.ListBean.class));
	}

	/**
	 * 我的优惠券：17800 ArrayList&lt;MyYHQListBean.ListBean&gt;，1001失败
	 */
	public static void getMyYHQList(AppContext mAppContext, int type, int page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("type", type);
		params.put("page", page);
		get(mAppContext, URLs.URL_MY_UHQ_LIST, params, handler, dataList(17800, 1001, MyYHQListBean.ListBean.class));
	}

	/**
	 * 获取数字验证码：269549584，obj为四位数字；269549585失败
	 */
	public static void getNumberCode(AppContext mAppContext, int type, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("type", type);
		get(mAppContext, URLs.URL_GET_NUMBERCODE_NEW, params, handler, new Reply(269549584, 269549585) {
			@Override
			void ok(JSONObject response) {
				Object data = dataOf(response);
				// A payload object gives its "code"; otherwise obj is the answer's text, which for
				// a stat answer is the code itself sent as "message".
				message.obj = data instanceof JSONObject ? ((JSONObject) data).optString("code") : textOf(response);
			}
		});
	}

	/**
	 * 获取客服环信信息：129 GetHxInfoHttp，269549841失败
	 * @param userId 客服类型：1 鉴定客服 4 商城客服
	 */
	public static void getOtherHxInfo(AppContext mAppContext, String userId, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("hx_user", userId);
		get(mAppContext, URLs.URL_HXINFO_CHONGGOU, params, handler, whole(129, 269549841, GetHxInfoHttp.class));
	}

	/**
	 * 车型参数：269484032 ParamsBean，269484033失败
	 */
	public static void getParameter(AppContext mAppContext, String first_cate_id, String pid,
									final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("first_cate_id", first_cate_id);
		params.put("pid", pid);
		get(mAppContext, URLs.URL_GET_AUTOPARM, params, handler, whole(MSG_OK, MSG_FAIL, ParamsBean.class));
	}

	/**
	 * 支付密码验证码：269488144成功，269488145失败
	 */
	public static void GetPassValidCode(AppContext mAppContext, String numberCode, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("number_code", numberCode);
		post(mAppContext, URLs.URL_SEND_CODE, params, handler, new Reply(269488144, 269488145));
	}

	/**
	 * 按分类获取发布商品的参数选项：102 ListLieBie，1001失败
	 * @param mId 传过来的cate_id
	 */
	public static void GetPhotoBady(final AppContext mAppContext, final int mId, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		// 201 and other failures go to 1001 too, since this Reply sets no noData code.
		params.put("cateid", mId);
		get(mAppContext, URLs.URL_RELEASE_GOOD_PATAMS, params, handler, new Reply(102, 1001) {
			@Override
			void ok(JSONObject response) throws JSONException {
				ListLieBie list_lie_bie = new ListLieBie();
				ArrayList<String> list = photoParamKeys(mId);
				list_lie_bie.setList(list);
				ArrayList<String> list_name = new ArrayList<String>();
				ArrayList<ArrayList<LieBie>> lieBieAll = new ArrayList<ArrayList<LieBie>>();
				for (String key : list) {
					ArrayList<LieBie> mlieBies = new ArrayList<LieBie>();
					// getJSONObject and getJSONArray throw when "message", "zhda" or a key's array
					// is missing, which fails the whole call as 1001. Each key's options and its
					// display name from "zhda" are added in the same order, so list, list_name and
					// lieBieAll stay index-aligned.
					JSONArray options = response.getJSONObject("message").getJSONArray(key);
					list_name.add(response.getJSONObject("zhda").getString(key));
					for (int i = 0; i < options.length(); i++) {
						JSONObject obj = options.optJSONObject(i);
						LieBie lb = new LieBie();
						lb.setTitle(key);
						lb.setTwoNameTrue(false);
						lb.setTwoName(mAppContext.getString(R.string.photo_required_null));
						// getString throws on a missing xkey or xval, and a non-object row gives
						// null from optJSONObject and then throws too; either fails the call.
						lb.setLeibie_id(obj.getString("xkey"));
						lb.setLeibie(obj.getString("xval"));
						mlieBies.add(lb);
					}
					lieBieAll.add(mlieBies);
				}
				list_lie_bie.setList_name(list_name);
				list_lie_bie.setLieBieListAll(lieBieAll);
				message.obj = list_lie_bie;
			}
		});
	}

	/**
	 * 每个分类要读取的参数键
	 */
	private static ArrayList<String> photoParamKeys(int mId) {
		ArrayList<String> list = new ArrayList<String>();
		// Category ids 1 to 7 map to their material keys; any other id gives an empty list, and
		// GetPhotoBady then sends 102 with empty lists. E.g. mId 5 reads dresscaizhi, then size.
		if (mId == 1) {
			list.add("watch_keczhi");
			list.add("watch_daiczhi");
			list.add("watch_kouczhi");
		} else if (mId == 2) {
			list.add("bagcaizhi");
		} else if (mId == 3) {
			list.add("shipincaizhi");
			list.add("xiangqiancaizhi");
		} else if (mId == 4) {
			list.add("peishicaizhi");
		} else if (mId == 5) {
			list.add("dresscaizhi");
			list.add("size");
		} else if (mId == 6) {
			list.add("size");
			list.add("shoecaizhi");
		} else if (mId == 7) {
			list.add("qt_caizhi");
		}
		return list;
	}

	/**
	 * 中奖记录列表：269484032 PrizeList，269484033失败
	 * @param type 0 全部 1 已中奖
	 */
	public static void getPrizeList(AppContext mAppContext, String timeService, String userId, int mCurrentPage,
									int type, final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("userId", userId);
		params.put("page", mCurrentPage);
		params.put("type", type);
		get(mAppContext, URLs.URL_GET_PRIZELIST, params, handler, whole(MSG_OK, MSG_FAIL, PrizeList.class));
	}

	/**
	 * 中奖结果及夺宝号码：269484032 PrizeCodeBean，269484033失败
	 */
	public static void getPrizeNumberdetail(AppContext mAppContext, String timeService, String userId, String goodid,
											final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("userId", userId);
		params.put("id", goodid);
		get(mAppContext, URLs.URL_GET_PRIZEDETAIL, params, handler, whole(MSG_OK, MSG_FAIL, PrizeCodeBean.class));
	}

	/**
	 * 普通回收获取数据：269549568 ReleaseGetDataBean，269549569失败
	 */
	public static void getPTHSData(AppContext mAppContext, String cat_id, String jd_type, String brand_id,
								   final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("cat_id", cat_id);
		params.put("jd_type", jd_type);
		params.put("brand_id", brand_id);
		get(mAppContext, URLs.URL_PTHS_GET_DATA, params, handler, whole(269549568, 269549569, ReleaseGetDataBean.class));
	}

	/**
	 * 分类右侧列表：11007 FenLeiRightTabs，1001失败
	 */
	public static void getRight(AppContext mAppContext, final AppHandler handler, int type) {
		AppRequestParams params = params(mAppContext);
		params.put("type", type);
		get(mAppContext, URLs.URL_FENLEI_RIGHT_LIST, params, handler, whole(11007, 1001, FenLeiRightTabs.class));
	}

	/**
	 * 二级品类：148 FenLeiRightHomeNew
	 */
	public static void getRight2(AppContext mAppContext, final AppHandler handler, int parentid) {
		AppRequestParams params = params(mAppContext);
		params.put("parentid", parentid);
		get(mAppContext, URLs.URL_LEIBIE_TWO_RES, params, handler, whole(148, 149, FenLeiRightHomeNew.class));
	}

	/**
	 * 获取融云对方用户信息：1029 RongCloudUserInfo(并刷新融云用户缓存)，1030失败
	 */
	public static void getRongCloudDFUserInfo(AppContext mAppContext, String userId, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("userid", userId);
		get(mAppContext, URLs.URL_GET_RONGCLUB_GETUSERINFO_HTTP, params, handler, rongUserReply(1029, 1030));
	}

	/**
	 * 获取融云对方用户信息，只刷新融云用户缓存（无回调）
	 * @param type 0 会话列表 1 会话页
	 */
	public static void getRongCloudDFUserInfo(AppContext mAppContext, String userId, String type) {
		AppRequestParams params = params(mAppContext);
		params.put("userid", userId);
		// The no-handler variant also sends type; its reply is NONE, so refreshing RongCloud's
		// user cache is the only effect.
		params.put("type", type);
		get(mAppContext, URLs.URL_GET_RONGCLUB_GETUSERINFO_HTTP, params, null, rongUserReply(NONE, NONE));
	}

	private static Reply rongUserReply(int okWhat, int failWhat) {
		return new Reply(okWhat, failWhat) {
			@Override
			void ok(JSONObject response) {
				RongCloudUserInfo info = bean(response, RongCloudUserInfo.class);
				// RongCloud's cache is refreshed only when the answer names a user id; a null head
				// picture is passed as "" so Uri.parse gets text. obj is the bean either way,
				// possibly with no list.
				if (info != null && info.getList() != null && info.getList().getUserid() != null) {
					String head = info.getList().getUser_head() == null ? "" : info.getList().getUser_head();
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(info.getList().getUserid(),
							info.getList().getUser_name(), Uri.parse(head)));
				}
				message.obj = info;
			}
		};
	}

	/**
	 * 获取融云token并连接融云：190连接成功，191失败
	 */
	public static void getRongcloudToken(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_GET_RONGCLUB_TOKEN_HTTP, params(mAppContext), handler, rongTokenReply(mAppContext));
	}

	/**
	 * 登录后获取融云token并连接融云（无回调）
	 */
	public static void getRongcloudTokenIndex(AppContext mAppContext) {
		get(mAppContext, URLs.URL_GET_RONGCLUB_TOKEN_HTTP, params(mAppContext), null, rongTokenReply(mAppContext));
	}

	private static Reply rongTokenReply(final AppContext mAppContext) {
		return new Reply(190, 191) {
			@Override
			void ok(JSONObject response) {
				// The token is the payload object's "token", or the payload itself when it is
				// text, and it is stored on the user even when empty.
				String token = stringOf(dataOf(response), "token");
				AppConfig config = AppConfig.getAppConfig(mAppContext);
				PhUser user = config.getUser();
				user.setRongCloudToken(token);
				config.setUser(user);
				// 连接结果由connect回调发出
				message.what = NONE;
				// The connect callbacks send 190 or 191 themselves through notifyHandler, which
				// skips a null handler, as in getRongcloudTokenIndex.
				final AppHandler target = handler;
				// A non-200 answer never reaches connect; it sends 191 (or AppHandler's code)
				// through the Reply with the server text.
				RongIM.connect(token, new RongIMClient.ConnectCallback() {
					@Override
					public void onSuccess(String userId) {
						LogUtils.d("融云连接成功", userId);
						notifyHandler(target, 190, userId);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						LogUtils.d("融云连接失败", String.valueOf(errorCode));
						notifyHandler(target, 191, String.valueOf(errorCode));
					}

					@Override
					public void onTokenIncorrect() {
						LogUtils.d("融云连接失败", "token incorrect");
						notifyHandler(target, 191, "token incorrect");
					}
				});
			}
		};
	}

	private static void notifyHandler(AppHandler handler, int what, Object obj) {
		if (handler != null) {
			// obtainMessage(what, obj) builds a new message for this handler; nothing is sent when
			// the handler is null.
			Message message = handler.obtainMessage(what, obj);
			handler.sendMessage(message);
		}
	}

	/**
	 * 搜索商家：269484032 List&lt;Seller&gt;，269484033失败
	 */
	public static void GetSellerList(AppContext mAppContext, String keyword, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("keyword", keyword);
		get(mAppContext, URLs.URL_SEARCH_MERCHANTS, params, handler, dataList(MSG_OK, MSG_FAIL, Seller.class));
	}

	/**
	 * 分享有礼（邀请奖励记录）：269484032 ShareHaveLiBean
	 */
	public static void getShareHaveLi(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_INVITEUSER_INVITELIST, params(mAppContext), handler,
				whole(MSG_OK, MSG_FAIL, ShareHaveLiBean.class));
	}

	/**
	 * 购物车列表：269484032 NewShoppingCarBean，11010无数据，11009无网络，269484033失败
	 */
	public static void GetShoppingCartList(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_SHOPCAR_CHONGGOU, params(mAppContext), handler,
				whole(MSG_OK, MSG_FAIL, NewShoppingCarBean.class).noData(11010).error(11009).offline(11009));
	}

	/**
	 * 签到信息：269484032 SigninInfo，269484033失败
	 */
	public static void getSigninInfo(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_REWARD_INFO, params(mAppContext), handler, whole(MSG_OK, MSG_FAIL, SigninInfo.class));
	}

	/**
	 * 提现界面数据：170 ShowBrandCommit，269549569失败
	 */
	public static void getSobmitWallet(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_CASHVIEW, params(mAppContext), handler, whole(170, 269549569, ShowBrandCommit.class));
	}

	/**
	 * 专题商品列表：3598650 SpecialGoods，5234无数据或失败
	 */
	public static void GetSpecialList(AppContext mAppContext, String specialId, int page, String channelId,
									  String fristClass, String classifyId, String brandid, String order,
									  String priceflag, String people, String colour, String serviceflag,
									  final AppHandler handler) {
		// The three special lists share specialList and differ only in address; the first argument
		// is sent as "id" in each.
		specialList(mAppContext, URLs.URL_ZHUANTI, specialId, page, channelId, fristClass, classifyId, brandid,
				order, priceflag, people, colour, serviceflag, handler);
	}

	/**
	 * 自营今日特价列表：3598650 SpecialGoods，5234无数据或失败
	 */
	public static void GetSpecialListEveryDay(AppContext mAppContext, String fid, int page, String channelId,
											  String fristClass, String classifyId, String brandid, String order,
											  String priceflag, String people, String colour, String serviceflag,
											  final AppHandler handler) {
		specialList(mAppContext, URLs.URL_GET_SPECIAL_EVERYDAY_NEW, fid, page, channelId, fristClass, classifyId,
				brandid, order, priceflag, people, colour, serviceflag, handler);
	}

	/**
	 * 第三方商品推荐列表：3598650 SpecialGoods，5234无数据或失败
	 */
	public static void GetThirdpartySpecialList(AppContext mAppContext, String fid, int page, String channelId,
												String fristClass, String classifyId, String brandid, String order,
												String priceflag, String people, String colour, String serviceflag,
												final AppHandler handler) {
		specialList(mAppContext, URLs.URL_THIRDPARTY_BIGSPECAIL_LIST, fid, page, channelId, fristClass, classifyId,
				brandid, order, priceflag, people, colour, serviceflag, handler);
	}

	private static void specialList(AppContext mAppContext, String url, String specialId, int page, String channelId,
									 String fristClass, String classifyId, String brandid, String order,
									 String priceflag, String people, String colour, String serviceflag,
									 AppHandler handler) {
		// The payload (resultData, list or message, see dataOf) is read into SpecialGoods; 201 and
		// failures both give 5234.
		AppRequestParams params = params(mAppContext);
		// Every filter is put even when the screen has none set.
		params.put("id", specialId);
		params.put("page", page);
		params.put("channelId", channelId);
		params.put("fristClass", fristClass);
		params.put("classifyId", classifyId);
		params.put("brandid", brandid);
		params.put("order", order);
		params.put("priceflag", priceflag);
		params.put("people", people);
		params.put("colour", colour);
		params.put("serviceflag", serviceflag);
		get(mAppContext, url, params, handler, data(3598650, 5234, SpecialGoods.class));
	}

	/**
	 * 实物鉴定证书：3598651 IdentificationResult，269484033失败
	 */
	public static void GetSWJDResult(AppContext mAppContext, String orderId, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("order_id", orderId);
		get(mAppContext, URLs.URL_PHYSICAL_SWJD_RESULT, params, handler, data(3598651, MSG_FAIL, IdentificationResult.class));
	}

	/**
	 * 夺宝修改收货地址：8659355成功，86593572失败
	 */
	public static void getTreasureChangeAddre(AppContext mAppContext, String timeService, String goodid, String coon,
											  String tel, String city, String addresss, String token, String userId,
											  final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("id", goodid);
		params.put("coon", coon);
		params.put("tel", tel);
		params.put("city", city);
		params.put("address", addresss);
		params.put("token", token);
		params.put("userId", userId);
		post(mAppContext, URLs.URL_TREASURE_CHANGE_ADDRESS, params, handler, new Reply(8659355, 86593572));
	}

	/**
	 * 夺宝去支付数据：269484032 TreasurePayDataBean，269484033失败，20001请求异常
	 */
	public static void getTreasureDetailGoPay(AppContext mAppContext, String timeService, String userId,
											  String mGoodsId, final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("userId", userId);
		params.put("goodsId", mGoodsId);
		get(mAppContext, URLs.URL_TREASURE_GO_PAY_DATA, params, handler,
				whole(MSG_OK, MSG_FAIL, TreasurePayDataBean.class).error(20001));
	}

	/**
	 * 奖励金支付夺宝：1009 TreasurePayResult(支付成功或errorInfo说明的原因)，1010失败
	 */
	public static void getTreasureJLJPay(AppContext mAppContext, String timeService, String token, String userId,
										 String mGoodsId, String goodsSum, String goodsInfoId, String price_all,
										 final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("token", token);
		params.put("userId", userId);
		params.put("goodsId", mGoodsId);
		params.put("goodsNum", goodsSum);
		params.put("goodsInfoId", goodsInfoId);
		params.put("price", price_all);
		post(mAppContext, URLs.URL_TREASURE_PAY, params, handler, new Reply(1009, 1010) {
			@Override
			void ok(JSONObject response) {
				// Both branches read the whole answer into TreasurePayResult and send 1009, so the
				// screen tells a failed payment by the bean's errorInfo.
				message.obj = bean(response, TreasurePayResult.class);
			}

			// This override does not call super, so 201, 202 and 208 all become 1009 with the bean
			// instead of AppHandler's codes; 209 still goes to MSG_TOKEN_FAIL before fail() is
			// reached.
			@Override
			void fail(int stat, JSONObject response) {
				// 余额不足等原因由TreasurePayResult的errorInfo说明
				message.what = 1009;
				message.obj = bean(response, TreasurePayResult.class);
			}
		});
	}

	/**
	 * 夺宝记录标为已查看：1007成功，1008失败
	 */
	public static void getTreasureListIsLook(AppContext mAppContext, String timeService, String goodid, String userId,
											 String token, final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("id", goodid);
		params.put("userId", userId);
		params.put("token", token);
		post(mAppContext, URLs.URL_TREASURE_LIST_ISLOOK, params, handler, new Reply(1007, 1008));
	}

	/**
	 * 签到页夺宝分享商品：269549568 SignTreaDBean，20001失败
	 */
	public static void getTreasureNewOne(AppContext mAppContext, String timeService, final AppHandler handler) {
		get(mAppContext, URLs.URL_TREASURE_NEWONE, openParams(mAppContext, timeService), handler,
				whole(269549568, 20001, SignTreaDBean.class));
	}

	/**
	 * 夺宝支付成功后获取夺宝号码：1009 TreasurePaySuccessSelect，1010失败，20001请求异常
	 */
	public static void getTreasurePaySuccess(AppContext mAppContext, String timeService, String mCodeId,
											 final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("codeId", mCodeId);
		get(mAppContext, URLs.URL_TREASURE_PAY_SUCCESS, params, handler,
				whole(1009, 1010, TreasurePaySuccessSelect.class).error(20001));
	}

	/**
	 * 夺宝奖品确认收货：8506成功，8507失败
	 */
	public static void getTreasureQRSH(AppContext mAppContext, String timeService, String mId, String token,
									   final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("id", mId);
		params.put("token", token);
		post(mAppContext, URLs.URL_TREASURE_ORDER_QRSH, params, handler, new Reply(8506, 8507));
	}

	/**
	 * 夺宝活动状态：8510 SelectOrderState，1043失败
	 */
	public static void getTreasureSelectStateOrder(AppContext mAppContext, String timeService, String mId,
												   final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("id", mId);
		get(mAppContext, URLs.URL_TREASURE_SELECT_STATE, params, handler, whole(8510, 1043, SelectOrderState.class));
	}

	/**
	 * 未读消息总数：20006，obj为Integer；20007失败
	 */
	public static void getUnReadNumber(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_UTONGZHI_UNREAD_NUMBER, params(mAppContext), handler, new Reply(20006, 20007) {
			@Override
			void ok(JSONObject response) {
				// intOf takes the payload as a number, a numeric string, or an object's "count":
				// {"stat":200,"message":"7"} and {"code":200,"list":{"count":7}} both give Integer
				// 7; anything unreadable gives 0.
				message.obj = intOf(dataOf(response), "count");
			}
		});
	}

	/**
	 * 检查新版本：8513 UpdateApk，8514无新版本或失败
	 */
	public static void getUpdateNewApk(AppContext mAppContext, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		// The running app's versionName is sent; 201 as well as failures give 8514.
		params.put("version", mAppContext.getPackageInfo().versionName);
		get(mAppContext, URLs.URL_UPDATE_NEWVERSION, params, handler, whole(8513, 8514, UpdateApk.class));
	}

	/**
	 * 短信/语音验证码：269488144，obj为提示、arg1为今日已发送次数；269488145失败
	 * @param type 1 注册 2 找回密码 3 快捷登录 4 绑定手机 8 实名认证 9 语音验证码 10 查询发送次数
	 * @param numberCode 数字验证码
	 * @param voiceFrom 语音验证码来源 1 登录 2 找回密码
	 */
	public static void GetValidCode(AppContext mAppContext, int type, String numberCode, String phoneNumber,
									String voiceFrom, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("type", type);
		params.put("number_code", numberCode);
		params.put("mobile", phoneNumber);
		params.put("voice_from", voiceFrom);
		post(mAppContext, URLs.URL_SEND_MSG, params, handler, new Reply(269488144, 269488145) {
			@Override
			void ok(JSONObject response) {
				message.obj = textOf(response);
				// A top-level "count" wins, else the payload's count is used:
				// {"code":200,"msg":"ok","count":3} gives arg1 3, while
				// {"stat":200,"message":"ok"} gives 0 because the text "ok" is not a number.
				message.arg1 = response.has("count") ? response.optInt("count") : intOf(dataOf(response), "count");
			}
		});
	}

	/**
	 * 钱包明细：269484032 WalletRestructureBean，269484033失败
	 */
	public static void GetWallletDetail(AppContext mAppContext, String page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("page", page);
		get(mAppContext, URLs.URL_WALLET_DETAIL, params, handler, whole(MSG_OK, MSG_FAIL, WalletRestructureBean.class));
	}

	/**
	 * 获取各业务的微信号，存为wx_appraisal、wx_curing、wx_recovery、wx_sale（无回调）
	 */
	public static void getWeiXinNumber(final AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_MATERIAL_WUIXIN_NUMBER, params(mAppContext), handler, new Reply(NONE, NONE) {
			@Override
			void ok(JSONObject response) {
				Object data = dataOf(response);
				if (data instanceof JSONObject) {
					JSONObject obj = (JSONObject) data;
					// Only keys present in the payload are saved, so a missing one keeps the value
					// saved earlier; the handler is passed, but the NONE reply sends it nothing.
					String[] keys = {"appraisal", "curing", "recovery", "sale"};
					for (String key : keys) {
						if (obj.has(key)) {
							SharedPreferenceUtil.saveString(mAppContext, "wx_" + key, obj.optString(key));
						}
					}
				}
			}
		});
	}

	/**
	 * 专家保养物流查询：269484032 Wuliu，269484033失败
	 */
	public static void getWuliuList(AppContext mAppContext, String timeService, String customWayBillCode,
									String customWayBillIde, final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("wayBillCode", customWayBillCode);
		params.put("wayBillIde", customWayBillIde);
		get(mAppContext, URLs.URL_WULIUCHAXUN_NEW, params, handler, whole(MSG_OK, MSG_FAIL, Wuliu.class));
	}

	/**
	 * 按价格获取可用优惠券：17819 List&lt;Privilege&gt;
	 */
	public static void getYHQList(AppContext mAppContext, String price, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("price", price);
		get(mAppContext, URLs.URL_YHQ_LIST, params, handler, dataList(17819, 17820, Privilege.class));
	}

	/**
	 * 0元抢购商品：1000 ZeroGoods，86593572失败
	 */
	public static void getZeroGoods(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_ZERO_GOODS_GOBUY, params(mAppContext), handler, whole(1000, 86593572, ZeroGoods.class));
	}

	/**
	 * 找货列表：269549568，obj为ArrayList&lt;HashMap&lt;String, String&gt;&gt;；201无数据
	 */
	public static void GetZhaoHuoList(AppContext mAppContext, final AppHandler handler, int page) {
		AppRequestParams params = params(mAppContext);
		// failWhat is 201 here, so any failure (201, other statuses, missing answers) reaches the
		// screen as 201; offline still gives 4352.
		params.put("page", page);
		get(mAppContext, URLs.URL_ZHAOHUO_LIST, params, handler, new Reply(269549568, 201) {
			@Override
			void ok(JSONObject response) {
				message.obj = mapList(dataOf(response));
			}
		});
	}

	/**
	 * 专家保养去支付数据：269549568 CuringPayGoodsInfo.ResultDataBean，269549569失败
	 */
	public static void goCuringSettlementOne(AppContext mAppContext, String mYhOid, String timeService,
											 final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("oid", mYhOid);
		get(mAppContext, URLs.URL_MYCURING_TOGO_PAYINFO_NEW, params, handler,
				data(269549568, 269549569, CuringPayGoodsInfo.ResultDataBean.class));
	}

	/**
	 * 优惠券可用商品列表：3598650 SpecialGoods，5234无数据或失败
	 */
	public static void goodsForCouponList(AppContext mAppContext, String couponId, int page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("couponId", couponId);
		params.put("page", page);
		get(mAppContext, URL_GOODS_FOR_COUPON_LIST, params, handler, data(3598650, 5234, SpecialGoods.class));
	}

	/**
	 * 购物车结算：269549568 DetailToGoBuyBean，269549569失败，1032需绑定手机号
	 * @param gid 商品id，多个以逗号分隔
	 * @param aid 收货地址id，空为默认地址
	 * @param isNowBuy 是否从商品详情立即购买
	 */
	public static void goSettlementOne(AppContext mAppContext, String gid, String aid, boolean isNowBuy,
									   final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("gid", gid);
		params.put("aid", aid);
		// The boolean is sent as 1 or 0.
		params.put("is_now_buy", isNowBuy ? 1 : 0);
		post(mAppContext, URLs.URL_SHOP_DETAIL_LJGM_CHONGGOU, params, handler,
				new Reply(269549568, 269549569) {
					@Override
					void ok(JSONObject response) {
						message.obj = bean(response, DetailToGoBuyBean.class);
					}

					@Override
					void fail(int stat, JSONObject response) {
						// super.fail maps 208 to 1038 first; it is then replaced by 1032, so this
						// screen gets its own code for the missing phone.
						super.fail(stat, response);
						if (stat == NOBINDPHONE) {
							message.what = 1032;
						}
					}
				});
	}

	/**
	 * 立即签到：8506 LiJiSignBean，269549569失败
	 */
	public static void gotoSigninInfo(AppContext mAppContext, final AppHandler handler) {
		post(mAppContext, URLs.URL_LIJI_SIGNIN, params(mAppContext), handler, whole(8506, 269549569, LiJiSignBean.class));
	}

	/**
	 * 观众端已结束直播信息：1023 LiveRoomEndGz，1024失败
	 */
	public static void gzEndLiveRoom(AppContext mAppContext, String timeService, String achatId, String token,
									 final AppHandler handler) {
		AppRequestParams params = openParams(mAppContext, timeService);
		params.put("achatId", achatId);
		params.put("token", token);
		get(mAppContext, URLs.URL_GZ_FINISH_RTC_ROOM_NEW, params, handler, whole(1023, 1024, LiveRoomEndGz.class));
	}

	/**
	 * 首页顶部导航：269553937 HomePageTitleBar；取不到时285212672
	 */
	public static void HomePageBarUtils(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_HOME_BAR_DH_CHONGGOU, params(mAppContext), handler,
				whole(269553937, 285212672, HomePageTitleBar.class).offline(285212672));
	}

	/**
	 * 为您推荐（优选商城）列表：20002 YXListBean，269484033失败(无数据时obj为"没有您要找的商品")
	 */
	public static void HomePageShowSpecall(AppContext mAppContext, String specId, String keyword, String fristClass,
										   String classifyId, String brandid, String colour, String people,
										   String priceflag, String order, String page, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("specId", specId);
		params.put("keyword", keyword);
		params.put("fristClass", fristClass);
		params.put("classifyId", classifyId);
		params.put("brandid", brandid);
		params.put("colour", colour);
		params.put("people", people);
		params.put("priceflag", priceflag);
		params.put("order", order);
		params.put("page", page);
		get(mAppContext, URLs.URL_HOMEPAGE_SHOWSPECALL_CHONGGOU, params, handler,
				new Reply(20002, MSG_FAIL) {
					@Override
					void ok(JSONObject response) {
						message.obj = bean(response, YXListBean.class);
					}

					@Override
					void fail(int stat, JSONObject response) {
						// 201 keeps MSG_FAIL but swaps the server's text for a fixed message;
						// other failures keep the server's text.
						super.fail(stat, response);
						if (stat == NODATA) {
							message.obj = "没有您要找的商品";
						}
					}
				});
	}

	/**
	 * 开放接口通用请求，参数为调用方的键值列表并带时间戳签名
	 * @param type 1 销售直播间列表：176 LiveRoomBean；其他：269484032，obj为返回的JSON文本
	 * @param method "GET" 或 "POST"
	 */
	public static void httpJavaDataUtil(AppContext mAppContext, final int type, String method, String timeService,
										List<HttpJavaDataBean> beans, String url, final AppHandler handler) {
		// timestamp and sign are put after the caller's pairs, signed the same way as openParams.
		AppRequestParams params = params(mAppContext, beans);
		params.put("timestamp", timeService);
		params.put("sign", MD5Util.encrypt("android&md5&" + timeService));
		// Only a method equal to "POST" in any case is sent by POST; null or any other text goes
		// by GET. type 1 answers 176 with a LiveRoomBean, any other type MSG_OK with the raw JSON
		// text.
		request(mAppContext, "POST".equalsIgnoreCase(method), url, params, handler,
				new Reply(type == 1 ? 176 : MSG_OK, MSG_FAIL) {
					@Override
					void ok(JSONObject response) {
						message.obj = type == 1 ? bean(response, LiveRoomBean.class) : response.toString();
					}
				});
	}

	/**
	 * 通用请求（无回调），如用户行为路径上报
	 */
	public static void httpPhpDataUtil(AppContext mAppContext, int type, String method, String url,
									   List<HttpJavaDataBean> beans) {
		AppRequestParams params = params(mAppContext, beans);
		params.put("type", type);
		// The rule is reversed here: only "GET" in any case is a GET, and null or anything else a
		// POST. type is put last, after the caller's pairs.
		request(mAppContext, !"GET".equalsIgnoreCase(method), url, params, null, new Reply(NONE, NONE));
	}

	/**
	 * 通用请求
	 * @param type 1 鉴定结果：177 MeResultBean.ListBean；0 账号注销：1016，obj为提示；269484033失败
	 */
	public static void httpPhpDataUtilHandeler(AppContext mAppContext, final int type, String method, String url,
											   List<HttpJavaDataBean> beans, final AppHandler handler) {
		// Same method rule as httpPhpDataUtil; type decides both the success code and what obj
		// holds.
		request(mAppContext, !"GET".equalsIgnoreCase(method), url, params(mAppContext, beans), handler,
				new Reply(type == 1 ? 177 : 1016, MSG_FAIL) {
					@Override
					void ok(JSONObject response) {
						if (type == 1) {
							MeResultBean result = bean(response, MeResultBean.class);
							// The whole answer is read as MeResultBean, but only its list goes to
							// the screen.
							message.obj = result == null ? null : result.getList();
						} else {
							message.obj = textOf(response);
						}
					}
				});
	}

	/**
	 * 回收订单操作：285216784成功，285216769失败，obj均为操作名
	 * @param operate "取消订单"、"同意回收" 或 "拒绝回收"
	 */
	public static void HuiShouOrderCancel(AppContext mAppContext, String sumai_id, final String operate,
										  final AppHandler handler) {
		String url;
		// operate chooses the address: "同意回收" agrees, "拒绝回收" refuses, and any other text, null
		// included, cancels.
		if ("同意回收".equals(operate)) {
			url = URLs.URL_HUISHOU_REFUSEOK_NEW;
		} else if ("拒绝回收".equals(operate)) {
			url = URLs.URL_HUISHOU_REFUSE_NEW;
		} else {
			url = URLs.URL_HUISHOU_QUXIAO_NEW;
		}
		AppRequestParams params = params(mAppContext);
		params.put("sumai_id", sumai_id);
		post(mAppContext, url, params, handler, new Reply(285216784, 285216769) {
			@Override
			void ok(JSONObject response) {
				// obj is the operate text on success, failure and missing answers, so the screen
				// knows which action the answer is about; only the offline path leaves obj unset.
				message.obj = operate;
			}

			@Override
			void fail(int stat, JSONObject response) {
				super.fail(stat, response);
				message.obj = operate;
			}

			@Override
			void noAnswer() {
				super.noAnswer();
				message.obj = operate;
			}
		});
	}

	/**
	 * 回收订单详情：269484032 orderdetailsBean，269484033失败
	 */
	public static void HuiShouOrderDetail(AppContext mAppContext, String sumai_id, final AppHandler handler) {
		AppRequestParams params = params(mAppContext);
		params.put("sumai_id", sumai_id);
		get(mAppContext, URLs.URL_HUISHOUDINGDAN_NEW, params, handler, whole(MSG_OK, MSG_FAIL, orderdetailsBean.class));
	}

	/**
	 * 提现前判断是否实名认证：170，obj为服务器提示（按提示文字跳转）；175需绑定手机号
	 */
	public static void isUserCert(AppContext mAppContext, final AppHandler handler) {
		get(mAppContext, URLs.URL_IS_USERCERT, params(mAppContext), handler, new Reply(170, 170) {
			// Success and failure share 170 (201 too), so the screen goes by the text; only 208 is
			// split off as 175, while 202 and 209 still go to AppHandler.
			@Override
			void fail(int stat, JSONObject response) {
				super.fail(stat, response);
				if (stat == NOBINDPHONE) {
					message.what = 175;
				}
			}
		});
	}

	/*
	 * The j..z calls. Every call sends one request with the new client of
	 * HttpClientUtil (its headers carry token, timestamp and sign) and answers with exactly one
	 * Message to the caller's AppHandler: what tells the outcome, obj (and arg1) carry the data.
	 * Answers are read the way the app's servers send them: "stat" (or "code") with "message"
	 * (or "msg" and "list") on the PHP hosts, and success/errCode/errMessage/resultData on the
	 * open-apis host. 202 means not logged in (269488128), 208 no bound phone (1038) and 209 an
	 * expired token (269553936); AppHandler acts on those three by itself.
	 */

	/**
	 * Reads one parsed answer into the message. Throwing (a missing key, a field of the wrong
	 * type) makes the request count as failed.
	 */
	private interface JzAnswer {
		/**
		 * Called with the parsed object; it must set what (and usually obj) on the given message,
		 * which jzSend then sends as it stands.
		 */
		void onAnswer(JSONObject response, Message message) throws Exception;
	}

	/** Request parameters with os, version and the stored token. */
	private static AppRequestParams jzParams(AppContext appContext) {
		// Puts the token explicitly on top of AppRequestParams' own fields, where params() passes
		// it to the constructor instead.
		AppRequestParams params = new AppRequestParams(appContext);
		params.put("token", getToken(appContext));
		return params;
	}

	/**
	 * Parameters for the open-apis host: the server time fetched by the caller is the timestamp,
	 * and the sign is built from it the way ApiClient signs its search requests.
	 */
	private static AppRequestParams jzTimeParams(AppContext appContext, String timeService, String token) {
		AppRequestParams params = new AppRequestParams(appContext);
		// A missing server time falls back to the phone's 10-digit time, and the sign is built
		// from that same value, so timestamp and sign agree: timeService "12345" gives the MD5 of
		// "android&md5&12345".
		String timestamp = timeService == null || timeService.length() == 0 ? LogUtils.getPhoneTimeStr10() : timeService;
		params.put("appkey", "android");
		params.put("sign_type", "md5");
		params.put("timestamp", timestamp);
		params.put("sign", MD5Util.encrypt("android&md5&" + timestamp));
		// A caller's non-empty token wins; null or "" falls back to the stored token through
		// getToken.
		params.put("token", token == null || token.length() == 0 ? getToken(appContext) : token);
		return params;
	}

	/** Status of an answer: "stat", else "code", else success/errCode of the open-apis host. */
	private static int jzCode(JSONObject response) {
		// Same key order as statOf, with one difference: a failed open-apis answer with errCode
		// "200" gives 200 here and is handled as success, where statOf turns it into -1.
		if (response.has("stat")) {
			return response.optInt("stat", -1);
		}
		if (response.has("code")) {
			return response.optInt("code", -1);
		}
		if (response.has("success")) {
			if (response.optBoolean("success")) {
				return SUCCESS;
			}
			try {
				return Integer.parseInt(response.optString("errCode"));
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}

	/** The text of an answer: "message" when it is text, else "msg", "errMessage" or "desc". */
	private static String jzMsg(JSONObject response) {
		// A null answer gives "", so jzSend can pass a failure callback's error object straight
		// in.
		if (response == null) {
			return "";
		}
		Object m = response.opt("message");
		if (m instanceof String) {
			return (String) m;
		}
		if (response.has("msg")) {
			return response.optString("msg");
		}
		if (response.has("errMessage")) {
			return response.optString("errMessage");
		}
		// "desc" is the last fallback, and optString gives "" when it too is missing.
		return response.optString("desc");
	}

	/** The payload of an answer: "list", "message" (object or array), "resultData" or "data". */
	private static Object jzData(JSONObject response) {
		// Only objects and arrays count, so a text "message" is skipped:
		// {"stat":200,"message":"ok","data":[1]} yields [1], and
		// {"code":200,"list":"","resultData":{}} yields the resultData object. null means there is
		// no structured payload.
		String[] keys = {"list", "message", "resultData", "data"};
		for (String key : keys) {
			Object o = response.opt(key);
			if (o instanceof JSONObject || o instanceof JSONArray) {
				return o;
			}
		}
		return null;
	}

	private static JSONObject jzDataObject(JSONObject response) {
		Object o = jzData(response);
		// An array or missing payload gives an empty object, so lookups on it with jzFirst or
		// optString give "" instead of throwing.
		return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
	}

	private static JSONArray jzDataArray(JSONObject response) {
		Object o = jzData(response);
		if (o instanceof JSONArray) {
			return (JSONArray) o;
		}
		if (o instanceof JSONObject) {
			JSONObject obj = (JSONObject) o;
			// A payload object is searched for a nested array: {"list":{"total":3,"rows":[…]}}
			// yields rows. No array anywhere gives an empty array, so list calls send an empty
			// list.
			String[] keys = {"list", "result", "rows", "data"};
			for (String key : keys) {
				JSONArray a = obj.optJSONArray(key);
				if (a != null) {
					return a;
				}
			}
		}
		return new JSONArray();
	}

	/**
	 * Maps the statuses every call shares: 202 not logged in, 208 no bound phone, 209 token
	 * expired. Returns true when the message was filled.
	 */
	private static boolean jzCommon(JSONObject response, Message message) {
		// Called only after a callback has handled its own codes, so a call can claim 202 or 208
		// first (jzCertAnswer, postMyBuyInfoIsAttention). false means the caller must set what
		// itself.
		int code = jzCode(response);
		if (code == TOKEN_FAIL) {
			message.what = MSG_TOKEN_FAIL;
			message.obj = jzMsg(response);
			return true;
		} else if (code == NOLOGIN) {
			message.what = MSG_NOLOGIN;
			message.obj = jzMsg(response);
			return true;
		} else if (code == NOBINDPHONE) {
			message.what = MSG_NOBINDPHONE;
			message.obj = jzMsg(response);
			return true;
		}
		return false;
	}

	/** Parses the whole answer into a bean of the given class. */
	private static <T> T jzBean(Object json, Class<T> cls) {
		// No null check: a null json throws, which jzSend turns into failWhat; callers pass the
		// answer or jzDataObject's result, which is never null.
		return GSON.fromJson(json.toString(), cls);
	}

	/** Parses a JSON array into a list of beans. */
	@SuppressWarnings("unchecked")
	private static <T> List<T> jzList(JSONArray array, Class<T> cls) {
		// A null array is read as "[]"; the parameterized type carries the element class, so Gson
		// builds beans rather than maps.
		List<T> list = (List<T>) GSON.fromJson(array == null ? "[]" : array.toString(),
				TypeToken.getParameterized(ArrayList.class, cls).getType());
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * Sends one request with the new client and turns the outcome into one Message. A failed
	 * transfer, or an answer the callback cannot read, is reported as failWhat with the server's
	 * text (if any) in obj; no connection is reported as 4352.
	 */
	private static void jzSend(AppContext appContext, boolean post, final String url, RequestParams params,
			final AppHandler handler, final int failWhat, final JzAnswer answer) {
		// Each call builds its own client, unlike request(), which also keeps it in the static
		// field.
		HttpClientUtil httpClient = new HttpClientUtil(appContext, appContext);
		// A screen that has not built its handler yet still gets its request sent; the answer
		// then goes nowhere.
		final Message message = handler != null ? handler.obtainMessage() : Message.obtain();
		JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtils.d("ApiClientNew", url + " -> " + response);
				// The answer callback may have set what or obj before throwing; the catch
				// overwrites both, so the screen gets failWhat with the server's text.
				try {
					answer.onAnswer(response, message);
				} catch (Exception e) {
					e.printStackTrace();
					message.what = failWhat;
					message.obj = jzMsg(response);
				}
				jzDeliver(handler, message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				// A top-level array answer is not read; the screen gets failWhat with obj unset.
				message.what = failWhat;
				jzDeliver(handler, message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Non-JSON bodies and failed transfers send failWhat with no text; only the
				// JSON-object failure below passes on the server's text.
				message.what = failWhat;
				jzDeliver(handler, message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message.what = failWhat;
				jzDeliver(handler, message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message.what = failWhat;
				// The text from an error body is passed on; a null body gives "".
				message.obj = jzMsg(errorResponse);
				jzDeliver(handler, message);
			}
		};
		boolean flag = post ? httpClient.postDong(url, params, responseHandler)
				: httpClient.getDong(url, params, responseHandler);
		if (!flag) {
			// No connection: 4352 whatever failWhat is, with obj unset.
			message.what = MSG_NO_NETWORK;
			jzDeliver(handler, message);
		}
	}

	private static void jzDeliver(AppHandler handler, Message message) {
		// With no handler the message from Message.obtain goes nowhere.
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * The plainest answer: success sends okWhat with the server's text, the shared statuses go
	 * to AppHandler, anything else sends failWhat with the server's text.
	 */
	private static JzAnswer jzTextAnswer(final int okWhat, final int failWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// Any status other than 200 and the three shared ones, 201 included, ends in
				// failWhat.
				if (jzCode(response) == SUCCESS) {
					message.what = okWhat;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = failWhat;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/** Success sends okWhat with the whole answer parsed into cls. */
	private static <T> JzAnswer jzBeanAnswer(final Class<T> cls, final int okWhat, final int failWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = okWhat;
					// The whole answer, status and text included, is read, so the bean mirrors the
					// top-level keys rather than just the payload.
					message.obj = jzBean(response, cls);
				} else if (!jzCommon(response, message)) {
					message.what = failWhat;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/** Builds the logged-in user from a login answer and stores it with its token. */
	private static PhUser jzSaveUser(AppContext appContext, JSONObject response) {
		JSONObject u = jzDataObject(response);
		PhUser user = new PhUser();
		// The token is looked for in the user payload ("token", then "accessToken"), then at the
		// top level of the answer.
		String token = jzFirst(u, "token", "accessToken");
		if (token.length() == 0) {
			token = response.optString("token");
		}
		// Each field takes the first non-empty key among the spellings the hosts use:
		// {"uid":"7","nickname":"n"} gives id "7" and username "n". The user is built from
		// scratch, so any field the answer lacks stays at PhUser's default.
		user.setId(jzFirst(u, "user_id", "id", "uid"));
		user.setUsername(jzFirst(u, "username", "nickname", "name"));
		user.setPhoneNumber(jzFirst(u, "mobile", "phone", "phoneNumber"));
		user.setHeaderpic(jzFirst(u, "headpic", "head", "headerpic", "u_head"));
		user.setHx_user(jzFirst(u, "hx_user"));
		user.setRongCloudToken(jzFirst(u, "rongToken", "rong_token", "RongCloudToken"));
		user.setIsVip(jzFirst(u, "is_vip", "isVip"));
		user.setU_sex(jzFirst(u, "sex", "u_sex"));
		// Nested fallbacks: is_set_paypwd, else isSetPayPwd, else 0.
		user.setIsSetPayPwd(u.optInt("is_set_paypwd", u.optInt("isSetPayPwd", 0)));
		user.setIs_setting(u.optInt("is_setting", 0));
		user.setIs_expert(u.optInt("is_expert", 0));
		user.setAddress_id(jzFirst(u, "address_id"));
		user.setToken(token);
		// The token is saved and isLogin set before the user is stored, so getToken returns this
		// token by the time the screen receives the message.
		saveToken(appContext, token);
		Helper.saveConfigBooleanPreference(appContext, "isLogin", true);
		AppConfig.getAppConfig(appContext).setUser(user);
		return user;
	}

	/** The first non-empty text among the given keys. */
	private static String jzFirst(JSONObject obj, String... keys) {
		for (String key : keys) {
			String v = obj.optString(key, "");
			// The text "null" is skipped like an empty one: {"token":"null","accessToken":"abc"}
			// gives "abc"; no match gives "".
			if (v.length() > 0 && !"null".equals(v)) {
				return v;
			}
		}
		return "";
	}

	private static String jzStr(Object o) {
		// null gives "", so joining two optional parts never produces the text "null".
		return o == null ? "" : String.valueOf(o);
	}

	// ------------------------------------------------------------------ token and property helpers

	/**
	 * 保存用户token
	 */
	public static void saveToken(AppContext preference, String token) {
		// Writes the accessToken property that getToken reads; isLogin is not touched here.
		preference.setProperty("accessToken", token);
	}

	// ------------------------------------------------------------------ coupons, live orders, login

	/**
	 * 领取优惠券: 17800 with the server's text when claimed, 204 when it can't be claimed (text),
	 * 1001 on any other failure.
	 */
	public static void LingQu(final AppContext mAppContext, final AppHandler handler, String prid) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("prid", prid);
		jzSend(mAppContext, true, URLs.URL_LINGQU_YHQ_LIST, params, handler, 1001, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// 204 is passed on under its own code, so the screen can tell 'cannot be claimed'
				// apart from other failures (1001).
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = 17800;
					message.obj = jzMsg(response);
				} else if (code == 204) {
					message.what = 204;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = 1001;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 我的直播鉴定订单列表: 155 with a MyAppraisalLiveOrder, 156 when the page is empty,
	 * 1030 (text) when the server has no orders or fails.
	 */
	public static void LiveRoomOrderListSelect(final AppContext mAppContext, String timeService, String token,
			int pageNum, int pageSize, final AppHandler handler) {
		// The caller's token wins over the stored one (see jzTimeParams).
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		jzSend(mAppContext, false, URLs.URL_LIVEROOM_SELECT_APPRAISE_LIVEORDER_NEW, params, handler, 1030, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 155;
					message.obj = jzBean(response, com.brilero.punkhoo.bean.MyAppraisalLiveOrder.class);
				} else if (jzCode(response) == NODATA) {
					message.what = 156;
				} else if (!jzCommon(response, message)) {
					message.what = 1030;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 查询直播间属性 (keys comma separated, e.g. "roomInfoAttribute"): 3436 with a
	 * RoomAttributeVaule; 1043 (text) when the room has ended or the query fails.
	 */
	public static void liveRoomQueryAttriboteValue(final AppContext mAppContext, String timeService, String roomId,
			String attributeKeys, final AppHandler handler) {
		// A null token here means the stored token is sent.
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("roomId", roomId);
		params.put("keys", attributeKeys);
		jzSend(mAppContext, false, URLs.URL_LIVEROOM_QUERY_ATTRIBUTE_VALUE_NEW, params, handler, 1043, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 3436;
					message.obj = jzBean(response, com.brilero.punkhoo.bean.RoomAttributeVaule.class);
				} else if (!jzCommon(response, message)) {
					message.what = 1043;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 账号密码登录. On success the user and token are stored (AppConfig, accessToken) and 270532608
	 * is sent; the caller then logs in to RongCloud and posts its own 127. A refused login sends
	 * 269484033 with the server's text, a failed transfer 128 (the screens then show their
	 * default "login failed").
	 */
	public static void Login(final AppContext mAppContext, String location, String mobile, String password,
			final AppHandler handler) {
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("mobile", mobile);
		params.put("pwd", password);
		params.put("location", location);
		// No token is sent for a login. A failed transfer sends 128, and so does an answer that
		// cannot be read.
		jzSend(mAppContext, true, URLs.URL_USER_LOGIN, params, handler, 128, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// jzCommon is not consulted: 202, 208 and 209 all send MSG_FAIL with the server's
				// text like any refused login. On success jzSaveUser stores user, token and
				// isLogin before 270532608 goes out.
				if (jzCode(response) == SUCCESS) {
					jzSaveUser(mAppContext, response);
					message.what = 270532608;
					message.obj = jzMsg(response);
				} else {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	// ------------------------------------------------------------------ physical appraisal (material)

	/** 实物鉴定 品牌与二级分类: 269484032 with a MaterialEvaluationTwoClassBean. */
	public static void MaterialBrandList(final AppContext mAppContext, String first_cate_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("first_cate_id", first_cate_id);
		jzSend(mAppContext, false, URLs.URL_MATERIAL_BRANDLIST, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.MaterialEvaluationTwoClassBean.class, MSG_OK, MSG_FAIL));
	}

	/** 实物鉴定 一级分类: 269484032 with a List of MaterialEvaluationOneClassBean.ListBean. */
	public static void MaterialFirstCate(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, false, URLs.URL_MATERIAL_FIRSTCATE, jzParams(mAppContext), handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = MSG_OK;
					// The list comes from jzDataArray, so a payload holding the array directly or
					// under list/result/rows/data both work; none gives an empty list.
					message.obj = jzList(jzDataArray(response),
							com.brilero.punkhoo.bean.MaterialEvaluationOneClassBean.ListBean.class);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 实物鉴定 价格、邮费与默认地址: 269549568 with a MaterialEvaluationPriceBean. */
	public static void MaterialOrderPrice(final AppContext mAppContext, String first_cat_id, String cat_id,
			String brand_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("first_cat_id", first_cat_id);
		params.put("cat_id", cat_id);
		params.put("brand_id", brand_id);
		jzSend(mAppContext, false, URLs.URL_MATERIAL_ORDERPRICE, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.MaterialEvaluationPriceBean.class, 269549568, MSG_FAIL));
	}

	// ------------------------------------------------------------------ messages

	/** 消息首页: 1035 with a MsgHomeBean, 1036 when it can't be had. */
	public static void msgHomeData(final AppContext mAppContext, final AppHandler handler) {
		// Any failure, a failed transfer included, gives 1036.
		jzSend(mAppContext, false, URLs.URL_MSG_HOME_CHONGGOU, jzParams(mAppContext), handler, 1036,
				jzBeanAnswer(com.brilero.punkhoo.bean.MsgHomeBean.class, 1035, 1036));
	}

	/**
	 * 个人(服务)消息列表, one page; reading it marks the messages read: 269484032 with a List of
	 * MyMsgBean.ListBean, 269484033 on failure.
	 */
	public static void myMsgList(final AppContext mAppContext, int p, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("p", p);
		jzSend(mAppContext, false, URLs.URL_GEREN_MSG_LIST_CHONGGOU, params, handler, MSG_FAIL,
				jzListAnswer(com.brilero.punkhoo.bean.MyMsgBean.ListBean.class, MSG_OK, MSG_FAIL));
	}

	/** 公告消息列表, one page: 269484032 with a List of GgMsgBean.ListBean, 269484033 on failure. */
	public static void publicMsgList(final AppContext mAppContext, int p, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("p", p);
		jzSend(mAppContext, false, URLs.URL_GONGGAO_MSG_LIST_CHONGGOU, params, handler, MSG_FAIL,
				jzListAnswer(com.brilero.punkhoo.bean.GgMsgBean.ListBean.class, MSG_OK, MSG_FAIL));
	}

	/**
	 * Success sends okWhat with the answer's list (an empty list when 201 says there is no data);
	 * failure sends failWhat with the server's text.
	 */
	private static <T> JzAnswer jzListAnswer(final Class<T> cls, final int okWhat, final int failWhat) {
		// 201 counts as success with an empty list, so a paging screen sees the end of the data
		// rather than an error.
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = okWhat;
					message.obj = jzList(jzDataArray(response), cls);
				} else if (code == NODATA) {
					message.what = okWhat;
					message.obj = new ArrayList<T>();
				} else if (!jzCommon(response, message)) {
					message.what = failWhat;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	// ------------------------------------------------------------------ recycle (回收)

	/** 回收订单取消: 285216784 (text) when cancelled, 285216769 (text) otherwise. */
	public static void MyHSListCancelOrder(final AppContext mAppContext, String auth_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("auth_id", auth_id);
		jzSend(mAppContext, true, URLs.URL_HUISHOU_QUXIAO_NEW, params, handler, 285216769,
				jzTextAnswer(285216784, 285216769));
	}

	/** 回收订单列表 (type = tab, page): 269484032 with a FastBean, 269484033 on failure. */
	public static void MyHSListData(final AppContext mAppContext, int type, int page, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		params.put("page", page);
		jzSend(mAppContext, false, URLs.URL_HS_LIST_DATA, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.FastBean.class, MSG_OK, MSG_FAIL));
	}

	/** 回收预约取件的可选时间: 285216784 with a DataBean.MessageBean, 285216769 (text) on failure. */
	public static void MyHSWUTime(final AppContext mAppContext, final AppHandler handler) {
		// Only a payload object is read; an array or text payload gives a MessageBean with default
		// fields under 285216784.
		jzSend(mAppContext, false, URLs.URL_WULIU_TIME, jzParams(mAppContext), handler, 285216769, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 285216784;
					message.obj = jzBean(jzDataObject(response), com.brilero.punkhoo.bean.DataBean.MessageBean.class);
				} else if (!jzCommon(response, message)) {
					message.what = 285216769;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 回收预约上门取件: 269549568 when booked, 269549569 (text) otherwise. price and type are empty
	 * unless the pickup belongs to a priced quick sale.
	 */
	public static void yyqjCommit(final AppContext mAppContext, String id, String time, String address_id,
			String price, String type, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("id", id);
		params.put("time", time);
		params.put("address_id", address_id);
		params.put("price", price);
		params.put("type", type);
		jzSend(mAppContext, true, URLs.URL_HS_WULIU_YYQJ_COMMIT, params, handler, 269549569,
				jzTextAnswer(269549568, 269549569));
	}

	// ------------------------------------------------------------------ account

	/**
	 * 绑定手机号 (logged-in user): 269549568 when bound (a token in the answer replaces the stored
	 * one), 269549569 (text) otherwise.
	 */
	public static void MyInfoBindPhone(final AppContext mAppContext, final AppHandler handler, String mobile, String code) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("mobile", mobile);
		params.put("code", code);
		jzSend(mAppContext, true, URLs.URL_MY_BANGDING_PHONE, params, handler, 269549569, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					// A token in the payload replaces the stored one; none keeps the old token.
					String token = jzFirst(jzDataObject(response), "token");
					if (token.length() > 0) {
						saveToken(mAppContext, token);
					}
					message.what = 269549568;
					message.obj = jzMsg(response);
				} else if (jzCode(response) == TOKEN_FAIL) {
					jzCommon(response, message);
				} else {
					message.what = 269549569;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	// ------------------------------------------------------------------ my orders (open-apis)

	/** 取消订单: 285216784 (text) when cancelled, 285216769 (text) otherwise. */
	public static void MyOrderCancel(final AppContext mAppContext, String timeService, String soNumber, String token,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("soNumber", soNumber);
		jzSend(mAppContext, true, URLs.URL_MY_ORDER_CANCEL, params, handler, 285216769, jzTextAnswer(285216784, 285216769));
	}

	/**
	 * 订单列表, one page of the tab type ("" all, waitpay, waitdeliver, waitappraisal, waitreceive):
	 * 269484032 with the whole answer as a MyOrderBean (resultData.result), 269484033 (text) otherwise.
	 */
	public static void MyOrderList(final AppContext mAppContext, String timeService, String token, String type, int page,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		// Sent through request() with whole(), not jzSend, so statOf's rules apply:
		// {"success":false,"errCode":"200"} is a failure here and 201 gives MSG_FAIL. A null type
		// is sent as "".
		params.put("type", type == null ? "" : type);
		params.put("page", page);
		get(mAppContext, URLs.URL_MY_ORDER_LIST_NEW, params, handler,
				whole(MSG_OK, MSG_FAIL, com.brilero.punkhoo.bean.MyOrderBean.class));
	}

	/** 订单详情: 269484032 with the whole answer as a MyOrderDetailBean, 269484033 (text) otherwise. */
	public static void MyOrderDetail(final AppContext mAppContext, String timeService, String soNumber, String token,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		// Same Reply path and rules as MyOrderList.
		params.put("soNumber", soNumber);
		get(mAppContext, URLs.URL_MY_ORDER_DETAIL_NEW, params, handler,
				whole(MSG_OK, MSG_FAIL, com.brilero.punkhoo.bean.MyOrderDetailBean.class));
	}

	/** 确认收货: 285212944 (text) when confirmed, 285212945 (text) otherwise. */
	public static void MyOrderConfirm(final AppContext mAppContext, String timeService, String soNumber, String token,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("soNumber", soNumber);
		jzSend(mAppContext, true, URLs.URL_MY_ORDER_CONFIRM, params, handler, 285212945, jzTextAnswer(285212944, 285212945));
	}

	/** 删除订单: 269484304 (text) when deleted, 269484305 (text) otherwise. */
	public static void MyOrderDelete(final AppContext mAppContext, String timeService, String soNumber, String token,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("soNumber", soNumber);
		jzSend(mAppContext, true, URLs.URL_MY_ORDER_DELETE, params, handler, 269484305, jzTextAnswer(269484304, 269484305));
	}

	/**
	 * 修改网银打款凭证: 269549568 when updated, 269549569 (text) otherwise.
	 */
	public static void MyOrderGxPz(final AppContext mAppContext, String timeService, String orderId, String token,
			String photoUrls, String type, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("orderId", orderId);
		params.put("proofImages", photoUrls);
		params.put("type", type);
		jzSend(mAppContext, true, URLs.URL_MY_ORDER_GX_PZ_NEW, params, handler, 269549569, jzTextAnswer(269549568, 269549569));
	}

	/**
	 * 上传网银打款凭证: 269484032 when stored, 269484033 (text) otherwise.
	 */
	public static void MyOrderUpPz(final AppContext mAppContext, String timeService, String orderId, String token,
			String photoUrls, String type, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("orderId", orderId);
		params.put("proofImages", photoUrls);
		params.put("type", type);
		jzSend(mAppContext, true, URLs.URL_MY_ORDER_UP_PZ_NEW, params, handler, MSG_FAIL, jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	/** 订单物流: 269484032 with a MyOrderLogisticInfo, 269484033 on failure. */
	public static void MyOrderLogistice(final AppContext mAppContext, String timeService, String soNumber, String token,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("soNumber", soNumber);
		jzSend(mAppContext, false, URLs.URL_MY_ORDER_LOGISTICS, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.MyOrderLogisticInfo.class, MSG_OK, MSG_FAIL));
	}

	/**
	 * 查看凭证被拒原因: 269549569 with the reason text (the server's text when it sends none).
	 */
	public static void MyOrderLookWhy(final AppContext mAppContext, String timeService, String soNumber, String token,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("soNumber", soNumber);
		jzSend(mAppContext, false, URLs.URL_MY_ORDER_REFUSERESON, params, handler, 269549569, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					// resultData may be the reason text itself or an object holding reason,
					// refuseReason or remark; an empty reason falls back to the server's text, and
					// success and failure both send 269549569.
					Object data = response.opt("resultData");
					String reason = "";
					if (data instanceof String) {
						reason = (String) data;
					} else if (data instanceof JSONObject) {
						reason = jzFirst((JSONObject) data, "reason", "refuseReason", "remark");
					}
					message.what = 269549569;
					message.obj = reason.length() > 0 ? reason : jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = 269549569;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 订单微信支付 (strengthened WeChat pay of the order list): 35207 with a PayInfo holding the
	 * prepay data, 35208 (text) otherwise.
	 */
	public static void MyOrderWxPay(final AppContext mAppContext, String timeService, String soNumber, String totalFee,
			String attach, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("outTradeNo", soNumber);
		params.put("totalFee", totalFee);
		params.put("attach", attach);
		// tradeType is fixed to "APP"; the answer is read as pay way 2, so a text payload becomes
		// subject and prepay_id (see jzPayInfo).
		params.put("tradeType", "APP");
		jzSend(mAppContext, true, URLs.URL_MY_ORDER_PAYMENT_WXPAY_NEW, params, handler, 35208, jzPayAnswer(2, 35207, 35208));
	}

	/**
	 * Fills a PayInfo from a create-order / pay answer. The payload object is read into the bean
	 * (order_sn, total_fee, subject, prepay_id, order_attrs ...); a plain text payload is the
	 * UnionPay tn (pay way 3) or the Alipay order string (pay ways 1 and 11, kept in subject and
	 * prepay_id), the way the pay screens read them.
	 */
	private static com.brilero.punkhoo.bean.PayInfo jzPayInfo(JSONObject response, int payid) {
		Object data = jzData(response);
		// d is the payload object, or an empty object for a text or array payload, so the later
		// jzFirst lookups give "" rather than throwing.
		JSONObject d = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		// Gson fills what it can; the checks below fill only the fields it left null or empty.
		com.brilero.punkhoo.bean.PayInfo payinfo = data instanceof JSONObject
				? jzBean(d, com.brilero.punkhoo.bean.PayInfo.class) : new com.brilero.punkhoo.bean.PayInfo();
		Object rd = response.opt("resultData");
		// plain is the text payload: resultData when it is text, else the answer's text when there
		// is no object or array payload at all, else "". E.g. {"stat":200,"message":"ORDERSTR"}
		// gives plain "ORDERSTR".
		String plain = rd instanceof String ? (String) rd : (data == null ? jzMsg(response) : "");
		if (jzEmpty(payinfo.getOrder_sn())) {
			String sn = jzFirst(d, "order_sn", "osn", "soNumber", "orderNo", "outTradeNo", "tn");
			// For pay way 3 a missing order number takes the plain text; other pay ways keep ""
			// there.
			payinfo.setOrder_sn(sn.length() > 0 || payid != 3 ? sn : plain);
		}
		if (jzEmpty(payinfo.getTotal_fee())) {
			payinfo.setTotal_fee(jzFirst(d, "total_fee", "totalFee", "money", "price"));
		}
		if (jzEmpty(payinfo.getSubject())) {
			String subject = jzFirst(d, "subject", "orderInfo", "orderStr");
			// Subject and prepay_id take the plain text for every pay way but 3. Pay way 1 with
			// {"success":true,"resultData":"ORDERSTR"} gives order_sn "", subject and prepay_id
			// "ORDERSTR"; pay way 3 with resultData "TN1" gives order_sn "TN1", subject and
			// prepay_id "".
			payinfo.setSubject(subject.length() > 0 || payid == 3 ? subject : plain);
		}
		if (jzEmpty(payinfo.getPrepay_id())) {
			String prepay = jzFirst(d, "prepay_id", "prepayid", "prepayId", "orderInfo", "orderStr");
			payinfo.setPrepay_id(prepay.length() > 0 || payid == 3 ? prepay : plain);
		}
		// appid, nonce_str and sign are set without an emptiness check, so what Gson read is
		// replaced by the first matching key, and a text payload leaves them "".
		payinfo.setAppid(jzFirst(d, "appid", "appId"));
		payinfo.setNonce_str(jzFirst(d, "nonce_str", "noncestr", "nonceStr"));
		payinfo.setSign(jzFirst(d, "sign"));
		if (jzEmpty(payinfo.getOrder_id())) {
			String orderId = jzFirst(d, "order_id", "oid", "id");
			// A missing order id falls back to the answer's top-level order_id.
			payinfo.setOrder_id(orderId.length() > 0 ? orderId : response.optString("order_id"));
		}
		if (jzEmpty(payinfo.getMessage())) {
			// An empty message takes the answer's text.
			payinfo.setMessage(jzMsg(response));
		}
		return payinfo;
	}

	private static boolean jzEmpty(String s) {
		// null and "" count as empty; a blank string does not.
		return s == null || s.length() == 0;
	}

	/**
	 * Pay answer: okWhat with a PayInfo filled for the pay way, 1012 (text) for a wrong wallet
	 * password (204/205), 250 (text) when nothing is left to pay, failWhat (text) otherwise.
	 */
	private static JzAnswer jzPayAnswer(final int payid, final int okWhat, final int failWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// Order of checks: 200, then 250 (nothing left to pay), then 204 or 205 as a wrong
				// wallet password (1012), then the shared statuses.
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = okWhat;
					message.obj = jzPayInfo(response, payid);
				} else if (code == 250) {
					message.what = 250;
					message.obj = jzMsg(response);
				} else if (code == 204 || code == 205) {
					message.what = 1012;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = failWhat;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	// ------------------------------------------------------------------ home page (old)

	/** 首页数据: 269484032 with a NewHomePageData, 269484033 on failure. */
	public static void NewHomePageDate(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, false, URLs.URL_NEW_HOME_PAGE_gGETINDEX, jzParams(mAppContext), handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// Only the payload object is read, not the whole answer; an array payload gives a
				// NewHomePageData with default fields.
				if (jzCode(response) == SUCCESS) {
					message.what = MSG_OK;
					message.obj = jzBean(jzDataObject(response), com.brilero.punkhoo.bean.NewHomePageData.class);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 首页分类商品 (filters and page): 269488384 with a NewHomePageClass, 269484033 on failure. */
	public static void NewHomePageClassIfication(final AppContext mAppContext, String category, String order,
			String colour, String people, String priceflag, String keyword, String cateid, String brandid,
			String service, int page, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("category", category);
		params.put("order", order);
		params.put("colour", colour);
		params.put("people", people);
		params.put("priceflag", priceflag);
		params.put("keyword", keyword);
		params.put("cateid", cateid);
		params.put("brandid", brandid);
		params.put("service", service);
		params.put("page", page);
		jzSend(mAppContext, false, URLs.URL_NEW_HOME_PAGE_CLASSIFICATION, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.NewHomePageClass.class, 269488384, MSG_FAIL));
	}

	/** 首页理解(晒单)模块: 8510 with a NewHomePageTailk, 269484033 on failure. */
	public static void NewHomePagePonhuTilk(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, false, URLs.URL_NEW_HOME_PAGE_PONHUARTICLE, jzParams(mAppContext), handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.NewHomePageTailk.class, 8510, MSG_FAIL));
	}

	/** 理解列表, one page: 8510 with a TailkHomeListBean, 269484033 on failure. */
	public static void NewHomePagePonhuTilkList(final AppContext mAppContext, int page, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("page", page);
		jzSend(mAppContext, false, URLs.URL_NEW_HOME_PAGE_PONHUARTICLE_LIST, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.TailkHomeListBean.class, 8510, MSG_FAIL));
	}

	/**
	 * Records that an article was shared (type "2" = article): 8511 (text) when recorded,
	 * 8512 (text) otherwise. No caller waits for it.
	 */
	public static void NewHomePagePonhuTilkShare(final AppContext mAppContext, String type, String article_id,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		params.put("article_id", article_id);
		// jzSend accepts a null handler, so the share is recorded even when nobody handles 8511 or
		// 8512.
		jzSend(mAppContext, true, URLs.URL_NEW_HOME_PAGE_PONHUARTICLE_SHARE, params, handler, 8512, jzTextAnswer(8511, 8512));
	}

	/** 首页今日售出数: 20008 with a HomePageSaleNumData, 269484033 on failure. */
	public static void postHomePageSaleNum(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, true, URLs.URL_NEW_HOME_PAGE_SALE_NUM, jzParams(mAppContext), handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.HomePageSaleNumData.class, 20008, MSG_FAIL));
	}

	/** 首页订单商品滚动: 20010 with a HomePageOrderGoodsData, 269484033 on failure. */
	public static void postHomePageOrderGoods(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, true, URLs.URL_NEW_HOME_PAGE_ORDER_GOODS, jzParams(mAppContext), handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.HomePageOrderGoodsData.class, 20010, MSG_FAIL));
	}

	// ------------------------------------------------------------------ pay

	/**
	 * 订单列表立即支付 (pay way, order number, amount, Huabei instalments): 35207 with a PayInfo for
	 * the pay way, 35208 (text) otherwise.
	 */
	public static void NowGoPay(final AppContext mAppContext, final int pay_id, String order_sn, String total,
			String hb_fq_num, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("pay_id", pay_id);
		params.put("order_sn", order_sn);
		params.put("total", total);
		params.put("hb_fq_num", hb_fq_num);
		// pay_id also decides how jzPayInfo reads a text payload.
		jzSend(mAppContext, true, URLs.URL_MY_PAY_ORDER_LJZF_RESTRUTURE, params, handler, 35208, jzPayAnswer(pay_id, 35207, 35208));
	}

	/** 实物鉴定订单立即支付: 35207 with a PayInfo for the pay way, 35208 (text) otherwise. */
	public static void NowGoPayForSWJDOrder(final AppContext mAppContext, final int pay_id, String order_id,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("pay_id", pay_id);
		params.put("order_id", order_id);
		jzSend(mAppContext, true, URLs.URL_MATERIAL_MY_APPRAISAL_ORDER_NOWGOPAY, params, handler, 35208,
				jzPayAnswer(pay_id, 35207, 35208));
	}

	// ------------------------------------------------------------------ pay: appraisal, care, membership, wallet

	/**
	 * 在线鉴定(定金)支付 for an H5 order: payType "1" is Alipay and answers 8506 with an
	 * AliPayDjInfo, any other pay type is WeChat and answers 8506 with a WxPayDjInfo; failure
	 * sends 269484033 with the server's text.
	 */
	public static void OrderPayForZXJD(final AppContext mAppContext, String order, final String payType,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("order", order);
		params.put("pay_type", payType);
		jzSend(mAppContext, true, URLs.URL_JD_ORDER_PAY_HTTP, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 8506;
					// Only "1" means Alipay; null or any other pay type reads the whole answer as
					// WxPayDjInfo.
					if ("1".equals(payType)) {
						message.obj = jzBean(response, com.brilero.punkhoo.bean.AliPayDjInfo.class);
					} else {
						message.obj = jzBean(response, com.brilero.punkhoo.bean.WxPayDjInfo.class);
					}
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** Alipay order string from a unified-payment answer (resultData text or its orderInfo). */
	private static String jzAliOrder(JSONObject response) {
		Object rd = jzData(response);
		if (rd instanceof JSONObject) {
			// A payload object gives the first of orderInfo, orderStr, body or prepay_id;
			// otherwise a text resultData is the order string; anything else, a text "message"
			// included, gives "".
			return jzFirst((JSONObject) rd, "orderInfo", "orderStr", "body", "prepay_id");
		}
		Object plain = response.opt("resultData");
		return plain instanceof String ? (String) plain : "";
	}

	/**
	 * 专家保养 支付宝支付 (unified payment): 35207 with the Alipay order string, 35208 (text)
	 * otherwise.
	 */
	public static void PayByAliForCuring(final AppContext mAppContext, String outTradeNo, String subject,
			String totalFee, String notifyUrl, String timeoutExpress, String timeService, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("outTradeNo", outTradeNo);
		params.put("subject", subject);
		params.put("totalAmount", totalFee);
		params.put("notifyUrl", notifyUrl);
		params.put("timeoutExpress", timeoutExpress);
		jzSend(mAppContext, true, URLs.URL_MYCURING_ORDER_DOWN_ALIPAY_NEW, params, handler, 35208, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 35207;
					// obj is the order string itself, not a PayInfo, and is "" when the answer
					// held none.
					message.obj = jzAliOrder(response);
				} else if (!jzCommon(response, message)) {
					message.what = 35208;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 会员权益 支付宝支付: 35207 with a PayInfo whose prepay_id is the Alipay order string, 35208
	 * (text) otherwise.
	 */
	public static void PayByAliForHuiYuanQuanYi(final AppContext mAppContext, String outTradeNo, String totalFee,
			String notifyUrl, String timeoutExpress, String timeService, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("outTradeNo", outTradeNo);
		params.put("subject", "会员权益");
		params.put("totalAmount", totalFee);
		params.put("notifyUrl", notifyUrl);
		params.put("timeoutExpress", timeoutExpress);
		jzSend(mAppContext, true, URLs.URL_HUIYUAN_QUANYI_ALIPAY, params, handler, 35208, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					com.brilero.punkhoo.bean.PayInfo payInfo = jzPayInfo(response, 1);
					// prepay_id is then set to jzAliOrder's result, which reads only a payload
					// object or a text resultData.
					payInfo.setPrepay_id(jzAliOrder(response));
					message.what = 35207;
					message.obj = payInfo;
				} else if (!jzCommon(response, message)) {
					message.what = 35208;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 专家保养 微信支付: 35209 with a PayInfo holding the WeChat prepay data, 35210 (text)
	 * otherwise.
	 */
	public static void PayByWeiXinForCuring(final AppContext mAppContext, String outTradeNo, String totalFee,
			String spbillCreateIp, String notifyUrl, String tradeType, String timeService, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("outTradeNo", outTradeNo);
		params.put("totalFee", totalFee);
		params.put("spbillCreateIp", spbillCreateIp);
		params.put("notifyUrl", notifyUrl);
		params.put("tradeType", tradeType);
		// The caller's tradeType is sent as given; the answer is read as pay way 2.
		jzSend(mAppContext, true, URLs.URL_MYCURING_ORDER_DOWN_WEIXIN_NEW, params, handler, 35210, jzPayAnswer(2, 35209, 35210));
	}

	/** 会员权益 微信支付: 35209 with a PayInfo (WeChat prepay data), 35210 (text) otherwise. */
	public static void PayByWeiXinForHuiYuanQuanYi(final AppContext mAppContext, String outTradeNo, String totalFee,
			String notifyUrl, String timeService, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("outTradeNo", outTradeNo);
		params.put("totalFee", totalFee);
		params.put("notifyUrl", notifyUrl);
		params.put("tradeType", "APP");
		jzSend(mAppContext, true, URLs.URL_HUIYUAN_QUANYI_WEIXINPAY, params, handler, 35210, jzPayAnswer(2, 35209, 35210));
	}

	/**
	 * Wallet answer: 269549824 (text) paid, 1012 (text) wrong pay password (204/205),
	 * 269549825 (text) otherwise.
	 */
	private static JzAnswer jzWalletAnswer() {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// 204 and 205 both mean a wrong pay password and are checked before the shared
				// statuses.
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = 269549824;
					message.obj = jzMsg(response);
				} else if (code == 204 || code == 205) {
					message.what = 1012;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = 269549825;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/**
	 * 商品订单钱包支付 (encodedata is the DES of order number, amount and pay password):
	 * 269549824 paid, 1012 wrong password, 269549825 otherwise.
	 */
	public static void PayByWallet(final AppContext mAppContext, String encodedata, int pay_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("encodedata", encodedata);
		params.put("pay_id", pay_id);
		// encodedata is built by the caller and passed on as it is.
		jzSend(mAppContext, true, URLs.URL_WALLET_PAY_CHONGGOU, params, handler, 269549825, jzWalletAnswer());
	}

	/** 专家保养钱包支付 (base64 pay data): 269549824 paid, 1012 wrong password, 269549825 otherwise. */
	public static void PayByWalletForCuring(final AppContext mAppContext, String encodedata, String timeService,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("encodedata", encodedata);
		jzSend(mAppContext, true, URLs.URL_MYCURING_WALLET_PAY_NEW, params, handler, 269549825, jzWalletAnswer());
	}

	/** 实物鉴定钱包支付 (DES pay data): 269549824 paid, 1012 wrong password, 269549825 otherwise. */
	public static void PayByWalletShiWu(final AppContext mAppContext, String encodedata, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("encodedata", encodedata);
		jzSend(mAppContext, true, URLs.URL_MATERIAL_GO_ACCOUNT_PAY, params, handler, 269549825, jzWalletAnswer());
	}

	// ------------------------------------------------------------------ my listings (我的发布)

	/** 批量擦亮: 269484032 (text) when done, 203 when nothing can be brushed. */
	public static void PiliangCaliang(final AppContext mAppContext, final AppHandler handler) {
		// Failures report 1040; 203 is passed on with the text.
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_ALL_CALIANG, jzParams(mAppContext), handler, MSG_SERVER_FAIL,
				new JzAnswer() {
					@Override
					public void onAnswer(JSONObject response, Message message) {
						int code = jzCode(response);
						if (code == SUCCESS) {
							message.what = MSG_OK;
							message.obj = jzMsg(response);
						} else if (code == 203) {
							message.what = 203;
							message.obj = jzMsg(response);
						} else if (!jzCommon(response, message)) {
							// No obj here, unlike jzSend's catch path, which sets the server's
							// text.
							message.what = MSG_SERVER_FAIL;
						}
					}
				});
	}

	/**
	 * Answer of a listing action on one row: success sends okWhat with [server text, position]
	 * (the screen removes that row), anything else 168 with the text.
	 */
	private static JzAnswer jzRowAnswer(final int okWhat, final int position) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					// obj is [server text, position as text]. Answer failures send 168, while a
					// failed transfer sends the failWhat the caller gave jzSend (269549841 in the
					// row calls).
					ArrayList<String> list = new ArrayList<String>();
					list.add(jzMsg(response));
					list.add(String.valueOf(position));
					message.what = okWhat;
					message.obj = list;
				} else if (!jzCommon(response, message)) {
					message.what = 168;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/** 删除已失效订单的商品: 112 with [text, position], 168 (text) otherwise. */
	public static void postDeleteGoods(final AppContext mAppContext, String goodsid, final AppHandler handler,
			final int position) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("order_id", goodsid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_DELETE, params, handler, 269549841, jzRowAnswer(112, position));
	}

	/** 删除已下架商品: 112 with [text, position], 168 (text) otherwise. */
	public static void postDeleteGoodsShelves(final AppContext mAppContext, String goodsid, final AppHandler handler,
			final int position) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goods_id", goodsid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_DELETE_SHELVES, params, handler, 269549841,
				jzRowAnswer(112, position));
	}

	/** 删除未通过审核的商品: 112 with [text, position], 168 (text) otherwise. */
	public static void postMyOrderDeleteGoods(final AppContext mAppContext, String goodsid, final AppHandler handler,
			final int position) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goodsid", goodsid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_DELETE_NOT_THROUGH_GOODS, params, handler, 269549841,
				jzRowAnswer(112, position));
	}

	/**
	 * 按 isDelete 擦亮、下架或删除 (the ApiClient rule): 10 擦亮 answers 113 with the text and the
	 * position in arg1; 11 下架, 20 删除未通过, 30 删除订单, 40 删除已下架, 50 删除鉴定 and 60 删除
	 * answer 112 with [text, position]; anything else 168 (text).
	 */
	public static void postMyOrderDelete(final AppContext mAppContext, String goodsid, final AppHandler handler,
			final int position, final int isDelete) {
		AppRequestParams params = jzParams(mAppContext);
		String url;
		// isDelete picks both the address and the key the id is sent under: 30 sends it as orderid
		// to the order-delete address, 50 as egid, 40 as goods_id, 10, 11 and 20 as goodsid, and
		// 60 or any other value as order_id to the goods-delete address.
		switch (isDelete) {
			case 10:
				params.put("goodsid", goodsid);
				url = URLs.URL_MYRELEASE_BRUSH_GOODS;
				break;
			case 11:
				params.put("goodsid", goodsid);
				url = URLs.URL_MYRELEASE_UNDER_GOODS;
				break;
			case 20:
				params.put("goodsid", goodsid);
				url = URLs.URL_MYRELEASE_DELETE_NOT_THROUGH_GOODS;
				break;
			case 30:
				params.put("orderid", goodsid);
				url = URLs.URL_MY_PAY_ORDER_DELORDER;
				break;
			case 40:
				params.put("goods_id", goodsid);
				url = URLs.URL_MYRELEASE_GOODS_DELETE_SHELVES;
				break;
			case 50:
				params.put("egid", goodsid);
				url = URLs.URL_MY_APPREMENT_DEL;
				break;
			default:
				params.put("order_id", goodsid);
				url = URLs.URL_MYRELEASE_GOODS_DELETE;
				break;
		}
		// Only brushing (10) answers differently: 113 with the text and the position in arg1, not
		// a list.
		if (isDelete == 10) {
			jzSend(mAppContext, true, url, params, handler, 269549841, new JzAnswer() {
				@Override
				public void onAnswer(JSONObject response, Message message) {
					if (jzCode(response) == SUCCESS) {
						message.what = 113;
						message.obj = jzMsg(response);
						message.arg1 = position;
					} else if (!jzCommon(response, message)) {
						message.what = 168;
						message.obj = jzMsg(response);
					}
				}
			});
		} else {
			jzSend(mAppContext, true, url, params, handler, 269549841, jzRowAnswer(112, position));
		}
	}

	/** 重新上架: 126 with [text, position], 269484033 (text) otherwise. */
	public static void postMyOrderSubmitAgain(final AppContext mAppContext, String goodsid, final AppHandler handler,
			final int position) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goodsid", goodsid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_UPPER, params, handler, 269549841, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// Same [text, position] shape as jzRowAnswer but under 126, and answer failures
				// give MSG_FAIL instead of 168.
				if (jzCode(response) == SUCCESS) {
					ArrayList<String> list = new ArrayList<String>();
					list.add(jzMsg(response));
					list.add(String.valueOf(position));
					message.what = 126;
					message.obj = list;
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 查看审核结果: 153 with the audit remark, 154 (text) otherwise. */
	public static void postMySubmitResult(final AppContext mAppContext, String goodsid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goodsid", goodsid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_RESULT, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// The remark is the payload's "mark", "" when absent. Every non-200 answer, 202,
				// 208 and 209 included, gives 154; a failed transfer gives MSG_FAIL.
				if (jzCode(response) == SUCCESS) {
					message.what = 153;
					message.obj = jzFirst(jzDataObject(response), "mark");
				} else {
					message.what = 154;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * MyReleasePendingAuditBean declares user_price again over MyWantBean's private one, which a
	 * plain Gson refuses; the hidden field of MyWantBean is left out, the bean's own accessors
	 * read the subclass field.
	 */
	private static final Gson RELEASE_GSON = new com.google.gson.GsonBuilder()
			.setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
					// Only the user_price declared by MyWantBean is skipped; the same-named field
					// of MyReleasePendingAuditBean and every other field are still read.
					return f.getDeclaringClass() == com.brilero.punkhoo.bean.MyWantBean.class
							&& "user_price".equals(f.getName());
				}

				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					return false;
				}
			}).create();

	private static List<com.brilero.punkhoo.bean.MyReleasePendingAuditBean> jzReleaseList(JSONArray array) {
		// A null array is read as "[]"; the anonymous TypeToken keeps the element type so Gson
		// builds MyReleasePendingAuditBean rows.
		List<com.brilero.punkhoo.bean.MyReleasePendingAuditBean> list = RELEASE_GSON.fromJson(
				array == null ? "[]" : array.toString(),
				new TypeToken<ArrayList<com.brilero.punkhoo.bean.MyReleasePendingAuditBean>>() {
				}.getType());
		return list == null ? new ArrayList<com.brilero.punkhoo.bean.MyReleasePendingAuditBean>() : list;
	}

	/**
	 * A page of my listings: okWhat with a List of MyReleasePendingAuditBean, 107 when there is
	 * none (201), 269484033 (text) on failure.
	 */
	private static JzAnswer jzReleaseListAnswer(final int okWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = okWhat;
					message.obj = jzReleaseList(jzDataArray(response));
				} else if (code == NODATA) {
					message.what = 107;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/** 我已上架的商品 (type 1), one page: 111 list, 107 none, 269484033 failure. */
	public static void postMyPublish(final AppContext mAppContext, int p, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		// type is fixed to 1.
		params.put("type", 1);
		params.put("p", p);
		jzSend(mAppContext, false, URLs.URL_MYRELEASE_LIST, params, handler, MSG_FAIL, jzReleaseListAnswer(111));
	}

	/** 我的发布 by tab type, one page: 111 list, 107 none, 269484033 failure. */
	public static void postMyRelease(final AppContext mAppContext, int type, int p, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		params.put("p", p);
		jzSend(mAppContext, false, URLs.URL_MYRELEASE_LIST, params, handler, MSG_FAIL, jzReleaseListAnswer(111));
	}

	/** 我的发布 已下架, one page: 125 list, 107 none, 269484033 failure. */
	public static void postMyReleaseAleadyUndercarriage(final AppContext mAppContext, int type, int p,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		params.put("p", p);
		// Read the same way as postMyRelease, but from another address and with 125 on success.
		jzSend(mAppContext, false, URLs.URL_MYRELEASE_ISNO_LIST, params, handler, MSG_FAIL, jzReleaseListAnswer(125));
	}

	/** 搜索我的发布 (name, tab status, brand, categories), one page: 111 list, 107 none, 269484033. */
	public static void publishSearchResult(final AppContext mAppContext, String goods_name, int status, String brand_id,
			String first_cate_id, String second_cate_id, int p, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goods_name", goods_name);
		params.put("status", status);
		params.put("brand_id", brand_id);
		params.put("first_cate_id", first_cate_id);
		params.put("second_cate_id", second_cate_id);
		params.put("p", p);
		jzSend(mAppContext, false, URLs.URL_MYRELEASE_GOODS_SEARCH, params, handler, MSG_FAIL, jzReleaseListAnswer(111));
	}

	/** 编辑商品: the goods' saved fields as an EditBean under 117, 269484033 (text) otherwise. */
	public static void postOrderEdit(final AppContext mAppContext, String goodsid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goodsid", goodsid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_EDIT_GOODS, params, handler, 269549841, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) throws JSONException {
				if (jzCode(response) == SUCCESS) {
					// obj is set before what; if jzEditBean throws, jzSend replaces both with
					// failWhat 269549841 and the text.
					message.obj = jzEditBean(mAppContext, jzDataObject(response));
					message.what = 117;
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** Reads the goods ("garr") and its parameters ("paramearr") as ApiClient.postOrderEdit does. */
	private static com.brilero.punkhoo.bean.EditBean jzEditBean(AppContext mAppContext, JSONObject object)
			throws JSONException {
		com.brilero.punkhoo.bean.EditBean editBean = new com.brilero.punkhoo.bean.EditBean();
		// destine and second start at "0", so the parameter branch below matches nothing when
		// "garr" is missing.
		String destine = "0";
		String second = "0";
		JSONObject garr = object.optJSONObject("garr");
		if (garr != null) {
			editBean.setBrand_id(garr.optString("brand_id"));
			editBean.setBrand_name(garr.optString("brand_name"));
			editBean.setColour(garr.optString("colour"));
			editBean.setColour_name(garr.optString("colour_name"));
			editBean.setFirst_category_id(garr.optString("first_category_id"));
			destine = garr.optString("first_category_id");
			editBean.setGoods_name(garr.optString("goods_name"));
			editBean.setOriginal_price(garr.optString("original_price"));
			editBean.setUser_price(garr.optString("user_price"));
			editBean.setPh_price(garr.optString("ph_price"));
			editBean.setTrans_type(garr.optString("trans_type"));
			editBean.setSendtimeid(garr.optString("send_time"));
			editBean.setSendtime(garr.optString("sendtimeval"));
			ArrayList<String> pics = new ArrayList<String>();
			JSONArray picArr = garr.optJSONArray("picArr");
			// Empty picture entries are dropped; a missing picArr gives an empty list.
			for (int i = 0; picArr != null && i < picArr.length(); i++) {
				String picture = picArr.optString(i);
				if (picture != null && !"".equals(picture)) {
					pics.add(picture);
				}
			}
			editBean.setPicArr(pics);
			editBean.setRenqun(garr.optString("renqun"));
			editBean.setRenqun_name(garr.optString("renqun_name"));
			editBean.setScate_name(garr.optString("scate_name"));
			editBean.setSecond_category_id(garr.optString("second_category_id"));
			second = garr.optString("second_category_id");
			// An is_baoyou other than "0" or "1" leaves baoyou and its name unset.
			if ("0".equals(garr.optString("is_baoyou"))) {
				editBean.setBaoyou("0");
				editBean.setBaoyou_name(mAppContext.getString(com.brilero.punkhoo.R.string.photo_no));
			} else if ("1".equals(garr.optString("is_baoyou"))) {
				editBean.setBaoyou("1");
				editBean.setBaoyou_name(mAppContext.getString(com.brilero.punkhoo.R.string.photo_yes));
			}
		}
		JSONObject parame = object.optJSONObject("paramearr");
		if (parame != null) {
			// Which parameter fills which field depends on the categories: first "1" takes
			// watchsize and wanzhou; "2" takes bagsize as the size; "4" with second "32" puts
			// bagsize in chicun; "4"/"34" and "3"/"20" take bagsize as the size; any other pair
			// reads no size.
			if ("1".equals(destine)) {
				editBean.setBagorwatchsize(parame.optString("watchsize"));
				editBean.setWanzhou(parame.optString("wanzhou"));
			} else if ("2".equals(destine)) {
				editBean.setBagorwatchsize(parame.optString("bagsize"));
			} else if ("4".equals(destine) && "32".equals(second)) {
				editBean.setChicun(parame.optString("bagsize"));
			} else if ("4".equals(destine) && "34".equals(second)) {
				editBean.setBagorwatchsize(parame.optString("bagsize"));
			} else if ("3".equals(destine) && "20".equals(second)) {
				editBean.setBagorwatchsize(parame.optString("bagsize"));
			}
			// isfugu "1" maps to yes, "2" to no, and other values leave it unset.
			if ("1".equals(parame.optString("isfugu"))) {
				editBean.setIsfuguid("1");
				editBean.setIsfugu_name(mAppContext.getString(com.brilero.punkhoo.R.string.photo_yes));
			} else if ("2".equals(parame.optString("isfugu"))) {
				editBean.setIsfuguid("2");
				editBean.setIsfugu_name(mAppContext.getString(com.brilero.punkhoo.R.string.photo_no));
			}
		}
		return editBean;
	}

	/**
	 * 保存修改后的商品 (the screen's filled form): 118 (text) when saved, 1030 (text) when the seller
	 * must be certified first (204), 269484033 (text) otherwise.
	 */
	public static void postOrderChange(final AppContext mAppContext, AppRequestParams params, final AppHandler handler) {
		// The caller's params object is changed: the stored token is added to the form the screen
		// built.
		params.put("token", getToken(mAppContext));
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_KEEP_GOODS, params, handler, MSG_FAIL, jzSubmitAnswer(118));
	}

	/**
	 * 发布商品 (the screen's filled form): 103 (text) when published, 1030 (text) when the seller
	 * must be certified first (204), 269484033 (text) otherwise.
	 */
	public static void postPhotoSubmit(final AppContext mAppContext, AppRequestParams params, final AppHandler handler) {
		params.put("token", getToken(mAppContext));
		jzSend(mAppContext, true, URLs.URL_RELEASE_GOOD, params, handler, MSG_FAIL, jzSubmitAnswer(103));
	}

	private static JzAnswer jzSubmitAnswer(final int okWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = okWhat;
					message.obj = jzMsg(response);
				} else if (code == 204) {
					message.what = 1030;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/** 找货发布 (the screen's filled form): 103 when posted, 269484033 otherwise. */
	public static void postFind(final AppContext mAppContext, AppRequestParams params, final AppHandler handler) {
		params.put("token", getToken(mAppContext));
		jzSend(mAppContext, true, URLs.URL_FIND_GOODS_NEW, params, handler, MSG_FAIL, jzTextAnswer(103, MSG_FAIL));
	}

	/** 二级品类 of a first category: 101 with a List of LieBie (id, name), 269484033 otherwise. */
	public static void postLeiBie(final AppContext mAppContext, String cate_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("cate_id", cate_id);
		jzSend(mAppContext, false, URLs.URL_LEIBIE_TWO_RES, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					JSONArray array = jzDataArray(response);
					List<com.brilero.punkhoo.bean.LieBie> list = new ArrayList<com.brilero.punkhoo.bean.LieBie>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						if (obj == null) {
							continue;
						}
						com.brilero.punkhoo.bean.LieBie lb = new com.brilero.punkhoo.bean.LieBie();
						// Each row takes its id and name from whichever spelling is present (id,
						// cate_id or xkey; name, cate_name or xval); non-object rows are skipped.
						lb.setLeibie_id(jzFirst(obj, "id", "cate_id", "xkey"));
						lb.setLeibie(jzFirst(obj, "name", "cate_name", "xval"));
						list.add(lb);
					}
					message.what = 101;
					message.obj = list;
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	// ------------------------------------------------------------------ refunds (seller side)

	/** 同意(1)/拒绝(2)退款: 166 (text) when done, 167 (text) otherwise. */
	public static void postAgreeRefund(final AppContext mAppContext, String rid, int isagree, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("rid", rid);
		params.put("isagree", isagree);
		// Answer failures give 167, while a failed transfer gives 269549841.
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_REFUND, params, handler, 269549841, jzTextAnswer(166, 167));
	}

	/** 退款申请信息: 164 with a RefundApplicationBean, 165 (text) otherwise. */
	public static void postRefundApplicationInfo(final AppContext mAppContext, String orderid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("orderid", orderid);
		jzSend(mAppContext, true, URLs.URL_MYRELEASE_GOODS_DETAIL, params, handler, 269549841, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					JSONObject object = jzDataObject(response);
					com.brilero.punkhoo.bean.RefundApplicationBean bean = new com.brilero.punkhoo.bean.RefundApplicationBean();
					// Missing fields become "" through optString, so the bean is filled even from
					// a sparse payload.
					bean.setMark(object.optString("mark"));
					bean.setOrder_sn(object.optString("order_sn"));
					bean.setTui_id(object.optString("tui_id"));
					bean.setU_name(object.optString("u_name"));
					bean.setWhy(object.optString("why"));
					message.what = 164;
					message.obj = bean;
				} else if (!jzCommon(response, message)) {
					message.what = 165;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 买家申请退款 (reason id and remark): 269484032 (text) when filed, 269484033 (text) otherwise. */
	public static void submitRefund(final AppContext mAppContext, String orderid, String mark, int type,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("orderid", orderid);
		params.put("mark", mark);
		params.put("type", type);
		jzSend(mAppContext, true, URLs.URL_MY_PAY_ORDER_SQTK_RESTRUTURE, params, handler, MSG_FAIL,
				jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	// ------------------------------------------------------------------ picture appraisal (鉴定)

	/** 鉴定详情: 157 with a MainItemInfoBean, 269484033 (text) otherwise. */
	public static void postAppraisementDetail(final AppContext mAppContext, String egid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("egid", egid);
		jzSend(mAppContext, false, URLs.URL_APPRAISEMENT_DETAIL, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.MainItemInfoBean.class, 157, MSG_FAIL));
	}

	/** 鉴定列表 by type, one page: 155 with an IdentificationBean, 156 when there is none. */
	public static void postAppraisementList(final AppContext mAppContext, int p, int type, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("p", p);
		params.put("type", type);
		jzSend(mAppContext, false, URLs.URL_INDENTIFICATION_LIST, params, handler, 156,
				jzBeanAnswer(com.brilero.punkhoo.bean.IdentificationBean.class, 155, 156));
	}

	/**
	 * 鉴定评论/回复 (type 1 comment, 2 reply to to_user_id; imgs are the uploaded picture keys):
	 * 269484048 when posted, 269484049 (text) otherwise.
	 */
	public static void PublishIdentifyComment(final AppContext mAppContext, String egid, String content, int type,
			String to_user_id, String imgs, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("egid", egid);
		params.put("content", content);
		params.put("type", type);
		// null to_user_id and imgs are sent as "", so both keys are present.
		params.put("to_user_id", to_user_id == null ? "" : to_user_id);
		params.put("imgs", imgs == null ? "" : imgs);
		jzSend(mAppContext, true, URLs.URL_INDENTIFICATION_DETAIL_COMMENTS, params, handler, 269484049,
				jzTextAnswer(269484048, 269484049));
	}

	/** 鉴定师提交鉴定结果 (status 2/3/4): 269484032 (text) when stored, 269484033 (text) otherwise. */
	public static void submitIdentResult(final AppContext mAppContext, String egid, int status, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("egid", egid);
		params.put("status", status);
		jzSend(mAppContext, true, URLs.URL_APPRAISEMENT_IDENTIFICATION, params, handler, MSG_FAIL,
				jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	/** 商家收到的评价, one page: 110 with a List of MyCommentBean, 107 when there is none. */
	public static void postMyComment(final AppContext mAppContext, String userid, int p, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("userid", userid);
		params.put("p", p);
		// Every non-200 answer except the shared statuses gives 107, 201 included; a failed
		// transfer gives 107 too.
		jzSend(mAppContext, false, URLs.URL_STORE_INFIRMATION_COMMENTS, params, handler, 107, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 110;
					message.obj = jzList(jzDataArray(response), com.brilero.punkhoo.bean.MyCommentBean.class);
				} else if (!jzCommon(response, message)) {
					message.what = 107;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	// ------------------------------------------------------------------ account

	/**
	 * 修改支付密码 with the old one: 141 (text) when changed, 132 when the user must log in again,
	 * 142 (text) otherwise.
	 */
	public static void postChangePwd(final AppContext mAppContext, String original_pwd, String set_pwd, String sure_pwd,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("old_pwd", original_pwd);
		params.put("pwd", set_pwd);
		params.put("repwd", sure_pwd);
		// postRestePWD uses the same address, with code, pay_pwd and re_pay_pwd instead of
		// old_pwd, pwd and repwd.
		jzSend(mAppContext, true, URLs.URL_UPDATE_PAY_PASS, params, handler, 142, jzPwdAnswer(141, 142));
	}

	/** Password answer: okWhat (text), 132 when not logged in / token expired, failWhat (text). */
	private static JzAnswer jzPwdAnswer(final int okWhat, final int failWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = okWhat;
					message.obj = jzMsg(response);
				} else if (code == NOLOGIN || code == TOKEN_FAIL) {
					message.what = 132;
					message.obj = jzMsg(response);
				} else {
					message.what = failWhat;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/**
	 * 设置/重置支付密码 with the SMS code: 143 (text) when set, 132 when the user must log in
	 * again, 144 (text) otherwise.
	 */
	public static void postRestePWD(final AppContext mAppContext, String code, String set_pwd, String sure_pwd,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("code", code);
		params.put("pay_pwd", set_pwd);
		params.put("re_pay_pwd", sure_pwd);
		jzSend(mAppContext, true, URLs.URL_UPDATE_PAY_PASS, params, handler, 144, jzPwdAnswer(143, 144));
	}

	/** 忘记密码 重置登录密码 (phone, new password, SMS code): 269484032 / 269484033, with text. */
	public static void ResetPWd(final AppContext mAppContext, final AppHandler handler, String mobile, String pwd,
			String code) {
		// Built without a token, like Login and Register.
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("mobile", mobile);
		params.put("pwd", pwd);
		params.put("code", code);
		jzSend(mAppContext, true, URLs.URL_CHONGZHI_PWD, params, handler, MSG_FAIL, jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	/** 快捷登录后设置登录密码: 0x10100000 (text) when set, 0x10100001 (text) otherwise. */
	public static void setPassword(final AppContext mAppContext, final AppHandler handler, String pwd, String repwd) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("pwd", pwd);
		params.put("repwd", repwd);
		jzSend(mAppContext, true, URLs.URL_FAST_LOGIN_SET_PASSWORD_NEW, params, handler, 0x10100001,
				jzTextAnswer(0x10100000, 0x10100001));
	}

	/** 注册 (phone, password, SMS code, location): 269484032 (text) when registered, 269484033 (text). */
	public static void Register(final AppContext mAppContext, final AppHandler handler, String location, String mobile,
			String pwd, String code) {
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("mobile", mobile);
		params.put("pwd", pwd);
		params.put("code", code);
		params.put("location", location);
		jzSend(mAppContext, true, URLs.URL_SUBREGDATA_LOGIN_NEW, params, handler, MSG_FAIL,
				jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	/**
	 * 第三方登录 (openid and profile from the platform): 269549568 with a PlatformInfo; a user
	 * that already exists is logged in here (user and token stored). 269549569 (text) otherwise.
	 */
	public static void postThreeLogin(final AppContext mAppContext, String location, String openid, String nickname,
			int sex, String headurl, com.umeng.socialize.bean.SHARE_MEDIA platform, final AppHandler handler) {
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("openid", openid);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("headurl", headurl);
		// platform is sent as String.valueOf of the value the caller passes.
		params.put("platform", String.valueOf(platform));
		params.put("location", location);
		jzSend(mAppContext, true, URLs.URL_DISANFANG_LOGIN_NEW, params, handler, 269549569, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					com.brilero.punkhoo.bean.PlatformInfo info = jzBean(jzDataObject(response),
							com.brilero.punkhoo.bean.PlatformInfo.class);
					// Only a user whose is_newuser is not 1 is logged in and stored here; for a
					// new user nothing is stored and the screen gets the PlatformInfo alone. Any
					// non-200 answer, 202, 208 and 209 included, gives 269549569.
					if (info.getIs_newuser() != 1) {
						jzSaveUser(mAppContext, response);
					}
					message.what = 269549568;
					message.obj = info;
				} else {
					message.what = 269549569;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 注销账户: 269484032 (text) when the account is cancelled, 269484033 (text) otherwise. */
	public static void postUserCancel(final AppContext mAppContext, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		// type is fixed to 2.
		params.put("type", 2);
		jzSend(mAppContext, true, URLs.URL_USER_GET_USER_CANCEL, params, handler, MSG_FAIL,
				jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	/**
	 * 退出登录: 269484032 (text) when logged out (a token/hx_user in the answer is kept on the
	 * stored user, as ApiClient.PostExit does), 269484033 otherwise.
	 */
	public static void PostExit(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, true, URLs.URL_OUT_LOGIN_NEW, jzParams(mAppContext), handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					AppConfig config = AppConfig.getAppConfig(mAppContext);
					PhUser user = config.getUser();
					if (user != null) {
						// token and hx_user come from the top level of the answer; when absent
						// optString gives "", so the stored user's token is emptied. The
						// accessToken property is not touched.
						user.setToken(response.optString("token"));
						user.setHx_user(response.optString("hx_user"));
						config.setUser(user);
					}
					message.what = MSG_OK;
					message.obj = jzMsg(response);
				} else if (jzCode(response) == TOKEN_FAIL) {
					// Only 209 goes to AppHandler; other failures send MSG_FAIL with the text.
					jzCommon(response, message);
				} else {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 个性化推荐开关 (1 on, 2 off): 269484032 (text) after the stored user's is_setting follows
	 * the switch, 269484033 (text) otherwise.
	 */
	public static void postUserRecoClose(final AppContext mAppContext, final AppHandler handler, final int type) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		jzSend(mAppContext, true, URLs.URL_USER_RECO_CLOSE, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					AppConfig config = AppConfig.getAppConfig(mAppContext);
					PhUser user = config.getUser();
					if (user != null) {
						// Switch 1 stores is_setting 1; 2 or any other value stores 0.
						user.setIs_setting(type == 1 ? 1 : 0);
						config.setUser(user);
					}
					message.what = MSG_OK;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 意见反馈: 137 when sent, 138 (text) otherwise. */
	public static void postMyFeedBack(final AppContext mAppContext, String content, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("content", content);
		jzSend(mAppContext, true, URLs.URL_FEEDBACK, params, handler, 138, jzTextAnswer(137, 138));
	}

	/**
	 * 完善个人信息 (nickname, sex, head picture URL, birthday, county id): 269553920 (text) when
	 * saved, 269553921 (text) otherwise.
	 */
	public static void postMyInfo(final AppContext mAppContext, final AppHandler handler, String nickname, String sex,
			String headurl, String birthday, String country_id) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("headurl", headurl);
		params.put("birthday", birthday);
		params.put("country_id", country_id);
		jzSend(mAppContext, true, URLs.URL_SAVE_INFORMATION, params, handler, 269553921, jzTextAnswer(269553920, 269553921));
	}

	/**
	 * 我的资料: 135 with a MyOtherInfoBeanNew, 136 otherwise. The stored user takes the nickname,
	 * head picture and phone from it, so screens reading AppConfig after login show them.
	 */
	public static void postMyOtherInfo(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, false, URLs.URL_USER_INFO_RESTRUTURE, jzParams(mAppContext), handler, 136, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					JSONObject info = jzDataObject(response);
					AppConfig config = AppConfig.getAppConfig(mAppContext);
					PhUser user = config.getUser();
					if (user != null) {
						// Only non-empty values replace the stored ones, so a sparse answer keeps
						// the old nickname, head picture or phone. obj is the whole answer read as
						// MyOtherInfoBeanNew.
						String nickname = jzFirst(info, "nickname");
						String head = jzFirst(info, "headurl");
						String phone = jzFirst(info, "phone");
						if (nickname.length() > 0) {
							user.setUsername(nickname);
						}
						if (head.length() > 0) {
							user.setHeaderpic(head);
						}
						if (phone.length() > 0) {
							user.setPhoneNumber(phone);
						}
						config.setUser(user);
					}
					message.what = 135;
					message.obj = jzBean(response, com.brilero.punkhoo.bean.MyOtherInfoBeanNew.class);
				} else if (!jzCommon(response, message)) {
					message.what = 136;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * Tells RongCloud the user's new name and head picture after a profile change: 20012 (text)
	 * when refreshed, 20013 (text) otherwise. No screen waits for it.
	 */
	public static void refreshRongcloudToken(final AppContext mAppContext, String userId, String name, String portraitUri,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("userId", userId);
		params.put("name", name);
		params.put("portraitUri", portraitUri);
		jzSend(mAppContext, true, URLs.URL_GET_RONGCLUB_FRESH_USERINFO_HTTP, params, handler, 20013,
				jzTextAnswer(20012, 20013));
	}

	/**
	 * 分享成功记录 (type "1" = invite share): 20014 (text) when recorded, 20015 otherwise. Sent from
	 * the main looper, as the share screens call it from plain threads.
	 */
	public static void ShareSuccessResult(final AppContext mAppContext, final String type, final AppHandler handler) {
		// The request is posted to the main looper and runs later, so this method returns before
		// anything is sent; the handler still gets 20014 or 20015.
		onMainLooper(new Runnable() {
			@Override
			public void run() {
				AppRequestParams params = jzParams(mAppContext);
				params.put("type", type);
				jzSend(mAppContext, true, URLs.URL_SHARE_SUCCESS_RESULT, params, handler, 20015, jzTextAnswer(20014, 20015));
			}
		});
	}

	/** Runs a request on the main looper: loopj's response handler needs a thread with a Looper. */
	private static void onMainLooper(Runnable request) {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(request);
	}

	/** 签到分享成功: 269488384 with the reward text, 20015 otherwise. */
	public static void signSuccessResult(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, true, URLs.URL_SIGN_SUCCESS_RESULT, jzParams(mAppContext), handler, 20015,
				jzTextAnswer(269488384, 20015));
	}

	// ------------------------------------------------------------------ certification (认证)

	/** 认证状态 (comefrom "1" personal, else store): 3008 with a Certification, 269484033 otherwise. */
	public static void QueryUseriden(final AppContext mAppContext, String type, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		jzSend(mAppContext, false, URLs.URL_CHECK_CERSTATUS, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.Certification.class, 3008, MSG_FAIL));
	}

	/**
	 * 个人认证提交 (name, id card, picture, type "1" with picture / "2" with SMS code): 3001 (text)
	 * when stored (200 or 201), 269484033 (text) otherwise.
	 */
	public static void SubmitV1iden(final AppContext mAppContext, String realname, String id_card_number, String pic_url,
			String type, String code, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("realname", realname);
		params.put("id_card_number", id_card_number);
		params.put("pic_url", pic_url);
		params.put("type", type);
		params.put("code", code);
		jzSend(mAppContext, true, URLs.URL_SUBUSER_CERT, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				// 201 counts as stored too and also gives 3001.
				if (code == SUCCESS || code == NODATA) {
					message.what = 3001;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 店铺认证提交 (store name, address, picture): 3002 when stored, 3500 when the personal
	 * certification is missing (202), 269484033 (text) otherwise.
	 */
	public static void SubmitV2iden(final AppContext mAppContext, String store_name, String store_address, String pic_url,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("store_name", store_name);
		params.put("store_address", store_address);
		params.put("pic_url", pic_url);
		// nodataWhat equals okWhat, so 201 also answers 3002.
		jzSend(mAppContext, true, URLs.URL_SUBSTORE_CERT, params, handler, MSG_FAIL, jzCertAnswer(3002, 3002));
	}

	/**
	 * 认证修改 (type "1" personal: name and id card; "2" store: name and address): 3003 when
	 * stored, 3004 when refused (201), 3500 when the personal certification is missing (202),
	 * 269484033 (text) otherwise.
	 */
	public static void Updateiden(final AppContext mAppContext, String name, String number, String pic_url, String type,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		// type "1" sends name and number as realname and id_card_number to the personal address;
		// any other type sends them as store_name and store_address to the store address.
		if ("1".equals(type)) {
			params.put("realname", name);
			params.put("id_card_number", number);
		} else {
			params.put("store_name", name);
			params.put("store_address", number);
		}
		params.put("pic_url", pic_url);
		params.put("type", type);
		jzSend(mAppContext, true, "1".equals(type) ? URLs.URL_EDITUSER_CERT : URLs.URL_EDITSTORE_CERT, params, handler,
				MSG_FAIL, jzCertAnswer(3003, 3004));
	}

	private static JzAnswer jzCertAnswer(final int okWhat, final int nodataWhat) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = okWhat;
					message.obj = jzMsg(response);
				} else if (code == NODATA) {
					message.what = nodataWhat;
					message.obj = jzMsg(response);
				} else if (code == NOLOGIN) {
					message.what = 3500;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	// ------------------------------------------------------------------ wallet, cards, addresses

	/** 银行卡列表: 170 with an ArrayList of Contact, 169 when there is none or on failure. */
	public static void postMyContact(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, false, URLs.URL_CONTACT, jzParams(mAppContext), handler, 169, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// A 200 with an empty list is treated like a failure: 169 with the text. Only a
				// non-empty list gives 170.
				List<com.brilero.punkhoo.bean.Contact> list = jzCode(response) == SUCCESS
						? jzList(jzDataArray(response), com.brilero.punkhoo.bean.Contact.class) : null;
				if (list != null && list.size() > 0) {
					message.what = 170;
					message.obj = list;
				} else if (!jzCommon(response, message)) {
					message.what = 169;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 银行卡设为默认: 171 (text) when set, 175 (text) otherwise; the screen does not wait. */
	public static void setCardDefaild(final AppContext mAppContext, String bindid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("bindid", bindid);
		jzSend(mAppContext, true, URLs.URL_CARD_DEFAULT_SET, params, handler, 175, jzTextAnswer(171, 175));
	}

	/** 提现 (type, amount, card bindid): 269484032 (text) when filed, 269484033 (text) otherwise. */
	public static void WithDraw(final AppContext mAppContext, final AppHandler handler, int type, String money,
			String bindid) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		params.put("money", money);
		params.put("bindid", bindid);
		jzSend(mAppContext, true, URLs.URL_TIXIAN_COMMIT, params, handler, MSG_FAIL, jzTextAnswer(MSG_OK, MSG_FAIL));
	}

	/**
	 * 充值 (pay way, amount): 269484032 with a PayInfo for the pay way, 269484033 (text) otherwise.
	 */
	public static void Recharge(final AppContext mAppContext, final int payway, String trand_amt, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("trand_amt", trand_amt);
		params.put("payway", payway);
		// payway also tells jzPayInfo how to read a text payload.
		jzSend(mAppContext, true, URLs.URL_CHONGZHI_CHONGGOU, params, handler, MSG_FAIL, jzPayAnswer(payway, MSG_OK, MSG_FAIL));
	}

	/**
	 * 新增(mode 1)/修改(mode 2)收货地址: 35214 (text) when saved, 269484033 (text) otherwise. A
	 * default address is also kept on the stored user.
	 */
	public static void postNewAddress(final AppContext mAppContext, final String citystr, final String conta,
			final String tel, final String adss_x, final int isdefault, int mode, final String addressId,
			String provinceId, String cityId, String areaId, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		String url = URLs.URL_ADDRESS_ADD_RE;
		// mode 2 edits addressId at the modify address; any other mode adds a new address.
		if (mode == 2) {
			params.put("aid", addressId);
			url = URLs.URL_ADDRESS_MODIFY;
		}
		params.put("sub", 1);
		params.put("conta", conta);
		params.put("citystr", citystr);
		params.put("adss_x", adss_x);
		params.put("tel", tel);
		params.put("isdefault", isdefault);
		params.put("province_id", provinceId);
		params.put("city_id", cityId);
		params.put("area_id", areaId);
		jzSend(mAppContext, true, url, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					String newId = jzFirst(jzDataObject(response), "address_id", "id");
					// Only a default address updates the stored user, with the id from the
					// payload, or addressId when the payload has none; the stored address is
					// citystr followed by adss_x.
					if (isdefault == 1) {
						jzSaveDefaultAddress(mAppContext, newId.length() > 0 ? newId : addressId, conta, tel,
								citystr + adss_x);
					}
					message.what = 35214;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	private static void jzSaveDefaultAddress(AppContext mAppContext, String addressId, String conta, String tel,
			String address) {
		// Changes nothing when no user is stored.
		AppConfig config = AppConfig.getAppConfig(mAppContext);
		PhUser user = config.getUser();
		if (user != null) {
			user.setAddress_id(addressId);
			user.setConta(conta);
			user.setTel(tel);
			user.setAddress(address);
			config.setUser(user);
		}
	}

	/**
	 * 设为默认地址: on success the list marks this row as the default (type "1", the others "2"),
	 * the stored user takes the address, and 17833 is sent; 1040 otherwise.
	 */
	public static void setMoRenAddress(final AppContext mAppContext, final AppHandler handler, String aid,
			final int position, final List<com.brilero.punkhoo.bean.Address> list) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("aid", aid);
		jzSend(mAppContext, true, URLs.URL_SET_MOREN_ADDRESS_NEW, params, handler, MSG_SERVER_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					// The list is changed only for a valid position: that row becomes type "1" and
					// every other row "2", and the stored user takes its fields. An out-of-range
					// position changes nothing yet still sends 17833.
					if (list != null && position >= 0 && position < list.size()) {
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setType(i == position ? "1" : "2");
						}
						com.brilero.punkhoo.bean.Address a = list.get(position);
						jzSaveDefaultAddress(mAppContext, a.getId(), a.getConta(), a.getTel(),
								jzStr(a.getCitystr()) + jzStr(a.getAdss_x()));
					}
					message.what = 17833;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					// Failures send 1040 with obj unset.
					message.what = MSG_SERVER_FAIL;
				}
			}
		});
	}

	// ------------------------------------------------------------------ orders: create, ship, cancel

	/**
	 * 商品下单 (reward deduction, address, shipping way, note, pay way, goods ids, total, coupon
	 * type and id, use of reward money, Huabei instalments, live sales id): 269484032 with a
	 * PayInfo for the pay way, 1033 (text) when the order is taken without payment (208), 250
	 * (text) when nothing is left to pay, 269484033 (text) otherwise.
	 */
	public static void TakePay(final AppContext mAppContext, String dk_price, String addrid, int shipping_type,
			String message, final int payid, String sid, String total, int youhui_type, String prid, int is_use,
			String hb_fq_num, String live_goods_sales_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("dk_price", dk_price);
		params.put("addrid", addrid);
		params.put("shipping_type", shipping_type);
		params.put("message", message);
		params.put("payid", payid);
		params.put("sid", sid);
		params.put("total", total);
		params.put("youhui_type", youhui_type);
		// prid is sent only when non-empty; every other value is put even when empty.
		if (prid != null && prid.length() > 0) {
			params.put("prid", prid);
		}
		params.put("is_use", is_use);
		params.put("hb_fq_num", hb_fq_num);
		params.put("live_goods_sales_id", live_goods_sales_id);
		jzSend(mAppContext, true, URLs.URL_SHPPING_BUY_ORDER_CREATE, params, handler, MSG_FAIL, jzCreateOrderAnswer(payid));
	}

	private static JzAnswer jzCreateOrderAnswer(final int payid) {
		return new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = MSG_OK;
					message.obj = jzPayInfo(response, payid);
				} else if (code == NOBINDPHONE) {
					message.what = 1033;
					message.obj = jzMsg(response);
				} else if (code == 250) {
					message.what = 250;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		};
	}

	/**
	 * 专家保养下单 (open-apis): 269484032 with a PayInfo (order_sn, total_fee), 1033 (text) when
	 * taken without payment, 269484033 (text) otherwise.
	 */
	public static void TakePayForCuring(final AppContext mAppContext, String timeService, String orderSource,
			String maintainNumber, String userId, String consignee, String consigneePhone, String contactPhone,
			String email, String addressId, String address, String totalPrice, String appVersion, String remark,
			String rewardMoney, String invoice, String couponId, String maintainItems, String couponType,
			String deviceToken, final int payWay, final AppHandler handler) {
		// The open-apis timestamp, sign and token come from jzTimeParams; payWay also decides how
		// jzPayInfo reads the answer.
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("orderSource", orderSource);
		params.put("maintainNumber", maintainNumber);
		params.put("userId", userId);
		params.put("consignee", consignee);
		params.put("consigneePhone", consigneePhone);
		params.put("contactPhone", contactPhone);
		params.put("email", email);
		params.put("addressId", addressId);
		params.put("address", address);
		params.put("totalPrice", totalPrice);
		params.put("appVersion", appVersion);
		params.put("remark", remark);
		params.put("rewardMoney", rewardMoney);
		params.put("invoice", invoice);
		params.put("couponId", couponId);
		params.put("maintainItems", maintainItems);
		params.put("couponType", couponType);
		params.put("deviceToken", deviceToken);
		params.put("payWay", payWay);
		jzSend(mAppContext, true, URLs.URL_MYCURING_ORDER_DOWN_NEW, params, handler, MSG_FAIL, jzCreateOrderAnswer(payWay));
	}

	/**
	 * 实物鉴定下单 (category, brand, pictures, address, note, pay way, shipping way, coupon):
	 * 269484032 with a PayInfo for the pay way, 250 (text) when nothing is left to pay,
	 * 269484033 (text) otherwise.
	 */
	public static void TakePayForCuringJD(final AppContext mAppContext, String first_cat_id, String brand_id, String pics,
			String addrid, String message, final int payid, String shipping_type, String prid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("first_cat_id", first_cat_id);
		params.put("brand_id", brand_id);
		params.put("pics", pics);
		params.put("addrid", addrid);
		params.put("message", message);
		params.put("payid", payid);
		params.put("shipping_type", shipping_type);
		if (prid != null && prid.length() > 0) {
			params.put("prid", prid);
		}
		jzSend(mAppContext, true, URLs.URL_MATERIAL_CREATEORDER, params, handler, MSG_FAIL, jzCreateOrderAnswer(payid));
	}

	/** 我的发布 填写寄出单号 (courier, tracking number): 116 (text) when stored, 1040 otherwise. */
	public static void postSubmitOrder(final AppContext mAppContext, String goodsid, String com, String num,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goodsid", goodsid);
		params.put("com", com);
		params.put("num", num);
		// Answer and transfer failures both report 1040.
		jzSend(mAppContext, true, URLs.URL_FILL_IN_NUM, params, handler, MSG_SERVER_FAIL,
				jzTextAnswer(116, MSG_SERVER_FAIL));
	}

	/** 实物鉴定订单 填写寄出单号: 116 (text) when stored, 1040 otherwise. */
	public static void postSubmitIddentification(final AppContext mAppContext, String order_id, String comflag,
			String num, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("order_id", order_id);
		params.put("comflag", comflag);
		params.put("num", num);
		jzSend(mAppContext, true, URLs.URL_MATERIAL_MY_APPRAISAL_ORDER_INPUTSENDNUM, params, handler, MSG_SERVER_FAIL,
				jzTextAnswer(116, MSG_SERVER_FAIL));
	}

	/** 养护订单 用户寄回货物 (tracking number, courier): 116 (text) when stored, 269484033 (text). */
	public static void postYhSubmitOrder(final AppContext mAppContext, String maintainNumber, String trackingNumber,
			String courierCompany, String remark, String timeService, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("maintainNumber", maintainNumber);
		params.put("trackingNumber", trackingNumber);
		params.put("courierCompany", courierCompany);
		params.put("remark", remark);
		jzSend(mAppContext, true, URLs.URL_YH_USERSEND_GOODS, params, handler, MSG_FAIL, jzTextAnswer(116, MSG_FAIL));
	}

	/** 实物鉴定订单取消: 285216784 (text) when cancelled, 285216769 (text) otherwise. */
	public static void SujdCancleOrder(final AppContext mAppContext, String order_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("order_id", order_id);
		jzSend(mAppContext, true, URLs.URL_MATERIAL_MY_APPRAISAL_ORDER_CANCEL_YHORDER, params, handler, 285216769,
				jzTextAnswer(285216784, 285216769));
	}

	/** 实物鉴定订单详情: 176 with a SwjdOrderDetail, 269484033 (text) otherwise. */
	public static void SWJDOrderDetail(final AppContext mAppContext, String order_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("order_id", order_id);
		jzSend(mAppContext, false, URLs.URL_MATERIAL_MY_APPRAISAL_ORDER_DETAIL, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = 176;
					// Only the payload object is read into SwjdOrderDetail.
					message.obj = jzBean(jzDataObject(response), com.brilero.punkhoo.bean.SwjdOrderDetail.class);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 夺宝物流详情 (courier code, tracking number): 269484032 with a TreasureLogistics, 269484033. */
	public static void TreasureWuLiDetail(final AppContext mAppContext, String timeService, String com, String no,
			final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, null);
		params.put("com", com);
		params.put("no", no);
		jzSend(mAppContext, false, URLs.URL_TREASURE_WULIU_DETAIL, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.TreasureLogistics.class, MSG_OK, MSG_FAIL));
	}

	// ------------------------------------------------------------------ goods, recycle, coupons

	/** 回收品类与会员回收信息: 269484032 with a CycleBean, 269484033 (text) otherwise. */
	public static void RecyclePinLei(final AppContext mAppContext, final AppHandler handler) {
		jzSend(mAppContext, false, URLs.URL_HUISHOULIEBIAO_NEW, jzParams(mAppContext), handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.CycleBean.class, MSG_OK, MSG_FAIL));
	}

	/** 车型筛选条件 (brand, series, second categories): 269484032 with a SelectModel, 269484033. */
	public static void SelectModel(final AppContext mAppContext, String first_cate_id, String brand_id, String seriesid,
			String second_cate_id, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("first_cate_id", first_cate_id);
		params.put("brand_id", brand_id);
		params.put("seriesid", seriesid);
		params.put("second_cate_id", second_cate_id);
		// Same address as getParameter, but here the payload object, not the whole answer, is read
		// into SelectModel.
		jzSend(mAppContext, false, URLs.URL_GET_AUTOPARM, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					message.what = MSG_OK;
					message.obj = jzBean(jzDataObject(response), com.brilero.punkhoo.bean.SelectModel.class);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 直播间商品详情: 269484032 with a GoodsDetailTop, 269484033 (text) otherwise. */
	public static void ShopDetails(final AppContext mAppContext, String goodsid, String roomId, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("goodsid", goodsid);
		params.put("roomId", roomId);
		jzSend(mAppContext, false, URLs.URL_SHOP_DETAIL_CHONGGOU, params, handler, MSG_FAIL,
				jzBeanAnswer(com.brilero.punkhoo.bean.GoodsDetailTop.class, MSG_OK, MSG_FAIL));
	}

	/** 关注/取消关注商家: 120 with the server's text ("…取消…" when unfollowed), 121 / 107 otherwise. */
	public static void postMyBuyInfoIsAttention(final AppContext mAppContext, String userid, final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("userid", userid);
		jzSend(mAppContext, true, URLs.URL_FOCUS_MERCHANTS, params, handler, 269549841, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				if (code == SUCCESS) {
					message.what = 120;
					message.obj = jzMsg(response);
				} else if (code == NOLOGIN) {
					message.what = 121;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = 107;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/** 专题一键领取全部优惠券: 116 (text) when claimed, 1043 (text) otherwise. */
	public static void YijianlingquZhuanti(final AppContext mAppContext, String privilegeActivityId,
			final AppHandler handler) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("privilegeActivityId", privilegeActivityId);
		jzSend(mAppContext, true, URLs.URL_YIJIANLINGQU_PRIVILEGE, params, handler, 1043, jzTextAnswer(116, 1043));
	}

	// ------------------------------------------------------------------ live rooms (open-apis)

	/**
	 * 回放/分享信息 of a live appraisal order: 3435 with a SelectLiveShareInformation, 1030 (text)
	 * when there is none, 269484033 (text) on failure.
	 */
	public static void selectLiveShareInformation(final AppContext mAppContext, String timeService, String orderNumber,
			String currentPosition, String token, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("orderNumber", orderNumber);
		params.put("currentPosition", currentPosition);
		jzSend(mAppContext, false, URLs.URL_LIVEROOM_SHAREINFO_MATION_NEW, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				int code = jzCode(response);
				// A 200 counts only when resultData is an object; a 200 without one and a 201 both
				// send 1030 with the text.
				if (code == SUCCESS && response.opt("resultData") instanceof JSONObject) {
					message.what = 3435;
					message.obj = jzBean(response, com.brilero.punkhoo.bean.SelectLiveShareInformation.class);
				} else if (code == SUCCESS || code == NODATA) {
					message.what = 1030;
					message.obj = jzMsg(response);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	/**
	 * 关注/取消关注直播间(主播): 170 with the new follow state (Boolean), 269484033 (text) otherwise.
	 */
	public static void userLiveRoomGZStateChange(final AppContext mAppContext, String timeService, String anchorId,
			String token, final AppHandler handler) {
		AppRequestParams params = jzTimeParams(mAppContext, timeService, token);
		params.put("anchorId", anchorId);
		jzSend(mAppContext, true, URLs.URL_LIVEROOM_ATTENTION_NEW, params, handler, MSG_FAIL, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				if (jzCode(response) == SUCCESS) {
					Object data = response.opt("resultData");
					boolean follow;
					// The follow state comes from an object's whetherFollow, else its status; from
					// a bare Boolean; or from text: resultData 1 or "true" gives true, while a
					// missing value, 0 or "false" give false.
					if (data instanceof JSONObject) {
						JSONObject d = (JSONObject) data;
						follow = d.has("whetherFollow") ? d.optBoolean("whetherFollow") : d.optBoolean("status");
					} else if (data instanceof Boolean) {
						follow = (Boolean) data;
					} else {
						follow = "true".equals(String.valueOf(data)) || "1".equals(String.valueOf(data));
					}
					message.what = 170;
					message.obj = Boolean.valueOf(follow);
				} else if (!jzCommon(response, message)) {
					message.what = MSG_FAIL;
					message.obj = jzMsg(response);
				}
			}
		});
	}

	// ------------------------------------------------------------------ picture upload

	/** The stored address of an uploaded file: the answer's text, or url/key/path in its payload. */
	private static String jzUploadedUrl(JSONObject response) {
		Object data = jzData(response);
		if (data instanceof JSONObject) {
			// Order: url, key, path or img from a payload object, then a text resultData, then the
			// answer's text.
			String url = jzFirst((JSONObject) data, "url", "key", "path", "img");
			if (url.length() > 0) {
				return url;
			}
		}
		Object rd = response.opt("resultData");
		if (rd instanceof String) {
			return (String) rd;
		}
		return jzMsg(response);
	}

	private static AppRequestParams jzUploadParams(AppContext mAppContext, File file, String type) {
		AppRequestParams params = jzParams(mAppContext);
		params.put("type", type);
		try {
			// A file that cannot be opened is only logged; the request is still sent, without the
			// file.
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 上传图片 for the H5 and publish screens: 117 with the stored URL; a refused upload sends 117
	 * with the server's text (no "http" in it), a failed transfer 117 with no text.
	 */
	public static void upLoadImageUtil(final AppContext mAppContext, File file, String type, final AppHandler handler) {
		jzSend(mAppContext, true, URLs.URL_UPLOAD_IMAGE, jzUploadParams(mAppContext, file, type), handler, 117,
				new JzAnswer() {
					@Override
					public void onAnswer(JSONObject response, Message message) {
						message.what = 117;
						// Every outcome answers 117: on success obj is the stored address, on
						// refusal the server's text. jzCommon is not consulted, so 202 and 209
						// also come as 117, and a failed transfer leaves obj unset or holding the
						// error body's text.
						message.obj = jzCode(response) == SUCCESS ? jzUploadedUrl(response) : jzMsg(response);
					}
				});
	}

	/** 上传图片 (type "2" goods, "3" head, "4" voucher): 147 with the stored URL, -1 otherwise. */
	public static void upLoadImageUtil2(final AppContext mAppContext, File file, String type, final AppHandler handler) {
		jzSend(mAppContext, true, URLs.URL_UPLOAD_IMAGE, jzUploadParams(mAppContext, file, type), handler, -1,
				new JzAnswer() {
					@Override
					public void onAnswer(JSONObject response, Message message) {
						// Success needs both 200 and a non-empty address; otherwise -1 with the
						// text.
						if (jzCode(response) == SUCCESS && jzUploadedUrl(response).length() > 0) {
							message.what = 147;
							message.obj = jzUploadedUrl(response);
						} else {
							message.what = -1;
							message.obj = jzMsg(response);
						}
					}
				});
	}

	/**
	 * 上传鉴定证书图片 of an appraisal order (type "7", order id): 119 with the stored certificate
	 * URL, 269549841 otherwise.
	 */
	public static void upLoadImageUtil_DJ(final AppContext mAppContext, File file, String type, String oid,
			final AppHandler handler) {
		AppRequestParams params = jzUploadParams(mAppContext, file, type);
		// oid is added on top of the upload parameters.
		params.put("oid", oid);
		jzSend(mAppContext, true, URLs.URL_UPLOAD_IMAGE, params, handler, 269549841, new JzAnswer() {
			@Override
			public void onAnswer(JSONObject response, Message message) {
				// Any non-200 answer, the shared statuses included, gives 269549841 with the text.
				if (jzCode(response) == SUCCESS) {
					message.what = 119;
					message.obj = jzUploadedUrl(response);
				} else {
					message.what = 269549841;
					message.obj = jzMsg(response);
				}
			}
		});
	}
}
