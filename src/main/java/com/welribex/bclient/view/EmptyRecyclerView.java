/*
 * Shows a separate empty view whenever the adapter has no items and hides it otherwise. One shared
 * data observer is moved from the old adapter to the new one in setAdapter and swapAdapter. Each
 * insert, remove or full change it hears calls updateEmptyState, which also runs when the empty
 * view or the adapter is replaced.
 */
package com.welribex.bclient.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 空列表
 */

public class EmptyRecyclerView extends RecyclerView {

    @Nullable
    private View emptyView;

    @NonNull
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an empty view and an adapter are set. With 0 items the empty view
     * becomes VISIBLE, and with 3 it becomes GONE; the list itself is not hidden here.
     */
    private void updateEmptyState() {
        if (emptyView == null || getAdapter() == null) {
            return;
        }

        if (getAdapter().getItemCount() > 0) {
            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void setEmptyView(@Nullable View emptyView) {
        // The previous empty view is hidden before it is dropped, so it isn't left showing once
        // this view stops managing it.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(GONE);
        }

        this.emptyView = emptyView;

        updateEmptyState();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer moves from the old adapter to the new one before the superclass switches
        // adapters, so a replaced adapter no longer reaches updateEmptyState. The same order is
        // kept in swapAdapter.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        updateEmptyState();
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        super.swapAdapter(adapter, removeAndRecycleExistingViews);

        updateEmptyState();
    }
}
