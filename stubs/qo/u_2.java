package qo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * io.reactivex.SingleObserver (RxJava 2) under its shrunk name, as the app implements it: b is
 * onError, c onSubscribe, e onSuccess; RxJava's calls hand on to them.
 */
public interface u_2<T> extends SingleObserver<T> {
    void b(Throwable e);

    void c(Disposable d);

    void e(T t);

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
