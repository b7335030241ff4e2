/*
 * Lists gifts in a RecyclerView, all shown under one status string that is fixed when the adapter
 * is built. addGifts appends to the list, clear empties it, and each call rebinds every row.
 * createGiftHolder makes the adapter the click listener of each row. bindGift fills the row and
 * tags it with its gift, and onClick passes that gift to the listener. The status decides, for
 * every row alike, whether the status text, the status image or the order number is shown.
 */
package com.welribex.bclient.adapter;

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

import com.welribex.b2bclient.network.model.GiftInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftCheckAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    /**
     * Created empty in the constructor and only changed by addGifts and clear.
     */
    private List<GiftInfo.DataBean> gifts;

    /**
     * Read with equals in every bindGift, so it must not be null.
     */
    private String status;

    private OnRecyclerViewItemClickListener listener;

    public GiftCheckAdapter(Context context,String status) {
        this.context = context;
        gifts = new ArrayList<>();
        this.status = status;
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
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_check_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener serves all rows; the row's tag tells which gift was tapped.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void clear() {
        gifts.clear();
        notifyDataSetChanged();
    }

    public void bindGift(final ViewHolder holder, int position) {

        final GiftInfo.DataBean gift = gifts.get(position);

        // Shows only the part before the first space, e.g. "D T" shows as "D". An empty or null
        // date clears the view's text.
        if(!TextUtils.isEmpty(gift.getEXPIRE_DATE())){
            holder.mEndTimeTv.setText("截止日期："+gift.getEXPIRE_DATE().split(" ")[0]);
        }else{
            holder.mEndTimeTv.setText("");
        }
        //图片
        GlideHelper.buildImageRequest(context, gift.getURL_ADDR())
                .into(holder.mGoodsImg);

        holder.mName.setText(gift.getNAME());//名字
        holder.mUnitTv.setText(gift.getMODLE());//单位

        // For example, an STK_QTY of 3 shows "×3".
        holder.mNumber.setText("×"+gift.getSTK_QTY());
        //状态
        if(status.equals("A")){//未领取
            // Status "A" shows the status text with no image and no order number.
            holder.mStatuIv.setVisibility(View.GONE);
            holder.mStatuTv.setVisibility(View.VISIBLE);
            holder.mStatuTv.setText("未领取");
            holder.mOrderNumber.setVisibility(View.GONE);
        }else if(status.equals("P")){//已领取
            holder.mStatuIv.setVisibility(View.GONE);
            holder.mStatuTv.setVisibility(View.VISIBLE);
            holder.mStatuTv.setText("已领取");
            // The order number appears only under "P", e.g. a MAS_NO of X shows "订单编号：X".
            holder.mOrderNumber.setText("订单编号："+gift.getMAS_NO());
            holder.mOrderNumber.setVisibility(View.VISIBLE);
        }else if(status.equals("F")){
            // "F" swaps the status text for the status image and hides the order number.
            holder.mStatuIv.setVisibility(View.VISIBLE);
            holder.mStatuTv.setVisibility(View.GONE);
            holder.mOrderNumber.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled row reports its current gift.
        holder.itemView.setTag(gift);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes the row view and the gift that bindGift tagged it with.
            listener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Appends rather than replaces, so clear must be called first to reload the list. The elements
     * are copied in, so the argument list may be reused afterwards.
     */
    public void addGifts(List<GiftInfo.DataBean> gifts) {
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.gift_check_end_time_tv)
        TextView mEndTimeTv;
        @Bind(R.id.gift_check_statu_tv)
        TextView mStatuTv;
        @Bind(R.id.gift_check_statu_iv)
        ImageView mStatuIv;
        @Bind(R.id.gift_check_goods_img)
        ImageView mGoodsImg;
        @Bind(R.id.gift_check_name)
        TextView mName;
        @Bind(R.id.gift_check_unit_tv)
        TextView mUnitTv;
        @Bind(R.id.gift_check_number)
        TextView mNumber;
        @Bind(R.id.gift_check_order_number)
        TextView mOrderNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
