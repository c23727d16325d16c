/*
 * Pitch callback for LyricInfo.getNoteInfos that turns each pitch inside a time window into a
 * NoteInfo and appends it to the caller's list. A shared IntRef counts words without text and is
 * stamped into each note as its word index.
 */
package app.lyric;

import kotlin.jvm.functions.Function3;

import com.daldatia.ScoreEngine.NoteInfo;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import java.util.ArrayList;

import kotlin.Unit;

public final class NoteInfoBuilder extends Lambda implements Function3<LyricLine2, LyricWord, LyricPitch, Unit> {
    public final int $endLimit;
    public final ArrayList<NoteInfo> $noteInfos;
    public final int $startLimit;
    public final int $timeOffset;
    public final IntRef $wordIndex;
    public final LyricInfo lyricInfo;

    public NoteInfoBuilder(int i10, IntRef intRef, int i11, int i12, LyricInfo lyricInfo, ArrayList<NoteInfo> arrayList) {
        super(3);
        this.$timeOffset = i10;
        this.$wordIndex = intRef;
        this.$startLimit = i11;
        this.$endLimit = i12;
        this.lyricInfo = lyricInfo;
        this.$noteInfos = arrayList;
    }

    @Override
    public Unit invoke(LyricLine2 lyricLine2, LyricWord lyricWord, LyricPitch lyricPitch) {
        int i10;
        Intrinsics.checkNotNullParameter(lyricLine2, "line");
        Intrinsics.checkNotNullParameter(lyricWord, "word");
        Intrinsics.checkNotNullParameter(lyricPitch, "pitch");
        // The window follows the same rules as in LyricLineBuilder, but applies to each pitch's
        // shifted start. A limit of 0 or less is off, and a start equal to the end limit is
        // excluded.
        int start = lyricPitch.startTime + this.$timeOffset;
        int i11 = this.$startLimit;
        int i12 = this.$endLimit;
        boolean z10 = false;
        if (i11 > 0 && start < i11) {
            return Unit.INSTANCE;
        }
        if (1 <= i12 && i12 <= start) {
            z10 = true;
        }
        if (z10) {
            return Unit.INSTANCE;
        }
        // The counter moves once for each kept pitch of a word with null or empty text, so such a
        // word with three pitches adds 3. Pitches dropped by the window never move it.
        String text = lyricWord.text;
        if (text == null || text.length() == 0) {
            IntRef intRef = this.$wordIndex;
            intRef.element++;
        }
        NoteInfo noteInfo = new NoteInfo();
        noteInfo.start_time = lyricPitch.startTime + this.$timeOffset;
        Integer tone = lyricPitch.tone;
        // A missing tone becomes -128, the same value the closing note in getNoteInfos uses.
        noteInfo.eighth_tone = tone != null ? tone.intValue() : -128;
        noteInfo.word_index = this.$wordIndex.element;
        int i14 = lyricPitch.isHitNote() ? 1 : 0;
        noteInfo.h_tag = i14;
        noteInfo.f_tag = i14;
        LyricGender gender = lyricLine2.gender;
        if (gender == null) {
            i10 = 0;
        } else if (gender.isTypeM()) {
            i10 = 1;
        } else {
            i10 = gender.isTypeW() ? 2 : gender.isTypeC() ? 3 : 0;
        }
        noteInfo.gender = i10;
        noteInfo.duet = this.lyricInfo.getSingerState();
        noteInfo.reserved = 0;
        // The duration is 300 unless the pitch's endTime was reassigned.
        noteInfo.node_duration = lyricPitch.endTime - lyricPitch.startTime;
        this.$noteInfos.add(noteInfo);
        return Unit.INSTANCE;
    }
}
