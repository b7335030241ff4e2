/*
 * Shows home-page product cards in a grid, in one of two modes fixed at construction. TYPE_NEW
 * reads netPrice and shopNameForNew; any other type reads fromPrice and shopNameForSpecia.
 * bindHolder fills each card and routes the plus, minus, count and cart views to incrementCount,
 * decrementCount, onCountClick and addToCart. Plus, minus and cart need a logged-in user and
 * otherwise open LoginActivity. Plus and minus change IndexShopInfo.count in place and update the
 * card text, while count taps and cart adds go to the IndexGridiewListener. Tapping the card
 * reports its tagged IndexShopInfo to the item listener.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.bclient.Constants;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.IndexShopInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.List;

public class ShopGridViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Values for the constructor's type argument. Only TYPE_NEW is ever compared against, so
     * TYPE_SPECIAL and any other value take the special branch.
     */
    public static int TYPE_NEW = 1;
    public static int TYPE_SPECIAL = 2;

    /**
     * Called for count taps and for cart adds by a logged-in user, so it must be set before those
     * views are tapped.
     */
    private IndexGridiewListener gridListener;

    private Context context;

    private int type;

    private OnRecyclerViewItemClickListener itemClickListener;

    private List<IndexShopInfo> shops;

    public ShopGridViewAdapter(List<IndexShopInfo> list, Context context, int type) {
        this.shops = list;
        this.context = context;
        this.type = type;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_index_shop, null, false);
        Holder holder = new Holder(view);
        // Child views are looked up once here, so bindHolder, which runs on every recycle, only
        // has to fill them.
        holder.image = (ImageView) view.findViewById(R.id.item_index_shop_image_iv);
        holder.nameText = (TextView) view.findViewById(R.id.item_index_shop_name_tv);
        holder.addButton = (ImageButton) view.findViewById(R.id.item_index_shop_addshop_ib);
        holder.countText = (TextView) view.findViewById(R.id.item_index_shop_buycount);
        holder.subButton = (ImageButton) view.findViewById(R.id.item_index_shop_subshop_ib);
        holder.priceText = (TextView) view.findViewById(R.id.item_index_shop_price_tv);
        holder.oldPriceText = (TextView) view.findViewById(R.id.item_index_shop_oldprice_tv);
        holder.subShopCartButton = (ImageButton) view.findViewById(R.id.item_index_shop_subshopcar_ib);
        holder.noEffectsView= (ImageView) view.findViewById(R.id.item_index_noeffects_tv);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    class Holder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView nameText;
        private ImageButton addButton;
        private TextView countText;
        private ImageButton subButton;

        private TextView priceText;
        private TextView oldPriceText;

        private ImageButton subShopCartButton;
        private ImageView noEffectsView;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface IndexGridiewListener {
        void onCountClick(int position, IndexShopInfo info, TextView countText);

        void onAddToCart(int position, IndexShopInfo info, TextView countText);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(final Holder holder, final int position) {
        final IndexShopInfo info = shops.get(position);

        GlideHelper.buildImageRequest(context, info.urlAddr).into(holder.image);

        holder.countText.setText(String.valueOf(info.count));

        // Both prices are shown only to a logged-in user. Otherwise they are hidden, and their old
        // text is not cleared.
        if (UserBusiness.isLoggedIn()) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.oldPriceText.setVisibility(View.VISIBLE);

            if (type == TYPE_NEW) {
                // The current price has no currency sign and two decimals, e.g. "8" shows as 8.00.
                // The list price below gets the currency sign and a strike-through.
                holder.priceText.setText(String.format("%1$.2f", Double.valueOf(info.netPrice)));
            } else {
                holder.priceText.setText(String.format("%1$.2f", Double.valueOf(info.fromPrice)));
            }
            holder.oldPriceText.setText(String.format("\uffe5%1$.2f", Double.valueOf(info.listPrice)));
            // OR-ing the flag into the existing flags keeps the paint's other settings, and
            // repeating it on rebind changes nothing.
            holder.oldPriceText.getPaint().setFlags(holder.oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间画线。
        } else {
            holder.priceText.setVisibility(View.INVISIBLE);
            holder.oldPriceText.setVisibility(View.INVISIBLE);
        }

        if (type == TYPE_NEW) {
            holder.nameText.setText(info.shopNameForNew);
        } else {
            holder.nameText.setText(info.shopNameForSpecia);
        }

        holder.addButton.setOnClickListener(v -> incrementCount(info, holder, v));
        // Out of stock means stock_r below 1. The sold-out marker shows and the count text reads 1
        // whatever info.count holds. The plus button stays wired in both cases.
        if (info.stock_r < 1) {
            holder.noEffectsView.setVisibility(View.VISIBLE);
            holder.countText.setText("1");
        } else {
            holder.noEffectsView.setVisibility(View.GONE);
        }

        holder.subButton.setOnClickListener(v -> decrementCount(info, holder, v));

        // The position captured here is the one at bind time and is passed to the listener
        // unchanged.
        holder.countText.setOnClickListener(v -> onCountClick(position, info, holder, v));

        holder.subShopCartButton.setOnClickListener(v -> addToCart(position, info, holder, v));

        holder.itemView.setTag(info);
    }

    /**
     * 添加到购物车
     */
    void addToCart(int position, IndexShopInfo info, Holder holder, View popupView) {
        // Guests are sent to LoginActivity and the listener is not called.
        if (UserBusiness.isLoggedIn()) {
            gridListener.onAddToCart(position, info, holder.countText);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 点击购买数量
     */
    void onCountClick(int position, IndexShopInfo info, Holder holder, View popupView) {
        // Not gated on login, unlike the plus, minus and cart actions.
        gridListener.onCountClick(position, info, holder.countText);
    }

    /**
     * 减少数量
     */
    void decrementCount(IndexShopInfo info, Holder holder, View popupView) {
        if (UserBusiness.isLoggedIn()) {
            // Keeps count at 1 or more: from 2 it drops to 1, and at 1 the tap does nothing.
            if(info.count>1){
                info.count--;
                holder.countText.setText(String.valueOf(info.count));
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 增加数量
     */
    void incrementCount(IndexShopInfo info, Holder holder, View popupView) {
        if (UserBusiness.isLoggedIn()) {
            // Caps count at Constants.MAX_QUANTITY. The increment runs only while count is below
            // the cap, so the last step lands exactly on it.
            if(info.count<Constants.MAX_QUANTITY){
                info.count++;
                holder.countText.setText(String.valueOf(info.count));
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    public void setGridListener(IndexGridiewListener gridListener) {
        this.gridListener = gridListener;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }
}
