/*
 * Drives a karaoke session on top of a KaraokePlayer. It prepares the engine, accompaniment,
 * playback and lyrics as one chained stream. It relays player state and score callbacks into Rx
 * processors, polls the playback position every 16 ms into one shared PlaybackProgress, and
 * converts slider values to and from player effect settings. The fields player, scoreSession,
 * recordInfo and songItem are shared by nearly every method, and player is cast to KaraokePlayer
 * at each use. onResumed creates the processors that bindPlayer's listeners and getScoreResult
 * rely on. onDetachedCleanup saves song settings, releases the player, empties the session and
 * unregisters the headset listener.
 */
package com.daldatia.page.kuro.karaoke.common;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.schedulers.Schedulers;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;

import androidx.lifecycle.DateFormats;

import app.account.AccountBindingManager;
import app.audio2.AudioCallbacks;
import app.audio2.AudioRoute;
import app.audio2.KaraokePlayer;
import app.audio2.WorkerTask;
import app.event.SwissSdkHelper;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.ScoreData;
import com.daldatia.ScoreEngine.ScoreDetail;
import com.daldatia.ScoreEngine.SkillDetail;
import com.daldatia.audio.AudioPlayerAPI;
import com.daldatia.base.RequestHelper;

import com.daldatia.page.kuro.karaoke.common.widget.PhrasePath;
import com.welrafen.kaudio.KAudio;

import app.database.SongSettingDbHelper;
import app.download.LocalSongManager;
import app.chorus.BaseResponse2;
import app.util.GamePrefs;
import check.Attachment;
import check.RecordData;
import check.RecordMagicValues;
import app.database2.GiftThanksService;
import app.data.PlayerSongInfo;
import app.audio3.DeviceBrand;
import util.LogCount;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.Utils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implementing HeadSetStateListener lets onStateChanged receive headset plug events from the point
 * where onResumed registers this object until onDetachedCleanup removes it.
 */
public abstract class AbstractSongPlayer extends CommonInterface.CommonModel implements KAudio.HeadSetStateListener
{
    /**
     * Typed as AudioCallbacks, but every use casts it to KaraokePlayer. releasePlayer and
     * onDetachedCleanup release it and set it to null, and many methods then become no-ops.
     */
    public AudioCallbacks player;
    /**
     * Holds the lyrics, the score queue, the segments and rangeStart. getScoreParts and
     * getScoreSegments read it; onDetachedCleanup empties its lists and then drops it.
     */
    public LyricScoreState scoreSession;
    /**
     * Set from model.recordData in prepareSong. Its ready state decides isPrepared and, in free
     * mode, the lyric offset.
     */
    public RecordData recordInfo;
    public int songType;
    public PlayerSongInfo songItem;
    public PlaybackProgress playProgress;
    /**
     * A ReplayProcessor, recreated in onResumed, in bindPlayer and whenever a getScoreResult
     * stream ends. A subscriber that arrives late still receives every score emitted since the
     * processor was created.
     */
    public FlowableProcessor<ScoreData> mScoreDataProcessor;
    /**
     * Fed with player state codes by the state listener installed in bindPlayer and exposed
     * read-only through observeEffect. Being a PublishProcessor, it drops states that arrive while
     * nobody is subscribed.
     */
    public FlowableProcessor<Integer> mEffectChangeProcessor;

    /**
     * Hook called on each player state change, before that state is published to
     * mEffectChangeProcessor; empty here.
     */
    public void onStateEvent(final int state)
    {
    }

    /**
     * Gates the LogCount events in prepareSong and restartPlayback; with this default of false
     * neither event is logged.
     */
    public boolean canRecord() {return false;}

    /**
     * Adds the song's mLrcOffset to the base of 125 only when no ready material exists. In free
     * mode a ready recordInfo counts as ready material; otherwise a stream cache on songItem does.
     * Example: with mLrcOffset 40 and no cache outside free mode the result is 165; with a cache
     * it is 125.
     */
    public static int getLrcOffset(final AbstractSongPlayer player)
    {
        final boolean isFreeMode = player.isFreeMode();
        final boolean isRecord = isFreeMode ? Utils.isNotNull(player.recordInfo) && player.recordInfo.isReady() : //
                Utils.isNotNull(player.songItem) && player.songItem.hasStreamCache();
        return 125 + (isRecord ? 0 : player.songItem.mLrcOffset);
    }

    /**
     * Reverb (type 2) is multiplied by 100 before it reaches the player, so 0.35 becomes 35. This
     * matches getEffectPercent, which divides reverb by 100.
     */
    public static void applyEffect(final AbstractSongPlayer player, final int type, final float value)
    {
        player.setPlayerEffect(type, 2 == type ? value * 100f : value);
    }

    public static long durationOf(final AbstractSongPlayer player)
    {
        return player.getDuration();
    }

    /**
     * Mode code copied from the model in prepareSong. The values 3, 6 and 7 enable
     * saveSongSetting, 4 makes getDuration use the vocal track, 10 and 11 choose the clip paths,
     * and 10 flips the flag passed by updateProgress.
     */
    public int playType = 1;
    public int subType = 1;

    /**
     * Guarded by synchronized(this). seekTo clears it, which makes getScoreSegments drop ticks;
     * isPlaying reports it.
     */
    public boolean updatingProgress = true;
    /**
     * Copied from model.monitorType. The value 1 makes refreshMonitor derive the monitor state
     * from the device flag instead of the stored preference, and changes how onStateChanged reacts
     * to a headset being plugged in.
     */
    public int monitorMode = 0;
    public boolean forceFlag = false;

    /**
     * Converts a raw value to slider units. Reverb is first multiplied by 100, and scaleEffect
     * leaves type 2 unchanged, so 0.35 becomes 35. For song volume (type 0), 1.0 becomes 1.0 / 2 *
     * 100 = 50.
     */
    @Override
    public int applyEffect(final int type, final float value)
    {
        return Math.round(scaleEffect(type, 2 == type ? value * 100f : value));
    }

    /**
     * Position in milliseconds from the player, or 0 when no player is bound; getScoreSegments
     * polls it and isRecording compares it against the duration.
     */
    final long getCurrentPosition2()
    {
        return Utils.isNull(player) ? 0L : ((KaraokePlayer) this.player).getCurrentPosition();
    }

    public void onReset()
    {
    }

    /**
     * Mutates and returns the single shared PlaybackProgress instead of allocating a new one, so
     * every emitter hands out the same instance. The second argument is false only when playType
     * is 10.
     */
    public PlaybackProgress updateProgress(long position)
    {
        PlaybackProgress progress = this.playProgress;
        progress.updateForPosition(this.scoreSession, 10 != this.playType, position);
        return progress;
    }

    @Override
    public Completable reload()
    {
        // Work runs on subscription, not when reload is called.
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                // Outside free mode, each queued ScoreData is handed to recycle, the counterpart
                // of ScoreData.obtain, before the queue is cleared. This happens by index over the
                // size read up front.
                if (!isFreeMode())
                {
                    LyricScoreState session = AbstractSongPlayer.this.scoreSession;
                    final int size = session.scoreDataQueue.size();
                    for (int i = 0; i < size; i++)
                    {
                        session.scoreDataQueue.get(i).recycle();
                    }
                    session.scoreDataQueue.clear();
                }
                PlaybackProgress progress = AbstractSongPlayer.this.playProgress;
                // Bit 1 is set on sentenceIndex, and getScoreParts sets the same bit.
                progress.sentenceIndex = Utils.orFlags(progress.sentenceIndex, 1);
            }
        });
    }

    @Override
    public Observable<PlaybackProgress> getScoreParts()
    {
        // this.scoreSession is captured when getScoreParts is called, while the map runs on
        // subscription. The map resets the shared progress, sets bit 1 on sentenceIndex and then
        // computes the state at rangeStart, giving the starting view before polling begins.
        return Observable.just(this.scoreSession).map(new Function()
        {
            @Override
            public Object apply(Object o1)
            {
                LyricScoreState session = (LyricScoreState) o1;
                AbstractSongPlayer.this.playProgress.reset();
                PlaybackProgress progress = AbstractSongPlayer.this.playProgress;
                progress.sentenceIndex = Utils.orFlags(progress.sentenceIndex, 1);
                AbstractSongPlayer.this.updateProgress(session.rangeStart);
                return AbstractSongPlayer.this.playProgress;
            }
        });
    }

    public abstract long getStartPosition();

    public abstract int getPlayType();

    public abstract long getSongDuration();

    public abstract boolean isScoreEnabled();

    public abstract void setScoreData(final List<ScoreData> data);

    public void startPlayer()
    {
        // Does nothing when no player is bound.
        if (Utils.isNotNull(this.player))
        {
            ((KaraokePlayer) this.player).play();
        }
    }

    public void pausePlayer()
    {
        // Acts only when the player reports state 4; any other state leaves it untouched.
        if (Utils.isNotNull(this.player) && 4 == ((KaraokePlayer) this.player).getState())
        {
            KaraokePlayer karaokePlayer = (KaraokePlayer) this.player;
            int state = karaokePlayer.getState();
            if (state != 4)
            {
                if (state != 10)
                {
                    throw new IllegalStateException("pause() must called after play().");
                }
            }
            else
            {
                // The player is marked with state 10 while each worker track and, in hardware
                // mode, the native AudioPlayerAPI are paused. Only then is it moved to state 5.
                karaokePlayer.setPlayerState(10);
                for (WorkerTask task : karaokePlayer.tracks)
                {
                    task.pause2();
                }
                if (karaokePlayer.isHardwareMode())
                {
                    int result = AudioPlayerAPI.Pause();
                    Logger2.logInfo(karaokePlayer.logTag, "AudioPlayerAPI.Pause(): " + result);
                }
                karaokePlayer.setPlayerState(5);
            }
        }
    }

    /**
     * The prefix depends on the song source: the song id, the record id, "0" for local songs, or
     * nothing. The current time in yyyyMMddHHmmss form is then appended. A local SD song therefore
     * gives "0" followed by 14 timestamp digits.
     */
    public final String buildRecordName()
    {
        String prefix;
        switch (this.songItem.sourceType)
        {
            case SYSTEM:
            case YOUTUBE:
                prefix = this.songItem.songId;
                break;
            case CHORUS:
            case USER_ACCOMPANIMENT:
            case RECORD_NET:
            case RECORD_LOCAL:
                prefix = this.songItem.recordId;
                break;
            case LOCAL_SD:
            case LOCAL_PC:
                prefix = "0";
                break;
            default:
                prefix = "";
                break;
        }
        return prefix + DateFormats.format("yyyyMMddHHmmss", new Date());
    }

    @Override
    public void onResumed()
    {
        // Registering here is what lets headset changes reach onStateChanged; onDetachedCleanup
        // undoes it.
        KAudio.addHeadSetStateListener(this);
        // Fresh processors replace any old ones, so subscribers to the previous processors receive
        // nothing further.
        this.mScoreDataProcessor = ReplayProcessor.create();
        this.mEffectChangeProcessor = PublishProcessor.create();
    }

    @Override
    public Flowable<LyricScoreState> prepareSong(KuroInfo model)
    {
        // Copies the model's song, record, mode and flags into fields before building the chain.
        // The tasks created below receive this and read those fields when they run.
        Logger2.logInfo(this.className, "prepare: " + model.toString());
        final PlayerSongInfo song = this.songItem = model.playerSongInfo;
        this.recordInfo = model.recordData;
        this.playType = model.playMode;
        this.subType = model.recordType;
        this.songType = model.editAction;
        this.monitorMode = model.monitorType;
        this.forceFlag = model.vocalRemovalEnabled;
        final long startPos = model.from, endPos = model.to;
        final RecordMagicValues cache = model.magicValueInfo;
        // The from and to positions of the model bound the engine preparation; nothing runs until
        // the returned Flowable is subscribed.
        final Completable step1 = Completable.fromAction(new EnginePrepareTask(this, cache, startPos, endPos));
        final Completable step2 = Completable.fromAction(new AccompanyPrepareTask(this));
        // Maps the song through PlaybackPrepareFunction. Chained after step2, it runs only once
        // the accompaniment task has completed.
        final Observable observable1 = Observable.just(song).map(new PlaybackPrepareFunction(this));
        final Observable observable2 = step2.andThen(observable1);
        final List<ScoreData> scores = model.scoreData;
        // concat emits the playback result before the lyric result, and the lyric step receives
        // the model's score list. BUFFER queues both items if the subscriber requests slowly.
        final Flowable observable4 = Observable.concat(observable2, Observable.just(this.songItem).map(new PrepareLyricFunction(this, scores))).toFlowable(BackpressureStrategy.BUFFER);
        // The engine is prepared first. Accompaniment, playback and lyrics are prepared only after
        // that step completes.
        final Flowable concat = step1.andThen(observable4);
        final Action onComplete = new Action()
        {
            @Override
            public void run()
            {
                // Logs event 0 only outside free mode, when canRecord is true and recordInfo
                // exists. The four trailing zeros fill the duration, position, monitor and mode
                // slots that restartPlayback's event 1 fills with real values.
                if (!isFreeMode() && canRecord())
                {
                    if (AbstractSongPlayer.this.recordInfo != null)
                    {
                        String deviceId = getDeviceId();
                        RecordData data = AbstractSongPlayer.this.recordInfo;
                        LogCount.INSTANCE.logCount(0, deviceId, data.name, //
                                data.getSongCode(), SongFileUtils.getSongSourceType(data) //
                                , data.getQuality(), data.songType, data.extra //
                                , data.songSource, data.headsetOn ? 1 : 0, data.hasFlag2(), 0, 0, 0, 0);
                    }
                }
            }
        };
        return concat.doOnComplete(onComplete);
    }

    @Override
    boolean isStarted()
    {
        // True only when recordInfo carries an attachment that reports itself available.
        if (Utils.isNotNull(this.recordInfo))
        {
            final Attachment attachment = this.recordInfo.attachment;
            if (attachment != null && attachment.isAvailable())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPaused()
    {
        // Answers from SwissSdkHelper readiness rather than from player state. saveSongSetting
        // skips the echo and EQ preferences when this is true.
        return SwissSdkHelper.INSTANCE.isReady();
    }

    public void bindPlayer(final AudioCallbacks player)
    {
        // Recreating the processor drops any scores the previous one would have replayed. The
        // lyric offset computed below is only logged here.
        this.mScoreDataProcessor = ReplayProcessor.create();
        setAudioOutputFlags(KAudio.isHeadSetOn());
        final int offset = this.songItem.mLrcOffset + 125;
        Logger2.logDebug(((KaraokePlayer) player).logTag, "setLrcOffset: " + offset);
        // Forwards each state to onStateEvent and then to mEffectChangeProcessor. That processor
        // must already exist, as onResumed creates it, or onNext fails with a
        // NullPointerException.
        final AudioCallbacks.EndListener stateListener = new AudioCallbacks.EndListener()
        {
            @Override
            public void onStateChange(int state, String message)
            {
                if (Logger2.isLoggingEnabled())
                {
                    RequestHelper.logMessage("OnStateChange: ", message, AbstractSongPlayer.this.className);
                }
                AbstractSongPlayer.this.onStateEvent(state);
                AbstractSongPlayer.this.mEffectChangeProcessor.onNext(state);
            }
        };
        final KaraokePlayer karaokePlayer = (KaraokePlayer) player;
        karaokePlayer.stateListener = stateListener;
        karaokePlayer.eventListener = new AudioCallbacks.StartListener()
        {
        };
        // The total score is packed into a pooled ScoreData, emitted, and the processor is
        // completed. Completion ends the getScoreResult stream, whose doFinally then installs a
        // new processor.
        karaokePlayer.scoreListener = new AudioCallbacks.StopListener()
        {
            @Override
            public void onTotalScore(final int mIndex, final ScoreDetail mScoreDetail, final SkillDetail mSkillDetail)
            {
                if (Utils.isNull(AbstractSongPlayer.this.mScoreDataProcessor))
                {
                    Logger2.logError(AbstractSongPlayer.this.className, "onTotalScore: mScoreDataProcessor is null!!!");
                    return;
                }
                final ScoreData obtain = ScoreData.obtain();
                obtain.mIndex = mIndex;
                obtain.mScoreDetail = mScoreDetail;
                obtain.mSkillDetail = mSkillDetail;
                AbstractSongPlayer.this.mScoreDataProcessor.onNext(obtain);
                // onCompletion can complete the processor first; this guard keeps onComplete from
                // being signalled twice.
                if (!AbstractSongPlayer.this.mScoreDataProcessor.hasComplete())
                {
                    AbstractSongPlayer.this.mScoreDataProcessor.onComplete();
                }
            }
        };
        karaokePlayer.seekListener = new AudioCallbacks.ErrorListener()
        {
        };
    }

    public void releasePlayer()
    {
        // The player is released before the field is cleared. A second call is then a no-op.
        if (Utils.isNotNull(this.player))
        {
            ((KaraokePlayer) this.player).release();
            this.player = null;
        }
    }

    public void seekPlayer(final long position, final boolean accurate)
    {
        // Does nothing when no player is bound; otherwise the position and the accurate flag are
        // passed through unchanged.
        if (Utils.isNotNull(this.player))
        {
            ((KaraokePlayer) this.player).seekTo(position, accurate);
        }
    }

    @Override
    public void restartPlayback()
    {
        // 更新进度
        if (this instanceof PitchScoreBase)
        {
            final RecordData recordInfo = this.recordInfo;
            if (recordInfo != null)
            {
                final PlaybackProgress progress = this.playProgress;
                final long position = progress != null ? progress.position : 0L;
                final LyricScoreState session = this.scoreSession;
                final long totalDuration = session != null ? session.totalDuration : 0L;
                recordInfo.positionSec = (int) (position / 1000L);
                recordInfo.durationSec = (int) (totalDuration / 1000L);
            }
        }
        // Logs event 1 with the duration, position, monitor and mode fields filled. saveRecord
        // then runs in every case, passing recordInfo even when it is null.
        if (canRecord() && this.recordInfo != null)
        {
            String deviceId = getDeviceId();
            RecordData data = this.recordInfo;
            LogCount.INSTANCE.logCount(1, deviceId, data.name, //
                    data.getSongCode(), SongFileUtils.getSongSourceType(data) //
                    , data.getQuality(), data.songType, data.extra //
                    , data.songSource, data.headsetOn ? 1 : 0, data.hasFlag2() //
                    , data.durationSec, data.positionSec //
                    , data.monitorEnabled ? 1 : 0, data.mode);
        }
        getRepository().saveRecord(this.recordInfo, this.songItem);
    }

    public void setMonitorEnabled(final boolean enabled)
    {
        // The headset and monitor state is refreshed before the player restarts, so the restart
        // uses the current mute setting.
        if (Utils.isNotNull(this.player))
        {
            refreshMonitor();
            if (enabled)
            {
                ((KaraokePlayer) this.player).restart(true);
            }
            else
            {
                ((KaraokePlayer) this.player).restart(false);
            }
        }
    }

    public void restartPlayer()
    {
        // Stops the player; stopRecording schedules this call.
        if (Utils.isNotNull(this.player))
        {
            ((KaraokePlayer) this.player).stop();
        }
    }

    @Override
    public void onDetachedCleanup()
    {
        // Each list is cleared and set to null while holding the session lock, so another thread
        // synchronized on the session sees the empty state before the field itself is dropped.
        if (Utils.isNotNull(this.scoreSession))
        {
            final LyricScoreState session = this.scoreSession;
            synchronized (session)
            {
                List<ScoreData> scoreDataQueue = session.scoreDataQueue;
                if (scoreDataQueue != null)
                {
                    scoreDataQueue.clear();
                    session.scoreDataQueue = null;
                }
                List<LyricLine> lyricLines = session.lyrics;
                if (lyricLines != null)
                {
                    lyricLines.clear();
                    session.lyrics = null;
                }
                List<LyricInterval> segments = session.segments;
                if (segments != null)
                {
                    segments.clear();
                    session.segments = null;
                }
                List<PhrasePath> widgetLines = session.widgetLines;
                if (widgetLines != null)
                {
                    widgetLines.clear();
                    session.widgetLines = null;
                }
                session.notes = null;
            }
            this.scoreSession = null;
        }
        if (Utils.isNotNull(this.player))
        {
            // Settings are saved before release because saveSongSetting reads the effect values
            // from the live player.
            saveSongSetting(this.player);
            ((KaraokePlayer) this.player).release();
            this.player = null;
        }
        KAudio.removeHeadSetStateListener(this);
    }

    /**
     * Runs only when the player state is above 3 and playType is 3, 6 or 7. Effect values come
     * from getEffectPercent, so reverb 35 is stored as echo 0.35.
     */
    public final void saveSongSetting(final AudioCallbacks player) {
        if (Utils.isNotNull(player) && 3 < ((KaraokePlayer) player).getState()) {
            final int playType = this.playType;
            if (3 == playType || 6 == playType || 7 == playType) {

                if(!isPaused()){
                    float echo = getEffectPercent(2);
                    // Songs for which isNoIdSong is true store only the echo, under a separate
                    // key. Other songs also store the EQ level.
                    if(SongFileUtils.isNoIdSong(songItem)){

                        GamePrefs.putFloat2("KURO_COMPERE_ECHO_REVERB_VALUE", echo);
                    }else{

                        GamePrefs.putInt2("KURO_EQ_VALUE", (int) getEffectPercent(4));
                        GamePrefs.putFloat2("KURO_ECHO_REVERB_VALUE", echo);
                    }
                }
                if (songItem != null) {

                    final LocalSongManager localSong = LocalSongManager.getInstance();
                    // The GiftThanksService is created lazily on the shared LocalSongManager, so
                    // settings is non-null after this point.
                    if (localSong.logger == null) {
                        localSong.logger = new GiftThanksService();
                    }
                    GiftThanksService settings = localSong.logger;

                    if (settings != null) {
                        String loginId=AccountBindingManager.getInstance().getLoginId();
                        String songId = songItem.lyricMakerId;
                        // A database row is written only for a non-empty lyricMakerId and, further
                        // below, a non-blank login id.
                        if(songId != null && !songId.isEmpty()) {

                            boolean needSave = !SongFileUtils.isNoIdSong(songItem);

                            // 移调
                            int pitchShifter;
                            // Tuning modes 0 and 2 read the pitch level from the player; any other
                            // mode records a pitch of 0. The default getTuningMode returns 0.
                            int tuningmode = getTuningMode();
                            if(0 != tuningmode && 2 != tuningmode){
                                pitchShifter = 0;
                            }else{

                                pitchShifter = (int) getEffectPercent(3);

                                if (needSave) GamePrefs.putInt2("KURO_TUNING_KEY_VALUE", pitchShifter);
                            }

                            // Volumes are read in player units, where song volume tops out at 2.0
                            // and mic volume at 3.0.
                            float songVolume = getEffectPercent(0), micVolume = getEffectPercent(1);

                            if(needSave){

                                GamePrefs.putFloat2("KURO_TUNING_ACC_VOLUME", songVolume);
                                GamePrefs.putFloat2("KURO_TUNING_REC_VOLUME", micVolume);
                            }

                            Logger2.logDebug(this.className, "saveSongSetting: SongSettingInfo{songId='null', songVolume="
                                    + songVolume + ", micVolume=" + micVolume + ", pitchShifter=" + pitchShifter + "}");
                            // 保存
                            synchronized (settings) {
                                // Locking on the shared settings object keeps two saves from
                                // interleaving the delete and the insert. Blank ids made of spaces
                                // only are rejected by the trim checks.
                                boolean bSaveAlbum = loginId != null && loginId.trim().length() > 0;
                                bSaveAlbum = bSaveAlbum && songId.trim().length() > 0;
                                if (bSaveAlbum) {
                                    Cursor cursor = null;
                                    try {

                                        // 删除可能存在的记录
                                        String del_sql = "delete from table_song_setting_list_info where f1=? and f2=?";

                                        String album_sql = "select * from table_song_setting_list_info where f1=? and f2=?";
                                        String[] args = new String[]{loginId, songId};
                                        // When a row for this login and song already exists it is
                                        // deleted first, so the insert leaves exactly one row per
                                        // pair.
                                        cursor = ((SongSettingDbHelper) settings.dbHelper).getReadableDatabase().rawQuery(album_sql, args);
                                        if (cursor != null && cursor.getCount() > 0) {
                                            ((SongSettingDbHelper) settings.dbHelper).close();
                                            ((SongSettingDbHelper) settings.dbHelper).getWritableDatabase().execSQL(del_sql, args);
                                        }

                                        ((SongSettingDbHelper) settings.dbHelper).close();
                                        ContentValues obj = new ContentValues();
                                        obj.put("f1", loginId);
                                        obj.put("f2", songId);
                                        // Volumes are stored as integer hundredths, truncated: a
                                        // song volume of 1.2 becomes 120.
                                        obj.put("f3", Integer.valueOf((int) (songVolume * 100.0F)));
                                        obj.put("f4", Integer.valueOf((int) (micVolume * 100.0F)));
                                        obj.put("f5", Integer.valueOf(pitchShifter));
                                        ((SongSettingDbHelper) settings.dbHelper).getWritableDatabase().insert("table_song_setting_list_info", null, obj);
                                        ((SongSettingDbHelper) settings.dbHelper).close();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    } finally {
                                        Utils.closeQuietly(cursor);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook read by saveSongSetting to decide whether the pitch level is kept.
     */
    public int getTuningMode(){ return 0;}

    @Override
    void restartWith(final boolean checked)
    {
        setMonitorEnabled(checked);
    }

    @Override
    public String getSongCode()
    {
        // Returns the engine version string from the player, or "" when no player is bound.
        return Utils.isNotNull(this.player) ? ((KaraokePlayer) this.player).engine.CMGetEngineVersion() : "";
    }

    @Override
    public Observable<BaseResponse2> uploadScore(final String musicId, final String name, final String songName, //
                                             final int trackIndex, final String uploadParams)
    {
        // The OS release and the device model are added to the caller's arguments before the
        // repository call.
        return getRepository().reportSongProblem(musicId, name, songName, //
                Build.VERSION.RELEASE, Build.MODEL, trackIndex, uploadParams);
    }

    @Override
    public int getEffectCurrent(final int type)
    {
        // The log label comes from DeviceBrand.brandNames keyed by the effect type, falling back
        // to the number. The value is then scaled to slider units, so a mic volume of 1.5 returns
        // 50.
        final float value = getEffectRaw(type);
        if (Logger2.isLoggingEnabled())
        {
            Logger2.logDebug(this.className, "getPlayerEffect[" + DeviceBrand.brandNames.get(type, String.valueOf(type)) + "]: " + value);
        }
        return Math.round(scaleEffect(type, value));
    }

    public float getEffectRaw(final int type)
    {
        // Every type returns 0 without a player. Type 5 gives 1 when mainPlayer reports muted,
        // type 10 gives 0 while mainPlayer is recording and 1 otherwise, and unknown types give 0.
        if (!Utils.isNotNull(this.player))
        {
            return 0.0f;
        }
        final KaraokePlayer karaokePlayer = (KaraokePlayer) this.player;
        switch (type)
        {
            case 0:
                return karaokePlayer.getSongVolume();
            case 1:
                return karaokePlayer.getMicVolume();
            case 2:
                return karaokePlayer.getReverb();
            case 3:
                return karaokePlayer.getPitchShifterLevel();
            case 4:
                return karaokePlayer.getEqualizer();
            case 5:
                final boolean monitoring = Utils.isNotNull(karaokePlayer.mainPlayer) && karaokePlayer.mainPlayer.isMuted();
                return monitoring ? 1.0f : 0.0f;
            case 9:
                return karaokePlayer.seekMode;
            case 10:
                final boolean muted = Utils.isNotNull(karaokePlayer.mainPlayer) && karaokePlayer.mainPlayer.isRecording();
                return muted ? 0.0f : 1.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Reverb is divided by 100 to give the fraction saved in preferences; every other type is
     * returned raw.
     */
    public final float getEffectPercent(final int type)
    {
        final float value = getEffectRaw(type);
        return (type == 2) ? value / 100f : value;
    }

    @Override
    public int getEffectMin(final int type)
    {
        // Pitch (type 3) spans -6 to 6 and the seek offset (type 9) spans -500 to 500; everything
        // else starts at 0.
        switch (type)
        {
            case 3:
                return -6;
            case 9:
                return -500;
            default:
                return 0;
        }
    }

    @Override
    public int getEffectMax(final int type)
    {
        // Type 5 is a 0 or 1 switch; types other than 3, 9 and 5 range up to 100.
        switch (type)
        {
            case 3:
                return 6;
            case 9:
                return 500;
            case 5:
                return 1;
            default:
                return 100;
        }
    }

    /**
     * Turns a volume into a percentage of its maximum, where the song maximum is 2.0 and the mic
     * maximum is 3.0. A song volume of 1.0 and a mic volume of 1.5 both give 50. Other types pass
     * through unchanged; setEffect performs the inverse.
     */
    public float scaleEffect(final int type, final float value)
    {
        float scale;
        switch (type)
        {
            case 0:
                scale = 2.0f;
                break;
            case 1:
                scale = 3.0f;
                break;
            default:
                return value;
        }
        return value / scale * 100.0f;
    }

    public void setPlayerEffect(final int type, final float value)
    {
        // Does nothing when no player is bound; values are expected already in player units, as
        // setEffect and applyEffect prepare them.
        if (Utils.isNull(this.player))
        {
            return;
        }
        switch (type)
        {
            case 0:
                ((KaraokePlayer) this.player).setSongVolume(value);
                break;
            case 1:
                ((KaraokePlayer) this.player).setMicVolume(value);
                break;
            case 2:
                ((KaraokePlayer) this.player).setReverb((int) value);
                break;
            case 3:
                ((KaraokePlayer) this.player).setPitchShifterLevel((int) value);
                break;
            case 4:
                ((KaraokePlayer) this.player).setEqualizer((int) value);
                break;
            case 5:
                // Only an exact 1.0 passes true to setMicMuted. The same value sets or clears bit
                // 2 in recordInfo's flags.
                final boolean enabled = 1.0f == value;
                ((KaraokePlayer) this.player).setMicMuted(enabled);
                this.updateMonitorFlag(enabled);
                break;
            case 9:
                final KaraokePlayer karaokePlayer = (KaraokePlayer) this.player;
                // The offset is stored, and both sinks are re-seeked when both exist. Example: at
                // position 10000 with offset 300, diff is 9700 and audio stays at 10000. At
                // position 200 with offset 500, diff is -300 and audio moves to 500. Video uses
                // max(diff, 0) minus startOffsetMs plus delayMs, floored at 0.
                karaokePlayer.seekMode = (int) value;
                if (karaokePlayer.vocalSink != null && karaokePlayer.musicSink != null)
                {
                    final long position = karaokePlayer.getCurrentPosition();
                    final long diff = position - karaokePlayer.seekMode;
                    final long videoPosition = Math.max(Math.max(0L, diff) - karaokePlayer.startOffsetMs + karaokePlayer.delayMs, 0L);
                    final long audioPosition = position - Math.min(0L, diff);
                    if (Logger2.isLoggingEnabled())
                    {
                        Logger2.logInfo(karaokePlayer.logTag, "pos:" + position + ", diff:" + diff + ", posA:" + audioPosition + ", posV:" + videoPosition);
                    }
                    karaokePlayer.musicSink.seek(audioPosition);
                    karaokePlayer.vocalSink.seek(videoPosition);
                }
                break;
            case 10:
                // A value of exactly 0 passes true to setAutoGain; any other value passes false.
                final boolean muted = 0.0f == value;
                final KaraokePlayer mutePlayer = (KaraokePlayer) this.player;
                if (Utils.isNotNull(mutePlayer.mainPlayer))
                {
                    mutePlayer.mainPlayer.setAutoGain(muted);
                }
                break;
            default:
                break;
        }
    }

    @Override
    void resetEffect()
    {
        // Resetting effects here means releasing the whole player.
        releasePlayer();
    }

    @Override
    public Completable setEffect(final int type, final int progress)
    {
        // Converts slider progress to player units, the inverse of scaleEffect: song 50 becomes
        // 1.0, mic 50 becomes 1.5, and other types pass through unchanged. The conversion runs at
        // once, but the player is only touched on subscription.
        float value = progress;
        switch (type)
        {
            case 0:
                value = value * 2.0f / 100.0f;
                break;
            case 1:
                value = value * 3.0f / 100.0f;
                break;
            default:
                break;
        }
        final float przOut = value;
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                if (Logger2.isLoggingEnabled())
                {
                    Logger2.logDebug(AbstractSongPlayer.this.className, "setPlayerEffect[" +
                            DeviceBrand.brandNames.get(type, String.valueOf(type)) + "]: " + przOut);
                }
                setPlayerEffect(type, przOut);
            }
        });
    }

    @Override
    boolean isPlaying()
    {
        // Reads under the same lock that seekTo and getScoreSegments use for this flag.
        synchronized(this)
        {
            return updatingProgress;
        }
    }

    @Override
    Completable pause()
    {
        // pausePlayer runs only when the Completable is subscribed.
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                pausePlayer();
            }
        });
    }

    @Override
    public Completable stopRecording()
    {
        // The stop happens on subscription, through restartPlayer.
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                restartPlayer();
            }
        });
    }

    @Override
    public boolean isPrepared()
    {
        // Prepared means recordInfo exists and reports ready.
        return Utils.isNotNull(this.recordInfo) && this.recordInfo.isReady();
    }

    @Override
    public boolean isRecording()
    {
        // With an available attachment, returns true once the position is within 5 s of the end: a
        // duration of 200000 at position 195000 gives true. Prepared without an attachment, it
        // returns false before 35 s and true after. When not prepared it always returns true.
        if (this.isPrepared())
        {
            final Attachment attachment = this.recordInfo.attachment;
            if (attachment != null && attachment.isAvailable())
            {
                return this.getDuration() <= this.getCurrentPosition2() + 5000L;
            }

            if (this.getCurrentPosition2() < 35000L)
            {
                return false;
            }
        }
        return true;
    }

    private long getDuration()
    {
        // playType 4 measures the vocal player, or gives 0 without one; other modes use the play
        // end position. Both paths need a bound player.
        if (4 == this.playType)
        {
            final KaraokePlayer karaokePlayer = (KaraokePlayer) this.player;
            return Utils.isNotNull(karaokePlayer.vocalPlayer) ? karaokePlayer.vocalPlayer.getDuration() : 0L;
        }
        return ((KaraokePlayer) this.player).getPlayEndPosition();
    }

    /**
     * Only succeeded samples are emitted as pooled ScoreData; failed ones are dropped without a
     * trace.
     */
    public void onScoreData(int index, boolean succeeded, long timestamp, long duration, int pitch, int special, int loudness)
    {
        if (Utils.isNull(this.mScoreDataProcessor))
        {
            Logger2.logError(this.className, "onCompletion: mScoreDataProcessor is null!!!");
            return;
        }
        if (succeeded)
        {
            final ScoreData obtain = ScoreData.obtain();
            obtain.mIndex = index;
            obtain.mTimestamp = timestamp;
            obtain.mPitch = pitch;
            obtain.mFeatures = special;
            obtain.mLoudness = loudness;
            this.mScoreDataProcessor.onNext(obtain);
        }
    }

    public void onCompletion()
    {
        if (Utils.isNull(this.mScoreDataProcessor))
        {
            Logger2.logError(this.className, "onCompletion: mScoreDataProcessor is null!!!");
            return;
        }
        // Completing twice is avoided because the total-score listener may already have completed
        // the processor.
        if (!this.mScoreDataProcessor.hasComplete())
        {
            this.mScoreDataProcessor.onComplete();
        }
    }

    @Override
    public Flowable<Object> getScoreResult()
    {
        // Keeps only the newest score when the subscriber lags. The returned Flowable is bound to
        // the processor present at call time. When that stream ends or is cancelled, doFinally
        // installs an empty ReplayProcessor for the next round.
        return this.mScoreDataProcessor.onBackpressureLatest().map(Functions.castFunction(Object.class)).doFinally(new Action()
        {
            @Override
            public void run()
            {
                AbstractSongPlayer.this.mScoreDataProcessor = ReplayProcessor.create();
            }
        });
    }

    @Override
    public Completable loadSongData(final long position)
    {
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                // The seek happens on subscription, through seekInternal.
                seekInternal(position);
            }
        });
    }

    public void seekInternal(final long position)
    {
        if (Utils.isNotNull(this.player))
        {
            final KaraokePlayer karaokePlayer = (KaraokePlayer) this.player;
            // The position is clamped to [0, duration], so -50 becomes 0. Only the music sink is
            // moved before play resumes.
            final long target = Utils.clampLong(position, 0L, karaokePlayer.getDuration());
            if (Utils.isNotNull(karaokePlayer.musicSink))
            {
                karaokePlayer.musicSink.seek(target);
            }
            karaokePlayer.play();
        }
    }

    @Override
    public Completable seekTo(final long position, final boolean accurate)
    {
        // The flag is cleared at call time rather than on subscription, so polling stops emitting
        // before the seek itself runs.
        synchronized (this)
        {
            this.updatingProgress = false;
        }
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                seekPlayer(position, accurate);
            }
        });
    }

    @Override
    Completable startRecording()
    {
        return Completable.fromAction(new Action()
        {
            @Override
            public void run()
            {
                startPlayer();
            }
        });
    }

    public void updateMonitorFlag(final boolean monitor)
    {
        // Bit 2 of recordInfo.flags mirrors the monitor state; nothing happens without recordInfo.
        if (Utils.isNotNull(this.recordInfo))
        {
            if (monitor)
            {
                this.recordInfo.flags = Utils.orFlags(this.recordInfo.flags, new int[]{2});
            }
            else
            {
                this.recordInfo.flags = Utils.clearFlags(this.recordInfo.flags, new int[]{2});
            }
        }
    }

    @Override
    Flowable<PlaybackProgress> getScoreSegments()
    {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Ticks every 16 ms on the single scheduler, about 60 times a second, keeping only the
        // latest tick and turning each into the current player position.
        Flowable flowable = Flowable.interval(0L, 16L, unit, Schedulers.single()).onBackpressureLatest().map(new Function()
        {
            @Override
            public Object apply(Object o1) {
                return getCurrentPosition2();
            }
        });

        Predicate predicate = new Predicate()
        {
            @Override
            public boolean test(Object o1) {
                Long l1 = (Long) o1;
                boolean retValue;
                synchronized(AbstractSongPlayer.this)
                {
                    retValue = updatingProgress;
                }
                // Ticks are dropped while updatingProgress is false or before the session's
                // rangeStart. This reads scoreSession on every tick.
                return retValue && l1 >= scoreSession.rangeStart;
            }
        };

        return flowable.filter(predicate)
                .map(new Function()
                {
                    @Override
                    public Object apply(Object o1) {
                        Long l1 = (Long) o1;
                        // Each emitted item is the same shared PlaybackProgress, updated in place.
                        PlaybackProgress progress = updateProgress(l1);
                        return progress;
                    }
                });
    }

    @Override
    Flowable<Integer> observeEffect()
    {
        // hide keeps subscribers from casting back to the processor and pushing states into it.
        return this.mEffectChangeProcessor.hide();
    }

    public final String getToneDirName()
    {
        final int playType = this.playType;
        // playType 10 and 11 use the clip tone directory; every other mode uses the plain tone
        // directory.
        if (playType != 10 && playType != 11)
        {
            return MessageBuilder.build(new StringBuilder(), "tone");
        }
        return MessageBuilder.build(new StringBuilder(), "clip_tone");
    }

    public final String getVocalPath(final String storagePath)
    {
        final int playType = this.playType;
        // playType 10 and 11 save under a clip folder, other modes under a vocal folder, both
        // inside storagePath.
        if (playType != 10 && playType != 11)
        {
            return storagePath + File.separator + "vocal";
        }
        return storagePath + File.separator + "clip";
    }

    public final String getDefaultVocalPath()
    {
        // Resolves getVocalPath against the storage path given by RecordUtils.
        return getVocalPath(RecordUtils.getStoragePath());
    }

    public KaraokeAudioMode getDefaultSource()
    {
        // Default audio mode; subclasses may return another.
        return KaraokeAudioMode.DEFAULT;
    }

    public final void refreshMonitor()
    {
        // Free mode leaves the headset and monitor state untouched.
        if (isFreeMode())
        {
            return;
        }

        final RecordData recordInfo = this.recordInfo;
        if (recordInfo != null)
        {
            // The headset state is refreshed from KAudio even when no player is bound.
            recordInfo.headsetOn = KAudio.isHeadSetOn();
            if(Utils.isNotNull(this.player))
            {
                boolean headsetOn = this.recordInfo.headsetOn;
                int state;
                // With monitorMode 1 the state is 1 unless DeviceBrand.isHtcOrHuawei is set.
                // Otherwise the stored preference is used, defaulting to DeviceBrand.isOtherBrand;
                // a stored 1 on devices flagged isHtcOrHuawei is reset to 0 and saved.
                if(1 == this.monitorMode) state = !DeviceBrand.isHtcOrHuawei ? 1 : 0;
                else{
                    state = GamePrefs.getInt2("KURO_MONITOR_STATE", DeviceBrand.isOtherBrand);
                    if(1 == state && DeviceBrand.isHtcOrHuawei){

                        GamePrefs.putInt2("KURO_MONITOR_STATE", 0);
                        state = 0;
                    }
                }
                // Monitoring needs both a headset and state 1. The result goes to setMicMuted and
                // to bit 2 of the record flags.
                final boolean enabled = headsetOn && 1 == state;
                ((KaraokePlayer) this.player).setMicMuted(enabled);
                updateMonitorFlag(enabled);
            }
        }
    }

    /**
     * The whole-song karaoke and playback models answer true.
     */
    public boolean isNormalMode()
    {
        return false;
    }

    public final boolean isFreeMode()
    {
        // Free mode means the subclass's getPlayType returns 1; the playType field is not
        // consulted.
        return 1 == this.getPlayType();
    }

    public final void setAudioOutputFlags(final boolean headsetOn)
    {
        if(Utils.isNotNull(this.player))
        {
            KaraokePlayer player2 = (KaraokePlayer) this.player;
            AudioRoute route = headsetOn ? AudioRoute.Headphones : AudioRoute.Onboard;
            // Only platform 1 is affected: the onboard route adds AudioPlayerAPI flag 1 and
            // headphones clear it. The route is derived from a boolean, so the default branch is
            // never taken.
            if (player2.platform == 1)
            {
                switch (route)
                {
                    case Onboard:
                        AudioPlayerAPI.addFlags(1);
                        break;
                    case Headphones:
                        AudioPlayerAPI.clearFlags(1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onStateChanged(final boolean isOn)
    {
        // Output flags follow every plug change.
        setAudioOutputFlags(isOn);
        // Plugging in returns early unless monitorMode is 1 on a device where isHtcOrHuawei is
        // false. Unplugging always continues.
        if (isOn && (1 != this.monitorMode || DeviceBrand.isHtcOrHuawei))
        {
            return;
        }
        // Outside free mode, the plug state is passed to setMicMuted and stored in recordInfo
        // along with the monitor bit.
        if (!isFreeMode())
        {
            if (Utils.isNotNull(this.player))
            {
                ((KaraokePlayer) this.player).setMicMuted(isOn);
            }
            if (Utils.isNotNull(this.recordInfo))
            {
                this.recordInfo.headsetOn = isOn;
                updateMonitorFlag(isOn);
            }
        }
        // Outside monitorMode 1 this is reached only on unplug, and it resets the stored monitor
        // preference to 0.
        if (1 != this.monitorMode)
        {
            GamePrefs.putInt2("KURO_MONITOR_STATE", 0);
        }
    }
}
