/*
 * Contract for a card pager: it exposes the card view at each position, the base card elevation
 * and the page count.
 */
package com.brilero.punkhoo.adapter.ponhutalk;

import android.support.v7.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;


    float getBaseElevation();
    CardView getCardViewAt(int position);
    int getCount();
}
