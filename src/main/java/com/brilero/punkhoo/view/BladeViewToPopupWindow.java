package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar for use inside a PopupWindow (the brand picker drop-down). It behaves like
 * BladeView but opens no letter bubble of its own, which would be a second window over the
 * popup; the touched letter is shown by its highlight in the bar.
 */
public class BladeViewToPopupWindow extends BladeView {

    public BladeViewToPopupWindow(Context context) {
        super(context);
    }

    public BladeViewToPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BladeViewToPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void showLetter(String letter) {
        // Highlight only.
    }

    @Override
    protected void hideLetter() {
    }
}
