package com.brilero.punkhoo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.brilero.punkhoo.adapter.DragGridBaseAdapter;

/**
 * Photo grid for publish screens. It shows all of its rows (it sits inside a scroll view), and
 * when its adapter is a DragGridBaseAdapter a long press on a cell picks the cell up: a copy
 * follows the finger, the cell's place is left empty (setHideItem), and moving over another cell
 * moves the picked item there (reorderItems). Lifting the finger drops it. Taps still reach the
 * OnItemClickListener.
 */
public class DragGridView extends GridView {

    private final int mTouchSlop;
    private final long mLongPressTimeout;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    /** Adapter position under the finger at ACTION_DOWN. */
    private int mDownPosition = INVALID_POSITION;
    /** Adapter position of the picked item while dragging. */
    private int mDragPosition = INVALID_POSITION;
    private boolean mDragging = false;

    private Bitmap mDragBitmap;
    /** Finger position inside the picked cell. */
    private float mOffsetX;
    private float mOffsetY;
    private final Paint mDragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Runnable mLongPressTask = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
        mDragPaint.setAlpha(200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shows every row; the enclosing scroll view scrolls.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private DragGridBaseAdapter dragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                removeCallbacks(mLongPressTask);
                if (mDownPosition != INVALID_POSITION && dragAdapter() != null) {
                    postDelayed(mLongPressTask, mLongPressTimeout);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(ev.getX() - mDownX) > mTouchSlop
                        || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
                    removeCallbacks(mLongPressTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressTask);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastX = ev.getX();
                mLastY = ev.getY();
                moveTo(pointToPosition((int) mLastX, (int) mLastY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag() {
        DragGridBaseAdapter adapter = dragAdapter();
        View cell = getChildAt(mDownPosition - getFirstVisiblePosition());
        if (adapter == null || cell == null || cell.getWidth() <= 0 || cell.getHeight() <= 0) {
            return;
        }
        try {
            // Moving an item onto its own cell changes nothing; on a cell without an item (the
            // "add photo" cell) the adapter throws, and such a cell cannot be picked up.
            adapter.reorderItems(mDownPosition, mDownPosition);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        mDragBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(mDragBitmap));
        mOffsetX = mDownX - cell.getLeft();
        mOffsetY = mDownY - cell.getTop();
        mDragPosition = mDownPosition;
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Clears the pressed state and the pending click of the grid's own gesture.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        adapter.setHideItem(mDragPosition);
        invalidate();
    }

    private void moveTo(int position) {
        DragGridBaseAdapter adapter = dragAdapter();
        if (adapter == null || position == INVALID_POSITION || position == mDragPosition) {
            return;
        }
        // The item moves one cell at a time, so a refused step (a cell without an item, such as
        // the "add photo" cell, makes the adapter throw before it changes anything) leaves the
        // item on the last cell it reached.
        int step = position > mDragPosition ? 1 : -1;
        while (mDragPosition != position) {
            try {
                adapter.reorderItems(mDragPosition, mDragPosition + step);
            } catch (IndexOutOfBoundsException e) {
                break;
            }
            mDragPosition += step;
        }
        adapter.setHideItem(mDragPosition);
    }

    private void stopDrag() {
        mDragging = false;
        DragGridBaseAdapter adapter = dragAdapter();
        if (adapter != null) {
            adapter.setHideItem(-1);
        }
        mDragPosition = INVALID_POSITION;
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mLastX - mOffsetX, mLastY - mOffsetY, mDragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLongPressTask);
        if (mDragging) {
            stopDrag();
        }
        super.onDetachedFromWindow();
    }
}
