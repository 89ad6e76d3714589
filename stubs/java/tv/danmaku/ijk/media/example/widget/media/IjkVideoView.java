// Stand-in for the ijkplayer sample app's IjkVideoView (never published anywhere; the real one needs ijkplayer's native libraries): a black view that plays nothing.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video view. Without the player's native libraries nothing is played: the view stays black and
 * only remembers the address it was given.
 */
public class IjkVideoView extends FrameLayout {

    private Uri uri;
    private TableLayout hudView;
    private boolean playing;

    public IjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** The table that would show playback statistics. */
    public void setHudView(TableLayout tableLayout) {
        hudView = tableLayout;
    }

    /** Nothing plays, so these listeners are never called. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
    }

    /** Would start playback; nothing plays here. */
    public void start() {
        playing = uri != null;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void release(boolean clearTargetState) {
        playing = false;
    }

    public void stopBackgroundPlay() {
        playing = false;
    }
}
