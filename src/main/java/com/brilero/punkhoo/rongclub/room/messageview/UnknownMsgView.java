package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.message.ChatroomBarrage;
import com.brilero.punkhoo.rongclub.room.panel.BanWarnMessage;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * The line for a message whose content type has no view of its own: plain chat text
 * (TextMessage), a barrage kept in the list, the local ban warning, or a type this version does
 * not know, which shows a fixed notice.
 */
public class UnknownMsgView extends BaseMsgView {

    public ImageLoader mImageLoader = ImageLoader.getInstance();
    private TextView username;
    private TextView msgText;
    private CircularImage iv_host_header;

    public UnknownMsgView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);
        username = (TextView) findViewById(R.id.username);
        msgText = (TextView) findViewById(R.id.msg_text);
        iv_host_header = (CircularImage) findViewById(R.id.iv_host_header);
    }

    @Override
    protected void onBindContent(MessageContent content, String senderUserId) {
        if (content instanceof BanWarnMessage) {
            // A notice of this device only: no sender line, drawn in the warning colour.
            username.setText("");
            msgText.setText(((BanWarnMessage) content).getContent());
            msgText.setTextColor(Color.parseColor("#DA3232"));
            iv_host_header.setBackgroundResource(R.drawable.all);
            return;
        }
        username.setText(getSendUserName() + "  ");
        msgText.setTextColor(Color.parseColor("#FFFFFF"));
        msgText.setText(textOf(content));
        String portrait = content == null || content.getJSONUserInfo() == null ? ""
                : content.getJSONUserInfo().optString("portrait");
        if (portrait.equals("")) {
            iv_host_header.setBackgroundResource(R.drawable.all);
        } else {
            mImageLoader.displayImage(portrait, iv_host_header);
        }
    }

    /** The text a message of one of the plain kinds shows. */
    static String textOf(MessageContent content) {
        if (content instanceof TextMessage) {
            return String.valueOf(((TextMessage) content).getContent());
        }
        if (content instanceof ChatroomBarrage) {
            return String.valueOf(((ChatroomBarrage) content).getContent());
        }
        return "[当前版本暂不支持查看此消息]";
    }
}
