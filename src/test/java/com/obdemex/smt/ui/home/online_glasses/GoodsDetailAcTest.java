/*
 * Tests for the goods page, built on ShopScreens, which provides app, fill and text; fill runs
 * before each test. The first test adds a chosen colour, size and number to the cart and checks
 * the server's cart, then buys now with another choice and lands on the cart with both entries.
 * The second opens goods with a single image, closes the parameter sheet with back and adds to the
 * cart. The third checks that stock caps the number and that a buy without tags is refused. It
 * then finishes the page and checks that a one-second run of the shared TimerUtils ends in time.
 */
package com.obdemex.smt.ui.home.online_glasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.obdemex.smt.R;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.kytool.TimerUtils;
import com.obdemex.smt.ui.onther.ShopCarAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A goods page, its colour and size tags, the number, add to cart and buy now.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailAcTest extends ShopScreens {

    @Before
    public void emptyCart() throws Exception {
        fill();
    }

    private GoodsDetailAc open(String id) throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailAc.class).putExtra("id", id));
        // Colour tags appear only after the goods info has loaded, so their presence marks the
        // page as ready.
        assertTrue(app.waitFor(() -> ((GoodsDetailAc) app.top()).flg_color.getChildCount() > 0, 3000));
        return (GoodsDetailAc) app.top();
    }

    @Test
    public void tagsAndNumberGoIntoTheCartAndBuyNowOpensItChecked() throws Exception {
        GoodsDetailAc goods = open("1");
        assertEquals("儿童防蓝光眼镜", text("tv_good_name"));
        assertEquals("已售 " + SignedIn.data("api/getGoodsInfo", "id", "1").getAsJsonObject().get("sellNumber").getAsString(),
                text("tv_goods_sell_num"));
        // The description is loaded into a web view as HTML data, so its text is checked in the
        // last loaded data.
        assertTrue(shadowOf(goods.tv_goods_intrude).getLastLoadData().data.contains("TR90 材质镜框"));
        assertEquals(3, goods.vp_goods.getAdapter().getCount());
        assertEquals(2, goods.flg_color.getChildCount());

        assertTrue(app.tap("iv_add_car"));
        goods.flg_color.getChildAt(1).performClick();
        // Clicking a colour tag stores its text in goodColor, which is later sent with the cart
        // entry.
        assertEquals("粉色", goods.goodColor);
        assertEquals(2, goods.flg_size.getChildCount());
        goods.flg_size.getChildAt(1).performClick();
        // From a starting number of 1, two taps up and one down leave 2, which the cart entry must
        // carry as carNumber.
        app.tap("tv_goods_num2");
        app.tap("tv_goods_num2");
        app.tap("tv_goods_num1");
        assertTrue(app.tap("btn_ok"));
        assertTrue(app.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        JsonArray cart = SignedIn.data("api/carList").getAsJsonArray();
        // The cart must hold exactly one entry, so this test needs fill to have left it empty.
        assertEquals(1, cart.size());
        assertEquals("粉色", cart.get(0).getAsJsonObject().get("goodsColor").getAsString());
        assertEquals("M", cart.get(0).getAsJsonObject().get("goodsSize").getAsString());
        assertEquals(2, cart.get(0).getAsJsonObject().get("carNumber").getAsInt());

        assertTrue(app.tap("iv_pay"));
        goods.flg_color.getChildAt(0).performClick();
        goods.flg_size.getChildAt(0).performClick();
        assertTrue(app.tap("btn_ok"));
        assertTrue(app.waitForTop(ShopCarAc.class, 3000));
        RecyclerView car = (RecyclerView) app.find("recyclerview");
        // Buy now adds a second entry and opens the cart, which must list both entries and show
        // 398.0.
        assertTrue(app.waitFor(() -> car.getAdapter().getItemCount() == 2 && app.texts().contains("398.0"), 3000));
    }

    @Test
    public void aSingleImageShowsAndBackClosesTheParameterSheet() throws Exception {
        GoodsDetailAc goods = open("4");
        assertEquals(1, goods.vp_goods.getAdapter().getCount());
        ImageView page = (ImageView) goods.vp_goods.getChildAt(0);
        assertTrue(app.waitFor(() -> page.getDrawable() != null
                && shadowOf(page.getDrawable()).getCreatedFromResId() != R.mipmap.glasses_img1, 3000));

        // Back closes the parameter sheet; add to cart then adds.
        assertTrue(app.tap("tv_goods_year"));
        // Back is sent as a key event to the activity so it reaches the open parameter sheet
        // first.
        goods.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(app.tap("iv_add_car"));
        goods.flg_color.getChildAt(0).performClick();
        goods.flg_size.getChildAt(0).performClick();
        assertTrue(app.tap("btn_ok"));
        assertTrue(app.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void theStockCapsTheNumberAndLaterCountdownsTickEverySecond() throws Exception {
        GoodsDetailAc goods = open("3");
        assertTrue(app.tap("iv_pay"));
        for (int i = 0; i < 5; i++) {
            app.tap("tv_goods_num2");
        }
        // Goods 3 caps the number at 5; the fifth tap up is refused with a toast about stock.
        assertEquals("5", text("tv_goods_num"));
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(app.tap("btn_ok"));
        // OK with no colour or size chosen is refused with a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Two images: the page turns on the shared timer every 4 s, until the page is left.
        goods.finish();
        app.step();
        long start = System.currentTimeMillis();
        // A one-element array is used because the anonymous callback can only capture an
        // effectively final variable.
        boolean[] ended = new boolean[1];
        TimerUtils.getIntance().setTime(1).setCallback(new TimerUtils.TimerCallback() {
            public void run(int second) {
            }

            public void start() {
            }

            public void end() {
                ended[0] = true;
            }
        }).run();
        assertTrue(app.waitFor(() -> ended[0], 3000));
        // The singleton is given a one-second count whose callback only flags end; ending within
        // 2500 ms shows the finished page left it ticking per second.
        assertTrue(System.currentTimeMillis() - start < 2500);
    }
}
