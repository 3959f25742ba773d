/*
 * Shows short or long toasts and silently skips a null context or empty text.
 */
package com.rallerel.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.library.config.ToastStatue;

/**
 * 提示
 */
public class ToastUtil {

    public static void toast(Context context, String msg) {
        toast(context, msg, ToastStatue.normal);
    }

    /**
     * 没有 context 或没有内容时不提示；错误提示显示得长一些
     */
    public static void toast(Context context, String msg, ToastStatue statue) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Only ToastStatue.error uses LENGTH_LONG; every other status, including null, uses
        // LENGTH_SHORT.
        Toast.makeText(context, msg, statue == ToastStatue.error ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
