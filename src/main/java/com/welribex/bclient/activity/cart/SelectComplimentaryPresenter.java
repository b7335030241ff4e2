/*
 * Fetches the gifts that can be chosen for a cart promotion and submits the chosen gifts for a
 * cart through RESTApiImpl, showing a progress dialog on the activity. Both requests send the user
 * id, the promotion's masPkNo and, except for masCode "WEBPROMHB", its itemPkNo. A result code of
 * 200 counts as success. Any other code shows the server's msg, and a thrown error shows its
 * message. Every view callback is guarded by isViewAttached, so results arriving after the view
 * detaches are dropped.
 */
package com.welribex.bclient.activity.cart;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.activity.base.MultipleBasePresenter;
import com.welribex.bclient.bean.CartComplimentary;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectComplimentaryPresenter extends MultipleBasePresenter<SelectComplimentaryContract.SelectComplimentaryView> implements SelectComplimentaryContract.SelectComplimentaryPresenter {

    /**
     * Kept as the callback target; isViewAttached from the base presenter decides whether it may
     * be used.
     */
    private SelectComplimentaryContract.SelectComplimentaryView view;
    private Activity activity;

    SelectComplimentaryPresenter(SelectComplimentaryContract.SelectComplimentaryView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void loadComplimentary(CartGoodsPromotion cartGoodsPromotion) {

        // For masCode "WEBPROMHB", itemPkNo stays null, so only masPkNo identifies the promotion
        // in the request.
        String itemPkNo = null;
        if (!"WEBPROMHB".equals(cartGoodsPromotion.getPromotionInfo().getMasCode()))
            itemPkNo = cartGoodsPromotion.getPromotionInfo().getItemPkNo();

        RESTApiImpl.getCartPromSelectedGift(UserBusiness.getUserId(), "", cartGoodsPromotion.getPromotionInfo().getMasPkNo(), itemPkNo, UserBusiness.getUserAreaId(), PBUtil.createProgressDialog(activity))
                .subscribe(commonResult -> handleLoadResult(commonResult), throwable -> onLoadError(throwable));
    }

    @Override
    public void updateComplimentary(String cartId, CartGoodsPromotion cartGoodsPromotion) {
        String itemPkNo = null;
        if (!"WEBPROMHB".equals(cartGoodsPromotion.getPromotionInfo().getMasCode()))
            itemPkNo = cartGoodsPromotion.getPromotionInfo().getItemPkNo();

        RESTApiImpl.addCartPromGift(cartId, UserBusiness.getUserId(), "", cartGoodsPromotion.getPromotionInfo().getMasPkNo(), itemPkNo, PBUtil.createProgressDialog(activity))
                .subscribe(commonResult -> onUpdateResult(commonResult), throwable -> onUpdateError(throwable));
    }

    void onUpdateError(Throwable throwable) {
        if (isViewAttached()) {
            view.showError(throwable.getMessage());
        }
    }

    /**
     * A code of 200 reports success; any other code shows the server's msg as an error.
     */
    void onUpdateResult(CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            if (isViewAttached()) {
                view.showUpdateSuccess();
            }
        } else {
            if (isViewAttached()) {
                view.showError(commonResult.getMsg());
            }
        }
    }

    /**
     * There are three outcomes. A 200 response with a cartProms array is parsed into
     * CartComplimentary objects and shown. A 200 response without that key shows null. Any other
     * code shows the server's msg.
     */
    void handleLoadResult(CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            JSONObject jsonObject = commonResult.getData();
            if (jsonObject.has("cartProms")) {
                JSONArray cartProms = null;
                try {
                    // If cartProms is present but is not an array, getJSONArray throws, and the
                    // failure is reported through onLoadError before returning.
                    cartProms = jsonObject.getJSONArray("cartProms");
                } catch (JSONException e) {
                    e.printStackTrace();
                    onLoadError(e);
                    return;
                }
                List<CartComplimentary> list = JSONUtils.fromJsonList(cartProms.toString(), new TypeToken<List<CartComplimentary>>() {
                });
                if (isViewAttached()) {
                    view.showComplimentary(list);
                }
            } else {
                if (isViewAttached()) {
                    view.showComplimentary(null);
                }
            }
        } else {
            if (isViewAttached()) {
                view.showError(commonResult.getMsg());
            }
        }
    }

    void onLoadError(Throwable throwable) {
        if (isViewAttached()) {
            view.showError(throwable.getMessage());
        }
    }
}
