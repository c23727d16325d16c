package com.daldatia.base;

import com.daldatia.network.ApiResult;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import app.guide.GuideTaskCache;
import app.guide.GuideTaskList;

/**
 * The guide task list's cache merger and the user icon upload's result mapper. (A Gson value reader
 * that R8 merged into it stands in MergedLibraryConverter.)
 */
public final class TaskListAdapter implements BiFunction<GuideTaskCache, GuideTaskList, GuideTaskList>, Function<ApiResult, String> {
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
    public final String apply(ApiResult result) {
        if (result.isSuccess()) {
            return CachePaths.INSTANCE.getUploadUserIconPath();
        }
        // A failed result becomes an exception carrying the server code and message, which ends
        // the stream; success maps to the upload icon path.
        throw new ApiException(result.code, result.getMessage());
    }
}
