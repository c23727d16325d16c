package qp;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.EmptyList (Kotlin stdlib) under its shrunk name: c0 is the one empty list. */
public final class w_2 {
    @SuppressWarnings("rawtypes")
    public static final List c0 = CollectionsKt.emptyList();

    private w_2() {
    }
}
