/*
 * Shows products in a RecyclerView, each row with an image, a price, a name and an add button.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder. createHolder
 * looks up the row views by id and makes the adapter the row's click handler. bindHolder fills the
 * views and stores the product as the row's tag, which onClick reads and passes to the item-click
 * listener if one is set. A button tap goes through onAddToCartClick to the AddShopCartClick
 * callback given to setAddShopCartClick. The product list is kept as the reference passed to the
 * constructor, and getItemCount reads its size.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welribex.b2bclient.network.model.ProductsInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.List;

public class HotShopAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<ProductsInfo.DataBean.ProductBean> products;
    private OnRecyclerViewItemClickListener itemClickListener = null;
    private AddShopCartClick addShopCartClick;

    public HotShopAdapter(List<ProductsInfo.DataBean.ProductBean> products, Context context) {
        this.products = products;
        this.context = context;
    }

    // 定义接口
    public interface AddShopCartClick {
        void onAddShopCart(ProductsInfo.DataBean.ProductBean goods);
    }


    /**
     * Inflating with the parent and false takes layout params from the RecyclerView without
     * attaching the view, since RecyclerView attaches rows itself. The adapter is the one click
     * listener shared by every row, and the rows are told apart later by their tags.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_shop_info_hot, parent, false);
        Holder holder = new Holder(view);
        holder.hotImage = (ImageView) view.findViewById(R.id.item_hot_image_iv);
        holder.priceText = (TextView) view.findViewById(R.id.item_hot_price_tv);
        holder.nameText = (TextView) view.findViewById(R.id.item_hot_name);
        holder.addButton = (Button) view.findViewById(R.id.similar_shop_add_btn);
        view.setOnClickListener(this);
        return holder;
    }


    /**
     * Passes the product bound to the tapped row to the callback given to setAddShopCartClick.
     */
    void onAddToCartClick(ProductsInfo.DataBean.ProductBean userGoods, View view) {
        addShopCartClick.onAddShopCart(userGoods);
    }
    public void setAddShopCartClick(AddShopCartClick addShopCartClick) {
        this.addShopCartClick = addShopCartClick;
    }
    /**
     * The button listener is set again on every bind, so a recycled holder calls back with the
     * product at its current position rather than the one it first showed.
     */
    public void bindHolder(Holder holder, int position) {
        ProductsInfo.DataBean.ProductBean product = products.get(position);
        GlideHelper.buildImageRequest(context, product.urls).into(holder.hotImage);
        holder.priceText.setText("￥" + String.valueOf(product.price));
        holder.nameText.setText(product.shopName);
        holder. addButton.setOnClickListener(view -> {
            onAddToCartClick(product, view);
        });

        // onClick hands this tag to the item-click listener, so it has to be set on every bind to
        // track the row's current product.
        holder.itemView.setTag(product);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast relies on bindHolder tagging each row view with a ProductBean.
            itemClickListener.onItemClick(v, (ProductsInfo.DataBean.ProductBean) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Its view fields are filled by hand in createHolder rather than by annotation binding.
     */
    class  Holder extends RecyclerView.ViewHolder {
      private   ImageView hotImage;
        private    TextView priceText;
        private     TextView nameText;
        private  Button addButton;

        public Holder(View view) {
            super(view);
        }



    }
}
