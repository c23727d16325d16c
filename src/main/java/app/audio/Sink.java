/*
 * A callback for values, errors with extra arguments, and completion.
 */
package app.audio;

public interface Sink<T> {
    void onNext(T value, Object... args);
    void onError(T value, Object... args);
    void onComplete();
}
