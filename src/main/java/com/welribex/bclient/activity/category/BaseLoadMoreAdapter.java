/*
 * Shows a list in a RecyclerView with one extra footer row after the last item. The footer shows a
 * spinner and a loading message while loadState is STATE_LOADING, and an end message in a set
 * colour once it is STATE_END. RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * pass to createBaseViewHolder and bindViewHolder. These choose the content or footer path by view
 * type, or by whether the position equals the list size. Subclasses supply the content rows
 * through createContentHolder and bindContentHolder, and the footer holder is inflated here.
 */
package com.welribex.bclient.activity.category;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.yanzhenjie.loading.LoadingView;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter {

    /**
     * Held by reference, so the item count and the footer position follow the list's current size.
     */
    List<T> list;
    Context context;
    static final int TYPE_CONTENT = 0;
    static final int TYPE_LOAD_MORE = 1;
    static final int STATE_LOADING = 1;
    static final int STATE_END = 2;
    /**
     * Starts at STATE_LOADING, so the footer shows the spinner until this field is set to
     * STATE_END.
     */
    int loadState = STATE_LOADING;


    public BaseLoadMoreAdapter(Context context, @NonNull List<T> list) {
        this.list = list;
        this.context = context;
    }


    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return createContentHolder();
        } else if (viewType == TYPE_LOAD_MORE) {
            return createFootHolder();
        }
        // Any view type other than the two constants gives null.
        return null;
    }


    public abstract NormalContentHolder createContentHolder();

    /**
     * Returns null for an index at or past the end, such as the footer position list.size().
     */
    public T getItem(int i) {
        if (i < list.size()) {
            return list.get(i);
        }
        return null;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The footer sits at index list.size(): with 3 items, positions 0 to 2 are content and
        // position 3 is the footer.
        if (position == list.size()) {
            bindLoadMoreHolder((LoadMoreHolder) holder);
        } else {
            bindContentHolder((NormalContentHolder) holder, position);
        }
    }

    public void bindLoadMoreHolder(LoadMoreHolder holder) {
        switch (loadState) {
            case STATE_LOADING:
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.messageView.setText("正在加载...");
                break;
            case STATE_END:
                holder.loadingView.setVisibility(View.GONE);
                holder.messageView.setText("我是有底线的");
                // Only the end state sets a text colour; the loading branch leaves the colour as
                // it is.
                holder.messageView.setTextColor(Color.parseColor("#ff00ff"));
                break;
        }
    }

    public abstract void bindContentHolder(NormalContentHolder holder, int position);

    public NormalFootViewHolder createFootHolder() {
        // Inflated with no parent, so layout params from the root of the layout file are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.recycler_swipe_view_load_more, null);
        return new NormalFootViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so no footer appears; otherwise one row is added for
        // the footer, so 3 items give 4 rows.
        return list != null && list.size() > 0 ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer: with 4 rows, position 3 gives TYPE_LOAD_MORE and
        // positions 0 to 2 give TYPE_CONTENT.
        if (position + 1 == getItemCount()) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_CONTENT;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }


    /**
     * Extends LoadMoreHolder, so content holders also carry loadingView and messageView, which
     * nothing here sets for them.
     */
    public class NormalContentHolder extends LoadMoreHolder {
        public NormalContentHolder(View itemView) {
            super(itemView);
        }
    }


    public class LoadMoreHolder extends BaseViewHolder {


        protected LoadingView loadingView;
        protected TextView messageView;

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalFootViewHolder extends LoadMoreHolder {

        public NormalFootViewHolder(View itemView) {
            super(itemView);
            // Fills the two fields that bindLoadMoreHolder writes to.
            loadingView = (LoadingView) itemView.findViewById(R.id.loading_view);
            messageView = (TextView) itemView.findViewById(R.id.tv_load_more_message);
        }
    }
}
