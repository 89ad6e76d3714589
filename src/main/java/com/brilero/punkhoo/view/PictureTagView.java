package com.brilero.punkhoo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tag placed on a picture: a white dot marking the spot and, beside it, the tag's name on a
 * dark rounded label. The label points to the right of the dot (the "positive" side, 1) or to its
 * left (0); {@link #toggleDirection()} flips it.
 */
public class PictureTagView extends LinearLayout {

    /** Label on the right of the dot. */
    static final int DIRECTION_RIGHT = 1;
    /** Label on the left of the dot. */
    static final int DIRECTION_LEFT = 0;

    private final View mDot;
    private final TextView mLabel;
    private int mDirection = DIRECTION_RIGHT;

    public PictureTagView(Context context) {
        this(context, null);
    }

    public PictureTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        mDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        dot.setStroke((int) (2 * density), Color.parseColor("#80000000"));
        mDot.setBackgroundDrawable(dot);
        int dotSize = (int) (12 * density);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize);

        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLabel.setSingleLine();
        mLabel.setEllipsize(TextUtils.TruncateAt.END);
        mLabel.setMaxWidth((int) (160 * density));
        int padH = (int) (8 * density);
        int padV = (int) (3 * density);
        mLabel.setPadding(padH, padV, padH, padV);
        GradientDrawable label = new GradientDrawable();
        label.setColor(Color.parseColor("#99000000"));
        label.setCornerRadius(10 * density);
        mLabel.setBackgroundDrawable(label);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int gap = (int) (4 * density);
        labelParams.leftMargin = gap;
        labelParams.rightMargin = gap;

        addView(mDot, dotParams);
        addView(mLabel, labelParams);
    }

    /**
     * Sets the tag's name (a brand picked, or text typed, for this tag).
     */
    public void setBrandName(String name) {
        mLabel.setText(name == null ? "" : name);
    }

    /**
     * The name shown by the given tag ("" when it has none yet).
     */
    public String getTagName(PictureTagView view) {
        return view == null ? "" : view.mLabel.getText().toString();
    }

    /** Distance the dot moves inside the tag when the label changes sides. */
    int flipShift() {
        return Math.max(0, getWidth() - mDot.getWidth());
    }

    boolean hasName() {
        return mLabel.getText().length() > 0;
    }

    /**
     * The side of the label: 1 (DIRECTION_RIGHT) or 0 (DIRECTION_LEFT).
     */
    public int getloTagBack() {
        return mDirection;
    }

    /**
     * Moves the label to the other side of the dot.
     */
    void toggleDirection() {
        mDirection = mDirection == DIRECTION_RIGHT ? DIRECTION_LEFT : DIRECTION_RIGHT;
        removeAllViews();
        LayoutParams dotParams = (LayoutParams) mDot.getLayoutParams();
        LayoutParams labelParams = (LayoutParams) mLabel.getLayoutParams();
        if (mDirection == DIRECTION_RIGHT) {
            addView(mDot, dotParams);
            addView(mLabel, labelParams);
        } else {
            addView(mLabel, labelParams);
            addView(mDot, dotParams);
        }
    }
}
