/*
 * Shows hot categories as image tiles in a vlayout DelegateAdapter. Glide loads each image from
 * its URL, and a tap reports the HomeHotCategory at that position. setData copies the caller's
 * list into the adapter's own items and refreshes, so later changes to the caller's list are not
 * seen. The item count, binding and click lookup all read that copy. Each tile's height comes from
 * the screen width when the holder is created.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welribex.b2bclient.network.model.HomeHotCategory;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HotCategoryAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper;
    private OnItemClickListener onItemClickListener;
    /**
     * This list starts empty, so nothing shows until setData receives a non-empty list.
     */
    private List<HomeHotCategory> items = new ArrayList<>();

    private Context context;

    HotCategoryAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    void handleItemClick(int position, View view) {
        if (null != onItemClickListener) {
            // Passes the item at the position captured during binding; nothing happens while no
            // listener is set.
            onItemClickListener.onItemClick(items.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<HomeHotCategory> categories) {
        // Null or empty input is ignored and the current items stay on screen, so this method
        // cannot clear the list.
        if (null != categories && !categories.isEmpty()) {
            items.clear();
            items.addAll(categories);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder shows while the image loads. DiskCacheStrategy.ALL caches both the
        // source and the transformed image on disk, and dontAnimate skips the crossfade.
        Glide.with(context).load(items.get(position).getImgUrl()).dontAnimate()
                .placeholder(R.drawable.ic_default_place)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((RecyclerViewItemHolder) holder).image);
        // Each bind replaces the click listener, and the lambda captures this bind's position.
        holder.itemView.setOnClickListener(view -> handleItemClick(position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the layout's root to be an ImageView, and the holder relies on this as
        // well.
        ImageView view = (ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_hot_category, parent, false);
        //img scale
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // This is half of the screen width after subtracting 40 dp. For example, if 40 dp is 120
        // px on a 1080 px screen, the result is (1080 - 120) / 2 = 480.
        int scale = (int) ((width - DensityUtils.dipToPx(context, 40.0F)) / 2.0F);
        final VirtualLayoutManager.InflateLayoutParams lp = (VirtualLayoutManager.InflateLayoutParams) view.getLayoutParams();
        // The height is 60% of that half width, truncated, so 480 gives 288 px.
        int height = (int) (scale * 0.6);
        lp.height = height;
        view.setLayoutParams(lp);

        return new RecyclerViewItemHolder(view);
    }

    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RecyclerViewItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
    public interface OnItemClickListener {
        void onItemClick(HomeHotCategory item);
    }
}
