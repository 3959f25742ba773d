package com.rallerel.library.http.listern;

import okhttp3.ResponseBody;

/**
 * 文件下载监听
 */
public interface DownloadFileListener {

    /**
     * 开始写文件
     */
    void onStart();

    /**
     * 下载进度 0-100
     */
    void onProgress(int progress);

    /**
     * 服务器返回了文件内容，由调用方写到文件
     */
    void loadFile(ResponseBody responseBody);

    /**
     * 下载完成
     */
    void onFinish(String path);

    /**
     * 下载失败
     */
    void onError(String error);
}
