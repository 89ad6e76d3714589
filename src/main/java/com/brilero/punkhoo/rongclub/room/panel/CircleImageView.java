/*
 * Draws a circular portrait through CircularImage and then strokes a ring over it, centred in the
 * padded content area. The ring starts one dp wide and white, and both setters repaint at once.
 */
package com.brilero.punkhoo.rongclub.room.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brilero.punkhoo.view.CircularImage;

/**
 * A round portrait with a thin ring around it (white by default).
 */
public class CircleImageView extends CircularImage {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // density is pixels per dp, so the default ring is 1dp wide, e.g. 3px on a density-3.0
        // screen.
        borderWidth = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Ring width in pixels; 0 draws no ring. */
    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the picture so it lies on top of the picture's edge.
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (borderWidth <= 0 || w <= 0 || h <= 0) {
            return;
        }
        // A stroke straddles its path, so the radius is pulled in by half the width to keep the
        // ring inside: a 100x80 content area with a 3px ring gives 40 - 1.5 = 38.5.
        float radius = Math.min(w, h) / 2f - borderWidth / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, borderPaint);
    }
}
