package com.brilero.punkhoo.rongclub.room.panel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip of room members' portraits at the top of a live room: the app's horizontally
 * scrolling list, placed with the room's panels.
 */
public class HorizontalListView extends com.brilero.punkhoo.view.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
