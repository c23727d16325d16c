/*
 * Holds one achievement row's data: icon URL, title, gain date, type, a progress fraction and a
 * status, all read-only through getters. equals, hashCode and toString cover all eight fields.
 * AchievementAdapter reads the status: 1 shows the gain date, and 0 shows progress for the current
 * user.
 */
package achievement;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AchievementInfo {

    private int id;

    @Nullable
    private String iconUrl;

    @Nullable
    private String title;

    /**
     * Has no getter; it takes part only in equals, hashCode and toString.
     */
    @Nullable
    private String remake;

    @Nullable
    private String gainDate;

    private int type;

    /**
     * Read by AchievementAdapter and multiplied by 100 for its progress bar.
     */
    private float process;

    private int status;

    public final String getGainDate() {
        return gainDate;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final int getId() {
        return id;
    }

    public final float getProcess() {
        return process;
    }

    public final int getStatus() {
        return status;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof AchievementInfo)) return false;
        final AchievementInfo it = (AchievementInfo) other;
        if (id != it.id) return false;
        if (!Intrinsics.areEqual(iconUrl, it.iconUrl)) return false;
        if (!Intrinsics.areEqual(title, it.title)) return false;
        if (!Intrinsics.areEqual(remake, it.remake)) return false;
        if (!Intrinsics.areEqual(gainDate, it.gainDate)) return false;
        if (type != it.type) return false;
        // Boxing compares the floats with Float.equals, so NaN equals NaN and 0.0f differs from
        // -0.0f, which matches floatToIntBits in hashCode.
        if (!Intrinsics.areEqual((Object) process, (Object) it.process)) return false;
        return status == it.status;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain in the same field order as equals; a null string adds 0.
        int result = id;
        result = result * 31 + (iconUrl == null ? 0 : iconUrl.hashCode());
        result = result * 31 + (title == null ? 0 : title.hashCode());
        result = result * 31 + (remake == null ? 0 : remake.hashCode());
        result = result * 31 + (gainDate == null ? 0 : gainDate.hashCode());
        result = result * 31  + type;
        result = result * 31 + Float.floatToIntBits(process);
        return result * 31 + status;
    }

    @Override
    public String toString() {
        return "AchievementInfo(id=" + id + ", iconUrl=" + iconUrl +
                ", title=" + title + ", remake=" + remake +
                ", gainDate=" + gainDate + ", type=" + type +
                ", process=" + process + ", status=" + status + ')';
    }

}
