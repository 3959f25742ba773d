/*
 * Stores a logged-in user so the launcher start reaches MainActivity by itself, then has the
 * server expire that user's token. It brings the screen back to the front and confirms the dialog
 * that appears. It checks that LoginAc opens with type "token" and that the stored user id is now
 * empty.
 */
package com.obdemex.smt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.LoginAc;
import com.obdemex.smt.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An answer with code 44003 clears the user and leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    @Test
    public void aStaleTokenAsksToLogInAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver();
        // These are the values an account login leaves behind (login_menth 1, as in LoginAcTest),
        // so the launch skips the login screen and MainActivity comes up within the 7 s wait.
        SharePreUtils.putValueInfo(context, "first_into", "12");
        SharePreUtils.putValueInfo(context, "login_menth", "1");
        SharePreUtils.putLoginNamePwd(context, "smt_test", "123456");
        app.launchLauncher();
        assertTrue(app.waitForTop(MainActivity.class, 7000));

        // The token is expired only after MainActivity is up, so the launch itself still succeeds.
        AppDriver.server().expireToken(SharePreUtils.getUserId(context));
        // Pausing and resuming drives the screen to call the server again, and that call now
        // carries the stale token.
        app.pauseAndResumeTop();
        assertTrue(app.waitFor(() -> app.texts().contains("账号在别处登录，请重新登录"), 3000));
        app.tap("btn_lib_ui_dialog_ok");

        assertTrue(app.waitForTop(LoginAc.class, 3000));
        assertEquals("token", app.top().getIntent().getStringExtra("type"));
        assertEquals("", SharePreUtils.getUserId(context));
        app.finishAll();
    }
}
