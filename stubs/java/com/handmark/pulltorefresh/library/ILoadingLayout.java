// Stand-in for Android-PullToRefresh's ILoadingLayout (the app's modified copy is not served): the header/footer labels a caller may change.
package com.handmark.pulltorefresh.library;

/**
 * What callers may change on the pull header and footer.
 */
public interface ILoadingLayout {

    /** Shows the given text (for example the time of the last refresh) under the state text. */
    void setLastUpdatedLabel(CharSequence label);
}
