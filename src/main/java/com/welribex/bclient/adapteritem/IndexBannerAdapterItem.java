/*
 * Shows one full-width banner image taken from the first content entry of a group, and sends a tap
 * on it to a screen chosen from that entry's link. bindViews binds the image view and sets its
 * height, so it must run before handleData, which uses that view. handleData loads the image and
 * subscribes to clicks. onBannerClick sorts the link by the substrings it contains and uses
 * parseParamValue to take the link's trailing parameter value as a product number or category id.
 */
package com.welribex.bclient.adapteritem;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.model.IndexContentInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.WebActivity;
import com.welribex.bclient.activity.searchresult.ReGoodsListActivity;
import com.welribex.bclient.bean.GroupContentBean;
import com.welribex.bclient.utils.GlideHelper;

import kale.adapter.item.AdapterItem;

public class IndexBannerAdapterItem implements AdapterItem<GroupContentBean> {

    /**
     * Serves as the source of window metrics, the context for image loading, and the launcher for
     * every target screen.
     */
    private Activity activity;
    @Bind(R.id.item_index_banner_iv)
    ImageView mBannerIv;

    public IndexBannerAdapterItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_index_banner;
    }

    @Override
    public void bindViews(View root) {
        // Binding has to come first, because mBannerIv is null until ButterKnife fills it and the
        // layout-params lookup below would fail.
        ButterKnife.bind(this, root);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics disMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(disMetrics);
        int width = disMetrics.widthPixels;
        // The cast requires the image's parent in item_index_banner to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBannerIv.getLayoutParams();
        // The banner keeps a 3:1 width-to-height ratio on any screen, so a 1080 px wide display
        // gives a 360 px tall banner.
        lp.height = width / 3;
        mBannerIv.setLayoutParams(lp);
    }

    @Override
    public void handleData(GroupContentBean groupContentBean, int i) {
        // Only entry 0 is ever shown; an empty list or a null first entry hides the banner
        // entirely.
        if (groupContentBean.getContentBeens().size() > 0 && groupContentBean.getContentBeens().get(0) != null) {
            mBannerIv.setVisibility(View.VISIBLE);
            GlideHelper.buildImageRequest(activity, groupContentBean.getContentBeens().get(0).getBOX_IMG()).into(mBannerIv);
            // The lambda captures the group rather than the entry, so onBannerClick reads entry 0
            // again when the tap happens.
            RxView.clicks(mBannerIv).subscribe(aVoid -> onBannerClick(groupContentBean, aVoid));
        } else {
            mBannerIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setViews() {

    }

    void onBannerClick(GroupContentBean groupContentBean, Void aVoid) {
        IndexContentInfo.DataBean.ShowareaBean.ContentBean contentBean = groupContentBean.getContentBeens().get(0);
        String href = contentBean.getHREF();
        if (!TextUtils.isEmpty(href)) {
            // The checks run in order, so a link containing both "product_details" and
            // "product_category" opens the product detail screen.
            if (href.contains("product_details")) {
                String productNum = parseParamValue(href);
                Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, productNum);
                activity.startActivity(intent);
            } else if (href.contains("product_category")) {
                // Category links do nothing when they contain "parent" or "children"; only a "son"
                // link opens the goods list.
                if (href.contains("parent")) {
                    // ignored
                } else if (href.contains("children")) {
                    // ignored
                } else if (href.contains("son")) {
                    String catId = parseParamValue(href);
                    Intent intent = new Intent(activity, ReGoodsListActivity.class);
                    // typeNum 2 goes with a catId here, while the empty-link branch below sends
                    // typeNum 3 with a keyword.
                    intent.putExtra("typeNum", 2);
                    intent.putExtra("catId", catId);
                    activity.startActivity(intent);
                }
            } else {
                // Any other non-empty link opens as a web page, with the raw href and a fixed
                // title.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", contentBean.getHREF());
                intent.putExtra("title", "活动");
                activity.startActivity(intent);
            }
        } else {// 无链接时按描述搜索
            Intent intent = new Intent(activity, ReGoodsListActivity.class);
            intent.putExtra("keyword", contentBean.getBOX_DESC());
            intent.putExtra("typeNum", 3);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns whatever follows the last '='. For example, "x?a=1&id=42" splits into ["x?a",
     * "1&id", "42"] and gives "42". String.split drops trailing empty pieces, so "x?id=" gives
     * ["x?id"] and returns "", and a link with no '=' also returns "".
     */
    public String parseParamValue(String href) {
        String[] split = href.split("=");
        if (split.length >= 2) {
            return split[split.length - 1];
        }
        return "";
    }
}
