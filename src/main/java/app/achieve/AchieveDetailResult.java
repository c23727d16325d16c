/*
 * Holds the achievement list that Gson reads from either the "processTree" or the "userList" key,
 * and reshapes it for display through applyStatus. With type 2 it walks the list from the end to
 * find the last entry flagged as a rank, then marks every user in that entry's nested list with
 * status 1 and the rank-item flag and returns that nested list. With any other type it marks every
 * top-level entry with status 1 and type 1 and returns the top-level list. Entries are changed in
 * place, so the result shares its objects with this response.
 */
package app.achieve;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;
import java.util.ListIterator;

// 获取成就详情结果
public final class AchieveDetailResult extends BaseResponse2 {

    /**
     * Either JSON key fills this field, and it stays null when neither key is present.
     */
    @SerializedName(value = "processTree", alternate = {"userList"})
    private final List<Achievement> detailResult = null;

    // 获取详情结果
    public final List<Achievement> getDetailResult() {
        return detailResult;
    }

    // 设置状态
    public final List<Achievement> applyStatus(final int type) {
        List<Achievement> detailResult = this.detailResult;
        if (2 == type) {
            if (detailResult == null) {
                return null;
            }

            // 取最后一个排名成就，没有则为 null
            ListIterator<Achievement> iterator = detailResult.listIterator(detailResult.size());
            Achievement achievement;
            do {
                if (!iterator.hasPrevious()) {
                    // Running out of elements leaves null, which the next check turns into a null
                    // result.
                    achievement = null;
                    break;
                }
                achievement = iterator.previous();
            } while (!achievement.isAchievementRank());
            if (achievement == null) {
                return null;
            }

            // From here on the result is the rank entry's nested users, not the top-level list.
            detailResult = achievement.getUserList();
            if (detailResult == null) {
                return null;
            }

            for (Achievement result : detailResult) {
                result.setStatus(1);
                result.setAchievementRankItem(true);
            }
        } else {
            if (detailResult == null) {
                return null;
            }

            // Every top-level entry is marked in place, whatever its current status or type.
            for (Achievement result : detailResult) {
                result.setStatus(1);
                result.setType(1);
            }
        }
        return detailResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AchieveDetailResult)) {
            return false;
        }
        AchieveDetailResult other = (AchieveDetailResult) o;
        return Intrinsics.areEqual(detailResult, other.detailResult);
    }

    @Override
    public int hashCode() {
        return detailResult == null ? 0 : detailResult.hashCode();
    }

    @Override
    public String toString() {
        return "AchieveDetailResult(detailResult=" + detailResult + ')';
    }

}
