package util;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * Small text helpers: a string resource of the app, emptiness, and a cleaned id.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String fromRes(int resId) {
        return HeroApplication.instance.getString(resId);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null becomes the empty string; other text loses its surrounding blanks. */
    public static String clean(String text) {
        return text == null ? "" : text.trim();
    }
}
