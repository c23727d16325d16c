/*
 * Prepares the karaoke player for a song as an RxJava mapping step; the input object is ignored
 * and all state comes from the presenter. It picks an output channel from the song's sort order,
 * then sets the player's data source either with the vocal track (free mode, after a smart-volume
 * pass that each record gets once) or without it. It then prepares the player and applies the
 * record's effect values for the current tuning mode. Finally it copies the player's play range
 * into the presenter's shared score session, marks that session as duet and returns it as the next
 * value of the chain.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.base.RequestHelper;
import com.lorvevo.app.kge.context.HeroApplication;

import app.download.RecordManager;
import app.db3.RecordDatabase;
import balance.BalanceWatcher;
import app.audio2.KaraokePlayer;
import app.audio2.BaseRecorder;
import audio.AppUtils;
import app.data.PlayerSongInfo;
import io.reactivex.functions.Function;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.SwissUtil;
import app.audio3.Utils;

import java.io.File;

public class PlaybackPrepareFunction implements Function {
    /**
     * Presenter read for song data, record info and settings, and updated with record flags and
     * the score session.
     */
    public final AbstractSongPlayer presenter;

    public PlaybackPrepareFunction(AbstractSongPlayer songPlayer) {
        this.presenter = songPlayer;
    }

    @Override
    public Object apply(Object obj) {
        // Song path and audio type are read from songItem as AccompanyPrepareTask left them.
        String vocalPath = this.presenter.getDefaultVocalPath();
        AbstractSongPlayer abstractSongPlayer = this.presenter;
        PlayerSongInfo songItem = abstractSongPlayer.songItem;
        String songPath2 = songItem.mSongPath;
        int songItemType = songItem.mSongAudioType;
        RequestHelper.logMessage("prepare songPath: ", songPath2, abstractSongPlayer.className);
        RequestHelper.logMessage("prepare vocalPath: ", vocalPath, this.presenter.className);
        AbstractSongPlayer abstractSongPlayer2 = this.presenter;
        int channel = 0;
        // Sort orders 1 and 3 give channel 1, 4 gives 2 and any other 0; the same value is later
        // used for vocal removal.
        switch (abstractSongPlayer2.songItem.sortOrder) {
            case 1:
            case 3:
                channel = 1;
                break;
            case 4:
                channel = 2;
                break;
        }
        if (abstractSongPlayer2.isFreeMode()) {
            AbstractSongPlayer abstractSongPlayer3 = this.presenter;
            // Smart volume runs only for recorded (4) or tone (11) playback, and once per record:
            // recordInfo flag bit 1 marks it done.
            if ((abstractSongPlayer3.playType == 4 || abstractSongPlayer3.playType == 11) && !Utils.hasFlags(abstractSongPlayer3.recordInfo.flags, 1)) {
                Logger2.logDebug(abstractSongPlayer3.className, "processSmartVolume: " + vocalPath);
                long currentTimeMillis = System.currentTimeMillis();
                // Starts true, so a vocal path without text still counts as done and sets the
                // flag.
                boolean smartDone = true;
                if (Utils.hasText(null) && Utils.hasText(null)) {
                    AppUtils.applySmartVolume(null, "null_smart");
                    FileUtils.deleteFile(null);
                    FileUtils.moveFile(new File("null_smart"), new File((String) null));
                }
                // The vocal file is replaced by its processed copy. The original is kept aside
                // until the rename succeeds and is restored otherwise.
                if (Utils.hasText(vocalPath) && Utils.hasText(vocalPath)) {
                    String smartPath = vocalPath + "_smart";
                    String backupPath = vocalPath + "_orig";
                    AppUtils.applySmartVolume(vocalPath, smartPath);
                    // Needs the processed file to exist and the original to be moved aside to the
                    // _orig backup; otherwise the vocal is left as it was and the step counts as
                    // failed.
                    if (new File(smartPath).isFile() && new File(vocalPath).renameTo(new File(backupPath))) {
                        if (!FileUtils.moveFileByPath(smartPath, vocalPath)) {
                            // Clears any partial file a failed move left, so the check below
                            // restores the backup.
                            FileUtils.deleteFile(vocalPath);
                        }
                        // Success is judged only by a file being present at the vocal path.
                        if (new File(vocalPath).isFile()) {
                            FileUtils.deleteFile(backupPath);
                        } else {
                            new File(backupPath).renameTo(new File(vocalPath));
                            smartDone = false;
                        }
                    } else {
                        smartDone = false;
                    }
                }
                Logger2.logDebug("PlayerHelper", "smartVolume took: " + (System.currentTimeMillis() - currentTimeMillis));
                if (smartDone) {
                    // The flag keeps later prepares from processing the vocal a second time.
                    abstractSongPlayer3.recordInfo.flags = Utils.orFlags(abstractSongPlayer3.recordInfo.flags, 1);
                }
                // Only saved records get the flag persisted; unsaved ones keep it in memory only.
                if (smartDone && abstractSongPlayer3.recordInfo.isSaved) {
                    RecordManager recordManager = RecordManager.getInstance();
                    String recordId = abstractSongPlayer3.recordInfo.recordId;
                    int recordFlags = abstractSongPlayer3.recordInfo.flags;
                    RecordDatabase database = recordManager.database;
                    if (database != null) {
                        Logger2.logInfo("ln.a", "updateDbRecordFlag[" + recordId + "]: " + recordFlags);
                        synchronized (database.lock) {
                            Object[] args = {recordFlags, recordId};
                            try {
                                // Updates the stored record keyed by recordId with the new flags;
                                // errors are logged and do not stop playback setup.
                                database.dbHelper.getWritableDatabase().execSQL("UPDATE TABLE_RECORD set f32=? WHERE f6=?", args);
                                database.dbHelper.close();
                            } catch (Exception e) {
                                Logger2.logErrorWithThrowable("ln.a", "updateDbRecordFlag: " + recordFlags, e);
                            }
                        }
                    }
                    // Sent after the database step, also when no database is open.
                    BalanceWatcher.send(HeroApplication.instance, 202, abstractSongPlayer3.recordInfo.flags, abstractSongPlayer3.recordInfo.recordId, null);
                }
            }
            ((KaraokePlayer) this.presenter.player).setAudioChannels(1);
            ((KaraokePlayer) this.presenter.player).setDataSource(songPath2, songItemType, channel, vocalPath, 1);
        } else {
            ((KaraokePlayer) this.presenter.player).setAudioChannels(0);
            // Vocal channel count may only change while the player's state is 0, 1 or 3; an
            // external source keeps its channels and only logs a warning.
            KaraokePlayer channelPlayer = (KaraokePlayer) this.presenter.player;
            synchronized (channelPlayer) {
                if (channelPlayer.getState() != 0 && (channelPlayer.getState() != 3 && channelPlayer.getState() != 1)) {
                    throw new IllegalStateException("setOutputFile() must called before start()");
                }
                if (channelPlayer.isExternalSource()) {
                    Logger2.logWarning(channelPlayer.logTag, "setVocalChannels: can not change vocal channels in IKaraokePlayer.PLAYBACK!");
                } else if (Utils.isNotNull(channelPlayer.mainPlayer)) {
                    BaseRecorder vocalSource = channelPlayer.mainPlayer;
                    vocalSource.channelCount = 1;
                }
            }
            ((KaraokePlayer) this.presenter.player).setDataSource(songPath2, songItemType, channel, null, -1);
            // After the source without vocal is set, the vocal path is opened on the timing sink
            // only when debugging is on, under the same state rule.
            KaraokePlayer outputPlayer = (KaraokePlayer) this.presenter.player;
            synchronized (outputPlayer) {
                int state = outputPlayer.getState();
                if (state != 0 && state != 1 && state != 3) {
                    throw new IllegalStateException("setOutputFile() must called before start()");
                }
                if (outputPlayer.debugEnabled && Utils.isNotNull(outputPlayer.timingSink)) {
                    outputPlayer.timingSink.open(vocalPath, false);
                }
            }
        }
        // Vocal removal is changed only while paused: enabled on the chosen channel when forceFlag
        // is set, otherwise disabled.
        if (this.presenter.isPaused()) {
            AbstractSongPlayer abstractSongPlayer4 = this.presenter;
            if (!(abstractSongPlayer4.isPaused() && abstractSongPlayer4.forceFlag)) {
                SwissUtil.INSTANCE.setVocalRemovalEnabled(false, 0);
            } else {
                SwissUtil.INSTANCE.setVocalRemovalEnabled(true, channel);
            }
        }
        ((KaraokePlayer) this.presenter.player).prepare();
        // Effects are applied after prepare: mode 0 sets tempo (9), key (3) and adjust (4), mode 1
        // only adjust, mode 2 key and adjust, mode 3 none of these.
        int tuningMode = this.presenter.getTuningMode();
        switch (tuningMode) {
            case 0:
                AbstractSongPlayer.applyEffect(this.presenter, 9, this.presenter.recordInfo.magicValues.tempo);
                AbstractSongPlayer.applyEffect(this.presenter, 3, this.presenter.recordInfo.magicValues.keyValue);
                AbstractSongPlayer.applyEffect(this.presenter, 4, this.presenter.recordInfo.magicValues.adjust);
                break;
            case 1:
                AbstractSongPlayer.applyEffect(this.presenter, 4, this.presenter.recordInfo.magicValues.adjust);
                break;
            case 2:
                AbstractSongPlayer.applyEffect(this.presenter, 3, this.presenter.recordInfo.magicValues.keyValue);
                AbstractSongPlayer.applyEffect(this.presenter, 4, this.presenter.recordInfo.magicValues.adjust);
                break;
        }
        // the common effects apply only to the known tuning modes 0 to 3
        if (tuningMode >= 0 && tuningMode <= 3) {
            AbstractSongPlayer.applyEffect(this.presenter, 0, this.presenter.recordInfo.magicValues.recValue);
            AbstractSongPlayer.applyEffect(this.presenter, 1, this.presenter.recordInfo.magicValues.accValue);
            AbstractSongPlayer.applyEffect(this.presenter, 2, this.presenter.recordInfo.magicValues.magicValue);
        }
        // Refreshes monitoring, then stores the total duration in the score session.
        this.presenter.refreshMonitor();
        AbstractSongPlayer abstractSongPlayer5 = this.presenter;
        abstractSongPlayer5.scoreSession.totalDuration = AbstractSongPlayer.durationOf(abstractSongPlayer5);
        AbstractSongPlayer abstractSongPlayer6 = this.presenter;
        LyricScoreState rangeState = abstractSongPlayer6.scoreSession;
        // The play range is read from the player after prepare and stored in the shared session.
        long startPosition = ((KaraokePlayer) abstractSongPlayer6.player).getPlayStartPosition();
        long endPosition = ((KaraokePlayer) this.presenter.player).getPlayEndPosition();
        rangeState.rangeStart = startPosition;
        rangeState.rangeEnd = endPosition;
        LyricScoreState.findLyricIndex(rangeState.lyrics, startPosition);
        LyricScoreState.findLyricIndex(rangeState.lyrics, rangeState.rangeEnd);
        LyricScoreState lyricScoreState = this.presenter.scoreSession;
        // The session is marked duet whatever the song's mDuet value, and this same object is what
        // the chain passes on.
        lyricScoreState.isDuet = true;
        return lyricScoreState;
    }
}
