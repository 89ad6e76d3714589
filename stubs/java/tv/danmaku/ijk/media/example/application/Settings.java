// Stand-in for the ijkplayer sample app's Settings (never published anywhere): player preferences; nothing is read from it here.
package tv.danmaku.ijk.media.example.application;

import android.content.Context;

/** Player preferences of the sample player. */
public class Settings {

    private final Context appContext;

    public Settings(Context context) {
        appContext = context.getApplicationContext();
    }
}
