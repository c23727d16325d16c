/*
 * Turns recordings into encrypted mp3 files through chained WorkManager jobs, and decodes
 * accompaniment audio into a temporary WAV for playback with RxJava. enqueueMixByRecordData and
 * enqueueMixAndUpload feed enqueueMixWorker, which chains WavMp3MixWorker, Mp3EncodeWorker and
 * EncryptWorker under one unique work name. enqueueMp3Worker chains only the encode and encrypt
 * steps. File paths move between the steps as input Data keys; each step writes a suffixed
 * temporary file that the next step consumes and deletes. queueConvert builds ConvertTask lists
 * for startAccompanyDecode, which allows one decode pipeline at a time through the static
 * subscription and decoding fields, both guarded by lock.
 */
package com.daldatia.utils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.chorus.KSongInfo;

import com.daldatia.network.RequestParams;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.Mp3DecodeTask;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.Utils;
import app.audio3.SongUtil;

import app.download.RecordManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.download3.TitleUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import androidx.work.impl.WorkManagerImpl;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import check.RecordData;
import check.RecordMagicValues;

import song.SongType;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.util.KuroAppUtils;

/**
 * 录音保存任务
 */
public final class RecorderWorker {
    private static final String TAG = "com.daldatia.utils.RecorderWorker";

    /**
     * 伴奏解码状态锁，保护 subscription 与 decoding
     */
    public static final Object lock = new Object();
    /**
     * Upstream Subscription of the most recently started decode pipeline. onSubscribe sets it, the
     * owning pipeline clears it when it finishes, and startAccompanyDecode cancels it when a new
     * decode begins.
     */
    public static Subscription subscription;
    /**
     * True from the moment a non-empty task list is started until the registered pipeline
     * completes or errors. An empty list sets it straight back to false.
     */
    public static boolean decoding;

    /**
     * One step of accompaniment preparation for startAccompanyDecode. kind selects the branch
     * there, format is handed to Mp3DecodeTask.setStatus, and strategy is read only for kind 3.
     * For kind 3 the task object is modified: srcPath is replaced by the merged temp path.
     */
    public static class ConvertTask {
        public int kind; // 0 解码 1 解密 2 复制 3 先处理到临时文件再解码
        public String srcPath; // 源路径
        public String dstPath; // 目标路径
        public int strategy;   // 处理手法
        public int format;     // 输出类型
        /**
         * strategy and format start at 0; callers assign them after construction.
         */
        public ConvertTask(int kind, String srcPath, String dstPath) {
            this.kind = kind;
            this.srcPath = srcPath;
            this.dstPath = dstPath;
        }
    }

    /**
     * 将Wav转成Mp3
     */
    public static class Mp3EncodeWorker extends Worker {

        public Mp3EncodeWorker(Context context, WorkerParameters params){
            super(context, params);
        }

        /**
         * Encodes srcName into dstName and succeeds only when AudioFileUtils.wavToMp3 returns
         * true. If the encoder throws, the exception still propagates after the finally block
         * runs. None of the chains built here put key_artist_name, so artist is always null in
         * them.
         */
        @Override
        public Result doWork() {
            final String srcName = getInputData().getString("key_src_name");
            final String dstName = getInputData().getString("key_dst_name");
            final String title = getInputData().getString("key_title_name");
            final String artist = getInputData().getString("key_artist_name");
            final boolean deleteSrc = getInputData().getBoolean("key_delete_src", false);
            boolean success = false;
            try {
                long start = System.currentTimeMillis();
                Logger2.logDebug(TAG, "Mp3EncodeWorker srcName: " + srcName);
                Logger2.logDebug(TAG, "Mp3EncodeWorker dstName: " + dstName);
                Logger2.logDebug(TAG, "Mp3EncodeWorker title: " + title);
                Logger2.logDebug(TAG, "Mp3EncodeWorker artist: " + artist);
                Logger2.logDebug(TAG, "Mp3EncodeWorker deleteSrc: " + deleteSrc);
                // Any file left at the destination by an earlier run is removed before encoding,
                // so a stale output cannot stand in for a new one.
                FileUtils.deleteFile(dstName);
                boolean hasEncoded = AudioFileUtils.wavToMp3(srcName, dstName, title, artist);
                if (hasEncoded) {
                    Logger2.logDebug(TAG, "Mp3EncodeWorker[" + srcName + "]took: " + (System.currentTimeMillis() - start));
                    success = true;
                }
            } finally {
                // The finally block runs on success, on failure and on an exception. With
                // deleteSrc set, the input is therefore deleted even when encoding fails, and
                // WorkManager then fails the dependent encrypt step. Every deletion in this class
                // locks RecorderWorker.class, so file removals from concurrent workers do not
                // interleave.
                if (deleteSrc) {
                    synchronized (RecorderWorker.class) {
                        FileUtils.deleteFile(srcName);
                    }
                }
            }

            if (success) {
                return Result.success();
            }
            return Result.failure();
        }
    }

    /**
     * 将Wav混音合成Mp3的流程
     */
    public static class WavMp3MixWorker extends Worker {

        public WavMp3MixWorker(Context context, WorkerParameters params){
            super(context, params);
        }

        /**
         * Unpacks the mix parameters and delegates to mixWavToMp3. The defaults apply only when a
         * key is missing; enqueueMixWorker always puts every key.
         */
        @Override
        public Result doWork() {
            final String mp3Name = getInputData().getString("key_mp3_name");
            final String waveName = getInputData().getString("key_wave_name");
            final boolean deleteSrc = getInputData().getBoolean("key_delete_src", false);
            final String srcName = getInputData().getString("key_src_name");
            final String mixName = getInputData().getString("key_mix_name");
            final float recValue = getInputData().getFloat("key_rec_value", 1.5F);
            final float accValue = getInputData().getFloat("key_acc_value", 1.0F);
            final float magicValue = getInputData().getFloat("key_echo_reverb_value", 0.5F);
            final int eqValue = getInputData().getInt("key_eq_value", 50);
            final int keyValue = getInputData().getInt("key_key_value", 0);
            final int channelStrategy = getInputData().getInt("key_channel_strategy", 1);
            // The stored adjustment is negated before use. For example, magicValues.adjust of 120
            // arrives here as -120 and is widened to long in mixWavToMp3.
            final int adjustValue = -getInputData().getInt("key_adjust_value", 0);

            // Argument order matters here: key_mp3_name becomes the accompaniment path (accName)
            // and key_wave_name becomes the vocal path (vocalName).
            boolean success = mixWavToMp3(mp3Name, waveName, deleteSrc, srcName, mixName,
                    recValue, accValue, magicValue, eqValue, keyValue, channelStrategy, adjustValue);
            if (success) {
                return Result.success();
            }
            return Result.failure();
        }
    }

    /**
     * 加密Mp3的流程
     */
    public static class EncryptWorker extends Worker {

        public EncryptWorker(Context context, WorkerParameters params){
            super(context, params);
        }

        /**
         * Encrypts srcName into dstName. The key_delete_name file is deleted only after encryption
         * succeeds, so the original WAV survives a failed encryption, while the temporary input is
         * removed in finally regardless of outcome.
         */
        @Override
        public Result doWork() {
            final String srcName = getInputData().getString("key_src_name");
            // Only enqueueMp3Worker supplies key_delete_name, where it is the source WAV; the mix
            // chain does not set it.
            final String waveName = getInputData().getString("key_delete_name");
            final boolean deleteSrc = getInputData().getBoolean("key_delete_src", false);
            final String recordCode = getInputData().getString("key_record_name");
            final String dstName = getInputData().getString("key_dst_name");
            final boolean updateCheck = getInputData().getBoolean("key_update_record_info_check", false);
            boolean success = false;
            try {
                long start = System.currentTimeMillis();
                Logger2.logDebug(TAG, "EncryptWorker srcName: " + srcName);
                Logger2.logDebug(TAG, "EncryptWorker dstName: " + dstName);
                FileUtils.deleteFile(dstName);
                boolean hasEncoded = AudioFileUtils.encryptFile(srcName, dstName);
                if (hasEncoded) {
                    if (Utils.hasText(waveName)) {
                        synchronized (RecorderWorker.class) {
                            FileUtils.deleteFile(waveName);
                        }
                    }
                    Logger2.logDebug(TAG, "encrypt[" + srcName + "]took: " + (System.currentTimeMillis() - start));
                    success = true;
                }
            } finally {
                if (deleteSrc) {
                    synchronized (RecorderWorker.class) {
                        FileUtils.deleteFile(srcName);
                    }
                }
            }

            if (success) {
                // 更新验证状态
                if (updateCheck && Utils.hasText(recordCode)) {
                    RecordData recordData = RecordManager.getInstance().findRecordByCode(recordCode);
                    if (recordData != null) {
                        // A failure while encrypting or storing the check string is printed and
                        // ignored; the worker still returns success.
                        try {
                            RecordManager.getInstance().updateCheckData(recordData.recordId,
                                    KCryptor.encrypt(recordData.getRecInfoCheckStr().getBytes(StandardCharsets.UTF_8)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return Result.success();
            }
            return Result.failure();
        }
    }

    /**
     * Builds the three-step chain mix → encode → encrypt. Intermediate names derive from mixName:
     * for "/r/mix", the mix step writes "/r/mix.mixing", encode writes "/r/mix.mixing.kuro0", and
     * encrypt writes "/r/mix". Each step deletes its input. ExistingWorkPolicy.REPLACE cancels any
     * pending chain with the same currentId before this one is queued.
     */
    public static void enqueueMixWorker(String recordId,
                                        RecordMagicValues magicValues,
                                        String currentId,
                                        String srcName,
                                        String mp3Name,
                                        String waveName,
                                        String mixName,
                                        String title,
                                        boolean updateCheck) {
        // The previous final file is deleted synchronously at enqueue time, so no file exists at
        // mixName until the encrypt step finishes.
        FileUtils.deleteFile(mixName);
        String mixMp3 = mixName + ".mixing";
        // mix from wav to mp3
        HashMap<String, Object> mixParams = new RequestParams();
        mixParams.put("key_mp3_name", mp3Name == null ? "" : mp3Name);
        mixParams.put("key_wave_name", waveName == null ? "" : waveName);
        mixParams.put("key_src_name", srcName == null ? "" : srcName);
        mixParams.put("key_mix_name", mixMp3);
        mixParams.put("key_rec_value", magicValues.recValue);
        mixParams.put("key_acc_value", magicValues.accValue);
        mixParams.put("key_echo_reverb_value", magicValues.magicValue);
        mixParams.put("key_eq_value", magicValues.eqValue);
        mixParams.put("key_key_value", magicValues.keyValue);
        mixParams.put("key_channel_strategy", 1);
        mixParams.put("key_adjust_value", magicValues.adjust);
        // With this flag set, mixWavToMp3 deletes the accompaniment WAV it used and the vocal WAV.
        // This happens even when mixing fails.
        mixParams.put("key_delete_src", true);
        Data data = new Data.Builder().putAll(mixParams).build();
        OneTimeWorkRequest mix = new OneTimeWorkRequest.Builder(WavMp3MixWorker.class).setInputData(data).build();

        String mixMma = mixMp3 + ".kuro0";
        // 编码为 mp3
        HashMap<String, Object> encodeParams = new RequestParams();
        encodeParams.put("key_src_name", mixMp3);
        encodeParams.put("key_dst_name", mixMma);
        encodeParams.put("key_delete_src", true); // 删除临时文件
        // Only a title is passed; the encoded mp3 gets no artist.
        encodeParams.put("key_title_name", title == null ? "" : title);
        Data data3 = new Data.Builder().putAll(encodeParams).build();

        OneTimeWorkRequest ct2 = new OneTimeWorkRequest.Builder(Mp3EncodeWorker.class).setInputData(data3).build();

        // encrypt
        HashMap<String, Object> encryptParams = new RequestParams();
        encryptParams.put("key_src_name", mixMma);
        encryptParams.put("key_dst_name", mixName == null ? "" : mixName);
        encryptParams.put("key_delete_src", true); // 删除临时文件
        encryptParams.put("key_record_name", recordId == null ? "" : recordId);
        encryptParams.put("key_update_record_info_check", updateCheck);
        Data data4 = new Data.Builder().putAll(encryptParams).build();

        OneTimeWorkRequest encrypt = new OneTimeWorkRequest.Builder(EncryptWorker.class).setInputData(data4).build();

        WorkManagerImpl.getInstance(HeroApplication.instance)
                .beginUniqueWork(currentId, ExistingWorkPolicy.REPLACE, mix)
                .then(ct2)
                .then(encrypt)
                .enqueue();

    }

    /**
     * Queues the mix chain under recordId + "_u4". It passes no accompaniment or source path, so
     * both reach the mix step as empty strings, and updateCheck is false. Missing magic values are
     * created and stored back on recordData.
     */
    public static void enqueueMixByRecordData(final RecordData recordData) {
        final String workName = buildMp3Name(recordData.recordId);
        final String recordId = recordData.recordId;
        if (recordData.magicValues == null) {
            recordData.magicValues = new RecordMagicValues();
        }
        enqueueMixWorker(recordId, recordData.magicValues, workName, null, null,
                recordData.getWavePath(),
                recordData.getFilePath(278),
                recordData.songName,
                false);
    }

    /**
     * Queues the mix chain under recordId + "_u0". Because that name differs from the "_u4" used
     * by enqueueMixByRecordData, both chains for one record can run side by side. recordCode is
     * passed as srcName, the path the mix step decrypts from when basePath + "mp3_mix" does not
     * exist. The check data is updated after encryption.
     */
    public static void enqueueMixAndUpload(final RecordData recordData, final String recordCode) {
        String workName = buildVocalName(recordData.recordId);
        String recordId = recordData.recordId;
        if (recordData.magicValues == null) {
            recordData.magicValues = new RecordMagicValues();
        }
        RecordMagicValues magicValues = recordData.magicValues;
        // With magic enabled, a clone is changed so that recordData.magicValues stays intact.
        // Accompaniment level, EQ, echo/reverb and key are zeroed, while the vocal level and the
        // adjustment are kept; an accValue of 0 silences the accompaniment in the mix.
        if (recordData.isMagicEnabled()) {
            magicValues = magicValues.clone();
            magicValues.accValue = 0F;
            magicValues.eqValue = 0;
            magicValues.magicValue = 0F;
            magicValues.keyValue = 0;
        }
        enqueueMixWorker(recordId, magicValues, workName, recordCode,
                recordData.getBasePath() + "mp3_mix",
                recordData.getWavePath(),
                recordData.getMixPath(),
                recordData.songName,
                true);
    }

    /**
     * The encode-and-encrypt chain of enqueueMp3Worker for a re-saved recording (the playback page's
     * overwrite). The encode option is not read: Mp3EncodeWorker takes no option, and the mp3 gets no
     * title.
     */
    public static void enqueueMp3Chain(String currentId, String srcName, String dstName, int encodeOption) {
        enqueueMp3Worker(currentId, srcName, dstName, null);
    }

    /**
     * Two-step chain: encode, then encrypt. For dstName "/r/a.mp3" the encoder writes
     * "/r/a.mp3.kuro0", and encrypt turns that into "/r/a.mp3". The encode step keeps the source
     * WAV (delete flag false), and encrypt deletes it only after it succeeds, so the WAV survives
     * a failure at either step.
     */
    public static void enqueueMp3Worker(String currentId, String srcName, String dstName, String title) {
        FileUtils.deleteFile(dstName);
        String tempName = dstName + ".kuro0";
        // 编码为 mp3
        HashMap<String, Object> encodeParams = new RequestParams();
        encodeParams.put("key_src_name", srcName == null ? "" : srcName);
        encodeParams.put("key_dst_name", tempName);
        encodeParams.put("key_delete_src", false);
        encodeParams.put("key_title_name", title == null ? "" : title);
        Data data3 = new Data.Builder().putAll(encodeParams).build();

        OneTimeWorkRequest ct2 = new OneTimeWorkRequest.Builder(Mp3EncodeWorker.class).setInputData(data3).build();

        // encrypt
        HashMap<String, Object> encryptParams = new RequestParams();
        encryptParams.put("key_src_name", tempName);
        encryptParams.put("key_dst_name", dstName == null ? "" : dstName);
        encryptParams.put("key_delete_name", srcName == null ? "" : srcName); // 删除源文件
        encryptParams.put("key_delete_src", true); // 删除临时文件
        Data data4 = new Data.Builder().putAll(encryptParams).build();

        OneTimeWorkRequest encrypt = new OneTimeWorkRequest.Builder(EncryptWorker.class).setInputData(data4).build();

        WorkManagerImpl.getInstance(HeroApplication.instance)
                .beginUniqueWork(currentId, ExistingWorkPolicy.REPLACE, ct2)
                .then(encrypt)
                .enqueue();
    }

    /*------------------------------------------------------------------------------------------*/
    // 取消该名称的唯一任务
    public static void delete(String fileName) {
        // Only cancels the unique work chain with this name; no file is touched.
        WorkManagerImpl.getInstance(HeroApplication.instance).cancelUniqueWork(fileName);
    }

    /**
     * Cancels the chains under all four per-record suffixes (_u1, _u0, _u3, _u4).
     */
    public static void deleteAudioFiles(String recordId) {
        delete(buildAccName(recordId));
        delete(buildVocalName(recordId));
        delete(buildMixName(recordId));
        delete(buildMp3Name(recordId));
    }

    /**
     * Work names are the record id plus a fixed suffix; for example, "r7" becomes "r7_u0".
     */
    public static String buildVocalName(String recordId) {
        return recordId + "_u0";
    }

    public static String buildMixName(String recordId) {
        return recordId + "_u3";
    }

    public static String buildAccName(String recordId) {
        return recordId + "_u1";
    }

    public static String buildMp3Name(String recordId) {
        return recordId + "_u4";
    }

    /**
     * Picks the accompaniment in this order: accName if it exists; otherwise srcName decrypted
     * into accName; otherwise the vocal file itself. It then scales the levels and mixes into
     * mixed. The result is AudioFileUtils.mixWavToMp3's boolean, or false when decryption fails.
     */
    public static boolean mixWavToMp3(String accName,
                                      String vocalName,
                                      boolean deleteSrc,
                                      String srcName,
                                      String mixed,
                                      float recValue,
                                      float accValue,
                                      float magicValue,
                                      int eqValue,
                                      int keyValue,
                                      int channelStrategy,
                                      long adjustValue) {
        // 结束时需要删除的伴奏文件
        String usedAccName = accName;
        try {
            long start = System.currentTimeMillis();
            Logger2.logDebug(TAG, "WavMp3MixWorker mp3Name: " + srcName);
            Logger2.logDebug(TAG, "WavMp3MixWorker accName: " + accName);
            Logger2.logDebug(TAG, "WavMp3MixWorker vocalName: " + vocalName);
            Logger2.logDebug(TAG, "WavMp3MixWorker mixName: " + mixed);
            Logger2.logDebug(TAG, "WavMp3MixWorker recValue: " + recValue);
            Logger2.logDebug(TAG, "WavMp3MixWorker accValue: " + accValue);
            Logger2.logDebug(TAG, "WavMp3MixWorker magicValue: " + magicValue);
            Logger2.logDebug(TAG, "WavMp3MixWorker eq: " + eqValue);
            Logger2.logDebug(TAG, "WavMp3MixWorker keyValue: " + keyValue);
            Logger2.logDebug(TAG, "WavMp3MixWorker channelStrategy: " + channelStrategy);
            Logger2.logDebug(TAG, "WavMp3MixWorker adjust: " + adjustValue);
            Utils.ensureFile(mixed);
            // 伴奏不存在时从源文件解密；源文件也不存在时用人声文件代替伴奏
            String mixAccName = vocalName;
            if (FileUtils.fileExists(accName)) {
                mixAccName = accName;
            } else if (FileUtils.fileExists(srcName)) {
                // A failed decryption returns false. The finally block still runs, and with
                // deleteSrc it removes accName and the vocal WAV.
                boolean decrypted = AudioFileUtils.decryptFile(srcName, accName);
                if (!decrypted) {
                    return false;
                }
                mixAccName = accName;
            }
            // Levels are normalised against their defaults: recValue 1.5 becomes 1.0 and 3.0
            // becomes 2.0, while accValue is divided by 1.0 and stays unchanged.
            recValue = recValue / 1.5F;
            accValue = accValue / 1.0F;
            // usedAccName is updated just before mixing so the finally block deletes the file
            // actually used. When the vocal was used as the accompaniment, both deletions target
            // the same path.
            usedAccName = mixAccName;
            boolean hasEncoded = AudioFileUtils.mixWavToMp3(vocalName, mixAccName, mixed, magicValue, recValue, accValue, adjustValue, keyValue, 1);
            if (hasEncoded) {
                Logger2.logDebug(TAG, "WavMp3MixWorker[" + mixed + "]took: " + (System.currentTimeMillis() - start));
            }
            return hasEncoded;
        } finally {
            if (deleteSrc) {
                synchronized (RecorderWorker.class) {
                    FileUtils.deleteFile(usedAccName);
                    FileUtils.deleteFile(vocalName);
                }
            }
        }
    }

    /**
     * Builds the decode list for a song's accompaniment and starts it. No-id songs and
     * YOUTUBE_SHARE songs are skipped, as are shareable songs that are not downloaded.
     * Non-shareable songs decode their mp3 directly (kind 0); shareable ones merge the song file
     * first (kind 3). The format argument only feeds the strategy test, while task.format is
     * always the channel type.
     */
    public static void queueConvert(KSongInfo songInfo, int format) {
        if (SongFileUtils.isNoIdSong(songInfo)) {
            return;
        }

        if (songInfo.getInternalSongType() == SongType.YOUTUBE_SHARE) {
            return;
        }

        ArrayList<ConvertTask> taskList = new ArrayList<>();
        int channelType = songInfo.getSongChannelType();
        if (!RecordUtils.isYoutubeShareable(songInfo)) {
            String srcPath = songInfo.getMp3AbsolutePath();
            String dstPath = KuroAppUtils.getPlayWavTempPath();
            ConvertTask task = new ConvertTask(0, srcPath, dstPath);
            task.format = channelType;
            taskList.add(task);
        }
        else {
            if (!SongUtil.INSTANCE.isYoutubeDownloaded(songInfo)) {
                return;
            }
            // 特殊处理伴奏
            String srcPath = SongFileUtils.getSongFileName(songInfo);
            String dstPath = KuroAppUtils.getPlayWavTempPath();
            ConvertTask task = new ConvertTask(3, srcPath, dstPath);
            task.format = channelType;
            int strategy = 1;
            // Only the low four bits of format are tested. task.strategy is set only inside this
            // branch; otherwise it stays 0 and the decoder's mode is left as is.
            if ((format & 0xf) <= 0 && 1 == songInfo.getYoutubeSongType()) {
                if (SongUtil.INSTANCE.isYoutubeDownloaded(songInfo)) {
                    channelType = songInfo.getSongChannelType();
                    // Channel types 1, 3 and 4 give strategy 2; any other channel type keeps 1.
                    if (channelType == 1 || channelType == 3 || channelType == 4) {
                        strategy = 2;
                    }
                }
                task.strategy = strategy;
            }
            taskList.add(task);
        }
        // 开始解码伴奏
        startAccompanyDecode(taskList);
    }

    /**
     * Replaces any running decode with the given tasks. An empty or absent list only clears
     * decoding and returns without cancelling the current pipeline. Tasks with an unknown kind add
     * no stream, so a list made only of those completes at once and clears decoding.
     */
    public static void startAccompanyDecode(List<ConvertTask> tasks) {
        if (Utils.isEmptyList(tasks)) {
            decoding = false;
            return;
        }
        // Cancellation and marking happen under lock so onComplete and onError of the old pipeline
        // see a consistent state.
        synchronized (lock) {
            // 标记正在执行中
            decoding = true;
            // 取消上一个任务
            if (subscription != null) {
                subscription.cancel();
                subscription = null;
            }
        }
        List<Flowable<Integer>> list = new ArrayList<>();
        for (ConvertTask task : tasks) {
            switch (task.kind) {
                case 0: // 直接解码
                {
                    Mp3DecodeTask decodeTask = new Mp3DecodeTask(task.srcPath, task.dstPath);
                    decodeTask.setStatus(task.format);
                    list.add(decodeTask.decodeProgress());
                } break;
                case 1: // 解密文件
                {
                    // Emits a single 100 once decryptFile returns; its boolean result is not
                    // checked.
                    Flowable<Integer> decryptPub = Flowable.just(task)
                            .map(new Function<ConvertTask, Integer>() {
                                @Override
                                public Integer apply(ConvertTask convertTask) {
                                    AudioFileUtils.decryptFile(convertTask.srcPath, convertTask.dstPath);
                                    return 100;
                                }
                            });

                    list.add(decryptPub);
                } break;
                case 2: // 直接复制文件
                {
                    // Emits a single 100 after the copy; an exception from copyFile reaches
                    // onError.
                    Flowable<Integer> copyPub = Flowable.just(task)
                            .map(new Function<ConvertTask, Integer>() {
                                @Override
                                public Integer apply(ConvertTask convertTask) throws Exception {
                                    FileUtils.copyFile(convertTask.srcPath, convertTask.dstPath);
                                    return 100;
                                }
                            });
                    list.add(copyPub);
                } break;
                case 3: // 先处理到临时文件，再解码
                {
                    // Maybe.map is lazy, so the merge runs only when the pipeline is subscribed.
                    // The merge also rewrites the task's srcPath to the temp mp3 path.
                    Maybe<ConvertTask> zipTask = Maybe.just(task)
                            .map(new Function<ConvertTask, ConvertTask>() {
                                @Override
                                public ConvertTask apply(ConvertTask convertTask) {
                                    String dstPath = KuroAppUtils.getPlayMp3TempPath();
                                    TitleUtils.mergeFiles(convertTask.srcPath, dstPath);
                                    convertTask.srcPath = dstPath;
                                    return convertTask;
                                }
                            });
                    Flowable<Integer> unzipPub = zipTask.flatMapPublisher(new Function<ConvertTask, Flowable<Integer>>() {
                        @Override
                        public Flowable<Integer> apply(ConvertTask convertTask) {
                            Mp3DecodeTask decodeTask = new Mp3DecodeTask(convertTask.srcPath, convertTask.dstPath);
                            decodeTask.setStatus(convertTask.format);
                            int strategy = convertTask.strategy;
                            // Only 1 and 2 are passed to the decoder's mode; 0 or any other value
                            // leaves the decoder default.
                            if (strategy == 1 || strategy == 2) {
                                decodeTask.mode = strategy;
                            }
                            return decodeTask.decodeProgress();
                        }
                    });

                    list.add(unzipPub);
                } break;
                default:
                    break;
            }
        }

        // The identity flatMap merges all task streams and subscribes to them concurrently, so
        // progress values from different tasks interleave. subscribeOn moves the subscription, and
        // with it the merge and copy work, onto the computation scheduler.
        Flowable.fromIterable(list)
                .flatMap(new Function<Flowable<Integer>, Flowable<Integer>>() {
                    @Override
                    public Flowable<Integer> apply(Flowable<Integer> publisher) {
                        return publisher;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .subscribe(new Subscriber<Integer>() {
                    // This pipeline's own subscription, compared with the shared static field so
                    // that a replaced pipeline never clears the state of its successor.
                    private Subscription own;

                    @Override
                    public void onSubscribe(Subscription s) {
                        synchronized (lock) {
                            Logger2.logInfo(TAG, "decodeAccompanyStart onSubscribe: ");
                            own = s;
                            subscription = s;
                            // One item is requested here and one more per onNext, so progress is
                            // pulled one value at a time.
                            s.request(1L);
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // This pipeline's own subscription is used. Once it is cancelled, further
                        // requests have no effect.
                        Subscription current = own;
                        if (current != null) {
                            current.request(1L);
                        }
                    }

                    @Override
                    public void onError(final Throwable t) {
                        synchronized (lock) {
                            Logger2.logError(TAG, "decodeAccompanyStart onError: " + t);
                            // Only the pipeline still registered resets the state. For example, if
                            // pipeline A was replaced by B and A still reports an error,
                            // subscription equals B, and decoding stays true for B.
                            if (subscription == own) {
                                subscription = null;
                                decoding = false;
                            }
                            // Wakes any thread blocked in lock.wait(), whichever pipeline ended.
                            lock.notifyAll();
                        }
                    }

                    @Override
                    public void onComplete() {
                        synchronized (lock) {
                            Logger2.logInfo(TAG, "decodeAccompanyStart onComplete: ");
                            // Same ownership check as in onError: completion of a superseded
                            // pipeline leaves the newer one's subscription and decoding untouched.
                            if (subscription == own) {
                                subscription = null;
                                decoding = false;
                            }
                            lock.notifyAll();
                        }
                    }
                });
    }
}
