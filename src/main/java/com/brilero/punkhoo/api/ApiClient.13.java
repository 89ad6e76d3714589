package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request helpers. Each one builds params, starts one request and reports through a Message
 * on the given handler; the handler tells outcomes apart by the what codes set below. A false
 * return from post means the request never started, and the message is then sent with 4352.
 */
public class ApiClient {

    private static HttpClientUtil mHttpClient;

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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = response.optString("messgae");
                } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = response.optString("messgae");
                } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
                    message.what = 3434;
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = response.optString("messgae");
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
                if (response.has("stat") && response.optInt("stat") == 200) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = response.optString("messgae");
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
                if (response.has("stat") && response.optInt("stat") == 200) {
                    message.what = 3200;
                } else if (response.has("stat") && response.optInt("stat") == 201) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("koujifen", response.optString("koujifen"));
                    maps.put("isgou", response.optString("isgou"));
                    message.obj = maps;
                    message.what = 3201;
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = response.optString("messgae");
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
                if (response.has("stat") && response.optInt("stat") == 200) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    // This method reads the 209 text from "message".
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = response.optString("messgae");
                } else if (response.has("stat") && response.optInt("stat") == 208) {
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
