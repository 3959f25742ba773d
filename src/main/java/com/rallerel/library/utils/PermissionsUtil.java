/*
 * Wraps AndPermission runtime permission checks in a chainable helper built from a Context,
 * Activity or Fragment. The caller names the permissions with requestPermission and may set a
 * callback, then calls send. send either reports at once that the permissions are already held, or
 * starts the system request and maps its outcome to a numeric code for the callback. If send is
 * called before requestPermission, nothing happens.
 */
package com.rallerel.library.utils;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.rallerel.library.interfaces.PermissionsCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionsUtil {

    Activity activity;

    Context context;

    Fragment fragment;

    String[] permissions;

    PermissionsCallBack callBack;

    public PermissionsUtil(Context context) {
        this.context = context;
    }

    public PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public PermissionsUtil(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns false when there is no holder or no permissions are given; otherwise all of the
     * given permissions must be held.
     */
    public boolean hasPermission(String... permission) {
        if (isNull() || permission == null || permission.length <= 0) return false;
        return AndPermission.hasPermissions(getContext(), permission);
    }

    public PermissionsUtil requestPermission(String... permission) {
        this.permissions = permission;
        return this;
    }

    public PermissionsUtil setRequestPermissionCallBack(PermissionsCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Result codes: 1 granted, 0 denied, 2 always denied.
     */
    public void send() {
        // Returns silently, without calling the callback, when there is no holder or no
        // permissions are set.
        if (isNull() || permissions == null || permissions.length <= 0) return;
        if (AndPermission.hasPermissions(getContext(), permissions)) {
            // When everything is already granted the list passed on is null, unlike the granted
            // path of the request, which passes the granted list.
            requestPermissionResult(1, null);
        } else {
            AndPermission.with(getContext())
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            requestPermissionResult(1, data);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Code 2 lets the caller tell apart permissions the user has blocked
                            // for good (for example by pointing them to settings) from a plain
                            // denial, which is code 0.
                            if (AndPermission.hasAlwaysDeniedPermission(getContext(), data)) {
                                requestPermissionResult(2, data);
                            } else {
                                requestPermissionResult(0, data);
                            }

                        }
                    })
                    .start();
        }
    }

    /**
     * Without a callback the result is dropped.
     */
    void requestPermissionResult(int code, List<String> data) {
        if (callBack != null)
            callBack.callBack(code, data);
    }

    /**
     * Each constructor sets only one holder, so this is true only when that argument was null.
     */
    boolean isNull() {
        if (activity == null && context == null && fragment == null) {
            return true;
        }
        return false;
    }

    /**
     * Checked in the order activity, context, fragment.
     */
    Context getContext() {
        if (activity != null) return activity;
        if (context != null) return context;
        if (fragment != null) return fragment.getContext();
        return null;
    }
}
