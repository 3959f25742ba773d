package com.obdemex.smt;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdemex.smt.kytool.SharePreUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The server's calls as the signed-in user (the stored login), for checks and set-up.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * Posts name/value pairs (with the stored _uid_ and _token_) and answers the envelope
     * {code, msg, data}.
     */
    public static JsonObject call(String path, String... params) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder form = new StringBuilder("_uid_=" + SharePreUtils.getUserId(context) + "&_token_=" + SharePreUtils.getToken(context));
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("smt.base_url") + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The data of a call that must succeed.
     */
    public static com.google.gson.JsonElement data(String path, String... params) throws Exception {
        JsonObject answer = call(path, params);
        if (!"200".equals(answer.get("code").getAsString())) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer.get("data");
    }
}
