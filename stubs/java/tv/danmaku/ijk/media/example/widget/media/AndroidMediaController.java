// Stand-in for the ijkplayer sample app's AndroidMediaController (never published anywhere): a plain MediaController.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/** Play/pause controls for a video view. */
public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context) {
        super(context);
    }

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
