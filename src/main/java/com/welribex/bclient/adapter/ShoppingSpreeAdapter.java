/*
 * Lists flash-sale goods from ShoppingSpreeInfo PROMDLISTBean entries in a RecyclerView. Each bind
 * sets image, title, prices and limits, then picks one of three states from START_S, END_S and
 * LEFT_MAX_QTY. The state decides the enabled views, texts, colours and the time given to the
 * item's CountdownView. Only a running sale with stock left wires the buy button to
 * ShoppingSpreeAdapterListener, and a tap on the whole item goes to
 * OnRecyclerViewItemClickListener with the bound entry as the view's tag. When a countdown
 * finishes for an entry whose END_S is not positive, OnCountdownEndListener is told. addItem and
 * addItems append entries, clearItems removes them, and each of these redraws the whole list.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.welribex.b2bclient.network.model.ShoppingSpreeInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购商品列表
 */
public class ShoppingSpreeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;

    private boolean hasLoaded = false;

    private List<ShoppingSpreeInfo.DataBean.PROMDLISTBean> items;

    private ShoppingSpreeAdapterListener adapterListener;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnCountdownEndListener countdownEndListener;

    public ShoppingSpreeAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shopping_spree_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        // Every item view sends taps to onClick, which forwards the entry that bindHolder stores
        // in the view's tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list for each single added entry.
     */
    public void addItem(ShoppingSpreeInfo.DataBean.PROMDLISTBean item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Only the entry is passed on; the view argument is not used.
     */
    void onSpreeItemClick(ShoppingSpreeInfo.DataBean.PROMDLISTBean result, View view) {
        adapterListener.onSpreeItemSelected(result);
    }

    /***
     * 倒计时
     *
     */
    public interface OnCountdownEndListener {
        void onCountdownEnd();
    }

    /***
     * 抢购接口
     *
     */
    public interface ShoppingSpreeAdapterListener {
        void onSpreeItemSelected(ShoppingSpreeInfo.DataBean.PROMDLISTBean result);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener countdownEndListener) {
        this.countdownEndListener = countdownEndListener;
    }

    public void setAdapterListener(ShoppingSpreeAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * The state comes from the signs of START_S and END_S. START_S < 0 means not started. START_S
     * >= 0 with END_S < 0 means running. END_S >= 0 means ended.
     */
    public void bindHolder(ViewHolder holder, final int i) {
        final ShoppingSpreeInfo.DataBean.PROMDLISTBean result = items.get(i);
        GlideHelper.buildImageRequest(context, result.getURL_ADDR()).into(holder.goodsImage);

        holder.reductionText.setText("订单金额满足" + result.getMIN_AMT_NEED() + "元即可抢购此商品\n" + "每人限购" + result.getSINGLE_CUST_QTY() + result.getUOM());
        holder.titleText.setText(result.getSTK_NAME());
        // Prices are parsed with Double.valueOf and shown with two decimals.
        holder.newPriceText.setText(String.format("￥%1$.2f", Double.valueOf(result.getPROM_PRICE())));
        holder.oldPriceText.setText(String.format("￥%1$.2f", Double.valueOf(result.getLIST_PRICE())));
        // setFlags replaces all paint flags with strike-through alone, so anti-aliasing is turned
        // back on in the next line.
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.oldPriceText.getPaint().setAntiAlias(true);
        long lastMillis = 0;
        // Default remaining time for a running sale is END_TIME minus now, in milliseconds.
        // Example: an END_TIME 60000 ms ahead gives 60000.
        lastMillis = result.getEND_TIME() - System.currentTimeMillis();
        if (Long.valueOf(result.getSTART_S()) < 0) {
            // START_S counts the seconds since the start, so a sale yet to start counts down to it.
            lastMillis = -Long.valueOf(result.getSTART_S()) * 1000;
            // Not started: every control is disabled and grey, and the timer counts toward the
            // start. Example: START_S of -90 gives 90000 ms.
            holder.countdownView.setEnabled(false);
            holder.buyButton.setEnabled(false);
            holder.nowBuyText.setEnabled(false);
            holder.nowBuyText.setText("还未开抢");
            holder.timerLayout.setEnabled(false);
            holder.saleOverTag.setVisibility(View.GONE);
            holder.timerStateText.setText("距开始 ");
            holder.timerStateText.setTextColor(0xFF333333);
            holder.countdownView.setTag("CountDown");
            holder.countdownView.setmTimeTextColor(0xFF333333);
            holder.countdownView.setTimeTextPaintColor(0xFF333333);


        } else if (Long.valueOf(result.getSTART_S()) >= 0 && Long.valueOf(result.getEND_S()) < 0) {
            // Running but sold out (LEFT_MAX_QTY zero or below): the sold-out tag shows and the
            // controls are disabled, while the timer still counts toward the end.
            if(Long.valueOf(result.getLEFT_MAX_QTY())<=0){
                holder.saleOverTag.setVisibility(View.VISIBLE);
                holder.countdownView.setEnabled(false);
                holder.buyButton.setEnabled(false);
                holder.nowBuyText.setEnabled(false);
                holder.timerLayout.setEnabled(false);
                holder.timerStateText.setText("距结束 "   );
                holder.timerStateText.setTextColor(0xFF333333);
                holder.countdownView.setTag("CountDown");
                holder.nowBuyText.setText("已抢光");
                holder.countdownView.setmTimeTextColor(0xFF333333);
                holder.countdownView.setTimeTextPaintColor(0xFF333333);
            }else {
                // Running with stock: the controls are enabled in orange, and the button becomes
                // the only path to onSpreeItemSelected.
                holder.saleOverTag.setVisibility(View.GONE);
                holder.countdownView.setEnabled(true);
                holder.buyButton.setEnabled(true);
                holder.nowBuyText.setEnabled(true);
                holder.timerLayout.setEnabled(true);
                holder.timerStateText.setText("距结束 "  );
                holder.timerStateText.setTextColor(0xFFFF9D00);
                holder.countdownView.setTag("CountDown");
                holder.nowBuyText.setText("立即抢购");
                holder.countdownView.setmTimeTextColor(0xFFFF9D00);
                holder.countdownView.setTimeTextPaintColor(0xFFFF9D00);

                holder.buyButton.setOnClickListener(view -> {
                    onSpreeItemClick(result, view);
                });
            }

        } else if (Long.valueOf(result.getEND_S()) >= 0) {
            // Ended: the sold-out tag shows only if no stock is left.
            if(Long.valueOf(result.getLEFT_MAX_QTY())<=0){
                holder.saleOverTag.setVisibility(View.VISIBLE);
            }else{
                holder.saleOverTag.setVisibility(View.GONE);
            }

            // A zero time holds the countdown at zero for an ended sale.
            lastMillis = 0;
            holder.countdownView.setEnabled(false);
            holder.buyButton.setEnabled(false);
            holder.nowBuyText.setEnabled(false);
            holder.timerLayout.setEnabled(false);
            holder.timerStateText.setText("距结束 ");
            holder.timerStateText.setTextColor(0xFF333333);
            holder.countdownView.setTag("CountDown");
            holder.nowBuyText.setText("已结束");
            holder.countdownView.setTimeTextPaintColor(0xFF333333);
        }

        // Runs on every bind, so a recycled view restarts with this entry's time instead of the
        // previous entry's.
        holder.countdownView.start(lastMillis);
        holder.itemView.setTag(result);
        // A new listener per bind replaces the one for the entry this view showed before. The
        // outer listener is notified only when this entry's END_S is zero or below.
        holder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                if (Long.valueOf(result.getEND_S()) <= 0) {
                    countdownEndListener.onCountdownEnd();
                }
            }
        });
    }


    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends without clearing, then records that data has been loaded.
     */
    public void addItems(List<ShoppingSpreeInfo.DataBean.PROMDLISTBean> promDLIST) {
        items.addAll(promDLIST);
        notifyDataSetChanged();
        hasLoaded = true;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = createHolder(parent, viewType);
        return holder;
    }

    /**
     * Holds one item's views, looked up once when the view is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;      // 图片
        public ImageView saleOverTag;// 已抢光

        public TextView titleText;        // 正文
        public TextView reductionText;    // 减价
        public TextView newPriceText;     // 特价
        public TextView oldPriceText;     // 原价
        public CountdownView countdownView;  // 倒计时
        public RelativeLayout buyButton;// 抢购
        public TextView nowBuyText; //立即抢购
        public TextView timerStateText; //距开始距结束
        public LinearLayout timerLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            goodsImage = (ImageView) itemView.findViewById(R.id.goods_img);
            saleOverTag = (ImageView) itemView.findViewById(R.id.goods_sale_over_tag);

            titleText = (TextView) itemView.findViewById(R.id.shopping_spree_goods_title);
            reductionText = (TextView) itemView.findViewById(R.id.shoping_spree_reduction);
            newPriceText = (TextView) itemView.findViewById(R.id.new_price);
            oldPriceText = (TextView) itemView.findViewById(R.id.old_price);
            countdownView = (CountdownView) itemView.findViewById(R.id.shopping_spree_timer_tv);
            buyButton = (RelativeLayout) itemView.findViewById(R.id.shoping_spree_btn);
            nowBuyText = (TextView) itemView.findViewById(R.id.now_buy_tv);
            timerStateText = (TextView) itemView.findViewById(R.id.shoping_spree_timer_state);
            timerLayout = (LinearLayout) itemView.findViewById(R.id.shoping_spree_timer_layout);
        }
    }
}
