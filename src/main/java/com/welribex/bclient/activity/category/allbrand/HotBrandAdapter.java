/*
 * Shows ItemBrandBean entries as a list of images. Each row inflates
 * item_categorybrand_hotrecommend, and Holder binds its ImageView through ButterKnife. convert
 * then loads the bean's urlAddr into that image with Glide, showing default_placeholder if loading
 * fails. Both holder-creation paths go through createHolder.
 */
package com.welribex.bclient.activity.category.allbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.BaseRVAdapter;
import com.welribex.bclient.activity.base.BaseViewHolder;
import com.welribex.bclient.bean.categorys.ItemBrandBean;

import java.util.List;

/**
 * 热门品牌适配器
 */
public class HotBrandAdapter extends BaseRVAdapter {
    public HotBrandAdapter(Context context, @NonNull List dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_categorybrand_hotrecommend;
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void convert(BaseViewHolder baseholder, int position) {
        // The cast holds because every holder comes from createHolder.
        Holder holder = (Holder) baseholder;
        ItemBrandBean data = (ItemBrandBean) dataList.get(position);
        // Glide ties the request to the adapter's context, and crossFade animates the image in
        // when it arrives.
        Glide.with(context).load(data.urlAddr).error(R.drawable.default_placeholder).crossFade().into(holder.mImgView);
    }

    public Holder createHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the layout_* attributes on the XML root are not applied against the
        // RecyclerView.
        View converView = View.inflate(viewGroup.getContext(), getItemLayoutId(viewType), null);
        return new Holder(converView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class Holder extends BaseViewHolder {
        @Bind(R.id.iv_item_category_brand)
        public ImageView mImgView;

        public Holder(View itemView) {
            super(itemView);
            // The binding must run in the constructor so mImgView is set before convert uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
