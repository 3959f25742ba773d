/*
 * Stand-in for TakePhoto's TakePhoto interface, which no registry serves here: opens the camera or
 * the gallery for an activity and reports the picked image to a TakeResultListener. The activity
 * passes on its onCreate, onSaveInstanceState and onActivityResult calls.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    void onCreate(Bundle savedInstanceState);

    void setTakePhotoOptions(TakePhotoOptions options);

    /**
     * Opens the camera, which writes the photo to outPutUri.
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Opens the gallery to pick one image.
     */
    void onPickFromGallery();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
