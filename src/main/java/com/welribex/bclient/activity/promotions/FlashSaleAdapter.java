/*
 * Binds flash-sale product rows in a RecyclerView. Each bind reads one FlashSaleBean from the list
 * it shares with the base adapter and fills in the image, name, tag, spec, prices, sold count,
 * progress bar, cart quantity and status label. Taps on plus, minus, the quantity and the whole
 * row are passed by position to an optional OnCartNumAddDelListener, so the owning screen decides
 * what happens. Views are recycled, so every bind first resets enabled state, alpha and the status
 * label background, then applies the row's status.
 */
package com.welribex.bclient.activity.promotions;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.FlashSaleBean;
import com.welribex.bclient.utils.DoubleUtil;
import com.welribex.bclient.utils.StringUtils;

import java.util.List;

public class FlashSaleAdapter extends BaseRVAdapter<FlashSaleBean> {
    /**
     * Same list instance that is passed to the base adapter. convert reads rows from it by
     * position, so changes to that list show up on the next bind.
     */
    private List<FlashSaleBean> flashSaleList;
    /**
     * May stay null. Each click helper checks for it and then ignores the tap.
     */
    private OnCartNumAddDelListener listener;

    public void setListener(OnCartNumAddDelListener listener) {
        this.listener = listener;
    }

    public FlashSaleAdapter(Context context, @NonNull List<FlashSaleBean> flashSaleList) {
        super(context, flashSaleList);
        this.flashSaleList = flashSaleList;

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_flashsale;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        // An empty or null urlAddr loads the bundled placeholder directly instead of asking Glide
        // to load a URL.
        if (TextUtils.isEmpty(flashSaleList.get(position).urlAddr)) {
            Glide.with(context).load(R.drawable.ic_default_place).into(holder.getImageView(R.id.img_flashsale_pic));
        } else {
            Glide.with(context)
                    .load(flashSaleList.get(position).urlAddr)
                    .placeholder(R.drawable.ic_default_place)
                    .into(holder.getImageView(R.id.img_flashsale_pic));
        }

        // 商品名称
        holder.setText2(R.id.tv_flashsale_name, StringUtils.defaultIfEmpty(flashSaleList.get(position).stkName, ""));
        // 商品标签
        if (TextUtils.isEmpty(flashSaleList.get(position).stkNameExt)) {
            holder.setText2(R.id.tv_flashsale_type, "[空]");
        } else {
            holder.setText2(R.id.tv_flashsale_type, "[" + flashSaleList.get(position).stkNameExt + "]");
        }
        // 规格
        holder.setText2(R.id.tv_flashsale_format, StringUtils.defaultIfEmpty(flashSaleList.get(position).uom, "") + "(" + StringUtils.defaultIfEmpty(flashSaleList.get(position).modle, "") +
                ")");

        // 促销价
        holder.setText2(R.id.tv_flashsale_price, "\u00A5" + flashSaleList.get(position).promPrice);
        // 原价
        holder.setText2(R.id.tv_flashsale_exprice, "\u00A5" + flashSaleList.get(position).listPrice);
        // 添加删除线
        holder.getTextView(R.id.tv_flashsale_exprice).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 已抢
        double salednum = DoubleUtil.sub(flashSaleList.get(position).maxQty, flashSaleList.get(position).leftMaxQty);
        // When actualQty is 0, the sold count shows the full maxQty and the row reads as fully
        // grabbed. Otherwise it shows salednum truncated to an int.
        if (flashSaleList.get(position).actualQty == 0) {
            holder.setText2(R.id.tv_flashsale_havesaled, String.valueOf((int) flashSaleList.get(position).maxQty));
        } else {
            holder.setText2(R.id.tv_flashsale_havesaled, String.valueOf((int) salednum));

        }

        // 总数量
        holder.setText2(R.id.tv_flashsale_total, String.valueOf((int) flashSaleList.get(position).maxQty));
        // 百分比
        double sub = salednum / flashSaleList.get(position).maxQty;
        // width is the sold share as a percentage. With salednum 30 and maxQty 50, sub is 0.6 and
        // the bar is set to 60.
        double width = sub * 100;
        //设置进度条
        ProgressBar progressBar = ((ProgressBar) holder.findView(R.id.progress_flashsale));

        // 判断进度条显示的样式
        if (!TextUtils.isEmpty(flashSaleList.get(position).showStatus) && FlashSaleHelpUtils.STATUS_PENDING.equals(flashSaleList.get(position).showStatus)) {
            progressBar.setProgress((int) width);
        } else {
            // Outside the pending status, an actualQty of 0 forces a full bar of 100 whatever
            // salednum is. Pending rows always show the computed share.
            if (flashSaleList.get(position).actualQty == 0) {
                progressBar.setProgress(100);
            } else {
                progressBar.setProgress((int) width);
            }
        }

        // 已选数量
        holder.setText2(R.id.tv_flashsale_num, String.valueOf(flashSaleList.get(position).inCartQty));
        // 变色变灰显示
        holder.findView(R.id.img_flashsale_del).setClickable(true);
        // Both buttons are re-enabled first because holders are recycled. The checks below disable
        // minus when nothing is in the cart, and plus once inCartQty reaches singleCustQty. For
        // example, with singleCustQty 2 and 2 in the cart, only minus stays active.
        holder.findView(R.id.img_flashsale_del).setEnabled(true);
        holder.findView(R.id.img_flashsale_add).setClickable(true);
        holder.findView(R.id.img_flashsale_add).setEnabled(true);
        if (flashSaleList.get(position).inCartQty <= 0) {
            holder.findView(R.id.img_flashsale_del).setClickable(false);
            holder.findView(R.id.img_flashsale_del).setEnabled(false);
        }

        if (flashSaleList.get(position).inCartQty >= flashSaleList.get(position).singleCustQty) {
            holder.findView(R.id.img_flashsale_add).setClickable(false);
            holder.findView(R.id.img_flashsale_add).setEnabled(false);
        }

        // Each lambda captures the position from this bind, so the listener gets the index the row
        // had when it was last bound.
        holder.findView(R.id.img_flashsale_add).setOnClickListener((view) -> {
            onAddClick(position, view);
        });
        holder.findView(R.id.img_flashsale_del).setOnClickListener((view) -> {
            onDelClick(position, view);
        });
        holder.findView(R.id.tv_flashsale_num).setOnClickListener((view) -> {
            onNumClick(position, view);
        });

        holder.itemView.setOnClickListener((view) -> {
            onItemClick(position, view);
        });

        // 待开抢状态：隐藏加减按钮，显示即将开抢
        // 进行中状态：显示加减按钮
        // 已售罄、已结束状态：整体变灰，隐藏加减按钮
        holder.findView(R.id.rl_flashsale_goodsinfo).setAlpha(1.0f);
        // The label's own background is stored in its tag on the first bind and restored on every
        // bind. This keeps the red pending background set below from staying on a recycled row
        // that has another status.
        View statusLabel = holder.findView(R.id.tv_flashsale_havesaledall);
        if (statusLabel.getTag() == null) {
            statusLabel.setTag(new Object[]{statusLabel.getBackground()});
        }
        statusLabel.setBackground((Drawable) ((Object[]) statusLabel.getTag())[0]);
        // The four status checks are independent. Sold-out and ended both dim the goods block to
        // 0.4 alpha and hide the plus/minus area. Pending hides that area without dimming.
        // In-process shows it and hides the label.
        if (!TextUtils.isEmpty(flashSaleList.get(position).showStatus) && FlashSaleHelpUtils.STATUS_SOLD_OUT.equals(flashSaleList.get(position).showStatus)) {
            holder.findView(R.id.rl_flashsale_goodsinfo).setAlpha(0.4f);
            holder.findView(R.id.rl_flashsale_add).setVisibility(View.GONE);
            holder.setText2(R.id.tv_flashsale_havesaledall, "已售罄");
            holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(flashSaleList.get(position).showStatus) && FlashSaleHelpUtils.STATUS_END.equals(flashSaleList.get(position).showStatus)) {
            holder.findView(R.id.rl_flashsale_goodsinfo).setAlpha(0.4f);
            holder.findView(R.id.rl_flashsale_add).setVisibility(View.GONE);
            holder.setText2(R.id.tv_flashsale_havesaledall, "已结束");
            holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(flashSaleList.get(position).showStatus) && FlashSaleHelpUtils.STATUS_PENDING.equals(flashSaleList.get(position).showStatus)) {
            holder.findView(R.id.rl_flashsale_add).setVisibility(View.GONE);
            holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.VISIBLE);
            holder.setText2(R.id.tv_flashsale_havesaledall, "即将开抢");
            holder.findView(R.id.tv_flashsale_havesaledall)
                    .setBackground(context.getResources().getDrawable(R.drawable.ac_red_round_background_corner));
        }
        if (!TextUtils.isEmpty(flashSaleList.get(position).showStatus) && FlashSaleHelpUtils.STATUS_IN_PROCESS.equals(flashSaleList.get(position).showStatus)) {
            holder.findView(R.id.rl_flashsale_add).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_flashsale_havesaledall).setVisibility(View.GONE);
        }
    }

    // 点击条目
    void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    // 点击加号
    void onAddClick(int position, View view) {
        if (listener != null) {
            listener.onAddClick(position);
        }
    }

    // 点击减号
    void onDelClick(int position, View view) {
        if (listener != null) {
            listener.onDelClick(position);
        }
    }

    // 点击数量
    void onNumClick(int position, View view) {
        if (listener != null) {
            listener.onNumClick(position);
        }
    }


    /**
     * Callbacks receive only the adapter position, and the receiver looks up the bean in its own
     * list.
     */
    public interface OnCartNumAddDelListener {
        void onAddClick(int position);

        void onDelClick(int position);

        void onNumClick(int position);

        void onItemClick(int position);
    }
}
