package com.brilero.punkhoo.api;

import android.os.Bundle;
import android.os.Message;
import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.CircularImageAdapter;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.AssayerBean;
import com.brilero.punkhoo.bean.Attention;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.Choiceness;
import com.brilero.punkhoo.bean.City;
import com.brilero.punkhoo.bean.CommUser;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.bean.Discount;
import com.brilero.punkhoo.bean.EditBean;
import com.brilero.punkhoo.bean.ExpressBean;
import com.brilero.punkhoo.bean.Focus;
import com.brilero.punkhoo.bean.Freight;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.GoodsDetailList;
import com.brilero.punkhoo.bean.HotPic;
import com.brilero.punkhoo.bean.HotTalent;
import com.brilero.punkhoo.bean.IdentificationResult;
import com.brilero.punkhoo.bean.KeyWord;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.ListLieBie;
import com.brilero.punkhoo.bean.Logistics;
import com.brilero.punkhoo.bean.LogisticsDetail;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.bean.MyRewardsRecodeBean;
import com.brilero.punkhoo.bean.NewClassif;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PraiseBean;
import com.brilero.punkhoo.bean.PraiseBeans;
import com.brilero.punkhoo.bean.Privilege;
import com.brilero.punkhoo.bean.RefundApplicationBean;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.bean.SpecialSelling;
import com.brilero.punkhoo.bean.Tag;
import com.brilero.punkhoo.bean.TimeSale;
import com.brilero.punkhoo.bean.Title;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.wechat.MD5Util;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	请求服务端APP接口
 */
public class ApiClient {
	/**
	 * This field is replaced on every call, so concurrent calls share whichever instance was
	 * created last. Each request still holds its own client reference through the call that
	 * started it.
	 */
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
						 if (response.has("stat")&&response.optInt("stat") == SUCCESS&&response.has("message")) {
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
						if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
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

						if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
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

						if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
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
						&& response.optInt("stat") == SUCCESS) {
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
							message.obj = response.optString("message");
						}
						// Set only after parsing succeeds. If getJSONArray("picsarr") or an
						// objects-only getJSONObject throws, the catch leaves what as obtained,
						// and the message is still sent below.
						message.what = 117;
					} catch (Exception e) {
					}
				} else if (response.has("stat")
						&& response.optInt("stat") == TOKEN_FAIL) {
					// Status 209 reports what 269553936 in every method here.
					message.what = 269553936;
					message.obj = response.optString("message");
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
				if (response.has("stat") && response.optInt("stat") == SUCCESS) {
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

				} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
					message.what = 269553936;
					message.obj = response.optString("message");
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
						&& response.optInt("stat") == SUCCESS) {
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

				} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
					message.what = 269553936;
					message.obj = response.optString("message");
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
						&& response.optInt("stat") == SUCCESS && response.has("message")) {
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

				} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
					message.what = 269553936;
					message.obj = response.optString("message");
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
						&& response.optInt("stat") == SUCCESS && response.has("message")) {
					message.obj = response.optString("message");
					// Refund handling reports what 166 on success and 167 on other statuses.
					message.what = 166;
				} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
					message.what = 269553936;
					message.obj = response.optString("message");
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

	/**
	 * Static helpers that each post one form to a server endpoint and report the outcome to an
	 * AppHandler as a single Message. Most methods share these codes: 4352 when post returns false,
	 * 269549841 for a transport failure, and 269553936 for a reply with stat 209. Each path sends the
	 * one Message once, because an Android Message cannot be sent twice.
	 */

    /**
     * Fetches refund details for orderid. Success arrives as 164 with a RefundApplicationBean, and
     * any other reply apart from 209 arrives as 165 with the server text.
     */
    public static void postRefundApplicationInfo(final AppContext context,
                                                 String orderid, final AppHandler handler) {

        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("orderid", orderid);

        // Obtained before the request so the anonymous callbacks can capture it. obtainMessage
        // also sets this handler as its target.
        final Message message = handler.obtainMessage();
        // When post returns false, 4352 is sent at once instead of waiting for a callback.
        if (!mHttpClient.post("https://api.shop.example/Refund/refundShow",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        // A 200 reply without a message key does not count as success here. It
                        // falls through to the 209 test and then to the last branch, and every
                        // method in this class behaves the same way.
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                            RefundApplicationBean reBean = new RefundApplicationBean();
                            try {
                                // The bean takes mark, order_sn, tui_id, u_name and why. optString
                                // gives an empty string for any that are missing.
                                JSONObject object = jsonObject.getJSONObject("message");
                                reBean.setMark(object.optString("mark"));
                                reBean.setOrder_sn(object.optString("order_sn"));
                                reBean.setTui_id(object.optString("tui_id"));
                                reBean.setU_name(object.optString("u_name"));
                                reBean.setWhy(object.optString("why"));
                                message.obj = reBean;
                                message.what = 164;
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == TOKEN_FAIL) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("message");
                        } else {
                            message.what = 165;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    public static void postMyBuyInfoIsAttention(final AppContext context,
                                                String userid, final AppHandler handler) {

        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("userid", userid);

        final Message message = handler.obtainMessage();
        if (!mHttpClient.post("https://api.shop.example/Drmyspace/focusUser",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        // Both 200 and 202 deliver the server's message text. The handler tells
                        // them apart by what, 120 or 121.
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                            try {
                                String str = jsonObject.getString("message");
                                message.obj = str;
                                message.what = 120;
                            } catch (Exception e) {
                            }
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == TOKEN_FAIL) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("message");
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == NOLOGIN) {
                            try {
                                String str = jsonObject.getString("message");
                                message.obj = str;
                                message.what = 121;
                            } catch (Exception e) {
                            }
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == NOBINDPHONE) {
                            // A 208 reply has its own code, 1038. Any other stat apart from 209
                            // arrives as 107.
                            message.what = 1038;
                            message.obj = jsonObject.optString("message");
                        } else {
                            message.what = 107;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * Checks the stored token. Success arrives as 131 and any other reply apart from 209 as
     * 269484033.
     */
    public static void postIsLogin(final AppContext context, final int id, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        // A null or empty token is replaced by "1", so this check always sends a non-empty token.
        // getToken is called once per test, up to three times in all.
        if (getToken(context) != null) {
            if (getToken(context).length() > 0) {
                params.put("token", getToken(context));
            } else {
                params.put("token", "1");
            }
        } else {
            params.put("token", "1");
        }
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post("https://api.shop.example/Checktoken/check", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                            // The caller's id comes back unchanged as an Integer, so the handler
                            // can tell which action the check was made for.
                            message.obj = id;
                            message.what = 131;
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == TOKEN_FAIL) {
                            // In this method a 209 reply maps to 132, not the shared 269553936.
                            message.what = 132;
                            message.obj = jsonObject.optString("message");
                        } else {
                            message.what = 269484033;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * type is sent unchanged and p is the caller's page number. Results arrive under 122 as a list
     * of MyRedPacketAvailableBean.
     */
    public static void postMyRedPacket(final AppContext context, final int type,
                                       final int page, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("type", type);
        params.put("p", page);
        // The page size is fixed at 10 rows.
        params.put("rows", "10");

        final Message message = handler.obtainMessage();

        if (!mHttpClient.post("https://api.shop.example/Myhome/myEnvelope", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == SUCCESS
                                && jsonObject.has("message")) {
                            JSONArray array = null;
                            try {
                                array = jsonObject.getJSONArray("message");
                                List<MyRedPacketAvailableBean> data = new ArrayList<MyRedPacketAvailableBean>();
                                // getString throws if an entry lacks any of these keys. One
                                // incomplete entry therefore means no list is delivered, not just
                                // one entry dropped.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    MyRedPacketAvailableBean bean = new MyRedPacketAvailableBean();
                                    bean.setCreate_time(object
                                            .getString("create_time"));
                                    bean.setDays(object.getString("days"));
                                    bean.setEnddate(object.getString("enddate"));
                                    bean.setMoney(object.getString("money"));
                                    bean.setSource(object.getString("source"));
                                    bean.setStartdate(object
                                            .getString("startdate"));
                                    bean.setStatus(object.getString("status"));
                                    bean.setUse_range(object.getString("use_range"));
                                    data.add(bean);
                                }
                                message.obj = data;
                                message.what = 122;
                            } catch (Exception e) {
                            }

                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == TOKEN_FAIL) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("message");
                        } else {
                            message.what = 107;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * Results arrive under 124 as a list of MyRewardsRecodeBean.
     */
    public static void postMyRewardsRecode(final AppContext context,
                                           final int page, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        // This endpoint pages 5 rows at a time, not 10 as for red packets.
        params.put("rows", "5");
        params.put("p", page);

        final Message message = handler.obtainMessage();
        if (!mHttpClient.post("https://api.shop.example/Invite/myInviteList",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == SUCCESS
                                && jsonObject.has("message")) {
                            JSONArray array = null;
                            try {
                                array = jsonObject.getJSONArray("message");
                                List<MyRewardsRecodeBean> data = new ArrayList<MyRewardsRecodeBean>();
                                // As with the red packets, one entry missing a key means no list
                                // is delivered.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    MyRewardsRecodeBean bean = new MyRewardsRecodeBean();
                                    bean.setId(object.getString("id"));
                                    bean.setJlmoney(object.getString("jlmoney"));
                                    bean.setU_head(object.getString("u_head"));
                                    bean.setU_name(object.getString("u_name"));
                                    bean.setU_reg_time(object
                                            .getString("u_reg_time"));
                                    data.add(bean);
                                }
                                message.obj = data;
                                message.what = 124;
                            } catch (Exception e) {
                            }

                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == TOKEN_FAIL) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("message");
                        } else {
                            message.what = 107;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 按 isDelete 选择接口,删除、下架或刷新商品与订单
     */
    public static void postMyOrderDelete(final AppContext context, final String goodsid, final AppHandler handler, final int position, final int isDelete) {
        String url = null;
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        // isDelete picks both the endpoint and the name the id is sent under. 10 is brushGoods, 11
        // is underGoods and 20 is delGoods, all as goodsid. 30 is delOrder as orderid, 40 is
        // delUnderGoods as goods_id, 50 is delMyjd as egid, and 60 is sellerdel as order_id. Any
        // other value leaves url null and puts only the token in the form.
        switch (isDelete) {
            case 10:
                params.put("goodsid", goodsid);
                url = "https://api.shop.example/Mypublish/brushGoods";
                break;
            case 11:
                params.put("goodsid", goodsid);
                url = "https://api.shop.example/Mypublish/underGoods";
                break;
            case 20:
                params.put("goodsid", goodsid);
                url = "https://api.shop.example/Mypublish/delGoods";
                break;
            case 30:
                params.put("orderid", goodsid);
                url = "https://api.shop.example/Myorder/delOrder";
                break;
            case 40:
                params.put("goods_id", goodsid);
                url = "https://api.shop.example/Mypublish/delUnderGoods";
                break;
            case 50:
                params.put("egid", goodsid);
                url = "https://api.shop.example/Expertgoods/delMyjd";
                break;
            case 60:
                params.put("order_id", goodsid);
                url = "https://api.shop.example/Mypublish/sellerdel";
                break;
        }

        mHttpClient = new HttpClientUtil(context);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269549841;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269549841;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269549841;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                    try {
                        List<String> list = new ArrayList<String>();
                        String str = jsonObject.getString("message");
                        // This switch must list the same isDelete values as the one that chose the
                        // url. A value missing here sends the reply with what and obj left at
                        // their defaults.
                        switch (isDelete) {
                            case 11:
                            case 20:
                            case 30:
                            case 40:
                            case 50:
                            case 60:
                                list.add(str);
                                // position goes back to the handler as a string. For example,
                                // position 3 gives obj = [server text, "3"] under 112, and the
                                // handler must parse it back.
                                list.add(position + "");
                                message.obj = list;
                                message.what = 112;
                                break;
                            // Only the refresh case (10) puts the position in arg1 with the server
                            // text as obj, under 113.
                            case 10:
                                message.obj = str;
                                message.arg1 = position;
                                message.what = 113;
                                break;
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = jsonObject.optString("message");
                } else {
                    // Any reply that is neither 200 nor 209 comes back as 168 for all isDelete
                    // values.
                    message.what = 168;
                    message.obj = jsonObject.optString("message");
                }
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 申请查看结果
     */
    public static void postMySubmitResult(final AppContext context, final String goodsid, final AppHandler handler) {
        // Unlike the other requests, this one sends no token. Its transport failures use 269484033
        // instead of 269549841. There is no 209 branch, so a 209 reply arrives as 154 with the
        // server text.
        AppRequestParams params = new AppRequestParams(context);
        params.put("goodsid", goodsid);

        mHttpClient = new HttpClientUtil(context);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post("https://api.shop.example/Mypublish/lookResult",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269484033;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {
                        message.what = 269484033;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269484033;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                            JSONObject object;
                            try {
                                object = jsonObject.getJSONObject("message");
                                message.obj = object.optString("mark");
                                message.what = 153;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            message.what = 154;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 再次上架
     */
    public static void postMyOrderSubmitAgain(final AppContext context, final String goodsid, final AppHandler handler, final int position) {
        // Puts goodsid back on sale through upperGoods.
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("goodsid", goodsid);

        mHttpClient = new HttpClientUtil(context);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post("https://api.shop.example/Mypublish/upperGoods",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONArray errorResponse) {

                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        message.what = 269549841;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                        if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == SUCCESS
                                && jsonObject.has("message")) {
                            try {
                                List<String> list = new ArrayList<String>();
                                String str = jsonObject.getString("message");
                                list.add(str);
                                // As in postMyOrderDelete, the position comes back as the second
                                // list element, as a string, under 126.
                                list.add(position + "");
                                message.obj = list;
                                message.what = 126;
                            } catch (Exception e) {
                            }
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == TOKEN_FAIL) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("message");
                        } else {
                            // Here a reply that is neither 200 nor 209 uses 269484033.
                            message.what = 269484033;
                            message.obj = jsonObject.optString("message");
                        }
                        handler.sendMessage(message);
                    }
                })) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * Fetches shipping details for an order or goods id. Success arrives as 269484032 with a
     * Logistics in obj.
     */
    public static void GetLogisticsInfo(AppContext context, int isFromWhere, final String orderid, final AppHandler handler) {
        String url = null;
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        // isFromWhere picks the endpoint. 7 goes to Myconserve/showDn with orderid. 4 and 5 go to
        // Mypublish/select_where with the id sent as goodsid. 1, 2 and 3 go to Myorder/showDn with
        // orderid. Any other value leaves url null.
        switch (isFromWhere) {
            case 7:
                params.put("orderid", orderid);
                url = "https://api.shop.example/Myconserve/showDn";
                break;
            case 4:
                params.put("goodsid", orderid);
                url = "https://api.shop.example/Mypublish/select_where";
                break;
            case 5:
                params.put("goodsid", orderid);
                url = "https://api.shop.example/Mypublish/select_where";
                break;
            case 2:
            case 3:
                params.put("orderid", orderid);
                url = "https://api.shop.example/Myorder/showDn";
                break;
            case 1:
                params.put("orderid", orderid);
                url = "https://api.shop.example/Myorder/showDn";
                break;
        }
        final Message message = handler.obtainMessage();
        LogUtils.d("物流信息", "isFromWhere=" + isFromWhere + ", id=" + orderid);
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Transport failures use 269484033, the same code as a reply that is neither 200
                // nor 209, so the handler cannot tell them apart by what alone. Only the reply
                // path sets obj.
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                LogUtils.d("物流信息", response.toString());
                if (response.has("stat")
                        && response.optInt("stat") == SUCCESS
                        && response.has("message")) {
                    JSONObject object = response.optJSONObject("message");
                    Logistics logistics = new Logistics();
                    // optString yields an empty string for any missing field, so a partial record
                    // still produces a Logistics.
                    logistics.setCompany(object.optString("company"));
                    logistics.setCom(object.optString("com"));
                    logistics.setNo(object.optString("no"));
                    logistics.setStatus(object.optString("status"));
                    List<LogisticsDetail> list = new ArrayList<LogisticsDetail>();
                    JSONArray array = object.optJSONArray("list");
                    // the newest entries come last, so the list is built in reverse
                    for (int j = array.length() - 1; j >= 0; j--) {
                        // With three entries at indexes 0, 1 and 2, the loop reads 2, 1, 0, so
                        // list index 0 holds the last entry the server sent.
                        JSONObject obj = array.optJSONObject(j);
                        LogisticsDetail detail = new LogisticsDetail();
                        detail.setDatetime(obj.optString("datetime"));
                        detail.setRemark(obj.optString("remark"));
                        detail.setZone(obj.optString("zone"));
                        list.add(detail);
                    }
                    logistics.setList(list);
                    // On success obj is a Logistics whose list holds one LogisticsDetail per
                    // server entry.
                    message.what = 269484032;
                    message.obj = logistics;
                } else if (response.has("stat")
                        && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    // This 209 branch reads the server text from message.
                    message.obj = response.optString("message");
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

	/**
	 * Each static call builds a fresh HttpClientUtil into the shared mHttpClient field. It then
	 * reports its outcome as one Message on the given AppHandler. The what codes are shared across
	 * calls: 269484032 is the common success code, 269553936 answers a stat or code of 209, and
	 * 269484033 is the common failure. A few calls use their own success codes instead: 114, 115, 116
	 * and 285212688.
	 */

    /**
     * Asks the server for tracking details. Flag 6 sends the bean's second courier and invoice
     * number, the "two_" fields. Flag 5 sends the first pair.
     */
    public static void GetLogisticsInfo(AppContext ac, int flag, MyReleasePendingAuditBean bean, final AppHandler handler){
        mHttpClient=new HttpClientUtil(ac);
        String url=null;
        AppRequestParams requestParams=new AppRequestParams(ac);
        // The token is put before the switch, so both flags send it.
        requestParams.put("token",getToken(ac));

        switch (flag)
        {
            case 6:
                url="https://apiv1.shop.example/Sumaigoods/show_wuliu";
                requestParams.put("comflag",bean.getTwo_comflag());
                requestParams.put("invoice_no",bean.getTwo_invoice_no());
                break;

            case 5:
                url="https://apiv1.shop.example/Sumaigoods/show_wuliu";
                requestParams.put("comflag",bean.getComflag());
                requestParams.put("invoice_no",bean.getInvoice_no());
                break;

        }


        // One Message is obtained before the request and filled in by whichever callback runs. The
        // handler is expected to read what first, then obj.
        final  Message message=handler.obtainMessage();
        boolean b = mHttpClient.post(url,requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A stat of 200 counts as success only if "message" is also present. Otherwise the
                // reply falls through to the failure branch.
                if(response.has("stat")&&response.optInt("stat")==SUCCESS&&response.has("message"))
                {
                    JSONObject object = response.optJSONObject("message");
                    Logistics logistics=new Logistics();
                    logistics.setCompany(object.optString("company"));
                    logistics.setCom(object.optString("com"));
                    logistics.setNo(object.optString("no"));
                    logistics.setStatus(object.optString("status"));
                    List<LogisticsDetail> listLis=new ArrayList<LogisticsDetail>();
                    JSONArray listlogistics = object.optJSONArray("list");
                    // The loop runs from the last entry to the first, so listLis holds the entries
                    // in reverse of server order: a server list [a, b, c] becomes [c, b, a].
                    for(int i=listlogistics.length()-1;i>=0;i--){
                        JSONObject logisticsItem = listlogistics.optJSONObject(i);
                        LogisticsDetail logisticsDetail=new LogisticsDetail();
                        logisticsDetail.setDatetime(logisticsItem.optString("datetime"));
                        logisticsDetail.setRemark(logisticsItem.optString("remark"));
                        logisticsDetail.setZone(logisticsItem.optString("zone"));
                        listLis.add(logisticsDetail);
                    }

                    logistics.setList(listLis);
                    // The Logistics object goes out as obj only on success. The failure branches
                    // carry the server's message string instead.
                    message.what=269484032;
                    message.obj=logistics;

                }else if (response.has("stat")&&response.optInt("stat")==TOKEN_FAIL){
                    message.what=269553936;
                    message.obj=response.optString("message");
                }else{
                    message.what=269484033;
                    message.obj=response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures send what 269484033 with no obj, so the handler must not
                // assume obj is a String.
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
        });
        // When post returns false, what 4352 is sent at once from the calling thread.
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }

    }
    /**
     分享评价
     */
    public static void PostEvaluate(AppContext ac, String orderid,
                                    String content, int service_stars,
                                    int goods_stars, int express_stars,
                                    String imCenterList, final AppHandler handler){
        mHttpClient=new HttpClientUtil(ac);
        AppRequestParams requestParams=new AppRequestParams(ac);
        requestParams.put("token", getToken(ac));
        requestParams.put("orderid", orderid);
        requestParams.put("content", content);
        requestParams.put("service_stars", service_stars);
        requestParams.put("goods_stars", goods_stars);
        requestParams.put("express_stars", express_stars);
        // "imgs" is sent only when imCenterList is not blank, so the server sees no image field
        // for a text-only review.
        if (!StringUtils.isBlank(imCenterList))
            requestParams.put("imgs",imCenterList);

        final  Message message=handler.obtainMessage();
        boolean b = mHttpClient.post("https://apiv1.shop.example/Myorder/commentOrder",requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String mMessage = response.optString("message");
                // obj is set before branching, so every reply from the server carries its
                // "message" text. optString gives an empty string when the key is absent.
                message.obj=mMessage;
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    message.what=269484032;
                }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what=269553936;
                }else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    message.what=269484033;
                }else {
                    message.what=269484033;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }
    }

    //查看认证结果
    public static void  GetIdentificationResult(AppContext ac, String goodsid, int flag, final  AppHandler handler){
        mHttpClient=new HttpClientUtil(ac);
        AppRequestParams requestParams=new AppRequestParams(ac);
        requestParams.put("order_id",goodsid);
        requestParams.put("token", getToken(ac));

        final  Message message=handler.obtainMessage();
        // This call alone goes to the apiv2 host.
        boolean b = mHttpClient.post("https://apiv2.shop.example/Myorder/showCert",requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("查看结果",response.toString());
                // This endpoint reports its result under "code", not "stat", and its error text
                // under "showmsg", not "message".
                if(response.has("code")&&response.optInt("code")==SUCCESS){

                    try {
                        IdentificationResult identificationResult=new IdentificationResult();
                        if(!response.getJSONObject("list").toString().equals("")){
                            JSONObject jsonObject2=response.getJSONObject("list");
                            identificationResult.setJ_img(jsonObject2.optString("j_img"));
                            identificationResult.setJ_text(jsonObject2.optString("j_text"));
                            identificationResult.setJ_time(jsonObject2.optString("j_time"));
                            identificationResult.setJ_type(jsonObject2.optString("j_type"));
                            identificationResult.setJian_id(jsonObject2.optString("jian_id"));

                        }

                        message.what=269484032;
                        message.obj=identificationResult;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }else if (response.has("code")&&response.optInt("code")==TOKEN_FAIL){

                    // A 209 reply sets no obj, so the handler gets no text with it.
                    message.what=269553936;
                }else if (response.has("code")&&response.optInt("code")==NODATA){
                    message.what=269484033;
                    message.obj=response.optString("showmsg");
                }else{
                    message.what=269484033;
                    message.obj=response.optString("showmsg");
                }
                handler.sendMessage(message);
            }

            // Transport failures here report what 1040, not the 269484033 the other calls use.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what=1040;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=1040;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=1040;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }


    }
    /**提交快递单号
     * @param ac context
     * @param orderID 普货，鉴定，找货，定制的商品id
     * @param flag  接口标识
     * @param goodscom 提交的快递物流
     */
    public static void postSubmitOrder(AppContext ac, String addressID, String orderID, String goodscom, String goodsno, int flag, final AppHandler handler)
    {
        mHttpClient=new HttpClientUtil(ac);
        String url=null;
        AppRequestParams requestParams=new AppRequestParams(ac);
        // The flag picks the endpoint and the name of the id field. Flag 2 uses sumai_id, 1 uses
        // goodsid, 7 and 8 use order_id, and 0 uses orderid. The courier field is "com" for flag 1
        // and "comflag" for the others. Flag 0 puts no token.
        switch (flag){
            case 2:
                url="https://apiv1.shop.example/Sumaigoods/send_to_shop";
                requestParams.put("token", getToken(ac));
                // Flags 2 and 1 parse orderID as a decimal int. A non-numeric id throws
                // NumberFormatException here, before any request is made or message is sent.
                requestParams.put("sumai_id",Integer.parseInt(orderID));
                requestParams.put("comflag",goodscom);
                requestParams.put("address_id",addressID);

                break;
            case 1:
                url="https://apiv1.shop.example/Mypublish/sendGoodsToShop";
                requestParams.put("token", getToken(ac));
                requestParams.put("goodsid",Integer.parseInt(orderID));
                requestParams.put("com",goodscom);
                requestParams.put("address_id",addressID);
                break;
            case 7:
                url="https://apiv1.shop.example/Myconserve/inputSendnum";
                requestParams.put("token", getToken(ac));
                requestParams.put("order_id", orderID);
                requestParams.put("comflag",goodscom);
                break;
            case 0:
                url="https://apiv1.shop.example/Mypublish/sendGoods";
                requestParams.put("comflag",goodscom);
                requestParams.put("orderid",orderID);
                requestParams.put("address_id",addressID);
                break;
            case 8:
                url="https://apiv1.shop.example/Myconserve/inputSendnum";
                requestParams.put("token", getToken(ac));
                requestParams.put("order_id",orderID);
                requestParams.put("comflag",goodscom);
                break;
        }
        // "no" is added after the switch, so every flag sends the tracking number.
        requestParams.put("no",goodsno);
        final  Message message=handler.obtainMessage();
        boolean b = mHttpClient.post(url,requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String mMessage = response.optString("message");

                // Success here uses what 116 rather than 269484032.
                if(response.has("stat")&&response.optInt("stat")==SUCCESS&&response.has("message")){
                    message.what=116;
                    message.obj=mMessage;
                }
                else if (response.has("stat")&&response.optInt("stat")==TOKEN_FAIL){
                    message.what=269553936;
                    message.obj=mMessage;
                }else{
                    message.what=269484033;
                    message.obj=mMessage;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }
    }


    //赎回原因提交
    public static void postRedeemReasonSubmit(AppContext ac,String sumai_id,String why_id,String mark, final AppHandler handler)
    {
        mHttpClient=new HttpClientUtil(ac);

        AppRequestParams requestParams=new AppRequestParams(ac);
        requestParams.put("sumai_id",sumai_id);
        requestParams.put("whyid",why_id);
        requestParams.put("token", getToken(ac));
        requestParams.put("mark",mark);

        final  Message message=handler.obtainMessage();
        boolean b = mHttpClient.post("https://apiv1.shop.example/Sumaigoods/sub_shuhui",requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String mMessage = response.optString("message");
                // As with submitting a tracking number, success uses what 116.
                if(response.has("stat")&&response.optInt("stat")==SUCCESS&&response.has("message")){
                    message.what=116;
                    message.obj=mMessage;
                }
                else if (response.has("stat")&&response.optInt("stat")==TOKEN_FAIL){
                    message.what=269553936;
                    message.obj=mMessage;

                }else{
                    message.what=269484033;
                    message.obj=mMessage;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
        });

        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }
    }

    /**获取我的赎回原因理由列表
     */
    public static void GetMyRedeemReason(AppContext ac, final AppHandler handler)
    {
        mHttpClient=new HttpClientUtil(ac);
        final  Message message=handler.obtainMessage();
        // A GET with no parameters, so no token is sent.
        boolean b = mHttpClient.get("https://apiv1.shop.example/Sumaigoods/get_whylist", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if(response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")){
                    List<ExpressBean> list=new ArrayList<ExpressBean>();
                    try {
                        JSONArray jsonArray=response.getJSONArray("message");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.optJSONObject(i);
                            ExpressBean expressBean=new ExpressBean();
                            // The reason list reuses ExpressBean: the reason text "val" goes into
                            // com and "whyid" into no.
                            expressBean.setCom(jsonObject.optString("val"));
                            expressBean.setNo(jsonObject.optString("whyid"));
                            list.add(expressBean);
                        }
                        message.obj=list;
                        // Success uses what 115. Every failure path in this call uses 1001 rather
                        // than 269484033.
                        message.what=115;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what=269553936;
                    message.obj=response.optString("message");
                }
                else {
                    // With no obj set on the failure callbacks, only this server-error branch
                    // carries text to the handler.
                    message.what=1001;
                    message.obj=response.optString("message");
                }

                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what=1001;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=1001;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=1001;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }


    }

    //确认价格 修改价格
    public static void  postChangePrice(int type,AppContext ac,String orderid,String newprice, final AppHandler handler){
        mHttpClient=new HttpClientUtil(ac);

        AppRequestParams requestParams=new AppRequestParams(ac);
        String url=null;
        switch (type){
            case 7:
                url="https://apiv1.shop.example/Mypublish/updateGoodsPrice";
                requestParams.put("token", getToken(ac));
                requestParams.put("newprice",newprice);
                requestParams.put("goodsid",orderid);
                break;
            case 4:
                url="https://apiv1.shop.example/Mypublish/editPrice";
                requestParams.put("token", getToken(ac));
                requestParams.put("nowprice",newprice);
                requestParams.put("orderid",orderid);
                break;
            case 9:
                url="https://apiv1.shop.example/Sumaigoods/update_price";
                requestParams.put("token", getToken(ac));
                requestParams.put("newprice",newprice);
                requestParams.put("sumai_id",orderid);
                break;
        }

        final  Message message=handler.obtainMessage();
        boolean b = mHttpClient.post(url,requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String mMessage = response.optString("message");
                if(response.has("stat")&&response.optInt("stat")==SUCCESS&&response.has("message")){
                    // Success uses what 114.
                    message.what=114;
                    message.obj=mMessage;
                }
                else if (response.has("stat")&&response.optInt("stat")==TOKEN_FAIL){
                    message.what=269553936;
                    message.obj=mMessage;

                }else if(response.has("stat")&&response.optInt("stat")==NODATA){
                    message.what=269484033;
                    message.obj=mMessage;
                }else{
                    message.what=269484033;
                    message.obj=mMessage;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what=269484033;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }
    }

    //来点首页搜索的时候 获取这个关键字
    public static void GetMainKeyWord(AppContext ac,final AppHandler handler){
        mHttpClient=new HttpClientUtil(ac);
        String url= "https://apiv1.shop.example/Index/kwordsList";
        AppRequestParams requestParams=new AppRequestParams(ac);
        final Message message=handler.obtainMessage();
        // The params carry only what AppRequestParams adds itself. No token is put.
        boolean b = mHttpClient.get(url,requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("首页搜索关键字列表",response.toString());
                if(response.has("stat")&&response.optInt("stat")==SUCCESS&&response.has("message")){
                    try {
                        JSONArray jsonArray=response.getJSONArray("message");
                        List<KeyWord> list=new ArrayList<KeyWord>();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            KeyWord keyWord=new KeyWord();
                            // getString throws on a missing "k" or "words". The catch then drops
                            // the whole list, so one bad entry loses all of them.
                            keyWord.setKey(jsonObject.getString("k"));
                            keyWord.setWords(jsonObject.getString("words"));
                            list.add(keyWord);
                        }
                        // Success uses what 285212688. Every non-209 failure uses 285212689.
                        message.what= 285212688;
                        message.obj=list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.has("stat")&&response.optInt("stat")==TOKEN_FAIL){
                    message.what= 269553936;
                }
                else if (response.has("stat")&&response.optInt("stat")==NODATA){
                    message.what= 285212689;
                }else{
                    message.what= 285212689;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what= 285212689;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what= 285212689;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what= 285212689;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }

    }

    //获取时间戳
    public static void GetTimeStrResult(AppContext ac, final int Position, final AppHandler handler){
        mHttpClient=new HttpClientUtil(ac);
        final  Message message=handler.obtainMessage();
        // Plain http, and on a different host from the other calls.
        boolean b = mHttpClient.get("http://open-apis.shop.example/shop/serverTime", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                 LogUtils.d("获取时间戳",""+response.toString());
                String startTime= LogUtils.getPhoneTimeStrMiao();
                message.what= 20000;
                message.obj=startTime;
                // arg1 carries the caller's Position on every path, so the handler can tell which
                // item the time belongs to. Every path uses what 20000, success or not.
                message.arg1=Position;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.d("获取时间戳",""+responseString);
                // The text body is taken as the time only when it is exactly 10 characters long,
                // the length of a Unix time in seconds. Any other length falls back to the phone's
                // clock below.
                if(responseString.length()==10){  //返回的就是时间戳
                    message.what= 20000;
                    message.obj=responseString;
                    message.arg1=Position;
                    handler.sendMessage(message);

                }else{
                    String startTime=LogUtils.getPhoneTimeStrMiao();
                    message.what= 20000;
                    message.obj=startTime;
                    message.arg1=Position;
                    handler.sendMessage(message);
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                LogUtils.d("获取时间戳","errorResponse1");
                String startTime=LogUtils.getPhoneTimeStrMiao();
                message.what= 20000;
                message.obj=startTime;
                message.arg1=Position;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtils.d("获取时间戳","errorResponse2");
                String startTime=LogUtils.getPhoneTimeStrMiao();
                message.what= 20000;
                message.obj=startTime;
                message.arg1=Position;
                handler.sendMessage(message);
            }
        });
        if(!b){
            message.what=4352;
            handler.sendMessage(message);
        }

    }


	//调用该函数,通过HTTPCLIEN方式从PHP服务器取得当前时间戳，失败时使用手机时间
	public static String GetTimeStrResult_Http(final AppContext mAppContext) {
		mHttpClient = new HttpClientUtil(mAppContext);
		if (!mHttpClient.getSync("https://apiv2-app.shop.example/sms/serverTime",new JsonHttpResponseHandler() {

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
						if (response.has("code") && response.optInt("code") == SUCCESS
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
						} else if (response.has("code") && response.optInt("code") == TOKEN_FAIL) {

							message.what = 269553936;
						} else if (response.has("code") && response.optInt("code") == NODATA) {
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
						if (response.has("stat") && response.optInt("stat") == SUCCESS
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
						} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {

							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == NODATA) {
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
						if (response.has("stat") && response.optInt("stat") == SUCCESS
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
						} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {

							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == NODATA) {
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
								&& response.optInt("stat") == SUCCESS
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
						} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {

							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == NODATA) {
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
				if (response.has("stat") && response.optInt("stat") == SUCCESS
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
						&& response.optInt("stat") == TOKEN_FAIL) {

					message.what = 269553936;
					String mUserMessage = response.optString("message");
					message.obj = mUserMessage;
				} else if (response.has("stat")
						&& response.optInt("stat") == NODATA) {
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

						if (response.has("stat") && response.optInt("stat") == SUCCESS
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
						} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
							message.what = 269553936;
							message.obj = response.optString("message");
						} else if (response.has("stat") && response.optInt("stat") == NODATA) {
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
								&& response.optInt("stat") == SUCCESS
								&& response.has("message")) {

							mAddress.remove(postion);
							message.what = 269484304;
						} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
							message.what = 269553936;
						} else if (response.has("stat") && response.optInt("stat") == NODATA) {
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
						&& response.optInt("stat") == SUCCESS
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
						&& response.optInt("stat") == TOKEN_FAIL) {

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

	/**
	 * Static helpers for the shop API. Each method sends one request and reports back through a single
	 * Message from the given AppHandler: what holds the outcome code and obj holds the parsed payload
	 * or the server's message text.
	 */

    /**
     * 提交邀请码提交兑换码
     * @param context
     * @param submitType 0:提交邀请码 1:提交兑换码
     * @param code 邀请码或兑换码
     * @param handler
     */
    public static void PostSubmitInvitationNum(final AppContext context, final int submitType, String code, final AppHandler handler){
        mHttpClient= new HttpClientUtil(context);
        String url = null;
        AppRequestParams params = new AppRequestParams(context);
        switch (submitType){
            case 0:
                url = "https://api.shop.example/Invite/yaoqing";
                params.put("token",getToken(context));
                params.put("invitecode",code);
                break;
            case 1:
                url = "https://api.shop.example/Invite/exchangehongbao";
                params.put("token",getToken(context));
                params.put("exchangecode",code);
                break;
        }
        final Message message = handler.obtainMessage();
        // The Message is obtained once before the request and is sent from whichever callback
        // runs. The loopj handler picks the onFailure overload by how the error body parses
        // (JSONObject, JSONArray or a raw string), so all three are overridden with the same code.
        if (!mHttpClient.post(url, params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // obj is preset to the server text so that the 209 branch, which does not set obj
                // itself, still carries it.
                String msg = response.optString("message");
                message.obj = msg;

                // Success needs stat 200 and a message key. Stat 209 maps to 269553936 in every
                // method of this class, and any other stat, or a missing stat, falls to 269484033.
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    message.what = 123;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                }else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }
        })){
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }

    /**
     * 获取账户余额
     * @param context
     * @param type 账户类型
     * @param handler
     */
    public static void getBalance(final AppContext context, int type, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        String url = "https://api.shop.example/Myaccount/getAccountBalance";
        AppRequestParams params = new AppRequestParams(context);
        params.put("token",getToken(context));
        // type is sent as given, and the reply is read the same way for every type.
        params.put("type",type);

        final Message msg = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    // If getJSONObject or getString throws, this branch sets neither what nor obj.
                    // The message is still sent below with whatever it held when obtained.
                    try {
                        // balance is passed on as the string the server sent. It is not parsed
                        // into a number.
                        JSONObject obj = response.getJSONObject("message");
                        String balance = obj.getString("balance");
                        msg.what = 269484032;
                        msg.obj = balance;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                }  else {
                    msg.what = 269484033;
                    msg.obj = response.optString("message");
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;  // 调用失败
            handler.sendMessage(msg);
        }
    }


    /**
     * 获取评价列表, 评价
     *
     * @param type
     * @param orderId
     * @param goodsId
     * @param handler
     */
    public static void GetEvaluationList(final AppContext context, int type, String orderId, String goodsId, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        String url = null;
        url = "https://api.shop.example/Myorder/lookComment";
        AppRequestParams params = new AppRequestParams(context);
        // Only orderid and goodsid are sent with this request.
        params.put("orderid", orderId);
        params.put("goodsid", goodsId);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String msg = response.optString("message");
                // obj is preset to the server text so the 209, 201 and fallback branches carry it.
                // On stat 200 it is replaced by the list.
                message.obj = msg;
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        JSONObject obj = response.getJSONObject("message");
                        // The server returns one comment object under message.comment, and it is
                        // wrapped in a one-element list. Fields use optString, so missing ones
                        // become empty strings rather than throwing.
                        obj = obj.getJSONObject("comment");
                        List<Comment> list = new ArrayList<>();
                        Comment comment;
                        comment = new Comment();
                        comment.setMid(obj.optString("comment_id"));
                        comment.setFrom_userid(obj.optString("user_id"));
                        comment.setGoods_id(obj.optString("goods_id"));
                        comment.setContent(obj.optString("content"));
                        comment.setShare_order_images(obj.optString("share_order_images"));
                        comment.setPicList(Helper.PicList(obj.optString("share_order_images")));
                        comment.setGoods_stars(obj.optString("goods_stars"));
                        comment.setService_stars(obj.optString("service_stars"));
                        comment.setExpress_stars(obj.optString("express_stars"));
                        comment.setPost_time(obj.optString("post_time"));
                        comment.setType(obj.optString("type"));
                        comment.setUsername(obj.optString("u_name"));
                        comment.setUser_head_pic(obj.optString("u_head"));
                        comment.setHx_user(obj.optString("hx_user"));
                        list.add(comment);
                        message.obj = list;
                        message.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    message.what = 269553936;
                } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    // Stat 201 gets the same code as the fallback branch below.
                    message.what = 269484033;
                }else {
                    message.what = 269484033;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }

    /**
     * 充值
     *
     * @param context
     * @param payway        支付方式
     * @param trade_amt     支付金额
     * @param handler
     */
    public static void Recharge(final AppContext context, final int payway, String trade_amt, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        String url = "https://api.shop.example/Createorder/recharge";
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        // The request key is trand_amt, while the method parameter is trade_amt. The log line uses
        // the same key.
        params.put("trand_amt", trade_amt);
        params.put("payway", payway);
        final Message message = handler.obtainMessage();
        LogUtils.d("充值接口","payway=" + payway + ", trand_amt=" + trade_amt);
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("充值接口",response.toString());
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        PayInfo payinfo = new PayInfo();
                        // Which fields are read depends on payway. For 1 and 2 they come from a
                        // message object, and for 3 message itself is the order number. For 5 and
                        // 9, order_id and message are read from the top level. Any other payway
                        // sends an empty PayInfo with the success code.
                        if (payway == 1) { // 支付宝支付
                            JSONObject obj = response.getJSONObject("message");
                            // getString throws if a key is missing. The catch below then leaves
                            // the message without a success code.
                            payinfo.setSubject(obj.getString("subject"));
                            payinfo.setOrder_sn(obj.getString("order_sn"));
                            payinfo.setTotal_fee(obj.getString("total_fee"));
                        } else if (payway == 2) { // 微信
                            JSONObject obj = response.getJSONObject("message");
                            payinfo.setSign(obj.getString("sign"));
                            payinfo.setPrepay_id(obj.getString("prepay_id"));
                            payinfo.setAppid(obj.getString("appid"));
                            payinfo.setNonce_str(obj.getString("nonce_str"));
                        } else if (payway == 3) {
                            payinfo.setOrder_sn(response.getString("message"));
                        }else if (payway == 5) {
                            // optString is used here, so a missing order_id or message yields an
                            // empty string instead of a parse failure.
                            payinfo.setOrder_id(response.optString("order_id"));
                            payinfo.setMessage(response.optString("message"));
                        }else if (payway == 9){
                            payinfo.setOrder_id(response.optString("order_id"));
                            payinfo.setMessage(response.optString("message"));
                        }
                        message.obj = payinfo;
                        message.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    message.what = 269553936;
                    message.obj = response.optString("message");
                }  else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }


    /**
     * 获取卖家列表
     *
     * @param context
     * @param buyername
     * @param handler
     */
    public static void GetSellerList(final AppContext context, String buyername, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);

        String url  = "https://api.shop.example/Index/searchBuyer";
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("buyername", buyername);
        // Only the first 100 matches are requested, and no page number is sent.
        params.put("rows", 100);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        JSONArray obArray = response.getJSONArray("message");
                        List<Seller> list = new ArrayList<>();
                        for (int i = 0; i < obArray.length(); i++) {
                            JSONObject obj = obArray.getJSONObject(i);
                            Seller seller = new Seller();
                            // Each seller needs id, funs, goodsnums, mcnums, u_head and u_name.
                            // One missing key throws, and the whole list is dropped, not just that
                            // entry.
                            seller.setId(obj.getString("id"));
                            seller.setFuns(obj.getString("funs"));
                            seller.setGoodsnums(obj.getString("goodsnums"));
                            seller.setMcnums(obj.getString("mcnums"));
                            seller.setU_head(obj.getString("u_head"));
                            seller.setU_name(obj.getString("u_name"));
                            // focus_stat "0" becomes the follow label, and any other non-empty
                            // value becomes the unfollow label. An empty or missing value leaves
                            // focus unset.
                            String focus_stat = obj.optString("focus_stat");
                            if(focus_stat!= null && !"".equals(focus_stat)){
                                if("0".equals(focus_stat)){
                                    seller.setFocus("关注");
                                }else{
                                    seller.setFocus("取消关注");
                                }
                            }
                            list.add(seller);
                        }
                        message.obj = list;
                        message.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    // Non-200 replies pass the server text on in obj so it can be shown.
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }

    /**
     * 全通点赞列表
     *
     * @param context
     * @param rows        每页条数
     * @param page        页码
     * @param goodsType   点赞类型 0:商品点赞; 1:图片点赞
     * @param handler
     */
    public static void GetPraiseList(final AppContext context, String goodsid, int rows, int page, int goodsType, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        String url = "";
        AppRequestParams params = new AppRequestParams(context);
        // goodsType 0 queries goods praise with goodsid, and 1 queries picture praise with the
        // same id sent as pic_id.
        if (goodsType == 0) {
            url = "https://api.shop.example/Goods/loveitUserList";
            params.put("goodsid",goodsid);
        }else if(goodsType ==1){
            url = "https://api.shop.example/Drpicture/loveitUserList";
            params.put("pic_id",goodsid);
        }
        params.put("rows", rows);
        // The page number is sent under the key p.
        params.put("p", page);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        JSONArray obArray = response.getJSONArray("message");
                        PraiseBeans beans = new PraiseBeans();
                        List<PraiseBean> List = new ArrayList<>();
                        for (int i = 0; i < obArray.length(); i++) {
                            JSONObject obj = obArray.getJSONObject(i);
                            PraiseBean bean = new PraiseBean();
                            // id, u_head and user_id are required and throw if absent. u_name is
                            // optional and defaults to an empty string.
                            bean.setId(obj.getString("id"));
                            bean.setU_head(obj.getString("u_head"));
                            bean.setUser_id(obj.getString("user_id"));
                            bean.setU_name(obj.optString("u_name"));
                            List.add(bean);
                        }
                        beans.setList(List);
                        // currentrows is read from the top level of the response, next to message.
                        // getInt throws if it is absent, and then no success code is set.
                        beans.setCurrentrows(response.getInt("currentrows"));
                        message.obj = beans;
                        // This method uses its own codes, 269553681 for success and 269488129 for
                        // failure, not the 269484032/269484033 pair used elsewhere. Callers must
                        // check for these.
                        message.what = 269553681;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.what = 269488129;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269488129;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269488129;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269488129;
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }

    /**
     * 钱包支付
     *
     * @param context
     * @param cipher      加密的支付数据
     * @param balancetype
     * @param handler
     */
    public static void PayByWallet(final AppContext context, String cipher, int balancetype, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        String url = "https://api.shop.example/Createorder/goAccountPay";
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        // cipher is sent as encodedata and balancetype as pay_id.
        params.put("encodedata", cipher);
        params.put("pay_id", balancetype);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Wallet payment uses 269549825 for failure, not the 269484033 used by the other
                // requests.
                message.what = 269549825; // 调用失败
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269549825; // 调用失败
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269549825; // 调用失败
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("钱包支付-商品",""+response.toString());
                String msg = response.optString("message");
                // Unlike most methods here, success needs only stat 200. The message key is not
                // checked.
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    message.what = 269549824;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 204) {
                    message.what = 1012;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 205) {
                    message.what = 1012;
                    message.obj = response.optString("message");
                } else {
                    message.obj = msg;
                    message.what = 269549825;
                }
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }

    /**
     * 钱包支付-内容
     *
     * @param context
     * @param cipher      加密的支付数据
     * @param balancetype
     * @param handler
     */
    public static void PayByWalletForReading(final AppContext context, String cipher, int balancetype, final AppHandler handler) {
        // Same flow and codes as PayByWallet, but sent to the Expert endpoint. The response is not
        // logged.
        mHttpClient = new HttpClientUtil(context);
        String url = "https://api.shop.example/Expert/goAccountPay";
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("encodedata", cipher);
        params.put("pay_id", balancetype);
        final Message message = handler.obtainMessage();
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                message.what = 269549825; // 调用失败
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269549825; // 调用失败
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269549825; // 调用失败
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                String msg = response.optString("message");
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    message.what = 269549824;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 204) {
                    // Stats 204 and 205 both map to 1012, as in PayByWallet.
                    message.what = 1012;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 205) {
                    message.what = 1012;
                    message.obj = response.optString("message");
                }  else {
                    message.obj = msg;
                    message.what = 269549825;
                }
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }


    /**
     * 获取启动页广告
     */
    public static void getLoadingAds(final AppContext context, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        String url = URLs.URL_LOADING_ADS_NEW;
        AppRequestParams params = new AppRequestParams(context);
        final Message message = handler.obtainMessage();
        // This is a GET with no token, unlike the other requests here.
        if (!mHttpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("启动页数据",""+response.toString());

                if (response.optInt("code") == SUCCESS && response.has("list")) {
                    try {
                        JSONArray obArray = response.getJSONArray("list");
                        List<Ads> adsList = new ArrayList<>();
                        // The new interface answers the Ads bean's own fields (category, duration).
                        // An empty list counts as no ad.
                        for (int i = 0; i < obArray.length(); i++) {
                            adsList.add(new com.google.gson.Gson().fromJson(obArray.getJSONObject(i).toString(), Ads.class));
                        }
                        message.what = adsList.isEmpty() ? 269484033 : 269484032;
                        message.obj = adsList.isEmpty() ? null : adsList.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.obj = response.optString("message");
                    message.what = 269484033;
                }
                handler.sendMessage(message);
            }
        })) {
            message.what = 4352;  // 调用失败
            handler.sendMessage(message);
        }
    }
	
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS && response.has("message")) {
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
				}else if(response.has("stat")&&response.optInt("stat") == TOKEN_FAIL){
					message.what = 269553936;
					message.obj = response.optString("message");
				}else if (response.has("stat")&&response.optInt("stat") == NODATA) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS && response.has("message")) {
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
				}else if(response.has("stat")&&response.optInt("stat") == TOKEN_FAIL){
					message.what = 269553936;
					message.obj = response.optString("message");
				}else if (response.has("stat")&&response.optInt("stat") == NODATA) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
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
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
					// Stat 209 maps to 269553936 with the server text, as in getLoveList and
					// getTuiJianList.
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS&& response.has("message")) {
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
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS && response.has("message")) {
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
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS&&response.has("message")) {
					// Unlike the list requests, message here is a single JSON object, sent as a
					// WorkSale under 1016. Errors use 1017.
					JSONObject ob = response.optJSONObject("message");
					WorkSale workSale = new WorkSale();
					workSale.setHref(ob.optString("href"));
					workSale.setIs_show(ob.optString("is_show"));
					workSale.setPicurl(ob.optString("picurl"));
					message.obj = workSale;
					message.what = 1016;
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
					String mobile = response.optString("mobile");
					message.what = 269549568;
					message.obj = mobile;
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
					String mobile = response.optString("mobile");
					message.what = 1039;
					message.obj = mobile;
					// type is returned in arg1 only on success. Other paths leave arg1 at the 0
					// that obtainMessage starts with.
					message.arg1 = type;
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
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
				if (response.has("stat")&&response.optInt("stat") == SUCCESS) {
					String mobile = response.optString("mobile");
					message.what = 174;
					message.obj = mobile;
				}else if (response.has("stat")&&response.optInt("stat") == TOKEN_FAIL) {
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

	/**
	 * 接口请求
	 *
	 */

    /**
     * 第三方登录/第三方绑定手机
     *
     * @param mAppContext
     * @param handler
     * @param mobile      手机号
     * @param pwd         密码
     * @param code        验证码
     * @param state
     */
    public static void MyInfoBindPhone(final AppContext mAppContext, final AppHandler handler, String mobile, String pwd, String code, String state) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        // repwd is always sent equal to pwd, so any server-side check that the two passwords match
        // always passes.
        params.put("repwd", pwd);
        params.put("code", code);
        params.put("token", getToken(mAppContext));
        params.put("state", state);
        // One Message is obtained before the request. Every outcome below fills in this same
        // instance and sends it, so the handler gets one result per path taken.
        final Message message = handler.obtainMessage();
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Myhome/bindPhone", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    // On stat 200 the "message" field is treated as a fresh token and saved only
                    // when it is non-empty. The same string still goes out as obj, so the caller
                    // sees it either way.
                    String token = jsonObject.optString("message");
                    if (token != null && !token.equals("")) {
                        saveToken(mAppContext, token);
                    }
                    // Status mapping for this call: stat 200 gives 269549568, stat 209 gives
                    // 269553936, and any other stat gives 269549569. A missing stat counts as
                    // "other", because each branch checks has("stat") first.
                    message.what = 269549568;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269553936;
                        message.obj = jsonObject.optString("message");
                    } else {
                        message.what = 269549569;
                        message.obj = jsonObject.optString("message");
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                // Transport failures send the error code with obj left unset. Only responses that
                // parse as JSON carry the server's message text.
                message.what = 269549569;
                handler.sendMessage(message);
            }

            // JsonHttpResponseHandler picks the failure overload by the shape of the error body:
            // raw string, JSON array or JSON object. All three are overridden so every failure
            // reaches the handler, always with the same what.
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

        });
        // A false return from post or get means the request was not started. The handler then gets
        // 4352 with obj unset instead of any of the status codes.
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 上传凭证
     *
     * @param mAppContext
     * @param order_id     订单id
     * @param pics         图片
     * @param mark         说明
     * @param type
     * @param handler
     */
    public static void uploadEbank(AppContext mAppContext, String order_id, String pics, String mark, int type, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("order_id", order_id);
        params.put("pics", pics);
        params.put("mark", mark);
        params.put("type", type);
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
        // Uses the same status mapping as the bind call: 269549568, 269553936 for stat 209, and
        // 269549569 otherwise.
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Proof/uploadProof", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    message.what = 269549568;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269553936;
                        message.obj = jsonObject.optString("message");
                    } else {
                        message.what = 269549569;
                        message.obj = jsonObject.optString("message");
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 修改凭证
     *
     * @param mAppContext
     * @param order_id     订单id
     * @param pics         图片
     * @param mark         说明
     * @param handler
     */
    public static void editEbank(AppContext mAppContext, String order_id, String pics, String mark, final AppHandler handler) {
        // Same request as uploadEbank but without the type field. Responses map to the same codes.
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("order_id", order_id);
        params.put("pics", pics);
        params.put("mark", mark);
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
        // Same status mapping as uploadProof.
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Proof/editProof", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    message.what = 269549568;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269553936;
                        message.obj = jsonObject.optString("message");
                    } else {
                        message.what = 269549569;
                        message.obj = jsonObject.optString("message");
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 求购新版分类
     *
     * @param mAppContext
     * @param p           分页
     * @param handler
     */
    public static void GetBuyNewClassify(AppContext mAppContext, int p, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("p", p);
        final Message message = handler.obtainMessage();
        // This list is fetched with GET and without a token, unlike the proof and refund calls.
        boolean sysIsConnectSuccess = mHttpClient.get("https://api.example/Brand/get_all_categorys", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                    NewClassif newClassif = new NewClassif();
                    try {

                        JSONObject jsonObject2 = jsonObject.optJSONObject("message");
                        // "message" must be an object holding the arrays "big" and "small". Both
                        // lists are built in full before either is stored.
                        JSONArray datas = jsonObject2.optJSONArray("big");
                        List<BuyClassify> listBig = new ArrayList<>();
                        for (int m = 0; m < datas.length(); m++) {
                            JSONObject jsonObject1 = datas.getJSONObject(m);
                            BuyClassify classify = new BuyClassify();
                            classify.setId(jsonObject1.getString("id"));
                            classify.setName(jsonObject1.getString("name"));
                            // Only enname is optional. optString yields an empty string when it is
                            // missing, while id, name and cover are required.
                            classify.setEnname(jsonObject1.optString("enname"));
                            classify.setCover(jsonObject1.getString("cover"));

                            listBig.add(classify);

                        }


                        JSONArray datas2 = jsonObject2.optJSONArray("small");
                        List<BuyClassify> listSmall = new ArrayList<>();
                        for (int m = 0; m < datas2.length(); m++) {
                            JSONObject jsonObject1 = datas2.getJSONObject(m);
                            BuyClassify classify = new BuyClassify();
                            classify.setId(jsonObject1.getString("id"));
                            classify.setName(jsonObject1.getString("name"));
                            classify.setEnname(jsonObject1.optString("enname"));
                            classify.setCover(jsonObject1.getString("cover"));

                            listSmall.add(classify);

                        }
                        newClassif.setmBigClassify(listBig);
                        newClassif.setmSmallClassify(listSmall);

                        // obj and what are set only after both lists parse, so the handler never
                        // sees a partly filled NewClassif.
                        message.obj = newClassif;
                        message.what = 269484032;

                    } catch (JSONException e) {
                        // A missing id, name or cover in any entry throws from getString and lands
                        // here. what then keeps the 0 that obtainMessage gives, obj stays unset,
                        // and the message is still sent below.
                        e.printStackTrace();
                    }
                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = jsonObject.optString("message");
                } else {
                    // Non-200, non-209 responses send 269484033 without obj. Unlike the 209
                    // branch, the server text is not passed on.
                    message.what = 269484033;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 数字验证码
     *
     * @param mAppContext
     * @param stype
     * @param handler
     */
    public static void getNumberCode(AppContext mAppContext, int stype, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        // The argument stype is sent under the key "type".
        params.put("type", stype);
        final Message message = handler.obtainMessage();
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Releasegoods/getYanmaInfo", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                // The whole response is logged before the stat check, including failure replies.
                LogUtils.d("数字验证码", jsonObject.toString());
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    // This call uses its own pair of codes, 269549584 for stat 200 and 269549585
                    // otherwise. Stat 209 still sends 269553936.
                    message.what = 269549584;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269553936;
                        message.obj = jsonObject.optString("message");
                    } else {
                        message.what = 269549585;
                        message.obj = jsonObject.optString("message");
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                message.what = 269549585;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269549585;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269549585;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 订单取消 买家申请退款
     *
     * @param mAppContext
     * @param order_id    订单id
     * @param mark        说明
     * @param type
     * @param handler
     */
    public static void submitRefund(AppContext mAppContext, String order_id, String mark, int type, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        // The token is added first here. Parameter order has no effect on a form post.
        params.put("token", getToken(mAppContext));
        // This endpoint takes "orderid" without the underscore that the proof calls use for
        // "order_id".
        params.put("orderid", order_id);
        params.put("mark", mark);
        params.put("type", type);
        final Message message = handler.obtainMessage();
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Myorder/subRefund", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                String mes = jsonObject.optString("message");
                // obj is set to the server message before the stat check, so every JSON reply,
                // success or not, carries the message text.
                message.obj = mes;
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    message.what = 269484032;

                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = jsonObject.optString("message");
                } else {
                    message.what = 269484033;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }


    /**
     * 留言
     *
     * @param mAppContext
     * @param sumai_id
     * @param msg
     * @param handler
     */
    public static void LeaveMessage(AppContext mAppContext, int sumai_id, String msg, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("token", getToken(mAppContext));
        params.put("sumai_id", sumai_id);
        params.put("msg", msg);
        final Message message = handler.obtainMessage();
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Sumaigoods/submitMsg", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    // Stat 200 sends 300 here, a different code from the other post calls in this
                    // class.
                    message.what = 300;
                    // Only a 200 reply that carries "message" sets obj. Every non-200 branch sends
                    // what alone.
                    if (jsonObject.has("message")) {
                        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                        JSONArray datas = jsonObject.optJSONArray("message");
                        for (int m = 0; m < datas.length(); m++) {
                            try {
                                JSONObject jsonObject1 = datas.getJSONObject(m);
                                HashMap<String, Object> item = new HashMap<String, Object>();
                                // get throws when "type" or "msg" is missing. The catch skips just
                                // that entry, so the list keeps the others and may come out
                                // shorter than the array.
                                item.put("type", jsonObject1.get("type"));
                                item.put("msg", jsonObject1.get("msg"));
                                items.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        message.obj = items;
                    }
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269553936;
                    } else {
                        message.what = 269484033;
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 全部留言
     *
     * @param mAppContext
     * @param sumai_id
     * @param handler
     */
    public static void AllMessage(AppContext mAppContext, int sumai_id, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("token", getToken(mAppContext));
        params.put("sumai_id", sumai_id);
        final Message message = handler.obtainMessage();
        boolean sysIsConnectSuccess = mHttpClient.post("https://api.example/Sumaigoods/msgList", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS) {
                    // On stat 200 what is 301 even when "message" is absent; obj then stays unset.
                    message.what = 301;
                    if (jsonObject.has("message")) {
                        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
                        JSONArray datas = jsonObject.optJSONArray("message");
                        for (int m = 0; m < datas.length(); m++) {
                            try {
                                JSONObject jsonObject1 = datas.getJSONObject(m);
                                HashMap<String, Object> item = new HashMap<String, Object>();
                                item.put("type", jsonObject1.get("type"));
                                item.put("msg", jsonObject1.get("msg"));
                                items.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        message.obj = items;
                    }
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269553936;
                    } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                        message.what = 269488128;
                    } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == NODATA) {
                        // Only this method maps stat 201, to 3201. All other unknown stats send
                        // 269484033.
                        message.what = 3201;
                    } else {
                        message.what = 269484033;
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

    /**
     * 精选/关注图片列表
     *
     * @param mAppContext
     * @param type        1 精选 2 关注
     * @param p
     * @param handler
     */
    public static void getChoiceness(AppContext mAppContext, int type, int p, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("p", p);
        params.put("token", getToken(mAppContext));
        String url = "";
        // Only type 1 (featured) and type 2 (followed) select an endpoint. Any other value leaves
        // url as initialised.
        switch (type) {
            case 1:
                url = "https://api.example/Drpicture/jxpicList";
                break;
            case 2:
                url = "https://api.example/Drpicture/focusList";
                break;
        }

        final Message message = handler.obtainMessage();
        // The token is sent with the GET for both list types.
        boolean sysIsConnectSuccess = mHttpClient.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                // Success here needs both stat 200 and a "message" key. A 200 reply without
                // "message" falls through to the final else and is reported as 269484033.
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == SUCCESS && jsonObject.has("message")) {
                    JSONArray datas = jsonObject.optJSONArray("message");
                    List<Choiceness> list = new ArrayList<Choiceness>();
                    // optJSONObject is used for the outer and nested items, so no JSONException
                    // can escape this loop. Missing scalar fields become empty strings, or 0 for
                    // showDelbtn.
                    for (int m = 0; m < datas.length(); m++) {
                        JSONObject jsonObject1 = datas.optJSONObject(m);
                        Choiceness bean = new Choiceness();
                        bean.setPid(jsonObject1.optString("pid"));
                        bean.setUserid(jsonObject1.optString("userid"));
                        bean.setPicurl(jsonObject1.optString("picurl"));
                        bean.setContents(jsonObject1.optString("contents"));
                        bean.setFavo_num(jsonObject1.optString("favo_num"));
                        bean.setCreatetime(jsonObject1.optString("createtime"));
                        bean.setUsername(jsonObject1.optString("username"));
                        bean.setHeadpic(jsonObject1.optString("headpic"));
                        bean.setFavoritesNum(jsonObject1.optString("favoritesNum"));
                        bean.setCommentNum(jsonObject1.optString("commentNum"));
                        // The JSON key is "shareurl", not "share_url".
                        bean.setShare_url(jsonObject1.optString("shareurl"));
                        bean.setShowDelbtn(jsonObject1.optInt("showDelbtn"));
                        bean.setSharecontents(jsonObject1.optString("sharecontents"));
                        bean.setSharetitle(jsonObject1.optString("sharetitle"));
                        JSONArray datas1 = jsonObject1.optJSONArray("favoritesUserlist");
                        List<PraiseBean> praiseList = new ArrayList<PraiseBean>();
                        for (int y = 0; y < datas1.length(); y++) {
                            JSONObject jsonObject2 = datas1.optJSONObject(y);

                            PraiseBean praiseBean = new PraiseBean();
                            praiseBean.setId(jsonObject2.optString("id"));
                            praiseBean.setPic_id(jsonObject2.optString("pic_id"));
                            // The avatar comes from the "headpic" key but is stored as u_head.
                            praiseBean.setU_head(jsonObject2.optString("headpic"));
                            praiseBean.setUser_id(jsonObject2.optString("user_id"));
                            praiseBean.setCreate_time(jsonObject2.optString("create_time"));
                            praiseBean.setU_name(jsonObject2.optString("u_name"));
                            praiseList.add(praiseBean);


                        }
                        bean.setPraiseList(praiseList);


                        List<Comment> commentList = new ArrayList<Comment>();

                        JSONArray commentArray = jsonObject1.optJSONArray("commentList");
                        for (int i1 = 0; i1 < commentArray.length(); i1++) {
                            JSONObject jsonObject2 = commentArray.optJSONObject(i1);
                            Comment commentBean = new Comment();
                            commentBean.setContent(jsonObject2.optString("content"));
                            commentBean.setTo_userid(jsonObject2.optString("to_user_id"));
                            commentBean.setUser_head_pic(jsonObject2.optString("headpic"));
                            commentBean.setUsername(jsonObject2.optString("username"));

                            // The sender comes from "user_id", and the comment id from "cid" is
                            // stored as egcid.
                            commentBean.setFrom_userid(jsonObject2.optString("user_id"));
                            commentBean.setEgcid(jsonObject2.optString("cid"));
                            commentBean.setPost_time(jsonObject2.optString("post_time"));
                            commentBean.setPic_id(jsonObject2.optString("pic_id"));
                            commentBean.setTo_username(jsonObject2.optString("to_username"));

                            commentList.add(commentBean);
                        }
                        bean.setCommentList(commentList);


                        List<Tag> tagList = new ArrayList<Tag>();

                        JSONArray tagsArray = jsonObject1.optJSONArray("tagslist");
                        for (int i1 = 0; i1 < tagsArray.length(); i1++) {
                            JSONObject jsonObject2 = tagsArray.optJSONObject(i1);
                            Tag tagBean = new Tag();
                            tagBean.setId(jsonObject2.optString("id"));
                            tagBean.setName(jsonObject2.optString("name"));
                            tagBean.setPid(jsonObject2.optString("pid"));
                            tagBean.setPosition(jsonObject2.optString("position"));
                            tagBean.setTagbrand_id(jsonObject2.optString("tagbrand_id"));
                            tagBean.setType(jsonObject2.optString("type"));
                            tagBean.setXscale(jsonObject2.optString("xscale"));
                            tagBean.setYscale(jsonObject2.optString("yscale"));

                            tagList.add(tagBean);
                        }
                        bean.setTagList(tagList);


                        // An item is marked as collected when its pid equals any entry of the
                        // "picId" like list. Several matches set the same flag.
                        ArrayList<String> listCollection = ApiClient.getLikeList(mAppContext, "picId");
                        if (listCollection != null && listCollection.size() > 0) {
                            for (int r = 0; r < listCollection.size(); r++) {
                                if (listCollection.get(r).equals(jsonObject1.optString("pid"))) {
                                    bean.setCollection(true);
                                }
                            }
                        }
                        // Errors while reading "favo_uids" are caught so the item is still added,
                        // just without the attention flag.
                        try {
                            ArrayList<String> mPast_favouritesList = Helper.getConfiglistPreference(mAppContext, "favo_uids");

                            if (mPast_favouritesList != null && mPast_favouritesList.size() > 0) {
                                for (int s = 0; s < mPast_favouritesList.size(); s++) {

                                    // Attention is set when the item's userid appears in the
                                    // stored "favo_uids" list.
                                    if (jsonObject1.optString("userid").equals(mPast_favouritesList.get(s))) {
                                        bean.setAttention(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(bean);
                    }
                    // The list may be empty when "message" is an empty array. It is still sent as
                    // a success.
                    message.obj = list;
                    message.what = 269484032;

                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == TOKEN_FAIL) {
                    // In this method a 209 also clears the saved "userid" to an empty string. It
                    // sends 1006 rather than the 269553936 the other methods use for 209.
                    SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                    message.what = 1006;
                    message.obj = jsonObject.optString("message");
                } else {
                    message.what = 269484033;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray jsonArray) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                message.what = 269484033;
                handler.sendMessage(message);
            }

        });
        if (!sysIsConnectSuccess) {
            message.what = 4352;
            handler.sendMessage(message);
        }

    }

	/**
	 * Static wrappers around the photo-share HTTP API. Each call posts or gets one endpoint with the
	 * stored token and reports the outcome as exactly one Message to the caller's AppHandler. The what
	 * value tells the outcome, and obj, arg1 or a Bundle carries the data.
	 */

	public static void postCommunityPublis(final AppContext mAppContext,
			AppRequestParams params, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		params.put("token", getToken(mAppContext));
		// The message is obtained before the request so that the anonymous callbacks can capture
		// it. Every path below sets what and sends it once.
		final Message message = handler.obtainMessage();
		// post returns false when the request could not be started. The handler then gets what
		// 4352 at once instead of a response callback.
		if (!mHttpClient.post("https://api.photoshare.example/Drpicture/postPic", params,
				new JsonHttpResponseHandler() {
					// JsonHttpResponseHandler routes a failure to one of three overloads,
					// depending on whether the body parsed as a string, a JSON array or a JSON
					// object. All three are overridden so that each kind of failure reaches the
					// handler with the same code.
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						// has("stat") is tested first because optInt yields 0 for a missing key. A
						// response without stat therefore falls through to the else branch and is
						// reported as 269484033.
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							try {
								String isfirst = jsob.optString("isfirst");
								// If isfirst is missing or not a number, parseInt throws and the
								// empty catch swallows it, so arg1, obj and what all keep the
								// values they had when obtained, and the message is still sent
								// below. what is assigned last, so 103 only goes out after both
								// fields were filled.
								message.arg1 = Integer.parseInt(isfirst);
								String errorMes = jsob.optString("message");
								message.obj = errorMes;
								message.what = 103;
							} catch (Exception e) {
							}
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							// stat 209 overwrites the saved userid with an empty string before the
							// handler is told with 269553936.
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes = jsob.optString("message");
							message.obj = errorMes;
						} else {
							message.what = 269484033;
							String errorMes = jsob.optString("message");
							message.obj = errorMes;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * Loads a community user's profile into a CommUser and sends it with what 2001. type is passed
	 * to the server and also decides whether focus_status is read.
	 */
	public static void CommunityUserInfo(final AppContext mAppContext,
			String userid, final AppHandler handler, final String type) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("userid", userid);
		params.put("token", getToken(mAppContext));
		params.put("type", type);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.get("https://api.photoshare.example/Drinfo/getInfo", params,
				new JsonHttpResponseHandler() {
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							JSONObject job;
							try {
								// Any missing key makes get or getJSONObject throw a
								// JSONException. That lands in the catch, and the message is then
								// sent with what still as obtained, not 2001.
								job = jsob.getJSONObject("message");
								CommUser mUser = new CommUser();
								mUser.setPic_num(job.get("pic_num").toString());
								mUser.setFun_num(job.get("fun_num").toString());
								mUser.setBeizan_num(job.get("beizan_num")
										.toString());
								mUser.setFocus_num(job.get("focus_num")
										.toString());
								mUser.setCity(job.get("city").toString());
								mUser.setContact(job.get("desc").toString());
								mUser.setHeadpic(job.get("headpic").toString());
								mUser.setSex(job.get("sex").toString());
								mUser.setUsername(job.get("username").toString());
								// focus_status is read only for type "2". For any other type it is
								// neither required nor copied.
								if ("2".equals(type)) {
									mUser.setFocus_status(job.get("focus_status").toString());
								}
								message.obj = mUser;
								message.what = 2001;
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes = jsob.optString("message");
							message.obj = errorMes;
						} else {
							message.what = 269484033;
							String errorMes = jsob.optString("message");
							message.obj = errorMes;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Submits a personal certification. Both stat 200 and stat 201 report 3001 with the server's
	 * message text in obj.
	 */
	public static void SubmitV1iden(final AppContext mAppContext,
			AppRequestParams params, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		params.put("token", getToken(mAppContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Cert/subUserCert", params,
				new JsonHttpResponseHandler() {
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							// 200 and 201 share the code 3001, so the receiver tells them apart
							// only by the text in obj.
							message.what = 3001;
							String isfirst = jsob.optString("message");
							message.obj = isfirst;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NODATA) {
							message.what = 3001;
							String isfirst = jsob.optString("message");
							message.obj = isfirst;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Submits a store certification. stat 200 or 201 gives 3002, and stat 202 gives 3500.
	 */
	public static void SubmitV2iden(final AppContext mAppContext,
			AppRequestParams params, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		params.put("token", getToken(mAppContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Cert/subStoreCert", params,
				new JsonHttpResponseHandler() {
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							message.what = 3002;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NODATA) {
							message.what = 3002;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOLOGIN) {
							message.what = 3500;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Edits an existing certification. Unlike the submit calls, 200 and 201 are reported
	 * separately, as 3003 and 3004.
	 */
	public static void Updateiden(final AppContext mAppContext,
			AppRequestParams params, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		params.put("token", getToken(mAppContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Cert/editMyCert", params,
				new JsonHttpResponseHandler() {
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							message.what = 3003;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NODATA) {
							message.what = 3004;
						}else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOLOGIN) {
							message.what = 3500;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * Asks checkCertStatus with type 1. On stat 200 it sends 3008 with a Bundle holding "name",
	 * "card" and "status". stat 201 gives 3009 and stat 202 gives 3500.
	 */
	public static void QueryUseriden(final AppContext mAppContext,
			final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", getToken(mAppContext));
		params.put("type", 1);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Cert/checkCertStatus", params,
				new JsonHttpResponseHandler() {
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							JSONObject job;
							try {
								// A missing field throws JSONException, and the message is then
								// sent without what 3008 or the Bundle.
								job = jsob.getJSONObject("message");
								String realname = job.getString("realname");
								String id_card_number = job
										.getString("id_card_number");
								String status = job.getString("status");
								
								Bundle bundle=new Bundle();
								bundle.putString("name", realname);
								bundle.putString("card", id_card_number);
								bundle.putString("status", status);
								
								message.what = 3008;
								message.obj = bundle;
								
								
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NODATA) {
							message.what = 3009;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOLOGIN) {
							message.what = 3500;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Same endpoint as QueryUseriden but with type 2. The Bundle keys are "store_name",
	 * "store_address" and "status", and stat 201 maps to 3011.
	 */
	public static void QueryStoreiden(final AppContext mAppContext,
			final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("token", getToken(mAppContext));
		params.put("type", 2);
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Cert/checkCertStatus", params,
				new JsonHttpResponseHandler() {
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
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							JSONObject job;
							try {
								job = jsob.getJSONObject("message");
								
								String store_name = job.getString("store_name");
								String store_address = job.getString("store_address");
								String status = job.getString("status");
								
								Bundle bundle=new Bundle();
								
								bundle.putString("store_name", store_name);
								bundle.putString("store_address", store_address);
								bundle.putString("status", status);
								message.obj = bundle;
								message.what = 3010;
								
								
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NODATA) {
							message.what = 3011;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOLOGIN) {
							message.what = 3500;
						} else {
							message.what = 269484033;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}
	
	
	/**
	 * Toggles the current user's like on a Choiceness picture. The server decides the direction:
	 * stat 200 means a like was added and 203 means it was withdrawn. This overload also keeps
	 * praiseList, the adapter and the saved like list in step with the change. Its failure code is
	 * 269484289, not 269484033.
	 */
	public static void TalentAddOrCanclePraise(final AppContext mAppContext,
			final Choiceness mChoiceness, final List<PraiseBean> praiseList,
			final CircularImageAdapter circularImageAdapter,
			final PhUser mUser, final int from, final int num,
			final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("pic_id", mChoiceness.getPid());
		params.put("token", getToken(mAppContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Drpicture/goFavorite", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 269484289;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 269484289;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 269484289;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {
						// obj is filled before the branching, so every branch, including the
						// success and failure codes, carries the server's message text. Branches
						// 209, 202 and 208 set it again from the same key.
						String errorMes = jsob.optString("message");
						message.obj = errorMes;
						// The like list is read before the stat check, so both the add on 200 and
						// the remove on 203 act on one snapshot. Each writes it back under the
						// same "picId" key.
						ArrayList<String> mList = getLikeList(mAppContext,
								"picId");
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							// The new count is derived from the caller's num, not from the
							// response. For example, num 5 becomes "6" here and "4" on stat 203.
							// num must therefore be the count shown before the toggle.
							mChoiceness.setFavo_num(num + 1 + "");
							mChoiceness.setCollection(true);

							PraiseBean mPraiseBean = new PraiseBean();
							mPraiseBean.setU_head(mUser.getHeaderpic());
							mPraiseBean.setU_name(mUser.getUsername());
							mPraiseBean.setUser_id(mUser.getId());
							// Inserting at index 0 puts the current user first in the adapter's
							// list. The adapter is refreshed with the same list object that was
							// just changed.
							praiseList.add(0, mPraiseBean);
							circularImageAdapter.refresh(praiseList);
							if (mList != null) {
								mList.add(mChoiceness.getPid());
							}
							saveLikeList(mAppContext, "picId", mList);

							// arg1 echoes the caller's from value back so that the receiver knows
							// which screen started the toggle.
							message.arg1 = from;
							message.what = 269484288;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes1 = jsob.optString("message");
							message.obj = errorMes1;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOLOGIN) {
							message.what = 269488128;
							String errorMes1 = jsob.optString("message");
							message.obj = errorMes1;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 203) {
							// the like was withdrawn: drop the current user from the praise list
							message.arg1 = from;
							message.what = 285216784;
							mChoiceness.setFavo_num(num - 1 + "");
							mChoiceness.setCollection(false);

							for (int index = 0; index < praiseList.size(); index++) {
								if (praiseList.get(index).getUser_id()
										.equals(mUser.getId())) {
									praiseList.remove(index);
								}
							}
							circularImageAdapter.refresh(praiseList);
							if (mList != null) {
								mList.remove(mChoiceness.getPid());
							}
							saveLikeList(mAppContext, "picId", mList);
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOBINDPHONE) {
							// stat 208 is passed on as 1038 with the server's message text.
							message.what = 1038;
							String errorMes2 = jsob.optString("message");
							message.obj = errorMes2;
						} else {
							message.what = 269484289;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * Like-toggle for a HotPic. It updates the picture's count and flag and the saved like list,
	 * but has no praise list to maintain and sets no arg1.
	 */
	public static void TalentAddOrCanclePraise(final AppContext mAppContext,
			final HotPic hotPic, final int num, final AppHandler handler) {
		mHttpClient = new HttpClientUtil(mAppContext);
		AppRequestParams params = new AppRequestParams(mAppContext);
		params.put("pic_id", hotPic.getPid());
		params.put("token", getToken(mAppContext));
		final Message message = handler.obtainMessage();
		if (!mHttpClient.post("https://api.photoshare.example/Drpicture/goFavorite", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						message.what = 269484289;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						message.what = 269484289;
						handler.sendMessage(message);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						message.what = 269484289;
						handler.sendMessage(message);
					}

					@Override
					public void onSuccess(int i, Header[] headers,
							JSONObject jsob) {

						String errorMes = jsob.optString("message");
						message.obj = errorMes;
						ArrayList<String> mList = getLikeList(mAppContext,
								"picId");
						if (jsob.has("stat")
								&& jsob.optInt("stat") == SUCCESS) {
							hotPic.setCollection(true);
							hotPic.setFavo_num(num + 1 + "");

							if (mList != null) {
								mList.add(hotPic.getPid());
							}
							saveLikeList(mAppContext, "picId", mList);

							message.what = 269484288;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == TOKEN_FAIL) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes1 = jsob.optString("message");
							message.obj = errorMes1;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOLOGIN) {
							message.what = 269488128;
							String errorMes1 = jsob.optString("message");
							message.obj = errorMes1;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 203) {
							message.what = 285216784;
							hotPic.setFavo_num(num - 1 + "");
							hotPic.setCollection(false);

							if (mList != null) {
								mList.remove(hotPic.getPid());
							}
							saveLikeList(mAppContext, "picId", mList);
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == NOBINDPHONE) {
							message.what = 1038;
							String errorMes2 = jsob.optString("message");
							message.obj = errorMes2;
						} else {
							message.what = 269484289;
						}
						handler.sendMessage(message);
					}
				})) {
			message.what = 4352;
			handler.sendMessage(message);
		}
	}

	/**
	 * Each method posts one endpoint with the stored token and reports back through the AppHandler.
	 * The reply's "stat" field picks message.what, and stat 209 always clears the saved "userid"
	 * before sending 269553936.
	 */
/***************************************入住提醒*****************************************************/
    /**
     * 获得入住提醒消息
     * @param mAppContext
     * @param page
     */
    public static void postReminder(final AppContext mAppContext, int page, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        final AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("token", getToken(mAppContext));
        // Ten rows per page; p is the page number passed in by the caller.
        params.put("rows", 10);
        params.put("p", page);
        try {
            // One Message is obtained before the request and filled by whichever path runs: a
            // branch of onSuccess, one of the onFailure overloads, or the isSuccess check below.
            // Every one of these paths ends in its own sendMessage.
            final Message message = handler.obtainMessage();
            boolean isSuccess = mHttpClient.post("https://api.example/Drinfo/msgTx", params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // has("stat") is checked because optInt returns 0 for a missing key. A reply
                    // without "stat" therefore falls through to the last else branch.
                    if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                        List<Focus> focusList=new ArrayList<Focus>();
                        try{
                            JSONArray messageArry=response.getJSONArray("message");
                            for(int i=0;i<messageArry.length();i++){
                                JSONObject jsonValue = new JSONObject();
                                jsonValue=messageArry.getJSONObject(i);
                                Focus focus=new Focus();
                                // getString throws when a key is absent, so every item must carry
                                // all nine fields. One incomplete item drops the whole list into
                                // the empty catch, and the message is then sent without obj and
                                // without what being set here.
                                focus.setHeadpic(jsonValue.getString("headpic"));
                                focus.setUserid(jsonValue.getString("user_id"));
                                focus.setUsername(jsonValue.getString("username"));
                                focus.setIsfocus(jsonValue.getString("focus_status"));
                                focus.setTime(jsonValue.getString("ish"));
                                focus.setDesc(jsonValue.getString("desc"));
                                focus.setType(jsonValue.getString("type"));
                                focus.setPid(jsonValue.getString("parameter"));
                                focus.setId(jsonValue.getString("id"));
                                focusList.add(focus);
                            }
                            message.obj = focusList;
                            message.what =  3100;
                        } catch (Exception e) {
                        }
                    } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                        SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                        message.what = 269553936;
                        message.obj = response.optString("message");
                    } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                        message.what = 3111;
                    } else {
                        message.what = 269484033;
                        message.obj = response.optString("message");
                    }
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                    message.what =  269484033;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                    message.what =  269484033;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                    message.what =  269484033;
                    handler.sendMessage(message);
                }
            });
            // When post returns false, 4352 is sent right away and no reply is awaited.
            if(!isSuccess){
                message.what =  4352;
                handler.sendMessage(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


/*****************************************************************************************************/

/*****************************************达人关注****************************************************/
    /*
  达人评论的关注
  */
    public static void TalentAttention(final AppContext mAppContext, final Choiceness mChoiceness, final  List<Choiceness> mChoicenessesList, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("userid", mChoiceness.getUserid());
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
            boolean isSuccess =  mHttpClient.post("https://api.example/Drmyspace/focusUser", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    String msg = response.optString("message");
                    message.obj = msg;
                    try {
                        // The cached "favo_uids" list is read before branching, so both the follow
                        // (200) and unfollow (202) branches change the same list. If it comes back
                        // null, no id is added or removed and null is written back.
                        ArrayList<String> lists = Helper.getConfiglistPreference(mAppContext, "favo_uids");
                        if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                            // Every entry with the same userid is updated, not only the first. The
                            // same person can appear several times in the feed.
                            for (int i = 0; i < mChoicenessesList.size(); i++) {
                                if ((mChoicenessesList.get(i)).getUserid().equals(mChoiceness.getUserid())) {
                                    (mChoicenessesList.get(i)).setAttention(true);
                                }
                            }
                            if (lists != null)
                                lists.add(mChoiceness.getUserid());
                            Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);
                            message.what = 269484288;
                        }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                            SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                            message.what = 269553936;
                            message.obj = response.optString("message");
                        } else if (response.has("stat") && response.optInt("stat") == NOLOGIN) {
                            for (int i = 0; i < mChoicenessesList.size(); i++) {
                                if ((mChoicenessesList.get(i)).getUserid().equals(mChoiceness.getUserid())) {
                                    (mChoicenessesList.get(i)).setAttention(false);
                                }
                            }
                            if (lists != null)
                                lists.remove(mChoiceness.getUserid());
                            Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);
                            // A 202 reply from focusUser is treated as an unfollow, and 285216784
                            // is sent. A 200 reply sends 269484288, the same pair of codes
                            // TalentBrandAttention uses.
                            message.what = 285216784;
                        }else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
                            // Stat 208 sends 1038 with the server text. The focus and comment
                            // calls share this code.
                            message.what = 1038;
                            message.obj = response.optString("message");
                        }  else {
                            message.what = 269484289;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                    message.what = 269484289;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                    message.what = 269484289;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                    message.what = 269484289;
                    handler.sendMessage(message);
                }
            });
            if(!isSuccess){
                message.what =  4352;
                handler.sendMessage(message);
            }
    }


    /*
    达人评论的关注
    */
    public static void TalentDetailAttention(final AppContext mAppContext, final Choiceness mChoiceness, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("userid", mChoiceness.getUserid());
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
        boolean isSuccess =  mHttpClient.post("https://api.example/Drmyspace/focusUser", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String msg = response.optString("message");
                message.obj = msg;
                try {
                    ArrayList<String> lists = Helper.getConfiglistPreference(mAppContext, "favo_uids");
                    if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                        mChoiceness.setAttention(true);
                        if (lists != null)
                            lists.add(mChoiceness.getUserid());
                        Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);
                        // arg1 = 1027 is set only in this method's 200 and 202 branches.
                        // TalentAttention leaves arg1 untouched, so a receiver can tell the two
                        // results apart.
                        message.arg1 = 1027;
                        message.what = 269484288;
                    }else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                        SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                        message.what = 269553936;
                        message.obj = response.optString("message");
                    } else if (response.has("stat") && response.optInt("stat") == NOLOGIN) {
                        mChoiceness.setAttention(false);
                        if (lists != null)
                            lists.remove(mChoiceness.getUserid());
                        Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);
                        message.arg1 = 1027;
                        message.what = 285216784;
                    }else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
                        message.what = 1038;
                        message.obj = response.optString("message");
                    }   else {
                        message.what = 269484289;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                message.what =  269484289;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                message.what = 269484289;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                message.what = 269484289;
                handler.sendMessage(message);
            }
        });
        if(!isSuccess){
            message.what =  4352;
            handler.sendMessage(message);
        }
    }

    /*************************************************达人评论******************************************/
    /**
     * 达人评论
     * @param picId
     * @param content
     * @param toUserId
     * @param handler
     */
    public static void PostTalentComment(final AppContext mAppContext, final String picId, String content,String toUserId, int lavel, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        // to_user_id is sent only when lavel is 1. For any other value the comment goes out
        // without a target user.
        if(lavel==1)
        params.put("to_user_id", toUserId);
        params.put("pic_id",picId);
        params.put("content", content);
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
        boolean isSuccess = mHttpClient.post("https://api.example/Drpicture/subComment", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    // With stat 200 the reply must hold a "redata" object. Its fields are read
                    // with optString and optInt, so missing fields become "" or 0.
                    JSONObject jsonObject=response.optJSONObject("redata");
                    Comment comment = new Comment();
                    comment.setContent(jsonObject.optString("content"));
                    comment.setTo_userid(jsonObject.optString("to_userid"));
                    // createtime is read as an int and turned into a String. A missing or
                    // non-numeric value gives "0".
                    comment.setPost_time(jsonObject.optInt("createtime")+"");
                    comment.setUsername(jsonObject.optString("username"));
                    comment.setFrom_userid(jsonObject.optString("user_id"));
                    // The comment object carries the reply's top-level message alongside the
                    // posted data.
                    comment.setMsg(response.optString("message"));
                    message.obj = comment;
                    message.what =  269484048;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NOLOGIN) {
                    // For a comment, stat 202 sends 269488128 with the server text.
                    message.what = 269488128;
                    message.obj = response.optString("message");
                }else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
                    message.what = 1038;
                    message.obj = response.optString("message");
                } else {
                    message.what =  269484049;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                message.what =  269484049;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                message.what =  269484049;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                message.what =  269484049;
                handler.sendMessage(message);
            }
        });
        if(!isSuccess){
            message.what =  4352;
            handler.sendMessage(message);
        }
    }


    /**
     * 达人举报
     * @param type
     * @param contentId
     * @param handler
     */
    public static void TalentInform(final AppContext mAppContext, int type, String contentId, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        // type and contentId are sent as given. Any stat other than 200 and 209 is reported as
        // 1030, the same code used for transport failures.
        params.put("contentid", contentId);
        params.put("type", type);
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
        boolean isSuccess = mHttpClient.post("https://api.example/Drpicture/subTipoff", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // msg is set first, so the 200 branch and the final else branch both carry the
                // server text. The 209 branch sets obj again from the same key.
                String msg = response.optString("message");
                message.obj = msg;
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    message.what =  1029;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.what =  1030;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                message.what =  1030;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                message.what =  1030;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                message.what =  1030;
                handler.sendMessage(message);
            }
        });
        if(!isSuccess){
            message.what =  4352;
            handler.sendMessage(message);
        }
    }

    /*
         达人关注品牌
         */
    public static void TalentBrandAttention(final AppContext mAppContext, final String brandId, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("brand_id", brandId);
        params.put("token", getToken(mAppContext));
        final Message message = handler.obtainMessage();
        boolean isSuccess =  mHttpClient.post("https://api.example/Drpicture/goFocusBrand", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String msg = response.optString("message");
                message.obj = msg;
                // The brand list is read before branching, like "favo_uids" in the user-follow
                // calls. A null list is saved back unchanged.
                ArrayList<String> lists = ApiClient.getLikeList(mAppContext, "brandId");
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    if (lists != null)
                        lists.add(brandId);
                    saveLikeList(mAppContext, "brandId", lists);
                    message.what = 269484288;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NOLOGIN) {
                    if (lists != null)
                        lists.remove(brandId);
                    saveLikeList(mAppContext, "brandId", lists);
                    message.what = 285216784;
                }  else {
                    message.what = 269484289;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                message.what =  269484289;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                message.what = 269484289;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                message.what = 269484289;
                handler.sendMessage(message);
            }
        });
        if(!isSuccess){
            message.what =  4352;
            handler.sendMessage(message);
        }
    }



 /***********************************************************************************************************/

 /******************************优惠劵******************************************/

 //我的权益列表
 public static void postMyPrivilege(final AppContext mAppContext, final AppHandler handler){
     mHttpClient = new HttpClientUtil(mAppContext);
     final AppRequestParams params = new AppRequestParams(mAppContext);
     params.put("token", getToken(mAppContext));
     try {
         final Message message = handler.obtainMessage();
         boolean isSuccess = mHttpClient.post("https://api.example/Drmyspace/newPrivilegeList", params, new JsonHttpResponseHandler(){
             @Override
             public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                 if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                     // Rows of two shapes share one list and are told apart by the "type" key. A
                     // single "0" row, built from viparr when present, comes first, then one "2"
                     // row per privilegelist item.
                     List<Map<String,String>> MyOilCardList=new ArrayList<Map<String,String>>();
                     JSONObject jsonObject = response.optJSONObject("message");
                     JSONObject jsonOil = jsonObject.optJSONObject("viparr");
                     if(jsonOil!=null){
                         Map<String,String> mapOil=new HashMap<String,String>();
                         mapOil.put("yhmd_bag",jsonOil.optString("yhmd_bag"));
                         mapOil.put("yhmd_watch",jsonOil.optString("yhmd_watch"));
                         mapOil.put("zhekou", jsonOil.optString("zhekou"));
                         mapOil.put("user_phqjd", jsonOil.optString("user_phqjd"));
                         mapOil.put("type", "0");
                         MyOilCardList.add(mapOil);
                     }
                     // With stat 200, "message" must be an object that holds a "privilegelist"
                     // array. viparr may be absent, and then the first row is simply skipped.
                     JSONArray messageArry=jsonObject.optJSONArray("privilegelist");
                     for(int i=0;i<messageArry.length();i++){
                         JSONObject jsonOil1 = new JSONObject();
                         jsonOil1=messageArry.optJSONObject(i);
                         Map<String,String> mapOil1=new HashMap<String,String>();
                         mapOil1.put("prid",jsonOil1.optString("prid"));
                         mapOil1.put("stime",jsonOil1.optString("stime"));
                         mapOil1.put("etime",jsonOil1.optString("etime"));
                         mapOil1.put("name",jsonOil1.optString("name"));
                         // The server's own "type" is kept under "type1" so it does not overwrite
                         // the row marker set below.
                         mapOil1.put("type1",jsonOil1.optString("type"));
                         mapOil1.put("usetype",jsonOil1.optString("usetype"));
                         mapOil1.put("zhekou",jsonOil1.optString("zhekou"));
                         mapOil1.put("desc",jsonOil1.optString("desc"));
                         mapOil1.put("type", "2");
                         MyOilCardList.add(mapOil1);
                     }
                     message.obj = MyOilCardList;
                     message.what =  3130;
                 } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                     SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                     message.what = 269553936;
                     message.obj = response.optString("message");
                 } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                     message.what = 3140;
                 } else {
                     message.what = 269484033;
                     message.obj = response.optString("message");
                 }
                 handler.sendMessage(message);
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                 message.what =  269484033;
                 handler.sendMessage(message);
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                 message.what =  269484033;
                 handler.sendMessage(message);
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                 message.what =  269484033;
                 handler.sendMessage(message);
             }
         });
         if(!isSuccess){
             message.what =  4352;
             handler.sendMessage(message);
         }
     }catch (Exception e){
         e.printStackTrace();
     }
 }

    //兑换接口
    public static void postPrivilegeNum(final AppContext mAppContext,String codeNum, final AppHandler handler){
        mHttpClient = new HttpClientUtil(mAppContext);
        final AppRequestParams params = new AppRequestParams(mAppContext);
        params.put("token", getToken(mAppContext));
        params.put("pricode", codeNum);
        try {
            final Message message = handler.obtainMessage();
            boolean isSuccess = mHttpClient.post("https://api.example/Privilege/dhPrivilegeBycode", params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A successful exchange sends 3141 with no obj.
                    if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                        message.what = 3141;
                    } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                        SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                        message.what = 269553936;
                        message.obj = response.optString("message");
                    } else {
                        // Every stat other than 200 and 209 is reported as 3142 with the server
                        // text. Transport failures below use 269484033 instead.
                        message.what = 3142;
                        message.obj = response.optString("message");
                    }
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                    message.what =  269484033;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
                    message.what =  269484033;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                    message.what =  269484033;
                    handler.sendMessage(message);
                }
            });
            if(!isSuccess){
                message.what =  4352;
                handler.sendMessage(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Every method here follows one pattern: it builds fresh parameters with the stored token and
	 * sends one request. It reports the outcome by filling a single Message from the handler and
	 * sending it. When the client refuses to start the request, it sends 4352 at once instead.
	 */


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
					if(response.has("stat") && response.optInt("stat") == SUCCESS){
						hotTalent.setAttention(true);
						if (configlistPreference != null) {
							// add does not check for an existing entry, so the same id can appear
							// more than once in the cached list.
							configlistPreference.add(hotTalent.getUser_id());
						}
						Helper.saveConfiglistPreference(appContext,"favo_uids",configlistPreference);
						message.what =269484288;
					}else if(response.has("stat") && response.optInt("stat") == TOKEN_FAIL){
						// login expired: forget the stored user id
						SharedPreferenceUtil.saveString(appContext,"userid","");

						message.what = 269553936;
						message.obj = 	response.optString("message");
					}else if(response.has("stat") && response.optInt("stat") == NOLOGIN){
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
				if(response.has("stat")&&response.optInt("stat")== SUCCESS&&response.has("message")){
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
				}else if(response.has("stat")&&response.optInt("stat")== TOKEN_FAIL){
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
				if(response.has("stat")&&response.optInt("stat")== SUCCESS&&response.has("message")){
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
				}else if(response.has("stat")&&response.optInt("stat")== TOKEN_FAIL){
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
				if(response.has("stat")&&response.optInt("stat")== SUCCESS&&response.has("message")){
					// The item is only removed from the local list when index is 0 and a list was
					// given. For any other index the caller's list is left unchanged.
					if(index ==0&&choicenessList!=null){
						choicenessList.remove(choiceness);
					}
					message.what =269484304;
				}else if(response.has("stat")&&response.optInt("stat")== TOKEN_FAIL){
					SharedPreferenceUtil.saveString(appContext,"userid","");
					message.what = 269553936;
				}else if(response.has("stat")&&response.optInt("stat")== NODATA){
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
				if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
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
				} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
					message.what = 269553936;
				} else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
					// In this call a stat of 208 maps to 1038 and 202 maps to 269488128, each
					// carrying the server text.
					message.what = 1038;
					String desc = response.optString("message");
					message.obj = desc;
				} else if (response.has("stat") && response.optInt("stat") == NOLOGIN) {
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
				if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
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

				} else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
					// In this call 208 maps to 1033, unlike the settlement call, where it maps to
					// 1038.
					message1.what = 1033;
					String desc = response.optString("message");
					message1.obj = desc;
				} else if (response.has("stat") && response.optInt("stat") == 250) {
					message1.what = 250;
					String desc = response.optString("message");
					message1.obj = desc;
				} else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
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

	/**
	 * Static entry points that each send one request and report the result to an AppHandler through a
	 * single Message. The handler tells outcomes apart by msg.what and reads msg.obj, whose type
	 * depends on that value and on the method.
	 */


    /**
     * 保养付款
     * Conserve/createServiceOrder
     *
     * @param shipping_type: 1保养邮寄，2快递到店
     * @param message:       备注
     * @param addrid:        地址id
     * @param sid:           下单商品id
     * @param bid:           请选择保养地
     * @param pays_id:       支付方式
     */
    public static void TakePayForCuringJD(final AppContext context, final String addrid, final int shipping_type,
                                          final String message, final int pays_id, final String sid, final String total,
                                          String bid, String prid, int youhui_type, String desc, String pics, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("addrid", addrid);
        params.put("shipping_type", shipping_type);
        params.put("message", message);
        params.put("payid", pays_id);
        params.put("sid", sid);
        params.put("total", total);
        params.put("youhui_type", youhui_type);
        params.put("desc", desc);
        params.put("pics", pics);
        // bid and prid are sent only when not blank; the other fields are always put.
        if (!StringUtils.isBlank(bid)) {
            params.put("bid", bid);
        }
        if (!StringUtils.isBlank(prid)) {
            params.put("prid", prid);
        }
        // One Message is obtained before the request and filled by whichever callback runs. A
        // Message can be sent only once, so each path sets what and obj and sends it a single
        // time.
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Conserve/createServiceOrder";
        // If post returns false, no response handler is involved here, and 4352 is sent at once
        // with no obj.
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optInt returns 0 when stat is absent, so a reply without stat always reaches the
                // final branch. Success also needs a message key.
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        PayInfo info = new PayInfo();
                        // The shape of message depends on the pay type that was sent. Types 1, 2,
                        // 4 and 8 read a nested object, 3 reads it as a plain string, and 5 and 6
                        // read top-level strings. Any other pays_id still reports success,
                        // carrying an empty PayInfo.
                        if (pays_id == 1) {
                            JSONObject object = response.getJSONObject("message");
                            info.setSubject(object.getString("subject"));
                            info.setOrder_sn(object.getString("order_sn"));
                            info.setTotal_fee(object.getString("total_fee"));
                        } else if (pays_id == 2) {
                            JSONObject object = response.getJSONObject("message");
                            info.setSign(object.getString("sign"));
                            info.setPrepay_id(object.getString("prepay_id"));
                            info.setAppid(object.getString("appid"));
                            info.setNonce_str(object.getString("nonce_str"));
                        } else if (pays_id == 3) {
                            info.setOrder_sn(response.getString("message"));
                        } else if (pays_id == 4) {
                            JSONObject object = response.getJSONObject("message");
                            info.setOrder_sn(object.getString("order_sn"));
                            // total_fee is read as a double and turned back into text, so 12.5
                            // becomes "12.5" and a whole 10 becomes "10.0". Type 1 instead keeps
                            // the server's text as it came.
                            info.setTotal_fee(String.valueOf(object.getDouble("total_fee")));
                        } else if (pays_id == 5) {
                            // For type 5, order_id sits beside message at the top level of the
                            // reply, not inside it.
                            info.setOrder_id(response.optString("order_id"));
                            info.setMessage(response.optString("message"));
                        } else if (pays_id == 6) {
                            info.setMessage(response.optString("message"));
                        } else if (pays_id == 8) {
                            JSONObject object = response.getJSONObject("message");
                            info.setOrder_sn(object.getString("order_sn"));
                            info.setTotal_fee(String.valueOf(object.getDouble("total_fee")));
                        }
                        msg.obj = info;
                        msg.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
                    msg.what = 1033;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 250) {
                    msg.what = 250;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else {
                    msg.what = 269484033;
                    msg.obj = response.optString("message");
                }
                handler.sendMessage(msg);
            }

            // The three onFailure overloads cover an error body parsed as an object, parsed as an
            // array, or left as raw text. All report the same code, so the caller does not need to
            // tell them apart.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }

    /**
     * 保养 零元/低于钱包     余额支付
     * Conserve/goAccountPay
     *
     * @param handler
     * @param encode_data
     * @param pay_id
     */
    public static void PayByWalletForCuring(final AppContext context, String encode_data, final int pay_id, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("encodedata", encode_data);
        params.put("pay_id", pay_id);
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Conserve/goAccountPay";
        // Every failure here uses 269549825, the same code as an unrecognised stat. Only the stat
        // case carries the message text in obj.
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 269549825;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 269549825;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 269549825;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // info holds the same text as message, and the final branch sends it as obj.
                String info = response.optString("message");
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    msg.what = 269549824;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 204) {
                    msg.what = 1012;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 205) {
                    msg.what = 1012;
                    msg.obj = response.optString("message");
                } else {
                    msg.obj = info;
                    msg.what = 269549825;
                }
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }


    /**
     * 获取我的保养列表
     * 加载我的保养列表
     * Myconserve/myYhorder
     */
    public static void getMyCuringList(final AppContext context, int p, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("p", p);
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Myconserve/myYhorder";
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only the raw-text failure logs the response before reporting.
                LogUtils.d("我的养护列表购买", responseString);
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // An empty message array still counts as success and yields an empty list.
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        JSONArray array = response.getJSONArray("message");
                        List<Order> orders = new ArrayList<Order>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Order order = new Order();
                            order.setOrder_id(object.optString("order_id"));
                            order.setPay_id(object.optString("pay_id"));
                            order.setOrder_sn(object.optString("order_sn"));
                            // sid is stored as the goods id and small_st as small_str, so the
                            // setter names differ from the keys.
                            order.setGoods_id(object.optString("sid"));
                            order.setInvoice_no(object.optString("invoice_no"));
                            order.setComflag(object.optString("comflag"));
                            order.setOrder_status(object.optString("order_status"));
                            order.setUser_id(object.optString("user_id"));
                            order.setShipping_type(object.optString("shipping_type"));
                            order.setSmall_str(object.optString("small_st"));

                            // name, imgs and goods_amount go into a nested GoodsDetail, with
                            // goods_amount kept as ph_price.
                            GoodsDetail goods = new GoodsDetail();
                            goods.setGoods_name(object.optString("name"));
                            goods.setGoods_images(object.optString("imgs"));
                            goods.setPh_price(object.optString("goods_amount"));
                            order.setmGoods(goods);


                            // optInt gives 0 for any absent key, so these flags and counts default
                            // to 0.
                            order.setIs_open_vipmd(object.optInt("is_open_vipmd"));
                            order.setIs_open_yhq(object.optInt("is_open_yhq"));
                            order.setService_type(object.optInt("service_type"));
                            order.setYhq_num(object.optInt("yhq_num"));
                            order.setVipmd_num(object.optInt("vipmd_num"));
                            order.setIs_open_tq(object.optInt("is_open_tq"));
                            order.setTqyh_num(object.optInt("tqyh_num"));
                            orders.add(order);
                        }
                        msg.obj = orders;
                        msg.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else {
                    msg.what = 269484033;
                    msg.obj = response.optString("message");
                }
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }

    /**
     * 立即付款
     * Conserve/nowGopay
     */
    public static void NowGoPayForCuring(final AppContext context, final int pay_id, final Order order, final String total,
                                         String prid, int youhui_type, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        // order must not be null; only its id is sent.
        params.put("orderid", order.getOrder_id());
        params.put("pay_id", pay_id);
        params.put("total", total);
        params.put("youhui_type", youhui_type);
        if (!StringUtils.isBlank(prid)) {
            params.put("prid", prid);
        }
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Conserve/nowGopay";
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        PayInfo info = new PayInfo();
                        // Unlike TakePayForCuringJD, this method has no branch for 5, so pay_id 5
                        // reports success with an empty PayInfo.
                        if (pay_id == 1) {
                            JSONObject object = response.getJSONObject("message");
                            info.setSubject(object.getString("subject"));
                            info.setOrder_sn(object.getString("order_sn"));
                            info.setTotal_fee(object.getString("total_fee"));
                        } else if (pay_id == 2) {
                            JSONObject object = response.getJSONObject("message");
                            info.setSign(object.getString("sign"));
                            info.setPrepay_id(object.getString("prepay_id"));
                            info.setAppid(object.getString("appid"));
                            info.setNonce_str(object.getString("nonce_str"));
                        } else if (pay_id == 3) {
                            info.setOrder_sn(response.getString("message"));
                        } else if (pay_id == 4) {
                            JSONObject object = response.getJSONObject("message");
                            info.setOrder_sn(object.getString("order_sn"));
                            info.setTotal_fee(String.valueOf(object.getDouble("total_fee")));
                        } else if (pay_id == 6) {
                            info.setMessage(response.optString("message"));
                        } else if (pay_id == 8) {
                            JSONObject object = response.getJSONObject("message");
                            info.setOrder_sn(object.getString("order_sn"));
                            info.setTotal_fee(String.valueOf(object.getDouble("total_fee")));
                        }
                        msg.obj = info;
                        msg.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
                    msg.what = 1033;
                    msg.obj = response.optString("message");
                } else {
                    msg.what = 269484033;
                    msg.obj = response.optString("message");
                }
                handler.sendMessage(msg);
            }

            // Transport failures here share 269484033 with an unrecognised stat, where
            // TakePayForCuringJD uses 1040 instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }

    /**
     * 绑定管家
     * Guanjia/bindguanjia
     */
    public static void BangHouseKeep(final AppContext context, String guanjia_id, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("id", guanjia_id);
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Guanjia/bindguanjia";
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // obj starts as the message text so that every non-200 branch sends it without
                // setting it again.
                String info = response.optString("message");
                msg.obj = info;
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        JSONObject object = response.getJSONObject("message");
                        HashMap<String, String> hash = new HashMap<String, String>();
                        hash.put("hx_user", object.getString("hx_user"));
                        hash.put("user_id", object.getString("user_id"));
                        hash.put("username", object.getString("username"));
                        hash.put("u_head", object.getString("u_head"));
                        // obj becomes the map only when hx_user, user_id, username and u_head are
                        // all present. If one is missing, the exception leaves obj as the message
                        // text, and what is still set to 269484032 below, because that line
                        // follows the try.
                        msg.obj = hash;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msg.what = 269484032;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    msg.what = 269484033;
                } else {
                    msg.what = 269484033;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 269484033;
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }


    /**
     * 大牌专题
     */
    public static void getSpecialSalling(final AppContext context, final AppHandler handler) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Index/getDiscount";
        // Sent as GET and, unlike the other methods, without a token.
        if (!mHttpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("大牌专题列表", response.toString());
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    SpecialSelling specialSelling = new SpecialSelling();
                    JSONArray array = response.optJSONArray("message");
                    List<GoodsDetail> goodsDetails = new ArrayList<GoodsDetail>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        GoodsDetail detail = new GoodsDetail();
                        detail.setId(object.optString("id"));
                        detail.setGoods_name(object.optString("goods_name"));
                        detail.setBrand_english(object.optString("brand_english"));
                        detail.setPh_price(object.optString("ph_price"));
                        detail.setGoods_price(object.optString("goods_price"));
                        // is_discount may arrive as an empty string, which is stored as 0. Any
                        // other value goes through parseInt, so "1" becomes 1.
                        if (object.optString("is_discount").equals(""))
                            detail.setIs_discount(0);
                        else
                            detail.setIs_discount(Integer.parseInt(object.optString("is_discount")));
                        detail.setDiscount_price(object.optString("discount_price"));
                        detail.setGoods_images(object.optString("img"));
                        detail.setSale_price(object.optString("sale_price"));
                        detail.setShelevs_type(object.optString("shelevs_type"));
                        goodsDetails.add(detail);
                    }
                    specialSelling.setList(goodsDetails);
                    // image, title, url and share_url are read from the top level of the reply,
                    // beside the message array.
                    specialSelling.setImage(response.optString("image"));
                    specialSelling.setTitle(response.optString("title"));
                    specialSelling.setUrl(response.optString("url"));
                    specialSelling.setShare_url(response.optString("share_url"));
                    msg.obj = specialSelling;
                    // Success and failure use 1044 and 1045 here rather than the codes shared by
                    // the other methods.
                    msg.what = 1044;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else {
                    msg.what = 1045;
                    msg.obj = response.optString("message");
                }
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }


    /**
     * 发现
     * Findgoods/getList
     */
    public static void getMyFind(final AppContext context, final AppHandler handler, int p) {
        mHttpClient = new HttpClientUtil(context);
        AppRequestParams params = new AppRequestParams(context);
        params.put("token", getToken(context));
        params.put("p", p);
        final Message msg = handler.obtainMessage();
        String url = "https://apiv1.shop.example/Findgoods/getList";
        if (!mHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                msg.what = 1040;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    JSONArray array = response.optJSONArray("message");
                    List<Object> list = new ArrayList<Object>();
                    for (int i = 0; i < array.length(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        JSONObject object = array.optJSONObject(i);
                        map.put("id", object.optString("id"));
                        map.put("goods_name", object.optString("goods_name"));
                        map.put("goods_images", object.optString("goods_images"));
                        map.put("user_id", object.optString("user_id"));
                        map.put("total", object.optString("total"));
                        map.put("brand", object.optString("brand"));
                        map.put("cate", object.optString("cate"));
                        map.put("chengse", object.optString("chengse"));
                        map.put("qita", object.optString("qita"));
                        // Each item carries its own imgs array, copied into a List<String> under
                        // the same key. Every other value in the map is a string.
                        JSONArray json = object.optJSONArray("imgs");
                        List<String> img = new ArrayList<String>();
                        for (int j = 0; j < json.length(); j++) {
                            img.add(json.optString(j));
                        }
                        map.put("imgs", img);
                        // The server key head is exposed to the caller as u_head.
                        map.put("u_head", object.optString("head"));
                        map.put("name", object.optString("name"));
                        map.put("time", object.optString("time"));
                        list.add(map);
                    }
                    msg.obj = list;
                    // Success is reported as 1036, with a List of maps, one per item.
                    msg.what = 1036;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else {
                    msg.what = 269484033;
                    msg.obj = response.optString("message");
                }
                handler.sendMessage(msg);
            }
        })) {
            msg.what = 4352;
            handler.sendMessage(msg);
        }
    }

	/**
	 * Static request helpers. Each one builds params, starts one request and reports through a Message
	 * on the given handler; the handler tells outcomes apart by the what codes set below. A false
	 * return from post means the request never started, and the message is then sent with 4352.
	 */

    public static void getFind(AppContext appContext, final AppHandler handler, int p) {
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("token", getToken(appContext));
        params.put("p", p);
        // The message is obtained before the request so that every callback can fill and send this
        // one instance. Only one path sends it per call, either a callback or the false branch.
        final Message message = handler.obtainMessage();
        // Any stat other than 200, 209 or 201 falls through to 269484033 with the server's message
        // text.
        if (mHttpClient.post("https://api.shop.example/Findgoods/getFindgoods", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Success needs both stat 200 and a message key. The list items are read from
                // message as an array.
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    JSONArray jsonArray = response.optJSONArray("message");
                    List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
                    // An empty array still counts as success: an empty list is sent with 1037.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> datas = new HashMap<String, Object>();

                            JSONObject jsonObject = jsonArray
                                    .optJSONObject(i);
                            datas.put("id", jsonObject.optString("id"));
                            datas.put("user_id", jsonObject.optString("user_id"));
                            datas.put("name", jsonObject.optString("name"));
                            // The server's "head" field is stored under "u_head", the key
                            // consumers of this map read.
                            datas.put("u_head", jsonObject.optString("head"));
                            datas.put("time", jsonObject.optString("time"));

                            datas.put("goods_name", jsonObject.optString("goods_name"));
                            datas.put("goods_images", jsonObject.optString("goods_images"));
                            datas.put("total", jsonObject.optString("total"));
                            datas.put("brand", jsonObject.optString("brand"));
                            datas.put("cate", jsonObject.optString("cate"));
                            datas.put("chengse", jsonObject.optString("chengse"));
                            datas.put("qita", jsonObject.optString("qita"));

                            // Each item is expected to carry an imgs array. The URLs keep their
                            // server order.
                            JSONArray jsonArray1 = jsonObject.optJSONArray("imgs");
                            List<String> imgs = new ArrayList<String>();
                            for (int k = 0; k < jsonArray1.length(); k++) {
                                imgs.add(jsonArray1.optString(k));
                            }
                            datas.put("imgs", imgs);
                            maps.add(datas);
                        }
                    }
                    message.obj = maps;
                    message.what = 1037;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    // 201 is sent with no obj.
                    message.what = 201;
                } else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * Same codes as getFind, except that success is 3038 and each entry's fields depend on its
     * type.
     */
    public static void getFindDetail(AppContext appContext, final AppHandler handler, int p, int goodsId) {
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("token", getToken(appContext));
        params.put("id", goodsId);
        params.put("p", p);
        final Message message = handler.obtainMessage();
        if (mHttpClient.post("https://api.shop.example/Findgoods/detail", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    JSONArray jsonArray = response.optJSONArray("message");
                    List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> datas = new HashMap<String, Object>();

                            JSONObject jsonObject = jsonArray
                                    .optJSONObject(i);
                            String type = jsonObject.optString("type");
                            // Type "1" carries plain text in content. Any other type carries a
                            // JSON object encoded as a string in content.
                            if ("1".equals(type)) {
                                datas.put("type", type);
                                datas.put("username", jsonObject.optString("username"));
                                datas.put("user_head_pic", jsonObject.optString("user_head_pic"));
                                datas.put("content", jsonObject.optString("content"));
                                datas.put("from_userid", jsonObject.optString("from_userid"));
                            } else {
                                datas.put("type", type);
                                datas.put("username", jsonObject.optString("username"));
                                datas.put("user_head_pic", jsonObject.optString("user_head_pic"));
                                datas.put("from_userid", jsonObject.optString("from_userid"));

                                JSONObject jsonObject2 = null;
                                try {
                                    // If content does not parse, the entry is still added with
                                    // only type, username, user_head_pic and from_userid, and has
                                    // no id or goods keys.
                                    jsonObject2 = new JSONObject(jsonObject.optString("content"));
                                    datas.put("id", jsonObject2.optString("id"));
                                    datas.put("goods_name", jsonObject2.optString("goods_name"));
                                    datas.put("goods_images", jsonObject2.optString("goods_images"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            maps.add(datas);
                        }
                    }
                    message.obj = maps;
                    message.what = 3038;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    message.what = 201;
                } else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 发表评论
     */

    public static void setComment(AppContext appContext, final AppHandler handler, int type,
                                  int id, String msg) {
        // sub is always 1. type, content and goodsid describe the comment being posted.
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("token", getToken(appContext));
        params.put("sub", 1);
        params.put("type", type);
        params.put("content", msg);
        params.put("goodsid", id);
        final Message message = handler.obtainMessage();
        if (mHttpClient.post("https://api.shop.example/Findgoods/submessage", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Success (3434) also requires a message key, although its value is not read. 201
                // has no branch here and ends in the 269484033 path.
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    message.what = 3434;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 找货跳转
     */

    public static void GetFindDetail2(AppContext appContext, final AppHandler handler, int id) {
        // No token is sent for this lookup, only the id.
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("id", id);
        final Message message = handler.obtainMessage();
        if (mHttpClient.post("https://api.shop.example/Findgoods/tiaozhuan", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    // message is a single object here rather than a list. The map has the keys of
                    // a getFind item, without "total" and with "i" set to 1.
                    JSONObject jsonObject = response.optJSONObject("message");
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("id", jsonObject.optString("id"));
                    maps.put("user_id", jsonObject.optString("user_id"));
                    maps.put("name", jsonObject.optString("name"));
                    maps.put("u_head", jsonObject.optString("head"));
                    maps.put("time", jsonObject.optString("time"));
                    maps.put("goods_name", jsonObject.optString("goods_name"));
                    maps.put("goods_images", jsonObject.optString("goods_images"));
                    maps.put("brand", jsonObject.optString("brand"));
                    maps.put("cate", jsonObject.optString("cate"));
                    maps.put("chengse", jsonObject.optString("chengse"));
                    maps.put("qita", jsonObject.optString("qita"));
                    maps.put("i", 1);
                    JSONArray jsonArray1 = jsonObject.optJSONArray("imgs");
                    List<String> imgs = new ArrayList<String>();
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        imgs.add(jsonArray1.optString(k));
                    }
                    maps.put("imgs", imgs);
                    message.obj = maps;
                    message.what = 3436;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }


    /**
     * 专家发帖
     */

    public static void ExpartNum(AppContext appContext, final AppHandler handler) {
        // 200 sends 3200 with no obj. 201 sends 3201 with koujifen and isgou as strings in a
        // Map<String, String>, unlike the Object maps of the other methods.
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("token", getToken(appContext));
        final Message message = handler.obtainMessage();
        if (mHttpClient.post("https://api.shop.example/Expertgoods/checkNowdatePostnum", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    message.what = 3200;
                } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("koujifen", response.optString("koujifen"));
                    maps.put("isgou", response.optString("isgou"));
                    message.obj = maps;
                    message.what = 3201;
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else {
                    message.what = 269484033;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 我的自发列表
     */
    public static void PonhuList(final AppContext appContext, String order, String keyword, String cateid,
                                 String brandid, int page, final AppHandler handler, String priceflag,
                                 String people, String colour, String storeid, int type) {
        // A GET request with no token. Every filter string is passed on as given.
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("order", order);
        params.put("keyword", keyword);
        params.put("cateid", cateid);
        params.put("brandid", brandid);
        params.put("priceflag", priceflag);
        params.put("people", people);
        params.put("colour", colour);
        params.put("p", page);
        params.put("storeid", storeid);
        params.put("type", type);
        LogUtils.d("自发列表", "https://api.shop.example/Goods/zyindex" + params.toString());
        final Message message = handler.obtainMessage();
        // Failures here send 269484033, the same code as an unrecognised stat, not 1040.
        if (mHttpClient.get("https://api.shop.example/Goods/zyindex", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("胖虎自发列表", response.toString());
                if (response.has("stat") && response.optInt("stat") == SUCCESS) {
                    // With stat 200 but no message key, the error code is sent and the method
                    // returns at once, so the send at the end is not reached a second time.
                    if (!response.has("message")) {
                        message.what = 269484033;
                        handler.sendMessage(message);
                        return;
                    }
                    try {
                        JSONArray jsonArray = response.getJSONArray("message");
                        String goodsnum = response.optString("goodsnum");
                        List<GoodsDetail> goodsDetails = new ArrayList<GoodsDetail>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            GoodsDetail goodsDetail = new GoodsDetail();
                            goodsDetail.setId(jsonObject.optString("id"));
                            // An item is marked as collected when its id equals any entry in the
                            // saved favourite list. With no favourites, every item keeps the
                            // GoodsDetail default.
                            List<String> collectionList = getFavoList(appContext);
                            if (collectionList != null && collectionList.size() > 0) {
                                for (int j = 0; j < collectionList.size(); j++) {
                                    if (collectionList.get(j).equals(jsonObject.optString("id"))) {
                                        goodsDetail.setCollection(true);
                                    }
                                }
                            }
                            goodsDetail.setGoods_images(jsonObject.optString("goods_images"));
                            goodsDetail.setGoods_price(jsonObject.optString("goods_price"));
                            goodsDetail.setPh_price(jsonObject.optString("ph_price"));
                            goodsDetail.setGoods_name(jsonObject.optString("goods_name"));
                            goodsDetail.setLoveit_counts(jsonObject.optString("loveit_counts"));
                            // optInt gives 0 when these fields are missing or not numeric.
                            goodsDetail.setCheckresult(jsonObject.optInt("checkresult"));
                            goodsDetail.setShelevs_type(jsonObject.optString("shelevs_type"));
                            goodsDetail.setHy_mins(jsonObject.optInt("hy_mins"));
                            goodsDetail.setIs_self(jsonObject.optString("is_self"));
                            goodsDetail.setIs_promise(jsonObject.optString("is_promise"));
                            goodsDetail.setTrans_type(jsonObject.optString("trans_type"));
                            goodsDetail.setUser_id(jsonObject.optString("user_id"));
                            goodsDetail.setSort(jsonObject.optString("sort"));
                            goodsDetail.setIs_sdsend(jsonObject.optInt("is_sdsend"));
                            goodsDetail.setIs_baoyou(jsonObject.optInt("is_baoyou"));
                            goodsDetail.setIs_discount(jsonObject.optInt("is_discount"));
                            goodsDetail.setDiscount_price(jsonObject.optString("discount_price"));
                            goodsDetail.setOriginal_price(jsonObject.optString("original_price"));
                            goodsDetail.setSend_time(jsonObject.optString("send_time"));
                            goodsDetail.setChengse(jsonObject.optString("chengse"));
                            goodsDetail.setBrand_name(jsonObject.optString("brand_name"));
                            goodsDetail.setBrand_english(jsonObject.optString("brand_english"));
                            goodsDetails.add(goodsDetail);
                        }
                        message.obj = goodsDetails;
                        // arg1 carries the total goods count from goodsnum alongside this page's
                        // list in obj.
                        message.arg1 = Integer.parseInt(goodsnum);
                        message.what = 269484032;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    // This method reads the 209 text from "message".
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NODATA) {
                    // 201 sends 3901 with no obj.
                    message.what = 3901;
                } else {
                    message.what = 269484033;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

    /**
     * 支付
     *
     * @param pay_id     支付方式
     */
    public static void NowGoPayForCuring(AppContext appContext, final int pay_id, String order_sn, String prid,
                                         int youhui_type, final AppHandler handler) {
        // pay_id is final because the success callback reads it to pick the payload shape.
        mHttpClient = new HttpClientUtil(appContext);
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("token", getToken(appContext));
        params.put("orderid", order_sn);
        params.put("pay_id", pay_id);
        params.put("youhui_type", youhui_type);
        // prid is sent only when it is not blank, so the server sees no prid key at all for an
        // empty or blank value.
        if (!StringUtils.isBlank(prid)) {
            params.put("prid", prid);
        }
        final Message message = handler.obtainMessage();
        if (mHttpClient.post("https://api.shop.example/Conserve/nowGopay", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("stat") && response.optInt("stat") == SUCCESS && response.has("message")) {
                    try {
                        PayInfo payInfo = new PayInfo();
                        // The shape of message depends on pay_id. 1: an object with subject,
                        // order_sn and total_fee. 2: an object with sign, prepay_id, appid and
                        // nonce_str. 3: the order sn as a plain string. 4 and 8: an object whose
                        // total_fee is numeric. 6: plain text kept as the PayInfo message.
                        if (pay_id == 1) {
                            JSONObject jsonObject = response.getJSONObject("message");
                            payInfo.setSubject(jsonObject.getString("subject"));
                            payInfo.setOrder_sn(jsonObject.getString("order_sn"));
                            payInfo.setTotal_fee(jsonObject.getString("total_fee"));

                        } else if (pay_id == 2) {
                            JSONObject jsonObject = response.getJSONObject("message");
                            payInfo.setSign(jsonObject.getString("sign"));
                            payInfo.setPrepay_id(jsonObject.getString("prepay_id"));
                            payInfo.setAppid(jsonObject.getString("appid"));
                            payInfo.setNonce_str(jsonObject.getString("nonce_str"));

                        } else if (pay_id == 3) {
                            payInfo.setOrder_sn(response.getString("message"));
                        } else if (pay_id == 4) {
                            JSONObject jsonObject = response.getJSONObject("message");
                            payInfo.setOrder_sn(jsonObject.getString("order_sn"));
                            // total_fee is read as a double and turned back into text, so 12.5
                            // becomes "12.5" and 12 becomes "12.0".
                            payInfo.setTotal_fee(String.valueOf(jsonObject.getDouble("total_fee")));
                        } else if (pay_id == 6) {
                            payInfo.setMessage(response.optString("message"));
                        } else if (pay_id == 8) {
                            JSONObject jsonObject = response.getJSONObject("message");
                            payInfo.setOrder_sn(jsonObject.getString("order_sn"));
                            payInfo.setTotal_fee(String.valueOf(jsonObject.getDouble("total_fee")));
                        }
                        // Any other pay_id still counts as success: an empty PayInfo is sent with
                        // 35205.
                        message.obj = payInfo;
                        message.what = 35205;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.has("stat") && response.optInt("stat") == TOKEN_FAIL) {
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == NOBINDPHONE) {
                    // 208 has its own code, 1033, and carries the server's message text.
                    message.what = 1033;
                    message.obj = response.optString("message");
                } else {
                    // Unrecognised stats use 35206 here rather than the generic 269484033, which
                    // is kept for transport failures.
                    message.what = 35206;
                    message.obj = response.optString("message");
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
        }) == false) {
            message.what = 4352;
            handler.sendMessage(message);
        }
    }

}
