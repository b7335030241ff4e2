// Stand-in for the Agricultural Bank of China pay SDK (com.example.caller.BankABCCaller, no public
// artifact; it hands a payment over to the bank's "掌银" app). The app's copy was obfuscated;
// these are descriptive names. The bank app is never installed here.
package com.example.caller;

import android.content.Context;

public class BankABCCaller {

    private BankABCCaller() {
    }

    /** Whether a bank app that can take the payment is installed: never, here. */
    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    /**
     * Opens the bank app to pay tokenId; the bank app returns to callbackPackage/callbackClass.
     * With no bank app installed nothing is opened.
     */
    public static void startBankABC(Context context, String callbackPackage, String callbackClass,
            String method, String tokenId) {
    }
}
