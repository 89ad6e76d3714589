/*
 * Loads the chat conversation list one page at a time from the Rong IM client, 100 conversations
 * per page. Each page's last sent time is kept, and a load-more request starts from it. A fresh
 * load starts from 0. Each conversation that shouldFilterConversation does not reject is kept, and
 * a user-info request is issued for its target id. The kept list then goes to callback.
 */
package com.brilero.punkhoo.rongclub;

import android.content.Context;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.api.ApiClientNew;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class PonhuConversationListFragment extends ConversationListFragment {

    private Context mContext;
    private AppContext mAppContext;

    /**
     * Paging cursor shared between calls: if a page ends with a conversation sent at 5000, the
     * next load-more passes 5000 as its start time.
     */
    private long timestamp = 0;
    private int pageSize = 100;

    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isLoadMore) {
        // A fresh load passes 0 instead of the stored cursor, so paging restarts.
        long startTime = 0;
        if (isLoadMore) {
            startTime = timestamp;
        }
        mContext = getActivity();
        mAppContext = (AppContext) mContext.getApplicationContext();
        //调用融云SDK提供的API，获取会话列表
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // When the fragment has lost its activity or the activity is finishing, the result
                // is dropped and callback is never called.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (callback != null) {
                        //设置会话列表分页加载
                        List<Conversation> conversationList = new ArrayList<>();
                        if (conversations != null && !conversations.isEmpty()) {
                            // The cursor comes from the unfiltered page, so filtered-out
                            // conversations still move it forward.
                            timestamp = conversations.get(conversations.size() - 1).getSentTime();
                            for (int i = 0; i < conversations.size(); i++) {
                                //过滤掉不需要显示的会话
                                if (shouldFilterConversation(conversations.get(i).getConversationType(), conversations.get(i).getTargetId())) {
                                    continue;
                                } else {
                                    conversationList.add(conversations.get(i));
                                    //获取对方用户信息
                                    ApiClientNew.getRongCloudDFUserInfo(mAppContext, conversations.get(i).getTargetId(), "0");
                                }
                            }
                        }
                        // A null or empty page still reaches callback, as an empty list.
                        callback.onResult(conversationList);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Unlike onSuccess, errors reach callback without checking the activity state.
                if (callback != null) {
                    callback.onError();
                }
            }
        }, startTime, pageSize, conversationTypes);
    }
}
