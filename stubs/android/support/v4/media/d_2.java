package android.support.v4.media;

/**
 * The app's outlined StringBuilder helper that its shrinker placed in this package (not the
 * media library's): a(text) starts a StringBuilder with text.
 */
public final class d_2 {
    private d_2() {
    }

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
