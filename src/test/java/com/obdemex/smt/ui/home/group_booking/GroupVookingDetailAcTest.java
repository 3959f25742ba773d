/*
 * Tests for a group's detail screen, each on a fresh AppDriver with a new user from
 * GroupBuy.newUser, so no earlier join or order carries over. The first test goes from the home
 * list to the detail, through PayAc, to the paid result. There it checks that the list and detail
 * activities beneath were destroyed and that the server shows the group full and its sold count
 * raised by one. The second test shows that an unpaid order leaves no record and that a paid one
 * joins. It then checks that joining again is refused while buying alone succeeds, and that ended
 * and unknown groups are answered with toasts.
 */
package com.obdemex.smt.ui.home.group_booking;

import static com.obdemex.smt.ui.home.group_booking.GroupBuy.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.onther.PayAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's detail, its order through the pay screen, and the screen after paying, which
 * closes the group screens below it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVookingDetailAcTest {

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
     * Launches the detail with the id extra and settles queued work so the server's answer is
     * bound before any tap or assertion.
     */
    private void openDetail(String id) throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), GroupVookingDetailAc.class).putExtra("id", id));
        app.settle();
    }

    private boolean toasts(String text) throws Exception {
        // Compares only the latest toast, polling for up to 3 seconds; if another toast follows
        // the expected one before a poll, the check fails.
        return app.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    @Test
    public void aPaidGroupOrderFillsTheGroupAndClosesTheGroupScreens() throws Exception {
        GroupBuy.newUser("小林");
        // The sold count is read before buying so the final check can expect exactly one more.
        int sold = SignedIn.data("api/getGroupInfo", "id", "2").getAsJsonObject().get("sellNumber").getAsInt();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(app.tap("tv_home_group_vooking"));
        assertTrue(app.waitForTop(GroupVookingAc.class, 3000));
        Activity list = app.top();
        ShopScreens.tapInRow(app, "recyclerview", "弱视遮盖眼贴 2人团", "tv_group");
        assertTrue(app.waitFor(() -> app.top() instanceof GroupVookingDetailAc && app.texts().contains("弱视遮盖眼贴 2人团"), 3000));
        Activity detail = app.top();
        // The size and sold text must match exactly, including the two spaces between them.
        assertTrue(app.texts().containsAll(java.util.List.of("¥25", "¥39", "2人团  已拼" + sold + "件")));
        // The countdown must use two digits in each field, so a single-digit hour such as "剩余
        // 1:02:03" would not match.
        assertTrue(text(app, "tv_group_time").matches("剩余 \\d\\d:\\d\\d:\\d\\d"));

        assertTrue(app.tap("tv_buy_group"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        assertTrue(app.texts().containsAll(java.util.List.of("购买商品 : 弱视遮盖眼贴 2人团(拼团)", "25.0")));
        assertTrue(GroupBuy.pay(app));
        assertEquals("支付成功", text(app, "tv_lib_title_view"));
        // The new user's paid join must bring this 2-person group to 2 of 2, which is why the
        // state reads as succeeded.
        assertTrue(app.waitFor(() -> "已参团2/2人".equals(text(app, "tv_join_count")), 3000));
        assertEquals("拼团成功", text(app, "tv_join_state"));
        assertEquals("弱视遮盖眼贴 2人团", text(app, "tv_join_title"));
        // Paying closes both group screens that were below the pay screen, leaving the result
        // screen as the way back.
        assertTrue(list.isDestroyed() && detail.isDestroyed());

        assertTrue(app.tap("tv_look_group"));
        assertTrue(app.waitFor(() -> app.top() instanceof MyGroupVookingResultAc
                && ((LinearLayout) app.find("ll_add_user")).getChildCount() == 2, 3000));
        assertEquals("参团成功", text(app, "tv_group_succes"));
        // Full: the group has left the list, and it sold one more.
        assertFalse(SignedIn.data("api/getGroupList", "page", "1").getAsJsonObject().get("groupList").toString().contains("弱视遮盖眼贴"));
        assertEquals(sold + 1, SignedIn.data("api/getGroupInfo", "id", "2").getAsJsonObject().get("sellNumber").getAsInt());
    }

    @Test
    public void onlyAPaidOrderJoinsAndWhatCannotBeBoughtIsRefused() throws Exception {
        GroupBuy.newUser("小周");
        openDetail("3");
        assertTrue(app.tap("tv_buy_group"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        // The Alipay stand-in answers unpaid: no group record, nobody joined.
        assertTrue(app.tap("tv_now_pay"));
        assertTrue(app.waitFor(() -> app.texts().contains("您已取消支付"), 3000));
        assertTrue(app.tap("btn_lib_ui_dialog_ok"));
        // SignedIn.call gives the whole response, so the message is read because a missing record
        // carries no data.
        assertEquals("暂无拼团记录", SignedIn.call("api/getJoinGroupInfo").get("msg").getAsString());

        assertTrue(GroupBuy.pay(app));
        assertTrue(app.waitFor(() -> "拼团中".equals(text(app, "tv_join_state")), 3000));
        // Takes the count from "已参团N/5人", for example "已参团3/5人" gives 3; text of another form is
        // left unchanged by replaceAll and parseInt then throws.
        int joined = Integer.parseInt(text(app, "tv_join_count").replaceAll("已参团(\\d+)/5人", "$1"));
        assertTrue(joined >= 1);

        openDetail("3");
        assertTrue(app.tap("tv_buy_group"));
        // The same user ordering into a group they are already in is refused by a toast, before
        // any pay screen opens.
        assertTrue(toasts("您已在该拼团中"));
        // Buying alone pays the single price and is done at once.
        assertTrue(app.tap("tv_buy_alone"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        assertTrue(app.texts().containsAll(java.util.List.of("购买商品 : 视力训练卡片 5人团(单买)", "29.0")));
        assertTrue(GroupBuy.pay(app));
        // Buying alone forms a group of one, so the count reads 1 of 1 at once.
        assertTrue(app.waitFor(() -> "已参团1/1人".equals(text(app, "tv_join_count")), 3000));
        assertEquals("拼团成功", text(app, "tv_join_state"));

        openDetail("4");
        assertTrue(app.tap("tv_buy_alone"));
        // Group 4 has ended, so even buying alone is refused.
        assertTrue(toasts("拼团已结束"));
        openDetail("99");
        assertTrue(toasts("拼团不存在"));
        // An unknown id only toasts; the detail screen stays on top rather than closing.
        assertTrue(app.top() instanceof GroupVookingDetailAc);
    }
}
