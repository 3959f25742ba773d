/*
 * Stand-in for EasyPhotos' entry point, which no registry serves here. createAlbum(...).start(
 * requestCode) opens EasyPhotosActivity for a result: one picture picked from the system gallery,
 * returned with RESULT_OK as a one-Photo list under RESULT_PHOTOS. The real createAlbum also takes
 * the image engine that draws its own album; the stand-in shows no album of its own.
 */
package com.huantansheng.easyphotos;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public final class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera) {
        return new AlbumBuilder(activity);
    }

    public static final class AlbumBuilder {

        private final FragmentActivity activity;

        AlbumBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
        }
    }
}
