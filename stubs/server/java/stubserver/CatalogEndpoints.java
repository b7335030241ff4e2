// Stand-in for the shop's backend: the catalogue calls of the category tab, a supplier's page, the
// search and result screens, the barcode lookup, goods specs, reviews and the H5 goods detail page,
// answered from the store's catalogue (goods.json), carts and orders. Lists carry each goods' cart
// quantity for the asking user; a list with nothing in it answers 204, which the list screens show
// as their empty view.
package stubserver;

import static stubserver.Records.isEmpty;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class CatalogEndpoints {

    static final int NO_DATA = 204;
    static final int NOT_FOUND = 404;
    static final String DETAIL_PAGE = "/resources/productDetailNew201903/";

    private final Store store;

    private CatalogEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store, HttpServer server) {
        CatalogEndpoints catalog = new CatalogEndpoints(store);
        endpoints.rest("getCategoryLeftMenu2", catalog::leftMenu);
        endpoints.rest("getHotRecommendGoods", catalog::hotGoods);
        endpoints.rest("getCategorysBrands", catalog::brands);
        endpoints.rest("getCategorysVendors", catalog::vendors);
        endpoints.rest("getCateGoryCommon", catalog::categoryMenus);
        endpoints.rest("searchKindOrCategoryGoods", catalog::categoryGoods);
        endpoints.rest("getGoodsSpecInfo", catalog::specs);
        // Two overloads share the path: OftenOrderPresenter's ten-parameter one (always with "stoc")
        // is PromotionEndpoints', registered before this.
        Endpoint filtered = endpoints.findRest("getOftenOrderGoods");
        endpoints.rest("getOftenOrderGoods", request -> request.param("stoc") != null
                ? filtered.handle(request) : catalog.oftenOrdered(request));
        endpoints.rest("getCategoryGoods", catalog::vendorOftenOrdered);
        endpoints.rest("findHotSearch", catalog::hotWords);
        endpoints.rest("getHotSaleBrands", catalog::hotBrands);
        endpoints.rest("getCorrelative", catalog::suggestions);
        endpoints.rest("searchAllGoods", catalog::searchAll);
        endpoints.rest("searchGoodsByGrade", catalog::searchByGrade);
        endpoints.rest("searchGoods", catalog::searchByBrand);
        endpoints.rest("searchSupplierGoods", catalog::searchBySupplier);
        endpoints.action("product", "getdetailpluc", catalog::byBarcode);
        endpoints.action("order", "getreviewstkc", catalog::reviews);
        server.createContext(DETAIL_PAGE, exchange -> {
            Request request = Request.read(exchange);
            byte[] page = catalog.detailPage(request.param("stkc")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
    }

    // ---- shared helpers ----

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The top-level category of a goods' category (its parent, or itself at the top). */
    private String topCategory(String catId) {
        JsonObject category = store.catalog().category(catId);
        return category == null || isEmpty(text(category, "parentId")) ? catId : text(category, "parentId");
    }

    /** Whether the goods lies in the category, at whatever level the category is. */
    private boolean inCategory(JsonObject goods, String catId) {
        String own = text(goods, "catId");
        return own.equals(catId) || topCategory(own).equals(catId);
    }

    private static boolean contains(String text, String keyword) {
        return text.toLowerCase().contains(keyword.trim().toLowerCase());
    }

    /** The goods a keyword finds: by name, brand, barcode or goods code. */
    private static boolean matches(JsonObject goods, String keyword) {
        return contains(text(goods, "name"), keyword) || contains(text(goods, "brand"), keyword)
                || text(goods, "pluc").equals(keyword.trim()) || text(goods, "stkC").equalsIgnoreCase(keyword.trim());
    }

    private List<JsonObject> goods(Predicate<JsonObject> filter) {
        return store.catalog().allGoods().stream().filter(filter).collect(Collectors.toList());
    }

    /** The cart line id of the goods in the user's cart, or "". */
    private String cartId(String userNo, String stkC) {
        Carts carts = store.carts();
        synchronized (carts) {
            for (Carts.Line line : carts.lines(userNo)) {
                if (line.stkC.equals(stkC)) {
                    return line.pkNo;
                }
            }
        }
        return "";
    }

    private static List<JsonObject> page(List<JsonObject> list, String pageNo, String pageSize) {
        int size = Math.max(1, number(pageSize, 20));
        int from = (Math.max(1, number(pageNo, 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** The result screens' sort codes: BA/BZ sales, DS newest, CA/CZ price; "" keeps the catalogue order. */
    private static List<JsonObject> sorted(List<JsonObject> list, String orderBy) {
        Comparator<JsonObject> order = null;
        switch (orderBy == null ? "" : orderBy) {
            case "BA":
                order = Comparator.comparingInt(g -> g.get("sales").getAsInt());
                break;
            case "BZ":
                order = Comparator.<JsonObject>comparingInt(g -> g.get("sales").getAsInt()).reversed();
                break;
            case "DS":
                order = Comparator.<JsonObject, String>comparing(g -> text(g, "onShelf")).reversed();
                break;
            case "CA":
                order = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
                break;
            case "CZ":
                order = Comparator.<JsonObject>comparingDouble(g -> g.get("price").getAsDouble()).reversed();
                break;
            default:
                break;
        }
        List<JsonObject> result = new ArrayList<>(list);
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    /** A list answer: 200 with the records, or 204 when there are none. */
    private static JsonObject list(JsonArray records) {
        return records.size() == 0 ? Replies.fail(NO_DATA, "暂无数据", records) : Replies.ok("查询成功", records);
    }

    /** A goods row as the category lists read it (HotRecommendGoodsBean). */
    private JsonObject hotGoodsRow(JsonObject goods, String userNo) {
        String stkC = text(goods, "stkC");
        JsonObject row = new JsonObject();
        row.addProperty("cartId", cartId(userNo, stkC));
        row.addProperty("imgUrl", text(goods, "image"));
        row.addProperty("name", text(goods, "name"));
        row.addProperty("goodsNameExtend", text(goods, "nameExt"));
        row.addProperty("id", stkC);
        row.addProperty("model", text(goods, "spec"));
        row.addProperty("resalableFlg", text(goods, "resalable"));
        row.add("promotionTypes", new JsonArray());
        row.add("promotionNames", new JsonArray());
        row.addProperty("stkC", stkC);
        row.addProperty("netPrice", money(goods.get("price").getAsDouble()));
        row.addProperty("uom", text(goods, "unit"));
        row.addProperty("urlAddr", text(goods, "image"));
        row.addProperty("actualQty", goods.get("stock").getAsInt());
        row.addProperty("purchaseQty", goods.get("purchaseQty").getAsInt());
        row.addProperty("cartQty", store.carts().qty(userNo, stkC));
        row.addProperty("listPrice", money(goods.get("listPrice").getAsDouble()));
        return row;
    }

    /** A goods row as the search result list reads it (SearchResultBean.DataBean). */
    private JsonObject resultRow(JsonObject goods, String userNo) {
        String stkC = text(goods, "stkC");
        String catId = text(goods, "catId");
        JsonObject row = new JsonObject();
        row.addProperty("id", stkC);
        row.addProperty("name", text(goods, "name"));
        row.addProperty("goodsNameExtend", text(goods, "nameExt"));
        row.addProperty("model", text(goods, "spec"));
        row.addProperty("uom", text(goods, "unit"));
        row.addProperty("netPrice", goods.get("price").getAsDouble());
        row.addProperty("listPrice", goods.get("listPrice").getAsDouble());
        row.addProperty("actualQty", goods.get("stock").getAsInt());
        row.addProperty("purchaseQty", goods.get("purchaseQty").getAsInt());
        row.addProperty("cartQty", store.carts().qty(userNo, stkC));
        row.addProperty("cartId", cartId(userNo, stkC));
        row.addProperty("pluCode", text(goods, "pluc"));
        row.addProperty("packPluCode", text(goods, "pluc"));
        row.addProperty("baseStkCode", stkC);
        row.addProperty("resalableFlg", text(goods, "resalable"));
        row.addProperty("urlAddr", text(goods, "image"));
        row.addProperty("vendorCode", text(goods, "vendorCode"));
        row.addProperty("brandId", text(goods, "brandId"));
        row.addProperty("categoryIdLevel1", topCategory(catId));
        row.addProperty("categoryIdLevel2", catId);
        row.addProperty("categoryIdLevel3", catId);
        row.add("promotionTypes", new JsonArray());
        row.add("promotionNames", new JsonArray());
        return row;
    }

    private JsonArray rows(List<JsonObject> goods, String userNo, boolean forResults) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : goods) {
            rows.add(forResults ? resultRow(item, userNo) : hotGoodsRow(item, userNo));
        }
        return rows;
    }

    private static JsonObject menuItem(JsonObject category, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", text(category, "id"));
        item.addProperty("name", text(category, "name"));
        item.addProperty("parentId", text(category, "parentId"));
        item.addProperty("grade", text(category, "grade"));
        item.addProperty("type", type);
        item.addProperty("urlAddr", "");
        return item;
    }

    // ---- category tab and supplier page ----

    /**
     * The left menu: the top-level categories with their sub-categories. id may name a vendor
     * (only the categories holding its goods) or a category (only that branch); empty gives all.
     */
    JsonObject leftMenu(Request request) {
        String id = request.param("id");
        Catalog catalog = store.catalog();
        Predicate<JsonObject> holds = store.catalog().vendor(id) != null
                ? category -> !goods(g -> text(g, "vendorCode").equals(id) && inCategory(g, text(category, "id"))).isEmpty()
                : category -> true;
        JsonArray menu = new JsonArray();
        for (JsonObject top : catalog.categories()) {
            if (!isEmpty(text(top, "parentId")) || !holds.test(top)
                    || (!isEmpty(id) && catalog.vendor(id) == null && !text(top, "id").equals(id))) {
                continue;
            }
            JsonObject group = menuItem(top, "C");
            JsonArray children = new JsonArray();
            for (JsonObject child : catalog.categories()) {
                if (text(child, "parentId").equals(text(top, "id")) && holds.test(child)) {
                    children.add(menuItem(child, "C"));
                }
            }
            group.add("childNavigationObjects", children);
            menu.add(group);
        }
        return list(menu);
    }

    JsonObject hotGoods(Request request) {
        List<JsonObject> hot = goods(g -> g.get("hot").getAsBoolean());
        return list(rows(hot, request.param("userNo"), false));
    }

    /** All brands grouped by first letter, and the hot ones. */
    JsonObject brands(Request request) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        JsonArray hot = new JsonArray();
        store.catalog().brands().stream()
                .sorted(Comparator.comparing(b -> text(b, "letter")))
                .forEach(brand -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", text(brand, "id"));
                    item.addProperty("name", text(brand, "name"));
                    item.addProperty("parentId", "0");
                    item.addProperty("urlAddr", text(brand, "logo"));
                    item.addProperty("grade", "0");
                    groups.computeIfAbsent(text(brand, "letter"), letter -> new JsonArray()).add(item);
                    if (brand.get("hot").getAsBoolean()) {
                        hot.add(item);
                    }
                });
        JsonArray brandGroups = new JsonArray();
        groups.forEach((letter, brands) -> {
            JsonObject group = new JsonObject();
            group.addProperty("brandNamePrefix", letter);
            group.add("brands", brands);
            brandGroups.add(group);
        });
        JsonObject data = new JsonObject();
        data.add("brandGroups", brandGroups);
        data.add("hotSaleBrands", hot);
        return Replies.ok("查询成功", data);
    }

    /** The vendors that have goods on sale. */
    JsonObject vendors(Request request) {
        JsonArray vendors = new JsonArray();
        int n = 0;
        for (JsonObject vendor : store.catalog().vendors()) {
            String code = text(vendor, "code");
            n++;
            if (goods(g -> text(g, "vendorCode").equals(code)).isEmpty()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(n));
            item.addProperty("name", text(vendor, "name"));
            item.addProperty("code", code);
            item.addProperty("headImg", text(vendor, "logo"));
            item.addProperty("mobile", text(vendor, "mobile"));
            vendors.add(item);
        }
        return list(vendors);
    }

    /**
     * The header menus of a category's goods list: its sub-categories and the brands of its goods
     * (hasParms: the category; catC: a vendor code on a supplier's page).
     */
    JsonObject categoryMenus(Request request) {
        String catId = request.param("hasParms");
        String vendor = request.param("catC");
        List<JsonObject> inCategory = goods(g -> (isEmpty(catId) || inCategory(g, catId))
                && (isEmpty(vendor) || store.catalog().vendor(vendor) == null || text(g, "vendorCode").equals(vendor)));
        JsonArray children = new JsonArray();
        for (JsonObject child : store.catalog().categories()) {
            String childId = text(child, "id");
            if (text(child, "parentId").equals(catId) && inCategory.stream().anyMatch(g -> inCategory(g, childId))) {
                children.add(menuItem(child, "C"));
            }
        }
        JsonArray brands = new JsonArray();
        for (JsonObject brand : store.catalog().brands()) {
            if (inCategory.stream().anyMatch(g -> text(g, "brandId").equals(text(brand, "id")))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", text(brand, "id"));
                item.addProperty("name", text(brand, "name"));
                item.addProperty("grade", "0");
                item.addProperty("type", "B");
                item.addProperty("urlAddr", text(brand, "logo"));
                brands.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("childNavigationObjects", children);
        data.add("brandObjects", brands);
        return Replies.ok("查询成功", data);
    }

    /**
     * A category's goods (cateId), narrowed by a brand picked in the header (searchType "B",
     * kindVal the brand), and by the keyword: a vendor code on a supplier's page, else words of the
     * goods name.
     */
    JsonObject categoryGoods(Request request) {
        String catId = request.param("cateId");
        String brand = "B".equals(request.param("searchType")) ? request.param("kindVal") : null;
        String keyword = request.param("keyword");
        boolean byVendor = !isEmpty(keyword) && store.catalog().vendor(keyword) != null;
        List<JsonObject> found = goods(g -> (isEmpty(catId) || inCategory(g, catId))
                && (isEmpty(brand) || text(g, "brandId").equals(brand))
                && (isEmpty(keyword) || (byVendor ? text(g, "vendorCode").equals(keyword) : matches(g, keyword))));
        return list(rows(page(found, request.param("pageNo"), request.param("pageSize")), request.param("userNo"), false));
    }

    /** The goods of the same spec group (variants), with the spec values they differ in. */
    JsonObject specs(Request request) {
        JsonObject goods = store.catalog().goods(request.param("stkC"));
        if (goods == null) {
            return Replies.fail(NOT_FOUND, "商品不存在或已下架");
        }
        String group = text(goods, "group");
        List<JsonObject> variants = isEmpty(group) ? List.of(goods) : goods(g -> text(g, "group").equals(group));
        Map<String, JsonObject> specs = new LinkedHashMap<>();
        JsonArray infos = new JsonArray();
        for (JsonObject variant : variants) {
            JsonArray valueIds = new JsonArray();
            for (JsonElement element : variant.getAsJsonArray("specs")) {
                JsonObject spec = element.getAsJsonObject();
                JsonObject specItem = specs.computeIfAbsent(text(spec, "specId"), id -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("specId", id);
                    item.addProperty("specName", text(spec, "specName"));
                    item.add("specValueList", new JsonArray());
                    return item;
                });
                JsonObject value = new JsonObject();
                value.addProperty("specValueId", text(spec, "valueId"));
                value.addProperty("specValueName", text(spec, "valueName"));
                value.addProperty("specName", text(spec, "specName"));
                value.addProperty("specId", text(spec, "specId"));
                specItem.getAsJsonArray("specValueList").add(value);
                valueIds.add(text(spec, "valueId"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", text(variant, "stkC"));
            info.addProperty("name", text(variant, "name"));
            info.addProperty("nameExtend", text(variant, "nameExt"));
            info.addProperty("netprice", money(variant.get("price").getAsDouble()));
            info.addProperty("listprice", money(variant.get("listPrice").getAsDouble()));
            info.addProperty("stkC", text(variant, "stkC"));
            info.addProperty("resalableFlg", text(variant, "resalable"));
            info.addProperty("modle", text(variant, "spec"));
            info.addProperty("pluc", text(variant, "pluc"));
            info.addProperty("imgUrl", text(variant, "image"));
            info.addProperty("allUom", text(variant, "unit"));
            info.add("specValueIdList", valueIds);
            infos.add(info);
        }
        JsonArray specList = new JsonArray();
        specs.values().forEach(specList::add);
        JsonObject data = new JsonObject();
        data.add("specList", specList);
        data.add("stkSpecGroupList", infos);
        return Replies.ok("查询成功", data);
    }

    /** How many of each goods the orders hold (all users when userNo is empty), most first. */
    private List<JsonObject> ordered(String userNo, String vendorCode) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement element : store.table("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (!isEmpty(userNo) && !userNo.equals(text(order, "userNo")) || !order.has("lines")) {
                    continue;
                }
                for (JsonElement lineElement : order.getAsJsonArray("lines")) {
                    JsonObject line = lineElement.getAsJsonObject();
                    counts.merge(text(line, "stkC"), line.has("qty") ? line.get("qty").getAsInt() : 1, Integer::sum);
                }
            }
        }
        return counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(entry -> store.catalog().goods(entry.getKey()))
                .filter(g -> g != null && (isEmpty(vendorCode) || text(g, "vendorCode").equals(vendorCode)))
                .collect(Collectors.toList());
    }

    /** The often-ordered goods of a vendor (vendId), from the orders placed with it. */
    JsonObject oftenOrdered(Request request) {
        List<JsonObject> often = ordered(null, request.param("vendId"));
        return list(rows(page(often, request.param("pageNo"), "20"), "", false));
    }

    /**
     * A supplier's goods the user has ordered (spUserNo the vendor), in a category of it when
     * cateId names one.
     */
    JsonObject vendorOftenOrdered(Request request) {
        String userNo = request.param("userNo");
        String catId = request.param("cateId");
        boolean byCategory = store.catalog().category(catId) != null;
        List<JsonObject> often = ordered(userNo, request.param("spUserNo")).stream()
                .filter(g -> !byCategory || inCategory(g, catId)).collect(Collectors.toList());
        return list(rows(page(often, request.param("pageNo"), "20"), userNo, false));
    }

    // ---- search ----

    JsonObject hotWords(Request request) {
        JsonArray words = new JsonArray();
        store.catalog().hotWords().forEach(words::add);
        return Replies.ok("查询成功", words);
    }

    JsonObject hotBrands(Request request) {
        JsonArray brands = new JsonArray();
        for (JsonObject brand : store.catalog().brands()) {
            if (brand.get("hot").getAsBoolean()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", text(brand, "id"));
                item.addProperty("name", text(brand, "name"));
                item.addProperty("urlAddr", text(brand, "logo"));
                brands.add(item);
            }
        }
        return Replies.ok("查询成功", brands);
    }

    private static JsonObject suggestion(String id, String name, int grade) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("categoryGrade", grade);
        return item;
    }

    /**
     * Words to complete what is typed (keytp P goods: brands, categories and goods names; B
     * brands; V vendors). A brand has grade 0, a category its level; a goods name has no id.
     */
    JsonObject suggestions(Request request) {
        String keyword = request.param("keyword");
        String type = request.param("keytp");
        JsonArray words = new JsonArray();
        if (!isEmpty(keyword)) {
            Catalog catalog = store.catalog();
            if (!"V".equals(type)) {
                catalog.brands().stream().filter(b -> contains(text(b, "name"), keyword))
                        .forEach(b -> words.add(suggestion(text(b, "id"), text(b, "name"), 0)));
            }
            if ("P".equals(type)) {
                catalog.categories().stream().filter(c -> contains(text(c, "name"), keyword))
                        .forEach(c -> words.add(suggestion(text(c, "id"), text(c, "name"), number(text(c, "grade"), 1))));
                goods(g -> contains(text(g, "name"), keyword))
                        .forEach(g -> words.add(suggestion("", text(g, "name"), 0)));
            }
            if ("V".equals(type)) {
                catalog.vendors().stream().filter(v -> contains(text(v, "name"), keyword))
                        .forEach(v -> words.add(suggestion(text(v, "code"), text(v, "name"), 0)));
            }
        }
        return words.size() == 0 ? Replies.fail(NO_DATA, "暂无相关搜索词", words) : Replies.ok("查询成功", words);
    }

    /** One page of the goods found, sorted, only those in stock when stockFlag is "Y". */
    private JsonObject results(Request request, Predicate<JsonObject> filter) {
        boolean inStockOnly = "Y".equals(request.param("stockFlag"));
        List<JsonObject> found = sorted(goods(g -> filter.test(g) && (!inStockOnly || g.get("stock").getAsInt() > 0)),
                request.param("orderBy"));
        return Replies.ok("查询成功", rows(page(found, request.param("pageNo"), request.param("pageSize")),
                request.param("userNo"), true));
    }

    /** A search by what was typed: goods (searchType P), brand names (B) or vendor names (V). */
    private Predicate<JsonObject> byKeyword(String keyword, String searchType) {
        if (isEmpty(keyword)) {
            return g -> true;
        }
        if ("B".equals(searchType)) {
            return g -> contains(text(g, "brand"), keyword);
        }
        if ("V".equals(searchType)) {
            return g -> contains(text(g, "vendorName"), keyword);
        }
        return g -> matches(g, keyword);
    }

    JsonObject searchAll(Request request) {
        return results(request, byKeyword(request.param("keyword"), request.param("searchType")));
    }

    /** A picked suggestion: grade 0 a brand, else a category of that level. */
    JsonObject searchByGrade(Request request) {
        String id = request.param("brand");
        int grade = number(request.param("grade"), 0);
        return results(request, grade == 0 ? g -> text(g, "brandId").equals(id) : g -> inCategory(g, id));
    }

    /** A brand's goods (brand the id), else goods whose brand name holds the keyword. */
    JsonObject searchByBrand(Request request) {
        String brand = request.param("brand");
        return results(request, isEmpty(brand) ? byKeyword(request.param("keyword"), "B")
                : g -> text(g, "brandId").equals(brand));
    }

    /** A vendor's goods (spUserNo the code), else goods of vendors whose name holds the keyword. */
    JsonObject searchBySupplier(Request request) {
        String vendor = request.param("spUserNo");
        return results(request, isEmpty(vendor) ? byKeyword(request.param("keyword"), "V")
                : g -> text(g, "vendorCode").equals(vendor));
    }

    // ---- barcode, reviews and the detail page ----

    /** The goods whose barcode (or goods code) is pluc, as SearchShopInfo reads it. */
    JsonObject byBarcode(Request request) {
        String code = request.param("pluc");
        List<JsonObject> found = isEmpty(code) ? List.of()
                : goods(g -> text(g, "pluc").equals(code.trim()) || text(g, "stkC").equalsIgnoreCase(code.trim()));
        if (found.isEmpty()) {
            return Replies.fail(NOT_FOUND, "没有找到该条码对应的商品");
        }
        User user = store.findUser(request.param("username"));
        JsonArray products = new JsonArray();
        for (JsonObject goods : found) {
            JsonObject product = new JsonObject();
            product.addProperty("STK_C", text(goods, "stkC"));
            product.addProperty("NET_PRICE", goods.get("price").getAsDouble());
            product.addProperty("USER_NAME", text(goods, "vendorName"));
            product.addProperty("CAT_ID", text(goods, "catId"));
            product.addProperty("NAME", text(goods, "name"));
            product.addProperty("STK_NAME_EXT", text(goods, "nameExt"));
            product.addProperty("MODLE", text(goods, "spec"));
            product.addProperty("LIST_PRICE", goods.get("listPrice").getAsDouble());
            product.addProperty("ATP_QTY", String.valueOf(goods.get("stock").getAsInt()));
            product.addProperty("UOM", text(goods, "unit"));
            product.addProperty("CARTPKNO", user == null ? "" : cartId(user.userNo, text(goods, "stkC")));
            product.addProperty("URL_ADDR", text(goods, "image"));
            product.addProperty("PLU_C", text(goods, "pluc"));
            products.add(product);
        }
        JsonObject data = new JsonObject();
        data.add("product", products);
        return Replies.ok("查询成功", data);
    }

    /** The review kind of a score: 3 good (4-5), 2 medium (3), 1 bad (1-2). */
    private static String kind(int score) {
        return score >= 4 ? "3" : score == 3 ? "2" : "1";
    }

    /** A goods' reviews, newest first, of one kind (statusno) or all; paged by the pagination. */
    JsonObject reviews(Request request) {
        String stkC = request.param("stkc");
        String kind = request.param("statusno");
        JsonObject pagination = request.json("pagination");
        JsonObject goods = store.catalog().goods(stkC);
        if (goods == null) {
            return Replies.fail(NOT_FOUND, "商品不存在或已下架");
        }
        List<JsonObject> found = store.catalog().reviews().stream()
                .filter(r -> text(r, "stkC").equals(stkC) && (isEmpty(kind) || kind(r.get("score").getAsInt()).equals(kind)))
                .sorted(Comparator.<JsonObject, String>comparing(r -> text(r, "time")).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject review : page(found, text(pagination, "pageno"), text(pagination, "pagesize"))) {
            boolean anonymous = review.get("anonymous").getAsBoolean();
            String name = text(review, "userName");
            JsonObject item = new JsonObject();
            item.addProperty("PRODUCT_THUMBNAIL", text(goods, "image"));
            item.addProperty("USER_NAME", anonymous ? name.charAt(0) + "***" + name.charAt(name.length() - 1) : name);
            item.addProperty("CREATE_DATE", text(review, "time"));
            item.addProperty("STK_NAME", text(goods, "name"));
            item.addProperty("STK_C", stkC);
            item.addProperty("SCORE", String.valueOf(review.get("score").getAsInt()));
            item.addProperty("CONTENT", text(review, "content"));
            item.addProperty("STATUS_FLG", "");
            item.addProperty("ANONYMOUS_FLG", anonymous ? "Y" : "N");
            item.addProperty("ORDER_PK_NO", text(review, "orderNo"));
            item.addProperty("ORDER_ITEM_PK_NO", text(review, "id"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("review", list);
        data.addProperty("totalcount", found.size());
        return Replies.ok("查询成功", data);
    }

    /** The H5 goods detail page: a plain page with the goods' name, price, stock and its combos. */
    String detailPage(String stkC) {
        JsonObject goods = store.catalog().goods(stkC);
        String body = goods == null ? "<p>商品不存在或已下架</p>"
                : "<h1>" + text(goods, "name") + "</h1><p>¥" + money(goods.get("price").getAsDouble()) + "/"
                + text(goods, "unit") + "</p><p>库存：" + goods.get("stock").getAsInt() + "</p>"
                + "<script>var CLIST=" + store.catalog().comboList(stkC) + ";</script>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商品详情</title></head><body>"
                + body + "</body></html>";
    }
}
