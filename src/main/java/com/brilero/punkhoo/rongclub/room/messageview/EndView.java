/*
 * Renders the end-of-live chatroom notice as one message line. It inflates a system-message layout
 * and, on binding, fills in the sender name, a fixed notice that the live broadcast has ended, and
 * the sender portrait.
 */
package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.message.ChatroomEnd;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.MessageContent;

public class EndView extends BaseMsgView {


    public ImageLoader mImageLoader;
    private TextView username;
    private TextView msgText;
    private CircularImage iv_host_header;

    public EndView(Context context) {
        super(context);

        // ImageLoader.getInstance returns the process-wide loader, so caches and queued loads are
        // shared across message lines.
        mImageLoader = ImageLoader.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.msg_system_view, this);

        username = (TextView) findViewById(R.id.username);
        msgText = (TextView) findViewById(R.id.msg_text);
        iv_host_header=(CircularImage)findViewById(R.id.iv_host_header);
    }


    @Override
    protected void onBindContent(MessageContent content, String type) {
        // Content of any other type leaves the line untouched, so it keeps whatever an earlier
        // binding set.
        if (content instanceof ChatroomEnd) {

            ChatroomEnd end = (ChatroomEnd) content;
            end.getDuration();

            String userName=getSendUserName();
            // Two trailing spaces separate the name from the notice text.
            username.setText(userName + "  ");
            msgText.setText("本次直播已结束");


            // Both texts get the same fixed color on every bind, so neither keeps a color from an
            // earlier binding.
            username.setTextColor(Color.parseColor("#DA3232"));
            msgText.setTextColor(Color.parseColor("#DA3232"));

           // The portrait is loaded only when the message carries user JSON. Otherwise a reused
           // line's earlier portrait is cleared and the fallback drawable shows.
           if(end.getJSONUserInfo()!=null){
               mImageLoader.displayImage(end.getJSONUserInfo().optString("portrait"), iv_host_header);
           }else{
               mImageLoader.cancelDisplayTask(iv_host_header);
               iv_host_header.setImageDrawable(null);
               iv_host_header.setBackgroundResource(R.drawable.all);
           }

        }


    }
}
