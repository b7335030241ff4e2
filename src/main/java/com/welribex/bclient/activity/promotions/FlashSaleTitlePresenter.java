/*
 * Fetches the flash-sale time slots over REST and hands them to the view as schedule data and
 * tabs. openFlashSale subscribes to getLimitTimeSalesSlot, sending each result to
 * onFlashSaleResult and any error to view.setError. onFlashSaleResult parses the payload into a
 * FlashSaleTitleListBean and passes it to setTopTitleView. showDaySchedule later picks one of that
 * bean's three day lists by index, and updateTabs pushes the slots and their start-time strings to
 * the view. Every method goes through the inherited view field.
 */
package com.welribex.bclient.activity.promotions;

import android.app.Activity;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.activity.base.baseacitivy.MultipleBasePresenter;
import com.welribex.bclient.bean.FlashSaleTitleBean;
import com.welribex.bclient.bean.FlashSaleTitleListBean;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FlashSaleTitlePresenter extends MultipleBasePresenter<FlashSaleContract.FlashSaleView> implements FlashSaleContract.FlashSalePresenter {

    //获取tab对应的时间段
    private void updateTabs(List<FlashSaleTitleBean> timeSlotAndTypes) {
        if (timeSlotAndTypes != null) {
            if (timeSlotAndTypes.size() <= 1) {
                view.setTabVisibility(false);
            } else {
                view.setTabVisibility(true);
            }
            List<String> timeperiod = new ArrayList<>();
            for (int i = 0; i < timeSlotAndTypes.size(); i++) {
                // The tab labels are the timeFromStr values, in the same order as the beans passed
                // to setTabBean, so index i in both lists names the same slot.
                timeperiod.add(timeSlotAndTypes.get(i).timeFromStr);
            }
            view.setTabBean(timeSlotAndTypes);
            view.setSelectTimeperiod(timeperiod);
        }
    }

    @Override
    public void showDaySchedule(FlashSaleTitleListBean result, int whichArray) {
        // Index 0 is today, 1 is tomorrow and 2 is after. Any other value does nothing, and result
        // must be non-null.
        switch (whichArray) {
            case 0:
                updateTabs(result.today);
                break;
            case 1:
                updateTabs(result.tomorrow);
                break;
            case 2:
                updateTabs(result.after);
                break;
        }
    }
    void onFlashSaleResult(CommonResult result){
        // Only code 200 counts as success. Any other code goes straight to the error view.
        if (result.getCode() == 200) {
            FlashSaleTitleListBean flashSaleTitleList = JSONUtils.fromJson(result.getData().toString(), FlashSaleTitleListBean.class);
            if (flashSaleTitleList == null) {
                view.setError();
            } else {
                view.setDataViewVisible();
                // When all three day lists are null or empty, the error view is shown, but
                // setTopTitleView still receives the bean afterwards, so the view gets both calls.
                if ((flashSaleTitleList.today == null || flashSaleTitleList.today.size() == 0)
                        && (flashSaleTitleList.tomorrow == null || flashSaleTitleList.tomorrow.size() == 0)
                        && (flashSaleTitleList.after == null || flashSaleTitleList.after.size() == 0)
                        ) {
                    view.setError();
                }
                view.setTopTitleView(flashSaleTitleList);
            }
        } else {
            view.setError();
        }
    }
    @Override
    public void openFlashSale(String timeSlot, Activity activity) {
         RESTApiImpl.getLimitTimeSalesSlot(timeSlot, PBUtil.createProgressDialog(activity))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult obj) {
                        onFlashSaleResult(obj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // 请求失败时显示错误视图（页面已关闭则忽略）
                        if (view != null) view.setError();
                    }
                });
    }

}
