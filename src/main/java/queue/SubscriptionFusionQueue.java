package queue;

import org.reactivestreams.Subscription;

/**
 * An extension of {@link FusionQueue} and {@link Subscription}.
 *
 * @param <T> the element type
 */
public interface SubscriptionFusionQueue<T> extends FusionQueue<T>, Subscription {

}
