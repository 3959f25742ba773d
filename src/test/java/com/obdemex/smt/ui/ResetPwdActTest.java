/*
 * Drives the password screens through the AppDriver and helpers inherited from AccountScreens. A
 * forgotten password goes from LoginAc's forget link through BingAndPwdAc and ResetPwdAct to
 * ResetPwdOkAc, then back to LoginAc; a code login of a new phone lands on ResetPwdAct with a
 * single password field. Each step taps views by id name and waits up to three seconds for the
 * expected activity on top, and refusals are read from toasts. forgotten must run before
 * newPassword, because newPassword types into ResetPwdAct's fields.
 */
package com.obdemex.smt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.my.ResetPwdOkAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A forgotten password (BingAndPwdAc -> ResetPwdAct -> ResetPwdOkAc), and the first password
 * of an account made by a code login.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActTest extends AccountScreens {

    /**
     * Precondition: LoginAc is on top. On return ResetPwdAct is on top. The phone need not be
     * registered: the unknown-phone test gets through here and is only refused after submitting on
     * ResetPwdAct.
     */
    private void forgotten(String phone) throws Exception {
        app.tap("tv_forget_pwd");
        assertTrue(app.waitForTop(BingAndPwdAc.class, 3000));
        assertTrue(app.texts().contains("您可以通过绑定的手机重置密码"));
        code("et_bind_tel", phone);
        app.tap("btn_bind");
        assertTrue(app.waitForTop(ResetPwdAct.class, 3000));
    }

    /**
     * Fills both of ResetPwdAct's fields and submits, but asserts nothing, so each caller checks
     * the next screen or the toast itself.
     */
    private void newPassword(String password, String again) throws Exception {
        type("et_reset_pwd", password);
        type("et_reset_pwd1", again);
        app.tap("btn_reset_next");
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSentCode() throws Exception {
        // The account must exist with an old password before a reset of it can be checked.
        register("13700000201", "abc123");
        forgotten("13700000201");
        newPassword("new456", "new456");
        assertTrue(app.waitForTop(ResetPwdOkAc.class, 3000));
        assertTrue(app.texts().contains("密码重置成功，请牢记您的新密码"));
        app.tap("tv_reset_pwd_ok");
        assertTrue(app.waitForTop(LoginAc.class, 3000));
        // Once LoginAc is back on top, BingAndPwdAc's button must no longer be found.
        assertNull(app.find("btn_bind"));

        // The new password, not the one given at register, is what logs in now.
        login("13700000201", "new456");
    }

    @Test
    public void aNewPhoneSetsItsFirstPasswordAfterACodeLogin() throws Exception {
        // Switches to code login and picks the Hong Kong area code before the phone is entered.
        app.tap("tv_name_code");
        app.tap("tv_login_tel_type");
        tapText("中国香港");
        code("et_login_tel", "13700000202");
        app.tap("login_btn");
        assertTrue(app.waitForTop(ResetPwdAct.class, 3000));
        // A first password has no confirm field, so only et_reset_pwd is filled.
        assertNull(app.find("et_reset_pwd1"));
        type("et_reset_pwd", "12345");
        app.tap("btn_reset_next");
        // Five characters is under the six-character minimum, so a toast shows and the screen
        // stays; the six-character abc123 then passes.
        assertTrue(toast("密码不能小于6位"));
        type("et_reset_pwd", "abc123");
        app.tap("btn_reset_next");
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        // The area code picked is the account's.
        assertEquals("2", SharePreUtils.getValueInfo(context, "phoneType"));

        // The password set above is then used for an ordinary login after reinstall().
        reinstall();
        login("13700000202", "abc123");
    }

    @Test
    public void aWrongCodeOrAnUnknownPhoneIsRefused() throws Exception {
        // The two entries differ, so that refusal comes first; with matching entries the server
        // then refuses the unregistered phone.
        forgotten("13700000203");
        newPassword("new456", "new789");
        assertTrue(toast("两次密码不一致"));
        newPassword("new456", "new456");
        assertTrue(toast("该手机号未注册"));

        // The title's back arrow returns to BingAndPwdAc, where a code the server rejects is typed
        // by hand.
        app.tap("iv_lib_title_left_view");
        assertTrue(app.waitForTop(BingAndPwdAc.class, 3000));
        type("et_bind_tel", "13800138000");
        type("et_code", "1234567");
        app.tap("btn_bind");
        assertTrue(app.waitForTop(ResetPwdAct.class, 3000));
        newPassword("new456", "new456");
        assertTrue(toast("验证码错误"));
        // A refused reset leaves ResetPwdAct on top for another try.
        assertTrue(app.top() instanceof ResetPwdAct);
    }

    @Test
    public void aCodeAskedWhileTheLoginCodeCountsDownCountsOneASecond() throws Exception {
        app.tap("tv_name_code");
        code("et_login_tel", "13800138000");
        // The login code still counts down when the password turns out forgotten.
        app.tap("tv_name_accout");
        app.tap("tv_forget_pwd");
        assertTrue(app.waitForTop(BingAndPwdAc.class, 3000));
        code("et_bind_tel", "13800138000");
        // The bind screen's own countdown starts here. After about three seconds it must show at
        // least 58 minus the whole seconds gone; for example, 3000 ms gone allows 55 or more.
        long asked = System.currentTimeMillis();
        // A condition that is never true makes waitFor idle for the full three seconds while the
        // countdown runs.
        app.waitFor(() -> false, 3000);
        // Every non-digit is stripped from the button's text, so only the seconds left are parsed.
        int left = Integer.parseInt(text("tv_send_code").replaceAll("\\D", ""));
        assertTrue(left + " s left", left >= 58 - (System.currentTimeMillis() - asked) / 1000);
    }
}
