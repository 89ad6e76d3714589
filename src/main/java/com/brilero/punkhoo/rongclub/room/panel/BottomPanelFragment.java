package com.brilero.punkhoo.rongclub.room.panel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.rongclub.room.DataInterface;

/**
 * The bottom of a live room that holds the text input. The input opens with showInputPanel and
 * closes on sending or with onBackAction. A text sent while the user is muted
 * (DataInterface.isBanStatus) is not passed on: the BanListener is told instead.
 */
public class BottomPanelFragment extends Fragment {

    /** Told when a muted user tries to send. */
    public interface BanListener {
        void addBanWarn();
    }

    private InputPanel inputPanel;
    private InputPanel.InputPanelListener inputPanelListener;
    private BanListener banListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_bottom_panel, container, false);
        inputPanel = (InputPanel) view.findViewById(R.id.input_panel);
        inputPanel.setVisibility(View.GONE);
        inputPanel.setPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String msg, int tab) {
                hideInputPanel();
                if (DataInterface.isBanStatus()) {
                    if (banListener != null) {
                        banListener.addBanWarn();
                    }
                    return;
                }
                if (inputPanelListener != null) {
                    inputPanelListener.onSendClick(msg, tab);
                }
            }
        });
        return view;
    }

    public void setInputPanelListener(InputPanel.InputPanelListener listener) {
        this.inputPanelListener = listener;
    }

    public void setBanListener(BanListener listener) {
        this.banListener = listener;
    }

    /** Opens the text input with the keyboard; a muted user gets the ban warning instead. */
    public void showInputPanel() {
        if (inputPanel == null) {
            return;
        }
        if (DataInterface.isBanStatus()) {
            if (banListener != null) {
                banListener.addBanWarn();
            }
            return;
        }
        inputPanel.setVisibility(View.VISIBLE);
        inputPanel.requestInput();
    }

    public boolean isInputPanelShown() {
        return inputPanel != null && inputPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the text input if it is open. Returns whether there was one to close, so that back
     * first closes the input and only then leaves the room.
     */
    public boolean onBackAction() {
        if (!isInputPanelShown()) {
            return false;
        }
        hideInputPanel();
        return true;
    }

    private void hideInputPanel() {
        inputPanel.hideKeyboard();
        inputPanel.setVisibility(View.GONE);
    }
}
