/*
 * Shows a mixed sale list in one RecyclerView: a head row, a horizontal coupon strip, zone titles
 * and product cards. Each row's kind comes from the type field of its SaleProductInfo entry.
 * getItemViewType returns that field, createItemViewHolder inflates the matching layout and finds
 * only that kind's views, and bindItem fills them from the same entry. Coupon and product-card
 * clicks go to SaleListAdapterListener, while a click on any row's item view sends the row's tag
 * to a separate OnRecyclerViewItemClickListener. Both lists are the caller's, held by reference.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.CouponInfo;
import com.welribex.bclient.bean.SaleProductInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.view.FitXyImageView;

import java.util.List;
import java.util.Vector;

public class SaleListAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * One entry per row, in display order; each entry's type picks its layout.
     */
    private List<SaleProductInfo> products;
    private Context context;
    /**
     * The whole coupon list goes into the one coupon strip, not one row per coupon.
     */
    private List<CouponInfo> couponsList;

    private OnRecyclerViewItemClickListener itemClickListener;
    private SaleListAdapterListener listener;

    /**
     * These values are returned as view types, so every entry's type must be one of them.
     */
    public static final int TYPE_HEAD = 0;//头部
    public static final int TYPE_COUPONS = 1;//优惠券
    public static final int TYPE_TITLE = 2;//专区标题
    public static final int TYPE_PRODUCT = 3;//商品

    public Vector<ImageView> imageViews;

    // "yyyy-MM-dd..." -> "MM/dd..."
    private String formatEndTime(String endTime) {
        String time = "";

        // Joins the second and third dash-separated parts with "/". Input with fewer than two
        // dashes yields an empty string, and anything after a third dash is dropped.
        if (endTime.split("-").length > 2) {
            time = endTime.split("-")[1] + "/" + endTime.split("-")[2];
        }
        return time;

    }

    /************************
     * 监听事件
     ******************************/
    public interface SaleListAdapterListener {
        void onCouponClick(CouponInfo couponInfo, int position);

        void onProductClick(SaleProductInfo productInfo);
    }

    public void setListener(SaleListAdapterListener listener) {
        this.listener = listener;
    }

    /************************
     * 监听事件结束
     ******************************/

    public SaleListAdapter(List<SaleProductInfo> productsList, List<CouponInfo> couponsList, Context context) {
        this.products = productsList;
        this.context = context;
        this.couponsList = couponsList;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //优惠券
        public RecyclerView couponsList;

        //优惠标题
        public TextView titleText;

        //商品
        public LinearLayout itemLayout;
        public FitXyImageView productImage;
        public TextView kindText;
        public TextView nameText;
        public TextView companyText;
        public TextView priceText;
        public TextView endTimeText;

        /**
         * Only the views for the given type are looked up, and the other kinds' fields stay null.
         * A holder therefore suits only entries of its own type, which getItemViewType ensures.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);

            if (type == TYPE_COUPONS) {
                couponsList = (RecyclerView) itemView.findViewById(R.id.coupons_recycle);
            } else if (type == TYPE_PRODUCT) {

                itemLayout = (LinearLayout) itemView.findViewById(R.id.sale_item_layout);
                productImage = (FitXyImageView) itemView.findViewById(R.id.product_pic);
                kindText = (TextView) itemView.findViewById(R.id.sale_kind_txt);
                nameText = (TextView) itemView.findViewById(R.id.sale_name);
                companyText = (TextView) itemView.findViewById(R.id.company_name);
                priceText = (TextView) itemView.findViewById(R.id.low_price);
                endTimeText = (TextView) itemView.findViewById(R.id.ac_salelist_time_end_tv);
            } else if (type == TYPE_TITLE) {
                titleText = (TextView) itemView.findViewById(R.id.title_txt);
            }
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        SaleListAdapter.ViewHolder vh = null;
        // The head check is separate from the following chain. TYPE_HEAD matches none of the
        // chain's branches and keeps this holder, whose layout views are never looked up.
        if (viewType == TYPE_HEAD) {//头部
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_salelist_head, parent, false);
            vh = new SaleListAdapter.ViewHolder(view, TYPE_HEAD);
        }
        if (viewType == TYPE_COUPONS) {//优惠券
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.activity_salelist_head_item, parent, false);
            vh = new SaleListAdapter.ViewHolder(view, TYPE_COUPONS);
        } else if (viewType == TYPE_PRODUCT) {//商品
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.activity_salelist_product_item, parent, false);
            vh = new SaleListAdapter.ViewHolder(view, TYPE_PRODUCT);
        } else if (viewType == TYPE_TITLE) {//标题
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.activity_salelist_product_title, parent, false);
            vh = new SaleListAdapter.ViewHolder(view, TYPE_TITLE);
        }

        // Every row's item view shares the adapter as click listener, which forwards the tag set
        // in bindItem.
        vh.itemView.setOnClickListener(this);
        return vh;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Head entries get no binding; only their tag is set at the end.
     */
    public void bindItem(final SaleListAdapter.ViewHolder viewHolder, int position) {
        final SaleProductInfo info = products.get(position);
        if (info.type == TYPE_HEAD) {
        }

        if(info.type==TYPE_COUPONS){

            // Each bind of the coupon row builds a fresh horizontal layout manager and
            // CouponsAdapter over the full couponsList.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            viewHolder.couponsList.setLayoutManager(layoutManager);
            CouponsAdapter couponsAdapter = new CouponsAdapter(context, couponsList);
            couponsAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<CouponInfo>() {
                @Override
                public void onItemClick(View view, CouponInfo data) {
                    // The position comes from indexOf, so it is the index of the first coupon that
                    // equals the clicked one.
                    listener.onCouponClick(data, couponsList.indexOf(data));

                }
            });
            viewHolder.couponsList.setAdapter(couponsAdapter);
            couponsAdapter.notifyDataSetChanged();
            // Scrolls the strip to the index stored in the entry's couponsPosition.
            viewHolder.couponsList.smoothScrollToPosition(info.couponsPosition);

        }else if (info.type == TYPE_PRODUCT) {
            int conner = R.drawable.sale_item_bg;

            // A salePosition of 1 switches to sale_list_item_noconner_bg; all other values keep
            // sale_item_bg.
            if (info.salePosition == 1) {
                conner = R.drawable.sale_list_item_noconner_bg;
            }

            viewHolder.itemLayout.setBackgroundResource(conner);

            // Card-layout clicks go to onProductClick with this entry, separate from the item-view
            // click set at creation.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onProductClick(info, view);
                }
            });

            String kind = "";
            int bgResId = 0;
            // titleId 1 labels the card as buy-and-gift with an orange badge; any other value
            // labels it as a discount with a red badge.
            if (info.titleId == 1) {
                kind = "买赠";
                bgResId = R.drawable.bg_button_round_orange;
            } else {
                kind = "打折";
                bgResId = R.drawable.ac_red_round_background;
            }

            viewHolder.kindText.setBackgroundResource(bgResId);
            viewHolder.kindText.setText(kind);
            viewHolder.companyText.setText(info.saleInfo.name);
            viewHolder.priceText.setText(info.saleInfo.price + "");
            viewHolder.nameText.setText(info.saleInfo.saleRule);

            // An empty end time blanks the text so a recycled card does not keep an earlier value.
            if (!TextUtils.isEmpty(info.saleInfo.endTime)) {
                viewHolder.endTimeText.setText(formatEndTime(info.saleInfo.endTime) + " 结束");
            } else {
                viewHolder.endTimeText.setText("");
            }
            String url = info.saleInfo.imgUrl;

            // GlideHelper builds the image request for the sale image URL and loads it into the
            // card picture.
            GlideHelper.buildImageRequest(context, url)
                    .into(viewHolder.productImage);

        } else if (info.type == TYPE_TITLE) {

            Drawable drawable = null;
            // As for cards, titleId 1 selects the buy-and-gift zone heading and drawable, and any
            // other value selects the discount zone.
            if (info.titleId == 1) {
                viewHolder.titleText.setText("买赠专区");
                drawable = ContextCompat.getDrawable(context, R.drawable.give_zone);
            } else {
                viewHolder.titleText.setText("打折专区");
                drawable = ContextCompat.getDrawable(context, R.drawable.sale_zone);
            }
            viewHolder.titleText.setBackgroundDrawable(drawable);

        }

        // Every row kind gets its entry as tag, which the adapter's onClick passes to
        // itemClickListener.
        viewHolder.itemView.setTag(info);
    }

    void onProductClick(SaleProductInfo productInfo, View v) {
        listener.onProductClick(productInfo);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The entry's own type field is the view type, so holders and bindings for one position always
     * agree.
     */
    @Override
    public int getItemViewType(int position) {
        SaleProductInfo info = products.get(position);
        return info.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SaleListAdapter.ViewHolder) holder, position);
    }

    /**
     * Fires only when an item listener is set; the data passed is the clicked row's
     * SaleProductInfo.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }


}
