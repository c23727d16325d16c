package app.share;

import android.os.Bundle;

import app.util.ApiUrls;
import app.util.KuroAppUtils;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginMethodHandler;
import com.facebook.login.o_2;
import com.facebook.login.r;

import app.audio3.SongUtil;

import app.chorus.ConfigOption;
import app.chorus.DownloadTask2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import mc.k0_2;
import mc.p0_2;

import check.RecordData;

import xb.e0_2;

/**
 * Holds four captured values and serves both as the Facebook login status listener
 * and as the mapper that builds the list of files to upload for a record.
 */
public final class LoginStatusCallback implements uo.f_2, k0_2.b_2 {
    /**
     * The meaning of the four values depends on which interface method is used. a(Bundle) reads
     * them as logger ref, logger, callback and app id. apply reads them as proxy, record, target
     * list and option.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The fields are only cast when a method is called, so a mismatched argument order fails with
     * a ClassCastException there, not here.
     */
    public LoginStatusCallback(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void a(Bundle bundle) {
        String loggerRef = (String) this.first;
        o_2 logger = (o_2) this.second;
        e0_2 responseCallback = (e0_2) this.third;
        String applicationId = (String) this.fourth;
        r.a_2 companion = r.f_4;
        // A null bundle falls through to the same "no result" path as a bundle with missing
        // fields.
        if (bundle != null) {
            String errorType = bundle.getString("com.facebook.platform.status.ERROR_TYPE");
            String errorDescription = bundle.getString("com.facebook.platform.status.ERROR_DESCRIPTION");
            // An error type alone is enough to fail. The description may be null and is then
            // joined as the text "null".
            if (errorType != null) {
                xb.m_2 exception = new xb.m_2(errorType + ": " + errorDescription);
                // Logging is skipped when rc.a_2.b reports the logger. A throw while logging is
                // handed to rc.a_2.a, so the callback below is still reached.
                if (!rc.a_2.b(logger)) {
                    try {
                        Bundle loggingBundle = o_2.a_2.a(o_2.d, loggerRef);
                        loggingBundle.putString("2_result", LoginClient.Result.Code.ERROR.getLoggingValue());
                        loggingBundle.putString("5_error_message", exception.toString());
                        logger.b.a("fb_mobile_login_status_complete", loggingBundle);
                    } catch (Throwable throwable) {
                        rc.a_2.a(throwable, logger);
                    }
                }
                responseCallback.b(exception);
                return;
            }
            String accessTokenString = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN");
            // A missing expiry becomes the epoch, Date(0), rather than null.
            Date expires = p0_2.o(bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", new Date(0L));
            Collection<String> permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS");
            String signedRequest = bundle.getString("signed request");
            String graphDomain = bundle.getString("graph_domain");
            Date dataAccessExpiration = p0_2.o(bundle, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", new Date(0L));
            String userId = null;
            // The user id can only come from a non-empty signed request. Without one, the check
            // below always takes the "no result" path.
            if (!(signedRequest == null || signedRequest.length() == 0)) {
                userId = LoginMethodHandler.j(signedRequest);
            }
            // A token, at least one permission and a user id are all required. If any is empty, no
            // AccessToken is built and the callback gets a() rather than an error.
            if ((accessTokenString == null || accessTokenString.length() == 0 ? 1 : 0) != 0 || (permissions == null || permissions.isEmpty()) || (userId == null || userId.length() == 0)) {
                logger.a(loggerRef);
                responseCallback.a();
                return;
            }
            AccessToken accessToken = new AccessToken(accessTokenString, applicationId, userId, permissions, null, null, null, expires, null, dataAccessExpiration, graphDomain);
            // The new token is stored before the success is logged and before the callback gets
            // it.
            AccessToken.n0.d(accessToken);
            Profile.j0.a();
            if (!rc.a_2.b(logger)) {
                try {
                    Bundle loggingBundle = o_2.a_2.a(o_2.d, loggerRef);
                    loggingBundle.putString("2_result", LoginClient.Result.Code.SUCCESS.getLoggingValue());
                    logger.b.a("fb_mobile_login_status_complete", loggingBundle);
                } catch (Throwable throwable) {
                    rc.a_2.a(throwable, logger);
                }
            }
            responseCallback.c(accessToken);
            return;
        }
        logger.a(loggerRef);
        responseCallback.a();
    }

    /**
     * Appends the upload tasks for one record to the given list and returns that same list. It is
     * mutated in place, not copied.
     */
    @Override
    public Object apply(Object value) {
        ShareRecordProxy shareRecordProxy = (ShareRecordProxy) this.first;
        RecordData recordData = (RecordData) this.second;
        List list = (List) this.third;
        ConfigOption extra = (ConfigOption) this.fourth;
        // When the record has no own lyric file, the path is taken from the record's files via
        // qp.t_2.O.
        String lrcPath = recordData.hasLrcFile() ? recordData.getFilePath(275) : qp.t_2.O(SongUtil.INSTANCE.getRecordFiles(recordData, shareRecordProxy.repository, null));
        // The order of these add calls is the order of the list. Code reading the list by position
        // depends on it.
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD, KuroAppUtils.getUploadMp3TempPath(), "mp3"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_TONE, recordData.getFilePath(258), "Tone"));
        // The accapella task is still added when the file does not apply, but with a null path.
        // The same holds for the beautified accapella task.
        String uploadRecTempPath = (extra.visible && recordData.hasAccapella) ? KuroAppUtils.getUploadRecTempPath() : null;
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_ACCAPELLA, uploadRecTempPath, "mp3"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_BEAUTIFY_ACCAPELLA, recordData.hasBeautifiedAccapella() ? KuroAppUtils.getUploadEncRecTempPath() : null, "mp3"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_VOLUM, recordData.getFilePath(262), "Volume"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_PERWORDSCORE, recordData.getFilePath(263), "txt"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_PERWORDTONE, recordData.getFilePath(264), "txt"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_ALLSCORE, recordData.getFilePath(265), "txt"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_LINESCORE, recordData.getFilePath(266), "txt"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_KEY, recordData.getFilePath(267), "Key"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_LRC, lrcPath, "lrc"));
        // The cover task uses the option's title as its file path.
        list.add(new DownloadTask2(ApiUrls.UPLOAD_MV_ICON, extra.title, "Cover"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_USER_MV, recordData.getVideoPath(), "mp4"));
        // Both engine logs share one URL. Only extra, 272 or 273, tells them apart, matching the
        // file ids passed to getFilePath.
        DownloadTask2 engineLogTask = new DownloadTask2(ApiUrls.UPLOAD_ENGINE_LOG, recordData.getFilePath(272), "json");
        engineLogTask.extra = 272;
        list.add(engineLogTask);
        DownloadTask2 secondEngineLogTask = new DownloadTask2(ApiUrls.UPLOAD_ENGINE_LOG, recordData.getFilePath(273), "json");
        secondEngineLogTask.extra = 273;
        list.add(secondEngineLogTask);
        list.add(new DownloadTask2(ApiUrls.UPLOAD_LRC_SETTING_URL, recordData.getFilePath(274), "json"));
        // A null tag list adds no image tasks. Each image gets its zero-based position in extra,
        // so three images carry 0, 1 and 2.
        Iterable<String> images = extra.tags;
        if (images != null) {
            // The capacity is only a size hint. A tag list that is not a Collection falls back to
            // 10.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
            int index = 0;
            for (String imagePath : images) {
                int nextIndex = index + 1;
                DownloadTask2 imageTask = new DownloadTask2(ApiUrls.UPLOAD_RECORD_IMG, imagePath, "PlayMVImages");
                imageTask.extra = index;
                arrayList.add(imageTask);
                index = nextIndex;
            }
            list.addAll(arrayList);
        }
        return list;
    }
}
