package qo;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * io.reactivex.CompletableObserver (RxJava 2) under its shrunk name, as the app implements it: a
 * is onComplete, b onError, c onSubscribe; RxJava's calls hand on to them.
 */
public interface c_2 extends CompletableObserver {
    void a();

    void b(Throwable e);

    void c(Disposable d);

    @Override
    default void onComplete() {
        a();
    }

    @Override
    default void onError(Throwable e) {
        b(e);
    }

    @Override
    default void onSubscribe(Disposable d) {
        c(d);
    }
}
