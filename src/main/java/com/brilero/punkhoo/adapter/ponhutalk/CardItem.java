/*
 * Holds a title resource id and a text resource id; note that the constructor takes the title
 * first.
 */
package com.brilero.punkhoo.adapter.ponhutalk;

public class CardItem {

    private int mTextResource;
    private int mTitleResource;

    public CardItem(int title, int text) {
        mTitleResource = title;
        mTextResource = text;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
