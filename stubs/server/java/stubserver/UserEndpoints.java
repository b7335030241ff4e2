// Stand-in for the shop's backend: signing in and up. Login by password or by SMS code, sending and
// checking SMS codes, registration and the user profile, shaped as RESTApiImpl's transforms and the
// login screens read them (login/LoginActivity: 200 goes on to the profile, 421 means the shop is
// under review, 422/423 ask for the shop profile to be (re)filled, anything else shows msg).
package stubserver;

import com.google.gson.JsonObject;

final class UserEndpoints {

    static final int BAD_REQUEST = 400;
    static final int UNDER_REVIEW = 421;
    static final int PROFILE_INCOMPLETE = 422;
    static final int PROFILE_REJECTED = 423;

    private final Store store;

    private UserEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        UserEndpoints users = new UserEndpoints(store);
        endpoints.rest("userLogin", users::login);
        endpoints.rest("userLoginByValidate", users::loginByCode);
        endpoints.rest("sendAppMobileValidCode", users::sendCode);
        endpoints.rest("userRegister", users::register);
        endpoints.rest("userUserInfo", users::userInfo);
        endpoints.action("sms", "sendAppMobileValidCode", users::sendCode);
        endpoints.action("sms", "sendAppMobileValidCodeByType", users::sendCode);
        endpoints.action("sms", "validAppMobileValidCode", users::checkCode);
        endpoints.action("sms", "checkMobileValidateCode", users::checkCode);
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The answer to a login of a known user: what its shop's state allows.
     */
    private static JsonObject loginAnswer(User user) {
        switch (user.status) {
            case "ACTIVE":
                return Replies.ok("登录成功", user.loginData());
            case "REVIEW":
                return Replies.fail(UNDER_REVIEW, "该手机号正在审核中,请耐心等待!", user.loginData());
            case "REJECTED":
                return Replies.fail(PROFILE_REJECTED, "门店资料审核未通过，请重新完善资料", user.loginData());
            default:
                return Replies.fail(PROFILE_INCOMPLETE, "请完善门店资料后登录", user.loginData());
        }
    }

    /**
     * Password login (userName + password); the old screen's SMS login sends logtype "mobile"
     * with username + validcode.
     */
    JsonObject login(Request request) {
        String name = request.first("userName", "username");
        if ("mobile".equals(request.param("logtype"))) {
            return codeLogin(name, request.first("validcode", "mobileValidateCode"));
        }
        String password = request.param("password");
        if (isEmpty(name) || isEmpty(password)) {
            return Replies.fail(BAD_REQUEST, "请输入用户名和密码");
        }
        User user = store.findUser(name.trim());
        if (user == null || !password.equals(user.password)) {
            return Replies.fail(BAD_REQUEST, "用户名或密码错误");
        }
        return loginAnswer(user);
    }

    JsonObject loginByCode(Request request) {
        return codeLogin(request.param("mobile"), request.first("mobileValidateCode", "validcode"));
    }

    private JsonObject codeLogin(String mobile, String code) {
        if (!isMobile(mobile)) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        if (isEmpty(code)) {
            return Replies.fail(BAD_REQUEST, "请输入验证码");
        }
        User user = store.findUserByMobile(mobile);
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "该手机号未注册");
        }
        if (!store.useSmsCode(mobile, code)) {
            return Replies.fail(BAD_REQUEST, "验证码错误或已失效");
        }
        return loginAnswer(user);
    }

    JsonObject sendCode(Request request) {
        String mobile = request.param("mobile");
        if (!isMobile(mobile)) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        store.issueSmsCode(mobile);
        return Replies.ok("验证码已发送", null);
    }

    JsonObject checkCode(Request request) {
        String mobile = request.param("mobile");
        String code = request.first("validcode", "mobileValidateCode");
        if (!isMobile(mobile)) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        if (!store.checkSmsCode(mobile, code)) {
            return Replies.fail(BAD_REQUEST, "验证码错误或已失效");
        }
        return Replies.ok("验证成功", null);
    }

    JsonObject register(Request request) {
        String mobile = request.param("mobile");
        String password = request.param("password");
        String code = request.param("mobileValidateCode");
        if (!isMobile(mobile)) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        if (isEmpty(password)) {
            return Replies.fail(BAD_REQUEST, "请输入密码");
        }
        if (store.findUserByMobile(mobile) != null) {
            return Replies.fail(BAD_REQUEST, "该手机号已注册");
        }
        if (!store.useSmsCode(mobile, code)) {
            return Replies.fail(BAD_REQUEST, "验证码错误或已失效");
        }
        User user = store.addUser(mobile, password);
        JsonObject data = new JsonObject();
        data.addProperty("userNo", user.userNo);
        return Replies.ok("注册成功", data);
    }

    /**
     * The profile of the user named by "userNo" (the screens pass the login name there).
     */
    JsonObject userInfo(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        return Replies.ok("查询成功", user.profile());
    }
}
