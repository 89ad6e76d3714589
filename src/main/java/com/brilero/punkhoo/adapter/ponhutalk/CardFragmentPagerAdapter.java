package com.brilero.punkhoo.adapter.ponhutalk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment-based variant of the card pager: one CardFragment per page, with the base elevation
 * given by the caller (ShadowTransformer raises the centred card from it). It keeps the fragment of
 * each position so getCardViewAt can reach the card of a page on screen.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private final List<CardFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        mBaseElevation = baseElevation;
    }

    /**
     * Adds a card page at the end; the caller calls notifyDataSetChanged once its cards are in.
     */
    public void addCardFragment(CardFragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * The card of the page at position, or null before that page's view is built.
     */
    @Override
    public CardView getCardViewAt(int position) {
        if (position < 0 || position >= mFragments.size()) {
            return null;
        }
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * A fragment restored by the FragmentManager replaces the one kept for its position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof CardFragment) {
            mFragments.set(position, (CardFragment) fragment);
        }
        return fragment;
    }
}
