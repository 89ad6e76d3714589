/*
 * Every frame is drawn from one number, the current value: onDraw turns it into a sweep angle that
 * decides how far the bright arc reaches, which ticks are bright and where the dot sits.
 * setCurrentNumAnim does not set the value at once; it starts a ValueAnimator that steps the value
 * and redraws on each frame. A new sweep cancels the running one, and detaching the view cancels
 * it too.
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
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Round dial gauge (the valuation result header): a 240-degree arc with tick marks, opening at
 * the bottom, drawn in white over the screen's colour. The part of the arc up to the current
 * value is bright, the rest faint, and a dot marks the value. setCurrentNumAnim sweeps the dial
 * from its present value to a new one. Values run from 0 to {@link #MAX_NUM}.
 */
public class RoundIndicatorView extends View {

    private static final int MAX_NUM = 500;
    /**
     * Canvas angles run clockwise from the positive x axis, so 150 degrees is lower left and 150 +
     * 240 = 390 (30) degrees is lower right, leaving a 120-degree gap centred on the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;
    /**
     * The tick loop runs from 0 to TICKS inclusive, so 31 ticks are drawn, one every 240 / 30 = 8
     * degrees, with one at each end of the arc.
     */
    private static final int TICKS = 30;

    /**
     * Starting value of every sweep, so a sweep begun while another runs continues from where the
     * dial stands.
     */
    private int mCurrentNum = 0;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private ValueAnimator mAnimator;

    public RoundIndicatorView(Context context) {
        super(context);
        init();
    }

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeWidth(dp(1.5f));
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.WHITE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sweeps the dial to num (clamped to 0..MAX_NUM) over about 1.5 seconds.
     */
    public void setCurrentNumAnim(int num) {
        // Out-of-range values are clamped: 620 sweeps to 500 and -5 to 0.
        int target = Math.max(0, Math.min(MAX_NUM, num));
        if (mAnimator != null) {
            // Cancelling first stops two animators from writing the value in turn.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentNum, target);
        mAnimator.setDuration(1500);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentNum = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(200);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        // The height is resolved against the width, so with no constraints the view is a 200dp
        // square.
        int height = resolveSize(width, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = dp(4);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding larger than the view leaves no room, and nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Leaving stroke width plus 6dp keeps the dot, whose radius is 1.5 × 4dp = 6dp, inside the
        // view.
        float radius = size / 2f - strokeWidth - dp(6);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // SWEEP_ANGLE is a float, so the division is not truncated: a value of 250 gives 240 × 250
        // / 500 = 120 degrees, putting the dot at 270 degrees, straight up.
        float progressSweep = SWEEP_ANGLE * mCurrentNum / MAX_NUM;

        // Outer arc: faint track, bright up to the value.
        mArcPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.WHITE);
        if (progressSweep > 0) {
            canvas.drawArc(mOval, START_ANGLE, progressSweep, false, mArcPaint);
        }

        // Tick marks on an inner ring.
        float tickOuter = radius - dp(10);
        float tickInner = tickOuter - dp(6);
        for (int i = 0; i <= TICKS; i++) {
            float angle = START_ANGLE + SWEEP_ANGLE * i / TICKS;
            // The first tick sits at offset 0, so it is bright even when the value is 0.
            boolean passed = angle - START_ANGLE <= progressSweep;
            mTickPaint.setColor(passed ? Color.WHITE : Color.argb(80, 255, 255, 255));
            double rad = Math.toRadians(angle);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            canvas.drawLine(cx + tickInner * cos, cy + tickInner * sin,
                    cx + tickOuter * cos, cy + tickOuter * sin, mTickPaint);
        }

        // Dot at the value.
        double end = Math.toRadians(START_ANGLE + progressSweep);
        canvas.drawCircle(cx + radius * (float) Math.cos(end), cy + radius * (float) Math.sin(end),
                strokeWidth * 1.5f, mDotPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Stops the animator from going on updating and redrawing a view that is no longer
            // shown.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
