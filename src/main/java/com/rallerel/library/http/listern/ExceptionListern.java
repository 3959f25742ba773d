package com.rallerel.library.http.listern;

/**
 * 异常监听
 */
public interface ExceptionListern {

    /**
     * @param code 异常码，见 HttpExceptionType
     * @param msg  异常信息
     */
    void onError(int code, String msg);
}
