/*
 * Stand-in for YCVideoPlayer's VideoPlayer view, which no registry serves here: plays a url or file
 * path through Android's own VideoView (MediaPlayer), with a VideoPlayerController laid on top.
 * The VideoView is made on start() and dropped on release(), so an idle player holds no MediaPlayer.
 */
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    /**
     * Last position in ms per source, for continueFromLastPosition(true).
     */
    private static final Map<String, Integer> LAST_POSITIONS = new HashMap<>();

    private String url;
    private Map<String, String> headers;
    private boolean continueFromLastPosition = true;
    private VideoPlayerController controller;
    private VideoView videoView;
    private int state = STATE_IDLE;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only Android's MediaPlayer is here, so every type plays through it.
     */
    public void setPlayerType(int playerType) {
    }

    /**
     * true: start() goes on from where this source was last paused or released.
     */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setController(VideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    /**
     * url is a network url or a file path; headers go with a network request and may be null. A
     * new source stops what is playing.
     */
    public void setUp(String url, Map<String, String> headers) {
        if (videoView != null && !TextUtils.equals(url, this.url)) {
            release();
        }
        this.url = url;
        this.headers = headers;
    }

    /**
     * Plays the source set by setUp, or goes on after pause().
     */
    public void start() {
        if (state == STATE_PAUSED) {
            videoView.start();
            setState(STATE_PLAYING);
            return;
        }
        if (state == STATE_PREPARING || state == STATE_PLAYING) {
            return;
        }
        removeVideoView();
        if (TextUtils.isEmpty(url)) {
            setState(STATE_ERROR);
            return;
        }
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        videoView = new VideoView(getContext());
        videoView.setOnPreparedListener(mp -> {
            if (state == STATE_PREPARING) {
                setState(STATE_PLAYING);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            LAST_POSITIONS.remove(url);
            setState(STATE_COMPLETED);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            removeVideoView();
            setState(STATE_ERROR);
            // Handled here: the controller shows the error instead of VideoView's dialog.
            return true;
        });
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setVideoURI(Uri.parse(url), headers);
        Integer position = LAST_POSITIONS.get(url);
        if (continueFromLastPosition && position != null) {
            videoView.seekTo(position);
        }
        videoView.start();
        setState(STATE_PREPARING);
    }

    public void pause() {
        if (state == STATE_PREPARING || state == STATE_PLAYING) {
            videoView.pause();
            LAST_POSITIONS.put(url, videoView.getCurrentPosition());
            setState(STATE_PAUSED);
        }
    }

    /**
     * True from start() until pause, end, error or release, so also while the source is loading.
     */
    public boolean isPlaying() {
        return state == STATE_PREPARING || state == STATE_PLAYING;
    }

    /**
     * Stops playback and frees the MediaPlayer; the next start() begins again.
     */
    public void release() {
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            LAST_POSITIONS.put(url, videoView.getCurrentPosition());
        }
        removeVideoView();
        setState(STATE_IDLE);
    }

    /**
     * A detached VideoView loses its surface, e.g. a list row scrolled away, so playback ends here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoView != null) {
            release();
        }
    }

    private void removeVideoView() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
