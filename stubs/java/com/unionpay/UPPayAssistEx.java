// Stand-in for the UnionPay mobile payment plugin SDK (UPPayAssistEx.jar), which no registry serves.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in UnionPay entry: startPay opens the stand-in cashier (com.unionpay.uppay.PayActivity)
 * for result with request code 10, as the real plugin does; it answers RESULT_OK with extra
 * "pay_result" = "cancel" unless a test calls {@link #setStandInPayResult(String)} first.
 */
public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /** Request code of the cashier activity. */
    public static final int REQUEST_CODE = 10;

    private static String payResult = "cancel";

    /**
     * Stand-in only (no such call in UnionPay's SDK): "success", "fail" or "cancel" for the next
     * payments.
     */
    public static void setStandInPayResult(String result) {
        payResult = result;
    }

    /** The answer the stand-in cashier gives. */
    public static String getStandInPayResult() {
        return payResult;
    }

    /**
     * @param spId        service provider id (may be null)
     * @param sysProvider system provider (may be null)
     * @param orderInfo   the transaction number (tn) from the merchant's server
     * @param mode        "00" production, "01" test
     * @return PLUGIN_VALID when the cashier was opened, PLUGIN_NOT_FOUND without an Activity or tn
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity) || orderInfo == null || orderInfo.length() == 0) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    /** The stand-in cashier is always present, so there is nothing to install. */
    public static boolean installUPPayPlugin(Context context) {
        return true;
    }
}
