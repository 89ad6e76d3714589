// Stand-in for RongCloud IMKit's ConversationFragment (not served on Maven Central): a plain chat window over the in-process relay.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the conversation named by its Uri (rong://pkg/conversation/&lt;type&gt;?targetId=..): the
 * stored messages, oldest first, the own ones right-aligned, and an input line that sends text.
 * Opening it clears the conversation's unread count; it redraws when a message of the conversation
 * is sent or received and when user info changes.
 */
public class ConversationFragment extends Fragment {
    /**
     * Only the latest 200 stored messages are loaded, and this stub has no way to reach older
     * ones, unlike IMKit's conversation screen, which loads earlier history when the list is
     * pulled down.
     */
    private static final int HISTORY = 200;

    private Uri uri;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private ListView listView;
    private TextView tipView;
    private EditText input;
    private BaseAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
        if (uri == null) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equalsIgnoreCase(type)) {
                conversationType = t;
            }
        }
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        tipView = new TextView(getActivity());
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xFF3A8FD8);
        tipView.setPadding(0, 8, 0, 8);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);
                listView.setSelection(Math.max(0, messages.size() - 1));
            }
        });
        root.addView(tipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(getActivity());
        listView.setDivider(null);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && tipView.getTag() == null) {
                    tipView.setVisibility(View.GONE);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Only plain text can be entered and sent here; IMKit's input bar also offers emoji, voice
        // and plugins such as pictures.
        input = new EditText(getActivity());
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        showUnreadTip();
        load(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /** A message sent or received somewhere: redraw when it belongs to this conversation. */
    public void onEventMainThread(Message message) {
        if (message.getConversationType() != conversationType || targetId == null
                || !targetId.equals(message.getTargetId()) || listView == null) {
            return;
        }
        boolean atBottom = listView.getLastVisiblePosition() >= messages.size() - 1;
        boolean incoming = message.getMessageDirection() == Message.MessageDirection.RECEIVE;
        if (incoming && !atBottom && RongIM.getInstance().isNewComingMessageIconEnabled()) {
            tipView.setTag(null);
            tipView.setText("有新消息");
            tipView.setVisibility(View.VISIBLE);
        }
        load(atBottom || !incoming);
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

    private void showUnreadTip() {
        if (targetId == null || !RongIM.getInstance().isUnreadMessageIconEnabled()) {
            return;
        }
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    if (targetId.equals(c.getTargetId()) && c.getUnreadMessageCount() > 0 && tipView != null) {
                        tipView.setTag("unread");
                        tipView.setText(c.getUnreadMessageCount() + "条未读消息");
                        tipView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, 0, 0, conversationType);
    }

    private void load(final boolean scrollToEnd) {
        if (targetId == null) {
            return;
        }
        RongIM.getInstance().getLatestMessages(conversationType, targetId, HISTORY,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> latest) {
                        messages.clear();
                        messages.addAll(latest);
                        Collections.reverse(messages);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            if (scrollToEnd && !messages.isEmpty()) {
                                listView.setSelection(messages.size() - 1);
                            }
                        }
                        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        messages.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void sendText() {
        final String text = input.getText().toString().trim();
        if (text.isEmpty() || targetId == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                load(true);
            }

            @Override
            public void onSuccess(Message message) {
                load(true);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (input != null && input.getText().length() == 0) {
                    input.setText(text);
                }
                if (tipView != null) {
                    tipView.setTag("error");
                    tipView.setText("发送失败");
                    tipView.setVisibility(View.VISIBLE);
                }
            }
        });
        input.setText("");
    }

    /** One line describing a message body, for the chat rows and the conversation list. */
    static String summaryOf(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            return "[" + rich.getTitle() + "] " + (rich.getContent() == null ? "" : rich.getContent());
        }
        return content == null ? "" : "[" + content.getClass().getSimpleName() + "]";
    }

    static String nameOf(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : userId;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each message is drawn as one line of text with no avatar, bubble or media; IMKit
            // draws each message type through its own provider view.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 12, 24, 12);
            Message message = messages.get(position);
            boolean own = message.getMessageDirection() == Message.MessageDirection.SEND;
            // A failed send is only marked with " (!)" and cannot be resent from the row, unlike
            // IMKit, where tapping the warning icon beside a failed message sends it again.
            String status = message.getSentStatus() == Message.SentStatus.FAILED ? " (!)" : "";
            row.setGravity(own ? Gravity.END : Gravity.START);
            row.setText(nameOf(message.getSenderUserId()) + ": " + summaryOf(message.getContent()) + status);
            return row;
        }
    }
}
