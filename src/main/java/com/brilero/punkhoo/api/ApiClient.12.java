package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.Order;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.SpecialSelling;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that each send one request and report the result to an AppHandler through a
 * single Message. The handler tells outcomes apart by msg.what and reads msg.obj, whose type
 * depends on that value and on the method.
 */
public class ApiClient {

    /**
     * Replaced with a new HttpClientUtil at the start of every call, so each request uses the
     * instance created in its own call.
     */
    private static HttpClientUtil mHttpClient;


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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 208) {
                    msg.what = 1033;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 250) {
                    msg.what = 250;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if (response.has("stat") && response.optInt("stat") == 200) {
                    msg.what = 269549824;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    msg.what = 269553936;
                    msg.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 208) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    msg.what = 269553936;
                } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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

}
