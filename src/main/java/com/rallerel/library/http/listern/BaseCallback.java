/*
 * Turns a Retrofit response wrapped in BaseMode into one of three outcomes. onSuccess runs when
 * the body's status equals Config.DATA_OK_CODE, and onFail runs for any other status. When the
 * body is missing or the call itself fails, an error goes through Utils.onError. Constructing with
 * an activity or fragment calls start at once, which opens the shared loading dialog, and both
 * response paths end in onComplete, which dismisses it.
 */
package com.rallerel.library.http.listern;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lib.lib_ui.factory.DialogFactory;
import com.rallerel.library.http.Config;
import com.rallerel.library.http.HttpExceptionType;
import com.rallerel.library.mode.BaseMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retrofit数据解析基类
 */
public abstract class BaseCallback<T> implements Callback<BaseMode<T>>,
        ExceptionListern {
    /**
     * Host for the loading dialog; each constructor sets at most one of this and fragment, and the
     * no-argument constructor sets neither.
     */
    FragmentActivity activity;

    Fragment fragment;


    public BaseCallback() {

    }


    public BaseCallback(FragmentActivity activity) {
        this.activity = activity;
        start();
    }


    public BaseCallback(Fragment fragment) {
        this.fragment = fragment;
        start();
    }

    public void start() {

        // With the no-argument constructor neither host is set, so no dialog opens even though
        // isShowLoadDialog defaults to true.
        if (isShowLoadDialog() && (activity != null || fragment != null)) {
            DialogFactory.loadDialog(activity,fragment, "努力加载中...");
        }

    }

    public void onComplete() {
        DialogFactory.dismiss();
    }


    @Override
    public void onResponse(Call<BaseMode<T>> call, Response<BaseMode<T>> response) {
        if (response != null && response.body() != null) {
            if (Config.DATA_OK_CODE.equals(response.body().getStatue())) {
                onSuccess(Config.DATA_OK_CODE, response.body().getMsg(), response
                        .body().getData());
            } else {

                onFail(response.body().getStatue(), response.body().getMsg());
            }
        } else {
            Utils.onError(HttpExceptionType.PARSE_ERROR, this);
        }
        // Runs after whichever of onSuccess, onFail or the parse error fired, so dismiss is called
        // on every response, including when no dialog was shown.
        onComplete();


    }


    @Override
    public void onFailure(Call<BaseMode<T>> call, Throwable t) {


        // The throwable is mapped to an HttpExceptionType before it reaches the shared error
        // handler.
        Utils.onError(HttpExceptionType.getHttpExceptionType(t), this);
        onComplete();
    }




    /**
     * 数据请求成功调用接口
     *
     * @param statusCode status code
     * @param msg        msg
     * @param data       data
     */
    public abstract void onSuccess(String statusCode, String msg, T data);

    /**
     * 是否显示加载框
     */
    public boolean isShowLoadDialog() {
        return true;
    }


    @Override
    public void onError(int code, String msg) {

    }

    public void onFail(String code, String msg) {
    }

}
