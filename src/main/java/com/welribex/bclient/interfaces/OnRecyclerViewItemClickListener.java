/*
 * Generic click callback that receives the clicked View and its item.
 */
package com.welribex.bclient.interfaces;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {

    void onItemClick(View view, T data);
}
