/*
 * Small view helpers: typed view lookup, status bar color, compound drawables and paint flags.
 * Each one works on a view or window the caller passes in and keeps no state.
 */
package com.rallerel.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtil {

    /**
     * The return type is inferred from the assignment, so a view of another class fails with
     * ClassCastException where the result is used.
     */
    public static <E extends View> E findViewId(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * view 为空时返回 null
     */
    public static <E extends View> E findViewId(View view, int id) {
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    /**
     * 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Below Lollipop the call does nothing, because Window.setStatusBarColor does not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and system-bar backgrounds are enabled first;
            // without both, setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorRes is a color resource id, resolved here, not a color value.
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * 文字左边的图片，其他方向的图片不变
     */
    public static void setDrawableLeft(Context context, TextView textView, int drawableRes) {
        // The array is ordered left, top, right, bottom, and indexes 1 to 3 are passed back so
        // only the left slot changes.
        Drawable[] drawables = textView.getCompoundDrawables();
        // With intrinsic bounds the new drawable is drawn at its natural size without the caller
        // setting bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableRes), drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 文字右边的图片，其他方向的图片不变
     */
    public static void setDrawableRight(Context context, TextView textView, int drawableRes) {
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], ContextCompat.getDrawable(context, drawableRes), drawables[3]);
    }

    /**
     * 中划线，用于原价
     */
    public static void setTextFlags(TextView textView) {
        // The OR keeps the flags already set, so strike-through adds to existing underline or
        // other flags.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 下划线
     */
    public static void setTextFlagsButtom(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
