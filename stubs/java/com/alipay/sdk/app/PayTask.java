// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, an AAR no registry here serves).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in Alipay cashier: pay/payV2 return at once (call them off the main thread, as with the
 * real SDK) with resultStatus 6001, "用户中途取消", unless a test calls
 * {@link #setStandInResult(String, String)} first.
 */
public class PayTask {

    private static String resultStatus = "6001";
    private static String memo = "用户中途取消";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stand-in only (no such call in Alipay's SDK): the resultStatus and memo of the next answers,
     * e.g. ("9000", "") for a paid order.
     */
    public static void setStandInResult(String status, String message) {
        resultStatus = status;
        memo = message;
    }

    /**
     * @return "resultStatus={...};memo={...};result={...}"
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result(orderInfo) + "}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("resultStatus", resultStatus);
        map.put("memo", memo);
        map.put("result", result(orderInfo));
        return map;
    }

    public String getVersion() {
        return "15.8.11";
    }

    private static String result(String orderInfo) {
        return "9000".equals(resultStatus) ? (orderInfo == null ? "" : orderInfo + "&success=\"true\"") : "";
    }
}
