/*
 * Edits the profile field by field through its dialogs, the date picker and the photo album, then
 * saves it. The result is checked three ways: the name on the My tab, the server's user record and
 * the screen opened again. The avatar goes out through EasyPhotosActivity, whose pick intent is
 * read from app.outside and answered with a small JPEG written to the cache. This lets the
 * uploaded file be compared byte for byte with what the server returns. A second test checks that
 * an empty nickname stops the save before the server is changed.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The profile: UserInfoEditDialog, the date picker, the avatar, save.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAcTest extends MyScreens {

    /**
     * Opens a row's dialog, taps each given choice in order and confirms with btn_ok; with no
     * choices it confirms the dialog as it opened.
     */
    private void edit(String row, String... taps) throws Exception {
        assertTrue(app.tap(row));
        for (String tap : taps) {
            assertTrue(app.tap(tap));
        }
        assertTrue(app.tap("btn_ok"));
    }

    @Test
    public void editedProfileAndAvatarAreSavedAndShownBack() throws Exception {
        myTab();
        Activity screen = tapTo("tv_user_info", UserInfoAc.class);
        assertTrue(shows("tv_user_sex", "保密"));
        assertTrue(app.tap("rl_nickname"));
        type("et_name", "小明妈妈");
        assertTrue(app.tap("btn_ok"));
        edit("rl_sex", "rb_sex_girl");
        // The glasses dialog reuses the sex dialog's button ids; rb_sex_boy here is the choice
        // that the server saves as isGrass 1 and the screen shows as 是.
        edit("rl_glasses", "rb_sex_boy");
        // Both ticked conditions come back from the server as one sls string joined by a slash.
        edit("rl_amblyopia", "cb_mb1", "cb_mb3");
        assertTrue(app.tap("rl_birthday"));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May and the row must read 2016-05-20; the
        // text after the opening bracket is not checked.
        date.getDatePicker().updateDate(2016, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One step lets the dialog's callback write the chosen date into the row.
        app.step();
        assertTrue(text("tv_user_birthday").startsWith("2016-05-20("));

        // The album: the gallery gives a picture, which is uploaded and shown.
        File picture = new File(screen.getCacheDir(), "head.jpg");
        // Any image the album can hand back is enough: a 16 by 16 bitmap saved as JPEG at quality
        // 90.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity album = tapTo("iv_head", EasyPhotosActivity.class);
        // The first intent sent outside the app is the gallery pick started by the album screen.
        Intent gallery = app.outside.get(0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The file's uri is returned to the album as if the gallery had picked it.
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(app.waitForTop(UserInfoAc.class, 3000));
        // headImg in the saved preferences changes to a server path under /uploads/ only once the
        // upload has answered.
        assertTrue(app.waitFor(() -> SharePreUtils.getValueInfo(screen, "headImg").contains("/uploads/"), 3000));
        assertTrue(app.waitFor(() -> !app.texts().contains("上传中..."), 3000));

        assertTrue(app.tap("btn_info_save"));
        assertTrue(toast("修改成功"));
        // A successful save closes the profile screen and returns to MainActivity.
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        assertTrue(app.waitFor(() -> "小明妈妈".equals(((TextView) my("tv_user_name")).getText().toString()), 3000));

        JsonObject user = SignedIn.data("api/getUserInfo").getAsJsonObject();
        // The values set above come back as sex 2, isGrass 1 and the joined sls string.
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("1", user.get("isGrass").getAsString());
        assertEquals("屈光不正性弱视/斜视性弱视", user.get("sls").getAsString());
        assertEquals("2016-05-20", user.get("birthday").getAsString());
        // The stored avatar is fetched from its URL and must equal the bytes written to the cache.
        try (InputStream in = new URL(user.get("headImg").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        tapTo("tv_user_info", UserInfoAc.class);
        assertTrue(shows("tv_user_birthday", "2016-05-20"));
        assertEquals("女", text("tv_user_sex"));
        assertEquals("是", text("tv_hava_glasses"));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSaved() throws Exception {
        open(UserInfoAc.class);
        // A new user's nickname starts with 用户, and it must still do so on the server after the
        // refused save.
        assertTrue(app.waitFor(() -> text("tv_user_nickname").startsWith("用户"), 3000));
        assertTrue(app.tap("rl_nickname"));
        type("et_name", "");
        assertTrue(app.tap("btn_ok"));
        assertTrue(app.tap("btn_info_save"));
        assertTrue(toast("昵称不能为空"));
        // The refusal keeps the screen on top and does not start closing it.
        assertTrue(app.top() instanceof UserInfoAc && !app.top().isFinishing());
        assertTrue(SignedIn.data("api/getUserInfo").getAsJsonObject().get("userNick").getAsString().startsWith("用户"));
    }
}
