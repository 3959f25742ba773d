/*
 * Keeps one process-wide instance that remembers the SharedPreferences file name given to init.
 */
package com.rallerel.library.cache;

/**
 * 记住本地存储的文件名，ApplicationLib 启动时设置
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil util;

    private String name;

    public static SharedPreferencesUtil getInstance() {
        if (util == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (SharedPreferencesUtil.class) {
                if (util == null) {
                    util = new SharedPreferencesUtil();
                }
            }
        }
        return util;
    }

    /**
     * @param name SharedPreferences 文件名
     */
    public void init(String name) {
        this.name = name;
    }
}
