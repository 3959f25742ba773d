/*
 * Shared settings for the request layer. The code, msg and data keys and the success code describe
 * the reply envelope that callers check. getBaseUrl gives the address that relative @Url paths
 * resolve against. The builders wrap JSON text, files and plain text values as the OkHttp bodies
 * and parts that ApiLibService's body and multipart endpoints take.
 */
package com.rallerel.library.http;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 网络请求配置
 */
public class Config {

    /**
     * 数据获取成功的状态码
     */
    public static final String DATA_OK_CODE = "200";
    /**
     * Names of the fields in the reply envelope; they match the fields of BaseMode.
     */
    public static final String DATA_KEY_CODE = "code";
    public static final String DATA_KEY_MSG = "msg";
    public static final String DATA_KEY_DATA = "data";

    /**
     * token 失效时发出的广播
     */
    public static final String TOKEN_ERROR = "com.rallerel.library.TOKEN_ERROR";

    /**
     * 服务器地址，取自系统属性 smt.base_url，没有设置时用本机。总是以 / 结尾。
     */
    public static String getBaseUrl() {
        String url = System.getProperty("smt.base_url");
        if (TextUtils.isEmpty(url)) {
            url = "http://127.0.0.1:8080/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * json 流
     */
    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 文件流
     */
    public static RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    /**
     * 上传文件时的普通文本参数，每个值以文本形式作为一个 part
     */
    public static Map<String, RequestBody> getFileHashMap(HashMap<String, Object> map) {
        Map<String, RequestBody> parts = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // String.valueOf turns a number into its decimal text and a null value into the
                // text "null"; for example 5 becomes "5".
                parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(entry.getValue())));
            }
        }
        return parts;
    }

    /**
     * 上传的文件，表单名为 file
     */
    public static MultipartBody.Part getMultipartBody(File file) {
        // The part uses the file's own name as its filename and an octet-stream body read from the
        // file.
        return MultipartBody.Part.createFormData("file", file.getName(), getRequestBody(file));
    }
}
