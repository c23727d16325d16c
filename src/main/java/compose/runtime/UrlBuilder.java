/*
 * String helpers: appendAndBuild returns the builder's full text, including anything already in
 * it. formatCopy formats using only the first count arguments, and count beyond args.length pads
 * with nulls.
 */
package compose.runtime;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class UrlBuilder {
    public static String appendAndBuild(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String formatCopy(Object[] args, int count, String format, String expression) {
        String formatted = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        return formatted;
    }
}
