/*
 * Each test registers a new phone from the login screen, logs in and opens 账号与安全 through the
 * AccountScreens steps. The first test renames the user in EditAc and moves the account to a new
 * phone, then proves the move by logging in with that phone after a reinstall. The second test, as
 * the seed user, tries its own phone and then the phone just registered, and expects both to be
 * refused while BingAndPwdAc stays open.
 */
package com.obdemex.smt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.obdemex.smt.R;
import com.obdemex.smt.ui.my.AccountSafetyAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Change the phone (BingAndPwdAc) and the name (EditAc) from 账号与安全. Binding a phone
 * after a WeChat login is in WXEntryActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BingAndPwdAcTest extends AccountScreens {

    /**
     * The caller must already be on AccountSafetyAc, where ll_bing_tel lives.
     */
    private void changePhone() throws Exception {
        app.tap("ll_bing_tel");
        assertTrue(app.waitForTop(BingAndPwdAc.class, 3000));
    }

    @Test
    public void theNameAndThePhoneChange() throws Exception {
        register("13700000301", "abc123");
        login("13700000301", "abc123");
        toAccountSafety();
        // The phone is shown masked: 13700000301 becomes 137****0301, with the middle four digits
        // as stars.
        assertEquals("137****0301", text("tv_user_tel"));

        app.tap("tv_user_name");
        assertTrue(app.waitForTop(EditAc.class, 3000));
        assertTrue(app.texts().contains("修改用户名"));
        // Confirming with the name still empty is refused by a toast before a real name is typed.
        app.tap("tv_ok");
        assertTrue(toast("请输入"));
        type("et_name", "小明妈妈");
        app.tap("tv_ok");
        assertTrue(app.waitForTop(AccountSafetyAc.class, 3000));
        assertEquals("小明妈妈", text("tv_user_name"));

        changePhone();
        assertTrue(app.texts().contains("当前绑定手机号: 13700000301"));
        code("et_bind_tel", "13700000302");
        // The line under the field being typed in is the marked one.
        assertEquals(context.getColor(R.color.login_color_red), ((ColorDrawable) app.find("tv_line_code").getBackground()).getColor());
        app.tap("btn_bind");
        assertTrue(app.waitForTop(AccountSafetyAc.class, 3000));
        assertEquals("137****0302", text("tv_user_tel"));

        // Logging in with the new phone and the old password after a fresh install shows that the
        // change reached the server, not just the screen.
        reinstall();
        login("13700000302", "abc123");
    }

    @Test
    public void aPhoneOfAnotherAccountOrTheSameOneIsRefused() throws Exception {
        register("13700000303", "abc123");
        login("smt_test", "123456");
        toAccountSafety();
        changePhone();
        // The area code is picked from the list that tv_phone_type opens before the code is
        // requested.
        app.tap("tv_phone_type");
        tapText("中国大陆");
        code("et_bind_tel", "13800138000");
        app.tap("btn_bind");
        assertTrue(toast("新手机号与当前手机号相同"));
        code("et_bind_tel", "13700000303");
        app.tap("btn_bind");
        assertTrue(toast("该手机号已被其他账号使用"));
        assertTrue(app.top() instanceof BingAndPwdAc);
    }
}
