/*
 * Thin wrapper over android.util.Log: each public method passes a type key to print, which writes
 * the message under the fixed tag "LogUtils".
 */
package com.rallerel.library.utils;

import android.util.Log;

/** 日志管理 */
public class LogUtils {
	private static final String TAG = LogUtils.class.getName();
	public static void v(String msg) {
		print("v", msg);
	}

	public static void d(String msg) {
		print("d", msg);
	}

	public static void i(String msg) {
		print("i", msg);
	}

	public static void w(String msg) {
		print("w", msg);
	}

	public static void e(String msg) {
		print("e", msg);
	}

	public static void json(String msg) {
		print("json", msg);
	}

	public static void xml(String msg) {
		print("xml", msg);
	}

	private static void print(String type, String msg) {
    // A null message is not forwarded; an error-level notice is logged in its place.
    if (msg == null) {
			Log.e("LogUtils", "log msg is null.");
      return;
    }

    switch (type) {
      case "v":
        Log.v("LogUtils", msg);
        break;

      case "d":
        Log.d("LogUtils", msg);
        break;

      case "i":
        Log.i("LogUtils", msg);
        break;

      case "w":
        Log.w("LogUtils", msg);
        break;

      case "e":
        Log.e("LogUtils", msg);
        break;

      // json and xml, like any unknown key, log the text unchanged at debug level with no
      // formatting.
      case "json":
        Log.d("LogUtils", msg);
        break;

      case "xml":
        Log.d("LogUtils", msg);
        break;

      default:
        Log.d("LogUtils", msg);
        break;
    }
  }
}
