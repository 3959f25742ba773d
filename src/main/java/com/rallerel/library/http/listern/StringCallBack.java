/*
 * Parses a raw JSON string response by hand, reading its code field first. On Config.DATA_OK_CODE
 * it passes msg and the data field, or "retArr" when data is empty, to onSuccess. Code 44003 is
 * handled as an expired token by a toast and a Config.TOKEN_ERROR broadcast, while other codes go
 * to fail and then onFail, and an empty body becomes a parse error. Default onFail and onError
 * toast the message on the top activity with warning or error styling. start opens the loading
 * dialog and complete dismisses it; the constructor does not call start itself.
 */
package com.rallerel.library.http.listern;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lib.lib_ui.factory.DialogFactory;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.Config;
import com.rallerel.library.http.HttpExceptionType;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ToastUtil;

/**
 * 字符串数据解析基类
 */
public abstract class StringCallBack implements Listener<String>, ExceptionListern {
    FragmentActivity activity;

    public StringCallBack() {
    }

    public StringCallBack(FragmentActivity activity) {
        this.activity = activity;

    }

    public void onFail(String statusCode, String msg) {
        // The top activity is looked up for the toast; with no activity on top the message is not
        // shown.
        if (ActivityUtil.getInstance().getTopActivity() != null)
            ToastUtil.toast(ActivityUtil.getInstance().getTopActivity(), msg, ToastStatue.warning);
    }

    @Override
    public void onError(int code, String msg) {

        if (ActivityUtil.getInstance().getTopActivity() != null)
            ToastUtil.toast(ActivityUtil.getInstance().getTopActivity(), msg, ToastStatue.error);
    }


    @Override
    public void start() {
        // Only activity is checked, and the no-argument constructor leaves it null, so that case
        // shows no dialog.
        if (isShowLoadDialog() && (activity != null)) {
            DialogFactory.loadDialog(activity);
        }

    }

    @Override
    public void success(String response) {
        if (!TextUtils.isEmpty(response)) {

            if (Config.DATA_OK_CODE.equals(JsonUtils.getInstance().getJsonString(response, Config.DATA_KEY_CODE))) {
                //数据获取成功

                String data = JsonUtils.getInstance().getJsonString(response, Config.DATA_KEY_DATA);
                // An empty data field triggers a second lookup under "retArr"; if that is empty
                // too, onSuccess still runs with the second lookup's result.
                if (TextUtils.isEmpty(data)) {
                    data = JsonUtils.getInstance().getJsonString(response, "retArr");
                }
                //回调onSuccess 方法
                onSuccess(Config.DATA_OK_CODE, JsonUtils.getInstance().getJsonString(response, Config.DATA_KEY_MSG), data);
            } else if ("44003".equals(StringUtils.getJsonString(response, "code"))) {
                // For code 44003, the server msg is toasted, falling back to the token-expired
                // text. Config.TOKEN_ERROR is then broadcast from the top activity, when there is
                // one, and onFail is not called.
                ToastUtil.toast(ActivityUtil.getInstance().getTopActivity(), StringUtils.getJsonString(response, "msg", "token过期了"));
                Intent intent = new Intent(Config.TOKEN_ERROR);
                if (ActivityUtil.getInstance().getTopActivity() != null)
                    ActivityUtil.getInstance().getTopActivity().sendBroadcast(intent);
            } else {
                // Hands over the whole response so fail can extract code and msg from it again.
                fail(response);// 请求失败

            }
        } else {
            error(HttpExceptionType.PARSE_ERROR);
        }

    }

    @Override
    public void fail(String response) {
        // An empty response reaches no callback at all here.
        if (!TextUtils.isEmpty(response))
            onFail(JsonUtils.getInstance().getJsonString(response, Config.DATA_KEY_CODE), JsonUtils.getInstance().getJsonString(response, Config.DATA_KEY_MSG));
    }

    @Override
    public void error(HttpExceptionType mHttpExceptionType) {

        Utils.onError(mHttpExceptionType, this);


    }

    @Override
    public void complete() {
        DialogFactory.dismiss();


    }


    @Override
    public boolean isShowLoadDialog() {
        return true;
    }


    public abstract void onSuccess(String statusCode, String msg, String data);
}
