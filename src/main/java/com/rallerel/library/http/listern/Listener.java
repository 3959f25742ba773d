package com.rallerel.library.http.listern;

import com.rallerel.library.http.HttpExceptionType;

/**
 * 网络请求监听
 */
public interface Listener<T> {

    /**
     * 请求开始
     */
    void start();

    /**
     * 服务器返回数据
     */
    void success(T response);

    /**
     * 请求失败，参数为服务器返回的内容
     */
    void fail(String response);

    /**
     * 网络或解析异常
     */
    void error(HttpExceptionType httpExceptionType);

    /**
     * 请求结束，成功失败都会调用
     */
    void complete();

    /**
     * 是否显示加载框
     */
    boolean isShowLoadDialog();
}
