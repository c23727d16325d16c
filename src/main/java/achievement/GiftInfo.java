/*
 * Holds one gift's data: id, count, name, title, time text, intro, type, and static, dynamic and
 * background image URLs, read through getters, with equals, hashCode and toString covering all ten
 * fields. AchievementAdapter shows the static icon and the count. AchievementDialog shows the rest
 * and, for type 2, plays the dynamic file.
 */
package achievement;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GiftInfo {

    /**
     * Used by AchievementDialog as the download id and as the suffix of the SVGA cache key.
     */
    private int id;

    /**
     * Shown by AchievementAdapter with an "x" prefix, e.g. 3 becomes "x3".
     */
    private int giftNum;

    @Nullable
    private String giftName;

    @Nullable
    private String giftTitle;

    @Nullable
    private String giftTimeStr;

    @Nullable
    private String giftIntro;

    /**
     * The value 2, together with a non-empty dynamicUrl, makes the dialog's icon tappable to play
     * the animation.
     */
    private int giftType;

    @Nullable
    private String staticUrl;

    /**
     * Null or empty disables tap-to-play in AchievementDialog even for type 2.
     */
    @Nullable
    private String dynamicUrl;

    @Nullable
    private String bgUrl;

    public final String getBgUrl() {
        return bgUrl;
    }

    public final String getDynamicUrl() {
        return dynamicUrl;
    }

    public final String getGiftIntro() {
        return giftIntro;
    }

    public final String getGiftName() {
        return giftName;
    }

    public final int getGiftNum() {
        return giftNum;
    }

    public final String getGiftTimeStr() {
        return giftTimeStr;
    }

    public final String getGiftTitle() {
        return giftTitle;
    }

    public final int getGiftType() {
        return giftType;
    }

    public final int getId() {
        return id;
    }

    public final String getStaticUrl() {
        return staticUrl;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftInfo)) return false;
        final GiftInfo it = (GiftInfo) other;
        if (id != it.id) return false;
        if (giftNum != it.giftNum) return false;
        if (!Intrinsics.areEqual(giftName, it.giftName)) return false;
        if (!Intrinsics.areEqual(giftTitle, it.giftTitle)) return false;
        if (!Intrinsics.areEqual(giftTimeStr, it.giftTimeStr)) return false;
        if (!Intrinsics.areEqual(giftIntro, it.giftIntro)) return false;
        if (giftType != it.giftType) return false;
        if (!Intrinsics.areEqual(staticUrl, it.staticUrl)) return false;
        if (!Intrinsics.areEqual(dynamicUrl, it.dynamicUrl)) return false;
        if (!Intrinsics.areEqual(bgUrl, it.bgUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals, and a null adds 0, so infos that are equal by
        // equals always get the same hash.
        int result = id;
        result = result * 31 + giftNum;
        result = result * 31 + (giftName == null ? 0 : giftName.hashCode());
        result = result * 31 + (giftTitle == null ? 0 : giftTitle.hashCode());
        result = result * 31 + (giftTimeStr == null ? 0 : giftTimeStr.hashCode());
        result = result * 31 + (giftIntro == null ? 0 : giftIntro.hashCode());
        result = result * 31 + giftType;
        result = result * 31 + (staticUrl == null ? 0 : staticUrl.hashCode());
        result = result * 31 + (dynamicUrl == null ? 0 : dynamicUrl.hashCode());
        return result * 31 + (bgUrl == null ? 0 : bgUrl.hashCode());
    }

    @Override
    public String toString() {
        return "GiftInfo(id=" + id + ", giftNum=" + giftNum + ", giftName=" + giftName +
                ", giftTitle=" + giftTitle + ", giftTimeStr=" + giftTimeStr +
                ", giftIntro=" + giftIntro + ", giftType=" + giftType +
                ", staticUrl=" + staticUrl + ", dynamicUrl=" + dynamicUrl +
                ", bgUrl=" + bgUrl + ')';
    }
}
