/*
 * Holds one trophy description read from JSON by Gson, with value equality over its five fields;
 * equals, hashCode and toString use the same field order, and every field may be null.
 */
package app.melnevel;

import util.ObjectPrinter;


import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class TrophyInfo implements Serializable {
    @SerializedName("condition")
    private String condition;
    @SerializedName("imgPath")
    private String imgPath;
    @SerializedName("message")
    private String message;
    @SerializedName("name")
    private String name;
    /**
     * Being Integer, an absent trophyLevel key stays null rather than 0, and equals keeps null
     * distinct from 0.
     */
    @SerializedName("trophyLevel")
    private Integer trophyLevel;

    public final String getCondition() {
        return this.condition;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Null-safe comparison through Intrinsics.areEqual means two instances missing the same fields
     * are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrophyInfo)) {
            return false;
        }
        TrophyInfo trophyInfo = (TrophyInfo) other;
        if (!Intrinsics.areEqual(this.name, trophyInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, trophyInfo.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.condition, trophyInfo.condition)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgPath, trophyInfo.imgPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trophyLevel, trophyInfo.trophyLevel)) {
            return false;
        }
        return true;
    }

    /**
     * Same 31-multiplier scheme as Trophy, with null as 0; example: only trophyLevel = 3 set gives
     * 0*31 + 3 = 3, while only imgPath set gives its string hash times 31.
     */
    @Override
    public int hashCode() {
        String name = this.name;
        int i = 0;
        int hashCode = (((((((name == null ? 0 : name.hashCode()) * 31) + (this.message == null ? 0 : this.message.hashCode())) * 31) + (this.condition == null ? 0 : this.condition.hashCode())) * 31) + (this.imgPath == null ? 0 : this.imgPath.hashCode())) * 31;
        if (this.trophyLevel != null) {
            i = this.trophyLevel.hashCode();
        }
        return hashCode + i;
    }

    /**
     * The builder, the last field and the closing parenthesis are passed together to
     * ObjectPrinter.finish.
     */
    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("TrophyInfo(name=").append(this.name).append(", message=").append(this.message).append(", condition=").append(this.condition).append(", imgPath=").append(this.imgPath).append(", trophyLevel="), this.trophyLevel, ')');
    }
}
