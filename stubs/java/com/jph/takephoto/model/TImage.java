/*
 * Stand-in for TakePhoto's TImage, which no registry serves here: one picked or captured image,
 * Serializable so a list of them can travel in an Intent extra.
 */
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * Path of the image file on this device.
     */
    public String getOriginalPath() {
        return originalPath;
    }
}
