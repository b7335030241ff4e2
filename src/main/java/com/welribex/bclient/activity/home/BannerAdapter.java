/*
 * Supplies a vlayout section holding a single item: a Banner carousel whose height is half the
 * screen width. setBanners copies the image list into the adapter's own list, and onBindViewHolder
 * hands that list to the carousel and starts it. A click on a slide is looked up in the same list
 * by dispatchBannerClick and passed to an optional listener. getItemCount is fixed at 1, so the
 * section exists even before any banners are set.
 */
package com.welribex.bclient.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.welribex.b2bclient.network.model.HomeIndexBanner;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.BannerGlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned unchanged by onCreateLayoutHelper, so the caller decides how the section is laid
     * out.
     */
    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * The adapter's own copy of the banners; carousel click positions are read against it.
     */
    private List<HomeIndexBanner> banners = new ArrayList<>();
    public interface OnItemClickListener {
        void onItemClick(HomeIndexBanner item);
    }
    private OnItemClickListener listener;
    BannerAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * position comes from the carousel and must lie within banners; with no listener set, clicks
     * do nothing.
     */
    void dispatchBannerClick(int position) {
        if (listener != null) {
            listener.onItemClick(banners.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Null or empty input is ignored, so the old banners stay instead of being cleared. Only the
     * data changes here; the carousel gets the new list at its next bind, since no notify call is
     * made.
     */
    public void setBanners(List<HomeIndexBanner> banners) {
        if (banners == null || banners.isEmpty()) {
            return;
        }
        this.banners.clear();
        this.banners.addAll(banners);
    }
    @Override
    public int getItemCount() {
        // Always one row, the carousel itself, however many banners there are.
        return 1;
    }

    /**
     * Runs on every bind, so the carousel is reconfigured and restarted each time. The first click
     * listener is an empty one that the second replaces, and the working listener is set after
     * start(). The delay of 3000 is in milliseconds, so slides change every three seconds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        final RecyclerViewItemHolder holder = (RecyclerViewItemHolder) baseViewHolder;
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //设置图片加载器
        holder.banner.setImageLoader(new BannerGlideImageLoader());
        //设置图片集合
        holder.banner.setImages(banners);
        //设置轮播间隔时间
        holder.banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        holder.banner.setIndicatorGravity(6);
        holder.banner.start();
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                dispatchBannerClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, so the layout's params are kept. The cast
        // below assumes the banner's parent in item_home_banner is a LinearLayout.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_banner, viewGroup, false);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        Banner banner = (Banner) itemView.findViewById(R.id.banner);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height is half the screen width; on a screen 1080 pixels wide the banner is 540 pixels
        // tall.
        layoutParams.height = width / 2;
        banner.setLayoutParams(layoutParams);
        RecyclerViewItemHolder holder = new RecyclerViewItemHolder(itemView);
        return holder;
    }

    /**
     * Inner holder whose banner field is filled by ButterKnife.bind through the matching
     * ViewBinder.
     */
    class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.banner)
        Banner banner;

        RecyclerViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
