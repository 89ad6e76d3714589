// Stand-in for the app's swipelistview.SwipeMenuListView from its modified Android-PullToRefresh copy (not served anywhere): the list inside PullToRefreshSwipeListView.
package com.handmark.pulltorefresh.library.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The ListView wrapped by PullToRefreshSwipeListView. */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
