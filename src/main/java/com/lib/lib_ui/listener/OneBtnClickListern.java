/*
 * A callback with no parameters; the implementer learns only that the single button was pressed.
 */
package com.lib.lib_ui.listener;

/**
 * 一个按钮的弹框回调
 */
public interface OneBtnClickListern {
    void callBack();
}
