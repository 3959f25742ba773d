/*
 * Drives the account-safety screen, UpdatePwdAc and UpdateUserTelAc through the inherited
 * AppDriver, checking each outcome on screen, in the preferences and on the server through
 * SignedIn. Every test starts from the account MyScreens registers with password 123456. safety()
 * walks from the My tab to the screen, and weChatAnswers delivers a WeChat login result without
 * the WeChat app. One test destroys the screen before its answers settle, to check that the saves
 * still land.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obdemex.smt.SignedIn;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.ADWebView;
import com.obdemex.smt.ui.BingAndPwdAc;
import com.obdemex.smt.ui.Cancellation;
import com.obdemex.smt.ui.EditAc;
import com.obdemex.smt.ui.LoginAc;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Account safety (name, WeChat, phone and password rows, cancellation), UpdatePwdAc
 * and UpdateUserTelAc.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyAcTest extends MyScreens {

    /**
     * Passes only once the phone row shows the masked number: for 13900001234, substring(0, 3) is
     * "139" and substring(7) is "1234", so the row must read 139****1234.
     */
    private Activity safety() throws Exception {
        myTab();
        Activity safety = tapTo("tv_accout_safe", AccountSafetyAc.class);
        assertTrue(shows("tv_user_tel", phone.substring(0, 3) + "****" + phone.substring(7)));
        return safety;
    }

    /**
     * WeChat's answer as WXEntryActivity leaves it: the user in wx_login, then the event.
     */
    private void weChatAnswers(String openid) {
        // The preference is written before the event is posted, so the value is already there when
        // the event is handled; the nickname carries a "nickname:" prefix, and the bound row is
        // expected to show only the text after it.
        SharePreUtils.putValueInfo(RuntimeEnvironment.getApplication(), "wx_login", "{\"openid\":\"" + openid + "\",\"nickname\":\"nickname:小明妈妈\"}");
        EventBus.getDefault().post(EventBusType.wx_login);
    }

    @Test
    public void nameAndWeChatAreSavedAndTheRowsOpenTheirScreens() throws Exception {
        Activity safety = safety();
        tapTo("tv_user_name", EditAc.class);
        type("et_name", "新昵称");
        assertTrue(app.tap("tv_ok"));
        assertTrue(toast("修改用户名成功"));
        // The new name is checked in three places: on the screen, in the userName preference and
        // as userNick on the server.
        assertEquals("新昵称", text("tv_user_name"));
        assertEquals("新昵称", SharePreUtils.getValueInfo(safety, "userName"));
        assertEquals("新昵称", SignedIn.data("api/getUserInfo").getAsJsonObject().get("userNick").getAsString());

        // With no WeChat installed the tap only toasts, so the answer is then delivered by hand.
        assertTrue(app.tap("tv_user_band_wx"));
        assertTrue(toast("请先安装微信"));
        weChatAnswers("wx-" + phone);
        assertTrue(shows("tv_user_band_wx", "小明妈妈"));
        // Once bound, another tap is refused and the server keeps the openid sent.
        assertTrue(app.tap("tv_user_band_wx"));
        assertTrue(toast("已经绑定了"));
        assertEquals("wx-" + phone, SignedIn.data("api/getUserInfo").getAsJsonObject().get("openid").getAsString());

        // Both rows open BingAndPwdAc, told apart by the int extra type: 4 for the phone row, 3
        // for the password row; 0 is the default when the extra is absent.
        assertEquals(4, tapTo("ll_bing_tel", BingAndPwdAc.class).getIntent().getIntExtra("type", 0));
        back();
        assertEquals(3, tapTo("tv_reset_pwd", BingAndPwdAc.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aNameAndAWeChatAnsweredAfterTheScreenClosedAreKept() throws Exception {
        // The screen is closed before the server answers (the driver would let the answers land).
        ActivityController<AccountSafetyAc> screen = Robolectric.buildActivity(AccountSafetyAc.class).setup();
        app.settle();
        // The name row starts EditAc for a result; rather than running EditAc, the test hands the
        // screen that result directly.
        screen.get().tv_name.performClick();
        Intent edit = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        shadowOf(screen.get()).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("name", "新昵称"));
        weChatAnswers("wx-" + phone);
        // The screen is destroyed before settle runs, so the name and openid checks below can only
        // pass if the saves complete without the activity.
        screen.pause().stop().destroy();
        app.settle();
        assertEquals("新昵称", SharePreUtils.getValueInfo(screen.get(), "userName"));
        assertEquals("wx-" + phone, SignedIn.data("api/getUserInfo").getAsJsonObject().get("openid").getAsString());
    }

    @Test
    public void aWeChatOfAnotherAccountIsNotBound() throws Exception {
        // Registering this openid on another account first makes the bind here refused.
        SignedIn.data("api/threeLogin", "openid", "wx-taken-" + phone, "nickname", "别人");
        safety();
        weChatAnswers("wx-taken-" + phone);
        assertTrue(toast("该微信已绑定其他账号"));
        assertEquals("还未绑定", text("tv_user_band_wx"));
    }

    @Test
    public void aCancelledAccountNoLongerLogsIn() throws Exception {
        safety();
        tapTo("tv_cancellation", Cancellation.class);
        tapTo("cancellation_tip", ADWebView.class);
        assertTrue(shows("tv_lib_title_view", "注销须知"));
        back();
        assertTrue(app.tap("cancellation_sub"));
        assertTrue(app.tap("dialog_cancellation_sure"));
        // Confirming cancellation leads to LoginAc with the saved token emptied.
        assertTrue(app.waitForTop(LoginAc.class, 3000));
        assertEquals("", SharePreUtils.getToken(app.top()));
        // The same phone and password no longer log in; the server answers that the account does
        // not exist.
        assertEquals("账号不存在", SignedIn.call("api/login", "loginType", "1", "account", phone, "password", "123456").get("msg").getAsString());
    }

    @Test
    public void updatePwdChecksBothNewOnesAndTheOldOne() throws Exception {
        open(UpdateUserTelAc.class);
        // UpdateUserTelAc opens without finishing itself straight away.
        assertFalse(app.top().isFinishing());
        open(UpdatePwdAc.class);
        // The checks come in order: empty fields, then mismatched new passwords, then a wrong old
        // password; each fix lets the next message appear.
        assertTrue(app.tap("btn_update_pwd"));
        assertTrue(toast("新旧密码不能为空"));
        type("et_pwd_old", "000000");
        type("et_pwd_new", "654321");
        type("et_pwd_new1", "654322");
        assertTrue(app.tap("btn_update_pwd"));
        assertTrue(toast("两次新密码不一致,请重新输入"));
        type("et_pwd_new1", "654321");
        assertTrue(app.tap("btn_update_pwd"));
        assertTrue(toast("原密码错误"));
        type("et_pwd_old", "123456");
        assertTrue(app.tap("btn_update_pwd"));
        assertTrue(app.waitForTop(UpdatePwdOkAc.class, 3000));
        assertTrue(shows("tv_lib_title_view", "修改成功"));
        // The new password replaces the saved login_pwd, and only the new one logs in afterwards.
        assertEquals("654321", SharePreUtils.getValueInfo(app.top(), "login_pwd"));
        assertFalse(app.logIn(phone, "123456"));
        assertTrue(app.logIn(phone, "654321"));
    }
}
