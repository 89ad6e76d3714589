// Stand-in for xdanmuku's Model (com.orzangleli:xdanmuku, JitPack only): the base of a danmaku item; the app's DanmuEntity extends it.
package com.orzangleli.xdanmuku;

/**
 * One danmaku (a comment flying across the screen). Subclasses carry the content; the type picks
 * which recycled item views may be reused for it.
 */
public abstract class Model {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
