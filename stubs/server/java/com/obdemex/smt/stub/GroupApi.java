// Stand-in for the app's backend: group buying (groups, their orders, the users' group records)
// and the users' invitations.
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups come from "groupBuys" of the data file: one team each, of tuanNumber people, open until
 * its end time ("hours" after the server starts; negative: already over), with the members who
 * joined before. A paid group order ("1") puts the user in the team (the first one opens it);
 * once full the group has succeeded, at its end time unfull it has failed. Buying alone ("0")
 * pays the single price (origPrice) and is done at once. Every paid order is one more sold and one
 * more record in the user's groups. Rules come from "socreStrategy" by type, invited friends from
 * "invitations" by user id.
 */
class GroupApi {

    static final int PAGE_SIZE = 10;

    private static class Group {
        final JsonObject info;
        final long end;
        final List<JsonObject> members = new ArrayList<>();
        String successTime = "";

        Group(JsonObject info, long end) {
            this.info = info;
            this.end = end;
        }

        String id() {
            return info.get("id").getAsString();
        }

        boolean full() {
            return members.size() >= info.get("tuanNumber").getAsInt();
        }

        long cha() {
            return Math.max(0, (end - System.currentTimeMillis()) / 1000);
        }

        /**
         * 1 succeeded (full), 2 failed (over before full), 3 running.
         */
        int state() {
            return full() ? 1 : cha() == 0 ? 2 : 3;
        }

        boolean has(String userId) {
            return members.stream().anyMatch(m -> m.has("userId") && m.get("userId").getAsString().equals(userId));
        }
    }

    /**
     * One paid order in the user's groups. type "0" bought alone (a group of one, done at once),
     * "1" joined, "2" opened; refused: paid when it could no longer join (full, over, already in),
     * so failed and refunded.
     */
    private record Record(int id, String userId, Group group, String type, String price, String createTime, boolean refused) {
        /**
         * The record as my groups, its detail and the screen after paying read it; me is the user.
         */
        JsonObject toJson(JsonObject me) {
            boolean alone = "0".equals(type);
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("type", type);
            json.addProperty("groupType", alone ? 1 : refused ? 2 : group.state());
            json.addProperty("successTime", alone ? createTime : group.successTime);
            json.addProperty("endTime", time(group.end));
            json.addProperty("cha", group.cha());
            json.addProperty("createTime", createTime);
            json.add("origPrice", group.info.get("origPrice"));
            json.addProperty("price", price);
            json.add("groupTitle", group.info.get("title"));
            json.addProperty("groupNumber", alone ? 1 : group.info.get("tuanNumber").getAsInt());
            json.add("groupLogo", group.info.get("img"));
            json.addProperty("groupId", group.id());
            JsonArray users = new JsonArray();
            for (JsonObject member : alone ? List.of(me) : group.members) {
                users.add(member);
            }
            json.add("groupUserList", users);
            return json;
        }
    }

    private final StubData data;
    private final String base;
    private final Users users;
    private final Orders orders;
    private final List<Group> groups = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    /**
     * Unpaid group orders: order id to "0" (alone) or "1" (group).
     */
    private final Map<String, String> pending = new HashMap<>();
    /**
     * Who joined which group, newest first (the list's notices).
     */
    private final List<String> notices = new ArrayList<>();

    GroupApi(StubServer server) {
        data = server.data;
        base = "http://127.0.0.1:" + server.port() + "/";
        users = server.users;
        orders = server.orders;
        long now = System.currentTimeMillis();
        for (JsonElement element : data.array("groupBuys")) {
            JsonObject info = element.getAsJsonObject().deepCopy();
            Group group = new Group(info, now + info.remove("hours").getAsLong() * 3600_000L);
            for (JsonElement seed : info.remove("members").getAsJsonArray()) {
                JsonObject member = seed.getAsJsonObject();
                User user = member.has("userId") ? users.byId(member.get("userId").getAsString()) : null;
                if (user != null) {
                    member = member(user);
                    records.add(new Record(records.size() + 1, user.id, group, group.members.isEmpty() ? "2" : "1",
                            info.get("price").getAsString(), time(group.end - 24 * 3600_000L), false));
                }
                join(group, member);
            }
            groups.add(group);
        }
        server.user("api/getGroupList", this::getGroupList);
        server.user("api/getSocreStrategy", this::getSocreStrategy);
        server.user("api/getGroupInfo", this::getGroupInfo);
        server.user("api/addGroupOrder", this::addGroupOrder);
        server.user("api/getMyGroupList", this::getMyGroupList);
        server.user("api/getMyGroupInfo", this::getMyGroupInfo);
        server.user("api/getJoinGroupInfo", this::getJoinGroupInfo);
        server.user("api/getInvitationPage", this::getInvitationPage);
        server.files("img/head/", "image/png", GroupApi::head);
        orders.onPaid(this::paid);
    }

    /**
     * The running groups (page from 1) and the latest joins as notices {title}.
     */
    Reply getGroupList(StubRequest request) throws StubFail {
        int page = ShopApi.number(request.get("page"), "页码错误");
        JsonArray list = new JsonArray();
        int index = 0;
        for (Group group : groups) {
            if (group.state() == 3 && index++ / PAGE_SIZE == page - 1) {
                list.add(groupJson(group));
            }
        }
        JsonArray msgList = new JsonArray();
        for (String notice : notices.subList(0, Math.min(5, notices.size()))) {
            JsonObject msg = new JsonObject();
            msg.addProperty("title", notice);
            msgList.add(msg);
        }
        JsonObject answer = new JsonObject();
        answer.add("groupList", list);
        answer.add("msgList", msgList);
        return Reply.ok(answer);
    }

    Reply getSocreStrategy(StubRequest request) throws StubFail {
        JsonElement rules = data.object("socreStrategy").get(request.need("type", "类型不能为空"));
        if (rules == null) {
            throw StubFail.bad("没有该类型的说明");
        }
        return Reply.ok(rules);
    }

    Reply getGroupInfo(StubRequest request) throws StubFail {
        return Reply.ok(groupJson(group(request.need("id", "拼团不存在"))));
    }

    /**
     * id (the group), type "0" alone or "1" in the group. Answers the unpaid order's id and price.
     */
    Reply addGroupOrder(StubRequest request) throws StubFail {
        Group group = group(request.need("id", "拼团不存在"));
        String type = request.get("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw StubFail.bad("请选择购买方式");
        }
        if (group.state() == 2) {
            throw StubFail.bad("拼团已结束");
        }
        if ("1".equals(type) && group.has(request.user.id)) {
            throw StubFail.bad("您已在该拼团中");
        }
        if ("1".equals(type) && group.full()) {
            throw StubFail.bad("该拼团已满员");
        }
        Orders.Order order = orders.add(request.user.id, Orders.GOODS);
        order.groupId = group.id();
        order.title = group.info.get("title").getAsString();
        order.totalPrice = group.info.get("1".equals(type) ? "price" : "origPrice").getAsInt();
        order.proId = group.info.get("goodsId").getAsString();
        order.img = group.info.get("img").getAsString();
        pending.put(order.orderId, type);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", order.orderId);
        answer.addProperty("price", String.valueOf(order.totalPrice));
        return Reply.ok(answer);
    }

    /**
     * The user's group records, newest first; page from 1, pageSize a page (default 20).
     */
    Reply getMyGroupList(StubRequest request) throws StubFail {
        int page = ShopApi.number(request.get("page"), "页码错误");
        int size = request.get("pageSize").isEmpty() ? 20 : ShopApi.number(request.get("pageSize"), "页码错误");
        List<Record> mine = mine(request.user);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i).toJson(member(request.user)));
        }
        return Reply.ok(list);
    }

    Reply getMyGroupInfo(StubRequest request) throws StubFail {
        String id = request.need("id", "拼团记录不存在");
        for (Record record : mine(request.user)) {
            if (String.valueOf(record.id).equals(id)) {
                return Reply.ok(record.toJson(member(request.user)));
            }
        }
        throw StubFail.bad("拼团记录不存在");
    }

    /**
     * The user's latest group record (shown after paying).
     */
    Reply getJoinGroupInfo(StubRequest request) throws StubFail {
        List<Record> mine = mine(request.user);
        if (mine.isEmpty()) {
            throw StubFail.bad("暂无拼团记录");
        }
        return Reply.ok(mine.get(0).toJson(member(request.user)));
    }

    Reply getInvitationPage(StubRequest request) {
        JsonElement invited = data.object("invitations").get(request.user.id);
        JsonObject answer = new JsonObject();
        answer.add("invitationUserList", invited == null ? new JsonArray() : invited);
        return Reply.ok(answer);
    }

    private void paid(Orders.Order order) {
        String type = pending.remove(order.orderId);
        if (type == null) {
            return;
        }
        Group group = groups.stream().filter(g -> g.id().equals(order.groupId)).findFirst().orElseThrow();
        group.info.addProperty("sellNumber", group.info.get("sellNumber").getAsInt() + 1);
        User user = users.byId(order.userId);
        boolean refused = "1".equals(type) && (group.state() != 3 || group.has(user.id));
        if ("1".equals(type) && !refused) {
            type = group.members.isEmpty() ? "2" : "1";
            join(group, member(user));
            if (group.full()) {
                group.successTime = time(System.currentTimeMillis());
            }
        }
        records.add(new Record(records.size() + 1, user.id, group, type, String.valueOf(order.totalPrice),
                time(System.currentTimeMillis()), refused));
    }

    private void join(Group group, JsonObject member) {
        group.members.add(member);
        notices.add(0, member.get("userName").getAsString() + " 参加了" + group.info.get("title").getAsString());
    }

    private static JsonObject groupJson(Group group) {
        JsonObject json = group.info.deepCopy();
        json.addProperty("cha", group.cha());
        return json;
    }

    private Group group(String id) throws StubFail {
        for (Group group : groups) {
            if (group.id().equals(id)) {
                return group;
            }
        }
        throw StubFail.bad("拼团不存在");
    }

    private List<Record> mine(User user) {
        List<Record> mine = new ArrayList<>();
        for (Record record : records) {
            if (record.userId.equals(user.id)) {
                mine.add(0, record);
            }
        }
        return mine;
    }

    /**
     * The user as a group shows its members; without an avatar of their own, the default one.
     */
    private JsonObject member(User user) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", user.id);
        member.addProperty("userName", user.get("userNick"));
        member.addProperty("headImg", user.get("headImg").isEmpty() ? base + "img/head/u" + user.id + ".png" : user.get("headImg"));
        return member;
    }

    /**
     * A default avatar ("<name>.png"), one colour per name.
     */
    static byte[] head(String name) {
        return VisionApi.plain(96, 0xFF808080 | name.hashCode() & 0x7F7F7F);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
