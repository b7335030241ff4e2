/*
 * Carries one cart line's promotion or combo data, filled by Gson from mostly upper-case server
 * keys and passed between Android components as a Parcelable or by Java serialization. Apart from
 * getAllPrice, which multiplies unit price by quantity, every member reads or writes one field.
 * writeToParcel and the protected Parcel constructor share one positional format: the 27 values
 * must be read back in the order and types written. The nested gift and rule lists are rebuilt
 * through the CartComplimentary and CartPomRule creators.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 套餐明细
 */
public class CartPromotionInfo implements Parcelable, Serializable {
    /**
     * These are possible values of the type field read from TYPE; nothing in this class compares
     * type against them.
     */
    public static final String PROMOTION_TYPE_MATCH_DISCOUNT = "WEBPROMHA";  //组合促销并且打折
    public static final String PROMOTION_TYPE_MATCH_PRESENTATION = "WEBPROMHB";  //组合促销并且赠送
    public static final String PROMOTION_TYPE_SINGLE_DISCOUNT = "WEBPROMDA";  //单品促销并且打折
    public static final String PROMOTION_TYPE_SINGLE_PRESENTATION = "WEBPROMDB";  //单品促销并且赠送

    public static final String PROMOTION_TYPE_COMBO = "WEBPROMC";  //套餐
    public static final String PROMOTION_TYPE_LIMITED_TIME_PROMOTION = "WEBPROMD";  //限时商品


    /**
     * Delegates to the protected Parcel constructor, so any change to the field order in
     * writeToParcel must be mirrored there.
     */
    public static final Parcelable.Creator<CartPromotionInfo> CREATOR = new Parcelable.Creator<CartPromotionInfo>() {
        @Override
        public CartPromotionInfo createFromParcel(Parcel source) {
            return new CartPromotionInfo(source);
        }

        @Override
        public CartPromotionInfo[] newArray(int size) {
            return new CartPromotionInfo[size];
        }
    };
    /**
     * sku编码
     */
    @SerializedName(value = "STK_C")
    private String stkC;

    /**
     * 商品名称
     */
    @SerializedName(value = "REF_NO")
    private String name;

    /**
     * 包装编码
     */
    @SerializedName(value = "MAS_PK_NO")
    private String masPkNo;
    /**
     * This is a separate string from the BASE_QTY int baseQty and is read from a lower camel-case
     * key, so the two are never filled from the same JSON entry.
     */
    @SerializedName(value = "wpmBaseQty")
    private String wpmBaseQty;

    /**
     * 限购数量
     */
    @SerializedName(value = "limitNum", alternate = {"LIMIT_NUM"})
    private int limitNum;
    /**
     * 从购物车中传过来,没有当前购买数量
     */
    @SerializedName(value = "ORDER_QTY")
    private int orderQty;

    /**
     * 是否限购
     */
    @SerializedName(value = "limitFlg")
    private String limitFlg;

    /**
     * 单品ID
     */
    @SerializedName(value = "ITEM_PK_NO")
    private String itemPkNo;
    /**
     * 套餐对应的基础商品数量
     */
    @SerializedName(value = "BASE_QTY")
    private int baseQty;
    /**
     * 套餐对应的基础商品对应的赠品数量
     */
    @SerializedName(value = "FREE_QTY")
    private int promCount;

    /**
     * 最大购买数量 != 库存
     */
    @SerializedName(value = "SINGLE_CUST_QTY")
    private int singleCustQty;
    /**
     * 库存
     */
    @SerializedName(value = "ATP_QTY")
    private int atpQty;
    /**
     * 单价
     */
    @SerializedName(value = "KIT_PRICE")
    private double kitPrice;
    /**
     * 限购数量
     */
    @SerializedName(value = "LEFT_MAX_QTY")
    private int leftMaxQty;

    /**
     * 促销类型
     */
    @SerializedName(value = "TYPE")
    private String type;
    /**
     * 限时商品原价
     */
    @SerializedName(value = "KIT_LIST_PRICE")
    private String kitListPrice;
    /**
     * 限时商品购买数量
     */
    @SerializedName(value = "KIT_UOM_QTY")
    private int kitUomQty;

    /**
     * 套餐id
     */
    @SerializedName(value = "MAS_CODE")
    private String masCode;

    /**
     * 现在套餐的价格
     */
    @SerializedName(value = "PR_PRICE")
    private Double prPrice;

    /**
     * 套餐id
     */
    @SerializedName(value = "MAS_CART_ID")
    private String masCartId;

    /**
     * 商品id
     */
    @SerializedName(value = "CART_ID")
    private String cartId;
    /**
     * 是否赠品不足
     */
    @SerializedName(value = "FREE_FLG")
    private String isComplimentaryNotEnough;


    /**
     * 赠品集合
     */
    @SerializedName(value = "WEB_CART_GIFT_LIST")
    private List<CartComplimentary> cartComplimentaryList;

    /**
     * 超出n元,获得n瓶
     */
    @SerializedName(value = "MIN_AMT_NEED")
    private double minAmtNeed;

    /**
     * Read from the camel-case key vendorCode, unlike most fields here.
     */
    @SerializedName(value = "vendorCode")
    private String vendorCode;

    /**
     * Kept as raw text from IS_SYSTEM; this class gives its values no meaning.
     */
    @SerializedName(value = "IS_SYSTEM")
    private String isSystem;

    /**
     * Each rule in this list is parcelled on its own through CartPomRule's writeToParcel and
     * CREATOR.
     */
    @SerializedName(value = "WEBPROM_RULE")
    private List<CartPomRule> cartPomRules;

    /**
     * The class also declares a Parcel constructor, so Java supplies no default one; this explicit
     * constructor lets callers and Gson create instances with every field at its default until
     * set.
     */
    public CartPromotionInfo() {
    }

    public String getWpmBaseQty() {
        return wpmBaseQty;
    }

    public void setWpmBaseQty(String wpmBaseQty) {
        this.wpmBaseQty = wpmBaseQty;
    }

    public int getSingleCustQty() {
        return singleCustQty;
    }

    public void setSingleCustQty(int singleCustQty) {
        this.singleCustQty = singleCustQty;
    }

    public int getLeftMaxQty() {
        return leftMaxQty;
    }

    public void setLeftMaxQty(int leftMaxQty) {
        this.leftMaxQty = leftMaxQty;
    }

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMasPkNo() {
        return masPkNo;
    }

    public void setMasPkNo(String masPkNo) {
        this.masPkNo = masPkNo;
    }

    /**
     * Gson fills this from either limitNum or LIMIT_NUM through the alternate key, and when it
     * writes the object it uses limitNum.
     */
    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public String getLimitFlg() {
        return limitFlg;
    }

    public void setLimitFlg(String limitFlg) {
        this.limitFlg = limitFlg;
    }

    public List<CartComplimentary> getCartComplimentaryList() {
        return cartComplimentaryList;
    }

    /**
     * Stores the given list reference as is, without copying, so later changes to that list show
     * through the getter.
     */
    public void setSCartComplimentaryList(List<CartComplimentary> cartComplimentaryList) {
        this.cartComplimentaryList = cartComplimentaryList;
    }

    public String getItemPkNo() {
        return itemPkNo;
    }

    public void setItemPkNo(String itemPkNo) {
        this.itemPkNo = itemPkNo;
    }

    public int getBaseQty() {
        return baseQty;
    }

    public void setBaseQty(int baseQty) {
        this.baseQty = baseQty;
    }

    public int getPromCount() {
        return promCount;
    }

    public void setPromCount(int promCount) {
        this.promCount = promCount;
    }

    public int getAtpQty() {
        return atpQty;
    }

    public void setAtpQty(int atpQty) {
        this.atpQty = atpQty;
    }

    public double getKitPrice() {
        return kitPrice;
    }

    public void setKitPrice(double kitPrice) {
        this.kitPrice = kitPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The list price is kept as a string while the unit price kitPrice is a double, so comparing
     * them needs parsing.
     */
    public String getKitListPrice() {
        return kitListPrice;
    }

    public void setKitListPrice(String kitListPrice) {
        this.kitListPrice = kitListPrice;
    }

    public int getKitUomQty() {
        return kitUomQty;
    }

    public void setKitUomQty(int kitUomQty) {
        this.kitUomQty = kitUomQty;
    }

    /**
     * Builds both operands with new BigDecimal, which keeps the double's exact binary value; for
     * example kitPrice 2.5 and kitUomQty 4 give 10.0, and the result has no rounding or fixed
     * scale applied.
     */
    public BigDecimal getAllPrice() {
        return new BigDecimal(kitPrice).multiply(new BigDecimal(kitUomQty));
    }

    public String getMasCode() {
        return masCode;
    }

    public void setMasCode(String masCode) {
        this.masCode = masCode;
    }

    /**
     * Boxed Double, so this returns null when PR_PRICE was absent from the JSON, and unboxing it
     * into a double would then throw.
     */
    public Double getPrPrice() {
        return prPrice;
    }

    public void setPrPrice(Double prPrice) {
        this.prPrice = prPrice;
    }

    public String getMasCartId() {
        return masCartId;
    }

    public void setMasCartId(String masCartId) {
        this.masCartId = masCartId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    /**
     * Returns the raw FREE_FLG text rather than a boolean; this class gives its values no meaning.
     */
    public String getIsComplimentaryNotEnough() {
        return isComplimentaryNotEnough;
    }

    public void setIsComplimentaryNotEnough(String isComplimentaryNotEnough) {
        this.isComplimentaryNotEnough = isComplimentaryNotEnough;
    }

    public double getMinAmtNeed() {
        return minAmtNeed;
    }

    public void setMinAmtNeed(double minAmtNeed) {
        this.minAmtNeed = minAmtNeed;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public List<CartPomRule> getCartPomRules() {
        return cartPomRules;
    }

    public void setCartPomRules(List<CartPomRule> cartPomRules) {
        this.cartPomRules = cartPomRules;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the flattened values.
        return 0;
    }

    /**
     * Writes 27 values in a fixed order that the Parcel constructor reads back position by
     * position; adding, removing or reordering a write without the matching read shifts every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stkC);
        dest.writeString(this.name);
        dest.writeString(this.masPkNo);
        dest.writeString(this.wpmBaseQty);
        dest.writeInt(this.limitNum);
        dest.writeInt(this.orderQty);
        dest.writeString(this.limitFlg);
        dest.writeString(this.itemPkNo);
        dest.writeInt(this.baseQty);
        dest.writeInt(this.promCount);
        dest.writeInt(this.singleCustQty);
        dest.writeInt(this.atpQty);
        dest.writeDouble(this.kitPrice);
        dest.writeInt(this.leftMaxQty);
        dest.writeString(this.type);
        dest.writeString(this.kitListPrice);
        dest.writeInt(this.kitUomQty);
        dest.writeString(this.masCode);
        // writeValue writes a type tag before the value, so a null prPrice survives the round
        // trip, which writeDouble could not do.
        dest.writeValue(this.prPrice);
        dest.writeString(this.masCartId);
        dest.writeString(this.cartId);
        dest.writeString(this.isComplimentaryNotEnough);
        // CartComplimentary must be Parcelable for this call; a null list is written as a negative
        // count and read back as null.
        dest.writeTypedList(this.cartComplimentaryList);
        dest.writeDouble(this.minAmtNeed);
        dest.writeString(this.vendorCode);
        dest.writeString(this.isSystem);
        dest.writeTypedList(this.cartPomRules);
    }

    /**
     * Mirrors writeToParcel read for read; each read must use the same type as its write, or the
     * Parcel position drifts for every field after it.
     */
    protected CartPromotionInfo(Parcel in) {
        this.stkC = in.readString();
        this.name = in.readString();
        this.masPkNo = in.readString();
        this.wpmBaseQty = in.readString();
        this.limitNum = in.readInt();
        this.orderQty = in.readInt();
        this.limitFlg = in.readString();
        this.itemPkNo = in.readString();
        this.baseQty = in.readInt();
        this.promCount = in.readInt();
        this.singleCustQty = in.readInt();
        this.atpQty = in.readInt();
        this.kitPrice = in.readDouble();
        this.leftMaxQty = in.readInt();
        this.type = in.readString();
        this.kitListPrice = in.readString();
        this.kitUomQty = in.readInt();
        this.masCode = in.readString();
        // readValue returns a Double or null depending on the tag written by writeValue, so the
        // cast keeps a missing price null.
        this.prPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.masCartId = in.readString();
        this.cartId = in.readString();
        this.isComplimentaryNotEnough = in.readString();
        // Rebuilds a new ArrayList from the parcelled gifts using CartComplimentary.CREATOR.
        this.cartComplimentaryList = in.createTypedArrayList(CartComplimentary.CREATOR);
        this.minAmtNeed = in.readDouble();
        this.vendorCode = in.readString();
        this.isSystem = in.readString();
        // This must stay the last read because cartPomRules is the last value written.
        this.cartPomRules = in.createTypedArrayList(CartPomRule.CREATOR);
    }

}
