// Stand-in for the app's backend: the eye chart, the vision result against the age norms, and the
// user's tutor.
package com.obdemex.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * api/getVisionEList, api/getVisionEDu, api/getVisualResult and api/teacher, from the data file's
 * visionChart (chart lines and, per eye, the direction of each line's E), visionNorms (per age
 * range, the normal range of the five-point value) and teacher. The chart pictures are drawn here
 * as PNGs under img/vision/&lt;eye&gt;/&lt;number&gt;.png, the tutor's under img/teacher/.
 */
class VisionApi {

    private final StubData data;

    VisionApi(StubServer server) {
        data = server.data;
        server.user("api/getVisionEList", this::getVisionEList);
        server.user("api/getVisionEDu", this::getVisionEDu);
        server.user("api/getVisualResult", this::getVisualResult);
        server.user("api/teacher", request -> Reply.ok(data.object("teacher")));
        server.files("img/vision/", "image/png", this::chartPicture);
        server.files("img/teacher/", "image/png", this::teacherPicture);
    }

    private JsonArray lines() {
        return data.object("visionChart").getAsJsonArray("lines");
    }

    /**
     * index "1" left eye, "2" right eye: [{img, du, number}]. The screens show the list from its
     * end, so the biggest E (the chart's first line) is sent last.
     */
    Reply getVisionEList(StubRequest request) throws StubFail {
        String eye = request.get("index");
        if (!data.object("visionChart").getAsJsonObject("directions").has(eye)) {
            throw StubFail.bad("没有该眼的视力表");
        }
        String img = data.object("visionChart").get("img").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement line : lines()) {
            JsonObject item = line.getAsJsonObject().deepCopy();
            item.addProperty("img", img + eye + "/" + item.get("number").getAsString() + ".png");
            list.add(item);
        }
        JsonArray reversed = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            reversed.add(list.get(i));
        }
        return Reply.ok(reversed);
    }

    /**
     * The chart's lines [{du, number}] to pick a value from.
     */
    Reply getVisionEDu(StubRequest request) {
        return Reply.ok(lines());
    }

    /**
     * age (its number; a trailing "岁" is allowed), isGrass "1"/"2", left and right line numbers.
     * Each eye's five-point value is set against the norm of the age: below min "2" (偏低), above
     * max "1" (偏高), else "0".
     */
    Reply getVisualResult(StubRequest request) throws StubFail {
        String digits = request.need("age", "年龄不能为空").replaceAll("\\D", "");
        int age = digits.isEmpty() || digits.length() > 3 ? -1 : Integer.parseInt(digits);
        String glasses = request.need("isGrass", "请选择是否戴眼镜");
        if (!glasses.equals("1") && !glasses.equals("2")) {
            throw StubFail.bad("是否戴眼镜参数错误");
        }
        JsonObject left = line(request.need("left", "左眼视力值不能为空"), "左眼视力值错误");
        JsonObject right = line(request.need("right", "右眼视力值不能为空"), "右眼视力值错误");
        JsonObject norm = null;
        for (JsonElement element : data.array("visionNorms")) {
            JsonObject range = element.getAsJsonObject();
            if (age >= range.get("minAge").getAsInt() && age <= range.get("maxAge").getAsInt()) {
                norm = range;
            }
        }
        if (norm == null) {
            throw StubFail.bad("没有该年龄的视力标准");
        }
        String min = norm.get("min").getAsString();
        String max = norm.get("max").getAsString();
        JsonObject scope = new JsonObject();
        scope.addProperty("rightMin", min);
        scope.addProperty("rightMax", max);
        scope.addProperty("leftMin", min);
        scope.addProperty("leftMax", max);
        JsonObject result = new JsonObject();
        result.addProperty("left", left.get("du").getAsString());
        result.addProperty("right", right.get("du").getAsString());
        result.addProperty("leftStatus", status(left, min, max));
        result.addProperty("rightStatus", status(right, min, max));
        result.add("visionScope", scope);
        return Reply.ok(result);
    }

    private JsonObject line(String number, String unknown) throws StubFail {
        for (JsonElement line : lines()) {
            if (line.getAsJsonObject().get("number").getAsString().equals(number)) {
                return line.getAsJsonObject();
            }
        }
        throw StubFail.bad(unknown);
    }

    private static String status(JsonObject line, String min, String max) {
        double value = line.get("du").getAsDouble();
        return value < Double.parseDouble(min) ? "2" : value > Double.parseDouble(max) ? "1" : "0";
    }

    /**
     * "&lt;eye&gt;/&lt;number&gt;.png": a black E on white, facing the line's direction for that eye
     * (R, L, U, D), its size shrinking tenfold per 1.0 of the five-point value.
     */
    byte[] chartPicture(String path) {
        String[] parts = path.replace(".png", "").split("/");
        JsonElement directions = data.object("visionChart").getAsJsonObject("directions").get(parts[0]);
        JsonArray lines = lines();
        for (int i = 0; i < lines.size() && parts.length == 2 && directions != null; i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            if (line.get("number").getAsString().equals(parts[1])) {
                char direction = directions.getAsString().charAt(i % directions.getAsString().length());
                int unit = Math.max(1, (int) Math.round(30 / Math.pow(10, line.get("du").getAsDouble() - 4.0)));
                int size = 200;
                int[] pixels = new int[size * size];
                int start = (size - 5 * unit) / 2;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        int r = Math.floorDiv(y - start, unit);
                        int c = Math.floorDiv(x - start, unit);
                        boolean in = r >= 0 && r < 5 && c >= 0 && c < 5;
                        // The cell in an E facing right: the spine is column 0, the bars rows 0, 2, 4.
                        int er = direction == 'U' || direction == 'D' ? c : r;
                        int ec = direction == 'L' ? 4 - c : direction == 'U' ? 4 - r : direction == 'D' ? r : c;
                        pixels[y * size + x] = in && (ec == 0 || er % 2 == 0) ? 0xFF000000 : 0xFFFFFFFF;
                    }
                }
                return png(size, size, pixels);
            }
        }
        return null;
    }

    /**
     * "head.png": a plain avatar colour; "qr.png": a QR-like card (finder squares and cells from
     * the WeChat id), so the two cannot be mistaken for each other.
     */
    byte[] teacherPicture(String path) {
        int size = 29 * 6;
        if (path.equals("head.png")) {
            return plain(size, 0xFFF08CA8);
        }
        if (!path.equals("qr.png")) {
            return null;
        }
        int[] pixels = new int[size * size];
        int seed = data.object("teacher").get("wx").getAsString().hashCode();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int r = y / 6 - 2;
                int c = x / 6 - 2;
                boolean dark;
                if (r < 0 || c < 0 || r > 24 || c > 24) {
                    dark = false;
                } else if (r < 7 && c < 7 || r < 7 && c > 17 || r > 17 && c < 7) {
                    int fr = r > 17 ? r - 18 : r;
                    int fc = c > 17 ? c - 18 : c;
                    dark = fr == 0 || fr == 6 || fc == 0 || fc == 6 || (fr >= 2 && fr <= 4 && fc >= 2 && fc <= 4);
                } else {
                    int h = (r * 31 + c) * 0x9E3779B1 ^ seed;
                    h = (h ^ h >>> 15) * 0x85EBCA6B;
                    dark = ((h ^ h >>> 13) & 1) == 1;
                }
                pixels[y * size + x] = dark ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return png(size, size, pixels);
    }

    /**
     * A square PNG of one colour.
     */
    static byte[] plain(int size, int argb) {
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, argb);
        return png(size, size, pixels);
    }

    /**
     * An RGB PNG of the given ARGB pixels.
     */
    static byte[] png(int width, int height, int[] argb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    int p = argb[y * width + x];
                    deflate.write(p >> 16);
                    deflate.write(p >> 8);
                    deflate.write(p);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(name);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
