// Stand-in for the shop's backend: the account screens. The bound mobile, login password and
// avatar (on the user), the pay password and the WL (物恋) card (table wlaccounts), the
// sub-account balance (subaccounts) and both accounts' history (accountSeqs, subaccountType 9001
// for the balance, 8001 for the WL card), points (the sum and history of the user's rows in points), bank
// cards (bankcards) with their bank types, card-number prefixes and opening branches (bankTypes),
// and withdrawals; requests to change the delivery address (addressChanges: status A new,
// S submitted, R rejected, P passed, C cancelled). Shaped as the screens read them: sub-answers carry data.status "0000" on
// success and data.message otherwise; a user with no bank card gets code 4.
package stubserver;

import static stubserver.Records.isEmpty;
import static stubserver.Records.now;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class AccountEndpoints {

    static final int BAD_REQUEST = 400;
    static final int NO_BANK_CARD = 4;
    static final String BALANCE = "9001";
    static final String WL_CARD = "8001";
    /** The withdrawal fee, in percent, that WithdrawActivity shows. */
    static final double FEE_RATE = 0.0;

    private final Store store;

    private AccountEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        AccountEndpoints accounts = new AccountEndpoints(store);
        endpoints.action("account", "getBundingMobile", accounts::bindMobile);
        endpoints.action("account", "modifypassword", accounts::modifyPassword);
        endpoints.action("account", "saveHeadImg", accounts::saveHeadImg);
        endpoints.action("account", "getAmountPoints", accounts::history);
        endpoints.action("subaccountCard", "bindOrChangeMobile", accounts::bindOrChangeMobile);
        endpoints.action("subaccountCard", "validPayPassword", accounts::validPayPassword);
        endpoints.action("subaccountCard", "modifyPayPassword", accounts::modifyPayPassword);
        endpoints.action("subaccountCard", "getSubamount", accounts::subAmount);
        endpoints.action("subaccountCard", "refreshBalance", accounts::subAmount);
        endpoints.action("subaccountCard", "getWlCardSubaccountInfo", accounts::wlCardInfo);
        endpoints.action("subaccountCard", "wLAccountRegister", accounts::registerWlAccount);
        endpoints.action("subaccountCard", "findBankCardLists", accounts::bankCards);
        endpoints.action("subaccountCard", "validBankCard", accounts::validBankCard);
        endpoints.action("subaccountCard", "getBankTypeList", accounts::bankTypes);
        endpoints.action("subaccountCard", "findBankCodes", accounts::openBanks);
        endpoints.action("subaccountCard", "bindBankCard", accounts::bindBankCard);
        endpoints.action("subaccountCard", "updateBankByCustId", accounts::updateBankCard);
        endpoints.action("subaccountCard", "updateDefFlg", accounts::defaultCard);
        endpoints.action("subaccountCard", "unbindCard", accounts::unbindCard);
        endpoints.action("subaccountCard", "takeCash", accounts::takeCash);
        endpoints.action("address", "getAddrAreaChgReqList", accounts::addressChanges);
        endpoints.action("address", "saveAddrAreaChgReq", accounts::saveAddressChange);
        endpoints.action("address", "updateflg", accounts::addressChangeFlag);
    }

    private static JsonObject status(String status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("message", message);
        return data;
    }

    private static BigDecimal money(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    /** The user the call names: "userno", else "username" (account name, mobile or number). */
    private User user(Request request) {
        User user = store.findUser(request.param("userno"));
        return user != null ? user : store.findUser(request.first("username", "USID", "userid"));
    }

    /** The first record of the table whose field holds the value, or null; call inside synchronized (store). */
    private JsonObject find(String table, String field, String value) {
        for (JsonElement element : store.table(table)) {
            JsonObject record = element.getAsJsonObject();
            if (value != null && value.equals(text(record, field))) {
                return record;
            }
        }
        return null;
    }

    private List<JsonObject> all(String table, String field, String value) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : store.table(table)) {
            JsonObject record = element.getAsJsonObject();
            if (value.equals(text(record, field))) {
                records.add(record);
            }
        }
        return records;
    }

    JsonObject bindMobile(Request request) {
        User user = user(request);
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("mobile", user.mobile == null ? "" : user.mobile);
        return Replies.ok("查询成功", data);
    }

    JsonObject modifyPassword(Request request) {
        String password = request.param("password");
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            if (!user.password.equals(request.param("oldpassword"))) {
                return Replies.fail(BAD_REQUEST, "原密码错误");
            }
            if (isEmpty(password) || password.length() < 6 || password.length() > 16) {
                return Replies.fail(BAD_REQUEST, "密码为6-16位");
            }
            user.password = password;
        }
        return Replies.ok("密码修改成功，请重新登录", null);
    }

    /** Keeps the avatar's URL (stored by the image upload) on the user; data.headerimg echoes it. */
    JsonObject saveHeadImg(Request request) {
        String url = request.param("headerimg");
        if (isEmpty(url)) {
            return Replies.fail(BAD_REQUEST, "请上传头像");
        }
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            user.headImg = url;
        }
        JsonObject data = new JsonObject();
        data.addProperty("headerimg", url);
        return Replies.ok("头像保存成功", data);
    }

    JsonObject bindOrChangeMobile(Request request) {
        String mobile = request.param("bindMobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            User owner = store.findUserByMobile(mobile);
            if (owner != null && owner != user) {
                return Replies.ok("绑定失败", status("0001", "该手机号已被其他账号绑定"));
            }
            boolean change = !isEmpty(user.mobile);
            user.mobile = mobile;
            JsonObject account = find("wlaccounts", "userNo", user.userNo);
            if (account != null) {
                account.addProperty("mobile", mobile);
            }
            return Replies.ok("操作成功", status("0000", change ? "手机号修改成功" : "手机号绑定成功"));
        }
    }

    JsonObject validPayPassword(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            JsonObject account = find("wlaccounts", "userNo", user.userNo);
            String payPassword = account == null ? "" : text(account, "payPassword");
            JsonObject data = new JsonObject();
            data.addProperty("flag", isEmpty(payPassword) ? "N" : "Y");
            data.addProperty("status", !isEmpty(payPassword) && payPassword.equals(request.param("password")) ? "Y" : "N");
            return Replies.ok("查询成功", data);
        }
    }

    /** action "setPassword" (first time or after an SMS check) or "changePassword" (after validPayPassword). */
    JsonObject modifyPayPassword(Request request) {
        String password = request.param("password");
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            JsonObject account = find("wlaccounts", "userNo", user.userNo);
            if (account == null) {
                return Replies.ok("设置失败", status("0001", "请先开通物恋卡"));
            }
            if (password == null || !password.matches("\\d{6}")) {
                return Replies.ok("设置失败", status("0002", "支付密码为6位数字"));
            }
            account.addProperty("payPassword", password);
        }
        return Replies.ok("操作成功", status("0000", "支付密码设置成功"));
    }

    /** Points: the sum of the user's rows in the points table. */
    private int points(String userNo) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : all("points", "userNo", userNo)) {
            total = total.add(money(row, "amount"));
        }
        return total.intValue();
    }

    /** balanceType "1": the sub-account balance less what is frozen; else the WL card's balance. */
    JsonObject subAmount(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            BigDecimal total;
            BigDecimal available;
            if ("1".equals(request.param("balanceType"))) {
                JsonObject account = find("subaccounts", "userNo", user.userNo);
                total = account == null ? BigDecimal.ZERO : money(account, "balance");
                available = account == null ? BigDecimal.ZERO : total.subtract(money(account, "frozen"));
            } else {
                JsonObject account = find("wlaccounts", "userNo", user.userNo);
                if (account == null) {
                    return Replies.fail(BAD_REQUEST, "未开通物恋卡");
                }
                total = money(account, "balance");
                available = total;
            }
            JsonObject data = new JsonObject();
            data.addProperty("amount", available.setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.addProperty("AMOUNT", total);
            data.addProperty("POINTS", points(user.userNo));
            data.addProperty("feeRate", FEE_RATE);
            return Replies.ok("查询成功", data);
        }
    }

    /**
     * The balance or WL-card history (subaccountType 9001 / 8001), newest first, a page at a time;
     * with type "2" (checkout) the user's points instead.
     */
    JsonObject history(Request request) {
        JsonObject pagination = request.json("pagination");
        int pageNo = pagination.has("pageno") ? pagination.get("pageno").getAsInt() : 1;
        int pageSize = pagination.has("pagesize") ? pagination.get("pagesize").getAsInt() : 10;
        if ("2".equals(request.param("type"))) {
            return pointHistory(request, pageNo, pageSize);
        }
        String type = WL_CARD.equals(request.param("subaccountType")) ? WL_CARD : BALANCE;
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : all("accountSeqs", "userNo", user.userNo)) {
                if (type.equals(text(row, "subaccountType"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
            JsonArray list = new JsonArray();
            BigDecimal running = BigDecimal.ZERO;
            for (int i = rows.size() - 1; i >= 0; i--) {
                running = running.add(money(rows.get(i), "amount"));
            }
            for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
                JsonObject row = rows.get(i);
                BigDecimal amount = money(row, "amount");
                JsonObject item = new JsonObject();
                item.addProperty("SEQFLAG", amount.signum() >= 0 ? "0" : "1");
                item.addProperty("CUST_ID", user.userNo);
                item.addProperty("ORDERID", text(row, "orderId"));
                item.addProperty("SALE_AMOUNT", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
                item.addProperty("NOTE", text(row, "name"));
                item.addProperty("CREATE_TIME", text(row, "time"));
                item.addProperty("CREATE_DATE", text(row, "time").substring(0, 10));
                item.addProperty("CHANGE_NAME", text(row, "name"));
                list.add(item);
            }
            JsonObject account = BALANCE.equals(type) ? find("subaccounts", "userNo", user.userNo)
                    : find("wlaccounts", "userNo", user.userNo);
            BigDecimal frozen = account == null ? BigDecimal.ZERO : money(account, "frozen");
            JsonObject data = new JsonObject();
            data.addProperty("AMOUNT", account == null ? running : money(account, "balance"));
            data.addProperty("CONSUMPTION_AMOUNT", frozen);
            data.addProperty("FREEZE_CASH_AMOUNT", frozen);
            data.add("list", list);
            return paged(Replies.ok("查询成功", data), pageNo, pageSize, rows.size());
        }
    }

    /**
     * The user's points ("points" table), newest first, one page: the total, what was spent this
     * month, and each row as a gain or a deduction (type "A", the amount taken off).
     */
    private JsonObject pointHistory(Request request, int pageNo, int pageSize) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            List<JsonObject> rows = all("points", "userNo", user.userNo);
            rows.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
            String month = now().substring(0, 7);
            int spent = 0;
            for (JsonObject row : rows) {
                int amount = money(row, "amount").intValue();
                if (amount < 0 && text(row, "time").startsWith(month)) {
                    spent -= amount;
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
                JsonObject row = rows.get(i);
                int amount = money(row, "amount").intValue();
                JsonObject item = new JsonObject();
                item.addProperty("SOURCE_MAS_NO", text(row, "orderNo"));
                item.addProperty("PTS_AMOUNT", String.valueOf(Math.abs(amount)));
                item.addProperty("PTS_TRANS_TYPE", amount < 0 ? "A" : "B");
                item.addProperty("TRANS_DATE", text(row, "time"));
                item.addProperty("NOTE", text(row, "reason"));
                item.addProperty("USER_NAME", user.name);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("POINTS", points(user.userNo));
            data.addProperty("CONSUMPTION_POINTS", spent);
            data.add("list", list);
            return paged(Replies.ok("查询成功", data), pageNo, pageSize, rows.size());
        }
    }

    private static JsonObject paged(JsonObject reply, int pageNo, int pageSize, int totalCount) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", totalCount);
        reply.add("pagination", page);
        return reply;
    }

    /** attachedAccounttype "N": no WL card yet; flag "N": opened, pay password not yet set. */
    JsonObject wlCardInfo(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            JsonObject account = find("wlaccounts", "userNo", user.userNo);
            JsonObject data = new JsonObject();
            data.addProperty("attachedAccounttype", account == null ? "N" : "Y");
            if (account != null) {
                data.addProperty("attachedAccount", text(account, "cardNo"));
                data.addProperty("flag", isEmpty(text(account, "payPassword")) ? "N" : "Y");
                data.addProperty("amount", money(account, "balance").setScale(2, RoundingMode.HALF_UP).toPlainString());
                data.addProperty("bankname", text(account, "bankName"));
                data.addProperty("bankcardname", text(account, "holder"));
            }
            data.addProperty("POINTS", String.valueOf(points(user.userNo)));
            return Replies.ok("查询成功", data);
        }
    }

    JsonObject registerWlAccount(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            if (isEmpty(request.param("subAccNm")) || isEmpty(request.param("custCertNo"))) {
                return Replies.ok("开户失败", status("0001", "请填写姓名和证件号码"));
            }
            if (find("wlaccounts", "userNo", user.userNo) != null) {
                return Replies.ok("开户失败", status("0002", "您已开通物恋卡"));
            }
            JsonArray accounts = store.table("wlaccounts");
            String cardNo = withCheckDigit(String.format("623668%09d", 100000 + accounts.size()));
            JsonObject account = new JsonObject();
            account.addProperty("userNo", user.userNo);
            account.addProperty("cardNo", cardNo);
            account.addProperty("balance", 0);
            account.addProperty("payPassword", "");
            account.addProperty("mobile", request.param("contactPhone"));
            account.addProperty("state", "OPEN");
            account.addProperty("holder", request.param("subAccNm"));
            account.addProperty("bankName", "物恋卡");
            account.addProperty("certType", request.param("custCertType"));
            account.addProperty("certNo", request.param("custCertNo"));
            account.addProperty("address", request.param("commAddress"));
            accounts.add(account);
            JsonObject data = status("0000", "开户成功");
            data.addProperty("isHavePaypassword", "N");
            return Replies.ok("开户成功", data);
        }
    }

    /** The Luhn check digit appended to the digits. */
    static String withCheckDigit(String digits) {
        for (int d = 0; d < 10; d++) {
            if (luhn(digits + d)) {
                return digits + d;
            }
        }
        throw new IllegalStateException();
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static JsonObject cardBean(JsonObject card) {
        JsonObject bean = new JsonObject();
        bean.addProperty("ID", text(card, "id"));
        bean.addProperty("BANKCARDNO", text(card, "cardNo"));
        bean.addProperty("BANKCARDNAME", text(card, "holder"));
        bean.addProperty("BANK_NAME", text(card, "bankName"));
        bean.addProperty("SUBBANKNAME", text(card, "subBankName"));
        bean.addProperty("BANK_TYPE", text(card, "bankType"));
        bean.addProperty("PIC_URL", "");
        bean.addProperty("STATE", text(card, "state"));
        bean.addProperty("DEF_FLG", card.has("isDefault") && card.get("isDefault").getAsBoolean() ? "Y" : "N");
        return bean;
    }

    JsonObject bankCards(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            JsonArray cards = new JsonArray();
            for (JsonObject card : all("bankcards", "userNo", user.userNo)) {
                cards.add(cardBean(card));
            }
            if (cards.size() == 0) {
                return Replies.fail(NO_BANK_CARD, "您还未绑定银行卡");
            }
            JsonObject data = new JsonObject();
            data.add("bankCards", cards);
            return Replies.ok("查询成功", data);
        }
    }

    /** The bank type whose card-number prefixes start the number, or null. */
    private JsonObject bankOf(String cardNo) {
        for (JsonElement element : store.table("bankTypes")) {
            JsonObject bank = element.getAsJsonObject();
            for (JsonElement bin : bank.getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return bank;
                }
            }
        }
        return null;
    }

    /** status "1111": already bound; "0000": the bank is known from the number; "0001": to be filled in. */
    JsonObject validBankCard(Request request) {
        String cardNo = request.param("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{12,24}") || !luhn(cardNo)) {
            return Replies.fail(BAD_REQUEST, "银行卡号无效，请核对后重新输入");
        }
        synchronized (store) {
            if (find("bankcards", "cardNo", cardNo) != null) {
                return Replies.ok("该银行卡已被绑定", status("1111", "该银行卡已被绑定"));
            }
            JsonObject bank = bankOf(cardNo);
            if (bank == null) {
                return Replies.ok("请选择开户银行", status("0001", "请选择开户银行"));
            }
            JsonObject data = status("0000", "校验成功");
            JsonObject info = new JsonObject();
            info.addProperty("headBankName", text(bank, "bankName"));
            info.addProperty("bankType", text(bank, "bankType"));
            JsonArray branches = bank.getAsJsonArray("branches");
            info.addProperty("bankName", branches.size() == 0 ? "" : text(branches.get(0).getAsJsonObject(), "name"));
            data.add("bank", info);
            return Replies.ok("校验成功", data);
        }
    }

    JsonObject bankTypes(Request request) {
        JsonArray content = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("bankTypes")) {
                JsonObject bank = element.getAsJsonObject();
                JsonObject type = new JsonObject();
                type.addProperty("bankName", text(bank, "bankName"));
                type.addProperty("bankType", text(bank, "bankType"));
                content.add(type);
            }
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        return Replies.ok("查询成功", data);
    }

    /** The opening branches of a bank type whose name holds the keyword (sent as bankName), a page at a time. */
    JsonObject openBanks(Request request) {
        JsonObject pagination = request.json("pagination");
        int pageNo = pagination.has("pageno") ? pagination.get("pageno").getAsInt() : 1;
        int pageSize = pagination.has("pagesize") ? pagination.get("pagesize").getAsInt() : 20;
        String keyword = request.param("bankName") == null ? "" : request.param("bankName").trim();
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            JsonObject bank = find("bankTypes", "bankType", request.param("bankType"));
            if (bank != null) {
                for (JsonElement element : bank.getAsJsonArray("branches")) {
                    if (text(element.getAsJsonObject(), "name").contains(keyword)) {
                        found.add(element.getAsJsonObject());
                    }
                }
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JsonObject record = new JsonObject();
            record.addProperty("BANK_BRANCH_NAME", text(found.get(i), "name"));
            record.addProperty("BANK_UNITED_NUMBER", text(found.get(i), "no"));
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalcount", found.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("records", records);
        JsonObject reply = Replies.ok("查询成功", data);
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", found.size());
        reply.add("pagination", page);
        return reply;
    }

    /** Checks a card's fields; the message to show, or null when they hold. */
    private String cardProblem(Request request) {
        String cardNo = request.param("bankcardno");
        if (cardNo == null || !cardNo.matches("\\d{12,24}") || !luhn(cardNo)) {
            return "银行卡号无效，请核对后重新输入";
        }
        if (isEmpty(request.param("bankcardname"))) {
            return "请输入持卡人";
        }
        if (find("bankTypes", "bankType", request.param("bankType")) == null) {
            return "请选择开户银行";
        }
        return null;
    }

    private void fill(JsonObject card, Request request) {
        card.addProperty("cardNo", request.param("bankcardno"));
        card.addProperty("holder", request.param("bankcardname"));
        card.addProperty("bankType", request.param("bankType"));
        card.addProperty("bankName", text(find("bankTypes", "bankType", request.param("bankType")), "bankName"));
        card.addProperty("subBankName", request.param("bankName"));
        card.addProperty("state", "02");
    }

    JsonObject bindBankCard(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            String problem = cardProblem(request);
            if (problem != null) {
                return Replies.ok("绑定失败", status("0001", problem));
            }
            if (find("bankcards", "cardNo", request.param("bankcardno")) != null) {
                return Replies.ok("绑定失败", status("1111", "该银行卡已被绑定"));
            }
            JsonArray cards = store.table("bankcards");
            int next = 1001;
            for (JsonElement element : cards) {
                next = Math.max(next, Integer.parseInt(text(element.getAsJsonObject(), "id").replaceAll("\\D", "")) + 1);
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", "BC" + next);
            card.addProperty("userNo", user.userNo);
            fill(card, request);
            card.addProperty("isDefault", all("bankcards", "userNo", user.userNo).isEmpty());
            cards.add(card);
        }
        return Replies.ok("绑定成功", status("0000", "绑定成功"));
    }

    JsonObject updateBankCard(Request request) {
        synchronized (store) {
            JsonObject card = find("bankcards", "id", request.param("id"));
            if (card == null) {
                return Replies.ok("修改失败", status("0001", "银行卡不存在"));
            }
            String problem = cardProblem(request);
            if (problem != null) {
                return Replies.ok("修改失败", status("0001", problem));
            }
            JsonObject other = find("bankcards", "cardNo", request.param("bankcardno"));
            if (other != null && other != card) {
                return Replies.ok("修改失败", status("1111", "该银行卡已被绑定"));
            }
            fill(card, request);
        }
        return Replies.ok("修改成功", status("0000", "修改成功"));
    }

    JsonObject defaultCard(Request request) {
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            List<JsonObject> cards = all("bankcards", "userNo", user.userNo);
            JsonObject chosen = null;
            for (JsonObject card : cards) {
                if (text(card, "cardNo").equals(request.param("bankcardno"))) {
                    chosen = card;
                }
            }
            if (chosen == null) {
                return Replies.fail(BAD_REQUEST, "银行卡不存在");
            }
            for (JsonObject card : cards) {
                card.addProperty("isDefault", card == chosen);
            }
        }
        return Replies.ok("设置成功", null);
    }

    JsonObject unbindCard(Request request) {
        synchronized (store) {
            JsonArray cards = store.table("bankcards");
            JsonObject card = find("bankcards", "id", request.param("id"));
            if (card == null) {
                return Replies.fail(BAD_REQUEST, "银行卡不存在");
            }
            cards.remove(card);
            List<JsonObject> left = all("bankcards", "userNo", text(card, "userNo"));
            if (card.get("isDefault").getAsBoolean() && !left.isEmpty()) {
                left.get(0).addProperty("isDefault", true);
            }
        }
        return Replies.ok("解绑成功", null);
    }

    /**
     * A withdrawal of AMT to one of the user's cards (ID), confirmed by the SMS code sent to the
     * bound mobile; it comes off the balance (balanceType "1") or the WL card and is written to
     * the history. data.status "1" with msgTxt on success.
     */
    JsonObject takeCash(Request request) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.param("AMT").trim());
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "请输入提现金额");
        }
        if (amount.signum() <= 0) {
            return Replies.fail(BAD_REQUEST, "提现金额不能为0元！");
        }
        synchronized (store) {
            User user = user(request);
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            JsonObject card = find("bankcards", "id", request.param("ID"));
            if (card == null || !user.userNo.equals(text(card, "userNo"))) {
                return Replies.fail(BAD_REQUEST, "请选择提现银行卡");
            }
            if (isEmpty(user.mobile) || !store.checkSmsCode(user.mobile, request.param("validcode"))) {
                return Replies.fail(BAD_REQUEST, "验证码错误或已失效");
            }
            boolean balance = "1".equals(request.param("balanceType"));
            JsonObject account = find(balance ? "subaccounts" : "wlaccounts", "userNo", user.userNo);
            BigDecimal available = account == null ? BigDecimal.ZERO
                    : money(account, "balance").subtract(money(account, "frozen"));
            if (amount.compareTo(available) > 0) {
                return Replies.fail(BAD_REQUEST, "超出可提现金额");
            }
            store.useSmsCode(user.mobile, request.param("validcode"));
            account.addProperty("balance", money(account, "balance").subtract(amount));
            JsonObject row = new JsonObject();
            row.addProperty("userNo", user.userNo);
            row.addProperty("subaccountType", balance ? BALANCE : WL_CARD);
            row.addProperty("amount", amount.negate());
            row.addProperty("name", "提现");
            row.addProperty("orderId", "");
            row.addProperty("time", now());
            store.table("accountSeqs").add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.addProperty("msgTxt", "提现申请已提交，预计1-2个工作日到账");
        return Replies.ok("提现成功", data);
    }

    private static JsonObject changeBean(JsonObject change) {
        JsonObject bean = new JsonObject();
        bean.addProperty("PK_NO", text(change, "id"));
        bean.addProperty("USER_NAME", text(change, "userName"));
        bean.addProperty("SHOP_NAME", text(change, "shopName"));
        bean.addProperty("NEW_PIC", text(change, "name"));
        bean.addProperty("NEW_MOBILE", text(change, "mobile"));
        bean.addProperty("NEW_TEL", text(change, "tel"));
        bean.addProperty("NEW_ADDRESS", text(change, "address"));
        bean.addProperty("FULLADDRESS", text(change, "fullAddress"));
        bean.addProperty("SRC_AREA_ID", text(change, "srcAreaId"));
        bean.addProperty("DEST_AREA_ID", text(change, "destAreaId"));
        bean.addProperty("REQ_DESC", text(change, "reason"));
        bean.addProperty("STATUS_FLG", text(change, "status"));
        bean.addProperty("MAS_DATE", text(change, "masDate"));
        bean.addProperty("CREATE_DATE", text(change, "createTime"));
        bean.addProperty("APPROVE_DATE", text(change, "approveTime"));
        bean.addProperty("APPROVE_DESC", text(change, "approveDesc"));
        return bean;
    }

    /** The user's address-change requests, newest first. */
    JsonObject addressChanges(Request request) {
        synchronized (store) {
            User user = store.findUser(request.param("userName"));
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            List<JsonObject> changes = all("addressChanges", "userNo", user.userNo);
            changes.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
            JsonArray list = new JsonArray();
            for (JsonObject change : changes) {
                list.add(changeBean(change));
            }
            JsonObject data = new JsonObject();
            data.add("address", list);
            return Replies.ok("查询成功", data);
        }
    }

    /** A new request (no pkno), or an edit of one still new or rejected; it is saved as new (A). */
    JsonObject saveAddressChange(Request request) {
        String[] required = {"newPic", "newAddress", "destAreaId"};
        for (String name : required) {
            if (isEmpty(request.param(name))) {
                return Replies.fail(BAD_REQUEST, "请填写完整的地址信息");
            }
        }
        if (isEmpty(request.param("newMobile")) && isEmpty(request.param("newTel"))) {
            return Replies.fail(BAD_REQUEST, "请填写联系电话");
        }
        synchronized (store) {
            User user = store.findUser(request.param("userName"));
            if (user == null) {
                return Replies.fail(BAD_REQUEST, "用户不存在");
            }
            JsonObject change;
            if (isEmpty(request.param("pkno"))) {
                for (JsonObject open : all("addressChanges", "userNo", user.userNo)) {
                    if ("ASR".contains(text(open, "status"))) {
                        return Replies.fail(BAD_REQUEST, "您有未完成的地址变更申请");
                    }
                }
                JsonArray changes = store.table("addressChanges");
                change = new JsonObject();
                change.addProperty("id", "AC" + (1001 + changes.size()));
                change.addProperty("userNo", user.userNo);
                change.addProperty("userName", user.userName);
                change.addProperty("shopName", user.name);
                change.addProperty("srcAreaId", String.valueOf(user.areaId));
                change.addProperty("createTime", now());
                changes.add(change);
            } else {
                change = find("addressChanges", "id", request.param("pkno"));
                if (change == null || !user.userNo.equals(text(change, "userNo"))) {
                    return Replies.fail(BAD_REQUEST, "申请不存在");
                }
                if (!"AR".contains(text(change, "status"))) {
                    return Replies.fail(BAD_REQUEST, "该申请当前状态不可修改");
                }
            }
            change.addProperty("name", request.param("newPic"));
            change.addProperty("mobile", request.param("newMobile"));
            change.addProperty("tel", request.param("newTel"));
            change.addProperty("address", request.param("newAddress"));
            change.addProperty("destAreaId", request.param("destAreaId"));
            change.addProperty("fullAddress", request.param("fullAddress") == null ? "" : request.param("fullAddress"));
            change.addProperty("reason", request.param("reqDesc"));
            change.addProperty("status", "A");
            change.addProperty("masDate", now().substring(0, 10));
        }
        return Replies.ok("保存成功", null);
    }

    /** Submit (A to S), withdraw (S or R back to A) or cancel (A to C) a request. */
    JsonObject addressChangeFlag(Request request) {
        String flag = request.param("statusFlg");
        synchronized (store) {
            User user = store.findUser(request.param("userName"));
            JsonObject change = find("addressChanges", "id", request.param("pkno"));
            if (user == null || change == null || !user.userNo.equals(text(change, "userNo"))) {
                return Replies.fail(BAD_REQUEST, "申请不存在");
            }
            String status = text(change, "status");
            boolean allowed = "S".equals(flag) && "A".equals(status)
                    || "A".equals(flag) && ("S".equals(status) || "R".equals(status))
                    || "C".equals(flag) && "A".equals(status);
            if (!allowed) {
                return Replies.fail(BAD_REQUEST, "该申请当前状态不可操作");
            }
            change.addProperty("status", flag);
            change.addProperty("masDate", now().substring(0, 10));
        }
        return Replies.ok("操作成功", null);
    }
}
