/*
 * Static string helpers for JSON fields, HTML, server paths, phone masking, dates and number
 * parsing. Most of them turn null, empty or malformed input into a fallback such as "", 0 or the
 * input itself instead of throwing. The JSON lookups go through the JsonUtils singleton, and
 * relative paths are joined to Config.getBaseUrl().
 */
package com.rallerel.library.utils;

import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.rallerel.library.http.Config;
import com.rallerel.library.utils.json.JsonUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 取 json 对象里 key 的值：对象和数组为 json 文本，数字为文本，没有这个 key 或不是 json 时为 ""
     */
    public static String getJsonString(String json, String key) {
        // Delegates to the shared JsonUtils instance, so it returns the same "" for a missing key,
        // a null value and text that is not JSON.
        return JsonUtils.getInstance().getJsonString(json, key);
    }

    /**
     * 值为空时返回 defaultValue
     */
    public static String getJsonString(String json, String key, String defaultValue) {
        // A missing key and an empty value both become defaultValue: ("{}", "a", "x") gives "x".
        return getDefaultMsg(getJsonString(json, key), defaultValue);
    }

    /**
     * value 为空时返回 defaultValue
     */
    public static String getDefaultMsg(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * 任何一个为空就返回 true
     */
    public static boolean isEmpty(String... values) {
        // Calling it with no arguments, or with a null array, counts as empty and returns true.
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        // On N and later the legacy mode is passed so the markup is parsed the same way as by the
        // one-argument call used below N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * 把 html 片段包成完整页面，图片按屏幕宽度缩放
     */
    public static String getHtmlData(String bodyHtml) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + (bodyHtml == null ? "" : bodyHtml) + "</body></html>";
    }

    /**
     * 相对路径拼上服务器地址，例如 "video/a.mp4" 变成 Config.getBaseUrl() + "video/a.mp4"；完整地址不变
     */
    public static String getHttpPath(String path) {
        if (TextUtils.isEmpty(path) || Uri.parse(path).getScheme() != null) {
            return path;
        }
        return Config.getBaseUrl() + path.replaceFirst("^/+", "");
    }

    /**
     * 地址（不含参数）是否以 .mp4 结尾
     */
    public static boolean isMp4(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The query string is dropped before the check: "A.MP4?t=1" becomes "a.mp4" after
        // lower-casing and returns true.
        int index = url.indexOf('?');
        String path = index >= 0 ? url.substring(0, index) : url;
        return path.toLowerCase(Locale.US).endsWith(".mp4");
    }

    /**
     * 不为空且全是数字
     */
    public static boolean isNum(String value) {
        // The "+" rejects "", and signs or decimal points also fail: "-1" and "1.5" give false.
        return value != null && value.matches("[0-9]+");
    }

    /**
     * 11 位手机号隐藏中间 4 位，例如 13812345678 变成 138****5678
     */
    public static String delTel(String phone) {
        if (phone == null) {
            return "";
        }
        // Only strings of exactly 11 characters are masked; any other length comes back unchanged.
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * 日期选择器的日期，month 从 0 开始，例如 (2020, 0, 5) 为 2020-01-05
     */
    public static String getTimes(int year, int month, int day) {
        // month + 1 turns the picker's 0-based month into a calendar month, padded to two digits.
        return String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day);
    }

    /**
     * 时间戳（毫秒或秒）或 "yyyy-MM-dd HH:mm:ss" 转成 "yyyy-MM-dd"，无法识别时原样返回
     */
    public static String time2YMD(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String value = time.trim();
        // All-digit input is read as a timestamp and formatted in the device's default time zone.
        if (isNum(value)) {
            long stamp = parseLong(value);
            // Up to 10 digits is a second timestamp (good until the year 2286).
            if (value.length() <= 10) {
                stamp = stamp * 1000;
            }
            return ymd.format(new Date(stamp));
        }
        try {
            // The full date-time pattern is tried first, then date only; "2020-01-05" fails the
            // first and is parsed by the second.
            return ymd.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value));
        } catch (ParseException e) {
            try {
                return ymd.format(ymd.parse(value));
            } catch (ParseException e1) {
                // The untrimmed input is returned when neither pattern matches.
                return time;
            }
        }
    }

    /**
     * 秒数转成 "HH:mm:ss"，天数计入小时，负数按 0
     */
    public static String second2time(long second) {
        if (second < 0) {
            second = 0;
        }
        // Hours are not wrapped at 24: 90061 s gives "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 不是数字时返回 0；带小数时取整数部分
     */
    public static int parseInt(String value) {
        try {
            // A null value throws inside the try and falls through to 0; " 12 " gives 12 after
            // trim.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            try {
                // Decimal text is truncated toward zero: "3.7" gives 3 and "-3.7" gives -3.
                return (int) Double.parseDouble(value.trim());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    public static float parseFloat(String value) {
        try {
            // Null or non-numeric text gives 0.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            try {
                // Text such as "1e3" fails Long.parseLong but is read as a double: 1000.
                return (long) Double.parseDouble(value.trim());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    /**
     * 数量乘单价，按十进制计算避免 float 误差，例如 3 x 0.1 得 0.3
     */
    public static float calculatePrice(int number, float price) {
        // String.valueOf turns 0.1f into "0.1", not its binary expansion, so 3 × 0.1 is exactly
        // 0.3 before it goes back to float.
        return new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(number)).floatValue();
    }
}
