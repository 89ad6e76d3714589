package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.Choiceness;
import com.brilero.punkhoo.bean.Discount;
import com.brilero.punkhoo.bean.Freight;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.GoodsDetailList;
import com.brilero.punkhoo.bean.HotTalent;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here follows one pattern: it builds fresh parameters with the stored token and
 * sends one request. It reports the outcome by filling a single Message from the handler and
 * sending it. When the client refuses to start the request, it sends 4352 at once instead.
 */
public class ApiClient {

	/**
	 * This field is reassigned at the start of every call, so it only holds the client of the most
	 * recent request.
	 */
	private static HttpClientUtil mHttpClient;


	/**
	 * Follows or unfollows a talent; the server answers 200 when followed and 202 when unfollowed.
	 * The locally cached list of followed user ids is updated accordingly.
	 * @param appContext
	 * @param hotTalent
	 * @param handler
	 */
	public static void hotTalentAttention(final AppContext appContext, final HotTalent hotTalent,final AppHandler handler) {
		mHttpClient = new HttpClientUtil(appContext);
		com.brilero.punkhoo.AppRequestParams params = new com.brilero.punkhoo.AppRequestParams(appContext);
		params.put("userid", hotTalent.getUser_id());
		params.put("token", getToken(appContext));
		// This Message is obtained once and captured by every callback. Each outcome path sets
		// what and sends it once.
		final Message message = handler.obtainMessage();
		final String url = "https://api.shop.example/Drmyspace/focusUser";

		// A false return means the request was never started, so no callback will run. The 4352
		// message below is then the only one sent.
		if(!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				message.what = 269484289;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message.what = 269484289;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message.what = 269484289;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				final String str = response.optString("message");
				message.obj = str;
				try {
					ArrayList configlistPreference = Helper.getConfiglistPreference(appContext,"favo_uids");
					// A stat of 200 means the talent is now followed and 202 means unfollowed. The
					// cached "favo_uids" list is kept in step with the server in both cases.
					if(response.has("stat") && response.optInt("stat") == 200){
						hotTalent.setAttention(true);
						if (configlistPreference != null) {
							// add does not check for an existing entry, so the same id can appear
							// more than once in the cached list.
							configlistPreference.add(hotTalent.getUser_id());
						}
						Helper.saveConfiglistPreference(appContext,"favo_uids",configlistPreference);
						message.what =269484288;
					}else if(response.has("stat") && response.optInt("stat") == 209){
						// login expired: forget the stored user id
						SharedPreferenceUtil.saveString(appContext,"userid","");

						message.what = 269553936;
						message.obj = 	response.optString("message");
					}else if(response.has("stat") && response.optInt("stat") == 202){
						hotTalent.setAttention(false);
						if (configlistPreference != null) {
							configlistPreference.remove(hotTalent.getUser_id());
						}
						Helper.saveConfiglistPreference(appContext,"favo_uids",configlistPreference);
						message.what =285216784;
					}else {
						// Any other stat, or a response without "stat", is reported as a failure.
						message.what =269484289;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
				 catch (Exception e) {
					e.printStackTrace();
				}
				// This runs after the try, so the message is still sent if reading or saving the
				// preference list throws.
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}



	/**
	 * Loads the privileges (discounts) of the current user.
	 * @param appContext
	 * @param ordersStatus
	 * @param handler
	 */
	public static void GetMyDiscount(final AppContext appContext, final int ordersStatus,final AppHandler handler) {
		mHttpClient = new HttpClientUtil(appContext);
		com.brilero.punkhoo.AppRequestParams params = new com.brilero.punkhoo.AppRequestParams(appContext);
		params.put("token",getToken(appContext));
		final Message message = handler.obtainMessage();
		if(!mHttpClient.post("https://api.shop.example/Drmyspace/myPrivilegeList", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// Success also requires a "message" key. A stat of 200 without it falls through to
				// the failure branch.
				if(response.has("stat")&&response.optInt("stat")== 200&&response.has("message")){
					try {
						JSONArray jsonArray = response.getJSONArray("message");
						List<Discount> orderLists = new ArrayList<>();

						for (int i = 0; i < jsonArray.length(); i++) {
							Discount orderList =new Discount();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// optString yields an empty string for absent keys, so missing fields
							// become "" rather than null.
							orderList.setCode(jsonObject.optString("from_code"));
							orderList.setEtime(jsonObject.optString("etime"));
							orderList.setName(jsonObject.optString("name"));
							orderList.setZhekou(jsonObject.optString("zhekou"));
							orderList.setStime(jsonObject.optString("stime"));
							orderList.setPrid(jsonObject.optString("prid"));
							orderList.setId(jsonObject.optString("id"));
							orderList.setUser_id(jsonObject.optString("user_id"));
							orderList.setParent_id(jsonObject.optString("parent_id"));
							orderList.setDes(jsonObject.optString("desc"));
							orderLists.add(orderList);
						}
						message.obj = orderLists;
						message.what = 269484032;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(response.has("stat")&&response.optInt("stat")== 209){
					SharedPreferenceUtil.saveString(appContext,"userid","");
					message.what = 269553936;
					message.obj = response.optString("message");
				}else {
					message.what = 269484033;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message.what = 269484033;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message.what = 269484033;

				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}


	/**
	 * Loads the privileges usable for a goods purchase (type 1, id is the goods id)
	 * or for a curing order (type 2, id is the service id).
	 * @param appContext
	 * @param ordersStatus
	 * @param id
	 * @param setTypt
	 * @param handler
	 */
	public static void GetAvailablePrivilege(final AppContext appContext, final int ordersStatus,final String id,final int setTypt,final AppHandler handler) {
		mHttpClient = new HttpClientUtil(appContext);
		com.brilero.punkhoo.AppRequestParams params = new com.brilero.punkhoo.AppRequestParams(appContext);

		String token = getToken(appContext);
		params.put("token",token);
		params.put("type",setTypt);
		// A setTypt of 1 sends the id as goodid and 2 sends it as sid. Any other value sends only
		// the type.
		switch (setTypt){
			case 1:
				params.put("goodid",id );
				break;
			case 2:
				params.put("sid", id);
				break;
		}

		// the token is masked before logging
		String loggedParams = params.toString();
		// A blank token is skipped because replacing an empty target would insert the mask between
		// every character.
		if (!StringUtils.isBlank(token)) {
			loggedParams = loggedParams.replace(token, "***");
		}
		LogUtils.d("\u83b7\u53d6\u6211\u7684\u53ef\u7528\u7279\u6743params===",loggedParams);
		final Message message = handler.obtainMessage();
		// This is the same endpoint as GetMyDiscount. The type and goodid/sid parameters are what
		// narrow it to usable privileges.
		if(!mHttpClient.post("https://api.shop.example/Drmyspace/myPrivilegeList", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtils.d("\u83b7\u53d6\u6211\u7684\u53ef\u7528\u7279\u6743",response.toString());
				if(response.has("stat")&&response.optInt("stat")== 200&&response.has("message")){
					try {
						JSONArray jsonArray = response.getJSONArray("message");
						List<Privilege> orderLists = new ArrayList<>();

						for (int i = 0; i < jsonArray.length(); i++) {
							Privilege orderList =new Privilege();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							orderList.setCreatetime(jsonObject.optString("createtime"));
							orderList.setDesc(jsonObject.optString("desc"));
							orderList.setEnddate(jsonObject.optString("enddate"));
							orderList.setEtime(jsonObject.optString("etime"));
							orderList.setFrom_code(jsonObject.optString("from_code"));
							orderList.setId(jsonObject.optString("id"));
							orderList.setImage(jsonObject.optString("image"));
							orderList.setMan_money(jsonObject.optString("man_money"));
							orderList.setName(jsonObject.optString("name"));
							orderList.setPosttime(jsonObject.optString("posttime"));
							orderList.setPricode(jsonObject.optString("pricode"));
							orderList.setPrid(jsonObject.optString("prid"));
							orderList.setStartdate(jsonObject.optString("startdate"));
							orderList.setStatus(jsonObject.optString("status"));
							orderList.setStime(jsonObject.optString("stime"));
							orderList.setType(jsonObject.optString("type"));
							orderList.setUse_cishu(jsonObject.optString("use_cishu"));
							orderList.setUsepoints(jsonObject.optString("usepoints"));
							orderList.setUser_id(jsonObject.optString("user_id"));
							orderList.setUsetype(jsonObject.optString("usetype"));
							orderList.setWn_money(jsonObject.optString("wn_money"));
							orderList.setXianshi(jsonObject.optString("xianshi"));

							orderLists.add(orderList);
						}
						message.obj = orderLists;
						message.what = 269484032;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(response.has("stat")&&response.optInt("stat")== 209){
					SharedPreferenceUtil.saveString(appContext,"userid","");
					message.what = 269553936;
					message.obj = response.optString("message");
				}else {
					message.what = 269484033;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}

			// Transport failures here report 1040, whereas GetMyDiscount reports 269484033 for the
			// same endpoint.
			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				message.what = 1040;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message.what = 1040;

				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}


	/**
	 * Deletes one of the user's pictures; with index 0 it is also removed from the given list.
	 */
	public static void TalentDel(final AppContext appContext, final Choiceness choiceness,final List<Choiceness> choicenessList,final int index, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(appContext);
		com.brilero.punkhoo.AppRequestParams params = new com.brilero.punkhoo.AppRequestParams(appContext);
		params.put("token",getToken(appContext));
		params.put("pic_id",choiceness.getPid());
		final Message message = handler.obtainMessage();
		if(!mHttpClient.get("https://api.shop.example/Drpicture/delMyPicture", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				final String str = response.optString("message");
				message.obj =str;
				if(response.has("stat")&&response.optInt("stat")== 200&&response.has("message")){
					// The item is only removed from the local list when index is 0 and a list was
					// given. For any other index the caller's list is left unchanged.
					if(index ==0&&choicenessList!=null){
						choicenessList.remove(choiceness);
					}
					message.what =269484304;
				}else if(response.has("stat")&&response.optInt("stat")== 209){
					SharedPreferenceUtil.saveString(appContext,"userid","");
					message.what = 269553936;
				}else if(response.has("stat")&&response.optInt("stat")== 201){
					message.what =269484305;
				}else {
					message.what =269484305;
				}
				handler.sendMessage(message);


			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				message.what = 269484305;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message.what = 269484305;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message.what = 269484305;
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}


	/**
	 * Settlement of a curing service order.
	 */
	public static void goCuringSettlementOne(final AppContext appContext, String serviceId, final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		com.brilero.punkhoo.AppRequestParams params = new com.brilero.punkhoo.AppRequestParams(appContext);
		params.put("token",getToken(appContext));
		params.put("sid",serviceId);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Conserve/goSettlementTwo", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
					// The "message" object holds one service. It is wrapped as a one-element
					// GoodsDetailList.
					JSONObject jsonObject = response.optJSONObject("message");
					GoodsDetailList goodsList = new GoodsDetailList();
					List<GoodsDetail> goodsDetails = new ArrayList<GoodsDetail>();
					GoodsDetail goodsDetail = new GoodsDetail();
					goodsDetail.setId(jsonObject.optString("id"));
					goodsDetail.setGoods_name(jsonObject.optString("name"));
					// top_price is stored as the ph price and lowest_price as the original price.
					goodsDetail.setPh_price(jsonObject.optString("top_price"));
					goodsDetail.setOriginal_price(jsonObject.optString("lowest_price"));
					goodsDetail.setStatus(jsonObject.optString("status"));
					goodsDetail.setUpload_time(jsonObject.optString("createtime"));
					goodsDetail.setGoods_images(jsonObject.optString("imgs"));
					goodsDetails.add(goodsDetail);
					goodsList.setGoodsDetails(goodsDetails);
					String total = response.optString("total");
					// When present, total must be a decimal integer string for parseInt. A blank
					// total leaves the list's own default.
					if (!StringUtils.isBlank(total)) {
						goodsList.setTotal(Integer.parseInt(total));
					}
					Freight freight = new Freight();
					// The top-level "is_post" object supplies the freight type and amount.
					JSONObject isPostJson = response.optJSONObject("is_post");
					freight.setType(isPostJson.optInt("type"));
					freight.setYnum(isPostJson.optDouble("ynum"));
					goodsList.setFreight(freight);
					goodsList.setIs_open_yhq(response.optInt("is_open_yhq"));
					goodsList.setIs_open_vipmd(response.optInt("is_open_vipmd"));
					goodsList.setYhq_num(response.optInt("yhq_num"));
					goodsList.setVipmd_num(response.optInt("vipmd_num"));
					goodsList.setService_type(response.optInt("service_type"));
					goodsList.setIs_open_tq(response.optInt("is_open_tq"));
					goodsList.setTqyh_num(response.optInt("tqyh_num"));

					message.what = 269549568;
					message.obj = goodsList;
				} else if (response.has("stat") && response.optInt("stat") == 209) {
					message.what = 269553936;
				} else if (response.has("stat") && response.optInt("stat") == 208) {
					// In this call a stat of 208 maps to 1038 and 202 maps to 269488128, each
					// carrying the server text.
					message.what = 1038;
					String desc = response.optString("message");
					message.obj = desc;
				} else if (response.has("stat") && response.optInt("stat") == 202) {
					message.what = 269488128;
					String desc = response.optString("message");
					message.obj = desc;
				} else {
					message.what = 269549569;
					String desc = response.optString("message");
					message.obj = desc;
				}
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				message.what = 1040;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}


	/**
	 * Creates and pays a curing service order.
	 * @param appContext
	 * @param addrid 		        address id
	 * @param shipping_type 		shipping type id
	 * @param message 				buyer message
	 * @param payid					pay way id
	 * @param sid					service id
	 * @param redpack_money			order total
	 * @param order_id				order id, empty on the first submit
	 * @param handler
	 */
	public static void TakePayForCuring(final AppContext appContext, String addrid, final int shipping_type, String message, final int payid, String sid, String redpack_money,String bid,String prid,int youhui_Type,String youhui_code,String pic_id,int isUse,final String order_id, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(appContext);
		com.brilero.punkhoo.AppRequestParams params = new com.brilero.punkhoo.AppRequestParams(appContext);
		String token = getToken(appContext);
		params.put("token",token);
		params.put("addrid",addrid);
		params.put("shipping_type",shipping_type);
		params.put("message",message);
		params.put("payid",payid);
		params.put("sid",sid);
		// order_id is sent as "oid" and is empty on the first submit.
		params.put("oid",order_id);
		params.put("total",redpack_money);

		// The discount code travels in the "desc" parameter, next to its youhui_type.
		params.put("youhui_type",youhui_Type);
		params.put("desc",youhui_code);
		params.put("pics",pic_id );
		params.put("is_use",isUse );

		// bid and prid are only added when non-blank. Every other parameter is always put,
		// whatever its value.
		if(!StringUtils.isBlank(bid)){
			params.put("bid",bid );
		}
		if(!StringUtils.isBlank(prid)){
			params.put("prid",prid );
		}
		// the token is masked before logging
		String loggedParams = params.toString();
		if (!StringUtils.isBlank(token)) {
			loggedParams = loggedParams.replace(token, "***");
		}
		LogUtils.d("\u517b\u62a4\u652f\u4ed8params",loggedParams);
		// The Message is named message1 because the parameter "message" holds the buyer's note.
		final Message message1 = handler.obtainMessage();
		if(!mHttpClient.post("https://api.shop.example/Conserve/createServiceOrder", params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtils.d("\u517b\u62a4\u4e0b\u5355response",response.toString());
				if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
					PayInfo payinfo = new PayInfo();
					try {
						// The shape of "message" depends on the pay way. For 1 and 2 it is an
						// object of strings. For 3 it is the order_sn itself. For 4 and 8 it is an
						// object with a numeric total_fee. For 5 and 6 only top-level text is
						// read. Any other payid still reports success, with an empty PayInfo.
						if (payid == 1) {
							JSONObject jsonObject = response.getJSONObject("message");
							payinfo.setSubject(jsonObject.getString("subject"));
							payinfo.setOrder_sn(jsonObject.getString("order_sn"));
							payinfo.setTotal_fee(jsonObject.getString("total_fee"));
						} else if (payid == 2) {
							JSONObject jsonObject = response.getJSONObject("message");
							payinfo.setSign(jsonObject.getString("sign"));
							payinfo.setPrepay_id(jsonObject.getString("prepay_id"));
							payinfo.setAppid(jsonObject.getString("appid"));
							payinfo.setNonce_str(jsonObject.getString("nonce_str"));
						} else if (payid == 3) {
							payinfo.setOrder_sn(response.getString("message"));
						} else if (payid == 4) {
							JSONObject jsonObject = response.getJSONObject("message");
							payinfo.setOrder_sn(jsonObject.getString("order_sn"));
							// total_fee is read as a number and turned back into text, so a server
							// value of 12 becomes "12.0".
							payinfo.setTotal_fee(String.valueOf(jsonObject.getDouble("total_fee")));
						} else if (payid == 5) {
							payinfo.setOrder_id(response.optString("order_id"));
							payinfo.setMessage(response.optString("message"));
						} else if (payid == 6) {
							payinfo.setMessage(response.optString("message"));
						} else if (payid == 8) {
							JSONObject jsonObject = response.getJSONObject("message");
							payinfo.setOrder_sn(jsonObject.getString("order_sn"));
							payinfo.setTotal_fee(String.valueOf(jsonObject.getDouble("total_fee")));
						}

						message1.obj = payinfo;
						message1.what = 269484032;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (response.has("stat") && response.optInt("stat") == 208) {
					// In this call 208 maps to 1033, unlike the settlement call, where it maps to
					// 1038.
					message1.what = 1033;
					String desc = response.optString("message");
					message1.obj = desc;
				} else if (response.has("stat") && response.optInt("stat") == 250) {
					message1.what = 250;
					String desc = response.optString("message");
					message1.obj = desc;
				} else if (response.has("stat") && response.optInt("stat") == 209) {
					message1.what = 269553936;
					String desc = response.optString("message");
					message1.obj = desc;
				} else {
					message1.what = 269484033;
					String desc = response.optString("message");
					message1.obj = desc;
				}
				handler.sendMessage(message1);
				}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				message1.what = 1040;
				handler.sendMessage(message1);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				message1.what = 1040;
				handler.sendMessage(message1);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				message1.what = 1040;
				handler.sendMessage(message1);
			}
		} )) {
			message1.what = 4352;
			handler.sendMessage(message1);
		}
	}
}
