/*
 * Shows a join notice for a chat room member in the same row layout as the leave notice: the
 * sender name, a fixed join text and an avatar. The portrait URL from the content's JSON user info
 * is loaded through the image loader. The default drawable is used for the guest name, for missing
 * user info or for an empty portrait.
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

public class WelcomeMsgView extends BaseMsgView {
    public ImageLoader mImageLoader = ImageLoader.getInstance();
    private TextView username;
    private TextView msgText;
    private CircularImage iv_host_header;
    public WelcomeMsgView(Context context){
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);
        username = (TextView) view.findViewById(R.id.username);
        msgText =  (TextView) view.findViewById(R.id.msg_text);
        iv_host_header = (CircularImage) view.findViewById(R.id.iv_host_header);
    }
    @Override
    protected void onBindContent(MessageContent content, String userId) {
        String name = this.getSendUserName();
        username.setText(name + "  ");
        msgText.setText("进入直播间!");
        if(name.equals("游客")){
            iv_host_header.setBackgroundResource(R.drawable.all);
        }else{
            if(content.getJSONUserInfo() != null){
                // optString yields an empty string for a missing portrait, so this branch also
                // covers the field being absent.
                if(content.getJSONUserInfo().optString("portrait").equals("")){
                    iv_host_header.setBackgroundResource(R.drawable.all);
                }else{
                    String url = content.getJSONUserInfo().optString("portrait");
                    mImageLoader.displayImage(url,iv_host_header);
                }
            }else{
                iv_host_header.setBackgroundResource(R.drawable.all);
            }
        }
    }
}
