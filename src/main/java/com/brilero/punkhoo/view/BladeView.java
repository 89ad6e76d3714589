/*
 * Touch handling and drawing share two fields: onTouchEvent turns the finger's Y into a letter
 * index in mChoose and sets mTouching, and onDraw reads both to tint the bar and highlight that
 * letter. A new index triggers showLetter and then the listener, and ACTION_UP or ACTION_CANCEL
 * clears both fields and calls hideLetter. showLetter and hideLetter are protected so a subclass
 * can replace the bubble, as BladeViewToPopupWindow does. The bubble is a PopupWindow built lazily
 * on the first letter and dismissed again on detach.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Vertical A-Z index bar beside a sectioned list. The letters share the height equally. Touching
 * or sliding over a letter highlights it, reports it once to the OnItemClickListener and shows it
 * large in a bubble in the middle of the screen until the finger is lifted.
 */
public class BladeView extends View {

    /** The letters, top to bottom. */
    protected static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnItemClickListener {
        /** Called with the letter under the finger, each time it changes. */
        void onItemClick(String s);
    }

    /**
     * May stay null; touches then still highlight letters and show the bubble.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * One Paint serves every letter, so onDraw sets its colour and typeface again for each one.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of the letter under the finger, or -1. */
    private int mChoose = -1;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw tints the whole bar while it
     * is set.
     */
    private boolean mTouching = false;
    /**
     * Created on the first showLetter call and reused after that; mBubbleText is its only content.
     */
    private PopupWindow mBubble;
    private TextView mBubbleText;

    private int mTextColor = Color.parseColor("#666666");
    private int mSelectedColor = Color.parseColor("#FFC000");

    public BladeView(Context context) {
        super(context);
        init();
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * With centre alignment, the x passed to drawText is the middle of the glyph, so onDraw can
     * pass the column centre directly.
     */
    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Converts dp to pixels for the current screen density, e.g. dp(12) is 24 px at density 2.0.
     */
    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24 dp plus padding; resolveSize lets an EXACTLY spec, or a smaller AT_MOST one,
        // win.
        int width = resolveSize((int) dp(24) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Asks for 16 dp per letter, so 26 × 16 = 416 dp plus padding.
        int height = resolveSize((int) (dp(16) * LETTERS.length) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTouching) {
            canvas.drawColor(Color.parseColor("#20000000"));
        }
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        // Without room for content the cell height would be zero or negative, so no letters are
        // drawn.
        if (contentHeight <= 0) {
            return;
        }
        float cellHeight = contentHeight / (float) LETTERS.length;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The text takes 75% of a cell but never exceeds 12 dp: for a 520 px bar each cell is 20
        // px, giving 15 px, which is below the 24 px that 12 dp gives at density 2.
        mPaint.setTextSize(Math.min(cellHeight * 0.75f, dp(12)));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            boolean selected = i == mChoose;
            mPaint.setColor(selected ? mSelectedColor : mTextColor);
            mPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyph is centred on the cell's midpoint.
            float baseline = top + cellHeight * i + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The index is the finger's fraction of the content height times 26, e.g. y = 130 in a 520
        // px bar gives 6.5, which truncates to 6, "G".
        int index = contentHeight <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / contentHeight * LETTERS.length);
        // Clamps to 0..25 so sliding above or below the bar keeps the end letter; the -1 for an
        // empty bar also becomes 0.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Keeps an enclosing list or scroll view from taking over the slide.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTouching = true;
                // Comparing with mChoose is what limits the bubble update and listener call to
                // once per letter.
                if (index != mChoose) {
                    mChoose = index;
                    showLetter(LETTERS[index]);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(LETTERS[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting mChoose to -1 makes the next touch report its letter again, even the
                // same one.
                mTouching = false;
                mChoose = -1;
                hideLetter();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the letter in a bubble centred on the screen.
     */
    protected void showLetter(String letter) {
        // A PopupWindow needs the window token, so before attach or after detach no bubble is
        // shown.
        if (getWindowToken() == null) {
            return;
        }
        if (mBubble == null) {
            mBubbleText = new TextView(getContext());
            mBubbleText.setTextColor(Color.WHITE);
            mBubbleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mBubbleText.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#99000000"));
            bg.setCornerRadius(dp(8));
            mBubbleText.setBackgroundDrawable(bg);
            int size = (int) dp(64);
            mBubble = new PopupWindow(mBubbleText, size, size);
            // Not touchable, so the bubble never takes the finger's events away from the bar.
            mBubble.setTouchable(false);
        }
        mBubbleText.setText(letter);
        // Once showing, only the text changes; showing it again is skipped.
        if (!mBubble.isShowing()) {
            try {
                mBubble.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            } catch (RuntimeException e) {
                // The window is going away; the bubble is only a hint.
            }
        }
    }

    protected void hideLetter() {
        // mBubble is null until the first letter is shown.
        if (mBubble != null && mBubble.isShowing()) {
            mBubble.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses the bubble before the view leaves its window, so the popup is not left behind.
        hideLetter();
        super.onDetachedFromWindow();
    }
}
