package jq;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** kotlin.sequences.SequencesKt (Kotlin stdlib) under the shortened name the code calls: v is filter. */
public final class SequencesKt {
    private SequencesKt() {
    }

    public static <T> Sequence<T> v(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
        return kotlin.sequences.SequencesKt.filter(sequence, predicate);
    }
}
