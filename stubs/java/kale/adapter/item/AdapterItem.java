// Stand-in for CommonAdapter 1.2.x by tianzhijiexian (kale.adapter, JitPack com.github.tianzhijiexian:CommonAdapter),
// which no registry serves: one row of a CommonRcvAdapter. The adapter inflates getLayoutResId(), then calls
// bindViews and setViews once per created row, and handleData on every bind.
package kale.adapter.item;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

public interface AdapterItem<T> {

    @LayoutRes
    int getLayoutResId();

    /** Finds the row's views in the inflated root. */
    void bindViews(@NonNull final View root);

    /** Sets up the row's views once (listeners and the like). */
    void setViews();

    /** Shows one item of the data list at this position. */
    void handleData(T t, int position);
}
