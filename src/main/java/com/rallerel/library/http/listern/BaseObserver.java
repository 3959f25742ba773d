/*
 * RxJava counterpart of the Retrofit callback. Each emitted BaseMode is checked by its code field
 * against Config.DATA_OK_CODE, and onSuccess or onFail is posted to the main thread whatever
 * scheduler delivered the item. A null item or a stream error goes through Utils.onError, and both
 * stream ends post DialogFactory.dismiss to the main looper. onSubscribe calls start, which does
 * nothing by default, so no dialog opens unless a subclass overrides start.
 */
package com.rallerel.library.http.listern;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lib.lib_ui.factory.DialogFactory;
import com.rallerel.library.http.Config;
import com.rallerel.library.http.HttpExceptionType;
import com.rallerel.library.mode.BaseMode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 基础网络框架监听
 */
public abstract class BaseObserver<T> implements Observer<BaseMode<T>>, ExceptionListern {


    FragmentActivity activity;

    Fragment fragment;


    public BaseObserver() {

    }


    public BaseObserver(FragmentActivity activity) {
        this.activity = activity;
    }

    public BaseObserver(Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSubscribe(final Disposable d) {

        // Runs on whichever thread subscribes, before any item arrives.
        start();
    }

    @Override
    public void onNext(final BaseMode<T> baseMode) {

        if (baseMode != null) {
            if (Config.DATA_OK_CODE.equals(baseMode.getCode())) {

                // A new main-looper Handler is made per item, so onSuccess runs later on the main
                // thread, after onNext has already returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(Config.DATA_OK_CODE, baseMode.getMsg(), baseMode.getData());
                    }
                });


            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onFail(baseMode.getCode(), baseMode.getMsg());
                    }
                });

            }
        } else {
            // Unlike the two branches above, the parse error is reported directly on the calling
            // thread rather than posted.
            Utils.onError(HttpExceptionType.PARSE_ERROR, this);
        }
    }

    @Override
    public void onError(Throwable e) {
        // RxJava ends a stream with either onError or onComplete, never both, so this path calls
        // onComplete itself to dismiss the dialog.
        Utils.onError(HttpExceptionType.getHttpExceptionType(e), this);
        onComplete();
    }

    @Override
    public void onComplete() {
        // Posting keeps dismiss on the main thread even when onComplete is reached from onError on
        // a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DialogFactory.dismiss();
            }
        });


    }


    /**
     * 订阅开始时调用
     */
    public void start() {

    }


    /**
     * 负责显示加载信息或进度条
     */
    public boolean isShowLoadDialog() {
        return true;
    }

    /**
     * 数据请求成功调用接口
     *
     * @param statusCode
     * @param msg
     * @param data
     */
    public abstract void onSuccess(String statusCode, String msg, T data);

    /**
     * 请求失败
     */
    public void onFail(String statusCode, String msg) {
    }


    @Override
    public void onError(int code, String msg) {

    }
}
