// Stand-in for Android-PullToRefresh's PullToRefreshBase (the app uses a modified copy that no repository serves): a small working replacement.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout holding a header strip, the refreshable view and a footer strip. Pulling
 * the refreshable view down at its start (or up at its end, as the {@link Mode} allows) past a
 * threshold starts a refresh: the strip stays shown with a spinner and the
 * {@link OnRefreshListener} is called. The caller ends it with {@link #onRefreshComplete()}.
 *
 * <p>Children declared inside this view in XML are added to the refreshable view (for a scroll
 * view, its content). The XML attributes of this view are also passed to the refreshable view, so
 * list and grid attributes such as numColumns or divider apply to it.
 *
 * @param <T> the type of the refreshable view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls may start a refresh. */
    public enum Mode {
        /** No pull starts a refresh. */
        DISABLED,
        /** Pulling down at the start (top) refreshes. */
        PULL_FROM_START,
        /** Pulling up at the end (bottom) refreshes, usually to load more. */
        PULL_FROM_END,
        /** Both. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a pull starts a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull distance is the finger distance divided by this. */
    private static final float FRICTION = 2.0f;
    private static final int REFRESH_THRESHOLD_DP = 56;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private PullLoadingView mHeaderLayout;
    private PullLoadingView mFooterLayout;
    private boolean mInitialised;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mHeaderShown;

    private final int mTouchSlop;
    private final int mThreshold;
    private float mInitialX;
    private float mInitialY;
    private boolean mIsBeingDragged;
    /** True while the current drag pulls from the start, false from the end. */
    private boolean mPullingFromStart;

    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderLayout.setLastUpdatedLabel(label);
            mFooterLayout.setLastUpdatedLabel(label);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mThreshold = Math.round(REFRESH_THRESHOLD_DP * getResources().getDisplayMetrics().density);

        mRefreshableView = createRefreshableView(context, attrs);
        // The attributes were meant for this view; the ones below must not apply twice.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        mRefreshableView.setAlpha(1f);
        mRefreshableView.setBackground(null);
        setPadding(0, 0, 0, 0);

        mHeaderLayout = new PullLoadingView(context, true);
        mFooterLayout = new PullLoadingView(context, false);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mInitialised = true;
    }

    /** Creates the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** The wrapped view, e.g. the ListView of a PullToRefreshListView. */
    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** The frame around the refreshable view; empty views are added to it. */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /** The header and footer labels. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** True from the start of a refresh until {@link #onRefreshComplete()}. */
    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * True when the running refresh was started from the header, that is by pulling down at the
     * start; false when it was started from the footer or when no refresh is running.
     */
    public final boolean isHeaderShown() {
        return mRefreshing && mHeaderShown;
    }

    /** Ends the running refresh and hides the header or footer. */
    public final void onRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeaderShown = false;
        resetLoadingLayouts();
    }

    // ----- children declared in XML go into the refreshable view -----

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mInitialised) {
            super.addView(child, index, params);
            return;
        }
        View refreshable = mRefreshableView;
        if (refreshable instanceof ViewGroup && !(refreshable instanceof android.widget.AdapterView)) {
            ((ViewGroup) refreshable).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view cannot hold children");
        }
    }

    // ----- pull gesture -----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialX = event.getX();
            mInitialY = event.getY();
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            checkStartDrag(event);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return isReadyForAnyPull();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                }
                if (mIsBeingDragged) {
                    updatePull(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (pullDistance(event.getY()) >= mThreshold && mOnRefreshListener != null) {
                        startRefresh(mPullingFromStart);
                    } else {
                        resetLoadingLayouts();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    resetLoadingLayouts();
                    return true;
                }
                return false;
            default:
                return mIsBeingDragged;
        }
    }

    private boolean isPullEnabled() {
        return mMode != Mode.DISABLED && !mRefreshing && isEnabled();
    }

    private boolean isReadyForAnyPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    private void checkStartDrag(MotionEvent event) {
        float dy = event.getY() - mInitialY;
        float dx = event.getX() - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullingFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullingFromStart = false;
        }
    }

    /** How far the current drag has pulled its strip, in pixels (0 if pushed back). */
    private int pullDistance(float y) {
        float d = (y - mInitialY) / FRICTION;
        return Math.max(0, Math.round(mPullingFromStart ? d : -d));
    }

    private void updatePull(float y) {
        int distance = pullDistance(y);
        PullLoadingView strip = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        strip.setState(distance >= mThreshold ? PullLoadingView.STATE_RELEASE_TO_REFRESH
                : PullLoadingView.STATE_PULLING);
        strip.setVisibleHeight(distance);
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        mHeaderShown = fromStart;
        PullLoadingView strip = fromStart ? mHeaderLayout : mFooterLayout;
        PullLoadingView other = fromStart ? mFooterLayout : mHeaderLayout;
        other.setVisibleHeight(0);
        other.setState(PullLoadingView.STATE_RESET);
        strip.setState(PullLoadingView.STATE_REFRESHING);
        strip.setVisibleHeight(mThreshold);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void resetLoadingLayouts() {
        mHeaderLayout.setVisibleHeight(0);
        mFooterLayout.setVisibleHeight(0);
        mHeaderLayout.setState(PullLoadingView.STATE_RESET);
        mFooterLayout.setState(PullLoadingView.STATE_RESET);
    }
}
