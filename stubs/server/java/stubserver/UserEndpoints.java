// Stand-in for the shop's backend: signing in and up. Login by password or by SMS code, sending and
// checking SMS codes, registration and the user profile, shaped as RESTApiImpl's transforms and the
// login screens read them (login/LoginActivity: 200 goes on to the profile, 421 means the shop is
// under review, 422/423 ask for the shop profile to be (re)filled, anything else shows msg).
// Also the third-party ways in: WeChat (the stand-in WeChat's auth code names the WeChat user's
// openId) and 19k partner accounts (seed.json "partners19k"); an identity bound to a user (table
// "bindings") signs that user in, an unbound one gets 302 and a thirdPartyUUID that
// bindingPhoneNumber binds to a phone (an existing account, or a new one whose profile is still to
// be filled in); the bindings list and unbinding; and the password reset by SMS code.
package stubserver;

import static stubserver.Records.isEmpty;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

final class UserEndpoints {

    static final int BAD_REQUEST = 400;
    static final int UNDER_REVIEW = 421;
    static final int PROFILE_INCOMPLETE = 422;
    static final int PROFILE_REJECTED = 423;
    static final int NOT_BOUND = 302;

    static final String WECHAT = "WX";
    static final String PARTNER_19K = "19KE";

    private final Store store;
    /** Third-party identities that signed in unbound, by the thirdPartyUUID handed out with 302. */
    private final Map<String, JsonObject> unbound = new HashMap<>();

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
        endpoints.rest("forgetPassword", users::resetPassword);
        endpoints.rest("thirdPartLogin", users::thirdPartyLogin);
        endpoints.rest("bindingPhoneNumber", users::bindPhone);
        endpoints.rest("thirdPartyLoginUuid2", users::bindToUser);
        endpoints.rest("getBindingList", users::bindingList);
        endpoints.rest("relieve", users::unbind);
        endpoints.action("sms", "sendAppMobileValidCode", users::sendCode);
        endpoints.action("sms", "sendAppMobileValidCodeByType", users::sendCode);
        endpoints.action("sms", "validAppMobileValidCode", users::checkCode);
        endpoints.action("sms", "checkMobileValidateCode", users::checkCode);
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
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

    /**
     * Forgotten password: the SMS code sent to the account's mobile allows a new password.
     */
    JsonObject resetPassword(Request request) {
        String mobile = request.param("mobile");
        String code = request.param("mobileValidateCode");
        String password = request.param("password");
        if (!isMobile(mobile)) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        if (isEmpty(code)) {
            return Replies.fail(BAD_REQUEST, "请输入验证码");
        }
        if (password == null || !password.matches("[0-9A-Za-z]{6,16}")) {
            return Replies.fail(BAD_REQUEST, "密码为6-16的数字、字母或者他们的组合");
        }
        User user = store.findUserByMobile(mobile);
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "该手机号未注册");
        }
        if (!store.useSmsCode(mobile, code)) {
            return Replies.fail(BAD_REQUEST, "验证码错误或已失效");
        }
        synchronized (store) {
            user.password = password;
        }
        return Replies.ok("密码重置成功，请使用新密码登录", null);
    }

    /**
     * The third-party identity a request names: {thirdType, openId, nickName[, shopInfo]}, or a
     * failure answer (as "error") when the WeChat code is missing or the 19k account is refused.
     */
    private JsonObject identity(Request request) {
        String thirdType = request.param("thirdType");
        JsonObject identity = new JsonObject();
        if (WECHAT.equals(thirdType)) {
            String code = request.param("accessCode");
            if (isEmpty(code)) {
                identity.add("error", Replies.fail(BAD_REQUEST, "微信授权失败，请重试"));
                return identity;
            }
            identity.addProperty("thirdType", WECHAT);
            identity.addProperty("openId", code);
            identity.addProperty("nickName", "微信用户");
            return identity;
        }
        if (PARTNER_19K.equals(thirdType)) {
            String account = request.param("account");
            String password = request.param("password");
            if (isEmpty(account) || isEmpty(password)) {
                identity.add("error", Replies.fail(BAD_REQUEST, "请输入19客账号和密码"));
                return identity;
            }
            for (JsonElement element : store.seed().getAsJsonArray("partners19k")) {
                JsonObject partner = element.getAsJsonObject();
                if (account.trim().equals(partner.get("account").getAsString())
                        && password.equals(partner.get("password").getAsString())) {
                    identity.addProperty("thirdType", PARTNER_19K);
                    identity.addProperty("openId", partner.get("account").getAsString());
                    identity.addProperty("nickName", partner.get("nickName").getAsString());
                    identity.add("shopInfo", partner.get("shopInfo"));
                    return identity;
                }
            }
            identity.add("error", Replies.fail(BAD_REQUEST, "19客账号或密码错误"));
            return identity;
        }
        identity.add("error", Replies.fail(BAD_REQUEST, "不支持的登录方式"));
        return identity;
    }

    /** The binding of the identity, or of the user for that third party, or null. */
    private JsonObject findBinding(String thirdType, String openId, String userNo) {
        synchronized (store) {
            for (JsonElement element : store.table("bindings")) {
                JsonObject binding = element.getAsJsonObject();
                if (thirdType.equals(binding.get("thirdType").getAsString())
                        && (openId != null && openId.equals(binding.get("openId").getAsString())
                        || userNo != null && userNo.equals(binding.get("userNo").getAsString()))) {
                    return binding;
                }
            }
        }
        return null;
    }

    private void addBinding(User user, JsonObject identity) {
        synchronized (store) {
            JsonArray bindings = store.table("bindings");
            int next = 1;
            for (JsonElement element : bindings) {
                next = Math.max(next, Integer.parseInt(element.getAsJsonObject().get("id").getAsString().substring(1)) + 1);
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("id", "B" + next);
            binding.addProperty("userNo", user.userNo);
            binding.addProperty("thirdType", identity.get("thirdType").getAsString());
            binding.addProperty("openId", identity.get("openId").getAsString());
            binding.addProperty("nickName", identity.get("nickName").getAsString());
            bindings.add(binding);
        }
    }

    /**
     * WeChat or 19k login: a bound identity signs its user in; an unbound one is remembered under a
     * new thirdPartyUUID and answered 302, for the phone binding.
     */
    JsonObject thirdPartyLogin(Request request) {
        JsonObject identity = identity(request);
        if (identity.has("error")) {
            return identity.getAsJsonObject("error");
        }
        JsonObject binding = findBinding(identity.get("thirdType").getAsString(), identity.get("openId").getAsString(), null);
        if (binding != null) {
            User user = store.findUser(binding.get("userNo").getAsString());
            if (user != null) {
                return loginAnswer(user);
            }
        }
        String uuid = UUID.randomUUID().toString();
        synchronized (store) {
            unbound.put(uuid, identity);
        }
        JsonObject data = new JsonObject();
        data.addProperty("thirdPartyUUID", uuid);
        data.addProperty("thirdType", identity.get("thirdType").getAsString());
        return Replies.fail(NOT_BOUND, "请绑定手机号", data);
    }

    /**
     * Binds the identity behind thirdPartyUUID to the phone proved by its SMS code: the account of
     * that mobile, or a new account with the password given, whose shop profile (prefilled from
     * a 19k shop) is still to be completed.
     */
    JsonObject bindPhone(Request request) {
        String mobile = request.param("mobile");
        String code = request.param("mobileValidateCode");
        String password = request.param("password");
        JsonObject identity;
        synchronized (store) {
            identity = unbound.get(request.param("thirdPartyUUID"));
        }
        if (identity == null) {
            return Replies.fail(BAD_REQUEST, "绑定信息已失效，请重新登录");
        }
        if (!isMobile(mobile)) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        if (isEmpty(code)) {
            return Replies.fail(BAD_REQUEST, "请输入验证码");
        }
        if (isEmpty(password)) {
            return Replies.fail(BAD_REQUEST, "请设置您的密码");
        }
        User user = store.findUserByMobile(mobile);
        String thirdType = identity.get("thirdType").getAsString();
        if (user != null && findBinding(thirdType, null, user.userNo) != null) {
            return Replies.fail(BAD_REQUEST, "该手机号已绑定其他" + (WECHAT.equals(thirdType) ? "微信" : "19客") + "账号");
        }
        if (!store.useSmsCode(mobile, code)) {
            return Replies.fail(BAD_REQUEST, "验证码错误或已失效");
        }
        if (user == null) {
            user = store.addUser(mobile, password);
        }
        addBinding(user, identity);
        synchronized (store) {
            unbound.remove(request.param("thirdPartyUUID"));
        }
        JsonObject answer = loginAnswer(user);
        if (answer.get("code").getAsInt() != 200 && identity.has("shopInfo")) {
            answer.getAsJsonObject("data").add("shopInfo", identity.get("shopInfo"));
        }
        return answer;
    }

    /**
     * Binds a WeChat or 19k identity to the signed-in user (userNo), from the bindings list.
     */
    JsonObject bindToUser(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        JsonObject identity = identity(request);
        if (identity.has("error")) {
            return identity.getAsJsonObject("error");
        }
        String thirdType = identity.get("thirdType").getAsString();
        JsonObject other = findBinding(thirdType, identity.get("openId").getAsString(), null);
        if (other != null) {
            return Replies.fail(BAD_REQUEST, other.get("userNo").getAsString().equals(user.userNo)
                    ? "该账号已绑定" : "该账号已绑定其他用户");
        }
        if (findBinding(thirdType, null, user.userNo) != null) {
            return Replies.fail(BAD_REQUEST, "请先解除当前绑定");
        }
        addBinding(user, identity);
        return Replies.ok("绑定成功", user.loginData());
    }

    /**
     * One row per third party (channelId "1" WeChat, "2" 19k), bindingState "T" when bound, its
     * recordId the binding's id; the code is a string, as BindingResult reads it.
     */
    private JsonObject bindingRows(String userNo, String msg) {
        JsonArray rows = new JsonArray();
        String[][] channels = {{"1", WECHAT, "微信"}, {"2", PARTNER_19K, "19客"}};
        for (String[] channel : channels) {
            JsonObject binding = findBinding(channel[1], null, userNo);
            JsonObject row = new JsonObject();
            row.addProperty("channelId", channel[0]);
            row.addProperty("channelName", channel[2]);
            row.addProperty("bindingState", binding != null ? "T" : "F");
            row.addProperty("recordId", binding != null ? binding.get("id").getAsString() : "");
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", msg);
        reply.add("data", rows);
        return reply;
    }

    /** The bindings of the user whose number the app sends as "phoneNumber". */
    JsonObject bindingList(Request request) {
        User user = store.findUser(request.param("phoneNumber"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        return bindingRows(user.userNo, "查询成功");
    }

    /** Removes the user's binding recordId; answers the bindings left. */
    JsonObject unbind(Request request) {
        String userNo = request.param("userNo");
        String recordId = request.param("recordId");
        synchronized (store) {
            Iterator<JsonElement> it = store.table("bindings").iterator();
            while (it.hasNext()) {
                JsonObject binding = it.next().getAsJsonObject();
                if (binding.get("id").getAsString().equals(recordId) && binding.get("userNo").getAsString().equals(userNo)) {
                    it.remove();
                    return bindingRows(userNo, "解绑成功");
                }
            }
        }
        return Replies.fail(BAD_REQUEST, "绑定记录不存在");
    }
}
