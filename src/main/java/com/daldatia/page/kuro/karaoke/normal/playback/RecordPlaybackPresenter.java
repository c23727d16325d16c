/*
 * Drives playback of a finished karaoke recording, with an optional video alongside it, and turns
 * the session into stored records. Transport calls such as play, pause, seek, stop and release go
 * first to the inherited audio player and are then mirrored onto the VideoView that setVideoSource
 * stores, so the video only follows once that method has run. prepareSong binds the record and
 * song once, then subscribes processRecord. That method does one of three things: saves changed
 * effect values, overwrites a saved record's vocal, or copies or moves the session files into a
 * record, optionally building its video and cover, registering it and writing its effect row. The
 * shared fields recordInfo and songType are read and rewritten as this runs, so their values after
 * a call differ from those before it.
 */
package com.daldatia.page.kuro.karaoke.normal.playback;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.lifecycle.MutableLiveData;


import app.audio2.KaraokePlayer;
import app.audio2.ResultFormat;

import com.daldatia.base.RequestHelper;
import com.daldatia.libyuv.YuvUtil;
import com.daldatia.page.kuro.karaoke.common.MessageBuilder;
import com.daldatia.page.selrovex.main.SelroVexFragment;
import com.daldatia.utils.RecorderWorker;
import com.daldatia.widget.VideoView;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kaudio.KAudio;

import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import app.audio3.LogProxy;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;

import app.chorus.AppStoreAlertStatus;

import app.db3.RecordDatabase;

import app.download.RecordManager;

import app.file.FileOperation;

import app.data.PlayerSongInfo;

import balance.BalanceWatcher;

import check.RecordData;
import check.RecordMagicValues;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;

public class RecordPlaybackPresenter extends PlaybackInterface.PlaybackModel {

    /**
     * Set by setVideoSource and cleared by releasePlayer. Every other method checks it for null
     * first, so an audio-only record simply skips the video calls.
     */
    public VideoView videoView;


    @Override
    public void startPlayer() {
        // The inherited player is loosely typed and is cast to KaraokePlayer on each use. It is
        // null after releasePlayer.
        if (Utils.isNotNull(player)) {
            ((KaraokePlayer) player).play();
        }
        if (Utils.isNotNull(videoView)) {
            videoView.start();
        }
    }

    @Override
    public void releasePlayer() {
        if (Utils.isNotNull(player)) {
            ((KaraokePlayer) player).release();
            // Clearing both references turns any later start, seek or pause into a no-op instead
            // of a call on a released object.
            player = null;
        }
        if (Utils.isNotNull(videoView)) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    public void setMonitorEnabled(boolean enabled) {
        super.setMonitorEnabled(enabled);
        if (Utils.isNotNull(videoView)) {
            // The video is resumed whatever the flag says, but it is only started again when
            // monitoring is switched on.
            videoView.resume();
            if (enabled) {
                videoView.start();
            }
        }
    }

    @Override
    public void seekPlayer(long pos, boolean play) {
        super.seekPlayer(pos, play);
        if (Utils.isNotNull(videoView)) {
            // The position is narrowed to int, so values above Integer.MAX_VALUE would wrap. A
            // play request only starts video that is not already playing.
            videoView.seekTo((int) (pos));
            if (play && !videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    @Override
    public void restartPlayer() {
        // Both outputs are stopped here, and nothing in this method starts them again.
        if (Utils.isNotNull(player)) {
            ((KaraokePlayer) player).stop();
        }
        if (Utils.isNotNull(videoView)) {
            videoView.stopPlayback();
        }
    }

    @Override
    public Observable<AppStoreAlertStatus> fetchSongs() {
        // Delegates straight to the repository's app store alert stream.
        return getRepository().getAppStoreAlert();
    }


    @Override
    public void setVideoSource(VideoView videoView, String videoPath) {
        // Must be called before the transport methods for the video to follow the audio, because
        // they only reach the view kept here.
        this.videoView = videoView;
        videoView.setVideoPath(videoPath);
    }

    @Override
    public Observable<RecordData> prepareSong(RecordData record, PlayerSongInfo playerSongItem, int mode) {
        // The record and song are taken only on the first call, and later calls keep the values
        // already held. With no record at all, the stream completes empty.
        if (recordInfo == null) {
            recordInfo = record;
        }
        if (songItem == null) {
            songItem = playerSongItem;
        }
        if (recordInfo == null) {
            return Observable.empty();
        }
        // An unsaved video record is processed twice: first without the video flag, then with it
        boolean localRecordSave = !recordInfo.isSaved && Utils.hasFlags(songType, 2);
        // Trace for an unsaved record with songType 2. The first pass runs with songType 0, takes
        // the unsaved branch and saves the audio record. The second pass runs with songType 2 on
        // the now saved record, finds flag 1 clear, copies that record into a new one and builds
        // its video.
        if (localRecordSave) {
            songType = Utils.clearFlags(songType, 2);
        }
        // Nothing runs until the result is subscribed. The second pass is chained after the first
        // emits, so the flag is restored only once the audio record exists.
        return processRecord(mode).flatMap(item -> {
            Observable obs;
            if (localRecordSave) {
                songType = Utils.orFlags(songType, 2);
                obs = processRecord(mode);
            } else {
                Objects.requireNonNull(item, "item is null");
                obs = Observable.just(item);
            }
            return obs;
        });
    }

    /**
     * Refreshes a record's derived audio: it clears old files, copies the session vocal over the
     * record's vocal file and queues background jobs. A null record does nothing.
     */
    public final void saveRecord(RecordData item, boolean overwrite) {
        if (Utils.isNull(item)) {
            return;
        }
        // Overwriting removes all audio files of the given record. Otherwise only the vocal file,
        // the mix file and, when present, the mp3 file named from the presenter's current record
        // are deleted.
        if (overwrite) {
            RecorderWorker.deleteAudioFiles(item.recordId);
        } else {
            RecorderWorker.delete(RecorderWorker.buildVocalName(recordInfo.recordId));
            RecorderWorker.delete(RecorderWorker.buildMixName(recordInfo.recordId));
            if (item.hasMp3()) {
                RecorderWorker.delete(RecorderWorker.buildMp3Name(recordInfo.recordId));
            }
        }
        FileUtils.copyFileQuietly(getDefaultVocalPath(), getVocalPath(item.getVocalFileName()));
        // The mix job uses the record's own mix file when it has one, and otherwise the play path
        // resolved through the repository.
        RecorderWorker.enqueueMixAndUpload(item, item.hasMixFile()
                ? item.getFilePath(276) : SongUtil.INSTANCE.getPlayPathSimple(item, getRepository()));
        if (item.hasMp3()) {
            RecorderWorker.enqueueMixByRecordData(item);
        }
        // Only an overwrite also queues the mp3 chain, built from the accompaniment name, the
        // record's vocal and its encode option.
        if (overwrite) {
            RecorderWorker.enqueueMp3Chain(RecorderWorker.buildAccName(item.recordId), item.getVocalPath(),
                    item.getVocalFileName(), item.encodeOption);
        }
    }

    /**
     * All work is done lazily on subscription. mChanged is shared between the map and doOnNext
     * steps: it stays -1 when nothing is saved or changed, becomes 0 for a plain copy or new save,
     * and becomes 1 when effects or the vocal changed. The log step runs only for 0 or 1.
     */
    public final Observable<RecordData> processRecord(int mode) {
        final int[] mChanged = {-1};
        return Observable.just(mode).map(integer -> {
            String message;
            boolean needSave = false;
            // A saved record with no pending flags only needs its effect values compared with the
            // player's.
            if (recordInfo.isSaved && songType == 0) {
                message = getRepository().getString(R.string.playback_03);
                // Player and stored volumes are both scaled by 100 and truncated before comparing,
                // so 0.801 and 0.809 both give 80 and count as unchanged. The player's reverb is
                // already an int and is compared as is, while the stored value is multiplied by
                // 100.
                int oscValue = (int) (((KaraokePlayer) player).getSongVolume() * 100);
                int micValue = (int) (((KaraokePlayer) player).getMicVolume() * 100);
                int echoValue = ((KaraokePlayer) player).getReverb();
                int equalizerLevel = ((KaraokePlayer) player).getEqualizer();
                int seekMode = ((KaraokePlayer) player).seekMode;
                RecordMagicValues recordMagicValues = recordInfo.magicValues;
                int curOsc = (int) (recordMagicValues.accValue * 100);
                int curMic = (int) (recordMagicValues.recValue * 100);
                int curEcho = (int) (recordMagicValues.magicValue * 100);
                int curEqual = recordMagicValues.eqValue;
                int preferredSeekMode = (int) (recordMagicValues.seekMode);
                if (oscValue != curOsc
                        || micValue != curMic
                        || echoValue != curEcho
                        || equalizerLevel != curEqual
                        || seekMode != preferredSeekMode) {
                    // On a change, the record takes the player's values, with the reverb divided
                    // by 100 (40 becomes 0.4). Its effect row is then updated and its mix rebuilt
                    // without touching other files. needSave stays false, so the record count is
                    // not republished.
                    mChanged[0] = 1;
                    message = getRepository().getString(R.string.playback_05);
                    RecordMagicValues magicValues = recordInfo.magicValues;
                    magicValues.accValue = ((KaraokePlayer) player).getSongVolume();
                    magicValues.recValue = ((KaraokePlayer) player).getMicVolume();
                    magicValues.magicValue = ((KaraokePlayer) player).getReverb() / 100.f;
                    magicValues.eqValue = ((KaraokePlayer) player).getEqualizer();
                    magicValues.seekMode = seekMode;
                    // Store the changed effect values of this record
                    RecordDatabase database = RecordManager.getInstance().database;
                    String recordId = recordInfo.recordId;
                    RecordMagicValues storedValues = recordInfo.magicValues;
                    float storedOsc = storedValues.accValue;
                    float storedMic = storedValues.recValue;
                    float storedEcho = storedValues.magicValue;
                    int storedEffectType = storedValues.effectType;
                    int storedSeekMode = storedValues.seekMode;
                    int storedEqualizer = storedValues.eqValue;
                    if (recordId != null) {
                        // The update runs under the database lock and closes the helper
                        // afterwards. It rewrites every effect column except the enabled one,
                        // matching rows by record id.
                        synchronized (database.lock) {
                            Object[] args = {storedOsc, storedMic, storedEcho, storedEffectType, storedSeekMode,
                                    storedEqualizer, recordId};
                            database.dbHelper.getWritableDatabase().execSQL(
                                    "UPDATE TABLE_RECORD_MAGIC_DATA set f3=?,f4=?,f5=?,f7=?,f8=?,f9=? WHERE f2=?",
                                    args);
                            database.dbHelper.close();
                        }
                    }
                    recordInfo.isSaved = true;
                    saveRecord(recordInfo, false);
                }
            } else {
                List<FileOperation> fileOpList = new ArrayList<>();
                // On a saved record, flag 1 in songType makes mChanged 1, which selects the
                // overwrite or the changed-copy message.
                if (recordInfo.isSaved) {
                    if (Utils.hasFlags(songType, 1)) {
                        mChanged[0] = 1;
                    } else {
                        mChanged[0] = 0;
                    }
                    // In mode 0, a changed saved record is overwritten in place. The session vocal
                    // replaces its vocal file, the record row is marked, and the method returns
                    // early, skipping registration, the count update and video processing.
                    if (mChanged[0] != 0 && mode == 0) {
                        String accFileTmp = recordInfo.getVocalFileName();
                        String accFileDist = getVocalPath(accFileTmp);
                        String accFileSrc = getDefaultVocalPath();
                        FileUtils.copyFile(accFileSrc, accFileDist);
                        RequestHelper.log("saveRecord over write src: ", accFileSrc, className);
                        Logger2.logInfo(className, "saveRecord over write dst: " + accFileDist);
                        int overwrite = 1;
                        // Mark the record's files as overwritten
                        RecordDatabase database = RecordManager.getInstance().database;
                        String recordId = recordInfo.recordId;
                        if (recordId != null && recordId.trim().length() > 0) {
                            synchronized (database.lock) {
                                Object[] args = {overwrite, recordId};
                                // Failures of this update are swallowed, so the overwrite goes on
                                // even if the row could not be marked.
                                try {
                                    database.dbHelper.getWritableDatabase()
                                            .execSQL("UPDATE TABLE_RECORD set f20=? WHERE f6=?", args);
                                    database.dbHelper.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        message = recordInfo.message = getRepository().getString(R.string.playback_05);
                        saveRecord(recordInfo, true);
                        songType = 0;
                        return recordInfo;
                    }

                    // Source paths must be read before recordInfo is replaced below, since
                    // afterwards getFilePath answers for the copy.
                    String accFileSrc = recordInfo.getFilePath(261);
                    String lrcFileSrc = recordInfo.getFilePath(271);
                    String audioFileSrc = recordInfo.getFilePath(258);
                    String jsonFileSrc = recordInfo.getFilePath(272);
                    String wavFileSrc = recordInfo.getFilePath(274);
                    String midiFileSrc = recordInfo.getFilePath(275);
                    String mixFileSrc = recordInfo.getFilePath(276);

                    // From here on, recordInfo refers to a new record with a new name and no play
                    // or vocal file. The original object is no longer held by this presenter.
                    recordInfo = recordInfo.copy();
                    recordInfo.setRecordName(buildRecordName());
                    recordInfo.setPlayFile(null);
                    recordInfo.vocalFile = null;
                    recordInfo.reset();

                    // The message reports a copy with changed effects when mChanged is 1, and a
                    // plain save otherwise.
                    message = getRepository().getString(mChanged[0] != 0 ? R.string.playback_06 : R.string.playback_04);

                    String accFileDist;
                    accFileDist = recordInfo.getFilePath(261);
                    // Each copy is quiet. The type code passed to getFilePath is repeated as the
                    // operation's flags so the debug log can show which file was processed.
                    fileOpList.add(new FileOperation(accFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 261));
                    accFileDist = recordInfo.getFilePath(271);
                    fileOpList.add(new FileOperation(lrcFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 271));

                    accFileDist = recordInfo.getFilePath(258);
                    fileOpList.add(new FileOperation(audioFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 258));

                    accFileDist = recordInfo.getFilePath(272);
                    fileOpList.add(new FileOperation(jsonFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 272));

                    accFileDist = recordInfo.getFilePath(274);
                    fileOpList.add(new FileOperation(wavFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 274));
                    accFileDist = recordInfo.getFilePath(275);
                    fileOpList.add(new FileOperation(midiFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 275));

                    accFileDist = recordInfo.getFilePath(276);
                    fileOpList.add(new FileOperation(mixFileSrc, accFileDist,
                            FileOperation.OperationType.CopyQuietly, 276));
                } else {
                    // A new recording has its working files moved or encrypted from the recording
                    // storage into the record's own paths, so the session files are consumed
                    // rather than copied.
                    message = getRepository().getString(R.string.playback_04);
                    mChanged[0] = 0;
                    String src = RecordUtils.getStoragePath() + "rFile05";
                    String dist = recordInfo.getFilePath(261);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.MoveQuietly, 261));
                    src = RecordUtils.getStoragePath() + "rFile11";
                    dist = recordInfo.getFilePath(271);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.MoveQuietly, 271));
                    src = getToneDirName();
                    dist = recordInfo.getFilePath(258);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.Encrypt, 258));

                    src = RecordUtils.getRecordFileName(ResultFormat.RESULT_JSON_1);
                    dist = recordInfo.getFilePath(272);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.Encrypt, 272));

                    src = MessageBuilder.build(new StringBuilder(), "rFile14");
                    dist = recordInfo.getFilePath(274);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.Encrypt, 274));

                    src = MessageBuilder.build(new StringBuilder(), "rFile15");
                    dist = recordInfo.getFilePath(275);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.MoveQuietly, 275));

                    src = MessageBuilder.build(new StringBuilder(), "rFile16");
                    dist = recordInfo.getFilePath(276);
                    fileOpList.add(new FileOperation(src, dist,
                            FileOperation.OperationType.MoveQuietly, 276));
                }
                // Every path that reaches this point also copies the session vocal, using the
                // plain Copy operation rather than a quiet one.
                String src = getDefaultVocalPath();
                String dist = getVocalPath(recordInfo.getVocalFileName());
                fileOpList.add(new FileOperation(src, dist,
                        FileOperation.OperationType.Copy, 256));

                for (FileOperation op : fileOpList) {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logDebug("KaraokeFile", kotlin.text.StringsKt.trimIndent("\n                process---------------\n                recordFileType: " + op.flags + "\n                operation: " + op.operation + "\n                src: " + op.source + "\n                dst: " + op.target + "\n            "
                        ));
                    }
                    // An operation with a null or empty source or target is logged and skipped,
                    // and the remaining operations still run.
                    if ((op.source == null || op.source.length() == 0)
                            || (op.target == null || op.target.length() == 0)) {
                        Logger2.logWarning("KaraokeFile", "invalid path!!!");
                    } else {
                        switch (op.operation) {
                            case Copy:
                                FileUtils.copyFile(op.source, op.target);
                                break;
                            case CopyQuietly:
                                FileUtils.copyFileQuietly(op.source, op.target);
                                break;
                            case MoveQuietly:
                                FileUtils.moveFileByPath(op.source, op.target);
                                break;
                            case Encrypt:
                                AudioFileUtils.encryptFile(op.source, op.target);
                                break;
                        }
                    }
                }
                // With the video flag set, the recorded video is processed into the record's video
                // path. A nonzero result falls back to copying the raw file instead.
                if (Utils.hasFlags(songType, 2)) {
                    String videoSrc = RecordUtils.getRecordRootPath();
                    String out = recordInfo.getVideoPath();
                    long st = System.currentTimeMillis();
                    int code = YuvUtil.processMP4(videoSrc, out);
                    if (code == 0) {
                        Logger2.logDebug(className, "processMP4 took: " + (System.currentTimeMillis() - st));
                    } else {
                        FileUtils.copyFile(videoSrc, out);
                        Logger2.logWarning(className, "processMP4 failed: " + code);
                    }
                    if (FileUtils.fileExists(recordInfo.getVideoPath())) {
                        MediaMetadataRetriever retriever = null;
                        Bitmap frameBitmap = null;
                        FileOutputStream os = null;
                        // A cover image is taken from a frame chosen by the retriever and written
                        // as PNG, for which the quality argument has no effect. Any error is
                        // logged, and the record is still saved without a cover.
                        try {
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(recordInfo.getVideoPath());
                            frameBitmap = retriever.getFrameAtTime();
                            if (Utils.isNotNull(frameBitmap)) {
                                os = new FileOutputStream(recordInfo.getCoverPath());
                                frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            }
                        } catch (Exception ex) {
                            Logger2.logErrorWithThrowable(className, "save mv cover: ", ex);
                        } finally {
                            // The bitmap, the stream and the retriever are freed whether or not
                            // the cover was written.
                            Utils.recycleBitmap(frameBitmap);
                            Utils.closeQuietly(os);
                            if (Utils.isNotNull(retriever)) {
                                retriever.release();
                            }
                        }
                    }
                    // Flag 8 is set on the record after the video step, whatever the processing
                    // result was.
                    recordInfo.flags = Utils.orFlags(recordInfo.flags, 8);
                }
                recordInfo.effectChanged = Utils.hasFlags(songType, 1);
                // Register the new record with the manager and its database
                RecordManager recordManager = RecordManager.getInstance();
                RecordData newRecord = recordInfo;
                // Registration happens once per record id, so a record already in the database is
                // neither made current nor cached again. A record without upload info goes first
                // in the cached list, which is created on demand.
                synchronized (recordManager.lock) {
                    if (newRecord != null && !recordManager.database.hasRecord(newRecord.recordId)) {
                        recordManager.currentRecord = newRecord;
                        if (newRecord.uploadInfo == null) {
                            if (recordManager.cachedRecords == null) {
                                recordManager.cachedRecords = new ArrayList<>();
                            }
                            recordManager.cachedRecords.add(0, newRecord);
                        }
                        recordManager.database.saveRecord(newRecord);
                    }
                }
                // Store the effect values the record was made with
                RecordManager magicManager = RecordManager.getInstance();
                String recordId = recordInfo.recordId;
                RecordMagicValues magicData = recordInfo.magicValues;
                float magicOsc = magicData.accValue;
                float magicMic = magicData.recValue;
                float magicEcho = magicData.magicValue;
                int magicEnabled = magicData.enabled ? 1 : 0;
                int magicEffectType = magicData.effectType;
                int magicSeekMode = magicData.seekMode;
                int magicEqualizer = magicData.eqValue;
                // Unlike the update in the first branch, this inserts a full effect row for the
                // record, including the enabled column.
                if (recordId != null) {
                    RecordDatabase database = magicManager.database;
                    synchronized (database.lock) {
                        ContentValues values = new ContentValues();
                        values.put("f2", recordId);
                        values.put("f3", Float.valueOf(magicOsc));
                        values.put("f4", Float.valueOf(magicMic));
                        values.put("f5", Float.valueOf(magicEcho));
                        values.put("f6", Integer.valueOf(magicEnabled));
                        values.put("f7", Integer.valueOf(magicEffectType));
                        values.put("f8", Integer.valueOf(magicSeekMode));
                        values.put("f9", Integer.valueOf(magicEqualizer));
                        database.dbHelper.getWritableDatabase().insert("TABLE_RECORD_MAGIC_DATA", null, values);
                        database.dbHelper.close();
                    }
                }
                needSave = true;
                // Clearing songType here lets the second pass in prepareSong start from a clean
                // value before it adds the video flag.
                songType = 0;
                recordInfo.isSaved = true;
                saveRecord(recordInfo, true);
            }
            if (needSave) {
                // The count is posted only when the fragment's LiveData exists. postValue allows
                // this to run off the main thread.
                MutableLiveData<Long> recordCount = SelroVexFragment.recordCountLiveData;
                if (recordCount != null) {
                    recordCount.postValue(RecordManager.getInstance().getRecordCount());
                }
                BalanceWatcher.send(HeroApplication.instance, 203);
            }
            // The message chosen by the branch taken is attached to whichever record is current
            // now, which may be the new copy.
            recordInfo.message = message;
            return recordInfo;
        }).doOnNext(rd -> {
            try {
                // Skipped while mChanged is still -1, which happens when the saved record's
                // effects matched the player.
                if (mChanged[0] >= 0) {
                    int type = SongFileUtils.getSongSourceType(songItem);
                    // Source type 3 maps to 2, type 2 maps to 1, and any other value maps to 0.
                    int recordType = recordInfo.sourceType == 3 ? 2 : (recordInfo.sourceType == 2 ? 1 : 0);

                    {
                        RecordMagicValues data = recordInfo.magicValues;
                        // A record without effect values is logged with a default set instead of
                        // failing.
                        if (data == null) {
                            data = new RecordMagicValues();
                        }
                        LogProxy.INSTANCE.onSoundEffectChanged(mChanged[0], getDeviceId(), songItem.songId, type, recordType, songItem.title, songItem.singer, songItem.recordId, recordInfo.getScore(), recordInfo.duration, recordInfo.createTime,
                                data.accValue, data.recValue, data.magicValue, data.effectType, data.eqValue, 1.0f, 1.0f, 1.0f, 1, data.enabled ? 1 : 0, KAudio.getDeviceType(), KAudio.getProductName(), recordInfo.isDuet() ? 1 : 0);
                    }
                }
            } catch (Exception ex) {
                // Errors in the log step are printed and swallowed, so the record still reaches
                // the subscriber.
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void seekInternal(long pos) {
        super.seekInternal(pos);
        if (Utils.isNotNull(videoView)) {
            // Internal seeks stop the video instead of moving it. seekPlayer is the path that
            // repositions the video.
            videoView.stopPlayback();
        }
    }

    @Override
    public int getTuningMode() {
        if (Utils.isNotNull(recordInfo)) {
            // Returns 1 when the record is tuned or pitch shifted, and 0 otherwise, including when
            // no record is held.
            return recordInfo.isTuned() || recordInfo.isPitchShifted() ? 1 : 0;
        }
        return 0;
    }

    @Override
    public void onCompletion() {
        // The video is stopped before the inherited completion handling runs.
        if (Utils.isNotNull(videoView)) {
            videoView.stopPlayback();
        }
        super.onCompletion();
    }

    @Override
    public void pausePlayer() {
        super.pausePlayer();
        // Pausing keeps the video in place, unlike restartPlayer and seekInternal, which stop it.
        if (Utils.isNotNull(videoView)) {
            videoView.pause();
        }
    }
}
