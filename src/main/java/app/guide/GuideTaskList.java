/*
 * Gson response with the guide tasks, an icon prefix, a task URL and two flags sent as integers,
 * where only 1 means true. It also carries a transient GuideTaskCache attached after loading,
 * which GuideTask reads to record shown hints. getFirstIncompleteTask returns the first task not
 * yet claimed.
 */
package app.guide;

import util.ObjectPrinter;

import android.support.v4.media.StringBuilderFactory;


import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import app.chorus.BaseResponse2;

import java.util.List;

public final class GuideTaskList extends BaseResponse2 {

    /**
     * null or any value other than 1 makes isAllFinished false.
     */
    @SerializedName(value = "a")
    private Integer _allFinished;
    @SerializedName(value = "d")
    private List<GuideTask> list;
    @SerializedName(value = "h")
    private String iconPrefix;
    /**
     * Has no SerializedName, so Gson maps it from the JSON key taskUrl.
     */
    private String taskUrl;
    @SerializedName(value = "hasCompleteTask")
    private Integer _hasCompleteTask;

    public final boolean isAllFinished() {
        return  _allFinished != null && 1 == _allFinished.intValue();
    }

    public final boolean isHasCompleteTask() {
        return _hasCompleteTask != null && 1 == _hasCompleteTask.intValue();
    }

    /**
     * transient keeps it out of Gson and Java serialization, and it is left out of equals and
     * hashCode. It is null until setTaskCache is called.
     */
    private transient GuideTaskCache taskCache;

    public final String getIconPrefix() {
        return iconPrefix;
    }

    public final GuideTask getFirstIncompleteTask() {
        List<GuideTask> tasks = list;
        if (tasks == null)
            return null;

        for (GuideTask task : tasks) {
            // States 0 (not done) and 1 (reward claimable) count as incomplete. For states [2, 1,
            // 0] the second task is returned, and a list of all 2s gives null.
            if (task.getState() < 2)
                return task;
        }
        return null;
    }

    public final List<GuideTask> getList() {
        return list;
    }

    public final GuideTaskCache getTaskCache() {
        return taskCache;
    }

    public final String getTaskUrl() {
        return taskUrl;
    }

    public final void setTaskCache(GuideTaskCache guideTaskCache) {
        taskCache = guideTaskCache;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideTaskList)) return false;

        GuideTaskList that = (GuideTaskList) o;
        // Compares the five response fields; the attached task cache is ignored.
        if (!Intrinsics.areEqual(iconPrefix, that.iconPrefix)) return false;
        if (!Intrinsics.areEqual(_allFinished, that._allFinished)) return false;
        if (!Intrinsics.areEqual(list, that.list)) return false;
        if (!Intrinsics.areEqual(taskUrl, that.taskUrl)) return false;
        if (!Intrinsics.areEqual(_hasCompleteTask, that._hasCompleteTask)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = iconPrefix != null ? iconPrefix.hashCode() : 0;
        result = 31 * result + (_allFinished != null ? _allFinished.hashCode() : 0);
        result = 31 * result + (list != null ? list.hashCode() : 0);
        result = 31 * result + (taskUrl != null ? taskUrl.hashCode() : 0);
        result = 31 * result + (_hasCompleteTask != null ? _hasCompleteTask.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("GuideTaskList(iconPrefix=")
                .append(iconPrefix)
                .append(", _allFinished=")
                .append(_allFinished)
                .append(", list=")
                .append(list)
                .append(", taskUrl=")
                .append(taskUrl)
                .append(", _hasCompleteTask=");
        return ObjectPrinter.finish(sb, _hasCompleteTask, ')');
    }


}
