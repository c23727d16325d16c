/*
 * Second stage of LyricInfo.forEachPitch. For each word handed over by WordVisitorAdapter, it
 * calls the stored three-argument callback once per pitch, in list order, with the line, the word
 * and the pitch.
 */
package app.lyric;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.Unit;

public final class WordPitchVisitor extends Lambda implements Function2<LyricLine2, LyricWord, Unit> {
    public final Function3<LyricLine2, LyricWord, LyricPitch, Unit> visitor;

    @SuppressWarnings("unchecked")
    public WordPitchVisitor(Function3<? super LyricLine2, ? super LyricWord, ? super LyricPitch, Unit> function3) {
        super(2);
        this.visitor = (Function3<LyricLine2, LyricWord, LyricPitch, Unit>) function3;
    }

    /**
     * A word with an empty pitch list produces no callback.
     */
    @Override
    public Unit invoke(LyricLine2 lyricLine2, LyricWord lyricWord) {
        Intrinsics.checkNotNullParameter(lyricLine2, "line");
        Intrinsics.checkNotNullParameter(lyricWord, "word");
        for (LyricPitch lyricPitch : lyricWord.pitchList) {
            this.visitor.invoke(lyricLine2, lyricWord, lyricPitch);
        }
        return Unit.INSTANCE;
    }
}
