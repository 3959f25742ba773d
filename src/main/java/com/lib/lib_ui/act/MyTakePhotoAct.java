/*
 * Lets a caller pick images with the TakePhoto library, either from a new camera shot or from the
 * gallery. The static launchers start this screen for a result under REQUEST_CODE, and an extra
 * flag tells onCreate which source to open. The library reports back through takeSuccess, takeFail
 * or takeCancel, and getImags reads the list back on the caller's side. onSaveInstanceState and
 * onActivityResult pass their calls to takePhoto so it can keep its state across recreation and
 * receive the camera or gallery result.
 */
package com.lib.lib_ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens the camera or the gallery as soon as it is first created, returns the picked images to the
 * caller under IMGS_DATA with RESULT_OK, and finishes on success, failure or cancel.
 */
public class MyTakePhotoAct extends TakePhotoFragmentActivity {

    /**
     * Assigned in initTakePhoto, which onCreate calls first, so it is set before any lifecycle
     * call passes through to it.
     */
    TakePhoto takePhoto;
    public static final int REQUEST_CODE = 18;
    public static final String IMGS_DATA = "imgData";
    /**
     * Static, so a value set once is reused by every later capture in the process; onCreate fills
     * it only while it is empty.
     */
    public static String CAMRER_PATH; //相机拍照文件地址;

    public static void openPhoto(FragmentActivity act, int imgNum) {
        Intent intent = new Intent(act, MyTakePhotoAct.class);
        intent.putExtra("imgNum", imgNum);
        act.startActivityForResult(intent, MyTakePhotoAct.REQUEST_CODE);
    }

    /**
     * The isCamer flag makes onCreate open the camera; without it the gallery opens.
     */
    public static void openCamer(FragmentActivity act) {
        Intent intent = new Intent(act, MyTakePhotoAct.class);
        intent.putExtra("isCamer", true);
        act.startActivityForResult(intent, MyTakePhotoAct.REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // takePhoto has to exist before its onCreate and the later forwarded calls.
        initTakePhoto();
        takePhoto.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("imgNum", 0);
        if (savedInstanceState != null) {
            // Recreated while the camera or gallery is open: its result comes to this screen.
            return;
        }
        if (getIntent().getBooleanExtra("isCamer", false)) {
            if (TextUtils.isEmpty(CAMRER_PATH)) {
                CAMRER_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName();
            }
            // Each shot gets its own file, for example CAMRER_PATH + "/temp/<millis>.jpg", so an
            // earlier capture is not overwritten.
            File file = new File(CAMRER_PATH, "/temp/" + System.currentTimeMillis() + ".jpg");
            // The temp directory is created up front so the camera has somewhere to write the
            // file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri imageUri = Uri.fromFile(file);
            takePhoto.onPickFromCapture(imageUri);
        } else {
            takePhoto.onPickFromGallery();
        }
    }

    void initTakePhoto() {
        /*
        圖片配置
         */
        takePhoto = getTakePhoto();
        // A default builder: no options are changed.
        TakePhotoOptions.Builder configs = new TakePhotoOptions.Builder();
        takePhoto.setTakePhotoOptions(configs.create());
    }


    /**
     * Caller side: give it the Intent from onActivityResult for REQUEST_CODE; a null Intent yields
     * null.
     */
    public static ArrayList<TImage> getImags(Intent data) {
        if (data != null) {
            return (ArrayList<TImage>) data.getSerializableExtra(IMGS_DATA);
        }
        return null;
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Intent intent = new Intent();
        // Put under IMGS_DATA, the key getImags reads.
        intent.putExtra(MyTakePhotoAct.IMGS_DATA, result.getImages());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toasty.info(this, "图片获取失败").show();
        finish();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the returned result here and then calls one of the take* callbacks.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
