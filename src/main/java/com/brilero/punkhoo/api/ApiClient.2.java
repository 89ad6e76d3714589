package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Attention;
import com.brilero.punkhoo.bean.EditBean;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Shared by all calls and replaced at the start of each one, so it holds only the most recent
	 * call's client.
	 */
	private static HttpClientUtil mHttpClient;

	public static void postOrderReleaseChange(AppContext mAppContext,
			AppRequestParams params, AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		// One message per request. Whichever branch runs fills in what and obj, then sends it
		// once.
		Message message = handler.obtainMessage();
		// A false return from post means no request went out. The caller then gets what 4352 at
		// once.
		if (!mHttpClient.post("https://api.shop.example/Expertgoods/edit", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				// Every transport or non-JSON failure in this method reports what 269484033 with
				// no obj. Other methods use 269549841 instead.
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The status comes from the "stat" field in the body, not from the HTTP status
				// code. Status 200 carries the parsed data, 209 a server message, and anything
				// else is treated as failure.
				if (response.has("stat")
						&& response.optInt("stat") == 200) {
					EditBean edit = new EditBean();
					try {
						JSONObject info = response.optJSONObject("message");
						// A missing or empty "message" object falls back to sending a string as
						// obj while still reporting what 117, so the handler may receive either
						// type.
						if (info != null && info.length() > 0) {
							edit.setGoods_name(info.optString("desc"));// 商品名称
							JSONArray jsonArray = info.getJSONArray("picsarr");
							ArrayList<String> list = new ArrayList<String>();
							for (int i = 0; i < jsonArray.length(); i++) {
								list.add(jsonArray.getString(i));
							}
	
							// The category and brand entries are optional objects. has() guards
							// only presence, and a non-object value still throws.
							if (info.has("first_category_id")) {
								JSONObject second = info.getJSONObject("first_category_id");
								edit.setFirst_category_id(second.optString("key"));
							}
							if (info.has("second_category_id")) {
								JSONObject second = info.getJSONObject("second_category_id");
								edit.setSecond_category_id(second.optString("key"));
								edit.setScate_name(second.optString("name"));
							}
							if (info.has("brand_id")) {
								JSONObject third = info.getJSONObject("brand_id");
								edit.setBrand_id(third.optString("key"));
								edit.setBrand_name(third.optString("name"));
							}
							edit.setPicArr(list);
							message.obj = edit;
						} else {
							message.obj = response.optString("messgae");
						}
						// Set only after parsing succeeds. If getJSONArray("picsarr") or an
						// objects-only getJSONObject throws, the catch leaves what as obtained,
						// and the message is still sent below.
						message.what = 117;
					} catch (Exception e) {
					}
				} else if (response.has("stat")
						&& response.optInt("stat") == 209) {
					// Status 209 reports what 269553936 in every method here.
					message.what = 269553936;
					message.obj = response.optString("messgae");
				} else {
					message.what = 269484033;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}

	}

	/*
	 * 编辑新发布的商品，调接口获取编辑用到的商品信息数据
	 */
	public static void postOrderEdit(final AppContext mAppContext, String shanpin_id, final AppHandler handler){
		mHttpClient = new HttpClientUtil(mAppContext);
		final AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", ApiClient.getToken(mAppContext));
		params.put("goodsid", shanpin_id);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Releasegoods/getGoodsInfo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtils.d("编辑商品详情获取",response.toString());
				if (response.has("stat") && response.optInt("stat") == 200) {
					EditBean editBean = new EditBean();
					try {
						if (response.has("message")) {
							JSONObject object = response
									.getJSONObject("message");

							
							// Defaults so the "paramearr" branch below compares against a known
							// value when "garr" is absent.
							String destine = "0";
							String second = "0";
							if (object.has("garr")) {
								JSONObject jsonObject = object
										.getJSONObject("garr");
								
								editBean.setBrand_id(jsonObject.getString("brand_id"));
								editBean.setBrand_name(jsonObject.getString("brand_name"));

								editBean.setColour(jsonObject.getString("colour"));
								editBean.setColour_name(jsonObject.getString("colour_name"));
								editBean.setFirst_category_id(jsonObject.getString("first_category_id"));
								destine = jsonObject.getString("first_category_id");
								editBean.setGoods_name(jsonObject.getString("goods_name"));
								editBean.setOriginal_price(jsonObject.getString("original_price"));
								editBean.setUser_price(jsonObject.getString("user_price"));
								editBean.setPh_price(jsonObject.getString("ph_price"));
								
								
								editBean.setTrans_type(jsonObject.optString("trans_type"));
								editBean.setSendtimeid(jsonObject.optString("send_time"));
								editBean.setSendtime(jsonObject.optString("sendtimeval"));
								JSONArray jsonArray = jsonObject.getJSONArray("picArr");
								ArrayList<String> list = new ArrayList<String>();
								
								for (int i = 0; i < jsonArray.length(); i++) {
									String picture = jsonArray.getString(i);
									// Empty picture entries are skipped, so the list can be
									// shorter than the array.
									if (picture != null && !"".equals(picture)) {
										list.add(jsonArray.getString(i));
									}
								}
								editBean.setPicArr(list);
								editBean.setRenqun(jsonObject.getString("renqun"));
								editBean.setRenqun_name(jsonObject.getString("renqun_name"));
								editBean.setScate_name(jsonObject.getString("scate_name"));
								
								
								editBean.setSecond_category_id(jsonObject.getString("second_category_id"));
								second = jsonObject.getString("second_category_id");
	
								// Only "0" and "1" set the free-shipping fields. Any other value
								// leaves them unset.
								if ("0".equals(jsonObject.optString("is_baoyou"))) {
									editBean.setBaoyou(jsonObject.optString("is_baoyou"));
									editBean.setBaoyou_name(mAppContext.getString(R.string.photo_no));
								}						
	
								if ("1".equals(jsonObject.optString("is_baoyou"))) {
									editBean.setBaoyou(jsonObject.optString("is_baoyou"));
									editBean.setBaoyou_name(mAppContext.getString(R.string.photo_yes));
								}

							
							}
							
							if (object.has("paramearr")) {
								JSONObject jsonObject = object.getJSONObject("paramearr");
								
								// The size field depends on both category ids. They default to "0"
								// when "garr" is absent, so then no size branch matches. "garr"
								// must therefore be read before "paramearr".
								if ("1".equals(destine)) {
									editBean.setBagorwatchsize(jsonObject.optString("watchsize"));
									//编辑腕表尺寸
									editBean.setWanzhou(jsonObject.optString("wanzhou"));
									//编辑腕表腕周
								} else if ("2".equals(destine)) {
									editBean.setBagorwatchsize(jsonObject.optString("bagsize"));
									//编辑包包尺寸
								} else if ("4".equals(destine) && "32".equals(second)) {
									editBean.setChicun(jsonObject.optString("bagsize"));
									//编辑服装衣服尺寸
								} else if ("4".equals(destine) && "34".equals(second)) {
									editBean.setBagorwatchsize(jsonObject.optString("bagsize"));
									//编辑服装裤子尺寸
								} else if ("3".equals(destine) && "20".equals(second)) {
									editBean.setBagorwatchsize(jsonObject.optString("bagsize"));
									//编辑珠宝手链的尺寸
								}
								
								// Here "1" maps to yes and "2" to no, unlike is_baoyou, where "0"
								// means no. Other values leave the fields unset.
								if ("1".equals(jsonObject.optString("isfugu"))) {
									editBean.setIsfuguid(jsonObject.optString("isfugu"));
									editBean.setIsfugu_name(mAppContext.getString(R.string.photo_yes));
								}
	
								if ("2".equals(jsonObject.optString("isfugu"))) {
									editBean.setIsfuguid(jsonObject.optString("isfugu"));
									editBean.setIsfugu_name(mAppContext.getString(R.string.photo_no));
								}
							}
						}
						message.obj = editBean;
						message.what = 117;
					} catch (Exception e) {
					}

				} else if (response.has("stat") && response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("messgae");
				} else {
					// Unlike the first method, an unrecognised status reports the same what as
					// 209, and only the obj key differs.
					message.what = 269553936;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	public static void postBabyCanshu(final AppContext mAppContext, String shanpin_id, final AppHandler handler, final int mId) {
		mHttpClient = new HttpClientUtil(mAppContext);
		final AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", ApiClient.getToken(mAppContext));
		params.put("goodsid", shanpin_id);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Releasegoods/getGoodsInfo", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.has("stat")
						&& response.optInt("stat") == 200) {
					LogUtils.d("我的附件",response.toString());
					// Keys are display labels, except "attachment", which holds a plain string.
					// Values are LieBie except for that key.
					HashMap<String,Object> map = new HashMap<String,Object>();
					try {
						if (response.has("message")) {
							JSONObject object = response
									.getJSONObject("message");
							if (object.has("paramearr")) {
								JSONObject paramearr = object.getJSONObject("paramearr");
								
								// The mId values select the attachment category. Only 1 through 7
								// are handled, and each adds its own material or size entries to
								// the map under a display label.
								if (mId == 1) {
									//我是附件--表
									String watch_keczhi = paramearr.optString("watch_keczhi");
									String watch_daiczhi = paramearr.optString("watch_daiczhi");
									String watch_kouczhi = paramearr.optString("watch_kouczhi");

									if (watch_keczhi != null && !"".equals(watch_keczhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("watch_keczhi");
										// Each value is cut at fixed positions: the character at
										// index 8 becomes the id and everything from index 18 up
										// to the last two characters becomes the label. For a
										// 25-character value that is index 8 and indices 18 to 22.
										// A value shorter than 20 characters throws, which aborts
										// the whole parse.
										bie.setLeibie_id(watch_keczhi.substring(8, 9));
										bie.setLeibie(watch_keczhi.substring(18, watch_keczhi.length() - 2));
										map.put("表壳材质", bie);
									}
									
									if (watch_daiczhi != null && !"".equals(watch_daiczhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("watch_daiczhi");
										bie.setLeibie_id(watch_daiczhi.substring(8, 9));
										bie.setLeibie(watch_daiczhi.substring(18, watch_daiczhi.length() - 2));
										map.put("表带材质", bie);
									}
									
									if (watch_kouczhi != null && !"".equals(watch_kouczhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("watch_kouczhi");
										bie.setLeibie_id(watch_kouczhi.substring(8, 9));
										bie.setLeibie(watch_kouczhi.substring(18, watch_kouczhi.length() - 2));
										map.put("表扣材质", bie);
									}
								}else if (mId == 2) {
									//我的附件--包
									String bagcaizhi = paramearr.optString("bagcaizhi");
									if (bagcaizhi != null && !"".equals(bagcaizhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("bagcaizhi");
										bie.setLeibie_id(bagcaizhi.substring(8, 9));
										bie.setLeibie(bagcaizhi.substring(18, bagcaizhi.length() - 2));
										map.put("包袋材质", bie);
									}
								}else if (mId == 3) {
									//我是附件--珠宝
									String shipincaizhi = paramearr.optString("shipincaizhi");
									if (shipincaizhi != null && !"".equals(shipincaizhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("shipincaizhi");
										bie.setLeibie_id(shipincaizhi.substring(8, 9));
										bie.setLeibie(shipincaizhi.substring(18, shipincaizhi.length() - 2));
										map.put("珠宝材质", bie);
									}

									String xiangqiancaizhi = paramearr.optString("xiangqiancaizhi");
									if (xiangqiancaizhi != null && !"".equals(xiangqiancaizhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("xiangqiancaizhi");
										bie.setLeibie_id(xiangqiancaizhi.substring(8, 9));
										bie.setLeibie(xiangqiancaizhi.substring(18, xiangqiancaizhi.length() - 2));
										map.put("镶嵌材质", bie);
									}									
								}else if (mId == 4) {
									//我是附件--配饰
									String peishicaizhi = paramearr.optString("peishicaizhi");
									if (peishicaizhi != null && !"".equals(peishicaizhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("peishicaizhi");
										bie.setLeibie_id(peishicaizhi.substring(8, 9));
										bie.setLeibie(peishicaizhi.substring(18, peishicaizhi.length() - 2));
										map.put("配饰材质", bie);
									}

								}else if (mId == 6) {
									//我是附件--鞋
									String size = paramearr.optString("size");
									if (size != null && !"".equals(size)) {
										LieBie bie = new LieBie();
										bie.setTitle("size");
										bie.setLeibie_id(size.substring(8, 9));
										bie.setLeibie(size.substring(18, size.length() - 2));
										map.put("尺码", bie);
									}

									String shoecaizhi = paramearr.optString("shoecaizhi");
									if (shoecaizhi != null && !"".equals(shoecaizhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("shoecaizhi");
										bie.setLeibie_id(shoecaizhi.substring(8, 9));
										bie.setLeibie(shoecaizhi.substring(18, shoecaizhi.length() - 2));
										map.put("鞋履材质", bie);
									}

								}else if (mId == 7) {
									//我是附件--其他
									String qt_caizhi = paramearr.optString("qt_caizhi");
									if (qt_caizhi != null && !"".equals(qt_caizhi)) {
										LieBie bie = new LieBie();
										// The title is used as written, even though the field read
										// is "qt_caizhi".
										bie.setTitle("shoecaizhi");
										bie.setLeibie_id(qt_caizhi.substring(8, 9));
										bie.setLeibie(qt_caizhi.substring(18, qt_caizhi.length() - 2));
										map.put("材质", bie);
									}
								}else if (mId == 5) {
									//我是附件--衣服
									String dresscaizhi = paramearr.optString("dresscaizhi");
									if (dresscaizhi != null && !"".equals(dresscaizhi)) {
										LieBie bie = new LieBie();
										bie.setTitle("dresscaizhi");
										bie.setLeibie_id(dresscaizhi.substring(8, 9));
										bie.setLeibie(dresscaizhi.substring(18, dresscaizhi.length() - 2));
										map.put("服装材质", bie);
									}
									
									String size = paramearr.optString("size");
									if (size != null && !"".equals(size)) {
										LieBie bie = new LieBie();
										bie.setTitle("size");
										bie.setLeibie_id(size.substring(8, 9));
										bie.setLeibie(size.substring(18, size.length() - 2));
										map.put("尺码", bie);
									}
								}
								
								// Added whenever "paramearr" exists, even if mId matches no
								// branch. In that case it is the only entry.
								map.put("attachment", paramearr.optString("attachment"));
							}
							// This point is reached only when "message" exists. Without it, obj
							// and what are never set, yet the message is still sent below with the
							// what it was obtained with.
							message.obj = map;
							message.what = 117;
						}
					} catch (Exception e) {
					}

				} else if (response.has("stat") && response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("messgae");
				} else {
					message.what = 269553936;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	
	}

	public static void postFans(AppContext mAppContext, int status, int page, final AppHandler handler) {
		String url = null;
		// Only status 1 (my follows) and 2 (my followers) pick an endpoint, and url stays null
		// otherwise.
		if (status == 1) {
			url = "https://api.shop.example/Myhome/myConcern";//我的关注
		} else if (status == 2) {
			url = "https://api.shop.example/Myhome/myFuns";//关注我的
		}
		mHttpClient = new HttpClientUtil(mAppContext);
		final AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", ApiClient.getToken(mAppContext));
		// The page number is sent as a string.
		params.put("p", page + "");

		final Message message = handler.obtainMessage();
		if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.has("stat")
						&& response.optInt("stat") == 200 && response.has("message")) {
					try {
						JSONArray jsonArray = response.getJSONArray("message");
						ArrayList<Attention> list = new ArrayList<Attention>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Attention attention = new Attention();
							attention.setFuns(jsonObject.getString("funs"));
							attention.setGoodsnum(jsonObject.getString("goodsnum"));
							attention.setHead_pic(jsonObject.getString("head_pic"));
							attention.setUserid(jsonObject.getString("userid"));
							attention.setUsername(jsonObject.getString("username"));
							// Only the "funs me" list carries desc and btn. If either is missing,
							// getString throws and the whole list is dropped, not just that entry.
							if (status == 2) {
								attention.setContect(jsonObject.getString("desc"));
								attention.setBtn(jsonObject.getString("btn"));
							}
							list.add(attention);
						}
						message.obj = list;
						// Success for the list uses what 106. Any status other than 200 or 209, or
						// a 200 without "message", uses 107.
						message.what = 106;
					} catch (Exception e) {
					}

				} else if (response.has("stat") && response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("messgae");
				} else {
					message.what = 107;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	public static void postAgreeRefund(final AppContext mAppContext, String rid, int isagree, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		final AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", ApiClient.getToken(mAppContext));
		params.put("rid", rid);
		// isagree is sent as an int. The server's response text is passed on as obj for both
		// success and failure.
		params.put("isagree", isagree);

		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Refund/chuli", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				message.what = 269549841;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.has("stat")
						&& response.optInt("stat") == 200 && response.has("message")) {
					message.obj = response.optString("message");
					// Refund handling reports what 166 on success and 167 on other statuses.
					message.what = 166;
				} else if (response.has("stat") && response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("messgae");
				} else {
					message.what = 167;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	
	
	}

}
