/*
 * Shows a list of strings as one marquee row inside a vlayout DelegateAdapter. setItems copies the
 * strings into the adapter's list and refreshes. The single row's holder binds its MarqueeView,
 * which is started on the whole list with bottom-in and top-out animations. Clicks on a marquee
 * line travel from the MarqueeView through dispatchItemClick to the registered
 * OnItemClickListener, if one is set, carrying the line's position.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.welribex.bclient.R;
import com.welribex.bclient.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private OnItemClickListener listener;
    private List<String> items = new ArrayList<>();

    MarqueeAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    void dispatchItemClick(int position, TextView textView) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        // Clearing and refilling the adapter's own list means later changes to the caller's list
        // don't reach the marquee until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // All marquee lines are shown in a single row
    @Override
    public int getItemCount() {
        // An empty list yields no row at all, so the marquee is never bound with nothing to show;
        // three strings still give a count of 1.
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewItemHolder itemHolder = (RecyclerViewItemHolder) holder;
        // The position is always 0 here because the count is at most 1, so the whole list is
        // handed to the marquee rather than one element.
        itemHolder.marqueeView.startWithList(items, R.anim.anim_bottom_in, R.anim.anim_top_out);
        itemHolder.marqueeView.setOnItemClickListener((position1, textView) -> dispatchItemClick(position1, textView));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_marquee, parent, false);
        RecyclerViewItemHolder itemHolder = new RecyclerViewItemHolder(view);
        return itemHolder;
    }

    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.marquee_view)
        MarqueeView marqueeView;

        RecyclerViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
