/*
 * Drives an ExpandableListView for a shopping cart. Each group is one CartVendor from
 * cartResult.getCartVendors(), either a normal vendor or the block of lost goods, and each child
 * is a CartGoodsPromotion row: a plain item, a promotion item, or a promotion group header.
 * getChildType picks one of eight row layouts from the promotion's mas code, and getChildView
 * fills that layout and then the fields every row shares. Every vendor and row carries two check
 * flags, checked for normal mode and editChecked for edit mode, and editMode decides which one is
 * read and written. Bulk edits change the CartResult lists in place, then call refreshCheckState
 * and notifyDataSetChanged. setCartResult must supply data before anything other than the count
 * methods is called.
 */
package com.welribex.bclient.activity.cart;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartComplimentary;
import com.welribex.bclient.bean.CartGoodsInfo;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.CartVendor;
import com.welribex.bclient.utils.T;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车适配器
 */

public class CartAdapter extends BaseExpandableListAdapter {

    /**
     * Group view types returned by getGroupType. The list view needs every returned value to be
     * below getGroupTypeCount.
     */
    private static final int GROUP_TYPE_VENDOR = 0;//供应商
    private static final int GROUP_TYPE_LOSE_GOODS = 1;//失效商品
    /**
     * Child view types returned by getChildType, each tied to one layout in getChildView. Every
     * value must stay below getChildTypeCount, which returns 12.
     */
    private static final int CHILD_TYPE_LOSE_GOODS = 2;//失效商品
    private static final int CHILD_TYPE_GOODS = 3;//普通商品
    private static final int CHILD_TYPE_LIMITED_TIME = 4;//限时折扣
    private static final int CHILD_TYPE_SINGLE_DISCOUNT = 5;//单品折扣
    private static final int CHILD_TYPE_MATCH_DISCOUNT = 6;//搭配折扣
    private static final int CHILD_TYPE_SINGLE_PRESENTATION = 7;//单品赠送
    private static final int CHILD_TYPE_MATCH_PRESENTATION = 8;//搭配赠送
    private static final int CHILD_TYPE_COMBO = 9;//组合商品
    /**
     * Captured from the parent on the first getGroupView call and null before it. getChildView and
     * the decrease handlers that show toasts read it, so they depend on a group view having been
     * built.
     */
    private Context context;

    /**
     * May be null. Every method that forwards an event checks it first, and with no listener those
     * events are dropped.
     */
    private OnClickListener listener;

    /**
     * Selects which flag the selection methods and views use: editChecked when true, checked when
     * false.
     */
    private boolean editMode;//编辑模式

    /**
     * The single model behind the adapter. Removal methods and toggles change its lists and flags
     * in place, so any other holder of the same CartResult sees the same changes.
     */
    private CartResult cartResult;

    /**
     * Set together with context on the first getGroupView call. Its null state gates that one-time
     * capture.
     */
    private ExpandableListView expandableListView;

    /**
     * Wired to the gift prompt of match-presentation member rows. It forwards the group header,
     * found in getCartVendorMap through the row's mas pk number, rather than the member row that
     * was tapped.
     */
    void onMainPromotionClick(CartGoodsPromotion headPromotion, View view) {
        if (listener != null) {
            listener.onPromotionClick(this.cartResult.getCartVendorMap().get(headPromotion.getPromotionInfo().getMasPkNo()));
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences every callback from then on.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 移除指定商品
     *
     * @param item
     */
    public void removeGoodsPromotion(CartGoodsPromotion item) {
        // Searches each vendor for the first non-header row whose goods pk number equals the
        // item's. It removes that row together with any group bookkeeping it drags along, then
        // drops vendors left with no rows. Each vendor is searched separately, so a matching row
        // is removed from every vendor that holds one.
        List<CartVendor> cartVendors = cartResult.getCartVendors();
        List<CartVendor> removeVendors = new ArrayList<>();
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            List<CartGoodsPromotion> removeGoodsPromotions = new ArrayList<>();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                // Group headers carry no goods of their own to compare, so they are skipped.
                if (cartGoodsPromotions.get(j).isGroupHeader()) {
                    continue;
                } else {
                    if (cartGoodsPromotions.get(j).getGoodsInfo().getPkNo().equals(item.getGoodsInfo().getPkNo())) {
                        // Changing a presentation item invalidates gifts already chosen. For match
                        // presentation (WEBPROMHB) the gift list hangs on the group header. For
                        // single presentation (WEBPROMDB) it hangs on the row itself. Either
                        // non-empty list is cleared.
                        if (cartGoodsPromotions.get(j).getPromotionInfo() != null) {
                            if ("WEBPROMHB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                                CartGoodsPromotion head_b = cartResult.getCartVendorMap().get(cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                                if (head_b != null) {
                                    List<CartComplimentary> cartComplimentaryList = head_b.getPromotionInfo().getCartComplimentaryList();
                                    if (cartComplimentaryList != null && !cartComplimentaryList.isEmpty()) {
                                        cartComplimentaryList.clear();
                                    }
                                }
                            }
                            if ("WEBPROMDB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                                List<CartComplimentary> cartComplimentaryList = cartGoodsPromotions.get(j).getPromotionInfo().getCartComplimentaryList();
                                if (cartComplimentaryList != null && !cartComplimentaryList.isEmpty()) {
                                    cartComplimentaryList.clear();
                                }
                            }
                            // Match discount and match presentation rows belong to a group whose
                            // header is found in getCartVendorMap by the row's mas pk number.
                            if ("WEBPROMHA".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode()) || cartGoodsPromotions.get(j).getPromotionInfo() != null && "WEBPROMHB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                                // Removing a must-buy member dissolves the whole activity: every
                                // member in the header's group, and the header itself, is queued
                                // for removal.
                                if ("Y".equals(item.getGoodsInfo().getIsMustBuy())) {
                                    String gropNo = cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo();
                                    CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(gropNo);
                                    if (headPromotion != null) {
                                        removeGoodsPromotions.addAll(headPromotion.getByPromotionGroup());
                                        removeGoodsPromotions.add(headPromotion);
                                    }

                                } else {
                                    // A normal member is only detached from the header's group.
                                    // The header then recomputes which member is last, and a group
                                    // left with no members loses its header as well.
                                    String gropNo = cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo();
                                    CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(gropNo);
                                    if (headPromotion != null) {
                                        headPromotion.getByPromotionGroup().remove(cartGoodsPromotions.get(j));
                                        headPromotion.setLastObjInActivityGroup();
                                        if (headPromotion.getByPromotionGroup().size() == 0) {
                                            removeGoodsPromotions.add(headPromotion);
                                        }
                                    }
                                }
                            }


                        }
                        // Queued rows are removed from this vendor's list only. The break ends the
                        // search because the loop index no longer lines up with the shortened
                        // list.
                        removeGoodsPromotions.add(cartGoodsPromotions.get(j));
                        cartGoodsPromotions.removeAll(removeGoodsPromotions);
                        break;
                    }
                }
            }
            // An emptied vendor is queued and removed after the outer loop, so cartVendors is not
            // shortened while it is being indexed.
            if (cartGoodsPromotions.size() == 0) {
                removeVendors.add(cartVendors.get(i));
            }
        }
        cartVendors.removeAll(removeVendors);
        // Vendor flags and the cart-wide select state depend on the remaining rows, so they are
        // recomputed before the redraw.
        refreshCheckState();
        notifyDataSetChanged();
    }

    /**
     * 选择所有商品
     *
     * @param checked
     */
    public void selectAll(boolean checked) {
        // Writes the flag of the current mode onto every vendor and every row, headers included,
        // and leaves the other mode's flag as it was. The listener is not told, because the caller
        // already knows the new state.
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        for (int i = 0; i < cartVendors.size(); i++) {
            if (editMode) {
                cartVendors.get(i).setEditChecked(checked);
            } else {
                cartVendors.get(i).setChecked(checked);
            }
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (editMode) {
                    cartGoodsPromotions.get(j).setEditChecked(checked);
                } else {
                    cartGoodsPromotions.get(j).setChecked(checked);
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * 移除选中商品
     */
    public void removeCheckedGoods() {
        // Removes every row whose editChecked flag is set, whatever editMode is, so it acts on the
        // edit-mode selection. Unlike removeGoodsPromotion, a must-buy member does not pull its
        // whole group out with it. Vendors left empty are dropped, and flags are refreshed.
        List<CartVendor> cartVendors = cartResult.getCartVendors();
        List<CartVendor> removeVendors = new ArrayList<>();//待删除的厂家，在购物车内也因该同时删除
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            List<CartGoodsPromotion> removeGoodsPromotions = new ArrayList<>();//带删除的商品，在购物车内也因该同时删除
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (cartGoodsPromotions.get(j).isEditChecked()) {
                    removeGoodsPromotions.add(cartGoodsPromotions.get(j));
                    // Same gift invalidation as in removeGoodsPromotion. Match presentation clears
                    // the header's gift list, and single presentation clears the row's own list.
                    if (cartGoodsPromotions.get(j).getPromotionInfo() != null) {
                        if ("WEBPROMHB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            CartGoodsPromotion head_b = cartResult.getCartVendorMap().get(cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                            if (head_b != null) {
                                List<CartComplimentary> cartComplimentaryList = head_b.getPromotionInfo().getCartComplimentaryList();
                                if (cartComplimentaryList != null && !cartComplimentaryList.isEmpty()) {
                                    cartComplimentaryList.clear();
                                }
                            }
                        }
                        if ("WEBPROMDB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            List<CartComplimentary> cartComplimentaryList = cartGoodsPromotions.get(j).getPromotionInfo().getCartComplimentaryList();
                            if (cartComplimentaryList != null && !cartComplimentaryList.isEmpty()) {
                                cartComplimentaryList.clear();
                            }
                        }
                        // The removed member is detached from its header's group. The header is
                        // queued only once the group has no members left.
                        if ("WEBPROMHA".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode()) || cartGoodsPromotions.get(j).getPromotionInfo() != null && "WEBPROMHB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())) {
                            String gropNo = cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo();
                            CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(gropNo);
                            if (headPromotion != null) {
                                headPromotion.getByPromotionGroup().remove(cartGoodsPromotions.get(j));
                                headPromotion.setLastObjInActivityGroup();
                                if (headPromotion.getByPromotionGroup().size() == 0) {
                                    removeGoodsPromotions.add(headPromotion);
                                }
                            }
                        }
                    }
                }
            }
            // Rows are removed after the scan so that the indices used inside the loop stay valid.
            cartGoodsPromotions.removeAll(removeGoodsPromotions);
            if (cartVendors.get(i).getCartGoodsPromotions().size() == 0) {
                removeVendors.add(cartVendors.get(i));
            }
        }
        cartVendors.removeAll(removeVendors);
        refreshCheckState();
        notifyDataSetChanged();
    }

    /**
     * 移除失效商品
     */
    public void removeLoseGoods() {
        // Only lost-goods vendors are touched, and within them only rows of type "A". Rows of type
        // "F" or "W" stay. Example: a lost group holding types A, F, A loses two rows and keeps
        // one, so the vendor survives.
        List<CartVendor> cartVendors = cartResult.getCartVendors();
        List<CartVendor> removeVendors = new ArrayList<>();
        for (int i = 0; i < cartVendors.size(); i++) {
            if (cartVendors.get(i).isLoseGoods()) {
                List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
                List<CartGoodsPromotion> removeGoodsPromotions = new ArrayList<>();
                for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                    if ("A".equals(cartGoodsPromotions.get(j).getGoodsInfo().getType())) {
                        removeGoodsPromotions.add(cartGoodsPromotions.get(j));
                    }
                }
                cartVendors.get(i).getCartGoodsPromotions().removeAll(removeGoodsPromotions);
                if (cartVendors.get(i).getCartGoodsPromotions().size() == 0) {
                    removeVendors.add(cartVendors.get(i));
                }
            }
        }
        cartVendors.removeAll(removeVendors);
        refreshCheckState();
        notifyDataSetChanged();
    }

    /**
     * 选中供应商/包裹
     */
    public void toggleVendorChecked(int groupPosition) {
        // toggle returns the vendor's new normal-mode flag. setAllGoodsSelectStatus spreads it to
        // the vendor's rows, and its result is reported as the cart-wide select-all state.
        boolean checked = this.cartResult.getCartVendors().get(groupPosition).toggle();
        boolean isSelectAll = this.cartResult.setAllGoodsSelectStatus(groupPosition, checked);
        if (listener != null) {
            listener.onAllCheckChanged(isSelectAll);
        }
        notifyDataSetChanged();
    }


    /**
     * Applies a normal-mode check tap to one row locally. Match rows follow group rules. A
     * must-buy member updates the whole group through updateCheckMustBuyGroup. A checked normal
     * member simply toggles off. An unchecked normal member goes through
     * updateCheckMustBuyWithNormal with the group. Every other type just toggles.
     */
    public void toggleChildChecked(int groupPosition, int childPosition) {
        CartGoodsPromotion child = this.cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);
        // Stays false when a match row's header is missing, and that false is what
        // updateVendorHasChecked receives.
        boolean checked = false;
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_MATCH_DISCOUNT // 搭配折扣
                || getChildType(groupPosition, childPosition) == CHILD_TYPE_MATCH_PRESENTATION) {// 搭配赠送
            // getPromotionInfo is non-null here, because getChildType returns the match types only
            // when promotion info exists.
            CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(child.getPromotionInfo().getMasPkNo());
            if ("Y".equals(child.getGoodsInfo().getIsMustBuy())) {
                if (headPromotion != null) {
                    checked = child.updateCheckMustBuyGroup(headPromotion.getByPromotionGroup());
                }
            } else if (child.isChecked()) {
                checked = child.toggle();
            } else if (headPromotion != null) {
                checked = child.updateCheckMustBuyWithNormal(headPromotion.getByPromotionGroup(), true);
            }

        } else {
            checked = child.toggle();
        }
        // Combo rows also bring the rest of their combo group into line with the new state.
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_COMBO) {
            child.updateCheckComboGroup();
        }
        // updateVendorHasChecked updates the vendor's flag from the row change and returns the
        // cart-wide all-selected state passed to the listener.
        boolean isAllSelect = this.cartResult.updateVendorHasChecked(groupPosition, checked);
        if (listener != null) {
            listener.onAllCheckChanged(isAllSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中商品
     *
     * @return
     */
    public List<CartGoodsPromotion> getCheckedPromotions() {
        // Collects normal-mode checked item rows in vendor order, then row order. Lost-goods
        // vendors and group headers are skipped, so neither can reach checkout through this list.
        List<CartGoodsPromotion> checkedPromotions = new ArrayList<>();
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        for (int i = 0; i < cartVendors.size(); i++) {
            if (cartVendors.get(i).isLoseGoods()) {
                continue;
            }
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (cartGoodsPromotions.get(j).isGroupHeader()) {
                    continue;
                }
                if (cartGoodsPromotions.get(j).isChecked()) {
                    checkedPromotions.add(cartGoodsPromotions.get(j));
                }
            }
        }
        return checkedPromotions;
    }

    /**
     * 判断是否有搭配商品未选择
     *
     * @return
     */
    public boolean hasUncheckedMustBuyGoods() {
        // Edit-mode check. It returns true as soon as an edit-checked must-buy member of a match
        // group has any member of its header's group not edit-checked. Example: a group holding
        // must-buy A and normal B, with only A edit-checked, returns true.
        boolean hasUncheckedMustBuy = false;
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (cartGoodsPromotions.get(j).isGroupHeader()) {
                    continue;
                }
                if (cartGoodsPromotions.get(j).isEditChecked()
                        && cartGoodsPromotions.get(j).getPromotionInfo() != null
                        && ("WEBPROMHA".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())
                        || "WEBPROMHB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode()))) {
                    CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                    if (headPromotion != null && "Y".equals(cartGoodsPromotions.get(j).getGoodsInfo().getIsMustBuy())) {
                        List<CartGoodsPromotion> byPromotionGroup = headPromotion.getByPromotionGroup();
                        for (int k = 0; k < byPromotionGroup.size(); k++) {
                            if (!byPromotionGroup.get(k).isEditChecked())
                                return true;
                        }
                    }
                }
            }
        }
        // Reached only when no such group exists, so the result is false.
        return hasUncheckedMustBuy;
    }


    /**
     * 是否存在不同支付方式
     *
     * @return
     */
    public boolean hasMixedPayWay() {
        // First gathers each vendor that has at least one checked non-header row. The set keeps a
        // vendor that has several checked rows only once. The second loop then classifies those
        // vendors' pay ways. Lost-goods vendors are not excluded here.
        boolean hasMixedPayWay = false;
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        Set<CartVendor> selectedVendor = new HashSet<>();
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (cartGoodsPromotions.get(j).isGroupHeader()) {
                    continue;
                }
                if (cartGoodsPromotions.get(j).isChecked()) {
                    if (!selectedVendor.contains(cartVendors.get(i))) {
                        selectedVendor.add(cartVendors.get(i));
                    }
                }
            }
        }
        boolean toBePaid = false;
        boolean arrivalPayment = false;
        for (CartVendor vendor : selectedVendor) {
            vendor.isChecked();
            String payWay = vendor.getVendorInfo().getPayWay();
            // An empty or null pay way counts toward neither class.
            if (TextUtils.isEmpty(payWay)) {
                continue;
            }
            // Pay way "1" is one class, "0" (unlimited) fits either, and every other non-empty value
            // is the other. The result is
            // true only when both classes appear among the selected vendors.
            if (payWay.equals("1")) {
                toBePaid = true;
            } else if (!payWay.equals("0")) {
                arrivalPayment = true;
            }
        }
        // Example: selected vendors with pay ways "1" and "2" return true. "1" and "0" return
        // false, because "0" fits either class.
        if (toBePaid && arrivalPayment) {
            return true;
        } else {
            return hasMixedPayWay;
        }
    }

    /**
     * 获取失效商品列表
     *
     * @return
     */
    public List<CartGoodsPromotion> getLoseGoodsPromotions() {
        // Applies the same filter as removeLoseGoods, so the list returned is exactly the rows
        // that removeLoseGoods would delete.
        List<CartGoodsPromotion> loseGoodsPromotions = new ArrayList<>();
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        for (int i = 0; i < cartVendors.size(); i++) {
            if (!cartVendors.get(i).isLoseGoods()) {
                continue;
            }
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if ("A".equals(cartGoodsPromotions.get(j).getGoodsInfo().getType())) {
                    loseGoodsPromotions.add(cartGoodsPromotions.get(j));
                }
            }
        }
        return loseGoodsPromotions;
    }

    /**
     * 刷新选中状态
     */
    public void refreshCheckState() {
        // Rebuilds every vendor's flag from its non-header rows and reports the cart-wide state to
        // the listener. A vendor with no item rows keeps checked = true. Edit mode uses
        // editChecked and counts every vendor, lost goods included. Normal mode uses checked, and
        // lost-goods vendors cannot block select-all.
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        if (editMode) {
            boolean editCheckState = true;
            for (int i = 0; i < cartVendors.size(); i++) {
                List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
                boolean checked = true;
                for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                    if (cartGoodsPromotions.get(j).isGroupHeader()) {
                        continue;
                    }
                    if (!cartGoodsPromotions.get(j).isEditChecked()) {
                        checked = false;
                    }
                }
                cartVendors.get(i).setEditChecked(checked);
                if (!cartVendors.get(i).isEditChecked()) {
                    editCheckState = false;
                }
            }
            if (listener != null) {
                listener.onAllCheckChanged(editCheckState);
            }
        } else {
            // isLoseGoods stays true only when every vendor is a lost-goods vendor, which includes
            // an empty cart. Select-all is then reported false, even though isAllSelected is still
            // true.
            boolean isLoseGoods = true;
            boolean isAllSelected = true;
            for (int i = 0; i < cartVendors.size(); i++) {
                if (!cartVendors.get(i).isLoseGoods()) {
                    isLoseGoods = false;
                }
                List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
                boolean checked = true;
                for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                    if (cartGoodsPromotions.get(j).isGroupHeader()) {
                        continue;
                    }
                    if (!cartGoodsPromotions.get(j).isChecked()) {
                        checked = false;
                    }
                }
                cartVendors.get(i).setChecked(checked);
                if (!cartVendors.get(i).isChecked() && !cartVendors.get(i).isLoseGoods()) {
                    isAllSelected = false;
                }
            }
            if (listener != null) {
                if (isLoseGoods) {
                    listener.onAllCheckChanged(false);
                } else {
                    listener.onAllCheckChanged(isAllSelected);
                }
            }
        }
    }

    /**
     * 设置编辑模式
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Entering edit mode clears every edit flag, so the edit selection starts empty. Leaving
        // it keeps them, and normal checked flags are never touched. Nothing is reported to the
        // listener here.
        this.editMode = editMode;
        if (this.editMode) {
            List<CartVendor> cartVendors = this.cartResult.getCartVendors();
            for (int i = 0; i < cartVendors.size(); i++) {
                cartVendors.get(i).setEditChecked(false);
                List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
                for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                    cartGoodsPromotions.get(j).setEditChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 选中/反选编辑模式供应商/包裹
     *
     * @param cartVendor
     * @param groupPosition
     * @param view
     */
    void onVendorEditClick(CartVendor cartVendor, int groupPosition, View view) {
        // Bound only to the lost-goods group checkbox, which is visible only in edit mode. It
        // flips the vendor's edit flag, spreads it to the rows through
        // setAllGoodsEditSelectStatus, and reports the resulting select-all state.
        boolean checked = cartVendor.editToggle();
        boolean isAllSelect = cartResult.setAllGoodsEditSelectStatus(groupPosition, checked);
        if (listener != null) {
            listener.onAllCheckChanged(isAllSelect);
        }
        notifyDataSetChanged();
    }


    /**
     * 选中/反选编辑模式商品
     *
     * @param cartGoodsPromotion
     * @param groupPosition
     * @param childPosition
     * @param view
     */
    void onChildCheckClick(CartGoodsPromotion cartGoodsPromotion, int groupPosition, int childPosition, View view) {
        // In edit mode the row's edit flag changes locally at once. In normal mode no flag changes
        // here. The listener receives the affected goods ids and the requested new state, so the
        // checkbox reflects the change only after the host updates the model and the adapter
        // redraws.
        boolean isAllSelect;
        if (editMode) {
            boolean checked = cartGoodsPromotion.editToggle();
            if (getChildType(groupPosition, childPosition) == CHILD_TYPE_COMBO) {
                cartGoodsPromotion.updateCheckEditComboGroup();
            }
            isAllSelect = cartResult.updateEditVendorHasChecked(groupPosition, checked);
            if (listener != null) {
                listener.onAllCheckChanged(isAllSelect);
            }
            notifyDataSetChanged();
        } else {
            boolean needChecked = cartGoodsPromotion.isChecked();
            // A checked must-buy row cannot be unchecked on its own in normal mode, so the tap is
            // ignored.
            if (needChecked && "Y".equals(cartGoodsPromotion.getGoodsInfo().getIsMustBuy())) {
                return;
            }
            if (listener != null) {
                // Stays empty when a match row's header cannot be found, and the listener then
                // receives an empty id string.
                String goodsIds = "";
                // Combo rows send the ids of the whole combo.
                if (getChildType(groupPosition, childPosition) == CHILD_TYPE_COMBO)
                    goodsIds = cartGoodsPromotion.getComboGoodsIds();
                else if (getChildType(groupPosition, childPosition) == CHILD_TYPE_MATCH_DISCOUNT // 搭配折扣
                        || getChildType(groupPosition, childPosition) == CHILD_TYPE_MATCH_PRESENTATION) {// 搭配赠送
                    // A must-buy member sends the ids that getMustBuyGoodsIds builds from the
                    // whole group. An unchecked normal member sends the ids from
                    // getMustBuyGoodsWithNormalIds over the group.
                    if ("Y".equals(cartGoodsPromotion.getGoodsInfo().getIsMustBuy())) {
                        CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(cartGoodsPromotion.getPromotionInfo().getMasPkNo());
                        if (headPromotion != null) {
                            goodsIds = cartGoodsPromotion.getMustBuyGoodsIds(headPromotion.getByPromotionGroup());
                        }
                    } else if (!cartGoodsPromotion.isChecked()) {
                        CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(cartGoodsPromotion.getPromotionInfo().getMasPkNo());
                        if (headPromotion != null) {
                            goodsIds = cartGoodsPromotion.getMustBuyGoodsWithNormalIds(headPromotion.getByPromotionGroup());
                        }
                    } else {
                        // A checked normal member is unchecked alone, so only its own pk number is
                        // sent.
                        goodsIds = cartGoodsPromotion.getGoodsInfo().getPkNo();
                    }
                } else {
                    goodsIds = cartGoodsPromotion.getGoodsInfo().getPkNo();
                }
                // The requested state is the opposite of the current flag.
                listener.onChildCheckChanged(groupPosition, childPosition, goodsIds, !needChecked);
            }
        }

    }

    /**
     * 选中/反选供应商/包裹
     *
     * @param cartVendor
     * @param groupPosition
     * @param view
     */
    void onVendorCheckClick(CartVendor cartVendor, int groupPosition, View view) {
        // Same split as onChildCheckClick. Edit mode flips the vendor and its rows locally. Normal
        // mode only sends getCartVendorIds and the requested state to the listener.
        boolean isAllSelect;
        if (editMode) {
            boolean checked = cartVendor.editToggle();
            isAllSelect = cartResult.setAllGoodsEditSelectStatus(groupPosition, checked);
            if (listener != null) {
                listener.onAllCheckChanged(isAllSelect);
            }
            notifyDataSetChanged();
        } else {
            boolean needChecked = cartVendor.isChecked();
            if (listener != null) {
                listener.onVendorCheckChanged(groupPosition, cartResult.getCartVendorIds(groupPosition), !needChecked);
            }
        }
    }

    /**
     * 编辑模式下补选已选搭配商品所在分组的全部商品，并返回编辑模式下选中的商品
     */
    public List<CartGoodsPromotion> selectAllMustBuyGroups() {
        // Widens the edit selection before it is used. For each edit-checked must-buy member of a
        // match group, every member of that group becomes edit-checked, and the edit-checked rows
        // are then returned. Vendor edit flags are not recomputed and no redraw is requested, so
        // the caller refreshes if the screen must show the change.
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (cartGoodsPromotions.get(j).isGroupHeader()) {
                    continue;
                }
                if (cartGoodsPromotions.get(j).isEditChecked()
                        && cartGoodsPromotions.get(j).getPromotionInfo() != null
                        && ("WEBPROMHA".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode())
                        || "WEBPROMHB".equals(cartGoodsPromotions.get(j).getPromotionInfo().getMasCode()))) {
                    CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(cartGoodsPromotions.get(j).getPromotionInfo().getMasPkNo());
                    if (headPromotion != null && "Y".equals(cartGoodsPromotions.get(j).getGoodsInfo().getIsMustBuy())) {
                        List<CartGoodsPromotion> byPromotionGroup = headPromotion.getByPromotionGroup();
                        for (int k = 0; k < byPromotionGroup.size(); k++) {
                            if (!byPromotionGroup.get(k).isEditChecked()) {
                                byPromotionGroup.get(k).setEditChecked(true);
                            }
                        }
                    }
                }
            }
        }
        return this.getCheckedEditPromotions();
    }


    /**
     * 获取编辑模式下选中的商品
     */
    public List<CartGoodsPromotion> getCheckedEditPromotions() {
        // Unlike getCheckedPromotions, lost-goods vendors are included, because edit-mode
        // selection can cover them. Headers are still skipped.
        List<CartGoodsPromotion> checkedEditPromotions = new ArrayList<>();
        List<CartVendor> cartVendors = this.cartResult.getCartVendors();
        for (int i = 0; i < cartVendors.size(); i++) {
            List<CartGoodsPromotion> cartGoodsPromotions = cartVendors.get(i).getCartGoodsPromotions();
            for (int j = 0; j < cartGoodsPromotions.size(); j++) {
                if (cartGoodsPromotions.get(j).isGroupHeader()) {
                    continue;
                }
                if (cartGoodsPromotions.get(j).isEditChecked()) {
                    checkedEditPromotions.add(cartGoodsPromotions.get(j));
                }
            }
        }
        return checkedEditPromotions;
    }

    /**
     * 删除失效商品
     *
     * @param view
     */
    void onClearLoseGoodsClick(View view) {
        if (listener != null) {
            listener.onClearLoseGoods();
        }
    }

    /**
     * 限时折扣活动头点击
     *
     * @param view
     */
    void onLimitedTimeHeadClick(View view) {
        if (listener != null) {
            listener.onLimitedTimeClick();
        }
    }

    /**
     * 获取业务类型
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getGroupType(int groupPosition) {
        // Only the vendor's lost-goods flag matters. Every other vendor uses the ordinary vendor
        // layout.
        int groupType = GROUP_TYPE_VENDOR;
        CartVendor cartVendor = cartResult.getCartVendors().get(groupPosition);
        if (cartVendor.isLoseGoods()) {
            groupType = GROUP_TYPE_LOSE_GOODS;
        }
        return groupType;
    }

    /**
     * 获取业务类型个数
     *
     * @return
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * 获取供应商条目对应的视图
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The first call captures the list and its context for later views.
        if (expandableListView == null) {
            expandableListView = (ExpandableListView) parent;
            context = parent.getContext();
        }
        CartVendor cartVendor = cartResult.getCartVendors().get(groupPosition);
        switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_VENDOR://供应商条目样式
                CartViewHolder.ViewHolderVendor vendorHolder;
                // Recycled views arrive only for the same group type, so the tag holds the
                // matching holder type.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_vendor, parent, false);
                    vendorHolder = new CartViewHolder.ViewHolderVendor(convertView);
                    convertView.setTag(vendorHolder);
                } else {
                    vendorHolder = (CartViewHolder.ViewHolderVendor) convertView.getTag();
                }
                vendorHolder.name.setText(cartVendor.getVendorInfo().getVendorName());//标题→供应商名字
                // Shows the flag of the current mode, so switching modes changes the checkbox
                // without changing the model.
                vendorHolder.checkBox.setChecked(editMode ? cartVendor.isEditChecked() : cartVendor.isChecked());
                vendorHolder.checkBox.setOnClickListener(view -> onVendorCheckClick(cartVendor, groupPosition, view));//供应商选择事件
                // Only pay way "1" shows a label, the online-payment text. "2" and "0" hide the
                // label.
                String payType = cartVendor.getVendorInfo().getPayWay();
                switch (payType) {
                    case "2":
                        String payArrival = context.getString(R.string.pay_way_on_deliver);
                        vendorHolder.payWay.setVisibility(View.GONE);//压根就没展示过
                        break;
                    case "1":
                        vendorHolder.payWay.setVisibility(View.VISIBLE);
                        String payLines = context.getString(R.string.pay_way_on_lines);
                        vendorHolder.payWay.setText(payLines);
                        break;
                    case "0":
                        String payUnLimited = context.getString(R.string.pay_way_un_limited);
                        vendorHolder.payWay.setVisibility(View.GONE);
                        break;
                }
                break;
            case GROUP_TYPE_LOSE_GOODS://失效商品分组条目样式
                CartViewHolder.ViewHolderLoseGoodsGroup loseGoodsGroupHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_lose_goods_group, parent, false);
                    loseGoodsGroupHolder = new CartViewHolder.ViewHolderLoseGoodsGroup(convertView);
                    convertView.setTag(loseGoodsGroupHolder);
                } else {
                    loseGoodsGroupHolder = (CartViewHolder.ViewHolderLoseGoodsGroup) convertView.getTag();
                }
                // The lost-goods count comes from the group's row count. The red span starts at
                // character 6 and covers as many characters as the count has digits. Example: 12
                // rows colour characters 6 and 7, with the end index 8 exclusive.
                String loseDesc = context.getString(R.string.cart_lose_goods_count, cartVendor.getCartGoodsPromotions().size());
                Spannable wordtoSpan = new SpannableString(loseDesc);
                wordtoSpan.setSpan(new ForegroundColorSpan(0xffff0000), 6, 6 + String.valueOf(cartVendor.getCartGoodsPromotions().size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置不同的颜色
                loseGoodsGroupHolder.loseGoodsCount.setText(wordtoSpan);
                loseGoodsGroupHolder.clearGoods.setOnClickListener(view -> onClearLoseGoodsClick(view));//清楚无货商品
                // The lost-goods group checkbox drives edit selection only. INVISIBLE keeps its
                // space outside edit mode, so the layout does not shift when the mode changes.
                loseGoodsGroupHolder.checkBox.setOnClickListener(view -> onVendorEditClick(cartVendor, groupPosition, view));//选择框
                loseGoodsGroupHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
                loseGoodsGroupHolder.checkBox.setChecked(cartVendor.isEditChecked());
                break;
        }
        return convertView;
    }

    /**
     * 获取条目类型
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Every row in the lost-goods group gets the lost type, whatever its promotion. Other rows
        // map by mas code, and rows with no promotion or an unknown code fall back to ordinary
        // goods.
        int childType = CHILD_TYPE_GOODS;
        if (getGroupType(groupPosition) == GROUP_TYPE_LOSE_GOODS) {
            childType = CHILD_TYPE_LOSE_GOODS;
        } else {
            CartGoodsPromotion cartGoodsPromotion = cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);
            if (cartGoodsPromotion.getPromotionInfo() == null) {
                //普通商品样式
                childType = CHILD_TYPE_GOODS;
            } else {
                String masCode = cartGoodsPromotion.getPromotionInfo().getMasCode();
                if ("WEBPROMD".equals(masCode)) {
                    //限时特价
                    childType = CHILD_TYPE_LIMITED_TIME;
                } else if ("WEBPROMDA".equals(masCode)) {
                    //单品折扣
                    childType = CHILD_TYPE_SINGLE_DISCOUNT;
                } else if ("WEBPROMHA".equals(masCode)) {
                    //搭配折扣
                    childType = CHILD_TYPE_MATCH_DISCOUNT;
                } else if ("WEBPROMDB".equals(masCode)) {
                    //单品赠送
                    childType = CHILD_TYPE_SINGLE_PRESENTATION;
                } else if ("WEBPROMHB".equals(masCode)) {
                    //搭配赠送
                    childType = CHILD_TYPE_MATCH_PRESENTATION;
                } else if ("WEBPROMC".equals(masCode)) {
                    //组合
                    childType = CHILD_TYPE_COMBO;
                } else {
                    childType = CHILD_TYPE_GOODS;
                }
            }
        }
        return childType;
    }

    /**
     * 获取条目类型个数
     *
     * @return
     */
    @Override
    public int getChildTypeCount() {
        return 12;
    }

    /**
     * 获取商品条目视图
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds a row in two passes. The switch fills the type-specific holder. The code after it
        // fills the image, name, checkbox, background and divider, which every layout shares.
        final CartGoodsPromotion cartGoodsPromotion = cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);
        double netPrice = cartGoodsPromotion.getGoodsInfo().getNetPrice();
        // Prices show two decimals. Example: 12.5 becomes "12.50" and 0 becomes "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String netPriceText = decimalFormat.format(netPrice);
        String goodsPrice;
        switch (getChildType(groupPosition, childPosition)) {
            case CHILD_TYPE_LOSE_GOODS:// 失效
                CartViewHolder.ViewHolderLoseGoods loseGoodsHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_lose_goods, parent, false);
                    loseGoodsHolder = new CartViewHolder.ViewHolderLoseGoods(convertView);
                    convertView.setTag(loseGoodsHolder);
                } else {
                    loseGoodsHolder = (CartViewHolder.ViewHolderLoseGoods) convertView.getTag();
                }
                // The three type codes pick the icon for no sales, no stock, or removed from sale.
                if (!TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getType())) {
                    switch (cartGoodsPromotion.getGoodsInfo().getType()) {//商品失效状态【A：无动销、F：无库存、W：已下架】
                        case "A"://无动销
                            loseGoodsHolder.loseType.setImageResource(R.drawable.ic_lose_action);
                            break;
                        case "F"://无库存
                            loseGoodsHolder.loseType.setImageResource(R.drawable.ic_no_repertory);
                            break;
                        case "W"://已下架
                            loseGoodsHolder.loseType.setImageResource(R.drawable.ic_sold_out);
                            break;
                    }
                }
                goodsPrice = context.getString(R.string.goods_price, netPriceText);
                loseGoodsHolder.price.setText(goodsPrice);
                break;
            case CHILD_TYPE_GOODS:// 商品
                CartViewHolder.ViewHolderGoods goodsHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_goods, parent, false);
                    goodsHolder = new CartViewHolder.ViewHolderGoods(convertView);
                    convertView.setTag(goodsHolder);
                } else {
                    goodsHolder = (CartViewHolder.ViewHolderGoods) convertView.getTag();
                }
                // An empty extended name is replaced by the placeholder string, so the field is
                // never left blank.
                goodsHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                goodsPrice = context.getString(R.string.goods_price, netPriceText);
                goodsHolder.price.setText(goodsPrice);
                String stock = context.getString(R.string.repertory_count, cartGoodsPromotion.getGoodsInfo().getAtpQty());
                goodsHolder.repertoryCount.setText(stock);
                goodsHolder.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
                goodsHolder.num.setOnClickListener(view -> onGoodsNumClick(cartGoodsPromotion, view));// 点击事件
                goodsHolder.del.setOnClickListener(view -> onPurchaseQtyDecrease(cartGoodsPromotion, view));// 减一
                goodsHolder.add.setOnClickListener(view -> onGoodsAddClick(cartGoodsPromotion, view));// 加一
                break;
            case CHILD_TYPE_LIMITED_TIME:// 限时折扣
                CartViewHolder.ViewHolderLimitedTime limitedTimeHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion_limited_time, parent, false);
                    limitedTimeHolder = new CartViewHolder.ViewHolderLimitedTime(convertView);
                    convertView.setTag(limitedTimeHolder);
                } else {
                    limitedTimeHolder = (CartViewHolder.ViewHolderLimitedTime) convertView.getTag();
                }
                limitedTimeHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                String limitedPrice = context.getString(R.string.goods_price, netPriceText);
                limitedTimeHolder.price.setText(limitedPrice);
                // The stock shown is the smaller of the promotion's remaining quantity and the
                // available stock. Example: 20 left in the promotion with 8 in stock shows 8.
                int actionLeftRepertory = cartGoodsPromotion.getPromotionInfo().getLeftMaxQty();
                int defaultLeftRepertory = cartGoodsPromotion.getGoodsInfo().getAtpQty();//库存数
                int leftRepertory = Math.min(defaultLeftRepertory, actionLeftRepertory);//优惠库存数>库存数?库存数:优惠库存数
                String actionRepertory = context.getString(R.string.promotion_count, leftRepertory);
                limitedTimeHolder.repertoryCount.setText(actionRepertory);
                limitedTimeHolder.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
                limitedTimeHolder.num.setOnClickListener(view -> onLimitedTimeNumClick(cartGoodsPromotion, view));// 点击事件
                limitedTimeHolder.del.setOnClickListener(view -> onLimitedTimeDelClick(cartGoodsPromotion, view));// 减一
                limitedTimeHolder.add.setOnClickListener(view -> onLimitedTimeAddClick(cartGoodsPromotion, view));// 加一
                limitedTimeHolder.actionHead.setOnClickListener(view -> onLimitedTimeHeadClick(view));// 同一分组统一事件

                break;
            case CHILD_TYPE_SINGLE_DISCOUNT:// 单品折扣
                CartViewHolder.ViewHolderSingleDiscount singleDisCountHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion_single_discount, parent, false);
                    singleDisCountHolder = new CartViewHolder.ViewHolderSingleDiscount(convertView);
                    convertView.setTag(singleDisCountHolder);
                } else {
                    singleDisCountHolder = (CartViewHolder.ViewHolderSingleDiscount) convertView.getTag();
                }
                singleDisCountHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                int singleActionLeftRepertory = cartGoodsPromotion.getPromotionInfo().getLeftMaxQty();
                int singleDefaultLeftRepertory = cartGoodsPromotion.getGoodsInfo().getAtpQty();
                int singleLeftRepertory = Math.min(singleDefaultLeftRepertory, singleActionLeftRepertory);
                String singleActionRepertory = context.getString(R.string.promotion_count, singleLeftRepertory);
                singleDisCountHolder.repertoryCount.setText(singleActionRepertory);
                singleDisCountHolder.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
                // Single discount rows show the price that getDiscountPrice derives from the
                // promotion rules, not the plain net price used by the other types.
                String discountPriceText = context.getString(R.string.goods_price, cartGoodsPromotion.getGoodsInfo().getDiscountPrice(cartGoodsPromotion.getPromotionInfo().getCartPomRules()));
                singleDisCountHolder.price.setText(discountPriceText);
                singleDisCountHolder.num.setOnClickListener(view -> onSingleDiscountNumClick(cartGoodsPromotion, view));// 点击事件
                singleDisCountHolder.del.setOnClickListener(view -> onSingleDiscountDelClick(cartGoodsPromotion, view));// 减一
                singleDisCountHolder.add.setOnClickListener(view -> onSingleDiscountAddClick(cartGoodsPromotion, view));// 加一
                break;
            case CHILD_TYPE_MATCH_DISCOUNT:// 搭配折扣
                CartViewHolder.ViewHolderMatchDiscount matchDiscountHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion_match_discount, parent, false);
                    matchDiscountHolder = new CartViewHolder.ViewHolderMatchDiscount(convertView);
                    convertView.setTag(matchDiscountHolder);
                } else {
                    matchDiscountHolder = (CartViewHolder.ViewHolderMatchDiscount) convertView.getTag();
                }
                if ("Y".equals(cartGoodsPromotion.getGoodsInfo().getIsMustBuy())) {
                    matchDiscountHolder.mustBuyLabel.setVisibility(View.VISIBLE);
                } else {
                    matchDiscountHolder.mustBuyLabel.setVisibility(View.GONE);
                }
                // A header row shares this layout but shows only the activity head with its alert
                // text. The goods block is hidden.
                if (cartGoodsPromotion.isGroupHeader()) {
                    matchDiscountHolder.actionHead.setVisibility(View.VISIBLE);
                    matchDiscountHolder.layoutGoods.setVisibility(View.GONE);
                    matchDiscountHolder.actionAlert.setText(cartGoodsPromotion.getGoodsInfo().getDiscountActionAlert(cartGoodsPromotion));
                    matchDiscountHolder.actionHead.setOnClickListener(view -> onActionHeadClick(cartGoodsPromotion, view));// 同一分组统一事件
                } else {
                    matchDiscountHolder.actionHead.setVisibility(View.GONE);
                    matchDiscountHolder.layoutGoods.setVisibility(View.VISIBLE);
                    matchDiscountHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                    int matchLeftRepertory = cartGoodsPromotion.getPromotionInfo().getLeftMaxQty();
                    int matchDefaultRepertory = cartGoodsPromotion.getGoodsInfo().getAtpQty();
                    int matchRepertory = Math.min(matchDefaultRepertory, matchLeftRepertory);
                    String matchActionRepertory = context.getString(R.string.promotion_count, matchRepertory);
                    matchDiscountHolder.repertoryCount.setText(matchActionRepertory);
                    matchDiscountHolder.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
                    goodsPrice = context.getString(R.string.goods_price, netPriceText);
                    matchDiscountHolder.price.setText(goodsPrice);
                    matchDiscountHolder.num.setOnClickListener(view -> onMatchDiscountNumClick(cartGoodsPromotion, view));// 点击事件
                    matchDiscountHolder.del.setOnClickListener(view -> onMinCountClick(cartGoodsPromotion, view));// 减一
                    matchDiscountHolder.add.setOnClickListener(view -> onMatchDiscountAddClick(cartGoodsPromotion, view));// 加一
                }
                break;
            case CHILD_TYPE_SINGLE_PRESENTATION:// 单品赠送
                CartViewHolder.ViewHolderSinglePresentation singlePresentationHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion_single_presentation, parent, false);
                    singlePresentationHolder = new CartViewHolder.ViewHolderSinglePresentation(convertView);
                    convertView.setTag(singlePresentationHolder);
                } else {
                    singlePresentationHolder = (CartViewHolder.ViewHolderSinglePresentation) convertView.getTag();
                }
                singlePresentationHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                int singlePresentationLeftRepertory = cartGoodsPromotion.getPromotionInfo().getLeftMaxQty();
                int singlePresentationDefaultLeftRepertory = cartGoodsPromotion.getGoodsInfo().getAtpQty();
                int singlePresentationLeftRepertoryCount = Math.min(singlePresentationDefaultLeftRepertory, singlePresentationLeftRepertory);
                String singlePresentationActionRepertory = context.getString(R.string.promotion_count, singlePresentationLeftRepertoryCount);
                singlePresentationHolder.repertoryCount.setText(singlePresentationActionRepertory);
                singlePresentationHolder.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
                goodsPrice = context.getString(R.string.goods_price, netPriceText);
                singlePresentationHolder.price.setText(goodsPrice);
                // Adds up the stkQty of every chosen gift. A null or empty list gives 0.
                int singleComplimentaryCount = 0;
                List<CartComplimentary> singleComplimentaryList = cartGoodsPromotion.getPromotionInfo().getCartComplimentaryList();
                if (singleComplimentaryList != null && !singleComplimentaryList.isEmpty()) {
                    for (int i = 0; i < singleComplimentaryList.size(); i++) {
                        singleComplimentaryCount += singleComplimentaryList.get(i).getStkQty();
                    }
                }
                // When isComplimentaryNotEnough is "Y", the prompt uses the goods-name colour.
                // Otherwise it is red, with a span that paints the first two characters black.
                if ("Y".equals(cartGoodsPromotion.getPromotionInfo().getIsComplimentaryNotEnough())) {
                    singlePresentationHolder.selectComplimentaryAlert.setText(context.getString(R.string.select_complimentary_alert, singleComplimentaryCount));
                    singlePresentationHolder.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(context, R.color.text_color_cart_goods_name));
                } else {
                    singlePresentationHolder.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(context, R.color.red));
                    singlePresentationHolder.selectComplimentaryAlert.setText(context.getString(R.string.select_complimentary_alert, singleComplimentaryCount));
                    Spannable singleWordtoSpan = new SpannableString(context.getString(R.string.select_complimentary_alert, singleComplimentaryCount));
                    singleWordtoSpan.setSpan(new ForegroundColorSpan(0xff000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置不同的颜色
                    singlePresentationHolder.selectComplimentaryAlert.setText(singleWordtoSpan);
                }
                singlePresentationHolder.selectComplimentaryAlert.setOnClickListener(view -> onPresentClick(cartGoodsPromotion, view));
                singlePresentationHolder.num.setOnClickListener(view -> onSinglePresentationNumClick(cartGoodsPromotion, view));// 点击事件
                singlePresentationHolder.del.setOnClickListener(view -> onSinglePresentationDelClick(cartGoodsPromotion, view));// 减一

                singlePresentationHolder.add.setOnClickListener(view -> onSinglePresentationAddClick(cartGoodsPromotion, view));// 加一
                break;
            case CHILD_TYPE_MATCH_PRESENTATION:// 搭配赠送
                CartViewHolder.ViewHolderMatchPresentation matchPresentationHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion_match_presentation, parent, false);
                    matchPresentationHolder = new CartViewHolder.ViewHolderMatchPresentation(convertView);
                    convertView.setTag(matchPresentationHolder);
                } else {
                    matchPresentationHolder = (CartViewHolder.ViewHolderMatchPresentation) convertView.getTag();
                }
                if ("Y".equals(cartGoodsPromotion.getGoodsInfo().getIsMustBuy())) {
                    matchPresentationHolder.mustBuyLabel.setVisibility(View.VISIBLE);
                } else {
                    matchPresentationHolder.mustBuyLabel.setVisibility(View.GONE);
                }
                // A header row shows only the activity head and hides both the goods block and the
                // gift prompt.
                if (cartGoodsPromotion.isGroupHeader()) {
                    matchPresentationHolder.actionHead.setVisibility(View.VISIBLE);
                    matchPresentationHolder.layoutGoods.setVisibility(View.GONE);
                    matchPresentationHolder.selectComplimentaryAlert.setVisibility(View.GONE);
                    matchPresentationHolder.actionAlert.setText(cartGoodsPromotion.getGoodsInfo().getPresentationActionAlert(cartGoodsPromotion));
                    matchPresentationHolder.actionHead.setOnClickListener(view -> onMustBuyClick(cartGoodsPromotion, view));// 同一分组统一事件
                } else {
                    matchPresentationHolder.actionHead.setVisibility(View.GONE);
                    matchPresentationHolder.layoutGoods.setVisibility(View.VISIBLE);
                    // The gift prompt appears only on the group's last member, so each activity
                    // shows it once.
                    if (cartGoodsPromotion.isLastObjInActivityGroup()) {
                        matchPresentationHolder.selectComplimentaryAlert.setVisibility(View.VISIBLE);
                    } else {
                        matchPresentationHolder.selectComplimentaryAlert.setVisibility(View.GONE);
                    }
                    matchPresentationHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                    int matchPresentationLeftRepertory = cartGoodsPromotion.getPromotionInfo().getLeftMaxQty();
                    int matchPresentationDefaultLeftRepertory = cartGoodsPromotion.getGoodsInfo().getAtpQty();
                    int matchPresentationLeftRepertoryCount = Math.min(matchPresentationDefaultLeftRepertory, matchPresentationLeftRepertory);
                    matchPresentationHolder.repertoryCount.setText(context.getString(R.string.promotion_count, matchPresentationLeftRepertoryCount));
                    matchPresentationHolder.num.setText(String.valueOf(cartGoodsPromotion.getGoodsInfo().getUomQty()));
                    goodsPrice = context.getString(R.string.goods_price, netPriceText);
                    matchPresentationHolder.price.setText(goodsPrice);
                    int matchComplimentaryCount = 0;

                    // 赠品数量按活动头统计
                    CartGoodsPromotion headPromotion = cartResult.getCartVendorMap().get(cartGoodsPromotion.getPromotionInfo().getMasPkNo());
                    if (headPromotion != null) {
                        List<CartComplimentary> matchComplimentaryList = headPromotion.getPromotionInfo().getCartComplimentaryList();
                        if (matchComplimentaryList != null && !matchComplimentaryList.isEmpty()) {
                            for (int i = 0; i < matchComplimentaryList.size(); i++) {
                                matchComplimentaryCount += matchComplimentaryList.get(i).getStkQty();
                            }
                        }
                    }

                    if ("Y".equals(cartGoodsPromotion.getPromotionInfo().getIsComplimentaryNotEnough())) {
                        matchPresentationHolder.selectComplimentaryAlert.setText(context.getString(R.string.select_complimentary_alert, matchComplimentaryCount));
                        matchPresentationHolder.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(context, R.color.text_color_cart_goods_name));
                    } else {
                        matchPresentationHolder.selectComplimentaryAlert.setTextColor(ContextCompat.getColor(context, R.color.red));
                        matchPresentationHolder.selectComplimentaryAlert.setText(context.getString(R.string.select_complimentary_alert, matchComplimentaryCount));
                        Spannable singleWordtoSpan = new SpannableString(context.getString(R.string.select_complimentary_alert, matchComplimentaryCount));
                        singleWordtoSpan.setSpan(new ForegroundColorSpan(0xff000000), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置不同的颜色
                        matchPresentationHolder.selectComplimentaryAlert.setText(singleWordtoSpan);
                    }
                    // Tapping the member's gift prompt opens the promotion through its header, via
                    // onMainPromotionClick.
                    matchPresentationHolder.selectComplimentaryAlert.setOnClickListener(view -> onMainPromotionClick(cartGoodsPromotion, view));
                    matchPresentationHolder.num.setOnClickListener(view -> onMatchPresentationNumClick(cartGoodsPromotion, view));// 点击事件
                    matchPresentationHolder.del.setOnClickListener(view -> onMustBuyDecreaseClick(cartGoodsPromotion, view));// 减一
                    matchPresentationHolder.add.setOnClickListener(view -> onMatchPresentationAddClick(cartGoodsPromotion, view));// 加一

                }
                break;
            case CHILD_TYPE_COMBO:// 组合商品
                CartViewHolder.ViewHolderCombo comboHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_promotion_combo, parent, false);
                    comboHolder = new CartViewHolder.ViewHolderCombo(convertView);
                    convertView.setTag(comboHolder);
                } else {
                    comboHolder = (CartViewHolder.ViewHolderCombo) convertView.getTag();
                }
                // A combo header carries the kit quantity and kit price, so its quantity buttons
                // change the kit quantity. Member rows show per-unit details only.
                if (cartGoodsPromotion.isGroupHeader()) {
                    comboHolder.actionHead.setVisibility(View.VISIBLE);
                    comboHolder.layoutGoods.setVisibility(View.GONE);
                    comboHolder.num.setText(String.valueOf(cartGoodsPromotion.getPromotionInfo().getKitUomQty()));
                    DecimalFormat comboDecimalFormat = new DecimalFormat("#0.00");
                    String comboPriceText = comboDecimalFormat.format(cartGoodsPromotion.getPromotionInfo().getKitPrice());
                    comboHolder.comboPrice.setText(context.getString(R.string.goods_combo_price, comboPriceText));
                    comboHolder.num.setOnClickListener(view -> onComboNumClick(cartGoodsPromotion, view));// 点击事件
                    comboHolder.del.setOnClickListener(view -> onKitDecreaseClick(cartGoodsPromotion, view));// 减一
                    comboHolder.add.setOnClickListener(view -> onComboAddClick(cartGoodsPromotion, view));// 加一
                } else {
                    comboHolder.actionHead.setVisibility(View.GONE);
                    comboHolder.layoutGoods.setVisibility(View.VISIBLE);
                    comboHolder.searchType.setText(TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : cartGoodsPromotion.getGoodsInfo().getGoodsNameExtend());
                    goodsPrice = context.getString(R.string.goods_price, netPriceText);
                    comboHolder.price.setText(goodsPrice);
                    // The header is found through this row's mas pk number and supplies the kit
                    // quantity used in the per-unit text.
                    String gropNo = cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition).getPromotionInfo().getMasPkNo();
                    CartGoodsPromotion head = cartResult.getCartVendorMap().get(gropNo);
                    assert head != null;
                    String comboUnitNumDesc = context.getString(R.string.combo_unit_num, cartGoodsPromotion.getGoodsInfo().getBaseQty(), cartGoodsPromotion.getGoodsInfo().getUom(), head.getPromotionInfo().getKitUomQty());
                    comboHolder.comboUnitNum.setText(comboUnitNumDesc);
                    String comboStock = context.getString(R.string.repertory_count, cartGoodsPromotion.getGoodsInfo().getAtpQty());//库存数 == atp的值
                    comboHolder.repertoryCount.setText(comboStock);
                }
                break;
        }
        // Second pass over the same view. The tag set by the branch above is read back as the base
        // holder, so every holder stored there must be a ViewHolderBase or this cast fails.
        CartViewHolder.ViewHolderBase holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_lose_goods, parent, false);
            holder = new CartViewHolder.ViewHolderBase(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder.ViewHolderBase) convertView.getTag();
        }
        holder.name.setText(cartGoodsPromotion.getGoodsInfo().getStkName());
        // Glide loads the goods image into the base image view and shows the placeholder until the
        // load finishes.
        Glide.with(context)
                .load(cartGoodsPromotion.getGoodsInfo().getImageUrl())
                .placeholder(R.drawable.ic_default_place)
                .into(holder.image);
        // A null or empty unit or model becomes "" so that the formatted text never shows the word
        // null.
        String uom = TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getUom()) ? "" : cartGoodsPromotion.getGoodsInfo().getUom();
        String model = TextUtils.isEmpty(cartGoodsPromotion.getGoodsInfo().getModel()) ? "" : cartGoodsPromotion.getGoodsInfo().getModel();
        holder.goodsNumModel.setText(context.getString(R.string.goods_uom, uom, model));
        holder.item.setOnClickListener(view -> onGoodsClick(groupPosition, childPosition, cartGoodsPromotion, view));//跳转商品
        holder.item.setOnLongClickListener(view -> onGoodsLongClick(cartGoodsPromotion, holder, view));//商品长点击事件
        // Lost-goods rows show a checkbox only in edit mode, and it reflects the edit flag. All
        // other rows always show it, with the flag of the current mode.
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_LOSE_GOODS) {
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            holder.checkBox.setChecked(cartGoodsPromotion.isEditChecked());
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(editMode ? cartGoodsPromotion.isEditChecked() : cartGoodsPromotion.isChecked());
        }
        holder.checkBox.setOnClickListener(view -> onChildCheckClick(cartGoodsPromotion, groupPosition, childPosition, view));//商品CHECKbox选择事件
        // 设置包裹背景
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_LOSE_GOODS) {
            if (isLastChild) {
                holder.item.setBackgroundResource(R.drawable.bg_cart_group_bottom_shape);
            } else {
                holder.item.setBackgroundResource(R.color.white);
            }
        } else {
            if (childPosition == 0 && isLastChild) {
                holder.item.setBackgroundResource(R.drawable.bg_cart_group_both_shape);
            } else if (isLastChild) {
                holder.item.setBackgroundResource(R.drawable.bg_cart_group_bottom_shape);
            } else if (childPosition == 0) {
                holder.item.setBackgroundResource(R.drawable.bg_cart_group_head_shape);
            } else {
                holder.item.setBackgroundResource(R.color.white);
            }
        }
        // 设置包裹分隔线
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_LOSE_GOODS) {
            holder.divide.setVisibility(View.GONE);
        } else if (getChildType(groupPosition, childPosition) != CHILD_TYPE_COMBO
                && getChildType(groupPosition, childPosition) != CHILD_TYPE_MATCH_DISCOUNT
                && getChildType(groupPosition, childPosition) != CHILD_TYPE_MATCH_PRESENTATION) {
            if (isLastChild) {
                holder.divide.setVisibility(View.GONE);
            } else {
                holder.divide.setVisibility(View.VISIBLE);
            }
        } else if (!cartGoodsPromotion.isGroupHeader() && !isLastChild) {
            if (cartGoodsPromotion.isLastObjInActivityGroup()) {
                holder.divide.setVisibility(View.VISIBLE);
            } else {
                holder.divide.setVisibility(View.GONE);
            }
        } else {
            holder.divide.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 获取供应商下商品个数
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when there is no data yet, or when a vendor's row list is null.
        return cartResult == null ? 0 : cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions() == null ? 0 : cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().size();
    }

    /**
     * 获取供应商某个位置数据
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns no group object. Callers index cartResult by position instead.
        return null;
    }

    /**
     * 获取供应商总个数
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        return cartResult == null ? 0 : cartResult.getCartVendors().size();
    }

    /**
     * 获取商品条目对应的数据
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * 供应商组ID
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false, because removals shift
        // every later position.
        return groupPosition;
    }

    /**
     * 商品ID
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The base class combines the group and child positions into one id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    /**
     * ID是否稳定
     *
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 是否可选择商品
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable through the list. Taps reach the item and checkbox listeners set
        // in getChildView.
        return false;
    }

    /**
     * 修改数量
     *
     * @param item
     * @param changeValue
     */
    public void changeQuantity(CartGoodsPromotion item, String changeValue) {
        // Adjusts a quantity locally and redraws. Combo rows change the kit quantity on the
        // promotion, and all others change the goods uomQty. "1" adds one. "-1" subtracts one with
        // a floor of 0. Any other string is parsed as an integer and added, so a uomQty of 3 with
        // "5" gives 8. A non-numeric string throws NumberFormatException.
        CartGoodsInfo goodsInfo = item.getGoodsInfo();
        int uomQty;
        boolean isKit;
        if (null != item.getPromotionInfo() && "WEBPROMC".equals(item.getPromotionInfo().getMasCode())) {
            uomQty = item.getPromotionInfo().getKitUomQty();
            isKit = true;
        } else {
            uomQty = goodsInfo.getUomQty();
            isKit = false;
        }
        // A quantity change invalidates chosen gifts under the same rule as removal: header gifts
        // for match presentation, the row's own gifts for single presentation.
        if (item.getPromotionInfo() != null) {
            if ("WEBPROMHB".equals(item.getPromotionInfo().getMasCode())) {
                CartGoodsPromotion head_b = cartResult.getCartVendorMap().get(item.getPromotionInfo().getMasPkNo());
                if (head_b != null) {
                    List<CartComplimentary> cartComplimentaryList = head_b.getPromotionInfo().getCartComplimentaryList();
                    if (cartComplimentaryList != null && !cartComplimentaryList.isEmpty()) {
                        cartComplimentaryList.clear();
                    }
                }
            }

            if ("WEBPROMDB".equals(item.getPromotionInfo().getMasCode())) {
                List<CartComplimentary> cartComplimentaryList = item.getPromotionInfo().getCartComplimentaryList();
                if (cartComplimentaryList != null && !cartComplimentaryList.isEmpty()) {
                    cartComplimentaryList.clear();
                }
            }
        }
        int value;
        // Maps the text to a case code that the arithmetic switch below acts on.
        switch (changeValue) {
            case "1":// 加
                value = 0;
                break;
            case "-1":// 减
                value = 1;
                break;
            default:
                value = -1;
                break;
        }
        switch (value) {
            case 0:
                uomQty = uomQty + 1;
                break;
            case 1:
                uomQty = uomQty - 1;
                // Example: a quantity of 1 with "-1" becomes 0, and a quantity already at 0 stays
                // 0.
                if (uomQty <= 0) {
                    uomQty = 0;
                }
                break;
            default:
                uomQty = uomQty + Integer.valueOf(changeValue);
                break;
        }
        if (isKit) {
            item.getPromotionInfo().setKitUomQty(uomQty);
        } else {
            goodsInfo.setUomQty(uomQty);
        }
        notifyDataSetChanged();
    }

    // 商品长按事件，组合商品不响应
    boolean onGoodsLongClick(CartGoodsPromotion cartGoodsPromotion, CartViewHolder.ViewHolderBase holder, View view) {
        // Combo rows ignore long presses. Returning true consumes the event either way, so no
        // click follows a long press.
        if ((cartGoodsPromotion.getPromotionInfo() == null || !"WEBPROMC".equals(cartGoodsPromotion.getPromotionInfo().getMasCode()))
                && listener != null) {
            listener.onGoodsLongPress(holder.item, cartGoodsPromotion);
        }
        return true;
    }

    void onGoodsClick(int groupPosition, int childPosition, CartGoodsPromotion cartGoodsPromotion, View view) {
        if (listener != null) {
            // Lost-goods rows do not open goods details.
            if (getChildType(groupPosition, childPosition) != CHILD_TYPE_LOSE_GOODS) {
                listener.onGoodsClick(cartGoodsPromotion);
            }
        }
    }

    // 普通商品数量点击
    void onGoodsNumClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onQuantityClick(item);
        }
    }

    // 普通商品数量减少
    void onPurchaseQtyDecrease(CartGoodsPromotion item, View view) {
        // Nothing happens at a quantity of 1 or less. At or below the minimum purchase quantity a
        // toast shows that minimum. Example: with a minimum of 5, a quantity of 5 shows the toast
        // and a quantity of 6 is forwarded.
        if (item.getGoodsInfo().getUomQty() > 1) {
            if (item.getGoodsInfo().getUomQty() <= item.getGoodsInfo().getPurchaseQty()) {// 购买数量小于等于最小购买数
                T.show(context.getString(R.string.alert_delete_must_buy_min_count, item.getGoodsInfo().getPurchaseQty()));
            } else {
                if (listener != null) {
                    listener.onDecreaseClick(item);
                }
            }
        }
    }

    // 普通商品数量增加
    void onGoodsAddClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onIncreaseClick(item);
        }
    }

    // 限时折扣数量点击
    void onLimitedTimeNumClick(CartGoodsPromotion item, View view) {
        // Quantity-number taps on every row type go to the same onQuantityClick callback. The host
        // tells them apart by the row's promotion.
        if (listener != null) {
            listener.onQuantityClick(item);
        }
    }

    // 限时折扣数量减少
    void onLimitedTimeDelClick(CartGoodsPromotion item, View view) {
        // Only quantities above 1 are forwarded, so these rows cannot be decreased to zero from
        // here.
        if (item.getGoodsInfo().getUomQty() > 1 && listener != null) {
            listener.onDecreaseClick(item);
        }
    }

    // 限时折扣数量增加
    void onLimitedTimeAddClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onIncreaseClick(item);
        }
    }

    // 单品折扣数量点击
    void onSingleDiscountNumClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onQuantityClick(item);
        }
    }

    // 单品折扣数量减少
    void onSingleDiscountDelClick(CartGoodsPromotion item, View view) {
        if (item.getGoodsInfo().getUomQty() > 1 && listener != null) {
            listener.onDecreaseClick(item);
        }
    }

    // 单品折扣数量增加
    void onSingleDiscountAddClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onIncreaseClick(item);
        }
    }

    // 搭配折扣活动头点击
    void onActionHeadClick(CartGoodsPromotion head, View view) {
        // Bound to the match-discount header. The header row itself is passed on.
        if (listener != null) {
            listener.onActionClick(head);
        }
    }

    // 搭配折扣数量点击
    void onMatchDiscountNumClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onQuantityClick(item);
        }
    }

    // 搭配折扣数量减少，不能少于搭配最小购买数
    void onMinCountClick(CartGoodsPromotion item, View view) {
        // The minimum-count check comes first. Example: with a must-buy minimum of 3, a quantity
        // of 3 shows a toast, while 4 is forwarded because it is also above 1.
        if (item.getGoodsInfo().getUomQty() <= item.getGoodsInfo().getMustBuyMinCount()) {
            T.show(context.getString(R.string.alert_delete_must_buy_min_count, item.getGoodsInfo().getMustBuyMinCount()));
        } else if (item.getGoodsInfo().getUomQty() > 1) {
            if (listener != null) {
                listener.onDecreaseClick(item);
            }
        }
    }

    // 搭配折扣数量增加
    void onMatchDiscountAddClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onIncreaseClick(item);
        }
    }

    // 领取赠品
    void onPresentClick(CartGoodsPromotion item, View view) {
        // Single-presentation rows open gift selection for the row itself, not for a header.
        if (listener != null) {
            listener.onPromotionClick(item);
        }
    }

    // 单品赠送数量点击
    void onSinglePresentationNumClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onQuantityClick(item);
        }
    }

    // 单品赠送数量减少
    void onSinglePresentationDelClick(CartGoodsPromotion item, View view) {
        if (item.getGoodsInfo().getUomQty() > 1 && listener != null) {
            listener.onDecreaseClick(item);
        }
    }

    // 单品赠送数量增加
    void onSinglePresentationAddClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onIncreaseClick(item);
        }
    }

    // 搭配赠送活动头点击
    void onMustBuyClick(CartGoodsPromotion item, View view) {
        // Bound to the match-presentation header, which is passed as the item.
        if (listener != null) {
            listener.onMustBuyClick(item);
        }
    }

    // 搭配赠送数量点击
    void onMatchPresentationNumClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onQuantityClick(item);
        }
    }

    // 搭配赠送数量减少
    void onMustBuyDecreaseClick(CartGoodsPromotion item, View view) {
        // Same order of checks as onMinCountClick: at or below the must-buy minimum count shows a
        // toast, otherwise quantities above 1 are forwarded.
        if (item.getGoodsInfo().getUomQty() <= item.getGoodsInfo().getMustBuyMinCount()) {// 购买数量小于等于最小购买数
            T.show(context.getString(R.string.alert_delete_must_buy_min_count, item.getGoodsInfo().getMustBuyMinCount()));
        } else if (item.getGoodsInfo().getUomQty() > 1) {
            if (listener != null) {
                listener.onDecreaseClick(item);
            }
        }
    }

    // 搭配赠送数量增加
    void onMatchPresentationAddClick(CartGoodsPromotion item, View view) {
        if (listener != null) {
            listener.onIncreaseClick(item);
        }
    }

    // 组合商品数量点击
    void onComboNumClick(CartGoodsPromotion head, View view) {
        // Combo quantity controls sit on the header row, so the header rather than a member
        // reaches the listener.
        if (listener != null) {
            listener.onQuantityClick(head);
        }
    }

    // 组合商品数量减少
    void onKitDecreaseClick(CartGoodsPromotion head, View view) {
        // Combo decrements check the header's kit quantity rather than any member's own quantity.
        if (head.getPromotionInfo().getKitUomQty() > 1 && listener != null) {
            listener.onDecreaseClick(head);
        }
    }

    // 组合商品数量增加
    void onComboAddClick(CartGoodsPromotion head, View view) {
        if (listener != null) {
            listener.onIncreaseClick(head);
        }
    }

    /**
     * Returns the live model, not a copy, so changes made by the caller show at the next redraw.
     */
    public CartResult getCartResult() {
        return cartResult;
    }

    public void setCartResult(CartResult cartResult) {
        // A null argument is ignored. The previous data stays and no redraw is requested.
        if (cartResult != null) {
            this.cartResult = cartResult;
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks to the host screen. In normal mode the check callbacks carry ids and the requested
     * state without changing any flag locally. Quantity callbacks carry the row, or the combo
     * header, whose quantity should change.
     */
    public interface OnClickListener {
        /**
         * Receives the cart-wide select-all state for the current mode.
         */
        void onAllCheckChanged(boolean isChecked);

        /**
         * vendorId is the value getCartVendorIds returns for that group.
         */
        void onVendorCheckChanged(int groupPosition, String vendorId, boolean isChecked);

        /**
         * goodsIds holds one pk number for plain rows, or the group ids for combos and must-buy
         * groups. It is empty when a match row's header was not found.
         */
        void onChildCheckChanged(int groupPosition, int childPosition, String goodsIds, boolean isChecked);

        void onClearLoseGoods();

        void onLimitedTimeClick();

        void onQuantityClick(CartGoodsPromotion item);

        void onIncreaseClick(CartGoodsPromotion item);

        void onActionClick(CartGoodsPromotion item);

        void onPromotionClick(CartGoodsPromotion item);

        void onDecreaseClick(CartGoodsPromotion item);

        void onMustBuyClick(CartGoodsPromotion item);

        void onGoodsClick(CartGoodsPromotion cartGoodsPromotion);

        void onGoodsLongPress(View view, CartGoodsPromotion cartGoodsPromotion);
    }
}
