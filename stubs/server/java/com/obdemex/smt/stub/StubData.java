// Stand-in for the app's backend: its content, read from the one data file stubs/server-data.json.
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The data file: agreement texts by type, area codes, the user defaults and the seed users. The
 * file is found through system property smt.stub.data, else by walking up from the working
 * directory to a folder holding stubs/server-data.json. "{base}" in it stands for this server's
 * own address (e.g. http://127.0.0.1:8080/), which is known only once the port is bound.
 */
class StubData {

    final Path file;
    final JsonObject root;

    private StubData(Path file, JsonObject root) {
        this.file = file;
        this.root = root;
    }

    static StubData load(String base) throws IOException {
        Path file = find();
        String text = Files.readString(file, StandardCharsets.UTF_8).replace("{base}", base);
        return new StubData(file, JsonParser.parseString(text).getAsJsonObject());
    }

    private static Path find() {
        String property = System.getProperty("smt.stub.data");
        if (property != null && !property.isEmpty()) {
            return Paths.get(property);
        }
        for (Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path file = dir.resolve("stubs/server-data.json");
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        throw new IllegalStateException("stubs/server-data.json not found above " + System.getProperty("user.dir")
                + "; set -Dsmt.stub.data");
    }

    JsonObject object(String key) {
        return root.getAsJsonObject(key);
    }

    JsonArray array(String key) {
        return root.getAsJsonArray(key);
    }

    /**
     * The request's phoneType, failing unless it is the "type" of one of the area codes.
     */
    String areaType(StubRequest request) throws StubFail {
        String phoneType = request.need("phoneType", "请选择区号");
        if (!isAreaType(phoneType)) {
            throw StubFail.bad("区号错误");
        }
        return phoneType;
    }

    /**
     * Whether type is the "type" of one of the area codes (the app sends it as phoneType).
     */
    boolean isAreaType(String type) {
        for (JsonElement area : array("quhao")) {
            if (area.getAsJsonObject().get("type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }
}
