/*
 * Two callbacks: a change with names, quantity and display text, and a selected string.
 */
package com.welribex.bclient.interfaces;

public interface OnStandardChangeListener {
    void onStandardChanged(String standardName, String currentStandard, int quant, String show_quantity);

    void onStandardSelected(String str);
}
