package queue;

import lifecycle.Releasable;

/**
 * An extension of {@link FusionQueue} and {@link Releasable}.
 *
 * @param <T> the element type
 */
public interface SubscribableFusionQueue<T> extends FusionQueue<T>, Releasable {

}
