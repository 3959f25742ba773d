/*
 * Connects HttpExceptionType to ExceptionListern by unpacking an error kind into its code and
 * message.
 */
package com.rallerel.library.http.listern;

import com.rallerel.library.http.HttpExceptionType;

public class Utils {

    /**
     * 把异常类型转成异常码和信息交给监听
     */
    public static void onError(HttpExceptionType type, ExceptionListern listern) {
        if (listern != null) {
            // Example: NETWORK_ERROR arrives as onError(1001, "网络连接失败，请检查网络"). A null listener is
            // skipped.
            listern.onError(type.getCode(), type.getMsg());
        }
    }
}
