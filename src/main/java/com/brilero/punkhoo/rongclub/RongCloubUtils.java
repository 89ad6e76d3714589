/*
 * Static helpers for Rong IM private chats. sendRongCloudMessage and sendGoodsMessage share one
 * sequence: register the current user, attach user info to messages, install a global provider
 * that knows only the given peer, push the peer into the user-info cache, enable the message
 * icons, then open the private chat. sendGoodsMessage also sends a rich-content goods or link
 * message to the peer before the chat opens. sendMessage sends a plain text message on its own.
 * The provider is process-wide, so the most recent call decides which peer it answers for.
 */
package com.brilero.punkhoo.rongclub;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brilero.punkhoo.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class RongCloubUtils {

    //未读消息数
    public static int UnReadMessageSum = 0;

    /* 创建融云会话并进入私聊窗口
	 *
	 * @param currentUserId           当前用户id
     * @param currentUserName         当前用户昵称
     * @param currentUserHead         当前用户头像
     * @param uesrId                  对方用户id
     * @param userName                对方用户昵称
     * @param userHead                对方用户头像
	 */

    public static void sendRongCloudMessage(final Context context, String currentUserId, String currentUserName, String currentUserHead, final String uesrId, final String userName, final String userHead) {

        // Declared static and public but not updated by any method here.
        LogUtils.d("融云", "创建会话");
        //将当前用户的信息设置成为融云SDK的代码
        UserInfo userInfoUser = new UserInfo(currentUserId, currentUserName, Uri.parse(currentUserHead));
        // Setting the current user before the chat opens, with attached user info on, lets
        // outgoing messages carry this user's id, name and head.
        RongIM.getInstance().setCurrentUserInfo(userInfoUser);
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        //使用融云SDK提供的用户信息提供者，由上层提供对方姓名和头像
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            // Answers only this peer's id with the peer's name and head; other ids get null.
            // Each call replaces the previous provider.
            @Override
            public UserInfo getUserInfo(String s) {
                LogUtils.d("对方用户信息", uesrId + "-------------------" + userName + "----" + userHead);
                if (s == null || !s.equals(uesrId)) {
                    return null;
                }
                //声明对方对象
                UserInfo userInfoUser = new UserInfo(s, userName, Uri.parse(userHead));
                return userInfoUser;
            }
        }, true);

        // Fills the cache at once, in addition to the provider answering on demand.
        UserInfo userInfoToUser = new UserInfo(uesrId, userName, Uri.parse(userHead));
        //融云SDK的代码，刷新用户信息
        RongIM.getInstance().refreshUserInfoCache(userInfoToUser);
        //融云SDK的代码--融云的设置
        RongCloudOSetting();
        LogUtils.d("对方用户信息", uesrId + "-------------------" + userName + "----" + userHead);
        //进入融云聊天窗口
        RongIM.getInstance().startPrivateChat(context, uesrId, userName);

    }

    /**
     * 发送普通文本消息
     */
    public static void sendMessage(final Context context, final String targetID, final String message) {

        LogUtils.d("融云", "透传-普通信息");
        /**
         * 实例化消息
         */
        io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetID, Conversation.ConversationType.PRIVATE, TextMessage.obtain(message)); // 对 Message 进行配置
        //调用融云SDK提供的API，发送消息

        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            // All three callbacks are empty, so the caller gets no word of success or failure.
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                //消息成功存到本地数据库的回调

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //消息发送成功的回调
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调

            }



        });
    }


    /**
     * clickPath picks the meaning of goodsOrLink: "1" makes it a goods id, any other value a link
     * URL. The goods message goes to uesrId as the store user. title, goodsContent, imageUrl and
     * url form the visible card.
     */
    public static void sendGoodsMessage(final Context context, String clickPath,String currentUserId, String currentUserName, String currentUserHead, final String uesrId, final String userName, final String userHead,String title,String goodsContent,String  imageUrl,String goodsOrLink,String url) {

        LogUtils.d("融云", "创建会话");
        //将当前用户的信息设置成为融云SDK的代码,将当前用户信息缓存起来

        UserInfo userInfoUser = new UserInfo(currentUserId, currentUserName, Uri.parse(currentUserHead));
        //将当前用户存储起来
        RongIM.getInstance().setCurrentUserInfo(userInfoUser);
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                LogUtils.d("返回用户信息", uesrId + "-------------------");
                if (s == null || !s.equals(uesrId)) {
                    return null;
                }
                //将对方用户信息存储到对象中
                UserInfo user = new UserInfo(s, userName, Uri.parse(userHead));
                // Each lookup for the peer also rewrites its cache entry.
                RongIM.getInstance().refreshUserInfoCache(user);
                //返回对象
                return user;
            }
        }, true);
        // A null peer id skips the cache refresh. The goods message is still built and the chat
        // still opened with that id.
        if (uesrId != null) {
            //将对方用户信息存储到对象中
            UserInfo userToinfoUser = new UserInfo(uesrId, userName, Uri.parse(userHead));
            //融云SDK的代码，刷新用户信息
            RongIM.getInstance().refreshUserInfoCache(userToinfoUser);
        }

        //融云SDK的代码--融云的设置
        RongCloudOSetting();

        // Sent before the chat opens, so the goods card is already in the conversation.
        GoodsMessageBean(context,clickPath,uesrId,title, goodsContent,imageUrl, goodsOrLink,url);

        //进入融云聊天窗口
        RongIM.getInstance().startPrivateChat(context, uesrId, userName);


    }

    //融云的设置
    public static void RongCloudOSetting() {
        // Called by both chat-opening helpers after user info is set up. It can also be called on
        // its own.
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
    }

    /**
     * 消息类型为 RichContentMessage 的消息体。
     * 图文消息中包含标题、内容、摘要图片和 url。
     */

    public static void GoodsMessageBean(final Context context, String clickPath,String storeUserId, String title, String goodsContent, String imageUrl, String goodsOrLink,String url) {

        //创建消息体
        RichContentMessage richContentMessage = RichContentMessage.obtain(title, goodsContent, imageUrl, url);
        // Example: storeUserId "s1", clickPath "1", goodsOrLink "42" gives
        // {"rc_store_user_id":"s1","rc_goods_id":"42","rc_click_path":"1"}, with keys in any
        // order. The receiving side reads these keys from the message extra.
        JSONObject extra = new JSONObject();
        try {
            //将商家用户id放到JSON中
            extra.put("rc_store_user_id", storeUserId);

            //将商品id放进会话消息中
            if (clickPath.equals("1")) {
                // Only one of rc_goods_id and rc_link_url is ever set, chosen by clickPath.
                extra.put("rc_goods_id", goodsOrLink);
            } else {
                extra.put("rc_link_url", goodsOrLink);

            }
            extra.put("rc_click_path",clickPath);

        } catch (JSONException e) {
            // On failure the extra keeps the keys set so far, and the message is still sent.
            e.printStackTrace();
        }
        //所有数据赋值给聊天中的扩展字段
        richContentMessage.setExtra(extra.toString());
        //创建私聊消息
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(storeUserId,
                Conversation.ConversationType.PRIVATE, richContentMessage);
        //发送消息
        RongIM.getInstance().sendMessage(message, "商品信息", "商品信息", new IRongCallback.ISendMessageCallback() {
            // Attach and error are ignored, so a failed goods message is not reported.
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                // Only success is logged.
                LogUtils.d("融云", "透传发送成功");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }


}
