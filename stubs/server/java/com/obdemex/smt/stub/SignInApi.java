// Stand-in for the app's backend: passwords, the bound phone and the bound WeChat of an account,
// and, in place of WeChat's own sign-in service, the exchange of its answer for the WeChat user.
package com.obdemex.smt.stub;

import com.google.gson.JsonObject;

/**
 * api/resetPwd, api/setPassword, api/bindPhone, api/updatePhone, api/getWxUserInfo and
 * api/getBindWxOpenid. A phone is proven by the SMS code of api/sendCode, which is used up.
 */
class SignInApi {

    private final StubData data;
    private final Users users;
    private final String base;

    SignInApi(StubServer server) {
        data = server.data;
        users = server.users;
        base = "http://127.0.0.1:" + server.port() + "/";
        server.open("api/resetPwd", this::resetPwd);
        server.open("api/getWxUserInfo", this::getWxUserInfo);
        server.user("api/setPassword", this::setPassword);
        server.user("api/bindPhone", this::bindPhone);
        server.user("api/updatePhone", this::updatePhone);
        server.user("api/getBindWxOpenid", this::getBindWxOpenid);
    }

    /**
     * Forgotten password: phone, code, password, phoneType.
     */
    Reply resetPwd(StubRequest request) throws StubFail {
        String phone = request.need("phone", "手机号不能为空");
        String password = password(request);
        data.areaType(request);
        User user = users.byPhone(phone);
        if (user == null) {
            throw StubFail.bad("该手机号未注册");
        }
        code(request, phone);
        user.password = password;
        user.set("isPwd", "0");
        return Reply.done("密码重置成功");
    }

    /**
     * The first password of an account made by a code login: phone (its own), password. Answers
     * the current token.
     */
    Reply setPassword(StubRequest request) throws StubFail {
        String phone = request.need("phone", "手机号不能为空");
        String password = password(request);
        User user = request.user;
        if (!phone.equals(user.get("phone"))) {
            throw StubFail.bad("手机号与账号不符");
        }
        user.password = password;
        user.set("isPwd", "0");
        JsonObject token = new JsonObject();
        token.addProperty("token", user.token);
        return Reply.ok("设置成功", token);
    }

    /**
     * A phone for an account without one (a WeChat login): code, phone, phoneType, password (kept
     * only when the account has none). Answers the user.
     */
    Reply bindPhone(StubRequest request) throws StubFail {
        String phone = request.need("phone", "手机号不能为空");
        String phoneType = data.areaType(request);
        User user = request.user;
        free(phone, user);
        code(request, phone);
        setPhone(user, phone, phoneType);
        user.set("isPhone", "1");
        if (user.password.isEmpty()) {
            user.password = request.get("password");
        }
        return Reply.ok("绑定成功", user.toJson());
    }

    /**
     * A new phone for the account: phone, code, phoneType.
     */
    Reply updatePhone(StubRequest request) throws StubFail {
        String phone = request.need("phone", "手机号不能为空");
        String phoneType = data.areaType(request);
        User user = request.user;
        if (phone.equals(user.get("phone"))) {
            throw StubFail.bad("新手机号与当前手机号相同");
        }
        free(phone, user);
        code(request, phone);
        setPhone(user, phone, phoneType);
        return Reply.done("更换成功");
    }

    /**
     * WeChat's answer (code) exchanged for the WeChat user, as WeChat's sign-in service would:
     * the same code always gives the same user.
     */
    Reply getWxUserInfo(StubRequest request) throws StubFail {
        String code = request.need("code", "微信授权失败");
        JsonObject wx = new JsonObject();
        wx.addProperty("openid", "wx_" + code);
        wx.addProperty("nickname", "微信用户" + code.substring(Math.max(0, code.length() - 4)));
        wx.addProperty("headimgurl", base + "img/wx/" + code + ".png");
        return Reply.ok(wx);
    }

    /**
     * Binds a WeChat user to the account: openid, nickname.
     */
    Reply getBindWxOpenid(StubRequest request) throws StubFail {
        String openid = request.need("openid", "微信授权失败");
        User bound = users.byOpenid(openid);
        if (bound != null && bound != request.user) {
            throw StubFail.bad("该微信已绑定其他账号");
        }
        request.user.set("openid", openid);
        request.user.set("wxName", request.get("nickname"));
        return Reply.done("绑定成功");
    }

    private String password(StubRequest request) throws StubFail {
        String password = request.need("password", "密码不能为空");
        if (password.length() < 6) {
            throw StubFail.bad("密码不能小于6位");
        }
        return password;
    }

    private void code(StubRequest request, String phone) throws StubFail {
        if (!users.useCode(phone, request.need("code", "验证码不能为空"))) {
            throw StubFail.bad("验证码错误");
        }
    }

    /**
     * Fails when another account has the phone (as its phone or its login name).
     */
    private void free(String phone, User user) throws StubFail {
        User other = users.byAccount(phone);
        if (other != null && other != user) {
            throw StubFail.bad("该手机号已被其他账号使用");
        }
    }

    /**
     * An account whose login name was its phone logs in with the new phone.
     */
    private void setPhone(User user, String phone, String phoneType) {
        if (user.account.isEmpty() || user.account.equals(user.get("phone"))) {
            user.account = phone;
        }
        user.set("phone", phone);
        user.set("phoneType", phoneType);
    }
}
