package com.brilero.punkhoo.rongclub;

import android.content.Context;
import android.content.Intent;

import com.brilero.punkhoo.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Handles Rong push events for notifications arriving and being clicked.
 */
public class SealNotificationReceiver extends PushMessageReceiver{

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Every arrival broadcasts both actions so their listeners can refresh. The action strings
        // must match the registered filters.
        Intent mIntent = new Intent();
        mIntent.setAction("action.mainhomepageone");
        context.sendBroadcast(mIntent);
        Intent intent = new Intent();
        intent.setAction("action.mainUserInfo");
        context.sendBroadcast(intent);
        LogUtils.d("融云推送","通知到达事件");
        // false leaves showing the notification to the SDK default.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        LogUtils.d("融云", "onNotificationMessageClicked\t" +
                message.getTargetId() + "\t" + message.getExtra() + "\t" +
                message.getPushContent() + "\t" + message.getPushData()+"\t"+
                message.getPushId());
        // Always opens the conversation list, whatever the message target. Returning true marks
        // the click as handled here. A receiver's context has no task, so the list opens in a new one.
        context.startActivity(new Intent(context, ConversationListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
