package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.TimeSale;
import com.brilero.punkhoo.bean.Title;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 	请求服务端APP接口
 */
public class ApiClient {
	
	/**
	 * Every request method replaces this field with a new client before using it, so it only holds
	 * the client of the latest call; the callbacks never read it.
	 */
	private static HttpClientUtil mHttpClient;
	
	/**
	 * 猜你喜欢
	 * @param appContext
	 * @param handler
	 */
	public static void getLoveList(final AppContext appContext,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		
		final AppRequestParams params = new AppRequestParams(appContext);
		params.put("token", getToken(appContext));
		// One Message is taken per request and shared by all callbacks. Each completion path sets
		// what, sometimes obj, and sends it once, because Android rejects enqueuing a Message that
		// is already in use.
		final Message message = handler.obtainMessage();
		LogUtils.d("猜你喜欢请求参数", "https://api.shop.example/Goods/getdoyoulove");
		// A false return from post is reported as what 4352 with obj unset. Every method here uses
		// 4352 when post or get returns false.
		if (!mHttpClient.post("https://api.shop.example/Goods/getdoyoulove", params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				LogUtils.d("猜你喜欢推荐相似",response.toString());
				// Only stat 200 with a message key builds the list, an ArrayList of GoodsDetail in
				// server order sent under what 1007.
				if (response.has("stat")&&response.optInt("stat") == 200 && response.has("message")) {
					JSONArray jsonArray = response.optJSONArray("message");
					ArrayList<GoodsDetail> list = new ArrayList<GoodsDetail>();
					for (int i = 0; i < jsonArray.length(); i++ ) {
						JSONObject oJson = jsonArray.optJSONObject(i); 
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setId(oJson.optString("id"));
						// An item is flagged collected when its id equals any entry in the list
						// from getFavoList, and that list is fetched again for every item. A null
						// or empty list leaves setCollection uncalled.
						ArrayList<String> favoList = getFavoList(appContext);
						if (favoList != null&&favoList.size()>0) {
							for (int j = 0; j < favoList.size(); j++) {
								if (favoList.get(j).equals(oJson.optString("id"))) {
									goodsDetail.setCollection(true);
								}
							}
						} 
						goodsDetail.setBrand_name(oJson.optString("brand_name"));
						goodsDetail.setChengse(oJson.optString("chengse"));
						goodsDetail.setGoods_images(oJson.optString("goods_images"));
						goodsDetail.setIs_self(oJson.optString("is_self"));
						goodsDetail.setGoods_name(oJson.optString("goods_name"));
						goodsDetail.setIs_promise(oJson.optString("is_promise"));
						goodsDetail.setPh_price(oJson.optString("ph_price"));
						goodsDetail.setOriginal_price(oJson.optString("original_price"));
						goodsDetail.setGoods_price(oJson.optString("goods_price"));
						goodsDetail.setDiscount_price(oJson.optString("discount_price"));
						// optInt yields 0 when is_discount is missing or not numeric. The string
						// fields become "" in that case.
						goodsDetail.setIs_discount(oJson.optInt("is_discount"));
						goodsDetail.setLoveit_counts(oJson.optString("loveit_counts"));
						list.add(goodsDetail);
					}	
					message.obj = list;
					message.what = 1007;
				}else if(response.has("stat")&&response.optInt("stat") == 209){
					
				}else if (response.has("stat")&&response.optInt("stat") == 201) {
					// Stat 201 and any other unmatched status both produce 1008 with the server's
					// message text. obj is an empty string when the key is absent, because
					// optString defaults to "".
					message.what = 1008;
					message.obj = response.optString("message");
				}else{
					message.what = 1008;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				// The loopj handler picks the onFailure overload by body type: plain text, JSON
				// array or JSON object. All three report 1008 with obj null, so the handler gets
				// no server text on these failures.
				message.what = 1008;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 1008;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 1008;
				handler.sendMessage(message);
			}
			
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 推荐相似
	 * @param appContext
	 * @param id
	 * @param handler
	 */
	public static void getTuiJianList(final AppContext appContext,String id,final AppHandler handler){
		// Same parsing as getLoveList, but goods_id is sent as well, and ph_price, original_price
		// and loveit_counts are not read.
		mHttpClient = new HttpClientUtil(appContext);
		final AppRequestParams params = new AppRequestParams(appContext);
		params.put("goods_id", id);
		params.put("token", getToken(appContext));
		final Message message = handler.obtainMessage();
		LogUtils.d("推荐相似请求参数", "https://api.shop.example/Goods/recommendSimilarity");
		if (!mHttpClient.post("https://api.shop.example/Goods/recommendSimilarity", params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				LogUtils.d("推荐相似",response.toString());
				if (response.has("stat")&&response.optInt("stat") == 200 && response.has("message")) {
					JSONArray jsonArray = response.optJSONArray("message");
					ArrayList<GoodsDetail> list = new ArrayList<GoodsDetail>();
					for (int i = 0; i < jsonArray.length(); i++ ) {
						JSONObject oJson = jsonArray.optJSONObject(i); 
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setId(oJson.optString("id"));
						ArrayList<String> favoList = getFavoList(appContext);
						if (favoList != null&&favoList.size()>0) {
							for (int j = 0; j < favoList.size(); j++) {
								if (favoList.get(j).equals(oJson.optString("id"))) {
									goodsDetail.setCollection(true);
								}
							}
						} 
						goodsDetail.setBrand_name(oJson.optString("brand_name"));
						goodsDetail.setChengse(oJson.optString("chengse"));
						goodsDetail.setGoods_images(oJson.optString("goods_images"));
						goodsDetail.setIs_self(oJson.optString("is_self"));
						goodsDetail.setIs_promise(oJson.optString("is_promise"));
						goodsDetail.setGoods_name(oJson.optString("goods_name"));
						goodsDetail.setGoods_price(oJson.optString("goods_price"));
						goodsDetail.setDiscount_price(oJson.optString("discount_price"));
						goodsDetail.setIs_discount(oJson.optInt("is_discount"));
						list.add(goodsDetail);
					}	
					message.obj = list;
					message.what = 1007;
				}else if(response.has("stat")&&response.optInt("stat") == 209){
					
				}else if (response.has("stat")&&response.optInt("stat") == 201) {
					message.what = 1008;
					message.obj = response.optString("message");
				}else{
					message.what = 1008;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what = 1008;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 1008;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 1008;
				handler.sendMessage(message);
			}
			
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * 闪购商品
	 * @param appContext
	 * @param zcid
	 * @param page
	 * @param handler
	 */
	public static void GetFlashSaleList(final AppContext appContext,String zcid,int page,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		
		AppRequestParams params = new AppRequestParams(appContext);
		params.put("zcid", zcid);
		params.put("token", getToken(appContext));
		// The page number goes out under the key p, alongside zcid and token.
		params.put("p", page);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.get("https://api.shop.example/Sale/saleLists", params,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what = 269484033;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 269484033;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 269484033;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200) {
					TimeSale timeSale = new TimeSale();
					JSONArray jsonArray = response.optJSONArray("message");
					List<GoodsDetail> list = new ArrayList<GoodsDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject oJson = jsonArray.optJSONObject(i);
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setId(oJson.optString("id"));
						goodsDetail.setUser_id(oJson.optString("user_id"));
						goodsDetail.setGoods_name(oJson.optString("goods_name"));
						// Here the item's sale_price key fills ph_price, whereas getTimeSale reads
						// ph_price and stores sale_price separately.
						goodsDetail.setPh_price(oJson.optString("sale_price"));
						goodsDetail.setShelevs_type(oJson.optString("shelevs_type"));
						goodsDetail.setGoods_images(oJson.optString("goods_images"));
						goodsDetail.setType(oJson.optString("type"));
						goodsDetail.setDate(oJson.optString("date"));
						goodsDetail.setStatus(oJson.optString("status"));
						goodsDetail.setIssetTx(oJson.optString("issetTx"));
						goodsDetail.setSgid(oJson.optString("sgid"));
						list.add(goodsDetail);
					}
					
					timeSale.setGoodsDetails(list);
					// shareurl and content are read once from the top level of the response, not
					// per item.
					timeSale.setShareurl(response.optString("shareurl"));
					timeSale.setContent(response.optString("content"));
					message.obj = timeSale;
					// Success is 269484032 and a server error is 269484033. Transport failures
					// reuse 269484033 but carry no obj.
					message.what = 269484032;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					// Stat 209 maps to 269553936 with the server text. getLoveList and
					// getTuiJianList do not use this code.
					message.what = 269553936;
					message.obj = response.optString("message");
				}else{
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

	/**
	 * 闪购分类
	 * @param appContext
	 * @param handler
	 */
	public static void GetFlashSaleListTitle(final AppContext appContext,final AppHandler handler){
		// No token is sent for the category list.
		mHttpClient = new HttpClientUtil(appContext);
		final AppRequestParams params = new AppRequestParams(appContext);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.get("https://api.shop.example/Sale/get_xshlist", params,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what = 269549569;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 269549569;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 269549569;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200&& response.has("message")) {
					JSONArray jsonArray = response.optJSONArray("message");
					List<Title> list = new ArrayList<Title>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject oJson = jsonArray.optJSONObject(i);
						Title title = new Title();
						title.setZcid(oJson.optString("zcid"));
						title.setStatus(oJson.optString("status"));
						title.setName(oJson.optString("name"));
						// ends is read as a long and becomes 0 when missing or not numeric.
						title.setEnds(oJson.optLong("ends"));
						list.add(title);
					}					
					message.obj = list;
					// 269549568 and 269549569 are also the success and error codes of
					// checkPhoneNumber, so a handler that issues both requests cannot tell the
					// replies apart by what.
					message.what = 269549568;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("message");
				}else{
					message.what = 269549569;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
		
	}
	
	/**
	 * 现时好货
	 * @param appContext
	 * @param handler
	 */
	public static void getTimeSale(final AppContext appContext,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		
		AppRequestParams params = new AppRequestParams(appContext);
		// rows is always 20 for this request.
		params.put("rows", 20);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.get("https://api.shop.example/Sale/index_xhlist", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what=1015;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what=1015;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what=1015;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200 && response.has("message")) {
					JSONArray jsonArray = response.optJSONArray("message");
					TimeSale timeSale = new TimeSale();
					List<GoodsDetail> list = new ArrayList<GoodsDetail>();
					for (int i = 0; i < jsonArray.length(); i++ ) {
						JSONObject oJson = jsonArray.optJSONObject(i);
						GoodsDetail goodsDetail = new GoodsDetail();
						goodsDetail.setId(oJson.optString("id"));
						goodsDetail.setUser_id(oJson.optString("user_id"));
						goodsDetail.setGoods_name(oJson.optString("goods_name"));
						goodsDetail.setPh_price(oJson.optString("ph_price"));
						goodsDetail.setShelevs_type(oJson.optString("shelevs_type"));
						goodsDetail.setGoods_images(oJson.optString("goods_images"));
						goodsDetail.setType(oJson.optString("type"));
						goodsDetail.setDate(oJson.optString("date"));
						goodsDetail.setSale_price(oJson.optString("sale_price"));
						list.add(goodsDetail);
					}
					timeSale.setGoodsDetails(list);
					// The header data sits in the flag object beside message. Its status key fills
					// the title's type, and its img goes onto the TimeSale itself.
					JSONObject ob = response.optJSONObject("flag");
					Title title = new Title();
					title.setEnds(ob.optLong("ends"));
					title.setTitle(ob.optString("title"));
					title.setType(ob.optString("status"));
					timeSale.setImg(ob.optString("img"));
					timeSale.setTitle(title);
					message.obj = timeSale;
					// Success is 1014. Non-209 errors and transport failures both use 1015.
					message.what = 1014;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("message");
				} else{
					message.what = 1015;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 作品售卖
	 * @param appContext
	 * @param handler
	 */
	public static void getSaleForWork(final AppContext appContext,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		
		AppRequestParams params = new AppRequestParams(appContext);
		// type is sent as the string "2", not as a number.
		params.put("type", "2");
		final Message message = handler.obtainMessage();
		if (!mHttpClient.get("https://api.shop.example/Index/get_yimai", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what = 1017;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 1017;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 1017;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200&&response.has("message")) {
					// Unlike the list requests, message here is a single JSON object, sent as a
					// WorkSale under 1016. Errors use 1017.
					JSONObject ob = response.optJSONObject("message");
					WorkSale workSale = new WorkSale();
					workSale.setHref(ob.optString("href"));
					workSale.setIs_show(ob.optString("is_show"));
					workSale.setPicurl(ob.optString("picurl"));
					message.obj = workSale;
					message.what = 1016;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("message");
				} else{
					message.what = 1017;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
		
	}
	
	/**
	 * Posts the token to checkPhoneExist. On stat 200, obj is the mobile string, or "" when that
	 * key is absent.
	 */
	public static void checkPhoneNumber(final AppContext appContext,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		AppRequestParams params = new AppRequestParams(appContext);
		params.put("token", getToken(appContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Myhome/checkPhoneExist", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				// Transport failures give 1040, while a server error gives 269549569, so the two
				// cases arrive under different codes.
				message.what = 1040;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200) {
					String mobile = response.optString("mobile");
					message.what = 269549568;
					message.obj = mobile;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("message");
				}else{
					message.what = 269549569;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
			
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Same request as checkPhoneNumber with its own codes: 1039 for success, 1038 for a server
	 * error and 1040 for transport failure.
	 */
	public static void checkPhoneNumberCallBack(final AppContext appContext,final int type,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		AppRequestParams params = new AppRequestParams(appContext);
		params.put("token", getToken(appContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Myhome/checkPhoneExist", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what = 1040;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 1040;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200) {
					String mobile = response.optString("mobile");
					message.what = 1039;
					message.obj = mobile;
					// type is returned in arg1 only on success. Other paths leave arg1 at the 0
					// that obtainMessage starts with.
					message.arg1 = type;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("message");
				}else{
					message.what = 1038;
					message.obj = response.optString("message");
				}
				handler.sendMessage(message);
			}
			
		})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Same request again, with 174 for success and 175 for both server and transport errors.
	 */
	public static void checkPhoneNumberWithdrawals(final AppContext appContext,final AppHandler handler){
		mHttpClient = new HttpClientUtil(appContext);
		AppRequestParams params = new AppRequestParams(appContext);
		params.put("token", getToken(appContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.shop.example/Myhome/checkPhoneExist", params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) {
				message.what = 175;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONArray errorResponse) {
				message.what = 175;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	Throwable throwable, JSONObject errorResponse) {
				message.what = 175;
				handler.sendMessage(message);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.has("stat")&&response.optInt("stat") == 200) {
					String mobile = response.optString("mobile");
					message.what = 174;
					message.obj = mobile;
				}else if (response.has("stat")&&response.optInt("stat") == 209) {
					message.what = 269553936;
					message.obj = response.optString("message");
				}else{
					message.what = 175;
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
