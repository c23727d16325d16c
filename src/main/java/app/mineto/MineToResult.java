/*
 * Response model that adds a group id and a video count to the base toast response. Gson fills
 * groupId from the JSON key AddSongGroupId and videoNumber from its own field name. Equality and
 * the hash use only these two fields.
 */
package app.mineto;

import android.support.v4.media.StringBuilderFactory;

import app.chorus.ToastResponse;

import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

public final class MineToResult extends ToastResponse {
    @SerializedName("AddSongGroupId")
    private final int groupId;
    private final int videoNumber;

    /**
     * Both fields start at 0 and stay 0 unless Gson fills them when deserializing.
     */
    public MineToResult() {
        this.groupId = 0;
        this.videoNumber = 0;
    }

    public final int getVideoNumber() {
        return this.videoNumber;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MineToResult)) {
            return false;
        }
        MineToResult mineToResult = (MineToResult) obj;
        return this.groupId == mineToResult.groupId && this.videoNumber == mineToResult.videoNumber;
    }

    public int hashCode() {
        // Example: groupId 2 and videoNumber 5 give 2*31+5 = 67.
        return (this.groupId * 31) + this.videoNumber;
    }

    public String toString() {
        StringBuilder builder = StringBuilderFactory.create("MineToResult(groupId=");
        builder.append(this.groupId);
        builder.append(", videoNumber=");
        return ObjectPrinter.finish(builder, this.videoNumber, ')');
    }
}
