/*
 * Shows a leave notice for a chat room member: the sender name, a fixed leave text and an avatar.
 * The avatar URL comes from the portrait field of the content's JSON user info and is loaded
 * through the shared image loader. A default drawable is used for the guest name or when no user
 * info is attached.
 */
package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.MessageContent;

public class UserQuitMsgView extends BaseMsgView {
    public ImageLoader mImageLoader = ImageLoader.getInstance();
    private TextView username;
    private TextView msgText;
    private CircularImage iv_host_header;

    public UserQuitMsgView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);
        username = (TextView) view.findViewById(R.id.username);
        msgText = (TextView) view.findViewById(R.id.msg_text);
        iv_host_header = (CircularImage) view.findViewById(R.id.iv_host_header);
    }

    @Override
    protected void onBindContent(MessageContent content, String userId) {
        String name = this.getSendUserName();
        // Trailing spaces separate the name from the message text in the row.
        username.setText(name + "  ");
        msgText.setText("离开了直播间!");
        // The guest name always gets the default avatar, without looking at the user info.
        if (name.equals("游客")) {
            iv_host_header.setBackgroundResource(R.drawable.all);
        } else {
            if (content.getJSONUserInfo() != null) {
                // optString returns an empty string when portrait is absent, and that value is
                // still passed to the loader.
                String url = content.getJSONUserInfo().optString("portrait");
                mImageLoader.displayImage(url, iv_host_header);
            } else {
                iv_host_header.setBackgroundResource(R.drawable.all);
            }
        }
    }
}
