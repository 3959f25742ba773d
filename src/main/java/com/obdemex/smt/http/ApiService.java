package com.obdemex.smt.http;

import com.rallerel.library.http.Config;

/**
 * Server addresses. The paths are relative: Retrofit resolves them against the base url, so the
 * list screens pass them to HttpUtils.requestPost as they are.
 */
public class ApiService {

    /**
     * Ends with "/", so GameAc can append a relative game page to it.
     */
    public static final String base_url = Config.getBaseUrl();

    /**
     * 消息通知列表
     */
    public static final String GET_MSG_LIST = "api/getMsgList";
    /**
     * 帮助中心 (pid "0" gives the categories and the service contact, a category id its entries)
     */
    public static final String GET_HELP = "api/getHelp";
    /**
     * 我的拼团列表
     */
    public static final String GET_MY_GROUP_LIST = "api/getMyGroupList";
    /**
     * 我的订单列表
     */
    public static final String GET_ORDER_LIST = "api/getOrderList";
    /**
     * 我的红包列表
     */
    public static final String RED_USER_LIST = "api/redUserList";
}
