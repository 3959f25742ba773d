/*
 * Robolectric tests for LookImageAc. Each test starts the screen through gotoAct from a plain
 * activity and rebuilds it from the intent that call produced, so the path travels the same way as
 * in the app. The tests then check what the PhotoView shows: the decoded file in one case, the
 * placeholder resource in the other.
 */
package com.lib.lib_ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.github.chrisbanes.photoview.PhotoView;
import com.lib.lib_ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookImageAcTest {

    /**
     * The started intent is captured from the caller and used to build LookImageAc, so a change to
     * the extras written by gotoAct is caught here.
     */
    private LookImageAc open(String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LookImageAc.gotoAct(caller, path);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LookImageAc.class, intent).setup().get();
    }

    @Test
    public void showsTheGivenPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "red.png");
        // A 40×40 solid red PNG makes the check independent of scaling: any middle pixel must be
        // red.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoView photo = open(file.getPath()).findViewById(R.id.photoview);
        Drawable drawable = null;
        // Glide decodes off the main thread, so the test polls up to 100 times with 50 ms between
        // tries (5 s in all), idling the main looper each time to deliver the result.
        for (int i = 0; i < 100 && drawable == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            drawable = photo.getDrawable();
        }
        assertNotNull("Glide put no picture in the view", drawable);
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // The pixel at the center is compared, so the test fails if the placeholder or another
        // picture is shown.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void emptyPathShowsThePlaceholder() {
        PhotoView photo = open("").findViewById(R.id.photoview);
        // An empty path must show lib_ui_empty; getCreatedFromResId tells which resource the
        // drawable came from.
        assertEquals(R.mipmap.lib_ui_empty, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }
}
