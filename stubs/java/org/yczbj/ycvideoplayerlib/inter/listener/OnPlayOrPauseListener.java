/*
 * Stand-in for YCVideoPlayer's OnPlayOrPauseListener, which no registry serves here: called when
 * the user taps the controller to play (isPlay true) or pause (false).
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnPlayOrPauseListener {

    void onPlayOrPauseClick(boolean isPlay);
}
