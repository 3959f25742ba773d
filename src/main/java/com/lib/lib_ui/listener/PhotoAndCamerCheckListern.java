/*
 * Uses one method per choice, so the implementer handles cancel, camera and album separately
 * instead of switching on a code.
 */
package com.lib.lib_ui.listener;

/**
 * 选择照片或者相机的回调
 */
public interface PhotoAndCamerCheckListern {
    void cancle();

    void camer();

    void photo();
}
