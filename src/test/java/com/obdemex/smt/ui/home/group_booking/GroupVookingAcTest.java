/*
 * Robolectric tests drive the group-buy list through an AppDriver that logs the shared test
 * account in before each test and finishes every activity after it, so each test starts from an
 * empty stack. The first test reaches the list from MainActivity and checks one row's sold count,
 * size, prices and countdown against api/getGroupInfo. It then checks the marquee notices, the
 * numbered rules against api/getSocreStrategy, the share dialog's extras and grid, and the way on
 * to my groups. The second test scrolls a landscape list down and back, then checks every row
 * still on screen against its bean's cha less the activity's num. rowText finds a row by title and
 * seconds turns the shown time into seconds.
 */
package com.obdemex.smt.ui.home.group_booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.R;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.dialog.ShareDialogActivity;
import com.obdemex.smt.mode.GroupVookingBean;
import com.obdemex.smt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-buy list from the home screen, its countdowns from the groups' end time, the
 * notices and rules, share, and my groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVookingAcTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        assertTrue(app.logIn("smt_test", "123456"));
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Only the RecyclerView's attached children are scanned, so a row scrolled off screen or not
     * yet bound gives null; the first row whose tv_name equals the title exactly wins, and callers
     * read null as "not shown".
     */
    private static String rowText(GroupVookingAc list, String title, int id) {
        for (int i = 0; i < list.rcv.getChildCount(); i++) {
            View row = list.rcv.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null && title.equals(name.getText().toString())) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Expects at least three colon-separated numeric parts, for example "01:02:03" gives 3600 +
     * 120 + 3 = 3723; a null argument or a shorter string throws, so callers pass only text that
     * rowText has already returned.
     */
    private static int seconds(String time) {
        String[] hms = time.split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void theListCountsDownFromTheEndTimeShowsNoticesAndRulesSharesAndLeadsOn() throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(app.tap("tv_home_group_vooking"));
        assertTrue(app.waitForTop(GroupVookingAc.class, 3000));
        GroupVookingAc list = (GroupVookingAc) app.top();
        String group = "儿童防蓝光眼镜 3人团";
        // The list is filled from the server asynchronously, so the row's fields are read only
        // once its countdown text exists.
        assertTrue(app.waitFor(() -> rowText(list, group, R.id.tv_group_time) != null, 3000));
        JsonObject info = SignedIn.data("api/getGroupInfo", "id", "1").getAsJsonObject();
        assertEquals("已拼" + info.get("sellNumber").getAsInt() + "件", rowText(list, group, R.id.tv_sell_num));
        assertEquals("3人团", rowText(list, group, R.id.tv_group_num));
        assertEquals("129", rowText(list, group, R.id.tv_price));
        assertEquals("¥199", rowText(list, group, R.id.tv_price1_old));
        int left = seconds(rowText(list, group, R.id.tv_group_time));
        // The shown countdown may trail the server's cha by up to 3 seconds, which covers the time
        // between the server call and the row being drawn.
        assertTrue(Math.abs(info.get("cha").getAsInt() - left) <= 3);
        // The captured value must fall within 3 seconds, which proves the row is re-rendered by a
        // running timer and was not drawn once.
        assertTrue(app.waitFor(() -> seconds(rowText(list, group, R.id.tv_group_time)) < left, 3000));
        // Over before full: not offered any more.
        assertFalse(app.texts().contains("儿童太阳镜 2人团"));

        List<String> notices = new ArrayList<>();
        // Each marquee child is an inflated notice view; its tv_notic text is gathered so one
        // expected notice can be looked up in any order.
        for (int i = 0; i < list.marquee_view.getChildCount(); i++) {
            notices.add(((TextView) list.marquee_view.getChildAt(i).findViewById(R.id.tv_notic)).getText().toString());
        }
        assertTrue(notices.contains("乐乐妈妈 参加了儿童防蓝光眼镜 3人团"));
        // The rules close the list, under the groups.
        list.rcv.scrollToPosition(list.rcv.getAdapter().getItemCount() - 1);
        app.step();
        int index = 0;
        for (JsonElement rule : SignedIn.data("api/getSocreStrategy", "type", "8").getAsJsonArray()) {
            // The pre-increment makes the numbers 1-based, so the rule at child 0 must show "1",
            // the second "2", and so on, in the server's order.
            assertEquals(String.valueOf(++index), ((TextView) list.ll_info.getChildAt(index - 1).findViewById(R.id.tv_index)).getText());
            assertTrue(app.texts().contains(rule.getAsJsonObject().get("content").getAsString()));
        }

        // Share: the app's share grid with the invitation of agreement 11.
        assertTrue(app.tap("iv_base_title_right_view"));
        assertTrue(app.waitForTop(ShareDialogActivity.class, 3000));
        Intent share = app.top().getIntent();
        assertEquals("邀请好友一起做视力训练", share.getStringExtra("title"));
        // The invitation URL is the smt.base_url system property followed by the page path and the
        // test account's uid 10001.
        assertEquals(System.getProperty("smt.base_url") + "h5/invite.html?uid=10001", share.getStringExtra("url"));
        GridView grid = (GridView) app.find("share_grid");
        // The share grid offers 4 targets; clicking the first closes the dialog and must leave the
        // list on top again.
        assertEquals(4, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(app.waitForTop(GroupVookingAc.class, 3000));

        assertTrue(app.tap("ll_my_pt"));
        assertTrue(app.waitForTop(MyGroupVookAc.class, 3000));
    }

    @Test
    @Config(qualifiers = "land")
    public void aListLongerThanTheScreenKeepsEachRowsCountdownAfterScrolling() throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), GroupVookingAc.class));
        GroupVookingAc list = (GroupVookingAc) app.top();
        // Waits until all 7 groups are in the adapter's backing list before scrolling, since fewer
        // would not fill more than the landscape screen.
        assertTrue(app.waitFor(() -> list.list.size() == 7, 3000));
        // Held sideways the screen shows a row or two, so scrolling hands rows' views on to others.
        list.rcv.scrollBy(0, 10000);
        app.step();
        list.rcv.scrollBy(0, -10000);
        app.step();
        // Sleeping over a second of real time lets the countdown tick at least once while the rows
        // sit in their recycled views; the step then runs the queued redraw.
        Thread.sleep(1200);
        app.step();
        for (GroupVookingBean group : list.list) {
            String shown = rowText(list, group.getTitle(), R.id.tv_group_time);
            // Rows off screen give null and are skipped; a shown row must be within 1 second of
            // cha minus list.num, for example cha 3600 with num 2 accepts 3597 to 3599.
            assertTrue(shown == null || Math.abs(seconds(shown) - (group.getCha() - list.num)) <= 1);
        }
    }
}
