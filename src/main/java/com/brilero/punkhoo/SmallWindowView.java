package com.brilero.punkhoo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The small floating window (e.g. a live room shrunk to a corner). Screens only declare a field of
 * this type; it is a plain container for what the window shows.
 */
public class SmallWindowView extends FrameLayout {

	public SmallWindowView(Context context) {
		super(context);
	}

	public SmallWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmallWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
