/*
 * Formats with the first count elements of args under the given locale; message only labels
 * Kotlin's null check of the result.
 */
package app.findfriends;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

public final class StringFormatter {
    public static String formatWithLocale(Object[] args, int count, Locale locale, String format, String message) {
        String result = String.format(locale, format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }
}
