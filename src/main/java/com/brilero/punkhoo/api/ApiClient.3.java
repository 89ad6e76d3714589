package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.Logistics;
import com.brilero.punkhoo.bean.LogisticsDetail;
import com.brilero.punkhoo.bean.MyRedPacketAvailableBean;
import com.brilero.punkhoo.bean.MyRewardsRecodeBean;
import com.brilero.punkhoo.bean.RefundApplicationBean;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each post one form to a server endpoint and report the outcome to an
 * AppHandler as a single Message. Most methods share these codes: 4352 when post returns false,
 * 269549841 for a transport failure, and 269553936 for a reply with stat 209. Each path sends the
 * one Message once, because an Android Message cannot be sent twice.
 */
public class ApiClient {

    /**
     * Reassigned at the start of every request method. Each call uses the instance it has just
     * created.
     */
    private static HttpClientUtil mHttpClient;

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
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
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
                                && jsonObject.optInt("stat") == 209) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("messgae");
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
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
                            try {
                                String str = jsonObject.getString("message");
                                message.obj = str;
                                message.what = 120;
                            } catch (Exception e) {
                            }
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == 209) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("messgae");
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == 202) {
                            try {
                                String str = jsonObject.getString("message");
                                message.obj = str;
                                message.what = 121;
                            } catch (Exception e) {
                            }
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == 208) {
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
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
                            // The caller's id comes back unchanged as an Integer, so the handler
                            // can tell which action the check was made for.
                            message.obj = id;
                            message.what = 131;
                        } else if (jsonObject.has("stat")
                                && jsonObject.optInt("stat") == 209) {
                            // In this method a 209 reply maps to 132, not the shared 269553936.
                            message.what = 132;
                            message.obj = jsonObject.optString("messgae");
                        } else {
                            message.what = 269484033;
                            message.obj = jsonObject.optString("messgae");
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
                                && jsonObject.optInt("stat") == 200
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
                                && jsonObject.optInt("stat") == 209) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("messgae");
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
                                && jsonObject.optInt("stat") == 200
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
                                && jsonObject.optInt("stat") == 209) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("messgae");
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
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

                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
                    message.what = 269553936;
                    message.obj = jsonObject.optString("messgae");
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
                        if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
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
                                && jsonObject.optInt("stat") == 200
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
                                && jsonObject.optInt("stat") == 209) {
                            message.what = 269553936;
                            message.obj = jsonObject.optString("messgae");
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
                        && response.optInt("stat") == 200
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
                        && response.optInt("stat") == 209) {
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

}
