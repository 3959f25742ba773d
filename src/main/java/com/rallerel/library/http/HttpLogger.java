/*
 * Receives each line from OkHttp's logging interceptor and forwards it to LogUtils.d while print
 * is true, which is the default.
 */
package com.rallerel.library.http;

import com.rallerel.library.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络日志，print 为 false 时不输出
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    boolean print = true;

    public void setPrint(boolean print) {
        this.print = print;
    }

    @Override
    public void log(String message) {
        // The flag is read for every line, so switching it off takes effect for all lines that
        // follow.
        if (print) {
            LogUtils.d(message);
        }
    }
}
