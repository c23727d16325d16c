/*
 * A Gson-bound response entry holding three nullable integers, read from the keys "kgId", "id" and
 * "isUse"; isUsed turns the last one into a boolean, and equality and hashing cover all three
 * fields in declaration order.
 */
package app.kg.model;

import util.ObjectPrinter;


import kotlin.jvm.internal.Intrinsics;

import app.chorus.BaseResponse2;

import com.google.gson.annotations.SerializedName;

public final class PIdInfo extends BaseResponse2 {
    @SerializedName("kgId")
    private Integer pId;
    @SerializedName("id")
    private Integer id;
    /**
     * A raw numeric flag; only the value 1 counts as used.
     */
    @SerializedName("isUse")
    private Integer isUsed;

    public PIdInfo() {
    }

    public final Integer getId() {
        return this.id;
    }

    public final Integer getPId() {
        return this.pId;
    }

    public final boolean isUsed() {
        Integer isUsed = this.isUsed;
        // True only for exactly 1; null, 0 or any other number gives false.
        return (isUsed != null) && (isUsed == 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PIdInfo)) {
            return false;
        }
        PIdInfo other = (PIdInfo) o;
        if (!Intrinsics.areEqual(pId, other.pId)) {
            return false;
        }
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(isUsed, other.isUsed)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer pId = this.pId;
        int hash = (pId == null ? 0 : pId.hashCode()) * 31;
        Integer id = this.id;
        // The fields fold as ((pId*31)+id)*31+isUsed, with nulls as 0. For pId 2, id 5 and isUsed
        // 1 this yields (62+5)*31+1 = 2078.
        int hash1 = (hash + (id == null ? 0 : id.hashCode())) * 31;
        Integer isUsed = this.isUsed;
        return hash1 + (isUsed != null ? isUsed.hashCode() : 0);
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("PIdInfo(pId=").append(pId).append(", id=").append(id)
                .append(", isUsed="), isUsed, ')');
    }

}
