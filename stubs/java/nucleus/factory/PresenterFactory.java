// Stand-in for Nucleus (info.android15.nucleus, the RxJava 1 line 4.x-6.0; not served by any
// registry): nucleus.factory.PresenterFactory, makes the presenter of a view.
package nucleus.factory;

import nucleus.presenter.Presenter;

public interface PresenterFactory<P extends Presenter> {
    P createPresenter();
}
