/*
 * Tests for the invitation screens, each starting from MainActivity with the shared test account
 * logged in. The first test checks the invited friends, shares the invitation to two grid targets
 * and opens the poster and QR web pages. The second uses a new user with nobody invited, and the
 * third covers the invite code and poster screens. shareTo and webPage each go back to InviteAc or
 * close the web page before returning, so they can be called one after another.
 */
package com.obdemex.smt.ui.home.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.dialog.ShareDialogActivity;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.home.group_booking.GroupBuy;
import com.obdemex.smt.ui.my.MyWebAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The invitation page (invited friends, share with the rules of agreement 11, poster and QR
 * pages), the invite code and the poster.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAcTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        assertTrue(app.logIn("smt_test", "123456"));
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Shares the invitation to target of the grid; answers the package of the app that was asked
     * to take it (null: none).
     */
    private String shareTo(int target) throws Exception {
        // Each share also checks the dialog's title, message and URL extras, so every grid target
        // gets the same invitation.
        assertTrue(app.tap("btn_now_invite"));
        assertTrue(app.waitForTop(ShareDialogActivity.class, 3000));
        Intent share = app.top().getIntent();
        assertEquals("邀请好友一起做视力训练", share.getStringExtra("title"));
        assertEquals("我在用视力训练，每天几分钟，一起来试试吧！", share.getStringExtra("msg"));
        assertEquals(System.getProperty("smt.base_url") + "h5/invite.html?uid=10001", share.getStringExtra("url"));
        GridView grid = (GridView) app.find("share_grid");
        // app.outside holds intents aimed outside the app; its size before the click marks where
        // any new intent from this share starts.
        int asked = app.outside.size();
        // The target index is used as both the clicked position and the item id.
        grid.performItemClick(grid.getChildAt(target), target, target);
        assertTrue(app.waitForTop(InviteAc.class, 3000));
        // No new outside intent gives null; otherwise the package of the first intent added by
        // this click is returned.
        return app.outside.size() == asked ? null : app.outside.get(asked).getComponent().getPackageName();
    }

    private String webPage(String button) throws Exception {
        assertTrue(app.tap(button));
        assertTrue(app.waitForTop(MyWebAc.class, 3000));
        WebView web = (WebView) app.find("lib_ui_webview");
        // The web view loads its URL after the activity starts, so the test waits for it to be
        // set.
        assertTrue(app.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 3000));
        String url = shadowOf(web).getLastLoadedUrl();
        // The web page is finished so the next button is tapped on InviteAc again.
        app.top().finish();
        app.step();
        return url;
    }

    @Test
    public void invitedFriendsShowAndTheInvitationIsSharedAndOpened() throws Exception {
        assertTrue(app.tap("tv_home_invite"));
        assertTrue(app.waitFor(() -> app.top() instanceof InviteAc && app.texts().contains("小雨"), 3000));
        // The invited count text must match exactly, including the space after the number.
        assertTrue(app.texts().containsAll(java.util.List.of("已邀请3 人快去邀请好友吧", "乐乐妈妈", "朵朵爸爸")));
        assertEquals(View.VISIBLE, app.find("iv_user_icom").getVisibility());

        // QQ goes to the QQ stand-in (it reports an error), WeChat through its SDK (no app here).
        assertEquals(null, shareTo(0));
        assertEquals("com.tencent.mm", shareTo(3));

        String base = System.getProperty("smt.base_url") + "h5/";
        // Only the prefix is compared, since a token follows that depends on the login.
        assertTrue(webPage("tv_poster").startsWith(base + "invite_red.html?uid=10001&token="));
        assertTrue(webPage("tv_qr_code").startsWith(base + "invite_friend.html?uid=10001&token="));
    }

    @Test
    public void aNewUserHasInvitedNobody() throws Exception {
        GroupBuy.newUser("小新");
        app.launch(new Intent(RuntimeEnvironment.getApplication(), InviteAc.class));
        assertTrue(app.waitFor(() -> app.texts().contains("已邀请0 人快去邀请好友吧"), 3000));
        // A new user's friend list is empty and the avatar is invisible, where the first test saw
        // it visible.
        assertEquals(0, ((RecyclerView) app.top().findViewById(com.obdemex.smt.R.id.rcv_user)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, app.top().findViewById(com.obdemex.smt.R.id.iv_user_icom).getVisibility());
    }

    @Test
    public void theInviteCodeShowsTheUserAndThePosterItsPanel() throws Exception {
        assertTrue(app.tap("tv_home_invite_code"));
        assertTrue(app.waitForTop(InviteCodeAc.class, 3000));
        assertTrue(app.texts().containsAll(java.util.List.of("邀请好友", "测试用户")));
        app.top().finish();
        app.step();
        assertTrue(app.tap("tv_home_invite_poster"));
        assertTrue(app.waitForTop(InvitePosterAc.class, 3000));
        // The panel's background alpha must be 150 out of 255, so the poster shows through it.
        assertEquals(150, app.find("rl_content").getBackground().getAlpha());
        assertTrue(app.tap("tv_train"));
        assertEquals("1111111111", ShadowToast.getTextOfLatestToast());
    }
}
