/*
 * Opens the help screen, checks its fixed hours, follows one category into ServiceHelpInfoAc and
 * its answers, and then leaves a message through the dialog. An empty message must be refused with
 * a toast before a filled one is accepted and the dialog closes.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help: ServiceHelpAc, a category in ServiceHelpInfoAc, LeaveMsgDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHelpAcTest extends MyScreens {

    @Test
    public void categoriesOpenTheirQuestionsAndAMessageIsLeft() throws Exception {
        open(ServiceHelpAc.class);
        assertTrue(shows("tv_time", "留言回复时间：工作日 9:00-18:00"));
        assertEquals("客服电话：周一至周五 9:00-18:00", text("tv_tel"));
        // The categories load from the server after the screen opens, so the test waits for one
        // before tapping another.
        assertTrue(app.waitFor(() -> app.texts().contains("订单问题(支付、发货、退款)"), 3000));
        label("账号问题(登录、密码、绑定)").performClick();
        // One step lets the click start ServiceHelpInfoAc before the wait checks which screen is
        // on top.
        app.step();
        assertTrue(app.waitForTop(ServiceHelpInfoAc.class, 3000));
        assertEquals("账号问题(登录、密码、绑定)", text("tv_lib_title_view"));
        assertTrue(app.waitFor(() -> app.texts().containsAll(List.of("忘记密码怎么办？",
                "在登录页点击忘记密码，用手机验证码重置。", "怎样更换绑定的手机号？")), 3000));
        back();

        assertTrue(app.tap("ll_leave_msg"));
        assertTrue(app.tap("tv_submit"));
        assertTrue(toast("请输入留言内容"));
        type("et_msg", "孩子训练后眼睛酸，怎么办？");
        assertTrue(app.tap("tv_submit"));
        assertTrue(toast("留言成功"));
        // The dialog counts as closed once et_msg can no longer be found among the shown views.
        assertTrue(app.waitFor(() -> app.find("et_msg") == null, 3000));
    }
}
