/*
 * Prepares a karaoke session as an Rx Action. It fills the presenter's record metadata and
 * resolves volume, key and echo values. It then picks a score weight and a latency clock, builds a
 * KaraokePlayer and binds it to the presenter. Each step reads and writes the shared
 * AbstractSongPlayer fields, and record data is only created while recordInfo is null, so a later
 * run reuses it. The score weight profile is read with a blocking cache call, and a first latency
 * measurement plays audio for at least half a second, so run() can block its thread for that long.
 */
package com.daldatia.page.kuro.karaoke.common;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.lifecycle.MutableLiveData;

import app.audio2.KaraokePlayer;
import app.audio2.ReleasableProvider;
import app.audio2.SimpleClock;
import app.audio2.TimeSource;

import app.audio3.AppConfig;
import app.audio3.DeviceBrand;
import app.audio3.FileUtils;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.NotifyMediator;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;

import app.util.GamePrefs;
import app.database.SongSettingDbHelper;
import app.song.SongSettingInfo;
import app.account.AccountBindingManager;
import app.chorus.Pair2;
import app.chorus.ScoreWeightConfig;
import app.chorus.ScoreWeightProfile;
import app.lyric.LyricSegment;
import app.download.LocalSongManager;
import app.download.RecordManager;
import app.download.SpeexPlayer;
import check.Attachment;
import check.RecordData;
import check.RecordMagicValues;
import app.database2.GiftThanksService;

import com.daldatia.ScoreEngine.ScoreWeight;
import com.daldatia.base.RequestHelper;
import com.daldatia.base.CachePaths;
import com.daldatia.base.KuroRepository;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClip;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kaudio.KAudio;

import io.reactivex.functions.Action;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;

/**
 * Holds the presenter to prepare and the settings that a new record clones. It also holds start
 * and end offsets that are handed unchanged to the player's startOffsetMs and endOffsetMs.
 */
public class EnginePrepareTask implements Action {
    public final AbstractSongPlayer presenter;
    public final RecordMagicValues savedSettings;
    public final long startMs;
    public final long endMs;

    public EnginePrepareTask(AbstractSongPlayer abstractSongPlayer, RecordMagicValues recordMagicValues, long start, long end) {
        this.presenter = abstractSongPlayer;
        this.savedSettings = recordMagicValues;
        this.startMs = start;
        this.endMs = end;
    }

    @Override
    public void run() {
        // Play type 3 clears two temporary score files before anything else is set up. The paths
        // come from MessageBuilder, and each deletion is logged only when logging is enabled.
        if (3 == this.presenter.playType) {
            for (String deletePath : new String[]{MessageBuilder.build(new StringBuilder(), "rFile05"), MessageBuilder.build(new StringBuilder(), "rFile11")}) {
                FileUtils.deleteFile(deletePath);
                if (Logger2.isLoggingEnabled()) {
                    RequestHelper.logMessage("delete temp score file: ", deletePath, this.presenter.className);
                }
            }
        }
        // Progress and score session objects are created only when absent, so state from an
        // earlier run survives a re-prepare.
        if (this.presenter.playProgress == null) {
            this.presenter.playProgress = new PlaybackProgress();
        }

        if (this.presenter.scoreSession == null) {
            this.presenter.scoreSession = new LyricScoreState();
        }

        // Metadata is built only for a fresh record, and an existing recordInfo keeps its fields.
        // isNewRecord also decides later where the magic values come from.
        boolean isNewRecord = this.presenter.recordInfo == null;
        if (isNewRecord) {
            this.presenter.recordInfo = new RecordData();
            RecordData recordData = this.presenter.recordInfo;
            recordData.deviceId = this.presenter.getDeviceId();
            recordData.songType = this.presenter.songItem.sourceType;
            recordData.isLocal = this.presenter.songItem.isLocal;
            recordData.setRecordName(this.presenter.buildRecordName());
            int type = this.presenter.playType;
            // Sub type 1 is remapped by play type and written back to the presenter as well: play
            // type 6 gives 2, play type 7 gives 3, and any other play type keeps 1.
            if (1 == this.presenter.subType) {
                if (6 == type) {
                    this.presenter.subType = 2;
                } else if (7 == type) {
                    this.presenter.subType = 3;
                }
            }
            recordData.setSubType(this.presenter.subType);
            recordData.songCode = this.presenter.songItem.songId;
            recordData.songName = this.presenter.songItem.title;
            recordData.album = this.presenter.songItem.album;
            recordData.singer = this.presenter.songItem.singer;
            recordData.songIndex = this.presenter.songItem.songIndex;
            recordData.lrcType = this.presenter.songItem.lrcType;
            recordData.sourceType = this.presenter.songItem.songType;
            recordData.duet = this.presenter.songItem.mDuet;
            recordData.originalScore = this.presenter.songItem.mOriginalScore;
            recordData.singer = this.presenter.songItem.mArtist;
            recordData.scoreMode = 3;
            // Play type 7 or source type 60001 keeps the song's recordId; every other record gets
            // "0".
            recordData.recordId = (7 == this.presenter.playType || 60001 == recordData.sourceType) ? this.presenter.songItem.recordId : "0";
            // Flag bits are OR-ed in one condition at a time, so each adds its bit without
            // clearing earlier ones: 4 here, 16 for a stream cache, 32 for the secondary flag,
            // then 128 when paused.
            if (this.presenter.songItem.hasYouTubeFlag() && HeroCommonManager.INSTANCE.isSongOrderRestrained()) {
                recordData.flags = Utils.orFlags(recordData.flags, new int[]{4});
            }
            if (this.presenter.songItem.hasStreamCache()) {
                recordData.flags = Utils.orFlags(recordData.flags, new int[]{16});
                SongClip songClip = this.presenter.songItem.audioCache;
                // The attachment window starts 5 s before the clip's range, floored at zero: a
                // range start of 12000 gives 7000, and 3000 gives -2000 and so 0. The end simply
                // gets 5 s added with no cap.
                Integer valueOf = Integer.valueOf(songClip.getRangeStartTime() - 5000);
                if (valueOf.intValue() <= 0) {
                    valueOf = null;
                }
                int startTime = valueOf != null ? valueOf.intValue() : 0;
                int rangeEndTime = songClip.getRangeEndTime() + 5000;
                // fullChorus is true for YouTube clips and false when the range holds no chorus.
                // Otherwise it is true only when the range matches the first run of consecutive
                // chorus segments exactly.
                boolean fullChorus;
                if (songClip.isYoutube) {
                    fullChorus = true;
                } else if (!songClip.hasChorusInRange()) {
                    fullChorus = false;
                } else {
                    // firstChorus ends as the index of the first chorus segment, or -1 when no
                    // segment is a chorus.
                    Iterator<LyricSegment> it = songClip.segments.iterator();
                    int firstChorus = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            firstChorus = -1;
                            break;
                        } else if (SongClip.Manager.isChorus(it.next())) {
                            break;
                        } else {
                            firstChorus++;
                        }
                    }
                    int chorusStart = -1;
                    int chorusEnd;
                    if (-1 != firstChorus) {
                        // find the first segment after the chorus block
                        int next;
                        // next stops at the first segment after the block that is not a chorus; a
                        // missing segment also counts as not a chorus.
                        for (next = firstChorus + 1; next < songClip.lyrics.size(); next++) {
                            LyricSegment lyricSegment = (LyricSegment) kotlin.collections.CollectionsKt.getOrNull(songClip.segments, next);
                            boolean isChorus = false;
                            if (lyricSegment != null && true == SongClip.Manager.isChorus(lyricSegment)) {
                                isChorus = true;
                            }
                            if (!isChorus) {
                                break;
                            }
                        }
                        LyricSegment firstSegment = (LyricSegment) kotlin.collections.CollectionsKt.getOrNull(songClip.segments, firstChorus);
                        chorusStart = firstSegment != null ? firstSegment.line : 0;
                        LyricSegment endSegment = (LyricSegment) kotlin.collections.CollectionsKt.getOrNull(songClip.segments, next);
                        chorusEnd = endSegment != null ? endSegment.line : songClip.lyrics.size();
                    } else {
                        chorusEnd = -1;
                    }
                    // With no chorus segment both bounds stay -1, so the comparison succeeds only
                    // for a range of -1 to -1.
                    if (songClip.rangeStart == chorusStart && songClip.rangeEnd == chorusEnd) {
                        fullChorus = true;
                    } else {
                        fullChorus = false;
                    }
                }
                recordData.attachment = new Attachment(songClip.hasChorusInRange(), startTime, rangeEndTime, fullChorus);
            }
            if (this.presenter.songItem.hasSecondaryFlag()) {
                recordData.flags = Utils.orFlags(recordData.flags, new int[]{32});
            }
            if (this.presenter.isPaused()) {
                recordData.flags = Utils.orFlags(recordData.flags, new int[]{128});
            }
            recordData.totalScore = this.presenter.songItem.totalScore;
            if (SongUtil.hasSongFlag(this.presenter.songItem)) {
                SongUtil.setSongFlag(this.presenter.recordInfo, true);
                this.presenter.recordInfo.sourceName = this.presenter.songItem.songSrc;
            }
        }
        // Magic values are resolved once per record: a new record clones the passed settings, and
        // an existing one asks RecordManager by recordKey. Either source may give null, which
        // falls through to the defaults below.
        if (this.presenter.recordInfo.magicValues == null) {
            RecordMagicValues recordMagicValues;
            if (isNewRecord) {
                RecordMagicValues saved = this.savedSettings;
                if (saved != null) {
                    recordMagicValues = saved.clone();
                } else {
                    recordMagicValues = null;
                }
            } else {
                recordMagicValues = RecordManager.getInstance().getMagicData(this.presenter.recordInfo.recordKey);
            }
            if (recordMagicValues == null) {
                RecordMagicValues recordMagicValues2 = new RecordMagicValues();
                SongSettingInfo songSettingInfo = null;
                // Saved per-song user settings are looked up only when the song, a non-empty
                // lyricMakerId and a non-blank login id are all present. The store is created
                // lazily on LocalSongManager.
                if (this.presenter.songItem != null) {
                    LocalSongManager instance = LocalSongManager.getInstance();
                    if (instance.logger == null) {
                        instance.logger = new GiftThanksService();
                    }
                    GiftThanksService store = instance.logger;
                    if (store != null) {
                        String loginId = AccountBindingManager.getInstance().getLoginId();
                        String songKey = this.presenter.songItem.lyricMakerId;
                        if (songKey != null && !songKey.isEmpty()) {
                            // Locking on the shared store serializes this query with any other
                            // code that locks the same store object.
                            synchronized (store) {
                                if (loginId != null && loginId.trim().length() > 0 && songKey.trim().length() > 0) {
                                    Cursor cursor = null;
                                    try {
                                        ((SongSettingDbHelper) store.dbHelper).getReadableDatabase();
                                        // The query is keyed by login id (f1) and lyricMakerId
                                        // (f2); only the first matching row is read.
                                        String sql = "select * from table_song_setting_list_info where f1=? and f2=?";
                                        cursor = ((SongSettingDbHelper) store.dbHelper).getReadableDatabase()
                                                .rawQuery(sql, new String[]{loginId, songKey});
                                        if (cursor != null && cursor.getCount() >= 1) {
                                            cursor.moveToFirst();
                                            songSettingInfo = new SongSettingInfo();
                                            songSettingInfo.songId = cursor.getString(1);
                                            // Volumes are stored as integer percentages, so 80
                                            // reads as 0.8 and 150 as 1.5; the pitch shift is read
                                            // as a raw integer.
                                            songSettingInfo.songVolume = cursor.getInt(2) / 100.0f;
                                            songSettingInfo.micVolume = cursor.getInt(3) / 100.0f;
                                            songSettingInfo.pitchShifter = cursor.getInt(4);
                                            ((SongSettingDbHelper) store.dbHelper).close();
                                        }
                                    } catch (Exception e) {
                                        // a row that failed half way through reading is kept as read so far
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }
                            if (songSettingInfo != null) {
                                Logger2.logDebug(this.presenter.className, "getSongSetting: " + songSettingInfo.toString());
                            }
                        }
                    }
                }
                // Precedence is a saved per-song setting first. Next come the fixed values for
                // no-id songs (acc 0.1, rec about 1.35, key 0), then preference values defaulting
                // to 1.0 and 1.5 with key 0.
                if (songSettingInfo != null) {
                    recordMagicValues2.accValue = songSettingInfo.songVolume;
                    recordMagicValues2.recValue = songSettingInfo.micVolume;
                    recordMagicValues2.keyValue = songSettingInfo.pitchShifter;
                } else if (SongFileUtils.isNoIdSong(this.presenter.songItem)) {
                    recordMagicValues2.accValue = 0.1f;
                    recordMagicValues2.recValue = 1.3499999f;
                    recordMagicValues2.magicValue = 0;
                    recordMagicValues2.keyValue = 0;
                } else {
                    AppConfig companion = AppConfig.INSTANCE;
                    recordMagicValues2.accValue = GamePrefs.getFloat2("KURO_TUNING_ACC_VOLUME", 1.0f);
                    recordMagicValues2.recValue = GamePrefs.getFloat2("KURO_TUNING_REC_VOLUME", 1.5f);
                    recordMagicValues2.keyValue = 0;
                }
                // For no-id songs the echo value comes from the preference (default 0.25). It
                // overrides the 0 set above and also applies when a saved setting was found.
                if (SongFileUtils.isNoIdSong(this.presenter.songItem)) {
                    recordMagicValues2.magicValue = GamePrefs.getFloat2("KURO_COMPERE_ECHO_REVERB_VALUE", 0.25f);
                }
                recordMagicValues = recordMagicValues2;
            }
            this.presenter.recordInfo.magicValues = recordMagicValues;
        }
        RecordData recordData2 = this.presenter.recordInfo;
        boolean isHeadsetCheck = 10 == this.presenter.playType;
        // Only play type 10 asks the audio layer for the live headset state; other types take the
        // stored isHeadSet flag. magicValues is non-null by this point because the block above
        // always fills it.
        recordData2.headsetOn = isHeadsetCheck ? KAudio.isHeadSetOn() : recordData2.magicValues.isHeadSet;
        // When the source requests audio focus on play, other music playback is paused first.
        if (this.presenter.getDefaultSource().isRequestAudioFocusOnPlay()) {
            SpeexPlayer.pauseMusic(HeroApplication.instance, true);
        }
        int currentPlayType = this.presenter.playType;
        // Play types 3, 6 and 7 store the current time under the song's lyricMakerId. They also
        // post an event with code 3 through LiveData.postValue, which may be called off the main
        // thread; nothing is posted if the mediator or its LiveData is null.
        if (3 == currentPlayType || 6 == currentPlayType || 7 == currentPlayType) {
            this.presenter.getRepository().updateLong(this.presenter.songItem.lyricMakerId, System.currentTimeMillis());
            NotifyMediator notifyMediator = HeroCommonManager.settingsCache;
            if (notifyMediator != null) {
                Pair2 event = new Pair2<>(Integer.valueOf(3), null);
                MutableLiveData liveData = (MutableLiveData) notifyMediator.liveData;
                if (liveData != null) {
                    liveData.postValue(event);
                }
            }
        }

        ScoreWeight profileWeight;
        // A profile weight is used only outside free mode and for songs with the song flag. A
        // per-song entry keyed by songId wins over the profile's own values. Any exception,
        // including one from the blocking cache read, leaves null, and the 100 weight is used
        // instead.
        if (!this.presenter.isFreeMode() && SongUtil.hasSongFlag(this.presenter.songItem)) {
            try {
                ScoreWeightProfile scoreWeightProfile = KuroRepository
                        .readCache(CachePaths.configPath("score_weight_profile"), ScoreWeightProfile.class, null).blockingFirst();
                ScoreWeightConfig profileConfig = scoreWeightProfile;
                if (profileConfig != null) {
                    Map<String, ScoreWeightConfig> scoreWeightMap = scoreWeightProfile.getScoreWeightMap();
                    ScoreWeightConfig scoreWeightConfig = scoreWeightMap != null ? scoreWeightMap.get(this.presenter.songItem.songId) : null;
                    profileWeight = (scoreWeightConfig != null ? scoreWeightConfig : profileConfig).toScoreWeight();
                } else {
                    profileWeight = null;
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(this.presenter.className, "ScoreWeightProfile failed", e);
                profileWeight = null;
            }
        } else {
            profileWeight = null;
        }

        // A paused presenter gets a plain SimpleClock, and device types other than 2, 3 and 4 use
        // the shared default provider. Those three types get a SimpleClock whose position is the
        // output latency measured for the product name.
        TimeSource iTimeSource;
        if (this.presenter.isPaused()) {
            iTimeSource = new SimpleClock();
        } else if (2 != KAudio.getDeviceType() && 3 != KAudio.getDeviceType() && 4 != KAudio.getDeviceType()) {
            iTimeSource = ReleasableProvider.INSTANCE_DEFAULT;
        } else {
            SimpleClock simpleClock = new SimpleClock();
            iTimeSource = simpleClock;
            String productName = KAudio.getProductName();
            long currentTimeMillis = System.currentTimeMillis();
            // Latencies are cached in a static map keyed by product name, so a measurement runs
            // once per product name per process.
            HashMap<String, Long> map = SimpleClock.timestamps;
            Long latency = map.get(productName);
            if (latency == null) {
                // measure the output latency once per device by playing silence and reading the track timestamps
                Logger2.logDebug("AudioLatency", "getOutputLatency with 48000 2");
                AudioTrack audioTrack = null;
                long latencyInMs;
                try {
                    // A minimum-size, zero-filled direct buffer is written to the track again and
                    // again, keeping it fed while the loop waits and samples.
                    int minBufferSize = AudioTrack.getMinBufferSize(48000, 12, 2);
                    ByteBuffer allocateDirect = ByteBuffer.allocateDirect(minBufferSize);
                    AudioFormat build = new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build();
                    AudioAttributes build2 = new AudioAttributes.Builder().setUsage(1).setContentType(2).setLegacyStreamType(3).build();
                    audioTrack = new AudioTrack(build2, build, minBufferSize, 1, 0);
                    audioTrack.play();
                    long nanoTime = System.nanoTime();
                    ArrayList<Long> arrayList = new ArrayList<>();
                    int sampleCount = 0;
                    long framesWritten = 0L;
                    while (true) {
                        allocateDirect.rewind();
                        audioTrack.write(allocateDirect, minBufferSize, 0);
                        // 16-bit stereo: four bytes per frame
                        framesWritten += (long) (minBufferSize / 2 / 2);
                        AudioTimestamp audioTimestamp = new AudioTimestamp();
                        long nanoTime2 = System.nanoTime();
                        // Samples are taken only once more than 500 ms have passed since play
                        // started; before that the loop only writes.
                        if (nanoTime2 > nanoTime && nanoTime2 - nanoTime > 500000000L) {
                            if (audioTrack.getTimestamp(audioTimestamp)) {
                                // Frames written but not yet played are converted to nanoseconds
                                // at 48 kHz: 9600 written and 4800 played leaves 4800 frames,
                                // which is 100 ms.
                                long pendingNanos = (framesWritten - audioTimestamp.framePosition) * 1000000000L / 48000;
                                // The pending time is added to the moment the timestamped frame
                                // played, then the current time is subtracted. With a timestamp 20
                                // ms old, the example above gives 80 ms.
                                long sampleLatency = audioTimestamp.nanoTime + pendingNanos - nanoTime2;
                                arrayList.add(Long.valueOf(sampleLatency));
                                Logger2.logDebug("AudioLatency", "framePosition = " + audioTimestamp.framePosition + " frameWritten = " + framesWritten + " nanoTime = " + audioTimestamp.nanoTime + " latency = " + sampleLatency);
                                // Ten samples end the loop. A failed getTimestamp ends it too, and
                                // the average is taken over whatever was collected.
                                if (++sampleCount != 10) {
                                    continue;
                                }
                            }
                            Iterator<Long> it2 = arrayList.iterator();
                            double sum = 0.0;
                            int count = 0;
                            while (it2.hasNext()) {
                                sum += (double) ((Number) it2.next()).longValue();
                                if (++count < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                            // The mean in nanoseconds is turned into milliseconds. With no samples
                            // the mean is NaN, which casts to 0.
                            latencyInMs = (long) ((count == 0 ? Double.NaN : sum / count) / 1000000);
                            Logger2.logDebug("AudioLatency", "latencyInMs = " + latencyInMs);
                            break;
                        }
                    }
                } finally {
                    if (audioTrack != null) {
                        audioTrack.release();
                    }
                }
                // The result is clamped to 0..800 ms, and a result of 0 or less becomes 300 ms:
                // 950 gives 800, 0 (including the NaN case) gives 300, and 120 stays 120.
                long clamped = kotlin.ranges.RangesKt.coerceIn(latencyInMs, 0L, 800L);
                latency = 0L >= clamped ? 300L : clamped;
                map.put(productName, latency);
            }
            // The stored latency becomes the clock's position, whether it was just measured or
            // taken from the cache.
            simpleClock.position = latency.longValue();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            Logger2.logDebug("AutodetectLatencyProvider", "prepare with device = " + productName + " latency = " + simpleClock.position + ", time = " + elapsed);
        }
        String simpleName4 = this.presenter.className;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("latency provider: ");
        stringBuilder2.append(iTimeSource);
        stringBuilder2.append(" input: ");
        stringBuilder2.append(iTimeSource.getEndTime());
        stringBuilder2.append(" output: ");
        stringBuilder2.append(iTimeSource.getStartTime());
        Logger2.logDebug(simpleName4, stringBuilder2.toString());
        // YouTube songs use the clock's end time (logged as input), and all others use its start
        // time (logged as output). The chosen value becomes the player's wavDelayMs.
        long endTime = (!Utils.isNotNull(this.presenter.songItem) || !this.presenter.songItem.isYouTubeSong()) ? iTimeSource.getStartTime() : iTimeSource.getEndTime();
        Logger2.logDebug(this.presenter.className, "wave delay correction: " + endTime);
        ScoreWeight defaultWeight = ScoreWeight.Companion.getScoreWeight100();
        boolean isAndroidAECEnabled = this.presenter.getDefaultSource().isAndroidAECEnabled();
        int playType2 = this.presenter.getPlayType();
        // Engine mode is 0 only for lrcType 0 without the record flag; otherwise it is 3.
        int lrcType = 0 == this.presenter.songItem.lrcType && !this.presenter.songItem.hasRecordFlag() ? 0 : 3;
        boolean isScoreEnabled = this.presenter.isScoreEnabled();
        long start = this.startMs;
        long end = this.endMs;
        int tuningMode2 = this.presenter.getTuningMode();
        long startPosition = this.presenter.getStartPosition();
        long songDuration2 = this.presenter.getSongDuration();
        boolean isOppoOrHtc = DeviceBrand.isOppoOrHtc;
        boolean isReceiveOutMix = this.presenter.getDefaultSource().isReceiveOutMix();
        boolean isSoundEffectEnabled = this.presenter.getDefaultSource().isSoundEffectEnabled();
        boolean isPaused = this.presenter.isPaused();

        ScoreWeight scoreWeight = profileWeight != null ? profileWeight : defaultWeight;
        Context context = HeroApplication.instance;
        // Every setting is assigned to the new player before reset() runs, and a profile weight,
        // when one was found, replaces the 100 weight.
        KaraokePlayer karaokePlayer = new KaraokePlayer(context.getApplicationContext(), 1, playType2, isScoreEnabled, null);
        karaokePlayer.scoreWeight = scoreWeight;
        karaokePlayer.startOffsetMs = start;
        karaokePlayer.endOffsetMs = end;
        karaokePlayer.delayMs = startPosition;
        karaokePlayer.endPaddingMs = songDuration2;
        karaokePlayer.engineMode = lrcType;
        karaokePlayer.sourceType = tuningMode2;
        karaokePlayer.stopDelayEnabled = isOppoOrHtc;
        karaokePlayer.recordEnabled = isReceiveOutMix;
        karaokePlayer.monitorEnabled = isSoundEffectEnabled;
        karaokePlayer.highRes = isPaused;
        karaokePlayer.exclusiveFlags = isAndroidAECEnabled;
        karaokePlayer.wavDelayMs = endTime;
        karaokePlayer.clock = iTimeSource;
        // The track graph is built under the player's lock and the player left IDLE;
        // PlaybackPrepareFunction then sets its data source and prepares it.
        synchronized (karaokePlayer) {
            karaokePlayer.reset();
        }
        // The presenter's player is replaced before binding, so bindPlayer receives the newly
        // built player.
        this.presenter.player = karaokePlayer;
        this.presenter.bindPlayer(this.presenter.player);
    }
}
