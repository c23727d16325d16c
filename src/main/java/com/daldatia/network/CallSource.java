/*
 * Emits at most one Retrofit response per subscription and then completes, or reports the call's
 * failure. If the downstream throws while a response is being delivered, the error goes to
 * RxJavaPlugins once the completion has begun, and to onError before that.
 */
package com.daldatia.network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The whole response of one Retrofit call, for ResponseObservable: each subscriber enqueues its own
 * copy of the call on OkHttp's threads, and disposing cancels it.
 */
public final class CallSource extends Observable<Response<ResponseBody>> {

    public final Call<ResponseBody> call;

    public CallSource(Call<ResponseBody> call) {
        this.call = call;
    }

    @Override
    public void subscribeActual(Observer<? super Response<ResponseBody>> observer) {
        // A Retrofit Call can be executed only once, so every subscription gets a fresh clone.
        Call<ResponseBody> copy = call.clone();
        CallCallback callback = new CallCallback(copy, observer);
        // onSubscribe runs before enqueue so that a subscriber which disposes at once stops the
        // request from ever being sent.
        observer.onSubscribe(callback);
        if (!callback.disposed) {
            copy.enqueue(callback);
        }
    }

    public static final class CallCallback implements Disposable, Callback<ResponseBody> {
        public final Call<ResponseBody> call;
        public final Observer<? super Response<ResponseBody>> observer;
        /**
         * Volatile because dispose can run on a thread other than OkHttp's callback thread.
         */
        public volatile boolean disposed;
        /**
         * Set before onComplete so that a throw from onComplete does not become a second terminal
         * onError.
         */
        public boolean terminated;

        public CallCallback(Call<ResponseBody> call, Observer<? super Response<ResponseBody>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A response that arrives after dispose is not emitted.
            if (disposed) {
                return;
            }
            try {
                observer.onNext(response);
                if (!disposed) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                // Fatal errors such as VirtualMachineError are rethrown instead of being reported.
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    fail(t);
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // A failure caused by dispose's cancel is not reported, because the subscriber has
            // already gone.
            if (call.isCanceled()) {
                return;
            }
            fail(t);
        }

        /** Reports t downstream; an error thrown by the downstream goes to RxJavaPlugins with it. */
        public void fail(Throwable t) {
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
