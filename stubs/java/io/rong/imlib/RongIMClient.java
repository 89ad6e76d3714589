// Stand-in for RongCloud's IMLib client (not served on Maven Central): in-process message relay standing in for RongCloud's server.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One client per process, and the relay (the "server") behind it:
 * <ul>
 * <li>connect(token) signs in the user whose id is the token's text before the first '@' (the whole
 * token when it has no '@'); an empty token is reported through onTokenIncorrect.</li>
 * <li>Every user has a mailbox of private conversations with their message history and unread
 * counts. A private message is stored in the sender's mailbox and, as a received copy rebuilt from
 * its encode() bytes, in the recipient's mailbox. A recipient signed in here gets it through the
 * receive listener at once; any other recipient gets it when they connect (offline messages).</li>
 * <li>Chat rooms are created by joinChatRoom and keep their members and key/value entries. A chat
 * room message goes to the receive listener of every member other than the sender, like the real
 * server, which does not echo a message back to its sender: the sender shows its own message from
 * its send callback.</li>
 * <li>Sending needs a connection; sending to a chat room needs membership.</li>
 * </ul>
 * Callbacks and listeners run on the main thread. After a message is sent or received it is also
 * posted on io.rong.eventbus.EventBus, which is how the kit's fragments refresh.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        IPC_DISCONNECT(-2, "client not initialised or not signed in"),
        NOT_IN_CHATROOM(23406, "not a member of the chat room"),
        FORBIDDEN_IN_CHATROOM(23408, "muted in the chat room"),
        RC_CHATROOM_NOT_EXIST(23410, "chat room does not exist"),
        KV_STORE_NOT_EXIST(23427, "chat room entry does not exist"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the signed-in user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of the same batch (offline messages on connect) follow. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    /** A user's private conversations and their histories, plus messages waiting for the user to connect. */
    private static final class Mailbox {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> history = new HashMap<>();
        final List<Message> pending = new ArrayList<>();
    }

    private static final class Room {
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> entries = new HashMap<>();
        /** key -> user whose leaving deletes the entry (setChatRoomEntry with autoDelete). */
        final Map<String, String> autoDeleteOwner = new HashMap<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Mailbox> MAILBOXES = new HashMap<>();
    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES = new HashSet<>(
            Arrays.<Class<? extends MessageContent>>asList(TextMessage.class, RichContentMessage.class,
                    RecallNotificationMessage.class));

    /** Recorded by init; the relay itself needs no context. */
    private static Context appContext;
    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static OnReceiveMessageListener receiveListener;
    /** Held for a recall; the app recalls no message, so the relay never has one to report. */
    private static OnRecallMessageListener recallListener;
    private static ConnectionStatusListener statusListener;
    private static int lastMessageId;
    private static long lastTime;

    private RongIMClient() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context, String appKey) {
        // The app key is ignored, because the in-process relay needs no registration. In the
        // RongCloud SDK, the app key identifies the app to RongCloud's servers.
        init(context);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Bodies of a registered type reach recipients rebuilt from their encode() bytes; others as the same object. */
    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        MESSAGE_TYPES.add(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    // ---------------------------------------------------------------- connection

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        // The token is parsed locally and nothing checks it, so any text with a non-empty part
        // before '@' signs in as that id. In the RongCloud SDK, a token is issued by the server
        // and checked there on connect.
        final String userId = userIdOf(token);
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return INSTANCE;
        }
        final List<Message> offline;
        synchronized (RongIMClient.class) {
            if (currentUserId != null && !currentUserId.equals(userId)) {
                leaveAllRooms(currentUserId);
            }
            currentUserId = userId;
            Mailbox box = mailbox(userId);
            offline = new ArrayList<>(box.pending);
            box.pending.clear();
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        for (int i = 0; i < offline.size(); i++) {
            deliver(offline.get(i), offline.size() - 1 - i);
        }
        return INSTANCE;
    }

    static String userIdOf(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        int at = t.indexOf('@');
        String id = at >= 0 ? t.substring(0, at) : t;
        return id.isEmpty() ? null : id;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        synchronized (RongIMClient.class) {
            return currentUserId;
        }
    }

    /** Signs out: leaves every chat room; the mailbox stays for the next connect of the same user. */
    public void disconnect() {
        synchronized (RongIMClient.class) {
            if (currentUserId != null) {
                leaveAllRooms(currentUserId);
            }
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Like disconnect(); there is no push channel to stop. */
    public void logout() {
        disconnect();
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    // ---------------------------------------------------------------- messages

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored, so no push notification is ever produced. In the
        // RongCloud SDK, they give the text and payload of the remote push sent to an offline
        // recipient.
        if (message == null || message.getContent() == null || message.getTargetId() == null
                || message.getConversationType() == null) {
            fail(callback, message, ErrorCode.PARAMETER_ERROR);
            return;
        }
        final List<String> recipients = new ArrayList<>();
        final String sender;
        synchronized (RongIMClient.class) {
            sender = currentUserId;
            if (sender == null || status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                message.setSentStatus(Message.SentStatus.FAILED);
                fail(callback, message, ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            message.setSenderUserId(sender);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(nextTime());
            message.setSentStatus(Message.SentStatus.SENDING);
            if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                Room room = ROOMS.get(message.getTargetId());
                if (room == null || !room.members.contains(sender)) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    fail(callback, message, room == null ? ErrorCode.RC_CHATROOM_NOT_EXIST : ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                message.setMessageId(++lastMessageId);
                recipients.addAll(room.members);
            } else {
                if (isFlagged(message.getContent(), MessageTag.ISPERSISTED)) {
                    store(mailbox(sender), message, message.getTargetId(), false);
                } else {
                    message.setMessageId(++lastMessageId);
                }
                recipients.add(message.getTargetId());
            }
            recipients.remove(sender);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }
        });
        for (String recipient : recipients) {
            relay(message, recipient);
        }
        post(new Runnable() {
            @Override
            public void run() {
                message.setSentStatus(Message.SentStatus.SENT);
                if (callback != null) {
                    callback.onSuccess(message);
                }
                EventBus.getDefault().post(message);
            }
        });
    }

    /** Hands the recipient its own copy: stored in its mailbox (private) and delivered now or on its next connect. */
    private static void relay(Message sent, String recipient) {
        Message copy = Message.obtain(sent.getTargetId(), sent.getConversationType(), copyOf(sent.getContent()));
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentStatus(Message.SentStatus.RECEIVED);
        copy.setSentTime(sent.getSentTime());
        copy.setReceivedTime(System.currentTimeMillis());
        boolean chatRoom = sent.getConversationType() == Conversation.ConversationType.CHATROOM;
        boolean online;
        synchronized (RongIMClient.class) {
            online = recipient.equals(currentUserId);
            if (chatRoom) {
                copy.setMessageId(++lastMessageId);
            } else {
                // the recipient's conversation is named after the sender
                copy.setTargetId(sent.getSenderUserId());
                Mailbox box = mailbox(recipient);
                if (isFlagged(copy.getContent(), MessageTag.ISPERSISTED)) {
                    store(box, copy, copy.getTargetId(), true);
                } else {
                    copy.setMessageId(++lastMessageId);
                }
                if (!online) {
                    box.pending.add(copy);
                }
            }
        }
        if (online) {
            deliver(copy, 0);
        }
    }

    private static void deliver(final Message message, final int left) {
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    listener.onReceived(message, left);
                }
                EventBus.getDefault().post(message);
            }
        });
    }

    private static MessageContent copyOf(MessageContent content) {
        boolean registered;
        synchronized (RongIMClient.class) {
            registered = MESSAGE_TYPES.contains(content.getClass());
        }
        if (registered) {
            try {
                return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
            } catch (Exception e) {
                return content;
            }
        }
        return content;
    }

    private static boolean isFlagged(MessageContent content, int flag) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        // untagged bodies are kept and counted like text
        return tag == null || (tag.flag() & flag) == flag;
    }

    private static void store(Mailbox box, Message message, String conversationTarget, boolean incoming) {
        message.setMessageId(++lastMessageId);
        String key = key(message.getConversationType(), conversationTarget);
        List<Message> list = box.history.get(key);
        if (list == null) {
            list = new ArrayList<>();
            box.history.put(key, list);
        }
        list.add(message);
        Conversation conversation = box.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), conversationTarget);
            box.conversations.put(key, conversation);
        }
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setObjectName(message.getObjectName());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        conversation.setReceivedTime(incoming ? message.getReceivedTime() : message.getSentTime());
        if (incoming && isFlagged(message.getContent(), MessageTag.ISCOUNTED)) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    /** Newest first, at most count. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  final ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (RongIMClient.class) {
            Mailbox box = currentMailbox();
            if (box == null) {
                fail(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            List<Message> list = box.history.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    result.add(list.get(i));
                }
            }
        }
        succeed(callback, result);
    }

    /** Empties the conversation's history and unread count; the conversation stays listed. */
    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        synchronized (RongIMClient.class) {
            Mailbox box = currentMailbox();
            if (box == null) {
                fail(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            String key = key(type, targetId);
            box.history.remove(key);
            Conversation conversation = box.conversations.get(key);
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setLatestMessageId(0);
                conversation.setObjectName(null);
                conversation.setUnreadMessageCount(0);
            }
        }
        succeed(callback, Boolean.TRUE);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        boolean cleared = false;
        synchronized (RongIMClient.class) {
            Mailbox box = currentMailbox();
            Conversation conversation = box == null ? null : box.conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
                cleared = true;
            }
        }
        succeed(callback, cleared);
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (RongIMClient.class) {
            Mailbox box = currentMailbox();
            if (box == null) {
                fail(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            for (Conversation conversation : box.conversations.values()) {
                total += conversation.getUnreadMessageCount();
            }
        }
        succeed(callback, total);
    }

    /**
     * The signed-in user's conversations of the given types (all types when none given), newest
     * first; with timestamp > 0 only those whose latest message is older than it; at most count.
     */
    public void getConversationListByPage(final ResultCallback<List<Conversation>> callback, long timestamp, int count,
                                          Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (RongIMClient.class) {
            Mailbox box = currentMailbox();
            if (box == null) {
                fail(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            List<Conversation.ConversationType> wanted = types == null ? null : Arrays.asList(types);
            for (Conversation conversation : box.conversations.values()) {
                if ((wanted == null || wanted.isEmpty() || wanted.contains(conversation.getConversationType()))
                        && (timestamp <= 0 || conversation.getSentTime() < timestamp)) {
                    result.add(snapshot(conversation));
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        succeed(callback, count > 0 && result.size() > count ? new ArrayList<>(result.subList(0, count)) : result);
    }

    // ---------------------------------------------------------------- chat rooms

    /** Creates the room if needed and makes the signed-in user a member. */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored, so joining delivers none of the room's earlier messages. In
        // the RongCloud SDK, that many recent messages are fetched when joining.
        join(roomId, true, callback);
    }

    /** Joins only a room that exists (that someone created by joining it). */
    public void joinExistChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        join(roomId, false, callback);
    }

    private void join(String roomId, boolean create, OperationCallback callback) {
        synchronized (RongIMClient.class) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.RC_NET_CHANNEL_INVALID);
                return;
            }
            Room room = ROOMS.get(roomId);
            if (room == null) {
                if (!create || roomId == null) {
                    fail(callback, roomId == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.RC_CHATROOM_NOT_EXIST);
                    return;
                }
                room = new Room();
                ROOMS.put(roomId, room);
            }
            room.members.add(currentUserId);
        }
        succeed(callback);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        synchronized (RongIMClient.class) {
            Room room = ROOMS.get(roomId);
            if (room != null && currentUserId != null) {
                leave(room, currentUserId);
            }
        }
        succeed(callback);
    }

    private static void leaveAllRooms(String userId) {
        for (Room room : ROOMS.values()) {
            leave(room, userId);
        }
    }

    private static void leave(Room room, String userId) {
        room.members.remove(userId);
        List<String> keys = new ArrayList<>(room.autoDeleteOwner.keySet());
        for (String key : keys) {
            if (userId.equals(room.autoDeleteOwner.get(key))) {
                room.autoDeleteOwner.remove(key);
                room.entries.remove(key);
            }
        }
    }

    public void getChatRoomInfo(String roomId, int defMemberCount, ChatRoomInfo.ChatRoomMemberOrder order,
                                final ResultCallback<ChatRoomInfo> callback) {
        ChatRoomInfo info;
        synchronized (RongIMClient.class) {
            Room room = ROOMS.get(roomId);
            if (room == null) {
                fail(callback, ErrorCode.RC_CHATROOM_NOT_EXIST);
                return;
            }
            // defMemberCount is ignored, so only the member count and the order are passed on. The
            // RongCloud SDK returns details of up to that many members.
            info = new ChatRoomInfo(roomId, room.members.size(), order);
        }
        succeed(callback, info);
    }

    /** Members only. With autoDelete the entry goes when its setter leaves the room. */
    public void setChatRoomEntry(String roomId, String key, String value, boolean sendNotification, boolean autoDelete,
                                 String notificationExtra, OperationCallback callback) {
        synchronized (RongIMClient.class) {
            Room room = ROOMS.get(roomId);
            if (room == null) {
                fail(callback, ErrorCode.RC_CHATROOM_NOT_EXIST);
                return;
            }
            if (currentUserId == null || !room.members.contains(currentUserId)) {
                fail(callback, ErrorCode.NOT_IN_CHATROOM);
                return;
            }
            if (key == null || value == null) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            // sendNotification and notificationExtra are ignored, so no room notification message
            // is sent for the change. In the RongCloud SDK, sendNotification makes the server send
            // one, carrying notificationExtra.
            room.entries.put(key, value);
            if (autoDelete) {
                room.autoDeleteOwner.put(key, currentUserId);
            } else {
                room.autoDeleteOwner.remove(key);
            }
        }
        succeed(callback);
    }

    /** A map holding just the key, or KV_STORE_NOT_EXIST when the room has no such entry. */
    public void getChatRoomEntry(String roomId, String key, final ResultCallback<Map<String, String>> callback) {
        Map<String, String> result = new HashMap<>();
        synchronized (RongIMClient.class) {
            Room room = ROOMS.get(roomId);
            if (room == null) {
                fail(callback, ErrorCode.RC_CHATROOM_NOT_EXIST);
                return;
            }
            if (!room.entries.containsKey(key)) {
                fail(callback, ErrorCode.KV_STORE_NOT_EXIST);
                return;
            }
            result.put(key, room.entries.get(key));
        }
        succeed(callback, result);
    }

    // ---------------------------------------------------------------- helpers

    /** Callers get a copy, so a list they hold does not change under them. */
    private static Conversation snapshot(Conversation c) {
        Conversation copy = new Conversation(c.getConversationType(), c.getTargetId());
        copy.setConversationTitle(c.getConversationTitle());
        copy.setUnreadMessageCount(c.getUnreadMessageCount());
        copy.setLatestMessage(c.getLatestMessage());
        copy.setLatestMessageId(c.getLatestMessageId());
        copy.setObjectName(c.getObjectName());
        copy.setSenderUserId(c.getSenderUserId());
        copy.setSentTime(c.getSentTime());
        copy.setReceivedTime(c.getReceivedTime());
        return copy;
    }

    private static Mailbox mailbox(String userId) {
        Mailbox box = MAILBOXES.get(userId);
        if (box == null) {
            box = new Mailbox();
            MAILBOXES.put(userId, box);
        }
        return box;
    }

    private static Mailbox currentMailbox() {
        return currentUserId == null ? null : mailbox(currentUserId);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + ":" + targetId;
    }

    /** Strictly increasing, so messages sent in the same millisecond keep their order. */
    private static long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void succeed(final OperationCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static void fail(final OperationCallback callback, final ErrorCode code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static void fail(final IRongCallback.ISendMessageCallback callback, final Message message, final ErrorCode code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(message, code);
                }
            });
        }
    }
}
