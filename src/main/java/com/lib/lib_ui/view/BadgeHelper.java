/*
 * Configured through chained setters and then attached once by bindToTargetView. setBadgeOverlap
 * must come before that call, because isOverlap is read only there to choose a FrameLayout or a
 * LinearLayout container. After binding, each setBadgeNumber call picks the look from badgeType
 * and shows or hides the badge. The badge starts hidden, so nothing shows until a positive number
 * arrives.
 */
package com.lib.lib_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 红色角标。bindToTargetView 把目标 view 换成一个包着它的容器（位置、大小和 id 都交给容器），
 * 角标放在容器里：重叠时压在目标右上角，不重叠时排在目标右边。
 * 类型 0 是不带数字的小红点，类型 1 显示数字（超过 99 显示 99+）；数字为 0 时隐藏。
 */
public class BadgeHelper extends TextView {
    /**
     * Any value other than 0 takes the number branch in setBadgeNumber.
     */
    int badgeType = 0;
    /**
     * Read only in bindToTargetView, so changing it after binding has no effect on the container.
     */
    boolean isOverlap = false;

    /**
     * Sets a fixed look in code: a red rounded background, white 10sp text, one line and no font
     * padding, so that short numbers stay vertically centred in the 16dp minimum height.
     */
    public BadgeHelper(Context context) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F44336"));
        // An 8dp radius is half of the 8dp dot and of the 16dp minimum height, so the dot is round
        // and the number badge ends in round caps.
        bg.setCornerRadius(dp2px(8));
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setVisibility(View.GONE);
    }

    /**
     * 0 小红点，1 数字
     */
    public BadgeHelper setBadgeType(int type) {
        this.badgeType = type;
        return this;
    }

    /**
     * true 角标压在目标右上角，false 角标在目标右边
     */
    public BadgeHelper setBadgeOverlap(boolean isOverlap) {
        this.isOverlap = isOverlap;
        return this;
    }

    /**
     * The target must already sit inside a ViewGroup, because its parent, index and layout params
     * are taken before it is moved into the new container.
     */
    public void bindToTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // The position is saved so that the container goes back in at the same index and sibling
        // order does not change.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The target has to leave its parent first, because a view can be added to the new
        // container only when it has no parent.
        parent.removeView(target);
        ViewGroup container;
        if (isOverlap) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            // The target fills the container, which itself takes the target's old params, so the
            // target keeps its size and the badge is drawn over its top-right corner.
            frameLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container = frameLayout;
        } else {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.addView(target, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp2px(2);
            linearLayout.addView(this, params);
            container = linearLayout;
        }
        // 容器接过目标的 id，这样父布局里按 id 排列的规则（如 RelativeLayout）仍然有效
        container.setId(target.getId());
        target.setId(View.NO_ID);
        // The container reuses the target's original layout params, so it takes the place and size
        // the target had.
        parent.addView(container, index, targetParams);
    }

    /**
     * Zero or negative hides the badge. For type 1, 5 shows "5" and 150 shows "99+"; type 0
     * ignores the value.
     */
    public void setBadgeNumber(int number) {
        if (number <= 0) {
            setVisibility(View.GONE);
            return;
        }
        if (badgeType == 0) {
            // 小红点固定 8dp，不显示数字
            setText("");
            // setWidth and setHeight fix the size, so the empty dot is an exact 8dp square.
            setWidth(dp2px(8));
            setHeight(dp2px(8));
        } else {
            setText(number > 99 ? "99+" : String.valueOf(number));
            // Minimums instead of a fixed size let "99+" grow wider, with 4dp side padding, while
            // one digit stays a 16dp circle.
            setMinWidth(dp2px(16));
            setMinHeight(dp2px(16));
            setPadding(dp2px(4), 0, dp2px(4), 0);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density and truncates. For example, 8dp at density 2.0
     * gives 16px.
     */
    int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
