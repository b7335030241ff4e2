/*
 * Lists the goods of one order in a RecyclerView, each row with a name, a unit price, a spec
 * summary with quantity, a thumbnail and an add-to-cart button. setItems replaces the whole list
 * and refreshes. createHolder inflates a row and makes the adapter its click handler, and
 * bindHolder fills the row through bindItem and tags it with its OrderItemInfo2. A row tap reaches
 * onClick, which passes that tag to the item-click listener if one is set. A cart tap goes through
 * onAddCartClick to the ClickListener given to setCartListener.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.b2bclient.network.model.OrderItemInfo2;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsGoodsListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called.
     */
    private List<OrderItemInfo2> items = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OrderDetailsGoodsListAdapter.ClickListener cartListener;


    public OrderDetailsGoodsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    public interface ClickListener {
        public void onAddCart(OrderItemInfo2 productSpecDto);
    }

    public OrderDetailsGoodsListAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) View.inflate(parent.getContext(), R.layout.item_order_orderitem, null);
        OrderDetailsGoodsListAdapter.ViewHolder holder = new OrderDetailsGoodsListAdapter.ViewHolder(itemView);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Only the item reaches the listener. It is the item captured for that row the last time
     * bindItem ran.
     */
    void onAddCartClick(OrderItemInfo2 productSpecDto, View view) {
        cartListener.onAddCart(productSpecDto);
    }

    public void setCartListener(OrderDetailsGoodsListAdapter.ClickListener cartListener) {
        this.cartListener = cartListener;
    }

    public void bindHolder(OrderDetailsGoodsListAdapter.ViewHolder holder, int position) {
        OrderItemInfo2 itemInfo = items.get(position);
        bindItem(holder, itemInfo);
        // The tag is the same item bindItem just drew, and onClick hands it to the item-click
        // listener.
        holder.itemView.setTag(items.get(position));
    }

    public void bindItem(OrderDetailsGoodsListAdapter.ViewHolder holder, OrderItemInfo2 items) {
        holder.vGoodsName.setText(items.stkName);
        // A null or empty netPrice counts as zero. Otherwise it must parse as a number, and it is
        // shown with two decimals after the yuan sign, so "8.5" becomes ￥8.50.
        holder.vGoodsPrice.setText(String.format("￥%1$.2f", Double.parseDouble(TextUtils.isEmpty(items.netPrice) ? "0" : items.netPrice)));

        // Builds "name:value " for each spec in order and stays empty when specValues is null. For
        // example, colour red and size L give "colour:red size:L ", which the format then follows
        // with a space, "×" and uomQty, giving "colour:red size:L  ×2".
        String stringBuilder = "";
        if (items.specValues != null) {
            for (OrderItemInfo2.SpecValue attr : items.specValues) {
                stringBuilder += attr.getSPEC_NAME() + ":" + attr.getSPEC_VALUE() + " ";
            }
        }
        holder.vGoodsStandard.setText(String.format("%s ×%s", stringBuilder, items.uomQty));

        GlideHelper.buildImageRequest(context, items.productThumbnail).into(holder.vGoodsImg);
        // Set on each bind so that a recycled row's button reports the item it now shows.
        holder.vAddCart.setOnClickListener(v -> {
            onAddCartClick(items, v);
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show only after another refresh.
     */
    public void setItems(List<OrderItemInfo2> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_order_goods_name)
        public TextView vGoodsName;
        @Bind(R.id.item_order_goods_price)
        public TextView vGoodsPrice;

        @Bind(R.id.item_order_goods_standard)
        public TextView vGoodsStandard;
        @Bind(R.id.item_order_is_hava)
        public TextView vIsHava;
        @Bind(R.id.item_order_goods_img)
        public ImageView vGoodsImg;
        @Bind(R.id.item_order_add_cart)
        public Button vAddCart;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
