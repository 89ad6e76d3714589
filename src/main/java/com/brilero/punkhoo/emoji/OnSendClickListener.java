/*
 * Callback for a send button, receiving the edited text, and a flag button.
 */
package com.brilero.punkhoo.emoji;

import android.text.Editable;

public interface OnSendClickListener {
    void onClickSendButton(Editable editText);
    void onClickFlagButton();
}
