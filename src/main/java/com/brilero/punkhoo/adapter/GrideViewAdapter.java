/*
 * A GridView that measures itself to its full content height instead of scrolling, so every row
 * shows when it sits inside a scrolling parent.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

class GrideViewAdapter extends GridView {

    public GrideViewAdapter(Context context) {
        super(context);
    }

    public GrideViewAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrideViewAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge limit lets every row be measured; the shift by two keeps the size
        // inside MeasureSpec's size bits, since the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
