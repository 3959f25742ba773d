// Stand-in for the app's backend: the main screen's popups, the training tab, its H5 games and
// eye exercises, and the home ad.
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A day of training is "groups" groups of "perGroup" trainings each: an H5 game played to its end
 * (the game page reports it to api/gameEnd) or an eye exercise (endGameEye; one of each list
 * counts). The first training starts group 1, which must be done within groupSeconds; after a
 * group comes a rest of restSeconds, then the next group runs. Each counted training adds
 * "points" to the score; the last group leaves a prize to claim (showDialog type "1", getPrize).
 * Pages are h5/game/ID.html; the placeholder media (stubs/media) are served as media/NAME.
 */
class TrainApi {

    private final StubServer server;
    private final StubData data;
    private final JsonObject training;
    private final Path media;
    private final Map<String, Day> days = new HashMap<>();
    private final Map<String, int[]> adLog = new HashMap<>();

    /**
     * One user's training today, and the token whose entry popups were sent.
     */
    private static class Day {
        LocalDate date;
        int groupsDone;
        /**
         * Trainings counted in the running group; games whose page was opened and not ended.
         */
        final Set<String> done = new HashSet<>();
        final Set<String> started = new HashSet<>();
        /**
         * End of the running group, end of the rest (seconds; 0 = none).
         */
        long deadline;
        long restUntil;
        boolean prize;
        String greeted = "";
    }

    TrainApi(StubServer server) {
        this.server = server;
        data = server.data;
        training = data.object("training");
        media = data.file.resolveSibling("media");
        server.user("api/showDialog", this::showDialog);
        server.user("api/getPrize", this::getPrize);
        server.user("api/getGamesList", this::getGamesList);
        server.user("api/getGameData", this::getGameData);
        server.user("api/getGameEyeList", this::getGameEyeList);
        server.user("api/endGameEye", this::endGameEye);
        server.user("api/gameEnd", this::gameEnd);
        server.user("api/getHomeAd", request -> Reply.ok(data.object("homeAd")));
        server.user("api/homeAdLog", this::homeAdLog);
        server.folder("h5/game/", this::gamePage);
        server.folder("media/", this::mediaFile);
        server.files("img/game/", "image/png", ShopApi::picture);
    }

    private int number(String key) {
        return training.get(key).getAsInt();
    }

    /**
     * The user's day, brought to the server's present: a new date starts afresh (a prize left
     * unclaimed stays), an ended rest starts the next group, an expired group starts again (or,
     * with no group done, the day is back at its start).
     */
    private Day day(User user) {
        long now = server.now();
        Day day = days.computeIfAbsent(user.id, id -> new Day());
        LocalDate today = LocalDate.ofEpochDay(Math.floorDiv(now + StubServer.DAY_OFFSET, 86400));
        if (!today.equals(day.date)) {
            day.date = today;
            day.groupsDone = 0;
            day.done.clear();
            day.started.clear();
            day.deadline = 0;
            day.restUntil = 0;
        }
        if (day.restUntil > 0 && now >= day.restUntil) {
            day.deadline = day.restUntil + number("groupSeconds");
            day.restUntil = 0;
        }
        while (day.deadline > 0 && now >= day.deadline) {
            day.done.clear();
            day.deadline = day.groupsDone == 0 ? 0 : day.deadline + number("groupSeconds");
        }
        return day;
    }

    /**
     * 0 not begun today, 1 a group running, 2 resting before the next group, 3 all done.
     */
    private int state(Day day) {
        if (day.groupsDone >= number("groups")) {
            return 3;
        }
        return day.restUntil > 0 ? 2 : day.deadline > 0 ? 1 : 0;
    }

    /**
     * Counts one training (a game id, or "eye" + list type) in the running group; the points it
     * earned, 0 when it does not count (resting, all done, or already done in this group).
     */
    private int count(User user, Day day, String key) {
        int state = state(day);
        if (state >= 2 || !day.done.add(key)) {
            return 0;
        }
        long now = server.now();
        if (day.deadline == 0) {
            day.deadline = now + number("groupSeconds");
        }
        if (day.done.size() >= number("perGroup")) {
            day.groupsDone++;
            day.done.clear();
            day.deadline = 0;
            if (day.groupsDone >= number("groups")) {
                day.prize = true;
            } else {
                day.restUntil = now + number("restSeconds");
            }
        }
        addScore(user, number("points"));
        return number("points");
    }

    /**
     * The ranking is the user's place among the board's scores and the other users.
     */
    private void addScore(User user, int points) {
        int score = Integer.parseInt(user.get("score")) + points;
        int ranking = 1;
        for (JsonElement other : training.getAsJsonArray("rankScores")) {
            ranking += other.getAsInt() > score ? 1 : 0;
        }
        for (String id : days.keySet()) {
            User other = server.users.byId(id);
            ranking += other != user && other != null && Integer.parseInt(other.get("score")) > score ? 1 : 0;
        }
        user.set("score", String.valueOf(score));
        user.set("ranking", String.valueOf(ranking));
    }

    /**
     * The entry popups: the announcement and an offer once per login (VIP for a member-to-be,
     * "go train" before the day's first training), and the prize whenever one waits.
     */
    Reply showDialog(StubRequest request) {
        Day day = day(request.user);
        JsonObject dialog = data.object("mainDialog");
        JsonObject answer = new JsonObject();
        boolean vip = "1".equals(request.user.get("isVip"));
        boolean first = !request.user.token.equals(day.greeted);
        day.greeted = request.user.token;
        answer.addProperty("isVip", vip ? "1" : "0");
        answer.addProperty("gongGao", first ? dialog.get("gongGao").getAsString() : "");
        JsonObject message = null;
        String type = "";
        if (day.prize) {
            type = "1";
            message = training.getAsJsonObject("prize");
        } else if (first && !vip) {
            type = "2";
            message = dialog.getAsJsonObject("vip");
        } else if (first && state(day) == 0) {
            type = "3";
            message = dialog.getAsJsonObject("train");
        }
        answer.addProperty("type", type);
        answer.addProperty("title", message == null || !message.has("title") ? "" : message.get("title").getAsString());
        answer.addProperty("content", message == null ? "" : message.get("content").getAsString());
        return Reply.ok(answer);
    }

    Reply getPrize(StubRequest request) throws StubFail {
        Day day = day(request.user);
        if (!day.prize) {
            throw StubFail.bad("暂无可领取的奖励");
        }
        day.prize = false;
        addScore(request.user, training.getAsJsonObject("prize").get("score").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("score", request.user.get("score"));
        return Reply.ok("领取成功", answer);
    }

    /**
     * Games (type 1) with their state, isFin: 0 not open now (resting), 1 done in this group or
     * today, 2 opened and not ended, 3 ready to play. Tools (type 2) open by gameType. Also the
     * user card and the tab's one message.
     */
    Reply getGamesList(StubRequest request) {
        User user = request.user;
        Day day = day(user);
        int state = state(day);
        JsonArray games = new JsonArray();
        for (JsonElement element : training.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject().deepCopy();
            String id = game.get("id").getAsString();
            if (game.get("type").getAsInt() == 1) {
                game.addProperty("gameUrl", "h5/game/" + id + ".html?uid=" + user.id + "&token=" + user.token);
                game.addProperty("isFin", state == 3 || day.done.contains(id) ? 1 : state == 2 ? 0
                        : day.started.contains(id) ? 2 : 3);
            }
            games.add(game);
        }
        JsonObject messages = training.getAsJsonObject("tabMessage");
        JsonObject message = messages.getAsJsonObject(!"1".equals(user.get("isVip")) ? "notVip" : state == 3 ? "done" : "tips");
        JsonObject answer = new JsonObject();
        answer.addProperty("msgType", message.get("type").getAsString());
        answer.addProperty("msgTitle", message.get("title").getAsString());
        answer.addProperty("msgContent", message.get("content").getAsString());
        answer.add("userInfo", user.toJson());
        answer.add("gameList", games);
        return Reply.ok(answer);
    }

    /**
     * type (see state); group: the running group's number, or the groups done; trainNumber and
     * syTrainNumber: done and still to do in the running group; endtime: seconds left of the
     * group or of the rest.
     */
    Reply getGameData(StubRequest request) {
        Day day = day(request.user);
        int state = state(day);
        long now = server.now();
        JsonObject answer = new JsonObject();
        answer.addProperty("type", String.valueOf(state));
        answer.addProperty("group", String.valueOf(day.groupsDone + (state == 1 ? 1 : 0)));
        answer.addProperty("trainNumber", String.valueOf(day.done.size()));
        answer.addProperty("syTrainNumber", String.valueOf(number("perGroup") - day.done.size()));
        answer.addProperty("endtime", String.valueOf(state == 1 ? day.deadline - now : state == 2 ? day.restUntil - now : 0));
        return Reply.ok(answer);
    }

    Reply getGameEyeList(StubRequest request) throws StubFail {
        JsonElement list = training.getAsJsonObject("eyeList").get(request.need("type", "类型不能为空"));
        if (list == null) {
            throw StubFail.bad("没有该类型的训练");
        }
        return Reply.ok(list);
    }

    /**
     * id of an exercise; the same exercise may be ended again (the app reports it twice).
     */
    Reply endGameEye(StubRequest request) throws StubFail {
        String id = request.need("id", "训练不存在");
        for (Map.Entry<String, JsonElement> list : training.getAsJsonObject("eyeList").entrySet()) {
            for (JsonElement item : list.getValue().getAsJsonArray()) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return points(count(request.user, day(request.user), "eye" + list.getKey()));
                }
            }
        }
        throw StubFail.bad("训练不存在");
    }

    /**
     * Called by the game page when a game is played to its end: id of the game.
     */
    Reply gameEnd(StubRequest request) throws StubFail {
        String id = request.need("id", "游戏不存在");
        if (game(id) == null) {
            throw StubFail.bad("游戏不存在");
        }
        Day day = day(request.user);
        day.started.remove(id);
        return points(count(request.user, day, id));
    }

    private static Reply points(int points) {
        JsonObject answer = new JsonObject();
        answer.addProperty("points", points);
        return Reply.ok(points > 0 ? "训练完成" : "本次训练不计入", answer);
    }

    private JsonObject game(String id) {
        for (JsonElement element : training.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            if (game.get("id").getAsString().equals(id) && game.get("type").getAsInt() == 1) {
                return game;
            }
        }
        return null;
    }

    /**
     * id of the ad, type 1 image tapped, 2 closed: counted per ad.
     */
    Reply homeAdLog(StubRequest request) throws StubFail {
        String id = request.get("id");
        String type = request.get("type");
        if (!id.equals(data.object("homeAd").get("id").getAsString()) || !type.matches("[12]")) {
            throw StubFail.bad("广告不存在");
        }
        adLog.computeIfAbsent(id, key -> new int[2])[Integer.parseInt(type) - 1]++;
        return Reply.done("成功");
    }

    /**
     * The page of game ID, opened with the user's uid and token: the game is then "started". Its
     * script reports the end to api/gameEnd, then hands the result to the app's "control" bridge.
     */
    StubServer.Content gamePage(StubRequest request, String name) {
        String id = name.replaceFirst("\\.html$", "");
        JsonObject game = game(id);
        User user = server.users.byToken(request.get("uid"), request.get("token"));
        if (game == null || !name.endsWith(".html")) {
            return null;
        }
        if (user != null && state(day(user)) < 2) {
            day(user).started.add(id);
        }
        String page = PAGE.replace("{name}", game.get("name").getAsString())
                .replace("{des}", game.get("des").getAsString()).replace("{id}", id);
        return new StubServer.Content("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The media the data names (exercise audio and video, the ad image): one placeholder file per
     * kind.
     */
    StubServer.Content mediaFile(StubRequest request, String name) {
        String all = training.get("eyeList").toString() + data.object("homeAd");
        if (!all.contains("media/" + name + "\"")) {
            return null;
        }
        String kind = name.substring(name.lastIndexOf('.') + 1);
        try {
            return new StubServer.Content(kind.equals("png") ? "image/png" : kind.equals("mp4") ? "video/mp4" : "audio/mpeg",
                    Files.readAllBytes(media.resolve(kind.equals("png") ? "ad.png" : kind.equals("mp4") ? "clip.mp4" : "tone.mp3")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final String PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>{name}</title></head>
            <body style="text-align:center;font-family:sans-serif">
            <h2>{name}</h2><p>{des}</p>
            <p>点中圆点 <b id="n">0</b>/10 次</p>
            <div style="position:relative;height:240px">
            <div id="dot" onclick="hit()" style="position:absolute;width:44px;height:44px;border-radius:22px;background:#FE4D93"></div>
            </div>
            <button onclick="control.appH5Game('exit')">退出游戏</button>
            <script>
            var n = 0;
            function hit() {
              n++;
              document.getElementById('n').textContent = n;
              var dot = document.getElementById('dot');
              dot.style.left = Math.floor(Math.random() * 200) + 'px';
              dot.style.top = Math.floor(Math.random() * 190) + 'px';
              if (n == 10) end();
            }
            function end() {
              var x = new XMLHttpRequest();
              x.open('POST', '/api/gameEnd');
              x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
              x.onloadend = function () {
                var r = {};
                try { r = JSON.parse(x.responseText); } catch (e) {}
                var text = r.code == '200' ? r.msg + '，得' + r.data.points + '积分' : (r.msg || '网络错误');
                control.appH5Game('title:游戏结束;content:' + text + ';type:1');
              };
              x.send('id={id}&_uid_=' + encodeURIComponent(new URLSearchParams(location.search).get('uid'))
                + '&_token_=' + encodeURIComponent(new URLSearchParams(location.search).get('token')));
            }
            </script>
            </body></html>
            """;
}
