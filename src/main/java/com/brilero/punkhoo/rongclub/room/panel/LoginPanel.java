/*
 * Inflates the sign-in prompt and wires its two buttons: one hides the panel and starts
 * LoginActivity, the other only hides the panel.
 */
package com.brilero.punkhoo.rongclub.room.panel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;

/**
 * Shown in a live room to a guest who tries to take part: asks to sign in and opens the log-in
 * screen.
 */
public class LoginPanel extends LinearLayout {

    public LoginPanel(Context context) {
        super(context);
        init();
    }

    public LoginPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.live_login_panel, this);
        findViewById(R.id.login_panel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first, so the prompt is already gone when the user comes back to the
                // room.
                setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // With CLEAR_TOP, activities above an existing LoginActivity in the task are
                // closed rather than a second login screen being stacked on them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("flag", 1001);
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.login_panel_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only hides the panel; nothing is started.
                setVisibility(View.GONE);
            }
        });
    }
}
