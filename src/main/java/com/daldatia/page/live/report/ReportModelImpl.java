/*
 * Uploads the report photos and then submits the report. Each path becomes an upload task, and
 * every task is uploaded through the repository. The returned URLs are joined with '|' into
 * params.imageUrls, and only then is the report itself sent. The returned Observable does nothing
 * until it is subscribed.
 */
package com.daldatia.page.live.report;

import app.chorus.BaseResponse2;
import app.chorus.DownloadTask2;
import app.chorus.UploadUrlResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.functions.Function;

import app.util.ApiUrls;

public class ReportModelImpl extends ReportInterface.ReportModel {
    @Override
    public Observable<BaseResponse2> requestReport(ReportParams params, List<String> imagePaths) {
        // Created per call and filled inside the map step below.
        List<DownloadTask2> tasks = new ArrayList<>();
        // A null path list fails here, before any stream is built.
        Objects.requireNonNull(imagePaths, "item is null");
        Observable<List<String>> source = Observable.just(imagePaths);
        Function toTasks = new Function() {
            @Override
            public Object apply(Object o) {
                List<String> paths = (List<String>) o;
                for (int i = 0; i < paths.size(); i++) {
                    // Each task targets UPLOAD_BASE_URL with the local path; the third argument is
                    // an empty string.
                    tasks.add(new DownloadTask2(ApiUrls.UPLOAD_BASE_URL, paths.get(i), ""));
                }
                return tasks;
            }
        };
        Observable taskList = source.map(toTasks);
        Function asIterable = new Function() {
            @Override
            public Object apply(Object o) {
                return (List) o;
            }
        };
        // Splits the single task list into one emission per task.
        Observable eachTask = taskList.flatMapIterable(asIterable);
        Function upload = new Function() {
            @Override
            public Object apply(Object o) {
                DownloadTask2 task = (DownloadTask2) o;
                return getRepository().uploadFile(task);
            }
        };
        // flatMap can run the uploads concurrently and emits them in completion order. toList then
        // collects all responses into one list; an empty path list yields an empty list.
        Single uploaded = eachTask.flatMap(upload).toList();
        Function joinUrls = new Function() {
            @Override
            public Object apply(Object o) {
                List<UploadUrlResponse> list = (List<UploadUrlResponse>) o;
                Map<String, String> map = new HashMap<>();
                StringBuilder builder = new StringBuilder();
                for (UploadUrlResponse response : list) {
                    // Only responses whose mUploadUrl equals the upload base are kept. Their URLs
                    // are joined with '|', so u1 and u2 give "u1|u2".
                    if (ApiUrls.UPLOAD_BASE_URL.equals(response.mUploadUrl)) {
                        if (builder.length() > 0)
                            builder.append('|');
                        builder.append(response.mUrl);
                    }
                }
                map.put(ApiUrls.UPLOAD_BASE_URL, builder.toString());
                return map;
            }
        };
        Single urlMap = uploaded.map(joinUrls);
        Function submit = new Function() {
            @Override
            public Object apply(Object o) {
                Map<String, String> stringStringMap = (Map<String, String>) o;
                // Writes the joined string into the caller's params object before submitting; with
                // no photos it is an empty string.
                params.imageUrls = stringStringMap.get(ApiUrls.UPLOAD_BASE_URL);
                return getRepository().submitReport(params);
            }
        };
        return urlMap.flatMapObservable(submit);
    }
}
