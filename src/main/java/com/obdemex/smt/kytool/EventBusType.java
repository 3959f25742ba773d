package com.obdemex.smt.kytool;

/**
 * The wx_ and zfb_ groups carry the same four payment outcomes. The remaining members are single
 * events.
 */
public enum EventBusType {
    wx_pay_ok,//充值成功
    wx_pay_cancle,//充值取消
    wx_pay_fail,//充值失败
    wx_pay_erro,//充值参数错误

    zfb_pay_ok,//充值成功
    zfb_pay_cancle,//充值取消
    zfb_pay_fail,//充值失败
    zfb_pay_erro,//充值参数错误

    update_user_info,
    wx_login,
    updage_game,
    updage_notic_num,
    group_ok,
    shop_pay_ok,
    forget_pwd,
}
