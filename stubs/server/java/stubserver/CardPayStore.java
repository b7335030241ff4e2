// Stand-in for the card-pay (LKL) service that the folded-in com.velrorio.pay SDK posts to: its
// data, in memory, seeded from cardpay.json on the class path. Pay users with their merchant
// bindings, passwords and bound cards; the card BIN table; the host's orders (by token); the SMS
// codes "sent". Payments are left unpaid unless a test calls setPaymentsSucceed(true).
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class CardPayStore {

    private static final String SEED = "cardpay.json";

    /** One pay user. Passwords are the ciphers the SDK's secure keyboard produced ("" = none set). */
    public static final class User {
        public String userNo;
        public String mobileNo;
        public String userName;
        public String idNo;
        public String loginPwd = "";
        public String payPwd = "";
        public String authenFlg = "1";
        public String accLevel = "1";
        public String payAccBal = "0.00";
        public List<Binding> bindings = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
    }

    /** A merchant's user mapped to a pay user; loginChk "0" may sign in silently, "1" must log in. */
    public static final class Binding {
        public String merchantId;
        public String mercUserNo;
        public String loginChk = "1";
    }

    /** A bank card bound to a pay user ("quick pay" agreement). */
    public static final class Card {
        public String agrNo;
        public String crdNo;
        public String bnkNo;
        public String bnkName;
        public String crdTyp;
        public String bnkPhone;
        public String bindTyp = "0";
        public String stokAmtLimit = "50000.00";
        public String dayAmtLimit = "200000.00";
    }

    /** Card number prefix to issuing bank and card type ("0" debit, "1" credit). */
    public static final class Bin {
        public String bin;
        public String bnkNo;
        public String bnkName;
        public String crdTyp;
    }

    /** An order of the host, known by its pay token. */
    public static final class Order {
        public String token;
        public String merchantId;
        public String mercOrdNo;
        /** In fen. */
        public String totalAmount;
        public String userNo;
        public boolean paid;
        public String ordNo;
        public String payTm;
    }

    private static final class Seed {
        List<User> users = new ArrayList<>();
        List<Bin> bins = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    private final Random random = new Random();
    private final List<User> users;
    private final List<Bin> bins;
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private boolean paymentsSucceed;
    private int serial = 1000;

    private CardPayStore(Seed seed) {
        this.users = seed.users;
        this.bins = seed.bins;
        for (Order order : seed.orders) {
            orders.put(order.token, order);
        }
    }

    /** A store filled from cardpay.json. */
    public static CardPayStore seeded() {
        InputStream in = CardPayStore.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException("seed data not found on the class path: " + SEED);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new CardPayStore(new Gson().fromJson(reader, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    /** Whether QuickCrdPay / CreditBindPay take the money (default false: the order stays unpaid). */
    public synchronized void setPaymentsSucceed(boolean succeed) {
        this.paymentsSucceed = succeed;
    }

    synchronized boolean paymentsSucceed() {
        return paymentsSucceed;
    }

    public synchronized User userByMerchant(String merchantId, String mercUserNo) {
        return binding(merchantId, mercUserNo) == null ? null : userOf(binding(merchantId, mercUserNo));
    }

    public synchronized User userByNo(String userNo) {
        for (User user : users) {
            if (user.userNo.equals(userNo)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByMobile(String mobileNo) {
        for (User user : users) {
            if (user.mobileNo.equals(mobileNo)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByIdNo(String idNo) {
        for (User user : users) {
            if (user.idNo != null && user.idNo.equalsIgnoreCase(idNo)) {
                return user;
            }
        }
        return null;
    }

    synchronized Binding binding(String merchantId, String mercUserNo) {
        for (User user : users) {
            for (Binding binding : user.bindings) {
                if (binding.merchantId.equals(merchantId) && binding.mercUserNo.equals(mercUserNo)) {
                    return binding;
                }
            }
        }
        return null;
    }

    private User userOf(Binding binding) {
        for (User user : users) {
            if (user.bindings.contains(binding)) {
                return user;
            }
        }
        return null;
    }

    /** Maps the merchant's user to the pay user (moving an earlier mapping) and marks it signed in. */
    synchronized void bind(User user, String merchantId, String mercUserNo) {
        Binding binding = binding(merchantId, mercUserNo);
        if (binding != null) {
            userOf(binding).bindings.remove(binding);
        }
        binding = new Binding();
        binding.merchantId = merchantId;
        binding.mercUserNo = mercUserNo;
        binding.loginChk = "0";
        user.bindings.add(binding);
    }

    synchronized User register(String mobileNo, String userName, String idNo) {
        User user = new User();
        user.userNo = "LKL" + (20000000 + users.size() + 1);
        user.mobileNo = mobileNo;
        user.userName = userName;
        user.idNo = idNo;
        users.add(user);
        return user;
    }

    /** The bank and type of a card number, or null for an unknown prefix. */
    public synchronized Bin binOf(String cardNo) {
        for (Bin bin : bins) {
            if (cardNo != null && cardNo.startsWith(bin.bin)) {
                return bin;
            }
        }
        return null;
    }

    synchronized Card bindCard(User user, String crdNo, String bnkPhone, Bin bin) {
        for (Card card : user.cards) {
            if (card.crdNo.equals(crdNo)) {
                card.bnkPhone = bnkPhone;
                return card;
            }
        }
        Card card = new Card();
        card.agrNo = "AGR" + (++serial);
        card.crdNo = crdNo;
        card.bnkNo = bin.bnkNo;
        card.bnkName = bin.bnkName;
        card.crdTyp = bin.crdTyp;
        card.bnkPhone = bnkPhone;
        user.cards.add(card);
        return card;
    }

    /** A host order by its pay token, or null. */
    public synchronized Order order(String token) {
        return orders.get(token);
    }

    /** Adds an order of the host (amount in fen). */
    public synchronized Order addOrder(String token, String merchantId, String mercOrdNo, String totalAmount) {
        Order order = new Order();
        order.token = token;
        order.merchantId = merchantId;
        order.mercOrdNo = mercOrdNo;
        order.totalAmount = totalAmount;
        orders.put(token, order);
        return order;
    }

    synchronized void markPaid(Order order) {
        order.paid = true;
        order.ordNo = "LKLORD" + (++serial);
        order.payTm = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** "Sends" a new six-digit SMS code to the phone, replacing any earlier one, and returns it. */
    synchronized String sendCode(String mobileNo) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(mobileNo, code);
        return code;
    }

    /** The code last sent to the phone and not used yet, or null. */
    public synchronized String lastSmsCode(String mobileNo) {
        return sentCodes.get(mobileNo);
    }

    /**
     * Checks a code against the one sent to the phone: null when it matches (the code is then
     * used up), "PWM11119" when none is outstanding, "URM20530" when it differs.
     */
    synchronized String useCode(String mobileNo, String code) {
        String sent = sentCodes.get(mobileNo);
        if (sent == null) {
            return "PWM11119";
        }
        if (!sent.equals(code)) {
            return "URM20530";
        }
        sentCodes.remove(mobileNo);
        return null;
    }
}
