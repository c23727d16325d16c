/*
 * Holds a parsed lyric (an optional header, ordered lines and a type value reported as the time
 * offset) and derives the LyricLine and NoteInfo lists, pitch range and timing values of
 * LyricSource from it. Every traversal runs through forEachLine. forEachPitch nests
 * WordVisitorAdapter and WordPitchVisitor inside it, so its callback sees each pitch together with
 * its word and line. Builders and finders write into lists or IntRef cells owned by the calling
 * method, and getSingerState walks all lines again on every call.
 */
package app.lyric;

import android.support.v4.media.StringBuilderFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.NoteInfo;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import app.audio3.Logger2;
import app.audio3.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lyric.parse.LyricSource;

import util.ObjectPrinter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class LyricInfo implements LyricSource {
    public final LyricHeader header;
    public final List<LyricLine2> lineList;
    public final int lrcType;

    public LyricInfo(LyricHeader lyricHeader, List<LyricLine2> list, int i10) {
        this.header = lyricHeader;
        this.lineList = list;
        this.lrcType = i10;
    }

    public final void forEachLine(Function1<? super LyricLine2, Unit> function1) {
        LineVisitor lineVisitor = new LineVisitor(function1);
        Iterator<LyricLine2> it = this.lineList.iterator();
        int i10 = 0;
        while (it.hasNext()) {
            LyricLine2 lyricLine2 = it.next();
            int i11 = i10 + 1;
            // the running index wrapped around past Integer.MAX_VALUE
            if (i10 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            lineVisitor.invoke(i10, lyricLine2);
            i10 = i11;
        }
    }

    /**
     * Calls go by line, then by word, then by pitch, and words without pitches produce no calls.
     */
    public final void forEachPitch(Function3<? super LyricLine2, ? super LyricWord, ? super LyricPitch, Unit> function3) {
        forEachLine(new WordVisitorAdapter(new WordPitchVisitor(function3)));
    }

    /**
     * The base is the start of the first line, or of the third line when z10 is true, and only for
     * i10 of 0, 1, 2, 5 or 6; a missing line or a missing start gives 0. i11 is added as a long
     * and the sum is clamped to 0..Integer.MAX_VALUE, so a start of 1500 with i11 = -2000 yields
     * 0.
     */
    @Override
    public int getLastLineStart(int i10, int i11, boolean z10) {
        Integer num;
        LyricLine2 lyricLine2;
        if ((i10 == 0 || i10 == 1 || i10 == 2 || i10 == 5 || i10 == 6)
                && (lyricLine2 = CollectionsKt.getOrNull(this.lineList, z10 ? 2 : 0)) != null) {
            num = lyricLine2.startTime;
        } else {
            num = null;
        }
        return (int) Utils.clampLong(((long) (num != null ? num.intValue() : 0)) + i11, 0L, 2147483647L);
    }

    /**
     * Never returns null: with no header, or a header without song structure, the result is an
     * empty list.
     */
    @Override
    public List<LyricSegment> getLyricTags() {
        List<LyricSegment> list;
        LyricHeader lyricHeader = this.header;
        if (lyricHeader != null && (list = lyricHeader.getSongStructure()) != null) {
            return list;
        }
        return (List) EmptyList.INSTANCE;
    }

    /**
     * i10, i11 and i12 go to LyricLineBuilder as offset, start limit and end limit. The last
     * line's sentence end is then forced to Integer.MAX_VALUE. When z10 is set, more than two
     * lines were built and i11 is not positive, the first two lines are dropped, so five lines
     * become three.
     */
    @Override
    public List<LyricLine> getLyricLines(int i10, boolean z10, int i11, int i12) {
        ArrayList<LyricLine> arrayList = new ArrayList<>();
        forEachLine(new LyricLineBuilder(i10, this, i11, i12, arrayList));
        LyricLine lyricLine = CollectionsKt.lastOrNull(arrayList);
        if (lyricLine != null) {
            lyricLine.setSentenceEnd(Integer.MAX_VALUE);
        }
        if (z10 && arrayList.size() > 2 && i11 <= 0) {
            arrayList.remove(0);
            arrayList.remove(0);
        }
        return arrayList;
    }

    /**
     * The header text, parsed as an integer, wins. A missing header or non-numeric text falls back
     * to a scan, as does an exception after it is logged. The scan returns Integer.MIN_VALUE if no
     * pitch counts.
     */
    @Override
    public int getMaxPitch() {
        Integer maxPitch;
        try {
            LyricHeader header = this.header;
            maxPitch = StringsKt.toIntOrNull(header != null ? header.getMaxPitch() : null);
        } catch (Exception e10) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e10);
            maxPitch = null;
        }
        if (maxPitch == null) {
            IntRef intRef = new IntRef();
            intRef.element = Integer.MIN_VALUE;
            forEachPitch(new MaxPitchFinder(intRef));
            return intRef.element;
        }
        return maxPitch.intValue();
    }

    /**
     * Works the same way as getMaxPitch, except that the scan is seeded with Integer.MAX_VALUE,
     * which is also the result when no pitch counts.
     */
    @Override
    public int getMinPitch() {
        Integer minPitch;
        try {
            LyricHeader header = this.header;
            minPitch = StringsKt.toIntOrNull(header != null ? header.getMinPitch() : null);
        } catch (Exception e10) {
            Logger2.logErrorWithThrowable("Extensions", "runBoolean runOrNull", e10);
            minPitch = null;
        }
        if (minPitch == null) {
            IntRef intRef = new IntRef();
            intRef.element = Integer.MAX_VALUE;
            forEachPitch(new MinPitchFinder(intRef));
            return intRef.element;
        }
        return minPitch.intValue();
    }

    /**
     * i10, i11 and i12 go to NoteInfoBuilder as offset, start limit and end limit, and the shared
     * word counter starts at 0. The result always holds at least the closing note.
     */
    @Override
    public List<NoteInfo> getNoteInfos(int i10, int i11, int i12) {
        ArrayList<NoteInfo> arrayList = new ArrayList<>();
        IntRef intRef = new IntRef();
        int i13 = 0;
        intRef.element = 0;
        forEachPitch(new NoteInfoBuilder(i10, intRef, i11, i12, this, arrayList));
        // closing note without a tone after the last collected note
        NoteInfo noteInfo = new NoteInfo();
        noteInfo.eighth_tone = -128;
        NoteInfo noteInfo2 = CollectionsKt.lastOrNull(arrayList);
        // Start time and gender come from the last collected note, or are 0 when the list is
        // empty.
        noteInfo.start_time = noteInfo2 != null ? noteInfo2.start_time : 0;
        NoteInfo noteInfo3 = CollectionsKt.lastOrNull(arrayList);
        if (noteInfo3 != null) {
            i13 = noteInfo3.gender;
        }
        noteInfo.gender = i13;
        noteInfo.node_duration = 300;
        noteInfo.word_index = -1;
        arrayList.add(noteInfo);
        return arrayList;
    }

    /**
     * The base is the last line's end for i10 of 0, 1, 2, 5 or 6, else Integer.MAX_VALUE. Adding
     * i11 as a long lets Integer.MAX_VALUE + 500 clamp back to Integer.MAX_VALUE instead of
     * overflowing.
     */
    @Override
    public int getNextLineStart(int i10, int i11) {
        Integer valueOf = null;
        if (i10 == 0 || i10 == 1 || i10 == 2 || i10 == 5 || i10 == 6) {
            LyricLine2 lyricLine2 = CollectionsKt.lastOrNull(this.lineList);
            if (lyricLine2 != null) {
                valueOf = lyricLine2.getEndTime();
            }
        }
        return (int) Utils.clampLong(((long) (valueOf != null ? valueOf.intValue() : Integer.MAX_VALUE)) + i11, 0L, 2147483647L);
    }

    /**
     * intRef counts W lines and intRef2 counts M lines. Fewer M than W gives 2, else any M line
     * gives 1, else 0. For example, 1 M with 3 W gives 2, and 2 M with 2 W gives 1.
     */
    @Override
    public int getSingerState() {
        final IntRef intRef = new IntRef();
        final IntRef intRef2 = new IntRef();
        forEachLine(new PitchOrderCounter(intRef, intRef2));
        int i10 = intRef2.element;
        int i11 = intRef.element;
        if (i10 < i11) {
            return 2;
        }
        return i10 > 0 ? 1 : 0;
    }

    @Override
    public int getTimeOffset() {
        return this.lrcType;
    }

    /**
     * Folds header, lineList and lrcType with multiplier 31; these are the same fields equals
     * compares.
     */
    @Override
    public int hashCode() {
        LyricHeader lyricHeader = this.header;
        return Integer.hashCode(this.lrcType) + ((this.lineList.hashCode() + ((lyricHeader == null ? 0 : lyricHeader.hashCode()) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sbA = StringBuilderFactory.create("LyricInfo(header=");
        sbA.append(this.header);
        sbA.append(", lineList=");
        sbA.append(this.lineList);
        sbA.append(", lrcType=");
        return ObjectPrinter.finish(sbA, this.lrcType, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricInfo)) {
            return false;
        }
        LyricInfo lyricInfo = (LyricInfo) obj;
        if (Intrinsics.areEqual(this.header, lyricInfo.header) && Intrinsics.areEqual(this.lineList, lyricInfo.lineList) && this.lrcType == lyricInfo.lrcType) {
            return true;
        }
        return false;
    }
}
