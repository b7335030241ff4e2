/*
 * Loads paged flash-sale items for the body view and changes their cart quantities. Each loaded
 * page is appended to one accumulated list, and the whole list is handed to the view after every
 * response. reloadList clears the list first, so a refresh starts from empty. Cart changes go
 * through updateCartQty, which sends only the difference to the cart API. A successful reply
 * writes the new quantity into the bean, refreshes that row and posts a cart-count event.
 */
package com.welribex.bclient.activity.promotions;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CommonResultArray;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.baseacitivy.MultipleBasePresenter;
import com.welribex.bclient.activity.login.LoginActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.FlashSaleBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlashSaleBodyPresenter extends MultipleBasePresenter<FlashSaleContract.FlashSaleBodyView>
        implements FlashSaleContract.FlashSaleBodyPresenter {
    /**
     * Grows across loadList calls and is emptied only by reloadList.
     */
    private List<FlashSaleBean> list = new ArrayList<>();

    @Override
    public void loadList(int pageIndex, String pkNo, String selectStatus, String timePeriod, String dayType, Activity context) {

        //秒杀商品列表
        RESTApiImpl.getLimitTimeSalesList(pkNo, selectStatus, timePeriod, dayType, pageIndex, PBUtil.createProgressDialog(context))
                .subscribe(commonResult -> handleListResult(commonResult), throwable -> handleLoadError(throwable));

    }

    void handleListResult(CommonResultArray commonResult) {
        // Both branches stop the refresh and load-more indicators and pass the current list to the
        // view. Only a 200 code appends the parsed page, and the no-data view appears only when
        // nothing has accumulated at all.
        if (commonResult.code == 200) {
            List<FlashSaleBean> beans = JSONUtils.fromJsonList(commonResult.jsonArray.toString(), new TypeToken<ArrayList<FlashSaleBean>>() {
            });
            list.addAll(beans);
            if (list.size() == 0) {
                view.setNodataView();
            }
            view.finshRereshList();
            view.finshLoadmoreList();
            view.setRecycleiView(list);
        } else {
            view.finshRereshList();
            view.finshLoadmoreList();
            view.setRecycleiView(list);
        }
    }

    @Override
    public void updateCartQty(FlashSaleBean bean, int selectQty, int inCartQty, String inCartPkNo, int position, Activity context) {
        // The API gets the change, not the target. Selecting 5 with 3 in the cart sends 2,
        // selecting 1 sends -2, and an unchanged amount sends no request.
        int num = selectQty - inCartQty;
        if (num == 0) return;
        addToCart(bean, inCartPkNo, num, selectQty, position, context);
    }

    @Override
    public void addToCart(FlashSaleBean bean, String inCartPkNo, int qty, int selectQty, int position, Activity context) {
        // Without a login, no request is made and the login screen opens instead.
        if (UserBusiness.isLoggedIn()) {
            //增加购物车
            RESTApiImpl.addCart2(String.valueOf(qty), inCartPkNo, "", UserBusiness.getUserId(), bean.masPkNo, bean.pkNo, "",
                    PBUtil.createProgressDialog(context))
                    .subscribe(commonResult -> {
                        handleCartResult(bean, selectQty, position, commonResult);
                    }, throwable -> com.welribex.bclient.utils.T.show(R.string.error_server));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    void handleCartResult(FlashSaleBean bean, int selectQty, int position, CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            // selectQty is the absolute amount, so the bean's quantity is set, not incremented,
            // before the row is redrawn.
            bean.inCartQty = selectQty;
            view.refreshRecycleView(bean, position);
            EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCATNUM, ""));

        } else {
            com.welribex.bclient.utils.T.show(commonResult.getMsg());
        }

    }

    @Override
    public void reloadList(int pageIndex, String pkNo, String selectStatus, String timePeriod, String dayType, Activity context) {
        list.clear();
        loadList(pageIndex, pkNo, selectStatus, timePeriod, dayType, context);
    }

    /**
     * A failed load leaves the list untouched and only stops the indicators.
     */
    void handleLoadError(Throwable throwable) {
        view.finshRereshList();
        view.finshLoadmoreList();
    }
}
