/*
 * Shows shop search results in a RecyclerView, one item_searchresult row per SearchShopInfo.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder. bindHolder
 * fills the image, name, model text, buy count, price and stock marker. It then wires the row's
 * add icon, add-to-cart, plus, minus and count views to the SearchClieckLister set through
 * setClickListener. A tap on the row itself goes to onClick, which passes the SearchShopInfo
 * stored as the row's tag to the OnRecyclerViewItemClickListener. The result list is held by
 * reference, so setShops and clear act on the caller's list and then refresh every row.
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
import com.welribex.bclient.utils.AnimManager;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter implements View.OnClickListener, AnimManager.AnimCallBack {

    private Context context;
    private List<SearchShopInfo> shops;
    /**
     * Receives every per-button action from bound rows. The handlers in bindHolder call it without
     * a null check, so it must be set before any button in a row can be tapped.
     */
    public SearchClieckLister clickListener;

    private OnRecyclerViewItemClickListener itemClickListener;

    private boolean editable = false;

    public SearchAdapter(Context context) {
        // Starts from a fresh mutable list, so clear() can empty it before any setShops call.
        this(context, new ArrayList<SearchShopInfo>());
    }

    public SearchAdapter(Context context, List<SearchShopInfo> shops) {
        // The list is kept, not copied, so changes the caller makes later show up after the next
        // notify.
        this.shops = shops;
        this.context = context;

    }

    public void setShops(List<SearchShopInfo> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    /**
     * Switches between the lone add icon and the quantity controls. A buyCount of 0 shows only the
     * add icon; any other value shows the minus/count/plus layout. INVISIBLE rather than GONE
     * keeps the space of the hidden view, so the row does not reflow when the state flips.
     */
    private void updateBuyState(SearchShopInfo info, Holder holder) {
        if (info.buyCount == 0) {
            holder.onlyAddView.setVisibility(View.VISIBLE);
            holder.numLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.onlyAddView.setVisibility(View.INVISIBLE);
            holder.numLayout.setVisibility(View.VISIBLE);
        }
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row root's layout parameters
        // are resolved while RecyclerView does the adding.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_searchresult, parent, false);
        Holder holder = new Holder(view);
        // One adapter-wide listener serves all rows and tells them apart by the tag that
        // bindHolder sets.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    class Holder extends RecyclerView.ViewHolder {

        private final TextView describeText;

        private ImageButton addShopButton;
        private TextView buyCountText;
        private ImageButton addToCartButton;
        private ImageView shopImage;
        private TextView shopNameText;
        private ImageButton subShopButton;
        private TextView priceText;
        private TextView noEffectsText;// 无效果

        ImageView onlyAddView;
        LinearLayout numLayout;// 控制数量的layout

        public Holder(View itemView) {
            super(itemView);

            addShopButton = (ImageButton) itemView.findViewById(R.id.item_searchresult_addshop_ib);
            addToCartButton = (ImageButton) itemView.findViewById(R.id.item_searchresult_addshopcar_ib);
            buyCountText = (TextView) itemView.findViewById(R.id.item_searchresult_buycount);
            shopImage = (ImageView) itemView.findViewById(R.id.item_search_result_shopimage_iv);
            shopNameText = (TextView) itemView.findViewById(R.id.item_search_result_shopname_tv);
            priceText = (TextView) itemView.findViewById(R.id.item_searchresult_price_tv);
            subShopButton = (ImageButton) itemView.findViewById(R.id.item_searchresult_subshop_ib);
            noEffectsText = (TextView) itemView.findViewById(R.id.item_search_result_noeffects_tv);
            describeText = (TextView) itemView.findViewById(R.id.item_search_result_describe_tv);
            onlyAddView = (ImageView) itemView.findViewById(R.id.item_search_result_only_add_iv);
            numLayout = (LinearLayout) itemView.findViewById(R.id.item_search_result_num_ll);
        }
    }

    public void clear() {
        // Empties the shared list in place, so a list passed to the constructor or to setShops is
        // also cleared for its owner.
        shops.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(SearchClieckLister clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each callback gets the row's count text, add icon and quantity layout. The handler can then
     * change the count and toggle between the add icon and the quantity layout in place, without a
     * rebind.
     */
    public interface SearchClieckLister {
        void onOnlyAdd(SearchShopInfo info, TextView buyCount, ImageView add, LinearLayout numLayout);

        void onAddToCart(int position, SearchShopInfo info, TextView buyCount, ImageView add, LinearLayout numLayout);

        void onAddShop(int position, SearchShopInfo info, TextView buyCount, ImageView add, LinearLayout numLayout);

        void onSubShop(int position, SearchShopInfo info, TextView buyCount, ImageView add, LinearLayout numLayout);

        void onCountClick(int position, SearchShopInfo info, TextView buyCount, ImageView add, LinearLayout numLayout);
    }

    public void bindHolder(final Holder holder, final int position) {
        // position comes from RecyclerView and must be inside shops. The handlers below capture
        // this position and info as they are at bind time.
        final SearchShopInfo info = shops.get(position);

        GlideHelper.buildImageRequest(context, info.urls).into(holder.shopImage);

        // A null exp is replaced with an empty string on the shared object itself, so other
        // holders of the same SearchShopInfo see the change.
        if (info.exp == null) {
            info.exp = "";
        }

        holder.shopNameText.setText(info.shopName);
        holder.describeText.setText(info.modle);

        holder.buyCountText.setText(String.valueOf(info.buyCount));
        updateBuyState(info, holder);

        //只有登录后才有价格信息
        if (UserBusiness.isLoggedIn()) {
            // price is parsed as a double and shown with two decimals after the fullwidth currency
            // sign, e.g. "12.5" becomes ￥12.50. A non-numeric string makes Double.valueOf throw.
            holder.priceText.setText(String.format("\uffe5%1$.2f", Double.valueOf(info.price)));
        }

        // A null goodsNum counts as "0", so a missing stock value shows the no-effects text. For
        // example, "0" or "-1" shows it and "3" hides it. Both branches set visibility because
        // rows are recycled.
        if (Double.valueOf(info.goodsNum == null ? "0" : info.goodsNum) <= 0) {
            holder.noEffectsText.setVisibility(View.VISIBLE);
        } else {
            holder.noEffectsText.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row does not keep handlers for a
        // previous item.
        holder.onlyAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onOnlyAdd(info, holder.buyCountText, holder.onlyAddView, holder.numLayout);
            }
        });

        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAddToCart(position, info, holder.buyCountText, holder.onlyAddView, holder.numLayout);
            }
        });

        holder.addShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAddShop(position, info, holder.buyCountText, holder.onlyAddView, holder.numLayout);
            }
        });

        holder.subShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSubShop(position, info, holder.buyCountText, holder.onlyAddView, holder.numLayout);
            }
        });

        holder.buyCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCountClick(position, info, holder.buyCountText, holder.onlyAddView, holder.numLayout);

            }
        });

        // onClick hands this tag to the item listener, so it must point at this row's current
        // item.
        holder.itemView.setTag(info);

    }

    @Override
    public void onFinish(String text) {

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

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Row taps are dropped while no item listener is set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

}
