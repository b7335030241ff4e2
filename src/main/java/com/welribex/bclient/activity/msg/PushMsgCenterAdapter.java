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
import com.welribex.bclient.utils.String1Utils;

import java.util.List;

/**
 * Rows are read from this adapter's own messages reference, so every change to the data must go
 * through that list.
 */
public class PushMsgCenterAdapter extends BaseRVAdapter {

    /**
     * The Context2.
     */
    Context context2;
    /**
     * The Messages.
     */
    List<MessageBean> messages;

    /**
     * Instantiates a new Push msg center adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public PushMsgCenterAdapter(Context context, @NonNull List list) {
        super(context, list);
        this.context2 = context;
        // Keeps the caller's list itself, not a copy made here. The fragment later edits it
        // directly through getMessages.
        this.messages = list;
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    public int getLayoutId() {
        return R.layout.item_layout_msgcenter;
    }

    /**
     * Not used for inflation. inflateHolder takes its layout from getLayoutId.
     */
    @Override
    public int getItemLayoutId(int type) {
        return 0;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * The dot shows only when isReaded is exactly 0. Any other value, such as 2, gets the read
     * style. Both branches set every property because holders are recycled.
     */
    @Override
    public void convert(BaseViewHolder holder, int position) {
        MsgHolder msgHolder = (MsgHolder) holder;
        MessageBean bean = messages.get(position);
        msgHolder.mTvContent.setText(bean.detail);
        msgHolder.mTvTitle.setText(bean.actionName);
        msgHolder.mTvTime.setText(String1Utils.formatDateTime(bean.actionDate));
        //判断是否是已读，若果不是已读是显示红点，字体更改颜色
        if (bean.isReaded == 0) {//红点
            msgHolder.mImagViewHint.setVisibility(View.VISIBLE);
            msgHolder.mTvTitle.setTextColor(Color.parseColor("#424242"));
            msgHolder.mTvContent.setTextColor(Color.parseColor("#424242"));
        } else {
            msgHolder.mImagViewHint.setVisibility(View.GONE);
            msgHolder.mTvTitle.setTextColor(Color.parseColor("#9d9d9d"));
            msgHolder.mTvContent.setTextColor(Color.parseColor("#9d9d9d"));
        }
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    @Override
    public void setData(List data) {
        // Refills the same list in place, so references held elsewhere stay valid. data must not
        // be messages itself, because clear would empty it before addAll runs.
        messages.clear();
        messages.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inflate holder msg holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the msg holder
     */
    public MsgHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), getLayoutId(), null);
        MsgHolder holder = new MsgHolder(view);
        return holder;
    }

    /**
     * Returns the bean at position with no offset applied. position must be in 0..size-1.
     */
    @Override
    public Object getItem(int position) {
        return getHeaderOffset(position);
    }

    /**
     * Gets messages.
     *
     * @return the messages
     */
    public List<MessageBean> getMessages() {
        return messages;
    }

    /**
     * Gets the message at the given position.
     *
     * @param position the position
     * @return the message
     */
    public MessageBean getHeaderOffset(int position) {
        return messages.get(position);
    }


    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return messages == null || messages.size() == 0 ? 0 : messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * The type Msg holder.
     */
    static class MsgHolder extends BaseViewHolder {

        /**
         * The M tv title.
         */
        @Bind(R.id.tv_msg_title)
        TextView mTvTitle;

        /**
         * The M tv content.
         */
        @Bind(R.id.tv_msg_content)
        TextView mTvContent;

        /**
         * The M tv time.
         */
        @Bind(R.id.tv_msg_time)
        TextView mTvTime;

        /**
         * The M imag view hint.
         */
        @Bind(R.id.view_message_isreadhint)
        View mImagViewHint;

        /**
         * Instantiates a new Msg holder.
         *
         * @param itemView the item view
         */
        public MsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
