/*
 * Turns a raw push payload, a JSON string, into a system notification. onStartCommand parses the
 * "UmengMsg" extra into a UMessage. When an earlier message exists, it tells the push library to
 * drop that one, then calls showNotification. On API 26 and above, showNotification first
 * registers a channel. In both branches, if the message text equals the logged-in-elsewhere
 * notice, the stored user, token, login flags, like lists and invitation number are wiped before
 * the notification is posted. Click and dismiss actions are broadcasts to NotificationBroadcast
 * carrying the raw JSON and HXBroadcast's action codes.
 */
package com.brilero.punkhoo.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationService extends Service {

    /**
     * Although this class is MyNotificationService, the tag is built from MyPushIntentService's
     * class name.
     */
    private static final String TAG = MyPushIntentService.class.getName();
    /**
     * Static, so one value is shared by every instance for the life of the process. It is null
     * until the first notification is shown, then always holds the most recently shown message.
     */
    public static UMessage oldMessage = null; //用于存储老的消息内容

    public AppConfig mConfig;
    private PhUser mUser;
    private AppContext mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may deliver a null intent when it restarts a sticky service. Nothing is shown
        // in that case, and super's return value is passed back unchanged.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }

        String msg = intent.getStringExtra("UmengMsg");
        // A missing extra is skipped silently. Malformed JSON is caught below, so nothing is shown
        // either way.
        if (null != msg) {
            Log.i("友盟接收器", msg);
            try {
                UMessage message = new UMessage(new JSONObject(msg));
                // The previous message is only handled from the second message onward, because
                // oldMessage is still null before any notification has been posted.
                if (null != oldMessage) {
                    //设置只显示一条通知
                    UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                    UTrack.getInstance(getApplicationContext()).trackMsgDismissed(oldMessage);
                }
                showNotification(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String getChannelName(Context context) {
        // The stored name is read from this service's preferences. The context parameter is not
        // used.
        String channelName = SharedPreferenceUtil.getString(this, "ChannelName");
        // A null or empty stored value falls back to "Default", so the channel always gets a
        // non-empty display name.
        if (TextUtils.isEmpty(channelName)) {
            return "Default";
        } else {
            return channelName;
        }


    }

    /**
     * @param uMessage 自定义通知栏显示的消息
     */
    private void showNotification(final UMessage uMessage) {
        // Both branches do the same account clearing and posting. They differ only in that API 26
        // and above requires a channel id on the builder and a channel registered first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.d("友盟进入8.0处理", "------");
            //构建NotificationChannel
            final String NOTIFICATION_CHANNEL_NAME = "upush_default";
            // A Random seeded from nanoTime gives each notification a fresh int id, which may be
            // negative. New notifications therefore appear alongside earlier ones instead of
            // replacing them.
            int notificationId = new java.util.Random(java.lang.System.nanoTime()).nextInt();
            // Written through this, but the field is static, so the value is visible to the next
            // onStartCommand call.
            this.oldMessage = uMessage;

            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id stays fixed at "upush_default". Registering an id that already exists
            // keeps the user's settings for it, so repeating this on every message does not create
            // duplicate channels.
            android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(NOTIFICATION_CHANNEL_NAME, getChannelName(this)
                    , NotificationManager.IMPORTANCE_DEFAULT);
            if (notifManager != null) {
                notifManager.createNotificationChannel(notificationChannel);
            }

            // The cast requires the application object to be an AppContext. mConfig, mAppContext
            // and mUser are refreshed on every message.
            mConfig = AppConfig.getAppConfig(mAppContext = (AppContext) getApplicationContext());
            // The fresh PhUser is replaced at once by the stored user from mConfig.
            mUser = new PhUser();
            mUser = mConfig.getUser();
            // The match is exact, so any change in wording or punctuation of the pushed text skips
            // the clearing.
            if (uMessage.text.equals("您的账号已在其他设备登录，如非本人操作，请及时更改密码。")) {
                ArrayList<String> list = new ArrayList<String>();
                // The fields are cleared on the config's user object and then written back through
                // setUser.
                mUser.setToken("");                 //退出登录后清空用户信息
                mUser.setId("");
                mUser.setHeaderpic("");
                mUser.setHx_user("");
                mUser.setIs_expert(0);
                mUser.setFavoritelist(list);
                mConfig.setUser(mUser);
                ApiClientNew.saveToken(mAppContext, "");            //退出登录后清空token
                SharedPreferenceUtil.saveBoolean(mAppContext, "isStorePeople", false);
                Helper.saveConfigBooleanPreference(this, "isLogin", false);           //标识用户退出登录
                SobosMessage.logOutIM(this);
                ApiClient.saveLikeList(mAppContext, "picId", list);   //登录失效清空数据
                ApiClient.saveLikeList(mAppContext, "brandId", list);
                try {
                    Helper.saveConfiglistPreference(mAppContext, "favo_uids", list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
                LogUtils.d("登录过期", "清楚登录信息");
            }
            // The notification is still posted for the logged-out message, after the account data
            // has been cleared.
            Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_NAME);
            builder.setSmallIcon(R.drawable.ic_launcher_rauo)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(uMessage.ticker)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_rauo))
                    .setContentTitle(uMessage.title)
                    .setContentText(uMessage.text)
                    .setAutoCancel(true);

            LogUtils.d("友盟进入8.0处理channelId", NOTIFICATION_CHANNEL_NAME);
            LogUtils.d("友盟进入8.0处理", "要弹通知栏了");
            // getNotification builds the notification the same way build() does.
            Notification notification = builder.getNotification();
            PendingIntent pendingIntent = this.getClickPendingIntent(this, uMessage);
            // The dismiss and click intents get different request codes, so both PendingIntents
            // exist at the same time.
            notification.deleteIntent = this.getDismissPendingIntent(this, uMessage);
            notification.contentIntent = pendingIntent;
            //通知栏id
            notifManager.notify(notificationId, notification);
        } else {
            // Pre-API 26 path: the same clearing runs here, but before the id is chosen and with
            // no channel involved.
            mConfig = AppConfig.getAppConfig(mAppContext = (AppContext) getApplicationContext());
            mUser = new PhUser();
            mUser = mConfig.getUser();
            if (uMessage.text.equals("您的账号已在其他设备登录，如非本人操作，请及时更改密码。")) {
                ArrayList<String> list = new ArrayList<String>();
                mUser.setToken("");                 //退出登录后清空用户信息
                mUser.setId("");
                mUser.setHeaderpic("");
                mUser.setHx_user("");
                mUser.setIs_expert(0);
                mUser.setFavoritelist(list);
                mConfig.setUser(mUser);
                ApiClientNew.saveToken(mAppContext, "");            //退出登录后清空token
                SharedPreferenceUtil.saveBoolean(mAppContext, "isStorePeople", false);
                Helper.saveConfigBooleanPreference(this, "isLogin", false);           //标识用户退出登录
                SobosMessage.logOutIM(this);
                ApiClient.saveLikeList(mAppContext, "picId", list);   //登录失效清空数据
                ApiClient.saveLikeList(mAppContext, "brandId", list);
                try {
                    Helper.saveConfiglistPreference(mAppContext, "favo_uids", list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
                LogUtils.d("登录过期", "清楚登录信息");
            }

            int notificationId = new java.util.Random(java.lang.System.nanoTime()).nextInt();
            this.oldMessage = uMessage;

            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The single-argument builder is used because channels do not exist below API 26.
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle(uMessage.title)
                    .setContentText(uMessage.text)
                    .setTicker(uMessage.ticker)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_rauo))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_rauo)
                    .setAutoCancel(true);
            Notification notification = builder.getNotification();
            PendingIntent pendingIntent = this.getClickPendingIntent(this, uMessage);
            notification.deleteIntent = this.getDismissPendingIntent(this, uMessage);
            notification.contentIntent = pendingIntent;
            //通知栏id
            notifManager.notify(notificationId, notification);

        }
    }

    /**
     * The request code is the current time in milliseconds cast to int, which keeps only the low
     * 32 bits and can be negative. Each notification therefore gets its own PendingIntent, and
     * FLAG_CANCEL_CURRENT replaces any earlier one that had the same code.
     */
    public PendingIntent getClickPendingIntent(Context context, final UMessage uMessage) {
        //点击
        Intent clickIntent = new Intent();
        clickIntent.setClass(context, NotificationBroadcast.class);
        // "MSG" and "ACTION" are the same strings as HXBroadcast.EXTRA_KEY_MSG and
        // EXTRA_KEY_ACTION, written here as literals.
        clickIntent.putExtra("MSG", uMessage.getRaw().toString());
        clickIntent.putExtra("ACTION", HXBroadcast.ACTION_CLICK);
        return PendingIntent.getBroadcast(context,
                (int) System.currentTimeMillis(),
                clickIntent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    public PendingIntent getDismissPendingIntent(Context context, final UMessage uMessage) {
        //删除
        Intent dismissIntent = new Intent();
        dismissIntent.setClass(context, NotificationBroadcast.class);
        dismissIntent.putExtra("MSG", uMessage.getRaw().toString());
        dismissIntent.putExtra("ACTION", HXBroadcast.ACTION_DISMISS);

        // Adding 1 keeps this code different from the click code built in the same millisecond.
        // Intent matching ignores extras, so with equal codes CANCEL_CURRENT would cancel the
        // click PendingIntent.
        return PendingIntent.getBroadcast(context,
                (int) (System.currentTimeMillis() + 1),
                dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only used through startService.
        return null;
    }
}
