/*
 * Tests the cart screen against the server. ShopScreens' fill puts goods in the cart as triples of
 * goods id, classify id and count; the test then taps rows by goods name and checks every change
 * in the total shown and in api/carList. Orders placed directly on the server and marked paid
 * there change stock and finish orders without the app. PayAc is reached from the cart, and its
 * outcome follows the result PayTask gives back. Only the "9000" result leads to the success
 * screen, an empty cart, a spent pack and one more sale.
 */
package com.obdemex.smt.ui.onther;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.ui.my.MyOrderAc;
import com.obdemex.smt.ui.my.VipPayResultAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart and paying its order: unpaid unless the pay provider says it was paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCarAcTest extends ShopScreens {

    /**
     * The cart is launched directly instead of through the shop, and the new top screen is
     * returned.
     */
    private ShopCarAc openCart() throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ShopCarAc.class));
        return (ShopCarAc) app.top();
    }

    /**
     * Finds the row of recyclerview whose text holds the goods name and taps the view with that id
     * in it.
     */
    private void tapRow(String goods, String idName) throws Exception {
        tapInRow("recyclerview", goods, idName);
    }

    private JsonArray cart() throws Exception {
        return SignedIn.data("api/carList").getAsJsonArray();
    }

    /**
     * Reads goods 1's sales count from the server, so a paid order can be seen as a rise of one.
     */
    private int sold() throws Exception {
        return SignedIn.data("api/getGoodsInfo", "id", "1").getAsJsonObject().get("sellNumber").getAsInt();
    }

    @Test
    public void checkNumberAndDeleteKeepTheTotalAndTheServerInStep() throws Exception {
        // Goods 1 costs 199 and the two of goods 2 cost 39 each. Ticking goods 1 alone shows 199,
        // plus one shows 2 × 199 = 398, and minus returns to 199.
        fill("1", "101", "1", "2", "201", "2");
        openCart();
        tapRow("儿童防蓝光眼镜", "iv_car");
        assertTrue(shows("199.0"));
        tapRow("儿童防蓝光眼镜", "tv_goods_num2");
        assertTrue(shows("398.0"));
        assertEquals(2, cart().get(0).getAsJsonObject().get("carNumber").getAsInt());
        tapRow("儿童防蓝光眼镜", "tv_goods_num1");
        assertTrue(shows("199.0"));
        // At a count of 1 the minus is refused with a toast, and the server still holds 1.
        tapRow("儿童防蓝光眼镜", "tv_goods_num1");
        assertEquals("商品数量不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().get(0).getAsJsonObject().get("carNumber").getAsInt());

        // Selecting all adds 199 + 2 × 39 = 277; unticking goods 1 leaves 78.
        assertTrue(app.tap("iv_all"));
        assertTrue(shows("277.0"));
        tapRow("儿童防蓝光眼镜", "iv_car");
        assertTrue(shows("78.0"));
        assertTrue(app.tap("tv_base_title_right_view"));
        assertTrue(shows("您是否要删除已选中的商品"));
        assertTrue(app.tap("btn_lib_ui_dialog_ok"));
        // After the confirm dialog, the unticked line stays and only the ticked goods 2 line is
        // gone from both the screen and the server.
        assertTrue(app.waitFor(() -> !app.texts().contains("弱视遮盖眼贴"), 3000));
        assertEquals(1, cart().size());
        assertEquals("儿童防蓝光眼镜", cart().get(0).getAsJsonObject().get("goodsName").getAsString());
    }

    @Test
    public void selectAllLeavesOutALineAboveTheStockLeft() throws Exception {
        // Five of goods 3 and one of goods 6 are put in the cart.
        fill("3", "301", "5", "6", "601", "1");
        // One is sold elsewhere: the cart's five are more than the four left.
        String sold = SignedIn.data("api/operGoodsOrder", "goodsId", "3", "classifyId", "301", "number", "1", "redId", "0")
                .getAsJsonObject().get("id").getAsString();
        assertTrue(AppDriver.server().markPaid(sold));
        openCart();
        assertTrue(app.tap("iv_all"));
        // 19.0 is the goods 6 line alone, because select all skips the line of goods 3 whose count
        // is above its stock.
        assertTrue(shows("19.0"));
    }

    @Test
    public void payShowsAPriceWithCentsLessTheRedPackExactly() throws Exception {
        // PayAc is given its price and pack amount as strings; 39.9 less 10 must show as exactly
        // 29.9, with no trailing digits.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), PayAc.class).putExtra("type", 2)
                .putExtra("goodName", "季卡").putExtra("price", "39.9").putExtra("redPackPrice", "10").putExtra("orderId", "1"));
        assertTrue(shows("29.9"));
    }

    @Test
    public void theOrderWithARedPackIsPaidOnlyWhenTheProviderSaysSo() throws Exception {
        // One goods 1 and an address saved on the server, which PayAc shows as the delivery
        // address.
        fill("1", "101", "1");
        SignedIn.data("api/addReceivingAddress", "name", "张三", "sex", "1", "phone", "13900000000",
                "area", "广东省 深圳市 南山区", "address", "科技园1号");
        int sold = sold();
        ShopCarAc car = openCart();
        tapRow("儿童防蓝光眼镜", "iv_car");
        assertTrue(app.tap("tv_user_red_pack"));
        // The pack list offers the usable packs only; the expired one is not listed.
        assertTrue(shows("大额眼镜红包"));
        assertFalse(app.texts().contains("过期红包"));
        tapInRow("rcv_red_pack", "眼镜红包", "tv_use");
        // 眼镜红包 takes 20 off, so PayAc below shows 199 − 20 = 179.0.
        assertTrue(shows("使用红包已抵扣 : 20元"));
        assertTrue(app.tap("tv_pay"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        PayAc pay = (PayAc) app.top();
        assertTrue(shows("广东省 深圳市 南山区 科技园1号"));
        assertTrue(app.texts().containsAll(java.util.List.of("179.0", "红包已抵扣20元", "购买商品 : 儿童防蓝光眼镜", "蓝色:S")));

        // WeChat's app is not here, and the Alipay stand-in answers unpaid.
        assertTrue(app.tap("ll_pay_wx"));
        assertTrue(app.tap("tv_now_pay"));
        // settle runs all pending work; the pay screen stays on top with no progress text left.
        app.settle();
        assertTrue(app.top() == pay && !app.texts().contains("进行中..."));
        assertTrue(app.tap("ll_pay_zfb"));
        assertTrue(app.tap("tv_now_pay"));
        // An unpaid answer shows the cancelled dialog, and the goods stay in the cart.
        assertTrue(shows("您已取消支付"));
        assertFalse(app.texts().contains("进行中..."));
        assertTrue(app.tap("btn_lib_ui_dialog_ok"));
        assertEquals(1, cart().size());

        // From here PayTask reports "9000", the result the success path needs.
        PayTask.setTestResult("9000");
        assertTrue(app.tap("tv_now_pay"));
        assertTrue(app.waitForTop(VipPayResultAc.class, 3000));
        // markPaid still succeeds after the success screen opens, so the app itself has not marked
        // the order paid.
        assertTrue(AppDriver.server().markPaid(pay.orderId));
        // The result screen shows the full price of 199 and the 20 taken off by the pack.
        assertTrue(app.texts().containsAll(java.util.List.of("支付成功", "¥199", "红包已抵扣 : 20元", "购买内容 : 儿童防蓝光眼镜")));
        assertTrue(app.tap("tv_go_home"));
        assertTrue(app.waitForTop(MyOrderAc.class, 3000));
        // Going home opens the order list, and the cart screen behind it has been closed.
        assertTrue(car.isDestroyed());

        assertEquals(0, cart().size());
        assertFalse(SignedIn.data("api/getRedList", "type", "2").toString().contains("\"眼镜红包\""));
        assertEquals(sold + 1, sold());
        // A second markPaid of the same order is refused, so it is paid once only.
        assertFalse(AppDriver.server().markPaid(pay.orderId));
    }

    @Test
    public void aRedPackIsUsedOnlyWhereItFits() throws Exception {
        // Worth more than the total: the app says it will not be used, and it is not.
        fill("6", "601", "1");
        // The single goods 6 line costs 19, less than the 30 of 无门槛红包.
        openCart();
        tapRow("眼镜清洁套装", "iv_car");
        assertTrue(app.tap("tv_user_red_pack"));
        tapInRow("rcv_red_pack", "无门槛红包", "tv_use");
        assertTrue(app.tap("tv_pay"));
        // The app warns, and after OK PayAc charges the full 19.0 with no deduction.
        assertTrue(shows("实际价格小于红包抵扣价格,系统将不使用红包抵扣！"));
        assertTrue(app.tap("btn_lib_ui_dialog_ok"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        assertTrue(shows("19.0"));
        assertFalse(app.texts().contains("红包已抵扣30元"));
        // The pay screen is closed and the step lets it finish, so the next cart opened is the top
        // screen.
        app.top().finish();
        app.step();

        // Below the pack's least total: the server refuses it.
        fill("1", "101", "1");
        ShopCarAc car = openCart();
        tapRow("儿童防蓝光眼镜", "iv_car");
        assertTrue(app.tap("tv_user_red_pack"));
        tapInRow("rcv_red_pack", "大额眼镜红包", "tv_use");
        assertTrue(app.tap("tv_pay"));
        // The server's refusal arrives as a toast, and the cart stays on top with no PayAc opened.
        assertTrue(app.waitFor(() -> "订单未满500元，不能使用该红包".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(app.top() == car);
    }
}
