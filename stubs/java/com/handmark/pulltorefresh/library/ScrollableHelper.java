// Stand-in for the app's ScrollableHelper from its modified Android-PullToRefresh copy (not served anywhere): only the container interface the app implements.
package com.handmark.pulltorefresh.library;

import android.view.View;

/** Scroll helpers for a scrollable page inside an outer scrolling layout. */
public class ScrollableHelper {

    /** A page that names the view that scrolls its content. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
