package com.brilero.punkhoo.api;

import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.ExpressBean;
import com.brilero.punkhoo.bean.IdentificationResult;
import com.brilero.punkhoo.bean.KeyWord;
import com.brilero.punkhoo.bean.Logistics;
import com.brilero.punkhoo.bean.LogisticsDetail;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each static call builds a fresh HttpClientUtil into the shared mHttpClient field. It then
 * reports its outcome as one Message on the given AppHandler. The what codes are shared across
 * calls: 269484032 is the common success code, 269553936 answers a stat or code of 209, and
 * 269484033 is the common failure. A few calls use their own success codes instead: 114, 115, 116
 * and 285212688.
 */
public class ApiClient {
    private static HttpClientUtil mHttpClient;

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
                if(response.has("stat")&&response.optInt("stat")==200&&response.has("message"))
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

                }else if (response.has("stat")&&response.optInt("stat")==209){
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
                if (response.has("stat") && response.optInt("stat") == 200 && response.has("message")) {
                    message.what=269484032;
                }else if (response.has("stat") && response.optInt("stat") == 209) {
                    message.what=269553936;
                }else if (response.has("stat") && response.optInt("stat") == 201) {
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
                if(response.has("code")&&response.optInt("code")==200){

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


                }else if (response.has("code")&&response.optInt("code")==209){

                    // A 209 reply sets no obj, so the handler gets no text with it.
                    message.what=269553936;
                }else if (response.has("code")&&response.optInt("code")==201){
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
                if(response.has("stat")&&response.optInt("stat")==200&&response.has("message")){
                    message.what=116;
                    message.obj=mMessage;
                }
                else if (response.has("stat")&&response.optInt("stat")==209){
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
                if(response.has("stat")&&response.optInt("stat")==200&&response.has("message")){
                    message.what=116;
                    message.obj=mMessage;
                }
                else if (response.has("stat")&&response.optInt("stat")==209){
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

                if(response.has("stat") && response.optInt("stat") == 200 && response.has("message")){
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


                }else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if(response.has("stat")&&response.optInt("stat")==200&&response.has("message")){
                    // Success uses what 114.
                    message.what=114;
                    message.obj=mMessage;
                }
                else if (response.has("stat")&&response.optInt("stat")==209){
                    message.what=269553936;
                    message.obj=mMessage;

                }else if(response.has("stat")&&response.optInt("stat")==201){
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
                if(response.has("stat")&&response.optInt("stat")==200&&response.has("message")){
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
                else if (response.has("stat")&&response.optInt("stat")==209){
                    message.what= 269553936;
                }
                else if (response.has("stat")&&response.optInt("stat")==201){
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


}
