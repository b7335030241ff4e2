// Stand-in for Nucleus (info.android15.nucleus, the RxJava 1 line 4.x-6.0; not served by any
// registry): nucleus.presenter.Presenter, the base presenter whose lifecycle the Nucleus views drive.
package nucleus.presenter;

import android.os.Bundle;

/**
 * A presenter lives longer than its view: it is created once (with the state saved by an
 * earlier instance, if any), takes and drops the view as the view resumes and pauses, saves its
 * state with the view, and is destroyed when the view is finally destroyed.
 *
 * @param <View> the type of the view this presenter talks to
 */
public class Presenter<View> {

    /** Called once, right after the presenter is created; savedState is null on a first start. */
    protected void onCreate(Bundle savedState) {
    }

    /** Called once, when the view is destroyed for good. */
    protected void onDestroy() {
    }

    /** Called when the view saves its instance state; write what onCreate should get back. */
    protected void onSave(Bundle state) {
    }

    /** Called when the view becomes available (the view has resumed). */
    protected void onTakeView(View view) {
    }

    /** Called when the view goes away (the view has paused). */
    protected void onDropView() {
    }

    public final void create(Bundle savedState) {
        onCreate(savedState);
    }

    public final void destroy() {
        onDestroy();
    }

    public final void save(Bundle state) {
        onSave(state);
    }

    public final void takeView(View view) {
        onTakeView(view);
    }

    public final void dropView() {
        onDropView();
    }
}
