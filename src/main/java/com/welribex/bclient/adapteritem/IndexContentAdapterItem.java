/*
 * Fills a three-slot product row from the first three content entries of a group. Each slot shows
 * an image, a name, a discounted price and a struck-through list price. bindViews binds all
 * fifteen views and must run before handleData. handleData repeats the same per-slot logic for
 * entries 0, 1 and 2 on separate sets of fields. Tapping a slot's image calls that slot's click
 * method, which opens the product detail screen with the entry's STK_C under the key "shopNum".
 */
package com.welribex.bclient.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.model.IndexContentInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.bean.GroupContentBean;
import com.welribex.bclient.utils.GlideHelper;

import kale.adapter.item.AdapterItem;

public class IndexContentAdapterItem implements AdapterItem<GroupContentBean> {
    /**
     * Each slot N has a container, an image, a name, a current-price view and an original-price
     * view; the container's visibility controls the whole slot.
     */
    @Bind(R.id.item_index_content_ly0)
    RelativeLayout mLy0;
    @Bind(R.id.item_index_content_ly0_pic)
    ImageView mLy0Pic;
    @Bind(R.id.item_index_content_ly0_name)
    TextView mLy0Name;
    @Bind(R.id.item_index_content_ly0_newdprice)
    TextView mLy0Newdprice;
    @Bind(R.id.item_index_content_ly0_oldprice)
    TextView mLy0Oldprice;
    @Bind(R.id.item_index_content_ly1)
    RelativeLayout mLy1;
    @Bind(R.id.item_index_content_ly1_pic)
    ImageView mLy1Pic;
    @Bind(R.id.item_index_content_ly1_name)
    TextView mLy1Name;
    @Bind(R.id.item_index_content_ly1_newdprice)
    TextView mLy1Newdprice;
    @Bind(R.id.item_index_content_ly1_oldprice)
    TextView mLy1Oldprice;
    @Bind(R.id.item_index_content_ly2)
    RelativeLayout mLy2;
    @Bind(R.id.item_index_content_ly2_pic)
    ImageView mLy2Pic;
    @Bind(R.id.item_index_content_ly2_name)
    TextView mLy2Name;
    @Bind(R.id.item_index_content_ly2_newdprice)
    TextView mLy2Newdprice;
    @Bind(R.id.item_index_content_ly2_oldprice)
    TextView mLy2Oldprice;

    /**
     * Used both for Glide image requests and for starting the detail screen.
     */
    private Context context;

    public IndexContentAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_index_content;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void handleData(GroupContentBean groupContentBean, int i) {
        // All three get calls need the list to hold at least three entries, or an
        // IndexOutOfBoundsException is thrown. A null entry makes its slot INVISIBLE rather than
        // GONE, so it keeps its space and the other slots stay in place.
        IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean = groupContentBean.getContentBeens().get(0);
        if (contentBean != null) {
            mLy0.setVisibility(View.VISIBLE);
            GlideHelper.buildImageRequest(context, contentBean.getBOX_IMG()).into(mLy0Pic);
            // Clicks are taken from the image only, not from the whole container.
            RxView.clicks(mLy0Pic).subscribe(aVoid -> onLy0Click(contentBean, aVoid));
            mLy0Name.setText(contentBean.getSTK_NAME());
            // Once NET_PRICE is non-empty, it and a non-empty LIST_PRICE must be numeric strings.
            // For example, "12.5" shows as "¥12.50"; an empty LIST_PRICE shows "¥ ...".
            if (!TextUtils.isEmpty(contentBean.getNET_PRICE())) {
                mLy0Newdprice.setText(String.format("¥%1$.2f", Double.parseDouble(contentBean.getNET_PRICE())));//折后价
                mLy0Oldprice.setText(TextUtils.isEmpty(contentBean.getLIST_PRICE()) ? String.format("¥ %s", "...")
                        : String.format("¥%1$.2f", Double.parseDouble(contentBean.getLIST_PRICE())));//原价
            } else {
                // Without a NET_PRICE, both price views show the placeholder, even when LIST_PRICE
                // has a value.
                mLy0Newdprice.setText(String.format("¥ %s", "..."));
                mLy0Oldprice.setText(String.format("¥ %s", "..."));
            }
            // setFlags replaces the paint's whole flag set, which clears any anti-alias flag, so
            // anti-aliasing is switched back on in the next line.
            mLy0Oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
            mLy0Oldprice.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            mLy0.setVisibility(View.INVISIBLE);
        }

        // Slot 1 follows exactly the same rules as slot 0, using entry 1.
        IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean1 = groupContentBean.getContentBeens().get(1);
        if (contentBean1 != null) {
            mLy1.setVisibility(View.VISIBLE);
            GlideHelper.buildImageRequest(context, contentBean1.getBOX_IMG()).into(mLy1Pic);
            RxView.clicks(mLy1Pic).subscribe(aVoid -> onLy1Click(contentBean1, aVoid));
            mLy1Name.setText(contentBean1.getSTK_NAME());
            if (!TextUtils.isEmpty(contentBean1.getNET_PRICE())) {
                mLy1Newdprice.setText(String.format("¥%1$.2f", Double.parseDouble(contentBean1.getNET_PRICE())));//折后价
                mLy1Oldprice.setText(TextUtils.isEmpty(contentBean1.getLIST_PRICE()) ? String.format("¥ %s", "...")
                        : String.format("¥%1$.2f", Double.parseDouble(contentBean1.getLIST_PRICE())));//原价
            } else {
                mLy1Newdprice.setText(String.format("¥ %s", "..."));
                mLy1Oldprice.setText(String.format("¥ %s", "..."));
            }
            mLy1Oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
            mLy1Oldprice.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            mLy1.setVisibility(View.INVISIBLE);
        }

        // Slot 2 uses entry 2; any entries after index 2 are never shown.
        IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean2 = groupContentBean.getContentBeens().get(2);
        if (contentBean2 != null) {
            mLy2.setVisibility(View.VISIBLE);
            GlideHelper.buildImageRequest(context, contentBean2.getBOX_IMG()).into(mLy2Pic);
            RxView.clicks(mLy2Pic).subscribe(aVoid -> onLy2Click(contentBean2, aVoid));
            mLy2Name.setText(contentBean2.getSTK_NAME());
            if (!TextUtils.isEmpty(contentBean2.getNET_PRICE())) {
                mLy2Newdprice.setText(String.format("¥%1$.2f", Double.parseDouble(contentBean2.getNET_PRICE())));//折后价
                mLy2Oldprice.setText(TextUtils.isEmpty(contentBean2.getLIST_PRICE()) ? String.format("¥ %s", "...")
                        : String.format("¥%1$.2f", Double.parseDouble(contentBean2.getLIST_PRICE())));//原价
            } else {
                mLy2Newdprice.setText(String.format("¥ %s", "..."));
                mLy2Oldprice.setText(String.format("¥ %s", "..."));
            }
            mLy2Oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
            mLy2Oldprice.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            mLy2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing is set up here; all view state is written per item in handleData.
     */
    @Override
    public void setViews() {
    }

    /**
     * The Void argument from the click stream is ignored; only the entry's STK_C is passed on.
     */
    void onLy0Click(IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean, Void aVoid) {
        Intent intent = new Intent(context, GoodsDetialsH5Activity.class);
        intent.putExtra("shopNum", contentBean.getSTK_C());
        context.startActivity(intent);
    }

    /**
     * Behaves the same as onLy0Click, for the third slot.
     */
    void onLy2Click(IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean, Void aVoid) {
        Intent intent = new Intent(context, GoodsDetialsH5Activity.class);
        intent.putExtra("shopNum", contentBean.getSTK_C());
        context.startActivity(intent);
    }

    /**
     * Behaves the same as onLy0Click, for the second slot.
     */
    void onLy1Click(IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean, Void aVoid) {
        Intent intent = new Intent(context, GoodsDetialsH5Activity.class);
        intent.putExtra("shopNum", contentBean.getSTK_C());
        context.startActivity(intent);
    }
}
