/*
 * Callbacks for refresh, load more, hint text and width changes.
 */
package com.brilero.punkhoo.utils;

public interface RefreshListener {
    public void startRefresh();
    public void loadMore();
    public void hintChange(String s);
    public void setWidthX(int width);
}
