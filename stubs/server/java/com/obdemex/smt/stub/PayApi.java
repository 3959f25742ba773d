// Stand-in for the app's backend: VIP cards, red packs and paying an order.
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

/**
 * Cards come from "vipCards" of the data file ({id, name, price, pjPrice, month}). payOrder only
 * hands out what the pay provider's app needs: no payment happens here, an order becomes paid
 * only through Orders.markPaid (StubServer.markPaid, standing for the provider's notification).
 * A paid VIP order makes the user VIP for the card's months more; a paid order's red pack is used.
 */
class PayApi {

    private final JsonArray cards;
    private final Users users;
    private final Orders orders;
    private final RedPacks redPacks;

    PayApi(StubServer server) {
        cards = server.data.array("vipCards");
        users = server.users;
        orders = server.orders;
        redPacks = server.redPacks;
        server.user("api/cardList", this::cardList);
        server.user("api/operCardOrder", this::operCardOrder);
        server.user("api/getRedList", this::getRedList);
        server.user("api/payOrder", this::payOrder);
        orders.onPaid(this::paid);
    }

    Reply cardList(StubRequest request) {
        return Reply.ok(cards);
    }

    /**
     * cardId, redId ("" without a red pack). Answers the order id.
     */
    Reply operCardOrder(StubRequest request) throws StubFail {
        String cardId = request.need("cardId", "请选择套餐");
        for (JsonElement element : cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("id").getAsString().equals(cardId)) {
                int price = card.get("price").getAsInt();
                RedPacks.RedPack pack = redPacks.usable(request.user.id, request.get("redId"), RedPacks.VIP, price);
                Orders.Order order = orders.add(request.user.id, Orders.VIP);
                order.title = card.get("name").getAsString();
                order.totalPrice = price;
                order.proId = cardId;
                if (pack != null) {
                    order.redId = String.valueOf(pack.id);
                    order.redPrice = pack.price;
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", order.orderId);
                return Reply.ok(data);
            }
        }
        throw StubFail.bad("套餐不存在");
    }

    /**
     * type "1" VIP, "2" glasses: the user's usable packs of that type.
     */
    Reply getRedList(StubRequest request) throws StubFail {
        String type = request.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw StubFail.bad("红包类型错误");
        }
        JsonArray list = new JsonArray();
        for (RedPacks.RedPack pack : redPacks.of(request.user.id, Integer.parseInt(type), RedPacks.USABLE)) {
            list.add(pack.toJson());
        }
        return Reply.ok(list);
    }

    /**
     * orderId, orderType ("1" a VIP order, "2" or "3" any other), payType 1 Alipay or 2 WeChat.
     * Answers in no_use the Alipay order string or the WeChat pay request (JSON text).
     */
    Reply payOrder(StubRequest request) throws StubFail {
        Orders.Order order = orders.of(request.user, request.need("orderId", "订单不存在"));
        if (order.paid) {
            throw StubFail.bad("订单已支付");
        }
        String orderType = request.get("orderType");
        if (!(order.type == Orders.VIP ? "1".equals(orderType) : "2".equals(orderType) || "3".equals(orderType))) {
            throw StubFail.bad("订单类型错误");
        }
        String pay;
        if ("1".equals(request.get("payType"))) {
            pay = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + order.orderId + "&total_amount="
                    + order.payPrice() + "&subject=" + order.title;
        } else if ("2".equals(request.get("payType"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "stub");
            wx.addProperty("partnerid", "stub");
            wx.addProperty("prepayid", "wx" + order.orderId);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "unsigned");
            pay = wx.toString();
        } else {
            throw StubFail.bad("请选择支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("no_use", pay);
        return Reply.ok(data);
    }

    private void paid(Orders.Order order) {
        if (!order.redId.isEmpty()) {
            redPacks.use(order.userId, order.redId);
        }
        User user = users.byId(order.userId);
        if (order.type != Orders.VIP || user == null) {
            return;
        }
        for (JsonElement element : cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("id").getAsString().equals(order.proId)) {
                LocalDate from = LocalDate.now();
                if ("1".equals(user.get("isVip")) && LocalDate.parse(user.get("vipTime")).isAfter(from)) {
                    from = LocalDate.parse(user.get("vipTime"));
                }
                user.set("isVip", "1");
                user.set("vipTime", from.plusMonths(card.get("month").getAsInt()).toString());
            }
        }
    }
}
