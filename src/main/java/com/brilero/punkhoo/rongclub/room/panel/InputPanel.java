package com.brilero.punkhoo.rongclub.room.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;

/**
 * The text input of a live room: an edit line, a switch between chat (the message list) and
 * barrage (flying over the picture), and the send button. Sending hands the trimmed text and the
 * tab to the listener and empties the line; blank text is not sent.
 */
public class InputPanel extends LinearLayout {

    /** Tab of a text for the message list. */
    public static final int TAB_CHAT = 1;
    /** Tab of a text sent as a barrage. */
    public static final int TAB_BARRAGE = 2;

    public interface InputPanelListener {
        /** tab: 1 chat, 2 barrage. */
        void onSendClick(String msg, int tab);
    }

    private EditText editText;
    private TextView barrageSwitch;
    private boolean barrage;
    private InputPanelListener listener;

    public InputPanel(Context context) {
        super(context);
        init();
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.live_input_panel, this);
        editText = (EditText) findViewById(R.id.input_editor);
        barrageSwitch = (TextView) findViewById(R.id.input_barrage_switch);
        TextView send = (TextView) findViewById(R.id.input_send);
        barrageSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBarrage(!barrage);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        setBarrage(false);
    }

    public void setPanelListener(InputPanelListener listener) {
        this.listener = listener;
    }

    private void setBarrage(boolean on) {
        barrage = on;
        barrageSwitch.setTextColor(on ? Color.parseColor("#FE8613") : Color.parseColor("#999999"));
        editText.setHint(on ? "发个弹幕吧…" : "说点什么…");
    }

    /** Sends the line's text, as send button does. */
    public void send() {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        editText.setText("");
        if (listener != null) {
            listener.onSendClick(text, barrage ? TAB_BARRAGE : TAB_CHAT);
        }
    }

    /** Puts the cursor in the line and shows the keyboard. */
    public void requestInput() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }
}
