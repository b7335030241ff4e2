/*
 * Shows a user's bank cards, with an optional add-card row and an optional bottom row, each drawn
 * by its own holder type. getItemCount and getItemViewType use the addable and showBottom flags to
 * decide how many rows exist and which position holds the extra row. onCreateViewHolder inflates a
 * layout by that type, and onBindViewHolder fills card rows from the cards list by position. Taps
 * go to a BankCardAdapterListener: the add row calls onAddClick and a card row calls onCardClick
 * with its card. setCards and clearCards replace the internal list and redraw.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.bclient.R;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_BOTTOM = 2;

    private static final int TYPE_FOOTER = 3;

    private boolean addable = false;
    private boolean showBottom = false;
    private Context context;
    /**
     * Owned by the adapter; setCards copies entries into it instead of keeping the caller's list.
     */
    private List<BankCardInfo.DataBean.BankCardsBean> cards;
    private BankCardAdapterListener listener;

    public BankCardAdapter(Context context) {
        this.context = context;
        cards = new ArrayList<>();
    }

    /**
     * Maps the card type code to a label: "1" gives savings card, "2" gives credit card, and
     * anything else, including null, gives null.
     */
    public String getCardTypeName(String cardTypeName) {
        if ("1".equals(cardTypeName)) {
            return "储蓄卡";
        }
        if ("2".equals(cardTypeName)) {
            return "信用卡";
        }
        return null;
    }

    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    /**
     * listener is used without a null check, so setListener must be called before rows can be
     * tapped.
     */
    void onAddClick(View view) {
        listener.onAddClick();
    }

    void onCardClick(BankCardInfo.DataBean.BankCardsBean card, View view) {
        listener.onCardClick(card);
    }


    public void setListener(BankCardAdapterListener listener) {
        this.listener = listener;
    }

    public void setCards(List<BankCardInfo.DataBean.BankCardsBean> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    /**
     * Neither flag setter notifies the view, so a change shows only after the next redraw, such as
     * from setCards.
     */
    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    /**
     * Turns the two-digit verification status into display text; any code other than "00" to "03"
     * gives null.
     */
    public String getStatusText(String status) {
        if ("00".equals(status)) {
            return "待验证";
        }

        if ("01".equals(status)) {
            return "正在验证中，预计下个工作日生效";
        }

        if ("02".equals(status)) {
            return "通过验证";
        }

        if ("03".equals(status)) {
            return "银行卡信息错误，请修改";
        }
        return null;
    }


    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    @Override
    public int getItemCount() {
        // For example, addable with no cards gives 1 (only the add row), showBottom with 5 cards
        // gives 4, and addable with 2 cards gives 3.
        if (addable && cards.size() == 0) {
            return 1;
        }

        if (showBottom && cards != null && cards.size() >= 3) {
            return 4;
        }
        return cards.size() + (addable || showBottom ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With addable set, the last position is the add row, and it wins over the bottom row when
        // both flags are set; e.g. with 2 cards, positions 0 and 1 are cards and 2 is the add row.
        if ((addable && this.cards.size() == 0) || (addable && position == getItemCount() - 1)) {
            return TYPE_HEADER;
        }

        if (showBottom) {
            // The bottom row sits at the last position.
            if (position == getItemCount() - 1) {
                return TYPE_BOTTOM;
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // Card rows come before any extra row, so the position indexes cards directly.
            final BankCardInfo.DataBean.BankCardsBean bandCard = cards.get(position);
            ((ContentViewHolder) holder).mBandCardName.setText(bandCard.getBANKCARDNAME());
            // Shows the first six and last four digits, e.g. "1234567890123456" becomes "123456
            // ****  3456". Cleared when the number is null or empty.
            if (!TextUtils.isEmpty(bandCard.getBANKCARDNO())) {
                //截取银行卡前面6位和后四位
                String value = bandCard.getBANKCARDNO().substring(0, 6) + "  ****  " + bandCard.getBANKCARDNO().substring(bandCard.getBANKCARDNO().length() - 4, bandCard.getBANKCARDNO().length());
                ((ContentViewHolder) holder).bankCardNumber.setText(value);
            } else {
                ((ContentViewHolder) holder).bankCardNumber.setText("");
            }

            // Loads the bank logo as a bitmap and replaces it with a circular drawable before it
            // is shown.
            Glide.with(context).load(bandCard.getPIC_URL()).asBitmap().centerCrop().into(new BitmapImageViewTarget(((ContentViewHolder) holder).bankIcon) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    circularBitmapDrawable.setCircular(true);
                    ((ContentViewHolder) holder).bankIcon.setImageDrawable(circularBitmapDrawable);
                }
            });

            ((ContentViewHolder) holder).bankName.setText(bandCard.getBANK_NAME());

            ((ContentViewHolder) holder).mDisplayBandCardInfo.setText(bandCard.message);
            // The click listener is set on every bind because a holder is reused for other cards.
            holder.itemView.setOnClickListener(view -> onCardClick(bandCard, view));
        } else if (holder instanceof HeaderViewHoler) {
            holder.itemView.setOnClickListener(this::onAddClick);
        } else if (holder instanceof BottomViewHolder) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_BOTTOM gets its own layout, and every other type falls through to the card row
        // layout.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHoler(LayoutInflater.from(context).inflate(R.layout.item_add_bank_card, parent, false));
        } else if (viewType == TYPE_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_display_bank_bottom, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.bank_card_item_layout, parent, false));
        }
    }

    class HeaderViewHoler extends RecyclerView.ViewHolder {

        public HeaderViewHoler(View itemView) {
            super(itemView);
        }
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bank_icon_im)
        ImageView bankIcon;

        @Bind(R.id.bank_name_tv)
        TextView bankName;

        @Bind(R.id.bank_card_number_tv)
        TextView bankCardNumber;

        @Bind(R.id.tv_display_bank_card_info)
        TextView mDisplayBandCardInfo;

        @Bind(R.id.bank_card_type_tv)
        TextView mBankCardType;

        @Bind(R.id.bank_cardname_tv)
        TextView mBandCardName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface BankCardAdapterListener {
        void onAddClick();

        void onCardClick(BankCardInfo.DataBean.BankCardsBean card);
    }
}
