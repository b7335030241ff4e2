/*
 * Supplies one vlayout section that shows a list of hot products, one row each. A row shows the
 * image, name, format, price, promotion tags, a return-stock icon and the cart quantity, with
 * minus and plus buttons. setProducts loads the list. setCartNums, clearCartQty and updateProduct
 * then change the cart quantities in place and redraw the whole section, and onBindViewHolder
 * rereads the list on every bind. Products are matched by getStkC. Taps on the row, the number,
 * minus or plus are turned into the product at that position and passed to the single
 * OnClickListener; with no listener set, taps do nothing.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.model.HomeHotProducts;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GetUserCartNumsBean;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.view.AutoFlowLayout;
import com.welribex.bclient.view.FlowAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotProductsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and never null. Its contents are replaced only by setProducts and
     * changed in place by the cart methods.
     */
    private List<HomeHotProducts> products = new ArrayList<>();

    /**
     * Given by the caller and returned unchanged, so the caller decides how this section is laid
     * out.
     */
    private LayoutHelper layoutHelper;
    /**
     * Refreshed on every bind and read later, when the promotion-tag adapter builds its tag views.
     */
    private LayoutInflater inflater;

    HotProductsAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Valid only for 0 to size-1; other positions throw from List.get.
     */
    public HomeHotProducts getProduct(int position) {
        return products.get(position);
    }

    /**
     * Replaces only the first product whose code equals the given one, then redraws. With no
     * match, nothing changes and nothing is redrawn. equals is called on each listed product's
     * getStkC, so each of those codes must be non-null.
     */
    public void updateProduct(HomeHotProducts goods) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getStkC().equals(goods.getStkC())) {
                products.set(i, goods);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets every quantity to 0 and redraws, even when the list is empty.
     */
    public void clearCartQty() {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setCartQty(0);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay shown and this method cannot
     * empty the section. Otherwise the items are copied into the adapter's own list.
     */
    public void setProducts(List<HomeHotProducts> products) {
        if (products == null || products.isEmpty()) {
            return;
        }
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * For each cart entry, sets the matching product's quantity and zeroes every product whose
     * code has not yet appeared among the entries. Example with products A, B, C and JSON [A:2,
     * B:3]. Entry A: A becomes 2, B and C become 0. Entry B: A is already in history and keeps 2,
     * B becomes 3, C stays 0. The result is 2, 3, 0. If the parsed list is empty, the loop never
     * runs and the old quantities remain.
     */
    public void setCartNums(String json) {
        List<GetUserCartNumsBean> list = JSONUtils.fromJsonList(json, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        // Collects the codes seen so far, so a later entry does not zero the quantity an earlier
        // entry just set.
        List<String> history = new ArrayList<>(list.size());
        for (GetUserCartNumsBean bean : list) {
            String goodsId = bean.goodsId;
            history.add(goodsId);
            int qty = bean.qty;
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getStkC().equals(goodsId)) {
                    products.get(i).setCartQty(qty);
                } else {
                    if (!history.contains(products.get(i).getStkC()))
                        products.get(i).setCartQty(0);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_products, parent, false);
        return new RecyclerViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates RecyclerViewItemHolder.
        RecyclerViewItemHolder productHolder = (RecyclerViewItemHolder) holder;

        HomeHotProducts product = products.get(position);

        Glide.with(context).load(product.getImgUrl()).placeholder(R.drawable.ic_default_place).into(productHolder.imgSearchgridPic);
        productHolder.tvSearchgridName.setText(TextUtils.isEmpty(product.getName()) ? "" : product.getName());
        String uom = TextUtils.isEmpty(product.getUom()) ? "" : product.getUom();
        String model = TextUtils.isEmpty(product.getModel()) ? "" : product.getModel();
        // A null or empty unit or model becomes an empty string before it is formatted into
        // goods_uom.
        productHolder.tvSearchgridFormat.setText(context.getString(R.string.goods_uom, uom, model));
        double netPrice = product.getNetPrice();
        // "#0.00" always gives two decimals and at least one integer digit: 5 becomes "5.00", 0.5
        // becomes "0.50", 1234.567 becomes "1234.57".
        String money = new DecimalFormat("#0.00").format(netPrice);
        productHolder.tvSearchgridPrice.setText(context.getString(R.string.goods_price, money));
        // The extended-name line is shown only when there is text. Visibility is set in both
        // branches because the holder may be recycled from another product.
        if (TextUtils.isEmpty(product.getGoodsNameExtend())) {
            productHolder.tvSearchgridType.setVisibility(View.GONE);
        } else {
            productHolder.tvSearchgridType.setVisibility(View.VISIBLE);
            productHolder.tvSearchgridType.setText(product.getGoodsNameExtend());
        }
        productHolder.tvSearchgridNum.setText(String.valueOf(product.getCartQty()));
        // The icon is hidden only when the flag is exactly "Y". Any other value, empty string or
        // null shows it.
        if (!TextUtils.isEmpty(product.getResalableFlg()) && product.getResalableFlg().equals("Y")) {
            productHolder.img_searchgrid_backstore.setVisibility(View.GONE);
        } else {
            productHolder.img_searchgrid_backstore.setVisibility(View.VISIBLE);
        }

        inflater = LayoutInflater.from(context);
        // Old tags are cleared before the new adapter is set, so a recycled row does not keep the
        // previous product's tags. A product without promotions gets an empty, hidden tag area.
        if (product.getPromotionDescs() != null && !product.getPromotionDescs().isEmpty()) {
            productHolder.flowlayotSearchGrid.setVisibility(View.VISIBLE);
            productHolder.flowlayotSearchGrid.clearViews();
            productHolder.flowlayotSearchGrid.setAdapter(new FlowAdapter(product.getPromotionDescs()) {
                @Override
                public View getView(int position) {
                    // Here the position parameter is the tag index. product is the one captured at
                    // bind time.
                    View view = inflater.inflate(R.layout.item_searchresult_view_grid_item_active, null);
                    TextView tv_item_searchresult_item_name = (TextView) view.findViewById(R.id.tv_item_searchresult_item_name);
                    tv_item_searchresult_item_name.setText(product.getPromotionDescs().get(position));
                    return view;
                }
            });
        } else {
            productHolder.flowlayotSearchGrid.clearViews();
            productHolder.flowlayotSearchGrid.setVisibility(View.GONE);
        }

        // 初始化
        productHolder.imgSearchgridDel.setClickable(true);
        // Both buttons are re-enabled first because a recycled holder may still be disabled from
        // another product. Minus is then disabled at 0 or below, and plus at or above actualQty.
        // Example: cartQty 3 and actualQty 3 leave minus enabled and plus disabled.
        productHolder.imgSearchgridDel.setEnabled(true);
        productHolder.imgSearchgridAdd.setClickable(true);
        productHolder.imgSearchgridAdd.setEnabled(true);
        if (product.getCartQty() <= 0) {
            productHolder.imgSearchgridDel.setClickable(false);
            productHolder.imgSearchgridDel.setEnabled(false);
        }
        if (product.getCartQty() >= product.getActualQty()) {
            productHolder.imgSearchgridAdd.setClickable(false);
            productHolder.imgSearchgridAdd.setEnabled(false);
        }
        // Each handler captures this bind's position, and add also captures the product. All of
        // them are replaced on every bind, so each redraw refreshes what they capture.
        productHolder.tvSearchgridNum.setOnClickListener(v -> onNumClick(position, v));
        productHolder.imgSearchgridDel.setOnClickListener(v -> onDelClick(position, v));
        productHolder.imgSearchgridAdd.setOnClickListener(v -> onAddClick(product, position, v));
        productHolder.itemView.setOnClickListener(view -> onItemClick(position, view));
        // The tag stores this bind's position, so other code can read the position from the row
        // view.
        productHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Item点击事件
     */
    void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(products.get(position));
        }
    }

    /**
     * 添加点击事件
     */
    void onAddClick(HomeHotProducts product, int position, View view) {
        // The stock check is repeated here, so a tap on a stale, still-enabled plus button still
        // cannot go past actualQty. The listener receives the list's current item at that
        // position, not the captured product.
        if (product.getCartQty() < product.getActualQty()) {
            if (listener != null)
                listener.onAddClick(products.get(position));
        }
    }

    /**
     * 删除点击事件
     */
    void onDelClick(int position, View view) {
        // No quantity check here; the disabled minus button at 0 is the only guard.
        if (listener != null) {
            listener.onDelClick(products.get(position));
        }
    }

    /**
     * 数量点击事件
     */
    void onNumClick(int position, View view) {
        if (listener != null) {
            listener.onNumClick(products.get(position), position);
        }
    }

    /**
     * Holds a single listener. setListener replaces it, and null turns the callbacks off.
     */
    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only onNumClick also receives the row position.
     */
    public interface OnClickListener {
        void onItemClick(HomeHotProducts product);

        void onAddClick(HomeHotProducts product);

        void onDelClick(HomeHotProducts product);

        void onNumClick(HomeHotProducts product, int position);
    }

    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_searchgrid_pic)
        ImageView imgSearchgridPic;
        @Bind(R.id.tv_searchgrid_name)
        TextView tvSearchgridName;
        @Bind(R.id.tv_searchgrid_type)
        TextView tvSearchgridType;
        @Bind(R.id.img_searchgrid_backstore)
        ImageView img_searchgrid_backstore;
        @Bind(R.id.tv_searchgrid_format)
        TextView tvSearchgridFormat;
        @Bind(R.id.flowlayot_searchgrid)
        AutoFlowLayout flowlayotSearchGrid;
        @Bind(R.id.tv_searchgrid_price)
        TextView tvSearchgridPrice;
        @Bind(R.id.img_searchgrid_del)
        ImageView imgSearchgridDel;
        @Bind(R.id.tv_searchgrid_num)
        TextView tvSearchgridNum;
        @Bind(R.id.img_searchgrid_add)
        ImageView imgSearchgridAdd;

        public RecyclerViewItemHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching ViewBinder, which fails if any id is
            // missing from item_hot_products.
            ButterKnife.bind(this, view);
        }
    }
}
