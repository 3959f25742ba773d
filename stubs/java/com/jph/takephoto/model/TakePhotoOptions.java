/*
 * Stand-in for TakePhoto's TakePhotoOptions, which no registry serves here. Callers set no option
 * on the Builder, so the options carry none and the picked file is returned as it is.
 */
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
