/*
 * The three prompt kinds a toast can show, in declaration order.
 */
package com.rallerel.library.config;

/**
 * 提示类型
 */
public enum ToastStatue {
    normal, warning, error
}
