/*
 * Lists order comments in a RecyclerView, each row showing the comment text, a star rating, the
 * author or an anonymous label, and the date part of the creation time. Comments accumulate
 * through addAssess and are emptied by clearAssess, and each of these ends with a full refresh.
 * createHolder inflates the rows, and ButterKnife fills the holder's views in its constructor.
 * bindHolder fills a row and tags it with its GoodsAssess, so onClick can pass that object to the
 * item-click listener when one is set.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Starts empty rather than null, so getItemCount and addAssess work before any data arrives.
     */
    private List<GoodsAssess> assessList = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;

    public OrderCommentAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public int getItemCount() {
        return  assessList.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(v,v.getTag());
        }
    }

    public Holder createHolder(ViewGroup parent, int viewType){
        // The adapter is the one click listener shared by every row.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_order_comment,parent,false);
        Holder holder = new Holder(itemView);
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind all visible rows against the now empty list.
     */
    public void clearAssess(){
        assessList.clear();
        notifyDataSetChanged();
    }

    public void bindHolder(Holder holder, int position){

        GoodsAssess assess = assessList.get(position);
        holder.content.setText(assess.message);
        // An empty score clears the rating bar. Otherwise the score must be whole-number
        // text for parseInt.
        if (!TextUtils.isEmpty(assess.score)){
            holder.ratingbar.setRating(Integer.parseInt(assess.score));
        }else {
            holder.ratingbar.setRating(0);
        }
        // Only a flag of exactly "Y" shows the anonymous label; any other value shows userName.
        if (assess.ANONYMOUS_FLG.equals("Y")){
            holder.commentUser.setText("匿名");
        }else {
            holder.commentUser.setText(assess.userName);
        }

        // Only the first ten characters are shown. A 16-character value shows characters 0 to 9,
        // and values shorter than ten clear the field so substring cannot throw.
        if (!TextUtils.isEmpty(assess.createDate) && assess.createDate.length()>=10){
            holder.commentTime.setText(assess.createDate.substring(0,10));
        }else {
            holder.commentTime.setText("");
        }
        // Tagging on every bind keeps the tag in step with the row's current comment when holders
        // are recycled.
        holder.itemView.setTag(assess);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends rather than replaces, so a paging caller adds each new page here. addAll copies the
     * elements into the adapter's own list, so the list passed in is not kept.
     */
    public void addAssess(List<GoodsAssess> assessList){
        this.assessList.addAll(assessList);
        notifyDataSetChanged();
    }


    class Holder extends RecyclerView.ViewHolder{

        /**
         * Filled by ButterKnife.bind in the constructor through the matching view binder.
         */
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.comment_user)
        TextView commentUser;
        @Bind(R.id.comment_time)
        TextView commentTime;
        @Bind(R.id.ratingbar)
        RatingBar ratingbar;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
