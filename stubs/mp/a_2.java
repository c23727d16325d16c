package mp;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * io.reactivex.schedulers.Schedulers (RxJava 2) under its shrunk name, whose fields stand for the
 * factory methods: a is single(), b computation(), c io().
 */
public final class a_2 {
    public static final Scheduler a = Schedulers.single();
    public static final Scheduler b = Schedulers.computation();
    public static final Scheduler c = Schedulers.io();

    private a_2() {
    }
}
