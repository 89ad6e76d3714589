/*
 * onInterceptTouchEvent records the down point and then lets a move through to ScrollView's own
 * logic only when it is more vertical than horizontal and past the touch slop. Every other move
 * returns false, so children keep horizontal gestures.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that takes a gesture from its children only when the finger moves more vertically
 * than horizontally, so sideways gestures inside it (and the photo grid's drag) stay with the
 * children.
 */
public class CustomScrollView extends ScrollView {

    /**
     * The system's touch slop, already scaled for density.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public CustomScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Declines small or sideways moves: dx = 30 and dy = 20 returns false, and so does
                // any dy within the slop.
                if (dy <= mTouchSlop || dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
