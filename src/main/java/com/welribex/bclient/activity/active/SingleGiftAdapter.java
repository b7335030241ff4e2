/*
 * Recycler adapter for promotion goods rows, showing image, labels, price, cart count and
 * add/remove buttons, and forwarding each tap to an OnCartNumAddDelListener by row position. It
 * keeps the same list object it passes to the base adapter, so updateCartState edits rows in place
 * and then refreshes the whole list. The request method name given at construction chooses which
 * price the rows show.
 */
package com.welribex.bclient.activity.active;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.ActiveDetailBean;
import com.welribex.bclient.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SingleGiftAdapter extends BaseRVAdapter<ActiveDetailBean> {

    /**
     * May be null; taps do nothing until setListener is called.
     */
    private OnCartNumAddDelListener listener;
    /**
     * The very list handed to the base adapter; getGoodsList returns it, so edits made through it
     * appear after the next notify.
     */
    private List<ActiveDetailBean> goodslist;
    private String requestMethod;//请求方法

    public SingleGiftAdapter(Context context, @NonNull List<ActiveDetailBean> goods, String requestMethod) {
        super(context, goods);
        this.goodslist = goods;
        this.requestMethod = requestMethod;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_activeview;
    }

    public List<ActiveDetailBean> getGoodsList() {
        return goodslist;
    }

    void onItemClick(int position, View view) {
        if (null != listener) listener.onItemClick(position);
    }

    /**
     * 更新商品数量
     * @param position
     * @param bean
     */
    public void updateCartState(int position, ActiveDetailBean bean){
        // Rows with buyFlg "Y" carry the must-buy label, and changing such a row also resets the
        // counts of other rows.
        if("Y".equals(bean.buyFlg)){
            // A must-buy row going to zero clears every other row, must-buy or not; e.g. counts 2,
            // 1, 1 with row 0 set to 0 become 0, 0, 0. A position outside the list changes only
            // the other rows.
            if(bean.inCartNum == 0){
                for(int i = 0; i < goodslist.size() ; i++){
                    if(i == position){
                        goodslist.set(position, bean);
                    }else{
                        goodslist.get(i).inCartNum = 0 ;
                    }
                }
                notifyDataSetChanged();
            }else{
                // Otherwise each other must-buy row is set to its own buyQty, while ordinary rows
                // keep their counts.
                for(int i = 0; i < goodslist.size() ; i++){
                    if("Y".equals(goodslist.get(i).buyFlg)){
                        if(i == position){
                            goodslist.set(position, bean);
                        }else{
                            goodslist.get(i).inCartNum = goodslist.get(i).buyQty;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }else{
            // An ordinary row is stored first, and set throws if position is outside the list.
            // When its count becomes exactly 1, must-buy rows below their buyQty are raised to it,
            // e.g. buyQty 2 with count 0 becomes 2.
            goodslist.set(position, bean);
            notifyDataSetChanged();
            if(bean.inCartNum == 1){
                for(int i = 0 ; i < goodslist.size(); i++){
                    if("Y".equals(goodslist.get(i).buyFlg) && goodslist.get(i).inCartNum < goodslist.get(i).buyQty){
                        goodslist.get(i).inCartNum = goodslist.get(i).buyQty ;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setListener(OnCartNumAddDelListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        // Rows with no image address load the default drawable; otherwise the URL loads with that
        // drawable as placeholder.
        if (TextUtils.isEmpty(goodslist.get(position).urlAddr)) {
            Glide.with(context)
                    .load(R.drawable.ic_default_place)
                    .into(holder.getImageView(R.id.img_flashsale_pic));
        } else {
            String url = goodslist.get(position).urlAddr;
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_default_place)
                    .into(holder.getImageView(R.id.img_flashsale_pic));
        }
        if ("Y".equals(goodslist.get(position).buyFlg)) {
            holder.setVisible(R.id.iv_must_buy_label, true);
        } else {
            holder.setVisible(R.id.iv_must_buy_label, false);
        }
        holder.setText2(R.id.tv_flashsale_name, StringUtils.defaultIfEmpty(goodslist.get(position).stkName, ""));
        if (TextUtils.isEmpty(goodslist.get(position).stkNameExt)) {
            // An empty extension name shows the literal text [空].
            holder.setText2(R.id.tv_flashsale_type, "[空]");
        } else {
            holder.setText2(R.id.tv_flashsale_type, "[" + goodslist.get(position).stkNameExt + "]");
        }
        // Reads as uom(model); with both empty the text is just "()".
        holder.setText2(R.id.tv_flashsale_format, StringUtils.defaultIfEmpty(goodslist.get(position).uom, "") + "(" +
                StringUtils.defaultIfEmpty(goodslist.get(position).model, "") + ")");
        // Two decimals, e.g. 12.5 prints as ¥12.50; list price for the two named methods,
        // promotion price for any other method, null included.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        holder.setText2(R.id.tv_flashsale_price, "¥" + (ActiveCommons.MIX_DISCOUNT_GOODS_METHOD.equals(requestMethod)
                || ActiveCommons.SINGLE_PROMOTION_GOODS_METHOD.equals(requestMethod) ? decimalFormat.format(goodslist.get(position).listPrice) :
                decimalFormat.format(goodslist.get(position).promPrice)));
        holder.setText2(R.id.tv_flashsale_num, String.valueOf(goodslist.get(position).inCartNum));
        // Both buttons are re-enabled first because a recycled holder may still hold a disabled
        // state; the checks below disable them again.
        holder.findView(R.id.img_flashsale_del).setClickable(true);
        holder.findView(R.id.img_flashsale_del).setEnabled(true);
        holder.findView(R.id.img_flashsale_add).setClickable(true);
        holder.findView(R.id.img_flashsale_add).setEnabled(true);
        holder.setText2(R.id.tv_flashsale_num, String.valueOf(goodslist.get(position).inCartNum));
        if (goodslist.get(position).inCartNum <= 0) {
            holder.findView(R.id.img_flashsale_del).setClickable(false);
            holder.findView(R.id.img_flashsale_del).setEnabled(false);
        }
        // Add is disabled once the count reaches the smaller of aptQty and leftMaxQty, e.g. aptQty
        // 5, leftMaxQty 3 and count 3; a limit of 0 or less disables it even at count 0.
        int maxQty = Math.min(goodslist.get(position).aptQty, goodslist.get(position).leftMaxQty);
        if (goodslist.get(position).inCartNum >= maxQty) {
            holder.findView(R.id.img_flashsale_add).setClickable(false);
            holder.findView(R.id.img_flashsale_add).setEnabled(false);
        }

        // The lambdas capture the position at bind time and report it until the row is bound
        // again.
        holder.findView(R.id.img_flashsale_add).setOnClickListener(v -> onAddClick(position, v));
        holder.findView(R.id.img_flashsale_del).setOnClickListener(v -> onDelClick(position, v));
        holder.findView(R.id.tv_flashsale_num).setOnClickListener(v -> onNumClick(position, v));
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Alpha and visibility are reset first for recycled holders; sold-out rows change them again below.
        holder.findView(R.id.rl_flashsale_goodsinfo).setAlpha(1f);
        holder.findView(R.id.rl_flashsale_add).setVisibility(View.VISIBLE);
        holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.GONE);
        // salesFlg "N" marks a sold-out row: info dimmed to 0.4, controls hidden and the 已售罄 text
        // shown.
        if ("N".equals(goodslist.get(position).salesFlg)) {
            holder.findView(R.id.rl_flashsale_goodsinfo).setAlpha(0.4f);
            holder.findView(R.id.rl_flashsale_add).setVisibility(View.GONE);
            holder.setText2(R.id.tv_flashsale_havesaledall, "已售罄");
            holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.VISIBLE);
        } else if (goodslist.get(position).aptQty > 0 && goodslist.get(position).leftMaxQty > 0) {
            holder.findView(R.id.rl_flashsale_add).setVisibility(View.VISIBLE);
            holder.findView(R.id.rl_flashsale_goodsinfo).setAlpha(1f);
            holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.GONE);
        }
    }

    /**
     * The tap handlers pass only the row position on to the listener and drop the view; with no
     * listener set they do nothing.
     */
    void onNumClick(int position, View v) {
        if (null != listener) listener.onNumClick(position);
    }

    void onDelClick(int position, View v) {
        if (null != listener) listener.onDelClick(position);
    }

    void onAddClick(int position, View v) {
        if (null != listener) listener.onAddClick(position);
    }

    /**
     * Row callbacks; each receives the adapter position captured when the row was bound.
     */
    public interface OnCartNumAddDelListener {
        void onAddClick(int position);

        void onDelClick(int position);

        void onNumClick(int position);

        void onItemClick(int position);
    }
}
