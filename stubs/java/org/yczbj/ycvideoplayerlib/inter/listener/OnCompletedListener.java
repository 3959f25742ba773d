/*
 * Stand-in for YCVideoPlayer's OnCompletedListener, which no registry serves here: called when a
 * video plays to its end.
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnCompletedListener {

    void onCompleted();
}
