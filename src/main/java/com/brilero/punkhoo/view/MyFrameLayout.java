/*
 * A FrameLayout whose touch interception is switched by a flag: after setInter(true) it intercepts
 * touch events before its children see them, otherwise it passes them down.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout{

    /**
     * Defaults to false, so children receive touches until the flag is set.
     */
    private boolean isInter = false;

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isInter; //这个判断可以根据自己的需要切换；
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }
}
