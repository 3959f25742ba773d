/*
 * Checks the training tab after sign-in with its popups closed: the user card, the games and
 * tools, the rules and the screens its links start. A second test moves the day's training through
 * its states by reporting exercises to the server, refreshing, and moving the server's clock. The
 * tab shows the rules when no group is running, a countdown while one runs, and a rest once a
 * group is done. MainActivityTest.opened gives the intent a view's click starts, or null when it
 * starts none, so links are checked without leaving the tab.
 */
package com.obdemex.smt.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.R;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.MainActivityTest;
import com.obdemex.smt.ui.my.OpenVipAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The training tab: user card, games and tools, rules and the training state, its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingFrgTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        MainActivityTest.enter(app);
        // Popups shown after entering would cover the tab, so they are closed before each test.
        MainActivityTest.closePopups(app);
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    private String text(TrainingFrg training, int id) {
        return ((TextView) training.getView().findViewById(id)).getText().toString();
    }

    private boolean shows(String start) {
        // Matches on the start of a text, for lines whose end varies, such as the countdown
        // seconds.
        return app.texts().stream().anyMatch(t -> t.startsWith(start));
    }

    @Test
    public void theTabShowsTheCardTheListsTheRulesAndItsLinks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(app.waitFor(() -> app.texts().contains("眼保健操"), 3000));
        // The bottom tab for non-members shows the members-only notice, whose button leads to
        // OpenVipAc.
        app.tap("item_bottom_2");
        assertTrue(app.texts().contains("开通会员后可使用全部训练课程"));
        assertEquals(OpenVipAc.class.getName(), MainActivityTest.opened(app, app.find("tv_next")).getComponent().getClassName());

        TrainingFrg training = MainActivityTest.training(app);
        assertEquals("测试用户", text(training, R.id.tv_user_name));
        assertEquals("您还未开通会员", text(training, R.id.tv_user_vip));
        // The score and ranking shown are the ones saved in preferences.
        assertEquals(SharePreUtils.getValueInfo(context, "score"), text(training, R.id.tv_user_score));
        assertEquals(SharePreUtils.getValueInfo(context, "ranking"), text(training, R.id.tv_user_ranking));
        for (String name : new String[]{"追踪小球", "快速反应", "精细点击", "眼保健操", "红蓝眼镜训练", "视力检测"}) {
            assertTrue(name, app.texts().contains(name));
        }
        // Three games, matching the three game names checked above.
        assertEquals(3, training.list.size());
        assertTrue(app.texts().contains("训练须知"));
        assertTrue(shows("1. 每天训练一次，每次约15分钟。"));

        app.tap("iv_qq");
        assertTrue(app.texts().contains("加入官方QQ群，与老师和其他家长交流训练心得。"));
        app.tap("tv_cancel");
        app.tap("tv_show_hide");
        // tv_show_hide hides the tools and labels itself 展开, and a second tap shows them again.
        assertEquals(View.GONE, training.rcv1.getVisibility());
        assertEquals("展开", text(training, R.id.tv_show_hide));
        app.tap("tv_show_hide");
        assertEquals(View.VISIBLE, training.rcv1.getVisibility());
        assertEquals(OpenVipAc.class.getName(), MainActivityTest.opened(app, app.find("tv_vip_pay")).getComponent().getClassName());
        // Both score links start the same kind of screen, told apart only by their type extra, 2
        // and 1.
        assertEquals(2, MainActivityTest.opened(app, app.find("tv_score_names")).getIntExtra("type", 0));
        assertEquals(1, MainActivityTest.opened(app, app.find("tv_score_record")).getIntExtra("type", 0));
    }

    @Test
    public void aGroupRunsRestsAndOneLeftUnfinishedBringsTheRulesBack() throws Exception {
        TrainingFrg training = MainActivityTest.training(app);
        // One reported exercise starts the first group; the refresh reloads the state from the
        // server.
        MainActivityTest.endExercise(app, "101");
        app.tap("iv_refresh");
        assertTrue(app.waitFor(() -> app.texts().contains("第1组训练进行中"), 3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second of idle lets the countdown tick, so less than 30 minutes remain and the text
        // reads 00:29: followed by seconds that vary.
        assertTrue(shows("已训练1次 还需要训练1次 请于00:29:"));
        assertFalse(shows("1. 每天训练一次"));

        // Left unfinished past its half hour, the group is dropped and the day is at its start again.
        AppDriver.server().passTime(1801);
        // 1801 seconds is one past the group's 30 × 60 = 1800.
        app.tap("iv_refresh");
        assertTrue(app.waitFor(() -> shows("1. 每天训练一次"), 3000));
        assertFalse(app.texts().contains("第1组训练进行中"));

        // A finished group rests: the games cannot be opened until the next group.
        MainActivityTest.endExercise(app, "101");
        // Two exercises complete a group, and the day then counts one.
        MainActivityTest.endExercise(app, "201");
        app.tap("iv_refresh");
        assertTrue(app.waitFor(() -> app.texts().contains("今日已进行1组训练"), 3000));
        assertTrue(app.waitFor(() -> training.list.get(0).getIsFin() == 0, 3000));
        RecyclerView games = training.getView().findViewById(R.id.rcv_train);
        // While resting, getIsFin is 0 and a tap on the first game starts nothing.
        assertNull(MainActivityTest.opened(app, games.getChildAt(0).findViewById(R.id.iv_game_statue)));
    }
}
