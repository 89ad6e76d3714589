package com.brilero.punkhoo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.activity.BrandActivity;

/**
 * The picture (set as this layout's background) on which the user places tags. A tap on a free
 * spot puts a new, still hidden tag there, makes it AppContext.view and opens the brand picker
 * (BrandActivity in "picturetag" mode). When the screen comes back with a name it calls
 * {@link #show()}, which shows the named tags and lists them in AppContext.list. A tag can be
 * dragged to another spot; a tap on a tag flips its label to the other side. At most
 * {@link #MAX_TAGS} tags.
 */
public class PictureTagLayout extends RelativeLayout {

    private static final int MAX_TAGS = 5;

    private final int mTouchSlop;
    private PictureTagView mTouchedTag;
    private float mDownX;
    private float mDownY;
    private int mStartLeft;
    private int mStartTop;
    private boolean mMoved;

    public PictureTagLayout(Context context) {
        this(context, null);
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows every tag that has a name and adds it to AppContext.list; removes tags that never got
     * one (the picker was left without a choice).
     */
    public void show() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof PictureTagView)) {
                continue;
            }
            PictureTagView tag = (PictureTagView) child;
            if (tag.hasName()) {
                tag.setVisibility(VISIBLE);
                if (!AppContext.list.contains(tag)) {
                    AppContext.list.add(tag);
                }
            } else {
                removeView(tag);
                AppContext.list.remove(tag);
            }
        }
    }

    private PictureTagView tagAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof PictureTagView && child.getVisibility() == VISIBLE
                    && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return (PictureTagView) child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture on the picture is handled here, including those starting on a tag.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                mTouchedTag = tagAt(mDownX, mDownY);
                if (mTouchedTag != null) {
                    mStartLeft = mTouchedTag.getLeft();
                    mStartTop = mTouchedTag.getTop();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (!mMoved && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mMoved = true;
                }
                if (mMoved && mTouchedTag != null) {
                    moveTag(mTouchedTag, mStartLeft + (int) dx, mStartTop + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (mTouchedTag != null) {
                        flipTag(mTouchedTag);
                    } else {
                        addTag((int) event.getX(), (int) event.getY());
                    }
                }
                mTouchedTag = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchedTag = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the tag's label to the other side, keeping the dot on its spot.
     */
    private void flipTag(PictureTagView tag) {
        int shift = tag.flipShift();
        tag.toggleDirection();
        LayoutParams lp = (LayoutParams) tag.getLayoutParams();
        int left = tag.getloTagBack() == PictureTagView.DIRECTION_LEFT ? lp.leftMargin - shift : lp.leftMargin + shift;
        lp.leftMargin = Math.max(0, left);
        tag.setLayoutParams(lp);
    }

    /**
     * Places the tag's top-left corner at (left, top), kept inside this layout.
     */
    private void moveTag(PictureTagView tag, int left, int top) {
        int maxLeft = Math.max(0, getWidth() - tag.getWidth());
        int maxTop = Math.max(0, getHeight() - tag.getHeight());
        LayoutParams lp = (LayoutParams) tag.getLayoutParams();
        lp.leftMargin = Math.max(0, Math.min(maxLeft, left));
        lp.topMargin = Math.max(0, Math.min(maxTop, top));
        tag.setLayoutParams(lp);
    }

    private void addTag(int x, int y) {
        // A tag left without a name by an earlier visit to the picker goes away first.
        show();
        int tags = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PictureTagView) {
                tags++;
            }
        }
        if (tags >= MAX_TAGS) {
            Toast.makeText(getContext(), "最多添加" + MAX_TAGS + "个标签", Toast.LENGTH_SHORT).show();
            return;
        }
        PictureTagView tag = new PictureTagView(getContext());
        tag.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dot (12dp) is centred on the tapped spot.
        int half = (int) (6 * getResources().getDisplayMetrics().density);
        lp.leftMargin = Math.max(0, x - half);
        lp.topMargin = Math.max(0, y - half);
        addView(tag, lp);
        AppContext.view = tag;

        Intent intent = new Intent(getContext(), BrandActivity.class);
        intent.putExtra("activity", "picturetag");
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
