/*
 * Tests for the tutor data from the server's teacher call, shown on the tutor page, on TeacherAc
 * and in VisionTrainFlockDialog, each after logging in and opening MainActivity. assertPictures
 * renders the avatar and the card and reads their centre pixels. The avatar must show one fixed
 * colour and the card pure black or white. The tutor page test also confirms the call dialog,
 * takes the dial intent from the application's started-activity queue and checks that the dialog
 * closes.
 */
package com.obdemex.smt.ui.home.vision_norm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.dialog.VisionTrainFlockDialog;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.my.TeacherAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tutor from the server's teacher call, on the tutor page (with its call dialog), on
 * TeacherAc and in VisionTrainFlockDialog. The avatar is a plain colour, the QR card is not.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTutorshipTeacherAcTest {

    /**
     * The exact ARGB colour the avatar's centre must show.
     */
    private static final int AVATAR = 0xFFF08CA8;

    private AppDriver app;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        assertTrue(app.logIn("smt_test", "123456"));
        app.launch(new Intent(context, MainActivity.class));
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * The colour at the middle of the view as drawn.
     */
    private int middle(String id) {
        View view = app.find(id);
        // The bitmap takes the view's laid-out size; a view of zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private void assertPictures(String avatar, String card) throws Exception {
        assertTrue(app.waitFor(() -> middle(avatar) == AVATAR, 5000));
        // A centre pixel of pure black or white is expected from a QR card, not the avatar's plain
        // colour.
        assertTrue(app.waitFor(() -> middle(card) == 0xFF000000 || middle(card) == 0xFFFFFFFF, 5000));
    }

    @Test
    public void theTutorPageShowsTheTeacherAndOffersToCall() throws Exception {
        app.tap("tv_home_teacher");
        assertTrue(app.waitForTop(MyTutorshipTeacherAc.class, 3000));
        assertTrue(app.waitFor(() -> app.texts().contains("400-800-1234"), 3000));
        assertTrue(app.texts().containsAll(java.util.List.of("王老师", "smt_wang_teacher")));
        assertPictures("iv_head", "iv_teach_card");

        app.tap("ll_tel");
        assertTrue(app.texts().contains("确认拨打电话"));
        // The dialer is outside the app: its intent is taken before the driver would open it.
        app.find("btn_lib_ui_dialog_ok").performClick();
        // Taking the next started activity from the shadow application reads the dial intent
        // before the driver's step would open it.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        app.step();
        // After the step the dialog is gone, so its OK button is no longer found.
        assertNull(app.find("btn_lib_ui_dialog_ok"));
    }

    @Test
    public void teacherAcShowsThePhotoAsAvatarAndTheQrCodeInItsPlace() throws Exception {
        app.launch(new Intent(context, TeacherAc.class));
        assertTrue(app.waitFor(() -> app.texts().contains("儿童视力训练指导师，负责您孩子的训练计划和答疑。"), 3000));
        assertTrue(app.texts().containsAll(java.util.List.of("王老师", "smt_wang_teacher", "400-800-1234")));
        assertPictures("iv_teacher_head", "iv_code");
        app.tap("iv_back");
        assertTrue(app.waitForTop(MainActivity.class, 3000));
    }

    @Test
    public void theFlockDialogShowsTheTeacherAndCloses() throws Exception {
        // The dialog is shown on the top activity's fragment manager with an empty tag.
        VisionTrainFlockDialog.create().show(((FragmentActivity) app.top()).getSupportFragmentManager(), "");
        assertTrue(app.waitFor(() -> app.texts().contains("微信号 : smt_wang_teacher"), 3000));
        assertTrue(app.texts().contains("王老师"));
        assertPictures("iv_head", "iv_code");
        app.tap("iv_close");
        // Closing removes the dialog's views, so its WeChat-number text is no longer found.
        assertNull(app.find("tv_wx_num"));
    }
}
