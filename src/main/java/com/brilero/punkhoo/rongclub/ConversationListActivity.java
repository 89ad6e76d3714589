/*
 * Decides on opening between sending a guest to log in and showing the conversation list, and for
 * a signed-in user makes sure the RongCloud connection exists before the list goes in. onCreate
 * checks the stored login flag, then either shows the list at once or runs connect, which uses the
 * stored token or asks the server for one. The server route answers through the AppHandler built
 * in initHandler, which is why initHandler runs before connect. Every path, success or failure,
 * ends in showConversationList, whose listShown flag lets the fragment go in only once.
 */
package com.brilero.punkhoo.rongclub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The chat list (消息): the signed-in user's private and system conversations, newest first, in
 * PonhuConversationListFragment; a tap opens ConversationActivity. When RongCloud is not connected
 * yet it connects first (with the stored token, else one fetched from the server). A guest is sent
 * to log in.
 */
public class ConversationListActivity extends BaseFragmentActivity {

    private AppHandler handler;
    private boolean listShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initHandler();

        // isLogin is read from the app's config preferences and defaults to false, so a missing
        // flag counts as a guest.
        if (!Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("flag", 1001);
            startActivity(intent);
            finish();
            return;
        }
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            showConversationList();
        } else {
            connect();
        }
    }

    private void connect() {
        String token = mUser.getRongCloudToken();
        if (TextUtils.isEmpty(token)) {
            // With no stored token the server is asked for one, and the outcome reaches the
            // handler from initHandler rather than the callback below.
            ApiClientNew.getRongcloudToken(mAppContext, handler);
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                showConversationList();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.d("融云", "会话列表连接失败 " + errorCode);
                ToastUtils.show(mContext, "消息服务连接失败，请稍后重试");
                // A failed connection still shows the list, so the screen gets its list after the
                // toast.
                showConversationList();
            }

            @Override
            public void onTokenIncorrect() {
                // The stored token is stale: a new one is fetched, and its reply connects.
                ApiClientNew.getRongcloudToken(mAppContext, handler);
            }
        });
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 190: // 融云连接成功
                        showConversationList();
                        break;
                    case 191: // 融云连接失败
                        ToastUtils.show(mContext, "消息服务连接失败，请稍后重试");
                        showConversationList();
                        break;
                }
                // super.dispatchMessage still runs for every message, 190 and 191 included, so
                // AppHandler's own handling is kept.
                super.dispatchMessage(msg);
            }
        };
    }

    /** Puts the list in place once; it loads the conversations itself when shown. */
    private void showConversationList() {
        // Guards against a second insert, for example when both a connect callback and a handler
        // message end here, and against committing into an activity that is closing.
        if (listShown || isFinishing()) {
            return;
        }
        listShown = true;
        PonhuConversationListFragment fragment = new PonhuConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        fragment.setUri(uri);
        // commitAllowingStateLoss lets the commit go through even when a connect callback arrives
        // after the activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.conversationlist, fragment)
                .commitAllowingStateLoss();
    }
}
