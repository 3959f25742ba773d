/*
 * Stand-in for EasyPhotos' album screen, which no registry serves here: it picks one picture
 * through the gallery of the TakePhoto stand-in (Intent.ACTION_PICK, copied to a file) and returns
 * it under EasyPhotos.RESULT_PHOTOS; a cancel or failure returns RESULT_CANCELED.
 */
package com.huantansheng.easyphotos.ui;

import android.content.Intent;
import android.os.Bundle;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;

public class EasyPhotosActivity extends TakePhotoFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getTakePhoto().onPickFromGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(result.getImages().get(0).getOriginalPath()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        finish();
    }

    @Override
    public void takeCancel() {
        finish();
    }
}
