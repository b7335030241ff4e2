// Stand-in for the UnionPay mobile payment plugin SDK (UPPayAssistEx.jar), which no registry serves.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Stand-in UnionPay cashier: it finishes at once with RESULT_OK and "pay_result" set to
 * UPPayAssistEx's stand-in answer ("cancel" unless a test set another).
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.getStandInPayResult());
        setResult(RESULT_OK, data);
        finish();
    }
}
