/*
 * Attached children always hold consecutive adapter positions, with child i at mFirstPosition + i,
 * and mFirstLeft remembers how far the first is scrolled off. A drag or fling shifts every child
 * with offsetLeftAndRight, and fill then attaches items that came into view and detaches those
 * that left. clampToEnds pulls the row back when an end would leave a gap. onLayout rebuilds or
 * re-places the row from mFirstPosition and mFirstLeft, and the data observer triggers a full
 * rebuild on the next layout.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A list whose items stand side by side and scroll horizontally (goods strips inside list rows).
 * Only the items in view are attached; items that scroll out are handed back to the adapter as
 * convertView. Drag and fling scroll it, a tap on an item calls the OnItemClickListener. A
 * wrap_content height takes the height of the first item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * The data observer stays registered with this adapter until another adapter replaces it.
     */
    private ListAdapter mAdapter;
    /** Adapter position of the first attached child. */
    private int mFirstPosition = 0;
    /** Left edge of the first attached child, 0 or less. */
    private int mFirstLeft = 0;
    /**
     * Tells onLayout to detach every child so each position is built again by getView.
     */
    private boolean mDataChanged = false;
    /** Views that left the screen, reused when the adapter has one view type. */
    private final ArrayList<View> mRecycled = new ArrayList<View>();

    /**
     * Used only for flings; each fling starts at 0 and computeScroll applies the change since the
     * last frame.
     */
    private final Scroller mScroller;
    /**
     * The scroller x already applied, so computeScroll scrolls only by the difference.
     */
    private int mLastFlingX;
    /**
     * Turns raw touch events into the down, scroll, fling and tap callbacks below.
     */
    private final GestureDetector mGestureDetector;
    private final int mTouchSlop;
    /**
     * Down point, compared with later moves to decide whether a drag is sideways.
     */
    private float mDownX;
    private float mDownY;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps mFirstPosition and mFirstLeft, so the scroll position survives a data change.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data starts the list again from its first item.
            reset();
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger going down stops a running fling.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so dragging left is positive
                // and moves the content left.
                scrollContentBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastFlingX = 0;
                // Velocity is negated to match scrollContentBy's sign; the huge bounds never stop
                // the fling, so clampToEnds does.
                mScroller.fling(0, 0, (int) -velocityX, 0,
                        Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performTap((int) e.getX(), (int) e.getY());
                return true;
            }
        });
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter must stop notifying this list.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Children and recycled views came from the old adapter, so reset discards them all.
        reset();
        requestLayout();
        invalidate();
    }

    private void reset() {
        removeAllViewsInLayout();
        mRecycled.clear();
        mFirstPosition = 0;
        mFirstLeft = 0;
        mScroller.forceFinished(true);
        mDataChanged = false;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // No selection in this list.
    }

    private int count() {
        // No adapter counts as an empty list.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private View obtainView(int position) {
        View convert = null;
        // A recycled view is reused only when there is one view type, since with several types it
        // might not match the position's type.
        if (mAdapter.getViewTypeCount() == 1 && !mRecycled.isEmpty()) {
            convert = mRecycled.remove(mRecycled.size() - 1);
        }
        View child = mAdapter.getView(position, convert, this);
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            // Items without params get wrap_content width and match_parent height.
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Appends at the end without requesting a new layout, which is why the left fill moves the
        // view to index 0 itself.
        addViewInLayout(child, -1, lp, true);
        return child;
    }

    private void recycle(View child) {
        removeViewInLayout(child);
        // Views are kept for reuse only when obtainView would reuse them.
        if (mAdapter.getViewTypeCount() == 1) {
            mRecycled.add(child);
        }
    }

    private void measureChild(View child, int height) {
        LayoutParams lp = child.getLayoutParams();
        // A fixed width is exact; any other width is unspecified, so each item takes its natural
        // width.
        int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A height that is not exact follows the first item: a 120 px item with 8 px top and
        // bottom padding wants 136, and an AT_MOST of 100 gives 100.
        if (heightMode != MeasureSpec.EXACTLY && count() > 0) {
            View first = getChildCount() > 0 ? getChildAt(0) : null;
            boolean temporary = first == null;
            // When nothing is attached, a temporary view is built and recycled afterwards; with
            // one view type, layout then reuses it.
            if (temporary) {
                first = obtainView(0);
            }
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int wanted = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
            if (temporary) {
                recycle(first);
            }
        } else if (heightMode != MeasureSpec.EXACTLY) {
            // An empty list is only as tall as its padding.
            height = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Detaches every child, last first, so the rows below rebuild every position with getView.
        if (mDataChanged) {
            while (getChildCount() > 0) {
                recycle(getChildAt(getChildCount() - 1));
            }
            mDataChanged = false;
        }
        int count = count();
        // No items: detaches everything and returns to the start.
        if (count == 0) {
            while (getChildCount() > 0) {
                recycle(getChildAt(getChildCount() - 1));
            }
            mFirstPosition = 0;
            mFirstLeft = 0;
            return;
        }
        // The list shrank past the first position: starts from its last item, and clampToEnds then
        // closes the gap on the right.
        if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
            mFirstLeft = 0;
        }
        if (getChildCount() == 0) {
            // No children: builds the row again from the saved first position and left offset.
            layoutFrom(mFirstPosition, getPaddingLeft() + mFirstLeft);
        } else {
            // Re-place attached children in a row from the first one, then fill gaps.
            int x = getChildAt(0).getLeft();
            // Starts from the first child's current left so the scroll offset is kept, and
            // re-measures in case the height changed.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, innerHeight());
                placeChild(child, x);
                x += child.getMeasuredWidth();
            }
            fill();
        }
        // Runs last so neither end shows a gap after the rebuild.
        clampToEnds();
    }

    private int innerHeight() {
        // Never negative, even when the padding is larger than the view.
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private void placeChild(View child, int x) {
        int top = getPaddingTop();
        // Children are aligned to the top padding, not centred vertically.
        child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    private void layoutFrom(int position, int x) {
        View child = obtainView(position);
        measureChild(child, innerHeight());
        placeChild(child, x);
        // Records the position before fill, which counts the other children from it.
        mFirstPosition = position;
        fill();
    }

    /**
     * Attaches items on the right and left until the view is covered, and detaches items that
     * are entirely out of view.
     */
    private void fill() {
        int count = count();
        int rightEdge = getWidth() - getPaddingRight();
        int leftEdge = getPaddingLeft();
        // Right side.
        View last = getChildAt(getChildCount() - 1);
        int lastPosition = mFirstPosition + getChildCount() - 1;
        // Fills to the right first, while lastPosition still follows from the children already
        // attached.
        while (last.getRight() < rightEdge && lastPosition + 1 < count) {
            lastPosition++;
            View child = obtainView(lastPosition);
            measureChild(child, innerHeight());
            placeChild(child, last.getRight());
            last = child;
        }
        // Left side.
        View first = getChildAt(0);
        // Each item added on the left lowers mFirstPosition, keeping child i at position
        // mFirstPosition + i.
        while (first.getLeft() > leftEdge && mFirstPosition > 0) {
            mFirstPosition--;
            View child = obtainView(mFirstPosition);
            // obtainView appends; move the new view to the front.
            removeViewInLayout(child);
            addViewInLayout(child, 0, child.getLayoutParams(), true);
            measureChild(child, innerHeight());
            placeChild(child, first.getLeft() - child.getMeasuredWidth());
            first = child;
        }
        // Detach what left the view.
        while (getChildCount() > 1 && getChildAt(0).getRight() <= leftEdge) {
            recycle(getChildAt(0));
            mFirstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= rightEdge) {
            recycle(getChildAt(getChildCount() - 1));
        }
        // Saved so a later rebuild in onLayout restores the same scroll position.
        mFirstLeft = getChildAt(0).getLeft() - leftEdge;
    }

    /**
     * Keeps the first item from leaving a gap on the left and the last from leaving one on the
     * right. Returns the pixels that could not be moved.
     */
    private int clampToEnds() {
        if (getChildCount() == 0) {
            return 0;
        }
        int leftEdge = getPaddingLeft();
        int rightEdge = getWidth() - getPaddingRight();
        int shift = 0;
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        // True when the attached children reach the adapter's last item.
        boolean lastIsEnd = mFirstPosition + getChildCount() >= count();
        // Closes a gap on the right, e.g. a last right edge of 900 against 1000 shifts everything
        // 100 px right.
        if (lastIsEnd && last.getRight() < rightEdge) {
            shift = rightEdge - last.getRight();
        }
        // The left end wins: when the shift would open a gap on the left, e.g. first left at -40
        // gives shift 40, so a row shorter than the view stays at the left.
        if (mFirstPosition == 0 && first.getLeft() + shift > leftEdge) {
            shift = leftEdge - first.getLeft();
        }
        if (shift != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(shift);
            }
            // Shifting may uncover or hide items, so fill runs again.
            fill();
        }
        return shift;
    }

    /**
     * Moves the content left by dx pixels (right for negative dx), within the ends. Returns true
     * when the whole distance could be moved.
     */
    private boolean scrollContentBy(int dx) {
        if (getChildCount() == 0 || dx == 0) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Moves every child first, lets fill attach and detach, then clampToEnds undoes any
            // overshoot past an end.
            getChildAt(i).offsetLeftAndRight(-dx);
        }
        fill();
        int shift = clampToEnds();
        invalidate();
        // A nonzero shift means an end was reached, which stops a fling in computeScroll.
        return shift == 0;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; the scroller gives an absolute x since the fling began, and only
        // the change is applied.
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            boolean moved = scrollContentBy(x - mLastFlingX);
            mLastFlingX = x;
            // Stops the fling at an end; otherwise asks for another frame.
            if (!moved) {
                mScroller.forceFinished(true);
            } else {
                postInvalidate();
            }
        }
    }

    private void performTap(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hit-tests the attached children; the index within them gives the adapter position.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = mFirstPosition + i;
                performItemClick(child, position, mAdapter.getItemId(position));
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The detector gets ACTION_DOWN here too, because once this list intercepts a
                // move, onTouchEvent sees only the later events, and the detector needs the down
                // to report scrolls.
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Takes only moves past the slop that are more horizontal than vertical; other
                // gestures stay with the items.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    // A sideways drag belongs to this list, not to its items or its parent.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Any other event leaves the gesture with the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaching this view goes to the detector, which drives scrolling, flings and
        // taps.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - mDownX);
            if (dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY) && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        // onDown returns true, so the down is consumed and the rest of the gesture comes to this
        // view.
        return handled || super.onTouchEvent(event);
    }
}
