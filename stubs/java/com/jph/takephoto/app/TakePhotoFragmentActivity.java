/*
 * Stand-in for TakePhoto's TakePhotoFragmentActivity, which no registry serves here: a
 * FragmentActivity that owns a TakePhoto and receives its results. Subclasses override the take*
 * callbacks; the ones here do nothing.
 */
package com.jph.takephoto.app;

import androidx.fragment.app.FragmentActivity;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragmentActivity extends FragmentActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    /**
     * Made on first call, so it can be fetched before super.onCreate.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
