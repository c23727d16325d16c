package qo;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

/**
 * io.reactivex.MaybeObserver (RxJava 2) under its shrunk name, as the app implements it: a is
 * onComplete, b onError, c onSubscribe, e onSuccess; RxJava's calls hand on to them.
 */
public interface r<T> extends MaybeObserver<T> {
    void a();

    void b(Throwable e);

    void c(Disposable d);

    void e(T t);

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

    @Override
    default void onSuccess(T t) {
        e(t);
    }
}
