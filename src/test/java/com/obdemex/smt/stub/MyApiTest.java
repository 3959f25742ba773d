/*
 * Calls the My tab's endpoints straight through SignedIn as the signed-in user, with no screen
 * involved. It checks both the data the server answers and the 400 refusals with their messages.
 * refused asserts that a call is turned down and hands back its msg, and orders unwraps the items
 * array of getOrderList.
 */
package com.obdemex.smt.stub;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.ui.my.MyScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the My tab's calls: what the server refuses, and the order list by kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApiTest extends MyScreens {

    /**
     * Code 400 is asserted before msg is read, so a call the server accepts fails here instead of
     * comparing some other message.
     */
    private static String refused(String path, String... params) throws Exception {
        JsonObject answer = SignedIn.call(path, params);
        assertEquals("400", answer.get("code").getAsString());
        return answer.get("msg").getAsString();
    }

    /**
     * The params pass straight through as name/value pairs. With none, the list is asked for
     * without a page or type, and the test below expects both orders then.
     */
    private static JsonArray orders(String... params) throws Exception {
        return SignedIn.data("api/getOrderList", params).getAsJsonObject().getAsJsonArray("items");
    }

    @Test
    public void ordersAreListedByKindAtWhatTheyCost() throws Exception {
        // One card order (cardId 2, no red pack) and one goods order are placed first, so each
        // kind has one order. type 1 answers the card order, whose own type field is 3 and whose
        // totalPrice is 81.
        SignedIn.data("api/operCardOrder", "cardId", "2", "redId", "");
        SignedIn.data("api/operGoodsOrder", "goodsId", "2", "classifyId", "201", "number", "1", "redId", "0");
        JsonObject course = orders("type", "1").get(0).getAsJsonObject();
        assertEquals(3, course.get("type").getAsInt());
        assertEquals("81", course.get("totalPrice").getAsString());
        assertEquals("弱视遮盖眼贴", orders("type", "2").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(2, orders().size());
        // Page 2 at one per page comes back empty because type 2 holds a single order.
        assertEquals(0, orders("page", "2", "pageSize", "1", "type", "2").size());
        assertEquals("订单类型错误", refused("api/getOrderList", "type", "3"));
        assertEquals("页码错误", refused("api/getOrderList", "page", "0"));
    }

    @Test
    public void badFieldsUnknownIdsAndACancelledAccountAreRefused() throws Exception {
        assertEquals("生日格式错误", refused("api/updateUserInfo", "birthday", "去年"));
        assertEquals("请选择性别", refused("api/updateUserInfo", "sex", "男"));
        assertEquals("请选择是否戴镜", refused("api/updateUserInfo", "isGrass", "0"));
        assertEquals("请选择图片", refused("api/upload"));
        assertEquals("请输入原密码", refused("api/updatePwd", "password", "1"));
        assertEquals("帮助分类不存在", refused("api/getHelp", "pid", "9"));
        assertEquals("红包类型错误", refused("api/redUserList", "type", "4"));
        assertEquals("消息不存在", refused("api/getNoticInfo", "id", "x"));
        assertEquals("请输入留言内容", refused("api/leaveMsg", "content", " "));
        // Cancelling comes last because afterwards the stored token no longer works: the next call
        // answers 44003 instead of data.
        SignedIn.data("api/cancel");
        assertEquals("44003", SignedIn.call("api/getUserInfo").get("code").getAsString());
    }
}
