package com.brilero.punkhoo.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid RecyclerView of spanCount columns (e.g. the home page's two-column modules):
 * a gap between columns and between rows, margins around the whole grid, and a number of leading and
 * trailing items (headers, footers) left without spacing.
 * <p>
 * By default each gap is shared by its two neighbours so that all columns keep the same width;
 * after setOneSide(true) a gap is put whole on one side, to the right of the left-hand item and below
 * the upper item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int headerCount;
    private final int footerCount;
    private final int leftEdge;
    private final int topEdge;
    private final int rightEdge;
    private final int bottomEdge;
    private boolean oneSide;

    /**
     * @param spanCount         columns of the grid (1 for a plain list)
     * @param horizontalSpacing gap between two columns, in px
     * @param verticalSpacing   gap between two rows, in px
     * @param headerCount       leading items that get no spacing
     * @param footerCount       trailing items that get no spacing
     * @param leftEdge          margin left of the first column, in px
     * @param topEdge           margin above the first row, in px
     * @param rightEdge         margin right of the last column, in px
     * @param bottomEdge        margin below the last row, in px
     */
    public SpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, int headerCount,
                                 int footerCount, int leftEdge, int topEdge, int rightEdge, int bottomEdge) {
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.headerCount = Math.max(0, headerCount);
        this.footerCount = Math.max(0, footerCount);
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
    }

    /**
     * true: each gap goes whole to one neighbour (right of the left item, below the upper item);
     * false (the default): each gap is split so that the columns stay equally wide.
     */
    public void setOneSide(boolean oneSide) {
        this.oneSide = oneSide;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || position < headerCount || position >= itemCount - footerCount) {
            return;
        }
        int index = position - headerCount;
        int count = itemCount - headerCount - footerCount;
        int column = index % spanCount;
        int row = index / spanCount;
        int lastRow = (count - 1) / spanCount;

        if (oneSide) {
            outRect.right = column < spanCount - 1 ? horizontalSpacing : 0;
            outRect.bottom = row < lastRow ? verticalSpacing : 0;
        } else {
            // Column c gets c/span of the gap on its left and the rest of its share on its right,
            // e.g. two columns and 12 px: 0 | 6, 6 | 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            outRect.top = row > 0 ? verticalSpacing / 2 : 0;
            outRect.bottom = row < lastRow ? verticalSpacing - verticalSpacing / 2 : 0;
        }

        if (column == 0) {
            outRect.left += leftEdge;
        }
        if (column == spanCount - 1) {
            outRect.right += rightEdge;
        }
        if (row == 0) {
            outRect.top += topEdge;
        }
        if (row == lastRow) {
            outRect.bottom += bottomEdge;
        }
    }
}
