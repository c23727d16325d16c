/*
 * Unwraps Retrofit Response objects into their bodies for a downstream observer. A successful
 * response passes its body on after ResponseUtils.applyCacheControl. An unsuccessful one is sent
 * as an HttpException, and any later error or completion from the source is then held back, so the
 * observer sees only one terminal event.
 */
package com.daldatia.network;

import audio.ResponseUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ResponseObservable extends Observable<ResponseBody> {

   public final Observable<Response<ResponseBody>> source;

   public ResponseObservable(Observable<Response<ResponseBody>> source) {
      this.source = source;
   }

   @Override
   public void subscribeActual(Observer<? super ResponseBody> observer) {
      Intrinsics.checkNotNullParameter(observer, "observer");
      // Each subscription gets its own ResponseObserver, so the errorReported flag is never shared
      // between subscribers.
      source.subscribe(new ResponseObserver(observer));
   }

   public static final class ResponseObserver implements Observer<Response<ResponseBody>> {

      public final Observer<? super ResponseBody> observer;
      /**
       * Set once an HTTP error has been forwarded; onError and onComplete check it so no second
       * terminal signal reaches the observer.
       */
      public boolean errorReported;

      public ResponseObserver(Observer<? super ResponseBody> observer) {
         this.observer = observer;
      }

      @SuppressWarnings(value = "unchecked")
      @Override
      public void onNext(Response<ResponseBody> response) {
         Intrinsics.checkNotNullParameter(response, "response");
         if (response.isSuccessful()) {
            observer.onNext(ResponseUtils.applyCacheControl(response));
         } else {
            // The flag is set before onError is called, so it holds even if the observer throws.
            errorReported = true;
            HttpException t = new HttpException(response);
            try {
               observer.onError(t);
            } catch (Throwable inner) {
               // Fatal errors are rethrown. Other errors are combined with the HTTP error and sent
               // to the global RxJava error handler, because the stream can no longer report them.
               io.reactivex.exceptions.Exceptions.throwIfFatal(inner);
               RxJavaPlugins.onError(new CompositeException(t, inner));
            }
         }
      }

      @Override
      public void onError(Throwable throwable) {
         Intrinsics.checkNotNullParameter(throwable, "throwable");
         if (!errorReported) {
            observer.onError(throwable);
         } else {
            // Reached when the source fails after an HTTP error was already delivered; the
            // throwable goes to RxJavaPlugins instead of the observer.
            AssertionError assertionError =
                  new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
            assertionError.initCause(throwable);
            RxJavaPlugins.onError(assertionError);
         }
      }

      @Override
      public void onComplete() {
         if (!errorReported) {
            observer.onComplete();
         }
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         Intrinsics.checkNotNullParameter(disposable, "disposable");
         // Passes the upstream disposable through unchanged, so disposing downstream cancels the
         // source directly.
         observer.onSubscribe(disposable);
      }
   }
}
