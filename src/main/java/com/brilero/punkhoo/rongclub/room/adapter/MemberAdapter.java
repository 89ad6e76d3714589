/*
 * Backs a list view of online users. The constructor keeps the caller's list object itself, or an
 * empty list when given null. addItem reorders that list and refreshes the view, and getView binds
 * each row by position. Changes the caller makes to the same list show only after the next
 * notifyDataSetChanged. avatarOnly is fixed at construction and applies to every row.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.bean.OnlineUserInfo;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The users in a live room: portraits only for the strip at the top of the room (avatarOnly true),
 * portrait and name for the online user list. A user is listed once, newest first.
 */
public class MemberAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<OnlineUserInfo> members;
    private final boolean avatarOnly;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public MemberAdapter(Context context, ArrayList<OnlineUserInfo> members, boolean avatarOnly) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.members = members == null ? new ArrayList<OnlineUserInfo>() : members;
        this.avatarOnly = avatarOnly;
    }

    /** Puts the user first; one already listed (same id) is moved there with the new info. */
    public void addItem(OnlineUserInfo user) {
        if (user == null) {
            return;
        }
        // The loop walks backward so removing index i does not shift entries not yet visited. It
        // removes every entry with the same id, not only the first, so duplicates collapse into
        // one: ids [a, b, a] plus a new a give [a(new), b]. TextUtils.equals treats two null ids
        // as equal.
        for (int i = members.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(members.get(i).getUserId(), user.getUserId())) {
                members.remove(i);
            }
        }
        members.add(0, user);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public OnlineUserInfo getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions change whenever addItem inserts at 0, so these ids do not stay with a user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled view; the holder rides in the view's tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_member, parent, false);
            holder = new ViewHolder();
            holder.portrait = (CircularImage) convertView.findViewById(R.id.member_portrait);
            holder.name = (TextView) convertView.findViewById(R.id.member_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OnlineUserInfo user = members.get(position);
        // Visibility and text are set on every bind because a recycled row may carry another
        // user's state.
        holder.name.setVisibility(avatarOnly ? View.GONE : View.VISIBLE);
        holder.name.setText(TextUtils.isEmpty(user.getName()) ? "游客" : user.getName());
        Uri portrait = user.getPortraitUri();
        // No portrait shows the default drawable. An android.resource address is set directly, and
        // anything else goes through ImageLoader.
        if (portrait == null || portrait.toString().isEmpty()) {
            holder.portrait.setImageResource(R.drawable.all);
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(portrait.getScheme())) {
            holder.portrait.setImageURI(portrait);
        } else {
            imageLoader.displayImage(portrait.toString(), holder.portrait);
        }
        return convertView;
    }

    static class ViewHolder {
        CircularImage portrait;
        TextView name;
    }
}
