package com.brilero.punkhoo.rongclub.room;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.rongclub.room.utils.DialogUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * Base of the live room screens. While a room screen exists it keeps the screen on and the
 * preference "liveIsDestroy" reads other than "ok" (MainActivity passes chat room messages to
 * ChatroomKit by it). It makes the signed-in user the sender of the room's messages, and
 * enterChatRoom connects to RongCloud when needed (with the stored token, else one fetched from the
 * server) and joins the room, reporting to onChatRoomJoined / onChatRoomJoinFailed.
 */
public class LiveBaseActivity extends BaseFragmentActivity {

    /** Messages of the room's recent history delivered on joining. */
    protected static final int DEFAULT_MESSAGE_COUNT = 50;

    private AppHandler tokenHandler;
    private String pendingRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SharedPreferenceUtil.saveString(this, "liveIsDestroy", "no");
        ChatroomKit.setCurrentUser(currentUserInfo());
        tokenHandler = new AppHandler(this, this) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 190: // 融云连接成功
                        if (pendingRoomId != null) {
                            joinChatRoom(pendingRoomId);
                        }
                        break;
                    case 191: // 融云连接失败
                        onChatRoomJoinFailed(null);
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        SharedPreferenceUtil.saveString(this, "liveIsDestroy", "ok");
        pendingRoomId = null;
        super.onDestroy();
    }

    /** Whether a user is signed in; guests may watch but not take part. */
    protected boolean isLogin() {
        return Helper.getConfigBooleanPreference(mContext, "isLogin", false) && mUser != null
                && !TextUtils.isEmpty(mUser.getId());
    }

    /** The signed-in user as the room's sender, or null for a guest. */
    protected UserInfo currentUserInfo() {
        if (mUser == null || TextUtils.isEmpty(mUser.getId())) {
            return null;
        }
        String portrait = mUser.getHeaderpic() == null ? "" : mUser.getHeaderpic();
        return new UserInfo(mUser.getId(), mUser.getUsername(), Uri.parse(portrait));
    }

    /**
     * Joins the room, connecting to RongCloud first when not connected: with the stored token when
     * there is one, else through the server's token request (which connects on its reply).
     */
    protected void enterChatRoom(final String roomId) {
        mUser = mConfig.getUser();
        ChatroomKit.setCurrentUser(currentUserInfo());
        pendingRoomId = roomId;
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            joinChatRoom(roomId);
            return;
        }
        String token = mUser == null ? null : mUser.getRongCloudToken();
        if (TextUtils.isEmpty(token)) {
            ApiClientNew.getRongcloudToken(mAppContext, tokenHandler);
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.d("直播间", "融云连接成功 " + userId);
                joinChatRoom(roomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                onChatRoomJoinFailed(errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                // The stored token is stale: a new one is fetched, and its reply connects.
                ApiClientNew.getRongcloudToken(mAppContext, tokenHandler);
            }
        });
    }

    private void joinChatRoom(final String roomId) {
        if (isFinishing() || !roomId.equals(pendingRoomId)) {
            return;
        }
        ChatroomKit.joinChatRoom(roomId, DEFAULT_MESSAGE_COUNT, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                pendingRoomId = null;
                if (isFinishing()) {
                    // Left while joining: leave the room again.
                    ChatroomKit.quitChatRoom(null);
                    return;
                }
                onChatRoomJoined(roomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                pendingRoomId = null;
                onChatRoomJoinFailed(errorCode);
            }
        });
    }

    /** The room is joined and is ChatroomKit's current room. */
    protected void onChatRoomJoined(String roomId) {
    }

    /**
     * Connecting or joining failed (errorCode null when the token could not be had). A room that
     * no longer exists is reported as ended.
     */
    protected void onChatRoomJoinFailed(RongIMClient.ErrorCode errorCode) {
        LogUtils.d("直播间", "加入聊天室失败 " + errorCode);
        if (isFinishing()) {
            return;
        }
        if (errorCode == RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST) {
            DialogUtils.showDialog(this, "直播间已结束，请退出后重进");
        } else {
            DialogUtils.showDialog(this, "进入直播间失败，请稍后重试");
        }
    }
}
