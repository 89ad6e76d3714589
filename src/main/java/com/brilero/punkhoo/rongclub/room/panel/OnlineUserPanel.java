/*
 * Shows the room's viewers in a ListView fed by a MemberAdapter built over this panel's own users
 * list, with a title counting that list. Each addUser goes through the adapter and then recounts,
 * so the title follows whatever addItem did to the list.
 */
package com.brilero.punkhoo.rongclub.room.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.adapter.MemberAdapter;
import com.brilero.punkhoo.rongclub.room.bean.OnlineUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of users who came into the live room, with their count in the title. The close button
 * hides it.
 */
public class OnlineUserPanel extends LinearLayout {

    /**
     * Handed to the adapter in init; the title and getAllUsers both read this list rather than
     * asking the adapter.
     */
    private final ArrayList<OnlineUserInfo> users = new ArrayList<>();
    private MemberAdapter adapter;
    private TextView title;

    public OnlineUserPanel(Context context) {
        super(context);
        init();
    }

    public OnlineUserPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.live_online_user_panel, this);
        title = (TextView) findViewById(R.id.online_user_title);
        ListView list = (ListView) findViewById(R.id.online_user_list);
        adapter = new MemberAdapter(getContext(), users, false);
        list.setAdapter(adapter);
        findViewById(R.id.online_user_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        // Sets the title with a count of 0 before any user is added.
        updateTitle();
    }

    /** Adds the user, or updates one already listed. */
    public void addUser(OnlineUserInfo user) {
        adapter.addItem(user);
        updateTitle();
    }

    /** The users listed, newest first (a copy). */
    public List<OnlineUserInfo> getAllUsers() {
        // A new list, so callers can sort or change it without touching what the adapter shows.
        return new ArrayList<>(users);
    }

    private void updateTitle() {
        title.setText("在线观众（" + users.size() + "）");
    }
}
