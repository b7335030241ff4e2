package com.welribex.bclient.present;

import android.os.Bundle;
import android.support.annotation.NonNull;

import icepick.Icepick;

import nucleus.presenter.RxPresenter;
import nucleus.view.ViewWithPresenter;

/**
 * Base for presenters whose Icepick-annotated fields must survive a saved instance state.
 */
public class BasePresenter<V extends ViewWithPresenter> extends RxPresenter<V> {
    @Override protected void a(Bundle savedState) {
        super.a(savedState);
        // Runs after the superclass has read savedState, so Icepick fields are filled last.
        Icepick.restoreInstanceState(this, savedState);
    }

    @Override protected void b(@NonNull Bundle state) {
        super.b(state);
        // Icepick writes its fields into the same bundle the superclass has just filled.
        Icepick.saveInstanceState(this, state);
    }
}
