package com.brilero.punkhoo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The category tab row of the home page, over its ViewPager. Works like PagerSlidingTabStrip,
 * styled for the home page: the indicator is as wide as the tab's text and the selected title is
 * bold (the home page also gives it a larger size).
 */
public class HomePageSlidingTabStrip extends PagerSlidingTabStrip {

    public HomePageSlidingTabStrip(Context context) {
        super(context);
        init();
    }

    public HomePageSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomePageSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTypeLine(LINE_TEXT);
        setSelectedBold(true);
    }

    /** Gap between the dividers and the top and bottom edges, in pixels. */
    public void setDividerPadding(int paddingPx) {
        setDividerPaddingPx(paddingPx);
    }
}
