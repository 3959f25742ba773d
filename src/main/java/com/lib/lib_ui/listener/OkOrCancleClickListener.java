package com.lib.lib_ui.listener;

/**
 * 两个按钮的弹框回调，isOk 为 true 表示点击了确定按钮
 */
public interface OkOrCancleClickListener {
    void callBack(boolean isOk);
}
