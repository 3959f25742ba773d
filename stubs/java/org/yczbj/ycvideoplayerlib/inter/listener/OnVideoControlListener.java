/*
 * Stand-in for YCVideoPlayer's OnVideoControlListener, which no registry serves here: clicks on a
 * controller's extra buttons, by flag. The stand-in VideoPlayerController has no such buttons.
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnVideoControlListener {

    void onVideoControlClick(int flag);
}
