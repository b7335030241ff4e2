/*
 * Adapter item for a home-screen entry row of four tiles, each of which opens a different activity
 * when tapped. The host adapter calls getLayoutResId to inflate the row, then bindViews to look up
 * the tiles and attach click handlers. Because the handlers are wired in bindViews and handleData
 * and setViews are empty, the row ignores the bound GroupContentBean. Two tiles check for a
 * logged-in user first and open the login screen instead when there is none.
 */
package com.welribex.bclient.adapteritem;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.LoginActivity;
import com.welribex.bclient.activity.home.IndexNewGoodsActivity;
import com.welribex.bclient.activity.SaleGiveActivity;
import com.welribex.bclient.activity.ShoppingSpreeActivity;
import com.welribex.bclient.activity.oftenorder.OftenOrderGoodsActivity;
import com.welribex.bclient.bean.GroupContentBean;
import com.welribex.bclient.business.UserBusiness;

import kale.adapter.item.AdapterItem;

public class IndexEntryAdapterItem implements AdapterItem<GroupContentBean> {

    /**
     * Tile containers, all assigned in bindViews; they stay null until the adapter calls it.
     */
    LinearLayout specialLayout;
    LinearLayout newGoodsLayout;
    LinearLayout usuallyBuyLayout;
    LinearLayout buyingLayout;

    /**
     * Context passed to every startActivity call; it comes from the constructor.
     */
    private Context context;

    public IndexEntryAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_index_entry;
    }

    @Override
    public void bindViews(View root) {
        // The ids must match views in item_index_entry, or the casts fail or a later clicks call
        // gets null.
        specialLayout = (LinearLayout) root.findViewById(R.id.item_index_entry_special);
        newGoodsLayout = (LinearLayout) root.findViewById(R.id.item_index_entry_newgoods);
        usuallyBuyLayout = (LinearLayout) root.findViewById(R.id.item_index_entry_ususally);
        buyingLayout = (LinearLayout) root.findViewById(R.id.item_index_entry_buying);

        // RxView.clicks emits a Void for each tap, which is why every handler takes an unused Void
        // parameter.
        RxView.clicks(specialLayout).subscribe(this::openSaleGive);
        RxView.clicks(newGoodsLayout).subscribe(this::openNewShop);
        RxView.clicks(usuallyBuyLayout).subscribe(this::openUsuallyBuy);
        RxView.clicks(buyingLayout).subscribe(this::openShoppingSpree);
    }

    @Override
    public void handleData(GroupContentBean m, int position) {

    }

    void openShoppingSpree(Void aVoid) {
        Intent intent = new Intent(context, ShoppingSpreeActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void setViews() {

    }

    // Requires a logged-in user, otherwise goes to login
    void openUsuallyBuy(Void aVoid) {
        // TextUtils.isEmpty is true for both null and "", so a user who never logged in (null
        // name) and one with a blank name both go to LoginActivity.
        if (!TextUtils.isEmpty(UserBusiness.getLoginName())) {
            Intent intent = new Intent(context, OftenOrderGoodsActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * Unlike the sale and often-order tiles, this tile opens its screen with no login check.
     */
    void openNewShop(Void aVoid) {
        Intent intent = new Intent(context, IndexNewGoodsActivity.class);
        context.startActivity(intent);
    }
    // Requires a logged-in user, otherwise goes to login
    void openSaleGive(Void aVoid) {
        if (!TextUtils.isEmpty(UserBusiness.getLoginName())) {
            Intent intent = new Intent(context, SaleGiveActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
