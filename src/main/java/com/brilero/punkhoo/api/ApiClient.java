package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.AssayerBean;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.ListLieBie;
import com.brilero.punkhoo.tools.Helper;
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


	private static final int SUCCESS = 200;
	private static final int NODATA = 201;
	private static final int NOLOGIN = 202;
	private static final int NOBINDPHONE = 208;
	private static final int TOKEN_FAIL = 209;

	private static String HttpTimeValue = "";

	/**
	 * 保存用户token
	 */
	public static void saveToken(AppContext preference, String token) {
		preference.setProperty("accessToken", token);
	}

	/**
	 * 获取用户token
	 */
	public static String getToken(AppContext preference) {
		String token = preference.getProperty("accessToken");
		if (!Helper.getConfigBooleanPreference(preference, "isLogin", false)) {
			return "";
		} else if (token != null && token.length() > 0) {
			return token;
		}
		return "";
	}

	/**
	 * 保存用户收藏列表
	 */
	public static void saveFavoList(AppContext appContext, ArrayList<String> list) {
		appContext.setPropertyList("favoritelist", list);
	}

	/**
	 * 获取用户收藏列表
	 */
	public static ArrayList<String> getFavoList(AppContext appContext) {
		return appContext.getPropertyList("favoritelist");
	}

	/**
	 * 保存用户点赞列表
	 */
	public static void saveLikeList(AppContext preference, String userID, ArrayList<String> list) {
		preference.setPropertyList(userID, list);
	}

	/**
	 * 获取用户点赞列表
	 */
	public static ArrayList<String> getLikeList(AppContext preference, String userID) {
		return preference.getPropertyList(userID);
	}

	/**
	 * 获取能够购买的品牌
	 */
	public static void GetBuyBrand(final AppContext mAppContext,final  AppHandler handler,String url) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);

		final Message message = handler.obtainMessage();
		boolean flag = mHttpClient.get(url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						LogUtils.d("买一品牌数据",response.toString());
						if (response.has("stat")&&response.optInt("stat") == SUCCESS&&response.has("message")) {
							/**
							 * 在这里从Response里取到你想要的数据信息
							 */
							try {
								JSONArray message_array = response.getJSONArray("message");
								List<Brand> brand_list = new ArrayList<Brand>();

								for (int i = 0; i < message_array.length(); i++) {
									JSONObject obj = message_array.getJSONObject(i);
									
									Brand brand = new Brand();
									brand.setId(obj.getString("id"));
									brand.setName(obj.getString("name"));
									brand.setLogo(obj.getString("logo"));
									brand.setFirst_letter(obj.getString("first_letter"));
									brand_list.add(brand);
								}
								
								message.obj = brand_list;
								message.what = 269484032;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if(response.has("stat")&& response.optInt("stat") == TOKEN_FAIL){
							message.what = 269553936;
							message.obj = response.optString("message");
						}else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 269484033;
						handler.sendMessage(message);
					}
				});
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * 新首页搜索
	 */
	public static void GetGoodsListSearch(final AppContext mAppContext,
	    String isSelf, String usersId,String isNew, String timestamp,String queryWords,
	    String channelId,String categoryId_first, String categoryId_second,String brandsId,
	    String sort, String prices,String renqun,String colorId,String pageSize,String currentPage,final  AppHandler handler) {

		String sign = MD5Util.encrypt("android&md5&"+timestamp);
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("appkey", "android");
		params.put("sign_type", "md5");
		params.put("timestamp", timestamp);
		params.put("sign", sign);
		params.put("isSelf", isSelf);
		params.put("usersId", usersId);
		params.put("isNew", isNew);
		params.put("isRecommend", "");
		params.put("queryWords", queryWords);
		params.put("channelId", channelId);
		params.put("categoryId_first", categoryId_first);
		params.put("categoryId_second", categoryId_second);
		params.put("brandsId", brandsId);
		params.put("sort", sort);
		params.put("prices", prices);
		params.put("renqunType", renqun);
		params.put("colorId", colorId);
		params.put("pageSize", pageSize);
		params.put("currentPage", currentPage);

		final Message message = handler.obtainMessage();
		String http_url = "http://search.shop.example/client/search";
		LogUtils.d("宝贝搜索参数",http_url + "?" + params.toString());

		boolean flag = mHttpClient.get(http_url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						LogUtils.d("新搜索引擎列表",response.toString());
						if (response.has("code")&&response.optInt("code") == SUCCESS&&response.has("resultEntity")) {
							/**
							 * 在这里从Response里取到你想要的数据信息
							 */
							try {
								JSONObject record = response.getJSONObject("resultEntity");
								String totalCount = record.optString("totalRecord");
								JSONArray message_array = record.getJSONArray("resultList");
								List<GoodsDetail> goods_detail_List = new ArrayList<GoodsDetail>();
								for (int i = 0; i < message_array.length(); i++) {

									JSONObject obj = message_array.getJSONObject(i);
									GoodsDetail goods_detail = new GoodsDetail();
									goods_detail.setId(obj.getString("id"));

									ArrayList<String> favoritelist = getFavoList(mAppContext);
									if (favoritelist != null
											&& favoritelist.size() > 0) {
										for (int s = 0; s < favoritelist.size(); s++) {
											if (favoritelist.get(s).equals(obj.optString("id"))) {
												goods_detail.setCollection(true);
											}
										}
									}
									goods_detail.setGoods_images(obj.optString("goods_images"));
									goods_detail.setPh_price(obj.optString("goods_price"));
									goods_detail.setGoods_price(obj.optString("goods_price"));
									goods_detail.setOriginal_price(obj.optString("original_price"));
									goods_detail.setDiscount_price(obj.optString("discount_price"));
									if (obj.getString("is_discount").equals("")) {
										goods_detail.setIs_discount(0);
									}else {
										goods_detail.setIs_discount(Integer.parseInt(obj.optString("is_discount")));
									}
									
									goods_detail.setGoods_name(obj.optString("goods_name"));
									goods_detail.setIs_self(obj.optString("is_self"));
									  
									goods_detail.setIs_neigou(obj.optString("is_neigou"));
									goods_detail.setIs_youxuan(obj.optString("is_youxuan"));
									goods_detail.setIs_promise(obj.optString("is_promise"));
									goods_detail.setShelevs_type(obj.optString("shelevs_type"));
									//成色
									goods_detail.setChengse(obj.optString("chengse"));
									// Brand_name
									goods_detail.setBrand_name(obj.optString("brand_name"));
									goods_detail.setBrand_english(obj.optString("brand_english"));
									// First_category_id
									goods_detail.setFirst_category_id(obj.optString("firstcategoryname"));
									// Second_category_id
									goods_detail.setSecond_category_id(obj.optString("secondcategoryname"));
									goods_detail.setRenqun(obj.optString("renqunname"));

									goods_detail_List.add(goods_detail);
								}
								message.obj = goods_detail_List;
								message.arg1 = Integer.parseInt(totalCount);
								message.what = 20002;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (response.has("code")&&response.optInt("code") == 10001){
							message.what = 20003;
						} else if (response.has("code")&&response.optInt("code") == TOKEN_FAIL){
							message.what = 269553936;
							message.obj = response.optString("msg");
						} else if (response.has("code")&&response.optInt("code") == NODATA){
							message.what = 3901;
							message.obj = response.optString("msg");
						}else {
							/**
							 * 数据获取失败
							 */
							message.what = 269484033;
							message.obj = "没有您要找的商品";
						}
						/**
						 * 返回一个数据通知handler更新ui
						 */
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 1040;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 1040;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 1040;
						handler.sendMessage(message);
					}
				});
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	/**
	 * 按分类获取发布商品的参数选项
	 * @param mAppContext  上下文
	 * @param mId  传过来的cate_id
	 * @param handler
	 */
	public static void GetPhotoBady(final AppContext mAppContext, final int mId,final  AppHandler handler) {
		String sign = "https://api.shop.example/Releasegoods/getGoodsPrame?cateid="+mId;
		mHttpClient = new HttpClientUtil(mAppContext);

		final Message message = handler.obtainMessage();
		boolean flag = mHttpClient.get(sign,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						ListLieBie list_lie_bie = new ListLieBie();
						ArrayList<String> list = new ArrayList<String>();
						
						ArrayList<String> list_name = new ArrayList<String>();
						list.clear();
						// 每个分类要读取的参数键
						if (mId==1) {						
							list.add("watch_keczhi");
							list.add("watch_daiczhi");
							list.add("watch_kouczhi");
							
						}else if (mId==2) {
							list.add("bagcaizhi");
							
						}else if (mId==3) {
							list.add("shipincaizhi");
							list.add("xiangqiancaizhi");
							
						}else if (mId==4) {
							list.add("peishicaizhi");
							
						}else if (mId==6) {
							list.add("size");
							list.add("shoecaizhi");
						}else if (mId==7) {
							//其他分类 代表
							list.add("qt_caizhi");
						}else if(mId==5){
							list.add("dresscaizhi");
							list.add("size");
						}
						
						list_lie_bie.setList(list);
						if (response.has("stat")&&response.optInt("stat") == SUCCESS&&response.has("message")) {
							/**
							 * 在这里从Response里取到你想要的数据信息
							 */
							try {
								 ArrayList<ArrayList<LieBie>> lieBieAll=new ArrayList<ArrayList<LieBie>>();
								int position1 = 0;
								while(position1<list.size()){
									ArrayList<LieBie> mlieBies=new ArrayList<LieBie>();
									JSONArray imgarr11 = response.getJSONObject("message").getJSONArray(list.get(position1));
									list_name.add(response.getJSONObject("zhda").getString(list.get(position1)));
									
									for(int i=0;i<imgarr11.length();i++){
										JSONObject obj=imgarr11.optJSONObject(i);
										//以下这个对象，作用是用来存放LieBie每个item项的内容
										LieBie lb=new LieBie();
										lb.setTitle(list.get(position1));//这个值是该组参数的键
//										下面是设置右边非输入框中的内容
										lb.setTwoNameTrue(false);	
										lb.setTwoName(mAppContext.getString(R.string.photo_required_null));
//										这里得到leibie_id的值
										lb.setLeibie_id(obj.getString("xkey"));
//										这里得到leibie的值
										lb.setLeibie(obj.getString("xval"));
//										最后把每个item内容存入集合中	
										mlieBies.add(lb);
									}					
									lieBieAll.add(mlieBies);
									position1++;
								}
								
								list_lie_bie.setList_name(list_name);
								list_lie_bie.setLieBieListAll(lieBieAll);

								
								message.obj = list_lie_bie;
								message.what =  102;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else  if(response.has("stat")&& response.optInt("stat") == TOKEN_FAIL){
							message.what = 269553936;
							message.obj = response.optString("message");
						}else {
							/**
							 * 数据获取失败
							 */
							message.what = 1001;
							message.obj = response.optString("message");

						}
						/**
						 * 返回一个数据通知handler更新ui
						 */
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 1001;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 1001;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 1001;
						handler.sendMessage(message);
					}
				});
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	/**
	 * 获取专家列表
	 */
	public static void getAyyayer(final AppContext mAppContext,int page,int rows, final AppHandler handler){
		mHttpClient = new HttpClientUtil(mAppContext);
		 AppRequestParams params = new AppRequestParams(mAppContext);
		 params.put("p",page );
		 params.put("rows",rows);

		final Message message = handler.obtainMessage();
		 boolean flag = mHttpClient.post("https://api.shop.example/Expert/getExpertLists",
				 params, new JsonHttpResponseHandler() {
					 @Override
					 public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						 if (response.has("stat")&&response.optInt("stat") == 200&&response.has("message")) {
							 List<AssayerBean> list=new ArrayList<AssayerBean>();
							 try {
								 JSONArray message_array = response.getJSONArray("message");
								 for (int i = 0; i < message_array.length(); i++) {
									 JSONObject obj=message_array.optJSONObject(i);
									 AssayerBean THA = new AssayerBean();

									 THA.setName(obj.getString("u_name"));
									 THA.setUser_id(obj.optJSONObject("user_id").optString("user_id"));
									 THA.setU_pass(obj.getString("u_pass"));
									 THA.setS_area(obj.getString("s_area"));
									 THA.setHx_user((obj.getString("hx_user")));
									 THA.setU_head(obj.getString("u_head"));
									 THA.setExp_counts(obj.getString("exp_counts"));
									 THA.setService_cont(obj.optString("service_range"));
									 list.add(THA);
								 }
								 message.obj = list;
								 message.what = 104;
							 } catch (JSONException e) {
								 e.printStackTrace();
							 }

						 } else if(response.has("stat")&& response.optInt("stat") == TOKEN_FAIL){
							 message.what = 269553936;
							 message.obj = response.optString("message");
						 }else {
							 message.what = 107;
							 message.obj = response.optString("message");
						 }
						 handler.sendMessage(message);
					 }

					 @Override
					 public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
						 message.what = 1001;
						 handler.sendMessage(message);
					 }

					 @Override
					 public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONArray errorResponse) {
						 message.what = 1001;
						 handler.sendMessage(message);
					 }

					 @Override
					 public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
						 message.what = 1001;
						 handler.sendMessage(message);
					 }
				 });
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	} 
	
	/** 
	 * 提交用户发布的商品
	 */
	public static void postPhotoSubmit(final AppContext mAppContext,
			AppRequestParams params, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		final Message message = handler.obtainMessage();
		boolean flag = mHttpClient.post("https://api.shop.example/Releasegoods/postGoods",
				params, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 269549841;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 269549841;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 269549841;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						LogUtils.d("发布商品上传数据接口", response.toString());
						if (response.has("stat")&&response.optInt("stat") == 200) {
							try {

								String msg = response.optString("message");
								message.obj = msg;
								message.what = 103;
							} catch (Exception e) {
							}

						} else if(response.has("stat")&& response.optInt("stat") == TOKEN_FAIL){
							message.what = 269553936;
							message.obj = response.optString("message");
						}else if(response.has("stat")&&response.optInt("stat") == 204){
							String msg = response.optString("message");
							message.obj = msg;
							message.what = 1030;
						} else{
							message.what = 269484033;
							message.obj = response.optString("message");
						}
						handler.sendMessage(message);
					}
				});
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	/**
	 * 提交我的货品发布
	 * @param mAppContext
	 * @param params
	 * @param handler
	 */
	public static void postPhotoReleaseSubmit(final AppContext mAppContext,
			AppRequestParams params, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		final Message message = handler.obtainMessage();
		boolean flag = mHttpClient.post("https://api.shop.example/Expertgoods/add",
				params, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 269484033;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

						if (response.has("stat")&&response.optInt("stat") == 200) {
							try {

								String msg = response.optString("message");
								message.obj = msg;
								message.what = 103;
							} catch (Exception e) {

							}

						}else if(response.has("stat")&& response.optInt("stat") == TOKEN_FAIL){
							message.what = 269553936;
							message.obj = response.optString("message");
						} else{
							message.what = 269484033;
							message.obj = response.optString("message");
						}
						handler.sendMessage(message);
					}
				});
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 获取 七牛的token
	 * @param mAppContext
	 * @param type   1 ：上传图片  2:上传头像  3： 提交评价  
	 * @param handler
	 */
	public static void postQiNiuToken(final AppContext mAppContext,
			int type , final AppHandler handler) {
		String url =null;
		if (type ==1) {
			url="https://api.shop.example/Qiniu/getQiniuToken";
		}else if (type==2) {
			url="https://api.shop.example/Qiniu/getQiniuTokenUpheadpic";
		}else if (type==3) {
			url="https://api.shop.example/Qiniu/getQiniuTokenpingjia";
		}
		
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", getToken(mAppContext));

		final Message message = handler.obtainMessage();
		boolean flag = mHttpClient.post(url,
				params, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 269549841;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 269549841;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 269549841;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

						if (response.has("stat")&&response.optInt("stat") == 200) {
							try {
								JSONObject object=response.getJSONObject("message");
								String msg = object.getString("token");
								
								message.obj = msg;
								
								message.what = 119;
							} catch (Exception e) {
							}

						} else if(response.has("stat")&& response.optInt("stat") == TOKEN_FAIL){
							message.what = 269553936;
							message.obj = response.optString("message");
						}else{
							message.what = 269484033;
							message.obj = response.optString("message");
						}
						handler.sendMessage(message);
					}
				});
		if (!flag) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}


}
