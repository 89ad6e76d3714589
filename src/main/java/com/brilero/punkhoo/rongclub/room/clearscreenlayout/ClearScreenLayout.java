package com.brilero.punkhoo.rongclub.room.clearscreenlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over a live picture that holds the room's controls. A horizontal swipe in the slide
 * direction moves the views given to addClearViews off the screen (a clean picture); a swipe the
 * other way brings them back. Taps and vertical moves go on to the child views; a tap on the layer
 * itself is its click.
 */
public class ClearScreenLayout extends RelativeLayout {

    private static final long ANIM_MILLIS = 300;

    private final List<View> clearViews = new ArrayList<>();
    private SlideDirection slideDirection = SlideDirection.RIGHT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean cleared;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** LEFT: the views leave toward the left; RIGHT: toward the right. */
    public void setSlideDirection(SlideDirection slideDirection) {
        this.slideDirection = slideDirection;
    }

    /** Adds views that clearing moves off the screen; they need not be children of this layout. */
    public void addClearViews(View... views) {
        for (View view : views) {
            if (view != null && !clearViews.contains(view)) {
                clearViews.add(view);
            }
        }
    }

    public boolean isCleared() {
        return cleared;
    }

    /** Moves the views off the screen in the slide direction. */
    public void clearWithAnim() {
        cleared = true;
        int distance = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float target = slideDirection == SlideDirection.LEFT ? -distance : distance;
        for (View view : clearViews) {
            view.animate().cancel();
            view.animate().translationX(target).setDuration(ANIM_MILLIS).start();
        }
    }

    /** Brings the views back to their places. */
    public void restoreWithAnim() {
        cleared = false;
        for (View view : clearViews) {
            view.animate().cancel();
            view.animate().translationX(0f).setDuration(ANIM_MILLIS).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a clearly horizontal move is taken from the children.
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    boolean towardSlide = slideDirection == SlideDirection.LEFT ? dx < 0 : dx > 0;
                    if (towardSlide && !cleared) {
                        clearWithAnim();
                    } else if (!towardSlide && cleared) {
                        restoreWithAnim();
                    }
                } else {
                    // A tap on the layer itself (not on a control).
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
