/*
 * Keeps chat room messages in an in-memory list and renders each one with a message view class
 * picked from the class of the message content. getView reuses a recycled view only when its class
 * matches the class that lookup returns. Otherwise it builds a new view through reflection, and
 * content with no registered class gets an UnknownMsgView. addMessage and removeMessage only
 * change the list and never notify observers, so callers must refresh the list view after each
 * change.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.rongclub.room.ChatroomKit;
import com.brilero.punkhoo.rongclub.room.messageview.BaseMsgView;
import com.brilero.punkhoo.rongclub.room.messageview.UnknownMsgView;

import io.rong.imlib.model.Message;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * 消息列表的 Adapter
 */

public class ChatListAdapter extends BaseAdapter {

    private ArrayList<Message> msgList = new ArrayList<>();

    private Context context;

    public ChatListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int i) {
        return msgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The cast assumes every recycled view this ListView hands back came from this adapter, so
        // it is a BaseMsgView or null.
        BaseMsgView msgView = (BaseMsgView) view;
        Message message = msgList.get(i);

        //根据 message content的 class 获取 自定义的 msgView
        Class msgViewClass = ChatroomKit.getRegisterMessageView(message.getContent().getClass());

        // No registered view class means a fresh UnknownMsgView on every call, and the recycled
        // view is discarded.
        if (msgViewClass == null) {
            msgView = new UnknownMsgView(viewGroup.getContext());
        } else if (msgView == null || msgView.getClass() != msgViewClass) {
            // The registered class needs a public constructor taking a single Context, and any
            // reflective failure is rethrown as an unchecked RuntimeException.
            try {
                Constructor constructor = msgViewClass.getConstructor(Context.class);
                msgView = (BaseMsgView) constructor.newInstance(viewGroup.getContext());
            } catch (Exception e) {
                throw new RuntimeException("baseMsgView newInstance failed.");
            }
        }
        // Binding runs on both new and reused views, so a reused view shows this row's content and
        // sender id, not the old ones.
        msgView.bindContent(message.getContent(), message.getSenderUserId());
        return msgView;
    }

    public void addMessage(Message message) {
        msgList.add(message);
    }

    public void removeMessage(int id) {
        // Matches on the message's own id from getMessageId, not on its position in the list.
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getMessageId() == id) {
                msgList.remove(i);
            }
        }
    }

    class ViewHolder {
        TextView username;
    }
}
