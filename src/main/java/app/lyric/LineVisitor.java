/*
 * Adapts a one-argument line callback to the two-argument (index, line) form that forEachLine
 * calls, dropping the index so the wrapped callback sees only each line, in list order.
 */
package app.lyric;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.Unit;

public final class LineVisitor extends Lambda implements Function2<Integer, LyricLine2, Unit> {
    public final Function1<LyricLine2, Unit> visitor;

    @SuppressWarnings("unchecked")
    public LineVisitor(Function1<? super LyricLine2, Unit> function1) {
        super(2);
        this.visitor = (Function1<LyricLine2, Unit>) function1;
    }

    @Override
    public Unit invoke(Integer num, LyricLine2 lyricLine2) {
        invoke(num.intValue(), lyricLine2);
        return Unit.INSTANCE;
    }

    /**
     * The index is ignored, and a null line fails the Kotlin null check before the callback runs.
     */
    public void invoke(int i10, LyricLine2 lyricLine2) {
        Intrinsics.checkNotNullParameter(lyricLine2, "lyricLine");
        this.visitor.invoke(lyricLine2);
    }
}
