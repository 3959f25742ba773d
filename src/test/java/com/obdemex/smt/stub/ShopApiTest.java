/*
 * Drives the shop endpoints straight through SignedIn as the seed user. It checks the server's
 * rules on stock, cart lines, order totals, red packs, paying and regions. JUnit runs the
 * inherited signIn before emptyCart, and emptyCart calls fill with no lines, so every test starts
 * from an empty cart. refused asserts a 400 with an exact msg, and cart reads the current lines
 * fresh on each call. Paying is ended by AppDriver.server().markPaid, since no real payment runs.
 */
package com.obdemex.smt.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop server's rules: stock, cart lines, order totals, red packs, paying, regions.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest extends ShopScreens {

    @Before
    public void emptyCart() throws Exception {
        fill();
    }

    /**
     * Both the code and the msg must match, so a refusal for a different reason still fails the
     * test.
     */
    private static void refused(String msg, String path, String... params) throws Exception {
        JsonObject answer = SignedIn.call(path, params);
        assertEquals("400", answer.get("code").getAsString());
        assertEquals(msg, answer.get("msg").getAsString());
    }

    /**
     * Called anew at each check rather than kept, so each assertion sees the server's current
     * cart.
     */
    private static JsonArray cart() throws Exception {
        return SignedIn.data("api/carList").getAsJsonArray();
    }

    @Test
    public void theCartKeepsToTheStockAndToKnownLines() throws Exception {
        refused("商品不存在", "api/joinCar", "goodsId", "99", "classifyId", "101", "number", "1");
        refused("商品数量不能小于1", "api/joinCar", "goodsId", "1", "classifyId", "101", "number", "0");
        // Goods 3/301 takes 3, and another 3 is refused while 2 more is accepted. The two adds
        // merge into a single line of 5, so the stock allows 5 here but not 6, which the update
        // below confirms.
        SignedIn.data("api/joinCar", "goodsId", "3", "classifyId", "301", "number", "3");
        refused("商品库存不足", "api/joinCar", "goodsId", "3", "classifyId", "301", "number", "3");
        SignedIn.data("api/joinCar", "goodsId", "3", "classifyId", "301", "number", "2");
        assertEquals(1, cart().size());
        assertEquals(5, cart().get(0).getAsJsonObject().get("carNumber").getAsInt());
        String carId = cart().get(0).getAsJsonObject().get("carId").getAsString();

        // An unknown carId is refused. A delete naming the real line together with 999 is refused
        // as a whole, since the line is still there afterwards.
        refused("商品库存不足", "api/updateCarNunber", "carId", carId, "number", "6");
        refused("购物车商品不存在", "api/updateCarNunber", "carId", "999", "number", "1");
        refused("购物车商品不存在", "api/delCar", "carIds", carId + ",999");
        assertEquals(1, cart().size());
    }

    @Test
    public void anOrderTotalsItsLinesTakesOnlyAFittingRedPackAndIsPaidOnce() throws Exception {
        // Line one is goods 1/101 ×2 and line two is goods 2/201 ×1. Their carIds are joined with
        // a comma, which is the form operGoodsOrder and delCar take.
        fill("1", "101", "2", "2", "201", "1");
        String carIds = cart().get(0).getAsJsonObject().get("carId").getAsString() + ","
                + cart().get(1).getAsJsonObject().get("carId").getAsString();
        // Seed packs in order: 1 VIP, 2 glasses, 3 glasses from 500, 4 glasses, 5 expired.
        refused("该红包不可用", "api/operGoodsOrder", "carIds", carIds, "redId", "1");
        // Pack 5, the expired one, is refused like pack 1. Pack 4 is accepted, and the order's
        // totlePrice is 437.
        refused("该红包不可用", "api/operGoodsOrder", "carIds", carIds, "redId", "5");
        JsonObject order = SignedIn.data("api/operGoodsOrder", "carIds", carIds, "redId", "4").getAsJsonObject();
        assertEquals("437", order.get("totlePrice").getAsString());
        String orderId = order.get("id").getAsString();

        refused("订单类型错误", "api/payOrder", "orderId", orderId, "orderType", "1", "payType", "1");
        refused("请选择支付方式", "api/payOrder", "orderId", orderId, "orderType", "2", "payType", "3");
        // payType 1 answers a string under no_use whose total_amount is 407, which is 30 less than
        // totlePrice 437. Asking to pay does not pay, so both lines are still in the cart.
        String alipay = SignedIn.data("api/payOrder", "orderId", orderId, "orderType", "2", "payType", "1")
                .getAsJsonObject().get("no_use").getAsString();
        assertTrue(alipay.contains("total_amount=407"));
        assertEquals(2, cart().size());

        // Paid: the lines leave the cart. The unpaid order above keeps its red pack unused.
        String paid = SignedIn.data("api/operGoodsOrder", "carIds", carIds, "redId", "0").getAsJsonObject().get("id").getAsString();
        // markPaid answers true only the first time for an id. The repeat is false, and payOrder
        // then refuses with 订单已支付.
        assertTrue(AppDriver.server().markPaid(paid));
        assertFalse(AppDriver.server().markPaid(paid));
        refused("订单已支付", "api/payOrder", "orderId", paid, "orderType", "2", "payType", "2");
        // Only the paid order takes the lines out of the cart. getRedList type 2 still lists
        // 无门槛红包, and pack 4 is still refused for a card order (cardId 1).
        assertEquals(0, cart().size());
        assertTrue(SignedIn.data("api/getRedList", "type", "2").toString().contains("无门槛红包"));
        refused("该红包不可用", "api/operCardOrder", "cardId", "1", "redId", "4");
    }

    @Test
    public void listsAnswerWhatWasAskedAndRefuseTheUnknown() throws Exception {
        // isGrass 1 on page 1 answers 3 items with des 1, while isGrass 0 on page 3 answers des 0.
        // Page 0 is refused.
        JsonObject glasses = SignedIn.data("api/getGoodsList", "isGrass", "1", "page", "1").getAsJsonObject();
        assertEquals(3, glasses.getAsJsonArray("items").size());
        assertEquals("1", glasses.get("des").getAsString());
        assertEquals("0", SignedIn.data("api/getGoodsList", "isGrass", "0", "page", "3").getAsJsonObject()
                .get("des").getAsString());
        refused("页码错误", "api/getGoodsList", "isGrass", "0", "page", "0");
        refused("红包类型错误", "api/getRedList", "type", "3");

        // pid 0 answers 3 regions, 440300 answers 2 and 440305 answers none. An unknown pid is
        // refused rather than answered empty.
        assertEquals(3, SignedIn.data("api/getAddressList", "pid", "0").getAsJsonArray().size());
        assertEquals(2, SignedIn.data("api/getAddressList", "pid", "440300").getAsJsonArray().size());
        assertEquals(0, SignedIn.data("api/getAddressList", "pid", "440305").getAsJsonArray().size());
        refused("地区不存在", "api/getAddressList", "pid", "999");
        // sex 0 gets the same 请选择性别 refusal that updateUserInfo gives in MyApiTest.
        refused("请选择性别", "api/addReceivingAddress", "name", "张三", "sex", "0", "phone", "139",
                "area", "北京市", "address", "1号");
    }
}
