package com.obdemex.smt.kytool;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's stored values, all as text in one preferences file. The logged-in user is kept as
 * the whole user JSON and as one key per field of it (id, token, phone, userNick...), so that
 * getUserId and getToken read the id and token of the last login.
 */
public class SharePreUtils {

    private static final String SP_NAME = "smt_user";
    private static final String USER_INFO = "user_info";
    private static final String USER_ID = "userId";
    private static final String USER_TOKEN = "userToken";
    /**
     * What a log-out forgets besides the user's own fields.
     */
    private static final String[] LOGIN_KEYS = {USER_INFO, USER_ID, USER_TOKEN, "login_name", "login_pwd",
            "login_menth", "login_wx_id", "login_wx_name", "login_wx_head_img", "wx_login", "wxLogin",
            "phone", "userName", "headImg", "isVip", "isNew"};

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getValueInfo(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putValueInfo(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    public static String getToken(Context context) {
        return getValueInfo(context, USER_TOKEN);
    }

    public static String getUserId(Context context) {
        return getValueInfo(context, USER_ID);
    }

    public static void putLoginNamePwd(Context context, String name, String pwd) {
        getSp(context).edit().putString("login_name", name).putString("login_pwd", pwd).apply();
    }

    /**
     * Stores the user JSON of a login: id under userId, token under userToken, userNick under
     * userName, every other field under its own name.
     */
    public static void putUserInfo(Context context, String userJson) {
        SharedPreferences.Editor editor = getSp(context).edit().putString(USER_INFO, userJson);
        try {
            JSONObject user = new JSONObject(userJson);
            Iterator<String> keys = user.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = user.optString(key);
                if ("id".equals(key)) {
                    editor.putString(USER_ID, value);
                } else if ("token".equals(key)) {
                    editor.putString(USER_TOKEN, value);
                } else if ("userNick".equals(key)) {
                    editor.putString("userName", value);
                } else if (!(user.opt(key) instanceof JSONObject)) {
                    editor.putString(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static void clearUserInfo(Context context) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor editor = sp.edit();
        String userJson = sp.getString(USER_INFO, "");
        try {
            Iterator<String> keys = new JSONObject(userJson).keys();
            while (keys.hasNext()) {
                editor.remove(keys.next());
            }
        } catch (Exception e) {
            // no user stored
        }
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
