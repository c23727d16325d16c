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

/**
 * Base presenter that routes view events either straight to the attached view or through a queue
 * replayed by LiveData, and tracks every Rx subscription it starts by request id so it can cancel
 * one or all of them.
 */
public class MvpPresenterImpl<M extends MvpInterface.MvpPresenter, V extends MvpInterface.MvpView>
        extends MvpViewModel<M, V> {

    public final String className3 = getClass().getName();

    public boolean attached;

    public M model;
    public V view;

    public final Queue<BaseMessage> pendingEvents = new ConcurrentLinkedQueue<>();
    public final androidx.lifecycle.e0_2<Queue<BaseMessage>> eventLiveData = new androidx.lifecycle.e0_2<>();
    // 订阅管理
    public final so.a_2 compositeDisposable = new so.a_2();
    public final Map<String, so.b_2> disposableMap = new HashMap<>();
    public final Map<String, ps.c_2> subscriptionMap = new HashMap<>();

    public void onAttach2() {
    }

    public boolean shouldDispatch() {
        // FindFriendsViewModel is the only type that defers events; every other presenter calls
        // the view directly.
        return !(this instanceof FindFriendsViewModel);
    }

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
        return ((MvpModelImpl) getModel()).getResourceHelper().getStringRes(stringRes);
    }

    public final V view() {
        if (this instanceof MvvmViewModel) {
            Logger2.warn(className3, "getView: ViewModel should not hold a reference to View!!!");
        }
        return view;
    }

    public void observeEvents(@NonNull androidx.lifecycle.LifecycleOwner owner) {
        if (!shouldDispatch()) {
            // replays the events that were queued while dispatching was deferred
            eventLiveData.f(owner, new androidx.lifecycle.f0_2() {
                        @Override
                        public void x7(Object queue1) {
                            Queue<BaseMessage> queue = (Queue<BaseMessage>) queue1;
                            // With no view attached the queue is left intact, so events stay
                            // pending until a later emission finds a view.
                            if (queue == null || MvpPresenterImpl.this.view == null) {
                                return;
                            }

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

    @Override
    public final void attachView(M model, V view1) {
        this.model = model;
        if (model != null) {
            model.onAttach();
            this.attached = true;
        }
        this.view = view1;

        // Runs after both model and view are set, so overrides can use either.
        onAttach2();
    }

    public final void dispatchMessage(boolean immediate, String tag) {
        if (immediate) {
            V view = this.view;
            if (null != view) {
                view.showTitle(tag);
            }
        } else {
            // The same queue instance is posted every time; observers see the accumulated backlog,
            // not just this event.
            pendingEvents.offer(new RxCompleteEvent(tag));
            eventLiveData.m(pendingEvents);
        }
    }

    public void onDestroy2() {
        disposeAll();
    }

    public final void dispatchErrorEvent(boolean immediate, @NonNull RxErrorWithLevel event) {
        if (immediate) {
            V view1 = this.view;
            if (null == view1) {
                return;
            }
            // Only NORMAL errors become a toast or dialog; any other level goes to
            // showVersionList. An empty title counts as no title.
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
            eventLiveData.m(pendingEvents);
        }
    }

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
            eventLiveData.m(pendingEvents);
        }
    }

    public final void dispatchToast(boolean immediate, String tag, String title) {
        if (immediate) {
            V view = this.view;

            if (view != null) {
                // A null title means a plain loading indicator; a non-null one asks for a confirm
                // dialog with tag as its text.
                if (title == null)
                    view.showLoading(tag);
                else
                    view.showConfirmDialog(tag, title);
            }
        } else {
            pendingEvents.offer(new RxStartInfo(tag, title));
            eventLiveData.m(pendingEvents);
        }
    }

    @Override
    public final void showTitle(String title) {
        dispatchMessage(shouldDispatch(), title);
    }

    @Override
    public final void showConfirmDialog(String text, String title) {
        dispatchToast(shouldDispatch(), text, title);
    }

    public final void disposeAll() {
        // Holds the presenter lock, the same one observers take when registering, so no disposable
        // or subscription can be added while the maps are cleared.
        synchronized (this) {
            // empties the composite without disposing the composite itself
            so.a_2 disposables = compositeDisposable;
            clearing:
            {
                // Detaches the current set under the composite's own lock and disposes it outside
                // that lock; a composite already marked disposed is skipped. The composite stays
                // usable for later subscriptions.
                if (!disposables.d0) {
                    jp.f_2<so.b_2> resources;
                    synchronized (disposables) {
                        if (disposables.d0) {
                            break clearing;
                        }
                        resources = disposables.c0;
                        disposables.c0 = null;
                    }
                    disposables.d(resources);
                }
            }
            disposableMap.clear();

            // Subscriptions are cancelled one by one because, unlike disposables, they are not
            // held in the composite.
            for (ps.c_2 subscription : subscriptionMap.values()) {
                subscription.cancel();
            }
            subscriptionMap.clear();
        }
    }

    public final void cancelRequest(String requestId) {
        if (requestId == null) {
            return;
        }
        synchronized (this) {
            // A request id is in at most one map: subscriptionMap for state 2 sources,
            // disposableMap for the rest, so the first hit returns.
            ps.c_2 remove = subscriptionMap.remove(requestId);
            if (null != remove) {
                remove.cancel();
                return;
            }
            so.b_2 disposable = disposableMap.remove(requestId);
            if (null != disposable) {
                compositeDisposable.c(disposable);
            }
        }
    }

    @Override
    public final void onException(Throwable error) {
        // Every uncaught error is shown as a NORMAL-level error.
        RxErrorWithLevel exception = ErrorMapperKt.toAppException(error).asNormal();
        dispatchErrorEvent(shouldDispatch(), exception);
    }

    public final void subscribeCompletable(qo.b_2 single) {
        addSubscribe2(single, mp.a_2.c, new EmptyObserver() {
            @Override
            public void onDone() {

            }
        }, null);
    }

    public final void subscribeCompletableQuietly(qo.b_2 single) {
        subscribeCompletableWith(single, new EmptyObserver() {
            @Override
            public void showToast(String s) {

            }

            @Override
            public void onDone() {

            }
        }, null);
    }

    public final <O extends EmptyObserver> void subscribeCompletableWith(qo.b_2 single, O observer, qo.s_2 scheduler) {
        // The scheduler argument is ignored; completables always subscribe on mp.a_2.c and are
        // never moved to another observe scheduler.
        addSubscribe2(single, mp.a_2.c, observer, null);
    }

    public final <T, O extends BaseObserver<T>> void subscribe(Object rxSource, final O observer) {
        // Results are delivered on the scheduler from ro.a_2.a(), while work runs on mp.a_2.c.
        addSubscribe2(rxSource, mp.a_2.c, observer, ro.a_2.a());
    }

    public final <T, O extends BaseObserver<T>> void subscribeOn(Object rxSource, O observer, qo.s_2 observeOn) {
        addSubscribe2(rxSource, mp.a_2.c, observer, observeOn);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final <T, O extends BaseObserver<T>> void addSubscribe2(Object rxSource, qo.s_2 subscribeOn, O observer, qo.s_2 observeOn) {
        // Unsupported sources or a null observer are logged and dropped without error, so the
        // caller gets no callback at all.
        if (((!(rxSource instanceof qo.j_2)
                && !(rxSource instanceof qo.p_2)
                && !(rxSource instanceof qo.e_2)
                && !(rxSource instanceof qo.t_2)
                && !(rxSource instanceof qo.b_2)) || null == observer)) {
            Logger2.d(className3, "addSubscribe() called with: rxSource = [" + (rxSource == null ? null : rxSource.getClass()) + "], rxObserver = [" + observer + "]");
            return;
        }

        // Must be set before subscribing: the observer's onSubscribe callbacks lock on and
        // register with this presenter.
        observer.presenter = this;

        // state records the source kind and must be positive before subscribing, or
        // checkInitialized throws code 4007. qo.p_2 is tested before qo.e_2, so a source matching
        // both gets state 1.
        if (rxSource instanceof qo.p_2) {
            observer.state = 1;
        } else if (rxSource instanceof qo.e_2) {
            observer.state = 2;
        } else if (rxSource instanceof qo.j_2) {
            observer.state = 3;
        } else if (rxSource instanceof qo.b_2) {
            observer.state = 4;
        } else if (rxSource instanceof qo.t_2) {
            observer.state = 5;
        } else {
            throw new ApiException(1000, "invalid source: " + rxSource.getClass());
        }

        // a null scheduler leaves that side of the source unchanged
        if (rxSource instanceof qo.j_2) {
            qo.j_2<T> source = (qo.j_2<T>) rxSource;
            if (subscribeOn != null) {
                source = source.s(subscribeOn);
            }
            if (observeOn != null) {
                source = source.o(observeOn);
            }
            source.a(observer);
        } else if (rxSource instanceof qo.p_2) {
            qo.p_2<T> source = (qo.p_2<T>) rxSource;
            if (subscribeOn != null) {
                source = source.f(subscribeOn);
            }
            if (observeOn != null) {
                // no delayed errors, default buffer size
                source = new dp.o_2<>(source, observeOn, false, qo.e_2.c0);
            }
            source.a(observer);
        } else if (rxSource instanceof qo.e_2) {
            qo.e_2<T> source = (qo.e_2<T>) rxSource;
            if (subscribeOn != null) {
                source = source.u(subscribeOn);
            }
            if (observeOn != null) {
                source = source.q(observeOn);
            }
            source.c(observer);
        } else if (rxSource instanceof qo.t_2) {
            qo.t_2<T> source = (qo.t_2<T>) rxSource;
            if (subscribeOn != null) {
                source = new ep.f_2<>(source, subscribeOn);
            }
            if (observeOn != null) {
                source = new ep.e_2<>(source, observeOn);
            }
            source.b(observer);
        } else {
            qo.b_2 source = (qo.b_2) rxSource;
            if (subscribeOn != null) {
                source = source.i(subscribeOn);
            }
            if (observeOn != null) {
                source = new zo.h_2(source, observeOn);
            }
            source.b(observer);
        }
    }

    /**
     * Adapter for all five source kinds; it registers itself with the presenter for cancellation,
     * signals start through showToast(requestId) and end through showTitle(requestId).
     */
    public abstract static class BaseObserver<T> implements qo.l_2<T>,
            qo.r<T>, ps.b_2<T>, qo.u_2<T>, qo.c_2 {
        public ps.c_2 subscription;
        public final String requestId = UUID.randomUUID().toString();
        public final String className2 = getClass().getName();
        // kind of source, set by addSubscribe; not positive until then
        public int state = (0b00) - 1;
        public MvpPresenterImpl<?, ?> presenter;

        @Override
        public final void d(T t) {
            e(t);
            // a state 3 source ends after its single value
            if (3 == state) {
                // Ends a state 3 source after its one value by running the completion path, so
                // release and onFinish run there too.
                a();
            }
        }

        @Override
        public void e(T t) {
            onValue(t);
            // a state 2 source is pulled one item at a time
            if (2 == state && null != subscription) {
                // State 2 sources are pulled one item at a time: f requests the first, and each
                // delivered value asks for one more.
                subscription.request(1L);
            }
        }

        public final void checkInitialized() {
            if (!(state > (0b00))) {
                throw new ApiException(4007, "has not initialized before subscribe");
            }
        }

        @Override
        public final void f(ps.c_2 s) {
            checkInitialized();

            this.subscription = s;
            synchronized (presenter) {
                // Registered under requestId so cancelRequest can find this subscription.
                presenter.subscriptionMap.put(requestId, s);
            }
            showToast(requestId);
            this.subscription.request(1L);
        }

        public void release() {
            presenter.showTitle(requestId);
            // Clears the presenter, so any callback after release that reaches presenter throws a
            // NullPointerException.
            presenter = null;
            subscription = null;
        }

        @Override
        public final void c(so.b_2 b) {
            checkInitialized();

            synchronized (presenter) {
                presenter.compositeDisposable.b(b);
                presenter.disposableMap.put(requestId, b);
            }
            showToast(requestId);
        }

        @Override
        public void b(Throwable e) {
            if (Logger2.isLoggable()) Logger2.e(className2, "onError: ", e);
            // Errors that are not ApiException are reported with code 4005.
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

        public final void dispatchFailure(int code, String title1, String message) {
            // Failures while mapping or dispatching are only logged, so an error report never
            // throws back into the stream.
            try {
                message = ApiException.messageFor(code, message, HeroApplication.instance.getResources());
                presenter.dispatchErrorEvent(presenter.shouldDispatch(), new RxErrorWithLevel(message, title1));
            } catch (Exception e) {
                Logger2.d(className2, "onFailure: " + e);
            }
        }

        @Deprecated
        public final void postMessageCode(int code, String message) {
            presenter.dispatchLevelMessage(presenter.shouldDispatch(),
                    RxMessage.of(code, message == null ? "" : message));
        }

        public final void postLevelMessage(@NonNull RxMessage.RxMessageLevel level, String message) {
            presenter.dispatchLevelMessage(presenter.shouldDispatch(),
                    new RxMessage(level, message == null ? "" : message));
        }

        public void showToast(String tag) {
            presenter.dispatchToast(presenter.shouldDispatch(), tag, null);
        }

        @Override
        public final void a() {
            // onFinish runs before release, while presenter is still set.
            onFinish();
            release();
        }

        public void onFinish() {

        }

        public abstract void onValue(T value);
    }

    public abstract static class EmptyObserver extends BaseObserver<Object> {
        public abstract void onDone();

        @Override
        public final void onValue(Object value) {

        }

        @Override
        public void onFinish() {
            // onDone runs only for completable sources (state 4), not for other sources that
            // finish without values.
            if (4 == state) {
                onDone();
            }
        }

        @Override
        public final void b(Throwable e) {
            super.b(e);
        }

        @Override
        public final void e(Object t) {
            super.e(t);
        }
    }

    public abstract static class SimpleObserver<T> extends BaseObserver<T> {

        @Override
        public final void b(Throwable e) {
            super.b(e);
        }

        @Override
        public final void e(T t) {
            super.e(t);
        }
    }

    public abstract static class GenericObserver<T> extends ErrorObserver<T> {

        @Override
        public final void e(T t) {
            super.e(t);
        }
    }

    public abstract static class ErrorObserver<T> extends BaseObserver<T> {
        @Override
        public final void b(Throwable e) {
            e.printStackTrace();
            ApiException exception = ErrorMapperKt.toAppException(e);
            int code = exception.getCode();
            String title = exception.getDetail();
            String message = exception.getMessage();
            // A detail from the mapped exception is shown as a dialog title; without one the
            // overridable onFailure path is used.
            if (title == null)
                onFailure(code, message);
            else
                dispatchFailure(code, title, message);

            release();
        }
    }


    public abstract static class ResponseObserver<T extends Response> extends ErrorObserver<T> {
        @Override
        public void e(T t) {
            // An unsuccessful response is reported and not passed on, so onValue never sees it and
            // a state 2 source requests no further item.
            if (t.isSuccess()) {
                super.e(t);
                return;
            }

            // A MessageResponse carries its own title, which goes straight to dispatchFailure and
            // bypasses onFailure.
            int i = Navigator.errorCodeOf(t);
            if (t instanceof MessageResponse) {
                dispatchFailure(i, ((MessageResponse) t).getTitle(), t.getMessage());
                return;
            }

            onFailure(i, t.getMessage());
        }
    }


    public abstract static class ListObserver<T extends ListResponse> extends ErrorObserver<T> {
        @Override
        public void e(T t) {
            List<?> mList = t.mList;
            // A null or empty list counts as failure code 4005 and is not forwarded.
            if (mList == null || mList.isEmpty()) {
                onFailure(4005, ApiException.FALLBACK_MESSAGE);
                return;
            }

            Iterator<?> iterator = t.mList.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Non-Response items are kept and forwarded as they are.
                if (!(next instanceof Response)) continue;
                Response response = (Response) next;
                if (!response.isSuccess()) {
                    // A code that cannot be parsed is reported as 0.
                    int code = 0;
                    try {
                        code = Integer.parseInt(response.getCode());
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    onFailure(code, response.getMessage());
                    // Failed items are removed from t.mList itself, so onValue receives only the
                    // successful entries; every failure also calls onFailure once.
                    iterator.remove();
                }
            }
            super.e(t);
        }
    }
}
