/*
 * Renders a sale-live chat room message as one styled line: the sender name in a pale gold tone,
 * then the message's extra text in white. Both values are HTML-escaped before being wrapped in
 * font markup. Content of any other type leaves the view unchanged. A vip type of 1 prepends an
 * inline icon, which an image getter supplies by matching the markup's image source.
 */
package com.brilero.punkhoo.rongclub.room.messageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.message.ChatroomSaleLiveMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.MessageContent;

public class SaleLiveMsgView extends BaseMsgView {
    public ImageLoader mImageLoader = ImageLoader.getInstance();
    private TextView msgText;

    public SaleLiveMsgView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.sale_live_msg_text_view, this);
        msgText =  (TextView) findViewById(R.id.msg_text);
    }

    @Override
    protected void onBindContent(MessageContent content, String userId) {
        if(content instanceof ChatroomSaleLiveMessage){
            ChatroomSaleLiveMessage mesage = (ChatroomSaleLiveMessage)content;
            mesage.getMessageType();
            String name = "";
            // Prefers the name carried in the message and falls back to the sender name from the
            // base view when it is null.
            if (mesage.getName() != null) {
                name = mesage.getName();
            } else {
                name = this.getSendUserName();
            }
            // Escaping keeps characters such as < or & in user text from being read as markup; a
            // null extra becomes the text "null" via String.valueOf.
            String nameHtml = htmlText(name);
            String extraHtml = htmlText(mesage.getExtra());
            String str = "";
            // Only vip type 1 gets the icon; type 2 and every other value produce the same plain
            // markup.
            if (mesage.getVipType() == 1) {
                str = "<img src=‘strawberry'>" + "<font color='#FFF1BF'> " + nameHtml + "    </font><font color='#FFFFFF'> "
                        + extraHtml + "</font>";
            } else if (mesage.getVipType() == 2) {
                str = "" + "<font color='#FFF1BF'> " + nameHtml + "    </font><font color='#FFFFFF'> "
                        + extraHtml + "</font>";
            } else {
                str = "" + "<font color='#FFF1BF'> " + nameHtml + "    </font><font color='#FFFFFF'> "
                        + extraHtml + "</font>";
            }
            msgText.setTextColor(Color.parseColor("#FFFFFF"));
            // VIP messages carry an inline icon resolved by this image getter
            CharSequence charSequence = Html.fromHtml(str, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable d = null;
                    // The comparison must match the image source token exactly as written in the
                    // vip-1 markup; any other source gets null.
                    if (source.equals("‘strawberry'")) {
                        d = getResources().getDrawable(R.drawable.sale_live_room_vip_icon);
                        // Fixed pixel bounds of 108 by 48; without bounds the drawable keeps a
                        // zero size and draws nothing.
                        d.setBounds(0, 0, 108, 48);
                    }
                    return d;
                }

            }, null);
            msgText.setText(charSequence);
        }
    }

    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
