/*
 * Inflates a single card page and keeps its CardView, with the card's maximum elevation set to the
 * resting elevation times the shared factor from CardAdapter.
 */
package com.brilero.punkhoo.adapter.ponhutalk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;

public class CardFragment extends Fragment  {

    private CardView mCardView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adapter, container, false);
        mCardView = (CardView) view.findViewById(R.id.cardView);
        // For example, a resting elevation of 2 gives a maximum of 2 × 8 = 16.
        mCardView.setMaxCardElevation(mCardView.getCardElevation()
                * CardAdapter.MAX_ELEVATION_FACTOR);
        return view;
    }

    /**
     * This is null until onCreateView has run, and it holds the last inflated card if the view is
     * recreated.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
