/*
 * Stand-in for TakePhoto's implementation class, which no registry serves here: starts the
 * system camera (MediaStore.ACTION_IMAGE_CAPTURE) or gallery (Intent.ACTION_PICK, image/*) and
 * turns the result into a TResult with one TImage holding a file path.
 *
 * A file:// output Uri is handed to the camera through the app's FileProvider, authority
 * "<package name>.fileprovider", which the manifest must declare with a path covering that file.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    static final int PICK_FROM_CAPTURE = 1001;
    static final int PICK_FROM_GALLERY = 1002;
    private static final String KEY_OUTPUT_URI = "takePhotoOutputUri";

    private final Activity activity;
    private final TakeResultListener listener;
    private TakePhotoOptions options;
    /**
     * Where the camera writes; kept across a recreated activity until the result arrives.
     */
    private Uri outputUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
        }
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        outputUri = outPutUri;
        try {
            Uri target = outPutUri;
            if ("file".equals(outPutUri.getScheme())) {
                // A file:// Uri may not leave the app, so the camera gets a content:// one.
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(outPutUri.getPath()));
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, PICK_FROM_CAPTURE);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            fail("无法打开相机: " + e.getMessage());
        }
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, PICK_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            fail("无法打开相册: " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT_URI, outputUri);
    }

    /**
     * Results of other requests are left alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            fail("resultCode " + resultCode);
            return;
        }
        Uri uri = requestCode == PICK_FROM_CAPTURE ? outputUri : (data == null ? null : data.getData());
        if (uri == null) {
            fail("没有返回图片");
            return;
        }
        try {
            File file = toFile(uri);
            if (file.length() == 0) {
                fail("图片文件为空: " + file.getPath());
                return;
            }
            ArrayList<TImage> images = new ArrayList<>();
            images.add(new TImage(file.getPath()));
            listener.takeSuccess(new TResult(images));
        } catch (IOException e) {
            fail("读取图片失败: " + e.getMessage());
        }
    }

    /**
     * A file:// Uri gives its own file; any other Uri is copied from the ContentResolver into
     * the cache dir, e.g. cacheDir/takephoto/1700000000000.jpg.
     */
    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }

    private void fail(String msg) {
        listener.takeFail(new TResult(new ArrayList<>()), msg);
    }
}
