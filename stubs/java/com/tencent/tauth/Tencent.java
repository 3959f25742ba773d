/*
 * Stand-in for the QQ SDK's Tencent class, which no registry serves here: the QQ sign-in and share
 * service is not reachable from this build, so shareToQQ answers the listener with onError saying
 * QQ is not available. createInstance keeps the app id, context and file provider authority given.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /**
     * Error code passed to onError when QQ cannot be used.
     */
    public static final int ERROR_QQ_NOT_AVAILABLE = -1;

    /**
     * Whether the app has the user's consent to use the QQ SDK.
     */
    static boolean isPermissionGranted;

    final String appId;
    final Context context;
    final String authority;

    Tencent(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context;
        this.authority = authority;
    }

    public static void setIsPermissionGranted(boolean granted) {
        isPermissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context, authority);
    }

    /**
     * params holds the share (req_type, title, summary, targetUrl, imageUrl, appName); nothing is
     * sent, the listener gets onError.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available in this build"));
    }
}
