// Stand-in for the app's backend: the "My" tab (profile, password, cancellation, notices, help,
// red packs and codes, the order list).
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Notices come from "notices" of the data file ({id, title, content, createTime}; every user gets
 * each), help from "help" ({leaveTime, linePhone, phoneTime, list: [{id, title, content, items:
 * [{title, content}]}]}), exchange codes from "exchangeCodes" ({code, type, price, man_price, name,
 * msg, days}; each code can be exchanged once, for a red pack valid that many days). Which notices
 * each user has read, the used codes, the messages left and the uploaded pictures are kept in
 * memory.
 */
class MyApi {

    private final StubData data;
    private final Users users;
    private final Orders orders;
    private final RedPacks redPacks;
    private final String base;
    private final Map<String, Set<Integer>> read = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    /**
     * Messages left for support: {user id, text}, oldest first.
     */
    private final List<String[]> messages = new ArrayList<>();
    /**
     * Uploaded pictures by file name, served under uploads/.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();

    MyApi(StubServer server) {
        data = server.data;
        users = server.users;
        orders = server.orders;
        redPacks = server.redPacks;
        base = "http://127.0.0.1:" + server.port() + "/";
        server.user("api/getMyInitData", this::getMyInitData);
        server.user("api/updateUserInfo", this::updateUserInfo);
        server.user("api/upload", this::upload);
        server.user("api/updatePwd", this::updatePwd);
        server.user("api/cancel", this::cancel);
        server.user("api/getMsgList", this::getMsgList);
        server.user("api/getNoticInfo", this::getNoticInfo);
        server.user("api/getHelp", this::getHelp);
        server.user("api/leaveMsg", this::leaveMsg);
        server.user("api/redUserList", this::redUserList);
        server.user("api/exchangeCode", this::exchangeCode);
        server.user("api/getOrderList", this::getOrderList);
        server.files("uploads/", "image/jpeg", uploads::get);
    }

    /**
     * The badges: unpaid orders, usable red packs, unread notices. lqNumber (invite rewards to
     * claim) stays 0: no invite rewards are kept here.
     */
    Reply getMyInitData(StubRequest request) {
        String id = request.user.id;
        int unpaid = 0;
        for (Orders.Order order : orders.of(id)) {
            unpaid += order.paid ? 0 : 1;
        }
        int unread = 0;
        for (JsonElement notice : data.array("notices")) {
            unread += readBy(request.user).contains(notice.getAsJsonObject().get("id").getAsInt()) ? 0 : 1;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("orderNumber", unpaid);
        counts.addProperty("redNumber", packs(id, RedPacks.USABLE).size());
        counts.addProperty("msgNumber", unread);
        counts.addProperty("lqNumber", 0);
        return Reply.ok(counts);
    }

    /**
     * Sets the fields sent: userNick (not empty), name, headImg, sex "0"/"1"/"2", birthday
     * (yyyy-MM-dd, or "" for none),
     * isGrass "1"/"2", sls.
     */
    Reply updateUserInfo(StubRequest request) throws StubFail {
        Map<String, String> changes = new HashMap<>();
        for (String key : new String[]{"userNick", "name", "headImg", "sex", "birthday", "isGrass", "sls"}) {
            if (request.params.containsKey(key)) {
                changes.put(key, request.get(key));
            }
        }
        if ("".equals(changes.get("userNick"))) {
            throw StubFail.bad("昵称不能为空");
        }
        if (changes.containsKey("sex") && !changes.get("sex").matches("[012]")) {
            throw StubFail.bad("请选择性别");
        }
        if (changes.containsKey("isGrass") && !changes.get("isGrass").matches("[12]")) {
            throw StubFail.bad("请选择是否戴镜");
        }
        String birthday = changes.get("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            try {
                changes.put("birthday", LocalDate.parse(birthday).toString());
            } catch (DateTimeParseException e) {
                throw StubFail.bad("生日格式错误");
            }
        }
        changes.forEach(request.user::set);
        return Reply.done("修改成功");
    }

    /**
     * A picture in the multipart part "file"; answers its address in no_use.
     */
    Reply upload(StubRequest request) throws StubFail {
        byte[] file = request.files.get("file");
        if (file == null || file.length == 0) {
            throw StubFail.bad("请选择图片");
        }
        String name = request.user.id + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("no_use", base + "uploads/" + name);
        return Reply.ok(answer);
    }

    /**
     * oldPassword (the current one), password (the new one).
     */
    Reply updatePwd(StubRequest request) throws StubFail {
        String old = request.need("oldPassword", "请输入原密码");
        String password = request.need("password", "请输入新密码");
        if (!old.equals(request.user.password)) {
            throw StubFail.bad("原密码错误");
        }
        request.user.password = password;
        return Reply.done("修改成功");
    }

    /**
     * Cancels the account: its token goes stale and its account name, phone, password and WeChat
     * are let go, so nothing logs in to it again (the phone may register anew).
     */
    Reply cancel(StubRequest request) {
        User user = request.user;
        users.expire(user.id);
        user.account = "";
        user.password = "";
        user.set("phone", "");
        user.set("openid", "");
        return Reply.done("注销成功");
    }

    /**
     * page, pageSize: {items: [{id, title, content, createTime, isRead 1 unread / 2 read}]}.
     */
    Reply getMsgList(StubRequest request) throws StubFail {
        JsonArray items = new JsonArray();
        for (JsonElement element : page(request, data.array("notices"))) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            notice.addProperty("isRead", readBy(request.user).contains(notice.get("id").getAsInt()) ? 2 : 1);
            items.add(notice);
        }
        return Reply.ok(list("items", items));
    }

    /**
     * id: the notice, which is read from now on.
     */
    Reply getNoticInfo(StubRequest request) throws StubFail {
        JsonObject notice = byId(data.array("notices"), request.get("id"), "消息不存在");
        readBy(request.user).add(notice.get("id").getAsInt());
        return Reply.ok(notice);
    }

    /**
     * pid "0": the hours, the phone and the categories [{id, title, content}]. pid of a category:
     * {list: its questions [{title, content}]} (page, if sent, beyond 1 is empty).
     */
    Reply getHelp(StubRequest request) throws StubFail {
        JsonObject help = data.object("help");
        String pid = request.need("pid", "帮助分类不能为空");
        if (pid.equals("0")) {
            JsonObject top = help.deepCopy();
            for (JsonElement category : top.getAsJsonArray("list")) {
                category.getAsJsonObject().remove("items");
            }
            return Reply.ok(top);
        }
        JsonArray items = byId(help.getAsJsonArray("list"), pid, "帮助分类不存在").getAsJsonArray("items");
        return Reply.ok(list("list", page(request, items)));
    }

    Reply leaveMsg(StubRequest request) throws StubFail {
        messages.add(new String[]{request.user.id, request.need("content", "请输入留言内容")});
        return Reply.done("留言成功");
    }

    /**
     * type 1 usable, 2 used, 3 expired: the user's red packs of that status, of both kinds.
     */
    Reply redUserList(StubRequest request) throws StubFail {
        String status = matching(request, "type", "[123]", "红包类型错误");
        JsonArray list = new JsonArray();
        for (RedPacks.RedPack pack : packs(request.user.id, Integer.parseInt(status))) {
            list.add(pack.toJson());
        }
        return Reply.ok(list);
    }

    /**
     * code: a code of the data file not used yet becomes a red pack of the user.
     */
    Reply exchangeCode(StubRequest request) throws StubFail {
        String code = request.need("code", "请输入兑换码");
        for (JsonElement element : data.array("exchangeCodes")) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("code").getAsString().equalsIgnoreCase(code)) {
                if (!usedCodes.add(gift.get("code").getAsString())) {
                    throw StubFail.bad("兑换码已使用");
                }
                redPacks.add(request.user.id, gift.get("type").getAsInt(), gift.get("price").getAsInt(),
                        gift.get("man_price").getAsInt(), gift.get("name").getAsString(), gift.get("msg").getAsString(),
                        LocalDate.now().plusDays(gift.get("days").getAsInt()).toString());
                return Reply.done("兑换成功，获得" + gift.get("name").getAsString());
            }
        }
        throw StubFail.bad("兑换码不存在");
    }

    /**
     * type "1" course (VIP card) orders, "2" goods orders, none both; page, pageSize; newest
     * first: {items}. The list tags a course order 3, as the order screens read it, and its
     * totalPrice is what the order costs after its red pack (what the pay screen opened from the
     * list shows and charges).
     */
    Reply getOrderList(StubRequest request) throws StubFail {
        String type = matching(request, "type", "[12]?", "订单类型错误");
        JsonArray all = new JsonArray();
        for (Orders.Order order : orders.of(request.user.id)) {
            boolean goods = order.type == Orders.GOODS;
            if (type.isEmpty() || type.equals(goods ? "2" : "1")) {
                JsonObject item = order.toJson();
                item.addProperty("type", goods ? Orders.GOODS : Orders.COURSE);
                item.addProperty("totalPrice", String.valueOf(order.payPrice()));
                all.add(item);
            }
        }
        return Reply.ok(list("items", page(request, all)));
    }

    /**
     * The parameter, failing with msg unless it matches pattern.
     */
    private static String matching(StubRequest request, String name, String pattern, String msg) throws StubFail {
        String value = request.get(name);
        if (!value.matches(pattern)) {
            throw StubFail.bad(msg);
        }
        return value;
    }

    private Set<Integer> readBy(User user) {
        return read.computeIfAbsent(user.id, id -> new HashSet<>());
    }

    private List<RedPacks.RedPack> packs(String userId, int status) {
        List<RedPacks.RedPack> packs = redPacks.of(userId, RedPacks.VIP, status);
        packs.addAll(redPacks.of(userId, RedPacks.GLASSES, status));
        return packs;
    }

    /**
     * The page asked for (page from 1, pageSize; page 1 of 20 when not sent).
     */
    private static JsonArray page(StubRequest request, JsonArray all) throws StubFail {
        int page;
        int size;
        try {
            page = request.get("page").isEmpty() ? 1 : Integer.parseInt(request.get("page"));
            size = request.get("pageSize").isEmpty() ? 20 : Integer.parseInt(request.get("pageSize"));
        } catch (NumberFormatException e) {
            throw StubFail.bad("页码错误");
        }
        if (page < 1 || size < 1) {
            throw StubFail.bad("页码错误");
        }
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static JsonObject byId(JsonArray list, String id, String unknown) throws StubFail {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw StubFail.bad(unknown);
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add(key, items);
        return answer;
    }
}
