/*
 * One pitch of a lyric word: its index, start time, pitch text, optional tone and a set of skill
 * strings, plus a mutable end time. isHitNote and isRapNote classify the pitch by tone and pitch
 * text, and MaxPitchFinder and MinPitchFinder skip both kinds.
 */
package app.lyric;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import util.HashUtils;

import android.support.v4.media.StringBuilderFactory;

public final class LyricPitch {
    public final int index;
    public final int startTime;
    public final String pitch;
    public final Integer tone;
    public final Set<String> skillSet;
    /**
     * Not final and not part of equals or hashCode. NoteInfoBuilder uses endTime minus startTime
     * as the note duration, which stays 300 unless endTime is reassigned.
     */
    public int endTime;

    public LyricPitch(int i10, int i11, String str, Integer num, Set<String> set) {
        this.index = i10;
        this.startTime = i11;
        this.pitch = str;
        this.tone = num;
        this.skillSet = set;
        this.endTime = i11 + 300;
    }

    @Override
    public int hashCode() {
        int iHashWith = HashUtils.hashWith(this.pitch, (this.index * 31 + this.startTime) * 31, 31);
        Integer num = this.tone;
        return this.skillSet.hashCode() + ((iHashWith + (num == null ? 0 : num.hashCode())) * 31);
    }

    /**
     * True only for tone 0 together with pitch text "H"; a null tone gives false.
     */
    public final boolean isHitNote() {
        Integer num = this.tone;
        if (num != null && num.intValue() == 0) {
            return Intrinsics.areEqual(this.pitch, "H");
        }
        return false;
    }

    /**
     * True only for tone -128 together with pitch text "R"; a null tone gives false.
     */
    public final boolean isRapNote() {
        Integer num = this.tone;
        if (num != null && -128 == num.intValue()) {
            return Intrinsics.areEqual(this.pitch, "R");
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sbA = StringBuilderFactory.create("LyricPitch(index=");
        sbA.append(this.index);
        sbA.append(", startTime=");
        sbA.append(this.startTime);
        sbA.append(", pitch=");
        sbA.append(this.pitch);
        sbA.append(", tone=");
        sbA.append(this.tone);
        sbA.append(", skillSet=");
        sbA.append(this.skillSet);
        sbA.append(')');
        return sbA.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricPitch)) {
            return false;
        }
        LyricPitch lyricPitch = (LyricPitch) obj;
        if (this.index != lyricPitch.index || this.startTime != lyricPitch.startTime || !Intrinsics.areEqual(this.pitch, lyricPitch.pitch) || !Intrinsics.areEqual(this.tone, lyricPitch.tone) || !Intrinsics.areEqual(this.skillSet, lyricPitch.skillSet)) {
            return false;
        }
        return true;
    }
}
