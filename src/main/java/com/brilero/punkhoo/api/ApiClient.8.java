package com.brilero.punkhoo.api;

import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.Choiceness;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.bean.NewClassif;
import com.brilero.punkhoo.bean.PraiseBean;
import com.brilero.punkhoo.bean.Tag;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求
 *
 */
public class ApiClient {

    /**
     * Shared by every method and replaced at the start of each call, so it only ever holds the
     * client of the most recent request. The response callbacks never read it.
     */
    private static HttpClientUtil mHttpClient;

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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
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
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
                    message.what = 269549568;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
                    message.what = 269549568;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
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
                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
                    // This call uses its own pair of codes, 269549584 for stat 200 and 269549585
                    // otherwise. Stat 209 still sends 269553936.
                    message.what = 269549584;
                    message.obj = jsonObject.optString("message");
                } else {
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
                    message.what = 269484032;

                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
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
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200) {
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
                    if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
                        message.what = 269553936;
                    } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
                        message.what = 269488128;
                    } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == 201) {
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
                if (jsonObject.has("stat") && jsonObject.optInt("stat") == 200 && jsonObject.has("message")) {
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

                } else if (jsonObject.has("stat") && jsonObject.optInt("stat") == 209) {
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




}
