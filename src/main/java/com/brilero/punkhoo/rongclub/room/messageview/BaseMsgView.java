package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * One line of a live room's message list. ChatListAdapter picks the subclass registered for the
 * message's content type (ChatroomKit.getRegisterMessageView), builds it through its (Context)
 * constructor and binds each message to it with bindContent. A subclass inflates its own layout
 * into this view and fills it in onBindContent.
 */
public abstract class BaseMsgView extends RelativeLayout {

    /** Shown for a sender who attached no name (a guest). */
    public static final String GUEST_NAME = "游客";

    private MessageContent content;
    private String senderUserId;

    public BaseMsgView(Context context) {
        super(context);
    }

    /**
     * Binds one message: remembers its content and sender, then lets the subclass fill its views.
     */
    public final void bindContent(MessageContent content, String senderUserId) {
        this.content = content;
        this.senderUserId = senderUserId;
        onBindContent(content, senderUserId);
    }

    /**
     * Fills the views for the content; the second argument is the sender's user id.
     */
    protected abstract void onBindContent(MessageContent content, String senderUserId);

    /**
     * The name the bound message's sender attached to it; "游客" when it carries none, so the result
     * is never null.
     */
    protected String getSendUserName() {
        UserInfo userInfo = content == null ? null : content.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            return userInfo.getName();
        }
        return GUEST_NAME;
    }

    /** The user id of the bound message's sender; null before the first bind. */
    protected String getSendUserId() {
        return senderUserId;
    }
}
