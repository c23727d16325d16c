/*
 * Karaoke model base that turns engine pitch results into per-line scores and a final play record.
 * updateProgress walks lyric intervals with the lyricIndex and noteIndex cursors, maps each
 * finished interval to a note range, asks the player's engine for that range's score, and stores
 * it on the interval and in scoreSession.scoreRange. getScoreResult handles each ScoreData: frame
 * results are annotated, optionally written to a debug pitch log and fed in as loudness samples,
 * while the final result fills recordInfo. setScoreData resets the log and reserves 10 bytes of
 * header space, which getScoreResult fills before closing the log.
 */
package com.daldatia.page.kuro.karaoke.common;

import app.audio2.KaraokePlayer;

import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.Utils;

import app.ixtatro.BinaryFileWriter;

import app.chorus.KSongInfo;
import app.chorus.SongVersion;

import app.data.PlayerSongInfo;

import check.RecordData;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.NoteInfo;
import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.page.kuro.karaoke.common.widget.LyricWidget;
import com.daldatia.page.kuro.prepare2.content.songclip.AudioFader;
import com.lorvevo.app.kge.context.HeroApplication;

import lombok.SneakyThrows;

import lyric.parse.LyricTrack;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import song.SongDownloadProxy;

import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public abstract class PitchScoreBase extends KaraokeCommonInterface.KaraokeModel {
    /**
     * Created in onResumed and released in onDetachedCleanup, which dereferences it, so a resume
     * must come before cleanup.
     */
    public SongDownloadProxy resourceManager;

    /**
     * Note range of the interval being scored, counted in noteCounter units; -1 means not found
     * yet, and both return to -1 once a valid score is stored.
     */
    public int firstNoteIndex = -1, lastNoteIndex = -1;
    /**
     * One-slot array so the engine call can write the score back into it; a negative value means
     * no usable score yet.
     */
    public float pitchScore[] = { -1 };
    /**
     * Debug pitch log, non-null from setScoreData until the end-of-song result or cleanup closes
     * it.
     */
    public BinaryFileWriter pitchLogWriter;
    public int lyricIndex, noteIndex; // 音符,歌词时间指针
    /**
     * Counts notes passed while searching, leaving out notes skipped for the other duet part, so
     * firstNoteIndex and lastNoteIndex are positions in that filtered sequence.
     */
    public int noteCounter;

    @Override
    public void onResumed() {
        super.onResumed();
        resourceManager = new SongDownloadProxy(getRepository(), false);
    }

    @Override
    public void onDetachedCleanup() {
        super.onDetachedCleanup();
        // Closes the pitch log here if no final result has closed it already.
        if (pitchLogWriter != null) {
            Utils.closeQuietly(pitchLogWriter.channel);
            Utils.closeQuietly(pitchLogWriter.stream);
            pitchLogWriter = null;
        }
        resourceManager.unregisterDownloadReceiver();
        resourceManager = null;
    }

    @Override
    public PlaybackProgress updateProgress(long positionMillis) {
        PlaybackProgress progress = super.updateProgress(positionMillis);
        if (!Utils.hasItems(scoreSession.getSegments())) {
            return progress;
        }
        // Flag bit 1 on sentenceIndex restarts every cursor and the pending range, so the scan
        // begins again from the first interval and the first note.
        if (Utils.hasFlags(progress.sentenceIndex, 1)) {
            lyricIndex = noteIndex = 0;
            noteCounter = 0;
            pitchScore[0] = -1;
            firstNoteIndex = lastNoteIndex = -1;
        }
        // Index of the interval whose [startTime, endTime] contains positionMillis; the binary
        // search expects intervals sorted by time and not overlapping.
        int findIntervalIndex;
        List<LyricInterval> intervals = scoreSession.segments;
        if (Utils.isEmptyList(intervals)) {
            findIntervalIndex = -1;
        } else {
            // Binary search for the interval containing the position; a negative result means none does.
            int low = 0;
            int high = intervals.size() - 1;
            while (true) {
                if (low > high) {
                    // A miss gives -(insertion point + 1): with intervals [0,1000] and
                    // [2000,3000], position 1500 ends with low = 1 and yields -2, so
                    // progress.noteIndex keeps its earlier value.
                    findIntervalIndex = -(low + 1);
                    break;
                }
                int mid = (low + high) >>> 1;
                LyricInterval candidate = intervals.get(mid);
                if (positionMillis < candidate.startTime) {
                    high = mid - 1;
                } else if (positionMillis <= candidate.endTime) {
                    findIntervalIndex = mid;
                    break;
                } else {
                    low = mid + 1;
                }
            }
        }
        if (findIntervalIndex >= 0) {
            progress.noteIndex = findIntervalIndex;
        }
        // lyricIndex persists across calls, so intervals passed with continue are not looked at
        // again until a reset; the loop handles at most one interval per call and stops with
        // lyricIndex still on it.
        for ( ; lyricIndex < scoreSession.getSegments().size(); lyricIndex ++) {
            LyricInterval interval = scoreSession.getSegments().get(lyricIndex);
            // Intervals already started, or with a non-zero lineIndex, are passed over.
            if (interval.hasStarted() || interval.lineIndex != 0) {
                continue;
            }
            // For a singer-type song, gender 1 intervals are skipped when isScoreable holds and
            // gender 2 intervals when isDuetCapable holds; the note scan below applies the same
            // rule to note.duet.
            if (SongFileUtils.isSingerType(songItem.mDuet)) {
                if (songItem.isScoreable() && interval.gender == 1) {
                    continue;
                }
                if (songItem.isDuetCapable() && interval.gender == 2) {
                    continue;
                }
            }
            // Only intervals that have ended are scored; one still playing halts the scan until a
            // later position arrives.
            if (positionMillis < interval.endTime) {
                break;
            }
            //noinspection StatementWithEmptyBody
            if (firstNoteIndex >= 0 || lastNoteIndex >= 0) {
                // 已经找到
            } else {
                // 找到当前句的第一个非拼唱音符.
                while (noteIndex < scoreSession.notes.length) {
                    // Notes are scanned from the saved noteIndex, and notes of the skipped duet
                    // part advance noteIndex without being counted.
                    NoteInfo note = scoreSession.notes[noteIndex];
                    if (SongFileUtils.isSingerType(songItem.mDuet)) {
                        if (songItem.isScoreable() && 1 == note.duet) {
                            noteIndex ++;
                            continue;
                        }
                        if (songItem.isDuetCapable() && 2 == note.duet) {
                            noteIndex ++;
                            continue;
                        }
                    }
                    // Notes before startTime are only counted. The first note at or after
                    // startTime sets firstNoteIndex; the first note at or after endTime, or the
                    // last note, sets lastNoteIndex and stops without advancing noteIndex. E.g.
                    // four notes before, notes 4 and 5 inside, note 6 after gives the range [4,6].
                    if (note.start_time >= interval.startTime) {
                        if (firstNoteIndex < 0) {
                            firstNoteIndex = noteCounter;
                        }
                        if (interval.endTime <= note.start_time || noteIndex == scoreSession.notes.length - 1) {
                            lastNoteIndex = noteCounter;
                            break;
                        }
                        noteCounter ++;
                    } else {
                        noteCounter ++;
                    }
                    noteIndex ++;
                }
            }

            // The engine writes the range's score into pitchScore[0]; while it stays negative the
            // same range is asked again on later updates.
            int result = ((KaraokePlayer) player).engine.CMGetPitchScoreByNoteIndex(0, firstNoteIndex, lastNoteIndex, pitchScore);
            if (Logger2.isLoggingEnabled()) {
                Logger2.logVerbose(className, "getPitchScoreByNoteIndex[" + firstNoteIndex + "," + lastNoteIndex + "]: " + result + "/" + pitchScore[0] + "/" + interval.toString());
            }
            if (pitchScore[0] < 0) {
                // When the engine still has no score more than 10000 ms after the interval ended,
                // the line gets a fixed 50 to stop waiting.
                if (positionMillis - interval.endTime > 10 * 1000) {
                    pitchScore[0] = 50;
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logVerbose(className, "getPitchScoreByNoteIndex[" + firstNoteIndex + "," + lastNoteIndex + "]: failed after 5000ms.");
                    }
                }
            }
            // 当C++返回有效分时，设置句子分数，并恢复初始值 pitchScore, firstNoteIndex, lastNoteIndex
            if (0 <= pitchScore[0]) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logInfo(className, "setIntervalScore[" + lyricIndex + "]: " + pitchScore[0] + "******" + interval.toString());
                }
                // The score is kept in the interval's startRatio, and is also set in scoreRange,
                // keyed by startTime minus tailOffset, when RecordUtils.canDoAction allows it.
                interval.startRatio = pitchScore[0];
                if (RecordUtils.canDoAction(songItem, playType)) {
                    scoreSession.scoreRange.setScore(interval.startTime - scoreSession.tailOffset, pitchScore[0]);
                }
                pitchScore[0] = -1;
                firstNoteIndex = lastNoteIndex = -1;
            }
            break;
        }
        return progress;
    }



    @Override
    public void onReset() {
        // Applies the collected per-line scores to the lyrics through an image-mode widget
        // builder; nothing happens when no score was recorded.
        if (!scoreSession.scoreRange.isEmpty()) {
            LyricWidget.Builder options = new LyricWidget.Builder(HeroApplication.instance);
            options.mode = LyricWidget.Mode.Image;
            scoreSession.scoreRange.applySetting(scoreSession.lyrics, scoreSession.tailOffset, true, null, options);
        }
    }

    @Override
    public Observable<LyricScoreState> requestScoreData(PlayerSongInfo song, int songType) {
        songItem = song;
        // Parses the lyric files when subscribed; more than one lyric source marks the song as a
        // duet.
        return Observable.just(songType).map(new Function<Integer, LyricScoreState>() {
            @Override
            public LyricScoreState apply(Integer st) {
                int lrcType = songItem.lrcType;
                LyricTrack parser = new LyricTrack(lrcType, songItem.mLrcPath, songItem.mLrcPath2, 0, true, 0, 0);
                List<LyricLine> lines = parser.getLyricLines();
                int firstPart = parser.getPrimaryType();
                int secondPart = parser.getSecondaryType();
                int trackCount = parser.countSources();
                boolean duet = trackCount > 1;

                LyricScoreState data = new LyricScoreState();
                // Notes and the other fields are left empty or zero; only lines, duet flag, lrc
                // type, track count and the parts' singers are set.
                data.setScoreContext(lines, null, null, 0, 0, duet, lrcType, false, trackCount);
                data.setDuetScores(firstPart, secondPart);
                return data;
            }
        });
    }

    @Override
    public Observable<KSongInfo> requestSongLoad(SongVersion version, boolean bestOption, boolean preloadRequired, KSongInfo[] newExtras) {
        return resourceManager.fetchSongDetail(0, version, bestOption, preloadRequired, newExtras, -1);
    }

    @Override
    public Observable<Integer> requestPermission(KSongInfo songDetail) {
        // The choose-song check passes the song on (code 0) or fails with the server's refusal.
        return resourceManager.reportPlayEvent(songDetail).map(new io.reactivex.functions.Function<KSongInfo, Integer>() {
            @Override
            public Integer apply(KSongInfo song) {
                return 0;
            }
        });
    }

    @Override
    public long getStartPosition() {
        return 0;
    }

    @Override
    public long getSongDuration() {
        return 0;
    }

    @Override
    public Flowable<Object> getScoreResult() {
        return super.getScoreResult().map(new Function<Object, Object>() {
            @Override
            @SneakyThrows
            public Object apply(Object t) {
                if (!(t instanceof ScoreData)) {
                    return null;
                }
                ScoreData scoreData = (ScoreData) t;
                // A null mSkillDetail marks a per-frame result; a non-null one is the end-of-song
                // result, handled further down.
                if (Utils.isNull(scoreData.mSkillDetail)) {
                    int status = 0;
                    // Frame annotation and pitch logging happen only when lrcType is 0 and the
                    // song has no record flag; status 3 skips both.
                    if (songItem.lrcType != 0 || songItem.hasRecordFlag()) {
                        status = 3;
                    }
                    if(status == 0) {
                        scoreData.mRef = 1;
                        scoreSession.annotateScoreData(scoreData, songItem.mDuet);
                        if (pitchLogWriter != null) {
                            if (scoreData.mValid) {
                                // Valid frames with feature 1 to 4 increment that slot of the
                                // scratch counters, which the final result later copies into the
                                // score detail.
                                switch (scoreData.mFeatures) {
                                    case 1:
                                        // 上滑音
                                    case 2:
                                        // 下滑音
                                    case 3:
                                        // 颤音
                                    case 4:
                                        // 装饰音
                                        pitchLogWriter.getScratch()[scoreData.mFeatures] ++;
                                        break;
                                }
                            }
                            pitchLogWriter.buffer.clear();
                            // Each log record takes 8 bytes: the timestamp moved back by 125 ms
                            // and clamped at 0, then the pitch; e.g. timestamp 100 is written as
                            // 0.
                            pitchLogWriter.buffer.putInt(Math.max((int) scoreData.mTimestamp - 125, 0));
                            pitchLogWriter.buffer.putInt(scoreData.mPitch);
                            pitchLogWriter.buffer.flip();
                            pitchLogWriter.channel.write(pitchLogWriter.buffer);
                            pitchLogWriter.written ++;
                        }
                    }
                    // Loudness is sampled per lyric line, keyed by that line's start time minus
                    // tailOffset, when the action is allowed or a prepared session is in its
                    // recording stage.
                    if (RecordUtils.canDoAction(songItem, playType) || (isPrepared() && recordInfo.isRecordingStage())) {
                        int lineIndex = LyricScoreState.findLyricIndex(scoreSession.lyrics, scoreData.mTimestamp);
                        if (lineIndex >= 0 && lineIndex < scoreSession.lyrics.size()) {
                            scoreSession.scoreRange.addVolumeSample(scoreSession.lyrics.get(lineIndex).mStartTime - scoreSession.tailOffset, scoreData.mLoudness);
                        }
                    }
                    return scoreData;
                } else if (pitchLogWriter != null && scoreData.mScoreDetail != null) {
                    // For the final result, the feature counts gathered from frames go into the
                    // score detail, but only while the pitch log is open.
                    scoreData.mScoreDetail.UpPortCount =
                        pitchLogWriter.getScratch()[1];
                    scoreData.mScoreDetail.DnPortCount =
                        pitchLogWriter.getScratch()[2];
                    scoreData.mScoreDetail.VibCount =
                        pitchLogWriter.getScratch()[3];
                    scoreData.mScoreDetail.RiffAndRunCount =
                        pitchLogWriter.getScratch()[4];
                }

                // ======================================================================
                // End of playback: ScoreData

                RecordData recordData = recordInfo;

                // Position and duration come in milliseconds and are truncated to whole seconds
                // for the record.
                long pos = getCurrentPosition2();
                long dur = ((KaraokePlayer) player).getDuration();
                Logger2.logInfo(className, "updateRecordData: " + pos + "/" + dur);
                int playSeconds = (int) (pos / 1000);
                recordData.playDuration = playSeconds;
                recordData.songDuration = (int) (dur / 1000);
                recordData.scoreDetail = scoreData.mScoreDetail.toString();
                recordData.skillDetail = scoreData.mSkillDetail.toString();
                recordData.engineVersion = ((KaraokePlayer) player).engine.CMGetEngineVersion();
                recordData.magicValues.accValue = ((KaraokePlayer) player).getSongVolume();
                recordData.magicValues.recValue = ((KaraokePlayer) player).getMicVolume();
                recordData.magicValues.magicValue = ((KaraokePlayer) player).getReverb() / 100f;
                recordData.magicValues.keyValue = ((KaraokePlayer) player).getPitchShifterLevel();
                recordData.magicValues.eqValue = ((KaraokePlayer) player).getEqualizer();
                recordData.magicValues.recordType = recordData.recordType;
                recordData.magicValues.seekMode = ((KaraokePlayer) player).seekMode;
                // magicValueText joins the six player settings with '|' in the default locale.
                recordData.magicValueText = String.format(
                    Locale.getDefault(),
                    "%f|%f|%f|%d|%d|%d",
                    recordData.magicValues.accValue, recordData.magicValues.recValue, recordData.magicValues.magicValue,
                    recordData.magicValues.keyValue, recordData.magicValues.eqValue, recordData.magicValues.seekMode);
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(className, "updateRecordData MagicValueInfo: " + recordData.magicValues.toString());
                    Logger2.logInfo(className, "updateRecordData ScoreDetail.RemappedScore: " + scoreData.mScoreDetail.RemappedScore
                        + ", SkillDetail.RemappedSkillScore: " + scoreData.mSkillDetail.RemappedSkillScore);
                }
                float score = scoreData.mScoreDetail.RemappedScore;
                // With lrcType 0, a score below 65 becomes 60 plus 0 to 4.99 in steps of 0.01, so
                // it ends up between 60.00 and 64.99.
                if (songItem.lrcType == 0 && score < 65) {
                    score = 60 + new Random().nextInt(500) * 0.01f;
                }
                // A prepared session sets the score only when AudioFader accepts the chorus
                // setting for this audio cache; otherwise recordData.score keeps its earlier
                // value.
                if (isPrepared()) {
                    LyricSettingInfo lyricSettingInfo = scoreSession.scoreRange;
                    if (AudioFader.INSTANCE.isValidNormalSongChorusLyricSettingInfo(lyricSettingInfo, songItem.audioCache)) {
                        recordData.score = score;
                    }
                } else {
                    recordData.score = score;
                }
                recordData.playProgress = pos + "#" + dur;   // 玩家播放数据
                recordData.updateTimestamp();
                // Counted as finished once at least 90% of the song has been played.
                boolean isLastLyricLine = pos >= dur * 0.9F;
                // E.g. a 200000 ms song played to 180000 ms reaches exactly 90%, so completed is
                // 1.
                recordData.completed = isLastLyricLine ? 1 : 0;
                if (RecordUtils.canDoAction(songItem, playType)) {
                    // Saves the per-line setting, with the played seconds as its duration, to the
                    // path recordData.getFilePath(274) returns.
                    String songRegionMask = recordData.getFilePath(274);
                    scoreSession.scoreRange.setNormalSongChorusDuration(playSeconds);
                    LyricSettingInfo.Companion.save(scoreSession.scoreRange, songRegionMask);
                }
                recordData.isUploaded = false;
                // Subclasses receive the finished record here, before the pitch log is closed.
                onRecordDataUpdated(recordData);

                if (pitchLogWriter != null) {
                    BinaryFileWriter bfw = pitchLogWriter;
                    bfw.buffer.clear();
                    // Fills the 10 bytes reserved by setScoreData at offset 0: a short -1, the
                    // byte count of records (written times 8, e.g. 300 records give 2400), then
                    // four zero bytes.
                    bfw.buffer.putShort((short) -1);
                    bfw.buffer.putInt(bfw.written * 8);
                    bfw.buffer.put((byte) 0);
                    bfw.buffer.put((byte) 0);
                    bfw.buffer.put((byte) 0);
                    bfw.buffer.put((byte) 0);
                    bfw.buffer.flip();
                    bfw.channel.write(bfw.buffer, 0);
                    Utils.closeQuietly(bfw.channel);
                    Utils.closeQuietly(bfw.stream);
                    pitchLogWriter = null;
                }

                return recordData;
            }
        });
    }

    @Override
    public boolean isScoreEnabled() {
        // Scoring is on for play type 10, on for 3, 6 and 7 only in debug mode, and off for every
        // other type.
        switch (playType) {
            case 3:
            case 6:
            case 7:
                return AppConfig.isDebugMode();
            case 10:
                return true;
            default:
                return false;
        }
    }

    @Override
    @SneakyThrows
    public void setScoreData(List<ScoreData> scoreCache) {
        // The pitch log is kept only in debug mode, and only for songs without flag 8.
        if (!Utils.hasFlags(songItem.mFlag, 8) && AppConfig.isDebugMode()) {
            if (pitchLogWriter == null) {
                pitchLogWriter = new BinaryFileWriter(getToneDirName());
            }
            BinaryFileWriter writer = pitchLogWriter;
            int[] scratch = writer.getScratch();
            Arrays.fill(scratch, 0, scratch.length, 0);
            writer.written = 0;
            // Truncating and then moving to position 10 leaves room for the header written when
            // the final result arrives; the record count and feature counters restart at zero.
            writer.channel.truncate(0);
            writer.channel.position(10);
        }
    }

    /**
     * Empty hook called with each finished record; subclasses override it to act on the result.
     */
    public void onRecordDataUpdated(RecordData recordData) {
    }

    @Override
    public int getPlayType() {
        return 0;
    }
}
