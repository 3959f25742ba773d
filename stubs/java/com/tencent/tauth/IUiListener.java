/*
 * Stand-in for the QQ SDK's IUiListener, which no registry serves here: the callbacks of a QQ
 * request (see Tencent).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
