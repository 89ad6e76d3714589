package com.brilero.punkhoo.api;
import android.os.Message;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.City;
import com.brilero.punkhoo.bean.KeyWord;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.wechat.MD5Util;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	private static HttpClientUtil mHttpClient;
	private static String HttpTimeValue = "";


	//调用该函数,通过HTTPCLIEN方式从PHP服务器取得当前时间戳，失败时使用手机时间
	public static String GetTimeStrResult_Http(final AppContext mAppContext) {
		mHttpClient = new HttpClientUtil(mAppContext);
		if (!mHttpClient.get("https://apiv2-app.shop.example/sms/serverTime",new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				LogUtils.d("PHP请求服务器时间戳_失败", "" + response.toString());
				HttpTimeValue = LogUtils.getPhoneTimeStr10();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				LogUtils.d("PHP请求服务器时间戳_成功", "" + responseString);

				// 服务器以纯文本返回10位时间戳
				if (responseString.length() == 10) {
					HttpTimeValue = responseString;
				} else {
					HttpTimeValue = LogUtils.getPhoneTimeStr10();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								  JSONArray errorResponse1) {
				LogUtils.d("PHP请求服务器时间戳_失败", "errorResponse1");
				HttpTimeValue = LogUtils.getPhoneTimeStr10();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								  JSONObject errorResponse2) {
				LogUtils.d("PHP请求服务器时间戳_失败", "errorResponse2");
				HttpTimeValue = LogUtils.getPhoneTimeStr10();
			}

		})) {
			HttpTimeValue = LogUtils.getPhoneTimeStr10();

		}
		return HttpTimeValue;
	}

	
	/**
	 * 获取主界面搜索推荐词
	 * */
	public static void GetMainKeyWordNewSearch(AppContext mAppContext,
						String mTimestamp, String from1, String from2, String page, final AppHandler handler) {
		String CliengSign = null;

		String md5Value = "android&md5&"+mTimestamp;
		CliengSign = MD5Util.encrypt(md5Value);


		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("appkey", "android");
		params.put("sign_type", "md5");
		params.put("timestamp", mTimestamp);
		params.put("sign", CliengSign);
		params.put("count", "");

		/**
		 * 搜索首页搜索关键字推荐词
		 * */
		params.put("channelId", 1);
		params.put("dt", from2);
		params.put("currentPage", page);

		LogUtils.d("新引擎-首页搜索关键字列表","http://search.shop.example/client/gethotwords" + "?" + params.toString());
		final Message message = handler.obtainMessage();
		if (!mHttpClient.get("http://search.shop.example/client/gethotwords",
				params, new JsonHttpResponseHandler() {//成功
					@Override
					public void onSuccess(int statusCode,
										  Header[] headers,
										  JSONObject response) {
						LogUtils.d("新引擎-首页搜索关键字列表", "" + response.toString());
						if (response.has("code") && response.optInt("code") == 200
								&& response.has("msg")) {

							try {//对返回的数据进行解析
								JSONArray result = response.getJSONArray("resultEntity");
								List<KeyWord> mList = new ArrayList<KeyWord>();
								for (int i = 0; i < result.length(); i++) {
									JSONObject obj = result.getJSONObject(i);
									KeyWord mKeyWord = new KeyWord();
									mKeyWord.setKey(obj.getString("id"));//id
									mKeyWord.setWords(obj.getString("keywords"));
									mList.add(mKeyWord);
								}
								message.what = 285212688;
								message.obj = mList;

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (response.has("code") && response.optInt("code") == 10001) {
							message.what = 20003;
						} else if (response.has("code") && response.optInt("code") == 209) {

							message.what = 269553936;
						} else if (response.has("code") && response.optInt("code") == 201) {
							message.what = 285212689;
						} else {
							message.what = 285212689;
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, String responseString,
										  Throwable throwable) {
						// 响应失败
						message.what = 285212689;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers,
										  Throwable throwable,
										  JSONArray errorResponse1) {
						// 请求易错误
						message.what = 285212689;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, Throwable throwable,
										  JSONObject errorResponse2) {
						// 请求错误
						message.what = 285212689;
						handler.sendMessage(message);
					}
				})) {// 网络出错

			message.what = 4352;
			handler.sendMessage(message);
		}

	}

	/**
	 * 获取店铺列表
	 * */
	public static void GetSeller(AppContext mAppContext,
								  final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		final Message message = handler.obtainMessage();

		if (!mHttpClient.get("https://apiv1-app2018.shop.example/Index/hyhStore",
				params, new JsonHttpResponseHandler() {//成功
					@Override
					public void onSuccess(int statusCode,
										  Header[] headers,
										  JSONObject response) {
						if (response.has("stat") && response.optInt("stat") == 200
								&& response.has("message")) {

							try {
								JSONArray result = response.getJSONArray("message");
								List<KeyWord> mList = new ArrayList<KeyWord>();
								for (int i = 0; i < result.length(); i++) {
									JSONObject obj = result.getJSONObject(i);
									KeyWord mKeyWord = new KeyWord();
									mKeyWord.setKey(obj.getString("k"));
									mKeyWord.setWords(obj.getString("words"));
									mList.add(mKeyWord);
								}
								message.what = 285212688;
								message.obj = mList;

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (response.has("stat") && response.optInt("stat") == 209) {

							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == 201) {
							message.what = 285212689;
						} else {
							message.what = 285212689;
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, String responseString,
										  Throwable throwable) {
						// 响应失败
						message.what = 285212689;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers,
										  Throwable throwable,
										  JSONArray errorResponse1) {
						// 请求易错误
						message.what = 285212689;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, Throwable throwable,
										  JSONObject errorResponse2) {
						// 请求错误
						message.what = 285212689;
						handler.sendMessage(message);
					}
				})) {// 网络出错

			message.what = 4352;
			handler.sendMessage(message);
		}

	}

	/**
	 * 获取省份列表
	 * */
	public static void getProvince(AppContext mAppContext,
								  final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		final Message message = handler.obtainMessage();

		if (!mHttpClient.get("https://apiv1-app2018.shop.example/Myaddress/getFirstAddr",
				params, new JsonHttpResponseHandler() {//成功
					@Override
					public void onSuccess(int statusCode,
										  Header[] headers,
										  JSONObject response) {
						if (response.has("stat") && response.optInt("stat") == 200
								&& response.has("message")) {

							try {
								JSONArray result = response.getJSONArray("message");
								List<City> mCategorys = new ArrayList<City>();
								for (int i = 0; i < result.length(); i++) {
									JSONObject pro = result.getJSONObject(i);
									City mCategory = new City();
									mCategory.setId(pro.getString("id"));
									mCategory.setFu_id(pro.getString("fu_id"));
									mCategory.setName(pro.getString("name"));
									mCategory.setType(pro.getString("type"));

									mCategorys.add(mCategory);
								}

								message.what = 269484032;
								message.obj = mCategorys;

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (response.has("stat") && response.optInt("stat") == 209) {

							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == 201) {
							message.what = 269484033;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, String responseString,
										  Throwable throwable) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers,
										  Throwable throwable,
										  JSONArray errorResponse1) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, Throwable throwable,
										  JSONObject errorResponse2) {
						message.what = 269484033;
						handler.sendMessage(message);
					}
				})) {// 网络出错

			message.what = 4352;
			handler.sendMessage(message);
		}

	}


	/**
	 * 获取下级城市列表
	 * */
	public static void getCity(AppContext mAppContext, String parent_id,
								   final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("sub", 1);
		params.put("aid", parent_id);
		final Message message = handler.obtainMessage();

		if (!mHttpClient.get("https://apiv1-app2018.shop.example/Myaddress/getAddrByParentid", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
										  Header[] headers,
										  JSONObject response) {
						if (response.has("stat")
								&& response.optInt("stat") == 200
								&& response.has("message")) {

							try {
								JSONArray result = response
										.getJSONArray("message");
								List<City> mCategorys = new ArrayList<City>();
								for (int i = 0; i < result.length(); i++) {
									JSONObject pro = result.getJSONObject(i);
									City mCategory = new City();
									mCategory.setId(pro.getString("id"));
									mCategory.setFu_id(pro.getString("fu_id"));
									mCategory.setName(pro.getString("name"));
									mCategory.setType(pro.getString("type"));

									mCategorys.add(mCategory);
								}

								message.what = 269484032;
								message.obj = mCategorys;

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (response.has("stat") && response.optInt("stat") == 209) {

							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == 201) {
							message.what = 269484033;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, String responseString,
										  Throwable throwable) {
						// 响应失败
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers,
										  Throwable throwable,
										  JSONArray errorResponse1) {
						// 请求易错误
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, Throwable throwable,
										  JSONObject errorResponse2) {
						// 请求错误
						message.what = 269484033;
						handler.sendMessage(message);
					}
				})) {// 网络出错

			message.what = 4352;
			handler.sendMessage(message);
		}

	}



	/**
	 * 添加地址 新增编辑地址
	 *
	 * @param from1   省市区
	 * @param from2   联系人
	 * @param mode
	 *            添加 : 1 , 编辑 :2
	 * @param addressId
	 *            id = addressId
	 */
	public static void postNewAddress(final AppContext mAppContext,
									  final String from1, final String from2, final String from3,
									  final String from4, final int setDefault, int mode,
									  String addressId, String provinceId, String cityId,
									  String areaId, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		String url = "";
		switch (mode) {
			case 1:
				url = "https://apiv1-app2018.shop.example/Myaddress/addAddress";
				break;

			case 2:
				params.put("aid", addressId);
				url = "https://apiv1-app2018.shop.example/Myaddress/editOneAddr";
				break;

			default:
				break;
		}

		// 约定参数
		params.put("sub", 1);
		params.put("conta", from2);
		params.put("citystr", from1);
		params.put("adss_x", from4);
		params.put("tel", from3);
		params.put("isdefault", setDefault);
		params.put("token", getToken(mAppContext));

		params.put("province_id", provinceId);
		params.put("city_id", cityId);
		params.put("area_id", areaId);

		final Message message = handler.obtainMessage();

		if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				if (response.has("stat") && response.optInt("stat") == 200
						&& response.has("message")) {
					try {
						Object object = response.opt("message");

						String mUserAdressId = "";

						// 新增时返回新地址对象，编辑时返回提示文字
						if (object instanceof JSONObject) {

							mUserAdressId = response
									.getJSONObject("message")
									.getString("address_id");
							message.obj = "";
						} else if (object instanceof String) {
							mUserAdressId = addressId;
							String mUserMessage = response
									.getString("message");
							message.obj = mUserMessage;
						}
						/**
						 * 存入本地
						 */
						if (setDefault == 1) {
							AppConfig mAppConfig = AppConfig
									.getAppConfig(mAppContext);
							PhUser mUser = mAppConfig.getUser();

							mUser.setConta(from2);
							mUser.setAddress_id(mUserAdressId);
							mUser.setTel(from3);
							mUser.setAddress(from1 + from4);

							mAppConfig.setUser(mUser);
						}
						message.what = 269484032;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (response.has("stat")
						&& response.optInt("stat") == 209) {

					message.what = 269553936;
					String mUserMessage = response.optString("message");
					message.obj = mUserMessage;
				} else if (response.has("stat")
						&& response.optInt("stat") == 201) {
					message.what = 269484033;
					String mUserMessage = response.optString("message");
					message.obj = mUserMessage;
				} else {
					message.what = 269484033;
					String mUserMessage = response.optString("message");
					message.obj = mUserMessage;
				}
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode,
								  Header[] headers, String responseString,
								  Throwable throwable) {
				// 响应失败
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode,
								  Header[] headers,
								  Throwable throwable,
								  JSONArray errorResponse1) {
				// 请求易错误
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode,
								  Header[] headers, Throwable throwable,
								  JSONObject errorResponse2) {
				// 请求错误
				message.what = 269484033;
				handler.sendMessage(message);
			}

		})) {
			message.what = 4352;

			handler.sendMessage(message);
		}

	}


	/**
	 * 获取我的地址
	 */
	public static void getAddressList(final AppContext mAppContext,
									  final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);

		params.put("token", getToken(mAppContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://apiv1-app2018.shop.example/Myaddress/index", params,

				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
										  Header[] headers, JSONObject response) {

						if (response.has("stat") && response.optInt("stat") == 200
								&& response.has("message")) {
							try {

								JSONArray result = response.getJSONArray("message");
								List<Address> mAddress = new ArrayList<Address>();
								AppConfig mAppConfig = AppConfig
										.getAppConfig(mAppContext);
								PhUser mUser = mAppConfig.getUser();

								String mDefalutAddress = mUser.getAddress_id();
								String mAddressID;

								for (int i = 0; i < result.length(); i++) {
									Address mAddres = new Address();

									JSONObject obj = result.getJSONObject(i);
									mAddressID = obj.getString("id");
									mAddres.setId(mAddressID);
									mAddres.setAddress_id(obj
											.getString("address_id"));
									mAddres.setAdss_x(obj.getString("adss_x"));
									mAddres.setCitystr(obj.getString("citystr"));
									mAddres.setConta(obj.getString("conta"));
									mAddres.setTel(obj.getString("tel"));
									mAddres.setType(obj.optString("type"));
									mAddres.setProvinceId(obj.optString("por_id"));
									mAddres.setCityId(obj.optString("city_id"));
									mAddres.setCountryId(obj.optString("reg_id"));

									if (mAddressID.equals(mDefalutAddress)) {
										/**
										 * 如果默认地址ID 等于从设置取出的Id插入第一个
										 */
										mAddress.add(0, mAddres);
									} else {
										mAddress.add(mAddres);
									}
								}
								message.what = 269484032; //返回成功
								message.obj = mAddress;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (response.has("stat") && response.optInt("stat") == 209) {
							message.what = 269553936;
							message.obj = response.optString("message");
						} else if (response.has("stat") && response.optInt("stat") == 201) {
							message.what = 269484033;
							message.obj = response.optString("message");

						} else {
							message.what = 269484033;
							message.obj = response.optString("message");
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, String responseString,
										  Throwable throwable) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers,
										  Throwable throwable,
										  JSONArray errorResponse1) {
						// 请求易错误
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, Throwable throwable,
										  JSONObject errorResponse2) {
						// 请求错误
						message.what = 269484033;
						handler.sendMessage(message);
					}
				})) {// 网络出错
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * 删除收货地址
	 */
	public static void deleteAddress(final AppContext mAppContext,
			final int postion, String id, final List<Address> mAddress, final AppHandler handler) {

		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);

		params.put("token", getToken(mAppContext));
		params.put("sub", 1);
		params.put("id", id);

		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://apiv1-app2018.shop.example/Myaddress/delOneAddr", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
										  Header[] headers, JSONObject response) {
						String mUserMessage = response.optString("message");
						message.obj = mUserMessage;
						if (response.has("stat")
								&& response.optInt("stat") == 200
								&& response.has("message")) {

							mAddress.remove(postion);
							message.what = 269484304;
						} else if (response.has("stat") && response.optInt("stat") == 209) {
							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == 201) {
							message.what = 269484305;
						} else {
							message.what = 269484305;
						}
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, String responseString,
										  Throwable throwable) {
						// 响应失败
						message.what = 269484305;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers,
										  Throwable throwable,
										  JSONArray errorResponse1) {
						// 请求易错误
						message.what = 269484305;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode,
										  Header[] headers, Throwable throwable,
										  JSONObject errorResponse2) {
						// 请求错误
						message.what = 269484305;
						handler.sendMessage(message);
					}

				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}


	/**
	 * 退出登录
	 */
	public static void PostExit(final AppContext mAppContext,
			final AppHandler handler) {

		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", getToken(mAppContext));
		final Message msg = handler.obtainMessage();
		
		if (!mHttpClient.post("https://apiv1-app2018.shop.example/User/logout", params,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode,
					Header[] headers, JSONObject response) {
				LogUtils.d("退出登录", "" + response.optString("stat"));
				String mUserMessage = response.optString("message");
				msg.obj = mUserMessage;
				if (response.has("stat")
						&& response.optInt("stat") == 200
						&& response.has("message")) {
					// 将返回的TOken存入本地
					AppConfig mAppConfig = AppConfig
							.getAppConfig(mAppContext);
					PhUser mUser = mAppConfig.getUser();
					try {

						mUser.setToken(response.getString("token"));
						mUser.setHx_user(response.getString("hx_user"));
						mAppConfig.setUser(mUser);

						msg.what = 269484032;

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (response.has("stat")
						&& response.optInt("stat") == 209) {

					msg.what = 269553936;
				} else {
					msg.what = 269484033;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode,
					Header[] headers, String responseString,
					Throwable throwable) {
				msg.what = 269484033;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode,
					Header[] headers,
					Throwable throwable,
					JSONArray errorResponse1) {
				msg.what = 269484033;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode,
					Header[] headers,
					Throwable throwable,
					JSONObject errorResponse2) {
				msg.what = 269484033;
				handler.sendMessage(msg);
			}
		})) {
			msg.what = 4352;
			handler.sendMessage(msg);
		}
	}
}
