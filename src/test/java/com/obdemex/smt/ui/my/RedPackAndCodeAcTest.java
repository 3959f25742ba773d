/*
 * Walks one user through the red-pack-and-code screen from an empty list to a spent pack, using
 * the typing, tapping and toast helpers inherited from MyScreens. The exchange steps must run in
 * this order, since the repeated code is refused only because the first exchange of it succeeded.
 * After the app shows the pack, the server is called directly to place a card order with it and
 * mark that order paid. The screen's used tab must then show the pack as spent.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Red packs and codes: RedPackAndCodeAc's tabs, exchanging a code (once only).
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackAndCodeAcTest extends MyScreens {

    /**
     * Typing an empty code goes through the same path, so one helper covers the app's own prompt
     * as well as each answer from the server.
     */
    private void exchange(String code, String answer) throws Exception {
        type("et_code", code);
        assertTrue(app.tap("tv_send"));
        assertTrue(toast(answer));
    }

    @Test
    public void anExchangedCodeBecomesAPackToUseAndThenAUsedOne() throws Exception {
        myTab();
        tapTo("tv_my_code", RedPackAndCodeAc.class);
        assertTrue(app.waitFor(() -> app.texts().contains("没查询到红包信息"), 3000));
        exchange("", "请输入兑换码");
        exchange("NOPE1", "兑换码不存在");
        exchange("VIPGIFT15", "兑换成功，获得兑换会员红包");
        exchange("VIPGIFT15", "兑换码已使用");
        back();
        // Back on the My tab the count reloads; one exchanged pack gives a badge of 1.
        assertTrue(app.waitFor(() -> "1".equals(badge("tv_my_code_num")), 3000));

        tapTo("tv_my_code", RedPackAndCodeAc.class);
        // The pack's row is found by its name; 15 is the amount the VIPGIFT15 exchange granted.
        assertEquals("15", ((TextView) inRow("兑换会员红包", "tv_money")).getText().toString());
        tapRow("兑换会员红包", "tv_use");
        assertTrue(app.waitForTop(OpenVipAc.class, 3000));
        back();
        back();

        // The pack's id comes from the first entry of the server's type 1 list, and the order is
        // built with that id so that paying it spends the pack.
        String pack = SignedIn.data("api/redUserList", "type", "1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String order = SignedIn.data("api/operCardOrder", "cardId", "1", "redId", pack).getAsJsonObject().get("id").getAsString();
        assertTrue(AppDriver.server().markPaid(order));
        tapTo("tv_my_code", RedPackAndCodeAc.class);
        // Only on the used tab does the row show iv_use and hide tv_use, so the pack can no longer
        // be applied.
        label("已使用").performClick();
        assertEquals(View.VISIBLE, inRow("兑换会员红包", "iv_use").getVisibility());
        assertEquals(View.INVISIBLE, inRow("兑换会员红包", "tv_use").getVisibility());
    }
}
