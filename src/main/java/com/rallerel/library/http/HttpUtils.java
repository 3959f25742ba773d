/*
 * Thin entry point to the request layer: every method passes its arguments unchanged to the
 * RetrofitUtil singleton, so threading, headers and callbacks are all decided there. The instance
 * methods are reached through getInstance(). requestPost is static and needs no instance. addHead
 * and setCertificates act on the shared RetrofitUtil instance and not on a single request.
 */
package com.rallerel.library.http;

import android.content.Context;

import com.rallerel.library.http.listern.DownloadFileListener;
import com.rallerel.library.http.listern.Listener;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 网络请求入口，交给 RetrofitUtil 处理
 */
public class HttpUtils {

    private static HttpUtils httpUtils;

    public static HttpUtils getInstance() {
        // The same double-checked lazy singleton as SharedPreferencesUtil; only the first call
        // creates the instance.
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

    /**
     * POST 请求，参数以 json 提交
     */
    public static void requestPost(String url, HashMap<String, Object> map, Listener listener) {
        RetrofitUtil.getInstance().request(url, map, HttpMethod.POST, listener);
    }

    /**
     * 证书校验。没有配置证书，交给 RetrofitUtil 的是空表，不固定任何证书。
     */
    public void setCertificates(Context context) {
        RetrofitUtil.getInstance().createCertificatePinner(new HashMap<>());
    }

    /**
     * 每个请求都带上的头部，key 或 value 为空时不加
     */
    public void addHead(String key, String value) {
        // The key and value are passed on as given; skipping an empty key or value happens inside
        // RetrofitUtil.
        RetrofitUtil.getInstance().setHead(key, value);
    }

    /**
     * 下载文件
     */
    public void loadFile(String url, DownloadFileListener listener) {
        RetrofitUtil.getInstance().loadFile(url, listener);
    }

    /**
     * POST 请求
     */
    public void request(String url, HashMap<String, Object> map, Listener listener) {
        // No method is given here, so RetrofitUtil chooses how this request is sent.
        RetrofitUtil.getInstance().request(url, map, listener);
    }

    public void request(String url, HashMap<String, Object> map, HttpMethod httpMethod, Listener listener) {
        RetrofitUtil.getInstance().request(url, map, httpMethod, listener);
    }

    /**
     * The map-only send and sendBody differ only in the RetrofitUtil method they reach.
     */
    public void send(String url, HashMap<String, Object> map, Listener listener) {
        RetrofitUtil.getInstance().send(url, map, listener);
    }

    public void sendBody(String url, HashMap<String, Object> map, Listener listener) {
        RetrofitUtil.getInstance().sendBody(url, map, listener);
    }

    /**
     * 上传文件，文件存在时以 multipart 提交
     */
    public void send(String url, HashMap<String, Object> map, File file, HttpMethod httpMethod, Listener listener) {
        RetrofitUtil.getInstance().send(url, map, file, httpMethod, listener);
    }

    /**
     * bodyMode goes to RetrofitUtil untouched, and its values are defined there.
     */
    public void send(String url, HashMap<String, Object> map, File file, HttpMethod httpMethod, Listener listener, int bodyMode) {
        RetrofitUtil.getInstance().send(url, map, file, httpMethod, listener, bodyMode);
    }

    /**
     * 直接提交 body，比如 json 流
     */
    public void sendBody(String url, RequestBody requestBody, HttpMethod httpMethod, Listener listener) {
        RetrofitUtil.getInstance().sendBody(url, requestBody, httpMethod, listener);
    }
}
