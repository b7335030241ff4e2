/*
 * Supplies a vlayout section of home guide entries, each a round image above a name. setItems
 * copies the guide data into the adapter's list. onBindViewHolder loads each entry's image through
 * Glide with a circle transform and wires a click that sends the item at that position to an
 * optional listener. onCreateViewHolder sizes the image square so that four fit across the screen
 * after a fixed 160dp allowance.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.welribex.b2bclient.network.model.HomeIndexGuide;
import com.welribex.bclient.R;
import com.welribex.bclient.transform.GlideCircleTransform;
import com.welribex.bclient.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidesAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * The adapter's own copy of the guides; getItemCount and click handling both read it.
     */
    private List<HomeIndexGuide> items = new ArrayList<>();
    public interface OnItemClickListener {
        void onItemClick(HomeIndexGuide item);
    }
    private OnItemClickListener listener;

    GuidesAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * view is not used; only position selects the item, and with no listener the click is dropped.
     */
    void handleItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(items.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input keeps the previous items. No change notification is made here, so the
     * section shows the new items only once it is rebound.
     */
    public void setItems(List<HomeIndexGuide> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each bind replaces the row's click listener, so a tap reports the position the row was last
     * bound at. The placeholder image shows while loading, and DiskCacheStrategy.ALL caches both
     * the source and the transformed image.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int i) {
        final RecyclerViewItemHolder holder = (RecyclerViewItemHolder) baseViewHolder;
        holder.name.setText(items.get(i).getName());
        Glide.with(context).load(items.get(i).getImgUrl()).transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .placeholder(R.mipmap.ic_empty_head).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(i, v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_guides, viewGroup, false);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // This is the width left after subtracting 160dp, split four ways. For example, on a
        // 1080-pixel screen where 160dp is 480 pixels, each image is (1080 - 480) / 4 = 150 pixels
        // square.
        int itemWidth = (int) ((width - DensityUtils.dipToPx(context, 160f)) / 4f);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        // The cast assumes the image sits in a LinearLayout in item_home_guides. Setting both
        // sides to itemWidth makes the image square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        imageView.setLayoutParams(layoutParams);
        RecyclerViewItemHolder holder = new RecyclerViewItemHolder(itemView);
        return holder;
    }

    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name)
        TextView name;

        RecyclerViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
