// Stand-in for the shop's backend: its data, in memory, seeded from stubserver/seed.json beside
// the server classes. Every answer is computed from it, and calls that change data change it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Store {

    private static final String SEED = "stubserver/seed.json";
    private static final String GOODS = "stubserver/goods.json";

    private final JsonObject seed;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final Catalog catalog;
    private final Carts carts = new Carts();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private int lastUserNo;

    private Store(JsonObject seed, JsonObject goods) {
        this.seed = seed;
        this.catalog = new Catalog(goods);
        Gson gson = new Gson();
        if (seed.has("users")) {
            seed.getAsJsonArray("users").forEach(element -> {
                User user = gson.fromJson(element, User.class);
                users.add(user);
                lastUserNo = Math.max(lastUserNo, numberOf(user.userNo));
            });
        }
    }

    static Store seeded() {
        return new Store(read(SEED), read(GOODS));
    }

    /**
     * A data file beside the server classes, read from the class path.
     */
    static JsonObject read(String name) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("seed data not found on the class path: " + name);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private static int numberOf(String userNo) {
        try {
            return Integer.parseInt(userNo.replaceAll("\\D", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The seed data as read, for later sets of endpoints that keep their own tables.
     */
    public JsonObject seed() {
        return seed;
    }

    public Catalog catalog() {
        return catalog;
    }

    public Carts carts() {
        return carts;
    }

    /**
     * A table of records (JSON objects), seeded from stubserver/NAME.json (a JSON array) when
     * that file exists, else empty at first. Endpoints read and change it in place while they
     * hold this store's lock.
     */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, key -> {
            String file = "stubserver/" + key + ".json";
            InputStream in = Store.class.getClassLoader().getResourceAsStream(file);
            if (in == null) {
                return new JsonArray();
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonArray.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        });
    }

    /**
     * The user whose account name, mobile or user number is the key, or null.
     */
    public synchronized User findUser(String key) {
        if (key == null) {
            return null;
        }
        for (User user : users) {
            if (key.equals(user.userName) || key.equals(user.mobile) || key.equals(user.userNo)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user whose shop has that name, or null: the old screens send the shop's name, which the
     * old login keeps as the user name, under "username".
     */
    public synchronized User findUserByShopName(String name) {
        for (User user : users) {
            if (name != null && name.equals(user.name)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User findUserByMobile(String mobile) {
        for (User user : users) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Registers a new account named after its mobile number; its shop profile is still to be
     * filled in.
     */
    public synchronized User addUser(String mobile, String password) {
        User user = new User();
        lastUserNo++;
        user.userNo = "U" + lastUserNo;
        user.userName = mobile;
        user.mobile = mobile;
        user.password = password;
        user.name = "";
        user.status = "INCOMPLETE";
        user.headImg = "";
        users.add(user);
        return user;
    }

    /**
     * Issues a new six-digit SMS code for the mobile; it replaces any earlier one.
     */
    public synchronized String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /**
     * The SMS code last sent to the mobile and not yet used, or null (what the phone received).
     */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean checkSmsCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    /**
     * Checks the code and, when it matches, uses it up.
     */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (!checkSmsCode(mobile, code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }
}
