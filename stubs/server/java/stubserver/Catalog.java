// Stand-in for the shop's backend: its goods, seeded from stubserver/goods.json. Each goods record
// is kept as the JSON object the data file gives (stkC, name, price, stock, unit, ...); the
// endpoints shape from it what each screen's bean reads.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalog {

    private final Map<String, JsonObject> goods = new LinkedHashMap<>();

    Catalog(JsonObject data) {
        if (data.has("goods")) {
            for (JsonElement element : data.getAsJsonArray("goods")) {
                JsonObject item = element.getAsJsonObject();
                goods.put(item.get("stkC").getAsString(), item);
            }
        }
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
