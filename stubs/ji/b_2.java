package ji;

/**
 * Stands in for Firebase's component Provider under its shrunk name (Firebase's components are not
 * served): get() gives the provided instance.
 */
public interface b_2<T> {
    T get();
}
