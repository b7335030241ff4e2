/*
 * Lists promotion combos in a RecyclerView inside a popup, one row per combo, showing the combo
 * name and up to three item images joined by plus markers. onCreateViewHolder goes to
 * createHolder, which inflates a row and registers the adapter itself as the row's click listener.
 * onBindViewHolder goes to bindHolder, which first hides every optional view and then shows the
 * ones the combo's item count calls for. A tap reports the row view and its tag, which bindHolder
 * sets to the row's PromotionInfo.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionInfo;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合popupwindow内部的RecyclerView适配器
 */
public class ComboPopupWindowAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The constructor and setItems store the caller's list itself, so clear() empties that same
     * list object.
     */
    private List<PromotionInfo> items;
    private OnRecyclerViewItemClickListener itemClickListener;
    private Context context;

    public ComboPopupWindowAdapter(Context context) {
        this(context, new ArrayList<PromotionInfo>());
    }

    public ComboPopupWindowAdapter(Context context, List<PromotionInfo> items) {
        this.items = items;
        this.context = context;
    }


    private void loadImage(ImageView iv, Giveaway giveaway) {
        if (!TextUtils.isEmpty(giveaway.urlAddr)) {
            GlideHelper.buildImageRequest(context, giveaway.urlAddr).into(iv);
        }
    }



    /**
     * Needed because RecyclerView reuses holders: without it, a row with few items would keep
     * images and markers shown for an earlier, larger combo.
     */
    private void resetHolder(Holder holder){
        holder.imgView1.setVisibility(View.GONE);
        holder.imgView2.setVisibility(View.GONE);
        holder.imgView3.setVisibility(View.GONE);
        holder.imageViewFlag1.setVisibility(View.GONE);
        holder.imageViewFlag2.setVisibility(View.GONE);
        holder.goodsMore.setVisibility(View.GONE);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is not attached here; RecyclerView adds it later.
        ViewGroup itemLayout = (ViewGroup) View.inflate(parent.getContext(),R.layout.item_combo_popwin, null);
        Holder holder = new Holder(itemLayout);
        // One listener, this adapter, serves every row; rows are told apart by the tag set in
        // bindHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }

    public void bindHolder(Holder holder, int position) {
        PromotionInfo info = items.get(position);
        //combo name
        holder.tvComboName.setText(info.name);
        // Reset runs before the reveal steps below, so only the views chosen for this combo end up
        // visible.
        resetHolder(holder);
        if(info.list!=null && info.list.size()>0){
            //set the image of combo
            if(info.list.size()>0){
                holder.imgView1.setVisibility(View.VISIBLE);
                loadImage(holder.imgView1, info.list.get(0));
            }
            if(info.list.size()>1){
                holder.imageViewFlag1.setVisibility(View.VISIBLE);
                holder.imgView2.setVisibility(View.VISIBLE);
                loadImage(holder.imgView2, info.list.get(1));
            }
            if(info.list.size()==3){
                holder.imageViewFlag2.setVisibility(View.VISIBLE);
                holder.imgView3.setVisibility(View.VISIBLE);
                loadImage(holder.imgView3, info.list.get(2));
            }
            if(info.list.size()>3){
                holder.imageViewFlag2.setVisibility(View.VISIBLE);
                holder.goodsMore.setVisibility(View.VISIBLE);
            }

            // The tag is set only inside this branch, so for a combo with no items the row keeps
            // whatever tag the view already had, or null on a new view.
            holder.itemView.setTag(info);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setItems(List<PromotionInfo> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a Holder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Passes the row view and its tag, the PromotionInfo bound to that row, to the
            // registered listener; with no listener the tap is ignored.
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.tvComboName)//popwin标题
        TextView tvComboName;
        @Bind(R.id.imgView1)
        ImageView imgView1;//图片1
        @Bind(R.id.imgView2)
        ImageView imgView2;//图片2
        @Bind(R.id.imgView3)
        ImageView imgView3;//图片3
        @Bind(R.id.imageViewFlag1)
        ImageView imageViewFlag1;//+号1
        @Bind(R.id.imageViewFlag2)
        ImageView imageViewFlag2;//+号2
        @Bind(R.id.goods_more)
        TextView goodsMore;//更多商品


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
