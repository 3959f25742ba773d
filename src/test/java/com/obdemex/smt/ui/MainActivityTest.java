package com.obdemex.smt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.obdemex.smt.ui.training.TrainingFrg;
import com.rallerel.library.http.listern.StringCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs, back, the entry popups and the user info on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String NOTICE = "暑期护眼季：每天坚持训练15分钟，远离近视。";
    static final String TAB_MESSAGE = "开通会员后可使用全部训练课程";

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = enter(app);
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * A new day on the server, then a login on LoginAc as a person does (the stored account fills
     * the form), up to the main screen.
     */
    public static MainActivity enter(AppDriver app) throws Exception {
        AppDriver.server().nextDay();
        SharePreUtils.putLoginNamePwd(RuntimeEnvironment.getApplication(), "smt_test", "123456");
        app.launch(new Intent(RuntimeEnvironment.getApplication(), LoginAc.class));
        assertTrue(app.waitFor(() -> app.top().findViewById(R.id.tv_login_tel_type).getTag() != null, 3000));
        ((CheckBox) app.find("cb_agree")).setChecked(true);
        app.tap("login_btn");
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        return (MainActivity) app.top();
    }

    /**
     * Waits for the entry popups (the announcement and the ad) and closes every popup that is up.
     */
    public static void closePopups(AppDriver app) throws Exception {
        assertTrue(app.waitFor(() -> app.texts().contains(NOTICE) && app.find("iv_close") != null, 3000));
        String close;
        while ((close = app.find("tv_close") != null ? "tv_close" : app.find("iv_close") != null ? "iv_close" : null) != null) {
            app.tap(close);
        }
    }

    /**
     * The training tab, its one message closed.
     */
    public static TrainingFrg training(AppDriver app) throws Exception {
        TrainingFrg training = null;
        for (Fragment fragment : ((MainActivity) app.top()).getSupportFragmentManager().getFragments()) {
            training = fragment instanceof TrainingFrg ? (TrainingFrg) fragment : training;
        }
        RecyclerView games = training.getView().findViewById(R.id.rcv_train);
        assertTrue(app.waitFor(() -> games.getChildCount() > 0, 3000));
        app.tap("item_bottom_2");
        if (app.texts().contains(TAB_MESSAGE)) {
            app.tap("tv_close");
        }
        return training;
    }

    /**
     * Taps the view and returns the screen it asks for, without starting it (other jobs' screens).
     */
    public static Intent opened(AppDriver app, View view) throws Exception {
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.step();
        return next;
    }

    /**
     * Logged in, the popups closed, on the training tab.
     */
    public static TrainingFrg trainingTab(AppDriver app) throws Exception {
        enter(app);
        closePopups(app);
        return training(app);
    }

    /**
     * Ends an eye exercise through the app's call, as GlassesTrainAc does.
     */
    public static void endExercise(AppDriver app, String id) throws Exception {
        boolean[] done = {false};
        HttpHelp.endGameEye(id, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                done[0] = true;
            }
        });
        assertTrue(app.waitFor(() -> done[0], 3000));
    }

    @Test
    public void theAnnouncementComesFirstThenTheVipOfferOpensVip() throws Exception {
        assertTrue(app.waitFor(() -> app.texts().contains(NOTICE), 3000));
        app.tap("tv_next");
        assertTrue(app.waitFor(() -> app.texts().contains("会员可使用全部训练课程和专属辅导"), 3000));
        assertEquals("0", SharePreUtils.getValueInfo(context, "isVip"));
        app.tap("tv_next");
        assertTrue(app.waitForTop(OpenVipAc.class, 3000));

        // Once per login: the same login entering again gets no popup.
        app.launch(new Intent(context, MainActivity.class));
        app.settle();
        assertFalse(app.texts().contains(NOTICE));
        assertFalse(app.texts().contains("会员可使用全部训练课程和专属辅导"));
    }

    @Test
    public void theTabsFollowThePagerAndBackAsksFirst() throws Exception {
        closePopups(app);
        ViewPager pager = main.findViewById(R.id.viewpage);
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        assertTrue(app.waitFor(() -> app.texts().contains("追踪小球"), 3000));
        app.tap("item_bottom_2");
        assertEquals(1, pager.getCurrentItem());
        // The training tab's message shows the first time it is chosen.
        assertTrue(app.texts().contains(TAB_MESSAGE));
        app.tap("tv_close");
        pager.setCurrentItem(2);
        app.step();
        assertTrue(bar.getMenu().getItem(2).isChecked());
        pager.setCurrentItem(1);
        app.step();
        assertFalse(app.texts().contains(TAB_MESSAGE));
        // The my tab asks for its badges once.
        int asked = AppDriver.server().calls("api/getMyInitData");
        app.tap("item_bottom_3");
        assertEquals(asked + 1, AppDriver.server().calls("api/getMyInitData"));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.step();
        assertTrue(app.texts().contains("确定要退出吗?"));
        // Its OK ends the process (System.exit), so only the cancel is tried here.
        app.tap("btn_lib_ui_dialog_cancle");
        assertFalse(main.isFinishing());
        assertFalse(app.texts().contains("确定要退出吗?"));
    }

    @Test
    public void aWaitingPrizeIsClaimedOnceAndTheScoreRises() throws Exception {
        closePopups(app);
        TrainingFrg training = training(app);
        int score = Integer.parseInt(((TextView) training.getView().findViewById(R.id.tv_user_score)).getText().toString());
        // Three groups of two trainings, with the rests between them waited out.
        for (int group = 0; group < 3; group++) {
            endExercise(app, "101");
            endExercise(app, "201");
            AppDriver.server().passTime(3600);
        }
        app.launch(new Intent(context, MainActivity.class));
        assertTrue(app.waitFor(() -> app.texts().contains("今日3组训练全部完成，奖励20积分，请领取！"), 3000));
        // A second main screen shows the same prize and claims it; the first one's stays up.
        app.launch(new Intent(context, MainActivity.class));
        assertTrue(app.waitFor(() -> app.texts().contains("恭喜你"), 3000));
        app.tap("tv_next");
        assertTrue(app.waitFor(() -> app.texts().contains("领取成功"), 3000));
        app.tap("tv_next");
        TextView shown = training(app).getView().findViewById(R.id.tv_user_score);
        assertTrue(app.waitFor(() -> shown.getText().toString().equals(String.valueOf(score + 50)), 3000));

        // The first screen, back in front, reads the user again.
        app.top().finish();
        app.step();
        TextView first = training(app).getView().findViewById(R.id.tv_user_score);
        assertTrue(app.waitFor(() -> first.getText().toString().equals(String.valueOf(score + 50)), 3000));
        app.tap("tv_next");
        assertTrue(app.waitFor(() -> "暂无可领取的奖励".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(app.texts().contains("领取成功"));
    }
}
