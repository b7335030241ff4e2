/*
 * Fetches the flash-sale product list for a ShoppingSpreeFragment and turns each item's second
 * offsets into an absolute end time in milliseconds before handing the list over. initRequest
 * stores the query map and context, then starts spreeRequest, whose factory onCreate registers. A
 * null map yields an error Observable, and request errors are only logged.
 */
package com.welribex.bclient.present;

import android.content.Context;
import android.os.Bundle;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.ShoppingSpreeInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.fragment.ShoppingSpreeFragment;
import com.welribex.bclient.utils.PBUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShoppingSpreePresenter extends BasePresenter<ShoppingSpreeFragment> {

    // 抢购商品
    public static final int spreeRequest = 1;
    // 查询参数
    private Map<String, String> params;
    private Context context;

    /**
     * @see 抢购商品请求参数配置
     */
    public void initRequest(Map<String, String> params, Context context) {
        this.params = params;
        this.context = context;
        // The fields are set before start because the registered factory reads them through
        // fetchShoppingSpree.
        start(spreeRequest);
    }

    /**
     * @see 获取抢购商品数据
     */
    Observable<ShoppingSpreeInfo> fetchShoppingSpree() {
        if (params == null) return Observable.error(new NullPointerException("param 为Null"));
        return RESTApiImpl.getSnappingIndex(params, PBUtil.createProgressDialog(context));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(spreeRequest,
                () -> fetchShoppingSpree(),
                (fragment, actionList) -> {
                    if (actionList.getCode() == 200) {
                        try {
                            List<ShoppingSpreeInfo.DataBean.PROMDLISTBean> list = actionList.getData().getPROMDLIST();
                            if (list != null && list.size() > 0) {
                                for (ShoppingSpreeInfo.DataBean.PROMDLISTBean promdlistBean : list) {
                                    // Offsets are strings holding seconds. A negative START_S
                                    // means the sale has not started, so END_TIME becomes the
                                    // moment it starts: START_S "-90" gives now + 90000. A
                                    // positive START_S with a negative END_S means the sale is
                                    // running, so END_TIME becomes its end moment. Any other case,
                                    // such as a START_S of zero, sets END_TIME to now.
                                    if (Long.valueOf(promdlistBean.getSTART_S()) < 0) {
                                        // 未开始：还有多久开始
                                        promdlistBean.setEND_TIME(Math.abs(Long.valueOf(promdlistBean.getSTART_S()) * 1000) + System.currentTimeMillis());
                                    } else if (Long.valueOf(promdlistBean.getSTART_S()) > 0 && Long.valueOf(promdlistBean.getEND_S()) < 0) {
                                        // 正在进行
                                        promdlistBean.setEND_TIME(Math.abs(Long.valueOf(promdlistBean.getEND_S()) * 1000) + System.currentTimeMillis());
                                    } else {
                                        promdlistBean.setEND_TIME(System.currentTimeMillis());
                                    }
                                }
                            }
                            // The list is passed even when it is null or empty. A non-numeric
                            // offset makes Long.valueOf throw, the catch below absorbs it, and
                            // showPromotions is then skipped.
                            fragment.showPromotions(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                (fragment, top) -> L.logDebug(top.toString()));
    }
}
