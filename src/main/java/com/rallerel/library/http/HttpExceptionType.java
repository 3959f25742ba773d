/*
 * Sorts the Throwable of a failed request into five kinds, each with a numeric code and a message
 * for the user. onError logs the throwable and hands the kind to the listener's error callback.
 * listern.Utils can then unpack the kind into its code and message for an ExceptionListern.
 */
package com.rallerel.library.http;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.rallerel.library.http.listern.Listener;
import com.rallerel.library.utils.LogUtils;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 网络异常类型
 */
public enum HttpExceptionType {
    NETWORK_ERROR(1001, "网络连接失败，请检查网络"),
    TIMEOUT_ERROR(1002, "网络连接超时，请稍后重试"),
    SERVER_ERROR(1003, "服务器异常，请稍后重试"),
    PARSE_ERROR(1004, "数据解析错误"),
    UNKNOWN_ERROR(1005, "未知错误");

    private final int code;
    private final String msg;

    HttpExceptionType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 根据异常判断类型
     */
    public static HttpExceptionType getHttpExceptionType(Throwable t) {
        // The checks run in order and the first match wins, so an exception that is an instance of
        // two tested types gets the earlier kind.
        if (t instanceof SocketTimeoutException) {
            return TIMEOUT_ERROR;
        } else if (t instanceof UnknownHostException || t instanceof ConnectException || t instanceof NoRouteToHostException) {
            return NETWORK_ERROR;
        } else if (t instanceof HttpException) {
            // Retrofit raises HttpException for a non-2xx HTTP status, so any such status counts
            // as a server error.
            return SERVER_ERROR;
        } else if (t instanceof JsonParseException || t instanceof MalformedJsonException || t instanceof JSONException
                || t instanceof com.alibaba.fastjson.JSONException || t instanceof ParseException) {
            return PARSE_ERROR;
        }
        // Anything unmatched ends here, including a null t, because instanceof is false for null.
        return UNKNOWN_ERROR;
    }

    /**
     * 把异常交给监听
     */
    public static void onError(Throwable t, Listener listener) {
        LogUtils.e("====网络请求异常=====" + t);
        // With a null listener the throwable is only logged.
        if (listener != null) {
            listener.error(getHttpExceptionType(t));
        }
    }
}
