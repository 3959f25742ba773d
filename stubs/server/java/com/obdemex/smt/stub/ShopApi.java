// Stand-in for the app's backend: the glasses shop (goods, cart, goods orders) and the address.
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods come from "goods" of the data file (stock "number" and "sellNumber" change as orders are
 * paid), regions from "regions" ({id, pid, cname}, pid "0" for the provinces). Carts are kept per
 * user. A goods order takes its lines from the cart; once paid, the lines leave the cart and the
 * stock.
 */
class ShopApi {

    static final int PAGE_SIZE = 4;
    private static final java.util.regex.Pattern PICTURE = java.util.regex.Pattern.compile("(\\d+)(?:_(\\d+))?\\.png");

    private static class CartItem {
        final int carId;
        final String userId;
        final JsonObject goods;
        final JsonObject variant;
        int number;

        CartItem(int carId, String userId, JsonObject goods, JsonObject variant, int number) {
            this.carId = carId;
            this.userId = userId;
            this.goods = goods;
            this.variant = variant;
            this.number = number;
        }
    }

    private final JsonArray goods;
    private final JsonArray regions;
    private final Orders orders;
    private final RedPacks redPacks;
    private final List<CartItem> cart = new ArrayList<>();
    private int lastCarId = 0;

    ShopApi(StubServer server) {
        goods = server.data.array("goods").deepCopy();
        regions = server.data.array("regions");
        orders = server.orders;
        redPacks = server.redPacks;
        server.user("api/getGoodsList", this::getGoodsList);
        server.user("api/getGoodsInfo", this::getGoodsInfo);
        server.user("api/joinCar", this::joinCar);
        server.user("api/carList", this::carList);
        server.user("api/updateCarNunber", this::updateCarNunber);
        server.user("api/delCar", this::delCar);
        server.user("api/operGoodsOrder", this::operGoodsOrder);
        server.user("api/addReceivingAddress", this::addReceivingAddress);
        server.user("api/getAddressList", this::getAddressList);
        server.files("img/goods", "image/png", ShopApi::picture);
        orders.onPaid(this::paid);
    }

    /**
     * The placeholder picture "N.png" or "N_V.png" (goods N, its picture or variant V): one plain
     * colour, its hue set by N (neighbours far apart), its shade by V. Null for other names.
     */
    static byte[] picture(String name) {
        java.util.regex.Matcher m = PICTURE.matcher(name);
        if (!m.matches()) {
            return null;
        }
        int variant = m.group(2) == null ? 0 : Integer.parseInt(m.group(2)) % 100 % 5;
        return VisionApi.plain(160, java.awt.Color.HSBtoRGB(Integer.parseInt(m.group(1)) * 0.618f, 0.6f, 0.95f - 0.12f * variant));
    }

    /**
     * isGrass "1": glasses only, else all goods; page from 1, PAGE_SIZE a page. des is "1" when the
     * page shows glasses, "0" when not (the app then asks for glasses only).
     */
    Reply getGoodsList(StubRequest request) throws StubFail {
        int page = number(request.get("page"), "页码错误");
        boolean glassesOnly = "1".equals(request.get("isGrass"));
        JsonArray items = new JsonArray();
        boolean glasses = false;
        int index = 0;
        for (JsonElement element : goods) {
            JsonObject item = element.getAsJsonObject();
            boolean isGrass = "1".equals(item.get("isGrass").getAsString());
            if ((!glassesOnly || isGrass) && index++ / PAGE_SIZE == page - 1) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "img", "title", "des", "price", "origPrice"}) {
                    row.add(key, item.get(key));
                }
                items.add(row);
                glasses |= isGrass;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("des", glasses ? "1" : "0");
        data.add("items", items);
        return Reply.ok(data);
    }

    Reply getGoodsInfo(StubRequest request) throws StubFail {
        return Reply.ok(goods(request.need("id", "商品不存在")));
    }

    /**
     * classifyId (a variant of goodsId), number. The same variant again adds to its cart line.
     * Answers the line's id in no_use.
     */
    Reply joinCar(StubRequest request) throws StubFail {
        JsonObject item = goods(request.need("goodsId", "商品不存在"));
        JsonObject variant = variant(item, request.need("classifyId", "请选择商品"));
        int number = number(request.get("number"), "商品数量不能小于1");
        CartItem line = null;
        for (CartItem each : cart) {
            if (each.userId.equals(request.user.id) && each.variant == variant) {
                line = each;
            }
        }
        int total = number + (line == null ? 0 : line.number);
        if (total > item.get("number").getAsInt()) {
            throw StubFail.bad("商品库存不足");
        }
        if (line == null) {
            line = new CartItem(++lastCarId, request.user.id, item, variant, 0);
            cart.add(line);
        }
        line.number = total;
        JsonObject data = new JsonObject();
        data.addProperty("no_use", String.valueOf(line.carId));
        return Reply.ok("加入购物车成功", data);
    }

    Reply carList(StubRequest request) {
        JsonArray lines = new JsonArray();
        for (CartItem line : cart) {
            if (line.userId.equals(request.user.id)) {
                JsonObject row = new JsonObject();
                row.addProperty("carId", line.carId);
                row.add("goodsId", line.goods.get("id"));
                row.add("classifyId", line.variant.get("id"));
                row.add("goodsName", line.goods.get("title"));
                row.add("goodsColor", line.variant.get("color"));
                row.add("goodsSize", line.variant.get("size"));
                row.add("goodsImg", line.variant.get("img"));
                row.add("price", line.goods.get("price"));
                row.add("origPrice", line.goods.get("origPrice"));
                row.addProperty("carNumber", line.number);
                row.add("number", line.goods.get("number"));
                lines.add(row);
            }
        }
        return Reply.ok(lines);
    }

    Reply updateCarNunber(StubRequest request) throws StubFail {
        CartItem line = line(request, request.need("carId", "购物车商品不存在"));
        int number = number(request.get("number"), "商品数量不能小于1");
        if (number > line.goods.get("number").getAsInt()) {
            throw StubFail.bad("商品库存不足");
        }
        line.number = number;
        return Reply.done("修改成功");
    }

    Reply delCar(StubRequest request) throws StubFail {
        List<CartItem> lines = lines(request, request.need("carIds", "请选择要删除的购物车"));
        cart.removeAll(lines);
        return Reply.done("删除成功");
    }

    /**
     * carIds (cart lines), or for buy now classifyId + goodsId + number; redId "0" without a red
     * pack. Answers the order id and its total before the red pack (totlePrice, and price).
     */
    Reply operGoodsOrder(StubRequest request) throws StubFail {
        List<CartItem> lines;
        if (request.get("carIds").isEmpty()) {
            JsonObject item = goods(request.need("goodsId", "请选择商品"));
            lines = List.of(new CartItem(0, request.user.id, item, variant(item, request.need("classifyId", "请选择商品")),
                    number(request.get("number"), "商品数量不能小于1")));
        } else {
            lines = lines(request, request.get("carIds"));
        }
        List<String> titles = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        int total = 0;
        for (CartItem line : lines) {
            if (line.number > line.goods.get("number").getAsInt()) {
                throw StubFail.bad(line.goods.get("title").getAsString() + "库存不足");
            }
            titles.add(line.goods.get("title").getAsString());
            colors.add(line.variant.get("color").getAsString());
            sizes.add(line.variant.get("size").getAsString());
            total += line.goods.get("price").getAsInt() * line.number;
        }
        RedPacks.RedPack pack = redPacks.usable(request.user.id, request.get("redId"), RedPacks.GLASSES, total);
        Orders.Order order = orders.add(request.user.id, Orders.GOODS);
        order.carIds = request.get("carIds");
        order.totalPrice = total;
        order.number = 0;
        for (CartItem line : lines) {
            order.number += line.number;
            order.items.merge(line.variant.get("id").getAsString(), line.number, Integer::sum);
        }
        order.title = String.join(",", titles);
        order.productType = String.join(",", colors);
        order.productSize = String.join(",", sizes);
        order.proId = lines.get(0).goods.get("id").getAsString();
        order.img = lines.get(0).goods.get("img").getAsString();
        if (pack != null) {
            order.redId = String.valueOf(pack.id);
            order.redPrice = pack.price;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", order.orderId);
        data.addProperty("totlePrice", String.valueOf(total));
        data.addProperty("price", String.valueOf(total));
        return Reply.ok(data);
    }

    /**
     * A paid goods order: its goods leave the stock (and count as sold) and its lines the cart.
     */
    private void paid(Orders.Order order) {
        for (JsonElement element : goods) {
            JsonObject item = element.getAsJsonObject();
            for (JsonElement variant : item.getAsJsonArray("goodsClassifyList")) {
                Integer number = order.items.get(variant.getAsJsonObject().get("id").getAsString());
                if (number != null) {
                    item.addProperty("number", item.get("number").getAsInt() - number);
                    item.addProperty("sellNumber", item.get("sellNumber").getAsInt() + number);
                }
            }
        }
        for (String carId : order.carIds.split(",")) {
            cart.removeIf(line -> String.valueOf(line.carId).equals(carId) && line.userId.equals(order.userId));
        }
    }

    /**
     * name, sex (1 boy, 2 girl), phone, area (the region text), address: the user's receiving
     * address, read back by getUserInfo as shName, shSex, shPhone, shArea, shAddress.
     */
    Reply addReceivingAddress(StubRequest request) throws StubFail {
        String name = request.need("name", "收货人姓名不能为空");
        String phone = request.need("phone", "收货人电话不能为空");
        String area = request.need("area", "收货人地址不能为空");
        String address = request.need("address", "收货人地址不能为空");
        String sex = request.get("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw StubFail.bad("请选择性别");
        }
        User user = request.user;
        user.set("shName", name);
        user.set("shPhone", phone);
        user.set("shSex", sex);
        user.set("shArea", area);
        user.set("shAddress", address);
        return Reply.done("保存成功");
    }

    /**
     * The regions under pid ("0": the provinces) as [{id, cname}]; [] under an area.
     */
    Reply getAddressList(StubRequest request) throws StubFail {
        String pid = request.need("pid", "地区不存在");
        JsonArray list = new JsonArray();
        boolean known = "0".equals(pid);
        for (JsonElement element : regions) {
            JsonObject region = element.getAsJsonObject();
            known |= region.get("id").getAsString().equals(pid);
            if (region.get("pid").getAsString().equals(pid)) {
                JsonObject row = new JsonObject();
                row.add("id", region.get("id"));
                row.add("cname", region.get("cname"));
                list.add(row);
            }
        }
        if (!known) {
            throw StubFail.bad("地区不存在");
        }
        return Reply.ok(list);
    }

    private JsonObject goods(String id) throws StubFail {
        for (JsonElement element : goods) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw StubFail.bad("商品不存在");
    }

    private static JsonObject variant(JsonObject item, String classifyId) throws StubFail {
        for (JsonElement element : item.getAsJsonArray("goodsClassifyList")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(classifyId)) {
                return element.getAsJsonObject();
            }
        }
        throw StubFail.bad("请选择商品");
    }

    private CartItem line(StubRequest request, String carId) throws StubFail {
        for (CartItem line : cart) {
            if (String.valueOf(line.carId).equals(carId) && line.userId.equals(request.user.id)) {
                return line;
            }
        }
        throw StubFail.bad("购物车商品不存在");
    }

    private List<CartItem> lines(StubRequest request, String carIds) throws StubFail {
        List<CartItem> lines = new ArrayList<>();
        for (String carId : carIds.split(",")) {
            lines.add(line(request, carId.trim()));
        }
        return lines;
    }

    /**
     * A whole number of at least 1.
     */
    static int number(String text, String msg) throws StubFail {
        try {
            int number = Integer.parseInt(text.trim());
            if (number >= 1) {
                return number;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw StubFail.bad(msg);
    }
}
