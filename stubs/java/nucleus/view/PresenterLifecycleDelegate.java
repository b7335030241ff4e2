// Stand-in for Nucleus (info.android15.nucleus, the RxJava 1 line 4.x-6.0; not served by any
// registry): nucleus.view.PresenterLifecycleDelegate, drives a presenter from its view's
// lifecycle (create, restore, take/drop view, save, destroy).
package nucleus.view;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nucleus.factory.PresenterFactory;
import nucleus.presenter.Presenter;

public final class PresenterLifecycleDelegate<P extends Presenter> {

    private static final String PRESENTER_KEY = "presenter";
    private static final String PRESENTER_ID_KEY = "presenter_id";

    /** Presenters kept across configuration changes, by id, until they are destroyed. */
    private static final Map<String, Presenter> STORAGE = new HashMap<>();

    private final PresenterFactory<P> presenterFactory;
    private P presenter;
    private String presenterId;
    private Bundle bundle;
    private boolean presenterHasView;

    public PresenterLifecycleDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    /** Returns the presenter, creating it (with the restored state, if any) on first use. */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenterFactory != null) {
            if (presenter == null && bundle != null) {
                String id = bundle.getString(PRESENTER_ID_KEY);
                synchronized (STORAGE) {
                    presenter = id == null ? null : (P) STORAGE.get(id);
                }
                if (presenter != null) {
                    presenterId = id;
                }
            }
            if (presenter == null) {
                presenter = presenterFactory.createPresenter();
                presenterId = UUID.randomUUID().toString();
                synchronized (STORAGE) {
                    STORAGE.put(presenterId, presenter);
                }
                presenter.create(bundle == null ? null : bundle.getBundle(PRESENTER_KEY));
            }
            bundle = null;
        }
        return presenter;
    }

    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.save(presenterState);
            state.putBundle(PRESENTER_KEY, presenterState);
            state.putString(PRESENTER_ID_KEY, presenterId);
        }
        return state;
    }

    public void onRestoreInstanceState(Bundle presenterState) {
        if (presenter != null) {
            throw new IllegalArgumentException("onRestoreInstanceState() should be called before onResume()");
        }
        // This stub copies the restored state with the Bundle copy constructor, a shallow copy
        // whose nested bundles are still shared with the caller, unlike Nucleus, which copies it
        // deeply by marshalling it through a Parcel and reading it back.
        this.bundle = presenterState == null ? null : new Bundle(presenterState);
    }

    @SuppressWarnings("unchecked")
    public void onResume(Object view) {
        getPresenter();
        if (presenter != null && !presenterHasView) {
            presenter.takeView(view);
            presenterHasView = true;
        }
    }

    public void onDropView() {
        if (presenter != null && presenterHasView) {
            presenter.dropView();
            presenterHasView = false;
        }
    }

    public void onDestroy(boolean isFinal) {
        if (presenter != null && isFinal) {
            synchronized (STORAGE) {
                STORAGE.remove(presenterId);
            }
            presenter.destroy();
            presenter = null;
        }
    }
}
