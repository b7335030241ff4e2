/*
 * Keeps a list of ConfirmOrderInfo.GiftInfo rows, which addGift and addGifts append to and clear
 * empties, each call rebinding all rows. bindGift copies the gift's name, code, quantity and unit
 * into the holder and loads its image through Glide. No click listener is set, so the rows only
 * display data.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.transform.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面的礼品列表
 */

public class GiftPaymentAdapter  extends RecyclerView.Adapter {

    private Context context;

    /**
     * Created empty in the constructor, so getItemCount never sees null.
     */
    private List<ConfirmOrderInfo.GiftInfo> gifts;

    public GiftPaymentAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGift((ViewHolder) holder, position);
    }

    public ViewHolder createGiftHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_payment_item, parent, false);
        // No listener is attached, unlike the other adapters here.
        return new ViewHolder(view);
    }

    public void clear() {
        gifts.clear();
        notifyDataSetChanged();
    }

    public void bindGift(final ViewHolder giftViewHolder, int position) {

        final ConfirmOrderInfo.GiftInfo gift = gifts.get(position);

        // The fields are read directly from the bean, so an element added as null would throw
        // here.
        giftViewHolder.giftPaymentName.setText(gift.name);
        giftViewHolder.compayName.setText(gift.oldCode);
        // For example, a stkQty of 2 shows "×2".
        giftViewHolder.giftNum.setText("×" + gift.stkQty);
        giftViewHolder.gift_uom.setText(gift.uom);

        // The placeholder shows until the image arrives. DiskCacheStrategy.ALL keeps both the
        // source and the transformed image on disk, so repeat binds can load from cache.
        Glide.with(context).load(gift.url)
                .transform(new GlideRoundTransform(context, 0))
                .placeholder(R.mipmap.ic_empty_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(giftViewHolder.giftPaymentImg);
    }

    /**
     * Appends one gift and rebinds every row.
     */
    public void addGift(ConfirmOrderInfo.GiftInfo gift) {
        gifts.add(gift);
        notifyDataSetChanged();
    }

    /**
     * Adds all elements of the argument after the existing ones.
     */
    public void addGifts(List<ConfirmOrderInfo.GiftInfo> gifts) {
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.gift_payment_img)
        ImageView giftPaymentImg;
        @Bind(R.id.gift_payment_name)
        TextView giftPaymentName;
        @Bind(R.id.compay_name)
        TextView compayName;
        @Bind(R.id.gift_num)
        TextView giftNum;
        @Bind(R.id.gift_uom)
        TextView gift_uom;


        /**
         * The fields are set here by findViewById, so they are filled even though this constructor
         * never calls ButterKnife.bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            giftPaymentImg = (ImageView) itemView.findViewById(R.id.gift_payment_img);
            giftPaymentName = (TextView) itemView.findViewById(R.id.gift_payment_name);
            compayName = (TextView) itemView.findViewById(R.id.compay_name);
            giftNum = (TextView) itemView.findViewById(R.id.gift_num);
            gift_uom = (TextView) itemView.findViewById(R.id.gift_uom);
        }
    }
}
