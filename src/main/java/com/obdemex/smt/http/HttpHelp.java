/*
 * Turns each server endpoint into one static method that fills a HashMap of form fields and passes
 * it with the caller's StringCallBack to the shared HttpUtils instance, so every answer comes back
 * only through that callback and no method returns anything. Logged-out flows (agreement through
 * resetPwd) build a fresh map; the rest start from user() or user(map), which add the stored id
 * and token read through SharePreUtils, so they depend on a stored login and an activity on top.
 * Paths are relative; upload is the only call that goes through send with a file instead of post.
 */
package com.obdemex.smt.http;

import android.content.Context;

import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.http.HttpMethod;
import com.rallerel.library.http.HttpUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.ActivityUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Every server call of the app, one request each. Calls made after login carry the user's id and
 * token as _uid_ and _token_; the server answers 44003 when the token is no longer valid.
 */
public class HttpHelp {

    /**
     * Forwards unchanged to HttpUtils.request; the base url, the HTTP method and the thread the
     * callback runs on are decided by HttpUtils, not here.
     */
    static void post(String url, HashMap<String, Object> map, StringCallBack callBack) {
        HttpUtils.getInstance().request(url, map, callBack);
    }

    /**
     * Adds the stored user to map. HttpHelp has no Context of its own, so it reads the preferences
     * through the top activity (every screen that calls here is a BaseActivity, which registers).
     */
    static HashMap<String, Object> user(HashMap<String, Object> map) {
        // Any activity on top at call time will do, because getSharedPreferences with one name
        // gives the same app-wide file for every Context.
        Context context = ActivityUtil.getInstance().getTopActivity();
        // put replaces any _uid_ or _token_ the caller already put in map; with nothing stored
        // both go out as the empty string, since getValueInfo defaults to "".
        map.put("_uid_", SharePreUtils.getUserId(context));
        map.put("_token_", SharePreUtils.getToken(context));
        // The same map is changed in place and returned, so the maps passed to bindPhone,
        // updateUserInfo, addReceivingAddress and operGoodsOrder keep these two keys afterwards.
        return map;
    }

    /**
     * A new map per call, so no fields carry over from one request to the next.
     */
    static HashMap<String, Object> user() {
        return user(new HashMap<String, Object>());
    }

    /*********************************** 登录 注册 (no user yet) ***********************************/

    /**
     * 协议及配置文本, type e.g. "20" splash, "21" login title, "22" service phone
     */
    public static void agreement(String type, StringCallBack callBack) {
        // No user fields, so this works before any login.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        post("api/agreement", map, callBack);
    }

    /**
     * 区号列表
     */
    public static void quhaoList(StringCallBack callBack) {
        // Sends no fields at all, not even the user's.
        post("api/quhaoList", new HashMap<String, Object>(), callBack);
    }

    /**
     * 登录: loginType "1" account + password, "2" phone + SMS code
     */
    public static void login(String account, String pwd, String code, String phoneType, boolean isPhoneLogin, StringCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Both modes send the same five keys except for the account key: isPhoneLogin true gives
        // loginType "2" with the text under phone, false gives "1" with it under account. password
        // and code are sent in either mode, even the one the mode does not use.
        map.put("loginType", isPhoneLogin ? "2" : "1");
        map.put(isPhoneLogin ? "phone" : "account", account);
        map.put("password", pwd);
        map.put("code", code);
        map.put("phoneType", phoneType);
        post("api/login", map, callBack);
    }

    /**
     * 微信登录
     */
    public static void threeLogin(String openid, String nickname, String headimgurl, StringCallBack callBack) {
        // Called with the openid, nickname and headimgurl that getWxUserInfo answers, so a WeChat
        // login is two requests in that order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("headimgurl", headimgurl);
        post("api/threeLogin", map, callBack);
    }

    /**
     * 微信授权: exchanges the WeChat code for {openid, nickname, headimgurl}
     */
    public static void getWxUserInfo(String code, StringCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        post("api/getWxUserInfo", map, callBack);
    }

    /**
     * 发送验证码
     */
    public static void sendCode(String phone, String phoneType, StringCallBack callBack) {
        // Requests the SMS code that phone login, register and resetPwd then send as code.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("phoneType", phoneType);
        post("api/sendCode", map, callBack);
    }

    /**
     * 注册
     */
    public static void register(String phone, String code, String password, String phoneType, StringCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        map.put("phoneType", phoneType);
        post("api/register", map, callBack);
    }

    /**
     * 忘记密码 / 重置密码 (the SMS code proves the phone)
     */
    public static void resetPwd(String phone, String code, String password, String phoneType, StringCallBack callBack) {
        // Same four fields as register but no user fields: the phone and its code stand in for the
        // login.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        map.put("phoneType", phoneType);
        post("api/resetPwd", map, callBack);
    }

    /*********************************** 账号 ***********************************/

    /**
     * 绑定手机号 (map: code, id, password, phone, phoneType)
     */
    public static void bindPhone(HashMap<String, Object> map, StringCallBack callBack) {
        post("api/bindPhone", user(map), callBack);
    }

    /**
     * 更换手机号
     */
    public static void updatePhone(String phone, String code, String phoneType, StringCallBack callBack) {
        // user() comes first, so the request carries the current login alongside the new phone and
        // its code.
        HashMap<String, Object> map = user();
        map.put("phone", phone);
        map.put("code", code);
        map.put("phoneType", phoneType);
        post("api/updatePhone", map, callBack);
    }

    /**
     * 注册后设置密码
     */
    public static void setPassword(String phone, String password, StringCallBack callBack) {
        // Sends the phone with the stored login, unlike updatePwd, which also needs the old
        // password.
        HashMap<String, Object> map = user();
        map.put("phone", phone);
        map.put("password", password);
        post("api/setPassword", map, callBack);
    }

    /**
     * 修改密码
     */
    public static void updatePwd(String oldPassword, String password, StringCallBack callBack) {
        // Unlike resetPwd, this sends the old password instead of an SMS code, and the stored
        // login instead of a phone.
        HashMap<String, Object> map = user();
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        post("api/updatePwd", map, callBack);
    }

    public static void getUserInfo(StringCallBack callBack) {
        // Sends only _uid_ and _token_; the same holds for every call here that passes a bare
        // user().
        post("api/getUserInfo", user(), callBack);
    }

    /**
     * 修改资料 (map: userNick, name, headImg, sex, birthday, isGrass, sls)
     */
    public static void updateUserInfo(HashMap<String, Object> map, StringCallBack callBack) {
        post("api/updateUserInfo", user(map), callBack);
    }

    /**
     * 上传图片, answers the image url in no_use
     */
    public static void upload(File file, StringCallBack callBack) {
        // The one call not routed through post: send gets the user fields as the form, the file
        // alongside them, and HttpMethod.POST explicitly.
        HttpUtils.getInstance().send("api/upload", user(), file, HttpMethod.POST, callBack);
    }

    /**
     * 绑定微信
     */
    public static void getBindWxOpenid(String openid, String nickname, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("openid", openid);
        map.put("nickname", nickname);
        post("api/getBindWxOpenid", map, callBack);
    }

    /**
     * 注销账号
     */
    public static void cancel(StringCallBack callBack) {
        post("api/cancel", user(), callBack);
    }

    /**
     * 收货地址 (map: name, sex, phone, area, address)
     */
    public static void addReceivingAddress(HashMap<String, Object> map, StringCallBack callBack) {
        post("api/addReceivingAddress", user(map), callBack);
    }

    /**
     * 省市区, pid "0" for the provinces
     */
    public static void getAddressList(String pid, StringCallBack callBack) {
        // Walks the region tree one level per call: pid "0" answers the provinces, then each
        // chosen AddressBean id is the pid of the next request.
        HashMap<String, Object> map = user();
        map.put("pid", pid);
        post("api/getAddressList", map, callBack);
    }

    /*********************************** 首页 弹窗 ***********************************/

    public static void showDialog(StringCallBack callBack) {
        post("api/showDialog", user(), callBack);
    }

    /**
     * 领取奖励
     */
    public static void getPrize(StringCallBack callBack) {
        post("api/getPrize", user(), callBack);
    }

    /**
     * 首页广告
     */
    public static void getHomeAd(StringCallBack callBack) {
        post("api/getHomeAd", user(), callBack);
    }

    /**
     * 广告记录, type 1 image tapped, 2 closed
     */
    public static void homeAdLog(int id, int type, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        // id and type go in as Integer, not as text like most fields here; closing ad 7, for
        // example, sends id 7 and type 2.
        map.put("id", id);
        map.put("type", type);
        post("api/homeAdLog", map, callBack);
    }

    /**
     * 我的页面的数字 (orders, red packs, messages...)
     */
    public static void getMyInitData(StringCallBack callBack) {
        post("api/getMyInitData", user(), callBack);
    }

    public static void getNoticInfo(String id, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        // id is text here while NoticBean holds it as int, so a notice's id has to be converted
        // before this call.
        map.put("id", id);
        post("api/getNoticInfo", map, callBack);
    }

    /**
     * 帮助中心, pid "0" for the first level
     */
    public static void getHelp(String pid, StringCallBack callBack) {
        // The only method here whose path comes from an ApiService constant instead of a literal.
        HashMap<String, Object> map = user();
        map.put("pid", pid);
        post(ApiService.GET_HELP, map, callBack);
    }

    /**
     * 留言
     */
    public static void leaveMsg(String content, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("content", content);
        post("api/leaveMsg", map, callBack);
    }

    /**
     * 我的导师
     */
    public static void teacher(StringCallBack callBack) {
        post("api/teacher", user(), callBack);
    }

    /**
     * 邀请页
     */
    public static void getInvitationPage(StringCallBack callBack) {
        post("api/getInvitationPage", user(), callBack);
    }

    /*********************************** 训练 ***********************************/

    public static void getGamesList(StringCallBack callBack) {
        post("api/getGamesList", user(), callBack);
    }

    public static void getGameData(StringCallBack callBack) {
        post("api/getGameData", user(), callBack);
    }

    /**
     * 眼镜训练列表, type "1" or "2"
     */
    public static void getGameEyeList(String type, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("type", type);
        post("api/getGameEyeList", map, callBack);
    }

    public static void endGameEye(String id, StringCallBack callBack) {
        // id is text here, while GlassesTrainBean holds it as int.
        HashMap<String, Object> map = user();
        map.put("id", id);
        post("api/endGameEye", map, callBack);
    }

    /*********************************** 视力检测 ***********************************/

    /**
     * 视力表图片, index "1" left eye, "2" right eye
     */
    public static void getVisionEList(String index, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("index", index);
        post("api/getVisionEList", map, callBack);
    }

    public static void getVisionEDu(StringCallBack callBack) {
        post("api/getVisionEDu", user(), callBack);
    }

    /**
     * 视力结果, isGrass "1" wears glasses, "2" not
     */
    public static void getVisualResult(String age, String isGrass, String left, String right, StringCallBack callBack) {
        // age is whatever text the caller picked, such as "7岁" from AppStringTools.getChilrYear,
        // not a bare number; left and right are also passed as text.
        HashMap<String, Object> map = user();
        map.put("age", age);
        map.put("isGrass", isGrass);
        map.put("left", left);
        map.put("right", right);
        post("api/getVisualResult", map, callBack);
    }

    /*********************************** 会员 红包 ***********************************/

    /**
     * 会员卡列表
     */
    public static void cardList(StringCallBack callBack) {
        post("api/cardList", user(), callBack);
    }

    /**
     * 会员卡下单; remark is always "" from OpenVipAc, redId "" without a red pack
     */
    public static void operCardOrder(String cardId, String remark, String redId, StringCallBack callBack) {
        // All three keys are always put, so an order without a red pack still carries a redId key,
        // holding the empty string, rather than leaving it out.
        HashMap<String, Object> map = user();
        map.put("cardId", cardId);
        map.put("remark", remark);
        map.put("redId", redId);
        post("api/operCardOrder", map, callBack);
    }

    /**
     * 可用红包, type "1" membership, "2" glasses
     */
    public static void getRedList(String type, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("type", type);
        post("api/getRedList", map, callBack);
    }

    /**
     * 兑换码
     */
    public static void exchangeCode(String code, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("code", code);
        post("api/exchangeCode", map, callBack);
    }

    /**
     * 支付, orderType "1" VIP, "2" goods, "3" group; payType 1 Alipay, 2 WeChat
     */
    public static void payOrder(String orderId, String orderType, int payType, StringCallBack callBack) {
        // orderType is text while payType is an int; paying a group order with WeChat, for
        // example, sends orderType "3" and payType 2.
        HashMap<String, Object> map = user();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        map.put("payType", payType);
        post("api/payOrder", map, callBack);
    }

    /*********************************** 拼团 ***********************************/

    public static void getGroupList(int page, StringCallBack callBack) {
        // page is sent as an int, as in getGoodsList.
        HashMap<String, Object> map = user();
        map.put("page", page);
        post("api/getGroupList", map, callBack);
    }

    /**
     * 规则说明, type "8" group buying
     */
    public static void getSocreStrategy(String type, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("type", type);
        post("api/getSocreStrategy", map, callBack);
    }

    public static void getMyGroupInfo(String id, StringCallBack callBack) {
        // id is text here, while MyGroupVooBean holds it as int.
        HashMap<String, Object> map = user();
        map.put("id", id);
        post("api/getMyGroupInfo", map, callBack);
    }

    /**
     * 拼团活动详情
     */
    public static void getGroupInfo(String id, StringCallBack callBack) {
        // GroupVookingBean's int id has to be turned into text for this call.
        HashMap<String, Object> map = user();
        map.put("id", id);
        post("api/getGroupInfo", map, callBack);
    }

    /**
     * 拼团下单, type "0" 单买, "1" 拼团
     */
    public static void addGroupOrder(String id, String type, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("id", id);
        map.put("type", type);
        post("api/addGroupOrder", map, callBack);
    }

    /**
     * 最近参加的拼团 (after paying)
     */
    public static void getJoinGroupInfo(StringCallBack callBack) {
        post("api/getJoinGroupInfo", user(), callBack);
    }

    /*********************************** 商城 购物车 ***********************************/

    public static void getGoodsList(String isGrass, int page, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("isGrass", isGrass);
        map.put("page", page);
        post("api/getGoodsList", map, callBack);
    }

    public static void getGoodsInfo(String id, StringCallBack callBack) {
        HashMap<String, Object> map = user();
        map.put("id", id);
        post("api/getGoodsInfo", map, callBack);
    }

    /**
     * 加入购物车, answers the cart item id in no_use
     */
    public static void joinCar(String classifyId, String goodsId, String number, StringCallBack callBack) {
        // number is text, not int, here and in updateCarNunber.
        HashMap<String, Object> map = user();
        map.put("classifyId", classifyId);
        map.put("goodsId", goodsId);
        map.put("number", number);
        post("api/joinCar", map, callBack);
    }

    public static void carList(StringCallBack callBack) {
        post("api/carList", user(), callBack);
    }

    public static void updateCarNunber(String carId, String number, StringCallBack callBack) {
        // carId is the cart item id that joinCar answers in no_use.
        HashMap<String, Object> map = user();
        map.put("carId", carId);
        map.put("number", number);
        post("api/updateCarNunber", map, callBack);
    }

    /**
     * carIds: comma-separated cart ids
     */
    public static void delCar(String carIds, StringCallBack callBack) {
        // A single item is just its id; two items go out as, for example, "12,15".
        HashMap<String, Object> map = user();
        map.put("carIds", carIds);
        post("api/delCar", map, callBack);
    }

    /**
     * 商品下单 (map: carIds, classifyId, goodsId, number, redId)
     */
    public static void operGoodsOrder(HashMap<String, Object> map, StringCallBack callBack) {
        // Unlike operCardOrder, the caller builds the order fields itself and user(map) adds the
        // login to that same map.
        post("api/operGoodsOrder", user(map), callBack);
    }
}
