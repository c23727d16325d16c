package app.audio;

/**
 * Something that listeners of type T can be added to.
 */
public interface Subscribable<T> {
    void addListener(T listener);
}
