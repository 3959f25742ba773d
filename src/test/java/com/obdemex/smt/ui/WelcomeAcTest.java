/*
 * Starts the app from the launcher and checks where the splash screen leads, based on what
 * SharePreUtils holds beforehand. On a first run, the agreement view comes first, then a skippable
 * countdown, then LoginAc. With a stored login method, the login is tried during the countdown and
 * ends on MainActivity or LoginAc. Values are stored before launchLauncher so the splash reads
 * them on start, and tearDown finishes every activity opened.
 */
package com.obdemex.smt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.kytool.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start from the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAcTest {

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Storing first_into as "12" skips the agreement view, since that is the value the first run
     * stores on acceptance. method selects the stored login path; the tests below use "1" with a
     * stored account, "2" with stored user info and "3" with a WeChat id.
     */
    private void storedLogin(String method) {
        SharePreUtils.putValueInfo(context, "first_into", "12");
        SharePreUtils.putValueInfo(context, "login_menth", method);
    }

    /**
     * Waits up to five seconds for the countdown's text, then taps it; the tap must succeed.
     */
    private void skipCountdown() throws Exception {
        assertTrue(app.waitFor(() -> app.texts().stream().anyMatch(t -> t.startsWith("点击跳过")), 5000));
        assertTrue(app.tap("tv_time"));
    }

    /**
     * A stored login is tried while the countdown runs, so it waits for the countdown's end.
     */
    private void waitForCountdown(Class<?> next) throws Exception {
        // Seven seconds allows for the countdown, since nothing is tapped and it has to run out.
        assertTrue(app.waitFor(() -> next.isInstance(app.top()), 7000));
    }

    @Test
    public void firstRunShowsTheAgreementThenTheCountdownThenLogin() throws Exception {
        app.launchLauncher();
        // The first-run layer shows only when first_into is not stored; the stored-login tests
        // check that it is absent.
        assertNotNull(app.find("rl_first_view"));
        // tv2 opens the agreement, which tv_close closes before tv_ok accepts.
        app.tap("tv2");
        assertTrue(app.waitFor(() -> app.texts().contains("用户协议"), 3000));
        app.tap("tv_close");

        app.tap("tv_ok");
        // Accepting stores the same first_into value that storedLogin writes.
        assertEquals("12", SharePreUtils.getValueInfo(context, "first_into"));
        skipCountdown();
        assertTrue(app.waitForTop(LoginAc.class, 3000));
        // The splash texts of agreement 20 are kept for the next start.
        assertEquals("视力训练", SharePreUtils.getValueInfo(context, "wel_name"));
    }

    @Test
    public void aStoredAccountLogsInAgainAndOpensTheMainScreen() throws Exception {
        storedLogin("1");
        SharePreUtils.putLoginNamePwd(context, "smt_test", "123456");
        app.launchLauncher();
        assertNull(app.find("rl_first_view"));
        waitForCountdown(MainActivity.class);
        // The user id stored after the retried login is the one the test server gives smt_test.
        assertEquals("10001", SharePreUtils.getUserId(context));
    }

    @Test
    public void withoutTheSplashTextsTheCountdownAndTheStoredLoginStillRun() throws Exception {
        storedLogin("1");
        SharePreUtils.putLoginNamePwd(context, "smt_test", "123456");
        // Without the agreement call the splash gets no texts, yet the countdown and the stored
        // login must still end on MainActivity.
        AppDriver.server().drop("api/agreement");
        app.launchLauncher();
        waitForCountdown(MainActivity.class);
    }

    @Test
    public void aStoredPasswordTheServerRefusesLeadsToLogin() throws Exception {
        storedLogin("1");
        // The server refuses this password, so the splash ends on LoginAc.
        SharePreUtils.putLoginNamePwd(context, "smt_test", "wrong");
        app.launchLauncher();
        waitForCountdown(LoginAc.class);
    }

    @Test
    public void aStoredPhoneTokenOpensTheMainScreenWithoutACall() throws Exception {
        storedLogin("2");
        // Method "2" has only the stored user JSON to go on; no name or password is stored.
        SharePreUtils.putUserInfo(context, "{\"id\":\"10001\",\"token\":\"t\"}");
        app.launchLauncher();
        waitForCountdown(MainActivity.class);
    }

    @Test
    public void aWeChatUserWithoutAPhoneIsSentToLogin() throws Exception {
        storedLogin("3");
        // A WeChat id and name with no bound phone send the user to LoginAc, and no user id is
        // stored.
        SharePreUtils.putValueInfo(context, "login_wx_id", "wx-openid-start");
        SharePreUtils.putValueInfo(context, "login_wx_name", "微信用户");
        app.launchLauncher();
        waitForCountdown(LoginAc.class);
        assertFalse(SharePreUtils.getUserId(context).length() > 0);
    }
}
