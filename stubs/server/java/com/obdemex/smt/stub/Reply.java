// Stand-in for the app's backend: the successful answer of one handler.
package com.obdemex.smt.stub;

/**
 * msg and data of a "200" answer. data is any Gson-serialisable value; "" when there is nothing.
 */
class Reply {

    final String msg;
    final Object data;

    private Reply(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }

    static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }

    static Reply ok(Object data) {
        return new Reply("成功", data);
    }

    /**
     * Success with nothing to send back.
     */
    static Reply done(String msg) {
        return new Reply(msg, "");
    }
}
