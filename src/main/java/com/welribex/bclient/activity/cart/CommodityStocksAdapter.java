/*
 * Shows a two-level cart list in an ExpandableListView: each CartCommodityStocks is a group row,
 * and each CartGoodsPromotion in its list is a child row. addStocks appends data, and the get*View
 * methods bind it through ButterKnife holders that are reused via view tags. The first
 * getGroupView call captures the list view and the Context, and getChildView inflates with that
 * Context. Row taps go to an OnClickListener, while changeQty and toggleChecked change the models
 * and redraw.
 */
package com.welribex.bclient.activity.cart;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartCommodityStocks;
import com.welribex.bclient.bean.CartGoodsInfo;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.MyCheckBox;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommodityStocksAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty and is only appended to, so group positions stay those of the order in which
     * data was added.
     */
    private List<CartCommodityStocks> stocksList = new ArrayList<>();
    /**
     * Null until the first getGroupView call sets it from the parent view.
     */
    private Context context;
    private ExpandableListView listView;

    /**
     * May stay null; each click handler checks it and does nothing without it.
     */
    private OnClickListener clickListener;

    /**
     * A null or empty list is ignored without a redraw, and repeated data is appended again.
     */
    public void addStocks(List<CartCommodityStocks> data) {
        if (data != null && !data.isEmpty()) {
            stocksList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child ids into one long through the base adapter.
        return getCombinedChildId(groupPosition, childPosition);
    }

    /**
     * @return 不能为0
     */
    @Override
    public int getChildTypeCount() {
        return 12;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so a new holder is built only for
        // a freshly inflated row.
        ViewHolderChildren holder;
        if (null == convertView) {
            // Uses the Context captured in getGroupView, since a child row only appears under a
            // group that has been drawn.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_stocks_children, parent, false);
            holder = new ViewHolderChildren(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChildren) convertView.getTag();
        }
        final CartGoodsPromotion child = stocksList.get(groupPosition).getGoodsPromotionList().get(childPosition);
        holder.name.setText(child.getGoodsInfo().getStkName());
        Glide.with(context).load(child.getGoodsInfo().getImageUrl()).placeholder(R.drawable.ic_default_place).into(holder.image);
        holder.searchType.setText(TextUtils.isEmpty(child.getGoodsInfo().getGoodsNameExtend()) ? context.getString(R.string.goods_type_null) : child.getGoodsInfo().getGoodsNameExtend());
        double price = child.getGoodsInfo().getNetPrice();
        // Always shows two decimals, for example 12.5 becomes "12.50" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        String priceStr = df.format(price);
        holder.price.setText(context.getString(R.string.goods_price, priceStr));
        // Listeners are set again on every bind so that a recycled row acts on its current child,
        // not a previous one.
        holder.num.setOnClickListener(v -> onNumClick(child, v));
        holder.del.setOnClickListener(v -> onDeleteClick(child, v));
        holder.add.setOnClickListener(v -> onAddClick(child, v));
        // Only the exact value "Y" shows as checked, and anything else, null included, shows
        // unchecked.
        holder.checkBox.setChecked("Y".equals(child.getGoodsInfo().getIsChecked()));
        holder.checkBox.setOnClickListener(v -> onCheckBoxClick(groupPosition, childPosition, child, v));
        // A recycled row may have been hidden by the no-promotion branch, so the badge is made
        // visible first.
        holder.actionType.setVisibility(View.VISIBLE);
        if (child.getPromotionInfo() == null) {
            holder.actionType.setVisibility(View.GONE);
            holder.num.setText(String.valueOf(child.getGoodsInfo().getUomQty()));
        } else if ("WEBPROMD".equals(child.getPromotionInfo().getMasCode())) {
            holder.actionType.setImageResource(R.drawable.ic_limited_time);
            holder.num.setText(String.valueOf(child.getGoodsInfo().getUomQty()));
        } else if ("WEBPROMDA".equals(child.getPromotionInfo().getMasCode())) {
            holder.actionType.setImageResource(R.drawable.ic_single_discount);
            holder.num.setText(String.valueOf(child.getGoodsInfo().getUomQty()));
            // For WEBPROMDA, the formatted net price is replaced by the discount price worked out
            // from the promotion's cart rules.
            holder.price.setText(context.getString(R.string.goods_price, child.getGoodsInfo().getDiscountPrice(child.getPromotionInfo().getCartPomRules())));
        } else if ("WEBPROMHA".equals(child.getPromotionInfo().getMasCode())) {
            holder.actionType.setImageResource(R.drawable.ic_match_discount);
            holder.num.setText(String.valueOf(child.getGoodsInfo().getUomQty()));
            holder.price.setText(context.getString(R.string.goods_price, priceStr));
        } else if ("WEBPROMDB".equals(child.getPromotionInfo().getMasCode())) {
            holder.actionType.setImageResource(R.drawable.ic_single_presentation);
            holder.num.setText(String.valueOf(child.getGoodsInfo().getUomQty()));
        } else if ("WEBPROMHB".equals(child.getPromotionInfo().getMasCode())) {
            holder.actionType.setImageResource(R.drawable.ic_match_presentation);
            holder.num.setText(String.valueOf(child.getGoodsInfo().getUomQty()));
        } else if ("WEBPROMC".equals(child.getPromotionInfo().getMasCode())) {
            holder.actionType.setImageResource(R.drawable.ic_combo);
            holder.num.setText(String.valueOf(child.getPromotionInfo().getKitUomQty()));
        }
        // The divider is hidden under the last child of a group and shown under all others.
        if (isLastChild) {
            holder.divide.setVisibility(View.GONE);
        } else {
            holder.divide.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    void onNumClick(CartGoodsPromotion goodsInfo, View v) {
        if (null != clickListener) {
            clickListener.onNumClick(goodsInfo);
        }
    }

    /**
     * A decrease is refused with a toast when it would reach the must-buy minimum. For example, a
     * quantity of 3 with a minimum of 3 stops here.
     */
    void onDeleteClick(CartGoodsPromotion goodsInfo, View v) {
        if (goodsInfo.getGoodsInfo().getUomQty() <= goodsInfo.getGoodsInfo().getMustBuyMinCount()) {
            T.show(context.getString(R.string.alert_delete_must_buy_min_count, goodsInfo.getGoodsInfo().getMustBuyMinCount()));
            return;
        }
        // Rows without a promotion also have the purchase quantity as a floor.
        if (goodsInfo.getPromotionInfo() == null) {
            if (goodsInfo.getGoodsInfo().getUomQty() <= goodsInfo.getGoodsInfo().getPurchaseQty()) {
                T.show(context.getString(R.string.alert_delete_must_buy_min_count, goodsInfo.getGoodsInfo().getPurchaseQty()));
                return;
            }
        }
        // Even after both checks pass, a quantity of 1 is never sent on, so the listener never
        // sees a request below 1.
        if (goodsInfo.getGoodsInfo().getUomQty() > 1 && null != clickListener) {
            clickListener.onDeleteClick(goodsInfo);
        }
    }

    void onAddClick(CartGoodsPromotion goodsInfo, View v) {
        if (null != clickListener) {
            clickListener.onAddClick(goodsInfo);
        }
    }

    /**
     * The model is left unchanged here; the listener gets the inverse of the current flag, and
     * toggleChecked is what flips it.
     */
    void onCheckBoxClick(int groupPosition, int childPosition, CartGoodsPromotion child, View v) {
        if (clickListener != null) {
            // 反转选中状态
            boolean checked = !"Y".equals(child.getGoodsInfo().getIsChecked());
            clickListener.onCheckChanged(groupPosition, childPosition, child.getGoodsInfo().getPkNo(), checked);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose promotion list is null counts as having no children.
        return stocksList == null ? 0 : stocksList.get(groupPosition).getGoodsPromotionList() == null ? 0 : stocksList.get(groupPosition).getGoodsPromotionList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return stocksList == null ? 0 : stocksList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group position serves as the id, which matches hasStableIds returning false.
        return groupPosition;
    }

    /**
     * @return 不能为0
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        // The parent is cast to ExpandableListView on the first call, so this adapter must only be
        // attached to one.
        if (null == listView) {
            listView = (ExpandableListView) parent;
            context = parent.getContext();
        }
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_stocks_group, parent, false);
            holder = new ViewHolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        CartCommodityStocks group = stocksList.get(groupPosition);
        holder.name.setText(group.getName());
        Glide.with(context).load(group.getImgUrl()).placeholder(R.drawable.ic_default_place).into(holder.image);
        // Nothing is colored when the remaining-stock text is empty or null, and the label is
        // cleared instead.
        if (!StringUtils.isEmpty(group.getResidueStocks())) {
            String countStr = context.getString(R.string.residue_stocks, group.getResidueStocks());
            Spannable spanText = new SpannableString(countStr);
            // Colors the characters from index 7 for the length of the stock text, so the string
            // resource must put the value at offset 7. For example, the value "15" colors indices
            // 7 to 9.
            spanText.setSpan(new ForegroundColorSpan(Color.RED), 7, 7 + group.getResidueStocks().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.residueStocks.setText(spanText);
        } else {
            // Clearing the text keeps a recycled row from showing the previous group's stock.
            holder.residueStocks.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so taps are handled only by the per-view listeners set in
        // getChildView.
        return false;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Within this adapter, only onNumClick, onDeleteClick, onAddClick and onCheckChanged are
     * called.
     */
    public interface OnClickListener {
        void onSelectAll();

        void onAllChecked(boolean isChecked);

        void onGoodsClick(CartGoodsPromotion goodsInfo);

        void onRemoveClick(CartGoodsPromotion goodsInfo);

        void onPromotionClick(CartGoodsPromotion goodsInfo);

        void onCheckout();

        void onDetailClick(CartGoodsPromotion goodsInfo);

        void onDeleteClick(CartGoodsPromotion goodsInfo);

        void onAddClick(CartGoodsPromotion goodsInfo);

        void onNumClick(CartGoodsPromotion goodsInfo);

        void onCheckChanged(int groupPosition, int childPosition, String cartRecNo, boolean isChecked);

        void onItemClick(View v, CartGoodsPromotion child);

        void onGroupCheckChanged(int groupPosition, String shopNo, boolean isChecked);
    }

    static class ViewHolderGroup {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.residue_stocks)
        TextView residueStocks;

        ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderChildren {
        @Bind(R.id.item)
        LinearLayout item;
        @Bind(R.id.check)
        MyCheckBox checkBox;
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.action_type)
        ImageView actionType;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.divide)
        View divide;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.search_type)
        TextView searchType;

        ViewHolderChildren(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @param isAdd "1" 加一, "-1" 减一, 其他为要增减的数量
     */
    public void changeQty(CartGoodsPromotion goodsInfo, String isAdd) {
        // A combo row (WEBPROMC) changes its kit quantity, and every other row changes the item's
        // own quantity. "1" adds one, "-1" subtracts one but stops at 0, and any other string is
        // parsed and added. For example, 4 with "3" gives 7, and 0 with "-1" gives 0.
        int qty;
        boolean isCombo;
        CartGoodsInfo info = goodsInfo.getGoodsInfo();
        if (goodsInfo.getPromotionInfo() != null && "WEBPROMC".equals(goodsInfo.getPromotionInfo().getMasCode())) {
            qty = goodsInfo.getPromotionInfo().getKitUomQty();
            isCombo = true;
        } else {
            qty = info.getUomQty();
            isCombo = false;
        }
        int targetQty;
        switch (isAdd) {
            case "1":
                targetQty = qty + 1;
                break;
            case "-1":
                targetQty = qty - 1 > 0 ? qty - 1 : 0;
                break;
            default:
                // Integer.valueOf throws NumberFormatException for a non-numeric string.
                targetQty = qty + Integer.valueOf(isAdd);
                break;
        }

        if (isCombo) {
            // The new kit quantity is written to this row and then spread to all rows of the same
            // combo.
            goodsInfo.getPromotionInfo().setKitUomQty(targetQty);
            updateComboQty(goodsInfo, targetQty);
        } else {
            info.setUomQty(targetQty);
        }
        // Redraws the list so that the num text shows the new quantity.
        notifyDataSetChanged();
    }

    private void updateComboQty(CartGoodsPromotion goodsInfo, int targetQty) {
        // Walks every child of every group and sets the kit quantity on each WEBPROMC row whose
        // masPkNo equals the given row's, so one combo shows the same quantity wherever it
        // appears.
        for (int i = 0; i < stocksList.size(); i++) {
            int size = stocksList.get(i).getGoodsPromotionList().size();
            for (int j = 0; j < size; j++) {
                CartGoodsPromotion goods = stocksList.get(i).getGoodsPromotionList().get(j);
                if (goods.getPromotionInfo() != null
                        && "WEBPROMC".equals(goods.getPromotionInfo().getMasCode())
                        && goods.getPromotionInfo().getMasPkNo().equals(goodsInfo.getPromotionInfo().getMasPkNo())) {
                    goods.getPromotionInfo().setKitUomQty(targetQty);
                }
            }
        }
    }

    /**
     * 选中或者取消
     */
    public void toggleChecked(int groupPosition, int childPosition) {
        // Flips the flag between "Y" and "N", and any value other than "Y", null included, becomes
        // "Y". The redraw then updates the checkbox.
        CartGoodsPromotion cartGoodsPromotion = stocksList.get(groupPosition).getGoodsPromotionList().get(childPosition);
        if ("Y".equals(cartGoodsPromotion.getGoodsInfo().getIsChecked())) {
            cartGoodsPromotion.getGoodsInfo().setIsChecked("N");
        } else {
            cartGoodsPromotion.getGoodsInfo().setIsChecked("Y");
        }
        notifyDataSetChanged();
    }
}
