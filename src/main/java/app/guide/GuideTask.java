/*
 * Holds one guide task as Gson reads it from short JSON keys, plus two local fields: the current
 * step index and a shown flag. The step id and hint are looked up in steps at stepIndex. Scale,
 * button type, vertical offset and progress ratio are fixed per task id and step. Whether a step's
 * hint was shown is stored in two places. Available tasks (login, and karaoke steps 2–3) keep it
 * in the GuideTaskCache of the HomeDataSource task list, keyed by user, task and step. All other
 * tasks keep it in the local field. equals, hashCode and toString cover only the server fields.
 */
package app.guide;

import android.support.v4.media.StringBuilderFactory;

import kotlin.collections.CollectionsKt;
import com.daldatia.page.home.HomeViewModel;
import app.audio3.AppConfig;
import util.HashUtils;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import util.ObjectPrinter;

import java.io.Serializable;
import java.util.List;

public final class GuideTask implements Serializable {
    /**
     * These task ids are compared against id to choose per-task layout and availability.
     */
    public static final int TASK_LOGIN = 1;
    public static final int TASK_SEARCH_SONG = 2;
    public static final int TASK_KARAOKE = 3;
    public static final int TASK_LIVE_SEND_GIFT = 4;
    public static final GuideTaskCompanion Companion = new GuideTaskCompanion(null);

    /** 任务id **/
    @SerializedName(value = "da")
    private int id;
    /** 任务描述 **/
    @SerializedName(value = "db")
    private String description;
    /** 任务奖励 **/
    @SerializedName(value = "dc")
    private String reward;
    /** 任务状态：0-未完成，1-完成可领奖，2-已领奖 **/
    @SerializedName(value = "dd")
    private int state;
    /** 交互步骤列表 **/
    @SerializedName(value = "de")
    private List<TaskStep> steps;

    // icon
    @SerializedName(value = "df")
    private String iconWhite;     // 白色背景
    @SerializedName(value = "dg")
    private String iconNormal;    // 普通背景
    @SerializedName(value = "dh")
    private String iconList;      // 列表小图标

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // local
    private int stepIndex;
    /**
     * Used by setShown and isShown only when isAvailable is false; available tasks keep this flag
     * in the cache instead.
     */
    private boolean shown;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Getter
    public final int getId() {
        return id;
    }

    public final String getDescription() {
        return description;
    }

    public final String getReward() {
        return reward;
    }

    public final int getState() {
        return state;
    }

    public final int getStepIndex() {
        return stepIndex;
    }

    /**
     * Reads the current value of the shared task-steps LiveData, so it is null until a list has
     * been posted or while that list has no cache attached.
     */
    public final GuideTaskCache getHintCache() {
        GuideTaskList taskList = (GuideTaskList) HomeDataSource.instance.getTaskSteps().getValue();
        return taskList != null ? taskList.getTaskCache() : null;
    }

    public final int getStepId() {
        TaskStep taskStep = null;
        // getOrNull yields null for an index past the end, so a stale stepIndex gives -1 instead
        // of throwing.
        if (steps != null) taskStep = CollectionsKt.getOrNull(steps, stepIndex);

        return taskStep != null ? taskStep.getId() : -1;
    }

    public final String getStepTitle() {
        TaskStep taskStep = null;
        if (steps != null) taskStep = CollectionsKt.getOrNull(steps, stepIndex);

        if (taskStep != null) {
            // A step with a null hint yields an empty title, the same as a missing step.
            String hint = taskStep.getHint();
            return hint != null ? hint : "";
        } else
            return "";
    }

    public final String getHintKey() {
        AppConfig appConfig = AppConfig.INSTANCE;
        // Builds the cache key as user, task id and step id joined by dashes. For example, user
        // u1, task 3 and step id 7 give "u1-3-7". With no step at stepIndex the key ends in "--1".
        return AppConfig.getUserId() + "-" + id + "-" + getStepId();
    }

    public final float getScale() {
        // Checks run in order and the first match wins. Task 2 gives 1.5 at step 0 and 0.75 at
        // steps 1 and 2, but falls to 1 at step 3. Login steps 0 and 2 give 0.65.
        if (id == TASK_LOGIN && (stepIndex == 0 || stepIndex == 2))
            return 0.65F;
        if (id == TASK_SEARCH_SONG && stepIndex == 0)
            return 1.5F;
        if (id == TASK_SEARCH_SONG && (1 <= stepIndex && stepIndex < 3))
            return 0.75F;
        if (id == TASK_LIVE_SEND_GIFT && stepIndex == 3)
            return 1.75F;

        return 1F;
    }

    // 任务状态显示 button类型
    public final int getButtonType() {
        // Gives type 3 for search step 0 and for every step of the karaoke and gift tasks. All
        // other cases give 1.
        if ((id == TASK_SEARCH_SONG && stepIndex == 0)
                || id == TASK_KARAOKE
                || id == TASK_LIVE_SEND_GIFT)
            return 3;
        else
            return 1;
    }

    public final float getTranslationY() {
        // Only the gift task's step 1 is shifted, up by 42.5; all other steps stay at 0.
        if (id == TASK_LIVE_SEND_GIFT && stepIndex == 1)
            return -42.5F;
        return 0;
    }

    public final float getProgressRatio() {
        // Gives 0.1 for search step 2, 0.25 for gift step 1, and 0.5 otherwise.
        if (id == TASK_SEARCH_SONG && stepIndex == 2)
            return 0.1F;
        if (id == TASK_LIVE_SEND_GIFT && stepIndex == 1)
            return 0.25F;

        return 0.5F;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Setter
    public final void setShown(boolean enabled) {
        // For available tasks only true is recorded: it writes the key into the cache map and
        // submits the cache to the active HomeViewModel source. false changes nothing. With no
        // cache nothing is written. With no active model the map is changed in memory only.
        if (isAvailable()) {
            if (enabled) {
                GuideTaskCache cache = getHintCache();

                if (cache != null) {
                    cache.getHintShown().put(getHintKey(), true);
                    HomeDataSource dataSource = HomeViewModel.activeModel;
                    if (dataSource != null)
                        dataSource.submitRequest(cache);
                }
            }
        } else
            shown = enabled;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Available
    public final boolean isShown() {
        // For available tasks a missing key reads as false, so the hint still counts as unshown. A
        // missing cache or map reads as true.
        if (isAvailable()) {
            GuideTaskCache cache = getHintCache();

            if (cache != null && cache.getHintShown() != null) {
                Boolean shown = cache.getHintShown().get(getHintKey());
                return shown != null ? shown : false;
            }

            return true;
        } else
            return shown;
    }

    public final boolean isAvailable() {
        // Login counts at every step, karaoke only at step indexes 2 and 3, and every other task
        // id never counts.
        if (id == TASK_LOGIN) {
            return true;
        } else if (id == TASK_KARAOKE) {
            return 2 <= stepIndex && stepIndex < 4;
        } else
            return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideTask)) return false;

        GuideTask guideTask = (GuideTask) o;

        // stepIndex and shown are not compared, so two tasks at different steps can be equal.
        if (id != guideTask.id) return false;
        if (!Intrinsics.areEqual(description, guideTask.description)) return false;
        if (!Intrinsics.areEqual(reward, guideTask.reward)) return false;
        if (state != guideTask.state) return false;
        if (!Intrinsics.areEqual(steps, guideTask.steps)) return false;
        if (!Intrinsics.areEqual(iconWhite, guideTask.iconWhite)) return false;
        if (!Intrinsics.areEqual(iconNormal, guideTask.iconNormal)) return false;
        if (!Intrinsics.areEqual(iconList, guideTask.iconList)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same server fields as equals, in the same order, leaving out stepIndex and
        // shown so the result agrees with equals.
        int result = id * 31;
        result = HashUtils.hashWith(description, result, 31);
        result = (HashUtils.hashWith(reward, result, 31) + state) * 31;
        result = (result + (steps == null ? 0 : steps.hashCode())) * 31;
        result = (result + (iconWhite == null ? 0 : iconWhite.hashCode())) * 31;
        result = (result + (iconNormal == null ? 0 : iconNormal.hashCode())) * 31;
        return result + (iconList == null ? 0 : iconList.hashCode());
    }

    @Override
    public String toString() {
        // The text lists the server fields only; step progress does not appear.
        StringBuilder sb = StringBuilderFactory.create("GuideTask(id=");
        sb.append(id);
        sb.append(", description=");
        sb.append(description);
        sb.append(", reward=");
        sb.append(reward);
        sb.append(", state=");
        sb.append(state);
        sb.append(", steps=");
        sb.append(steps);
        sb.append(", iconWhite=");
        sb.append(iconWhite);
        sb.append(", iconNormal=");
        sb.append(iconNormal);
        sb.append(", iconList=");
        return ObjectPrinter.finish(sb, iconList, ')');
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public final String getIconList() {
        return iconList;
    }

    public final String getIconNormal() {
        return iconNormal;
    }

    public final String getIconWhite() {
        return iconWhite;
    }

    /**
     * Has no members; the constructor ignores its marker argument.
     */
    public static final class GuideTaskCompanion {
        public GuideTaskCompanion(DefaultConstructorMarker marker) {
        }
    }


}
