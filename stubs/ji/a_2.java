package ji;

/**
 * Stands in for Firebase's Deferred component under its shrunk name (not served); a_3 is the handler
 * told once the component is available. No Firebase component becomes available here, so no
 * handler is called.
 */
public interface a_2<T> {
    interface a_3<T> {
        void a(b_2<T> provider);
    }
}
