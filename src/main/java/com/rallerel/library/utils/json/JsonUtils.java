/*
 * Wraps fastjson behind a lazily created singleton. getJsonString reads one top-level field as
 * text. FastJson, obtained from buildFastJson, maps JSON to lists or objects. Parse errors are
 * logged and turned into "", an empty list or null instead of being thrown.
 */
package com.rallerel.library.utils.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * json 解析，使用 fastjson
 */
public class JsonUtils {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static JsonUtils jsonUtils;

    public static JsonUtils getInstance() {
        if (jsonUtils == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // creating two instances.
            synchronized (JsonUtils.class) {
                if (jsonUtils == null) {
                    jsonUtils = new JsonUtils();
                }
            }
        }
        return jsonUtils;
    }

    /**
     * 取 json 对象里 key 的值：对象和数组为 json 文本，数字为原样文本（9.90 仍是 "9.90"），
     * 没有这个 key、值为 null 或不是 json 对象时为 ""
     */
    public String getJsonString(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return "";
        }
        try {
            // JSON.parse also accepts arrays and plain values; those are not JSONObjects and fall
            // through to "".
            Object object = JSON.parse(json);
            if (object instanceof JSONObject) {
                Object value = ((JSONObject) object).get(key);
                // toString gives the JSON text of nested objects and arrays, and the number text
                // for numbers.
                return value == null ? "" : value.toString();
            }
        } catch (Exception e) {
            // The error is only logged; the method still returns "" below.
            LogUtils.e("====json解析异常=====" + e.getMessage());
        }
        return "";
    }

    public FastJson buildFastJson() {
        return new FastJson();
    }

    /**
     * json 与对象互转
     */
    public static class FastJson {

        /**
         * 解析失败或为空时返回空清单，不会返回 null
         */
        public <T> List<T> jsonToList(String json, Class<T> clazz) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    List<T> list = JSON.parseArray(json, clazz);
                    // A null result from parseArray is replaced by the new empty list at the end,
                    // so callers can iterate without a null check.
                    if (list != null) {
                        return list;
                    }
                } catch (Exception e) {
                    LogUtils.e("====json转清单异常=====" + e.getMessage());
                }
            }
            return new ArrayList<>();
        }

        /**
         * 解析失败或为空时返回 null
         */
        public <T> T jsonToObj(String json, Class<T> clazz) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                // Text that does not fit clazz throws and becomes null below, the same as empty
                // input.
                return JSON.parseObject(json, clazz);
            } catch (Exception e) {
                LogUtils.e("====json转对象异常=====" + e.getMessage());
                return null;
            }
        }
    }
}
