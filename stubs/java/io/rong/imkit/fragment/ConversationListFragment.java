// Stand-in for RongCloud IMKit's ConversationListFragment (not served on Maven Central): a plain list of the in-process relay's conversations.
package io.rong.imkit.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's conversations, newest first: the peer's name (user info cache or the
 * app's provider), the unread count and the latest message. A tap opens the conversation through
 * RongIM.startConversation. The types shown are those named as query parameters of the Uri
 * (rong://pkg/conversationlist?private=false...), all but chat rooms when there is none. Subclasses
 * may load the list themselves by overriding getConversationList.
 */
public class ConversationListFragment extends Fragment {
    private static final int PAGE = 100;

    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;
    private BaseAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
                        titleOf(c));
            }
        });
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
        root.addView(listView);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Message message) {
        if (message.getConversationType() != Conversation.ConversationType.CHATROOM) {
            refresh();
        }
    }

    /** Posted, since a lookup made while drawing a row may itself refresh the cache. */
    public void onEventMainThread(UserInfo userInfo) {
        if (listView != null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /** Loads one page of conversations from the relay, leaving out those shouldFilterConversation rejects. */
    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback, boolean isLoadMore) {
        long start = 0;
        if (isLoadMore && !conversations.isEmpty()) {
            start = conversations.get(conversations.size() - 1).getSentTime();
        }
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                List<Conversation> kept = new ArrayList<>();
                for (Conversation c : list) {
                    if (!shouldFilterConversation(c.getConversationType(), c.getTargetId())) {
                        kept.add(c);
                    }
                }
                if (callback != null) {
                    callback.onResult(kept);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError();
                }
            }
        }, start, PAGE, conversationTypes);
    }

    /** Chat rooms and conversations without a target are never listed. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return type == Conversation.ConversationType.CHATROOM || targetId == null;
    }

    /**
     * Only the first page is ever loaded, because isLoadMore is always false here, so at most PAGE
     * (100) conversations are shown. IMKit's fragment, by contrast, loads further pages as the
     * list is scrolled.
     */
    private void refresh() {
        getConversationList(typesOf(uri), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> data) {
                conversations.clear();
                if (data != null) {
                    conversations.addAll(data);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                conversations.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, false);
    }

    private static Conversation.ConversationType[] typesOf(Uri uri) {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (uri != null && uri.isHierarchical() && uri.getQueryParameter(t.getName()) != null) {
                types.add(t);
            }
        }
        if (types.isEmpty()) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t != Conversation.ConversationType.NONE && t != Conversation.ConversationType.CHATROOM) {
                    types.add(t);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    private static String titleOf(Conversation c) {
        UserInfo info = RongIM.getInstance().getUserInfo(c.getTargetId());
        if (info != null && info.getName() != null && !info.getName().isEmpty()) {
            return info.getName();
        }
        return c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            TextView title;
            TextView latest;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                title = (TextView) row.getChildAt(0);
                latest = (TextView) row.getChildAt(1);
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(24, 16, 24, 16);
                title = new TextView(parent.getContext());
                title.setTypeface(Typeface.DEFAULT_BOLD);
                latest = new TextView(parent.getContext());
                latest.setSingleLine(true);
                row.addView(title);
                row.addView(latest);
            }
            Conversation c = conversations.get(position);
            int unread = c.getUnreadMessageCount();
            title.setText(titleOf(c) + (unread > 0 ? "  (" + unread + ")" : ""));
            latest.setText(ConversationFragment.summaryOf(c.getLatestMessage()));
            return row;
        }
    }
}
