package com.brilero.punkhoo.rongclub.room;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brilero.punkhoo.rongclub.room.message.ChatroomBarrage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomEnd;
import com.brilero.punkhoo.rongclub.room.message.ChatroomGift;
import com.brilero.punkhoo.rongclub.room.message.ChatroomIdentify;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSaleLiveMessage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSyncUserInfo;
import com.brilero.punkhoo.rongclub.room.message.ChatroomWelcome;
import com.brilero.punkhoo.rongclub.room.message.JumpIdentifyCmd;
import com.brilero.punkhoo.rongclub.room.message.SaleLiveChatroomLike;
import com.brilero.punkhoo.rongclub.room.messageview.BaseMsgView;
import com.brilero.punkhoo.rongclub.room.messageview.EndView;
import com.brilero.punkhoo.rongclub.room.messageview.IdentifyMsgView;
import com.brilero.punkhoo.rongclub.room.messageview.JumpIdentifyCmdMsgView;
import com.brilero.punkhoo.rongclub.room.messageview.SaleLiveMsgView;
import com.brilero.punkhoo.rongclub.room.messageview.WelcomeMsgView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live rooms' link to the RongCloud chat room: joining and quitting the room, sending into it
 * and handing every room event to the registered handlers as an android.os.Message:
 * <ul>
 * <li>{@link #MESSAGE_ARRIVED} (0): a message of the joined room arrived; obj is the Message. The
 * app's receive listener (MainActivity) passes chat room messages in here.</li>
 * <li>{@link #MESSAGE_SENT} (1): a message of this device reached the room; obj is the Message.
 * The room does not echo a message to its sender, so this is how the sender shows its own.</li>
 * <li>{@link #MESSAGE_SEND_ERROR} (-1): sending failed; arg1 is the RongIMClient error code and
 * obj the Message that was not sent.</li>
 * </ul>
 * One room at a time: sendMessage and quitChatRoom act on the room joined last. It also keeps
 * which BaseMsgView draws which content type in the message lists.
 */
public class ChatroomKit {
    private static final String TAG = "ChatroomKit";

    public static final int MESSAGE_ARRIVED = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int MESSAGE_SEND_ERROR = -1;

    private static final List<Handler> eventHandlers = new ArrayList<>();
    private static final Map<Class<? extends MessageContent>, Class<? extends BaseMsgView>> messageViews = new HashMap<>();
    private static boolean messageTypesRegistered;
    private static String currentRoomId;
    private static UserInfo currentUser;

    static {
        registerMessageView(ChatroomWelcome.class, WelcomeMsgView.class);
        registerMessageView(ChatroomEnd.class, EndView.class);
        registerMessageView(ChatroomIdentify.class, IdentifyMsgView.class);
        registerMessageView(JumpIdentifyCmd.class, JumpIdentifyCmdMsgView.class);
        registerMessageView(ChatroomSaleLiveMessage.class, SaleLiveMsgView.class);
    }

    private ChatroomKit() {
    }

    /**
     * Tells the IM client about the room's message types, so that they travel as their own types
     * between members. Done once, before the first join or send.
     */
    public static synchronized void registerMessageTypes() {
        if (messageTypesRegistered) {
            return;
        }
        RongIMClient.registerMessageType(ChatroomWelcome.class);
        RongIMClient.registerMessageType(ChatroomBarrage.class);
        RongIMClient.registerMessageType(ChatroomGift.class);
        RongIMClient.registerMessageType(ChatroomEnd.class);
        RongIMClient.registerMessageType(ChatroomIdentify.class);
        RongIMClient.registerMessageType(ChatroomSaleLiveMessage.class);
        RongIMClient.registerMessageType(ChatroomSyncUserInfo.class);
        RongIMClient.registerMessageType(JumpIdentifyCmd.class);
        RongIMClient.registerMessageType(SaleLiveChatroomLike.class);
        messageTypesRegistered = true;
    }

    public static void registerMessageView(Class<? extends MessageContent> contentClass,
                                           Class<? extends BaseMsgView> viewClass) {
        synchronized (messageViews) {
            messageViews.put(contentClass, viewClass);
        }
    }

    /** The view registered for the content type, or null when it has none. */
    public static Class<? extends BaseMsgView> getRegisterMessageView(Class<? extends MessageContent> contentClass) {
        synchronized (messageViews) {
            return messageViews.get(contentClass);
        }
    }

    /** The user whose info goes with messages sent without one. */
    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /** The room joined last, or null when none is joined. */
    public static String getCurrentRoomId() {
        return currentRoomId;
    }

    /**
     * Joins the room, creating it when it has no member yet (a host opening the room), and makes it
     * the current room once joined. The callback runs on the main thread.
     */
    public static void joinChatRoom(final String roomId, int defMessageCount,
                                    final RongIMClient.OperationCallback callback) {
        registerMessageTypes();
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                currentRoomId = roomId;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d(TAG, "joinChatRoom " + roomId + " failed: " + errorCode);
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Leaves the current room. With no room joined the callback gets NOT_IN_CHATROOM.
     */
    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        final String roomId = currentRoomId;
        if (roomId == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(RongIMClient.ErrorCode.NOT_IN_CHATROOM);
                    }
                });
            }
            return;
        }
        currentRoomId = null;
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Sends the content into the current room, with the current user's info when it carries none.
     * The outcome comes back as MESSAGE_SENT or MESSAGE_SEND_ERROR.
     */
    public static void sendMessage(MessageContent content) {
        registerMessageTypes();
        if (content.getUserInfo() == null && currentUser != null) {
            content.setUserInfo(currentUser);
        }
        final Message message = Message.obtain(currentRoomId, Conversation.ConversationType.CHATROOM, content);
        if (currentRoomId == null) {
            handleEvent(MESSAGE_SEND_ERROR, RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue(), message);
            return;
        }
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                handleEvent(MESSAGE_SENT, msg);
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode errorCode) {
                handleEvent(MESSAGE_SEND_ERROR, errorCode.getValue(), msg);
            }
        });
    }

    public static void addEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            if (!eventHandlers.contains(handler)) {
                eventHandlers.add(handler);
            }
        }
    }

    public static void removeEventHandler(Handler handler) {
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
    }

    public static void handleEvent(int what, Object obj) {
        handleEvent(what, 0, obj);
    }

    /**
     * Hands the event to every registered handler. An arrived message of another room or of a
     * private conversation is dropped: the rooms only show their own room.
     */
    public static void handleEvent(int what, int arg1, Object obj) {
        if (what == MESSAGE_ARRIVED && obj instanceof Message) {
            Message message = (Message) obj;
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    || currentRoomId == null || !currentRoomId.equals(message.getTargetId())) {
                return;
            }
        }
        List<Handler> handlers;
        synchronized (eventHandlers) {
            handlers = new ArrayList<>(eventHandlers);
        }
        for (Handler handler : handlers) {
            android.os.Message m = handler.obtainMessage(what, arg1, 0, obj);
            handler.sendMessage(m);
        }
    }
}
