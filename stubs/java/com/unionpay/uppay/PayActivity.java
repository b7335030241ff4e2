// Stand-in for the UnionPay mobile payment plugin SDK (UPPayAssistEx.jar), which no registry serves.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Stand-in UnionPay cashier: it finishes at once with RESULT_OK and "pay_result" set to
 * UPPayAssistEx's stand-in answer ("cancel" unless a test set another). A "success" carries
 * "result_data", the JSON {"data": "pay_result=success&tn=…", "sign": …} that the merchant's
 * server verifies; the stand-in's sign is no signature, just a digest of data.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.getStandInPayResult());
        if ("success".equals(UPPayAssistEx.getStandInPayResult())) {
            String paid = "pay_result=success&tn=" + getIntent().getStringExtra("tn");
            data.putExtra("result_data", "{\"data\":\"" + paid + "\",\"sign\":\"" + Integer.toHexString(paid.hashCode()) + "\"}");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
