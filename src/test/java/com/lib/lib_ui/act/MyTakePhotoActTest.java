/*
 * Robolectric tests for MyTakePhotoAct's album and camera flows. Each test opens the screen from a
 * caller and checks the request code and action it starts. It then writes a small file where the
 * picker or camera would, and delivers the result. Finally it reads the finished screen's result
 * back through getImags.
 */
package com.lib.lib_ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.jph.takephoto.model.TImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyTakePhotoActTest {

    @Test
    public void handsBackThePicturePickedInTheAlbum() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTakePhotoAct.openPhoto(caller, 1);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        // The caller's onActivityResult depends on this request code to recognize the answer.
        assertEquals(MyTakePhotoAct.REQUEST_CODE, opened.requestCode);

        MyTakePhotoAct act = Robolectric.buildActivity(MyTakePhotoAct.class, opened.intent).setup().get();
        // MyTakePhotoAct starts the album picker itself as soon as it is set up, with no tap
        // needed.
        Intent album = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        // The bytes are arbitrary; the test checks only that the picked file's path comes back.
        File picked = new File(act.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picker's answer is a file Uri in the data field, as an album app would return.
        shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // After the result the screen finishes on its own with RESULT_OK.
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        ArrayList<TImage> images = MyTakePhotoAct.getImags(shadowOf(act).getResultIntent());
        assertEquals(1, images.size());
        // The original path must equal the picked file's path, so the Uri is resolved to the file
        // and not copied elsewhere.
        assertEquals(picked.getPath(), images.get(0).getOriginalPath());
    }

    @Test
    public void aScreenRebuiltWhileTheCameraIsOpenOpensNoSecondOneAndHandsBackThePhoto() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The camera flow is opened the same way, and the capture intent is taken from the rebuilt
        // screen's first start below.
        MyTakePhotoAct.openCamer(caller);
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<MyTakePhotoAct> controller = Robolectric.buildActivity(MyTakePhotoAct.class, opened).setup();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // Turning the phone rebuilds the screen while the camera is still open.
        MyTakePhotoAct act = controller.recreate().get();
        // After recreate the new instance must not start the camera again; a second start would
        // mean two camera screens and a lost result.
        assertNull(shadowOf(act).getNextStartedActivityForResult());

        // The output Uri's last segment names the file under CAMRER_PATH + "/temp"; the test
        // writes there as a camera app would.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(MyTakePhotoAct.CAMRER_PATH + "/temp", output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The camera answers with an empty intent because the photo sits at the output Uri, so the
        // screen must have kept that Uri across recreate.
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, new Intent());

        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The returned path must be the file written under the temp folder.
        assertEquals(photo.getPath(), MyTakePhotoAct.getImags(shadowOf(act).getResultIntent()).get(0).getOriginalPath());
    }
}
