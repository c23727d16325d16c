package qo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * io.reactivex.Observer (RxJava 2) under its shrunk name, as the app implements it: a is
 * onComplete, b onError, c onSubscribe, d onNext; RxJava's calls hand on to them.
 */
public interface l_2<T> extends Observer<T> {
    void a();

    void b(Throwable e);

    void c(Disposable d);

    void d(T t);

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
    default void onNext(T t) {
        d(t);
    }
}
