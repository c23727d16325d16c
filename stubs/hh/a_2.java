package hh;

/**
 * Stands in for Firebase Analytics' connector under its shrunk name (not served): g registers a
 * listener for an origin and gives its handle, or null when one is registered already.
 */
public interface a_2 {
    a_3 g(String origin, Object listener);

    interface a_3 {
    }
}
