// Stand-in for xdanmuku's XAdapter (com.orzangleli:xdanmuku, JitPack only): makes the view of one danmaku; the app's DanmuAdapter extends it.
package com.orzangleli.xdanmuku;

import android.view.View;

/**
 * Makes the view that shows one danmaku in a {@link DanmuContainerView}.
 *
 * @param <M> the danmaku type
 */
public abstract class XAdapter<M extends Model> {

    /**
     * Returns the view showing the given danmaku.
     *
     * @param model the danmaku
     * @param convertView a view made earlier by this adapter for a danmaku of the same type that
     *                    has left the screen, to be filled again; null when there is none
     */
    public abstract View getView(M model, View convertView);
}
