package com.brilero.punkhoo.rongclub.room;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a room's live stream in the activity's video view (R.id.videoView, looked up when playing,
 * so a screen may set its layout after creating the manager) and reports the player's state to a
 * PlayerStateListener.
 */
public class PlayerManager {

    /** What a room screen hears from its player. */
    public interface PlayerStateListener {
        /** The stream was opened and is being loaded. */
        void onLoading();

        /** The picture started. */
        void onPlay();

        /** Playback stopped: the stream ended or the player was stopped. */
        void onComplete();

        /** There is nothing to play, or the player failed. */
        void onError();
    }

    public static final String SCALETYPE_FITPARENT = "fitParent";
    public static final String SCALETYPE_FILLPARENT = "fillParent";
    public static final String SCALETYPE_16_9 = "16:9";
    public static final String SCALETYPE_4_3 = "4:3";

    private final Activity activity;
    private PlayerStateListener playerStateListener;
    private String scaleType = SCALETYPE_FITPARENT;
    private String url;
    private boolean playing;

    public PlayerManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * How the picture fills the video view: "16:9" and "4:3" give the view the height of that ratio
     * to its width; "fitParent" / "fillParent" let it fill its parent.
     */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
        applyScaleType(videoView());
    }

    /** Opens the stream; an empty address or a screen without a video view reports onError. */
    public void play(String url) {
        this.url = url;
        IjkVideoView videoView = videoView();
        if (TextUtils.isEmpty(url) || videoView == null) {
            playing = false;
            if (playerStateListener != null) {
                playerStateListener.onError();
            }
            return;
        }
        applyScaleType(videoView);
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playerStateListener != null) {
                    playerStateListener.onPlay();
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                playing = false;
                if (playerStateListener != null) {
                    playerStateListener.onComplete();
                }
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                playing = false;
                if (playerStateListener != null) {
                    playerStateListener.onError();
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playing = true;
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
    }

    /** Stops the stream and lets the listener know; nothing happens when nothing plays. */
    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        IjkVideoView videoView = videoView();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
        if (playerStateListener != null) {
            playerStateListener.onComplete();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The address last given to play, or null. */
    public String getUrl() {
        return url;
    }

    private IjkVideoView videoView() {
        View view = activity.findViewById(R.id.videoView);
        return view instanceof IjkVideoView ? (IjkVideoView) view : null;
    }

    private void applyScaleType(final IjkVideoView videoView) {
        if (videoView == null) {
            return;
        }
        final float ratio;
        if (SCALETYPE_16_9.equals(scaleType)) {
            ratio = 9f / 16f;
        } else if (SCALETYPE_4_3.equals(scaleType)) {
            ratio = 3f / 4f;
        } else {
            ratio = 0f;
        }
        videoView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                if (params == null) {
                    return;
                }
                if (ratio > 0f && videoView.getWidth() > 0) {
                    params.height = Math.round(videoView.getWidth() * ratio);
                } else if (ratio == 0f) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                videoView.setLayoutParams(params);
            }
        });
    }
}
