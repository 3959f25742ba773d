/*
 * Each test starts on the login screen that AccountScreens opens with the agreement ticked, and
 * drives LoginAc as a person would: account and phone login, registering, the agreement texts, the
 * service dial, refused input, and a repeated tap. Results are read from SharePreUtils' stored
 * values, toasts via ShadowToast, intents in app.outside, and Robolectric's looper and clock,
 * which the last test moves by hand.
 */
package com.obdemex.smt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.kytool.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Login, register, SMS code, the agreement links, the service call: LoginAc.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAcTest extends AccountScreens {

    @Test
    public void anAccountLoginIsStoredAndTheNextStartLogsInByItself() throws Exception {
        // The seed account signs in as user 10001, and login_menth records 1 for an account login;
        // the phone login test below expects 2.
        login("smt_test", "123456");
        assertEquals("10001", SharePreUtils.getUserId(context));
        assertEquals("1", SharePreUtils.getValueInfo(context, "login_menth"));
        // The login's body, password and all, stays out of the system log.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("\"password\"")));

        // A new launch with those stored values reaches MainActivity by itself within 7 s, without
        // passing through LoginAc.
        app.finishAll();
        app.launchLauncher();
        assertTrue(app.waitForTop(MainActivity.class, 7000));
    }

    @Test
    public void aPhoneLoginTakesTheSentCodeAndCountsDown() throws Exception {
        app.tap("tv_name_code");
        app.tap("tv_login_tel_type");
        // Picking 中国大陆 from the list sets the shown prefix to +86.
        tapText("中国大陆");
        assertEquals("+86", text("tv_login_tel_type"));
        code("et_login_tel", "13800138000");
        // Right after sending, the button is disabled and counts down. The pattern accepts 60 down
        // to 50 s, so a little elapsed time still passes.
        assertFalse(app.find("tv_send_code").isEnabled());
        assertTrue(text("tv_send_code").matches("重新获取\\((60|5\\d)s\\)"));
        app.tap("login_btn");
        assertTrue(app.waitForTop(MainActivity.class, 5000));
        assertEquals("10001", SharePreUtils.getUserId(context));
        assertEquals("2", SharePreUtils.getValueInfo(context, "login_menth"));
    }

    @Test
    public void anAccountLoginWorksWhenTheAreaCodesFailed() throws Exception {
        // With quhaoList dropped the area codes never arrive. The new LoginAc is therefore
        // launched without the areaCodes wait, and its box is ticked again before an account login
        // that must still reach MainActivity.
        AppDriver.server().drop("api/quhaoList");
        app.launch(new Intent(context, LoginAc.class));
        agree();
        login("smt_test", "123456");
        assertEquals("10001", SharePreUtils.getUserId(context));
    }

    @Test
    public void aRegisteredPhoneComesBackFilledInAndLogsIn() throws Exception {
        // register returns to LoginAc with the phone and password already in the account fields,
        // so a single tap logs in and the phone is stored.
        register("13700000101", "abc123");
        assertTrue(toast("注册成功了"));
        assertEquals("13700000101", text("et_login_name"));
        assertEquals("abc123", text("et_login_pwd"));
        app.tap("login_btn");
        assertTrue(app.waitForTop(MainActivity.class, 5000));
        assertEquals("13700000101", SharePreUtils.getValueInfo(context, "phone"));
    }

    @Test
    public void theAgreementLinksShowTheirTexts() throws Exception {
        app.tap("tv_user_agreement");
        assertTrue(app.waitFor(() -> app.texts().stream().anyMatch(t -> t.startsWith("欢迎使用本应用")), 3000));
        app.tap("tv_close");
        app.tap("tv_privacy_policy");
        assertTrue(app.waitFor(() -> app.texts().stream().anyMatch(t -> t.startsWith("我们只收集")), 3000));
    }

    @Test
    public void theServiceCallDialsTheNumberOfAgreement22() throws Exception {
        app.tap("btn_labour_tel");
        // app.outside gathers the intents the app sends out. The test waits for the first one and
        // checks that it dials the agreed number.
        assertTrue(app.waitFor(() -> !app.outside.isEmpty(), 3000));
        Intent dial = app.outside.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void wrongOrMissingInputIsRefusedAndTheScreenStays() throws Exception {
        ((CheckBox) app.find("cb_agree")).setChecked(false);
        // With the box unticked and the fields empty, the agreement toast is the one shown.
        app.tap("login_btn");
        assertTrue(toast("请先阅读并同意<<用户协议和隐私条款>>"));
        agree();
        app.tap("login_btn");
        assertTrue(toast("账号不能为空"));
        type("et_login_name", "smt_test");
        type("et_login_pwd", "654321");
        app.tap("login_btn");
        assertTrue(toast("密码错误"));

        app.tap("tv_name_code");
        code("et_login_tel", "13800138000");
        // Any six digits other than the sent code will do: 000000 is typed unless that happens to
        // be the sent code, in which case 111111 is.
        type("et_code", "000000".equals(AppDriver.server().lastCode("13800138000")) ? "111111" : "000000");
        app.tap("login_btn");
        assertTrue(toast("验证码错误"));

        app.tap("tv_name_accout");
        app.tap("tv_register");
        areaCodes();
        code("et_login_tel", "13800138000");
        type("et_login_rigister_pwd", "abc123");
        agree();
        app.tap("login_btn");
        // Registering the seed phone again is refused, the screen stays on LoginAc, and no user id
        // is stored.
        assertTrue(toast("该手机号已注册"));
        assertTrue(app.top() instanceof LoginAc);
        assertEquals("", SharePreUtils.getUserId(context));
    }

    @Test
    public void aLoginTappedAgainAsTheFirstOnesTenSecondsComeStillAnswers() throws Exception {
        app.tap("tv_name_accout");
        type("et_login_name", "smt_test");
        type("et_login_pwd", "654321");
        // first marks the first tap's time, so both clock moves below are measured from that tap
        // rather than from when its toast came.
        long first = SystemClock.uptimeMillis();
        app.tap("login_btn");
        assertTrue(toast("密码错误"));
        // The first login's 5 s pass; the second is tapped just as its 10 s come, before they run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(first + 6000 - SystemClock.uptimeMillis()));
        ShadowSystemClock.advanceBy(Duration.ofMillis(first + 10000 - SystemClock.uptimeMillis()));
        // Clearing the first 密码错误 means the wait below can only be met by the second tap's answer.
        ShadowToast.reset();
        app.tap("login_btn");
        assertTrue(toast("密码错误"));
    }
}
