/*
 * Holds one cart goods line that Gson parses from JSON and Android passes between components as a
 * Parcelable, and works out tiered promotion results for it. The price, gift-count and alert
 * methods all walk a CartPomRule list in the same way. A quantity below the first tier's
 * countCondition reaches no tier. Otherwise the walk picks the tier whose countCondition the
 * quantity reaches while the next tier's is not reached, which assumes tiers rise by
 * countCondition. The quantity is either this line's own uomQty or the sum of uomQty over the
 * checked rows of a CartGoodsPromotion group, and alert texts are filled into App string
 * resources.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welribex.bclient.App;
import com.welribex.bclient.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Gson fills the fields through their SerializedName keys. Renaming a Java field keeps parsing
 * intact, but changing a key string does not.
 */
public class CartGoodsInfo implements Parcelable, Serializable {

    @SerializedName(value = "PK_NO")
    private String pkNo;
    @SerializedName(value = "STK_C")
    private String stkC;
    @SerializedName(value = "STK_NAME")
    private String stkName;
    /**
     * uomQty is the quantity that getDiscountPrice compares against tier thresholds. It is also
     * what each checked row adds to a group total in the promotion methods below.
     */
    @SerializedName(value = "UOM_QTY")
    private int uomQty;
    @SerializedName(value = "ATP_QTY")
    private int atpQty;
    @SerializedName(value = "UOM")
    private String uom;
    @SerializedName(value = "MODLE")
    private String model;
    /**
     * When parsing, Gson accepts either NAME_EXTEND or nameExtend for this field; serializing
     * writes NAME_EXTEND.
     */
    @SerializedName(value = "NAME_EXTEND", alternate = "nameExtend")
    private String goodsNameExtend;
    @SerializedName(value = "RESALABLE_FLG")
    private String resalableFlg;
    @SerializedName(value = "LIST_PRICE")
    private double listPrice;
    /**
     * netPrice is the fallback returned by getDiscountPrice and getMatchDiscountPrice when no tier
     * is reached or the rule list is null or empty.
     */
    @SerializedName(value = "NET_PRICE")
    private double netPrice;
    @SerializedName(value = "PRODUCT_THUMBNAIL")
    private String imageUrl;
    @SerializedName(value = "EP_FLG")
    private String soldOut;
    @SerializedName(value = "MAS_PK_NO")
    private String masPkNo;
    @SerializedName(value = "ITEM_PK_NO")
    private String itemPkNo;
    @SerializedName(value = "SUBTOTAL")
    private String subtotal;
    @SerializedName(value = "TYPE")
    private String type;
    @SerializedName(value = "CHECKED")
    private String isChecked;
    @SerializedName(value = "BASE_QTY")
    private String baseQty;
    /**
     * CartGoodsPromotion treats a row as must-buy only when this is exactly the string "Y".
     */
    @SerializedName(value = "BUY_FLG")
    private String isMustBuy;
    @SerializedName(value = "BUY_QTY")
    private int mustBuyMinCount;
    @SerializedName(value = "PURCHASE_QTY")
    private int purchaseQty;

    public String getResalableFlg() {
        return resalableFlg;
    }

    public void setResalableFlg(String resalableFlg) {
        this.resalableFlg = resalableFlg;
    }

    public int getMustBuyMinCount() {
        return mustBuyMinCount;
    }

    public void setMustBuyMinCount(int mustBuyMinCount) {
        this.mustBuyMinCount = mustBuyMinCount;
    }

    public int getPurchaseQty() {
        return purchaseQty;
    }

    public void setPurchaseQty(int purchaseQty) {
        this.purchaseQty = purchaseQty;
    }

    public String getIsMustBuy() {
        return isMustBuy;
    }

    public void setIsMustBuy(String isMustBuy) {
        this.isMustBuy = isMustBuy;
    }

    public String getGoodsNameExtend() {
        return goodsNameExtend;
    }

    public void setGoodsNameExtend(String goodsNameExtend) {
        this.goodsNameExtend = goodsNameExtend;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMasPkNo() {
        return masPkNo;
    }

    public void setMasPkNo(String masPkNo) {
        this.masPkNo = masPkNo;
    }

    public String getBaseQty() {
        return baseQty;
    }

    public void setBaseQty(String baseQty) {
        this.baseQty = baseQty;
    }

    public String getItemPkNo() {
        return itemPkNo;
    }

    public void setItemPkNo(String itemPkNo) {
        this.itemPkNo = itemPkNo;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public String getPkNo() {
        return pkNo;
    }

    public void setPkNo(String pkNo) {
        this.pkNo = pkNo;
    }

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public int getUomQty() {
        return uomQty;
    }

    public void setUomQty(int uomQty) {
        this.uomQty = uomQty;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getListPrice() {
        return listPrice;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public int getAtpQty() {
        return atpQty;
    }

    public void setAtpQty(int atpQty) {
        this.atpQty = atpQty;
    }

    /**
     * Picks the unit price for this line's own uomQty. Example with tiers (5, price 8.00) and (10,
     * price 7.00) and netPrice 9.5: uomQty 3 gives "9.50". uomQty 7 reaches 5 but not 10, so it
     * gives "8.00". uomQty 12 passes tier 0 and reaches the last tier, giving "7.00".
     */
    public String getDiscountPrice(
            List<com.welribex.bclient.bean.CartPomRule> cartPomRules){
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals, so 0.5
        // becomes "0.50". DecimalFormat rounds HALF_EVEN by default.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if(cartPomRules!=null && cartPomRules.size()>0){
            for(int i=0;i<cartPomRules.size();i++){
                com.welribex.bclient.bean.CartPomRule cartPomRule = cartPomRules.get(i);
                // This branch can only fire on the first tier, because reaching tier i > 0 already
                // required quantity >= that tier's countCondition in the previous step.
                if(uomQty<cartPomRule.getCountCondition()){//不够第一梯度
                    return decimalFormat.format(netPrice);
                }else{
                    // The last tier has no upper bound, so any quantity that reaches it takes its
                    // price.
                    if(i>=cartPomRules.size()-1){// 最后一个梯度
                        return decimalFormat.format(cartPomRule.getDiscountPrice());
                    }else{
                        // Looks one tier ahead: the walk stays on this tier only if the quantity
                        // falls short of the next threshold, and otherwise moves on to the next
                        // tier.
                        com.welribex.bclient.bean.CartPomRule cartPomRule2 = cartPomRules.get(i+1);
                        if(uomQty<cartPomRule2.getCountCondition()){
                            return decimalFormat.format(cartPomRule.getDiscountPrice());
                        }
                    }
                }
            }
        }

        // Reached only when the rule list is null or empty, because every path of the loop's final
        // iteration returns.
        return decimalFormat.format(netPrice);
    }

    /**
     * Builds the discount hint from the total uomQty of the checked rows in cartGoodsPromotion's
     * group, using the same tier walk. Example with tiers 5 and 10: checked quantities 4 and 3
     * give 7. That yields the "second" text with 5 and tier 0's discount, then 3 more needed for
     * tier 1's discount.
     */
    public String getDiscountActionAlert(CartGoodsPromotion cartGoodsPromotion){
        // The group list must be non-null. An empty group, or one with nothing checked, leaves
        // quantity at 0.
        List<CartGoodsPromotion> byPromotionGroup = cartGoodsPromotion.getByPromotionGroup();
        int quantity = 0;
        for(int i=0;i<byPromotionGroup.size();i++){
            if(byPromotionGroup.get(i).isChecked()){
                quantity = quantity + byPromotionGroup.get(i).getGoodsInfo().getUomQty();
            }
        }

        List<CartPomRule> cartPomRules = cartGoodsPromotion.getPromotionInfo().getCartPomRules();
        if(cartPomRules !=null && cartPomRules.size()>0){
            for(int i=0;i<cartPomRules.size();i++){
                CartPomRule cartPomRule = cartPomRules.get(i);
                // Checking for zero before the shortfall case gives an empty selection the
                // no-stair text, naming the threshold itself rather than a count still needed.
                if(quantity==0){
                    return App.getInstance().getString(R.string.action_alert_match_discount_no_stair,
                            cartPomRule.getCountCondition(),
                            String.valueOf(cartPomRule.getDiscountNum()));
                } else if(quantity<cartPomRule.getCountCondition()){//不够第一梯度
                    // Short of the first tier: reports how many more units are needed, e.g. 2
                    // checked against a threshold of 5 reports 3.
                    return App.getInstance().getString(R.string.action_alert_match_discount_stair,
                            cartPomRule.getCountCondition() - quantity,
                            String.valueOf(cartPomRule.getDiscountNum()));
                }else{
                    if(i>=cartPomRules.size()-1){// 最后一个梯度
                        // On the last tier the text names that tier's threshold and discount, with
                        // no next step to offer.
                        return App.getInstance().getString(R.string.action_alert_match_discount_end,
                                cartPomRule.getCountCondition(),
                                String.valueOf(cartPomRule.getDiscountNum()));
                    }else{
                        CartPomRule cartPomRule2 = cartPomRules.get(i + 1);
                        if(quantity<cartPomRule2.getCountCondition()){
                            // Between tiers the text carries four values: the reached threshold
                            // and discount, then the shortfall to the next threshold and that
                            // tier's discount.
                            return App.getInstance().getString(R.string.action_alert_match_discount_second,
                                    cartPomRule.getCountCondition(),
                                    String.valueOf(cartPomRule.getDiscountNum()),
                                    cartPomRule2.getCountCondition() - quantity,
                                    String.valueOf(cartPomRule2.getDiscountNum()));
                        }
                    }
                }

            }
        }
        // An empty string is returned only when the rule list is null or empty.
        return "";
    }

    /**
     * Uses the same tier walk as getDiscountPrice, but the quantity is the summed uomQty of the
     * checked rows in byPromotionGroup, and the rules come from cartGoodsPromotion. So this line's
     * price can drop to a tier price through other checked goods in the group, e.g. rows of 4 and
     * 3 against a threshold of 5. The fallback is still this line's netPrice.
     */
    public String getMatchDiscountPrice(List<CartGoodsPromotion> byPromotionGroup,CartGoodsPromotion cartGoodsPromotion){
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        int quantity = 0;
        for(int i=0;i<byPromotionGroup.size();i++){
            if(byPromotionGroup.get(i).isChecked()){
                quantity = quantity + byPromotionGroup.get(i).getGoodsInfo().getUomQty();
            }
        }
        List<CartPomRule> cartPomRules = cartGoodsPromotion.getPromotionInfo().getCartPomRules();
        if(cartPomRules!=null && cartPomRules.size()>0){
            for(int i=0;i<cartPomRules.size();i++){
                CartPomRule cartPomRule = cartPomRules.get(i);
                if(quantity<cartPomRule.getCountCondition()){//不够第一梯度
                    return decimalFormat.format(netPrice);
                }else{
                    if(i>=cartPomRules.size()-1){// 最后一个梯度
                        return decimalFormat.format(cartPomRule.getDiscountPrice());
                    }else{
                        CartPomRule cartPomRule2 = cartPomRules.get(i+1);
                        if(quantity<cartPomRule2.getCountCondition()){
                            return decimalFormat.format(cartPomRule.getDiscountPrice());
                        }
                    }
                }
            }
        }

        return decimalFormat.format(netPrice);
    }

    /**
     *
     * @param cartGoodsPromotion 父项
     * @return 获取换购活动选择的换购品数量
     */
    public int getSelectComplimentaryCount(CartGoodsPromotion cartGoodsPromotion){
        // Where the quantity comes from depends on the mas code. For WEBPROMHB it sums the checked
        // rows of the group. For any other code it takes only this promotion row's own uomQty, and
        // stays 0 if that row is unchecked.
        int quantity = 0;
        if ("WEBPROMHB".equals(cartGoodsPromotion.getPromotionInfo().getMasCode())){
            List<CartGoodsPromotion> byPromotionGroup = cartGoodsPromotion.getByPromotionGroup();
            for(int i=0;i<byPromotionGroup.size();i++){
                if(byPromotionGroup.get(i).isChecked()){
                    quantity = quantity + byPromotionGroup.get(i).getGoodsInfo().getUomQty();
                }
            }
        } else {
            if(cartGoodsPromotion.isChecked()){
                quantity = cartGoodsPromotion.getGoodsInfo().getUomQty();
            }
        }

        List<CartPomRule> cartPomRules = cartGoodsPromotion.getPromotionInfo().getCartPomRules();
        int selectedGiftCount = 0;
        if (cartPomRules != null && cartPomRules.size() > 0) {
            //是否能循环赠送
            if ("Y".equals(cartGoodsPromotion.getPromotionInfo().getIsSystem())) {
                // In cyclic mode ("Y" isSystem) only the first rule counts, and every full
                // multiple of its countCondition earns presentationCount gifts. Example:
                // countCondition 3, presentationCount 2, quantity 7 gives loopNum 2 and 4 gifts;
                // quantity 2 gives 0.
                int countCondition = cartPomRules.get(0).getCountCondition();
                int presentationCount = cartPomRules.get(0).getPresentationCount();
                int loopNum = quantity / countCondition;
                int remainder = quantity % countCondition;
                if (loopNum != 0) {
                    selectedGiftCount = loopNum * presentationCount;
                }
            } else {
                // In tiered mode the gift count is the presentationCount of the tier reached, and
                // 0 below the first tier.
                for (int i = 0; i < cartPomRules.size(); i++) {
                    CartPomRule cartPomRule = cartPomRules.get(i);
                    if(quantity<cartPomRule.getCountCondition()){//不够第一梯度
                        selectedGiftCount = 0;
                        break;
                    }else{
                        if(i>=cartPomRules.size()-1){// 最后一个梯度
                            selectedGiftCount = cartPomRule.getPresentationCount();//可选品数量为梯度赠送量
                            break;
                        }else{
                            CartPomRule cartPomRule2 = cartPomRules.get(i+1);
                            if(quantity<cartPomRule2.getCountCondition()){
                                selectedGiftCount = cartPomRule.getPresentationCount();//可选品数量为梯度赠送量
                                break;
                            }
                        }
                    }
                }
            }
        }

        return selectedGiftCount;
    }

    public String getPresentationActionAlert(CartGoodsPromotion cartGoodsPromotion){
        // Builds the gift hint from the summed uomQty of the checked group rows, in cyclic form
        // for "Y" isSystem and in tiered form otherwise.
        List<CartGoodsPromotion> byPromotionGroup = cartGoodsPromotion.getByPromotionGroup();
        int quantity = 0;
        for(int i=0;i<byPromotionGroup.size();i++){
            if(byPromotionGroup.get(i).isChecked()){
                quantity = quantity + byPromotionGroup.get(i).getGoodsInfo().getUomQty();
            }
        }
        List<CartPomRule> cartPomRules = cartGoodsPromotion.getPromotionInfo().getCartPomRules();
        if (cartPomRules != null && cartPomRules.size() > 0) {
            //是否能循环赠送
            if("Y".equals(cartGoodsPromotion.getPromotionInfo().getIsSystem())){
                // The cyclic branch reads only the first rule, as getSelectComplimentaryCount
                // does, so the hint and the gift count agree.
                String result = "";
                int i = 0;
                int countCondition = cartPomRules.get(i).getCountCondition();
                int presentationCount = cartPomRules.get(i).getPresentationCount();
                int loopNum = quantity / countCondition;
                int remainder = quantity % countCondition;
                // Example: countCondition 3, presentationCount 1, quantity 7 gives loopNum 2. The
                // text then reads 6 reached for 2 gifts, then 2 more for 3 gifts.
                if(loopNum != 0){
                    return App.getInstance().getString(R.string.action_alert_match_presentation_second,
                            countCondition * loopNum,
                            loopNum * presentationCount,
                            (loopNum +1 ) * countCondition - quantity,
                            presentationCount * (loopNum +1 ));
                } else {
                    // With loopNum 0 the quantity is below countCondition. A quantity of 0 gives
                    // the no-stair text; otherwise remainder equals quantity and the shortfall is
                    // shown, e.g. 1 of 3 shows 2.
                    if (quantity == 0) {
                        result = App.getInstance().getString(R.string.action_alert_match_presentation_no_stair,
                                countCondition,
                                String.valueOf(presentationCount));
                    } else if (remainder != 0){
                        result = App.getInstance().getString(R.string.action_alert_match_presentation_stair,
                                countCondition - quantity,
                                presentationCount);
                    } else {
                        return "";
                    }
                    return result;
                }

            }

            // Runs only for non-cyclic promotions, because every path of the cyclic branch
            // returns. It uses the same tier walk as getDiscountActionAlert, with presentation
            // counts in place of discounts.
            for(int i=0;i<cartPomRules.size();i++){
                CartPomRule cartPomRule = cartPomRules.get(i);
                if (quantity == 0) {
                    return App.getInstance().getString(R.string.action_alert_match_presentation_no_stair,
                            cartPomRule.getCountCondition(),
                            String.valueOf(cartPomRule.getPresentationCount()));
                } else if(quantity<cartPomRule.getCountCondition()){//不够第一梯度
                    return App.getInstance().getString(R.string.action_alert_match_presentation_stair,
                            cartPomRule.getCountCondition() - quantity,
                            cartPomRule.getPresentationCount());
                }else{
                    if(i>=cartPomRules.size()-1){// 最后一个梯度
                        return App.getInstance().getString(R.string.action_alert_match_presentation_end,
                                cartPomRule.getCountCondition(),
                                cartPomRule.getPresentationCount());
                    }else{
                        CartPomRule cartPomRule2 = cartPomRules.get(i+1);
                        if(quantity<cartPomRule2.getCountCondition()){
                            return App.getInstance().getString(R.string.action_alert_match_presentation_second,
                                    cartPomRule.getCountCondition(),
                                    cartPomRule.getPresentationCount(),
                                    cartPomRule2.getCountCondition() - quantity,
                                    cartPomRule2.getPresentationCount());
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * The no-arg constructor creates an empty instance whose fields keep Java defaults: null, 0
     * and 0.0.
     */
    public CartGoodsInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel format. The Parcel constructor below reads the same
        // fields in the same sequence, so any change must be mirrored there at the same position.
        dest.writeString(this.pkNo);
        dest.writeString(this.stkC);
        dest.writeString(this.stkName);
        dest.writeInt(this.uomQty);
        dest.writeInt(this.atpQty);
        dest.writeString(this.uom);
        dest.writeString(this.model);
        dest.writeString(this.goodsNameExtend);
        dest.writeString(this.resalableFlg);
        dest.writeDouble(this.listPrice);
        dest.writeDouble(this.netPrice);
        dest.writeString(this.imageUrl);
        dest.writeString(this.soldOut);
        dest.writeString(this.masPkNo);
        dest.writeString(this.itemPkNo);
        dest.writeString(this.subtotal);
        dest.writeString(this.type);
        dest.writeString(this.isChecked);
        dest.writeString(this.baseQty);
        dest.writeString(this.isMustBuy);
        dest.writeInt(this.mustBuyMinCount);
    }

    protected CartGoodsInfo(Parcel in) {
        // Reads in exactly the order that writeToParcel wrote. A mismatch would shift every later
        // value into the wrong field.
        this.pkNo = in.readString();
        this.stkC = in.readString();
        this.stkName = in.readString();
        this.uomQty = in.readInt();
        this.atpQty = in.readInt();
        this.uom = in.readString();
        this.model = in.readString();
        this.goodsNameExtend = in.readString();
        this.resalableFlg = in.readString();
        this.listPrice = in.readDouble();
        this.netPrice = in.readDouble();
        this.imageUrl = in.readString();
        this.soldOut = in.readString();
        this.masPkNo = in.readString();
        this.itemPkNo = in.readString();
        this.subtotal = in.readString();
        this.type = in.readString();
        this.isChecked = in.readString();
        this.baseQty = in.readString();
        this.isMustBuy = in.readString();
        this.mustBuyMinCount = in.readInt();
    }

    /**
     * Android looks up CREATOR to rebuild instances, here through the protected Parcel
     * constructor. CartGoodsPromotion reads its goodsInfo through it.
     */
    public static final Creator<CartGoodsInfo> CREATOR = new Creator<CartGoodsInfo>() {
        @Override
        public CartGoodsInfo createFromParcel(Parcel source) {
            return new CartGoodsInfo(source);
        }

        @Override
        public CartGoodsInfo[] newArray(int size) {
            return new CartGoodsInfo[size];
        }
    };
}
