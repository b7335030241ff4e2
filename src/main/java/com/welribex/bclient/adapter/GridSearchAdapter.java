/*
 * Shows search results as grid cells, each with controls to change that item's buy count. bindShop
 * fills the image, name, description, count and, for logged-in users, the price. It then uses
 * updateBuyState to show either a lone add image or the count controls, and hooks five controls to
 * SearchClickLister callbacks. Each callback gets the item and the row's count views, so the
 * handler can update the row without a rebind. Taps on the whole row go through onClick to the
 * OnRecyclerViewItemClickListener, with the item as the tag. The adapter holds the caller's list
 * itself rather than a copy.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 */
public class GridSearchAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Refers to the list the caller passed, so clear and setShops act on that list directly.
     */
    private List<SearchShopInfo> shops;

    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Must be set before any control is tapped, because the handlers in bindShop call it without a
     * null check.
     */
    public SearchClickLister clickListener;

    private boolean enabled = false;

    public GridSearchAdapter(Context context) {
        // Starts with an empty list of its own.
        this(context, new ArrayList<SearchShopInfo>());
    }

    /**
     * Stores the reference as given; later changes the caller makes show up after the next notify.
     */
    public GridSearchAdapter(Context context, List<SearchShopInfo> shops) {
        this.shops = shops;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShop((Holder) holder, position);
    }

    /**
     * The row click goes to onClick; the inner buttons get their own handlers in bindShop.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.item_search_grid_layout, parent, false);
        Holder holder = new Holder(viewGroup);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Empties the caller's list as well, since the adapter shares it.
     */
    public void clear() {
        shops.clear();
        notifyDataSetChanged();
    }

    public void bindShop(final Holder holder, final int position) {
        // Final so the anonymous listeners below can capture this item.
        final SearchShopInfo info = shops.get(position);
        GlideHelper.buildImageRequest(context, info.urls)
                .into(holder.shopImage);

        // The null is replaced on the item itself, so the change stays in the list after this
        // bind.
        if (info.exp == null) {
            info.exp = "";
        }

        holder.shopName.setText(info.shopName);
        holder.describeTv.setText(info.modle);
        holder.buyCount.setText(String.valueOf(info.buyCount));
        updateBuyState(info, holder);
        if (UserBusiness.isLoggedIn()) {
            // The price is written only when the user is logged in; for example, 12.5 shows as
            // "￥12.50".
            holder.price.setText(String.format("￥%1$.2f", info.price));
        }
        // A null goodsNum counts as "0". A value that is not a number makes Double.valueOf throw
        // NumberFormatException.
        Double goodsNum = Double.valueOf(info.goodsNum == null ? "0": info.goodsNum);
        // Zero or less, e.g. "0" or "-1", shows the no-stock label, while "5" hides it.
        if(goodsNum<= 0){
            holder.noEffectsTv.setVisibility(View.VISIBLE);
        } else {
            holder.noEffectsTv.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind, so a recycled holder calls back with its
        // current item. position is the value captured at bind time.
        holder.onlyAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other callbacks, onShopClick gets no position.
                clickListener.onShopClick(info,holder.buyCount,holder.onlyAddImage,holder.numLayout);
            }
        });
        holder.addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAddToCart(position, info,holder.buyCount,holder.onlyAddImage,holder.numLayout);
            }
        });

        holder.addShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAdd(position, info,holder.buyCount,holder.onlyAddImage,holder.numLayout);
            }
        });

        holder.subShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSubtract(position, info,holder.buyCount,holder.onlyAddImage,holder.numLayout);
            }
        });

        holder.buyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCountClick(position, info,holder.buyCount,holder.onlyAddImage,holder.numLayout);
            }
        });

        // Read by onClick when the whole row is tapped.
        holder.itemView.setTag(info);
    }

    /**
     * A count of 0 shows only the add image; any other count shows the number controls. INVISIBLE
     * still takes up layout space, so the row keeps its size when the two swap.
     */
    private void updateBuyState(final SearchShopInfo info, final Holder holder) {
        if(info.buyCount == 0){
            holder.onlyAddImage.setVisibility(View.VISIBLE);
            holder.numLayout.setVisibility(View.INVISIBLE);
        }else{
            holder.onlyAddImage.setVisibility(View.INVISIBLE);
            holder.numLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(SearchClickLister clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the reference rather than copying, then rebinds all rows.
     */
    public void setShops(List<SearchShopInfo> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    /**
     * Passes the tapped row and the SearchShopInfo tagged on it in bindShop.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Each callback receives the row's count text, add image and number layout, so it can change
     * the count and toggle between the two views itself.
     */
    public interface SearchClickLister {
        void onAddToCart(int position, SearchShopInfo info, TextView buyCountTv, ImageView onlyAddImage, LinearLayout numLayout);

        void onShopClick(SearchShopInfo info, TextView buyCountTv, ImageView onlyAddImage, LinearLayout numLayout);

        void onSubtract(int position, SearchShopInfo info, TextView buyCountTv, ImageView onlyAddImage, LinearLayout numLayout);

        void onAdd(int position, SearchShopInfo info, TextView buyCountTv, ImageView onlyAddImage, LinearLayout numLayout);

        void onCountClick(int position, SearchShopInfo info, TextView buyCountTv, ImageView onlyAddImage, LinearLayout numLayout);
    }

    /**
     * Finds every view by id once per holder, so bindShop only sets content and listeners.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageButton addShopBtn;

        private ImageButton addCartBtn;

        private TextView buyCount;

        private ImageView shopImage;

        private TextView shopName;

        private TextView price;

        private ImageButton subShopBtn;

        private TextView noEffectsTv;

        ImageView onlyAddImage;
        LinearLayout numLayout;
        private final TextView describeTv;

        public Holder(View view) {
            super(view);

            addShopBtn = (ImageButton) view.findViewById(R.id.item_searchresult_addshop_ib);
            addCartBtn = (ImageButton) view.findViewById(R.id.item_searchresult_addshopcar_ib);
            buyCount = (TextView) view.findViewById(R.id.item_searchresult_buycount);
            shopImage = (ImageView) view.findViewById(R.id.item_search_result_shopimage_iv);
            shopName = (TextView) view.findViewById(R.id.item_search_result_shopname_tv);
            price = (TextView) view.findViewById(R.id.item_searchresult_price_tv);
            subShopBtn = (ImageButton) view.findViewById(R.id.item_searchresult_subshop_ib);
            noEffectsTv = (TextView) view.findViewById(R.id.item_search_result_noeffects_tv);
            describeTv = (TextView) view.findViewById(R.id.item_search_result_describe_tv);

            onlyAddImage = (ImageView) view.findViewById(R.id.item_search_result_only_add_iv);
            numLayout = (LinearLayout) view.findViewById(R.id.item_search_result_num_ll);
        }
    }
}
