/*
 * The knob's position, a fraction from 0 to 1, is the one state that drawing, touch and animation
 * share: onDraw places the knob and blends the track colour from it, a drag writes it directly,
 * and animateKnob eases it toward 0 or 1. A gesture runs in order: ACTION_DOWN records the start
 * and stops any animation, ACTION_MOVE drags once past the touch slop, and ACTION_UP decides the
 * new state and passes it to changeTo. changeTo starts the knob animation and calls the listener
 * only when the state really changes. ACTION_CANCEL only slides the knob back to the current
 * state.
 */
package com.brilero.punkhoo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * On/off switch drawn as a rounded track with a round white knob: grey track with the knob on
 * the left when off, coloured track with the knob on the right when on. A tap flips it; the knob
 * can also be dragged, and lands on the nearer side. Each change made by the user is reported to
 * the OnSwitchChangedListener; setChecked changes the state silently.
 */
public class SlideSwitchView extends View {

    public interface OnSwitchChangedListener {
        void onSwitchChange(SlideSwitchView switchView, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#FFC000");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private boolean mChecked = false;
    /** Knob position: 0 = off (left) .. 1 = on (right). */
    private float mKnobFraction = 0f;
    private OnSwitchChangedListener mListener;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    /**
     * Finger movement smaller than this counts as part of a tap, not a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownFraction;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mKnobPaint.setColor(Color.WHITE);
        mKnobEdgePaint.setStyle(Paint.Style.STROKE);
        mKnobEdgePaint.setStrokeWidth(dp(0.5f));
        mKnobEdgePaint.setColor(Color.argb(40, 0, 0, 0));
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnChangeListener(OnSwitchChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setChecked(boolean checked) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mChecked = checked;
        mKnobFraction = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 51 × 31dp plus padding, used when the parent does not fix the size.
        int width = resolveSize((int) dp(51) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) dp(31) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = dp(2);
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;
        mTrack.set(left, top, right, bottom);
        // Because the colour follows the knob's fraction, the track fades from grey to the on
        // colour while the knob is dragged or animated, not only at the ends.
        mTrackPaint.setColor(blend(COLOR_OFF, COLOR_ON, mKnobFraction));
        canvas.drawRoundRect(mTrack, height / 2f, height / 2f, mTrackPaint);

        float knobRadius = height / 2f - dp(1.5f);
        // The knob's centre stays half a track height from each end, so at 0 and 1 it sits inside
        // the rounded caps.
        float minX = left + height / 2f;
        float maxX = right - height / 2f;
        float cx = minX + (maxX - minX) * mKnobFraction;
        canvas.drawCircle(cx, top + height / 2f, knobRadius, mKnobPaint);
        canvas.drawCircle(cx, top + height / 2f, knobRadius, mKnobEdgePaint);
    }

    /**
     * Each channel is mixed linearly and truncated; alpha is dropped, so the result is opaque. At
     * 0.5, red 229→255 gives 242, green 229→192 gives 210 and blue 229→0 gives 114.
     */
    private static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.rgb(r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // With no padding this equals the knob's travel, as track width minus track height. A 51 ×
        // 31dp switch has 20dp of travel, so a 10dp drag from off reaches 0.5, and ACTION_UP
        // treats that as on. The floor of 1 avoids dividing by zero when the view is no wider than
        // it is tall.
        float travel = Math.max(1f, getWidth() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // The drag is applied relative to the knob's position at touch-down, so the knob
                // follows the finger from wherever it was, even mid-animation.
                mDownFraction = mKnobFraction;
                mDragging = false;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Returning true claims the gesture, so the view receives the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) {
                        // Once dragging, the parent is asked not to intercept, so a scrolling
                        // container does not take the horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    mKnobFraction = Math.max(0f, Math.min(1f, mDownFraction + dx / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap flips the state; a drag lands on the side the knob is nearer to, with
                // exactly 0.5 counting as on.
                boolean newState = mDragging ? mKnobFraction >= 0.5f : !mChecked;
                if (!mDragging) {
                    // Only a tap calls performClick, so click listeners and accessibility see taps
                    // and not drags.
                    performClick();
                }
                mDragging = false;
                changeTo(newState);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancelled gesture returns the knob to the current state and reports nothing.
                animateKnob(mChecked ? 1f : 0f);
                return true;
            default:
                return true;
        }
    }

    private void changeTo(boolean checked) {
        // Dragging the knob back to the side it started on animates the knob but does not call the
        // listener.
        boolean changed = checked != mChecked;
        mChecked = checked;
        animateKnob(checked ? 1f : 0f);
        if (changed && mListener != null) {
            mListener.onSwitchChange(this, checked);
        }
    }

    private void animateKnob(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the knob's present fraction, so a half-dragged knob slides the
        // rest of the way over 150ms.
        mAnimator = ValueAnimator.ofFloat(mKnobFraction, target);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mKnobFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
