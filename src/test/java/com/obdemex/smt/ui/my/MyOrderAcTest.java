/*
 * Tests MyOrderAc's course and goods tabs and MyOrderAc1 against two orders created through
 * SignedIn. orders() creates one card order and one goods order. pay() taps a row and checks the
 * pay screen that opens. Marking the card order paid on the server then lowers the order badge
 * from 2 to 1 on return.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.ui.MainActivity;
import com.obdemex.smt.ui.home.online_glasses.GoodsDetailAc;
import com.obdemex.smt.ui.onther.PayAc;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The orders: course and goods tabs of MyOrderAc, tap to pay; MyOrderAc1.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderAcTest extends MyScreens {

    /**
     * The card order's id, kept so the test can mark that order paid on the server later.
     */
    private String vipOrder;

    private void orders() throws Exception {
        // A card order and a goods order for two items; both start unpaid.
        vipOrder = SignedIn.data("api/operCardOrder", "cardId", "1", "redId", "").getAsJsonObject().get("id").getAsString();
        SignedIn.data("api/operGoodsOrder", "goodsId", "6", "classifyId", "601", "number", "2", "redId", "0");
    }

    /**
     * Taps the row showing title, which opens the pay screen for price; answers its type.
     */
    private int pay(String title, String price) throws Exception {
        tapRow(title, null);
        assertTrue(app.waitForTop(PayAc.class, 3000));
        assertTrue(shows("tv_goods_name", "购买商品 : " + title));
        assertEquals(price, text("tv_price"));
        // The pay screen's type extra tells the orders apart: 2 for the card order, 3 for the
        // goods order.
        return app.top().getIntent().getIntExtra("type", 0);
    }

    @Test
    public void bothTabsListTheirOrdersAndAnOrderOpensThePayScreen() throws Exception {
        orders();
        myTab();
        assertTrue(app.waitFor(() -> "2".equals(badge("tv_my_order_num")), 3000));
        tapTo("tv_my_order", MyOrderAc.class);
        assertEquals(2, pay("月卡", "30.0"));
        back();
        assertTrue(app.tap("tv_goods"));
        assertEquals(3, pay("眼镜清洁套装", "38.0"));
        back();
        // The row's look button opens GoodsDetailAc with the goods id "6" that the order was made
        // for.
        tapRow("眼镜清洁套装", "tv_good_look");
        assertTrue(app.waitForTop(GoodsDetailAc.class, 3000));
        assertEquals("6", app.top().getIntent().getStringExtra("id"));
        back();
        // Paid (as the pay provider tells the server), the order is no longer one to pay.
        assertTrue(AppDriver.server().markPaid(vipOrder));
        // The order badge is checked again once the tab is back on top, after the server marked
        // the order paid.
        back();
        assertTrue(app.waitForTop(MainActivity.class, 3000));
        assertTrue(app.waitFor(() -> "1".equals(badge("tv_my_order_num")), 3000));
    }

    @Test
    public void theGoodsTabOpensWhenAskedAndMyOrderAc1ListsBoth() throws Exception {
        orders();
        // With isGoods set the screen opens on the goods tab, so the card order's title is not
        // shown.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderAc.class).putExtra("isGoods", true));
        assertTrue(app.waitFor(() -> app.texts().contains("眼镜清洁套装"), 3000));
        assertFalse(app.texts().contains("月卡"));
        back();
        open(MyOrderAc1.class);
        assertTrue(app.waitFor(() -> app.texts().containsAll(List.of("课程", "商品", "眼镜清洁套装")), 3000));
        assertEquals(2, pay("月卡", "30.0"));
    }
}
