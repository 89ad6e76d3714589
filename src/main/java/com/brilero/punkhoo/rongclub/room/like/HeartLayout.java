/*
 * Each call builds a new ImageView with a path-drawn heart and pins it to the bottom centre. It
 * then runs five property animators together in one AnimatorSet, and a Runnable posted at the end
 * removes the view. Hearts from many calls can be in flight at once and share only the Random.
 */
package com.brilero.punkhoo.rongclub.room.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The likes of a live room: each addHeart floats one heart of the given colour up from the bottom
 * centre of the layout, swaying sideways and fading out, then removes it.
 */
public class HeartLayout extends RelativeLayout {

    private static final int HEART_DP = 28;
    private static final long FLOAT_MILLIS = 2500;

    /**
     * One generator serves all calls, so each heart gets its own sideways offset.
     */
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeart(int color) {
        final int size = dp(HEART_DP);
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(heartDrawable(color, size));
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // The value is negative because moving up means a negative translationY. It is the layout
        // height minus one heart, but at least 200dp: at density 3 a heart is 84px, so an 800px
        // layout gives -716 and a layout not yet measured (height 0) gives -600.
        float rise = -Math.max(getHeight() - size, dp(200));
        // nextFloat is in [0,1), so the offset falls in [-40dp, 40dp); a draw of 0.75 gives 20dp.
        float sway = dp(40) * (random.nextFloat() * 2f - 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f);
        ObjectAnimator up = ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0f, rise);
        up.setInterpolator(new LinearInterpolator());
        // Three evenly spaced keyframes: out to sway at mid-flight, then back past the start to
        // half the offset on the other side.
        ObjectAnimator side = ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0f, sway, -sway / 2f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f);
        // The accelerating curve keeps the heart mostly opaque early and fades it fast near the
        // end.
        fade.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, up, side, fade);
        set.setDuration(FLOAT_MILLIS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The removal is deferred to the message queue instead of running inside the
                // animator callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
            }
        });
        set.start();
    }

    /**
     * The outline lives in a 100 by 90 box, with its point at (50,90), lobes peaking at y 0 and
     * the dip at (50,15). PathShape scales that box to the drawable bounds, and the intrinsic size
     * keeps the ImageView square.
     */
    private static ShapeDrawable heartDrawable(int color, int size) {
        Path path = new Path();
        path.moveTo(50, 90);
        path.cubicTo(10, 60, 0, 40, 0, 25);
        path.cubicTo(0, 10, 12, 0, 26, 0);
        path.cubicTo(37, 0, 46, 7, 50, 15);
        path.cubicTo(54, 7, 63, 0, 74, 0);
        path.cubicTo(88, 0, 100, 10, 100, 25);
        path.cubicTo(100, 40, 90, 60, 50, 90);
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 100, 90));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }

    /**
     * Rounds to the nearest pixel: 28dp at density 2.75 is 77px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
