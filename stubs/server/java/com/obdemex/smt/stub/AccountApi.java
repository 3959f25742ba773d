// Stand-in for the app's backend: login, registration and the user's own data.
package com.obdemex.smt.stub;

/**
 * api/sendCode, api/login, api/register, api/threeLogin and api/getUserInfo. No SMS gateway
 * exists here, so sendCode prints the code on stdout.
 */
class AccountApi {

    private final StubData data;
    private final Users users;

    AccountApi(StubServer server) {
        data = server.data;
        users = server.users;
        server.open("api/sendCode", this::sendCode);
        server.open("api/login", this::login);
        server.open("api/register", this::register);
        server.open("api/threeLogin", this::threeLogin);
        server.user("api/getUserInfo", this::getUserInfo);
    }

    /**
     * phone, phoneType (the "type" of an area code).
     */
    Reply sendCode(StubRequest request) throws StubFail {
        String phone = request.need("phone", "手机号不能为空");
        data.areaType(request);
        String code = users.newCode(phone);
        System.out.println("[StubServer] 验证码 " + phone + " : " + code);
        return Reply.done("发送成功");
    }

    /**
     * loginType "1": account (name or phone) + password. loginType "2": phone + code; an unknown
     * phone gets a new account that still has to set its password (isPwd "1").
     */
    Reply login(StubRequest request) throws StubFail {
        User user;
        if ("2".equals(request.get("loginType"))) {
            String phone = request.need("phone", "手机号不能为空");
            String code = request.need("code", "验证码不能为空");
            if (!users.useCode(phone, code)) {
                throw StubFail.bad("验证码错误");
            }
            user = users.byPhone(phone);
            if (user == null) {
                user = phoneUser(phone, request.get("phoneType"), "");
                user.set("isPwd", "1");
            }
        } else {
            String account = request.need("account", "账号不能为空");
            String password = request.need("password", "密码不能为空");
            user = users.byAccount(account);
            if (user == null) {
                throw StubFail.bad("账号不存在");
            }
            if (!password.equals(user.password)) {
                throw StubFail.bad("密码错误");
            }
        }
        users.login(user);
        return Reply.ok("登录成功", user.toJson());
    }

    /**
     * phone, code, password, phoneType. The phone becomes the account name.
     */
    Reply register(StubRequest request) throws StubFail {
        String phone = request.need("phone", "手机号不能为空");
        String code = request.need("code", "验证码不能为空");
        String password = request.need("password", "密码不能为空");
        String phoneType = data.areaType(request);
        if (users.byAccount(phone) != null) {
            throw StubFail.bad("该手机号已注册");
        }
        if (!users.useCode(phone, code)) {
            throw StubFail.bad("验证码错误");
        }
        phoneUser(phone, phoneType, password);
        return Reply.done("注册成功");
    }

    /**
     * WeChat login: openid, nickname, headimgurl. An unknown openid gets a new account without a
     * phone (isPhone "0"), which the app then asks to bind one.
     */
    Reply threeLogin(StubRequest request) throws StubFail {
        String openid = request.need("openid", "微信授权失败");
        User user = users.byOpenid(openid);
        if (user == null) {
            user = users.add("", "");
            user.set("openid", openid);
            user.set("wxName", request.get("nickname"));
            user.set("userNick", request.get("nickname"));
            user.set("headImg", request.get("headimgurl"));
            user.set("isPhone", "0");
        }
        users.login(user);
        return Reply.ok("登录成功", user.toJson());
    }

    Reply getUserInfo(StubRequest request) {
        return Reply.ok(request.user.toJson());
    }

    private User phoneUser(String phone, String phoneType, String password) {
        User user = users.add(phone, password);
        user.set("phone", phone);
        user.set("phoneType", phoneType);
        user.set("isPhone", "1");
        user.set("userNick", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        return user;
    }
}
