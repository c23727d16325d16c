/*
 * Response whose achievement list Gson reads from the "dataList" key. The getter returns that list
 * as it is, null when the key is missing. Equality, hash and text form use only this list and
 * ignore any fields of the base response.
 */
package app.achieve;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

// 成就结果
public final class AchieveResult extends BaseResponse2 {

    @SerializedName("dataList")
    private final List<Achievement> achievementList = null;

    public final List<Achievement> getAchievementList() {
        return achievementList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AchieveResult)) {
            return false;
        }
        AchieveResult other = (AchieveResult) o;
        return Intrinsics.areEqual(achievementList, other.achievementList);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        return achievementList == null ? 0 : achievementList.hashCode();
    }

    @Override
    public String toString() {
        return "AchieveResult(achievementList=" + achievementList + ')';
    }

}
