/*
 * Extends the Nucleus RxPresenter so that subclasses get Icepick state handling. Their
 * Icepick-annotated fields are written into the Bundle on save and restored on create, each time
 * after the superclass call.
 */
package com.welribex.bclient.present;

import android.os.Bundle;
import android.support.annotation.NonNull;

import icepick.Icepick;

import nucleus.presenter.RxPresenter;
import nucleus.view.ViewWithPresenter;

public class BasePresenter<V extends ViewWithPresenter> extends RxPresenter<V> {
    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Icepick.restoreInstanceState(this, savedState);
    }

    @Override protected void onSave(@NonNull Bundle state) {
        super.onSave(state);
        Icepick.saveInstanceState(this, state);
    }
}
