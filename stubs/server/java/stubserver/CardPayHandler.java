// Stand-in for the card-pay (LKL) service that the folded-in com.velrorio.pay SDK posts to, which
// can't be had. Mounted under "/lkl/" (StubServer.addContext), it takes the SDK's form posts to
// ApiConfig.baseUrl + service name + urlSuffix ("/lkl/QryCrdInfo.do") and answers each service
// from CardPayStore as JSON: "returnCode" ("MCA00000" for success), "returnMsg", "serviceTime",
// plus the service's own fields at the top level.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Most SDK requests carry their values in positional fields param1..paramN (the order the SDK's
 * model classes declare); the services read them as:
 * <pre>
 * GetPaySysUserNo    1 merchantId, 2 mercUserNo
 * BindUserLogin      1 mobileNo, 2 password cipher or SMS code, 3 channel, 4 merchantId, 5 mercUserNo,
 *                    6 loginType ("0" through the merchant binding, "1" password, "2" SMS code)
 * UserLogOutFromSdk  1 merchantId, 2 mercUserNo
 * QryBindCrdInfo     1 userNo, 2 queryType
 * QryCrdInfo         1 cardNo
 * CheckIdNo          1 idNo, 2 idType, 3 mobileNo
 * AuthByFourFactor   1 merchantId, 2 mercUserNo, 3 holderName, 4 idType, 5 idNo, 6 flag, 7 cardNo,
 *                    8 bankNo, 9 cvn2, 10 expDate, 11 mobileNo, 12 bizType, 13 bizMode
 * RegWhitOutLogPwd   1 merchantId, 2 mercUserNo, 3 channel, 4 mobileNo, 5 holderName, 6 idNo, 7 idType
 * CreditPayMsgCode   1 agrNo, 2 amount, 3 userNo
 * BindQuickCrdBySdk  1 merchantId, 2 mercUserNo, 3 bnkNo, 4 crdNo, 5 cvn2, 6 crdExpDate, 7 bnkPhone,
 *                    8 crdTyp, 9 smsCode, 10 capCrdName, 11 idType, 12 idNo, 13 bindParam
 * AccBindOrders      1 userNo, 2 token
 * QuickCrdPay        1 userNo, 2 token, 3 amount, 4 agrNo, 5 SMS code / pay-password cipher / "" right
 *                    after binding the card, 6 payType, 7 flag, 8 merchantId, 9 mercUserNo, 10 phone
 * CreditBindPay      1 userNo, 2 token, 3 amount, 4 payType, 5 bnkNo, 6 crdNo, 7 merchantId, 8 mercUserNo,
 *                    9 cvn2, 10 crdExpDate, 11 mobileNo, 12 flag, 13 smsCode, 14 capCrdName, 15 idType, 16 idNo
 * DeleteBindCrd      1 bankCode, 2 smsCode, 3 agrNo, 4 cardType, 5 userNo, 6 merchantId, 7 mercUserNo
 * ResetPayPwdInSdk   1 pay-password cipher, 2 merchantId, 3 mercUserNo, 4 pwd, 5 payType
 * ResetLogPwd        1 mobileNo, 2 smsCode, 3 new login-password cipher
 * </pre>
 * SendSmsCode (mobileNo, type, userNo) and CreditMsgCode (mobileNo, ...) use named fields. Every
 * SMS code "sent" is CardPayStore's seeded code for that phone. Amounts are in fen.
 */
public final class CardPayHandler implements HttpHandler {

    public static final String SUCCESS = "MCA00000";

    private final CardPayStore store;
    /** Agreements bound by BindQuickCrdBySdk whose first payment needs no further code. */
    private final Set<String> freshlyBound = new HashSet<>();

    public CardPayHandler(CardPayStore store) {
        this.store = store;
    }

    /** A handler over a store seeded from cardpay.json. */
    public static CardPayHandler seeded() {
        return new CardPayHandler(CardPayStore.seeded());
    }

    public CardPayStore store() {
        return store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            int dot = service.indexOf('.');
            if (dot >= 0) {
                service = service.substring(0, dot);
            }
            Map<String, String> form = readForm(exchange);
            reply = answer(service, form);
        } catch (RuntimeException e) {
            reply = fail("SYS99999", "系统异常：" + e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonObject answer(String service, Map<String, String> f) {
        switch (service) {
            case "GetPaySysUserNo":
                return getPaySysUserNo(f);
            case "BindUserLogin":
                return bindUserLogin(f);
            case "UserLogOutFromSdk":
                return logOut(f);
            case "QryBindCrdInfo":
                return qryBindCrdInfo(f);
            case "QryCrdInfo":
                return qryCrdInfo(f);
            case "CheckIdNo":
                return checkIdNo(f);
            case "AuthByFourFactor":
                return authByFourFactor(f);
            case "RegWhitOutLogPwd":
                return register(f);
            case "SendSmsCode":
            case "CreditMsgCode":
                return sendCode(f.get("mobileNo"));
            case "CreditPayMsgCode":
                return creditPayMsgCode(f);
            case "BindQuickCrdBySdk":
                return bindQuickCard(f);
            case "AccBindOrders":
                return accBindOrders(f);
            case "QuickCrdPay":
                return quickCardPay(f);
            case "CreditBindPay":
                return creditBindPay(f);
            case "DeleteBindCrd":
                return deleteBindCard(f);
            case "ResetPayPwdInSdk":
                return resetPayPwd(f);
            case "ResetLogPwd":
                return resetLoginPwd(f);
            default:
                return fail("SYS90404", "不支持的服务：" + service);
        }
    }

    private JsonObject getPaySysUserNo(Map<String, String> f) {
        CardPayStore.Binding binding = store.binding(p(f, 1), p(f, 2));
        JsonObject reply = ok();
        if (binding == null) {
            reply.addProperty("userNo", "");
            reply.addProperty("isExist", "0");
            reply.addProperty("loginChk", "1");
        } else {
            reply.addProperty("userNo", store.userByMerchant(p(f, 1), p(f, 2)).userNo);
            reply.addProperty("isExist", "1");
            reply.addProperty("loginChk", binding.loginChk);
        }
        return reply;
    }

    private JsonObject bindUserLogin(Map<String, String> f) {
        String loginType = p(f, 6);
        CardPayStore.User user;
        if ("0".equals(loginType)) {
            CardPayStore.Binding binding = store.binding(p(f, 4), p(f, 5));
            if (binding == null || !"0".equals(binding.loginChk)) {
                return fail("URM10003", "请先登录");
            }
            user = store.userByMerchant(p(f, 4), p(f, 5));
        } else {
            user = store.userByMobile(p(f, 1));
            if (user == null) {
                return fail("URM10001", "用户不存在");
            }
            if ("1".equals(loginType)) {
                if (user.loginPwd.isEmpty() || !user.loginPwd.equals(p(f, 2))) {
                    return fail("URM10002", "登录密码错误");
                }
            } else {
                String error = store.useCode(user.mobileNo, p(f, 2));
                if (error != null) {
                    return codeError(error);
                }
            }
            store.bind(user, p(f, 4), p(f, 5));
        }
        JsonObject reply = ok();
        reply.addProperty("mobileNo", user.mobileNo);
        reply.addProperty("userName", user.userName);
        reply.addProperty("authenFlg", user.authenFlg);
        reply.addProperty("accLevel", user.accLevel);
        reply.addProperty("payAccBal", user.payAccBal);
        reply.addProperty("idNo", encodeIdNo(user.idNo));
        reply.addProperty("userNo", user.userNo);
        return reply;
    }

    private JsonObject logOut(Map<String, String> f) {
        CardPayStore.Binding binding = store.binding(p(f, 1), p(f, 2));
        if (binding != null) {
            binding.loginChk = "1";
        }
        return ok();
    }

    private JsonObject qryBindCrdInfo(Map<String, String> f) {
        CardPayStore.User user = store.userByNo(p(f, 1));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        JsonArray data = new JsonArray();
        for (CardPayStore.Card card : user.cards) {
            JsonObject item = new JsonObject();
            item.addProperty("agrNo", card.agrNo);
            item.addProperty("bnkNo", card.bnkNo);
            item.addProperty("bnkName", card.bnkName);
            item.addProperty("crdTyp", card.crdTyp);
            item.addProperty("crdNoLast", last4(card.crdNo));
            item.addProperty("bnkPhone", card.bnkPhone);
            item.addProperty("bindTyp", card.bindTyp);
            item.addProperty("stokAmtLimit", card.stokAmtLimit);
            item.addProperty("dayAmtLimit", card.dayAmtLimit);
            data.add(item);
        }
        JsonObject reply = ok();
        reply.addProperty("bindCrdrdNum", String.valueOf(user.cards.size()));
        reply.add("data", data);
        return reply;
    }

    private JsonObject qryCrdInfo(Map<String, String> f) {
        String cardNo = p(f, 1);
        if (cardNo == null || !cardNo.matches("\\d{16,19}") || !luhn(cardNo)) {
            return fail("CRD10002", "银行卡号有误，请核对后重新输入");
        }
        CardPayStore.Bin bin = store.binOf(cardNo);
        if (bin == null) {
            return fail("CRD10001", "暂不支持该银行卡");
        }
        JsonObject reply = ok();
        reply.addProperty("bnkNo", bin.bnkNo);
        reply.addProperty("bnkName", bin.bnkName);
        reply.addProperty("crdTyp", bin.crdTyp);
        reply.addProperty("crdNoLast", last4(cardNo));
        return reply;
    }

    private JsonObject checkIdNo(Map<String, String> f) {
        CardPayStore.User byId = store.userByIdNo(p(f, 1));
        CardPayStore.User byPhone = store.userByMobile(p(f, 3));
        JsonObject reply = ok();
        if (byId != null) {
            reply.addProperty("existTyp", byId.cards.isEmpty() ? "2" : "1");
            reply.addProperty("mobileNo", byId.mobileNo);
            reply.addProperty("userNo", byId.userNo);
        } else if (byPhone != null) {
            reply.addProperty("existTyp", "0");
            reply.addProperty("mobileNo", "");
            reply.addProperty("userNo", "");
        } else {
            reply.addProperty("existTyp", "3");
            reply.addProperty("mobileNo", "");
            reply.addProperty("userNo", "");
        }
        return reply;
    }

    private JsonObject authByFourFactor(Map<String, String> f) {
        String holderName = p(f, 3);
        String idNo = p(f, 5);
        String cardNo = p(f, 7);
        String phone = p(f, 11);
        boolean valid = holderName != null && !holderName.isEmpty()
                && idNo != null && idNo.matches("\\d{17}[\\dxX]|\\d{15}")
                && cardNo != null && store.binOf(cardNo) != null
                && phone != null && phone.matches("1\\d{10}");
        CardPayStore.User owner = store.userByIdNo(idNo);
        if (valid && owner != null && !owner.userName.equals(holderName)) {
            valid = false;
        }
        JsonObject reply = ok();
        reply.addProperty("validFlg", valid ? "1" : "0");
        return reply;
    }

    private JsonObject register(Map<String, String> f) {
        if (store.userByMobile(p(f, 4)) != null || store.userByIdNo(p(f, 6)) != null) {
            return fail("URM10004", "用户已存在");
        }
        CardPayStore.User user = store.register(p(f, 4), p(f, 5), p(f, 6));
        store.bind(user, p(f, 1), p(f, 2));
        JsonObject reply = ok();
        reply.addProperty("userNo", user.userNo);
        return reply;
    }

    private JsonObject sendCode(String mobileNo) {
        if (mobileNo == null || !mobileNo.matches("1\\d{10}")) {
            return fail("SMS10001", "手机号有误");
        }
        // No text message goes out here, unlike a live card-pay service: the new six-digit code is
        // only stored in CardPayStore against the phone, replacing any earlier one, where a test
        // can read it through lastSmsCode.
        store.sendCode(mobileNo);
        return ok();
    }

    private JsonObject creditPayMsgCode(Map<String, String> f) {
        CardPayStore.User user = store.userByNo(p(f, 3));
        CardPayStore.Card card = user == null ? null : card(user, p(f, 1));
        if (card == null) {
            return fail("CRD10003", "银行卡未绑定");
        }
        return sendCode(card.bnkPhone);
    }

    private JsonObject bindQuickCard(Map<String, String> f) {
        CardPayStore.User user = store.userByMerchant(p(f, 1), p(f, 2));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        CardPayStore.Bin bin = store.binOf(p(f, 4));
        if (bin == null) {
            return fail("CRD10001", "暂不支持该银行卡");
        }
        String error = store.useCode(p(f, 7), p(f, 9));
        if (error != null) {
            return codeError(error);
        }
        CardPayStore.Card card = store.bindCard(user, p(f, 4), p(f, 7), bin);
        synchronized (freshlyBound) {
            freshlyBound.add(card.agrNo);
        }
        JsonObject reply = ok();
        reply.addProperty("agrNo", card.agrNo);
        return reply;
    }

    private JsonObject accBindOrders(Map<String, String> f) {
        CardPayStore.User user = store.userByNo(p(f, 1));
        CardPayStore.Order order = store.order(p(f, 2));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        if (order == null) {
            return fail("ORD10001", "订单不存在");
        }
        if (order.userNo != null && !order.userNo.equals(user.userNo)) {
            return fail("ORD10003", "订单已被其他用户关联");
        }
        order.userNo = user.userNo;
        return ok();
    }

    private JsonObject quickCardPay(Map<String, String> f) {
        CardPayStore.User user = store.userByNo(p(f, 1));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        CardPayStore.Card card = card(user, p(f, 4));
        if (card == null) {
            return fail("CRD10003", "银行卡未绑定");
        }
        String verification = p(f, 5) == null ? "" : p(f, 5);
        boolean fresh;
        synchronized (freshlyBound) {
            fresh = freshlyBound.remove(card.agrNo);
        }
        if (!fresh && !(verification.length() > 0 && verification.equals(user.payPwd))) {
            String error = store.useCode(card.bnkPhone, verification);
            if (error != null) {
                return codeError(error);
            }
        }
        return pay(user, p(f, 2), p(f, 3));
    }

    private JsonObject creditBindPay(Map<String, String> f) {
        CardPayStore.User user = store.userByNo(p(f, 1));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        CardPayStore.Bin bin = store.binOf(p(f, 6));
        if (bin == null || !"1".equals(bin.crdTyp)) {
            return fail("CRD10001", "暂不支持该银行卡");
        }
        String error = store.useCode(p(f, 11), p(f, 13));
        if (error != null) {
            return codeError(error);
        }
        store.bindCard(user, p(f, 6), p(f, 11), bin);
        return pay(user, p(f, 2), p(f, 3));
    }

    private JsonObject pay(CardPayStore.User user, String token, String amount) {
        CardPayStore.Order order = store.order(token);
        if (order == null) {
            return fail("ORD10001", "订单不存在");
        }
        if (order.paid) {
            return fail("ORD10002", "订单已支付");
        }
        if (amount != null && !amount.isEmpty() && !amount.equals(order.totalAmount)) {
            return fail("ORD10004", "支付金额与订单不符");
        }
        if (order.userNo == null) {
            order.userNo = user.userNo;
        }
        // Unlike a live card-pay service, no card is charged here. Unless a test has called
        // CardPayStore.setPaymentsSucceed(true), every payment that passes the checks above fails
        // with TRD40001 and the order stays unpaid, though it keeps the user number set just
        // above.
        if (!store.paymentsSucceed()) {
            return fail("TRD40001", "支付未完成，订单未扣款");
        }
        store.markPaid(order);
        JsonObject reply = ok();
        reply.addProperty("charset", "00");
        reply.addProperty("rspData", "");
        reply.addProperty("rspCert", "");
        reply.addProperty("rspSign", "");
        reply.addProperty("signTyp", "RSA");
        reply.addProperty("ordNo", order.ordNo);
        reply.addProperty("payTm", order.payTm);
        reply.addProperty("mercID", order.merchantId);
        reply.addProperty("mercOrdNo", order.mercOrdNo);
        reply.addProperty("totAmt", order.totalAmount);
        return reply;
    }

    private JsonObject deleteBindCard(Map<String, String> f) {
        CardPayStore.User user = store.userByNo(p(f, 5));
        CardPayStore.Card card = user == null ? null : card(user, p(f, 3));
        if (card == null) {
            return fail("CRD10003", "银行卡未绑定");
        }
        String error = store.useCode(user.mobileNo, p(f, 2));
        if (error != null) {
            return codeError(error);
        }
        user.cards.remove(card);
        return ok();
    }

    private JsonObject resetPayPwd(Map<String, String> f) {
        CardPayStore.User user = store.userByMerchant(p(f, 2), p(f, 3));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        String cipher = p(f, 1);
        if (cipher == null || cipher.isEmpty()) {
            return fail("PWM10001", "支付密码不能为空");
        }
        user.payPwd = cipher;
        return ok();
    }

    private JsonObject resetLoginPwd(Map<String, String> f) {
        CardPayStore.User user = store.userByMobile(p(f, 1));
        if (user == null) {
            return fail("URM10001", "用户不存在");
        }
        String error = store.useCode(user.mobileNo, p(f, 2));
        if (error != null) {
            return codeError(error);
        }
        user.loginPwd = p(f, 3) == null ? "" : p(f, 3);
        return ok();
    }

    private static CardPayStore.Card card(CardPayStore.User user, String agrNo) {
        for (CardPayStore.Card card : user.cards) {
            if (card.agrNo.equals(agrNo)) {
                return card;
            }
        }
        return null;
    }

    private static String p(Map<String, String> form, int n) {
        return form.get("param" + n);
    }

    private static String last4(String cardNo) {
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** The ID number as the SDK compares it (com.velrorio.pay.utils.IdNoEncoder): upper-case hex MD5. */
    static String encodeIdNo(String idNo) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(idNo.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject codeError(String code) {
        return "PWM11119".equals(code)
                ? fail(code, "短信验证码已失效，请重新获取")
                : fail(code, "短信验证码错误");
    }

    private static JsonObject ok() {
        return envelope(SUCCESS, "成功");
    }

    private static JsonObject fail(String code, String msg) {
        return envelope(code, msg);
    }

    private static JsonObject envelope(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("returnMsg", msg);
        reply.addProperty("serviceTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        return reply;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
        return form;
    }

    private static void parse(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
