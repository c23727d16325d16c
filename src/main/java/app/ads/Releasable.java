package app.ads;

/**
 * Gives back a resource that the implementor knows how to free (destroy an ad handle, recycle a
 * pooled object).
 */
public interface Releasable {
    void release(Object resource);
}
