/*
 * Covers the My tab of MainActivity for the account that MyScreens registers: the profile card,
 * the three badges, every entry row, the QQ group, the cooperation and agreement dialogs, and
 * logging out. The first test starts the app from its launcher with seeded preferences. The others
 * reach the tab through myTab(). Badge values are read through badge(), which gives "" when no
 * badge shows.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.obdemex.smt.SignedIn;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.LoginAc;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.home.group_booking.MyGroupVookAc;
import com.obdemex.smt.ui.home.invite.InviteAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The My tab: profile card, badges, its entries, the QQ group, CooperationDialog, the
 * agreements and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFrgTest extends MyScreens {

    @Test
    public void fromTheStartTheTabShowsTheProfileAndTheCounts() throws Exception {
        // One card order created before launch makes the order badge read 1.
        SignedIn.data("api/operCardOrder", "cardId", "1", "redId", "");
        Context context = RuntimeEnvironment.getApplication();
        // These preferences are seeded, together with the saved phone and password, before
        // launchLauncher, so that the app started from its launcher reaches MainActivity within
        // seven seconds.
        SharePreUtils.putValueInfo(context, "first_into", "12");
        SharePreUtils.putValueInfo(context, "login_menth", "1");
        SharePreUtils.putLoginNamePwd(context, phone, "123456");
        app.launchLauncher();
        assertTrue(app.waitForTop(MainActivity.class, 7000));
        myTab();
        assertEquals("您还未开通会员", ((TextView) my("tv_user_vip_info")).getText().toString());
        assertEquals("立即开通", ((TextView) my("tv_user_pay")).getText().toString());
        // A fresh account has read no notices, so the notice badge reaches 3; the red-pack badge
        // shows nothing.
        assertTrue(app.waitFor(() -> "3".equals(badge("tv_notic_num")), 3000));
        assertEquals("1", badge("tv_my_order_num"));
        assertEquals("", badge("tv_my_code_num"));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        myTab();
        // Pairs of a view id and the screen it must open, read two at a time; three of the rows
        // open MyWebAc.
        Object[] entries = {"tv_user_info", UserInfoAc.class, "tv_user_pay", OpenVipAc.class,
                "tv_my_order", MyOrderAc.class, "tv_my_code", RedPackAndCodeAc.class, "tv_my_get_code", InviteAc.class,
                "tv_my_notic", NoticAc.class, "tv_my_score", MyWebAc.class, "tv_my_roll", MyGroupVookAc.class,
                "tv_teacher", MyWebAc.class, "tv_accout_safe", AccountSafetyAc.class, "tv_help", ServiceHelpAc.class,
                "tv_about_me", MyWebAc.class};
        for (int i = 0; i < entries.length; i += 2) {
            // The cast from Object to a generic Class type is unchecked, so the warning is
            // silenced for this one line.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) entries[i + 1];
            tapTo((String) entries[i], screen);
            back();
            // Each entry is closed and MainActivity must be back on top before the next one is
            // tapped.
            assertTrue(app.waitForTop(MainActivity.class, 3000));
        }
    }

    @Test
    public void qqGroupCooperationAgreementsAndLogOut() throws Exception {
        myTab();
        assertTrue(app.tap("iv_user_add_qq"));
        // The QQ key is fetched into the app_qq preference first; after the dialog is cancelled,
        // the first intent sent outside the app carries a data string ending in the URL-encoded k=
        // pair.
        assertTrue(app.waitFor(() -> !SharePreUtils.getValueInfo(app.top(), "app_qq").isEmpty(), 3000));
        assertTrue(app.tap("btn_lib_ui_dialog_cancle"));
        assertTrue(app.outside.get(0).getDataString().endsWith("k%3Dsmt-qq-group-key"));

        // The cooperation dialog and the two agreement dialogs are opened in turn, each closed
        // with tv_ok before the next.
        assertTrue(app.tap("tv_cooperation"));
        assertTrue(shows("tv_title", "商务合作"));
        assertTrue(app.waitFor(() -> text("tv_info").contains("合作电话：400-800-1234"), 3000));
        assertTrue(app.tap("tv_ok"));
        assertTrue(app.tap("tv_user_agreement"));
        assertTrue(app.waitFor(() -> text("tv_content").startsWith("欢迎使用本应用"), 3000));
        assertTrue(app.tap("tv_ok"));
        assertTrue(app.tap("tv_privacy_policy"));
        assertTrue(app.waitFor(() -> text("tv_content").startsWith("我们只收集"), 3000));
        assertTrue(app.tap("tv_ok"));

        assertTrue(app.tap("btn_exit"));
        assertTrue(shows("tv_lib_ui_dialog_info", "确定退出吗"));
        assertTrue(app.tap("btn_lib_ui_dialog_ok"));
        assertTrue(app.waitForTop(LoginAc.class, 3000));
        // Logging out lands on LoginAc with the saved token emptied.
        assertEquals("", SharePreUtils.getToken(app.top()));
    }
}
