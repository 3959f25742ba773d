// Stand-in for the app's backend: accounts, tokens and SMS codes, kept in memory.
package com.obdemex.smt.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts from the seed users of the data file. Each user has at most one token: a new login
 * replaces the old one, which then is stale (the app then says "账号在别处登录").
 */
class Users {

    private final List<User> list = new ArrayList<>();
    private final Map<String, User> byToken = new HashMap<>();
    /**
     * The last SMS code sent to each phone, until it is used.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final JsonObject defaults;
    private final SecureRandom random = new SecureRandom();
    private int lastId = 10000;

    Users(StubData data) {
        defaults = data.object("userDefaults");
        for (JsonElement element : data.array("users")) {
            JsonObject seed = element.getAsJsonObject().deepCopy();
            String id = seed.remove("id").getAsString();
            String account = seed.remove("account").getAsString();
            String password = seed.remove("password").getAsString();
            JsonObject info = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> field : seed.entrySet()) {
                info.add(field.getKey(), field.getValue());
            }
            list.add(new User(id, account, password, info));
            lastId = Math.max(lastId, Integer.parseInt(id));
        }
    }

    /**
     * A new user with the default fields.
     */
    User add(String account, String password) {
        User user = new User(String.valueOf(++lastId), account, password, defaults.deepCopy());
        list.add(user);
        return user;
    }

    User byId(String id) {
        for (User user : list) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    User byPhone(String phone) {
        for (User user : list) {
            if (user.get("phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Account login takes the account name or the phone.
     */
    User byAccount(String account) {
        for (User user : list) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return byPhone(account);
    }

    User byOpenid(String openid) {
        for (User user : list) {
            if (user.get("openid").equals(openid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Gives the user a fresh token; the previous one goes stale.
     */
    void login(User user) {
        byToken.remove(user.token);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        user.token = token.toString();
        byToken.put(user.token, user);
    }

    /**
     * The user the token belongs to, if it is current and of user uid; else null.
     */
    User byToken(String uid, String token) {
        User user = byToken.get(token);
        return user != null && user.id.equals(uid) ? user : null;
    }

    void expire(String userId) {
        User user = byId(userId);
        if (user != null) {
            byToken.remove(user.token);
            user.token = "";
        }
    }

    /**
     * A fresh 6-digit code for the phone; it replaces the one sent before.
     */
    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /**
     * The code sent to phone and not used yet; null when there is none.
     */
    String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Whether code is the one sent to phone; a right code is used up.
     */
    boolean useCode(String phone, String code) {
        if (code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }
}
