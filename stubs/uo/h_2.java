package uo;

import io.reactivex.functions.Predicate;

/**
 * io.reactivex.functions.Predicate (RxJava 2) under its shrunk name, as the app implements it: d is
 * test, and RxJava's call hands on to it.
 */
public interface h_2<T> extends Predicate<T> {
    boolean d(T t) throws Exception;

    @Override
    default boolean test(T t) throws Exception {
        return d(t);
    }
}
