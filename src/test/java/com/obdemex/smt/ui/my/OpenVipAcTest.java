/*
 * Tests OpenVipAc from choosing a card through PayAc, with and without a red pack, and
 * UserVipDialog. PayTask.setTestResult sets what the payment SDK reports before each pay tap. One
 * test follows a paid order to VipPayResultAc and into the user's VIP status on the server. The
 * other gives up after a failed payment, and checks that the card screen closes while the order
 * stays payable.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.dialog.UserVipDialog;
import com.obdemex.smt.ui.onther.PayAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * VIP cards, the VIP red pack, the card order and its payment; UserVipDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVipAcTest extends ShopScreens {

    /**
     * The card list is loaded from the server, so the screen is used only once a card title shows.
     */
    private Activity open() throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), OpenVipAc.class));
        assertTrue(app.waitFor(() -> app.texts().contains("年卡"), 3000));
        return app.top();
    }

    @Test
    public void aPaidCardOrderWithTheRedPackMakesTheUserVip() throws Exception {
        open();
        assertTrue(app.texts().containsAll(List.of("测试用户", "您还未开通课程哦", "月卡", "30元/月", "27元/月")));
        tapInRow("rcv_card", "季卡", null);
        // The total for the chosen card is 81; the 10 from the red pack takes the pay screen's
        // price down to 71.0.
        assertEquals("81", ((android.widget.TextView) app.find("tv_all_price")).getText().toString());
        assertTrue(app.tap("tv_pay"));
        // Paying without ticking the agreement is refused with a toast.
        assertEquals("请先查看并勾选会员服务协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) app.find("cb_agree")).setChecked(true);
        assertTrue(app.tap("tv_user_red_pack"));
        tapInRow("rcv_red_pack", "会员红包", "tv_use");
        assertTrue(shows("使用红包将抵扣 : 10元"));
        assertTrue(app.tap("tv_pay"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        assertTrue(app.texts().containsAll(List.of("71.0", "红包已抵扣10元", "购买商品 : 季卡")));
        // A card order has no address row on the pay screen.
        assertFalse(app.find("ll_address") != null);

        // The result set here leads the pay tap to VipPayResultAc.
        PayTask.setTestResult("9000");
        String orderId = app.top().getIntent().getStringExtra("orderId");
        assertTrue(app.tap("tv_now_pay"));
        assertTrue(app.waitForTop(VipPayResultAc.class, 3000));
        // The test marks the order paid on the server itself, as the pay provider would, before
        // reading the user's VIP state.
        assertTrue(AppDriver.server().markPaid(orderId));
        // The result screen shows the full card price and the 10 taken off by the red pack.
        assertTrue(app.texts().containsAll(List.of("¥81", "红包已抵扣 : 10元", "购买内容 : 季卡")));
        JsonObject user = SignedIn.data("api/getUserInfo").getAsJsonObject();
        assertEquals("1", user.get("isVip").getAsString());
        // A card of three months makes vipTime today plus three months, as an ISO date string.
        assertEquals(LocalDate.now().plusMonths(3).toString(), user.get("vipTime").getAsString());
        // The red pack used on the order is gone from the user's list.
        assertFalse(SignedIn.data("api/getRedList", "type", "1").toString().contains("会员红包"));
        assertTrue(app.tap("tv_go_home"));
        assertTrue(app.waitForTop(MyOrderAc.class, 3000));
    }

    @Test
    public void aFailedPaymentGivenUpClosesTheCardScreenAndLeavesTheOrderUnpaid() throws Exception {
        Activity vip = open();
        ((CheckBox) app.find("cb_agree")).setChecked(true);
        assertTrue(app.tap("tv_pay"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        Activity pay = app.top();
        assertTrue(app.texts().containsAll(List.of("30.0", "购买商品 : 月卡")));
        // This result makes the pay tap end in the dialog asking whether to pay again.
        PayTask.setTestResult("4000");
        assertTrue(app.tap("tv_now_pay"));
        assertTrue(shows("支付失败,是否重新支付?"));
        assertTrue(app.tap("btn_lib_ui_dialog_cancle"));
        // Cancelling that dialog finishes PayAc, and the card screen finishes once it gets PayAc's
        // result.
        assertTrue(pay.isFinishing());
        // As Android does: the result goes back to the card screen that asked for it.
        shadowOf(vip).receiveResult(new Intent(vip, PayAc.class), shadowOf(pay).getResultCode(), null);
        assertTrue(vip.isFinishing());
        // The order stays unpaid: the pay call takes it again.
        assertEquals("200", SignedIn.call("api/payOrder", "orderId", pay.getIntent().getStringExtra("orderId"),
                "orderType", "1", "payType", "1").get("code").getAsString());
    }

    @Test
    public void userVipDialogShowsItsTextAndCloses() throws Exception {
        FragmentActivity vip = (FragmentActivity) open();
        // The dialog shows whatever text it is given, and tv_ok closes it.
        UserVipDialog.showDialog(vip.getSupportFragmentManager(), "会员已开通至2099-12-31");
        assertTrue(shows("会员已开通至2099-12-31"));
        assertTrue(app.tap("tv_ok"));
        assertFalse(app.texts().contains("会员已开通至2099-12-31"));
    }
}
