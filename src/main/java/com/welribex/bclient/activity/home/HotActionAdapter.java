/*
 * Supplies a single clickable image row to a vlayout DelegateAdapter and sets the row's height to
 * a fifth of the screen width. The layout helper given at construction is returned unchanged from
 * onCreateLayoutHelper. Taps on the image go to the listener set through setOnItemClickListener,
 * and nothing happens while no listener is set.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.welribex.bclient.R;

public class HotActionAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper;
    private OnItemClickListener onItemClickListener;

    private Context context;
    HotActionAdapter(Context context, LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;// single fixed item
    }

    /**
     * The view argument is ignored, and the listener gets no data because the adapter has only one
     * item.
     */
    void handleClick(View view) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick();
        }
    }

    /**
     * setOnClickListener replaces any listener from an earlier bind, so a reused holder keeps only
     * one click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerViewItemHolder) holder).img.setOnClickListener(v->handleClick(v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_hot_action, parent, false);
        //img scale
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // This cast requires the parent to supply VirtualLayoutManager.InflateLayoutParams; any
        // other params type throws ClassCastException.
        final VirtualLayoutManager.InflateLayoutParams lp = (VirtualLayoutManager.InflateLayoutParams) view.getLayoutParams();
        // The height is 20% of the screen width, truncated. For example, a 1080 px wide screen
        // gives 216 px. The width stays as the layout defines it.
        int height = (int) (width * 0.2);
        lp.height = height;
        view.setLayoutParams(lp);

        return new RecyclerViewItemHolder(view);
      }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img) ImageView img;
        RecyclerViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface OnItemClickListener {
        void onItemClick();
    }
}
