package android.support.v4.media;

/**
 * The app's outlined StringBuilder helper placed in this package (not the media library's):
 * starts a StringBuilder with the given text.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
