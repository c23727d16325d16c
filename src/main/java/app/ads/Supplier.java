/*
 * Generic interface for any source that returns a value of type T from get.
 */
package app.ads;

public interface Supplier<T> {
    T get();
}
