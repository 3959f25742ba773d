/*
 * Collects request parameters in a JSONObject and optional files in a list, then turns them into
 * an OkHttp RequestBody. Callers chain put and addFile, then call getBody. With no files, the JSON
 * text goes to Config.getRequestBody. With any file, each parameter becomes a form field beside
 * the file parts. Errors raised while storing or reading a value are printed and skipped rather
 * than thrown.
 */
package com.obdemex.smt.mode;

import com.rallerel.library.http.Config;
import com.rallerel.library.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//===========请求参数的封装方法
public final class BodyBean {
    JSONObject object = null;
    /**
     * Stays null until the first addFile call; getBody uses this to choose between the two kinds
     * of body.
     */
    List<File> files = null;

    public BodyBean() {
        object = new JSONObject();
    }

    public BodyBean put(String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public BodyBean put(String key, int value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The float is widened to double before it is stored, so it reads back later as a Double.
     */
    public BodyBean put(String key, float value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * org.json rejects NaN and infinite doubles; such a value is not stored, and the exception is
     * printed.
     */
    public BodyBean put(String key, double value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public BodyBean put(String key, List value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public BodyBean put(String key, boolean value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Object get(String key) {
        return get(key, null);
    }

    /**
     * A missing key makes object.get throw, so the default is returned instead; get(key) passes
     * null, so an absent key reads as null.
     */
    public Object get(String key, Object defaultvalue) {
        try {
            return object.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultvalue;
    }

    public BodyBean addFile(File file) {
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(file);
        return this;
    }

    public RequestBody getBody() {
        // One file is enough to switch the whole body to multipart form-data. Every file uses the
        // form name "file".
        if (files != null && files.size() > 0) {//有文件进行提交
            // For example, put("id", 5) plus one file gives a part named "file" followed by a
            // field id with the text "5".
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                builder.addFormDataPart("file", file.getName(), Config.getRequestBody(file));
            }
            //普通参数
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    // A value of any type not matched below is left out of the form without a
                    // message.
                    Object value = object.get(key);
                    if (value instanceof String) {
                        builder.addFormDataPart(key, object.getString(key));
                    } else if (value instanceof Integer) {
                        builder.addFormDataPart(key, object.getInt(key) + "");
                    } else if (value instanceof Float) {
                        builder.addFormDataPart(key, object.get(key) + "");
                    } else if (value instanceof Double) {
                        builder.addFormDataPart(key, object.getDouble(key) + "");
                    } else if (value instanceof Boolean) {
                        builder.addFormDataPart(key, object.getBoolean(key) + "");
                    } else if (value instanceof List) {
                        // A list is sent as its toString text; for example, a list of 1 and 2
                        // becomes [1, 2].
                        builder.addFormDataPart(key, object.get(key).toString());
                    }

                } catch (JSONException e) {
                    // A failed key is logged, and the loop goes on with the next key.
                    e.printStackTrace();
                    LogUtils.e("===BodyBean===参数解析异常=======" + e.getMessage());
                }
            }
            return builder.build();
        } else {//不包含文件
            return Config.getRequestBody(toString());
        }
    }

    /**
     * Returns the JSON text of the parameters only; files are not part of it.
     */
    @Override
    public String toString() {
        return object.toString();
    }
}
