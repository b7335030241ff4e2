/*
 * Callbacks reporting the touched letter, its index and y, and touch state.
 */
package com.welribex.bclient.view.quickslidebar;

public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onTouchingLetterChanged(boolean touching);
}
