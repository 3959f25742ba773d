/*
 * Tests for the my-groups list and a group's record, mostly with a new user whose orders are
 * created on the server and marked paid without the pay screen. The first test sees a running
 * group with a ticking countdown and a succeeded one with its time, and opens the running group's
 * record with members and timer fields. From the record it buys through the detail and pay
 * screens, which closes the list and the record, and an unknown record id is answered with a
 * toast. The second test checks that rows recycled after scrolling keep their done time, and the
 * third that a failed group shows its refund, shares and hides the record's timer.
 */
package com.obdemex.smt.ui.home.group_booking;

import static com.obdemex.smt.ui.home.group_booking.GroupBuy.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.R;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.dialog.ShareDialogActivity;
import com.obdemex.smt.ui.onther.PayAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My groups, each in its state (running with a countdown, succeeded, failed), and a group's
 * record with its members.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupVookAcTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Orders in group id (type "1") or alone ("0"), paid as the pay provider would tell.
     */
    private static void buy(String id, String type) throws Exception {
        // The order is created by api/addGroupOrder and its id is marked paid on the server
        // directly; a false answer from markPaid fails the test at once.
        String order = SignedIn.data("api/addGroupOrder", "id", id, "type", type).getAsJsonObject().get("id").getAsString();
        assertTrue(AppDriver.server().markPaid(order));
    }

    private String rowText(String title, int id) {
        // The RecyclerView is looked up on every call, so a missing list gives null instead of
        // throwing; each row is expected to have a tv_name, since a row without one would throw.
        RecyclerView rows = (RecyclerView) app.find("recyclerview");
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void myGroupsShowTheirStateAndCountdownAndOpenTheirRecord() throws Exception {
        GroupBuy.newUser("小陈");
        // One group join and one solo purchase give one running row and one succeeded row.
        buy("1", "1");
        buy("3", "0");
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MyGroupVookAc.class));
        MyGroupVookAc list = (MyGroupVookAc) app.top();
        // Waits on the solo row because both rows are bound in the same pass; the other row is
        // then read without waiting.
        assertTrue(app.waitFor(() -> rowText("视力训练卡片 5人团", R.id.tv_result) != null, 3000));
        assertEquals("拼团中", rowText("儿童防蓝光眼镜 3人团", R.id.tv_result));
        String left = rowText("儿童防蓝光眼镜 3人团", R.id.tv_time);
        assertTrue(left.matches("剩余时间: \\d\\d:\\d\\d:\\d\\d"));
        // The text must change within 3 seconds, which shows the running row's countdown is
        // redrawn by a timer.
        assertTrue(app.waitFor(() -> !left.equals(rowText("儿童防蓝光眼镜 3人团", R.id.tv_time)), 3000));
        assertEquals("已成功", rowText("视力训练卡片 5人团", R.id.tv_result));
        // A succeeded row shows a timestamp instead of a countdown; only its prefix is checked
        // because the value depends on when the order was paid.
        assertTrue(rowText("视力训练卡片 5人团", R.id.tv_time).startsWith("拼团成功时间: 20"));

        ShopScreens.tapInRow(app, "recyclerview", "儿童防蓝光眼镜 3人团", "tv_look");
        // The record is read only once both member views are added to ll_add_user.
        assertTrue(app.waitFor(() -> app.top() instanceof MyGroupVookingResultAc
                && ((LinearLayout) app.find("ll_add_user")).getChildCount() == 2, 3000));
        assertEquals("拼团中", text(app, "tv_group_succes"));
        LinearLayout members = (LinearLayout) app.find("ll_add_user");
        assertEquals(View.VISIBLE, members.getChildAt(0).findViewById(R.id.iv_tag).getVisibility());
        // Only the first member's tag is shown; the second keeps its space but is invisible.
        assertEquals(View.INVISIBLE, members.getChildAt(1).findViewById(R.id.iv_tag).getVisibility());
        // Until the timer has filled in its fields the hour reads "00", which would make the sum
        // below near zero, so the test waits for a real value.
        assertTrue(app.waitFor(() -> !"00".equals(text(app, "tv_time_h")), 3000));
        // Adds the three fields as hours, minutes and seconds, for example "01", "05", "30" gives
        // 3600 + 300 + 30 = 3930, which must be within 5 seconds of the server's cha.
        long shown = Long.parseLong(text(app, "tv_time_h")) * 3600 + Long.parseLong(text(app, "tv_time_m")) * 60
                + Long.parseLong(text(app, "tv_time_d"));
        assertTrue(Math.abs(SignedIn.data("api/getGroupInfo", "id", "1").getAsJsonObject().get("cha").getAsLong() - shown) <= 5);

        // The title leads to the group; paying there closes my groups and the record behind it.
        Activity record = app.top();
        assertTrue(app.tap("tv_card_name"));
        assertTrue(app.waitFor(() -> app.top() instanceof GroupVookingDetailAc && app.texts().contains("儿童防蓝光眼镜 3人团"), 3000));
        assertTrue(app.tap("tv_buy_alone"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        assertTrue(GroupBuy.pay(app));
        // Paying from the detail reached through the record closes both the my-groups list and the
        // record behind it.
        assertTrue(list.isDestroyed() && record.isDestroyed());

        app.launch(new Intent(RuntimeEnvironment.getApplication(), MyGroupVookingResultAc.class).putExtra("id", "999"));
        // An unknown record id gives only a toast, checked as the latest one.
        assertTrue(app.waitFor(() -> "拼团记录不存在".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void aLongListKeepsEachRowsTimeAfterScrolling() throws Exception {
        GroupBuy.newUser("小林");
        for (int i = 0; i < 8; i++) {
            // Eight solo purchases, each done at once, make the list long enough that scrolling to
            // the end recycles views that showed running countdowns.
            buy("1", "0");
        }
        buy("1", "1");
        buy("2", "1");
        buy("3", "1");
        // Eight bought alone, under three running groups: at the end of the list all are done.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MyGroupVookAc.class));
        RecyclerView rows = (RecyclerView) app.find("recyclerview");
        assertTrue(app.waitFor(() -> rows.getChildCount() > 0, 3000));
        rows.scrollBy(0, 10000);
        app.step();
        // Sleeping over a second lets any countdown still attached to a recycled view tick and
        // overwrite the row; each row at the end must still show its success time.
        Thread.sleep(1200);
        app.step();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
            // The row text is the failure message, so a stale countdown shows in the report.
            assertTrue(time, time.startsWith("拼团成功时间: 20"));
        }
    }

    @Test
    public void aGroupOverBeforeFullHasFailedAndMyGroupsShare() throws Exception {
        // Uses the shared account, whose orders include a group that ended before filling.
        assertTrue(app.logIn("smt_test", "123456"));
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MyGroupVookAc.class));
        assertTrue(app.waitFor(() -> rowText("儿童太阳镜 2人团", R.id.tv_result) != null, 3000));
        assertEquals("拼团失败,已退款", rowText("儿童太阳镜 2人团", R.id.tv_result));
        // A failed row shows its end time instead of a countdown.
        assertTrue(rowText("儿童太阳镜 2人团", R.id.tv_time).startsWith("结束时间: 20"));
        assertTrue(app.tap("iv_base_title_right_view"));
        assertTrue(app.waitForTop(ShareDialogActivity.class, 3000));
        // The share dialog is finished directly and the step returns the list to the top before
        // the row is tapped.
        app.top().finish();
        app.step();
        ShopScreens.tapInRow(app, "recyclerview", "儿童太阳镜 2人团", "tv_look");
        assertTrue(app.waitFor(() -> app.top() instanceof MyGroupVookingResultAc && "开团失败".equals(text(app, "tv_group_succes")), 3000));
        // A failed group's record hides the whole timer block.
        assertEquals(View.GONE, app.top().findViewById(R.id.ll_group_time).getVisibility());
    }
}
