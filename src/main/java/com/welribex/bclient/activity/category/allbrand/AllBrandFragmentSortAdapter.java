/*
 * Shows a list of ItemBrandBean entries in a RecyclerView with sticky section headers. Each row
 * shows the brand name. Rows whose firstLetterKey starts with the same character share one header,
 * which shows that key. Rows and headers both inflate item_categorybrand_child and cast its root
 * to TextView, so that layout's root must be a TextView. Every callback reads dataList by position
 * through getBrand, so the list may hold only ItemBrandBean elements.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.categorys.ItemBrandBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 分品牌列表适配器
 */
public class AllBrandFragmentSortAdapter extends BaseRVAdapter implements
        StickyRecyclerHeadersAdapter {
    public AllBrandFragmentSortAdapter(Context context, @NonNull List dataList) {
        super(context, dataList);
    }

    /**
     * The cast is unchecked, so any other element type throws ClassCastException here.
     */
    private ItemBrandBean getBrand(int position) {
        return (ItemBrandBean) dataList.get(position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_categorybrand_child;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categorybrand_child, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the header view.
        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This works only because the root of item_categorybrand_child is a TextView.
        TextView textView = (TextView) viewHolder.itemView;
        ItemBrandBean brand = getBrand(position);
        String firstLetter = brand.firstLetterKey;
        // String.valueOf turns a null key into the text "null" instead of throwing.
        textView.setText(String.valueOf(firstLetter));
    }

    @Override
    public void convert(BaseViewHolder baseholder, int position) {
        TextView textView = (TextView) baseholder.itemView;
        ItemBrandBean brand = getBrand(position);
        textView.setText(brand.name);
    }

    public Holder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_categorybrand_child, viewGroup, false);
        // The empty anonymous subclass behaves exactly like Holder.
        return new Holder(view) {

        };
    }

    // 以首字母作为分组头的 id
    @Override
    public long getHeaderId(int i) {
        ItemBrandBean brand = getBrand(i);
        // The header id is the first character's code, so "B" and "Brand" both give 66 and share a
        // header. An empty key throws StringIndexOutOfBoundsException, and a null key throws
        // NullPointerException.
        return brand.firstLetterKey.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This goes through createHolder like createBaseViewHolder, so both creation paths build
        // the same kind of holder.
        return createHolder(parent, viewType);
    }

    static class Holder extends BaseViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

}
