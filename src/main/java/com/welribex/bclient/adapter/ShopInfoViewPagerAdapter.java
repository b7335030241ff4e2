/*
 * Pages through a product's images, one ImageView per URL, loaded with Glide. instantiateItem
 * inflates the page, starts the image load, records it in views, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches by identity, and destroyItem
 * undoes both the container add and the record.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welribex.bclient.R;
import com.welribex.bclient.utils.GlideHelper;

import java.util.LinkedList;
import java.util.List;

public class ShopInfoViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;

    /**
     * Holds only the pages the pager currently has created; each entry leaves in destroyItem.
     */
    private List<ImageView> views = new LinkedList<>();

    private OnPageItemClickListener pageClickListener;

    public ShopInfoViewPagerAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    public interface OnPageItemClickListener {
        void onPageClick(int position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the page object is the view created in instantiateItem
        container.removeView((View) object);
        views.remove(object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout root is itself the ImageView, so it is inflated without a parent and added to
        // the container below.
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_shop_info_viewpager, null);

        GlideHelper.buildImageRequest(context,urls.get(position)).into(view);

        // Pages are tracked here so the list mirrors the pages that are alive; destroyItem takes
        // each one out again.
        views.add(view);

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPageClickListener(OnPageItemClickListener pageItemClickListener) {
        this.pageClickListener = pageItemClickListener;
    }
}
