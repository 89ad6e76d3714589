/*
 * Handles clicks and dismissals of push notifications. It reads the message JSON and an action
 * code from the incoming intent and reports the event to the push library's tracker. On a click it
 * also marks the matching system notice as read in shared preferences, then opens the screen
 * chosen by the payload's extra.type code. Navigation goes through jump, jumpToLiveOrderList or
 * inline intents; most paths first check whether MainActivity is open and, if not, start
 * MainActivity beneath the target. The signed-in user from AppConfig supplies the id and token
 * that some web pages need, and parsing or navigation failures inside the handlers are printed
 * rather than thrown.
 */
package com.brilero.punkhoo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.MyCuringDetailNewActivity;
import com.brilero.punkhoo.activity.MyCuringNewActivity;
import com.brilero.punkhoo.activity.OrderDetailRestructureActivity;
import com.brilero.punkhoo.activity.RecalldetailsActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.ShoppingCartActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SigninHesitoryActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.adapter.ponhutalk.PonhuTailkHomeActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.SysMsg;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.identification.activity.AppraisementDetailRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.prize.activity.PonhuPrizeDetailActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.my.restructure.activity.FingListRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.IdentificationRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyReleasedRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the sender to put the raw message JSON under EXTRA_KEY_MSG and ACTION_CLICK or
 * ACTION_DISMISS under EXTRA_KEY_ACTION; any other action value parses the message and then does
 * nothing.
 */
public class NotificationBroadcast extends BroadcastReceiver {
    /**
     * Set only on the click path by casting the application context to AppContext; a different
     * Application class would throw there, and the outer catch would swallow it.
     */
    private AppContext mAppContext;
    /**
     * Loaded again from AppConfig on every click; it is written only inside onReceive here.
     */
    public AppConfig mConfig;
    /**
     * Current user taken from mConfig on each click; types 9011 and 9020 read its id and token and
     * treat null values as empty.
     */
    private PhUser mUser;
    private static final String TAG = NotificationBroadcast.class
            .getName();

    /**
     * Key for the raw message string; the same string is parsed twice, once into UMessage for
     * tracking and once to read extra and body.
     */
    public static final String EXTRA_KEY_MSG = "MSG";

    public static final String EXTRA_KEY_ACTION = "ACTION";

    /**
     * Default returned when the action extra is absent; it matches neither case, so such an intent
     * is neither tracked nor navigated.
     */
    public static final int EXTRA_ACTION_NOT_EXIST = -1;

    /**
     * 点击了通知
     */
    public static final int ACTION_CLICK = 10;

    /**
     * 通知被清除
     */
    public static final int ACTION_DISMISS = 11;

    /**
     * Parses the message before looking at the action so both tracking calls get a UMessage; if
     * that parse fails, tracking and navigation are both skipped. On a click the steps run in this
     * order: clear the cached previous notification, record the click, mark the notice read, then
     * navigate. Because of that order the click is tracked even when reading the payload fails
     * later.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        String msgJson = intent
                .getStringExtra(EXTRA_KEY_MSG);


        Log.i("友盟接收器终端", msgJson);
        // 从intent中获取数据
        int action = intent.getIntExtra(EXTRA_KEY_ACTION,
                EXTRA_ACTION_NOT_EXIST);

        // The outer catch covers the UMessage parse and the dismiss path; the click path has its
        // own inner handlers, so its failures never reach here.
        try {
            // Built from the same JSON string that is parsed again below for extra and body.
            UMessage msg = new UMessage(new JSONObject(msgJson));

            switch (action) {
                case ACTION_CLICK:
                    Log.i(TAG, "click notification");
                    // Set to true on both the click and the dismiss path, before the tracking
                    // call.
                    UTrack.getInstance(context).setClearPrevMessage(
                            true);

                    // 重置缓存的上一条通知
                    MyNotificationService.oldMessage = null;

                    // 统计通知点击
                    UTrack.getInstance(context).trackMsgClick(msg);

                    // Inner try. A missing extra or body object, or an invalid JSON id for type
                    // 9040, ends here and nothing is opened. Notice marking runs before body is
                    // read, so a payload without body still marks its notice as read.
                    try {

                        //access the data on Payload.
                        String obj = msgJson;
                        // extra is required: getJSONObject throws when the key is missing, which
                        // skips marking and navigation alike.
                        JSONObject object = new JSONObject(obj);
                        JSONObject extra = object.getJSONObject("extra");
                        // Only a non-empty notice_id updates the stored messages; payloads without
                        // one go straight to reading body and navigating.
                        if (extra.has("notice_id") && !extra.getString("notice_id").equals("") && extra.getString("notice_id") != null) {

                            String noticeid = extra.getString("notice_id");

                            ArrayList<SysMsg> msglist = new ArrayList<>();

                            List<SysMsg> modelList = new ArrayList<SysMsg>();
                            // Stored list of system messages under the key systemmsg; a null
                            // result means nothing is stored yet and is handled by the else
                            // branch.
                            modelList = SharedPreferenceUtil.getList(context, "systemmsg");

                            // Marks every stored entry whose msid equals noticeid, so duplicates
                            // are all set read; a new read entry is appended only when none
                            // matched. Example: with ids A and B stored, notice B marks B and
                            // saves two entries, while notice C saves three, with C read.
                            if (modelList != null) {
                                SysMsg msgdetail = new SysMsg();
                                msgdetail.setIsread("1");
                                msgdetail.setMsid(noticeid);
                                boolean isfind = false;
                                for (int i = 0; i < modelList.size(); i++) {
                                    if (modelList.get(i).getMsid().equals(noticeid)) {
                                        modelList.get(i).setIsread("1");
                                        isfind = true;
                                    }
                                }
                                if (!isfind) {
                                    modelList.add(msgdetail);
                                }

                                SharedPreferenceUtil.putList(context, "systemmsg", modelList);


                            } else {

                                // First save for this key: the list holds only this notice,
                                // already marked read.
                                SysMsg msgdetail = new SysMsg();
                                msgdetail.setIsread("1");
                                msgdetail.setMsid(noticeid);
                                msglist.add(msgdetail);
                                SharedPreferenceUtil.putList(context, "systemmsg", msglist);
                            }
                        }

                        // body is required too; its text and title supply the description and
                        // title for the web-based types.
                        JSONObject body=object.getJSONObject("body");
                        // optString returns an empty string for a missing key, so a payload
                        // without type reaches the final else and just opens MainActivity.
                        String type= extra.optString("type");//模块
                        String typeid= extra.optString("id");//表ID
                        String wintradsure_id= extra.optString("wintradsure_id");
                        String user_id= extra.optString("user_id");
                        extra.optString("jd_type");

                        String h5desc = "";
                        // A missing or empty text leaves h5desc as an empty string.
                        if (body.optString("text") != null && !TextUtils.isEmpty(body.optString("text"))) {
                            h5desc = body.optString("text");
                        }
                        // Fixed default title, used by types 7002 and 7003 when body has no
                        // non-empty title.
                        String h5title = "优选商城";
                        if (body.optString("title") != null && !TextUtils.isEmpty(body.optString("title"))) {
                            h5title = body.optString("title");
                        }
                        // Config and user load before the type is checked, so every branch sees
                        // the sign-in state as it is at click time.
                        mConfig = AppConfig.getAppConfig(mAppContext = (AppContext) context.getApplicationContext());
                        mUser = new PhUser();
                        mUser = mConfig.getUser();

                        // One bundle shared by the branches that call jump with extras; each
                        // branch puts its own keys into it.
                        Bundle bndl = new Bundle();
                        // Dispatch on the type code from extra, compared as exact strings. Codes
                        // 1001, 1004 and 1005 all open MyReleasedRestructureActivity and differ
                        // only in tag, which is 1, 3 or 2.
                        if (type.equals("1001")) {
                            bndl.putInt("tag", 1);
                            jump(context,MyReleasedRestructureActivity.class,bndl);
                        } else if (type.equals("1002")) {
                            bndl.putInt("fromactivity", 0);
                            // orderId is the payload's id field, or an empty string when absent.
                            bndl.putString("orderId", typeid);
                            jump(context,OrderDetailRestructureActivity.class,bndl);
                        } else if (type.equals("1003")) {
                            // Types 1003 and 7005 build the same bundle for DetailActivity:
                            // fromactivity 16 plus the id.
                            bndl.putInt("fromactivity", 16);
                            bndl.putString("id", typeid);
                            jump(context,DetailActivity.class,bndl);
                        }  else if (type.equals("110")) {
                            // Types 110 and 3003 both open WalletActivity with no extras.
                            jump(context,WalletActivity.class);
                        }  else if (type.equals("1004")) {
                            bndl.putInt("tag", 3);
                            jump(context,MyReleasedRestructureActivity.class,bndl);
                        }  else if (type.equals("1005")) {
                            bndl.putInt("tag", 2);
                            jump(context,MyReleasedRestructureActivity.class,bndl);
                        }  else if (type.equals("2001")) {

                            // Inline copy of the pattern in jump, adding position 4. When
                            // MainActivity is not reported open, both activities start together
                            // with MainActivity underneath.
                            if (AppManager.getAppManager().isExistActivity(MainActivity.class)) {
                             Intent mainIntent = new Intent(context,MyCuringNewActivity.class);
                             mainIntent.putExtra("position", 4);
                             mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(mainIntent);
                            } else {
                                Intent mainIntent = new Intent(context,MainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent myIntent = new Intent(context,MyCuringNewActivity.class);

                                myIntent.putExtra("position", 4);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // startActivities stacks the intents in array order, so
                                // MyCuringNewActivity ends on top and Back from it returns to
                                // MainActivity.
                                Intent[] intents = {mainIntent,myIntent};
                                context.startActivities(intents);

                            }

                        }  else if (type.equals("2002")) {
                            // Type 2002 passes the id under the key order.
                            bndl.putString("order", typeid);
                           jump(context,MyCuringDetailNewActivity.class,bndl);
                        }  else if (type.equals("3001")) {
                            // Same pattern as 2001, but passes the payload id as sumai_id instead
                            // of a position.
                            if (AppManager.getAppManager().isExistActivity(MainActivity.class)) {
                                Intent mainIntent = new Intent(context,RecalldetailsActivity.class);
                                mainIntent.putExtra("sumai_id", typeid);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(mainIntent);
                            } else {
                                Intent mainIntent = new Intent(context,MainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent myIntent = new Intent(context,RecalldetailsActivity.class);

                                myIntent.putExtra("sumai_id", typeid);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent[] intents = {mainIntent,myIntent};
                                context.startActivities(intents);

                            }



                        }  else if (type.equals("3002")) {
                            bndl.putString("title", "订单详情");
                            bndl.putString("jsOrderId", typeid);
                            // The address is built from typeid and passed to
                            // MainNewImageTabActivity with tabIndex 50. Several types reuse that
                            // activity, differing only in tabIndex, h5url and title.
                            bndl.putString("h5url", "http://wap.store.example/webapp/consignment.html#/recoveryDetail/" + typeid + "?channelid=1");
                            bndl.putBoolean("shareFlag", false);
                            bndl.putInt("tabIndex", 50);
                            jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("3003")) {
                            jump(context,WalletActivity.class);
                        }  else if (type.equals("4001")) {
                            // Type 4001 passes the id as egid.
                            bndl.putString("egid",typeid);
                            jump(context,AppraisementDetailRestructureActivity.class,bndl);
                        }  else if (type.equals("5001")) {
                            // Same MainActivity check, opening MyNewAppraisementActivity at
                            // position 1; type 9041 reaches the same activity at position 4
                            // through jumpToLiveOrderList.
                            if (AppManager.getAppManager().isExistActivity(MainActivity.class)) {
                                Intent mainIntent = new Intent(context,MyNewAppraisementActivity.class);
                                mainIntent.putExtra("position", 1);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(mainIntent);
                            } else {
                                Intent mainIntent = new Intent(context,MainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent myIntent = new Intent(context,MyNewAppraisementActivity.class);

                                myIntent.putExtra("position", 1);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent[] intents = {mainIntent,myIntent};
                             context.startActivities(intents);
                            }

                        }  else if (type.equals("6001")) {
                            jump(context,FingListRestructureActivity.class);
                        }  else if (type.equals("7001")) {
                                // Saves tongzhijump as ok before opening the conversation list;
                                // type 9030 opens the same list without setting that value.
                                SharedPreferenceUtil.saveString(context, "tongzhijump", "ok");
                                jump(context,ConversationListActivity.class);
                        }  else if (type.equals("7002")) {//专题列表
                            bndl.putInt("tabIndex", 1);
                            bndl.putString("Special", typeid);
                            bndl.putString("title", h5title);
                            jump(context,SpecialListActivity.class,bndl);
                        }  else if (type.equals("7003")) {//H5
                            bndl.putString("title", h5title);
                            // For 7003 the payload id is itself the page address, and the body
                            // text and title are passed with it.
                            bndl.putString("h5url", typeid);
                            bndl.putString("h5Desc", h5desc);
                            bndl.putInt("tabIndex", 21);
                           jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("7004")) {//商铺
                            // The store page gets the payload id under userid.
                            bndl.putString("userid", typeid);
                            jump(context,UserStoreActivity.class,bndl);
                        }  else if (type.equals("7005")) {//拍品详情
                            bndl.putInt("fromactivity", 16);
                            bndl.putString("id", typeid);
                           jump(context,DetailActivity.class,bndl);
                        }  else if (type.equals("9001")) {
                           jump(context,YouHuiJuanActivityResturcture.class);
                        }  else if (type.equals("9002")) {
                           // Types 9002 and 9003 open the same activity and differ only in
                           // comefrom, 1 or 2.
                           bndl.putString("comefrom","1");//官方鉴定
                           jump(context,IdentificationRestructureActivity.class,bndl);
                        }  else if (type.equals("9003")) {
                           bndl.putString("comefrom","2");//专属鉴定
                          jump(context,IdentificationRestructureActivity.class,bndl);
                        }  else if (type.equals("9004")) {
                            jump(context,TreasureHomeActivity.class);
                        }  else if (type.equals("9005")) {
                            bndl.putString("comefrom","broadcast");
                            // Type 9005 reads wintradsure_id and user_id from extra instead of id;
                            // missing values arrive as empty strings.
                            bndl.putString("wintradsure_id",wintradsure_id);
                            bndl.putString("user_id",user_id);
                          jump(context,PonhuPrizeDetailActivity.class,bndl);
                        }  else if (type.equals("9006")) {//鉴定详情
                            // Types 9006 to 9009 and 9021 all use tabIndex 26; of the fixed
                            // addresses, only 9006's includes typeid.
                            bndl.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/info/detail/" + typeid + "?flag=em");
                            bndl.putInt("tabIndex", 26);
                           jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("9007")) {//鉴定社区
                            bndl.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                            bndl.putInt("tabIndex", 26);
                          jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("9008")) {//咨询列表
                            bndl.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home");
                            bndl.putInt("tabIndex", 26);
                           jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("9009")) {//文章列表
                            bndl.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/info/articlelist?os=3&flag=back");
                            bndl.putInt("tabIndex", 26);
                           jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("9010")) {//话题首页
                           jump(context,PonhuTailkHomeActivity.class);
                        }  else if (type.equals("9011")) {//维修保养
                            String user_token = "";
                            // A null token becomes an empty string, so the address ends in token=
                            // with nothing after it instead of the text null that concatenation
                            // would give.
                            if (mUser.getToken() != null) {
                                user_token = mUser.getToken();
                            }
                            bndl.putString("title", "维修保养");
                            bndl.putString("h5url", "https://m.store.example/Conserve/yanghu?os=3&token=" + user_token);
                            bndl.putInt("tabIndex", 17);
                            jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("9012")) {//签到记录
                           jump(context,SigninHesitoryActivity.class);
                        }  else if (type.equals("9013")) {//兑换中心
                           jump(context,DuihuanzhongxinActivity.class);
                        }  else if (type.equals("9014")) {//签到
                         jump(context,SigninActivity.class);
                        }  else if (type.equals("9015")) {//购物车
                            // Types 9015 to 9020 start their activity directly, without the
                            // MainActivity check, so nothing is placed beneath it;
                            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity
                            // context.
                            Intent intent1 = new Intent(context, ShoppingCartActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(intent1); // from a receiver: needs a task
                        }  else if (type.equals("9016")) {//材质评估
                            Intent intent1 = new Intent(context, MaterialEvaluationActivity.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(intent1); // from a receiver: needs a task
                        }  else if (type.equals("9017")) {//一口价发布
                            Intent intent1 = new Intent(context, PublishedRestructureActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("isFrom", 1);
                            intent1.putExtras(b);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(intent1); // from a receiver: needs a task
                        }  else if (type.equals("9018")) {//问答
                            // 9018 and 9019 open RecycleActivity and differ only in isFrom, 6 or
                            // 7.
                            Intent intent1 = new Intent(context, RecycleActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("isFrom", 6);
                            intent1.putExtras(b);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(intent1); // from a receiver: needs a task
                        }  else if (type.equals("9019")) {//回收
                            Intent intent1 = new Intent(context, RecycleActivity.class);
                            Bundle b = new Bundle();
                            b.putInt("isFrom", 7);
                            intent1.putExtras(b);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(intent1); // from a receiver: needs a task
                        }  else if (type.equals("9020")) {//新人专享
                            String userId = "";
                              // A null id and a null token are both replaced by empty strings
                              // before being appended as query values.
                              if (mUser.getId() != null) {
                                userId = mUser.getId();
                              }
                            String user_token = "";
                            if (mUser.getToken() != null) {
                                user_token = mUser.getToken();
                            }
                            Intent intent1 = new Intent(context, MainNewImageTabActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", "新人专享");
                            b.putString("h5url", "https://m.store.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + userId + "&token=" + user_token);
                            b.putInt("tabIndex", 16);
                            intent1.putExtras(b);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(intent1); // from a receiver: needs a task
                        }  else if (type.equals("9021")) {//鉴定活动
                            // Appends os=3 with & when typeid already has a query and with ?
                            // otherwise. Example: a?x=1 becomes a?x=1&os=3, and a becomes a?os=3.
                            if (typeid.contains("?")) {
                                bndl.putString("h5url", typeid + "&os=3");
                            } else {
                                bndl.putString("h5url", typeid + "?os=3");
                            }
                            bndl.putInt("tabIndex", 26);
                            jump(context,MainNewImageTabActivity.class,bndl);
                        }  else if (type.equals("9030")) {//消息列表
                            jump(context,ConversationListActivity.class,bndl);
                        }  else if (type.equals("9040")) {//传入直播间参数
                            // Here id holds a JSON object string; an invalid one throws
                            // JSONException, which is caught below, and nothing opens. Missing
                            // room fields become empty strings.
                            JSONObject parsedobj = new JSONObject(typeid);
                            LogUtils.d("直播间", typeid);
                            bndl.putString("ph_room_id", parsedobj.optString("ph_room_id"));
                            bndl.putString("ph_room_mcu_url", parsedobj.optString("ph_room_mcu_url"));
                            bndl.putString("push_liveroom","liveRoom");
                            // Room values go to MainActivity itself with push_liveroom set. When
                            // MainActivity is not reported open, jump starts two MainActivity
                            // intents and puts the bundle only on the upper one.
                            jump(context,MainActivity.class,bndl);
                        } else if (type.equals("9041")) {//进入直播拍卖订单
                            jumpToLiveOrderList(context, MyNewAppraisementActivity.class);
                        } else {
                            // Unknown or missing type: only MainActivity is opened, with no
                            // extras.
                            Intent mainIntent = new Intent(context,MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent[] intents = {mainIntent};
                            context.startActivities(intents);
                        }


                    } catch (JSONException e) {
                        // JSON errors from the click payload are printed and dropped; by this
                        // point the click has already been tracked.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // A dismissal only reports the event; stored notices and the cached message are
                // left unchanged.
                case ACTION_DISMISS:
                    Log.i(TAG, "dismiss notification");
                    UTrack.getInstance(context).setClearPrevMessage(
                            true);
                    // 统计通知清除
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            // Reached when the message JSON itself is invalid, so neither tracking call runs.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转到订单列表
    private void jumpToLiveOrderList(Context context, Class<?> c) {
        // Works like jump, but always adds position 4 to the target. With MainActivity open only
        // the target starts; otherwise MainActivity is started beneath it.
        if (AppManager.getAppManager().isExistActivity(MainActivity.class)) { // 主Activity已存在
            Intent mainIntent = new Intent(context, c);
            mainIntent.putExtra("position", 4); // 跳到订单列表
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent myIntent = new Intent(context, c);
            myIntent.putExtra("position", 4); // 跳到订单列表
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent[] intents = {mainIntent, myIntent};
            context.startActivities(intents);
        }
    }

    /**
     * Opens c with no extras. If AppManager reports MainActivity open, only c starts; otherwise
     * MainActivity and c start together with c on top, so Back from c lands on MainActivity. Each
     * intent carries FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity.
     */
    private void jump(Context context, Class<?> c) {
        if (AppManager.getAppManager().isExistActivity(MainActivity.class)) {
            Intent mainIntent = new Intent(context, c);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent myIntent = new Intent(context, c);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent[] intents = {mainIntent, myIntent};
            context.startActivities(intents);
        }
    }

    /**
     * Same as the two-argument jump, but the bundle is attached only to the intent for c, never to
     * MainActivity's.
     */
    private void jump(Context context, Class<?> c,Bundle bnd) {
        if (AppManager.getAppManager().isExistActivity(MainActivity.class)) {
            Intent mainIntent = new Intent(context, c);
            mainIntent.putExtras(bnd);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent myIntent = new Intent(context, c);
            myIntent.putExtras(bnd);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent[] intents = {mainIntent, myIntent};
            context.startActivities(intents);
        }
    }
}
