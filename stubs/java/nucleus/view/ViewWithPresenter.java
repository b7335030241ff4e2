// Stand-in for Nucleus (info.android15.nucleus, the RxJava 1 line 4.x-6.0; not served by any
// registry): nucleus.view.ViewWithPresenter, a view that owns a Nucleus presenter.
package nucleus.view;

import nucleus.presenter.Presenter;

public interface ViewWithPresenter<P extends Presenter> {
    /** The view's presenter, created on first use; null when the view names no presenter. */
    P getPresenter();
}
