/*
 * Line callback for LyricInfo.getSingerState that counts lines whose gender is W in the first
 * IntRef and lines whose gender is M in the second. Lines with no gender, or with any other type,
 * add nothing.
 */
package app.lyric;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import kotlin.Unit;

public final class PitchOrderCounter extends Lambda implements Function1<LyricLine2, Unit> {
    public final IntRef $wCount;
    public final IntRef $mCount;

    public PitchOrderCounter(IntRef intRef, IntRef intRef2) {
        super(1);
        this.$wCount = intRef;
        this.$mCount = intRef2;
    }

    @Override
    public Unit invoke(LyricLine2 lyricLine2) {
        Intrinsics.checkNotNullParameter(lyricLine2, "it");
        LyricGender gender = lyricLine2.gender;
        if (gender != null) {
            if (gender.isTypeW()) {
                this.$wCount.element++;
            } else if (lyricLine2.gender.isTypeM()) {
                this.$mCount.element++;
            }
        }
        return Unit.INSTANCE;
    }
}
