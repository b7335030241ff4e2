/*
 * Shows a full-width popup listing a product's promotions, with an optional horizontal strip of
 * combo offers as the list footer. The constructor builds everything at once: it sizes the window
 * from the display, fills the promotion adapter and wires each click to start another activity.
 * Giveaway, goods-promotion and combo clicks start their screen and then call dismiss(), while the
 * sale-give branch starts its screen and leaves the popup showing. Callers use show(anchor),
 * isShowing() and dismiss(), and a tap on the background area or the close button also dismisses.
 */
package com.welribex.bclient.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.bclient.R;
import com.welribex.bclient.activity.ComboActivity;
import com.welribex.bclient.activity.GoodsDetialsH5Activity;
import com.welribex.bclient.activity.SaleGiveActivity;
import com.welribex.bclient.adapter.ComboPopupWindowAdapter;
import com.welribex.bclient.adapter.PromotionPopupWindowAdapter;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsPromotionPopupWindow {
    /**
     * Public, and show() and isShowing() use it without a null check, so it must stay assigned
     * after construction.
     */
    public PopupWindow popupWindow;
    private Activity activity;
    private RelativeLayout backgroundLayout;
    private PromotionPopupWindowAdapter promotionAdapter;

    public GoodsPromotionPopupWindow(final Activity activity, final List<PromotionInfo> promotionInfoList, final List<PromotionInfo> comboInfos) {
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_pop_promotion, null);
        // The width is the full display width and the height is the display height minus the
        // status bar height; for example a 1080x1920 display with a 63 px status bar gives a
        // 1080x1857 window.
        popupWindow = new PopupWindow(root, dm.widthPixels, dm.heightPixels - getStatusBarHeight());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        // Lets the popup work together with the soft keyboard, and delivers touches outside its
        // bounds to it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(true);

        backgroundLayout = (RelativeLayout) root.findViewById(R.id.rvBg);

        TextView close = (TextView) root.findViewById(R.id.close);
        ListView listView = (ListView) root.findViewById(R.id.listView);
        // The combo footer is attached before setAdapter, the order ListView requires for footer
        // views on older platform versions; with no combos, no footer is attached.
        addComboFooter(listView, comboInfos);
        promotionAdapter = new PromotionPopupWindowAdapter(activity);
        listView.setAdapter(promotionAdapter);
        promotionAdapter.addPromotions(promotionInfoList);
        promotionAdapter.setListener(new PromotionPopupWindowAdapter.OnPromotionPopListener() {
            @Override
            public void onGiveawayClick(Giveaway giveaway) {
                //赠品事件
                Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
                // The giveaway's detail page opens with its stkC code and a count of 1, then the
                // popup closes.
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, giveaway.stkC);
                intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, 1);
                activity.startActivity(intent);
                dismiss();
            }

            // The destination depends on masCode: exactly "WEBPROME" opens the sale-give screen,
            // and any other code opens the goods detail page for that promotion item.
            @Override
            public void onPromotionClick(PromotionInfo promotionInfo) {
                //赠品活动
                if (promotionInfo.masCode.equals("WEBPROME")) {
                    // This branch passes plain string keys, including the current account number,
                    // and leaves the popup open.
                    Intent intent = new Intent(activity, SaleGiveActivity.class);
                    intent.putExtra("type", "detail");
                    intent.putExtra("vendorCode", promotionInfo.vendorCode);
                    intent.putExtra("pk_no", promotionInfo.masPkNo);
                    intent.putExtra("REF_NO", promotionInfo.name);
                    intent.putExtra("userName", UserBusiness.getAccountNum());
                    activity.startActivity(intent);

                } else {//商品活动
                    Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
                    intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_NUM, promotionInfo.stkc);
                    intent.putExtra(GoodsDetialsH5Activity.KEY_SHOP_COUNT, 1);
                    // The two pk numbers identify the item within its promotion, alongside the
                    // stock code and a count of 1.
                    intent.putExtra(GoodsDetialsH5Activity.KEY_MAS_PK_NO, promotionInfo.masPkNo);
                    intent.putExtra(GoodsDetialsH5Activity.KEY_ITEM_PK_NO, promotionInfo.itemPkNo);
                    activity.startActivity(intent);
                    dismiss();
                }

            }
        });

        // The background layout and the close button both only dismiss the popup.
        backgroundLayout.setOnClickListener(GoodsPromotionPopupWindow.this::onBackgroundClick);

        close.setOnClickListener(GoodsPromotionPopupWindow.this::onCloseClick);
    }

    /**
     * Builds a footer holding a header row and a horizontal RecyclerView of combos; a null or
     * empty list returns early, so the list gets no footer at all.
     */
    private void addComboFooter(ListView listView, final List<PromotionInfo> promotions) {
        if (promotions == null || promotions.size() <= 0) {
            return;
        }
        View footer = LayoutInflater.from(activity).inflate(R.layout.layout_detail_combo, null);
        RecyclerView rcle = (RecyclerView) footer.findViewById(R.id.rcleViewCombo);
        RelativeLayout rvCombo = (RelativeLayout) footer.findViewById(R.id.rvCombo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcle.setLayoutManager(linearLayoutManager);
        rcle.setHasFixedSize(true);
        final ComboPopupWindowAdapter adapter = new ComboPopupWindowAdapter(activity);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<PromotionInfo>() {
            @Override
            public void onItemClick(View view, PromotionInfo data) {
                Intent intent = new Intent(activity, ComboActivity.class);
                // indexOf finds the first element equal to the tapped item, so with duplicate
                // entries the combo screen opens at the first match. The list is cast to ArrayList
                // for the extra, so callers must pass an ArrayList or the cast throws.
                intent.putExtra("positon", promotions.indexOf(data));
                intent.putExtra("comboList", (ArrayList<PromotionInfo>) promotions);
                activity.startActivity(intent);
                dismiss();
            }
        });
        rvCombo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ComboActivity.class);
                // A tap on the header row opens the combo screen at the first combo, index 0.
                intent.putExtra("positon", 0);
                intent.putExtra("comboList", (ArrayList<PromotionInfo>) promotions);
                activity.startActivity(intent);
                dismiss();
            }
        });
        rcle.setAdapter(adapter);
        adapter.setItems(promotions);
        listView.addFooterView(footer);
    }

    private int getStatusBarHeight() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top edge of the window's visible display frame is taken as the status bar height.
        int statusBarHeight = rect.top;
        return statusBarHeight;
    }

    public void dismiss() {
        // Safe to call repeatedly or before show(); it does nothing unless the popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View view) {
        if (!popupWindow.isShowing()) {
            // Anchored at the bottom centre of the anchor view's window with no offset; calling it
            // while already showing does nothing.
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    void onCloseClick(View view) {
        dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    void onBackgroundClick(View view) {
        dismiss();
    }
}
