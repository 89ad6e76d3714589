/*
 * A ScrollView that reports scroll offset changes, and whether a finger is on it, to a single
 * ScrollViewListener. onScrollChanged forwards the new and previous offsets after the superclass
 * has handled them. onTouchEvent maps down and move to onTouch(true), and up and cancel to
 * onTouch(false), before normal scrolling handles the event. With no listener set, both overrides
 * behave like a plain ScrollView.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 监听滚动改变的ScrollView
 */
public class ObservableScrollViewDetail extends ScrollView {
    /**
     * Only one listener is held: setting another replaces it, and null turns reporting off.
     */
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollViewDetail(Context context) {
        super(context);
    }

    public ObservableScrollViewDetail(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pointer down and up events from extra fingers fall to default, so onTouch(false) is sent
        // only when the gesture ends or is cancelled.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (scrollViewListener != null) {
                    scrollViewListener.onTouch(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scrollViewListener != null) {
                    scrollViewListener.onTouch(false);
                }
                break;
            default:
                break;
        }
        // The event is always passed on to ScrollView, so the reporting changes neither scrolling
        // nor the returned result.
        return super.onTouchEvent(ev);
    }

    /**
     * 定义监听接口
     */
    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets, and oldx and oldy are the offsets before this
         * change.
         */
        void onScrollChanged(ObservableScrollViewDetail scrollView, int x, int y, int oldx, int oldy);
        void onTouch(boolean b);
    }
}
