/*
 * Registers handlers for an event type, optionally naming the Executor they run on.
 */
package app.events;

import java.util.concurrent.Executor;

public interface EventSubscriber {
   <T> void subscribe(Class<T> type, EventHandler<? super T> handler);

   <T> void subscribeOn(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
