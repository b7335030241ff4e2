// Stand-in for Nucleus (info.android15.nucleus, the RxJava 1 line 4.x-6.0; not served by any
// registry): nucleus.presenter.RxPresenter, restartable RxJava requests whose results are
// delivered to the view only while a view is attached.
package nucleus.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Notification;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

/**
 * A "restartable" is a request registered under an id; {@link #start} subscribes it, and an id
 * that was started and had not finished when the presenter state was saved is started again when
 * it is registered after a restore. Results wait until a view is attached and are then handed to
 * the onNext/onError actions together with that view.
 *
 * @param <View> the type of the view
 */
public class RxPresenter<View> extends Presenter<View> {

    private static final String REQUESTED_KEY = RxPresenter.class.getName() + "#requested";

    /** The current view: a holder with the view, or with null while no view is attached. */
    private final BehaviorSubject<ViewHolder<View>> views = BehaviorSubject.create();
    private final Map<Integer, Func0<Subscription>> restartables = new HashMap<>();
    private final Map<Integer, Subscription> restartableSubscriptions = new HashMap<>();
    private final ArrayList<Integer> requested = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        if (savedState != null) {
            ArrayList<Integer> saved = savedState.getIntegerArrayList(REQUESTED_KEY);
            if (saved != null) {
                requested.addAll(saved);
            }
        }
    }

    @Override
    protected void onDestroy() {
        views.onCompleted();
        for (Subscription subscription : restartableSubscriptions.values()) {
            subscription.unsubscribe();
        }
        restartableSubscriptions.clear();
    }

    @Override
    protected void onSave(Bundle state) {
        // Only requests that are still running are restarted after a restore.
        for (int i = requested.size() - 1; i >= 0; i--) {
            Subscription subscription = restartableSubscriptions.get(requested.get(i));
            if (subscription != null && subscription.isUnsubscribed()) {
                requested.remove(i);
            }
        }
        state.putIntegerArrayList(REQUESTED_KEY, new ArrayList<>(requested));
    }

    @Override
    protected void onTakeView(View view) {
        views.onNext(new ViewHolder<>(view));
    }

    @Override
    protected void onDropView() {
        views.onNext(new ViewHolder<View>(null));
    }

    /**
     * Registers a restartable under an id. If that id was running when the state was saved, it is
     * started again at once.
     */
    public void restartable(int restartableId, Func0<Subscription> factory) {
        restartables.put(restartableId, factory);
        if (requested.contains(restartableId)) {
            start(restartableId);
        }
    }

    /**
     * Registers a restartable that delivers only the first onNext or onError of the observable
     * the factory makes, once a view is attached; then it completes.
     */
    public <T> void restartableFirst(int restartableId, final Func0<Observable<T>> observableFactory,
            final Action2<View, T> onNext, final Action2<View, Throwable> onError) {
        restartable(restartableId, () -> deliverFirst(observableFactory.call())
                .subscribe(delivery -> delivery.split(onNext, onError)));
    }

    /**
     * Registers a restartable that keeps the latest onNext (or onError) of the observable the
     * factory makes and delivers it to every view that attaches, until the restartable is stopped.
     */
    public <T> void restartableLatestCache(int restartableId, final Func0<Observable<T>> observableFactory,
            final Action2<View, T> onNext, final Action2<View, Throwable> onError) {
        restartable(restartableId, () -> deliverLatestCache(observableFactory.call())
                .subscribe(delivery -> delivery.split(onNext, onError)));
    }

    /** Starts (subscribes) the restartable with this id, stopping a running one first. */
    public void start(int restartableId) {
        Func0<Subscription> factory = restartables.get(restartableId);
        if (factory == null) {
            throw new IllegalStateException("No restartable registered with id " + restartableId);
        }
        stop(restartableId);
        requested.add(restartableId);
        restartableSubscriptions.put(restartableId, factory.call());
    }

    /** Stops (unsubscribes) the restartable with this id. */
    public void stop(int restartableId) {
        requested.remove((Integer) restartableId);
        Subscription subscription = restartableSubscriptions.remove(restartableId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private <T> Observable<Delivery<View, T>> deliverFirst(Observable<T> source) {
        return source.materialize()
                .take(1)
                .switchMap(notification -> views.map(holder -> holder.view == null
                        ? null : new Delivery<>(holder.view, notification)))
                .filter(delivery -> delivery != null)
                .take(1);
    }

    private <T> Observable<Delivery<View, T>> deliverLatestCache(Observable<T> source) {
        return Observable.combineLatest(views,
                        source.materialize().filter(notification -> !notification.isOnCompleted()),
                        (ViewHolder<View> holder, Notification<T> notification) -> holder.view == null
                                ? null : new Delivery<>(holder.view, notification))
                .filter(delivery -> delivery != null);
    }

    private static final class ViewHolder<V> {
        final V view;

        ViewHolder(V view) {
            this.view = view;
        }
    }

    private static final class Delivery<V, T> {
        private final V view;
        private final Notification<T> notification;

        Delivery(V view, Notification<T> notification) {
            this.view = view;
            this.notification = notification;
        }

        void split(Action2<V, T> onNext, Action2<V, Throwable> onError) {
            if (notification.getKind() == Notification.Kind.OnNext) {
                onNext.call(view, notification.getValue());
            } else if (onError != null && notification.getKind() == Notification.Kind.OnError) {
                onError.call(view, notification.getThrowable());
            }
        }
    }
}
