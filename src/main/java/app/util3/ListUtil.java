package app.util3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's collection helpers as the app calls them. (The library halves R8 had merged into it,
 * with its Task, HandleCloser and Releasable roles, stand in MergedListUtilHelpers.)
 */
public class ListUtil {
    /**
     * An empty argument array gives a fresh empty ArrayList. The result is always a new list that
     * the caller may change.
     */
    public static final ArrayList arrayListOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length == 0 ? new ArrayList() : new ArrayList(java.util.Arrays.asList(elements));
    }

    public static final int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static final List singletonListOf(Object element) {
        List listSingletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(listSingletonList, "singletonList(element)");
        return listSingletonList;
    }

    public static final List listOfVarargs(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // With no elements this returns CollectionsKt.emptyList(), so every empty call gets the same object.
        return elements.length > 0 ? ArraysKt.asList(elements) : kotlin.collections.CollectionsKt.emptyList();
    }

    public static final List asListVarargs(Object... elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /**
     * The method accepts two params and appends each char from params to resulting string
     * For example, for "abc" and "12", the result would be "a1b2c"
     */
    public static String interleave(String firstCode, String secondCode) {

        // firstCode must be as long as secondCode or exactly one longer, otherwise this throws. A
        // null argument throws NullPointerException.
        final int kLengthDiff = firstCode.length() - secondCode.length();
        if (kLengthDiff < 0 || kLengthDiff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder resultCode = new StringBuilder(firstCode.length() + secondCode.length());
        for (int i = 0; i < firstCode.length(); i++) {
            resultCode.append(firstCode.charAt(i));
            // This is false only on the last step, and only when secondCode is one shorter than
            // firstCode.
            if (secondCode.length() > i) {
                resultCode.append(secondCode.charAt(i));
            }
        }
        return resultCode.toString();
    }

    public static final List mutableListOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length == 0 ? new ArrayList() : new ArrayList(java.util.Arrays.asList(elements));
    }

    public static final List singletonOrEmpty(List list) {
        // Zero elements give CollectionsKt.emptyList() and one element gives a new singleton list. Larger lists
        // are returned as they are, without copying.
        int size = list.size();
        if (size == 0) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        if (size != 1) {
            return list;
        }
        return singletonListOf(list.get(0));
    }

    public static final void throwCountOverflow() {
        // This always throws ArithmeticException and never returns normally.
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final List unmodifiableCopy(List list) {
        int size = list.size();
        if (size == 0) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        if (size != 1) {
            // Copying before wrapping keeps later changes to the source list out of the result.
            return Collections.unmodifiableList(new ArrayList(list));
        }
        return Collections.singletonList(kotlin.collections.CollectionsKt.first(list));
    }

    public static final Map unmodifiableCopyMap(Map map) {
        int size = map.size();
        if (size == 0) {
            return MapsKt.emptyMap();
        }
        if (size != 1) {
            // LinkedHashMap keeps the source map's iteration order in the copy.
            return Collections.unmodifiableMap(new LinkedHashMap(map));
        }
        Map.Entry entry = (Map.Entry) kotlin.collections.CollectionsKt.first(map.entrySet());
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    public static void checkRequired(Object obj, Class cls) {
        if (obj == null) {
            // getCanonicalName is null for anonymous and local classes, and String.valueOf turns
            // that into the text "null".
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(" must be set"));
        }
    }
}
