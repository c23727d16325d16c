package gj;

/**
 * Stands in for Firebase's library-version component (Firebase is not served), under the shrunk
 * name the app implements: a_2.b reads a library's version from the app's Context.
 */
public final class f_2 {
    private f_2() {
    }

    public interface a_2 {
        String b(Object context);
    }
}
