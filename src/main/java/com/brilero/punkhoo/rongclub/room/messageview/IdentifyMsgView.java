/*
 * Renders a chatroom identify message as one line, showing its identify name as the text. The name
 * and portrait come from the message itself when it carries a name, or else from the sender.
 */
package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.message.ChatroomIdentify;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.MessageContent;

public class IdentifyMsgView extends BaseMsgView {


    public ImageLoader mImageLoader;
    private TextView username;
    private TextView msgText;
    private CircularImage iv_host_header;

    public IdentifyMsgView(Context context) {
        super(context);

        mImageLoader = ImageLoader.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);

        username = (TextView) findViewById(R.id.username);
        msgText = (TextView) findViewById(R.id.msg_text);
        iv_host_header=(CircularImage)findViewById(R.id.iv_host_header);
    }


    @Override
    protected void onBindContent(MessageContent content, String type) {
        // Other content types are ignored, leaving the line as it was.
        if (content instanceof ChatroomIdentify) {

            ChatroomIdentify identify = (ChatroomIdentify) content;
            msgText.setText(identify.getIdentifyName());
            username.setTextColor(Color.parseColor("#DA3232"));
            msgText.setTextColor(Color.parseColor("#DA3232"));
            // A non-null name on the message wins: both name and portrait come from its own
            // fields, and no fallback image is applied.
            if (identify.getName() != null) {
                String userName = identify.getName();
                username.setText(userName + "  ");
                mImageLoader.displayImage(identify.getPortraitUri(), iv_host_header);
            }else{
                String userName=getSendUserName();
                username.setText(userName + "  ");
                if(identify.getJSONUserInfo()!=null){
                    if(!identify.getJSONUserInfo().optString("portrait").equals("")){
                        mImageLoader.displayImage(identify.getJSONUserInfo().optString("portrait"), iv_host_header);
                    }else{
                        // Cancelling first stops a still-running load for this recycled view from
                        // replacing the fallback after it is set.
                        mImageLoader.cancelDisplayTask(iv_host_header);
                        iv_host_header.setImageDrawable(null);
                        iv_host_header.setBackgroundResource(R.drawable.all);
                    }
                }else{
                    mImageLoader.cancelDisplayTask(iv_host_header);
                    iv_host_header.setImageDrawable(null);
                    iv_host_header.setBackgroundResource(R.drawable.all);
                }

            }


        }


    }
}
