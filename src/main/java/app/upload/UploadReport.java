/*
 * Holds a list of download tasks and a list of upload url responses, and answers two queries over
 * them. totalFor sums bytesDownloaded over tasks whose url equals key and whose extra equals
 * context, giving 0 when none match. joinUploadUrls joins with "|", in list order, the url of each
 * response for the given upload url that has a non-empty url.
 */
package app.upload;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.chorus.DownloadTask2;
import app.chorus.UploadUrlResponse;

import java.util.ArrayList;
import java.util.List;

public final class UploadReport {
    public final List<DownloadTask2> infos;
    public final List<UploadUrlResponse> results;
    public UploadReport(List<DownloadTask2> info, List<? extends UploadUrlResponse> result) {
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(result, "result");
        infos = info;
        // The result list is kept as given and cast, not copied.
        results = (List<UploadUrlResponse>) result;
    }
    public final long totalFor(String key, Object context) {
        Intrinsics.checkNotNullParameter(key, "key");
        ArrayList<DownloadTask2> matching = new ArrayList<>();
        for (DownloadTask2 it : infos) {
            if (Intrinsics.areEqual(it.url, key) && Intrinsics.areEqual(it.extra, context)) {
                matching.add(it);
            }
        }
        long total = 0L;
        for (DownloadTask2 it : matching) {
            total += it.bytesDownloaded;
        }
        return total;
    }
    public final String joinUploadUrls(final String bucket){
        ArrayList<UploadUrlResponse> matching = new ArrayList<>();
        for (UploadUrlResponse it : results) {
            // only entries for this upload url that already have a url
            if (Intrinsics.areEqual(it.mUploadUrl, bucket) && !(it.mUrl == null || it.mUrl.length() == 0)) {
                matching.add(it);
            }
        }
        // A limit of -1 means no truncation. For example, urls a and b give "a|b", and no matches
        // give "".
        return CollectionsKt.joinToString(matching, "|", "", "", -1, "...", UrlExtractor.INSTANCE);
    }
}
