/*
 * The screen of a live room, shared by viewers and hosts. onCreate works out the room id from the
 * intent; then viewers start the stream through PlayerManager, hosts show their own details, and
 * signed-in users join the chat room through LiveBaseActivity.enterChatRoom. ChatroomKit posts
 * room events to this activity's Handler. handleMessage sends each one to onRoomMessage, which
 * picks the barrage view, gift rows, heart layout, member list or chat list by content type and
 * keeps the like and gift totals for the host panel. Taps on the bottom bar become chat room
 * messages, with likes batched by a delayed runnable on the same handler. leaveRoom runs once,
 * guarded by the leaving flag: it flushes pending likes, lets a host send ChatroomEnd, quits the
 * chat room and finishes.
 */
package com.brilero.punkhoo.rongclub.room;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.rongclub.room.adapter.ChatListAdapter;
import com.brilero.punkhoo.rongclub.room.adapter.MemberAdapter;
import com.brilero.punkhoo.rongclub.room.bean.OnlineUserInfo;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.clearscreenlayout.ClearScreenLayout;
import com.brilero.punkhoo.rongclub.room.clearscreenlayout.SlideDirection;
import com.brilero.punkhoo.rongclub.room.danmu.DanmuAdapter;
import com.brilero.punkhoo.rongclub.room.danmu.DanmuEntity;
import com.brilero.punkhoo.rongclub.room.gift.GiftSendModel;
import com.brilero.punkhoo.rongclub.room.gift.GiftView;
import com.brilero.punkhoo.rongclub.room.like.HeartLayout;
import com.brilero.punkhoo.rongclub.room.message.ChatroomBarrage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomEnd;
import com.brilero.punkhoo.rongclub.room.message.ChatroomGift;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSaleLiveMessage;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSyncUserInfo;
import com.brilero.punkhoo.rongclub.room.message.ChatroomWelcome;
import com.brilero.punkhoo.rongclub.room.message.SaleLiveChatroomLike;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.rongclub.room.panel.BanWarnMessage;
import com.brilero.punkhoo.rongclub.room.panel.BottomPanelFragment;
import com.brilero.punkhoo.rongclub.room.panel.HorizontalListView;
import com.brilero.punkhoo.rongclub.room.panel.HostPanel;
import com.brilero.punkhoo.rongclub.room.panel.InputPanel;
import com.brilero.punkhoo.rongclub.room.panel.LoginPanel;
import com.brilero.punkhoo.rongclub.room.panel.OnlineUserPanel;
import com.brilero.punkhoo.rongclub.room.utils.DialogUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.CircularImage;
import com.brilero.punkhoo.view.StatusBarUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orzangleli.xdanmuku.DanmuContainerView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live appraisal room. A viewer (RoleType.VIEWER) watches the room's stream; the host
 * (HOST / ANCHOR, "开播") opens a room named after their own user id when given none. Entering
 * joins the room's chat room and greets it (ChatroomWelcome); texts from the input go to the
 * message list as ChatroomSaleLiveMessage of type 2 (the app's receive listener hands only the
 * rooms' own types to ChatroomKit, a TextMessage becomes a private-chat notification), barrages fly
 * over the picture, likes float hearts and gifts show in the gift rows. The host's name and
 * portrait reach the viewers through the chat room entry "liveRoomAnchorInfo"; without it the
 * host's name is read from the room data (roomInfoAttribute's ph_anchor_name).
 * When the host leaves the room ends (ChatroomEnd) and the viewers are taken to the end page.
 * Leaving quits the chat room and closes the screen.
 */
public class RoomInfoActivity extends LiveBaseActivity implements View.OnClickListener, Handler.Callback,
        PlayerManager.PlayerStateListener {

    public static final String TAG = "RoomInfoActivity";
    /** Chat room entry with the host's id, name and portrait, set by the host on opening. */
    public static final String ANCHOR_INFO_KEY = "liveRoomAnchorInfo";
    /**
     * Likes tapped within this many milliseconds of one another go out as one
     * SaleLiveChatroomLike. Each tap restarts the wait, so taps 200 ms apart send only once, 500
     * ms after the last tap.
     */
    private static final long LIKE_BATCH_MILLIS = 500;
    /**
     * Caps the hearts floated for one received like message: a message counting 25 likes floats 10
     * hearts, while likeNum still grows by 25.
     */
    private static final int MAX_HEARTS_PER_MESSAGE = 10;

    /**
     * Opens the room. info names the room (its live id; empty when a host opens their own) and the
     * user; roleType tells whether the user watches or hosts.
     */
    public static void jumpTo(Context context, ChatroomInfo info, RoleType roleType) {
        Intent intent = new Intent(context, RoomInfoActivity.class);
        intent.putExtra("roominfo", info);
        intent.putExtra("roletype", roleType);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Room and user passed by jumpTo. When the intent lacks it, roomId stays empty and onCreate
     * finishes the screen.
     */
    protected ChatroomInfo mInfo;
    /**
     * Stays viewer when the intent carries no role.
     */
    protected RoleType mRoleType = RoleType.VIEWER;
    /**
     * The chat room id, never null; empty means no room could be worked out.
     */
    protected String roomId = "";
    /**
     * Receives ChatroomKit's events through handleMessage and also runs the like batch, so
     * removing its callbacks cancels a pending batch.
     */
    protected final Handler handler = new Handler(this);
    protected PlayerManager player;

    private ClearScreenLayout clearScreen;
    private View roomTopInfo;
    private View allBottomLinear;
    private CircularImage ivHostAvatar;
    private TextView tvHostName;
    private TextView tvOnlineNum;
    private TextView tvRoomId;
    private HorizontalListView hlvMember;
    private DanmuContainerView danmuContainerView;
    private HeartLayout heartLayout;
    private GiftView giftView;
    private ListView chatListView;
    private ChatListAdapter chatListAdapter;
    private MemberAdapter memberAdapter;
    private BottomPanelFragment bottomPanel;
    private HostPanel hostPanel;
    private OnlineUserPanel onlineUserPanel;
    private LoginPanel loginPanel;

    private final Random random = new Random();
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set once the room is known; the host's ChatroomEnd reports the whole seconds since then.
     */
    private long startTime;
    /**
     * Totals for the host panel, counting every like and gift message seen since opening,
     * including this user's own, which come back through MESSAGE_SENT.
     */
    private int likeNum = 0;
    private int giftNum = 0;
    /**
     * Taps not yet sent; reset to zero when a batch goes out.
     */
    private int pendingLikes = 0;
    /**
     * Set first thing in leaveRoom, so that a second back press, a ChatroomEnd arriving while
     * quitting, or send failures caused by leaving do nothing more.
     */
    private boolean leaving = false;

    private final Runnable sendLikes = new Runnable() {
        @Override
        public void run() {
            // Returns early when nothing is pending, so leaveRoom can run this directly without
            // sending an empty like.
            if (pendingLikes <= 0) {
                return;
            }
            SaleLiveChatroomLike like = new SaleLiveChatroomLike();
            like.setCounts(pendingLikes);
            like.setExtra("给主播点了" + pendingLikes + "个赞");
            // Cleared before sending, so taps after this point start a new batch.
            pendingLikes = 0;
            ChatroomKit.sendMessage(like);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_room_info);
        mInfo = getIntent().getParcelableExtra("roominfo");
        RoleType roleType = (RoleType) getIntent().getSerializableExtra("roletype");
        if (roleType != null) {
            mRoleType = roleType;
        }
        if (mInfo != null) {
            // A null live id is treated as empty, so the later isEmpty and equals checks cannot
            // throw.
            roomId = mInfo.getLiveId() == null ? "" : mInfo.getLiveId();
            if (roomId.isEmpty() && isBroadcaster()) {
                // 主播开播：没有指定直播间时，以自己的用户 id 作为直播间
                roomId = mInfo.getUserId() == null ? "" : mInfo.getUserId();
            }
        }
        // Views are bound before the empty-room check, because that path only toasts and finishes.
        initView();
        if (roomId.isEmpty()) {
            ToastUtils.show(mContext, "直播间不存在");
            finish();
            return;
        }
        tvRoomId.setText("房间号 " + roomId);
        // Registered before joining so that messages sent or received once joined reach
        // handleMessage; onDestroy removes it.
        ChatroomKit.addEventHandler(handler);
        // Each room starts unmuted; a FORBIDDEN_IN_CHATROOM send failure sets the shared flag
        // again.
        DataInterface.setBanStatus(false);
        startTime = System.currentTimeMillis();

        // Hosts also get a player so that onDestroy can stop it the same way for both roles, but
        // only viewers call play.
        player = new PlayerManager(this);
        player.setPlayerStateListener(this);
        if (isBroadcaster()) {
            showAnchor(mUser.getUsername(), mUser.getHeaderpic());
        } else {
            // An empty stream address makes the player report onError, which shows a toast to
            // viewers.
            player.play(mInfo.getMcuUrl());
        }

        // Guests keep the playing stream but never join the chat room; the login panel shows
        // instead.
        if (isLogin()) {
            enterChatRoom(roomId);
        } else {
            loginPanel.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the user opened this room as its host. */
    protected boolean isBroadcaster() {
        return mRoleType == RoleType.HOST || mRoleType == RoleType.ANCHOR;
    }

    private void initView() {
        clearScreen = (ClearScreenLayout) findViewById(R.id.room_float_layer);
        roomTopInfo = findViewById(R.id.room_top_info_rela);
        allBottomLinear = findViewById(R.id.all_bottom_linear);
        ivHostAvatar = (CircularImage) findViewById(R.id.iv_host_header);
        tvHostName = (TextView) findViewById(R.id.tv_holder_name);
        tvOnlineNum = (TextView) findViewById(R.id.tv_room_onlive_people);
        tvRoomId = (TextView) findViewById(R.id.room_id_text);
        hlvMember = (HorizontalListView) findViewById(R.id.gv_room_member);
        danmuContainerView = (DanmuContainerView) findViewById(R.id.danmuContainerView);
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        giftView = (GiftView) findViewById(R.id.giftView);
        chatListView = (ListView) findViewById(R.id.chat_listview);
        // The bottom bar is a fragment in the layout, so it is found through the fragment manager,
        // not findViewById.
        bottomPanel = (BottomPanelFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);
        hostPanel = (HostPanel) findViewById(R.id.host_panel);
        onlineUserPanel = (OnlineUserPanel) findViewById(R.id.online_user_panel);
        loginPanel = (LoginPanel) findViewById(R.id.login_panel);

        tvOnlineNum.setText("");
        hostPanel.setHostPanelNum(0, likeNum, giftNum);
        danmuContainerView.setAdapter(new DanmuAdapter(this));
        giftView.setViewCount(2);
        giftView.init();
        memberAdapter = new MemberAdapter(this, new ArrayList<OnlineUserInfo>(), true);
        hlvMember.setAdapter(memberAdapter);
        hlvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any member opens the full online list; the tapped position is not used.
                hidePanels();
                onlineUserPanel.setVisibility(View.VISIBLE);
            }
        });
        chatListAdapter = new ChatListAdapter(this);
        chatListView.setAdapter(chatListAdapter);

        // Registers the top info and the bottom bar with the clear-screen layer, which is set to
        // slide right.
        clearScreen.addClearViews(roomTopInfo, allBottomLinear);
        clearScreen.setSlideDirection(SlideDirection.RIGHT);

        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String msg, int tab) {
                // Text from the barrage tab flies over the picture. Any other tab sends it to the
                // message list as a type-2 ChatroomSaleLiveMessage carrying the sender's id and
                // name.
                if (tab == InputPanel.TAB_BARRAGE) {
                    ChatroomBarrage barrage = new ChatroomBarrage();
                    barrage.setContent(msg);
                    ChatroomKit.sendMessage(barrage);
                } else {
                    ChatroomSaleLiveMessage chat = new ChatroomSaleLiveMessage();
                    chat.setMessageType(2);
                    chat.setUserId(mUser.getId());
                    chat.setName(mUser.getUsername());
                    chat.setExtra(msg);
                    ChatroomKit.sendMessage(chat);
                }
            }
        });
        bottomPanel.setBanListener(new BottomPanelFragment.BanListener() {
            @Override
            public void addBanWarn() {
                // The mute warning is added only to the local list and is never sent to the room.
                addLocalMessage(new BanWarnMessage());
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.home_header_all).setOnClickListener(this);
        findViewById(R.id.room_input_btn).setOnClickListener(this);
        findViewById(R.id.give_a_like_live_btn).setOnClickListener(this);
        findViewById(R.id.room_gift_btn).setOnClickListener(this);
        findViewById(R.id.msg_kefu_live_btn).setOnClickListener(this);
        // Taps on the floating layer itself reach onClick's default branch, which closes open
        // panels.
        clearScreen.setOnClickListener(this);
    }

    @Override
    protected void onChatRoomJoined(String joinedRoomId) {
        LogUtils.d(TAG, "加入直播间 " + joinedRoomId);
        // Every joiner, host included, greets the room. When ChatroomKit reports the greeting as
        // sent, it adds this user to the member list and the message list like any other welcome.
        ChatroomWelcome welcome = new ChatroomWelcome();
        welcome.setId(mUser.getId());
        welcome.setExtra("进入直播间");
        ChatroomKit.sendMessage(welcome);
        // Hosts write the anchor entry; viewers read it and fall back to the room data when the
        // lookup fails.
        if (isBroadcaster()) {
            publishAnchorInfo();
        } else {
            readAnchorInfo();
        }
        refreshOnlineCount();
    }

    /** The host tells the room who hosts it; the entry goes when the host leaves. */
    private void publishAnchorInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("anchorId", mUser.getId());
            json.put("anchorName", mUser.getUsername());
            json.put("anchorAvatar", mUser.getHeaderpic());
        } catch (JSONException e) {
            // On failure the entry is still written with whatever fields were put before it.
            e.printStackTrace();
        }
        // In the chat room key-value call, false asks for no notification message and true removes
        // the entry when this user leaves the chat room. That is why viewers who join after the
        // host leaves find no entry.
        RongIMClient.getInstance().setChatRoomEntry(roomId, ANCHOR_INFO_KEY, json.toString(), false, true, "",
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "主播信息已写入直播间");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.d(TAG, "主播信息写入失败 " + errorCode);
                    }
                });
    }

    private void readAnchorInfo() {
        RongIMClient.getInstance().getChatRoomEntry(roomId, ANCHOR_INFO_KEY,
                new RongIMClient.ResultCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> entries) {
                        try {
                            // The reply map is keyed by entry name. optString gives empty strings
                            // for missing fields, which showAnchor turns into the default label
                            // and portrait.
                            JSONObject json = new JSONObject(entries.get(ANCHOR_INFO_KEY));
                            showAnchor(json.optString("anchorName"), json.optString("anchorAvatar"));
                        } catch (JSONException e) {
                            LogUtils.d(TAG, "主播信息格式错误");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.d(TAG, "直播间没有主播信息 " + errorCode);
                        // Only a failed lookup falls back to the room data; a malformed entry just
                        // keeps the defaults.
                        readRoomAnchor();
                    }
                });
    }

    /** The host's name from the room data: roomInfoAttribute's ph_anchor_name. */
    private void readRoomAnchor() {
        ApiClientNew.liveRoomQueryAttriboteValue(mAppContext, null, roomId, "roomInfoAttribute",
                new AppHandler(this, mContext) {
                    @Override
                    public void dispatchMessage(android.os.Message msg) {
                        // For the reply with what 3436, each result item keyed roomInfoAttribute
                        // is parsed as JSON and its ph_anchor_name is shown with the default
                        // portrait. super.dispatchMessage still runs for every reply, so
                        // AppHandler's own handling is kept.
                        if (msg.what == 3436 && ((RoomAttributeVaule) msg.obj).getResultData() != null) {
                            for (RoomAttributeVaule.ResultDataBean item : ((RoomAttributeVaule) msg.obj).getResultData()) {
                                if ("roomInfoAttribute".equals(item.getKey())) {
                                    try {
                                        showAnchor(new JSONObject(item.getValue()).optString("ph_anchor_name"), "");
                                    } catch (JSONException e) {
                                        LogUtils.d(TAG, "直播间信息格式错误");
                                    }
                                }
                            }
                        }
                        super.dispatchMessage(msg);
                    }
                });
    }

    private void showAnchor(String name, String portrait) {
        // Replies can arrive after the screen starts closing; the views are left alone then.
        if (isFinishing()) {
            return;
        }
        // An empty name shows the default label, while the host panel still gets the raw value.
        tvHostName.setText(TextUtils.isEmpty(name) ? "主播" : name);
        if (TextUtils.isEmpty(portrait)) {
            ivHostAvatar.setImageResource(R.drawable.all);
        } else {
            imageLoader.displayImage(portrait, ivHostAvatar);
        }
        hostPanel.setHostInfo(name, portrait);
    }

    private void refreshOnlineCount() {
        // Asks for the 10 latest-joined members but reads only the total member count from the
        // reply; a room of 37 members shows 37人观看.
        RongIMClient.getInstance().getChatRoomInfo(roomId, 10, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC,
                new RongIMClient.ResultCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo chatRoomInfo) {
                        tvOnlineNum.setText(chatRoomInfo.getTotalMemberCount() + "人观看");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.d(TAG, "聊天室信息 " + errorCode);
                    }
                });
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // Sent and arrived messages share one path. own is true only for MESSAGE_SENT, so this
        // user's likes are not drawn twice and their own ChatroomEnd does not end the room for
        // them.
        switch (msg.what) {
            case ChatroomKit.MESSAGE_ARRIVED:
            case ChatroomKit.MESSAGE_SENT:
                if (msg.obj instanceof Message) {
                    onRoomMessage((Message) msg.obj, msg.what == ChatroomKit.MESSAGE_SENT);
                }
                break;
            case ChatroomKit.MESSAGE_SEND_ERROR:
                onSendError(msg.arg1);
                break;
        }
        // Returning true marks every message as handled, unknown codes included, so the Handler's
        // own handleMessage is never called.
        return true;
    }

    /** A message of the room, received (own false) or sent from here (own true). */
    private void onRoomMessage(Message message, boolean own) {
        MessageContent content = message.getContent();
        if (content == null) {
            return;
        }
        UserInfo sender = content.getUserInfo();
        String senderId = message.getSenderUserId();
        // A sender without user info or a name shows as 游客. A missing or empty portrait becomes
        // the app's default drawable as an android.resource address, so the branches below never
        // see a null portrait.
        String senderName = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : "游客";
        Uri portrait = sender != null && sender.getPortraitUri() != null && !sender.getPortraitUri().toString().isEmpty()
                ? sender.getPortraitUri() : DataInterface.getUri(this, R.drawable.all);

        if (content instanceof ChatroomBarrage) {
            ChatroomBarrage barrage = (ChatroomBarrage) content;
            DanmuEntity danmu = new DanmuEntity();
            danmu.setContent(barrage.getContent());
            danmu.setName(senderName);
            danmu.setPortrait(portrait);
            danmu.setType(barrage.getType());
            danmuContainerView.addDanmu(danmu);
        } else if (content instanceof ChatroomGift) {
            ChatroomGift gift = (ChatroomGift) content;
            // Gifts numbered zero or below are dropped entirely: they are neither shown nor
            // counted.
            if (gift.getNumber() > 0) {
                GiftSendModel model = new GiftSendModel(gift.getNumber());
                // Unknown gift ids get DataInterface's placeholder picture and name, never null.
                model.setGiftRes(DataInterface.getGiftInfo(gift.getId()).getGiftRes());
                model.setNickname(senderName);
                model.setSig("送出" + DataInterface.getGiftNameById(gift.getId()));
                model.setUserAvatarRes(portrait.toString());
                giftView.addGift(model);
                // Counts pieces rather than messages: two messages of number 3 add 6.
                giftNum += gift.getNumber();
                hostPanel.setGiftNum(giftNum);
            }
        } else if (content instanceof SaleLiveChatroomLike) {
            int counts = ((SaleLiveChatroomLike) content).getCounts();
            // Counted before the own check, so the host panel total includes this user's own
            // batches.
            likeNum += counts;
            hostPanel.setLikeNum(likeNum);
            if (!own) {
                // Own likes already floated their hearts when tapped.
                for (int i = 0; i < Math.min(counts, MAX_HEARTS_PER_MESSAGE); i++) {
                    heartLayout.addHeart(randomColor());
                }
            }
        } else if (content instanceof ChatroomSyncUserInfo) {
            // A user-info sync only updates the member lists and adds no chat line.
            addMember(senderId, senderName, portrait);
        } else {
            // All other content, including welcomes, end notices and type-2 texts, goes to the
            // message list before the type-specific handling below.
            chatListAdapter.addMessage(message);
            chatListAdapter.notifyDataSetChanged();
            if (content instanceof ChatroomWelcome) {
                addMember(senderId, senderName, portrait);
                refreshOnlineCount();
            } else if (content instanceof ChatroomEnd && !own && !isBroadcaster()) {
                onLiveEnded(senderId);
            }
        }
    }

    private void addMember(String userId, String name, Uri portrait) {
        // Messages without a sender id are not listed.
        if (userId == null) {
            return;
        }
        OnlineUserInfo user = new OnlineUserInfo(userId, name, portrait);
        memberAdapter.addItem(user);
        onlineUserPanel.addUser(user);
    }

    private void addLocalMessage(MessageContent content) {
        // Built locally with the room as its target and this user as its sender, so the list can
        // draw it like a room message; it is never sent.
        Message local = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
        local.setSenderUserId(mUser.getId());
        chatListAdapter.addMessage(local);
        chatListAdapter.notifyDataSetChanged();
    }

    private void onSendError(int errorCode) {
        // A room that is gone asks the user to re-enter. A mute sets the shared ban flag and adds
        // the warning to the list. Other failures show a toast unless the screen is leaving, since
        // sends made while quitting may fail.
        if (errorCode == RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST.getValue()) {
            DialogUtils.showDialog(this, "直播间已结束，请退出后重进");
        } else if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue()) {
            DataInterface.setBanStatus(true);
            addLocalMessage(new BanWarnMessage());
        } else if (!leaving) {
            ToastUtils.show(mContext, "消息发送失败，请稍后重试");
        }
    }

    /** The host ended the broadcast: the viewer goes to the end page. */
    private void onLiveEnded(String anchorId) {
        if (leaving) {
            return;
        }
        // The end page gets the room id and the sender of the ChatroomEnd as the host's id, plus
        // fixed extras passed as they stand.
        Intent intent = new Intent(mContext, LiveEndShowActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("achatId", anchorId);
        intent.putExtra("peopleType", "1");
        intent.putExtra("isGzState", false);
        startActivity(intent);
        // leaveRoom sets leaving, so any later ChatroomEnd does nothing.
        leaveRoom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.home_header_all:
                hidePanels();
                hostPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.room_input_btn:
                if (checkLogin()) {
                    hidePanels();
                    bottomPanel.showInputPanel();
                }
                break;
            case R.id.give_a_like_live_btn:
                if (checkLogin()) {
                    // The heart floats at once; the like is counted only when its batch comes back
                    // as sent.
                    heartLayout.addHeart(randomColor());
                    pendingLikes++;
                    // Removing and then reposting restarts the wait: taps at 0, 300 and 600 ms
                    // send one like of 3 at 1100 ms.
                    handler.removeCallbacks(sendLikes);
                    handler.postDelayed(sendLikes, LIKE_BATCH_MILLIS);
                }
                break;
            case R.id.room_gift_btn:
                if (checkLogin()) {
                    chooseGift();
                }
                break;
            case R.id.msg_kefu_live_btn:
                if (checkLogin()) {
                    SobosMessage.sendMessage(mContext, "", "直播客服", mUser);
                }
                break;
            default:
                hidePanels();
                break;
        }
    }

    /** A guest gets the login panel instead of the action. */
    private boolean checkLogin() {
        if (isLogin()) {
            return true;
        }
        hidePanels();
        loginPanel.setVisibility(View.VISIBLE);
        return false;
    }

    private void chooseGift() {
        final List<DataInterface.Gift> gifts = DataInterface.getGiftList();
        // The names keep the list's order, so the dialog's which index picks the matching gift.
        String[] names = new String[gifts.size()];
        for (int i = 0; i < gifts.size(); i++) {
            names[i] = gifts.get(i).getGiftName();
        }
        new AlertDialog.Builder(this)
                .setTitle("送礼物")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChatroomGift gift = new ChatroomGift();
                        gift.setId(gifts.get(which).getGiftId());
                        // One piece per choice; the sent message comes back through MESSAGE_SENT
                        // and shows in the gift rows.
                        gift.setNumber(1);
                        ChatroomKit.sendMessage(gift);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private boolean hidePanels() {
        // Result is true when anything closed: the bottom panel's back action, or any overlay
        // panel that was visible. All three panels are checked instead of stopping at the first,
        // so one back press closes them all.
        boolean hidden = bottomPanel.onBackAction();
        for (View panel : new View[]{hostPanel, onlineUserPanel, loginPanel}) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
                hidden = true;
            }
        }
        return hidden;
    }

    private int randomColor() {
        // Each channel is picked at random on every call, so successive hearts differ in colour.
        return Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel or the input, then leaves the room.
        if (hidePanels()) {
            return;
        }
        leaveRoom();
    }

    /**
     * Leaves: the host ends the broadcast for everyone first; then the chat room is quit and the
     * screen closes, whatever the quit's outcome.
     */
    protected void leaveRoom() {
        if (leaving) {
            return;
        }
        leaving = true;
        // The pending batch is cancelled and then sent at once, so taps made just before leaving
        // still go out before the quit.
        handler.removeCallbacks(sendLikes);
        sendLikes.run();
        // A guest, or a user whose join failed, never made this room ChatroomKit's current one, so
        // there is nothing to quit and the screen just closes.
        if (!roomId.equals(ChatroomKit.getCurrentRoomId())) {
            finish();
            return;
        }
        if (isBroadcaster()) {
            ChatroomEnd end = new ChatroomEnd();
            // Whole seconds since onCreate; for example, 125400 ms gives 125.
            end.setDuration((int) ((System.currentTimeMillis() - startTime) / 1000));
            ChatroomKit.sendMessage(end);
        }
        // finish runs in both callbacks, so the screen closes whether or not the quit succeeds.
        ChatroomKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "quitChatRoom success");
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d(TAG, "quitChatRoom failed errorCode = " + errorCode);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removed first, so no late room event touches views that are being torn down.
        ChatroomKit.removeEventHandler(handler);
        // Passing null removes every pending callback and message, including an unsent like batch.
        handler.removeCallbacksAndMessages(null);
        if (roomId.equals(ChatroomKit.getCurrentRoomId())) {
            // Closed without leaving (e.g. by the system): still leave the chat room.
            ChatroomKit.quitChatRoom(null);
        }
        if (player != null) {
            // stop does nothing for a host, who never started playback.
            player.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onLoading() {
        LogUtils.d(TAG, "播放器 onLoading");
    }

    @Override
    public void onPlay() {
        LogUtils.d(TAG, "播放器 onPlay");
    }

    @Override
    public void onComplete() {
        LogUtils.d(TAG, "播放器 onComplete");
    }

    @Override
    public void onError() {
        LogUtils.d(TAG, "播放器 onError");
        // Only viewers watch a stream, and no toast is shown once the screen is closing; the other
        // player callbacks only log.
        if (!isBroadcaster() && !isFinishing()) {
            ToastUtils.show(mContext, "暂时无法播放直播画面");
        }
    }
}
