package com.daldatia.base;

import com.daldatia.network.DownloadResult;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import app.guide.GuideTaskCache;
import app.guide.GuideTaskList;

/**
 * The guide task list's cache merger and the mapper of the download of a signed-in user's head
 * picture to the upload icon path. (A Gson value reader
 * that R8 merged into it stands in MergedLibraryConverter.)
 */
public final class TaskListAdapter implements BiFunction<GuideTaskCache, GuideTaskList, GuideTaskList>, Function<DownloadResult, String> {
    public static final TaskListAdapter INSTANCE = new TaskListAdapter();
    /**
     * Two separate instances of this stateless class, which behave the same.
     */
    public static final TaskListAdapter INSTANCE2 = new TaskListAdapter();

    @Override
    public final GuideTaskList apply(GuideTaskCache guideTaskCache, GuideTaskList guideTaskList) {
        guideTaskList.setTaskCache(guideTaskCache);
        return guideTaskList;
    }

    @Override
    public final String apply(DownloadResult result) {
        if (result.isSuccess()) {
            return CachePaths.INSTANCE.getUploadUserIconPath();
        }
        // A failed download becomes an exception carrying its code and message, which ends the
        // stream; success maps to the upload icon path, where the picture was saved.
        throw new ApiException(compose.runtime.Navigator.errorCode(result), result.getMessage());
    }
}
