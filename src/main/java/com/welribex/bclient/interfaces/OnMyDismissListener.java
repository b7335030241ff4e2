/*
 * Callback whose one method, dismiss, takes no arguments and returns nothing.
 */
package com.welribex.bclient.interfaces;

public interface OnMyDismissListener {

    public void dismiss();
}
