/*
 * Tests WeChat sign-in in Robolectric using the screen helpers inherited from AccountScreens. Each
 * test taps a WeChat button, sees the install-check toast, then fakes WeChat's reply with answer.
 * The first test covers a cancelled reply and then a new user who must bind a phone. The second
 * covers an account that binds WeChat from its safety screen.
 */
package com.obdemex.smt.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.AccountScreens;
import com.obdemex.smt.ui.BingAndPwdAc;
import com.obdemex.smt.ui.LoginAc;
import com.obdemex.smt.ui.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat login and binding. WeChat's app is not here, so the request ends in its install
 * check, and WeChat's answer is handed to WXEntryActivity as WeChat would start it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AccountScreens {

    /**
     * Launches a fresh WXEntryActivity, hands it the response through onResp as WeChat's return,
     * then steps the app once so the assertions that follow see the outcome. errCode picks the
     * branch, and code is null for a cancel.
     */
    private void answer(int errCode, String code) throws Exception {
        WXEntryActivity entry = (WXEntryActivity) app.launch(new Intent(context, WXEntryActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        app.step();
    }

    @Test
    public void aNewWeChatUserLogsInAndBindsAPhone() throws Exception {
        app.tap("iv_weichat");
        assertTrue(toast("请先安装微信"));
        // A stale value is planted first, so the cancel can be seen to clear it back to an empty
        // string.
        SharePreUtils.putValueInfo(context, "wx_login", "{\"openid\":\"stale\"}");
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("", SharePreUtils.getValueInfo(context, "wx_login"));
        assertTrue(app.top() instanceof LoginAc);

        // An OK reply stores the user as "wx_" plus the code, so code0401 gives wx_code0401, as
        // checked below.
        answer(BaseResp.ErrCode.ERR_OK, "code0401");
        assertTrue(app.waitForTop(BingAndPwdAc.class, 3000));
        assertTrue(app.texts().contains("为了您的账号安全,请绑定手机"));
        assertEquals("wx_code0401", SharePreUtils.getValueInfo(context, "login_wx_id"));
        code("et_bind_tel", "13700000401");
        app.tap("btn_bind");
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        assertEquals("13700000401", SharePreUtils.getValueInfo(context, "phone"));
        assertEquals("3", SharePreUtils.getValueInfo(context, "login_menth"));

        // The next start logs in by the stored WeChat user, now with a phone.
        app.finishAll();
        app.launchLauncher();
        assertTrue(app.waitForTop(MainActivity.class, 7000));
    }

    @Test
    public void anAccountBindsItsWeChat() throws Exception {
        register("13700000402", "abc123");
        login("13700000402", "abc123");
        toAccountSafety();
        assertEquals("还未绑定", text("tv_user_band_wx"));
        app.tap("tv_user_band_wx");
        assertTrue(toast("请先安装微信"));
        answer(BaseResp.ErrCode.ERR_OK, "code0402");
        // The label is polled for up to 3000 ms rather than read once after the reply.
        assertTrue(app.waitFor(() -> "微信用户0402".equals(text("tv_user_band_wx")), 3000));
        app.tap("tv_user_band_wx");
        assertTrue(toast("已经绑定了"));
    }
}
