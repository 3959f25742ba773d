/*
 * Logs in through MainActivityTest.enter before each test, then checks MainActivity's home tab:
 * the user header, the screen each entry asks for, and when the ad popup shows. Entries are
 * checked by taking the intent a tap starts rather than letting it start, so MainActivity stays on
 * top through the whole list. The ad tests depend on the once-per-login rule: another MainActivity
 * on the same login shows no ad, while a new login shows it again.
 */
package com.obdemex.smt.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.ui.ADWebView;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.MainActivityTest;
import com.obdemex.smt.ui.home.group_booking.GroupVookingAc;
import com.obdemex.smt.ui.home.invite.InviteAc;
import com.obdemex.smt.ui.home.invite.InviteCodeAc;
import com.obdemex.smt.ui.home.invite.InvitePosterAc;
import com.obdemex.smt.ui.home.online_glasses.OnlineGlassesAc;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.home.vision_norm.MyTutorshipTeacherAc;
import com.obdemex.smt.ui.home.vision_norm.VisionNormLookAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab, its user header, its entries and its ad.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFrgTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        MainActivityTest.enter(app);
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Turns the captured intent into the class it names, so tests compare classes. Returns null
     * when the tap started no activity, as with the vision-test entry, which asks its questions on
     * the current screen.
     */
    private Class<?> opened(String entry) throws Exception {
        Intent next = MainActivityTest.opened(app, app.find(entry));
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void theHomeTabShowsTheUserAndOpensEachScreen() throws Exception {
        // The popups cover the tab, so they are closed before the header is read.
        MainActivityTest.closePopups(app);
        assertEquals("测试用户", ((TextView) app.find("tv_user_name")).getText().toString());
        assertTrue(app.texts().contains("您还未开通会员"));
        // Each opened call takes the next started intent off the application, so each check sees
        // only its own entry's intent.
        assertEquals(VisionNormLookAc.class, opened("tv_home_vision_norm"));
        assertEquals(MyTutorshipTeacherAc.class, opened("tv_home_teacher"));
        assertEquals(OnlineGlassesAc.class, opened("tv_home_online_glasses"));
        assertEquals(GroupVookingAc.class, opened("tv_home_group_vooking"));
        assertEquals(InviteAc.class, opened("tv_home_invite"));
        assertEquals(InviteCodeAc.class, opened("tv_home_invite_code"));
        assertEquals(InvitePosterAc.class, opened("tv_home_invite_poster"));

        // The vision test asks age and glasses first, then hands them to the right-eye test.
        assertNull(opened("tv_home_vision_test"));
        // A step lets the questions show before the age is written.
        app.step();
        ((TextView) app.find("tv_time")).setText("7岁");
        // With an age written straight into tv_time, tv_next starts the right-eye test.
        assertEquals(VisionDetectionRightAc.class, opened("tv_next"));
    }

    @Test
    public void theAdShowsOncePerLogin() throws Exception {
        // The picture itself comes through Fresco's pipeline.
        assertTrue(app.waitFor(() -> app.find("iv_image") != null && ((SimpleDraweeView) app.find("iv_image")).getHierarchy().hasImage(), 5000));
        // Closing removes the ad view, so find returns null.
        app.tap("iv_close");
        assertNull(app.find("iv_image"));

        // A second MainActivity on the same login: after its header loads and the looper settles,
        // no ad appears.
        app.launch(new Intent(context, MainActivity.class));
        assertTrue(app.waitFor(() -> app.texts().contains("测试用户"), 3000));
        app.settle();
        assertNull(app.find("iv_image"));

        // A new login shows it again.
        MainActivityTest.enter(app);
        // enter logs in again, which counts as a new login, so the ad is back within three
        // seconds.
        assertTrue(app.waitFor(() -> app.find("iv_image") != null, 3000));
    }

    @Test
    public void theAdStaysThroughARotationAndOpensItsPage() throws Exception {
        assertTrue(app.waitFor(() -> app.find("iv_image") != null, 3000));
        // recreate rebuilds the activity as a configuration change does, and the ad must come back
        // on the new instance.
        app.top().recreate();
        app.step();
        assertTrue(app.waitFor(() -> app.find("iv_image") != null, 3000));
        // Tapping the ad opens ADWebView, titled with the ad's title.
        app.tap("iv_image");
        assertTrue(app.waitForTop(ADWebView.class, 3000));
        assertEquals("暑期护眼季", ((TextView) app.find("tv_lib_title_view")).getText().toString());
        // The ad's HTML is shown as it is.
        assertEquals("<h3>暑期护眼季</h3><p>每天训练15分钟，坚持一个暑假。</p>",
                shadowOf((WebView) app.find("webview")).getLastLoadDataWithBaseURL().data);
    }
}
