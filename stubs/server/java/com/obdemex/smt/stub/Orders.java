// Stand-in for the app's backend: the users' orders (VIP cards, goods, courses), kept in memory.
package com.obdemex.smt.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Every order of every user. An order is created unpaid; only markPaid (the pay provider's
 * notification, see StubServer.markPaid) makes it paid, and then each effect registered with
 * onPaid runs once (VIP time, stock, cart, red pack...).
 */
class Orders {

    static final int VIP = 1;
    static final int GOODS = 2;
    static final int COURSE = 3;

    static class Order {
        final String orderId;
        final String userId;
        /**
         * VIP, GOODS or COURSE.
         */
        final int type;
        final String createTime;
        String title = "";
        /**
         * The price before any red pack, in whole yuan.
         */
        int totalPrice;
        /**
         * The red pack taken off (redId "" and redPrice 0 without one).
         */
        String redId = "";
        int redPrice;
        /**
         * Colours and sizes of a goods order, joined by "," when it has several lines.
         */
        String productType = "";
        String productSize = "";
        int number = 1;
        /**
         * The goods id (the first one of a cart order) or the card id.
         */
        String proId = "";
        String img = "";
        boolean paid;
        /**
         * The group of a group-buying order; "" for others.
         */
        String groupId = "";
        /**
         * Goods orders: variant id to number, and the cart ids they came from ("" for buy now).
         */
        final Map<String, Integer> items = new LinkedHashMap<>();
        String carIds = "";

        Order(String orderId, String userId, int type) {
            this.orderId = orderId;
            this.userId = userId;
            this.type = type;
            createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        }

        /**
         * What the user pays: the total less the red pack.
         */
        int payPrice() {
            return Math.max(0, totalPrice - redPrice);
        }

        /**
         * The order as an order list shows it.
         */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("orderId", Integer.parseInt(orderId));
            json.addProperty("type", type);
            json.addProperty("title", title);
            json.addProperty("totalPrice", String.valueOf(totalPrice));
            json.addProperty("createTime", createTime);
            json.addProperty("productType", productType);
            json.addProperty("productSize", productSize);
            json.addProperty("number", number);
            json.addProperty("proId", proId.isEmpty() ? 0 : Integer.parseInt(proId));
            json.addProperty("img", img);
            json.addProperty("isPay", paid ? 1 : 0);
            json.addProperty("groupId", groupId);
            return json;
        }
    }

    private final List<Order> list = new ArrayList<>();
    private final List<Consumer<Order>> paidEffects = new ArrayList<>();
    private int lastId = 1000;

    Order add(String userId, int type) {
        Order order = new Order(String.valueOf(++lastId), userId, type);
        list.add(order);
        return order;
    }

    /**
     * The user's order of that id; an unknown id or another user's order is refused.
     */
    Order of(User user, String orderId) throws StubFail {
        for (Order order : list) {
            if (order.orderId.equals(orderId) && order.userId.equals(user.id)) {
                return order;
            }
        }
        throw StubFail.bad("订单不存在");
    }

    /**
     * The user's orders, newest first.
     */
    List<Order> of(String userId) {
        List<Order> orders = new ArrayList<>();
        for (Order order : list) {
            if (order.userId.equals(userId)) {
                orders.add(0, order);
            }
        }
        return orders;
    }

    void onPaid(Consumer<Order> effect) {
        paidEffects.add(effect);
    }

    /**
     * Marks the order paid and runs the paid effects; false when it is unknown or already paid.
     */
    boolean markPaid(String orderId) {
        for (Order order : list) {
            if (order.orderId.equals(orderId) && !order.paid) {
                order.paid = true;
                for (Consumer<Order> effect : paidEffects) {
                    effect.accept(order);
                }
                return true;
            }
        }
        return false;
    }
}
