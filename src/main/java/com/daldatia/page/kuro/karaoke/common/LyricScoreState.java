/*
 * Keeps the lyric and note context for one scoring session and derives from it the segments, the
 * start and end times, and per-sample results. setScoreContext loads lyrics and notes under the
 * object's lock, builds segments when segmented scoring is requested, and sets startTime and
 * endTime from the notes or, lacking them, from the lyrics. annotateScoreData then tags each
 * ScoreData with its lyric line, note index, pitch level and validity, using binary searches over
 * the same lists. totalDuration and tailOffset must be set before a segmented setScoreContext
 * call.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.NoteInfo;
import com.daldatia.ScoreEngine.ScoreData;

import app.audio3.SongFileUtils;
import app.audio3.Utils;

import com.daldatia.page.kuro.karaoke.common.widget.PhrasePath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class LyricScoreState {
    public int scoreType;
    public int scoreStart;
    public int scoreEnd;
    public int tailOffset = 0;
    public List<LyricLine> lyrics;
    public NoteInfo[] notes;
    public boolean noLyrics = true;
    /**
     * Duet part, kept within 1 to 2 by setScoreContext.
     */
    public int duetMode = 1;
    public boolean isDuet = false;
    public boolean isReady = false;
    /**
     * One pooled PhrasePath per lyric line, appended by setScoreContext when the notes are valid.
     */
    public List<PhrasePath> widgetLines = new ArrayList<>();
    /**
     * Each single call on this list is synchronized; iterating over it needs a lock on the list
     * itself.
     */
    public List<ScoreData> scoreDataQueue = Collections.synchronizedList(new LinkedList<ScoreData>());
    /**
     * Duet scores set by setDuetScores; the first entry feeds the duet picker's isSecondRole.
     */
    public int [] scores = {0, 0};
    public long rangeStart;

    public long rangeEnd;
    public long firstTime;
    public long lastTime;
    public long startTime;
    public long endTime;

    public long totalDuration;
    public LyricSettingInfo scoreRange = new LyricSettingInfo();
    /**
     * Null until setScoreContext runs; getSegments returns an empty list in that case.
     */
    public List<LyricInterval> segments;
    public boolean longSegment = false;

    // splits the gap into 5-second segments, the last one reaching toStart
    public static void addGapSegments(List<LyricInterval> segments, long fromEnd, long toStart, int type) {
        // Integer division: a 12000 ms gap gives count 2, with segments [fromEnd, fromEnd+5000]
        // and [fromEnd+5000, fromEnd+12000], so the last one takes the 2000 ms remainder; gaps
        // under 5000 ms give none.
        int count = (int) ((toStart - fromEnd) / 5000);
        for (int i = 0; i < count; ++i) {
            long start = fromEnd + 5000 * i, end = i == count - 1 ? toStart : start + 5000;
            segments.add(new LyricInterval(start, end, type, 0));
        }
    }

    public static void addLyricSegment(List<LyricInterval> segments, LyricLine line, int index, boolean skippable) {
        // Type 4 marks a line whose valid tones all carry h_tag 1, and type 0 any other line; the
        // line's gender is carried over.
        LyricInterval segment = new LyricInterval(line.mStartTime, line.mEndTime, skippable ? 4 : 0, line.mGender);
        segments.add(segment);
    }



    public static int findLyricIndex(List<LyricLine> lyrics, long pts) {
        if (Utils.isEmptyList(lyrics)) {
            return -1;
        }
        int min = 0;
        int max = lyrics.size() - 1;
        while (min <= max) {
            int middle = (min + max) >>> 1;
            LyricLine line = lyrics.get(middle);
            if (pts < line.mStartTime) {
                max = middle - 1;
            } else if (pts > line.mEndTime) {
                min = middle + 1;
            } else {
                return middle;
            }
        }
        return -min - 1;
    }

    public void setScoreContext(List<LyricLine> lyrics, List<LyricLine> tracks, NoteInfo[] notes, int startIndex, int endIndex, boolean isDuet, int scoreType, boolean segmented, int mDuetMode) {
        synchronized (this) {
            this.notes = notes;
            this.scoreStart = startIndex;
            this.scoreEnd = endIndex;
            this.scoreType = scoreType;
            // For example, 0 becomes 1 and 5 becomes 2.
            this.duetMode = Utils.clampInt(mDuetMode, 1, 2);
            // A fresh copy, so later changes to the caller's list do not alter this state.
            this.lyrics = new ArrayList<>();
            this.lyrics.addAll(lyrics);
            this.segments = new ArrayList<>();
            // Segments are built only for segmented scoring with scoreType 0 and at least one
            // note.
            if (segmented && this.scoreType == 0) {
                if (hasValidNotes()) {
                    LyricLine previous = null;
                    int count = this.lyrics.size();
                    // Per-part cursors into notes, which must be ordered by start_time, so each
                    // line's scan resumes where the same part's previous line stopped.
                    int noteIndex1 = 0;
                    int noteIndex2 = 0;
                    for (int l = 0; l < count; ++l) {
                        LyricLine current = this.lyrics.get(l);
                        // each duet part keeps its own position in the notes
                        int noteIndex = current.getDuet() == 1 ? noteIndex2 : noteIndex1;
                        int toneCount = 0;
                        int skipCount = 0;
                        // Counts every note from the cursor that starts before the line ends. When
                        // the h_tag 1 count equals toneCount, including a line with no valid
                        // tones, the line is skippable.
                        while (noteIndex < this.notes.length) {
                            NoteInfo note = this.notes[noteIndex];
                            if (current.mEndTime <= note.start_time) {
                                break;
                            }
                            if (note.isValidTone()) {
                                ++toneCount;
                                if (1 == note.h_tag) {
                                    ++skipCount;
                                }
                            }
                            ++noteIndex;
                        }
                        if (current.getDuet() == 1) {
                            noteIndex2 = noteIndex;
                        } else {
                            noteIndex1 = noteIndex;
                        }
                        // With a single lyric line this first branch applies, so no trailing gap
                        // segments are added.
                        if (l == 0) {
                            addLyricSegment(this.segments, current, l, skipCount == toneCount);
                        } else if (count - 1 == l) {
                            addLyricSegment(this.segments, current, l, skipCount == toneCount);
                            // The last line gets trailing gap segments up to totalDuration plus
                            // tailOffset, with type 3. totalDuration has to be set before this call.
                            addGapSegments(this.segments, current.mEndTime, totalDuration + tailOffset, 3);
                        } else {
                            // Gaps of at least 5000 ms between lines become type 2 segments,
                            // placed before the next line's own segment.
                            if (5000 <= current.mStartTime - previous.mEndTime) {
                                addGapSegments(this.segments, previous.mEndTime, current.mStartTime, 2);
                            }
                            addLyricSegment(this.segments, current, l, skipCount == toneCount);
                        }
                        previous = current;
                    }
                }
            }

            if (hasValidNotes()) {
                this.noLyrics = false;
                this.startTime = this.notes[0].start_time;
                // The end is the last note's start plus its duration; for example, a start of
                // 170000 with a duration of 800 gives 170800.
                this.endTime = this.notes[this.notes.length - 1].start_time + this.notes[this.notes.length - 1].node_duration;
                if (null != this.lyrics && !this.lyrics.isEmpty()) {
                    for (int i = 0; i < this.lyrics.size(); i++) {
                        LyricLine line = this.lyrics.get(i);
                        PhrasePath currentPhrasePath = PhrasePath.POOL.acquire();
                        currentPhrasePath.startTime = line.mStartTime;
                        currentPhrasePath.endTime = line.mEndTime;
                        widgetLines.add(currentPhrasePath);
                    }
                }
            } else {
                // Without valid notes, the times come from the first line's start and the last
                // line's end, or are both 0 when there are no lyrics.
                this.noLyrics = null == this.lyrics || this.lyrics.isEmpty();
                if (this.noLyrics) {
                    this.startTime = this.endTime = 0;
                }else {
                    this.startTime = this.lyrics.get(0).mStartTime;
                    this.endTime = this.lyrics.get(this.lyrics.size() - 1).mEndTime;
                }
            }
        }
    }

    public long getSegmentLength() {
        // In milliseconds: 5000 when longSegment is set, otherwise 4000.
        return longSegment ? 1000 * 5 : 1000 * 4;
    }

    public List<LyricInterval> getSegments() {
        return this.segments == null ? Collections.<LyricInterval>emptyList() : this.segments;
    }

    public long getPlayableEnd() {
        // For example, lastTime 180000 with the 4000 ms default gives 176000.
        return this.lastTime - this.getSegmentLength();
    }

    public boolean hasValidNotes() {
        // scoreType must also be 0, so other score types never use notes for segments or timing.
        return null != this.notes && scoreType == 0 && 0 < this.notes.length;
    }

    public void setDuetScores(int firstScore, int secondScore) {
        this.scores[0] = firstScore;
        this.scores[1] = secondScore;
    }

    public void annotateScoreData(ScoreData data, int scoreType) {
        // Following findLyricIndex, mLine is negative when the timestamp falls between or outside
        // lyric lines.
        data.mLine = LyricScoreState.findLyricIndex(lyrics, data.mTimestamp);
        long pts = data.mTimestamp;
        int index = -1;
        // The same search over notes, where each note spans start_time through start_time plus
        // node_duration inclusive; a miss gives a negative index, which leaves the level unchanged
        // and makes the sample invalid.
        if (Utils.isNotNull(notes) && notes.length != 0){
            int min = 0;
            int max = notes.length - 1;
            while (min <= max) {
                int middle = (min + max) >>> 1;
                NoteInfo note = notes[middle];
                if (pts < note.start_time) {
                    max = middle - 1;
                } else if (pts > note.start_time + note.node_duration) {
                    min = middle + 1;
                } else {
                    index = middle;
                    break;
                }
            }
            if (index < 0){
                index = -min - 1;
            }
        }
        data.mNoteIndex = index;
        NoteInfo note = null;
        if (0 <= data.mNoteIndex && data.mNoteIndex < notes.length) {
            note = notes[data.mNoteIndex];
            // The level comes from the distance to the note's eighth_tone: a diff up to 4 gives 3,
            // and beyond 12 gives 1; for example, pitch 60 against 66 gives diff 6 and level 2.
            int diff = Math.abs(data.mPitch - note.eighth_tone);
            if (diff <= 4) {
                data.mLevel = 3;
            } else if (diff <= 12) {
                data.mLevel = 2;
            } else {
                data.mLevel = 1;
            }
        }
        data.mValid = data.isValidTone() && (0 <= data.mNoteIndex)
                && null != note && note.isValidTone();
        // For singer score types the note's gender must also fit: gender 3 always passes, 2 only
        // for accompaniment types, and 1 only for chorus types.
        if (data.mValid && SongFileUtils.isSingerType(scoreType)) {
            data.mValid = (note.gender == 3 ||
                    note.gender == 2 && SongFileUtils.isAccompanimentType(scoreType) ||
                    note.gender == 1 && SongFileUtils.isChorusType(scoreType));
        }
    }
}
