/*
 * Handles notification click and dismiss broadcasts that carry a message string and an int action
 * code. A click stores a "tongzhijump" flag in shared preferences and then opens the conversation
 * list. If the main screen is not alive, the main screen is started first so it sits underneath. A
 * dismiss only logs. Any other code, including a missing ACTION extra, which defaults to -1, is
 * ignored.
 */
package com.brilero.punkhoo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppManager;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.rongclub.ConversationListActivity;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

/**
 * 处理通知点击与移除的Broadcast
 */
public class HXBroadcast extends BroadcastReceiver {

    private static final String TAG = HXBroadcast.class.getName();

    public static final String EXTRA_KEY_MSG = "MSG";

    public static final String EXTRA_KEY_ACTION = "ACTION";

    /**
     * The default for a missing ACTION extra. It falls through to the default branch and does
     * nothing.
     */
    public static final int EXTRA_ACTION_NOT_EXIST = -1;

    /**
     * MyNotificationService writes this value into the click intent's ACTION extra.
     */
    public static final int ACTION_CLICK = 10;

    /**
     * MyNotificationService writes this value into the dismiss intent's ACTION extra.
     */
    public static final int ACTION_DISMISS = 11;

    public AppConfig mConfig;
    private PhUser mUser;
    private AppContext mAppContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("环信接收器终端",intent.getStringExtra(EXTRA_KEY_MSG));
        int action = intent.getIntExtra(EXTRA_KEY_ACTION,
                EXTRA_ACTION_NOT_EXIST);
        switch (action) {
            case ACTION_CLICK:
                try {
                    // The flag is saved before jump runs, so it stays set even if starting the
                    // activity throws inside this try.
                    SharedPreferenceUtil.saveString(context,"tongzhijump","ok");
                    jump(context, ConversationListActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACTION_DISMISS:
                try {
                    Log.i(TAG, "dismiss notification");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Whether MainActivity counts as existing depends on AppManager's record of live activities.
     * NEW_TASK is required because a receiver's context is not an activity.
     */
    private void jump(Context context, Class<?> cls) {
        if (AppManager.getAppManager().isExistActivity(MainActivity.class)){
            Intent intent = new Intent(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            // 主界面不存在时先启动主界面，再打开目标页
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent2 = new Intent(context, cls);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent[] intents = {intent1, intent2};
            // startActivities builds a back stack in array order: MainActivity below and cls on
            // top, so Back from the target returns to the main screen.
            context.startActivities(intents);
        }
    }

    /**
     * Works the same as the two-argument jump, but copies b's extras onto the target intent only.
     * MainActivity receives none.
     */
    private void jump(Context context, Class<?> cls, Bundle b) {
        if (AppManager.getAppManager().isExistActivity(MainActivity.class)){
            Intent intent = new Intent(context, cls);
            intent.putExtras(b);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent2 = new Intent(context, cls);
            intent2.putExtras(b);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent[] intents = {intent1, intent2};
            context.startActivities(intents);
        }
    }
}
