/*
 * Shows cart goods as image tiles in a RecyclerView. Each holder is created with the adapter as
 * its item-click handler. Each bind loads the item's image, tags the item view with its
 * CartGoodsInfo and hooks the image to the ShoppingClickListener. A tap on the item forwards that
 * tag to the OnRecyclerViewItemClickListener, while a tap on the image reports the bound position.
 * setGoodsList replaces the held list and redraws every row.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.CartGoodsInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public interface ShoppingClickListener {
        void onShoppingItemSelected(int position);
    }

    private Context context;
    private List<CartGoodsInfo> goodsList;

    private OnRecyclerViewItemClickListener itemClickListener;

    public ShoppingClickListener shoppingClickListener;

    public ShoppingListAdapter(Context context) {
        goodsList = new ArrayList<CartGoodsInfo>();
        this.context = context;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the RecyclerView without attaching, so the item root's layout params
        // apply.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_shopping_list, parent, false);
        Holder holder = new Holder(view);
        // Every item view routes taps to onClick, which forwards whatever tag bindHolder later
        // puts on the view.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Passes on only the position captured when the row was bound; the view argument is not used.
     */
    void onShoppingItemClick(int position, View view) {
        shoppingClickListener.onShoppingItemSelected(position);
    }

    public void bindHolder(Holder holder, final int position) {
        CartGoodsInfo cartGoodsInfo = goodsList.get(position);
        GlideHelper.buildImageRequest(context, cartGoodsInfo.getImageUrl()).into(holder.imageView);
        // A clickable image takes the tap itself, so touching the image reaches this listener
        // rather than the item click. The position is captured per bind, so the full rebind after
        // setGoodsList refreshes it.
        holder.imageView.setOnClickListener(view->{
            onShoppingItemClick(position,view);
        });
        // This tag is the object onClick hands to the item-click listener as the clicked item.
        holder.itemView.setTag(cartGoodsInfo);
    }

    public void setShoppingClickListener(ShoppingClickListener shoppingClickListener) {
        this.shoppingClickListener = shoppingClickListener;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until this is called again.
     */
    public void setGoodsList(List<CartGoodsInfo> promDLIST) {
        goodsList.clear();
        goodsList.addAll(promDLIST);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        bindHolder(holder, position);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = createHolder(parent, viewType);
        return holder;
    }

    /**
     * Looks up the image view once per inflated item, so binds avoid repeated findViewById calls.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_shoppinglist_shopimage_iv);
        }
    }
}
