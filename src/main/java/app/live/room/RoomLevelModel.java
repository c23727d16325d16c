/*
 * Serializable Gson model of a room level entry that holds five strings: mark image, title,
 * integral, action title and action URL. The fields are read only through getters. equals,
 * hashCode and toString all walk the fields in the same order, starting with markImageStr.
 */
package app.live.room;

import java.io.Serializable;

import android.support.v4.media.StringBuilderFactory;
import util.ObjectPrinter;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RoomLevelModel implements Serializable {

    @SerializedName("actionTitleStr")
    private String actionTitleStr;

    @SerializedName("actionUrlStr")
    private String actionUrlStr;

    /**
     * integral stays the raw JSON string; nothing here parses it as a number.
     */
    @SerializedName("integral")
    private String integral;

    @SerializedName("markImageStr")
    private String markImageStr;

    /**
     * The JSON key is titlStr exactly, so a payload that spells it titleStr leaves this field
     * null.
     */
    @SerializedName("titlStr")
    private String titlStr;

    public final String getActionTitleStr() {
        return this.actionTitleStr;
    }

    public final String getActionUrlStr() {
        return this.actionUrlStr;
    }

    public final String getIntegral() {
        return this.integral;
    }

    public final String getMarkImageStr() {
        return this.markImageStr;
    }

    public final String getTitlStr() {
        return this.titlStr;
    }

    /**
     * Two instances are equal only when all five fields match, with null matching null; the first
     * difference returns false at once.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RoomLevelModel)) {
                return false;
            }
            RoomLevelModel roomLevelModel = (RoomLevelModel) obj;
            if (!Intrinsics.areEqual(this.markImageStr, roomLevelModel.markImageStr)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.titlStr, roomLevelModel.titlStr)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.integral, roomLevelModel.integral)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.actionTitleStr, roomLevelModel.actionTitleStr)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.actionUrlStr, roomLevelModel.actionUrlStr)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        String markImage = this.markImageStr;
        // Each step multiplies the running hash by 31 and adds the next field's hash, with null
        // counting as 0. With only markImageStr set to "a" (hash 97), the result is 97 * 31^4 =
        // 89,581,537. Larger values wrap around in int arithmetic.
        int hashCode = (markImage == null ? 0 : markImage.hashCode()) * 31;
        String title = this.titlStr;
        int hashCode2 = (hashCode + (title == null ? 0 : title.hashCode())) * 31;
        String integralValue = this.integral;
        int hashCode3 = (hashCode2 + (integralValue == null ? 0 : integralValue.hashCode())) * 31;
        String actionTitle = this.actionTitleStr;
        int hashCode4 = (hashCode3 + (actionTitle == null ? 0 : actionTitle.hashCode())) * 31;
        String actionUrl = this.actionUrlStr;
        return hashCode4 + (actionUrl != null ? actionUrl.hashCode() : 0);
    }

    public String toString() {
        // The output reads RoomLevelModel(markImageStr=..., titlStr=..., integral=...,
        // actionTitleStr=..., and ObjectPrinter finishes the actionUrlStr part and the closing
        // parenthesis.
        StringBuilder builder = StringBuilderFactory.create("RoomLevelModel(markImageStr=");
        builder.append(this.markImageStr);
        builder.append(", titlStr=");
        builder.append(this.titlStr);
        builder.append(", integral=");
        builder.append(this.integral);
        builder.append(", actionTitleStr=");
        builder.append(this.actionTitleStr);
        builder.append(", actionUrlStr=");
        return ObjectPrinter.finish(builder, this.actionUrlStr, ')');
    }
}
