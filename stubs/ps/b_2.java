package ps;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * org.reactivestreams.Subscriber under its shrunk name, as the app implements it: a is
 * onComplete, b onError, e onNext, f onSubscribe; the publisher's calls hand on to them.
 */
public interface b_2<T> extends Subscriber<T> {
    void a();

    void b(Throwable e);

    void e(T t);

    void f(Subscription s);

    @Override
    default void onComplete() {
        a();
    }

    @Override
    default void onError(Throwable t) {
        b(t);
    }

    @Override
    default void onNext(T t) {
        e(t);
    }

    @Override
    default void onSubscribe(Subscription s) {
        f(s);
    }
}
