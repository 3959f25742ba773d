/*
 * Stand-in for YCVideoPlayer's VideoPlayerController, which no registry serves here: the layer over
 * a VideoPlayer, built in code: a cover image, a top bar with the title, a centre play sign, a
 * loading circle and an error text. A tap plays or pauses. It has no extra buttons (TV, audio,
 * back, share), so findViewById finds none of those.
 */
package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.yczbj.ycvideoplayerlib.inter.listener.OnCompletedListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoControlListener;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final LinearLayout top;
    private final TextView title;
    private final ImageView center;
    private final ProgressBar loading;
    private final TextView error;

    private VideoPlayer videoPlayer;
    private int playState = VideoPlayer.STATE_IDLE;
    private boolean centerVisible = true;
    private OnVideoControlListener onVideoControlListener;
    private OnCompletedListener onCompletedListener;
    private OnPlayOrPauseListener onPlayOrPauseListener;

    public VideoPlayerController(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        cover = new ImageView(context);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        top = new LinearLayout(context);
        top.setBackgroundColor(0x66000000);
        top.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        center = new ImageView(context);
        center.setImageResource(android.R.drawable.ic_media_play);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        error = new TextView(context);
        error.setTextColor(Color.WHITE);
        error.setText("视频播放失败,点击重试");
        addView(error, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The centre sign only shows the state; a tap anywhere plays or pauses.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer == null) {
                    return;
                }
                boolean isPlay = !videoPlayer.isPlaying();
                if (isPlay) {
                    videoPlayer.start();
                } else {
                    videoPlayer.pause();
                }
                if (onPlayOrPauseListener != null) {
                    onPlayOrPauseListener.onPlayOrPauseClick(isPlay);
                }
            }
        });
        onPlayStateChanged(VideoPlayer.STATE_IDLE);
    }

    /**
     * Called by VideoPlayer.setController.
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Called by VideoPlayer on every state change (VideoPlayer.STATE_*); the end of a playing
     * video is passed on to the OnCompletedListener.
     */
    public void onPlayStateChanged(int state) {
        boolean running = state == VideoPlayer.STATE_PREPARING || state == VideoPlayer.STATE_PLAYING;
        cover.setVisibility(state == VideoPlayer.STATE_PLAYING || state == VideoPlayer.STATE_PAUSED ? GONE : VISIBLE);
        center.setVisibility(centerVisible && !running && state != VideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        loading.setVisibility(state == VideoPlayer.STATE_PREPARING ? VISIBLE : GONE);
        error.setVisibility(state == VideoPlayer.STATE_ERROR ? VISIBLE : GONE);
        boolean completed = state == VideoPlayer.STATE_COMPLETED && playState == VideoPlayer.STATE_PLAYING;
        playState = state;
        if (completed && onCompletedListener != null) {
            onCompletedListener.onCompleted();
        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTopVisibility(boolean visible) {
        top.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * This controller has no TV or audio buttons, so there is nothing to show or hide.
     */
    public void setTvAndAudioVisibility(boolean tvVisible, boolean audioVisible) {
    }

    /**
     * Kept for callers; this controller has no extra buttons whose clicks it would report.
     */
    public void setOnVideoControlListener(OnVideoControlListener listener) {
        this.onVideoControlListener = listener;
    }

    /**
     * visible: show the centre play sign while not playing; drawableRes 0 keeps the default sign.
     */
    public void setCenterPlayer(boolean visible, int drawableRes) {
        centerVisible = visible;
        if (drawableRes != 0) {
            center.setImageResource(drawableRes);
        }
        onPlayStateChanged(playState);
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        this.onCompletedListener = listener;
    }

    public void setOnPlayOrPauseListener(OnPlayOrPauseListener listener) {
        this.onPlayOrPauseListener = listener;
    }

    /**
     * The cover image, shown while the video is not on screen.
     */
    public ImageView imageView() {
        return cover;
    }
}
