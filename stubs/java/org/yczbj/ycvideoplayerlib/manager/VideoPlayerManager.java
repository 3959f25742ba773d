/*
 * Stand-in for YCVideoPlayer's VideoPlayerManager, which no registry serves here: keeps the player
 * that started last, so only one plays at a time, and lets an activity pause, resume or release it.
 */
package org.yczbj.ycvideoplayerlib.manager;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerManager {

    private static VideoPlayerManager instance;

    private VideoPlayer current;
    /**
     * True when suspendVideoPlayer paused a playing video, so resumeVideoPlayer plays it again.
     */
    private boolean suspended;

    public static synchronized VideoPlayerManager instance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * Called by VideoPlayer.start; another player still playing is released.
     */
    public void setCurrentVideoPlayer(VideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        suspended = false;
    }

    /**
     * The stand-in players play only inside their own view (no full-screen or small-window mode),
     * so there is never a mode for back to leave: returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
        suspended = false;
    }

    public void suspendVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
            suspended = true;
        }
    }

    public void resumeVideoPlayer() {
        if (current != null && suspended) {
            current.start();
        }
        suspended = false;
    }
}
