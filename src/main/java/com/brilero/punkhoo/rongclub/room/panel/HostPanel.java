/*
 * Builds the host card from the live_host_panel layout and keeps the three room counts in fields,
 * so each count setter can rewrite all three labels through setHostPanelNum. The card starts at
 * zero counts, shows the bundled portrait when no address is given, and hides itself when tapped.
 */
package com.brilero.punkhoo.rongclub.room.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The host's card in a live room: portrait, name and the room's fans, likes and gifts. A tap on the
 * card closes it.
 */
public class HostPanel extends LinearLayout {

    private CircularImage avatar;
    private TextView name;
    private TextView fans;
    private TextView likes;
    private TextView gifts;
    /**
     * Last counts shown; the single-count setters pass the counts they do not change back through
     * setHostPanelNum.
     */
    private int fansNum;
    private int likeNum;
    private int giftNum;

    public HostPanel(Context context) {
        super(context);
        init();
    }

    public HostPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.live_host_panel, this);
        avatar = (CircularImage) findViewById(R.id.host_panel_avatar);
        name = (TextView) findViewById(R.id.host_panel_name);
        fans = (TextView) findViewById(R.id.host_panel_fans);
        likes = (TextView) findViewById(R.id.host_panel_likes);
        gifts = (TextView) findViewById(R.id.host_panel_gifts);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        // Fills the labels with zeros at once, e.g. "粉丝 0", so the card shows numbers before any
        // data arrives.
        setHostPanelNum(0, 0, 0);
    }

    /** The host's name and portrait address (empty for the default portrait). */
    public void setHostInfo(String hostName, String portrait) {
        name.setText(hostName == null ? "" : hostName);
        // Null and empty both count as no address and get the bundled drawable instead of a load.
        if (TextUtils.isEmpty(portrait)) {
            avatar.setImageResource(R.drawable.all);
        } else {
            ImageLoader.getInstance().displayImage(portrait, avatar);
        }
    }

    public void setHostPanelNum(int fansNum, int likeNum, int giftNum) {
        this.fansNum = fansNum;
        this.likeNum = likeNum;
        this.giftNum = giftNum;
        fans.setText("粉丝 " + fansNum);
        likes.setText("点赞 " + likeNum);
        gifts.setText("礼物 " + giftNum);
    }

    public void setGiftNum(int giftNum) {
        // Only the gift count changes; fans and likes are taken from the fields.
        setHostPanelNum(fansNum, likeNum, giftNum);
    }

    public void setLikeNum(int likeNum) {
        setHostPanelNum(fansNum, likeNum, giftNum);
    }
}
