package queue;

import stream.RequestHandle;

/**
 * An extension of {@link FusionQueue} and {@link RequestHandle}.
 *
 * @param <T> the element type
 */
public interface SubscriptionFusionQueue<T> extends FusionQueue<T>, RequestHandle {

}
