package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PraiseBean;
import com.brilero.punkhoo.bean.PraiseBeans;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the shop API. Each method sends one request and reports back through a single
 * Message from the given AppHandler: what holds the outcome code and obj holds the parsed payload
 * or the server's message text.
 */
public class ApiClient {

    /**
     * Replaced with a new instance at the start of every method.
     */
    private static HttpClientUtil mHttpClient;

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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
                    message.what = 123;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                }else if(response.has("stat") && response.optInt("stat") == 209){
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                }else if (response.has("stat") && response.optInt("stat") == 209){
                    message.what = 269553936;
                } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209){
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                }else if (response.has("stat") && response.optInt("stat") == 209){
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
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
                }else if (response.has("stat") && response.optInt("stat") == 209){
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
                if (response.has("stat") && response.optInt("stat") == 200) {
                    message.what = 269549824;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 209){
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
                if (response.has("stat") && response.optInt("stat") == 200) {
                    message.what = 269549824;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 209){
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
        String url = "https://api.shop.example/Index/getStartAd";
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

                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
                    try {
                        JSONArray obArray = response.getJSONArray("message");
                        List<Ads> adsList = new ArrayList<>();
                        // An empty message array still yields the success code, with an empty
                        // list.
                        for (int i = 0; i < obArray.length(); i++) {
                            Ads ads = new Ads();
                            JSONObject object = obArray.getJSONObject(i);
                            // Fields use optString, so an ad with missing keys is kept, with empty
                            // strings for those fields.
                            ads.setId(object.optString("id"));
                            ads.setAdimg(object.optString("adimg"));
                            // starttime is stored through setCreatetime, and go_url through
                            // setListurl.
                            ads.setCreatetime(object.optString("starttime"));
                            ads.setEndtime(object.optString("endtime"));
                            ads.setListurl(object.optString("go_url"));
                            ads.setType(object.optString("type"));
                            adsList.add(ads);
                        }
                        message.what = 269484032;
                        message.obj = adsList;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (response.has("stat") && response.optInt("stat") == 209){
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


}
