package com.brilero.punkhoo.view.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for RecyclerView items laid out side by side: space dp between neighbouring items
 * (none after the last one; in a grid the gaps are shared out so the columns stay equally wide),
 * plus top dp above and bottom dp below every item.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mTop;
    private final int mBottom;

    /**
     * @param space  gap between two items side by side, in dp
     * @param top    space above each item, in dp
     * @param bottom space below each item, in dp
     */
    public HorizontalItemDecoration(int space, int top, int bottom, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mSpace = Math.round(space * density);
        mTop = Math.round(top * density);
        mBottom = Math.round(bottom * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager
                && ((GridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) {
            // Columns of a grid: the gaps are shared so that every column keeps the same width.
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            outRect.set(column * mSpace / spanCount, mTop,
                    mSpace - (column + 1) * mSpace / spanCount, mBottom);
            return;
        }
        boolean lastInRow;
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) {
            // One item per row.
            lastInRow = true;
        } else {
            lastInRow = position == count - 1;
        }
        outRect.set(0, mTop, lastInRow ? 0 : mSpace, mBottom);
    }
}
