/*
 * GridView that reports its full content height, so it can sit inside a scrolling container and
 * show all rows without scrolling itself.
 */
package com.brilero.punkhoo.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context) {
        super(context);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits of the int, so shifting Integer.MAX_VALUE
     * right by 2 gives the largest size that still fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，使 GridView 在滚动容器中完整展开
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
