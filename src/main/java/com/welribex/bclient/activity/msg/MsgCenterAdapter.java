/*
 * Shows message records as rows of a RecyclerView, each row holding the detail, action name, date
 * and a read hint. Every row is inflated from one layout into a MsgHolder, whose fields
 * ButterKnife fills in its constructor. convert then casts the holder and the list entry and
 * styles the row by read state. Both RecyclerView entry points route through inflateHolder and
 * bindItem.
 */
package com.welribex.bclient.activity.msg;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.message.MessageBean;

import java.util.List;

public class MsgCenterAdapter extends BaseRVAdapter {

    public MsgCenterAdapter(Context context, @NonNull List list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_layout_msgcenter;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        MsgHolder msgHolder = (MsgHolder) holder;
        // dataList holds raw objects, so every entry must be a MessageBean or this cast throws
        // ClassCastException.
        MessageBean bean = (MessageBean) dataList.get(position);
        msgHolder.mTvContent.setText(bean.detail);
        msgHolder.mTvTitle.setText(bean.actionName);
        msgHolder.mTvTime.setText(bean.actionDate);
        //判断是否是已读，若果不是已读是显示红点，字体更改颜色
        if (bean.isReaded != 1&&!bean.clientInfo.equals("Y")) {//红点
            // A message counts as unread only when isReaded is not 1 and clientInfo is not "Y".
            // For example, isReaded 0 with clientInfo "N" shows the hint and the darker text,
            // while isReaded 0 with clientInfo "Y" is drawn as read.
            msgHolder.mImagViewHint.setVisibility(View.VISIBLE);
            msgHolder.mTvTitle.setTextColor(Color.parseColor("#424242"));
            msgHolder.mTvContent.setTextColor(Color.parseColor("#424242"));
        } else {
            msgHolder.mImagViewHint.setVisibility(View.GONE);
            msgHolder.mTvTitle.setTextColor(Color.parseColor("#9d9d9d"));
            msgHolder.mTvContent.setTextColor(Color.parseColor("#9d9d9d"));
        }
    }

    public MsgHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's root gets no layout params resolved
        // against the parent.
        View view = View.inflate(parent.getContext(), getItemLayoutId(viewType), null);
        MsgHolder holder = new MsgHolder(view);
        return holder;
    }

    static class MsgHolder extends BaseViewHolder {

        @Bind(R.id.tv_msg_title)
        TextView mTvTitle;

        @Bind(R.id.tv_msg_content)
        TextView mTvContent;

        @Bind(R.id.tv_msg_time)
        TextView mTvTime;

        @Bind(R.id.view_message_isreadhint)
        View mImagViewHint;

        public MsgHolder(View itemView) {
            super(itemView);
            // Runs after super so the row view is already held; it assigns the four annotated
            // fields, which therefore must not be private.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        super.bindItem(holder, position);
        // After the base class binds the row, its view is tagged with the item at this position,
        // so code holding only the view can reach that item.
        holder.itemView.setTag(getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
