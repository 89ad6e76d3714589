/*
 * Renders a jump-identify command as one line. The text shows the command's identify name, while
 * the sender name, color and portrait are applied for whatever content is bound.
 */
package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.message.JumpIdentifyCmd;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.MessageContent;

public class JumpIdentifyCmdMsgView extends BaseMsgView {


    public ImageLoader mImageLoader;
    private TextView username;
    private TextView msgText;
    private CircularImage iv_host_header;

    public JumpIdentifyCmdMsgView(Context context) {
        super(context);

        mImageLoader = ImageLoader.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);

        username = (TextView) findViewById(R.id.username);
        msgText = (TextView) findViewById(R.id.msg_text);
        iv_host_header=(CircularImage)findViewById(R.id.iv_host_header);
    }


    @Override
    protected void onBindContent(MessageContent content, String type) {
        // Only the text depends on the type; for other content msgText keeps its previous value
        // while the steps below still run.
        if (content instanceof JumpIdentifyCmd) {

            JumpIdentifyCmd cmd = (JumpIdentifyCmd) content;
            msgText.setText(cmd.getIdentifyName());


        }

        // The sender name gets two trailing spaces as a gap before the text.
        String userName=getSendUserName();
        username.setText(userName + "  ");
        username.setTextColor(Color.parseColor("#DA3232"));
        msgText.setTextColor(Color.parseColor("#DA3232"));

        // There are three cases: user JSON with a non-empty portrait loads it, while an empty
        // portrait or missing JSON both cancel any pending load and show the fallback drawable.
        if (content.getJSONUserInfo() != null) {
           if(!content.getJSONUserInfo().optString("portrait").equals("")){
               mImageLoader.displayImage(content.getJSONUserInfo().optString("portrait"), iv_host_header);
           }else{
               // optString yields an empty string for a missing portrait key, so that case also
               // lands here.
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
