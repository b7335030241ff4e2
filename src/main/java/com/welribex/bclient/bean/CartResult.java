/*
 * Turns the Gson-parsed cart into the rows a list shows and answers select-all questions about it.
 * convertData has to run first. For each vendor it keeps the plain rows in order, then appends one
 * synthetic header per promotion masPkNo followed by that promotion's rows, and it adds a vendor
 * for invalid goods at the end. The id builders then read the rewritten row lists and skip
 * headers. The selection methods set row flags and work out vendor-level and cart-wide results
 * from the vendor flags.
 */
package com.welribex.bclient.bean;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * @Dec 购物车
 */
public class CartResult {

    /**
     * Filled from the JSON "carts" key. convertData replaces each vendor's row list in place and
     * may append one vendor for invalid goods after all the others.
     */
    @SerializedName("carts")
    private List<CartVendor> cartVendors = new ArrayList<>();

    /**
     * Source of the invalid-goods rows; convertData wraps each of its goods infos in a row that
     * has no promotion info.
     */
    @SerializedName("invalidCarts")
    private CartLoseGoods cartLoseGoods;
    /**
     * Group headers keyed by promotion masPkNo. The map lives as long as this object; a row joins
     * only a header of its own vendor, and a later vendor's header replaces an earlier one.
     */
    private Map<String, CartGoodsPromotion> cartVendorMap = new HashMap();
    /**
     * These cart-wide flags change only through the setters; the selection methods return the
     * all-vendor result and leave storing it to the caller.
     */
    private boolean isChecked = false;
    private boolean isEditChecked = false;

    /**
     * Returns true when every vendor before the first invalid-goods vendor is checked. Reaching an
     * invalid-goods vendor stops the scan with true, and an empty vendor list also gives true.
     * Because convertData appends that vendor last, it is in effect left out of the check.
     */
    private boolean isAllVendorHasChecked() {
        boolean result = true;
        for (int i = 0; i < cartVendors.size(); i++) {
            if (cartVendors.get(i).isLoseGoods()) {
                result = true;
                break;
            } else {
                if (cartVendors.get(i).isChecked()) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Unlike the normal-mode check, this does not skip invalid-goods vendors, so every vendor
     * including that one must be edit-checked; an empty list gives true.
     */
    private boolean isEditAllVendorHasChecked() {
        boolean result = true;
        for (int i = 0; i < cartVendors.size(); i++) {
            if (cartVendors.get(i).isEditChecked()) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Rewrites each vendor's row list and returns this so calls can be chained. Example: rows A
     * (no promotion), B (WEBPROMC, masPkNo 7), C (WEBPROMD), D (WEBPROMC, masPkNo 7) become A, C,
     * H, B, D, where H is a new header copying B's goods and promotion info.
     */
    public CartResult convertData() {
        long start = System.currentTimeMillis();
        if (cartVendors != null) {
            for (int i = 0; i < cartVendors.size(); i++) {
                // temp holds this vendor's headers in first-seen order; promotionList collects the
                // plain rows first and the grouped ones after.
                List<CartGoodsPromotion> temp = new ArrayList();
                List<CartGoodsPromotion> promotionList = new ArrayList();
                CartVendor cartVendor = cartVendors.get(i);
                List<CartGoodsPromotion> cartPromotionList = cartVendor.getCartGoodsPromotions();
                for (int j = 0; j < cartPromotionList.size(); j++) {
                    CartGoodsPromotion goodsPromotion = cartPromotionList.get(j);
                    // A row's checked state comes from the server's goods isChecked flag and is
                    // true only for "Y".
                    goodsPromotion.setChecked("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked()));
                    if (goodsPromotion.getPromotionInfo() != null) {
                        if ("WEBPROMD".equals(goodsPromotion.getPromotionInfo().getMasCode())
                                || "WEBPROMDA".equals(goodsPromotion.getPromotionInfo().getMasCode())
                                || "WEBPROMDB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            goodsPromotion.setHasSelectedBtn(true);
                            goodsPromotion.setGroupHeader(false);
                            promotionList.add(goodsPromotion);
                            continue;
                        } else if ("WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            CartGoodsPromotion goodsPromotion1 = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            // The temp lookup is what limits a map hit to this vendor's headers;
                            // without it a row would be added to a header already placed in an
                            // earlier vendor's list.
                            if (goodsPromotion1 == null || !temp.contains(goodsPromotion1)) {
                                goodsPromotion1 = new CartGoodsPromotion();
                                goodsPromotion1.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                goodsPromotion1.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                goodsPromotion1.setHasSelectedBtn(true);
                                // A WEBPROMC header takes its checked state from the first row of
                                // its group and shows a selection button; the member rows keep the
                                // checked state set above.
                                goodsPromotion1.setChecked("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked()));
                                goodsPromotion1.setGroupHeader(true);
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                                cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), goodsPromotion1);
                                temp.add(goodsPromotion1);
                            } else {
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                            }
                        } else if ("WEBPROMHB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            // For WEBPROMHB and WEBPROMHA the rows get the selection button and
                            // the header does not, the reverse of the WEBPROMC header.
                            goodsPromotion.setHasSelectedBtn(true);
                            CartGoodsPromotion goodsPromotion1 = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            if (goodsPromotion1 == null || !temp.contains(goodsPromotion1)) {
                                goodsPromotion1 = new CartGoodsPromotion();
                                goodsPromotion1.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                goodsPromotion1.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                goodsPromotion1.setGroupHeader(true);
                                goodsPromotion1.setHasSelectedBtn(false);
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                                cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), goodsPromotion1);
                                temp.add(goodsPromotion1);
                            } else {
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                            }
                        } else if ("WEBPROMHA".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            goodsPromotion.setHasSelectedBtn(true);
                            CartGoodsPromotion goodsPromotion1 = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            if (goodsPromotion1 == null || !temp.contains(goodsPromotion1)) {
                                goodsPromotion1 = new CartGoodsPromotion();
                                goodsPromotion1.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                goodsPromotion1.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                goodsPromotion1.setGroupHeader(true);
                                goodsPromotion1.setHasSelectedBtn(false);
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                                cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), goodsPromotion1);
                                temp.add(goodsPromotion1);
                            } else {
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                            }
                        } else {
                            // Promotion codes not matched above are treated like rows without a
                            // promotion and stay in place as plain rows.
                            goodsPromotion.setHasSelectedBtn(true);
                            goodsPromotion.setGroupHeader(false);
                            promotionList.add(goodsPromotion);
                        }
                    } else {
                        goodsPromotion.setHasSelectedBtn(true);
                        goodsPromotion.setGroupHeader(false);
                        promotionList.add(goodsPromotion);
                    }
                }
                // Headers go after all plain rows, each followed at once by its members in arrival
                // order, so a group stays together even when its rows were spread through the
                // vendor's list.
                for (int k = 0; k < temp.size(); k++) {
                    promotionList.add(temp.get(k));
                    promotionList.addAll(temp.get(k).getByPromotionGroup());
                    // Called only after the header has received every row of this vendor, so it
                    // sees the final member list.
                    temp.get(k).setLastObjInActivityGroup();
                }
                cartVendor.setCartGoodsPromotions(promotionList);
            }
            // Timing is logged under the "CattFragment" tag, and only when cartVendors is not
            // null.
            long end = System.currentTimeMillis();
            Log.d("CattFragment", "end" + end);
            Log.d("CattFragment", "start" + start);
            Log.d("CattFragment", "耗时" + (end - start));
        }
        // Invalid goods become a separate vendor flagged isLoseGoods, with one row per goods info
        // and no promotion info. Nothing is appended when the invalid list is empty.
        if (getCartLoseGoods() != null) {
            CartVendor cartVendor = new CartVendor();
            cartVendor.setLoseGoods(true);
            List<CartGoodsInfo> cartGoodsInfos = getCartLoseGoods().getCartGoodsInfos();
            List<CartGoodsPromotion> list2 = new ArrayList();
            for (int j = 0; j < cartGoodsInfos.size(); j++) {
                CartGoodsPromotion cartGoodsPromotion = new CartGoodsPromotion();
                cartGoodsPromotion.setGoodsInfo(cartGoodsInfos.get(j));
                list2.add(cartGoodsPromotion);
            }
            if (!list2.isEmpty()) {
                cartVendor.setCartGoodsPromotions(list2);
                cartVendors.add(cartVendor);
            }
        }
        return this;
    }

    /**
     * Comma-joins the pkNo of every non-header row across all vendors except the invalid-goods
     * vendor. For example, rows A (pkNo 11), header H, B (pkNo 12) give "11,12". Headers are
     * skipped because each copies the goods info of its first member, so that pkNo would otherwise
     * appear twice. Returns "" when no row qualifies.
     */
    public String getAllCartVendorIds() {
        StringBuilder sb = new StringBuilder();
        int size = cartVendors.size();
        for (int i = 0; i < size; i++) {
            if (!cartVendors.get(i).isLoseGoods()) {
                for (int j = 0; j < cartVendors.get(i).getCartGoodsPromotions().size(); j++) {
                    CartGoodsPromotion cartGoodsPromotion = cartVendors.get(i).getCartGoodsPromotions().get(j);
                    if (!cartGoodsPromotion.isGroupHeader()) {
                        if (sb.length() == 0) {
                            sb.append(cartGoodsPromotion.getGoodsInfo().getPkNo());
                        } else {
                            sb.append(",").append(cartGoodsPromotion.getGoodsInfo().getPkNo());
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public CartLoseGoods getCartLoseGoods() {
        return cartLoseGoods;
    }

    /**
     * Same join as getAllCartVendorIds but for one vendor, and without the invalid-goods
     * exclusion; an out-of-range vendorPos throws from List.get.
     */
    public String getCartVendorIds(int vendorPos) {
        StringBuilder sb = new StringBuilder();
        int size = cartVendors.get(vendorPos).getCartGoodsPromotions().size();
        for (int i = 0; i < size; i++) {
            CartGoodsPromotion cartGoodsPromotion = cartVendors.get(vendorPos).getCartGoodsPromotions().get(i);
            if (!cartGoodsPromotion.isGroupHeader()) {
                if (sb.length() == 0) {
                    sb.append(cartGoodsPromotion.getGoodsInfo().getPkNo());
                } else {
                    sb.append(",").append(cartGoodsPromotion.getGoodsInfo().getPkNo());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the live map, so any change the caller makes affects the next convertData lookup.
     */
    public Map<String, CartGoodsPromotion> getCartVendorMap() {
        return cartVendorMap;
    }

    public List<CartVendor> getCartVendors() {
        return cartVendors;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    /**
     * Sets edit state on every row of one vendor, headers included, then reports whether all
     * vendors are edit-checked. That result reads vendor-level flags, which this method does not
     * change, so the vendor at vendorPos counts with whatever flag it already had.
     */
    public boolean setAllGoodsEditSelectStatus(int vendorPos, boolean isChecked) {
        List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(vendorPos).getCartGoodsPromotions();
        if (cartGoodsPromotions != null) {
            for (int i = 0; i < cartGoodsPromotions.size(); i++) {
                cartGoodsPromotions.get(i).setEditChecked(isChecked);
            }
        }
        return isEditAllVendorHasChecked();
    }

    /**
     * Normal-mode counterpart: sets every row's checked flag, then returns isAllVendorHasChecked,
     * again without touching the vendor's own flag.
     */
    public boolean setAllGoodsSelectStatus(int vendorPos, boolean isChecked) {
        List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(vendorPos).getCartGoodsPromotions();
        if (cartGoodsPromotions != null) {
            for (int i = 0; i < cartGoodsPromotions.size(); i++) {
                cartGoodsPromotions.get(i).setChecked(isChecked);
            }
        }
        return isAllVendorHasChecked();
    }

    public void setCartLoseGoods(CartLoseGoods cartLoseGoods) {
        this.cartLoseGoods = cartLoseGoods;
    }

    public void setCartVendorMap(Map<String, CartGoodsPromotion> cartVendorMap) {
        this.cartVendorMap = cartVendorMap;
    }

    public void setCartVendors(List<CartVendor> cartVendors) {
        this.cartVendors = cartVendors;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setEditChecked(boolean isChecked) {
        this.isEditChecked = isChecked;
    }

    /**
     * When checking, the vendor is marked only if every row, headers included, is edit-checked,
     * and the method then returns whether all vendors are. Otherwise it returns false and leaves
     * the vendor flag as it was. Unchecking clears the vendor flag and returns false. An empty row
     * list counts as fully checked.
     */
    public boolean updateEditVendorHasChecked(int vendorPos, boolean isChecked) {
        CartVendor cartVendor = cartVendors.get(vendorPos);
        List<CartGoodsPromotion> list = cartVendor.getCartGoodsPromotions();
        if (isChecked) {
            boolean result = true;
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i).isEditChecked()) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
            if (result) {
                cartVendor.setEditChecked(true);
                return isEditAllVendorHasChecked();
            }
        } else {
            cartVendor.setEditChecked(false);
        }
        return false;
    }

    /**
     * 更改店铺对应选中状态
     */
    public boolean updateVendorHasChecked(int vendorPos, boolean isChecked) {
        // Header rows count as checked here, so only real rows decide. For example, an unchecked
        // header H with checked rows B and D marks the vendor and returns the cart-wide result.
        // Unchecking clears the vendor flag and returns false; a partial selection returns false
        // without changing the vendor.
        CartVendor cartVendor = cartVendors.get(vendorPos);
        List<CartGoodsPromotion> list = cartVendor.getCartGoodsPromotions();
        if (isChecked) {
            boolean result = true;
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i).isChecked() || list.get(i).isGroupHeader()) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
            if (result) {
                cartVendor.setChecked(true);
                return isAllVendorHasChecked();
            }
        } else {
            cartVendor.setChecked(false);
        }
        return false;
    }
}
