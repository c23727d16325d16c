/*
 * Holds the attached model and view for a presenter or view model, routes UI events to that view,
 * and subscribes RxJava sources through nested observer classes. An event goes straight to the
 * view when shouldDispatch() is true. Otherwise it is queued in pendingEvents, posted through
 * eventLiveData, and replayed on the main thread by the observer that observeEvents registers.
 * addSubscribe2 links each observer to this presenter. The observer then registers its Disposable
 * or Subscription under its requestId, shows loading with that id, reports failures, and releases
 * itself on completion or error. attachView must run before getModel.
 */
package com.daldatia.base;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.daldatia.page.findFriends.FindFriendsViewModel;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.audio3.Logger2;
import app.chorus.ListResponse;
import app.chorus.MessageResponse;
import app.chorus.Response;
import compose.runtime.Navigator;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Subscription;

public class MvpPresenterImpl<M extends MvpInterface.MvpPresenter, V extends MvpInterface.MvpView>
        extends MvpViewModel<M, V> {

    /**
     * The runtime class name, used as the log tag and inside the getModel error message.
     */
    public final String className3 = getClass().getName();

    /**
     * attachView sets this to true once a non-null model is attached. getModel uses it only to
     * choose its error message.
     */
    public boolean attached;

    public M model;
    public V view;

    /**
     * Holds events for deferred dispatch. It is a concurrent queue because observers offer events
     * from the threads their sources call back on, while the LiveData observer polls on the main
     * thread.
     */
    public final Queue<BaseMessage> pendingEvents = new ConcurrentLinkedQueue<>();
    /**
     * Always carries the same pendingEvents instance. If several postValue calls coalesce into one
     * main-thread delivery, no event is lost, because the observer drains everything queued so
     * far.
     */
    public final androidx.lifecycle.MutableLiveData<Queue<BaseMessage>> eventLiveData = new androidx.lifecycle.MutableLiveData<>();
    // 订阅管理
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Both maps key a running request by its observer's requestId. They are plain HashMaps, so
     * every access here and in BaseObserver holds this presenter's monitor.
     */
    public final Map<String, Disposable> disposableMap = new HashMap<>();
    public final Map<String, Subscription> subscriptionMap = new HashMap<>();

    public void onAttach2() {
    }

    /**
     * Sets the dispatch mode for every event: true sends it to the view at once, false queues it.
     * Only FindFriendsViewModel instances return false, so they are the only ones that need
     * observeEvents.
     */
    public boolean shouldDispatch() {
        return !(this instanceof FindFriendsViewModel);
    }

    /**
     * Throws rather than returning null. With attached false the message points at model creation;
     * with attached true it reports a detached presenter.
     */
    public final M getModel() {
        M model1 = this.model;
        if (model1 == null) {
            throw new RuntimeException(attached ? "Get Model() Failed, can not getModel when "
                    + className3 + " has been detach from view!"
                    : "Build Model() Failed, Please Check @Model Annotation in your MvpInterface class!");
        }
        return model1;
    }

    public final String getString3(@StringRes int stringRes) {
        return ((BasePresenter2) getModel()).getStringRes(stringRes);
    }

    /**
     * Returns the same value as view(), but logs a warning when called on an MvvmViewModel.
     */
    public final V getView() {
        if (this instanceof MvvmViewModel) {
            Logger2.logWarning(className3, "getView: ViewModel should not hold a reference to View!!!");
        }
        return view;
    }

    /**
     * The attached view, for presenters and view models alike (no warning, unlike getView()).
     */
    public final V view() {
        return view;
    }

    /**
     * Registers nothing for instances that dispatch immediately, since their events never enter
     * the queue. LiveData delivers to the observer on the main thread only while the owner is
     * active.
     */
    public void observeEvents(@NonNull androidx.lifecycle.LifecycleOwner owner) {
        if (!shouldDispatch()) {
            // replays the events that were queued while dispatching was deferred
            eventLiveData.observe(owner, new androidx.lifecycle.Observer<Object>() {
                        @Override
                        public void onChanged(Object queue1) {
                            Queue<BaseMessage> queue = (Queue<BaseMessage>) queue1;
                            // With no view attached, the queue is left intact. The events stay
                            // queued and are replayed on the next delivery once a view is present.
                            if (queue == null || MvpPresenterImpl.this.view == null) {
                                return;
                            }

                            // Drains the queue in insertion order. Each event goes back through
                            // its dispatch method with immediate set to true, so it is not queued
                            // again. Event types not matched below are polled and dropped.
                            while (queue.peek() != null) {
                                BaseMessage event = queue.poll();
                                if (event instanceof RxStartInfo) {
                                    dispatchToast(true, ((RxStartInfo) event).tag, ((RxStartInfo) event).info);
                                } else if (event instanceof RxCompleteEvent) {
                                    dispatchMessage(true, ((RxCompleteEvent) event).tag);
                                } else if (event instanceof RxErrorWithLevel) {
                                    dispatchErrorEvent(true, (RxErrorWithLevel) event);
                                } else if (event instanceof RxMessage) {
                                    dispatchLevelMessage(true, (RxMessage) event);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Stores the model and runs its onAttach before the view field is set, then calls onAttach2
     * last so subclasses see both model and view. A null model skips onAttach and leaves attached
     * unchanged.
     */
    @Override
    public final void attachView(M model, V view1) {
        this.model = model;
        if (model != null) {
            model.onAttach();
            this.attached = true;
        }
        this.view = view1;

        onAttach2();
    }

    /**
     * Handles the completion side of a request. With immediate set, it calls showTitle on the view
     * with the tag, which BaseObserver sets to its requestId; otherwise it queues an
     * RxCompleteEvent for replay. An immediate call with no view is dropped.
     */
    public final void dispatchMessage(boolean immediate, String tag) {
        if (immediate) {
            V view = this.view;
            if (null != view) {
                view.showTitle(tag);
            }
        } else {
            pendingEvents.offer(new RxCompleteEvent(tag));
            eventLiveData.postValue(pendingEvents);
        }
    }

    public void onDestroy2() {
        disposeAll();
    }

    /**
     * For a NORMAL error, a null or empty title shows the safe message as a toast; otherwise the
     * title and message go to a dialog. Any other level is passed whole to showVersionList.
     * Deferred events are queued unchanged and take this same branching when replayed.
     */
    public final void dispatchErrorEvent(boolean immediate, @NonNull RxErrorWithLevel event) {
        if (immediate) {
            V view1 = this.view;
            if (null == view1) {
                return;
            }
            if (event.level == RxErrorWithLevel.ErrorLevel.NORMAL) {
                String title = event.title;
                String message = event.getSafeMessage();
                if (null == title || title.isEmpty()) {
                    view1.showToast(message);
                } else {
                    view1.showDialog(title, message);
                }
            } else {
                view1.showVersionList(event);
            }
        } else {
            pendingEvents.offer(event);
            eventLiveData.postValue(pendingEvents);
        }
    }

    /**
     * Wraps the level and text in an RxMessage and routes it by shouldDispatch.
     */
    public final void postLevelMessage(@NonNull RxMessage.RxMessageLevel level, @NonNull String s) {
        dispatchLevelMessage(shouldDispatch(), new RxMessage(level, s));
    }

    public final void dispatchLevelMessage(boolean immediate, @NonNull RxMessage event) {
        if (immediate) {
            V view1 = this.view;
            if (null != view1) {
                view1.showSongList(event);
            }
        } else {
            pendingEvents.offer(event);
            eventLiveData.postValue(pendingEvents);
        }
    }

    /**
     * Handles the start side of a request. A null title shows a plain loading indicator keyed by
     * tag; a non-null title shows a confirm dialog instead. BaseObserver.showToast passes its
     * requestId and a null title, so each request start shows loading.
     */
    public final void dispatchToast(boolean immediate, String tag, String title) {
        if (immediate) {
            V view = this.view;

            if (view != null) {
                if (title == null)
                    view.showLoading(tag);
                else
                    view.showConfirmDialog(tag, title);
            }
        } else {
            pendingEvents.offer(new RxStartInfo(tag, title));
            eventLiveData.postValue(pendingEvents);
        }
    }

    /**
     * Routes through shouldDispatch, so a call aimed at the view may be queued instead of shown at
     * once.
     */
    @Override
    public final void showTitle(String title) {
        dispatchMessage(shouldDispatch(), title);
    }

    @Override
    public final void showConfirmDialog(String text, String title) {
        dispatchToast(shouldDispatch(), text, title);
    }

    /**
     * Locks this presenter, the same monitor observers hold while registering, so no registration
     * can interleave with the clearing. onDestroy2 calls this.
     */
    public final void disposeAll() {
        synchronized (this) {
            // empties the composite without disposing the composite itself: clear() detaches the
            // current set under the composite's own lock and disposes it outside that lock; a
            // composite already marked disposed is skipped. The composite stays usable for later
            // subscriptions.
            compositeDisposable.clear();
            disposableMap.clear();

            // Flowable subscriptions are not in the composite, so each one is cancelled here
            // before the map is emptied.
            for (Subscription subscription : subscriptionMap.values()) {
                subscription.cancel();
            }
            subscriptionMap.clear();
        }
    }

    /**
     * Looks up a Flowable subscription first. If one is found, it is cancelled and the disposable
     * map is not checked. Otherwise CompositeDisposable.remove takes the disposable out of the
     * composite and disposes it. An unknown id does nothing.
     */
    public final void cancelRequest(String requestId) {
        if (requestId == null) {
            return;
        }
        synchronized (this) {
            Subscription remove = subscriptionMap.remove(requestId);
            if (null != remove) {
                remove.cancel();
                return;
            }
            Disposable disposable = disposableMap.remove(requestId);
            if (null != disposable) {
                compositeDisposable.remove(disposable);
            }
        }
    }

    @Override
    public final void onException(Throwable error) {
        // Maps any throwable to the app exception type and forces NORMAL level, so the view shows
        // it as a toast or a dialog.
        RxErrorWithLevel exception = ErrorMapperKt.toAppException(error).asNormal();
        dispatchErrorEvent(shouldDispatch(), exception);
    }

    /**
     * Fire-and-forget: no observe scheduler is given, so callbacks run on an io thread. The
     * loading and completion events still go through dispatch.
     */
    public final void subscribeCompletable(Completable single) {
        addSubscribe2(single, Schedulers.io(), new EmptyObserver() {
            @Override
            public void onDone() {

            }
        }, null);
    }

    /**
     * The empty showToast override skips the loading event at start. The completion event sent by
     * release is still dispatched.
     */
    public final void subscribeCompletableQuietly(Completable single) {
        subscribeCompletableWith(single, new EmptyObserver() {
            @Override
            public void showToast(String s) {

            }

            @Override
            public void onDone() {

            }
        }, null);
    }

    public final <O extends EmptyObserver> void subscribeCompletableWith(Completable single, O observer, Scheduler scheduler) {
        // The scheduler argument is ignored; completables always subscribe on the io scheduler
        // and are never moved to another observe scheduler.
        addSubscribe2(single, Schedulers.io(), observer, null);
    }

    public final <T, O extends BaseObserver<T>> void subscribe(Object rxSource, final O observer) {
        // Results are delivered on the main thread, while work runs on the io scheduler.
        addSubscribe2(rxSource, Schedulers.io(), observer, AndroidSchedulers.mainThread());
    }

    public final <T, O extends BaseObserver<T>> void subscribeOn(Object rxSource, O observer, Scheduler observeOn) {
        // A null observeOn is the main thread, where the observers set their live data.
        addSubscribe2(rxSource, Schedulers.io(), observer, observeOn != null ? observeOn : AndroidSchedulers.mainThread());
    }

    /**
     * The single subscribe path behind every helper above. For example, a Single gets state 5, is
     * subscribed on subscribeOn and observed on observeOn, and its onSubscribe(Disposable) then
     * registers it with this presenter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final <T, O extends BaseObserver<T>> void addSubscribe2(Object rxSource, Scheduler subscribeOn, O observer, Scheduler observeOn) {
        // A null source, any other source type, or a null observer is logged at debug and ignored:
        // nothing is subscribed and the observer receives no callback.
        if (((!(rxSource instanceof Maybe)
                && !(rxSource instanceof Observable)
                && !(rxSource instanceof Flowable)
                && !(rxSource instanceof Single)
                && !(rxSource instanceof Completable)) || null == observer)) {
            Logger2.logDebug(className3, "addSubscribe() called with: rxSource = [" + (rxSource == null ? null : rxSource.getClass()) + "], rxObserver = [" + observer + "]");
            return;
        }

        // Must be set before subscribing, because onSubscribe locks on presenter and every later
        // callback dispatches through it.
        observer.presenter = this;

        // state records the source kind and must be positive before subscribing, or
        // checkInitialized throws code 4007. An Observable is tested before a Flowable, so a source
        // matching both gets state 1.
        if (rxSource instanceof Observable) {
            observer.state = 1;
        } else if (rxSource instanceof Flowable) {
            observer.state = 2;
        } else if (rxSource instanceof Maybe) {
            observer.state = 3;
        } else if (rxSource instanceof Completable) {
            observer.state = 4;
        } else if (rxSource instanceof Single) {
            observer.state = 5;
        } else {
            throw new ApiException(1000, "invalid source: " + rxSource.getClass());
        }

        // a null scheduler leaves that side of the source unchanged
        if (rxSource instanceof Maybe) {
            Maybe<T> source = (Maybe<T>) rxSource;
            if (subscribeOn != null) {
                source = source.subscribeOn(subscribeOn);
            }
            if (observeOn != null) {
                source = source.observeOn(observeOn);
            }
            source.subscribe(observer);
        } else if (rxSource instanceof Observable) {
            Observable<T> source = (Observable<T>) rxSource;
            if (subscribeOn != null) {
                source = source.subscribeOn(subscribeOn);
            }
            if (observeOn != null) {
                // no delayed errors, default buffer size
                source = source.observeOn(observeOn, false, Flowable.bufferSize());
            }
            source.subscribe(observer);
        } else if (rxSource instanceof Flowable) {
            Flowable<T> source = (Flowable<T>) rxSource;
            if (subscribeOn != null) {
                source = source.subscribeOn(subscribeOn);
            }
            if (observeOn != null) {
                source = source.observeOn(observeOn);
            }
            source.subscribe(observer);
        } else if (rxSource instanceof Single) {
            Single<T> source = (Single<T>) rxSource;
            if (subscribeOn != null) {
                source = source.subscribeOn(subscribeOn);
            }
            if (observeOn != null) {
                source = source.observeOn(observeOn);
            }
            source.subscribe(observer);
        } else {
            Completable source = (Completable) rxSource;
            if (subscribeOn != null) {
                source = source.subscribeOn(subscribeOn);
            }
            if (observeOn != null) {
                source = source.observeOn(observeOn);
            }
            source.subscribe(observer);
        }
    }

    /**
     * A single observer type for all five RxJava kinds. The state field records which kind it was
     * subscribed to, so onSuccess and onNext know whether to complete or request more.
     */
    public abstract static class BaseObserver<T> implements MaybeObserver<T>,
            Observer<T>, FlowableSubscriber<T>, SingleObserver<T>, CompletableObserver {
        public Subscription subscription;
        /**
         * Random for each instance. It keys the presenter's maps and tags both the loading event
         * at subscribe and the completion event at release, so the view can pair the two.
         */
        public final String requestId = UUID.randomUUID().toString();
        public final String className2 = getClass().getName();
        // kind of source, set by addSubscribe; not positive until then
        public int state = (0b00) - 1;
        public MvpPresenterImpl<?, ?> presenter;

        /**
         * For a Maybe or a Single, the value runs through onNext, so subclass filtering such as
         * ResponseObserver's still applies.
         */
        @Override
        public final void onSuccess(T t) {
            onNext(t);
            // state 3 and 5 sources end after their single value
            if (3 == state || 5 == state) {
                // Ends a state 3 or 5 source after its one value by running the completion path, so
                // release and onFinish run there too.
                onComplete();
            }
        }

        @Override
        public void onNext(T t) {
            onValue(t);
            // a state 2 source is pulled one item at a time
            if (2 == state && null != subscription) {
                // State 2 sources are pulled one item at a time: onSubscribe requests the first, and each
                // delivered value asks for one more.
                subscription.request(1L);
            }
        }

        /**
         * state starts at -1, so an observer subscribed directly, without addSubscribe2, fails
         * here with code 4007.
         */
        public final void checkInitialized() {
            if (!(state > (0b00))) {
                throw new ApiException(4007, "has not initialized before subscribe");
            }
        }

        /**
         * The Flowable path. It registers the subscription under requestId while holding the
         * presenter's lock, shows loading, then requests exactly one item; onNext requests further
         * items.
         */
        @Override
        public final void onSubscribe(Subscription s) {
            checkInitialized();

            this.subscription = s;
            synchronized (presenter) {
                presenter.subscriptionMap.put(requestId, s);
            }
            showToast(requestId);
            this.subscription.request(1L);
        }

        /**
         * Sends the completion event, cancels or disposes the registration by requestId, then
         * drops both references. Anything that needs presenter must run before this method.
         */
        public void release() {
            presenter.showTitle(requestId);
            presenter.cancelRequest(requestId);
            presenter = null;
            subscription = null;
        }

        /**
         * The path for Observable, Maybe, Single and Completable. The disposable goes into both
         * the composite, for disposeAll, and the map, for cancelRequest by id; then loading is
         * shown.
         */
        @Override
        public final void onSubscribe(Disposable b) {
            checkInitialized();

            synchronized (presenter) {
                presenter.compositeDisposable.add(b);
                presenter.disposableMap.put(requestId, b);
            }
            showToast(requestId);
        }

        /**
         * Uses the ApiException code when there is one, and 4005 otherwise. onFailure runs before
         * release because release sets presenter to null.
         */
        @Override
        public void onError(Throwable e) {
            if (Logger2.isLoggingEnabled()) Logger2.logErrorWithThrowable(className2, "onError: ", e);
            int code = 4005;
            if (e instanceof ApiException) {
                code = ((ApiException) e).getCode();
            }
            onFailure(code, e.getLocalizedMessage());
            release();
        }

        public void onFailure(int code, String message) {
            dispatchFailure(code, null, message);
        }

        /**
         * Resolves the final text from the code and raw message using the application resources,
         * then sends a NORMAL error with the given title, so a null title shows as a toast. Any
         * exception thrown while resolving or dispatching is logged at debug and dropped.
         */
        public final void dispatchFailure(int code, String title1, String message) {
            try {
                message = ApiException.messageFor(code, message, HeroApplication.instance.getResources());
                presenter.dispatchErrorEvent(presenter.shouldDispatch(), new RxErrorWithLevel(message, title1, null, RxErrorWithLevel.ErrorLevel.NORMAL));
            } catch (Exception e) {
                Logger2.logDebug(className2, "onFailure: " + e);
            }
        }

        /**
         * Builds the message with RxMessage.of from the code. A null message becomes an empty
         * string.
         */
        @Deprecated
        public final void postMessageCode(int code, String message) {
            presenter.dispatchLevelMessage(presenter.shouldDispatch(),
                    RxMessage.of(code, message == null ? "" : message));
        }

        public final void postLevelMessage(@NonNull RxMessage.RxMessageLevel level, String message) {
            presenter.dispatchLevelMessage(presenter.shouldDispatch(),
                    new RxMessage(level, message == null ? "" : message));
        }

        /**
         * Called at subscribe with the requestId. Subclasses may override it; an empty body
         * suppresses the loading event.
         */
        public void showToast(String tag) {
            presenter.dispatchToast(presenter.shouldDispatch(), tag, null);
        }

        /**
         * onFinish runs before release, so it still has the presenter. For a Maybe or a Single,
         * onSuccess reaches this method too.
         */
        @Override
        public final void onComplete() {
            onFinish();
            release();
        }

        public void onFinish() {

        }

        public abstract void onValue(T value);
    }

    /**
     * An observer for sources whose values are not needed. Values are ignored, and onDone fires
     * only for a Completable.
     */
    public abstract static class EmptyObserver extends BaseObserver<Object> {
        public abstract void onDone();

        @Override
        public final void onValue(Object value) {

        }

        /**
         * Only state 4, a Completable, calls onDone; an EmptyObserver on any other source kind
         * finishes without it.
         */
        @Override
        public void onFinish() {
            if (4 == state) {
                onDone();
            }
        }

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public final void onNext(Object t) {
            super.onNext(t);
        }
    }

    /**
     * Keeps BaseObserver's error and value handling and only makes those two methods final. Errors
     * therefore get the 4005 default unless the throwable is an ApiException.
     */
    public abstract static class SimpleObserver<T> extends BaseObserver<T> {

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public final void onNext(T t) {
            super.onNext(t);
        }
    }

    public abstract static class GenericObserver<T> extends ErrorObserver<T> {

        @Override
        public final void onNext(T t) {
            super.onNext(t);
        }
    }

    /**
     * Every throwable goes through toAppException, so the code comes from the mapped exception
     * rather than the 4005 default.
     */
    public abstract static class ErrorObserver<T> extends BaseObserver<T> {
        @Override
        public final void onError(Throwable e) {
            e.printStackTrace();
            ApiException exception = ErrorMapperKt.toAppException(e);
            int code = exception.getCode();
            String title = exception.getDetail();
            String message = exception.getMessage();
            // A null detail goes through onFailure. A non-null detail becomes the dialog title and
            // calls dispatchFailure directly, so an overridden onFailure is not called in that
            // case.
            if (title == null)
                onFailure(code, message);
            else
                dispatchFailure(code, title, message);

            release();
        }
    }


    /**
     * A response that fails isSuccess is reported instead of being passed to onValue. The code
     * comes from Navigator.errorCode. A MessageResponse also supplies a title and bypasses
     * onFailure, so it shows as a dialog when that title is non-empty.
     */
    public abstract static class ResponseObserver<T extends Response> extends ErrorObserver<T> {
        @Override
        public void onNext(T t) {
            if (t.isSuccess()) {
                super.onNext(t);
                return;
            }

            int i = Navigator.errorCode(t);
            if (t instanceof MessageResponse) {
                dispatchFailure(i, ((MessageResponse) t).getTitle(), t.getMessage());
                return;
            }

            onFailure(i, t.getMessage());
        }
    }


    /**
     * Reports bad entries and passes on the rest. A null or empty list is reported as 4005 with
     * the fallback message, and onValue is not called.
     */
    public abstract static class ListObserver<T extends ListResponse> extends ErrorObserver<T> {
        @Override
        public void onNext(T t) {
            List<?> mList = t.mList;
            if (mList == null || mList.isEmpty()) {
                onFailure(4005, ApiException.FALLBACK_MESSAGE);
                return;
            }

            // Each Response entry that failed is reported and removed through the iterator, so
            // mList must allow removal; non-Response entries stay. For example, entries [ok,
            // failed with code "12", failed with code "x"] give onFailure(12, …) and onFailure(0,
            // …), and onValue receives only the ok entry.
            Iterator<?> iterator = t.mList.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (!(next instanceof Response)) continue;
                Response response = (Response) next;
                if (!response.isSuccess()) {
                    int code = 0;
                    try {
                        // A code that does not parse as an integer prints the stack trace and
                        // leaves code at 0.
                        code = Integer.parseInt(response.getCode());
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    onFailure(code, response.getMessage());
                    iterator.remove();
                }
            }
            // Reached even when every entry was removed, so onValue may receive an empty list.
            super.onNext(t);
        }
    }
}
