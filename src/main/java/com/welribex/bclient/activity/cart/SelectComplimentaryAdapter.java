/*
 * Shows a RecyclerView list of complimentary gifts, each row with a quantity stepper, and keeps
 * the chosen quantity in each item's stkQty. Two limits apply. Each item may not exceed min(count,
 * surplusCount), and the sum of stkQty over all items may not exceed maxCount. The add and delete
 * buttons and updateQuantity change stkQty and refresh the rows. getTotalQty, getTotalAvailable
 * and toSelectedJson read the quantities back from the same items list. Taps on the quantity text
 * go to the optional OnClickListener.
 */
package com.welribex.bclient.activity.cart;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartComplimentary;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectComplimentaryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CartComplimentary> items = new ArrayList<>();
    /**
     * Upper bound on the sum of stkQty across all items, shown in the limit toast.
     */
    private int maxCount;

    public SelectComplimentaryAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_select_complimentary, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem(((ViewHolder) holder), position);
    }

    public void bindItem(ViewHolder holder, int position) {
        final CartComplimentary complimentary = items.get(position);
        //商品名
        holder.mName.setText(complimentary.getName());
        // The per-item limit is the smaller of count and surplusCount; for example, count 5 and
        // surplusCount 3 give 3.
        int count = Math.min(complimentary.getCount(), complimentary.getSurplusCount());
        //库存
        SpannableString msp = new SpannableString(context.getString(R.string.residue_count, count));
        // Colours red the characters starting at index 5, one per digit of count; for example,
        // count 12 colours indexes 5 and 6. This matches the text only if the residue_count string
        // places the number at offset 5.
        msp.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + String.valueOf(count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mRepertoryCount.setText(msp);
        Glide.with(context)
                .load(complimentary.getUrl())
            .placeholder(R.drawable.ic_default_place)
            .into(holder.mImg);
        if (count > 0) {
            //有库存时隐藏阴影
            holder.mShadeView.setVisibility(View.GONE);
        } else {
            //无库存时显示阴影
            holder.mShadeView.setVisibility(View.VISIBLE);
        }

        updateButtons(holder, complimentary);

        holder.num.setText(String.valueOf(complimentary.getStkQty()));
        // Listeners are reset on every bind, so a recycled holder always acts on the item at its
        // current position.
        holder.num.setOnClickListener(view -> onNumClick(complimentary, view));
        holder.del.setOnClickListener(view -> onDelClick(complimentary, holder, view));
        holder.add.setOnClickListener(view -> onAddClick(complimentary, holder, view));
    }

    void onNumClick(CartComplimentary complimentary, View view) {
        if (null != listener) {
            listener.onComplimentaryClick(complimentary);
        }
    }

    /**
     * The button is disabled at stkQty 0 by updateButtons, which keeps this decrement from going
     * below zero. notifyDataSetChanged rebinds every row.
     */
    void onDelClick(CartComplimentary complimentary, ViewHolder holder, View view) {
        complimentary.setStkQty(complimentary.getStkQty() - 1);
        updateButtons(holder, complimentary);
        notifyDataSetChanged();
    }

    /**
     * Only the overall maxCount is checked here. The per-item limit is enforced by updateButtons
     * disabling the add button once stkQty reaches it.
     */
    void onAddClick(CartComplimentary complimentary, ViewHolder holder, View view) {
        if (canAddMore()) {
            complimentary.setStkQty(complimentary.getStkQty() + 1);
            notifyDataSetChanged();
        } else
            T.show(context.getString(R.string.alert_select_complimentary_limit, maxCount));

        updateButtons(holder, complimentary);
    }

    /**
     * Enables or disables the delete and add buttons from the current stkQty. For example, with a
     * limit of 3, qty 0 disables delete and qty 3 disables add. Reaching maxCount does not disable
     * add; that case is caught by canAddMore instead.
     */
    private void updateButtons(ViewHolder holder, CartComplimentary complimentary) {
        holder.num.setText(String.valueOf(complimentary.getStkQty()));
        if (complimentary.getStkQty() <= 0) {
            holder.del.setClickable(false);
            holder.del.setEnabled(false);
        } else {
            holder.del.setClickable(true);
            holder.del.setEnabled(true);
        }

        int count = Math.min(complimentary.getCount(), complimentary.getSurplusCount());
        if (complimentary.getStkQty() >= count) {
            holder.add.setClickable(false);
            holder.add.setEnabled(false);
        } else {
            holder.add.setClickable(true);
            holder.add.setEnabled(true);
        }
    }

    /**
     * A null or empty list is ignored, so the previously shown items stay in place.
     */
    public void setItems(List<CartComplimentary> list) {
        if (list == null || list.isEmpty())
            return;

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 用于控制Items的选中状态
     */
    public void updateQuantity(CartComplimentary selectedItem, int qty) {

        int position = 0;
        int total = 0;

        // Builds the total as it would be after the change: the proposed qty for the item whose id
        // matches, plus the current stkQty of all the others. For example, with maxCount 5 and
        // other items at 2 and 1, qty 2 gives 5 and is accepted, while qty 3 gives 6 and is
        // rejected.
        for (int i = 0; i < items.size(); i++) {
            CartComplimentary item = items.get(i);
            if (item.getId().equals(selectedItem.getId())) {
                total += qty;
                position = i;
            } else {
                total += item.getStkQty();
            }
        }

        // A total equal to maxCount is allowed. The quantity must also stay within the item's own limit.
        int itemLimit = Math.min(selectedItem.getCount(), selectedItem.getSurplusCount());
        // A negative qty is rejected as well. The toast always shows maxCount, even when the
        // item's own limit is the reason for the rejection.
        if (qty >= 0 && qty <= itemLimit && total <= maxCount) {
            selectedItem.setStkQty(qty);
            // 只有当验证通过后，才更新
            items.set(position, selectedItem);
            // Only the changed row is refreshed, unlike the click handlers, which refresh the
            // whole list.
            notifyItemChanged(position);
        } else {
            T.show(context.getString(R.string.alert_select_complimentary_limit, maxCount));
        }
    }

    /**
     * Uses a strict less-than so that adding one more keeps the total at or below maxCount.
     */
    private boolean canAddMore() {
        int total = 0;

        for (int i = 0; i < items.size(); i++) {
            CartComplimentary item = items.get(i);
            total += item.getStkQty();
        }

        return total < maxCount;
    }

    public int getTotalQty() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            CartComplimentary item = items.get(i);
            total += item.getStkQty();
        }

        return total;
    }

    /**
     * Sums each item's own limit, min(count, surplusCount), without applying maxCount.
     */
    public int getTotalAvailable() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            CartComplimentary item = items.get(i);
            int count = Math.min(item.getCount(), item.getSurplusCount());
            total += count;
        }

        return total;
    }

    /**
     * Builds a JSON array with one entry per item whose stkQty is above zero. Each entry has
     * goodsId and stkQty, both as strings, for example {"goodsId": id, "stkQty": "2"}.
     */
    public String toSelectedJson() {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            CartComplimentary item = items.get(i);
            if (item.getStkQty() > 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("goodsId", item.getId());
                map.put("stkQty", String.valueOf(item.getStkQty()));
                list.add(map);
            }
        }

        return JSONUtils.toJson(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //商品图片
        @Bind(R.id.goods_image)
        ImageView mImg;
        //商品名字
        @Bind(R.id.name)
        TextView mName;
        //商品库存
        @Bind(R.id.repertory_count)
        TextView mRepertoryCount;
        //阴影
        @Bind(R.id.shade_view)
        View mShadeView;

        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; onNumClick does nothing while it is null.
     */
    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        /**
         * Called with the row's item when its quantity text is tapped.
         */
        void onComplimentaryClick(CartComplimentary complimentary);
    }
}
