/*
 * Hosts a chat screen for one conversation. The target id and conversation type come from the
 * launching intent's data URI and are rebuilt into a URI for a ConversationSaFragment placed in
 * R.id.conversation. State is shared with the rest of the app through SharedPreferenceUtil keys:
 * "rongcloud_calling" is true from onCreate and onResume until onDestroy, and "hxfzStatus" equal
 * to "1" opens a send-goods confirmation. The peer's display name arrives later on the AppHandler
 * as message 1029 or 1030, after ApiClientNew.getRongCloudDFUserInfo returns. The newest stored
 * message decides whether chat_nocall_all is shown, and the PopupWindows inner class offers
 * clearing the history.
 */
package com.brilero.punkhoo.rongclub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.StatusBarUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class ConversationActivity extends AppCompatActivity {
    public ConversationSaFragment fragment;
    private Conversation.ConversationType mConversationType;
    private Context mContext;
    private AppContext mAppContext;
    private String mTargetId;
    private String mTargetIds;
    private TextView textView_title;
    private ImageView imageView_back;
    private RelativeLayout rl_tips;
    private TextView tv_tips;
    private RelativeLayout more_btn;
    private RelativeLayout phone_btn;
    private TextView chat_nocall_all;
    private AppHandler handler;
    private RelativeLayout rongcloud_chat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setSystemBarTransparent(this);
        StatusBarUtil.immersive(this, Color.WHITE, 1.0f);
        setContentView(R.layout.activity_conversation);
        mContext = this;
        mAppContext = (AppContext) this.getApplicationContext();
        LogUtils.initTry();
        initUi();
        // The handler must exist before the user-info request below receives it, and its
        // dispatchMessage writes to textView_title, which initUi has already looked up.
        initHandler();
        Log.d("我需要", "--------------------------");
        Intent intent = getIntent();
        // The intent must carry a data URI; without one getData() returns null and this line
        // throws. A missing targetId parameter yields null. The id is also saved under
        // "rong_sendbtn_id" for other code to read.
        mTargetId = intent.getData().getQueryParameter("targetId");
        SharedPreferenceUtil.saveString(mContext, "rong_sendbtn_id", mTargetId);
        mTargetIds = intent.getData().getQueryParameter("targetIds");
        // The last path segment, uppercased, must exactly match an enum constant name. For
        // example, ".../conversation/private" becomes "PRIVATE"; any other spelling makes valueOf
        // throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase());
        fragment = new ConversationSaFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.conversation, fragment);
        // commit() is asynchronous, so the fragment is attached on a later pass of the main loop
        // rather than by the time this line returns.
        transaction.commit();
        String hxfzStatus = SharedPreferenceUtil.getString(mAppContext, "hxfzStatus");
        // Only the exact value "1" shows the confirmation dialog; an empty or any other stored
        // value skips it. The back button and onDestroy reset the value to "".
        if (!hxfzStatus.equals("")) {
            if (hxfzStatus.equals("1")) {
                sendGoodsMessage();
            }
        }

        // The tips banner is shown once per time the flag is set: the flag is cleared before
        // showing, so reopening the chat hides the banner again.
        if (SharedPreferenceUtil.getBoolean(mContext, "rongcloudtps")) {
            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
            rl_tips.setVisibility(View.VISIBLE);
        } else {
            rl_tips.setVisibility(View.GONE);
        }
        // The answer comes back through the handler as what 1029 (success, with the user info in
        // obj) or 1030 (failure).
        ApiClientNew.getRongCloudDFUserInfo(mAppContext, mTargetId, handler);
        // Only the single newest message is inspected, and only if it is a text message whose sent
        // status is not SENT. An exact match of the completion text shows chat_nocall_all and any
        // other text hides it. An empty list, a non-text message, a SENT message or an error
        // leaves the visibility as it was.
        RongIM.getInstance().getLatestMessages(mConversationType, mTargetId, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                LogUtils.d("融云最有一条消息", messages.toString());
                if (messages.size() != 0) {
                    if (messages.get(0).getSentStatus() != Message.SentStatus.SENT) {
                        String objectName = messages.get(0).getObjectName();
                        if (objectName.equals("RC:TxtMsg")) {
                            TextMessage content = (TextMessage) messages.get(0).getContent();
                            LogUtils.d("融云", content.getContent());
                            if (content.getContent().equals("已完成鉴定，请您去鉴定订单查看结果！")) {
                                LogUtils.d("融云", "我要关闭融云会话了哦！");
                                chat_nocall_all.setVisibility(View.VISIBLE);
                            } else {
                                LogUtils.d("融云", "我不能关闭会话");
                                chat_nocall_all.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // Marks the chat as open. onResume sets this again and onDestroy clears it.
        SharedPreferenceUtil.saveBoolean(mContext, "rongcloud_calling", true);
    }

    private void initUi() {
        rongcloud_chat = (RelativeLayout) findViewById(R.id.rongcloud_chat);
        imageView_back = (ImageView) findViewById(R.id.imageview_back_btn);
        textView_title = (TextView) findViewById(R.id.textview_title);
        rl_tips = (RelativeLayout) findViewById(R.id.rl_tips);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        more_btn = (RelativeLayout) findViewById(R.id.more_btn);
        chat_nocall_all = (TextView) findViewById(R.id.chat_nocall_all);
        phone_btn = (RelativeLayout) findViewById(R.id.phone_btn);
        // An empty listener still makes the banner clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        chat_nocall_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        phone_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call without a dialer confirmation step. It requires the
                // CALL_PHONE permission, and without that startActivity throws SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
            }
        });
        more_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("我点击了", "---------------------ImageView_share_rela2-----------------------");
                // The PopupWindows constructor both builds and shows the popup, so the returned
                // reference is not needed afterwards.
                ConversationActivity.PopupWindows item_popupWindow = new PopupWindows(mContext, rongcloud_chat);
            }
        });

        imageView_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("我点击了", "----------------------imageView_back----------------------");
                // Clearing the status here keeps the next opening of a chat from prompting to send
                // goods again.
                SharedPreferenceUtil.saveString(mContext, "hxfzStatus", "");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so the flag reads true whenever this screen is in front.
        SharedPreferenceUtil.saveBoolean(mContext, "rongcloud_calling", true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferenceUtil.saveBoolean(mContext, "rongcloud_calling", false);
        // Both shared flags go back to their idle values when the activity is destroyed, whichever
        // path closed it.
        SharedPreferenceUtil.saveString(mContext, "hxfzStatus", "");
    }

    /**
     * @ 注释: 确认发送商品
     */

    public void sendGoodsMessage() {
        // The button registered as positive is labelled cancel and only dismisses. The one
        // registered as negative is labelled confirm and makes the send call.
        final PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(mContext);
        builder.setTitle("确定发送商品？");

        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This overload receives the string "1" in place of the handler used in
                        // onCreate.
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, mTargetId, "1");
                    }
                });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferenceUtil.saveString(mContext,"hxfz","");

    }

    /**
     * @ 注释: 聊天设置对话框
     */

    public class PopupWindows extends PopupWindow {
        /**
         * Any exception thrown while building or wiring the popup is caught below, and the
         * constructor then returns without rethrowing.
         */
        public PopupWindows(final Context context, View parent) {
            try {
                View view = View.inflate(context, R.layout.item_help_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

                LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                LinearLayout call_service = (LinearLayout) view.findViewById(R.id.call_service);
                // The shared layout also contains a call-service row, which this screen hides.
                call_service.setVisibility(View.GONE);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

                setWidth(LayoutParams.MATCH_PARENT);
                setHeight(LayoutParams.MATCH_PARENT);
                // A non-null background together with focusable and outside-touchable lets taps
                // outside the content and the back key dismiss the popup.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                // The popup fills the window and is anchored to the bottom of parent. Its buttons
                // get listeners only after it is already visible.
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                update();
                Button item_popupwindows_online = (Button) view.findViewById(R.id.item_popupwindows_online);
                item_popupwindows_online.setText("清空聊天记录");
                Button item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
                item_popupwindows_online.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed on both success and error, so it always closes
                        // once the clear call reports back.
                        RongIM.getInstance().clearMessages(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                dismiss();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                dismiss();
                            }
                        });
                    }
                });
                item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * The handler receives the result of the user-info request made in onCreate and sets the title
     * from it.
     */
    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1029: // 获取对方信息成功
                        // A 1029 whose obj is not a RongCloudUserInfo is ignored and leaves the
                        // title unchanged.
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo rongCloudUserInfo = (RongCloudUserInfo) msg.obj;
                            // For this one user id, a name stored under "huizhou_jd_name" takes
                            // precedence and is used once, then cleared. When the stored name is
                            // empty, the title falls back to the server's user_name as for every
                            // other user.
                            if(rongCloudUserInfo.getList().getUserid().equals("1000047")){
                               String mName=SharedPreferenceUtil.getString(mContext, "huizhou_jd_name");
                               if(mName.equals("")){
                                   textView_title.setText(rongCloudUserInfo.getList().getUser_name());
                               }else{
                                   textView_title.setText( SharedPreferenceUtil.getString(mContext, "huizhou_jd_name"));
                                   SharedPreferenceUtil.saveString(mContext, "huizhou_jd_name","");
                               }
                             }else{
                                textView_title.setText(rongCloudUserInfo.getList().getUser_name());
                            }
                        }
                        break;
                    case 1030: // 获取对方信息失败
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                }
                // After the local cases, the message is passed on to the base AppHandler, so that
                // handler's own processing still runs for every what value.
                super.dispatchMessage(msg);
            }
        };
    }

}
