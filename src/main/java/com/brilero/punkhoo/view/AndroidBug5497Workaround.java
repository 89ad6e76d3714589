package com.brilero.punkhoo.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen (transparent status bar) window, adjustResize does not shrink the content when
 * the soft keyboard opens (Android issue 5497). This helper watches the visible display frame and
 * sets the height of the activity's content view to the part of the window above the keyboard,
 * and gives it back its full height when the keyboard closes.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final int mOriginalHeight;
    private int mUsableHeightPrevious = -1;

    /**
     * Call after setContentView, so that the content view exists.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content == null ? null : content.getChildAt(0);
        if (mChildOfContent == null) {
            mLayoutParams = null;
            mOriginalHeight = 0;
            return;
        }
        mLayoutParams = mChildOfContent.getLayoutParams();
        mOriginalHeight = mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible frame, in screen coordinates: the top of the keyboard while
        // it is open.
        int usableBottom = r.bottom;
        if (usableBottom == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableBottom;
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableBottom;
        if (keyboardHeight > fullHeight / 4) {
            // More than a quarter of the window is covered: taken to be the keyboard.
            int[] location = new int[2];
            mChildOfContent.getLocationOnScreen(location);
            mLayoutParams.height = usableBottom - location[1];
        } else {
            mLayoutParams.height = mOriginalHeight;
        }
        mChildOfContent.requestLayout();
    }
}
