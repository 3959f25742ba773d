// Stand-in for the app's backend: a refused call.
package com.obdemex.smt.stub;

/**
 * Thrown by a handler to answer a failure code with its message (data "").
 */
class StubFail extends Exception {

    final String code;

    StubFail(String code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * Bad input: empty field, wrong password or code, unknown id.
     */
    static StubFail bad(String msg) {
        return new StubFail(StubServer.BAD, msg);
    }
}
