/*
 * A subscribable source of sinks that produces output once start is called.
 */
package app.audio;

public interface SinkSource<T> extends Subscribable<Sink<T>> {
    void start();
}
