// Stand-in for Nucleus (info.android15.nucleus:nucleus-support-v4, the RxJava 1 line 4.x-6.0; not
// served by any registry): nucleus.view.NucleusSupportFragment, a support Fragment that owns the
// presenter named by its @RequiresPresenter.
package nucleus.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;

public abstract class NucleusSupportFragment<P extends Presenter> extends Fragment
        implements ViewWithPresenter<P> {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    private final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            presenterDelegate.onRestoreInstanceState(bundle.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onDropView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without an activity, the presenter is destroyed for good. Nucleus itself calls
        // getActivity().isChangingConfigurations() with no null check, so there a missing activity
        // throws a NullPointerException.
        presenterDelegate.onDestroy(getActivity() == null || !getActivity().isChangingConfigurations());
    }
}
