// Stand-in for the app's backend: texts and lists that need no user.
package com.obdemex.smt.stub;

import com.google.gson.JsonElement;

/**
 * api/agreement and api/quhaoList, answered from the data file.
 */
class InfoApi {

    private final StubData data;

    InfoApi(StubServer server) {
        data = server.data;
        server.open("api/agreement", this::agreement);
        server.open("api/quhaoList", this::quhaoList);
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
