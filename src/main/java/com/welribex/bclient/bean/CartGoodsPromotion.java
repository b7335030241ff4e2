/*
 * Represents one shopping cart row: a promotion's info paired with one goods line, two separate
 * selection flags for normal and edit mode, and layout flags. A row can hold byPromotionGroup, a
 * list of child rows of the same type. CartGoodsInfo's promotion methods sum uomQty over the
 * checked children. The methods here toggle the children, join their pkNo values into comma lists,
 * or find their lowest atpQty. The whole tree, children included, can travel in a Parcel.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 购物车商品实体
 */
public class CartGoodsPromotion implements Parcelable, Serializable {
    /**
     * Gson fills promotionInfo from PROM_MAP and goodsInfo from STK_LIST. The remaining fields
     * have no SerializedName, so Gson would match them by field name.
     */
    @SerializedName(value = "PROM_MAP")
    private CartPromotionInfo promotionInfo;
    @SerializedName(value = "STK_LIST")
    private CartGoodsInfo goodsInfo;
    private boolean isChecked = false;  //是，当前项为选中状态，否为不选中状态。
    private boolean isEditChecked = false;//作为编辑时的使用的check
    /**
     * Starts as an empty list, so the loops below work without a null check until
     * setByPromotionGroup or Parcel reading replaces it.
     */
    private List<CartGoodsPromotion> byPromotionGroup = new ArrayList<>();
    /**
     * getComboGoodsIds and getComboGoodsMinCount skip header rows, but the toggle and must-buy
     * methods do not.
     */
    private boolean isGroupHeader;
    private boolean hasSelectedBtn;// 组单个选择
    private boolean isLastObjInActivityGroup;

    public CartPromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(CartPromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public CartGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(CartGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 单品切换选中状态
     *
     * @return 切换后的状态，true为选中状态
     */
    public boolean toggle() {
        isChecked = !isChecked;
        return isChecked;
    }

    /**
     * 单品切换编辑状态
     */
    public boolean editToggle() {
        isEditChecked = !isEditChecked;
        return isEditChecked;
    }

    public boolean isHasSelectedBtn() {
        return hasSelectedBtn;
    }

    public void setHasSelectedBtn(boolean hasSelectedBtn) {
        this.hasSelectedBtn = hasSelectedBtn;
    }

    public List<CartGoodsPromotion> getByPromotionGroup() {
        return byPromotionGroup;
    }

    public void setByPromotionGroup(List<CartGoodsPromotion> byPromotionGroup) {
        this.byPromotionGroup = byPromotionGroup;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        isGroupHeader = groupHeader;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    public void setEditChecked(boolean editChecked) {
        isEditChecked = editChecked;
    }

    /**
     * 获取编辑组合套餐，指定活动商品列表的IDS
     */
    public String getComboGoodsIds() {
        // Joins the pkNo of non-header children with commas: [header, A, B] gives "A,B", and a
        // group with no goods children gives an empty string.
        StringBuilder sb = new StringBuilder();
        int size = byPromotionGroup.size();
        for (int i = 0; i < size; i++) {
            CartGoodsPromotion goodsPromotion = byPromotionGroup.get(i);
            // 过滤头布局
            if (goodsPromotion.isGroupHeader()) {
                continue;
            }
            if ( sb.length() == 0) {
                sb.append(goodsPromotion.getGoodsInfo().getPkNo());
            } else {
                sb.append(",").append(goodsPromotion.getGoodsInfo().getPkNo());
            }
        }
        return sb.toString();
    }

    /**
     * 获取编辑组合套餐，指定活动商品组合中最少商品数量
     */
    public int getComboGoodsMinCount() {
        // Example: children with atpQty 5, 2 and 8 give 2. Collections.min throws
        // NoSuchElementException when the list ends up empty, so at least one non-header child is
        // required.
        List<Integer> countLeast = new ArrayList<>();
        for (int i = 0, size = byPromotionGroup.size(); i < size; i++) {
            CartGoodsPromotion goodsPromotion = byPromotionGroup.get(i);
            // 过滤头布局
            if (goodsPromotion.isGroupHeader()) {
                continue;
            }
            countLeast.add(goodsPromotion.getGoodsInfo().getAtpQty());
        }
        return Collections.min(countLeast);
    }

    /**
     * 切换组内所有商品的选中状态
     */
    public void updateCheckComboGroup() {
        // Each child flips on its own rather than being set to one shared value, so a mix of
        // checked and unchecked children stays mixed, only inverted.
        for (int i = 0; i < byPromotionGroup.size(); i++) {
            byPromotionGroup.get(i).toggle();
        }
    }

    /**
     * 切换组内所有商品的编辑选中状态
     */
    public void updateCheckEditComboGroup() {
        for (int i = 0; i < byPromotionGroup.size(); i++) {
            byPromotionGroup.get(i).editToggle();
        }
    }

    /**
     * 购物车金额商品选择
     */
    public boolean updateCheckMustBuyGroup(List<CartGoodsPromotion> byPromotionGroup) {
        // Only children whose goods have isMustBuy exactly "Y" are flipped. The result is the new
        // state of the last one flipped, or false if none qualified.
        boolean tempIsChecked = false;
        for (int i = 0; i < byPromotionGroup.size(); i++) {
            if ("Y".equals(byPromotionGroup.get(i).getGoodsInfo().getIsMustBuy())){
                tempIsChecked = byPromotionGroup.get(i).toggle();
            }
        }
        return tempIsChecked;
    }

    /**
     * 切换当前项，并按传入的参数设置必买商品的选中状态
     */
    public boolean updateCheckMustBuyWithNormal(List<CartGoodsPromotion> byPromotionGroup, boolean tempIsChecked) {
        // This row flips, while must-buy children are set to the passed value rather than flipped.
        // The result is this row's new state.
        boolean tempCurrentIsChecked = this.toggle();
        for (int i = 0; i < byPromotionGroup.size(); i++) {
            if ("Y".equals(byPromotionGroup.get(i).getGoodsInfo().getIsMustBuy())){
                byPromotionGroup.get(i).setChecked(tempIsChecked);
            }
        }
        return tempCurrentIsChecked;
    }

    /**
     * 购物车金额商品提交数据
     */
    public String getMustBuyGoodsIds(List<CartGoodsPromotion> byPromotionGroup) {
        // Keeps only must-buy children, e.g. A and C marked "Y" out of A, B, C gives "A,C".
        StringBuilder sb = new StringBuilder();
        int size = byPromotionGroup.size();
        for (int i = 0; i < size; i++) {
            if ("Y".equals(byPromotionGroup.get(i).getGoodsInfo().getIsMustBuy())){
                if (sb.length() == 0) {
                    sb.append(byPromotionGroup.get(i).getGoodsInfo().getPkNo());
                } else {
                    sb.append(",").append(byPromotionGroup.get(i).getGoodsInfo().getPkNo());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 购物车金额商品提交数据，获取所有相关商品
     */
    public String getMustBuyGoodsWithNormalIds(List<CartGoodsPromotion> byPromotionGroup) {
        StringBuilder sb = new StringBuilder();
        // This row's own pkNo goes first, so the builder is already non-empty and every must-buy
        // pkNo follows a comma: own X with must-buy A and B gives "X,A,B".
        sb.append(getGoodsInfo().getPkNo());
        int size = byPromotionGroup.size();
        for (int i = 0; i < size; i++) {
                if ("Y".equals(byPromotionGroup.get(i).getGoodsInfo().getIsMustBuy())){
                if (sb.length() == 0) {
                    sb.append(byPromotionGroup.get(i).getGoodsInfo().getPkNo());
                } else {
                    sb.append(",").append(byPromotionGroup.get(i).getGoodsInfo().getPkNo());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 将组内最后一项标记为活动组的最后一项
     */
    public void setLastObjInActivityGroup() {
        // Sets the flag only on the last child, and earlier children keep whatever flag they
        // already had. An empty list or a null last element changes nothing.
        int listSize = byPromotionGroup.size();
        if (listSize == 0) return;
        CartGoodsPromotion lastObj = byPromotionGroup.get(listSize - 1);
        if (lastObj != null) {
            lastObj.setLastObjInActivityGroup(true);
        }
    }

    public boolean isLastObjInActivityGroup() {
        return isLastObjInActivityGroup;
    }

    public void setLastObjInActivityGroup(boolean lastObjInActivityGroup) {
        isLastObjInActivityGroup = lastObjInActivityGroup;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Children are written with writeTypedList, each through its own writeToParcel, so nested
        // groups are written recursively. The Parcel constructor must read everything back in this
        // same order.
        dest.writeParcelable(this.promotionInfo, flags);
        dest.writeParcelable(this.goodsInfo, flags);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEditChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGroupHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSelectedBtn ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.byPromotionGroup);
        dest.writeByte(this.isLastObjInActivityGroup ? (byte) 1 : (byte) 0);
    }

    public CartGoodsPromotion() {
    }

    protected CartGoodsPromotion(Parcel in) {
        this.promotionInfo = in.readParcelable(CartPromotionInfo.class.getClassLoader());
        this.goodsInfo = in.readParcelable(CartGoodsInfo.class.getClassLoader());
        this.isChecked = in.readByte() != 0;
        this.isEditChecked = in.readByte() != 0;
        this.isGroupHeader = in.readByte() != 0;
        this.hasSelectedBtn = in.readByte() != 0;
        // createTypedArrayList with this class's CREATOR rebuilds each child through the same
        // constructor, mirroring writeTypedList.
        this.byPromotionGroup = in.createTypedArrayList(CREATOR);
        this.isLastObjInActivityGroup = in.readByte() != 0;
    }

    /**
     * Android looks up CREATOR to rebuild rows, including each nested child of byPromotionGroup.
     */
    public static final Creator<CartGoodsPromotion> CREATOR = new Creator<CartGoodsPromotion>() {
        @Override
        public CartGoodsPromotion createFromParcel(Parcel source) {
            return new CartGoodsPromotion(source);
        }

        @Override
        public CartGoodsPromotion[] newArray(int size) {
            return new CartGoodsPromotion[size];
        }
    };
}
