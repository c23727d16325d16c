package mp;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import static io.reactivex.schedulers.Schedulers.computation;
import static io.reactivex.schedulers.Schedulers.io;

/**
 * io.reactivex.schedulers.Schedulers (RxJava 2) as the code reads it: static fields in place of
 * the factory methods. b is computation(), c and io are io(), main is the Android main thread.
 */
public final class Schedulers {
    public static final Scheduler b = computation();
    public static final Scheduler c = io();
    public static final Scheduler io = io();
    public static final Scheduler main = AndroidSchedulers.mainThread();

    private Schedulers() {
    }
}
