// Stand-in for the app's backend: one account.
package com.obdemex.smt.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An account. info holds every field the app reads from the user object (phone, userNick,
 * headImg, isPwd, isPhone, isVip...); id and token are added when it is sent.
 */
class User {

    final String id;
    /**
     * Login name for account login (a phone also works there); "" for WeChat-only users.
     */
    String account;
    /**
     * "" while no password is set.
     */
    String password;
    /**
     * The current token; "" when there is none (never logged in, or made stale).
     */
    String token = "";
    final JsonObject info;

    User(String id, String account, String password, JsonObject info) {
        this.id = id;
        this.account = account;
        this.password = password;
        this.info = info;
    }

    String get(String key) {
        JsonElement value = info.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    void set(String key, String value) {
        info.addProperty(key, value);
    }

    /**
     * The user object as login and getUserInfo send it.
     */
    JsonObject toJson() {
        JsonObject json = info.deepCopy();
        json.addProperty("id", id);
        json.addProperty("token", token);
        return json;
    }
}
