package audio;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * Runs a stream whose result no one waits for (a background refresh); its error is dropped.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static Disposable subscribeQuietly(Completable completable) {
        return completable.subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
