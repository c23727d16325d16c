/*
 * Stateless predicate, shared through INSTANCE, that tests whether a list is empty.
 */
package app.live.room3;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class EmptyListPredicate extends Lambda implements Function1<List<?>, Boolean> {
    public static final EmptyListPredicate INSTANCE = new EmptyListPredicate();

    public EmptyListPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(List<?> list) {
        List<?> list2 = list;
        // A null list fails here with an exception instead of counting as empty, so only a
        // non-null list of size zero yields true.
        Intrinsics.checkNotNullParameter(list2, "it");
        return Boolean.valueOf(list2.isEmpty());
    }
}
