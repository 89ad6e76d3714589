package com.brilero.punkhoo.api;

import android.os.Bundle;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.adapter.CircularImageAdapter;
import com.brilero.punkhoo.bean.Choiceness;
import com.brilero.punkhoo.bean.CommUser;
import com.brilero.punkhoo.bean.HotPic;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PraiseBean;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the photo-share HTTP API. Each call posts or gets one endpoint with the
 * stored token and reports the outcome as exactly one Message to the caller's AppHandler. The what
 * value tells the outcome, and obj, arg1 or a Bundle carries the data.
 */
public class ApiClient {

	/**
	 * This field is replaced on every call, so concurrent calls share whichever instance was
	 * created last. Each request still holds its own client reference through the call that
	 * started it.
	 */
	private static HttpClientUtil mHttpClient;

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
								&& jsob.optInt("stat") == 200) {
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
								&& jsob.optInt("stat") == 209) {
							// stat 209 overwrites the saved userid with an empty string before the
							// handler is told with 269553936.
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes = jsob.optString("messgae");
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
								&& jsob.optInt("stat") == 200) {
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
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes = jsob.optString("messgae");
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
								&& jsob.optInt("stat") == 200) {
							// 200 and 201 share the code 3001, so the receiver tells them apart
							// only by the text in obj.
							message.what = 3001;
							String isfirst = jsob.optString("message");
							message.obj = isfirst;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 201) {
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
								&& jsob.optInt("stat") == 200) {
							message.what = 3002;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 201) {
							message.what = 3002;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 202) {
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
								&& jsob.optInt("stat") == 200) {
							message.what = 3003;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 201) {
							message.what = 3004;
						}else if (jsob.has("stat")
								&& jsob.optInt("stat") == 202) {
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
								&& jsob.optInt("stat") == 200) {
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
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 201) {
							message.what = 3009;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 202) {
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
								&& jsob.optInt("stat") == 200) {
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
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269488128;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 201) {
							message.what = 3011;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 202) {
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
								&& jsob.optInt("stat") == 200) {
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
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes1 = jsob.optString("message");
							message.obj = errorMes1;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 202) {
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
								&& jsob.optInt("stat") == 208) {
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
								&& jsob.optInt("stat") == 200) {
							hotPic.setCollection(true);
							hotPic.setFavo_num(num + 1 + "");

							if (mList != null) {
								mList.add(hotPic.getPid());
							}
							saveLikeList(mAppContext, "picId", mList);

							message.what = 269484288;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 209) {
							SharedPreferenceUtil.saveString(mAppContext,
									"userid", "");
							message.what = 269553936;
							String errorMes1 = jsob.optString("message");
							message.obj = errorMes1;
						} else if (jsob.has("stat")
								&& jsob.optInt("stat") == 202) {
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
								&& jsob.optInt("stat") == 208) {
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

}
