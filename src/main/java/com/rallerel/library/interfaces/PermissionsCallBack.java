package com.rallerel.library.interfaces;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionsCallBack {

    /**
     * @param code 1 已授权，0 被拒绝，2 被拒绝且不再询问
     * @param data 对应的权限
     */
    void callBack(int code, List<String> data);
}
