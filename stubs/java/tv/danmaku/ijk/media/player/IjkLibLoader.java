// Stand-in for ijkplayer's IjkLibLoader (tv.danmaku.ijk.media:ijkplayer-java is not served on Maven Central).
package tv.danmaku.ijk.media.player;

/** Loads the player's native libraries. */
public interface IjkLibLoader {
    void loadLibrary(String libName);
}
