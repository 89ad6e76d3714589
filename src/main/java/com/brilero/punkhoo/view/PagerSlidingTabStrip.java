/*
 * Shows one tab per page of the bound pager's adapter and keeps the tabs in step with the pager as
 * it moves. setViewPager attaches a page listener and calls notifyDataSetChanged, which rebuilds
 * the tabs from the adapter and registers an observer so that later data changes rebuild them
 * again. The page listener sets currentPosition and currentPositionOffset, which onDraw blends
 * into the indicator's position and scrollToChild turns into a horizontal scroll. selectedPosition
 * changes only when a page is selected, and it drives the text styles through updateTabStyles.
 * Setters store a value, then either redraw or restyle the tabs.
 */
package com.brilero.punkhoo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles above a ViewPager, one per page (the adapter's page titles). The tabs share
 * the width when they fit and scroll sideways when they do not. A coloured indicator line under
 * the current tab slides with the pager; an underline runs along the bottom and thin dividers
 * separate the tabs. The selected tab has its own text colour and size. Tapping a tab shows its
 * page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Indicator as wide as the tab. */
    public static final int LINE_TAB = 0;
    /** Indicator as wide as the tab's text. */
    public static final int LINE_TEXT = 1;

    /**
     * The only child of this scroll view; child i is the tab for page i.
     */
    protected final LinearLayout tabsContainer;
    private ViewPager pager;
    private PagerAdapter observedAdapter;
    /**
     * The adapter's page count at the last rebuild; zero turns off drawing and scrolling.
     */
    private int tabCount;

    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page; onDraw uses it to
     * place the indicator between the two tabs.
     */
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    /**
     * Last value passed to scrollTo, so that repeated scroll events with the same target do not
     * scroll again.
     */
    private int lastScrollX = 0;

    private final Paint rectPaint;
    private final Paint dividerPaint;
    /**
     * Only used to measure text widths for LINE_TEXT.
     */
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    /**
     * Space kept to the left of the current tab when scrolling, so the tab before it stays partly
     * visible.
     */
    private int scrollOffset;
    /**
     * Text sizes are held in pixels and applied with COMPLEX_UNIT_PX.
     */
    private int tabTextSize;
    private int selectedTabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF222222;
    /**
     * Zero leaves the tab backgrounds untouched.
     */
    private int tabBackgroundResId = 0;
    private int typeLine = LINE_TAB;
    private boolean selectedBold = false;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager can report a page that has no tab, for example when the adapter has more
            // pages than the last rebuild made; getChildAt would then return null.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The scroll follows the same fraction of the current tab's width: an offset of 0.5 on
            // a 200px tab scrolls 100px past the tab's left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager comes to rest, the offset snaps to 0 so the indicator sits exactly
            // under the current item.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        super(context);
        tabsContainer = new LinearLayout(context);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabsContainer = new LinearLayout(context);
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    private void init(Context context) {
        // Stretches tabsContainer to the strip's width when the tabs are narrower, so their
        // weights can share the spare space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator, underline and dividers are all
        // drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        // The selected size equals the normal size until setSelectedTextSize is called.
        selectedTabTextSize = tabTextSize;

        rectPaint.setStyle(Paint.Style.FILL);
        // The stroke width is set only here, so dividerWidth takes effect just once.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Converts dp to pixels and truncates the result: 3dp at density 2.0 gives 6px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Binds the strip to the pager: one tab per page of its adapter, kept in step with the
     * pager's position and with later changes of the adapter's data.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches the old pager first so it no longer moves the strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // A null pager unbinds the strip; the rebuild then clears the tabs and unregisters the
        // adapter observer.
        if (pager == null) {
            notifyDataSetChanged();
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // The observer changes only when the adapter does, so repeated rebuilds with the same
        // adapter do not register it twice.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(adapterObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(adapterObserver);
            }
        }
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, which can still be clicked.
            addTextTab(i, title == null ? "" : title);
        }
        currentPosition = pager == null ? 0 : pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        // Posted because the new tabs have no layout yet, so getLeft would still return 0 until
        // the next layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * position is both the insertion index and the page that a click opens, so tabs must be added
     * in order 0 to n-1 into an empty container.
     */
    private void addTextTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // WRAP_CONTENT with weight 1 makes the tabs split any spare width equally when they fit,
        // and keep their text width when the strip has to scroll.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            // A background set earlier stays on the tab after the resource is set back to 0.
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean selected = i == selectedPosition;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : tabTextSize);
                tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
                tab.setTypeface(selected && selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
        // In LINE_TEXT mode the indicator width depends on the new text size and typeface, so the
        // strip is redrawn.
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest scrolls to its own left edge; every other target keeps
        // scrollOffset free to its left. For example, a tab at 300 with an offset of 50 and a
        // scrollOffset of 104px gives a target of 246.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /** Left and right of the indicator under the given tab. */
    private float[] lineBounds(View tab) {
        float left = tab.getLeft();
        float right = tab.getRight();
        // The text is measured with the tab's current size and typeface, so the selected size and
        // bold are taken into account. The width is capped at the tab's width and centred to match
        // Gravity.CENTER.
        if (typeLine == LINE_TEXT && tab instanceof TextView) {
            TextView text = (TextView) tab;
            measurePaint.setTextSize(text.getTextSize());
            measurePaint.setTypeface(text.getTypeface());
            float textWidth = Math.min(measurePaint.measureText(text.getText().toString()), right - left);
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, before there are tabs, or when the position has
        // no tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();

        // Indicator under the current tab, sliding towards the next one while the pager moves.
        float[] bounds = lineBounds(tabsContainer.getChildAt(currentPosition));
        float lineLeft = bounds[0];
        float lineRight = bounds[1];
        // Linear blend toward the next tab: with an offset of 0.25, a current left of 0 and a next
        // left of 200, the indicator starts at 50.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            float[] next = lineBounds(tabsContainer.getChildAt(currentPosition + 1));
            lineLeft = currentPositionOffset * next[0] + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * next[1] + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // Underline along the whole strip.
        rectPaint.setColor(underlineColor);
        // Spans the whole container, not just the visible part, so it scrolls along with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // Dividers between tabs.
        if (Color.alpha(dividerColor) != 0) {
            dividerPaint.setColor(dividerColor);
            // Draws tabCount - 1 dividers, on the right edge of every tab but the last.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    public void setIndicatorColorResource(int resId) {
        // The colour is resolved now and stored as ARGB.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        // In pixels, not dp.
        indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    /** Text size of the tabs that are not selected, in pixels. */
    public void setTextSize(int textSizePx) {
        // Restyles the tabs that exist now; tabs from later rebuilds get the size through
        // notifyDataSetChanged.
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    /** Text size of the selected tab, in pixels. */
    public void setSelectedTextSize(int textSizePx) {
        selectedTabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /** Background drawable (or colour) resource of every tab. */
    public void setTabBackground(int resId) {
        tabBackgroundResId = resId;
        updateTabStyles();
    }

    /**
     * LINE_TAB (0): the indicator spans the whole tab; LINE_TEXT (1): only the tab's text.
     */
    public void setTypeLine(int typeLine) {
        // Any value other than LINE_TEXT draws the indicator as wide as the tab, since lineBounds
        // checks only for LINE_TEXT.
        this.typeLine = typeLine;
        invalidate();
    }

    /** Gap between the dividers and the top and bottom edges, in pixels. */
    protected void setDividerPaddingPx(int paddingPx) {
        dividerPadding = paddingPx;
        invalidate();
    }

    /** Draws the selected tab's text in bold. */
    protected void setSelectedBold(boolean bold) {
        selectedBold = bold;
        updateTabStyles();
    }
}
