// Stand-in for the app's backend: the users' red packs, kept in memory.
package com.obdemex.smt.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Starts from the seed packs of the data file ("redPacks", each with its userId). A usable pack
 * past its endTime (yyyy-MM-dd, the last valid day) reads as expired.
 */
class RedPacks {

    static final int USABLE = 1;
    static final int USED = 2;
    static final int EXPIRED = 3;
    /**
     * Types: for a VIP card, or for glasses (goods).
     */
    static final int VIP = 1;
    static final int GLASSES = 2;

    static class RedPack {
        final int id;
        final String userId;
        final int type;
        final int price;
        /**
         * The least order total it can be used on.
         */
        final int manPrice;
        final String name;
        final String msg;
        final String endTime;
        int status = USABLE;

        RedPack(int id, String userId, int type, int price, int manPrice, String name, String msg, String endTime) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.price = price;
            this.manPrice = manPrice;
            this.name = name;
            this.msg = msg;
            this.endTime = endTime;
        }

        int status() {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            return status == USABLE && endTime.compareTo(today) < 0 ? EXPIRED : status;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("price", String.valueOf(price));
            json.addProperty("man_price", String.valueOf(manPrice));
            json.addProperty("name", name);
            json.addProperty("msg", msg);
            json.addProperty("endTime", endTime);
            json.addProperty("status", status());
            json.addProperty("type", type);
            return json;
        }
    }

    private final List<RedPack> list = new ArrayList<>();
    private int lastId = 0;

    RedPacks(StubData data) {
        for (JsonElement element : data.array("redPacks")) {
            JsonObject seed = element.getAsJsonObject();
            RedPack pack = add(seed.get("userId").getAsString(), seed.get("type").getAsInt(), seed.get("price").getAsInt(),
                    seed.get("man_price").getAsInt(), seed.get("name").getAsString(), seed.get("msg").getAsString(),
                    seed.get("endTime").getAsString());
            pack.status = seed.get("status").getAsInt();
        }
    }

    RedPack add(String userId, int type, int price, int manPrice, String name, String msg, String endTime) {
        RedPack pack = new RedPack(++lastId, userId, type, price, manPrice, name, msg, endTime);
        list.add(pack);
        return pack;
    }

    /**
     * The user's packs of that type and status.
     */
    List<RedPack> of(String userId, int type, int status) {
        List<RedPack> packs = new ArrayList<>();
        for (RedPack pack : list) {
            if (pack.userId.equals(userId) && pack.type == type && pack.status() == status) {
                packs.add(pack);
            }
        }
        return packs;
    }

    /**
     * The user's pack redId if it can be taken off an order of that type and total; null for no
     * pack ("", "0"). A pack of another user, used, expired or of the other type is refused.
     */
    RedPack usable(String userId, String redId, int type, int total) throws StubFail {
        if (redId.isEmpty() || "0".equals(redId)) {
            return null;
        }
        for (RedPack pack : list) {
            if (String.valueOf(pack.id).equals(redId) && pack.userId.equals(userId)) {
                if (pack.status() != USABLE || pack.type != type) {
                    throw StubFail.bad("该红包不可用");
                }
                if (total < pack.manPrice) {
                    throw StubFail.bad("订单未满" + pack.manPrice + "元，不能使用该红包");
                }
                return pack;
            }
        }
        throw StubFail.bad("红包不存在");
    }

    void use(String userId, String redId) {
        for (RedPack pack : list) {
            if (String.valueOf(pack.id).equals(redId) && pack.userId.equals(userId)) {
                pack.status = USED;
            }
        }
    }
}
