/*
 * Turns the list of upload answers into the add-record request and returns the server call for it.
 * UploadRecordFlow applies it in flatMapObservable once every file task has been uploaded and the
 * answers gathered into one list. apply copies and URL-encodes fields from recordData into the
 * RecordUploadInfo it was built with and derives the chorus, mix, piece and track flags. It then
 * reads URLs and sizes for each upload type from an UploadReport built from the task list and the
 * answers. The filled request goes to the proxy's repository, and the repository's Observable
 * becomes the function's result.
 */
package app.share;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.audio3.SongFileUtils;
import app.audio3.Utils;
import app.chorus.AddRecordResult;
import app.chorus.RecordUploadInfo;
import app.upload.UploadReport;
import app.util.ApiUrls;
import check.Attachment;
import check.RecordData;
import com.daldatia.network.AppUtils;

import java.util.List;

/**
 * Fills the RecordUploadInfo request from the record data and the uploaded file list, then returns the
 * add-record call from the repository.
 */
public final class RecordAddFunction implements Function {
    public final RecordData recordData;
    /**
     * The request object shared with UploadRecordFlow; apply writes into this same instance rather
     * than building a new one.
     */
    public final RecordUploadInfo param;
    public final ShareRecordProxy outer;
    /**
     * The same list instance UploadRecordFlow hands to LoginStatusCallback and UploadRecordTask;
     * here it is paired with the upload answers to build the UploadReport.
     */
    public final List uploadList;
    /**
     * UploadRecordFlow reads this from configOption.version; it is parsed here into the numeric
     * userId.
     */
    public final String loginId;

    @Override
    public final Object apply(Object object) {
        ShareRecordProxy shareRecordProxy = this.outer;
        RecordUploadInfo songInfo = this.param;
        RecordData recordData = this.recordData;
        List list = this.uploadList;
        // The emitted value is the list that toList gathered from the per-file uploads, one
        // element per uploaded task.
        List uploadedFiles = (List) object;
        String loginId = this.loginId;
        // The same RecordUploadInfo instance is mutated in place, so every field set here is what
        // addRecord sends.
        songInfo.albumId = 0;
        songInfo.songTime = recordData.songTime;
        songInfo.songName = AppUtils.urlEncode(recordData.songName);
        songInfo.songId = Utils.parseIntOrZero(recordData.getSongId());
        // A zero songId is sent as -1 instead, so zero never goes out as a song id.
        if (songInfo.songId == 0) {
            songInfo.songId = -1;
        }
        songInfo.userId = Utils.parseIntOrZero(loginId);
        songInfo.volumStr = AppUtils.urlEncode("0.000000|0.000000|1.000000|1.000000");
        songInfo.score = recordData.getScore();
        songInfo.singer = AppUtils.urlEncode(recordData.singer);
        songInfo.album = "";
        songInfo.recType = recordData.recType;
        songInfo.chorusId = recordData.chorusId;
        songInfo.coudBackup = 0;
        songInfo.lrcType = recordData.lrcType;
        // shareContent is encoded in place, so running this function twice on one RecordUploadInfo would
        // encode it twice.
        songInfo.shareContent = AppUtils.urlEncode(songInfo.shareContent);
        songInfo.showChorusPhoto = 1;
        songInfo.edit = recordData.edited ? 1 : 0;
        songInfo.accompaniment = String.valueOf(recordData.accompaniment);
        songInfo.recordVersion = "0";
        songInfo.newScoreStr = AppUtils.urlEncode(recordData.newScoreStr);
        songInfo.isUseScoremapping = "1";
        songInfo.recordVolumeValue = AppUtils.urlEncode(recordData.recordVolumeValue);
        songInfo.newVersion = recordData.newVersion;
        songInfo.skillDetail = AppUtils.urlEncode(recordData.skillDetail);
        int chorusPart = recordData.chorusPart;
        int enabledFlag = 1;
        int mixSong = 0;
        // Parts 6 and 12 map to 1, parts 7 and 11 to 2, anything else to 0
        songInfo.chorusChooseLrc = chorusPart != 6 ? (chorusPart == 7 || chorusPart == 11) ? 2 : (chorusPart == 12 ? 1 : 0) : 1;
        // mixSong is written only when mixMode is 1; otherwise the field keeps whatever value
        // RecordUploadInfo already had.
        if (recordData.mixMode == 1) {
            int effectFlags = recordData.effectFlags;
            int[] mixFlags = new int[]{4};
            // mixSong is 1 when Utils.hasFlags reports flag 4 in effectFlags; otherwise it is 1
            // only if a mix track exists, and 0 if not.
            mixSong = Utils.hasFlags(effectFlags, mixFlags) ? 1 : (recordData.hasMixTrack() ? enabledFlag : 0);
            songInfo.mixSong = mixSong;
        }
        songInfo.isPieceSong = recordData.isPieceSong() ? 1 : 0;
        if (recordData.isPieceSong()) {
            int endMs = -1;
            Attachment attachment = recordData.pieceRange;
            // Piece bounds are milliseconds scaled to seconds, so a start of 15000 ms becomes
            // 15.0; with no pieceRange the value is -1 * 0.001, that is -0.001.
            songInfo.youtubeStartTime = (float)(attachment != null ? attachment.getStartMs() : -1) * 0.001f;
            Attachment attachment2 = recordData.pieceRange;
            if (attachment2 != null) {
                endMs = attachment2.getEndMs();
            }
            // The end bound follows the same rule, so a missing pieceRange sends -0.001 for both
            // bounds.
            songInfo.youtubeEndTime = (float)endMs * 0.001f;
        }
        // isDoubleTrack is set to 1 only when both checks pass; otherwise it keeps the value it
        // already had.
        if (recordData.isTrackSplit() && recordData.hasSecondTrack()) {
            songInfo.isDoubleTrack = enabledFlag;
        }
        // The report pairs the task list with the upload answers, and each URL field below is its
        // joined result for one upload type.
        UploadReport uploadReport = new UploadReport(list, uploadedFiles);
        String recordType = ApiUrls.UPLOAD_RECORD;
        songInfo.recordUrl = uploadReport.joinUploadUrls(recordType);
        String imgType = ApiUrls.UPLOAD_RECORD_IMG;
        songInfo.imgUrl = uploadReport.joinUploadUrls(imgType);
        String toneType = ApiUrls.UPLOAD_RECORD_TONE;
        songInfo.toneUrl = uploadReport.joinUploadUrls(toneType);
        String accapellaType = ApiUrls.UPLOAD_RECORD_ACCAPELLA;
        songInfo.accapellaUrl = uploadReport.joinUploadUrls(accapellaType);
        String volumType = ApiUrls.UPLOAD_RECORD_VOLUM;
        songInfo.volumUrl = uploadReport.joinUploadUrls(volumType);
        String perwordScoreType = ApiUrls.UPLOAD_RECORD_PERWORDSCORE;
        songInfo.perwordscoreUrl = uploadReport.joinUploadUrls(perwordScoreType);
        String perwordToneType = ApiUrls.UPLOAD_RECORD_PERWORDTONE;
        songInfo.perwordtoneUrl = uploadReport.joinUploadUrls(perwordToneType);
        String allScoreType = ApiUrls.UPLOAD_RECORD_ALLSCORE;
        songInfo.allscoreUrl = uploadReport.joinUploadUrls(allScoreType);
        String lineScoreType = ApiUrls.UPLOAD_RECORD_LINESCORE;
        songInfo.linescoreUrl = uploadReport.joinUploadUrls(lineScoreType);
        String lRC = ApiUrls.UPLOAD_RECORD_LRC;
        songInfo.lrcUrl = uploadReport.joinUploadUrls(lRC);
        String keyType = ApiUrls.UPLOAD_RECORD_KEY;
        songInfo.keyUrl = uploadReport.joinUploadUrls(keyType);
        String mvIconType = ApiUrls.UPLOAD_MV_ICON;
        songInfo.mvThumbnailUrl = uploadReport.joinUploadUrls(mvIconType);
        String userMvType = ApiUrls.UPLOAD_USER_MV;
        songInfo.mvUrl = uploadReport.joinUploadUrls(userMvType);
        String engineLogType = ApiUrls.UPLOAD_ENGINE_LOG;
        songInfo.engineLogUrl = uploadReport.joinUploadUrls(engineLogType);
        String lrcSettingType = ApiUrls.UPLOAD_LRC_SETTING_URL;
        songInfo.lrcSettingUrl = uploadReport.joinUploadUrls(lrcSettingType);
        String beautifyType = ApiUrls.UPLOAD_RECORD_BEAUTIFY_ACCAPELLA;
        songInfo.processRecordUrl = uploadReport.joinUploadUrls(beautifyType);
        String recordFileUrl = ApiUrls.UPLOAD_RECORD;
        // Sizes come from the same report, one total per upload type; the second totalFor argument
        // is null for every type except the two engine log totals.
        songInfo.recordUrlSize = uploadReport.totalFor(recordFileUrl, null);
        String toneFileUrl = ApiUrls.UPLOAD_RECORD_TONE;
        songInfo.toneUrlSize = uploadReport.totalFor(toneFileUrl, null);
        String accapellaFileUrl = ApiUrls.UPLOAD_RECORD_ACCAPELLA;
        songInfo.accapellaUrlSize = uploadReport.totalFor(accapellaFileUrl, null);
        String volumFileUrl = ApiUrls.UPLOAD_RECORD_VOLUM;
        songInfo.volumUrlSize = uploadReport.totalFor(volumFileUrl, null);
        String chorusLrcFileUrl = ApiUrls.UPLOAD_RECORD_LRC;
        songInfo.lrcUrlSize = uploadReport.totalFor(chorusLrcFileUrl, null);
        String keyFileUrl = ApiUrls.UPLOAD_RECORD_KEY;
        songInfo.keyUrlSize = uploadReport.totalFor(keyFileUrl, null);
        String userMvFileUrl = ApiUrls.UPLOAD_USER_MV;
        songInfo.mvUrlSize = uploadReport.totalFor(userMvFileUrl, null);
        String mvIconFileUrl = ApiUrls.UPLOAD_MV_ICON;
        songInfo.mvThumbnailUrlSize = uploadReport.totalFor(mvIconFileUrl, null);
        String engineLog = ApiUrls.UPLOAD_ENGINE_LOG;
        // The engine log type is totalled twice, once with 272 and once with 273, into two
        // separate size fields.
        songInfo.engineLogUrlSize1 = uploadReport.totalFor(engineLog, 272);
        String engineLog2 = ApiUrls.UPLOAD_ENGINE_LOG;
        songInfo.engineLogUrlSize2 = uploadReport.totalFor(engineLog2, 273);
        String lrcSettingFileUrl = ApiUrls.UPLOAD_LRC_SETTING_URL;
        songInfo.lrcSettingUrlSize = uploadReport.totalFor(lrcSettingFileUrl, null);
        String beautifyFileUrl = ApiUrls.UPLOAD_RECORD_BEAUTIFY_ACCAPELLA;
        songInfo.processRecordUrlSize = uploadReport.totalFor(beautifyFileUrl, null);
        String lrcString = songInfo.lrcUrl;
        // lrcFlag follows the lyrics URL set above: it is 1 when that URL is non-null and
        // non-empty, and 0 otherwise.
        songInfo.lrcFlag = (int)((lrcString == null || lrcString.length() == 0) ? 0 : 1);
        // The repository's Observable is returned unchanged, so its items and errors reach the
        // doOnNext and doOnError stages that UploadRecordFlow attaches.
        Observable<AddRecordResult> result = shareRecordProxy.repository.addRecord(songInfo);
        return result;
    }

    public RecordAddFunction(ShareRecordProxy shareRecordProxy, String loginId, RecordUploadInfo songInfo, RecordData recordData, List list) {
        this.outer = shareRecordProxy;
        this.loginId = loginId;
        this.param = songInfo;
        this.recordData = recordData;
        this.uploadList = list;
    }
}
