/*
 * Measurement and layout live in static measureFlow and layoutFlow, which take any ViewGroup, so
 * other groups in the package can arrange children the same way. onMeasure measures every child
 * through measureFlow, and onLayout then places them with layoutFlow using those measured sizes.
 * The layout-params overrides make every child carry MarginLayoutParams, so margins given in XML
 * are read by both passes.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit
 * (search keyword chips). Children's margins are honoured; each row is as tall as its tallest
 * child.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureFlow also measures each child, which layoutFlow depends on.
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Passes the final width; layoutFlow wraps against it minus padding.
        layoutFlow(this, r - l);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies the margins when given, otherwise starts the margins at zero.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting plain LayoutParams makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added.
        return p instanceof MarginLayoutParams;
    }

    // ---- flow arrangement, shared with the wrapping radio groups of this package ----

    private static int leftMargin(View child) {
        // The margin helpers return 0 for children without margin params, since the static passes
        // may run on groups that use other params.
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).leftMargin : 0;
    }

    private static int rightMargin(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).rightMargin : 0;
    }

    private static int topMargin(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
    }

    private static int bottomMargin(View child) {
        LayoutParams lp = child.getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).bottomMargin : 0;
    }

    /**
     * Measures the children of parent in rows and returns {width, height} for
     * setMeasuredDimension.
     */
    static int[] measureFlow(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingH = parent.getPaddingLeft() + parent.getPaddingRight();
        int paddingV = parent.getPaddingTop() + parent.getPaddingBottom();
        // An UNSPECIFIED width never wraps, so all children go on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0;
        int lineHeight = 0;
        int widestLine = 0;
        int totalHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int marginH = leftMargin(child) + rightMargin(child);
            // A child may be at most the parent's width minus padding and its own margins; under
            // UNSPECIFIED the parent's spec passes through unchanged.
            int childWidthSpec = getChildMeasureSpec(
                    widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                            : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
                    paddingH + marginH, lp.width);
            // Child heights are unconstrained unless the child asks for a fixed height.
            child.measure(childWidthSpec, lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec);
            int w = child.getMeasuredWidth() + marginH;
            int h = child.getMeasuredHeight() + topMargin(child) + bottomMargin(child);
            // lineWidth > 0 puts a child wider than the row alone on its own row instead of
            // leaving an empty row before it; e.g. with 300 px, 120 + 120 fit, then 240 + 100 >
            // 300 starts a new row.
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                widestLine = Math.max(widestLine, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is never closed inside the loop, so it is added here.
        widestLine = Math.max(widestLine, lineWidth);
        totalHeight += lineHeight;

        // An exact width is kept as given; otherwise the widest row plus padding, limited by the
        // spec.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widestLine + paddingH, widthMeasureSpec);
        int height = resolveSize(totalHeight + paddingV, heightMeasureSpec);
        return new int[]{width, height};
    }

    /**
     * Places the already measured children of parent in rows within the given width.
     */
    static void layoutFlow(ViewGroup parent, int width) {
        int left = parent.getPaddingLeft();
        int right = width - parent.getPaddingRight();
        int x = left;
        int y = parent.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth() + leftMargin(child) + rightMargin(child);
            int h = child.getMeasuredHeight() + topMargin(child) + bottomMargin(child);
            // Uses the same rule as measureFlow, measured from the left padding, so the rows match
            // the measured height when the width is the one that was measured.
            if (x > left && x + w > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int cl = x + leftMargin(child);
            int ct = y + topMargin(child);
            // The child sits inside its margins; the step to the next child includes both margins.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
