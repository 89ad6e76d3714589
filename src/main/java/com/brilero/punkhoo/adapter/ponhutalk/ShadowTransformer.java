package com.brilero.punkhoo.adapter.ponhutalk;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Page transformer of the home page's card pager ("胖虎说" articles): the card in the middle is
 * raised to the full elevation the adapter allows (base elevation × MAX_ELEVATION_FACTOR) and, when
 * scaling is enabled, drawn a little larger; the cards beside it sink back to the base elevation and
 * normal size as they move away. Pages without a card (the trailing "more" page) are left alone.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    /**
     * Extra size of the centred card when scaling is on: 10 %.
     */
    private static final float SCALE_EXTRA = 0.1f;

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    /**
     * Turns the enlargement of the centred card on or off; the pages on screen follow at once.
     */
    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        // Re-run the transformation for the pages already laid out, when they are this adapter's.
        if (mViewPager.getAdapter() != mAdapter) {
            return;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            transformPage(page, positionOf(page));
        }
    }

    @Override
    public void transformPage(View page, float position) {
        CardView cardView = findCard(page);
        if (cardView == null) {
            return;
        }
        // 1 for the centred page, falling to 0 one page width away.
        float nearness = 1f - Math.min(1f, Math.abs(position));
        float baseElevation = mAdapter.getBaseElevation();
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        cardView.setCardElevation(baseElevation
                + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * nearness);
        float scale = mScalingEnabled ? 1f + SCALE_EXTRA * nearness : 1f;
        cardView.setScaleX(scale);
        cardView.setScaleY(scale);
    }

    private CardView findCard(View page) {
        if (page instanceof CardView) {
            return (CardView) page;
        }
        View card = page.findViewById(com.brilero.punkhoo.R.id.cardView);
        return card instanceof CardView ? (CardView) card : null;
    }

    /**
     * A laid-out page's position relative to the current scroll, in page widths (0 = centred).
     */
    private float positionOf(View page) {
        int width = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        if (width <= 0) {
            return 0f;
        }
        return (float) (page.getLeft() - mViewPager.getScrollX() - mViewPager.getPaddingLeft()) / width;
    }
}
