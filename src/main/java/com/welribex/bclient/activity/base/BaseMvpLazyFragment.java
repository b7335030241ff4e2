/*
 * Runs lazyLoad once, at the first moment when the fragment's activity has been created and the
 * fragment is also visible to the user. Both onActivityCreated and setUserVisibleHint try the
 * load, because either condition can become true last. The inherited initData still runs in
 * super.onActivityCreated.
 */
package com.welribex.bclient.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

@SuppressWarnings("unused")
public abstract class BaseMvpLazyFragment extends BaseMvpFragment {
    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is set after super.onActivityCreated, so any initData call has already happened
        // when lazyLoad first becomes possible.
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // isLoaded is set after lazyLoad and never reset, so a visibility change later on does not
        // load again.
        if (getUserVisibleHint() && isViewCreated && !isLoaded) {
            lazyLoad();
            isLoaded = true;
        }
    }

    @UiThread
    public abstract void lazyLoad();
}
