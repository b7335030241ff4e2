/*
 * Shows cart contents as an expandable list with one group per vendor and one child row per cart
 * goods entry. setCartResult supplies the data, and every count, type and view is read from it by
 * position. getChildType maps each entry's promotion code to one of seven row types. getChildView
 * then inflates or reuses the layout for that type, fills the fields special to the type, and
 * afterwards fills the fields that all rows share through the common goods holder. The context
 * used for inflation is captured in getGroupView from the list itself, so group views must be
 * built before any child view.
 */
package com.welribex.bclient.activity.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.linearlistview.LinearListView;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartComplimentary;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartResult;
import com.welribex.bclient.bean.CartVendor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommodityListAdapter extends BaseExpandableListAdapter {

    /**
     * Row type values that getChildType returns and getChildView switches on; all of them lie
     * between 1 and 7.
     */
    private static final int TYPE_GOODS = 1;            //普通商品
    private static final int TYPE_LIMITED_TIME = 2;     //选购当日特价
    private static final int TYPE_SINGLE_DISCOUNT = 3;  //购买满xx折扣
    private static final int TYPE_MATCH_DISCOUNT = 4;   //购买x件以上满y件折扣
    private static final int TYPE_SINGLE_PRESENTATION = 5;  //买xx以上赠送
    private static final int TYPE_MATCH_PRESENTATION = 6; //商品满XX以上赠送
    private static final int TYPE_COMBO = 7;              //组合套装


    /**
     * Null until getGroupView first runs; child rows and gift rows inflate and format strings with
     * it.
     */
    private Context context;
    /**
     * Set from the parent of the first group view; only its null state is read, to decide whether
     * context still needs capturing.
     */
    private ExpandableListView listView;
    /**
     * Holds the vendors, their goods rows and the map from promotion key to group entry; it stays
     * null until setCartResult receives a non-null value.
     */
    private CartResult cartResult;

    /**
     * A null argument is ignored and the previous data stays shown; a non-null one replaces the
     * data and triggers a redraw.
     */
    public void setCartResult(CartResult cartResult) {
        if (cartResult != null) {
            this.cartResult = cartResult;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null; rows are read straight from cartResult by position instead of through this
     * method.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Assumes cartResult is set, which holds whenever the list asks for a child, because
     * getChildrenCount returns 0 without data.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        CartGoodsPromotion goods = cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);
        // An entry with no promotion info is a plain goods row.
        if (goods.getPromotionInfo() == null) {
            return TYPE_GOODS;
        }

        // Codes are compared exactly, so "WEBPROMD" gives 2 while "WEBPROMDA" gives 3. For example
        // "WEBPROMHA" gives TYPE_MATCH_DISCOUNT (4), and any code not listed falls back to
        // TYPE_GOODS (1).
        return
                "WEBPROMD".equals(goods.getPromotionInfo().getMasCode()) ? TYPE_LIMITED_TIME :
                        "WEBPROMDA".equals(goods.getPromotionInfo().getMasCode()) ? TYPE_SINGLE_DISCOUNT :
                                "WEBPROMHA".equals(goods.getPromotionInfo().getMasCode()) ? TYPE_MATCH_DISCOUNT :
                                        "WEBPROMDB".equals(goods.getPromotionInfo().getMasCode()) ? TYPE_SINGLE_PRESENTATION :
                                                "WEBPROMHB".equals(goods.getPromotionInfo().getMasCode()) ? TYPE_MATCH_PRESENTATION :
                                                        "WEBPROMC".equals(goods.getPromotionInfo().getMasCode()) ? TYPE_COMBO :
                                                                TYPE_GOODS;

    }

    /**
     * The list keeps recycled views separately per type value and needs every type to be below
     * this count; the largest type is 7, which is under 12.
     */
    @Override
    public int getChildTypeCount() {
        return 12;
    }

    /**
     * Fills the type-specific part of the row first, then the shared goods fields. Recycled views
     * always come back with the holder of the same type, so the casts of getTag match.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        CartGoodsPromotion goods = cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition);
        // The net price is formatted with at least one integer digit and exactly two decimals,
        // e.g. 5 becomes "5.00" and 3.456 becomes "3.46".
        double price = goods.getGoodsInfo().getNetPrice();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String netPrice = decimalFormat.format(price);

        switch (getChildType(groupPosition, childPosition)) {
            case TYPE_GOODS:
                ViewHolderGoods holderGoods;
                // A null convertView means a fresh row, whose holder is stored as the tag;
                // otherwise the stored holder is reused, which avoids repeated view lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_cart_goods, parent, false);
                    holderGoods = new ViewHolderGoods(convertView);
                    convertView.setTag(holderGoods);
                } else {
                    holderGoods = (ViewHolderGoods) convertView.getTag();
                }
                // Plain rows show the formatted net price inside the goods_price string.
                holderGoods.price.setText(context.getString(R.string.goods_price, netPrice));
                break;

            // This branch only inflates and tags a holder; it sets no text of its own, so only the
            // shared fields after the switch are filled.
            case TYPE_LIMITED_TIME:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_promotion_limited_time, parent, false);
                    ViewHolderLimitedTime holderLimitedTime = new ViewHolderLimitedTime(convertView);
                    convertView.setTag(holderLimitedTime);
                } else {
                    ViewHolderLimitedTime holderLimitedTime = (ViewHolderLimitedTime) convertView.getTag();
                }

                break;

            case TYPE_SINGLE_DISCOUNT:
                ViewHolderSingleDiscount holderSingleDiscount;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_promotion_single_discount, parent, false);
                    holderSingleDiscount = new ViewHolderSingleDiscount(convertView);
                    convertView.setTag(holderSingleDiscount);
                } else {
                    holderSingleDiscount = (ViewHolderSingleDiscount) convertView.getTag();
                }
                // The discounted price comes from the goods info, computed against this
                // promotion's rule list, and is returned ready to show.
                String singleDiscount = goods.getGoodsInfo().getDiscountPrice(goods.getPromotionInfo().getCartPomRules());
                holderSingleDiscount.price.setText(context.getString(R.string.goods_price, singleDiscount));
                break;

            case TYPE_MATCH_DISCOUNT:
                ViewHolderMatchDiscount holderMatchDiscount;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_promotion_match_discount, parent, false);
                    holderMatchDiscount = new ViewHolderMatchDiscount(convertView);
                    convertView.setTag(holderMatchDiscount);
                } else {
                    holderMatchDiscount = (ViewHolderMatchDiscount) convertView.getTag();
                }
                // One row type draws both the group header and its member goods, so both
                // visibilities are set on every call. A recycled view may still carry the other
                // state.
                if (goods.isGroupHeader()) {
                    holderMatchDiscount.actionHead.setVisibility(View.VISIBLE);
                    holderMatchDiscount.layoutGoods.setVisibility(View.GONE);
                    holderMatchDiscount.actionAlert.setText(goods.getGoodsInfo().getDiscountActionAlert(goods));
                } else {
                    holderMatchDiscount.actionHead.setVisibility(View.GONE);
                    holderMatchDiscount.layoutGoods.setVisibility(View.VISIBLE);
                    // The promotion's key finds the group entry in the vendor map, and
                    // getByPromotionGroup on that entry supplies every goods entry of the group.
                    // The price shown for this row is computed from them.
                    String id = goods.getPromotionInfo().getMasPkNo();
                    CartGoodsPromotion pomRules = cartResult.getCartVendorMap().get(id);
                    List<CartGoodsPromotion> matchDiscounts = pomRules.getByPromotionGroup();
                    String matchDiscount = goods.getGoodsInfo().getMatchDiscountPrice(matchDiscounts, goods);
                    holderMatchDiscount.price.setText(context.getString(R.string.goods_price, matchDiscount));
                }
                break;

            case TYPE_SINGLE_PRESENTATION:
                ViewHolderSinglePresentation holderSinglePresentation;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_promotion_single_presentation, parent, false);
                    holderSinglePresentation = new ViewHolderSinglePresentation(convertView);
                    convertView.setTag(holderSinglePresentation);
                } else {
                    holderSinglePresentation = (ViewHolderSinglePresentation) convertView.getTag();
                }
                // A null or empty gift list hides the list view, so a recycled row does not keep
                // showing a previous entry's gifts.
                if (goods.getPromotionInfo().getCartComplimentaryList() != null && !goods.getPromotionInfo().getCartComplimentaryList().isEmpty()) {
                    holderSinglePresentation.linearListView.setVisibility(View.VISIBLE);
                    holderSinglePresentation.linearListView.setAdapter(new ComplimentaryAdapter(goods.getPromotionInfo().getCartComplimentaryList()));
                } else {
                    holderSinglePresentation.linearListView.setVisibility(View.GONE);
                }

                break;

            case TYPE_MATCH_PRESENTATION:
                ViewHolderMatchPresentation holderMatchPresentation;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_promotion_match_presentation, parent, false);
                    holderMatchPresentation = new ViewHolderMatchPresentation(convertView);
                    convertView.setTag(holderMatchPresentation);
                } else {
                    holderMatchPresentation = (ViewHolderMatchPresentation) convertView.getTag();
                }

                // Header rows show only the alert text; the goods layout and the gift list are
                // hidden.
                if (goods.isGroupHeader()) {
                    holderMatchPresentation.actionHead.setVisibility(View.VISIBLE);
                    holderMatchPresentation.layoutGoods.setVisibility(View.GONE);
                    holderMatchPresentation.actionAlert.setText(goods.getGoodsInfo().getPresentationActionAlert(goods));
                    holderMatchPresentation.linearListView.setVisibility(View.GONE);
                } else {
                    holderMatchPresentation.actionHead.setVisibility(View.GONE);
                    holderMatchPresentation.layoutGoods.setVisibility(View.VISIBLE);
                    // Within a match-presentation group, only the last goods entry shows the
                    // group's gift list, so the gifts appear once under the whole group.
                    if (goods.isLastObjInActivityGroup()) {
                        holderMatchPresentation.linearListView.setVisibility(View.VISIBLE);
                        // 满赠商品设置赠品
                        holderMatchPresentation.linearListView.setAdapter(new ComplimentaryAdapter(goods.getPromotionInfo().getCartComplimentaryList()));
                    } else {
                        holderMatchPresentation.linearListView.setVisibility(View.GONE);
                    }
                }

                break;

            case TYPE_COMBO:
                ViewHolderCombo holderCombo;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_promotion_combo, parent, false);
                    holderCombo = new ViewHolderCombo(convertView);
                    convertView.setTag(holderCombo);
                } else {
                    holderCombo = (ViewHolderCombo) convertView.getTag();
                }
                // The combo header shows the kit price formatted to two decimals, e.g. 99.5
                // becomes "99.50", inside the combo price string.
                if (goods.isGroupHeader()) {
                    holderCombo.actionHead.setVisibility(View.VISIBLE);
                    holderCombo.layoutGoods.setVisibility(View.GONE);
                    DecimalFormat d2 = new DecimalFormat("#0.00");
                    String price2 = d2.format(goods.getPromotionInfo().getKitPrice());
                    holderCombo.comboPrice.setText(context.getString(R.string.goods_combo_price, price2));
                } else {
                    holderCombo.actionHead.setVisibility(View.GONE);
                    holderCombo.layoutGoods.setVisibility(View.VISIBLE);
                    // This reads the same entry as goods. Its promotion key finds the group entry,
                    // whose promotion info gives the kit unit quantity shown next to this item's
                    // base quantity and unit.
                    String id = cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().get(childPosition).getPromotionInfo().getMasPkNo();
                    CartGoodsPromotion parentGoods = cartResult.getCartVendorMap().get(id);
                    assert parentGoods != null;
                    holderCombo.comboUnitNum.setText(context.getString(R.string.combo_unit_num, goods.getGoodsInfo().getBaseQty(), goods.getGoodsInfo().getUom(), parentGoods.getPromotionInfo().getKitUomQty()));
                }
                break;

        }

        // 普通的商品
        ViewHolderGoods common;

        // Every holder class extends ViewHolderGoods, so the tag set by any case above can be read
        // as one here to fill the fields that all rows share.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_cart_goods, parent, false);
            common = new ViewHolderGoods(convertView);
            convertView.setTag(common);
        } else {
            common = (ViewHolderGoods) convertView.getTag();
        }
        common.name.setText(goods.getGoodsInfo().getStkName());
        // Glide loads the image into the row's image view and shows the placeholder until the load
        // finishes.
        Glide.with(context).load(goods.getGoodsInfo().getImageUrl()).placeholder(R.drawable.ic_default_place).into(common.image);

        // Combo rows show the kit's unit quantity as the buy count, and all other rows show the
        // goods entry's own unit quantity.
        if (getChildType(groupPosition, childPosition) == TYPE_COMBO) {
            common.count.setText(context.getString(R.string.buy_commodity_count, goods.getPromotionInfo().getKitUomQty()));
        } else {
            common.count.setText(context.getString(R.string.buy_commodity_count, goods.getGoodsInfo().getUomQty()));
        }

        // An empty or null name extension is replaced by the goods_type_null string, so the type
        // field is never left blank.
        String type = TextUtils.isEmpty(goods.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : goods.getGoodsInfo().getGoodsNameExtend();
        common.type.setText(type);

        // An empty or null unit or model becomes "", so the goods_uom string is always formatted
        // with two non-null values.
        String uom = TextUtils.isEmpty(goods.getGoodsInfo().getUom()) ? "" : goods.getGoodsInfo().getUom();
        String model = TextUtils.isEmpty(goods.getGoodsInfo().getModel()) ? "" : goods.getGoodsInfo().getModel();
        common.goodsNumModel.setText(context.getString(R.string.goods_uom, uom, model));

        // 套装 优惠 满赠
        if (getChildType(groupPosition, childPosition) == TYPE_COMBO
                || getChildType(groupPosition, childPosition) == TYPE_MATCH_DISCOUNT
                || getChildType(groupPosition, childPosition) == TYPE_MATCH_PRESENTATION) {
            // 活动的头和列表的最后一个不显示分割线
            if (goods.isGroupHeader() || isLastChild) {
                // The activity header and the last row of the vendor group never get a divider.
                common.divide.setVisibility(View.GONE);
            } else {
                // Inside an activity group, only the group's last item shows a divider, so the
                // group reads as one block. For example, with header, A, B and C, not at the
                // vendor's end, only C shows a divider.
                if (goods.isLastObjInActivityGroup()) {
                    common.divide.setVisibility(View.VISIBLE);
                } else {
                    common.divide.setVisibility(View.GONE);
                }
            }
        } else {
            // Rows outside activity groups show a divider under every row except the last one of
            // the vendor group.
            if (isLastChild) {
                common.divide.setVisibility(View.GONE);
            } else {
                common.divide.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Returns 0 without data or when a vendor has no goods list, so no child view is requested in
     * either case.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (cartResult == null) {
            return 0;
        }
        if (cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions() != null) {
            return cartResult.getCartVendors().get(groupPosition).getCartGoodsPromotions().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * A missing cart gives no groups, which keeps every other position-based method from being
     * called.
     */
    @Override
    public int getGroupCount() {
        return cartResult == null ? 0 : cartResult.getCartVendors().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * The first call stores the list and its context, which getChildView and the gift adapter need
     * for inflation.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (listView == null) {
            listView = (ExpandableListView) parent;
            context = parent.getContext();
        }

        ViewHolderVendor holderVendor;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_cart_vendor, parent, false);
            holderVendor = new ViewHolderVendor(convertView);
            convertView.setTag(holderVendor);
        } else {
            holderVendor = (ViewHolderVendor) convertView.getTag();
        }
        // The vendor name is read from the group at this position, which is assumed to exist,
        // since the group count comes from the same list.
        CartVendor cartVendor = cartResult.getCartVendors().get(groupPosition);
        holderVendor.name.setText(cartVendor.getVendorInfo().getVendorName());
        return convertView;
    }

    /**
     * Group and child ids are all 0, so the ids are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows cannot be selected, so tapping a row does not trigger the list's child click
     * handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Holds the vendor header's name view; ButterKnife fills it from the header view.
     */
    static class ViewHolderVendor {
        @Bind(R.id.name)
        TextView name;

        ViewHolderVendor(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the views shared by every goods row layout; each promotion holder extends it and adds
     * its own fields.
     */
    static class ViewHolderGoods {
        @Bind(R.id.item)
        LinearLayout item;
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_num_model)
        TextView goodsNumModel;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.divide)
        View divide;
        @Bind(R.id.count)
        TextView count;

        /**
         * ButterKnife picks the binder for the runtime class of this, so constructing a subclass
         * also binds the subclass fields through super.bind.
         */
        ViewHolderGoods(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Adds no fields, so only the shared goods views are bound for limited-time rows.
     */
    static class ViewHolderLimitedTime extends ViewHolderGoods {

        ViewHolderLimitedTime(View v) {
            super(v);
        }
    }

    /**
     * Adds no fields; the adapter writes the discounted price into the shared price view.
     */
    static class ViewHolderSingleDiscount extends ViewHolderGoods {

        ViewHolderSingleDiscount(View v) {
            super(v);
        }

    }

    /**
     * Adds the header, alert and goods layout views; the adapter shows either the header or the
     * goods layout, depending on whether the row is the group header.
     */
    static class ViewHolderMatchDiscount extends ViewHolderGoods {

        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;

        ViewHolderMatchDiscount(View v) {
            super(v);
        }
    }

    /**
     * Adds the gift list view shown under a single-presentation item.
     */
    static class ViewHolderSinglePresentation extends ViewHolderGoods {

        @Bind(R.id.presentations)
        LinearListView linearListView;

        ViewHolderSinglePresentation(View v) {
            super(v);
        }

    }

    /**
     * Adds the header, alert, goods layout and gift list views; the gift list is visible only on
     * the last goods row of a group.
     */
    static class ViewHolderMatchPresentation extends ViewHolderGoods {

        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.presentations)
        LinearListView linearListView;

        ViewHolderMatchPresentation(View v) {
            super(v);
        }

    }

    /**
     * Adds the header with the kit price and the per-item unit count view for combo rows.
     */
    static class ViewHolderCombo extends ViewHolderGoods {

        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.combo_price)
        TextView comboPrice;
        @Bind(R.id.goods_combo_unit_num)
        TextView comboUnitNum;

        ViewHolderCombo(View v) {
            super(v);

        }

    }

    /**
     * Backs a gift list with its own copy of the gift entries. It is an inner class, so it
     * inflates and formats strings with the outer adapter's context.
     */
    private class ComplimentaryAdapter extends BaseAdapter {
        private ArrayList<CartComplimentary> complimentaries = new ArrayList<>();

        /**
         * A null or empty list leaves the copy empty, so the gift list then shows no rows.
         */
        ComplimentaryAdapter(List<CartComplimentary> complimentaries) {
            if (complimentaries != null && !complimentaries.isEmpty()) {
                this.complimentaries.addAll(complimentaries);
                notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return complimentaries == null ? 0 : complimentaries.size();
        }

        @Override
        public Object getItem(int position) {
            return complimentaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since the gift entries carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled gift row is reused as it is; its name and count views are looked up again
            // on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_complimentary_brief, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView count = (TextView) convertView.findViewById(R.id.count);
            CartComplimentary gift = complimentaries.get(position);
            name.setText(gift.getName());
            // The gift quantity is shown through the same buy_commodity_count string that goods
            // rows use.
            count.setText(context.getString(R.string.buy_commodity_count, gift.getStkQty()));
            return convertView;
        }
    }
}
