package queue;

import io.reactivex.disposables.Disposable;

/**
 * An extension of {@link FusionQueue} and {@link Disposable}.
 *
 * @param <T> the element type
 */
public interface SubscribableFusionQueue<T> extends FusionQueue<T>, Disposable {

}
