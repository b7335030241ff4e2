/*
 * Presenter contract that the base fragments drive in order: onCreate, attachView, onDestroy,
 * detachView.
 */
package com.welribex.bclient.activity.base;

import android.app.Activity;

public interface BasePresenter {

    void onCreate();

    void attachView(Activity activity);

    boolean isViewAttached();

    void detachView();

    void onDestroy();

}
