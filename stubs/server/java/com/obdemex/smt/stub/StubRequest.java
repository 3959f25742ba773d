// Stand-in for the app's backend: the parameters of one call.
package com.obdemex.smt.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parameters from the query string and from the body. The body kind is told from the body itself
 * (JSON object, multipart, or url-encoded form), not from Content-Type: the app adds a JSON
 * content type to every request, whatever the body is.
 */
class StubRequest {

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    final Map<String, String> params = new HashMap<>();
    /**
     * Uploaded files of a multipart body, by part name.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * The caller, set for user paths only.
     */
    User user;

    static StubRequest read(HttpExchange exchange) throws IOException {
        StubRequest request = new StubRequest();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            request.readForm(query);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        // ISO-8859-1 keeps one char per byte, so file bytes survive the multipart split.
        String raw = new String(body, StandardCharsets.ISO_8859_1).trim();
        if (raw.startsWith("{")) {
            request.readJson(new String(body, StandardCharsets.UTF_8));
        } else if (raw.startsWith("--")) {
            request.readMultipart(raw);
        } else if (!raw.isEmpty()) {
            request.readForm(new String(body, StandardCharsets.UTF_8).trim());
        }
        return request;
    }

    /**
     * The parameter, or "" when it is missing.
     */
    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /**
     * The parameter, failing with msg when it is missing or empty.
     */
    String need(String name, String msg) throws StubFail {
        String value = get(name);
        if (value.isEmpty()) {
            throw StubFail.bad(msg);
        }
        return value;
    }

    private void readForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void readJson(String json) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private void readMultipart(String raw) {
        String boundary = raw.substring(0, raw.indexOf("\r\n"));
        for (String part : raw.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (FILE_NAME.matcher(headers).find()) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
