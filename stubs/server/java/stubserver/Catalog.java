// Stand-in for the shop's backend: its goods, seeded from stubserver/goods.json. Each goods record
// is kept as the JSON object the data file gives (stkC, name, price, stock, unit, ...); the
// endpoints shape from it what each screen's bean reads. The same file gives the category tree,
// brands, vendors, hot search words, goods reviews and combos (package offers).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalog {

    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final JsonObject data;

    Catalog(JsonObject data) {
        this.data = data;
        if (data.has("goods")) {
            for (JsonElement element : data.getAsJsonArray("goods")) {
                JsonObject item = element.getAsJsonObject();
                goods.put(item.get("stkC").getAsString(), item);
            }
        }
    }

    private List<JsonObject> records(String name) {
        List<JsonObject> list = new ArrayList<>();
        if (data.has(name)) {
            for (JsonElement element : data.getAsJsonArray(name)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The category tree as flat records (id, name, parentId, grade: "1" top level, "2" below).
     */
    public synchronized List<JsonObject> categories() {
        return records("categories");
    }

    public synchronized JsonObject category(String id) {
        return find(categories(), "id", id);
    }

    /**
     * Brands (id, name, letter: the first letter the brand list groups by, hot, logo).
     */
    public synchronized List<JsonObject> brands() {
        return records("brands");
    }

    /**
     * Vendors (code, name, mobile, logo).
     */
    public synchronized List<JsonObject> vendors() {
        return records("vendors");
    }

    public synchronized JsonObject vendor(String code) {
        return find(vendors(), "code", code);
    }

    /**
     * The words the search screen offers as hot searches.
     */
    public synchronized List<String> hotWords() {
        List<String> words = new ArrayList<>();
        if (data.has("hotWords")) {
            for (JsonElement element : data.getAsJsonArray("hotWords")) {
                words.add(element.getAsString());
            }
        }
        return words;
    }

    /**
     * Reviews of goods (id, stkC, orderNo, userNo, userName, score 1..5, content, time, anonymous).
     */
    public synchronized List<JsonObject> reviews() {
        return records("reviews");
    }

    /**
     * Combos (masPkNo, itemPkNo, masCode, name, stkC: the goods offering it, limitNum, items:
     * [{stkC, qty, kitPrice}]).
     */
    public synchronized List<JsonObject> combos() {
        return records("combos");
    }

    /**
     * The combos offered with the goods as the H5 detail page hands them to the app's
     * "packageActivities" handler (CLIST: PromotionInfo records, each with its goods in FREE_LIST).
     */
    public synchronized JsonArray comboList(String stkC) {
        JsonArray list = new JsonArray();
        for (JsonObject combo : combos()) {
            if (!combo.get("stkC").getAsString().equals(stkC)) {
                continue;
            }
            double kitPrice = 0;
            double listPrice = 0;
            int available = Integer.MAX_VALUE;
            JsonArray items = new JsonArray();
            for (JsonElement element : combo.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject goods = goods(item.get("stkC").getAsString());
                int qty = item.get("qty").getAsInt();
                kitPrice += item.get("kitPrice").getAsDouble() * qty;
                listPrice += goods.get("price").getAsDouble() * qty;
                available = Math.min(available, goods.get("stock").getAsInt() / qty);
                JsonObject line = new JsonObject();
                line.addProperty("STK_C", goods.get("stkC").getAsString());
                line.addProperty("STK_NAME", goods.get("name").getAsString());
                line.addProperty("LIST_PRICE", String.format("%.2f", goods.get("price").getAsDouble()));
                line.addProperty("PROM_PRICE", String.format("%.2f", item.get("kitPrice").getAsDouble()));
                line.addProperty("URL_ADDR", goods.get("image").getAsString());
                line.addProperty("MODEL", goods.get("spec").getAsString());
                line.addProperty("UOM", goods.get("unit").getAsString());
                line.addProperty("BASE_QTY", String.valueOf(qty));
                line.addProperty("ATP_QTY", String.valueOf(goods.get("stock").getAsInt()));
                line.addProperty("STK_QTY", goods.get("stock").getAsInt());
                line.addProperty("ITEM_PK_NO", combo.get("itemPkNo").getAsString());
                line.addProperty("MAS_PK_NO", combo.get("masPkNo").getAsString());
                items.add(line);
            }
            JsonObject info = new JsonObject();
            info.addProperty("TYPE", combo.get("masCode").getAsString());
            info.addProperty("MAS_CODE", combo.get("masCode").getAsString());
            info.addProperty("MAS_PK_NO", combo.get("masPkNo").getAsString());
            info.addProperty("ITEM_PK_NO", combo.get("itemPkNo").getAsString());
            info.addProperty("REF_NO", combo.get("name").getAsString());
            info.addProperty("STK_C", stkC);
            info.addProperty("KIT_PRICE", String.format("%.2f", kitPrice));
            info.addProperty("KIT_LIST_PRICE", String.format("%.2f", listPrice));
            info.addProperty("PR_PRICE", Math.round((listPrice - kitPrice) * 100) / 100.0);
            info.addProperty("ATP_QTY", available);
            info.addProperty("LIMIT_NUM", combo.get("limitNum").getAsInt());
            info.add("FREE_LIST", items);
            list.add(info);
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> records, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : records) {
            if (record.has(key) && value.equals(record.get(key).getAsString())) {
                return record;
            }
        }
        return null;
    }

    /**
     * The goods whose code is stkC, or null.
     */
    public synchronized JsonObject goods(String stkC) {
        return stkC == null ? null : goods.get(stkC);
    }

    public synchronized List<JsonObject> allGoods() {
        return new ArrayList<>(goods.values());
    }

    /**
     * What is left in stock of the goods; 0 for goods the catalogue does not hold.
     */
    public synchronized int stock(String stkC) {
        JsonObject item = goods(stkC);
        return item == null ? 0 : item.get("stock").getAsInt();
    }
}
