/*
 * Prepares the files a record share uploads. It copies or decrypts the mixed audio into the upload
 * temp path and, when asked, the vocal and the extra encrypted record as well, waiting for or
 * re-triggering mixing where a file is missing. An encrypted mix must first pass a check against
 * the record info stored in the database. Each later step runs only while the error code is still
 * 0, so the first failure decides the code. Any nonzero code ends in an ApiException 4007 whose
 * message carries that code, thrown out of the RxJava Action so the chain's error path receives
 * it.
 */
package app.share;

import android.database.Cursor;
import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.SongUtil;
import app.chorus.ConfigOption;
import app.db3.RecordDatabase;
import app.download.RecordManager;
import app.util.KuroAppUtils;
import app.util.GamePrefs;
import check.RecordData;
import check.RecordMagicValues;
import com.daldatia.base.ApiException;
import com.daldatia.utils.RecorderWorker;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;
import io.reactivex.functions.Action;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;

public final class MixFileChecker implements Action {
    public final ShareRecordProxy owner;
    public final ConfigOption extra;
    public final RecordData recordData;

    @Override
    public final void run() {
        try {
            ShareRecordProxy shareRecordProxy = this.owner;
            ConfigOption configOption = this.extra;
            RecordData recordData2 = this.recordData;
            Intrinsics.checkNotNullParameter(shareRecordProxy, "this$0");
            Intrinsics.checkNotNullParameter(configOption, "$extra");
            Intrinsics.checkNotNullParameter(recordData2, "$recordData");
            // Starts true: a record with no stored info blob counts as verified unless the
            // preference read below is set.
            boolean verified = true;
            // Only when the option is on is the record's uploadVocal flag replaced from the stored
            // magic data; with no magic data it becomes false.
            if (configOption.visible) {
                RecordMagicValues magicData = RecordManager.getInstance().getMagicData(recordData2.recordId);
                recordData2.magicValues = magicData;
                recordData2.uploadVocal = magicData != null && true == magicData.uploadVocal;
            }
            // Captured from the option so the vocal step below needs both the option and the
            // record's own flag.
            boolean uploadVocal = configOption.visible;
            Class<RecorderWorker> workerLock = RecorderWorker.class;
            String mixPath = recordData2.getMixPath();
            String mixPathEn = recordData2.getMixFileNameWithExt();
            String uploadMp3TempPath = KuroAppUtils.getUploadMp3TempPath();
            // Clears earlier upload temp files before any of them is written again.
            shareRecordProxy.deleteTempFiles();
            int errorCode;
            // A plain mix file takes priority and is copied as is; the encrypted mix is used only
            // when the plain one is missing.
            if (!FileUtils.fileExists(mixPath)) {
                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 1");
                if (!FileUtils.fileExists(mixPathEn)) {
                    Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 2");
                    String waitPath = recordData2.getMixFileNameWithExt();
                    Intrinsics.checkNotNullExpressionValue(waitPath, "recordData.mixPathEn");
                    // waitForFile gives 0 once the file appears; any other result stays as the
                    // error code if no vocal can be restored.
                    errorCode = shareRecordProxy.waitForFile(waitPath, 90000L);
                    if (errorCode != 0) {
                        Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 4");
                        String rawVocalPath = recordData2.getRawVocalPath();
                        String vocalPathEn = recordData2.getVocalFileName();
                        String vocalPath = recordData2.getVocalPath();
                        boolean vocalRestored;
                        // The RecorderWorker class lock serialises this copy or decrypt with any
                        // other code that locks the same class.
                        synchronized (workerLock) {
                            if (FileUtils.fileExists(rawVocalPath) && FileUtils.copyFileQuietly(rawVocalPath, vocalPath)) {
                                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 5");
                                // Codes 1 and 2 only mark which source restored the vocal; the
                                // second wait below always replaces them.
                                errorCode = 1;
                                vocalRestored = true;
                            } else if (FileUtils.fileExists(vocalPathEn) && AudioFileUtils.decryptFile(vocalPathEn, vocalPath)) {
                                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 6");
                                errorCode = 2;
                                vocalRestored = true;
                            } else {
                                vocalRestored = false;
                            }
                        }
                        if (vocalRestored) {
                            // mix again from the restored vocal and wait for the new file
                            Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 7");
                            RecorderWorker.enqueueMixAndUpload(recordData2, SongUtil.INSTANCE.getPlayPathSimple(recordData2, shareRecordProxy.repository));
                            String remixPath = recordData2.getMixFileNameWithExt();
                            Intrinsics.checkNotNullExpressionValue(remixPath, "recordData.mixPathEn");
                            errorCode = shareRecordProxy.waitForFile(remixPath, 90000L);
                        }
                    }
                } else {
                    errorCode = 0;
                }
                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 8");
                // Only an existing encrypted mix reaches verification; code 3 means the stored
                // record info did not pass, code 4 that decrypting the mix failed.
                if (errorCode == 0) {
                    RecordManager instance = RecordManager.getInstance();
                    String recordId = recordData2.recordId;
                    RecordDatabase database = instance.database;
                    byte[] infoBlob = null;
                    // Reads column 1 of the first matching check row under the database lock; a
                    // null or empty record id skips the query and leaves the blob null.
                    synchronized (database.lock) {
                        if (recordId != null && recordId.length() > 0) {
                            Cursor cursor = null;
                            try {
                                cursor = database.dbHelper.getReadableDatabase().rawQuery(
                                        "select * from TABLE_RECORD_INFO_CHECK where f1=?", new String[]{recordId});
                                if (cursor != null && cursor.getCount() >= 1) {
                                    if (cursor.moveToFirst()) {
                                        infoBlob = cursor.getBlob(1);
                                    }
                                    database.dbHelper.close();
                                }
                            } catch (Exception ignored) {
                                // keeps what was read before the failure
                            } finally {
                                // The cursor is closed even when the query throws.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                    // Worked cases: a blob that decrypts to text checkRecInfo accepts gives true;
                    // a blob that decrypts to nothing, or to text that fails or throws, gives
                    // false; no blob gives false only when the preference is set.
                    if (infoBlob != null && infoBlob.length != 0) {
                        byte[] decrypt = KCryptor.decrypt(infoBlob);
                        if (decrypt == null || decrypt.length == 0) {
                            verified = false;
                        }
                        if (verified) {
                            try {
                                Intrinsics.checkNotNullExpressionValue(decrypt, "bytes");
                                Charset charset = StandardCharsets.UTF_8;
                                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                                verified = recordData2.checkRecInfo(new String(decrypt, charset));
                            } catch (Exception e) {
                                e.printStackTrace();
                                verified = false;
                            }
                        } else {
                            verified = false;
                        }
                    } else if (GamePrefs.getBoolean2("KURO_OK_CHECK_OLD_RECORD_INFO", false)) {
                        verified = false;
                    }
                    if (verified) {
                        if (!AudioFileUtils.decryptFile(mixPathEn, uploadMp3TempPath)) {
                            errorCode = 4;
                        }
                    } else {
                        errorCode = 3;
                    }
                }
            } else {
                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 9");
                synchronized (workerLock) {
                    // A failed copy of the plain mix gives code 5; success leaves 0.
                    errorCode = !FileUtils.copyFileQuietly(mixPath, uploadMp3TempPath) ? 5 : 0;
                }
            }
            // An existing encrypted vocal is decrypted (6 on failure); otherwise a raw vocal leads
            // to a wait of up to 60 s for the encrypted one (7 if the later decrypt fails); with
            // neither file, code 8.
            if (errorCode == 0 && uploadVocal && recordData2.uploadVocal) {
                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 101");
                String vocalPathEn = recordData2.getVocalFileName();
                String uploadRecTempPath = KuroAppUtils.getUploadRecTempPath();
                if (FileUtils.fileExists(vocalPathEn)) {
                    Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 102");
                    if (!AudioFileUtils.decryptFile(vocalPathEn, uploadRecTempPath)) {
                        errorCode = 6;
                    }
                } else if (FileUtils.fileExists(recordData2.getRawVocalPath())) {
                    Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 103");
                    String waitPath = recordData2.getVocalFileName();
                    Intrinsics.checkNotNullExpressionValue(waitPath, "recordData.vocalPathEn");
                    // A nonzero wait result becomes the error code and skips the decrypt.
                    errorCode = shareRecordProxy.waitForFile(waitPath, 60000L);
                    if (errorCode == 0 && !AudioFileUtils.decryptFile(vocalPathEn, uploadRecTempPath)) {
                        errorCode = 7;
                    }
                } else {
                    Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 104");
                    errorCode = 8;
                }
            }
            // The extra encrypted record gets 15 s to appear; if it is still missing and an
            // encrypted vocal exists, the vocal is decrypted, a new mix is queued and a further 16
            // s wait decides the code.
            if (errorCode == 0 && recordData2.hasEncRecord()) {
                Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 201");
                String src = recordData2.getFilePath(278);
                String uploadEncRecTempPath = KuroAppUtils.getUploadEncRecTempPath();
                if (!FileUtils.fileExists(src)) {
                    Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 202");
                    Intrinsics.checkNotNullExpressionValue(src, "src");
                    errorCode = shareRecordProxy.waitForFile(src, 15000L);
                }
                // errorCode is 0 on entering this block, so here it can only be nonzero from the
                // 15 s wait.
                if (errorCode != 0) {
                    Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 203");
                    if (FileUtils.fileExists(recordData2.getVocalFileName())) {
                        Logger2.logInfo("ShareRecordProxy", "checkMixEnFile: 204");
                        // The decrypt result is not checked; the wait that follows alone decides
                        // the code.
                        AudioFileUtils.decryptFile(recordData2.getVocalFileName(), recordData2.getVocalPath());
                        RecorderWorker.enqueueMixByRecordData(recordData2);
                        Intrinsics.checkNotNullExpressionValue(src, "src");
                        errorCode = shareRecordProxy.waitForFile(src, 16000L);
                    }
                }
                if (errorCode == 0 && !AudioFileUtils.decryptFile(src, uploadEncRecTempPath)) {
                    errorCode = 9;
                }
            }
            // Example: a failed plain-mix copy gives the warning_message_09 text followed by ":5";
            // only code 3 uses the rec_no_complete_no_share text.
            if (errorCode != 0) {
                int messageId;
                if (errorCode == 3) {
                    messageId = R.string.rec_no_complete_no_share;
                } else {
                    messageId = R.string.warning_message_09;
                }
                throw new ApiException(4007, HeroApplication.instance.getString(messageId) + ':' + errorCode);
            }
        } catch (Throwable thrown) {
            // Catches everything, the ApiException above included; the helper's return type lets
            // this read as a throw, though the call itself never returns.
            throw rethrow(thrown);
        }
    }

    public MixFileChecker(ShareRecordProxy shareRecordProxy, ConfigOption configOption, RecordData recordData) {
        this.owner = shareRecordProxy;
        this.extra = configOption;
        this.recordData = recordData;
    }

    // passes any throwable on without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no throws clause is needed even for checked throwables.
        throw (T) thrown;
    }
}
