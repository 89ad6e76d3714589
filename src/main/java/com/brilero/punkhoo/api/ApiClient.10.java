package com.brilero.punkhoo.api;
import android.os.Message;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.bean.Choiceness;
import com.brilero.punkhoo.bean.Comment;
import com.brilero.punkhoo.bean.Focus;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method posts one endpoint with the stored token and reports back through the AppHandler.
 * The reply's "stat" field picks message.what, and stat 209 always clears the saved "userid"
 * before sending 269553936.
 */
public class ApiClient {


    /**
     * Replaced by a new HttpClientUtil at the start of every request method.
     */
    private static HttpClientUtil mHttpClient;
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
                    if (response.has("stat") && response.optInt("stat") == 200) {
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
                    } else if (response.has("stat") && response.optInt("stat") == 209) {
                        SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                        message.what = 269553936;
                        message.obj = response.optString("messgae");
                    } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                        if (response.has("stat") && response.optInt("stat") == 200) {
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
                        }else if (response.has("stat") && response.optInt("stat") == 209) {
                            SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                            message.what = 269553936;
                            message.obj = response.optString("message");
                        } else if (response.has("stat") && response.optInt("stat") == 202) {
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
                        }else if (response.has("stat") && response.optInt("stat") == 208) {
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
                    if (response.has("stat") && response.optInt("stat") == 200) {
                        mChoiceness.setAttention(true);
                        if (lists != null)
                            lists.add(mChoiceness.getUserid());
                        Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);
                        // arg1 = 1027 is set only in this method's 200 and 202 branches.
                        // TalentAttention leaves arg1 untouched, so a receiver can tell the two
                        // results apart.
                        message.arg1 = 1027;
                        message.what = 269484288;
                    }else if (response.has("stat") && response.optInt("stat") == 209) {
                        SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                        message.what = 269553936;
                        message.obj = response.optString("message");
                    } else if (response.has("stat") && response.optInt("stat") == 202) {
                        mChoiceness.setAttention(true);
                        if (lists != null)
                            lists.remove(mChoiceness.getUserid());
                        Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);
                        message.arg1 = 1027;
                        message.what = 285216784;
                    }else if (response.has("stat") && response.optInt("stat") == 208) {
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
                if (response.has("stat") && response.optInt("stat") == 200) {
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
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 202) {
                    // For a comment, stat 202 sends 269488128 with the server text.
                    message.what = 269488128;
                    message.obj = response.optString("message");
                }else if (response.has("stat") && response.optInt("stat") == 208) {
                    message.what = 1038;
                    message.obj = response.optString("message");
                } else {
                    message.what =  269484049;
                    message.obj = response.optString("messgae");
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
                if (response.has("stat") && response.optInt("stat") == 200) {
                    message.what =  1029;
                } else if (response.has("stat") && response.optInt("stat") == 209) {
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
                if (response.has("stat") && response.optInt("stat") == 200) {
                    if (lists != null)
                        lists.add(brandId);
                    saveLikeList(mAppContext, "brandId", lists);
                    message.what = 269484288;
                } else if (response.has("stat") && response.optInt("stat") == 209) {
                    SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                    message.what = 269553936;
                    message.obj = response.optString("message");
                } else if (response.has("stat") && response.optInt("stat") == 202) {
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
                 if (response.has("stat") && response.optInt("stat") == 200) {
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
                 } else if (response.has("stat") && response.optInt("stat") == 209) {
                     SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                     message.what = 269553936;
                     message.obj = response.optString("messgae");
                 } else if (response.has("stat") && response.optInt("stat") == 201) {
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
                    if (response.has("stat") && response.optInt("stat") == 200) {
                        message.what = 3141;
                    } else if (response.has("stat") && response.optInt("stat") == 209) {
                        SharedPreferenceUtil.saveString(mAppContext, "userid", "");
                        message.what = 269553936;
                        message.obj = response.optString("messgae");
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

}
