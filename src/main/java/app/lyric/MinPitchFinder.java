/*
 * Pitch callback for LyricInfo.getMinPitch that lowers the shared IntRef to the smallest tone
 * seen, ignoring hit and rap notes.
 */
package app.lyric;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.Unit;

public final class MinPitchFinder extends Lambda implements Function3<LyricLine2, LyricWord, LyricPitch, Unit> {
    public final IntRef minPitch;

    public MinPitchFinder(IntRef intRef) {
        super(3);
        this.minPitch = intRef;
    }

    /**
     * A null tone maps to Integer.MAX_VALUE, so it never lowers the minimum. Tones 5, -3 and 12
     * leave -3, and when every pitch is skipped the caller's seed stays.
     */
    @Override
    public Unit invoke(LyricLine2 lyricLine2, LyricWord lyricWord, LyricPitch lyricPitch) {
        Intrinsics.checkNotNullParameter(lyricLine2, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(lyricWord, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(lyricPitch, "pitch");
        if (lyricPitch.isHitNote() || lyricPitch.isRapNote()) {
            return Unit.INSTANCE;
        }
        Integer tone = lyricPitch.tone;
        int iIntValue = tone != null ? tone.intValue() : Integer.MAX_VALUE;
        IntRef intRef = this.minPitch;
        if (iIntValue < intRef.element) {
            Integer tone2 = lyricPitch.tone;
            intRef.element = tone2 != null ? tone2.intValue() : Integer.MAX_VALUE;
        }
        return Unit.INSTANCE;
    }
}
