/*
 * A list-pick callback that carries both the row position and that row's text, so the caller does
 * not need to look the text up again.
 */
package com.lib.lib_ui.listener;

/**
 * 选择item标签的回调，index 为选中的位置，content 为选中的文字
 */
public interface CheckItemsCallBack {
    void callBack(int index, String content);
}
