/*
 * First stage of LyricInfo.forEachPitch. As a line callback, it passes each word of the line, in
 * order, to the stored word callback together with its line.
 */
package app.lyric;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.Unit;

public final class WordVisitorAdapter extends Lambda implements Function1<LyricLine2, Unit> {
    public final Function2<LyricLine2, LyricWord, Unit> visitor;

    @SuppressWarnings("unchecked")
    public WordVisitorAdapter(Function2<? super LyricLine2, ? super LyricWord, Unit> function2) {
        super(1);
        this.visitor = (Function2<LyricLine2, LyricWord, Unit>) function2;
    }

    /**
     * A line without words makes no calls, and a null line fails the null check first.
     */
    @Override
    public Unit invoke(LyricLine2 lyricLine2) {
        Intrinsics.checkNotNullParameter(lyricLine2, "line");
        for (LyricWord lyricWord : lyricLine2.wordList) {
            this.visitor.invoke(lyricLine2, lyricWord);
        }
        return Unit.INSTANCE;
    }
}
