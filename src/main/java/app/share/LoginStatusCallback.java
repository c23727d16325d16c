/*
 * Builds the ordered list of upload tasks for one record when used as an RxJava mapper. The four
 * constructor values are captured up front and cast inside apply. apply ignores its own input,
 * appends one DownloadTask2 per upload endpoint to the captured list, and returns that same list.
 * Task paths come from the record's files, temporary upload paths, and the option's title and
 * tags.
 */
package app.share;

import app.util.ApiUrls;
import app.util.KuroAppUtils;


import app.audio3.SongUtil;

import app.chorus.ConfigOption;
import app.chorus.DownloadTask2;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;


import check.RecordData;


/**
 * Holds four captured values and serves as the mapper that builds the list of files to upload for
 * a record. (The Facebook login status listener that stood merged here is
 * FacebookLoginStatusListener.)
 */
public final class LoginStatusCallback implements Function {
    /**
     * apply reads the four values as proxy, record, target list and option.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The casts in apply require these to be, in order, a ShareRecordProxy, a RecordData, a
     * mutable List and a ConfigOption. A wrong type fails with ClassCastException only when apply
     * runs.
     */
    public LoginStatusCallback(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object apply(Object value) {
        ShareRecordProxy shareRecordProxy = (ShareRecordProxy) this.first;
        RecordData recordData = (RecordData) this.second;
        List list = (List) this.third;
        ConfigOption extra = (ConfigOption) this.fourth;
        // When the record has no own lyric file, the path is taken from the record's files via
        // CollectionsKt.firstOrNull.
        String lrcPath = recordData.hasLrcFile() ? recordData.getFilePath(275) : CollectionsKt.firstOrNull(SongUtil.INSTANCE.getRecordFiles(recordData, shareRecordProxy.repository, null));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD, KuroAppUtils.getUploadMp3TempPath(), "mp3"));
        list.add(new DownloadTask2(ApiUrls.UPLOAD_RECORD_TONE, recordData.getFilePath(258), "Tone"));
        // The accapella task gets a path only when the option is visible and the record has
        // accapella; otherwise it is added with a null path. The beautified task below follows the
        // same pattern on its own check.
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
        // The two engine log tasks share one endpoint, so each carries in extra the same number it
        // passed to getFilePath to tell them apart.
        DownloadTask2 engineLogTask = new DownloadTask2(ApiUrls.UPLOAD_ENGINE_LOG, recordData.getFilePath(272), "json");
        engineLogTask.extra = 272;
        list.add(engineLogTask);
        DownloadTask2 secondEngineLogTask = new DownloadTask2(ApiUrls.UPLOAD_ENGINE_LOG, recordData.getFilePath(273), "json");
        secondEngineLogTask.extra = 273;
        list.add(secondEngineLogTask);
        list.add(new DownloadTask2(ApiUrls.UPLOAD_LRC_SETTING_URL, recordData.getFilePath(274), "json"));
        Iterable<String> images = extra.tags;
        if (images != null) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(images, 10));
            int index = 0;
            for (String imagePath : images) {
                int nextIndex = index + 1;
                DownloadTask2 imageTask = new DownloadTask2(ApiUrls.UPLOAD_RECORD_IMG, imagePath, "PlayMVImages");
                // Each image task records its tag position in extra, so tags a and b become tasks
                // with extra 0 and 1, appended after all fixed tasks.
                imageTask.extra = index;
                arrayList.add(imageTask);
                index = nextIndex;
            }
            list.addAll(arrayList);
        }
        // The returned list is the captured one, so a second apply on the same instance appends
        // every task again.
        return list;
    }
}
