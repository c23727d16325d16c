/*
 * A Gson-bound response carrying a list of PIdInfo entries under "arr", a change flag under
 * "isChange" and a Description under "descriptiveWord". isChange reduces the flag to a boolean.
 * Equality and hashing cover all three fields, with the list and the description compared through
 * their own equals.
 */
package app.kg.model;

import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class RandomPIds extends BaseResponse2 {
    @SerializedName("arr")
    private List<PIdInfo> pIds;
    /**
     * 1 表示发生了修改
     */
    @SerializedName("isChange")
    private Integer isChange;
    /**
     * 随机
     */
    @SerializedName("descriptiveWord")
    private Description description;

    public RandomPIds() {
    }

    /**
     * Returns the parsed list as it is, which is null when "arr" is absent.
     */
    public final List<PIdInfo> getPIds() {
        return this.pIds;
    }

    public final boolean isChange() {
        Integer isChange = this.isChange;
        // Only the value 1 reports a change; null, 0 and any other value read as unchanged.
        return (isChange != null) && (isChange == 1);
    }


    public final Description getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RandomPIds)) {
            return false;
        }
        RandomPIds other = (RandomPIds) o;
        if (!Intrinsics.areEqual(pIds, other.pIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(isChange, other.isChange)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, other.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<PIdInfo> pIds = this.pIds;
        int hash = (pIds == null ? 0 : pIds.hashCode()) * 31;
        Integer isChange = this.isChange;
        int hash1 = (hash + (isChange == null ? 0 : isChange.hashCode())) * 31;
        Description description = this.description;
        // Folds the three hashes with a factor of 31 in field order, with nulls counting as 0, so
        // entries that equals matches always hash alike.
        return hash1 + (description != null ? description.hashCode() : 0);
    }

    @Override
    public String toString() {
        return android.support.v4.media.StringBuilderFactory.create("RandomPIds(pIds=").append(pIds).append(", isChange=").append(isChange)
                .append(", description=").append(description).append(')').toString();
    }

}
