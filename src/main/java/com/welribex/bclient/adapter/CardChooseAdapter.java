/*
 * Lists bank cards so the user can pick one, and shows a tag on the card whose number equals
 * selectedCardNo. createHolder inflates the row and makes the adapter its click listener.
 * bindHolder fills the logo, the bank name and the last-four-digits text, and sets the card as the
 * row tag. onClick passes that tag to the OnRecyclerViewItemClickListener. The cards list is kept
 * as passed, so changes the caller makes to it show once the adapter is notified.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class CardChooseAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Same list object the caller passed in; it is not copied.
     */
    private List<BankCardInfo.DataBean.BankCardsBean> cards;
    private Context context;
    /**
     * Number of the chosen card; when it is null no row shows the tag.
     */
    private String selectedCardNo;

    /**
     * 构造函数
     *
     * @param context
     * @param cards
     */
    public CardChooseAdapter(Context context, List<BankCardInfo.DataBean.BankCardsBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    /**
     * 创建Item
     *
     * @param parent
     * @param viewType
     * @return
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        // 创建的item
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_card_chooose, parent, false);

        Holder holder = new Holder(view);

        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * 绑定item
     *
     * @param holder
     * @param position
     */
    public void bindHolder(final Holder holder, int position) {
        BankCardInfo.DataBean.BankCardsBean card = cards.get(position);
        // Keeps only the last four digits, e.g. "6222000011112222" gives "2222", and the label
        // always says savings card whatever the card's type.
        String cardNo = card.getBANKCARDNO().substring(card.getBANKCARDNO().length() - 4, card.getBANKCARDNO().length());
        holder.bankInfoText.setText("尾号" + cardNo + "储蓄卡");
        holder.bankNameText.setText(card.getBANK_NAME());
        // Loads the logo as a bitmap and shows it as a circular drawable.
        Glide.with(context).load(card.getPIC_URL()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.logoImage) {
            @Override
            protected void setResource(Bitmap bitmap) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                circularBitmapDrawable.setCircular(true);
                holder.logoImage.setImageDrawable(circularBitmapDrawable);
            }
        });

        // 是否被选中
        if (card.getBANKCARDNO().equals(selectedCardNo)) {
            holder.chooseTag.setVisibility(View.VISIBLE);
        } else {
            holder.chooseTag.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(card);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Does not redraw; the tag moves only when rows are bound again, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedCardNo(String no) {
        this.selectedCardNo = no;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (this.itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public TextView bankNameText;
        public TextView bankInfoText;

        public ImageView chooseTag;

        /**
         * Looks up the four views once per holder, so binding does not search the layout again.
         */
        public Holder(View itemView) {
            super(itemView);

            logoImage = (ImageView) itemView.findViewById(R.id.item_card_choose_bank_logo);
            chooseTag = (ImageView) itemView.findViewById(R.id.item_card_choose_choose_tag);
            bankNameText = (TextView) itemView.findViewById(R.id.item_card_choose_bank_name);
            bankInfoText = (TextView) itemView.findViewById(R.id.item_card_choose_bank_info);
        }
    }

}
