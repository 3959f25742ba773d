// Stand-in for the app's backend: texts and lists that need no user.
package com.obdemex.smt.stub;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/**
 * api/agreement and api/quhaoList, answered from the data file, and the web pages h5/NAME the
 * agreements link to (the data file's "h5": {NAME: page}).
 */
class InfoApi {

    private final StubData data;

    InfoApi(StubServer server) {
        data = server.data;
        server.open("api/agreement", this::agreement);
        server.open("api/quhaoList", this::quhaoList);
        server.files("h5/", "text/html; charset=utf-8", name -> {
            JsonElement page = data.object("h5").get(name);
            return page == null ? null : page.getAsString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /**
     * The text of one type ({title, content, property}), e.g. "20" splash "NAME&INFO".
     */
    Reply agreement(StubRequest request) throws StubFail {
        String type = request.need("type", "类型不能为空");
        JsonElement agreement = data.object("agreements").get(type);
        if (agreement == null) {
            throw StubFail.bad("没有该类型的协议");
        }
        return Reply.ok(agreement);
    }

    /**
     * The area codes [{name, quhao, type}]; the first is the default.
     */
    Reply quhaoList(StubRequest request) {
        return Reply.ok(data.array("quhao"));
    }
}
